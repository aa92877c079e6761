package com.garridex.calnero.distribute.partner;

import java.io.File;
import java.io.FileOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
  * The UploadCertificateCommand class stores a certificate uploaded with a multipart
  * request under the server's root directory and passes the server's form data on
  * to the next jsp page.
  */ 
public class UploadCertificateCommand implements Command {
    
    private HttpServletRequest request;
    private HttpServletResponse response;

    //get the uploaded certificate data from http request
    private String requestData;
    //the root directory of server
    private String rootPath;
    //http content type
    private String contentType;
    
    //next:the page which go to next
    public String next = new String();
    
    /**
     * Constructor
     * @param request HttpServletRequest
     * @param response HttpServletReponse
     * @param requestData String 
     * @param rootPath String the server's root directory
     * @param next String
     */    
    public UploadCertificateCommand(HttpServletRequest request, HttpServletResponse response, String requestData, String rootPath, String next){
        this.request = request;
        this.response = response;
        this.requestData = requestData;
        this.rootPath = rootPath;
        // The target page is supplied by the caller, not fixed in this class.
        this.next = next;
    }
    /**
     * Execute the detail logic of UploadCertificateCommand
     * @return String the jsp page which will be returned to
     * @throws Exception thrown when the file cannot be written
     */    
    public String  execute() throws Exception{
        /* get the boundary in the http request*/
        contentType = request.getContentType();
        // The boundary is everything after the last '=' in the content type: "multipart/form-data;
        // boundary=abc" gives "abc". With no '=', the whole content type is used, and a missing
        // header throws NullPointerException.
        int lastIndex = contentType.lastIndexOf("=");
        String boundary = contentType.substring(lastIndex + 1,contentType.length());
        
        //forward the data to the page where the file will be uploaded
        RemoteServer remoteServer = new RemoteServer();
        remoteServer.setName(MultipartUtil.getParameter("name",requestData));
        remoteServer.setKeyAlias(MultipartUtil.getParameter("alias",requestData));
        remoteServer.setSender(MultipartUtil.getParameter("sender",requestData));
        remoteServer.setProtocol(MultipartUtil.getParameter("protocol",requestData));
        remoteServer.setUrl(MultipartUtil.getParameter("url",requestData));
        String fileId = MultipartUtil.getParameter("fileId",requestData);
        //write the file under root directory, keeping only the plain file name
        File tempFile = new File(rootPath,new File(fileId).getName());
        this.writeToFile(MultipartUtil.readFileData(requestData,boundary),tempFile);
        
        //mark the upload as done and pass the file id on
        request.setAttribute("uploaded",new Integer(1));
        request.setAttribute("fileId",fileId);
        request.setAttribute("server",remoteServer);
        return next;
    }
    
    /**
     * write the data from the http request to file
     *
     * @param data byte[] the data of the file which is uploaded
     * @param file File the File which store the data
     * @exception Exception 
     */
     public void writeToFile(byte[] data,File file) throws Exception {
         // If opening the stream fails, fileOut stays null; the NullPointerException from close is
         // swallowed, and the open failure is what propagates.
         FileOutputStream fileOut = null;
         try{
             fileOut = new FileOutputStream(file);
             fileOut.write(data);
         } finally{
             try{
                 // Errors from close are swallowed, so a write failure is still reported but a
                 // failure while closing is not.
                 fileOut.close();
             }catch(Exception e){}
         }
     }     
    
}
