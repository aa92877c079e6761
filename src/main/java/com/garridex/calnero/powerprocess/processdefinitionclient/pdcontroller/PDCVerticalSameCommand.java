/*
 * Lines up the selected activities on one vertical line by giving each the x coordinate of the
 * first selected activity while keeping its own y. A first pass returns early if all activity
 * views already share an x. A second pass moves all of them except the first, and the diagram is
 * then refreshed with updateUI. Components that are not PDCActivityView are skipped in both
 * passes.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;

import javax.swing.ImageIcon;

public class PDCVerticalSameCommand extends PDCCommand
{
  public PDCVerticalSameCommand()
  {
  }

  public PDCVerticalSameCommand(String name)
  {
    super(name);
  }

  public PDCVerticalSameCommand(String name, ImageIcon image)
  {
    super(name, image);
  }

  public void execute()
  {
    MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.58"));
    // This requires an open PDCProcessDiagram, because the cast result is used without a null
    // check.
    PDCProcessDiagram diagram = (PDCProcessDiagram)Globals.getCurDiagram();
    AbstractComponent[] comps = diagram.getCurComponents();
    if( comps == null
      || comps.length == 0)
    return;
    PDCActivityView temp = null;
    // Despite its name, y stores the x coordinate of the first activity view met.
    int y = -1;
    // If the selection holds no activity views, this stays true and the method returns before
    // moving anything.
    boolean bHorizonSame = true;
    // Checks whether all selected activities already share one x coordinate; -1 marks that no x
    // has been taken yet.
    for( int i = 0; i < comps.length; i++ )
    {
      AbstractComponent av = comps[ i ];
      if( av instanceof PDCActivityView )
      {
        if( y == -1 )
          y = av.getLocation().x;
        if( av.getLocation().x != y )
        {
          bHorizonSame = false;
          break;
        }
      }
    }
    //所有的控件已经位于同一垂直线上，则不再继续执行此方法。
    if( bHorizonSame )
      return;

    for( int i = 0; i < comps.length; i++ )
    {
      AbstractComponent av = comps[ i ];
      // The first activity view becomes the anchor. For example, with the anchor at (120,40), a
      // view at (300,90) moves to (120,90).
      if( ( temp == null ) && ( av instanceof PDCActivityView ) )
        temp = (PDCActivityView)av;
      else if( av instanceof PDCActivityView )
      {
        av.setLocation(temp.getLocation().x,av.getLocation().y);
      }
    }
    // The diagram is refreshed once, after all moves, rather than once per component.
    diagram.updateUI();

  }

}
