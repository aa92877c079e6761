package com.garridex.calnero.form.plugins.contentassist;

import static org.junit.Assert.assertTrue;

import com.garridex.calnero.form.plugins.contentassist.controller.UsrBeansLoader;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptConstants;

import java.util.SortedSet;
import java.util.Vector;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Content assist in a designer's script editor: typing "java." lists the JDK's java.* packages.
 */
public class PackageContentAssistantTest {

    @Test
    public void javaDotInTheScriptEditorListsTheJavaPackages() {
        UsrBeansLoader.loadBeans(new Vector());          // as PlugInManager.initPlugIn at the designer's start
        JTextArea editor = new JTextArea("java");        // the '.' typed next opens the window (DataSelectWindow)
        editor.setCaretPosition(4);
        ScriptConstants.setLoadType(0);                  // as ProcessDefApplet when its window is activated
        ScriptComponents.setActiveScriptEditor(editor);  // as ScriptCodeEditor when it gains the focus
        SortedSet hints = new PackageContentAssistant().getContextInformation();
        assertTrue(String.valueOf(hints), hints.contains("lang  : package") && hints.contains("util  : package"));
    }
}
