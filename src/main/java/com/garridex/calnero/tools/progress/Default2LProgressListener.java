/*
 * Modal dialog that shows a two-level job: a root item holding folders, with each folder holding
 * files. Events come from a worker in nested START and COMPLETE order, and layer counts the depth.
 * It is 0 before the root starts, 1 inside the root, 2 inside a folder and 3 inside a file. The
 * first root START builds and shows the dialog, and later events run applyProgressChange on the
 * Swing event thread. There a folder's checkbox is ticked when the folder completes and the bar
 * fills as its files complete. ABORT or the root's COMPLETE hides the dialog and marks it stopped.
 */
package com.garridex.calnero.tools.progress;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class Default2LProgressListener extends JDialog
		implements ProgressListener {
	private Object root;
	private Object currentFolder;
	private Object[] folders;
	private Object[] files;
	private JCheckBox[] folderSelects;
	private JButton abortButton;
	private JLabel promptLabel;
	private Runner runner;
	/**
	 * Nesting depth of the events seen so far: START raises it and COMPLETE lowers it, and ROOT
	 * and SUBROOT name depths 0 and 1.
	 */
	private int layer = 0;

	private static final int ROOT = 0;
	private static final int SUBROOT = 1;

	private int fileNum;
	private int transformFinished = 0;
	private int folderCompleted = 0;
	/**
	 * Set by ABORT or by the root's COMPLETE, and after that any event throws until clear resets
	 * it.
	 */
	private boolean stoped = false;
	private JProgressBar progressBar = new JProgressBar();

	private void installListener() {
		abortButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runner.abortProgress();
			}
		});
	}
	public Default2LProgressListener(Frame f ,Runner r) {
		super(f,true);
		runner = r;
	}
	private JPanel createContentPane() {
		JPanel panel = new JPanel(new BorderLayout());
		String s = root == null ? "" : root.toString();
		panel.add(new JLabel(s),BorderLayout.NORTH);
		panel.add(createProgressPane(),BorderLayout.SOUTH);
		panel.add(createListPane(),BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		// Has to come after createProgressPane, which creates the abort button that this hooks to
		// the runner.
		installListener();
		//need preferred size;
		panel.setPreferredSize(new Dimension(300,200));
		return panel;
	}
	private JPanel createProgressPane() {
		abortButton = new JButton(ProgressI18n.instance().getString("abort"));

		promptLabel = new JLabel(ProgressI18n.instance().getString("start"));
		progressBar.setMaximum(100);
		progressBar.setMinimum(0);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setPreferredSize(new Dimension(50,30));

		panel.add(progressBar,BorderLayout.CENTER);
		promptLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(promptLabel,BorderLayout.NORTH);
		panel.add(abortButton,BorderLayout.EAST);
		return panel;
	}
	private JPanel createListPane() {
		JPanel panel = new JPanel(new GridBagLayout());
		// Needs folders, which are taken from the root START's subitems. There is one disabled
		// checkbox per folder, so only code can tick it.
		folderSelects = new JCheckBox[folders.length];
		for(int i = 0;i < folderSelects.length ; i++) {
			folderSelects[i] = new JCheckBox("");
			folderSelects[i].setEnabled(false);
		}
		GridBagConstraints g = new GridBagConstraints();
		g.insets.left = 5;
		g.insets.right = 5;
		g.insets.top = 2;

		for(int i = 0;i < folderSelects.length;i ++) {
			g.gridy = i;
			g.anchor=g.WEST;

			g.gridwidth = 1;
			g.weightx = 0;
			g.fill = g.NONE;
			panel.add(folderSelects[i],g);
			g.gridwidth = g.REMAINDER;
			g.weightx = 1;
			g.fill = g.HORIZONTAL;
			panel.add(new JLabel(folders[i].toString()),g);
		}
		g.fill=g.BOTH;

		g.weighty = 1;
		g.gridy=folderSelects.length;
		// An empty cell that takes all the vertical weight keeps the folder rows at the top.
		panel.add(new JLabel(),g);
		panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		return panel;
	}
	public void clear() {
		stoped = false;
		folderCompleted = 0;
		transformFinished = 0;
	}
	public void progressChanged(ProgressEvent pe) {
		if (stoped) {
			throw new RuntimeException(ProgressI18n.instance().getString("event_error"));
		}

		// ABORT is handled on the calling thread without invokeAndWait, so it also works when the
		// abort button sends it from the event thread.
		if (pe.getID() == ProgressEvent.ABORT) {
			stoped = true;
			layer = 0;
			setVisible(false);
			return;
		}
		if (pe.getID() == ProgressEvent.START
			&& layer == ROOT) {
			root = pe.getItem();
			folders = pe.getSubItems();
			setContentPane(createContentPane());
			pack();
			setLocationRelativeTo(getParent());
			// Shown later on the event thread because setVisible on a modal dialog blocks until
			// the dialog is hidden. The worker then sleeps a second before the next event.
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					setVisible(true);
				}
			});
			try {
				Thread.sleep(1000);
			} catch (Exception e) {}
			layer++;
			return;
		}

		try {
			try {
				Thread.sleep(100);
			} catch (Exception e) {}
			// invokeAndWait makes the worker wait until the change is applied. Swing refuses it on
			// the event thread itself, so events other than ABORT must come from another thread.
			SwingUtilities.invokeAndWait(new ProgressChangeTask(pe));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	class ProgressChangeTask implements Runnable {
		ProgressEvent pe;
		public ProgressChangeTask(ProgressEvent pe) {
			this.pe = pe;
		}
		public void run(){
			applyProgressChange(pe);
		}
	}
	public void applyProgressChange(ProgressEvent pe) {



		if (pe.getID() == ProgressEvent.START) {
			// Depth 1 means a folder is starting: its subitems are its files and the bar restarts
			// at 0. At depth 2 a file is starting and only the label changes.
			if (layer == SUBROOT) {
				currentFolder = pe.getItem();
				files = pe.getSubItems();
				fileNum = files.length;
				transformFinished = 0;
				String s = ProgressI18n.instance().getString("process_start") + ":" + currentFolder;
				promptLabel.setText(s);
				progressBar.setValue(0);
			} else {
				String s = ProgressI18n.instance().getString("process_doing") + ":" + currentFolder + "[" + pe.getItem() + "]";
				promptLabel.setText(s);
			}
			layer++;
		} else if (pe.getID() == ProgressEvent.COMPLETE) {
			layer--;
			// Trace: root START takes depth 0 to 1, folder START 1 to 2 and file START 2 to 3.
			// Then file COMPLETE (3 to 2) counts a file, folder COMPLETE (2 to 1) ticks a checkbox
			// and root COMPLETE (1 to 0) closes the dialog.
			if (layer == ROOT) {//complete
				stoped = true;
				setVisible(false);
			} else if (layer == SUBROOT) {
				// Checkboxes are ticked in the order folders complete, not matched to folders by
				// name.
				folderSelects[folderCompleted++].setSelected(true);
			} else {
				transformFinished ++;
				// Multiplying first keeps integer precision: 2 of 3 files done gives 200/3 = 66.
				progressBar.setValue((100*transformFinished/fileNum));
			}
		}
	}
}
