/*
 * Describes WriteExcelWithModelCom to JavaBeans introspection with a bean descriptor carrying a
 * localized name, eleven property descriptors bound to the component's getter and setter pairs,
 * and an icon. Seven properties get a custom editor class from the editors package, and the other
 * four (dataName, excelPathName, modelFilePath, startRow) get no editor class of their own. All
 * display names come from one resource bundle, keyed by I18N entries.
 */
package com.garridex.calnero.form.gui.bean.excel;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.excel.editors.ColumnModelEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.FootInfoEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.FootStyleEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.MainPropertyEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.OutTypeEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.SubMainEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.SubMainStyleEditor;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WriteExcelWithModelComBeanInfo extends SimpleBeanInfo  {
	// the name of an icon file for this bean.  		
    String iconFilename = "..\\icons\\excelmodeltool.gif";	
    /**
     * Every descriptor below is built against this class, so the getter and setter names must
     * exist on it.
     */
    Class beanClass = WriteExcelWithModelCom.class;
    
    /**
     * The same key, I18N.41, supplies both the display name and the short description, so both
     * show the same text.
     */
    public java.beans.BeanDescriptor getBeanDescriptor() {
        BeanDescriptor back= new BeanDescriptor( beanClass );  
        //设置显示的名称
        back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.41"));
        //设置一个简短的解释
        back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.41"));
        return back;
    }
    
    public PropertyDescriptor[] getPropertyDescriptors(){  
        try{
            
            
            // The getter and setter are named explicitly. The constructor throws
            // IntrospectionException if either method is missing on beanClass, and the catch below
            // handles that for all eleven descriptors at once.
            PropertyDescriptor _columnInfo=new PropertyDescriptor("columnInfo" , beanClass, "getColumnInfo" , "setColumnInfo");
            _columnInfo.setPropertyEditorClass(ColumnModelEditor.class);
            _columnInfo.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.26"));

            PropertyDescriptor _dataName = new PropertyDescriptor("dataName" , beanClass, "getDataName" , "setDataName");
            _dataName.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.27"));
            
            PropertyDescriptor _excelPathName = new PropertyDescriptor("excelPathName", beanClass, "getExcelPathName", "setExcelPathName"); 
            _excelPathName.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.28"));

            PropertyDescriptor _modelFilePath=new PropertyDescriptor("modelFilePath" , beanClass, "getModelFilePath" , "setModelFilePath");
            _modelFilePath.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.42"));

            PropertyDescriptor _footInfo = new PropertyDescriptor("footInfo", beanClass, "getFootInfo", "setFootInfo"); 
            _footInfo.setPropertyEditorClass(FootInfoEditor.class);
            _footInfo.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.30"));


            PropertyDescriptor _footInfoStyle = new PropertyDescriptor("footInfoStyle", beanClass, "getFootInfoStyle", "setFootInfoStyle"); 
            _footInfoStyle.setPropertyEditorClass(FootStyleEditor.class);
            _footInfoStyle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.31"));

            PropertyDescriptor _mainTitleStyle = new PropertyDescriptor("mainTitleStyle", beanClass, "getMainTitleStyle", "setMainTitleStyle"); 
            _mainTitleStyle.setPropertyEditorClass(MainPropertyEditor.class);
            _mainTitleStyle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.32"));

            PropertyDescriptor _subMainTitle = new PropertyDescriptor("subMainTitle", beanClass, "getSubMainTitle", "setSubMainTitle");
            _subMainTitle.setPropertyEditorClass(SubMainEditor.class);
            _subMainTitle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.33"));

            PropertyDescriptor _subMainTitleStyle = new PropertyDescriptor("subMainTitleStyle", beanClass, "getSubMainTitleStyle", "setSubMainTitleStyle"); 
            _subMainTitleStyle.setPropertyEditorClass(SubMainStyleEditor.class);
            _subMainTitleStyle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.34"));
            
            PropertyDescriptor _startRow=new PropertyDescriptor("startRow" , beanClass, "getStartRow" , "setStartRow");
            _startRow.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.43"));
           
	    PropertyDescriptor _outType = new PropertyDescriptor("outType", beanClass, "getOutType", "setOutType"); 
            _outType.setPropertyEditorClass(OutTypeEditor.class);
            _outType.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.36"));

            // The array order differs from the construction order above, with outType first, and
            // this array order is the order the descriptors are returned in.
            PropertyDescriptor pds[]={ _outType, _dataName,_modelFilePath,_excelPathName,_mainTitleStyle,_subMainTitleStyle,_subMainTitle,_startRow,_columnInfo,_footInfoStyle, _footInfo};          
            return pds;
        } catch(	IntrospectionException ex) {
			// A null result makes the Introspector fall back to reflective analysis, so the custom
			// editors and localized names are lost.
			ex.printStackTrace();
			return null;
        }
    }
    
	public java.awt.Image getIcon(int iconKind) {
		// All four standard icon kinds get the same image, and any other kind gets null, which
		// means no icon.
		if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16 ||
			iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32 ) {
			
		return loadImage(iconFilename);
		}
		else {
			return null;
		}
	}


}
