/*
 * Lets the user pick an RMI host, port and database type, connects to that server, and accepts the
 * connection only if the server reports the same database style. The static DbEnv.conn is the
 * shared state: the constructor reads it to show and prefill the current connection, and the
 * connect handler replaces it with a new ConnectionParam before checking the type. The constructor
 * must run jbInit first, then add the combo items, then prefill, because prefilling selects one of
 * those items. A successful connect shows a confirmation and disposes the dialog; any failure
 * leaves it open for another try.
 */
package com.garridex.calnero.cuckoo;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.util.dbrmi.RmiInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog that opens the single RMI connection in DbEnv.conn and checks it against the chosen
 * database type.
 */
public class DbConnectDialog extends JDialog
{
	private JTextField jTextFieldPort = new JTextField();
	/**
	 * The connect handler casts the selected item to String, so every entry added here has to be a
	 * String.
	 */
	private JComboBox jComboBoxDbType = new JComboBox();
	private JLabel jLabel6 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JTextField jTextFieldHost = new JTextField();
	private JButton jButtonConn = new JButton();
	/**
	 * Status area written by both the constructor and the connect handler, in red on the system
	 * tooltip background.
	 */
	private JTextPane jTextPane1 = new JTextPane();
	private TitledBorder titledBorder1;
	private JButton jButtonClose = new JButton();

	/**
	 * Exceptions from jbInit are printed and swallowed, so construction continues even if
	 * component setup stopped partway.
	 */
	public DbConnectDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// Items are added after jbInit so the existing connection's type below can be selected
		// from them.
		jComboBoxDbType.addItem(DatabaseList.ORACLE);
		jComboBoxDbType.addItem(DatabaseList.SYBASE);
		jComboBoxDbType.addItem(DatabaseList.SQLSERVER);
        jComboBoxDbType.addItem(DatabaseList.MYSQL);

		// Sets the default host from Globals; if a connection already exists, its own host
		// overwrites this a few lines below.
		jTextFieldHost.setText(Globals.getHost());

		// Shows either the not-connected message or the current connection, prefilling its fields.
		if (DbEnv.conn == null)
			jTextPane1.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.0")+"RMI"+I18NTools.getString("com.garridex.calnero.cuckoo","I18N.1"));
		else {
			jTextPane1.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.51")+DbEnv.conn.getConnStr());
			// Swing ignores a selection that is not among the four items in an uneditable combo,
			// so an unrecognised stored type leaves the first item selected.
			jComboBoxDbType.setSelectedItem(DbEnv.conn.getDbType());

			jTextFieldHost.setText(DbEnv.conn.getHost());
			// Replaces the "8020" default that jbInit put in the port field.
			jTextFieldPort.setText(DbEnv.conn.getPort());
        }

	}
	//Construct the dialog

	public DbConnectDialog()
	{
		// The empty title is replaced in jbInit, and the false modal flag is overridden there as
		// well.
		this(FormDesigner.getMainFrame(),"",false);
	}
	//Component initialization
	void jbInit() throws Exception
	{
		titledBorder1 = new TitledBorder("");
		jButtonConn.setFont(new Font("SansSerif", 0, 12));
		jButtonConn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonConn_actionPerformed(e);
			}
		});
		// With the null layout set later in this method, these absolute bounds alone decide where
		// each component appears.
		jButtonConn.setBounds(new Rectangle(358, 212, 81, 30));
		jButtonConn.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.4"));
		jButtonConn.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				jButtonConn_mouseClicked(e);
			}
		});
		jTextFieldHost.setBounds(new Rectangle(178, 179, 167, 27));
		jLabel3.setBounds(new Rectangle(20, 215, 155, 26));
		jLabel3.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.5"));
		jLabel3.setFont(new Font("SansSerif", 0, 12));
		jLabel4.setBounds(new Rectangle(19, 102, 304, 33));
		jLabel4.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.6")+I18NTools.getString("com.garridex.calnero.cuckoo","I18N.50")+I18NTools.getString("com.garridex.calnero.cuckoo","I18N.3"));
		jLabel4.setFont(new Font("SansSerif", 0, 12));
		jLabel5.setBounds(new Rectangle(19, 180, 157, 26));
		jLabel5.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.7"));
		jLabel5.setFont(new Font("SansSerif", 0, 12));
		jLabel6.setBounds(new Rectangle(19, 143, 158, 26));
		jLabel6.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.8"));
		jLabel6.setFont(new Font("SansSerif", 0, 12));
		jComboBoxDbType.setBounds(new Rectangle(179, 143, 166, 26));
		jComboBoxDbType.setToolTipText("");
		jTextFieldPort.setBounds(new Rectangle(178, 214, 166, 27));
		// Default port, shown only when no connection exists yet, because the constructor
		// overwrites it otherwise.
		jTextFieldPort.setText("8020");
		// Forces modal whatever the constructor flag said, so the default constructor's false has
		// no effect.
		this.setModal(true);
		this.setTitle(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.9"));
		getContentPane().setLayout(null);
		jTextPane1.setBackground(SystemColor.info);
		jTextPane1.setFont(new Font("Serif", 0, 14));
		jTextPane1.setForeground(Color.red);
		jTextPane1.setBorder(titledBorder1);
		jTextPane1.setBounds(new Rectangle(16, 9, 427, 62));
		jButtonClose.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				jButtonClose_mouseClicked(e);
			}
		});
		jButtonClose.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.10"));
		jButtonClose.setBounds(new Rectangle(447, 212, 109, 30));
		jButtonClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonClose_actionPerformed(e);
			}
		});
		jButtonClose.setFont(new Font("SansSerif", 0, 12));
		getContentPane().add(jTextPane1, null);
		getContentPane().add(jLabel4, null);
		getContentPane().add(jTextFieldPort, null);
		getContentPane().add(jLabel6, null);
		getContentPane().add(jComboBoxDbType, null);
		getContentPane().add(jButtonConn, null);
		getContentPane().add(jTextFieldHost, null);
		getContentPane().add(jLabel5, null);
		getContentPane().add(jLabel3, null);
		getContentPane().add(jButtonClose, null);
	}

	/**
	 * Each failure path re-enables the button, detaches the connection and returns, leaving the
	 * dialog open.
	 */
	void jButtonConn_actionPerformed(ActionEvent e)
	{
		String host = jTextFieldHost.getText().trim();
		String portStr = jTextFieldPort.getText();
		// Kept as typed for both the ConnectionParam and the case-insensitive comparison with the
		// server's style.
		String db = (String)jComboBoxDbType.getSelectedItem();
		ConnectionParam cp = null;

		// Placeholder style for when the server's config cannot be read.
		String dbType = "0";
		// Disabled during the lookup so a second click cannot start another connection.
		jButtonConn.setEnabled(false);

        MyRmiConnection rconn = null;
        try {
                // Naming.lookup runs here, so an unreachable host or bad port fails in this block.
                rconn = new MyRmiConnection("rmi://"+host+":"+portStr+"/rmi");
        } catch(Exception me) {
                // Only the connection inside the previous ConnectionParam is cleared, so
                // DbEnv.conn keeps the old host, port and type. The status area is reset to the
                // not-connected text.
                jButtonConn.setEnabled(true);
                if (DbEnv.conn != null) DbEnv.conn.setConn(null);
                jTextPane1.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.0")+"RMI"+I18NTools.getString("com.garridex.calnero.cuckoo","I18N.1"));
                JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.cuckoo","I18N.4") + "RMI" + I18NTools.getString("com.garridex.calnero.cuckoo","I18N.11") + "\n" + me.getMessage(), I18NTools.getString("com.garridex.calnero.cuckoo","I18N.12"),
                        JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Stored before the type check; on a later failure DbEnv.conn stays set but with its
        // connection cleared, so isConnected is false.
        cp = new ConnectionParam(host,portStr,db);
        // The connection is attached before DbEnv.conn is replaced, so anything that reads
        // DbEnv.conn sees the new parameters together with the live connection.
        cp.setConn(rconn);
        DbEnv.conn = cp;//store

        try {
        	 // Both getInterface and getDatabaseStyle can raise RemoteException, and both are
        	 // handled by the outer catch. Only a config read failure is handled by the inner
        	 // catch.
        	 RmiInterface rmiifc = rconn.getInterface();
            try
            {
                // If reading the config fails, dbType stays "0", which matches no list entry and
                // leads to the type error below.
                dbType = rmiifc.getDatabaseStyle();
            }
            catch (ReadConfigException e1)
            {
                e1.printStackTrace();
            }
        } catch (RemoteException jre)
        {
                jButtonConn.setEnabled(true);
                // At this point DbEnv.conn is the new ConnectionParam, so clearing its connection
                // leaves the new parameters stored but disconnected.
                if (DbEnv.conn != null) DbEnv.conn.setConn(null);
                jTextPane1.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.0")+"RMI"+I18NTools.getString("com.garridex.calnero.cuckoo","I18N.1"));
                JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.cuckoo","I18N.4") + "RMI" + I18NTools.getString("com.garridex.calnero.cuckoo","I18N.11") + "\n" + jre.getMessage(), I18NTools.getString("com.garridex.calnero.cuckoo","I18N.12"),
                        JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The selected type must equal the server's style ignoring case, for example "mysql"
        // matches MySQL.
        if (!dbType.equalsIgnoreCase(db)) {
            jButtonConn.setEnabled(true);
            // Same cleanup as the other failure paths. The message adds a fixed type-error line
            // instead of an exception message, since no exception occurred.
            if (DbEnv.conn != null) DbEnv.conn.setConn(null);
            jTextPane1.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.0")+"RMI"+I18NTools.getString("com.garridex.calnero.cuckoo","I18N.1"));
            JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.cuckoo","I18N.4") + "RMI" + I18NTools.getString("com.garridex.calnero.cuckoo","I18N.11") + "\n" + "Database type error.", I18NTools.getString("com.garridex.calnero.cuckoo","I18N.12"),
                    JOptionPane.ERROR_MESSAGE);
        return;
        }

        // Success path. The information box blocks until it is dismissed, and only then are the
        // status text and the button updated.
        JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.cuckoo","I18N.4") + "RMI" + I18NTools.getString("com.garridex.calnero.cuckoo","I18N.13") + "\n", I18NTools.getString("com.garridex.calnero.cuckoo","I18N.14"),
                JOptionPane.INFORMATION_MESSAGE);
        // Reads the connection string from the ConnectionParam stored above, so the status shows
        // the newly entered host, port and type.
        jTextPane1.setText(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.2")+"RMI"+I18NTools.getString("com.garridex.calnero.cuckoo","I18N.3")+DbEnv.conn.getConnStr());
        jButtonConn.setEnabled(true);

        // Closes only after a successful, type-checked connection.
        dispose();
	}

	/**
	 * Registered as a mouse listener in jbInit, but it does nothing. Connecting happens only
	 * through the action listener, which also fires on keyboard activation of the button.
	 */
	void jButtonConn_mouseClicked(MouseEvent e)
	{

	}

	void jButtonConn_mousePressed(MouseEvent e)
	{

	}

	void jButtonConn_mouseReleased(MouseEvent e)
	{

	}

	void jButtonConn_mouseEntered(MouseEvent e)
	{

	}

	void jButtonConn_mouseExited(MouseEvent e)
	{

	}

	/**
	 * Closes without changing DbEnv.conn, so whatever connection existed before, or was left by a
	 * failed attempt, stays in place.
	 */
	void jButtonClose_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	/**
	 * Registered in jbInit alongside the action listener, but empty. Closing is handled by the
	 * action listener.
	 */
	void jButtonClose_mouseClicked(MouseEvent e)
	{

	}

	void jButtonClose_mousePressed(MouseEvent e)
	{

	}

	void jButtonClose_mouseReleased(MouseEvent e)
	{

	}

	void jButtonClose_mouseEntered(MouseEvent e)
	{

	}

	void jButtonClose_mouseExited(MouseEvent e)
	{

	}

}
