package com.garridex.calnero.monitor.organizationmodeling;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiUpdate;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

/**
 * The object keeps state for one request in instance fields, so initilized must run before
 * parsing, and one instance must not serve two uploads at the same time.
 */
public class PhotoLoad extends HttpServlet {
	private String fileName = new String();
	private int maxSize;
	private String fileData; //上传文件的完整数据
	private DataInputStream fileStream; //上传文件的二进制数据流
	private int contentLeng;
	private String contentType = "";
	private String theULData = "";
	private String [] checkArray = {"name=\"",//0
			 					  "\"; filename=\"",//1
					              "\"\r\n",//2
					              "Content-Type: ",//3
				                  "\r\n\r\n"};//4

	/** initilized the basic information
	 */
	public void initilized(DataInputStream fileData,int contentLength,String contentType,HttpServletResponse response)
	{
		ReadConfigInfo pFile = new ReadConfigInfo();	
		this.fileStream = fileData;
		this.contentLeng = contentLength;
		this.contentType = contentType;
		// The whole body is read into memory here, before maxSize is loaded, so the size limit
		// cannot cap the read.
		this.theULData = this.getContentData();
		maxSize = Integer.parseInt(pFile.readUpLoadFileSize(response));
	}
	

	/**
	 * get content information
	 */
	public String getContentData(){
		int i=0;
		String tempContent = null;
		ByteArrayOutputStream tempDataStream = new ByteArrayOutputStream();
		try{
			while(true){
				byte theByte = this.fileStream.readByte();
				// The check runs after a byte has been read, so a body with more than contentLeng
				// bytes is dropped: the IOException is printed and null is returned.
				if(i >= contentLeng){
					throw new IOException("request body exceeds Content-Length");
				}
				tempDataStream.write(theByte);
				i++;
			}
		}catch(EOFException ee){
			try{
				this.fileStream.close();
				// ISO8859_1 maps each byte to exactly one char, so the binary file data survives
				// the round trip back to bytes in load.
				tempContent = new String(tempDataStream.toByteArray(),"ISO8859_1");
			}catch(Exception e){
			  System.out.println(e.getMessage());
			}
		}catch(Exception e){
		  System.out.println(e.getMessage());
		}
		return tempContent;
	}
	
	/**
	 * get file infomation.
	 */
	public String parseContent(String contentData)
	{
		String tempData = contentData;
        int indexMark = 0;
        String startFileFlag = null;
        String endFileFlag = null;
        if (tempData == null)
          {
            return null;
          }
        //get the indentify sign of file data segment.
        indexMark = this.contentType.indexOf("boundary=");
        indexMark += "boundary=".length();
        // The boundary is taken as everything after boundary= up to the end of the header, so any
        // parameter that follows it in the content type would become part of the marker.
        startFileFlag = "--"+this.contentType.substring(indexMark);
        endFileFlag = startFileFlag + "--";

        /**
         * find the start sign of content information, if success then get the all data
         * of content information from right side.
        */
        indexMark = tempData.indexOf(startFileFlag);
        if ( indexMark < 0 ) //find the end sign of content information
        {
            indexMark = tempData.indexOf(endFileFlag);
            if ( indexMark < 0 )
            {
                return null;
            }
            // get all data of left side is removed
            tempData = tempData.substring(indexMark);
        }
        else
        {
            indexMark += startFileFlag.length();
            tempData = tempData.substring(indexMark);
        }
        /**
          * finding the end sign of content information, if the sign is success
          * then get the all data of content information from left side.
        */
        int indexMark1 = tempData.indexOf(startFileFlag);
        if ( indexMark1 < 0 )
        {
           indexMark1 = tempData.indexOf(endFileFlag);
           if ( indexMark1 < 0 )
           {
              return null;  //no end sign
            }
            // get all data of right side is removed
            tempData = tempData.substring(0, indexMark1);
        }
        else
        {
            indexMark += startFileFlag.length();
            tempData = tempData.substring(0, indexMark1);
        }
	return tempData;
    }
	
	/**
	 * get other information of content information except file
	 */
	public String getResidualData(String contentData)
	{
	    String tempData = contentData;
        int indexMark = 0;
        String startFileFlag = null;
        String endFileFlag = null;
        if (tempData == null)
        {
          return null;
        }
        //get the indentify sign of file data segment.
        indexMark = this.contentType.indexOf("boundary=");
        indexMark += "boundary=".length();
        startFileFlag = "--"+this.contentType.substring(indexMark);
 		endFileFlag = startFileFlag + "--";

        /**
         * find the start sign of content information, if success then get the all data
         * of content information from right side.
        */
        indexMark = tempData.indexOf(startFileFlag);
        if ( indexMark < 0 ) //find the end sign of content information
        {
            indexMark = tempData.indexOf(endFileFlag);
            if ( indexMark < 0 || indexMark == 0)
            {
                return null;
            }
        }
        else
        {
			indexMark += startFileFlag.length();
            tempData = tempData.substring(indexMark);
        }
        /**
         * finding the end sign of content information, if the sign is success
         * then get the all data of content information from left side.
        */
        indexMark = tempData.indexOf(startFileFlag);
        if ( indexMark < 0 )
        {
            indexMark = tempData.indexOf(endFileFlag);
            if ( indexMark < 0 || indexMark == 0)
            {
                return null;  //no end sign
            }
        }
        else
        {
			tempData = tempData.substring(indexMark);
        }
		    return tempData;
		}
	
	
	/**
	 * check the parsed content information if there is file data in it.
	 */
	public boolean checkParseData(String theParseData)
	{
	    String tempParseData = theParseData;
		boolean checkFlag = false; //set the no file sign
		int [] position = new int [this.checkArray.length];
		//get all data included the indentify and file name
		for(int i = 0;i<this.checkArray.length;i++){
			  position[i] = tempParseData.indexOf(this.checkArray[i]);
		}
		/*
		 * file the file data required port, if found return true, otherwise return false.
		 * this condition should modify with upload file requirement.
		*/
		if(position[1]>0 && position[1]<position[2]){
		  checkFlag = true;
		}
		return checkFlag;
	}
	
	/**
	 * get the data of upload file
	 */
	public String getFileData()
	{
	  String tempFileData = this.theULData;
	  String theFileData = null;

	  /**
	   * get every single information of request after parsing whole request data,
	   * judge each segment information is file or not, if so get file to buffer.
	   * here, you can modifiy content as you need.
	  */
	  String partFileData = parseContent(tempFileData);
	  while(partFileData != null){
		  if(checkParseData(partFileData) == true){
			// File bytes start after the blank line that ends the part headers; a later file part
			// replaces an earlier one, so the last file wins.
			int mark = partFileData.indexOf(this.checkArray[4]);
		    theFileData = partFileData.substring(mark+this.checkArray[4].length(),partFileData.length()-2); // the closing CRLF belongs to the next boundary
		   }
		 tempFileData = getResidualData(tempFileData);
		 partFileData = parseContent(tempFileData);
	  }
	return theFileData;
	}
	
	
	/**
	 * appending "\" to file name,if needing.
	 */
	public String appendPathSign(String curName){
	  int index = curName.indexOf("\\");
	  String proName = "";
	  String finalName = "";
	  // handling "\" of whole file name at first
	  String resverName = curName;
	  while (index != -1) {
			proName = resverName.substring(0, index+1);
			resverName = resverName.substring(index + 1);
			finalName += (proName + "\\");
			index = resverName.indexOf('\\');
	  }
	  finalName += resverName;
	  return finalName;
	} 
	
	/**
	　check the validaty of the upload file.
	　if the file is not existed then return 2, 
	　if the file is too large then return 1, otherwise return 0.
	　in order to simple, here didn't check the file type, just check the
	　existent and its size.
	*/
	public int checkFileSize() throws NullPointerException{
        try{
                // A null from getFileData throws NullPointerException here too, so a missing body
                // and an empty file both give 2; the file data is parsed again on every call.
                if(getFileData().trim().length() == 0){
                throw new NullPointerException();
                }else if(getFileData().length() > maxSize){
                    return 1;
                }else{
                    return 0;
                }
           }catch( NullPointerException n){
           return 2;
           }
    }
	/**
	 * 
	 * @param sc user id
	 * @param response
	 * @return upload result message
	 */
	public String load(String sc,HttpServletResponse response){
		 
	      String info = "";		      
	      //save the file to table row of the specif row of table.
	      String tableName = "T_USERTABLE";
	      // userId is parsed as a number before it goes into the condition, and a non-numeric
	      // value throws before any checks run.
	      String conditionString  = "USERID=" + Integer.parseInt(sc) + "";
	      String setString = "PHOTO=?";
	      String gname =  "1.gif";
	      int flag = 1;
	      /*the information will be return to client,it has several status: 
	       * 0-- the upload is success.
	       * 1-- uploaded file is too big。
	       * 2；--file nojt exist.
	       */
	      ReadConfigInfo pFile = new ReadConfigInfo();
	      RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
	      RmiUpdate update = null;
	      int checkFlag = checkFileSize();
	      switch(checkFlag){
	         case 0: 
	        	 try
	             {
		            String theupLoadFile = getFileData();
		            // Encoding with ISO8859_1 gives back the exact bytes that were read.
		            byte[] theSaveArray = theupLoadFile.getBytes("ISO8859_1");
		            update = new RmiUpdate(conn, tableName, theSaveArray, gname, flag);
					boolean upflag = update.exeBatchUpdate(conditionString, setString);
		            if(upflag)
		            {
						info = I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.91");//insert succeeded!
		            }
		            else {
						info ="上传失败";
						String errormsg = update.getErrormsg();
						// The error text goes into the query string without URL encoding.
						response.sendRedirect("error.jsp?error="+errormsg);			
		            }
		         }
		         catch(Exception e)
		         {
		        	String errormsg = e.getMessage();
	                try {
		    	       response.sendRedirect("error.jsp?error="+errormsg);
				    }catch (Exception ee)
				     {
					   ee.printStackTrace();		   
				     }
		         }
		         break;
	          case 1:
	               info = "上传文件太大！";
	               break;
	          case 2:
	               info = "本地文件不存在！";
	               break;		         
	        }
			return info;
	}
	

}
