/*
 * Reads single text values from an XML configuration file by element name. getInstance keeps one
 * instance per requested file name, but the parsed Document and the file name are static. Creating
 * an instance for another file therefore changes what every existing instance reads. getProperties
 * parses the file on first use, then SelectDOMTree walks the tree, using the instance's flag and
 * values fields to capture the text of the first element with the given name. The named getters
 * only supply element names.
 */
package com.garridex.calnero.util.xml;

import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.util.HashMap;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class PropertiesSClass {

    /** 内部变量 只作缓存*/
    private static Document document;

    /** 内部变量 作文件名称缓存，屏蔽该对象的多变量实例化*/
    private static String fileName = "";

    /** 内部缓存变量的实体化*/
    private String values = "";

    /** 内部标志位,验证存取的变量名对应于同级有文本的节点标志*/
    private int flag;

    /** 数据库类型标志位*/
    private static int isMysql = 0;

    /**
     * The cached instance, replaced whenever getInstance receives a name that differs, ignoring
     * case, from the static fileName.
     */
    private static PropertiesSClass psc = null;

    /**
     * 取得本类的实体，这里采用单实例模式，屏蔽多实例产生
     * @param file 存有读取属性的文件名
     * @return 属性存取类
     */
    public static PropertiesSClass getInstance(String file) {
        if (file == null) return null;
        // 查看是否为NULL或是否传入了不同的文件名
        if (psc == null || !file.equalsIgnoreCase(fileName)){
            // The comparison ignores case, so DBRMI.xml after dbrmi.xml returns the cached
            // instance without reparsing or storing the new spelling.
            fileName = file;
            psc = new PropertiesSClass(file); //构造函数赋值
        }
        return psc;
    }
    /**
     * 构造函数，将DOM对象赋值为空，首次取属性时才
     * 将XML文件解析成为DOM对象
     */
    protected PropertiesSClass(String fileName) {
        // Writes the static field; clearing the static document makes the next lookup on any
        // instance parse this file.
        this.fileName = fileName;
        document = null;
    }

    /**
   * 取数据库连接驱动名称。属性以XML文件配置，首次读取时
   * 采用DOM技术解析文件并缓存文档，再由本类返回指定的字符串。
   * @return 数据库的连接驱动名称
   */
    public String getDBDriver() throws ReadConfigException {

        return getProperties("driver");
    }

    /**
     * 连接数据的地址
     * @return URL
     */
    public String getDBURL() throws ReadConfigException{

        return getProperties("url");
    }

    /**
     * 数据库连接认证用户名
     * @return 指定数据库连接的用户
     */
    public String getDBUser() throws ReadConfigException{

        // Element names match exactly and case-sensitively, so the file needs an element spelled
        // userName.
        return getProperties("userName");
    }

    /**
     * 登录数据库的密码认证
     * @return  登录数据库的密码认证
     */
    public String getDBPassword() throws ReadConfigException{

        return getProperties("password");
    }

    /**
    * RMI端口
    * @return RMI端口
    */
    public String getPort() throws ReadConfigException {

        return getProperties("port");
    }

    /**
   * 取出配置文件连接 rmi service 的 名称
   */
    public String getRmiRConn() throws ReadConfigException {

        return getProperties("bind");
    }

    /**
   * 取出配置文件连接 获得连接池中的最大连接数
   */
    public String getMaxCount() throws ReadConfigException {


        return getProperties("maxcount");
    }

    /**
   * 取出配置文件连接 连接池中当前的用户连接数
   */
    public String getConnCount() throws ReadConfigException {


        return getProperties("conncount");
    }

    /**
    * 取出License过期日期
    * @return License过期日期字符串
    */
    public String getExpiration() throws ReadConfigException {

        return getProperties("expiration");
    }

    /**
    * 取出License生效日期
    * @return License生效日期字符串
    */
    public String getStartTime() throws ReadConfigException {

        return getProperties("startTime");

    }

    /**
     * 获取系统注册key
     * @return
     */
    public String getLicense() throws ReadConfigException {
        return getProperties("key");
    }

    /**
     * 获取SN
     * @return
     */
    public String getSn() throws ReadConfigException {
        return getProperties("sn");
    }

    /**
     * 获取产品名
     * @return
     */
    public String getProduct() throws ReadConfigException {
        return getProperties("product");
    }

    /**
     * 获得日志级别
     * @return
     */
    public String getDebug() throws ReadConfigException{
        return getProperties("debug");
    }

    /**
     * 获得当前数据库类型
     * @return
     */
    public String getDataBase() throws ReadConfigException {
        return getProperties("db");
    }

    /**
     * 判断当前数据库是否为SyBase
     * @return
     */
    public String getSyBase() throws ReadConfigException {
        return getProperties("sybase");
    }

    public String getNumber() throws ReadConfigException {
        return getProperties("number");
    }
    /**
   * 获得当前系统编码类型
   * @return
   */
    public String getEncode() throws ReadConfigException {
        return getProperties("encode");
    }

    /**
   * 获得当前页面发送过来数据编码方式,可以根据实际情况设定
   * @return
   */
    public String getPageencode() throws ReadConfigException {
        return getProperties("pageencode");
    }

    public String getDbencode() throws ReadConfigException {
        return getProperties("dbencode");
    }

    /**
     * 按照配置的文件去读取指定name（字符串）的内容
     * @param propertiesName 要读指定的字段
     * @return 配置文件读取的相应name的字符串
     */
    synchronized public String getProperties(String propertiesName) throws ReadConfigException{
        // The lock is per instance and guards the per-instance flag and values used by the walk.
        // values is not reset, but the first text node visited overwrites it.
        flag = 0;
        if (document == null) {
            try {
                DOMParser parser = new DOMParser();

                try {
                    parser.setFeature("http://xml.org/sax/features/validation", false);
                    // 不解析外部实体和外部DTD
                    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                }
                catch (SAXNotRecognizedException e) {
                    // A feature the parser rejects is only reported, and parsing goes ahead with
                    // the parser's defaults.
                    System.err.println("1. " + e.getMessage());
                }
                catch (SAXNotSupportedException e) {
                    System.err.println("2. " + e.getMessage());
                }
                catch (SAXException e) {
                    System.err.println("3. " + e.getMessage());
                }
                parser.parse(PropertiesSClass.fileName);
                document = parser.getDocument();
            }
            catch (Exception e) {
                // Any parse or I/O failure is wrapped as ReadConfigException_0001, with the
                // cause's message under key "1", recorded through ExceptionManagement and thrown.
                // document stays null, so the next call parses again.
                HashMap m = new HashMap();
                m.put("1",e.getMessage());
                ReadConfigException rce = new ReadConfigException();
                rce.setExceptionID("ReadConfigException_0001");
                rce.setRootCause(e);
                rce.setHsExceptionParam(m);
                ExceptionManagement.getInstance().saveToExpXML(rce);
                throw rce;

            }  //属性设置更新文件，这里得到，第一次的XML DOM 文档（整个配置文件）
        }

        if (document != null) {
            return SelectDOMTree(document,
                                         propertiesName);
        }
        else {
            return "";
        }
    }

    /**
   * getProperties 调用的内部方法-->内部递归调用，查询并取出指定节点（配置属性）的
   * 属性值
   * @param node 节点对象
   * @param name 指定节点的属性名
   * @return 返回指定的属性值字段
   */
    public String SelectDOMTree(Node node, String name) {

        // Walks depth-first in document order. Each text node overwrites values while flag is 0. A
        // matching element sets flag to 1 only after its children are walked, so values freezes at
        // the last text inside the first match. For <c><url>u</url><port>9</port></c> and port,
        // values becomes u, then 9, then port closes and 9 is kept. Whitespace between elements is
        // text too, so an empty match yields the trimmed preceding text, and an absent name yields
        // the last text node in the file.
        int type = node.getNodeType();

        switch (type) {

            case Node.DOCUMENT_NODE:

                {

                    SelectDOMTree(((Document) node).getDocumentElement(), name);
                    break;
                }

            case Node.ELEMENT_NODE:

                {

                    NodeList children = node.getChildNodes();         //取子节点

                    if (children != null) {

                        int len = children.getLength();

                        for (int i = 0; i < len; i++) {
                            SelectDOMTree(children.item(i), name);
                        }

                    }

                    break;
                }

            case Node.TEXT_NODE:
                {
                    // After the first match closes, further text is ignored, so later elements
                    // with the same name do not change the result.
                    if (flag == 0 ){
                        values = node.getNodeValue();
                    }
                    if (values == null) values = "";
                    break;
                }
            // Entity reference and CDATA nodes are neither read nor descended into, so text inside
            // a CDATA section is not picked up.
            case Node.ENTITY_REFERENCE_NODE:
                break;
            case Node.CDATA_SECTION_NODE:
                break;

        }

        if ((type == Node.ELEMENT_NODE) && (node.getNodeName().equals(name))  ) {
           flag = 1;
        }

        // Every recursion level returns the current values; only the outermost call's result
        // reaches getProperties.
        return values.trim();
    }

    /**
     * 设置使用那个数据库标志位
     * @param isMysqlStr
     */
    public static void setMysqlFlag(int isMysqlStr) {
        // isMysql is only stored and returned; the property lookups do not read it.
        isMysql = isMysqlStr;
    }

    /**
     * 返回使用哪个数据库的标志位
     * @return
     */
    public static int getMysqlFlag() {
        return isMysql;
    }

   public static void main(String[] argc) throws ReadConfigException {

           // The second getInstance resets the static file name and document, so p.getLicense on
           // the first instance reads the license file.
           PropertiesSClass p = PropertiesSClass
                                .getInstance("dbrmi.xml");
           System.out.println(p.getDBURL());
           PropertiesSClass.getInstance
               ("CalneRoLicense.xml");
           System.out.print(p.getLicense());
       }

}
