/*
 * Samples four control-object counts from an object-pool management bean each time createDataSet
 * runs, and keeps every sample in static lists shared by all instances. Each call rebuilds four
 * per-second time series from the whole history. createChart draws that dataset as a time-series
 * chart on a black plot. refresh drops the history, so the next sample starts again from a zero
 * point, and getDataNum reports how many samples are held.
 */
package com.garridex.calnero.enginemonitor.chart;

import com.garridex.calnero.enginemonitor.ObjectPoolMBean;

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

public class ObjectPoolChart extends MbeanChart{
    protected ObjectPoolMBean mbean=new ObjectPoolMBean("");
    /**
     * The five lists are index-aligned: entry i of timelist is the second at which entry i of each
     * count list was taken, so they must grow and be reset together.
     */
    static LinkedList timelist=new LinkedList();
    static LinkedList list_pc=new LinkedList();
    static LinkedList list_ac=new LinkedList();
    static LinkedList list_wc=new LinkedList();
    static LinkedList list_qc=new LinkedList();
    public XYDataset createDataSet(){
        TimeSeries s1 = new TimeSeries ("process control objects", org.jfree.data.time.Second.class);
        TimeSeries s2 = new TimeSeries ("activity control objects", org.jfree.data.time.Second.class);
        TimeSeries s3 = new TimeSeries ("workitem control objects", org.jfree.data.time.Second.class);
        TimeSeries s4 = new TimeSeries ("query control objects", org.jfree.data.time.Second.class);
        // The first sample after start or refresh is a zero point at the current second, not a
        // bean reading.
        if (timelist.size()==0){
            Second second = new Second();
            s1.addOrUpdate(second,0);
            s2.addOrUpdate(second,0);
            s3.addOrUpdate(second,0);
            s4.addOrUpdate(second,0);
            list_pc.addLast(new Double(0));
            list_ac.addLast(new Double(0));
            list_wc.addLast(new Double(0));
            list_qc.addLast(new Double(0));
            timelist.addLast(new Second());
        }
        else{
            // Later calls read each current count from the bean and stamp it with the current
            // second.
            list_pc.addLast(new Double(mbean.getProcessControlObjectNumber()));
            list_ac.addLast(new Double(mbean.getActivityControlObjectNumber()));
            list_wc.addLast(new Double(mbean.getWorkitemControlObjectNumber()));
            list_qc.addLast(new Double(mbean.getQueryControlObjectNumber()));
            timelist.addLast(new Second());
        }
                
        // Replays the full history; addOrUpdate replaces the value when two samples share a
        // second, so several calls within one second leave one point carrying the last reading.
        for(int i=0;i<list_pc.size();i++){
            Double o1=(Double)list_pc.get(i);
            Double o2=(Double)list_ac.get(i);
            Double o3=(Double)list_wc.get(i);
            Double o4=(Double)list_qc.get(i);
            s1.addOrUpdate((Second)timelist.get(i),o1);
            s2.addOrUpdate((Second)timelist.get(i),o2);
            s3.addOrUpdate((Second)timelist.get(i),o3);
            s4.addOrUpdate((Second)timelist.get(i),o4);
        }
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(s1);
        dataset.addSeries(s2);
        dataset.addSeries(s3);
        dataset.addSeries(s4);
        dataset.setDomainIsPointsInTime(true);
        return dataset;
    }
    public JFreeChart createChart(XYDataset dataset){
        JFreeChart chart = ChartFactory.createTimeSeriesChart ("", "", "control objects", dataset, true, true, false);
        XYPlot plot = (XYPlot)chart.getPlot();        
        plot.setBackgroundPaint(Color.black);
        NumberAxis axis = (NumberAxis) plot.getRangeAxis();        
        // Counts are whole numbers, so the range axis uses integer tick units only.
        axis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());        
        return chart;
    }
    public void refresh(){
        
        synchronized(timelist){
            // Each list is replaced by a new empty one rather than cleared, and the lock is held
            // on the old list object.
            timelist=new LinkedList();
        }
        synchronized(list_pc){
            list_pc=new LinkedList();
        }
        synchronized(list_ac){
            list_ac=new LinkedList();
        }
        synchronized(list_wc){
            list_wc=new LinkedList();
        }
        synchronized(list_qc){
            list_qc=new LinkedList();
        }
    }
    public int getDataNum(){
        // Includes the initial zero point, so it is 1 right after the first createDataSet call.
        return timelist.size();
    }
}
