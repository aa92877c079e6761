/*
 * Answers a form execution client over the Base64 line protocol of TransitionServlet. The "type"
 * request parameter names an operation, and doService looks it up in a table of reflected do_
 * methods built once in initialize. The handlers read decoded parameters and read or write files
 * under Configeration.PUBLISH_DIR + FORM_SUBDIR and its form_image, form_model, form_view and
 * form_attachment subdirectories. They pass database and form records to DbSupportBean and
 * FormSupportBean, then reply with one encoded line per item followed by sendEnd. Before each
 * request that carries a type, prepareEnvironment recreates those directories, and pathInside
 * checks each file path this class builds from a client-supplied name.
 */
package com.garridex.calnero.wfclient.formtool.execute.servlet;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.execute.bean.DbSupportBean;
import com.garridex.calnero.wfclient.formtool.execute.bean.FormSupportBean;
import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

/**
 * <p>Title: FormSupportServlet </p>
 * <p>处理执行区与服务器表单数据的交互</p>
 */
public class FormSupportServlet extends TransitionServlet {

  //for reflection function calling
  HashMap methods;
  /**
   * Created once in initialize and shared by all requests; TransitionServlet.service is
   * synchronized, so requests use these beans one at a time.
   */
  DbSupportBean dbSupport;
  FormSupportBean formSupport;




  /**
   * 用反射初始化 xml servlet 的参数.设置路径参数.
   * 加载数据库 javabean
   * @see Configeration#initServletConfig()
   */
  protected void initialize() {
    dbSupport = new DbSupportBean();
    formSupport = new FormSupportBean();

    methods = new HashMap();

    try {
      // Keys are the values clients send in "type". A type missing from this table makes doService
      // return without writing a reply.
      methods.put("getAllTable", this.getClass().
                  getDeclaredMethod("do_getAllTable", null));
      methods.put("getAllField", this.getClass().
                  getDeclaredMethod("do_getAllField", null));
      methods.put("receiveResultFile", this.getClass().
                  getDeclaredMethod("do_receiveResultFile", null));
      methods.put("receiveImageFile", this.getClass().
                  getDeclaredMethod("do_receiveImageFile", null));
      methods.put("existFile", this.getClass().
                  getDeclaredMethod("do_existFile", null));
      methods.put("getExistFiles", this.getClass().
                  getDeclaredMethod("do_getExistFiles", null));
      methods.put("sendResultFile", this.getClass().
                  getDeclaredMethod("do_sendResultFile", null));
      methods.put("sendResultImage", this.getClass().
                  getDeclaredMethod("do_sendResultImage", null));
      methods.put("uploadFile", this.getClass().
                  getDeclaredMethod("do_uploadFile", null));
      methods.put("deleteResultFile", this.getClass().
                  getDeclaredMethod("do_deleteResultFile", null));

      // Runs only after all ten lookups succeed. A NoSuchMethodException jumps to the catch and
      // skips configuration and directory setup.
      Configeration.initServletConfig();
      prepareEnvironment();

    }
    catch (NoSuchMethodException e) {
      System.out.println("NoSuchMethodException: " + e.getMessage());
    }
  }

  /**
   * 分析参数 type. 发射方法调用.
   */
  protected void doService() {

    final String TYPE = "type";
    final String service_type = getParamString(TYPE);

    // With no type parameter the response stays empty; service still closes the writer.
    if (service_type == null) {
      return;
    }

    // The directories are recreated on every dispatched request, so handlers can write into them
    // even if they were removed after startup.
    prepareEnvironment();

    System.out.println("---FormSupportServlet " +
                       I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.servlet", "I18N.0") + "! (" +
                       I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.servlet", "I18N.1") + ": " +
                       service_type +
                       ")---");

    try {
      Method method = (Method) methods.get(service_type);
      if (method == null) {
        return;
      }
      // Handlers take no arguments and read their input from the req field set by service.
      // Exceptions they throw, including the IOException from pathInside or checkAttachmentName,
      // arrive wrapped in InvocationTargetException and are only logged, so the client may get an
      // empty body.
      method.invoke(this, null);
    }
    catch (InvocationTargetException e1) {
      System.out.println("InvocationTargetException: " + e1.getMessage());
      e1.printStackTrace();
    }
    catch (IllegalAccessException e2) {
      System.out.println("IllegalAccessException: " + e2.getMessage());
      e2.printStackTrace();
    }
  }

  /**
   * 将收到的值列出
   */
  private void debug() {
    Enumeration e = req.getParameterNames();
    while (e.hasMoreElements()) {
      String s = (String) e.nextElement();
      System.out.println("param name:" + s);
      System.out.println("param value:" + req.getParameter(s));
    }
  }

  /**
   * 初始化参数
   */
  private void prepareEnvironment() {

    //create a dir to store the received form related xml files.
    File f = new File(Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR);
    // A plain file with the directory's name is deleted so that mkdir can create the directory.
    // mkdir on an existing directory just returns false.
    if (f.exists() && f.isFile()) {
      f.delete();
    }
    // mkdir does not create parents, so FORM_SUBDIR must be made before the subdirectories below.
    f.mkdir();

    //create a dir to store the received form related image files
    f = new File(Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR +
                 "form_image/");
    if (f.exists() && f.isFile()) {
      f.delete();
    }
    f.mkdir();

    //create a dir to store the received form model files
    f = new File(Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR +
                 "form_model/");
    if (f.exists() && f.isFile()) {
      f.delete();
    }
    f.mkdir();

    //create a dir to store the received form view files
    f = new File(Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR +
                 "form_view/");
    if (f.exists() && f.isFile()) {
      f.delete();
    }
    f.mkdir();

    //create a dir to store the received form attachment files
    f = new File(Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR +
                 "form_attachment/");
    if (f.exists() && f.isFile()) {
      f.delete();
    }
    f.mkdir();

  }

  ////////////// DataBase Related Method       //////////////////

  /**
   * 得到默认连接数据库的全部表名
   */
  protected void do_getAllTable() {
    String tableName[] = dbSupport.getAllTable();
    // Reply format: a count line, then one line per name, each Base64-encoded.
    sendLine(String.valueOf(tableName.length));
    for (int i = 0; i < tableName.length; i++) {
      sendLine(tableName[i]);
    }
    sendEnd();
  }

  /**
   * 得到表名的全部字段名
   */
  protected void do_getAllField() {
    final String TABLENAME = "tableName";
    // A missing parameter yields null, which is passed on to getAllField as is.
    String tableName = getParamString(TABLENAME);
    String fieldName[] = dbSupport.getAllField(tableName);
    sendLine(String.valueOf(fieldName.length));
    for (int i = 0; i < fieldName.length; i++) {
      sendLine(fieldName[i]);
    }
    sendEnd();
  }


  ////////////// Form Related Method             //////////////////

  /**
   * 接收执行区表单文件并保存，返回表单 id
   */
  protected void do_receiveResultFile() throws IOException {
    final String FILENAME = "fileName";
    final String FILEDESC = "fileDescription";
    final String FILECONTENT = "fileContent";
    final String MODELCONTENT = "modelContent";
    final String VIEWCONTENT = "viewContent";

    String fileName = getParamString(FILENAME);
    String fileDesc = getParamString(FILEDESC);
    String fileContent = getParamString(FILECONTENT);
    byte[] modelContent = getParamBytes(MODELCONTENT);
    byte[] viewContent = getParamBytes(VIEWCONTENT);
    // For fileName "order" this gives order.jsp, form_model/order.model and form_view/order.view.
    // All three paths are checked before saveForm runs, so a rejected name stores nothing.
    String jspPath = pathInside(Configeration.PUBLISH_DIR +
                                Configeration.FORM_SUBDIR,
                                Configeration.PUBLISH_DIR +
                                Configeration.FORM_SUBDIR + fileName + ".jsp");
    String modelPath = pathInside(Configeration.PUBLISH_DIR +
                                  Configeration.FORM_SUBDIR + "form_model/",
                                  Configeration.PUBLISH_DIR +
                                  Configeration.FORM_SUBDIR + "form_model/" +
                                  fileName + ".model");
    String viewPath = pathInside(Configeration.PUBLISH_DIR +
                                 Configeration.FORM_SUBDIR + "form_view/",
                                 Configeration.PUBLISH_DIR +
                                 Configeration.FORM_SUBDIR + "form_view/" +
                                 fileName + ".view");
    // The id string returned by saveForm is the single reply line.
    String s = formSupport.saveForm(fileName, fileDesc);
    // getBytes uses the platform default charset, not the GBK of the response content type.
    formSupport.saveFile(jspPath, fileContent.getBytes());
    formSupport.saveFile(modelPath, modelContent);
    formSupport.saveFile(viewPath, viewContent);
    System.out.println("the form id is: " + s);
    sendLine(s);
    sendEnd();
  }

  /**
   * 接收执行区表单所使用的图片文件，不返回内容
   */
  protected void do_receiveImageFile() throws IOException {
    final String NAME = "name";
    final String CONTENT = "content";

    String nameKey = "";
    String nameValue = "";
    String contentKey = "";
    byte[] contentValue;

    String index = "";

    // Parameters pair by suffix: "name3" supplies the image file name and "content3" its bytes.
    // Nothing is sent back.
    for (Enumeration names = req.getParameterNames(); names.hasMoreElements(); ) {
      nameKey = (String) names.nextElement();
      if (nameKey.startsWith(NAME)) {
        // The suffix may be empty, so "name" pairs with "content".
        index = nameKey.substring(NAME.length());
        contentKey = CONTENT + index;
        nameValue = getParamString(nameKey);
        contentValue = getParamBytes(contentKey);
        formSupport.saveFile(pathInside(Configeration.PUBLISH_DIR +
                                        Configeration.FORM_SUBDIR + "form_image/",
                                        Configeration.PUBLISH_DIR +
                                        Configeration.FORM_SUBDIR + "form_image/" +
                                        nameValue), contentValue);
      }
    }
  }

  /**
   * 查询该文件是否存在，如果存在返回"1"，否则返回"0"
   */
  protected void do_existFile() {
    final String FILENAME = "fileName";

    String fileName = getParamString(FILENAME);
    if (formSupport.existFile(fileName)) {
      sendLine("1");
    }
    else {
      sendLine("0");
    }
    sendEnd();
  }

  /**
   * 取现在存在的全部文件名
   */
  protected void do_getExistFiles() throws IOException {
    String[] fileNames = formSupport.getExistFiles();

    // Uses the same count-then-items format as do_getAllTable.
    sendLine(String.valueOf(fileNames.length));
    for (int i = 0; i < fileNames.length; i++) {
      sendLine(fileNames[i]);
    }
    sendEnd();
  }


  /**
   * 返回定义区表单xml文件的模型和显示文件
   */
  protected void do_sendResultFile() throws IOException {
    final String FILENAME = "fileName";

    String fileName = getParamString(FILENAME);
    byte[] modelContent = formSupport.getFileContent(pathInside(
        Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR + "form_model/",
        Configeration.PUBLISH_DIR +
        Configeration.FORM_SUBDIR + "form_model/" + fileName + ".model"));
    byte[] viewContent = formSupport.getFileContent(pathInside(
        Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR + "form_view/",
        Configeration.PUBLISH_DIR +
        Configeration.FORM_SUBDIR + "form_view/" + fileName + ".view"));
    // The reply is two lines: model bytes first, then view bytes.
    sendLine(modelContent);
    sendLine(viewContent);
    sendEnd();
  }

  /**
   * 返回定义区表单xml文件所使用的图片文件
   */
  protected void do_sendResultImage() throws IOException {
    final String IMAGENAME = "imageName";

    String fileName = getParamString(IMAGENAME);
    byte[] imageContent = formSupport.getFileContent(pathInside(
        Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR + "form_image/",
        Configeration.PUBLISH_DIR +
        Configeration.FORM_SUBDIR + "form_image/" + fileName));
    sendLine(imageContent);
    sendEnd();
  }

  /**
   * 上传一个文件
   */
  protected void do_uploadFile() throws IOException {
    final String FILENAME = "fileName";
    final String FILECONTENT = "fileContent";
    final String VARNAME = "varName";
    final String ID = "workitemID";

    String fileName = getParamString(FILENAME);
    byte[] fileContent = getParamBytes(FILECONTENT);
    String varName = getParamString(VARNAME);
    String workitemID = getParamString(ID);
    // A missing or non-numeric workitemID makes parseInt throw NumberFormatException, leaving id
    // at -1.
    int id = 0;
    try {
      id = Integer.parseInt(workitemID);
    }
    catch (java.lang.NumberFormatException e) {
      id = -1; //means error.
    }

    // A rejected name throws IOException here, before anything is saved.
    checkAttachmentName(fileName);
    formSupport.saveFile(pathInside(Configeration.PUBLISH_DIR +
                                    Configeration.FORM_SUBDIR + "form_attachment/",
                                    Configeration.PUBLISH_DIR +
                                    Configeration.FORM_SUBDIR + "form_attachment/" +
                                    fileName), fileContent);
    // The file is stored either way. The attachment record is saved only with a non-empty varName
    // and a parsed id. This handler sends no reply lines.
    if (!varName.equals("") && id != -1) {
      formSupport.saveAttachment(fileName, varName, id);
    }

  }


  /**
   * 删除表单
   */
  protected void do_deleteResultFile() throws IOException {
    final String FILENAME = "fileName";
    String fileName = getParamString(FILENAME);
    String s = formSupport.deleteForm(fileName);
    sendLine(s);
    sendEnd();
  }


  /**
   * 确认附件文件名不是服务器页面
   */
  private static void checkAttachmentName(String fileName) throws IOException {
    // Lowercasing with the English locale and stripping trailing dots and spaces means "page.JSP.
    // " becomes "page.jsp" and is rejected.
    String name = fileName.toLowerCase(Locale.ENGLISH);
    while (name.endsWith(".") || name.endsWith(" ")) {
      name = name.substring(0, name.length() - 1);
    }
    if (name.endsWith(".jsp") || name.endsWith(".jspx") ||
        name.endsWith(".jspf")) {
      throw new IOException("Invalid file name: " + fileName);
    }
  }

  public String getServletInfo() {
    return "FormSupportServlet";
  }

  /**
   * 确认文件路径位于指定目录之内,返回该路径
   */
  private static String pathInside(String baseDir, String path) throws
      IOException {
    // Canonical paths resolve ".." and links, so "form_image/../x" resolves outside the base and
    // is rejected. The trailing separator keeps a sibling such as "form_image2/x" from matching
    // the base "form_image". The original, uncanonicalized path is returned.
    String base = new File(baseDir).getCanonicalPath();
    String target = new File(path).getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    if (!target.startsWith(base)) {
      throw new IOException("Invalid file name: " + path);
    }
    return path;
  }

  /**
   * 输出服务器端发生的异常
   */
  protected void outputError(String err) {
    // Error reply: an "Error!" line followed by the message line.
    sendLine("Error!");
    sendLine(err);
    sendEnd();
  }


}
