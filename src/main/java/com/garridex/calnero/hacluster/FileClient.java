/*
 * Pulls a zip of shared files from the primary node over TCP and unpacks it into the working
 * directory, acting only when this node is not the primary. start checks the node's role and the
 * cluster state, copies the socket stream into a temporary zip until the server closes the
 * connection, then passes that file to testReadZip, which writes each entry under "./" after
 * isWithinDirectory and getRealFileName place it. setIp and setPort must be called before start,
 * and the cluster object given to the constructor supplies the state.
 */
package com.garridex.calnero.hacluster;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.log4j.Category;

public class FileClient {
	private String ip;
    private int port;
	
    private HACluster ha = null;
	
	private static Category Logger = Category.getInstance(FileClient.class.getName());
	
	public FileClient(HACluster h){
		this.ha = h;
	}
	
	public void start(){
		boolean isPrimary = false;
		try {
			// If the role lookup throws, isPrimary stays false and this node goes on as a backup.
			isPrimary = HACluster.isPrimaryNode();
		} catch (HAClusterMBeanException e) {
			e.printStackTrace();
		}
		try {
		    try {
		    	Thread.sleep(2000);
		    } catch (InterruptedException e1) {
		    	e1.printStackTrace();
		    }
		    if(!isPrimary){
                // Only the "aliving" state lets a transfer start; any other state returns without
                // connecting.
                if(!this.ha.getClusterState().equals(HAConstant.STATE_SIGNAL_ALIVING)){
                    return;
                }
				String ServerIp = getIp();
			    Socket socket = new Socket(ServerIp,getPort());
			    File myTempFile = new File("./modelfilefalse.zip");
			    OutputStream fos;
			    BufferedOutputStream bufferedOutput;
			    fos = new FileOutputStream(myTempFile);
			    bufferedOutput = new BufferedOutputStream(fos);
			    BufferedInputStream bufferedInput =
			        new BufferedInputStream(socket.getInputStream());           
			    byte buffer[] = new byte[1];
			    // The loop ends only at end of stream, which comes when the server closes its
			    // socket after sending the whole zip.
			    while ( (bufferedInput.read(buffer)) != (-1) ){
			        bufferedOutput.write(buffer);
			    }
			    // Flushing and closing before extraction matters because ZipFile reads the central
			    // directory at the end of the file, so a partly written zip would fail to open.
			    bufferedOutput.flush();
			    bufferedOutput.close();
			    bufferedInput.close();
			    try {
			    	testReadZip(myTempFile);
			    	// The temporary zip is deleted only after extraction returns normally; an
			    	// exception leaves it on disk.
			    	if(myTempFile.exists())
			    		myTempFile.delete();
			    } catch (Exception e) {
			    	e.printStackTrace();
			    }
			    socket.close();
		    }
		} catch (IOException ex) {
			// Connect, read and write failures all end here with only a warning logged.
			Logger.warn("connection failure");
		}    
	}
	
	/**
	 * Read Zip
	 * 
	 * @param f the zip file to extract into the current directory
	 * @throws Exception
	 */
	public synchronized void testReadZip(File f) throws Exception{   
	    String parentDirectoryName = "./";
	    ZipFile zfile=null;  
	    byte[] buf = new byte[1024*10];  
	    
	    try {
	    	zfile = new ZipFile(f);
	    } catch (ZipException ze1) {
	    	// A file that is not a valid zip is logged and skipped rather than thrown to the
	    	// caller.
	    	Logger.warn(ze1.getMessage()+" cause Exception");
	        return;
	    }
	    
	    Enumeration zList=zfile.entries();  
	    ZipEntry ze=null;  
	    
	    while(zList.hasMoreElements()){  
	      ze=(ZipEntry)zList.nextElement();
	      // Directory entries write nothing; their folders are created by getRealFileName when a
	      // file inside them is written.
	      if(ze.isDirectory()){  
	      } else if(!isWithinDirectory(parentDirectoryName, ze.getName())){
	        Logger.warn("zip entry outside target directory skipped: "+ze.getName());
	      } else {  
	        OutputStream os=new BufferedOutputStream(new FileOutputStream(getRealFileName(parentDirectoryName, ze.getName())));   
	        InputStream is=new BufferedInputStream(zfile.getInputStream(ze));           
	        int readLen=0;         
	        while ((readLen=is.read(buf, 0, 1024))!=-1) {     
	         os.write(buf, 0, readLen);     
	        }        
	        is.close();
	        os.close();     
	      }     
	    }   
	    zfile.close();     
	}
	
	/**
	 * create File
	 * 
	 * @param directory
	 * @param subFile
	 * @return the target file, with its parent directories created
	 */
	private boolean isWithinDirectory(String directory, String subFile) throws IOException{
	    // Canonical paths resolve "..", "." and symbolic links, so "a/../../b" under "./" resolves
	    // outside it and fails the prefix test.
	    String base = new File(directory).getCanonicalPath();
	    String target = new File(directory, subFile).getCanonicalPath();
	    // Appending a separator to the base keeps a sibling such as "/work2" from matching the
	    // base "/work".
	    return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	
	private File getRealFileName(String directory, String subFile){
	    File ret = null;  
	      
	    // Splits on "/" as zip entry names use it: for "modelfile/a/b.txt" it creates
	    // ./modelfile/a if absent and returns ./modelfile/a/b.txt, while a name with no "/" gives
	    // a file directly in the directory.
	    String[] dirs = subFile.split("/"); 
	    ret = new File(directory);  
	    if(dirs.length>1){
	      for (int i = 0; i < dirs.length-1; i++) {   
	        ret = new File(ret, dirs[i]);   
	      }
	    }
	    
	    if(!ret.exists()){
	      ret.mkdirs();   
	    }
	    ret = new File(ret, dirs[dirs.length-1]);    
	    return ret;	    
	}
	
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
