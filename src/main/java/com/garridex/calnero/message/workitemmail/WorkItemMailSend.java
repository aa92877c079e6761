/*
 * Polls for pending work items, builds one plain-text mail per item and sends it through
 * MailSender, then sets the item's mailsendflag in t_mailsendworkitem once sending reports
 * success. Each row from MailSendData holds the work item id at index 0, the recipient at 1, two
 * subject parts at 2 and 3, the path of an activity configuration file at 4 and a serial number at
 * 5. The body joins read-only data queried through tables named in that activity file with tagged
 * fields to fill in. config must run before start, which launches a thread only when the enable
 * attribute is true. The thread repeats sendMail and then sleeps interval milliseconds until stop
 * clears the thread handle.
 */
package com.garridex.calnero.message.workitemmail;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.config.DefaultConfigurationBuilder;
import com.garridex.calnero.message.mail.mailkit.MailSender;
import com.garridex.calnero.monitor.systemconfig.ParserXML;

import org.apache.log4j.xml.DOMConfigurator;

public class WorkItemMailSend extends AbstractComponent implements Runnable {

    private String smtpServer;
    private int interval;
    private String mailUserName;
    private String mailUserPassWord;
    private String mailSubject;
    private String mailBody;
    private String fromUser;
    private String toAdr;
    /**
     * Static, so it is shared by every instance: a second start on any instance returns at once
     * while one is running.
     */
    public static boolean IsStarted = false;

    /**
     * Volatile so that the value stop writes is seen by run's loop test in the mail thread.
     */
    private volatile Thread mailThread = null;

    private Configuration config = null;
    /**
     * Rows from the last poll, laid out as described above.
     */
    private String[][] sendData = null;
    /**
     * Line separator for the mail text; sendMail sets it before getBody and the helpers use it, so
     * they must not be called before sendMail.
     */
    private String crChr;

    private DefaultConfigurationBuilder builder = new DefaultConfigurationBuilder();
    private DOMConfigurator configurator = new DOMConfigurator();

    private Configuration activityConfig = null;

    /**
     * set smtp server that provides the mail service.
     *
     * @param smtpServer smtp server
     */
    public void setSmtpServer(String smtpServer) {
        this.smtpServer = smtpServer;
    }

    /**
     * set interval
     *
     * @param interval sleep interval
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * set user name that required by mail service.
     *
     * @param userName username
     */
    public void setUserName(String userName) {
        this.mailUserName = userName;
    }

    /**
     * set user password required by mail service.
     *
     * @param userPassword password
     */
    public void setUserPassWord(String userPassword) {
        this.mailUserPassWord = userPassword;
    }

    /**
     * set fromUser
     *
     * @param fromUser sender address
     */
    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * send mail for each workitem.
     */
    public  void sendMail() {
        MailSendData mailData = new MailSendData();
        // A null or empty result means nothing is pending, and the method returns before reading
        // the database address.
        sendData = mailData.getWorkItem();

        if (sendData == null || sendData.length == 0) {
            return ;
        }

        try {
            String dbrmiStr = getDbRmiUrl();

            int len1 = sendData.length;
            crChr = "\n";

            // One sender is configured once and reused for every row of this poll.
            MailSender mailSender = new MailSender();
            mailSender.setSmtpServer(smtpServer);
            mailSender.setUsername(mailUserName);
            mailSender.setPassword(mailUserPassWord);
            mailSender.setFrom(fromUser);
            for (int i = 0; i < len1; i++) {
                mailSubject = getSubject(sendData[i]);
                mailBody = getBody(sendData[i], dbrmiStr);
                // getBody returns null when the activity file can't be read or processed, so that
                // row is skipped, left unflagged, and comes up again on a later poll.
                if (mailBody == null) {
                    continue;
                }
                toAdr = sendData[i][1];
                mailSender.addTo(toAdr);
                mailSender.setSubject(mailSubject);
                mailSender.setBody(mailBody);
                // The flag is set only when send returns true, so a failed send leaves the row
                // unmarked.
                if (mailSender.send()) {
                    changeFlag(dbrmiStr, sendData[i][0]);
                }
            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * change the mailsendflag for each workitem
     */
    private void changeFlag(String dbrmiStr, String workItemId) {
        String[] updateSql = new String[1];
        // The work item id is quoted as a string literal in the statement.
        updateSql[0] = "update t_mailsendworkitem set mailsendflag='1' where workitemid='" + workItemId + "'";

        try {
            // Failures are printed and swallowed, so sendMail goes on with the next row.
            DbTools.execSql(dbrmiStr, updateSql);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * gather the mail subject for each workitem
     */
    private String getSubject(String[] dataArray) {
        String subject = "";

        if (dataArray == null || dataArray.length == 0) {
            return "";
        }
        // Subject is a localized label, a full-width colon, then fields 2 and 3 joined by "--",
        // e.g. label + "：" + "Leave" + "--" + "Approve".
        subject = I18NTools.getString("com.garridex.calnero.message.workitemmail", "I18N.0") + "：" + dataArray[2] + "--" + dataArray[3];

        return subject;
    }

    /**
     *  gather the mail messages for each workitem
     */
    private String getBody(String[] dataArray, String dbrmiStr) {
        String body = "";

        String url = dataArray[4];
        // An empty path gives an empty body rather than null, so sendMail does not skip the row.
        if (url.equals("")) {
            return "";
        }

        try {
            activityConfig = builder.buildFromFile(url);
            // Reconfigures log4j from the file named in the activity file's logger/log4j "config"
            // attribute every time a body is built.
            configurator.configure(activityConfig.getChild("logger").getChild("log4j").getAttribute("config"));

            body = getReadInfo(activityConfig, dataArray[0], dbrmiStr);
            body = body + crChr + crChr + getSpInfo(activityConfig);

            // The body ends with the work item id and serial number wrapped in [WorkItemId] and
            // [SerialNo] tags.
            body = body + crChr + crChr + I18NTools.getString("com.garridex.calnero.message.workitemmail", "I18N.1") + "：" +
                    crChr + crChr + "[WorkItemId]" + dataArray[0] + "[/WorkItemId]";
            body = body + crChr + "[SerialNo]" + dataArray[5] + "[/SerialNo]" + crChr;
        } catch (Exception exp) {
            exp.printStackTrace();
            return null;
        }

        return body;
    }

    /**
     * gather the fields data that to be read.
     */
    private String getReadInfo(Configuration conf, String workItemId, String dbrmiStr) {
        String readInfoStr = "";
        String dbTableName = "";
        String userKeyName = "";
        String mailKeyName = "";
        String[] fieldName = null;
        String[] prompt = null;
        String sqlStr = "";

        // Each DataForm names a table and two key columns; its Field children give the columns to
        // read and their prompts.
        Configuration[] readInfo = conf.getChild("WorkItemReadInfo").getChildren("DataForm");
        if (readInfo == null || readInfo.length == 0) {
            return "";
        }

        try {
            for (int i = 0; i < readInfo.length; i++) {
                dbTableName = readInfo[i].getAttribute("tableName");
                userKeyName = readInfo[i].getAttribute("UserKeyName");
                mailKeyName = readInfo[i].getAttribute("MailKeyName");
                Configuration[] fields = readInfo[i].getChildren("Field");
                fieldName = new String[fields.length];
                prompt = new String[fields.length];

                sqlStr = "select ";
                for (int j = 0; j < fields.length; j++) {
                    fieldName[j] = fields[j].getAttribute("fieldName");
                    prompt[j] = fields[j].getAttribute("prompt");
                    sqlStr = sqlStr + "a." + fieldName[j] + ",";
                }

                // Drops the trailing comma; for fields "name" and "dept", table T, keys U and M
                // and id 42 this yields "select a.name,a.dept from T a,t_mailsendworkitem b where
                // a.U=b.M and b.workitemid='42'".
                sqlStr = sqlStr.substring(0, sqlStr.length() - 1);
                sqlStr = sqlStr + " from " + dbTableName + " a,t_mailsendworkitem b where " +
                        "a." + userKeyName + "=b." + mailKeyName + " and b.workitemid='" + workItemId + "'";

                String[][] itemValue = StringTools.convert(DbTools.queryDb(dbrmiStr, sqlStr));
                // If any form finds no row, the whole section is returned as "", dropping lines
                // already built for earlier forms and the heading too.
                if (itemValue == null || itemValue.length == 0) {
                    return "";
                }

                for (int j = 0; j < fields.length; j++) {
                    // Only the first result row is used, one "prompt:value" line per field.
                    readInfoStr = readInfoStr + crChr + prompt[j] + ":" + itemValue[0][j];
                }

            }

        } catch (Exception exp) {
            // An exception ends the loop, but the lines gathered so far still receive the heading
            // below.
            exp.printStackTrace();
        }

        readInfoStr = I18NTools.getString("com.garridex.calnero.message.workitemmail", "I18N.2") + "：" + crChr + readInfoStr + crChr;
        return readInfoStr;
    }

    /**
     * gather the special data that to be written.
     */
    private String getSpInfo(Configuration conf) {
        String spInfoStr = "";
        String fieldType = "";
        String tagName = "";
        String promptStr = "";
        String mustFill = "";

        // Each SPInfo Field becomes a prompt line, an optional must-fill marker and a block tagged
        // with its tagName.
        Configuration[] spInfo = conf.getChild("SPInfo").getChildren("Field");
        if (spInfo == null || spInfo.length == 0) {
            return "";
        }

        try {
            for (int i = 0; i < spInfo.length; i++) {
                fieldType = spInfo[i].getAttribute("type");
                tagName = spInfo[i].getAttribute("tagName");
                promptStr = spInfo[i].getAttribute("prompt");
                mustFill = spInfo[i].getAttribute("mustFill");

                // A select with options lists each one as "[]" plus its prompt inside the tags,
                // e.g. tagName "approve" with options Yes and No gives "[approve]", "[]Yes",
                // "[]No", "[/approve]" on separate lines; a select without options and every other
                // type get a localized placeholder between the tags.
                if (fieldType.equals("select")) {
                    Configuration[] optionList = spInfo[i].getChildren("option");
                    if (optionList == null || optionList.length == 0) {
                        spInfoStr = spInfoStr + crChr + promptStr + ":";
                        // Only the exact string "true" adds the marker.
                        if (mustFill.equals("true")) {
                            spInfoStr = spInfoStr + "----**" + I18NTools.getString("com.garridex.calnero.message.workitemmail", "I18N.3") + "**";
                        }
                        spInfoStr = spInfoStr + crChr + "[" + tagName + "]" + I18NTools.getString("com.garridex.calnero.message.workitemmail", "I18N.4") + "[/" + tagName + "]";
                    } else {
                        spInfoStr = spInfoStr + crChr + promptStr + ":";
                        if (mustFill.equals("true")) {
                            spInfoStr = spInfoStr + "----**" + I18NTools.getString("com.garridex.calnero.message.workitemmail", "I18N.3") + "**";
                        }
                        spInfoStr = spInfoStr + crChr + "[" + tagName + "]";
                        for (int j = 0; j < optionList.length; j++) {
                            spInfoStr = spInfoStr + crChr + "[]" + optionList[j].getAttribute("prompt");
                        }
                        spInfoStr = spInfoStr + crChr + "[/" + tagName + "]";
                    }
                } else {
                    spInfoStr = spInfoStr + crChr + promptStr + ":";
                    if (mustFill.equals("true")) {
                        spInfoStr = spInfoStr + "----**" + I18NTools.getString("com.garridex.calnero.message.workitemmail", "I18N.3") + "**";
                    }
                    spInfoStr = spInfoStr + crChr + "[" + tagName + "]" + I18NTools.getString("com.garridex.calnero.message.workitemmail", "I18N.4") + "[/" + tagName + "]";
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        spInfoStr = I18NTools.getString("com.garridex.calnero.message.workitemmail", "I18N.5") + "：" + crChr + spInfoStr + crChr;
        
        return spInfoStr;
    }

    public void config(Configuration config)
            throws ComponentException {
        this.config = config;
        try {
            smtpServer = config.getAttribute("smtpServer");
            mailUserName = config.getAttribute("mailUserName");
            mailUserPassWord = config.getAttribute("mailUserPassWord");
            // A missing or non-numeric interval throws here, and the failure is recorded and
            // rethrown as ComponentException_0002 before super.config runs.
            interval = Integer.parseInt(config.getAttribute("interval"));
            fromUser = config.getAttribute("sysEmail");

        } catch (Exception e) {
            ComponentException oe = new ComponentException();
            oe.setExceptionID("ComponentException_0002");
            oe.setRootCause(e);
            ExceptionManagement.getInstance().saveToExpXML(oe);
            throw oe;
        }

        super.config(config);
    }

    public void start()
            throws ComponentException {
        if (IsStarted) return;
        boolean canStart = false;

        // Without an earlier config call the component stays stopped and IsStarted is left
        // unchanged.
        if (config == null) {
            return;
        }
        canStart =
                config.getAttributeAsBoolean("enable",
                false);
        if (canStart == true) {
            super.start();
            mailThread = new Thread(this, "WorkItemMailSend");
            mailThread.start();
            IsStarted = true;
        }
        else {
            IsStarted = false;
        }
    }

    public void stop()
            throws ComponentException {
        // stop clears the flag and the thread handle; run ends its loop once its thread is no
        // longer the current mail thread.
        if (!IsStarted) return;
        IsStarted = false;
        mailThread = null;
        super.stop();
    }

    public void run() {
        // Compares against the volatile handle on each pass, so after stop the loop ends once the
        // current send and sleep finish.
        while (Thread.currentThread() == mailThread) {
            try {
                sendMail();
                Thread.sleep(interval);
            } catch (Exception e) {
                // Errors are only logged; the loop keeps polling.
                getLogger().error(e.toString());
            }
        }
    }

    /**
     * Reads the database RMI address from the General/rmiServerIP entry of the ParserXML singleton
     * on each call.
     */
    public static String getDbRmiUrl() throws Exception {
        ParserXML parserXML = ParserXML.getInstance();
        return parserXML.getElement("General", "rmiServerIP");
    }

}
