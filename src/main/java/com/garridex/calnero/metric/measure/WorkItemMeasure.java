/*
 * Holds one work item fact, with its model, organization, time and activity dimensions and its
 * measures, and turns it into insert statements. MeasureBean.getWorkItemMeasure fills every field
 * before getSql is called. getSql places the inserts for any new dimension rows ahead of the fact
 * row that refers to their ids.
 */
package com.garridex.calnero.metric.measure;

import com.garridex.calnero.metric.dimension.ActivityDimension;
import com.garridex.calnero.metric.dimension.ModelDimension;
import com.garridex.calnero.metric.dimension.OrganizationDimension;
import com.garridex.calnero.metric.dimension.TimeDimension;

import java.util.ArrayList;
import java.util.List;

/****
 * 保存在数据库中的工作项实例事实数据，通过该类进行保存
 */

public class WorkItemMeasure {
    private long id;

    private ModelDimension modelDimension;

    private OrganizationDimension organizationDimension;

    private TimeDimension timeDimension;

    /**
     * Elapsed milliseconds between the work item's start and end.
     */
    private long costTime;

    /**
     * Number of work items the row stands for; MeasureBean sets 1.
     */
    private int count;

    /**
     * 1 when the work item was in the over-time state, otherwise 0.
     */
    private int isOverTime;

    private ActivityDimension activityDimension;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setModelDimension(ModelDimension modelDimension) {
        this.modelDimension = modelDimension;
    }

    public ModelDimension getModelDimension() {
        return modelDimension;
    }

    public void setOrganizationDimension(OrganizationDimension organizationDimension) {
        this.organizationDimension = organizationDimension;
    }

    public OrganizationDimension getOrganizationDimension() {
        return organizationDimension;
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

    public List getSql() {
        List sqlList = new ArrayList();
        List temp = null;

        //organizationDimension
        temp = organizationDimension.getSql();
        // OrganizationDimension.getSql returns null for a stored node; a null list adds nothing.
        if (temp != null) {
            sqlList.addAll(temp);
        }
        //timeDimension
        temp = timeDimension.getSql();
        if (temp != null) {
            sqlList.addAll(temp);
        }
        //activityDimension
        temp = activityDimension.getSql();
        if (temp != null) {
            sqlList.addAll(temp);
        }
        // The model dimension gets no insert of its own here, only its id in the fact row; all
        // values are numbers, so nothing needs quoting.
        String sql = "insert into t_fact_workItem (workItemFactId,mDimId,orgId,timeId,costTime,workItemNum,overTimeState,modelActivityId) values "
                + "(" + id + "," + modelDimension.getId() + "," + organizationDimension.getId() + "," + timeDimension
                .getId()
                + "," + costTime + "," + count + "," + isOverTime + "," + activityDimension.getId() + " )";
        sqlList.add(sql);
        return sqlList;
    }

    /**
     * Returns the 0 or 1 flag as an int, not a boolean.
     */
    public int isOverTime() {
        return isOverTime;
    }

    public void setOverTime(int isOverTime) {
        this.isOverTime = isOverTime;
    }

    public void setActivityDimension(ActivityDimension activityDimension) {
        this.activityDimension = activityDimension;
    }

    public ActivityDimension getActivityDimension() {
        return activityDimension;
    }
}
