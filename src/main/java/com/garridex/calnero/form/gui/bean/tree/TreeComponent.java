/*
 * Designer component for a navigation tree that writes its four properties into a JSP fragment.
 * The generated page keeps a session-scoped TreeBean, copies request parameters such as open and
 * oldopen into it, passes in the stored properties, builds the tree, and prints it. When the build
 * fails, it prints a localized message instead.
 */
package com.garridex.calnero.form.gui.bean.tree;

import I18N.I18NTools;

import com.garridex.calnero.form.FilePane;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.text.AttributeSet;

public class TreeComponent extends AbstractBeanComponent
{
	private String treeName="Default";
	private String treePage="default.jsp";
	private String leafTarget="_self";
	private String treeDataSource;

	public TreeComponent()
	{
		// The tree page defaults to the file open in the designer, so toggle links return to the
		// page holding the tree; a leading backslash is dropped, e.g. "\menu.jsp" becomes
		// "menu.jsp".
		FilePane fp=FormDesigner.getOpenedFileListPane().getActiveFilePane();
		if(fp!=null)
			treePage=fp.getFileName();
		
		if(treePage!=null && treePage.length()>2 && treePage.substring(0,1).equals("\\"))
			treePage=treePage.substring(1);
	}
    
	public String getTreeDataSource()
	{
		return this.treeDataSource;
	}

	public void setTreeDataSource(String treeDataSource)
	{
		// A null or the literal text "null", as read back from stored attributes, becomes an empty
		// string; the other setters do the same.
		if(treeDataSource==null || treeDataSource.equals("null"))
			this.treeDataSource="";
		else
			this.treeDataSource=treeDataSource;
	}	

	public String createSource()
	{
		StringBuffer strBuf=new StringBuffer();
		strBuf.append("<flowbean classname=\"com.garridex.calnero.form.gui.bean.tree.TreeComponent\" "); 
		strBuf.append(">\n");
		strBuf.append("<jsp:useBean id=\"treeBeanId\" scope=\"session\" class=\"com.garridex.calnero.form.gui.bean.support.tree.TreeBean\"/>\n");
		// Copies request parameters onto bean properties of the same name, which is how open and
		// oldopen from a toggle link reach the bean before it renders.
		strBuf.append("<jsp:setProperty name=\"treeBeanId\" property=\"*\"/>\n");
		strBuf.append("<%\n");
		strBuf.append("String treeName = \""+escapeJava(treeName)+"\"; \n");
		strBuf.append("String treePage = \""+escapeJava(treePage)+"\"; \n");
		strBuf.append("String leafTarget = \""+escapeJava(leafTarget)+"\"; \n");
		strBuf.append("String treeDataSource = \""+escapeJava(treeDataSource)+"\"; \n");
		strBuf.append("treeBeanId.setTreeName(treeName);\n");
		strBuf.append("treeBeanId.setTreePage(treePage);\n");
		strBuf.append("treeBeanId.setLeafTarget(leafTarget);\n");
		strBuf.append("treeBeanId.setTreeDataSource(treeDataSource);\n");
		// buildTree returns false only for an empty data source, and the localized message is
		// printed in its place.
		strBuf.append("if(treeBeanId.buildTree()){\n");
		strBuf.append("  out.print(treeBeanId.renderHTML());\n");
		strBuf.append("}\n");
		strBuf.append("else{\n");
		strBuf.append("  out.println(\""+I18NTools.getString("com.garridex.calnero.form.gui.bean.tree","I18N.0")+"\");\n");
		strBuf.append("}\n");
		strBuf.append("%>\n");
		strBuf.append("</flowbean>");
		return strBuf.toString();
	}

	public String getTreePage()
	{
		return treePage;
	}

	public void setTreePage(String treePage)
	{
		if(treePage==null || treePage.equals("null"))
			this.treePage="";
		else
			this.treePage=treePage;
	}

	public String getTreeName()
	{
		return this.treeName;
	}

	public void setTreeName(String treeName)
	{
		if(treeName==null || treeName.equals("null"))
			this.treeName="";
		else
			this.treeName=treeName;
	}

	public String getLeafTarget()
	{
		return leafTarget;
	}

	public void setLeafTarget(String leafTarget)
	{
		if(leafTarget==null || leafTarget.equals("null"))
			this.leafTarget="";
		else
			this.leafTarget=leafTarget;
	}

	/**
	 * Expects all four attributes to be present; their string forms go through the setters, so a
	 * stored "null" reads back as empty.
	 */
	public void updateProperty(AttributeSet att)
	{
		setTreeName(att.getAttribute("treename").toString());
		setTreePage(att.getAttribute("treepage").toString());
		setLeafTarget(att.getAttribute("leaftarget").toString());
		setTreeDataSource(att.getAttribute("treedatasource").toString());
	}

	public Image getImage()
	{
		String image="/com/garridex/calnero/form/gui/bean/icons/tree.gif";
		URL imageFile=TreeComponent.class.getResource(image);
		return Toolkit.getDefaultToolkit().createImage(imageFile);
	}

}
