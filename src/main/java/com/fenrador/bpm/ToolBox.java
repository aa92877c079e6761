/*
 * Builds a floatable toolbar of five buttons that share one icon, with a separator after the first
 * two and tooltips equal to their names. The buttons come from ToolBarAction, whose click handler
 * is empty, so the toolbar reacts to nothing on its own.
 */
package com.fenrador.bpm;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * 
 * Adding toolBar items for Application
 * 
 */
public class ToolBox {

	public JToolBar buildToolBar() {

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(true);

		ImageIcon icon = createImageIcon("images/middle.gif");

		ToolBarAction openPkgExplorer = new ToolBarAction("Package Explorer",icon);
		ToolBarAction openKb = new ToolBarAction("Knowledgebase",icon);

		ToolBarAction patternEditor = new ToolBarAction("Pattern Editor",icon);
		ToolBarAction xmlEditor = new ToolBarAction("XML Editor",icon);
		ToolBarAction processEditor = new ToolBarAction("Process Editor",icon);

		JButton button = toolBar.add(openPkgExplorer);

		button.setToolTipText("Package Explorer");

		button = toolBar.add(openKb);
		button.setToolTipText("Knowledgebase");

		toolBar.addSeparator();

		button = toolBar.add(patternEditor);

		button.setToolTipText("Pattern Editor");

		button = toolBar.add(xmlEditor);

		button.setToolTipText("XML Editor");

		button = toolBar.add(processEditor);
		button.setToolTipText("Process Editor");

		return toolBar;
	}

	/**
	 * The relative path is resolved against the package of InformationSearch; when no resource is
	 * found it logs the path and returns null, which the actions take as no icon.
	 */
	protected static ImageIcon createImageIcon(String path) {

		URL imgURL = InformationSearch.class.getResource(path);

		if (imgURL != null) {

			return new ImageIcon(imgURL);

		} else {

			System.err.println("Couldn't find file: " + path);

			return null;

		}
	}

}
