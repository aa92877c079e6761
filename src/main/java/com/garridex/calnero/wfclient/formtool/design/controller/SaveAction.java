/*
 * Saves the form being designed to the server. It asks for a name and description, checks whether
 * that name is already used on the server and, after the user confirms, deletes the existing
 * entry. It then uploads any new background and element images, followed by the HTML string, the
 * serialized model and the serialized view document. The ModelController and ViewController
 * singletons are shared state. An empty stored file name marks a form that has never been saved.
 * Images must be sent before the file, because sendImage renames image names in the model before
 * sendFile serializes it.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.ImageElement;
import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;
import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.text.DefaultStyledDocument;

/**
 * A form saving action class. When user clicks save related 
 * menu or tool button, the values of the current form, such as
 * form name, description, background image file, element images, 
 * etc are sent to the server.
 */
public class SaveAction extends AbstractAction {
	ModelController mController = ModelController.instance();
	ViewController vController = ViewController.instance();
	byte[] viewContent;
	
	/**
	 * Constructor
	 */
	public SaveAction() {
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.169"));
	}
	
	/**
	 * Once this action is performed, this class will 
	 * send the form content (HTML code, model, view and 
	 * background and element images) to the server.
	 */
	public void actionPerformed(ActionEvent e) {
		// The dialog is pre-filled with the current name and description, so re-saving an opened
		// form only needs the user to press OK.
		SavePanel mess = new SavePanel(mController.getFileName(), mController.getFileDesc());
		// Starts as true, so paths that need no server delete go straight to saving.
		boolean deleteSuccess = true;
		if(popupPanel(mess)) {
			String fileName = mess.getFormName();
			String fileDesc = mess.getFormDescrption();
			if(fileName.equals("")) {
				JOptionPane.showMessageDialog(
						DesignFrame.getDesignFrame(),
						I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.170"),
						I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.171"),
						JOptionPane.PLAIN_MESSAGE);
				return;
			}
			// An empty stored name means a new form. Its chosen name is checked against the server
			// and must be confirmed before the old entry is overwritten. A name equal to the
			// opened form's name overwrites without asking, and a different name that already
			// exists needs the same confirmation.
			if(mController.getFileName().equals("")) {
				if(existForm(fileName)){
					if(JOptionPane.showConfirmDialog(
							DesignFrame.getDesignFrame(),
							I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.172"),
							I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.173"),
							JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
						return;
					}
					deleteSuccess = doDelete(fileName);
				}
			} else 	if(fileName.equals(mController.getFileName())){
				//same name with the opened form name, then override
			} else if(existForm(fileName)){
				if(JOptionPane.showConfirmDialog(
						DesignFrame.getDesignFrame(),
						I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.172"),
						I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.173"),
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
					return;
				}
				deleteSuccess = doDelete(fileName);
			}
			while(true) {
				// If the delete failed, the model keeps its previous name and nothing is uploaded;
				// only the error message is shown.
				if(deleteSuccess) {
					mController.setFileName(fileName);
					mController.setFileDesc(fileDesc);
					doSave(fileName, fileDesc);
					break;
				} else  {
					JOptionPane.showMessageDialog(
							DesignFrame.getDesignFrame(),
							I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.174")+
							"form"+
							I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.175"));
					break;
				}
			}
			// Runs after both success and failure, putting the view back into editing state with
			// the caret at the start.
			vController.restoreComponent();
			vController.setCurrentPosition(0);
			vController.getHTMLView().requestFocus();
		}
	}
	
	/**
	 * Replaces the editor's document with a copy deserialized from the given bytes. After a send,
	 * the editor then holds a fresh copy of exactly what was uploaded.
	 */
	private void resetView(byte[] v) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(
				new ByteArrayInputStream(v));
		vController.setDocument((DefaultStyledDocument)ois.readObject());
		ois.close();
	}
	
	/**
	 * Asks the server to delete the named form. The reply line counts as a failure if it contains
	 * "error" or the localized I18N.175 text. Connection or I/O problems are shown to the user and
	 * also return false.
	 */
	private boolean doDelete(String fileName) {
		HashMap params = new HashMap();
		try{
			params.put("type", "deleteResultFile");
			params.put("fileName", fileName);
			ServletConnection con = new ServletConnection(Configeration.SERVER_ADDRESS + Configeration.SERVLET_PATH);
			con.postData(params);
			String s = con.readLine();
			if(s.indexOf("error") != -1) {
				return false;
			} else if (s.indexOf(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.175"))
					!= -1){
				return false;
			} else {
				return true;
			}
		}
	     catch(MalformedURLException me){
	       JOptionPane.showMessageDialog(
					DesignFrame.getDesignFrame(),
					"MalformedURLException: " + me.getMessage());
	       return false;
	     }
	     catch(IOException ioe) {
	    	 JOptionPane.showMessageDialog(
					DesignFrame.getDesignFrame(),
					"IOException: " + ioe.getMessage());
			 return false;
		 }
	}
	
	/**
	 * Images go first because sendImage may rename image names in the model, and sendFile
	 * serializes that model afterwards.
	 */
	private void doSave(String fileName, String fileDesc) {
		sendImage(fileName);
		sendFile(fileName, fileDesc);
		mController.setFileName(fileName);
		mController.setFileDesc(fileDesc);
		DesignFrame.getDesignFrame().setTitle(
				I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.148")+
				"Form "+
				I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.149")+
				fileName);
	}
	
	/**
	 * Returns true only when the user presses OK; closing the dialog or pressing Cancel returns
	 * false.
	 */
	private boolean popupPanel(SavePanel message) {
		if (JOptionPane.showConfirmDialog(
				DesignFrame.getDesignFrame(), 
				message, 
				I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.176"),
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			return true;
		} else {
			return false;
		}
	}
	
	private String getFileContent() {
		return mController.getFileString();
	}
	
	/**
	 * Uses Java serialization. Closing the object stream flushes it, so toByteArray returns the
	 * complete bytes.
	 */
	private byte[] getModelContent() throws IOException {	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(mController.getModel());
		oos.close();
		baos.close();
		return baos.toByteArray();
	}

	private byte[] getViewContent() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(vController.getDocument());
		oos.close();
		baos.close();
		return baos.toByteArray();
	}
	
	/**
	 * Reads the whole local file into an array sized by the file length. A missing path raises an
	 * IOException, which makes sendImage abort the whole image upload.
	 */
	private byte[] getImageContent(String path) throws IOException {
		File f = new File(path);
		if(!f.exists()) {
			throw new IOException("File: "+path+" not exists!");
		}
		FileInputStream fis = new FileInputStream(f);
		byte[] content = new byte[(int)f.length()];
		fis.read(content);
		fis.close();
		return content;
	}

	// Sends the form file, model and view to the server
	private void sendFile(String filename, String filedesc){
		// The parameter map mixes strings for the file fields with byte arrays for the serialized
		// model and view.
		HashMap params = new HashMap();
	     try{
	       params.put("type", "receiveResultFile");
	       params.put("fileName", filename);
	       params.put("fileDescription", filedesc);
	       params.put("fileContent", getFileContent());
	       params.put("modelContent", getModelContent());
	       params.put("viewContent", getViewContent());
	       ServletConnection con = new ServletConnection(Configeration.SERVER_ADDRESS + Configeration.SERVLET_PATH);
           con.postData(params);
           String s = con.readLine();
           try {
        	   // Only a numeric reply is stored as the form ID. For example, "42" sets the ID to
        	   // "42", while any other reply leaves the current ID unchanged.
        	   Integer.parseInt(s);
        	   mController.setFormID(s);
           } catch(NumberFormatException nfe) {
        	   
           }
           // Serializes the view again and reloads it through resetView, so the open document is
           // swapped for a copy of what was sent.
           resetView(getViewContent());
	     }
	     catch(MalformedURLException me){
	    	 JOptionPane.showMessageDialog(
					DesignFrame.getDesignFrame(),
					"MalformedURLException: " + me.getMessage());
	     }
	     catch(IOException ioe) {
	    	 JOptionPane.showMessageDialog(
					DesignFrame.getDesignFrame(),
					"IOException: " + ioe.getMessage());
		 } catch (ClassNotFoundException cnfe) {
			 JOptionPane.showMessageDialog(
						DesignFrame.getDesignFrame(),
						"ClassNotFoundException: " + cnfe.getMessage());
		 }
	}
	
	/**
	 * Uses "___" to join the form name to each image name. For form "leave", "logo.png" becomes
	 * "leave___logo.png", and "old___logo.png" becomes "leave___logo.png" by keeping everything
	 * from its first "___". Images are posted in pairs under keys name0/content0, name1/content1
	 * and so on, with k as the counter.
	 */
	private void sendImage(String fileName){
		String imageNameSper = "___";
		String name;
		int k = 0;
		HashMap params = new HashMap();
	     try{
	       params.put("type", "receiveImageFile");
	       name = mController.getBackgroundImageName();
	       // The background image is sent only when one is set and it does not already carry this
	       // form's prefix.
	       if(!name.equals("") && !name.startsWith(fileName+imageNameSper)) {
	    	   if(name.indexOf(imageNameSper) == -1) {
	    		   mController.setBackgroundImage(
	    				   fileName+imageNameSper+name, 
	    				   mController.getBackgroundImagePath());
	    	   } else {
	    		   mController.setBackgroundImage(
	    				   fileName+name.substring(name.indexOf(imageNameSper)), 
	    				   mController.getBackgroundImagePath());
	    	   }
	    	   // The new name is read back from the model so the key holds the prefixed name just
	    	   // set.
	    	   params.put("name"+String.valueOf(k), mController.getBackgroundImageName());
		       params.put("content"+String.valueOf(k), getImageContent(mController.getBackgroundImagePath()));
		       k++;
	       }
	       for(int i=0;i<mController.getParagraphCountOfModel();i++) {
		       for(int j=0;j<mController.getElementCountOfParagraph(i);j++){
		    	   FormElement ae = mController.getElement(i, j);
		    	   if(ae instanceof ImageElement) {
		    		   name = ((ImageElement)ae).getFileName();
		    		   // Element images that already carry this form's prefix were sent before and
		    		   // are skipped.
		    		   if(!name.startsWith(fileName+imageNameSper)) {
		    			   if(name.indexOf(imageNameSper) == -1) {
		    				   ((ImageElement)ae).setFileName(fileName+imageNameSper+name);
			    		   } else {
			    			   ((ImageElement)ae).setFileName(fileName+name.substring(name.indexOf(imageNameSper)));
			    		   }
		    			   params.put("name"+String.valueOf(k), ((ImageElement)ae).getFileName());
			    		   params.put("content"+String.valueOf(k), getImageContent(((ImageElement)ae).getFilePath()));
			    		   k++;
		    		   }
		    	   		
		    	   }
		       }
	       }
	       // When no image needed sending, no connection is opened.
	       if(k <= 0) return;
	       ServletConnection con = new ServletConnection(
	    		   												Configeration.SERVER_ADDRESS + 
	    		   												Configeration.SERVLET_PATH);
	       con.postData(params);
	     }
	     catch(IOException ioe) {
	    	 JOptionPane.showMessageDialog(
					DesignFrame.getDesignFrame(),
					"IOException: " + ioe.getMessage());
		 }
	}
	
	/**
	 * Tests if there are form in the server's database
	 * has the same name. 
	 * @param fileName	the file name to be tested
	 * @return			true for existing, false for not
	 */
	public boolean existForm(String fileName) {
		// Only the exact reply "1" means the form exists. Any other reply, or an I/O error
		// (including a malformed URL), is treated as not existing after the error is shown.
		HashMap params = new HashMap();
		params.put("type", "existFile");
	    params.put("fileName", fileName);
	    try {
	    	ServletConnection con = new ServletConnection(Configeration.SERVER_ADDRESS + Configeration.SERVLET_PATH);
	    	con.postData(params);
	    	String s = con.readLine();
	    	if(s.equals("1")) {
	    		return true;
	    	} else {
	    		return false;
	    	}
	    } catch(IOException ioe) {
	    	JOptionPane.showMessageDialog(
					DesignFrame.getDesignFrame(),
					"IOException: " + ioe.getMessage());
	    	return false;
	    }
	}
}
