/*
 * Builds a JFreeChart time series of CpuMonitorMBean readings. The history is kept in static lists
 * that every instance shares. Each createDataSet call appends a reading stamped with the current
 * second and replots the whole history. refresh starts a new history, and getDataNum reports its
 * length.
 */
package com.garridex.calnero.enginemonitor.chart;

import com.garridex.calnero.enginemonitor.CpuMonitorMBean;

import java.awt.Color;
import java.util.LinkedList;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

/**
 * press about cpu chart 
 *
 */
public class CpuMonitorChart extends MbeanChart {
	protected CpuMonitorMBean mbean;
	/**
	 * Static, so all instances share one history; entry i of timelist is the timestamp of entry i
	 * of list.
	 */
	static LinkedList timelist = new LinkedList();
	static LinkedList list = new LinkedList();
	static Class secondClass;

	public CpuMonitorChart() {
		mbean = new CpuMonitorMBean();
	}

	public XYDataset createDataSet() {
		TimeSeries timeseries = new TimeSeries(mbean.getMBeanInfo().getDescription(),
				secondClass == null ? (secondClass = classForName("org.jfree.data.time.Second")) : secondClass);
		// The first call after start or refresh stores a 0.0 placeholder at index 0; the reading
		// below is still added, so the lists then hold two entries.
		if (timelist.size() == 0) {
			Second second1 = new Second();
			list.addLast(new Double(0.0D));
			timelist.addLast(new Second());
		} else {
			Second second = (Second) timelist.get(0);
		}

		list.addLast(new Double(mbean.getCPUUseage()));
		timelist.addLast(new Second());
		for (int i = 0; i < list.size(); i++) {
			Double double1 = (Double) list.get(i);
			// Index 0 is the placeholder and is never plotted; after three calls the lists hold
			// four entries and three points are drawn.
			if (i > 0) {
				timeseries.addOrUpdate((Second) timelist.get(i), double1);
			}
		}

		TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
		timeseriescollection.addSeries(timeseries);
		timeseriescollection.setDomainIsPointsInTime(true);
		return timeseriescollection;

	}

	public JFreeChart createChart(XYDataset xydataset) {
		JFreeChart jfreechart = ChartFactory.createTimeSeriesChart("", "", "CPU使用率（％）", xydataset, true, true, false);
		jfreechart.setBackgroundPaint(Color.white);
		return jfreechart;
	}

	public void refresh() {
		// Assigns new lists rather than clearing the old ones, so the next createDataSet begins
		// again with a placeholder.
		synchronized (timelist) {
			timelist = new LinkedList();
		}
		synchronized (list) {
			list = new LinkedList();
		}
	}

	/**
	 * Includes the placeholder, so it is one more than the number of readings since the last
	 * refresh.
	 */
	public int getDataNum() {
		return timelist.size();
	}

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
