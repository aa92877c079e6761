/*
 * Wires a custom HTML pipeline into Swing text editing. createDefaultDocument builds an
 * ExtendedHTMLDocument with a parser that is loaded by reflection once and kept in a static field
 * shared by all kits; read, insertHTML and insertHTML_Ex feed text through that parser into the
 * document's reader callback after setting Util's operate mode, and write picks a writer by
 * document type. The view factory maps elements to bean, table, frame, form, paragraph or
 * invisible views. The constructor routes editing keys to nested TextActions, most of which build
 * an HTMLUtilities helper over the document and component to inspect the caret's ancestors or to
 * rewrite tags by splicing the component's full source text. Backspace and delete snapshot the
 * source before and after the edit and hand both to the active design pane's UndoManager.
 */
package com.garridex.calnero.form.html;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.BeanInterface;
import com.garridex.calnero.form.gui.controller.UndoData;
import com.garridex.calnero.form.gui.controller.UndoManager;
import com.garridex.calnero.form.gui.view.HTMLDesignView;
import com.garridex.calnero.form.gui.view.widget.InvisibleView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TextAction;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.BlockView;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 *  The HTML editor kit of the FormDesigner. It supplies its own view factory,
 *  parser, writer and document, and binds the editing keys to its own actions.
 *
 * @see View
 */
public class FDEditorKit extends HTMLEditorKit {
	/**
	 * Parser for data/stream stored in HTML format. The kit tries to load the class
	 * <code>com.garridex.calnero.form.html.parser.ParserDelegator</code>
	 * and keeps an instance of it.
	 */
	private static javax.swing.text.html.HTMLEditorKit.Parser defaultParser = null;
	/**
	 * Key strokes paired with action names; loadKeymap resolves each binding by name, so every
	 * name here must equal the name one of the actions passes to its TextAction constructor.
	 */
	JTextComponent.KeyBinding[] bindings;
	/**
	 * Actions whose names match the bindings; the order need not follow the bindings because
	 * lookup is by name.
	 */
	Action[] actions;
	/**
	 * Default constructor
	 */
	public FDEditorKit() {
		// Backspace is bound by typed character and Ctrl+Home by a modifier mask; the rest are
		// plain key presses. Ctrl+Home maps to "caret-begin", which BeginAction serves with select
		// set to false, so it moves the caret rather than extending the selection.
		bindings = new JTextComponent.KeyBinding[] {
				new JTextComponent.KeyBinding(KeyStroke.getKeyStroke((char) KeyEvent.VK_BACK_SPACE), "backspace"), 
				new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(Character.valueOf(' '), 0), "space"), 
				new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tab"), 
				new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter"), 
				new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "del"), 
				new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "up"), 
				new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "down"), 
				new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "left"), 
				new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.CTRL_MASK), "caret-begin"), 
				new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK), "select-all") 
			}; 

			actions = new Action[] {
				new BackSpaceAction(this),
				new SpaceAction(),
				new TabAction(),
				new EnterAction(this),
				new DelAction(this),
				new UpAction(this),
				new DownAction(this),
				new LeftAction(this),
				new BeginAction("caret-begin", false),
				new SelectAllAction()
			};
			// The pane serves only to reach a keymap to load the bindings into; the pane itself is
			// not kept.
			JTextComponent c = new JTextPane();
			JTextComponent.loadKeymap(c.getKeymap(), bindings, actions);
	}

	/**
	* Fetch a factory that is suitable for producing 
	* views of any models that are produced by this
	* kit.
	*/
	public ViewFactory getViewFactory() {
		// A new factory is returned on each call; it holds no state, so instances are
		// interchangeable.
		return new HTMLFactoryExtended();
	}

	/**
	 * Writes the given range of the document as HTML.
	 */
	public void write(Writer out, Document doc, int pos, int len)
	throws IOException, BadLocationException {
		// HTML documents get an ExtendedHTMLWriter over the range pos to pos+len, other styled
		// documents the minimal HTML writer, and any other document goes to the inherited write.
		if (doc instanceof HTMLDocument) {
			ExtendedHTMLWriter w = new ExtendedHTMLWriter(out, (HTMLDocument) doc, pos, len);
			w.write();
		} else if (doc instanceof StyledDocument) {
			javax.swing.text.html.MinimalHTMLWriter w = new javax.swing.text.html.MinimalHTMLWriter(out, (StyledDocument) doc, pos, len);
			w.write();
		} else {
			super.write(out, doc, pos, len);
		}
	}

	/**
	 * Same dispatch as the plain write, but the HTML writer starts at element e; the styled and
	 * fallback branches ignore e and write the whole range.
	 */
	public void write(Writer out, Document doc, int pos, int len, Element e) throws IOException, BadLocationException {
	if (doc instanceof HTMLDocument) {
				ExtendedHTMLWriter w = new ExtendedHTMLWriter(out, (HTMLDocument) doc,
								    pos, len);
				w.write(e);
			} else if (doc instanceof StyledDocument) {
				javax.swing.text.html.MinimalHTMLWriter w =  new javax.swing.text.html.MinimalHTMLWriter(out, (StyledDocument) doc, pos, len);
				w.write();
			} else {
				super.write(out, doc, pos, len);
			}
	}

	/**
	 * Adds the ignoreRootElement flag, which reaches only the ExtendedHTMLWriter constructor; the
	 * other branches behave as in the shorter overloads.
	 */
	public void write(Writer out, Document doc, int pos, int len, Element e, boolean ignoreRootElement) 
	throws IOException, BadLocationException {
			if (doc instanceof HTMLDocument) {
				ExtendedHTMLWriter w = new ExtendedHTMLWriter(out, (HTMLDocument) doc, 
								    pos, len, ignoreRootElement);
				w.write(e);
			} else if (doc instanceof StyledDocument) {
				javax.swing.text.html.MinimalHTMLWriter w =  new javax.swing.text.html.MinimalHTMLWriter(out, (StyledDocument) doc,
					      pos, len);
				w.write();
			} else {
				super.write(out, doc, pos, len);
			}
	}

	/**
	 * Fetch the default parser to use for reading documents into
	 * this kit.
	 */
	protected javax.swing.text.html.HTMLEditorKit.Parser getParser() {
		// The parser is created lazily and kept in a static field, so one instance serves every
		// kit and document. Any Throwable during loading is swallowed and leaves the field null;
		// the next call tries again, and callers that get null raise an IOException saying the
		// parser cannot be loaded.
		if (defaultParser == null) {
			try {
				Class c = Class.forName("com.garridex.calnero.form.html.parser.ParserDelegator");
				defaultParser = (javax.swing.text.html.HTMLEditorKit.Parser) c.newInstance();
			} catch (Throwable e) {
			}
		}
		return defaultParser;
	}

	/**
	 * Inserts HTML at the given offset. A placeholder space is inserted
	 * first and removed again after parsing.
	 */
	public void insertHTML_Ex(HTMLDocument doc, int offset, String html,
			int popDepth, int pushDepth, HTML.Tag insertTag) throws
			BadLocationException, IOException {
		// A single space is inserted at offset and the reader is opened at offset + 1, so the
		// parsed content lands after the placeholder; once parsing is flushed the placeholder
		// still sits at offset and is removed again.
		doc.insertString(offset, " ", null);
		javax.swing.text.html.HTMLEditorKit.Parser p = getParser();
		if (p != null) {
			// This bound check runs after the space was inserted, so doc.getLength() already
			// counts the placeholder.
			if (offset > doc.getLength()) {
				throw new BadLocationException("Invalid location", offset);
			}
			ParserCallback receiver = doc.getReader(offset + 1, popDepth,
					pushDepth, insertTag);
			// A missing IgnoreCharsetDirective property counts as false.
			Boolean ignoreCharset = (Boolean) doc.getProperty("IgnoreCharsetDirective");
			// Inserts run the parser with operate mode true; read sets it to false before loading
			// a whole document.
			Util.setOperateMode(true);
			p.parse(new StringReader(html), receiver, (ignoreCharset == null) ?
					false : ignoreCharset.booleanValue());
			// Flushing pushes any elements the callback still buffers into the document; without
			// it the tail of the inserted HTML could be missing when the placeholder is removed.
			receiver.flush();
			doc.remove(offset, 1);
		} else {
			throw new IOException("Can't load parser");
		}
	}

	/**
	 * Inserts HTML at the given offset.
	 */
	public void insertHTML(HTMLDocument doc, int offset, String html,
			int popDepth, int pushDepth, HTML.Tag insertTag) throws
			BadLocationException, IOException {
		// Same flow as insertHTML_Ex without a placeholder: popDepth and pushDepth tell the
		// document's reader how many open elements to close and open before inserting, and
		// insertTag names the first tag to insert.
		javax.swing.text.html.HTMLEditorKit.Parser p = getParser();
		if (p != null) {
			if (offset > doc.getLength()) {
				throw new BadLocationException("Invalid location", offset);
			}
			ParserCallback receiver = doc.getReader(offset, popDepth,
					pushDepth, insertTag);
			Boolean ignoreCharset = (Boolean) doc.getProperty("IgnoreCharsetDirective");
			Util.setOperateMode(true);
			p.parse(new StringReader(html), receiver, (ignoreCharset == null) ?
					false : ignoreCharset.booleanValue());
			receiver.flush();
		} else {
			throw new IOException("Can't load parser");
		}
	}
	/**
	 * Builds an input element from the bean's generated source; null or empty source inserts
	 * nothing. Every exception, including the BadLocationException from the document, is printed
	 * and swallowed, so callers do not see the declared IOException from this method.
	 */
	public void insertBean(HTMLDocument doc,String html,int offset,BeanInterface bean) throws IOException,RuntimeException
	{
	    	try {
			int insertOffset = offset;
			String critString = bean.createSource();
			if(critString==null||critString.equals("")){
				return;
			}
		    // The bean source follows an opening input tag, and INPUT is given as the insert tag
		    // so the document's reader starts inserting at that element.
		    insertHTML_Ex(doc, insertOffset, "<input>"+critString, 0, 0, HTML.Tag.INPUT);
				
			// insertHTML_Ex has already removed its own placeholder, so this removes one further
			// character at the insertion offset.
			doc.remove(insertOffset, 1);
			// drop an implied paragraph that is left empty
			Element el = doc.getParagraphElement(insertOffset);
			// After the removal, the paragraph at the offset may be an implied paragraph that
			// holds nothing but its closing newline.
			if (el.getAttributes().
					getAttribute(StyleConstants.NameAttribute) ==
					HTML.Tag.IMPLIED) {
					// A length of 1 or less means the paragraph holds only its terminating
					// newline, so removing its whole span drops the paragraph; a failure there is
					// ignored.
					if ((el.getEndOffset() -
						 el.getStartOffset()) <= 1) {
						try {
							doc.remove(el.
									   getStartOffset(),
									   el.getEndOffset() -
									   el.getStartOffset());
						} catch (BadLocationException e2) {}
					}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Only ExtendedHTMLDocument gets the custom reader at pos, with operate mode false; every
	 * other document type goes to the inherited read.
	 */
	public void read(Reader in, Document doc, int pos) 
	throws IOException, BadLocationException {
		if(doc instanceof ExtendedHTMLDocument) {
			ExtendedHTMLDocument hdoc = (ExtendedHTMLDocument) doc;
			javax.swing.text.html.HTMLEditorKit.Parser p = getParser();
			if (p != null) {
				if (pos > doc.getLength()) {
					throw new BadLocationException("Invalid location", pos);
				}
				ParserCallback receiver = hdoc.getReader(pos);
				
				Boolean ignoreCharset = (Boolean)doc.getProperty("IgnoreCharsetDirective");
				Util.setOperateMode(false);
				p.parse(in, receiver, (ignoreCharset == null) ? false : ignoreCharset.booleanValue());
				receiver.flush();

			} else {
				throw new IOException("Can't load parser");
			}

		} else {
			super.read(in, doc, pos);
		}
	}

	/**
	 * Create a document to represent HTML, the document
	 * will be given to the setDocument method of a JTextComponent.
	 */
	public Document createDefaultDocument() {
		// The kit's style sheet is linked into a fresh per-document sheet, so rules a document
		// adds stay in that document and do not reach the kit's shared sheet.
		StyleSheet styles = getStyleSheet();
		StyleSheet ss = new StyleSheet();
		ss.addStyleSheet(styles);
		// The parser is set on the document as well, so inserts made through the document itself
		// use the same parser as the kit.
		ExtendedHTMLDocument doc = new ExtendedHTMLDocument(ss);
		doc.setParser(getParser());
		// A non-negative priority lets a page load run on a separate thread, and the threshold of
		// 100 sets how many tokens are buffered before they are pushed into the document.
		doc.setAsynchronousLoadPriority(4);
		doc.setTokenThreshold(100);
		return doc;
	}

	/**
	 * Input attributes are taken from the element at the caret, so typing right after a textarea,
	 * select, applet or object would inherit that component's tag. Each of these tags is replaced
	 * by CONTENT and the attribute keyed by the tag is removed, so new text becomes plain content.
	 */
	protected void createInputAttributes(Element element, MutableAttributeSet set) {
		super.createInputAttributes(element,set);
		Object o = set.getAttribute(StyleConstants.NameAttribute);
		if (o instanceof HTML.Tag) {
			HTML.Tag tag = (HTML.Tag) o;
			if (tag == HTML.Tag.TEXTAREA) {
				set.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				set.removeAttribute(HTML.Tag.TEXTAREA);
			}
			if (tag == HTML.Tag.SELECT) {
				set.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				set.removeAttribute(HTML.Tag.SELECT);
			}
			if (tag == HTML.Tag.APPLET) {
				set.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				set.removeAttribute(HTML.Tag.APPLET);
			}
			if (tag == HTML.Tag.OBJECT) {
				set.addAttribute(StyleConstants.NameAttribute, HTML.Tag.CONTENT);
				set.removeAttribute(HTML.Tag.OBJECT);
			}

		}
	}

	 /**
	 *  A View factory for all the elements that might appear in a HTML document.
	 *  Standard components are mapped to bean views; unknown and non-visual
	 *  elements are mapped to an InvisibleView.
	 *
	 * @see javax.swing.text.View
	 */
	 public static class HTMLFactoryExtended extends javax.swing.text.html.HTMLEditorKit.HTMLFactory implements ViewFactory {
		 /**
		 * Creates a view for an element.
		 *
		 * @param elem the element
		 * @return the view
		 */
		public View create(Element elem) {
			// Both the tag object and the element name are read: the tag drives the first chain of
			// checks, and the name catches elements whose tag is not one of the HTML.Tag constants
			// tested below.
			Object o = elem.getAttributes().getAttribute(StyleConstants.NameAttribute);
			String name = elem.getName();
			if (o instanceof HTML.Tag) {
				HTML.Tag kind = (HTML.Tag) o;
				// Tables, form components, frames, forms and block paragraphs get the designer's
				// own views, while comments and head-only or non-visual tags get an InvisibleView
				// so they take no space in the design view.
				if (kind == HTML.Tag.TABLE){
				return new CustomedHTMLTableView(elem);
				}
				else if (kind == HTML.Tag.IMG) {
					return new StandedComponentBeanView(elem);
				} else if (kind == HTML.Tag.COMMENT) {
					return new InvisibleView(elem);
				} else if (kind == HTML.Tag.INPUT) {
					return new StandedComponentBeanView(elem);
				} else if (kind == HTML.Tag.TEXTAREA) {
					return new StandedComponentBeanView(elem);
				} else if (kind == HTML.Tag.SELECT) {
					return new StandedComponentBeanView(elem);
				} else if (kind == HTML.Tag.SCRIPT ||
						   kind == HTML.Tag.AREA || kind == HTML.Tag.MAP ||
						   kind == HTML.Tag.PARAM || kind == HTML.Tag.TITLE ||
						   kind == HTML.Tag.META || kind == HTML.Tag.LINK ||
						   kind == HTML.Tag.STYLE) {
					return new InvisibleView(elem);
				} else if (kind == HTML.Tag.APPLET) {
					return new StandedComponentBeanView(elem);
				} else if (kind == HTML.Tag.OBJECT) {
					return new StandedComponentBeanView(elem);
				} else if (kind == HTML.Tag.FRAMESET) {
					// If rows is defined it wins and the frameset is laid out on axis 1, and a
					// localized message is printed when cols is defined too; cols alone uses axis
					// 0. In each case the size list is checked against the frame count and
					// rewritten before the view is built.
					if (elem.getAttributes().isDefined(HTML.Attribute.ROWS)) {
						if (elem.getAttributes().isDefined(HTML.Attribute.COLS)) {
							System.out.println(I18NTools.getString("com.garridex.calnero.form.html","I18N.6")+"rows"+I18NTools.getString("com.garridex.calnero.form.html","I18N.7")+"cols"+I18NTools.getString("com.garridex.calnero.form.html","I18N.8"));
						}
						String frString =
								elem.getAttributes().getAttribute(HTML.Attribute.ROWS).
								toString();
						// The child count is taken as the frame count, reduced by one when the
						// last child is not named frame, for example a trailing noframes element.
						int count = elem.getElementCount();
						if (elem.getElement(count - 1).getName() != "frame") {
							count--;
						}
						String altFrString = impFrameSet(frString, count);
						if (altFrString != null) {
							// A size list that does not fit the frame count is replaced in the
							// element's attributes without taking the document lock, so the view
							// built next sees a list with one entry per frame.
							SimpleAttributeSet rowsAttrib = new SimpleAttributeSet();
							rowsAttrib.addAttribute(HTML.Attribute.ROWS,
									altFrString);
							((ExtendedHTMLDocument) elem.getDocument()).
									setAttributesNoLock(elem,
									rowsAttrib, false);
						}

						return new CustomedFrameSetView(elem, 1);
					} else if (elem.getAttributes().isDefined(HTML.Attribute.COLS)) {
						String frString =
								elem.getAttributes().getAttribute(HTML.Attribute.COLS).toString();
						int count = elem.getElementCount();
						if (elem.getElement(count - 1).getName() != "frame") {
							count--;
						}
						String altFrString = impFrameSet(frString, count);
						if (altFrString != null) {
							SimpleAttributeSet colsAttrib = new SimpleAttributeSet();
							colsAttrib.addAttribute(HTML.Attribute.COLS,
									altFrString);
							((ExtendedHTMLDocument) elem.getDocument()).
									setAttributesNoLock(elem,
									colsAttrib, false);
						}

						return new CustomedFrameSetView(elem, 0);
					}
					// With neither rows nor cols, an empty list is checked. For one frame the
					// empty string matches and nothing changes; for two frames the pattern needs a
					// comma, so cols becomes "*,*".
					String frString = "";
					int count = elem.getElementCount();
					if (elem.getElement(count - 1).getName() != "frame") {
						count--;
					}
					String altFrString = impFrameSet(frString, count);
					if (altFrString != null) {
						SimpleAttributeSet colsAttrib = new SimpleAttributeSet();
						colsAttrib.addAttribute(HTML.Attribute.COLS,
								altFrString);
						((ExtendedHTMLDocument) elem.getDocument()).
								setAttributesNoLock(elem,
								colsAttrib, false);
					}
					return new CustomedFrameSetView(elem, 0);
				} else if (kind == HTML.Tag.FRAME) {
					return new CustomedFrameView(elem);
				} else if (kind == HTML.Tag.NOFRAMES) {
					return new InvisibleView(elem);
				} else if (kind == HTML.Tag.FORM) {
					return new CustomedFormView(elem, 1);
				} else if (kind == HTML.Tag.IMPLIED) {
					// An implied paragraph with CSS white-space pre goes to the standard factory
					// so its line breaks keep the inherited layout; every other implied paragraph
					// uses the designer's paragraph view.
					String ws = (String) elem.getAttributes().getAttribute(
							CSS.Attribute.
							WHITE_SPACE);
					if ((ws != null) && ws.equals("pre")) {
						return super.create(elem);
					}
					return new CustomedParagraphView(elem);
				} else if (kind == HTML.Tag.P || kind == HTML.Tag.H1 ||
						   kind == HTML.Tag.H2 || kind == HTML.Tag.H3 ||
						   kind == HTML.Tag.H4 || kind == HTML.Tag.H5 ||
						   kind == HTML.Tag.H6 || kind == HTML.Tag.DT) {
					return new CustomedParagraphView(elem);
				}
			}

			// Name checks are case-insensitive and cover elements not matched above: flowbean and
			// label become bean views, the jsp tags and jspjava stay invisible, and tbody stacks
			// its rows vertically as a block.
			if (name.equalsIgnoreCase("flowbean")) {
				return new FlowBeanView(elem);
			} else if (name.equalsIgnoreCase("label")) {
				return new StandedComponentBeanView(elem);
			} else if (name.equalsIgnoreCase("jsp:usebean")) {
				return new InvisibleView(elem);
			} else if (name.equalsIgnoreCase("jsp:setProperty")) {
				return new InvisibleView(elem);
			} else if (name.equalsIgnoreCase("jsp:getProperty")) {
				return new InvisibleView(elem);
			} else if (name.equalsIgnoreCase("jsp:include")) {
				return new InvisibleView(elem);
			} else if (name.equalsIgnoreCase("jsp:forward")) {
				return new InvisibleView(elem);
			} else if (name.equalsIgnoreCase("jsp:param")) {
				return new InvisibleView(elem);
			} else if (name.equalsIgnoreCase("jsp:plugin")) {
				return new InvisibleView(elem);
			} else if (name.equalsIgnoreCase("jsp:fallback")) {
				return new InvisibleView(elem);
			} else if (name.equalsIgnoreCase("jspjava")) {
				return new InvisibleView(elem);
			} else if (name.equalsIgnoreCase("tbody")) {
				return new BlockView(elem, BlockView.Y_AXIS);
				
			}
			// Any other unknown tag is hidden rather than drawn by the standard factory.
			if (o instanceof HTML.UnknownTag) {
				return new InvisibleView(elem);
			}
			return super.create(elem);
		}
		/*
		 * Returns null if the frame size list matches the frame count,
		 * otherwise a list of "*" entries, one per frame.
		 */
		String impFrameSet(String frString, int count) {
			// One entry is a number, "*", a percentage, a number followed by "*", or empty. For a
			// count of 2 the pattern is this entry, a comma and the entry again, so "50%,*"
			// matches and the method returns null.
			String singleFr = "(\\d+|\\*||\\d+%||\\d+\\*)";
			String meExpr = singleFr;
			// A count of 0 or 1 leaves a single entry in the pattern.
			for (int i = 1; i < count; i++) {
				meExpr += ",(\\d+|\\*||\\d+%||\\d+\\*)";
			}
			if (Pattern.compile(meExpr).matcher(frString).matches()) {
				return null;
			} else {
				// On mismatch every frame gets an equal share: a count of 3 yields "*,*,*", and a
				// count of 0 or 1 yields "*".
				String altFrString = new String();
				altFrString = "*";
				for (int i = 1; i < count; i++) {
					altFrString += "," + "*";
				}
				return altFrString;
			}
		}
	}
		/**
		 * Helpers that change the tag structure of the document by editing its source text.
		 */
		public class HTMLUtilities {
			/**
			 * Maps each standard tag's name to its HTML.Tag so getHTMLTag can turn an element name
			 * back into a tag.
			 */
			Hashtable tags = new Hashtable();
			/**
			 * Both fields are fixed by the constructor; every method reads the caret, selection or
			 * source text of this one component and document.
			 */
			HTMLDocument doc = null;
			JTextComponent target = null;

			/**
			 * The tag table is rebuilt for every helper, and the actions create a fresh helper on
			 * each key press.
			 */
			public HTMLUtilities(HTMLDocument d, JTextComponent t) {
				HTML.Tag tA[] = HTML.getAllTags();
				for (int i = 0; i < tA.length; i++) {
					tags.put(tA[i].toString(), tA[i]);
				}
				doc = d;
				target = t;

			}

			/**
			 * Starts at the paragraph containing the selection start and tests it, then each
			 * ancestor, by case-insensitive name. The walk stops with false at the element named
			 * html, so the answer covers only the path from that paragraph up to the root.
			 */
			public boolean checkParentsTag(HTML.Tag htmlTag) {
				Element el = doc.getParagraphElement(target.getSelectionStart());
				Element checkE = el;
				String tagName = htmlTag.toString();
				if (el.getName().equalsIgnoreCase(htmlTag.toString())) {
					return true;
				}
				for (;;) {
					checkE = el.getParentElement();
					if (checkE.getName().equalsIgnoreCase(tagName)) {
						return true;
					} else if (checkE.getName().equalsIgnoreCase("html")) {
						return false;
					}
					el = checkE;
				}
			}

			/**
			 * Climbs from the character element at the caret until it meets an li element;
			 * reaching the html element returns null, meaning the caret is not inside a list item.
			 */
			public Element getListItemParent() {
				String tagName = HTML.Tag.LI.toString();
				Element el = doc.getCharacterElement(target.getCaretPosition());
				for (;;) {
					if (tagName.equals(el.getName())) {
						return el;
					}
					el = el.getParentElement();
					if (el.getName() == HTML.Tag.HTML.toString()) {
						return null;
					}
				}
			}
			//removeTag(element,false) removes the start tag of the element from the source
			//removeTag(element,true) removes its start tag and its end tag
			public void removeTag(Element e, boolean removeContent) {
				if (e == null) {
					return;
				}
				// Every path that changes the document ends in setText, which replaces the whole
				// content; the caret read here is not put back.
				int pos = target.getCaretPosition();
				HTML.Tag ht = getHTMLTag(e);
				int point = 0;
				int i = 0;
				String elemID = null;
				String pageContent = target.getText();
				boolean found;
				// find a marker id that does not occur in the source yet
				do {
					found = false;
					elemID = "diesisteineidzumsuchenimsource" + i;
					if (pageContent.indexOf(elemID) > -1) {
						i++;
						found = true;
						if (i > 10000) {
							return;
						}
					}
				} while (found == true);
				// The element's attributes are copied, the marker is added as an id, and the
				// element's attributes are replaced, so the re-read source text contains the
				// marker inside this element's start tag.
				SimpleAttributeSet ma = new SimpleAttributeSet(e.getAttributes());
				ma.addAttribute("id", elemID);
				((ExtendedHTMLDocument) doc).replaceAttributes(e, ma, ht);
				pageContent = target.getText();
				StringBuffer manipulatedText = new StringBuffer();
				// getPositions gives null when no matching end tag is found, and -1 entries for
				// anything it did not locate; in either case the method stops before touching the
				// text.
				int[] offsets = getPositions(e, pageContent, removeContent, elemID);
				if (offsets == null) {
					return;
				}
				for (int i0 = 0; i0 < offsets.length; i0++) {
					if (offsets[i0] < 0) {
						return;
					}
				}
				int _start = offsets[0];
				int _end = offsets[1];
				// The kept slices skip the start tag and, when requested, the end tag, so the
				// content between them stays. Example: "A<b id=m>x</b>Z" gives start 1, end 9,
				// end-tag start 10 and end-tag end 14, and the result is "AxZ".
				if (removeContent == true) {
					int _startc = offsets[2];
					int _endc = offsets[3];
					manipulatedText.append(pageContent.substring(0, _start));
					manipulatedText.append(pageContent.substring(_end, _startc));
					manipulatedText.append(pageContent.substring(_endc,
							pageContent.length()));
				} else {
					manipulatedText.append(pageContent.substring(0, _start));
					manipulatedText.append(pageContent.substring(_end,
							pageContent.length()));

				}
				// Setting the text reparses the whole document, so every Element obtained before
				// this call belongs to the old structure.
				target.setText(manipulatedText.toString());
			}

			/**
			 * Names outside the standard tag set, such as content or custom tags, return null.
			 */
			public HTML.Tag getHTMLTag(Element e) {
				if (tags.containsKey(e.getName())) {
					return (HTML.Tag) tags.get(e.getName());
				} else {
					return null;
				}
			}

			// offsets of the marked start tag and, with removeContent, of its matching end tag
			private int[] getPositions(Element e, String pageContent,
						    boolean removeContent, String elemID) {
				// Locates the marker text, then takes the last "<" before it as the start of the
				// start tag and the position after the next ">" as its end.
				HTML.Tag ht = getHTMLTag(e);
				// Entries stay -1 unless found; when removeContent is false, only the first two
				// entries are filled in.
				int[] offsets = new int[4];
				for (int i = 0; i < offsets.length; i++) {
					offsets[i] = -1;
				}
				String tagName = new StringBuffer().append("<").append(ht.
						toString()).
						toString();
				int start = 0;
				int endOfEndTag = 0;
				if ((start = pageContent.indexOf(elemID)) != -1) {
					offsets[0] = pageContent.lastIndexOf("<", start);
					offsets[1] = pageContent.indexOf(">", start) + 1;
				}
				if (removeContent == true) {
					String trEndTag = new StringBuffer().append("</").append(ht.
							toString()).
							append(">").
							toString();
					int endTagStart = 0;
					int subEndTagStart = 0;
					int actEndPos = offsets[1];
					// The first matching end tag after the start tag may belong to a nested
					// element of the same kind, so the loop below moves past one end tag for each
					// nested start tag found before it.
					endTagStart = pageContent.indexOf(trEndTag, actEndPos);
					endOfEndTag = endTagStart + trEndTag.length();
					actEndPos = offsets[1];
					// skip one end tag for every nested start tag of the same kind
					for (;;) {
						boolean subTable = false;
						int counter = 0;
						do {
							subTable = false;
							subEndTagStart = pageContent.indexOf(tagName,
									actEndPos);
							if ((subEndTagStart > 0) &&
									(subEndTagStart < endTagStart)) {
								counter++;
								subTable = true;
								actEndPos = subEndTagStart + tagName.length();
							}
						} while (subTable == true);
						if (counter == 0) {
							break;
						}
						for (int x = 1; x <= counter; x++) {
							endTagStart = pageContent.indexOf(trEndTag,
									endOfEndTag);
							endOfEndTag = endTagStart + trEndTag.length();
						}
					}
					// A negative end tag start means indexOf found no end tag, and null tells the
					// caller to leave the text alone.
					if ((endTagStart < 0) | (endOfEndTag < 0)) {
						return null;
					}
					offsets[2] = endTagStart;
					offsets[3] = endOfEndTag;
				}
				return offsets;
			}

			/**
			 * The argument is ignored; the list item at the caret is removed along with its start
			 * and end tags.
			 */
			public void manageListElement(Element e) {
				Element listitem_element = getListItemParent();
				if (listitem_element != null) {
					removeTag(listitem_element, true);
				}
			}
			public void insertListStyle(Element el) throws BadLocationException,
					IOException {
				// Inside an ordered list a new ordered item is added, otherwise an unordered one;
				// the command name "newListPoint" makes action add an item even when the caret is
				// already in a list.
				if (el.getParentElement().getName() == "ol") {
					action(new ActionEvent(new Object(), 0, "newListPoint"), HTML.Tag.OL);
				} else {
					action(new ActionEvent(new Object(), 0, "newListPoint"), HTML.Tag.UL);
				}
			}

			/**
			 * With a selection, each non-empty line of it becomes an item of a new list followed
			 * by an empty paragraph. Example: selected "a\nb" with OL gives
			 * "<ol><li>a</li><li>b</li></ol><p>&nbsp;</p>". Without a selection, an item or a
			 * whole new list is inserted at the caret. Location and IO errors are swallowed.
			 */
			public void action(ActionEvent e, HTML.Tag listStyle) {
				try {
					String selText = target.getSelectedText();
					int length = -1;
					if (selText != null) {
						length = selText.length();
					}
					if ((selText != null) && (length >= 1)) {
						String tagName = (listStyle == HTML.Tag.OL) ? "ol" : "ul";
						int listSelStart = target.getSelectionStart();
						int listSelEnd = target.getSelectionEnd();
						String str = doc.getText(listSelStart, listSelEnd - listSelStart);
						StringBuffer list = new StringBuffer();
						// Lines are split on "\r" when the text contains one, else on "\n";
						// StringTokenizer skips empty tokens, so blank lines produce no item.
						String delimiter = (str.indexOf("\r") > -1) ? "\r" : "\n";
						StringTokenizer st = new StringTokenizer(str, delimiter);
						list.append(new StringBuffer().append("<").append(tagName).append(">").toString());
						while (st.hasMoreTokens()) {
							list.append("<li>");
							list.append(st.nextToken());
							list.append("</li>");
						}
						list.append(new StringBuffer().append("</").append(tagName).
								append("><p>&nbsp;</p>").toString());
						doc.remove(listSelStart, listSelEnd - listSelStart);
						// The selected text is removed first and the list goes in at its start,
						// closing and reopening one element level around it.
						FDEditorKit.this.insertHTML(doc, listSelStart, list.toString(), 1, 1, null);
					} else {
						int currentPos = target.getCaretPosition();
						// Setting the caret to its own position also moves the selection mark
						// there, so no selection remains.
						target.setCaretPosition(currentPos);
						// Any other command inside an existing list does nothing. Otherwise,
						// outside a list a whole list with one empty item is inserted; inside a
						// list only an empty item is added, with LI as the insert tag.
						if ((e.getActionCommand() != "newListPoint") && (checkParentsTag(HTML.Tag.OL) || checkParentsTag(HTML.Tag.UL))) {
						} else {
							String tagName = (listStyle == HTML.Tag.OL) ? "ol" : "ul";
							StringBuffer list = new StringBuffer();
							if (!(checkParentsTag(HTML.Tag.OL) || checkParentsTag(HTML.Tag.UL))) {
								list.append(new StringBuffer().append("<").append(tagName).append(">").append("<li></li>").
										append("</").append(tagName).append('>').append("<p>&nbsp;</p>").toString());
								currentPos = target.getCaretPosition();
								FDEditorKit.this.insertHTML(doc, currentPos, list.toString(), 0, 0, tagName.equals("ol") ? HTML.Tag.OL : HTML.Tag.UL);
							} else {
								list.append("<li></li>");
								currentPos = target.getCaretPosition();
								FDEditorKit.this.insertHTML(doc, currentPos, list.toString(), 0, 0, HTML.Tag.LI);
							}
						}
					}
				} catch (BadLocationException ex) {
				} catch (IOException ex) {
				}
			}
			/**
			 * Adds an item holding textToInsert right after the item at the caret, using the same
			 * marker and splice technique as removeTag, then moves the caret back and removes the
			 * marker id from the item at the caret.
			 */
			public void insertListElement(String textToInsert) {
				int currentPos = target.getCaretPosition();
				String pageContent = target.getText();
				int i = 0;
				boolean found;
				String elemID = "";
				// find a marker id that does not occur in the source yet
				do {
					found = false;
					elemID = "diesisteineidzumsuchenimsource" + i;
					if (pageContent.indexOf(elemID) > -1) {
						i++;
						found = true;
						if (i > 10000) {
							return;
						}
					}
				} while (found == true);
				Element element = getListItemParent();
				if (element == null) {
					return;
				}
				SimpleAttributeSet ma = new SimpleAttributeSet(element.getAttributes());
				ma.addAttribute("id", elemID);
				((ExtendedHTMLDocument) doc).replaceAttributes(element, ma, HTML.Tag.LI);
				pageContent = target.getText();
				StringBuffer manipulatedText = new StringBuffer();
				int[] offsets = getPositions(element, pageContent, true, elemID);
				// Everything up to the end of the current item's end tag is kept, the new item
				// follows, and copying resumes at offsets[3] + 1, so the single character right
				// after the end tag is not copied.
				manipulatedText.append(pageContent.substring(0, offsets[3]));
				manipulatedText.append("<li>");
				manipulatedText.append(textToInsert);
				manipulatedText.append("</li>");
				manipulatedText.append(pageContent.substring(offsets[3] + 1,
						pageContent.length()));
				target.setText(manipulatedText.toString());
				// setText reparsed the document, so the item at the caret is looked up again
				// before its marker is stripped.
				target.setCaretPosition(currentPos);
				Element el = getListItemParent();
				SimpleAttributeSet liAttr = new SimpleAttributeSet(el.getAttributes());
				liAttr = removeAttributeByKey(liAttr, "id");
				((ExtendedHTMLDocument) doc).replaceAttributes(el, liAttr, HTML.Tag.LI);
			}

			/**
			 * The value "NULL" serves as a wildcard for removeAttribute: any entry whose key
			 * equals the given key is dropped whatever its value.
			 */
			public SimpleAttributeSet removeAttributeByKey(SimpleAttributeSet attr, String remove) {
				SimpleAttributeSet manipulatedAttr = new SimpleAttributeSet();
				manipulatedAttr.addAttribute(remove, "NULL");
				manipulatedAttr = removeAttribute(attr, manipulatedAttr);
				return manipulatedAttr;
			}

			/**
			 * Copies every entry of origin_attr as a string key and string value, except entries
			 * matched by attr_toRemove, so keys that were objects, such as HTML attribute
			 * constants, come back as plain strings. Entries keyed "name" or "resolver" (the text
			 * of the style name and resolve attribute keys) are always dropped. A "NULL" value in
			 * the removal set matches any value; a "NULL" key compares values only. Both
			 * comparisons are by reference. A ClassCastException returns null.
			 */
			public SimpleAttributeSet removeAttribute(SimpleAttributeSet origin_attr, SimpleAttributeSet attr_toRemove) {
				try {
					String origin_keys[] = new String[origin_attr.getAttributeCount()];
					String origin_values[] = new String[origin_attr.getAttributeCount()];
					int i = 0;
					Enumeration els = origin_attr.getAttributeNames();
					Object key;
					while (els.hasMoreElements()) {
						key = new Object();
						key = els.nextElement();
						origin_keys[i] = key.toString();
						origin_values[i] = new String();
						origin_values[i] = origin_attr.getAttribute(key).toString();
						i++;
					}
					String remove_keys[] = new String[attr_toRemove.getAttributeCount()];
					String remove_values[] = new String[attr_toRemove.getAttributeCount()];
					int ii = 0;
					Enumeration els2 = attr_toRemove.getAttributeNames();
					while (els2.hasMoreElements()) {
						remove_keys[ii] = els2.nextElement().toString();
						remove_values[ii] = attr_toRemove.getAttribute(remove_keys[ii]).toString();
						ii++;
					}
					SimpleAttributeSet manipulatedAttr = new SimpleAttributeSet();
					int toRemove = 0;
					int counter;
					boolean remove;
					for (counter = 0; counter < origin_keys.length; counter++) {
						remove = false;
						if ((origin_keys[counter] == "name") | (origin_keys[counter] == "resolver")) {
							remove = true;
						} else {
							for (int j = 0; j < remove_keys.length; j++) {
								if (remove_keys[j] != "NULL") {
									if (origin_keys[counter].toString() == remove_keys[j].toString()) {
										if (remove_values[j] != "NULL") {
											if (origin_values[counter].toString() == remove_values[j].toString()) {
												remove = true;
											}
										} else if (remove_values[j] == "NULL") {
											remove = true;
										}
									}
								} else if (remove_keys[j] == "NULL") {
									if (origin_values[counter].toString() == remove_values[j].toString()) {
										remove = true;
									}
								}
							}
						}
						if (remove == false) {
							manipulatedAttr.addAttribute(origin_keys[counter].toString(), origin_values[counter].toString());
						}
					}
					return manipulatedAttr;
				} catch (ClassCastException ex) {
					return null;
				}

			}

		}
	
	/**
	 * Inserts a horizontal rule at the caret.
	 */
	public static class InsertHRAction
	extends javax.swing.text.html.HTMLEditorKit.InsertHTMLTextAction {

		/**
		 * A default constructor.
		 */
		public InsertHRAction() {
			// Starts with IMPLIED as the tag to add and no parent tag; actionPerformed sets both
			// fields before each insert.
			super("InsertHR", "<hr>", null, HTML.Tag.IMPLIED,null,null);
		}

		
		/**
		 * In an implied paragraph the rule is added as HR under that paragraph. Otherwise the
		 * paragraph's parent tag becomes the parent, and a space is inserted at the offset around
		 * the inherited insert and removed afterwards. The tag fields are fields of this action,
		 * so values set here stay for later calls.
		 */
		public void actionPerformed(ActionEvent ae) {
			JEditorPane editor = getEditor(ae);
			if (editor != null){
				HTMLDocument doc=getHTMLDocument(editor);
				int offset = editor.getSelectionStart();
				Element temp = doc.getParagraphElement(offset);
				if (temp.getAttributes().
						getAttribute(StyleConstants.NameAttribute) ==
						HTML.Tag.IMPLIED) {
					addTag=HTML.Tag.HR;
					parentTag=(HTML.Tag)temp.getAttributes().getAttribute(StyleConstants.NameAttribute);
					super.actionPerformed(ae);
					return;
				}else if (temp.getParentElement() != null) {
					parentTag = (HTML.Tag) temp.getParentElement().
							getAttributes().getAttribute(StyleConstants.NameAttribute);
					try {
						doc.insertString(offset, " ", null);
						super.actionPerformed(ae);
						doc.remove(offset, 1);
						return;
					} catch (BadLocationException be) {
						be.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * Selects the document from the start of the body to its end.
	 */
	 static class SelectAllAction extends TextAction {

		/**
		 * The name must stay "select-all" to match the Ctrl+A binding.
		 */
		SelectAllAction() {
			super("select-all");
		}

		/**
		 * The caret is placed at the body start, or at 0 for other documents, and then moved to
		 * the end, so the mark stays at the start and the head text is left out of the selection.
		 */
		public void actionPerformed(ActionEvent ae) {
			JTextComponent target = getTextComponent(ae);
			if (target != null) {
				Document doc = target.getDocument();
				if (doc instanceof ExtendedHTMLDocument) {
					target.setCaretPosition(((ExtendedHTMLDocument) doc).
								getBodyStartPos());
				} else {
					target.setCaretPosition(0);
				}
				target.moveCaretPosition(doc.getLength());
			}
		}
	}
    /**
     * With select false the caret jumps to the start of the body, or to 0 for other documents;
     * with true the selection is extended there instead.
     */
    static class BeginAction extends TextAction {
		private boolean select;

		BeginAction(String name, boolean select) {
			super(name);
			this.select = select;
		}

		public void actionPerformed(ActionEvent ae) {
			JTextComponent target = getTextComponent(ae);
			if (target != null) {
				Document doc = target.getDocument();
				if (doc instanceof ExtendedHTMLDocument) {
					ExtendedHTMLDocument hdoc = (ExtendedHTMLDocument) doc;
					if (select) {
						target.moveCaretPosition(hdoc.getBodyStartPos());
					} else {
						target.setCaretPosition(hdoc.getBodyStartPos());
					}
				} else {
					if (select) {
						target.moveCaretPosition(0);
					} else {
						target.setCaretPosition(0);
					}
				}
			}
		}
	}
    static class LeftAction extends TextAction {
		private final FDEditorKit editorKit;

		LeftAction(FDEditorKit editorKit) {

			super("left");
			this.editorKit = editorKit;
		}

		/**
		 * Moves the caret one position left unless the character before it lies inside the head
		 * element; at offset 0 nothing happens.
		 */
		public void actionPerformed(ActionEvent ae) {
			JTextComponent target = getTextComponent(ae);
			HTMLDocument doc = (HTMLDocument) target.getDocument();
			HTMLUtilities h = editorKit.new HTMLUtilities(doc, target);
			int offset = target.getCaretPosition();
			if (offset > 0) {
				// the caret does not move into the head
				Element e = doc.getCharacterElement(target.getCaretPosition() - 1);
				do {
					if (e.getName().equals("head")) {
						return;
					}
				} while ((e = e.getParentElement()) != null);
				target.setCaretPosition(offset - 1);
			}

		}
	}
	
	static class DownAction extends TextAction {
		private final FDEditorKit editorKit;

		DownAction(FDEditorKit editorKit) {

			super("down");
			this.editorKit = editorKit;
		}

		/**
		 * Inside a table row the caret jumps to the end offset of the enclosing tr, the first
		 * position after the row; elsewhere it goes to the end of the current paragraph. Offset 0
		 * does nothing.
		 */
		public void actionPerformed(ActionEvent ae) {
			JTextComponent target = getTextComponent(ae);
			HTMLDocument doc = (HTMLDocument) target.getDocument();
			HTMLUtilities h = editorKit.new HTMLUtilities(doc, target);
			int offset = target.getCaretPosition();
			if (offset > 0) {
				if (h.checkParentsTag(HTML.Tag.TR)) {
					Element elem = doc.getParagraphElement(offset);
					int end = elem.getEndOffset();
					do {
						if (elem.getName().equals("tr")) {
							target.setCaretPosition(end);
							return;
						}
						elem = elem.getParentElement();
						end = elem.getEndOffset();
					} while (elem != null);
				} else {
					int end = doc.getParagraphElement(offset).getEndOffset();
					// The last paragraph ends one past the document length because of its trailing
					// newline; example: a paragraph ending at 12 in a document of length 11 puts
					// the caret at 11.
					if (end <= doc.getLength()) {
						target.setCaretPosition(end);
					} else {
						target.setCaretPosition(end - 1);
					}
				}
			}
		}
	}
	
	static class UpAction extends TextAction {
		private final FDEditorKit editorKit;

		UpAction(FDEditorKit editorKit) {

			super("up");
			this.editorKit = editorKit;
		}

		/**
		 * Inside a table row the caret moves to the start of the previous row, or to the start of
		 * the paragraph before the table when that is not in the head. Outside tables it moves to
		 * the start of the previous paragraph, or of that paragraph's row when it sits in a cell.
		 * Offset 0 does nothing.
		 */
		public void actionPerformed(ActionEvent ae) {
			JTextComponent target = getTextComponent(ae);
			HTMLDocument doc = (HTMLDocument) target.getDocument();
			HTMLUtilities h = editorKit.new HTMLUtilities(doc, target);
			int offset = target.getCaretPosition();
			if (offset > 0) {
				Element elem;
				if (h.checkParentsTag(HTML.Tag.TR)) {
					elem = doc.getParagraphElement(offset);
					int begin = elem.getStartOffset();
					do {
						if (elem.getName().equals("tr")) {
							// The paragraph just before the row's start decides the target: in a
							// cell it belongs to the previous row, otherwise it lies outside the
							// table.
							elem = doc.getParagraphElement(begin - 1);
							System.out.print(elem);
							if (elem.getParentElement().getName().equals("td")) {
								do {
									if (elem.getName().equals("tr")) {
										begin = elem.getStartOffset();
										target.setCaretPosition(begin);
										return;
									}
									elem = elem.getParentElement();
								} while (elem != null);
								// If no tr ancestor was found, elem is null here, so continue
								// jumps to the loop test and ends the search without moving the
								// caret.
								continue;
							} else {
								if (!doc.getParagraphElement(elem.getStartOffset()).
									getParentElement().getName().
									equalsIgnoreCase("head")) {
									begin = elem.getStartOffset();
									target.setCaretPosition(begin);
								}
								return;
							}

						}
						elem = elem.getParentElement();
						begin = elem.getStartOffset();
					} while (elem != null);
				} else {
					// A caret right after head text stays put.
					elem = doc.getCharacterElement(target.getCaretPosition() -
							1);
					do {
						if (elem.getName().equals("head")) {
							return;
						}
					} while ((elem = elem.getParentElement()) != null);
					int begin = doc.getParagraphElement(offset).getStartOffset();
					if (doc.getParagraphElement(begin - 1).getParentElement().
						getName().equals("td")) {
						elem = doc.getParagraphElement(begin - 1);
						do {
							if (elem.getName().equals("tr")) {
								target.setCaretPosition(elem.getStartOffset());
								return;
							}
						} while ((elem = elem.getParentElement()) != null);
					} else {
						target.setCaretPosition(doc.getParagraphElement(begin - 1).
									getStartOffset());
					}

				}
			}
		}
	}
	
	/**
	 * Deletes the selection or the character after the caret, keeping the
	 * table structure intact, and records the change for undo.
	 */
	 static class DelAction extends TextAction {
		private final FDEditorKit editorKit;

		DelAction(FDEditorKit editorKit) {
			super("del");
			this.editorKit = editorKit;
		}

		/**
		 * The source is captured before any change so it can be stored with the result for undo.
		 */
		public void actionPerformed(ActionEvent ae) {
			String oldSource = FormDesigner.getCmdContext().getTextPane().
							   getText();
			JTextComponent target = getTextComponent(ae);
			HTMLDocument doc = (HTMLDocument) target.getDocument();
			HTMLUtilities h = editorKit.new HTMLUtilities(doc, target);

			// Guards for a plain delete with no selection: at a paragraph start outside a table, a
			// table starting at the next character stops the delete, so the paragraph is not
			// merged into it. Inside a table, a caret on the last character before the paragraph
			// end stops it, so cell paragraphs are not joined. Offset 0 skips both guards.
			int pos = target.getCaretPosition();
			if (pos > 0) {
				String selText = null;
				selText = target.getSelectedText();
				if (selText == null) {
					if (doc.getParagraphElement(pos).getStartOffset() ==
						target.getSelectionStart()) {
						if (h.checkParentsTag(HTML.Tag.TABLE)) {
						} else {
							Element e = doc.getCharacterElement(pos + 1);
							do {
								if (e.getName().equals("table")) {
									return;
								}
							} while ((e = e.getParentElement()) != null);
						}
					}
					if (h.checkParentsTag(HTML.Tag.TABLE)) {
						if (pos + 1 == doc.getParagraphElement(pos).getEndOffset()) {
							return;
						}
					}

				}
			}
			boolean failed = true;
			if (target != null && target.isEditable()) {
				try {
					Caret caret = target.getCaret();
					int dot = caret.getDot();
					int mark = caret.getMark();
					if (dot != mark) {
						// A selection inside one table row, in a table with more rows, is cleared
						// paragraph by paragraph so each cell keeps its closing newline. A
						// selection leaving the row may add an empty cell first, so the enclosing
						// cell survives the removal.
						if (h.checkParentsTag(HTML.Tag.TABLE)) {
							int begin = Math.min(dot, mark);
							int end = Math.max(dot, mark);
							Element p = doc.getParagraphElement(begin);
							Element tr = Util.findElementUp("tr", p);
							if (tr != null && tr.getStartOffset() <= begin &&
								tr.getEndOffset() >= end) {
								Element table = Util.findElementUp("table", tr);
								if (table.getStartOffset() != tr.getStartOffset() ||
									table.getEndOffset() != tr.getEndOffset()) {
									// Each pass removes from begin up to just before the
									// paragraph's newline; that newline then sits at begin, so the
									// next paragraph starts at begin + 1. Example: begin 5,
									// paragraph end 9, end 15 removes 3 characters, leaving end 12
									// and begin 6.
									int startOffsetOfPar = p.getEndOffset();
									while (startOffsetOfPar <= end) {
										doc.remove(begin, startOffsetOfPar - begin - 1);
										end -= startOffsetOfPar - begin - 1;
										begin = startOffsetOfPar - (startOffsetOfPar - begin -
												1);
										Element temp1 = doc.getParagraphElement(begin);
										startOffsetOfPar = temp1.getEndOffset();
									}
								}
								// Removes what remains in the last paragraph; when the row is the
								// whole table the loop above is skipped and this single removal
								// handles the selection.
								doc.remove(begin, end - begin);
							} else {
								Element table = Util.findElementUp("table",
										doc.getParagraphElement(begin));
								// A td enclosing the table is preferred and th is tried only when
								// no td is found; an empty nowrap cell of the same name is
								// inserted after it when it ends where the table ends.
								Element tdh = Util.findElementUp("td", table);
								if (tdh == null) {
									tdh = Util.findElementUp("th", table);
								} else {
									tdh = Util.findElementUp("td", table);
								}
								if (tdh != null &&
									tdh.getEndOffset() == table.getEndOffset()) {
									Util.setOperateMode(true);
									try {
										doc.insertAfterEnd(tdh,
												new StringBuffer().append("<").
												append(tdh.getName()).
												append(" nowrap></").
												append(tdh.getName()).
												append(
														">").toString());
									} catch (java.io.IOException exp) {
									} catch (BadLocationException exc) {
									}

								}
								doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
							}
						} else {
							// When the selection spans paragraphs, the last paragraph first takes
							// the first paragraph's tag while keeping its other attributes, so the
							// merged paragraph keeps the kind of the first. Example: deleting from
							// inside an h1 into a p leaves an h1.
							int begin = Math.min(dot, mark);
							int end = Math.max(dot, mark);
							if (doc.getParagraphElement(begin) !=
								doc.getParagraphElement(end)) {
								SimpleAttributeSet attr = new SimpleAttributeSet();
								attr.
										addAttributes(doc.getParagraphElement(end).
										getAttributes());
								attr.addAttribute(StyleConstants.NameAttribute,
										doc.getParagraphElement(
										begin).getAttributes().
										getAttribute(StyleConstants.NameAttribute));
								doc.setParagraphAttributes(end, 1, attr, true);
							}
							doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
						}
						failed = false;

					} else if (dot < doc.getLength()) {
						// A high surrogate followed by a low surrogate is one character, so both
						// code units are deleted together.
						int delChars = 1;
						if (dot < doc.getLength() - 1) {
							String dotChars = doc.getText(dot, 2);
							char c0 = dotChars.charAt(0);
							char c1 = dotChars.charAt(1);
							if (c0 >= 0xD800 && c0 <= 0xDBFF &&
								c1 >= 0xDC00 && c1 <= 0xDFFF) {
								delChars = 2;
							}
						}
						// When the deleted character is a paragraph break, the next paragraph
						// takes the current paragraph's tag before the merge, as in the selection
						// case.
						if (doc.getParagraphElement(dot) !=
								doc.getParagraphElement(dot + delChars)) {
								SimpleAttributeSet attr = new SimpleAttributeSet();
								attr.
										addAttributes(doc.getParagraphElement(dot +
										delChars).getAttributes());
								attr.addAttribute(StyleConstants.NameAttribute,
										doc.getParagraphElement(
										dot).getAttributes().
										getAttribute(StyleConstants.NameAttribute));
								doc.setParagraphAttributes(dot + delChars,
										1, attr,
										true);
						}
						doc.remove(dot, delChars);
						failed = false;
					}

				} catch (BadLocationException bl) {
				}
			}
			// The look and feel signals an error only when nothing was deleted, for example at the
			// end of the document.
			if (failed) {
				UIManager.getLookAndFeel().provideErrorFeedback(target);
			}
			// reset the selection markers of the design view
			((HTMLDesignView) target).setRectNull();
			((HTMLDesignView) target).setDrawBolckNull();
			target.select(target.getCaretPosition(), 0);
			// Undo data is recorded even when nothing was deleted; the backspace action records it
			// only on success.
			UndoManager um = FormDesigner.getOpenedFileListPane().getActiveFilePane().
							 getDesignPane().getUndoManager();
			String source = FormDesigner.getOpenedFileListPane().
							getActiveFilePane().getDesignPane().getView().
							getText();
			int caretPos = target.getCaretPosition();
			// The caret position before the edit and after it are stored alongside the old and new
			// source.
			int[] data = new int[] {
					pos, caretPos
			};
			UndoData ud = new UndoData(new String[]{oldSource, source},data);
			um.setNextUData(ud);
			// When the last command was undo, clearAll(1) is called on the undo manager after the
			// new entry is set.
			if (FormDesigner.getCmdContext().getLastActionName().
				equalsIgnoreCase("undo")) {
				um.clearAll(1);
			}

		}
		
	}

	/**
	 * Splits or ends a list item inside lists, otherwise inserts a new paragraph.
	 */
	 static class EnterAction extends TextAction {
		private final FDEditorKit editorKit;

		EnterAction(FDEditorKit editorKit) {
			super("enter");
			this.editorKit = editorKit;
		}

		/**
		 * Inside a list, a non-empty item is split at the caret and an empty item is removed with
		 * its tags; outside a list a newline starts a new P paragraph. Location errors are
		 * printed.
		 */
		public void actionPerformed(ActionEvent ae) {
			JTextComponent target = getTextComponent(ae);
			HTMLDocument doc = (HTMLDocument) target.getDocument();
			HTMLUtilities h = editorKit.new HTMLUtilities(doc, target);
			int pos = target.getCaretPosition();
			try {
				if (h.checkParentsTag(HTML.Tag.UL) | h.checkParentsTag(HTML.Tag.OL)) {
					Element e = h.getListItemParent();
					int _start = e.getStartOffset();
					int _end = e.getEndOffset();
					char[] range = target.getText(_start, _end - _start).toCharArray();
					char tempChar;
					boolean found = false;
					// found becomes true when the item holds any non-whitespace character; an item
					// of only spaces and its newline counts as empty.
					for (int i = 0; i < range.length; i++) {
						tempChar = new Character(range[i]).charValue();
						if (!Character.isWhitespace(range[i])) {
							found = true;
						}
						;
					}
					if (found == true) {
						int temp;
						int lastChar = -1;
						int endOffset = -1;
						int x = range.length;
						int y = x;
						do {
							x--;
							tempChar = new Character(range[x]).charValue();
							if (Character.isLetterOrDigit(range[x])) {
								lastChar = x;
							}
						} while ((lastChar == -1) && (x > 0));
						do {
							lastChar++;
							tempChar = new Character(range[lastChar]).charValue();
							if (!Character.isSpaceChar(range[lastChar])) {
								endOffset = lastChar - (temp = x) - 1;
							}
						} while ((endOffset == -1) && (lastChar < y));
					}
					if (e.getStartOffset() != e.getEndOffset() &&
						(found == true)) {
						// The text from the caret to the item's end is cut from this item and
						// re-added as a new item after it. Example: item "abc|def" keeps "abc" and
						// a new item holds "def". textToInsert reaches _end, one character past
						// the removed range, which stops before the item's final character.
						pos = target.getCaretPosition();
						String textToInsert = target.getText(pos, _end - pos);
						target.select(pos, _end - 1);
						target.replaceSelection("");
						h.insertListElement(textToInsert);
						// setText inside insertListElement reparsed the document, so the item is
						// looked up again; without one the caret moves just past its old position.
						Element el = h.getListItemParent();
						if (el != null) {
							target.setCaretPosition(el.getEndOffset());
							;
						} else {
							target.setCaretPosition(pos + 1);
						}
					} else {
						h.manageListElement(e);
					}
				} else {
					String selText = target.getSelectedText();
					int textLength = target.getSelectionEnd();
					// When the caret was at the selection end, it moves back by the selection's
					// length after the removal. Example: selection 4 to 9 with caret at 9 gives
					// pos 4.
					if (selText != null) {
						target.replaceSelection("");
						if (pos == textLength) {
							pos -= selText.length();
						}
					}
					// The newline takes the pane's input attributes, and the paragraph that begins
					// after it is tagged P by merging the name attribute.
					doc.insertString(pos, "\n", ((JTextPane) target).
									 getInputAttributes());
					pos++;
					Element temp = doc.getParagraphElement(pos);
					textLength = temp.getEndOffset();
					SimpleAttributeSet attr = new SimpleAttributeSet();
					attr.addAttribute(StyleConstants.NameAttribute, HTML.Tag.P);
					doc.setParagraphAttributes(pos, 0, attr, false);

				}
			} catch (BadLocationException be) {
				System.err.
						println("BadLocationException in keyTyped method");
				be.printStackTrace(System.err);
			}

		}
		
	}

	/**
	 * Inserts three non-breaking spaces at the caret.
	 */
	 static class TabAction extends TextAction {
		TabAction() {
			super("tab");
		}

		/**
		 * Three non-breaking spaces keep their width in HTML, where ordinary whitespace collapses;
		 * the caret moves past all three.
		 */
		public void actionPerformed(ActionEvent ae) {
			JTextPane target = (JTextPane) getTextComponent(ae);
			HTMLDocument doc = (HTMLDocument) target.getDocument();
			try {
				int pos = target.getCaretPosition();
				doc.insertString(pos, "\u00A0\u00A0\u00A0",
						 target.getInputAttributes());
				target.setCaretPosition(pos + 3);
			} catch (BadLocationException be) {
				System.err.
						println("BadLocationException in keyTyped method");
				be.printStackTrace(System.err);
			}
		}
	}

	/**
	 * Inserts a non-breaking space at the caret.
	 */
	 static class SpaceAction extends TextAction {
		SpaceAction() {
			super("space");
		}

		/**
		 * A non-breaking space is inserted so that consecutive spaces survive HTML whitespace
		 * collapsing.
		 */
		public void actionPerformed(ActionEvent ae) {
			JTextPane target = (JTextPane) getTextComponent(ae);
			HTMLDocument doc = (HTMLDocument) target.getDocument();
			try {
				int pos = target.getCaretPosition();
				doc.insertString(pos, "\u00A0",
						 target.getInputAttributes());
				target.setCaretPosition(pos + 1);
			} catch (BadLocationException be) {
				System.err.
						println("BadLocationException in keyTyped method");
				be.printStackTrace(System.err);
			}
		}
	}
	 
	/**
	 * Deletes the selection or the character before the caret, handling
	 * list items, tables and paragraph tags, and records the change for undo.
	 */
	static class BackSpaceAction extends TextAction {
		private final FDEditorKit editorKit;

		BackSpaceAction(FDEditorKit editorKit) {
		super("backspace");
			this.editorKit = editorKit;
		}

		/**
		 * The source is captured before any change so undo can restore it. Special cases run only
		 * for a caret at a paragraph start with no selection; then the selection or previous
		 * character is deleted and undo data is recorded on success.
		 */
		public void actionPerformed(ActionEvent ae) {
			String oldSource = FormDesigner.getCmdContext().getTextPane().
							   getText();
			JTextComponent target = getTextComponent(ae);
			HTMLDocument doc = (HTMLDocument) target.getDocument();
			HTMLUtilities h = editorKit.new HTMLUtilities(doc, target);
			int pos = target.getCaretPosition();
			HTML.Tag oldElementTag = null;
			try {
				if (pos > 0) {
					String selText = null;
					selText = target.getSelectedText();
					if (selText == null) {
						if (doc.getParagraphElement(pos).getStartOffset() ==
							target.getSelectionStart()) {
							boolean delAction = true;
							// In a list item at its start, an item holding only whitespace is
							// removed with its tags. Its list goes too when the list had only this
							// child. Otherwise the character before the caret is deleted; for
							// example, caret 10 removes offset 9.
							if (h.checkParentsTag(HTML.Tag.LI)) {
								// An item of one character or less is treated as empty without
								// scanning. parent is read before removeTag reparses the document,
								// so its child count comes from the old structure. Every path in
								// this branch returns before the undo block, so list edits here
								// record no undo data.
								Element e = h.getListItemParent();
								char[] range;
								char tempChar;
								boolean found = false;
								int _start = e.getStartOffset();
								int _end = e.getEndOffset();
								if ((_start + 1) < _end) {
									range = target.getText(_start, _end - _start).toCharArray();
									for (int i = 0; i < range.length; i++) {
										tempChar = new Character(range[i]).
												   charValue();
										if (!Character.isWhitespace(range[i])) {
											found = true;
										}
									}
								}
								if (found == false) {
									Element parent = e.getParentElement();
									h.removeTag(e, true);
									if (parent.getElementCount() == 1) {
										h.removeTag(parent, true);
									}
								} else {
									e = doc.getCharacterElement(target.getCaretPosition() -
											1);
									do {
										if (e.getName().equals("head")) {
											return;
										}
									} while ((e = e.getParentElement()) != null);

									// Selecting the one character before the caret and replacing
									// it with nothing deletes it through the component.
									target.setCaretPosition(target.getCaretPosition() - 1);
									target.moveCaretPosition(target.getCaretPosition() +
													 1);
									target.replaceSelection("");
								}
								return;
							} else if (h.checkParentsTag(HTML.Tag.TABLE)) {
								// A caret at the start of a cell never joins cells: a p or h1 to
								// h6 paragraph there is demoted to implied, and the action returns
								// either way. If the cell does not start at the caret, the loop
								// breaks and deletion goes on.
								if (h.checkParentsTag(HTML.Tag.TD)) {
									Element e = doc.getCharacterElement(pos);
									do {
										if (e.getName().equals("td")) {
											if (e.getStartOffset() == pos) {
												Element temp = doc.getParagraphElement(
														pos);
												int textLength = temp.getEndOffset();
												if (!(temp.getName().equals("p") ||
													  temp.getName().equals(
															  "h1") ||
													  temp.getName().equals(
															  "h2") ||
													  temp.getName().equals(
															  "h3") ||
													  temp.getName().equals(
															  "h4") ||
													  temp.getName().equals(
															  "h5") ||
													  temp.getName().equals(
															  "h6"))) {
													return;
												} else {
													SimpleAttributeSet attr = new SimpleAttributeSet();
													attr.addAttribute(StyleConstants.
															NameAttribute,
															HTML.Tag.IMPLIED);
													doc.setParagraphAttributes(
															pos, 0, attr,
															false);
													return;
												}
											} else {
												break;
											}
										}
									} while ((e = e.getParentElement()) != null);
								}

							} else {
								// Outside a table, a caret just after table content does nothing,
								// so the paragraph is not pulled into the table.
								Element e = doc.getCharacterElement(pos - 1);
								do {
									if (e.getName().equals("table")) {
										return;
									}
								} while ((e = e.getParentElement()) != null);
							}
							// Just after head content, a p or h1 to h6 paragraph is demoted to
							// implied and nothing is deleted; other paragraphs are left as they
							// are.
							Element e = doc.getCharacterElement(pos - 1);
							do {
								if (e.getName().equals("head")) {
									Element temp = doc.getParagraphElement(pos);
									int textLength = temp.getEndOffset();
									if (!(temp.getName().equals("p") ||
										  temp.getName().equals("h1") ||
										  temp.getName().equals("h2") ||
										  temp.getName().equals("h3") ||
										  temp.getName().equals("h4") ||
										  temp.getName().equals("h5") ||
										  temp.getName().equals("h6"))) {
										return;
									} else {
										SimpleAttributeSet attr = new SimpleAttributeSet();
										attr.addAttribute(StyleConstants.
												NameAttribute, HTML.Tag.IMPLIED);
										doc.setParagraphAttributes(pos, 0, attr,
												false);
										return;
									}
								}
							} while ((e = e.getParentElement()) != null);

						}
						// At the start of a p or heading, the current paragraph is demoted to
						// implied first, so after the merge it does not keep its own block tag.
						if (h.checkParentsTag(HTML.Tag.P) ||
							h.checkParentsTag(HTML.Tag.H1) ||
							h.checkParentsTag(HTML.Tag.H2) ||
							h.checkParentsTag(HTML.Tag.H3) ||
							h.checkParentsTag(HTML.Tag.H4) ||
							h.checkParentsTag(HTML.Tag.H5) ||
							h.checkParentsTag(HTML.Tag.H6)) {
							Element parElem = doc.getParagraphElement(pos);
							if (parElem.getStartOffset() == pos) {
								SimpleAttributeSet attr = new SimpleAttributeSet();
								attr.addAttribute(StyleConstants.NameAttribute,
										HTML.Tag.IMPLIED);
								doc.setParagraphAttributes(parElem.getStartOffset(),
										0,
										attr, false);
							}
						}
						// remember the tag of the previous paragraph to restore it after deleting
						Element frontE = doc.getParagraphElement(pos - 1);
						if ((frontE.getName().equals("p") ||
							 frontE.getName().equals("h1") ||
							 frontE.getName().equals("h2") ||
							 frontE.getName().equals("h3") ||
							 frontE.getName().equals("h4") ||
							 frontE.getName().equals("h5") ||
							 frontE.getName().equals("h6"))) {
							AttributeSet elemAttr = frontE.getAttributes();
							Object updatterHTMLTag =
									elemAttr.getAttribute(StyleConstants.NameAttribute);
							if (updatterHTMLTag instanceof HTML.Tag) {
								oldElementTag = (HTML.Tag) updatterHTMLTag;
							}
							SimpleAttributeSet attr = new SimpleAttributeSet();
							attr.addAttribute(StyleConstants.NameAttribute,
									HTML.Tag.IMPLIED);
							doc.setParagraphAttributes(frontE.getStartOffset(), 0,
									attr, false);
						}
					}

				}
				boolean failed = true;

				if (target != null && target.isEditable()) {
					Caret caret = target.getCaret();
					int dot = caret.getDot();
					int mark = caret.getMark();
					if (dot != mark) {
						doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
						failed = false;
					} else if (dot > 0) {
						// A low surrogate preceded by a high surrogate is deleted together with
						// it, so no half character remains.
						int delChars = 1;
						if (dot > 1) {
							String dotChars = doc.getText(dot - 2, 2);
							char c0 = dotChars.charAt(0);
							char c1 = dotChars.charAt(1);
							if (c0 >= 0xD800 && c0 <= 0xDBFF &&
								c1 >= 0xDC00 && c1 <= 0xDFFF) {
								delChars = 2;
							}
						}
						doc.remove(dot - delChars, delChars);
						failed = false;
					}
					if (oldElementTag != null) {
						Element frontE = doc.getParagraphElement(pos - 1);
						SimpleAttributeSet attr = new SimpleAttributeSet();
						attr.addAttribute(StyleConstants.NameAttribute,
								oldElementTag);
						doc.setParagraphAttributes(frontE.getStartOffset(), 0,
								attr, false);
					}

				}
				// Undo data is recorded only when something was deleted; a failed attempt only
				// gives the look and feel's error feedback.
				if (failed) {
					UIManager.getLookAndFeel().provideErrorFeedback(target);
				} else {
					UndoManager um = FormDesigner.getOpenedFileListPane().
									 getActiveFilePane().getDesignPane().
									 getUndoManager();
					String source = FormDesigner.getOpenedFileListPane().
									getActiveFilePane().getDesignPane().getView().
									getText();
					int caretPos = target.getCaretPosition();
					int[] data = new int[] {
							pos, caretPos
					};
					UndoData ud = new UndoData(new String[]{oldSource, source},
							data);
					um.setNextUData(ud);
					if (FormDesigner.getCmdContext().getLastActionName().
						equalsIgnoreCase("undo")) {
						um.clearAll(1);
					}

				}
			} catch (BadLocationException be) {
				System.err.
						println("BadLocationException in keyTyped method");
				be.printStackTrace(System.err);
			}
		}
	}

}
