/*
 * STAND-IN: replaces the vendor SMPP SDK (package sms), which is not served; members as
 * com.garridex.calnero.message.sms.ShortMessageControl calls them, the work handed on to jsmpp
 * (org.jsmpp:jsmpp).
 */
package sms;

/**
 * A mobile number.
 */
public class Address {
    private String msisdn;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
