package com.garridex.calnero.enactmentservice.exception;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Singleton that appends exceptions to one XML file per day under an "exception" directory in the
 * working directory.
 */
public class ExceptionManagement {

  private static ExceptionManagement instance = new ExceptionManagement();

  private String curFileName = "";
  public String getCurFileName(){
    return this.curFileName;
  }
  public void setCurFileName(String cfn){
    this.curFileName = cfn;
  }
  private ExceptionManagement() {
  }

  public static ExceptionManagement getInstance() {
    return instance;
  }

  /**
   * Create the new, empty file with the given name.
   */
  private void createNewFile(String fileName) {
    File file = new File(fileName);
    try {
      file.createNewFile();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * save content to the exception file of the current day
   */
  public synchronized void saveToExpXML(OperateException operateException) {
    try {
        //get the date string
        Date nowTime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // One file per calendar day, e.g. exception_2000-01-31.xml; the name is kept in
        // curFileName as a side effect.
        setCurFileName("exception_" + dateFormat.format(nowTime) + ".xml");

        //check if the file is in the directory
        String fileName = init(getCurFileName());
        writeIn(fileName,operateException);


    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Appends the exception to the XML file, starting a new document
   * when the file cannot be parsed.
   * @param fileName String
   * @param operateException OperateException
   */
  private void writeIn(String fileName, OperateException operateException) {
      Document document = new Document();
      Element root = null;
      boolean bFullExit = false;
      // A new, empty file fails to parse, which is how the first entry of the day starts a fresh
      // document.
      try {
        SAXBuilder saxBuilder = new SAXBuilder(false);
        document = saxBuilder.build(fileName);
      } catch (Exception e) {
        bFullExit = true;
      }
      // On a parse failure the whole earlier content is replaced by a new Exceptions root, so a
      // corrupt file loses its previous entries.
      if ( (document == null) || (bFullExit == true)) {
        root = new Element("Exceptions");
        document.setRootElement(root);
      }
      else {
        root = document.getRootElement();
      }
      Element expEle = new Element("Exception");
      expEle.addContent(new Element("ExceptionID").setText(operateException.getExceptionID()))
                 .addContent(new Element("ExceptionDate").setText(operateException.getCauseDate()))
                 .addContent(new Element("ExceptionExplain").setText(operateException.toString()))
                 .addContent(new Element("ExceptionStack").setText(operateException.getErrorInfo()));


      root.addContent(expEle);
      FileOutputStream fos = null;
      try{
        XMLOutputter out = new XMLOutputter();
        // The whole document is rewritten on every call, so the cost grows with the number of
        // entries that day.
        fos = new FileOutputStream(fileName);
        out.output(document, fos);
      }
      catch(IOException e)
      {
        e.printStackTrace();
      }
      finally
      {
        if (fos != null) {
          try {
            fos.close();
          }
          catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
  }

  /**
   * Initial the file.
   * if the file does not exit, create the new file.
   * @throws Exception
   */
  private String init(String fileName) throws Exception {
    // An empty path resolves to the process working directory.
    File file = new File("");
    //get the path
    String filePath = file.getAbsolutePath();
    //the directory of the file
    String dirPath = filePath + java.io.File.separator + "exception";

    file = new File(dirPath);
    if (file.exists() == false) {
      file.mkdirs();
    }

    //get the full path including the directory of the file and the file name
    String realPath = dirPath + File.separator + fileName;

    // This tests the directory, not the file, so after mkdirs succeeds the file is not created
    // here; writeIn creates it when it writes.
    if (file.exists() == true) {
      return realPath;
    }
    else if (file.exists() == false) {
      createNewFile(realPath);
      return realPath;
      }
    return realPath;
  }

  /**
   * Writes one sample entry to the current day's file.
   */
  public static void main(String[] args) throws Exception{
    ExceptionManagement server = ExceptionManagement.getInstance();

    OperateException ex = new OperateException();
    ex.setExceptionID("DBException_0001");
    ex.setCauseDate(new Date(System.currentTimeMillis()));
   ex.setMsg(Thread.currentThread().toString());
    server.saveToExpXML( ex);

  }

}
