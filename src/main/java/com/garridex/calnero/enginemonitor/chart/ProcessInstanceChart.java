/*
 * Keeps a growing history of per-second samples of loaded process instances and turns it into a
 * JFreeChart time-series chart. Each createDataSet call appends one sample to two static parallel
 * lists and then rebuilds a fresh TimeSeries from the whole history. The first sample is zero and
 * later ones come from the MBean. createChart draws the dataset on a black plot with integer
 * ticks, refresh swaps in empty lists, and getDataNum reports how many samples exist. Because the
 * lists are static, every instance shares one history.
 */
package com.garridex.calnero.enginemonitor.chart;

import com.garridex.calnero.enginemonitor.ProcessInstanceMBean;

import java.awt.Color;
import java.util.LinkedList;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

/**
 * <p>
 * ProcessInstance updates data sets continuously, the timing of
 * data obtained from ProcessInstanceMBean.<br>
 */
public class ProcessInstanceChart extends MbeanChart{

    /**
     * MBean queried for the current count, built with an empty-string argument.
     */
    protected ProcessInstanceMBean mbean = new ProcessInstanceMBean("");

    /**
     * Entry i here is the timestamp of entry i in list, so the two lists must always grow together
     * for the index loop in createDataSet to pair them.
     */
    static LinkedList timelist = new LinkedList();
    static LinkedList list = new LinkedList();

    public ProcessInstanceChart() {
    }

    /**
     * get current data collection
     *
     * @return datasets
     */
    public XYDataset createDataSet() {
        TimeSeries s1 = new TimeSeries("loaded workflow process instances", Second.class);
        // An empty history means the first call, or the first after refresh, so a zero point is
        // recorded instead of querying the MBean.
        if (this.timelist.size() == 0) {
            Second s = new Second();
            try {
                s1.addOrUpdate(s, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.list.addLast(new Double(0));
            this.timelist.addLast(new Second());
        } else {
            // On later calls the MBean value is read first and its timestamp is taken right after.
            this.list.addLast(new Double(mbean.getProccssInsLoaded()));
            this.timelist.addLast(new Second());
        }

        // addOrUpdate keys by Second, so two samples within the same second collapse into one
        // point holding the later value; calls at 10:00:01.2 and 10:00:01.8 give a single point.
        for (int i = 0; i < list.size(); i++) {
            Double d = (Double) list.get(i);
            s1.addOrUpdate((Second) timelist.get(i), d);
        }
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(s1);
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
        JFreeChart chart = ChartFactory.createTimeSeriesChart("", "", "Process Instance",
                dataset, true, true, false);
        //Set Plot color
        XYPlot xyplot = (XYPlot) chart.getPlot();
        xyplot.setBackgroundPaint(Color.black);

        NumberAxis numberaxis = (NumberAxis) xyplot.getRangeAxis();
        // Integer tick units keep the count axis from showing fractional ticks such as 0.5.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        return chart;
    }

    /**
     * clear all the data
     */
    public void refresh() {
        // New lists replace the old ones instead of being cleared, so the next createDataSet sees
        // size zero and records a zero sample again.
        synchronized (timelist) {
            timelist = new LinkedList();
        }

        synchronized (list) {
            list = new LinkedList();
        }

    }

    /**
     * get the amount of the data
     * @return the size of the datas
     */
    public int getDataNum(){
        // Counts timestamps, which equals the value count because both lists grow together.
        return timelist.size();
    }
}
