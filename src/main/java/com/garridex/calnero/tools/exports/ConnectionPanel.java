/*
 * A wizard step that asks for the workflow install directory and keeps its trimmed text in the
 * shared data model under "connetion.flowdir", which is also what enables the Next button. When
 * attached to a window it records that window under "frame" and fills the field with the parent of
 * the working directory. On forward it opens flowserver/workflowproperty.xml under that directory
 * through ConfigReader and looks up the process-definition server over RMI. It then checks that
 * the server's version matches the client's, connects DBProxy to the database URL from the same
 * file, and stores the model list under "models.all".
 */
package com.garridex.calnero.tools.exports;

import com.garridex.calnero.process.processdefinitionserver.RmiPDServerInf;
import com.garridex.calnero.tools.helper.CheckVersion;
import com.garridex.calnero.tools.helper.ConfigReader;
import com.garridex.calnero.tools.helper.DBProxy;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.tools.wizard.DataCollectionModel;
import com.garridex.calnero.tools.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class ConnectionPanel extends WizardPanel implements
		DocumentListener {

	/**
	 * Holds the directory text; every edit is copied into the data model by the document listener
	 * methods below.
	 */
	private JTextField workflowDirText = new JTextField();

	private JLabel workflowDirLabel = new JLabel(I18N_2
			.instance().getString("export_label_flowinstalldir"));

	private JButton workflowDirChooseButton = new JButton(
			I18N_2.instance().getString("button_browse"));

	private void installListener() {
		// Registering the panel as listener means programmatic setText calls, from the chooser or
		// from addNotify, update the model the same way as typing does.
		workflowDirText.getDocument().addDocumentListener(this);

		workflowDirChooseButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				JFileChooser fchooser = new JFileChooser();
				// Only directories can be picked, because forward treats the value as a base
				// directory and appends flowserver/workflowproperty.xml to it.
				fchooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if (fchooser.showOpenDialog(ConnectionPanel.this) == JFileChooser.APPROVE_OPTION) {
					workflowDirText.setText(fchooser.getSelectedFile()
							.getAbsolutePath());
				}
			}
		});
	}

	private JPanel createContentPane() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();

		g.insets.top = 10;
		g.insets.left = 10;
		// The label is right-aligned, the field takes all extra width because of weightx 1.0, and
		// the button ends the row because of REMAINDER.
		g.anchor = GridBagConstraints.EAST;
		panel.add(workflowDirLabel, g);

		g.anchor = GridBagConstraints.WEST;
		g.insets.left = 5;
		g.weightx = 1.0;
		g.fill = GridBagConstraints.HORIZONTAL;
		panel.add(workflowDirText, g);

		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(workflowDirChooseButton, g);
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return panel;
	}

	/**
	 * The enclosing Window can only be found once the panel is in a displayable hierarchy, which
	 * is why this runs here rather than in the constructor.
	 */
	public void addNotify() {
		super.addNotify();
		getDataModel().setValue("frame",
				SwingUtilities.getAncestorOfClass(Window.class, this));
		// 功能目录的默认值
		try {
			// Resolves ".." against the working directory; for example, /opt/app/bin becomes
			// /opt/app. If resolving fails, the field keeps its current text.
			workflowDirText.setText(new File("..").getCanonicalPath());
		} catch (Exception e) {
		}
	}

	public ConnectionPanel() {
		super(I18N_2.instance().getString("label_locationinfo"), I18N_2.instance()
				.getString("export_label_infodetail"));
		add(createContentPane(), BorderLayout.CENTER);

		installListener();
	}

	/**
	 * Whitespace-only text removes the key rather than storing an empty string, so canMoveForward
	 * stays false until a real path is entered.
	 */
	public void changedUpdate(DocumentEvent event) {
		Document document = event.getDocument();
		DataCollectionModel model = getDataModel();
		
		if (document == workflowDirText.getDocument()) {
			String temp = workflowDirText.getText().trim();
			if (temp.length() == 0) {
				model.removeValue("connetion.flowdir");

			} else {
				model.setValue("connetion.flowdir", temp);
			}
		}
	}

	/**
	 * Inserts and removals are handled exactly like attribute changes: the whole text is re-read
	 * each time.
	 */
	public void insertUpdate(DocumentEvent event) {
		changedUpdate(event);
	}

	public void removeUpdate(DocumentEvent event) {
		changedUpdate(event);
	}

	public boolean canMoveForward() {
		DataCollectionModel model = getDataModel();
		return model.hasValue("connetion.flowdir");
	}

	/**
	 * Returning false keeps the wizard on this page. The steps run in a fixed order: the config
	 * file is read, the server version is checked, the database is connected, and then the models
	 * are loaded.
	 */
	public boolean forward() {

		DataCollectionModel model = getDataModel();

		try {
			// For a flowdir of /opt/app this opens /opt/app/flowserver/workflowproperty.xml. It is
			// opened first because the URL getters below are called on the same ConfigReader
			// singleton.
			ConfigReader.instance().openFile(
					new File((String) model.getValue("connetion.flowdir"),
							"flowserver/workflowproperty.xml"));
			// 从配置文件里取服务器地址
			String pdRmiUrl = ConfigReader.instance().getPDRmiUrl();

			// Naming.lookup throws MalformedURLException for a bad URL and NotBoundException when
			// nothing is bound under that name; both are caught below.
			RmiPDServerInf cl = (RmiPDServerInf) Naming
					.lookup(pdRmiUrl);
			String versionOfServer = cl.getVersionName();

			CheckVersion versionOfImporter = new CheckVersion();// 客户端版本
			String versionOfClient = versionOfImporter.getVersionName();

			// The comparison ignores case. On a mismatch the user is informed and the JVM exits,
			// so the following return is never reached.
			if (!versionOfServer.equalsIgnoreCase(versionOfClient)) {
				JOptionPane.showMessageDialog(this, I18N_2.instance()
						.getString("I18N.1"), I18N_2.instance().getString(
						"I18N.2"), JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);
				return false;

			}

			// 从文件里取数据库服务器的URL
			model.setValue("connetion.dburl", ConfigReader.instance().getDbrmiUrl());
			// 连接数据库
			if (!DBProxy.isntance().createConnection(
					(String) model.getValue("connetion.dburl"))) {
				// The failure message names the database URL that was tried and stays on this
				// page.
				JOptionPane
						.showMessageDialog(this, I18N_2.instance().getString(
								"dbconnect_failed")
								+ ":"
								+ model.getValue("connetion.dburl") + "\n"
								+ I18N_2.instance().getString("msg_start_server"));
				return false;
			}
		} catch (HeadlessException e) {
			e.printStackTrace();
			return false;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (NotBoundException e) {
			e.printStackTrace();
			return false;
		}

		try {
			// Loading the models is kept apart from the checks above: if it fails, the trace is
			// printed but forward still returns true and "models.all" is left unset.
			model.setValue("models.all", DBProxy.isntance().getModels());
		} catch (Exception e) {

			e.printStackTrace();
		}
		return true;
	}

}
