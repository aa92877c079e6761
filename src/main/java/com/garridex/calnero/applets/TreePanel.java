/*
 * Abstract AWT panel that shows a tree as a flat list of rows, scrolls it with a vertical
 * scrollbar, tracks hover, toggles nodes on click and opens popup-menu URLs through the applet
 * context. setRoot or a click calls findVisibleNodes, which rebuilds the ordered row list and fits
 * the scrollbar. forceRefresh then has updateOffscreen draw every row into an offscreen image, and
 * paint copies that image shifted up by mVOffset. init must run first, because it creates the row
 * list and the scrollbar that the other methods use without null checks. Subclasses decide what
 * left and right clicks do.
 */
package com.garridex.calnero.applets;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.net.URL;
import java.util.Vector;

/**
 * Base for tree views whose rows are each ROW_HEIGHT pixels tall; subclasses supply leftClick and
 * rightClick, and right clicks also record the node later used by popup menu commands.
 */
abstract class TreePanel extends Panel {
    /**
     * Row height also serves as the per-level indent in drawTree and isInExpander, and maps a
     * pointer y to a row index in getNode.
     */
    public static final int ROW_HEIGHT = 18;
    public static final int BOTTOM_MARGIN = 8;
    public static final int HILITE_TOP = 5;
    public static final int ICON_LEFTMARGIN = 2;
    public static final int ICON_WIDTH = 16;
    public static final int ICON_HEIGHT = 16;
    public static final int ICON_RIGHTMARGIN = 2;
    public static final int ICON_TOP = 2;
    public static final int EXPANDER_ICONWIDTH = 8;
    public static final int EXPANDER_ICONHEIGHT = 8;
    public static final int EXPANDER_TOPMARGIN = 8;
    public static final int EXPANDER_LEFTMARGIN = 4;
    public static final int EXPANDER_RIGHTMARGIN = 4;
    /**
     * 4 + 8 + 4 = 16 pixels, the horizontal space before a row counts as its element in
     * isInElement.
     */
    public static final int EXPANDER_WIDTH = EXPANDER_LEFTMARGIN + EXPANDER_ICONWIDTH + EXPANDER_RIGHTMARGIN;
    public static final int LEVEL_INDENT = 20;
    public static final int ITEMTEXT_LEFT = EXPANDER_WIDTH;
    public static final Color COLOR_TEXT = (Color.black);
    public static final Color COLOR_HOVER = (Color.blue);
    public static final Color COLOR_HILITE = (Color.yellow);
    public static int CELLOFFSET = 9;
    public static int IMAGEMARGIN;
    public static int IMAGESIZE;
    public static int TRIGGERMARGIN;
    public static int TRIGGERSIZE;

    /**
     * The root itself is never listed as a row; only its descendants are shown.
     */
    TreeNode mRoot;

    protected String mDefaultServer;
    // Vertical scroll offset of the tree, in pixels.
    int mVOffset;

    /* ------------------------------------------------------------ */
    /** Selected node, or null if none. */
    protected TreeNode mSelected = null;

    protected String mTargetFrameId;
    protected AppletContext mAppletContext;

    private Font mDefaultFont;
    private Image mExpandedIcon;
    private Image mCollapsedIcon;
    /**
     * Holds the whole tree's height, not just the window; paint shifts it by -mVOffset to show the
     * scrolled slice.
     */
    private Image mOffscreenBuffer;
    /**
     * Rows in display order; row i occupies buffer y from i*ROW_HEIGHT to (i+1)*ROW_HEIGHT.
     */
    private Vector mVisibleNodes;
    private Scrollbar mVScrollbar;
    /**
     * handleEvent compares the selected item against mMenuOpenNew to choose a new window as the
     * target.
     */
    protected MenuItem mMenuOpen = new MenuItem("Open");
    protected MenuItem mMenuOpenNew = new MenuItem("Open in New Window");

    /* ------------------------------------------------------------ */
    private void adjustScrollbar() {
        // Example: 10 rows and a 100-pixel window give totalHeight 188; an offset of 120 would
        // show up to 220, so it is pulled back to 88 and the scrollbar gets value 88, visible 100,
        // range 0 to 188.
        int totalHeight = (mVisibleNodes.size() * ROW_HEIGHT) + BOTTOM_MARGIN;
        int windowHeight = getSize().height;
        // The scrollbar is hidden when the whole tree fits, allowing BOTTOM_MARGIN of slack.
        boolean hideScrollbar = (totalHeight < (windowHeight + BOTTOM_MARGIN));

        int displayHeight = mVOffset + windowHeight;
        if (displayHeight > totalHeight) {
            if (totalHeight > windowHeight) {
                // Scrolled past the end: align the bottom of the tree
                // with the bottom of the window.
                mVOffset = totalHeight - windowHeight;
            } else {
                // The tree is shorter than the window, so no scroll offset applies.
                mVOffset = 0;
            }
        }
        if (hideScrollbar) {
            mVScrollbar.hide();
        } else {
            mVScrollbar.setValues(mVOffset, windowHeight,
                    0, totalHeight);
            mVScrollbar.show();
            // Lays out again so the BorderLayout gives the newly shown scrollbar its space on the
            // east side.
            validate();
        }

        // The page increment is kept at least 1 even when the panel has no height yet.
        int pageheight = getSize().height;
        if (pageheight < 1) {
            pageheight = 1;
        }
        mVScrollbar.setPageIncrement(pageheight);
    }

    /* ------------------------------------------------------------ */
    private void drawTree(Graphics g) {
        int y = 0;
        int x;

        boolean found = false;

        g.setColor(COLOR_TEXT);

        for (int i = 0; i < mVisibleNodes.size(); i++) {
            TreeNode n = (TreeNode) mVisibleNodes.elementAt(i);
            x = n.mLevel * ROW_HEIGHT;
            if (n.mFont != null) {
                g.setFont(n.mFont);
            } else {
                g.setFont(mDefaultFont);
            }
            FontMetrics fm = g.getFontMetrics();

            // The first row gets no connector pieces.
            if (i > 0) {
                // Draw a vertical connector for each ancestor level that
                // still has a sibling further down the list.
                int thislevel = n.mLevel;
                // Column j-1 gets a vertical line through this row when a later row at level j-1
                // appears before any shallower row. Example: levels [0,1,1,0]: for row 1, the row
                // at index 3 has level 0, so column 0 gets a line.
                for (int j = 1; j < thislevel + 1; j++) {
                    found = false;
                    int m;
                    for (m = i + 1; m < mVisibleNodes.size(); m++) {
                        TreeNode tmpn = (TreeNode) mVisibleNodes.elementAt(m);
                        int curlevel = tmpn.mLevel;
                        if (curlevel < j - 1) {
                            break;
                        }
                        if (curlevel == j - 1) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        g.drawImage(NavApplet.line, (j - 1) * ROW_HEIGHT,
                                y + ICON_TOP, null);
                    }
                }
                // For the node's own column, a later sibling at the same level selects the branch
                // piece; otherwise the end piece is drawn. In [0,1,1,0], row 1 gets a branch and
                // row 2 an end.
                int j = thislevel;
                found = false;
                {
                    for (int m = i + 1; m < mVisibleNodes.size(); m++) {
                        TreeNode tmpn = (TreeNode) mVisibleNodes.elementAt(m);
                        int curlevel = tmpn.mLevel;
                        if (curlevel < j) {
                            break;
                        }
                        if (curlevel == j) {
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        g.drawImage(NavApplet.branch, j * ROW_HEIGHT,
                                y + ICON_TOP, null);
                    } else {
                        g.drawImage(NavApplet.line_end, j * ROW_HEIGHT,
                                y + ICON_TOP, null);
                    }
                }
            }

            if (n.hasChildren()) {
                // Drawn at x+4, y+8, which matches the expander box isInExpander tests: 4 to 12
                // across and 8 to 16 down.
                Image i2 = (n.mIsExpanded ? mExpandedIcon : mCollapsedIcon);
                g.drawImage(i2, x + EXPANDER_TOPMARGIN - 4, y + EXPANDER_TOPMARGIN,
                        null);
            }

            // The node icon sits one column right of the level's column, and the label one further
            // column right.
            x += ROW_HEIGHT;
            Image img = n.mImage;
            if (img != null) {
                g.drawImage(img, x, y + 2, null);
            }

            y += ROW_HEIGHT;
            x += ROW_HEIGHT;

            // The highlight spans from the label's top (baseline minus max ascent) with one pixel
            // of padding on each side.
            if (n.mIsSelected) {
                g.setColor(COLOR_HILITE);
                g.fillRect(x - 1, y - fm.getMaxAscent() - 1,
                        fm.stringWidth(n.mLabel) + 2, fm.getHeight() + 2);

                g.setColor(COLOR_TEXT);
            }

            // Only the node in mHover is drawn blue; hoverCheck sets it only for nodes with a URL.
            if (n == mHover) {
                g.setColor(COLOR_HOVER);
                g.drawString(n.mLabel, x, y);
                g.setColor(COLOR_TEXT);
            } else {
                g.drawString(n.mLabel, x, y);
            }
        }
    }

    /* ------------------------------------------------------------ */
    /** Update the list of visible nodes. */
    protected void findVisibleNodes() {
        // The list is cleared before the early return, so a missing or childless root leaves zero
        // rows.
        mVisibleNodes.removeAllElements();
        if (mRoot == null || !mRoot.hasChildren()) {
            return;
        }
        findVisibleNodes(mRoot.mChildren, mVisibleNodes);
        adjustScrollbar();
    }

    /* ------------------------------------------------------------ */
    /** Recursive method to find all visible nodes in a tree. */
    private void findVisibleNodes(Vector children, Vector visible) {
        // Pre-order walk: virtual nodes are not listed, but their children are always walked, so
        // those children appear in the virtual node's place.
        int n = children.size();
        for (int i = 0; i < n; i++) {
            TreeNode child = (TreeNode) children.elementAt(i);
            if (!child.mIsVirtual) {
                visible.addElement(child);
            }

            if (child.hasChildren() &&
                    (child.mIsExpanded || child.mIsVirtual)) {
                findVisibleNodes(child.mChildren, visible);
            }
        }
    }

    /* ------------------------------------------------------------ */
    void forceRefresh() {
        // getGraphics returns null for a component that is not displayable, so nothing is drawn
        // until the panel is showing.
        if (!isShowing()) {
            return;
        }
        // The buffer is rebuilt at the current row count before it is copied to the screen.
        updateOffscreen();
        paint(getGraphics());
    }

    /* ------------------------------------------------------------ */
    void forceRefresh(int left, int top, int width, int height) {
        if (!isShowing()) {
            return;
        }
        // Redraws only the given rectangle into a fresh buffer and limits the screen paint to the
        // same rectangle.
        updateOffscreen(left, top, width, height);
        Graphics g = getGraphics();
        g.clipRect(left, top, width, height);
        paint(g);
    }

    /* ------------------------------------------------------------ */
    protected String getFrameName(String target) {
        // A null target falls back to the panel's default frame.
        if (target == null) {
            return mTargetFrameId;
        }
        return target;
    }

    /* ------------------------------------------------------------ */
    private TreeNode getNode(int y) {
        // Example: y=40 with offset 36 gives 76/18 = row 4. Java division truncates toward zero,
        // so with offset 0, y from -17 to -1 still maps to row 0.
        int index = ((y + mVOffset) / ROW_HEIGHT);
        if (index < 0 || index >= mVisibleNodes.size()) {
            return null;
        }
        return (TreeNode) mVisibleNodes.elementAt(index);
    }

    /* ------------------------------------------------------------ */
    public boolean handleEvent(Event evt) {
        if (evt.target instanceof MenuItem) {
            MenuItem menuItem = (MenuItem) evt.target;
            // The action command carries the URL, optionally prefixed by target='name'.
            String url = menuItem.getActionCommand();

            if (NavApplet.DEBUG) {
                if (url == null) {
                    System.out.println("Popup menu selected, but url is null");
                } else {
                    System.out.println(("Popup menu selected, url is '"
                            + url
                            + "'"));
                }
            }

            if (url == null) {
                return super.handleEvent(evt);
            }

            String targetName = null;

            // Example: "target='main' /docs/a.html" has its second quote at index 12, so the frame
            // is "main" and the trimmed URL is "/docs/a.html".
            if (url.startsWith("target='")) {
                int quoteIndx = url.indexOf("'");
                int quoteIndx2 = url.indexOf("'", quoteIndx + 1);
                // Index 8 is just past the fixed target=' prefix.
                targetName = getFrameName(url.substring(8, quoteIndx2));
                url = url.substring(quoteIndx2 + 1).trim();
                if (NavApplet.DEBUG) {
                    System.out.println(("target '"
                            + targetName
                            + "' specified, url is '"
                            + url
                            + "'"));
                }
            }

            // mPopupNode was set by mouseDown when the right click opened the menu.
            TreeNode hittednode = mPopupNode;

            if (!url.startsWith("http://")) {
                url = mDefaultServer + url;
            }

            try {
                URL urltogo = new URL(url);
                // An explicit target in the command takes priority. After that, "Open in New
                // Window" uses _blank, and otherwise the target comes from the node that was
                // right-clicked to open the menu.
                if (targetName != null) {
                    ;
                } else if (menuItem == mMenuOpenNew) {
                    targetName = "_blank";
                } else {
                    targetName = getFrameName(hittednode != null ? hittednode.mTarget : null);
                }

                if (NavApplet.DEBUG) {
                    System.out.println(("Popup menu selected, showing "
                            + url
                            + " in target frame '"
                            + targetName
                            + "'"));
                }

                mAppletContext.showDocument(urltogo, targetName);
            } catch (Exception e) {
                // Errors, such as a malformed URL, are printed, and the event then goes on to the
                // superclass handler.
                System.out.println(e);
            }
        } else if (evt.target == mVScrollbar) {
            switch (evt.id) {
                case Event.SCROLL_LINE_UP:
                case Event.SCROLL_LINE_DOWN:
                case Event.SCROLL_PAGE_UP:
                case Event.SCROLL_PAGE_DOWN:
                case Event.SCROLL_ABSOLUTE:
                    // The scrollbar's new value arrives in evt.arg; a negative value is clamped to
                    // zero.
                    if (evt.arg != null) {
                        mVOffset = ((Integer) evt.arg).intValue();
                        if (mVOffset < 0) {
                            if (NavApplet.DEBUG) {
                                System.out.println(("mVOffset is "
                                        + mVOffset
                                        + "!"));
                            }
                            mVOffset = 0;
                        }

                        // Scrolling only changes the offset, so the existing buffer is copied
                        // again without redrawing the tree.
                        paint(getGraphics());
                        return (true);
                    }
                // A scroll event with a null argument falls through to the superclass handler.
                default:
                    break;
            }
        }

        return super.handleEvent(evt);
    }

    /* ------------------------------------------------------------ */
    private void hoverCheck(int x, int y) {
        // A node gets hover only when the pointer is past its expander area and the node has a
        // URL.
        TreeNode oldhover = mHover;
        TreeNode node = getNode(y);
        if (node != null && isInElement(node, x, y)) {
            if (node.mUrl != null) {
                mHover = node;
            } else {
                mHover = null;
            }
        } else {
            mHover = null;
        }
        if (oldhover != mHover) {
            // Redraw only the band covering the old and new hover rows.
            int top, bottom;
            int oldTop;

            int left = 0;
            int right = getSize().width;

            if (oldhover == null) {
                oldTop = y;
            } else {
                // indexOf gives -1 for a node no longer listed, making oldTop -18.
                oldTop = (mVisibleNodes.indexOf(oldhover) * ROW_HEIGHT);
            }

            // The redraw band reaches one row above the higher position and past the lower one.
            // Example: oldTop 36, y 80 gives top 18, bottom 98.
            if (oldTop <= y) {
                top = oldTop - ROW_HEIGHT;
                bottom = y + ROW_HEIGHT;
            } else {
                top = y - ROW_HEIGHT;
                bottom = oldTop + 2 * ROW_HEIGHT;
            }

            Graphics g = getGraphics();
            g.setClip(left, top, right, bottom);
            // The shift lines up the tree's buffer coordinates with the scrolled window; this
            // draws straight to the screen, not into the buffer.
            g.translate(0, -mVOffset);
            drawTree(g);
        }
    }

    /* ------------------------------------------------------------ */
    public void init(AppletContext ctx, Image expandedIcon, Image collapsedIcon,
                     String defaultServer, String targetFrameId) {

        mTargetFrameId = targetFrameId;
        mDefaultServer = defaultServer;
        // The font name comes from the "default.font" key; the font is plain, 12 point.
        String fontName = Debug.getString("default.font");
        mDefaultFont = new Font(fontName, Font.PLAIN, 12);
        mAppletContext = ctx;

        mExpandedIcon = expandedIcon;
        mCollapsedIcon = collapsedIcon;

        setLayout(new BorderLayout());
        mVScrollbar = new Scrollbar(Scrollbar.VERTICAL);
        // One row per arrow step; adjustScrollbar later sets the page increment to the window
        // height.
        mVScrollbar.setUnitIncrement(ROW_HEIGHT);
        mVScrollbar.setBlockIncrement(ROW_HEIGHT);
        add("East", mVScrollbar);

        setBackground(Color.white);
        mVisibleNodes = new Vector();
    }

    /* ------------------------------------------------------------ */
    private boolean isInElement(TreeNode node, int x, int y) {
        // Only the x position is tested. Example: level 2, x=60 gives 60 - 40 = 20, which is at
        // least 16, so it counts as inside.
        int elementEdge = x - node.mLevel * LEVEL_INDENT;
        return (elementEdge >= EXPANDER_WIDTH);
    }

    /* ------------------------------------------------------------ */
    private boolean isInExpander(TreeNode node, int x, int y) {
        // Bounds are inclusive. Example: y=50, offset 0 gives ey 14 (within 8 to 16); level 1,
        // x=26 gives ex 8 (within 4 to 12), so the point is on the expander.
        int ey = (y + mVOffset) % ROW_HEIGHT;
        int ex = x - node.mLevel * ROW_HEIGHT;
        return (ex >= EXPANDER_LEFTMARGIN
                && ex <= EXPANDER_LEFTMARGIN + EXPANDER_ICONWIDTH
                && ey >= EXPANDER_TOPMARGIN
                && ey <= EXPANDER_TOPMARGIN + EXPANDER_ICONHEIGHT);
    }

    /* ------------------------------------------------------------ */
    protected abstract void leftClick(Event evt, TreeNode node);

    /* ------------------------------------------------------------ */
    /** Handle a mouse click. */
    public boolean mouseDown(Event evt, int x, int y) {
        TreeNode node = getNode(y);
        // A click below the last row returns false, so the event is not consumed.
        if (node == null) {
            return false;
        }

        // AWT 1.0 events report the right mouse button through the meta modifier.
        if (evt.metaDown()) {
            mPopupNode = node;
            rightClick(evt, node);
            return true;
        }

        // A collapsed parent expands on a click anywhere in its row; an expanded one collapses
        // only through its expander.
        if (node.hasChildren() &&
                (!node.mIsExpanded || isInExpander(node, x, y))) {

            node.mIsExpanded = !node.mIsExpanded;
            findVisibleNodes();
            forceRefresh();
        }

        // A click on the expander only toggles; elsewhere in the row, leftClick also runs.
        if (!isInExpander(node, x, y)) {
            leftClick(evt, node);
        }
        return true;
    }

    /* ------------------------------------------------------------ */
    public boolean mouseEnter(Event evt, int x, int y) {
        return mouseMove(evt, x, y);
    }

    /* ------------------------------------------------------------ */
    public boolean mouseExit(Event evt, int x, int y) {
        // Clears hover and redraws the whole tree so no label stays blue.
        mHover = null;
        forceRefresh();
        return true;
    }

    protected TreeNode mHover = null;

    // Node that was right-clicked to open the popup menu.
    private TreeNode mPopupNode = null;

    /* ------------------------------------------------------------ */
    public boolean mouseMove(Event evt, int x, int y) {
        hoverCheck(evt.x, evt.y);
        return true;
    }

    /* ------------------------------------------------------------ */
    public void paint(Graphics g) {
        // The buffer is created on first paint if no refresh has built it.
        if (mOffscreenBuffer == null) {
            updateOffscreen();
        }
        mOffscreenBuffer.getGraphics();

        // The buffer holds the full tree; shifting it up by the offset shows the scrolled slice.
        g.drawImage(mOffscreenBuffer, 0, -mVOffset, this);
        int paintedHeight = mOffscreenBuffer.getHeight(this);
        // Clears a 10000-pixel-tall band starting at the buffer's height, blanking the area below
        // the drawn rows.
        g.clearRect(0, paintedHeight, getSize().width, 10000);
    }

    /* ------------------------------------------------------------ */
    public synchronized void reshape(int x, int y, int w, int h) {
        // A resize rebuilds the buffer at the new width, then refits the scroll range and offset
        // to the new window height.
        super.reshape(x, y, w, h);
        forceRefresh();
        adjustScrollbar();
    }

    /* ------------------------------------------------------------ */
    protected abstract void rightClick(Event evt, TreeNode node);

    /* ------------------------------------------------------------ */
    void setRoot(TreeNode r) {
        // Replaces the tree, rebuilds the row list and scrollbar, and redraws.
        mRoot = r;
        mVisibleNodes.removeAllElements();
        findVisibleNodes();
        forceRefresh();
    }

    /* ------------------------------------------------------------ */
    public void setTarget(String targetFrameId) {
        mTargetFrameId = targetFrameId;
    }

    /* ------------------------------------------------------------ */
    void updateOffscreen() {
        // Buffer height is rows * 18 + 8, the same total that adjustScrollbar uses; the width is
        // the panel width.
        mOffscreenBuffer = createImage(getSize().width, mVisibleNodes.size() *
                ROW_HEIGHT + BOTTOM_MARGIN);
        drawTree(mOffscreenBuffer.getGraphics());
    }

    /* ------------------------------------------------------------ */
    void updateOffscreen(int left, int top, int width, int height) {
        // A fresh buffer is still allocated, so after this call only the clipped rectangle has
        // content.
        mOffscreenBuffer = createImage(getSize().width, mVisibleNodes.size() *
                ROW_HEIGHT + BOTTOM_MARGIN);
        Graphics g = mOffscreenBuffer.getGraphics();
        g.setClip(left, top, width, height);
        drawTree(g);
    }
}
