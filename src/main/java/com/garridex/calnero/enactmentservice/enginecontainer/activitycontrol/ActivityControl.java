/*
 * Wraps one activity instance and hands each lifecycle operation to a type-specific activity
 * object chosen from the instance's activity definition. Each constructor that takes arguments,
 * and also initActivityIns, first gets hold of the ActivityIns. It is either given directly, left
 * by the superclass constructor for an id, or looked up through QueryControl. The operator name is
 * then normalised and dispathProcess fills activityImpl. The operation methods delegate to
 * activityImpl, so they are meant to be called after a dispatch has produced an implementation.
 * Suspend and resume also broadcast a matching event through DistributeController when the
 * BroadcastStart flag is set.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.event.ActivityResumeEvent;
import com.garridex.calnero.distribute.event.ActivitySuspendEvent;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryCommand;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryControl;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowedFactory;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.server.BroadcastStart;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.enactmentservice.util.PropertyService;

import org.apache.log4j.Logger;

/**
 *
 * <p> 流程引擎客户端-活动瞬间对象控制 </p>
 * <p> 功能描述：针对各种不同的活动实例，进行操作处理 </p>
 *
 */
public class ActivityControl extends AbstractActivity
{
    private static Logger Log =
            Logger.getLogger(ActivityControl.class);
    /**
     * 定义的活动实例
     */
    public AbstractActivity activityImpl;



    /**
     * Leaves all state unset and does not dispatch, so initActivityIns must run before any
     * operation method is used.
     */
    public ActivityControl() throws OperateException {



    }

    /**
     *
     * 通过设定好了的活动瞬间对象进行各种处理，摒弃查询
     * @param activityIns ActivityIns 活动瞬间对象
     */
    public ActivityControl(ActivityIns activityIns,String operator) throws OperateException
    {

        Log.debug("初始化活动控制 acitivityInsId="+activityIns.getId()+" operator="+operator);
        // dispathProcess passes the state-allowed rules, the column separator and the operator to
        // whichever implementation it builds, so all three are set here before it runs.
        this.theStateAllowed = StateAllowedFactory.getActivityStateAllowed();
        PropertyService.getPropertyService();
        this.columnSeperator = " ";
        // A null or empty operator is stored as a single space, so implementations receive neither
        // null nor "" from this path.
        if ((operator == null) || (operator.length() == 0))
        {
            this.operator = " ";
        }else{
            this.operator = operator;
        }

        this.theActivityIns = activityIns;


        // Dispatch runs last because it reads theActivityIns and the fields set above.
        dispathProcess();


    }

    /**
     *
     * 通过活动ID进行相关的各种处理
     * @param id int 活动ID
     */
    public ActivityControl(int id,String operator) throws OperateException
    {
        // Dispatch reads whatever theActivityIns the superclass constructor left. If that is null,
        // activityImpl stays null.
        super(id,operator);
         dispathProcess();

    }

    public void initActivityIns(int id, String operator) throws OperateException {
        if ((operator == null) || (operator.length() == 0)) {
              this.operator = " ";
          }else{
              this.operator = operator;
          }
        // Uses the same operator normalisation as the constructors, loads a fresh ActivityIns from
        // the shared QueryControl, and then dispatches again. The new dispatch replaces
        // activityImpl only when the type is recognised.
        QueryCommand queryCommand = QueryControl.getQueryControl();
        theActivityIns = queryCommand.getActivityIns(id);
        dispathProcess();
    }

    /********************************************************************
   	*
   	* 描述: 根据活动定义的活动类型，生成不同的活动类型的活动实例
   	********************************************************************/

       private void dispathProcess() throws OperateException
       {
           Log.debug("准备生成定义类型的活动实例");
           // Without an instance or a definition there is no type to read, so dispatch stops and
           // activityImpl keeps its previous value, which is null for a new control.
           if (theActivityIns == null)
               return;
           if (theActivityIns.getActivityDef() == null)
               return;

           int type = theActivityIns.getActivityDef().getActivityType();
           Log.debug("活动类型为 activityType="+type);

           // The type is compared against each constant in turn, and the first match builds the
           // implementation. An unmatched type leaves activityImpl unchanged.
           if (type == ProcessConstant.STARTACTIVITY) {
               activityImpl = new StartActivity(theActivityIns,
                                                columnSeperator,
                                                theStateAllowed,
                                                operator);
               Log.debug("产生 StartActivity 活动实例");
           } else if (type == ProcessConstant.
                      MANAULIMPLICIT) {
               activityImpl = new ImplicitManaulActivity(theActivityIns,
                   columnSeperator,
                   theStateAllowed,
                   operator);
               Log.debug("产生 ImplicitManaulActivity 活动实例");
           } else if (type == ProcessConstant.AUTOACTIVITY) {
               activityImpl = new AutoActivity(theActivityIns,
                   columnSeperator,
                   theStateAllowed,
                   operator);
               Log.debug("产生 AutoActivity 活动实例");
           } else if (type == ProcessConstant.SUBPROCESSACTIVITY) {
               activityImpl = new SubprocessActivity(theActivityIns,
                   columnSeperator,
                   theStateAllowed,
                   operator);
               Log.debug("产生 SubprocessActivity 活动实例");
           } else if (type == ProcessConstant.
                      ACTIVITYGROUP) {
               activityImpl = new ActivityGroup(theActivityIns,
                                                columnSeperator,
                                                theStateAllowed,
                                                operator);
               Log.debug("产生 ActivityGroup 活动实例");
           } else if (type == ProcessConstant.ROUTEACTIVITY) {
               activityImpl = new RouteActivity(theActivityIns,
                                                columnSeperator,
                                                theStateAllowed,
                                                operator);
               Log.debug("产生 RouteActivity 活动实例");

           } else if (type == ProcessConstant.ENDACTIVITY) {
               activityImpl = new EndActivity(theActivityIns,
                                              columnSeperator,
                                              theStateAllowed, operator);
               Log.debug("产生 EndActivity 活动实例");

           } else if (type == ProcessConstant.STATICACTIVITY) {
               // A static activity is handled by the same implicit manual implementation as
               // MANAULIMPLICIT.
               activityImpl = new ImplicitManaulActivity(theActivityIns,
                   columnSeperator,
                   theStateAllowed,
                   operator);
               Log.debug("产生 ImplicitManaulActivity 活动实例");
           } else if (type == ProcessConstant.
                      TIMERACTIVITY) {
               // Timer activities reuse AutoActivity, just as AUTOACTIVITY does.
               activityImpl = new AutoActivity(theActivityIns,
                                               columnSeperator,
                                               theStateAllowed, operator);
               Log.debug("产生 AutoActivity 活动实例");

           } else if (type == ProcessConstant.
                      REMOTESUBPROCESSACTIVITY) {
               activityImpl = new DistributeActivity(theActivityIns,
                   columnSeperator,
                   theStateAllowed,
                   operator);
               Log.debug("产生 DistributeActivity 活动实例");
           }else if(type ==14){
                     activityImpl = new AsynActivityGroupSimple(theActivityIns,
                         columnSeperator,
                         theStateAllowed,
                         operator);
                     Log.debug("产生 AsynActivityGroupSimple 活动实例");
           }else if(type ==15){
                activityImpl = new AsynActivityGroupPS(theActivityIns,
                    columnSeperator,
                    theStateAllowed,
                    operator);
                Log.debug("产生 AsynActivityGroupPS 活动实例");
           }else if(type ==16){
                activityImpl = new AsynActivityGroupSerial(theActivityIns,
                   columnSeperator,
                   theStateAllowed,
                   operator);
                Log.debug("产生 AsynActivityGroupSerial 活动实例");
           }else if(type ==17){
               activityImpl = new ExceptionActivity(theActivityIns,
                                                columnSeperator,
                                                theStateAllowed,
                                                operator);
                Log.debug("产生 ExceptionActivity 活动实例");
           }else if(type ==18){
                   activityImpl = new OBJActivity(theActivityIns,
                       columnSeperator,
                       theStateAllowed,
                       operator);
                   Log.debug("产生 OBJActivity 活动实例");
           }
       }
    /**
     *
     * 挂起活动瞬间对象
     * @throws OperateException 表示规则错误
     */
    public void suspend() throws OperateException
    {
    	// The local suspend runs first. If it throws OperateException, the method exits before any
    	// event is broadcast.
    	activityImpl.suspend();
    	try {
			// Broadcasting is best effort: any exception from the flag check, DistributeController
			// or a null process instance is printed and swallowed, so the suspend already done
			// stands.
			if (BroadcastStart.getInstance().getFlag()) {
				DistributeController distributeController = DistributeController
						.instance();
				distributeController.onEvent(new ActivitySuspendEvent(
						theActivityIns.getProcessIns().getId() + "", theActivityIns.getId()
								+ ""));
			}
    	} catch (Exception e) {
			e.printStackTrace();
		}

    }

    /**
     *
     * 重新启动活动瞬间对象
     * @throws OperateException 表示规则错误
     */
    public void resume() throws OperateException
    {
    	// Follows the same order as suspend: resume locally, then broadcast an ActivityResumeEvent
    	// carrying the process and activity ids as strings, and only print any failure.
    	activityImpl.resume();
    	try {
			if (BroadcastStart.getInstance().getFlag()) {
				DistributeController distributeController = DistributeController
						.instance();
				distributeController.onEvent(new ActivityResumeEvent(
						theActivityIns.getProcessIns().getId() + "", theActivityIns.getId()
								+ ""));
			}
    	} catch (Exception e) {
			e.printStackTrace();
		}

    }

    /**
   	 *
   	 * 终止活动瞬间对象
   	 * @throws OperateException 表示规则错误
   	 */
    public void terminate() throws
          OperateException {
      	// Terminate does nothing when dispatch produced no implementation.
      	if(activityImpl!=null)
		activityImpl.terminate();
      }

    /**
     *
     * 废除活动瞬间对象
     * @throws OperateException 表示规则错误
     */
    public void abort() throws OperateException
    {
    	// Delegates without a null check, so a dispatched implementation is required.
    	activityImpl.abort();

    }

    /**
     *
     * 完成一個活動瞬間對象
     * @throws OperateException 表示規則錯誤
     * @throws ScriptException 表示Java腳本執行錯誤
     */
    public void complete(boolean trueExec)
            throws OperateException, ScriptException
    {
     	Log.debug("completeActivity trueExec="+trueExec);
     	// trueExec is passed through unchanged. Without an implementation, the call only prints a
     	// message to standard output and returns normally.
     	if(activityImpl!=null){
        activityImpl.complete(trueExec);
        }else {
           System.out.println("A complete is empty.");
        }
    }

    /**
     * 完成一個虛擬子流程實例中的活動瞬間對象
     *
     * @throws OperateException 表示规则错误
     * @throws ScriptException 表示Java腳本執行錯誤
     */
    public synchronized void completeVirtualGroup(int vginsid,boolean trueExec) throws
          OperateException, ScriptException {
      	// The method is synchronized on this control, so concurrent virtual-group completions
      	// through the same ActivityControl run one at a time. vginsid and trueExec are passed
      	// through unchanged.
      	Log.debug("completeVirtualGroup");
      	if(activityImpl!=null){
          activityImpl.completeVirtualGroup(vginsid,trueExec);
          }else {
              Log.debug("A  complete is empty.");
          }
      }

    /**
     *
     * 根据活动瞬间定义对象的类型，派遣给具体的类型活动实例对象处理
     * @throws OperateException 表示规则错误
     * @throws ScriptException 表示Java脚本错误
     */
    public void start() throws OperateException, ScriptException,PropertyException
    {
    	Log.debug("startActivity");
    	// Start returns quietly, without throwing, when no implementation exists or the
    	// implementation holds no instance.
    	if(activityImpl==null)
    		return;
    	if(activityImpl.theActivityIns==null)
    		return;
    	activityImpl.start();


    }


    public void startRun() throws OperateException
    {
        // startRun delegates without checks, so a dispatched implementation is required.
        activityImpl.startRun();

    }





}
