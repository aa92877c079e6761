/*
 * Validates a workflow process model and reports each finding through MessageManager as a
 * ModelErrorMessage. Each message carries a numeric code and the inline block, if any, that holds
 * the offending elements. checkBasic runs structural checks (disconnected activities, inline block
 * entry and exit counts) and then attribute checks, and returns true only when a structural error
 * was found; the two static flags that carry this result are reset at its start. checkPath clears
 * the marking flags, walks every transition path from the start activity, separates paths that
 * reach an end from cycles, marks both on the model and then calls SyncChecker. checkBackWay reads
 * the loop and sync lists left on the model, so it depends on checkPath having run, while
 * checkXinPaiXiang checks influence values on its own.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelErrorMessage;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.SyncChecker;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Holds only static members and is declared abstract, so it is used without instances; the result
 * flags below are shared by every caller.
 */
public abstract class PDCModelCheck
{
	public static boolean DEBUG = true;

	public static boolean []deadLoops;

	/**
	 * Set by checkBrokenActivity and checkAllInlineBlock respectively and read back by checkBasic;
	 * checkPro never touches them, so attribute findings do not change checkBasic's return value.
	 */
	private static boolean bHasBrokenError = false;
	private static boolean bHasInlineError = false;

	// 错误分类 1000入口出口错误  1001死循环  1003正常路径 1004 goto路径 1005 子流程为空 1006 子流程入口不唯一 1007 子流程出口不唯一
	public static boolean checkBasic(GMModel gmm, WorkflowProcessModel wfpm)
	{
		// Reset first because both flags are static and would otherwise carry a previous run's
		// errors into this result.
		bHasBrokenError = false;
		bHasInlineError = false;
		// 检查入口和出口
		checkBrokenActivity(wfpm, null);
	    // 检查子流程多个出入口
		checkAllInlineBlock(wfpm, null);
		// 检查原相关性质
		checkPro(gmm, wfpm);
		if(bHasBrokenError || bHasInlineError)
			return true;
		else
			return false;
	}
	/**
	 * Reports activities cut off from the flow (code 1000), recursing into each inline block with
	 * that block as inlineModel. At process level it also reports a missing start activity (1013)
	 * and the absence of any end activity (1014). Only real joins and splits count, the same edges
	 * the path computation follows.
	 */
	private static void checkBrokenActivity(WorkflowProcessModel wfpm, ActivityModel inlineModel)
	{
		ArrayList activities = null;
		if(inlineModel == null)
		{
			activities = wfpm.getActivities();
			//检查总体流程起始点终止点
			if(wfpm.getStartActivity() == null)
			{
				// Codes 1013 and 1014 carry no element, since there is no activity to point at.
				ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, null, null,
			    	1013, "");
				MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
				bHasBrokenError = true;
			}
			if(wfpm.getEndActivities().size() == 0)
			{
				ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, null, null,
			    	1014, "");
				MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
				bHasBrokenError = true;
			}
		}
		else
		{
			activities = inlineModel.getActivities();
		}
		boolean bFind = false;
		for(int i = 0; i < activities.size(); i++)
		{
			bFind = false;
			ActivityModel am = (ActivityModel)activities.get(i);
			// Begin and exception activities need at least one outgoing transition, and end
			// activities need at least one incoming one; the other side is not examined.
			if(am.getActivityType() == ActivityModel.ACTIVITY_BEGIN)
			{
				if(am.getRealSplits().size() == 0)
				{
					bFind = true;
					bHasBrokenError = true;
				}
			}
			else if(am.getActivityType() == ActivityModel.ACTIVITY_END)
			{
				if(am.getRealJoins().size() == 0)
				{
					bFind = true;
					bHasBrokenError = true;	
				}
			}
			else if(am.getActivityType() == ActivityModel.ACTIVITY_EXCEPTION)
			{
				if(am.getRealSplits().size() == 0)
				{
					bFind = true;
					bHasBrokenError = true;
				}
			}
			else
			{
				// An inline block is first checked inside, then judged itself as an ordinary
				// activity by the rule below.
				if(am.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK)
				{
					checkBrokenActivity(wfpm, am);
				}
				// 中间节点的判定
				if(inlineModel == null)
				{
					// At process level an ordinary activity needs both an incoming and an outgoing
					// transition; either side missing is an error.
					if(am.getRealJoins().size() == 0 || am.getRealSplits().size() == 0)
					{
						bFind = true;
						bHasBrokenError = true;
					}
				}
				else
				{
					// Inside an inline block only a fully isolated activity is an error, because
					// the block's entry activity has no joins there and its exit activity has no
					// splits.
					if(am.getRealJoins().size() == 0 && am.getRealSplits().size() == 0)
					{
						bFind = true;
						bHasBrokenError = true;
					}
				}
			}
			// One message per offending activity, naming the enclosing inline block so the view
			// can locate it.
			if(bFind)
			{
				ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel, new ElementModel[]{am},
				    1000, "");
				MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
			}
		}
	}
	// 检查子流程的多个入口和出口
	private static void checkAllInlineBlock(WorkflowProcessModel wfpm, ActivityModel inlineModel)
	{
		// Requires every inline block to be non-empty (1005) and to have exactly one entry
		// activity (1006) and exactly one exit activity (1007). The entry and exit are recorded on
		// the block and in the activities' bStartInline and bEndInline flags. Nested blocks are
		// handled depth first through the recursive call inside the loop.
		ArrayList activities = null;
		ArrayList inlineActivities = null;
		ElementModel parentModel = null;
		if(inlineModel == null)
		{
			activities = wfpm.getActivities();
			parentModel = null;
		}
		else
		{
			activities = inlineModel.getActivities();
			parentModel = inlineModel.getParent();
			// Messages name the block enclosing the block being checked; a block placed directly
			// in the process gets null, the convention used for process-level elements throughout
			// this class.
			if(parentModel == wfpm)
				parentModel = null;
		}
		// An empty block also fails both count checks below, since both counts stay at 0, so it
		// produces 1005, 1006 and 1007 together.
		if(activities.size() == 0 && inlineModel != null)
		{
			ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, (ActivityModel)parentModel, new ElementModel[]{inlineModel},
			    			    			1005, "");
			MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
			bHasInlineError = true;
		}
		int startCnt = 0;
		int endCnt = 0;
		for(int i = 0; i < activities.size(); i++)
		{
			ActivityModel am = (ActivityModel)activities.get(i);
			if(am.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK)
				checkAllInlineBlock(wfpm, am);
			
			// Flags are reset before being derived again, so an activity that is no longer an
			// entry or exit loses its mark. Unlike checkBrokenActivity, these tests use getJoins
			// and getSplits rather than the real variants.
			if(inlineModel != null)
			{
				am.bStartInline = false;
				am.bEndInline = false;
				
				// An entry has outgoing but no incoming transitions, and ACTIVITY_XINPAIXIANG and
				// begin activities are never counted. Each match overwrites the block's start
				// activity, so with two candidates the last one in list order is kept and 1006 is
				// still reported. An activity with neither joins nor splits counts as neither
				// entry nor exit.
				if(am.getJoins().size() == 0 && am.getSplits().size() > 0 && am.getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG
						&& am.getActivityType() != ActivityModel.ACTIVITY_BEGIN)
				{
					startCnt ++;
					inlineModel.setStartActivity(am);
					am.bStartInline = true;
				}
				// Mirror of the entry rule: no outgoing transitions, some incoming ones, and end
				// activities excluded.
				if(am.getSplits().size() == 0 && am.getJoins().size() > 0 && am.getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG
						&& am.getActivityType() != ActivityModel.ACTIVITY_END)
				{
					endCnt ++;
					inlineModel.setEndActivity(am);
					am.bEndInline = true;
				}
			}

		}
		// A count of 0 and a count of 2 both fail here; only exactly one passes.
		if((startCnt != 1) && inlineModel != null)
		{
			ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, (ActivityModel)parentModel, new ElementModel[]{inlineModel},
		    			    			1006, "");
			MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
			bHasInlineError = true;
		}
		if((endCnt != 1) && inlineModel != null)
		{
			ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, (ActivityModel)parentModel, new ElementModel[]{inlineModel},
		    			    			1007, "");
			MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
			bHasInlineError = true;
		}
	}
	/**
	 * Breadth-first expansion of transition paths, with pathList used as a queue. Each round takes
	 * from the head the cnt paths present at entry. A path whose last transition enters an end
	 * activity is kept by moving it to the tail; any other path is replaced by one extended copy
	 * per outgoing real transition. An extension that returns to an activity already on the path
	 * is not added, and the cycle it closes goes to loopList instead. Rounds repeat by recursion
	 * while any path grew, and afterwards pathList holds only paths that reached an end.
	 */
	private static void computeMainAndLoop(LinkedList pathList, LinkedList loopList)
	{
		LinkedList path = null;
		ActivityModel am = null;
		TransitionModel tm = null;
		int cnt = pathList.size();
		boolean bOK = false;
		for(int i = 0; i < cnt; i++)
		{
			path = (LinkedList)pathList.getFirst();
			tm = (TransitionModel)path.getLast();
			am = tm.getRealTarget();

			// Rotating a finished path to the tail means that taking cnt heads visits each path of
			// this round exactly once.
			if(am.getActivityType() == ActivityModel.ACTIVITY_END)
			{
				pathList.addLast((Object)path);
				pathList.removeFirst();
			}
			else
			{
				// A non-end activity with no real splits adds no extension, and the removeFirst
				// below drops its path, so dead-end paths leave the result without a message here.
				int splitsCnt = am.getRealSplits().size();
				// 是并发的情况
				for(int j = 0; j < splitsCnt; j++)
				{
					TransitionModel tempT = (TransitionModel)am.getRealSplits().get(j);
					boolean bSame = false;
					// The last transition is skipped because its target is the current activity,
					// the source of every candidate, and would always match. Example: for path
					// S->A, A->B with candidate B->C, only S->A is compared; neither B nor C is S
					// or A, so the path grows to S->A, A->B, B->C.
					for(int k = 0; k < path.size() - 1; k++)
					{
						TransitionModel tempTT = (TransitionModel)path.get(k);

						if(tempT.getRealSource() == tempTT.getRealSource() || tempT.getRealSource() == tempTT.getRealTarget())
						{
							//旧路径上的走回头路
							bSame = true;
						}
						if(tempT.getRealTarget() == tempTT.getRealTarget() || tempT.getRealTarget() == tempTT.getRealSource())
						{
							// 新路径上的走回头路
							bSame = true;
						}
						if(bSame)
						{
							// 走回头路了，形成环形
							// 取出的环形
							LinkedList loopPath = new LinkedList();
							boolean loopBegin = false;
   							boolean loopEnd = false;

							// The cycle is the part of the path after the matched transition, plus
							// the candidate. Example: for path S->A, A->B, B->C with candidate
							// C->A, S->A matches on target A. Copying from S->A gives S->A, A->B,
							// B->C, C->A, and removeFirst drops S->A, leaving A->B, B->C, C->A.
							for(int ll = 0 ; ll < path.size(); ll++)
							{
								TransitionModel tempTTT = (TransitionModel)path.get(ll);
								if(tempTTT == tempTT){
									loopBegin = true;	
								}				
								if(loopBegin){
									loopPath.add(tempTTT);
								}
							}									
							loopPath.add(tempT);
							loopPath.removeFirst();

							loopList.add(loopPath);
							// Only the first match is used, and that candidate is not extended.
							// Because each path is checked on its own, a cycle reachable along
							// several paths can be added to loopList more than once.
							break;
						}
					}
					
					if(bSame == false)
					{
						// Each extension gets its own shallow copy because sibling branches share
						// the prefix; the transition objects themselves are shared.
						LinkedList newPath = (LinkedList)path.clone();
						newPath.addLast((Object)tempT);
						pathList.addLast((Object)newPath);
						bOK = true;
					}
				}
				// Removes the path just expanded; the head is still that path because new paths
				// are only ever appended.
				pathList.removeFirst();
			}
		}
		// Stops once a round extends nothing, when every remaining path ends at an end activity.
		if(bOK)
			computeMainAndLoop(pathList, loopList);
	}
	/**
	 * Seeds the search with one single-transition path per outgoing real transition of the start
	 * activity, and stores the results in the process's mainTransitionList and loopList. When
	 * there is no end activity, no start activity, or the start has no real splits, nothing is
	 * computed and both lists keep their current contents.
	 */
	private static void computeAllMainAndLoop(WorkflowProcessModel wfpm)
	{
		LinkedList newPath = null;
		ArrayList activities = null;
		//计算主辅路径
		activities = wfpm.getActivities();
		if(wfpm.getEndActivities().size() > 0 && wfpm.getStartActivity() != null
			&& wfpm.getStartActivity().getRealSplits().size() > 0 )
		{
			// Both lists are created on first use and cleared, so results from an earlier check do
			// not accumulate.
			if(wfpm.mainTransitionList == null)
				wfpm.mainTransitionList = new LinkedList();
			wfpm.mainTransitionList.clear();
			if(wfpm.loopList == null)
				wfpm.loopList = new LinkedList();
			wfpm.loopList.clear();
			TransitionModel tt = null;
			for(int n = 0; n < wfpm.getStartActivity().getRealSplits().size(); n++)
			{
				newPath = new LinkedList();
				tt = (TransitionModel)wfpm.getStartActivity().getRealSplits().get(n);
				newPath.add(tt);
				wfpm.mainTransitionList.add(newPath);
			}
			computeMainAndLoop(wfpm.mainTransitionList, wfpm.loopList);
		}
	}
	/**
	 * The order matters: flags are cleared before paths are marked, and SyncChecker runs last,
	 * after all main-path and loop marks are in place.
	 */
	public static void checkPath(WorkflowProcessModel wfpm)
	{
		resetAllPro(wfpm);
		// 对路径进行计算
		computeAllMainAndLoop(wfpm);
		setPath(wfpm, null);
		SyncChecker.checkSyncArea(wfpm);
		SyncChecker.checkSyncError(wfpm);
	}
	/**
	 * Marks and reports the main paths and loops of the process, then does the same for each
	 * inline block by recursion. The process-level lists come from computeAllMainAndLoop; an
	 * inline block's own mainTransitionList and loopList are used as they stand and are skipped
	 * when null.
	 */
	private static void setPath(WorkflowProcessModel wfpm, ActivityModel inlineModel)
	{
		ArrayList activities = null;
		LinkedList mainPath = null;
		LinkedList loopPath = null;
		if(inlineModel == null)
		{
			mainPath = wfpm.mainTransitionList;
			loopPath = wfpm.loopList;
			activities = wfpm.getActivities();
		}
		else
		{
			mainPath = inlineModel.mainTransitionList;
			activities = inlineModel.getActivities();
			loopPath = inlineModel.loopList;
		}
		// setMainPath must run before setGotoAndDeadLoop, which classifies loops from the
		// bMainNode marks set here.
		if(mainPath != null)
			setMainPath(mainPath, wfpm, inlineModel);
		if(loopPath != null)
		{
			setLoopPath(loopPath, wfpm, inlineModel);
			setGotoAndDeadLoop(loopPath, wfpm, inlineModel);
		}
		for(int i = 0; i < activities.size(); i++)
		{
			ActivityModel am = (ActivityModel)activities.get(i);
			if(am.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK)
				setPath(wfpm, am);
		}
	}
	/**
	 * For each path that reached an end, marks both ends of every transition as main nodes and the
	 * transition as main path. Each path is then reported under code 1003 with text such as
	 * (t1->t2->t3), built from each transition's toString.
	 */
	private static void setMainPath(LinkedList path, WorkflowProcessModel wfpm, ActivityModel inlineModel)
	{
		LinkedList newPath = null;
		for(int i = 0; i < path.size(); i++)
		{
			newPath = (LinkedList)path.get(i);
			ElementModel[] elements = new ElementModel[newPath.size()];
			String exMsg = "(";
			for(int j = 0; j < newPath.size(); j++)
			{
				TransitionModel tm = (TransitionModel)newPath.get(j);
				tm.getRealSource().bMainNode = true;
				tm.getRealTarget().bMainNode = true;
				tm.bMainPath = true;
				
				elements[j] = tm;
				if(tm != null)
				{
					if(j < newPath.size() - 1)
						exMsg += tm + "->";
					else
						exMsg += tm;
				}
			}
			exMsg += ")";
			ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel, elements,
				1003, exMsg);
			MessageManager.showMessage(mem, MessageManager.MAINPATH_MESSAGE);
		}
	}
	/**
	 * Classifies each loop by whether any of its transitions touches an activity marked bMainNode.
	 * A loop lying entirely off every path that reaches an end is reported as a dead loop (1001,
	 * warning); any other loop is reported under 1004.
	 */
	private static void setGotoAndDeadLoop(LinkedList path, WorkflowProcessModel wfpm, ActivityModel inlineModel)
	{
		for(int i = 0; i < path.size(); i++)
		{
			LinkedList newPath = (LinkedList)path.get(i);
			boolean bDeadLoop = true;
			ElementModel[] elements = new ElementModel[newPath.size()];
			String strMsg = "(";
			for(int j = 0; j < newPath.size(); j++)
			{
				TransitionModel tm = (TransitionModel)newPath.get(j);
				// A single transition touching a main node is enough to make the whole loop a 1004
				// loop rather than a dead one.
				if(tm.getRealSource().bMainNode || tm.getRealTarget().bMainNode)
					bDeadLoop = false;

				elements[j] = tm;
				if(j < newPath.size() - 1)
					strMsg += tm + "->";
				else
					strMsg += tm;
			}
			strMsg += ")";
			// The inlineModel argument is replaced by the parent of the loop's first transition,
			// so the message points at the block that actually holds the loop. This needs at least
			// one transition, which loops built by computeMainAndLoop always have.
			ElementModel parentModel = elements[0].getParent();
			if(parentModel instanceof WorkflowProcessModel)
				inlineModel = null;
			else
				inlineModel = (ActivityModel)parentModel;
			if(bDeadLoop)
			{
				ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel, elements,
					1001, strMsg);
				MessageManager.showMessage(mem, MessageManager.WARNING_MESSAGE);
			}
			else
			{
				ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel, elements,
					1004, strMsg);
				MessageManager.showMessage(mem, MessageManager.GOTOLOOP_MESSAGE);
			}
		}
	}

	/**
	 * Marks every transition of every loop with bLoop and reports each loop under 1015, using the
	 * same arrow text as the main paths; the block named in the message is again taken from the
	 * first transition's parent.
	 */
	public static void setLoopPath(LinkedList path, WorkflowProcessModel wfpm, ActivityModel inlineModel)
	{
		LinkedList newPath = null;
		for(int i = 0; i < path.size(); i++)
		{
			String strMsg = "(";
			newPath = (LinkedList)path.get(i);
			ElementModel[] elements = new ElementModel[newPath.size()];
			for(int j = 0; j < newPath.size(); j++)
			{
				TransitionModel tm = (TransitionModel)newPath.get(j);
				tm.bLoop = true;
				if(j < newPath.size() - 1)
					strMsg += tm + "->";
				else
					strMsg += tm;
				elements[j] = tm;
			}
			strMsg += ")";
			ElementModel parentModel = elements[0].getParent();
			if(parentModel instanceof WorkflowProcessModel)
				inlineModel = null;
			else
				inlineModel = (ActivityModel)parentModel;
			ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel, elements,
				1015, strMsg);
			MessageManager.showMessage(mem, MessageManager.LOOP_MESSAGE);
		}
	}

	/**
	 * Clears the goto, main-path and sync lists and every marking flag on the activities and
	 * transitions, so checkPath marks from scratch; a null process is ignored.
	 */
	public static void resetAllPro(WorkflowProcessModel wfpm)
	{
		if(wfpm != null)
		{
			if(wfpm.gotoList != null)
				wfpm.gotoList.clear();

			if(wfpm.mainTransitionList != null)
				wfpm.mainTransitionList.clear();

			if(wfpm.syncList != null)
				wfpm.syncList.clear();

			ArrayList activities = wfpm.getActivities();
			for(int i = 0; i < activities.size(); i++)
			{
                ActivityModel am = (ActivityModel)activities.get(i);

		        am.bEndInline = false;
		        am.bMainNode = false;
		        am.bStartInline = false;
		        am.setSync(false);
		        am.bSyncPoint = false;
		        am.bFocusPoint = false;
		        // Each activity's synclist must already exist; it is emptied, not replaced.
		        am.synclist.clear();
			}
			ArrayList transitions = wfpm.getTransitions();
			for(int i = 0; i < transitions.size(); i++)
			{
				TransitionModel tm = (TransitionModel)transitions.get(i);
				tm.bDeadLoop = false;
				tm.bGoto = false;
				tm.bLoop = false;
				tm.bMainPath = false;
			}
		}
	}

	/**
	 * Checks each loop found by checkPath for forbidden back jumps and reports at most one error
	 * per loop: the first transition whose getLoopTransitionError code is non-zero, after which it
	 * moves on to the next loop. Returns at once when no loop list exists.
	 */
	public static void checkBackWay(WorkflowProcessModel wfpm)
	{
		LinkedList ll = wfpm.loopList;
		if(ll == null)
			return;
		for(int i = 0; i < ll.size(); i++)
		{
			TransitionModel tm;
			LinkedList loopPath = (LinkedList)ll.get(i);
			for(int j = 0; j < loopPath.size(); j++)
			{
				tm = (TransitionModel)loopPath.get(j);
				int codeErr = getLoopTransitionError(tm);
				if(codeErr != 0)
				{
					// The message is attached to the inline block holding the transition, or to
					// null when the transition sits directly in the process.
					ElementModel parentModel = tm.getParent();
					ActivityModel inlineModel;
					if(parentModel == wfpm)
						inlineModel = null;
					else
						inlineModel = (ActivityModel)parentModel;
					ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel, new ElementModel[]{tm},
					    codeErr, "");
					MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
					break;
				}
			}
		}
	}

	// 获取环形活动的错误情况
	private static int getLoopTransitionError(TransitionModel tm)
	{
		// Returns 1009 when the transition leaves an activity whose synclist is empty and enters
		// one whose synclist is not. Otherwise it returns 1011 when the target's real join type is
		// 1, 2 or 3, and otherwise 0. Because 1009 is tested first, a transition from an empty
		// synclist to a non-empty one gives 1009 whatever the join type.
		ActivityModel amFrom = tm.getRealSource();
		ActivityModel amTo = tm.getRealTarget();

		LinkedList syncList1 = amFrom.synclist;
		LinkedList syncList2 = amTo.synclist;
		
		int result = 0;
		if(syncList1.size()==0&&syncList2.size()>0)
		{		
			result = 1009;
		}
		
		// 回跳路径中不能出现结合点
		else if(amTo.getRealJoinType() == 1
				|| amTo.getRealJoinType() == 2 
				|| amTo.getRealJoinType() == 3)
		{
			result = 1011;
		}

		return result;
	}

	/**
	 * Runs the check on every activity returned by getAllActivitys; checkTokenValue ignores every
	 * type other than ACTIVITY_XINPAIXIANG.
	 */
	public static void checkXinPaiXiang(WorkflowProcessModel wfpm)
	{
		for(int i = 0; i < wfpm.getAllActivitys().size(); i++)
		{
			checkTokenValue((ActivityModel)wfpm.getAllActivitys().get(i), wfpm);
		}
	}

	/**
	 * For an ACTIVITY_XINPAIXIANG activity, all outgoing transitions must share one influence
	 * value, and that value must lie between 0 and the number of incoming transitions; any breach
	 * is reported as 1012. Example: with three joins, splits valued 2 and 2 pass, while a first
	 * value of 4 exceeds 3 and values 2 and 1 differ, so both of those give 1012.
	 */
	private static void checkTokenValue(ActivityModel am, WorkflowProcessModel wfpm)
	{
		int errCode = 0;
		if(am.getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG)
			return;
		int joinValue = am.getJoins().size();
		int splitValue = 0;
		
		// An activity with no outgoing transitions is reported at once, also as 1012, and nothing
		// else is checked.
		if(am.getSplits().size() == 0)
		{
			showMEM(Globals.getModelManager().getCurModel(), wfpm, am, "", 1012, MessageManager.ERROR_MESSAGE);
			return;
		}
		TransitionModel tm = (TransitionModel)am.getSplits().get(0);
		String influenceValue = tm.getInfluenceValue();
		// A value that is not a plain integer, null included, makes parseInt throw, and splitValue
		// stays 0, which passes the range test.
		try
		{
			splitValue = Integer.parseInt(influenceValue);
		}
		catch(Exception e)
		{
			GMModel modelHandle = Globals.getModelManager().getCurModel();
			ModelGlobalData mgd = ModelGlobalData.findGlobalDataByName(modelHandle, influenceValue);
		}
		if(splitValue <0 || splitValue > joinValue)
			errCode = 1012;
		// Every further split must parse to the same value; unparseable values count as 0, so a
		// first value of 0 and a non-numeric second value agree.
		for(int i = 1; i < am.getSplits().size(); i++)
		{
			TransitionModel tm1 = (TransitionModel)am.getSplits().get(i);
			int am_SplitValue;
			String am_InfluenceValue = tm1.getInfluenceValue();
			try
			{
				am_SplitValue = Integer.parseInt(am_InfluenceValue);
			}
			catch(Exception e)
			{
				am_SplitValue = 0;
				GMModel modelHandle = Globals.getModelManager().getCurModel();
				ModelGlobalData mgd = ModelGlobalData.findGlobalDataByName(modelHandle, am_InfluenceValue);
			}
			if(splitValue != am_SplitValue)
				errCode = 1012;
		}
		
		if(errCode != 0)
		{
			ElementModel parentModel = am.getParent();
			ActivityModel inlineModel;
			if(parentModel == wfpm)
				inlineModel = null;
			else
				inlineModel = (ActivityModel)parentModel;
			ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm, inlineModel, new ElementModel[]{am},
				errCode, "");
			MessageManager.showMessage(mem, MessageManager.ERROR_MESSAGE);
		}
	}
	/**
	 * Reports each empty or negative model header attribute as a separate 1024 warning with
	 * localized text; no process or element is attached, so the message concerns the model as a
	 * whole.
	 */
	private static void checkGMMPro(GMModel gmm)
	{
		ModelHeader header = gmm.getModelHeader();
		if(header.getId() < 0)
			showMEM(gmm, null, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.3")+"ID"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.24"), 1024, MessageManager.WARNING_MESSAGE);
		if(header.getName().length() == 0)
			showMEM(gmm, null, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.25"), 1024, MessageManager.WARNING_MESSAGE);
		if(header.getXPDLVersion().length() < 0)
			showMEM(gmm, null, null, "XPDL"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.26"), 1024, MessageManager.WARNING_MESSAGE);
		if(header.getSourceVendor().length() == 0)
			showMEM(gmm, null, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.27"), 1024, MessageManager.WARNING_MESSAGE);
		if(header.getCreatedTime() < 0)
			showMEM(gmm, null, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.28"), 1024, MessageManager.WARNING_MESSAGE);

		if(header.getDescription().length() == 0)
			showMEM(gmm, null, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.29"), 1024, MessageManager.WARNING_MESSAGE);
		if(header.getPublicationStatus().length() == 0)
			showMEM(gmm, null, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.30"), 1024, MessageManager.WARNING_MESSAGE);

		if(header.getCodepage().length() == 0)
			showMEM(gmm, null, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.31"), 1024, MessageManager.WARNING_MESSAGE);
		if(header.getAuthor().length() == 0)
			showMEM(gmm, null, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.32"), 1024, MessageManager.WARNING_MESSAGE);

		if(header.getVersion().length() == 0)
			showMEM(gmm, null, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.33"), 1024, MessageManager.WARNING_MESSAGE);
		if(header.getCountrykey().length() == 0)
			showMEM(gmm, null, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.34"), 1024, MessageManager.WARNING_MESSAGE);
	}
	/**
	 * Follows the same pattern for the process: each empty text attribute or negative numeric
	 * attribute yields its own 1024 warning attached to the process, so one process can produce
	 * many messages.
	 */
	private static void checkWFPMPro(GMModel gmm, WorkflowProcessModel wfpm)
	{
		if(wfpm.getId() < 0)
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.35")+"ID"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.24"), 1024, MessageManager.WARNING_MESSAGE);
		if(wfpm.getName().length() == 0)
			showMEM(gmm, wfpm, null,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.36"), 1024, MessageManager.WARNING_MESSAGE);

		if(wfpm.getDescription().length() == 0)
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.37"), 1024, MessageManager.WARNING_MESSAGE);
		if(wfpm.getPriority() < 0 )
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.38"), 1024, MessageManager.WARNING_MESSAGE);
		if(wfpm.getCreatedTime() < 0 )
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.39"), 1024, MessageManager.WARNING_MESSAGE);
		if(wfpm.getTimeLimit() < 0)
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.40"), 1024, MessageManager.WARNING_MESSAGE);

		if(wfpm.getValidStartTime() < 0)
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.41"), 1024, MessageManager.WARNING_MESSAGE);
		if(wfpm.getValidEndTime() < 0)
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.42"), 1024, MessageManager.WARNING_MESSAGE);
		if(wfpm.getTimeUnit().length() == 0)
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.43"), 1024, MessageManager.WARNING_MESSAGE);
		if(wfpm.getVersion().length() == 0)
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.44"), 1024, MessageManager.WARNING_MESSAGE);
		if(wfpm.getCharacterset().length() == 0)
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.45"), 1024, MessageManager.WARNING_MESSAGE);
		if(wfpm.getCountrykey().length() == 0)
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.46"), 1024, MessageManager.WARNING_MESSAGE);
		if(wfpm.getPublicStatus().length() == 0)
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.47"), 1024, MessageManager.WARNING_MESSAGE);
		if(wfpm.getCreateFormId() < 0)
			showMEM(gmm, wfpm, null, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.48")+"formID"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.24"), 1024, MessageManager.WARNING_MESSAGE);
	}
	/**
	 * Generic checks for every activity. The label used in the id and name messages depends on
	 * whether the activity is ACTIVITY_XINPAIXIANG. A negative id, a negative activity type and an
	 * empty start mode are errors, and the other findings are warnings. All share code 1024, so
	 * severity is the only distinction.
	 */
	private static void checkAMPro(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am)
	{

		String activityName =  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.49");
		if(am.getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG)
			activityName =  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.50");
		if(am.getId() < 0)
			showMEM(gmm, wfpm, am, activityName+"ID"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.51"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getName().length() == 0)
			showMEM(gmm, wfpm, am, activityName+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.52"), 1024, MessageManager.WARNING_MESSAGE);
		if(am.getTimeLimit() < 0 )
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.53"), 1024, MessageManager.WARNING_MESSAGE);
		if(am.getTimeUnit().length() == 0)
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.54"), 1024, MessageManager.WARNING_MESSAGE);
		if(am.getActivityType() < 0)
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.55"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getStartMode().length() == 0)
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.56"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getPriority() < 0)
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.57"), 1024, MessageManager.WARNING_MESSAGE);
		if(am.getSplitType() < 0)
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.58"), 1024, MessageManager.WARNING_MESSAGE);
		if(am.getJoinType() < 0)
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.59"), 1024, MessageManager.WARNING_MESSAGE);
		if(am.getParticipant() < 0)
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.60"), 1024, MessageManager.WARNING_MESSAGE);
	}
	/**
	 * Applied to activity types 1, 2, 6 and 8: such an activity must carry no form, subprocess or
	 * application settings, and each one present is reported as a separate 1024 error. A positive
	 * id or a non-empty text counts as present.
	 */
	private static void checkKJLLPro(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am)
	{
		if(am.getFormId() > 0 )
			showMEM(gmm, wfpm, am, "FormID"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.61"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getFormInArgs().length() > 0)
			showMEM(gmm, wfpm, am, "Form"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.62"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getFormOutArgs().length() > 0)
			showMEM(gmm, wfpm, am, "Form"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.63"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getFormName().length() > 0)
			showMEM(gmm, wfpm, am, "Form"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.64"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getSubprocessFilename().length() > 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.65"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getSubprocessId() > 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.66") +"ID"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.61"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getSubProcessInArgs().length() > 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.67"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getSubprocessStartType() > 0)
			;
		if(am.getAppId() > 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.68") +"ID"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.61"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getAppInArgs().length() > 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.69"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getAppOutArgs().length() > 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.70"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getAppName().length() > 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.71"), 1024, MessageManager.ERROR_MESSAGE);
	}
	/**
	 * Applied to type 9: the subprocess file name and name must be set and its id and start type
	 * must not be negative; each failure is a 1024 error.
	 */
	private static void checkSubProcessPro(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am)
	{
		if(am.getSubprocessFilename().length() == 0)
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.72"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getSubprocessId() < 0)
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.66")+"ID"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.51"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getSubprocessName().length() == 0)
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.73"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getSubprocessStartType() < 0)
			showMEM(gmm, wfpm, am, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.74"), 1024, MessageManager.ERROR_MESSAGE);
	}
	/**
	 * Applied to types 5 and 11: requires a non-negative application id and a non-empty
	 * application name.
	 */
	private static void checkZSPro(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am)
	{
		if(am.getAppId() < 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.68")+"ID"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.51"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getAppName().length() == 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.75"), 1024, MessageManager.ERROR_MESSAGE);
	}
	/**
	 * Applied to types 3, 4, 7 and 10: requires a non-negative participant, forbids subprocess
	 * file name, id and input arguments, and requires exactly one of form and application to be
	 * configured.
	 */
	private static void checkHJSSPro(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am)
	{
		if(am.getParticipant() < 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.76"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getSubprocessFilename().length() > 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.77"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getSubprocessId() > 0)
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.66") +"ID"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.61"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getSubProcessInArgs().length() >0 )
			showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.67"), 1024, MessageManager.ERROR_MESSAGE);
		if(am.getSubprocessStartType() > 0)
			;
		
		// 检查活动与表单属性的对应关系：表单和应用程序必须且只能设置其一
		boolean bOne = false;
		boolean bOther = false;
		// A form counts as configured with form type 0 when both id and name are set, and with
		// form type 1 when the name alone is set.
		boolean b1 = am.getFormType() == 0 && am.getFormId() > 0 && am.getFormName().length() > 0;
		boolean b2 = am.getFormType() == 1 && am.getFormName().length() > 0;
		bOne = b1 || b2;
		bOther = am.getAppId() > 0 && am.getAppName().length() > 0;
		// bOne ^ !bOther is true exactly when bOne equals bOther. Example: form set and
		// application unset gives true ^ true = false, so no message; both set gives true ^ false
		// and neither set gives false ^ true, and both of those are reported.
		if(bOne ^ (!bOther))
			showMEM(gmm, wfpm, am,  "Form"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.78"), 1024, MessageManager.ERROR_MESSAGE);

	}
	/**
	 * Builds and shows one message. With an activity, the message carries it as its only element
	 * and names its enclosing inline block, or null when the activity sits directly in wfpm;
	 * without one, both are null and the message concerns only the process or model.
	 */
	private static void showMEM(GMModel gmm, WorkflowProcessModel wfpm, ActivityModel am, String msg, int errCode, int errType)
	{
		ActivityModel inlineModel = null;
		ElementModel[] path = null;

		if(am != null)
		{
			ElementModel parentModel = am.getParent();
			if(parentModel == wfpm)
				inlineModel = null;
			else
				inlineModel = (ActivityModel)parentModel;

			path = new ElementModel[]{am};
		}
		ModelErrorMessage mem = new ModelErrorMessage(gmm, wfpm, inlineModel, path, errCode, msg);
		MessageManager.showMessage(mem, errType);
	}
	/**
	 * Runs attribute checks on the header, then on the process, then on each activity from
	 * getAllActivitys. Every activity gets checkAMPro, and its type then selects at most one
	 * type-specific check, since the four type groups share no value.
	 */
	private static void checkPro(GMModel gmm, WorkflowProcessModel wfpm)
	{
		// 检查模型总体原理
		checkGMMPro(gmm);
		// 检查流程原理
		checkWFPMPro(gmm, wfpm);
		// 检查活动活动属性
		ArrayList activities = wfpm.getAllActivitys();
		for(int i = 0; i < activities.size(); i++)
		{
			ActivityModel am = (ActivityModel)activities.get(i);
			checkAMPro(gmm, wfpm, am);

			// An activity with a positive form id must also name a participant, whatever its type.
			if(am.getFormId() > 0 && am.getParticipantName().length() == 0)
			{
				showMEM(gmm, wfpm, am,  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview","I18N.76"), 1024, MessageManager.ERROR_MESSAGE);
			}
			int type = am.getActivityType();
			if(type == 1 || type == 2  || type == 8 
				|| type == 6)
			{
				checkKJLLPro(gmm, wfpm, am);
			}
			if(type == 7 || type == 4 
				|| type == 3 || type == 10)
			{
				checkHJSSPro(gmm, wfpm, am);
			}
			if(type == 9)
			{
				checkSubProcessPro(gmm, wfpm, am);
			}
			if(type == 5 || type == 11)
			{
				checkZSPro(gmm, wfpm, am);
			}
		}
	}

}
