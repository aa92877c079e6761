/*
 * Builds a JFreeChart time series of the used-memory reading from JvmMonitorMBean, named after the
 * MBean's description. The history is held in two static, index-aligned lists that every instance
 * shares. Each createDataSet call appends one entry stamped with the current second and replots
 * the whole history. refresh starts a new history, and getDataNum counts its entries.
 */
package com.garridex.calnero.enginemonitor.chart;

import com.garridex.calnero.enginemonitor.JvmMonitorMBean;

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
 * press jvmmonitor chart information
 */
public class JvmMonitorChart extends MbeanChart {
	protected JvmMonitorMBean mbean;
	static LinkedList timelist = new LinkedList();
	static LinkedList list = new LinkedList();
	static Class secondClass;

	public JvmMonitorChart() {
		mbean = new JvmMonitorMBean();
	}

	public XYDataset createDataSet() {
		TimeSeries timeseries = new TimeSeries(mbean.getMBeanInfo().getDescription(),
				secondClass == null ? (secondClass = classForName("org.jfree.data.time.Second")) : secondClass);
		// The first call after start or refresh stores a 0.0 point instead of reading the MBean,
		// so used memory appears from the second call on.
		if (timelist.size() == 0) {
			Second second = new Second();
			list.addLast(new Double(0.0D));
			timelist.addLast(second);
		} else {
			list.addLast(new Double(mbean.getUsedMemory()));
			timelist.addLast(new Second());
		}
		// Replots every stored entry each time; after four calls the series has the zero point
		// plus three readings.
		for (int i = 0; i < list.size(); i++) {
			Double double1 = (Double) list.get(i);
			timeseries.addOrUpdate((Second) timelist.get(i), double1);
		}

		TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
		timeseriescollection.addSeries(timeseries);
		timeseriescollection.setDomainIsPointsInTime(true);
		return timeseriescollection;
	}

	public JFreeChart createChart(XYDataset xydataset) {
		JFreeChart jfreechart = ChartFactory.createTimeSeriesChart("", "", "Jvm Monitor", xydataset, true, true, false);
		((XYPlot) jfreechart.getPlot()).setBackgroundPaint(Color.black);
		return jfreechart;
	}

	/**
	 * Assigns new lists instead of clearing the old ones, so the next call begins again with the
	 * zero point.
	 */
	public void refresh() {
		synchronized (timelist) {
			timelist = new LinkedList();
		}
		synchronized (list) {
			list = new LinkedList();
		}
	}

	/**
	 * Equals the number of createDataSet calls since the last refresh.
	 */
	public int getDataNum() {
		return timelist.size();
	}

	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError, so the series construction
	 * needs no try block.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
