/*
 * Downloads messages from a POP3 inbox and collects their text for later reading. Each receive
 * variant connects with the server and credentials set beforehand, opens INBOX read-write, and
 * reads every message not flagged SEEN through a showMessage overload. It then sets or clears the
 * DELETED flag on each as that variant requires and closes the folder with expunge. Bodies,
 * subjects and message numbers pile up in this instance's collections across calls until clear()
 * empties them.
 */
package com.garridex.calnero.message.workitemmail;

import I18N.I18NTools;

import com.garridex.calnero.message.XmlMessageBean;
import com.garridex.calnero.message.mail.mailkit.SmtpAuthenticator;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;

/**
 *用于HTML格式的邮件的接收
 */
public class HTMLMailReceiver
{
	/**
	 * Set by createFolder and used by openFolder and the receive methods; keeps its previous value
	 * if the lookup throws.
	 */
	public Folder mailFolder;
	private Store mailStore;
	private Session mailSession;

	private String popServer;
	private String username;
	private String password;

	/**
	 * Keys are message numbers as strings, except that receive(String) stores its match under "1".
	 */
	private Hashtable allMailData = new Hashtable(); // 内容的元素是各邮件的主要数据
	private Vector allSubject = new Vector(5, 2);	// 内容的元素是邮件主题
	private Vector allMessageNumber = new Vector(5, 2); // 内容的元素是邮件的编号 
	private int fileCount;	// 表示邮件中包含的附加文件的数量 

	// debug变量确定是否建立调试文件接收过程的详细信息 
	private boolean openDebug = false;
        
        private Store store=null;

	// 连接到指定POP接收服务器
	private synchronized void connectMailServer() throws Exception
	{
		// These settings are written into the JVM-wide system properties.
		Properties props = System.getProperties();
		props.put( "mail.host", popServer );
		props.put( "mail.protocol", "pop3" );
                
                SmtpAuthenticator smtpAuthenticator = new SmtpAuthenticator();

                smtpAuthenticator.performCheck(username, password);

                // getDefaultInstance hands back the shared default session once it exists, so
                // properties passed on later calls are not applied to it.
                Session session = Session.getDefaultInstance(props, smtpAuthenticator);
		session.setDebug( openDebug );
                
                mailStore = session.getStore("pop3");
		// Host and credentials are passed explicitly, so the connection does not rely on the
		// session's stored host.
		mailStore.connect( popServer, username, password );
	}

	// 按所建立的联接，打开相应的收件箱 
	private synchronized void createFolder()
	{
		try
		{
			mailFolder = mailStore.getFolder( "INBOX" );
			if ( mailFolder == null )
				System.out.println( "cannot open Inbox Folder!" );
		}
		catch ( Exception e )
		{
			System.out.println( I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.0") + "Inbox Folder![cannot open Inbox Folder.]" );
		}
	}

	// 打开所接收的邮箱，读取邮件的数量，如果没有邮件则返回0，并关闭该文件夹
	private synchronized int openFolder()
	{
		int numberOfMessageInbox = 0;
		try
		{
			// Any failure here, including a null mailFolder, is caught and reported as zero
			// messages, so receive just closes the store and returns.
			mailFolder.open( Folder.READ_WRITE );
			numberOfMessageInbox = mailFolder.getMessageCount();
			// An empty folder is closed here, so callers only need to close the store.
			if ( numberOfMessageInbox == 0 )
				mailFolder.close( true );
		}
		catch ( Exception e )
		{
			System.out.println( I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.1") + "[cannot open mail folder.]" );
		}
		return numberOfMessageInbox;
	}

	// 读取邮件的正文并存入Hashtable中
	private void showMessage( Message message )
	{
		try
		{
			String xmlMessage = "";
			Object msgContent = message.getContent();
			
			if ( msgContent instanceof Multipart )
			{
				Multipart mp = (Multipart) msgContent;
				for (int i=0; i<mp.getCount(); i++)
				{
					Part part = mp.getBodyPart(i);
					
					// Only the first nine characters of the content type are compared, matching
					// text/plain and text/html in any case; a shorter type throws and the message
					// is not recorded.
					if (part.getContentType().substring(0,9).equalsIgnoreCase("text/plai") 
							|| part.getContentType().substring(0,9).equalsIgnoreCase("text/html"))
					{
						xmlMessage = xmlMessage + part.getContent().toString();
					}
				}
			}
			else
			{
				xmlMessage = msgContent.toString();
			}
			
			// Nothing is recorded unless reading the content succeeded, which is how the receive
			// loops tell a recorded message from a failed one.
			allMessageNumber.add( new Integer( message.getMessageNumber() ) );
			allSubject.add(message.getSubject());
			//以邮件编号为键保存邮件正文
			allMailData.put(String.valueOf(message.getMessageNumber()), xmlMessage);
		}
		catch ( Exception ex )
		{
			System.out.println( I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.2") + "Message"
							+ I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.3") + "[open mail message error.]" );

		}
	}

	// 邮件ID与messageId相同时保存其内容并返回true
	private synchronized  boolean showMessage( Message message, String messageId )
	{
	    boolean isTrue = false;

		try
		{
			// A multipart body fails this cast and the message is treated as not matching.
			String mailText = (String)message.getContent();
                        XmlMessageBean xmlBean=new XmlMessageBean();
			String id=xmlBean.getMessageId(mailText);
			if(messageId.compareTo(id)==0)
			{
			    isTrue = true;
			    // Every match goes under the same key, so a later match replaces an earlier one.
			    allMailData.put(String.valueOf(1), message.getContent().toString() );
			}
		}
		catch ( Exception ex )
		{
			System.out.println( I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.2") + "Message"
							+ I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.3") + "[open mail message error.]" );

		}

		return isTrue;
	}

	/**
	 * 接收所有未读的邮件，读取后删除
	 *@return void
	 */
	public void receive()
	{
		try
		{
			try
			{
				connectMailServer();
			}
			catch ( Exception e )
			{
				System.out.println( I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.4") + "[cannot connect to mail server.]" );
				return;
			}
			createFolder();
			if ( openFolder() == 0 )
			{
				mailStore.close();
				return;
			}
			Message[] msgs = mailFolder.getMessages();
			for ( int i = 0; i < msgs.length; i++ )
			{
				// Only messages not yet flagged SEEN are handled. Each one that was recorded is
				// marked deleted, and close(true) below expunges them.
				if(!msgs[i].isSet(Flags.Flag.SEEN))
				{
					// Comparing the size before and after shows whether showMessage recorded this
					// message.
					int recordedBefore = allMessageNumber.size();
					showMessage( msgs[i] );
					if ( allMessageNumber.size() > recordedBefore )
						msgs[i].setFlag( Flags.Flag.DELETED, true );
				}
			}
			mailFolder.close( true );
			mailStore.close();
		}
		catch ( MessagingException me )
		{
			System.out.println( me.getMessage() );
		}
		catch ( Exception ex )
		{
			System.out.println( ex.toString() );
			ex.printStackTrace();
		}
	}

	/**
	 * 接收所有未读的邮件
	 *@param deleteFlag 若为true，删除读取的邮件；若为false，不删除
	 *@return void
	 */
	public void receive(boolean deleteFlag)
	{
		try
		{
			try
			{
				connectMailServer();
			}
			catch ( Exception e )
			{
				System.out.println( I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.4") + "[cannot connect to mail server.]" );
				return;
			}
			createFolder();
			if ( openFolder() == 0 )
			{
				mailStore.close();
				return;
			}
			Message[] msgs = mailFolder.getMessages();
			for ( int i = 0; i < msgs.length; i++ )
			{
				if(!msgs[i].isSet(Flags.Flag.SEEN))
				{
					int recordedBefore = allMessageNumber.size();
					showMessage( msgs[i] );
					// With deleteFlag false, or when the message was not recorded, the DELETED
					// flag is explicitly cleared instead of set.
					msgs[i].setFlag( Flags.Flag.DELETED, deleteFlag && allMessageNumber.size() > recordedBefore );
				}
			}
			mailFolder.close( true );
			mailStore.close();
		}
		catch ( MessagingException me )
		{
			System.out.println( me.getMessage() );
		}
		catch ( Exception ex )
		{
			System.out.println( ex.toString() );
			ex.printStackTrace();
		}
	}

	/**
	 * 接收指定ID的未读邮件
	 *@param messageId 邮件ID，匹配的邮件读取后被删除
	 *@return void
	 */
	public synchronized void receive(String messageId)
	{
		try
		{
			try
			{
				connectMailServer();
			}
			catch ( Exception e )
			{
				System.out.println( I18NTools.getString("com.garridex.calnero.message.mail.mailkit", "I18N.4") + "[cannot connect to mail server.]" );
				return;
			}
			createFolder();
			if ( openFolder() == 0 )
			{
				mailStore.close();
				return;
			}
			Message[] msgs = mailFolder.getMessages();
			for ( int i = 0; i < msgs.length; i++ )
			{
				// Locks each Message object while its flags are read and possibly changed.
				synchronized(msgs[i])
				{				
					if(!msgs[i].isSet(Flags.Flag.SEEN))
					{
						//判断是否读取消息
						boolean isTrue = showMessage( msgs[i], messageId );
						if(isTrue)
							msgs[i].setFlag( Flags.Flag.DELETED, true );
					}
				}
			}
			mailFolder.close( true );
			mailStore.close();
		}
		catch ( MessagingException me )
		{
			System.out.println( me.getMessage() );
		}
		catch ( Exception ex )
		{
			System.out.println( ex.toString() );
			ex.printStackTrace();
		}
	}	
	
	public void setPopServer( String popServer )
	{
		this.popServer = popServer;
	}

	public void setUsername( String userName )
	{
		this.username = userName;
	}

	public void setPassword( String password )
	{
		this.password = password;
	}

	public int getFileCount()
	{
		return fileCount;
	}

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

	/**
	 * Keeps only the low byte of each char and decodes the bytes with the platform default
	 * charset; "AB" becomes bytes 0x41 0x42 and decodes back to "AB" under an ASCII-compatible
	 * default.
	 */
	public static String native2unicode( String s )
	{
		if ( s == null || s.length() == 0 )
			return ( "" );
		byte buffer[] = new byte[s.length()];
		for ( int i = 0; i < s.length(); i++ )
			buffer[i] = (byte) s.charAt( i );
		return ( new String( buffer ) );
	}

	public static String unicode2native( String s )
	{
		if ( s == null || s.length() == 0 )
			return ( "" );
		// Twice the input length leaves room for two slots per char.
		char buffer[] = new char[s.length() * 2];
		int j = 0;
		for ( int i = 0; i < s.length(); i++ )
		{
			if ( s.charAt( i ) >= 256 )
			{
				char c = s.charAt( i );
				// Only the first two bytes from the default charset are kept, each converted to a
				// char with sign extension, so a byte 0xC4 becomes char 0xFFC4.
				byte buf[] = ("" + c).getBytes();
				buffer[j++] = (char) buf[0];
				buffer[j++] = (char) buf[1];
			}
			else
				buffer[j++] = s.charAt( i );

		}
		return ( new String( buffer, 0, j ) );
	}

	public void setOpenDebug( boolean openDebug )
	{
		this.openDebug = openDebug;
	}

	public boolean isOpenDebug()
	{
		return openDebug;
	}

	public void clear()
	{
		// receive methods only add to these collections, so this is needed between runs to keep
		// results from mixing.
		allMessageNumber.removeAllElements();
		allMailData.clear();
		allSubject.removeAllElements();
		fileCount = 0;
	}
}
