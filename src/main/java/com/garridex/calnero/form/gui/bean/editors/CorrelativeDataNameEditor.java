/*
 * Supplies choice tags: the name from each form data row, read fresh on every getTags call,
 * followed by an empty string. With no data, only the empty string is returned.
 */
package com.garridex.calnero.form.gui.bean.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;
import com.garridex.calnero.form.gui.bean.support.database.FormDataBean;

public class CorrelativeDataNameEditor extends BeanEditor{
  /**
   * Static, so it is shared by all instances and rebuilt on each getTags call.
   */
  private static String[] tagStrings;
  public CorrelativeDataNameEditor() {

  }

  public String[] getTags() {
    FormDataBean formData=new FormDataBean();
    String [][]data=formData.getFormData();
    if(data!=null){
      tagStrings=new String[data.length+1];
      for(int i=0;i<data.length;i++){
      tagStrings[i]=data[i][0];
      }
      tagStrings[data.length]="";
    }
    else{
      tagStrings=new String[1];
      tagStrings[0]="";
    }
    return  tagStrings;
  }
}
