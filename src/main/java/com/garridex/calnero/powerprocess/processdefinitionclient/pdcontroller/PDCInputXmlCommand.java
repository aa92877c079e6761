/*
 * Lets the user pick an XML file and hands its absolute path to a new PowerXml2Database. execute
 * shows a flash message and then runs saveFileToDatabase. That method opens a file chooser over
 * the applet that lists directories and names ending in ".xml". The chosen path is stored in
 * processInfo before the parser is built, so it stays set even if construction fails. An
 * IOException is shown in a message dialog over the main frame, and a cancelled dialog changes
 * nothing.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.xmlparser.PowerXml2Database;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;


public class PDCInputXmlCommand extends PDCCommand {

    /**
     * String and int forms of the same two directory codes, 0 and 1.
     */
    public final static String DIR_TEMP_STRING = "0";
    public final static String DIR_FORMAL_STRING = "1";

    public final static int DIR_TEMP_INT = 0;
    public final static int DIR_FORMAL_INT = 1;

    private int kind;

    private ServletConnection con;

    /**
     * Starts empty and is replaced only when the user approves a file in the chooser.
     */
    public String processInfo = "";//所选文件的绝对路径

    public String Domain = "";

    public PDCInputXmlCommand() {
    }

    public PDCInputXmlCommand(String name) {
        super(name);
    }

    public PDCInputXmlCommand(String name, ImageIcon icon) {
        super(name, icon);
    }


    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.61"));
        saveFileToDatabase();
    }

    public void saveFileToDatabase() {

        JFileChooser fc = new JFileChooser();
        // Directories are accepted so the user can browse into them, and the ".xml" test is
        // case-sensitive, so "flow.XML" is not listed.
        class Filter extends FileFilter
        {
            public boolean accept(File f)
            {
                if (f.isDirectory())
                    return true;
                return f.getName().endsWith(".xml");
            }

            public String getDescription()
            {
                return "*.xml";
            }
        }
        fc.addChoosableFileFilter(new Filter());
        // Adding the filter as a choice and also setting it as current makes the dialog open
        // already limited to XML files.
        fc.setFileFilter(new Filter());
        int count = 0;
        // Any result other than APPROVE_OPTION, such as cancel, skips the import and leaves
        // processInfo as it was.
        int result = fc.showOpenDialog(Globals.getApplet());
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            String path = file.getAbsolutePath();
            String fileName = file.getAbsolutePath() + ".xml";

            File target = new File(fileName);
            //得到文件名＋路径名：processInfo
            processInfo = path;
            //处理此文件，即字节流的读取和保存。
            try {
                // The import runs in the constructor, so the instance is not kept.
                PowerXml2Database xml2db = new PowerXml2Database(processInfo);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(Globals.getMainFrame(), e.getMessage());
            }


        }

    }

}
