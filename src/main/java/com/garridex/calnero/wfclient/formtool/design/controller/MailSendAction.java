/*
 * Supplies the form designer's send-mail element. It pairs a MailSendPanel, whose checkbox and
 * field values become a MailSendElement in constructElement, with a fixed Swing preview built in
 * constructView. The panel is kept in the inherited elementPanel field and cast back to
 * MailSendPanel each time it is read, so that field must hold a MailSendPanel.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.MailSendElement;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 添加发送邮件元素的动作。
 */
public class MailSendAction extends ElementAction {
    
    //不带参的构造方法。
    public MailSendAction(){
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.136"));
        // The no-argument form builds a blank panel, while the other constructor takes a panel the
        // caller has already filled, for example from an existing element.
        elementPanel = new MailSendPanel();
    }

    //带参的
    public MailSendAction(MailSendPanel msp) {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.136"));
        elementPanel = msp;
    }
    
    
    //内部方法    
    protected FormElement constructElement() {
        // Host, user name and password come back as empty strings when their checkbox is off, so
        // the element gets "" and not text left in a disabled field.
        return new MailSendElement(((MailSendPanel)elementPanel).isFixHost(), 
                ((MailSendPanel)elementPanel).isFixUser(),
                ((MailSendPanel)elementPanel).getHost(),
                ((MailSendPanel)elementPanel).getUserName(),
                ((MailSendPanel)elementPanel).getUserPassword());
    }
   
    protected JComponent constructView() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        JPanel p1 = new JPanel();
        p1.setLayout(new FlowLayout(FlowLayout.LEFT));
        p1.add(new JLabel(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.137")));
        JTextField tf = new JTextField(10);
        // Clicking the preview does not pull focus into these preview fields.
        tf.setRequestFocusEnabled(false);
        p1.add(tf);
        JPanel p2 = new JPanel();
        p2.setLayout(new FlowLayout(FlowLayout.LEFT));
        p2.add(new JLabel(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.138")));
        JTextArea ta = new JTextArea(2, 15);
        ta.setRequestFocusEnabled(false);
        JScrollPane sp = new JScrollPane(ta);
        // Caps the scroll pane at its preferred size so that a layout which honours maximum sizes
        // cannot stretch it. The outer panel is capped the same way below.
        sp.setMaximumSize(sp.getPreferredSize());
        p2.add(sp);
        panel.add(p1, java.awt.BorderLayout.NORTH);
        panel.add(p2, java.awt.BorderLayout.CENTER);
        panel.setMaximumSize(panel.getPreferredSize());
        return panel;
    }

    
}
