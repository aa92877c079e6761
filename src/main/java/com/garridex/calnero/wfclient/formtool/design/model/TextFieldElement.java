/*
 * Holds the settings of a form text input and renders them as an HTML input tag, of type text or
 * password. When fixValue is set, the stored value is written into the tag as it is. Otherwise the
 * tag gets a JSP scriptlet that prints the named data item when the page runs.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

public class TextFieldElement extends FormElement {
    boolean	password = false;	// text or password
    boolean	fixValue = true;	// fix value or variable
    String	name = "";			// name of text field
    String	size = "";			// width (character number)
    String	value = "";			// initial content

    public TextFieldElement(boolean password, boolean fixValue,
            String name, String size, String value) {
        this.password = password;
        this.fixValue = fixValue;
        this.name = name;
        this.size = size;
        this.value = value;
    }

    /**
     * Returns a new element built from the same five field values.
     */
    public Object clone() {
        TextFieldElement e = new TextFieldElement(password, fixValue,
                name, size, value);
        return e;
    }

    public boolean isPassword() {
        return password;
    }

    public boolean isFixValue() {
        return fixValue;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getValue() {
        return value;
    }

    protected String constructSource() {
        String source = "<input type=\"" + (password ? "password" : "text") + "\""
                + " name=\"" + name + "\""
                + " size=\"" + size + "\""
                + " value=\"";
        if (fixValue) {
            source += value;
        } else {
            // The ampersand is replaced first so that the entities added by the later replacements
            // are not escaped a second time; for example, a value a"b prints as a&quot;b.
            source += "<% out.print(String.valueOf(formSupport.getData(\"" + name + "\"))"
                    + ".replace(\"&\", \"&amp;\").replace(\"\\\"\", \"&quot;\")"
                    + ".replace(\"'\", \"&#39;\")"
                    + ".replace(\"<\", \"&lt;\").replace(\">\", \"&gt;\")); %>";
        }
        source += "\">";
        return source;
    }

}
