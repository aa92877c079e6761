/*
 * Modal dialog that edits a frame's name, source URL and one size value. showDiag loads a
 * FrameProperty into the fields, splitting its size string into a spinner number and a unit chosen
 * from three labels. It then enables only the width or only the height controls and blocks while
 * the dialog is shown. The OK and Cancel buttons hide the dialog and set the ok flag, which
 * showDiag then checks before copying the fields back into the FrameProperty. A browse button
 * fills the URL field from a file chooser.
 */
package com.garridex.calnero.form.html;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Listens to its own OK and Cancel buttons.
 */
public class FramePropertyDiag extends JDialog implements ActionListener {
	
    /**
     * Set by the OK and Cancel handlers. showDiag resets it to false before showing, so closing
     * the dialog any other way counts as cancel.
     */
    boolean ok = false;

    Box nameBox;

    JLabel nameLable;

    JTextField nameText;

    JLabel initLabel;

    JTextField initText;

    JButton initButton;

    Box initBox;

    Box widthBox;

    JLabel widthLabel;

    JComboBox widthList;

    JSpinner widthsp;

    Box heightBox;

    JLabel heightLabel;

    JComboBox heightList;

  JSpinner heightsp;

    Box sizeBox;

    Border sizeBorder;

    Box buttonBox;

    JButton okButton;

    JButton cancelButton;

    /**
     * Spinner models that start at 0 and step by 1 within 0 to 100, one for width and one for
     * height.
     */
    private SpinnerNumberModel model1=new SpinnerNumberModel(0,0,100, 1);

     private SpinnerNumberModel model2=new SpinnerNumberModel(0,0,100, 1);

    /**
     * Unit labels shared by both combo boxes. Their order fixes the size-string form: index 0 is a
     * plain number, 1 a number followed by *, and 2 a number followed by %.
     */
    String data[]={I18NTools.getString(
                "com.garridex.calnero.form.html", "I18N.9"),I18NTools.getString(
                            "com.garridex.calnero.form.html", "I18N.10"),
                            I18NTools.getString(
                            "com.garridex.calnero.form.html", "I18N.11")};

    /**
     * Modal, with the given owner. jbInit builds the layout and pack sizes it, although
     * FrameMouseListener later sets a fixed 400x300.
     */
    public FramePropertyDiag(Frame f) {
        super(f, I18NTools.getString(
                "com.garridex.calnero.form.html", "I18N.5"), true);
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if OK was pressed. The size is always read from property.width; it goes
     * into the height controls when row is true, else into the width controls.
     */
    public boolean showDiag(FrameProperty property, boolean row) {
        int i=0;
        String temstr;
        
        // A trailing * marks a relative size: 3* loads 3 with unit index 1, and a bare * loads 1
        // with index 1.
        if(property.width.endsWith("*")){
               if(property.width.length()>1){
               temstr=property.width.substring(0,property.width.length()-1);
               if(!row){
                   widthsp.setValue(new Integer(temstr));
                   widthList.setSelectedIndex(1);
               }else{
              heightsp.setValue(new Integer(temstr));
              heightList.setSelectedIndex(1);
               }
               }
               else{
                   i=1;
                 if(!row){
                   widthsp.setValue(new Integer(i));
                   widthList.setSelectedIndex(1);
               }else{
              heightsp.setValue(new Integer(i));
              heightList.setSelectedIndex(1);
               }

               }
            
         
        }else if(property.width.indexOf('%')!=-1){
             // The % is taken as the last character, so 25% loads 25 with unit index 2.
             temstr=property.width.substring(0,property.width.length()-1);
               if(!row){
                   widthsp.setValue(new Integer(temstr));
                   widthList.setSelectedIndex(2);
               }else{
              heightsp.setValue(new Integer(temstr));
              heightList.setSelectedIndex(2);
               }

        }else{
             // Anything else must be a plain integer. For example, 120 loads 120 with index 0,
             // while a non-numeric string makes parseInt throw NumberFormatException.
             i = Integer.parseInt(property.width);
               if(!row){
                   widthsp.setValue(new Integer(i));
                   widthList.setSelectedIndex(0);
               }else{
              heightsp.setValue(new Integer(i));
              heightList.setSelectedIndex(0);
               }
        }

        ok = false;
        // Only the controls for the edited direction stay enabled.
        if (row) {
            widthsp.setEnabled(false);
            widthList.setEnabled(false);
            heightsp.setEnabled(true);
            heightList.setEnabled(true);
        } else {
            heightsp.setEnabled(false);
            heightList.setEnabled(false);
            widthsp.setEnabled(true);
            widthList.setEnabled(true);

        }
        nameText.setText(property.name);
        initText.setText(property.initUrl);
        // The dialog is modal, so show() returns only once it is hidden, normally by OK or Cancel.
        show();
        Integer a;

        // On OK, both sizes are rebuilt from their spinner and unit, including the disabled pair,
        // which keeps whatever value it last held.
        if (ok) {

            property.name = nameText.getText();
            property.initUrl = initText.getText();

            a=(Integer)widthsp.getValue();
          String w=  widthList.getSelectedItem().toString();

          // The unit is found by comparing the selected label with data; for example, 3 with the
          // data[1] label becomes 3*.
          if(w.equals(data[0])){
              property.width= a.toString();
          }else if(w.equals(data[1])){
              property.width= a.toString()+"*";
          }
          else if(w.equals(data[2])){
              property.width= a.toString()+"%";
          }

          a=(Integer)heightsp.getValue();
          w=  heightList.getSelectedItem().toString();
          
          if(w.equals(data[0])){
              property.height= a.toString();
          }else if(w.equals(data[1])){
              property.height= a.toString()+"*";
          }
          else if(w.equals(data[2])){
              property.height= a.toString()+"%";
          }

        }
        return ok;
    }

    /**
     * Lays out four rows from top to bottom: the name, the source URL with its browse button, a
     * titled size box holding the width and height rows, and the OK and Cancel buttons. The whole
     * stack is placed in the north area of the content pane.
     */
    private void jbInit() throws Exception {

        nameBox = Box.createHorizontalBox();
        nameLable = new JLabel(I18NTools.getString(
                "com.garridex.calnero.form.html", "I18N.12"));
        nameText = new JTextField(10);
        nameLable.setFont(new Font("Dialog", Font.PLAIN, 15));
        nameLable.setDebugGraphicsOptions(0);
        nameBox.add(nameLable);
        nameBox.add(Box.createHorizontalStrut(20));
        nameBox.add(nameText);

        initBox = Box.createHorizontalBox();
        initLabel = new JLabel(I18NTools.getString(
                "com.garridex.calnero.form.html", "I18N.13"));
        initText = new JTextField(10);
        initButton = new JButton(I18NTools.getString(
                "com.garridex.calnero.form.html", "I18N.14"));
        // The browse button replaces the URL field's text.
        initButton.addActionListener(new LoadwebAction());
        initButton.setFont(new Font("Dialog", Font.PLAIN, 15));
        initLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
        initLabel.setDebugGraphicsOptions(0);
        initBox.add(initLabel);
        initBox.add(Box.createHorizontalStrut(20));
        initBox.add(initText);
        initBox.add(Box.createHorizontalStrut(20));
        initBox.add(initButton);

        sizeBox = Box.createVerticalBox();
        widthBox = Box.createHorizontalBox();
        widthLabel = new JLabel(I18NTools.getString(
                "com.garridex.calnero.form.html", "I18N.15"));

        widthLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
       widthsp=new JSpinner(model1);
     widthList=new JComboBox(data);
      widthList.setFont(new Font("Dialog", Font.PLAIN, 15));


        widthBox.add(widthLabel);
        widthBox.add(Box.createHorizontalStrut(20));
        widthBox.add(widthsp);
        widthBox.add(Box.createHorizontalStrut(20));
        widthBox.add(widthList);

        heightBox = Box.createHorizontalBox();
        heightLabel = new JLabel(I18NTools.getString(
                "com.garridex.calnero.form.html", "I18N.16"));
        heightLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
        heightsp=new JSpinner(model2);
        heightList=new JComboBox(data);
        heightList.setFont(new Font("Dialog", Font.PLAIN, 15));


        heightBox.add(heightLabel);
        heightBox.add(Box.createHorizontalStrut(20));
        heightBox.add(heightsp);
        heightBox.add(Box.createHorizontalStrut(20));
        heightBox.add(heightList);

        sizeBox.add(widthBox);
        sizeBox.add(Box.createHorizontalStrut(20));
        sizeBox.add(heightBox);
        Border etchedBorder = BorderFactory.createEtchedBorder();
        sizeBorder = BorderFactory.createTitledBorder(etchedBorder,
                I18NTools.getString("com.garridex.calnero.form.html",
                        "I18N.17"));
        ((TitledBorder) sizeBorder).setTitleFont(new Font("Dialog",
                Font.PLAIN, 15));
        sizeBox.setBorder(sizeBorder);

        buttonBox = Box.createHorizontalBox();
        okButton = new JButton(I18NTools.getString(
                "com.garridex.calnero.form.html", "I18N.18"));
        // Both buttons are handled by this dialog's actionPerformed.
        okButton.addActionListener(this);
        okButton.setFont(new Font("Dialog", Font.PLAIN, 15));
        cancelButton = new JButton(I18NTools.getString(
                "com.garridex.calnero.form.html", "I18N.19"));
        cancelButton.addActionListener(this);
        cancelButton.setFont(new Font("Dialog", Font.PLAIN, 15));

        buttonBox.add(okButton);
        buttonBox.add(Box.createHorizontalStrut(50));
        buttonBox.add(cancelButton);

        Box content = Box.createVerticalBox();
        content.add(nameBox);
        content.add(new JSeparator());
        content.add(Box.createVerticalStrut(10));
        content.add(initBox);
        content.add(new JSeparator());
        content.add(Box.createVerticalStrut(10));
        content.add(sizeBox);
        content.add(new JSeparator());
        content.add(Box.createVerticalStrut(20));
        content.add(buttonBox);
        this.getContentPane().add(content, BorderLayout.NORTH);

    }

    /**
     * Hides the dialog and records which button closed it; any other source changes nothing.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == cancelButton) {
            setVisible(false);
            ok = false;
        } else if (ae.getSource() == okButton) {
            setVisible(false);
            ok = true;
        }
    }

    class LoadwebAction extends AbstractAction {
        public void actionPerformed(ActionEvent evt) {
            JFileChooser choose = new JFileChooser();

            int option = choose.showOpenDialog(FramePropertyDiag.this);

            if (option == JFileChooser.APPROVE_OPTION) {
                String src = "file:///" + choose.getSelectedFile().getPath();
                initText.setText(src);
            }
        }
    }

}
