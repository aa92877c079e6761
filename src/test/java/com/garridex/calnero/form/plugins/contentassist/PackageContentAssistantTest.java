package com.garridex.calnero.form.plugins.contentassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.form.ConfigBuilder;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.plugins.contentassist.controller.UsrBeansLoader;
import com.garridex.calnero.plugin.PlugInManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.SortedSet;
import java.util.Vector;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Content assist (the designers' script editors, the form designer): what a typed name followed by
 * '.' lists.
 */
public class PackageContentAssistantTest {

    /** The text typed in a script editor, up to the '.' typed next (which opens DataSelectWindow). */
    private static void typed(String text) {
        JTextArea editor = new JTextArea(text);
        // The assistant reads the text before the caret, so the caret goes at the end.
        editor.setCaretPosition(text.length());
        ScriptConstants.setLoadType(0);                  // as ProcessDefApplet when its window is activated
        ScriptComponents.setActiveScriptEditor(editor);  // as ScriptCodeEditor when it gains the focus
    }

    @Test
    public void javaDotInTheScriptEditorListsTheJavaPackages() {
        // An empty list: no user beans, yet the JDK packages are still listed.
        UsrBeansLoader.loadBeans(new Vector());          // as PlugInManager.initPlugIn at the designer's start
        typed("java");
        SortedSet hints = new PackageContentAssistant().getContextInformation();
        // Hints take the form "name  : package", with two spaces before the colon.
        assertTrue(String.valueOf(hints), hints.contains("lang  : package") && hints.contains("util  : package"));
    }

    @Test
    public void aStringVariableIsAJavaLangString() {
        UsrBeansLoader.loadBeans(new Vector());
        // The type comes from the declaration earlier in the same text.
        typed("String str = \"a\"; str");
        ClassContentAssistant assist = new ClassContentAssistant();
        assist.getContextInformation();
        // The head is only known after getContextInformation has run.
        assertEquals("java.lang.String", assist.getContextInformationHead());
    }

    @Test
    public void theFormDesignersStartKnowsTheRunTimeBeansOfTheCompilePath() throws Exception {
        File conf = new File(Files.createTempDirectory("assist").toFile(), "config_en_US.xml");
        ConfigBuilder.createConfigFile(conf);            // the first run: the compile path holds target/classes
        ConfigBuilder config = new ConfigBuilder();
        config.build(conf.getPath());
        // Set before initPlugIn, so the plug-ins start with this configuration.
        FormDesigner.setConfigBuilder(config);
        ScriptConstants.setLoadType(1);                  // as form.MainFrame before it starts the plug-ins
        new PlugInManager().initPlugIn();
        typed("SQLBean sqlBean = new SQLBean(); sqlBean");
        ClassContentAssistant assist = new ClassContentAssistant();
        SortedSet hints = assist.getContextInformation();
        // SQLBean is resolved to its full name from the compile path, with no import in the text.
        assertEquals("com.garridex.calnero.api.web.SQLBean", assist.getContextInformationHead());
        assertTrue(String.valueOf(hints), hints.toString().contains("clear()"));
    }
}
