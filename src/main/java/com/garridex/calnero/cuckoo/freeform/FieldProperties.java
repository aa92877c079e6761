/*
 * Pairs one DbField with the settings the form generator keeps for it: the view that renders it (a
 * new Text by default), a code string and an initial value. Getters read the DbField's fields
 * directly, and setLabel writes through to that same object.
 */
package com.garridex.calnero.cuckoo.freeform;

import com.garridex.calnero.cuckoo.DbField;
import com.garridex.calnero.cuckoo.freeform.fieldview.FieldView;
import com.garridex.calnero.cuckoo.freeform.fieldview.Text;

/**
 *表中字段的属性
 */
public class FieldProperties { 
   /**
    * Every getter dereferences this, so constructing with null fails on the first getter call.
    */
   private DbField field=null;
   public FieldView view=new Text();
   public String code=null;
   public String initValue=null;

   public FieldProperties(DbField f) {
        field=f;
    }
   public String getTableName() {
        return field.tablename;
    } 
    public String getName() {
        return field.name;
    }
    public String getType() {
        return field.type;
    }    
    public String getSize() {
        return field.size;
    }
    public String getIsNull() {
        return field.isnull;
    }
    public String getLabel() {
        return field.label;
    }
    /**
     * This changes the shared DbField itself, so any other holder of the same DbField sees the new
     * label.
     */
    public void setLabel(String s) {
        field.label=s;
    }
}
