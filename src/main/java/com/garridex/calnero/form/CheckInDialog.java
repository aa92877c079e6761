/*
 * Shows a dialog where the user picks a folder path, prefilled with the "project" folder under the
 * "RootPath" entry of projectInfo. OK stores the text field's contents as the path, and Cancel
 * stores an empty string; both then dispose the dialog. A caller reads getPath afterwards, and it
 * stays null if the window is closed any other way. The "..." button opens a directory chooser at
 * the default folder, creating that folder first if it is absent, and copies the canonical path of
 * an approved choice into the text field.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.util.FormDirectoryChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CheckInDialog  extends JDialog  {
  /**
   * Set only through setPath, by the OK and Cancel handlers; it is null until one of them runs.
   */
  String path;
  /**
   * Must hold a String under "RootPath". It is read for the default text and again each time the
   * chooser opens.
   */
  Hashtable projectInfo;
  JPanel bottomPane = new JPanel();
  JButton cancel = new JButton();
  JButton ok = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel centerPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel pathLabel = new JLabel();
  JTextField pathText = new JTextField();
  JButton jButtonSearch = new JButton();
  FormDirectoryChooser fileChooser=new FormDirectoryChooser();
    
  public CheckInDialog(Frame frame, String title, boolean modal,Hashtable projectInfo) {
    super(frame, title, modal);
    try {
    	this.projectInfo=projectInfo;
      // projectInfo is assigned before jbInit because jbInit reads RootPath from it to fill the
      // text field.
      jbInit();
      //初始化

      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);
    cancel.setText(I18NTools.getString("com.garridex.calnero.form","I18N.0"));
    cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel_actionPerformed(e);
      }
    });
    ok.setText(I18NTools.getString("com.garridex.calnero.form","I18N.1"));
    ok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok_actionPerformed(e);
      }
    });
    centerPanel.setLayout(gridBagLayout1);
    pathLabel.setText(I18NTools.getString("com.garridex.calnero.form","I18N.2"));
    // The default is the folder "project" under RootPath, e.g. "/work/project" for RootPath "/work".
    pathText.setText((String)projectInfo.get("RootPath")+File.separator+"project");
    pathText.setPreferredSize(new Dimension(80, 22));
    jButtonSearch.setMaximumSize(new Dimension(40, 29));
    jButtonSearch.setMinimumSize(new Dimension(40, 29));
    jButtonSearch.setPreferredSize(new Dimension(34, 24));
    jButtonSearch.setToolTipText(I18NTools.getString("com.garridex.calnero.form","I18N.3"));
    jButtonSearch.setMnemonic('0');
    jButtonSearch.setText("...");
    jButtonSearch.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonSearch_actionPerformed(e);
      }
    });
    centerPanel.setPreferredSize(new Dimension(200, 135));
    this.getContentPane().add(bottomPane,  BorderLayout.SOUTH);
    bottomPane.add(ok, null);
    bottomPane.add(cancel, null);
    this.getContentPane().add(centerPanel,  BorderLayout.CENTER);
    // The three controls share row 2, with the label in column 0, the text field in column 1 and
    // the button in column 2. Only the text field has weightx 1.0 and horizontal fill, so it takes
    // any extra width.
    centerPanel.add(pathText,         new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    centerPanel.add(pathLabel,              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    centerPanel.add(jButtonSearch,          new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((d.width - this.getSize().width) / 2, (d.height - this.getSize().height) / 2);
 
  }
  
  // cancel method for button click event
  void cancel_actionPerformed(ActionEvent e) {
    setPath("");
    dispose();
  }
  // ok method for button click event
  void ok_actionPerformed(ActionEvent e) {
      setPath(pathText.getText());
    dispose();
  }
  void jButtonSearch_actionPerformed(ActionEvent e) {
  	int state;
  	File rootFile=new File((String)projectInfo.get("RootPath")+File.separator+"project");
  	// A missing folder is created here. When mkdirs fails, the chooser keeps its own current
  	// directory instead.
  	if(!rootFile.exists()){
  		if(rootFile.mkdirs()){
  			fileChooser.setCurrentDirectory(rootFile);
  		}
  	}else{
  		fileChooser.setCurrentDirectory(rootFile);
  	}
  	state=fileChooser.showOpenDialog(FormDesigner.getMainFrame());
  	File file=fileChooser.getSelectedFile();
  	// The text changes only when the user approved and a file was chosen, so cancelling the
  	// chooser leaves the field as it was.
  	if(file!=null&&state==JFileChooser.APPROVE_OPTION){
  		try {
  			pathText.setText(file.getCanonicalPath());
  		} catch(IOException ex) {
  			// If getCanonicalPath fails, the error is printed and the field keeps its previous
  			// text.
  			ex.printStackTrace();
  		}
  	}
  }
  public  void setPath(String path){
	  this.path=path;
  }
  public String getPath(){
	  return path;
  }
}
