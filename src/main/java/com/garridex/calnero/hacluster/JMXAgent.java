package com.garridex.calnero.hacluster;

import I18N.I18NTools;

import com.garridex.calnero.message.config.ConfigurationException;
import mx4j.tools.adaptor.http.HttpAdaptor;
import mx4j.tools.adaptor.http.XSLTProcessor;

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

/**
 * JMXAgent class allows remote administration and monitoring of various parts
 * of SynchroBPM running under this JMXAgent. Once started, you will be able 
 * to access the SynchroBPM administration console suite on this port.
 * 
 */
public class JMXAgent implements JMXAgentMBean {
    private int port = 9001;
    private String root = ".";
    private String clientHost = "0.0.0.0";
    private String user = "system";
    private String password = "PASSWORD_PLACEHOLDER";
    private String startup = "true";
    private String consoleLog = "true";
    private MBeanServer mserver = null;
    private MBeanConfig config = null;
    public static String JMXAGENT_DOMAIN_NAME = "jmxagent";
    private Category logger = Category.getInstance(getClass().getName());
    public static StringManager strm = null;
    /**
     * Public constructor.
     * @param server the reference of the MBeanServer instance.
     * @param conf the reference of the MBeanConfig instance.
     */
    public JMXAgent(MBeanServer server, MBeanConfig conf) {
        Locale locale = Locale.getDefault();
        strm = StringManager.getManager(
                "com.garridex.calnero.jmxagent", locale);
        mserver = server;
        try {
            config = conf;
            // Configuration is read before the adaptor is set up, so the configured host, port and
            // credentials replace the field defaults; with a null config the defaults are kept.
            this.loadConfig();
            HttpAdaptor httpAdaptor = new HttpAdaptor();
            ObjectName serverName = new ObjectName(JMXAGENT_DOMAIN_NAME + 
                    ":name=HttpAdaptor");
            // The adaptor must be registered before its attributes are set and its operations
            // invoked through the server by this name.
            server.registerMBean(httpAdaptor, serverName);
            server.setAttribute(serverName, new Attribute("Host", clientHost));
            server.setAttribute(serverName, new Attribute("Port",
                    new Integer(port)));
            server.setAttribute(serverName, new Attribute(
                    "AuthenticationMethod", "basic"));
            server.invoke(serverName, "addAuthorization", new String[] {user,
                            password }, new String[] { "java.lang.String",
                            "java.lang.String" });
            // The adaptor starts before the XSLT processor is attached; ProcessorName is set after
            // it is already running.
            server.invoke(serverName, "start", null, null);
            XSLTProcessor xsltProcess = new XSLTProcessor();
            ObjectName processorName = new ObjectName(JMXAGENT_DOMAIN_NAME 
                    + ":name=XSLTProcessor");
            server.registerMBean(xsltProcess, processorName);
            server.setAttribute(processorName, new Attribute("File", root));
            server.setAttribute(serverName, new Attribute("ProcessorName",
                    processorName));
            ObjectName agentName = new ObjectName(JMXAGENT_DOMAIN_NAME 
                    + ":name=JMXAgent");
            // Registered last, so if any earlier step throws, this agent is not exposed as an
            // MBean.
            server.registerMBean(this, agentName);
            String localIp = "localhost";
            try {
            	// take the host part of the RMI bind URL
            	PropertiesSClass pFile = PropertiesSClass
	            		.getInstance("dbrmi.xml");
				String rmi = pFile.getProperties("bind");
				localIp = rmi.substring(rmi.indexOf(":") + 3, rmi.lastIndexOf(":"));
            } catch (Exception ex) {
            	logger.warn(ex.getClass() + " " + ex.getMessage());
            }
            
            logger.info(strm.getString("JMXAgent.startup") + I18NTools.getString(
            		"com.garridex.calnero.jmxagent", "I18N.17") + "http://"
            		+ localIp + ":" + port + I18NTools.getString(
            				"com.garridex.calnero.jmxagent", "I18N.18"));
            System.out.println(strm.getString("JMXAgent.startup") + I18NTools.getString(
            		"com.garridex.calnero.jmxagent", "I18N.17") + "http://"
            		+ localIp + ":" + port + I18NTools.getString(
            				"com.garridex.calnero.jmxagent", "I18N.18"));
        } catch (MalformedObjectNameException mone) {
            // Each JMX failure is printed and construction continues, so the object can exist with
            // the adaptor only partly set up.
            mone.printStackTrace();
        } catch (InstanceAlreadyExistsException iaee) {
            iaee.printStackTrace();
        } catch (MBeanRegistrationException mbre) {
            mbre.printStackTrace();
        } catch (NotCompliantMBeanException ncmbe) {
            ncmbe.printStackTrace();
        } catch (InstanceNotFoundException infe) {
            infe.printStackTrace();
        } catch (AttributeNotFoundException anfe) {
            anfe.printStackTrace();
        } catch (InvalidAttributeValueException iave) {
            iave.printStackTrace();
        } catch (MBeanException mbe) {
            mbe.printStackTrace();
        } catch (ReflectionException re) {
            re.printStackTrace();
        }
    }

	private void loadConfig() {
		try {
			// A null configuration leaves every field at its default.
			if (config == null) {
				return;
			}
			port = config.getAttributeAsInt(
					JMXAGENT_DOMAIN_NAME,
					"com.garridex.calnero.jmxagent.JMXAgent", "Port");
			root = config.getAttributeAsString(
					JMXAGENT_DOMAIN_NAME,
					"com.garridex.calnero.jmxagent.JMXAgent", "Root");
			clientHost = config.getAttributeAsString(
					JMXAGENT_DOMAIN_NAME,
					"com.garridex.calnero.jmxagent.JMXAgent", "ClientHost");
			user = config.getAttributeAsString(
					JMXAGENT_DOMAIN_NAME,
					"com.garridex.calnero.jmxagent.JMXAgent", "User");
			password = config.getAttributeAsString(
					JMXAGENT_DOMAIN_NAME,
					"com.garridex.calnero.jmxagent.JMXAgent", "Password");
			// Read from the JMXAgentController entry rather than the JMXAgent entry, and kept as
			// the string form of the boolean.
			startup = String.valueOf(config.getAttributeAsBoolean(
					JMXAGENT_DOMAIN_NAME,
					"com.garridex.calnero.management.JMXAgentController", "StartUp"));
			consoleLog = String.valueOf(config.getAttributeAsBoolean(
					JMXAGENT_DOMAIN_NAME,
					"com.garridex.calnero.management.JMXAgentController", "ConsoleLog"));
		} catch (ConfigurationException ce) {
			// One failed read stops the rest and ends construction before the adaptor is set up.
			ce.printStackTrace();
			throw new IllegalStateException("JMXAgent configuration could not be read", ce);
		}
	}
    
    /**
     * Gets the port number to which this Management JMX agent will be listening 
     * for incoming messages.
     * @return int Port number that this Management JMX agent uses.
     */
	@Override
	public int getPort() {
		return port;
	}

	/**
     * Sets the port number to which this Management JMX agent will be listening 
     * for incoming messages.
     * @param port Port number that this Management JMX agent will use
     *             for listening on.
     */
	@Override
	public void setPort(int port) throws MBeanConfigException {
		// Only the configuration and the field change; the running adaptor keeps its port until
		// restart(). The value is not saved to the file here.
		this.config.setAttribute(
				JMXAGENT_DOMAIN_NAME,
				"com.garridex.calnero.jmxagent.JMXAgent", "Port", port);
		this.port = port;
	}

	/**
     * Gets the available directory that the web browser is to refer 
     * to run this Management JMX agent.
     * @return The available directory that the web browser is to refer 
     *         to get monitoring information for this Management JMX agent.
     */
	public String getRoot() {
		return root;
	}

	/**
     * Set the available directory that the web browser is to refer 
     * to run this Management JMX agent.
     * @param root The available directory that the web browser is to refer 
     *             to get monitoring information for this Management JMX agent.
     */
	public void setRoot(String root) throws Exception {
		ObjectName processorName = new ObjectName(JMXAGENT_DOMAIN_NAME 
				+ ":name=XSLTProcessor");
		// The running XSLT processor is updated first, so a failure there leaves the configuration
		// and field unchanged.
		mserver.setAttribute(processorName, new Attribute("File", root));
		config.setAttribute(
				JMXAGENT_DOMAIN_NAME,
				"com.garridex.calnero.jmxagent.JMXAgent", "Root", root);
		this.root = root;
	}

	/**
     * Gets the hostname or IP address from which this Management JMX agent
     * is allowed remote access from.
     * @return The hostname or IP address from which this Management JMX agent
     *         is allowed to access from.
     */
	public String getClientHost() {
		return clientHost;
	}

	/**
     * Sets the hostname or IP address from which this Management JMX agent
     * allows remote access from.
     * @param clientHost This could be either hostname or IP address
     *                               from which remote access is allowed.
     */
	public void setClientHost(String clientHost) throws Exception {
		// Takes effect on the adaptor only after restart().
		config.setAttribute(
				JMXAGENT_DOMAIN_NAME,
				"com.garridex.calnero.jmxagent.JMXAgent", "ClientHost",
				clientHost);
		this.clientHost = clientHost;
	}

	/**
     * Gets the user name used to connect to this Management JMX agent
     * with. 
     * All visitors to this Management JMX agent will have to supply the same 
     * user name in order to pass the authentication. This attribute 
     * is to specify what this user name is.
     * @return The user name string.
     */
	@Override
	public String getUser() {
		return user;
	}

	/**
     * Sets the user name used to connect to this Management JMX agent
     * with. 
     * All visitors to this Management JMX agent will have to supply the same 
     * user name in order to pass the authentication. This attribute 
     * is to specify what this user name is.
     * @param user The user name string.
     */
	@Override
	public void setUser(String user) throws MBeanConfigException {
		// The running adaptor keeps its old authorization until restart() adds the new pair.
		config.setAttribute(
				JMXAGENT_DOMAIN_NAME,
				"com.garridex.calnero.jmxagent.JMXAgent", "User", user);
		this.user = user;
	}

	/**
     * Gets the password used to connect to this Management JMX agent
     * with. 
     * All visitors to this Management JMX agent will have to supply the same 
     * password in order to pass the authentication. This attribute 
     * is to specify what this password is.
     * @return The user password string.
     */
	@Override
	public String getPassword() {
		return password;
	}

	/**
     * Sets the password used to connect to this Management JMX agent
     * with. 
     * All visitors to this Management JMX agent will have to supply the same 
     * password in order to pass the authentication. This attribute 
     * is to specify what this password is.
     * @param password The user password string.
     */
	@Override
	public void setPassword(String password) throws MBeanConfigException {
		config.setAttribute(
				JMXAGENT_DOMAIN_NAME,
				"com.garridex.calnero.jmxagent.JMXAgent", "Password", password);
		this.password = password;
	}

	/**
     * Gets the time that this Management JMX agent has originally started.
     * @return String representation of the time.
     * @throws Exception if there is a problem with creating the naming object
     *         for the http adapter.
     */
	@Override
	public String getStartTime() throws Exception {
		if (mserver == null) {
			return null;
		}
		ObjectName serverName = new ObjectName(JMXAGENT_DOMAIN_NAME + 
				":name=HttpAdaptor");
		// StartDate is read from the adaptor, so this reflects the last start, including one done
		// by restart().
		Date date = (Date) mserver.getAttribute(serverName, "StartDate");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
     * Restarts this Management JMX agent. This could come in very handy 
     * when user wants to re-start the Management JMX agent without having to physically shut 
     * down and then restart it.
     */
	@Override
	public void restart() throws Exception {
		if (mserver == null) {
			return;
		}
		try {
			logger.info(strm.getString("JMXAgent.restarting"));
			ObjectName serverName = new ObjectName(JMXAGENT_DOMAIN_NAME
					+ ":name=HttpAdaptor");
			// The adaptor is stopped before host and port are changed and started again at the
			// end; a failure in between leaves it stopped.
			mserver.invoke(serverName, "stop", null, null);
			mserver.setAttribute(serverName, new Attribute("Host", clientHost));
			mserver.setAttribute(serverName, new Attribute("Port",
					new Integer(port)));
			// The current user and password are added on each restart; earlier pairs are not
			// removed here.
			mserver.invoke(serverName, "addAuthorization", new String[] {
					user, password }, new String[] { "java.lang.String",
					"java.lang.String" });
			mserver.invoke(serverName, "start", null, null);
			logger.info(strm.getString("JMXAgent.restartOK"));
		} catch (Exception e) {
			logger.error(strm.getString("JMXAgent.restart_error"));
			e.printStackTrace();
			// Rethrown after logging so the JMX caller sees the failure.
			throw e;
		}
	}

	/**
     * Shut down SynchroBPM server from the JMX console.
     */
	@Override
	public void shutdown() {
		logger.info("SynchroBPM server shutdown by Console.");
		// Ends the whole JVM with status 1.
		System.exit(1);
	}
}
