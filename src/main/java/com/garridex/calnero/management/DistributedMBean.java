package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.encrypt.BASE64Encoder;
import mx4j.util.Utils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeErrorException;
import javax.management.RuntimeMBeanException;

/**
 * Dynamic MBean over the distribution configuration file: keystore file and password, sleep time,
 * and one attribute group per sender and receiver. The add and delete operations rewrite the XML
 * and rebuild the attribute list.
 */
public class DistributedMBean implements DynamicMBean {


  /**
   * These fields are static, so every instance shares them, and each constructor's loadconfig
   * overwrites them.
   */
  private static String file;
  private static String password;
  private static int internaltime;

  /** dynamic MBean information */
  private MBeanInfo m_info;

  /** the potential resource */
  private Object m_resource;

  /** configuration file */
  private static String path = "config/distribute.xml";

  private String os = System.getProperty("os.name");

  DistributedXMLParser parsexml = new DistributedXMLParser();

  /** The Attribute Vector which storage attribute */
  private Vector attributename = new Vector();

  /**
   * create a dynamic MBean for a resource.
   * @param   filePath String path of config file
   */
  public DistributedMBean(String filePath)  {
    // Also overwrites the static default path for all instances.
    path = filePath ;

      try {
        // A file that cannot be set is ignored here, and loadconfig still runs.
        parsexml.setFile( new File(path) );
      } catch (Exception ex) {
      }
      loadconfig();
   }

   /**
    * Rebuilds the attribute list from the current XML. Call it after every XML change so
    * getMBeanInfo shows the new senders and receivers.
    */
   private void loadconfig() {
    attributename = new Vector();
    scanFile(attributename);
    changeV2A(attributename);
  }

  private void scanFile( Vector attrVec) {
    if (attrVec != null)
      attrVec.clear();

    List list =null;

    file = parsexml.getAttribute("KeyStore", "file");

    // A missing or non-numeric SleepTime value throws NumberFormatException out of the
    // constructor.
    internaltime = (new Integer(parsexml.getAttribute("SleepTime", "internaltime"))).intValue();

    BASE64Decoder baseDecoder = new BASE64Decoder();
    byte[] bpassword = new byte[1];
    try {
      bpassword = baseDecoder.decodeBuffer(parsexml.getAttribute("KeyStore", "password"));
    } catch (Exception ex1) {
    }

    // Decoded with the platform default charset, the same one setPassword encodes with, so the
    // round trip holds on one platform.
    password = new String(bpassword);

    attrVec.add
        (new MBeanAttributeInfo("File","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.37",System.getProperty("cLang")),true,true,false));

    // Password is writable but not readable, so getAttribute rejects it.
    attrVec.add
        (new MBeanAttributeInfo("Password","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.25",System.getProperty("cLang")),false,true,false));

    attrVec.add
        (new MBeanAttributeInfo("Internaltime","int",I18NTools.getString("com.garridex.calnero.management","I18N.38",System.getProperty("cLang")) + "(" + I18NTools.getString("com.garridex.calnero.management","I18N.39",System.getProperty("cLang")) + ")",true,true,false));

    // Senders are numbered from 1 by position, giving names like "Sender1_path". Names outside
    // File, Password and Internaltime are passed unchanged to the parser on read and on write.
    int sendnum = parsexml.getNodeNum("Senders","Sender");
    if (sendnum > 0) {
      for (int k = 1; k <= sendnum; k++) {
        attrVec.add
            (new MBeanAttributeInfo("Sender" + k + "_name","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.40",System.getProperty("cLang")),true,true,false));

        attrVec.add
            (new MBeanAttributeInfo("Sender" + k + "_protocol","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.41",System.getProperty("cLang")),true,true,false));

        attrVec.add
            (new MBeanAttributeInfo("Sender" + k + "_path","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.42",System.getProperty("cLang")),true,true,false));

        attrVec.add
            (new MBeanAttributeInfo("Sender" + k + "_description","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.43",System.getProperty("cLang")),true,true,false));

        attrVec.add
            (new MBeanAttributeInfo("Sender" + k + "_className","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.44",System.getProperty("cLang")),true,true,false));

        // Each extra child of a sender becomes "SonSender<k>_<child>", with the child name also
        // used as the description.
        list = parsexml.getOtherNode("Senders","Sender",k);
        if (list !=null) {
          for (int num = 0; num < list.size(); num++) {
            attrVec.add
                (new MBeanAttributeInfo("SonSender" + k + "_" + list.get(num).toString(),"java.lang.String",list.get(num).toString(),true,true,false));
          }
        }
      }
    }

    // For receivers, any failure keeps the attributes added so far and drops the rest. The sender
    // block above has no such guard, so its exceptions propagate.
    try {
      int receivenum = parsexml.getNodeNum("Receivers","Receiver");
      if (receivenum > 0) {
        for (int pp = 1; pp <= receivenum; pp++) {
          attrVec.add
              (new MBeanAttributeInfo("Receiver" + pp + "_name","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.45",System.getProperty("cLang")),true,true,false));

          attrVec.add
              (new MBeanAttributeInfo("Receiver" + pp + "_protocol","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.46",System.getProperty("cLang")),true,true,false));

          attrVec.add
              (new MBeanAttributeInfo("Receiver" + pp + "_path","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.47",System.getProperty("cLang")),true,true,false));

          attrVec.add
              (new MBeanAttributeInfo("Receiver" + pp + "_description","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.48",System.getProperty("cLang")),true,true,false));

          attrVec.add
              (new MBeanAttributeInfo("Receiver" + pp + "_className","java.lang.String",I18NTools.getString("com.garridex.calnero.management","I18N.49",System.getProperty("cLang")),true,true,false));

          list = parsexml.getOtherNode("Receivers","Receiver",pp);
          if (list !=null) {
            for (int num = 0; num < list.size(); num++) {
              attrVec.add
                  (new MBeanAttributeInfo("SonReceiver" + pp + "_" + list.get(num).toString(),"java.lang.String",list.get(num).toString(),true,true,false));
            }
          }
        }
      }
    } catch (Exception ex) { }


  }

  /**
   * get the value of a specific attribute of the Dynamic MBean.
   * @param   attribute   The identification of the attribute
   * to be retrieved.
   * @return the value of the attribute.
   */
  public Object getAttribute(String attribute)
      throws AttributeNotFoundException, MBeanException, ReflectionException {

    // Check attribute is not null to avoid NullPointerException later
    // on
    //
    if (attribute == null) {
      throw new AttributeNotFoundException("Attribute " + attribute + " not found");
    }

    // Get MBeanInfo and look for the MBeanAttributeInfo amongst all
    // (similar to MBeanServer)
    // Throw AttributeNotFoundException if not found
    //
    MBeanInfo info = getMBeanInfo();

    // MBeanInfo is rebuilt on every call. The lookup is a linear scan, and the first attribute
    // with the name wins.
    MBeanAttributeInfo[] attrs = info.getAttributes();
    if (attrs == null || attrs.length == 0) {
      throw new AttributeNotFoundException("No attributes defined for this MBean");
    }

    MBeanAttributeInfo attr = null;

    for (int i = 0; i < attrs.length; i++) {
      attr = attrs[i];

      if (attr != null && attribute.equals(attr.getName())) {
        break;
      }

      attr = null;
    }

    if (attr == null) {
      throw new AttributeNotFoundException("Attribute " + attribute + " not found");
    }

    if (!attr.isReadable()) {
      throw new ReflectionException(new NoSuchMethodException("No getter defined for attribute: " + attribute));
    }

    // Every value comes back as a String, including Internaltime, which is declared "int".
    return getAttributeValue(attribute);
  }

  /**
  * get the value ot a list of attributes within the Dynamic MBean.
  * @param attributes   The list of attributes to be retrieved
  * @return the list of attributes retrieved.
  */
  public AttributeList getAttributes(String[] attributes) {

    // create the AttributeList and prepare for response
    //
    AttributeList list = new AttributeList();

    // iterate over the array of attribute names
    //
    if (attributes != null) {
      // Unknown or unreadable names are left out, so the result can be shorter than the request.
      for (int i = 0; i < attributes.length; i++) {
        String attribute = attributes[i];

        try {
          // get attribute
          //
          Object result = getAttribute(attribute);

          // create Attribute and add to list
          //
          list.add(new Attribute(attribute, result));
        } catch (AttributeNotFoundException a) {
          // ignore bad attributes
        } catch (MBeanException e) {
          // ignore bad attributes
        } catch (ReflectionException e) {
          // ignore bad attributes
        }
      }
    }

    return list;
  }

  /**
   * The three fixed attributes come from the static fields, and every other name goes to the XML
   * parser. Any exception yields null.
   */
  public String getAttributeValue(String attribute) {
    try {
      if ( attribute.equals("File")) {
        return getFile();
      } else if (attribute.equals("Password") ) {
        return getPassword();
      } else if (attribute.equals("Internaltime") ) {
        return String.valueOf(getInternaltime());
      } else {
        return  parsexml.getAttribute(attribute);
      }
    } catch (Exception ex) {
      return null;
    }
  }


  /**
  * get the information about the Dynamic MBean.
  * @return the information about the exposed resource.
  */
  public synchronized MBeanInfo getMBeanInfo() {
    // Rebuilt every time, so the attributes and operations always follow the last loadconfig.
    m_info = createMBeanInfo();

    return m_info;
  }

  /**
  * invoke an operation on the Dynamic MBean.
  * @param   method   The name of the operation to be invoked.
  * @param   arguments   An array containing the parameters to be set when the operation is invoked
  * @param   params   An array containing the signature of the operation.
  * @return   The object returned by the operation, which represents the result
  *      of invoking the operation on the MBean specified.
  */
  public Object invoke(String method, Object[] arguments, String[] params)
                  throws MBeanException, ReflectionException {


    if (method == null) {
      throw new IllegalArgumentException("Method name cannot be null");
    }

    // A null argument list or signature is treated as empty. start and shutdown are declared with
    // a null signature, which MBeanOperationInfo stores as empty, so they match.
    if (arguments == null) {
      arguments = new Object[0];
    }

    if (params == null) {
      params = new String[0];
    }

    MBeanInfo info = getMBeanInfo();

    MBeanOperationInfo[] opers = info.getOperations();
    if (opers == null || opers.length == 0) {
      throw new ReflectionException(new NoSuchMethodException("No operations defined for this MBean"));
    }

    MBeanOperationInfo oper = null;
    String[] signature = null;

    for (int i = 0; i < opers.length; i++) {
      oper = opers[i];

      if (oper == null || !method.equals(oper.getName())) {
        oper = null;

        continue;
      }

      MBeanParameterInfo[] parameters = oper.getSignature();

      // Operations of the same name are skipped until both the parameter count and the type names
      // match.
      if (params.length != parameters.length) {
        oper = null;

        continue;
      }

      signature = new String[parameters.length];
      for (int j = 0; j < signature.length; j++) {
        MBeanParameterInfo param = parameters[j];

        if (param == null) {
          signature[j] = null;
        } else {
          signature[j] = param.getType();
        }
      }

      // Type names must match exactly, for example "java.lang.String", not "String".
      if (Utils.arrayEquals(params, signature)) {
        break;
      }

      oper = null;
    }

    if (oper == null) {
      throw new ReflectionException(new NoSuchMethodException("Operation " + method + " with signature " + Arrays.asList(params) + " is not defined for this MBean"));
    }

    try {
      // Signature types are loaded through this class's loader. An unknown type becomes a
      // ReflectionException.
      Class[] classes =Utils.loadClasses(getClass().getClassLoader(),signature);
      return invoke(method, classes, arguments);
    } catch (ClassNotFoundException x) {
      throw new ReflectionException(x);
    } catch (InvalidAttributeValueException x) {
      // This is raised by the protected invoke when an argument does not fit the method's
      // parameter type.
      throw new ReflectionException(x);
    }
  }

  /**
   * Sets the value of a specific attribute of the Dynamic MBean.
   * @param attribute   The identification of the attribute
   * to be set and the new value.
   */
  public void setAttribute(Attribute attribute)
        throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
    // Check attribute is not null to avoid NullPointerException later
    // on
    if (attribute == null) {
      throw new AttributeNotFoundException("Attribute " + attribute + " not found");
    }

    MBeanInfo info = getMBeanInfo();

    MBeanAttributeInfo[] attrs = info.getAttributes();
    if (attrs == null || attrs.length == 0) {
      throw new AttributeNotFoundException("No attributes defined for this MBean");
    }

    MBeanAttributeInfo attr = null;

    for (int i = 0; i < attrs.length; i++) {
      attr = attrs[i];

      if (attr != null && attribute.getName().equals(attr.getName())) {
        break;
      }

      attr = null;
    }

    if (attr == null) {
      throw new AttributeNotFoundException("Attribute " + attribute + " not found");
    }

    // Attributes declared not writable are rejected before any value is stored.
    if (!attr.isWritable()) {
      throw new ReflectionException(new NoSuchMethodException("No setter defined for attribute: " + attribute));
    }

    try {
      // The value is passed on as text. Internaltime needs a decimal string such as "30". A
      // non-numeric text or a null value ends up as an MBeanException.
      setAttributeValue(attribute.getName(), attribute.getValue().toString());
    } catch (Exception ex) {
      throw new MBeanException(ex);
    }
  }

  /**
   * set the values of a list of attributes of the Dynamic MBean.
   * @param attributes   The list of attributes to be set and their new values.
   * @return the list of attributes set.
   */
  public AttributeList setAttributes(AttributeList attributes) {
    // create the AttributeList to return and prepare for response
    AttributeList list = new AttributeList();

    // iterate over the NamedAttributes
    if (attributes != null) {
      // Only attributes that were set successfully are returned.
      for (int i = 0; i < attributes.size(); i++) {
        Attribute attribute = (Attribute)attributes.get(i);

        // set the attribute
        try {
          setAttribute(attribute);

          // add to the response
          list.add(attribute);
        } catch (AttributeNotFoundException a) {
          // ignore bad attributes
        } catch (InvalidAttributeValueException i2) {
          // ignore bad attributes
        } catch (MBeanException e) {
          // ignore bad attributes
        } catch (ReflectionException e) {
          // ignore bad attributes
        }
      }
    }

    return list;
  }

  /**
   * invoke a method on this dynamic bean.
   * <br>
   * this implementation will call a method with the same signature on
   * the resource set with {@link #setResource(Object)}. if no resource
   * is set, the method is called on this object.
   * <br>
   * override this method when you want special processing of operations.
   *
   * @param   name   The name of the operation to be invoked.
   * @param   params   An array containing the parameter types of the operation.
   * @param   args   An array containing the parameters to be set when the operation is invoked
   */
  protected Object invoke(String name, Class[] params, Object[] args)
               throws InvalidAttributeValueException, MBeanException, ReflectionException {
    // Calls the method on the resource, or on this bean when no resource is set. A
    // RuntimeException from the method becomes RuntimeMBeanException, another Exception becomes
    // MBeanException, and an Error becomes RuntimeErrorException.
    try {
      Object resource = getResource();
      if (resource == null) {
         resource = this;
      }

      Class cls = resource.getClass();
      Method method = findMethod(cls, name, params);

      return invokeMethod(method, resource, args);
    } catch (NoSuchMethodException x) {
      throw new ReflectionException(x);
    } catch (IllegalAccessException x) {
      throw new ReflectionException(x);
    } catch(IllegalArgumentException x){ //bad argument conversion
      throw new InvalidAttributeValueException(x.toString());
     }catch (InvocationTargetException x){
        Throwable t = x.getTargetException();
        if (t instanceof RuntimeException)throw new RuntimeMBeanException((RuntimeException)t);
        if (t instanceof Exception)throw new MBeanException((Exception)t);
        throw new RuntimeErrorException((Error)t);
      }
  }

  /**
   * find a method in the given class with the name and signature. this
   * method is intended to be overridden, in case special processing is
   * required, such as complex type conversion. the result method will be
   * called by invoke.
   *
   * @see #invoke(String,Class[],Object[])
   *
   * @return the method.
   * @throws NoSuchMethodException when lookup fails
   */
  protected Method findMethod(Class cls, String name, Class[] params) throws NoSuchMethodException {
    // getMethod finds only public methods with exactly these parameter classes. Every operation
    // listed in createMBeanOperationInfo therefore needs such a method.
    return  cls.getMethod(name, params);
  }

  /**
   * invoke a method.
   */
  protected Object invokeMethod(Method method, Object resource, Object[] args)
                            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
    return method.invoke(resource, args);
  }

  /**
   * get the resource of this Dynamic MBean.
   * <br>
   * operations are invoked on the resource.
   * use {@link #setResource(Object)} to set a resource for operations.
   *
   * @return the resource or <code>null</code> if the Dynamic MBean itself is the resource.
   */
  protected Object getResource() {
    return m_resource;
  }

  /**
   * set the resource for data for operations.
   *
   * @param   resource   the resource to set or <code>null</code> if this Dynamic MBean itself is the resource.
   */
  public void setResource(Object resource) {
    m_resource = resource;
  }

  /**
   * create an MBeanInfo object for this Dynamic MBean.
   * <br>
   * this implementation will call the createMBeanXXX methods.
   * override these methods to return the respective array, or override this method to provide all MBeanInfo data yourself.
   *
   * @return the MBeanInfo object.
   */
  protected MBeanInfo createMBeanInfo() {
    MBeanAttributeInfo[] attrs = createMBeanAttributeInfo();
    MBeanConstructorInfo[] ctors = createMBeanConstructorInfo();
    MBeanOperationInfo[] opers = createMBeanOperationInfo();
    MBeanNotificationInfo[] notifs = createMBeanNotificationInfo();

    String className = getMBeanClassName();
    String description = getMBeanDescription();

    return new MBeanInfo(className, description, attrs, ctors, opers, notifs);
  }

  /**
   * create an array of MBeanAttributeInfo objects to describe the attributes exposed by the resource in the Dynamic MBean.
   * @return the attribute information objects.
   */
  protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
    // Returns the list from the last loadconfig without rescanning the file.
    return changeV2A(attributename);
  }

  /**
   * create an array of MBeanOperationInfo objects to describe the operations exposed by the resource in the Dynamic MBean.
   *
   * @return the operational information objects.
   */
  protected MBeanOperationInfo[] createMBeanOperationInfo() {

	  // Each operation name and parameter type list must match a public method below. For example,
	  // addReceiver takes five Strings.
	  MBeanOperationInfo addReceiver = new MBeanOperationInfo(
			  "addReceiver",
			  I18NTools.getString("com.garridex.calnero.management","I18N.50",System.getProperty("cLang")),
			  new MBeanParameterInfo[]{
				  new MBeanParameterInfo("name", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.45",System.getProperty("cLang"))),
				  new MBeanParameterInfo("protocol", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.46",System.getProperty("cLang"))),
				  new MBeanParameterInfo("path", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.47",System.getProperty("cLang"))),
				  new MBeanParameterInfo("description", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.48",System.getProperty("cLang"))),
				  new MBeanParameterInfo("className", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.49",System.getProperty("cLang")))},
			  "void",
			  MBeanOperationInfo.ACTION);

	  MBeanOperationInfo delReceiver = new MBeanOperationInfo(
			  "delReceiver",
			  I18NTools.getString("com.garridex.calnero.management","I18N.51",System.getProperty("cLang")),
			  new MBeanParameterInfo[]{
				  new MBeanParameterInfo("name", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.45",System.getProperty("cLang")))},
			  "void",
			  MBeanOperationInfo.ACTION);

	  MBeanOperationInfo addSender = new MBeanOperationInfo(
			  "addSender",
			  I18NTools.getString("com.garridex.calnero.management","I18N.50",System.getProperty("cLang")),
			  new MBeanParameterInfo[]{
				  new MBeanParameterInfo("name", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.40",System.getProperty("cLang"))),
				  new MBeanParameterInfo("protocol", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.41",System.getProperty("cLang"))),
				  new MBeanParameterInfo("path", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.42",System.getProperty("cLang"))),
				  new MBeanParameterInfo("description", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.43",System.getProperty("cLang"))),
				  new MBeanParameterInfo("className", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.44",System.getProperty("cLang")))},
			  "void",
			  MBeanOperationInfo.ACTION);

	  MBeanOperationInfo delSender = new MBeanOperationInfo(
			  "delSender",
			  I18NTools.getString("com.garridex.calnero.management","I18N.51",System.getProperty("cLang")),
			  new MBeanParameterInfo[]{
				  new MBeanParameterInfo("name", "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.40",System.getProperty("cLang")))},
			  "void",
			  MBeanOperationInfo.ACTION);

	  // start and shutdown take no parameters.
	  MBeanOperationInfo shutDisServer = new MBeanOperationInfo(
			  "shutdown", "关闭分布式服务", null, "void", MBeanOperationInfo.ACTION);

	  MBeanOperationInfo startDisServer = new MBeanOperationInfo(
			  "start", "启动分布式服务", null, "void", MBeanOperationInfo.ACTION);

	  return new MBeanOperationInfo[] { addReceiver, delReceiver, addSender, delSender, startDisServer, shutDisServer };
  }

  /**
   * create an array of MBeanConstructorInfo objects to describe the constructors of the Dynamic MBean.
   *
   * @return the constructors
   */
  protected MBeanConstructorInfo[] createMBeanConstructorInfo() {
    return new MBeanConstructorInfo[0];
  }

  /**
   * create an array of MBeanNotificationInfo objects to describe the notifications of the Dynamic MBean.
   *
   * @return the notifications
   */
  protected MBeanNotificationInfo[] createMBeanNotificationInfo() {
    return new MBeanNotificationInfo[0];
  }

  /**
   * get the class name for the Dynamic MBean.
   *
   * @return the class name
   */
  protected String getMBeanClassName() {
    return getClass().getName();
  }

  /**
   * get a description for the MBean.
   *
   * @return the description
   */
  protected String getMBeanDescription() {
    return I18NTools.getString("com.garridex.calnero.management","I18N.52",System.getProperty("cLang"));
  }

  /**
   * Copies in order, so attributes keep the order in which scanFile added them.
   */
  private MBeanAttributeInfo[] changeV2A(Vector value) {
    MBeanAttributeInfo[] mbeanarray = new MBeanAttributeInfo[value.size()];
    for (int i = 0; i < value.size(); i++) {
      mbeanarray[i] = (MBeanAttributeInfo)value.elementAt(i);
    }

    return mbeanarray;
  }


  /**
   * Mirror of getAttributeValue: three names set the fields, and any other name is written
   * straight to the XML by attribute name.
   */
  private void setAttributeValue(String attribute, String value)
            throws Exception {
      if ( attribute.equals("File")) {
        setFile( value );
      } else if ( attribute.equals("Password")) {
          setPassword( value );
      } else if ( attribute.equals("Internaltime")) {
        setInternaltime(new Integer(value).intValue());
      } else {
        parsexml.setAttribute(attribute, value);
      }

  }

  /**
   * Writes the node, then reloads so the new ReceiverN attributes appear in the next getMBeanInfo.
   */
  public void addReceiver(String name, String protocol, String path, String description, String className) throws Exception {
     parsexml.addReceiver( name, protocol,  path, description, className );
     loadconfig();
  }

  /**
   * Throws instead of doing nothing when the service is already stopped, so the console caller
   * sees the state.
   */
  public void shutdown() throws Exception {
    if (DistributeController.instance().started) {
      DistributeController.instance().shutdown();
    } else {
      throw new Exception("分布式服务已经关闭，请启动后再关闭！");
    }
  }

  public void start() throws Exception {
    if (!DistributeController.instance().started) {
      DistributeController.instance().start();
    } else {
      throw new Exception("分布式服务已经启动，请关闭后再启动！");
    }
  }

  public void addSender(String name, String protocol, String path, String description, String className) throws Exception {
     parsexml.addSender( name, protocol,  path, description, className );
     loadconfig();
  }

  /**
   * Attribute names number entries by position, so after a delete the later entries take lower
   * numbers.
   */
  public void delSender(String name) throws Exception{
     parsexml.delNode("Senders", "Sender", name);
     loadconfig();
  }

  public void delReceiver(String name) throws Exception{
     parsexml.delNode("Receivers", "Receiver", name);
     loadconfig();
  }

  //--------- Getter/Setters ------------
  public String getPassword() throws Exception {
    return password;
  }

  /**
   * Kept in memory as given, and written to the XML as Base64 of its platform-default bytes.
   */
  public void setPassword(String v) throws Exception {
    password = v;

    BASE64Encoder encoder = new BASE64Encoder();

    String out = encoder.encodeBuffer(password.getBytes());

    parsexml.setAttribute("KeyStore", "password", out);
  }

  public String getFile() throws Exception {
    return file;
  }

  public void setFile(String file) throws Exception {
    // Sets the static field shared by every instance, then the XML.
    this.file = file;
    parsexml.setAttribute("KeyStore", "file", file);
  }


  public int getInternaltime() {
    return internaltime;
  }

  public void setInternaltime(int Internaltime) {
    // Sets the static field shared by every instance, then writes it to the XML as decimal text.
    this.internaltime = Internaltime;
    parsexml.setAttribute("SleepTime", "internaltime", String.valueOf(internaltime));
  }


}
