package com.garridex.calnero.enginemonitor;

import com.garridex.calnero.enginemonitor.chart.CpuMonitorChart;
import com.garridex.calnero.enginemonitor.chart.DbConnPoolChart;
import com.garridex.calnero.enginemonitor.chart.JvmMonitorChart;
import com.garridex.calnero.enginemonitor.chart.MbeanChart;
import com.garridex.calnero.enginemonitor.chart.MemoryMonitorChart;
import com.garridex.calnero.enginemonitor.chart.MessageQueueChart;
import com.garridex.calnero.enginemonitor.chart.ObjectPoolChart;
import com.garridex.calnero.enginemonitor.chart.ProcessInstanceChart;
import com.garridex.calnero.enginemonitor.chart.ThreadPoolChart;
import mx4j.log.Log;
import mx4j.log.Logger;
import mx4j.tools.adaptor.http.HttpException;
import mx4j.tools.adaptor.http.HttpInputStream;
import mx4j.tools.adaptor.http.HttpOutputStream;
import mx4j.tools.adaptor.http.ProcessorMBean;

import java.io.IOException;
import java.util.LinkedList;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYDataset;
import org.w3c.dom.Document;

/**
 * it serves the monitor charts as JPEG images over HTTP.
 *
 */
public class ImageProcessor  implements ProcessorMBean {

	private static final String ENCODING = "gb2312";
	private boolean canonical = false;
	
	static LinkedList list=new LinkedList();
	static LinkedList timelist=new LinkedList();

	public String getName() {
		return "CalneRo Image XML Processor";
	}

	private Logger getLogger() {
		return Log.getLogger(getClass().getName());
	}
	Logger log = getLogger();
	
	/**
	 * Synchronized, so one chart is drawn at a time. Width and height default to 400 by 300. A
	 * non-numeric value throws NumberFormatException.
	 */
	public synchronized void writeResponse(HttpOutputStream out,
			HttpInputStream in, Document document) throws IOException {
		String mbean=in.getVariable("mbean");
		
		int width=400;
		int height=300;
		String w=in.getVariable("width");
		String h=in.getVariable("height");
		if (w!=null)
			width=Integer.parseInt(w);
		if (h!=null)
			height=Integer.parseInt(h);
		
		String refresh=in.getVariable("refresh");
		
		// Headers go out before the chart is chosen. The messages passed to writeError below are
		// plain Exceptions, which it ignores, so those replies end with a 200 and no body.
		out.setCode(200);
		out.setHeader("Content-Type", "image/jpeg");
		out.setHeader("Pragma", "No-cache");
		out.setHeader("Cache-Control", "no-cache");
		out.setHeader("Expires", "0");
		out.sendHeaders();	
				
		MbeanChart mbeanchart=null;
		// The mbean variable must name one of these charts exactly, case included.
		if (mbean.equals("JvmMonitor")) {
			mbeanchart=new JvmMonitorChart();			
		}else if (mbean.equals("DbConnPool")) {
			mbeanchart=new DbConnPoolChart();
		}else if (mbean.equals("ObjectPool")) {
			mbeanchart=new ObjectPoolChart();
		}else if (mbean.equals("ThreadPool")) {
			mbeanchart=new ThreadPoolChart();
		}else if (mbean.equals("MessageQueue")) {
			mbeanchart=new MessageQueueChart();
		}else if (mbean.equals("ProcessInstance")) {
			mbeanchart=new ProcessInstanceChart();
		}else if (mbean.equals("CpuMonitor")) {
			mbeanchart=new CpuMonitorChart();
		}else if (mbean.equals("MemoryMonitor")) {
			mbeanchart=new MemoryMonitorChart();
		}else {
			Exception eee=new Exception(mbean+"MBean has not been found.");
			writeError(out, in, eee);
			return;
		}
		
		if (mbeanchart!=null) {
			// refresh=true resets the chart data and returns without drawing.
			if(refresh!=null && refresh.equalsIgnoreCase("true")) {
				mbeanchart.refresh();
				Exception eee=new Exception("The chart data has been renew.");
				writeError(out, in, eee);
				return;
			}
			// Above Util.MAX_DATA_NUM points the data is reset and this request gets no image. The
			// next request draws from the fresh data.
			if (mbeanchart.getDataNum() > Util.MAX_DATA_NUM) {
				mbeanchart.refresh();
				Exception eee=new Exception("The chart data has been renew.");
				writeError(out, in, eee);
				return;
			}
			XYDataset dataset=mbeanchart.createDataSet();		
			JFreeChart chart=mbeanchart.createChart(dataset);
			// The null argument means no rendering info is collected.
			ChartUtilities.writeChartAsJPEG(out, 100.0f,
					chart, width,
					height, null);
		}
	}

	/**
	 * Only an HttpException gets its status and message written. Any other exception writes
	 * nothing.
	 */
	public void writeError(HttpOutputStream out, HttpInputStream in,
			Exception e) throws IOException {
		if (e instanceof HttpException) {
			out.setCode(((HttpException) e).getCode());

			out.setHeader("Content-Type", "text/html");
			out.setHeader("Pragma", "No-cache");
			out.setHeader("Cache-Control", "no-cache");
			out.setHeader("Expires", "0");
			out.sendHeaders();

			out.write("error:"+e.getMessage());
		}
	}
	
	/**
	 * The root path is served as "/image".
	 */
	public String preProcess(String path) {
		if (path.equals("/")) {
			path = "/image";
		}
		return path;
	}
	
	/**
	 * Every unknown path answers 404.
	 */
	public String notFoundElement(String path,
			HttpOutputStream out, HttpInputStream in)
			throws IOException, HttpException {
		throw new HttpException(404, "Path " + path + " not found");
	}

}
