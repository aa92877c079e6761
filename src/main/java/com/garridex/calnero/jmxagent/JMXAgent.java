/*
 * Runs an HTTP management console over a supplied MBean server, built from MX4J's HttpAdaptor and
 * XSLTProcessor, and registers itself as an MBean so the console can view and change its own
 * settings. The constructor first copies settings from the MBeanConfig into fields through
 * loadConfig. It then registers and starts the adaptor, links the XSLT processor to it, and
 * registers this agent. Each setter writes the config store before the field; only setRoot also
 * updates the live processor. Host, port, user and password reach the running adaptor only through
 * restart. The static mserver and strm are assigned by the constructor, so getStartTime and
 * restart depend on an agent having been constructed first.
 */
package com.garridex.calnero.jmxagent;

import I18N.I18NTools;

import com.garridex.calnero.hacluster.MBeanConfig;
import com.garridex.calnero.hacluster.MBeanConfigException;
import com.garridex.calnero.hacluster.StringManager;
import com.garridex.calnero.message.config.ConfigurationException;
import com.garridex.calnero.util.xml.PropertiesSClass;
import mx4j.tools.adaptor.http.HttpAdaptor;
import mx4j.tools.adaptor.http.XSLTProcessor;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

public class JMXAgent implements JMXAgentMBean {
    
    /**
     * Defaults below are kept only when config is null; otherwise loadConfig overwrites each of
     * them.
     */
    private int port = 9001;
    private String root = ".";
    private String clientHost = "0.0.0.0";
    private String user = "system";
    private String password = null;
    
    private String startup = "true";
    private String consoleLog = "true";
    
    /**
     * Static, so the last constructed agent decides which server getStartTime, restart and setRoot
     * talk to.
     */
    public static MBeanServer mserver = null;
    
    private MBeanConfig config = null;
    
    public static String JMXAGENT_DOMAIN_NAME = "jmxagent";
        
    private Category logger = Category.getInstance(getClass().getName());
    public static StringManager strm=null;
    
    public JMXAgent(MBeanServer server,MBeanConfig conf) {
        //国际化
        Locale locale=Locale.getDefault();
        // Assigned before anything else because restart and the startup log line read strm.
        strm=StringManager.getManager("com.garridex.calnero.jmxagent", locale);
        
        mserver = server;
        // The checked JMX exceptions below are printed and swallowed, so a failure part way leaves
        // the later registrations undone while the constructor still returns normally.
        try {
            config = conf;
            
            loadConfig();
            // Password stays null when no config is given; 130 random bits in base 32 give a
            // string of up to 26 characters.
            if (password == null) {
                password = new BigInteger(130, new SecureRandom()).toString(32);
                logger.warn("JMX console password not configured; a random password is in use until one is set.");
            }
            
            HttpAdaptor httpAdaptor = new HttpAdaptor();
            
            ObjectName serverName = new ObjectName(JMXAGENT_DOMAIN_NAME+":name=HttpAdaptor");
            // The adaptor must be registered before its attributes can be set through the server
            // under this name.
            server.registerMBean(httpAdaptor, serverName);
            server.setAttribute(serverName, new Attribute("Host", clientHost));
            server.setAttribute(serverName, new Attribute("Port", new Integer(port)));
            server.setAttribute(serverName, new Attribute("AuthenticationMethod", "basic"));
            // Basic authentication accepts exactly the user and password pair added here.
            server.invoke(serverName, "addAuthorization", new String[]{user,password}, new String[]{"java.lang.String", "java.lang.String"});
            server.invoke(serverName, "start", null, null);
            
            XSLTProcessor xsltProcess = new XSLTProcessor();
            ObjectName processorName = new ObjectName(JMXAGENT_DOMAIN_NAME+":name=XSLTProcessor");
            server.registerMBean(xsltProcess, processorName);
            server.setAttribute(processorName, new Attribute("File", root));
            // The processor is linked after the adaptor has already started, so pages are rendered
            // with it only from this point.
            server.setAttribute(serverName, new Attribute("ProcessorName", processorName));
            
            ObjectName agentName = new ObjectName(JMXAGENT_DOMAIN_NAME+":name=JMXAgent");
            // Registered last, so the agent's MBean exists only if every adaptor and processor
            // step succeeded.
            server.registerMBean(this, agentName);
            String localIp = "localhost";
            try {
                 PropertiesSClass pFile = PropertiesSClass.getInstance("dbrmi.xml");
                 String rmi= pFile.getProperties("bind");
                 // host part of the RMI bind URL, between "://" and the port
                 localIp = rmi.substring(rmi.indexOf(":") + 3,rmi.lastIndexOf(":"));
            }catch(Exception ex){
                Logger.getLogger(JMXAgent.class).warn(getClass().getName() + ex.getMessage());                
            }
            
            // The URL shown uses the RMI host, not clientHost, and the same text is also written
            // to standard output.
            logger.info(strm.getString("JMXAgent.startup") +I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.17")+"http://"+localIp+":"+port+I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.18"));
            System.out.println(strm.getString("JMXAgent.startup") +I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.17")+"http://"+localIp+":"+port+I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.18"));
        }
        catch (MalformedObjectNameException mone) {
            mone.printStackTrace();
        }
        catch (InstanceAlreadyExistsException iaee) {
            iaee.printStackTrace();
        }
        catch (MBeanRegistrationException mbre) {
            mbre.printStackTrace();
        }
        catch (NotCompliantMBeanException ncmbe) {
            ncmbe.printStackTrace();
        }
        catch (InstanceNotFoundException infe) {
            infe.printStackTrace();
        }
        catch (AttributeNotFoundException anfe) {
            anfe.printStackTrace();
        }
        catch (InvalidAttributeValueException iave) {
            iave.printStackTrace();
        }
        catch (MBeanException mbe) {
            mbe.printStackTrace();
        }
        catch (ReflectionException re) {
            re.printStackTrace();
        }
        
    }
    
    /**
     * Fills every setting from config in one pass; a null config leaves all defaults in place.
     */
    private void loadConfig() {
        try {
            if (config == null) {
                return;
            }
            
            port = config.getAttributeAsInt(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.jmxagent.JMXAgent", "Port");
            root = config.getAttributeAsString(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.jmxagent.JMXAgent", "Root");
            clientHost = config.getAttributeAsString(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.jmxagent.JMXAgent", "ClientHost");
            user = config.getAttributeAsString(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.jmxagent.JMXAgent", "User");
            password = config.getAttributeAsString(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.jmxagent.JMXAgent", "Password");
            
            // These two flags come from the controller's entry rather than the agent's and are
            // kept as "true" or "false" strings.
            startup = String.valueOf(config.getAttributeAsBoolean(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.management.JMXAgentController", "StartUp"));
            consoleLog = String.valueOf(config.getAttributeAsBoolean(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.management.JMXAgentController", "ConsoleLog"));
            
        } catch(ConfigurationException ce) {
            ce.printStackTrace();
            // Unlike the JMX errors, this unchecked exception is not caught by the constructor and
            // so aborts construction.
            throw new IllegalStateException("JMXAgent configuration could not be read", ce);
        }
    }
    
    public int getPort() {
        return port;
    }
    
    /**
     * Needs a non-null config; the new port affects the adaptor only after restart.
     */
    public void setPort(int port) throws MBeanConfigException {
        config.setAttribute(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.jmxagent.JMXAgent", "Port", port);
        this.port = port;
    }
    
    public String getRoot() {
        return root;
    }
    
    /**
     * The live processor is changed first, so a failure there leaves config and field untouched,
     * while a failure in the config write leaves the processor already changed.
     */
    public void setRoot(String root) throws Exception {
        ObjectName processorName = new ObjectName(JMXAGENT_DOMAIN_NAME+":name=XSLTProcessor");
        mserver.setAttribute(processorName, new Attribute("File", root));
        
        config.setAttribute(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.jmxagent.JMXAgent", "Root", root);
        this.root = root;
    }
    
    public String getClientHost() {
        return clientHost;
    }
    
    public void setClientHost(String clientHost) throws Exception {
        config.setAttribute(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.jmxagent.JMXAgent", "ClientHost", clientHost);
        this.clientHost = clientHost;
    }
    
    public String getUser() {
        return user;
    }
    
    public void setUser(String user) throws MBeanConfigException {
        config.setAttribute(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.jmxagent.JMXAgent", "User", user);
        this.user = user;
    }
    
    public String getPassword() {
        return password;
    }
    
    public void setPassword(String password) throws MBeanConfigException {
        config.setAttribute(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.jmxagent.JMXAgent", "Password", password);
        this.password = password;
    }
    
    /**
     * Null when no agent has set mserver; otherwise the adaptor's StartDate is formatted as
     * year-month-day hour:minute:second in the default time zone.
     */
    public String getStartTime() throws Exception {
        if (mserver == null) {
            return null;
        }
        
        ObjectName serverName = new ObjectName(JMXAGENT_DOMAIN_NAME+":name=HttpAdaptor");
        Date date = (Date) mserver.getAttribute(serverName, "StartDate");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
    
    /**
     * Stop, reapply host, port and credentials, then start, so changes made through the setters
     * take effect; Root is not reapplied because setRoot already updated the processor.
     */
    public void restart() throws Exception {
        if (mserver == null) {
            return;
        }
        
        try {
            logger.info(strm.getString("JMXAgent.restarting"));
            ObjectName serverName = new ObjectName(JMXAGENT_DOMAIN_NAME+":name=HttpAdaptor");
            mserver.invoke(serverName, "stop", null, null);
            mserver.setAttribute(serverName, new Attribute("Host", clientHost));
            mserver.setAttribute(serverName, new Attribute("Port", new Integer(port)));
            mserver.invoke(serverName, "addAuthorization", new String[]{user,password}, new String[]{"java.lang.String", "java.lang.String"});
            mserver.invoke(serverName, "start", null, null);
            
            logger.info(strm.getString("JMXAgent.restartOK"));
        } catch (Exception e) {
            logger.error(strm.getString("JMXAgent.restart_error"));
            e.printStackTrace();
            // Rethrown after logging so the console caller sees the failure.
            throw e;
        }
    }
    
    /**
     * Terminates the whole JVM with exit status 1; nothing after this call runs.
     */
    public void shutdown(){
        logger.info("SynchroBPM server shutdown by Console.");
        System.exit(1);
    }
    
    /**
     * Getter for property consoleLog.
     * @return Value of property consoleLog.
     */
    public String getConsoleLog() {
        return consoleLog;
    }
    
    /**
     * Setter for property consoleLog.
     * @param consoleLog New value of property consoleLog.
     */
    public void setConsoleLog(String consoleLog) throws MBeanConfigException {
        // The field keeps the raw string, but the config stores Boolean.valueOf of it, so any
        // value other than "true" in any letter case is saved as false.
        this.consoleLog = consoleLog;
		boolean bconsoleLog = Boolean.valueOf(consoleLog).booleanValue();
        config.setAttribute(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.management.JMXAgentController", "ConsoleLog", bconsoleLog);
    }
    
    /**
     * Getter for property startup.
     * @return Value of property startup.
     */
    public String getStartup() {
        return startup;
    }
    
    /**
     * Setter for property startup.
     * @param startup New value of property startup.
     */
    public void setStartup(String startup) throws MBeanConfigException {
        // Same as setConsoleLog: the field is updated before the config write, so a failed write
        // still leaves the new string in place.
        this.startup = startup;
		boolean bstartup = Boolean.valueOf(startup).booleanValue();
        config.setAttribute(JMXAGENT_DOMAIN_NAME, "com.garridex.calnero.management.JMXAgentController", "StartUp", bstartup);
    }
    
}
