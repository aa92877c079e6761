/*
 * Turns a Swing text pane into an HTML form design surface. It installs FDEditorKit, builds a
 * right-click menu, records a before/after text snapshot for undo on qualifying key releases, and
 * paints overlay rectangles (a drag guide and selected-region blocks) over the normal rendering.
 * The inner ViewListener, attached by addmListener, walks the view tree from a model position to
 * find the body, form, table, row or cell under the mouse. It shares that result through its own
 * fields and the TableDragInfo singleton, loads the matching bean into the property pane, and on
 * release resizes cells by rewriting WIDTH/HEIGHT attributes. PropertyListener writes
 * property-pane edits back to the element it was last pointed at and records undo data.
 */
package com.garridex.calnero.form.gui.view;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.BeanInterface;
import com.garridex.calnero.form.gui.bean.other.BodyComponent;
import com.garridex.calnero.form.gui.bean.other.TableComponent;
import com.garridex.calnero.form.gui.bean.other.TdComponent;
import com.garridex.calnero.form.gui.bean.other.TrComponent;
import com.garridex.calnero.form.gui.beanload.BeansLoader;
import com.garridex.calnero.form.gui.controller.CloseCurrentFileAction;
import com.garridex.calnero.form.gui.controller.CopyAction;
import com.garridex.calnero.form.gui.controller.CutAction;
import com.garridex.calnero.form.gui.controller.PasteAction;
import com.garridex.calnero.form.gui.controller.ReDoAction;
import com.garridex.calnero.form.gui.controller.ShowElementTreeAction;
import com.garridex.calnero.form.gui.controller.UnDoAction;
import com.garridex.calnero.form.gui.controller.UndoData;
import com.garridex.calnero.form.gui.controller.UndoManager;
import com.garridex.calnero.form.gui.view.widget.SelectedLabel;
import com.garridex.calnero.form.gui.view.widget.Widget;
import com.garridex.calnero.form.html.ComponentEditListener;
import com.garridex.calnero.form.html.CustomedHTMLTableView;
import com.garridex.calnero.form.html.ExtendedHTMLDocument;
import com.garridex.calnero.form.html.FDEditorKit;
import com.garridex.calnero.form.html.Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class HTMLDesignView extends JTextPane implements Serializable, DocumentListener, CaretListener,FocusListener
{
	//弹出菜单的私有静态常量 -- 序号列表，该序号应与下面一个静态数组对应
    private static final int POPMENU_UNDO = 0;
    private static final int POPMENU_REDO = 1;

    /**
     * Index 2 is skipped because popupMenuItems[2] is the "-" separator, so menuItems[2] stays
     * null; these constants must point at non-separator slots of the label array.
     */
    private static final int POPMENU_CUT = 3;
    private static final int POPMENU_COPY = 4;
    private static final int POPMENU_PASTE = 5;
 
    /**
	 * 设计区使用的JTextPane的EditorKit
	 */
	private FDEditorKit fdEditorKit = new FDEditorKit();

	/**
	 * 设计区的右键弹出菜单
	 */
	private AutoPositionJPopupMenu popMenu = new AutoPositionJPopupMenu();
    
	/**
	 * 显示弹出菜单的菜单项
	 */
    private JMenuItem [] menuItems = null;
    
    /**
     * 定义设计区右键弹出菜单上显示的文字
     */
    private String[] popupMenuItems =
    {
        I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.0"),
        I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.1"),
        "-",
        I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.2"),
        I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.3"),
        I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.4"),
        "-",
        I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.5"),
    };

    /**
     * 定义设计区右键弹出菜单上各项菜单的命令对象
     */
    private AbstractAction[] popupCommand =
    {
        new UnDoAction(), //撤销
        new ReDoAction(), //重做
        null, //分隔符
        new CutAction(), //剪切
        new CopyAction(), //复制
        new PasteAction(), //粘贴

        null, //分隔符
        new CloseCurrentFileAction(), //关闭...
    };
    
    private DefaultHighlighter dh = new DefaultHighlighter();
 
    
    
    /**
     * 用来绘制拖动框
     */
    private Rectangle rect = null;
    /**
     * 拖动框类型
     */
    private int rectType = 0;
    
    /**
     * 用来绘制当前选择区域
     */
    private LinkedList drawBlocks = null;
    
    /**
	 * 当前被选中的View
	 */
	private View picView = null;


	/**
	 * Set by loadBody and overwritten by getChildView each time its walk passes a BODY view, so it
	 * always reflects the most recent walk.
	 */
	private Element bodyElement = null;//body元素
	/**
	 * Filled only when getChildView meets a FORM view; loadForm reads it, so a form must have been
	 * walked over before a form selection is loaded.
	 */
	private Element formElement = null;//Form元素
	/**
	 * These beans are reused for every selection of their kind: each load calls updateProperty
	 * with the element's converted attributes before handing the bean to the property pane.
	 */
	private TdComponent tdbean = new TdComponent();
	private TableComponent tablebean = new TableComponent();
	private BodyComponent bodybean = new BodyComponent();
	private TrComponent trbean = new TrComponent();
	/**
	 * Created reflectively in the constructor; if loading or instantiation fails the exception is
	 * swallowed and this stays null, which loadForm then casts and uses.
	 */
	private Object formbean;
	
	//区分用户当前选中的对象
	public  int currentProperty = NO_PROPERTY;
	/**
	 * Values stored in currentProperty; 11, 12 and 20 equal SELECT_TABLE, SELECT_ROW and
	 * SELECT_FORM, and 0 and -1 equal IN_TD and IN_BODY. ViewListener.setProperty only refreshes
	 * on caret moves while the value is TD_PROPERTY or BODY_PROPERTY.
	 */
	private static final int NO_PROPERTY = -2;
	private static final int FORM_PROPERTY = 20;
	private static final int BODY_PROPERTY = -1;
	private static final int TD_PROPERTY=0;
	private static final int TR_PROPERTY = 12;
	private static final int TABLE_PROPERTY = 11;
	  //指示处理类型
    private static final int MOVE = 0;//未按下鼠标，移动时
    /**
     * Walk modes passed to getChildView as its type argument; the literal -1 is also used to walk
     * only for view geometry, skipping all tag-specific handling.
     */
    private static final int BEFOREDRAG = 1;//拖动之前：记录下初始的选择框（区域）
    private static final int AFTERDRAG = 2;//拖动之后：检查所有【与此拖动区域相交的能被修改的物体】：可能是很多个
    private static final int CARECHANGE = 3;//插入符改变后更新属性栏
    //绘制拖动边框
    private static final int HORIZIZONTAL_DRAG = 1;
    /**
     * Values taken by ViewListener.tableDirect: mouseMoved sets it to one of these, IN_TD or
     * IN_BODY, and init sets -2, which matches none of them.
     */
    private static final int VERTICAL_DRAG = 2;
    private static final int SELECT_TABLE = 11;
    private static final int SELECT_ROW = 12;
    private static final int SELECT_FORM = 20;
    //为移动时记录所在table的状态
    private static final int IN_TD = 0;
    /**
     * IN_BODY equals -1, the value mouseMoved assigns before classifying the pointer, so an
     * unclassified position counts as being in the body.
     */
    private static final int IN_BODY = -1;
    
    
	 /**
     * 底部Tabel属性改变监听事件
     */
    private PropertyListener tableViewListen = new PropertyListener();
    
    /**
     * Kind codes passed to PropertyListener.setbean; onPropertyModify uses them to decide whether
     * to invalidate the table grid and how to redraw the selection afterwards.
     */
    private static final int Td = 0;//对应td或th元素 
	private static final int Table = 1;//对应table元素
	private static final int Body = 2;//对应body元素
	private static final int Tr = 3;//对应tr元素
	private static final int Form = 4;
	
	
	/**
	 * 在表格左边框选择行时使用的光标图片
	 */
	private Image cursorimg;

	
	public FDEditorKit getFDEditorKit()
    {
        return null;
    }

    public void setFDEditorKit(FDEditorKit ek)
    {
    }

    public void changedUpdate(DocumentEvent de)
    {}

    public void insertUpdate(DocumentEvent de)
    {
    }

    public void removeUpdate(DocumentEvent de)
    {}

    public void handleDocumentChange(DocumentEvent de)
    {
    }
    
 	
    /**
     * Sets the kit before the document so the document comes from
     * FDEditorKit.createDefaultDocument and is an HTMLDocument. It then builds the popup menu,
     * unbinds the default clipboard and undo keys, attaches listeners, and finally tries to load
     * the form bean by name.
     */
    public HTMLDesignView()
    {
    	//设计区不支持拖放
    	setDragEnabled(false);
    	//该内容类型值取自FDEditorKit中对ContentType的设置
        setContentType("text/html");
        //设置EditorKit为FDEditorKit
        setEditorKit(fdEditorKit);
        //设置文档模型
        setDocument((HTMLDocument) fdEditorKit.createDefaultDocument());
        //初始化菜单
        menuItems = initMenu(popMenu, popupMenuItems, popupCommand);
        //初始化弹出菜单属性
        popMenu.setAutoscrolls(true);

        //屏蔽默认的复制、剪切、粘贴、撤销快捷键
       KeyStroke ksCopy = KeyStroke.getKeyStroke("ctrl C");
       KeyStroke ksCut = KeyStroke.getKeyStroke("ctrl X");
       KeyStroke ksPaste = KeyStroke.getKeyStroke("ctrl V");
       KeyStroke ksUndo = KeyStroke.getKeyStroke("ctrl Z");
       // Binding these strokes to "none" in the component's input map stops the text component's
       // built-in cut, copy, paste and undo actions; the popup menu items display the same keys as
       // accelerators.
       getInputMap().put(ksCopy, "none");
       getInputMap().put(ksCut, "none");
       getInputMap().put(ksPaste, "none");
       getInputMap().put(ksUndo, "none");
   
       // The pane is its own caret listener, refreshing menu enablement, and its own focus
       // listener, clearing any selected widget when it gains focus.
       addCaretListener(this);
       addFocusListener(this);
        // Undo capture pairs keyPressed with keyReleased: the press stores the text and caret
        // before the key takes effect, and the release stores the text and caret after it.
        addKeyListener(new KeyAdapter()
        	    {
        			// This initial snapshot is taken when the adapter is built; every keyPressed
        			// overwrites it, so a release always compares against the latest press.
        			String fText = HTMLDesignView.this.getText();
        			int scaret;
        			boolean isControlDown ;
        			public void keyPressed(KeyEvent ke)
			        {           
			        	fText = HTMLDesignView.this.getText();
			        	isControlDown = false;
			        	// isControlDown is remembered from the press because by release time the
			        	// Control key may already be up.
			        	scaret = HTMLDesignView.this.getCaretPosition();
			        	if (ke.isControlDown()) {
			        		isControlDown = true;
						}
			        	// F12 opens the element tree view; it is not recorded, because isActionKey
			        	// is true for function keys.
			        	if (ke.getKeyCode()==KeyEvent.VK_F12) 
			        	{
							new ShowElementTreeAction().execute();
						}
			        }
                    public void keyReleased(KeyEvent ke)
        			{
                    	// The undo manager is looked up on every release from the currently active
                    	// file pane, so snapshots go to whichever file is showing.
                    	UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
                    	//ctrl键以及ESC键可以不予以记录
                    	try
                    	{
	                    	// Only plain typing is recorded: keys pressed with Control, Escape,
	                    	// Alt, Shift, Backspace, Delete, undefined codes and action keys
	                    	// (arrows, function and navigation keys) produce no undo entry here.
	                    	if (!isControlDown && ke.getKeyCode()!= KeyEvent.VK_ESCAPE && ke.getKeyCode()!=KeyEvent.VK_ALT && ke.getKeyCode()!=KeyEvent.VK_SHIFT && ke.getKeyCode()!=KeyEvent.VK_BACK_SPACE && ke.getKeyCode()!=KeyEvent.VK_DELETE && ke.getKeyCode()!=KeyEvent.VK_UNDEFINED&&!ke.isActionKey()) 
	                    	{
	                    		String lText = HTMLDesignView.this.getText();
	                    		int ecaret = HTMLDesignView.this.getCaretPosition();
	                    		// The entry holds the whole document text before and after the
	                    		// key, with the caret at each point, e.g. {"...ab", "...abc"} and
	                    		// {12, 13} for typing one character.
	                    		UndoData uData = new UndoData(new String[] {fText,lText}, new int[]{scaret,ecaret});
	                    		u.setNextUData(uData);
	                    		// After storing the entry, clearAll(1) is called whenever the last
	                    		// command name equals "undo", ignoring case.
	                    		if (FormDesigner.getCmdContext().getLastActionName().equalsIgnoreCase("undo")) {
						        	u.clearAll(1);
						        }
	                    	}
                    	}catch (Exception e) 
        					{
							}
        			}
                    public void keyTyped(KeyEvent ke)
        			{
        			}
        	     });

        // Button 3 is tested on press, so the popup opens at the press point in the pane's
        // coordinates.
        addMouseListener(new MouseAdapter()
			{
			    public void mousePressed(MouseEvent me) 
			    {
			    	//右键时弹出菜单
			    	if ((me.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
			        {
			            popMenu.show(HTMLDesignView.this, me.getX(), me.getY());
			        }
			    }
			});
        // The class is loaded and initialized through BeansLoader.loader rather than the default
        // class loader; all three checked failures are ignored.
        String className = "com.garridex.calnero.form.gui.bean.data.FormComponent"; 
        Class beanClass = null;
        try
        {
            beanClass = Class.forName(className, true, BeansLoader.loader);
            formbean = beanClass.newInstance();
        }
        catch (ClassNotFoundException ex)
        {
        }
        catch (IllegalAccessException ex1)
        {
 
        } catch (InstantiationException ex1)
        {
 
        }
    }

    /**
     * Copies an element's attributes into a new set keyed the way the beans expect: HTML.Attribute
     * keys become their string names, String keys are kept, and any other key type (such as
     * StyleConstants.NameAttribute) is dropped. For example {HTML.Attribute.WIDTH:"100",
     * NameAttribute:TD} becomes {"width":"100"}.
     */
    private SimpleAttributeSet convertAttribute(AttributeSet set)
    {
        SimpleAttributeSet attSet = new SimpleAttributeSet();
        for (Enumeration e = set.getAttributeNames(); e.hasMoreElements();)
        {
            Object o = e.nextElement();
            if (o instanceof HTML.Attribute)
            {
                attSet.addAttribute(o.toString(), set.getAttribute(o));
                
            }
            else if (o instanceof String)
            {
                attSet.addAttribute(o, set.getAttribute(o));
            }
        }
        return attSet;
    }


    /**
     * Any exception raised while laying out the document is swallowed, so a layout failure leaves
     * the previous layout instead of propagating out of the Swing layout pass.
     */
    public void doLayout()
    {
    	
    	try
    	{
    		super.doLayout();
    	}catch (Exception e) 
		{
			//布局异常时忽略
		}
    }

    /**
     * After a child component is removed, focus returns to the pane only when no bean is selected
     * in FormDesigner.
     */
    public void remove(int index)
    {
        super.remove(index);
        if (FormDesigner.getSelectedBean() == null)
        {
            requestFocus();
        }
    }

    /**
     * Same focus rule as remove(int), applied after all child components are removed.
     */
    public void removeAll()
    {
        super.removeAll();
        if (FormDesigner.getSelectedBean() == null)
        {
            requestFocus();
        }
    }
    /**
	 * 插入符改变时触发的事件处理<br>
	 * 根据是否有选择区域更新菜单和工具条的使能状态
	 */
    public void caretUpdate(CaretEvent e)
	{
		// Read-only documents disable all five popup items; editable ones set them from the
		// selection and the toolbar's state.
		boolean editable = this.isEditable();
		if(editable)
		{
			// True only for a non-empty selection; a collapsed caret has equal start and end.
			boolean cutActivable = (this.getSelectionStart() != this.getSelectionEnd());
			FormDesigner.getSysMenuBar();
			// Edit menu items 3, 4 and 6 and the toolbar cut and copy buttons follow the
			// selection; the getSysMenuBar calls return values that are not used.
			FormDesigner.MENU_EDIT.getItem(3).setEnabled(cutActivable);
			FormDesigner.getSysMenuBar();
			FormDesigner.MENU_EDIT.getItem(4).setEnabled(cutActivable);
			FormDesigner.getSysMenuBar();
			FormDesigner.MENU_EDIT.getItem(6).setEnabled(cutActivable);
			// Popup undo and redo copy the toolbar buttons' enabled state, while paste is left as
			// it is in the editable case.
			FormDesigner.getSysToolBar().cutButton.setEnabled(cutActivable);
			FormDesigner.getSysToolBar().copyButton.setEnabled(cutActivable);
			//设计区右键弹出菜单各菜单项的使能控制
			this.menuItems[POPMENU_UNDO].setEnabled(FormDesigner.getSysToolBar().getUndoButton().isEnabled()); //撤销
			this.menuItems[POPMENU_REDO].setEnabled(FormDesigner.getSysToolBar().getRedoButton().isEnabled()); //重做
			this.menuItems[POPMENU_CUT].setEnabled(cutActivable); //剪切
			this.menuItems[POPMENU_COPY].setEnabled(cutActivable); //复制
		}
		else
		{
			//如果文件是只读的，那么将全部设为不可编辑状态
			//设计区右键弹出菜单各菜单项的使能控制
			this.menuItems[POPMENU_UNDO].setEnabled(editable); //撤销
			this.menuItems[POPMENU_REDO].setEnabled(editable); //重做
			this.menuItems[POPMENU_CUT].setEnabled(editable); //剪切
			this.menuItems[POPMENU_COPY].setEnabled(editable); //复制
			this.menuItems[POPMENU_PASTE].setEnabled(editable); //粘贴
		}

	}
    /**
     * Focus on the design area clears the visual selection of a Widget or SelectedLabel and then
     * sets FormDesigner's selected bean to null in every case.
     */
    public void focusGained(FocusEvent e)
    {
    	//获得焦点时，取消被点中的那个Widget的选中状态
    	if(FormDesigner.getSelectedBean()!=null)
		{
			if(FormDesigner.getSelectedBean() instanceof Widget)
			{
				((Widget)(FormDesigner.getSelectedBean())).setSelected(false);
				((Widget)(FormDesigner.getSelectedBean())).repaint();
				// The pane obtained from the command context is revalidated and repainted so the
				// deselected widget's highlight is removed from the display.
				FormDesigner.getCmdContext().getTextPane().revalidate();
				FormDesigner.getCmdContext().getTextPane().repaint();
			}
			if(FormDesigner.getSelectedBean() instanceof SelectedLabel)
			{
				((SelectedLabel)(FormDesigner.getSelectedBean())).setSelected(false);
				((SelectedLabel)(FormDesigner.getSelectedBean())).repaint();
			}
		}
		FormDesigner.setSelectedBean(null);
    }
  public void focusLost(FocusEvent e)
    {
    }
  
  /**
   * 初始化弹出菜单
   * @param menu JPopupMenu
   * @param menuItems String[]
   * @param actions AbstractAction[]
   * @return JMenuItem[]
   */
  private JMenuItem[] initMenu(JPopupMenu menu, String[] menuItems, AbstractAction[] actions)
  {
      if (menu == null)
      {
          menu = new JPopupMenu();
      }
      // The returned array is parallel to the label array, and actions[i] supplies the action for
      // label i.
      JMenuItem[] popMenus = new JMenuItem[menuItems.length];

      for (int i = 0; i < menuItems.length; i++)
      {
          // A "-" label adds a separator and leaves popMenus[i] null; the POPMENU constants used
          // for accelerators below must therefore index non-separator entries, or setAccelerator
          // fails on null.
          if (menuItems[i].equals("-"))
          {
              menu.addSeparator();
          }
          else
          {
              popMenus[i] = new JMenuItem(actions[i]);
              popMenus[i].setText(menuItems[i]);
              menu.add(popMenus[i]);
          }
      }
      //下面的代码用来定义菜单项上显示的快捷键
      popMenus[POPMENU_UNDO].setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));//撤销
      popMenus[POPMENU_UNDO].setMnemonic('U');
      popMenus[POPMENU_REDO].setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK+InputEvent.SHIFT_MASK));//重做
      popMenus[POPMENU_REDO].setMnemonic('R');
      
      popMenus[POPMENU_CUT].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,InputEvent.CTRL_MASK));//剪切
      popMenus[POPMENU_CUT].setMnemonic('T');
      popMenus[POPMENU_COPY].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,InputEvent.CTRL_MASK));//复制
      popMenus[POPMENU_COPY].setMnemonic('C');
      popMenus[POPMENU_PASTE].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,InputEvent.CTRL_MASK));//粘贴
      popMenus[POPMENU_PASTE].setMnemonic('P');
      return popMenus;
  }
  
  @Override
public void setSize(Dimension d)
  {
  	// The width is raised to at least the parent's width: with a parent 800 wide, a requested
  	// width of 600 becomes 800, while 1000 is kept. A parent is therefore required.
  	if(d.width<this.getParent().getSize().width)d.width = this.getParent().getSize().width;
    super.setSize(d);
  }
  
  /**
   * Returning false lets the pane be wider than the viewport; together with setSize it is never
   * narrower than its parent but can grow and scroll sideways.
   */
  @Override
public boolean getScrollableTracksViewportWidth()
  {
  	return false; //是否自动适配父容器的宽度
  }
  
/**
	 * 替换插入符选择区域的内容（如果尚未选择什么内容，那么就等于直接插入文本）
	 * @param content 要插入的内容
	 */
    @Override
	public void replaceSelection(String content) 
	{
		// A read-only pane gives the look-and-feel's error feedback and changes nothing.
		if (! isEditable()) 
		{
			UIManager.getLookAndFeel().provideErrorFeedback(this);
			return;
		}
		EditorKit kit = getEditorKit();
		if (kit instanceof StyledEditorKit) 
		{
			try 
			{
				Document doc = getDocument();
				Caret caret = getCaret();
				// Dot and mark are ordered so that a backwards selection works: dot 10 and mark 4
				// remove 6 characters from offset 4, then the new text is inserted at 4.
				int start = Math.min(caret.getDot(), caret.getMark());
				int end = Math.max(caret.getDot(), caret.getMark());
				if (start != end)
					doc .remove(start, end - start);
				// Null or empty content only deletes the selection; inserted text uses
				// _getInputAttributes rather than the kit's input attributes.
				if (content != null && content.length() > 0)
					doc.insertString(start, content, _getInputAttributes());
			} catch (BadLocationException e) 
			{
				UIManager.getLookAndFeel().provideErrorFeedback(this);
			}
		} 
		else super.replaceSelection(content);
	}
    
    /**
     * 取插入文本时使用的属性：插入符所在处为CONTENT元素时沿用其属性，否则使用新的CONTENT属性
     */
    protected AttributeSet _getInputAttributes()
    {
        final HTMLDocument doc = (HTMLDocument)getDocument();
        Caret caret = getCaret();
        // Looks at the character element at the caret dot, not at the replaced range's start.
        Element e = doc.getCharacterElement(caret.getDot());
        if (e != null)
        {
            Object name = e.getAttributes().getAttribute
            (StyleConstants.NameAttribute );
            // Text typed inside existing CONTENT inherits that run's attributes, such as its font.
            if (name != null && name.equals(HTML.Tag.CONTENT))
            {
                return e.getAttributes();
            }
            else
            {
                // Any other element yields a bare attribute set naming the CONTENT tag, so the
                // inserted text becomes plain content.
                SimpleAttributeSet as = new SimpleAttributeSet();
                as.addAttribute(StyleConstants.NameAttribute,HTML.Tag.CONTENT);
                return as;
            }
        }
        else
        {
            SimpleAttributeSet as = new SimpleAttributeSet();
            as.addAttribute(StyleConstants.NameAttribute,HTML.Tag.CONTENT);
            return as;
        }
    }
    
    //绘制控件选择状态指示矩形的类
    private  class SingleLineHighlighterPainter extends DefaultHighlighter.DefaultHighlightPainter
    {
      /**
       * A highlight painter that fills a full-width band rather than the exact text range.
       */
      public SingleLineHighlighterPainter(Color c)
      {
        super(c);
      }

      /** 填充一个矩形当作控件选择指示
       * @param g Graphics
       * @param offs0 int
       * @param offs1 int
       * @param bounds Shape为控件选择指示矩形的坐标
       * @param c JTextComponent 为设计区JTP
       */
      public void paint(Graphics g, int offs0, int offs1, //填充控件选择指示矩阵
                        Shape bounds, JTextComponent c)
      {
        // The band runs from x = 0 across the highlight's bounding width, at the y and height of
        // the view rectangle for offs0.
        Rectangle alloc = bounds.getBounds(); //取矩阵坐标
        Rectangle textbound = c.getBounds(); //取设计区的大小
        try
        {
          TextUI mapper = c.getUI();
          //取被选中点的真实坐标
          Rectangle p0 = mapper.modelToView(c, offs0); //取控件选择指示矩阵的左坐标

          //绘制控件选择指示矩阵，包括填充矩阵
          Color color = getColor();

          //设置控件选择指示矩阵的填充颜色
          if (color == null)
          {
          	//改变这个颜色即可改变窗体中组件选择栏的颜色
            g.setColor(c.getSelectionColor());
          }
          else
          {
            // A painter built with a color uses that color; a null color falls back to the
            // component's selection color.
            g.setColor(color);
          }
          //绘制控件选择指示矩阵并填充
          g.fillRect(0, p0.y, alloc.width, p0.height);
        }
        catch (BadLocationException e)
        {
          // can't render
        }
      }
    }
    
    /**
	 * 加载页面的body
	 */
	public void loadBody(Element body)
	{
		// Stores the body element, fills bodybean from its converted attributes, shows it, and
		// points the shared PropertyListener at the body so later property edits are written back
		// to it.
		bodyElement = body;
		bodybean.updateProperty(convertAttribute(bodyElement.getAttributes()));
		FormDesigner.getPropertyPane().setPropertySheet(bodybean);
		//发布监听事件
		FormDesigner.getPropertyPane().addComponentEditListener(tableViewListen);
		tableViewListen.setbean(bodybean,bodyElement,Body);
	}
	
	/**
	 * Both helpers search down from the document's root element for the body element each time
	 * they are called, so they always use the current element tree.
	 */
	public int getBodyStartPos()
	{
		return Util.findElementDown("body", this.getDocument().getDefaultRootElement()).getStartOffset();
	}
	
	public int getBodyEndPos()
	{
		return Util.findElementDown("body", this.getDocument().getDefaultRootElement()).getEndOffset();
	}
	
	
	/**
	 * The overlays are drawn after the normal rendering so that they sit on top of the text.
	 */
	public void paint(Graphics g)
	{

		super.paint(g);
		drawRect(g);
	}
	   /**
	    * The rectangle is kept by reference; mouseDragged moves fBounds and calls this again, and
	    * each call repaints.
	    */
	   public void setRect(Rectangle r,int type)
	    {
	        rect = r;
	        rectType = type;
	        repaint();

	    }
	    
	    /**清除拖动框
		 * 
		 */
		public void setRectNull()
		{
			// Clears both fields together; drawRect's non-zero rectType cases dereference rect, so
			// the two must be reset together.
			rect = null;
			rectType = 0;
			repaint();
		}
		/**
		 * 增加所选区域
		 * @param r Rectangle
		 */
		public void addDrawBlock(Rectangle r)
		{
			// The list is created lazily and only grows; blocks accumulate until setDrawBolckNull
			// discards them.
			if (drawBlocks==null) 
			{
				drawBlocks = new LinkedList<Rectangle>();
			}
			drawBlocks.add(r);
		}
		
	    /**
		 * 绘制拖动框和所选区域
		 */
		public void drawRect(Graphics g)
		{
	    	
			// The outline is drawn one pixel inside, so a rectangle of width w covers columns x to
			// x+w-1.
			if (rect!=null) 
			{
				//绘制选择框
				g.setColor(Color.red);
				g.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
			}
		
			//绘制正在拖动的区域-- 不一定就是边框
			g.setColor(Color.black);
			// rectType 1 draws three 5-pixel handles (bottom-right corner, right middle, bottom
			// middle); types 2 to 5 draw the outline plus a single handle on the right, left, top
			// or bottom edge. Type 0, which ViewListener uses, draws no handles.
			switch (rectType) 
			{
			case 1:
				g.setColor(Color.black);
				g.fillRect(rect.x+rect.width,rect.y+rect.height, 5, 5);
				g.fillRect(rect.x+rect.width,rect.y+rect.height/2-1, 5, 5);
				g.fillRect(rect.x+rect.width/2-1,rect.y+rect.height,5,5);
				break;
			case 2:
				g.setColor(Color.red);
				g.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
				g.setColor(Color.black);
				g.fillRect(rect.x+rect.width-3,rect.y+rect.height/2-1,5,5);
				break;
			case 3:
				g.setColor(Color.red);
				g.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
				g.setColor(Color.black);
				g.fillRect(rect.x-3,rect.y+rect.height/2-1,5,5);
				break;
			case 4:
				g.setColor(Color.red);
				g.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
				g.setColor(Color.black);
				g.fillRect(rect.x+rect.width/2-1,rect.y-3,5,5);
				break;
			case 5:
				g.setColor(Color.red);
				g.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
				g.setColor(Color.black);
				g.fillRect(rect.x+rect.width/2-1,rect.y+rect.height-3,5,5);
				break;
			default:
				break;
			}
			if (drawBlocks!=null) 
			{
				// The blocks are filled with a semi-transparent color (alpha 0.4), so the selected
				// cells and objects stay readable beneath them.
				g.setColor(new Color(0.79f,0.79f,1f,0.4f));
				ListIterator iterator = drawBlocks.listIterator();
				while (iterator.hasNext()) 
				{
					Rectangle r = (Rectangle) iterator.next();
					g.fillRect(r.x, r.y, r.width, r.height);
				}
			}
		}
		
		/**
		 * Does not repaint; callers that need the overlay removed at once repaint afterwards.
		 */
		public void setDrawBolckNull()
		{
			drawBlocks = null;
		}
	    
	    /**
         * jtpMain的可修改区域 由于默认视图区域会自动减去insets区域; 故重新设置
         * @return Rectangle
         */
        Rectangle getVisibleEditorRect() 
    	{
    		// The pane's bounds are moved to the origin and shrunk by the insets; 500x300 bounds
    		// with 2-pixel insets give (2,2,496,296).
    		Rectangle alloc = getBounds();
    		if ((alloc.width > 0) && (alloc.height > 0)) 
    		{
    			alloc.y = alloc.x = 0;
    			Insets insets = getInsets();
    			alloc.x += insets.left;
    			alloc.y += insets.top;
    			alloc.width -= insets.left + insets.right;
    			alloc.height -= insets.top + insets.bottom;
    			return alloc;
    		}
    		// A pane that is not yet laid out returns null; getChildView and refreshTableRect read
    		// its width straight away, so they need a laid-out pane.
    		return null;
    	}
    	
    	/**
    	 * A single ViewListener receives mouse, motion and caret events so that its fields are
    	 * shared across all three; each call registers another independent listener.
    	 */
    	public void addmListener()
    	{
    		ViewListener drag = new ViewListener(this);
    		addMouseListener(drag);
    		addMouseMotionListener(drag);
    		addCaretListener(drag);
    	}
    	/**
         * 视图处理器
         * 处理鼠标移动、按下、释放、和钳住时视图改变等事件
         */
        class ViewListener implements MouseListener, MouseMotionListener,
                CaretListener
        {
            /**
             * mark is set on press and dot during drag; the selection range is min(dot, mark) to
             * max(dot, mark).
             */
            private int dot;//鼠标放开后的位置
            private int mark;//鼠标按下的位置
            /**
             * The last range whose blocks were drawn; mouseDragged rebuilds the blocks only when
             * the range differs.
             */
            private int oldb = 0;
            private int olde = 0;
            /**
             * The leaf view found at each step of mouseDragged's block loop; its end offset is the
             * next step's start.
             */
            private View hv;//鼠标比划过的现在找到的View
            private Rectangle vs;//view的大小
            private HTMLDesignView jtpMain;//页面框
            private Rectangle jtpShape = null;//JTextPane的大小
            /**
             * Side result of getChildView: the allocation of the deepest child visited. Callers
             * read it right after a walk, for example as the block drawn for a leaf.
             */
            private Rectangle viewShape = null;//用户按下鼠标时，saft中查到的View的大小
            /**
             * The guide line shown while dragging a border: 2 pixels wide for a column border, 2
             * pixels high for a row border, spanning the pane.
             */
            private Rectangle fBounds;//拖动线的区域
            private FDEditorKit htmlKit;
            private Rectangle picRect = null;
            private Rectangle startRectangle = null;
            private View review = null;
            /**
             * Both flags are reset at the start of every getChildView walk and set only when the
             * walk passes a matching table or form.
             */
            private boolean intable = false;
            private boolean inform = false;
            /**
             * Set by mouseMoved and consumed by mousePressed; a press without movement since the
             * last press (such as the second click of a double click) is ignored.
             */
            private boolean mouseIsMove = false;
            private Rectangle tableShape;
            /**
             * Classification of the pointer made by mouseMoved; mousePressed and mouseReleased
             * choose their action from it.
             */
            private int tableDirect = 0;
            private View childView = null;
            private Rectangle tableStartTdRect;
            private View repa= null;
            private Rectangle formrect = null;
            /**
             * True from a border or table press until release; while set, caret updates do not
             * reload properties and mouseDragged moves the guide line instead of selecting.
             */
            private boolean press = false;
            private View startView;
            private View endView;
            /**
             * Caret moves reload the property sheet only when no widget bean is selected and no
             * press is in progress, so a table or border press is not replaced by the caret change
             * it causes.
             */
            public void caretUpdate(CaretEvent e) 
            {
            	if (FormDesigner.getSelectedBean()!=null) 
            	{
					return;
				}
            	if (press) 
            	{
					return;
				}
            	setProperty(e.getDot());
			}
            
            /**
             * 构造函数
             * @param j HTMLDesignView
             */
            public ViewListener(HTMLDesignView j)
            {
                jtpMain = j;
                htmlKit = (FDEditorKit) j.getEditorKit();
            }

            /**
             * Caret moves refresh the property sheet only while a cell or the body is shown, so a
             * table, row or form selection stays visible.
             */
            private void setProperty(int pos)
            {
            	if(currentProperty == TD_PROPERTY || currentProperty ==  BODY_PROPERTY)
            	{
            		// Offset 0 and offsets past the document length are ignored.
            		if (pos <= 0 || pos > jtpMain.getDocument().getLength()) 
            		{
						return;
					}
	            	// The CARECHANGE walk sets intable and the current row and column, which
	            	// loadTableTd then reads.
	            	getChildView(pos, CARECHANGE,null);
					if(intable) loadTableTd();
					else loadBody();
            	}
            }
            
            /**
             * Descends from the root view along the child that contains modelPos, sizing each
             * child to its allocation inside its parent. It returns the leaf whose getViewIndex
             * returns -1, and on the way records body, form, table, row and cell information
             * depending on type. A non-null mousePoint additionally requires the point to lie
             * inside a cell or table rectangle.
             */
            private View getChildView(int modelPos, int type,Point mousePoint)
            {
              
                View rootView = jtpMain.getUI().getRootView(jtpMain);
                View view = rootView.getView(0);//Body, Header等的视图
                Rectangle ch = null;
                jtpShape = HTMLDesignView.this.getVisibleEditorRect();
           
                // The root is sized to the visible editor rectangle so that every child allocation
                // below matches the current on-screen geometry.
                rootView.setSize(jtpShape.width, jtpShape.height);
                ch = jtpShape;
                View parent = view;
                View child = null;
                intable = false;
                inform = false;
                int index = 0;
                int trindex = 0;
                Rectangle dtr = null;
                boolean seeBody = false;  
                HTML.Tag papragram = null;
                //逐层向下查找包含该位置的View
                for(;parent != null;)
                {

                    //先定位该pos在哪个孩子上
                    index = parent.getViewIndex(modelPos, Position.Bias.Forward);
                    // -1 means parent has no child at this position, so parent is the deepest view
                    // and is returned.
                    if(index == -1)
                    {
                        return parent;
                    }
                    //定位之后，就要把该View及其大小取出，进行拖住观察
                    child = parent.getView(index);
                    if (child == null)
                    {
                        return null;
                    }

                    // The element's NameAttribute holds its HTML.Tag; views without a tag are
                    // still descended into but get no handling.
                    Object obj = child.getElement().getAttributes().getAttribute(StyleConstants.NameAttribute);

                    if (obj instanceof HTML.Tag)
                    {
                    	HTML.Tag kind = (HTML.Tag) obj;
                    	// seeBody stays true for the rest of the walk, so only body and its
                    	// descendants get the tag handling below and head content is skipped.
                    	if (kind.equals(HTML.Tag.BODY)) 
                    	{
							//如果是Body的话，则把bodyElement保存下来
                    		bodyElement = child.getElement();
                    		seeBody = true;
						}
                        //获取View及其大小
                        viewShape = (Rectangle) parent.getChildAllocation(index, ch);
                        child.setSize(viewShape.width, viewShape.height);
                        
                        //只处理body下面的标签，type为-1时不需要属性
                        if (seeBody && type!=-1) 
                        {
                        
                        //取字体属性
                        if (kind == HTML.Tag.CONTENT)
                        {
                        	// Font size and family of the text run are sent to the component pane
                        	// together with the nearest P or H1 to H6 seen higher in this walk, or
                        	// null if none was seen.
                        	if (type == CARECHANGE) 
                        	{
                        	Element charElement = child.getElement();
                        	Object fontsize = null;
                            Object font = null;
                            if (charElement.getAttributes().isDefined(StyleConstants.CharacterConstants.FontSize))
                            {
                                fontsize = charElement.getAttributes().getAttribute(StyleConstants.CharacterConstants.FontSize);
                            }
                            if (charElement.getAttributes().isDefined(StyleConstants.CharacterConstants.FontFamily))
                            {
                                font = charElement.getAttributes().getAttribute(StyleConstants.FontFamily);
                            }
                            //传递用户当前操作的View的Tag用于识别是否是段落元素
                            FormDesigner.getComponentPane().setComponentPane(fontsize, font,papragram);
                        	}
                        	
                        }
                        // Records the form and a copy of its rectangle; the copy keeps the value
                        // fixed when viewShape is later reassigned.
                        if (kind == HTML.Tag.FORM)
                        {
                        	inform = true;
                        	formElement = child.getElement();
                        	formrect = (Rectangle) viewShape.clone();
                        }
                        
                        // A horizontal rule is selected as a block on press, and hovering over it
                        // restores the default cursor.
                        if (kind == HTML.Tag.HR )
                        {
                        	if (type==BEFOREDRAG) 
                        	{
								jtpMain.addDrawBlock((Rectangle) viewShape.clone());
							}
                            if (type==MOVE) {
								jtpMain.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}
                        }
                        
                        // The walk visits ancestors first, so a paragraph or heading is remembered
                        // before the CONTENT run inside it is reached.
                        if (kind==HTML.Tag.P|| kind==HTML.Tag.H1 ||kind==HTML.Tag.H2 ||kind==HTML.Tag.H3 ||kind==HTML.Tag.H4 ||kind==HTML.Tag.H5|| kind==HTML.Tag.H6) 
                        {
							papragram = kind;
						}
                        
                        // The row's index within its parent view is kept for every walk type
                        // except MOVE, and the cell branch below uses it as the row number.
                        if (kind == HTML.Tag.TR)
                        {
                        	if (type == BEFOREDRAG)
                            {
                            	trindex = index;
                            }
                        	if (type == AFTERDRAG)
                            {
                        		trindex = index;
                            }
                        	if (type == BEFOREDRAG || type==CARECHANGE)
                            {
                        		trindex = index;
                            }
                        }

                        // Cells record their row and column in TableDragInfo: start on press, end
                        // during drag, current on press and caret change. Every mode, MOVE
                        // included, updates the cell view and rectangle that mouseMoved tests
                        // against.
                        if (kind==HTML.Tag.TD || kind ==HTML.Tag.TH) 
                        {
                        	
                        	if (mousePoint==null || Util.isInRect(mousePoint, viewShape)) 
                        	{
                        		// dtr holds the enclosing table's rectangle from higher up this
                        		// walk; a press on a cell needs a table to have been passed first.
                        		if (type==BEFOREDRAG)//鼠标按下时，做选择功能相关
	                        	{
	                        		TableDragInfo.getMoveInfo().setStartr(trindex);
	                        		TableDragInfo.getMoveInfo().setStartc(index);
	                        		TableDragInfo.getMoveInfo().setDragingTableViewRect((Rectangle)dtr.clone());
	                        	}
	                        	if (type==AFTERDRAG)//拖动鼠标的时候
	                        	{
	                        		TableDragInfo.getMoveInfo().setEndr(trindex);
	                        		TableDragInfo.getMoveInfo().setEndc(index);
	                        	}
	                        	if (type==BEFOREDRAG || type==CARECHANGE)
	                        	{
	                        		TableDragInfo.getMoveInfo().setCurrentr(trindex);
	                        		TableDragInfo.getMoveInfo().setCurrentc(index);
	                        	}
	                        	// The cell rectangle is cloned because viewShape is reassigned at
	                        	// every level of the walk.
	                        	TableDragInfo.getMoveInfo().setDragingTdView(child);
	                        	TableDragInfo.getMoveInfo().setDragingTdViewRect((Rectangle)viewShape.clone());
							}
						}
                        	
                     
                        // Because && binds tighter than ||, a walk without a point always enters;
                        // with a point, both the rectangle test and Util.isInRang must pass. In
                        // nested tables the innermost table reached last wins.
                        if(kind == HTML.Tag.TABLE)
                        {
                        	//鼠标进入指定表格
                        	if (mousePoint==null || Util.isInRect(mousePoint, viewShape) && Util.isInRang(child, modelPos)) 
                        	{
                        		if (type==BEFOREDRAG ) 
                        		{
                        			TableDragInfo.getMoveInfo().setStartintable(true);
								}
                        		if (type==AFTERDRAG) 
                        		{
                        			TableDragInfo.getMoveInfo().setEndintable(true);
								}
                        		intable = true;
                        		if (type==BEFOREDRAG||type==AFTERDRAG || type ==CARECHANGE) {
                        			TableDragInfo.getMoveInfo().setTableView(child);
								}
                        		TableDragInfo.getMoveInfo().setTableViewRect(viewShape);
							}
                        	// Set for every table passed, even when the point is outside it, so
                        	// nested cells always see their nearest enclosing table.
                        	dtr = viewShape;
                        }
                        }
                    }

                    // The child becomes the next parent, and its shape the frame for the next
                    // child's allocation.
                    parent = child;
                    ch = viewShape;
                }
                // Reached only if the descent runs out of views; viewShape is cleared so callers
                // see no allocation.
                viewShape = null;
                return null;
            }
            
            public void mouseClicked(MouseEvent e) {}

           
            /**
             * A press first clears the guide line and any selected blocks, then classifies the
             * click from tableDirect as set by the preceding mouseMoved.
             */
            public void mousePressed(MouseEvent e)
            {
            	jtpMain.setRectNull();
            	jtpMain.setDrawBolckNull();
                //鼠标未移动时（如双击）不需要处理
                if (mouseIsMove == false) return;
                else mouseIsMove = false;
                // Merging is disabled until a row, table or multi-cell selection enables it again.
                TableDragInfo.getMoveInfo().setCanMerge(false);
                Point mousePoint = new Point(e.getX(), e.getY());
                //用户点击的文字的pos定位
                int modelPos = jtpMain.viewToModel(mousePoint);
              
                // Inside a cell the walk uses only the model position, since the caret offset
                // already identifies the cell; border and outside presses add the point so that
                // only the rectangle actually under the mouse counts.
                if (tableDirect==IN_TD) 
                {
                    childView = getChildView(modelPos, BEFOREDRAG,null);
					
				}
                else 
                {
                    childView = getChildView(modelPos, BEFOREDRAG,mousePoint);
				}
                //此处，判断用户是否点击的是table中的某一个单元格
                mark = modelPos;
                // Reset to body on each press; the branches below raise it to the cell, table, row
                // or form value when they load one of those.
                currentProperty = BODY_PROPERTY;
                if (intable)
                {
                	//现在判断是在单元格内点击还是在边框点击
                	boolean tableFull;
                	// calTableView reports whether the table's cell matrix is complete; an
                	// exception counts as incomplete and prevents border drags.
                	try
                	{
                		tableFull = TableDragInfo.getMoveInfo().calTableView();
                	}catch (Exception e2) 
					{
						tableFull = false;
					}
                	// A negative direction (body, or -2 after init) or an ongoing press loads
                	// nothing for a table click.
                	if (tableDirect >= 0 && !press)
                	{
                	Rectangle par = null;
                    switch(tableDirect)
                    {
                    case IN_TD :
                    	 loadTableTd();
						break;
                    // A column-border drag keeps the pressed cell's rectangle and places the guide
                    // at its right edge: a cell at (100,50,80,20) gives a guide at x = 180
                    // spanning the pane's full height.
                    case HORIZIZONTAL_DRAG ://垂直坐标中的线，修改列的宽度
                    	if (!tableFull) 
                    	{
							System.out.println(I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.6")+"span"+I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.7"));
                    		return;
						}
                    	
                    	repa = TableDragInfo.getMoveInfo().getDragingTdView();
						press = true;
						par = TableDragInfo.getMoveInfo().getDragingTdViewRect();
						// The guide is 2 pixels wide and as tall as the pane; mouseDragged then
						// changes only its x.
						fBounds = new Rectangle(par.x + par.width, 0, 2, jtpMain.getBounds().height);
						tableStartTdRect = (Rectangle) par.clone();
						break;
                    // A row-border drag puts a 2-pixel-high guide along the cell's bottom edge, y
                    // = par.y + par.height, as wide as the pane.
                    case VERTICAL_DRAG://水平坐标中的线，修改行的高度
                    	if (!tableFull) 
                    	{
							System.out.println(I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.6")+"span"+I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.7"));
                    		return;
						}
                    	
                    	repa = TableDragInfo.getMoveInfo().getDragingTdView();
						press = true;
						par = TableDragInfo.getMoveInfo().getDragingTdViewRect();
						fBounds = new Rectangle(0, par.y + par.height, jtpMain.getBounds().width, 2);
						tableStartTdRect = (Rectangle) par.clone();
						break;
                    // Setting press here stops the caret update caused by this click from
                    // replacing the table's property sheet with the cell's.
                    case SELECT_TABLE:
                    	press = true;
                    	loadTablePro();
                    	break;
                    // The press's y coordinate picks the row in loadTableRow.
                    case SELECT_ROW:
                    	loadTableRow(mousePoint.y);
                    	break;
	                    
                    // currentProperty was just set to BODY_PROPERTY, so a form-border press inside
                    // a table selects the form whenever the walk found one.
                    default:
                    	if (inform && tableDirect==SELECT_FORM && currentProperty==BODY_PROPERTY) 
                    	{
							jtpMain.setDrawBolckNull();
							jtpMain.addDrawBlock(formrect);
							loadForm();
						}
                    	break;
					}
                	}
                }
                else
                {
                	// Outside tables a form-border press selects the form; any other press shows
                	// the body's properties.
                	if (inform && tableDirect==SELECT_FORM && currentProperty==BODY_PROPERTY) {
                		jtpMain.setDrawBolckNull();
						jtpMain.addDrawBlock(formrect);
						loadForm();
					}
                	else {
                    loadBody();
					}
                	// The cell drag state and form rectangle are cleared so that the next
                	// mouseMoved classifies the pointer from scratch.
                	TableDragInfo.getMoveInfo().setDragingTableViewRect(null);
                	TableDragInfo.getMoveInfo().setDragingTdView(null);
                	formrect = null;
                	repa =null;
                	TableDragInfo.getMoveInfo().setCanSplit(false);
                }
                jtpMain.repaint();
                
            }

			/**
			 * Needs formElement from an earlier walk and a non-null formbean from the constructor;
			 * the text selection is set to span the whole form element.
			 */
			private void loadForm() 
            {
				((BeanInterface)formbean).updateProperty(convertAttribute(formElement.getAttributes()));
				
				FormDesigner.getPropertyPane().setPropertySheet((BeanInterface)formbean);
				FormDesigner.getPropertyPane().addComponentEditListener(tableViewListen);
				tableViewListen.setbean((BeanInterface)formbean,formElement,Form);
				currentProperty = FORM_PROPERTY;
				jtpMain.setSelectionStart(formElement.getStartOffset());
				jtpMain.setSelectionEnd(formElement.getEndOffset());
			}
            
            /**
             * Shows the body element recorded by the most recent walk, which may differ from the
             * one given to HTMLDesignView.loadBody.
             */
            private void loadBody()
            {
            	//点中的view恰好是body元素
                  bodybean.updateProperty(convertAttribute(bodyElement.getAttributes()));
                  FormDesigner.getPropertyPane().setPropertySheet(bodybean);
                  FormDesigner.getPropertyPane().addComponentEditListener(tableViewListen);
                  tableViewListen.setbean(bodybean,bodyElement,Body);
                  currentProperty = BODY_PROPERTY;
            }
            
            /**
             * The cell is found as the current row's child view, then that row's column child; any
             * failure on the way, such as an index out of range or a missing table view, aborts
             * silently.
             */
            private void loadTableTd()
            {
            	View v = null;
                // Row and column come from the CARECHANGE or BEFOREDRAG walk that ran just before.
                int r = TableDragInfo.getMoveInfo().getCurrrentr();
                int c= TableDragInfo.getMoveInfo().getCurrrentc();
                try
                {
                	//得到的是Td或th这种元素
                	 v = TableDragInfo.getMoveInfo().getTableView().getView(r).getView(c);
				} catch (Exception e) {
					return;
				}
               // Only td and th elements are loaded; any other view at that position leaves the
               // property sheet as it was.
               if (v==null || (v.getElement().getName()!="td" && v.getElement().getName()!="th")) return;
                
                  tdbean.updateProperty(convertAttribute(v.getElement().getAttributes()));
                  FormDesigner.getPropertyPane().setPropertySheet(tdbean);
                  FormDesigner.getPropertyPane().addComponentEditListener(tableViewListen);
                  // The row, column and table view are passed so that a later property edit can
                  // invalidate the table's grid.
                  tableViewListen.setbean(tdbean,v,Td,r,c,TableDragInfo.getMoveInfo().getTableView());
                  currentProperty = TD_PROPERTY;
            }
            
            /**
             * 点左侧坐标时，选择属于某一行
             * @param h
             */
            private void loadTableRow(int h)
            {
            	// Row selection needs a complete cell matrix; otherwise a message is printed and
            	// nothing is selected.
            	if (!TableDragInfo.getMoveInfo().isTableFull())
				{
					System.out.println(I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.8"));
					return;
				}
		    // The matrix is indexed [row][column]; each entry gives the cell view and its
		    // rectangle, and may be marked as not existing.
		    ViewTableCellInfo[][] t = TableDragInfo.getMoveInfo().geTableMatrix();
			if (t == null) {
                return;
            }
            int colnum = TableDragInfo.getMoveInfo().getTableColNum();
            int rownum = TableDragInfo.getMoveInfo().getTableRowNum();
            int rowno = -1;
           
            // For each row, the first cell without a rowspan above 1 serves as that row's probe,
            // because a spanning cell's rectangle covers several rows and would match the wrong
            // one.
            for (int i = 0; i < rownum; i++) 
            {
            	//此处若rowspan大于1，则其RowNo不属于当前的rowno
            	boolean b = false;
            	int j=0;
            	// The loop advances j past spanning cells; if all colnum cells span rows, b is set
            	// and the row is skipped.
            	while (t[i][j]
						.getView()
						.getElement()
						.getAttributes()
						.isDefined(HTML.Attribute.ROWSPAN)
						&& Integer
								.parseInt(t[i][j].getView().getElement()
										.getAttributes()
										.getAttribute(HTML.Attribute.ROWSPAN)
										.toString()) > 1) 
				{
            		j++;
            		if (j>colnum-1) 
					{
            			b = true;
						break;
					}
				}
            	if (!b) 
				{
            		Rectangle r = t[i][j].getRect();
    				// Both bounds are strict: for a probe rectangle at y = 40 with height 20, only
    				// h from 41 to 59 selects the row, so presses on a border line select nothing.
    				if (h > r.y && h < r.y + r.height) 
    				{
    					rowno = i;
    					break;
    				}
				}
			}
            // No row matched, so nothing is drawn or loaded.
            if (rowno==-1) return;
            //绘制该行的选择区域

            for (int i = 0; i < TableDragInfo.getMoveInfo().getTableColNum(); i++) {
				// Every existing matrix position in the row is drawn as a block; non-existing
				// positions draw nothing.
				if (t[rowno][i].isExist()) 
				{
                	Rectangle r = t[rowno][i].getRect();
                	jtpMain.addDrawBlock(r);
				}
			}
            
            //找到该行第一个存在的单元格，取其所在的tr
             int j =0;
 			// The first existing cell in the row is used; its parent view is the row itself.
 			while (!t[rowno][j].isExist()) {j++;}
             View tr = t[rowno][j].getView().getParent();
         
			trbean.updateProperty(convertAttribute(tr.getElement().getAttributes()));
			
            FormDesigner.getPropertyPane().setPropertySheet(trbean);
            FormDesigner.getPropertyPane().addComponentEditListener(tableViewListen);
            // The matrix row number is passed as r so that onPropertyModify can redraw this row's
            // blocks after an edit.
            tableViewListen.setbean(trbean,tr,Tr,rowno,0,TableDragInfo.getMoveInfo().getTableView());
            currentProperty = TR_PROPERTY;
            jtpMain.setSelectionStart(tr.getStartOffset());
            jtpMain.setSelectionEnd(tr.getEndOffset());
            
            // The start and end row for merging use the element's index among its siblings, not
            // the matrix row number used above.
            int r = Util.getElementIndex(tr.getElement());
            TableDragInfo.getMoveInfo().setStartr(r);
            TableDragInfo.getMoveInfo().setEndr(r);
            TableDragInfo.getMoveInfo().setStartc(0);
            // Records the whole row as the merge range: columns 0 to the tr's child count minus 1,
            // with the start and end rows set to the selected tr's index in the table.
            TableDragInfo.getMoveInfo().setEndc(tr.getViewCount()-1);
            // Selecting a whole row enables merging.
            TableDragInfo.getMoveInfo().setCanMerge(true);
            }
            
            /**
             * 点基本边框时，选择整个表格框
             *
             */
            private void loadTablePro()
            {
            	// The table's rectangle replaces any previous blocks, and the text selection spans
            	// the whole table element.
            	jtpMain.setDrawBolckNull();
            	jtpMain.addDrawBlock(TableDragInfo.getMoveInfo().getTableViewRect());
				View v = TableDragInfo.getMoveInfo().getTableView();
          
				  tablebean.updateProperty(convertAttribute(v.getElement().getAttributes()));
          		    FormDesigner.getPropertyPane().setPropertySheet(tablebean);
          		    FormDesigner.getPropertyPane().addComponentEditListener(tableViewListen);
          		    // The table view is passed both as the edited view and as the table whose grid
          		    // gets invalidated.
          		    tableViewListen.setbean(tablebean,v,Table,0,0,v);
          		    jtpMain.setSelectionStart(v.getStartOffset());
          		    jtpMain.setSelectionEnd(v.getEndOffset());
          		    currentProperty = TABLE_PROPERTY;
            	TableDragInfo.getMoveInfo().setCanMerge(true);
            }
            
            /**
             * Acts only when the press began a column or row border drag: it applies the size
             * change, records one undo entry covering every attribute change, and resets the drag
             * state. Other releases just clear the in-table flags.
             */
            public void mouseReleased(MouseEvent e)
            {
            	int width = 0 ;
                int height = 0 ;
                int hh = 0;
                int hh1 = 0;
                int mark = 0;
                int end = 0 ;
                int oldb=0;
                int olde = 0;
              
                // A border press sets tableDirect to 1 or 2, tableStartTdRect and repa together
                // with press; a table selection sets press without the others, so it falls to the
                // else branch.
                if (((tableDirect>0 && tableStartTdRect != null && repa != null) && press)) {
                	// The caret and text are captured before any attribute changes so that the
                	// undo entry spans the whole resize.
                	int pos = HTMLDesignView.this.getCaretPosition();
                	String fText = FormDesigner.getCmdContext().getTextPane().getText();
                	TableDragInfo.getMoveInfo().getTableView().getStartOffset();
                    // Another layout since the press may have left the matrix incomplete; then the
                    // drag is abandoned without changes.
                    if (!TableDragInfo.getMoveInfo().isTableFull()) 
                    {
						setDragInfoNULL();
						return;
					}
                                     
                    ViewTableCellInfo[][] t = TableDragInfo.getMoveInfo().geTableMatrix();
                    View tableView = TableDragInfo.getMoveInfo().getTableView();
                    int incre = 0;
                    int tableColNum =0;
                    
                    switch (tableDirect) 
                    {
					// The literal 1 is HORIZIZONTAL_DRAG, a column-border drag.
					case 1:
						//水平窗口改变
						tableColNum = TableDragInfo.getMoveInfo().getTableColNum();
						if (TableDragInfo.getMoveInfo().getStartCell()==null) 
						{
							setDragInfoNULL();
							return;
						}
						// The start cell rectangle carries matrix indices, not pixels: x and width
						// hold the first and last row, y and height the first and last column.
						// height is therefore the dragged column's index.
						int hao = TableDragInfo.getMoveInfo().getStartCell().height;
						// Dragging the last column's border spreads the change evenly: with 3
						// columns, a right edge at 300 and release at 330, each column grows by
						// 10. Integer division truncates toward zero, so small drags give 0.
						if (hao==tableColNum-1) 
						{
							//拖动最后一列时，各列平均分配增量，同时改变Table的宽度
							incre = (e.getX()-tableStartTdRect.x-tableStartTdRect.width)/tableColNum;
							// Only a per-column change of at least 2 pixels, in either direction,
							// is applied.
							if (Math.abs(incre)>1) 
							{
								dragH(incre, t);
								MutableAttributeSet mattr = (MutableAttributeSet) tableView.getElement().getAttributes();
								// Widths with no WIDTH attribute on the table change only through
								// the cells; an existing width is updated to the table's rectangle
								// at press time plus the full drag distance.
								if (mattr.isDefined(HTML.Attribute.WIDTH)) 
		                			 {
		                				String oldwidth = mattr.getAttribute(HTML.Attribute.WIDTH).toString();
		                				int nw = TableDragInfo.getMoveInfo().getDragingTableViewRect().width + (e.getX()-tableStartTdRect.x-tableStartTdRect.width);
		                				// A pixel width is clamped to at least 20: a 600-wide
		                				// table dragged by 30 becomes 630.
		                				if (!oldwidth.endsWith("%")) 
		                				{
		                					int newWidth = Math.max(nw,20);
			                				MutableAttributeSet attr = new SimpleAttributeSet();
			                				attr.removeAttribute(HTML.Attribute.WIDTH);
			                				attr.addAttribute(HTML.Attribute.WIDTH, Integer.toString(newWidth));
			                				((ExtendedHTMLDocument)jtpMain.getDocument()).setAttributes(tableView.getElement(), attr ,false);		
										}
		                				else 
		                				{
		                					//根据宽度算他的百分比长度size
		                					int newWidth = (int) ((nw/jtpMain.getBounds().getWidth())*100);
		                					// A percentage width is recomputed against the pane
		                					// width and kept at 1% or more: 630 over an 800-wide
		                					// pane gives 78.75, stored as "78%".
		                					newWidth = Math.max(newWidth, 1);
		                					MutableAttributeSet attr = new SimpleAttributeSet();
			                				attr.removeAttribute(HTML.Attribute.WIDTH);
			                				attr.addAttribute(HTML.Attribute.WIDTH, Integer.toString(newWidth)+"%");
			                				((ExtendedHTMLDocument)jtpMain.getDocument()).setAttributes(tableView.getElement(), attr ,false);	
		                				}
		                				
			                		}
							}
						}
						else 
						{
							// Inner column borders use the full drag distance, applied to the pair
							// of columns next to the border.
							incre = e.getX()-tableStartTdRect.x-tableStartTdRect.width;
							if( Math.abs(incre)>2)
							{
								dragHM(hao,incre, t);
							}
						}
						break;
					// The literal 2 is VERTICAL_DRAG, a row-border drag.
					case 2:
						//垂直窗口改变
						incre = e.getY()-tableStartTdRect.y-tableStartTdRect.height;
						// Row drags need at least 3 pixels of movement, measured from the pressed
						// cell's bottom edge.
						if( Math.abs(incre)>2)
						{
							dragV(incre, t);
							//同时也改变Table的大小
							MutableAttributeSet mattr = (MutableAttributeSet) tableView.getElement().getAttributes();
							if (mattr.isDefined(HTML.Attribute.HEIGHT)) 
		                			 {
		                				String oldwidth = mattr.getAttribute(HTML.Attribute.HEIGHT).toString();
		                				// The table's HEIGHT follows the same rules as its width:
		                				// pixel values are kept at 20 or more, percentages at 1%
		                				// or more relative to the pane height.
		                				int nh = TableDragInfo.getMoveInfo().getDragingTableViewRect().height + incre;
		                				if (!oldwidth.endsWith("%")) 
		                				{
		                					int newHeight = Math.max(nh,20);
			                				MutableAttributeSet attr = new SimpleAttributeSet();
			                				attr.removeAttribute(HTML.Attribute.HEIGHT);
			                				attr.addAttribute(HTML.Attribute.HEIGHT, Integer.toString(newHeight));
			                				((ExtendedHTMLDocument)jtpMain.getDocument()).setAttributes(tableView.getElement(), attr ,false);		
										}
		                				else 
		                				{
		                					//根据高度算百分比高度
		                					int newHeight = (int) ((nh/jtpMain.getBounds().getHeight())*100);
		                					// For example a 300-high table grown by 60 in a
		                					// 720-high pane gives 50%.
		                					newHeight = Math.max(newHeight, 1);
		                					MutableAttributeSet attr = new SimpleAttributeSet();
			                				attr.removeAttribute(HTML.Attribute.HEIGHT);
			                				attr.addAttribute(HTML.Attribute.HEIGHT, Integer.toString(newHeight)+"%");
			                				((ExtendedHTMLDocument)jtpMain.getDocument()).setAttributes(tableView.getElement(), attr ,false);	
		                				}
			                		}
						}
						
						break;
					default:
						break;
					}
                    // Both caret entries are the pre-drag position, because resizing does not move
                    // the caret.
                    String lText = FormDesigner.getCmdContext().getTextPane().getText();
            		UndoData uData = new UndoData(new String[] {fText,lText}, new int[]{pos,pos});
            		UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
            		u.setNextUData(uData);
            		if (FormDesigner.getCmdContext().getLastActionName().equalsIgnoreCase("undo")) {
			        	u.clearAll(1);
			        }
            		// Drag state is reset before setProperty so that the property sheet reloads
            		// for the caret's cell or body with no leftover drag data.
            		setDragInfoNULL();
            		setProperty(pos);
				}
                else //应该是移动状态
	            	{
	            	  // Covers plain presses and table selections: both in-table flags are cleared
	            	  // so the next drag starts fresh.
	            	  TableDragInfo.getMoveInfo().setStartintable(false);
                	  TableDragInfo.getMoveInfo().setEndintable(false);
	            	}
                // Cleared on every release, which ends the suppression of caret-driven updates.
                press = false;
            }
            
			public void mouseEntered(MouseEvent e) {}

            public void mouseExited(MouseEvent e)
            {}
            
			/**
			 * Applies the drag to every cell in the start cell's first row (the rectangle's width
			 * field), giving each the new HEIGHT; the other rows keep their heights.
			 */
			private void dragV(int incre,
					ViewTableCellInfo[][] t) 
			  {
				int hh = 0;
				// Row index taken from the packed index rectangle described in mouseReleased.
				int row = TableDragInfo.getMoveInfo().getStartCell().width;
				//这里得到当前选择的框
				int colnum2 = TableDragInfo.getMoveInfo().getTableColNum();
				View tableView = TableDragInfo.getMoveInfo().getTableView();
				for (int j = 0; j < colnum2; j++) 
				{
					View td = t[row][j].getView();
					Rectangle tdRect = t[row][j].getRect();
					// Matrix positions without a rectangle or view are skipped.
					if(tdRect!=null  && td!=null)
					{
						hh = tdRect.height;
						// New height is the old one plus the drag, at least 20: 25 with a drag of
						// -10 gives 20, not 15.
						int h = Math.max(hh + incre, 20);
						((CustomedHTMLTableView) tableView).invalidateGrid();

						MutableAttributeSet attr = new SimpleAttributeSet();
						attr.removeAttribute(HTML.Attribute.HEIGHT);
						attr.addAttribute(HTML.Attribute.HEIGHT, Integer.toString(h));
						((ExtendedHTMLDocument)jtpMain.getDocument()).setAttributes(td.getElement(), attr ,false);
					}
				}
				repa = null;
			}
			
			

			/**
			 * Used for the last column: every cell gets a new WIDTH, so all columns grow or shrink
			 * by the same per-column amount.
			 */
			private void dragH(int incre, ViewTableCellInfo[][] t)
			{
				int tableColNum = TableDragInfo.getMoveInfo().getTableColNum();
				int tableRowNum = TableDragInfo.getMoveInfo().getTableRowNum();
				int hh = 0;
				for (int i = 0;  i< tableRowNum; i++) 
				{
					for (int j = 0;  j< tableColNum; j++) 
					{
						// Null views, which the matrix may hold, are skipped.
						View td = t[i][j].getView();
						if (td!=null) 
						{
							//跨列的单元格按跨的列数放大增量
							int colspan = 1;
							// A cell spanning several columns takes the increment once per column:
							// a 120-wide cell with colspan 2 and an increment of 10 becomes 140.
							if (td.getElement()
									.getAttributes()
									.isDefined(HTML.Attribute.COLSPAN))
								colspan = Integer.parseInt(td.getElement()
										.getAttributes()
										.getAttribute(HTML.Attribute.COLSPAN).toString());
							Rectangle tdRect = t[i][j].getRect();
							hh = tdRect.width;
							// Widths never drop below 20 pixels.
							int wid = Math.max(hh + incre*colspan, 20);
							((CustomedHTMLTableView) TableDragInfo.getMoveInfo().getTableView()).invalidateGrid();

							MutableAttributeSet attr = new SimpleAttributeSet();
							attr.removeAttribute(HTML.Attribute.WIDTH);
							attr.addAttribute(HTML.Attribute.WIDTH, Integer.toString(wid));
							((ExtendedHTMLDocument)jtpMain.getDocument()).setAttributes(td.getElement(), attr ,false);			
						}
					}
				}
			}

			/**
			 * Moves an inner column border: in every row the cell at column hao widens by incre
			 * and the cell at hao+1 narrows by the same amount. hao is never the last column here,
			 * because that case goes to dragH.
			 */
			private void dragHM(int hao, int incre,
					ViewTableCellInfo[][] t) //拖动中间的列线：左列加宽、右列变窄
			{
				int tableRowNum = TableDragInfo.getMoveInfo().getTableRowNum();
				// Requires hao+1 to be inside the matrix, which the last-column test in
				// mouseReleased guarantees.
				int ne = hao+1;
				int hh = 0;
				int hh1 = 0 ;
				for (int j = 0;  j< tableRowNum; j++) 
				{			
					View td = t[j][hao].getView();
					View td1 = t[j][ne].getView();
					Rectangle tdRect = t[j][hao].getRect();
					Rectangle tdRect1 = t[j][ne].getRect();
					hh = tdRect.width;
					hh1 = tdRect1.width;
					// Each side is clamped at 20 on its own: widths 100 and 80 with incre 30 give
					// 130 and 50, but incre 70 gives 170 and 20, so the table grows overall.
					int wid = Math.max(hh + incre, 20);
					int wid1 = Math.max(hh1 - incre, 20);
					//如果相邻两列不是同一个td（跨列），才修改宽度
					if(!td.equals(td1))
					{
						
						((CustomedHTMLTableView) TableDragInfo.getMoveInfo().getTableView()).invalidateGrid();
		
						MutableAttributeSet attr = new SimpleAttributeSet();
						attr.removeAttribute(HTML.Attribute.WIDTH);
						attr.addAttribute(HTML.Attribute.WIDTH, Integer.toString(wid));
						((ExtendedHTMLDocument)jtpMain.getDocument()).setAttributes(td.getElement(), attr ,false);
						((CustomedHTMLTableView) TableDragInfo.getMoveInfo().getTableView()).invalidateGrid();
						attr = new SimpleAttributeSet();
						attr.removeAttribute(HTML.Attribute.WIDTH);
						attr.addAttribute(HTML.Attribute.WIDTH, Integer.toString(wid1));
						((ExtendedHTMLDocument)jtpMain.getDocument()).setAttributes(td1.getElement(), attr ,false);
					}
				}
			}
    	
    		/**
    		 * 鼠标拖动：选择区域或拖动表格边框
    		 */
    		 public void mouseDragged(MouseEvent e)
             {
    			 // Without a press this extends a text or cell selection from mark; during a
    			 // border press it only moves the guide line.
    			 Point mousePoint = new Point(e.getX(), e.getY());
                 int modelPos = jtpMain.viewToModel(mousePoint);
                 // The AFTERDRAG walk sets the end cell and the table view under the pointer used
                 // below.
                 if (!press) 
                 {
                     // dot is the current drag end; the range is always the ordered pair of dot
                     // and mark.
                     childView = getChildView(modelPos, AFTERDRAG,mousePoint);
                      dot = modelPos;
	            	// Equal dot and mark is handled like a click, in the final else branch.
	            	if (mark!=dot) 
	            	{
	                  int selBegin = Math.min(dot, mark);
	                  int end = Math.max(dot, mark);
	                  
	                  
	                  // Cell-selection logic runs only if the press or the current point was
	                  // inside a table.
	                  if (TableDragInfo.getMoveInfo().isStartintable() || TableDragInfo.getMoveInfo().isEndintable())
	              	{
	            		  // Both ends inside the table's offsets select cells; otherwise the text
	            		  // selection is widened to cover the whole table.
	            		  if (selBegin>=TableDragInfo.getMoveInfo().getTableView().getStartOffset()
	            				  && end < TableDragInfo.getMoveInfo().getTableView().getEndOffset())//是否此刻处于表内
	            		  {
	            			 
	            			  
	            			  Rectangle startCell = null;
	            			  Rectangle endCell = null;
	            			  try
	                		
	                		{
	                			startCell = TableDragInfo.getMoveInfo().getStartCell();
	                			endCell = TableDragInfo.getMoveInfo().getEndCell();
							} catch (Exception e3) 
							{
								System.out.println(I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.9"));
								return;
							}
	                			
	            			  // Start and end cell rectangles hold matrix indices, as in
	            			  // mouseReleased.
	            			  if (startCell!=null && endCell!=null)
	            			  {
	            			  jtpMain.setDrawBolckNull();
		            		  //绘制这个选框
		            		  if(startCell.x!=endCell.x|| startCell.y!=endCell.y)
		            		  {
		            			  //得到开始的td和结束的td，绘制这些td的矩形
			                	  int sr = Math.min(startCell.x, endCell.x);
			                	  // Row and column ranges are ordered: a start cell at row 0,
			                	  // column 1 and an end cell at row 2, column 0 cover rows 0 to 2
			                	  // and columns 0 to 1, six matrix positions.
			                	  int er = Math.max(startCell.width, endCell.width);
			                	  int sc = Math.min(startCell.y, endCell.y);
			                	  int ec = Math.max(startCell.height, endCell.height);
			                	  if (!TableDragInfo.getMoveInfo().isTableFull()) {
			                		  System.out.println(I18NTools.getString("com.garridex.calnero.form.gui.view","I18N.9"));
			                		  
									return;
								}
			                	  ViewTableCellInfo[][] t = TableDragInfo.getMoveInfo().geTableMatrix();
			                	  // Merging is allowed once more than one cell is covered; each
			                	  // existing position in the range gets a block.
			                	  TableDragInfo.getMoveInfo().setCanMerge(true);
			                	  //可合并
			                	  for (int i = sr; i <= er; i++) 
			                	  {
									for (int j = sc; j <= ec; j++) 
									{
										  if (t[i][j].isExist()) {
					                		  jtpMain.addDrawBlock(t[i][j].getRect());
										}
									}
								}
			                	  // The text selection collapses to mark, since the cell selection
			                	  // is shown by blocks, and the method returns before the generic
			                	  // block loop.
			                	  jtpMain.setSelectionStart(mark);
			                      jtpMain.setSelectionEnd(mark);
			                      jtpMain.repaint();
			                      return;
		            		  }
	            			  }
						}
	            		  //选择区域超出表格时，把整个表格包含进来
	            		  else {
	            			  // If a drag crosses the table's boundary the selection is widened to
	            			  // include the whole table, so a table is never partly selected by
	            			  // text.
	            			  jtpMain.setDrawBolckNull();
	            			  jtpMain.repaint();
	            			  // Both branches produce the same range: the selection's minimum with
	            			  // the table start and its maximum with the table end.
	            			  if (dot>mark) 
	            			  {
		            			  selBegin = Math.min(selBegin, TableDragInfo.getMoveInfo().getTableView().getStartOffset());
		            			  end = Math.max(end, TableDragInfo.getMoveInfo().getTableView().getEndOffset());
		            			  jtpMain.setSelectionStart(selBegin);
			                      jtpMain.setSelectionEnd(end);
							}
	            			  else {
	            				  selBegin = Math.min(selBegin, TableDragInfo.getMoveInfo().getTableView().getStartOffset());
		            			  end = Math.max(end, TableDragInfo.getMoveInfo().getTableView().getEndOffset());
		            			  jtpMain.setSelectionStart(selBegin);
			                      jtpMain.setSelectionEnd(end);
							}
						}
	              	}
	                  //把所有重选的东西 绘制出来
	                  if (oldb!=selBegin || olde!=end) {

	                	  // Blocks are rebuilt only when the range differs from the one last
	                	  // drawn, so repeated drag events over the same range cost nothing.
	                	  jtpMain.setDrawBolckNull();
	                	  oldb = selBegin;olde = end;
	                	  // The loop steps from one leaf to the next by each found view's end
	                	  // offset until the range end is reached.
	                	  for (int i = selBegin; i <end; i=hv.getEndOffset()) 
	                	  {

	                		  this.hv = getChildView(i,-1,null);
                    	  
	                		  // Non-text leaves, such as form controls and images, get a block
	                		  // from the allocation the walk left in viewShape; text runs are
	                		  // shown by the normal selection highlight instead.
	                		  if (hv.getElement().getName()!="content") 
	                		  {
								  jtpMain.addDrawBlock((Rectangle)viewShape.clone());
							}

	                	  }
	                	  
	                      jtpMain.repaint();
					}
	            	}
	            	
	            	else {
	            		//处于未拖动状态 相当于点击
	            		  int caretPos = jtpMain.getCaretPosition();
	            		  // A drag that returns to its start collapses the selection at the caret,
	            		  // as a click would.
	            		  jtpMain.setSelectionStart(caretPos);
	                      jtpMain.setSelectionEnd(caretPos);
	                      jtpMain.repaint();
	            	}
					}
                 // During a border drag the walk keeps cursor and cell state current, the
                 // selection stays collapsed, and only the guide moves.
                 if (press)
                 {
                 	//正在拖动表格边框
                     childView = getChildView(modelPos, MOVE,mousePoint);
                     // Collapsing the selection stops the drag from also selecting text.
                     int caretPos = jtpMain.getCaretPosition();
                     jtpMain.setSelectionStart(caretPos);
                     jtpMain.setSelectionEnd(caretPos);
                     // Cases 1 and 2 are the horizontal and vertical border drags; fBounds is
                     // moved in place and redrawn as an outline only (type 0).
                     switch(tableDirect)
                     {
                     case 1:
                     	fBounds.x =e.getX();
                     	jtpMain.setRect(fBounds,0);

                     	break;
                     case 2:
                     	fBounds.y = e.getY();
                     	jtpMain.setRect(fBounds,0);                 	
                     	break;
                     default:
                     	break;
                     }
                 }
             }
    		 
			/**
			 * Clears the guide, the blocks, the in-table flags and TableDragInfo's drag data after
			 * a resize or an abandoned drag.
			 */
			private void setDragInfoNULL() 
    		{
				jtpMain.setRectNull();
				jtpMain.setDrawBolckNull();
				TableDragInfo.getMoveInfo().setStartintable(false);
            	TableDragInfo.getMoveInfo().setEndintable(false);
            	// Resetting tableDirect to IN_TD means the next press is treated as a cell
            	// click until the mouse moves.
            	tableDirect = IN_TD;
            	tableStartTdRect = null;
            	// setInit resets TableDragInfo's remaining state for the next press.
            	TableDragInfo.getMoveInfo().setInit();
			}

            /**
             * Each move re-walks the view under the pointer, sets the cursor and sets tableDirect,
             * which the next press and drag read.
             */
            public void mouseMoved(MouseEvent e)
            {
            	// Enables the next mousePressed, which ignores presses without movement in
            	// between.
            	mouseIsMove = true;
            	// A border drag in progress keeps the cursor and tableDirect unchanged.
            	if (!press) 
            	{
            		 Point mousePoint = new Point(e.getX(), e.getY());
                     int modelPos = jtpMain.viewToModel(mousePoint);
                     //获取当前鼠标所在的view
                     childView = getChildView(modelPos, MOVE, mousePoint);
                     // The rectangle of the deepest view under the pointer.
                     picRect = viewShape;
					 boolean changCursor = false;
	                 // Starts as -1, which is IN_BODY, so a position none of the tests below match
	                 // counts as body.
	                 tableDirect =-1;
	                 // The cell rectangle the walk just recorded; a null value means no cell is
	                 // under the pointer.
	                 Rectangle par = TableDragInfo.getMoveInfo().getDragingTdViewRect();
		                 if (intable && par!=null) 
		                 {
		                	 Rectangle tableViewr = TableDragInfo.getMoveInfo().getTableViewRect();
		                	 // The tests run in order and the first match wins: the two
		                	 // cell-rectangle tests give column and row resize cursors, then two
		                	 // table-rectangle tests give table selection and row selection.
		                	 if (Util.isBorderHD(mousePoint,par)) 
		                	 {
		                		 jtpMain.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
		                		 changCursor = true;
		                		 tableDirect = HORIZIZONTAL_DRAG;
							}
		                	 else if (Util.isBorderVR(mousePoint,par)) //下边框
		                	 {
		                		 jtpMain.setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
		                		 changCursor = true;
		                		 tableDirect = VERTICAL_DRAG;
							}
		                	 else if (Util.isBorderVL(mousePoint,tableViewr))
		                	 {
		                		 jtpMain.setCursor(new Cursor(Cursor.MOVE_CURSOR));
		                		 changCursor = true;
		                		 tableDirect = SELECT_TABLE;
							}
		                	 else if (Util.isBorderHU(mousePoint,tableViewr))
		                	 {
		                		 // The row-selection cursor image is loaded once from the class
		                		 // path and cached in the outer field; its hotspot is at (5,12).
		                		 changCursor = true;
		                		 Toolkit tk = Toolkit.getDefaultToolkit();
		                		 if (cursorimg == null) {
		                			 cursorimg = new ImageIcon(getClass().getClassLoader().getResource("imgs/cursor.gif")).getImage();
		                		 }
								 Cursor cur = tk.createCustomCursor(cursorimg, new Point(5,12), "customedCursor");
		                		 jtpMain.setCursor(cur);
		                		 tableDirect = SELECT_ROW;
							}
		                	 else if(inform && formrect!=null)
		                	{
		                		 // Inside a table with a form walked, a press on one of the form
		                		 // rectangle's edges selects the form; anywhere else the text
		                		 // cursor is set and the position counts as a cell.
		                		 if(Util.isBorderHD(mousePoint, formrect) || Util.isBorderHU(mousePoint, formrect) || Util.isBorderVL(mousePoint, formrect) || Util.isBorderVR(mousePoint, formrect))
		                		 {
		                			 jtpMain.setCursor(new Cursor(Cursor.MOVE_CURSOR));
		                			 tableDirect = SELECT_FORM;
								}
		                		 else 
		                		 {
		                			 htmlKit.setDefaultCursor(new Cursor(Cursor.TEXT_CURSOR));
		                			 tableDirect = IN_TD;
								}
		                	}
		                	 else 
		                	 {
		                		 //在表中非边框处，使用默认指针
		                		 htmlKit.setDefaultCursor(new Cursor(Cursor.TEXT_CURSOR));
		                		 // The text cursor is set through the kit's default cursor, not
		                		 // with setCursor as the resize cases use.
		                		 tableDirect = IN_TD;
		                	 }
						}
		                 else 
		                 {
		                	 // tableDirect was set to -1 (IN_BODY) above, so this test reduces to
		                	 // inform and formrect being set; a move off the form's edges leaves
		                	 // tableDirect at IN_BODY and the cursor as it was.
		                	 if(inform && formrect!=null && tableDirect==IN_BODY)
		                	 {
			                		 if(Util.isBorderHD(mousePoint, formrect) || Util.isBorderHU(mousePoint, formrect) || Util.isBorderVL(mousePoint, formrect) || Util.isBorderVR(mousePoint, formrect))
			                		 {
			                			
			                			 jtpMain.setCursor(new Cursor(Cursor.MOVE_CURSOR));
			                			 tableDirect = SELECT_FORM;
									}
		                	 }
			                 else 
			                 {
		                		 // Outside tables and forms the text cursor is restored through
		                		 // the kit.
		                		 tableDirect=IN_BODY;
		                		 //不在表格中的时候 -- 正常状态
		                		 htmlKit.setDefaultCursor(new Cursor(Cursor.TEXT_CURSOR));
							}
			                 	// Leaving a table clears the cell drag data and the form
			                 	// rectangle; the next walk fills them in again if the pointer is
			                 	// over one.
			                 	TableDragInfo.getMoveInfo().setDragingTdView(null);
		            			TableDragInfo.getMoveInfo().setDragingTdViewRect(null);
		            			repa = null;
		            			formrect = null;
			                 
		                 }
						
					} 
            	}
    		 
			/**
			 * Resets every shape, flag and TableDragInfo field so no stale table or form survives.
			 */
			public void init()
            {
                jtpShape = null;
                viewShape = null;
                fBounds = null;
                picRect = null;
                startRectangle = null;
                review = null;
                intable = false;
                TableDragInfo.getMoveInfo().setInit();
                tableShape = null;
                // -2 is neither IN_TD, IN_BODY nor a drag code, so until the mouse moves a press
                // walks with the mouse point and loads nothing for a table.
                tableDirect = -2;
                childView = null;
            	TableDragInfo.getMoveInfo().setDragingTdView(null);
            	TableDragInfo.getMoveInfo().setDragingTdViewRect(null);
            	formrect = null;
            	tableStartTdRect = null;
            	repa = null;
            	TableDragInfo.getMoveInfo().setStartintable(false);
            	TableDragInfo.getMoveInfo().setEndintable(false);
            }
        }
  	
  //监听属性改变的监听器
  	class PropertyListener implements ComponentEditListener
  	{
		/**
		 * Target of the next property edit: the bean, its element, its kind code, and for table
		 * kinds the view, the table view and the row and column.
		 */
		BeanInterface bean;
		View v;
		View tableView;
		Element elem;
		int type;
		/**
		 * 构造函数
		 */
		public PropertyListener()
		{

		}
		/*
		 * 设置要监听的bean
		 * @param b   BeanInterface
		 * @param e   Element
		 * @param t   int
		 */
		public void setbean(BeanInterface b,Element e,int t)
		{
			// The three-argument form leaves v, tableView, r and c unchanged; only the kind code
			// decides whether they are read.
			elem = e;
			type = t;
			bean = b;
		}
		/**
		 * The row number, which onPropertyModify uses to redraw that row's blocks after a row
		 * edit.
		 */
		int r = 0;
		int c = 0;
		/*
		 * 设置要监听的bean
		 * @param b   BeanInterface
		 * @param v   View
		 * @param t   int
		 * @param r,c int
		 * @param tablev View
		 */
		public void setbean(BeanInterface b,View v,int t,int r,int c,View tablev)
		{	
			bean = b;
			this.v = v;
			this.r = r;
			this.c = c;
			type = t;
			elem = v.getElement();
			tableView = tablev;
		}

		public void onPropertyModify()
		{
			// Writes the bean's edited attributes to the target element, records one undo entry
			// and refreshes the selection overlay for table kinds; any exception is printed and
			// the edit stops there.
			MutableAttributeSet attr= new SimpleAttributeSet();
			try
			{
				// The bean builds the attribute set to apply from the element's current
				// attributes; null means there is nothing to apply.
				attr =  bean.getAttr((MutableAttributeSet) elem.getAttributes());
				if(attr == null) return;
				// Table, row and cell edits invalidate the table's grid first so that the table
				// lays out again with the new attributes.
				if(type== Table || type == Tr || type ==Td)((CustomedHTMLTableView)tableView).invalidateGrid();
				
				// The text and caret are captured before the change so the undo entry spans it.
				int pos = HTMLDesignView.this.getCaretPosition();
				String fText = FormDesigner.getCmdContext().getTextPane().getText();
				((ExtendedHTMLDocument) elem.getDocument()).setAttributes(elem, attr, true);
				String lText = FormDesigner.getCmdContext().getTextPane().getText();
				UndoData uData = new UndoData(new String[] {fText,lText}, new int[]{pos,pos});
				UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
				u.setNextUData(uData);
				if (FormDesigner.getCmdContext().getLastActionName().equalsIgnoreCase("undo")) {
		        	u.clearAll(1);
		        }
				
	            // A table edit looks up the table view again, recomputes the matrix and redraws
	            // the table's block.
	            if (type == Table)
	            {
	                refreshTableRect(tableView.getStartOffset(),tableView.getEndOffset());//重新取得新的TableView视图
	                TableDragInfo.getMoveInfo().calTableView();
	                HTMLDesignView.this.setDrawBolckNull();
	                HTMLDesignView.this.addDrawBlock(TableDragInfo.getMoveInfo().getTableViewRect());//绘制新的选择区域
	            }
	            else if(type==Tr)
	            {
	            	  ((ExtendedHTMLDocument) elem.getDocument()).setAttributes(elem, attr, true);
	            	  // A row edit also re-finds the table, recomputes the matrix and then draws a
	            	  // block for each existing cell in row r.
	            	  refreshTableRect(tableView.getStartOffset(),tableView.getEndOffset());//重新取得新的TableView视图
		                TableDragInfo.getMoveInfo().calTableView();
		                HTMLDesignView.this.setDrawBolckNull();
		                ViewTableCellInfo[][] t = TableDragInfo.getMoveInfo().geTableMatrix();
		               
		                for (int i = 0; i < TableDragInfo.getMoveInfo().getTableColNum(); i++) 
		                {
							// Uses the row number stored by setbean; if the edit changed the
							// matrix, r still points at the same matrix row.
							if (t[r][i].isExist()) 
							{
		                	    Rectangle rect = t[r][i].getRect();
		                		HTMLDesignView.this.addDrawBlock(rect);//绘制新的选择区域
							}
						}
	            }
	            else if (type == Td) 
	            	{
		            	  ((ExtendedHTMLDocument) elem.getDocument()).setAttributes(elem, attr, true);
			    }
			} 
			catch (Exception e)
			{
				// Exceptions are printed, so a failing edit leaves the document as far as it got.
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Walks down from the root along the child containing startPos, sizing views as
		 * getChildView does, and stores the first table view whose start and end offsets both
		 * equal the given ones in TableDragInfo.
		 */
		private void refreshTableRect(int startPos, int endPos)
		{
			
		View rootView = HTMLDesignView.this.getUI().getRootView(HTMLDesignView.this);
        View view = rootView.getView(0);//Body等的视图
        Rectangle ch = null;
        Rectangle viewShape = null;
        Rectangle jtpShape = HTMLDesignView.this.getVisibleEditorRect();
      
        // The root is sized to the visible editor rectangle so that the stored table rectangle
        // matches what is on screen.
        rootView.setSize(jtpShape.width, jtpShape.height);
        ch = jtpShape;
        View parent = view;
        View child = null;

        while (parent != null)
        {
            int index = parent.getViewIndex(startPos, Position.Bias.Forward);

            // No match before reaching a leaf leaves TableDragInfo unchanged.
            if(index == -1)
            {
                break;
            }

            child = parent.getView(index);
   
            viewShape = (Rectangle) parent.getChildAllocation(index, ch);
            
            child.setSize(viewShape.width, viewShape.height);
          
            String name = child.getElement().getName();
            // Both offsets must match, so an outer table that merely contains the position is
            // passed over; a nested table sharing the same start offset but ending earlier does
            // not match either.
            if (name=="table" && child.getStartOffset() == startPos && child.getEndOffset()==endPos) 
            {
            	TableDragInfo.getMoveInfo().setTableView(child);
            	TableDragInfo.getMoveInfo().setTableViewRect(viewShape);
            	return;
			}
            parent = child;
            ch = viewShape;
        }
    
		}
  	}
}
