/*
 * Holds the fields of one e-mail and sends or fetches mail through JavaMail. To send, callers set
 * host, credentials, addresses, subject and text (or pass them all to submit), call
 * initializeSendingEnvirment to build the SMTP session, then sendMail. To receive, they set host
 * and credentials, call initializeReceivingEnvirment to build a POP3 session, then receiveMail
 * copies the inbox into messages. processMessageContent(i) then loads one message into the same
 * fields the getters read. Send and receive report a localised result in status and a boolean,
 * rather than throwing.
 */
package com.garridex.calnero.wfclient.formtool.execute.bean;

import I18N.I18NTools;

import com.garridex.calnero.api.web.PropertyServiceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 用于进行邮件的发送和接受 接受邮件的时候默认接受Pop3格式的邮件
 * 
 */
public class MailSupportBean
{
    /**
     * Property keys for the JavaMail sessions; SMTP and AUTH configure the send session and POP3
     * the receive session, each taking its value from mailHost.
     */
    final String POP3 = "mail.pop.host";

    final String SMTP = "mail.smtp.host";

    final String AUTH = "mail.smtp.auth";

    String mailHost = ""; // 发送或接收邮件的邮件服务器

    String userName = ""; // 邮件服务器登录名

    String userPassword = ""; // 登录密码

    Session sendMailSession; // 发送邮件的会话

    Session receiveMailSession; // 接受邮件的会话

    String fromAddress = ""; // 发件人地址

    String toAddress = ""; // 收件人地址

    String mailSubject = ""; // 邮件主题

    String mailText = ""; // 邮件内容

    /**
     * Starts as the bean's creation time, so a sent message carries that time;
     * processMessageContent overwrites it with the received message's date, which may be null.
     */
    Date sendDate = new Date(); // 邮件发送时间

    /**
     * Set by processMessageContent: true for any content that is not a plain String.
     */
    boolean multiPart = false; // 邮件主体是否为复合邮件的标志位

    ArrayList bodyList = new ArrayList(); // 多部分主体邮件的内容列表

    /**
     * Filled by receiveMail with copied messages; null before any receive and after a failed one.
     */
    Message[] messages = null; // 接受到的所有邮件

    /**
     * Localised outcome text of the last sendMail or receiveMail, set on every path through them.
     */
    String status = ""; // 操作的当前状态

    /**
     * 设置登录邮件服务器的用户名称
     * 
     * @param name
     *            用户名称
     */
    public void setUserName(String name)
    {
        userName = name;
    }

    /**
     * 获取登录邮件服务器的用户名称
     * 
     * @return 用户名称
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * 设置登录邮件服务器的用户密码
     * 
     * @param password
     *            用户密码
     */
    public void setUserPassword(String password)
    {
        userPassword = password;
    }

    /**
     * 获取登录邮件服务器的用户密码
     * 
     * @return 用户密码
     */
    public String getUserPassword()
    {
        return userPassword;
    }

    /**
     * 设置邮件服务器地址
     * 
     * @param host
     *            邮件服务器地址
     */
    public void setMailHost(String host)
    {
        mailHost = host;
    }

    /**
     * 获取邮件服务器地址
     * 
     * @return 邮件服务器地址
     */
    public String getMailHost()
    {
        return mailHost;
    }

    /**
     * 设置发件人地址
     * 
     * @param from
     *            发件人地址
     */
    public void setFromAddress(String from)
    {
        fromAddress = from;
    }

    /**
     * 获取发件人地址
     * 
     * @return 发件人地址
     */
    public String getFromAddress()
    {
        return fromAddress;
    }

    /**
     * 设置收件人地址
     * 
     * @param to
     *            收件人地址
     */
    public void setToAddress(String to)
    {
        toAddress = to;
    }

    /**
     * 获取收件人地址
     * 
     * @return 收件人地址
     */
    public String getToAddress()
    {
        return toAddress;
    }

    /**
     * 设置邮件主题
     * 
     * @param subject
     *            邮件主题
     */
    public void setMailSubject(String subject)
    {
        mailSubject = subject;
    }

    /**
     * 获取邮件主题
     * 
     * @return 邮件主题
     */
    public String getMailSubject()
    {
        return mailSubject;
    }

    /**
     * 设置邮件内容(发送邮件时候使用的方法)
     * 
     * @param text
     *            邮件内容
     */
    public void setMailText(String text)
    {
        mailText = text;
    }

    /**
     * 获取邮件内容
     * 
     * @return 邮件内容
     */
    public String getMailText()
    {
        return mailText;
    }

    /**
     * 当前邮件的内容是否为多部分组成的复合型内容
     * 
     * @return True ： 邮件主体为复合型 <br>
     *         False ： 邮件主体为单纯文本
     */
    public boolean isMultiPart()
    {
        return multiPart;
    }

    /**
     * 获取多部分组成的复合型邮件主体内容列表
     * 
     * @return 多部分主体内容
     */
    public ArrayList getBodyList()
    {
        return bodyList;
    }

    /**
     * 获取邮件发送时间的描述
     * 
     * @return 邮件发送的时间的描述（年月日 时:分:秒），没有发送时间时返回空串
     */
    public String getSendDate()
    {
        // Calendar months are zero-based, so 1 is added; fields are not zero-padded, e.g. 9:05:03
        // shows as 9:5:3.
        if (sendDate == null)
            return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(sendDate);

        return cal.get(Calendar.YEAR) + I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.9") + (cal.get(Calendar.MONTH) + 1) + I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.10") + cal.get(Calendar.DATE) + I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.11") + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE)
                + ":" + cal.get(Calendar.SECOND);
    }

    /**
     * 获取邮件操作的当前状态或返回信息
     * 
     * @return 当前操作的信息
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * 根据已经填写的邮件信息初始化邮件发送
     * 
     */
    public void initializeSendingEnvirment()
    {
        // 初始化邮件的发送会话
        Properties props = new Properties();
        // Session.getDefaultInstance shares one session per JVM and uses only the properties from
        // its first call, so the host given here may not reach a later session; sendMail also
        // passes mailHost directly to connect.
        props.put(SMTP, mailHost);
        // Requests SMTP authentication; no authenticator is given, so the credentials come from
        // transport.connect in sendMail.
        props.put(AUTH, "true"); // 以标志初始化进行用户名合法性验证
        sendMailSession = Session.getDefaultInstance(props, null);
    }

    /**
     * 根据已经填写的邮件信息初始化邮件接受
     * 
     */
    public void initializeReceivingEnvirment()
    {
        // 初始化邮件的接受会话
        Properties props = new Properties();
        props.put(POP3, mailHost);
        // Unlike sending, a new session is built on each call, with a HostAuthenticator holding
        // the current user name and password.
        receiveMailSession = Session.getInstance(props, new HostAuthenticator(userName, userPassword));
    }

    /**
     * 发送邮件
     * 
     * @return 邮件是否成功发送
     */
    public boolean sendMail()
    {

        // 初始化邮件结构
        try
        {
            // Needs initializeSendingEnvirment first, or sendMailSession is null. A single TO
            // address is parsed below, and a malformed one raises AddressException.
            Message newMessage = new MimeMessage(sendMailSession);
            Transport transport = sendMailSession.getTransport("smtp");

            newMessage.setFrom(new InternetAddress(fromAddress));
            newMessage.setRecipient(Message.RecipientType.TO, new InternetAddress(toAddress));
            newMessage.setSubject(mailSubject);
            newMessage.setSentDate(sendDate);
            newMessage.setText(mailText);

            // 发送邮件
            transport.connect(mailHost, userName, userPassword);
            // Sends to the recipients recorded on the message itself.
            transport.sendMessage(newMessage, newMessage.getAllRecipients());
            transport.close();

            status = I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.12") + "!";
            return true;
        }
        catch (NoSuchProviderException e1)
        {
            // These catches handle subclasses of MessagingException, so they must come before it
            // to give each failure kind its own status text.
            status = I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.13") + ": " + e1.getMessage();
            return false;
        }
        catch (AddressException e2)
        {
            status = I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.14") + ": " + e2.getMessage();
            return false;
        }
        catch (MessagingException e3)
        {
            status = I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.15") + ": " + e3.getMessage();
            return false;
        }

    };

    /**
     * 接受邮件
     * 
     * @return 是否正常接受邮件
     */
    public boolean receiveMail()
    {

        // 初始化邮件根据会话创建的收件箱
        try
        {
            // 连接邮件服务器
            Store store = receiveMailSession.getStore("pop3");
            // Connects on the standard POP3 port 110 with the explicit credentials; needs
            // initializeReceivingEnvirment first, or receiveMailSession is null.
            store.connect(mailHost, 110, userName, userPassword);

            // 从邮件服务器打开收件箱
            Folder inboxFolder = store.getFolder("INBOX");
            // A missing INBOX closes the store and returns false with its own status text.
            if (inboxFolder.exists())
            {
                // 开收件箱并指定只读该文件夹内容
                inboxFolder.open(Folder.READ_ONLY);

                // 获取该文件夹内的所有邮件
                messages = inboxFolder.getMessages();
                // Each message is copied into a new MimeMessage so its content stays readable
                // after the store is closed below.
                for (int i = 0; i < messages.length; ++i)
                    messages[i] = new MimeMessage((MimeMessage) messages[i]);

                status = I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.16") + "!";

                // 关闭邮件服务器连接，但不删除邮件
                store.close();

                return true;
            }
            else
            {
                status = I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.17") + "!";

                // 关闭邮件服务器连接，但不删除邮件
                store.close();

                return false;
            }
        }
        catch (NoSuchProviderException e1)
        {
            status = I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.13") + ": " + e1.getMessage();
            // Clearing messages makes getReceivedMailCount report 0 after any failure.
            messages = null;
            return false;
        }
        catch (AddressException e2)
        {
            status = I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.14") + ": " + e2.getMessage();
            messages = null;
            return false;
        }
        catch (MessagingException e3)
        {
            status = I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.18") + ": " + e3.getMessage();
            messages = null;
            return false;
        }

    };

    /**
     * 获取已经接受的邮件的个数
     * 
     * @return 接受的邮件个数
     */
    public int getReceivedMailCount()
    {
        if (messages == null)
            return 0;
        return messages.length;
    }

    /**
     * 对当前收到的邮件内容进行处理
     * 
     * @param i
     *            当前处理的邮件的索引
     * @see javax.mail.internet.MimeMessage
     */
    public void processMessageContent(int i)
    {
        // Indexes at or past the count are ignored, leaving the previous message's fields in
        // place; callers loop from 0 to getReceivedMailCount() - 1.
        if (i >= messages.length)
            return;

        try
        {
            // Each header is read in its own try, so one failing header resets only its own field,
            // to "" (or to null for the date).
            fromAddress = parseAddress(messages[i].getFrom());
        }
        catch (MessagingException e)
        {
            fromAddress = "";
        }

        try
        {
            toAddress = parseAddress(messages[i].getRecipients(Message.RecipientType.TO));
        }
        catch (MessagingException e)
        {
            toAddress = "";
        }

        try
        {
            sendDate = messages[i].getSentDate();
        }
        catch (MessagingException e)
        {
            sendDate = null;
        }

        try
        {
            // 处理系统转化的字符串编码
            mailSubject = new String(messages[i].getSubject().getBytes(PropertyServiceBean.getStringCode()));
        }
        catch (Exception e)
        {
            mailSubject = "";
        }

        Object content = null;
        try
        {
            content = messages[i].getContent();

            // Only a String body is read, through getInputStream line by line; other content sets
            // multiPart but leaves mailText as it was.
            if (content instanceof String)
            {
                // 获取邮件主体的文本体
                multiPart = false;
                mailText = getString(messages[i].getInputStream());
            }
            else
            {
                multiPart = true;
            }
        }
        catch (MessagingException e1)
        {
            multiPart = false;
            mailText = "";
        }
        catch (IOException e2)
        {
            multiPart = false;
            mailText = "";
        }

    }

    /**
     * 提交邮件
     * 
     * @return 邮件是否成功发送
     */
    public boolean submit(HashMap hm)
    {
        // Each $$$MailSend$$$ entry fills one field, missing ones becoming "", then the send
        // session is built and the mail sent; e.g. a map without $$$MailSend$$$subject sends with
        // an empty subject.
        String s = (String) hm.get("$$$MailSend$$$host");
        if (s == null)
            this.setMailHost("");
        else
            this.setMailHost(s);
        s = (String) hm.get("$$$MailSend$$$name");
        if (s == null)
            this.setUserName("");
        else
            this.setUserName(s);
        s = (String) hm.get("$$$MailSend$$$password");
        if (s == null)
            this.setUserPassword("");
        else
            this.setUserPassword(s);
        s = (String) hm.get("$$$MailSend$$$to");
        if (s == null)
            this.setToAddress("");
        else
            this.setToAddress(s);
        s = (String) hm.get("$$$MailSend$$$from");
        if (s == null)
            this.setFromAddress("");
        else
            this.setFromAddress(s);
        s = (String) hm.get("$$$MailSend$$$subject");
        if (s == null)
            this.setMailSubject("");
        else
            this.setMailSubject(s);
        s = (String) hm.get("$$$MailSend$$$text");
        if (s == null)
            this.setMailText("");
        else
            this.setMailText(s);
        this.initializeSendingEnvirment();

        return this.sendMail();

    };

    /**
     * 根据服务器提供的邮件相关常用信息转换为可显示的格式
     * 
     * @param addresses
     *            邮件服务器提供的收发件人信息
     * @return 可显示的收发件人信息，如果没有地址信息，则返回空串
     * @see javax.mail.Address
     */
    private String parseAddress(Address[] addresses)
    {
        // 遍历所有地址，并从邮件地址对象中提取地址文本
        String s = "";
        // Null gives ""; addresses are joined with newlines, e.g. [a, b] gives "a\nb", and null
        // entries are skipped.
        if (addresses == null)
            return s;
        for (int i = 0; i < addresses.length; ++i)
        {
            if (addresses[i] == null)
                continue;

            // 如果当前已经是最后一个地址，则不再加换行
            if (i == addresses.length - 1)
                s += addresses[i].toString();
            else
                s += addresses[i].toString() + "\n";
        }

        return s;
    }

    /**
     * 解析读取的TXT文本转化为显示格式
     * 
     * @param source
     *            原始的TXT文本
     * @return 新的可显示字串
     */
    public String parseString(String source)
    {
        // Trimmed first so leading whitespace doesn't hide "<html>"; that test is case-sensitive.
        source = source.trim();

        /*
         * 提供的TXT格式包括HTML和TXT两种格式
         */
        if (source.startsWith("<html>"))
        {
            // 如果是原始HTML格式的文本，则取出BODY部分中间的部分
            int startPos = source.indexOf("<body");
            // For HTML, returns what lies between the end of the opening body tag and </body>,
            // e.g. "<html><body bgcolor=x>Hi</body></html>" gives "Hi"; a missing tag gives "".
            if (startPos == -1)
                return ""; // 没有包含邮件主体

            startPos = source.indexOf(">", startPos + 1);
            int endPos = source.indexOf("</body>");
            if (endPos == -1)
                return "";

            return source.substring(startPos + 1, endPos);
        }
        else
        {
            // 如果是原始TXT格式的文本,将纯文本格式转化为HTML格式
            String target = "";
            int startPos = 0;
            // For plain text, each newline becomes <br>, e.g. "a\nb" gives "a<br>b"; text with no
            // newline comes back unchanged.
            int endPos = source.indexOf("\n");
            if (endPos == -1)
                return source;
            while (endPos != -1)
            {
                target += source.substring(startPos, endPos) + "<br>";
                startPos = endPos + 1;
                endPos = source.indexOf("\n", startPos);
            }
            target += source.substring(startPos);

            return target;
        }

    }

    /**
     * 读取输入流
     * 
     * @param in
     *            输入流
     * @return 结果串
     * @see java.io.InputStream
     */
    private String getString(InputStream in)
    {
        // Decodes with the platform default charset and ends every line, the last one included,
        // with "\n"; a read error returns "" and discards what was already read.
        BufferedReader d = new BufferedReader(new InputStreamReader(in));
        String inStr = "";
        String tempStr;
        try
        {
            tempStr = d.readLine();
            while (tempStr != null)
            {
                inStr += tempStr + "\n";
                tempStr = d.readLine();
            }
        }
        catch (IOException e)
        {
            inStr = "";
        }

        return inStr;
    }
}
