package com.garridex.calnero.enginemonitor.chart;

import com.garridex.calnero.enginemonitor.MessageQueueMBean;

import java.awt.Color;
import java.util.LinkedList;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

/**
 * press the queue chart 
 *
 */
public class MessageQueueChart extends MbeanChart {

	  /**
	   * 基本mbeanObj
	   */
	  protected MessageQueueMBean mbean ;  

	  public MessageQueueChart(){
		  // The MBean is built with an empty string argument.
		  mbean = new MessageQueueMBean( "" );
	  }
	  
	  //存放数据
	  static LinkedList timelist = new LinkedList();
	  static LinkedList list = new LinkedList();
	  
	  /**
	   * create the chart,that press data
	   */
	  public XYDataset createDataSet(){
			TimeSeries timeseries = new TimeSeries(
					"message queue size", Second.class);
			
			// Each reading is stamped with the current second and kept in the history.
			Second current = new Second();
			
			try {
				// Failures reading the queue maximum are printed and the series is returned
				// without that point.
				list.addLast(mbean.getMessageQueueMax());
				timelist.addLast(current);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Every stored reading is plotted at the second it was taken.
			for (int i = 0; i < list.size(); i++) {
				Number number = (Number) list.get(i);
				timeseries.addOrUpdate((Second) timelist.get(i), number);
			}

			TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
			timeseriescollection.addSeries(timeseries);
			timeseriescollection.setDomainIsPointsInTime(true);
			return timeseriescollection;
	   }

		public JFreeChart createChart(XYDataset xydataset) {
			JFreeChart jfreechart = ChartFactory.createTimeSeriesChart("", "",
					"messages", xydataset, true, true, false);
			jfreechart.setBackgroundPaint(Color.white);
			return jfreechart;
		}
	   
		/**
		 * this method refresh the chart information.
		 */
		public void refresh(){
			
			// Reassigns the shared lists; later createDataSet calls start again from an empty
			// history.
			synchronized (timelist) {
				timelist = new LinkedList();
			}
			synchronized (list) {
				list = new LinkedList();
			}
			
			return;
		}
		
		/**
		 * The count is the number of createDataSet calls since the last refresh, because timelist
		 * gains one entry per successful reading.
		 */
		public int getDataNum() {
			return timelist.size();
		}
}
