/*
 * A Swing dialog that edits page settings of the HTML document open in the form designer: a
 * background image path, a background colour, a background property and four margin fields.
 * Construction lays out every component with fixed bounds and seeds the colour swatch from the
 * editor's input attributes. Clicking the swatch opens a colour chooser, and the "..." button
 * opens an image file chooser filtered by MutableFilter. OK stores the swatch colour in the shared
 * command context and writes background, bgcolor and bgproperty onto the body element. It then
 * records the document text before and after the change as undo data and closes the dialog.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.ExtendedHTMLDocument;
import com.garridex.calnero.form.html.FDEditorKit;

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
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Modality, title and owner come from the three-argument constructor; all components are fields so
 * the event handlers can read them after jbInit has built them.
 */
public class PageSetDialog
    extends JDialog {
  /**
   * panel1 gets a null layout in jbInit, so every child is placed only by its setBounds rectangle
   * and must be given one to be visible.
   */
  private JPanel panel1 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JLabel jLabel_Sample = new JLabel();
  private JButton jButton_Cancel = new JButton();
  private JButton jButton_Ok = new JButton();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel7 = new JLabel();
  Border border1;
  TitledBorder titledBorder1;
  Border border2;
  TitledBorder titledBorder2;
  JPanel jPanel3 = new JPanel();
  Border border3;
  TitledBorder titledBorder3;
  /**
   * The font family names are queried from the local graphics environment once per dialog
   * instance, at field initialisation.
   */
  GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.
      getLocalGraphicsEnvironment();
  String[] fontlist = graphicsEnvironment.getAvailableFontFamilyNames();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel1 = new JLabel();
  /**
   * The panel's background colour is the chosen page colour; the OK handler reads it back from
   * here.
   */
  JPanel jPanel_ForeGround = new JPanel();
  Border border4;
  BorderLayout borderLayout1 = new BorderLayout();
  private JLabel jLabel4 = new JLabel();
  private JLabel jLabel5 = new JLabel();
  /**
   * The combo is editable, so its selected item may be any typed string as well as the two preset
   * entries.
   */
  private JComboBox jComboBox1 = new JComboBox();
  private JButton jButton1 = new JButton();
  /**
   * Holds an absolute path when filled by the file chooser, or whatever the user typed.
   */
  private JTextField jTextFieldLocation = new JTextField();
  private JLabel jLabel6 = new JLabel();
  private JLabel jLabel8 = new JLabel();
  private JLabel jLabel9 = new JLabel();
  private JLabel jLabel10 = new JLabel();
  /**
   * By their bounds, jTextField1 and jTextField2 sit beside the top and bottom margin labels, and
   * jTextField3 and jTextField4 beside the left and right ones, each followed by a "pixels" label.
   */
  private JTextField jTextField1 = new JTextField();
  private JTextField jTextField2 = new JTextField();
  private JLabel jLabel11 = new JLabel();
  private JTextField jTextField3 = new JTextField();
  private JTextField jTextField4 = new JTextField();
  private JLabel jLabel12 = new JLabel();
  private JLabel jLabel13 = new JLabel();
  private JLabel jLabel14 = new JLabel();

  /**Construct the dialog*/
  public PageSetDialog() {
    // Creates the dialog with no owner frame, an empty title, and no modality.
    this(null, "", false);
  }

  /**Construct the dialog*/
  public PageSetDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    try {
      // jbInit reads the editor through FormDesigner.getCmdContext(), so a text pane must exist
      // before construction; if it throws, pack is skipped and the stack trace is only printed.
      jbInit();
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**Component initialization*/
  private void jbInit() throws Exception {
    // A lowered bevel with white highlights and two greys for the shadows frames the sample panel.
    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                                              Color.white, Color.white,
                                              new Color(134, 134, 134),
                                              new Color(93, 93, 93));
    titledBorder1 = new TitledBorder(border1,
                                     I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.34"));
    border2 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(134, 134, 134));
    titledBorder2 = new TitledBorder(border2,
                                     I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.94"));
    border3 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(134, 134, 134));
    titledBorder3 = new TitledBorder(border3, "PageMargin");
    border4 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(134, 134, 134));
    panel1.setLayout(null);
    this.getContentPane().setLayout(borderLayout2);
    jPanel1.setBorder(titledBorder1);
    jPanel1.setBounds(new Rectangle(211, 99, 155, 100));
    jPanel1.setLayout(borderLayout1);
    // Style 0 is Font.PLAIN, so the sample text is plain 13-point Dialog.
    jLabel_Sample.setFont(new Font("Dialog", 0, 13));
    jLabel_Sample.setOpaque(true);
    jLabel_Sample.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_Sample.setText("CalneRo2.0");
    jButton_Cancel.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.36"));
    jButton_Cancel.setBounds(new Rectangle(200, 221, 80, 25));
    jButton_Cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Cancel_actionPerformed(e);
      }
    });
    jButton_Ok.setText(I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.37"));
    jButton_Ok.setBounds(new Rectangle(95, 221, 80, 25));
    jButton_Ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Ok_actionPerformed(e);
      }
    });
    jPanel2.setBorder(titledBorder2);
    jPanel2.setBounds(new Rectangle(7, 99, 198, 100));
    jPanel2.setLayout(null);
    jLabel7.setToolTipText("");
    // Each label joins a fixed English prefix with the same localized suffix string.
    jLabel7.setText("bgColor" +
        I18NTools.getString(
            "com.garridex.calnero.form.gui.controller", "I18N.95"));
    jLabel7.setBounds(new Rectangle(10, 21, 73, 18));
    jPanel3.setBorder(titledBorder3);
    jPanel3.setBounds(new Rectangle(7, 8, 359, 87));
    jPanel3.setLayout(null);
    // Black is only a starting value; the last step of jbInit replaces it with the editor's input
    // foreground.
    jPanel_ForeGround.setBackground(Color.black);
    jPanel_ForeGround.setBorder(border4);
    jPanel_ForeGround.setBounds(new Rectangle(92, 21, 92, 18));
    jPanel_ForeGround.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jPanel_ForeGround_mouseClicked(e);
      }
    });
    jPanel_ForeGround.setLayout(null);
    jLabel4.setText("background" +
                    I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.95"));
    jLabel4.setBounds(new Rectangle(10, 43, 79, 18));
    jLabel5.setToolTipText("");
    jLabel5.setText("bgProperties" +
                    I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.95"));
    jLabel5.setBounds(new Rectangle(10, 65, 84, 18));
    jComboBox1.setForeground(Color.white);
    jComboBox1.setToolTipText("");
    jComboBox1.setEditable(true);
    jComboBox1.setBounds(new Rectangle(92, 65, 93, 18));
    // The empty entry is selected first, so bgproperty is written as an empty string unless the
    // user picks "fixed" or types something.
    jComboBox1.addItem("");
    jComboBox1.addItem("fixed");
    jComboBox1.setForeground(Color.white);
    jButton1.setBounds(new Rectangle(162, 43, 22, 18));
    jButton1.setText("...");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jTextFieldLocation.setBounds(new Rectangle(92, 43, 67, 18));
    jLabel6.setText("topMargin" +
                    I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.95"));
    jLabel6.setBounds(new Rectangle(9, 22, 70, 18));
    jLabel8.setText("bottomMargin" +
                    I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.95"));
    jLabel8.setBounds(new Rectangle(9, 52, 93, 18));
    jLabel9.setText("leftMargin" +
                    I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.95"));
    jLabel9.setBounds(new Rectangle(194, 22, 76, 18));
    jLabel10.setText("rightMargin" +
                     I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.95"));
    jLabel10.setBounds(new Rectangle(193, 52, 84, 18));
    jTextField1.setBounds(new Rectangle(95, 22, 39, 21));
    jTextField2.setBounds(new Rectangle(95, 51, 40, 21));
    jLabel11.setText("pixels");
    jLabel11.setBounds(new Rectangle(138, 23, 45, 18));
    jTextField3.setBounds(new Rectangle(269, 22, 37, 21));
    jTextField4.setBounds(new Rectangle(269, 51, 38, 21));
    jLabel12.setBounds(new Rectangle(137, 51, 49, 18));
    jLabel12.setText("pixels");
    jLabel13.setBounds(new Rectangle(309, 23, 48, 18));
    jLabel13.setText("pixels");
    jLabel14.setBounds(new Rectangle(310, 51, 48, 18));
    jLabel14.setText("pixels");
    // jLabel1, jLabel2 and jLabel3 are added with no text or bounds, so under the null layout they
    // take up no visible space.
    jPanel3.add(jLabel2, null);
    jPanel3.add(jLabel1, null);
    jPanel3.add(jLabel3, null);
    jPanel3.add(jLabel8, null);
    jPanel3.add(jTextField2, null);
    jPanel3.add(jLabel6, null);
    jPanel3.add(jTextField1, null);
    jPanel3.add(jLabel11, null);
    jPanel3.add(jTextField4, null);
    jPanel3.add(jTextField3, null);
    jPanel3.add(jLabel13, null);
    jPanel3.add(jLabel10, null);
    jPanel3.add(jLabel9, null);
    jPanel3.add(jLabel14, null);
    jPanel3.add(jLabel12, null);
    panel1.add(jPanel2, null);
    jPanel2.add(jLabel7, null);
    jPanel2.add(jLabel4, null);
    jPanel2.add(jLabel5, null);
    jPanel2.add(jComboBox1, null);
    jPanel2.add(jTextFieldLocation, null);
    jPanel2.add(jButton1, null);
    jPanel2.add(jPanel_ForeGround, null);

    panel1.add(jPanel3, null);
    panel1.add(jPanel1, null);
    jPanel1.add(jLabel_Sample, BorderLayout.CENTER);
    panel1.add(jButton_Ok, null);
    panel1.add(jButton_Cancel, null);
    // The content pane's BorderLayout stretches panel1 over the dialog, and pack sizes the dialog
    // from it.
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    // Start with the current input foreground color of the editor
    JTextPane pane = FormDesigner.getCmdContext().getTextPane();
    FDEditorKit kit = (FDEditorKit) pane.getEditorKit();
    String s = pane.getSelectedText();
    // The input attributes are those the editor kit applies to newly typed text; StyleConstants
    // falls back to black when no foreground is set.
    MutableAttributeSet attr = kit.getInputAttributes();
    int fontSize = StyleConstants.getFontSize(attr);
    String fontFamily = StyleConstants.getFontFamily(attr);
    Color color = StyleConstants.getForeground(attr);
    jPanel_ForeGround.setBackground(color);

  }

  // OK: replace the document's body tag with the chosen page settings
  void jButton_Ok_actionPerformed(ActionEvent e) {

    // The pane, kit and document are fetched fresh from the command context, so the handler acts
    // on whichever pane is current when OK is pressed.
    JTextPane pane = FormDesigner.getCmdContext().getTextPane();
    FDEditorKit kit = (FDEditorKit) pane.getEditorKit();
    HTMLDocument doc = (HTMLDocument) pane.getDocument();
    int caretPosition = pane.getCaretPosition();

    StringBuffer bodyTag = new StringBuffer(
        "<body background = '" + jTextFieldLocation.getText() +
        "' bgcolor = '" + jPanel_ForeGround.getFont() +
        "' bgproperty = '" + jComboBox1.getSelectedItem() + "'>");

    // The colour is pushed to the command context before the document is checked, so it is
    // recorded even if the early return below is taken. The colour name is Color.toString(), for
    // example "java.awt.Color[r=255,g=0,b=0]".
    FormDesigner.getCmdContext().setColor(jPanel_ForeGround.getBackground());
    FormDesigner.getCmdContext().setColorName(jPanel_ForeGround.
        getBackground().toString());

    try {
      Element node = doc.getDefaultRootElement();
      AttributeSet as = node.getAttributes();
      Object tokentype = as.getAttribute(StyleConstants.NameAttribute);
      // The root must carry an HTML.Tag name; otherwise the handler returns without disposing, and
      // the dialog stays open.
      if (! (tokentype instanceof HTML.Tag)) {
        return;
      }
      // bgcolor is written as a #rrggbb hex value, so pure red becomes "#ff0000".
      // bgproperty is the combo's selected item, either "" or "fixed", unless the user typed
      // another value.
      String bgcolor = "#" + Integer.toHexString(
          (jPanel_ForeGround.getBackground().getRGB() & 0xffffff) | 0x1000000).
          substring(1);
      // If the cast pane reported no kit, it is looked up once more through the command context
      // before giving up.
      if (kit == null) {
        kit = (FDEditorKit) FormDesigner.getCmdContext().getTextPane().
              getEditorKit();
      }
      if (kit != null) {
        // Both caret slots in the undo record are 0.
        int beforCaretPosi = 0;
        // The full text is captured before the attributes change so that undo can restore the
        // earlier document.
        String beforText = FormDesigner.getCmdContext().getTextPane().getText();
        // The settings become attributes of the body element, the root's last child.
        MutableAttributeSet bodyAttr = new SimpleAttributeSet();
        bodyAttr.addAttribute(HTML.Attribute.BACKGROUND, jTextFieldLocation.getText());
        bodyAttr.addAttribute(HTML.Attribute.BGCOLOR, bgcolor);
        bodyAttr.addAttribute("bgproperty", String.valueOf(jComboBox1.getSelectedItem()));
        ((ExtendedHTMLDocument) doc).setAttributes(node.getElement(node.getElementCount() - 1),
                                                   bodyAttr, false);
        // Read after setAttributes, so it holds the document with the new body attributes.
        String afterText = FormDesigner.getCmdContext().getTextPane().getText();

        String[] ud = new String[] {
            beforText, afterText};
        int[] ui = new int[] {
            beforCaretPosi, beforCaretPosi};
        // The undo record pairs the before and after texts with their caret positions, and is
        // handed to the undo manager of the active file's design pane as its next entry.
        UndoData undoData = new UndoData(ud, ui);
        FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().
            getUndoManager().setNextUData(undoData);
        // The dialog closes only on this path; a missing kit or an exception leaves it open for
        // another try.
        dispose();
      }
      else {
        System.out.println("Can not load EditotKit!!!");
      }
    }
    catch (Exception e1) {
      e1.printStackTrace();
    }
  }

  // Cancel: close the dialog
  void jButton_Cancel_actionPerformed(ActionEvent e) {
    // Closes without touching the document or the command context.
    dispose();
  }

  // Select the page background color
  void jPanel_ForeGround_mouseClicked(MouseEvent e) {
    // The chooser always opens on white, not on the swatch's current colour.
    Color initialColor = Color.white;
    String title = I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.96");
    Color newColor = JColorChooser.showDialog(FormDesigner.getMainFrame(), title,
                                              initialColor);
    // showDialog returns null when the user cancels, leaving both the swatch and the sample
    // unchanged.
    if (newColor != null) {
      // The sample label previews the colour as its text colour, while the swatch stores it as its
      // background.
      jLabel_Sample.setForeground(newColor);
      jPanel_ForeGround.setBackground(newColor);
    }
  }

  /**
   * Lets the user pick a background image and puts its absolute path in the location field.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    // The chooser starts in the process's current working directory, ".".
    JFileChooser fileChoose = new JFileChooser(".");
    fileChoose.setSize(330, 350);
    fileChoose.setMultiSelectionEnabled(false);
    String[] fileType = {
        "gif", "jpg", "jpeg", "bmp"};
    // The filter keeps directories and files ending in gif, jpg, jpeg or bmp visible, with a
    // localized description.
    fileChoose.setFileFilter(new MutableFilter(this, fileType,
                                               I18NTools.getString(
        "com.garridex.calnero.form.gui.controller", "I18N.78")));
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int result = fileChoose.showOpenDialog(FormDesigner.getMainFrame());
    // Cancel or an error closes the chooser and leaves the location field as it was.
    if (result != JFileChooser.APPROVE_OPTION) {
      return;
    }
    File file = fileChoose.getSelectedFile();
    if (file != null) {
      String name = file.getAbsolutePath();
      jTextFieldLocation.setText(name);
    }
  }

  /**
   * A file filter built from a fixed list of lowercase extensions, with a description that lists
   * them.
   */
  static class MutableFilter
      extends FileFilter {
    private String[] acceptableExtensions;
    /**
     * Built once in the constructor and returned unchanged by getDescription.
     */
    private String descriptor; // cached.
    private final PageSetDialog owner;

    public MutableFilter(PageSetDialog holder, String[] acceptables,
                         String descriptor) {
      this.owner = holder;
      acceptableExtensions = acceptables;
      // For a descriptor D and the extensions {"gif", "jpg"}, the loop yields "D (*.gif, *.jpg)",
      // with a comma only before the second and later entries.
      StringBuffer buff = new StringBuffer(descriptor + " (");
      for (int j = 0; j < acceptableExtensions.length; j++) {
        if (j > 0) {
          buff.append(", ");
        }
        buff.append("*." + acceptableExtensions[j]);
      }
      buff.append(")");
      this.descriptor = buff.toString();
    }

    public boolean accept(File file) {
      // Directories are always accepted so the user can browse into them.
      if (file.isDirectory()) {
        return true;
      }
      String name = file.getName();
      // The text after the last dot is lowercased, so "photo.JPG" gives "jpg" and "a.tar.gif"
      // gives "gif". A name with no dot makes lastIndexOf return -1, so the whole name is
      // compared; "bmp" with no dot would therefore match.
      String fileExtension = name.substring(name.lastIndexOf(".") + 1,
                                            name.length()).toLowerCase();
      if (fileExtension != null) {
        for (int j = 0; j < acceptableExtensions.length; j++) {
          // The comparison is exact and case-sensitive, so the extension list must be lowercase to
          // match the lowercased name.
          if (fileExtension.equals(acceptableExtensions[j])) {
            return true;
          }
        }
        return false;
      }
      return false;
    }

    public String getDescription() {
      return this.descriptor;
    }
  }
}
