/*
 * Pastes copies of the components in the global clipboard into the current diagram. execute
 * deselects the current selection, then checks begin and end activities against the diagram and
 * cancels the whole paste if any check fails. Copies follow clipboard order. Activities are
 * cloned, moved by 5, scaled to the diagram and given fresh model IDs. Transitions are cloned and
 * rewired to the copies of their endpoints, found by clipboard position. The copies become the
 * selection, the diagram scrolls to them, and one undo entry records the paste.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.UndoData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Point;

import javax.swing.ImageIcon;


public class PDCPasteCommand extends PDCCommand
{

    public PDCPasteCommand()
    {
    }

    public PDCPasteCommand(String name)
    {
        super(name);
    }

    public PDCPasteCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.39"));

        Diagram curEditor = Globals.getCurDiagram();
        // A null or empty clipboard ends the paste before the selection is touched.
        AbstractComponent[] clipboard = Globals.getClipboard();
        //判断里面有没有copy的图符
        if (clipboard == null || clipboard.length == 0)
            return;
        //把已经选中的图符都先置成未选中
        AbstractComponent[] selectedControl = curEditor.getCurComponents();
        if (selectedControl.length > 0)
        {
            for (int i = 0; i < selectedControl.length; i++)
                selectedControl[i].setSelected(false);
        }
        //定义用来存放新复制出来的图符数组
        AbstractComponent[] newControls = new AbstractComponent[clipboard.length];
        //定义表示是否要进行接下去流程的标记,false表示可以执行
        boolean bError = false;
        // Each clipboard item is checked before returning, so several messages can appear. A begin
        // activity fails when the diagram has an inline model (message 1019), or when it has none
        // but already has a start activity (message 1017). An end activity fails when there is an
        // inline model.
        for (int i = 0; i < clipboard.length; i++)
        {
            if (clipboard[i] instanceof PDCActivityView)
            {
                PDCActivityView pdcav = (PDCActivityView) clipboard[i];
                //开始活动
                if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN)
                {
                    if (curEditor.getInlineModel() != null)
                    {
                        MessageManager.showFlashMessage(1019);
                        bError = true;
                    }
                    if ((curEditor.getInlineModel()==null) &&(curEditor.getStartActivity() != null))
                    {
                        MessageManager.showFlashMessage(1017);
                        bError = true;
                    }
                }
                //结束活动
                if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END)
                {
                    if (curEditor.getInlineModel() != null)
                    {
                        MessageManager.showFlashMessage(1019);
                        bError = true;
                    }
                }
            }
        }
        //如果表示流程不进行下去，则结束
        if (bError)
            return;
        //循环得到clipboard中的元素并复制到newControls中。
        for (int i = 0; i < clipboard.length; i++)
        {
            //是否是转移视图
            if (clipboard[i] instanceof PDCTransitionView)
            {
                //获得其源和目标活动,以便重新连接
                PDCActivityView source = ((PDCTransitionView) clipboard[i]).getSource();
                PDCActivityView target = ((PDCTransitionView) clipboard[i]).getTarget();
                //clone
                PDCTransitionView transitionView = (PDCTransitionView) clipboard[i].clone();
                // A transition missing either end is skipped, and its slot in newControls stays
                // null.
                if ((source == null) || (target == null))
                    continue;
                //找到复制出来的活动
                PDCActivityView newSource = (PDCActivityView) newControls[getIndex(source, clipboard)];
                // Both endpoints must appear in the clipboard before the transition. Otherwise
                // getIndex gives -1, or the slot at that index is not yet filled.
                PDCActivityView newTarget = (PDCActivityView) newControls[getIndex(target, clipboard)];
                //重新连接
                transitionView.setSource(newSource);
                transitionView.setTarget(newTarget);

                //获得视图的模型，需要更新其源和目标。
                transitionView.getModel().setSource(newSource.getModel());
                // The transition's model is also rewired, so it points at the copied activity
                // models and not the originals. The view is then added and moved by 5 like the
                // activities.
                transitionView.getModel().setTarget(newTarget.getModel());
                //加入到界面和显示中来
                curEditor.addTransitionView(transitionView);
                //移动5个坐标
                transitionView.setLocation(transitionView.getX() + 5, transitionView.getY() + 5);
                curEditor.repaint();
                transitionView.setSelected(true);
                //存入newControl里
                newControls[i] = transitionView;
            } else
            {
                //克隆图符
                AbstractComponent newControl = (AbstractComponent) clipboard[i].clone();
                //加入到图形界面中
                curEditor.addActivityView((PDCActivityView) newControl);
                //移动5个坐标
                Point pntLocation = clipboard[i].getLocation();
                // Example: an original at (100, 40) gives a copy at (105, 45).
                pntLocation.translate(5, 5);
                ((PDCActivityView) newControl).setScaleRatio(curEditor.getScaleRatio());
                // The copy takes the diagram's current scale ratio before its location is set.
                newControl.setLocation(pntLocation);
                //将新视图的ID设置成下一个可用的ID。这个ID也就是模型的ID
                ((PDCActivityView) newControl).getModel().setId(Globals.getModelManager().getCurModel().getNextId());
                curEditor.repaint();
                newControl.setSelected(true);
                //存入newControl里
                newControls[i] = newControl;
            }
        }
        //更新表示选中的图符
        curEditor.setCurComponents(newControls);
        //使新图符在界面上可见
        ((PDCProcessDiagram) curEditor).autoScroll();
        //加入到undo中
        if (newControls != null)
        {
            ((PDCProcessDiagram) curEditor).addUndo(new UndoData(newControls, 1));
        }

    }

    /**
     * Compares by identity (==), not equals, and returns the first matching index, or -1 when the
     * component is absent. For example, a source held at clipboard[2] gives 2.
     */
    private int getIndex(AbstractComponent ac, AbstractComponent[] comps)
    {
        for (int i = 0; i < comps.length; i++)
        {
            if (comps[i] == ac)
                return i;
        }
        return -1;
    }
}
