/*
 * Writes measurement facts for a finished process instance, activity instance or work item on a
 * pooled thread. A caller builds the publisher with a MetricType code and the matching object,
 * then calls publish, which hands this Runnable to the thread pool from PoolFactory; run then
 * picks the handler by the code. Each handler first reads simulation_case_id of the owning process
 * row and, only when it is null or empty, asks the MeasureBean for the fact's insert statements
 * and runs them through DbTools.execSql.
 */
package com.garridex.calnero.metric;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.metric.measure.MeasureBean;
import com.garridex.calnero.threadpool.ThreadPool;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.List;

/**
 * 实现对数据度量方面的众多应用（包括处理实例度量等）
 */
public class MetricDataPublisher implements Runnable {

    /**
     * One of the MetricType codes; a value matching none of them makes run do nothing.
     */
    private int type;
    /**
     * The instance to measure, whose expected class depends on type: ProcessIns, ActivityIns, or a
     * List whose first element is an Object[][] work item row set.
     */
    private Object o;
    /**
     * Created once per publisher and used by whichever handler run picks.
     */
    private MeasureBean mb;

    public MetricDataPublisher(int type, Object o) {
        this.type = type;
        this.o = o;
        mb = new MeasureBean();
    }

    public void publish() {
        ThreadPool threadcache = PoolFactory.getInstance().getThreadPool();
        threadcache.getThread(this);
    }

    public void run() {
        try {
            if (type == MetricType.PROCESSINS) {
                publishProcessData(o);
            } else if (type == MetricType.ACTIVITYINS) {
                publishActivityData(o);
            } else if (type == MetricType.WORKITEMINS) {
                publishWorkItemData(o);
            }
        } catch (Exception e) {
            // Any failure, including a ClassCastException when o does not match type, is printed
            // here and goes no further, so run never throws.
            e.printStackTrace();
        }
    }

    /**
     * 对历史数据度量结束的流程实例进行度量
     *
     * @param o ProcessIns
     * @throws OperateException
     * @throws RemoteException
     * @throws ParseException
     */
    private void publishProcessData(Object o) throws OperateException, RemoteException, ParseException {
        ProcessIns processIns = (ProcessIns) o;
        //判断是否是度量历史数据
        /*
        * 如果当前该流程的simulation_case_id的字符串为空的话，则表明当前流程为实际流程
        * 只有实际流程才进行度量
        */
        String sqlStr = "select simulation_case_id from t_process_ins where process_ins_id =" + processIns.getId();
        Object[][] o1 = DbTools.queryDb(sqlStr);
        // Reads the first column of the first row, so the query must find the process row; an
        // empty result makes this index fail and the error ends up in run's catch.
        String s = (String) o1[0][0];
        if (s == null || s.equals("")) {//实际回写数据
            List sqlList = mb.getProcessMeasure(processIns).getSql();
            // Hands every statement the measure produced to DbTools.execSql in the list's order.
            DbTools.execSql((String[]) sqlList.toArray(new String[sqlList.size()]));
        }
    }

    /**
     * 对历史数据度量结束的活动实例进行度量
     *
     * @param o ActivityIns
     * @throws OperateException
     * @throws RemoteException
     * @throws ParseException
     */
    private void publishActivityData(Object o) throws RemoteException, OperateException, ParseException {
        ActivityIns activityIns = (ActivityIns) o;
        //判断是否是度量历史数据
        /*
        * 如果当前该流程的simulation_case_id的字符串为空的话，则表明当前流程为实际流程
        * 只有实际流程才进行度量
        */
        String sqlStr = "select simulation_case_id from t_process_ins where process_ins_id ="
                + activityIns.getProcessIns().getId();
        Object[][] o1 = DbTools.queryDb(sqlStr);
        String s = (String) o1[0][0];
        if (s == null || s.equals("")) {//实际回写数据
            //活动类型为1的活动不进行度量
            if (activityIns.getActivityDef().getActivityType() == 1) {
                return;
            }
            List sqlList = mb.getActivityMeasure(activityIns).getSql();
            DbTools.execSql((String[]) sqlList.toArray(new String[sqlList.size()]));
        }
    }

    /**
     * 对历史数据度量结束的工作项进行度量
     *
     * @param o Object[][]
     * @throws OperateException
     * @throws NumberFormatException
     * @throws RemoteException
     * @throws ParseException
     */
    private void publishWorkItemData(Object o)
            throws OperateException, NumberFormatException, RemoteException, ParseException {
        List wl = (List) o;
        // Only the first element of the list is used; MeasureBean.getWorkItemMeasure reads row 0
        // of it.
        Object[][] workItem = (Object[][]) wl.get(0);
        //判断是否是度量历史数据
        /*
        * 如果当前该流程的simulation_case_id的字符串为空的话，则表明当前流程为实际流程
        * 只有实际流程才进行度量
        */
        String sqlStr = "select simulation_case_id from t_process_ins where process_ins_id =" + workItem[0][4];
        Object[][] o1 = DbTools.queryDb(sqlStr);
        String s = (String) o1[0][0];
        if (s == null || s.equals("")) {//实际回写数据

            List sqlList = mb.getWorkItemMeasure(workItem).getSql();
            DbTools.execSql((String[]) sqlList.toArray(new String[sqlList.size()]));
        }
    }
}
