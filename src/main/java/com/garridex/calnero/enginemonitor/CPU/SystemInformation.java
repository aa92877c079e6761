package com.garridex.calnero.enginemonitor.CPU;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.management.ManagementFactory;

/**
 * CPU, memory and process figures of this JVM's process and of its machine, for the CPU and
 * memory MBeans, read from the JDK's com.sun.management.OperatingSystemMXBean. Memory figures are
 * in KB, CPU times in milliseconds, CPU usages as fractions of all processors.
 */
public class SystemInformation {

	/**
	 * A measured CPU time went backwards.
	 */
	public static class NegativeCPUTime extends Exception {
		public NegativeCPUTime(String message) {
			super(message);
		}
	}

	/**
	 * The process's CPU time and the wall time at one moment.
	 */
	public static class CPUUsageSnapshot {
		public final long m_time;

		public final long m_CPUTime;

		CPUUsageSnapshot(long time, long CPUTime) {
			m_time = time;
			m_CPUTime = CPUTime;
		}
	}

	/**
	 * This cast needs the JDK's com.sun.management bean. Without it, class initialization fails.
	 */
	private static final com.sun.management.OperatingSystemMXBean os = (com.sun.management.OperatingSystemMXBean) ManagementFactory
			.getOperatingSystemMXBean();

	/**
	 * -1 means no process is attached.
	 */
	private static int pid = -1;

	public static int getProcessID() {
		return (int) ProcessHandle.current().pid();
	}

	/**
	 * Chooses the process to watch; only this JVM's own process can be read. Returns 0 when it is
	 * set, -1 otherwise.
	 */
	public static int setPid(int newPid) {
		if (newPid != getProcessID()) {
			return -1;
		}
		pid = newPid;
		return 0;
	}

	public static void detachProcess() {
		pid = -1;
	}

	public static int getCPUs() {
		return os.getAvailableProcessors();
	}

	/**
	 * CPU time used by this process, in milliseconds.
	 */
	public static long getProcessCPUTime() {
		// Nanoseconds to milliseconds: 2,500,000,000 ns gives 2500. An unsupported reading of -1
		// becomes 0 here.
		return os.getProcessCpuTime() / 1000000L;
	}

	public static CPUUsageSnapshot makeCPUUsageSnapshot() {
		return new CPUUsageSnapshot(System.currentTimeMillis(), getProcessCPUTime());
	}

	/**
	 * CPU usage of the process between two snapshots, as a fraction of all processors.
	 */
	public static double getProcessCPUUsage(CPUUsageSnapshot start, CPUUsageSnapshot end) throws NegativeCPUTime {
		// A negative difference throws instead of giving a negative usage.
		long cpu = end.m_CPUTime - start.m_CPUTime;
		if (cpu < 0) {
			throw new NegativeCPUTime("CPU time " + cpu + " ms");
		}
		long wall = end.m_time - start.m_time;
		// Zero or negative wall time gives 0 rather than a division by zero. For example, 1500 ms
		// of CPU over 1000 ms of wall time on 4 processors gives 0.375.
		return wall <= 0 ? 0.0 : (double) cpu / wall / getCPUs();
	}

	/**
	 * CPU usage of the process since it started, as a fraction of all processors.
	 */
	public static double getProcessCPUUsage() {
		long uptime = ManagementFactory.getRuntimeMXBean().getUptime();
		// For example, 6000 ms of CPU over 12000 ms of uptime on 2 processors gives 0.25.
		return uptime <= 0 ? 0.0 : (double) getProcessCPUTime() / uptime / getCPUs();
	}

	/**
	 * The process's recent CPU load as the operating system reports it (0 to 1), negative when
	 * it is not available.
	 */
	public static double getProcessCPUPercentage() {
		return os.getProcessCpuLoad();
	}

	public static long getMaxMem() {
		return os.getTotalMemorySize() / 1024;
	}

	public static long getFreeMem() {
		return os.getFreeMemorySize() / 1024;
	}

	/**
	 * Virtual memory committed to the process.
	 */
	public static long getMemoryUsage() {
		return os.getCommittedVirtualMemorySize() / 1024;
	}

	/**
	 * The part of the process resident in memory: VmRSS of /proc/self/status where there is one,
	 * else the memory the JVM has taken from the system.
	 */
	public static long getMemoryResident() {
		try (BufferedReader r = new BufferedReader(new FileReader("/proc/self/status"))) {
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				if (line.startsWith("VmRSS:")) {
					// "VmRSS:    12345 kB" gives 12345, already in KB like the other figures.
					return Long.parseLong(line.substring(6).replace("kB", "").trim());
				}
			}
		} catch (Exception e) {
			// no /proc: fall through
		}
		// Without /proc, this falls back to the heap the JVM has committed, in KB.
		return Runtime.getRuntime().totalMemory() / 1024;
	}

	public static String getSysInfo() {
		return os.getName() + " " + os.getVersion() + " (" + os.getArch() + ")";
	}
}
