/*
 * Runs one external script for a monitored process on its own thread, either to start the process
 * and keep restarting it, or to stop it. By the os.name prefix it picks the Windows or non-Windows
 * command, working directory and output file from the MonitoredProcess. It launches the command
 * relative to the current directory, echoes the output to a log file and/or the console, and sets
 * a readiness flag when the startup marker is seen. Failed launches and exits of a started process
 * draw on one retry budget from the ProcessMonitor. When that budget runs out, the monitor is told
 * to switch over and the cluster and this node are marked ALIVING.
 */
package com.garridex.calnero.hacluster;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.log4j.Category;

//待监控的进程
public class ExecThread extends Thread {
    private boolean errorflag = false;//脚本启动发现异常时设置true
    private Process child;
    private int execvalue;
    //如果发现StartupFlag时改变为true，脚本结束后监控的主线程变为true
    private boolean flag = false;
    private ProcessMonitor processm;
    private HACluster hacluster;
    private MonitoredProcess process = new MonitoredProcess();
    /**
     * One shared budget: each failed launch and each exit of a started process takes one retry,
     * and switchover happens when the count reaches exactly 0.
     */
    private int Retrytimes;
    /**
     * Reopened on every pass that logs to a file; only the last stream opened is closed when run
     * ends.
     */
    private PrintStream fileout;
    private String seperator = File.separator;
    private String os = System.getProperty("os.name"); //操作系统
    private Category logger = Category.getInstance(this.getClass().getName());
    int Startflag = 0;
    private String[] startupCommand = null;
    private String[] shutdownCommand = null;
    private String outFilePath = null;
    private String workdir = null;
    public static StringManager strm = null;

    /**
     * 构造函数
     * @param process 待监控进程的数据结构
     * @param processm 监控进程
     * @param Startflag == 0 启动进程；==1关闭进程
     * @param hacluster HACluster实例
     */
    public ExecThread(MonitoredProcess process,
                      ProcessMonitor processm, int Startflag, HACluster hacluster)
    {
        Locale locale = Locale.getDefault();
        strm = StringManager.getManager("com.garridex.calnero.hacluster",locale);
        this.process = process;
        this.processm = processm;
        Retrytimes = processm.getRetryTimes();
        this.Startflag = Startflag;
        this.hacluster = hacluster;
        if (os.startsWith("Windows")) {
            startupCommand = this.process.startupCommandDos;
            outFilePath = this.process.OutFilePathDos;
            workdir = this.process.workdirDos;
            shutdownCommand = this.process.shutdownCommandDos;
        } else {
            startupCommand = this.process.startupCommandNotDos;
            shutdownCommand = this.process.shutdownCommandNotDos;
            outFilePath = process.OutFilePathNotDos;
            workdir = process.workdirNotDos;
        }
    }

    public boolean getflag() {
        return this.flag;
    }

    public boolean geterrorflag() {
        return this.errorflag;
    }

    public void run() {
        logger.debug("execThread.run start");
        while (true) {
            File file;
            // An empty or missing working directory becomes null, which makes exec use the JVM's
            // own working directory.
            if (workdir != null && !workdir.equals("")) {
                file = new File(workdir);
            } else {
                file = null;
            }
            try {
                if (Startflag == 0) { //start脚本
                   // The current directory's absolute path plus a separator is prefixed to the
                   // first command token, so script paths are resolved relative to where the JVM
                   // runs.
                   File files = new File("");
                   // On Windows the first two startupCommand entries are joined with a space and
                   // then split into tokens again; on other systems only the first entry is used.
                   if (os.startsWith("Windows")) {
                       System.out.println("Start：  " + files.getAbsolutePath() + File.separator +
                                          startupCommand[0] + " " +
                                          startupCommand[1]);
                       child = Runtime.getRuntime().exec(buildCommand(files.getAbsolutePath() + File.separator,
                                                         startupCommand[0] + " " +
                                                         startupCommand[1]),
                                                         process.envp, file);
                   } else {
                       System.out.println("Start：  " + files.getAbsolutePath() + File.separator +
                                          startupCommand[0]);
                       child = Runtime.getRuntime().exec(buildCommand(files.getAbsolutePath() + File.separator,
                                                         startupCommand[0]), process.envp, file);
                   }
                   logger.info(process.name + strm.getString("HACluster.process_start"));
                } else {//Stop脚本
                      // Stopping uses only the first shutdownCommand entry, whatever the platform.
                      File files = new File("");
                      System.out.println("Start：  " + files.getAbsolutePath() + File.separator +
                                         shutdownCommand[0]);
                      child = Runtime.getRuntime().exec(buildCommand(files.getAbsolutePath() + File.separator,
                                                        shutdownCommand[0]),
                                                        process.envp, file);

                    logger.info(process.name + strm.getString("HACluster.process_stop"));
                }
                errorflag = false;
            } catch (IOException ex) {
                logger.error(Tool.getExceptionInfo(ex));
                flag = true;
                errorflag = true;
                if (Startflag == 1) { //stop 失败则退出
                    break;
                }
                //当初次启动时进程不存在抛出异常,如果重试次数到,做切换后这个线程退出
                Retrytimes--;
                // When the budget reaches 0 and switchover throws, the thread just ends. Otherwise
                // the cluster and this node's state slot are set to ALIVING, unless the cluster
                // already is, and the thread ends.
                if (Retrytimes == 0) {
                    try {
                        processm.switchover();
                    } catch (com.garridex.calnero.hacluster.ProcessMonitorException pe) {
                        break;
                    } catch (Exception e) {
                        logger.error(Tool.getExceptionInfo(e));
                        break;
                    }
                    if (hacluster.getClusterState() !=
                        HAConstant.STATE_SIGNAL_ALIVING) {
                        hacluster.setClusterState(HAConstant.STATE_SIGNAL_ALIVING);
                        try {
                            if (hacluster.getNodeNo() == 1) {
                                hacluster.setNode1State(HAConstant.
                                        STATE_SIGNAL_ALIVING);
                            }
                            else {
                                hacluster.setNode2State(HAConstant.
                                        STATE_SIGNAL_ALIVING);
                            }
                        }
                        catch (HAClusterMBeanException e) {
                            logger.error(Tool.getExceptionInfo(e));
                        }
                    }
                    break;
                }
            }
            // errorflag is true here only after a failed launch that still has retries left, so
            // the launch is tried again.
            if (errorflag) {
                continue;
            }
            BufferedReader out = null;
            out = new BufferedReader(new InputStreamReader(child.getInputStream()));
            // stderr is read and discarded on a daemon thread, so a child that writes a lot to it
            // does not stall on a full pipe while stdout is read here.
            drainErrorStream(child);
            //判断日志开关是否打开
            if (process.OutToFile == true && !"".equals(outFilePath)){
                //检查日志文件路径是否存在,不存在则建立路径
                if (outFilePath != null) {
                    // Without a separator in outFilePath there is no directory part to create.
                    String Outdir=outFilePath.substring(0,Math.max(0, outFilePath.lastIndexOf(seperator)));

                    // For "logs/app/out.txt" with "/" as the separator, the directory "logs/app"
                    // is created if it is absent.
                    File Outfile = new File(Outdir);
                    if (!Outfile.exists()) {
                        Outfile.mkdirs();
                    }
                }
                try{
                    // FileOutputStream truncates the file, so each restart overwrites the previous
                    // output. If the file cannot be opened, file logging is switched off on the
                    // shared MonitoredProcess for all later passes too.
                    fileout =  new PrintStream(new BufferedOutputStream(new FileOutputStream(outFilePath)));
                }
                catch (FileNotFoundException e) {
                    logger.error(Tool.getExceptionInfo(e));
                    process.OutToFile=false;
                }
            }
            boolean more = true;
            // Reads stdout until the child closes it, prefixing each line with the process name.
            // flag goes true on the first line that contains startupFlag, or on any line when no
            // marker is set, and is never cleared here.
            while (more) {
                try {
                    String line = out.readLine();
                    if (line == null) {
                        more = false;
                    } else {
                        //log out to file
                        if (process.OutToFile == true && fileout !=null) {
                            fileout.println(process.name + "> " + line);
                        }
                        //log out to console
                        if (process.OutToConsole == true) {
                            System.out.println(process.name + "> " + line);
                        }
                        if (process.startupFlag != null) {
                            if (line.indexOf(process.startupFlag) != -1) {
                                flag = true;
                            }
                        } else {
                            flag = true;
                        }
                    }
                }
                catch (IOException e) {
                    more = false;
                    logger.error(Tool.getExceptionInfo(e));
                }
            }
            try {
                // Only a start waits for the exit code; a stop ends the thread as soon as the
                // script's stdout closes.
                if (Startflag == 0) {
                    execvalue = child.waitFor();
                    logger.info(process.name +
                                strm.getString("HACluster.process_end") +
                                strm.getString("HACluster.process_end_value") +
                                execvalue);
                } else {
                    break;
                }
            }
            catch (InterruptedException e) {
                logger.error(process.name +
                             strm.getString("HACluster.process_end") +
                             Tool.getExceptionInfo(e));
            }
            // A shutdown requested through the monitor ends the thread without a restart and
            // without spending a retry.
            if (this.processm.getshutdownflag(process.name)) {
                break;
            }
            // Example with a budget of 3: the first run exits (2 left), the restart exits (1 left)
            // and the next run exits (0 left), so three runs happen before switchover. While
            // retries remain, the loop launches the process again.
            Retrytimes--;
            if (Retrytimes == 0) {
                try {
                    // running is cleared on the shared MonitoredProcess before switchover. Any
                    // exception in this block sets both flags and ends the thread.
                    process.running = false;
                    processm.switchover();
                    if (hacluster.getClusterState() !=
                        HAConstant.STATE_SIGNAL_ALIVING) {
                        hacluster.setClusterState(HAConstant.STATE_SIGNAL_ALIVING);
                        try {
                            if (hacluster.getNodeNo() == 1) {
                                hacluster.setNode1State(HAConstant.STATE_SIGNAL_ALIVING);
                            } else {
                                hacluster.setNode2State(HAConstant.STATE_SIGNAL_ALIVING);
                            }
                        } catch (HAClusterMBeanException e) {
                            logger.error(Tool.getExceptionInfo(e));
                        }
                    }
                    break;
                } catch (Exception ex) {
                    errorflag = true;
                    flag = true;
                    logger.error(Tool.getExceptionInfo(ex));
                    break;
                }
            }
        }
        if (fileout !=null)
          fileout.close();
    }

    /**
     * Splits command on whitespace and prefixes base to the first token: base "/opt/app/" with
     * "bin/run.sh -x" gives ["/opt/app/bin/run.sh", "-x"]. With no tokens, the array holds just
     * base.
     */
    private String[] buildCommand(String base, String command) {
        StringTokenizer st = new StringTokenizer(command);
        String[] cmd = new String[Math.max(1, st.countTokens())];
        cmd[0] = base;
        for (int i = 0; st.hasMoreTokens(); i++) {
            cmd[i] = (i == 0 ? base : "") + st.nextToken();
        }
        return cmd;
    }

    /**
     * The reader is a daemon thread, so it never keeps the JVM alive; its read errors are logged
     * at debug level only.
     */
    private void drainErrorStream(final Process p) {
        Thread t = new Thread() {
            public void run() {
                try {
                    InputStream in = p.getErrorStream();
                    byte[] buf = new byte[1024];
                    while (in.read(buf) != -1) {
                    }
                } catch (IOException e) {
                    logger.debug(Tool.getExceptionInfo(e));
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

}
