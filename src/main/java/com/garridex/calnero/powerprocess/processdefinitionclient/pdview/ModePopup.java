/*
 * Handles mouse presses in popup mode. A left double-click runs the property command for the
 * single selected component, or the process property command when nothing is selected. A right
 * press or popup trigger builds a context menu chosen by what is selected. Each menu is a list of
 * localized labels, and initPopupMenu turns each label back into its command by comparing it with
 * the same I18NTools lookups. The menu is shown on the current diagram at the press point
 * converted to diagram coordinates.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.AutoPositionJPopupMenu;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCActivityPropertyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCBringBottomCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCBringTopCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCopyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCutCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCDeleteCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCPasteCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCProcessPropertyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCSetBKColorCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCSetFontCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCTransitionPropertyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCXinpaixiangPropertyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * The five label arrays decide the menu for each selection case: one activity, one transition, one
 * activity of type ACTIVITY_XINPAIXIANG, several components, or none. Their entries must equal the
 * labels tested in initPopupMenu, because an unmatched label adds nothing. The activity and
 * xinpaixiang menus differ only in their last, property item.
 */
public class ModePopup extends Mode {

    // 弹出菜单所用的命令

    // 活动连接菜单
    private String[] activityPopupMenu = {
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.4"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.5"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.6"),
        "-",
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.7"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.8"),
        "-",
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.9"),
        "-",
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.10")
    };

    // 有向弧连接菜单
    private String[] transitionPopupMenu = {
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.4"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.9"),
        "-",
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.11")
    };

    // 虚拟活动的连接菜单
    private String[] xinPaiXiangPopupMenu = {
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.4"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.5"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.6"),
        "-",
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.7"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.8"),
        "-",
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.9"),
        "-",
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.12")
    };

    // 多连接菜单
    private String[] multiSelectPopupMenu = {
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.4"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.7"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.8"),
        "-",
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.9")
    };

    // 无连接的菜单
    private String[] nonSelectPopupMenu = {
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.13"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.14")
    };

    /**
     * Registers this mode globally and binds it to the global editor.
     */
    public ModePopup() {
        Globals.setMode(this);
        setEditor(Globals.getEditor());
    }

    /**
     * Registers this mode globally but uses the given editor.
     */
    public ModePopup(Editor ed) {
        Globals.setMode(this);
        setEditor(ed);
    }

    public boolean canExit() {
        return false;
    }

    /**
     * The selection is read from the current diagram once. The double-click and right-press checks
     * are separate ifs, so each is tested on every press.
     */
    public void mousePressed(MouseEvent me) {

        Diagram curEditor = Globals.getCurDiagram();
        // 当前的编辑面板
        AbstractComponent selectedControl[] = curEditor.getCurComponents();

        // 左键的双击显示属性菜单
        if (me.getModifiers() == me.BUTTON1_MASK && me.getClickCount() == 2) {
            // 执行属性显示命令
            executePropertyCommand(selectedControl);
            me.consume();
        }
        // 单击右键，弹出菜单
        if (me.isPopupTrigger() || me.getModifiers() == me.BUTTON3_MASK) {
            int x = me.getX();
            int y = me.getY();
            // 弹出一个菜单，里面添加有命令
            AutoPositionJPopupMenu popup = new AutoPositionJPopupMenu();

            // 检查选择控件的数量、
            // 无选择控件时
            if (selectedControl.length == 0) {
                // 初始化弹出菜单
                popup = initPopupMenu(nonSelectPopupMenu);
                // 有剪切板缓冲区，添加此菜单
                if (Globals.getClipboard() != null && Globals.getClipboard().length > 0) {
                    // Paste is added only to the no-selection menu, and only when the clipboard is
                    // non-null and holds at least one entry.
                    popup.add(new PDCPasteCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.15")));
                }
            } // 只有一个选择控件,可能是活动连接，有向弧连接
            else if (selectedControl.length == 1) {
                // 是节点连接
                if (selectedControl[0] instanceof PDCActivityView) {
                                        // 虚拟节点
                    if (((PDCActivityView) selectedControl[0]).getModel().getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG) {
                        // Activity views whose type is not ACTIVITY_XINPAIXIANG get the activity
                        // menu. Those of that type get the xinpaixiang menu, whose last item runs
                        // the xinpaixiang property command instead.
                        popup = initPopupMenu(activityPopupMenu);
                    } else {
                        popup = initPopupMenu(xinPaiXiangPopupMenu);
                    }
                } // 有向弧
                else if (selectedControl[0] instanceof PDCTransitionView) {
                    // If the one selected component is neither an activity nor a transition view,
                    // popup stays the empty menu created above and is still shown.
                    popup = initPopupMenu(transitionPopupMenu);
                }
            } // 多连接
            else {
                // Two or more selected components get the menu for I18N.4, .7, .8 and .9, which
                // initPopupMenu maps to set font, cut, copy and delete.
                popup = initPopupMenu(multiSelectPopupMenu);
            }

            // 取得当前鼠标相对流程图的坐标
            Point pt = null;
            // Points from an AbstractComponent are relative to that component, so its location is
            // added; points from any other source are used unchanged.
            if (me.getComponent() instanceof AbstractComponent) {
                pt = getPointInContainer(me.getComponent(), me.getPoint());
            } else {
                pt = me.getPoint();
            }

            // 在指定位置显示
            popup.show(Globals.getCurDiagram(), pt.x, pt.y);
            me.consume();
        }
    }

    // 取得相对流程图的坐标
    public Point getPointInContainer(Component c, Point pt) {
        // The result is c's location plus pt: a click at (10,5) on a view at (200,120) gives
        // (210,125).
        int x = 0;
        int y = 0;
        x = c.getLocation().x + pt.x;
        y = c.getLocation().y + pt.y;
        if (Globals.getRunMode() == 1) {
            int xV = Globals.getMainScrollpane().getHorizontalScrollBar().getValue();
            int yV = Globals.getMainScrollpane().getVerticalScrollBar().getValue();
        }
        int h = Globals.getMainFrame().getHeight();
        int w = Globals.getMainFrame().getWidth();
        return new Point(x, y);
    }

    // 初始化弹出菜单的内容
    private AutoPositionJPopupMenu initPopupMenu(String popupMenuItem[]) {
        // 弹出一个菜单，里面添加有命令
        AutoPositionJPopupMenu popup = new AutoPositionJPopupMenu();
        // Each label is matched with equals against a fresh I18NTools lookup, so every popup gets
        // new command objects. If two keys resolved to the same text, the first matching branch
        // would win.
        for (int i = 0; i < popupMenuItem.length; i++) {
            // "-" is tested first, so it always becomes a separator and never a command.
            if (popupMenuItem[i].equals("-")) {
                popup.addSeparator();
            } else if (popupMenuItem[i].equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.14"))) {
                popup.add(new PDCSetBKColorCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.14")));
            } else if (popupMenuItem[i].equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.4"))) {
                popup.add(new PDCSetFontCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.4")));
            } else if (popupMenuItem[i].equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.5"))) {
                popup.add(new PDCBringTopCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.5")));
            } else if (popupMenuItem[i].equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.6"))) {
                popup.add(new PDCBringBottomCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.6")));
            } else if (popupMenuItem[i].equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.7"))) {
                popup.add(new PDCCutCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.7")));
            } else if (popupMenuItem[i].equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.8"))) {
                popup.add(new PDCCopyCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.8")));
            } else if (popupMenuItem[i].equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.9"))) {
                popup.add(new PDCDeleteCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.9")));
            } else if (popupMenuItem[i].equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.10"))) {
                popup.add(new PDCActivityPropertyCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.10")));
            } else if (popupMenuItem[i].equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.11"))) {
                popup.add(new PDCTransitionPropertyCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.11")));
            } else if (popupMenuItem[i].equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.12"))) {
                popup.add(new PDCXinpaixiangPropertyCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.12")));
            } else if (popupMenuItem[i].equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.13"))) {
                popup.add(new PDCProcessPropertyCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.13")));
            }
        }
        return popup;
    }

    // 双击时被调用
    // 参数为当前选择的控件
    private void executePropertyCommand(AbstractComponent selectedControl[]) {
        // 只有一个控件被选择时
        if (selectedControl.length == 1) {
            // 如果是节点连接
            if (selectedControl[0] instanceof PDCActivityView) {
                // For a single activity view, inline-block activities get no property command,
                // xinpaixiang activities get their own, and every other type gets the general
                // activity one.
                PDCActivityView pdcav = (PDCActivityView) selectedControl[0];
                if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
                    return;
                }
                if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG) {
                    new PDCXinpaixiangPropertyCommand().execute();
                } else {
                    new PDCActivityPropertyCommand().execute();
                }
            } // 有向弧
            else if (selectedControl[0] instanceof PDCTransitionView) {
                PDCTransitionView pdctv = (PDCTransitionView) selectedControl[0];
                // The command is built with its no-argument constructor and executed at once,
                // instead of being added to a menu as in initPopupMenu.
                new PDCTransitionPropertyCommand().execute();
            }
        }// 画面没有选择控件
        // This check is separate from the length-1 check. An empty selection runs the process
        // property command; two or more selected components run nothing.
        if (selectedControl.length == 0) {
            new PDCProcessPropertyCommand().execute();
        }
    }
}
