/*
 * Edits one title setting, held as a comma-separated string of six key=value pairs (name, row,
 * col, font size, bold flag, font color). The constructor first parses the incoming string into
 * the String fields by position, and jbInit then copies those fields into the widgets, so parsing
 * must come before jbInit. While the dialog is open, the color combo's item listener keeps
 * fontcolor in step with the selection. OK rebuilds the string from the widgets and fontcolor into
 * the static reval; Cancel and window closing put the original string back into reval, so a caller
 * reads reval after a modal show returns.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.ColorIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MainTitleDlg
    extends JDialog {
    /**
     * Static, so it is shared by every instance and outlives the dialog. Each dialog overwrites it
     * on OK, Cancel or close, and the caller reads it after the dialog is disposed.
     */
    public static String reval = "";

    /**
     * These are the defaults used when the incoming string has fewer than six pairs.
     * parseInitParem overwrites only the positions it finds, so "name=T,row=3" leaves col "2",
     * fontsize "18", fontbold "true" and fontcolor "BLACK".
     */
    String fontsize = "18";
    String fontbold = "true";
    String fontcolor = "BLACK";
    String name = I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors", "I18N.23");
    String row = "1";
    String col = "2";

    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JTextField jTextName = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField jTextRow = new JTextField();
    JLabel jLabel3 = new JLabel();
    JTextField jTextCol = new JTextField();
    JLabel jLabel4 = new JLabel();
    JTextField jTextFontSize = new JTextField();
    JLabel jLabel5 = new JLabel();
    JComboBox jComboBoxColor;
    JCheckBox jCheckBoxBold = new JCheckBox();
    JPanel jPanel2 = new JPanel();
    JButton jButtonCancle = new JButton();
    JButton jButtonOk = new JButton();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Kept so that Cancel and window closing can hand back exactly the string the dialog was
     * opened with.
     */
    String initParm = "";

    /**
     * The three color arrays are parallel: index i in colorIcon, colorValue and colorName holds
     * the same entry. The combo is built from colorIcon, and its selected index is used to look up
     * colorName, so reordering or resizing one array needs the same change in the others.
     */
    ColorIcon colorIcon[] = {
        new ColorIcon(new Color(0, 0, 0)),
        new ColorIcon(new Color(0, 128, 0)),
        new ColorIcon(new Color(0, 255, 0)),
        new ColorIcon(new Color(206, 255, 206)),
        new ColorIcon(new Color(132, 130, 132)),
        new ColorIcon(new Color(198, 195, 198)),
        new ColorIcon(new Color(255, 0, 0)),
        new ColorIcon(new Color(132, 0, 0)),
        new ColorIcon(new Color(255, 101, 0)),
        new ColorIcon(new Color(255, 154, 0)),
        new ColorIcon(new Color(0, 0, 255)),
        new ColorIcon(new Color(49, 101, 255)),
        new ColorIcon(new Color(156, 207, 255)),
        new ColorIcon(new Color(0, 0, 132)),
        new ColorIcon(new Color(0, 207, 255)),
        new ColorIcon(new Color(255, 255, 0)),
        new ColorIcon(new Color(255, 207, 0)),
        new ColorIcon(new Color(156, 207, 0)),
        new ColorIcon(new Color(132, 0, 132)),
        new ColorIcon(new Color(156, 48, 0))
    };

    Color colorValue[] = {
        new Color(0, 0, 0),
        new Color(0, 128, 0),
        new Color(0, 255, 0),
        new Color(206, 255, 206),
        new Color(132, 130, 132),
        new Color(198, 195, 198),
        new Color(255, 0, 0),
        new Color(132, 0, 0),
        new Color(255, 101, 0),
        new Color(255, 154, 0),
        new Color(0, 0, 255),
        new Color(49, 101, 255),
        new Color(156, 207, 255),
        new Color(0, 0, 132),
        new Color(0, 207, 255),
        new Color(255, 255, 0),
        new Color(255, 207, 0),
        new Color(156, 207, 0),
        new Color(132, 0, 132),
        new Color(156, 48, 0)
    };

    /**
     * These names are what gets written out as fontcolor. selectColor matches an incoming color
     * against them by exact, case-sensitive string equality.
     */
    String colorName[] = {
        "BLACK",
        "GREEN",
        "BRIGHT_GREEN",
        "LIGHT_GREEN",
        "GRAY_50",
        "GRAY_25",
        "RED",
        "DARK_RED",
        "ORANGE",
        "LIGHT_ORANGE",
        "BLUE",
        "LIGHT_BLUE",
        "PALE_BLUE",
        "DARK_BLUE",
        "SKY_BLUE",
        "YELLOW",
        "GOLD",
        "LIME",
        "VIOLET",
        "BROWN"
    };

    /**
     * Parses before building the widgets. Any exception from parsing or layout is only printed, so
     * the constructor still returns a dialog.
     */
    public MainTitleDlg(Frame frame, String title, boolean modal,
                        String initParm) {
        super(frame, title, modal);
        try {
            parseInitParem(initParm);
            this.initParm = initParm;
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns values by their position, not by their key: the first comma token goes to name, the
     * second to row, and so on up to the sixth, which goes to fontcolor; tokens after the sixth
     * are ignored. For example, "name=Q1,row=4,col=2,fontsize=12,bold=false,fontcolor=RED" sets
     * name "Q1", row "4", col "2", fontsize "12", fontbold "false" and fontcolor "RED". An empty
     * string yields no tokens and keeps every default.
     */
    private void parseInitParem(String initP) {
        String val = "";
        String tmpVal = "";
        String preVal = "";
        int i = 0;
        int j = 0;

        // StringTokenizer skips empty tokens, so a doubled comma does not advance the position
        // count, and the following value lands in the slot of the missing one.
        StringTokenizer space2 = new StringTokenizer(initP, ",");
        preVal = "";
        while (space2.hasMoreTokens()) {
            String tmpStr = space2.nextToken();
            StringTokenizer space3 = new StringTokenizer(tmpStr, "=");
            i = 0;
            while (space3.hasMoreTokens()) {
                String tmpStrStr = space3.nextToken();
                // Only the piece at index 1, the text after the first '=', is kept; a third piece,
                // as in "a=b=c", is dropped.
                if (i == 1) {
                    tmpVal = tmpStrStr;
                }
                i++;
            }
            // j is incremented once per comma token, here in the first test, so it holds the
            // 1-based position of the current token.
            if (++j == 1) {
                name = tmpVal;
            }
            if (j == 2) {
                row = tmpVal;
            }
            if (j == 3) {
                col = tmpVal;
            }
            if (j == 4) {
                fontsize = tmpVal;
            }
            if (j == 5) {
                fontbold = tmpVal;
            }
            if (j == 6) {
                fontcolor = tmpVal;
            }
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        // Copies the parsed fields into the widgets, so parseInitParem must already have run.
        // Every label takes its text from an I18NTools lookup.
        jPanel1.setLayout(gridBagLayout1);
        jLabel1.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.23"));
        jTextName.setText(name);
        jLabel2.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.24"));
        jTextRow.setText(row);
        jLabel3.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.1"));
        jTextCol.setText(col);
        jLabel4.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.19"));
        jTextFontSize.setText(fontsize);
        jLabel5.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.20"));
        // Only the exact string "true" checks the box. "TRUE" or "1" leave it unchecked, and OK
        // then writes "false".
        if (fontbold.equals("true")) {
            jCheckBoxBold.setSelected(true);
        }
        else {
            jCheckBoxBold.setSelected(false);
        }
        // The combo is created here rather than at field declaration, which is why selectColor,
        // which reads this combo's model, cannot run any earlier.
        jComboBoxColor = new JComboBox(colorIcon);
        // Runs before the item listener is registered, so setting the initial selection does not
        // go through jComboBoxColor_itemStateChanged; fontcolor already holds the parsed name. If
        // that name matches no entry, the combo keeps its first item selected while fontcolor
        // keeps the unmatched text until the user picks a color.
        selectColor(fontcolor);
        jCheckBoxBold.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.21"));
        jButtonCancle.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.8"));
        jButtonCancle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancle_actionPerformed(e);
            }
        });
        jButtonOk.setText(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.excel.editors",
            "I18N.7"));
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        getContentPane().setLayout(borderLayout1);
        jComboBoxColor.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jComboBoxColor_itemStateChanged(e);
            }
        });
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        // Grid layout: row 0 holds the name label and a field spanning three columns; row 1 pairs
        // row and col; row 2 pairs font size and the color combo; row 3 holds the bold check box
        // under column 1. Only the text fields and the combo have weightx 1.0, so any extra width
        // goes to them.
        jPanel1.add(jLabel1,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jTextName,
                    new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel2,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jTextRow,
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel3,
                    new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jTextCol,
                    new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel4,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jTextFontSize,
                    new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 1, 0));
        jPanel1.add(jLabel5,
                    new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jComboBoxColor,
                    new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jCheckBoxBold,
                    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 0), 70, 0));
        // OK and Cancel sit side by side in a flow panel along the bottom edge.
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButtonOk, null);
        jPanel2.add(jButtonCancle, null);

    }

    /**
     * Adds 23 color names as plain strings to the given combo. Their order differs from colorName,
     * and the list includes GRAY_80, PINK and ROSE, which colorName lacks, so an index into such a
     * combo cannot be used with colorName.
     */
    private void initJComboBox(JComboBox comboBox) {
        comboBox.addItem("BLACK");
        comboBox.addItem("GRAY_80");
        comboBox.addItem("GRAY_50");
        comboBox.addItem("GRAY_25");
        comboBox.addItem("RED");
        comboBox.addItem("DARK_RED");
        comboBox.addItem("ORANGE");
        comboBox.addItem("LIGHT_ORANGE");
        comboBox.addItem("BLUE");
        comboBox.addItem("LIGHT_BLUE");
        comboBox.addItem("PALE_BLUE");
        comboBox.addItem("DARK_BLUE");
        comboBox.addItem("SKY_BLUE");
        comboBox.addItem("YELLOW");
        comboBox.addItem("GOLD");
        comboBox.addItem("GREEN");
        comboBox.addItem("BRIGHT_GREEN");
        comboBox.addItem("LIGHT_GREEN");
        comboBox.addItem("LIME");
        comboBox.addItem("BROWN");
        comboBox.addItem("VIOLET");
        comboBox.addItem("PINK");
        comboBox.addItem("ROSE");
    }

    /**
     * The locals shadow the fields of the same names, so the parsed field values are not updated;
     * only fontcolor comes from the field, as last set by the parse or the combo listener. The
     * output keeps the parse order, so feeding reval back in as initParm restores the same values.
     * For example, name "Q1", row "4", col "2", size "12", bold unchecked and RED give
     * "name=Q1,row=4,col=2,fontsize=12,bold=false,fontcolor=RED". Fields are trimmed but not
     * otherwise checked, so a comma or '=' typed into one shifts positions on the next parse.
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        String name, row, col, fontsize, bold;
        name = jTextName.getText().trim();
        row = jTextRow.getText().trim();
        col = jTextCol.getText().trim();
        fontsize = jTextFontSize.getText().trim();
        if (jCheckBoxBold.isSelected()) {
            bold = "true";
        }
        else {
            bold = "false";
        }
        reval = "name=" + name + ",row=" + row + ",col=" + col +
            ",fontsize=" + fontsize + ",bold=" + bold + ",fontcolor=" +
            fontcolor;
        // Disposing ends the caller's modal show, and the caller then reads reval.
        dispose();
    }

    /**
     * Scans all of colorName and selects the icon at the matching index. No match leaves the
     * current selection unchanged, and a null color would throw at equals.
     */
    private void selectColor(String color) {
        DefaultComboBoxModel dm = (DefaultComboBoxModel) jComboBoxColor.getModel();
        for (int i = 0; i < colorName.length; i++) {
            if (color.equals(colorName[i])) {
                dm.setSelectedItem(colorIcon[i]);
            }
        }
    }

    /**
     * Restores the opening string, so the caller sees no change.
     */
    void jButtonCancle_actionPerformed(ActionEvent e) {
        reval = initParm;
        dispose();
    }

    /**
     * Maps the combo's selected index to the name at the same index in colorName. This holds
     * because the combo was built from colorIcon, which uses the same order.
     */
    void jComboBoxColor_itemStateChanged(ItemEvent e) {
        int selectedIndex = jComboBoxColor.getSelectedIndex();
        fontcolor = colorName[selectedIndex];
    }

    /**
     * Treats closing the window like Cancel, restoring the opening string into reval.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            reval = initParm;
            dispose();
        }
    }
}
