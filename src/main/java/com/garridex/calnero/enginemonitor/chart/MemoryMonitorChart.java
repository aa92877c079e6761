/*
 * Builds a JFreeChart time series of the resident-memory reading from MemoryMonitorMBean, named
 * after the MBean's description. Two static lists shared by every instance hold the timestamps and
 * values at matching indexes. Each createDataSet call adds one entry and replots all of them.
 * refresh discards the history, and getDataNum reports how many entries it has.
 */
package com.garridex.calnero.enginemonitor.chart;

import com.garridex.calnero.enginemonitor.MemoryMonitorMBean;

import java.awt.Color;
import java.util.LinkedList;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

/**
 * the Memory monitor chart 
 */
public class MemoryMonitorChart extends MbeanChart {
	protected MemoryMonitorMBean mbean;
	static LinkedList timelist = new LinkedList();
	static LinkedList list = new LinkedList();
	static Class secondClass;

	public MemoryMonitorChart() {
		mbean = new MemoryMonitorMBean();
	}

	public XYDataset createDataSet() {
		TimeSeries timeseries = new TimeSeries(mbean.getMBeanInfo().getDescription(),
				secondClass == null ? (secondClass = classForName("org.jfree.data.time.Second")) : secondClass);
		// An empty history gets a 0.0 entry rather than an MBean reading, so resident memory is
		// first plotted on the second call.
		if (timelist.size() == 0) {
			Second second = new Second();
			list.addLast(new Double(0.0D));
			timelist.addLast(new Second());
		} else {
			list.addLast(new Double(mbean.getResidentMemory()));
			timelist.addLast(new Second());
		}
		// Points are keyed by second, so two calls within the same second leave one point holding
		// the later value.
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
		JFreeChart jfreechart = ChartFactory.createTimeSeriesChart("", "", "当前程序驻留在内存里的空间（MByte）", xydataset, true, true, false);
		// Sets the whole chart's background to black, not just the plot area.
		jfreechart.setBackgroundPaint(Color.black);
		return jfreechart;
	}

	/**
	 * Replaces both lists so they stay aligned; the next createDataSet starts again with the zero
	 * entry.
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
	 * One per createDataSet call since the last refresh, the zero entry included.
	 */
	public int getDataNum() {
		return timelist.size();
	}

	/**
	 * A missing class becomes the unchecked NoClassDefFoundError, so callers need no
	 * checked-exception handling.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
