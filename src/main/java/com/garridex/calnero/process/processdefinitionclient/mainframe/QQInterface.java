/*
 * A modal dialog owned by an ActionDefDialog that asks for a number. Submit checks that the text
 * is non-empty and parses as an int, then copies it into the owner's jTextArea_Script. Cancel
 * clears that text area. The owner is kept in a static field that both handlers read, and the two
 * buttons reach these handlers through separate adapter classes.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class QQInterface extends JDialog {

  /**
   * 记住当前动作定义对话框的实例
   */
  public static ActionDefDialog action=null;
  JLabel jLabel1 = new JLabel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JTextField jTextField1 = new JTextField();

  public QQInterface(ActionDefDialog action) {
    // Passing true makes the dialog modal, so a caller's setVisible(true) blocks until one of the
    // handlers hides the dialog.
    super(action,true);
    try {
        QQInterface.action=action;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * 组件的初始化
   * @throws Exception
   */
  private void jbInit() throws Exception {
    this.jLabel1.setText("输入对方的QQ号");
    this.jLabel1.setBounds(new Rectangle(1, 47, 109, 29));
    // With a null layout, placement comes only from each component's setBounds rectangle.
    this.getContentPane().setLayout(null);
    this.jButton1.setBounds(new Rectangle(37, 128, 58, 26));
    this.jButton1.setText("提交");
    this.jButton1.addActionListener(new QQInterface_jButton1_actionAdapter(this));
    this.jButton2.setBounds(new Rectangle(138, 128, 58, 27));
    this.jButton2.setText("取消");
    this.jButton1.setEnabled(true);
    this.jButton1.setMaximumSize(new Dimension(64, 25));
    this.jButton1.setMinimumSize(new Dimension(64, 25));
    this.jButton1.setPreferredSize(new Dimension(58, 25));
    this.jButton2.setEnabled(true);
    this.jButton2.setMaximumSize(new Dimension(64, 25));
    this.jButton2.setMinimumSize(new Dimension(64, 25));
    this.jButton2.setPreferredSize(new Dimension(64, 25));
    this.jButton2.addActionListener(new QQInterface_jButton2_actionAdapter(this));
    this.jTextField1.setBounds(new Rectangle(117, 47, 113, 31));
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jButton1, null);
    this.getContentPane().add(jButton2, null);
    this.getContentPane().add(jTextField1, null);
  }
  /**
   *
   * jButton1_actionPerformed：提交按钮的动作，检查输入是否合法
   * @param e ActionEvent
   */
    void jButton1_actionPerformed(ActionEvent e) {
        String qqNumber=this.jTextField1.getText();
        // Only the exact empty string is caught here; input such as a single space passes this
        // check and is rejected by the parse below.
        if(qqNumber.equalsIgnoreCase(""))
        {
            JOptionPane.showMessageDialog(this,"不能为空","错误",JOptionPane.ERROR_MESSAGE);
            this.jTextField1.requestFocus();
        }
        else
        {
            try
            {
                // The parse only validates the text. "12345" and "-5" pass; "12a" fails, and so do
                // digits above 2147483647, because they overflow int.
                int qq=Integer.parseInt(qqNumber);
                // The original text is copied, not the parsed value, so input like "+5" keeps its
                // sign as typed.
                QQInterface.action.jTextArea_Script.setText(qqNumber);
                // Hiding the dialog releases the modal caller.
                this.setVisible(false);
                this.disable();
            }
            catch(NumberFormatException ex)
            {
                JOptionPane.showMessageDialog(this,"您输入的不是QQ号","错误",JOptionPane.ERROR_MESSAGE);
                // After a rejected entry the field is cleared and gets focus again for another
                // try.
                this.jTextField1.setText("");
                this.jTextField1.requestFocus();
            }
        }

  }
  /**
   * jButton2_actionPerformed，单击取消按钮的动作
   * @param e ActionEvent
   */
  void jButton2_actionPerformed(ActionEvent e) {
    // Cancel leaves the owner's script area empty instead of keeping its previous text.
    QQInterface.action.jTextArea_Script.setText("");
    this.setVisible(false);
    this.disable();
  }
}
