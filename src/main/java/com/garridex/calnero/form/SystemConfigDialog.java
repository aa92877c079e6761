/*
 * Shows a modal dialog that edits the designer's configuration reached through
 * FormDesigner.getConfigBuilder(): one program path each for Explorer, FrontPage, DreamWeaver and
 * UltraEdit, plus a list of jar files for the compile path. The constructor runs jbInit, which
 * copies the current settings into text fields and a list model, wires the buttons and lays out
 * the grid, and then packs. The file-chooser buttons and Add/Remove change only the on-screen
 * fields and jarPathModel. Nothing reaches the configuration until OK writes every value back,
 * saves it with updateConfig and reloads user beans from the new jar list; Cancel just disposes
 * the dialog.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.plugins.contentassist.controller.UsrBeansLoader;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The widgets are fields so the action handlers can read the text fields and jarPathModel.
 * jarPathModel is the working copy of the compile path list and is the only list edited before OK.
 */
public class SystemConfigDialog extends JDialog {
    /**
     * Left null here because jbInit creates it as an anonymous subclass that overrides getInsets.
     */
    JPanel jPanel1 = null;
    JPanel jPanel2 = new JPanel();

    /**
     * Backs jListJarPath once jbInit calls setModel. It holds whatever objects the configured
     * compile path list held, and duplicate checks compare them through toString.
     */
    DefaultListModel jarPathModel = new DefaultListModel();
    JButton jButtonCancel = new JButton();
    JScrollPane jScrollPane = new JScrollPane();
    JTextField jTextFieldExplorerPath = new JTextField();
    JPanel jPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton jButtonSearch = new JButton();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel1 = new JLabel();
    CardLayout cardLayout1 = new CardLayout();
    JButton jButtonOk = new JButton();
    JPanel jPanel3 = new JPanel();
    JButton jButtonRemove = new JButton();
    JButton jButtonAdd = new JButton();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JList jListJarPath = new JList();

    private JLabel jLabel3 = new JLabel();

    private JLabel jLabel4 = new JLabel();

    private JLabel jLabel5 = new JLabel();

    private JTextField jTextFieldFPPath = new JTextField();

    private JTextField jTextFieldDWPath = new JTextField();

    private JTextField jTextFieldUEPath = new JTextField();

    private JButton jButtonFPSearch = new JButton();

    private JButton jButtonDWSearch = new JButton();

    private JButton jButtonUESearch = new JButton();

    /**
     * Any exception from jbInit is printed and swallowed, so the dialog can come up partly built.
     * pack runs after jbInit, so the preferred sizes replace the 600x400 size set there.
     */
    public SystemConfigDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);

        try {
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a modal dialog with no owner frame and the localized title key I18N.153.
     */
    public SystemConfigDialog() {
        this(null, I18NTools.getString("com.garridex.calnero.form", "I18N.153"), true);
    }

    private void jbInit() throws Exception {
        // This size is still in effect when the centring code at the end of jbInit runs, so the
        // dialog is placed as if it were 600x400. The later pack changes the size but not the
        // location.
        this.setSize(600, 400);

        // Each external program setting is a Vector, and only its first element is shown. An empty
        // Vector leaves the field blank.
        if (!FormDesigner.getConfigBuilder().getIePath().isEmpty()) {
            jTextFieldExplorerPath.setText(FormDesigner.getConfigBuilder().getIePath().get(0).toString());
        }

        if (!FormDesigner.getConfigBuilder().getFrontPagePath().isEmpty()) {
            jTextFieldFPPath.setText(FormDesigner.getConfigBuilder().getFrontPagePath().get(0).toString());
        }

        if (!FormDesigner.getConfigBuilder().getDreamWeaverPath().isEmpty()) {
            jTextFieldDWPath.setText(FormDesigner.getConfigBuilder().getDreamWeaverPath().get(0).toString());
        }

        if (!FormDesigner.getConfigBuilder().getUltraEditPath().isEmpty()) {
            jTextFieldUEPath.setText(FormDesigner.getConfigBuilder().getUltraEditPath().get(0).toString());
        }

        // Copies every configured jar entry into the list model in its stored order, so the list
        // opens showing the current compile path.
        if (!FormDesigner.getConfigBuilder().getCompilePathList().isEmpty()) {
            Object[] jarPath = FormDesigner.getConfigBuilder().getCompilePathList().toArray();

            for (int i = 0; i < jarPath.length; i++) {
                jarPathModel.addElement(jarPath[i]);
            }
        }

        jButtonCancel.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.0"));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        // The anonymous getInsets override gives jPanel1 a fixed 5-pixel margin on every side
        // around its single card.
        jPanel1 = new JPanel() {
            public Insets getInsets() {
                return new Insets(5, 5, 5, 5);
            }
        };
        jPanel.setLayout(gridBagLayout1);
        jPanel.setMinimumSize(new Dimension(300, 200));
        jPanel.setPreferredSize(new Dimension(340, 300));
        jButtonSearch.setText("...");
        jButtonSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonSearch_actionPerformed(e);
            }
        });
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.167"));
        jLabel1.setText("Explorer" + I18NTools.getString("com.garridex.calnero.form", "I18N.169") + ":");
        jPanel1.setLayout(cardLayout1);
        jButtonOk.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.1"));
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonRemove.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.101"));
        // First call of the helper, made before any user action. It disables Remove for an empty
        // list, or else preselects the first jar.
        setJButtonRemove_false();
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButtonAdd.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.102"));
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jPanel3.setLayout(gridBagLayout2);
        // These two calls replace whatever modal flag and title the three-argument constructor
        // received, so the dialog is always modal with title key I18N.153.
        this.setModal(true);
        this.setTitle(I18NTools.getString("com.garridex.calnero.form", "I18N.153"));
        jListJarPath.setModel(jarPathModel);
        jLabel3.setText("FrontPage" + I18NTools.getString("com.garridex.calnero.form", "I18N.169") + ":");
        jLabel4.setText("DreamWeaver" + I18NTools.getString("com.garridex.calnero.form", "I18N.169") + ":");
        jLabel5.setText("UltraEdit" + I18NTools.getString("com.garridex.calnero.form", "I18N.169") + ":");
        jButtonFPSearch.setText("...");
        jButtonFPSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonFPSearch_actionPerformed(e);
            }
        });
        jButtonDWSearch.setText("...");
        jButtonDWSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonDWSearch_actionPerformed(e);
            }
        });
        jButtonUESearch.setText("...");
        jButtonUESearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonUESearch_actionPerformed(e);
            }
        });
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel, "jPanel");
        // Grid plan for rows 0 to 3: the label goes in column 0, the text field in column 2 and
        // the "..." button in column 3. Column 1 holds no component, and the text fields (weightx
        // 0.5) are the parts that stretch horizontally.
        jPanel.add(jLabel1,
                   new GridBagConstraints(0, 0, 1, 1, 0.3, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0,
                                              0));
        jPanel.add(jTextFieldExplorerPath,
                   new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                              new Insets(5, 5, 5, 5), 0, 0));
        // Row 5, spanning columns 0 to 2, with weight 1.0 in both directions. This is the only
        // cell with a vertical weight, so the jar list takes all extra height when the dialog
        // grows.
        jPanel.add(jScrollPane, new GridBagConstraints(0, 5, 3, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
                                                  jPanel.add(jButtonSearch,
                                                      new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                          new Insets(0, 5, 0, 5), 0, 0));
                                          // Row 4 heading above the jar list. It spans five
                                          // columns so it runs across the whole grid.
                                          jPanel.add(jLabel2,
                                                     new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0
                                                     , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                         new Insets(0, 5, 0, 0), 0, 0));
                            // Row 6 holds OK and Cancel. jPanel2 keeps the default JPanel
                            // FlowLayout, so the buttons sit centred side by side.
                            jPanel.add(jPanel2,
                                       new GridBagConstraints(0, 6, 4, 1, 0.0, 0.0
                                              , GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane.getViewport().add(jListJarPath, null);
        jPanel2.add(jButtonOk, null);
        jPanel2.add(jButtonCancel, null);
        // Column 3, spanning rows 4 and 5 and anchored NORTHWEST, so Add and Remove stack to the
        // right of the list, starting at its top.
        jPanel.add(jPanel3, new GridBagConstraints(3, 4, 1, 2, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
        jPanel3.add(jButtonAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // The 59-pixel bottom inset leaves space under Remove inside jPanel3, which keeps the pair
        // of buttons near the top of their cell.
        jPanel3.add(jButtonRemove,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                           new Insets(0, 5, 59, 5), 0, 0));
        jPanel.add(jLabel3,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0,
                                              0));
        jPanel.add(jLabel4,
                   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0,
                                              0));
        jPanel.add(jLabel5,
                   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0,
                                              0));
        jPanel.add(jTextFieldFPPath,
                   new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5),
                                              0, 0));
        jPanel.add(jTextFieldDWPath,
                   new GridBagConstraints(2, 2, 1, 1, 0.5, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5),
                                              0, 0));
        jPanel.add(jTextFieldUEPath,
                   new GridBagConstraints(2, 3, 1, 1, 0.5, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5),
                                              0, 0));
        jPanel.add(jButtonFPSearch,
                   new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0,
                                              0));
        jPanel.add(jButtonDWSearch,
                   new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0,
                                              0));
        jPanel.add(jButtonUESearch,
                   new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0,
                                              0));

        // 添加屏幕居中 代码
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

        // Centres using the size in effect at this moment. Example: on a 1920x1080 screen with a
        // 600x400 dialog, the location is (660, 340).
        this.setLocation((d.width - this.getSize().width) / 2, (d.height - this.getSize().height) / 2);
    }

    /**
     * For each of the four program paths, the stored Vector is cleared and the current field text
     * is added as its only element, then the same Vector is passed back to the setter. An empty
     * field is therefore saved as an empty string, not as an empty list.
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        FormDesigner.getConfigBuilder().getIePath().removeAllElements();
        FormDesigner.getConfigBuilder().getIePath().addElement(jTextFieldExplorerPath.getText());
        FormDesigner.getConfigBuilder().setIePath(FormDesigner.getConfigBuilder().getIePath());
        FormDesigner.getConfigBuilder().getFrontPagePath().removeAllElements();
        FormDesigner.getConfigBuilder().getFrontPagePath().addElement(jTextFieldFPPath.getText());
        FormDesigner.getConfigBuilder().setFrontPagePath(FormDesigner.getConfigBuilder().getFrontPagePath());
        FormDesigner.getConfigBuilder().getDreamWeaverPath().removeAllElements();
        FormDesigner.getConfigBuilder().getDreamWeaverPath().addElement(jTextFieldDWPath.getText());
        FormDesigner.getConfigBuilder().setDreamWeaverPath(FormDesigner.getConfigBuilder().getDreamWeaverPath());
        FormDesigner.getConfigBuilder().getUltraEditPath().removeAllElements();
        FormDesigner.getConfigBuilder().getUltraEditPath().addElement(jTextFieldUEPath.getText());
        FormDesigner.getConfigBuilder().setUltraEditPath(FormDesigner.getConfigBuilder().getUltraEditPath());

        // The compile path Vector is cleared and saved with updateConfig, then refilled from
        // jarPathModel in display order and saved again. The configuration is written twice, first
        // with an empty list and then with the edited one.
        Vector vCompilePathList = FormDesigner.getConfigBuilder().getCompilePathList();

        vCompilePathList.removeAllElements();
        FormDesigner.getConfigBuilder().setCompilePathList(vCompilePathList);
        FormDesigner.getConfigBuilder().updateConfig();

        for (int i = 0; i < jarPathModel.getSize(); i++) {
            vCompilePathList.addElement(jarPathModel.getElementAt(i));
        }

        FormDesigner.getConfigBuilder().setCompilePathList(vCompilePathList);

        FormDesigner.getConfigBuilder().updateConfig();

        // 按新的CompilePathList 重新加载用户自定义的Beans配置
        UsrBeansLoader.loadBeans(FormDesigner.getConfigBuilder().getCompilePathList());
        // Runs only after loadBeans returns normally. If it throws, the dialog stays open with the
        // configuration already saved.
        this.dispose();
    }

    /**
     * Discards edits: the text fields and jarPathModel were filled from the configuration, and
     * nothing here writes them back.
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**
     * Opens a multi-select chooser limited to .jar files by ExtendedFileFilter and appends each
     * chosen file's absolute path that is not already listed.
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {
        JFileChooser jFileChooser = new JFileChooser();
        ExtendedFileFilter jarFileFilter = new ExtendedFileFilter();

        jarFileFilter.setFilterString(new String[] { "jar" });
        jarFileFilter.setDescription("Java" + I18NTools.getString("com.garridex.calnero.form", "I18N.104")
                                     + "(*.jar)");
        jFileChooser.setFileFilter(jarFileFilter);
        jFileChooser.setMultiSelectionEnabled(true);

        int isOk = jFileChooser.showOpenDialog(this);

        // Read before the result is checked. When the user cancels, the isOk test below skips the
        // whole loop, so the selection is ignored.
        File[] selectedFiles = jFileChooser.getSelectedFiles();
        int cnt_sameFiles = 0;

        if ((isOk == JFileChooser.APPROVE_OPTION) && (selectedFiles != null)) {
            for (int i = 0; i < selectedFiles.length; i++) {
                // Each chosen file is compared case-insensitively, by absolute path, against every
                // list entry, and each match shows an error and is counted. Example: if the list
                // holds C:\lib\a.jar and the user picks c:\LIB\a.jar, one message appears and the
                // file is not added.
                for (int k = 0; k < jarPathModel.getSize(); k++) {
                    if (selectedFiles[i].getAbsolutePath()
                            .equalsIgnoreCase(jarPathModel.getElementAt(k).toString())) {
                        JOptionPane.showMessageDialog(this.getParent(),
                                                      "\"" + selectedFiles[i].getAbsolutePath() + "\""
                                                      + I18NTools.getString("com.garridex.calnero.form",
                                                      "I18N.105"),
                                                      I18NTools.getString("com.garridex.calnero.form",
                                                      "I18N.106"),
                                                      JOptionPane.ERROR_MESSAGE);
                        cnt_sameFiles++;
                    }
                }

                // The counter is reset for every file. Accepted files are added to the model at
                // once, so later files in the same selection are also checked against them.
                if (cnt_sameFiles > 0) {
                    cnt_sameFiles = 0;
                } else {
                    jarPathModel.addElement(selectedFiles[i].getAbsolutePath());
                    cnt_sameFiles = 0;
                }
            }

            // Refreshes Remove only after an approved selection. This also moves the list
            // selection back to the first entry.
            setJButtonRemove_false();
        }
    }

    void jButtonRemove_actionPerformed(ActionEvent e) {
        // With nothing selected, an error message is shown and the list is left unchanged.
        if (jListJarPath.getSelectedIndex() < 0) {
            JOptionPane.showMessageDialog(this.getParent(),
                                          I18NTools.getString("com.garridex.calnero.form", "I18N.107"),
                                          I18NTools.getString("com.garridex.calnero.form", "I18N.106"),
                                          JOptionPane.ERROR_MESSAGE);
        }
        else {
            int[] selected = jListJarPath.getSelectedIndices();

            // indices shift down by one after each removal
            for (int i = 0; i < selected.length; i++) {
                // Relies on getSelectedIndices returning indices in ascending order. Example: with
                // [1, 3] selected, index 1 is removed first, then 3 - 1 = 2 is removed, which now
                // holds the entry originally at 3.
                jarPathModel.removeElementAt(selected[i] - i);
            }
        }

        // Runs on both branches. After the last entry is removed, Remove is disabled; otherwise
        // the first entry is reselected.
        setJButtonRemove_false();
    }

    /**
     * Chooses a single file for the Explorer path. A cancelled chooser or one with no selection
     * leaves the field as it was.
     */
    void jButtonSearch_actionPerformed(ActionEvent e) {
        JFileChooser jFileChooser1 = new JFileChooser();

        jFileChooser1.setMultiSelectionEnabled(false);

        int isOk = jFileChooser1.showOpenDialog(this);

        if ((isOk == JFileChooser.APPROVE_OPTION) && (jFileChooser1.getSelectedFile() != null)) {
            jTextFieldExplorerPath.setText(jFileChooser1.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Same flow as the Explorer chooser, writing the absolute path into the FrontPage field.
     */
    void jButtonFPSearch_actionPerformed(ActionEvent e) {
        JFileChooser jFileChooser1 = new JFileChooser();

        jFileChooser1.setMultiSelectionEnabled(false);

        int isOk = jFileChooser1.showOpenDialog(this);

        if ((isOk == JFileChooser.APPROVE_OPTION) && (jFileChooser1.getSelectedFile() != null)) {
            jTextFieldFPPath.setText(jFileChooser1.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Same flow as the Explorer chooser, writing the absolute path into the DreamWeaver field.
     */
    void jButtonDWSearch_actionPerformed(ActionEvent e) {
        JFileChooser jFileChooser1 = new JFileChooser();

        jFileChooser1.setMultiSelectionEnabled(false);

        int isOk = jFileChooser1.showOpenDialog(this);

        if ((isOk == JFileChooser.APPROVE_OPTION) && (jFileChooser1.getSelectedFile() != null)) {
            jTextFieldDWPath.setText(jFileChooser1.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Same flow as the Explorer chooser, writing the absolute path into the UltraEdit field.
     */
    void jButtonUESearch_actionPerformed(ActionEvent e) {
        JFileChooser jFileChooser1 = new JFileChooser();

        jFileChooser1.setMultiSelectionEnabled(false);

        int isOk = jFileChooser1.showOpenDialog(this);

        if ((isOk == JFileChooser.APPROVE_OPTION) && (jFileChooser1.getSelectedFile() != null)) {
            jTextFieldUEPath.setText(jFileChooser1.getSelectedFile().getAbsolutePath());
        }
    }

    // Enables the remove button and selects the first entry when the list is not empty
    private void setJButtonRemove_false() {
        // Called after each change this class makes to jarPathModel (initial load, approved Add,
        // Remove), so Remove is never left enabled over an empty list. Selecting index 0 drops
        // whatever the user had selected before.
        if (jarPathModel.getSize() <= 0) {
            jButtonRemove.setEnabled(false);
        }
        else {
            jButtonRemove.setEnabled(true);
            jListJarPath.setSelectedIndex(0);
        }
    }
}
