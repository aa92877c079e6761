/*
 * A dialog that builds a JSP page from FreeForm's shared state and shows it as read-only text.
 * Every option change (form name, method, column count, header checkbox) rebuilds the whole text
 * through myInit, which also stores the text in FreeForm.jspCode and the new Form in
 * FreeForm.form. The first button stores the shown text, sets a new ResultSet.result and closes
 * the dialog. The second button rebuilds the text, then closes this dialog and opens a centred
 * SubmitDialog.
 */
package com.garridex.calnero.cuckoo.freeform;

import I18N.I18NTools;

import com.garridex.calnero.cuckoo.Result;
import com.garridex.calnero.cuckoo.ResultSet;
import com.garridex.calnero.cuckoo.freeform.fieldview.FieldView;
import com.garridex.calnero.form.FormDesigner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/*
 * <p>Description: 本类用于显示生成的代码</p>
 */

// 自由表单生成的页面
public class PageShowDialog extends JDialog {
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Holds the generated page. It is not editable, so its text is always the latest myInit
     * output.
     */
    JTextArea jTextArea1 = new JTextArea();
    JButton jButtonClose3 = new JButton();
    JButton jButtonClose1 = new JButton();
    private JPanel jPanel1 = new JPanel();
    private TitledBorder titledBorder1;
    private JLabel jLabel2 = new JLabel();
    private JTextField formName = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();
    private JCheckBox jCheckBox2 = new JCheckBox();
    JLabel jLabelPage = new JLabel();
    private TitledBorder titledBorder2;
    private JLabel jLabel1 = new JLabel();
    private JComboBox jComboBox2 = new JComboBox();

    /**
     * The modal argument is later overridden, because jbInit calls setModal(true).
     */
    public PageShowDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Adding the first item to each combo box selects it and fires its action listener, so
        // myInit already runs here. The second box is still empty during that run, which is why
        // myInit treats a null column count as "2".
        jComboBox1.addItem("post");
        jComboBox1.addItem("get");
        // "2" is added first, so the two-column layout is the default.
        jComboBox2.addItem("2");
        jComboBox2.addItem("1");

        myInit();
    }

    public PageShowDialog() {
        this(FormDesigner.getMainFrame(), "", false);
    }

    void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        // With a null layout, every component is placed by the absolute bounds set below.
        this.getContentPane().setLayout(null);
        jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
        jScrollPane1.setBounds(new Rectangle(9, 90, 650, 276));
        jTextArea1.setBackground(SystemColor.info);
        jTextArea1.setBorder(null);
        jTextArea1.setEditable(false);
        jButtonClose3.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                "I18N.29"));
        jButtonClose3.setBounds(new Rectangle(584, 370, 59, 29));
        jButtonClose3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jButtonClose3_mouseClicked(e);
            }
        });
        jButtonClose1.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                "I18N.3"));
        jButtonClose1.setBounds(new Rectangle(495, 371, 79, 29));
        jButtonClose1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jButtonClose1_mouseClicked(e);
            }
        });
        // Forces the dialog to be modal whatever was passed to the constructor.
        this.setModal(true);
        this.setTitle(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.30"));
        jPanel1.setBorder(titledBorder1);
        jPanel1.setBounds(new Rectangle(14, 9, 636, 76));
        jPanel1.setLayout(null);
        jLabel2.setText("Form name");
        jLabel2.setBounds(new Rectangle(20, 26, 88, 18));
        formName.setText("form1");
        formName.setBounds(new Rectangle(102, 26, 83, 22));
        formName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                formName_actionPerformed(e);
            }
        });
        jLabel4.setText("Form method");
        jLabel4.setBounds(new Rectangle(202, 28, 100, 18));
        jComboBox1.setBounds(new Rectangle(304, 25, 85, 22));
        jComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jComboBox1_actionPerformed(e);
            }
        });
        jCheckBox2.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                "I18N.32"));
        jCheckBox2.setBounds(new Rectangle(9, 48, 260, 26));
        jCheckBox2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBox2_actionPerformed(e);
            }
        });
        jLabelPage.setForeground(Color.red);
        jLabelPage.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                "I18N.34") + "FormReceiveJSP.jsp" +
                           I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.35"));
        jLabelPage.setBounds(new Rectangle(11, 6, 283, 18));
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform",
                "I18N.36"));
        jLabel1.setBounds(new Rectangle(422, 26, 107, 18));
        jComboBox2.setBounds(new Rectangle(531, 24, 57, 22));
        jComboBox2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jComboBox2_actionPerformed(e);
            }
        });
        jPanel1.add(jLabelPage, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(formName, null);
        jPanel1.add(jCheckBox2, null);
        jPanel1.add(jComboBox1, null);
        jPanel1.add(jLabel4, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(jComboBox2, null);
        this.getContentPane().add(jScrollPane1, null);
        jScrollPane1.getViewport().add(jTextArea1, null);
        this.getContentPane().add(jButtonClose3, null);
        this.getContentPane().add(jButtonClose1, null);
        this.getContentPane().add(jPanel1, null);
    }

    /**
     * Saves the displayed page into the shared jspCode and sets a fresh Result on ResultSet before
     * closing.
     */
    void jButtonClose3_mouseClicked(MouseEvent e) {
        FreeForm.jspCode = jTextArea1.getText();
        ResultSet.result = new Result();
        dispose(); // 退出

    }

    void jButtonClose3_mousePressed(MouseEvent e) {
    }

    void jButtonClose3_mouseReleased(MouseEvent e) {
    }

    void jButtonClose3_mouseEntered(MouseEvent e) {
    }

    void jButtonClose3_mouseExited(MouseEvent e) {
    }

    /**
     * Centres the dialog on the screen. The size is clamped first so the offsets never go
     * negative. For example, a 716x471 dialog on a 1280x800 screen lands at (282,164).
     */
    void setLocation(JDialog dialog) {
        // 设定位置
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = dialog.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        dialog.setLocation( (screenSize.width - frameSize.width) / 2,
                           (screenSize.height - frameSize.height) / 2);
    }

    /**
     * The page is rebuilt first so the shared Form and jspCode match the current options before
     * SubmitDialog opens. This dialog is disposed before the new one is shown.
     */
    void jButtonClose1_mouseClicked(MouseEvent e) {
        myInit();
        // 设置困查询字段的内容
        SubmitDialog psd = new SubmitDialog();
        psd.setBounds(new Rectangle(1, 1, 716, 471));
        setLocation(psd);
        dispose(); // 退出
        psd.show();
    }

    void jButtonClose1_mousePressed(MouseEvent e) {
    }

    void jButtonClose1_mouseReleased(MouseEvent e) {
    }

    void jButtonClose1_mouseEntered(MouseEvent e) {
    }

    void jButtonClose1_mouseExited(MouseEvent e) {
    }

    // initiate
    void myInit() {
        // The result is needed for createSource only in display mode. Its getTables is also called
        // for every rendered field, so it must be set whenever the list has fields.
        Result result = FreeForm.result;
        LinkedList fields = FreeForm.fieldsList;

        // 生成jsp页面
        String html = "" + getJspHeaderCode();
        // In display mode, the Result's generated source goes into a scriptlet ahead of the form.
        if (!FreeForm.isInsert) {
            html += "<%\n" + result.createSource() +
                    "%>\n";
        }

        String formNameText = formName.getText();
        String method = (String) jComboBox1.getSelectedItem();
        // The action is fixed and does not depend on any dialog option.
        String action = "/calnero/client/form/FormReceiveJSP.jsp";
        Form fm = new Form(formNameText, method, action);
        FreeForm.form = fm;
        html += FreeForm.form.getJspCode1();
        html += "<table border='1'>\n";
        String cols = (String) jComboBox2.getSelectedItem();
        if (cols == null) {
            cols = "2";
        }
        // k flips for each visible field: an odd field opens a row and an even field closes it.
        // With three visible fields A, B and C, A opens, B closes and C opens a row, so k ends
        // true and the padding below closes C's row.
        if (cols.equals("2")) {
            boolean k = false;
            for (int i = 0; i < fields.size(); i++) {
                FieldProperties d = (FieldProperties) fields.get(i);
                // NOSHOW fields are left out entirely. HIDDEN fields are skipped here and written
                // after the table.
                if (d.view.getName().equals(FieldView.NOSHOW)) continue;
                else if (d.view.getName().equals(FieldView.HIDDEN)) continue;

                k = !k;
                if (k) {
                    html += " <tr>\n";
                }
                String name = d.getName();
                // When the Result spans more than one table, names are qualified, for example
                // orders.id instead of id.
                if (FreeForm.result.getTables().size() > 1) {
                    name = d.getTableName() + "." + d.getName();
                }
                String value = d.initValue;
                // initValue must not be null, because equalsIgnoreCase is called on it. The text
                // "null" in any letter case becomes an empty value.
                if (value.equalsIgnoreCase("null")) {
                    value = "";
                }
                html += d.view.getCode(d.getLabel(), name, value);
                if (!k) {
                    html += " </tr>\n";
                }
            }
            // 完成列布局
            if (k) {
                html += "  <td></td>\n  <td></td>\n </tr>\n";
            }
        }
        else {
            // In the one-column layout each visible field gets its own row.
            for (int i = 0; i < fields.size(); i++) {
                FieldProperties d = (FieldProperties) fields.get(i);
                if (d.view.getName().equals(FieldView.NOSHOW)) continue;
                else if (d.view.getName().equals(FieldView.HIDDEN)) continue;
                html += " <tr>\n";
                String name = d.getName();
                if (FreeForm.result.getTables().size() > 1) {
                    name = d.getTableName() + "." + d.getName();
                }
                String value = d.initValue;
                if (value.equalsIgnoreCase("null")) {
                    value = "";
                }
                html += d.view.getCode(d.getLabel(), name, value);
                html += " </tr>\n";
            }
        }
        html += "</table>\n";
        // 查找隐含字段 并将其加入到页面
        for (int i = 0; i < fields.size(); i++) {
            FieldProperties d = (FieldProperties) fields.get(i);
            if (d.view.getName().equals(FieldView.HIDDEN)) {
                String name = d.getName();
                if (FreeForm.result.getTables().size() > 1) {
                    name = d.getTableName() + "." + d.getName();
                }
                String value = d.initValue;
                if (value.equalsIgnoreCase("null")) {
                    value = "";
                }
                html += " " + d.view.getCode(d.getLabel(), name, value) + "\n";
            }
        }

        // 完成表单属性
        if (FreeForm.form != null) {
            html += FreeForm.form.getJspCode2();
        }

        // 生成插入的语句 如果insert中有记录
        html += FreeForm.getSubmitJspCode();

        FreeForm.jspCode = html;

        jTextArea1.setText(html);
        jTextArea1.select(1, 2);
    }

    /**
     * This reads the checkbox directly rather than FreeForm.createJspHeaderCode. The sqlBean it
     * declares in session scope is the bean the submit scriptlet calls.
     */
    public String getJspHeaderCode() {
        if (!jCheckBox2.isSelected()) {
            return "";
        }

        return
                "\n" +
                "<jsp:useBean id=\"sqlBean\" scope=\"session\" class=\"com.garridex.calnero.api.web.SQLBean\"/>\n" +
                "<jsp:useBean id=\"dbSupport\"  scope=\"session\" class=\"com.garridex.calnero.wfclient.formtool.execute.bean.DbSupportBean\"/>\n" +
                "<%\n" +
                "  dbSupport.connect();\n" +
                "  sqlBean.setRmiConnnection(PropertyServiceBean.getDbRmiUrl());\n" +
                "%>\n\n";
    }

    void jButton1_actionPerformed(ActionEvent e) {
        myInit();
    }

    /**
     * The flag is copied into shared state before the page is rebuilt.
     */
    void jCheckBox2_actionPerformed(ActionEvent e) {
        boolean b = jCheckBox2.isSelected();
        FreeForm.createJspHeaderCode = b;
        myInit();
    }

    /**
     * Fires when Enter is pressed in the form-name field, so typing alone does not rebuild the
     * page.
     */
    void formName_actionPerformed(ActionEvent e) {
        myInit();
    }

    void jComboBox1_actionPerformed(ActionEvent e) {
        myInit();
    }

    void jComboBox2_actionPerformed(ActionEvent e) {
        myInit();
    }
}
