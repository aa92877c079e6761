/*
 * Runs a background thread that polls the persistence manager for pending reply messages, mails
 * each one to the address its reply carries, and deletes the ids that were delivered. config must
 * run first to read the SMTP settings and the interval, and contextualize must run before start to
 * obtain the persistence manager. start launches the worker thread that runs run, which repeats
 * sendMailMessage and then sleeps for interval. The volatile worker field is shared by start,
 * stop, run and the wait loop in sendMailMessage, and stop ends both loops by clearing it.
 */
package com.garridex.calnero.message.mail;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.component.Context;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.config.DefaultConfigurationBuilder;
import com.garridex.calnero.message.connector.PersistenceException;
import com.garridex.calnero.message.connector.PersistenceManager;
import com.garridex.calnero.message.mail.mailkit.MailSender;
import com.garridex.calnero.message.xmlmsg.ReplyMessage;

import javax.naming.InitialContext;

public class MailMessageSender extends AbstractComponent implements Runnable {
	private Configuration jndiConfig;

	private javax.naming.InitialContext initialContext;

	/**
	 * Looked up under the name "container" and cast to MailConnecter; contextualize throws if this
	 * lookup returns null.
	 */
	private MailConnecter connector;

	private PersistenceManager persistenceManager;

	private String smtpServer;
	/**
	 * In milliseconds; used both as the wait timeout while idle and as the sleep between passes.
	 */
	private int interval;
	private String systemUserName;
	private String systemUserPassWord;

	/* (non-Javadoc)
	 * @see com.garridex.calnero.message.component.AbstractComponent#config(com.garridex.calnero.message.config.Configuration)
	 */
	public void config(Configuration config) throws ComponentException {
		try {
			smtpServer = config.getAttribute("smtpServer");
			systemUserName = config.getAttribute("systemUserName");
			systemUserPassWord = config.getAttribute("systemUserPassWord");
			// A non-numeric interval makes parseInt throw, which is wrapped as
			// ComponentException_0002, recorded and rethrown; super.config runs only when every
			// attribute was read.
			interval = Integer.parseInt(config.getAttribute("interval"));

		} catch (Exception e) {
			ComponentException oe = new ComponentException();
			oe.setExceptionID("ComponentException_0002");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		}
		super.config(config);
	}

	/* (non-Javadoc)
	 * @see com.garridex.calnero.message.component.AbstractComponent#contextualize(com.garridex.calnero.message.component.Context)
	 */
	public void contextualize(Context context) throws ComponentException {
		// If either lookup is null, ComponentException_0001 is recorded and thrown and
		// super.contextualize is skipped.
		connector = (MailConnecter) context.getComponent("container");
		persistenceManager = (PersistenceManager) context.getComponent("PersistenceManager");
		if (connector == null || persistenceManager == null) {
			ComponentException oe = new ComponentException();
			oe.setExceptionID("ComponentException_0001");
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		}
		super.contextualize(context);
	}

	private void sendMailMessage() {
		String[] mailId = null;
		boolean success = false;
		try {
			// A null result ends the pass at once, while an empty array means nothing is pending
			// yet and leads into the wait loop below.
			mailId = persistenceManager.getReturnMessageIds();
			if (mailId == null)
				return;
			// wait until return messages are pending
			while (mailId.length == 0 && worker == Thread.currentThread()) {
				// wait needs the monitor of persistenceManager; wait(interval) returns after
				// interval ms or when notify is called on that same object, and then the ids are
				// read again.
				synchronized (persistenceManager) {
					persistenceManager.wait(interval);
				}
				mailId = persistenceManager.getReturnMessageIds();
			}
		} catch (PersistenceException e) {

			getLogger().error(I18NTools.getString("com.garridex.calnero.message.mail", "I18N.8") + "workflowAPI" + I18NTools.getString("com.garridex.calnero.message.mail", "I18N.9"));

		} catch (Exception e) {
			getLogger().error(e.toString());
		}
		// After stop, the wait loop can exit with an empty array, so sendMail and the delete loop
		// then do nothing.
		if (mailId == null)
			return;
		// sendMail sets failed entries of this same array to null, so the array also records which
		// ids were delivered.
		success = sendMail(mailId);

		try {
			// Only delivered ids are deleted: sendMail sets the id of each failed message to null,
			// so it stays stored and is sent again on the next pass.
			for (int i = 0; i < mailId.length; i++)
				if (mailId[i] != null)
					persistenceManager.deleteReturnMessage(mailId[i]);
		} catch (Exception e) {
			getLogger().error(e.toString());
		}
	}

	private boolean sendMail(String[] mailId) {
		String toMailBox = null;
		String msg = null;
		DefaultConfigurationBuilder configurationBuilder = (DefaultConfigurationBuilder) context.getComponent("ConfigurationBuilder");
		MailSender mailSender = new MailSender();
		int sendResult = 0;
		mailSender.setSmtpServer(smtpServer);
		mailSender.setUsername(systemUserName);
		mailSender.setPassword(systemUserPassWord);
		// One MailSender is reused for every message and cleared before each one, so a mail has
		// only its own recipient.
		for (int i = 0; i < mailId.length; i++) {
			mailSender.clear();
			try {
				getLogger().debug(I18NTools.getString("com.garridex.calnero.message.mail", "I18N.10") + mailId[i]);
				// The stored message text becomes the mail body and, parsed as a ReplyMessage,
				// supplies the recipient address through getTransport.
				msg = persistenceManager.getReturnMessage(mailId[i]);
				getLogger().debug(I18NTools.getString("com.garridex.calnero.message.mail", "I18N.11") + msg);
				ReplyMessage rmsg = new ReplyMessage(msg);
				toMailBox = rmsg.getTransport();
			} catch (Exception e) {
				// If loading or parsing fails, the message is not sent and counts as failed.
				getLogger().error(e.toString());
				sendResult++;
				mailId[i] = null;
				continue;
			}
			mailSender.addTo(toMailBox);
			mailSender.setSubject("");
			mailSender.setBody(msg);
			boolean sendR = mailSender.send();
			if (!sendR) {
				sendResult++;
				mailId[i] = null;
			}
			getLogger().debug(I18NTools.getString("com.garridex.calnero.message.mail", "I18N.12") + sendR);
		}
		mailSender.clear();
		// For example, three ids with one failed send leave sendResult at 1, so the method returns
		// false and only that id is null in the array.
		if (sendResult == 0)
			return true;
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Runs until stop; any exception is logged and the loop sleeps interval ms before polling
		// again.
		while (worker == Thread.currentThread()) {
			try {
				sendMailMessage();
				// An interrupt during the sleep is caught below and logged, and the loop keeps
				// running while worker still names this thread.
				Thread.sleep(interval);
			} catch (Exception e) {
				getLogger().error(e.toString());
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.garridex.calnero.message.component.AbstractComponent#start()
	 */
	public void start() throws ComponentException {
		super.start();
		// If start is called again, worker names the new thread, so the earlier thread fails its
		// loop check and exits.
		worker = new Thread(this, "MailMessageSender");
		worker.start();
	}

	/**
	 * volatile, so the worker thread sees the null that stop writes from another thread.
	 */
	private volatile Thread worker = null;

	public void stop() throws ComponentException {
		// The thread is neither interrupted nor joined; it exits once its current wait or sleep
		// returns.
		worker = null;
		super.stop();
	}

}
