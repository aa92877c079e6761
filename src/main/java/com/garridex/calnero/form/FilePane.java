/*
 * Edits one file in tabs built from the pane class names FileEditorManager gives for its
 * extension, loads the file text into them, copies text between the design and source views when
 * the user switches tabs, and writes the source text back as UTF-8. The constructors set the path
 * before jbInit, which needs the extension, and build the panes before openDocument, which loads
 * only when a source pane exists. Edits in either view reach handleDocumentChange, which updates
 * the modified label and the shared save controls in FormDesigner. The modification time stored at
 * each load and save lets isUpdate detect outside changes.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.controller.UndoData;
import com.garridex.calnero.form.gui.controller.UndoManager;
import com.garridex.calnero.form.gui.view.HTMLDesignView;
import com.garridex.calnero.form.gui.view.SourceCodeView;
import com.garridex.calnero.form.html.CommonVariable;
import com.garridex.calnero.form.html.Util;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.ChangedCharSetException;
import javax.swing.text.html.HTMLDocument;

public class FilePane
        extends JTabbedPane
        implements ChangeListener, DocumentListener
{
    /**
     * This pane's file's time at its last load or save; isUpdate compares the file against it.
     */
    private long oldFileModifier = 0;
    /**
     * Set by jbInit only when the editor list holds that class: web files get both, java and
     * unknown types get only a source pane, and image files get neither.
     */
    private DesignPane designPane = null;
    private SourcePane sourcePane = null;
    /**
     * Written only by setModify; isModify() reads the label instead.
     */
    private boolean isModify = false;
    private String fileName = null;
    private File file = null;
    private boolean isNewOpen = false;
    private boolean readOnly;
    String serverFilePath;
    int cursorPosition = 0;

    public FilePane()
    {
    }

    /**
     * Registers the path as FormDesigner's current file before building tabs. Failures in jbInit
     * or openDocument are only printed, so the pane is still created, perhaps without tabs or
     * text; the String constructor follows the same steps.
     */
    public FilePane(File file)
    {
        isNewOpen = true;
        fileName = file.getAbsolutePath();
        FormDesigner.setCurrentFile(fileName);
        this.file = file;
        setTabPlacement(JTabbedPane.BOTTOM);

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            openDocument(file);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public FilePane(String fileName)
    {
        isNewOpen = true;
        this.fileName = fileName;
        file = new File(fileName);
        FormDesigner.setCurrentFile(fileName);
        setTabPlacement(JTabbedPane.BOTTOM);

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            openDocument(file);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each listed class is loaded by name, made with its no-argument constructor, given this pane
     * through initPane and added as a tab titled by getPaneName, so tab order is list order:
     * Design then Source for web files. A class that is not a JPanel or lacks those methods makes
     * jbInit throw at that point.
     */
    private void jbInit() throws Exception
    {
        String type = getFileType();

        Vector editorPanes = FileEditorManager.getEditorPanes(type);

        for (int i = 0; i < editorPanes.size(); i++)
        { // add pane to tabbedpane

            Class editor = Class.forName((String) editorPanes.elementAt(i));
            Object pane = editor.newInstance();

            Method initMethod = editor.getMethod("initPane", new Class[] {FilePane.class});
            initMethod.invoke(pane, new Object[] {this});

            Method getNameMethod = editor.getMethod("getPaneName", null);
            String paneName = (String) getNameMethod.invoke(pane, null);

            add(paneName, (JPanel) pane);

            if (pane instanceof DesignPane)
            {
                designPane = (DesignPane) pane;
                designPane.getView().getDocument().addDocumentListener(this);
                ((HTMLDocument) designPane.getView().getDocument()).setBase(new URL("file://"+ getAbsoutPath()));
                designPane.getView().setEditable(file.canWrite());
            }

            if (pane instanceof SourcePane)
            {
                sourcePane = (SourcePane) pane;
                sourcePane.getView().getDocument().addDocumentListener(this);
                // Editability follows file.canWrite(); handleDocumentChange later reads it back
                // from the source view.
                sourcePane.getView().setEditable(file.canWrite());
            }
        }

        // Added after all tabs exist, so the selection change caused by adding the first tab does
        // not reach stateChanged.
        addChangeListener(this);
    }

    public String getFilePath()
    {
        return fileName;
    }

    /**
     * Returns the text after the last dot with its case kept, or null for a blank name or a name
     * without a dot: /docs/Index.HTML gives HTML, which FileEditorManager then lowercases.
     */
    public String getFileType()
    {
        String fileExtendName = null;
        int index;

        if (fileName.trim().length() > 0)
        {
            if ( (index = fileName.lastIndexOf(".")) != -1)
            {
                fileExtendName = fileName.substring(index + 1);
            }
        }

        return fileExtendName;
    }

    /**
     * Keeps the separator: with / as separator, /docs/index.html gives /index.html.
     */
    public String getFileName()
    {
        return fileName.substring(fileName.
                                  lastIndexOf(System.getProperty("file.separator")));
    }

    public void stateChanged(ChangeEvent e)
    {
        FormDesigner.getCmdContext().setIsFileTabChanged(false);
        String fText = null;
        // Since Java 7 the tab now selected is already showing when listeners are told, so the
        // text goes from the other pane into the one that shows.
        if (designPane.isShowing())
        {
            // Design text from before the copy, kept as the undo entry's old text.
            fText = designPane.getView().getText();
            designPane.getView().requestFocus();
            designPane.getView().setText(sourcePane.getView().getText());
            // Undo is recorded only when the switch is not flagged as a file-tab change and the
            // texts differ beyond letter case. The entry holds the old and new text with the
            // positions bodyStart and bodyStart+1, for example 120 and 121. It goes to the design
            // undo manager of whichever pane the opened-file list reports as active.
            if (!FormDesigner.getCmdContext().getIsFileTab())
            {
                String lText = designPane.getView().getText();
                if (!fText.equalsIgnoreCase(lText))
                {
                    UndoData uData = new UndoData(new String[]
                                                  {fText, lText},
                                                  new int[]
                                                  {((HTMLDesignView) designPane.getView()).getBodyStartPos(),
                                                  ((HTMLDesignView) designPane.getView()).getBodyStartPos() + 1
                    })
                    ;
                    UndoManager u = FormDesigner.getOpenedFileListPane().
                                    getActiveFilePane().getDesignPane().
                                    getUndoManager();
                    u.setNextUData(uData);
                }

            }
        }

        if (sourcePane.isShowing())
        {
            sourcePane.getView().requestFocus();
            sourcePane.getView().setText(designPane.getView().getText());
        }

        // Open selection windows are closed on every switch; then the newly selected pane runs
        // doAction if it is a FileEditorPane.
        if (FormDesigner.getCmdContext().getDataSelectWindow() != null)
        {
            FormDesigner.getCmdContext().getDataSelectWindow().dispose();
        }
        if (FormDesigner.getCmdContext().getParamSelectWindow() != null)
        {
            FormDesigner.getCmdContext().getParamSelectWindow().dispose();
        }
        Component selectedComponent = getSelectedComponent();
        if (selectedComponent instanceof FileEditorPane)
        {
            ( (FileEditorPane) selectedComponent).doAction();
        }
    }

    /**
     * The modification time is stored before reading, so isUpdate measures from this load. The
     * first read assumes UTF-8. On ChangedCharSetException the file is read again with the text
     * after the = that follows charset, so text/html; charset=ISO-8859-1 gives iso-8859-1; a spec
     * without charset is rethrown.
     */
    private void openDocument(File whatFile) throws
            IOException
    {
        if (whatFile != null)
        {
            setOldFileModifier(whatFile.lastModified());

            try
            {
                // Only types with a source pane are read as text, so an image file is never loaded
                // here.
                if (sourcePane != null)
                    loadDocument(whatFile, null);
            }
            catch (ChangedCharSetException ccse)
            {
                String charsetType = ccse.getCharSetSpec().toLowerCase();
                int pos = charsetType.indexOf("charset");

                if (pos == -1)
                    throw ccse;

                while (pos < charsetType.length() && charsetType.charAt(pos) != '=')
                    pos++;
                pos++;

                String whatEncoding = charsetType.substring(pos).trim();
                loadDocument(whatFile, whatEncoding);
            }
        }
    }

    /**
     * Each line gets a trailing \n, so CRLF becomes LF and a file without a final newline gains
     * one; an empty file gives empty text.
     */
    private void loadDocument(File whatFile, String whatEncoding) throws IOException
    {
        Reader r = null;

        try
        {
            if (whatEncoding == null)
				r = new InputStreamReader(new FileInputStream(whatFile), "UTF-8");
            else
                r = new InputStreamReader(new FileInputStream(whatFile), whatEncoding);

            BufferedReader br = new BufferedReader(r);

            String readLine;
            StringBuffer content = new StringBuffer();

            for (readLine = br.readLine(); readLine != null; readLine = br.readLine())
            {
                content.append(readLine);
                content.append("\n");
            }

            br.close();
            r.close();

            // With a design pane, the design view always gets the text and the source view gets it
            // only while showing, since stateChanged copies it over on a switch. Without a design
            // pane, only the source view is filled.
            if (designPane != null)
            {
                designPane.getView().setText(content.toString());

                if (sourcePane.isShowing())
                    sourcePane.getView().setText(content.toString());
            }
            else if (sourcePane != null)
            {
                sourcePane.getView().setText(content.toString());
                if (designPane != null && designPane.isShowing())
                {
                    designPane.getView().setText(content.toString());
                }

            }
        }
        finally
        {
            // Closes the reader when reading fails; after a normal read this second close has no
            // effect.
            if (r != null)
                r.close();
        }
    }

    /**
     * Reads the state from the source view's label text, so without a source pane the answer is
     * false.
     */
    public boolean isModify()
    {
        if (sourcePane != null)
        {
            return ( (SourceCodeView) sourcePane.getView()).getModifyLabel().
                    getText().equals("Modified");
        }

        return false;
    }

    public void setModify(boolean modify)
    {
        isModify = modify;

        if (sourcePane != null)
        {
            ( (SourceCodeView) sourcePane.getView()).getModifyLabel().
            setText(modify ? "Modified" : " ");
        }
    }

    public String getAbsoutPath()
    {
        return fileName;
    }

    public void setServerFilePath(String serverFilePath)
    {
        this.serverFilePath = serverFilePath;
    }

    public String getServerFilePath()
    {
        return serverFilePath;
    }

    public void setCursorPosition(int position)
    {
        cursorPosition = position;
    }

    public int getCursorPosition()
    {
        return cursorPosition;
    }

    /**
     * Writes the source view text as UTF-8 and stores the new modification time, so isUpdate is
     * false right after a save. Errors go to a message dialog, and repaint runs whether or not the
     * type was written.
     */
    public void saveDoc()
    {
        if (file != null)
        {
            // Only these extensions are written. A file without an extension is not written.
            if (getFileType() != null && ((getFileType().equalsIgnoreCase("html") ||
                 getFileType().equalsIgnoreCase("htm")) ||
                (getFileType().equalsIgnoreCase("asp") ||
                 getFileType().equalsIgnoreCase("jsp") ||
                 getFileType().equalsIgnoreCase("java"))))
            {
                try
                {

                    FileWriter fw = new FileWriter(file);

                    // When the selected tab's title equals the localized I18N.35 string, the
                    // design text is copied into the source view first so that the tab's edits are
                    // saved.
                    if (getTitleAt(getSelectedIndex()).equals(I18NTools.getString(
                            "com.garridex.calnero.form", "I18N.35")))
                    {
                        sourcePane.getView().setText(designPane.getView().getText());
                    }

                    if (sourcePane != null)
                    {
						OutputStream os1 = new FileOutputStream(file);
						OutputStreamWriter osw1 = new OutputStreamWriter(os1, "UTF-8");
						BufferedWriter fw1 = new BufferedWriter(osw1);
						fw1.write(new String(sourcePane.getView().getText().getBytes("UTF-8"), "UTF-8"));
						fw1.flush();
						fw1.close();
						fw1 = null;
                        setOldFileModifier(file.lastModified());

                    }

                    fw.flush();
                    fw.close();
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(this, e.getMessage());
                }
            }

            repaint();

        }
    }

    /**
     * Writes UTF-8, like saveDoc, and does not update the stored
     * modification time.
     */
    public void saveDocAs(File file)
    {
        if (file != null)
        {
            OutputStreamWriter fw = null;
            try
            {

                fw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");

                // Copies the design text over only while the design tab shows; the source view
                // then writes itself through its own write method.
                if (designPane != null && designPane.isShowing())
                {
                    sourcePane.getView().setText(designPane.getView().getText());
                }
                if (sourcePane != null)
                    sourcePane.getView().write(fw);

                fw.flush();
                fw.close();
            }
            catch (Exception e)
            {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
            finally
            {
                if (fw != null)
                {
                    try
                    {
                        fw.close();
                    }
                    catch (IOException ce)
                    {
                    }
                }
            }

        }
    }

    public SourcePane getSourcePane()
    {
        return sourcePane;
    }

    public DesignPane getDesignPane()
    {
        return designPane;
    }

    /**
     * Puts id right after the first lowercase <head> in the design text: <html><head><title> with
     * id X becomes <html><head>X<title>, the +6 skipping the tag's six characters. Without that
     * exact tag nothing changes, and errors are ignored.
     */
    public void insertId(String id)
    {
        if (designPane != null)
        {
            try
            {
                String oldText = designPane.getView().getText();

                int index = oldText.indexOf("<head>");

                if (index != -1)
                {
                    String newText = oldText.substring(0, index) + "<head>" +
                                     id + oldText.substring(index + 6);
                    designPane.getView().setText(newText);

                }

            }
            catch (Exception e)
            {
            }
        }

    }

    /**
     * Returns null when there is no source pane.
     */
    public CommonVariable[] getGlobalData()
    {
        if (sourcePane != null)
            return Util.getCommonVariable(sourcePane.getView().getText());

        return null;
    }

    /**
     * All three events from either view's document end in handleDocumentChange.
     */
    public void changedUpdate(DocumentEvent de)
    {
        handleDocumentChange();
    }

    public void insertUpdate(DocumentEvent de)
    {
        handleDocumentChange();
    }

    public void removeUpdate(DocumentEvent de)
    {
        handleDocumentChange();
    }

    /**
     * For the view that is showing, sets the label to Modified when the source view is editable,
     * and otherwise to the localized I18N.41 text. It enables items 8 and 10 of
     * FormDesigner.MENU_FILE and the toolbar save and save-all buttons only when the view is
     * editable. The item positions are fixed, so reordering the File menu changes what is toggled;
     * any exception here is swallowed.
     */
    public void handleDocumentChange()
    {
        try
        {
            if (designPane != null || sourcePane != null)
            {
                if (designPane != null && designPane.isShowing())
                {
                    // Editability comes from the source view even while the design view shows.
                    boolean isEditable = sourcePane.getView().isEditable();
                    if (isEditable)
                    {
                        ( (SourceCodeView) sourcePane.getView()).getModifyLabel().
                                setText("Modified");
                    }
                    else
                    {
                        ( (SourceCodeView) sourcePane.getView()).getModifyLabel().
                                setText(" ");

                        ( (SourceCodeView) sourcePane.getView()).getModifyLabel().
                                setText( (sourcePane.getView().isEditable() ? " " :
                                          I18NTools.getString("com.garridex.calnero.form",
                                "I18N.41")));
                    }

                    JMenu menu = FormDesigner.MENU_FILE;
                    menu.getItem(8).setEnabled(isEditable);
                    JMenu menu1 = FormDesigner.MENU_FILE;
                    menu1.getItem(10).setEnabled(isEditable);
                    FormDesigner.getSysToolBar().saveallButton.setEnabled(isEditable);
                    FormDesigner.getSysToolBar().saveButton.setEnabled(isEditable);
                }

                if (sourcePane != null && sourcePane.isShowing())
                {

                    boolean isEditable = sourcePane.getView().isEditable();
                    if (isEditable)
                    {
                        ( (SourceCodeView) sourcePane.getView()).getModifyLabel().
                                setText("Modified");
                    }
                    else
                    {
                        ( (SourceCodeView) sourcePane.getView()).getModifyLabel().
                                setText(" ");

                        ( (SourceCodeView) sourcePane.getView()).getModifyLabel().
                                setText(I18NTools.getString("com.garridex.calnero.form",
                                "I18N.41"));
                    }

                    JMenu menu = FormDesigner.MENU_FILE;
                    menu.getItem(8).setEnabled(isEditable);
                    JMenu menu1 = FormDesigner.MENU_FILE;
                    menu1.getItem(10).setEnabled(isEditable);
                    FormDesigner.getSysToolBar().saveallButton.setEnabled(isEditable);
                    FormDesigner.getSysToolBar().saveButton.setEnabled(isEditable);
                }

            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Returns true when the file can be written, as File.canWrite reports.
     */
    public boolean isReadOnly()
    {
        return file.canWrite();
    }

    /**
     * Reloads from disk, which also resets the stored modification time; failures are ignored, and
     * the pane stops counting as newly opened.
     */
    public void updateFile()
    {
        try
        {
            openDocument(file);
        }
        catch (Exception e)
        {

        }
        isNewOpen = false;

    }

    /**
     * Compares the file's time against this pane's last load or save, so a save in another pane
     * does not change the result here.
     */
    public boolean isUpdate()
    {
        if (file != null)
        {
            // Any difference counts, including an earlier time after the file is replaced by an
            // older copy; without a file the answer is false.
            return file.lastModified() != oldFileModifier;
        }

        return false;

    }

    public void setOldFileModifier(long newOldFileModifier)
    {
        oldFileModifier = newOldFileModifier;
    }

    public void setNewOpen(boolean isnewOpen)
    {
        isNewOpen = isnewOpen;
    }

}
