package powerx.kbentity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Test;

import powerx.basic.PowerWfException;
import powerx.knowledgebase.ContextInfo;
import powerx.knowledgebase.ScenarioTerm;

/**
 * Context evaluation: a policy's code judges a context value against a scenario term.
 */
public class ContextEvaluatePolicyTest {

    private static ScenarioTerm term(String... params) {
        // The term's operator "op" matches the policy's name, and its context the ContextInfo's
        // name.
        ScenarioTerm t = new ScenarioTerm("TotalMoney", "op", 1.0);
        HashMap<String, String> p = new HashMap<String, String>();
        // Takes name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            p.put(params[i], params[i + 1]);
        }
        t.setTermParams(p);
        return t;
    }

    private static double evaluate(String code, String value, ScenarioTerm term) throws PowerWfException {
        ContextEvaluatePolicy cep = new ContextEvaluatePolicy("op", code, "", "");
        // Runs postLoad as after loading from the store, before evaluate.
        cep.postLoad();
        return cep.evaluate(new ContextInfo("TotalMoney", "DOUBLE", value), term);
    }

    /** The code sees the context value and the term's attributes; true/false count 1/0, numbers as they are. */
    @Test
    public void codeJudgesTheContextAgainstTheTerm() throws Exception {
        String smaller = "Number(value) < Number(limit)";
        // A term attribute is seen as a bare name (limit) and under params (params.limit); 80 /
        // 100 gives 0.8.
        assertEquals(1.0, evaluate(smaller, "80", term("limit", "100")), 0);
        assertEquals(0.0, evaluate(smaller, "120", term("limit", "100")), 0);
        assertEquals(0.8, evaluate("Number(value) / Number(params.limit)", "80", term("limit", "100")), 1e-9);
    }

    /** Missing or broken code, and a result that is no number, are errors of the policy. */
    @Test
    public void brokenPoliciesFail() throws Exception {
        // Empty code, a syntax error, a string result and an undefined name must each throw
        // PowerWfException.
        String[][] cases = { { "", "80" }, { "value <", "80" }, { "'high'", "80" }, { "undefinedName + 1", "80" } };
        for (int i = 0; i < cases.length; i++) {
            try {
                evaluate(cases[i][0], cases[i][1], term());
                fail("no error for code '" + cases[i][0] + "'");
            } catch (PowerWfException expected) {
            }
        }
    }
}
