/*
 * Gathers shared int codes 0 to 5 and string keys as public static fields; they are not final, so
 * any code can reassign them.
 */
package com.garridex.calnero.distribute.util;

public class Common {
	public static int PBULISH_HOST = 0;
	public static int SEND_CER = 1;
	public static int P_MESSAGE = 2;
	public static int PBULISH_IP = 3;
        public static int CREATE_TRUST = 4;
        public static int DELETE_TRUST = 5;

	public static String SENDER = "jmsHostSender";
	public static String TYPE = "type";
	public static String DEST1 = "dest1";
	public static String DEST2 = "dest2";
}
