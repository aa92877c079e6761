/*
 * Holds one node of the organization dimension, linked to its parent node, and produces inserts
 * for the chain of new nodes from it upward.
 */
package com.garridex.calnero.metric.dimension;

import java.util.ArrayList;
import java.util.List;

/*
 * 度量机制的组织维
 */

public class OrganizationDimension {
    private long id;
    private String name;
    private OrganizationDimension parentOrganizationDimension;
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

    public void setParentOrganizationDimension(OrganizationDimension parentOrganizationDimension) {
        this.parentOrganizationDimension = parentOrganizationDimension;
    }

    public OrganizationDimension getParentOrganizationDimension() {
        return parentOrganizationDimension;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }


    /**
     * Returns null when this node is already stored. Otherwise it walks up from this node and
     * emits one insert per node until a stored parent ends the walk. Example: a new user under a
     * new org under a stored org with id 7 gives two inserts, the user row pointing at the new org
     * and the new org row pointing at 7.
     */
    public List getSql() {
        List sqlList = null;
        int flag = status;
        OrganizationDimension od = this;

        if (flag == 0) {
            sqlList = new ArrayList();
        }
        while (flag == 0 && od != null) {
            // Doubles single quotes so names containing them stay valid SQL literals.
            String orgName = od.getName() == null ? null : od.getName().replace("'", "''");
            String sql = "insert into t_dim_org (orgId,orgName,orgParentId) values (" + od.getId() + "," + "'"
                    + orgName + "'," + od.getParentOrganizationDimension().getId() + ")";
            sqlList.add(sql);
            od = od.getParentOrganizationDimension();
            if (od != null)
                flag = od.getStatus();
        }
        return sqlList;
    }
}
