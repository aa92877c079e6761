/*
 * A Swing panel for editing an image location, either by typing a path or by picking a gif, jpg or
 * jpeg file in a file chooser. Each change to the text field is pushed into the ImageSourceEditor
 * through setValue, so the editor always holds the field's current text. Choosing a file in the
 * chooser also ends editing through the editor's listener. The nested filter limits the chooser to
 * directories and to files with the listed extensions.
 */
package com.garridex.calnero.form.gui.view.widget;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

public class ImageSourcePane extends JPanel {

    JTextField jTextField1 = new JTextField();
    JButton jButton1 = new JButton();

    /**
     * Supplies the initial text, receives every text change, and provides the listener that is
     * told when a chosen file ends editing.
     */
    ImageSourceEditor editor;
    public ImageSourcePane(ImageSourceEditor editor) {
        this.editor = editor;
        try {
            // Any exception from building the components is only printed, so construction still
            // returns a pane.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());

        // The cast requires the editor's value to be a String.
        this.jTextField1.setText((String) editor.getValue());
        this.jTextField1.setEnabled(true);

        jButton1.setText("...");
        jButton1.setEnabled(true);

        this.add(jTextField1, BorderLayout.CENTER);
        this.add(jButton1, BorderLayout.EAST);

        Toolkit.getDefaultToolkit().getScreenSize();
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String modelURL = "";
                int protocolIndex =
                    jTextField1.getText().indexOf("file:\\\\");
                int protocolIndex2 =
                    jTextField1.getText().indexOf("file:///");
                if (protocolIndex >= 0) {
                    modelURL =
                            jTextField1.getText().substring((protocolIndex + 7));
                } else if (protocolIndex2 >= 0) {
                    modelURL =
                            jTextField1.getText().substring((protocolIndex2 + 8));
                } else
                    modelURL = jTextField1.getText();
                JFileChooser chooser = new JFileChooser(modelURL);
                chooser.setSize(330, 350);
                chooser.setMultiSelectionEnabled(false);
                String[] extensions = new String[] { "gif", "jpg", "jpeg" };
                chooser.setFileFilter(new MutableFilter(ImageSourcePane.this,
                                                        extensions,
                                                        I18NTools.getString("com.garridex.calnero.form.gui.view.widget","I18N.11")));

                // The dialog is owned by the designer's main frame.
                if (chooser.showOpenDialog(FormDesigner.getMainFrame()) ==
                    JFileChooser.APPROVE_OPTION) {
                    if (chooser.getSelectedFile() != null) {
                      // Setting the text fires the document listener below, so the editor already
                      // holds the new path when stopCellEditing runs.
                      jTextField1.setText(chooser.getSelectedFile().getAbsolutePath());
                      editor.getListener().stopCellEditing();
                    }
                }

            }
        });

        // All three callbacks copy the full text, so each insertion, removal or attribute change
        // updates the editor.
        jTextField1.getDocument().addDocumentListener(new DocumentListener(){

            public void changedUpdate(DocumentEvent e) {
               editor.setValue(jTextField1.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                editor.setValue(jTextField1.getText());
            }

            public void insertUpdate(DocumentEvent e) {
                editor.setValue(jTextField1.getText());
            }
        });

    }

    // accepts directories and files with one of the given extensions
    static class MutableFilter extends FileFilter {
        private String[] acceptableExtensions;
        private String descriptor;
        private final ImageSourcePane imagePane;

        public MutableFilter(ImageSourcePane pane,String[] acceptableExtensions,
                             String description) {
            imagePane = pane;
            this.acceptableExtensions = acceptableExtensions;
            // Builds the label shown in the chooser: description "X" with gif, jpg and jpeg gives
            // "X (*.gif, *.jpg, *.jpeg)".
            StringBuffer buff =
                new StringBuffer(description + " (");
            for (int i = 0; i < this.acceptableExtensions.length; i++) {
                if (i > 0)
                    buff.append(", ");
                buff.append("*." + this.acceptableExtensions[i]);
            }
            buff.append(")");
            descriptor = buff.toString();
        }

        public boolean accept(File f) {
            // Directories are accepted so the user can still browse into them.
            if (f.isDirectory()) {
                return true;
            }
            String fullName = f.getName();
            // Takes the text after the last dot, lowercased, so "photo.JPG" gives "jpg" and is
            // accepted. A name with no dot gives the whole name, such as "readme", which matches
            // no entry. Entries are compared exactly, so they must be lowercase.
            String extension =
                fullName.substring(fullName.lastIndexOf(".") + 1,
                                   fullName.length()).toLowerCase();
            if (extension != null) {
                for (int i = 0; i < acceptableExtensions.length; i++) {
                    if (extension.equals(acceptableExtensions[i]))
                        return true;
                }
            } else
                return false;
            return false;
        }

        public String getDescription() {
            return descriptor;
        }
    }


}
