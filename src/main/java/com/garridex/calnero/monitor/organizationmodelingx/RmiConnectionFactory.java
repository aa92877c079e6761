/*
 * Holds the single RMI database connection used by the operation classes in this package.
 * setconnect must succeed before getRmiConnection returns anything other than null.
 */
package com.garridex.calnero.monitor.organizationmodelingx;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.RmiConnection;

import javax.swing.JOptionPane;

public class RmiConnectionFactory {
    public RmiConnectionFactory() {
    }

    /**
     * Shared by all callers; stays null until setconnect succeeds.
     */
    private static RmiConnection conn = null;

    /**
     * When no connection has been set, shows a message dialog over the main frame and returns
     * null.
     */
    public static RmiConnection getRmiConnection() {
        if(conn == null)
        {
            JOptionPane.showMessageDialog(FrameContext.getContext().getMainFrame(), I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.12") + "DbRmi"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.13"),
                                          "", JOptionPane.INFORMATION_MESSAGE);
            return null;
        }

        return conn;
    }

    /**
     * Builds the address from ip and port with the fixed scheme rmi and path /rmi. On any failure
     * a message is printed and conn keeps its previous value, because it is assigned only after
     * the interface check passes.
     */
    public static void setconnect(String ip, String port) {
        String rmiAddress = null;
        try {
            rmiAddress = "rmi://" + ip + ":" + port + "/rmi";
            RmiConnection c = new RmiConnection(rmiAddress);
            // RmiConnection tells a failed lookup by a null interface, not by an exception.
            if (c.getInterface() == null)
                throw new java.rmi.ConnectException(rmiAddress);
            conn = c;
        } catch (Exception e) {
            System.out.println(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.14") + "rmi"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx", "I18N.15"));
        }

    }

}
