/*
 * Singleton that appends OperateException records to one XML file per day, kept in an exception
 * directory under the process's working directory. saveToExpXML picks the file name, init builds
 * and prepares the path, and writeIn reparses the file, adds one Exception element and rewrites
 * the whole file. Failures inside these steps are printed rather than thrown to the caller.
 */
package com.garridex.calnero.enactmentservice.exception;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ExceptionManagement {
	
	private static ExceptionManagement instance = new ExceptionManagement();
	
	private ExceptionManagement() {}
	
	public static ExceptionManagement getInstance(){
		return instance;	
	}
	
	/**
	 * Shared between calls; saveToExpXML is synchronized so that setting this name and writing
	 * that file happen together for one thread at a time.
	 */
	private String curFileName = "";
	
	
	public String getCurFileName() {
		return curFileName;
	}

	public void setCurFileName(String curFileName) {
		this.curFileName = curFileName;
	}

	private void createNewFile(String curName){
		File curFile = new File(curName);
		try {
			curFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将异常记录保存到当天的异常XML文件
	 * 
	 * @param operateException
	 *            要记录的异常
	 */
	public synchronized void saveToExpXML(OperateException operateException) {
		try{
			
			Date nowTime = new Date();
			SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
			// The name is exception_ followed by the yyyy-MM-dd date and .xml, so records move to
			// a new file when the local date changes.
			this.setCurFileName(new StringBuffer("exception_").append(timeFormat.format(nowTime)).append(".xml").toString());
			
			String dataFilePath = init(getCurFileName());
			
			this.writeIn(dataFilePath, operateException);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// 追加一条异常记录，文件无法解析时重新建立根节点
	private void writeIn(String file, OperateException operateException){
		// Kept if parsing fails, so the fallback branch below gives this empty document a fresh
		// root.
		Document doc = new Document();
		Element root = null;
		
		
	    boolean errorIsCatch=false;
		try {
			SAXBuilder builder = new SAXBuilder(false);
			// Resolves every external entity to empty input, so a DOCTYPE reference does not cause
			// anything to be fetched while parsing.
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			doc = builder.build(file);
		} catch (Exception ex) {
			// A newly created empty file also fails to parse and ends up here; records already in
			// an unparseable file are replaced when the document is written back.
			errorIsCatch=true;
		}
		
		if (doc == null || errorIsCatch) {
			root = new Element("Exceptions");
			doc.setRootElement(root);
		} else {
			root = doc.getRootElement();
		}
		
		root.addContent(
			new Element("Exception")
				.addContent(new Element("ExceptionID")
					.setText(operateException.getExceptionID()))
				.addContent(new Element("ExceptionDate")
					.setText(operateException.getCauseDate()))
				.addContent(new Element("ExceptionExplain")
					.setText(operateException.toString()))
				.addContent(new Element("ExceptionStack")
					.setText(operateException.getErrorInfo()))
					
		);
		
		try{
			// Writes with no indent, no newlines and GB2312 encoding; the stream overwrites the
			// file with the whole document on each call.
			XMLOutputter outp = new XMLOutputter("", false, "GB2312");
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
            	outp.output(doc, outputStream);
            } finally {
            	outputStream.close();
            }
			
		}
		catch(IOException ex){
			ex.printStackTrace();
		}
	}
	
	private String init(String fileName) throws Exception {

		// An empty path resolves against the current working directory.
		File file = new File("");
		String canonicalPath = file.getAbsolutePath();
		String dataFilePath = new StringBuffer(canonicalPath).append(
				File.separator).append("exception").toString();
		file = new File(dataFilePath);

		if (!file.exists()) {
			file.mkdirs();
		}

		String realPath = new StringBuffer(dataFilePath).append(File.separator)
				.append(fileName).toString();

		if (!file.exists()) {
			createNewFile(realPath);
		}
		return realPath;
	}

	public static void main(String[] args) throws Exception{
		ExceptionManagement server = ExceptionManagement.getInstance();
		OperateException ex = new OperateException();
		ex.setExceptionID("DBException_0001");
		ex.setCauseDate(new Date(System.currentTimeMillis()));
		ex.setMsg(Thread.currentThread().toString());
		server.saveToExpXML(ex);
		}
	}
