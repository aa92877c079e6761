/*
 * Holds one participant's name, numeric id and expression, all public through getters and setters.
 * It can be built empty with a generated id, from explicit values, or from a map of string
 * attributes keyed "Id", "Name" and "Expression".
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import java.util.HashMap;

public class Participant extends ElementModel {
    private String name = "";
    private int id;
    private String expression = "";

    public Participant() {
        this.name = "";
        // The id comes from the inherited getRandomId, while name and expression stay empty
        // strings.
        this.id = getRandomId();
        this.expression = "";
    }

    public Participant(String name, int id, String expression) {
        this.name = name;
        this.id = id;
        this.expression = expression;
    }

    /**
     * Only keys present in the map are applied, so a missing key leaves name and expression as ""
     * and id as 0.
     */
    public Participant(java.util.HashMap attribute) {
        String readstr;
        if ((readstr = (String) attribute.get("Id")) != null) {
            // The value is parsed as a decimal integer, so "12" becomes 12 and non-numeric text
            // throws NumberFormatException.
            setId(new Integer(readstr).intValue());
        }

        if ((readstr = (String) attribute.get("Name")) != null) {
            setName(readstr);
        }

        if ((readstr = (String) attribute.get("Expression")) != null) {
            setExpression(readstr);
        }


    }

    public Object clone() {
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setExpression(String exp) {
        this.expression = exp;
    }

    public String getExpression() {
        return this.expression;
    }
}
