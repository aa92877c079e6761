/*
 * Window listing stored pending or broken downloads, with buttons to delete selected entries,
 * reload the list and close. loadTable reads every Download record, places the vector in the table
 * model and resets the view. delete removes the chosen records one by one and then calls loadTable
 * so the table matches storage. Enter and Escape close the window and the Delete key deletes, all
 * through the buttons' own click handling.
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

public class PendingDownloadsDlg extends JFrame implements ActionListener, KeyListener
{
	protected PendingDownloadsTableModel tableModel=null;
	protected JTable table=null;
	
	protected JFTPButton butDelete=null;
	protected JFTPButton butRefresh=null;
	protected JFTPButton butClose=null;

	protected JLabel labStatusBar=null;

	protected FTP ftp=null;
	
	public PendingDownloadsDlg(FTP ftp)
	{
		super(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.14")+"- Pending/Broken Downloads");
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

		tableModel=new PendingDownloadsTableModel();
		table=new JTable(tableModel);
		
		table.setShowGrid(false);
		// With automatic resizing off, columns keep the widths set below and the scroll pane
		// scrolls sideways when they exceed the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// getColumn matches the header names of PendingDownloadsTableModel and throws
		// IllegalArgumentException if a name differs.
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
		table.addKeyListener(this);

		butDelete.setMnemonic('D');
		butRefresh.setMnemonic('R');

		getRootPane().setDefaultButton(butClose);
		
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
			// On failure the empty vector is kept, so the table shows no rows instead of stale
			// ones.
			all=Download.getAll();
		}
		catch(IOException exp)
		{
			
		}
		
		// setData fires no model event, so the lines after it drop the old selection, whose rows
		// may be gone, and re-lay out and redraw the table.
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
		// Leaves a 50-pixel margin on every side; a 1280x1024 screen gives a 1180x924 window at
		// (50, 50).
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
			new MsgBox(this, I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.101")+".");
			return;
		}
		
		int confirmation=ConfirmDlg.getConfirmDialog(this, I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.102"), "Are you sure you want to delete the Pending/Broken Downloads permananly ? If you delete these, they will not be downloaded.");
				
		// A result of 2 stops without deleting; any other value goes on.
		if(confirmation==2)
			return;

		// View rows equal model rows because no sorter is set, so each selected index picks its
		// Download from the current vector.
		int[] selectedRows=table.getSelectedRows();

		for(int i=0;i<selectedRows.length;i++)
		{
			Download d=tableModel.getItemAt(selectedRows[i]);

			try
			{
				Download.delete(d);
			}
			catch(IOException exp)
			{
				
			}
		}

		// Failures above are ignored item by item, and this reload shows whatever storage now
		// holds.
		loadTable();
	}

	public void keyPressed(KeyEvent evt)
	{
		
	}
	
	public void keyReleased(KeyEvent evt)
	{
		if(evt.getKeyCode()==KeyEvent.VK_ENTER)
		{
			butClose.doClick();
			return;
		}
		else if(evt.getKeyCode()==KeyEvent.VK_ESCAPE)
		{
			butClose.doClick();
			return;
		}
		else if(evt.getKeyCode()==KeyEvent.VK_DELETE)
		{
			butDelete.doClick();
			return;
		}
	}

	public void keyTyped(KeyEvent evt)
	{
		
	}
}
