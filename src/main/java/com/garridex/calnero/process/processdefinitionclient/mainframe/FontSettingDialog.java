/*
 * A modal Swing dialog for editing the label font, text colour, background colour and transparency
 * of the components currently selected in the diagram returned by Globals.getCurDiagram(). jbInit
 * builds the layout, registers the listeners, and then preloads the controls from the selected
 * component if exactly one is selected. Each list, colour panel and checkbox listener changes
 * jLabel_Sample straight away, so that label is the only record of the pending choice. On OK, the
 * sample's font, colours and opacity are copied into every selected activity or transition view
 * and its model. Cancel just disposes the dialog.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 字体属性设置对话框
 */
public class FontSettingDialog extends JDialog {
    /**
     * Size choices shown as strings; the listeners parse the selected entry back with
     * Integer.parseInt, so each entry must stay a plain integer.
     */
    String   fontSizeArray[]={"8","9","10","11","12","13","14","15","16","17","18","19","20","22","24","26","28","30","32","34","36","40","42","48"};
    /**
     * Four localized style labels; the listeners pass the selected index straight to new Font as
     * the style, so the order must match Font.PLAIN (0), BOLD (1), ITALIC (2), and BOLD|ITALIC
     * (3).
     */
    String   fontStyle[]={I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.138"),I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.139"),I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.140"),I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.141")};
    private JPanel panel1 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JLabel jLabel_Sample = new JLabel();
    private JButton jButton_Cancel = new JButton();
    private JButton jButton_Ok = new JButton();
    private String fontname;
    private int fontsize;
    private Font font;
    JPanel jPanel2 = new JPanel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    Border border1;
    TitledBorder titledBorder1;
    Border border2;
    TitledBorder titledBorder2;
    JPanel jPanel3 = new JPanel();
    Border border3;
    JScrollPane jScrollPane3 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane1 = new JScrollPane();

    //不能直接new,只能这么走捷径:
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    /**
     * Family names of the fonts installed on the local machine; they fill jList_FontName, so the
     * choices vary from host to host.
     */
    String[] fontlist = ge.getAvailableFontFamilyNames();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel1 = new JLabel();
    JCheckBox jCheckBox_Transparent = new JCheckBox();
    JPanel jPanel_ForeGround = new JPanel();
    Border border4;
    JPanel jPanel_BackGround = new JPanel();
    /**
     * These lists are built during field initialization, so their model arrays must be declared
     * above them.
     */
    JList jList_FontStyle = new JList(fontStyle);
    JList jList_FontName = new JList(fontlist);
    JList jList_FontSize = new JList(fontSizeArray);
    BorderLayout borderLayout1 = new BorderLayout();
    //Constructor for displaying
    public FontSettingDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public FontSettingDialog() {
        // A null owner and an empty title; jbInit replaces the title with the localized one.
        this(null, "", false);
    }

    /**
     * The order matters: the default selections at the top and the setSelectedIndex(5) call below
     * run before the list listeners are registered, so they do not trigger a rebuild of the sample
     * font, while the preloading at the end runs after registration and does.
     */
    void jbInit() throws Exception {
        border1 =
 BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(134, 134, 134),new Color(93, 93, 93));
        titledBorder1 = new TitledBorder(border1,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.142"));
        border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder2 = new TitledBorder(border2,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.143"));
        border3 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        border4 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        // If "Dialog" or "24" is not in its list, these calls leave the selection unchanged.
        jList_FontName.setSelectedValue("Dialog",true);
        jList_FontSize.setSelectedValue("24",true);
        // The style list is disabled, so its index stays at 0 from the next lines, and the font it
        // feeds into new Font is plain.
        jList_FontStyle.setEnabled(false);
        jList_FontStyle.setForeground(new Color(0, 0, 112));
        jList_FontStyle.setSelectedIndex(0);
        jList_FontStyle.setSelectionBackground(Color.pink);
        //窗体属性
        this.setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.144"));
        this.setModal(true);
        this.setResizable(false);
        this.setSize(new Dimension(370, 271));
        // Centres the dialog using the size at this moment. For example, on a 1920x1080 screen,
        // 370x271 gives (775, 404).
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((d.width - getSize().width) / 2,
                         (d.height - getSize().height) / 2); //居中显示

        // With no layout manager, every child placed in panel1, jPanel2 and jPanel3 keeps the
        // absolute bounds set on it here.
        panel1.setLayout(null);
        this.getContentPane().setLayout(borderLayout2);
        jPanel1.setBorder(titledBorder1);
        jPanel1.setBounds(new Rectangle(182, 110, 176, 116));
        jPanel1.setLayout(borderLayout1);
        // The initial sample is Dialog, plain, 13, which matches the size list's later default of
        // index 5 ("13").
        jLabel_Sample.setFont(new java.awt.Font("Dialog", 0, 13));
        jLabel_Sample.setOpaque(true);
        jLabel_Sample.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_Sample.setText("Sample");
        jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.42"));
        jButton_Cancel.setBounds(new Rectangle(201, 233, 75, 29));
        jButton_Cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Cancel_actionPerformed(e);
            }
        });
        jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.41"));
        jButton_Ok.setBounds(new Rectangle(95, 233, 75, 29));
        jButton_Ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Ok_actionPerformed(e);
            }
        });
        jPanel2.setBorder(titledBorder2);
        jPanel2.setBounds(new Rectangle(10, 109, 167, 119));
        jPanel2.setLayout(null);
        jLabel7.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.145"));
        jLabel7.setBounds(new Rectangle(6, 54, 70, 15));
        jLabel8.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.146"));
        jLabel8.setBounds(new Rectangle(6, 80, 70, 15));
        jPanel3.setBorder(border3);
        jPanel3.setBounds(new Rectangle(9, 8, 353, 99));
        jPanel3.setLayout(null);
        jLabel3.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.147"));
        jLabel3.setBounds(new Rectangle(187, 2, 64, 18));
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.148"));
        jLabel2.setBounds(new Rectangle(4, 1, 72, 19));
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.149"));
        jLabel1.setBounds(new Rectangle(256, 1, 72, 19));
        jCheckBox_Transparent.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.150"));
        jCheckBox_Transparent.setBounds(new Rectangle(6, 27, 95, 14));
        // A ChangeListener on a checkbox also fires on rollover and press, not only on selection,
        // so the handler must be safe to repeat.
        jCheckBox_Transparent.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                jCheckBox_Transparent_stateChanged(e);
            }
        });
        jPanel_ForeGround.setBackground(Color.black);
        jPanel_ForeGround.setBorder(border4);
        jPanel_ForeGround.setBounds(new Rectangle(85, 54, 70, 18));
        jPanel_ForeGround.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jPanel_ForeGround_mouseClicked(e);
            }
        });
        jPanel_ForeGround.setLayout(null);
        jPanel_BackGround.setBorder(BorderFactory.createEtchedBorder());
        jPanel_BackGround.setBounds(new Rectangle(85, 80, 70, 18));
        jPanel_BackGround.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jPanel_BackGround_mouseClicked(e);
            }
        });
        jPanel_BackGround.setLayout(null);
        jList_FontStyle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList_FontStyle.addListSelectionListener(new
                ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jList_FontStyle_valueChanged(e);
            }
        });
        jList_FontName.setSelectionBackground(Color.pink);
        jList_FontName.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList_FontName.addListSelectionListener(new
                ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jList_FontName_valueChanged(e);
            }
        });
        jScrollPane3.setBounds(new Rectangle(261, 20, 84, 77));
        jScrollPane2.setBounds(new Rectangle(182, 20, 74, 77));
        jScrollPane1.setBounds(new Rectangle(4, 20, 178, 77));
        // This replaces the "24" selected above; index 5 is "13".
        jList_FontSize.setSelectedIndex(5);
        jList_FontSize.setSelectionBackground(Color.pink);
        jList_FontSize.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList_FontSize.addListSelectionListener(new
                ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jList_FontSize_valueChanged(e);
            }
        });
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(jPanel1, null);
        jPanel1.add(jLabel_Sample, BorderLayout.CENTER);
        panel1.add(jPanel2, null);
        panel1.add(jPanel3, null);
        jPanel3.add(jLabel2, null);
        jPanel3.add(jLabel1, null);
        jPanel3.add(jScrollPane3, null);
        jScrollPane3.getViewport().add(jList_FontSize, null);
        jPanel3.add(jLabel3, null);
        jPanel3.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(jList_FontName, null);
        jPanel3.add(jScrollPane2, null);
        jScrollPane2.getViewport().add(jList_FontStyle, null);
        panel1.add(jButton_Cancel, null);
        panel1.add(jButton_Ok, null);
        jPanel2.add(jPanel_ForeGround, null);
        jPanel2.add(jLabel8, null);
        jPanel2.add(jPanel_BackGround, null);
        jPanel2.add(jCheckBox_Transparent, null);
        jPanel2.add(jLabel7, null);
        //初始化控件的值
        Diagram curEditor = Globals.getCurDiagram();
        AbstractComponent[] selectedControl = curEditor.getCurComponents();
        if (selectedControl.length > 0) {
            if (selectedControl.length == 1) {

                if (selectedControl[0] instanceof PDCActivityView) {
                    PDCActivityView activityView = (PDCActivityView) (selectedControl[0]);
                    jLabel_Sample.setFont(activityView.getLabelFont());
                    jLabel_Sample.setForeground(activityView.getLabelForecolor());
                    jLabel_Sample.setBackground(activityView.
                                                getLabelBackcolor());
                    // An opaque sample stands for a non-transparent label, and
                    // jCheckBox_Transparent_stateChanged keeps the two in step from here on.
                    jLabel_Sample.setOpaque(!activityView.isLabelTransparent());

                    // The checkbox listener is already registered, so selecting it here also
                    // repaints the sample and the background swatch with the dialog background and
                    // disables the swatch.
                    jCheckBox_Transparent.setSelected(activityView.
                            isLabelTransparent());
                    // This fires jList_FontName_valueChanged, which rebuilds the sample font from
                    // the lists and replaces the font set just above. At that point the size list
                    // still holds "13", so the next call is needed to apply the component's real
                    // size.
                    jList_FontName.setSelectedValue(activityView.getLabelFont().
                            getName(), true);

                    jList_FontSize.setSelectedValue(String.valueOf(activityView.
                            getLabelFont().getSize()), true);
                    jPanel_ForeGround.setBackground(activityView.
                            getLabelForecolor());
                    // A transparent label keeps the swatch at its default background instead of
                    // showing a colour it does not use.
                    if (!activityView.isLabelTransparent()) {
                        jPanel_BackGround.setBackground(activityView.
                                getLabelBackcolor());
                    }
                }
                else {
                    // Any selected component that is not a PDCActivityView is cast to
                    // PDCTransitionView here.
                    PDCTransitionView transitionView = (
                            PDCTransitionView) (selectedControl[0]);
                    jLabel_Sample.setFont(transitionView.getLabelFont());
                    jLabel_Sample.setForeground(transitionView.
                                                getLabelForecolor());
                    jLabel_Sample.setBackground(transitionView.
                                                getLabelBackcolor());
                    jLabel_Sample.setOpaque(!transitionView.
                                            isLabelTransparent());

                    jCheckBox_Transparent.setSelected(transitionView.
                            isLabelTransparent());
                    jList_FontName.setSelectedValue(transitionView.getLabelFont().
                            getName(), true);

                    jList_FontSize.setSelectedValue(String.valueOf(transitionView.
                            getLabelFont().getSize()), true);
                    jPanel_ForeGround.setBackground(transitionView.
                            getLabelForecolor());
                    if (!transitionView.isLabelTransparent()) {
                        jPanel_BackGround.setBackground(transitionView.
                                getLabelBackcolor());
                    }
                }


            }

        }
    }

    //设置完成
    void jButton_Ok_actionPerformed(ActionEvent e) {
        // The settings are applied to every selected component, not only the single one used for
        // preloading, and both the view (for display) and the model (for storage) are updated.
        Diagram curEditor = Globals.getCurDiagram();
        AbstractComponent[] selectedControl = curEditor.getCurComponents();
        if (selectedControl.length > 0) {
            for (int i = 0; i < selectedControl.length; i++) {
                if (selectedControl[i] instanceof PDCActivityView) {
                    PDCActivityView activityView = (PDCActivityView) (selectedControl[i]);
                    ActivityModel activityModel = activityView.getModel();
                    activityView.setLabelFont(jLabel_Sample.getFont());
                    activityView.setLabelForecolor(jLabel_Sample.getForeground());
                    // Colours are stored in the model as packed ARGB ints from getRGB, and the
                    // font is stored as name plus size only.
                    activityModel.setLabelFontColor(jLabel_Sample.getForeground().getRGB());
                    activityModel.setLabelFontName(jLabel_Sample.getFont().getName());
                    activityModel.setLabelFontSize(jLabel_Sample.getFont().getSize());
                    //set label opaque.
                    activityView.setLabelTransparent(!jLabel_Sample.isOpaque());
                    // The opacity flag is stored as 1 or 0. The background colour is written only
                    // when opaque, so a transparent label keeps its earlier stored background.
                    if (jLabel_Sample.isOpaque()) {
                        activityModel.setIsOpaque(1);
                        activityView.setLabelBackcolor(jLabel_Sample.getBackground());
                        activityModel.setLabelFontBGColor(jLabel_Sample.getBackground().getRGB());
                    }
                    else {
                        activityModel.setIsOpaque(0);
                    }

                }
                // This is a separate if rather than an else, so a component that is neither kind
                // is skipped.
                if (selectedControl[i] instanceof PDCTransitionView) {
                    PDCTransitionView transitionView = (
                                                               PDCTransitionView)
                                                       (selectedControl[i]);
                    TransitionModel transitionModel = transitionView.getModel();
                    transitionView.setLabelFont(jLabel_Sample.getFont());
                    transitionView.setLabelForecolor(jLabel_Sample.getForeground());
                    transitionModel.setLabelFontColor(jLabel_Sample.
                            getForeground().getRGB());
                    transitionModel.setLabelFontName(jLabel_Sample.getFont().getName());
                    transitionModel.setLabelFontSize(jLabel_Sample.getFont().getSize());
                    //set transition label whether opaque.
                    transitionView.setLabelTransparent(!jLabel_Sample.isOpaque());
                    if (jLabel_Sample.isOpaque()) {
                        transitionModel.setIsOpaque(1);
                        transitionView.setLabelBackcolor(jLabel_Sample.getBackground());
                        transitionModel.setLabelFontBGColor(jLabel_Sample.getBackground().getRGB());
                    }
                    else {
                        transitionModel.setIsOpaque(0);
                    }


                }
            }
        }
        // Disposing the dialog ends it; nothing is returned to the caller, since the changes were
        // already pushed into the components.
        this.dispose();
    }

    void jButton_Cancel_actionPerformed(ActionEvent e) {
        // The selected components are left untouched, because only jLabel_Sample was changed.
        this.dispose();
    }

    void jList_FontName_valueChanged(ListSelectionEvent e) {
        // This check guards only against empty lists; a selection is still required, because
        // getSelectedValue returns null when nothing is selected.
        if (jList_FontName.getModel().getSize() > 0 && jList_FontStyle.getModel().getSize() > 0) {
            String font = jList_FontName.getSelectedValue().toString();
            int size = Integer.parseInt(jList_FontSize.
                    getSelectedValue().toString());
            int styleint = 0;
            // The style index doubles as the Font style constant, as described at the fontStyle
            // array.
            int count = jList_FontStyle.getSelectedIndex();
            jLabel_Sample.setFont(new Font(font, count, size));
        }
    }

    void jList_FontStyle_valueChanged(ListSelectionEvent e) {
        if (jList_FontName.getModel().getSize() > 0 && jList_FontStyle.getModel().getSize() > 0) {
            String font = jList_FontName.getSelectedValue().toString();
            int size = Integer.parseInt(jList_FontSize.
                    getSelectedValue().toString());
            int count = jList_FontStyle.getSelectedIndex();
            jLabel_Sample.setFont(new Font(font, count, size));
        }
    }

    void jList_FontSize_valueChanged(ListSelectionEvent e) {
        // Unlike the other two list handlers, this one has no size check. It rebuilds the sample
        // font from all three lists; for example, "Dialog", index 0 and "24" give new
        // Font("Dialog", PLAIN, 24).
        String font = jList_FontName.getSelectedValue().toString();
        int size = Integer.parseInt(jList_FontSize.getSelectedValue().toString());
        int styleint = 0;
        int count = jList_FontStyle.getSelectedIndex();
        jLabel_Sample.setFont(new Font(font, count, size));
    }

    void jPanel_ForeGround_mouseClicked(MouseEvent e) {
        // The chooser always opens at white rather than at the current colour.
        Color current = Color.white;
        Color c = null;
        c = JColorChooser.showDialog( (JFrame) null,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.151"),
                                     current);
        // JColorChooser.showDialog returns null when the user cancels, so the colour is kept.
        if (c != null) {
            // Both the sample text and the swatch are updated, because OK reads the colour back
            // from the sample.
            jLabel_Sample.setForeground(c);
            jPanel_ForeGround.setBackground(c);
        }
    }

    void jPanel_BackGround_mouseClicked(MouseEvent e) {
        // A disabled JPanel still receives mouse clicks, so this check is what blocks choosing a
        // background while the transparent box is ticked.
        if(jPanel_BackGround.isEnabled()){
            Color current = Color.white;
            Color c = null;
            c = javax.swing.JColorChooser.showDialog( (javax.swing.JFrame) null,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.152"),
                                         current);
            if (c != null) {
                System.out.println("");
                jLabel_Sample.setBackground(c);
                jPanel_BackGround.setBackground(c);
            }
        }

    }

    void jCheckBox_Transparent_stateChanged(ChangeEvent e) {
        // Going transparent makes the sample non-opaque, paints the sample and swatch with the
        // dialog background, and locks the swatch. OK then stores no background colour.
        if(this.jCheckBox_Transparent.isSelected()){
             jLabel_Sample.setOpaque(false);
             jLabel_Sample.setBackground(this.getBackground());
             jPanel_BackGround.setBackground(this.getBackground());
             jPanel_BackGround.setEnabled(false);
        }
        else{
            // Unticking restores opacity, but the background stays at the dialog colour until a
            // new one is picked.
            jLabel_Sample.setOpaque(true);
            jPanel_BackGround.setEnabled(true);
        }
    }


}
