package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This Class is a gui for the Url dialog
 *
 */
public class UrlDialog extends JDialog
{

  private String inputText;

  JPanel jPanel1 = new JPanel();

  JLabel jLUrl = new JLabel();

  JTextField jTUrl = new JTextField("http://");

  JPanel jPanel2 = new JPanel();

  JButton jBOK = new JButton();

  JButton jBCancel = new JButton();

  public UrlDialog()
  {
    // Builds a non-modal dialog with no owner and an empty title.
    this(null, "", false);
  }

  public UrlDialog(Frame parent, String title, boolean bModal)
  {
    super(parent, title, bModal);
    try {
      // Any exception while building is printed, and the dialog is left as far as it got.
      jbInit();
      pack();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public String getInputText()
  {
    return inputText;
  }

  public void setInputText(String inputText)
  {
    this.inputText = inputText;
  }

  private void jbInit() throws Exception {
    // With a null layout, each component shows only where its setBounds puts it.
    getContentPane().setLayout(null);

    jPanel1.setBounds(new Rectangle(0, 0, 322, 86));
    jPanel1.setLayout(null);

    jLUrl.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.95"));
    jLUrl.setBounds(new Rectangle(20, 6, 49, 25));

    jTUrl.setBounds(new Rectangle(20, 35, 285, 25));

    jPanel2.setBounds(new Rectangle(0, 90, 321, 60));
    jPanel2.setLayout(null);

    jBOK.setBounds(new Rectangle(50, 10, 80, 30));
    jBOK.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.37"));
    jBOK.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        jBOK_actionPerformed(e);
      }

    });

    jBCancel.setBounds(new Rectangle(190, 10, 80, 30));
    jBCancel.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.36"));
    jBCancel.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        jBCancel_actionPerformed(e);
      }

    });

    getContentPane().add(jPanel1, null);
    jPanel1.add(jLUrl, null);
    jPanel1.add(jTUrl, null);
    getContentPane().add(jPanel2, null);
    jPanel2.add(jBCancel, null);
    jPanel2.add(jBOK, null);
  }

  void jBOK_actionPerformed(ActionEvent e) {
    // The text is stored as typed, so an emptied field gives an empty string, not null.
    setInputText(jTUrl.getText());
    dispose();
  }

  void jBCancel_actionPerformed(ActionEvent e) {
    // Cancel leaves inputText untouched.
    dispose();
  }

}
