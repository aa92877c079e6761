/*
 * Acts as a menu listener that clears the shared InformationSearch east panel and puts a newly
 * built tabbed editor in its place. The frame it extends is never shown.
 */
package com.fenrador.bpm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 标题: 构建新知识库
 * 
 * 描述: 构建新知识库
 * 
 */

class KnowledgeBaseCreatingWorkSpace extends JFrame implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		// Removing the old content first stops editors from piling up each time this item is
		// chosen.
		InformationSearch.eastPanel.removeAll();
		InformationSearch.eastPanel.repaint();
		//知识库构建 ——> TabbedEditor
		TabbedEditor tabbedEditor = new TabbedEditor();
		JPanel editorPanel = tabbedEditor.buildTabbedEditor();
		InformationSearch.eastPanel.add(editorPanel);
		InformationSearch.eastPanel.repaint();
		// validate lays out the newly added panel; repaint alone would not size or position it.
		InformationSearch.eastPanel.validate();
	}
}
