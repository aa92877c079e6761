/*
 * Sends a form-encoded POST to one servlet URL and reads back its reply line by line, where each
 * reply line is base64 text. postData builds the body from a map, turning String values into
 * gb2312 bytes before base64-encoding them, and opens the reader. readLine, readAll and readBytes
 * then decode lines from that reader, and close ends it. The connected flag ties them together, so
 * a read before postData throws IOException.
 */
package com.garridex.calnero.wfclient.formtool.connect;

import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Connects to Servlet on server.
 * HttpConnection will be established after POST, and reading the
 * data returned by a servlet.
 */

public class ServletConnection {
    URL url;
    boolean connected;
    HttpURLConnection HttpConnection;
    BufferedReader reader;

    //for coding string.
  BASE64Encoder encoder;
  BASE64Decoder decoder;



/**
 * New a URL for post the commands
 */
public ServletConnection(String serverURL) throws MalformedURLException {
   url=null;
   encoder=new BASE64Encoder();
   decoder=new BASE64Decoder();
   HttpConnection=null;
   url=new URL(serverURL);
   connected=false;
}
/**
 * Each entry becomes name=value, and entries are joined by '&' with none after the last. For keys
 * a and b the body reads a=X&b=Y, where X and Y are the URL-encoded base64 of the values. An empty
 * map sends an empty body.
 */
public void postData(HashMap params) throws IOException{
  HttpURLConnection HttpConnection=(HttpURLConnection)url.openConnection();
  HttpConnection.setRequestMethod("POST");
  HttpConnection.setUseCaches(false);
  HttpConnection.setAllowUserInteraction(true);
  HttpConnection.setDoOutput(true);

  PrintWriter writer=new PrintWriter(HttpConnection.getOutputStream());
  String sep="&"; String aName=""; String aValue="";
  int i=0;
  for(Iterator iter=params.keySet().iterator();iter.hasNext();){
    aName=(String)iter.next();
    if(params.get(aName) instanceof String)
      aValue=encoder.encodeBuffer(((String)params.get(aName)).getBytes("gb2312"));
    else
      if(params.get(aName) instanceof byte[])
        aValue=encoder.encodeBuffer((byte[])params.get(aName));
    // URL-encoded, since the servlet container decodes the body and would read base64's '+' as a space.
    writer.print(aName+"="+java.net.URLEncoder.encode(aValue,"ISO-8859-1"));
    i++;
   if(i>=params.size()) sep="";
    writer.print(sep);
  }
    writer.flush();
  HttpConnection.connect();
  connected=true;
  // getInputStream sends the request and waits for the reply. The reader it feeds is shared by
  // every read method, so each call takes the next unread line.
  reader=new BufferedReader(new InputStreamReader(HttpConnection.getInputStream()));
}

public String readLine() throws IOException{
  if(!connected) throw new IOException("Connection not established.");
  String s=reader.readLine();
  if(s==null) throw new IOException("Nothing return.");
  byte[] b=decoder.decodeBuffer(s);
  return new String(b,"gb2312");
}
public String readAll() throws IOException{
  if(!connected) throw new IOException("Connection not established.");
    String result="", s=reader.readLine();
    if(s==null) throw new IOException("Nothing return.");
  byte[] b;
  while(s!=null){
    b=decoder.decodeBuffer(s);
    // Every decoded line gets a trailing newline, the last one included.
    result+=new String(b,"gb2312")+"\n";
    s=reader.readLine();
  }
  return result;
}

public byte[] readBytes() throws IOException{
  if(!connected) throw new IOException("Connection not established.");
  String s=reader.readLine();
  if(s==null) throw new IOException("Nothing return.");
  return decoder.decodeBuffer(s);
}

public void close() throws IOException{
  reader.close();
  connected=false;
}

}
