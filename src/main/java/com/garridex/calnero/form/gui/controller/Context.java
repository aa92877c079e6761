package com.garridex.calnero.form.gui.controller;

import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.util.HashMap;

import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTML;

/**
 * 封装Context信息的接口，供action类调用
 */
public interface Context {
    
    /**
     * 设置系统剪贴板
     * @param clipboard
     */
    public void setClipboard(Clipboard clipboard);

    /**
     * 获得系统剪贴板
     * @return
     */
    public Clipboard getClipboard();

    /**
     * 设置UndoManage
     * @param um
     */
    public void setUndoManager(UndoManager um);

    /**
     * 获得UndoManage
     * @return
     */
    public UndoManager getUndoManager();

    /**
     * 设置设计模式下的文本组件
     * @param tp
     */
    public void setTextPane(JTextPane tp);

    /**
     * 获得当前设计模式下的文本组件
     * @return
     */
    public JTextPane getTextPane();

    /**
     * 设置当前模式是设计模式还是脚本模式，true代表设计模式，false脚本模式
     * @param isDesignPane
     */
    public void setIsDesignPane(boolean isDesignPane);

    /**
     * 判断是否是设计模式
     * @return
     */
    public boolean isDesignPane();

    /**
     * 设置当前编辑器
     * @param ep
     */
    public void setEditorPane(JEditorPane ep);

    /**
     * 获得当前编辑器
     * @return
     */
    public JEditorPane getEditorPane();

    /**
     * 设置控件的名称，如Button, Input, Table ...
     */
    public void setComponentName(String bean_value);

    /**
     * 获得控件名称，如Button, Input, Table ...
     * @return
     */
    public String getComponentName();

    /**
     * 设置控件的中文名称，如“按钮”，“输入文本框”，“脚本”，“数据集” ...
     * @param bean_value
     */
    public void setComponentCName(String bean_value);

    /**
     * 获得控件的中文名称，如“按钮”，“输入文本框”，“脚本”，“数据集” ...
     * @return
     */
    public String getComponentCName();

    /**
     * Colour name and Color are kept separately; the interface does not tie one to the other.
     */
    public void setColorName(String colorName);

    public String getColorName();

    public void setColor(Color color);

    public Color getColor();

    public void setFontSize(String fontSize);

    public String getFontSize();

    public void setFontFamily(String family);

    public String getFontFamily();

    /**
     * Find term, case sensitivity and offset are the search state shared between find actions.
     */
    public void setFindTerm(String term);

    public String getFindTerm();

    public void setCaseSensitive(boolean cs);

    public boolean getCaseSensitive();

    /**
     * The offset is a document position for the next search step.
     */
    public void setOffset(int offset);

    public int getOffset();

    /**
     * Holds named actions so one command can look up and invoke another.
     */
    public void setActionsArray(HashMap actionsArray);

    public HashMap getActionsArray();

    /**
     * 设置style信息
     */
    public void setStyle(HTML.Tag style);

    /**
     * 获得style信息
     * @return
     */
    public HTML.Tag getStyle();

    /**
     * 设值特殊字符
     * @param character
     */
    public void setCharacter(String character);

    /**
     * 得到特殊字符
     * @return
     */
    public String getCharacter();

    /**
     * 设置当前编辑的页面路径
     * @param formPath
     */
    public void setFormPath(String formPath);

    /**
     * 当前编辑的页面路径
     * @return
     */
    public String getFormPath();

    /**
     * 设置内容协助的辅助信息
     * @param condition
     */
    public void setContentAssistant(String condition);

    /**
     * 获得内容协助的辅助信息
     * @return
     */
    public String getContentAssistant();

    /**
     * 前一个action
     * @param name
     */
    public void setLastActionName(String name);

    /**
     * 前一个action
     * @return
     */
    public String getLastActionName();
   
}
