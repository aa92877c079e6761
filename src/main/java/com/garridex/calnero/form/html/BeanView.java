/*
 * Shows HTML form elements in the design editor as live bean components and lets the user select,
 * delete and resize them with the mouse and keyboard. The constructor maps each element's tag or
 * type to a bean class name and copies the element's attributes into a string-keyed set.
 * initializeBean then loads the class through BeansLoader and pushes that set into the new bean.
 * createComponent asks the bean for a component and attaches key, focus and mouse listeners that
 * call back into this view. A resize always runs in order: mousePressed records the direction and
 * starting bounds, mouseDragged draws an outline in the design pane, and mouseReleased writes new
 * width/height, rows/cols or size attributes, records an undo step and reloads the bean. Selection
 * is shared with the rest of the designer through FormDesigner's static selected bean and the
 * command context's text pane.
 */
package com.garridex.calnero.form.html;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.BeanInterface;
import com.garridex.calnero.form.gui.bean.FlowBeanInterface;
import com.garridex.calnero.form.gui.beanload.BeansLoader;
import com.garridex.calnero.form.gui.controller.Context;
import com.garridex.calnero.form.gui.controller.UndoData;
import com.garridex.calnero.form.gui.controller.UndoManager;
import com.garridex.calnero.form.gui.view.HTMLDesignView;
import com.garridex.calnero.form.gui.view.widget.Dragable;
import com.garridex.calnero.form.gui.view.widget.FormTextField;
import com.garridex.calnero.form.gui.view.widget.ImageView;
import com.garridex.calnero.form.gui.view.widget.SelectedLabel;
import com.garridex.calnero.form.gui.view.widget.Widget;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.Option;

/**
 * The view for an HTML form component element, backed by a bean.
 */
public class BeanView extends ComponentView implements MouseListener, ComponentEditListener, FocusListener, MouseMotionListener {
    /**
     * The bean built for this element; it stays null when the class name is null or the class
     * cannot be loaded or instantiated.
     */
    FlowBeanInterface bean = null;
    /**
     * The element this view renders; its offsets drive the text selection on click, and its
     * attributes are rewritten on resize.
     */
    Element elem = null;
    /**
     * Built once by createComponent and reused; all listeners and cursor changes attach to this
     * component.
     */
    Component viewComponent = null;
    FDEditorKit kit = null;
    AttributeSet customSet = null;
    boolean isSelected = false;
    int focus_X = 0;
    int focus_Y = 0;
    int focus_H = 0;
    int focus_W = 0;
    /**
     * Cached design text pane, filled on the first call to getHTMLDesignView.
     */
    HTMLDesignView customedTextPane = null;
    /**
     * 1 is the bottom-right corner (width and height), 2 the right edge (width only) and 3 the
     * bottom edge (height only); 0 or less means no resize is in progress, so mouseDragged and
     * mouseReleased return at once.
     */
    private int dragDirect; // resize direction of the current drag
    /**
     * Set by mousePressed, read as the reference size by mouseDragged and mouseReleased, and reset
     * to null when a release finishes.
     */
    private Rectangle startRec; // component bounds when the drag started
    Position nsize = null;

    /**
     * Creates a new BeanView object.
     *
     * @param element the element to create a view for
     */
    public BeanView(Element element) {
        super(element);
        this.elem = element;
        // The tag object is compared by identity against HTML.Tag constants to choose the bean
        // class; custom element names such as flowbean and label are matched through getName
        // instead.
        Object obj = element.getAttributes().getAttribute(StyleConstants.NameAttribute);
        // String-keyed copies of the element's HTML attributes, so "type", "classname" and
        // "condition" can be read by plain names; the branches below add derived entries before
        // the set reaches the bean.
        SimpleAttributeSet attSet = convertAttribute(element.getAttributes());
        // An element that matches no branch keeps this empty name, which Class.forName cannot
        // resolve, so initializeBean reports a load failure and bean stays null.
        String className = "";
        if (obj == HTML.Tag.INPUT) {
            // The type value selects the input bean: button, submit and reset share one class,
            // hidden and image share another, and any other type value falls to the text-field
            // bean.
            String type = (String) attSet.getAttribute("type");
            if (type.equals("password")) {
                className = "com.garridex.calnero.form.gui.bean.data.PasswordFieldComponent";
            } else if (type.equals("checkbox")) {
                className = "com.garridex.calnero.form.gui.bean.data.CheckBoxComponent";
            } else if (type.equals("radio")) {
                className = "com.garridex.calnero.form.gui.bean.data.RadioButtonComponent";
            } else if (type.equals("button") || type.equals("submit") || type.equals("reset")) {
                className = "com.garridex.calnero.form.gui.bean.data.ButtonComponent";
            } else if (type.equals("hidden")) {
                className = "com.garridex.calnero.form.gui.bean.data.HiddenFieldComponent";
            } else if (type.equals("image")) {
                className = "com.garridex.calnero.form.gui.bean.data.HiddenFieldComponent";
            } else {
                className = "com.garridex.calnero.form.gui.bean.data.InputTextFieldComponent";
            }
        } else if (obj == HTML.Tag.TEXTAREA) {
            // Swing's HTML document keeps textarea content in a PlainDocument under ModelAttribute
            // rather than in the attributes, so its whole text is copied into "value" for the
            // bean.
            PlainDocument doc = (PlainDocument) element.getAttributes().getAttribute(StyleConstants.ModelAttribute);
            className = "com.garridex.calnero.form.gui.bean.data.TextAreaComponent";
            try {
                attSet.addAttribute("value", doc.getText(0, doc.getLength()));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else if (obj == HTML.Tag.IMG) {
            className = "com.garridex.calnero.form.gui.view.widget.ImageView";
        } else if (obj == HTML.Tag.APPLET) {
            className = "com.garridex.calnero.form.gui.bean.applet.AppletView";
        } else if (obj == HTML.Tag.OBJECT) {
            className = "com.garridex.calnero.form.gui.bean.flowobject.ObjectView";
        } else if (obj == HTML.Tag.SELECT) {
            // Swing's HTML document stores a DefaultComboBoxModel for a single-line select and a
            // list model otherwise; both branches flatten their Option entries the same way.
            if (element.getAttributes().getAttribute(StyleConstants.ModelAttribute) instanceof DefaultComboBoxModel) {
                DefaultComboBoxModel model = (DefaultComboBoxModel) element.getAttributes().getAttribute(StyleConstants.ModelAttribute);
                String option = "";
                String temp = "";
                int size = model.getSize();
                // Each option becomes "label,value", or ",value" when the label is null, joined
                // with ";" and no separator after the last. Example: options ("Red","r") and (no
                // label,"g") give "Red,r;,g".
                for (int i = 0; i < size; i++) {
                    temp = "";
                    if ((((Option) model.getElementAt(i)).getLabel()) != null) {
                        temp = ((Option) model.getElementAt(i)).getLabel() + "," + ((Option) model.getElementAt(i)).getValue();
                    } else {
                        temp = "," + ((Option) model.getElementAt(i)).getValue();
                    }
                    if (temp == null) {
                        temp = " ";
                    }
                    if (i == size - 1) {
                        option += temp;
                    } else {
                        option += temp + ";";
                    }
                }
                // Removes a space before each comma or semicolon, so "Red ,r;,g" becomes
                // "Red,r;,g"; replaceAll takes a regex, but these patterns contain no special
                // characters.
                option = option.replaceAll(" ,", ",");
                option = option.replaceAll(" ;", ";");
                attSet.addAttribute("option", option);
            } else {
                // Same flattening as the combo-box branch, applied to list-model entries.
                DefaultListModel model = (DefaultListModel) element.getAttributes().getAttribute(StyleConstants.ModelAttribute);

                String option = "";
                String temp = "";
                int size = model.getSize();
                for (int i = 0; i < size; i++) {
                    temp = "";
                    if ((((Option) model.getElementAt(i)).getLabel()) != null) {
                        temp = ((Option) model.getElementAt(i)).getLabel() + "," + ((Option) model.getElementAt(i)).getValue();
                    } else {
                        temp = "," + ((Option) model.getElementAt(i)).getValue();
                    }
                    if (temp == null) {
                        temp = " ";
                    }
                    if (i == size - 1) {
                        option += temp;
                    } else {
                        option += temp + ";";
                    }
                }
                option = option.replaceAll(" ,", ",");
                option = option.replaceAll(" ;", ";");
                attSet.addAttribute("option", option);
            }

            // Both select forms use the one list bean; the flattened "option" string carries the
            // entries.
            className = "com.garridex.calnero.form.gui.bean.data.ListComponent";
        } else if (element.getName().equalsIgnoreCase("flowbean")) {
            // For a flowbean element the class name comes straight from its classname attribute;
            // when that attribute is absent the name is null and initializeBean returns without
            // creating a bean.
            className = (String) attSet.getAttribute("classname");
        } else if (element.getName().equalsIgnoreCase("label")) {
            PlainDocument doc = (PlainDocument) element.getAttributes().getAttribute(StyleConstants.ModelAttribute);
            // A condition attribute, whatever its value, picks the user-defined label bean, which
            // also receives the element text as "showvalue"; without it the data label bean is
            // used and no text is copied.
            String lablebean = attSet.getAttribute("condition") != null ? "userdefinedlablebean" : "datalablebean";
            if (lablebean.equalsIgnoreCase("userdefinedlablebean")) {
                className = "com.garridex.calnero.form.gui.bean.data.UserDefinedLabelComponent";
                try {
                    attSet.addAttribute("showvalue", doc.getText(0, doc.getLength()));
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            } else {
                className = "com.garridex.calnero.form.gui.bean.data.DataLabelComponent";
            }
        }

        // Loading and filling run after the tag switch, so every branch shares one creation and
        // error path.
        initializeBean(element, attSet, className);
    }

    private void initializeBean(Element element, SimpleAttributeSet attSet, String className) {
        if (className == null) {
            return;
        }

        try {
            // Loads and initializes the class through BeansLoader.loader rather than the caller's
            // loader, then creates it with its no-argument constructor.
            Class clazz = Class.forName(className, true, BeansLoader.loader);

            bean = (FlowBeanInterface) clazz.newInstance();
            // An ImageView bean is given the HTML document's base URL.
            if (bean instanceof ImageView) {
                ((ImageView) bean).setBase(((HTMLDocument) element.getDocument()).getBase());
            }

        } catch (IllegalAccessException e) {
            // Each failure prints a localized message with the class name and returns before any
            // property is set; bean stays null because it is assigned only after newInstance
            // succeeds.
            System.out.println(I18NTools.getString("com.garridex.calnero.form.html", "I18N.0") + "Bean: " + className + "!");
            return;
        } catch (InstantiationException e) {
            System.out.println(I18NTools.getString("com.garridex.calnero.form.html", "I18N.1") + "Bean: " + className + "!");
            return;
        } catch (ClassNotFoundException e) {
            System.out.println(I18NTools.getString("com.garridex.calnero.form.html", "I18N.2") + "Bean: " + className + "! " + I18NTools.getString("com.garridex.calnero.form.html", "I18N.3"));
            return;
        }

        // copy the bean's property values out of the element text
        if (element.getName().equalsIgnoreCase("flowbean")) {
            // For a flowbean the property values live in the element's text, not in its
            // attributes.
            PlainDocument doc = (PlainDocument) element.getAttributes().getAttribute(StyleConstants.ModelAttribute);
            try {

                // Every property the Introspector reports gets an attSet entry keyed by its
                // lower-cased name, with the value getAttrValue finds in the text, or "" when the
                // text has no assignment for it.
                BeanInfo iff = Introspector.getBeanInfo(bean.getClass());
                PropertyDescriptor pds[] = iff.getPropertyDescriptors();
                for (int i = 0; i < pds.length; i++) {
                    String propertyName = pds[i].getName();
                    // The lookup uses the exact-case property name while the key is lower-cased,
                    // e.g. property "maxLength" is searched as " maxLength" and stored under
                    // "maxlength".
                    attSet.addAttribute(propertyName.toLowerCase(), getAttrValue(doc.getText(0, doc.getLength()), propertyName));
                }
            } catch (BadLocationException e) {
                e.printStackTrace();
            } catch (IntrospectionException e) {
                e.printStackTrace();
            }
        }
        // BeanInterface beans apply the set themselves; others go through Util.updateProperty.
        // This runs for every element kind, so plain HTML attributes reach the bean as well.
        if (bean instanceof BeanInterface) {
            ((BeanInterface) bean).updateProperty(attSet);
        } else {
            Util.updateProperty(bean, attSet);
        }
    }

    /**
     * Create a java.awt.Component to represent this Element.
     *
     * @return the component
     */
    public Component createComponent() {
        // Builds the component only on the first call and returns the cached one afterwards, so
        // listeners are attached only once.
        if (viewComponent == null) {
            if (bean != null) {
                if (bean instanceof BeanInterface) {
                    // A BeanInterface bean may supply its own component; when it returns null, a
                    // SelectedLabel showing the bean's image stands in.
                    viewComponent = ((BeanInterface) bean).getComponent();
                    if (viewComponent == null) {
                        viewComponent = new SelectedLabel(new ImageIcon(((BeanInterface) bean).getImage()));
                    }
                    if (viewComponent == null) {
                        try {
                            BeanInfo bi = Introspector.getBeanInfo(bean.getClass());
                            Image image = bi.getIcon(BeanInfo.ICON_MONO_16x16);
                            viewComponent = new SelectedLabel(new ImageIcon(image));
                        } catch (IntrospectionException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        // Beans without BeanInterface have no component of their own, so they
                        // appear as a label with the 16x16 monochrome icon from their BeanInfo.
                        BeanInfo bi = Introspector.getBeanInfo(bean.getClass());
                        Image image = bi.getIcon(BeanInfo.ICON_MONO_16x16);
                        viewComponent = new SelectedLabel(new ImageIcon(image));
                    } catch (IntrospectionException e) {
                        e.printStackTrace();
                    }
                }
            }
            // fall back to a placeholder label when no component could be made
            if (viewComponent == null) {
                // Reached when bean is null or introspection failed; the text label still lets the
                // element be selected and deleted.
                viewComponent = new SelectedLabel("<BEAN>");

            }

            // Listeners go only on a newly built component; attaching them on every call would
            // duplicate events.
            iniEventhandlers(viewComponent);
        }
        return viewComponent;
    }

    protected void iniEventhandlers(Component component) {

        // Listeners attach to viewComponent, which createComponent sets just before calling this.
        if (viewComponent != null) {
            viewComponent.addKeyListener(
                    new KeyAdapter() {

                public void keyPressed(KeyEvent ke) {
                    // Delete or Backspace removes the whole element through
                    // deleteSelectedComponent; Ctrl clears the designer's current selection.
                    if (ke.getKeyCode() == KeyEvent.VK_DELETE || ke.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                        deleteSelectedComponent();
                    } else if (ke.getKeyCode() == KeyEvent.VK_CONTROL) {
                        FormDesigner.setSelectedBean(null);
                    } else if (ke.getKeyCode() == KeyEvent.VK_LEFT || ke.getKeyCode() == KeyEvent.VK_RIGHT) {
                        // hand the focus back to the text pane
                        FormDesigner.getCmdContext().getTextPane().requestFocus();
                    }
                }
            });
            // Focus makes this view's bean the subject of the property pane; see focusGained.
            viewComponent.addFocusListener(this); //using for property Pane
            // The mouse listeners handle selection clicks and the press, drag and release sequence
            // of a resize.
            viewComponent.addMouseListener(this);
            viewComponent.addMouseMotionListener(this);
        }
    }

    public javax.swing.text.Element getElement() {
        return elem;
    }

    public HTMLDesignView getHTMLDesignView() {
        if (customedTextPane == null) {
            // The first call fixes the cached pane; the command context's text pane must be an
            // HTMLDesignView or this cast fails.
            customedTextPane = (HTMLDesignView) FormDesigner.getCmdContext().getTextPane();
        }
        return customedTextPane;

    }

    /**
     * Empty, so change notifications for this element do not reach ComponentView's default
     * handling; in this class bean properties are re-read by refreshAttr after a resize instead.
     */
    public void changedUpdate(DocumentEvent changes,
            Shape allocation,
            ViewFactory f) {
    }

    public void mouseClicked(MouseEvent e) {
        try {
            // Requests focus for the clicked component so focusGained can load this bean into the
            // property pane.
            e.getComponent().requestFocus();
            // The previous selection is deselected and repainted so only one highlight shows;
            // Widget and SelectedLabel each keep their own selected flag.
            if (FormDesigner.getSelectedBean() != null) {
                if (FormDesigner.getSelectedBean() instanceof Widget) {
                    ((Widget) FormDesigner.getSelectedBean()).setSelected(false);
                    ((Widget) FormDesigner.getSelectedBean()).repaint();
                    FormDesigner.getCmdContext().getTextPane().repaint();
                }
                if (FormDesigner.getSelectedBean() instanceof SelectedLabel) {
                    ((SelectedLabel) FormDesigner.getSelectedBean()).setSelected(false);
                    ((SelectedLabel) FormDesigner.getSelectedBean()).repaint();
                }
            }
            // The clicked component is marked selected in its own flag and in FormDesigner's
            // shared selected bean.
            Component comp = e.getComponent();
            if (comp instanceof Widget) {
                ((Widget) comp).setSelected(true);
                ((Widget) comp).repaint();
            }
            if (comp instanceof SelectedLabel) {
                ((SelectedLabel) comp).setSelected(true);

                ((SelectedLabel) comp).repaint();
            }
            FormDesigner.setSelectedBean(e.getComponent());
            // Selecting the element's text range makes the pane's selection cover exactly this
            // element, which deleteSelectedComponent relies on when Delete is pressed.
            FormDesigner.getCmdContext().getTextPane().select(elem.getStartOffset(), elem.getEndOffset());
        } catch (Exception ex) {
            // Any failure during selection is printed and otherwise ignored.
            ex.printStackTrace();
        }
    }

    public void mousePressed(MouseEvent e) {

        // The bounds taken here, in the parent's coordinates, are both judged against the press
        // point and saved as startRec.
        Rectangle rec = this.viewComponent.getBounds();
        // Clears any block drawn in the design view before a new press is handled.
        getHTMLDesignView().setDrawBolckNull();

        Point mousepoint = new Point(e.getX(), e.getY());


        // Only Dragable components can be resized; for others the press does nothing further.
        if (!(this.viewComponent instanceof Dragable)) {
        } else {

            // Util.jumose sorts the press point into a zone: zones 1 and 3 start a corner or
            // bottom-edge resize only when getDragWeight is 3, zone 2 starts a right-edge resize
            // for any non-zero weight, and zone 4 records nothing.
            switch (Util.jumose(mousepoint, rec)) {
                case 0:
                    // Zone 0 resets the cursor and sets dragDirect to 0, so a following drag or
                    // release does nothing.
                    if (((Dragable) viewComponent).getDragWeight() != 0) {
                        this.viewComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        dragDirect = 0;
                        this.startRec = (Rectangle) rec.clone();
                    }
                    break;
                case 1:
                    if (((Dragable) viewComponent).getDragWeight() == 3) {
                        this.viewComponent.setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
                        dragDirect = 1;
                        this.startRec = (Rectangle) rec.clone();
                    }
                    break;
                case 2:
                    if (((Dragable) viewComponent).getDragWeight() != 0) {
                        this.viewComponent.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
                        this.startRec = (Rectangle) rec.clone();
                        dragDirect = 2;
                    }
                    break;
                case 3:
                    if (((Dragable) viewComponent).getDragWeight() == 3) {
                        this.viewComponent.setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
                        dragDirect = 3;
                        this.startRec = (Rectangle) rec.clone();
                    }
                    break;
                case 4:
                    break;
            }
            // Repaints so the cleared block and any cursor change show at once.
            getHTMLDesignView().repaint();

        }


    }

    public void mouseReleased(MouseEvent e) {

        // Returns unless a resize started in mousePressed and the component is still a selected
        // Dragable.
        if (dragDirect <= 0) {
            return;
        }
        if (!(this.viewComponent instanceof Dragable)) {
            return;
        }
        if (!((Dragable) viewComponent).isSelected()) {
            return;
        }
        // The release point is in the component's own coordinates.
        Point mousepoint = new Point(e.getX(), e.getY());
        // update mode 0: size in pixels
        if (((Dragable) viewComponent).getDragWeight() == 3 && ((Dragable) viewComponent).getUpdateMode() == 0) {
            int newHeight = 0;
            int newWidth = 0;
            switch (dragDirect) {

                case 1:
                    // The new size is the release point minus the start origin, never below 18
                    // pixels. Example: startRec.x 100 and release at x 150 give width 50; release
                    // at x 110 gives 18.
                    newWidth = Math.max(e.getX() - this.startRec.x, 18);
                    newHeight = Math.max(e.getY() - this.startRec.y, 18);

                    break;
                case 2:
                    newWidth = Math.max(e.getX() - this.startRec.x, 18);
                    // An edge drag keeps the other dimension from startRec.
                    newHeight = this.startRec.height;
                    break;
                case 3:
                    newHeight = Math.max(e.getY() - this.startRec.y, 18);
                    newWidth = this.startRec.width;
                    break;

            }
            // The caret offset is saved for both undo snapshots so undo and redo put the caret
            // back there.
            int offset = getHTMLDesignView().getCaretPosition();
            // Changes of 8 pixels or less in both dimensions count as a click and write nothing:
            // width 60 to 68 with height unchanged is ignored, 60 to 69 is written.
            if (Math.abs(newWidth - this.startRec.width) > 8 || Math.abs(newHeight - this.startRec.height) > 8) {
                // Whole document text before the edit, paired below with the text after it as one
                // undo step.
                String fText = getHTMLDesignView().getText();


                elem.getStartOffset();
                MutableAttributeSet attr = new SimpleAttributeSet();

                attr.removeAttribute(HTML.Attribute.ROWS);
                attr.removeAttribute(HTML.Attribute.COLS);
                // Width and height are written as string HTML attributes on the element through
                // the document's setAttributes.
                attr.addAttribute(HTML.Attribute.WIDTH, Integer.toString(newWidth).trim());
                attr.addAttribute(HTML.Attribute.HEIGHT, Integer.toString(newHeight).trim());



                ((ExtendedHTMLDocument) getHTMLDesignView().getDocument()).setAttributes(elem, attr, false);


                String lText = getHTMLDesignView().getText();
                // The before and after texts with their caret offsets are queued with setNextUData
                // on the active file's undo manager.
                UndoData uData = new UndoData(new String[]{fText, lText}, new int[]{offset, offset});
                UndoManager undoManager = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
                undoManager.setNextUData(uData);
                // after an undo, clear the redo history
                if (FormDesigner.getCmdContext().getLastActionName().equalsIgnoreCase("undo")) {
                    undoManager.clearAll(1);
                }
                // Reloads the bean and the property sheet from the element's updated attributes.
                refreshAttr(elem);

            }

        }

        // update mode 1: size in rows and columns
        if (((Dragable) viewComponent).getDragWeight() == 3 && ((Dragable) viewComponent).getUpdateMode() == 1) {
            // Start from the component's current width and height, so a dimension the direction
            // does not change keeps that value.
            int newrow = viewComponent.getHeight();
            int newcol = viewComponent.getWidth();
            int offset;
            int ix = 0;
            int iy = 0;
            FontMetrics fm;
            int ih = 0;
            int iw = 0;
            int increr = 0;
            int increc = 0;
            switch (dragDirect) {
                case 1:
                    // ix and iy are the overshoot of the release point beyond startRec's width and
                    // height, converted below into character units using the width of '0' and the
                    // font height.
                    ix = mousepoint.x - this.startRec.width;
                    iy = mousepoint.y - this.startRec.height;
                    fm = viewComponent.getFontMetrics(viewComponent.getFont());

                    ih = fm.getHeight();
                    iw = fm.charWidth('0');
                    // A positive overshoot is rounded up to whole units, a negative one is
                    // truncated toward zero by integer division. Example with a 7-pixel '0': ix 10
                    // gives (10+6)/7 = 2, ix -10 gives -1.
                    if (ix > 0) {
                        ix = ix + iw - 1;
                    }
                    if (iy > 0) {
                        iy = iy + ih - 1;
                    }
                    increr = ix / iw;
                    increc = iy / ih;
                    // The units from ix go to columns and those from iy to rows, each kept at
                    // least 1.
                    newcol = Math.max(viewComponent.getWidth() + increr, 1);
                    newrow = Math.max(viewComponent.getHeight() + increc, 1);
                    break;
                case 2:
                    ix = mousepoint.x - this.startRec.width;
                    fm = viewComponent.getFontMetrics(viewComponent.getFont());

                    ih = fm.getHeight();
                    iw = fm.charWidth('0');
                    if (ix > 0) {
                        ix = ix + iw - 1;
                    }
                    increr = ix / iw;
                    newcol = Math.max(viewComponent.getWidth() + increr, 1);
                    break;
                case 3:
                    iy = mousepoint.y - this.startRec.height;
                    fm = viewComponent.getFontMetrics(viewComponent.getFont());

                    ih = fm.getHeight();
                    iw = fm.charWidth('0');
                    if (iy > 0) {
                        iy = iy + ih - 1;
                    }

                    increc = iy / ih;
                    newrow = Math.max(viewComponent.getHeight() + increc, 1);
                    break;

            }
            offset = getHTMLDesignView().getCaretPosition();
            String fText = getHTMLDesignView().getText();
            elem.getStartOffset();

            MutableAttributeSet attr = new SimpleAttributeSet();

            attr.removeAttribute(HTML.Attribute.ROWS);
            attr.removeAttribute(HTML.Attribute.COLS);
            // In this mode rows and cols are written instead of width and height.
            attr.addAttribute(HTML.Attribute.ROWS, Integer.toString(newrow).trim());
            attr.addAttribute(HTML.Attribute.COLS, Integer.toString(newcol).trim());
            //Get the value of TextArea
            if (elem.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.TEXTAREA) {
                PlainDocument doc = (PlainDocument) elem.getAttributes().getAttribute(StyleConstants.ModelAttribute);
                try {
                    attr.addAttribute("value", doc.getText(0, doc.getLength()));
                } catch (BadLocationException ex) {
                }
            }
            ((ExtendedHTMLDocument) getHTMLDesignView().getDocument()).setAttributes(elem, attr, false);

            String lText = getHTMLDesignView().getText();
            UndoData uData = new UndoData(new String[]{fText, lText}, new int[]{offset, offset});
            UndoManager undoManager = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
            undoManager.setNextUData(uData);
            // after an undo, clear the redo history
            if (FormDesigner.getCmdContext().getLastActionName().equalsIgnoreCase("undo")) {
                undoManager.clearAll(1);
            }
            // Reloads the bean and property sheet from the element's updated attributes.
            refreshAttr(elem);

        }


        // Weight 1 in mode 1 changes only the size attribute, in characters; the component is cast
        // to FormTextField, so it must be one.
        if (((Dragable) viewComponent).getDragWeight() == 1 && ((Dragable) viewComponent).getUpdateMode() == 1) {

            int newcol = ((FormTextField) viewComponent).getWidth();
            int offset;
            int ix = 0;
            FontMetrics fm;
            int iw = 0;
            int increr = 0;
            ix = mousepoint.x - this.startRec.width;
            fm = viewComponent.getFontMetrics(viewComponent.getFont());

            // Here the letter 'O' gives the character width, with the same round-up rule; e.g. an
            // 8-pixel 'O' and a 20-pixel overshoot give (20+7)/8 = 3 more columns.
            iw = fm.charWidth('O');
            if (ix > 0) {
                ix = ix + iw - 1;
            }
            increr = ix / iw;
            newcol = Math.max(((FormTextField) viewComponent).getWidth() + increr, 1);

            offset = getHTMLDesignView().getCaretPosition();
            String fText = getHTMLDesignView().getText();
            elem.getStartOffset();

            MutableAttributeSet attr = new SimpleAttributeSet();


            attr.removeAttribute(HTML.Attribute.SIZE);
            // size is written as a string attribute through the same setAttributes call the other
            // modes use.
            attr.addAttribute(HTML.Attribute.SIZE, Integer.toString(newcol).trim());


            ((ExtendedHTMLDocument) getHTMLDesignView().getDocument()).setAttributes(elem, attr, false);

            String lText = getHTMLDesignView().getText();

            UndoData uData = new UndoData(new String[]{fText, lText}, new int[]{offset, offset});
            UndoManager undoManager = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
            undoManager.setNextUData(uData);
            // after an undo, clear the redo history
            if (FormDesigner.getCmdContext().getLastActionName().equalsIgnoreCase("undo")) {
                undoManager.clearAll(1);
            }

            // Reloads the bean and property sheet from the element's updated attributes.
            refreshAttr(elem);

        }



        // Whichever branch ran, the resize ends here and the outline is cleared from the design
        // view.
        dragDirect = 0;
        this.startRec = null;
        paintRect();
    }

    public void mouseEntered(MouseEvent e) {
        // Entering resets the cursor; mouseMoved sets a resize cursor again once the pointer is
        // over a zone.
        this.viewComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
        Point mousepoint = new Point(e.getX(), e.getY());
        // Only a resize begun in mousePressed on a selected Dragable draws an outline.
        if (dragDirect <= 0) {
            return;
        }
        if (!(this.viewComponent instanceof Dragable)) {
            return;
        }
        if (!((Dragable) viewComponent).isSelected()) {
            return;
        }
        Rectangle tempdraw = null;
        Rectangle dr = null;
        switch (dragDirect) {

            case 1:
                if (((Dragable) viewComponent).getDragWeight() == 3) {

                    // The outline starts at the component's top-left and reaches the pointer,
                    // translated into the pane's coordinates for setRect. Example: pointer at
                    // (120,30) on a component placed at (50,40) in the pane gives the rectangle
                    // (50,40,120,30).
                    tempdraw = new Rectangle(0, 0, e.getX(), e.getY());
                    dr = SwingUtilities.convertRectangle(this.viewComponent, tempdraw, getHTMLDesignView());
                    getHTMLDesignView().setRect(dr, 1);
                }
                break;
            case 2:

                if (((Dragable) viewComponent).getDragWeight() != 0) {
                    // A right-edge drag keeps startRec's height, a bottom-edge drag keeps its
                    // width.
                    tempdraw = new Rectangle(0, 0, e.getX(), this.startRec.height);
                    dr = SwingUtilities.convertRectangle(this.viewComponent, tempdraw, getHTMLDesignView());
                    getHTMLDesignView().setRect(dr, 2);
                }
                break;
            case 3:
                if (((Dragable) viewComponent).getDragWeight() == 3) {
                    tempdraw = new Rectangle(0, 0, this.startRec.width, e.getY());
                    dr = SwingUtilities.convertRectangle(this.viewComponent, tempdraw, getHTMLDesignView());
                    getHTMLDesignView().setRect(dr, 1);
                }
                break;

        }

    }

    public void mouseMoved(MouseEvent e) {
        // Hover feedback applies only to a selected Dragable; the zone and weight rules match
        // mousePressed, so the cursor shows which resize a press would start.
        if (!(this.viewComponent instanceof Dragable)) {
            return;
        }
        if (!((Dragable) viewComponent).isSelected()) {
            return;
        }
        Rectangle rec = this.viewComponent.getBounds();
        Point mousepoint = new Point(e.getX(), e.getY());
        switch (Util.jumose(mousepoint, rec)) {
            case 0:
                this.viewComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                break;
            case 1:
                if (((Dragable) viewComponent).getDragWeight() == 3) {
                    this.viewComponent.setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));

                }
                break;
            case 2:
                if (((Dragable) viewComponent).getDragWeight() != 0) {
                    this.viewComponent.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
                }
                break;
            case 3:
                if (((Dragable) viewComponent).getDragWeight() == 3) {
                    this.viewComponent.setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
                }
                break;
            case 4:
                break;
        }
    }

    /**
     * Property edits reported through ComponentEditListener trigger nothing here.
     */
    public void onPropertyModify() {
    }

    public void focusGained(FocusEvent e) {
        // The property pane is given this bean even when it is null; only a real bean registers
        // this view as edit listener.
        FormDesigner.getPropertyPane().setPropertySheet(bean);
        if (bean != null) {
            FormDesigner.getPropertyPane().addComponentEditListener(this);
        }
    }

    public void focusLost(FocusEvent e) {
    }

    private void deleteSelectedComponent() {
        try {
            // The pane's selection, set by mouseClicked to this element's range, decides what the
            // editor kit's delete action removes.
            Context theContext = FormDesigner.getCmdContext();
            JTextPane textPane = theContext.getTextPane();
            int start = textPane.getSelectionStart();
            int end = textPane.getSelectionEnd();

            HTMLDocument htmlDoc = (HTMLDocument) textPane.getDocument();

            // The shared selected bean is cleared before deleting, so it does not point at the
            // component of a removed element.
            FormDesigner.setSelectedBean(null);

            FDEditorKit kit = (FDEditorKit) textPane.getEditorKit();
            new FDEditorKit.DelAction(kit).actionPerformed(new ActionEvent(textPane, 0, ""));

            String fText = textPane.getText();
            // The caret goes one before the old selection end, clamped at 0. Example: an element
            // at 10..11 leaves the caret at 10; one at 0..1 leaves it at 0.
            end--;
            end = end > 0 ? end : 0;

            textPane.setCaretPosition(end);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getSelectionState() {
        // Returns 2 when the container is an editable text component whose selection is exactly
        // this element, 1 when the selection covers the element otherwise, and 0 when it does not
        // cover it or the container is not a text component.
        int start = elem.getStartOffset();
        int end = elem.getEndOffset();
        if (getContainer() instanceof JTextComponent) {

            JTextComponent comp = (JTextComponent) getContainer();
            int p0 = comp.getSelectionStart();
            int p1 = comp.getSelectionEnd();
            if ((p0 <= start) && (p1 >= end)) {
                if ((p0 == start) && (p1 == end) && comp.isEditable()) {
                    return 2;
                }
                return 1;
            }
        }
        return 0;
    }

    private SimpleAttributeSet convertAttribute(AttributeSet attributes) {
        // Only HTML.Attribute keys, renamed to their HTML names by toString, and String keys are
        // kept; StyleConstants keys such as the tag name and model are dropped. Example:
        // HTML.Attribute.TYPE with "checkbox" becomes "type" with "checkbox".
        SimpleAttributeSet attSet = new SimpleAttributeSet();
        Enumeration en = attributes.getAttributeNames();
        Object key;
        while (en.hasMoreElements()) {
            key = en.nextElement();
            if (key instanceof HTML.Attribute) {
                attSet.addAttribute(key.toString(), attributes.getAttribute(key));
            } else if (key instanceof String) {
                attSet.addAttribute(key, attributes.getAttribute(key));
            }
        }
        return attSet;
    }

    protected String getAttrValue(String src, String attrName) {
        int offset_findString = 0;
        int offset_equal = 0;
        // The text is split on ';' into assignments, each checked for the name; temp carries
        // across iterations, so the last matching assignment wins and "" is returned when none
        // matches. Example: for "a; width = \"40\"; h=2" and "width", the second part yields "40"
        // and the third leaves it.
        String[] sentence = src.split(";");
        String temp = "";
        for (int i = 0; i < sentence.length; i++) {
            StringBuffer sb = new StringBuffer(sentence[i]);
            offset_findString = sentence[i].indexOf(" " + attrName);
            offset_equal = sentence[i].indexOf("=", offset_findString);
            // The name must be preceded by a space and followed only by blanks before '=';
            // "width=5" at the very start of the text has no leading space and is not matched.
            if (offset_findString > -1 && offset_equal > -1 && offset_equal > offset_findString && isSpace(sentence[i].substring(offset_findString + attrName.length() + 1, offset_equal))) {
                temp = sb.substring(offset_equal + 1, sentence[i].length());

            }

            temp = temp.trim();
            // When the trimmed value holds two or more double quotes, only the text between the
            // first and the last is kept.
            if (temp.indexOf("\"") > -1) {
                if (temp.indexOf("\"") + 1 <= temp.lastIndexOf("\"")) {
                    temp = temp.substring(temp.indexOf("\"") + 1, temp.lastIndexOf("\""));
                }
            }
        }
        return temp;
    }

    public boolean isSpace(String src) {
        // True for empty or whitespace-only text.
        if (src.trim().length() == 0) {
            return true;
        }
        return false;

    }

    private void refreshAttr(Element elem) {

        // Rebuilds the string-keyed attributes from the element's current state, so the bean sees
        // the size just written.
        SimpleAttributeSet attSet = convertAttribute(elem.getAttributes());
        if (bean instanceof BeanInterface) {
            ((BeanInterface) bean).updateProperty(attSet);
        } else {
            Util.updateProperty(bean, attSet);
        }


        // The property sheet is reloaded so it shows the bean's new values.
        FormDesigner.getPropertyPane().setPropertySheet(bean);
        if (bean != null) {
            FormDesigner.getPropertyPane().addComponentEditListener(this);
        }
    }

    private void paintRect() {
        // Clears the resize outline and repaints the pane.
        getHTMLDesignView().setRectNull();
        getHTMLDesignView().repaint();
    }

    private void showBeanLoadFailMessage(String className) {
        // Prints the localized load-failure message with the class name.
        System.out.println(I18NTools.getString("com.garridex.calnero.form.html", "I18N.2") + "Bean: " + className + "!");
    }
}
