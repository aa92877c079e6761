package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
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
 * The FTP component which manages showing the current directory of the remote system.
 * 
 */
public class RemoteFileExplorer extends JPanel
	implements ActionListener, MouseListener, ListSelectionListener, KeyListener {
	/**
	 * A back pointer.
	 */
	protected FTP ftp = null;

	/**
	 * The 'visited paths' combo box. Shows the paths that were visited since the connection was open.
	 */
	protected JComboBox visitedPaths = null;

	/**
	 * The button that takes us up one directory level.
	 */
	protected JFTPButton butUp = null;

	/**
	 * The model that supplies the data for the table.
	 */
	protected RemoteFileTableModel tableModel = null;

	/**
	 * The table widget onto which we draw our files.
	 */
	protected JTable table = null;

	/**
	 * The status bar.
	 */
	protected JLabel labStatusBar = null;

	/**
	 * The working directory of the system we're connected to.
	 */
	protected String workingDirectory = null;

	/**
	 * The popup menu.
	 */
	protected JPopupMenu popupMenu = null;
	protected int dirCount = 0, fileCount = 0;

	public RemoteFileExplorer(FTP ftp) {
		super(true);
		this.ftp = ftp;

		setLayout(new BorderLayout(0, 3));

		// Create the files table.
		tableModel = new RemoteFileTableModel();
		table = new JTable(tableModel);
		table.setShowGrid(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		table.setDefaultRenderer(tableModel.getColumnClass(0), new RemoteFileCellRenderer());
		table.setDefaultRenderer(tableModel.getColumnClass(1), new NumberCellRenderer());
		table.setDefaultRenderer(tableModel.getColumnClass(2), new NumberCellRenderer());

		table.getColumn(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.73")).setPreferredWidth(100);
		table.getColumn(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.74")).setPreferredWidth(100);
		table.getColumn(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.75")).setPreferredWidth(100);
		table.getColumn(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.116")).setPreferredWidth(60);
		table.getColumn(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.117")).setPreferredWidth(60);
		table.setSelectionBackground(Color.blue);
		table.setSelectionForeground(Color.white);

		JScrollPane tableScroller = new JScrollPane(table);

		// Add the mouse listener.
		table.addMouseListener(this);
		tableScroller.addMouseListener(this);

		// Add the list selection listener.
		table.getSelectionModel().addListSelectionListener(this);

		table.addKeyListener(this);

		// Creates the visitedPaths combo box.
		visitedPaths = new JComboBox() {
			public Dimension getMinimumSize() {
				return new Dimension(20, 15);
			}
		};
		visitedPaths.setRenderer(new DriverCellRenderer(1));
		visitedPaths.addActionListener(this);
		visitedPaths.setToolTipText(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.118"));

		// Create the up button.
		butUp = new JFTPButton(new ImageIcon("./images/up.gif"));
		butUp.setPreferredSize(new Dimension(30, 20));
		butUp.addActionListener(this);
		butUp.setToolTipText("Up");

		// Create the status bar.
		labStatusBar = new JLabel("   ");

		// Create the top state panel.
		JPanel topPanel = new JPanel(true);
		topPanel.setLayout(new BorderLayout(3, 0));
		topPanel.add("Center", visitedPaths);
		topPanel.add("East", butUp);

		// Create the popup menu.
		popupMenu = new RemoteSystemMenu(ftp).getPopupMenu();

		addMouseMotionListener(ftp);
		table.addMouseMotionListener(ftp);
		topPanel.addMouseMotionListener(ftp);
		tableScroller.addMouseMotionListener(ftp);
		labStatusBar.addMouseMotionListener(ftp);
		visitedPaths.addMouseMotionListener(ftp);
		butUp.addMouseMotionListener(ftp);
		popupMenu.addMouseMotionListener(ftp);

		// Imitate the background color of the table.
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(tableScroller, BorderLayout.CENTER);
		tableScroller.setBackground(table.getBackground());
		centerPanel.setBackground(table.getBackground());

		// Add the compenents to the panel.
		add("North", topPanel);
		add("Center", centerPanel);
		add("South", labStatusBar);
	}

	/**
	 * Loads the table with files, directories first.
	 * 
	 * @param data A vector of RemoteFile's to set for the table.
	 */
	public void loadTable(Vector data) {
		// Sorting first means the directory and file groups each keep this order, since the loop
		// below only partitions them without reordering within a group.
		Collections.sort(data);

		Vector sortedList = new Vector(data.size());
		dirCount = 0;
		fileCount = 0;

		for (int i = 0; i < data.size(); i++) {
			RemoteFile rf = (RemoteFile) data.elementAt(i);
			if (rf.isDirectory()) {
				// Inserting at dirCount puts each directory after the earlier ones but ahead of
				// every file, so directories stay first. For example, sorted entries a(dir),
				// b(file), c(dir) become a, c, b.
				sortedList.insertElementAt(rf, dirCount);
				dirCount++;
			} else {
				sortedList.addElement(rf);
				fileCount++;
			}
		}

		// Setup the table.
		tableModel.setData(sortedList);
		// The same model object is set again so the table rebuilds its view from the new data,
		// since setData does not fire a change event itself.
		table.setModel(tableModel);
		table.clearSelection();
		table.revalidate();
		table.repaint();

		// Update the display.
		updateStatus();
	}

	/**
	 * Refreshes the directory listing.
	 */
	public void refresh() {
		if (ftp.controlConnection != null)
			ftp.controlConnection.addToCommandQueue("LIST");
	}

	/**
	 * Updates the visited paths.
	 */
	public void updateVisitedPaths() {
		if (workingDirectory == null)
			return;

		// The listener is detached so that adding or selecting an item here does not fire
		// actionPerformed and queue a CWD to the directory we are already in.
		visitedPaths.removeActionListener(this);

		// See if the current directory exists in the visited paths.
		boolean addToVisitedPaths = true;
		for (int i = 0; i < visitedPaths.getItemCount(); i++) {
			String path = (String) visitedPaths.getItemAt(i);

			// Duplicate paths are never added, so the combo box lists each visited directory once,
			// in the order it was first reached.
			if (path.equals(workingDirectory)) {
				addToVisitedPaths = false;
				break;
			}
		}

		// If not then add the current path to the visited paths.
		if (addToVisitedPaths == true)
			visitedPaths.addItem(workingDirectory);

		// Select the current item.
		visitedPaths.setSelectedItem(workingDirectory);

		visitedPaths.addActionListener(this);
	}

	public void updateStatus() {
		// dirCount + fileCount is summed as an int before the string is joined, so 3 directories
		// and 4 files give "7" followed by the label, not "34".
		String status = dirCount + fileCount + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.81") + ". ";

		if (table.getSelectedRowCount() > 0) {
			RemoteFile[] selectedFiles = getSelectedFiles();
			status += selectedFiles.length + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.82") + ". ";

			long selectedFilesSize = 0;
			for (int i = 0; i < selectedFiles.length; i++)
				selectedFilesSize += selectedFiles[i].getSize();

			status += "(" + selectedFilesSize + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.31") + ".)";
		} else
			status += "(" + dirCount + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.83") + ", " + fileCount + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.84") + ")";

		labStatusBar.setText(status);
	}

	/**
	 * Returns the first selected file.
	 * @return the first selected file.
	 */
	public RemoteFile getSelectedFile() {
		int selectedRow = table.getSelectedRow();
		if (selectedRow >= 0)
			return tableModel.getFileAt(selectedRow);
		return null;
	}

	/**
	 * Returns the selected files.
	 * @return the selected files.
	 */
	public RemoteFile[] getSelectedFiles() {
		int[] selectedRows = table.getSelectedRows();
		// JTable returns an empty array when nothing is selected, so callers also check for a
		// length of zero.
		if (selectedRows == null)
			return null;

		RemoteFile[] selectedFiles = new RemoteFile[selectedRows.length];
		for (int i = 0; i < selectedRows.length; i++)
			selectedFiles[i] = tableModel.getFileAt(selectedRows[i]);

		return selectedFiles;
	}

	/**
	 * Sets the working directory.
	 * @param workingDirectory the new working directory.
	 */
	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
		updateVisitedPaths();
	}

	/**
	 * Gets the working directory.
	 * @return the working directory.
	 */
	public String getWorkingDirectory() {
		return workingDirectory;
	}

	/**
	 * Action performed.
	 * @param evt the action performed event.
	 */
	public void actionPerformed(ActionEvent evt) {
		//Check connection
		if (!ftp.checkConnection())
			return;

		// See which button was pressed.
		if (evt.getSource() == butUp)
			ftp.controlConnection.addToCommandQueue("CDUP");
		else if (evt.getSource() == visitedPaths) {
			// This fires only on user choice, since updateVisitedPaths and clearAll detach this
			// listener while they change the items.
			String path = (String) visitedPaths.getSelectedItem();

			ftp.controlConnection.addToCommandQueue("CWD " + path);
		}
	}

	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseExited(MouseEvent evt) {
	}

	public void mousePressed(MouseEvent evt) {
	}

	/**
	 * Mouse released.
	 * @param evt the mouse event.
	 */
	public void mouseReleased(MouseEvent evt) {
	}

	/**
	 * Mouse clicked.
	 * @param evt the mouse event.
	 */
	public void mouseClicked(MouseEvent evt) {
		if (evt.getSource() == table) {
			// Check the modifiers. If it was the right mouse button then show the popup menu.
			if (evt.getModifiers() == InputEvent.BUTTON3_MASK)
				rightClicked(evt);
			else if (evt.getClickCount() == 2)
				doubleClicked();
		} else if (evt.getSource() instanceof JScrollPane) {
			// Check the modifiers. If it was the right mouse button then show the popup menu.
			if (evt.getModifiers() == InputEvent.BUTTON3_MASK)
				rightClicked(evt);
		}
	}

	/**
	 * Right mouse button has been clicked.
	 * @param evt the mouse event.
	 */
	public void rightClicked(MouseEvent evt) {
		popupMenu.show((Component) evt.getSource(), evt.getX(), evt.getY());
	}

	/**
	 * Performs a double click of an object in the remote pane. Changes directory.
	 */
	public void doubleClicked() {
		//Check connection
		if (!ftp.checkConnection())
			return;

		RemoteFile selectedFile = getSelectedFile();

		// See if the file selected is a directory.
		if (selectedFile != null && selectedFile.isDirectory())
			ftp.controlConnection.addToCommandQueue("CWD " + selectedFile.getName());

	}

	/**
	 * Clears all data.
	 */
	public void clearAll() {
		tableModel.setData(new Vector());
		table.revalidate();
		table.repaint();

		// Removing all items would otherwise fire an action event and queue a CWD with a null
		// path.
		visitedPaths.removeActionListener(this);

		if (visitedPaths.getItemCount() > 0)
			visitedPaths.removeAllItems();

		labStatusBar.setText("   ");

		visitedPaths.removeActionListener(this);
	}

	/**
	 * returns the preferred size.
	 * @return the preferred size.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(300, 300);
	}

	/**
	 * Selects all the entries in our table.
	 */
	public void selectAll() {
		table.selectAll();
	}

	/**
	 * List selection changed.
	 * @param evt the list selection event.
	 */
	public void valueChanged(ListSelectionEvent evt) {
		updateStatus();
	}

	public void keyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
			// This relies on the menu bar layout: menu index 2, item index 3 must stay the delete
			// action or Delete will trigger some other command.
			ftp.getJMenuBar().getMenu(2).getItem(3).doClick();
		}
	}

	public void keyTyped(KeyEvent evt) {
	}

	public void keyReleased(KeyEvent evt) {
	}
}
