/*
 * Polls a POP3 mailbox with the configured system account. Each mail it reads is saved in the
 * persistence manager as an invoke message and then acknowledged. config reads the server,
 * credentials and interval as attributes, and contextualize requires both the container and
 * PersistenceManager components. start launches a worker thread that repeats receiveMailMessage
 * and then sleeps; stop clears the worker reference so the loop ends. The latest batch stays in
 * fields that the getters expose.
 */
package com.garridex.calnero.message.mail;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.component.Context;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.connector.PersistenceManager;
import com.garridex.calnero.message.mail.mailkit.MailReceiver;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.InitialContext;

/**
 * 用户用来建立一个MailMessageReceiver,调用receiveMailMessage()
 * 逻辑执行邮件的接收,同时建立与persistenceManager之间的交互,本类离开持久化管理 器不能工作.
 *  
 */
public class MailMessageReceiver extends AbstractComponent implements Runnable {

	private Configuration jndiConfig;

	private InitialContext initialContext;

	private MailConnecter connector;

	private PersistenceManager persistenceManager;

	private String pop3Server;

	/**
	 * Milliseconds the worker sleeps after each successful poll.
	 */
	private int interval;

	private String systemUserName;

	private String systemUserPassWord;

	private Hashtable mailData = new Hashtable();

	private Vector allMailNumber = new Vector(5, 2);

	private Vector allSubject = new Vector(5, 2);

	public void config(Configuration config) throws ComponentException {
		try {
			pop3Server = config.getAttribute("pop3Server");
			systemUserName = config.getAttribute("systemUserName");
			systemUserPassWord = config.getAttribute("systemUserPassWord");
			// A missing or non-numeric interval attribute fails config with
			// ComponentException_0002.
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

	public void contextualize(Context context) throws ComponentException {
		connector = (MailConnecter) context.getComponent("container");
		persistenceManager = (PersistenceManager) context
				.getComponent("PersistenceManager");
		if (connector == null || persistenceManager == null) {
			ComponentException oe = new ComponentException();
			oe.setExceptionID("ComponentException_0001");
			ExceptionManagement.getInstance().saveToExpXML(oe);

			throw oe;
		}
		super.contextualize(context);
	}

	public void receiveMailMessage() throws Exception {
		MailReceiver mailRec = new MailReceiver();
		mailRec.setPopServer(pop3Server);
		mailRec.setUsername(systemUserName);
		mailRec.setPassword(systemUserPassWord);
		// With no message id, receive fetches the whole mailbox.
		mailRec.receive();
		mailData = mailRec.getAllMailData();
		allMailNumber = mailRec.getAllMessageNumber();
		allSubject = mailRec.getAllSubject();
		if (mailData == null || mailData.size() == 0)
			return;
		// Each message number is used as the key into mailData, so a count mismatch throws. The
		// exception is caught and logged in run.
		if (allMailNumber.size() != mailData.size())
			throw new Exception();
		try {
			// A message number serves both as the persistence id and as the key into mailData; for
			// example, number 3 is stored under id "3". A failure on one message abandons the rest
			// of the batch, which is only logged.
			for (int i = 0; i < mailData.size(); i++) {
				getLogger().debug(
						I18NTools.getString(
								"com.garridex.calnero.message.mail",
								"I18N.6")
								+ allMailNumber.get(i).toString());
				getLogger().debug(
						I18NTools.getString(
								"com.garridex.calnero.message.mail",
								"I18N.7")
								+ mailData.get(allMailNumber.get(i).toString())
										.toString());
				persistenceManager.saveInvokeMessage(allMailNumber.get(i)
						.toString(), mailData.get(allMailNumber.get(i)
						.toString()).toString(), new Properties());
				persistenceManager.acknowledged(allMailNumber.get(i).toString());
			}
		} catch (Exception e) {
			getLogger().error(e.toString());
		}
		mailRec.clear();
	}

	public void run() {
		// The thread polls until stop; after a failure it retries at once without sleeping.
		while (worker == Thread.currentThread()) {
			try {
				receiveMailMessage();
				Thread.sleep(interval);
			} catch (Exception e) {
				getLogger().error(e.toString());
			}
		}
	}

	public void start() throws ComponentException {
		super.start();
		worker = new Thread(this, "MailMessageReceiver");
		worker.start();

	}

	/**
	 * volatile, so the null written by stop is seen by the worker. Comparing against the current
	 * thread ends an old worker after start creates a new one.
	 */
	private volatile Thread worker = null;

	public void stop() throws ComponentException {
		// There is no interrupt, so the worker ends only after its current receive and sleep, up
		// to interval ms later.
		worker = null;
		super.stop();
	}

	/**
	 * The new value takes effect at the next poll, because receiveMailMessage reads the fields on
	 * every pass.
	 */
	public void setPop3Server(String pop3Server) {
		this.pop3Server = pop3Server;
	}

	public void setSystemUserName(String systemUserName) {
		this.systemUserName = systemUserName;
	}

	public void setSystemUserPassWord(String systemUserPassWord) {
		this.systemUserPassWord = systemUserPassWord;
	}

	/**
	 * Returns the live field, which each poll replaces; it is an empty table until the first poll
	 * that finds mail.
	 */
	public Hashtable getMailData() {
		return this.mailData;
	}

	public Vector getAllSubject() {
		return this.allSubject;
	}

	public Vector getAllMailNumber() {
		return this.allMailNumber;
	}

}
