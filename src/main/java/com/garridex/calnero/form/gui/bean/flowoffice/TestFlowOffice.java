/*
 * Opens a frame that shows a PropertySheetPanel for one FlowOfficeComponent and a button that
 * prints that component's createSource output to standard output. The constructor builds the sheet
 * and then calls jbInit to add the button. main packs and shows the frame.
 */
package com.garridex.calnero.form.gui.bean.flowoffice;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.PropertySheetPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TestFlowOffice extends JFrame{
  JButton jButton1 = new JButton();
  FlowOfficeComponent fc;

// Construct the frame
  public TestFlowOffice() {
    JPanel panel = new JPanel();
    // The same fc instance is passed to the property sheet and later read by the button handler.
    PropertySheetPanel propertySheetPanel=new PropertySheetPanel();
    fc=new FlowOfficeComponent();
    propertySheetPanel.setPropertySheet(fc);
    getContentPane().add(panel);
    panel.add(propertySheetPanel);

    // Any exception from jbInit is only printed, and the frame is still built without the button.
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
// Main method
  public static void main(String[] args) {
    TestFlowOffice testPanel1 = new TestFlowOffice();
    testPanel1.pack();
    testPanel1.setVisible(true);

  }
// Component initialization
  private void jbInit() throws Exception  {
    jButton1.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowoffice",
                                         "I18N.9") + "creatSource" +
                     I18NTools.getString("com.garridex.calnero.form.gui.bean.flowoffice",
                                         "I18N.10"));
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    // The panel goes into the content pane's default center area and the button into the south
    // area, so both are visible after pack.
    getContentPane().add(jButton1, BorderLayout.SOUTH);
  }

  void jButton1_actionPerformed(ActionEvent e) {
        // Prints the fragment built from fc's current field values at the moment the button is
        // pressed.
        System.out.println(fc.createSource());
  }

}
