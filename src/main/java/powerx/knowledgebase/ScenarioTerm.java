/*
 * Holds one weighted term of a pattern scenario: the name of a context variable, the name of the
 * evaluation operator applied to it, a weight, and any further string parameters. createInstance
 * parses an XML string with JDOM and passes the root element to createTermFromXmlElement. That
 * method checks the element with isValidateTerm and then copies its attributes into a new
 * instance. toString writes the same shape back as one self-closing ScenarioTerm element, so its
 * output can be read again by createInstance.
 */
package powerx.knowledgebase;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import powerx.basic.ArgumentException;
import powerx.basic.PowerWfException;

public class ScenarioTerm implements Serializable {

    // 上下文变量的名称
    private String contextName = "";
    // 当前Term所用的上下文评估函数名称
    private String operatorName = "";
    // 当前Term在整个Scenario定义中所占的权重。
    private double weight = 0;
    /**
     * Operator-specific parameters: every XML attribute other than context, operator and weight
     * lands here, keyed by attribute name.
     */
    private HashMap<String, String> termParams = new HashMap<String, String>();

    public ScenarioTerm() {
    }

    /**
     * termParams stays an empty map, so toString writes only the three fixed attributes until
     * parameters are added.
     */
    public ScenarioTerm(String contextName, String operatorName, double weight) {
        this.contextName = contextName;
        this.operatorName = operatorName;
        this.weight = weight;

    }

    /**
     * @return the contextName
     */
    public String getContextName() {
        return contextName;
    }

    /**
     * @param contextName the contextName to set
     */
    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    /**
     * @return the operatorName
     */
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * @param operatorName the operatorName to set
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * @return the termParams
     */
    public HashMap<String, String> getTermParams() {
        // Returns the field itself, so entries a caller adds show up in later toString output.
        return termParams;
    }

    /**
     * @param termParams the termParams to set
     */
    public void setTermParams(HashMap<String, String> termParams) {
        this.termParams = termParams;
    }

    /**
     * @return the weight
     */
    public double getWeight() {
        return weight;
    }

    /**
     * @param weight the weight to set
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public static ScenarioTerm createInstance(String strXml) throws PowerWfException {
        if (strXml == null || strXml.isEmpty()) {
            throw new PowerWfException("[ScenarioTerm] 用于创建的ScenarioTerm的字符串为空！");
        }

        try {
            // The string is turned into bytes with the platform default charset before JDOM parses
            // it.
            byte[] b = strXml.getBytes();
            ByteArrayInputStream is = new ByteArrayInputStream(b);
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(is);
            Element root = doc.getRootElement();
            // createTermFromXmlElement catches its own failures and returns null, so a well-formed
            // document whose root is not a valid term yields null here instead of an exception.
            return createTermFromXmlElement(root);
        } catch (Exception e) {
            throw new PowerWfException("[ScenarioTerm] 用于创建的ScenarioTerm的字符串不是合法的Xml格式", e);
        }

    }

    @Override
    public String toString() {
        // With no extra parameters, only context, operator and weight are written.
        if (termParams == null || termParams.size() == 0) {
            return String.format("<ScenarioTerm context=\"%1$s\" operator=\"%2$s\" weight=\"%3$s\" />", contextName, operatorName, weight);
        }

        String sb = "";
        // Example: context temp, operator gt, weight 0.5 and one parameter threshold=30 give
        // <ScenarioTerm context="temp" operator="gt" weight="0.5" threshold="30" />.
        sb += String.format("<ScenarioTerm context=\"%1$s\" operator=\"%2$s\" weight=\"%3$s\" ", contextName, operatorName, weight);

        // Parameters follow HashMap iteration order, so their attribute order in the output is not
        // fixed.
        for (Iterator i = termParams.keySet().iterator(); i.hasNext();) {
            String s = (String) i.next();
            sb += String.format("%1$s=\"%2$s\" ", s, termParams.get(s));
        }

        sb += "/>";
        return sb;
    }

    /**
     * Accepts an element only when it is named ScenarioTerm and has context, operator and weight
     * attributes; each rejection reason is printed to standard error.
     */
    private static boolean isValidateTerm(Element node) {

        if (!node.getName().equals("ScenarioTerm")) {
            System.err.println("node.getName().equals(\"ScenarioTerm\"");
            System.err.println("node.getName() is " + node.getName());
        }
        if (node.getName().equals("ScenarioTerm")) {
            if (node.getAttribute("context") == null) {
                System.err.println("[ScenarioTerm]: context is null!");
                return false;
            } else if (node.getAttribute("operator") == null) {
                System.err.println("[ScenarioTerm]: operator is null!");
                return false;
            } else if (node.getAttribute("operator") == null) {
                System.err.println("[ScenarioTerm]: operator is null!");
                return false;
            } else if (node.getAttribute("weight") == null) {
                System.err.println("[ScenarioTerm]: weight is null!");
                return false;
            } else if (node.getAttributes().size() < 3) {
                System.err.println("[ScenarioTerm]: node.getAttributes().size() < 3!");
                return false;
            } else if (node.getAttribute("context") == null || node.getAttribute("operator") == null || node.getAttribute("weight") == null || node.getAttributes().size() < 3) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public static ScenarioTerm createTermFromXmlElement(Element node) throws ArgumentException {
        try {
            Element element = node;
            if (element == null) {
                throw new ArgumentException("[ScenarioTerm] 传入CreateTermFromXmlElement的参数不是Xml元素或为空。");
            }
            // A failed check throws inside the try, so, like a null element, it ends in the catch
            // below and the method returns null.
            if (false == isValidateTerm(element)) {
                throw new ArgumentException();
            }
            ScenarioTerm ret = new ScenarioTerm();

            List<Attribute> attributes = element.getAttributes();
            // Attribute names are matched exactly and case-sensitively; any other attribute
            // becomes a term parameter, so extra attributes on the element are how operator
            // parameters are passed.
            for (Attribute attribute : attributes) {
                //1. context=*
                //2. operator=*
                //3. weight=*
                //4. 其他的属性i=**
                if (attribute.getName().equals("context")) {
                    ret.contextName = attribute.getValue();
                } else if (attribute.getName().equals("operator")) {
                    ret.operatorName = attribute.getValue();
                } else if (attribute.getName().equals("weight")) {
                    // getDoubleValue throws when the weight text is not a number, which also ends
                    // in a null result.
                    ret.weight = attribute.getDoubleValue();
                } else {
                    ret.termParams.put(attribute.getName(), attribute.getValue());
                }

            }

            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
