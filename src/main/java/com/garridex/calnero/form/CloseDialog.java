/*
 * Lists the files currently open in the designer as check boxes and closes the checked ones when
 * OK is pressed. The constructor fills three parallel arrays from the opened-file list pane, and
 * index i in the check boxes, openFiles and openFileNames refers to the same file. On OK, checked
 * files without unsaved changes are removed at once from the project's opened-file record and from
 * the pane. Checked files that were modified are gathered and passed to a modal SaveDialog that is
 * told they must be closed. Select All and Select None only change the check boxes.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.project.pmodel.ProjectManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CloseDialog extends JDialog {
	JPanel rootPane = new JPanel();
	JPanel bottomPanel = new JPanel();
	JButton jButtonCancel = new JButton();
	JButton jButtonOk = new JButton();
	JButton jButtonSelectNone = new JButton();
	JButton jButtonSelectAll = new JButton();
	JScrollPane jScrollPane = new JScrollPane();
	JPanel centerPanel = new JPanel();

	/**
	 * Built in paintOpenedFile with one box per entry of openFileNames, so it stays null when the
	 * pane reports no names.
	 */
	JCheckBox[] files = null;
	Object[] openFiles = null;
	Object []openFileNames = null;

	public CloseDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates the dialog with no owner frame, an empty title and no modality; jbInit then sets the
	 * title.
	 */
	public CloseDialog() {
		this(null, "", false);
	}

	private void jbInit() throws Exception {
		this.setTitle(I18NTools.getString("com.garridex.calnero.form","I18N.4"));
		rootPane.setLayout(new BorderLayout());
		jButtonCancel.setText(I18NTools.getString("com.garridex.calnero.form","I18N.0"));
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jButtonOk.setText(I18NTools.getString("com.garridex.calnero.form","I18N.1"));
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public  void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonSelectNone.setText(I18NTools.getString("com.garridex.calnero.form","I18N.5"));
		jButtonSelectNone.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSelectNone_actionPerformed(e);
			}
		});
		jButtonSelectAll.setText(I18NTools.getString("com.garridex.calnero.form","I18N.6"));
		jButtonSelectAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSelectAll_actionPerformed(e);
			}
		});
		centerPanel.setBackground(Color.white);
		this.getContentPane().add(rootPane, BorderLayout.CENTER);
		rootPane.add(bottomPanel, BorderLayout.SOUTH);
		bottomPanel.add(jButtonSelectAll, null);
		bottomPanel.add(jButtonSelectNone, null);
		bottomPanel.add(jButtonOk, null);
		bottomPanel.add(jButtonCancel, null);
		rootPane.add(jScrollPane, BorderLayout.CENTER);
		jScrollPane.getViewport().add(centerPanel, null);
		// The check boxes are added here, before the size and position are set.
		paintOpenedFile();
		this.setSize(250,350);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers using the 250 by 350 size set above, so on a 1280 by 800 screen the corner lands
		// at (515, 225).
		this.setLocation((d.width - this.getSize().width) / 2,
				(d.height - this.getSize().height) / 2);

	}

	private void paintOpenedFile() {
		OpenedFileListPane openPane = FormDesigner.getOpenedFileListPane();
		openFiles = openPane.getOpenFiles();
		openFileNames = openPane.getOpenFileNames();
		if (openFileNames != null) {
			files = new JCheckBox[openFileNames.length];
			ImageIcon im = new ImageIcon("./imgs/file.gif");
			for (int i = 0; i < openFileNames.length; i++) {
				files[i] = new JCheckBox((String) openFileNames[i]);
				files[i].setBackground(Color.white);
				centerPanel.add(files[i]);
			}
		}
		// A Y_AXIS BoxLayout stacks the check boxes one per row, in the order of the pane's names.
		centerPanel.setLayout(new BoxLayout(centerPanel,javax.swing.BoxLayout.Y_AXIS));
	}

	void jButtonSelectAll_actionPerformed(ActionEvent e) {
		if (files != null)
			for (int i = 0; i < files.length; i++)
				files[i].setSelected(true);
	}

	void jButtonSelectNone_actionPerformed(ActionEvent e) {
		if (files != null)
			for (int i = 0; i < files.length; i++)
				files[i].setSelected(false);
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		Vector saveFiles=new Vector();
		Vector saveFileNames=new Vector();
		
		if(openFiles!=null){
			for(int i=0;i<files.length;i++)
				if(files[i].isSelected()){
					// openFiles[i].toString() is the key for the pane lookup and for
					// ProjectManager. isModify on that file pane decides whether the file needs
					// saving first.
					if(FormDesigner.getOpenedFileListPane().getFilePane(openFiles[i].toString()).isModify()){
						// The file and its name are added together, so both vectors keep matching
						// indices for SaveDialog.
						saveFiles.addElement(openFiles[i]);
						saveFileNames.addElement(openFileNames[i]);
					}else{
						ProjectManager.changOpenedFiles(openFiles[i].toString());
						FormDesigner.getOpenedFileListPane().removeFilePane(openFiles[i].toString());
					}
				}
		}
		if(saveFiles.size()>0){
			SaveDialog saveDialog = new SaveDialog(FormDesigner.getMainFrame(),I18NTools.getString("com.garridex.calnero.form","I18N.7"),true);
			saveDialog.setSaveFileNames(saveFileNames.toArray());
			saveDialog.setSaveFiles(saveFiles.toArray());
			saveDialog.setMustClose(true);
			saveDialog.removeFileCheckBox();
			saveDialog.paintOpenedFile();
			// This dialog is disposed before the modal SaveDialog is shown, because show blocks
			// until that dialog closes.
			dispose();
			saveDialog.setLocationRelativeTo(FormDesigner.getMainFrame());
			saveDialog.show();
		}else{
			dispose();
		}
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		dispose();
	}
}
