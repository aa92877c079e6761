package javax.management.monitor;

import java.util.HashMap;

import javax.management.MBeanNotificationInfo;
import javax.management.ObjectName;

/**
  * Monitor that compares values of jmx attributes to string values specified
  * in management console, sending notifications to registered listeners when
  * a jmx attribute matches or differs from a string value.
  */
public class StringMonitor extends Monitor
        implements StringMonitorMBean {

    /**
      * @serial The value to compare against
      */
    private String stringToCompare;

    /**
      * @serial The flag to indicate whether a match should be notified
      */
    private boolean notifyMatch;

    /**
      * @serial The flag to indicate whether a difference should be notified
      */
    private boolean notifyDiffers;

    /**
     * This one shared array describes all six notification types that this monitor and its base
     * class send.
     */
    private static final MBeanNotificationInfo[] notificationInfos;
    static {
        notificationInfos = new MBeanNotificationInfo[1];
        notificationInfos[0] = new MBeanNotificationInfo(
                new String[] {"jmx.monitor.error.runtime",
                        "jmx.monitor.error.mbean",
                        "jmx.monitor.error.attribute",
                        "jmx.monitor.error.type",
                        "jmx.monitor.string.matches",
                        "jmx.monitor.string.differs"},
                "javax.management.monitor.MonitorNotification",
                "Notifications sent by the StringMonitor MBean");
    }

    /**
     * This maps each observed ObjectName to its StringMonitorInfo. addObservedObject creates the
     * entry, and lookups elsewhere assume it exists for every observed name.
     */
    private HashMap infos = new HashMap();

    /**
      * Starts a monitor for subsequent notification
      */
    public synchronized void start() {
        doStart();
    }

    /**
      * Stops the monitor so that it no longer sends notification
      */
    public synchronized void stop() {
        doStop();
    }

    /**
      * Executes the check on an object registered in the mbean server
      *
      * @param name  the jmx name of the object to check
      * @param value  the value obtained from checking the object's attribute
      */
    synchronized void executeMonitor(ObjectName name, Object value) {
        StringMonitorInfo info = (StringMonitorInfo) infos.get(name);
        // An unchanged value is skipped entirely, so match or differ fires once per change and not
        // once per tick. For example, readings "A", "A", "B" compared with "A" give one match,
        // then one difference. The gauge timestamp also stays at the last change.
        if (info.getLastValue() != null && info.getLastValue().equals(value)) {
            return;
        }
        if (stringToCompare == null) {
            getLogger().info(new StringBuffer("Monitor ").append(this).
            append(" target value is null"));
            notifyListeners("jmx.monitor.error.type", name, observedAttribute);
        }
        // A non-String value leaves lastValue unchanged, so the type error repeats on every tick
        // while the type stays wrong.
        if (!(value instanceof String)) {
            getLogger().info(new StringBuffer("Monitor ").append(this).
            append(" attribute is not String"));
            notifyListeners("jmx.monitor.error.type", name, observedAttribute);
            return;
        }
        calculateDerivedGauge(info, (String) value);
        // equals is called on the value, so a null stringToCompare gives no match and counts as a
        // difference.
        boolean match = value.equals(stringToCompare);
        // The reading is stored before notifying, so the next identical reading is suppressed even
        // if no listener was notified.
        info.setLastValue((String) value);
        if (notifyMatch && match) {
            getLogger().info(new StringBuffer("Monitor ").append(this).
                    append(" found a match"));
            notifyListeners("jmx.monitor.string.matches", name,
                    observedAttribute);
        }
        if (notifyDiffers && !match) {
            getLogger().info(new StringBuffer("Monitor ").append(this).
                    append(" found a difference"));
            notifyListeners("jmx.monitor.string.differs", name,
                    observedAttribute);
        }
    }

    /**
      * Computes the derived gauge from the attribute value obtained from the
      * mbeanServer
      *
      * @param info  the information to be checked
      * @param gauge  the derived gauge for the attribute value
      */
    void calculateDerivedGauge(StringMonitorInfo info, String gauge)  {
        info.setDerivedGauge(gauge);
        info.setDerivedGaugeTimestamp(System.currentTimeMillis());
    }

    /**
      * Gets the derived gauge for the first object
      *
      * @return  the derived gauge for the first object
      */
    public synchronized String getDerivedGauge() {
        if (observedObjects.size() == 0) {
            return null;
        }
        return getDerivedGauge((ObjectName) observedObjects.get(0));
    }

    /**
      * Gets the derived gauge for a specified object
      *
      * @param name  the object name to get the derived gauge
      *
      * @return  the derived gauge for the object
      */
    public synchronized String getDerivedGauge(ObjectName name) {
        // With no observed objects this returns null. Otherwise name must be observed, because an
        // unknown name has no info entry to read.
        if (observedObjects.size() == 0) {
            return null;
        }
        return ((StringMonitorInfo) infos.get(name)).getDerivedGauge();
    }

    /**
      * Gets the timestamp for the derived gauge of the first object
      *
      * @return  the timestamp for the first object derived gauge
      */
    public synchronized long getDerivedGaugeTimeStamp() {
        // 0 means no object is observed. It is not a real timestamp.
        if (observedObjects.size() == 0) {
            return 0;
        }
        return getDerivedGaugeTimeStamp((ObjectName) observedObjects.get(0));
    }

    /**
      * Gets the timestamp for the derived gauge of a specified object
      *
      * @param name  the object name for which the derived gauge timestamp
      * is requested
      *
      * @return  the timestamp for the object derived gauge
      */
    public synchronized long getDerivedGaugeTimeStamp(ObjectName name) {
        // As with getDerivedGauge(name), name must be one of the observed objects.
        if (observedObjects.size() == 0) {
            return 0;
        }
        return ((StringMonitorInfo) infos.get(name)).getDerivedGaugeTimestamp();
    }

    /**
      * Gets the string to compare for the monitor
      *
      * @return  the current string to compare
      */
    public String getStringToCompare() {
        return stringToCompare;
    }

    /**
      * Sets the string to compare for the monitor
      *
      * @param stringToCompare  the new string value to compare against
      */
    public void setStringToCompare(String stringToCompare) throws IllegalArgumentException {
        if (stringToCompare == null) {
            throw new IllegalArgumentException("Cannot compare to null");
        }
        synchronized (this) {
            // Clearing the last values makes the next tick re-evaluate every current value against
            // the new string, so a match or difference is sent again.
            resetLastValue();
        }
        this.stringToCompare = stringToCompare;
    }

    /**
      * Gets whether a notification fires when the string to compare is matched
      *
      * @return  true if a notification fires for a match
      */
    public boolean getNotifyMatch() {
        return notifyMatch;
    }

    /**
      * Sets whether a notification fires when the string to compare is matched
      *
      * @param notifyMatch  true if a notification fires for a match
      */
    public synchronized void setNotifyMatch(boolean notifyMatch) {
        // The last values are cleared so the new setting applies to the values already being
        // observed at the next tick.
        resetLastValue();
        this.notifyMatch = notifyMatch;
    }

    /**
      * Gets whether a notification fires when the string to compare is not matched
      *
      * @return  true for differing notifications
      */
    public boolean getNotifyDiffer() {
        return notifyDiffers;
    }

    /**
      * Sets whether a notification fires when the string to compare is not matched
      *
      * @param notifyDiffers  true for differing notifications
      */
    public synchronized void setNotifyDiffer(boolean notifyDiffers) {
        resetLastValue();
        this.notifyDiffers = notifyDiffers;
    }

    /**
      * Notifies the monitor of possible types of notifications
      *
      * @return  an array of notification types emitted by the string monitor
      */
    public MBeanNotificationInfo[] getNotificationInfo() {
        return notificationInfos;
    }

    /**
      * Returns a string representation of this monitor
      *
      * @return  a string representing the monitor
      */
    public String toString() {
        return new StringBuffer("StringMonitor on ").append(super.toString()).toString();
    }

    /**
      * Adds an object that the monitor should observe
      *
      * @param observedObject the object name to observe
      */
    public synchronized void addObservedObject(ObjectName observedObject) throws IllegalArgumentException {
        // The base class runs first, so a null name is rejected before infos is touched. Re-adding
        // a name the list already holds replaces its info with a fresh one, which resets its gauge
        // and last value.
        super.addObservedObject(observedObject);
        // The gauge stays null until the first reading. The timestamp starts at the time the
        // object was added.
        StringMonitorInfo info = new StringMonitorInfo(null, System.currentTimeMillis());
        infos.put(observedObject, info);
    }

    /**
      * Removes an object from the object name list
      *
      * @param observedObject the object name to remove from the list
      */
    public synchronized void removeObservedObject(ObjectName observedObject) {
        super.removeObservedObject(observedObject);
        // The info entry is removed together with the name, keeping infos in step with
        // observedObjects.
        infos.remove(observedObject);
    }

    /**
      * Clears the last value of every observed object
      */
    private void resetLastValue() {
        // Every observed name is assumed to have an info entry here.
        for (int i = 0; i < observedObjects.size(); i++) {
            ((StringMonitorInfo) infos.get(observedObjects.get(i))).setLastValue(null);
        }
    }

    /**
      * Monitoring state kept for one observed object
      */
    class StringMonitorInfo {
        String derivedGauge;
        long derivedGaugeTimestamp;
        /**
         * Null means there is no previous reading, so the next value is always evaluated.
         */
        String lastValue;

        public StringMonitorInfo(String gauge, long timestamp) {
            derivedGauge = gauge;
            derivedGaugeTimestamp = timestamp;
            lastValue = null;
        }

        public String getDerivedGauge() {
            return derivedGauge;
        }

        public void setDerivedGauge(String gauge) {
            derivedGauge = gauge;
        }

        public long getDerivedGaugeTimestamp() {
            return derivedGaugeTimestamp;
        }

        public void setDerivedGaugeTimestamp(long timestamp) {
            derivedGaugeTimestamp = timestamp;
        }

        public String getLastValue() {
            return lastValue;
        }

        public void setLastValue(String lastValue) {
            this.lastValue = lastValue;
        }
    }
}
