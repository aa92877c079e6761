/*
 * Runs a configured set of external processes for a two-node cluster, exposes their settings and
 * controls as a JMX dynamic MBean, and moves them between nodes on switchover. loadConfig reads
 * the scalar settings and up to 64 "Process<k>_<suffix>" entries from the cluster configuration
 * into the static processes array, and at the same time fills the attributename list that backs
 * every MBeanInfo. Attribute reads go straight to the configuration, while attribute writes update
 * the configuration and then the in-memory field or process entry. The startAll, stopAll and
 * switchover operations reach this object through invoke by reflection. switchover and
 * switchServer flip the primary node, then stop or restart the processes and set the cluster and
 * node states.
 */
package com.garridex.calnero.hacluster;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.message.config.ConfigurationException;
import mx4j.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeErrorException;
import javax.management.RuntimeMBeanException;

import org.apache.log4j.Category;

/**
 * Implements DynamicMBean by hand: metadata is rebuilt on each request, and attribute and
 * operation lookups search that fresh metadata linearly by name.
 */
public class ProcessMonitor implements DynamicMBean {

    /**
     * Holds only the latest MBeanInfo snapshot; getMBeanInfo overwrites it on every call.
     */
    private MBeanInfo m_info;
    /**
     * Target of reflective operation calls; while it is null, the protected invoke calls methods
     * on this monitor itself.
     */
    private Object m_resource;
    /**
     * Number of process slots: loadConfig probes indexes 0 to 63, and the processes array is
     * allocated with this length.
     */
    private static int max_length = 64;
    /**
     * OS name captured when the instance is built; stopProcess uses it to choose between the
     * Windows and the non-Windows shutdown command.
     */
    private String os = System.getProperty("os.name");

    /**
     * Static, so it is shared by every instance and by getAllStartupTime. Slot k holds the
     * Process<k> entry from configuration until stopAll replaces the array with its sorted copy.
     */
    private static MonitoredProcess[] processes = null;
    /**
     * Program that exitCommand runs after stopAll, on Windows only.
     */
    private String exitcommand_Windows = "ExitCommand.exe";
    /**
     * Attribute descriptors in registration order. createMBeanAttributeInfo copies this list, so
     * an attribute is visible to, readable and writable by JMX clients only after loadConfig has
     * added it here.
     */
    private Vector attributename = new Vector();
    /**
     * Each row is an attribute suffix, its JMX type name and a localized description. A row's
     * position is the case number readProcessFromConfig switches on, so moving a row changes which
     * MonitoredProcess field receives its value. Rows 15 and 16 hit the default case and are only
     * registered as attributes.
     */
    private String[][] postfix = {
        {"Order", "int", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.136", System.getProperty("cLang"))},
        {"Name", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.137", System.getProperty("cLang"))},
        {"StartupCommandDos", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.138", System.getProperty("cLang")) + "(Windows)"},
        {"StartupCommandNotDos", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.138", System.getProperty("cLang")) + "(" + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.139", System.getProperty("cLang")) + "Windows)"},
        {"Env", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.140", System.getProperty("cLang"))},
        {"WorkDirDos", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.141", System.getProperty("cLang")) + "(Windows)"},
        {"WorkDirNotDos", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.141", System.getProperty("cLang")) + "(" + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.139", System.getProperty("cLang")) + "Windows)"},
        {"ShutdownCommandDos", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.142", System.getProperty("cLang")) + "(Windows)"},
        {"ShutdownCommandNotDos", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.142", System.getProperty("cLang")) + "(" + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.139", System.getProperty("cLang")) + "Windows)"},
        {"StartupTime", "int", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.143", System.getProperty("cLang")) + "(" + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.93", System.getProperty("cLang")) + ")"},
        {"StartupFlag", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.144", System.getProperty("cLang"))},
        {"OutToFile", "boolean", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.145", System.getProperty("cLang"))},
        {"OutFilePathDos", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.146", System.getProperty("cLang")) + "(Windows)"},
        {"OutFilePathNotDos", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.146", System.getProperty("cLang")) + "(" + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.139", System.getProperty("cLang")) + "Windows)"},
        {"OutToConsole", "boolean", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.147", System.getProperty("cLang"))},
        {"copydataDos", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.148", System.getProperty("cLang")) + "(Windows)"},
        {"copydataNotDos", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.148", System.getProperty("cLang")) + "(" + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.139", System.getProperty("cLang")) + "Windows)"}
    };
    /**
     * Static, set by loadConfig, by setAttributeValue and by setRetryTimes.
     */
    private static int RetryTimes;
    /**
     * Read from configuration; getCopyInterval returns it widened to long.
     */
    private int CopyInterval;
    private String SharingDataDos;
    private String SharingDataNotDos;
    private boolean DbRmi;
    private boolean FlowServer;
    Timer timer = null;
    /**
     * When 0, switchover and switchServer send the switchover action signal to the peer node; any
     * other value set through setstarttype skips that send.
     */
    private int starttype = 0;
    /**
     * Static copy of this node's primary role, refreshed by the constructor, by changeConf and by
     * both switch methods.
     */
    private static boolean isMasterNode;
    private static int nodeNo;
    private MBeanConfig mconfig = null;
            
    private Category logger = Category.getInstance(getClass().getName());
    /**
     * Static, so each new instance overwrites the cluster reference used by all of them.
     */
    private static HACluster hacluster = null;
    /**
     * Public static message bundle; like hacluster, it is replaced each time an instance is
     * constructed.
     */
    public static StringManager strm = null;
    /**
     * Minimum time in milliseconds that startProcess waits for a startup flag; a larger
     * per-process startupTime replaces it.
     */
    protected static int DEFAULT_STARTUPTIME = 60000;
    private String exceptionStandard;
    /**
     * Checker thread started by startAll on the primary node; stopAll signals it through its
     * bSwithch field.
     */
    public ExceptionCheck ec;

    /**
     * The cluster reference and its config must be stored before loadConfig, which reads
     * hacluster.configfile. A failure to read the role or the node number is only logged, so the
     * static fields keep whatever values they held before.
     */
    public ProcessMonitor(HACluster hacluster) throws ReadConfigException {
        this.hacluster = hacluster;
        this.mconfig = hacluster.config;
        Locale locale = Locale.getDefault();
        // Messages use the JVM default locale, whereas attribute and operation descriptions use
        // the cLang system property.
        this.strm = StringManager.getManager("com.garridex.calnero.hacluster", locale);
        try {
            isMasterNode = hacluster.isPrimaryNode();
            nodeNo = hacluster.getNodeNo();
        } catch (HAClusterMBeanException e) {
            logger.error(Tool.getExceptionInfo(e));
        }
        loadConfig();
    }

    /**
     * Rebuilds this monitor's view of hacluster.configfile. A ConfigurationException part way
     * through the scalar settings is logged: settings read before it take their new values, and
     * later ones keep their old ones. SharingData, DbRmi and FlowServer are loaded into fields but
     * not added to the attribute list, so they can be set through setAttribute only if registered
     * elsewhere.
     */
    public void loadConfig() throws ReadConfigException {
        mconfig = new MBeanConfig(hacluster.configfile);
        try {
            this.RetryTimes = mconfig.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", "RetryTimes");
            this.CopyInterval = mconfig.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", "CopyInterval");
            this.SharingDataDos = mconfig.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", "SharingDataDos");
            this.SharingDataNotDos = mconfig.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", "SharingDataNotDos");
            this.DbRmi = mconfig.getAttributeAsBoolean(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", "DbRmi");
            this.FlowServer = mconfig.getAttributeAsBoolean(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", "FlowServer");
            this.exceptionStandard = mconfig.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME,
            "com.garridex.calnero.hacluster.ProcessMonitor", "exceptionStandard");
        } catch (ConfigurationException e) {
            logger.error(Tool.getExceptionInfo(e));
        }
        
        // Uses a fresh vector so repeated calls do not duplicate descriptors. The processes array
        // is not cleared, so slot objects from an earlier load are reused and overwritten field by
        // field.
        attributename = new Vector();
        attributename.addElement(new MBeanAttributeInfo("RetryTimes", "int", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.149", System.getProperty("cLang")), true, true, false));
        attributename.addElement(new MBeanAttributeInfo("CopyInterval", "int", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.151", System.getProperty("cLang")) + "(" + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.93", System.getProperty("cLang")) + ")", true, true, false));
        // Probes every slot from 0 to 63. A slot with no entries returns 0 and the loop goes on,
        // so gaps in the numbering are allowed. A return of -1 (configuration error) ends
        // loadConfig here, and exceptionStandard is then left out of the attribute list.
        for (int k = 0; k < max_length; k++) {
            int arrayRight = readProcessFromConfig(k);
            if (arrayRight == -1) {
                return;
            }
        }
        attributename.addElement(new MBeanAttributeInfo("exceptionStandard", "java.lang.String", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.103", System.getProperty("cLang")), true, true, false));
    }

    /**
     * Reads the attributes of Process<k> in postfix row order, registers each one found as a
     * read/write attribute and stores it in processes[k]. It returns 0 at the first missing (null)
     * value, so an entry without Order registers nothing, while an entry missing only StartupFlag
     * keeps rows 0 to 9 registered and skips the rest. It returns -1 on a configuration error and
     * 1 when all 17 rows were read.
     */
    private int readProcessFromConfig(int k) {
        Object result = new Object();
        for (int i = 0; i < postfix.length; i++) {
            try {
                result = mconfig.getAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", "Process" + k + "_" + postfix[i][0]);
            } catch (ConfigurationException e) {
                logger.error(Tool.getExceptionInfo(e));
                return -1;
            }
            if (result == null) {
                return 0;
            }
            // The array and the slot object are created lazily, only once some value for the slot
            // exists.
            if (processes == null) {
                processes = new MonitoredProcess[max_length];
            }
            if (processes[k] == null) {
                processes[k] = new MonitoredProcess();
            }
            // Registered before the switch, so rows that the switch ignores still appear as
            // attributes.
            attributename.addElement(new MBeanAttributeInfo("Process" + k + "_" + postfix[i][0], postfix[i][1], postfix[i][2], true, true, false));
            switch (i) {
                case 0:
                    // The casts rely on the configuration returning Integer or Boolean for the int
                    // and boolean rows; any other type throws ClassCastException out of
                    // loadConfig.
                    processes[k].startupOrder = ((Integer) result).intValue();
                    break;
                case 1:
                    processes[k].name = (String) result;
                    break;
                case 2:
                    // Commands are split on single spaces with split below, so "run.sh -a  b"
                    // becomes ["run.sh", "-a", "", "b"]; quotes have no special meaning.
                    processes[k].startupCommandDos = split((String) result, " ");
                    break;
                case 3:
                    processes[k].startupCommandNotDos = split((String) result, " ");
                    break;
                case 4:
                    // An empty string means "not set" and is stored as null, here and for the
                    // other optional fields. Otherwise entries are split on ';', so "A=1;B=2"
                    // gives ["A=1", "B=2"].
                    if ("".equals(result)) {
                        processes[k].envp = null;
                    } else {
                        processes[k].envp = split((String) result, ";");
                    }
                    break;
                case 5:
                    if ("".equals(result)) {
                        processes[k].workdirDos = null;
                    } else {
                        processes[k].workdirDos = (String) result;
                    }
                    break;
                case 6:
                    if ("".equals(result)) {
                        processes[k].workdirNotDos = null;
                    } else {
                        processes[k].workdirNotDos = (String) result;
                    }
                    break;
                case 7:
                    // A null shutdown command makes stopProcess clear the running flag without
                    // launching a shutdown thread.
                    if ("".equals(result)) {
                        processes[k].shutdownCommandDos = null;
                    } else {
                        processes[k].shutdownCommandDos = split((String) result, " ");
                    }
                    break;
                case 8:
                    if ("".equals(result)) {
                        processes[k].shutdownCommandNotDos = null;
                    } else {
                        processes[k].shutdownCommandNotDos = split((String) result, " ");
                    }
                    break;
                case 9:
                    processes[k].startupTime = ((Integer) result).intValue();
                    break;
                case 10:
                    if ("".equals(result)) {
                        processes[k].startupFlag = null;
                    } else {
                        processes[k].startupFlag = (String) result;
                    }
                    break;
                case 11:
                    processes[k].OutToFile = ((Boolean) result).booleanValue();
                    break;
                case 12:
                    processes[k].OutFilePathDos = (String) result;
                    break;
                case 13:
                    processes[k].OutFilePathNotDos = (String) result;
                    break;
                case 14:
                    processes[k].OutToConsole = ((Boolean) result).booleanValue();
                    break;
                default:
                    break;
            }
        }
        return 1;
    }

    /**
     * Builds a fresh MBeanInfo and accepts the name only if the last loadConfig registered it. The
     * value comes from the configuration, not from the in-memory fields, and is returned as a
     * String, so an int attribute holding 3 reads as "3". A null name or an unknown name throws
     * AttributeNotFoundException.
     */
    @Override
    public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
        if (attribute == null) {
            throw new AttributeNotFoundException("Attribute " + attribute + " not found");
        }

        MBeanInfo info = getMBeanInfo();
        MBeanAttributeInfo[] attrs = info.getAttributes();
        if ((attrs == null) || (attrs.length == 0)) {
            throw new AttributeNotFoundException("No attributes defined for this MBean");
        }

        MBeanAttributeInfo attr = null;
        for (int i = 0; i < attrs.length; ++i) {
            attr = attrs[i];
            if ((attr == null) || (!attribute.equals(attr.getName()))) {
                continue;
            }
            if (!attr.isReadable()) {
                throw new ReflectionException(new NoSuchMethodException("No getter defined for attribute: " + attribute));
            }
            // Returns null when the configuration has no value or reading it fails;
            // getAttributeValue logs the failure.
            return getAttributeValue(attribute);
        }
        throw new AttributeNotFoundException("Attribute " + attribute + " not found");
    }

    /**
     * Best effort: each name goes through getAttribute, and a failing name is logged and left out,
     * so the list can be shorter than the request and does not say which names failed.
     */
    @Override
    public AttributeList getAttributes(String[] attributes) {
        AttributeList list = new AttributeList();
        if (attributes != null) {
            for (int i = 0; i < attributes.length; i++) {
                String attribute = attributes[i];
                try {
                    Object result = getAttribute(attribute);
                    list.add(new Attribute(attribute, result));
                } catch (AttributeNotFoundException ignored) {
                    logger.warn(ignored.getMessage());
                } catch (MBeanException ignored) {
                    logger.warn(ignored.getMessage());
                } catch (ReflectionException ignored) {
                    logger.warn(ignored.getMessage());
                }
            }
        }
        return list;
    }

    /**
     * Rebuilt on every call, so the operation list follows the current cluster state and the
     * attribute list follows the latest loadConfig.
     */
    @Override
    public synchronized MBeanInfo getMBeanInfo() {
        m_info = createMBeanInfo();
        return m_info;
    }

    /**
     * Finds an operation by name and exact parameter type names in the current MBeanInfo, then
     * calls the matching public method by reflection. Null arguments or signature count as empty,
     * so invoke("stopAll", null, null) matches the zero-parameter stopAll. An operation hidden for
     * the current cluster state is rejected with a ReflectionException wrapping
     * NoSuchMethodException.
     */
    @Override
    public Object invoke(String method, Object[] arguments, String[] params) throws MBeanException, ReflectionException {
        if (method == null) {
            throw new IllegalArgumentException("Method name cannot be null");
        }

        if (arguments == null) {
            arguments = new Object[0];
        }
        if (params == null) {
            params = new String[0];
        }

        MBeanInfo info = getMBeanInfo();
        MBeanOperationInfo[] opers = info.getOperations();
        if ((opers == null) || (opers.length == 0)) {
            throw new ReflectionException(new NoSuchMethodException("No operations defined for this MBean"));
        }

        MBeanOperationInfo oper = null;
        MBeanParameterInfo[] parameters = null;
        for (int i = 0; i < opers.length; ++i) {
            oper = opers[i];
            if ((oper == null) || (!method.equals(oper.getName()))) {
                continue;
            }
            parameters = oper.getSignature();
            // Entries with the same name but a different parameter count are skipped before their
            // types are compared.
            if (params.length != parameters.length) {
                continue;
            }
            String[] signature = new String[parameters.length];
            for (int j = 0; j < signature.length; ++j) {
                MBeanParameterInfo param = parameters[j];
                // A null parameter descriptor yields a null type name, which can match only a null
                // entry in params.
                if (param == null) {
                    signature[j] = null;
                } else {
                    signature[j] = param.getType();
                }
            }
            // mx4j's Utils compares the two type-name arrays element by element; on a match it
            // loads the classes through this class's loader for the reflective lookup.
            if (Utils.arrayEquals(params, signature)) {
                try {
                    Class[] classes = Utils.loadClasses(getClass().getClassLoader(), signature);
                    return invoke(method, classes, arguments);
                } catch (ClassNotFoundException x) {
                    throw new ReflectionException(x);
                } catch (InvalidAttributeValueException x) {
                    throw new ReflectionException(x);
                }
            }
        }
        throw new ReflectionException(new NoSuchMethodException("Operation " + method + " with signature " + Arrays.asList(params) + " is not defined for this MBean"));
    }

    /**
     * Accepts only names registered by the last loadConfig. The value is passed on through
     * toString, so Integer 5 and String "5" have the same effect. setAttributeValue writes the
     * configuration and then the field; an MBeanConfigException is logged and rethrown as
     * MBeanException, while a NumberFormatException from text such as "abc" for an int attribute
     * is not caught here.
     */
    @Override
    public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
        if (attribute == null) {
            throw new AttributeNotFoundException("Attribute " + attribute + " not found");
        }

        MBeanInfo info = getMBeanInfo();
        MBeanAttributeInfo[] attrs = info.getAttributes();
        if ((attrs == null) || (attrs.length == 0)) {
            throw new AttributeNotFoundException("No attributes defined for this MBean");
        }

        MBeanAttributeInfo attr = null;
        for (int i = 0; i < attrs.length; ++i) {
            attr = attrs[i];
            if ((attr == null) || (!attribute.getName().equals(attr.getName()))) {
                continue;
            }
            if (!attr.isWritable()) {
                throw new ReflectionException(new NoSuchMethodException("No setter defined for attribute: " + attribute));
            }
            try {
                setAttributeValue(attribute.getName(), (attribute.getValue()).toString());
                return;
            } catch (MBeanConfigException e) {
                logger.error(Tool.getExceptionInfo(e));
                throw new MBeanException(e);
            }
        }
        throw new AttributeNotFoundException("Attribute " + attribute + " not found");
    }

    /**
     * Best effort: each attribute goes through setAttribute, failures are logged, and the returned
     * list holds only the attributes that were applied.
     */
    @Override
    public AttributeList setAttributes(AttributeList attributes) {
        AttributeList list = new AttributeList();
        if (attributes != null) {
            for (int i = 0; i < attributes.size(); i++) {
                Attribute attribute = (Attribute) attributes.get(i);
                try {
                    setAttribute(attribute);
                    list.add(attribute);
                } catch (AttributeNotFoundException ignored) {
                    logger.warn(ignored.getMessage());
                } catch (InvalidAttributeValueException ignored) {
                    logger.warn(ignored.getMessage());
                } catch (MBeanException ignored) {
                    logger.warn(ignored.getMessage());
                } catch (ReflectionException ignored) {
                    logger.warn(ignored.getMessage());
                }
            }
        }
        return list;
    }

    /**
     * Calls the named public method on the resource, or on this monitor when no resource is set,
     * and maps reflection failures to JMX exceptions. A missing or inaccessible method becomes
     * ReflectionException, and an argument mismatch becomes InvalidAttributeValueException. An
     * exception thrown inside the method becomes RuntimeMBeanException, MBeanException or
     * RuntimeErrorException according to its kind, so a ProcessMonitorException from startAll
     * reaches a JMX client wrapped in MBeanException.
     */
    protected Object invoke(String name, Class[] params, Object[] args) throws InvalidAttributeValueException, MBeanException, ReflectionException {
        try {
            Object resource = getResource();
            if (resource == null) {
                resource = this;
            }
            Class cls = resource.getClass();
            Method method = findMethod(cls, name, params);
            return invokeMethod(method, resource, args);
        } catch (NoSuchMethodException x) {
            throw new ReflectionException(x);
        } catch (IllegalAccessException x) {
            logger.error(Tool.getExceptionInfo(x));
            throw new ReflectionException(x);
        } catch (IllegalArgumentException x) {
            logger.error(Tool.getExceptionInfo(x));
            throw new InvalidAttributeValueException(x.toString());
        } catch (InvocationTargetException x) {
            logger.error(Tool.getExceptionInfo(x));
            // The target exception is the one thrown inside the invoked method, not the reflection
            // wrapper.
            Throwable t = x.getTargetException();
            if (t instanceof RuntimeException) {
                throw new RuntimeMBeanException((RuntimeException) t);
            } else if (t instanceof Exception) {
                throw new MBeanException((Exception) t);
            } else {
                throw new RuntimeErrorException((Error) t);
            }
        }
    }

    /**
     * Class.getMethod finds only public methods, including inherited ones, so startAll, stopAll
     * and switchover must stay public to be invocable.
     */
    protected Method findMethod(Class cls, String name, Class[] params) throws NoSuchMethodException {
        return cls.getMethod(name, params);
    }

    /**
     * Kept separate from findMethod so a subclass can change how the call is made without changing
     * the lookup.
     */
    protected Object invokeMethod(Method method, Object resource, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return method.invoke(resource, args);
    }

    protected Object getResource() {
        return m_resource;
    }

    public void setResource(Object resource) {
        m_resource = resource;
    }

    /**
     * Assembles the metadata from the factory methods below; no constructors and no notifications
     * are advertised.
     */
    protected MBeanInfo createMBeanInfo() {
        MBeanAttributeInfo[] attrs = createMBeanAttributeInfo();
        MBeanConstructorInfo[] ctors = createMBeanConstructorInfo();
        MBeanOperationInfo[] opers = createMBeanOperationInfo();
        MBeanNotificationInfo[] notifs = createMBeanNotificationInfo();
        String className = getMBeanClassName();
        String description = getMBeanDescription();
        return new MBeanInfo(className, description, attrs, ctors, opers, notifs);
    }

    /**
     * Copies the registered descriptors in the order loadConfig added them.
     */
    protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
        return changeV2A(attributename);
    }

    /**
     * All offered operations take no parameters and return void, so invoke matches them only with
     * an empty signature.
     */
    protected MBeanOperationInfo[] createMBeanOperationInfo() {

        final MBeanOperationInfo starta = new MBeanOperationInfo("startAll", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.164", System.getProperty("cLang")), new MBeanParameterInfo[0], "void", MBeanOperationInfo.ACTION);
        final MBeanOperationInfo stopa = new MBeanOperationInfo("stopAll", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.165", System.getProperty("cLang")), new MBeanParameterInfo[0], "void", MBeanOperationInfo.ACTION);
        final MBeanOperationInfo switcho = new MBeanOperationInfo("switchover", I18NTools.getString("com.garridex.calnero.hacluster", "I18N.166", System.getProperty("cLang")), new MBeanParameterInfo[0], "void", MBeanOperationInfo.ACTION);

        // startAll is only offered while the cluster is not already starting, alive or switching
        MBeanOperationInfo[] tempInfo;
        String state = hacluster.getClusterState();
        // The state is compared with == against the HAConstant values, so it matches only when
        // getClusterState returns those same String instances.
        if (state != null && (state == HAConstant.STATE_SIGNAL_STARTING || state == HAConstant.STATE_SIGNAL_ALIVING || state == HAConstant.STATE_SIGNAL_SWITCHING)) {
            tempInfo = new MBeanOperationInfo[]{stopa, switcho};
        } else {
            tempInfo = new MBeanOperationInfo[]{starta, stopa, switcho};
        }

        return tempInfo;
    }

    /**
     * Empty arrays: the MBean advertises no constructors to JMX clients.
     */
    protected MBeanConstructorInfo[] createMBeanConstructorInfo() {
        return new MBeanConstructorInfo[0];
    }

    /**
     * Empty array: the MBean advertises no notifications.
     */
    protected MBeanNotificationInfo[] createMBeanNotificationInfo() {
        return new MBeanNotificationInfo[0];
    }

    /**
     * Uses the runtime class, so a subclass reports its own name.
     */
    protected String getMBeanClassName() {
        return getClass().getName();
    }

    /**
     * Description is localized with the cLang system property, like the attribute descriptions.
     */
    protected String getMBeanDescription() {
        return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.167", System.getProperty("cLang"));
    }

    /**
     * Copies the vector into an array of the same size; every element must be an
     * MBeanAttributeInfo, or the cast throws ClassCastException.
     */
    private MBeanAttributeInfo[] changeV2A(Vector value) {
        MBeanAttributeInfo[] mbeanarray = new MBeanAttributeInfo[value.size()];
        for (int i = 0; i < value.size(); i++) {
            mbeanarray[i] = (MBeanAttributeInfo) value.elementAt(i);
        }
        return mbeanarray;
    }

    /**
     * Reads the raw value stored under the attribute's name for the ProcessMonitor type and turns
     * any non-null value into a String, e.g. Boolean true into "true". A configuration error is
     * logged and null returned, so callers cannot tell a missing value from a failed read.
     */
    private Object getAttributeValue(String attribute) {
        Object result = null;
        try {
            result = mconfig.getAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", attribute);
            if (result != null) {
                result = result.toString();
            }
        } catch (ConfigurationException e) {
            logger.error(Tool.getExceptionInfo(e));
        }
        return result;
    }

    /**
     * Persists each value first and updates memory second, so a failed configuration write leaves
     * the field as it was. Int values are parsed with new Integer(value), so "7" gives 7 and "x"
     * throws NumberFormatException before any write. Booleans use new Boolean(value): only "true"
     * in any letter case gives true, and "yes" gives false.
     */
    private void setAttributeValue(String attribute, String value) throws MBeanConfigException {
        if (attribute.equals("CopyInterval")) {
            mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", attribute, new Integer(value).intValue());
            CopyInterval = new Integer(value);
        } else if (attribute.equals("RetryTimes")) {
            mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", attribute, new Integer(value).intValue());
            RetryTimes = new Integer(value);
        } else if (attribute.equals("exceptionStandard")){
            mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
            exceptionStandard = value;
        }else if (attribute.equals("SharingDataDos")) {
            mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
            SharingDataDos = value;
        } else if (attribute.equals("SharingDataNotDos")) {
            mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
            SharingDataNotDos = value;
        } else if (attribute.equals("DbRmi")) {
            mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", attribute, new Boolean(value).booleanValue());
            this.DbRmi = new Boolean(value);
        } else if (attribute.equals("FlowServer")) {
            mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                    "com.garridex.calnero.hacluster.ProcessMonitor", attribute, new Boolean(value).booleanValue());
            this.FlowServer = new Boolean(value);
        } else {
            // per-process attributes are named "Process<index>_<suffix>"
            int i = attribute.indexOf("_");
            // Example "Process12_StartupTime": indexOf("_") is 9 and "Process".length() is 7, so
            // substring(7, 9) is "12" and the entry written is processes[12]. The index addresses
            // the array slot directly.
            int index = new Integer(attribute.substring(String.valueOf("Process").length(), i));
            // The suffixes are tested with endsWith; none of them ends with another, e.g.
            // "WorkDirNotDos" does not end with "WorkDirDos". A process attribute matching no
            // branch, such as a copydata one, returns without writing anything.
            if (attribute.endsWith("Order")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, new Integer(value).intValue());
                processes[index].startupOrder = new Integer(value).intValue();
            } else if (attribute.endsWith("Name")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
                processes[index].name = value;
            } else if (attribute.endsWith("StartupCommandDos")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
                // Updates the command with the same space split used by readProcessFromConfig, so
                // a runtime change behaves like one loaded from configuration.
                processes[index].startupCommandDos = split(value, " ");
            } else if (attribute.endsWith("StartupCommandNotDos")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
                processes[index].startupCommandNotDos = split(value, " ");
            } else if (attribute.endsWith("Env")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
                // As in readProcessFromConfig, an empty string is stored as null rather than as an
                // empty array.
                if ("".equals(value)) {
                    processes[index].envp = null;
                } else {
                    processes[index].envp = split(value, ";");
                }
            } else if (attribute.endsWith("WorkDirDos")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
                if ("".equals(value)) {
                    processes[index].workdirDos = null;
                } else {
                    processes[index].workdirDos = value;
                }
            } else if (attribute.endsWith("WorkDirNotDos")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
                if ("".equals(value)) {
                    processes[index].workdirNotDos = null;
                } else {
                    processes[index].workdirNotDos = value;
                }
            } else if (attribute.endsWith("ShutdownCommandDos")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
                if ("".equals(value)) {
                    processes[index].shutdownCommandDos = null;
                } else {
                    processes[index].shutdownCommandDos = split(value, " ");
                }
            } else if (attribute.endsWith("ShutdownCommandNotDos")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
                if ("".equals(value)) {
                    processes[index].shutdownCommandNotDos = null;
                } else {
                    processes[index].shutdownCommandNotDos = split(value, " ");
                }
            } else if (attribute.endsWith("StartupTime")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, new Integer(value).intValue());
                processes[index].startupTime = new Integer(value).intValue();
            } else if (attribute.endsWith("StartupFlag")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
                if ("".equals(value)) {
                    processes[index].startupFlag = null;
                } else {
                    processes[index].startupFlag = value;
                }
            } else if (attribute.endsWith("OutToFile")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, new Boolean(value).booleanValue());
                processes[index].OutToFile = new Boolean(value).booleanValue();
            } else if (attribute.endsWith("OutFilePathDos")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
                processes[index].OutFilePathDos = value;
            } else if (attribute.endsWith("OutFilePathNotDos")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, value);
                processes[index].OutFilePathNotDos = value;
            } else if (attribute.endsWith("OutToConsole")) {
                mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME,
                        "com.garridex.calnero.hacluster.ProcessMonitor", attribute, new Boolean(value).booleanValue());
                processes[index].OutToConsole = new Boolean(value).booleanValue();
            }
        }
    }

    /**
     * Starts all configured processes in startup order.
     */
    public void startAll() throws ProcessMonitorException, HAClusterMBeanException, ReadConfigException {
        // The OS name read here is not consulted; stopProcess uses the os field instead.
        String os0 = System.getProperty("os.name");
        boolean startBool = true;
        
        // Reloads configuration first so that edited entries are used, then refuses on a
        // non-primary node before any cluster state changes.
        this.loadConfig();
        if (!hacluster.isPrimaryNode()) {
            logger.error(strm.getString("HACluster.cannot_start_processes"));
            throw new ProcessMonitorException(strm.getString("HACluster.cannot_start_processes"));
        }
        // Saved so that a failed start can restore it. On success this method leaves the cluster
        // state at STARTING; switchover and switchServer set their final state afterwards.
        String prevState = hacluster.getClusterState();
        //Set cluster state
        hacluster.setClusterState(HAConstant.STATE_SIGNAL_STARTING);

        logger.debug("startAll().");

        if (this.processes != null) {
            // Starts in ascending startupOrder from a sorted copy; the shared array itself is not
            // reordered here. Null slots and unnamed entries are skipped.
            MonitoredProcess[] tempprocesses = sortProcesses();

            for (int i = 0; i < tempprocesses.length; i++) {
                if (tempprocesses[i] == null || tempprocesses[i].name == null || (tempprocesses[i].name).equals("")) {
                    continue;
                }
                try {
                    // Stops at the first process that fails; processes started before it are left
                    // running and are not stopped here.
                    startProcess(tempprocesses[i].name);
                } catch (ProcessMonitorException e) {
                    hacluster.setClusterState(prevState);
                    throw e;
                }
            }
        }
        // Runs only after every process started. A new ExceptionCheck is started for the monitor
        // held by the cluster, the cluster and monitor configuration are reloaded, and the
        // heartbeat and log are reset.
        if (hacluster.isPrimaryNode()) {
            ec = new ExceptionCheck(this.hacluster.getProcessMonitor());
            ec.start();
            this.hacluster.loadConfig();
            this.hacluster.getProcessMonitor().loadConfig();
            this.hacluster.getHeartBeat().reset();
            this.hacluster.log.reset();
        }
    }

    /**
     * Stops all monitored processes.
     */
    public void stopAll() throws ProcessMonitorException {
        // Signals the ExceptionCheck thread before any process is stopped.
        if (ec != null) {
            ec.bSwithch = true;
        }
        // With no process array nothing happens at all, including no exit command and no pause.
        if (this.processes != null) {
            logger.debug("ProcessMonitor.stopAll start.");
            // Replaces the shared array with the sorted copy, so processes stop in the same
            // ascending startupOrder in which they start. Afterwards slot positions follow startup
            // order rather than configuration index; lookups by name through findProcess are
            // unaffected.
            this.processes = sortProcesses();
            for (int i = 0; i < this.processes.length; i++) {
                if (this.processes != null && this.processes[i] != null) {
                    if (this.processes[i].name != null) {
                        stopProcess(this.processes[i].name);
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }
            // stopProcess does not wait for its shutdown threads; the exit command and the 2000 ms
            // pause follow once all of them have been launched.
            exitCommand();
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                logger.warn(e.getMessage());
            }
        }
    }

    /**
     * Switches the primary role to the other node.
     */
    public void switchover() throws ProcessMonitorException, MBeanConfigException, HAClusterMBeanException, ReadConfigException {
        // Announces the start of the switch on the heartbeat channel when broadcasting is enabled.
        if (hacluster.getHeartBeat().isBroadcastMessage()) {
            hacluster.getHeartBeat().broadcast("haclusterName=" + hacluster.getClusterName() + ":switch begin");
        }

        boolean startAll = false;
        // Set to false here and to true in switchServer; apart from the peer check, the two
        // methods run the same steps.
        HAConstant.CLUSTER_SWITCH_STYLE = false;
        // Processes are restarted on the new primary only if the cluster was ALIVING when the
        // switch began. getClusterState must be non-null here, or equals throws
        // NullPointerException.
        if (hacluster.getClusterState().equals(HAConstant.STATE_SIGNAL_ALIVING)) {
            startAll = true;
        }

        String localIP, remoteIP;
        // Node number 1 maps local to node 1's address; any other number is treated as node 2.
        if (hacluster.getNodeNo() == 1) {
            localIP = hacluster.getNode1IP();
            remoteIP = hacluster.getNode2IP();
        } else {
            localIP = hacluster.getNode2IP();
            remoteIP = hacluster.getNode1IP();
        }
      
        logger.debug("ProcessMonitor.switchover start.");

        // A manual switch is refused when this node is primary and the message listener's peer
        // flag is false; only the broadcast and the switch style have changed by then.
        if (hacluster.isPrimaryNode() && !hacluster.getMessageListener().getPeerflag()) {
            logger.error(strm.getString("HACluster.switchover_failure"));
            throw new ProcessMonitorException(strm.getString("HACluster.switchover_failure"));
        }
        logger.info(remoteIP + strm.getString("HACluster.will_switch_to") + localIP);

        // Failures to signal the peer are only logged; the switch goes on even if the peer node
        // was not reached.
        if (starttype == 0) {
            try {
                hacluster.sendActionSignal(HAConstant.ACTION_SIGNAL_SWITCHOVER);
            } catch (HAClusterMBeanException he) {
                logger.error(Tool.getExceptionInfo(he));
            } catch (UnknownHostException uhe) {
                logger.error(Tool.getExceptionInfo(uhe));
            } catch (IOException ioe) {
                String errmsg = "";
                if (ioe instanceof ConnectException) {
                    errmsg = strm.getString("HACluster.cannot_connect_next_node");
                } else {
                    errmsg = Tool.getExceptionInfo(ioe);
                }
                logger.error(strm.getString("HACluster.error_send_action", localIP) + errmsg);
            }
        }

        //Set cluster state
        hacluster.setClusterState(HAConstant.STATE_SIGNAL_SWITCHING);
        try {
            if (hacluster.getNodeNo() == 1) {
                hacluster.setNode1State(HAConstant.STATE_SIGNAL_SWITCHING);
            } else {
                hacluster.setNode2State(HAConstant.STATE_SIGNAL_SWITCHING);
            }
        } catch (HAClusterMBeanException e) {
            logger.error(Tool.getExceptionInfo(e));
        }
        // changeConf hands the primary role to the other node; the role is then read again to
        // decide which side this node is on now.
        changeConf();
        isMasterNode = hacluster.isPrimaryNode();

        // Demoted side: cancels the periodic XML and version senders and stops all processes.
        if (!isMasterNode) {
            if (hacluster.timerSendXml != null) {
                hacluster.timerSendXml.cancel();
            }
            if (hacluster.timerSendVersion != null) {
                hacluster.timerSendVersion.cancel();
            }
            stopAll();
        } else {
            // Promoted side: restarts processes if the cluster was alive, announces the switch,
            // and reschedules both senders every 10000 ms with no initial delay. Existing timers
            // are cancelled first so that only one of each runs.
            logger.info("restart");
            if (startAll) {
                startAll();
            }
            if (hacluster.getHeartBeat().isBroadcastMessage()) {
                hacluster.getHeartBeat().broadcast("ha, " + remoteIP + " switched to " + localIP + "haclusterName=" + hacluster.getClusterName() + ":switch over");
                logger.debug("broadcast:ha, " + remoteIP + " switched to" + localIP);
            }
            logger.info(remoteIP + strm.getString("HACluster.switched_to") + localIP);
            if (hacluster.timerSendXml != null) {
                hacluster.timerSendXml.cancel();
            }
            SendHaClusterXml sendXml = new SendHaClusterXml();
            hacluster.timerSendXml = new Timer();
            hacluster.timerSendXml.schedule(sendXml, 0, 10000L);
            if (hacluster.timerSendVersion != null) {
                hacluster.timerSendVersion.cancel();
            }
            SendHaVersion sendVer = new SendHaVersion();
            hacluster.timerSendVersion = new Timer();
            hacluster.timerSendVersion.schedule(sendVer, 0, 10000L);
        }
        // The final state follows the flag captured at the start, not the branch taken: a demoted
        // node whose cluster was ALIVING also ends in ALIVING. Both the cluster state and this
        // node's own state are set.
        if (startAll) {
            hacluster.setClusterState(HAConstant.STATE_SIGNAL_ALIVING);
            //Set this node's state
            try {
                if (hacluster.getNodeNo() == 1) {
                    hacluster.setNode1State(HAConstant.STATE_SIGNAL_ALIVING);
                } else {
                    hacluster.setNode2State(HAConstant.STATE_SIGNAL_ALIVING);
                }
            } catch (HAClusterMBeanException e) {
                logger.error(Tool.getExceptionInfo(e));
            }
        } else {
            hacluster.setClusterState(HAConstant.STATE_SIGNAL_WAITING);
            //Set this node's state
            try {
                if (hacluster.getNodeNo() == 1) {
                    hacluster.setNode1State(HAConstant.STATE_SIGNAL_WAITING);
                } else {
                    hacluster.setNode2State(HAConstant.STATE_SIGNAL_WAITING);
                }
            } catch (HAClusterMBeanException e) {
                logger.error(Tool.getExceptionInfo(e));
            }
        }
    }

    /**
     * Runs the same steps as switchover, with two differences: the switch style flag is set to
     * true, and a primary node without the peer flag only logs and prints a message instead of
     * throwing, so the switch continues.
     */
    public void switchServer() throws ProcessMonitorException, MBeanConfigException, HAClusterMBeanException, ReadConfigException {
        if (hacluster.getHeartBeat().isBroadcastMessage()) {
            hacluster.getHeartBeat().broadcast("haclusterName=" + hacluster.getClusterName() + ":switch begin");
        }
        boolean startAll = false;
        HAConstant.CLUSTER_SWITCH_STYLE = true;
        if (hacluster.getClusterState().equals(HAConstant.STATE_SIGNAL_ALIVING)) {
            startAll = true;
        }

        String localIP, remoteIP;
        if (hacluster.getNodeNo() == 1) {
            localIP = hacluster.getNode1IP();
            remoteIP = hacluster.getNode2IP();
        } else {
            localIP = hacluster.getNode2IP();
            remoteIP = hacluster.getNode1IP();
        }
        logger.warn("Server is switching because exception info is catched");
        logger.debug("ProcessMonitor.switchServer start.");

        if (hacluster.isPrimaryNode() && !hacluster.getMessageListener().getPeerflag()) {
            logger.error(strm.getString("HACluster.switchover_failure"));
            System.out.println("Master flowserver is off because slave flowserver throws network exception");
        }
        logger.info(remoteIP + strm.getString("HACluster.will_switch_to") + localIP);

        // As in switchover, signal failures are logged and do not stop the switch.
        if (starttype == 0) {
            try {
                hacluster.sendActionSignal(HAConstant.ACTION_SIGNAL_SWITCHOVER);
            } catch (HAClusterMBeanException he) {
                logger.error(Tool.getExceptionInfo(he));
            } catch (UnknownHostException uhe) {
                logger.error(Tool.getExceptionInfo(uhe));
            } catch (IOException ioe) {
                String errmsg = "";
                if (ioe instanceof ConnectException) {
                    errmsg = strm.getString("HACluster.cannot_connect_next_node");
                } else {
                    errmsg = Tool.getExceptionInfo(ioe);
                }
                logger.error(strm.getString("HACluster.error_send_action", localIP) + errmsg);
            }
        }

        //Set cluster state
        hacluster.setClusterState(HAConstant.STATE_SIGNAL_SWITCHING);
        try {
            if (hacluster.getNodeNo() == 1) {
                hacluster.setNode1State(HAConstant.STATE_SIGNAL_SWITCHING);
            } else {
                hacluster.setNode2State(HAConstant.STATE_SIGNAL_SWITCHING);
            }
        } catch (HAClusterMBeanException e) {
            logger.error(Tool.getExceptionInfo(e));
        }
        
        // Primary role moves to the other node before the branch below reads it back.
        changeConf();
           
        isMasterNode = hacluster.isPrimaryNode();

        if (!isMasterNode) {
            if (hacluster.timerSendXml != null) {
                hacluster.timerSendXml.cancel();
            }
            if (hacluster.timerSendVersion != null) {
                hacluster.timerSendVersion.cancel();
            }
            stopAll();

        } else {
            logger.info("restart");
            if (startAll) {
                startAll();
            }
            if (hacluster.getHeartBeat().isBroadcastMessage()) {
                hacluster.getHeartBeat().broadcast("ha, " + remoteIP + " switched to " + localIP + "haclusterName=" + hacluster.getClusterName() + ":switch over");
                logger.debug("broadcast:ha, " + remoteIP + " switched to" + localIP);
            }
            logger.info(remoteIP + strm.getString("HACluster.switched_to") + localIP);
            if (hacluster.timerSendXml != null) {
                hacluster.timerSendXml.cancel();
            }
            SendHaClusterXml sendXml = new SendHaClusterXml();
            hacluster.timerSendXml = new Timer();
            hacluster.timerSendXml.schedule(sendXml, 0, 10000L);
            if (hacluster.timerSendVersion != null) {
                hacluster.timerSendVersion.cancel();
            }
            SendHaVersion sendVer = new SendHaVersion();
            hacluster.timerSendVersion = new Timer();
            hacluster.timerSendVersion.schedule(sendVer, 0, 10000L);
        }
        // Final state depends on the state captured at entry, exactly as in switchover.
        if (startAll) {
            hacluster.setClusterState(HAConstant.STATE_SIGNAL_ALIVING);
            //Set this node's state
            try {
                if (hacluster.getNodeNo() == 1) {
                    hacluster.setNode1State(HAConstant.STATE_SIGNAL_ALIVING);
                } else {
                    hacluster.setNode2State(HAConstant.STATE_SIGNAL_ALIVING);
                }
            } catch (HAClusterMBeanException e) {
                logger.error(Tool.getExceptionInfo(e));
            }
        } else {
            hacluster.setClusterState(HAConstant.STATE_SIGNAL_WAITING);
            //Set this node's state
            try {
                if (hacluster.getNodeNo() == 1) {
                    hacluster.setNode1State(HAConstant.STATE_SIGNAL_WAITING);
                } else {
                    hacluster.setNode2State(HAConstant.STATE_SIGNAL_WAITING);
                }
            } catch (HAClusterMBeanException e) {
                logger.error(Tool.getExceptionInfo(e));
            }
        }
    }

    /**
     * Returns the static value shared by all instances.
     */
    public int getRetryTimes() {
        return RetryTimes;
    }

    /**
     * Changes only the static field; unlike setAttribute("RetryTimes"), the configuration is not
     * written, so the next loadConfig restores the stored value.
     */
    public void setRetryTimes(int retryTimes) {
        RetryTimes = retryTimes;
    }

    /**
     * Memory only; the configuration keeps its old value until setAttribute("exceptionStandard")
     * writes it.
     */
    public void setExceptionStandard(String exceptionStandard) {
        this.exceptionStandard = exceptionStandard;
    }
    public String getExceptionStandard() {
        return exceptionStandard;
    }
    /**
     * Returns true when the named process is not running, and also when the name is unknown (-1)
     * or no processes exist (-2), so an unknown name reads as stopped.
     */
    public boolean getshutdownflag(String name) {
        int index = findProcess(name);
        if (index == -1 || index == -2) {
            logger.error(name + strm.getString("HACluster.Process_not_exist"));
            return true;
        } else {
            return !processes[index].running;
        }
    }

    /**
     * A value of 0 makes the switch methods send the switchover signal to the peer.
     */
    public void setstarttype(int starttype) {
        this.starttype = starttype;
    }

    /**
     * Linear search for an exact name match; with duplicate names the lowest slot wins. Returns -2
     * when no array exists and -1 when no entry has the name.
     */
    private int findProcess(String name) {
        if (processes == null) {
            return -2;
        }
        if (processes != null) {
            for (int i = 0; i < processes.length; i++) {
                if (!(processes != null && processes[i] != null)) {
                    continue;
                } else if (processes[i].name != null) {
                    if (processes[i].name.compareTo(name) == 0) {
                        return i;
                    }
                } else {
                    continue;
                }
            }
        }

        return -1;
    }

    /**
     * Returns the first slot that is null or holds an unnamed entry. Creates the array and returns
     * 0 when none exists yet, and returns -1 when all 64 slots hold named processes.
     */
    private int findVacancy() {
        if (processes == null) {
            processes = new MonitoredProcess[max_length];
            return 0;
        }

        if (processes != null) {
            for (int i = 0; i < processes.length; i++) {
                if (!(processes != null && processes[i] != null)) {
                    return i;
                } else if (processes[i].name != null) {
                    continue;
                } else {
                    return i;
                }
            }
        }

        return -1;

    }

    /**
     * Acts only on Windows. Copies the child's standard output to the debug log line by line until
     * end of stream, so it blocks until the program closes its output. An IOException from
     * starting or reading is logged.
     */
    private void exitCommand() {
        logger.info("ProcessMonitor.ExitCommand start.");
        try {
            Process child = null;
            String os = System.getProperty("os.name");
            if (os.startsWith("Windows")) {
                child = Runtime.getRuntime().exec(exitcommand_Windows);
                BufferedReader out = new BufferedReader(new InputStreamReader(child.getInputStream()));
                boolean more = true;
                while (more) {
                    String line = out.readLine();
                    if (line == null) {
                        more = false;
                    } else {
                        logger.debug("[ExitCommand]" + line);
                    }
                }
            }
        } catch (IOException ex) {
            logger.error(Tool.getExceptionInfo(ex));
        }
    }

    /**
     * Insertion sort by startupOrder into a new array of the same length; the caller must ensure
     * processes is not null. Because the comparison is strict, equal orders keep configuration
     * order. Null and unnamed entries are dropped, so nulls trail. Example with orders 3, 1, 2:
     * [3], then 1 goes before 3 giving [1, 3], then 2 stops at 3 giving [1, 2, 3].
     */
    private MonitoredProcess[] sortProcesses() {
        MonitoredProcess[] temp = new MonitoredProcess[processes.length];
        for (int i = 0; i < processes.length; i++) {
            if (!(processes != null && processes[i] != null)) {
                continue;
            } else if (processes[i].name != null) {
                int j;
                // Finds the first position that is empty or whose order is larger than the entry
                // being inserted.
                for (j = 0; j < temp.length; j++) {
                    if (temp[j] != null) {
                        if (processes[i].startupOrder < temp[j].startupOrder) {
                            break;
                        } else {
                            continue;
                        }
                    } else {
                        break;
                    }
                }
                // At most i entries have been placed so far, so index i - 1 is the last one that
                // can hold a value; the shift moves positions j to i - 1 right by one, and k + 1
                // never exceeds i.
                for (int k = i - 1; k >= j; k--) {
                    temp[k + 1] = temp[k];
                }
                temp[j] = processes[i];
            } else {
                continue;
            }
        }
        return temp;
    }

    /**
     * Marks the process as running before launching its ExecThread in start mode 0, so a second
     * call meanwhile is refused. An unknown name or an already running process is only logged;
     * neither throws.
     */
    private void startProcess(String name) throws ProcessMonitorException {
        logger.debug("ProcessMonitor.startProcess start.");
        int index = findProcess(name);
        if (index == -1 || index == -2) {
            logger.error(name + strm.getString("HACluster.Process_not_exist"));
        } else {

            if (processes[index].running) {
                logger.error(name + strm.getString("HACluster.process_already_run"));
            } else {
                processes[index].running = true;
                ExecThread thread = new ExecThread(processes[index], this, 0, hacluster);
                thread.start(); 
                // Waits a fixed startupTime milliseconds first, whether or not a startup flag is
                // configured.
                if (processes[index].startupTime != 0) {
                    try {
                        Thread.sleep(processes[index].startupTime);
                    } catch (Exception e) {
                        logger.warn(e.getMessage());
                    }
                }
                // With a startup flag, polls every 50 ms until the thread reports the flag or tm
                // milliseconds pass, where tm is the larger of 60000 and startupTime. Example:
                // startupTime 90000 waits 90 s, then up to 90 s more; startupTime 5000 waits 5 s,
                // then up to 60 s. A timeout alone does not fail the start.
                if (processes[index].startupFlag != null && !"".equals(processes[index].startupFlag)) {
                    int tm = ProcessMonitor.DEFAULT_STARTUPTIME;
                    if (processes[index].startupTime != 0 && processes[index].startupTime > tm) {
                        tm = processes[index].startupTime;

                    }
                    long begin = System.currentTimeMillis();
                    do {
                        if (thread.getflag()) {
                            break;
                        }
                        long end = System.currentTimeMillis();
                        if (end - begin >= tm) {
                            break;
                        }
                        try {
                            Thread.sleep(50);
                        } catch (Exception kkk) {
                            logger.warn(kkk.getMessage());
                        }
                    } while (true);
                }

                // Only the thread's error flag fails the start: the running flag is cleared and
                // the exception lets startAll restore the previous cluster state.
                if (thread.geterrorflag()) {
                    processes[index].running = false;
                    logger.error(strm.getString("HACluster.cannot_start_process") + processes[index].name);
                    throw new ProcessMonitorException(strm.getString("HACluster.cannot_start_process") + processes[index].name);
                }
            }
        }
    }

    /**
     * Cancels the process's timer even when the process is not running. For a running process it
     * clears the running flag, waits startupTime milliseconds (0 means no wait), then launches the
     * shutdown command for the current OS through an ExecThread in mode 1 without waiting for it.
     * Without a shutdown command only the flag is cleared.
     */
    private void stopProcess(String name) {
        logger.debug("ProcessMonitor.stopProcess start.");
        int index = findProcess(name);
        if (index == -1 || index == -2) {
            logger.error(name + strm.getString("HACluster.Process_not_exist"));
            return;
        } else {

            if (processes[index].timer != null) {
                processes[index].timer.cancel();
            }

            if (!processes[index].running) {
                return;
            } else {
                processes[index].running = false;

                try {
                    Thread.sleep(processes[index].startupTime);
                } catch (Exception kkkk) {
                    logger.warn(kkkk.getMessage());
                }

                if (os.startsWith("Windows")) {
                    if (processes[index].shutdownCommandDos == null) {
                        return;
                    } else {
                        ExecThread thread = new ExecThread(processes[index], this, 1, hacluster);
                        thread.start();
                    }
                } else {
                    if (processes[index].shutdownCommandNotDos == null) {
                        return;
                    } else {
                        ExecThread thread = new ExecThread(processes[index], this, 1, hacluster);
                        thread.start();
                    }
                }
            }
            return;
        }
    }

    /**
     * Hands the primary role to whichever node is not primary now. Trace: node 1 primary gives
     * setNodePrimary(2); node 2 primary (master with nodeNo 2) gives 1; node 1 not primary means
     * node 2 is primary, so 1; node 2 not primary gives 2.
     */
    public void changeConf() throws MBeanConfigException, HAClusterMBeanException {
        logger.debug("ProcessMonitor.changeConf start.");
        isMasterNode = hacluster.isPrimaryNode();
        // The static primary flag on HACluster is cleared before setNodePrimary assigns the new
        // primary.
        HACluster.isPrimaryNode = false;
        nodeNo = hacluster.getNodeNo();
        if ((isMasterNode && nodeNo == 1) || (isMasterNode == false && nodeNo == 2)) {
            hacluster.setNodePrimary(2);
        } else {
            hacluster.setNodePrimary(1);
        }
    }

    /**
     * Splits on the separator as literal text found with indexOf, so '.' or '|' have no regex
     * meaning. Leading and inner empty parts are kept, trailing ones are removed. Example: "a;b;;"
     * with ";" gives ["a", "b"], and "" gives an empty array.
     */
    private String[] split(String input, String regex) {
        ArrayList matchList = new ArrayList();
        int from = 0;
        int to = input.length();
        String next = new String();
        // Each match ends the current part and moves past the whole separator, so a
        // multi-character separator is skipped as one unit.
        while ((to = input.indexOf(regex, from)) != -1) {
            matchList.add(input.substring(from, to));
            from = to + regex.length();
        }
        to = input.length();
        matchList.add(input.substring(from, to));
        // drop trailing empty parts
        int resultSize = matchList.size();
        // Counts down from the end past empty parts; resultSize ends as the number of parts up to
        // the last non-empty one.
        for (; resultSize > 0; resultSize--) {
            if (!((String) matchList.get(resultSize - 1)).equals("")) {
                break;
            }
        }
        String[] result = new String[resultSize];
        return (String[]) matchList.subList(0, resultSize).toArray(result);
    }


    /**
     * Sums startupTime in milliseconds over all named entries in the shared array; returns 0 when
     * no array exists.
     */
    static int getAllStartupTime() {
        int sum = 0;
        if (processes == null) {
            return 0;
        }
        for (int i = 0; i < processes.length; i++) {
            if (!(processes != null && processes[i] != null)) {
                continue;
            } else if (processes[i].name != null) {
                sum = sum + processes[i].startupTime;
            } else {
                continue;
            }
        }

        return sum;
    }

    /**
     * Returns the value last loaded or set, widened to long.
     */
    public long getCopyInterval() {
        return (long) CopyInterval;
    }
}
