/*
 * A Swing action that opens the activity property panel against the applet. After showDialog
 * returns, it reads the selection of the diagram that Globals marks as current. If the first
 * selected component is an activity of the inline-block type, it refreshes the tab titles from
 * that diagram's process model. The model and selection are read only after the panel call, so
 * they reflect whatever diagram is current at that moment.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.ActivityPropertyPanel;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;

import javax.swing.ImageIcon;

public class PDCActivityPropertyCommand
    extends PDCCommand
{
    public PDCActivityPropertyCommand()
    {
    }

    public PDCActivityPropertyCommand(String name)
    {
        super(name);
    }

    public PDCActivityPropertyCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
            "I18N.4"));
       new ActivityPropertyPanel().showDialog(Globals.getApplet());

       WorkflowProcessModel processModel = Globals.getCurDiagram().getModel();
       // The selection array must hold at least one element, because element 0 is read without a
       // length check.
       AbstractComponent[] curComponent = Globals.getCurDiagram()
          .getCurComponents();

        //活动类型为8时更新tab的标题.
       if (curComponent[0] instanceof PDCActivityView) {
          ActivityModel activityModel = ((PDCActivityView) curComponent[0]).getModel();
          if(activityModel.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK)
          {
             // The refresh is given the whole process model, not the selected activity.
             Globals.getTabbedPane().refreshTabbedPaneTitleText(processModel);
          }
       }
    }
}
