/*
 * Defines the context conditions under which a pattern applies, as weighted positive factors plus
 * optional negative factors whose overall effect is scaled by nfImpactRatio. Instances come only
 * from the three createInstance factories. One parses the Scenario XML shown in its Javadoc, one
 * validates lists of ScenarioTerm objects, and one wraps single terms without checks. toString
 * writes the same element layout back, delegating each term's markup to ScenarioTerm.
 */
package powerx.knowledgebase;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import powerx.basic.ArgumentException;
import powerx.basic.PowerWfException;

/***
 * 模式的适用场景定义
 */
public class PatternScenario implements Serializable
{	
	private String contextName;
	private String operatorName;
	private double weight;

	/**
	 * Package-private and starts empty; no parsing, factory or toString code here reads or fills
	 * it.
	 */
	HashMap<String, String> termParams = new HashMap<String, String>();
	
	public String getContextName()
	{
		return contextName;
	}

	public void setContextName(String contextName)
	{
		this.contextName = contextName;
	}

	public String getOperatorName()
	{
		return operatorName;
	}

	public void setOperatorName(String operatorName)
	{
		this.operatorName = operatorName;
	}

	public double getWeight()
	{
		return weight;
	}

	public void setWeight(double weight)
	{
		this.weight = weight;
	}

	public HashMap<String, String> getTermParams()
	{
		return termParams;
	}

	public void setTermParams(HashMap<String, String> termParams)
	{
		this.termParams = termParams;
	}

	/**
	 * Starts empty, but the single-term factory can replace it with null, so callers of the getter
	 * should allow for a null list.
	 */
	private ArrayList<ScenarioTerm> positiveFactors = new ArrayList<ScenarioTerm>();

	public List<ScenarioTerm> getPositiveFactors()
	{
		return positiveFactors;
	}

	public void setPositiveFactors(ArrayList<ScenarioTerm> positiveFactors)
	{
		this.positiveFactors = positiveFactors;
	}

	private ArrayList<ScenarioTerm> negativeFactors = new ArrayList<ScenarioTerm>();

	public List<ScenarioTerm> getNegativeFactors()
	{
		return negativeFactors;
	}

	public void setNegativeFactors(ArrayList<ScenarioTerm> negativeFactors)
	{
		this.negativeFactors = negativeFactors;
	}

	/**
	 * Stays 0.0 unless the XML's impactRatio attribute or a factory argument sets it.
	 */
	private double nfImpactRatio = 0.0;

	public double getNfImpactRatio()
	{
		return nfImpactRatio;
	}

	public void setNfImpactRatio(double nfImpactRatio)
	{
		this.nfImpactRatio = nfImpactRatio;
	}

	private PatternScenario()
	{
	}

	/***
	 * 根据场景定义的XML片段创建一个PatternScenario对象
	 * 
	 * @param scenarioXml
	 *            场景的XML表示，例：
	 *            <Scenario><PositiveFactors><ScenarioTerm><ContextName
	 *            >FlightClass</ContextName ><OperatorName >Equals</OperatorName
	 *            ><Weight>0.3</Weight></ScenarioTerm><ScenarioTerm
	 *            ><ContextName>TripTime</ContextName ><OperatorName
	 *            >Equals</OperatorName><Weight>0.2</Weight></ScenarioTerm
	 *            ></PositiveFactors ><NegativeFactors impactRatio="0.8"
	 *            ><ScenarioTerm><ContextName>TotalMoney</ContextName
	 *            ><OperatorName >NumberSmallerThan</OperatorName
	 *            ><Weight>0.5</Weight></ScenarioTerm></NegativeFactors ></Scenario>
	 * @throws PowerWfException
	 */
	public static PatternScenario createInstance(String scenarioXml) throws PowerWfException
	{
		new HashMap<String, String>();
		PatternScenario ret = new PatternScenario();
		// A null or empty string yields a scenario with no factors and ratio 0.0 instead of an
		// error.
		if (null != scenarioXml && false == scenarioXml.equals(""))
		{
			try
			{
				byte[] b = scenarioXml.getBytes();
				ByteArrayInputStream is = new ByteArrayInputStream(b);
				SAXBuilder builder = new SAXBuilder();
				Document doc = builder.build(is);
				Element root = doc.getRootElement();
				// PositiveFactors is required: if it is absent, getChild returns null, the next
				// call throws NullPointerException, and the catch below reports it as
				// PowerWfException. Only children named ScenarioTerm are read here.
				Element pTerms = root.getChild("PositiveFactors");
				List<Element> pScenarioTerms = pTerms.getChildren("ScenarioTerm");
				
				//读取场景XML中的所有正向因子（ScenarioTerm）的值
				for (Element pScenarioTerm : pScenarioTerms)
				{
					ret.positiveFactors.add(ScenarioTerm.createTermFromXmlElement(pScenarioTerm));
				}
				
				//读取场景XML中的所有反向因子（ScenarioTerm）的值（如果有的话）
				Element nfNode = root.getChild("NegativeFactors");
				// NegativeFactors is optional. When present, its impactRatio attribute must exist
				// and parse as a double, and every child element is parsed as a term, whatever its
				// name.
				if (null != nfNode)
				{
					ret.nfImpactRatio = nfNode.getAttribute("impactRatio").getDoubleValue();
					List<Element> nScenarioTerms = nfNode.getChildren();
					for (Element nScenarioTerm : nScenarioTerms)
					{
						ret.negativeFactors.add(ScenarioTerm.createTermFromXmlElement(nScenarioTerm));
					}
				}
			} catch (Exception excptn)
			{
				excptn.printStackTrace();
				throw new PowerWfException(
						"[PatternScenario] 在通过Xml构建场景时发生了错误!", excptn);
			}
		}
		return ret;
	}

	/***
	 * 通过两类场景因子以及反向因子的权重，创建一个PatternScenario对象
	 * 
	 * @param pTerms
	 * @param nTerms
	 * @param nfImpact
	 * @return
	 * @throws ArgumentException
	 * @throws PowerWfException
	 */
	public static PatternScenario createInstance(ArrayList<ScenarioTerm> pTerms,
			ArrayList<ScenarioTerm> nTerms, double nfImpact) throws ArgumentException,
			PowerWfException
	{
		// Negative terms without positive terms are rejected, and so is a negative impact. Both
		// lists null with impact 0 is allowed and yields an empty scenario.
		if ((null == pTerms && null != nTerms) || nfImpact < 0)
		{
			throw new ArgumentException(
					"[PatternScenario] 调用PatternScenario.CreateInstance方法的参数不正确!");
		}
		if (null == pTerms)
		{
			pTerms = new ArrayList<ScenarioTerm>();
		}
		if (null == nTerms)
		{
			nTerms = new ArrayList<ScenarioTerm>();
		}

		// The weights in each non-empty list must total 1. For example, positives of 0.6 and 0.4
		// pass, while 0.3 and 0.2 sum to 0.5 and throw; empty lists pass.
		if (true != PatternScenario.IsWeightSumEqualOne(pTerms) || true != PatternScenario.IsWeightSumEqualOne(nTerms))
		{
			throw new PowerWfException("[PatternScenario] 两类ScenarioTerm的权值之和应该为1");
		}

		PatternScenario ret = new PatternScenario();
		// The given lists are stored directly rather than copied, so later changes the caller
		// makes to them show through.
		ret.positiveFactors = pTerms;
		ret.negativeFactors = nTerms;
		ret.nfImpactRatio = nfImpact;
		return ret;
	}

	/***
	 * 通过两类因子和反向因子的权重创建一个PatternScenario对象
	 * 
	 * @param pTerm
	 * @param nTerm
	 * @param nfImpact
	 * @return
	 */
	public static PatternScenario createInstance(ScenarioTerm pTerm, ScenarioTerm nTerm,
			double nfImpact)
	{
		// Performs no validation: a null term leaves that list null rather than empty, and the
		// impact ratio may be any value.
		ArrayList<ScenarioTerm> pTerms = null, nTerms = null;
		if (null != pTerm)
		{
			pTerms = new ArrayList<ScenarioTerm>();
			pTerms.add(pTerm);
		}
		if (null != nTerm)
		{
			nTerms = new ArrayList<ScenarioTerm>();
			nTerms.add(nTerm);
		}

		PatternScenario ret = new PatternScenario();
		ret.positiveFactors = pTerms;
		ret.negativeFactors = nTerms;
		ret.nfImpactRatio = nfImpact;
		return ret;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<Scenario>");
		if (null != this.positiveFactors && 0 != this.positiveFactors.size())
		{
			sb.append("<PositiveFactors>");
			for (ScenarioTerm temp : positiveFactors)
			{
				sb.append(temp.toString());
			}
			sb.append("</PositiveFactors>");
		}
		if (null != this.negativeFactors && this.negativeFactors.size() != 0)
		{
			// The ratio is formatted with %1$s, so 0.8 becomes impactRatio='0.8'. Sections for
			// null or empty lists are left out entirely.
			sb.append(String.format("<NegativeFactors impactRatio='%1$s' >",
					this.nfImpactRatio));
			for (ScenarioTerm temp : negativeFactors)
			{
				sb.append(temp.toString());
			}
			sb.append("</NegativeFactors>");
		}
		sb.append("</Scenario>");
		return sb.toString();
	}

	private static boolean IsWeightSumEqualOne(ArrayList<ScenarioTerm> terms)
	{
		// Null or empty lists count as valid, which lets the list factory accept scenarios without
		// negative factors.
		if (null == terms || terms.size() == 0)
			return true;
		double sum = 0;
		for (ScenarioTerm st : terms)
		{
			sum += st.getWeight();
		}
		// Compares within 1e-9 rather than exactly, which absorbs rounding error from adding
		// decimal fractions such as 0.1 and 0.2.
		return (Math.abs(sum - 1) < 1e-9) ? true : false;
	}
}
