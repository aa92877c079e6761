/*
 * Holds one process-instance fact for t_fact_process and turns it into SQL.
 * MeasureBean.getProcessMeasure fills in the id, the model, organization and time dimensions, the
 * elapsed time, the count and the overtime flag. getSql then collects each dimension's statements
 * in the order model, organization, time, and appends the fact insert that refers to their ids.
 * All three dimensions must be set before getSql is called, or it throws a NullPointerException.
 */
package com.garridex.calnero.metric.measure;

import com.garridex.calnero.metric.dimension.ModelDimension;
import com.garridex.calnero.metric.dimension.OrganizationDimension;
import com.garridex.calnero.metric.dimension.TimeDimension;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理实例保存在数据库中的事实数据，通过该类进行保存
 */
public class ProcessMeasure {

    /**
     * Random id from MeasureBean.getRandomId, written as processFactId.
     */
    private long id;

    private ModelDimension modelDimension;

    /**
     * Head of a parent chain built by DimensionBean, so its getSql can yield several inserts, one
     * for each new organization up to the top.
     */
    private OrganizationDimension organizationDimension;

    private TimeDimension timeDimension;

    /**
     * Milliseconds from the start to the end of the process instance.
     */
    private long costTime;

    /**
     * Either 0 or 1 as MeasureBean sets it. A new object starts at 0.
     */
    private int isOverTime;

    private int count;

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

    /**
     * Dimension inserts go first, so the fact row's foreign ids exist when it is inserted. Each
     * dimension returns null if it is already stored.
     */
    public List getSql() {
        List sqlList = new ArrayList();
        List temp = null;

        //modelDimension
        temp = modelDimension.getSql();
        if (temp != null) {
            sqlList.addAll(temp);
        }
        //organizationDimension
        temp = organizationDimension.getSql();
        if (temp != null) {
            sqlList.addAll(temp);
        }
        //timeDimension
        temp = timeDimension.getSql();
        if (temp != null) {
            sqlList.addAll(temp);
        }
        // overTimeState is 1 for a process that ran longer than its limit (MeasureBean), and 0
        // otherwise.
        String sql =
                "insert into t_fact_process (processFactId,mDimId,orgId,timeId,costTime,processNum,overTimeState) values (" + id
                        + "," + modelDimension.getId() + "," + organizationDimension.getId() + "," + timeDimension
                        .getId() + "," + costTime + "," + count + "," + isOverTime + " )";
        // Added after every dimension statement, so the ids it uses are inserted first.
        sqlList.add(sql);

        return sqlList;
    }

    public int getIsOverTime() {
        return isOverTime;
    }

    public void setIsOverTime(int isOverTime) {
        this.isOverTime = isOverTime;
    }
}
