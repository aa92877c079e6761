/*
 * Acts as an action listener that swaps the applet's left main pane for a process-definition
 * editor. On each action it hides the search panel, builds a new tabbed editor in a right-hand
 * panel, and places a fresh PDCTabbedPane wrapped in PDCMainTab into the shared panel13. It then
 * registers that pane in Globals, where GroupData later looks up diagrams, and adds the new panel
 * to the right side of the horizontal split. The empty constructor sets up nothing.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCTabbedPane;
import com.fenrador.bpm.InformationSearch;
import com.fenrador.bpm.TabbedEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

class KnowledgeBaseCreatingWorkSpace
    extends JFrame
    implements ActionListener {

	 /**
	  * clrOld receives panel13's previous background, overwritten on every action; clrNew is the
	  * colour applied in its place.
	  */
	 static Color clrOld=null;
     static Color clrNew= new Color(156 ,154 ,206);
    public KnowledgeBaseCreatingWorkSpace() {

    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	
    	InformationSearch.eastPanel.setVisible(false);//隐藏查询面板
		JPanel jPanel_Right=new JPanel();
		jPanel_Right.setLayout(new BorderLayout());
		jPanel_Right.setBorder(null);
	 
		TabbedEditor tabbedEditor=new TabbedEditor();
		jPanel_Right.add(tabbedEditor.buildTabbedEditor(), BorderLayout.CENTER);//添加面板
		//构造流程定义界面
		TabbedEditor.panel13.setLayout(new BorderLayout());//使用BorderLayout下的中部设置
		PDCTabbedPane jTabbedPane9=new PDCTabbedPane();
		PDCMainTab mainTab = new PDCMainTab(jTabbedPane9);
		TabbedEditor.panel13.add(mainTab, java.awt.BorderLayout.CENTER);//面板添加mainTab
		
		//保存原背景色并设置新背景色
		clrOld = TabbedEditor.panel13.getBackground();
		TabbedEditor.panel13.setBackground(clrNew);
		jTabbedPane9.setBorder(null);
		mainTab.setBorder(null);
		jPanel_Right.setBorder(null);
		Globals.setTabbedPane(jTabbedPane9);
		
		ProcessDefApplet.firstpane.setVisible(false);//隐藏左侧主界面
		ProcessDefApplet.jSplitPane_Horizontal.add(jPanel_Right,JSplitPane.RIGHT);
		jPanel_Right.setVisible(true);
    }


}
