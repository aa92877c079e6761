/*
 * Keeps up to ten component groups in one static array indexed by group number and shared by every
 * caller. createGroup ignores out-of-range numbers and null or empty selections; otherwise it
 * replaces whatever group held that slot. showGroup reselects a stored group only if it exists and
 * is not empty.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;

/**
 * 分组管理器，提供对分组的生成和显示
 */

public abstract class GroupMannager
{
  private static GroupData[] groups = new GroupData[10];
  /**
   * 生成一个分组，并保存组内容
   * @param comps  组中条目
   * @param wfpm  组所在的流程定义
   * @param inline 组所在的内联流程
   * @param i 组号
   */
  public static void createGroup(AbstractComponent [] comps,WorkflowProcessModel wfpm,
		  ActivityModel inline,int i)
  {
    // The bound matches the array length of 10, so for example i = 10 or i = -1 is dropped without
    // notice.
    if(i<0||i>=10)
      return;
    
    if(comps==null||comps.length==0)
      return;
    GroupData gd = new GroupData(comps, wfpm, inline,i);
    if(GroupMannager.groups[i]!=null)
    {
      GroupMannager.groups[i] = null;
    }
    groups[i] = gd;
  }
  
  /**
   * 显示groups数组下标为i的内容
   * @param i
   */
  public static void showGroup(int i)
  {
	 
    if(GroupMannager.groups[i] != null&&!GroupMannager.groups[i].isEmpty())
      GroupMannager.groups[i].showGroup();
  }
}
