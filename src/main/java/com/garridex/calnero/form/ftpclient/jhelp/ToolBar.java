/*
 * Row of three icon buttons, Back, Forward and Hide, that step through the shared display pane's
 * history or hide the help frame.
 */
package com.garridex.calnero.form.ftpclient.jhelp;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ToolBar extends JPanel implements ActionListener {

	/**
	 * Sets how many buttons are built, so toolTips and icons must hold at least this many entries,
	 * matched by index.
	 */
	protected static int count = 3;
	protected JHelp help = null;
	protected JButton tools[] = null;
	protected String toolTips[] = { "Back", "Forward", "Hide" };
	protected String icons[] = { "./images/back.gif", "./images/forward.gif", "./images/hide.gif" };

	public ToolBar(JHelp help) {
		this.help = null;
		tools = null;
		this.help = help;
		// With no layout manager, each button is placed by hand at 50x50, at x 0, 55 and 110.
		setLayout(null);
		tools = new JButton[count];
		int x1 = 0;
		int y1 = 0;
		for (int i = 0; i < count; i++) {
			tools[i] = new JButton(new ImageIcon(icons[i]));
			tools[i].setToolTipText(toolTips[i]);
			tools[i].addActionListener(this);
			add(tools[i]);
			tools[i].setBounds(x1, y1, 50, 50);
			x1 += 55;
		}
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(100, 50);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == tools[0]) {
			help.displayPane.goBack();
		} else if (evt.getSource() == tools[1]) {
			help.displayPane.goForward();
		} else if (evt.getSource() == tools[2]) {
			// Hides the frame without disposing it, so it can be shown again.
			help.setVisible(false);
		}
	}
}
