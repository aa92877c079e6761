/*
 * Parses a raw multipart/form-data request body and writes its file part to a server directory.
 * initilized reads the whole stream into a string decoded as ISO8859-1, so each byte maps to one
 * char. setAll sets the target name, size limit, directory and overwrite flag, and upLoad checks
 * size and path before writing the bytes back out. Parts are walked by pairing parseContent, which
 * cuts out the first part between boundaries, with getResidualData, which drops it. checkParseData
 * tells file parts from plain fields, and initilized must run before any getter, setAll before
 * upLoad.
 */
package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

/********************************************************************************
Object                  : FileUpload
back                    : class for requesting upload file to serve*/
/********************************************************************************/
public class FileUpload extends HttpServlet
{//在上传填写的形式为：file(类型) formfield(要改变的） ;application  advertisement ;identity? note ;summuary。即表单域名称必须和传送过来的表单域相一致。可以读出来根据要求而变？形成比较麻烦。


   private  HttpServletResponse response;
   private String fileName = new String () ;  //上传的相对路径和名称。
   /**
    * Compared with the file data's char count, which equals its byte count under ISO8859-1.
    */
   private int maxSize ;  //最大上传文件大小
   /**
    * When false, an existing target file is kept and I18N.32 is returned.
    */
   private boolean overwrite = true ;   // 重写上传
   /**
    * The whole request body as one string; it is null when reading failed.
    */
   private String  theULData ;   //整个上传保留的串
   private String  fileData  ;   //放置客户提交的文件流
   private DataInputStream fileStream ; //客户提交的文件数据流
   private int     contentLeng  ;  //存放流的长度
   private String    contentType = "";   //存放流的类型
   private String   directory = new String () ; //存放从服务器上哪一个地方存储。
  
   private String    vDetails = "" ;
   /**
    * Header markers: index 0 opens the field name, 1 joins name to filename, 2 closes the quoted
    * value and its line, 3 starts the content type, and 4 is the blank line before the content.
    */
   private String[] checkArray = {"name=\"","\"; filename=\"","\"\r\n","Content-Type: ","\r\n\r\n"}; 
   /*
   分别为： name之后;文件之后;提交的属性名之后;文件的内容类型为;
   */
   public void initilized(DataInputStream fileData,int contentLength,String contentType){
   	fileStream  = fileData ;
   	contentLeng = contentLength ;
   	this.contentType = contentType ;
   	// The body is read once here, and every getter below parses this stored copy.
   	theULData = getContentData () ;    //解析这个文件
   }
   public void setAll(String theFileName,String theMaxSize,String theServPath,boolean theWFlag){
   	fileName     = theFileName ;
   	maxSize      = Integer.parseInt(theMaxSize)	; //必须转化为整数
   	directory    = theServPath ; //路径最后加“\“。
   	overwrite    = theWFlag    ; //同名是否进行覆盖标志的设置
   }	   
   public String  getContentData () {   //保留所有的数据
   	    int i = 0 ;
   	    String tempContent = null ;   //临时存放全部的内容
   	    // The buffer holds exactly contentLength bytes; more input throws
   	    // ArrayIndexOutOfBoundsException, which the outer catch prints, and the method returns
   	    // null.
   	    byte [] tempDataArray = new byte [contentLeng]; //临时放置所有的串
   	    try{
   	    	try{
   	    	  while(true) {
   	    	    	byte theByte ;
   	    	    	// The loop ends only when readByte throws EOFException at the end of the
   	    	    	// stream.
   	    	    	theByte = fileStream.readByte() ;
   	    	    	tempDataArray [i] = theByte ;
   	    	    	i ++ ;  
   	    	  }//while
   	    	}catch(EOFException e){
   	    	 fileStream.close() ;
   	    	 // ISO8859-1 maps each byte to one char, so upLoad can turn the string back into the
   	    	 // same bytes.
   	    	 tempContent = new String(tempDataArray,"ISO8859-1") ;   
   	    	}
   	    }catch(Exception e){
   	    	System.out.println(e.getMessage());
   	    }
		return tempContent  ;
	}
  public String parseContent (String contentData){   //取出第一个分隔符之后的一段数据
   	    String tempData = contentData ;
   	    int indexMark     = 0 ;
		String startFileFlag = null ;
		String endFileFlag = null ;
		if(tempData==null) return null ;

		// For "multipart/form-data; boundary=XY", the start marker is "--XY" and the end marker
		// "--XY--".
		indexMark =contentType.indexOf("boundary=")  ;
        indexMark = indexMark + "boundary=".length() ;
        startFileFlag = "--"+contentType.substring(indexMark) ;
		endFileFlag   = startFileFlag + "--" ;

        // The start marker is a prefix of the end marker, so this search also finds the closing
        // boundary.
        indexMark =  tempData.indexOf(startFileFlag) ;
        if(indexMark<0) { //没有标志开头这部分数据为非法数据。
        	indexMark =  tempData.indexOf(endFileFlag) ;
        	// When no marker remains, null is returned, which ends the part loops in the getters.
        	if(indexMark<0) return null ;//将其转去到非法数据处理。
        	tempData = tempData.substring(indexMark) ;
        }else{
        	indexMark = indexMark+startFileFlag.length() ;
        	tempData  = tempData.substring(indexMark) ;
        }
        // The result is the text between the first marker and the next one; for example,
        // "--XY\r\nA\r\n--XY--" gives "\r\nA\r\n".
        int indexMark1 = tempData.indexOf(startFileFlag) ;
        if(indexMark1<0) { //没有标志开头这部分数据为非法数据。
        	indexMark1 =  tempData.indexOf(endFileFlag) ;
        	if(indexMark1<0) return null ;//将其转去到非法数据处理。
        	tempData = tempData.substring(0, indexMark1) ;
        }else{
        	indexMark = indexMark+startFileFlag.length() ;
        	tempData  = tempData.substring(0, indexMark1) ;
        }      
        return tempData ;           
   }     

   //返回处理后剩余的串数据。
   public String getResidualData (String contentData){
   	 // The result starts at the second marker, so the next parseContent sees the following part.
   	 // Tracing "--XY\r\nA\r\n--XY--" gives "--XY--", from which parseContent then returns null.
   	 String tempData = contentData ;
   	 int indexMark     = 0 ;
	 String startFileFlag = null ;
	 String endFileFlag = null ;
	 if(tempData==null) return null ;

     indexMark =contentType.indexOf("boundary=")  ;
     indexMark = indexMark + "boundary=".length() ;
     startFileFlag = "--"+contentType.substring(indexMark) ;
	 endFileFlag   = startFileFlag + "--" ;

     indexMark =  tempData.indexOf(startFileFlag) ;
     if(indexMark<0) { //没有标志开头这部分数据为非法数据。
       indexMark =  tempData.indexOf(endFileFlag) ;
       if(indexMark<0) return null ;//将其转去到非法数据处理。
       else if (indexMark==0) return null ;
     }else{
       indexMark = indexMark+startFileFlag.length() ;
       tempData  = tempData.substring(indexMark) ;
     }
     
     indexMark =  tempData.indexOf(startFileFlag) ;
     if(indexMark<0) { //没有标志开头这部分数据为非法数据。
       indexMark =  tempData.indexOf(endFileFlag) ;
       if(indexMark<0) return null ;//将其转去到非法数据处理。
       else if (indexMark==0) return null ;
     }else{
       tempData = tempData.substring(indexMark) ;
     }
     return tempData ;            
  }
  //处理一部分数据checkArray[1]的含义。
  public boolean checkParseData (String theParseData){
  	// A part counts as a file part only when the filename marker appears after position 0 and
  	// before the first quote-CRLF; plain fields have no filename marker, so position[1] is -1.
  	String tempParseData = theParseData ;
  	boolean checkFlag = false ;
  	int[] position = new int[checkArray.length] ;
  	for(int i = 0; i<checkArray.length; i++)
  		position[i] = tempParseData.indexOf(checkArray[i]) ;
    if(position[1]>0&&position[1]<position[2]){
       checkFlag = true ; //说明这个是文件数据
  	}
   return checkFlag ; 	
  }
  
public String getFormData (String formName){
   	 String tempFormData = theULData  ;
   	 String partFormData = null ;
   	 String name = null ;
   	 String value = null ;
   	 int mark = 0 ;
   	 int mark1=0 ;
   	 // Walks the parts in order and stops at the first non-file part whose name equals formName;
   	 // null is returned if none matches.
   	 partFormData = parseContent( tempFormData )  ;
   	 while(true){
   	 	if(partFormData ==null)  return value ;
   	 	else {
   	 	if(checkParseData (partFormData)==false){
   	 	mark = partFormData.indexOf(checkArray[0]) ;
   	 	mark1 = partFormData.indexOf(checkArray[2]) ;
   	 	// For a part "Content-Disposition: form-data; name=\"note\"\r\n\r\nhi\r\n", the name is
   	 	// "note" and the value "hi".
   	 	name = partFormData.substring(mark + checkArray[0].length(),mark1) ;
   	 	if(name.equals(formName)){
   	 	  int mark2 = partFormData.indexOf(checkArray[4]) ;
   	 	  value = partFormData.substring(mark2+checkArray[4].length(),partFormData.length()) ;
   	 	  //由于字符串取到倒数第几个字符，不能取到后面的空格，为了，正显示用value = value.trim()，如果不限定长度，取到最后。就去掉这两行。
   	 	  if (value!=null) value = value.trim() ;
   	 	  break ;
   	 	 }
   	 	}
   	 	tempFormData = getResidualData(tempFormData) ;
   	 	partFormData = parseContent( tempFormData )  ;
   	 	}
   	 }
   	 return value  ;
  }
  	//得到文件的相对名称。
  public String getFileNameData (String relativeData){
   	 String tempFormData = theULData  ;
   	 String partFormData = null ;
   	 String name = null ;
   	 String value = null ;
   	 int mark = 0 ;
   	 int mark1=0 ;
   	 // Plain fields are skipped, and the trimmed filename of the first file part is returned, or
   	 // null when there is none.
   	 partFormData = parseContent( tempFormData )  ;
   	 while(true){
   	 	if(partFormData ==null)  return value ;
   	 	else {
   	 	if(checkParseData (partFormData)==false){
   	 		tempFormData = getResidualData(tempFormData) ;
   	 		partFormData = parseContent( tempFormData )  ;
   	 		continue ;
   	 	}else {
   	 	mark = partFormData.indexOf(checkArray[1]) ;
   	 	mark1 = partFormData.indexOf(checkArray[2]) ;
   	 	value = partFormData.substring(mark + checkArray[1].length(),mark1) ;
   	 	value = value.trim();
        break ;
   	 	}
   	 	}
   	 }
   	 return value ;	
  }
   //得到文件的数据部分，有多个文件部分时取最后一个
 public String getFileData(){
   	 // Each file part overwrites theFileData, so the last file part wins.
   	 String tempFileData = theULData  ;
   	 String partFileData = null  ;
   	 String theFileData = null ;
   	 partFileData = parseContent( tempFileData )  ;
   	 while(true){
   	 	if(partFileData ==null)  return theFileData ;
   	 	else {
   	 	if(checkParseData (partFileData)){ //是文件部分数据
   	 	int mark = partFileData.indexOf(checkArray[4]) ;
   	 	// The last two chars, the CRLF before the next boundary, are cut off so the bytes match
   	 	// the sent file.
   	 	theFileData = partFileData.substring(mark+checkArray[4].length(),partFileData.length()-2) ; //末尾的回车换行属于下一个分隔符
   	 	}
   	 	tempFileData = getResidualData(tempFileData) ;
   	 	partFileData = parseContent( tempFileData )  ;
   	  }
   	  
   	 }
  }
 public int  checkFileSize () throws NullPointerException{
   	    //的到文件的数据部分
        try {
        	// Returns 0 within the limit, 1 above maxSize and 2 when the file data is blank. A
        	// missing file part makes getFileData return null, and the resulting
        	// NullPointerException also gives 2. Each getFileData call walks all parts again.
        	if(getFileData().trim().length()==0)
					    throw new NullPointerException();
   	     		if(getFileData().length()>maxSize) return 1 ;
   				else return 0 ;
   				}  
        catch (NullPointerException e){
        return 2 ;
       }
 }
 public String upLoad() throws SecurityException{
    	String theupLoadFile = getFileData() ;
    	// directory must end with a separator; "/up/" plus "a.doc" gives "/up/a.doc", while "/up"
    	// gives "/upa.doc", which the directory check below rejects.
    	String upLoadPath = (directory+fileName).trim();
        String returnMessage =null;
      
      
        int checkFlag = checkFileSize () ;

   		switch(checkFlag){
        	case 0:
        	try{
       		File uLPath = new File(directory) ;
        	//判断这个路径存在不
        	if(!uLPath.exists()){ //建立相应的路径。
        		// mkdir creates only the last level, so a missing parent makes it fail and leads
        		// to the SecurityException message.
        		if(uLPath.mkdir()==false)  //判断是否建立成功
        			throw new SecurityException() ;
        	}
        	if(uLPath.isDirectory()==false)    //判断上传路径是否存在
        			throw new SecurityException();
        	//查询是否同名存在
        	File upLoadFile = new File (upLoadPath);     //上传文件
        	// Compares canonical paths, so a name such as "../x.doc" that resolves outside the
        	// directory is rejected.
        	if(!isInsideDirectory(uLPath, upLoadFile))   //上传文件必须位于上传路径之下
        			throw new SecurityException();
        	if(upLoadFile.exists()&&overwrite==false) 
        		returnMessage = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.32") ;
        	else { 
        		// Encoding with the same charset used for decoding restores the original bytes.
        		byte [] fileByteArray = theupLoadFile.getBytes("ISO8859-1") ;   //得到文件数据的byte数组
        		FileOutputStream out = new  FileOutputStream(upLoadFile) ;
        		out.write(fileByteArray) ;
        		out.close() ;
        		returnMessage = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.33")+"!" ;
        	}
        	}catch(SecurityException e){
        		 // Any failed path check gives I18N.34 followed by three numbered hints.
        		 returnMessage = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.34")+":"+
        		 				 "\n1."+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.35")+
        		 				 "\n2."+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.36")+
        		 				 "\n3."+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.37");
                 
            }catch(Exception e1){
           
            	 // Other failures, such as IOException from canonical paths or writing, give
            	 // I18N.38 plus the exception text.
            	 returnMessage = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.38")+e1.getMessage();
            }
        		   break ;
        	case 1:
        		  returnMessage = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.39");
        		  break ;
        	case 2:
        		  returnMessage = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.40");
        		  break ;
        }
        return returnMessage ;         	
    }  

 private static boolean isInsideDirectory(File base, File target) throws IOException {
    	// The search starts at the target's parent, so the target must lie strictly below base;
    	// for base /up, /up/sub/a.doc goes /up/sub, then /up, and returns true.
    	File dir = base.getCanonicalFile();
    	for (File f = target.getCanonicalFile().getParentFile(); f != null; f = f.getParentFile()) {
    		if (f.equals(dir)) return true;
    	}
    	return false;
    }
      
}
