/*
 * Starts the program by loading the main application class named by StrTransfer and running it.
 * The constructor reads that class name; main loads the class through a SynchroLoader and calls
 * its static main(String[]) by reflection with a copy of the command-line arguments. check and
 * checkOS are separate gates. check looks for the license file and, when it is missing, prints a
 * machine code built from the host name and then waits for a key before exiting. checkOS exits the
 * same way on HP-UX, Solaris, AIX or Linux. main calls neither of them.
 */
package com.garridex.calnero.management.start;

import I18N.I18NTools;

import java.io.BufferedInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;

public class Boot {
	private String appName;

	/**
	 * Set to true by the constructor and again by check when the license file exists; no code
	 * shown here reads it.
	 */
	private boolean verified = false;

	/**
	 * A relative name, so check looks for the license file in the process's working directory.
	 */
	static String filename = "CalneRoLicense.xml";

	public Boot() {
		StrTransfer st = new StrTransfer();
		appName = st.getMainapp();
		verified = true;
	}

	/**
	 * checks that the license file exists; if not, prints the machine code and waits for a key.
	 */
	public void check() {
		File file = new File(filename);
		String machineCode = getMachineCode();
		if (!file.exists()) {
			System.out.println("ERROR :  CalneRo license file not found.");
			System.out.println("the machine code is [" + machineCode
					+ "],please email or fax it to Software vendor to get license file.");
			// waitKey ends the JVM once a byte is read, so this return is reached only if the read
			// throws.
			waitKey();
			return;
		}
		verified = true;
	}

	/**
	 * Builds a 10-digit code from the host name: each character gives one digit, (char code +
	 * index) mod 10, then the result is cut to 10 digits or padded. For host "ab": (97+0)%10=7 and
	 * (98+1)%10=9 give "79", and padding positions 0..7 add "54321098", giving "7954321098".
	 */
	public static String getMachineCode() {
		String userName = null;
		try {
			// Any lookup failure leaves userName null, and the next test replaces it with a fixed
			// name, so a code is always produced.
			userName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
		}
		String ret = "";
		if (userName == null || (userName != null && userName.trim().equals(""))) {
			userName = "defaultuser";
		}
		for (int i = 0; i < userName.length(); i++) {
			ret += String.valueOf((userName.charAt(i) + i) % 10);
		}
		if (ret.length() > 10) {
			ret = ret.substring(0, 10);
		} else if (ret.length() < 10) {
			int loopTimes = 10 - ret.length();
			for (int i = 0; i < loopTimes; i++) {
				// Padding digits depend only on their position, not on the host name, so every
				// short name ends with the same run 5, 4, 3, and so on.
				ret += String.valueOf(((i + 344) * 9 + 19) % 10);
			}
		}
		return ret;
	}

	/**
	 * waits for one key via bufferedinputstream.read, then exits.
	 */
	public static void waitKey() {
		try {
			BufferedInputStream inputS = new BufferedInputStream(System.in);
			inputS.read();
			System.exit(0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Lowercases os.name and matches it by prefix. For the four listed families it prints a
	 * localized prompt, waits for one byte and exits. Any other name, such as a Windows one,
	 * returns normally. An exception is only printed to stderr.
	 */
	public void checkOS() {
		try {
			String OsName = System.getProperty("os.name");
			// 转换成小写，以便下面比较
			OsName = OsName.toLowerCase();
			if (OsName.startsWith("hp")) {
				System.out.println(
						I18NTools.getString("com.garridex.calnero.management", "I18N.versionPrompt")
								+ " HP-UNIX "
								+ I18NTools.getString("com.garridex.calnero.management", "I18N.operateSystem"));
				BufferedInputStream inputS = new BufferedInputStream(System.in);
				inputS.read();
				System.exit(0);
			} else if (OsName.startsWith("sun")) {
				System.out.println(
						I18NTools.getString("com.garridex.calnero.management", "I18N.versionPrompt")
								+ " Sun Solaris "
								+ I18NTools.getString("com.garridex.calnero.management", "I18N.operateSystem"));
				BufferedInputStream inputS = new BufferedInputStream(System.in);
				inputS.read();
				System.exit(0);
			} else if (OsName.startsWith("aix")) {
				System.out.println(
						I18NTools.getString("com.garridex.calnero.management", "I18N.versionPrompt")
								+ " IBM AIX "
								+ I18NTools.getString("com.garridex.calnero.management", "I18N.operateSystem"));
				BufferedInputStream inputS = new BufferedInputStream(System.in);
				inputS.read();
				System.exit(0);
			} else if (OsName.startsWith("lin")) {
				System.out.println(
						I18NTools.getString("com.garridex.calnero.management", "I18N.versionPrompt")
								+ " Linux "
								+ I18NTools.getString("com.garridex.calnero.management", "I18N.operateSystem"));
				BufferedInputStream inputS = new BufferedInputStream(System.in);
				inputS.read();
				System.exit(0);
			}
		} catch (Exception ex) {
			System.err.println(ex);
		}
	}

	/**
	 * loads the real main application through SynchroLoader and hands over the arguments.
	 *
	 * @param args
	 *            argument transfer to real MAIN
	 */
	public static void main(String[] args) throws Exception {
		// The loaded main gets its own copy of the array, not the one the JVM passed in.
		String[] realArgs = new String[args.length];
		System.arraycopy(args, 0, realArgs, 0, args.length);

		Boot boot = new Boot();
		
		SynchroLoader sl = new SynchroLoader("");
		Class clasz = sl.loadClass(boot.appName, true);
		String[] proto = new String[1];
		// The parameter type is taken from a String array's class, so getMethod finds only a
		// public main(String[]).
		Class[] mainArgs = new Class[] { new String[1].getClass() };
		Method main = clasz.getMethod("main", mainArgs);
		// The String array is wrapped as the single element of an Object array so invoke passes it
		// as one argument. The receiver is null because main is static.
		Object[] argsArray = { realArgs };
		main.invoke(null, argsArray);
	}
}
