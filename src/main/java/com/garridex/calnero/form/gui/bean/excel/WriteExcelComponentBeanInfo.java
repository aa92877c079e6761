/*
 * Describes the export bean to a JavaBeans builder: its display name, which of its properties
 * appear in a property sheet, with what labels and custom editors, and its icon. Display strings
 * come from the same resource bundle as the component.
 */
package com.garridex.calnero.form.gui.bean.excel;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.excel.editors.ColumnEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.FootInfoEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.FootStyleEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.MainPropertyEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.OutTypeEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.SubMainEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.SubMainStyleEditor;
import com.garridex.calnero.form.gui.bean.excel.editors.TableTitleEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WriteExcelComponentBeanInfo extends SimpleBeanInfo {

	/**
	 * Resolved by SimpleBeanInfo.loadImage relative to this class and returned for every supported
	 * icon kind.
	 */
	String iconFilename="..\\icons\\exceltool.gif";

	/**
	 * Every descriptor below binds to this class, so renaming an accessor in WriteExcelComponent
	 * makes the matching constructor throw.
	 */
	Class beanClass=WriteExcelComponent.class;

	/**
	 * Display name and short description share one bundle key.
	 */
	public BeanDescriptor getBeanDescriptor(){
		BeanDescriptor back=new BeanDescriptor(beanClass);
		back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.24"));
		back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.24"));
		return back;
	}

	/**
	 * Each descriptor names its getter and setter explicitly. If any of them is missing, the
	 * constructor throws IntrospectionException and the method returns null, which the
	 * Introspector treats as a request to discover properties by reflection. dataName and
	 * excelPathName get no custom editor, so the builder falls back to its default String editor.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
	    try {

	    	PropertyDescriptor _columnInfo = new PropertyDescriptor("columnInfo",beanClass,"getColumnInfo", "setColumnInfo");
	    	_columnInfo.setPropertyEditorClass(ColumnEditor.class);
	    	_columnInfo.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.26"));

	        PropertyDescriptor _dataName = new PropertyDescriptor("dataName",beanClass,"getDataName", "setDataName");
	    	_dataName.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.27"));

	        PropertyDescriptor _excelPathName = new PropertyDescriptor("excelPathName",beanClass,"getExcelPathName", "setExcelPathName");
	    	_excelPathName.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.28"));

	    	PropertyDescriptor _footInfo = new PropertyDescriptor("footInfo",beanClass,"getFootInfo", "setFootInfo");
	    	_footInfo.setPropertyEditorClass(FootInfoEditor.class);
	    	_footInfo.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.30"));

	    	PropertyDescriptor _footInfoStyle = new PropertyDescriptor("footInfoStyle",beanClass,"getFootInfoStyle", "setFootInfoStyle");
    		_footInfoStyle.setPropertyEditorClass(FootStyleEditor.class);
    		_footInfoStyle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.31"));

	    	PropertyDescriptor _mainTitleStyle = new PropertyDescriptor("mainTitleStyle",beanClass,"getMainTitleStyle", "setMainTitleStyle");
	    	_mainTitleStyle.setPropertyEditorClass(MainPropertyEditor.class);
	    	_mainTitleStyle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.32"));

	        PropertyDescriptor _subMainTitle = new PropertyDescriptor("subMainTitle",beanClass,"getSubMainTitle", "setSubMainTitle");
	    	_subMainTitle.setPropertyEditorClass(SubMainEditor.class);
	    	_subMainTitle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.33"));

	        PropertyDescriptor _subMainTitleStyle = new PropertyDescriptor("subMainTitleStyle",beanClass,"getSubMainTitleStyle", "setSubMainTitleStyle");
    		_subMainTitleStyle.setPropertyEditorClass(SubMainStyleEditor.class);
    		_subMainTitleStyle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.34"));

	        PropertyDescriptor _tableTitleStyle = new PropertyDescriptor("tableTitleStyle",beanClass,"getTableTitleStyle", "setTableTitleStyle");
	    	_tableTitleStyle.setPropertyEditorClass(TableTitleEditor.class);
	    	_tableTitleStyle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.35"));
	    	
	    	PropertyDescriptor _outType = new PropertyDescriptor("outType",beanClass,"getOutType","setOutType");
	    	_outType.setPropertyEditorClass(OutTypeEditor.class);
	    	_outType.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.36"));

	        // The array fixes the listed order, with outType first; a property left out of it is
	        // not exposed through this descriptor set.
	        PropertyDescriptor[] pds = new PropertyDescriptor[] { _outType,
	        		_dataName, _excelPathName, _mainTitleStyle, _subMainTitleStyle, _subMainTitle,
	        		_tableTitleStyle,_columnInfo, _footInfoStyle, _footInfo };
	        return pds;
	    } catch (IntrospectionException ex) {
	        ex.printStackTrace();
	        return null;
	    }
	}

	/**
	 * All four standard icon kinds share one gif, and other kinds get null; loadImage also returns
	 * null when the file cannot be read.
	 */
	public Image getIcon(int iconKind) {
	    if ( (iconKind == BeanInfo.ICON_COLOR_16x16)
	        || (iconKind == BeanInfo.ICON_COLOR_32x32)
	        || (iconKind == BeanInfo.ICON_MONO_16x16)
	        || (iconKind == BeanInfo.ICON_MONO_32x32)) {
	        //load an image from a gif file
	        return loadImage(iconFilename);
	    } else {
	        return null;
	    }
	}

}
