/*
 * Describes the tree component to the bean designer: its four editable properties, their localized
 * labels, the component's display name, and its icon. Each property is tied to the component's
 * getter and setter by name, and the data source property uses a dedicated property editor.
 */
package com.garridex.calnero.form.gui.bean.tree;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.tree.TreePropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TreeComponentBeanInfo extends SimpleBeanInfo
{
	Class beanClass=TreeComponent.class;
	String iconColor16x16Filename="..\\icons\\tree1616m.gif";
	String iconColor32x32Filename="..\\icons\\tree1616m.gif";
	String iconMono16x16Filename="..\\icons\\tree1616m.gif";
	String iconMono32x32Filename="..\\icons\\tree1616m.gif";

	public PropertyDescriptor[] getPropertyDescriptors()
    {
    	try
    	{
    		// Each descriptor names its accessors explicitly; the returned array lists leafTarget,
    		// data source, name and page in that order.
    		PropertyDescriptor _leafTarget=new PropertyDescriptor("leafTarget",beanClass,"getLeafTarget","setLeafTarget");
    		_leafTarget.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.tree","I18N.1"));
    		
    		PropertyDescriptor _treeDataSource=new PropertyDescriptor("treeDataSource",beanClass,"getTreeDataSource","setTreeDataSource");
    		_treeDataSource.setPropertyEditorClass(TreePropertyEditor.class);
    		_treeDataSource.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.tree","I18N.2"));

    		PropertyDescriptor _treeName=new PropertyDescriptor("treeName",beanClass,"getTreeName","setTreeName"); 
    		_treeName.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.tree","I18N.3"));
    	
    		PropertyDescriptor _treePage=new PropertyDescriptor("treePage",beanClass,"getTreePage","setTreePage");
    		// The page label is built from two localized parts placed around the fixed text JSP.
    		_treePage.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.tree","I18N.4")+"JSP"+I18NTools.getString("com.garridex.calnero.form.gui.bean.tree","I18N.5"));

    		PropertyDescriptor[] pds={_leafTarget,_treeDataSource,_treeName,_treePage};
    		return pds;
    	}
    	catch(IntrospectionException ex)
    	{
    		ex.printStackTrace();
    		// If any accessor cannot be resolved, no property list is returned at all, and the
    		// null return tells introspection to fall back to its own analysis.
    		return null;
    	}
	}
	
	public BeanDescriptor getBeanDescriptor(){
		BeanDescriptor beanDescriptor=new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.tree","I18N.6"));
		// The same localized text serves as both display name and short description.
		beanDescriptor.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.tree","I18N.6"));
		return beanDescriptor;
	}
	
	/**
	 * Every icon kind names the same file, and any other kind falls back to the colour 16x16 one;
	 * loadImage resolves the path relative to this class.
	 */
	public Image getIcon(int iconKind){
		switch(iconKind){
			case BeanInfo.ICON_COLOR_16x16:
				return iconColor16x16Filename != null?loadImage(iconColor16x16Filename):null;
			case BeanInfo.ICON_COLOR_32x32:
				return iconColor32x32Filename != null?loadImage(iconColor32x32Filename):null;
			case BeanInfo.ICON_MONO_16x16:
				return iconMono16x16Filename != null?loadImage(iconMono16x16Filename):null;
			case BeanInfo.ICON_MONO_32x32:
				return iconMono32x32Filename != null?loadImage(iconMono32x32Filename):null;
			default:
				return loadImage(iconColor16x16Filename);
		}
	}

}
