package com.garridex.calnero.metric.dimension;

import java.util.ArrayList;
import java.util.List;

/*
 * 度量机制的时间维, one row per calendar day (t_dim_time: timeId, fyear, fmonth, fday)
 */

public class TimeDimension {
    private long id;
    private int year;
    private int month;
    private int day;
    private int status;//如果status为0表明是新的维,否则不是新的

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getMonth() {
        return month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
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
        // A nonzero status means the day is already stored.
        if (status != 0) {
            return null;
        }
        List sqlList = new ArrayList();
        // Year, month and day go in as quoted literals without padding, e.g. id 7, month 3, day 9
        // gives (7,'...','3','9').
        sqlList.add("insert into t_dim_time (timeId,fyear,fmonth,fday) values (" + id + ",'" + year + "','" + month
                + "','" + day + "')");
        return sqlList;
    }
}
