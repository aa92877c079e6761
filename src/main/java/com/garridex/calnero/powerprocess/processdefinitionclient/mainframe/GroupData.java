/*
 * Holds one numbered group of diagram components, along with the process model and inline activity
 * they belong to, so the same selection can be brought back later. The constructor copies the
 * given array into a list and shows a flash message. showGroup activates the matching tab, passes
 * the components to that tab's diagram as its current selection and centres them. removeComponent
 * shrinks the list; once it is empty, the group is marked empty and its references are dropped, so
 * showGroup does nothing.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;

import java.util.ArrayList;

public class GroupData
{
  private WorkflowProcessModel wfpm = null;
  private ActivityModel inlineModel = null;
  private ArrayList list = null;//AbstractComponent
  private int id ;
  
  /**
   * Stays true unless the constructor gets at least one component; while true, wfpm, inlineModel
   * and list are all null.
   */
  private boolean bEmpty = true;

  /**
   * 构造函数
   * @param comps
   * @param wfpmm
   * @param inline
   * @param i
   */
  public GroupData(AbstractComponent [] comps,WorkflowProcessModel wfpmm,ActivityModel inline,int i)
  {
    // A zero-length array leaves every field at its default, so no message appears and showGroup
    // returns at once.
    if(comps.length <= 0)
      return;
    this.bEmpty = false;
    
    MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.187") + i + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.188"));
    this.id = i;
    this.wfpm = wfpmm;
    this.inlineModel = inline;
    this.list = new ArrayList();
    for(int j =0;j< comps.length;j++)
    {
      this.list.add(comps[j]);
    }
  }
  
  /**
   * 显示group中数据对应的条目
   */
  public void showGroup()
  {
    if(this.bEmpty)
      return;
    // Brings up the tab for this process and inline pair, then fetches that tab's diagram using
    // the page index of the same pair.
    Globals.getTabbedPane().activateTabbedPanePage(wfpm, this.inlineModel);
    PDCProcessDiagram pdcpd = Globals.getTabbedPane().getProcessDiagram(
      Globals.getTabbedPane().getPageIndex(wfpm, this.inlineModel));
    // The raw list is copied back into a typed array because setCurComponents takes
    // AbstractComponent[].
    AbstractComponent[] comps = new AbstractComponent[this.list.size()];
    for(int i = 0;i < this.list.size();i++)
      comps[i] = (AbstractComponent)this.list.get(i);
    pdcpd.setCurComponents(comps);
    pdcpd.setSelectedComponentAtCenter();
    Globals.getApplet().UpdateMenuUI();
  }
  
  public void removeComponent(AbstractComponent comp)
  {
    this.list.remove(comp);
    // Removing the last component returns the group to the state of an empty construction, so
    // GroupMannager.showGroup skips it from then on.
    if(this.list.size()<=0)
    {
      this.bEmpty = true;
      this.wfpm = null;
      this.inlineModel = null;
      this.list = null;
    }
  }
  
  public boolean isEmpty(){return this.bEmpty;}
}
