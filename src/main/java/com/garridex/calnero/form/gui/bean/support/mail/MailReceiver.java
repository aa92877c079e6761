/*
 * Reads a POP3 mailbox for a web bean. receive() connects with the stored server and credentials,
 * opens INBOX read-only, and fills parallel vectors with each message's sender, subject, dates,
 * size and number, along with the folder's counts. The folder stays open afterwards, so
 * showMessageContent() can load one message's addresses, subject, text, html and attachment names
 * into fields read by the getters, and writePart() can stream one body part to an HTTP response.
 * Both need receive() to have run and close() not to have run yet. clear() empties the lists and
 * the per-message fields but leaves the connection as it is.
 */
package com.garridex.calnero.form.gui.bean.support.mail;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeUtility;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is used for receiving email form POP3 Email server.
 *
 */
public class MailReceiver
{
    /**
     * Server host, user and password come in through the setters. receive() passes all three to
     * both the authenticator and store.connect, so they must be set before it runs.
     */
    private String          popServer;
    private String          username;
    private String          password;

    //********************************************************************
    // Defined by yourself
    private Vector              allFrom = new Vector(5, 2);
    /**
     * These list vectors are filled by showMessage(), which inserts the value for the i-th fetched
     * message at index i. clear() empties them, but receive() only inserts, so calling it again
     * without clear() puts the new entries ahead of the old ones.
     */
    private Vector              allSubject = new Vector(5, 2);
    private Vector              allReceiveDate = new Vector(5, 2);
    private Vector              allSendeDate = new Vector(5, 2);
    private Vector              allMailSize = new Vector(5, 2);
    private Vector              allMessageNumber = new Vector(5, 2);

    //********************************************************************
    private int fileCount;                                  // The number of the files in this folder
    private int newFileCount;                               // the number of the new files
    private int unreadMessageCount;                         // The number of the files which have not been readed

    //***************************************************************
    // For receiving
    private Folder      tempF = null;
    private boolean     openDebug = false;

    //***************************************************************
    // For showMessageContent()
    private String      fromAddress = "";                   // From address
    private String      toAddress = "";                     // To Address
    private String      ccAddress = "";                     // Carbon Copy Address
    private String      bccAddress = "";                    // Blidge Carbon Copy Address
    private String      mailSubject = "";                   // The subject of the email
    /**
     * Filled by getPart() as names are found. showMessageContent() clears it first, so it holds
     * only the names of the last shown message.
     */
    private Vector      attachFiles = new Vector(5, 2);     // The file list of the attachments
    private String      mailText = "";                      // The main content of the mail, except the html content
    private String      mailHtml = "";                      // The html content of the mail
    private String      sendDate = "";                      // The sending date of this mail
    /**
     * The connected store is kept so that close() can close it after the folder.
     */
    private Store       store = null;                       // The session store

    /**
     * The attachment directory and URL base are only stored, returned by their accessors and reset
     * by clear() here.
     */
    private String      attachTemptDir = "";
    private String      attachUrlDir = "" ;

    /**
     * Formats send dates for the list view. hh is the 12-hour field and the pattern has no AM/PM
     * marker, so 14:05:09 is written as 02:05:09.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd hh:mm:ss");


    /**
     * The following method is used to get one part of the whole message
     * @param part
     * @param partNum The sequence number of the part
     * @param msgNum The number of the message
     * @param x 1 selects the html part, 2 the plain text part of a multipart/alternative
     * @return
     * @throws javax.mail.MessagingException
     * @throws java.io.IOException
     */
    private String getPart(Part part, int partNum, int msgNum, int x) throws MessagingException, IOException
    {

        String      result = "";
        String      prefix = "";
        String      suffix = "";
        String      unusedText = "";
        String      selected = "";


        // A part without a Content-Type header cannot be classified, so a fixed marker string is
        // returned and nothing is recorded.
        String contentType = part.getContentType();
        if( contentType == null )
        {
            result = "part 无效" ;            // Bad multipart/mixed message: no Content Type
            return result;
        }

        ContentType ct = new ContentType( contentType );
        // Only the first html part and the first plain text part met during one
        // showMessageContent() call are kept, because each is written only while its field is
        // still empty. showMessageContent() empties both fields before walking the parts.
        if( ct.match( "text/html" ) )
        {
            // text/html
            if( (mailHtml==null) || (mailHtml.length() == 0) )
            {
                // For text parts getContent() yields a String, which is why the cast is made.
                mailHtml = (String)part.getContent();
            }

        }
        else if( ct.match( "text/plain" ) )
        {
            // text/plain
            if( (mailText==null) || (mailText.length()==0) )
            {
                mailText = (String) part.getContent();
            }

        }

        // Get the text name of the atachment
        if( part.getFileName() != null )
        {
            // Any part with a filename counts as an attachment, whatever its type. Names that
            // start with the gb2312 encoded-word prefix are decoded as MIME words; all others are
            // taken as raw bytes through native2unicode().
            String fileName = part.getFileName();
            if( fileName.startsWith("=?gb2312") )
            {
                attachFiles.add( MimeUtility.decodeText( part.getFileName() ) );
            }
            else
            {
                attachFiles.add( native2unicode( part.getFileName() ) );
            }
        }


        // Get the relative content of the body of the Message
        if( part.isMimeType("multipart/alternative" ) )
        {
            // Only multipart/alternative is descended into. Each text/plain or text/html child
            // goes back through getPart(), which stores its text in mailText or mailHtml. Other
            // nested multiparts are not opened, so only a filename on them is seen.
            String  htmlPart = "";
            String  plainPart = "";

            msgNum++;
            Multipart mp = (Multipart) part.getContent();
            int count = mp.getCount();
            for( int i=0; i<count; i++ )
            {

                if( mp.getBodyPart(i).isMimeType( "text/plain" ) )
                    plainPart = getPart( mp.getBodyPart(i), i, 3, 2);

                if( mp.getBodyPart(i).isMimeType( "text/html" ) )
                    htmlPart = getPart( mp.getBodyPart(i), i, 3, 1);

            }

            // x picks which child's return value is handed back: 1 for the html child, 2 for the
            // plain one. Any other value returns an empty string.
            if( x == 1 ) selected = htmlPart;
            if( x == 2 ) selected = plainPart;

            return selected;
        }


        result = prefix + suffix  ;

    return result;
    }

    /**
     * Loads one message, chosen by its folder message number as held in allMessageNumber, into the
     * single-message fields. The folder opened by receive() must still be open.
     */
    public void showMessageContent(int msgNumber) {
		// All display fields are reset here, so a header the new message lacks shows as empty.
		mailText = "";
		mailHtml = "";
		fromAddress = "";
		toAddress = "";
		ccAddress = "";
		mailSubject = "";
		sendDate = "";
		attachFiles.clear();
		try {
			Message tempMsg = tempF.getMessage(msgNumber);
			Address[] addr = tempMsg.getFrom();
			if (addr != null) {
				String tString = "";
				// Each sender becomes "personal address " or just "address ", with a trailing
				// space. For a personal name N and an address A the text is "N A ", and several
				// senders are appended one after another.
				for (int i = 0; i < addr.length; i++) {
					InternetAddress frad = (InternetAddress) addr[i];
					if (frad.getPersonal() == null
							|| frad.getPersonal().length() == 0)
						tString = tString + frad.getAddress() + " ";
					else
						tString = tString + frad.getPersonal() + " "
								+ frad.getAddress() + " ";
				}

				// The following is to preserve the Chinese character
				String tmp = tString;
				// The encoded form serves only as a test. If it starts with the given encoded-word
				// prefix, the display string is rebuilt from the low byte of each char by
				// native2unicode(); otherwise the joined text is kept as it is.
				tmp = MimeUtility.encodeText(tString);
				if (tmp.startsWith("=?GBK?Q?="))
					tString = native2unicode(tString);

				fromAddress = tString;
			}

			// Date.toString() is used here, unlike the formatted send date in the list view.
			Date date = tempMsg.getSentDate();
			if (date != null)
				sendDate = date.toString();

			Address[] toAddr = tempMsg
					.getRecipients(javax.mail.Message.RecipientType.TO);
			if (toAddr != null) {
				String tString = "";
				// Recipients are joined with no separator, so two addresses run together in
				// toAddress. The same holds for ccAddress below.
				for (int i = 0; i < toAddr.length; i++) {
					tString = tString + toAddr[i].toString();
				}
				toAddress = tString;
			}

			Address[] ccAddr = tempMsg
					.getRecipients(javax.mail.Message.RecipientType.CC);
			if (ccAddr != null) {
				String tString = "";
				for (int i = 0; i < ccAddr.length; i++) {
					tString = tString + ccAddr[i].toString();
				}
				ccAddress = tString;
			}

			// The following is to preserve the Chinese character
			if (tempMsg.getSubject() != null) {
			// This is the same prefix test as for the sender. When the test fails, decodeText()
			// turns any encoded words left in the raw subject into text.
			mailSubject = MimeUtility.encodeText(tempMsg.getSubject());
			if (mailSubject.startsWith("=?GBK?Q?="))
				mailSubject = native2unicode(tempMsg.getSubject());
			else
				mailSubject = MimeUtility.decodeText(tempMsg.getSubject());
			}


			Part messagePart = tempMsg;
			// The content is read once here for the multipart branch; the single-part branches
			// read it again.
			Object content = messagePart.getContent();

			// Check if plain
			if ( tempMsg.isMimeType( "text/plain" ) ) {
				// A single-part message fills mailText or mailHtml directly from its content's
				// toString().
				Object contObject = messagePart.getContent();
				if ( contObject != null ) {
					mailText = contObject.toString();
				}
			}

			// Check if html
			if ( tempMsg.isMimeType( "text/html" ) ) {
				Object contObject = messagePart.getContent();
				if ( contObject != null ) {
					mailHtml = contObject.toString();
				}
			}

			// Check if multipart
			if ( tempMsg.isMimeType( "multipart/*" ) ) {
				// x = 1 is passed down, so an alternative part would return its html child. The
				// return value is discarded here, and the text reaches mailHtml and mailText as a
				// side effect.
				int x = 1;
				Multipart mp = (Multipart) content;
				int cnt = mp.getCount();

				for ( int i = 0; i < cnt; i++ ) {
					getPart( mp.getBodyPart( i ), i, 2, x );
				}
			}
		}
		catch ( Exception e ) {
			// Errors are only printed, including the null folder when receive() has not run.
			// Callers then see fields filled up to the failing step, or empty ones, rather than an
			// exception.
			System.out.println( e.toString() );
		}
	}

    /**
     * Convert messages into detail format, and then save the infomation in a class member varible
     *
     * @param message messsage[] A Message class list
     */
    private void showMessage(Message[] message) {
        try
        {
            for (int msgNum = 0; msgNum < message.length; msgNum++) {
                /**
                 * Get the senders, and detect if Readable or not
                 */
                Address[] addr = message[msgNum].getFrom();
                if (addr != null) {
                    // To display the address readable
                    // instead of InternetAddress.toString()
                    String tString = "";
                    for (int i = 0; i < addr.length; i++) {
                        InternetAddress frad = (InternetAddress) addr[i];
                        if (frad.getPersonal() == null ||
                            frad.getPersonal().length() == 0
                            )
                            tString = tString + frad.getAddress() + " ";
                        else
                            tString = tString + frad.getPersonal() + " " +
                                frad.getAddress() + " ";
                    }

                    // The following is to preserve the Chinese character
                    String tmp = tString;
                    tmp = MimeUtility.encodeText(tString);
                    if (tmp.startsWith("=?GBK?Q?="))
                        tString = native2unicode(tString);

                    allFrom.add(msgNum, tString);
                }

                /**
                 * Get the receive date
                 */
                Date receiveDate = message[msgNum].getReceivedDate();
                if (receiveDate != null) {
                    allReceiveDate.add(msgNum, receiveDate.toString());
                }

                /**
                 * Get the send date
                 */
                Date sendDate = message[msgNum].getSentDate();
                if (sendDate != null) {
                    allSendeDate.add(msgNum, formatter.format(sendDate));
                }

                /**
                 * Get the subject, and detect if this subject is readable or not
                 */
                String mailSubject = message[msgNum].getSubject();
                // A missing subject becomes an empty string before encoding. If the prefix test
                // then picks native2unicode(), the null subject read again is also turned into ""
                // there.
                if (mailSubject == null) mailSubject = "";
                mailSubject = MimeUtility.encodeText(mailSubject);
                if (mailSubject.startsWith("=?GBK?Q?=")) {
                    mailSubject = native2unicode(message[msgNum].getSubject());
                } else {
                    // decodeText() is applied to the encoded form. Non-ASCII text comes back as
                    // itself, while an all-ASCII subject, which encodeText() leaves unchanged, has
                    // any encoded words in it decoded.
                    mailSubject = MimeUtility.decodeText(mailSubject);
                }
                allSubject.add(msgNum, mailSubject);

                // The folder's message number is stored, not the array index, because
                // showMessageContent() and writePart() take that number. getSize() gives -1 when
                // the size is unknown.
                allMessageNumber.add(msgNum, new Integer(message[msgNum].getMessageNumber()));
                allMailSize.add(msgNum, new Integer(message[msgNum].getSize()));
            }
        } catch (Exception ex) {
            // A failure stops the loop and leaves the vectors with the entries added so far.
            ex.printStackTrace();
        }
    }

    public void receive() {
        try {
            // Host and protocol go into the JVM-wide system properties, so they are visible to any
            // other mail code in the process.
            Properties props = System.getProperties();
            props.put("mail.host", popServer);
            props.put("mail.protocol", "pop3");

            MailAuthenticator mailAuth = new MailAuthenticator(username, password);
            // getDefaultInstance() returns the process-wide default session; once it exists, later
            // calls get that same session.
            Session session = Session.getDefaultInstance(props, mailAuth);

            store = session.getStore("pop3");
            store.connect(popServer, username, password);
            tempF = store.getDefaultFolder();
            if (tempF == null) {
                throw new Exception("No default folder");
            }
            tempF = tempF.getFolder( "INBOX" );
            if (tempF == null) {
                throw new Exception("No POP3 INBOX");
            }
            // This count is read before the folder is opened. It is replaced by the array length
            // once the messages are fetched.
            fileCount = tempF.getMessageCount();

            // The folder is opened read-only, so reading messages changes no flags on the server.
            // It is left open for showMessageContent() and writePart() until close().
            tempF.open(Folder.READ_ONLY);

            newFileCount = tempF.getNewMessageCount();
            unreadMessageCount = tempF.getUnreadMessageCount();

            Message[] msgs = tempF.getMessages();
            fileCount = msgs.length;
            if (msgs != null) {
                showMessage(msgs);
            }
        } catch (Exception ex) {
            // Any failure, such as a refused login or a missing INBOX, is printed and leaves the
            // counts and vectors as far as they got.
            ex.printStackTrace();
        }
    }

    public void close() {
        try {
            // close(false) closes the folder without expunging deleted messages; the store is
            // closed next. An error from either is printed.
            if( tempF!=null ) tempF.close( false );
            if( tempF!=null ) store.close();
        }
        catch( Exception e )
        {
            System.out.println( e.toString() );
        }
    }
    public void setPopServer(String popServer) { this.popServer = popServer;}
    public void setUsername(String username) { this.username = username;}
    public void setPassword(String password) { this.password = password;}

    public int getFileCount() { return fileCount; }
    /**
     * The getters hand out the live vectors, so later changes by receive(), clear() or the caller
     * show through them.
     */
    public Vector getAllFrom() { return allFrom; }
    public int getNewFileCount() { return newFileCount; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public Vector getAllSubject() { return allSubject; }
    public Vector getAllReceiveDate() { return allReceiveDate; }
    public Vector getAllMailSize() { return allMailSize; }
    public Vector getAllMessageNumber() { return allMessageNumber; }
    public Vector getAllSendeDate() { return allSendeDate; }

    public Vector getAttachFiles() {return attachFiles;  }
    public String getBccAddress() {  return bccAddress; }
    public String getCcAddress() { return ccAddress; }
    public String getFromAddress() { return fromAddress; }
    public String getToAddress() { return toAddress; }
    public String getSendDate() { return sendDate; }
    public String getMailSubject() {return mailSubject; }
    public String getMailHtml() {return mailHtml;}
    public String getMailText() { return mailText; }

    /**
     * Treats each char as one byte by keeping only its low 8 bits, then decodes those bytes with
     * the platform default charset. For the chars 0xC4 and 0xE3 the buffer holds those two byte
     * values, which the default charset then decodes together. Null or empty input gives an empty
     * string.
     */
    public static String native2unicode( String s )
    {
        if( (s==null) || (s.length()==0) )
            return "";

        byte[] buffer = new byte[s.length()];
        for( int i=0; i<s.length(); i++ )
        {
            buffer[i] = (byte)s.charAt(i);
        }

        return new String( buffer );
    }

    /**
     * Works in reverse of native2unicode(). A char at or above 0x100 is encoded with the default
     * charset, and the first two resulting bytes are written as two chars. Chars below 0x100 are
     * copied unchanged. The buffer is twice the input length, enough for two chars per input char.
     */
    public static String unicode2native( String s )
    {
        if( (s==null) || (s.length()==0) )
            return "";

        char[] buffer = new char[s.length()*2];
        int j = 0;
        for( int i=0; i<s.length(); i++ )
        {
            if( s.charAt(i) >= 0x100 )
            {
                char c = s.charAt(i);
                byte[] buf = (c+"").getBytes();
                buffer[j++] = (char)buf[0];
                buffer[j++] = (char)buf[1];
            }
            else
            {
                buffer[j++] = s.charAt(i);
            }
        }

        return new String( buffer, 0, j );
    }


    /**
     * 直接把此当作bean的属性）这样可以方便设置保存附件的地址，在 servlet 中可以
     * 调用此函数设定，而在 jsp 中可以有html元素直接设定，而不用一定要调用接口了
     */
    public void setAttachTemptDir( String attachTemptDir ) { this.attachTemptDir = attachTemptDir;  }
    public String getAttachTemptDir() { return attachTemptDir; }

    public void setAttachUrlDir( String attachUrlDir ) { this.attachUrlDir = attachUrlDir;    }
    public String getAttachUrlDir() { return attachUrlDir; }

    public void setOpenDebug(boolean openDebug) { this.openDebug = openDebug;}
    public boolean isOpenDebug() { return openDebug; }

    /**
     * Empties every list and resets the counters and single-message fields, including the two
     * attachment directories. The server, credentials, folder and store stay as they are, so a
     * later receive() runs without calling the setters again.
     */
    public void clear()
    {
        allFrom.removeAllElements();
        allMailSize.removeAllElements();
        allMessageNumber.removeAllElements();
        allReceiveDate.removeAllElements();
        allSendeDate.removeAllElements();
        allSubject.removeAllElements();
        attachFiles.removeAllElements();

        attachTemptDir = "";
        attachUrlDir = "";
        bccAddress = "";
        ccAddress = "";
        fileCount = 0;
        fromAddress = "";
        mailHtml = "";
        mailSubject = "";
        mailText = "";
        newFileCount = 0;
        sendDate = "";
        toAddress = "";
        unreadMessageCount = 0;
    }



    /**
     * Runs the whole flow with sample settings: receive(), then showMessageContent() for each
     * listed message number before its fields are read, with the results printed to the console.
     */
    public void demo(){
        setPopServer( "pop.163.com" );              // 设定POP服务器
        setUsername( "mailuser" );          // 要登陆服务器的用户名
        setPassword( "PASSWORD_PLACEHOLDER" );                    // 密码
        setAttachTemptDir( "c://a//" );        // 为保留邮件而设定的附件存放目录

        receive();                  // 在此调用就收函数，进行邮件的就收工作，你可以把它放入到一个线程中进行调度，来同时接收

        Vector messageNumber = getAllMessageNumber();
            int fileCount = getFileCount();
            int newFileCount = getNewFileCount();
        System.out.println( "邮件夹中邮件的数目：" + fileCount );
        System.out.println( "邮件夹中新邮件的数目：" + newFileCount );

        for(int i=0; i<fileCount; i++){
            // 在显示邮件的详细信息之前，必须先调用此函数
            showMessageContent( Integer.parseInt( messageNumber.get( i ).toString() ) );

            // 得到各种属性的方法
            String from = getFromAddress();              // 寄件人
            String to = getToAddress();                // 收件人
            String sendDate = getSendDate();                 // 发送邮件的日期
            String subject = getMailSubject();              // 邮件的主题
            String text = getMailText();                    // 邮件的文本内容
            getAttachTemptDir();		         // 返回附件在本地服务器目录
            Vector attachment = getAttachFiles();           // 此属性为附件名的vector

                System.out.println("寄件人：" + from);
                System.out.println("收件人：" + to);
                System.out.println("发送邮件的日期：" + sendDate);
                System.out.println("邮件的主题：" + subject);
                System.out.println("邮件的内容：" + text);

                for(int j=0; j<attachment.size(); j++){
                    System.out.println("附件名：" + attachment.get(j));
            }
        }
    }

    /**
     * Streams one body part of a message to an HTTP response as a download. msgId is the folder
     * message number and partNum the zero-based index within the message's top-level multipart.
     * The folder left open by receive() is needed.
     */
    public void writePart(HttpServletRequest request,
            HttpServletResponse response, int msgId, int partNum)
            throws IOException, ServletException
    {
        ServletOutputStream out = response.getOutputStream();
        try
        {
            javax.mail.Message msg = tempF.getMessage(msgId);
            // The cast requires a multipart message. A single-part message throws
            // ClassCastException, which is not turned into a ServletException.
            Multipart multipart = (Multipart) msg.getContent();
            Part part = multipart.getBodyPart(partNum);
            String sct = part.getContentType();
            // Without a Content-Type the part cannot be served, so a short text is written
            // instead.
            if (sct == null)
            {
                out.println("invalid part");
                return;
            }

            ContentType ct = new ContentType(sct);
            // Only the base type is sent, which drops parameters such as charset or name. nosniff
            // keeps browsers from guessing another type.
            response.setContentType(ct.getBaseType());
            response.setHeader("X-Content-Type-Options", "nosniff");
            // Support for Chinese character names of the attachment
            if (part.getFileName() != null)
            {
                String fileName = part.getFileName();
                if (fileName.startsWith("=?gb2312"))
                {
                    // The decoded name is encoded with the default charset and those bytes are
                    // read back as ISO-8859-1, so each byte becomes one header char.
                    response.setHeader("Content-Disposition",
                    		"attachment; filename=\"" +
                    	 	headerFileName(new String(MimeUtility.decodeText(part.getFileName()).
                    			getBytes(), "iso-8859-1")) +
                                 "\"");
                }
                else
                {
                    response.setHeader("Content-Disposition",
                                       "attachment; filename=\"" + headerFileName(part.getFileName()) +
                                       "\"");
                }
            }
            else
            {
                response.setHeader("Content-Disposition", "attachment");
            }

            // Copies the decoded part one byte at a time until read() returns -1, then flushes and
            // closes the response stream.
            InputStream is = part.getInputStream();
            int i;
            while ( (i = is.read()) != -1)
            {
                out.write(i);
            }
            out.flush();
            out.close();

        }
        catch (MessagingException ex)
        {
            // Only MessagingException is wrapped; its message text is kept, but the cause is not
            // attached.
            throw new ServletException(ex.getMessage());
        }

    }
    /**
     * Drops double quotes, control chars below 0x20 and DEL, so the name cannot end the quoted
     * filename or start a new header line. A name made of a, a quote, b, a line feed and .txt
     * comes back as ab.txt.
     */
    private static String headerFileName(String name)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (c != '"' && c >= 0x20 && c != 0x7f)
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the value of the first header whose name equals Content-Transfer-Encoding exactly,
     * case included. It gives null when there is no such header or when reading the headers fails.
     */
    private String getContentTransferEncoding(Part part)
      {
          try
      {
              Enumeration e = part.getAllHeaders();
              while (e.hasMoreElements())
              {
                  Header header = (Header) e.nextElement();
                  if (header.getName().equals(
                          "Content-Transfer-Encoding"))
                  {
                      return header.getValue();
                  }
              }
          }
          catch (MessagingException msgex)
          {
              msgex.printStackTrace();
          }
          catch (Exception ex)
          {
              ex.printStackTrace();
          }

          return null;
      }

      /**
       * Starts the sample flow in demo() from the command line.
       */
      public static void main(String[] args) {
          MailReceiver receiver = new MailReceiver();

          receiver.demo();
      }
}
