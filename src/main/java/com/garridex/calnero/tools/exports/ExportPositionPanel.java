/*
 * A wizard step for choosing the target jar file and whether organization data is exported. The
 * trimmed file text is kept under "exportFile", which gates the Next button, and the checkbox adds
 * or removes "org". On forward the target is checked: a directory is rejected and an existing file
 * needs the user's confirmation. PackGenerater then runs with the shared data model, and its
 * result decides whether the wizard advances.
 */
package com.garridex.calnero.tools.exports;

import com.garridex.calnero.tools.helper.ExtFilter;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.tools.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ExportPositionPanel extends WizardPanel implements
		DocumentListener, ActionListener {

	private JTextField fileNameText = new JTextField();

	private JButton fileNameChooseButton;

	private JCheckBox orgCheck;

	private void installListener() {
		fileNameChooseButton.addActionListener(this);
		fileNameText.getDocument().addDocumentListener(this);

		orgCheck.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The key is present only while the box is checked, with the string "true" as its
				// value.
				if (orgCheck.isSelected())
					getDataModel().setValue("org", "true");
				else
					getDataModel().removeValue("org");

			}
		});
	}

	private JPanel createContentPane() {
		JPanel panel = new JPanel(new GridBagLayout());

		GridBagConstraints g = new GridBagConstraints();

		g.insets.left = 5;

		g.anchor = GridBagConstraints.EAST;
		panel.add(new JLabel(I18N_2.instance().getString(
				"label_exportfilesdir")), g);
		g.weightx = 1.0;
		g.fill = GridBagConstraints.HORIZONTAL;
		panel.add(fileNameText, g);

		g.weightx = 0;
		g.fill = GridBagConstraints.NONE;
		g.gridwidth = GridBagConstraints.REMAINDER;
		g.anchor = GridBagConstraints.WEST;
		panel.add(fileNameChooseButton, g);

		// gridx 1 with gridwidth 1 puts the checkbox in the text field's column, below the first
		// row that REMAINDER ended.
		g.gridx = 2;
		g.gridx = 1;
		g.gridwidth = 1;
		panel.add(orgCheck, g);

		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return panel;
	}

	public ExportPositionPanel() {

		super(I18N_2.instance().getString("label_exportfiles"), I18N_2.instance()
				.getString("label_exportdescription"));

		// The button and checkbox must exist before createContentPane and installListener run,
		// because both use them.
		fileNameChooseButton = new JButton(I18N_2.instance().getString(
				"button_selectdir"));

		orgCheck = new JCheckBox(I18N_2.instance().getString(
				"checkbox_exportorgdata"));

		add(createContentPane(), BorderLayout.CENTER);

		installListener();
	}

	/**
	 * This listener is registered only on the choose button. The chosen path gets ".jar" appended
	 * when missing; for example, /tmp/out becomes /tmp/out.jar. The check is case-sensitive, so
	 * OUT.JAR becomes OUT.JAR.jar.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		JFileChooser fchooser = new JFileChooser();
		fchooser.setDialogType(JFileChooser.SAVE_DIALOG);
		ExtFilter extFilter = new ExtFilter("jar", "jar 文件");
		fchooser.setDialogTitle(I18N_2.instance().getString("dialog_title"));
		fchooser.setFileFilter(extFilter);
		if (fchooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			String path = fchooser.getSelectedFile().getAbsolutePath();
			if (!path.endsWith(".jar")) {
				path = path + ".jar";
			}
			// Setting the text fires the document listener, which stores the path under
			// "exportFile".
			fileNameText.setText(path);
		}
	}

	public boolean canMoveForward() {
		return getDataModel().hasValue("exportFile");
	}

	public boolean forward() {
		File f = new File((String) getDataModel().getValue("exportFile"));
		if (f.isDirectory()) {
			JOptionPane.showMessageDialog(this, I18N_2.instance().getString(
					"msg_cant_export_todir"));
			return false;
		} else if (f.exists()) {
			// The default confirm dialog offers Yes, No and Cancel; OK_OPTION has the same value
			// as YES_OPTION, so only Yes goes on to generate.
			if (JOptionPane
			.showConfirmDialog(this, I18N_2.instance().getString(
					"msg_file") +  f.getAbsolutePath()
					+ I18N_2.instance()
							.getString("msg_overwrite_comfirm"))
					!= JOptionPane.OK_OPTION) {
				return false;
			} else {
				return new PackGenerater(getDataModel()).generate();
			}
		} else {
			return new PackGenerater(getDataModel()).generate();

		}
	}

	/**
	 * Whitespace-only text removes "exportFile", which disables moving forward.
	 */
	public void changedUpdate(DocumentEvent event) {
		String temp = fileNameText.getText().trim();
		if (temp.length() == 0) {
			getDataModel().removeValue("exportFile");
		} else {
			getDataModel().setValue("exportFile", temp);
		}
	}

	public void insertUpdate(DocumentEvent event) {
		changedUpdate(event);
	}

	public void removeUpdate(DocumentEvent event) {
		changedUpdate(event);
	}
}
