/*
 * STAND-IN: replaces the vendor SMPP SDK (package sms), which is not served; members as
 * com.garridex.calnero.message.sms.ShortMessageControl calls them, the work handed on to jsmpp
 * (org.jsmpp:jsmpp).
 */
package sms;

/**
 * A short message: recipient, sender, UCS-2 body; after a send it holds the id the SMSC gave.
 */
public class Message {
    Address to;
    Address from;
    byte[] body;
    private String id;
    private int status;
    private String timeStamp;
    private int gsmError;

    public void setMessage(Address to, byte[] body) {
        this.to = copy(to);
        this.body = body;
    }

    public void setFrom(Address from) {
        this.from = copy(from);
    }

    private static Address copy(Address a) {
        Address c = new Address();
        c.setMsisdn(a == null ? null : a.getMsisdn());
        return c;
    }

    public String getID() {
        return id;
    }

    void setID(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getGSMerror() {
        return gsmError;
    }
}
