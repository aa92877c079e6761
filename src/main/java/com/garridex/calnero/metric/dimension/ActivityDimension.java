package com.garridex.calnero.metric.dimension;

import java.util.ArrayList;
import java.util.List;

/*
 * 度量机制的活动维 (t_dim_model_activity: modelActivityId, mDimId, activityName)
 */

public class ActivityDimension {
    private long id;
    private String name;
    private ModelDimension modelDimension;
    private int status;//如果status为0表明是新的维,否则不是新的

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setModelDimension(ModelDimension modelDimension) {
        this.modelDimension = modelDimension;
    }

    public ModelDimension getModelDimension() {
        return modelDimension;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns null when this dimension is already stored. A new activity of a new model first
     * inserts its model, so the activity row's mDimId exists.
     */
    public List getSql() {
        // A nonzero status means the row is already stored.
        if (status != 0) {
            return null;
        }
        List sqlList = new ArrayList();
        // The model's insert comes first so the activity row's mDimId refers to an existing model
        // row; modelDimension must not be null.
        List modelSql = modelDimension.getSql();
        if (modelSql != null) {
            sqlList.addAll(modelSql);
        }
        // Single quotes are doubled for the SQL literal, e.g. a'b becomes 'a''b'.
        String activityName = name == null ? null : name.replace("'", "''");
        sqlList.add("insert into t_dim_model_activity (modelActivityId,mDimId,activityName) values (" + id + ","
                + modelDimension.getId() + ",'" + activityName + "')");
        return sqlList;
    }
}
