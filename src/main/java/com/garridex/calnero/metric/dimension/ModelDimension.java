package com.garridex.calnero.metric.dimension;

import java.util.ArrayList;
import java.util.List;

/*
 * 度量机制的模型维 (t_dim_model: mDimId, processName)
 */

public class ModelDimension {
    private long id;
    private String name;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns null when this dimension is already stored, else the insert of its row.
     */
    public List getSql() {
        // A nonzero status means the row is already stored, so there is nothing to insert.
        if (status != 0) {
            return null;
        }
        List sqlList = new ArrayList();
        // Single quotes are doubled for the SQL literal, e.g. a'b becomes 'a''b'.
        String modelName = name == null ? null : name.replace("'", "''");
        // A list, so callers can append it ahead of dependent inserts.
        sqlList.add("insert into t_dim_model (mDimId,processName) values (" + id + ",'" + modelName + "')");
        return sqlList;
    }
}
