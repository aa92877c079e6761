/*
 * Shared helpers for the planner code: RMI addresses and paths derived from configuration,
 * debug-gated console output, random integer ids and a compact timestamp string. DEBUG is read
 * once from the Debug config entry and gates println, debugPrint and the print* dump methods,
 * while print and printStrList always write.
 */
package powerx.util;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import powerx.basic.PowerConfig;
import powerx.basic.RelevantData;

public class Util {
	
	/**
	 * Boolean.parseBoolean is true only for "true" in any letter case, so a missing or different
	 * Debug value leaves debug output off.
	 */
	public static boolean DEBUG = Boolean.parseBoolean(PowerConfig.getInstance().get("Debug"));
	public static final String rmiAddress = ("rmi://" + PowerConfig.getInstance().get("Server") + "/rmi");  
	public static final String orgRmiAddress = ("rmi://" + PowerConfig.getInstance().get("Server") + "/orgrmi");  
	public static final String formRootPath = File.separator;
	public static final String localPath = "form"+ File.separator;
	public static String classLocation = System.getProperty("user.home") + File.separator;

	public static void print(String str) {
		System.out.print(str);
	}
	
	/**
	 * obj.toString() is only called when DEBUG is on, so a null argument throws only then.
	 */
	public static void println(Object obj) {
		if (DEBUG)
			System.out.println(obj.toString());
	}
	
	public static void debugPrint(String str) {
		if (DEBUG) {
			System.out.println(str);
			System.out.println();
		}
	}
	
	public static void printStrList(List<String> strs) {
		if (strs == null)
			return;
		for (int i = 0; i< strs.size(); i++)
			System.out.println(strs.get(i));
	}
	
	private static Random random = new Random();
	private static Random randomHelper = new Random();
	
	/**
	 * Each call reseeds the shared generator with the current milliseconds plus one draw from a
	 * second generator, then returns the absolute value of its next int. constructXmlStream uses
	 * these values as new process and header ids.
	 */
	public static int getRandomId()
	{
		long l = System.currentTimeMillis();
		
		long seed = l + randomHelper.nextInt();
		
		if(seed>Long.MAX_VALUE)
		{
			seed = seed - Long.MAX_VALUE; 
		}		
			
		random.setSeed(seed);
		
		return Math.abs(random.nextInt());
	}
	
	/**
	 * Joins month (1-based), day, hour, minute and second with no padding or separators, e.g. 3
	 * May at 09:07:02 gives "53972".
	 */
	public static String getCurrentDateStr_short(){
		Calendar cal;
		int currentYear;
		int currentMonth;
		int currentDay;
		int currentHour;
		int currentMinute;
		int currentSecond;
	
		cal = Calendar.getInstance();
		cal.getTime();
		currentYear = cal.get(Calendar.YEAR);
		currentMonth = cal.get(Calendar.MONTH)+1;
		currentDay = cal.get(Calendar.DAY_OF_MONTH);
		currentHour = cal.get(Calendar.HOUR_OF_DAY);
		currentMinute = cal.get(Calendar.MINUTE);
		currentSecond = cal.get(Calendar.SECOND);
		return ""+currentMonth+currentDay+currentHour
								+currentMinute+currentSecond;
	}
	
	public static void printIntegerMap (HashMap<Integer, Integer> map) {
		if (!DEBUG)
			return;
		if (map == null)
			return;
		int i = 1;
		Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			int key = (Integer)it.next();
			System.out.println(i+". Key: "+key+", Value: "+map.get(key));
			i++;
		}
	}
	
	public static void printContext(HashMap<String, RelevantData> contexts){
		if (!DEBUG)
			return;
		if (contexts == null)
			return;
		Object[] keys = contexts.keySet().toArray();
		for (int i = 0; i < keys.length; i++){
			String key = (String)keys[i];
			String value = contexts.get(key).getDataValue();
			System.out.println("ContextName: "+key+", "+"DataValue: "+value);
		}		
	}
	
	public static void printProcess (List<WorkflowProcessModel> ps) {
		if (!DEBUG)
			return;
		if (ps == null)
			return;
		int size = ps.size();
		for (int i = 0; i < size; i++) {
			System.out.println("ID: "+ps.get(i).getId()+",Name: "+ps.get(i).getName());
		}
	}
}
