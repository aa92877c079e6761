/*
 * Lets the user pick a local file and send its bytes to the servlet on the host the applet was
 * loaded from. init builds a read-only text field and two buttons, then reads the isFixName,
 * fileName, varName and workitemID applet parameters. The choose handler stores the chosen path in
 * selectedFileName and the text field. The upload handler checks the text, confirms the file
 * exists and calls uploadFile. uploadFile fills a parameter map according to isFixName, reads the
 * whole file, derives the server root from the code base, posts the map through ServletConnection
 * and then clears the selection.
 */
package com.garridex.calnero.wfclient.formtool.execute.applet;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;
import com.garridex.calnero.wfclient.formtool.design.controller.ExampleFileFilter;
import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * <p>A window for uploading user-selected file to the server side.
 * This window can be integrated in the running form of the process
 * instance.</p>
 */
public class UploadFileApplet extends JApplet {
    boolean isStandalone = false;
    JPanel cPanel = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JTextField filenameTextField = new JTextField();
    JButton chooseButton = new JButton();
    JButton uploadButton = new JButton();
    String selectedFileName = "";
    /**
     * With "1", a fixed name is sent with an empty varName and workitemID. With "0", the file's
     * own name is sent with varName and workitemID. Any other value makes uploadFile return
     * without posting.
     */
    String isFixName = "";
    /**
     * Used only when isFixName is "1"; if it is blank, the chosen file's own name is sent instead.
     */
    String fileName = "";
    String varName = "";
    String workitemID = "";

    //Construct the applet
    public UploadFileApplet() {
    }
    //Initialize the applet
    public void init() {
        jbInit();
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
        }
        isFixName = getParameter("isFixName");
        fileName = getParameter("fileName");
        varName = getParameter("varName");
        workitemID = getParameter("workitemID");
    }

    //Component initialization
    private void jbInit() {
        this.getContentPane().setBackground(Color.white);
        this.setSize(new Dimension(362, 80));
        cPanel.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        filenameTextField.setColumns(20);
        // The field is read-only, so the path it shows comes from the file chooser.
        filenameTextField.setEditable(false);
        chooseButton.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.6"));
        chooseButton.setMargin(new Insets(0, 2, 0, 2));
        chooseButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.7"));
        chooseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooseButton_actionPerformed(e);
            }
        });
        uploadButton.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.8"));
        uploadButton.setMargin(new Insets(0, 2, 0, 2));
        uploadButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.9"));
        uploadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                uploadButton_actionPerformed(e);
            }
        });
        this.getContentPane().add(cPanel, BorderLayout.CENTER);
        cPanel.add(filenameTextField, null);
        cPanel.add(chooseButton, null);
        cPanel.add(uploadButton, null);
    }
    //Get Applet information
    public String getAppletInfo() {
        return I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.10");
    }

    static {
        try {
            //Set look and feel to the system standard
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e) {}
    }

    void chooseButton_actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("jpg");
        filter.addExtension("gif");
        filter.setDescription("JPG & GIF " + I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.11"));
        chooser.addChoosableFileFilter(filter);
        filter = new ExampleFileFilter();
        filter.addExtension("doc");
        filter.setDescription("DOC " + I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.12"));
        chooser.addChoosableFileFilter(filter);
        filter = new ExampleFileFilter();
        filter.addExtension("txt");
        filter.setDescription("TXT " + I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.13"));
        chooser.addChoosableFileFilter(filter);
        // The accept-all filter stays next to the three extension filters, so any file type can
        // still be chosen.
        chooser.setAcceptAllFileFilterUsed(true);
        int returnVal = chooser.showOpenDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            // The full path is kept, not just the name, so the upload handler can open the file
            // from it.
            selectedFileName = chooser.getSelectedFile().getPath();
            if (selectedFileName != null)
                filenameTextField.setText(selectedFileName);
        }
    }

    void uploadButton_actionPerformed(ActionEvent e) {
        // An empty or whitespace-only field shows a message and uploads nothing.
        if (filenameTextField.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.14"),
                                          I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.15"),
                                          JOptionPane.PLAIN_MESSAGE);
        }
        else {
            // Keeps selectedFileName in step with the trimmed text, which is the path actually
            // uploaded.
            if (!filenameTextField.getText().trim().equals(selectedFileName))
                selectedFileName = filenameTextField.getText().trim();
            File file = new File(filenameTextField.getText().trim());
            // A path that does not exist gets a message instead of an upload, and the field is
            // left unchanged.
            if (file.exists())this.uploadFile(file);
            else {
                JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.16"),
                                              I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.15"),
                                              JOptionPane.PLAIN_MESSAGE);
            }
        }
    }

    private void uploadFile(File file) {
      HashMap params = new HashMap();
      params.put("type","uploadFile");
      try {
          // For example, with isFixName "1" and fileName "report.txt", report.txt is sent whatever
          // file was chosen. With a blank fileName and a chosen C:\data\a.doc, a.doc is sent.
          if (isFixName.equals("1")) {
            if (fileName.trim().equals("")) params.put("fileName",file.getName());
            else params.put("fileName",fileName);
            params.put("varName",""); params.put("workitemID","");
          }
          else if (isFixName.equals("0")) {
            params.put("fileName",file.getName());
            params.put("varName",varName); params.put("workitemID",workitemID);
          }
          else return;
          FileInputStream fis = new FileInputStream(file);
          DataInputStream dis = new DataInputStream(fis);
          // The buffer is sized to the file's length at this moment and filled by a single read
          // call.
          byte[] fileContent = new byte[(int)file.length()];
          dis.read(fileContent);
          dis.close();
          fis.close();
          params.put("fileContent", fileContent);
          String host = getCodeBase().getHost();
          int port = getCodeBase().getPort();
          String url;
          if (port > 0 )
              url = "http://" + host + ":" + String.valueOf(port) + "/";
          else
              url = "http://" + host + "/";
          // Configeration is initialised from this root before its SERVER_ADDRESS and SERVLET_PATH
          // are read to build the connection target.
          Configeration.initAppletConfig(url);
          ServletConnection con =
              new ServletConnection(Configeration.SERVER_ADDRESS +
                                    Configeration.SERVLET_PATH);
          con.postData(params);
      } catch (IOException e) {
        // The message covers an IOException from reading the file or from posting; the selection
        // is still cleared afterwards.
        JOptionPane.showMessageDialog(this,
                                      "IOException: " + e.getMessage());
      }
      // Reached after a post or a caught IOException. It resets both the stored path and the field
      // for the next upload.
      selectedFileName = "";
      filenameTextField.setText("");
    }
}
