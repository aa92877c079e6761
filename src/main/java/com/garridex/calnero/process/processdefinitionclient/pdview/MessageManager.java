/*
 * Static front for the applet's message tree view and status bar: each message category has its
 * own add and clear call on the PDCMessageTreeView, fetched from Globals on every use. showMessage
 * also records the model that was current when a message was added, so clearAllMessage(GMModel)
 * can clear the tree only when that same model is passed in.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelErrorMessage;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

public class MessageManager
{
    public static final int ERROR_MESSAGE = 0;
    public static final int WARNING_MESSAGE = 1;
    public static final int MAINPATH_MESSAGE = 2;
    public static final int GOTOLOOP_MESSAGE = 3;
    public static final int LOOP_MESSAGE = 4;
    public static final int SYNCAREA_MESSAGE = 5;
    public static final int SEARCH_MESSAGE = 6;

    /**
     * Model that was current at the last showMessage; null after a full clear.
     */
    private static GMModel gmmodel = null;

    public static void clearAllMessage()
    {
        PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
        mtv.clearError();
        mtv.clearGotoLoop();
        mtv.clearMainPath();
        mtv.clearWarning();
        mtv.clearLoop();
        mtv.clearSyncArea();
        mtv.clearSearch();
        gmmodel = null;
    }

    /**
     * Comparison is by reference: a clear happens only when gm is the model recorded by the last
     * showMessage, or when both are null.
     */
    public static void clearAllMessage(GMModel gm)
    {
        if (gmmodel == gm) {
            clearAllMessage();
        }
    }

    /**
     * The single-category clears leave the recorded model unchanged.
     */
    public static void clearErrorMessage()
    {
        PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
        mtv.clearError();
    }

    public static void clearWarningMessage()
    {
        PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
        mtv.clearWarning();
    }

    public static void clearGotoLoopMessage()
    {
        PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
        mtv.clearGotoLoop();
    }

    public static void clearMainPathMessage()
    {
        PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
        mtv.clearMainPath();
    }

    public static void clearLoopMessage()
    {
        PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
        mtv.clearLoop();
    }

    public static void clearSyncAreaMessage()
    {
        PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
        mtv.clearSyncArea();
    }

    public static void clearSearchMessage()
    {
        PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
        mtv.clearSearch();
    }

    public static void showMessage(ModelErrorMessage msg, int type)
    {
        // The current model is recorded before the switch, so it is updated even when type matches
        // no case and nothing is added.
        gmmodel = Globals.getModelManager().getCurModel();
        PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
        switch (type) {
            case ERROR_MESSAGE:
                mtv.addError(msg);
                break;

            case WARNING_MESSAGE:
                mtv.addWarning(msg);
                break;

            case MAINPATH_MESSAGE:
                mtv.addMainPath(msg);
                break;

            case GOTOLOOP_MESSAGE:
                mtv.addGotoLoop(msg);
                break;

            case LOOP_MESSAGE:
                mtv.addLoop(msg);
                break;

            case SYNCAREA_MESSAGE:
                mtv.addSyncArea(msg);
                break;

            case SEARCH_MESSAGE:
                mtv.addSearch(msg);
                break;
        }
    }

    public static void showFlashMessage(String message)
    {
        // Overwrites the status bar text and forces its colour to blue.
        JLabel statusBar = Globals.getApplet().getStatusBar();
        statusBar.setForeground(Color.blue);
        statusBar.setText(message);
    }

    public static void showFlashMessage(int code)
    {
        // Looks up the display text for code in ModelErrorMessage and shows it the same way.
        showFlashMessage(ModelErrorMessage.getErrorText(code));
    }

    public static void removeMessageNode(DefaultMutableTreeNode node)
    {
        PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
        mtv.removeNode(node);
    }

}
