/*
 * Starts a new blank form. After the user confirms, it clears the shared model and view
 * controllers, resets the frame title and switches the frame to its "html" view.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/* 
 * 新建表单的动作。
 * 通过将其中的表单模型和表单视图进行清空来实现。
 */
public class NewAction extends AbstractAction {

    /**
     * Both singletons are fetched when the action is created and reused on every invocation.
     */
    ModelController mc = ModelController.instance();
    ViewController vc = ViewController.instance();

    public NewAction() {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.141"));
    }

    public void actionPerformed(ActionEvent event) {
        String mess = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.142");
        if (popupPanel(mess)) {//用户确认后才清空
            mc.clearModel();//恩。。模型的清空。
            vc.clearView();//恩。。显示的清空。
            DesignFrame.getDesignFrame().setTitle("Form" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.49"));
            DesignFrame.getDesignFrame().setCurrentView("html");
        }
    }

    private boolean popupPanel(Object message) {
        // Only the OK button counts as confirmation. Cancel or closing the dialog returns false,
        // and nothing is cleared.
        if (JOptionPane.showConfirmDialog(DesignFrame.getDesignFrame(),message, I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.143"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
            return true;
        } else {
            return false;
        }
    }
}
