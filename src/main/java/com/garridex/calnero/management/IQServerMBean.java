/*
 * Exposes the IQ service to JMX as a dynamic MBean: start and stop operations, a status string, an
 * online-user count and several settings stored in an XML file. The create and describe methods
 * declare the attributes and operations, and each attribute name matches the suffix of a get or
 * set method here, e.g. iqServerPort with getiqServerPort. Settings go through a shared
 * MBeanConfig that reparses the file under the Enactmentservice node on every call. Start, stop,
 * status and the online count go to the IQServerStart singleton instead. Display text comes from
 * I18NTools, chosen by the cLang system property at the time of each call.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.server.IQServerStart;
import com.garridex.calnero.util.dbrmi.RmiServer;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

import org.w3c.dom.Element;

public class IQServerMBean extends AbstractDynamicMBean
{
    private IQServerStart iqstart;
    /**
     * Static, so every instance shares the configuration of the most recently constructed one.
     */
    private static MBeanConfig config;
    private Element element;
    private static String installDir;
    /**
     * Appended to installDir with no separator added: installDir /opt/wf gives
     * /opt/wf./workflowproperty.xml, while /opt/wf/ gives /opt/wf/./workflowproperty.xml.
     */
    private static String serverConfigFilePath = "./workflowproperty.xml";
    /**
     * Overwrites the static installDir and replaces the shared config. An unreadable file does not
     * fail here; it shows up on the first getter or setter, which reparse and throw.
     */
    public IQServerMBean(String  installDir)
    {
        this.installDir = installDir;
        config = new MBeanConfig(installDir +
                                 serverConfigFilePath);
    }

    /**
     * Refuses to start twice, and refuses while the DbRmi server is down, so DbRmi has to be
     * started first; only then does IQServerStart.startUp run.
     */
    public void start() throws Exception
    {
        if (IQServerStart.getInstance().started)
        {
            throw new Exception("error"+I18NTools.getString("com.garridex.calnero.management","I18N.84",System.getProperty("cLang"))+"IQ"+I18NTools.getString("com.garridex.calnero.management","I18N.85",System.getProperty("cLang")));
        }
        if (!RmiServer.started)
        {
            throw new Exception(I18NTools.getString("com.garridex.calnero.management","I18N.86",System.getProperty("cLang"))+"DbRmi Server"+I18NTools.getString("com.garridex.calnero.management","I18N.82",System.getProperty("cLang"))+"DbRmi"+I18NTools.getString("com.garridex.calnero.management","I18N.12",System.getProperty("cLang")));
        }
        IQServerStart.getInstance().startUp();
    }

    /**
     * Throws instead of stopping when IQ is not running, so a second stop reports an error rather
     * than doing nothing.
     */
    public void stop() throws Exception
    {
        if (!IQServerStart.getInstance().started)
        {
            throw new Exception("error"+I18NTools.getString("com.garridex.calnero.management","I18N.84",System.getProperty("cLang"))+"IQ"+I18NTools.getString("com.garridex.calnero.management","I18N.87",System.getProperty("cLang")));
        }
        IQServerStart.getInstance().shutdown();
    }

    /**
     * Picks one of two localized strings from the started flag.
     */
    public String getServiceStatus()
    {
        if (IQServerStart.getInstance().started)
        {
            return I18NTools.getString("com.garridex.calnero.management","I18N.53",System.getProperty("cLang"));
        }
        else
        {
            return I18NTools.getString("com.garridex.calnero.management","I18N.1",System.getProperty("cLang"));
        }
    }

    //取得IQ的端口值
    public int getiqServerPort() throws Exception
    {
        // Reads iqserverport from the Enactmentservice node. A missing or non-numeric value makes
        // parseInt throw NumberFormatException, which reaches the JMX caller.
        return Integer.parseInt(config.getAttribute("Enactmentservice", "iqserverport"));
    }

    //设置IQ的端口值
    public void setiqServerPort(int v) throws Exception
    {
        // MBeanConfig.setAttribute takes the attribute name first and the node second, the reverse
        // of getAttribute.
        config.setAttribute("iqserverport", "Enactmentservice", String.valueOf(v));
    }

    //取得IQ用户最大值
    public int getiqusermaxnum() throws Exception
    {
        return Integer.parseInt(config.getAttribute("Enactmentservice", "iqusermaxnum"));
    }

    //设置IQ用户最大值
    public void setiqusermaxnum(int v) throws Exception
    {
        config.setAttribute("iqusermaxnum", "Enactmentservice", String.valueOf(v));
    }

    //取得IQ数据同步间隔时间
    public int getdataSynchroInterval() throws Exception
    {
        return Integer.parseInt(config.getAttribute("Enactmentservice", "DataSynchroInterval"));
    }

    //设置IQ数据同步间隔时间
    public void setdataSynchroInterval(int v) throws Exception
    {
        config.setAttribute("DataSynchroInterval", "Enactmentservice", String.valueOf(v));
    }

    //取得IQ工作项扫描间隔时间
    public int getworkitemScanInterval() throws Exception
    {
        // Integer.valueOf returns an Integer that is unboxed to int, so the failure cases match
        // parseInt in the other getters.
        return Integer.valueOf(config.getAttribute("Enactmentservice",
                                                   "WorkItemScanInterval"));
    }

    //设置IQ工作项扫描间隔时间
    public void setworkitemScanInterval(int v) throws Exception
    {
        config.setAttribute("WorkItemScanInterval", "Enactmentservice",
                            String.valueOf(v));
    }

    //取得IQ是否打印无用信息
    public boolean getiqPrint() throws Exception
    {
        // Only a case-insensitive "true" turns printing on; null, empty or any other text reads as
        // false.
        String s = config.getAttribute("Enactmentservice", "iqPrint");
        if (s != null && s.equalsIgnoreCase("true"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    //设置IQ是否打印无用信息
    public void setiqPrint(boolean v) throws Exception
    {
        config.setAttribute("iqPrint", "Enactmentservice", String.valueOf(v));
    }

    //取得IQ在线人数
    public int getonlineNums() throws Exception
    {
        // Returns 0 while the organization scanner is null, for example before IQ has started.
        if(IQServerStart.getInstance().organizationScanner != null)
            return IQServerStart.getInstance().organizationScanner.
                    getOnlineUserNumber();
        else
            return 0;
    }

    public boolean getenable() throws Exception
    {
        boolean enable = false;
        // Same rule as iqPrint: anything but a case-insensitive "true" yields false.
        String s = config.getAttribute("Enactmentservice", "iqenable");
        if (s != null && s.equalsIgnoreCase("true"))
        {
            enable = true;
        }
        return enable;
    }
    public void setenable(boolean v) throws Exception
    {
        config.setAttribute("iqenable", "Enactmentservice", String.valueOf(v));
    }

    /**
     * Declares the two operations, which take no parameters; their names must match the public
     * start and stop methods.
     */
    protected MBeanOperationInfo[] createMBeanOperationInfo()
    {
        MBeanOperationInfo[] operations = new MBeanOperationInfo[2];
        operations[0] = new MBeanOperationInfo(
                "start", I18NTools.getString("com.garridex.calnero.management","I18N.56",System.getProperty("cLang"))
                + "IQ"+I18NTools.getString("com.garridex.calnero.management","I18N.73",System.getProperty("cLang")), new
                MBeanParameterInfo[0],
                "void",
                MBeanOperationInfo.ACTION);
        operations[1] = new MBeanOperationInfo(
                "stop",
                I18NTools.getString("com.garridex.calnero.management","I18N.36",System.getProperty("cLang"))+"IQ"+I18NTools.getString("com.garridex.calnero.management","I18N.73",System.getProperty("cLang")),
                new MBeanParameterInfo[0],
                "void",
                MBeanOperationInfo.ACTION);
        return operations;
    }

    protected MBeanAttributeInfo[] createMBeanAttributeInfo()
    {
        // Eight entries, one per exposed attribute. The three flags are readable, writable and
        // is-getter, and ServiceStatus and onlineNums are read-only, matching the lack of setters
        // for them.
        MBeanAttributeInfo[] attributes = new MBeanAttributeInfo[8];
        attributes[0] = new MBeanAttributeInfo("ServiceStatus", "java.lang.String",
                                               I18NTools.getString("com.garridex.calnero.management","I18N.33",System.getProperty("cLang")),
                                               true, false, false);
        attributes[1] = new MBeanAttributeInfo("iqServerPort", "int",I18NTools.getString("com.garridex.calnero.management","I18N.88",System.getProperty("cLang")),
                                               true, true, false);
        attributes[2] = new MBeanAttributeInfo("iqusermaxnum", "int",I18NTools.getString("com.garridex.calnero.management","I18N.89",System.getProperty("cLang")),
                                               true, true, false);
        // The two interval descriptions append a localized unit in parentheses after the label.
        attributes[3] = new MBeanAttributeInfo("dataSynchroInterval", "int",I18NTools.getString("com.garridex.calnero.management","I18N.90",System.getProperty("cLang"))+"("+I18NTools.getString("com.garridex.calnero.management","I18N.fenzhong",System.getProperty("cLang"))+")",
                                               true, true, false);
        attributes[4] = new MBeanAttributeInfo("workitemScanInterval",
                                               "int",I18NTools.getString("com.garridex.calnero.management","I18N.91",System.getProperty("cLang"))+"("+I18NTools.getString("com.garridex.calnero.management","I18N.39",System.getProperty("cLang"))+")",
                                               true, true, false);

        attributes[5] = new MBeanAttributeInfo("iqPrint", "boolean",I18NTools.getString("com.garridex.calnero.management","I18N.92",System.getProperty("cLang")),
                                               true,
                                               true, false);
        attributes[6] = new MBeanAttributeInfo("onlineNums", "int",I18NTools.getString("com.garridex.calnero.management","I18N.93",System.getProperty("cLang")),
                                               true,
                                               false, false);
        attributes[7] = new MBeanAttributeInfo("enable", "boolean",
                                               "FlowServer"+I18NTools.getString("com.garridex.calnero.management","I18N.72",System.getProperty("cLang")), true,
                                               true,
                                               false);
        return attributes;
    }

    protected String getMBeanDescription()
    {
        return "IQ"+I18NTools.getString("com.garridex.calnero.management","I18N.73",System.getProperty("cLang"));
    }
}
