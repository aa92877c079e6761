/*
 * Holds the distribute settings in memory and exposes them as JMX attributes, plus start and stop
 * operations for the distribute controller. The constructor calls init, which loads every field
 * from config/distribute.xml through two helpers. After that, each getter returns the cached field
 * and never re-reads the file. Each setter updates the cached field and then writes the value back
 * to the file through one of the helpers. The start and stop operations only check and flip the
 * controller's static started state; they do not touch the cached settings.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.distribute.DistributeController;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

/**
 * Edits the distribute configuration: each setter updates the field and writes the value through
 * either the XML parser or the MBeanConfig for config/distribute.xml.
 */
public class DistributeConfigMBean extends AbstractDynamicMBean {

    /**
     * These fields are filled once by init and changed only by the setters, so an edit made
     * directly to the XML file is not seen until a new instance loads it.
     */
    private String fileName;
    /**
     * Password is declared write-only in the attribute list, so JMX clients can set it but not
     * read it back through the MBean.
     */
    private String password;
    /**
     * Sleep and send times are kept as raw strings: no parsing or range check happens here, and
     * whatever text a client sends is stored and written as given.
     */
    private String sleepTime;
    private String senderTime;
    private String group;
    private String desc;
    private String topicName;
    private String jndi;
    private String trustServer;
    private String queueConnectionFactoryName;
    private String topicConnectionFactoryName;
    private String receiver;
    private String sender;
    /**
     * Both helpers point at the same file, so values written by one are read back through the
     * other in init.
     */
    private MBeanConfig config = new MBeanConfig("config/distribute" +
        ".xml");
    /**
     * The parser gets its target file only inside init via setFile, so its setters depend on the
     * constructor having run init first.
     */
    private DistributedXMLParser parser = new DistributedXMLParser();

    /**
     * Field initializers run before this body, so both config and parser already exist when init
     * uses them. A failure inside init is caught there, so construction still succeeds with some
     * fields left null.
     */
    public DistributeConfigMBean() {
        init();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName( String fileName ) {
        this.fileName = fileName;
        // Setters store the field before writing, so the getter reflects the new value even if the
        // write fails.
        parser.setAttribute("KeyStore", "file", fileName);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword( String password ) {
        this.password = password;
        parser.setAttribute("KeyStore", "password", password);
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime( String sleepTime ) {
        this.sleepTime = sleepTime;
        parser.setAttribute("SleepTime", "internaltime", sleepTime);
    }

    public String getSenderTime() {
        return senderTime;
    }

    public void setSenderTime( String senderTime ) {
        this.senderTime = senderTime;
        parser.setAttribute("SendInterval", "time", senderTime);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup( String group ) {
        this.group = group;
        parser.setAttribute("Group", "name", group);
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc( String desc ) {
        this.desc = desc;
        parser.setAttribute("Group", "desc", desc);
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName( String topicName ) {
        this.topicName = topicName;
        try {
            // Topic name is set for both Sender and Receiver so the two sides use the same
            // destination; a failure is only printed, leaving the field changed.
            config.setAttribute("ReceiveDestination",
                                "Sender", topicName);
            // The two writes are sequential inside one try. If the Sender write throws, the
            // Receiver write is skipped, and the file keeps its old Receiver value while the field
            // holds the new one.
            config.setAttribute("ReceiveDestination",
                                                   "Receiver", topicName);
        }
        catch( Exception ex ) {
            // A write failure is only printed, so the caller sees a successful set even though the
            // file may be unchanged.
            ex.printStackTrace();
        }
    }

    public String getJndi() {
        return jndi;
    }

    public void setJndi( String jndi ) {
        this.jndi = jndi;
        // Jndi is written to the first Sender and first Receiver child, but init reads it back
        // only from the Receiver.
        parser.setAttributeSon("Senders", "Sender", 1, "Jndi", jndi);
        parser.setAttributeSon("Receivers", "Receiver", 1, "Jndi",
                               jndi);
    }

    public String getTrustServer() {
        return trustServer;
    }

    public void setTrustServer( String trustServer ) {
        this.trustServer = trustServer;
        try {
            // The argument order here is attribute then element, the reverse of getAttribute in
            // init.
            config.setAttribute("TrustServer",
                "Distribute", trustServer);
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }
    }

    public String getQueueConnectionFactoryName() {
        return queueConnectionFactoryName;
    }

    public void setQueueConnectionFactoryName( String name ) {
        this.queueConnectionFactoryName = name;
        try {
            // As with the topic name, the Sender value is written first. A failure there leaves
            // the Receiver entry untouched, and the Receiver entry is the only one init reads
            // back.
            config.setAttribute("QueueConnectionFactoryName",
                                "Sender", name);
            config.setAttribute("QueueConnectionFactoryName",
                                                   "Receiver", name);
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }
    }

    public String getTopicConnectionFactoryName() {
        return topicConnectionFactoryName;
    }

    public void setTopicConnectionFactoryName( String name ) {
        this.topicConnectionFactoryName = name;
        try {
            // Same two-step write as the queue factory name: a failure on the first write skips
            // the second, and the exception is only printed.
            config.setAttribute("TopicConnectionFactoryName",
                                "Sender", name);
            config.setAttribute("TopicConnectionFactoryName",
                                                   "Receiver", name);
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver( String receiver ) {
        this.receiver = receiver;

        // Index 1 selects the first Receiver entry, matching the index used when init reads it.
        parser.setAttribute("Receivers", "Receiver", 1, "className",
                            receiver);
    }

    public String getSender() {
        return sender;
    }

    public void setSender( String sender ) {
        this.sender = sender;
        parser.setAttribute("Senders", "Sender", 1, "className",
                            sender);
    }

    /**
     * Calling instance() first makes sure the controller exists before its started flag is read;
     * starting an already running controller throws a localized error.
     */
    public void start() throws Exception {
        DistributeController.instance();
        // The first start call sees started as false and starts the controller; a second start
        // call takes the else branch and throws.
        if( !DistributeController.started ) {
            DistributeController.instance().start();
        }else{
			// The message language comes from the cLang system property, which is read at the
			// moment the exception is built.
			throw new Exception(I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.11",System.getProperty("cLang")));
		}
    }

    /**
     * Stopping a controller that is not running throws rather than doing nothing.
     */
    public void stop() throws Exception {
        DistributeController.instance();
        // This mirrors start: it only shuts down when the controller's static flag reports it
        // running.
        if( DistributeController.started ) {
            DistributeController.instance().shutdown();
        }else{
			throw new Exception(I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.12",System.getProperty("cLang")));
		}
    }

    protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
        // Each attribute name is paired with a get and set method of the same suffix, for example
        // FileName with getFileName and setFileName, so the names here must match those methods.
        // Every attribute is readable and writable except Password, and none uses an is-style
        // getter.
        return new MBeanAttributeInfo[] {
            new MBeanAttributeInfo("FileName",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.13",System.getProperty("cLang")), true,
                                   true, false),
            new MBeanAttributeInfo("Password",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.14",System.getProperty("cLang")), false,
                                   true, false),
            new MBeanAttributeInfo("SleepTime",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.15",System.getProperty("cLang")), true,
                                   true, false),
            new MBeanAttributeInfo("SenderTime",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.16",System.getProperty("cLang")), true,
                                   true, false),
            new MBeanAttributeInfo("Group",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.17",System.getProperty("cLang")), true,
                                   true, false),
            new MBeanAttributeInfo("Desc",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.18",System.getProperty("cLang")), true,
                                   true, false),
            new MBeanAttributeInfo("Jndi",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.19",System.getProperty("cLang")), true,
                                   true, false),
            new MBeanAttributeInfo("Receiver",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.20",System.getProperty("cLang")), true,
                                   true, false),
            new MBeanAttributeInfo("Sender",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.21",System.getProperty("cLang")), true,
                                   true, false),
            new MBeanAttributeInfo("TopicName",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.22",System.getProperty("cLang")), true,
                                   true, false),
            new MBeanAttributeInfo("TrustServer",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.23",System.getProperty("cLang")), true,
                                   true, false),
            new MBeanAttributeInfo("QueueConnectionFactoryName",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.24",System.getProperty("cLang")), true,
                                   true, false),
            new MBeanAttributeInfo("TopicConnectionFactoryName",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.25",System.getProperty("cLang")), true,
                                   true, false),
        };

    }

    /**
     * Like every label here, the description is looked up at call time using the cLang property as
     * the language.
     */
    protected String getMBeanDescription() {
        return I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.26",System.getProperty("cLang"));
    }

    protected MBeanOperationInfo[] createMBeanOperationInfo() {
        // Both operations take no parameters and return void; their names must match the public
        // start and stop methods for the dynamic MBean to invoke them.
        return new MBeanOperationInfo[] {

            new MBeanOperationInfo("start",
                                   I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.27",System.getProperty("cLang")),
                                   new MBeanParameterInfo[] {
                                   },
                                   "void", MBeanOperationInfo.ACTION),

            new MBeanOperationInfo("stop",
                                   I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.28",System.getProperty("cLang")),
                                   new MBeanParameterInfo[] {
            },
            "void", MBeanOperationInfo.ACTION),
        };
    }

    /**
     * The parser file must be set before any read; if any read throws, the remaining fields stay
     * null.
     */
    private void init() {
        try {
            parser.setFile("config/distribute.xml");
            // distribute
            fileName = parser.getAttribute("KeyStore", "file");
            password = parser.getAttribute("KeyStore", "password");
            sleepTime = parser.getAttribute("SleepTime",
                                            "internaltime");
            senderTime = parser.getAttribute("SendInterval",
                                             "time");
            group = parser.getAttribute("Group", "name");
            desc = parser.getAttribute("Group", "desc");
            // The config helper is read with the element name first, while its setter takes the
            // attribute name first.
            trustServer = config.getAttribute("Distribute",
                                              "TrustServer");

            //Receiver
            topicName = config.getAttribute("Receiver",
                                            "ReceiveDestination");
            queueConnectionFactoryName = config.getAttribute(
                "Receiver", "QueueConnectionFactoryName");
            topicConnectionFactoryName = config.getAttribute(
                "Receiver", "TopicConnectionFactoryName");

            receiver = parser.getAttribute("Receivers",
                                           "Receiver", 1, "className");
            // The Sender class name is read from the first Sender entry, the same index setSender
            // writes to.
            sender = parser.getAttribute("Senders", "Sender",
                                         1, "className");
            // The jndi value is read from a child of the first Receiver with getAttributeSon, the
            // read counterpart of the setAttributeSon calls in setJndi.
            jndi = parser.getAttributeSon("Receivers",
                                          "Receiver", 1, "Jndi");
        }
        catch( Exception ex ) {
            // The exception is only printed and not rethrown, so fields assigned after the failing
            // read stay null and their getters return null.
            ex.printStackTrace();
        }

    }
}
