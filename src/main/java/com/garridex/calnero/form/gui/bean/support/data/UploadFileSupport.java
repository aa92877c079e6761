/*
 * Parses a multipart/form-data request body, held as an ISO-8859-1 string, and writes its uploaded
 * file into a server directory. initilized reads and closes the stream into theULData, and setAll
 * supplies the target name, size limit, directory and overwrite flag; both must run before upLoad
 * or the getters. Each getter walks the parts: parseContent gives the current part,
 * getResidualData gives the rest from the next delimiter, and checkParseData tells file parts from
 * plain fields. upLoad checks the size through checkFileSize, keeps the target path inside the
 * directory and returns a status string.
 */
package com.garridex.calnero.form.gui.bean.support.data;

import I18N.I18NTools;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

public class UploadFileSupport extends HttpServlet {
  private HttpServletResponse   response;
  // 以下为上传表单成员变量
  private String                fileName      = new String();
  /**
   * Limit compared against the file's char count, which equals its byte count here.
   */
  private int                   maxSize;
  private boolean               overwrite     = true;
  /**
   * Whole request body with one char per byte; every getter rescans it from the start, and upLoad
   * encodes the file back with the same charset so its bytes come through unchanged.
   */
  private String                theULData;
  private String                fileData;
  private DataInputStream       fileStream;
  private int                   contentLeng;
  private String                contentType   = "";
  private String                directory     = new String();
  private String                vDetails      = "";
  /**
   * Markers looked up by index: 0 opens the field name, 1 separates the name from the file name, 2
   * closes the disposition line, 3 is the part's content type header, and 4 is the blank line
   * before the part's content.
   */
  private String[] checkArray = {
                                   "name=\"", "\"; filename=\"", "\"\r\n",
                                  "Content-Type: ", "\r\n\r\n" };

  // 初始化上传表单成员变量
  public void initilized(DataInputStream fileData, int contentLength,String contentType) {
    this.fileStream = fileData;
    this.contentLeng = contentLength;
    this.contentType = contentType;
    // The body is read here, so contentLength and contentType must be set before this call; the
    // stream is consumed and closed.
    theULData = getContentData();
  }

  // 初始化上传表单所携带的参数
  public void setAll(String theFileName, String theMaxSize, String theServPath,boolean theWFlag) {
    this.fileName = theFileName;
    // Integer.parseInt throws NumberFormatException for a non-numeric limit.
    this.maxSize = Integer.parseInt(theMaxSize);
    this.directory = theServPath;
    this.overwrite = theWFlag;
  }

  // 得到客户以POST方式发来的流数据
  public String getContentData() {
    int i = 0;
    String tempContent = null;
    byte[] tempDataArray = new byte[contentLeng];
    try {
      try {
        // The loop ends only when readByte throws EOFException at the end of the stream.
        while (true) {                                         
           byte theByte = fileStream.readByte();                   
           tempDataArray[i] = theByte;
           i++;
        }
      } catch (EOFException e) {
          fileStream.close();
          // ISO-8859-1 maps each byte to exactly one char, so string offsets equal byte offsets.
          tempContent = new String(tempDataArray, "ISO8859_1"); // 在当前ISO编码下,把字节数组转换到字符串
      }
      } 
    catch (Exception e) {
        System.out.println(e.getMessage());
    }
    return tempContent;
  }

  // 通过上传的边界分割上传的表单
  public String parseContent(String contentData) {
    String tempData = contentData;
    int indexMark = 0;
    String startFileFlag = null;
    String endFileFlag = null;
    if (tempData == null) {
      return null;
    }
     // 得到边界标志
     indexMark  = contentType.indexOf("boundary=");  
     indexMark += "boundary=".length();  
     // For boundary AB the start flag is "--AB" and the closing flag is "--AB--".
     startFileFlag = "--" + contentType.substring(indexMark);
     endFileFlag = startFileFlag + "--";

     // 从头至尾开始分割字符串
     indexMark = tempData.indexOf(startFileFlag);
     // The closing flag begins with the start flag, so when the start flag is absent the closing
     // one is too, and null is returned.
     if (indexMark < 0) {
         indexMark = tempData.indexOf(endFileFlag);
         if (indexMark < 0) {
             return null;
                   }
          tempData = tempData.substring(indexMark);
         }
     else {
             // Example body "--AB\r\nX\r\n--AB--": skipping the first delimiter leaves
             // "\r\nX\r\n--AB--".
             indexMark += startFileFlag.length();
              tempData = tempData.substring(indexMark);
          }

     // 如果遇到结束标志,就截取字符串
     int indexMark1 =  tempData.indexOf(startFileFlag);
     if (indexMark1 < 0) {
             indexMark1 = tempData.indexOf(endFileFlag);
             if (indexMark1 < 0) {
                       return null;
                }
              tempData = tempData.substring(0, indexMark1);
       }

     else {
           indexMark += startFileFlag.length();
           tempData = tempData.substring(0, indexMark1);
       }
     return tempData;
 }
   // 得到去除一段表单数据后剩余的字符串
  public String getResidualData(String contentData) {
    String tempData = contentData;
    int indexMark = 0;
    String startFileFlag = null;
    String endFileFlag = null;
    if (tempData == null) {
      return null;
    }
    // 得到边界标志
    indexMark = contentType.indexOf("boundary=");
    indexMark += "boundary=".length();
    startFileFlag = "--" + contentType.substring(indexMark);
    endFileFlag = startFileFlag + "--";

    // 从开始标志处去除该段数据
    indexMark = tempData.indexOf(startFileFlag);
    if (indexMark < 0) {
      indexMark = tempData.indexOf(endFileFlag);
      if (indexMark < 0 || indexMark == 0) {
        return null;
      }
    } 
    else {
      indexMark += startFileFlag.length();
      tempData = tempData.substring(indexMark);
    }

    // 从结束标志处去除该段数据
    indexMark = tempData.indexOf(startFileFlag);
    if (indexMark < 0) {
      indexMark = tempData.indexOf(endFileFlag);
      if (indexMark < 0 || indexMark == 0) {
        return null;
      }
    } 
    else {
      tempData = tempData.substring(indexMark);
    }
    return tempData;
  }
 // 验证数据段的特征,到底是表单域，还是文件域
 public boolean checkParseData(String theParseData) {
   String tempParseData = theParseData;
   boolean checkFlag = false;
   int position[] = new int[this.checkArray.length];
   for(int i=0;i < this.checkArray.length;i++){
     position[i] = tempParseData.indexOf(this.checkArray[i]);
   }
   // A part is a file part only when "; filename=" appears after index 0 and before the first
   // quote-CRLF, as in name="f"; filename="a.txt". A plain field has no filename marker, so
   // position[1] is -1.
   if(position[1] <= 0 || position[1] >= position[2]){
     checkFlag = false;
   }
   else{
     checkFlag = true;
   }
   return checkFlag;
 }
 // 分析表单域，得到所携带的值
 public String getFormData(String formName) {
   String tempFormData = theULData;
   String partFormData = null;
   String name = null;
   String value = null;
   int mark = 0;
   int mark1 = 0;
   partFormData = parseContent(tempFormData);
   while(partFormData != null){
      if(checkParseData(partFormData) == false){
        mark = partFormData.indexOf(this.checkArray[0]);
        mark1 = partFormData.indexOf(this.checkArray[2]);
        // The field name sits between name=" and the first quote-CRLF.
        name = partFormData.substring(mark + this.checkArray[0].length(),mark1);
        if(name.equals(formName)){
          int mark2 = partFormData.indexOf(this.checkArray[4]);
          // The value runs from after the blank line to the end of the part. Trimming drops the
          // CRLF before the next delimiter, and also any leading or trailing spaces of the value
          // itself.
          value = partFormData.substring(mark2 + this.checkArray[4].length(),partFormData.length());
          if(value != null){
           value = value.trim();
         }
           // The first field with a matching name wins; value stays null if no field matches.
           return value;
        }
      }
      tempFormData = getResidualData(tempFormData);
      partFormData = parseContent(tempFormData);
    }
   return value;
 }

// 分析文件域，得到所携带的文件名
public String getFileNameData() {
   String tempFormData = theULData;
   String partFormData = null;
   String name = null;
   String value = null;
   int mark = 0;
   int mark1 = 0;
   partFormData = parseContent(tempFormData);
   while (partFormData != null) {
    if (checkParseData(partFormData) == true) {
        mark = partFormData.indexOf(this.checkArray[1]);
        mark1 = partFormData.indexOf(this.checkArray[2]);
        value = partFormData.substring(mark + this.checkArray[1].length(),mark1);
        value = value.trim();
          try {
          // The name was decoded as ISO-8859-1. Turning it back into those bytes and decoding them
          // with the platform default charset recovers a name sent in that charset, such as UTF-8.
          value = new String(value.getBytes("ISO8859_1"));
        }
        catch (Exception ex) {
          ex.getMessage();
        }
        int index = value.lastIndexOf('\\');
        if (index != -1) {
          value = value.substring(index + 1, value.length());
        }
         // Only the first file part is used.
         break;
    }
       tempFormData = this.getResidualData(tempFormData);
        partFormData = this.parseContent(tempFormData);
     }
   return value;
  }

// 分析文件域，得到所携带的内容
public String getFileData() {
  String tempFileData = theULData;
  String theFileData = null;
  String partFileData = parseContent(tempFileData);
  // There is no break, so with several file parts the content of the last one is returned; it is
  // null when there is none.
  while (partFileData != null) {
    if (checkParseData(partFileData) == true) {
       int mark = partFileData.indexOf(this.checkArray[4]);
       theFileData = partFileData.substring(mark + this.checkArray[4].length(),partFileData.length() - 2); // the CRLF before the boundary is not the file's
    }
      tempFileData = this.getResidualData(tempFileData);
      partFileData = this.parseContent(tempFileData);
  }
    return theFileData;
  }

public int checkFileSize() throws NullPointerException {                // 验证文件的大小和内容是否合法
     try {
         	  // A missing file part makes getFileData return null, so trim throws
         	  // NullPointerException, which is caught as code 2. Content made only of whitespace
         	  // is also code 2.
         	  if(this.getFileData().trim().length() == 0) throw new NullPointerException();
              // getFileData reparses the whole body on each call.
              if (getFileData().length() > maxSize) {                                  // 1表文件过大
                 return 1;
              }
                 return 0;                                                              // 表合法文件
           }
           catch(NullPointerException e) {                                             // 2文件错误
                 return 2;
           }
  }

 public String upLoad() throws SecurityException{                         // 上传文件
  String theupLoadFile = this.getFileData();
  // directory and fileName are joined directly, so directory must end with a separator. fileName
  // comes from setAll, not from the uploaded file's name.
  String upLoadPath = (this.directory + fileName).trim();
  String returnMessage = null;
  int checkFlag = this.checkFileSize();
  switch (checkFlag) {
    case 0:  try {
            File uLPath = new File(this.directory);
            if (!uLPath.exists()) {
               // mkdir creates only the last path level, so the parent directory must already
               // exist.
               if (!uLPath.mkdir()) {
                  throw new SecurityException();                  // 如果文件不存在，建立路径，建立失败，返回异常，返回整数-1
               }
            }

            if (!uLPath.isDirectory()) {                          // 路径不是合法路径，返回异常，返回整数-1
               throw new SecurityException();
            }

            File upLoadFile = new File(upLoadPath);
            String basePath = uLPath.getCanonicalPath();
            // The trailing separator stops a sibling such as /up2/x from matching the base /up.
            if (!basePath.endsWith(File.separator)) {
               basePath = basePath + File.separator;
            }
            // Canonical paths resolve ".." and links, so a fileName like ../x lands outside the
            // base and gives -1.
            if (!upLoadFile.getCanonicalPath().startsWith(basePath)) {   // 文件不在上传路径之下，返回整数-1
               throw new SecurityException();
            }
            // In this case nothing is written.
            if (upLoadFile.exists() && !overwrite) {              // 文件已经存在，并且覆盖标志为false，返回整数4
               returnMessage = "4";
               break;
            }
            
            // Encoding with ISO-8859-1 restores the uploaded bytes exactly.
            byte[] fileByteArray = theupLoadFile.getBytes("ISO8859_1");            // 把上传的文件内容转换为字节数组
            FileOutputStream out = new FileOutputStream(upLoadFile);
            out.write(fileByteArray);
            out.close();
            returnMessage = "0";
         }
         catch (SecurityException e) {                              // 捕获路径异常
           returnMessage = "-1";
          }
         catch (Exception e) {                                       // 捕获与文件变量有关的异常
            // Other failures, such as I/O errors, return the localized message followed by the
            // exception message instead of a numeric code.
            returnMessage = I18NTools.getString("com.garridex.calnero.form.gui.bean.support.data","I18N.6") + e.getMessage();
         }
         break;
   case 1:
           returnMessage = "1";                                // 表文件大于预定值
           break;
   case 2:
            returnMessage = "2";                               // 表文件错
            break;
   }
    return returnMessage;
  }
}
