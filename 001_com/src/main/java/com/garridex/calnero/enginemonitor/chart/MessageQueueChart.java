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
			
			Second current = null;
			// The point is stamped with the oldest stored second, or the current one when history
			// is empty, so each new maximum overwrites that same point.
			if (timelist.size() == 0) {
				current = new Second();
			} else {
				current = (Second) timelist.get(0);
			}
			
			try {
				// Failures reading the queue maximum are printed and the series is returned
				// without that point.
				timeseries.addOrUpdate( current, mbean.getMessageQueueMax() );
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only timelist grows here; list is never added to in this class, so the loop below
			// plots nothing.
			timelist.addLast(new Second());
			
			for (int i = 0; i < list.size(); i++) {
				Double double1 = (Double) list.get(i);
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
		 * gains one entry per call.
		 */
		public int getDataNum() {
			return timelist.size();
		}
}
