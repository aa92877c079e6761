/*
 * Modal dialog that builds a Unix permission mode from nine check boxes and queues a SITE CHMOD
 * command for the file selected in the remote explorer. The constructor lays out the note, the
 * owner, group and public rows and the buttons, then sizes, centres and shows itself. Because the
 * dialog is modal, setVisible does not return until the dialog closes. OK or Enter turns each row
 * into one octal digit, queues the command on the shared control connection, asks the remote
 * explorer to refresh and disposes the dialog. Cancel or Escape only disposes it.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 *
 * This is a Permissions dialog. Pops up when the user clicks 'chmod' in the popup menu.
 */
public class PermissionsDlg extends JDialog implements ActionListener, ItemListener, KeyListener {

   /**
    * Owning window, used as the dialog parent and as the source of the control connection and the
    * remote selection.
    */
   protected FTP ftp = null;

   /**
    * Each row of three boxes supplies one octal digit: read adds 4, write adds 2, execute adds 1.
    */
   protected JFTPCheckBox cbOwnerRead = null,
                          cbOwnerWrite = null,
                          cbOwnerExecute = null,
                          cbGroupRead = null,
                          cbGroupWrite = null,
                          cbGroupExecute = null,
                          cbPublicRead = null,
                          cbPublicWrite = null,
                          cbPublicExecute = null;

   protected JLabel labNote = null;
   protected JFTPButton butOK = null, butCancel = null;

   public PermissionsDlg(FTP ftp) {
      super(ftp, "Change Permissions", true);
      this.ftp = ftp;
      // The anonymous panel overrides getInsets to keep a 10-pixel margin on every side of the
      // content.
      setContentPane(new JPanel() {
        @Override
		public Insets getInsets() {
            return new Insets(10,10,10,10);
        }
      });

      getContentPane().setLayout( new BorderLayout(0, 10) );

      JPanel panOwner = new JPanel(true);
      panOwner.setLayout( new GridLayout(1, 3, 20, 0) );
      panOwner.setBorder( new TitledBorder("Owner") );

      cbOwnerRead = new JFTPCheckBox("Read");
      cbOwnerWrite = new JFTPCheckBox("Write");
      cbOwnerExecute = new JFTPCheckBox("Execute");
      panOwner.add(cbOwnerRead);
      panOwner.add(cbOwnerWrite);
      panOwner.add(cbOwnerExecute);

      JPanel panGroup = new JPanel(true);
      panGroup.setLayout( new GridLayout(1, 3, 20, 0) );
      panGroup.setBorder( new TitledBorder("Group") );

      cbGroupRead = new JFTPCheckBox("Read");
      cbGroupWrite = new JFTPCheckBox("Write");
      cbGroupExecute = new JFTPCheckBox("Execute");
      panGroup.add(cbGroupRead);
      panGroup.add(cbGroupWrite);
      panGroup.add(cbGroupExecute);

      JPanel panPublic = new JPanel(true);
      panPublic.setLayout( new GridLayout(1, 3, 20, 0) );
      panPublic.setBorder( new TitledBorder("Public") );

      cbPublicRead = new JFTPCheckBox("Read");
      cbPublicWrite = new JFTPCheckBox("Write");
      cbPublicExecute = new JFTPCheckBox("Execute");
      panPublic.add(cbPublicRead);
      panPublic.add(cbPublicWrite);
      panPublic.add(cbPublicExecute);

      JPanel panBottom = new JPanel(true);
      panBottom.setLayout( new FlowLayout());

      butOK = new JFTPButton("   OK   ");
      butCancel = new JFTPButton("Cancel");

      butOK.addActionListener(this);
      butCancel.addActionListener(this);

      panBottom.add(butOK);
      panBottom.add(butCancel);

      labNote = new JLabel("Note: This command may not work with some servers. ");

      JPanel panPermissions = new JPanel(true);
      // Stacks the three permission rows vertically with 15 pixels between them.
      panPermissions.setLayout( new GridLayout(3, 1, 0, 15) );
      panPermissions.add(panOwner);
      panPermissions.add(panGroup);
      panPermissions.add(panPublic);

      getContentPane().add("North", labNote);
      getContentPane().add("Center", panPermissions);
      getContentPane().add("South", panBottom);
      // keyPressed maps Enter and Escape to the OK and Cancel buttons.
      addKeyListener(this);
      getRootPane().setDefaultButton(butOK);

      // Bounds are set before setVisible, because the modal show blocks at that call.
      setBounds( getPreferredBounds() );
      setResizable(false);
      setVisible(true);

   }

   /**
    * Centres a fixed 350 by 300 window; on a 1920 by 1080 screen the origin is (785, 390).
    */
   public Rectangle getPreferredBounds() {
      Dimension screen = new Dimension( Toolkit.getDefaultToolkit().getScreenSize() );
      Dimension wants = new Dimension(350, 300);

      return new Rectangle( (screen.width - wants.width) / 2,
                                    (screen.height - wants.height) / 2,
                                      wants.width, wants.height );
   }

   @Override
public void actionPerformed(ActionEvent ae) {
      if( ae.getSource() == butOK ) {

         // Example: owner read and write with group and public read only gives 6, 4 and 4, so the
         // mode is "644". Each digit stays within 0 to 7, so the mode is always three characters.
         int owner = (cbOwnerRead.isSelected() ? 4 : 0) +
                     (cbOwnerWrite.isSelected() ? 2 : 0) +
                     (cbOwnerExecute.isSelected() ? 1 : 0);

         int group = (cbGroupRead.isSelected() ? 4 : 0) +
                     (cbGroupWrite.isSelected() ? 2 : 0) +
                     (cbGroupExecute.isSelected() ? 1 : 0);

         int public_ = (cbPublicRead.isSelected() ? 4 : 0) +
                       (cbPublicWrite.isSelected() ? 2 : 0) +
                       (cbPublicExecute.isSelected() ? 1 : 0);

         String mode = String.valueOf(owner) + String.valueOf(group) + String.valueOf(public_);

         // Only the bare name of the selected entry is sent, not a full path.
         ftp.controlConnection.addToCommandQueue( "SITE CHMOD " + mode + " " +
                                                ftp.remoteFileExplorer.getSelectedFile().getName() );

         ftp.remoteFileExplorer.refresh();

         dispose();
         System.gc();

      }

      else if( ae.getSource() == butCancel ) {
         dispose();
         System.gc();
      }
   }

   @Override
public void itemStateChanged(ItemEvent ie) {

   }

   /**
    * Closing through the window frame disposes the dialog, the same as Cancel.
    */
   @Override
public int getDefaultCloseOperation() {
       return JDialog.DISPOSE_ON_CLOSE;
   }


   /**
    * Both keys go through doClick, so they follow the same path as clicking the buttons.
    */
   @Override
public void keyPressed(KeyEvent evt) {
      if( evt.getKeyCode() == KeyEvent.VK_ENTER )
         butOK.doClick();

      else if( evt.getKeyCode() == KeyEvent.VK_ESCAPE )
         butCancel.doClick();
   }

   @Override
public void keyReleased(KeyEvent ke) {

   }

   @Override
public void keyTyped(KeyEvent ke) {

   }

}
