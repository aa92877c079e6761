/*
 * Holds a file name and FTP user pair, built from a "filename,user" line or from a path with its
 * directory part dropped. toString writes the same comma form that the line constructor reads.
 */
package com.garridex.calnero.form.ftpserver.ftp;

import java.util.StringTokenizer;

public class StatusLine
{


private String mFilename;
private String mFtpuser;
public StatusLine(String line){
StringTokenizer st = new StringTokenizer(line,",");
// Any other token count leaves both fields null.
if(st.countTokens() != 2){
return;
  }
  mFilename = st.nextToken();
  mFtpuser = st.nextToken();

}

public StatusLine( String filename,String ftpuser ){
mFilename = getShortFilename(filename);
mFtpuser = ftpuser;
}

private String getShortFilename( String filename ){
  // For "/pub/a.txt" lastPos is 4 and "a.txt" is kept; with no slash lastPos is -1, so the whole
  // name is returned.
  int lastPos =filename.lastIndexOf("/");
  return filename.substring(lastPos+1);
}

public String getFileName(){
return mFilename;
}

public String getFtpuser(){
  return mFtpuser;
}

public String toString(){
return mFilename + "," + mFtpuser;
}

}
