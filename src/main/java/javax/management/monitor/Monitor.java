package javax.management.monitor;

import mx4j.log.Log;
import mx4j.log.Logger;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;

/**
  * Abstract class that is the root type for all monitor MBeans
  */
public abstract class Monitor extends NotificationBroadcasterSupport
        implements MonitorMBean, MBeanRegistration {

    /**
      * A string used in debugging that indicates the source of the debug
      */
    protected String dbgTag;

    /**
      * Flag that indicates when the monitor observed object has already
      * notified an error
      */
    protected static final int OBSERVED_OBJECT_ERROR_NOTIFIED = 1;

    /**
       * Flag that indicates when the monitor observed attribute has already
       * notified an error
       */
    protected static final int OBSERVED_ATTRIBUTE_ERROR_NOTIFIED = 2;

    /**
       * Flag that indicates when the monitor observed attribute type has already
       * notified an error
       */
    protected static final int OBSERVED_ATTRIBUTE_TYPE_ERROR_NOTIFIED = 4;

    /**
       * Flag that indicates when the monitor runtime has already notified an error
       */
    protected static final int RUNTIME_ERROR_NOTIFIED = 8;

    /**
       * Flag used to reset the already notified flags
       */
    protected static final int RESET_FLAGS_ALREADY_NOTIFIED = 0;

    protected static final int capacityIncrement = 16;

    /**
       * The current number of elements in the monitor
       */
    protected int elementCount;

    /**
       * Bit map variable than contains the notified flags status.
       */
    protected int alreadyNotified;

    protected int[] alreadyNotifieds;

    /**
      * @serial The <code>ObjectName</code> collection to be observed
      */
    ArrayList observedObjects = new ArrayList();

    /**
      * @serial The attribute name whose value is to be monitored on the
      * MBean that is being observed
      */
    String observedAttribute;

    /**
      * @serial The granularity period (in milliseconds) for monitoring
      */
    long granularityPeriod = 10000;

    /**
      * @serial The monitor already active status.
      */
    boolean alreadyActive = false;

    /**
      * @serial The monitor already notified an error status.
      */
    transient boolean alreadyNotified2 = false;

    /**
      * @serial The flag that indicates whether a mbean was found in the previous
      * iteration of the monitor.
      */
    transient boolean mbeanFound = true;

    /**
      * Timer to perform the monitor task
      */
    static Timer timer = new Timer();

    /**
      * Next notification id to use
      */
    static long notificationID = 0;

    /**
      * TimerTask that schedules monitoring of jmx attributes
      */
    MonitorTask monitorTask = null;

    /**
      * MBeanServer for the monitor's environment
      */
    protected MBeanServer server;

    /**
      * Creates the next notification id
      *
      * @return  the library level id of the notification
     */
    static synchronized long createNotificationID() {
        // Pre-increment, so the first id handed out is 1. The method is static and synchronized,
        // so ids are unique across every monitor in the class loader, not per instance.
        return ++notificationID;
    }

    /**
      * Monitor task class that calls the monitor on active objects
      */
    private static class MonitorTask extends TimerTask {
        /**
         * The task keeps a reference to its monitor. A new task is built on each start, so a
         * cancelled task is never reused.
         */
        private final Monitor monitor;

        private MonitorTask(Monitor monitor) {
            this.monitor = monitor;
        }

        public void run() {
            // Cancelling a task does not interrupt a run already under way. This check stops a run
            // from polling after the monitor has been stopped.
            if (monitor.isActive()) {
                // The warning is logged on every tick, but the error notification is sent only
                // once until alreadyNotified2 is cleared. Adding an object, setting the attribute,
                // starting the monitor or registering it clears the flag.
                if (monitor.observedObjects.size() == 0) {
                    monitor.getLogger().warn(new StringBuffer("Monitor ").append
                        (monitor.toString()).append(" no objects specified for monitoring"));
                    if (!monitor.alreadyNotified2) {
                        monitor.alreadyNotified2 = true;
                        monitor.notifyListeners("jmx.monitor.error.mbean", null);
                    }
                }
                Object[] names;
                synchronized (monitor) {
                    names = monitor.observedObjects.toArray();
                }
                for (int i = 0; i < names.length; i++) {
                    ObjectName name = (ObjectName) names[i];
                    try {
                        if (name == null) {
                            monitor.getLogger().warn(new StringBuffer("Monitor ").append
                                (monitor.toString()).append(" object name ").
                                append(name).append(" not found").toString());
                            if (!monitor.alreadyNotified2) {
                                monitor.alreadyNotified2 = true;
                                monitor.notifyListeners("jmx.monitor.error.mbean", name);
                            }
                            continue;
                        } else {
                            monitor.getLogger().info(new StringBuffer("Execute monitor ").append(monitor.toString()).toString());
                        }
                        // mbeanFound is one flag shared by all observed objects. A missing MBean
                        // is notified only on the change from found to not found. Further misses
                        // stay silent until some registered object is seen again.
                        if (!monitor.server.isRegistered(name)) {
                            monitor.getLogger().warn(new StringBuffer("Monitor ").append(
                                    monitor.toString()).append(" object name ").
                                    append(name).append(" not found").toString());
                            if (monitor.mbeanFound) {
                                monitor.mbeanFound = false;
                                monitor.notifyListeners("jmx.monitor.error.mbean", name);
                            }
                            continue;
                        } else {
                            monitor.mbeanFound = true;
                        }
                        // Once any error has set alreadyNotified2, later ticks skip the attribute
                        // check and the value read for every object. Only a later call that clears
                        // the flag resumes monitoring.
                        if (!monitor.alreadyNotified2) {
                            MBeanInfo mbeanInfo = monitor.server.getMBeanInfo(name);
                            MBeanAttributeInfo []attributes = mbeanInfo.getAttributes();
                            boolean attributeFound = false;
                            if (attributes != null) {
                                for (int j = 0; j < attributes.length; j++) {
                                    // Attribute names are matched exactly and case-sensitively
                                    // against the MBeanInfo. The loop does not stop at the first
                                    // hit, which does not change the result.
                                    if (attributes[j].getName().equals(monitor.observedAttribute)) {
                                        attributeFound = true;
                                    }
                                }
                            }
                            if (!attributeFound) {
                                monitor.getLogger().warn(new StringBuffer("Monitor ").append
                                (monitor.toString()).append(" attribute ").
                                append(monitor.observedAttribute).append(" not found").toString());
                                monitor.alreadyNotified2 = true;
                                monitor.notifyListeners(
                                        "jmx.monitor.error.attribute",
                                        name, monitor.observedAttribute);
                                continue;
                            }
                            // A null attribute value is reported as a type error, because it
                            // cannot be compared.
                            Object value = monitor.server.getAttribute(name, monitor.observedAttribute);
                            if (value == null) {
                                monitor.getLogger().warn(new StringBuffer("Monitor ").append
                                (monitor.toString()).append(" attribute ").
                                append(monitor.observedAttribute).append(" is null").toString());
                                monitor.alreadyNotified2 = true;
                                monitor.notifyListeners(
                                        "jmx.monitor.error.type",
                                        name, monitor.observedAttribute);
                                continue;
                            }
                            monitor.executeMonitor(name, value);
                        }
                    } catch (Exception e) {
                        // This catches any exception from the server calls or from executeMonitor,
                        // including a null server before registration. It is reported as a runtime
                        // error and latches alreadyNotified2.
                        monitor.getLogger().warn(new StringBuffer("Monitor ").
                                append(monitor.toString()).append(" object name ").
                                append(name).append(" not found").toString());
                        monitor.alreadyNotified2 = true;
                        monitor.notifyListeners("jmx.monitor.error.runtime", name,
                                monitor.observedAttribute, e);
                    }
                }
            }
        }
    }

    /**
      * Finds a logger to use for logging based on the source class name
      *
      * @return  the logger to use for writing messages to a log
      */
    Logger getLogger() {
        // The logger is keyed by the runtime class, so a subclass such as StringMonitor logs under
        // its own name.
        return Log.getLogger(getClass().getName());
    }

    /**
      * Starts the monitor implementation
      */
    public abstract void start();

    /**
      * Implementation to start/restart the monitor
      */
    synchronized void doStart() {
        // Repeated starts are ignored while the monitor is active. The period is read only here,
        // so changing it later takes effect at the next start.
        if (!alreadyActive) {
            getLogger().info(new StringBuffer("Starting monitor ").append(this).
                    append(" every ").append(
                    granularityPeriod).append(
                    " milliseconds").toString());
            alreadyActive = true;
            alreadyNotified2 = false;
            // A fresh task is needed because Timer refuses to schedule a TimerTask that has been
            // cancelled.
            monitorTask = new MonitorTask(this);
            // A delay of 0 runs the first check at once. The one static Timer serves every monitor
            // on a single thread, so a slow check delays all the others.
            timer.scheduleAtFixedRate(monitorTask, 0, granularityPeriod);
        }
    }

    /**
      * Stops the monitor implementation
      */
    public abstract void stop();

    /**
      * Implementation to stop the monitor
      */
    synchronized void doStop() {
        if (alreadyActive) {
            getLogger().info(new StringBuffer().append
                    ("Stopping monitor ").append(toString()).toString());
            alreadyActive = false;
            // This removes only this monitor's task. The shared timer keeps running for the other
            // monitors.
            monitorTask.cancel();
        }
    }

    /**
      * Executes the monitoring algorithm for an active Mbean
      *
      * @param name  the name of the MBean that the value came from
      * @param value  the value to be checked
      */
    abstract void executeMonitor(ObjectName name, Object value);

    /**
      * Gets the first observed object
      *
      * @return  the first object to observe
      */
    public synchronized ObjectName getObservedObject() {
        if (observedObjects.size() == 0) {
            return null;
        }
        return (ObjectName) observedObjects.get(0);
    }

    /**
      * Gets all observed objects
      *
      * @return  the objects to observe
      */
    public synchronized ObjectName[] getObservedObjects() {
        // When nothing is observed this returns null, not an empty array.
        if (observedObjects.size() == 0) {
            return null;
        }
        // The caller gets a copy, so changing the array does not change the observed list.
        ObjectName []names = new ObjectName[observedObjects.size()];
        for (int i  = 0; i < names.length; i++ ) {
            names[i] = (ObjectName) observedObjects.get(i);
        }
        return names;
    }

    /**
      * Adds a MBean to the list of observed objects
      *
      * @param observedObject    an object to observe
      */
    public synchronized void addObservedObject(ObjectName observedObject) throws IllegalArgumentException {
        if (observedObject == null) {
            throw new IllegalArgumentException("The observed object name cannot be null");
        }
        // Duplicates are dropped silently. The list holds each name at most once, so remove only
        // needs to delete one entry.
        if (observedObjects.contains(observedObject)) {
            return;
        }
        // Clearing the error latch lets the next tick check the new object, even if an earlier
        // error had suspended monitoring.
        alreadyNotified2 = false;
        observedObjects.add(observedObjects.size(), observedObject);
    }

    /**
      * Checks if the list of observed objects contains an object name
      *
      * @param name  the object name to check
      *
      * @return  true if the object name is a member of the list
      */
    public synchronized boolean containsObservedObject(ObjectName name) {
        return observedObjects.contains(name);
    }

    /**
      * Removes an object from the object list
      *
      * @param name  the object name to remove
      */
    public synchronized void removeObservedObject(ObjectName name) {
        if (observedObjects.contains(name)) {
            observedObjects.remove(name);
        }
    }

    /**
      * Adds an MBean name to the list of observed objects
      *
      * @param observedObject  an object to observe
      */
    public synchronized void setObservedObject(ObjectName observedObject) throws IllegalArgumentException {
        // This appends to the list instead of replacing it, so objects set earlier are still
        // observed.
        addObservedObject(observedObject);
    }

    /**
      * Gets the attribute that is to be monitored
      *
      * @return  the attribute to be monitored
      */
    public String getObservedAttribute() {
        return observedAttribute;
    }

    /**
      * Sets the attribute to be monitored on all beans of the monitor
      *
      * @param observedAttribute  an attribute to observe
      */
    public synchronized void setObservedAttribute(String observedAttribute) throws IllegalArgumentException {
        if (observedAttribute == null) {
            throw new IllegalArgumentException("The observed attribute cannot be null");
        }
        alreadyNotified2 = false;
        this.observedAttribute = observedAttribute;
    }

    /**
      * Gets the how often MBeans in the monitor are checked
      *
      * @return  the number of milliseconds between checks on observed objects
      */
    public long getGranularityPeriod() {
        return granularityPeriod;
    }

    /**
      * Sets the period for checks of mbeans in the monitor
      *
      * @param period  the number of milliseconds between checks on the object
      */
    public void setGranularityPeriod(long period) throws IllegalArgumentException {
        // Zero or negative periods are rejected because Timer requires a positive period for
        // fixed-rate scheduling.
        if (period <= 0) {
            throw new IllegalArgumentException("The monitoring period can't be negative or zero");
        }
        granularityPeriod = period;
    }

    /**
      * Gets the status of this monitor to see if the state is active
      *
      * @return  true if the monitor has been started and is in an active state
      */
    public synchronized boolean isActive() {
        return alreadyActive;
    }

    /**
      * This method is called by the MBean server after registration to indicate
      * success or failure of registration
      *
      * @param registrationDone   whether the registration completed
      */
    public void postRegister(Boolean registrationDone) {
    }

    /**
      * This method is called by the MBean server before the MBean is
      * registered to set the name of the MBean
      *
      * @param server  the MBean server to register the MBean to
      * @param name  the name of the mbean being registered
      *
      * @return  the object name to be used in registration
      *
      * @exception Exception  indicates a registration error was detected
      */
    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
        getLogger().info(new StringBuffer("Pre register of monitor ").append(toString()).toString());
        // The task reads the server from this field. Until registration sets it, every check fails
        // with a runtime error notification.
        this.server = server;
        alreadyNotified2 = false;
        return name;
    }

    /**
      * This method is called by the MBean server before unregistering the
      * MBean to indicate the MBean is about to be removed from the server
      *
      * @exception Exception  indicates an unregister error was detected
      */
    public void preDeregister() throws Exception {
        getLogger().info(new StringBuffer("Pre deregister of monitor ").append(toString()).toString());
        // Stopping here keeps the shared timer from polling on behalf of a monitor that is no
        // longer registered.
        stop();
    }

    /**
      * This method is called by the MBean server to indicate whether
      * deregistration of the MBean completed successfully
      */
    public void postDeregister() {
    }

    /**
      * Notifies the listeners of this MBean
      *
      * @param type  the type id of the notification
      * @param name  the mbean name for the object being monitored
      */
    void notifyListeners(String type, ObjectName name) {
        // The notification is sent with an empty message and no observed attribute.
        sendNotification(new MonitorNotification(
                type, this, createNotificationID(), System.currentTimeMillis(),
                "", name, null, null, null));
    }

    /**
      * Notifies the listeners of this MBean
      *
      * @param type  the type id of the notification
      * @param name  the mbean name for the object being monitored
      * @param value  the observed attribute
      */
    void notifyListeners(String type, ObjectName name, String value) {
        sendNotification(new MonitorNotification(
                type, this, createNotificationID(), System.currentTimeMillis(),
                "", name, value, null, null));
    }

    /**
      * Notifies the listeners of this MBean
      *
      * @param type  the type id of the notification
      * @param name  the mbean name for the object being monitored
      * @param value  the observed attribute
      * @param e  the exception representing the error
      */
    void notifyListeners(String type, ObjectName name, String value, Throwable e) {
        sendNotification(new MonitorNotification(
                type, this, createNotificationID(), System.currentTimeMillis(),
                e.toString(), name, value, null, null));
    }

    /**
      * Gets the string representation of the observed object and attribute
      *
      * @return  a string representing the Monitor
      */
    public synchronized String toString() {
        StringBuffer buffer = new StringBuffer();
        // "?" stands in for an empty list, so log lines still read correctly before any object is
        // added.
        if (observedObjects == null || observedObjects.size() == 0) {
            buffer.append("?");
        } else {
            for (int i = 0; i < observedObjects.size(); i++) {
                buffer.append(observedObjects.get(i).toString()).append(",");
            }
            // This drops the trailing comma. For example "a:k=1,b:k=2," becomes "a:k=1,b:k=2".
            buffer.setLength(buffer.length() - 1);
        }
        buffer.append(" attribute ").append(observedAttribute);
        return buffer.toString();
    }

}
