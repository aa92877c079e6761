/*
 * Wizard page that lists the related files from the data model, lets the user pick an import mode
 * and then starts the import. The radio buttons write "importMode" as "overwrite" or "increase"
 * for Extracter to read, filesChanged() refills the list from "files", and forward() opens the
 * database connection before handing the data model to a new Extracter.
 */
package com.garridex.calnero.tools.imports;

import com.garridex.calnero.tools.helper.DBProxy;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.tools.wizard.DataCollectionModel;
import com.garridex.calnero.tools.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * 导入向导的导入模式选择界面
 */
public class FileInfoPanel extends WizardPanel implements ActionListener {
	private JLabel fileListLabel = new JLabel(I18N_2.instance().getString(
			"import_label_relatedfiles"));
	private JRadioButton overwriteMode = new JRadioButton(I18N_2.instance()
			.getString("import_mode_overwrite"));
	private JRadioButton increaseMode = new JRadioButton(I18N_2.instance()
			.getString("import_mode_increase"));
	/**
	 * Backs fileList and is refilled by filesChanged.
	 */
	private DefaultListModel fileListModel = new DefaultListModel();
	private JList fileList = new JList(fileListModel);

	/**
	 * Clears first, so a null "files" value leaves the list empty.
	 */
	public void filesChanged() {
		String[] files = (String[]) getDataModel().getValue(
				"files");
		fileListModel.clear();
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++) {
			fileListModel.addElement(files[i]);
		}

	}

	private JPanel createFileListPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		fileListLabel.setAlignmentX(0.0f);
		panel.add(fileListLabel, BorderLayout.NORTH);
		panel.add(new JScrollPane(fileList));
		JPanel south = new JPanel();
		south.add(new JLabel(I18N_2.instance().getString("import_mode")));
		ButtonGroup bg = new ButtonGroup();
		bg.add(overwriteMode);
		bg.add(increaseMode);
		south.add(overwriteMode);
		south.add(increaseMode);
		overwriteMode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DataCollectionModel model = getDataModel();
				model.setValue("importMode", "overwrite");
			}

		});
		increaseMode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DataCollectionModel model = getDataModel();
				model.setValue("importMode", "increase");
			}
		});
		// setSelected fires no action listeners, so "importMode" stays unset until a click;
		// Extracter then falls back to "overwrite", matching this default.
		overwriteMode.setSelected(true);
		panel.add(south, BorderLayout.SOUTH);
		return panel;
	}

	private JPanel createContentPane() {
		JPanel panel = createFileListPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return panel;
	}

	public FileInfoPanel() {
		super(I18N_2.instance().getString("import_label_preview"), I18N_2
				.instance().getString("import_label_description"));
		add(createContentPane(), "Center");
	}

	/**
	 * Does nothing; the radio buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	public boolean canMoveForward() {
		return true;
	}

	/**
	 * 导入流程模型
	 */
	public boolean forward() {
		try {
			// A failed connection shows the database URL from "connetion.dburl" with a hint to
			// start the server, and returns false.
			if (!DBProxy.isntance().createConnection(
					(String) getDataModel().getValue("connetion.dburl"))) {
				JOptionPane.showMessageDialog(this, I18N_2.instance().getString(
						"dbconnect_failed") + ":"+ getDataModel().getValue("connetion.dburl")+"\n"+
						I18N_2.instance().getString("msg_start_server"));
				return false;
			}
			Extracter extracter = new Extracter(this.getDataModel());
			// extract() starts the import thread and returns false at once, so this returns false
			// even when the import begins; constructor errors show their message.
			return extracter.extract();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
			return false;
		}

	}
}
