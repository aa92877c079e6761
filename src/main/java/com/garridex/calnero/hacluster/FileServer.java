/*
 * Serves a freshly built zip of local files to a backup node each time one connects while this
 * node is the primary. As a thread, run calls sendData, which listens on the configured port and
 * on each pass waits the copy interval from the cluster's process monitor, checks the node's role
 * and the cluster state, accepts one connection within two seconds, then streams the zip made by
 * getSendDate and deletes it. getSendDate gathers files with getSubFiles and names each entry with
 * getAbsFileName. setPort must be called before the thread starts, and setting bShut ends the
 * loop.
 */
package com.garridex.calnero.hacluster;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Category;

public class FileServer extends Thread { 
    private static Category Logger = Category.getInstance(FileServer.class.getName());	
	
	//tcp port
    private int port;
    
    private ServerSocket serverSocket = null;
    
    private HACluster ha = null;
    
    /**
     * Checked before each pass and again after each connection is closed; once true, the loop
     * exits and the listening socket is closed.
     */
    public boolean bShut = false;

    /**
     * default constructor
     */
    public FileServer(){}
    
    public FileServer(HACluster h){
    	this.ha = h;
    }
    
    /**
     * start
     */
    public void run(){
    	// Any exception from sendData is printed here and the thread then ends.
    	try{
    		this.sendData();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

	/**
	 * Send data
	 * 
	 * @throws Exception
	 */
	public synchronized void sendData() throws Exception{
		ServerSocket ss = null;
		Socket s = null;
		try {
			ss = new ServerSocket(this.getPort());
			// The two-second accept timeout lets the loop recheck the role, the state and bShut
			// instead of blocking on accept indefinitely.
			ss.setSoTimeout(2000);
		} catch (BindException be) {
			System.out.println("");
			Logger.warn("Sorry,Socket port has been already used.");
		}
		while(!bShut){
			// Each pass sleeps the copy interval first, so transfers are spaced by at least that
			// interval plus any accept wait.
			Thread.sleep(this.ha.getProcessMonitor().getCopyInterval());
			s = null;
			try{
				Thread.sleep(2);
	        }catch(InterruptedException e){
	        	e.printStackTrace();
	        }
			boolean isPrimary = false;
			try {
				// If the role lookup throws, isPrimary stays false and the pass does no transfer.
				isPrimary = HACluster.isPrimaryNode();
			} catch (HAClusterMBeanException e) {
				e.printStackTrace();
			}
			if(isPrimary){
                // s is still null here, so skipping the close below leaves no socket open.
                if(!this.ha.getClusterState().equals(HAConstant.STATE_SIGNAL_ALIVING)){
                    continue;
                }
				try {
					s = ss.accept();
				} catch (SocketTimeoutException ste) {
					Logger.warn("FileServer connection failure");
					continue;
				}
				// get zip file
				File sendFile = getSendDate();
				OutputStream out = s.getOutputStream();
				BufferedInputStream bufferedInput =
						new BufferedInputStream(new FileInputStream(sendFile));
				// binary data
				BufferedOutputStream bufferedOutput = new BufferedOutputStream(out);
				byte buffer[] = new byte[1];
				try{
					while((bufferedInput.read(buffer)) != (-1) ){
						bufferedOutput.write(buffer);
					}
				}catch(SocketException se){
					// When the peer drops mid-transfer, this continue skips the socket close and
					// delete steps for that pass.
					continue;
				}finally{
					bufferedInput.close();
				}
				// Flushing before the socket is closed is needed because closing the socket does
				// not empty this buffer, so its last bytes would be lost.
				bufferedOutput.flush();
				sendFile.delete();
			}
			if (s != null) {
				// Closing the socket gives the client its end of stream, which ends its read loop.
				s.close();
			}
			if(bShut){
				break;
			}
		}
		if(ss != null){
			ss.close();
		}
	}
	
	/**
	 * create the zip file to send
	 * 
	 * @return new zip file
	 */
	private File getSendDate() throws Exception{
		// Any zip left by an earlier pass is deleted and recreated empty before writing.
		String zipname = "modelfiletrue.zip";
		File zipFile = new File("./"+zipname);
		if(zipFile.exists())
			zipFile.delete();
		if(!zipFile.exists()){
        	zipFile.createNewFile();        	
		}
        ZipOutputStream zos = new ZipOutputStream(
        		new FileOutputStream(zipFile)); 
        ZipEntry ze = null;
        byte[] buf = new byte[1024*10];
        int readLen=0;
        File fileRead = new File("modelfile");
        // Three sources are packed in order: the modelfile tree, the hacluster.xml file and the
        // HA_SHARE_DIR tree.
        List files = getSubFiles(fileRead);   
        for(int i=0; i<files.size();i++){
        	fileRead = (File)files.get(i);  
        	// Passing the file's own path as the stop path means no parent matches it, so the walk
        	// reaches the top of the relative path and "modelfile/a/b.txt" keeps the full name
        	// "modelfile/a/b.txt".
        	ze = new ZipEntry(getAbsFileName(fileRead.getPath(),fileRead)); 
        	ze.setSize(fileRead.length());          
        	ze.setTime(fileRead.lastModified());          
            zos.putNextEntry(ze); 
            InputStream in=new BufferedInputStream(new FileInputStream(fileRead));           
            while ((readLen=in.read(buf, 0, 1024))!=-1) {               
              zos.write(buf, 0, readLen);              
            }            
            in.close();             
            zos.closeEntry();               
        }
        files = getSubFiles(new File("hacluster.xml"));
        for(int i=0; i<files.size();i++){
        	fileRead = (File)files.get(i);  
        	ze = new ZipEntry(getAbsFileName(fileRead.getPath(),fileRead)); 
        	ze.setSize(fileRead.length());          
        	ze.setTime(fileRead.lastModified());          
            zos.putNextEntry(ze); 
            InputStream in=new BufferedInputStream(new FileInputStream(fileRead));           
            while ((readLen=in.read(buf, 0, 1024))!=-1) {               
              zos.write(buf, 0, readLen);              
            }            
            in.close();             
            zos.closeEntry();               
        }
        files = getSubFiles(new File("HA_SHARE_DIR"));
        for(int i=0; i<files.size();i++){
        	fileRead = (File)files.get(i);  
        	ze = new ZipEntry(getAbsFileName(fileRead.getPath(),fileRead)); 
        	ze.setSize(fileRead.length());          
        	ze.setTime(fileRead.lastModified());          
            zos.putNextEntry(ze); 
            InputStream in=new BufferedInputStream(new FileInputStream(fileRead));           
            while ((readLen=in.read(buf, 0, 1024))!=-1) {               
              zos.write(buf, 0, readLen);              
            }            
            in.close();             
            zos.closeEntry();               
        }
        zos.close();
		return zipFile;
	}

	/**
	 * Walks the directory depth first, keeping only regular files.
	 */
	private List getSubFiles(File directory){
        List fileList=new ArrayList();
        File[] files=directory.listFiles();
        if(files!=null){
            for (int i=0;i<files.length;i++){ 
              if(files[i].isFile()){
                fileList.add(files[i]);
              }
              if(files[i].isDirectory()){
                fileList.addAll(getSubFiles(files[i]));
              }
            }
           }else{
        	   // When listFiles returns null, as for a plain file like hacluster.xml or a missing
        	   // path, the argument itself is added.
        	   fileList.add(directory);
           }
        return fileList;
	}  
	
	/**
	 * get compress file name
	 * 
	 * @param parent path at which the name building stops
	 * @param directory the file to name
	 * @return the file name prefixed with its parent directory names, separated by "/"
	 */
	private String getAbsFileName(String parent, File directory){
		// Prefixes parent names one at a time until the stop path or the top of the path is
		// reached: for "modelfile/a/b.txt" with stop path "modelfile" it returns "a/b.txt".
		File sub = directory;
		File parentFile = new File(parent);
	    String name = sub.getName();
	    while (true) {
	        sub = sub.getParentFile();
	        if(sub==null || sub.equals(parentFile)){
	            break;
	        }
	        name=sub.getName()+"/"+name;
	    }
	    return name;	    
	} 	
	
	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public static void main(String[] args) {
	}

	public ServerSocket getServerSocket() {
		return serverSocket;
	}

	public void setServerSocket(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}
}
