/*
 * Builds the local-file menu of the FTP window and runs each of its actions against that window's
 * local file explorer. All items share one listener, actionPerformed, which picks the action by
 * comparing the event source with the stored item fields. Rename and delete check the explorer's
 * selection count before doing anything. Changing directory and creating or renaming entries are
 * handed to LocalFileDlg with a mode constant.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class LocalSystemMenu extends JMenu implements ActionListener{	
	/**
	 * Owning window: every action reads its localFileExplorer or calls it, and it is the parent of
	 * each dialog opened here.
	 */
	protected FTP ftp=null; 
	protected JMenu menuNew=null;
	protected JMenuItem miCheckIn;
	protected JMenuItem miUpload=null;
	protected JMenuItem miChangeDir=null;
	protected JMenuItem miRename=null;	
	protected JMenuItem miDelete=null;	
	protected JMenuItem miNewFile=null;
	protected JMenuItem miNewDir=null;
	protected JMenuItem miSelectAll=null;
	protected JMenuItem miRefresh=null;	
	
	public LocalSystemMenu(FTP ftp) {
		super(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.85"));
		this.ftp=ftp;
		
		miCheckIn=new JMenuItem("Check In");
		// Submenu that groups the new-file and new-directory items; the second argument is the
		// JMenu tear-off flag.
		menuNew=new JMenu(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.86"), true);		
		miUpload=new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.87"));
		miChangeDir=new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.88"));
		miRename=new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.89"));
		miDelete=new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.90"));
		miNewFile=new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.91"));
		miNewDir=new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.92"));
		miSelectAll=new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.93"));
		miRefresh=new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.94"));
		
		// This menu listens to every leaf item, including the two inside the New submenu, so
		// actionPerformed sees all clicks.
		miCheckIn.addActionListener(this);
		miUpload.addActionListener(this);
		miChangeDir.addActionListener(this);
		miRename.addActionListener(this);
		miDelete.addActionListener(this);
		miNewFile.addActionListener(this);
		miNewDir.addActionListener(this);
		miSelectAll.addActionListener(this);
		miRefresh.addActionListener(this);
		
		
		menuNew.add(miNewFile);
		menuNew.add(miNewDir);
		
		setMnemonic('L');
		miUpload.setMnemonic('U');
		// Accelerators (Ctrl+U, Ctrl+N, Ctrl+A) fire without opening the menu; mnemonics only work
		// while it is shown.
		miUpload.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK));
		miChangeDir.setMnemonic('C');
		miRename.setMnemonic('m');
		miDelete.setMnemonic('D');
		menuNew.setMnemonic('N');
		miNewFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));
		miNewFile.setMnemonic('i');
		miNewDir.setMnemonic('y');
		miSelectAll.setMnemonic('A');
		miSelectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
		miRefresh.setMnemonic('e');
		
		// Order of these adds is the order the items appear in the menu.
		add(miCheckIn);
		add(miUpload);
		add(miChangeDir);
		add(miRename);
		add(miDelete);
		add(menuNew);
		add(miSelectAll);
		add(miRefresh);
	}
	//handle action events
	public void actionPerformed(ActionEvent evt){
		// Sources are compared by identity, so an event from any object other than these fields
		// falls through and does nothing.
		if(evt.getSource()==miCheckIn){
			//User clicked on "Check In" menu item 
			ftp.upload();
			// Check In calls upload first and then CheckIn, in that order, on the same thread.
			ftp.CheckIn();
		}else if(evt.getSource()==miUpload){
			ftp.upload();
		}else if(evt.getSource()==miChangeDir){
			//Change Local directory
			new LocalFileDlg(ftp, LocalFileDlg.CHANGE_DIR);
		}else if(evt.getSource()== miRename){
			//Rename local file
			if(ftp.localFileExplorer.getSelectedFileCount()<=0){
				// MsgBox is modal, so this return runs only after the user closes the message.
				new MsgBox(ftp, "Error", "Please select a file that you want to rename.");
				return;
			}else if(ftp.localFileExplorer.getSelectedFileCount()>1){
				// Rename works on exactly one entry; two or more selected stops here.
				new MsgBox(ftp, "Error", "Can not rename more than one file at a time. Please select only one file that you want to rename.");
				return;
			}else{
				//Open the "Rename file" dialog.
				new LocalFileDlg(ftp, LocalFileDlg.RENAME);
		
			}
		}else if(evt.getSource()==miDelete){
			//delete a local file.
			//Make sure that the user has selected some file for deletion.
			int selected=ftp.localFileExplorer.getSelectedFileCount();
			// With nothing selected the delete stops before any confirmation is asked.
			if(selected<=0){
				new MsgBox(ftp, "Error", "Please select one or more files that you want to delete. If you want to delete a particular directory, make sure that the directory is empty.");
				return;
			}
			
			//Get the selected files
			File selFiles[]=ftp.localFileExplorer.getSelectedFiles();
			
			//Ask the user to confirm deletion
			int option=ConfirmDlg.getConfirmDialog(ftp, "Confirm Delete", "Are you sure you want to delete the " + selected + " selected Object(s) permanantly ?");
			// Only a return value of 1 from the confirmation dialog leads to deletion; any other
			// value leaves the files untouched.
			if(option==1){
				//Delete the file
				for(int i=0;i<selFiles.length;i++){
					// File.delete reports failure by returning false rather than throwing, and a
					// non-empty directory fails this way; each failure shows its own modal message
					// and the loop goes on with the next file.
					if(!selFiles[i].delete()){
						new MsgBox(ftp, "Error", "Could not delete the file \"" +selFiles[i].getName() + "\". The file may be in use by some other process or you ma not have the permissions to delete it.");  
					}
				}
				// Refresh runs once after the loop, even if some deletions failed, so the explorer
				// shows whatever is left.
				ftp.localFileExplorer.refresh();
			}
		}else if(evt.getSource()==miNewDir){
			//create a new dir
			new LocalFileDlg(ftp, LocalFileDlg.NEW_DIR);
		}else if(evt.getSource()==miNewFile){
			new LocalFileDlg(ftp, LocalFileDlg.NEW_FILE);
		}else if(evt.getSource()==miRefresh){
			// Re-reads the explorer contents without any selection check.
			ftp.localFileExplorer.refresh();
		}else if(evt.getSource()==miSelectAll){
			ftp.localFileExplorer.selectAll();
		}
	}
}
