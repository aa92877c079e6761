/*
 * Polls the workflow database on a worker thread for work items that have not been mailed yet and
 * emails each item's participant, with the process and activity names in the message.
 * MailWorkitemData does all the database work: getData supplies the rows, and modifyFlag marks
 * them as sent. The rows are marked only when every send in a pass succeeded. config must run
 * before start, and start launches the thread only when the enable attribute is true. Both start
 * and stop check the static started flag, which is shared by every instance of this class.
 */
package com.garridex.calnero.message.mail;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.mail.mailkit.MailSender;

public class MailSeviceControl extends AbstractComponent implements Runnable {

	private String smtpServer;
	private int interval;
	private String systemUserName;
	private String systemUserPassWord;
	private String dbrmi;
	/**
	 * The default subject prefix comes from the resource bundle with a quote appended; config
	 * replaces it when the topic attribute is non-empty.
	 */
	private String topic = I18NTools.getString("com.garridex.calnero.message.mail", "I18N.13") + "\"";
	private String context = I18NTools.getString("com.garridex.calnero.message.mail", "I18N.14");
	/**
	 * When varname is set, the value of that process variable is appended to each body; mrmi is
	 * passed to MailWorkitemData, which uses it to reach the process monitor.
	 */
	private String varname = null, mrmi = null;

	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setSystemUserName(String systemUserName) {
		this.systemUserName = systemUserName;
	}

	public void setSystemUserPassWord(String systemUserName) {
		this.systemUserPassWord = systemUserName;
	}

	private void sendMail() {
		boolean success = false;
		MailWorkitemData wd = new MailWorkitemData();
		wd.setDbrmi(dbrmi);
		// Row layout, taken from the select in getData: 0 work item id, 1 participant, 2 email, 3
		// process instance name, 4 activity instance name.
		String[][] workitemData = wd.getData();
		if (workitemData == null)
			return;
		success = sendWorkitem(workitemData);
		// Flags are written for the whole batch only when every send succeeded, so a single
		// failure leaves all rows unflagged and the whole batch is selected again on the next
		// pass.
		if (success)
			if (workitemData != null) {
				wd.modifyFlag(workitemData);
			}
	}

	private boolean sendWorkitem(String[][] workitemData) {
		MailSender mailSender = new MailSender();
		int sendResult = 0;
		mailSender.setSmtpServer(smtpServer);
		mailSender.setUsername(systemUserName);
		mailSender.setPassword(systemUserPassWord);
		MailWorkitemData wd = new MailWorkitemData();
		wd.setDbrmi(dbrmi);
		wd.setmrmi(mrmi);
		for (int i = 0; i < workitemData.length; i++) {
			getLogger().debug(topic + workitemData[i][2]);
			mailSender.setOpenDebug(true);
			mailSender.addTo(workitemData[i][2]);
			mailSender.setSubject(topic + workitemData[i][4]);
			// A non-numeric id in column 0 throws here; the exception is not caught in this
			// method, so it reaches run's catch and ends the pass without setting any flags.
			int pid = new Integer(workitemData[i][0]).intValue();
			// The body is built as context, the quoted process name, resource text I18N.15, the
			// quoted activity name and resource text I18N.16, followed by a newline.
			String body = context + "\"" + workitemData[i][3] + "\"" + I18NTools.getString("com.garridex.calnero.message.mail", "I18N.15") + "\"" + workitemData[i][4] + "\"" + I18NTools.getString("com.garridex.calnero.message.mail", "I18N.16");
			body += "\n";
			if (varname != null && !varname.equals("")) {
				// The Integer is unboxed to match getValue(int, String), and the variable line is
				// added only when a value comes back.
				String vv = wd.getValue(new Integer(workitemData[i][0]), varname);
				if (vv != null)
					body += varname + "=" + vv;
			}
			mailSender.setBody(body);
			boolean sendR = mailSender.send();
			if (!sendR)
				sendResult++;
			getLogger().debug(I18NTools.getString("com.garridex.calnero.message.mail", "I18N.17") + "[the result of send mail is]" + I18NTools.getString("com.garridex.calnero.message.mail", "I18N.18") + sendR);
		}
		mailSender.clear();
		if (sendResult == 0)
			return true;
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		while (worker == Thread.currentThread()) {
			try {
				sendMail();
				Thread.sleep(interval);
			} catch (Exception e) {
				getLogger().error(e.toString());
			}
		}
	}

	Configuration config = null;

	private volatile Thread worker = null;

	/* (non-Javadoc)
	 * @see com.garridex.calnero.message.component.AbstractComponent#start()
	 */

	public void start() throws ComponentException {
		// started is static, so once any instance has started, later calls to start return here.
		if (started)
			return;
		getLogger().debug("start:" + this.getClass().getName());
		boolean canStart = false;
		// If config was never called, start returns without launching anything and started stays
		// false.
		if (config == null)
			return;
		// The enable attribute defaults to false; only true starts the thread and calls
		// super.start.
		canStart = config.getAttributeAsBoolean("enable", false);

		if (canStart == true) {
			super.start();
			worker = new Thread(this, "MailSeviceControl");
			worker.start();
			started = true;
			getLogger().info(I18NTools.getString("com.garridex.calnero.message.mail", "I18N.19"));
		} else {
			started = false;
		}
	}

	/* (non-Javadoc)
	 * @see com.garridex.calnero.message.component.AbstractComponent#config(com.garridex.calnero.message.config.Configuration)
	 */
	public void config(Configuration config) throws ComponentException {
		this.config = config;
		try {
			smtpServer = config.getAttribute("smtpServer");
			systemUserName = config.getAttribute("systemUserName");
			systemUserPassWord = config.getAttribute("systemUserPassWord");
			// Any failure while reading the attributes, including a non-numeric interval, is
			// wrapped as ComponentException_0002, recorded and rethrown before super.config runs.
			interval = Integer.parseInt(config.getAttribute("interval"));
			dbrmi = config.getAttribute("dbrmi");
			String tempTopic = config.getAttribute("topic");
			// An empty topic or context attribute keeps the default taken from the resource
			// bundle.
			if (tempTopic.length() != 0) {
				topic = tempTopic;
			}
			String tempContext = config.getAttribute("context");
			if (tempContext.length() != 0) {
				context = tempContext;
			}
			varname = config.getAttribute("varname");
			mrmi = config.getAttribute("mrmi");
		} catch (Exception e) {
			ComponentException oe = new ComponentException();
			oe.setExceptionID("ComponentException_0002");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		}
		super.config(config);
	}

	/**
	 * A class-wide flag, read and written by start and stop of every instance.
	 */
	public static boolean started = false;

	/**
	 * Clears the shared flag and calls super.stop; the polling thread started in start ends after
	 * its current pass.
	 */
	public void stop() throws ComponentException {
		if (started == false)
			return;
		else
			started = false;
		// Clearing worker makes run's loop exit after its current pass and sleep.
		worker = null;
		getLogger().debug("stop:" + this.getClass().getName());
		super.stop();
		getLogger().info(I18NTools.getString("com.garridex.calnero.message.mail", "I18N.20"));
	}

}
