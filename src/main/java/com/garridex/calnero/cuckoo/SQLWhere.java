/*
 * Models one WHERE condition: a field, an operator, a value, how that value is sourced, and the
 * and/or joining it to the next condition. It renders the condition several ways: as readable SQL,
 * as a JSP variable declaration that reads a session attribute or request parameter, as a fragment
 * of Java string concatenation for generated JSP pages, and as a list label. The value types are
 * localized strings compared with equals, so they must match what I18NTools returns at load time.
 * getJspCode reads ResultSet.result, so a current result must be set before it is called.
 */
package com.garridex.calnero.cuckoo;

import I18N.I18NTools;

import java.util.LinkedList;

public class SQLWhere {
    /**
     * These are labels for the four value sources: a literal value, a session attribute, a request
     * parameter and a Java variable.
     */
    public static String VALUE = I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.44");
    public static String SESSION = "Session" + I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.45");
    public static String REQUEST = "Request" + I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.46");
    public static String VAR = I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.47");
    public String field;
    public String op;
    public String valueType;
    public String value;
    public String andOr;

    public SQLWhere() {
        field = "";
        op = "=";
        valueType = VALUE;
        value = "";
        andOr = "and";
    }

    /**
     * The value type is stored as given, so it must equal one of the four labels for the rendering
     * methods to branch on it.
     */
    public SQLWhere(String field, String op, String vaueType, String value, String andOr) {
        this.field = field;
        this.op = op;
        this.valueType = vaueType;
        this.value = value;
        this.andOr = andOr;
    }

    /**
     * Produces a name only for a session or request value that is not empty. For example, session
     * value "uid" gives "session_param_uid".
     */
    public String getValueName() {
        if ((valueType.equals(SESSION) || valueType.equals(REQUEST)) == false) return null;
        if (value.equals("")) return null;
        if (valueType.equals(SESSION)) {
            return "session_param_" + value;
        } else {
            return "request_param_" + value;
        }
    }

    /**
     * For example, request value "id" yields: String request_param_id =
     * request.getParameter("id"); followed by a newline. Literal and variable values need no
     * declaration, so they yield "".
     */
    public String getJspParameterCode() {
        if (valueType.equals(VALUE) || valueType.equals(VAR)) return "";
        String valueName = getValueName();
        String tmp = "String " + valueName + " = ";
        if (valueType.equals(SESSION)) {
            tmp += "String.valueOf(session.getAttribute(\"" + value + "\"));\n";
        } else if (valueType.equals(REQUEST)) {
            tmp += "request.getParameter(\"" + value + "\");\n";
        }
        return tmp;
    }

    /**
     * Session and request values appear as a bracketed variable name, e.g. " age >
     * [request_param_age] and ".
     */
    public String getSql() {
        String tmp = "";
        tmp += " " + field + " " + op + " ";
        if (valueType.equals(SESSION) || valueType.equals(REQUEST)) {
            String valueName = getValueName();
            tmp += " [" + valueName + "] ";
        } else {
            tmp += value + " ";
        }
        tmp += andOr + " ";
        return tmp;
    }

    /**
     * Builds a piece of Java string concatenation for a generated JSP page. The field is matched
     * against the current result's fields, ignoring case, either as a bare name or as table.name,
     * and the first match decides whether the column is numeric.
     */
    public String getJspCode() {
        boolean isNumber = false;
        Result result = ResultSet.result;
        LinkedList ll = result.fieldsList;
        for (int i = 0; i < ll.size(); i++) {
            DbField d = (DbField) ll.get(i);
            if (field.equalsIgnoreCase(d.name) || field.equalsIgnoreCase(d.tablename + "." + d.name)) {
                String type = d.type;
                if (type.equalsIgnoreCase("NUMBER") || type.equalsIgnoreCase("INTEGER")
                        || type.equalsIgnoreCase("int") || type.equalsIgnoreCase("smallint")
                        || type.equalsIgnoreCase("real") || type.equalsIgnoreCase("int identity")
                        || type.equalsIgnoreCase("numeric")) isNumber = true;
                break;
            }
        }
        String tmp = "";
        // 数值型字段不加引号，其它类型用单引号括起
        tmp += "           +\"" + " " + field + " " + op + " ";
        if (valueType.equals(SESSION) || valueType.equals(REQUEST)) {
            String valueName = getValueName();
            if (isNumber) {
                // A numeric request or session value is passed through BigDecimal after trimming,
                // so non-numeric input throws at page run time. The text "null" becomes SQL null.
                tmp += "\" + (\"null\".equals(String.valueOf(" + valueName + ")) ? \"null\" : new java.math.BigDecimal(" + valueName + ".trim()).toString()) + \" ";
            } else {
                // Text values are wrapped in single quotes, and any quote inside them is doubled.
                tmp += "'\" + String.valueOf(" + valueName + ").replace(\"'\", \"''\") + \"' ";
            }
        } else if (valueType.equals(VAR)) {
            // A variable value is spliced in as a Java expression, not as literal text.
            tmp += "\" + " + value + " +\" ";
        } else {
            tmp += value + " ";
        }
        tmp += andOr + " " + "\"";
        return tmp;
    }

    public String getListString() {
        // A null value is replaced with "" on the object itself, not just in the output.
        if (value == null) value = "";

        String tmp = field + " " + op + " ";
        if (valueType.equals(VALUE)) {
            tmp += value;
        } else {
            tmp += I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.48") + valueType + "\"" + value + "\"" + I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.49");
        }
        tmp += " " + andOr;
        return tmp;
    }
}
