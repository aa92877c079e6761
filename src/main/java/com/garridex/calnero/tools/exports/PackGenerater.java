/*
 * Writes a jar archive to the path under "exportFile" on a background thread and reports nested
 * progress to a two-level listener. generate starts the thread, and run swaps the "frame" entry
 * for the listener, keeping the window as "oldframe". generate0 then opens the archive and writes,
 * in order, serialized metadata under meta-info/, table data under dfiles/, model files under
 * mfiles/, related files under rfiles and organization SQL under org/. All steps write into one
 * shared jar stream, so each entry must be complete before the next putNextEntry. Errors become
 * IOExceptions with localized text, which generate0 shows in a dialog on the event thread.
 */
package com.garridex.calnero.tools.exports;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.organization.orgRmi.OrgRmiServerInf;
import com.garridex.calnero.tools.data.Model;
import com.garridex.calnero.tools.helper.ConfigReader;
import com.garridex.calnero.tools.helper.DBProxy;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.tools.progress.AbstractProgressRunner;
import com.garridex.calnero.tools.progress.Default2LProgressListener;
import com.garridex.calnero.tools.progress.ProgressEvent;
import com.garridex.calnero.tools.progress.ProgressListener;
import com.garridex.calnero.tools.wizard.DataCollectionModel;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.rmi.Naming;
import java.sql.SQLException;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PackGenerater extends AbstractProgressRunner{
  /**
   * Static, so constructing a new instance replaces the model that every instance reads.
   */
  public static DataCollectionModel data;
  private JarOutputStream out;
  private boolean rvalue = false;
  Thread thread;
  /**
   * Step labels indexed by the write methods: 0 metadata, 1 model data, 2 model files, 3 related
   * files, 4 organization data.
   */
  String[] tastList = {I18N_2.instance().getString("progress_checkbox_memberdata"),
                       I18N_2.instance().getString("progress_checkbox_modeldata"),
                       I18N_2.instance().getString("progress_checkbox_modelfile"),
                       I18N_2.instance().getString("progress_checkbox_formfile"),
                       I18N_2.instance().getString("progress_checkbox_orgdata")};
  /**
   * Sub-step labels for writeMetaData, in the order of its three entries.
   */
  String[] metaList = {I18N_2.instance().getString("progress_model_list"),
                       I18N_2.instance().getString("progress_instance_list"),
                       I18N_2.instance().getString("progress_file_list")};
  private ProgressListener pl;
  public PackGenerater(DataCollectionModel data) {
    this.data = data;
    Component c = (Component)data.getValue("frame");
    // The listener is parented to the Frame that contains the "frame" component.
    Frame f = (Frame)SwingUtilities.getAncestorOfClass(Frame.class,c);
    pl = new Default2LProgressListener(f,this);
    addProgressListener(pl);
  }
  
  public void run() {
    Component c = (Component)data.getValue("frame");
    // While the export runs, "frame" holds the progress listener and "oldframe" holds the window,
    // so dialogs can pick either parent; abortProgress puts the window back.
    data.setValue("frame",pl);
    data.setValue("oldframe",c);
    rvalue = generate0();
    // The window is hidden only on success, but the JVM exits with status 0 in every case once
    // generate0 returns.
    Frame f = (Frame)c;
    if(rvalue){
    	f.setVisible(false);
    }
    System.exit(0);
  }

  /**
   * Returns false at once; the outcome is reported only through dialogs and the exit in run.
   */
  public boolean generate() {
    thread = new Thread(this);
    thread.start();
    return false;
  }
  
  public boolean generate0(){
    try{
      FileOutputStream out = new FileOutputStream((String)data.getValue("exportFile"));
      this.out = new JarOutputStream(out);
    }catch(Exception e){
      // close prints and swallows any exception, including one from a stream that was never
      // opened.
      close(this.out);
      new InvokeAndWait(e){
        public void run(){
          Component c = (Component)data.getValue("oldframe");
          JOptionPane.showMessageDialog(c,I18N_2.instance().getString("file_writing_error")+":"
                        +(String)data.getValue("exportFile"));
        }
      }.start();
      return false;
    }
    try{
      // Opens the top progress level over the five step labels; every event fired with a list
      // opens a level and each completeEvent closes one, so the calls must stay balanced.
      fireProgressEvent(new ProgressEvent(this,1,I18N_2.instance().getString("progress_title"),tastList));
      writeMetaData();
      writeModelData();
      writeModelFiles();
      writeRelatedFiles();
      writeOrgData();
      fireProgressEvent(ProgressEvent.completeEvent);
      // Closing the jar stream writes the archive's central directory; without it the file is not
      // a readable zip.
      out.flush();
      this.out.close();
      SwingUtilities.invokeAndWait(new Runnable(){
        public void run(){
          Component c = (Component)data.getValue("oldframe");
          JOptionPane.showMessageDialog(c,I18N_2.instance().getString("msg_export_label"));
        }
      });
    }catch(Exception e){
      close(this.out);
      e.printStackTrace();
      new InvokeAndWait(e){
        public void run(){
          Component c = (Component)data.getValue("frame");
          Exception e = (Exception)value;
          JOptionPane.showMessageDialog(c,e.getMessage());
        }
      }.start();
      // The abort event fires only after the dialog is dismissed, because InvokeAndWait blocks
      // until run returns.
      fireProgressEvent(ProgressEvent.abortEvent);
      return false;
    }
    return true;
  }
  
  /**
   * Runnable base that carries a throwable for its subclass's run method.
   */
  abstract class ExceptionRunner implements Runnable{
    Throwable exception;
    ExceptionRunner(Throwable e){
      exception = e;
    }
  }
  
  
  private void writeMetaData() throws IOException{
    fireProgressEvent(new ProgressEvent(this,1,tastList[0],metaList));
    fireProgressEvent(new ProgressEvent(this,1,metaList[0],null));
    writeModelFile();
    fireProgressEvent(ProgressEvent.completeEvent);
    fireProgressEvent(new ProgressEvent(this,1,metaList[1],null));
    writePInstanceFile();
    fireProgressEvent(ProgressEvent.completeEvent);
    fireProgressEvent(new ProgressEvent(this,1,metaList[2],null));
    writeRelatedFilenames();
    fireProgressEvent(ProgressEvent.completeEvent);
    // This second completeEvent closes the metadata level opened by the first event.
    fireProgressEvent(ProgressEvent.completeEvent);
  }
  
  public void writeModelFile() throws IOException{
    out.putNextEntry(new ZipEntry("meta-info/models.data"));
    // A fresh ObjectOutputStream per entry writes its own stream header into that entry; it is
    // flushed, not closed, because closing it would also close the shared jar stream.
    ObjectOutputStream oout = new ObjectOutputStream(out);
    oout.writeObject(data.getValue("models.selects"));
    oout.flush();
  }
  
  public void writeRelatedFilenames() throws IOException{
    out.putNextEntry(new ZipEntry("meta-info/rfiles.data"));
    ObjectOutputStream oout = new ObjectOutputStream(out);
    FilePathPair[] files = (FilePathPair[])data.getValue("files.all");
    // With no related files a serialized null is written, so the entry always exists.
    if(files==null){
      oout.writeObject(null);
      oout.flush();
      return;
    }
    String[] relaFileNames = new String[files.length];
    for(int i=0; i<files.length; i++)
      relaFileNames[i] = files[i].getRelativePath()+files[i].getFileName();
    oout.writeObject(relaFileNames);
    oout.flush();
  }
  
  
  public void writePInstanceFile() throws IOException{
    out.putNextEntry(new ZipEntry("meta-info/pinstances.data"));
    ObjectOutputStream oout = new ObjectOutputStream(out);
    // This is null when no instance was checked, because the selection panel then removes the key.
    oout.writeObject(data.getValue("pinstances.selects"));
    oout.flush();
  }
  
  /*
   * Starts a new jar entry with the given name and returns the stream to write its contents to.
   */
  public OutputStream createEntry(String name) throws IOException{
    // The returned stream is the shared jar stream, so closing it ends the whole archive.
    out.putNextEntry(new ZipEntry(name));
    return out;
  }
  
  public void writeModelFiles() throws IOException{
    Model[] models = (Model[])data.getValue("models.selects");    
    fireProgressEvent(new ProgressEvent(this,1,tastList[2],models));
    String tempDir = ConfigReader.instance().getTempModelPath();
    String formalDir = ConfigReader.instance().getFormalModelPath();
    for(int i=0; i<models.length; i++){
      String fileName = models[i].getFileName();
      String filePath = models[i].getFilePath();
      fireProgressEvent(new ProgressEvent(this,1,fileName,null));
      
      // Temporary models are read from the temp model directory and others from the formal one;
      // the entry is named by the file name, while the source is read from the file path.
      String baseDir = models[i].isTemp() ? tempDir : formalDir;
      
      File f = new File(baseDir,'/'+filePath);
      try{
        out.putNextEntry(new ZipEntry("mfiles/"+fileName));
      }catch(Exception e){
    	  e.printStackTrace();
        throw new IOException(I18N_2.instance().getString("invalid_model_file")+":"+fileName);
      }
      InputStream in;
      try{
        in = new FileInputStream(f);
      }catch(Exception e){
    	  e.printStackTrace();
        throw new IOException(I18N_2.instance().getString("file_reading_error")+":"+f);
      }
      // Copies one byte at a time; the input is closed at end of file, or before a read error is
      // rethrown.
      int b;
      while(true){
        try{
          b = in.read();
        }catch(Exception e){
        	e.printStackTrace();
          close(in);
          throw new IOException(I18N_2.instance().getString("file_reading_error")+":"+f);
        }
        if(b==-1){
          close(in);
          break;
        }
        out.write(b);
      }
      fireProgressEvent(ProgressEvent.completeEvent);
    }
    fireProgressEvent(ProgressEvent.completeEvent);
  }
  
  private void writeOrgData() throws IOException, SQLException, OperateException{
    // The level opens with an empty list and is closed even when no organization is set, which
    // keeps the levels balanced.
    fireProgressEvent(new ProgressEvent(this,1,tastList[4],new String[0]));
    String org = (String)data.getValue("org");
    if(org != null){
      try{
        out.putNextEntry(new ZipEntry("org/org.sql"));
      }catch(Exception e){
        throw new IOException(I18N_2.instance().getString("invalid_file_name")+":"+"org/org.sql");
      }
      // OrgExporter writes its SQL straight into the open jar entry.
      OrgExporter oe = new OrgExporter(DBProxy.isntance().getConnection());
      oe.exportOrgTable(out);
    }
    fireProgressEvent(ProgressEvent.completeEvent);
  }
  private void writePurViewData() throws IOException, SQLException, OperateException{
	    fireProgressEvent(new ProgressEvent(this,1, tastList[5], new String[0]));
	    // The purview entry is written only when "purview" is set; PurviewExport writes into the
	    // open jar entry.
	    String purview = (String)data.getValue("purview");
	    if(purview != null){
	      try{
	        out.putNextEntry(new ZipEntry("purview/purview.sql"));
	      }catch(Exception e){
	    	  e.printStackTrace();
	        throw new IOException(I18N_2.instance().getString("invalid_file_name")+":"+"purview/purview.sql");
	      }
	      PurviewExport oe = new PurviewExport(DBProxy.isntance().getConnection());
	      oe.exportPurviewTable(out);
	    }
	    fireProgressEvent(ProgressEvent.completeEvent);
	  }
  private void writeRelatedFiles() throws IOException{
    FilePathPair[] files = (FilePathPair[])data.getValue("files.all");
    // A missing list is treated as empty, so only an empty progress level is reported.
    if(files==null)
      files = new FilePathPair[0];
    fireProgressEvent(new ProgressEvent(this,1,tastList[3],files));
    for(int i=0; i<files.length; i++){
      fireProgressEvent(new ProgressEvent(this,1,files[i],null));
      try{
        // With relative path "/forms/a/" and name "b.jsp" the entry is "rfiles/forms/a/b.jsp".
        out.putNextEntry(new ZipEntry("rfiles"+files[i].getRelativePath()+files[i].getFileName()));
      }catch(Exception e){
        throw new IOException(I18N_2.instance().getString("invalid_file_name")+":"+files[i].getRelativePath()+files[i].getFileName());
      }
      InputStream in;
      try{
    	  String path =  files[i].getFullPath();
    	  // Every ".jsf" in the full path is replaced by ".jsp" before reading, e.g. "/x/a.jsf"
    	  // opens "/x/a.jsp"; error messages still show the unreplaced path.
    	  if(path.indexOf(".jsf")!=-1){
    		  path = path.replace(".jsf", ".jsp");
    	  }
        in = new FileInputStream(path);
      }catch(Exception e){
        throw new IOException(I18N_2.instance().getString("file_reading_error")+":"+files[i].getFullPath());
      }
      int b;
      while(true){
        try{
          b = in.read();
        }catch(Exception e){
          close(in);
          throw new IOException(I18N_2.instance().getString("file_reading_error")+":"+files[i].getFullPath());
        }
        if(b==-1){
          close(in);
          break;
        }
        out.write(b);
      }
      fireProgressEvent(ProgressEvent.completeEvent);
    }
    fireProgressEvent(ProgressEvent.completeEvent);
  }

  private void writeModelData() throws Exception{
	String flat = "";
	String pdrmiUrl = ConfigReader.instance().getPDRmiUrl();
	String orgrmiUrl = pdrmiUrl.substring(0, pdrmiUrl.lastIndexOf("/"))+ "/orgrmi";
	OrgRmiServerInf server = (OrgRmiServerInf) Naming.lookup(orgrmiUrl);
	// When isIntOrgnization returns false, four more mapping tables are exported, ten tables
	// instead of six.
	if(server.isIntOrgnization()){flat = "";}else{flat = "stringOrg";}
	if(flat.equals("stringOrg")){
	    String[] tables = {ModelExporter.T_APPLICATIONVARIABLE,ModelExporter.T_APPLICATION,ModelExporter.T_FORM,
		           ModelExporter.T_PROCESS_DEF_MANAGE,
		           ModelExporter.T_USER_PURVIEW,ModelExporter.T_PROCESSDEFREP,ModelExporter.T_UMAP,ModelExporter.T_RMAP,ModelExporter.T_LMAP,ModelExporter.T_OMAP};
	    Model[] models = (Model[])data.getValue("models.selects");    
	    fireProgressEvent(new ProgressEvent(this,1,tastList[1],tables));
	    for(int i=0; i<tables.length; i++){
	      fireProgressEvent(new ProgressEvent(this,1,tables[i],null));
	      // A new exporter is built for each table from the selected models and a DBProxy
	      // connection, and each table goes to its own dfiles/ entry.
	      ModelExporter me = new ModelExporter(models,DBProxy.isntance().getConnection());
	      try{
	        out.putNextEntry(new ZipEntry("dfiles/"+tables[i]));
	      }catch(Exception e){
	        throw new IOException(I18N_2.instance().getString("invalid_file_name")+":"+"dfiles/"+tables[i]);
	      }
	      me.exportTable(tables[i],out);
	      fireProgressEvent(ProgressEvent.completeEvent);
	    }
	    fireProgressEvent(ProgressEvent.completeEvent);
		
	}else{
	   String[] tables = {ModelExporter.T_APPLICATIONVARIABLE,ModelExporter.T_APPLICATION,ModelExporter.T_FORM,
	           ModelExporter.T_PROCESS_DEF_MANAGE,
	           ModelExporter.T_USER_PURVIEW,ModelExporter.T_PROCESSDEFREP};
	    Model[] models = (Model[])data.getValue("models.selects");    
	    fireProgressEvent(new ProgressEvent(this,1,tastList[1],tables));
	    for(int i=0; i<tables.length; i++){
	      fireProgressEvent(new ProgressEvent(this,1,tables[i],null));
	      ModelExporter me = new ModelExporter(models,DBProxy.isntance().getConnection());
	      try{
	        out.putNextEntry(new ZipEntry("dfiles/"+tables[i]));
	      }catch(Exception e){
	        throw new IOException(I18N_2.instance().getString("invalid_file_name")+":"+"dfiles/"+tables[i]);
	      }
	      me.exportTable(tables[i],out);
	      fireProgressEvent(ProgressEvent.completeEvent);
	    }
	    fireProgressEvent(ProgressEvent.completeEvent);
	}
  }
  
  public void abortProgress(){
    // Stops the worker thread before the listener is told, then restores the window as "frame".
    thread.stop();
    super.abortProgress();
    data.setValue("frame",data.getValue("oldframe"));
  }
  /**
   * Runs itself on the event thread and blocks until run returns; if that call fails, it prints
   * the error and exits the JVM with status 1.
   */
  abstract class InvokeAndWait implements Runnable{
    /**
     * Holds the constructor argument for run, which here is the caught exception.
     */
    Object value;
    public InvokeAndWait start(){
      try{
        SwingUtilities.invokeAndWait(this);
      }catch(Exception e){
          e.printStackTrace();
          System.exit(1);
      }
      return this;
    }
    public InvokeAndWait(Object value) {
      this.value = value;
    }
  }
  /**
   * Both close helpers print and swallow any exception, so cleanup does not replace the error
   * already being handled.
   */
  private void close(OutputStream stream){
    try{
      stream.close();
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  
  private void close(InputStream stream){
    try{
      stream.close();
    }catch(Exception e){
      e.printStackTrace();
    }
  }
}
