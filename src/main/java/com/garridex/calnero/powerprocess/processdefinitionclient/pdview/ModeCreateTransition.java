/*
 * Lets the user draw a transition between two activity views by pressing, dragging and releasing
 * the mouse. A press on an activity view records it as the source and records the start point in
 * diagram coordinates. Dragging draws a temporary line component and scrolls the viewport to
 * follow the pointer. Release finds the activity under the pointer and runs the PDCViewCheck
 * tests. It then creates either one transition or, when auto-adding is on and the check returns
 * 1020, an extra activity linked by two transitions. Every release passes through clear, which
 * resets the endpoints, removes the temporary line and, unless locked, returns to select mode.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class ModeCreateTransition extends ModeCreate {

    /**
     * Source activity view, set on a press over an activity view and reset to null by clear.
     */
    Component fromComponent = null;

    /**
     * Target activity found under the release point; it is also reset by clear.
     */
    Component toComponent = null;

    /**
     * Link type given to every transition this mode creates; it is 1 unless the int constructor
     * sets it.
     */
    int transitionType = 1;

    /**
     * True from a press on an activity view until the next left-button release; while it is false,
     * dragging draws nothing and release only calls clear.
     */
    private boolean bTransBegin = false;
    private Point pntTransBegin = null; // 开始位置(起点或终点)
    private Point pntTransMoving = null; // 连线中的位置(终点或起点)

    /**
     * Rubber-band line, added at index 0 of the diagram on the first drag and removed in clear.
     */
    private LineComponent XORLine = null; // 拖动时的轨迹线

    public ModeCreateTransition() {
        Globals.setMode(this);
        setEditor(Globals.getEditor());
    }

    /**
     * Same as the default constructor, but the given type becomes the link type of each transition
     * made in this mode.
     */
    public ModeCreateTransition(int type) {
        Globals.setMode(this);
        setEditor(Globals.getEditor());
        transitionType = type;
    }

    public ModeCreateTransition(Editor ed) {
        Globals.setMode(this);
        setEditor(ed);
        setEditor(Globals.getEditor());
    }

    private void repaint() {
        JPanel panel = Globals.getCurDiagram();
        panel.repaint();
    }

    public void mousePressed(MouseEvent e) {

        // Presses outside an activity view are ignored, so no drag begins and bTransBegin stays
        // false.
        if (!(e.getComponent() instanceof PDCActivityView)) {
            return;
        }

        fromComponent = e.getComponent();

        bTransBegin = true;
        pntTransBegin = e.getPoint();
        // The event point is relative to the pressed view, and translatePoint shifts it in place
        // into diagram coordinates: a press at (5,8) on a view at (100,40) gives (105,48). Moving
        // of the source view is then switched off until release.
        translatePoint(e.getComponent(), pntTransBegin);
        ((PDCActivityView) fromComponent).setMoveEnabled(false);
    }

    public void mouseReleased(MouseEvent e) {

        // 检查鼠标按键
        if ((e.getModifiers() & e.BUTTON1_MASK) == 0) {
            // A release without the left button returns before any reset, so the drag stays open
            // and a later left release can still finish it.
            return;
        }

        Diagram panel = Globals.getCurDiagram();

        // 如果画轨迹线，得到终点的活动，并且新建transition类
        if (bTransBegin) {
            // 清空连线轨迹变量
            pntTransBegin = null;
            pntTransMoving = null;
            // The drag state is reset before any check, so every return path below leaves no
            // half-begun transition.
            bTransBegin = false;

            ((PDCActivityView) fromComponent).setMoveEnabled(true);
            // 在画面上找到两个连线控件
            Point pt = e.getPoint();
            // The release point is shifted by the source's location, not the event component's,
            // before the hit test that finds the target.
            translatePoint(fromComponent, pt);
            toComponent = panel.getActivityAt(pt);

            // Releasing over empty diagram space creates nothing.
            if (toComponent == null) {
                clear(e);
                return;
            }

            // 调用函数判断此条线可否创建，有错退出
            int err = 0;

            // A second transition between the same ordered pair of activities is refused.
            if (PDCViewCheck.isTransitionExisted((PDCActivityView) fromComponent, (PDCActivityView) toComponent)) {
                clear(e);
                return;
            }

            // isTransitionCanCreated is evaluated up to three times with the same arguments. A
            // result of 1021 or -1 cancels; any other value is kept in err for the branches below.
            if (PDCViewCheck.isTransitionCanCreated((PDCActivityView) fromComponent, (PDCActivityView) toComponent) == 1021
                    || PDCViewCheck.isTransitionCanCreated((PDCActivityView) fromComponent, (PDCActivityView) toComponent) == -1) {
                clear(e);
                return;
            } else {
                err = PDCViewCheck.isTransitionCanCreated((PDCActivityView) fromComponent, (PDCActivityView) toComponent);
            }

            //自动添加虚拟活动
            if (Globals.isAutoAddXP()) {
                // With auto-adding on, a 1020 result does not cancel: autoAddXP links source and
                // target through a new activity instead of drawing the direct transition.
                if (err == 1020) {
                    autoAddXP();
                    clear(e);
                    return;
                } else {
                    // 创建一个transition类
                    PDCTransitionView pdcView = new PDCTransitionView(fromComponent, toComponent);

                    // Direct transition: it is added to the diagram, made the only current
                    // selection and recorded as one undo entry, with the same flag 1 that
                    // autoAddXP uses.
                    pdcView.setLinkType(transitionType);

                    // 添加到层上
                    panel.addTransitionView(pdcView);
                    ((PDCProcessDiagram) panel).setCurComponents(new AbstractComponent[]{pdcView});

                    //添加undo上去
                    ((PDCProcessDiagram) panel).addUndo(new UndoData(new AbstractComponent[]{pdcView}, 1));
                    // 将指定变量初始化
                    clear(e);
                }
            } //手动添加虚拟活动
            else {
                // With auto-adding off, a 1020 result simply cancels; any other result runs the
                // same direct-transition steps as the branch above.
                if (err == 1020) {
                    clear(e);
                    return;
                } else {
                    // 创建一个transition类
                    PDCTransitionView pdcView = new PDCTransitionView(fromComponent, toComponent);

                    pdcView.setLinkType(transitionType);

                    // 添加到层上
                    panel.addTransitionView(pdcView);
                    ((PDCProcessDiagram) panel).setCurComponents(new AbstractComponent[]{pdcView});
                    //添加undo上去
                    ((PDCProcessDiagram) panel).addUndo(new UndoData(new AbstractComponent[]{pdcView}, 1));
                    // 将指定变量初始化
                    clear(e);
                }
            }
        }
        // 将指定变量初始化
        else {
            // A release with no drag in progress still ends the mode through clear.
            clear(e);
        }
    }

    //起点到终点添加虚拟活动项
    private void autoAddXP() {
        //起点到终点的连线，添加虚拟活动项
        Diagram panel = Globals.getCurDiagram();
        // 创建虚拟活动控件
        PDCActivityView av = new PDCActivityView(12);
        // The new activity takes the diagram's current scale ratio before it is placed.
        av.setScaleRatio(panel.getScaleRatio());

        // 取得两端中点坐标 ,加入到活动中
        Point pnt1 = fromComponent.getLocation();
        Point pnt2 = toComponent.getLocation();
        // The location is the midpoint of the two views' top-left corners: (100,40) and (300,140)
        // give (200,90). Component.getLocation returns a new Point, so changing pnt1 does not move
        // the source view.
        pnt1.x = (pnt2.x + pnt1.x) / 2;
        pnt1.y = (pnt2.y + pnt1.y) / 2;
        // The activity is added and positioned, then linked from the source and to the target. All
        // three new components are selected together and stored in a single undo entry.
        panel.addActivityView(av);
        av.setLocation(pnt1);

        PDCTransitionView tv1 = new PDCTransitionView(fromComponent, av);
        tv1.setLinkType(transitionType);
        panel.addTransitionView(tv1);

        PDCTransitionView tv2 = new PDCTransitionView(av, toComponent);
        tv2.setLinkType(transitionType);
        panel.addTransitionView(tv2);

        ((PDCProcessDiagram) panel).setCurComponents(new AbstractComponent[]{tv1, tv2, av});

        //添加undo上去
        ((PDCProcessDiagram) panel).addUndo(new UndoData(new AbstractComponent[]{tv1, tv2, av}, 1));
    }

    /**
     * Common exit for every release outcome. It nulls both endpoints, restores select mode when
     * unlocked, calls done, consumes the event and removes the rubber-band line if one was drawn.
     * It does not reset bTransBegin; mouseReleased does that itself when a drag was active.
     */
    private void clear(MouseEvent e) {
        Diagram panel = Globals.getCurDiagram();

        fromComponent = null;
        toComponent = null;
        if (!Globals.getLock()) {
            Globals.getApplet().getDrawToolBar().setSelectMode();
            Globals.setDefaultMode();
        }
        done();
        e.consume();

        if (XORLine != null) {
            panel.remove(XORLine);
            panel.updateUI();
            XORLine = null;
        }
    }

    public void mouseDragged(MouseEvent e) {

        // Drags that did not start on an activity view are only consumed.
        if (bTransBegin) {
            // 画轨迹线，还原原轨迹,画出新轨迹
            pntTransMoving = e.getPoint();
            translatePoint(e.getComponent(), pntTransMoving);

            if (XORLine == null) {
                // The line is created once, starting at pntTransBegin; later drags only move its
                // end point.
                XORLine = new LineComponent(pntTransBegin, pntTransMoving);

                Globals.getCurDiagram().add(XORLine, 0);

            }
            XORLine.setEndPoint(pntTransMoving);
            // This keeps the pointer in view while the line is drawn past the visible edge of the
            // diagram.
            autoScroll(pntTransMoving);
        }
        e.consume();
    }

    /**
     * Adds c's location to pt in place, turning a point relative to c into one relative to c's
     * parent. Nothing is returned, so callers must keep using the same Point.
     */
    private void translatePoint(Component c, Point pt) {
        Point p = c.getLocation();
        pt.x += p.x;
        pt.y += p.y;
    }

    /**
     * First clamps p in place to the diagram's preferred size. Then it moves the viewport so p
     * lies inside it. Past the right or bottom edge, the view scrolls so p sits on that edge; left
     * of or above the view, p becomes the new top-left. Example: a view 400 wide at x 100 with p.x
     * 550 gives 550 >= 500, so view x becomes 150.
     */
    public void autoScroll(Point p) {
        Diagram pdcpd = Globals.getCurDiagram();
        Dimension dim = pdcpd.getPreferredSize();

        JScrollPane scrollPane = Globals.getMainScrollpane();
        JViewport viewport = scrollPane.getViewport();

        Point viewPosition = viewport.getViewPosition();

        Dimension dimView = viewport.getSize();

        if (p.x < 0) {
            p.x = 0;
        }
        if (p.y < 0) {
            p.y = 0;
        }

        if (p.x > dim.width) {
            p.x = dim.width;
        }
        if (p.y > dim.height) {
            p.y = dim.height;
        }

        if (p.x >= (dimView.width + viewPosition.x)) {
            viewPosition.x = p.x - dimView.width;
            viewport.setViewPosition(viewPosition);
        }
        if (p.y >= (dimView.height + viewPosition.y)) {
            viewPosition.y = p.y - dimView.height;
            viewport.setViewPosition(viewPosition);
        }

        if (p.x < viewPosition.x) {
            viewPosition.x = p.x;
            viewport.setViewPosition(viewPosition);
        }
        if (p.y < viewPosition.y) {
            viewPosition.y = p.y;
            viewport.setViewPosition(viewPosition);
        }
        scrollPane.updateUI();
    }
}
