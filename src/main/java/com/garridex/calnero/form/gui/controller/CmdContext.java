package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.plugins.contentassist.selection.DataSelectWindow;
import com.garridex.calnero.form.plugins.contentassist.selection.ParamSelectWindow;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.util.HashMap;

import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTML;

/**
 * 
 * Context containing parameters which need commands to processing action
 */
public class CmdContext implements Context {
    private DataSelectWindow dataSelectWindow;
    private ParamSelectWindow paramSelectWindow;
    private JTextPane theTextPane;
    private JEditorPane theEditorPane;
    private UndoManager theUndoManager;
    private String theComponentName;
    private String theComponentCName;
    private String theColorName;
    private String theCharacter;
    private Color theColor;
    private String theFontSize;
    private String theFontFamily;
    /**
     * Starts empty, not null, so searches can read it before any term is set.
     */
    private String theFindTerm = "";
    private boolean theCaseSensitive;
    private boolean theIsDesignPane;
    private int theOffset;
    private HashMap theActionsArray;
    private HTML.Tag theStyle;
    /**
     * Starts as the system clipboard; setClipboard can replace it, for example with a local one.
     */
    private Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
    private String theFormPath;
 private String contentAssistant;

    /**
     * Package-visible, set through setIsFileTabChanged and read through getIsFileTab.
     */
    boolean isFileTab;
    /**
     * Starts empty so the "undo" checks in the commands never see null before the first action is
     * recorded.
     */
    String lastActionName="";

  public CmdContext() {
  }


  /**
   * Cut, copy and paste commands read this clipboard, so replacing it changes where they read and
   * write.
   */
  public void setClipboard(Clipboard c) {
    this.c = c;
  }

  public Clipboard getClipboard() {
    return c;
  }

  /**
   * Set current undoManager
   * @param undoManager The undoManager to set.
   */
  public void setUndoManager(UndoManager undoManager) {
    this.theUndoManager = undoManager;
  }

  /**
   * Get current undoManager
   * @return theUndoManager
   */
  public UndoManager getUndoManager() {
    return theUndoManager;
  }

  /**
   * Set current textPane
   * @param textPane The textPane to set.
   */
  public void setTextPane(JTextPane textPane) {
    this.theTextPane = textPane;
  }

  /**
   * Get current textPane
   * @return theTextPane
   */
  public JTextPane getTextPane() {
    return theTextPane;
  }

    /**
     * Tells commands whether the design pane, not a source view, is the active one.
     */
    public void setIsDesignPane(boolean isDesignPane) {
        theIsDesignPane=isDesignPane;
    }

    public boolean isDesignPane() {
        return theIsDesignPane;
    }

    /**
   * Set current editorPane
   * @param editorPane The editorPane to set.
   */
  public void setEditorPane(JEditorPane editorPane) {
    this.theEditorPane = editorPane;
  }

  /**
   * Get current editorPane
   * @return theEditorPane
   */
  public JEditorPane getEditorPane() {
    return theEditorPane;
  }

  /**
   * Set current component name
   * @param componentName
   */
  public void setComponentName(String componentName) {
    this.theComponentName=componentName;
  }

  /**
   * Get current component name
   * @return theComponentName;
   */
  public String getComponentName() {
    return this.theComponentName;
  }

  /**
   * Set current component class name
   * @param componentCName
   */
  public void setComponentCName(String componentCName) {
    this.theComponentCName=componentCName;
  }

  /**
   * Get current component class name
   * @return theComponentCName;
   */
  public String getComponentCName() {
    return this.theComponentCName;
  }
  
  /**
   * Set current color name
   * @param colorName
   */
  public void setColorName(String colorName) {
    this.theColorName=colorName;
  }

  /**
   * Get current color name
   * @return theColorName
   */
  public String getColorName() {
    return this.theColorName;
  }
  
  /**
   * Set current color 
   * @param color
   */
  public void setColor(Color color) {
    this.theColor=color;
  }

  /**
   * Get current color
   * @return theColor
   */
  public Color getColor() {
    return this.theColor;
  }

  /**
   * Set font size
   * @param fontSize
   */
  public void setFontSize(String fontSize) {
    this.theFontSize=fontSize;
  }

  /**
   * Get font size
   * @return theFontSize
   */
  public String getFontSize() {
    return this.theFontSize;
  }

  /**
   * Set font family
   * @param fontFamily
   */
  public void setFontFamily(String fontFamily) {
    this.theFontFamily=fontFamily;

  }

  /**
   * Get font family
   * @return theFontFamily
   */
  public String getFontFamily() {
    return this.theFontFamily;
  }

  /**
   * Set term to find or replace
   * @param findTerm
   */
  public void setFindTerm(String findTerm) {
    this.theFindTerm = findTerm;
  }

  /**
   * Get term to find or replace
   * @return theFindTerm
   */
  public String getFindTerm(){
    return theFindTerm;
  }

  /**
   * Set case sensitive value
   * @param caseSensitive
   */
  public void setCaseSensitive(boolean caseSensitive) {
    this.theCaseSensitive = caseSensitive;
  }

  /**
   * Get case sensitive value
   * @return theCaseSensitive
   */
  public boolean getCaseSensitive() {
    return this.theCaseSensitive;
  }

    /**
     * A position in the document, kept here for commands that act at an offset other than the
     * caret.
     */
    public void setOffset(int offset) {
        theOffset=offset;
    }

    public int getOffset() {
        return theOffset;
    }
    
  /**
   * Set array to insert element action at Design Pane
   * @param actionsArray hash map containing actions available to insert html element
   */
  public void setActionsArray(HashMap actionsArray) {
    this.theActionsArray = actionsArray;

  }

  /**
   * Get actionsArray hash map containing actions available to insert html element
   * @return theActionsArray
   */
  public HashMap getActionsArray() {
    return theActionsArray;
  }
  
  /**
   * Set HTML style.
   * @param style HTML tag used to using style
   */ 
  public void setStyle(HTML.Tag style) {
    this.theStyle = style;
  }
  
  /**
   * Get HTML style.
   * @return style or null
   */ 
  public HTML.Tag getStyle() {
    return this.theStyle;
  }

    public void setCharacter(String character) {
        theCharacter = character;
    }

    public String getCharacter() {
        return theCharacter;
    }
    
    public void setFormPath(String formPath) {
        theFormPath = formPath;
    }

    public String getFormPath() {
        return theFormPath;
    }

    public void setContentAssistant(String contentAssistant) {
        this.contentAssistant = contentAssistant;
    }

    public String getContentAssistant() {
        return contentAssistant;
    }
    
    public void setDataSelectWindow(DataSelectWindow dataSelectWindow) {
        this.dataSelectWindow = dataSelectWindow;
    }

    public DataSelectWindow getDataSelectWindow() {
        return dataSelectWindow;
    }

    public void setParamSelectWindow(ParamSelectWindow paramSelectWindow) {
        this.paramSelectWindow = paramSelectWindow;
    }

    public ParamSelectWindow getParamSelectWindow() {
        return paramSelectWindow;
    }
    
    /**
     * The setter and getter names differ; both use the same flag.
     */
    public void setIsFileTabChanged(boolean isFileTab) {
        this.isFileTab=isFileTab;
    }

    public boolean getIsFileTab() {
        return this.isFileTab;
    }
    /**
     * Commands compare this name with "undo", ignoring case, to decide whether to empty the redo
     * stack.
     */
    public void setLastActionName(String actionName) {
        this.lastActionName = actionName;
    }

    public String getLastActionName() {
        return this.lastActionName;
    }
}
