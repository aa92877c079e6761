/*
 * Wizard step that lets the user build a list of files to export, each paired with a relative
 * target directory. defaultChanged fills the list from the data model's files.default array. The
 * add, delete and change-directory buttons all go through actionPerformed and change that list in
 * place. forward copies the list back to the data model as files.all. Both add and
 * change-directory normalise the path the same way, so it starts and ends with a slash and has no
 * empty segment.
 */
package com.garridex.calnero.tools.exports;

import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.tools.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** 导出相关文件面板
 */
public  class FilesPanel extends WizardPanel
implements ActionListener
{
	/**
	 * Backing store of the JList; holds only FilePathPair objects, which forward casts back.
	 */
	private DefaultListModel listModel = new DefaultListModel();
	private JList fileList = new JList(listModel);
	private JScrollPane spanel = new JScrollPane(fileList);
	private JButton addFilesButton = new JButton(I18N_2.instance().getString("button_add"));
	private JButton removeFilesButton = new JButton(I18N_2.instance().getString("button_delete"));
	private JButton editButton = new JButton(I18N_2.instance().getString("button_changedir"));

	public void defaultChanged() {
		// Replaces rather than merges, so any files the user added before are dropped; expects a
		// FilePathPair array under files.default.
		listModel.clear();
		FilePathPair[] files = (FilePathPair[])
			getDataModel().getValue("files.default");
		for (int i=0; i<files.length; i++) {
			listModel.addElement(files[i]);
		}
	}

	private void installListener() {
		addFilesButton.addActionListener(this);
		removeFilesButton.addActionListener(this);
		editButton.addActionListener(this);
	}

	private JPanel createButtonPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		// REMAINDER puts each button on its own row, stacked top to bottom and right-aligned.
		g.gridwidth = GridBagConstraints.REMAINDER;
		g.anchor = GridBagConstraints.EAST;
		g.insets.top = 10;
		g.insets.left = 10;
		g.insets.right = 10;
		panel.add(addFilesButton, g);
		panel.add(removeFilesButton, g);
		panel.add(editButton, g);
		// The empty label takes all spare height through weighty 1.0, pushing the buttons to the
		// top of the column.
		g.gridheight = GridBagConstraints.REMAINDER;
		g.weighty = 1.0;
		panel.add(new JLabel(""), g);

		return panel;
	}

	private JPanel createContentPane() {
		JPanel panel = new JPanel(new BorderLayout());


		panel.add(new JLabel(I18N_2.instance().getString("label_filelist")), BorderLayout.NORTH);

		panel.add(spanel, BorderLayout.CENTER);
		panel.add(createButtonPanel(), BorderLayout.EAST);
		return panel;
	}

	public FilesPanel()
	{
		super(I18N_2.instance().getString("label_relatedfiles"),
				I18N_2.instance().getString("label_relateddescription"));
		add(createContentPane(), BorderLayout.CENTER);
		installListener();
	}

	/**
	 * One listener serves all three buttons, dispatching by event source; any other source is
	 * ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
 		if (source == addFilesButton){
 			addFiles();
 		}else if(source == removeFilesButton){
 			removeFiles();
 		}else if(source == editButton){
 			edit();

 		}

	}

	/**
	 * No validation here: the step can always advance, even with an empty list.
	 */
	public boolean canMoveForward() {
		return true;
	}

	public boolean forward() {
		// Snapshot of the list in display order; an empty list stores a zero-length array.
		FilePathPair[] pairs =  new FilePathPair[listModel.size()];
		for (int i=0; i<pairs.length; i++) {
			pairs[i] = (FilePathPair) listModel.get(i);
		}
		getDataModel().setValue("files.all", pairs);
		return true;
	}

	private void edit(){
		String input = JOptionPane.showInputDialog(this, I18N_2.instance().getString("button_add_msg_label"), "/", JOptionPane.WARNING_MESSAGE);
		String old = input;
		// Cancel leaves the selected pairs untouched.
		if(input == null){
			return;
		}
		// Normalisation example: " docs " becomes "docs", then "/docs", then "/docs/"; blank input
		// becomes "/", which passes both slash checks unchanged.
		input = input.trim();
		if(input.length() == 0){
			input = "/";
		}
		if(input.charAt(0) != '/'){
			input = "/" + input;
		}
		if(input.charAt(input.length() - 1) != '/'){
			input = input + '/';
		}
		// Padding only adds a slash where one is missing, so a double slash can only come from the
		// user's text, e.g. "a//b" or "//"; the raw input is shown in the error.
		if(input.indexOf("//") >= 0){
			JOptionPane.showMessageDialog(this, I18N_2.instance().getString("msg_invalid_path") + ":" + old);
			return;
		}

		// Every selected pair gets the new path; with nothing selected the dialog has no effect.
		Object[] svalues = fileList.getSelectedValues();
		for(int i=0; i<svalues.length; i++){
			((FilePathPair)svalues[i]).setRelativePath(input);
		}

		// Pairs are changed in place without notifying the model, so the list is repainted to show
		// the new paths.
		fileList.repaint();

	}

	private void removeFiles(){
		int[] selects = fileList.getSelectedIndices();
		if (selects == null || selects.length == 0) {
			JOptionPane.showMessageDialog(this,
					I18N_2.instance().getString("button_delete_msg_label"));
			return ;
		}
		// Indices come ascending, so removing from the highest keeps the lower ones valid: with
		// [1, 3] selected, removing 1 first would shift the item at 3 to 2.
		for (int i = selects.length - 1; i >= 0; i--) {
			listModel.remove(selects[i]);
		}
	}

	private void addFiles(){
		String input = JOptionPane.showInputDialog(this, I18N_2.instance().getString("button_add_msg_label"), "/", JOptionPane.WARNING_MESSAGE);
		String old = input;
		// Unlike edit, cancelling the path prompt does not abort; it falls back to the root "/"
		// and the file chooser still opens.
		if(input == null){
			input = "/";
		}
		input = input.trim();
		if(input.length() == 0){
			input = "/";
		}
		if(input.charAt(0) != '/'){
			input = "/" + input;
		}
		if(input.charAt(input.length() - 1) != '/'){
			input = input + '/';
		}
		if(input.indexOf("//") >= 0){
			JOptionPane.showMessageDialog(this, I18N_2.instance().getString("msg_invalid_path") + ":" + old);
			return;
		}

		JFileChooser fchooser = new JFileChooser();

		fchooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fchooser.setMultiSelectionEnabled(true);
		if (fchooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;

		File[] files = fchooser.getSelectedFiles();
		if (files == null || files.length == 0) {
			return ;
		}
		// Each chosen file becomes one pair of its absolute path and the shared relative
		// directory; entries already in the list are not checked for duplicates.
		for (int i = 0; i < files.length; i++) {
			FilePathPair pair = new
				FilePathPair(files[i].getAbsolutePath(), input);
			listModel.addElement(pair);
		}

	}
}
