package com.garridex.calnero.cuckoo.freeform.fieldview;

import com.garridex.calnero.cuckoo.Result;
import com.garridex.calnero.cuckoo.freeform.FreeForm;

import java.util.Vector;

/**
 * Same as DropDown except size=4, which shows several rows, and the closing td is not emitted.
 */
public class ListBox implements FieldView {
  public boolean fromResult = true;
  public Result result = null;
  public String name = null;
  public String value = null;
  public String[] nameArray = null;
  public String[] valueArray = null;

  /**
   * Label column expression; an unknown name yields index -1 in the generated code.
   */
  String getFieldCode() {
    if (result == null || name == null)
      return "";
    // first, we have to know the index of field which will be used as tag name
    // get field names at first
    Vector v = result.getTableFieldName();
    // get the index at second
    int ind = v.indexOf(name);
    // create a code
    return result.resultName + "[i][" + ind + "]";
  }

  /**
   * Value column expression; an unknown value yields index -1 in the generated code.
   */
  String getValueCode() {
    if (result == null || value == null)
      return "";
    // first, we have to know the index of field which will be used as value
    // get field names at first
    Vector v = result.getTableFieldName();
    // get the index at second
    int ind = v.indexOf(value);
    // create a code
    return result.resultName + "[i][" + ind + "]";
  }

  public ListBox() {
  }

  public String getName() {
    return this.LISTBOX;
  }

  public String getCode(String label, String fieldName, String value) {
    String tmp = ("  <td nowarp>" + label + "</td>\n"
                  + "  <td nowarp>\n"
                  + "    <select name=\"_" + fieldName + "\" size=4>\n");
    String s = "";
    if (this.fromResult && this.result != null
        && !result.resultName.equals(FreeForm.result.resultName)) {
      s+="<%\n" + result.createSource() + "%>\n";
    }
    s += tmp;
    // get the value index
    // first we get field names
    Vector v = FreeForm.result.getTableFieldName();
    // second, get index of fieldName
    int ind = v.indexOf(fieldName);
    // if not found, look it up among the fields, else use the first column
    if (ind == -1) {
      Vector vv = FreeForm.result.getFields();
      // second, get index of fieldName
      ind = vv.indexOf(fieldName);
      if (ind == -1) {
        ind = 0;
      }
    }
    // Row 0 of the form result supplies the value that marks the selected option.
    String fieldTrueValue = FreeForm.result.resultName + "[0][" + ind + "]";
    if (this.fromResult && this.result != null) {
      String temp = " out.println(\"<option value='\"+" + this.getValueCode() +
          "+\"' selected>\"+" + this.getFieldCode() + "+\"</option>\");\n";
      String temp2 = " out.println(\"<option value='\"+" + this.getValueCode() +
          "+\"'>\"+" + this.getFieldCode() + "+\"</option>\");\n";

      s += "    <%\n    for(int i=0;i<" + this.result.resultName +
          ".length;i++){\n";
      s += "      if(" + this.getValueCode() + ".equals(" + fieldTrueValue +
          "))    \n";
      s += "         " + temp;
      s += "      else                                                                  \n";
      s += "         " + temp2;
      s += "    }%>\n";
    }
    else if (this.fromResult == false && this.nameArray != null && this.valueArray != null && this.nameArray.length == this.valueArray.length) {
      for (int i = 0; i < this.nameArray.length; i++) {
        s += "    <option value=\"" + this.valueArray[i] + "\">" +
            this.nameArray[i] + "</option>\n";
      }
    }

    // Only the select is closed here; the td opened above stays open.
    s += ("    </select>\n");

    return s;
  }

  public String toString() {
    return this.LISTBOX;
  }


}
