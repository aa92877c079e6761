/*
 * Left-hand panel listing help entries under a heading, with a Display button below. Pressing the
 * button, or double-clicking an entry, loads the selected entry's URL into the frame's display
 * pane and shows its name as the header. It reaches that pane through the shared JHelp, so the
 * JHelp must have built its display pane before either action fires.
 */
package com.garridex.calnero.form.ftpclient.jhelp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ContentPane extends JPanel implements ActionListener, MouseListener {

	protected Vector contents = null;
	protected JList listContents = null;
	protected JButton butDisplay = null;
	protected JHelp help = null;

	public ContentPane() {}

	public ContentPane(Vector contents, JHelp help) {
		this.help = help;
		this.contents = contents;
		setLayout(new BorderLayout(0, 5));
		listContents = new JList(contents);
		listContents.setCellRenderer(new ContentCellRenderer());
		listContents.addMouseListener(this);
		// 0 is single selection, so at most one entry is selected at a time and getSelectedValue
		// returns it.
		listContents.setSelectionMode(0);
		// Scroll bars appear only as needed: 20 is vertical, 30 horizontal.
		JScrollPane listScroller = new JScrollPane(listContents, 20, 30);
		butDisplay = new JButton("Display");
		butDisplay.addActionListener(this);
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new FlowLayout());
		bottomPanel.add(butDisplay);
		JLabel label = new JLabel("Contents");
		label.setFont(new Font("Arial", 1, 16));
		add("North", label);
		add("Center", listScroller);
		add("South", bottomPanel);
	}

	/**
	 * Works only on a pane built by the two-argument constructor, since the no-argument one leaves
	 * the list null.
	 */
	public void setContents(Vector contents) {
		this.contents = contents;
		listContents.setListData(contents);
	}

	public Vector getContents() {
		return this.contents;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == butDisplay) {
			Content c = (Content) listContents.getSelectedValue();
			// With nothing selected, pressing Display does nothing.
			if (c == null) {
				return;
			}
			help.displayPane.display(c.getTarget());
			help.displayPane.setHeader(c.getName());
		}
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(125, 100);
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		if (evt.getSource() == listContents && evt.getClickCount() == 2) {
			// A double click is routed through the button so it follows the same path as pressing
			// Display.
			butDisplay.doClick();
		}
	}

	@Override
	public void mouseEntered(MouseEvent evt) {}

	@Override
	public void mouseExited(MouseEvent evt) {}

	@Override
	public void mousePressed(MouseEvent evt) {}

	@Override
	public void mouseReleased(MouseEvent evt) {}
}
