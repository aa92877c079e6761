/*
 * STAND-IN: replaces utils.socks of the vendor SMPP SDK, which is not served: sets the SOCKS proxy
 * that the JVM's sockets (and so the jsmpp connection of sms.Smpp) go through.
 */
package utils;

public class socks {
    public static void setProxy(String host, int port) {
        System.setProperty("socksProxyHost", host);
        System.setProperty("socksProxyPort", String.valueOf(port));
    }
}
