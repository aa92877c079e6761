/*
 * Prints a report of CPU, memory, process and operating-system figures from SystemInformation to
 * standard output, in labelled sections. main first tries to attach to the current process ID and,
 * when that works, registers a shutdown hook that detaches again. The report methods then run in a
 * fixed order. The CPU section also measures a busy loop by taking a usage snapshot before it and
 * another after it.
 */
package com.garridex.calnero.enginemonitor.CPU;

/**
 * 系统信息类的测试类
 */
public class TestSystemInformation {

    /**
     * 测试用方法
     */
    private static void testFloat() {
        // Runs ten million float divisions only to use CPU time between the two snapshots taken in
        // getCPUInfo.
        for ( int i = 0 ; i < 10000000 ; i ++ ) {
            float f = 67f / 56f ;
        }
    }

    /**
     * 设置PID
     */
    public static void testSetPID() {
        int pid = SystemInformation.getProcessID() ;
        // A PID of -1 counts as no usable process ID, so nothing is attached and no hook is
        // registered.
        if ( pid != -1 ) {
            // Any nonzero result from setPid returns before the hook is added, so detachProcess
            // only runs after a successful setPid.
            if ( SystemInformation.setPid( pid ) != 0 ) {
                return ;
            }
            Runtime.getRuntime().addShutdownHook( new Thread() {
                public void run() {
                    SystemInformation.detachProcess(); //在应用程序结束后进行取消挂载
                }
            } );

        }
    }

	/**
	 * 取得CPU信息
     * @throws SystemInformation.NegativeCPUTime 
	 */
	public static void getCPUInfo() throws SystemInformation.NegativeCPUTime {
    	writeLog( "/*******************CPU**********************/" );
      	writeLog( "CPU数量:" + SystemInformation.getCPUs() + "颗" );
  		writeLog( "（本进程创建到目前）CPU使用率:" + SystemInformation.getProcessCPUUsage() * 100 + "%" );
  		double processCPUPercentage = SystemInformation.getProcessCPUPercentage() ;
  		// Written as !(x < 0), so zero and NaN pass too; only a negative value leaves this line
  		// out.
  		if ( !( processCPUPercentage < 0 ) ) {
  		    writeLog( "CPU使用率（操作系统提供）:" + SystemInformation.getProcessCPUPercentage() );
  		}

  		//测量方法消耗的CPU
  		SystemInformation.CPUUsageSnapshot usageSnapshot = SystemInformation.makeCPUUsageSnapshot();
  		testFloat();
  		// Pairs the earlier snapshot with a fresh one, so the figure covers only the time spent in
  		// testFloat; a result of 0.25 prints as 25.0%.
  		double processCPUUsage = SystemInformation.getProcessCPUUsage(usageSnapshot, SystemInformation.makeCPUUsageSnapshot());
  		writeLog( "执行方法testFloat的CPU使用率：" + processCPUUsage * 100 + "%" );
	}
	
	/**
	 * 取得内存信息
	 */
	public static void getMemoryInfo() {
    	writeLog( "/*******************内存**********************/" );

      	writeLog( "系统可用的最大物理内存(KB):" + SystemInformation.getMaxMem() );
      	writeLog( "系统当前可用内存(KB) :" + SystemInformation.getFreeMem() );

		//分配给进程的空间（这些页面文件可能在内存里，也有可能不在内存里）
      	writeLog( "分配给进程的空间（这些页面文件可能在内存里，也有可能不在内存里）(KB):" + SystemInformation.getMemoryUsage() );
		//当前进程驻留在内存里的空间
      	writeLog( "当前进程驻留在内存里的空间(KB):" + SystemInformation.getMemoryResident() );
	}
	
	  
	   
	/**
	 * 取得进程信息
	 */
	public static void getProcessInfo() {
    	writeLog( "/*******************进程**********************/" );
      	writeLog( "PID（进程号）:" + SystemInformation.getProcessID() );

	}

	  

    /**
     * 取得系统信息
     */
    public static void getSysInfo() {
	    writeLog("/****************操作系统等*******************/");
	    writeLog("操作系统及补丁版本（内部版本），在机器名（CPU类型）");
	    writeLog(SystemInformation.getSysInfo());
    }

    /**
     * Every section goes through this single point to standard output.
     */
    private static void writeLog( String text ) {
        System.out.println( text );
    }

    /**
     * NegativeCPUTime from getCPUInfo is not caught, so it ends the run before the memory, process
     * and system sections print.
     */
    public static void main( String[] args ) throws SystemInformation.NegativeCPUTime {
        // Runs before the report sections, so setPid, when it succeeds, has already been called by
        // the time they read their figures.
        testSetPID();

        getCPUInfo();

        getMemoryInfo();  
         
        getProcessInfo();

        getSysInfo();
    }
}
