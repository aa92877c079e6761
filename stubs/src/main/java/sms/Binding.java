/*
 * STAND-IN: replaces the vendor SMPP SDK (package sms), which is not served; members as
 * com.garridex.calnero.message.sms.ShortMessageControl calls them, the work handed on to jsmpp
 * (org.jsmpp:jsmpp).
 */
package sms;

/**
 * The account a client binds with; after the bind it holds the SMSC's system id.
 */
public class Binding {
    final String systemId;
    final String systemType;
    final String password;
    String smscId;

    public Binding(String systemId, String systemType, String password) {
        this.systemId = systemId;
        this.systemType = systemType;
        this.password = password;
    }

    public String smscID() {
        return smscId;
    }
}
