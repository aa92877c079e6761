/*
 * Builds and sends one email over SMTP with authentication, from fields the caller fills through
 * the setters and add methods. To, Cc and Bcc addresses and attachment parts are collected in
 * vectors; send() copies them into a MimeMessage, clears them and passes the message to
 * Transport.send, returning false on any exception. Subject, body, sender and credentials stay set
 * across sends until they are set again or reset by clear(). A message without attachments is sent
 * as plain text; with attachments it becomes a multipart whose first part holds the body.
 */
package com.garridex.calnero.message.mail.mailkit;

import I18N.I18NTools;

import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender
{
    /*变量定义*/
    private String username;
    private String password;
    private String smtpServer;
    private String from;
    private String subject;
    private String body;
    /**
     * Trimmed address strings, filled by addTo, addCc and addBcc and emptied by send().
     */
    private Vector vTo = new Vector(10, 10);
    private Vector vCc = new Vector(10, 10);
    private Vector vBcc = new Vector(10, 10);
    /**
     * MimeBodyPart objects; null is never stored, because addAttachFile skips it.
     */
    private Vector vfile = new Vector(10, 10);
    private boolean openDebug = false;

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setSmtpServer(String smtpServer)
    {
        this.smtpServer = smtpServer;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    /**
     * 加邮件接收人
     *
     * @param  to    邮件接收人地址，以“user@to.com”形式表示；
     *               如要发往多个人，可以如下使用该函数：
     *               sender.addTo("a@b.com");
     *               sender.addTo("b@b.com");
     *               也可以一次性将地址以","分隔，如：a@b.com,c@c.com
     */
    public void addTo(String to)
    {
        // to must not be null, since trim() is called on it; a blank string adds nothing.
        if (to.trim().equals(""))
        {
            return;
        }
        StringTokenizer st = new StringTokenizer(to);
        String em;
        while (st.hasMoreTokens())
        {
            em = st.nextToken(",").trim();
            vTo.addElement(em);
        }
    }

    /*****************************************************************************
     * 加邮件抄送人
     *
     * @param  cc    邮件抄送人地址，以“user@cc.com”形式表示；
     *               如要抄送多个人，可以如下使用该函数：
     *               sender.addCc("a@b.com");
     *               sender.addCc("b@b.com");
     *               也可以一次性将地址以","分隔，如：a@b.com,c@c.com
     ****************************************************************************/
    public void addCc(String cc)
    {
        // Same null rule and comma splitting as addTo, filling vCc.
        if (cc.trim().equals(""))
        {
            return;
        }
        StringTokenizer st = new StringTokenizer(cc);
        String em;
        while (st.hasMoreTokens())
        {
            em = st.nextToken(",").trim();
            vCc.addElement(em);
        }
    }

    /*****************************************************************************
     * 加邮件密送人
     *
     * @param  bcc   邮件密送人地址，以“user@bcc.com”形式表示；
     *               如要密送多个人，可以如下使用该函数：
     *               sender.addBcc("a@b.com");
     *               sender.addBcc("b@b.com");
     *               也可以一次性将地址以","分隔，如：a@b.com,c@c.com
     ****************************************************************************/
    public void addBcc(String bcc)
    {
        // Same null rule and comma splitting as addTo, filling vBcc.
        if (bcc.trim().equals(""))
        {
            return;
        }
        StringTokenizer st = new StringTokenizer(bcc);
        String em;
        while (st.hasMoreTokens())
        {
            em = st.nextToken(",").trim();
            vBcc.addElement(em);
        }
    }

    /*****************************************************************************
     *  添加附件
     *
     * @param  attachmentFile 附件文件.
     ****************************************************************************/
    public void addAttachFile(MimeBodyPart attachmentFile)
    {
        try
        {
            // A null part is ignored, so the send loop's null check never fires for parts added
            // here.
            if (attachmentFile != null)
            {
                vfile.addElement(attachmentFile);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /*****************************************************************************
     * 发送邮件
     *
     * @return  true or false
     ****************************************************************************/
    public boolean send()
    {
        boolean result = false;
        try
        {
            // Get system properties

            Properties props = new Properties(System.getProperties());

            // new Properties(defaults) uses the system properties only as fallbacks, so these puts
            // do not change them, unlike the receiver's connect.
            props.put("mail.smtp.host", smtpServer);
            // With mail.smtp.auth true, the SMTP transport logs in using the authenticator given
            // to the session.
            props.put("mail.smtp.auth", "true");

            PopAuthenticator popAuthenticator = new PopAuthenticator();
            popAuthenticator.performCheck(username, password);


            // getInstance builds a new session for every send, so each call picks up the current
            // host and debug setting.
            Session session = Session.getInstance(props, popAuthenticator);

            session.setDebug(openDebug);
            // create a message
            Message msg = new  MimeMessage(session);


            // set the from and to address
            if (from == null || from.length() == 0)
            {
                // A null or empty from, including after clear(), falls back to the login name as
                // the sender address.
                msg.setFrom(new InternetAddress(username));
            }
            else
            {
                msg.setFrom(new InternetAddress(from));
            }
            String to;
            Enumeration eTo = vTo.elements();
            while (eTo.hasMoreElements())
            {
                to = eTo.nextElement().toString();
                msg.addRecipient(Message.RecipientType.TO, new InternetAddress(to));

            }
            // Recipients are cleared once copied into the message, before the send is attempted,
            // so after a failed send they must be added again.
            vTo.removeAllElements();

            String cc;
            Enumeration eCc = vCc.elements();
            while (eCc.hasMoreElements())
            {
                cc = eCc.nextElement().toString();
                msg.addRecipient(Message.RecipientType.CC, new InternetAddress(cc));

            }
            vCc.removeAllElements();

            String bcc;
            Enumeration eBcc = vBcc.elements();
            while (eBcc.hasMoreElements())
            {
                bcc = eBcc.nextElement().toString();
                msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(bcc));

            }
            vBcc.removeAllElements();

            // Setting the Subject
            msg.setSubject(subject);

            // With no attachments, the body is the whole plain-text content.
            if (vfile.size() == 0)
            {
                msg.setText(body);
            }
            else
            {
                Multipart mp = new MimeMultipart();

                /* 存放邮件内容的 MimeBodyPart 对象 - bodypart. */
                MimeBodyPart mbpText = new MimeBodyPart();

                /* 将邮件内容设置到 bodypart 对象. */
                mbpText.setText((body == null) ? "" : body);
                /* 将含有邮件内容的 bodypart 加入到 multipart 对象中. */
                mp.addBodyPart(mbpText, 0);


                /* 轮流将每个附件作为一个 MimeBodyPart 加入到 multipart. */
                Enumeration efile = vfile.elements();
                // Each attachment is inserted at index 1, pushing earlier ones back, so they end
                // up in reverse order: adding A then B gives parts text, B, A.
                while (efile.hasMoreElements())
                {
                    MimeBodyPart attachmentFile = (MimeBodyPart) efile.
                        nextElement();
                    /* 如果要发送的文件存在则将此附件加入到 multiPart 对象. */
                    if (attachmentFile != null)
                    {
                        mp.addBodyPart(attachmentFile, 1);
                    }
                }
                // Attachments are cleared only here; in the plain-text branch the vector is
                // already empty.
                vfile.removeAllElements();

                /* 将完整的 multipart 对象作为邮件内容发送. */
                msg.setContent(mp);

            }

            msg.setHeader("Mailer", "SynchroEmail");

            // Setting the send date

            msg.setSentDate(new java.util.
                            Date());
            // Sending out your message
            Transport.send(msg);

            // Reached only if Transport.send returned without throwing.
            result = true;
        }
        catch (Exception ex)
        {
            // Any failure, from address parsing to delivery, ends here and makes send() return
            // false.
            System.out.println(I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.19") +
                               "[send mail failed]");
            System.out.println(ex.toString());
            result = false;
        }
        return result;
    }

    /***************************************************************************
     *
     * @param s String 本地字符串
     * @return String  Unicode字符串
     */
    public static String native2unicode(String s)
    {
        if (s == null || s.length() == 0)
        {
            return "";
        }
        // Same narrowing as the receiver's native2unicode: the low 8 bits of each char, decoded
        // with the platform default charset.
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
        // Starts with two slots per input char. Every encoded byte is written, so the buffer is
        // doubled with Arrays.copyOf whenever it fills. Example: one char with a three-byte
        // encoding and capacity 2 writes two bytes, reaches j == 2, grows to 4, then writes the
        // third, giving 3 chars.
        char[] buffer = new char[s.length() * 2];
        int j = 0;
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) >= 256)
            {
                char c = s.charAt(i);
                byte[] buf = (c + "").getBytes();
                for (int k = 0; k < buf.length; k++)
                {
                    if (j == buffer.length)
                    {
                        buffer = Arrays.copyOf(buffer, j * 2);
                    }
                    buffer[j++] = (char) buf[k];
                }
            }
            else
            {
                buffer[j++] = s.charAt(i);
            }
        }
        return new String(buffer, 0, j);
    }

    /**
     * Resets message content and lists but keeps server, credentials and debug flag; from becomes
     * "", so the next send uses the username as the sender.
     */
    public void clear()
    {
        from = "";
        vTo.removeAllElements();
        vCc.removeAllElements();
        vBcc.removeAllElements();
        subject = "";
        body = "";
        vfile.removeAllElements();
    }

    public void setOpenDebug(boolean openDebug)
    {
        this.openDebug = openDebug;
    }

    /****************************************************************************
     * 　演示方法
     *
     ***************************************************************************/
    private void demo()
    {
        // Sample send: addCc("") and addBcc("") add nothing because of the blank check, and
        // setFrom("") makes send() use the username as the sender. With no attachments, the XML
        // body goes out as plain text.
        this.setSmtpServer("smtp.mail.example");
        this.setUsername("demo-user");
        this.setPassword("PASSWORD");
        this.setFrom("");

        this.addTo("connector@mail.example");
        this.addCc("");
        this.addBcc("");
        this.setSubject("XML" + I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.20") +
                        "time: " + String.valueOf(System.currentTimeMillis()));
        String xmlmsg = "<?xml version=\"1.0\" encoding=\"gb2312\"?>" +
            "<calnero_message>" +
            "\t<header>" +
            "\t\t<transport  type=\"MailQueue\">" +
            "demo-user@mail.example" +
            "</transport>" +
            "     <id>66</id>" +
            "\t</header>" +
            "\t<content type=\"Request\">" +
            "\t\t<apiclass>" +
            "com.garridex.calnero.api.client.ProcessManager" +
            "</apiclass>" +
            "\t\t<api name=\"API\">" +
            "getAllProcessDefData" +
            "</api>" +
            "\t</content>" +
            "</calnero_message>";
        this.setBody(xmlmsg);
        this.setOpenDebug(true);
        boolean sendResult = this.send();
        System.out.println(I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.21") +
                           sendResult);
    }

}
