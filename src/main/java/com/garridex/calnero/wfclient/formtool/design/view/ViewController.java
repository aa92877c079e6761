/*
 * Single bridge between the editable HTMLView and the ModelController. Key presses, committed
 * input-method text and caret moves in the view become edit or cursor calls on the model, and the
 * model in turn calls back here to insert, remove or relayout embedded components. comp_elem_Map
 * pairs each embedded component with its FormElement, so a component can be traced back to its
 * position in the model. CursorAutoUpdate mutes caret reporting while an edit started here runs,
 * and PreInsert with preInsertPosition holds an input-method composition until it is committed at
 * the place where it began.
 */
package com.garridex.calnero.wfclient.formtool.design.view;

import com.garridex.calnero.wfclient.formtool.design.controller.FrameResource;
import com.garridex.calnero.wfclient.formtool.design.model.FontElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.model.TextElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

public class ViewController implements KeyListener, CaretListener, InputMethodListener, FocusListener, MouseListener {
	/**
	 * The one instance, created lazily by instance().
	 */
	static ViewController uc;
	/**
	 * Set by the constructor; instance() tests this flag instead of checking uc for null.
	 */
	static boolean instanced = false;
	ModelController mController = ModelController.instance();
	//used to relate components to their model elements to simplify deletion
	HashMap comp_elem_Map = new HashMap();
	boolean CursorAutoUpdate = true; //whether to auto update the cursor in model controller or not,disable temporary when execute some
																	  //actions from here
	boolean PreInsert = false; //in processing preinsert(before committed) or not
	int preInsertPosition = 0; //last start position before preinsert
	HTMLView htmlView = new HTMLView();
	SourceView sourceView = new SourceView();
	SubmitPanel theSubmitPanel = new SubmitPanel();


	/**
	 * Listens to the HTML view for keys, caret moves, input-method text and mouse presses, but
	 * listens to the source view only for focus.
	 */
	private ViewController() {
		instanced = true;
		htmlView.addKeyListener(this);
		htmlView.addCaretListener(this);
		htmlView.addInputMethodListener(this);
		htmlView.addMouseListener(this);
		sourceView.addFocusListener(this);
	}

	public static ViewController instance() {
		if (!instanced) {
			uc = new ViewController();
		}
		return uc;
	}

	/**
	 * Each edit key clears CursorAutoUpdate around its model call, so caret events fired while the
	 * model changes are not sent back through processCursorMove.
	 */
	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
			case KeyEvent.VK_BACK_SPACE:
				CursorAutoUpdate = false;
				// Both selection ends are passed as they are; when they are equal, the model
				// decides what a backspace removes.
				mController.backspaceElements(htmlView.getSelectionStart(), htmlView.getSelectionEnd());
				CursorAutoUpdate = true;
				break;
			case KeyEvent.VK_TAB:
				CursorAutoUpdate = false;
				// Tab replaces any selection with one space: it deletes the selection, then
				// inserts at the selection start.
				if (htmlView.getSelectionStart() != htmlView.getSelectionEnd()) {
					mController.deleteElements(htmlView.getSelectionStart(), htmlView.getSelectionEnd());
				}
				mController.insertString(htmlView.getSelectionStart(), " ");
				CursorAutoUpdate = true;
				break;
			case KeyEvent.VK_ENTER:
				CursorAutoUpdate = false;
				if (htmlView.getSelectionStart() != htmlView.getSelectionEnd()) {
					mController.deleteElements(htmlView.getSelectionStart(), htmlView.getSelectionEnd());
				}
				// No position is passed, so the paragraph goes in at the model's own cursor.
				mController.insertParagraph();
				CursorAutoUpdate = true;
				break;
			case KeyEvent.VK_DELETE:
				CursorAutoUpdate = false;
				mController.deleteElements(htmlView.getSelectionStart(), htmlView.getSelectionEnd());
				CursorAutoUpdate = true;
				break;
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * The caret is reported to the model only outside internal edits and compositions, but
	 * resetCursor runs on every update.
	 */
	public void caretUpdate(CaretEvent e) {
		int pos = htmlView.getCaretPosition();
		//send to controller
		if (CursorAutoUpdate && !PreInsert) {
			mController.processCursorMove(pos);
		}
		resetCursor();
	}

	public void caretPositionChanged(InputMethodEvent e) {
	}

	public void inputMethodTextChanged(InputMethodEvent event) {
		AttributedCharacterIterator aci = event.getText();
		// A count of zero committed characters means a composition is still in progress; null text
		// ends it with nothing inserted.
		if (event.getCommittedCharacterCount() == 0) {
			//preinsert, get insert position for this time and don't do the insertion
			if (aci == null) {
				PreInsert = false;
			} else {
				// Only the first uncommitted event of a composition records the start and deletes
				// the selection; later events in the same composition skip both steps.
				if (!PreInsert) {
					PreInsert = true;
					preInsertPosition = htmlView.getSelectionStart();
					//handle delete
					if (htmlView.getSelectionStart() != htmlView.getSelectionEnd()) {
						mController.deleteElements(htmlView.getSelectionStart(), htmlView.getSelectionEnd());
					}
				}
			}
		} else {
			//handle delete
			if (htmlView.getSelectionStart() != htmlView.getSelectionEnd()) {
				mController.deleteElements(htmlView.getSelectionStart(), htmlView.getSelectionEnd());
			}
			//get the committed string
			String insertedString = "";
			// Takes only the committed prefix; for text "ab" followed by the uncommitted "c", with
			// a count of 2, insertedString becomes "ab".
			char c = aci.first();
			while (c != CharacterIterator.DONE && insertedString.length() < event.getCommittedCharacterCount()) {
				insertedString = insertedString.concat(String.valueOf(c));
				c = aci.next();
			}
			//commit string
			if (PreInsert) {
				// During a composition the caret is moved back to where it began, and the text is
				// inserted there rather than at the current selection.
				htmlView.setCaretPosition(preInsertPosition);
				mController.insertString(preInsertPosition, insertedString);
				PreInsert = false;
			} else {
				mController.insertString(htmlView.getSelectionStart(), insertedString);
			}
		}
	}

	/**
	 * While the source view has focus, its text is refreshed and the alignment and font actions
	 * are disabled; focusLost enables them again.
	 */
	public void focusGained(FocusEvent e) {
		this.sourceView.refreshSource();

		FrameResource.getAction("left").setEnabled(false);
		FrameResource.getAction("center").setEnabled(false);
		FrameResource.getAction("right").setEnabled(false);

		FrameResource.getAction("font").setEnabled(false);
	}

	public void focusLost(FocusEvent e) {
		FrameResource.getAction("left").setEnabled(true);
		FrameResource.getAction("center").setEnabled(true);
		FrameResource.getAction("right").setEnabled(true);

		FrameResource.getAction("font").setEnabled(true);
	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		// The same exact-mask right-press test as in SubmitPanel; a fresh popup with the page,
		// font and hyperlink actions is built on each press.
		if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
			JPopupMenu jPopupMenu = new JPopupMenu();

			jPopupMenu.add(FrameResource.getAction("page"));
			jPopupMenu.add(FrameResource.getAction("font"));
			jPopupMenu.addSeparator();
			jPopupMenu.add(FrameResource.getAction("hyperlink"));

			jPopupMenu.setInvoker(htmlView);
			// Converts the press point to screen coordinates, which the popup's setLocation
			// expects.
			e.translatePoint(htmlView.getLocationOnScreen().x, htmlView.getLocationOnScreen().y);
			jPopupMenu.setLocation(e.getX(), e.getY());
			jPopupMenu.setVisible(true);
		}
	}

	public void mouseReleased(MouseEvent e) {
	}

	public HTMLView getHTMLView() {
		return htmlView;
	}

	public void setHTMLView(HTMLView h) {
		htmlView = h;
	}

	public SourceView getSourceView() {
		return sourceView;
	}

	public SubmitPanel getSubmitPanel() {
		return theSubmitPanel;
	}

	/**
	 * Resets the composition and caret flags and the component map along with both views, so the
	 * next document starts fresh.
	 */
	public void clearView() {
		htmlView.clear();
		setBackgroundColor(Color.white);
		sourceView.clear();
		CursorAutoUpdate = true;
		PreInsert = false;
		preInsertPosition = 0;
		comp_elem_Map.clear();
	}
	
	/**
	 * The submit panel follows the form background, and each label's 2-pixel border takes the same
	 * colour; every child of htmlView is cast to Container and only its first child is checked.
	 */
	public void setBackgroundColor(Color c) {
		htmlView.setBackground(c);
		theSubmitPanel.setBackground(c);
		for (int i = 0; i < htmlView.getComponentCount(); i++) {
			Container p = (Container) htmlView.getComponents()[i];
			if (p.getComponents().length > 0) {
				JComponent ele = (JComponent) (p.getComponents()[0]);
				if (ele instanceof JLabel) {
					ele.setBorder(new LineBorder(c, 2));
				}
			}	
		}
	}

	public int getViewWidth() {
		return htmlView.getSize().width;
	}

	public int getViewHeight() {
		return htmlView.getSize().height;
	}

	public void insertComponent(JComponent ele, FormElement fe) {
		try {
			htmlView.insertElement(ele);
			// The pairing is recorded only after the view insertion succeeds.
			comp_elem_Map.put(ele, fe);
		} catch (BadLocationException e) {
			JOptionPane.showMessageDialog(htmlView, e.getMessage());
		}
	}

	/**
	 * An unknown component, or an element the model cannot place (pos -1), returns without any
	 * change.
	 */
	public void removeComponent(JComponent ele) {
		FormElement fe = getFormElement(ele);
		if (fe == null) {
			return;
		}
		int pos = mController.getElementPos(fe);
		if (pos == -1) {
			return;
		}
		try {
			htmlView.removeElement(pos);
			// The map entry is dropped only once the view removal succeeds.
			comp_elem_Map.remove(ele);
		} catch (BadLocationException e) {
			JOptionPane.showMessageDialog(htmlView, e.getMessage());
		}
	}

	public FormElement getFormElement(JComponent ele) {
		return (FormElement) comp_elem_Map.get(ele);
	}

	public void removeComponents(int start, int end) {
		try {
			htmlView.removeElements(start, end);
		} catch (BadLocationException e) {
			JOptionPane.showMessageDialog(htmlView, e.getMessage());
		}
	}

	public DefaultStyledDocument getDocument() {
		return htmlView.getHTMLDocument();
	}

	public void setDocument(DefaultStyledDocument doc) {
		htmlView.setHTMLDocument(doc);
	}

	public void setCurrentPosition(int pos) {
		htmlView.setCaretPosition(pos);
	}

	public void reLayout() {
		htmlView.revalidate();
		htmlView.repaint();
	}

	/**
	 * add mouse listener,focus listener,key listener and change listener accordingly
	 *  when open source
	 *
	 */
	public void restoreComponent() {
		// Pairs each model element that is neither a TextElement nor a FontElement with the next
		// child of htmlView, in order, stopping when the view runs out of children.
		comp_elem_Map.clear();
		int compIndex = 0;
		for (int i = 0; i < mController.getParagraphCountOfModel(); i++) {
			for (int j = 0; j < mController.getElementCountOfParagraph(i); j++) {
				FormElement fe = mController.getElement(i, j);
				if ((fe instanceof TextElement) || (fe instanceof FontElement)) {
					continue;
				}
				if (compIndex >= htmlView.getComponents().length) {
					return;
				}
				Container p = (Container) htmlView.getComponents()[compIndex];
				JComponent ele = (JComponent) (p.getComponents()[0]);
				// A scroll pane gets the border itself, but the map key and listeners go on the
				// component shown inside it.
				if (ele instanceof JScrollPane) {
					ele.setBorder(new ElementBorder(false));
					ele = (JComponent) (((JScrollPane) ele).getViewport().getView());
				} else {
					if (ele instanceof JLabel) {
						// Labels get a white 2-pixel line border, and all other components get
						// ElementBorder(false).
						ele.setBorder(new LineBorder(Color.white, 2));
					} else {
						ele.setBorder(new ElementBorder(false));
					}
				}
				comp_elem_Map.put(ele, fe);
				//register listeners to the elements
				ElementController eController = new ElementController(ele);
				ele.addMouseListener(eController);
				ele.addFocusListener(eController);
				ele.addKeyListener(eController);
	                if (ele instanceof JCheckBox) {
					((JCheckBox) ele).addChangeListener(eController);
				}
				compIndex++;
			}
		}
		// The caret goes back to the start, and the model is told directly, whatever
		// CursorAutoUpdate holds.
		htmlView.setCaretPosition(0);
		mController.processCursorMove(0);
		resetCursor();
	}

	/**
	 * Gives every direct child of htmlView the default cursor; caretUpdate and restoreComponent
	 * call this after their work.
	 */
	protected void resetCursor() {
		Component[] ele = htmlView.getComponents();
		for (int i = 0; i < ele.length; i++) {
			ele[i].setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
