/*
 * Shows compiler errors as a scrolling list of text rows and lets the user act on them.
 * setErrorList filters an incoming ErrorList, formats one row per kept entry and stores a filtered
 * ErrorList in the same order, with errorNumber counting its entries, so row i maps to entry i. A
 * left click asks the opened-file pane to jump to that entry's file and row; a right click opens a
 * popup whose choices reach actionPerformed, which clears the rows, copies them to the system
 * clipboard or hides the main frame's bottom pane.
 */
package com.garridex.calnero.form.compile;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CompileInfoPanel extends JPanel implements ListSelectionListener, ActionListener {
    ErrorList errorList;
    JScrollPane jScrollPane1 = new JScrollPane();
    JList jList1 = null;
    /**
     * Number of rows backed by an errorList entry, or -1 when only the no-errors row is shown;
     * clicks on rows at or past it are ignored.
     */
    int errorNumber;
    CardLayout cardLayout1 = new CardLayout();
    
    
    
    public CompileInfoPanel() {
        try {
            jbInit();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        
    }
    
    /**
     * Builds the list inside a scroll pane that always shows both scrollbars; the constructor
     * prints and swallows any exception from here.
     */
    void jbInit() throws Exception {
        jList1 = new JList();
        jList1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                this_mouseClicked(e);
            }
        });
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setPreferredSize(new Dimension(700, 350));
        setLayout(cardLayout1);
        add(jScrollPane1, "jScrollPane1");
        jScrollPane1.getViewport().add(jList1, null);
    }
    
    
    
    /**
     * Drops entries whose description contains the javac deprecation note or equals the I18N.1
     * text, which FormComplierImp gives unsupported file types. An entry equal to the I18N.0 text
     * becomes a message around its full file name; any other shows its bare file name, row and
     * description. Each kept entry goes into el1 in row order.
     */
    public void setErrorList(ErrorList el) {
        errorList = el;
        ErrorList el1 = new ErrorList();
        if (el != null) {
            String de = "Note: sun.tools.javac.Main has been deprecated.";
            String cantRead = I18NTools.getString("com.garridex.calnero.form.compile", "I18N.0");
            String fileFormat = I18NTools.getString("com.garridex.calnero.form.compile", "I18N.1");
            // One slot per input entry plus one; slots past index stay null when entries are
            // dropped.
            String[] strArr = new String[el.getLength() + 1];
            int index = 0;
            for (int i = 0; i < el.getLength(); i++) {
                if (el.getError(i).getDescription().indexOf(de) > -1) {
                    continue;
                }
                if (el.getError(i).getDescription().equals(cantRead)) {
                    strArr[index] = I18NTools.getString("com.garridex.calnero.form.compile", "I18N.2") + el.getError(i).getFileName() + I18NTools.getString("com.garridex.calnero.form.compile", "I18N.3");
                    el1.putError(el.getError(i));
                    index++;
                    continue;
                }
                if (el.getError(i).getDescription().equals(fileFormat)) {
                    continue;
                }
                strArr[index] = getFileNameWithoutPath(el.getError(i).getFileName()) + ": line:" + el.getError(i).getRow() + ";#ERROE:" + el.getError(i).getDescription();
                el1.putError(el.getError(i));
                index ++;
            }
            // With nothing kept, a single no-errors row is shown and errorList keeps the
            // unfiltered input, but an errorNumber of -1 stops clicks from using it.
            if (index == 0) {
                errorNumber = -1;
                strArr = new String[1];
                strArr[0] = I18NTools.getString("com.garridex.calnero.form.compile", "I18N.4") + "!";
                jList1.setListData(strArr);
            } else {
                errorNumber = index;
                errorList = el1;
                jList1.setListData(strArr);
                jList1.getParent().repaint();
            }
        } else {
            errorNumber = -1;
            String[] str = new String[1];
            str[0] = I18NTools.getString("com.garridex.calnero.form.compile", "I18N.4") + "!";
            jList1.setListData(str);
        }
    }
    
    public ErrorList getErrorList() {
        return errorList;
    }
    
    void this_mouseClicked(MouseEvent e) {
        //left-button event
        if (e.getButton() == MouseEvent.BUTTON1) {
            if (jList1.getModel().getSize() == 0)
                return;
            int i = jList1.getSelectedIndex();
            // errorList is the filtered list here, so index i names the entry behind row i;
            // gotoLine gets its full file name, not the shortened display name.
            if (errorList != null && i < errorNumber) {
                String jspFileName = errorList.getError(i).getFileName();
                int errLine = errorList.getError(i).getRow();
                FormDesigner.getOpenedFileListPane().gotoLine(jspFileName, errLine);
                
            }
        } //right-button event
        else if (e.getButton() == MouseEvent.BUTTON3) {
            PopupMenu popupMenu = new PopupMenu();
            MenuItem mCurr1 = new MenuItem(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.5"));
            MenuItem mCurr2 = new MenuItem(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.6"));
            MenuItem mCurr3 = new MenuItem(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.7"));
            // Item choice follows row count: an empty list offers only the I18N.7 item, one row
            // adds I18N.5, and two or more rows add I18N.6 as well.
            if (jList1.getModel().getSize() == 0) {
                popupMenu.add(mCurr3);
            } else if (jList1.getModel().getSize() == 1) {
                popupMenu.add(mCurr1);
                popupMenu.add(mCurr3);
            } else {
                popupMenu.add(mCurr1);
                popupMenu.add(mCurr2);
                popupMenu.add(mCurr3);
                
            }
            // AWT's PopupMenu.show needs the popup attached to a parent whose component hierarchy
            // contains the origin, here this panel.
            this.add(popupMenu);
            popupMenu.addActionListener(this);
            popupMenu.show(this, e.getX(), e.getY());
        }
        
    }
    
    public void valueChanged(ListSelectionEvent e) {
        int i = jList1.getSelectedIndex();
        if (errorList != null && i < errorNumber) {
            String jspFileName = errorList.getError(i).getFileName();
            int errLine = errorList.getError(i).getRow() + 1;
            
        }
        
    }
    
    /**
     * An AWT MenuItem with no explicit action command reports its label, so commands are matched
     * against the same I18N.5, I18N.6 and I18N.7 strings used as labels.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getActionCommand().equals(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.5"))) {
            String[] str1 = {
            };
            // Only the rows and the status message are cleared; errorList and errorNumber keep
            // their values.
            jList1.setListData(str1);
            FormDesigner.getMainFrame().getStatePane().setMessage("");
        } else if (ae.getActionCommand().equals(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.6"))) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < jList1.getModel().getSize(); i++) {
                // Null slots, which setErrorList leaves at the array's end after dropping entries,
                // are skipped.
                if (jList1.getModel().getElementAt(i) != null) {
                    sb.append(jList1.getModel().getElementAt(i).toString());
                    sb.append("\n");
                }
            }
            Clipboard clipboard;
            StringSelection linesInfo;
            clipboard = this.getToolkit().getSystemClipboard();
            linesInfo = new StringSelection(sb.toString());
            clipboard.setContents(linesInfo, linesInfo);
        } else if (ae.getActionCommand().equals(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.7"))) {
            // Hides the bottom pane, then clears the status message, unselects the toolbar button
            // and unchecks the View menu's item 1 so they match the hidden pane.
            FormDesigner.getMainFrame().getHorizonalSplitPane().getBottomComponent().setVisible(false);
            FormDesigner.getMainFrame().getStatePane().setMessage("");
            FormDesigner.getSysToolBar().displayMessageButton.setSelected(false);
            JMenu viewMenu = FormDesigner.MENU_VIEW;
            FormDesigner.getSysMenuBar();
            ((JCheckBoxMenuItem)viewMenu.getItem(1)).setState(false);
        }
    }
    
    public int getErrorNumber() {
        return errorNumber;
    }
    
    /**
     * Keeps the text after the last backslash, e.g. C:\src\Foo.jsp gives Foo.jsp and
     * C:\src\Bar.java gives Bar.java; any other extension returns null, and a name with no
     * backslash is kept whole.
     */
    private String getFileNameWithoutPath(String jspFileName) {
        String ret = null;
        if (jspFileName.endsWith(".jsp")) {
            ret = jspFileName.substring(jspFileName.lastIndexOf("\\") + 1, jspFileName.length()-3) + "jsp";
        } else if (jspFileName.endsWith(".java")) {
            ret = jspFileName.substring(jspFileName.lastIndexOf("\\") + 1, jspFileName.length()-4);
            ret += "java";
        }
        return ret;
    }
}
