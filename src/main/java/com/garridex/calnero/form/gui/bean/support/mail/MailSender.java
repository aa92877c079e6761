/*
 * Sends one mail over SMTP with login. The setters and add methods collect the server,
 * credentials, sender, subject, body, comma-separated recipient lists and ready-made attachment
 * parts, and send() builds a MIME message from them and hands it to the transport. send() empties
 * the recipient and attachment vectors, while server, credentials, sender, subject and body stay
 * set for the next message. clear() resets the message fields. native2unicode() and
 * unicode2native() convert text one byte per char with the platform default charset.
 */
package com.garridex.calnero.form.gui.bean.support.mail;

import I18N.I18NTools;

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

public class MailSender {
    /**
     * Also used as the From address when from is null or empty.
     */
    private String username;
    private String password;
    private String smtpServer;
    private String from;
    private String subject;
    private String body;
    /**
     * Each vector holds one trimmed address per entry. It is filled by the add methods and emptied
     * by send() or clear().
     */
    private Vector vTo = new Vector(10, 10);
    private Vector vCc = new Vector(10, 10);
    private Vector vBcc = new Vector(10, 10);
    /**
     * Holds attachment parts in the order they were added.
     */
    private Vector vfile = new Vector(10, 10);

    private boolean openDebug = false;


    public void setUsername(String username) {
    	this.username = username;
    }

    public void setPassword(String password) {
    	this.password = password;
    }

    public void setSmtpServer(String smtpServer) {
    	this.smtpServer = smtpServer;
    }

    public void setFrom(String from) {
    	this.from = from;
    }

    public void setSubject(String subject) {
    	this.subject =subject;
    }

    public void setBody(String body) {
    	this.body = body;
    }

    /**
     * Splits a comma-separated list into trimmed addresses, so a list with two comma-separated
     * addresses adds two entries. A blank string adds nothing, and a null one throws
     * NullPointerException.
     */
    public void addTo( String to ){
    	if( !to.trim().equals("") ){
       		StringTokenizer st = new StringTokenizer( to, "," );
       		while( st.hasMoreTokens() ) {
       			String em = st.nextToken().trim();
       			System.out.print( "mailname:" + to );
             	vTo.addElement( em );
       		}
    	}
    }

    public void addCc( String cc ){
    	if( !cc.trim().equals("") ){
       		// nextToken(",") switches the tokenizer to comma delimiters before the first read. The
       		// split is therefore by comma as in addTo(), even though the tokenizer was built with
       		// the default whitespace delimiters.
       		StringTokenizer st = new StringTokenizer( cc );
       		while( st.hasMoreTokens() ) {
       			String em = st.nextToken(",").trim();
             	vCc.addElement( em );
       		}
    	}
    }

    public void addBcc( String bcc ){
    	if( !bcc.trim().equals("") ){
       		// Uses the same comma split as addCc().
       		StringTokenizer st = new StringTokenizer( bcc );
       		while( st.hasMoreTokens() ) {
       			String em = st.nextToken(",").trim();
             	vBcc.addElement( em );
       		}
    	}
    }

    /**
     * A null part is ignored.
     */
    public void addAttachFile( MimeBodyPart attachmentFile ) {
    	try{
         if( attachmentFile!= null ){
           vfile.addElement( attachmentFile );
         }
    	}catch(Exception e){
    	  e.printStackTrace();
    	}
    }

   /**
    * Returns true once the transport accepts the message and false on any failure, whose stack
    * trace is printed.
    */
   public boolean send() {
     boolean result;
     try {
       // The host and auth flag go into the JVM-wide system properties. getInstance() then builds
       // a new session from them on each call, and the stored credentials answer the login.
       Properties props = System.getProperties();
       props.put( "mail.smtp.host", this.smtpServer );
       props.put( "mail.smtp.auth","true" );

       MailAuthenticator mailAuth = new MailAuthenticator( username, password );
       Session session = Session.getInstance( props, mailAuth );
       session.setDebug( openDebug );
       javax.mail.Message msg = new MimeMessage(session);

       if( ( from != null ) && ( from.length() != 0 ) )
          msg.setFrom( new InternetAddress( from ) );
       else
          msg.setFrom( new InternetAddress( username ) );


       Enumeration eTo = vTo.elements();
       while (eTo.hasMoreElements()) {
         String to = eTo.nextElement().toString();
         msg.addRecipient(javax.mail.Message.RecipientType.TO,
                          new InternetAddress(to));
       }
       // Each recipient vector is emptied as soon as its addresses are copied, before sending.
       // After a failed send, the caller must add the recipients again.
       vTo.removeAllElements();

       Enumeration eCc = vCc.elements();
       while (eCc.hasMoreElements()) {
         String cc = eCc.nextElement().toString();
         msg.addRecipient(javax.mail.Message.RecipientType.CC,
                          new InternetAddress(cc));
       }
       vCc.removeAllElements();

       Enumeration eBcc = vBcc.elements();
       while (eBcc.hasMoreElements()) {
         String bcc = eBcc.nextElement().toString();
         msg.addRecipient(javax.mail.Message.RecipientType.BCC,
                          new InternetAddress(bcc));
       }
       vBcc.removeAllElements();

       msg.setSubject( subject );

       // With no attachments the body is sent on its own as plain text. Otherwise it becomes part
       // 0 of a multipart, and a null body is sent as empty text.
       if( vfile.size() == 0  ){
         msg.setText(body);
       } else {
         Multipart mp = new MimeMultipart();
         MimeBodyPart mbpText = new MimeBodyPart();
         mbpText.setText( ( body == null ) ? "" : body );
         mp.addBodyPart( mbpText, 0 );

         Enumeration efile = vfile.elements();
         while (efile.hasMoreElements()) {
            MimeBodyPart attachmentFile = (MimeBodyPart) efile.nextElement();
         	  if( attachmentFile != null ){
           		// Each attachment is inserted at index 1, ahead of those added before it, so
           		// attachments A, B, C end up in the order text, C, B, A.
           		mp.addBodyPart( attachmentFile, 1 );
         	  }
         }

         vfile.removeAllElements();
         msg.setContent( mp );
       }

       msg.setHeader("Mailer","SynchroEmail");
       msg.setSentDate( new java.util.Date() );

       Transport.send( msg );

       result = true;
     }
     catch ( Exception ex ) {
       ex.printStackTrace();
       result = false;
     }

     System.out.println(  "   " + result );

     return result;
   }

     /**
      * Keeps the low 8 bits of each char as one byte and decodes the bytes with the default
      * charset. Null or empty input gives an empty string.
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
   * Encodes each char at or above 0x100 with the default charset and writes every resulting byte
   * as one char; lower chars are copied unchanged.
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
            // The buffer grows when this char's bytes plus one slot per remaining char would not
            // fit. For two chars that each encode to three bytes, the buffer starts at 4. The
            // first char fits (0+3+1 = 4), the second needs 3+3+0 = 6, so the buffer grows to
            // 4*2+3 = 11.
            if( j + buf.length + (s.length()-i-1) > buffer.length )
              {
                char[] grown = new char[buffer.length*2 + buf.length];
                System.arraycopy( buffer, 0, grown, 0, j );
                buffer = grown;
              }
            for( int k=0; k<buf.length; k++ )
              {
                buffer[j++] = (char)buf[k];
              }
          }
        else
          {

            buffer[j++] = s.charAt(i);
          }
      }

    return new String( buffer, 0, j );
  }


  /**
   * Resets the message contents and recipients. The server, credentials and debug flag stay as
   * they are.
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

   public void setOpenDebug( boolean openDebug ){
   	this.openDebug = openDebug;
   }

   /**
    * Sends a sample message built with texts from the localisation bundle and prints whether it
    * was sent.
    */
   private void demo() {
      setSmtpServer("smtp.163.com");
      setUsername( "mailuser" );
      setPassword( "PASSWORD_PLACEHOLDER" );
      setFrom( "mailuser@mail.example" );
      addTo( "mailuser@mail.example,recipient@mail.example" );
      addCc( "copyuser@mail.example" );
      addBcc( "copyuser@mail.example" );

      setSubject( I18NTools.getString("com.garridex.calnero.form.gui.bean.support.mail", "I18N.0" ) + "9:57" );
      setBody("9:54" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.mail", "I18N.1" ) + "553232" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.mail", "I18N.2" ));

  	  boolean sendResult = send();
      System.out.println(I18NTools.getString("com.garridex.calnero.form.gui.bean.support.mail", "I18N.3" ) + sendResult );
    }

   public static void main(String[] args) {
     MailSender sender = new MailSender();
     sender.demo();
    }
}
