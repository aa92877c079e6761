/*
 * STAND-IN: replaces the vendor SMPP SDK (package sms), which is not served; members as
 * com.garridex.calnero.message.sms.ShortMessageControl calls them, the work handed on to jsmpp
 * (org.jsmpp:jsmpp).
 */
package sms;

/**
 * Told the outcome of a request to the SMSC.
 */
public interface BindResponse {
    public void bindResponse(Exception ex, Binding b);
}
