/*
 * Window listing stored pending or broken uploads from Upload.getAll, built the same way as
 * PendingDownloadsDlg. loadTable fills the table model and resets the view, and delete removes
 * each selected Upload and reloads. Key handling here runs on key press and is attached to both
 * the frame and the table. Storage errors are printed to standard output.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PendingUploadsDlg extends JFrame implements ActionListener, KeyListener
{
	protected PendingUploadsTableModel tableModel=null;
	protected JTable table=null;
	
	protected JFTPButton butDelete=null;
	protected JFTPButton butRefresh=null;
	protected JFTPButton butClose=null;

	protected JLabel labStatusBar=null;

	protected FTP ftp=null;
	
	public PendingUploadsDlg(FTP ftp)
	{
		super(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.14")+"- Pending/Broken Uploads");
		this.ftp=ftp;
		
		setContentPane(new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(15, 15, 15, 15);
			}
		});

		getContentPane().setLayout(new BorderLayout(0, 20));
		setIconImage(ftp.getIconImage());
		
		tableModel=new PendingUploadsTableModel();
		table=new JTable(tableModel);
		
		table.setShowGrid(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// These names must match the headers of PendingUploadsTableModel, or getColumn throws
		// IllegalArgumentException.
		table.getColumn("Host").setPreferredWidth(125);
		table.getColumn("Remote File").setPreferredWidth(200);
		table.getColumn("Local File").setPreferredWidth(150);

		table.setSelectionBackground(Color.blue);
		table.setSelectionForeground(Color.white);
		
		JScrollPane tableScroller=new JScrollPane(table);
		
		JPanel bottomPanel=new JPanel(true);
		bottomPanel.setLayout(new FlowLayout());

		butDelete=new JFTPButton("Delete");
		butRefresh=new JFTPButton("Refresh");
		butClose=new JFTPButton("Close");
		
		butDelete.addActionListener(this);
		butRefresh.addActionListener(this);
		butClose.addActionListener(this);
		
		bottomPanel.add(butDelete);
		bottomPanel.add(butRefresh);
		bottomPanel.add(butClose);
		
		
		loadTable();
		addKeyListener(this);
		table.addKeyListener(this);
		getRootPane().setDefaultButton(butClose);
		
		butDelete.setMnemonic('D');
		butRefresh.setMnemonic('R');

		getContentPane().add("Center", tableScroller);
		getContentPane().add("South", bottomPanel);
		
		setBounds(getPreferredBounds());
		setVisible(true);
	}

	public void loadTable()
	{
		Vector all=new Vector();
		
		try
		{
			all=Upload.getAll();
		}
		catch(IOException exp)
		{
			// The error is printed and the empty vector is still loaded, so the table is cleared
			// rather than left stale.
			System.out.println(exp.getMessage());
		}
		
		tableModel.setData(all);
		table.setModel(tableModel);
		table.clearSelection();
		table.revalidate();
		table.repaint();
	}

	public void actionPerformed(ActionEvent evt)
	{
		if(evt.getSource()==butDelete)
		{
			delete();
		}
		else if(evt.getSource()==butRefresh)
		{
			loadTable();
		}

		// Close is tested in its own if, but the button sources are distinct, so only one branch
		// acts per event.
		if(evt.getSource()==butClose)
		{
			dispose();
			System.gc();
		}
	}

	public int getDefaultCloseOperation()
	{
		return JFrame.DISPOSE_ON_CLOSE;
	}

	public Rectangle getPreferredBounds()
	{
		Dimension screenSize=new Dimension(Toolkit.getDefaultToolkit().getScreenSize());
		// A 1366x768 screen gives a 1266x668 window at (50, 50), centered with a 50-pixel margin.
		Dimension frameSize=new Dimension(screenSize.width-100, screenSize.height-100);

		Rectangle preferredBounds=new Rectangle((screenSize.width-frameSize.width)/2,
													(screenSize.height-frameSize.height)/2,
													frameSize.width,
													frameSize.height);

		return preferredBounds;
	}

	public void delete()
	{
		if(table.getSelectedRowCount()<=0)
		{
			new MsgBox(this, "Error", "Please select the item(s) that you want to Delete.");
			return;
		}
		
		int confirmation=ConfirmDlg.getConfirmDialog(this, "Confirm Delete", "Are you sure you want to delete the Pending/Broken Downloads permananly ? If you delete these, they will not be downloaded.");
				
		// Only a result of 2 cancels; every other result continues to the deletion loop.
		if(confirmation==2)
			return;

		// Indices are read once before any deletion and map straight to model rows, since the
		// table has no sorter.
		int[] selectedRows=table.getSelectedRows();

		for(int i=0;i<selectedRows.length;i++)
		{
			Upload u=tableModel.getItemAt(selectedRows[i]);

			try
			{
				Upload.delete(u);
			}
			catch(IOException exp)
			{
				// A failed delete is printed and the loop carries on with the remaining
				// selections.
				System.out.println(exp.getMessage());
			}
		}

		// Reloading replaces the vector, so rows removed from storage disappear and the selection
		// is cleared.
		loadTable();
	}

	public void keyPressed(KeyEvent evt)
	{
		// doClick sends each key through the buttons' action handling, so the Delete key still
		// asks for confirmation.
		if(evt.getKeyCode()==KeyEvent.VK_ENTER)
			butClose.doClick();
		else if(evt.getKeyCode()==KeyEvent.VK_ESCAPE)
			butClose.doClick();
		else if(evt.getKeyCode()==KeyEvent.VK_DELETE)
			butDelete.doClick();
	}
	
	public void keyReleased(KeyEvent evt)
	{
		
	}

	public void keyTyped(KeyEvent evt)
	{
		
	}
}
