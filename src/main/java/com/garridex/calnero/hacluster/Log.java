/*
 * Holds the cluster's logging and mail-notification settings in static fields that every instance
 * shares, and applies the logging ones to log4j. The HACluster constructor loads the settings from
 * the shared MBeanConfig and then builds log4j properties for a console appender and a rolling
 * file appender. Each log setter updates its field, writes the attribute to the config, saves it,
 * and rebuilds log4j. Mail setters persist their values without touching log4j. The two sendMail
 * methods read the mail fields when notification is on.
 */
package com.garridex.calnero.hacluster;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.message.config.ConfigurationException;
import com.garridex.calnero.message.mail.mailkit.MailSender;

import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

public class Log implements LogMBean
{
    /**
     * Shared by all instances and set by the HACluster constructor or reset. loadConfig returns
     * early while it is null, and every setter dereferences it, so setters need a prior
     * Log(HACluster).
     */
    private static MBeanConfig       config              = null;
    /**
     * One Properties object is reused. Each configure pass clears it first, so keys from the
     * earlier setup do not leak into the new one.
     */
    private static Properties        setProperty         = new Properties();
    /**
     * Assigned only by the HACluster constructor. The disabled branch of both sendMail methods
     * reads it.
     */
    private static StringManager     strm                = null;
    /**
     * Has the form "<level>,appender,appender". The level part comes from logLevel, and stdout and
     * R name the two appenders built in setProperty.
     */
    private static String            logRootCategory     = "debug,stdout,R"; 
    /**
     * This default and the ones below last until loadConfig overwrites them from the config.
     */
    private static String            logLevel            = "debug";
    private static String            logConfigFile       = null;
    private static String            logOutputFile       = "wrong.log";
    private static String            logFileSize         = "100KB";
    private static int               logMaxBackFileNum   = 6;
    private static String            logFileFormat       = "%d %r [%t] %p %c %x - %m%n";
    private static String            logConsoleFormat    = "[%d] %p (%c %L) %x - %m%n";
    
    private static boolean 			 isMailNotif         = false;
    /**
     * A single sender is shared by both sendMail methods and all instances, so recipients and
     * settings from earlier calls stay on it.
     */
    private static MailSender        mailSender          = new MailSender();
    
    private static String            mailContent         = "default mail content";
    private static String            mimeType            = "text/plain";
    private static String            mailSubject         = "Empty Subject";
    private static String            fromAddress         = "notifier@mail.example";
    private static String            fromName            = "SynchroCluster";
    private static String            toAddress           = "notifier@mail.example";
    private static String            ccAddress			 = "";
    private static String            bccAddress			 = "";
    private static String            serverPassword      = "<SMTP_PASSWORD>";
    private static String            serverUserName      = "notifier";
    private static String            serverHost          = "smtp.tom.com";
    private static int               serverPort          = 25;
    private HACluster                ha                  = null;
    
    /**
     * Order matters here. config must be set before loadConfig, which returns early on null.
     * loadConfig must run before setProperty so that log4j gets the loaded values rather than the
     * defaults.
     */
    public Log(HACluster hac)
    {
        ha = hac;
        config = hac.config;
        Locale locale = Locale.getDefault();
        strm = StringManager.getManager("com.garridex.calnero.hacluster", locale);
        loadConfig();
        setProperty();
    }
    
    /**
     * Sets up log4j for debug output to the console only. It does not read any config, so every
     * static field keeps its current value and config stays as it was.
     */
    public Log()
    {
    	setProperty.clear();
        setProperty.put("log4j.rootCategory", "debug,stdout");
        setProperty.put("log4j.appender.stdout","org.apache.log4j.ConsoleAppender");
        setProperty.put("log4j.appender.stdout.layout","org.apache.log4j.PatternLayout");
        setProperty.put("log4j.appender.stdout.layout.ConversionPattern","[%d]%-4p [%C{1}] %m%n");
        PropertyConfigurator.configure(setProperty);
    }
    
    /**
     * Rebuilds the whole log4j setup from the current static fields. The root category joins the
     * trimmed level with both appender names. stdout uses logConsoleFormat, and R rolls
     * logOutputFile at logFileSize, keeping logMaxBackFileNum backups.
     */
    public void setProperty()
    {
        setProperty.clear();
        // For example, a logLevel of " info " gives "info,stdout,R".
        logRootCategory = logLevel.trim() + ",stdout,R";
        setProperty.put("log4j.rootCategory", logRootCategory);
        setProperty.put("log4j.appender.stdout","org.apache.log4j.ConsoleAppender");
        setProperty.put("log4j.appender.stdout.layout","org.apache.log4j.PatternLayout");
        setProperty.put("log4j.appender.stdout.layout.ConversionPattern",logConsoleFormat);
        
        setProperty.put("log4j.appender.R","org.apache.log4j.RollingFileAppender");
        setProperty.put("log4j.appender.R.File",logOutputFile);
        setProperty.put("log4j.appender.R.MaxFileSize", logFileSize);
        // Properties values must be strings, so the default 6 becomes "6".
        setProperty.put("log4j.appender.R.MaxBackupIndex",String.valueOf(logMaxBackFileNum));
        setProperty.put("log4j.appender.R.layout","org.apache.log4j.PatternLayout");
        setProperty.put("log4j.appender.R.layout.ConversionPattern",logFileFormat);
        // Applies the new properties, replacing the appenders set up by any earlier call.
        PropertyConfigurator.configure(setProperty);
    }
    
    /**
     * Replaces the static config with a fresh one read from the cluster's config file, which
     * affects every instance, and then reloads all fields from it. This needs an instance built
     * with a HACluster.
     */
    public void reset() throws ReadConfigException
    {
        System.out.println("logfile is loaded again");
        config = new MBeanConfig(ha.configfile);
        loadConfig();
    }
    
    /**
     * When mail notification is on, sends the configured content to the To address only. CC,
     * BCC and the port are not passed to the sender. Each call adds toAddress to the same shared
     * MailSender again.
     */
    public static void sendMail() {
    	if ( isMailNotif ) {
    		mailSender.addTo(toAddress);
    		mailSender.setUsername(serverUserName);
    		mailSender.setPassword(serverPassword);
    		mailSender.setSmtpServer(serverHost);
    		mailSender.setSubject(mailSubject);
    		mailSender.setBody(mailContent);
    		mailSender.send();
    	} else
    		System.out.println(strm.getString("HACluster.usage.options.mailNotOpen"));
    }
    
    /**
     * Works like sendMail() except that the body comes from the argument. The mailContent field is
     * left unchanged.
     */
    public static void sendMail(String emailContent) {
    	if ( isMailNotif ) {
    		mailSender.addTo(toAddress);
    		mailSender.setUsername(serverUserName);
    		mailSender.setPassword(serverPassword);
    		mailSender.setSmtpServer(serverHost);
    		mailSender.setSubject(mailSubject);
    		mailSender.setBody(emailContent);
    		mailSender.send();
    	} else
    		System.out.println(strm.getString("HACluster.usage.options.mailNotOpen"));
    }
    
    @Override
    public String getLog00_Level()
    { 
        return logLevel;
    }
    
    /**
     * Matching is exact: only all-upper or all-lower spellings are accepted. For example, "Warn"
     * matches no branch, so "debug" is saved. Every accepted level is saved as given, case
     * included.
     */
    @Override
    public void setLog00_Level(String level) throws MBeanConfigException
    {     
        if ( level.equals("OFF") || level.equals("off") ) {
           logLevelSave(level);
        } else if ( level.equals("DEBUG") || level.equals("debug") ) {
            logLevelSave(level);
        } else if ( level.equals("INFO") || level.equals("info") ) {
            logLevelSave(level);
        } else if ( level.equals("ERROR") || level.equals("error") ) {
            logLevelSave(level);
        } else if ( level.equals("FATAL") || level.equals("fatal") ) {
            logLevelSave(level);
        } else if ( level.equals("ALL") || level.equals("all") ) {
            logLevelSave(level);
        } else if ( level.equals("WARN") || level.equals("warn") ) {
            logLevelSave(level);
        } else {
            logLevelSave("debug");
        }
    }
    
    /**
     * Runs in a fixed order: field, then config attribute, then save, then log4j rebuild. If
     * setAttribute or save throws, logLevel already holds the new value but log4j is not rebuilt.
     */
    public void logLevelSave(String level) throws MBeanConfigException
    {	
    	logLevel = level;
        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","LogLevel",level);
        config.save();
        logRootCategory = logLevel.trim() + ",stdout,R";
        setProperty();
    }
    
    @Override
    public String getLog01_ConsoleFormat()
    { 
        return logConsoleFormat;
    }
    
    /**
     * Follows the same order as logLevelSave. The field changes first, so a failed save leaves the
     * in-memory format ahead of both the file and log4j.
     */
    @Override
    public void setLog01_ConsoleFormat(String consoleFormat) throws MBeanConfigException
    {
    	logConsoleFormat = consoleFormat;
    	config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","LogConsoleFormat",consoleFormat);
    	config.save();
    	setProperty();
    }
    
    @Override
    public String getLog02_File()
    { 
        return logOutputFile;
    }
    
    @Override
    public void setLog02_File(String filePath) throws MBeanConfigException
    {
        // The new path only takes effect when setProperty rebuilds the R appender.
        logOutputFile = filePath;
        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","LogOutputFile",filePath);
        config.save();
        setProperty();
    }
    
    @Override
    public String getLog03_FileFormat()
    {
        return logFileFormat;
    }
    
    @Override
    public void setLog03_FileFormat(String fileFormat) throws MBeanConfigException
    {
    	logFileFormat = fileFormat;
    	config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","LogFileFormat",fileFormat);
    	config.save();
    	setProperty();
    }
    
    @Override
    public String getLog04_FileSize()
    {
    	return logFileSize;
    }
    
    @Override
    public void setLog04_FileSize(String fileSize) throws MBeanConfigException
    {
    	// Stored as text such as "100KB" and passed to the appender's MaxFileSize unchanged.
    	logFileSize = fileSize;
    	config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","LogFileSize",fileSize);
    	config.save();
    	setProperty();
    }
    
    @Override
    public int getLog05_MaxBakFileNum()
    {
    	return logMaxBackFileNum;
    }
    
    @Override
    public void setLog05_MaxBakFileNum(int logMaxBakFileNum) throws MBeanConfigException
    {
    	// Stored in the config as an int and converted to text by setProperty.
    	logMaxBackFileNum = logMaxBakFileNum;
    	config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","LogMaxBakFileNum",logMaxBakFileNum);
    	config.save();
    	setProperty();
    }
    
    /**
     * Copies every log and mail attribute from the config into the static fields. Nothing here
     * reconfigures log4j; callers that need that call setProperty.
     */
    private static void loadConfig()
    {
        try  
        {
        	// This happens when only Log() was used, and the fields keep their defaults.
        	if (config == null)
        		return;
            logLevel = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","LogLevel");
            logConsoleFormat = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","LogConsoleFormat");
            logOutputFile = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","LogOutputFile");
            logFileFormat = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","LogFileFormat");
            logFileSize = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","LogFileSize");
            logMaxBackFileNum = config.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","LogMaxBakFileNum");
            
            isMailNotif = config.getAttributeAsBoolean(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","IsMailNotif");
            serverHost = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","ServerHost");
            serverPort = config.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","ServerPort");
            toAddress = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","ToAddress");
            ccAddress = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","CCAddress");
            bccAddress = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","BCCAddress");
            serverUserName = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","ServerUserName");
            serverPassword = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","ServerPassword");
            mailSubject = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","MailSubject");
            mailContent = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.Log","MailContent");
        }
        catch ( ConfigurationException ce )
        {
            ce.printStackTrace();
        }
    }   

    @Override
    public boolean isMail00_Notif() {
		return isMailNotif;
	}

    /**
     * Stores the flag; both sendMail methods send only while it is on.
     */
    @Override
	public void setMail00_Notif(boolean email) throws MBeanConfigException {
		isMailNotif = email;
		config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","IsMailNotif",email);
    	config.save();
	}

    @Override
	public String getMail01_ServerHost() {
		return serverHost;
	}

    @Override
	public void setMail01_ServerHost(String host) throws MBeanConfigException {
		// Mail settings are not part of the log4j properties, so the mail setters persist without
		// calling setProperty.
		serverHost = host;
		config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","ServerHost",host);
    	config.save();
	}
	
    @Override
	public int getMail02_ServerPort() {
		return 25;
	}

    @Override
	public void setMail02_ServerPort(int serverPort) throws MBeanConfigException {
		config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","ServerPort",serverPort);
    	config.save();
	}

    @Override
	public String getMail03_To() {
		return toAddress;
	}

    @Override
	public void setMail03_To(String to) throws MBeanConfigException {
		// sendMail adds this address on its next call, so a change affects only later sends.
		toAddress = to;
		config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","ToAddress",to);
    	config.save();
	}

    @Override
	public String getMail04_CC() {
		return ccAddress;
	}

    @Override
	public void setMail04_CC(String cc) throws MBeanConfigException {
		ccAddress = cc;
		config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","CCAddress",cc);
    	config.save();
	}

    @Override
	public String getMail05_BCC() {
		return bccAddress;
	}

    @Override
	public void setMail05_BCC(String bcc) throws MBeanConfigException {
		bccAddress = bcc;
		config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","BCCAddress",bcc);
    	config.save();
	}

    @Override
	public String getMail06_ServerUserName() {
		return serverUserName;
	}

    @Override
	public void setMail06_ServerUserName(String user) throws MBeanConfigException {
		serverUserName = user;
		config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","ServerUserName",user);
    	config.save();
	}

    /**
     * Reads never return the stored password.
     */
    @Override
	public String getMail07_ServerPassword() {
		return "";
	}

    @Override
	public void setMail07_ServerPassword(String password) throws MBeanConfigException {
		serverPassword = password.trim();
		config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","ServerPassword",password);
    	config.save();
	}
	
    @Override
	public String getMail08_Subject() {
		return mailSubject;
	}

    @Override
	public void setMail08_Subject(String subject) throws MBeanConfigException {
		mailSubject = subject;
		config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","MailSubject",subject);
    	config.save();
	}

    @Override
	public String getMail09_Content() {
		return mailContent;
	}

    @Override
	public void setMail09_Content(String content) throws MBeanConfigException {
		// Used by sendMail() with no argument. sendMail(String) ignores it.
		mailContent = content;
		config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,"com.garridex.calnero.hacluster.Log","MailContent",content);
    	config.save();
	}

}
