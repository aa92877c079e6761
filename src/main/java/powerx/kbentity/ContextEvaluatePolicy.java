package powerx.kbentity;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import powerx.basic.PowerWfException;
import powerx.knowledgebase.ContextInfo;
import powerx.knowledgebase.ScenarioTerm;

/**
 * A context evaluation policy (table t_kb_context_evaluate_policy): the operator a scenario term
 * names, with its code. The code is JavaScript; it sees the context as name, type and value, the
 * term's own attributes as variables of the same names (and all of them in params), and gives the
 * degree to which the context fits the term: a number, or true (1) / false (0).
 */
public class ContextEvaluatePolicy {
	private String id;
	private String operatorName;
	private String codeDefinition;
	private String interfaceXml;
	private String description;

	/**
	 * The compiled script is not serialized. evaluate compiles again whenever it is null.
	 */
	private transient Script script = null;

	public ContextEvaluatePolicy(String operatorName, String codeDefinition, String interfaceXml, String description) {
		// New policies get "CEP_" plus a random UUID. Loaded policies keep their stored id.
		this("CEP_" + UUID.randomUUID().toString(), operatorName, codeDefinition, interfaceXml, description);
	}

	public ContextEvaluatePolicy(String id, String operatorName, String codeDefinition, String interfaceXml, String description) {
		this.id = id;
		this.operatorName = operatorName;
		this.codeDefinition = codeDefinition;
		this.interfaceXml = interfaceXml;
		this.description = description;
	}

	/**
	 * Compiles the code once, after the policy was loaded from the knowledge base.
	 */
	public void postLoad() throws PowerWfException {
		if (codeDefinition == null || codeDefinition.trim().length() == 0) {
			throw new PowerWfException("[ContextEvaluatePolicy] " + operatorName + ": no code defined!");
		}
		Context cx = Context.enter();
		try {
			// Interpreted mode (-1), so no Java classes are generated for the script code.
			cx.setOptimizationLevel(-1);
			script = cx.compileString(codeDefinition, operatorName, 1, null);
		} catch (Exception e) {
			throw new PowerWfException("[ContextEvaluatePolicy] " + operatorName + ": code does not compile!", e);
		} finally {
			// exit runs in finally so every enter is paired, even when compiling fails.
			Context.exit();
		}
	}

	/**
	 * Evaluates the context against the term with the compiled code.
	 */
	public double evaluate(ContextInfo context, ScenarioTerm term) throws PowerWfException {
		// The code is compiled on first use if postLoad was not called.
		if (script == null) {
			postLoad();
		}
		Context cx = Context.enter();
		try {
			cx.setOptimizationLevel(-1);
			// A fresh scope per call keeps variables of one evaluation out of the next.
			Scriptable scope = cx.initStandardObjects();
			Scriptable params = cx.newObject(scope);
			Map<String, String> termParams = term.getTermParams();
			if (termParams != null) {
				for (Iterator<String> i = termParams.keySet().iterator(); i.hasNext();) {
					String key = i.next();
					ScriptableObject.putProperty(params, key, termParams.get(key));
					// Term attributes are also set at top level. Later puts of params, name, type
					// and value overwrite a term attribute with the same name.
					ScriptableObject.putProperty(scope, key, termParams.get(key));
				}
			}
			ScriptableObject.putProperty(scope, "params", params);
			ScriptableObject.putProperty(scope, "name", context.getName());
			ScriptableObject.putProperty(scope, "type", context.getType());
			ScriptableObject.putProperty(scope, "value", context.getValue());
			Object result = script.exec(cx, scope);
			// true gives 1, false gives 0 and a numeric string gives its number. undefined gives
			// NaN and is rejected.
			double score = Context.toNumber(result);
			if (Double.isNaN(score)) {
				throw new PowerWfException("[ContextEvaluatePolicy] " + operatorName + " gives no number: " + Context.toString(result));
			}
			return score;
		} catch (PowerWfException e) {
			// Rethrown unchanged so the NaN message is not wrapped as a generic failure.
			throw e;
		} catch (Exception e) {
			throw new PowerWfException("[ContextEvaluatePolicy] " + operatorName + " failed!", e);
		} finally {
			Context.exit();
		}
	}

	public String getId() {
		return id;
	}
	public String getOperatorName() {
		return operatorName;
	}
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	public String getCodeDefinition() {
		return codeDefinition;
	}
	public void setCodeDefinition(String codeDefinition) {
		this.codeDefinition = codeDefinition;
		// Dropping the compiled script makes the next evaluate compile the new code.
		this.script = null;
	}
	public String getInterfaceXml() {
		return interfaceXml;
	}
	public void setInterfaceXml(String interfaceXml) {
		this.interfaceXml = interfaceXml;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String toString() {
		return "ID: " + this.id +
			   "\t OperatorName: " + this.operatorName +
			   "\t CodeDefinition: " + this.codeDefinition +
			   "\t InterfaceXml: " + this.interfaceXml +
			   "\t Description: " + this.description;
	}
}
