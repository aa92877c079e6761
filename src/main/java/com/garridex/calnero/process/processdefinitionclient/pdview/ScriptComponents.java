/*
 * Static holder that shares one script editor area, one frame and one data-selection window across
 * the program. Each setter replaces the single stored reference, and each getter returns null
 * until its setter has been called.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JWindow;

public class ScriptComponents {
    private static JTextArea activeScriptEditorPane;
    private static JFrame frame=null;
    private static JWindow dataSelectWindow;

    public static JTextArea getActiveScriptEditor() {
        return activeScriptEditorPane;
    }

    public static void setActiveScriptEditor(JTextArea activeScriptEditorPane) {
        ScriptComponents.activeScriptEditorPane = activeScriptEditorPane;
    }

    public static JFrame getPDFrame() {
        return frame;
    }

    public static void setPDFrame(JFrame frm) {
        ScriptComponents.frame = frm;
    }

    public static JWindow getDataSelectWindow() {
        return dataSelectWindow;
    }

    public static void setDataSelectWindow(JWindow p) {
        ScriptComponents.dataSelectWindow = p;
    }
}
