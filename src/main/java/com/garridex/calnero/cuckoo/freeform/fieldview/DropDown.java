package com.garridex.calnero.cuckoo.freeform.fieldview;

import com.garridex.calnero.cuckoo.Result;
import com.garridex.calnero.cuckoo.freeform.FreeForm;

import java.util.Vector;

/**
 * Field view that renders a single-row select, filled either from the rows of a query result or
 * from the fixed name and value arrays.
 */
public class DropDown implements FieldView {
  public boolean fromResult = true;
  public Result result = null;
  public String name = null;
  public String value = null;
  public String[] nameArray = null;
  public String[] valueArray = null;

  public DropDown() {
  }

  /**
   * Builds the scriptlet expression for the option label column. If name is not among the result's
   * field names, indexOf gives -1 and the expression reads column -1, e.g. "res[i][-1]".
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
   * Builds the scriptlet expression for the option value column, in the same form as the label,
   * e.g. "res[i][2]" when value is the third field name.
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

  public String getName() {
    return this.DROPDOWN;
  }

  public String getCode(String label, String fieldName, String value) {
    String tmp = ("  <td nowarp>" + label + "</td>\n"
                  + "  <td nowarp>\n"
                  + "    <select name=\"_" + fieldName + "\" size=1>\n");
    String s = "";
    // The source for the result is emitted only when it differs from the form's own result, which
    // the page is expected to declare already.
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
    // Row 0 of the form's result holds the current value that decides which option is preselected.
    String fieldTrueValue = FreeForm.result.resultName + "[0][" + ind + "]";
    if (this.fromResult && this.result != null) {
      String temp = " out.println(\"<option value='\"+" + this.getValueCode() +
          "+\"' selected>\"+" + this.getFieldCode() + "+\"</option>\");\n";
      String temp2 = " out.println(\"<option value='\"+" + this.getValueCode() +
          "+\"'>\"+" + this.getFieldCode() + "+\"</option>\");\n";

      s += "    <%\n    for(int i=0;i<" + this.result.resultName +
          ".length;i++){\n";
      // The generated equals call runs at page time, so a null cell in the value column fails
      // there.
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
    // The row closes the td opened in the header, unlike ListBox.
    s += ("    </select>\n"
          + "  </td>\n");
    return s;
  }

  public String toString() {
    return this.DROPDOWN;
  }

}
