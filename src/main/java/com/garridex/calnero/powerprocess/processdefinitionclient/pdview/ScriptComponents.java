/*
 * Static holder for three shared window references (the active script text area, a frame and a
 * data select window), so code that does not own them can reach them. Each getter returns null
 * until its setter runs, and each set replaces the previous value.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JWindow;

public class ScriptComponents
{
	private static JTextArea activeScriptEditorPane;
	private static JFrame frame = null;
	private static JWindow dataSelectWindow;
	public static JTextArea getActiveScriptEditor() {
		return activeScriptEditorPane;
	}

	public static void setActiveScriptEditor(JTextArea activeScriptEditor) {
		activeScriptEditorPane = activeScriptEditor;
	}
	public static JFrame getPDFrame()
	{
		return frame;
	}
	public static void setPDFrame(JFrame pdFrame)
	{
		frame = pdFrame;
	}
	
	public static JWindow getDataSelectWindow() {
		return dataSelectWindow;
	}

	public static void setDataSelectWindow(JWindow dataSelectWindow) {
		ScriptComponents.dataSelectWindow = dataSelectWindow;
	}
	
}
