/*
 * Sends work-item notices to users through the shared Msn robot. Each row of the String[][]
 * argument is one item, and column 3 holds the user id, which getUserMsn maps to an address
 * through the organization interface. sendSysMsg formats columns 0, 2 and 4 into a framed text.
 * Rows whose user has no address are logged and skipped, and a failure on one row is printed
 * without stopping the rest. Msn.getMsn(installDir) must have run first.
 */
package com.garridex.calnero.event.msneven;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.organization.orgClass.UserInterface;

import java.lang.reflect.Method;

import net.sf.jml.Email;

/**
 * <p/>
 * <p/>
 * This class is used to get messages' sender and send messages out with MSN
 */
public class MsnSendMessage {
    /**
     * send message
     *
     * @param obj store sender messages
     * @param sMessage message to be sent
     */
    public void sendMessage(Object obj, String sMessage) {
        // The cast sits outside the try, so an argument that is not a String[][] ends the whole
        // call with ClassCastException.
        String[][] workitemObj = (String[][]) obj;

        for (int i = 0; i < workitemObj.length; i++) {
            String userId = workitemObj[i][3];
            try {
                // A non-numeric id throws NumberFormatException, which the catch below absorbs, so
                // only that row is skipped.
                String getMsn = getUserMsn(Long.parseLong(userId));
                if (getMsn == null) {
                    System.out.println(I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.6") + " ID:" +
                            userId);
                    continue;
                }
                Msn msn = Msn.getMsn();
                // Msn.sendMessage waits at least 300 ms per call, plus 10 s for a new contact, so
                // a long array is sent slowly.
                msn.sendMessage(Email.parseStr(getMsn), sMessage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Unlike the array versions, errors here reach the caller, such as OperateException when the
     * robot is offline.
     */
    public void sendMessage(String email, String sMessage) throws OperateException {
        Msn msn = Msn.getMsn();
        msn.sendMessage(Email.parseStr(email), sMessage);
    }

    /**
     * send system message
     *
     * @param obj message to be sent
     */
    public void sendSysMsg(Object obj) {
        String[][] workitemObj = (String[][]) obj;

        for (int i = 0; i < workitemObj.length; i++) {
            String userId = workitemObj[i][3];
            try {
                String getMsn = getUserMsn(Long.parseLong(userId));
                if (getMsn == null) {
                    System.out.println(I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.6") + " ID:" +
                            userId);
                    continue;
                }
                Msn msn = Msn.getMsn();
                String sMessage = "";
                // Layout: a dashed header with the title, then ID from column 0 and the values of
                // columns 2 and 4, each ending in CRLF, then a closing dash line.
                sMessage = "---------------" +
                        I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.7") +
                        "-----------------\r\n";
                sMessage += "ID:" + workitemObj[i][0] + "\r\n";
                sMessage += I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.8") + ":" +
                        workitemObj[i][2] + "\r\n";
                sMessage += I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.9") + ":" +
                        workitemObj[i][4] + "\r\n";
                sMessage += "------------------------------------------";
                msn.sendMessage(Email.parseStr(getMsn), sMessage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Get user Msn
     *
     * @param userId
     * @return userId's MSN
     * @throws Exception
     */
    public String getUserMsn(long userId) throws Exception {
        // getUser(long) is found by reflection on whatever class OrgConfig supplies, so that class
        // needs a public getUser(long) returning a UserInterface.
        Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
        Class[] parmsType = {long.class};
        Method method = o.getClass().getMethod("getUser", parmsType);
        Long[] parmsValue = {new Long(userId)};
        Object returnValue = method.invoke(o, parmsValue);
        UserInterface ud = (UserInterface) returnValue;
        // A null result makes both array senders skip that user.
        return ud.getMsn();
    }
}
