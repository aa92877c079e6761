/*
 * Base class for menu actions that prepare SQL statements and run them later. A menu click goes
 * through ItemAbstractAction to runAction. runAction calls the subclass's prepareSQLS, stores the
 * result and the action itself in TransferResource, and shows the non-blank statements in the
 * frame. The frame's execute button later calls executeAction on TransferResource.currentAction,
 * and subclasses call connect before using con.
 */
package com.garridex.calnero.install;

import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;

/**
 * 各種界面控件的父類
 */
public abstract class ItemAction {
    RmiConnection con;
    RmiQuery query;
    ExecSql exesql;
    ArrayList resultArray = new ArrayList();
    ArrayList headArray = new ArrayList();
    ArrayList typeArray = new ArrayList();
    String name;
    FunctionFrame fFrame;
    public ItemAction(String name,FunctionFrame fFrame) {
        this.name = name;
        this.fFrame = fFrame;
    }
    /**
     * Opens a new connection on every call, using the address TransferResource.dbRMI holds at that
     * moment.
     */
    public void connect(){
        con = new RmiConnection(TransferResource.dbRMI);
    }
    /**
     * Inner class, so the menu label comes from the enclosing action's name.
     */
    class ItemAbstractAction extends AbstractAction  {
        public ItemAbstractAction() {
            super(name);
        }
        public void actionPerformed(ActionEvent e) {
            runAction(e);
        }
    }
    private void runAction(ActionEvent e){
        // The shared sqls and currentAction are replaced on every menu click, so the button runs
        // whichever action was chosen last.
        TransferResource.sqls = prepareSQLS();
        TransferResource.currentAction = this;
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0 ; i < TransferResource.sqls.length ; i++){
            // Blank lines are hidden from the preview but stay in sqls and are still passed to
            // executeAction.
            if (!TransferResource.sqls[i].trim().equals("")){
                sBuffer = sBuffer.append(TransferResource.sqls[i].trim()+"\n");
            }
        }
        fFrame.setSQLContent(sBuffer.toString());
        // With no statements the view is left as it is, although currentAction is already set.
        if (TransferResource.sqls.length != 0){
            fFrame.setContentText();
        }
    }
    protected abstract String[] prepareSQLS();
    public abstract void executeAction();
    /**
     * Each call returns a new Swing action bound to this object.
     */
    public AbstractAction getAbstractAction(){
        return new ItemAbstractAction();
    }
}
