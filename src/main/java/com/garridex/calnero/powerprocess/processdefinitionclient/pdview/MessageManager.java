/*
 * Static front end to the applet's message tree, which holds seven categories of model messages,
 * and to the status bar for short notices. showMessage files a message under the category given by
 * its type code and remembers which model was current at that moment. clearAllMessage(GMModel)
 * compares against that model, so clearing for one model wipes the tree only when that model
 * produced the last message shown. Every method looks up the tree or status bar through Globals on
 * each call.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelErrorMessage;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

public class MessageManager {

  /**
   * Type codes 0 to 6 are accepted by showMessage; the switch has no default, so any other code
   * adds nothing.
   */
  public static final int ERROR_MESSAGE = 0;
  public static final int WARNING_MESSAGE = 1;
  public static final int MAINPATH_MESSAGE = 2;
  public static final int GOTOLOOP_MESSAGE = 3;
  public static final int LOOP_MESSAGE = 4;
  public static final int SYNCAREA_MESSAGE = 5;
  public static final int SEARCH_MESSAGE = 6;
	/**
	 * The model that was current at the last showMessage; null at start and after a full clear.
	 */
	private static GMModel gmmodel = null;

  public MessageManager() {
      super();
  }

  public static void clearAllMessage(){
      PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
      mtv.clearError();
      mtv.clearGotoLoop();
      mtv.clearMainPath();
      mtv.clearWarning();
      mtv.clearLoop();
      mtv.clearSyncArea();
      mtv.clearSearch();
      // After this reset, clearAllMessage(gm) with a non-null gm does nothing until a new message
      // is shown.
      gmmodel = null;
  }

  /**
   * 清除特定的，而不是顶层的所有信息
   * @arguments gm GMModel
   */
  public static void clearAllMessage(GMModel gm){
			// Compares references, so a null argument also clears everything while no message has
			// been shown since the last clear.
			if (gmmodel == gm){
					clearAllMessage();
			}
  }

  public static void clearErrorMessage(){
      PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
      mtv.clearError();
  }

  public static void clearWarningMessage(){
      PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
      mtv.clearWarning();
  }

  public static void clearGotoLoopMessage(){
     PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
      mtv.clearGotoLoop();
  }

  public static void clearMainPathMessage(){
      PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
      mtv.clearMainPath();
  }

  public static void clearLoopMessage(){
      PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
      mtv.clearLoop();
  }

  public static void clearSyncAreaMessage(){
      PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
      mtv.clearSyncArea();
  }

  public static void clearSearchMessage(){
      PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
      mtv.clearSearch();
  }

  public static void showMessage(ModelErrorMessage msg, int type){
		// Recorded before the switch, so it happens even for an unknown type code.
		gmmodel = Globals.getModelManager().getCurModel();
      PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
      switch(type){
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

  /**
   * The blue text stays until another call replaces it; nothing here clears it after a delay.
   */
  public static void showFlashMessage(String text){
      JLabel sb = Globals.getApplet().getStatusBar();
      sb.setForeground(Color.blue);
      sb.setText(text);

  }

  public static void showFlashMessage(int code){
      // The code is first turned into text by ModelErrorMessage.getErrorText.
      showFlashMessage(ModelErrorMessage.getErrorText(code));
  }

  public static void removeMessageNode(DefaultMutableTreeNode node){
		PDCMessageTreeView mtv = Globals.getApplet().getMessageTreeView();
		mtv.removeNode(node);
  }
}
