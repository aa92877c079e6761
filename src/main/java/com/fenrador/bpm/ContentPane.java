/*
 * Lays out the main work area as a split: a search pane on the left, a tabbed editor on the right,
 * and a coloured console label underneath. Each call builds new InformationSearch and TabbedEditor
 * panels.
 */
package com.fenrador.bpm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * 标题: 内容面板
 * 
 * 描述: 内容面板
 * 
 */

public class ContentPane {
    
	public JPanel buildWorkSpace(){
		JLabel   label = new JLabel();	
		label = new JLabel("Console Error & Exception Attribute", JLabel.CENTER);
		label.setOpaque(true);
		label.setBackground(Color.MAGENTA);
	
		//轮廓
		Dimension minSize = new Dimension(300, 50);
    	//访问面板的根面板
    	JPanel contentPane = new JPanel(new GridLayout(1, 2));
    
    	//创建左，右面板
    	JPanel  westPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    	// The 300 by 50 minimum lets the horizontal split divider squeeze the search side down to
    	// 300 pixels wide, but no further.
    	westPanel.setMinimumSize(minSize);
		InformationSearch searchInformaiton = new InformationSearch();
		JPanel westComponent = searchInformaiton.buildInformationSearchPane();	
    	westPanel.add(westComponent);
    	JPanel  eastPanel = new JPanel(new GridLayout(1, 1, 0, 0));
		TabbedEditor tabbedEditor = new TabbedEditor();
		JPanel eastComponent = tabbedEditor.buildTabbedEditor();
		eastPanel.add(eastComponent);
    	JSplitPane topSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, westPanel, eastPanel);
    	topSplitPane.setOneTouchExpandable(false);
    	topSplitPane.setContinuousLayout(false);
    	// The divider starts 260 pixels from the left edge, so the left side gets 260 pixels and
    	// the editor gets the rest.
    	topSplitPane.setDividerLocation(260);
    	JSplitPane  splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topSplitPane, label);
    	splitPane.setOneTouchExpandable(false);
    	splitPane.setContinuousLayout(false);
    	// With the divider 600 pixels from the top, the console label takes whatever height is
    	// left below the upper split.
    	splitPane.setDividerLocation(600);
    	contentPane.add(splitPane);	
    	return contentPane;
	}	
}
