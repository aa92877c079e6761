/*
 * Validates a workflow process model and its nested inline blocks, and reports each finding
 * through MessageManager as a ModelErrorMessage with a numeric code. checkBasic runs two
 * structural checks, one for isolated activities and one for incomplete inline blocks, which
 * record their outcome in two static flags. It then runs the attribute checks and returns whether
 * either structural check failed. checkPath resets the per-activity and per-transition marks,
 * enumerates main paths and loops breadth-first from the start activity, marks them on the model
 * and then calls SyncChecker. checkBackWay and checkXinPaiXiang are separate entry points, and
 * checkBackWay reads the loop list that checkPath left on the process.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelErrorMessage;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.SyncChecker;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Has only static members and is abstract, so it cannot be instantiated directly. The two
 * structural error flags below are shared by every caller and are reset only at the start of
 * checkBasic.
 */
public abstract class PDCModelCheck {

    public static boolean DEBUG = true;
    public static boolean[] deadLoops;

    /////////////////////////////////////////////////////////////////////////
    // 检查流程模型的基本信息，是否存在孤岛环节
    /////////////////////////////////////////////////////////////////////////
    // 检查是否存在孤岛
    private static boolean bHasBrokenError = false;
    // 检查是否存在Inline不完整信息
    private static boolean bHasInlineError = false;

    /**
     * 检查流程模型的基本信息，是否存在孤岛环节
     */
    public static boolean checkBasic(GMModel gmm, WorkflowProcessModel wfpm) {
        // Both flags must be cleared first, because the helpers only ever set them to true.
        // Without the reset, a failure from an earlier run would make this call return true again.
        bHasBrokenError = false;
        bHasInlineError = false;
        checkBrokenActivity(wfpm, null);
        checkAllInlineBlock(wfpm, null);
        // checkPro only shows messages and sets neither flag, so attribute problems it finds do
        // not change the returned value.
        checkPro(gmm, wfpm);

        return bHasBrokenError || bHasInlineError; // 两个取OR
    }

    /**
     * 检查其中不存在孤岛
     */
    private static void checkBrokenActivity(WorkflowProcessModel wfpm, ActivityModel inlineModel) {
        // A null inlineModel means the top-level process is checked, including whether a start and
        // an end exist. Otherwise the activities of that inline block are checked and start and
        // end presence is not tested here.
        ArrayList activities = null;
        // 处理WFPM
        if (inlineModel == null) {
            activities = wfpm.getActivities();
            // 检查开始节点和结束节点
            if (wfpm.getStartActivity() == null) {
                // 不存在开始节点
                ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, null, null,
                        1013, "");
                // The missing start is reported with no element path because there is no activity
                // to point at. Setting the flag makes checkBasic return true.
                MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
                bHasBrokenError = true;
            }
            if (wfpm.getEndActivities().size() == 0) {
                // 不存在结束节点
                ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, null, null,
                        1014, "");
                MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
                bHasBrokenError = true;
            }

        } else {// 处理Inline
            activities = inlineModel.getActivities();
        }
        // 逐个检查Activity的状态
        boolean bFind = false;

        for (int i = 0; i < activities.size(); i++) {
            // bFind marks the current activity as isolated and is reset on each iteration, so one
            // finding does not carry over into the next activity's report.
            bFind = false;
            ActivityModel am = (ActivityModel) activities.get(i);
            // Begin and exception activities need only outgoing real transitions, and end
            // activities need only incoming ones, because each sits at one edge of the flow.
            if (am.getActivityType() == ActivityModel.ACTIVITY_BEGIN) {
                if (am.getRealSplits().size() == 0) {
                    bFind = true;
                    bHasBrokenError = true;
                }

            } else if (am.getActivityType() == ActivityModel.ACTIVITY_END) {
                if (am.getRealJoins().size() == 0) {
                    bFind = true;
                    bHasBrokenError = true;
                }

            } else if (am.getActivityType() == ActivityModel.ACTIVITY_EXCEPTION) {
                if (am.getRealSplits().size() == 0) {
                    bFind = true;
                    bHasBrokenError = true;
                }

            } else {
                // 处理Inline
                if (am.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
                    // A nested inline block is checked recursively with itself as context. The
                    // block itself still gets the ordinary join/split test below as an activity of
                    // the current level.
                    checkBrokenActivity(wfpm, am);
                }
                // 处理其他环节类型
                // 在顶层，首、尾环节需要检查，其他环节做常规检查即可
                if (inlineModel == null) {
                    // At the top level an ordinary activity needs both an incoming and an outgoing
                    // real transition, and one missing side is enough to flag it. Example: 1 join
                    // and 0 splits is flagged here.
                    if (am.getRealJoins().size() == 0 || am.getRealSplits().size() == 0) {
                        bFind = true;
                        bHasBrokenError = true;
                    }
                } else {
                    // Inside an inline block the first activity has no joins and the last has no
                    // splits, so only an activity with neither is flagged. Example: 0 joins and 2
                    // splits passes here but would fail at the top level.
                    if (am.getRealJoins().size() == 0 && am.getRealSplits().size() == 0) {
                        bFind = true;
                        bHasBrokenError = true;
                    }
                }
            }
            if (bFind) {
                // Reports code 1000 for this one activity, with the inline block as context so the
                // message points at the right nesting level.
                ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm,
                        inlineModel, new ElementModel[] { am }, 1000, "");
                MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
            }
        }
    }

    /**
     * 检查Inline是否完整，即有且仅有一个开始环节和一个结束环节
     */
    private static void checkAllInlineBlock(WorkflowProcessModel wfpm, ActivityModel inlineModel) {
        // A null inlineModel makes the loop below only recurse into first-level inline blocks. The
        // start and end counting and the count checks apply only inside a block.
        ArrayList activities = null;
        ArrayList inlineActivities = null;
        ElementModel parentModel = null;
        // 处理WFPM
        if (inlineModel == null) {
            activities = wfpm.getActivities();
            parentModel = null;
        } else {// 处理Inline
            activities = inlineModel.getActivities();
            parentModel = inlineModel.getParent();
            // A first-level inline block has the process as its parent. Clearing it means its
            // messages carry no inline context, while deeper blocks name their enclosing block.
            if (parentModel == wfpm) {
                parentModel = null;
            }
        }

        // 要求Inline必须有环节
        if (activities.size() == 0 && inlineModel != null) {
            ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm,
                    (ActivityModel) parentModel, new ElementModel[] { inlineModel },
                    1005, "");
            MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
            bHasInlineError = true;
        }
        // 处理各个环节
        int startCnt = 0;
        int endCnt = 0;
        for (int i = 0; i < activities.size(); i++) {
            ActivityModel am = (ActivityModel) activities.get(i);
            // Inline
            if (am.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
                // Nested blocks are checked depth-first before this block's own counts are tested,
                // so inner messages are shown before outer ones.
                checkAllInlineBlock(wfpm, am);
            }
            // 仅在Inline中做检查
            if (inlineModel != null) {
                // The start and end marks are cleared before being recomputed on every pass, so an
                // activity that lost its role since the last check does not keep an old mark.
                am.bStartInline = false;
                am.bEndInline = false;

                // InlineStart
                if (am.getJoins().size() == 0 && am.getSplits().size() > 0 && am.getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG
                        && am.getActivityType() != ActivityModel.ACTIVITY_BEGIN) {
                    // A start candidate has no incoming and some outgoing transitions and is
                    // neither a begin activity nor the XINPAIXIANG type. setStartActivity runs for
                    // each candidate, so with several candidates the last one in list order stays
                    // set. Example: for chain A->B->C only A qualifies.
                    startCnt++;
                    inlineModel.setStartActivity(am);
                    am.bStartInline = true;
                }
                // InlineEnd
                if (am.getSplits().size() == 0 && am.getJoins().size() > 0 && am.getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG
                        && am.getActivityType() != ActivityModel.ACTIVITY_END) {
                    // The end rule mirrors the start rule: no outgoing, some incoming, not an end
                    // activity and not XINPAIXIANG. In A->B->C only C qualifies, and B, which has
                    // both sides, counts as neither.
                    endCnt++;
                    inlineModel.setEndActivity(am);
                    am.bEndInline = true;
                }

            }
        }
        // Exactly one start and one end are required. Example: two separate chains A->B and C->D
        // give startCnt 2 and endCnt 2, so this block gets both 1006 and 1007.
        if (startCnt != 1 && inlineModel != null) {
            ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm,
                    (ActivityModel) parentModel, new ElementModel[] { inlineModel },
                    1006, "");
            MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
            bHasInlineError = true;
        }

        if (endCnt != 1 && inlineModel != null) {
            ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm,
                    (ActivityModel) parentModel, new ElementModel[] { inlineModel },
                    1007, "");
            MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
            bHasInlineError = true;

        }
    }

    //////////////////////////////////////////////////////////////////////////
    // 下面处理主路由和回路
    /////////////////////////////////////////////////////////////////////////
    // Dispose main path and loop path
    private static void computeMainAndLoop(LinkedList pathList, LinkedList loopList) {

        LinkedList path = null;
        ActivityModel am = null;
        TransitionModel tm = null;
        // pathList is a queue of partial paths, each a list of transitions from the start. One
        // call handles only the cnt paths present on entry, and extended paths appended to the
        // back are handled by the next recursive call. Completed paths are rotated to the back and
        // stay in pathList as the final main paths.
        int cnt = pathList.size();
        // Records whether this pass extended any path. When none was extended, only completed
        // paths remain and the recursion stops.
        boolean bOK = false;
        for (int i = 0; i < cnt; i++) {

            // The current path is always at the front, because it is either moved to the back when
            // complete or removed after its extensions have been queued.
            path = (LinkedList) pathList.getFirst();
            tm = (TransitionModel) path.getLast();
            am = tm.getRealTarget();

            // A path that reaches an end activity is complete. Moving it to the back keeps it
            // without handling it again in this pass, and later passes rotate it the same way.
            if (am.getActivityType() == ActivityModel.ACTIVITY_END) {
                pathList.addLast(path);
                pathList.removeFirst();
            } else {
                // Each real outgoing transition of the last activity either closes a loop or
                // yields a new, longer path. A non-end activity with no real splits yields
                // nothing, so its path is dropped by the removeFirst below.
                int splitsCnt = am.getRealSplits().size();
                for (int j = 0; j < splitsCnt; j++) {
                    TransitionModel tempT = (TransitionModel) am.getRealSplits().get(j);
                    boolean bSame = false;
                    // The last transition is not compared, because tempT leaves from the activity
                    // that transition leads to and would always match. Earlier transitions are
                    // compared at both ends, so touching any activity already on the path counts
                    // as a revisit.
                    for (int k = 0; k < path.size() - 1; k++) // 判断是否有逆转或逆向后行
                    {
                        TransitionModel tempTT = (TransitionModel) path.get(k);
                        if (tempT.getRealSource() == tempTT.getRealSource()
                                || tempT.getRealSource() == tempTT.getRealTarget())
                            bSame = true;

                        if (tempT.getRealTarget() == tempTT.getRealTarget()
                                || tempT.getRealTarget() == tempTT.getRealSource())
                            bSame = true;

                        if (bSame) {
                            // The loop is cut from the matched transition to the end of the path,
                            // tempT is appended, and the matched transition is then dropped.
                            // Example: with t1 S->A, t2 A->B, t3 B->A, t4 B->E and E an end, path
                            // [t1,t2] with t3 matches t1 by target A. That gives [t1,t2,t3] and
                            // then loop [t2,t3].
                            LinkedList loopPath = new LinkedList();

                            boolean loopBegin = false;
                            boolean loopEnd = false;
                            for (int ll = 0; ll < path.size(); ll++) {
                                TransitionModel tempTTT = (TransitionModel) path.get(ll);

                                if (tempTTT == tempTT)
                                    loopBegin = true;

                                if (loopBegin)
                                    loopPath.add(tempTTT);

                            }
                            loopPath.add(tempT);
                            // Before this removal loopPath holds at least tempTT and tempT, so
                            // every stored loop has at least one transition. setLoopPath and
                            // setGotoAndDeadLoop rely on this when they read elements[0].
                            loopPath.removeFirst();
                            loopList.add(loopPath);

                            // Only the first match is used, so a closing transition records one
                            // loop per path.
                            break;
                        }
                    }

                    if (!bSame) {
                        // The clone is a shallow copy that shares the transition objects, giving
                        // each branch its own list. In the example, t4 B->E touches neither S nor
                        // A on t1, so [t1,t2,t4] is queued, and on the next pass it ends at E and
                        // is kept.
                        LinkedList newPath = (LinkedList) path.clone();
                        newPath.addLast(tempT);
                        pathList.addLast(newPath);
                        bOK = true;
                    }
                }

                // The processed path is dropped in every non-end case, including when all of its
                // splits closed loops, so such a path survives only as loop entries.
                pathList.removeFirst();

            }
        }

        // Each recursion level is one extension pass, so the depth grows with the longest
        // loop-free path from the start.
        if (bOK) {
            computeMainAndLoop(pathList, loopList);
        }

    }

    /**
     * 计算流程的主路由和回路
     */
    private static void computeAllMainAndLoop(WorkflowProcessModel wfpm) {

        LinkedList newPath = null;
        ArrayList activities = null;

        // Top Level
        activities = wfpm.getActivities();
        // Only the top-level process is computed here. Nothing happens unless the process has an
        // end activity, a start activity and at least one real transition leaving the start, and
        // otherwise this method leaves both lists untouched.
        if (wfpm.getEndActivities().size() > 0 && wfpm.getStartActivity() != null
                && wfpm.getStartActivity().getRealSplits().size() > 0) {
            // The lists are created on first use and cleared on reuse, so the same list objects
            // stay attached to the process across checks.
            if (wfpm.mainTransitionList == null) {
                wfpm.mainTransitionList = new LinkedList();
            }
            wfpm.mainTransitionList.clear();

            if (wfpm.loopList == null) {
                wfpm.loopList = new LinkedList();
            }
            wfpm.loopList.clear();

            TransitionModel tt = null;
            // Seeds one single-transition path per real split of the start activity. With two
            // splits, the enumeration starts from two paths side by side.
            for (int n = 0; n < wfpm.getStartActivity().getRealSplits().size(); n++) {
                newPath = new LinkedList();
                tt = (TransitionModel) wfpm.getStartActivity().getRealSplits().get(n);
                newPath.add(tt);
                wfpm.mainTransitionList.add(newPath);
            }
            computeMainAndLoop(wfpm.mainTransitionList, wfpm.loopList);
        }
    }

    /**
     * 
     * 检查并设置所有的回路、主路由、环节的信息
     */
    public static void checkPath(WorkflowProcessModel wfpm) {
        // 检查主路由、回路、环节信息
        resetAllPro(wfpm);
        // Must follow resetAllPro, because setMainPath only ever sets bMainNode to true and a loop
        // counts as dead only when none of its nodes carries it. Marks left from an earlier check
        // would hide a dead loop.
        computeAllMainAndLoop(wfpm);
        // setPath reads the lists just filled and marks the model before the SyncChecker calls
        // below run.
        setPath(wfpm, null);

        //检查同步区间是否有错
        SyncChecker.checkSyncArea(wfpm);

        // 检查同步冲突
        SyncChecker.checkSyncError(wfpm);

    }

    /**
     * 
     * 设置所有的主路由、回路、环节信息
     */
    private static void setPath(WorkflowProcessModel wfpm, ActivityModel inlineModel) {
        // A null inlineModel selects the process-level lists and activities, and otherwise the
        // inline block's own lists are used. Those lists may be null when nothing filled them, so
        // each one is tested before use.
        ArrayList activities = null;
        LinkedList mainPath = null;
        LinkedList loopPath = null;

        // 处理WFPM
        if (inlineModel == null) {
            mainPath = wfpm.mainTransitionList;
            loopPath = wfpm.loopList;
            activities = wfpm.getActivities();
        } else {// 处理Inline
            mainPath = inlineModel.mainTransitionList;
            activities = inlineModel.getActivities();
            loopPath = inlineModel.loopList;
        }

        if (mainPath != null) { // 设置主路由
            setMainPath(mainPath, wfpm, inlineModel);
        }

        if (loopPath != null) { // 设置回路和GOTO
            setLoopPath(loopPath, wfpm, inlineModel);
            // Must run after setMainPath, because the dead-loop test reads the bMainNode marks set
            // there.
            setGotoAndDeadLoop(loopPath, wfpm, inlineModel);
        }

        // 处理InLine
        for (int i = 0; i < activities.size(); i++) {
            ActivityModel am = (ActivityModel) activities.get(i);
            if (am.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
                // Inline blocks are visited after this level is marked, each with its own lists,
                // and deeper blocks are reached by the same recursion.
                setPath(wfpm, am);
            }
        }
    }

    /**
     * 
     * 通知设置所有环节信息和线条的内部信息，主要是线条是否走主路由的信息
     */
    private static void setMainPath(LinkedList path, WorkflowProcessModel wfpm, ActivityModel inlineModel) {
        LinkedList newPath = null;
        // Every transition on a main path is marked bMainPath and both of its real endpoints
        // bMainNode. Each path is also shown as one 1003 message listing the transitions' string
        // forms, for example "(t1->t2->t4)" when those are their strings.
        for (int i = 0; i < path.size(); i++) {
            newPath = (LinkedList) path.get(i);
            ElementModel[] elements = new ElementModel[newPath.size()];
            String exMsg = "(";

            for (int j = 0; j < newPath.size(); j++) {
                TransitionModel tm = (TransitionModel) newPath.get(j);
                tm.getRealSource().bMainNode = true;
                tm.getRealTarget().bMainNode = true;
                tm.bMainPath = true;
                elements[j] = (ElementModel) tm;

                if (tm != null) {
                    // The arrow goes only between entries, so the last transition gets none.
                    if (j < newPath.size() - 1) {
                        exMsg = exMsg + tm + "->";
                    } else {
                        exMsg = exMsg + tm;
                    }
                }
            }
            exMsg = exMsg + ")";

            ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel,
                    elements, 1003, exMsg);
            MessageManager.showMessage(mem, MessageManager.MAINPATH_MESSAGE);
        }

    }

    /**
     * 
     * 设置路过回路并且检查是否有死回路
     */
    private static void setGotoAndDeadLoop(LinkedList path, WorkflowProcessModel wfpm, ActivityModel inlineModel) {
        for (int i = 0; i < path.size(); i++) {
            LinkedList newPath = (LinkedList) path.get(i);
            // A loop starts out dead and stays dead only if none of its transitions touches a main
            // node at either end. In the earlier example, loop [t2,t3] touches A and B, which lie
            // on main path [t1,t2,t4], so it is not dead.
            boolean bDeadLoop = true;
            ElementModel[] elements = new ElementModel[newPath.size()];
            String strMsg = "(";

            for (int j = 0; j < newPath.size(); j++) {
                TransitionModel tm = (TransitionModel) newPath.get(j);

                if (tm.getRealSource().bMainNode || tm.getRealTarget().bMainNode) {
                    bDeadLoop = false;
                }
                elements[j] = (ElementModel) tm;
                if (j < newPath.size() - 1) {
                    strMsg = strMsg + tm + "->";
                } else {
                    strMsg = strMsg + tm;
                }

            }
            strMsg = strMsg + ")";

            // The context comes from the first transition's parent and overrides the parameter. A
            // process parent means no inline context, and anything else is treated as the inline
            // block.
            ElementModel parentModel = elements[0].getParent();
            if (parentModel instanceof WorkflowProcessModel)
                inlineModel = null;
            else
                inlineModel = (ActivityModel) parentModel;

            if (bDeadLoop) { //  报死回路错误
                ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm,
                        inlineModel, elements, 1001, strMsg);
                MessageManager.showMessage(mem, MessageManager.WARNING_MESSAGE);

            } else { // 报路过回路错误
                ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm,
                        inlineModel, elements, 1004, strMsg);
                // A loop that touches the main path is shown with code 1004 under the separate
                // GOTOLOOP message kind.
                MessageManager.showMessage(mem, MessageManager.GOTOLOOP_MESSAGE);

            }

        }
    }

    /**
     * 通知设置所有环节信息和线条的内部信息，主要是线条是否属于环回回路的信息
     */
    public static void setLoopPath(LinkedList path, WorkflowProcessModel wfpm, ActivityModel inlineModel) {
        LinkedList newPath = null;

        // Marks every transition of every loop with bLoop and shows each loop as one 1015 message.
        // The text and the context are built the same way as in setGotoAndDeadLoop, with the
        // context taken from the first transition's parent.
        for (int i = 0; i < path.size(); i++) {
            String strMsg = "(";
            newPath = (LinkedList) path.get(i);
            ElementModel[] elements = new ElementModel[newPath.size()];

            for (int j = 0; j < newPath.size(); j++) {
                TransitionModel tm = (TransitionModel) newPath.get(j);
                tm.bLoop = true;
                if (j < newPath.size() - 1) {
                    strMsg = strMsg + tm + "->";
                } else {
                    strMsg = strMsg + tm;
                }
                elements[j] = (ElementModel) tm;
            }
            strMsg = strMsg + ")";

            ElementModel parentModel = elements[0].getParent();
            if (parentModel instanceof WorkflowProcessModel)
                inlineModel = null;
            else
                inlineModel = (ActivityModel) parentModel;

            ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel,
                    elements, 1015, strMsg);
            MessageManager.showMessage(mem, MessageManager.LOOP_MESSAGE);
        }
    }

    /**
     * 重置主路由、回路、Goto、同步信息、同步区间等内部状态信息，一般是每次检查前做一次重置。
     */
    public static void resetAllPro(WorkflowProcessModel wfpm) {
        // A null process is ignored. loopList is not cleared here, because computeAllMainAndLoop
        // clears it when it recomputes.
        if (wfpm != null) {
            // 重置WFPM
            if (wfpm.gotoList != null) {
                wfpm.gotoList.clear();
            }
            if (wfpm.mainTransitionList != null) {
                wfpm.mainTransitionList.clear();
            }

            if (wfpm.syncList != null) {
                wfpm.syncList.clear();
            }

            // 重置全部活动节点
            ArrayList activities = wfpm.getActivities();
            // Only the activities and transitions returned by getActivities and getTransitions are
            // reset. Each activity's synclist must be non-null, because it is cleared without a
            // test.
            for (int i = 0; i < activities.size(); i++) {
                ActivityModel am = (ActivityModel) activities.get(i);
                am.bEndInline = false;
                am.bMainNode = false;
                am.bStartInline = false;
                am.setSync(false);
                am.bSyncPoint = false;
                am.bFocusPoint = false;
                am.synclist.clear();
            }

            // 重置全部转移线条
            ArrayList transitions = wfpm.getTransitions();
            for (int i = 0; i < transitions.size(); i++) {
                TransitionModel tm = (TransitionModel) transitions.get(i);
                tm.bDeadLoop = false;
                tm.bGoto = false;
                tm.bLoop = false;
                tm.bMainPath = false;
            }

        }
    }

    /**
     *  检查回路中的线条是否存在跳跃错误
     */
    public static void checkBackWay(WorkflowProcessModel wfpm) {

        // Reads the loops left by the last checkPath run, so checkPath should come first. With no
        // loop list at all, nothing is reported.
        LinkedList loopLists = wfpm.loopList; // 获取总回路
        if (loopLists == null)
            return;

        for (int i = 0; i < loopLists.size(); i++) {
            LinkedList loopPath = (LinkedList) loopLists.get(i);
            for (int j = 0; j < loopPath.size(); j++) {
                TransitionModel tm = (TransitionModel) loopPath.get(j);
                // A code of 0 means the transition passed, and any other value is used directly as
                // the message code.
                int codeErr = getLoopTransitionError(tm);
                if (codeErr != 0) {
                    ElementModel parentModel = tm.getParent();
                    ActivityModel inlineModel;
                    // The context is the process when the transition's parent is the process
                    // itself, and otherwise that parent as the inline block.
                    if (parentModel == wfpm)
                        inlineModel = null;
                    else
                        inlineModel = (ActivityModel) parentModel;

                    ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm,
                            inlineModel, new ElementModel[] { tm }, codeErr, "");
                    MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);

                    //当循环中有一个错误时，直接跳出，即针对一条回路，只揪出一个错误信息
                    break;
                }
            }
        }

    }

    /**
     * 获取回路线条的错误码，无错误时返回0
     */
    private static int getLoopTransitionError(TransitionModel tm) {

        // The sync test runs first, so a transition that fails both tests is reported as 1009.
        // Example: an empty source synclist and a target synclist with 2 entries give 1009, both
        // non-empty with target join type 2 give 1011, and both empty with join type 0 give 0.
        ActivityModel amFrom = tm.getRealSource(); // 获取线条的出口处环节
        ActivityModel amTo = tm.getRealTarget(); // 获取线条的入口处环节
        LinkedList syncList1 = amFrom.synclist; // 获取出口处的同步环节链表
        LinkedList syncList2 = amTo.synclist; // 获取入口处的同步环节链表

        // 不允许从同步区间外跳进区间。本条线的源不在同步区间中，而目标在同步区间中。

        if (syncList1.size() == 0 && syncList2.size() > 0)
            return 1009;

        // 目标环节的汇聚类型为1、2、3时视为块结束点，不允许跳到该处
        if (amTo.getRealJoinType() == 1
                || amTo.getRealJoinType() == 2
                || amTo.getRealJoinType() == 3)
            return 1011;

        return 0;

    }

    /**
     *  检查所有环节的TOKEN值
     */
    public static void checkXinPaiXiang(WorkflowProcessModel wfpm) {

        // getAllActivitys is called on every iteration and each activity is passed on. All
        // activities except the XINPAIXIANG type return at once.
        for (int i = 0; i < wfpm.getAllActivitys().size(); i++) {
            checkTokenValue((ActivityModel) (wfpm.getAllActivitys().get(i)), wfpm);
        }
    }

    /**
     * 检查同步环节的TOKEN值
     */
    private static void checkTokenValue(ActivityModel am, WorkflowProcessModel wfpm) {
        int joinValue = 0;
        int splitValue = 0;
        String am_InfluenceValue = "";
        int errCode = 0;

        // 仅检查同步环节
        if (am.getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG)
            return;

        // joinValue is the number of incoming transitions and is the upper bound for the split
        // value.
        joinValue = am.getJoins().size();
        // An activity without outgoing transitions has nothing to compare and is skipped without a
        // message.
        if (am.getSplits().size() == 0)
            return;
        TransitionModel tm = (TransitionModel) am.getSplits().get(0);

        am_InfluenceValue = tm.getInfluenceValue();
        // The first split's influence value is the reference. When it is not an integer, the
        // global data lookup runs and splitValue keeps its initial 0.
        try {
            splitValue = Integer.parseInt(am_InfluenceValue);
        } catch (Exception e) {
            GMModel modelHandle = Globals.getModelManager().getCurModel();
            ModelGlobalData.findGlobalDataByName(modelHandle, am_InfluenceValue);

        }

        // Valid values run from 0 to joinValue inclusive. Example: with 3 joins, a first value of
        // "2" passes and "4" gives 1012.
        if (splitValue < 0 || splitValue > joinValue)
            errCode = 1012;

        // Every further split must carry the same number as the first, so values "2" and "1" set
        // 1012. A non-integer value counts as 0 here too, so two such values agree.
        for (int i = 1; i < am.getSplits().size(); i++) {
            tm = (TransitionModel) am.getSplits().get(i);
            am_InfluenceValue = tm.getInfluenceValue();
            int am_SplitValue = 0;
            try {
                am_SplitValue = Integer.parseInt(am_InfluenceValue);
            } catch (Exception e) {
                GMModel modelHandle = Globals.getModelManager().getCurModel();
                ModelGlobalData.findGlobalDataByName(modelHandle, am_InfluenceValue);

            }

            if (splitValue != am_SplitValue)
                errCode = 1012;
        }

        // Several failures still yield only one message, because errCode only records that a
        // failure occurred.
        if (errCode != 0) {
            ElementModel parentModel = am.getParent();
            ActivityModel inlineModel;
            if (parentModel == wfpm)
                inlineModel = null;
            else
                inlineModel = (ActivityModel) parentModel;

            ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel,
                    new ElementModel[] { am }, errCode, "");
            MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
        }
    }

    /**
     * Checks the model header. Every finding is a 1024 warning with a localized text and is shown
     * without process or activity context, because showMEM gets null for both.
     */
    private static void checkGMMPro(GMModel gmm) {
        ModelHeader header = gmm.getModelHeader();
        if (header.getId() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.3") + "ID"
                    + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.24");
            showMEM(gmm, null, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        // length() is called directly on each getter result, so these checks need the header
        // strings to be non-null.
        if (header.getName().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.25");
            showMEM(gmm, null, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (header.getXPDLVersion().length() < 0) {
            String msg = "XPDL"
                    + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.26");
            showMEM(gmm, null, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (header.getSourceVendor().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.27");
            showMEM(gmm, null, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (header.getCreatedTime() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.28");
            showMEM(gmm, null, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (header.getDescription().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.29");
            showMEM(gmm, null, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (header.getPublicationStatus().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.30");
            showMEM(gmm, null, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (header.getCodepage().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.31");
            showMEM(gmm, null, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (header.getAuthor().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.32");
            showMEM(gmm, null, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (header.getVersion().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.33");
            showMEM(gmm, null, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (header.getCountrykey().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.34");
            showMEM(gmm, null, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
    }

    /**
     * Uses the same pattern for the process attributes: each negative number or empty string gives
     * a 1024 warning with the process as context.
     */
    private static void checkWFPMPro(GMModel gmm, WorkflowProcessModel wfpm) {
        if (wfpm.getId() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.35") + "ID"
                    + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.24");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getName().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.36");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getDescription().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.37");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getPriority() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.38");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getCreatedTime() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.39");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getTimeLimit() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.40");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getValidStartTime() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.41");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getValidEndTime() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.42");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getTimeUnit().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.43");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getVersion().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.44");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getCharacterset().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.45");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getCountrykey().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.46");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getPublicStatus().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.47");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (wfpm.getCreateFormId() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.48") + "formID"
                    + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.24");
            showMEM(gmm, wfpm, null, msg, 1024, MessageManager.WARNING_MESSAGE);
        }

    }

    /**
     * Checks attributes common to all activities, with a label chosen by type for the ID and name
     * messages. A negative ID, a negative activity type or an empty start mode is an error, and
     * the other findings are warnings.
     */
    private static void checkAMPro(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am) {
        String activityName = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.49");
        if (am.getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG) {
            activityName = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.50");
        }
        if (am.getId() < 0) {
            String msg = activityName + "ID"
                    + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.51");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getName().length() == 0) {
            String msg = activityName + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.52");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (am.getTimeLimit() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.53");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (am.getTimeUnit().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.54");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (am.getActivityType() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.55");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getStartMode().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.56");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getPriority() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.57");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (am.getSplitType() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.58");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (am.getJoinType() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.59");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.WARNING_MESSAGE);
        }
        if (am.getParticipant() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.60");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.WARNING_MESSAGE);
        }

    }

    /**
     * Used for activity types 1, 2, 6 and 8. Any form, subprocess or application setting on such
     * an activity is an error, reported separately for each, and a positive ID or non-empty text
     * counts as set.
     */
    private static void checkKJLLPro(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am) {
        if (am.getFormId() > 0) {
            String msg = "FormID" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.61");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getFormInArgs().length() > 0) {
            String msg = "Form" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.62");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getFormOutArgs().length() > 0) {
            String msg = "Form" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.63");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getFormName().length() > 0) {
            String msg = "Form" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.64");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }

        if (am.getSubprocessFilename().length() > 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.65");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getSubprocessId() > 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.66") + "ID"
                    + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.61");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getSubProcessInArgs().length() > 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.67");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getSubprocessStartType() > 0) {
        }

        if (am.getAppId() > 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.68") + "ID"
                    + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.61");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getAppInArgs().length() > 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.69");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getAppOutArgs().length() > 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.70");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getAppName().length() > 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.71");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }

    }

    /**
     * Used for type 9. File name, a non-negative ID, name and a non-negative start type must all
     * be present, and each missing one gives its own error.
     */
    private static void checkSubProcessPro(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am) {
        if (am.getSubprocessFilename().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.72");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getSubprocessId() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.66") + "ID"
                    + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.51");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getSubprocessName().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.73");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getSubprocessStartType() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.74");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }

    }

    /**
     * Used for types 5 and 11. The application ID must be non-negative and the application name
     * non-empty.
     */
    private static void checkZSPro(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am) {
        if (am.getAppId() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.68") + "ID"
                    + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.51");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getAppName().length() == 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.75");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }

    }

    /**
     * Used for types 3, 4, 7 and 10. A participant is required and subprocess settings are not
     * allowed.
     */
    private static void checkHJSSPro(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am) {
        if (am.getParticipant() < 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.76");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }

        if (am.getSubprocessFilename().length() > 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.77");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getSubprocessId() > 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.66") + "ID"
                    + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.61");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getSubProcessInArgs().length() > 0) {
            String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.67");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }
        if (am.getSubprocessStartType() > 0) {
        }

        // A form counts as set for form type 0 only with a positive ID and a name, and for form
        // type 1 with a name alone. An application counts only with a positive ID and a name.
        boolean b1 = am.getFormType() == 0 && am.getFormId() > 0
        && am.getFormName().length() > 0;
        boolean b2 = am.getFormType() == 1 && am.getFormName().length() > 0;
        boolean bOne = (b1 || b2);
        boolean bOther = am.getAppId() > 0 && am.getAppName().length() > 0;
        // 表单与应用必须且只能设置其一
        if (bOne == bOther) {
            // Equal flags mean both or neither are set, which is the error. Example: form type 1
            // with a name and application ID 0 gives true and false, so there is no message, but
            // adding application ID 5 and a name makes both true and reports it.
            String msg = "Form" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.78");
            showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
        }

    }

    /**
     * Builds and shows a message about an optional activity. With an activity, the context is its
     * parent unless that parent is the process, and the element path is the activity alone.
     * Without an activity, both stay null, as for header findings.
     */
    private static void showMEM(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am, String msg, int errCode,
            int errType) {
        ActivityModel inlineModel = null;
        ElementModel[] path = null;

        if (am != null) {
            ElementModel parentModel = am.getParent();
            if (parentModel == wfpm)
                inlineModel = null;
            else
                inlineModel = (ActivityModel) parentModel;
            path = new ElementModel[] { am };
        }

        ModelErrorMessage mem = new ModelErrorMessage(gmm, wfpm, inlineModel, path, errCode, msg);
        MessageManager.showMessage(mem, errType);

    }

    /**
     * Runs the header, process and per-activity checks in that order. Findings are only shown and
     * never stored in the static flags.
     */
    private static void checkPro(GMModel gmm, WorkflowProcessModel wfpm) {
        checkGMMPro(gmm);
        checkWFPMPro(gmm, wfpm);
        int type;

        ArrayList activities = wfpm.getAllActivitys();
        for (int i = 0; i < activities.size(); i++) {
            ActivityModel am = (ActivityModel) activities.get(i);
            checkAMPro(gmm, wfpm, am);
            // An activity with a positive form ID needs a participant name, whatever its type.
            if (am.getFormId() > 0) {
                if (am.getParticipantName().length() == 0) {
                    String msg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.76");
                    showMEM(gmm, wfpm, am, msg, 1024, MessageManager.ERROR_MESSAGE);
                }
            }
            type = am.getActivityType();
            // The four type groups are disjoint and together cover 1 to 11, so each such type gets
            // exactly one specific check. 0 and values above 11 get none.
            if (type == 1 || type == 2 || type == 8
                    || type == 6) {
                checkKJLLPro(gmm, wfpm, am);
            }
            if (type == 7 || type == 4
                    || type == 3 || type == 10) {
                checkHJSSPro(gmm, wfpm, am);
            }
            if (type == 9) {
                checkSubProcessPro(gmm, wfpm, am);
            }
            if (type == 5 || type == 11) {
                checkZSPro(gmm, wfpm, am);
            }
        }
    }
}
