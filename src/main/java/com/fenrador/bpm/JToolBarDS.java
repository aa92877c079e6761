/*
 * Builds a floating toolbar with a connect button and a create button, both showing the same icon
 * loaded from the classpath.
 */
package com.fenrador.bpm;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * @ClassName
 * 
 * DS-DataSource
 * 
 * @Description
 * 
 * 数据源Toolbar
 * 
 */

class JToolBarDS {

	/**
	 * The toolbar is created once per instance, so each further buildKbToolBar call on the same
	 * instance appends two more buttons.
	 */
	JToolBar toolBar = new JToolBar();

	public JToolBar buildKbToolBar() {
		toolBar.setFloatable(true);
		// If the image is not found, the icon is null and the buttons show only their action
		// names.
		ImageIcon icon = createImageIcon("images/middle.gif");
		//连接现有知识库
		ConnectToolBarAction managementKbConnect = new ConnectToolBarAction("kbConnect", icon);
		//新建知识库
		CreateToolBarAction createDatabase = new CreateToolBarAction("Create a new database", icon);
		JButton button = null;
		// JToolBar.add(Action) returns the button it created, which is why the tooltip is set on
		// the returned value.
		button = toolBar.add(managementKbConnect);
		button.setToolTipText("Management Knowledgebase Connect");
		button = toolBar.add(createDatabase);
		button.setToolTipText("Create a database");
		return toolBar;
	}

	/**
	 * @MethodName  createImageIcon
	 * 
	 * @Description  构造一个ImageIcon，如果能构造
	 * 
	 * @param  path The path to the image
	 * 
	 * @return an ImageIcon, or null
	 * 
	 */

	protected static ImageIcon createImageIcon(String path) {
		// The path is resolved against InformationSearch's package, so images/middle.gif must sit
		// in an images folder beside that class on the classpath.
		URL imgURL = InformationSearch.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}
}
