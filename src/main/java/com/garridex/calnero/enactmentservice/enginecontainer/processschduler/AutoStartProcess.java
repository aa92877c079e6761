/*
 * Starts process instances on a schedule taken from the rows of t_process_autostart_args. It is a
 * lazily created singleton: startUp runs it on a new thread, whose loop calls processStart and
 * then sleeps for runningscope minutes until shutdown sets stopflag. restart calls getData, which
 * is the only method that loads the rows; until it runs, object is null and nothing starts. For
 * each row whose start_time has passed, time_type 1 to 5 selects a formatter for a full date-time,
 * daily, weekly, monthly or yearly time. A row fires when its time falls in a window around now,
 * and it is then passed to ProcessScheduler through autoStartProcess.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.StringConvertor;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AutoStartProcess implements Runnable, AutoStartProcessInterface {
	private static AutoStartProcess instance;

	/**
	 * Set to a new ProcessScheduler in the constructor; every scheduled start goes through it.
	 */
	private static MonitorInterface theMonitorInterface;

	/**
	 * Half of runningscope in minutes, rounded down; it sets the window's half-width around now.
	 */
	private static int scope;

	private static int remain; // 用于调整多出计算的相交区域

	/**
	 * Set by the deal methods and reset after each firing, so it is false whenever a new row is
	 * checked.
	 */
	private boolean tag = false;

	/**
	 * Cached rows, with columns in select order: 0 time_type, 1 time, 2 process_def_id, 3
	 * process_file_name, 4 process_ins_name, 5 description, 6 flag, 7 start_time.
	 */
	private Object[][] object = null;

	/**
	 * Each call starts another thread over the same singleton.
	 */
	public void startUp() {
		Thread t = new Thread(AutoStartProcess.getInstance());
		t.start();
	}

	/**
	 * Replaces the cached rows; changes to the table are not seen until this is called.
	 */
	public void restart() {
		getData();
	}

	/**
	 * If runningscope is missing or not a number, the exception is printed and scope and remain
	 * keep their value of 0. The window is then empty, so no row can fire.
	 */
	protected AutoStartProcess() {
		theMonitorInterface = new ProcessScheduler();
		try {
			PropertyService ps = PropertyService.getPropertyService();
			int runningScope = Integer.parseInt(ps.getProperty("runningscope"));
			// For example, runningscope 5 gives scope 2 and remain 1, so 2*scope+remain gives back
			// the full 5 minutes.
			scope = runningScope/2;// 取区间时间的一半，用remain标志是否有余数
			remain = runningScope%2==0?0:1;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error: "
					+ I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler","I18N.0")
					+ "! " + " at com.garridex."
					+ "calnero.enactmentservice.enginecontainer."
					+ "processschduler.AutoStartProcess.AutoStartProcess()");
		}
	}

	/*
	 * 取得实例对象
	 */
	public static AutoStartProcess getInstance() {
		if (instance == null) {
			instance = new AutoStartProcess();
		}
		return instance;
	}

	/*
	 * 定时处理已加载的自动启动数据
	 */
	public void run() {
		// Clearing the flag here lets run loop again after an earlier shutdown.
		this.stopflag = false;
		// stopflag is checked only between sleeps, so a shutdown takes effect up to one full
		// runningscope later.
		while (!this.stopflag) {
			processStart();

			try {
				// The sleep is the full runningscope, so consecutive windows do not overlap. If
				// runningscope is 0, the loop spins without pausing.
				Thread.sleep((2*scope+remain)*60000);
			} catch (Exception e) {
				// An interrupted sleep is printed and the loop continues; only stopflag ends it.
				e.printStackTrace();
				System.out.println(e.toString());
			}
		}
	}

	/*
	 * 获得自动启动数据
	 */
	private void getData() {
		String inpString;
		inpString = "select time_type,time,process_def_id,process_file_name,"
				+ "process_ins_name,description,flag,start_time from t_process_autostart_args";

		RmiConnection conn = null;
		RmiQuery query = null;
		try {
			conn = DbTools.getRmiConnection();
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				// On a failed query, object keeps whatever rows it held before.
				object = query.getValue();
			} else {
				System.out.println("Error: " + query.getErrormsg() + " at com."
						+ "garridex.calnero.enactmentservice."
						+ "enginecontainer.processschduler."
						+ "AutoStartProcess.getData()");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}

	}

	/*
	 * 启动过程实例
	 */
	private void processStart() {
		if (object != null) {
			for (int i = 0; i < object.length; i++) {
				int modNumber;
				// The comparison is on text, so it orders by time only when start_time uses the
				// same sortable layout as the system date-time string.
				if (DateTime.getSystemDateTime().compareTo(object[i][7].toString()) >= 0) {
					modNumber = Integer.parseInt(object[i][0].toString());
					// Other time_type values set no tag, so those rows never fire.
					switch (modNumber) {
					case 1:
						dealSysTime(object[i][1].toString());
						break;
					case 2:
						dealSysDayTime(object[i][1].toString());
						break;
					case 3:
						dealSysWeekTime(object[i][1].toString());
						break;
					case 4:
						dealSysMonTime(object[i][1].toString());
						break;
					case 5:
						dealSysYearTime(object[i][1].toString());
						break;
					}

					if (tag) {
						try {
							// Indices 2 to 6 of the converted row are passed in order as
							// definition id, file name, instance name, description and flag; the
							// last argument is null.
							String[] convertor = StringConvertor.convert(
									"nsnsssn", object[i], 0);
							theMonitorInterface.autoStartProcess(Integer
									.parseInt(convertor[2].toString()),
									convertor[3].toString(),
									convertor[4].toString(),
									(convertor[5] == null ? null : convertor[5]
											.toString()), Integer
											.parseInt(convertor[6].toString()),
									null);
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("Error: "+e+" at com.garridex."
									+ "calnero."
									+ "enactmentservice.enginecontainer."
									+ "processschduler.AutoStartProcess."
									+ "processStart()");
						}
						// Reset even when the start failed, so the next row is judged on its own.
						tag = false;
					}
				}
			}
		}
	}

	/*
	 * 处理时间类型为系统时间的选项
	 */
	private void dealSysTime(String time) {
		// The window runs from now minus (scope+remain) to now plus scope, with the lower bound
		// included. With runningscope 10 and now at 10:00, s1 is 10:05 and s2 is 09:55, so
		// 10:04:59 fires and 10:05:00 does not. Because the loop sleeps 10 minutes, successive
		// windows meet end to end.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, scope);
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String s1 = timeFormat.format(c.getTime());
		c.add(Calendar.MINUTE,-(2*scope+remain));
		String s2 = timeFormat.format(c.getTime());
		// Formatted strings are compared as text. Near a wrap, such as a month end for the monthly
		// format, s2 sorts above s1 and nothing can match.
		if (s1.compareTo(time)>0&&s2.compareTo(time)<=0) {
			tag = true;
		}
	}

	/*
	 * 处理时间类型为天时间的选项
	 */
	private void dealSysDayTime(String time) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, scope);
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		String s1 = timeFormat.format(c.getTime());
		c.add(Calendar.MINUTE, -(2*scope+remain));
		String s2 = timeFormat.format(c.getTime());
		// Near midnight the window crosses 00:00. With now at 23:58 and scope 5, s1 is 00:03:00
		// and s2 is 23:53:00, so times from 23:53:00 on, or before 00:03:00, match.
		boolean wraps = s2.compareTo(s1) > 0;
		if (wraps ? (s1.compareTo(time)>0||s2.compareTo(time)<=0)
				: (s1.compareTo(time)>0&&s2.compareTo(time)<=0)) {
			tag = true;
		}
	}

	/*
	 * 处理时间类型为周时间的选项
	 */
	private void dealSysWeekTime(String time) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, scope);
		// Stored times must use the same day-name text that E produces in the default locale,
		// followed by the time.
		SimpleDateFormat timeFormat = new SimpleDateFormat("E:HH:mm:ss");
		String s1 = timeFormat.format(c.getTime());
		c.add(Calendar.MINUTE, -(2*scope+remain));
		String s2 = timeFormat.format(c.getTime());
		if (s1.compareTo(time)>0&&s2.compareTo(time)<=0) {
			tag = true;
		}
	}

	/*
	 * 处理时间类型为月时间的选项
	 */
	private void dealSysMonTime(String time) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, scope);
		// Stored times take the form day-of-month:HH:mm:ss, for example 05:08:30:00.
		SimpleDateFormat timeFormat = new SimpleDateFormat("dd:HH:mm:ss");
		String s1 = timeFormat.format(c.getTime());
		c.add(Calendar.MINUTE, -(2*scope+remain));
		String s2 = timeFormat.format(c.getTime());
		if (s1.compareTo(time)>0&&s2.compareTo(time)<=0) {
			tag = true;
		}
	}

	/*
	 * 处理时间类型为年时间的选项
	 */
	private void dealSysYearTime(String time) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, scope);
		// Stored times take the form MM:dd:HH:mm:ss, with the year left out so the time repeats
		// each year.
		SimpleDateFormat timeFormat = new SimpleDateFormat("MM:dd:HH:mm:ss");
		String s1 = timeFormat.format(c.getTime());
		c.add(Calendar.MINUTE, -(2*scope+remain));
		String s2 = timeFormat.format(c.getTime());
		if (s1.compareTo(time)>0&&s2.compareTo(time)<=0) {
			tag = true;
		}
	}

	/**
	 * Written by shutdown on the caller's thread and read by the loop in run.
	 */
	boolean stopflag=false; 
	public void shutdown() {
		this.stopflag = true;
	}
	
}
