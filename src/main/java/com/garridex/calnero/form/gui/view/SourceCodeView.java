/*
 * A Swing editor pane for source text. It offers an insert or overtype caret, a right-click popup
 * of edit commands, a row and column readout and a whole-line highlight. A key listener takes a
 * snapshot of the text and caret when a key is pressed; when the key is released it hands the
 * before and after pair to the active file's undo manager. Typing '.' or '(' opens a
 * content-assist selection window. Each caret move runs caretUpdate, which sets which menu items
 * and toolbar buttons are enabled and then calls syntaxParse to refresh the position label.
 * setSourceText colours text into m_doc, so m_context and m_doc must be non-null before it is
 * called.
 */
package com.garridex.calnero.form.gui.view;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.controller.CloseCurrentFileAction;
import com.garridex.calnero.form.gui.controller.CopyAction;
import com.garridex.calnero.form.gui.controller.CutAction;
import com.garridex.calnero.form.gui.controller.GotoAction;
import com.garridex.calnero.form.gui.controller.PasteAction;
import com.garridex.calnero.form.gui.controller.ReDoAction;
import com.garridex.calnero.form.gui.controller.SearchAction;
import com.garridex.calnero.form.gui.controller.UnDoAction;
import com.garridex.calnero.form.gui.controller.UndoData;
import com.garridex.calnero.form.gui.controller.UndoManager;
import com.garridex.calnero.form.plugins.contentassist.selection.DataSelectWindow;
import com.garridex.calnero.form.plugins.contentassist.selection.ParamSelectWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.rtf.RTFEditorKit;

public class SourceCodeView extends JEditorPane implements CaretListener, MouseListener {
    /**
     * Indexes into menuItems, matching positions in popupMenuItems. The "-" separators sit at 2, 6
     * and 10, so those numbers are skipped, and index 9 (goto) has no constant.
     */
    private static final int POPMENU_UNDO = 0;
    private static final int POPMENU_REDO = 1;
    private static final int POPMENU_CUT = 3;
    private static final int POPMENU_COPY = 4;
    private static final int POPMENU_PASTE = 5;

    private static final int POPMENU_FIND = 7;
    private static final int POPMENU_REPLACE = 8;
    private static Toolkit toolkit = Toolkit.getDefaultToolkit();
    /**
     * Static, so every SourceCodeView shares one overtype flag, and constructing a new view resets
     * it to insert mode for all of them.
     */
    private static boolean isOvertypeMode = false;
    /**
     * The content-assist window most recently opened from this pane. It is disposed on an arrow
     * key press, before another window opens, or when a click leaves the caret off the offset that
     * setCaretPos recorded.
     */
    JWindow selectWindow;
    protected StyleContext m_context;
    protected DefaultStyledDocument m_doc;


    private MutableAttributeSet keyAttr;
    private MutableAttributeSet normalAttr;
    private MutableAttributeSet inputAttributes =
            new RTFEditorKit().getInputAttributes();

    private int row = 0;
    private int col = 0;
    /**
     * Receives "row:col" text from syntaxParse; setDisplayLabel can swap in an external label so
     * the readout appears elsewhere.
     */
    private JLabel jLabelRow = new JLabel();
    private boolean wrap;
    private JLabel jLabelModify = new JLabel();
    private JLabel jLabelInsert = new JLabel();


    RobocodeEditorKit editorKit;

    AutoPositionJPopupMenu popMenu = new AutoPositionJPopupMenu();
    private JMenuItem[] menuItems = null;

    /**
     * Installed as this pane's highlighter in the constructor; renderLine keeps at most one
     * highlight in it at a time.
     */
    private DefaultHighlighter dh = new DefaultHighlighter();
    SingleLineHighlighterPainter dhp;
    //定义右键菜单项
    private String[] popupMenuItems = {I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.10"), I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.1"),
            "-", I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.2"),
            I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.3"), I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.4"),
            "-", I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.11"),
            I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.12"), I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.13"),
            "-", I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.5")
    };

    /**
     * Kept index-aligned with popupMenuItems: the null entries face the "-" separators, and
     * initMenu pairs entry i of each array.
     */
    private AbstractAction[] popupCommand = {
            new UnDoAction(), new ReDoAction(),
            null, new CutAction(), new CopyAction(), new PasteAction(),
            null, new SearchAction(), new SearchAction(),
            new GotoAction(),
            null, new CloseCurrentFileAction(),
    };
    private Caret defaultCaret;
    private Caret overtypeCaret;

    /**
     * Foreground colours that setSourceText uses for markup, quoted values, element text and <% %>
     * blocks.
     */
    final Color NORMALCOLOR = Color.blue;
    final Color PROPERTYCOLOR = new Color(166, 4, 20);
    final Color TEXTCOLOR = Color.black;
    final Color JSPCOLOR = new Color(132, 0, 0);
    final String VALUE_SEPER = "\"";
    final String ELEMENT_START = "<";
    final String ELEMENT_END = ">";
    final String JSP_START = "<%";
    final String JSP_END = "%>";

    /**
     * Caret offset just after a typed '.' or '('. mouseClicked compares the current caret with it
     * to decide whether to close selectWindow.
     */
    private int cursorPos_old;

    public SourceCodeView() {
        //对插入行为建立用户自己的监听器，以处理替换模式
        defaultCaret = getCaret();
        overtypeCaret = new OvertypeCaret(this);
        // Copy the blink rate so both carets blink alike when toggled.
        overtypeCaret.setBlinkRate(defaultCaret.getBlinkRate());
        setOvertypeMode(false);

        this.setCaretColor(Color.black);
        this.setSelectionColor(new Color(8, 36, 107));
        this.setFont(new Font("monospaced", Font.PLAIN, 12));
        // Field initialisers have already filled popupMenuItems and popupCommand, so both arrays
        // are ready here.
        menuItems = initMenu(this.popMenu, this.popupMenuItems, this.popupCommand);
        popMenu.setAutoscrolls(true);
        editorKit = new RobocodeEditorKit();
        // Register the kit before switching the content type, so the switch picks
        // RobocodeEditorKit for "text/java".
        setEditorKitForContentType("text/java", editorKit);
        setContentType("text/java");
        this.addCaretListener(this);

        //剪切 复制 粘贴
        KeyStroke keyStroke = KeyStroke.getKeyStroke("ctrl C");
        KeyStroke keyStroke2 = KeyStroke.getKeyStroke("ctrl X");
        KeyStroke keyStroke3 = KeyStroke.getKeyStroke("ctrl V");
        KeyStroke keyStroke4 = KeyStroke.getKeyStroke("ctrl Z");
        // Mapping these strokes to "none" hides the pane's default cut, copy, paste and undo
        // bindings for these keys.
        getInputMap().put(keyStroke, "none");
        getInputMap().put(keyStroke2, "none");
        getInputMap().put(keyStroke3, "none");
        getInputMap().put(keyStroke4, "none");
        addMouseListener(this);

        addKeyListener(new KeyAdapter() {
            // Text and caret as of the last key press, seeded at construction; keyReleased pairs
            // them with the post-edit state.
            String fText;
            int scaret;
            boolean isControlDown;

            {
                fText = getText();
                scaret = getCaretPosition();
            }

            ;

            // Runs before the key's edit is applied, so fText and scaret hold the pre-edit state.
            // Ctrl combinations set isControlDown so that keyReleased records no undo step.
            public void keyPressed(KeyEvent evt) {
                fText = getText();
                isControlDown = false;
                scaret = getCaretPosition();
                if (evt.isControlDown()) {
                    isControlDown = true;
                    return;
                } else if (evt.getKeyCode() == KeyEvent.VK_UP
                        || evt.getKeyCode() == KeyEvent.VK_DOWN
                        || evt.getKeyCode() == KeyEvent.VK_LEFT
                        || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
                    if (selectWindow != null)
                        selectWindow.dispose();
                    return;
                }
            }

            // Records an undo step for ordinary edits. For example, pressing 'a' with text "ab"
            // and the caret at 2 gives UndoData({"ab","aba"},{2,3}). Arrows, keys held with ctrl,
            // Esc, Alt, Shift, undefined codes and action keys are not recorded.
            public void keyReleased(KeyEvent evt) {
                syntaxParse();
                UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getUndoManager();
                try {
                    if (evt.getKeyCode() == KeyEvent.VK_LEFT
                            || evt.getKeyCode() == KeyEvent.VK_RIGHT
                            || evt.getKeyCode() == KeyEvent.VK_UP
                            || evt.getKeyCode() == KeyEvent.VK_DOWN) {
                        return;
                    }
                    if (!(isControlDown
                            || evt.getKeyCode() == KeyEvent.VK_ESCAPE
                            || evt.getKeyCode() == KeyEvent.VK_ALT
                            || evt.getKeyCode() == KeyEvent.VK_SHIFT
                            || evt.getKeyCode() == KeyEvent.VK_UNDEFINED)
                            && !evt.isActionKey()) {
                        String text = getText();
                        int caret = getCaretPosition();
                        u.setNextUData(new UndoData(new String[]{fText, text},
                                new int[]{scaret, caret}));
                        //disable next manual process if prev is undo
                        if (FormDesigner.getCmdContext()
                                .getLastActionName()
                                .equalsIgnoreCase("undo"))
                            u.clearAll(1);
                    }
                } catch (Exception e) {
                }
            }



            // Key listeners run before the pane inserts the typed character, so pos + 1 is where
            // the caret lands after insertion: caret 10 becomes 11.
            public void keyTyped(KeyEvent evt) {
                syntaxParse();

                if (evt.getKeyChar() == '.') {
                    int pos = getCaretPosition();
                    setCaretPos(pos + 1);
                    if (selectWindow != null)
                        selectWindow.dispose();
                    // Any earlier window is disposed first, so selectWindow always holds the one
                    // just registered with the command context.
                    FormDesigner.getCmdContext()
                            .setDataSelectWindow(new DataSelectWindow(FormDesigner.getMainFrame()));
                    selectWindow = FormDesigner.getCmdContext().getDataSelectWindow();
                }
                if (evt.getKeyChar() == '(') {
                    int pos = getCaretPosition();
                    setCaretPos(pos + 1);
                    if (selectWindow != null)
                        selectWindow.dispose();
                    FormDesigner.getCmdContext()
                            .setParamSelectWindow(new ParamSelectWindow(FormDesigner.getMainFrame()));
                    selectWindow = FormDesigner.getCmdContext().getParamSelectWindow();
                }
                if (evt.getKeyChar() == ' ') {

                }
                if (evt.getKeyCode() == KeyEvent.VK_LEFT
                        || evt.getKeyCode() == KeyEvent.VK_RIGHT
                        || evt.getKeyCode() == KeyEvent.VK_UP
                        || evt.getKeyCode() == KeyEvent.VK_DOWN) {
                    return;
                }
                if (isControlDown || evt.getKeyCode() == KeyEvent.VK_SHIFT) {
                    return;
                }

            }

            ;
        });
        // A second mouse listener besides this class's own. Both receive every click.
        addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                syntaxParse();
            }

            public void mousePressed(MouseEvent e) {

                // Only non-right presses refresh the position, so a right press that opens the
                // popup leaves the label alone.
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0) {
                    syntaxParse();
                }

            }

            public void mouseClicked(MouseEvent e) {
                // 鼠标点击事件中如果有弹出按钮事件，表明鼠标事件的最后一次触发符为鼠标右键抬起
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                    // The popup opens at the click point, relative to this pane.
                    popMenu.show(SourceCodeView.this, e.getX(), e.getY());
                }

            }
        });
        // Shows a blank when the pane is editable; otherwise it shows a localized message.
        this.jLabelModify.setText(this.isEditable() ? " " : I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.14"));
        dh.setDrawsLayeredHighlights(false);
        this.setHighlighter(dh);
        setSelectedTextColor(Color.white);
    }

    /**
     * Finds the caret's line from the root element's line children and updates the row and column
     * label, 1-based. The endOffset - 1 step drops the line's trailing newline. For example, with
     * text "ab\ncd" and the caret at 4: line index 1, start 3, column 1, so the label reads row 2,
     * column 2. It also passes the raw offset to the active file pane when one exists. Exceptions
     * are printed, not thrown.
     */
    public void syntaxParse() {
        try {
            Document lastDoc = null;
            Element rootElement = this.getDocument().getDefaultRootElement();
            int rootPos = this.getCaretPosition();

            if (FormDesigner.getOpenedFileListPane() != null && FormDesigner.getOpenedFileListPane().getActiveFilePane() != null) {
                FormDesigner.getOpenedFileListPane().getActiveFilePane().setCursorPosition(rootPos);
            }

            int lineIndex = rootElement.getElementIndex(rootPos);
            Element lineElement = rootElement.getElement(lineIndex);
            int lineStartPos = lineElement.getStartOffset();
            int lineEndPos = lineElement.getEndOffset() - 1;

            int lineColumn = this.getCaretPosition() - lineStartPos;

            String lineText = this.getDocument().getText(lineStartPos, (lineEndPos - lineStartPos)).toUpperCase();

            int quto = 0;
            int quot = 0;

            String lineIndexStr = String.valueOf(lineIndex);
            this.jLabelRow.setText(new StringBuffer().append(I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.15")).append(":").append(String.valueOf(lineIndex + 1)).append(", ").append(I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.16")).append(":").append(String.valueOf(lineColumn + 1)).toString());
            int lineCount = rootElement.getElementCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the expected caret offset for mouseClicked; it does not move the caret.
     */
    final void setCaretPos(int pos) {
        this.cursorPos_old = pos;
    }

    private int getCaretPos() {
        return cursorPos_old;
    }

    public int getRow() {
        return this.row;
    }

    public int getCol() {
        return this.col;
    }

    public void setRow(int line) {
        int isApi = 0;
        if (line == 3) {
            line = 2;
            isApi = 1;
        }

        if (line == 2)
            line = 3;

        int lineIndex = (line - 2);
        Element rootElement = getDocument().getDefaultRootElement();
        int count = rootElement.getElementCount();

        if (lineIndex > count - 1)
            lineIndex = count - 1;

        if (lineIndex < 0)
            lineIndex = 0;
        Element lineElement = rootElement.getElement(lineIndex);
        int lineEndPosition = lineElement.getEndOffset();
        if (lineIndex == 0)
            this.setCaretPosition(0);
        else if (lineIndex == 1 && isApi == 0) {
            Element lineEelement = rootElement.getElement(0);
            this.setCaretPosition(lineEelement.getEndOffset());
        } else {
            this.setCaretPosition(lineEndPosition);
        }
    }

    /**
     * Replaces every highlight with one zero-width highlight at the caret;
     * SingleLineHighlighterPainter then fills that caret's whole visual row. A plain left click
     * removes it again.
     */
    public void renderLine(Color color) {
        dhp = new SingleLineHighlighterPainter(this, color);
        try {
            dh.removeAllHighlights();
            dh.addHighlight(getCaretPosition(), getCaretPosition(), dhp);
            repaint();
        } catch (BadLocationException ex) {

        }
    }

    public void setTabSize(int tabSize) {
        if (getDocument() != null) {
            int oldTabSize = getTabSize();
            // Stored as the document's "tabSize" property, which Swing's text views read when
            // laying out tabs.
            getDocument().putProperty("tabSize", new Integer(tabSize));
            firePropertyChange("tabSize", oldTabSize, tabSize);
        }
    }

    public int getTabSize() {
        // Default used when the document has no tabSize property set.
        int tabSize = 8;
        if (getDocument() != null) {
            Integer integer = (Integer) getDocument().getProperty("tabSize");
            if (integer != null)
                tabSize = integer.intValue();
        }
        return tabSize;
    }

    public void setDisplayLabel(JLabel jLabelRow) {
        this.jLabelRow = jLabelRow;
    }

    /**
     * Appends str to m_doc in colour runs using a three-state scan: markup, a quoted value, or
     * text between '>' and '<'. For <a href="x">hi</a>: `<a href="` is NORMALCOLOR, `x`
     * PROPERTYCOLOR, `">` NORMALCOLOR, `hi` TEXTCOLOR and `</a>` NORMALCOLOR. A closing quote goes
     * into the next markup run, and quotes inside element text stay as text.
     */
    public void setSourceText(String str) throws BadLocationException {

        Style normalStyle = this.m_context.addStyle(null, null);
        StyleConstants.setForeground(normalStyle, NORMALCOLOR);

        Style propertyStyle = this.m_context.addStyle(null, null);
        StyleConstants.setForeground(propertyStyle, PROPERTYCOLOR);

        Style textStyle = this.m_context.addStyle(null, null);
        StyleConstants.setForeground(textStyle, TEXTCOLOR);

        String tmp = "";
        String strProperty = "";
        String strText = "";
        boolean isInPropertyText = false;
        boolean isInElementText = false;

        // Each delimiter branch ends in continue, so only non-delimiter characters reach the plain
        // append at the bottom.
        for (int i = 0; i < str.length(); i++) {
            String character = str.substring(i, i + 1);

            if (character.equalsIgnoreCase(this.VALUE_SEPER)) {
                if (isInPropertyText) {
                    tmp += character;
                    isInPropertyText = false;
                    m_doc.insertString(m_doc.getLength(), strProperty, propertyStyle);
                    strProperty = "";
                } else if (isInElementText) {
                    strText += character;
                } else {
                    String segment = tmp + character;
                    isInPropertyText = true;
                    m_doc.insertString(m_doc.getLength(), segment, normalStyle);
                    tmp = "";
                }
                continue;
            }

            // A '>' inside a quoted value stays in the value; only one in markup starts element
            // text.
            if (character.equalsIgnoreCase(this.ELEMENT_END)) {
                if (isInPropertyText) {
                    strProperty += character;
                } else if (isInElementText) {
                    strText += character;
                } else {
                    String segment = tmp + character;
                    isInElementText = true;
                    m_doc.insertString(m_doc.getLength(), segment, normalStyle);
                    tmp = "";
                }
                continue;
            }

            // A '<' ends element text and starts a fresh markup run in tmp.
            if (character.equalsIgnoreCase(this.ELEMENT_START)) {
                if (isInPropertyText) {
                    strProperty += character;
                } else if (isInElementText) {
                    tmp += character;
                    isInElementText = false;
                    m_doc.insertString(m_doc.getLength(), strText, textStyle);
                    strText = "";
                } else {
                    tmp += character;
                }
                continue;
            }

            if (isInPropertyText) {
                strProperty += character;
            } else if (isInElementText) {
                strText += character;
            } else {
                tmp += character;
            }
        }

        // Flush whatever run was still open when the input ended; the other two buffers are empty
        // at that point.
        m_doc.insertString(m_doc.getLength(), tmp, normalStyle);
        m_doc.insertString(m_doc.getLength(), strProperty, propertyStyle);
        m_doc.insertString(m_doc.getLength(), strText, textStyle);

        int jspStartPos = 0;
        int jspEndPos = 0;
        Style jspStyle = this.m_context.addStyle(null, null);
        StyleConstants.setForeground(jspStyle, JSPCOLOR);
        // Offsets found in str are applied to m_doc, so they line up only when m_doc was empty
        // before this call.
        int pos = str.indexOf(this.JSP_START);

        while (pos != -1) {
            jspStartPos = pos;
            int jspEndIndex = str.indexOf(this.JSP_END, jspStartPos);
            // an unterminated JSP block ends the coloring
            if (jspEndIndex == -1) {
                break;
            }
            // + 2 takes in the "%>" itself. For "<%x%>" at 0, the end index is 3 and the colour
            // run covers offsets 0 to 5.
            jspEndPos = jspEndIndex + 2;
            m_doc.setCharacterAttributes(jspStartPos, jspEndPos - jspStartPos, jspStyle, true);
            pos = str.indexOf(this.JSP_START, jspEndPos);
        }

    }

    private void initDocument() {
        String text = "<html><head><meta content='SynchroFormEditor' name='generator'><title>untitled    </title></head>\n<body><p>&#160;</p></body></html>";
    }

    public void setCodeType(String code) {

    }

    private void syntaxRender(String text) {

    }

    public JLabel getModifyLabel() {
        return this.jLabelModify;
    }

    public void setModifyLabel(JLabel jLabel) {
        this.jLabelModify = jLabel;
    }

    public JLabel getInsertLabel() {
        return this.jLabelInsert;
    }

    public void setInsertLabel(JLabel jLabel) {
        this.jLabelInsert = jLabel;
    }

    private void rowRender(int startOffset, int endOffset) {
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setFontFamily(sas, "Monospaced");
        StyleConstants.setFontSize(sas, 12);
        StyleConstants.setBackground(sas, Color.red);
        StyleConstants.setForeground(sas, Color.black);
        StyleConstants.setBold(sas, false);
        StyleConstants.setItalic(sas, false);
    }

    private void runTab() {
        String indent = "    ";
        this.replaceSelection(indent);
    }

    /**
     * Keeps command enablement in step with the caret. When the pane is editable, cut and copy
     * items in the Edit menu, the toolbar and the popup follow whether a selection exists, and
     * popup undo and redo copy the toolbar buttons. When it is read-only, the popup's edit and
     * search items are disabled. It then refreshes the position label.
     */
    public void caretUpdate(CaretEvent evt) {
        Element rootElement = this.getDocument().getDefaultRootElement();
        int pos = evt.getDot();
        int line = rootElement.getElementIndex(pos);
        boolean b = isEditable();
        if (b) {
            boolean b1 = this.getSelectionStart() != this.getSelectionEnd();
            FormDesigner.getSysMenuBar();
            FormDesigner.MENU_EDIT.getItem(3).setEnabled(b1);
            FormDesigner.getSysMenuBar();
            FormDesigner.MENU_EDIT.getItem(6).setEnabled(b1);
            FormDesigner.getSysMenuBar();
            FormDesigner.MENU_EDIT.getItem(4).setEnabled(b1);

            FormDesigner.getSysToolBar().cutButton.setEnabled(b1);
            FormDesigner.getSysToolBar().copyButton.setEnabled(b1);
            this.menuItems[POPMENU_UNDO].setEnabled(FormDesigner.getSysToolBar().getUndoButton().isEnabled());
            this.menuItems[POPMENU_REDO].setEnabled(FormDesigner.getSysToolBar().getRedoButton().isEnabled());

            this.menuItems[POPMENU_CUT].setEnabled(b1);
            this.menuItems[POPMENU_COPY].setEnabled(b1);
        } else {
            this.menuItems[POPMENU_UNDO].setEnabled(b);
            this.menuItems[POPMENU_REDO].setEnabled(b);
            this.menuItems[POPMENU_CUT].setEnabled(b);
            this.menuItems[POPMENU_COPY].setEnabled(b);
            this.menuItems[POPMENU_PASTE].setEnabled(b);
            this.menuItems[POPMENU_FIND].setEnabled(b);
            this.menuItems[POPMENU_REPLACE].setEnabled(b);
        }
        syntaxParse();
    }

    /**
     * Creates one item per non-"-" entry. Separator positions stay null in the returned array, so
     * it is indexed by the same positions as the POPMENU_ constants. Accelerators and mnemonics
     * are attached by those indices afterwards.
     */
    private JMenuItem[] initMenu(JPopupMenu popupMenu,
                                 String[] menuItemsText,
                                 AbstractAction[] commandList) {
        if (popupMenu == null) {
            popupMenu = new JPopupMenu();
        }
        JMenuItem[] menuItems = new JMenuItem[menuItemsText.length];

        for (int i = 0; i < menuItemsText.length; i++) {
            if (menuItemsText[i].equals("-")) {
                popupMenu.addSeparator();
            } else {
                menuItems[i] = new JMenuItem(commandList[i]);
                menuItems[i].setText(menuItemsText[i]);
                popupMenu.add(menuItems[i]);
            }
        }
        menuItems[POPMENU_UNDO].setAccelerator(KeyStroke.getKeyStroke(
                KeyEvent.VK_Z, KeyEvent.CTRL_MASK));
        menuItems[POPMENU_UNDO].setMnemonic(KeyEvent.VK_U);
        // Redo is Ctrl+Shift+Z; the masks are distinct bits, so adding them equals OR-ing them.
        menuItems[POPMENU_REDO].setAccelerator(KeyStroke.getKeyStroke(
                KeyEvent.VK_Z, KeyEvent.CTRL_MASK +
                        KeyEvent.SHIFT_MASK));
        menuItems[POPMENU_REDO].setMnemonic(KeyEvent.VK_R);
        menuItems[POPMENU_CUT].setAccelerator(KeyStroke.getKeyStroke(
                KeyEvent.VK_X, KeyEvent.CTRL_MASK));
        menuItems[POPMENU_CUT].setMnemonic(KeyEvent.VK_T);
        menuItems[POPMENU_COPY].setAccelerator(KeyStroke.getKeyStroke(
                KeyEvent.VK_C, KeyEvent.CTRL_MASK));
        menuItems[POPMENU_COPY].setMnemonic(KeyEvent.VK_C);
        menuItems[POPMENU_PASTE].setAccelerator(KeyStroke.getKeyStroke(
                KeyEvent.VK_V, KeyEvent.CTRL_MASK));
        menuItems[POPMENU_PASTE].setMnemonic(KeyEvent.VK_P);
        menuItems[POPMENU_FIND].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK));
        menuItems[POPMENU_REPLACE].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
        return menuItems;
    }

    /**
     * A click whose button-1, button-3 and ctrl bits equal exactly BUTTON1_MASK is a plain left
     * click, and it clears the renderLine highlight. The selection window closes if the click
     * moved the caret off the offset recorded after '.' or '('.
     */
    public void mouseClicked(MouseEvent e) {
        if (dhp != null && (e.getModifiers() & (InputEvent.BUTTON1_MASK | InputEvent.BUTTON3_MASK | InputEvent.CTRL_MASK)) == InputEvent.BUTTON1_MASK) {
            dh.removeAllHighlights();
            repaint();
        }

        int pos = getCaretPosition();
        if (selectWindow != null) {
            if (pos != cursorPos_old)
                selectWindow.dispose();
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    ;

    public void mouseExited(MouseEvent e) {
    }

    ;

    public void mousePressed(MouseEvent e) {
    }

    ;

    public void mouseReleased(MouseEvent e) {
    }

    ;

    public boolean isOvertypeMode() {
        return isOvertypeMode;
    }

    /**
     * setCaret installs a fresh caret, so the offset is read first and restored afterwards to keep
     * the cursor in place.
     */
    public void setOvertypeMode(boolean overtypeMode) {
        isOvertypeMode = overtypeMode;
        int pos = getCaretPosition();
        if (isOvertypeMode()) {
            setCaret(overtypeCaret);
        } else {
            setCaret(defaultCaret);
        }
        setCaretPosition(pos);
    }

    /**
     * In overtype mode with no selection, the next character is selected first so the typed text
     * replaces it. For "abc" with the caret at 1, typing 'x' gives "axc". At the end of the
     * document it inserts instead.
     */
    public void replaceSelection(String content) {
        if (isOvertypeMode()) {
            int pos = getCaretPosition();
            if (getSelectedText() == null
                    && pos < getDocument().getLength()) {
                moveCaretPosition(pos + 1);
            }
        }
        super.replaceSelection(content);
    }

    /**
     * Toggles the mode on Insert key release, after normal processing, and updates the insert
     * label to match.
     */
    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);

        if (e.getID() == KeyEvent.KEY_RELEASED
                && e.getKeyCode() == KeyEvent.VK_INSERT) {
            setOvertypeMode(!isOvertypeMode());
            jLabelInsert.setText(isOvertypeMode() ? I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.17") : I18NTools.getString("com.garridex.calnero.form.gui.view", "I18N.18"));
        }
    }

    /**
     * Caret drawn as an underline one 'w' wide, at the bottom of the line rectangle for the dot
     * position.
     */
    static class OvertypeCaret extends DefaultCaret {
        private final SourceCodeView sourceCodeView;

        OvertypeCaret(SourceCodeView sourceCodeView) {
            this.sourceCodeView = sourceCodeView;
        }

        public void paint(Graphics g) {
            if (isVisible()) {
                try {
                    JTextComponent component = getComponent();
                    TextUI mapper = component.getUI();
                    Rectangle r = mapper.modelToView(component, getDot());
                    g.setColor(component.getCaretColor());
                    int dotWidth = g
                            .getFontMetrics().charWidth('w');
                    // Two pixels above the bottom of the line box, so the underline sits just
                    // under the glyph.
                    int left = r.y + r.height - 2;
                    g.drawLine(r.x, left, r.x + dotWidth - 1, left);
                } catch (BadLocationException e) {

                }
            }
        }

        /**
         * x, y, width and height are the caret's own Rectangle bounds. Setting width to one 'w'
         * makes the repaint cover the whole underline, so the old one is erased when the caret
         * moves or blinks.
         */
        protected synchronized void damage(Rectangle r) {
            if (r != null) {
                JTextComponent component = getComponent();
                x = r.x;
                y = r.y;
                width = component.getFontMetrics(component.getFont())
                        .charWidth('w');
                height = r.height;
                repaint();
            }
        }
    }

    private static class BreakpointPainter extends DefaultHighlighter.DefaultHighlightPainter {
        private final SourceCodeView sourceCodeView;

        public BreakpointPainter(SourceCodeView sourceCodeView) {
            super(Color.green);
            this.sourceCodeView = sourceCodeView;
        }

        public void paint(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c) {
            Rectangle alloc = bounds.getBounds();
            Rectangle clip = c.getBounds();
            Rectangle lineRect;
            try {
                TextUI ui = c.getUI();
                lineRect = ui.modelToView(c, offs0);
            } catch (BadLocationException e) {
                return;
            }
        }
    }

    /**
     * Paints from x = 0 across the full allocation width at the row of offs0, so the highlight
     * spans the entire visual line whatever offs1 is.
     */
    private static class SingleLineHighlighterPainter extends DefaultHighlighter.DefaultHighlightPainter {
        private final SourceCodeView sourceCodeView;

        public SingleLineHighlighterPainter(SourceCodeView sourceCodeView, Color color) {
            super(color);
            this.sourceCodeView = sourceCodeView;
        }

        public void paint(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c) {
            Rectangle alloc = bounds.getBounds();
            Rectangle clip = c.getBounds();
            Rectangle lineRect;
            try {
                TextUI ui = c.getUI();
                lineRect = ui.modelToView(c, offs0);
                Color color = getColor();
                // With no colour given, the painter falls back to the pane's selection colour.
                if (color == null) {
                    g.setColor(c.getSelectionColor());
                } else {
                    g.setColor(color);
                }
                g.fillRect(0, lineRect.y, alloc.width, lineRect.height);
            } catch (BadLocationException e) {
                return;
            }
        }
    }
}
