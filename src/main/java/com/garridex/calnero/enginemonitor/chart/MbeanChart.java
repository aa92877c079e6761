/*
 * Common base for the monitor charts: each subclass builds its dataset, turns it into a chart,
 * resets its history and reports how many entries it holds.
 */
package com.garridex.calnero.enginemonitor.chart;

import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYDataset;

/**
 * the interface of monitormbean's chart
 *
 */
public abstract class MbeanChart {
	public MbeanChart() {
	}

	public MbeanChart(String s) {
	}

	public abstract XYDataset createDataSet();
	public abstract JFreeChart createChart(XYDataset xydataset);
	public abstract void refresh(); 
	public abstract int getDataNum();
}
