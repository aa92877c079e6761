package com.garridex.calnero.monitor.processmonitor.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestEngineConfig;

import java.util.regex.Pattern;

import org.junit.Test;

/** The statistics page's checks: the number of periods lies between 1 and 50, a user's report names the user. */
public class AnalyzeBeanTest {

    /**
     * Mimics a submitted form: values are strings as the page sends them, the start is 2024-01-01,
     * and correctMark must be true or selectOut answers "".
     */
    private AnalyzeBean submitted(String timeLength) {
        AnalyzeBean bean = new AnalyzeBean();
        bean.setAnalyzeType("0");
        bean.setNewContent("0");
        bean.setTimeUnit("0");
        bean.setStartYear("2024");
        bean.setStartMonth("1");
        bean.setStartDay("1");
        bean.setTimeLength(timeLength);
        bean.setIntPage("1");
        bean.correctMark = true;
        return bean;
    }

    @Test
    public void tooManyPeriodsGetTheCodesAnswer() {
        AnalyzeBean bean = submitted("51");
        // 51 is one past the upper bound of 50 periods; the refusal also clears correctMark.
        assertTrue(bean.selectOut().contains("I18N.0"));
        assertFalse(bean.correctMark);
    }

    @Test
    public void noPeriodGetsTheCodesAnswer() {
        // 0 is one below the lower bound of 1 period.
        AnalyzeBean bean = submitted("0");
        assertTrue(bean.selectOut().contains("I18N.1"));
        assertFalse(bean.correctMark);
    }

    @Test
    public void userReportWithoutUserGetsTheCodesAnswer() {
        // newContent "1" asks for a single user's report, so an empty user name must be refused.
        AnalyzeBean bean = submitted("2");
        bean.setNewContent("1");
        bean.setUserName("");
        assertTrue(bean.selectOut().contains("I18N.3"));
        assertFalse(bean.correctMark);
    }

    /** A daily report across February of a leap year has a row for the 29th, with that day's work item. */
    @Test
    public void leapDayHasItsRow() throws Exception {
        TestEngineConfig.install();
        // Deleted first so that a row left by an interrupted run cannot double the day's count.
        WebData.exec("delete from t_workitem where workitem_id=?", 8851);
        // Participant 8851 is the user that setUserName("8851") asks for below.
        WebData.exec("insert into t_workitem(workitem_id,participant,start_time) values(?,?,?)", 8851, 8851, "2024-02-29 10:00:00");
        AnalyzeBean bean = submitted("2");
        bean.setNewContent("1");
        bean.setUserName("8851");
        // Starting 2024-02-28 with 2 daily periods covers the 28th and the 29th. Only a leap year
        // has a 29th row instead of rolling on to March 1.
        bean.setTimeUnit("2");
        bean.setStartMonth("2");
        bean.setStartDay("28");
        String report = bean.selectOut();
        // Removed before asserting, so a failed assertion still leaves the table clean.
        WebData.exec("delete from t_workitem where workitem_id=?", 8851);
        // The header cell for the 29th must be followed by a data cell holding 1, the one seeded
        // work item.
        assertTrue(report, Pattern.compile(">2024-02-29[^<]*</th><td[^>]*>1</td>").matcher(report).find());
    }

    @Test
    public void unsubmittedPageShowsNothing() {
        AnalyzeBean bean = submitted("1");
        bean.correctMark = false;
        assertEquals("", bean.selectOut());
    }
}
