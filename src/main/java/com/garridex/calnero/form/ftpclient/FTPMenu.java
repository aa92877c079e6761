/*
 * Builds the FTP menu of the client's menu bar and routes each click on its items to the shared
 * FTP window. The constructor creates the items with localized labels, groups the transfer-type
 * and look-and-feel radio items so that one of each stays selected, sets mnemonics and Ctrl or Alt
 * accelerators, and registers this object as the single listener. actionPerformed tells the items
 * apart by event source and calls the matching FTP method or constructs a dialog on it. The
 * look-and-feel items instead carry a class name as their action command, which is installed and
 * then applied across the window's component tree.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The FTP menu for the main Menubar. This is the menu that is known as FTP<br>
 * at the main menu.<br>
 */

public class FTPMenu extends JMenu implements ActionListener 
{
    /**
     * Fully qualified look-and-feel class names; the constructor sets them as the action commands
     * of the three look-and-feel items, and actionPerformed passes the command straight to
     * UIManager.setLookAndFeel.
     */
    public static String metalClassName="javax.swing.plaf.metal.MetalLookAndFeel";
    public static String motifClassName="com.sun.java.swing.plaf.motif.MotifLookAndFeel";
    public static String windowsClassName="com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
    /**
     * Submenus for options and transfer type, created in the constructor with the tear-off flag
     * set to true.
     */
    protected JMenu         
	menuOptions       = null,
	menuTransferType  = null;
    protected JMenuItem     
	miConnect         = null, 
	miDisconnect      = null, 
	miReconnect       = null,
	miSiteManager     = null,
	miGeneral         = null,
	miFirewall        = null,
	miFileExtensions  = null,
	miExit            = null;
    /**
     * Transfer-type choices; one ButtonGroup keeps exactly one of them selected, auto detect at
     * start, and actionPerformed maps each one to an FTP type constant.
     */
    protected JRadioButtonMenuItem 
	miAutoDetect      = null,
	miAscii           = null,
	miBinary          = null;
    /**
     * Main window that every action is forwarded to; it must be non-null before any item fires, or
     * actionPerformed throws.
     */
    protected FTP  ftp = null;
    protected JMenu menuLNF = null;
    /**
     * Look-and-feel choices in their own ButtonGroup; Windows starts selected, though the
     * constructor itself installs no look and feel.
     */
    protected JRadioButtonMenuItem miJavaLNF=null, miMotifLNF=null, miWindowsLNF=null;

    public FTPMenu(FTP ftpClient)
    {
        // The menu title reuses the same resource key as the connect item's label.
        super(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.49"));
        ftp               = ftpClient;
		miConnect         = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.49"));
		miDisconnect      = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.50"));
		miReconnect       = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.51"));
		miSiteManager     = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.52"));
        miGeneral         = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.53"));
        miFirewall        = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.54"));
        miFileExtensions  = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.55"));
        miAutoDetect      = new JRadioButtonMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.56"), true);
        miAscii           = new JRadioButtonMenuItem("Ascii");
        miBinary          = new JRadioButtonMenuItem("Binary");
        miExit            = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.57"));
        // All items share this object as their listener, so actionPerformed must compare the event
        // source against each field to find out which one was clicked.
        miConnect.addActionListener(this);
        miDisconnect.addActionListener(this);
        miReconnect.addActionListener(this);
        miSiteManager.addActionListener(this);
        miGeneral.addActionListener(this);
        miFirewall.addActionListener(this);
        miFileExtensions.addActionListener(this);
        miAutoDetect.addActionListener(this);
        miAscii.addActionListener(this);
        miBinary.addActionListener(this);
        miExit.addActionListener(this);
        // Options
        menuOptions       = new JMenu(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.12"), true);
        menuOptions.add(miGeneral);
        menuOptions.add(miFirewall);
        menuOptions.add(miFileExtensions);
        // Options-TransferType
        menuTransferType  = new JMenu(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.58"), true);
        ButtonGroup typeGroup = new ButtonGroup();
        typeGroup.add(miAutoDetect);
        typeGroup.add(miAscii);
        typeGroup.add(miBinary);
        menuTransferType.add(miAutoDetect);
        menuTransferType.add(miAscii);
        menuTransferType.add(miBinary);
        menuLNF=new JMenu(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.59"), true);
        miJavaLNF=new JRadioButtonMenuItem("java " + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.59"));
        miMotifLNF=new JRadioButtonMenuItem("Motif " + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.59"));
        miWindowsLNF=new JRadioButtonMenuItem("Windows " + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.59"),true);
        ButtonGroup group=new ButtonGroup();
        group.add(miJavaLNF);
        group.add(miMotifLNF);
        group.add(miWindowsLNF);
        menuLNF.add(miJavaLNF);
        menuLNF.add(miMotifLNF);
        menuLNF.add(miWindowsLNF);
        // The menu itself lists disconnect, reconnect and exit, in that order.
        add(miDisconnect);
        add(miReconnect);
        add(miExit);
        setMnemonic('F');
        miConnect.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
        miConnect.setMnemonic('C');
		miDisconnect.setMnemonic('D');
        miReconnect.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        miReconnect.setMnemonic('R');
        miSiteManager.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        miSiteManager.setMnemonic('S');
        menuOptions.setMnemonic('O');
        miGeneral.setMnemonic('G');
        miFirewall.setMnemonic('w');
        miFileExtensions.setMnemonic('E');
        menuTransferType.setMnemonic('T');
        miAscii.setMnemonic('A');
        // Alt+1, Alt+2 and Alt+3 follow the order of the transfer-type items: auto detect, ASCII,
        // binary.
        miAscii.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.ALT_MASK));
        miBinary.setMnemonic('B');
        miBinary.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.ALT_MASK));
        miAutoDetect.setMnemonic('D');
        miAutoDetect.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.ALT_MASK));
        miJavaLNF.addActionListener(this);
        miJavaLNF.setActionCommand(metalClassName);
        miMotifLNF.addActionListener(this);
        miMotifLNF.setActionCommand(motifClassName);
        miWindowsLNF.addActionListener(this);
        miWindowsLNF.setActionCommand(windowsClassName);
        miExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
        miExit.setMnemonic('X');
    }
	
    /**
     * Tests the source against a fixed chain of identity checks. Since all eleven plain items are
     * matched above, the final else is reached only by the three look-and-feel items, whose action
     * command holds a class name.
     */
    public void actionPerformed(ActionEvent e)
    {
		if (e.getSource() == miConnect)
			ftp.connectionDlg.setVisible(true);
		else if (e.getSource() == miDisconnect)
			ftp.disconnect();
		else if (e.getSource() == miReconnect)
			ftp.reconnect();
		else if (e.getSource() == miSiteManager)
			new SiteManagerDlg(ftp);
		else if (e.getSource() == miGeneral)
			new GeneralPptDlg(ftp);
		else if (e.getSource() == miFirewall)
			new FirewallDlg(ftp);
		else if (e.getSource() == miFileExtensions)
			new AsciiExtensionsDlg(ftp);
		// transfer types: 0 = auto detect, 1 = ascii, 2 = binary
		else if (e.getSource() == miAutoDetect)
			ftp.setTransferType(FTP.AUTO_DETECT_TYPE);
		else if (e.getSource() == miAscii)
			ftp.setTransferType(FTP.ASCII_TYPE);
		else if (e.getSource() == miBinary)
			ftp.setTransferType(FTP.BINARY_TYPE);
		else if (e.getSource() == miExit)
			ftp.exit();
        else //else it must be the change of the L&F
        {
            String laf=e.getActionCommand();
            try
            {
                // If this throws, the previous look and feel stays installed and the tree update
                // below is skipped.
                UIManager.setLookAndFeel(laf);
                // Needed because components that already exist keep their old UI delegates until
                // the tree is updated from the window down.
                SwingUtilities.updateComponentTreeUI(ftp);
            } catch (UnsupportedLookAndFeelException E)
            {
                // Each failure is only printed to standard output; the clicked radio item still
                // shows as selected even though the look and feel did not change.
                System.out.println("Unsupported L&F Error:" + E);
            } catch (IllegalAccessException E)
            {
                System.out.println("IllegalAccessException Error:" + E);
            } catch (ClassNotFoundException E)
            {
                System.out.println("ClassNotFoundException Error:" + E);
            } catch (InstantiationException E)
            {
                System.out.println("InstantiateException Error:" + E);
            }
        }
    }
}
