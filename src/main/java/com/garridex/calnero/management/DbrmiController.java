/*
 * Acts as the JMX-managed configuration and lifecycle controller for the dbrmi database RMI
 * service. loadconfig reads the settings once from dbrmi.xml under the install directory into
 * static fields. Each setter updates its static field and writes the value back to that file
 * through MBeanConfig; connection settings also push the matching Hibernate property through
 * HibernateConfigSet. start and stop drive RmiServer and RmiServerCommand, guarded by the started
 * flags of RmiServer and Server. Accessor names, digits included, come from the
 * DbrmiControllerMBean interface, so each pair forms one attribute such as 01Url.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.config.IntegerationDom;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.enactmentservice.server.Server;
import com.garridex.calnero.util.dbrmi.RmiServer;
import com.garridex.calnero.util.dbrmi.RmiServerCommand;
import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import org.apache.log4j.Category;

public class DbrmiController implements DbrmiControllerMBean {
  /**
   * These settings are static, so all instances share them, and each new instance reloads them
   * from its own file.
   */
  private static String dbDriver;
  private static String dbUrl;
  private static String userName;
  private static String userPassword;
  private static int maxCount;
  private static int connCount;
  private static String syBase;
  /**
   * Kept only when loadconfig stops before it reads the rmi port.
   */
  private static int rmiPort = 88888;
  private static int rmiDebug;
  private static String rmiBind;
  private static String installDir;
  /**
   * Joined directly to installDir, so installDir must end with a separator: /opt/app/ gives
   * /opt/app/./dbrmi.xml.
   */
  private static String rmiConfigFilePath = "./dbrmi.xml";
  private MBeanConfig config;
  /**
   * Re-created from the file inside some getters so they read the file's current content; config
   * serves the initial load and all writes.
   */
  private MBeanConfig getAttrconfig;
  private static IntegerationDom integerationDom = new IntegerationDom();
  private static RmiServerCommand stopDbrmi;
  private static RmiServer startDbrmi;
  private SingletonVars startTime = SingletonVars.getInstance();
  private HibernateConfigSet hcs = null;

  /**
   * Each construction overwrites the static installDir. A ReadConfigException can come from
   * creating the MBeanConfig, while errors during loadconfig are only logged.
   */
  public DbrmiController(String installDir) throws ReadConfigException {
    this.installDir = installDir;
    hcs = HibernateConfigSet.getInstance();
    config = new MBeanConfig(installDir + rmiConfigFilePath);

    loadconfig();

  }

  /**
   * 得到数据库驱动器
   * @return String
   */
  public String get00Driver() {

    return dbDriver;
  }

  /**
   * 设置数据库驱动器
   * @param driver String
   */
  public void set00Driver(String driver) throws Exception {
    // Each setter works in the same order: static field, then Hibernate property, then dbrmi.xml.
    // If the Hibernate write throws, the field already holds the new value but the file is left
    // unchanged.
    this.dbDriver = driver;
    hcs.setAttribute("connection.driver_class", driver);
    // setAttribute takes key, section, value, while getAttribute takes section, key.
    config.setAttribute("driver", "database", driver);
  }

  /**
   * 得到数据库连接url
   * @return String
   */
  public String get01Url() {

    return dbUrl;
  }

  /**
   * 设置数据库连接url
   * @param url String
   */
  public void set01Url(String url) throws Exception {
    this.dbUrl = url;
    hcs.setAttribute("connection.url", url);
    config.setAttribute("url", "database", url);
  }

  /**
   * 得到数据库用户名
   * @return String
   */
  public String get02UserName() {

    return userName;
  }

  /**
   * 设置数据库用户名
   * @param userName String
   */
  public void set02UserName(String userName) throws Exception {
    this.userName = userName;
    hcs.setAttribute("connection.username", userName);
    config.setAttribute("userName", "database", userName);
  }

  /**
   * 得到数据库密码
   * @return String
   */
  public String get03Password() {

    return userPassword;
  }

  /**
   * 设置数据库密码
   * @param password String
   */
  public void set03Password(String password) throws Exception {
    this.userPassword = password;
    hcs.setAttribute("connection.password", password);
    // dbrmi.xml stores the password Base64-encoded while Hibernate receives plain text; loadconfig
    // decodes it again.
    BASE64Encoder encoder = new BASE64Encoder();
    String out = encoder.encodeBuffer(userPassword.getBytes());
    config.setAttribute("password", "database", out);
  }

  /**
   * 得到最大连接数
   * @return int
   */
  public int get04MaxCount() {

    return maxCount;
  }

  /**
   * 设置最大连接数
   * @param maxCount int
   */
  public void set04MaxCount(int maxCount) throws Exception {
    // Written only to dbrmi.xml; there is no Hibernate counterpart.
    this.maxCount = maxCount;
    config.setAttribute("maxcount", "database", String.valueOf(maxCount));
  }

  /**
   * 得到连接数
   * @return int
   */
  public int get05Conncount() {
    return connCount;
  }

  /**
   * 设置连接数
   * @param conncount int
   */
  public void set05Conncount(int conncount) throws Exception {
    this.connCount = conncount;
    config.setAttribute("conncount", "database", String.valueOf(conncount));
  }

  /**
   * 获得数据库类型
   * @return String
   */
  public String get09Database() {
    return syBase;
  }

  /**
   * 设置数据库类型
   * @param sybase String
   */
  public void set09Database(String sybase) throws Exception {
    syBase = sybase;
    // Matched ignoring case. An unlisted name is still stored in the field and in dbrmi.xml, but
    // the Hibernate dialect keeps its previous value.
    if (sybase.equalsIgnoreCase("sqlserver")) {
      hcs.setAttribute("dialect", "org.hibernate.dialect.SQLServerDialect");
    }
    else if (sybase.equalsIgnoreCase("oracle")) {
      hcs.setAttribute("dialect", "org.hibernate.dialect.OracleDialect");
    }
    else if (sybase.equalsIgnoreCase("sybase")) {
      hcs.setAttribute("dialect", "org.hibernate.dialect.SybaseDialect");
    }
    else if (sybase.equalsIgnoreCase("mysql")) {
      hcs.setAttribute("dialect", "org.hibernate.dialect.MySQLDialect");
    }
    else if (sybase.equalsIgnoreCase("db2")) {
      hcs.setAttribute("dialect", "org.hibernate.dialect.DB2Dialect");
    }
    config.setAttribute("db", "database", sybase);
  }

  /**
   * 得到端口号
   * @return int
   */
  public int get08Port() {
    return rmiPort;
  }

  /**
   * 设置端口号
   * @param port int
   */
  public void set08Port(int port) throws Exception {
    rmiPort = port;
    config.setAttribute("port", "rmi", String.valueOf(port));
  }

  /**
   * 得到调试模式
   * @return int
   */
  public int get06Debug() {
    // Reloads the file into getAttrconfig but returns the cached rmiDebug, so the result reflects
    // the last load or setter call.
    getAttrconfig = new MBeanConfig(installDir + rmiConfigFilePath);
    return rmiDebug;
  }

  /**
   * 设置调试模式
   * @param debug int
   */
  public void set06Debug(int debug) throws Exception {
    rmiDebug = debug;
    config.setAttribute("debug", "rmi", String.valueOf(debug));
  }

  /**
   * 返回Bind
   * @return String
   */
  public String get07Bind() throws Exception {
    getAttrconfig = new MBeanConfig(installDir + rmiConfigFilePath);
    // Reads bind straight from the file, so it shows a value written by set07Bind or by editing
    // dbrmi.xml; a failed read throws to the caller.
    return getAttrconfig.getAttribute("rmi", "bind");
  }

  /**
   * 设置Bind
   * @param bind String
   */
  public void set07Bind(String bind) throws Exception {
    rmiBind = bind;
    config.setAttribute("bind", "rmi", bind);
  }

  /**
   * 获得服务状态
   * @return String
   */
  public String get10ServiceStatus() {
    // Reports the RmiServer started flag as one of two localized strings: I18N.0 when running,
    // I18N.1 otherwise.
    if (RmiServer.started) {
      return I18NTools.getString("com.garridex.calnero.management","I18N.0",System.getProperty("cLang"));
    }
    return I18NTools.getString("com.garridex.calnero.management","I18N.1",System.getProperty("cLang"));
  }

  /**
   * 启动服务
   */
  public void start() throws OperateException {
    if (!RmiServer.started) {
      String[] asd =null;
      // main is static, so the call goes to RmiServer.main whatever the field holds; args is
      // passed as null.
      startDbrmi.main(asd);
    }
    else {
      throw new OperateException(I18NTools.getString("com.garridex.calnero.management","I18N.2",System.getProperty("cLang"))+"! Dbrmi"+I18NTools.getString("com.garridex.calnero.management","I18N.0",System.getProperty("cLang"))+"!");
    }

  }

  /**
   * 停止服务，调用服务内部对象，使服务停止
   */
  public void stop() throws OperateException {
    stopDbrmi = new RmiServerCommand();
    // A single empty-string argument is passed to RmiServerCommand.main.
    String[] stop = {""};
    // dbrmi can be stopped only while the workflow Server is not running; otherwise this throws
    // and nothing is stopped.
    if (Server.started) {
      throw new OperateException("FlowServer没有关闭，请先关闭Server后再关闭dbrmi！");
    }
    else {
      stopDbrmi.main(stop);
    }

  }

  /**
   * 加载配置文件
   */
  private void loadconfig() {
      // One try covers all reads, so the first missing or non-numeric value stops the load and
      // leaves the later fields at their previous or default values. Only the password has its own
      // try, which falls back to a single zero byte.
      try{
      dbDriver = config.getAttribute("database", "driver");
      dbDriver = config.getAttribute("database", "driver");
      dbUrl = config.getAttribute("database", "url");
      syBase = config.getAttribute("database", "db");
      userName = config.getAttribute("database", "userName");
      maxCount = Integer.valueOf(config.getAttribute("database", "maxcount")).
          intValue();
      connCount = Integer.valueOf(config.getAttribute("database", "conncount")).
          intValue();
      BASE64Decoder baseDecoder = new BASE64Decoder();
      byte[] bpassword = new byte[1];
      try {
        bpassword = baseDecoder.decodeBuffer(config.getAttribute("database",
            "password"));
      }
      catch (Exception e) {
        Logger.warn(e.getClass() +" "+ e.getMessage());
      }
      // Decodes with the platform default charset, the same one getBytes uses in set03Password.
      userPassword = new String(bpassword);

      rmiPort = Integer.valueOf(config.getAttribute("rmi", "port")).intValue();
      rmiDebug = Integer.valueOf(config.getAttribute("rmi", "debug")).intValue();
      rmiBind = config.getAttribute("rmi", "bind");
      // The database section's sybase key holds the SQL case flag returned by
      // getUpperOrLowcaseSql, separate from the db key that names the database type.
      Flag = Integer.valueOf(config.getAttribute("database", "sybase")).intValue();
    }
    catch (Exception e) {
          Logger.warn(e.getClass() +" "+ e.getMessage());
        }
  }
  /**
   * 0 until loadconfig reads it.
   */
  private static int Flag;
  public int getUpperOrLowcaseSql() throws Exception {
    return Flag;
  }
  public void setUpperOrLowcaseSql(int Flag) throws Exception {
    // The parameter shadows the static field; this.Flag still assigns the static one.
    this.Flag = Flag;
    config.setAttribute("sybase", "database", String.valueOf(Flag));
  }
  /**
   * Declared after loadconfig, but set during class initialization, before any constructor calls
   * loadconfig.
   */
  private static Category Logger = Category.getInstance(DbrmiController.class);
}
