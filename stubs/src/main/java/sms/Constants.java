/*
 * STAND-IN: replaces the vendor SMPP SDK (package sms), which is not served; members as
 * com.garridex.calnero.message.sms.ShortMessageControl calls them, the work handed on to jsmpp
 * (org.jsmpp:jsmpp).
 */
package sms;

/**
 * The constants of the SDK; its users implement it to name them unqualified.
 */
public interface Constants {
}
