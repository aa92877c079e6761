/*
 * Lines up the selected activities on one row. Unless every selected activity already has the same
 * y, execute moves each activity after the first to the first activity's y, keeping its own x, and
 * then repaints the diagram. Selected components that are not activities are ignored by both the
 * check and the move.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;

import javax.swing.ImageIcon;

/**
 * <p>Description: the horizon same command class</p>
 */

public class PDCHorizonSameCommand extends PDCCommand
{
  public PDCHorizonSameCommand()
  {
  }

  public PDCHorizonSameCommand(String label)
  {
    super(label);
  }

  public PDCHorizonSameCommand(String label, ImageIcon icon)
  {
    super(label, icon);
  }

  public void execute()
  {
    MessageManager.showFlashMessage(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
        "I18N.34"));
    PDCProcessDiagram diagram = (PDCProcessDiagram) Globals.getCurDiagram();
    AbstractComponent[] comps = diagram.getCurComponents();
    // A null or empty selection leaves the diagram untouched.
    if (comps == null || comps.length == 0)
    {
      return;
    }
    PDCActivityView temp = null;
    // Using -1 as "not yet set" means an activity placed at y = -1 would count as the start value.
    int x = -1;
    boolean bVerticalSame = true;
    for (int i = 0; i < comps.length; i++)
    {
      AbstractComponent av = comps[i];
      if (av instanceof PDCActivityView)
      {
        if (x == -1)
        {
          x = av.getLocation().y;
        }
        // The scan stops at the first activity whose y differs from the first activity's y; for
        // example, ys of 100, 100 and 140 clear the flag at the third.
        if (av.getLocation().y != x)
        {
          bVerticalSame = false;
          break;
        }
      }
    }
    // If all activities share one y, nothing moves; this check looks at y, which the move below
    // changes.
    if (bVerticalSame)
    {
      return;
    }
    for (int i = 0; i < comps.length; i++)
    {
      AbstractComponent av = comps[i];
      // The first activity met becomes the anchor. For example, activities at (10,100), (50,140)
      // and (90,60) leave the anchor in place and end at (50,100) and (90,100).
      if (temp == null && av instanceof PDCActivityView)
      {
        temp = (PDCActivityView) av;
      }
      else
      {
        if (av instanceof PDCActivityView)
        {
          av.setLocation(av.getLocation().x, temp.getLocation().y);
        }
      }
    }
    // updateUI is called once, after all the moves, so the diagram redraws with the new locations.
    diagram.updateUI();

  }
}
