/*
 * Builds a tabbed toolbar strip for an HTML form editor. The first tab holds text-formatting
 * controls inside a scroll pane with no scroll bars, and two arrow buttons page through it. The
 * second tab holds table-editing buttons, and one more tab is added for each distinct bean type,
 * with a button that inserts each registered component. Each control writes its chosen value into
 * FormDesigner.getCmdContext() and then runs the matching action. setComponentPane pushes the
 * formatting at the caret back into the combos while toChange is false, so that the sync does not
 * re-apply any formatting.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.beanload.FormBeanInfo;
import com.garridex.calnero.form.gui.controller.AlignCenterAction;
import com.garridex.calnero.form.gui.controller.AlignLeftAction;
import com.garridex.calnero.form.gui.controller.AlignRightAction;
import com.garridex.calnero.form.gui.controller.BoldAction;
import com.garridex.calnero.form.gui.controller.BreakAction;
import com.garridex.calnero.form.gui.controller.DeleteColumnAction;
import com.garridex.calnero.form.gui.controller.DeleteRowAction;
import com.garridex.calnero.form.gui.controller.FontAction;
import com.garridex.calnero.form.gui.controller.FormatAction;
import com.garridex.calnero.form.gui.controller.HrAction;
import com.garridex.calnero.form.gui.controller.InsertAction;
import com.garridex.calnero.form.gui.controller.InsertColumnAction;
import com.garridex.calnero.form.gui.controller.InsertImageAction;
import com.garridex.calnero.form.gui.controller.InsertRowAction;
import com.garridex.calnero.form.gui.controller.InsertTableAction;
import com.garridex.calnero.form.gui.controller.ItalicAction;
import com.garridex.calnero.form.gui.controller.MergeCellAction;
import com.garridex.calnero.form.gui.controller.SizeAction;
import com.garridex.calnero.form.gui.controller.SplitCellAction;
import com.garridex.calnero.form.gui.controller.TextColorAction;
import com.garridex.calnero.form.gui.controller.UnderLineAction;
import com.garridex.calnero.form.gui.controller.UrlAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.html.HTML;

public class ComponentPane extends JTabbedPane implements ActionListener
{
  /**
   * Seven labels, one paragraph label and six numbered heading labels, kept parallel to htmlTag:
   * selecting index i in jComboBoxStyle applies htmlTag[i].
   */
  String[] styles = new String[]
      {
      I18NTools.getString("com.garridex.calnero.form", "I18N.8"),
      I18NTools.getString("com.garridex.calnero.form", "I18N.9") + "1",
      I18NTools.getString("com.garridex.calnero.form", "I18N.9") + "2",
      I18NTools.getString("com.garridex.calnero.form", "I18N.9") + "3",
      I18NTools.getString("com.garridex.calnero.form", "I18N.9") + "4",
      I18NTools.getString("com.garridex.calnero.form", "I18N.9") + "5",
      I18NTools.getString("com.garridex.calnero.form", "I18N.9") + "6",
      };
  /**
   * Labels shown in the size combo, parallel to fontSize by index.
   */
  String[] fontSizeDisplay = new String[]
      {
      "1", "2", "3", "4", "5", "6", "7"
  };
  /**
   * Values sent to setFontSize for the same index as fontSizeDisplay; for example, index 4
   * displays "5" and sends "18".
   */
  String[] fontSize = new String[]
      {
      "8", "10", "12", "14", "18", "24", "36"
  };
  /**
   * Indexed by jComboBoxStyle's selection and searched by getStylesIndex, so its order must match
   * styles.
   */
  HTML.Tag[] htmlTag = new HTML.Tag[]
      {
      HTML.Tag.P, HTML.Tag.H1, HTML.Tag.H2, HTML.Tag.H3, HTML.Tag.H4, HTML.
      Tag.H5, HTML.Tag.H6
  };
  GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.
      getLocalGraphicsEnvironment();
  /**
   * Family names read once at construction; jComboBoxFontName's indices map directly into this
   * array, in both getFontNameIndex and jComboBoxFontName_actionPerformed.
   */
  String[] fontlist = graphicsEnvironment.getAvailableFontFamilyNames();

  JComboBoxNoFocus jComboBoxStyle = new JComboBoxNoFocus(styles);

  JComboBoxNoFocus jComboBoxFontName = new JComboBoxNoFocus(fontlist);
  JComboBoxNoFocus jComboBoxFontSize = new JComboBoxNoFocus(fontSizeDisplay);
  JButtonNoFocus jButtonBold = null;
  JButtonNoFocus jButtonItalic = null;
  JButtonNoFocus jButtonUnder = null;
  JButtonNoFocus jButtonLeft = null;
  JButtonNoFocus jButtonRight = null;
  JButtonNoFocus jButtonCenter = null;
  JToolBar normalToolBar = new JToolBar();
  JToolBar tableToolBar = new JToolBar();
  JButtonNoFocus jButtonTable = null;
  JButtonNoFocus jButtonInsertRow = null;
  JButtonNoFocus jButtonRemoveRow = null;
  JButtonNoFocus jButtonInsertCol = null;
  JButtonNoFocus jButtonRemoveCol = null;
  JButtonNoFocus jButtonMergeCell = null;
  JButtonNoFocus jButtonSplitCell = null;
  JButtonNoFocus jButtonBR = null;
  JButtonNoFocus jButtonHR = null;
  JButtonNoFocus jButtonURL = null;
  JButtonNoFocus jButtonImage = null;
  JButtonNoFocus jButtonTextColor = null;

  /**
   * Cleared only while setComponentPane moves the combos, so the combo listeners skip their
   * actions during that sync.
   */
  boolean toChange = true;

  /**
   * Index into fontlist used when a font cannot be matched; set at the end of jbInit.
   */
  int defaultFontName = 0;

  JScrollPane jScrollPane = new JScrollPane();
  JButtonNoFocus jButtonWest = new JButtonNoFocus(new ImageIcon(this.getClass().getClassLoader().getResource("imgs/leftArrow.gif")));
  JButtonNoFocus jButtonEast = new JButtonNoFocus(new ImageIcon(this.getClass().getClassLoader().getResource("imgs/rightArrow.gif")));
  JPanel panel = new JPanel();
  protected int m_pgVert; // px quantity to vertical scroll
  protected int m_pgHorz; // px quantity to horizontal scroll

  /**
   * Registered components passed to the constructor; null means no component tabs are built.
   */
  FormBeanInfo[] beans = null;
  /**
   * One toolbar per distinct bean type, in the tab order given by getBeanType.
   */
  JToolBar[] toolBars = null;

  /**
   * Builds only the formatting and table tabs; if jbInit throws, the exception is printed and the
   * pane stays partly built.
   */
  public ComponentPane()
  {

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Same as the no-argument constructor, plus one tab per bean type taken from beans.
   */
  public ComponentPane(FormBeanInfo[] beans)
  {
    this.beans = beans;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Every button must be created by createToolBarButton before it is added to a toolbar below,
   * because the fields start as null. Tabs are added in a fixed order: formatting, table, then the
   * bean types.
   */
  private void jbInit() throws Exception
  {
    // Keeps focus from leaving the editor when the tab strip is clicked.
    this.setFocusable(false);
    this.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    panel.setLayout(new BorderLayout());

    jComboBoxFontSize.setMaximumSize(new Dimension(40, 22));
    jComboBoxFontSize.setMinimumSize(new Dimension(40, 22));
    jComboBoxFontSize.setPreferredSize(new Dimension(40, 22));
    jComboBoxFontSize.setToolTipText(I18NTools.getString("com.garridex.calnero.form", "I18N.10"));
    // Each combo listener reaches its handler method, which does nothing while toChange is false.
    jComboBoxFontSize.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jComboBoxFontSize_actionPerformed(e);
      }
    });

    jComboBoxStyle.setMaximumSize(new Dimension(60, 22));
    jComboBoxStyle.setMinimumSize(new Dimension(60, 22));
    jComboBoxStyle.setPreferredSize(new Dimension(60, 22));
    jComboBoxStyle.setToolTipText(I18NTools.getString("com.garridex.calnero.form", "I18N.11"));
    jComboBoxStyle.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jComboBoxStyle_actionPerformed(e);
      }
    });
    jButtonTextColor =
        this.createToolBarButton(new TextColorAction(),
                                 "imgs/textcolor.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.12"),
                                 true);
    jButtonBold =
        this.createToolBarButton(new BoldAction(),
                                 "imgs/BoldHK.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.13"),
                                 true);
    jButtonItalic =
        this.createToolBarButton(new ItalicAction(),
                                 "imgs/ItalicHK.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.14"),
                                 true);
    jButtonUnder =
        this.createToolBarButton(new UnderLineAction(),
                                 "imgs/UnderlineHK.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.15"),
                                 true);
    jButtonLeft =
        this.createToolBarButton(new AlignLeftAction(),
                                 "imgs/AlignLeft24.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.16"),
                                 true);
    jButtonRight =
        this.createToolBarButton(new AlignRightAction(),
                                 "imgs/AlignRight24.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.17"),
                                 true);
    jButtonCenter =
        this.createToolBarButton(new AlignCenterAction(),
                                 "imgs/AlignCenter24.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.18"),
                                 true);

    jComboBoxFontName.setMaximumSize(new Dimension(126, 22));
    jComboBoxFontName.setToolTipText(I18NTools.getString("com.garridex.calnero.form", "I18N.19"));
    jComboBoxFontName.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jComboBoxFontName_actionPerformed(e);
      }
    });
    normalToolBar.setFloatable(false);
    // Clears the toolbar so the add calls below fill it in a known order.
    normalToolBar.removeAll();

    jButtonBR =
        this.createToolBarButton(new BreakAction(),
                                 "imgs/Br.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.20"),
                                 true);

    jButtonHR =
        this.createToolBarButton(new HrAction(),
                                 "imgs/line.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.21"),
                                 true);

    jButtonURL =
        this.createToolBarButton(new UrlAction(),
                                 "imgs/link.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.22"),
                                 true);

    jButtonImage =
        this.createToolBarButton(new InsertImageAction(),
                                 "imgs/Image.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.23"),
                                 true);

    jButtonTable =
        this.createToolBarButton(new InsertTableAction(),
                                 "imgs/itable.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.24"),
                                 true);

    jButtonInsertRow =
        this.createToolBarButton(new InsertRowAction(),
                                 "imgs/AddRow.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.25"),
                                 true);

    jButtonRemoveRow =
        this.createToolBarButton(new DeleteRowAction(),
                                 "imgs/DeleteRow.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.26"),
                                 true);

    jButtonInsertCol =
        this.createToolBarButton(new InsertColumnAction(),
                                 "imgs/AddColumn.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.27"),
                                 true);

    jButtonRemoveCol =
        this.createToolBarButton(new DeleteColumnAction(),
                                 "imgs/DeleteColumn.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.28"),
                                 true);
    jButtonMergeCell =
        this.createToolBarButton(new MergeCellAction(),
                                 "imgs/mergeCell.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.29"),
                                 true);
    jButtonSplitCell =
        this.createToolBarButton(new SplitCellAction(),
                                 "imgs/splitCell.gif",
                                 I18NTools.getString("com.garridex.calnero.form", "I18N.30"),
                                 true);

    normalToolBar.setRollover(true);

    jButtonWest.setMargin(new Insets(0, 0, 0, 0));

    jButtonWest.setSize(2, 2);
    jButtonWest.setBorderPainted(false);
    jButtonEast.setMargin(new Insets(0, 0, 0, 0));
    jButtonEast.setBorderPainted(false);
    jScrollPane.setAutoscrolls(true);

    jScrollPane.setBorder(null);

    normalToolBar.setBorder(BorderFactory.createEtchedBorder());
    normalToolBar.setBorderPainted(false);
    normalToolBar.setMargin(new Insets(0, 0, 0, 0));

    normalToolBar.add(jComboBoxStyle);
    normalToolBar.add(jComboBoxFontName);
    normalToolBar.add(jComboBoxFontSize);
    normalToolBar.add(jButtonTextColor);
    normalToolBar.add(jButtonBold);
    normalToolBar.add(jButtonItalic);
    normalToolBar.add(jButtonUnder);
    normalToolBar.add(jButtonLeft);
    normalToolBar.add(jButtonCenter);
    normalToolBar.add(jButtonRight);
    normalToolBar.add(jButtonBR);
    normalToolBar.add(jButtonHR);
    normalToolBar.add(jButtonURL);
    normalToolBar.add(jButtonImage);

    tableToolBar.setRollover(true);
    tableToolBar.setFloatable(false);
    tableToolBar.removeAll();
    tableToolBar.add(jButtonTable, null);

    tableToolBar.add(jButtonInsertRow, null);

    tableToolBar.add(jButtonRemoveRow, null);

    tableToolBar.add(jButtonInsertCol, null);

    tableToolBar.add(jButtonRemoveCol, null);

    tableToolBar.add(jButtonMergeCell, null);

    tableToolBar.add(jButtonSplitCell, null);

    normalToolBar.setAutoscrolls(true);

    // With both scroll bars hidden, the only ways to scroll the toolbar are the arrow buttons and
    // movePanel.
    jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.
                                             HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane.setVerticalScrollBarPolicy(JScrollPane.
                                           VERTICAL_SCROLLBAR_NEVER);
    // normalToolBar becomes the viewport's view, so getMaxXExtent measures its width against the
    // viewport.
    jScrollPane.getViewport().add(normalToolBar);
    panel.add(jButtonWest, BorderLayout.WEST);
    panel.add(jScrollPane, BorderLayout.CENTER);
    panel.add(jButtonEast, BorderLayout.EAST);
    // Paging steps are derived from the toolbar's size at this point in construction.
    m_pgVert = normalToolBar.getHeight() / 5;
    m_pgHorz = normalToolBar.getWidth() / 5;

    // Re-evaluates the arrow buttons on every viewport change, including resizes as well as
    // scrolls.
    jScrollPane.getViewport().addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        ComponentPane.this.enableButtons(jScrollPane.getViewport().getViewPosition());
      }
    });

    jButtonWest.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ComponentPane.this.movePanel( -1, 0);
      }
    });

    jButtonEast.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ComponentPane.this.movePanel(1, 0);
      }
    });

    // The formatting tab reuses the paragraph label from styles as its title.
    this.add(panel, I18NTools.getString("com.garridex.calnero.form", "I18N.8"));
    this.add(tableToolBar, I18NTools.getString("com.garridex.calnero.form", "I18N.31"));

    // toolBars is still null on a fresh construction, so this only clears toolbars from a previous
    // build.
    if (toolBars != null)
    {
      for (int i = 0; i < toolBars.length; i++)
      {
        toolBars[i].removeAll();
      }
    }
    // A button lands on a toolbar when its name equals that toolbar's type; initComponentButton
    // sets each name to the same normalised type that getBeanType returns. For example, types "A",
    // null and "B" give three tabs, with the null-typed bean on the fallback tab.
    if (beans != null)
    {
      Vector beanTypes = getBeanType(beans);
      toolBars = new JToolBar[beanTypes.size()];
      JButtonNoFocus[] buttons = initComponentButton(beans);
      for (int i = 0; i < beanTypes.size(); i++)
      {
        toolBars[i] = new JToolBar();
        toolBars[i].removeAll();
        toolBars[i].setFloatable(false);
        toolBars[i].setRollover(true);
        String beanType = beanTypes.get(i).toString();
        for (int j = 0; j < buttons.length; j++)
        {
          if (buttons[j].getName().equals(beanType))
          {
            toolBars[i].add(buttons[j]);
          }
        }
        this.add(toolBars[i], beanType);
      }
    }
    // Runs last, after fontlist is filled; getFontNameIndex relies on this value.
    defaultFontName = getDefaultFontName();
  }

  /**
   * 初始化用户注册的组件
   * @param beans FormBeanInfo[]
   */
  private JButtonNoFocus[] initComponentButton(FormBeanInfo[] beans)
  {
    Vector beanNames = new Vector();
    // first bean registered under each distinct name
    Vector uniqueBeans = new Vector();
    for (int i = 0; i < beans.length; i++)
    {
      if (beans[i] != null && !beanNames.contains(beans[i].getBeanName()))
      {
        beanNames.add(beans[i].getBeanName());
        uniqueBeans.add(beans[i]);
      }
    }
    // Sized by distinct names, so beanNames and uniqueBeans share indices.
    JButtonNoFocus[] buttons = new JButtonNoFocus[beanNames.size()];
    for (int i = 0; i < beanNames.size(); i++)
    {
      FormBeanInfo bean = (FormBeanInfo) uniqueBeans.get(i);
      buttons[i] = new JButtonNoFocus();
      buttons[i].setMaximumSize(new Dimension(24, 24));
      buttons[i].setMinimumSize(new Dimension(24, 24));
      buttons[i].setPreferredSize(new Dimension(24, 24));
      buttons[i].setMargin(new Insets(0, 0, 0, 0));

      buttons[i].setActionCommand(bean.getBeanName());
      buttons[i].setIcon(bean.getBeanIcon());

      buttons[i].setToolTipText(bean.getBeanToolTip());

      buttons[i].setEnabled(true);

      String beanType = bean.getBeanType();
      if (beanType == null)
      {
        beanType = I18NTools.getString("com.garridex.calnero.form", "I18N.32");
      }
      else if (beanType.trim().length() == 0)
      {
        beanType = I18NTools.getString("com.garridex.calnero.form", "I18N.32");
      }
      buttons[i].setName(beanType);
      buttons[i].addActionListener(this);
    }

    return buttons;
  }

  /**
   * Collects distinct bean types in first-seen order, skipping null entries and mapping a null or
   * blank type to the fallback label. For example, types "A", " ", "A", "B" give [A, fallback, B],
   * which sets the order of the component tabs.
   */
  private Vector getBeanType(FormBeanInfo[] beans)
  {
    Vector beanTypes = new Vector();
    for (int i = 0; i < beans.length; i++)
    {
      if (beans[i] != null)
      {
        String beanType = beans[i].getBeanType();
        if (beanType == null)
        {
          beanType = I18NTools.getString("com.garridex.calnero.form", "I18N.32");
        }
        else if (beanType.trim().length() == 0)
        {
          beanType = I18NTools.getString("com.garridex.calnero.form", "I18N.32");
        }
        if (!beanTypes.contains(beanType))
        {
          beanTypes.add(beanType);
        }
      }
    }
    return beanTypes;
  }

  /**
   * Moves all three combos to the values found at the caret, with toChange false so the listeners
   * do not fire FormatAction, FontAction or SizeAction. Unmatched values fall back to the defaults
   * chosen by the index helpers.
   */
  public void setComponentPane(Object fontsize, Object font, HTML.Tag styles)
  {
    int i = getFontSizeIndex(fontsize);
    int j = getFontNameIndex(font);
    int k = getStylesIndex(styles);
    toChange = false;
    jComboBoxFontSize.setSelectedIndex(i);
    jComboBoxFontName.setSelectedIndex(j);
    jComboBoxStyle.setSelectedIndex(k);
    toChange = true;
  }

  /**
   * Returns the position of styles in htmlTag, or 0 (the paragraph entry) when styles is null or
   * not listed; for example, H3 gives 3.
   */
  public int getStylesIndex(HTML.Tag styles)
  {
    int i = 0;
    if (styles != null)
    {
      for (int j = 0; j < htmlTag.length; j++)
      {
        if (htmlTag[j].equals(styles))
        {
          i = j;
          return i;
        }
      }
    }
    else
    {
      return i;
    }
    return i;
  }

  /**
   * Matches the trimmed string form of fontsize against fontSize. Null or no match gives 3, the
   * "4"/"14" entry; for example, "18" gives 4, shown as "5".
   */
  private int getFontSizeIndex(Object fontsize)
  {
    int i = 3;
    if (fontsize == null)
    {
      return i;
    }
    String s = fontsize.toString().trim();
    for (int j = 0; j < fontSize.length; j++)
    {
      if (fontSize[j].equals(s))
      {
        i = j;
        break;
      }
    }
    return i;
  }

  /**
   * Exact, case-sensitive match of the trimmed name against fontlist; null or no match gives
   * defaultFontName.
   */
  private int getFontNameIndex(Object font)
  {
    int i = defaultFontName;
    if (font == null)
    {
      return i;
    }
    String s = font.toString().trim();
    for (int j = 0; j < fontlist.length; j++)
    {
      if (fontlist[j].equals(s))
      {
        i = j;
        break;
      }
    }
    return i;
  }

  /**
   * Index of the "Dialog" family in fontlist; if that family is absent, it falls back to 12.
   */
  private int getDefaultFontName()
  {
    int i = 12;
    for (int j = 0; j < fontlist.length; j++)
    {
      if (fontlist[j].equals("Dialog"))
      {
        i = j;
        break;
      }
    }
    return i;
  }

  public void setSplitCellEnable(boolean b)
  {
    jButtonSplitCell.setEnabled(b);
  }

  public void setMergeCellEnable(boolean b)
  {
    jButtonMergeCell.setEnabled(b);
  }

  /**
   * Turns all table-editing buttons on or off at once, including merge and split, which also have
   * their own setters above.
   */
  public void setTableActionEnable(boolean b)
  {
    jButtonInsertRow.setEnabled(b);
    jButtonRemoveRow.setEnabled(b);
    jButtonInsertCol.setEnabled(b);
    jButtonRemoveCol.setEnabled(b);
    jButtonMergeCell.setEnabled(b);
    jButtonSplitCell.setEnabled(b);
  }

  /**
   * Builds a fresh pane from the same beans array instead of copying state, so the combo
   * selections and scroll position are not carried over.
   */
  public Object clone()
  {
    if (beans != null)
    {
      return new ComponentPane(beans);
    }
    return new ComponentPane();
  }

  /**
   * The selected index picks the tag from htmlTag, which is stored in the command context before
   * FormatAction reads it.
   */
  void jComboBoxStyle_actionPerformed(ActionEvent e)
  {
    if (toChange)
    {
      int index = jComboBoxStyle.getSelectedIndex();
      FormDesigner.getCmdContext().setStyle(htmlTag[index]);
      new FormatAction().actionPerformed(e);
    }
  }

  /**
   * The selected index picks the family from fontlist, which is stored in the command context
   * before FontAction runs.
   */
  void jComboBoxFontName_actionPerformed(ActionEvent e)
  {
    if (toChange)
    {
      int index = jComboBoxFontName.getSelectedIndex();

      FormDesigner.getCmdContext().setFontFamily(fontlist[index]);
      new FontAction().actionPerformed(e);
    }
  }

  /**
   * Sends the mapped fontSize value, not the displayed label, to the command context before
   * SizeAction runs.
   */
  void jComboBoxFontSize_actionPerformed(ActionEvent e)
  {
    if (toChange)
    {
      int index = jComboBoxFontSize.getSelectedIndex();
      FormDesigner.getCmdContext().setFontSize(fontSize[index]);
      new SizeAction().actionPerformed(e);
    }
  }

  /**
   * 插入自定义组件
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e)
  {
    FormDesigner.getCmdContext().setComponentName(e.getActionCommand());
    new InsertAction().actionPerformed(e);
  }

  /**
   * A combo box that does not take focus on a mouse click and is left out of focus traversal, so
   * focus stays in the editor while formatting is chosen.
   */
  class JComboBoxNoFocus
      extends JComboBox
  {

    public JComboBoxNoFocus()
    {
      super();
      setRequestFocusEnabled(false);
    }

    public JComboBoxNoFocus(Vector items)
    {
      super(items);
      setRequestFocusEnabled(false);
    }

    public JComboBoxNoFocus(Object[] items)
    {
      super(items);
      setRequestFocusEnabled(false);
    }

    public boolean isFocusTraversable()
    {
      return false;
    }
  }

  /**
   * Creates a 24x24 button with zero margin bound to action. The icon loaded from imgfile through
   * the class loader is set after construction, so it replaces any icon the action supplies.
   */
  private JButtonNoFocus createToolBarButton(Action action, String imgfile,
                                             String tooltip, boolean enabled)
  {
    JButtonNoFocus jButton = new JButtonNoFocus(action);
    jButton.setMaximumSize(new Dimension(24, 24));
    jButton.setMinimumSize(new Dimension(24, 24));
    jButton.setPreferredSize(new Dimension(24, 24));
    jButton.setMargin(new Insets(0, 0, 0, 0));

    jButton.setIcon(new ImageIcon(this.getClass().getClassLoader().getResource(imgfile)));

    jButton.setToolTipText(tooltip);

    jButton.setEnabled(enabled);

    return jButton;
  }

  /**
   * Scrolls the scrollbar itself by 25 px per step, with the direction set by the sign of xmove.
   * The arrows are then re-evaluated from the resulting view position.
   */
  protected void movePanel(int xmove, int ymove)
  {
    Point pt = jScrollPane.getViewport().getViewPosition();
    pt.x += m_pgHorz * xmove;
    pt.y += m_pgVert * ymove;
    pt.x = Math.max(0, pt.x);
    pt.x = Math.min(getMaxXExtent(), pt.x);
    pt.y = Math.max(0, pt.y);
    pt.y = Math.min(getMaxYExtent(), pt.y);
    // JScrollBar keeps its value within its model's range, so moves past either end stop at the
    // edge.
    jScrollPane.getHorizontalScrollBar().setValue(jScrollPane.
                                                  getHorizontalScrollBar().
                                                  getValue() + (25 * xmove));
    // Reads the position back after the move, so the arrows reflect where the scroll actually
    // stopped.
    enableButtons(jScrollPane.getViewport().getViewPosition());
  }

  /**
   * West is disabled at x 0, and east is disabled once x reaches getMaxXExtent. For example, a 900
   * px toolbar in a 600 px viewport gives a maximum of 300, so east turns off at 300. A toolbar
   * narrower than the viewport gives a negative maximum, which disables both arrows.
   */
  protected void enableButtons(Point pt)
  {
    if (pt.x == 0)
    {
      enableComponent(jButtonWest, false);
    }
    else
    {
      enableComponent(jButtonWest, true);
    }
    if (pt.x >= getMaxXExtent())
    {
      enableComponent(jButtonEast, false);
    }
    else
    {
      enableComponent(jButtonEast, true);
    }
  }

  /**
   * Touches the component only when its enabled state actually differs from b.
   */
  protected void enableComponent(JComponent c, boolean b)
  {
    if (c.isEnabled() != b)
    {
      c.setEnabled(b);
    }
  }

  /**
   * The largest valid horizontal view position: the view's width minus the visible width, negative
   * when everything already fits.
   */
  protected int getMaxXExtent()
  {
    return jScrollPane.getViewport().getView().getWidth() -
        jScrollPane.getViewport().getWidth();
  }

  /**
   * The vertical counterpart of getMaxXExtent, using heights.
   */
  protected int getMaxYExtent()
  {
    return jScrollPane.getViewport().getView().getHeight() -
        jScrollPane.getViewport().getHeight();
  }
}
