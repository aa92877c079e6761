/*
 * Reads single text values from an XML configuration file by element name, reporting failures on
 * standard error instead of throwing. One instance is cached per file name, while the parsed
 * Document and the file name are static and shared. Asking for another file therefore makes every
 * existing instance read that file. getProperties parses lazily and returns "" when no document
 * could be built; otherwise SelectDOMTree picks the text of the first element with the requested
 * name, tracked through the flag and values fields.
 */
package com.garridex.calnero.util.xml;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class PropertiesSClassForC {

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

    private static PropertiesSClassForC psc = null;

    /**
     * 取得本类的实体，这里采用单实例模式，屏蔽多实例产生
     * @param file 存有读取属性的文件名
     * @return 属性存取类
     */
    public static PropertiesSClassForC getInstance(String file) {
        // A null name yields null and leaves the cached instance in place.
        if (file == null) return null;
        // 查看是否为NULL或是否传入了不同的文件名
        if (psc == null || !file.equalsIgnoreCase(fileName)){
            // Reached only for a name that differs from the cached one ignoring case, so a change
            // of letter case alone keeps the old instance.
            fileName = file;
            psc = new PropertiesSClassForC(file); //构造函数赋值
        }
        return psc;
    }
    /**
     * 构造函数，将DOM对象赋值为空，首次取属性时才
     * 将XML文件解析成为DOM对象
     */
    protected PropertiesSClassForC(String fileName) {
        // Both assignments write static fields; clearing document forces the next lookup on any
        // instance to parse the new file.
        this.fileName = fileName;
        this.document = null;
    }

    /**
   * 取数据库连接驱动名称。属性以XML文件配置，首次读取时
   * 采用DOM技术解析文件并缓存文档，再由本类返回指定的字符串。
   * @return 数据库的连接驱动名称
   */
    public String getDBDriver() {

        return getProperties("driver");
    }

    /**
     * 连接数据的地址
     * @return URL
     */
    public String getDBURL() {

        return getProperties("url");
    }

    /**
     * 数据库连接认证用户名
     * @return 指定数据库连接的用户
     */
    public String getDBUser() {

        return getProperties("userName");
    }

    /**
     * 登录数据库的密码认证
     * @return  登录数据库的密码认证
     */
    public String getDBPassword() {

        return getProperties("password");
    }

    /**
    * RMI端口
    * @return RMI端口
    */
    public String getPort() {

        return getProperties("port");
    }

    /**
   * 取出配置文件连接 rmi service 的 名称
   */
    public String getRmiRConn() {

        return getProperties("bind");
    }

    /**
   * 取出配置文件连接 获得连接池中的最大连接数
   */
    public String getMaxCount() {


        return getProperties("maxcount");
    }

    /**
   * 取出配置文件连接 连接池中当前的用户连接数
   */
    public String getConnCount() {


        return getProperties("conncount");
    }

    /**
    * 取出License过期日期
    * @return License过期日期字符串
    */
    public String getExpiration() {

        return getProperties("expiration");
    }

    /**
    * 取出License生效日期
    * @return License生效日期字符串
    */
    public String getStartTime() {

        return getProperties("startTime");

    }

    /**
   * 取出系统版本
   */
    public String getVersion() {

        return getProperties("version");
    }

    /**
     * 获取系统注册key
     * @return
     */
    public String getLicense() {
        return getProperties("key");
    }

    /**
     * 获取SN
     * @return
     */
    public String getSn() {
        return getProperties("sn");
    }

    /**
     * 获取产品名
     * @return
     */
    public String getProduct() {
        return getProperties("product");
    }

    /**
     * 获得日志级别
     * @return
     */
    public String getDebug() {
        return getProperties("debug");
    }

    /**
     * 获得当前数据库类型
     * @return
     */
    public String getDataBase() {
        return getProperties("db");
    }

    /**
     * 判断当前数据库是否为SyBase
     * @return
     */
    public String getSyBase() {
        return getProperties("sybase");
    }

    public String getNumber() {
        return getProperties("number");
    }

    /**
     * 按照配置的文件去读取指定name（字符串）的内容
     * @param propertiesName 要读指定的字段
     * @return 配置文件读取的相应name的字符串
     */
    synchronized public String getProperties(String propertiesName) {
        // Lets the walk record text again until the requested element closes; values keeps the
        // previous result until the first text node overwrites it.
        flag = 0;
        if (PropertiesSClassForC.document == null) {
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
                    // A rejected feature is only reported, and parsing proceeds with the parser's
                    // defaults.
                    System.err.println("1. " + e.getMessage());
                }
                catch (SAXNotSupportedException e) {
                    System.err.println("2. " + e.getMessage());
                }
                catch (SAXException e) {
                    System.err.println("3. " + e.getMessage());
                }
                parser.parse( fileName );
                document = parser.getDocument();

            }
            catch (Exception e) {
                // A parse failure is only printed, so document stays null: this call returns ""
                // and the next call tries to parse again.
                System.err.println("Sorry, an error occurred: " + e);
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

        // Visits nodes depth-first in document order, copying each text node into values while
        // flag is 0. A matching element raises flag only after its own children are visited, so
        // the captured text is the last text within the first match. For
        // <c><driver>d</driver><url>u</url></c> and driver, values becomes d, driver closes and
        // sets flag, and u is then ignored. A name that never appears leaves the last text node of
        // the file, often blank whitespace.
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

            // CDATA sections and entity references have no case here, so their text is never
            // captured.
            case Node.TEXT_NODE:
                {
                    if (flag == 0 ){
                        values = node.getNodeValue();
                    }
                    if (values == null) values = "";
                    break;
                }

        }

        if ((type == Node.ELEMENT_NODE) && (node.getNodeName().equals(name))  ) {
           flag = 1;
        }

        // Each recursive level returns values trimmed; the result of the outermost call is the
        // lookup's answer.
        return values.trim();
    }

    /**
     * 设置使用那个数据库标志位
     * @param isMysqlStr
     */
    public static void setMysqlFlag(int isMysqlStr) {
        // Only stored and returned here; no lookup reads it.
        isMysql = isMysqlStr;
    }

    /**
     * 返回使用哪个数据库的标志位
     * @return
     */
    public static int getMysqlFlag() {
        return isMysql;
    }

   public static void main(String[] argc) {

           PropertiesSClassForC p = PropertiesSClassForC
                                .getInstance("dbrmi.xml");
           System.out.println(p.getDBURL());
           // Switching files resets the shared static name and document, so the later getLicense
           // on p reads CalneRoLicense.xml.
           PropertiesSClassForC.getInstance
               ("CalneRoLicense.xml");
           System.out.print(p.getLicense());
       }

}
