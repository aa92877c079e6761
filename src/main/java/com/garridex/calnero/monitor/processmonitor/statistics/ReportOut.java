/*
 * Counts process instances, activity instances and work items whose start_time falls in each of a
 * run of consecutive years, months or days, and renders the counts as an HTML table. The
 * constructor does all the querying at once through storeValue, which fills hTitle (column
 * headings), vTitle (one label per period) and queryResult (one row of count strings per period).
 * tableOut only reads those three fields, so it reflects whatever the constructor stored. Each
 * count adds the rows returned from a live table and from its _his history table, using a fresh
 * ConnectDB for every query.
 */
package com.garridex.calnero.monitor.processmonitor.statistics;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ReportOut
{
    private String Content;// 报表内容
    private int number;// 数据条数
    /**
     * Sized again in storeValue: timeLength rows with 3 columns (processes, activities, work
     * items) for content "0", or 1 column (work items) for content "1".
     */
    private String[][] queryResult = new String[1][1];// 查询结果
    /**
     * hTitle has 4 entries for content "0" and 2 for content "1"; tableOut picks its header layout
     * from that length.
     */
    private String[] hTitle;
    private String[] vTitle;// 表头、表列标题
    private String titleBgColor;// 列标题背景色
    private String infoBgColor;// 一般信息背景色
    /**
     * Reassigned for every query in storeValue, so after construction with timeLength above zero
     * it holds the last work item history query.
     */
    public ConnectDB theConnectDB;

    private int startyear = 0;
    private int startmonth = 0;
    private int startday = 0; // 开始时间
    /**
     * Copies of the constructor's start date and length; storeValue advances its own parameters,
     * not these, so these keep the original values.
     */
    private int timelength = 0; // 时间长度

    private int intPageCount = 0; // 记录页数
    private int intPage = 0; // 记录当前页
    private int pageSize = 10; // 记录每页显示数

    /**
     * timeUnit "0", "1" or "2" steps by year, month or day; newContent "0" or "1" selects the
     * column set. Config and database failures from storeValue propagate out of the constructor.
     */
    public ReportOut(String newContent,String userName,int startYear, int startMonth, int startDay, int timeLength, String timeUnit) throws ReadConfigException, DBException // 构造函数
    {
        storeValue(newContent, userName,startYear, startMonth, startDay, timeLength, timeUnit);
    }

    /**
     * Builds a header row, then one body row per vTitle entry, by string concatenation.
     */
    public String tableOut() // 显示查询报表
    {
        String resultOut = "";
        resultOut = "<table width=\"600\" border=\"1\" cellspacing=\"0\" cellpadding=\"0\" bordercolorlight=\"#DEE7D6\" bordercolordark=\"#000000\">";
        resultOut = resultOut + "<tr>";
        resultOut = resultOut + "<th valign=\"bottom\" width=\"210\">";
        resultOut = resultOut + hTitle[0];
        resultOut = resultOut + "</th>";
        resultOut = resultOut + "<th width=\"130\">";
        // Four headings mean the row label plus three count columns (content "0"); otherwise only
        // the row label and the work item heading are written.
        if (hTitle.length > 2)
        {
            resultOut = resultOut + hTitle[1];
            resultOut = resultOut + "</th>";
            resultOut = resultOut + "<th width=\"130\">";
            resultOut = resultOut + hTitle[2];
            resultOut = resultOut + "</th>";
            resultOut = resultOut + "<th width=\"130\">";
            resultOut = resultOut + hTitle[3];
            resultOut = resultOut + "</th>";
            resultOut = resultOut + "</tr>";
        }
        else
        {
            resultOut = resultOut + hTitle[1];
            resultOut = resultOut + "</th>";
            resultOut = resultOut + "</tr>";
        }
        for (int i = 0; i < vTitle.length; i++)
        {
            resultOut = resultOut + "<tr>";
            resultOut = resultOut + "<th valign=\"bottom\" width=\"200\">";
            resultOut = resultOut + vTitle[i];
            resultOut = resultOut + "</th>";
            // The body's column count comes from how storeValue sized each queryResult row, not
            // from hTitle.
            for (int j = 0; j < queryResult[i].length; j++)
            {
                resultOut = resultOut + "<td align=\"center\" width=\"";
                // Cell widths grow by 11 per column: j = 0, 1, 2 give 127, 138, 149.
                resultOut = resultOut + String.valueOf(127 + j * 11);
                resultOut = resultOut + "\">";
                resultOut = resultOut + queryResult[i][j];
                resultOut = resultOut + "</td>";
            }
            resultOut = resultOut + "</tr>";
        }
        resultOut = resultOut + "</table>";
        return resultOut;
    }

    /**
     * Walks timeLength consecutive periods starting at startYear-startMonth-startDay. For each
     * period it counts rows with start_time in [period start, period end) in every selected table
     * pair, stores the counts as strings in row m of queryResult, labels the row in vTitle[k], and
     * then advances the start date by one unit. The date parameters themselves are advanced, so
     * every later period sees the updated values.
     */
    private String[][] storeValue(String newContent,String userName,int startYear, int startMonth, int startDay, int timeLength, String timeUnit) throws ReadConfigException,DBException// 设置查询报表内容
    {
        // Single slot passed to ConnectDB, overwritten with the table name before each query.
        String[] tableName = new String[1];// 表名
        String sql = "";// 记录sql语句

        int number = 0;
        // times counts down from 2 to 1: 2 queries the live table, 1 its _his history table, and
        // the two row counts are added into number.
        int times = 2;
        AnalyzeBean dateanalyzer = new AnalyzeBean();// 日期分析类对象
        // m is the queryResult row (one per period, in step with k); n is the column within that
        // row, reset to 0 at the end of each period.
        int m = 0;
        int n = 0;// 记录查询结果下标值

        startyear = startYear;
        startmonth = startMonth;
        startday = startDay;
        timelength = timeLength;
        titleBgColor = null;
        infoBgColor = null;// 初始化标记值

        ReadServletConfig readConfig = new ReadServletConfig();
        this.titleBgColor = readConfig.getProperty("Monitor", "formColumnBgColor");// 读配置信息列标题背景色
        this.infoBgColor = readConfig.getProperty("Monitor", "formInfoBgColor");// 读配置信息一般信息背景色

        // One row label per period; with timeLength 0 the loop never runs and tableOut emits only
        // the header.
        vTitle = new String[timeLength];

        if(newContent.equals("0"))//如果查询报表内容为“流程和工作项”
        {
        	queryResult = new String[timeLength][3];
        	hTitle = new String[4];
            hTitle[0] = I18NTools.getString( "com.garridex.calnero.monitor.processmonitor.statistics", "I18N.27");
             hTitle[1] = I18NTools.getString( "com.garridex.calnero.monitor.processmonitor.statistics", "I18N.28");
             hTitle[2] = I18NTools.getString( "com.garridex.calnero.monitor.processmonitor.statistics", "I18N.29");
             hTitle[3] = I18NTools.getString( "com.garridex.calnero.monitor.processmonitor.statistics", "I18N.30");
        }
        else if(newContent.equals("1"))//如果查询报表内容为“只有工作项”
        {
        	queryResult = new String[timeLength][1];
        	hTitle = new String[2];
            hTitle[0] = I18NTools.getString( "com.garridex.calnero.monitor.processmonitor.statistics", "I18N.27");
             hTitle[1] = I18NTools.getString( "com.garridex.calnero.monitor.processmonitor.statistics", "I18N.30");
        }

        for (int k = 0; k < timeLength; k++)// 按天、月、年进行查询
        {
            // Rebuilt each period from the already advanced start values. Calendar months are
            // zero-based, hence startMonth - 1 here and + 1 when reading endMonth. Monthly steps
            // clamp to the month's last day, e.g. 2021-01-31 plus one month gives 2021-02-28; for
            // yearly steps endDate stays equal to the start.
            Calendar endDate = new GregorianCalendar(startYear, startMonth - 1, startDay);
            if (timeUnit.equals("1"))
            {
                endDate.add(Calendar.MONTH, 1);
            }
            else if (timeUnit.equals("2"))
            {
                endDate.add(Calendar.DAY_OF_MONTH, 1);
            }
            int endYear = endDate.get(Calendar.YEAR);
            int endMonth = endDate.get(Calendar.MONTH) + 1;
            int endDay = endDate.get(Calendar.DAY_OF_MONTH);
             if(newContent.equals("0"))//如果查询报表内容为“流程和工作项”
            {
                             times = 2;
                    number = 0;
                    while (times > 0)
                    {
                        if (times == 2)
                        {
                            sql = "select * from t_process_ins where start_time>='";
                        }
                        else if (times == 1)
                        {
                            sql = "select * from t_process_ins_his where start_time>='";
                        }

                        // The bounds are zero-padded 'YYYY-MM-DD' strings compared with
                        // start_time, lower inclusive and upper exclusive; a daily period starting
                        // 2023-03-09 gives start_time>='2023-03-09' and start_time<'2023-03-10'.
                        sql = sql + String.valueOf(startYear);
                        sql = sql + "-";
                        if (startMonth < 10)
                        {
                            sql = sql + "0";
                        }
                        sql = sql + String.valueOf(startMonth);
                        sql = sql + "-";
                        if (startDay < 10)
                        {
                            sql = sql + "0";
                        }
                        sql = sql + String.valueOf(startDay);
                        sql = sql + "' and start_time<'";
                        // Yearly periods use the next year with the start's month and day, since
                        // endDate was not advanced: start 2020-03-05 gives an upper bound of
                        // '2021-03-05'.
                        if (timeUnit.equals("0"))
                        {
                            sql = sql + String.valueOf(startYear + 1);
                        }
                        else
                        {
                            sql = sql + String.valueOf(endYear);
                        }
                        sql = sql + "-";
                        if (endMonth < 10)
                        {
                            sql = sql + "0";
                        }
                        sql = sql + String.valueOf(endMonth);
                        sql = sql + "-";
                        if (endDay < 10)
                        {
                            sql = sql + "0";
                        }
                        sql = sql + String.valueOf(endDay);
                        sql = sql + "'";

                        if (times == 2)
                        {
                            tableName[0] = "t_process_ins";
                        }
                        else if (times == 1)
                        {
                            tableName[0] = "t_process_ins_his";
                        }
                        this.theConnectDB = new ConnectDB(sql, tableName);
                        theConnectDB.query();
                        // A null result adds nothing to the count instead of being dereferenced.
                        if (theConnectDB.object != null)
                        {
                            number = number + theConnectDB.object.length;
                        }
                        else
                        {
                            number = number + 0;
                        }

                        times--;
                    }
                    // Column 0 for content "0": process instances from both tables for this
                    // period.
                    queryResult[m][n++] = String.valueOf(number); // 流程个数

                    times = 2;
                    number = 0;
                    while (times > 0)
                    {
                        if (times == 2)
                        {
                            sql = "select * from t_activity_ins where start_time>='";
                        }
                        else if (times == 1)
                        {
                            sql = "select * from t_activity_ins_his where start_time>='";
                        }
                        sql = sql + String.valueOf(startYear);
                        sql = sql + "-";
                        if (startMonth < 10)
                        {
                            sql = sql + "0";
                        }
                        sql = sql + String.valueOf(startMonth);
                        sql = sql + "-";
                        if (startDay < 10)
                        {
                            sql = sql + "0";
                        }
                        sql = sql + String.valueOf(startDay);
                        sql = sql + "' and start_time<'";
                        if (timeUnit.equals("0"))
                        {
                            sql = sql + String.valueOf(startYear + 1);
                        }
                        else
                        {
                            sql = sql + String.valueOf(endYear);
                        }
                        sql = sql + "-";
                        if (endMonth < 10)
                        {
                            sql = sql + "0";
                        }
                        sql = sql + String.valueOf(endMonth);
                        sql = sql + "-";
                        if (endDay < 10)
                        {
                            sql = sql + "0";
                        }
                        sql = sql + String.valueOf(endDay);
                        sql = sql + "'";
                        if (times == 2)
                        {
                            tableName[0] = "t_activity_ins";
                        }
                        else if (times == 1)
                        {
                            tableName[0] = "t_activity_ins_his";
                        }
                        this.theConnectDB = new ConnectDB(sql, tableName);
                        theConnectDB.query();
                        if (theConnectDB.object != null)
                        {
                            number = number + theConnectDB.object.length;
                        }
                        else
                        {
                            number = number + 0;
                        }

                        times--;
                    }
                    // Column 1 for content "0": activity instances from both tables.
                    queryResult[m][n++] = String.valueOf(number); // 活动个数
            }

            // Work items are counted for both content values, landing in column 2 for "0" and
            // column 0 for "1".
            times = 2;
            number = 0;
            while (times > 0)
            {
                if (times == 2)
                {
                    sql = "select * from t_workitem where start_time>='";
                }
                else if (times == 1)
                {
                    sql = "select * from t_workitem_his where start_time>='";
                }
                sql = sql + String.valueOf(startYear);
                sql = sql + "-";
                if (startMonth < 10)
                {
                    sql = sql + "0";
                }
                sql = sql + String.valueOf(startMonth);
                sql = sql + "-";
                if (startDay < 10)
                {
                    sql = sql + "0";
                }
                sql = sql + String.valueOf(startDay);
                sql = sql + "' and start_time<'";
                if (timeUnit.equals("0"))
                {
                    sql = sql + String.valueOf(startYear + 1);
                }
                else
                {
                    sql = sql + String.valueOf(endYear);
                }
                sql = sql + "-";
                if (endMonth < 10)
                {
                    sql = sql + "0";
                }
                sql = sql + String.valueOf(endMonth);
                sql = sql + "-";
                if (endDay < 10)
                {
                    sql = sql + "0";
                }
                sql = sql + String.valueOf(endDay);
                sql = sql + "'";
                // The participant filter applies only to work item queries; an empty userName or
                // the literal text "null" counts all participants, and process and activity counts
                // never look at userName.
                if(!userName.equals("")&&!userName.equals("null"))
                {
                	sql = sql + " and participant='";
                    // 转义单引号，防止SQL注入
                    sql = sql + userName.replace("'", "''");
                    sql = sql + "'";
                }

                if (times == 2)
                {
                    tableName[0] = "t_workitem";
                }
                else if (times == 1)
                {
                    tableName[0] = "t_workitem_his";
                }
                this.theConnectDB = new ConnectDB(sql, tableName);
                theConnectDB.query();
                if (theConnectDB.object != null)
                {
                    number = number + theConnectDB.object.length;
                }
                else
                {
                    number = number + 0;
                }

                times--;
            }
            queryResult[m][n++] = String.valueOf(number); // 工作项个数

            m++;

            // The label's first half shows the period start before it is advanced: year only for
            // unit "0", year-month for "1", year-month-day for "2".
            vTitle[k] = String.valueOf(startYear);
            if (timeUnit.equals("1") || timeUnit.equals("2"))
            {
                vTitle[k] += "-";
                if (startMonth < 10)
                {
                    vTitle[k] += "0";
                }
                vTitle[k] += startMonth;
            }
            if (timeUnit.equals("2"))
            {
                vTitle[k] += "-";
                if (startDay < 10)
                {
                    vTitle[k] += "0";
                }
                vTitle[k] += startDay;
            }
            // Advances to the next period start, which becomes both this label's second half and
            // the next period's lower bound.
            if (timeUnit.equals("0"))
            {
                startYear++;
            }
            else if (timeUnit.equals("1"))
            {
                // Month overflow rolls into January of the next year: 2023-12 becomes 2024-01.
                startMonth++;
                if (startMonth > 12)
                {
                    startYear++;
                    startMonth = 1;
                }
            }
            else if (timeUnit.equals("2"))
            {
                startDay++;
                // Leap years follow the Gregorian rule (divisible by 4, and not by 100 unless also
                // by 400), so February ends on day 29 in 2024 and 2000 but on 28 in 2023 and 1900:
                // 2023-02-28 steps to 2023-03-01, while 2024-02-28 steps to 2024-02-29.
                if (startMonth == 2 && startDay > (startYear % 4 == 0 && (startYear % 100 != 0 || startYear % 400 == 0) ? 29 : 28))
                {
                    startMonth++;
                    if (startMonth > 12)
                    {
                        startMonth = 1;
                        startYear++;
                    }
                    startDay = 1;
                }
                else if (startDay > 30 && (startMonth == 4 || startMonth == 6 || startMonth == 9 || startMonth == 11))
                {
                    // April, June, September and November roll over after day 30: 2023-04-30 steps
                    // to 2023-05-01.
                    startMonth++;
                    if (startMonth > 12)
                    {
                        startMonth = 1;
                        startYear++;
                    }
                    startDay = 1;
                }
                else if (startDay > 31)
                {
                    // All other months roll over after day 31; December also moves to the next
                    // year, so 2023-12-31 steps to 2024-01-01.
                    startMonth++;
                    if (startMonth > 12)
                    {
                        startMonth = 1;
                        startYear++;
                    }
                    startDay = 1;
                }
            }

            // The I18N.31 text separates the period start from the next period start that follows
            // it, e.g. 2023-03-09, the separator, then 2023-03-10 for a daily row.
            vTitle[k] += I18NTools.getString( "com.garridex.calnero.monitor.processmonitor.statistics", "I18N.31");
              vTitle[k] += String.valueOf(startYear);
            if (timeUnit.equals("1") || timeUnit.equals("2"))
            {
                vTitle[k] += "-";
                if (startMonth < 10)
                {
                    vTitle[k] += "0";
                }
                vTitle[k] += startMonth;
            }
            if (timeUnit.equals("2"))
            {
                vTitle[k] += "-";
                if (startDay < 10)
                {
                    vTitle[k] += "0";
                }
                vTitle[k] += startDay;
            }
            // Resets the column index so the next period's counts start at column 0 of the new
            // row.
            n = 0;
        }
        // The same array stays in the queryResult field for tableOut; the constructor ignores this
        // return value.
        return queryResult;
    }

}
