/*
 * Static message hooks keyed by the seven int kinds below. The only logic is in two overloads.
 * clearAllMessage(GMModel) forwards to clearAllMessage() when its argument is the stored gmmodel.
 * showFlashMessage(int) turns a code into text through ModelErrorMessage.getErrorText before
 * calling the String version.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.GMModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ModelErrorMessage;

import javax.swing.tree.DefaultMutableTreeNode;

public class MessageManager {
	public final static int ERROR_MESSAGE = 0;
	public final static int WARNING_MESSAGE = 1;
	public final static int MAINPATH_MESSAGE = 2;
	public final static int GOTOLOOP_MESSAGE = 3;
	public final static int LOOP_MESSAGE = 4;
	public final static int SYNCAREA_MESSAGE = 5;
	public final static int SEARCH_MESSAGE = 6;
	
	public static void clearAllMessage(){
	}
	
	public static void clearErrorMessage(){ }
	public static void clearWarningMessage(){ }
	public static void clearGotoLoopMessage(){ }
	public static void clearMainPathMessage(){ }
	public static void clearLoopMessage(){ }
	public static void clearSyncAreaMessage(){ }
	public static void clearSearchMessage(){ }

	private static GMModel gmmodel = null;
	public static void clearAllMessage(GMModel gm){
		// Compares references, not equals, so only that very instance matches; a null gm matches
		// while gmmodel is still null.
		if(gmmodel == gm)
			clearAllMessage();
	}
	public static void showMessage(ModelErrorMessage msg, int type){ }

	public static void showFlashMessage(String text){}
	public static void showFlashMessage(int code){
		showFlashMessage(ModelErrorMessage.getErrorText(code));
	}
	
	public static void removeMessageNode(DefaultMutableTreeNode node){}
}
