/*
 * Downloads messages from a POP3 inbox and keeps their contents, subjects and numbers in memory
 * for the caller to read through the getters. Each receive variant runs the same sequence:
 * connectMailServer opens the store with the configured server and credentials, createFolder looks
 * up INBOX, and openFolder opens it read-write and counts its messages. Unseen messages are then
 * read, and some are flagged DELETED so that closing the folder with expunge removes them. Results
 * pile up in three shared collections across calls until clear() empties them. Server, username
 * and password must be set before any receive call.
 */
package com.garridex.calnero.message.mail.mailkit;

import I18N.I18NTools;

import com.garridex.calnero.message.XmlMessageBean;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

public class MailReceiver
{

    /**
     * Assigned by createFolder on every receive call and read by openFolder and the receive loops.
     */
    public Folder mailFolder;
    private Store mailStore;
    private Session mailSession;
    private String popServer;
    private String username;
    private String password;
    /** 用于接收客户端多封消息。Key为消息编号字符串, 值为邮件内容 */
    private Hashtable allMailData = new Hashtable();
    /**
     * Subjects in read order; the receive loops compare its size before and after showMessage to
     * learn whether a message was read.
     */
    private Vector allSubject = new Vector(5, 2);
    /**
     * Message numbers as Integer objects, added just before the matching subject.
     */
    private Vector allMessageNumber = new Vector(5, 2);
    private int fileCount;
    /**
     * Passed to Session.setDebug on the next connect.
     */
    private boolean openDebug = false;

    private Store store = null;

    /**
     * System.getProperties() returns the JVM-wide property object, so mail.host and mail.protocol
     * are set for the whole process, not only for this receiver. Session.getDefaultInstance
     * returns the shared default session once one exists, so later calls reuse it rather than
     * building one from these properties. Any failure propagates; each receive method catches it,
     * prints a message and returns before touching the folder.
     */
    private synchronized void connectMailServer() throws Exception
    {
        Properties props = System.getProperties();
        props.put("mail.host", popServer);
        props.put("mail.protocol", "pop3");
        SmtpAuthenticator smtpAuthenticator = new SmtpAuthenticator();
        smtpAuthenticator.performCheck(username, password);

        Session session = Session.getDefaultInstance(props,
            smtpAuthenticator);
        session.setDebug(openDebug);

        // Host and credentials are passed straight to connect, so the store does not rely on the
        // mail.host property.
        mailStore = session.getStore("pop3");
          mailStore.connect(popServer, username, password);
    }

    /**
     * Errors are printed and swallowed. If mailFolder ends up null, the open in openFolder throws
     * and is caught there, so the receive call sees a count of 0 and stops.
     */
    private synchronized void createFolder()
    {
        try
        {
            mailFolder = mailStore.getFolder("INBOX");
            if (mailFolder == null)
            {
                System.out.println("cannot open Inbox Folder!");
            }
        }
        catch (Exception e)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.0")+
                               "Inbox Folder![cannot open Inbox Folder.]");
        }
    }

    /**
     * Returns 0 both for an empty inbox and when opening fails, so callers cannot tell the two
     * cases apart. In both cases they close the store and return.
     */
    private synchronized int openFolder()
    {
        int numberOfMessageInbox = 0;
        try
        {
            // READ_WRITE is needed so the DELETED flags set by the receive loops can be expunged
            // when the folder is closed.
            mailFolder.open(Folder.READ_WRITE);
            numberOfMessageInbox = mailFolder.getMessageCount();
            if (numberOfMessageInbox == 0){
                 // The folder is closed here, so callers that return on 0 only have to close the
                 // store.
                 mailFolder.close(true);
            }
        }
        catch (Exception e)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.1") +
                               "[cannot open mail folder.]");
        }
        return numberOfMessageInbox;
    }

    /**
     * getContent is read first, so if it throws, nothing is recorded for that message. The number,
     * subject and content are then added in that order, and the receive loops treat growth of
     * allSubject as success. The key is the message number as a string, so a key left from an
     * earlier call is replaced while both vectors keep growing.
     */
    private  void showMessage(Message message)
    {
        try
        {
            String stringMsg;
            stringMsg = message.getContent().toString();
            allMessageNumber.add(new Integer(message.getMessageNumber()));
            allSubject.add(message.getSubject());
            allMailData.put(String.valueOf(message.getMessageNumber()),
                            stringMsg);
        }
        catch (Exception ex)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.2") +
                               "Message" +
                               I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.3") +
                               "[open mail message error.]");
        }
    }

    /**
     * 查找特定Id的邮件消息
     * @param message Message
     * @param mailId String
     * @return boolean
     */
    private synchronized boolean showMessage(Message message, String mailId)
    {
        boolean isTrue = false;
        try
        {
            // The cast throws ClassCastException for any content that is not a String; the catch
            // below turns that into a non-match.
            String mailText = (String) message.getContent();
            XmlMessageBean xmlBean = new XmlMessageBean();
            // If the returned id is null, compareTo throws and the message counts as not matching.
            String id = xmlBean.getMessageId(mailText);

            if (mailId.compareTo(id) == 0)
            {
                isTrue = true;
                // Every match is stored under key "1", so a later match replaces an earlier one;
                // subjects and numbers are not recorded for this lookup.
                allMailData.put(String.valueOf(1), message.getContent().toString());
            }
        }
        catch (Exception ex)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.2") +
                               "Message" +
                               I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.3") +
                               "[open mail message error.]");
        }

        return isTrue;
    }

    public void receive()
    {
        try
        {
            try
            {
                connectMailServer();
            }
            catch (Exception e)
            {
                System.out.println(I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.4") +
                                   "[cannot connect to mail server.]");
                return;
            }
            createFolder();
            // Unseen messages that are read successfully are flagged DELETED. Closing with expunge=true is what
            // actually removes them. Messages already SEEN are left on the server untouched.
            if (openFolder() == 0)
            {
                // Returns without closing anything; the finally block below closes the store if it
                // is still connected.
                return;
            }
            Message[] msgs = mailFolder.getMessages();
            int i;
            for (i = 0; i < msgs.length; i++)
            {
                // SEEN messages are skipped entirely: they are neither read nor flagged.
                if (!msgs[i].isSet(Flags.Flag.SEEN))
                {
                    // Snapshot of the subject count; if showMessage fails, the size stays the same
                    // and the message is not flagged.
                    int subjectCount = allSubject.size();
                    showMessage(msgs[i]);
                    // 读完邮件后从服务器上删除
                    if (allSubject.size() > subjectCount)
                    {
                        msgs[i].setFlag(Flags.Flag.DELETED, true);
                    }
                }
            }
            // 真正删除邮件
             mailFolder.close(true);
            mailStore.close();
        }
        catch (javax.mail.MessagingException me)
        {
            System.out.println(me.getMessage());
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                // Runs on every exit path, including the early returns, and closes the store only
                // while it is still connected.
                if (mailStore != null && mailStore.isConnected())
                {
                    mailStore.close();
                }
            }
            catch (MessagingException e)
            {
                System.out.println(e.getMessage());
            }
        }
    }

   /**
    * 接收邮件。如果deleteFlag = true, 则接收的邮件将从服务器上删除， 如果deleteFlag = false, 则这些邮件将不被删除。
    * @param deleteFlag boolean  是否删除邮件
    */
    public void receive(boolean deleteFlag)
    {
        try
        {
            try
            {
                connectMailServer();
            }
            catch (Exception e)
            {
                System.out.println(I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.4") +
                                   "[cannot connect to mail server.]");
                return;
            }
            createFolder();
            // This variant closes the store itself on the empty-or-failed path, because its try is
            // not followed by a finally.
            if (openFolder() == 0)
            {
                mailStore.close();
                return;
            }
            Message[] msgs = mailFolder.getMessages();
            int i;
            for (i = 0; i < msgs.length; i++)
            {
                if (!msgs[i].isSet(Flags.Flag.SEEN))
                {
                    // The flag is set explicitly to false when deleteFlag is false or reading
                    // failed, so the expunge on close leaves those messages. Example: with
                    // deleteFlag true and allSubject growing from 3 to 4, the message gets DELETED
                    // true.
                    int subjectCount = allSubject.size();
                    showMessage(msgs[i]);
                    // 读完邮件后按deleteFlag标记是否从服务器上删除
                     msgs[i].setFlag(Flags.Flag.DELETED, deleteFlag && allSubject.size() > subjectCount);
                }
            }
            // 真正删除邮件
             mailFolder.close(true);
            mailStore.close();
        }
        catch (javax.mail.MessagingException me)
        {
            System.out.println(me.getMessage());
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
            ex.printStackTrace();
        }

    }


    /**
     * 查找特定Id的邮件消息
     * @param messageId String
     */
    public synchronized void receive(String messageId)
    {
        try
        {
            try
            {
                connectMailServer();
            }
            catch (Exception e)
            {
                System.out.println(I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.4") +
                                   "[cannot connect to mail server.]");
                return;
            }
            createFolder();
            if (openFolder() == 0)
            {
                mailStore.close();
                return;
            }
            // The matching mail ends up in allMailData under key "1", where the caller reads it
            // after this call.
            Message[] msgs = mailFolder.getMessages();

            for (int i = 0; i < msgs.length; i++)
            {
                // Each message object is locked while its SEEN flag is checked, its content
                // compared and its DELETED flag set.
                synchronized(msgs[i])
                {
                    if (!msgs[i].isSet(Flags.Flag.SEEN))
                    {
                        // Only unseen messages whose id matches are flagged; the others stay on
                        // the server.
                        if(showMessage(msgs[i], messageId) == true)
                        {
                            // 读完邮件后从服务器上删除
                            msgs[i].setFlag(Flags.Flag.DELETED, true);
                        }
                    }
                }
            }
            // 真正删除邮件
             mailFolder.close(true);
            mailStore.close();
        }
        catch (javax.mail.MessagingException me)
        {
            System.out.println(me.getMessage());
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
            ex.printStackTrace();
        }

    }


    public void setPopServer(String popServer)
    {
        this.popServer = popServer;
    }

    public void setUsername(String userName)
    {
        this.username = userName;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public int getFileCount()
    {
        return fileCount;
    }

    /**
     * The getters return the live collections, not copies, so the caller sees later receive calls
     * and clear() through the same objects.
     */
    public Vector getAllSubject()
    {
        return allSubject;
    }

    public Vector getAllMessageNumber()
    {
        return allMessageNumber;
    }

    public Hashtable getAllMailData()
    {
        return allMailData;
    }

    /***************************************************************************
     *
     * @param s String 本地字符串
     * @return String  Unicode字符串
     */
    public static String native2unicode(String s)
    {
        // Null and empty input both give "".
        if (s == null || s.length() == 0)
        {
            return "";
        }
        // Each char is narrowed to its low 8 bits, and the bytes are decoded with the platform
        // default charset. Example: "AB" becomes bytes 0x41 0x42 and decodes back to "AB".
        byte[] buffer = new byte[s.length()];
        for (int i = 0; i < s.length(); i++)
        {
            buffer[i] = (byte) s.charAt(i);
        }
        return new String(buffer);
    }

    /***************************************************************************
     *
     * @param s String Unicode字符串
     * @return String 本地字符串
     */
    public static String unicode2native(String s)
    {
        if (s == null || s.length() == 0)
        {
            return "";
        }
        // Two slots per input char are enough here, because at most two are written for each char.
        char[] buffer = new char[s.length() * 2];
        int j = 0;
        for (int i = 0; i < s.length(); i++)
        {
            // Chars below 256 are copied as they are. Others are encoded with the platform default
            // charset, and their first two bytes are stored as chars; a negative byte
            // sign-extends, so 0xB0 becomes char 0xFFB0.
            if (s.charAt(i) >= 256)
            {
                char c = s.charAt(i);
                byte[] buf = (c + "").getBytes();
                buffer[j++] = (char) buf[0];
                buffer[j++] = (char) buf[1];
            }
            else
            {
                buffer[j++] = s.charAt(i);
            }
        }
        return new String(buffer, 0, j);
    }

    public void setOpenDebug(boolean openDebug)
    {
        this.openDebug = openDebug;
    }

    public boolean isOpenDebug()
    {
        return openDebug;
    }

    /**
     * Empties the shared collections in place, so references already taken from the getters see
     * them empty too; server, credentials and debug flag are kept.
     */
    public void clear()
    {
        allMessageNumber.removeAllElements();
        allMailData.clear();
        allSubject.removeAllElements();
        fileCount = 0;
    }

    /**
     * Runs receive() with a fixed server, credentials and debug output on, then prints one line
     * per stored mail using the subject at the same index.
     */
    private void testDemo()
    {
        Vector allMessageNumber = new Vector(5, 2);
        Vector allSubject = new Vector(5, 2);
        Hashtable allMailData = new Hashtable();

        this.setPopServer("pop.mail.example");
        this.setUsername("demo-user");
        this.setPassword("PASSWORD");
        this.setOpenDebug(true);

        this.receive();
        allMailData = this.getAllMailData();
        allSubject = this.getAllSubject();
        for (int i = 0; i < allMailData.size(); i++)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.5") +
                               allSubject.get(i).toString());
        }
    }

}
