/*
 * Starts the program: main copies the arguments, builds a Boot whose constructor asks PathResolver
 * for a class name, loads that class through a JarClassLoader and calls its static main with the
 * copy. checkLicense and checkOperatingSystem are never called from main. When they stop the
 * program, they wait for one key and then exit. generateMachineCode builds a ten-digit string from
 * the local host name.
 */
package com.garridex.calnero.management.start;

import I18N.I18NTools;

import java.io.BufferedInputStream;
import java.io.File;
import java.net.InetAddress;

/**
 * <p>Title: Workflow</p>
 * <p>Description: This class is plug and play . through deploy this class . separate control class
 * and service class.</p>
 */
public class Boot {
	/**
	 * Despite its name, this holds the class name from PathResolver that main loads and runs.
	 */
	private String machineCode;

	// license file validated.
	private boolean licensed = false;

	// name of license file.
	static String licenseFileName = "CalneRoLicense.xml";

	public Boot() {
		machineCode = new PathResolver().findStartupClassName();
		licensed = true;
	}

	/**
	 * Only checks that the file exists in the working directory. Its content is never read.
	 */
	public void checkLicense() {
		File licenceFile = new File(licenseFileName);

		String machinecode = generateMachineCode();
		if (!licenceFile.exists()) {
			System.out.println(
				"ERROR :  CalneRo license file not found.");
			System.out.println(
				"the machine code is [" + machinecode + "],please email or fax it to Software vendor to get license file.");

			// The return only runs if reading stdin throws, since waitForKeyAndExit otherwise ends
			// the JVM.
			waitForKeyAndExit();
			return;
		}

		licensed = true;
	}

	//Find host information to generate machine code
	public static String generateMachineCode() {
		String hostname = null;

		try {
			// Any lookup failure leaves hostname null, so the fixed fallback name below is used.
			hostname = InetAddress.getLocalHost().getHostName();
		} catch (Exception ex) {
		}

		String machinecode = "";

		if (hostname == null || (hostname != null && hostname.trim().equals("")))
			hostname = "jdoe";

		for (int i = 0; i < hostname.length(); i++) {
			// Each digit is the character code plus its index, mod 10. For "ab" that gives
			// (97+0)%10=7 and (98+1)%10=9.
			machinecode +=
				String.valueOf(((hostname.charAt(i) + i) % 10));
		}

		// After this step the result always has exactly ten digits.
		if (machinecode.length() > 10)
			machinecode = machinecode.substring(0, 10);
		else if (machinecode.length() < 10) {
			int n = 10 - machinecode.length();
			for (int i = 0; i < n; i++) {
				// Padding digits depend only on position. "79" gets eight more, giving
				// "7954321098".
				machinecode += String.valueOf(((9 * (i + 344) + 19) % 10));
			}
		}
		return machinecode;
	}

	//wait for a key, then exit the system
	public static void waitForKeyAndExit() {
		try {
			BufferedInputStream bis =
				new BufferedInputStream(System.in);
			int readValue = bis.read();

			// Exits with status 0 after one byte or end of input. If the read throws, it prints
			// the trace and returns.
			System.exit(0);
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	public void checkOperatingSystem() {
		try {
			String name =
				java.lang.System.getProperty("os.name").toLowerCase();
			// A lowercase os.name starting with hp, sun, aix or lin prints a message and exits
			// after a key press. Any other system returns.
			if (name.startsWith("hp")) {
				System.out.println(
					I18NTools.getString(
						"com.garridex.calnero.management",
						"I18N.versionPrompt")
						+ " HP-UNIX "
						+ I18NTools.getString(
							"com.garridex.calnero.management",
							"I18N.operateSystem"));
				BufferedInputStream bis =
					new BufferedInputStream(System.in);
				int readValue = bis.read();

				System.exit(0);
			} else if (name.startsWith("sun")) {
				System.out.println(
					I18NTools.getString(
						"com.garridex.calnero.management",
						"I18N.versionPrompt")
						+ " Sun Solaris "
						+ I18NTools.getString(
							"com.garridex.calnero.management",
							"I18N.operateSystem"));
				BufferedInputStream bis =
					new BufferedInputStream(System.in);
				int readValue = bis.read();

				System.exit(0);
			} else if (name.startsWith("aix")) {
				System.out.println(
					I18NTools.getString(
						"com.garridex.calnero.management",
						"I18N.versionPrompt")
						+ " IBM AIX "
						+ I18NTools.getString(
							"com.garridex.calnero.management",
							"I18N.operateSystem"));
				BufferedInputStream bis =
					new BufferedInputStream(System.in);
				int readValue = bis.read();

				System.exit(0);
			} else if (name.startsWith("lin")) {
				System.out.println(
					I18NTools.getString(
						"com.garridex.calnero.management",
						"I18N.versionPrompt")
						+ " Linux "
						+ I18NTools.getString(
							"com.garridex.calnero.management",
							"I18N.operateSystem"));
				BufferedInputStream bis =
					new BufferedInputStream(System.in);
				int readValue = bis.read();

				System.exit(0);
			}
		} catch (Exception exception) {
			System.err.println(exception);
		}
	}

	public static void main(String[] args) throws Exception {
		//Copy the args array.
		String[] newargs = new String[args.length];
		System.arraycopy(args, 0, newargs, 0, args.length);

		Boot c = new Boot();

		JarClassLoader cl = new JarClassLoader("");
		// Passing true resolves the class, which must have a public static main(String[]).
		Class cls = cl.loadClass(c.machineCode, true);
		java.lang.reflect.Method m =
			cls.getMethod("main", new String[1].getClass());

		//Pass args to the monitor.
		Object[] obj = { newargs };
		// The null receiver fits a static method. Wrapping newargs keeps it as one argument.
		m.invoke(null, obj);
	}
}
