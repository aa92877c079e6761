/*
 * Finds sync areas in a workflow process model and reports them. checkSyncArea picks each activity
 * that has more than one real incoming transition and a join type of 1, 2 or 3. For each such
 * join, search walks backward along incoming transitions, one path per branch, and repeats
 * extendPath until a pass adds nothing; computeFocus then picks an activity found on every path as
 * the focus point. setSyncAreaList turns the paths into one activity list per join, stored in the
 * process's syncList and on each activity's synclist, and printMessage reports each list. The
 * static fields g_endAM and syncLoops carry one join's results from search and isLoop into
 * setSyncAreaList, and checkSyncError only reads syncList, so it depends on checkSyncArea having
 * filled it.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * <pre>
 * 该类主要负责同步区域消息的汇总和管理.
 * 从图形上看,同步区域基本上是一个人字形区域.
 * 两个分叉的交点称为聚焦点;
 * 两个分叉的相交活动对连接两个人字形的两个点称为同步点;
 * 两个同步点之间的活动称为同步区域.
 *
 * 需要提醒的是,一个人字形之中可能包含一个或者多个同步区域.
 * 同步区域越多同步区域的内嵌层也就越多.
 *
 * </pre>
 */

public abstract class SyncChecker
{
  private static ActivityModel g_endAM = null;            //某次同步区域计算的唯一聚焦点
  /**
   * Filled by isLoop with SyncLoop records, reset to null before each join is searched, and read
   * by addLoopSync when that join's area is built.
   */
  private static ArrayList syncLoops = null;              //某次同步区域计算中的存在迂回现象的活动TransitionModel

  //=================================================================================
  //调用方法
  //=================================================================================

  /**
   * 取得所有可能构成同步区域的点，判断是否为构成同步区域的节点,
   * 把找到的同步区域存入流程的同步区域链表并输出提示信息
   * @param wfpm WorkflowProcessModel
   */
  public static void checkSyncArea(WorkflowProcessModel wfpm)
  {
    ArrayList activities = null;      //（用来存放所有的活动）
    LinkedList areaList = null;       //用来存放同步区域的链表

    activities = wfpm.getAllActivitys();
    // The process keeps one list instance: it is created on first use and then cleared, so each
    // run replaces the earlier areas instead of adding to them.
    areaList = wfpm.syncList;
    if(areaList == null)
    {
      areaList = wfpm.syncList = new LinkedList();
    }
    areaList.clear();
    ActivityModel am = new ActivityModel();
    // Every activity has its sync flag reset first, before any area is set, so activities left
    // out of all areas end up unsynced.
    for(int i=0;i<activities.size();i++)
    {
      ((ActivityModel)activities.get(i)).setSync(false);
    }
    for(int i=0;i<activities.size();i++)
    {
      am = (ActivityModel)activities.get(i);
      // Activities of this type are never treated as a join.
      if(am.getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG) continue;
      //连接数目大于1
      if(am.getRealJoins().size() > 1)
      {
        if(am.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) continue;
        // Only join types 1, 2 and 3 are searched; an inline block with several incoming
        // transitions has already been skipped just above.
        if(am.getRealJoinType() == 1 || am.getRealJoinType() == 2 || am.getRealJoinType() == 3)
        {
          // Dropping the loops found for an earlier join keeps addLoopSync from adding their
          // activities to this join's area.
          syncLoops = null;
          LinkedList paths = search(am);
          if(paths != null)
          {
            // search has already flagged the focus point and left it in g_endAM, which
            // setSyncAreaList needs as the stop point for every path.
            am.bSyncPoint = true;

            setSyncAreaList(areaList, paths, g_endAM);
          }
        }
      }
    }
    if(areaList != null)
    {
      printMessage(wfpm,areaList);
    }
  }

  /**
   * 输出同步区域提示信息
   * @param wfpm WorkflowProcessModel
   * @param areaList LinkedList
   */
  public static void printMessage(WorkflowProcessModel wfpm,LinkedList areaList)
  {
    LinkedList temp = null;
    for(int i=0;i<areaList.size();i++)
    {
      temp = (LinkedList)areaList.get(i);
      ElementModel[] elements = new ElementModel[temp.size()];//构造ElementModel数组
      // For an area holding activities named A, B and C, the text becomes (A;B;C).
      String exMsg = "(";
      for(int j=0;j<temp.size();j++)
      {
        ActivityModel am = (ActivityModel)temp.get(j);
        elements[j] = am;
        if(j<temp.size()-1)  exMsg = exMsg + am.getName()+";";
        else  exMsg = exMsg + am.getName();
      }
      exMsg = exMsg +")";
      
      ActivityModel inlineModel = null;
      // The parent of the first activity decides the context: a process model means top level with
      // no inline block, and anything else is cast to the enclosing inline activity.
      ElementModel parentModel = elements[0].getParent();
      if(parentModel instanceof WorkflowProcessModel)
      {
        inlineModel = null;
      }
      else
      {
         inlineModel = (ActivityModel) parentModel;
      }
      ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm,inlineModel,
                                                      elements, 1016,exMsg);
      MessageManager.showMessage(mem,MessageManager.SYNCAREA_MESSAGE);
    }
  }

  //=================================================================================
  //算法主方法
  //=================================================================================
  /**
   * 查找指定汇合点向前的所有路径，查找失败返回NULL
   * @param beginAM ActivityModel
   * @return LinkedList
   */
  private static LinkedList search(ActivityModel beginAM)
  {
    LinkedList newPath = null;
    // initPath is a list of paths, each a list of transitions ordered from the join backward; a
    // join with incoming t1 and t2 starts as [[t1],[t2]].
    LinkedList initPath = new LinkedList();
    for(int i=0;i<beginAM.getRealJoins().size();i++)
    {
      TransitionModel tm = (TransitionModel)beginAM.getRealJoins().get(i);
      newPath = new LinkedList();
      newPath.addLast(tm);
      initPath.addLast(newPath);
    }
    // compute grows initPath in place, so on success the same list, now holding the full paths, is
    // returned.
    g_endAM = compute(initPath,beginAM);
    if(g_endAM != null)
    {
      g_endAM.bFocusPoint = true;
      return initPath;
    }
    else
    {
      return null;
    }
  }

  /**
   * 回溯方式查找
   * @param initPath LinkedList
   * @param beginAM ActivityModel
   * @return ActivityModel
   */
  private static ActivityModel compute(LinkedList initPath,ActivityModel beginAM)
  {
    // Each call runs one extendPath pass and recurses until a pass extends nothing. If every path
    // was dropped as a loop, the list is empty and there is no focus point. Recursion depth grows
    // with the length of the longest backward path.
    if(extendPath(initPath,beginAM))
    {
      if(initPath.size() > 0)
        return computeFocus(initPath);
      else
        return null;
    }
    else
      return compute(initPath,beginAM);
  }

  //=================================================================================
  //私有方法
  //=================================================================================

  /**
   * 求取聚焦点
   * @param path LinkedList
   * @return ActivityModel
   */
  private static ActivityModel computeFocus(LinkedList path)
  {
    // Candidates start as the sources on the first path, in order from the join backward, and each
    // further path keeps only those it also contains; with paths whose sources are B, A and C, A,
    // only A remains.
    LinkedList firstPath = (LinkedList)path.getFirst();
    LinkedList sameList = new LinkedList();
    for(int i=0;i<firstPath.size();i++)
    {
      TransitionModel tm = (TransitionModel)firstPath.get(i);
      ActivityModel am = ((TransitionModel)firstPath.get(i)).getRealSource();
      sameList.add(am);
    }
    for(int i=1;i<path.size();i++)
    {
      LinkedList temp = (LinkedList)path.get(i);
      // Once no candidate is left, no activity is common to all paths, and null is returned
      // without checking the remaining paths.
      if(sameList.size() == 0) return null;
      LinkedList tempList = new LinkedList();
      for(int j = 0;j<temp.size();j++)
      {
        ActivityModel am = ((TransitionModel)temp.get(j)).getRealSource();
        for(int k=0;k<sameList.size();k++)
        {
          if(am == (ActivityModel)sameList.get(k))
          {
            tempList.addLast(am);
          }
        }
      }
      sameList = tempList;
    }
    // The first remaining candidate, in the order of the last path checked, whose type is not
    // ACTIVITY_XINPAIXIANG becomes the focus; an inline block is replaced by its end activity.
    for(int i=0;i<sameList.size();i++)
    {
      ActivityModel am = (ActivityModel)sameList.get(i);
      if(am.getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG)
      {
        if(am.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK)
        {
          return am.getEndActivity();
        }
        else
          return am;
      }
    }
    return null;
  }

  /**
   * 判断是否有圈
   * @param path LinkedList
   * @return boolean
   */
  private static boolean isLoop(LinkedList path,ActivityModel beginAM)
  {
    // The activity just reached is the source of the transition added last, and only the earlier
    // transitions are compared with it.
    ActivityModel am = ((TransitionModel)path.getLast()).getRealSource();
    int k=-1;
    for(int i=0;i<path.size()-1;i++)
    {
      // A path that passes back through the join itself has gone round a cycle and is dropped
      // without recording a loop.
      if(((TransitionModel)path.get(i)).getRealSource() == beginAM) return true;
      if(am == ((TransitionModel)path.get(i)).getRealSource() && am != beginAM)
      {
        k=i;
        break;
      }
    }
    // When the new source repeats an earlier one, the transitions from that first visit up to just
    // before the last one form the loop. They are stored with the repeated activity as focus, so
    // addLoopSync can later pull them into an area.
    if(k != -1)
    {
      SyncLoop sl = new SyncLoop();
      for(int i=k;i<path.size()-1;i++)
      {
        sl.loopPath.add((TransitionModel)path.get(i));
      }
      sl.foucsAM = am;
      if(syncLoops==null)
      {
        syncLoops = new ArrayList();
      }
      syncLoops.add(sl);
      return true;
    }
    else
      return false;
  }

  /**
   * 根路径扩展
   * @param path LinkedList
   * @param beginAM ActivityModel
   * @return boolean
   */
  private static boolean extendPath(LinkedList path,ActivityModel beginAM)
  {
    // pathCnt is fixed before the loop, so paths appended during this pass are only processed in
    // the next pass; each step works on the current head of the queue.
    int pathCnt = path.size();
    boolean bEnd = true;
    for(int i=0;i<pathCnt;i++)
    {
      LinkedList temp = (LinkedList)path.getFirst();
      ActivityModel am = ((TransitionModel)temp.getLast()).getRealSource();  //从指定对路径中提取最后一个
      if(am.getRealJoins().size() != 0)
      {
        for(int j=0;j<am.getRealJoins().size();j++)
        {
          TransitionModel tm = (TransitionModel)am.getRealJoins().get(j);
          // Each incoming transition of the reached activity gets its own copy of the path, so
          // branches never share a list.
          LinkedList ttemp = (LinkedList)temp.clone();
          ttemp.addLast(tm);
          // bEnd turns false as soon as any extension is tried, even one dropped below, which
          // forces another pass.
          bEnd = false;
          if(isLoop(ttemp,beginAM))
          {
          }
          else
          {
            // A transition coming straight from the join is not appended, since the path would
            // close on its own start.
            if(tm.getRealSource() != beginAM)
            {
              path.addLast(ttemp);
            }
          }
        }
        // The original path is removed only after its copies were appended to the tail, so it is
        // still the head here.
        path.removeFirst();
      }
      if(am.getRealJoins().size() != 0)
      {
      }
      // A path ending at a type-1 activity that was not expanded is rotated to the tail. It cannot
      // be extended further, so it is kept.
      if(am.getActivityType() == ActivityModel.ACTIVITY_BEGIN && am.getRealJoins().size() == 0)
      {
        path.removeFirst();
        path.addLast(temp);
      }
    }
    return bEnd;
  }

  /**
   * 同步区域List设置
   * @param areaList LinkedList
   * @param areaPaths LinkedList
   */
  private static void setSyncAreaList(LinkedList areaList,LinkedList areaPaths,ActivityModel endAM)
  {
    LinkedList temp = null;
    LinkedList area = new LinkedList();
    for(int i=0;i<areaPaths.size();i++)
    {
      temp = (LinkedList)areaPaths.get(i);
      for(int j=0;j<temp.size();j++)
      {
        ActivityModel am = ((TransitionModel)temp.get(j)).getRealSource();

        //筛选迂回现象
        addLoopSync(am,area);
        // Removing before appending keeps each activity once in the area, at the position of its
        // latest visit; synclist gets the area once in the same way. Loop activities were added
        // just before, so they come ahead of am.
        area.remove(am);
        area.addLast(am);
        am.synclist.remove(area);
        am.synclist.add(area);

        am.setSync(true);
        // Each path contributes activities only up to and including the focus point.
        if (am == endAM) break;
      }
    }
    // temp is the last path, and its first transition enters the join; that transition's real
    // target, the join side of the area, is put at the front.
    ActivityModel am = ((TransitionModel)temp.get(0)).getRealTarget();
    area.remove(am);
    area.addFirst(am);
    am.synclist.remove(area);
    am.synclist.add(area);
    am.setSync(true);
    areaList.add(area);
  }

  private static void addLoopSync(ActivityModel am,LinkedList area)
  {
    if(syncLoops == null) return;
    for(int i=0;i<syncLoops.size();i++)
    {
      SyncLoop sl = (SyncLoop)syncLoops.get(i);
      // bSync marks a loop as used, so its activities are added to at most one area even if its
      // focus appears on several paths.
      if(sl.foucsAM == am && !sl.bSync)
      {
        sl.bSync = true;
        for(int j =0;j<sl.loopPath.size();j++)
        {
          ActivityModel aam = ((TransitionModel)sl.loopPath.get(j)).getRealSource();
          area.remove(aam);
          area.addLast(aam);
          aam.setSync(true);
        }
      }
    }
  }

  /**
   * 检查同步区域的内部有没有错误
   * @param wfpm WorkflowProcessModel
   */
  public static void checkSyncError(WorkflowProcessModel wfpm)
  {
    //同步区域可以为空，但区域内不能有不合法的错误
    LinkedList syncAreas = wfpm.syncList;
    if(syncAreas == null) return;       //没有同步区域，直接返回

    for(int i=0;i<syncAreas.size();i++) //刷过同步区域中所有的activity
    {
      LinkedList syncArea = (LinkedList)syncAreas.get(i);
      for(int j=0;j<syncArea.size();j++)
      {
        ActivityModel am = (ActivityModel)syncArea.get(j);
        //判断所有的Activity
        ActivityModel inlineModel = null;
        // The enclosing inline activity, or null at top level, is passed so the message is tied to
        // the right block.
        if(am.getParent() instanceof ActivityModel)
        {
           inlineModel = (ActivityModel) am.getParent();
        }
        if(am.getRealJoinType() == 5)     //同步区域内的汇合类型为5时报错(1008)
        {
          ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(),wfpm,
          inlineModel, new ElementModel[]{am}, 1008,"");
          MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
        }
      }
    }

  
  }
}
