/*
 * Builds a two-series JFreeChart time series of used and idle database connections from
 * DbConnPoolMBean readings. The history lives in three static lists shared by every instance and
 * kept index-aligned: timelist holds the second, list the active count and idlelist the idle
 * count. Each createDataSet call appends one entry to each list and replots them all. refresh
 * replaces the lists, and getDataNum returns the entry count.
 */
package com.garridex.calnero.enginemonitor.chart;

import com.garridex.calnero.enginemonitor.DbConnPoolMBean;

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
 * Chart of the DbConnPool situation
 *
 */
public class DbConnPoolChart extends MbeanChart {
	protected DbConnPoolMBean mbean;
	static LinkedList timelist = new LinkedList();
	static LinkedList list = new LinkedList();
	/**
	 * Must grow in step with list and timelist, since the loop below reads all three at the same
	 * index.
	 */
	static LinkedList idlelist = new LinkedList();
	static Class secondClass;

	public DbConnPoolChart() {
		mbean = new DbConnPoolMBean();
	}

	public XYDataset createDataSet() {
		TimeSeries timeseries = new TimeSeries("used db connections", secondClass == null ? (secondClass = classForName("org.jfree.data.time.Second"))
				: secondClass);
		TimeSeries timeseries1 = new TimeSeries("idle db connections", secondClass == null ? (secondClass = classForName("org.jfree.data.time.Second"))
				: secondClass);
		// The first call after start or refresh stores 0.0 for both series without reading the
		// MBean, so real readings begin with the second call.
		if (timelist.size() == 0) {
			Second second = new Second();
			timeseries.addOrUpdate(second, 0.0D);
			timeseries1.addOrUpdate(second, 0.0D);
			list.addLast(new Double(0.0D));
			idlelist.addLast(new Double(0.0D));
			timelist.addLast(new Second());
		} else {
			list.addLast(new Double(mbean.getDbConnNumActive()));
			idlelist.addLast(new Double(mbean.getDbConnNumIdle()));
			timelist.addLast(new Second());
		}
		// Every entry is plotted, including the first zeros; addOrUpdate keys on the second, so
		// two entries taken within the same second leave only the later value.
		for (int i = 0; i < list.size(); i++) {
			Double double1 = (Double) list.get(i);
			Double double2 = (Double) idlelist.get(i);
			timeseries.addOrUpdate((Second) timelist.get(i), double1);
			timeseries1.addOrUpdate((Second) timelist.get(i), double2);
		}

		TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
		timeseriescollection.addSeries(timeseries);
		timeseriescollection.addSeries(timeseries1);
		timeseriescollection.setDomainIsPointsInTime(true);
		return timeseriescollection;
	}

	public JFreeChart createChart(XYDataset xydataset) {
		// The axis label names the unit; the plot background is then set to black.
		JFreeChart jfreechart = ChartFactory.createTimeSeriesChart("", "", "connections", xydataset, true, true, false);
		((XYPlot) jfreechart.getPlot()).setBackgroundPaint(Color.black);
		return jfreechart;
	}

	/**
	 * Replaces all three lists so they stay aligned; the next createDataSet starts again with
	 * zeros.
	 */
	public void refresh() {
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
	 * Counts the zero entry too, one per createDataSet call since the last refresh.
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
