/*
 * Builds a tree of TreeNode objects, with popup menus attached, by reading a small XML-like node
 * and popup markup from a URL. parse hands the URL to parseOne, which opens the stream and runs
 * parseDocument. That loop sends each tag, by the letter after its '<', to parseNode or
 * parsePopup, and parseNode recurses back into parseDocument for a branch's children until its
 * closing tag. Icons and fonts named on a node become floating defaults, kept per nesting level in
 * mFloatingDefaults, so later nodes without their own inherit them. Ids in mOpenIds open nodes
 * declared with expanded false, and each id is removed once matched.
 */
package com.garridex.calnero.applets;

import java.awt.Font;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class TreeParser {

// -------------------------------------------------------------
// instance data
// -------------------------------------------------------------
private	ImageCatalog	mImageCatalog;

/**
 * Fonts built by getFont, keyed by the whole font string; a failed lookup stores nothing, so the
 * same string is tried again next time.
 */
private	Hashtable		mFonts;
/**
 * Nesting depth of the node being parsed: -1 outside any node, 0 for a top-level node; it indexes
 * the per-level Vectors in mFloatingDefaults.
 */
private	int				mParseLevel;
/**
 * Maps "icon" and "font" to a Vector indexed by parse level; the deepest non-null entry is the
 * value in force.
 */
private	Hashtable		mFloatingDefaults;
private	Vector			mOpenIds = null;

/**
 * Counts the newlines the scanning loops see outside comments and attribute values, for use in
 * error messages.
 */
private	int				mLineNumber;

private String			mSessionId;
/**
 * Charset name for the InputStreamReader in parseOne; null means the platform default.
 */
private String			mEncodingType;

// -------------------------------------------------------------
// instance methods
// -------------------------------------------------------------
public TreeParser(ImageCatalog ic, String sessionId, Vector openIds, String encodingType) {
	// remember all the info we need to parse
	mParseLevel = -1;
	mLineNumber = 1;
	mImageCatalog = ic;
	mFonts = new Hashtable();
	mFloatingDefaults = new Hashtable();
	// The caller's Vector itself is kept, so ids that makeNode removes also disappear from the
	// caller's list.
	mOpenIds = openIds;
	mEncodingType = encodingType;
}

/**
 * Scans from the deepest level down and returns the first non-null value, so a deeper setting
 * shadows an ancestor's: entries [iconA, null, iconC] give iconC, and [iconA, null] give iconA; a
 * key never set gives null.
 */
private Object getFloatingDefault(String key) {
	Vector v = (Vector) mFloatingDefaults.get(key);
	if (v == null)
		return null;
	for (int i = v.size() - 1; i >= 0; i--) {
		Object err = v.elementAt(i);
		if (err != null)
			return err;
	}
	return null;
}

/**
 * Style is italic or bold, and plain for any other word; size defaults to 10, so "X-italic" gives
 * ITALIC at 10. Any exception, such as a non-numeric size or an empty string, is printed and
 * yields null.
 */
private Font getFont(String fontstr) {
	Font f = null;
	try {
		// Go see if we've already stashed this font in the hashtable
		f = (Font) mFonts.get(fontstr);
		if (f == null) {
			// sample fontstr: "Arial-bold-12"
			StringTokenizer tokens = new StringTokenizer(fontstr, "-");
			tokens.nextToken();	// skip the family- we're ignoring it for now
			String style = (tokens.hasMoreTokens()) ? tokens.nextToken() : null;
			int style2;
			if (style != null) {
				if (style.equals("italic"))
					style2 = Font.ITALIC;
				else if (style.equals("bold"))
					style2 = Font.BOLD;
				else
					style2 = Font.PLAIN;
			} else
				style2 = Font.PLAIN;
			int size = (tokens.hasMoreTokens()) ? Integer.parseInt(tokens.nextToken()) : 10;

			String family = Debug.getString("default.font");
			f = new Font(family, style2, size);
			if (f != null)
				mFonts.put(fontstr, f);
			else {
				System.out.println("unknown font " + fontstr);
			}
		}
	} catch (Exception ex) {
		System.out.print("Problem retrieving font '"
				+ fontstr + "'");
		ex.printStackTrace();
		f = null;
	}
	return f;
}

/**
 * A node is choosable only when it has a url; a missing font or icon falls back to the floating
 * default in force at the current level.
 */
private final TreeNode makeNode(
	TreeNode parent, String label,
	String url, String target,
	Image icon, boolean virtual, boolean expanded,
	Font font)
{
	// make it
	TreeNode tn = new TreeNode();
	tn.mLabel = label;
	tn.mUrl = url;
	tn.mIsChoosable = (url != null);
	tn.mTarget = target;
	tn.mIsVirtual = virtual;

	// Only nodes declared expanded false are looked up; a match opens the node and removes the id
	// so it can't match again, and nulling the emptied list lets later nodes skip the search.
	if (mOpenIds != null && !expanded) {
		for (int i=0; i<mOpenIds.size(); i++) {
			String id = (String) mOpenIds.elementAt(i);
			if (id.equals(tn.getId())) {
				tn.mIsExpanded = true;
				mOpenIds.removeElementAt(i);
				if (mOpenIds.size() == 0)
					mOpenIds = null;
				break;
			} else {
				tn.mIsExpanded = expanded;
			}
		}
	} else {
		tn.mIsExpanded = expanded;
	}
	if (font != null)
		tn.mFont = font;
	else
		tn.mFont = (Font) getFloatingDefault("font");
	if (icon != null)
		tn.mImage = icon;
	else
		tn.mImage = (Image) getFloatingDefault("icon");

	// install it
	parent.addChild(tn);

	if (NavApplet.DEBUG) {
		System.out.print("created node ");
		for (int i = 0; i < tn.mLevel; i++)
			System.out.print("  ");
		System.out.println(tn.mLabel + "(" + tn.mLabel + ")");
	}

	return tn;
}

/**
 * Consumes exactly tok.length() characters and throws, naming the current line, at the first that
 * differs; end of stream reads as -1, which cast to char equals no character of these tokens, so
 * it throws too.
 */
private final void match(Reader r, String tok)
	throws Exception
{
	char achar;
	int len = tok.length();
	for (int i = 0; i < len; i++) {
		achar = (char) r.read();
		if (achar != tok.charAt(i))
			throw new Exception("Could not parse line "
				+ mLineNumber + ", expecting '" + tok + "'");
	}
}

/**
 * An empty url reads nothing and leaves parent unchanged.
 */
void parse(String url, TreeNode parent)
	throws Exception, IOException, MalformedURLException
{
	if (NavApplet.DEBUG)
		System.out.println("parsing tree with encoding '" + mEncodingType + "'");

	if (url.length() > 0)
		parseOne(url, parent);
}

/**
 * Scans until end of stream or a closing </node, which hands control back to the parseNode that
 * opened this branch. Text and unknown tags are skipped one character at a time, and the '>' of a
 * closing tag is read and ignored by the enclosing loop.
 */
private void parseDocument(Reader xfile, TreeNode parent)
	throws Exception
{
	int achar = 0;

	while ((achar = xfile.read()) != -1)
		switch ((char) achar) {
			case '\n':
				mLineNumber++;
				break;

			case '<':
				switch ((char) (achar = xfile.read())) {
					case '!':	// start of an XML comment
						if (NavApplet.DEBUG)
							System.out.println("start of comment found");
						// skip the rest of the comment
						match(xfile, "--");
						while ((achar = xfile.read()) != -1) {
							if ((char) achar == '-'
									&& (char) (achar = xfile.read()) == '-'
									&& (char) (achar = xfile.read()) == '>')
								break;
						}
						if (achar != -1 && NavApplet.DEBUG)
							System.out.println("end of comment found");
						break;

					case '/':
						match(xfile, "node");
						// Going one level deeper before the pop clears icon and font set by this
						// branch's children while keeping the branch's own entry for its later
						// siblings: a branch at level 0 whose child set an icon at index 1 nulls
						// index 1 here.
						mParseLevel++;
						popFloatingDefaults();
						mParseLevel--;
						return;

					case 'n':
						match(xfile, "ode");
						mParseLevel++;
						parseNode(xfile, parent);
						mParseLevel--;
						break;

					case 'p':
						// PopUp Menu
						match(xfile, "opup");
						parent.addPopup( parsePopup(xfile) );
						break;
				}
				break;
		}
}

/**
 * Dispatches on the first letter of each attribute name and skips spaces, '=' and other characters
 * until '/' or '>' ends the tag. Label and font values are resource keys resolved through
 * Debug.getString; expanded defaults to true and virtual to false. If the stream ends first, no
 * node is made.
 */
private void parseNode(Reader xfile, TreeNode parent)
	throws Exception
{
	int achar;
	String label = null;
	String target = null;
	String url = null;
	Image icon = null;
	boolean virtual = false;
	boolean expanded = true;
	Font font = null;

	loop:
	while ((achar = xfile.read()) != -1) {
		switch ((char) achar) {
			case '\n':
				mLineNumber++;
				break;

			case 'l':
				match(xfile, "abel");
				// read the attribute
				String resKey = readAttribute(xfile);
				label = Debug.getString(resKey);
				break;

			case 't':
				match(xfile, "arget");
				target = readAttribute(xfile);
				break;

			case 'u':
				match(xfile, "rl");
				url = readAttribute(xfile);
				break;

			case 'e':
				match(xfile, "xpanded");
				expanded = readAttribute(xfile).trim()
					.equalsIgnoreCase("true");
				break;
				
			case 'v':
				match(xfile, "irtual");
				virtual = readAttribute(xfile).trim()
					.equalsIgnoreCase("true");
				break;

			case 'i':
				match(xfile, "con");
				String iid = readAttribute(xfile);
				icon = mImageCatalog.fetch(iid);
				// A fetched icon also becomes the floating default at this level, so later nodes
				// without an icon inherit it.
				if (icon != null)
					setFloatingDefault("icon", icon);
				break;

			case 'f':
				match(xfile, "ont");
				String fontname = readAttribute(xfile);
				fontname = Debug.getString(fontname);
				font = getFont(fontname);
				if (font != null)
					setFloatingDefault("font", font);
				break;

			case '/':
				// end of node
				match(xfile, ">");
				makeNode(parent, label, url, target, icon, virtual, expanded, font);
				break loop;

			case '>':
				// branch node
				TreeNode tn = makeNode(parent, label, url, target, icon, virtual, expanded, font);
				// A branch's children are read until its </node, one level deeper.
				parseDocument(xfile, tn);
				break loop;
		}
	}
}

private void parseOne(String tree, TreeNode parent)
	throws Exception, IOException, MalformedURLException
{
	URL url = null;
	URLConnection urlConnection = null;
	url = new URL(tree);
	System.out.println(url.toString());
	urlConnection = url.openConnection();

	urlConnection.setDoInput(true);
	urlConnection.setDoOutput(false);
	urlConnection.setUseCaches(false);
	urlConnection.setDefaultUseCaches(false);
	urlConnection.connect();
	InputStream s = urlConnection.getInputStream();
	InputStreamReader isr = (mEncodingType != null)
		? new InputStreamReader(s, mEncodingType)
		: new InputStreamReader(s);
	BufferedReader xfile = new BufferedReader(isr);

	try {
		// main parse loop
		mFloatingDefaults.clear();
		mLineNumber = 1;

		parseDocument(xfile, parent);

	} catch (Exception ex) {
		throw ex;

	} finally {
		s.close();
		xfile.close();
	}

	if (NavApplet.DEBUG)
		System.out.println("done treading tree from "
			+ tree);
}

/**
 * Label, target and url are taken as written, with no resource lookup. The tag ends at '/>' or,
 * after '>', nested popups are collected until </popup; end of stream at any point throws.
 */
private TreeNodePopup parsePopup(Reader xfile)
	throws Exception
{
	// Parse to the end of <popup>
	int achar;
	
	TreeNodePopup np = new TreeNodePopup();

	loop:
	while ((achar = xfile.read()) != -1) {
		switch ((char) achar) {
			case '\n':
				mLineNumber++;
				break;

			case 'l':
				match(xfile, "abel");
				// read the attribute
				np.mLabel = readAttribute(xfile);
				break;

			case 't':
				match(xfile, "arget");
				np.mTarget = readAttribute(xfile);
				break;

			case 'u':
				match(xfile, "rl");
				np.mUrl = readAttribute(xfile);
				break;

			case '/':
				// end of node
				match(xfile, ">");
				return np;

			case '>':
				// branch node
				while ((achar = xfile.read()) != -1) {
					switch ((char) achar) {
						case '\n':
							mLineNumber++;
							break;
						case 'p':
							match(xfile, "opup");
							np.addSub(parsePopup(xfile));
							break;
						case '/':
							match(xfile, "popup");
							return np;
					}
				}
				break loop;
		}
	}
	throw new Exception("Unexpected exception while popup at line "
		+ mLineNumber);
}

private void popFloatingDefaults() {
	setFloatingDefault("icon", null);
	setFloatingDefault("font", null);
}

/**
 * Skips to the first double or single quote and returns the text up to the next quote of the same
 * kind, so ="Home" gives Home and "it's" reads whole; end of stream in either phase throws
 * EOFException.
 */
private final String readAttribute(Reader xfile)
	throws Exception
{
	int achar;
	char quoteMarker;
	// get to the next quote
	for (;;) {
		achar = xfile.read();
		if (achar == -1)
			throw new EOFException();
		if ((char) achar == '"' || (char) achar == '\'') {
			quoteMarker = (char) achar;
			break;
		}
	}
	// now read till the next quote
	StringBuffer s = new StringBuffer();
	while ((achar = xfile.read()) != quoteMarker) {
		if (achar == -1)
			throw new EOFException();
		s.append((char) achar);
	}

	return s.toString();
}

/**
 * Pads the key's Vector with nulls up to mParseLevel and stores def there: at level 2 with an
 * empty Vector it adds three nulls and sets index 2. mParseLevel must be 0 or more, since
 * setElementAt rejects -1.
 */
private void setFloatingDefault(String key, Object def) {
	// put the new floating default there
	Vector v = (Vector) mFloatingDefaults.get(key);
	if (v == null) {
		v = new Vector();
		mFloatingDefaults.put(key, v);
	}
	for (int i = v.size(); i <= mParseLevel; i++)
		v.addElement(null);
	v.setElementAt(def, mParseLevel);
}

}
