/*
 * Holds one activity-instance fact for the t_fact_activity table and turns it into SQL.
 * MeasureBean.getActivityMeasure fills in the id, the activity and time dimensions, the elapsed
 * time and a count. getSql then gathers each dimension's own statements and appends the fact
 * insert, which refers to the dimensions only by their ids. Both dimensions must be set before
 * getSql is called.
 */
package com.garridex.calnero.metric.measure;

import com.garridex.calnero.metric.dimension.ActivityDimension;
import com.garridex.calnero.metric.dimension.TimeDimension;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动实例保存在数据库中的事实数据，通过该类进行保存
 */
public class ActivityMeasure {
    /**
     * Random id from MeasureBean.getRandomId, written as activityFactId.
     */
    private long id;

    private ActivityDimension activityDimension;

    private TimeDimension timeDimension;

    private long costTime;

    private int count;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setActivityDimension(ActivityDimension activityDimension) {
        this.activityDimension = activityDimension;
    }

    public ActivityDimension getActivityDimension() {
        return activityDimension;
    }

    public void setTimeDimension(TimeDimension timeDimension) {
        this.timeDimension = timeDimension;
    }

    public TimeDimension getTimeDimension() {
        return timeDimension;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * The dimension inserts (activity, with its model where new, and time) come before the fact
     * insert that refers to them.
     */
    public List getSql() {
        List sqlList = new ArrayList();
        List temp = null;

        //activityDimension
        temp = activityDimension.getSql();
        // The null check keeps addAll from failing when a dimension adds no statement.
        if (temp != null) {
            sqlList.addAll(temp);
        }
        //timeDimension
        temp = timeDimension.getSql();
        if (temp != null) {
            sqlList.addAll(temp);
        }
        // costTime is in milliseconds and count is always 1 from MeasureBean.
        String sql = "insert into t_fact_activity (activityFactId,modelActivityId,timeId,costTime,activityNum) values (" + id + "," + activityDimension
                .getId() + "," + timeDimension.getId() + "," + costTime + "," + count + ")";
        // The fact insert goes last. All its values are numbers joined into the text, so none of
        // them is quoted.
        sqlList.add(sql);
        return sqlList;
    }
}
