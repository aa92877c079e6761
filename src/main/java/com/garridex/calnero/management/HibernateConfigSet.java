/*
 * Finds up to six Hibernate configuration files relative to the process working directory, parses
 * each one that exists into a JDOM Document, and lets callers push one property change into all of
 * them at once. A single lazily created instance holds the paths and parsed documents. init runs
 * in the constructor before the XmlConfig helper is created, so every path and document is settled
 * before setAttribute can run. setAttribute visits each path that was found and hands the matching
 * document, path, name and value to XmlConfig.configHibernateConfig. Of the parse failures, only
 * the organization file's aborts construction; the others are printed and skipped.
 */
package com.garridex.calnero.management;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.hibernate.util.DTDEntityResolver;
import org.xml.sax.EntityResolver;

public final class HibernateConfigSet
{
    /**
     * Shared instance, filled by the first getInstance call that succeeds; it stays null if
     * construction throws.
     */
    private static HibernateConfigSet hibernateConfigSet = null;
    private String orgHibernateFile = null;
    private String frameHibernateFile = null;
    private String simulationHibernateFile = null;
    private String metricHibernateFile = null;
    private String orgnizationHibernateFile = null;
    private String processmanageHibernateFile = null;
    /**
     * Each document pairs with the path field at the same position: docOrg with orgHibernateFile,
     * and docOrginazation with orgnizationHibernateFile.
     */
    private Document docOrg;
    private Document docFrame;
    private Document docMetric;
    private Document docSimulation;
    private Document docOrginazation;
    private Document docProcessmanage;
    private XmlConfig xc = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private HibernateConfigSet() throws ReadConfigException
    {
        init();
        xc = new XmlConfig();
    }

    /**
     * Applies one name/value pair to each configuration whose path was set, and a null path skips
     * that file. The check is on the path, not the document, so a file that existed but failed to
     * parse is still visited, with its document left null.
     */
    public void setAttribute(String name, String value)
    {
        if (getOrgHibernateFile() != null)
            setValue(docOrg, name, value, getOrgHibernateFile());
        if (getFrameHibernateFile() != null)
            setValue(docFrame, name, value, getFrameHibernateFile());
        if (getMetricHibernateFile() != null)
            setValue(docMetric, name, value, getMetricHibernateFile());
        if (getSimulationHibernateFile() != null)
            setValue(docSimulation, name, value, getSimulationHibernateFile());
        if (getOrgnizationHibernateFile() != null)
            setValue(docOrginazation, name, value, getOrgnizationHibernateFile());
        if (getProcessmanageHibernateFile() != null)
            setValue(docProcessmanage, name, value, getProcessmanageHibernateFile());
    }

    /**
     * Builds the instance on the first call. If init throws ReadConfigException, nothing is stored
     * and the next call tries again.
     */
    public static HibernateConfigSet getInstance() throws ReadConfigException
    {
        if (hibernateConfigSet == null)
        {
            hibernateConfigSet = new HibernateConfigSet();
        }
        return hibernateConfigSet;
    }

    public String getOrgHibernateFile()
    {
        return orgHibernateFile;
    }

    /**
     * The setters change only the path later given to XmlConfig. The document parsed during init
     * is kept, so a new path is paired with the old document.
     */
    public void setOrgHibernateFile(String orgHibernateFile)
    {
        this.orgHibernateFile = orgHibernateFile;
    }

    public String getFrameHibernateFile()
    {
        return frameHibernateFile;
    }

    public void setFrameHibernateFile(String frameHibernateFile)
    {
        this.frameHibernateFile = frameHibernateFile;
    }

    public String getMetricHibernateFile()
    {
        return metricHibernateFile;
    }

    public void setMetricHibernateFile(String metricHibernateFile)
    {
        this.metricHibernateFile = metricHibernateFile;
    }

    public String getSimulationHibernateFile()
    {
        return simulationHibernateFile;
    }

    public void setSimulationHibernateFile(String simulationHibernateFile)
    {
        this.simulationHibernateFile = simulationHibernateFile;
    }

    public String getOrgnizationHibernateFile()
    {
        return orgnizationHibernateFile;
    }

    public void setOrgnizationHibernateFile(String orgnizationHibernateFile)
    {
        this.orgnizationHibernateFile = orgnizationHibernateFile;
    }

    public String getProcessmanageHibernateFile()
    {
        return processmanageHibernateFile;
    }

    public void setProcessmanageHibernateFile(String processmanageHibernateFile)
    {
        this.processmanageHibernateFile = processmanageHibernateFile;
    }

    /**
     * XmlConfig takes its arguments in the order document, file name, name, value.
     */
    private void setValue(Document doc, String name, String value, String filename)
    {
        xc.configHibernateConfig(doc, filename, name,value);
    }


    /**
     * Probes six fixed locations in turn. For each file that exists, it records the path first and
     * then parses it with the shared builder, so the path is set even when parsing fails.
     */
    private void init()
            throws ReadConfigException
    {
        // An empty path resolves to the working directory, for example /opt/app/bin.
        File file = new File("");
        String filePath = file.getAbsolutePath();
        String realPath = "";
        SAXBuilder saxBuilder;
        EntityResolver entityResolver;
        // Cuts the last path element, so /opt/app/bin becomes /opt/app, the base for the four
        // tomcat webapp files below.
        int i = filePath.lastIndexOf(File.separator);
        filePath = filePath.substring(0, i);
        // 创建SAXBuilder对象
        saxBuilder = new SAXBuilder(false);
        // One non-validating builder with Hibernate's DTD entity resolver serves all six parses.
        entityResolver = new DTDEntityResolver();
        saxBuilder.setEntityResolver(entityResolver);
        // With the example base this is
        // /opt/app/tomcat/webapps/frame/WEB-INF/classes/hibernate.cfg.xml; a missing file leaves
        // both its path and its document null.
        realPath = filePath + "/tomcat/webapps/frame/WEB-INF/classes/hibernate.cfg.xml";
        file = new File(realPath);
        if (file.exists())
        {
            this.setFrameHibernateFile(realPath);
            try
            {
                docFrame = saxBuilder.build(realPath);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            catch (JDOMException ex)
            {
                ex.printStackTrace();
            }
        }
        realPath= filePath + "/tomcat/webapps/orgDesigner/WEB-INF/classes/hibernate.cfg.xml";
        file = new File(realPath);
        if (file.exists())
        {
            this.setOrgnizationHibernateFile(realPath);
            try
            {
                docOrginazation = saxBuilder.build(realPath);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            catch (JDOMException ex)
            {
                ex.printStackTrace();
            }
        }
        realPath= filePath + "/tomcat/webapps/metric/WEB-INF/classes/hibernate.cfg.xml";
        file = new File(realPath);
        if (file.exists())
        {
            this.setMetricHibernateFile(realPath);
            try
            {
                docMetric = saxBuilder.build(realPath);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            catch (JDOMException ex)
            {
                ex.printStackTrace();
            }
        }
       realPath= filePath + "/tomcat/webapps/simulation/WEB-INF/classes/hibernate.cfg.xml";
       file = new File(realPath);
       if (file.exists())
       {
           this.setSimulationHibernateFile(realPath);
           try
           {
               docSimulation= saxBuilder.build(realPath);
           }
           catch (IOException ex)
           {
               ex.printStackTrace();
           }
           catch (JDOMException ex)
           {
               ex.printStackTrace();
           }
       }
       // The last two files are looked up under the working directory itself, not its parent:
       // /opt/app/bin/organization/hibernate.cfg.xml in the example.
       file = new File("");
       realPath = file.getAbsolutePath()+"/organization/hibernate.cfg.xml";
       file = new File(realPath);
       if (file.exists())
       {
           this.setOrgHibernateFile(realPath);
           try
           {
               docOrg = saxBuilder.build(realPath);
           }
           catch (Exception ex)
           {
               // Unlike the other files, any failure here aborts init and therefore getInstance.
               // It is wrapped in ReadConfigException, with the original message under key "1" and
               // the cause attached.
               HashMap m = new HashMap();
               m.put("1", ex.getMessage());
               ReadConfigException rce = new ReadConfigException();
               rce.setExceptionID("ReadConfigException_0001");
               rce.setRootCause(ex);
               rce.setHsExceptionParam(m);
               throw rce;
           }
       }
       file = new File("");
       realPath = file.getAbsolutePath() + "/processmanage/hibernate.cfg.xml";
       file = new File(realPath);
       if (file.exists())
       {
           this.setProcessmanageHibernateFile(realPath);
           try
           {
               docProcessmanage = saxBuilder.build(realPath);
           }
           catch (IOException ex)
           {
               ex.printStackTrace();
           }
           catch (JDOMException ex)
           {
               ex.printStackTrace();
           }
       }
    }

}
