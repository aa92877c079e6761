/*
 * Turns a finished process instance, activity instance or work item row into a fact object whose
 * getSql gives the insert statements. Each builder gives the fact a fresh random id, fills its
 * dimensions from a new DimensionBean, which looks up or creates model, activity, time and
 * organization dimensions, sets the elapsed milliseconds between the start and end strings, and
 * sets a count of 1. Process facts also get an over-time flag derived from the definition's time
 * limit, while work item facts take it from a stored state column.
 */
package com.garridex.calnero.metric.measure;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.metric.dimension.ActivityDimension;
import com.garridex.calnero.metric.dimension.DimensionBean;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/*
 * 获得事实表的工具类
 */

public class MeasureBean {
    /**
     * Shared by all instances; getRandomId reseeds it on every call.
     */
    private static Random random = new Random();

    /**
     * Supplies the varying part of each new seed.
     */
    private static Random randomHelper = new Random();

    /**
     * 通过处理实例获得ProcessMeasure的信息
     *
     * @param p
     * @return
     * @throws OperateException
     * @throws RemoteException
     * @throws ParseException
     */
    public ProcessMeasure getProcessMeasure(ProcessIns p) throws OperateException, RemoteException, ParseException {
        ProcessMeasure pm = new ProcessMeasure();
        DimensionBean db = new DimensionBean();
        pm.setId(getRandomId());
        pm.setModelDimension(db.getModelDimension(p.getName()));
        // The time dimension is the day the process ended, and the organization dimension follows
        // the user who started it.
        pm.setTimeDimension(db.getTimeDimension(p.getEndTime()));
        pm.setOrganizationDimension(db.getOrganizationDimensionByUserName(p.getStarter()));

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = df.parse(p.getStartTime());
        Date d2 = df.parse(p.getEndTime());
        // Both strings must match yyyy-MM-dd HH:mm:ss; diff is in milliseconds, e.g. 09:00:00 to
        // 09:01:30 on the same day gives 90000.
        long diff = d2.getTime() - d1.getTime();
        pm.setCostTime(diff);
        pm.setCount(1);

        /*判断是否超期*/
        String unit = p.getProcessDef().getTimeUnit();//流程一开始的执行期限单位
        int scope = p.getProcessDef().getTimeLimit();//流程一开始的执行期限值
        String startTime = p.getStartTime();
        String endTime = p.getEndTime();
        Calendar c = Calendar.getInstance();//构建一个Calendar对象
        if (endTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date d = sdf.parse(endTime);
                c.setTime(d);//设置为结束时间

            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }

        // Steps back from the end time by the limit, using Calendar field numbers 1 YEAR, 2 MONTH,
        // 6 DAY_OF_YEAR, 3 WEEK_OF_YEAR, 10 HOUR, 12 MINUTE and 13 SECOND; an unknown unit leaves
        // the end time unchanged.
        if (unit.equalsIgnoreCase("year")) {//如果是按年的话
            c.add(1, -scope);//减
        } else if (unit.equalsIgnoreCase("month")) {//如果是按月的话
            c.add(2, -scope);
        } else if (unit.equalsIgnoreCase("day")) {//如果是按天的话
            c.add(6, -scope);
        } else if (unit.equalsIgnoreCase("week")) {//如果是按周的话
            c.add(3, -scope);
        } else if (unit.equalsIgnoreCase("hour")) {//如果是按时的话
            c.add(10, -scope);
        } else if (unit.equalsIgnoreCase("minute")) {//如果按分的话
            c.add(12, -scope);
        } else if (unit.equalsIgnoreCase("second")) {//如果按秒的话
            c.add(13, -scope);
        }

        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // lastEndTime is the start time at which the run would have used up exactly the whole
        // limit.
        String lastEndTime = timeFormat.format(c.getTime());
        if (scope == 0) {//没有时间期限的概念
            pm.setIsOverTime(0);
        } else {
            // The strings are compared as text, which matches time order because the pattern is
            // fixed-width and zero-padded. When lastEndTime falls before the start, the flag is
            // not set here and keeps ProcessMeasure's own value.
            if (lastEndTime.compareTo(startTime) >= 0) {
                Date dateStart = timeFormat.parse(startTime);
                Date dateEnd = timeFormat.parse(lastEndTime);
                // Example: start 09:00, end 17:00, limit 5 hour gives lastEndTime 12:00, three
                // hours after the start, so the flag is 1; ending at 14:00 gives 09:00, a
                // difference of 0, so the flag is 0.
                long getSubValue = dateEnd.getTime() - dateStart.getTime();
                // A difference above 0 means the process ran longer than its limit.
                if (getSubValue > 0) {
                    pm.setIsOverTime(1);
                } else {
                    pm.setIsOverTime(0);
                }
            }
        }
        return pm;
    }

    /**
     * 通过活动实例获得ActivityMeasure的信息
     *
     * @param a
     * @return
     * @throws OperateException
     * @throws ParseException
     */
    public ActivityMeasure getActivityMeasure(ActivityIns a) throws OperateException, ParseException {
        ActivityMeasure am = new ActivityMeasure();
        DimensionBean db = new DimensionBean();
        am.setId(getRandomId());
        // The activity dimension is looked up by the owning process's name together with the
        // activity definition's name.
        am.setActivityDimension(db.getActivityDimension(a.getProcessIns().getName(), a.getActivityDef().getName()));
        // Unlike process facts, activity facts get no organization dimension and no over-time
        // flag.
        am.setTimeDimension(db.getTimeDimension(a.getEndTime()));

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = df.parse(a.getStartTime());
        Date d2 = df.parse(a.getEndTime());
        long diff = d2.getTime() - d1.getTime();
        am.setCostTime(diff);
        am.setCount(1);

        return am;
    }

    /**
     * 通过工作项实例获得WorkItemMeasure的信息
     *
     * @param o
     * @return
     * @throws OperateException
     * @throws ParseException
     * @throws NumberFormatException
     * @throws RemoteException
     */
    public WorkItemMeasure getWorkItemMeasure(Object[][] o)
            throws OperateException, ParseException, NumberFormatException, RemoteException {
        WorkItemMeasure wm = new WorkItemMeasure();
        DimensionBean db = new DimensionBean();
        ActivityDimension ad = new ActivityDimension();
        wm.setId(getRandomId());
        // Column 3 is the end time, used both for the time dimension and for the duration.
        wm.setTimeDimension(db.getTimeDimension((String) o[0][3]));
        // Column 1 holds the user id as a string; Integer.parseInt throws NumberFormatException on
        // anything else.
        wm.setOrganizationDimension(db.getOrganizationDimensionByUserId(Integer.parseInt((String) o[0][1])));

        // Column 0 is the process name and column 7 the activity name; the model dimension is
        // taken from this lookup so the fact's model and activity refer to the same model.
        ad = db.getActivityDimension((String) o[0][0], (String) o[0][7]);
        wm.setActivityDimension(ad);
        wm.setModelDimension(ad.getModelDimension());

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = df.parse((String) o[0][2]);
        Date d2 = df.parse((String) o[0][3]);
        long diff = d2.getTime() - d1.getTime();
        wm.setCostTime(diff);
        wm.setCount(1);

        //是否超期判断
        if (ProcessConstant.OVERTIME_STATE == Integer.parseInt((String) o[0][6])) {
            wm.setOverTime(1);
        } else {
            wm.setOverTime(0);
        }

        return wm;
    }


    /**
     * 产生随机的id
     *
     * @return
     */
    private long getRandomId() {
        // Reseeds the shared Random with the current time plus a random int, then returns the
        // absolute value of its next long.
        long l = System.currentTimeMillis();
        long seed = l + randomHelper.nextInt();
        if (seed > Long.MAX_VALUE) {
            seed = seed - Long.MAX_VALUE;
        }
        random.setSeed(seed);
        return Math.abs(random.nextLong());
    }
}
