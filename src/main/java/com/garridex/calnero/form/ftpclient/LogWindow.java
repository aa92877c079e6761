/*
 * Shows the pending downloads and uploads held by Log in a two-tab window with Refresh, Delete and
 * Close buttons. Both tables are filled from Log when the window is built, and afterwards only the
 * visible tab is reloaded. Tab index 0 is taken to mean downloads and any other index uploads, by
 * both refresh and delete. Delete removes the selected entries from the log file first and then
 * reloads the table from the file.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**Displays a window that shows all the pending downloads/ uploads.
*/
public class LogWindow extends JFrame implements ActionListener, KeyListener{
	/**
	 * Table models hold the last Vector read from Log; delete maps selected row numbers back to
	 * entries through them.
	 */
	protected PendingDownloadsTableModel downloadsTableModel=null;
	protected PendingUploadsTableModel uploadsTableModel=null;
	protected JTable downloadsTable=null;
	protected JTable uploadsTable=null;
	protected JTabbedPane tabPane=null;
	protected JFTPButton butDelete=null;
	protected JFTPButton butRefresh=null;
	protected JFTPButton butClose=null;
	
	protected FTP ftp=null;
	
	public LogWindow(FTP ftp){
		super(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.95")+ "- " + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.96"));
		this.ftp=ftp;
		setIconImage(ftp.getIconImage());
		
		// Content pane with a fixed 20-pixel margin on every side.
		setContentPane(new JPanel(){
			public Insets getInsets(){
				return new Insets(20, 20 ,20 , 20);
			}
		});
		
		// 20-pixel vertical gap between the tabs and the button row.
		getContentPane().setLayout(new BorderLayout(0, 20));
		
		tabPane=new JTabbedPane(JTabbedPane.TOP);
		downloadsTableModel=new PendingDownloadsTableModel();
		downloadsTable=new JTable(downloadsTableModel);
		downloadsTable.setSelectionBackground(Color.blue);
		downloadsTable.setSelectionForeground(Color.white);
		JScrollPane downloadsTableScroller=new JScrollPane(downloadsTable);
		
		uploadsTableModel=new PendingUploadsTableModel();
		uploadsTable=new JTable(uploadsTableModel);
		uploadsTable.setSelectionBackground(Color.blue);
		uploadsTable.setSelectionForeground(Color.white);
		JScrollPane uploadsTableScroller=new JScrollPane(uploadsTable);
		
		// Downloads is added first, so it gets tab index 0, which refresh and delete rely on.
		tabPane.add("Downloads",  downloadsTableScroller);
		tabPane.add("Uploads", uploadsTableScroller);
		
		butRefresh=new JFTPButton("Refresh");
		butDelete=new JFTPButton("Delete");
		butClose=new JFTPButton("Close");
		
		butRefresh.addActionListener(this);
		butDelete.addActionListener(this);
		butClose.addActionListener(this);
		
		JPanel bottomPanel=new JPanel();
		bottomPanel.setLayout(new FlowLayout());
		bottomPanel.add(butRefresh);
		bottomPanel.add(butDelete);
		bottomPanel.add(butClose);
		getContentPane().add("South", bottomPanel);
		
		getContentPane().add("Center", tabPane);
		
		// Both tables are loaded before the window is shown, so the first view holds the current
		// contents of both log files.
		loadDownloadsTable();
		loadUploadsTable();
		
		//Listen for key presses on the frame
		addKeyListener(this);
		butDelete.setMnemonic('D');
		butRefresh.setMnemonic('R');
		// Enter on a focused component activates Close.
		getRootPane().setDefaultButton(butClose);
		
		// Bounds are set only after all content is added, and the constructor ends by showing the
		// window.
		setBounds(getPreferredBounds());
		setVisible(true);
	}
	
	public void loadDownloadsTable(){
		try{
			Vector logs=Log.getAllDownloads();
			downloadsTableModel.setData(logs);
			// The table is given the same model again after its data changes.
			downloadsTable.setModel(downloadsTableModel);
			// Old row indices would point at different entries after a reload, so the selection is
			// dropped.
			downloadsTable.clearSelection();
		}catch(IOException exp){
			// When Log cannot read the file, the model keeps its previous data and only a message
			// is shown.
			new MsgBox(this,  I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), exp.getMessage());
			return;
		}
	}
	
	public void loadUploadsTable(){
		try{
			Vector logs=Log.getAllUploads();
			uploadsTableModel.setData(logs);
			uploadsTable.setModel(uploadsTableModel);
			uploadsTable.clearSelection();
		}catch(IOException exp){
			new MsgBox(this,  I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), exp.getMessage());
			return;
		}
	}
	
	public void refresh(){
		// Only the visible tab is reloaded; the other keeps whatever it last read.
		if(tabPane.getSelectedIndex()==0)
			loadDownloadsTable();
		else
			loadUploadsTable();
	}
	
	public void delete(){
		if(tabPane.getSelectedIndex()==0){	
			if(downloadsTable.getSelectedRowCount()<=0){
				new MsgBox(this,  I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.97"));
				return;
			}
			
			// All rows are read from the current model before anything is removed, and the model
			// is not reloaded until the loop ends, so each index still maps to the entry the user
			// selected.
			int rows[]=downloadsTable.getSelectedRows();
			for(int i=0;i<rows.length;i++){
				Download d=downloadsTableModel.getItemAt(rows[i]);
				try{
					// An IOException for one entry is dropped and the loop moves to the next; the
					// refresh afterwards shows what really remains in the file.
					Log.delete(d);
				}catch(IOException exp){
				}
			}
			refresh();
		}else{
			if(uploadsTable.getSelectedRowCount()<=0){
				new MsgBox(this,  I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.97"));
				return;
			}
			
			int rows[]=uploadsTable.getSelectedRows();
			for(int i=0;i<rows.length;i++){
				Upload u=uploadsTableModel.getItemAt(rows[i]);
				try{
					Log.delete(u);
				}catch(IOException exp){
				}
			}
			refresh();	
		}
		
	}
	
	//Dispose the frame when it is closed.
	public int getDefaultCloseOperation(){
		return JFrame.DISPOSE_ON_CLOSE;
	}
	
	public Rectangle getPreferredBounds(){
		// Frame is the screen less 100 pixels each way, centred: a 1280x800 screen gives 1180x700
		// at (50, 50).
		Dimension screenSize=new Dimension(Toolkit.getDefaultToolkit().getScreenSize());
		Dimension frameSize=new Dimension(screenSize.width-100,screenSize.height-100);
		Rectangle preferredBounds=new Rectangle((screenSize.width-frameSize.width)/2,(screenSize.height-frameSize.height)/2,frameSize.width,frameSize.height);
		return(preferredBounds);
	}
	public void actionPerformed(ActionEvent evt){
		if(evt.getSource()== butRefresh)
			refresh();
		else if(evt.getSource()==butDelete)
			delete();
		else if(evt.getSource()== butClose){
			dispose();
			System.gc();
		}
	}
	public void keyPressed(KeyEvent evt){
		// Enter and Escape both close the window; Delete runs the same path as the Delete button
		// through doClick.
		if(evt.getKeyCode()==KeyEvent.VK_ENTER)
			butClose.doClick();
		else if(evt.getKeyCode()==KeyEvent.VK_ESCAPE)
			butClose.doClick();
		else if(evt.getKeyCode()==KeyEvent.VK_DELETE)
			butDelete.doClick();
	}
	public void keyReleased(KeyEvent evt){}
	public void keyTyped(KeyEvent evt){}
}
