package com.garridex.calnero.hacluster;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.config.ConfigurationException;
import com.garridex.calnero.message.config.DefaultConfigurationBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The configuration class of hacluster.xml file. <br>
 * The file contains the parameter of MBean, customized by the developer.
 */
public class MBeanConfig
{
    Configuration config = null;
    String configfile = "hacluster.xml";
    private Category   log  = Category.getInstance(this.getClass().getName());
    public static StringManager     strm  = null;

     /**
     * Constructor of MBeanConfig class
     */
    public MBeanConfig(String filename) throws ReadConfigException
    {
        configfile  = filename;
        Locale locale = Locale.getDefault();
        // strm is static, so each new instance replaces the manager used by errorInfo in every
        // instance, using the default locale at construction time.
        strm = StringManager.getManager("com.garridex.calnero.hacluster", locale);
        // Sets a JVM-wide system property, so every later DocumentBuilderFactory.newInstance in
        // this process uses the Xerces implementation, including the one in getXmlDocument.
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
        DefaultConfigurationBuilder builder = new DefaultConfigurationBuilder();
        try {
            FileInputStream f = new FileInputStream(configfile);
            synchronized(f)
            {
            // config is the in-memory copy read here; setAttribute, addAttribute and
            // delAttribute write the file, and save then rebuilds config from it.
            config = builder.build(f);
            f.close();
            }
       } catch(FileNotFoundException fnfe) {
            // All four failure kinds map to the same exception ID, with the cause message under
            // key "1" and the original exception kept as root cause.
            HashMap m = new HashMap();
            m.put("1",fnfe.getMessage());
            ReadConfigException rfe = new ReadConfigException();
            rfe.setExceptionID("ReadConfigException_0001");
            rfe.setHsExceptionParam(m);
            rfe.setRootCause(fnfe);
            throw rfe;
        } catch(IOException ioe) {
            HashMap m = new HashMap();
            m.put("1",ioe.getMessage());
            ReadConfigException rfe = new ReadConfigException();
            rfe.setExceptionID("ReadConfigException_0001");
            rfe.setHsExceptionParam(m);
            rfe.setRootCause(ioe);
            throw rfe;
        } catch(SAXException saxe) {
            HashMap m = new HashMap();
            m.put("1",saxe.getMessage());
            ReadConfigException rfe = new ReadConfigException();
            rfe.setExceptionID("ReadConfigException_0001");
            rfe.setHsExceptionParam(m);
            rfe.setRootCause(saxe);
            throw rfe;
        } catch(ConfigurationException ce) {
            HashMap m = new HashMap();
            m.put("1",ce.getMessage());
            ReadConfigException rfe = new ReadConfigException();
            rfe.setExceptionID("ReadConfigException_0001");
            rfe.setHsExceptionParam(m);
            rfe.setRootCause(ce);
            throw rfe;
        }
        
    }
 
    private boolean reading = false;
    
    /**
     * Obtain a freshly parsed xml DOM tree of the MBean parameter configuration file.
     */  
    protected synchronized Document getXmlDocument() throws MBeanConfigException
    {
        try
        {
            Document doc    = null;
            // A new builder is made on every call, so each caller gets its own tree rather than
            // the one held in config.
            DocumentBuilder domBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // If the file has been reading under another thread, wait 0.5 seconds.
            long begin  = System.currentTimeMillis();
            // Waits in 500 ms steps while another parse is marked as running. After more than 3000
            // ms it stops waiting and parses anyway, so the loop runs at most about seven times.
            while(reading == true)
            {
                long thisTime   = System.currentTimeMillis();
                long span   = thisTime - begin;
                // If the reading waiting time is more than 3 seconds, directly get the xml document.
                if(span > 3000)
                {
                    break;
                }
                try
                {
                    Thread.sleep(500);
                }catch(Exception ex)
                {
                    log.warn(ex.getMessage());
                }
            }
            // Marks a parse as running; it is reset only after a successful parse, so if parse
            // throws, later callers wait the full 3 seconds before going ahead.
            reading = true;
            FileInputStream docStream = new FileInputStream(configfile);
            synchronized(docStream)
            {

            doc = domBuilder.parse(docStream);
            }
            reading = false;
            return doc;
        }catch(Exception e)
            {
                throw new MBeanConfigException(Tool.getExceptionInfo(e));
            }
    }

    /**
     * Get a mbean parameter by the name of domain,classname and attribute name.
     * @param domain String, the domain name of the specified MBean to be get the parameter.
     * @param mbean String, the classname of the MBean, its parameters will be got.
     * @param AttrName String, the name of the parameter which will be get.
     * @return Object, this parameter.
     */
    public Object getAttribute(String domain,String mbean,String AttrName) throws ConfigurationException
    {
        // If the configuration was not loaded, return null.
        if(config == null) return null;
        // Only the first Domain whose name matches is searched; if it lacks the MBean or
        // attribute, null comes back even when a later Domain with the same name has it.
        Configuration[] domains = config.getChildren("Domain");
        for(int i=0;i<domains.length;i++)
        {
            String  domainName  = domains[i].getAttribute("name");
            // Only the name of the domain is equal to the passed name, then this is what we want find.
            if(domainName!=null && domainName.equals(domain))
            {
                Configuration[] mbeans  = domains[i].getChildren("MBean");
                for(int j=0;j<mbeans.length;j++)
                {
                    String  mbeanClassName  = mbeans[j].getAttribute("classname");
                    // Only when in this MBean, the classname of it is equal to the passed class name.
                    if(mbeanClassName!=null && mbeanClassName.equals(mbean))
                    {
                        Configuration[] attrs   = mbeans[j].getChildren("Attribute");
                        for(int k=0;k<attrs.length;k++)
                        {
                            String  name    = attrs[k].getAttribute("name");
                            // the name of attribute is not null.
                            if(name!=null)
                            {
                                // If the value of the wanted attribute is null, return null.
                                boolean isnull  = attrs[k].getAttributeAsBoolean("isnull");
                                // An attribute marked isnull="true" yields null for its name
                                // regardless of classname or value.
                                if(isnull && name.equals(AttrName)) return null;
                                String clsname  = attrs[k].getAttribute("classname");
                                // At default, the data type of the parameter is String type.
                                if(clsname == null)
                                    clsname = "java.lang.String";
                                // Only the classnames "java.lang.String", "int" and "boolean" are
                                // converted; any other classname for a matching name falls
                                // through, the loop continues and the method returns null.
                                if(name.equals(AttrName))
                                {
                                    if(clsname.equals("java.lang.String"))
                                        return attrs[k].getAttribute("value");
                                    if(clsname.equals("int"))
                                        return new Integer(attrs[k].getAttributeAsInteger("value"));
                                    if(clsname.equals("boolean"))
                                        return new Boolean(attrs[k].getAttributeAsBoolean("value"));
                                }
                            }
                        }
                        // This attribute is not exists and return null.
                        return null;
                    }
                }
                // the classname of MBean is not exists, return null.
                return null;
            }
        }
        return null;
    }

    /**
     * Get a parameter, value type is string.
     * @param domain String, the domain name of the specified MBean to be get the parameter.
     * @param mbean String, the classname of the MBean, its parameters will be got.
     * @param name String, the name of the parameter which will be get.
     * @return String, this parameter, the value type is string.
     */
    public String getAttributeAsString(String domain,String mbean,String name) throws ConfigurationException
    {
        // The cast succeeds only when the stored classname is String or absent; an int or boolean
        // entry makes it throw ClassCastException.
        return (String)getAttribute(domain,mbean,name);
    }

    /**
     * Get a parameter, value type is int.
     * @param domain String, the domain name of the specified MBean to be get the parameter.
     * @param mbean String, the classname of the MBean, its parameters will be got.
     * @param name String, the name of the parameter which will be get.
     * @return int, this parameter, the value type is int.
     */
    public int getAttributeAsInt(String domain,String mbean,String name) throws ConfigurationException
    {
        // Null here covers a missing file content, domain, MBean or attribute, and an isnull
        // entry, so a stored value of -1 cannot be told apart from absence.
        Integer intValue    = (Integer)getAttribute(domain,mbean,name);
        // If the value is null, return -1 to the caller.
        if(intValue == null)
            return -1;
        return intValue.intValue();
    }

    /**
     * Get a parameter, value type is boolean.
     * @param domain String, the domain name of the specified MBean to be get the parameter.
     * @param mbean String, the classname of the MBean, its parameters will be got.
     * @param name String, the name of the parameter which will be get.
     * @return boolean, this parameter, the value type is boolean.
     */
    public boolean getAttributeAsBoolean(String domain,String mbean,String name) throws ConfigurationException
    {
        // As with the int form, false is returned both for a stored false and for any missing or
        // null value.
        Boolean bo  = (Boolean)getAttribute(domain,mbean,name);
        // If the value is null, return false.
        if(bo == null)
            return false;
        return bo.booleanValue();
    }
         
    /**
     * Save the MBean parameter in memory to the file.
     * @param doc Document, the DOM tree of the xml file.
     */
    public synchronized void save(Document doc)  throws MBeanConfigException
    {
        // XMLContent is a static field shared by every instance and saveDOMTree appends to it, so
        // it is cleared first; the class lock keeps instances saving at once from sharing it.
        synchronized(MBeanConfig.class)
        {
        XMLContent  = "";
        saveDOMTree(doc);
        try
        {
            // Opening the stream truncates the file before the bytes are written, so a failure
            // during write leaves it partly written; the failure is thrown to the caller.
            FileOutputStream out        = new FileOutputStream(new File(configfile));
            out.flush();
            out.write(XMLContent.getBytes(I18NTools.getString("com.garridex.calnero.config","i18n.charset")));
            out.close();
            FileInputStream in = new FileInputStream(configfile);
            config = new DefaultConfigurationBuilder().build(in);
            in.close();
        }catch(Exception e)
             {
                 throw new MBeanConfigException(Tool.getExceptionInfo(e));
             }
        }
    }
    
    
    public void save()
    {
    }

    /**
     * Obtain the element at the corresponding position according to AttrName parameter
     */
    private Element getAttributeElement(Element root,String domain,String mbean,String AttrName)
    {
        // Walks root, then Domain, then MBean, then Attribute children and returns the first
        // Attribute element whose name matches; any step that finds nothing yields null.
        if(root == null) return null;
        // Get all the son nodes of root element
        NodeList    list    = root.getChildNodes();
        if(list == null) return null;
        
        Node    node    = null;
        
        for(int i=0;i<list.getLength();i++)
        {
            node    = list.item(i);
            if(node == null) continue;
            NamedNodeMap    map = node.getAttributes();
            if(map == null) continue;
            // Only nodes with a name attribute are considered, which skips text and comment nodes
            // because they have no attribute map.
            Node    temp    = map.getNamedItem("name");
            if(temp == null) continue;
            String  domainName  = temp.getNodeValue();
            if(domainName == null) continue;
            // Begin to find the Domain.
            if(!node.getNodeName().equals("Domain") 
              || !domainName.equals(domain))
            {
                continue;
            }
            NodeList    mbeanlist   = node.getChildNodes();
            if(mbeanlist == null) continue;
            // Find the MBean
            for(int j=0;j<mbeanlist.getLength();j++)
            {
                Node    mbeannode   = mbeanlist.item(j);
                if(mbeannode == null) continue;
                map = mbeannode.getAttributes();
                if(map == null) continue;
                temp    = map.getNamedItem("classname");
                if(temp == null) continue; 
                String  clsName = temp.getNodeValue();
                if(clsName == null) continue;
                if(!(mbeanlist instanceof Element)
                   || !mbeannode.getNodeName().equals("MBean") 
                   || !clsName.equals(mbean))
                {
                    continue;
                }
                NodeList    attrlist    = mbeannode.getChildNodes();
                if(attrlist == null) continue;
                // find the attribute
                for(int k=0;k<attrlist.getLength();k++)
                {
                    Node    attr    = attrlist.item(k);
                    if(attr == null) continue;
                    map = attr.getAttributes();
                    if(map == null) continue;
                    temp    = map.getNamedItem("name");
                    if(temp == null) continue;
                    String  attrName    = temp.getNodeValue();
                    if(attrName == null) continue;
                    if(!(attr instanceof Element)
                       || !attr.getNodeName().equals("Attribute") 
                       || !attrName.equals(AttrName))
                    {
                        continue;
                    }
                    return (Element)attr;
                }
            }
        }
        return null;
    }

    /**
     * Obtain the element at the corresponding position according to mbean parameter
     */
    private Element getMBeanElement(Element root,String domain,String mbean)
    {
        if(root == null) return null;
        // Get all the son nodes of root element
        NodeList    list    = root.getChildNodes();
        if(list == null) return null;
        
        Node    node    = null;
        Node    temp    = null;
        
        for(int i=0;i<list.getLength();i++)
        {
            node    = list.item(i);
            if(node == null) continue;
            NamedNodeMap    map = node.getAttributes();
            if(map == null) continue;
            temp    = map.getNamedItem("name");
            if(temp == null) continue;
            String  domainName  = temp.getNodeValue();
            if(domainName == null) continue;
            // Begin to find the Domain.
            if(!node.getNodeName().equals("Domain") 
              || !domainName.equals(domain))
            {
                continue;
            }
            NodeList    mbeanlist   = node.getChildNodes();
            if(mbeanlist == null) continue;
            // Find the MBean
            for(int j=0;j<mbeanlist.getLength();j++)
            {
                Node    mbeannode   = mbeanlist.item(j);
                if(mbeannode == null) continue;
                map = mbeannode.getAttributes();
                if(map == null) continue;
                temp    = map.getNamedItem("classname");
                if(temp == null) continue;
                String  clsName = temp.getNodeValue();
                if(clsName == null) continue;
                if(!(mbeanlist instanceof Element)
                   || !mbeannode.getNodeName().equals("MBean") 
                   || !clsName.equals(mbean))
                {
                    continue;
                }
                return (Element)mbeannode;
            }
        }
        return null;
    }

    /**
     * Set up the corresponding parameter of MBean with the assigned domain,programclassname and attributename.
     * @param domain String, the domain name of MBean.
     * @param mbean String, the classname of MBean
     * @param name String, the name of parameter which will be set up.
     * @param value String, the new value of the parameter.
     */
    public synchronized void setAttribute(String domain,String mbean,String name,String value) throws MBeanConfigException
    {
        Document    doc = getXmlDocument();
        Element     root = doc.getDocumentElement();
        // The tree is parsed fresh from the file, so the change is applied to the on-disk state,
        // and save then rebuilds config from the written file.
        Element element = getAttributeElement(root,domain,mbean,name);
        // The configuration is not exist, can't set anything
        if(element == null)
        {
            String  s   = errorInfo(domain,mbean,name);
            log.error(s);
            throw new MBeanConfigException(s);
        }
        
        // Overwrites the classname so the attribute is read back as a String; a value of null also
        // sets isnull to "true" so getAttribute returns null for it.
        element.setAttribute("classname","java.lang.String");
        element.setAttribute("isnull",value == null ? "true" : "false");
        element.setAttribute("name",name);
        element.setAttribute("value",value);
        save(doc);
    }

    public synchronized void setAttribute(String domain,String mbean,String name,int value)  throws MBeanConfigException
    {
        Document    doc = getXmlDocument();
        Element     root = doc.getDocumentElement();
        Element element = getAttributeElement(root,domain,mbean,name);
        // The configuration is not exist, can't set anything
        if(element == null)
        {
            String  s   = errorInfo(domain,mbean,name);
            log.error(s);
            throw new MBeanConfigException(s);
        }
        
        // The int is stored as decimal text, and getAttribute reads it back with
        // getAttributeAsInteger; 42 is written as value="42".
        element.setAttribute("classname","int");
        element.setAttribute("isnull","false");
        element.setAttribute("name",name);
        element.setAttribute("value",String.valueOf(value));
        save(doc);
    }

    public synchronized void setAttribute(String domain,String mbean,String name,boolean value)  throws MBeanConfigException
    {
        Document    doc = getXmlDocument();
        Element     root = doc.getDocumentElement();
        Element element = getAttributeElement(root,domain,mbean,name);
        // The configuration is not exist, can't set anything
        if(element == null)
        {
            String  s   = errorInfo(domain,mbean,name);
            log.error(s);
            throw new MBeanConfigException(s);
        }
        
        // Stored as "true" or "false" from String.valueOf.
        element.setAttribute("classname","boolean");
        element.setAttribute("isnull","false");
        element.setAttribute("name",name);
        element.setAttribute("value",String.valueOf(value));
        save(doc);
    }

    /**
     * Add a parameter to the MBean with the domain and classname.
     * @param domain String, the domain name of MBean
     * @param mbean String, the classname of the MBean
     * @param name String, the name of the parameter which will be added.
     * @param value the value corresponding to the parameter.
     */
    public synchronized void addAttribute(String domain,String mbean,String name,String value)  throws MBeanConfigException
    {
        Document    doc = getXmlDocument();
        Element     root = doc.getDocumentElement();
        Element element = getMBeanElement(root,domain,mbean);
        if(element == null)
        {
            String  s   = errorInfo(domain,mbean,null);
            log.error(s);
            throw new MBeanConfigException(s);
        }
        NodeList    nl  = element.getChildNodes();
        if(nl == null) return;
        Element firstChild  = null;
        for(int i=0;i<nl.getLength();i++)
        {
            Node    node    = nl.item(i);
            // find the first child element, skipping non-element nodes.
            if(node!=null && (node instanceof Element))
            {
                firstChild  = (Element)node;
                break;
            }
        }
        if(firstChild == null) return;
        // A new attribute is made by deep-copying the MBean's first child element and overwriting
        // four attributes, so the MBean must already have at least one child element; with none,
        // the method returns without saving or raising an error. Any other attributes or children
        // of that first element are carried into the copy.
        Element copy    = (Element)firstChild.cloneNode(true);
        // Appended at the end, so a name that already exists is not replaced; getAttribute and
        // getAttributeElement then find the earlier entry first.
        element.appendChild(copy);
        copy.setAttribute("classname","java.lang.String");
        copy.setAttribute("isnull",value == null ? "true" : "false");
        copy.setAttribute("name",name);
        // String.valueOf turns a null value into the text "null", while isnull is set to "true" so
        // reads still return null.
        copy.setAttribute("value",String.valueOf(value));
        save(doc);
    }

    /**
     * Add a parameter to the MBean with the domain and classname.
     * @param domain String, the domain name of MBean
     * @param mbean String, the classname of the MBean
     * @param name String, the name of the parameter which will be added.
     * @param value the value corresponding to the parameter.
     */
    public synchronized void addAttribute(String domain,String mbean,String name,int value)  throws MBeanConfigException
    {
        Document    doc = getXmlDocument();
        Element     root = doc.getDocumentElement();
        Element element = getMBeanElement(root,domain,mbean);
        if(element == null)
        {
            String  s   = errorInfo(domain,mbean,null);
            log.error(s);
            throw new MBeanConfigException(s);
        }
        NodeList    nl  = element.getChildNodes();
        if(nl == null) return;
        Element firstChild  = null;
        for(int i=0;i<nl.getLength();i++)
        {
            Node    node    = nl.item(i);
            // find the first child element, skipping non-element nodes.
            if(node!=null && (node instanceof Element))
            {
                firstChild  = (Element)node;
                break;
            }
        }
        if(firstChild == null) return;
        Element copy    = (Element)firstChild.cloneNode(true);
        element.appendChild(copy);
        copy.setAttribute("classname","int");
        copy.setAttribute("isnull","false");
        copy.setAttribute("name",name);
        copy.setAttribute("value",String.valueOf(value));
        save(doc);
    }
    
    public synchronized void addAttribute(String domain,String mbean,String name,boolean value)  throws MBeanConfigException
    {
        Document    doc = getXmlDocument();
        Element     root = doc.getDocumentElement();
        Element element = getMBeanElement(root,domain,mbean);
        if(element == null)
        {
            String  s   = errorInfo(domain,mbean,null);
            log.error(s);
            throw new MBeanConfigException(s);
        }
        NodeList    nl  = element.getChildNodes();
        if(nl == null) return;
        Element firstChild  = null;
        for(int i=0;i<nl.getLength();i++)
        {
            Node    node    = nl.item(i);
            // find the first child element, skipping non-element nodes.
            if(node!=null && (node instanceof Element))
            {
                firstChild  = (Element)node;
                break;
            }
        }
        if(firstChild == null) return;
        Element copy    = (Element)firstChild.cloneNode(true);
        element.appendChild(copy);
        copy.setAttribute("classname","boolean");
        copy.setAttribute("isnull","false");
        copy.setAttribute("name",name);
        copy.setAttribute("value",String.valueOf(value));
        save(doc);
    }
    
    
    /**
     * Delete the specified attribute of the MBean according to the domain,program name and attribute name.
     * @param domain String, the domain name of the MBean
     * @param mbean String, the classname of the MBean
     * @param name String, the name of the defined attribute
     */
    public synchronized void delAttribute(String domain,String mbean,String name) throws MBeanConfigException
    {
        Document    doc = getXmlDocument();
        Element     root = doc.getDocumentElement();
        // The MBean element is looked up separately because removeChild needs the direct parent of
        // the attribute element.
        Element mbeanE     = getMBeanElement(root,domain,mbean);
        if(mbeanE == null)
        {
            String  s   = errorInfo(domain,mbean,null);
            log.error(s);
            throw new MBeanConfigException(s);
        }
        
        Element element = getAttributeElement(root,domain,mbean,name);
        if(element == null)
        {
            String  s   = errorInfo(domain,mbean,name);
            log.error(s);
            throw new MBeanConfigException(s);
        }
        mbeanE.removeChild(element); 
        save(doc);
    }
    
    /**
     * According to domain name, classname and parameter name, output error information.
     * @param domain String, domain name of MBean.
     * @param mbean String, classname of MBean.
     * @param name String, name of parameter.
     * @return String, the error information.
     */
    private String errorInfo(String domain,String mbean,String name)
    {
        // The message is built from the bundle keys configerror and not_exists around the domain,
        // class and optional attribute name, so strm must be set, which the constructor ensures.
        String  s   = strm.getString("MBeanConfig.configerror",configfile);
        s   = s + "[Domain:" + domain + ",MBean classname:" + mbean;
        if(name != null)
            s   = s + ",Attribute name:" + name;
        s   = s + strm.getString("MBeanConfig.not_exists");
        return s;
    }
    
    /**
     * Static buffer filled by saveDOMTree and read by save; it holds the whole serialized file
     * between those two calls.
     */
    private static String XMLContent = "";

    /**
     * Escape the XML special characters of a text or attribute value.
     */
    private static String escapeXml(String s)
    {
        // Null passes through, and string concatenation then writes it as the text "null".
        if(s == null) return null;
        // The ampersand is replaced first so the ampersands produced by the later replacements are
        // not escaped again. Single quotes are left as they are, which is fine because attributes
        // are always written inside double quotes.
        return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
    }
     
    /**
     * Serialize the xml DOM tree node into XMLContent.
     */
    public void saveDOMTree(Node node)
    {
         int type = node.getNodeType();
         switch (type)
         {
            // Print the node and its attributes
            case Node.ELEMENT_NODE:
                XMLContent += "<";
                XMLContent += node.getNodeName();
                NamedNodeMap attrs = node.getAttributes();

                for(int i = 0; i < attrs.getLength(); i++)
                {
                    Node attr = attrs.item(i);
                    // Attributes are written in the order the DOM's NamedNodeMap gives, which need
                    // not be the order in the source file.
                    XMLContent += new StringBuffer(" ").append(attr.getNodeName()).append("=\"").append(escapeXml(attr.getNodeValue())).append("\"");

                }
                XMLContent += ">";
                NodeList children = node.getChildNodes();
                if (children != null)
                {
                    int len = children.getLength();
                    for (int i = 0; i < len; i++)
                        saveDOMTree(children.item(i));
                }
                break;
            case Node.ENTITY_REFERENCE_NODE:
                XMLContent += "&";
                XMLContent += node.getNodeName();
                XMLContent += ";";
                break;
            case Node.CDATA_SECTION_NODE:
                XMLContent += "<![CDATA[";
                // CDATA content is written as is, without escaping, since the section delimits it.
                XMLContent += node.getNodeValue();
                XMLContent += "]]>";
                break;
            case Node.TEXT_NODE:
                XMLContent += escapeXml(node.getNodeValue());
                break;
            case Node.PROCESSING_INSTRUCTION_NODE:
                XMLContent += "<?";
                XMLContent += node.getNodeName();
                String data = node.getNodeValue();
                {
                    // The space and data are written even when the instruction has no data.
                    XMLContent += " ";
                    XMLContent += data;
                }
                XMLContent += "?>";
                break;
            // Only the document element is written after the declaration; comments, doctype and
            // other top-level nodes are dropped, and comment nodes inside elements are dropped too
            // because no case handles them.
            case Node.DOCUMENT_NODE:
                // The declaration names the charset read from the i18n bundle, and save encodes
                // the body with the same charset so the file parses back.
                XMLContent += "<?xml version=\"1.0\" encoding=\"" + I18NTools.getString("com.garridex.calnero.config","i18n.charset") + "\"?>\n";
                saveDOMTree(((Document)node).getDocumentElement());
                break;
         }
 
            // Every element gets an explicit closing tag, so an empty element written as <a/>
            // comes back as <a></a>, which parses to the same tree.
            if(type == Node.ELEMENT_NODE)
             //for the head element which is followed by a token ">"
             //for other node, does not need this
          {
              XMLContent += "</";
              XMLContent += node.getNodeName();
              XMLContent += ">";
          }
    }


}
