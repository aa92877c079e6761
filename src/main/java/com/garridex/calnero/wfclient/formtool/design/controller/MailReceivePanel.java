/*
 * A popup form that collects a mail host, user name and password in three left-aligned rows. The
 * rows are stacked by a one-column grid placed at the centre of a BorderLayout. The getters return
 * trimmed text, with the password built from the password field's char array. isInputCorrect
 * requires all three values to be non-blank. The form can be cleared, or filled from an existing
 * MailReceiveElement before editing.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.MailReceiveElement;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class MailReceivePanel extends AbstractPopupPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JTextField hostTextField = new JTextField();
    JTextField nameTextField = new JTextField();
    JPasswordField passwordTextField = new JPasswordField();

    public MailReceivePanel()
    {
        jbInit();
    }

    public MailReceivePanel(MailReceiveElement mre)
    {
        jbInit();
        // jbInit must run before the fields are filled from the element; otherwise nothing would
        // yet be laid out to show them.
        initInputArea(mre);
    }

    private void jbInit()
    {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        // Three rows, one for each label and field pair, in the order host, user name, password.
        gridLayout1.setRows(3);
        gridLayout1.setColumns(1);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(flowLayout2);
        jPanel4.setLayout(flowLayout3);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        jLabel1.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.133"));
        jLabel2.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.134"));
        jLabel3.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.135"));
        hostTextField.setColumns(10);
        nameTextField.setColumns(10);
        // The password field is given 18 columns, against 10 for the host and name fields.
        passwordTextField.setColumns(18);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabel1, null);
        jPanel2.add(hostTextField, null);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabel2, null);
        jPanel3.add(nameTextField, null);
        jPanel1.add(jPanel4, null);
        jPanel4.add(jLabel3, null);
        jPanel4.add(passwordTextField, null);
    }

    /**
     * Each check uses the trimmed getters, so whitespace-only input counts as empty; host "mail"
     * with user name "  " returns false at the second check.
     */
    public boolean isInputCorrect()
    {
        if(getHost().equals(""))
                return false;
        if(getUserName().equals(""))
                return false;
        if(getUserPassword().equals(""))
                return false;
        return true;
    }

    public void initInputArea()
    {
        hostTextField.setText("");
        nameTextField.setText("");
        passwordTextField.setText("");
    }

    /**
     * The element's stored password is written back into the password field, so it is kept in the
     * form while editing.
     */
    public void initInputArea(MailReceiveElement mre)
    {
        hostTextField.setText(mre.getHost());
        nameTextField.setText(mre.getUserName());
        passwordTextField.setText(mre.getUserPassword());
    }

    public String getDescription()
    {
        return I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.112");
    }

    public String getHost()
    {
        // Trimmed so that stray spaces around the host do not reach the element.
        return hostTextField.getText().trim();
    }

    public String getUserName()
    {
        return nameTextField.getText().trim();
    }

    public String getUserPassword()
    {
        //因为口令是字符数组，所以下面的方式稍稍麻烦一点。
        return (new String(passwordTextField.getPassword())).trim();
    }
}
