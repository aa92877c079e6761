/*
 * Builds a Tree of TreeNode and TreeLeaf objects from rows of string data and renders it as nested
 * HTML tables whose expandable nodes link back to treePage to open or close themselves.
 * populateTree turns each row's leading non-empty name columns into a path from the root, sharing
 * nodes with the previous row while names and ids match. renderHTML(request) merges the session
 * value, oldopen and open into openNodes, writes the result back to oldopen and the session, then
 * draws the stored tree recursively. The recursive renderer keeps the current indentation images
 * in the shared imageList field, taking a snapshot and restoring it around each child.
 */
package com.garridex.calnero.wfclient.worklistmanager.tree;

import com.garridex.calnero.api.web.Tree;
import com.garridex.calnero.api.web.TreeLeaf;
import com.garridex.calnero.api.web.TreeNode;
import com.garridex.calnero.api.web.TreeObject;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import com.garridex.calnero.api.util.StringTools;

public class CSTreeBeanClient {
    /**
     * Holds one Tree per name; populateTree stores, and renderHTML reads, only the entry for
     * treeName.
     */
    private Hashtable trees = new Hashtable();
    /**
     * Keys are node indexes as Integer and values are the same index as a string; a node's
     * children are drawn only while its index is a key.
     */
    private Hashtable openNodes = new Hashtable();
    private String treeName = "default";
    private String treePage;
    private String leafPage;
    private String leafTarget;

    private String headImage = "images\\clientimage\\head.gif";
    private String leafImage = "images\\clientimage\\leaf.gif";
    private String nodeOpenImage = "images\\clientimage\\open.gif";
    private String nodeCloseImage = "images\\clientimage\\close.gif";
    private String midPlusImage = "images\\clientimage\\midplus.gif";
    private String midMinusImage = "images\\clientimage\\midminus.gif";
    private String midBlkImage = "images\\clientimage\\midblk.gif";
    private String lineImage = "images\\clientimage\\line.gif";
    private String lastBlkImage = "images\\clientimage\\lastblk.gif";
    private String blankImage = "images\\clientimage\\yellowblank.gif";

    private int open = 0;
    private int absopen;

    /**
     * Colon-separated open node indexes; after rendering it ends with a trailing colon, such as
     * "3:7:".
     */
    private String oldopen = "";
    private boolean reload = false;

    private boolean parentIsEnd = false;
    /**
     * Images printed before the current row: one per ancestor level, plus the connector and icon
     * that the row renderers append.
     */
    private ArrayList imageList = new ArrayList();

    public Hashtable getTrees() {
        return trees;
    }


    public String getTreePage() {
        return treePage;
    }

    public void setTreePage(String newTreePage) {
        treePage = newTreePage;
    }

    public String getLeafPage() {
        return leafPage;
    }

    public void setLeafPage(String newLeafPage) {
        leafPage = newLeafPage;
    }

    public String getLeafTarget() {
        return leafTarget;
    }

    public void setLeafTarget(String newLeafTarget) {
        leafTarget = newLeafTarget;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int newOpen) {
        open = newOpen;
        // set absopen to the absolute value of the open number
        absopen = (open < 0) ? -open : open;
    }

    public String getOldopen() {
        return oldopen;
    }

    /**
     * Sets the colon-separated list of open node indexes.
     */
    public void setOldopen(String newOldopen) {
        oldopen = newOldopen;
    }

    public boolean getReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    /**
     * Builds one tree from data, matching each row to column names through dataHead; nameColumns
     * and idColumns give, per depth, the column holding the name and the id. Returns false only
     * for null data and otherwise replaces the tree under treeName.
     */
    public boolean populateTree(String data[][], String dataHead[],
                                String nameColumns[], String idColumns[]) {
        // Per-depth buffers sized 30, so at most 30 name columns fit; tn keeps the last node made
        // at each depth across rows.
        String name[] = new String[30];
        String id[] = new String[30];
        String treeLinks[] = new String[30];
        TreeNode tn[] = new TreeNode[30];
        // Node indexes start at 1 and rise by one per node created, so each node has a distinct
        // value for the open and close links.
        int tnCount = 1;


        // set up new tree
        Tree t = new Tree("root");
        TreeNode cur = null;
        int i = 0, j = 0, kk = 0;

        if (data != null) {

            for (kk = 0; kk < data.length; kk++) {
                String procName = "";
                // Stops at the first name column whose header is absent or whose value is empty,
                // so i ends as the count of leading filled levels.
                for (i = 0; (i < nameColumns.length) && ((name[i] = dirValue(nameColumns[i], dataHead, data, kk)) != null && name[i].length() != 0); i++) {
                    // procName is only filled when the process_def_name column comes before
                    // process_ins_name in nameColumns.
                    if (nameColumns[i].equals("process_def_name"))
                        procName = name[i];
                    // A missing or empty id becomes "-1", which parseInt below turns into -1.
                    if (((id[i] = dirValue(idColumns[i], dataHead, data, kk)) == null) || id[i].length() == 0) {
                        id[i] = "-1";
                    }
                    if (nameColumns[i].equals("process_ins_name"))
                        treeLinks[i] = "tempviewsomeprocessInsworkItem.jsp?processdefname=" + URLEncoder.encode(procName.trim(), StandardCharsets.UTF_8) + "&processinsname=" + URLEncoder.encode(name[i], StandardCharsets.UTF_8) + "&processinsid=" + id[i];
                }

                boolean changed = false;
                // Every filled level except the deepest becomes a TreeNode; the deepest is added
                // as a leaf after this loop.
                for (j = 0; j < (i - 1); j++) {
                    // A node is reused when the previous row put one with the same name and id at
                    // this depth; once any level differs, changed forces new nodes for all deeper
                    // levels. Example: rows A/B/x then A/B/y share A and B and add leaves x and y
                    // under B, while a following A/C/z creates C and a new subtree. Only
                    // consecutive rows merge, so rows must be grouped by path.
                    if (changed || (tn[j] == null) ||
                            !name[j].equals(tn[j].getName()) ||
                            !id[j].equals(String.valueOf(tn[j].getId()))) {
                        changed = true;
                        if (id[j] != null) {
                            // Integer.parseInt throws NumberFormatException when the id cell is
                            // not numeric.
                            tn[j] = new TreeNode(tnCount++, name[j], treeLinks[j], Integer.parseInt(id[j]));
                        } else {
                            tn[j] = new TreeNode(tnCount++, name[j], treeLinks[j], -1);
                        }

                        // Depth 0 hangs off the root; deeper nodes hang off the node just stored
                        // one level up.
                        if (j > 0)
                            tn[j - 1].addChild(tn[j]);
                        else
                            t.addChild(tn[j]);
                    }

                }
                // Here j is the deepest filled level, so each row adds one leaf under its parent
                // node, or under the root when only one level is filled; leaves are never merged.
                if (j > 0) {
                    if (id[j] != null) {
                        tn[j - 1].addChild(new TreeLeaf(name[j], treeLinks[j], Integer.parseInt(id[j])));
                    } else {
                        tn[j - 1].addChild(new TreeLeaf(name[j], treeLinks[j], -1));
                    }
                } else {

                    if (id[j] != null) {
                        t.addChild(new TreeLeaf(name[j], treeLinks[j], Integer.parseInt(id[j])));
                    } else {
                        t.addChild(new TreeLeaf(name[j], treeLinks[j], -1));
                    }
                }
            }
            trees.put(treeName, t);
            return true;
        } else
            return false;
    }


    /**
     * Returns HTML which renders the Tree without a request.
     */
    public final String renderHTML() {
        return renderHTML((HttpServletRequest) null);
    }

    /**
     * Renders the HTML for the Tree, keeping the set of open nodes in sync with the
     * oldopen parameter and the open parameter, and storing it in the session if one exists.
     */
    public final String renderHTML(HttpServletRequest request) {

        // A non-empty session value replaces whatever oldopen was set on the bean, and
        // getSession(false) means no session is created here.
        if (request != null) {
            HttpSession hs = request.getSession(false);
            String tmpOldOpen = null;
            if (hs != null)
                tmpOldOpen = (String) hs.getAttribute(treeName + ".oldopen");
            if (tmpOldOpen != null && tmpOldOpen.length() > 0)
                oldopen = tmpOldOpen;
        }

        // construct the persistence hashtable from the oldopen.
        if (oldopen == null) {
            // Parsed indexes are added to the existing openNodes, so entries from earlier calls on
            // this bean stay until closed.
            openNodes = new Hashtable();
        } else {
            // StringTokenizer skips empty tokens, so the trailing colon from a previous render is
            // harmless.
            StringTokenizer st = new StringTokenizer(oldopen, ":");
            while (st.hasMoreElements()) {
                try {
                    String token = st.nextToken();
                    openNodes.put(Integer.valueOf(token), token);
                } catch (java.lang.NumberFormatException nfe) {
                    // Non-numeric tokens are skipped, so one bad entry does not drop the rest.
                    System.out.println("Warning: TreeBean was passed dodgy parameters!");
                }
            }
        }

        // a non-negative open param opens that node, a negative one closes it
        if (open >= 0)
            openNodes.put(new Integer(open), String.valueOf(open));
        else
            openNodes.remove(new Integer(-open));

        // convert the nodes back into the oldopen parameter
        StringBuffer strb = new StringBuffer();
        // Hashtable order is unspecified, so the order of indexes in oldopen can vary. Example:
        // openNodes {3, 7} with open = -3 yields "7:".
        Enumeration on = openNodes.elements();
        while (on.hasMoreElements())
            strb.append(on.nextElement()).append(":");
        oldopen = strb.toString();
        if (request != null) {
            HttpSession hs = request.getSession(false);
            if (hs != null)
                hs.setAttribute(treeName + ".oldopen", oldopen);
        }

        // render html
        StringBuffer html = new StringBuffer(renderHTML((Tree) trees.get(treeName)));

        // The tree must already be stored under treeName by populateTree, since the lookup result
        // goes straight to the recursive renderer.
        return html.toString();
    }


    /**
     * Returns the trimmed cell from the first column whose header equals the given name, or null
     * when no header matches.
     */
    private String dirValue(String city, String dataHead[], String data[][], int row) {
        String value = null;
        int col = 0;
        for (int i = 0; i < dataHead.length; i++)
            if (city.equals(dataHead[i])) {
                col = i;
                value = data[row][col].trim();
                break;
            }
        return value;
    }

    /**
     * Open state is just membership of the node's index in openNodes.
     */
    private boolean isVisible(TreeNode n) {
        if (openNodes.containsKey(new Integer(n.getIndex())))
            return true;
        else
            return false;
    }

    /**
     * Node expansion. Returns true if this node has a child that is not a leaf,
     * or a leaf child which has a link attached.
     */
    private boolean isExpand(TreeNode n) {
        boolean expand = false;
        Tree tr = n.getChildren();

        // A node with no children returns false and is drawn as a plain row without a toggle.
        for (int i = 0; i < tr.size(); i++) {
            TreeObject t = tr.getChild(i);
            if (t.getType() == Tree.LEAF) {
                TreeLeaf tl = (TreeLeaf) t;
                if (tl.getLink() != null)
                    expand = true;
            } else
                expand = true;
        }
        return expand;
    }


    /**
     * Renders the children of t in order; each child row appends its connector and icon to
     * imageList, so the list is reset to this level's snapshot after each child and restored on
     * return.
     */
    private final String renderHTML(Tree t) {
        StringBuffer buf = new StringBuffer();
        ArrayList saveImageList = (ArrayList) imageList.clone();
        boolean isEnd = false;
        for (int i = 0; i < t.size(); i++) {
            TreeObject treeObject = t.getChild(i);
            // Only the last child gets end images: lastBlk instead of midBlk, and a blank instead
            // of a vertical line under it.
            if (i == t.size() - 1) {
                isEnd = true;
            }
            if (treeObject.getType() == Tree.NODE) {
                TreeNode tn = (TreeNode) treeObject;
                buf.append(renderNodeHTML(tn, isEnd));
                imageList = (ArrayList) saveImageList.clone();
                // Children are drawn only for open nodes, with one more prefix image: a line
                // continues the parent's branch past later siblings, and a blank follows the last
                // one.
                if (isVisible(tn)) {
                    if (isEnd) {
                        imageList.add(blankImage);
                    } else {
                        imageList.add(lineImage);
                    }

                    buf.append(renderHTML(tn.getChildren()));
                    imageList = (ArrayList) saveImageList.clone();
                }
            } else {
                TreeLeaf tl = (TreeLeaf) treeObject;
                buf.append(renderLeafHTML(tl, isEnd));
                imageList = (ArrayList) saveImageList.clone();
            }
        }
        imageList = saveImageList;
        return buf.toString();
    }

    /**
     * Draws one node row: expandable nodes get a plus or minus connector wrapped in a toggle link
     * to treePage, others are drawn like leaves; then comes the name, linked through leafPage when
     * the node has a link.
     */
    private final String renderNodeHTML(TreeNode n, boolean isEnd) {
        StringBuffer buf = new StringBuffer();


        boolean expand = isExpand(n);
        boolean visible = false;
        if (expand) {
            visible = isVisible(n);

            if (visible) {
                imageList.add(midMinusImage);
                imageList.add(nodeOpenImage);
            } else {
                imageList.add(midPlusImage);
                imageList.add(nodeCloseImage);
            }
            buf.append("<table>");
            buf.append("<td align=left nowrap>");
            buf.append("<a ");

            buf.append("href='").append(treePage).append("?");
            // The current open set travels in the link, so the state survives without a session.
            buf.append("oldopen=").append(oldopen);
            // An open node links with its negated index to close it. Example: open node 5 gives
            // open=-5, closed node 5 gives open=5.
            buf.append("&open=").append((visible) ? -n.getIndex() : n.getIndex());
            buf.append("' target=\"_self\">");

            for (int i = 0; i < imageList.size(); i++) {
                buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");
            }
            buf.append("</a>");
        } else {
            // Nodes with neither a linked leaf nor a child node get no toggle and look like
            // leaves.
            if (isEnd) {
                imageList.add(lastBlkImage);
            } else {
                imageList.add(midBlkImage);
            }
            imageList.add(leafImage);
            buf.append("<table>");
            buf.append("<td align=left nowrap>");
            for (int i = 0; i < imageList.size(); i++) {
                buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");
            }
        }



        buf.append("</td><td align=left nowrap>");
        String link = n.getLink();


        // leafPage is prepended to the escaped link, and the target attribute is written only when
        // leafTarget is non-empty.
        if (link != null) {
            buf.append("<a href='");
            if (leafPage != null && leafPage.length() > 0)
                buf.append(leafPage);
            buf.append(StringTools.escapeHtml(link)).append("' ");
            if (leafTarget != null && leafTarget.length() > 0)
                buf.append("target='").append(leafTarget).append("'");
            buf.append(">").append(StringTools.escapeHtml(n.getName())).append("</a>");
        } else {
            buf.append(StringTools.escapeHtml(n.getName()));
        }
        buf.append("</td></table>");
        return buf.toString();
    }

    /**
     * Draws a leaf row with the same prefix images as its siblings plus an end or middle connector
     * and the leaf icon, and links its escaped name through leafPage when it has a link.
     */
    private final String renderLeafHTML(TreeLeaf l, boolean isEnd) {
        StringBuffer buf = new StringBuffer();
        buf.append("<table>");
        buf.append("<td valign=middle align=left nowrap>");
        if (isEnd) {
            imageList.add(lastBlkImage);
        } else {
            imageList.add(midBlkImage);
        }
        imageList.add(leafImage);
        for (int i = 0; i < imageList.size(); i++) {
            buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");
        }
        buf.append("</td>");
        buf.append("<td valign=middle align=left nowrap>");
        if (l.getLink() != null) {
            buf.append("<a href='");
            if (leafPage != null && leafPage.length() > 0)
                buf.append(leafPage);
            buf.append(StringTools.escapeHtml(l.getLink())).append("' ");
            if (leafTarget != null && leafTarget.length() > 0)
                buf.append("target='").append(leafTarget).append("'");
            buf.append(">").append(StringTools.escapeHtml(l.getName())).append("</a>");
        } else
            buf.append(StringTools.escapeHtml(l.getName()));
        buf.append("</td>");
        buf.append("</table>");
        return buf.toString();
    }

    /**
     * Returns a fixed script that jumps the page to anchor A and then calls window.scroll(0, -20).
     */
    public String adjustScrollPosition() {
        return "<SCRIPT> window.location.href=\"#A\"; window.scroll(0, -20); </SCRIPT>";
    }
}
