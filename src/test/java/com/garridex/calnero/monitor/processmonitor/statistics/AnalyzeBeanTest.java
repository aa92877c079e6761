package com.garridex.calnero.monitor.processmonitor.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The statistics page's checks: the number of periods lies between 1 and 50, a user's report names the user. */
public class AnalyzeBeanTest {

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
        assertTrue(bean.selectOut().contains("I18N.0"));
        assertFalse(bean.correctMark);
    }

    @Test
    public void noPeriodGetsTheCodesAnswer() {
        AnalyzeBean bean = submitted("0");
        assertTrue(bean.selectOut().contains("I18N.1"));
        assertFalse(bean.correctMark);
    }

    @Test
    public void userReportWithoutUserGetsTheCodesAnswer() {
        AnalyzeBean bean = submitted("2");
        bean.setNewContent("1");
        bean.setUserName("");
        assertTrue(bean.selectOut().contains("I18N.3"));
        assertFalse(bean.correctMark);
    }

    @Test
    public void unsubmittedPageShowsNothing() {
        AnalyzeBean bean = submitted("1");
        bean.correctMark = false;
        assertEquals("", bean.selectOut());
    }
}
