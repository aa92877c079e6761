/*
 * Component that sends new-work-item notices as SMPP text messages from a background thread.
 * config, or the setters, fill in the connection and database settings, and start launches run.
 * Each pass of run connects (optionally through a SOCKS proxy), reads pending rows through
 * ShortMessageWorkitemData, sends one message per row that has a phone number, and marks the sent
 * rows in the database. The Smpp library reports back through the response callbacks, which only
 * log and never change the database flags.
 */
package com.garridex.calnero.message.sms;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.config.Configuration;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import sms.Address;
import sms.BindResponse;
import sms.Binding;
import sms.CancelResponse;
import sms.Constants;
import sms.Message;
import sms.ReplaceResponse;
import sms.SendResponse;
import sms.Smpp;
import sms.StatusResponse;

import utils.socks;

/**
 * 短信服务，提供新工作条目短信通知功能 Smpp短信发送方式
 */
public class ShortMessageControl extends AbstractComponent implements Runnable, Constants, BindResponse, SendResponse,
        ReplaceResponse, CancelResponse, StatusResponse {

    /**
     * 内部变量
     */
    String sysId; // 系统标识
    String sysType; // 系统类型
    String password; // 密码
    String smscIp; // smsc中心Ip
    String smscPort; // smsc中心的端口
    String shortMessageCenterPhone;
    /**
     * The interval is in milliseconds and is used both as the wait after a successful pass and as
     * the wait after a failed one.
     */
    int interval; // 扫描时间
    String proxySocksIp; // 代理SocksIp
    String proxySocksPort; // 代理Socks的端口
    /**
     * The live SMPP session: connect replaces it, and run closes it and sets it to null at the end
     * of each successful pass.
     */
    Smpp smbc;

    public void bindResponse(Exception ex, Binding b) {
        if (ex != null) {
            getLogger().error("Cannot bind" + ex);
        } else {
            getLogger().error("Connected: " + b.smscID());
        }
    }

    public void cancelResponse(Exception ex, Message m) {
        if (ex != null) {
            getLogger().error("Cannot cancel :" + ex);
        } else {
            getLogger().error("Message cancelled :" + ex);
        }
    }

    public void statusResponse(Exception ex, Message m) {
        if (ex != null) {
            getLogger().error("Cannot query :" + ex);
        } else {
            String s = "Message status: ";
            // Status codes 1 to 6 are mapped to names; any other value is logged as Invalid.
            switch (m.getStatus()) {
            case 1:
                s += "Enroute";
                break;
            case 2:
                s += "Delivered";
                break;
            case 3:
                s += "Expired";
                break;
            case 4:
                s += "Deleted";
                break;
            case 5:
                s += "Undeliverable";
                break;
            case 6:
                s += "Accepted";
                break;
            default:
                s += "Invalid";
            }
            if (m.getTimeStamp() != null) {
                s += " - Time stamp: " + m.getTimeStamp();
            }
            if (m.getGSMerror() != 0) {
                s += " - GSM error: " + m.getGSMerror();
            }
            getLogger().error(s);
        }
    }

    public void sendResponse(Exception ex, Message m) {
        getLogger().info("Send calback");
        // The log prefix has the month-day hour:minute form, for example "03-07 14:05".
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date currentTime = new Date(); // 取当前日期
        String dateString = formatter.format(currentTime);
        if (ex != null) {
            getLogger().info("Cann't send :" + ex);
        } else {
            getLogger().info(dateString + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.0") + "! ");
        }
    }

    public void replaceResponse(Exception ex, Message m) {
        getLogger().info("Send calback");
        if (ex != null) {
            getLogger().info("Cannot send:" + ex);
        } else {
            getLogger().info("Callback Message id " + m.getID());
        }
    }

    /**
     * 设置socks代理的Ip
     */
    public void setProxySocksIp(String proxySocksIp) {
        this.proxySocksIp = proxySocksIp;
    }

    /**
     * 设置socks代理的端口
     */
    public void setProxySocksPort(String proxySocksPort) {
        this.proxySocksPort = proxySocksPort;
    }

    /**
     * 设置短信中心的电话
     * 
     * @param shortMessageCenterPhone
     */
    public void setShortMessageCenterPhone(String shortMessageCenterPhone) {
        this.shortMessageCenterPhone = shortMessageCenterPhone;
    }

    /**
     * 设置登陆短信中心的口令
     * 
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 设置扫描的时间
     * 
     * @param interval
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * 设置SmscIp
     * 
     * @param smscIp
     */
    public void setSmscIp(String smscIp) {
        this.smscIp = smscIp;
    }

    /**
     * 设置SmscPort
     * 
     * @param smscPort
     */
    public void setSmscPort(String smscPort) {
        this.smscPort = smscPort;
    }

    /**
     * 设置SysId
     * 
     * @param sysId
     */
    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    /**
     * 设置SysType
     * 
     * @param sysType
     */
    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    /**
     * Does nothing when smscIp or smscPort is null, so no session exists and the send step then
     * fails and is logged inside run. The proxy is set only when both proxy fields are present. A
     * port that is not a number throws NumberFormatException, which is logged and rethrown so that
     * run waits and retries.
     */
    private void connect() throws Exception {
        if (smscIp != null && smscPort != null) {
            try {
                if (proxySocksIp != null && proxySocksPort != null) {
                    socks.setProxy(proxySocksIp, Integer.parseInt(proxySocksPort));
                    getLogger().info("Setting Socks proxy " + proxySocksIp + ":" + proxySocksPort);
                }
                int port = Integer.parseInt(smscPort);
                getLogger().info(
                        "\n--" + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.1") + "SMPP" + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.2") + "... ...\n--"
                                + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.3") + smscIp + "\n--" + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.4")
                                + ":" + smscPort);
                // Any earlier session is closed before a new one replaces it.
                if (smbc != null) {
                    smbc.close();
                }
                smbc = new Smpp(smscIp, port);
                smbc.debug(true, true);
                getLogger().info(
                        "\n--" + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.5")
                                + "... ...");
                Binding binding = new Binding(sysId, sysType, password);
                // Passing this as the listener sends the bind outcome to bindResponse.
                smbc.bind(this, binding);
                getLogger().info(
                        "--" + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.6")
                                + "... ...\n");
            } catch (Exception e) {
                getLogger().error(
                        I18NTools.getString("com.garridex.calnero.message.sms", "I18N.7")
                                + e.toString());
                throw e;
            }
        }
    }

    /**
     * 初始化短信设置
     */
    public void config(Configuration config) throws ComponentException {
        //设定服务
        try {
            sysId = config.getAttribute("sysId");
            sysType = config.getAttribute("sysType");
            password = config.getAttribute("password");
            smscIp = config.getAttribute("smscIp");
            smscPort = config.getAttribute("smscPort");
            // If interval is missing or not a number, parseInt throws and the two assignments
            // after it are skipped, but super.config still runs.
            interval = Integer.parseInt(config.getAttribute("interval"));
            shortMessageCenterPhone = config.getAttribute("shortMessageCenterPhone");
            dbrmi = config.getAttribute("dbrmi");
        } catch (Exception e) {
            getLogger()
                    .error("--" + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.8") + "--" + e.toString());
        }
        super.config(config);
    }

    /**
     * The loop never ends, and an interrupt during the wait after a failure is ignored, so
     * interrupting the thread does not stop it. On a good pass the session stays open through the
     * sleep and is closed only afterwards.
     */
    public void run() {
        // Each pass connects, sends, sleeps for interval milliseconds, then disconnects; a pass
        // that fails waits its interval too before the next.
        while (true) { // 无限循环
            try {
                connect();
                sendShortMessage();
                Thread.sleep(interval); // 暂停扫描间隔时间
                smbc.close();
                smbc = null;
            } catch (Exception e) {
                getLogger().error(e.toString());
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException ie) {
                }
            }
        }
    }

    /**
     * Each call starts another thread running this same loop on the shared session field.
     */
    public void start() throws ComponentException {
        super.start();
        new Thread(this).start();

    }

    private String dbrmi; // 数据库RMI访问url

    /**
     * 进行扫描工作并发送短信。
     */
    private void sendShortMessage() {
        boolean success = false;
        // Rows are flagged here only when every send succeeded; after one failure sendWorkitem
        // flags the rows before it and the rest are retried next pass.
        ShortMessageWorkitemData wd = new ShortMessageWorkitemData();
        wd.setDbrmi(dbrmi);
        String[][] workitemData = wd.getData();
        if (workitemData == null) return; // nothing to send (StringTools.convert gives null for no rows)
        success = sendWorkitem(workitemData); // 发新工作条目短信
        if (success) {
            wd.modifyFlag(workitemData);
        }
    }

    /**
     * Uses the column order from getData: [0] is workitem_id, [2] is mobilephone and [4] is
     * activity_ins_name. One Address pair and one Message are reused and overwritten for each row.
     * Rows without a phone are skipped but still count as done, so they are flagged with the rest.
     */
    private boolean sendWorkitem(String[][] works) {
        Address a = new Address();
        Address b = new Address();
        Message m = new Message();

        for (int i = 0; i < works.length; i++) {
            String phone = works[i][2];
            if (phone == null || phone.trim().length() == 0) {
                continue; // 如果没有电话号码不处理
            }
            String workid = works[i][0];
            // The body is the localized prefix, ": ", the activity name and a newline. It is
            // encoded as UTF-16BE, so each basic character takes two bytes.
            String body = I18NTools.getString("com.garridex.calnero.message.sms", "I18N.9") + ": " + works[i][4] + "\n";
            try {
                byte[] bodys = body.getBytes("UTF-16BE");
                a.setMsisdn(phone);
                b.setMsisdn(shortMessageCenterPhone);
                m.setMessage(a, bodys);
                m.setFrom(b);
                // Success here only means send returned without throwing. What the center reports
                // later reaches sendResponse, which only logs it.
                smbc.send(this, m);
                getLogger().debug(
                        "--" + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.10")
                                + phone);
            } catch (Exception e) {
                getLogger().error(
                        "-- " + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.11")
                                + "--" + e);
                // If row 3 fails, copyOf keeps rows 0, 1 and 2 (including any skipped for having
                // no phone) and flags them. When the first row fails, nothing is flagged.
                if (i > 0) {
                    ShortMessageWorkitemData sent = new ShortMessageWorkitemData();
                    sent.setDbrmi(dbrmi);
                    sent.modifyFlag(Arrays.copyOf(works, i));
                }
                return false;
            }
        }
        return true;
    }
}
