/*
 * Finds sync areas in a workflow model. For each activity that merges more than one real join with
 * join type 1, 2 or 3, it grows backward paths along real joins until a round extends none. It
 * takes the first activity common to all paths as the focus, and stores the sync point plus the
 * activities on the paths up to the focus as one area in the model's syncList. Inner loops met
 * while growing paths are kept in static syncLoops and folded into the area, and the focus travels
 * to setSyncAreaList through static g_endAM. checkSyncArea must run before checkSyncError, which
 * reads the stored areas.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class SyncChecker
{

    /*
     * 汇点对应的模型
     * */
    private static ActivityModel g_endAM = null;

    /**
     * 保存搜索中发现的所有loop
     */
    private static ArrayList syncLoops = null;
    /**
     * 检测所有的同步点之间的同步区域，并把同步区域list添加到模型的syncList中
     *
     * @param wfpm
     */
    public static void checkSyncArea(WorkflowProcessModel wfpm)
    {
        ArrayList activities = null;
        LinkedList areaList = null;

        activities = wfpm.getAllActivitys();
        areaList = wfpm.syncList;
        if(areaList == null)
        {
            // An existing list is cleared in place rather than replaced, so the model keeps the
            // same list object across runs.
            areaList = wfpm.syncList = new LinkedList();
        }
        areaList.clear();

        LinkedList areaPaths = null;

        ActivityModel am = new ActivityModel();
        // Every activity's sync flag is reset here, before any area is set, so only areas found in
        // this run leave activities marked.
        for(int i=0; i!=activities.size(); ++i)
        {
            ((ActivityModel)activities.get(i)).setSync(false);
        }
        // Only activities with more than one real join and join type 1, 2 or 3 become candidate
        // sync points; XINPAIXIANG and INLINEBLOCK activities are skipped.
        for(int i=0; i!=activities.size(); ++i)
        {
            am = (ActivityModel)activities.get(i);
            if(am.getActivityType()==ActivityModel.ACTIVITY_XINPAIXIANG)
                continue;
            if(!(am.getRealJoins().size()>1))
                continue;

            if(am.getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK)
                continue;

            // 只处理汇合类型为1、2、3的活动
            if(!((am.getRealJoinType()==1)
                    ||(am.getRealJoinType()==2)
                    ||(am.getRealJoinType()==3)))
                continue;

            // Loops recorded while searching an earlier candidate must not be folded into this
            // candidate's area.
            syncLoops = null;
            // On success search leaves the focus in g_endAM, which setSyncAreaList uses as the
            // point where copying each path stops.
            areaPaths = search(am);
            if(areaPaths!=null)
            {
                // The join activity is flagged as a sync point; search has already flagged the
                // focus with bFocusPoint.
                am.bSyncPoint = true;
                setSyncAreaList(areaList, areaPaths, g_endAM);
            }
        }//for

        // 显示验证结果信息
        if(areaList != null)
        {
            printMessage(wfpm, areaList);
        }
    }

    /*
     * 打印错误信息
     * */
    public static void printMessage(WorkflowProcessModel wfpm, LinkedList areaList)
    {
        // Each area gets one message whose text lists member names in area order; an area of A, B,
        // C gives "(A;B;C)".
        for(int i=0; i<areaList.size(); ++i)
        {
            LinkedList temp = (LinkedList)areaList.get(i);
            ElementModel[] elements = new ElementModel[temp.size()];

            String exMsg = "(";
            for(int j=0; j<temp.size(); ++j)
            {
                ActivityModel am = (ActivityModel)temp.get(j);
                elements[j] = am;
                if(j<temp.size() -1)
                {
                    exMsg = exMsg + am.getName() + ";";
                }
                else
                {
                    exMsg = exMsg + am.getName();
                }
            }
            exMsg = exMsg + ")";

            // 设置inlineEl
            ActivityModel inlineModel = null;
            // Areas built by setSyncAreaList always begin with the sync point, so elements[0]
            // exists. A parent that is not a WorkflowProcessModel is taken as the enclosing inline
            // activity, and a null parent gives a null inline model.
            ElementModel parentModel = elements[0].getParent();
            if(parentModel instanceof WorkflowProcessModel)
            {
                inlineModel = null;
            }
            else
            {
                inlineModel =(ActivityModel)parentModel;
            }

            ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel, elements, 1016, exMsg);
            MessageManager.showMessage(mem, MessageManager.SYNCAREA_MESSAGE);
        }
    }

    /**
     * 按每一个分支路径进行路径搜索，找到结束点， 找不到返回null
     *
     * @param beginAM
     * @return
     */
    private static LinkedList search(ActivityModel beginAM)
    {
        LinkedList newPath = null;
        // Each real join of the sync point seeds one path holding just that transition. Paths are
        // read backward, with the source of the last transition as the path's current end.
        LinkedList initPath = new LinkedList();
        TransitionModel tm;
        for(int i=0; i<beginAM.getRealJoins().size(); ++i)
        {
            tm = (TransitionModel)beginAM.getRealJoins().get(i);
            newPath = new  LinkedList();
            newPath.addLast(tm);
            initPath.addLast(newPath);
        }

        // initPath is extended in place, so on success it holds the full set of backward paths
        // that setSyncAreaList walks.
        g_endAM = compute(initPath, beginAM);
        if(g_endAM != null)
        {
            g_endAM.bFocusPoint = true;
            return initPath;
        }else
        {
            return null;
        }
    }

    /**
     * 计算初始路径集合，递归实现；
     *
     * @param initPath
     * @return 汇点对应的模型
     */
    private static ActivityModel compute(LinkedList initPath, ActivityModel beginAM)
    {
        // Repeats extension rounds by recursion until a round extends no path, so recursion depth
        // grows with the longest path. If every path was dropped as a loop, no focus exists.
        boolean bInitPathExtend = extendPath(initPath, beginAM);
        if(bInitPathExtend)
        {
            if(initPath.size()>0)
            {
                return computeFocus(initPath);
            }else
            {
                return null;
            }
        }else
        {
            return compute(initPath, beginAM);
        }
    }

    /*
     * 计算所有路径集合中的汇点
     * */
    private static ActivityModel computeFocus(LinkedList path)
    {
        LinkedList firstPath, tempList;
        ActivityModel am;
        LinkedList tempPath;
        TransitionModel tm;
        LinkedList sameList;

        // Starts with the sources along the first path and keeps, for each further path, only
        // sources that also appear on it, in that path's order. Example: sources B, D, S and C, D,
        // S intersect to D, S, so D becomes the focus.
        firstPath = (LinkedList)(path.getFirst());
        sameList = new LinkedList();
        for(int i=0; i<firstPath.size(); ++i)
        {
            tm = (TransitionModel)firstPath.get(i);
            am = (((TransitionModel)firstPath.get(i)).getRealSource());
            sameList.add(am);
        }
        // Once the running intersection is empty, the branches share no activity and null is
        // returned.
        for(int i=1; i<path.size(); ++i)
        {
            tempPath = (LinkedList)path.get(i);
            //取交集
            if(sameList.size()==0)
                return null;

            tempList = new LinkedList();
            for(int j=0; j<tempPath.size(); ++j)
            {
                am = ((TransitionModel)tempPath.get(j)).getRealSource();
                for(int k=0; k<sameList.size(); ++k)
                {
                    if(am == (ActivityModel)sameList.get(k))
                    {
                        tempList.addLast(am);
                    }
                }
            }
            sameList = tempList;
        }
        // 取第一个类型不为12的公共节点作为汇点
        for(int i=0; i<sameList.size(); ++i)
        {
            // The first common activity that is not XINPAIXIANG is the focus; for an INLINEBLOCK
            // its end activity is returned instead.
            am = (ActivityModel)sameList.get(i);
            if(am.getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG)
            {
                // 类型为8时以其结束活动作为汇点
                if(am.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK)
                {
                    return am.getEndActivity();
                }
                //为汇点模型节点
                return am;
            }
        }//for ActivityModel

        return null;
    }

    /*
     * 判断路径中是否有循环，以及是否与开始点所对应的模型有环行关系
     * 返回true，表明有环行关系
     * */
    private static boolean isLoop(LinkedList path, ActivityModel beginAM)
    {
        // The new path end is the source of the transition just appended; only earlier transitions
        // are compared with it.
        ActivityModel am = ((TransitionModel)path.getLast()).getRealSource();

        int k = -1;
        for(int i=0; i<path.size()-1; ++i)
        {
            // A path that passes back through the sync point is rejected without recording a loop.
            if(((TransitionModel)path.get(i)).getRealSource() == beginAM)
            {
                return true;
            }
            // A repeated end activity closes an inner loop. Example: sources B, C, D, C give k=1,
            // so transitions 1 and 2 (sources C, D) are saved with C as the loop's focus.
            if(am == ((TransitionModel)path.get(i)).getRealSource() && am != beginAM)
            {
                k = i;
                break;
            }
        }
        if(k != -1)
        {	//表面不是初始点引起循环，是由于子走向引起
            SyncLoop sl = new SyncLoop();
            for(int ii=k; ii<path.size()-1; ++ii)
            {
                sl.loopPath.add((TransitionModel)path.get(ii));
            }
            sl.foucsAM = am;
            if(syncLoops == null)
                syncLoops = new ArrayList();
            syncLoops.add(sl);

            return true;
        }

        return false;
    }

    /**
     * 扩展路径集合
     *
     * @param path
     * @param beginAM
     * @return	返回true扩展失败，不可再扩展，false可扩展
     */
    private static boolean extendPath(LinkedList path, ActivityModel beginAM)
    {

        // Handles only the paths present at the start of the round, always taking the queue head;
        // forks are appended behind them and wait for the next round. bEnd stays true only if no
        // head path in this round had a real join.
        int pathCnt = path.size();
        boolean bEnd = true;
        for(int i=0; i<pathCnt; ++i)
        {
            LinkedList temp = (LinkedList)path.getFirst();
            ActivityModel am = ((TransitionModel)temp.getLast()).getRealSource();

            if(am.getRealJoins().size() != 0)
            {
                for(int j=0; j<am.getRealJoins().size(); ++j)
                {
                    TransitionModel tm = (TransitionModel)am.getRealJoins().get(j);
                    LinkedList ttemp = (LinkedList)temp.clone();
                    ttemp.addLast(tm);
                    bEnd = false;
                    // Each join forks a copy of the path. Copies that close a loop are dropped,
                    // and so are copies whose new source is the sync point, because isLoop
                    // compares only earlier transitions with beginAM.
                    if(isLoop(ttemp, beginAM))
                    {	//路径path有循环
                    }else
                    {
                        // 判断是否有环
                        if(tm.getRealSource() != beginAM)
                        {
                            path.addLast(ttemp);
                        }
                    }
                }
                // The original path is replaced by its surviving forks; if every fork is dropped,
                // the path leaves the set.
                path.removeFirst();
            }

            if(am.getRealJoins().size() != 0)
            {
            }
            // 类型为1时把路径移到队尾
            if(am.getActivityType() == ActivityModel.ACTIVITY_BEGIN && am.getRealJoins().size() == 0)
            {
                // A type-1 node that was not expanded is moved to the back.
                path.removeFirst();
                // A path ending at a type-1 activity with no joins is kept and rotated to the back
                // so the next head can be processed.
                path.addLast(temp);
            }
        }//int
        return bEnd;
    }

    /*
     * 把路径集合areaPaths中的节点添加到同步区中，并把同步区域添加到areaList中
     * 注：同步区域中的每一个节点在该activity进行保存
     * */
    private static void setSyncAreaList (LinkedList areaList, LinkedList areaPaths, ActivityModel endAM){
        LinkedList temp = null;
        // One area collects the sync point and every activity on the paths up to and including the
        // focus; remove-then-add keeps each activity once, at its latest position.
        LinkedList area = new LinkedList();
        for(int i=0; i<areaPaths.size(); ++i)
        {
            temp = (LinkedList)areaPaths.get(i);
            for(int j=0; j<temp.size(); ++j)
            {
                // Loops focused on this activity are folded in before the activity itself is moved
                // to the area's end.
                ActivityModel am = ((TransitionModel)temp.get(j)).getRealSource();
                addLoopSync(am, area);
                area.remove(am);
                area.addLast(am);
                // Each activity keeps its own list of the areas it belongs to; the area is removed
                // and re-added so it is listed once.
                am.synclist.remove(area);
                am.synclist.add(area);
                am.setSync(true);
                // Copying a path stops at the focus, so activities beyond it toward the process
                // start stay outside the area; if the focus never appears on a path, the whole
                // path is taken.
                if(am==endAM)
                {
                    break;
                }
            }
        }
        // 同步点本身放在同步区的首位,并在其保存的同步区list中添加
        ActivityModel am = ((TransitionModel)temp.get(0)).getRealTarget();
        // temp is the last path, and its first transition is a real join of the sync point, so its
        // target is the sync point, which goes to the front of the area.
        area.remove(am);
        area.addFirst(am);
        am.synclist.remove(area);
        am.synclist.add(area);
        am.setSync(true);
        areaList.add(area);
    }
    /*
     * 把该activity对应的同步区域路径中的loop也添加到该activity中去
     * */
    private static void addLoopSync(ActivityModel am, LinkedList area)
    {
        if(syncLoops==null)
            return;
        SyncLoop sl;
        for(int i=0; i<syncLoops.size(); ++i)
        {
            sl = (SyncLoop)syncLoops.get(i);

            // A loop is merged only through its focus activity, and bSync stops the same loop from
            // being added twice when several paths pass that focus.
            if(sl.foucsAM == am)
            {
                if(sl.bSync)
                    continue;
                sl.bSync = true;
                ActivityModel aam;
                for(int j=0; j<sl.loopPath.size(); ++j)
                {
                    aam = ((TransitionModel)sl.loopPath.get(j)).getRealSource();
                    area.remove(aam);
                    area.addLast(aam);
                    aam.setSync(true);
                }
            }
        }
    }

    /**
     * 检查同步区域中汇合类型为5的活动，并显示错误信息
     *
     * @param wfpm
     */

    public static void checkSyncError(WorkflowProcessModel wfpm)
    {
        // Reads the areas left by checkSyncArea; if syncList is still null, nothing is reported.
        LinkedList syncAreas = wfpm.syncList;
        if(syncAreas == null)
        {
            return;
        }

        for(int i = 0; i < syncAreas.size(); ++i)
        {
            LinkedList syncArea = (LinkedList)syncAreas.get(i);
            for(int j = 0; j < syncArea.size(); ++j)
            {
                ActivityModel am = (ActivityModel)syncArea.get(j);
                ActivityModel inlineModel = null;
                if(am.getParent() instanceof ActivityModel)
                {
                    inlineModel = (ActivityModel)am.getParent();
                }
                // Every member with real join type 5, including the sync point at the front, is
                // reported as error 1008, one message per activity.
                if(am.getRealJoinType() == 5)
                {
                    ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel, new ElementModel[]{am}, 1008, "");
                    MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
                }
            }
        }
    }
}
