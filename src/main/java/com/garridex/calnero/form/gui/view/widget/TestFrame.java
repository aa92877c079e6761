/*
 * A standalone demo window. It places a button, a select, a text area, a password text field, a
 * checkbox and a radio at fixed coordinates on a white, null-layout content pane, marking each one
 * selected. main builds the frame, sizes it to 400x300 and shows it, and closing the window exits
 * the JVM.
 */
package com.garridex.calnero.form.gui.view.widget;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class TestFrame extends JFrame
{
  FormButton jButton1   = new FormButton("Test");
  FormSelect jComboBox1 = new FormSelect();

  FormTextArea  jTextArea  = new FormTextArea("fuck fuck fuck fuck fuck fuck ", 20, 5);
  FormTextField jTextField1 = new FormTextField();

  FormCheckBox  checkBox = new FormCheckBox("fuck", true);

  FormRadio     radioBox = new FormRadio("one",true);
  RadioGroup    radio = new RadioGroup();

  /**Construct the frame*/
  public TestFrame() {
    // Enabling window events makes processWindowEvent receive the closing event without any
    // listener being added.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      // A failure in jbInit is only printed, so the frame still appears, with whatever components
      // were added before the exception.
      e.printStackTrace();
    }
  }

  public static void main(String[] args)
  {
    TestFrame testFrame = new TestFrame();
    testFrame.setSize(400,300);
    testFrame.show();

  }

  /**Component initialization*/
  private void jbInit() throws Exception  {
    jButton1.setBounds(new Rectangle(230, 250, 95, 24));
    jButton1.setSelected(true);

    // With a null layout, each component's setBounds alone fixes its position and size; a
    // component left without bounds has zero size and does not show.
    getContentPane().setLayout(null);


    jComboBox1.setBounds(new Rectangle(47, 88, 126, 24));
    jComboBox1.addItem("aaa");
    jComboBox1.addItem("bbb");
    jComboBox1.addItem("ccc");
    jComboBox1.addItem("ddd");
    jComboBox1.setSelected(true);
    jComboBox1.setHeight(1);

    jTextArea.setBounds(new Rectangle(222, 70, 139, 132));
    jTextArea.setSelected(true);
    jTextField1.setText("jTextField1");
    jTextField1.setPassword(true);
    jTextField1.setBounds(new Rectangle(61, 42, 100, 24));
    jTextField1.setSelected(true);

    checkBox.setName("jRadioButton1");
    checkBox.setBounds(new Rectangle(30, 150, 18, 18));
    checkBox.setSelected(true);
    checkBox.setState(false);

    radioBox.setBounds(10,10,19,19);
    // The radio joins the group radio before being added to the pane.
    radioBox.setRadioGroup(radio);
    radioBox.setSelected(true);
    radioBox.setState(false);


    this.getContentPane().setBackground(Color.white);
    // The null constraint suits the null layout, where setBounds already placed each component.
    this.getContentPane().add(jTextArea, null);
    this.getContentPane().add(checkBox, null);
    this.getContentPane().add(jButton1, null);
    this.getContentPane().add(jComboBox1, null);
    this.getContentPane().add(jTextField1, null);
    this.getContentPane().add(radioBox, null);
  }

  /**Overridden so we can exit when window is closed*/
  protected void processWindowEvent(WindowEvent e) {
    // The superclass runs first so window listeners see the event before System.exit ends the
    // process.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }
}
