/*
 * Panel that previews a picture chosen through ImageChooser and returns that file's contents as
 * bytes. The select action stores the chosen file's path and shows the image in a label;
 * getPotoData later reads that path, while setImage only changes what is displayed.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PotoPane
    extends JPanel {
  JLabel poto = new JLabel();
  JButton selectPicButton = new JButton();
  JPanel buttonPane = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  Image img;
  String path =
      null;

  public PotoPane() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setLayout(borderLayout1);
    selectPicButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
        "I18N.26"));
    selectPicButton.addActionListener(new selectPicAction());
    buttonPane.add(selectPicButton);
    JScrollPane s = new JScrollPane(poto);
    s.setPreferredSize(new Dimension(100, 100));
    add(s, BorderLayout.WEST);
    add(buttonPane, BorderLayout.EAST);
  }

  public void setImage(Image img) {
    this.img = img;
    poto.setIcon(new ImageIcon(img));
    poto.repaint();
  }

  public byte[] getPotoData() throws IOException {
    if (path == null) {
      // With no file chosen, the result is an empty array.
      return new byte[0];
    }
    File file = new File(path);
    byte[] bytes = null;
    try {
      FileInputStream data = new FileInputStream(file);
      long length = file.length();
      // The whole file is read into one array sized from its length; read may return fewer bytes
      // than asked, so the loop continues until the array is full or the stream ends, e.g. a
      // 5000-byte file read as 4096 then 904 bytes stops at offset 5000.
      bytes = new byte[ (int) length];

      int offset = 0;
      int numRead = 0;
      while (offset < bytes.length
             && (numRead = data.read(bytes, offset, bytes.length - offset)) >= 0) {
        offset += numRead;
      }

      if (offset < bytes.length) {
      }

      data.close();
    }
    catch (FileNotFoundException ex) { }
    return bytes;

  }

  class selectPicAction
      implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      ImageChooser imc = new ImageChooser();
      File image = imc.showSelector();
      if (image != null) {
        path = image.getAbsolutePath();
        poto.setIcon(new ImageIcon(path));
        poto.repaint();
      }
      else {
        // A cancelled choice clears the preview but keeps the previous path, so getPotoData still
        // reads the earlier file.
        poto.setIcon(null);
        poto.repaint();

      }
    }
  }
}
