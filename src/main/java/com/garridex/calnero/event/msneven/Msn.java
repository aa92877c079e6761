/*
 * Wraps a jml MsnMessenger as one shared robot account that pushes text messages to users, and
 * exposes its settings and status through the MsnMBean interface. getMsn(installDir) builds the
 * single instance, reading account, password and auto-start flag from the workflow property file.
 * loginMsn then calls start, which creates the messenger and logs in, and polls until the owner
 * reports ONLINE. sendMessage refuses to send unless getMsnStatus reports a connected state, and
 * first adds the recipient as a contact if needed. The setters write each value to the config file
 * before changing the field, and the listener callbacks reply to chats and add back contacts who
 * add the robot.
 */
package com.garridex.calnero.event.msneven;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.hacluster.MBeanConfigException;
import com.garridex.calnero.management.MBeanConfig;

import net.sf.jml.Email;
import net.sf.jml.MsnContact;
import net.sf.jml.MsnMessenger;
import net.sf.jml.MsnObject;
import net.sf.jml.MsnProtocol;
import net.sf.jml.MsnSwitchboard;
import net.sf.jml.MsnUserStatus;
import net.sf.jml.event.MsnAdapter;
import net.sf.jml.impl.MsnMessengerFactory;
import net.sf.jml.message.MsnControlMessage;
import net.sf.jml.message.MsnDatacastMessage;
import net.sf.jml.message.MsnInstantMessage;
import net.sf.jml.message.MsnSystemMessage;
import net.sf.jml.message.MsnUnknownMessage;

/**
 * <p/>
 * <p/>
 * This class is used to use robot to send message online.
 */
public final class Msn extends MsnAdapter implements MsnMBean {

    //MSN messenger
    private MsnMessenger messenger = null;

    //the single instance
    private static Msn MsnIns = null;

    //MSN account and password
    private String msnEmail = "";
    private String msnPwd = "";
    //set isAutostart
    private boolean bAutoStart = false;

    /**
     * Appended to the install directory as given, so "/opt/wf" yields
     * "/opt/wf/workflowproperty.xml".
     */
    String serverConfigFilePath = "/workflowproperty.xml";
    //obtain configuration
    MBeanConfig config = null;

    /**
     * constructs a Msn instance that information are obtained from configuration file
     * @param installDir installation directory
     */
    private Msn(String installDir) {
        config = new MBeanConfig(installDir + serverConfigFilePath);
        // A read failure is only printed, leaving the fields at their defaults: empty account,
        // empty password, auto-start off.
        try {
            this.msnEmail = config.getAttribute("EventMessage", "MsnEmail");
            this.msnPwd = config.getAttribute("EventMessage", "MsnPwd");
            // Boolean.valueOf gives true only for "true", ignoring case; a missing or other value
            // gives false.
            this.bAutoStart = Boolean.valueOf(config.getAttribute("EventMessage", "IsMsnAutoStart")).
                    booleanValue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private Msn() {
    }

    /**
     * obtain Msn instance
     * @param installDir installation directory
     * @return Msn instance
     */
    public static Msn getMsn(String installDir) {
        // The first call creates the instance, so the first installDir wins and later calls return
        // the same object whatever directory they pass.
        if (MsnIns != null) {
            return MsnIns;
        }
        MsnIns = new Msn(installDir);
        return MsnIns;
    }

    /**
     * obtain Msn instance
     * @return Msn instance
     */
    public static Msn getMsn() {
        // Returns null until getMsn(installDir) has run once.
        return MsnIns;
    }

    /**
     * Msn's start method
     */
    public void start() {
        String email = msnEmail;
        String pwd = msnPwd;
        // Each call builds a new messenger and replaces the one held in the field.
        messenger = MsnMessengerFactory.createMsnMessenger(email, pwd);
        messenger.setSupportedProtocol(new MsnProtocol[]{MsnProtocol.MSNP12,
                    MsnProtocol.MSNP10, MsnProtocol.MSNP11, MsnProtocol.MSNP9});
        messenger.getOwner().setInitStatus(MsnUserStatus.ONLINE);
        // The listener is registered before login so that loginCompleted and the contact-list
        // callbacks reach this object.
        messenger.addListener(this);
        messenger.login();
    }

    /**
     * Add contact
     * @param email contact
     * @param HandleName name
     */
    public void addFriend(Email email, String HandleName) {
        messenger.addFriend(email, HandleName);
    }

    /**
     * delete contact
     * @param email contact
     */
    public void removeFriend(Email email){
            messenger.removeFriend(email, false);
    }

    /**
     * send message
     * @param email contact
     * @param text message to be sent
     * @throws OperateException
     */
    public synchronized void sendMessage(Email email, String text) throws OperateException {
        try {
            // A fixed 300 ms pause precedes every send; since the method is synchronized,
            // concurrent senders queue and each waits in turn.
            Thread.sleep(300);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        String getState = MsnIns.getMsnStatus();

        // Only the two strings getMsnStatus returns for a missing messenger or connection block
        // sending; any owner status text passes.
        if (getState.equals("OFFLINE") || getState.equals("UnKnown")) {
            throw new OperateException("Msn robot is not online");
        }

        MsnContact mc = messenger.getContactList().getContactByEmail(email);
        // An unknown recipient is added under its own address as the display name, and the
        // 10-second wait below holds this object's lock the whole time.
        if (mc == null) {
            messenger.addFriend(email, email.getEmailAddress());
            // give the new contact time to be added before sending
            try {
                Thread.sleep(10000);
            } catch (InterruptedException ex1) {
                ex1.printStackTrace();
            }
        }
        messenger.sendText(email, text);
    }

    /**
     * log out
     */
    public void logout(){
        messenger.logout();
    }

    /**
     * deal with the message received
     * @param msn switchboard the message came through
     * @param message message received
     * @param contact source
     */
    public void instantMessageReceived(MsnSwitchboard msn, MsnInstantMessage message, MsnContact contact) {
            // Answers every chat with a fixed greeting by reusing the received message object, set
            // to italic with new content and a random colour.
            System.out.println(contact.getDisplayName() + "talk to me :" + message.getContent());
            message.setItalic(true);
            message.setContent("Hello,I'm a msn robot!");
            // Math.random() * 255 * 255 * 255 gives an int in [0, 16581375).
            message.setFontRGBColor((int) (Math.random() * 255 * 255 * 255));
            msn.sendMessage(message);

    }

    public void systemMessageReceived(MsnMessenger msnMessenger, MsnSystemMessage msnSystemMessage) {
    }

    public void controlMessageReceived(MsnSwitchboard msnSwitchboard, MsnControlMessage msnControlMessage, MsnContact msnContact) {
    }

    public void exceptionCaught(MsnMessenger msnMessenger, Throwable throwable) {
        throwable.printStackTrace();
    }

    public void loginCompleted(MsnMessenger messenger) {
        System.out.println(messenger.getOwner().getDisplayName() + " login Success!");
        // Uses the robot's own address and an image path resolved against the working directory.
        messenger.getOwner().setInitDisplayPicture(MsnObject.getInstance(this.getMsnEmail(), "images\\synsoft_logo.png"));
    }

    public void logout(MsnMessenger messenger) {
        System.out.println(messenger + " logout");
    }

    public void datacastMessageReceived(MsnSwitchboard msnSwitchboard, MsnDatacastMessage msnDatacastMessage, MsnContact msnContact) {
        // Sends the received datacast back over the same switchboard.
        msnSwitchboard.sendMessage(msnDatacastMessage, false);
    }

    public void unknownMessageReceived(MsnSwitchboard msn, MsnUnknownMessage message, MsnContact contact) {
    }

    public void contactListInitCompleted(MsnMessenger messenger) {
        listContacts();
    }

    public void contactListSyncCompleted(MsnMessenger messenger) {
        listContacts();
    }

    public void switchboardClosed(MsnSwitchboard msn) {
        }

    public void switchboardStarted(MsnSwitchboard msnSwitchboard) {
        }

    public void contactAddedMe(MsnMessenger msn, MsnContact contact) {
        System.out.println("Add User" + contact.getEmail().getEmailAddress());
        // Anyone who adds the robot is added back, with their address as the display name.
        messenger.addFriend(contact.getEmail(), contact.getEmail().getEmailAddress());
    }

    private void listContacts() {
    }

    public String getMsnEmail() {
        return msnEmail;
    }

    public String getMsnPwd() {
        return msnPwd;
    }

    public void setMsnEmail(String msnEmail) throws MBeanConfigException {
        try {
            // The config file is written first; if that fails the field keeps its old value and
            // the error is rethrown as MBeanConfigException.
            config.setAttribute("MsnEmail", "EventMessage", msnEmail);
        } catch (Exception ex) {
            throw new MBeanConfigException(ex.getMessage());
        }

        this.msnEmail = msnEmail;
    }

    public void setMsnPwd(String msnPwd) throws MBeanConfigException {
        try {
            // Same order as setMsnEmail: the file changes before the field does.
            config.setAttribute("MsnPwd", "EventMessage", msnPwd);
        } catch (Exception ex) {
            throw new MBeanConfigException(ex.getMessage());
        }

        this.msnPwd = msnPwd;
    }

    /**
     * login Msn
     */
    public void loginMsn() throws MsnMBeanException {
        // i starts at 1 and rises after each 1-second sleep, so the timeout fires when i reaches
        // 61, about 60 seconds in; an interrupted sleep does not advance i.
        int i = 1;
        if (MsnIns != null) {
            MsnIns.start();
            while (!MsnIns.messenger.getOwner().getStatus().toString().equals("ONLINE")) {
                System.out.println("waiting login");
                try {
                    Thread.sleep(1000);
                    i++;
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                if(i > 60){
                    throw new MsnMBeanException("Msn Login timeout!");
                }
            }
        } else {
            // When getMsn(installDir) has never run, this only prints and throws nothing.
            System.out.println("Msn is not initialize!");
        }
    }

    /**
     * logout Msn client player
     */
    public void logoutMsn() throws MsnMBeanException {
        // messenger is set as soon as start has run, even if login never completed, so this checks
        // only that start was called.
        if (messenger != null) {
            messenger.logout();
        } else {
            throw new MsnMBeanException("Msn is not login!");
        }
    }

    /**
     * set Msn isAutoStart
     * @param isAutoStrat to be used for setting
     */
    public void setAutoStart(boolean isAutoStrat) throws MBeanConfigException {
        try {
            // The flag is stored as "true" or "false", the text the constructor parses back.
            config.setAttribute("IsMsnAutoStart", "EventMessage", isAutoStrat + "");
        } catch (Exception ex) {
            throw new MBeanConfigException(ex.getMessage());
        }

        this.bAutoStart = isAutoStrat;
    }

    /**
     * JMX interface,get Msn autostart
     * @return true or false	
     */
    public boolean getAutoStart() {
        return bAutoStart;
    }

    /**
     * JMX interface,get Msn status
     * @return ONLINE or not
     */
    public String getMsnStatus() {
        // Three outcomes: "UnKnown" before start, "OFFLINE" with no connection, otherwise the
        // owner's status name such as "ONLINE".
        if (messenger != null) {
            if (messenger.getConnection() != null) {
                return messenger.getOwner().getStatus().toString();
            } else {
                return "OFFLINE";
            }
        } else {
            return "UnKnown";
        }
    }
}
