/*
 * Draws one cell of the remote file table as the entry's name plus an icon. Directories get a
 * folder icon, files whose check flag is set get a checked-file icon, and other files get a plain
 * file icon. A single label instance is reused for every cell, so each call resets the text, icon
 * and colours. Selected cells are white on navy; the rest are black on white.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 *
 * This is used to render each cell of the FileTable consisting of remote files.
 */
public class RemoteFileCellRenderer extends JLabel implements TableCellRenderer {

   /**
    * Icons are loaded through the class loader, so the images must be on the classpath under
    * images/.
    */
   protected final ImageIcon folderIcon = new ImageIcon( getClass().getClassLoader().getResource("images/folder.gif") ),
                             fileIcon = new ImageIcon( getClass().getClassLoader().getResource("images/file.gif") ),
                             filecheckIcon = new ImageIcon( getClass().getClassLoader().getResource("images/file_check.gif") );

   public RemoteFileCellRenderer() {
      setOpaque(true);
   }

   @Override
public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                  boolean hasFocus, int row, int column) {
      RemoteFile rf = (RemoteFile) value;
      Color background = new Color(0,0,128);

      setText( rf.getName() );

      setIcon( rf.isDirectory() ? folderIcon : fileIcon );
      if (rf.isDirectory())
          setIcon(folderIcon);
      else if (rf.isChecked())
          setIcon(filecheckIcon);
      else
          setIcon(fileIcon);

      setBackground(isSelected ? background : Color.white );
      setForeground(isSelected ? Color.white : Color.black);

      return this;
   }

}
