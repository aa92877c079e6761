package com.garridex.calnero.enginemonitor.chart;

import com.garridex.calnero.enginemonitor.ThreadPoolMBean;

import java.awt.Color;
import java.util.LinkedList;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

/**
 * <p>
 * ThreadPool updates data sets continuously, the timing of data
 * obtained from ThreadPoolMBean.<br>
 */
public class ThreadPoolChart extends MbeanChart {

    protected ThreadPoolMBean mbean = new ThreadPoolMBean("");

    /**
     * Static and shared by all instances; timelist, list and idlelist must grow together because
     * index i of each is one point.
     */
    static LinkedList timelist = new LinkedList();
    static LinkedList list = new LinkedList();
    static LinkedList idlelist = new LinkedList();

    public ThreadPoolChart() {
    }

    /**
     * get current data collection
     *
     * @return datasets
     */
    public XYDataset createDataSet() {

        TimeSeries s1 = new TimeSeries("used threads", Second.class);
        TimeSeries s2 = new TimeSeries("idle threads", Second.class);

        // The first sample is always 0 used and 0 idle threads, with no MBean query.
        if (this.timelist.size() == 0) {
            Second s = new Second();
            try {
                s1.addOrUpdate(s, 0);
                s2.addOrUpdate(s, 0);
                this.list.addLast(new Double(0));
                this.idlelist.addLast(new Double(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.timelist.addLast(new Second());
        } else {
            // Both values are read before any list grows, so a failed query leaves the
            // lists lined up.
            try {
                Double used = new Double(mbean.getUsedThreads());
                Double idle = new Double(mbean.getIdleThreads());
                this.list.addLast(used);
                this.idlelist.addLast(idle);
                this.timelist.addLast(new Second());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Indexing idlelist and timelist by the size of list assumes all three have equal length.
        for (int i = 0; i < list.size(); i++){
            Double d = (Double) list.get(i);
            Double e = (Double) idlelist.get(i);
            s1.addOrUpdate((Second) timelist.get(i), d);
            s2.addOrUpdate((Second) timelist.get(i), e);
        }

        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(s1);
        dataset.addSeries(s2);
        dataset.setDomainIsPointsInTime(true);
        return dataset;
    }

    /**
     * create a JFreeChart
     *
     * @param dataset
     * @return JFreeChart Object
     */
    public JFreeChart createChart(XYDataset dataset) {
        //create a TimeSeriesChart
        JFreeChart chart = ChartFactory.createTimeSeriesChart("", "", "threads", dataset,
                true, true, false);
        //Set Plot color

        XYPlot xyplot = (XYPlot) chart.getPlot();
        xyplot.setBackgroundPaint(Color.black);
        return chart;
    }

    /**
     * clear all the data
     */
    public void refresh() {
        // Each list is replaced rather than emptied, so the old contents stay in any reference
        // taken before.
        synchronized (timelist) {
            timelist = new LinkedList();
        }

        synchronized (list) {
            list = new LinkedList();
        }

        synchronized (idlelist) {
            idlelist = new LinkedList();
        }
    }

    /**
     * get the amount of the data
     * @return the size of the datas
     */
    public int getDataNum(){
        return timelist.size();
    }
}
