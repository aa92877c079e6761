/*
 * Shows a modal Swing dialog that logs in to an FTP server through an FTPConnection, lists remote
 * directories in a table and lets the user pick a remote directory or file path. Each static
 * showDialog builds a dialog and applies the optional filename, filter list and start path;
 * showRemoteFileDialog then logs in, changes to the start directory and lists it, and setVisible
 * blocks until OK, cancel, a double click or closing the window disposes the dialog. getFilename
 * then builds the result from the filename field and workingDirectory. Every listing goes through
 * dir(), parserString and loadTable, and table selection keeps the filename field and status bar
 * in step. The static title and okname are read while the dialog is built and reset to empty when
 * it closes.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * RemoteFileDialog choose a target file or directory from remote server. <br>
 * 
 */

public class RemoteFileDialog extends JDialog implements ActionListener,
		MouseListener, ListSelectionListener, KeyListener {

	/** Dialog mode for RemoteFileDialog.showDialog(): directories only. */
	public final static int SHOW_DIRECTORY_DIALOG = 0;
	/** Dialog mode for RemoteFileDialog.showDialog(): directories and files. */
	public final static int SHOW_FILE_DIALOG = 1;

	/**
	 * One connection per dialog: login() opens it, every listing and directory change goes through
	 * it, and OK, cancel and window closing disconnect it after dispose().
	 */
	private FTPConnection connection = new FTPConnection(); // the connection
	// that will be used to transfer info between applications.

	private JButton upBtn = new JButton(new ImageIcon(this.getClass()
			.getClassLoader().getResource("images/upfolder.gif")));
	private JButton backBtn = new JButton(new ImageIcon(this.getClass()
			.getClassLoader().getResource("images/backfolder.gif")));
	private JButton newBtn = new JButton(new ImageIcon(this.getClass()
			.getClassLoader().getResource("images/newfolder.gif")));
	private JPanel buttonPanel = new JPanel();
	private JButton okBtn = new JButton();
	private JButton cancelBtn = new JButton();
	private JLabel filenameLbl = new JLabel();
	private JTextField filename = new JTextField();
	private JLabel filetypeLbl = new JLabel();

	/** Combo box with the supported filetypes. */
	private JComboBox filetype = new JComboBox(new String[] {
			"*.fpx(" + I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.103") + ")",
			"*.java(Java" + I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.91") + ")",
			"*.jsp(JSP" + I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.91") + ")",
			"*.*(" + I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.104") + ")" });
	private JPanel mainPanel = null;
	private JScrollPane tableScroller = new JScrollPane();
	private JTable table = new JTable();
	private RemoteFileTableModel tableModel = null;
	private JLabel labStatusBar = new JLabel("");
	private TitledBorder titledBorder1;
	private JPanel topPanel = new JPanel();
	private JComboBox visitedPaths = new JComboBox();
	private JLabel directoryLabel = new JLabel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Both counts are recomputed by loadTable on every listing and read by updateStatus for the
	 * status bar text.
	 */
	private int dirCount; // number of directories displayed
	private int fileCount; // number of regular files displayed
	/**
	 * Starts at "/" unless setWorkingDirectory ran before showing; after each successful change it
	 * holds the directory the server reports, and it is joined with names in getFilename, the
	 * click handlers and dir().
	 */
	private String workingDirectory = "/"; // current working directory
	/**
	 * Each successful changeDirectory appends the new directory, so the last entry is normally the
	 * current one; goBack pops from the end.
	 */
	private ArrayList historyList = new ArrayList();
	
	/**
	 * Connection parameters are stored by showRemoteFileDialog just before login() reads them.
	 */
	private String ftpsite = "";
	private String username = "";
	private String password = "";
	/**
	 * Mode chosen by showDialog; in SHOW_DIRECTORY_DIALOG regular files are dropped from the table
	 * and the field holds a full directory path.
	 */
	private int type = SHOW_DIRECTORY_DIALOG;
	
	/**
	 * Read only in jbInit, so they must be set before a dialog is constructed; OK, cancel and
	 * window closing reset them to "" so the next dialog uses its defaults.
	 */
	public static String title = "";
	public static String okname = "";
	/**
	 * Creates new form RemoteFileDialog
	 */
	public RemoteFileDialog(java.awt.Frame comp) {
		super(comp);
		try {
			// A failure while building the form is only printed, so the dialog object is still
			// returned to the caller.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a modal remote file dialog to the user and blocks until a file has
	 * been selected or the dialog is cancelled.
	 * 
	 * @param comp
	 *            Frame The Frame from which the dialog is displayed.
	 * @param mode
	 *            int if mode is set as SHOW_DIRECTORY_DIALOG, the dialog only
	 *            displays directory. If mode is set as SHOW_FILE_DIALOG, the
	 *            dialog displays directory and file.
	 */
	static public String showDialog(java.awt.Frame comp, String ftpsite,
			String username, String password, String[] items, int mode) {
		// The filter must be set before showRemoteFileDialog, because that call lists the
		// directory at once and loadTable reads the selected filter.
		RemoteFileDialog remoteFileDialog = new RemoteFileDialog(comp);
		remoteFileDialog.setFileType(items);
		remoteFileDialog.showRemoteFileDialog(ftpsite, username, password, mode);
		// Runs only after the modal dialog is gone; if login or the first listing failed, the
		// dialog was never shown and the field was cleared, so "" comes back.
		return remoteFileDialog.getFilename();
	}

	static public String showDialog(java.awt.Frame comp, String ftpsite,
			String username, String password, String filename, String[] items,
			int mode) {
		RemoteFileDialog remoteFileDialog = new RemoteFileDialog(comp);
		// The preset name shows in the field and is returned unchanged if the user accepts at
		// once.
		remoteFileDialog.setFilename(filename);
		remoteFileDialog.setFileType(items);
		remoteFileDialog.showRemoteFileDialog(ftpsite, username, password, mode);
		return remoteFileDialog.getFilename();
	}

	static public String showDialog(java.awt.Frame comp, String ftpsite,
			String username, String password, String filename, String initPath,
			String[] items, int mode) {
		RemoteFileDialog remoteFileDialog = new RemoteFileDialog(comp);
		remoteFileDialog.setFilename(filename);
		remoteFileDialog.setFileType(items);
		// Has to come before showRemoteFileDialog, which changes to workingDirectory before the
		// first listing.
		remoteFileDialog.setWorkingDirectory(initPath);
		remoteFileDialog.showRemoteFileDialog(ftpsite, username, password, mode);
		return remoteFileDialog.getFilename();
	}

	// Display the RemoteFileDialog.
	private void showRemoteFileDialog(String ftpsite, String username,
			String password, int type) {
		this.ftpsite = ftpsite;
		this.username = username;
		this.password = password;
		this.type = type;
		
		// In directory mode the field label is switched, since the field will hold a directory
		// path instead of a file name.
		if (this.type == SHOW_DIRECTORY_DIALOG) { // if show directory dialog,
			// label the field as a directory
			filenameLbl.setText(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.105"));
		}
		
		//First, login
		try {
			// A false login result and an IOException show the same message, while an unknown host
			// gets its own; every failure clears the field and returns without showing the dialog.
			if (!login()) {
				JOptionPane
						.showMessageDialog(FormDesigner.getMainFrame(),
								I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.106") +"!",
								I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.0")+"!",
								JOptionPane.ERROR_MESSAGE);
				this.filename.setText("");
				return;
			}
		} catch (java.net.UnknownHostException unknowex) {
			JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
					I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.107")+"!",
					I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.0")+"!",
					JOptionPane.ERROR_MESSAGE);
			this.filename.setText("");
			return;
		} catch (IOException ex) {
			JOptionPane
					.showMessageDialog(FormDesigner.getMainFrame(),
							I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.106")+"!",
							I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.0")+"!",
							JOptionPane.ERROR_MESSAGE);
			this.filename.setText("");
			return;
		}
		// changeDirectory updates workingDirectory, the path combo and history only if the server
		// accepts the change, and dir() then lists the connection's current directory.
		try {
			//Second, change the working directory
			changeDirectory(workingDirectory);
			
			// Finally, list the directory
			dir();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
					I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.108")+"!",
					I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.0")+"!",
					JOptionPane.ERROR_MESSAGE);
			this.filename.setText("");
			return;
		}
		
		// Centers a 510x310 dialog: on a 1280x1024 screen it lands at ((1280-510)/2, (1024-310)/2)
		// = (385, 357).
		this.setSize(510, 310);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

		setLocation((d.width - this.getSize().width) / 2,
				(d.height - this.getSize().height) / 2); // center the dialog

		// Being modal, setVisible blocks here until dispose() runs, which is what lets showDialog
		// read the result right after.
		this.setModal(true);
		this.setVisible(true);
	}

	/**
	 * Returns the File selected in this RemoteFileDialog.
	 */
	public String getFilename() {
		// An empty field always yields "". In directory mode the text is returned as is, since the
		// click handlers already put a full path there; in file mode it is joined to
		// workingDirectory, so "/pub" and "a.fpx" give "/pub/a.fpx", and "/" and "a.fpx" give
		// "/a.fpx".
		if (filename.getText().length() == 0) {
			return "";
		} else {
			if (this.type == SHOW_DIRECTORY_DIALOG) {
				return filename.getText();
			} else {
				if (workingDirectory.endsWith("/"))
					return workingDirectory.concat(filename.getText());
				else
					return workingDirectory.concat("/").concat(
							filename.getText());
			}
		}
	}

	//Sets the filename for this RemoteFileDialog. 
	protected void setFilename(String file) {
		filename.setText(file);
	}
	
	/**
	 * A null array keeps the four default filter entries built in the field initializer.
	 */
	protected void setFileType(String[] items) {
		if (items == null)
			return;
		filetype.setModel(new DefaultComboBoxModel(items));
	}
	/**
	 * Called from within the constructor to initialize the form.
	 */
	private void jbInit() throws Exception {
		// The overridden insets give the table area a 10 pixel margin on the left and right.
		mainPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(0, 10, 0, 10);
			}
		};
		titledBorder1 = new TitledBorder("");
		// Closing the window acts like cancel: clearing the field makes getFilename return "", and
		// the statics are reset before dispose and disconnect.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				filename.setText("");
				title = "";
				okname = "";
				dispose();
				connection.disconnect();
			}
		});
		setTitle(title);
		// An empty okname falls back to the localized default label.
		if (okname.equals(""))
			okBtn.setText(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.109"));
		else
			okBtn.setText(okname);
		okBtn.addActionListener(this);
		cancelBtn.setText(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.110"));
		cancelBtn.addActionListener(this);
		mainPanel.setLayout(borderLayout1);
		// Only the preferred 22x22 size is given to the back and new buttons; the up button also
		// gets a 79x22 minimum and maximum.
		upBtn.setMaximumSize(new java.awt.Dimension(79, 22));
		upBtn.setMinimumSize(new java.awt.Dimension(79, 22));
		upBtn.setPreferredSize(new java.awt.Dimension(22, 22));
		upBtn.setToolTipText(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.111"));
		upBtn.addActionListener(this);
		directoryLabel.setText(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.92"));
		topPanel.setLayout(gridBagLayout1);
		backBtn.setPreferredSize(new java.awt.Dimension(22, 22));
		backBtn.setToolTipText(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.112"));
		backBtn.addActionListener(this);
		newBtn.setPreferredSize(new java.awt.Dimension(22, 22));
		newBtn.setToolTipText(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.113"));
		newBtn.addActionListener(this);
		labStatusBar.setBorder(titledBorder1);
		labStatusBar.setPreferredSize(new java.awt.Dimension(36, 22));
		filenameLbl.setText(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.114"));
		filetypeLbl.setText(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.115"));
		buttonPanel.setLayout(gridBagLayout2);
		getContentPane().add(topPanel, java.awt.BorderLayout.NORTH);
		topPanel.add(directoryLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 20, 11, 5), 0, 0));
		topPanel.add(visitedPaths, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 5, 0), 0, 0));
		topPanel.add(upBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						5, 0, 5, 0), 0, 0));
		topPanel.add(backBtn, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
		buttonPanel.add(filenameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 2, 0), 0, 0));
		buttonPanel.add(filename, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 2, 0), 0, 0));
		buttonPanel.add(okBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 5, 2, 10), 0, 0));
		buttonPanel.add(filetypeLbl, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 10, 11, 0), 0, 0));
		buttonPanel.add(cancelBtn, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(2, 5, 5, 10), 0, 0));
		buttonPanel.add(filetype, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 5, 0, 0), 0, 0));
		tableModel = new RemoteFileTableModel();
		table = new JTable(tableModel);
		table.setShowGrid(false);
		// With auto resize off, the preferred widths set below hold and the scroll pane scrolls
		// sideways.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // keep the column
		// widths, scroll horizontally instead
		table.setDefaultRenderer(tableModel.getColumnClass(0),
				new RemoteFileCellRenderer());
		table.setDefaultRenderer(tableModel.getColumnClass(1),
				new NumberCellRenderer());
		table.setDefaultRenderer(tableModel.getColumnClass(2),
				new NumberCellRenderer());
		// Columns are looked up by their localized header text, so these keys must give the same
		// names the table model reports; JTable.getColumn throws IllegalArgumentException for an
		// unknown name.
		table.getColumn(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.73")).setPreferredWidth(150);
		table.getColumn(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.74")).setPreferredWidth(100);
		table.getColumn(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.75")).setPreferredWidth(100);
		table.getColumn(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.116")).setPreferredWidth(60);
		table.getColumn(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.117")).setPreferredWidth(60);
		table.setSelectionBackground(Color.blue);
		table.setSelectionForeground(Color.white);
		table.addMouseListener(this);
		table.getSelectionModel().addListSelectionListener(this);
		// One renderer instance draws every header, so the pressed and selected column state that
		// HeaderListener sets on it is shared by all columns.
		SortButtonRenderer renderer = new SortButtonRenderer();
		TableColumnModel model = table.getColumnModel();
		int n = tableModel.getColumnCount();
		for (int i = 0; i < n; i++) {
			model.getColumn(i).setHeaderRenderer(renderer);
		}
		table.getTableHeader().addMouseListener(new HeaderListener(table.getTableHeader(), renderer));
		this.getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);
		mainPanel.add(tableScroller, java.awt.BorderLayout.CENTER);
		mainPanel.add(labStatusBar, java.awt.BorderLayout.SOUTH);
		tableScroller.getViewport().add(table, null);
		tableScroller.getViewport().setBackground(Color.white);

		topPanel.add(newBtn, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 10), 0, 0));
		// The same dialog listens to the path combo; updateVisitedPaths detaches it while it edits
		// the items.
		visitedPaths.setRenderer(new DriverCellRenderer(1));
		visitedPaths.addActionListener(this);
		visitedPaths.setToolTipText(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.118"));
		filetype.addActionListener(this);

	}
	
	//Add the data in the jtable
	private void loadTable(Vector data) {
		// RemoteFile's natural order sorts first; directories are then inserted at index dirCount
		// so they stay at the front in sorted order, and matching files are appended after them.
		// For [a.java, dirB, c.fpx, dirD] with the *.fpx filter in file mode the table gets [dirB,
		// dirD, c.fpx], dirCount 2, fileCount 1; in directory mode every file is dropped and
		// fileCount stays 0.
		Collections.sort(data);
		Vector sortedList = new Vector(data.size());
		dirCount = 0;
		fileCount = 0;
		for (int i = 0; i < data.size(); i++) {
			RemoteFile rf = (RemoteFile) data.elementAt(i);
			if (rf.isDirectory()) {
				sortedList.insertElementAt(rf, dirCount);
				dirCount++;
			} else {
				if (type == SHOW_FILE_DIALOG) {
						if (isRequestFiletype(rf)) {
							sortedList.addElement(rf);
							fileCount++;
						}
				}
			}
		}
		// Selection is cleared because old row indexes would point into the new data; updateStatus
		// then redraws the counts.
		tableModel.setData(sortedList);
		table.setModel(tableModel);
		table.clearSelection();
		table.revalidate();
		table.repaint();
		updateStatus();
	}

	/**
	 * The local variable named type hides the mode field here and holds the selected combo text,
	 * read again for every file.
	 */
	private boolean isRequestFiletype(RemoteFile rf) {
		String type = (String) filetype.getSelectedItem();
		
		Object[] typeArray = parseFiletype(type);
		for (int i = 0; i < typeArray.length; i++) {
			// Any selected entry starting with "*.*" accepts every file, as long as parsing
			// produced at least one suffix.
			if (type.startsWith("*.*")) {
				return true;
			}
			// A case-sensitive suffix test: "Form.fpx" matches "fpx" but "FORM.FPX" does not.
			if (rf.getName().endsWith((String)typeArray[i]))
				return true;
		}
		return false;
	}
	
	//format: *.fpx(xx),*.java(xxx),*.jsp
	private Object[] parseFiletype(String filetype) {
		// Splits on commas and keeps only tokens starting with "*": "*.*..." gives "*.*",
		// "*.java(Java ...)" gives "java" (the text between the dot and the parenthesis), and
		// "*.jsp" gives "jsp". So "*.fpx(x),*.jsp" yields ["fpx", "jsp"] and a token without a
		// leading star adds nothing.
		StringTokenizer st = new StringTokenizer(filetype, ",");
		Vector v = new Vector();
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			
			if (token.length() > 1) {
				if (token.charAt(0) == '*' && token.charAt(1) == '.' && token.charAt(2) =='*') {
					v.add("*.*");
				} else if (token.charAt(0) == '*' && (token.indexOf("(") > 0)) {
					v.add(token.substring(2, token.indexOf("(")));
				} else if (token.charAt(0) == '*') {
					v.add(token.substring(2));
				}
			}
		}
		return v.toArray();
	}
	// change the working directory to the given path
	private void changeDirectory(String workingDirectory) throws IOException,
			java.net.UnknownHostException {
		// The directory the server reports replaces the requested one, so ".." or a bare folder
		// name turns into an absolute path before it is stored, shown in the combo and pushed onto
		// history.
		if (connection.changeDirectory(workingDirectory)) {
			this.workingDirectory = connection.getCurrentDirectory();
			updateVisitedPaths();
			historyList.add(new String(this.workingDirectory));
		}
	}

	// go back to the prior path
	private void goBack() {
		// The last history entry is the current directory, so it is dropped first and the new last
		// entry is visited; with history ["/", "/pub", "/pub/x"] it goes to "/pub". With only one
		// entry, it is removed and nothing moves.
		if (historyList.size() == 0) {
			return;
		}
		historyList.remove(historyList.size() - 1);
		if (historyList.size() == 0) {
			return;
		}
		String path = (String) historyList.get(historyList.size() - 1);
		try {
			// The connection is called directly instead of changeDirectory so the revisited path
			// is not pushed onto history again; the listing is refreshed even if the server
			// refuses the change.
			if (connection.changeDirectory(path)) {
				workingDirectory = connection.getCurrentDirectory();
				updateVisitedPaths();
			}
			dir();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// create a new folder
	private boolean makeNewDirectory() {
		String folder = JOptionPane.showInputDialog(this, I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.119"), I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.120"),
				JOptionPane.INFORMATION_MESSAGE);
		// Cancel returns null and blank input is rejected; otherwise the untrimmed name is sent to
		// the server.
		if (folder == null || folder.trim().length() == 0) {
			return false;

		}
		try {
			// The caller ignores this result and relists either way, so a refused creation just
			// leaves the listing as it was.
			return connection.makeDirectory(folder);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	// connect to the server and login
	private boolean login() throws IOException, java.net.UnknownHostException {
		// Connect
		if (connection.connect(ftpsite)) {
			// Login
			return connection.login(username, password);
		}
		// Reached only when connecting fails; otherwise the login result decides.
		return false;
	}

	// Display the directory structure
	private void dir() throws IOException, java.net.UnknownHostException {
		// The raw listing text from the server is turned into RemoteFile objects line by line by
		// parserString.
		String s = connection.list();
		Vector v = parserString(s);
		
			//download the status file from server;
			String statusFile = null;
			// Joins the status file name to workingDirectory with exactly one slash, as
			// getFilename does.
			if (workingDirectory.endsWith("/"))
				statusFile = workingDirectory.concat("checkstatus.txt");
			else 
				statusFile = workingDirectory.concat("/checkstatus.txt");
			// The status file is copied into CheckUtil.LOCALPATH before the parsed list is passed
			// through CheckUtil.fiterFileList and loaded into the table.
			connection.downloadFile(statusFile, new java.io.File(CheckUtil.LOCALPATH, "checkstatus.txt").getPath()); //will create a temp file in cache
		loadTable(CheckUtil.fiterFileList(v));
	}
	
	// Parse the string returned by the server and create the RemoteFile array
	public Vector parserString(String s) throws IOException {
		// Lines the RemoteFile constructor rejects with IllegalArgumentException are skipped
		// silently, and any entry named checkstatus.txt in any letter case is left out so it never
		// shows in the table.
		Vector list = new Vector();
		BufferedReader reader = null;
		String line = "";
		try {
			reader = new BufferedReader(new StringReader(s));
			while ((line = reader.readLine()) != null) {
			try {
			    RemoteFile rf = new RemoteFile(line);
			    if (!rf.getName().equalsIgnoreCase("checkstatus.txt"))
			    	list.addElement(rf);
					} catch (IllegalArgumentException e) {
			}
		}
		return list;
		} finally {
			// The finally block closes the reader whether parsing finished or an IOException
			// escaped.
			if (reader != null)
				reader.close();
		}
	}


	// get the file selected
	private RemoteFile getSelectedFile() {
		// getSelectedRow returns -1 with no selection, which gives null here.
		int selectedRow = table.getSelectedRow();
		if (selectedRow >= 0)
			return tableModel.getFileAt(selectedRow);
		else
			return null;
	}

	// get the files selected
	private RemoteFile[] getSelectedFiles() {
		// With no selection JTable gives an empty array, so the result is empty; rows are mapped
		// to model entries by their index.
		int[] selectedRows = table.getSelectedRows();
		if (selectedRows == null)
			return null;
		RemoteFile[] selectedFiles = new RemoteFile[selectedRows.length];
		for (int i = 0; i < selectedRows.length; i++) {
			selectedFiles[i] = tableModel.getFileAt(selectedRows[i]);
		}
		return selectedFiles;
	}

	/**
	 * Handles ActionEvent on this RemoteFileDialog.
	 */
	public void actionPerformed(ActionEvent evt) {
		// Every navigation branch relists through dir() after moving, and any exception is only
		// printed, so the dialog stays open.
		try {
			if (evt.getSource() == upBtn) { // back to the parent's directory
				changeDirectory("..");
				dir();
			} else if (evt.getSource() == backBtn) { // go back to the prior
				// path
				goBack();
			} else if (evt.getSource() == newBtn) // create a new folder
			{
				makeNewDirectory();
				dir();
			} else if (evt.getSource() == visitedPaths) { // go to the selected
				// path
				String path = (String) visitedPaths.getSelectedItem();
				changeDirectory(path);
				dir();
			} else if (evt.getSource() == filetype) {
				dir();
			} else if (evt.getSource() == okBtn) // accept the selected file
			{
				// A non-empty field closes the dialog and leaves its text for getFilename; an
				// empty one shows a notice, refocuses the field and keeps the dialog open.
				if (!filename.getText().equalsIgnoreCase("") && filename.getText() != null) {
					title = "";
					okname = "";
					this.dispose();
					connection.disconnect();
				} else {
					JOptionPane.showMessageDialog(this, I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.121"), I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.122"), JOptionPane.INFORMATION_MESSAGE);
					filename.setFocusable(true);
					filename.requestFocus();
					title = "";
					okname = "";
				}
			} else if (evt.getSource() == cancelBtn) {
				// Clearing the field before dispose makes the waiting showDialog return "".
				title = "";
				okname = "";
				filename.setText("");
				this.dispose();
				connection.disconnect();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Not implemented.
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * Not implemented.
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Not implemented.
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Not implemented.
	 */
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Handles MouseEvent on this RemoteFileDialog.
	 */
	public void mouseClicked(MouseEvent evt) {
		// A plain right click goes to rightClicked, a double click to doubleClicked, and a single
		// click copies the selection into the field: a file's bare name, or in directory mode a
		// directory's full path joined to workingDirectory; a directory clicked in file mode
		// leaves the field alone.
		if (evt.getSource() == table) {
			if (evt.getModifiers() == InputEvent.BUTTON3_MASK) {
				rightClicked(evt);
			} else if (evt.getClickCount() == 2) {
				doubleClicked();
			} else if (evt.getClickCount() == 1) {
				if (!this.getSelectedFile().isDirectory()) {
					String selectFilename =
						this.getSelectedFile().getName();
				filename.setText(selectFilename);
				} else {
					if (this.type == SHOW_DIRECTORY_DIALOG) {
						String selectFilename =
									this.getSelectedFile().getName();
						String dir = "";
						if ((this.workingDirectory).endsWith("/"))
							dir = this.workingDirectory.concat(selectFilename);
						else 
							dir = this.workingDirectory.concat("/").concat(selectFilename);
						filename.setText(dir);
					}
				}
			}
		} else if (evt.getSource() instanceof JScrollPane) {
			// On the scroll pane only a right click is handled; other clicks there do nothing.
			if (evt.getModifiers() == InputEvent.BUTTON3_MASK) {
				rightClicked(evt);
			}
		}

	}

	/**
	 * Called for right clicks on the table or scroll pane; its body is empty, so they do nothing.
	 */
	public void rightClicked(MouseEvent evt) {
	}

	// change to the selected directory or the select the selected file and
	// close the RemoteFileDialog
	private void doubleClicked() {
		try {
			RemoteFile selectedFile = getSelectedFile();
			// Directories are entered by their bare name, which the server resolves against its
			// current directory; a file accepts the dialog if the field is non-empty, as the OK
			// button does.
			if (selectedFile.isDirectory()) {
				changeDirectory(String.valueOf(selectedFile.getName()));
				dir();
			} else {
				if (!filename.getText().equalsIgnoreCase("") && filename.getText() != null) {
					this.dispose();
					connection.disconnect();
				} else {
					JOptionPane.showMessageDialog(this, I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.121"), I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.122"), JOptionPane.INFORMATION_MESSAGE);
					filename.setFocusable(true);
					filename.requestFocus();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Clear all files in table
	private void clearAll() {
		// Empties the model and redraws without changing dirCount or fileCount.
		tableModel.setData(new Vector());
		table.revalidate();
		table.repaint();
	}

	// update the status bar of the RemoteFileDialog
	public void valueChanged(ListSelectionEvent evt) {
		// Also fires for keyboard selection changes, so updateStatus keeps the field in step with
		// arrow-key moves as well as clicks.
		updateStatus();
	}

	// set the working directory
	public void setWorkingDirectory(String dir) {
		// Takes effect only before showRemoteFileDialog, which changes to this path; later
		// directory changes overwrite it.
		workingDirectory = dir;
	}

	/**
	 * Not implemented.
	 */
	public void keyPressed(KeyEvent e) {

	}

	/**
	 * Not implemented.
	 */
	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Not implemented.
	 */
	public void keyReleased(KeyEvent e) {

	}

	// synchronize the visited paths with the combo box
	private void updateVisitedPaths() {
		if (workingDirectory == null)
			return;
		// Without detaching the listener, addItem and setSelectedItem would fire actionPerformed,
		// which would change directory and relist again from inside changeDirectory.
		visitedPaths.removeActionListener(this);
		boolean addToVisitedPaths = true;
		// Exact string comparison, so "/pub" and "/pub/" would become two separate entries.
		for (int i = 0; i < visitedPaths.getItemCount(); i++) {
			String path = (String) visitedPaths.getItemAt(i);
			if (path.equals(workingDirectory)) {
				addToVisitedPaths = false;
				break;
			}
		}
		if (addToVisitedPaths)
			visitedPaths.addItem(workingDirectory);
		visitedPaths.setSelectedItem(workingDirectory);
		visitedPaths.addActionListener(this);
	}

	// update the status bar of the RemoteFileDialog
	private void updateStatus() {
		// Begins with the total row count, then adds either selection details or a directory/file
		// breakdown; with 3 directories and 2 files shown it reports 5 in all.
		String status = I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.145") + String.valueOf(new StringBuffer(String
				.valueOf(String.valueOf(dirCount + fileCount)))
				.append(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.81")+". "));
		if (table.getSelectedRowCount() > 0) {
			RemoteFile[] selectedFiles = this.getSelectedFiles();
			
			// The field follows the first selected row, with the same file/directory rules as a
			// single click.
			if (!this.getSelectedFile().isDirectory()) {
					String selectFilename = this.getSelectedFile().getName();
				filename.setText(selectFilename);
			} else {
				if (this.type == SHOW_DIRECTORY_DIALOG) {
					String selectFilename = this.getSelectedFile().getName();
					String dir = "";
					if ((this.workingDirectory).endsWith("/"))
						dir = this.workingDirectory.concat(selectFilename);
					else 
						dir = this.workingDirectory.concat("/").concat(selectFilename);
					filename.setText(dir);
				}
			}
			
			status = 
				status
					+ String.valueOf(String
						.valueOf(String.valueOf(selectedFiles.length).concat(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.82")+". ")));

			// Sums getSize over all selected rows: two selected files of 100 and 250 give 350 in
			// the status text.
			long selectedFilesSize = 0L;
			for (int i = 0; i < selectedFiles.length; i++) {
				selectedFilesSize = selectedFilesSize
						+ selectedFiles[i].getSize();
			}
			status =
				status
					+ String.valueOf(String.valueOf(new StringBuffer("(")
						.append(selectedFilesSize)
						.append(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.31")+".)")));
		} else {
			// With nothing selected, the counts from the last loadTable are shown separately, e.g.
			// (3 ... , 2 ...).
			status =
				status
					+ String.valueOf(String.valueOf(new StringBuffer("(")
						.append(dirCount).append(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.83")+", ").append(
							fileCount).append(I18NTools.getString(RemoteFileDialog.class.getPackage().getName(), "I18N.84")+")")));

		}
		labStatusBar.setText(status);
	}

	public static void main(String[] args) throws IOException {
		
	}

	/**
	 * Sorts the table when a header is pressed and drives the shared header renderer's pressed and
	 * selected state.
	 */
	class HeaderListener extends MouseAdapter {
		JTableHeader header;
		SortButtonRenderer renderer;

		HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
			this.header = header;
			this.renderer = renderer;
		}

		public void mousePressed(MouseEvent e) {
			int col = header.columnAtPoint(e.getPoint());
			// The pressed view column is mapped to its model index for sorting, while the renderer
			// is told the view index.
			int sortCol = header.getTable().convertColumnIndexToModel(col);
			renderer.setPressedColumn(col);
			renderer.setSelectedColumn(col);
			header.repaint();
			if (header.getTable().isEditing()) {
				header.getTable().getCellEditor().stopCellEditing();
			}
			boolean isAscent;
			// A renderer state of 1 sorts ascending and any other state descending; the model is
			// reordered directly, not through loadTable.
			if (1 == renderer.getState(col)) {
				isAscent = true;
			} else {
				isAscent = false;
			}
			((RemoteFileTableModel) header.getTable().getModel())
					.sortByColumn(sortCol, isAscent);
		}

		public void mouseReleased(MouseEvent e) {
			header.columnAtPoint(e.getPoint());
			// -1 means no header is pressed, so the repaint draws the header released.
			renderer.setPressedColumn(-1); // clear
			header.repaint();
		}
	}
}
