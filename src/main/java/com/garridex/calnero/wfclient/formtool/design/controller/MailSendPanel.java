/*
 * Edits the mail-server settings of a send-mail element. One checkbox fixes the host and another
 * fixes the user name and password, and each checkbox enables or disables its text fields through
 * an item listener. jbInit lays out the components once, and then either initInputArea overload
 * resets the fields or copies them from a MailSendElement. The getters read the live components
 * and return "" for any group whose checkbox is off, so callers never see text typed into a
 * disabled field.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.MailSendElement;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class MailSendPanel extends AbstractPopupPanel {
    
    //////////自带分量
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * These components are created at construction and wired together only in jbInit, which every
     * constructor calls first.
     */
    JPanel jPanel1 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JCheckBox fixHostCheckBox = new JCheckBox();
    JTextField hostTextField = new JTextField();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    FlowLayout flowLayout5 = new FlowLayout();
    FlowLayout flowLayout6 = new FlowLayout();
    JCheckBox fixUserCheckBox = new JCheckBox();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JTextField nameTextField = new JTextField();
    JPasswordField passwordTextField = new JPasswordField();
    //////////////////////////////////////////////////////////////////////

    //构造方法
    public MailSendPanel() {
        jbInit();
    }
    
    /**
     * Builds the components before filling them, since initInputArea writes into fields that
     * jbInit has set up.
     */
    public MailSendPanel(MailSendElement element){
        jbInit();
        initInputArea(element);
    }
    
    //////////////内部方法////////////////////////////////////////////////
    private void jbInit() {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        // The six cells fill in add order, left to right: fix-host box and host field, fix-user
        // box and name row, then an empty cell and the password row.
        gridLayout1.setRows(3);
        gridLayout1.setColumns(2);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        fixHostCheckBox.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.139"));
        fixHostCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                fixHostCheckBox_itemStateChanged(e);
            }
        });
        // The host field starts disabled to match the unchecked box. The name and password fields
        // below start the same way.
        hostTextField.setEnabled(false);
        hostTextField.setColumns(16);
        jPanel7.setLayout(flowLayout2);
        jPanel6.setLayout(flowLayout3);
        jPanel5.setLayout(flowLayout4);
        jPanel3.setLayout(flowLayout5);
        jPanel4.setLayout(flowLayout6);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        fixUserCheckBox.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.140"));
        fixUserCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                fixUserCheckBox_itemStateChanged(e);
            }
        });
        flowLayout3.setAlignment(FlowLayout.RIGHT);
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.134"));
        flowLayout4.setAlignment(FlowLayout.LEFT);
        flowLayout6.setAlignment(FlowLayout.LEFT);
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.135"));
        nameTextField.setEnabled(false);
        nameTextField.setColumns(10);
        passwordTextField.setEnabled(false);
        passwordTextField.setColumns(18);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, null);
        jPanel2.add(fixHostCheckBox, null);
        jPanel1.add(jPanel7, null);
        jPanel7.add(hostTextField, null);
        jPanel1.add(jPanel6, null);
        jPanel6.add(fixUserCheckBox, null);
        jPanel1.add(jPanel5, null);
        jPanel5.add(jLabel1, null);
        jPanel5.add(nameTextField, null);
        // jPanel3 stays empty. It only fills the left cell of the third row so that the password
        // row lands in the right column.
        jPanel1.add(jPanel3, null);
        jPanel1.add(jPanel4, null);
        jPanel4.add(jLabel2, null);
        jPanel4.add(passwordTextField, null);
    }
    
    //自动生成的
    void fixHostCheckBox_itemStateChanged(ItemEvent e) {
        // Runs on both select and deselect events, so the field's enabled state follows the box.
        if(fixHostCheckBox.isSelected()){
            hostTextField.setEnabled(true);
        } else {
            hostTextField.setEnabled(false);
        }
    }
    
    //自动生成的
    void fixUserCheckBox_itemStateChanged(ItemEvent e) {
        // One checkbox governs the user name and the password together.
        if(fixUserCheckBox.isSelected()){
            nameTextField.setEnabled(true);
            passwordTextField.setEnabled(true);
        } else {
            nameTextField.setEnabled(false);
            passwordTextField.setEnabled(false);
        }
    }        

    
    /////////////////继承自AbstractPopupPanel方法////////////////////////
    // 没有在这里加验证
    public boolean isInputCorrect() {
        // Accepts every state. A fixed host left blank still passes, and getHost then yields "".
        return true;
    }
    
    public void initInputArea() {
        // setSelected fires the listener only when the state actually changes, so the fields are
        // also disabled explicitly here.
        fixHostCheckBox.setSelected(false);
        fixUserCheckBox.setSelected(false);
        hostTextField.setText("");
        hostTextField.setEnabled(false);
        nameTextField.setText("");
        nameTextField.setEnabled(false);
        passwordTextField.setText("");
        passwordTextField.setEnabled(false);   
    }
    
    public void initInputArea(MailSendElement mse){
        // Copies the element's values only for the groups it marks as fixed. Otherwise the fields
        // are cleared and disabled, so text from a previous element is not carried over.
        if(mse.isFixHost()){
            fixHostCheckBox.setSelected(true);
            hostTextField.setEnabled(true);
            hostTextField.setText(mse.getHost());
        } else {
            fixHostCheckBox.setSelected(false);
            hostTextField.setEnabled(false);
            hostTextField.setText("");
        }
        
        if(mse.isFixUser()){
            fixUserCheckBox.setSelected(true);
            nameTextField.setEnabled(true);
            nameTextField.setText(mse.getUserName());
            passwordTextField.setEnabled(true);
            passwordTextField.setText(mse.getUserPassword());
        } else {
            fixUserCheckBox.setSelected(false);
            nameTextField.setEnabled(false);
            nameTextField.setText("");
            passwordTextField.setEnabled(false);
            passwordTextField.setText("");
        }
    }
    
    public String getDescription() {
        // Localized text for this panel, looked up by key in the controller bundle.
        return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.111");
    }
    
    ////////////////////////////Getter//////////////////////////////////
    public boolean isFixHost(){
        return fixHostCheckBox.isSelected();
    }
    
    public boolean isFixUser(){
        return fixUserCheckBox.isSelected();
    }
    
    public String getHost(){
        if(isFixHost()){
            // Surrounding spaces are trimmed, so " mail " becomes "mail".
            return hostTextField.getText().trim();
        } else {
            return "";
        }
    }
    
    public String getUserName(){
        if(isFixUser()){
            return nameTextField.getText().trim();
        } else {
            return "";
        }
    }
    
    public String getUserPassword(){
        if(isFixUser()){
            // getPassword returns a char array, which is turned into a String and trimmed, so any
            // leading or trailing spaces in the password are dropped.
            return new String(passwordTextField.getPassword()).trim();
        } else {
            return "";
        }
    }
    
}
