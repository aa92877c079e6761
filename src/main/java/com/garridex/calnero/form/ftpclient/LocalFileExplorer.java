/*
 * Shows one local directory as a table, with directories first and then files, plus a drive
 * selector, a list of visited paths, an Up button and a status line of counts and sizes. loadTable
 * is the one path that changes what is shown. It reads and orders the directory, hands the list to
 * the table model, then updates workingDirectory, the visited-path list and the status line. The
 * drive list, visited paths, Up button and double clicks all end in loadTable, and the selection
 * listener keeps the status line current. Other classes read workingDirectory and the selection
 * through the getters and call refresh after changing files.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This panel explorers the local file system and displays all files and
 * information about those files to the user.
 * 
 */
public class LocalFileExplorer extends JPanel implements ActionListener,
	MouseListener, ListSelectionListener, KeyListener {

    /**
     * Holds the displayed File list; each table row maps to the element at the same index.
     */
    protected LocalFileTableModel tableModel = null;

    protected JTable table = null;

    protected JComboBox drives = null;

    protected JComboBox visitedPaths = null;

    protected JFTPButton butUp = null;

    protected JLabel labStatusBar = null;

    /**
     * Counts from the last listing; dirCount also marks where files begin in the ordered list.
     */
    protected int dirCount = 0;

    protected int fileCount = 0;

    /**
     * The directory currently shown; loadTable changes it only after a listing succeeds.
     */
    protected File workingDirectory = null;

    protected FTP ftp = null;

    protected JPopupMenu popupMenu = null;

    public LocalFileExplorer(FTP parent) {
	ftp = parent;
	setLayout(new BorderLayout(0, 3));
	tableModel = new LocalFileTableModel();
	table = new JTable(tableModel);
	table.setShowGrid(false);
	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	// Renderers are keyed by the model's column classes, which are the renderer classes
	// themselves, so each column gets its own renderer.
	table.setDefaultRenderer(tableModel.getColumnClass(0),
		new LocalFileCellRenderer());
	table.setDefaultRenderer(tableModel.getColumnClass(1),
		new NumberCellRenderer());
	table.setDefaultRenderer(tableModel.getColumnClass(2),
		new NumberCellRenderer());
	table.setSelectionBackground(Color.blue);
	table.setSelectionForeground(Color.white);
	// Columns are looked up by header text, which must match the I18N strings the model uses as
	// column names.
	table.getColumn(I18NTools.getString("com.garridex.calnero.form.ftpclient",
		"I18N.73")).setPreferredWidth(110);
	table.getColumn(I18NTools.getString("com.garridex.calnero.form.ftpclient",
		"I18N.74")).setPreferredWidth(60);
	table.getColumn(I18NTools.getString("com.garridex.calnero.form.ftpclient",
		"I18N.75")).setPreferredWidth(110);
	JScrollPane tableScroller = new JScrollPane(table);
	table.addMouseListener(this);
	tableScroller.addMouseListener(this);
	table.getSelectionModel().addListSelectionListener(this);
	table.addKeyListener(this);
	drives = new JComboBox();
	drives.setToolTipText(I18NTools.getString("com.garridex.calnero.form.ftpclient",
		"I18N.76"));
	drives.addActionListener(this);
	drives.setRenderer(new DriverCellRenderer(0));
	visitedPaths = new JComboBox() {
	    public Dimension getMinimumSize() {
		return new Dimension(20, 15);
	    }
	};
	visitedPaths.setRenderer(new DriverCellRenderer(1));
	visitedPaths.addActionListener(this);
	butUp = new JFTPButton(new ImageIcon("./images/up.gif"));
	butUp.setPreferredSize(new Dimension(30, 20));
	butUp.setToolTipText(I18NTools.getString("com.garridex.calnero.form.ftpclient",
		"I18N.77"));
	butUp.addActionListener(this);
	labStatusBar = new JLabel("   ");
	// Read default working directory
	try {
	    workingDirectory = GeneralProperties.get().getDefaultDirectory();
	    if (!workingDirectory.exists() || !workingDirectory.isDirectory()) {
		new MsgBox(
			ftp,
			I18NTools.getString("com.garridex.calnero.form.ftpclient",
				"I18N.78"),
			(I18NTools.getString("com.garridex.calnero.form.ftpclient",
				"I18N.79") + "\""
				+ workingDirectory.getAbsolutePath() + "\" " + I18NTools.getString(
				"com.garridex.calnero.form.ftpclient",
				"I18N.78") + ". "));
		throw new IOException(
			I18NTools.getString("com.garridex.calnero.form.ftpclient",
				"I18N.80") + ". ");
	    }
	} catch (IOException exp) {
	    workingDirectory = new File("/");
	}
	loadDrives();
	// The first load also puts the starting directory into the visited-path list.
	loadTable(workingDirectory);
	JPanel topPanel = new JPanel(true);
	topPanel.setLayout(new BorderLayout(3, 0));
	topPanel.add("West", drives);
	topPanel.add("Center", visitedPaths);
	topPanel.add("East", butUp);
	popupMenu = new LocalSystemMenu(ftp).getPopupMenu();
	// The parent window listens to mouse motion on every child, so motion is seen wherever the
	// pointer is inside this panel.
	addMouseMotionListener(ftp);
	table.addMouseMotionListener(ftp);
	topPanel.addMouseMotionListener(ftp);
	tableScroller.addMouseMotionListener(ftp);
	labStatusBar.addMouseMotionListener(ftp);
	drives.addMouseMotionListener(ftp);
	visitedPaths.addMouseMotionListener(ftp);
	butUp.addMouseMotionListener(ftp);
	add("North", topPanel);
	add("Center", tableScroller);
	add("South", labStatusBar);
    }

    public void loadDrives() {
	// The listener is detached while items change, because addItem on an empty combo box selects
	// the first item and fires an action event that would load that root.
	drives.removeActionListener(this);
	if (drives.getItemCount() > 0)
	    drives.removeAllItems();
	File[] roots = File.listRoots();
	for (int i = 0; i < roots.length; i++) {
	    drives.addItem(roots[i]);
	}
	drives.addActionListener(this);
    }

    public void loadTable(String path) {
	loadTable(new File(path));
    }

    public void loadTable(File path) {
	// A missing path, or one that is a plain file, shows an error and leaves the current listing
	// as it was.
	if (path.isDirectory() && path.exists()) {
	    Vector sortedList = null;
	    try {
		File[] list = path.listFiles();
		// listFiles returns null when the directory cannot be read; the current listing is then
		// kept without a message.
		if (list == null)
		    return;
		Arrays.sort(list);
		sortedList = new Vector(list.length);
		dirCount = 0;
		fileCount = 0;
		// Each directory is inserted at index dirCount, which keeps directories in sorted order at
		// the front and files after them: sorted [a/, b.txt, c/] grows as [a/], [a/, b.txt], [a/,
		// c/, b.txt].
		for (int i = 0; i < list.length; i++) {
		    if (list[i].isDirectory()) {
			sortedList.insertElementAt(list[i], dirCount);
			dirCount++;
		    } else {
			sortedList.addElement(list[i]);
			fileCount++;
		    }
		}
	    } catch (Exception exp) {
		return;
	    }
	    // The selection is cleared before the data is swapped, so no old row index points into the
	    // new list.
	    table.clearSelection();
	    tableModel.setData(sortedList);
	    table.revalidate();
	    table.repaint();
	    // The working directory is set before the visited paths and the status are updated, since
	    // both read it.
	    workingDirectory = path;
	    updateVisitedPaths();
	    updateStatus();
	} else
	    new MsgBox(ftp, "Error", "The specified Path not found.");
    }

    public void refresh() {
	loadDrives();
	loadTable(workingDirectory);
    }

    /**
     * Adds the current absolute path only if it is not already listed, then selects it; the
     * listener is detached so these changes do not fire actionPerformed and reload the same path.
     */
    public void updateVisitedPaths() {
	visitedPaths.removeActionListener(this);
	boolean addToVisitedPaths = true;
	for (int i = 0; i < visitedPaths.getItemCount(); i++) {
	    String path = (String) visitedPaths.getItemAt(i);
	    if (path.equals(workingDirectory.getAbsolutePath())) {
		addToVisitedPaths = false;
		break;
	    }
	}
	if (addToVisitedPaths)
	    visitedPaths.addItem(workingDirectory.getAbsolutePath());
	visitedPaths.setSelectedItem(workingDirectory.getAbsolutePath());
	visitedPaths.addActionListener(this);
    }

    public void updateStatus() {
	// dirCount + fileCount is added as numbers before the text is joined, so 3 directories and 5
	// files show as "8" followed by the label.
	String status = dirCount + fileCount + I18NTools.getString(
		"com.garridex.calnero.form.ftpclient",
		"I18N.81") + ". ";
	if (table.getSelectedRowCount() > 0) {
	    // getSelectedFiles returns null when nothing is selected, so it is called only after the
	    // row count check.
	    File[] selectedFiles = getSelectedFiles();
	    status += selectedFiles.length + I18NTools.getString(
		    "com.garridex.calnero.form.ftpclient",
		    "I18N.82") + ". ";
	    long selectedFilesSize = 0;
	    for (int i = 0; i < selectedFiles.length; i++)
		selectedFilesSize += selectedFiles[i].length();
	    status += "(" + selectedFilesSize
		    + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.31")
		    + ".)";
	} else {
	    status += "(" + dirCount + I18NTools.getString(
		    "com.garridex.calnero.form.ftpclient", "I18N.83")
		    + ", " + fileCount + I18NTools.getString(
		    "com.garridex.calnero.form.ftpclient", "I18N.84")
		    + ")";
	}
	labStatusBar.setText(status);
    }

    public void setWorkingDirectory(String path) {
	setWorkingDirectory(new File(path));
    }

    /**
     * Stores the path only if it is a directory and does not reload the table, so the listing can
     * differ until loadTable or refresh runs.
     */
    public void setWorkingDirectory(File path) {
	if (path.isDirectory())
	    workingDirectory = path;
    }

    public File getWorkingDirectory() {
	return workingDirectory;
    }

    public int getSelectedFileCount() {
	return table.getSelectedRowCount();
    }

    /**
     * With several rows selected this returns the first one; with none it returns null.
     */
    public File getSelectedFile() {
	int selectedRow = table.getSelectedRow();
	if (selectedRow != -1)
	    return tableModel.getFileAt(selectedRow);
	else
	    return null;
    }

    public File[] getSelectedFiles() {
	int[] selectedRows = table.getSelectedRows();
	if (selectedRows != null && selectedRows.length > 0) {
	    File[] selectedFiles = new File[selectedRows.length];
	    for (int i = 0; i < selectedRows.length; i++)
		selectedFiles[i] = tableModel.getFileAt(selectedRows[i]);
	    return selectedFiles;
	} else
	    return null;
    }

    public void actionPerformed(ActionEvent evt) {
	if (evt.getSource() == butUp) {
	    // At a root getParentFile returns null, so Up does nothing.
	    File parent = workingDirectory.getParentFile();
	    if (parent != null)
		loadTable(parent);
	} else if (evt.getSource() == drives) {
	    loadTable((File) drives.getSelectedItem());
	} else if (evt.getSource() == visitedPaths) {
	    loadTable((String) visitedPaths.getSelectedItem());
	}
    }

    public void mouseEntered(MouseEvent mouseevent) {
    }

    public void mouseExited(MouseEvent mouseevent) {
    }

    public void mousePressed(MouseEvent mouseevent) {
    }

    public void mouseReleased(MouseEvent mouseevent) {
    }

    public void mouseClicked(MouseEvent evt) {
	if (evt.getSource() == table) {
	    // The modifiers must equal BUTTON3_MASK exactly, so a right click with a modifier key held
	    // does not open the menu.
	    if (evt.getModifiers() == MouseEvent.BUTTON3_MASK)
		rightClicked(evt);
	    else if (evt.getClickCount() == 2)
		doubleClicked();
	} else if ((evt.getSource() instanceof JScrollPane)
		&& (evt.getModifiers() == MouseEvent.BUTTON3_MASK))
	    rightClicked(evt);
    }

    public void rightClicked(MouseEvent evt) {
	popupMenu.show((Component) evt.getSource(), evt.getX(), evt.getY());
    }

    public void doubleClicked() {
	File selectedFile = getSelectedFile();
	// Double clicks on files are ignored; only directories are opened.
	if (selectedFile != null && selectedFile.isDirectory())
	    loadTable(selectedFile);
    }

    public Dimension getPreferredSize() {
	return new Dimension(300, 300);
    }

    public void selectAll() {
	table.selectAll();
    }

    public void valueChanged(ListSelectionEvent evt) {
	updateStatus();
    }

    public void keyReleased(KeyEvent keyevent) {
    }

    public void keyTyped(KeyEvent keyevent) {
    }

    public void keyPressed(KeyEvent evt) {
	// Delete triggers the fourth item of the second menu on the parent window's menu bar, so it
	// depends on that menu's layout.
	if (evt.getKeyCode() == KeyEvent.VK_DELETE)
	    ftp.getJMenuBar().getMenu(1).getItem(3).doClick();
    }
    
}
