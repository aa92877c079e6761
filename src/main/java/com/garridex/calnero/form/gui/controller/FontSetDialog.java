/*
 * A modal-capable font dialog that reads the text pane's current input attributes into its
 * controls, previews the choice on a sample label, and on OK applies family, size, color, bold,
 * italic and underline through separate actions. It then folds those actions into one undo step.
 * Each list or checkbox listener rebuilds the sample from the three list selections, so all three
 * lists must hold a selection whenever a listener fires. The command context from FormDesigner
 * supplies the text pane both when the dialog is built and when OK is pressed.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Positions are absolute pixels: panel1, jPanel2 and jPanel3 use a null layout, so every child
 * carries explicit bounds set in jbInit.
 */
public class FontSetDialog extends JDialog {
  private JPanel panel1 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JLabel jLabel_Sample = new JLabel();
  private JButton jButton_Cancel = new JButton();
  private JButton jButton_Ok = new JButton();
  /**
   * Bold, italic and underline state of the input attributes when the dialog opened. The OK
   * handler compares the chosen state against these flags to decide which toggling actions to run.
   */
  boolean bold, italic, underline;
  /**
   * Display labels for the size list, parallel to fontNum. Index i here shows the point size held
   * in fontNum[i].
   */
  String fontSizeArray[] = {"1(8" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.29") + ")", "2(10" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.29") + ")", "3(12" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.29") + ")", "4(14" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.29") + ")", "5(18" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.29") + ")", "6(24" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.29") + ")", "7(36" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.29") + ")"};
  /**
   * Point sizes indexed by the size list's selection. For example, selection 5 maps to "24", which
   * is sent to the context and parsed for the preview.
   */
  String fontNum[] = {"8", "10", "12", "14", "18", "24", "36"};
  /**
   * The four style labels. Their order matches the java.awt.Font style constants, so the selected
   * index is passed straight to new Font: 0 plain, 1 bold, 2 italic, 3 bold plus italic.
   */
  String fontStyle[] = {I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.30"), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.31"), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.32"), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.33")};
  JPanel jPanel2 = new JPanel();
  JLabel jLabel7 = new JLabel();
  Border border1;
  TitledBorder titledBorder1;
  Border border2;
  TitledBorder titledBorder2;
  JPanel jPanel3 = new JPanel();
  Border border3;
  JScrollPane jScrollPane3 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  GraphicsEnvironment graphicsEnvironment
      = GraphicsEnvironment.getLocalGraphicsEnvironment();
  /**
   * Family names installed on the local graphics environment, read once when the dialog is
   * created. The name list and the OK handler both index this array.
   */
  String fontlist[] = graphicsEnvironment.getAvailableFontFamilyNames();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel_ForeGround = new JPanel();
  Border border4;
  JList jList_FontStyle = new JList(fontStyle);
  JList jList_FontName = new JList(fontlist);
  /**
   * Size list built from the display labels; its selected index is used to read fontNum.
   */
  JList jList_FontSize = new JList(fontSizeArray);
  BorderLayout borderLayout1 = new BorderLayout();
  JCheckBox jCUnderLine = new JCheckBox();

  public FontSetDialog() {
    this(null, "", false);
  }

  /**
   * Builds and packs the UI. Any exception from jbInit, including one from reading the current
   * text pane, is printed and the dialog is still returned.
   */
  public FontSetDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Lays out the components, wires the listeners, then overwrites the default selections with the
   * attributes at the caret.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(134, 134, 134), new Color(93, 93, 93));
    titledBorder1 = new TitledBorder(border1, I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.34"));
    border2 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder2 = new TitledBorder(border2, I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.35"));
    border3 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    border4 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    // Defaults used when the current attributes match no list entry: family "Dialog" (if
    // installed), the plain style and the size at index 5, which is 24.
    jList_FontName.setSelectedValue("Dialog", true);
    jList_FontStyle.setSelectedIndex(0);
    jList_FontSize.setSelectedIndex(5);

    // A null layout means the setBounds calls below decide all placement.
    panel1.setLayout(null);
    getContentPane().setLayout(borderLayout2);
    jPanel1.setBorder(titledBorder1);
    jPanel1.setBounds(new Rectangle(188, 120, 172, 100));
    jPanel1.setLayout(borderLayout1);
    jLabel_Sample.setFont(new Font("Dialog", 0, 13));
    jLabel_Sample.setOpaque(true);
    jLabel_Sample.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_Sample.setText("Sample");
    jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.36"));
    jButton_Cancel.setBounds(new Rectangle(200, 235, 80, 25));
    jButton_Cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Cancel_actionPerformed(e);
      }
    });
    jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.37"));
    jButton_Ok.setBounds(new Rectangle(95, 235, 80, 25));
    jButton_Ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Ok_actionPerformed(e);
      }
    });
    jPanel2.setBorder(titledBorder2);
    jPanel2.setBounds(new Rectangle(10, 120, 172, 100));
    jPanel2.setLayout(null);
    jLabel7.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.38"));
    jLabel7.setBounds(new Rectangle(10, 62, 60, 18));
    jPanel3.setBorder(border3);
    jPanel3.setBounds(new Rectangle(10, 8, 350, 109));
    jPanel3.setLayout(null);
    jLabel3.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.39"));
    jLabel3.setBounds(new Rectangle(187, 2, 64, 18));
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.40"));
    jLabel2.setBounds(new Rectangle(4, 1, 72, 19));
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.41"));
    jLabel1.setBounds(new Rectangle(256, 1, 72, 19));
    jPanel_ForeGround.setBackground(Color.black);
    jPanel_ForeGround.setBorder(border4);
    jPanel_ForeGround.setBounds(new Rectangle(67, 62, 89, 18));
    jPanel_ForeGround.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jPanel_ForeGround_mouseClicked(e);
      }
    });
    jPanel_ForeGround.setLayout(null);
    jList_FontStyle.setSelectionBackground(new Color(180, 180, 180));
    jList_FontStyle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jList_FontStyle.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        jList_FontStyle_valueChanged(e);
      }
    });
    jList_FontName.setSelectionBackground(new Color(180, 180, 180));
    jList_FontName.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jList_FontName.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        jList_FontName_valueChanged(e);
      }
    });
    jScrollPane3.setBounds(new Rectangle(261, 20, 84, 85));
    jScrollPane2.setBounds(new Rectangle(185, 20, 73, 85));
    jScrollPane1.setBounds(new Rectangle(4, 20, 178, 85));
    jList_FontSize.setSelectionBackground(new Color(180, 180, 180));
    jList_FontSize.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jList_FontSize.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        jList_FontSize_valueChanged(e);
      }
    });
    jCUnderLine.setText(I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.42"));
    jCUnderLine.setBounds(new Rectangle(12, 24, 90, 26));
    jCUnderLine.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jCUnderLine_stateChanged(e);
      }
    });
    getContentPane().add(panel1, BorderLayout.CENTER);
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
    jPanel2.add(jLabel7, null);
    jPanel2.add(jPanel_ForeGround, null);
    jPanel2.add(jCUnderLine, null);

    // Reads the editor kit's input attributes, which are the attributes new typing would get at
    // the caret. The selection text read here is not consulted afterwards.
    Context theContext = FormDesigner.getCmdContext();
    JTextPane textPane = theContext.getTextPane();
    FDEditorKit editorKit = (FDEditorKit) textPane.getEditorKit();
    String selText = textPane.getSelectedText();
    MutableAttributeSet attr = editorKit.getInputAttributes();
    bold = StyleConstants.isBold(attr);
    italic = StyleConstants.isItalic(attr);
    underline = StyleConstants.isUnderline(attr);
    int fontSize = StyleConstants.getFontSize(attr);
    String fontFamily = StyleConstants.getFontFamily(attr);
    Color fontColor = StyleConstants.getForeground(attr);

    // With neither bold nor italic set, the plain default chosen earlier (index 0) stays selected.
    if (bold && italic)jList_FontStyle.setSelectedIndex(3);
    else
    if (italic)jList_FontStyle.setSelectedIndex(2);
    else
    if (bold)jList_FontStyle.setSelectedIndex(1);

    jCUnderLine.setSelected(underline);

    // Picks the size whose number equals the current size. For example, a size of 12 matches
    // fontNum[2]. A size not in the list, such as 16, leaves the default of 24 selected.
    for (int i = 0; i < fontNum.length; i++) {
      if (Integer.parseInt(fontNum[i]) == fontSize) {
        jList_FontSize.setSelectedIndex(i);
        break;
      }
    }

    // The family match ignores case and surrounding spaces of the attribute value. With no match,
    // the earlier default selection is kept.
    for (int i = 0; i < fontlist.length; i++) {
      if (fontlist[i].equalsIgnoreCase(fontFamily.trim())) {
        jList_FontName.setSelectedIndex(i);
        break;
      }
    }

    // The foreground panel doubles as storage for the chosen color; the OK handler reads its
    // background.
    jPanel_ForeGround.setBackground(fontColor);
  }

  /**
   * Applies each setting by storing it in the shared command context and then running the matching
   * action. Every action that runs is counted so the undo history can be reduced to a single entry
   * afterwards.
   */
  void jButton_Ok_actionPerformed(ActionEvent e) {
    Context theContext = FormDesigner.getCmdContext();
    JTextPane textPane = theContext.getTextPane();
    int caret = textPane.getCaretPosition();
    String fText = textPane.getText();
    int num = 0;

    // set fontface
    FormDesigner.getCmdContext().setFontFamily(fontlist[jList_FontName.getSelectedIndex()]);
    // The chosen family must be stored in the context before this action runs.
    new FontAction().actionPerformed(e);

    // font size setting goes here
    FormDesigner.getCmdContext().setFontSize(fontNum[jList_FontSize.getSelectedIndex()]);
    // Size is passed as the number string from fontNum, not as the display label.
    new SizeAction().actionPerformed(e);

    // font color setting goes here
    FormDesigner.getCmdContext().setColor(jPanel_ForeGround.getBackground());
    FormDesigner.getCmdContext().setColorName(jPanel_ForeGround.getBackground().toString());
    // Color and color name are taken from the swatch panel, which starts with the current text
    // color.
    new ColorAction().actionPerformed(e);

    // font style setting goes here
    if (jList_FontStyle.getSelectedIndex() == 0) {
      // Plain was chosen: each style that was on at open is toggled off. The later branches
      // likewise run an action only where the wanted state differs from the state recorded at
      // open.
      if (bold) {
        new BoldAction().actionPerformed(e);
        num++;
      }
      if (italic) {
        new ItalicAction().actionPerformed(e);
        num++;
      }
    }
    else if (jList_FontStyle.getSelectedIndex() == 1) {
      if (!bold) {
        new BoldAction().actionPerformed(e);
        num++;
      }
      if (italic) {
        new ItalicAction().actionPerformed(e);
        num++;
      }
    }
    else if (jList_FontStyle.getSelectedIndex() == 2) {
      if (!italic) {
        new ItalicAction().actionPerformed(e);
        num++;
      }
      if (bold) {
        new BoldAction().actionPerformed(e);
        num++;
      }
    }
    else if (jList_FontStyle.getSelectedIndex() == 3) {
      if (!bold) {
        new BoldAction().actionPerformed(e);
        num++;
      }
      if (!italic) {
        new ItalicAction().actionPerformed(e);
        num++;
      }

    }

    //under line
    if (jCUnderLine.isSelected() && !underline) {
      // Underline toggles only when the checkbox differs from the state at open, so leaving it
      // unchanged runs no action.
      new UnderLineAction().actionPerformed(e);
      num++;
    }
    else if (!jCUnderLine.isSelected() && underline) {
      new UnderLineAction().actionPerformed(e);
      num++;
    }

    // Snapshots of the text before and after the actions form one undo entry. Both caret values
    // are the original caret position.
    String lText = textPane.getText();
    UndoData uData = new UndoData(new String[] {fText, lText}, new int[] {caret, caret});
    UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
    // clear(0) is called once for each action run above: the three fixed ones (font, size, color)
    // plus num for style and underline. The combined entry is then set as the next undo data.
    for (int i = 0; i < num + 3; i++) {
      u.clear(0);
    }
    u.setNextUData(uData);

    // Releases the dialog only after the undo history is updated.
    dispose();
  }

  void jButton_Cancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * Rebuilds the preview font from the current name, style and size selections. Both nested ifs
   * must pass, meaning both the name and style models are non-empty.
   */
  void jList_FontName_valueChanged(ListSelectionEvent e) {
    if (jList_FontName.getModel().getSize() > 0)

    if (jList_FontStyle.getModel().getSize() > 0) {

      String font = jList_FontName.getSelectedValue().toString();
      int size = Integer.parseInt(fontNum[jList_FontSize.getSelectedIndex()]);
      int styleint = 0;

      int styleIndex = jList_FontStyle.getSelectedIndex();

      // Passing the style index as the Font style works because of the list's order. For example,
      // index 3 becomes BOLD|ITALIC at the selected size.
      jLabel_Sample.setFont(new Font(font, styleIndex, size));
    }

  }

  /**
   * Same preview rebuild as the name listener, triggered by a style change.
   */
  void jList_FontStyle_valueChanged(ListSelectionEvent e) {
    if (jList_FontName.getModel().getSize() > 0)

    if (jList_FontStyle.getModel().getSize() > 0) {

      String font = jList_FontName.getSelectedValue().toString();
      int size = Integer.parseInt(fontNum[jList_FontSize.getSelectedIndex()]);

      int styleIndex = jList_FontStyle.getSelectedIndex();

      jLabel_Sample.setFont(new Font(font, styleIndex, size));
    }
  }

  /**
   * Same preview rebuild, triggered by a size change; it has no check for empty lists.
   */
  void jList_FontSize_valueChanged(ListSelectionEvent e) {
    String font = jList_FontName.getSelectedValue().toString();
    int size = Integer.parseInt(fontNum[jList_FontSize.getSelectedIndex()]);
    int styleint = 0;

    int styleIndex = jList_FontStyle.getSelectedIndex();

    jLabel_Sample.setFont(new Font(font, styleIndex, size));
  }

  /**
   * Opens a color chooser over the main frame, always starting from white rather than the current
   * color.
   */
  void jPanel_ForeGround_mouseClicked(MouseEvent e) {
    Color current = Color.white;
    Color c = JColorChooser.showDialog(FormDesigner.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.43"), current);

    // A null result means the chooser was cancelled, so the sample and swatch keep their colors.
    if (c != null) {
      jLabel_Sample.setForeground(c);
      jPanel_ForeGround.setBackground(c);

    }

  }

  /**
   * Previews underline by switching the sample label to HTML text with or without a u tag.
   */
  void jCUnderLine_stateChanged(ChangeEvent e) {
    if (jCUnderLine.isSelected()) {
      jLabel_Sample.setText("<html><u>Sample</u></html>");
    }
    else {
      jLabel_Sample.setText("<html>Sample</html>");
    }

  }

}
