/*
 * Builds an organization tree from the T_ORGANIZATION, T_ORG_ORG, T_ORG_USER and T_USERTABLE
 * tables through DbTools.queryDb over an RmiConnection, caches it in trees under treeName, and
 * renders it as nested HTML tables. Each row has an optional input box, connector and folder
 * images and, where it can expand, an expand/collapse link. Callers set the connection first, then
 * call a populateTree overload, then set open or oldopen and call renderHTML on each request.
 * populateTree and addtree share the slot arrays tn, ids, names and urls and the counter
 * nodeIndex. The render methods share openNodes, oldopen and imageList, which acts as an
 * indentation stack for the row being drawn.
 */
package com.garridex.calnero.api.web;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

// 组织结构/系统功能树生成的JavaBean组件

public class ParticipantTreeBeanNoRole {

    // 该JavaBean定制的树放到Hashtable
    private Hashtable trees = new Hashtable();

    // 被打开的树
    private Hashtable openNodes = new Hashtable();

    /**
     * Key under which populateTree stores the built Tree in trees, and prefix of the session
     * attribute that keeps the open node list.
     */
    private String treeName = "default";

    private String treePage;

    private String leafPage;

    private String leafTarget;

    private String headImage = "images/head.gif";

    private String leafImage = "images/img-page.gif";

    private String leaf1Image = "images/img-folder.gif";

    private String orleImage = "images/blebu.gif";

    private String midPlusImage = "images/midplus.gif";

    private String midMinusImage = "images/midminus.gif";

    private String midBlkImage = "images/midblk.gif";

    private String lastBlkImage = "images/lastblk.gif";

    private String blankImage = "images/yellowblank.gif";

    private String nodeOpenImage = "images/img-folder-open.gif";

    private String nodeCloseImage = "images/img-folder.gif";

    private String lineImage = "images/img-vert-line.gif";

    /**
     * Node index from the request: a non-negative value opens that node and a negative value
     * closes the node whose index is -open; the default 0 matches no node because nodeIndex hands
     * out 1 first.
     */
    private int open = 0;

    private int absopen;

    /**
     * Colon-separated list of open node indices, each followed by a colon, such as "3:7:";
     * renderHTML parses it and writes the updated list back.
     */
    private String oldopen = "";

    private boolean reload = false;

    private boolean parentIsEnd = false;

    /**
     * Images drawn left of the current row: one indentation image per ancestor level, then the
     * row's own connector and icon; renderHTML(Tree) restores it after each child.
     */
    private ArrayList imageList = new ArrayList();

    private boolean ifChecked = false;

    /**
     * Slot arrays filled by populateTree and addtree: slot 0 holds the root organization and each
     * child organization found takes the next free slot, so tn, ids, names and urls at one slot
     * describe one organization.
     */
    TreeNode[] tn = new TreeNode[5000];

    String[] ids = new String[5000];

    /**
     * urls and names hold 1000 entries, so an organization placed at slot 1000 or beyond throws
     * ArrayIndexOutOfBoundsException even though tn and ids have room for 5000.
     */
    String[] urls = new String[1000];

    String[] names = new String[1000];

    /**
     * name and leafID are scratch buffers for the users of one organization, rewritten from index
     * 0 on every addtree call.
     */
    String[] name = new String[1000];

    String[] leafID = new String[1000];

    String[] roleName = new String[100];

    String[] roleId = new String[100];

    /**
     * Passed as the first argument to each new TreeNode and post-incremented; it is never reset,
     * so values keep rising across rebuilds on the same bean.
     */
    int nodeIndex = 1;

    RmiConnection dbrmiConnection = null;

    String errorPage = "";

    // 文本框类型
    String type_input = "checkbox";

    /**
     * When false, organization rows and, outside radio mode, non-role user rows are drawn without
     * their leading input box.
     */
    boolean display_node = true;

    public void setTypeInput(String type) {
        type_input = type;
    }

    public void setDisplayNode(boolean display_node) {
        this.display_node = display_node;
    }

    public Hashtable getTrees() {
        return trees;
    }

    public String getTreePage() {
        return treePage;
    }

    public void setTreePage(String treePage) {
        this.treePage = treePage;
    }

    public String getLeafPage() {
        return leafPage;
    }

    public void setLeafPage(String leafPage) {
        this.leafPage = leafPage;
    }

    public String getLeafTarget() {
        return leafTarget;
    }

    public void setLeafTarget(String leafTarget) {
        this.leafTarget = leafTarget;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
        this.absopen = (open < 0 ? (-open) : open);
    }

    public String getOldopen() {
        return oldopen;
    }

    public void setOldopen(String oldopen) {
        this.oldopen = oldopen;
    }

    public boolean getReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    /**
     * Fills the slots breadth-first. The child organizations of id go into the slots after count
     * and become children of tn[parentIndex], and the organization's users become leaves of the
     * same node. The method then moves to slot parentIndex+1 and recurses while that slot holds an
     * id. For example, with a root whose children are A and B, addtree(0,0,...) puts A in slot 1
     * and B in slot 2 with count 2, then addtree(1,2,A) places A's children from slot 3.
     */
    private void addtree(int parentIndex, int count, String id,
                         HttpServletResponse response) throws com.garridex.calnero.enactmentservice.exception.DBException,
            Exception {
        String orgSql = "select distinct T_ORGANIZATION.OID,T_ORGANIZATION.ONAME from T_ORGANIZATION,T_ORG_ORG where T_ORG_ORG.UPID=" + Integer.parseInt(id) + " and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID ";
        String userSql = "select distinct T_USERTABLE.UNAME,T_USERTABLE.USERID from T_USERTABLE,T_ORG_USER where T_ORG_USER.OID=" + Integer.parseInt(id) + " and T_USERTABLE.USERID=T_ORG_USER.USERID and " +
                "T_USERTABLE.USERNAME is not null";
        // 遍历id的所有子组织
        Object[][] organizationObject = null;
        Object[][] userObject = null;
        // 求本层的子节点数
        int start = count;
        try {
            organizationObject = DbTools.queryDb(
                    dbrmiConnection, orgSql);
            userObject = DbTools.queryDb(dbrmiConnection, userSql);
            // count is raised before the loop so the recursive call below receives the last slot
            // this level fills.
            count += organizationObject.length;
            for (int i = 0; i < organizationObject.length; i++) {
                if (organizationObject[i][0] != null) {
                    ids[start + 1] = String.valueOf(organizationObject[i][0]);
                } else {
                    ids[start + 1] = null;
                }
                if (organizationObject[i][1] != null) {
                    names[start + 1] = String.valueOf(organizationObject[i][1]);
                } else {
                    names[start + 1] = null;
                }
                if (ids[start + 1] != null) {
                    urls[start + 1] = "orginfo.jsp?id=" + ids[start + 1];
                }
                if (names[start + 1] != null) {
                    // Named organizations carry their parsed OID as node id; a row with a null
                    // name gets -1.
                    tn[start + 1] = new TreeNode(
                            nodeIndex++,
                            names[start + 1],
                            urls[start + 1],
                            Integer.parseInt(ids[start + 1]));
                } else {
                    tn[start + 1] = new TreeNode(
                            nodeIndex++,
                            names[start + 1],
                            urls[start + 1],
                            -1);
                }
                tn[parentIndex].addChild(tn[start + 1]);
                start++;
            }

            // Users become leaves under the current organization, after its child organizations;
            // USERID is trimmed and parsed into the leaf id, and a row with a null name gets -1.
            for (int i = 0; i < userObject.length; i++) {
                if (userObject[i][0] != null) {
                    name[i] = String.valueOf(userObject[i][0]);
                    leafID[i] = (userObject[i][1]).toString().trim();
                } else {
                    name[i] = null;
                    leafID[i] = null;
                }
                if (name[i] != null) {
                    tn[parentIndex].addChild(
                            new TreeLeaf(name[i], "",
                                    Integer.parseInt(leafID[i]), false));
                } else {
                    tn[parentIndex].addChild(new TreeLeaf(name[i], "", -1));
                }
            }
            // Step to the next slot in breadth-first order; a null id there ends the build.
            parentIndex++;
            if (ids[parentIndex] != null) {
                addtree(parentIndex, count, ids[parentIndex], response);
            }
        } catch (DBException e) {
            // A DBException redirects to the fixed error.jsp with the exception text and is then
            // rethrown; other exceptions pass through without a redirect.
            try {
                response.sendRedirect("error.jsp?error=" + e);
            } catch (Exception ex) {
                throw ex;
            }
            throw e;
        }
    }

    /**
     * Returns at once when a tree is already cached under treeName and reload is false. Otherwise
     * it builds the tree from the topmost ancestor of organization 1 and returns true; failures
     * redirect to errorPage and are rethrown.
     */
    public boolean populateTree(HttpServletResponse response) throws com.garridex.calnero.enactmentservice.exception.DBException,
            Exception {
        if (trees.get(treeName) != null && reload == false) {
            return true;
        }
        Tree root = new Tree("root");
        TreeNode node = null;
        String id = "1";
        String nam = "";
        Object[][] obOid = null;
        Object[][] obOName = null;
        // Start by asking for the parent of organization 1; id stays "1" when it has none.
        String upSql = "select UPID from T_ORG_ORG where DOWNID=1";
        boolean ifChecked = false;
        try {
            obOid = DbTools.queryDb(dbrmiConnection, upSql);
            if (obOid.length != 0) {
                id = String.valueOf(obOid[0][0]);
            }
        } catch (Exception e) {
            try {
                response.sendRedirect(errorPage + "?error=" + e);
            } catch (Exception ex) {
                throw ex;
            }
            throw e;
        }
        // Follows the first UPID row upward until a lookup finds no parent: with links 1→5→9 and
        // no row for 9, id ends as "9". The parent links must contain no cycle, since a cycle
        // keeps this loop running.
        while (obOid.length != 0) {

            try {
                String dwSql = "select UPID from T_ORG_ORG where DOWNID=" +
                        Integer.parseInt(id) + "";
                obOid = DbTools.queryDb(dbrmiConnection, dwSql);
                if (obOid.length != 0) {
                    id = String.valueOf(obOid[0][0]);
                }

            } catch (Exception e) {
                try {
                    response.sendRedirect(errorPage + "?error=" + e);
                } catch (Exception ex) {
                    throw ex;
                }
                throw e;
            }
        }
        try {
            String onameSql = "select ONAME from T_ORGANIZATION where OID=" +
                Integer.parseInt(id) + "";
            obOName = DbTools.queryDb(dbrmiConnection,
                onameSql);
            // A missing organization row leaves the root name as the empty string.
            if (obOName.length != 0) {
                nam = String.valueOf(obOName[0][0]);
            }

        } catch (Exception e) {
            try {
                response.sendRedirect(errorPage + "?error=" + e);
            } catch (Exception ex) {
                throw ex;
            }
            throw e;
        }
        names[0] = nam;
        ids[0] = id;
        urls[0] = "orginfo.jsp?id=" + ids[0];
        // The root always takes slot 0 and is the only direct child of the root Tree; addtree
        // fills the slots after it.
        tn[0] = new TreeNode(nodeIndex++, names[0], urls[0], Integer.parseInt(ids[0]));
        root.addChild(tn[0]);
        addtree(0, 0, id, response);
        // Caching the tree and clearing reload makes later calls return the stored tree until
        // reload is set again.
        trees.put(treeName, root);
        reload = false;
        return true;
    }

    /**
     * Builds the tree rooted at the given organization id. A non-null id always rebuilds and
     * replaces the cached tree. A null id returns the cached tree when one exists and reload is
     * false; otherwise it fails in Integer.parseInt, which is caught, redirected to errorPage and
     * rethrown.
     */
    public boolean populateTree(HttpServletResponse response, String partyOrgTreeId) throws com.garridex.calnero.enactmentservice.exception.DBException,
            Exception {
        if (partyOrgTreeId == null && trees.get(treeName) != null && reload == false) {
            return true;
        }
        Tree root = new Tree("root");
        TreeNode node = null;
        String id = partyOrgTreeId;
        String nam = "";
        Object[][] obOid = null;
        Object[][] obOName = null;
        try {
            String onameSql = "select ONAME from T_ORGANIZATION where OID=" +
                    Integer.parseInt(id) + "";
            obOName = DbTools.queryDb(dbrmiConnection,
                    onameSql);
            if (obOName.length != 0) {
                nam = String.valueOf(obOName[0][0]);
            }

        } catch (Exception e) {
            try {
                response.sendRedirect(errorPage + "?error=" + e);
            } catch (Exception ex) {
                throw ex;
            }
            throw e;
        }
        names[0] = nam;
        ids[0] = id;
        urls[0] = "orginfo.jsp?id=" + ids[0];
        tn[0] = new TreeNode(nodeIndex++, names[0], urls[0], Integer.parseInt(ids[0]));
        root.addChild(tn[0]);
        addtree(0, 0, id, response);
        trees.put(treeName, root);
        reload = false;
        return true;
    }

    /**
     * Renders without a request, so the open list comes only from the oldopen field and nothing is
     * saved to a session.
     */
    public final String renderHTML() {
        return this.renderHTML((HttpServletRequest) null);
    }

    /**
     * 遍历树上的所有结点
     */
    public final String renderHTML(HttpServletRequest req) {
        // 得到所有打开的结点
        if (req != null) {
            // A non-empty list saved in an existing session takes precedence over the oldopen
            // field; getSession(false) avoids creating a session just to render.
            HttpSession s = req.getSession(false);
            String tmp = (s != null ? (String) s.getAttribute(treeName + ".oldopen") :
                    null);
            if (tmp != null && tmp.length() > 0) {
                oldopen = tmp;
            }
        }
        if (oldopen == null) {
            openNodes = new Hashtable();
        } else {
            // Tokens are added to openNodes, which is not cleared here, so indices from earlier
            // calls on this bean stay open; each token must parse as an integer or new Integer
            // throws NumberFormatException.
            StringTokenizer st = new StringTokenizer(oldopen, ":");
            while (st.hasMoreElements()) {
                String token = st.nextToken();
                openNodes.put(new Integer(token), token);
            }
        }
        // Apply this request's click: oldopen "3:7:" with open -7 leaves {3} and becomes "3:",
        // while open 5 instead adds 5.
        if (open >= 0) {
            openNodes.put(new Integer(open), String.valueOf(open));
        } else {
            openNodes.remove(new Integer(-open));
        }
        // The rebuilt list follows Hashtable enumeration order, not click order, and ends with a
        // colon.
        StringBuffer strb = new StringBuffer();
        for (Enumeration e = openNodes.elements(); e.hasMoreElements();) {
            strb.append(e.nextElement()).append(":");
        }
        oldopen = strb.toString();

        // 得到树的所有结点
        if (req != null) {
            HttpSession s = req.getSession(false);
            if (s != null) {
                s.setAttribute(treeName + ".oldopen", oldopen);
            }
        }
        // populateTree must have stored a tree under treeName first; otherwise a null Tree is
        // passed on and rendering fails with a NullPointerException.
        StringBuffer html = new StringBuffer(renderHTML((Tree) trees.get(treeName)));
        return html.toString();
    }

    /**
     * 判断该节点的isVisible属性
     */
    private boolean isVisible(TreeNode node) {
        // Open state is tracked by the node's getIndex value, not by its organization id.
        if (openNodes.containsKey(new Integer(node.getIndex()))) {
            return true;
        }
        return false;
    }

    /**
     * 判断树节点能否展开
     */
    private boolean isExpand(TreeNode node) {
        // True when any child is an organization node or a leaf with a non-null link; a node with
        // no children is never expandable and gets no toggle link.
        boolean flag = false;
        Tree tree = node.getChildren();
        for (int i = 0; i < tree.size(); i++) {
            TreeObject treeObject = tree.getChild(i);
            if (treeObject.getType() == Tree.LEAF) { //叶节点
                TreeLeaf treeLeaf = (TreeLeaf) treeObject;
                if (treeLeaf.getLink() != null) {
                    // 证明有链接，能够展开
                    flag = true;
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Renders each child in order and marks the last one with isEnd so it gets the end connector.
     * imageList is copied on entry and restored after each child, so images one row adds never
     * leak into its siblings. An open node's children are rendered recursively with one extra
     * indentation image: a blank under the last sibling, a vertical line otherwise.
     */
    private final String renderHTML(Tree tree) {
        StringBuffer buf = new StringBuffer();
        ArrayList saveImageList = (ArrayList) imageList.clone();
        boolean isEnd = false;
        for (int i = 0; i < tree.size(); i++) {
            TreeObject treeObject = tree.getChild(i);
            if (i == tree.size() - 1) {
                isEnd = true;
            }
            if (treeObject.getType() == Tree.NODE) { // Tree节点
                TreeNode node = (TreeNode) treeObject;
                buf.append(renderNodeHTML(node, isEnd));

                // 子树的缩进
                imageList = (ArrayList) saveImageList.clone();
                if (isVisible(node)) {
                    if (isEnd) {
                        imageList.add(blankImage);
                    } else {
                        imageList.add(lineImage);
                    }
                    // 遍历孩子节点
                    buf.append(renderHTML(node.getChildren()));
                    // 回复画树的缩进
                    imageList = (ArrayList) saveImageList.clone();
                }
            } else { // 叶子节点
                TreeLeaf treeLeaf = (TreeLeaf) treeObject;
                if (i == tree.size() - 1) {
                    isEnd = true;
                }
                buf.append(renderLeafHTML(treeLeaf, isEnd));
                // 回复画树的缩进
                imageList = (ArrayList) saveImageList.clone();
            }
        }
        // imageList ends as it began, so the caller's next row starts from the same indentation.
        imageList = saveImageList;
        return buf.toString();
    }

    /**
     * Emits one organization row: an optional input named U_ plus the node id carrying the escaped
     * name, then the indentation, connector and folder images, then the name. For expandable rows
     * the images link back to treePage with the current oldopen and an open value that is the node
     * index, negated when the node is already open. So for an open node with index 4 the link
     * sends open=-4 and collapses it.
     */
    private final String renderNodeHTML(TreeNode node, boolean isEnd) {
        StringBuffer buf = new StringBuffer();
        boolean expand = isExpand(node);
        boolean visible = false;

        if (expand) {
            visible = isVisible(node);

            // Expandable rows use the minus or plus connector whatever isEnd is; only
            // non-expandable rows choose the end connector.
            if (visible) {
                imageList.add(midMinusImage);
                imageList.add(nodeOpenImage);
            } else {
                imageList.add(midPlusImage);
                imageList.add(nodeCloseImage);
            }
            if (display_node) {
                buf.append("<table border=0 cellspacing=0 cellpadding=0><td " +
                           "align=left nowrap><input type=" + type_input + " name=U_" + Integer.toString(node.
                        getId())
                           + " value=\"" + escapeHtml(node.getName()) +
                           "\" style='border-style:none'><a ");
            } else {
                buf.append("<table border=0 cellspacing=0 " +
                           "cellpadding=0><td align=left nowrap><a ");
            }
            buf.append("href='").append(treePage).append("?");
            buf.append("oldopen=").append(oldopen).append("&open=").append(visible ? -node.getIndex() : node.getIndex()).
                    append("' target=\"_self\">");
            for (int i = 0; i < imageList.size(); i++) {
                buf.append("<img src='").append(imageList.get(i)).append(
                        "' border='0'>");

            }
            buf.append("</a>");
        } else {
            // Rows that cannot expand get no link; the last sibling gets the end connector.
            if (isEnd) {
                imageList.add(lastBlkImage);
            } else {
                imageList.add(midBlkImage);
            }

            imageList.add(leaf1Image);
            if (display_node) {
                buf.append("<table border=0 cellspacing=0 cellpadding=0><td " +
                           "align=left nowrap><input type=" + type_input + " name=U_" + Integer.toString(node.
                        getId())
                           + " value=\"" + escapeHtml(node.getName()) +
                           "\" style='border-style:none'>");
            } else {
                buf.append(
                        "<table border=0 cellspacing=0 cellpadding=0><td " +
                        "align=left nowrap>");
            }
            for (int i = 0; i < imageList.size(); i++) {
                buf.append("<img src='").append(imageList.get(i)).append(
                        "' border='0'>");
            }
        }
        buf.append("</td><td align=left nowrap>");
        String link = node.getLink();
        link=null;
        if (link != null) {
            buf.append("<a href='");
            if (leafPage != null && leafPage.length() > 0) {
                buf.append(leafPage);
            }
            buf.append(link).append("' ");
            if (leafTarget != null && leafTarget.length() > 0) {
                buf.append("target='").append(leafTarget).append("'");
            }
            buf.append(">").append(escapeHtml(node.getName())).append("</a>");
        } else {
            buf.append(escapeHtml(node.getName()));
        }

        buf.append("</td></table>");
        return buf.toString();
    }

    /**
     * Emits one user row. Role leaves get an input named R_ plus the id and the role icon. Other
     * leaves get the page icon and, outside radio mode when display_node is true, a leading input
     * named P_ plus the id. A non-empty link turns the name into an anchor to leafPage plus the
     * link, opened in leafTarget. getLink must not return null, since equals is called on it.
     */
    private final String renderLeafHTML(TreeLeaf treeLeaf, boolean isEnd) {
        StringBuffer buf = new StringBuffer();
        if (treeLeaf.isRoleLeaf()) {
            buf.append("<table border=0 cellspacing=0 cellpadding=0><td " +
                       "valign=middle align=left nowrap><input type=" + type_input + " name=R_" + Integer.
                    toString(treeLeaf.
                    getId())
                       + " value=\"" + escapeHtml(treeLeaf.getName()) +
                       "\" style='border-style:none'>");
            if (isEnd) {
                imageList.add(lastBlkImage);
            } else {
                imageList.add(midBlkImage);
            }
            imageList.add(orleImage);
            for (int i = 0; i < imageList.size(); i++) {
                buf.append("<img src='").append(imageList.get(i)).append(
                        "' border='0'>");
            }
            buf.append("</td><td valign=middle align=left nowrap>");
            if (!treeLeaf.getLink().equals("")) {
                buf.append("<a href='");
                if (leafPage != null && leafPage.length() > 0) {
                    buf.append(leafPage);
                }
                buf.append(treeLeaf.getLink()).append("' ");
                if (leafTarget != null && leafTarget.length() > 0) {
                    buf.append("target='").append(leafTarget).append("'");
                }
                buf.append(">").append(escapeHtml(treeLeaf.getName())).append("</a>");
            } else {
                buf.append(escapeHtml(treeLeaf.getName()));
            }
            buf.append("</td></table>");
        } else {
            // In radio mode there is no leading input; the radio is added after the images, and
            // only when the link is empty.
            if (type_input.equalsIgnoreCase("radio")) {
                buf.append("<table border=0 cellspacing=0 " +
                           "cellpadding=0><td valign=middle align=left nowrap>");
            } else {
                if (display_node) {
                    buf.append(
                            "<table border=0 " +
                            "cellspacing=0 cellpadding=0><td " +
                            "valign=middle align=left nowrap><input type=" + type_input + " name=P_" + Integer.
                            toString(treeLeaf.getId())
                            + " value=\"" + escapeHtml(treeLeaf.getName()) +
                            "\" style='border-style:none'>");
                } else {
                    buf.append(
                            "<table border=0 " +
                            "cellspacing=0 cellpadding=0><td " +
                            "align=left nowrap>");
                }
            }

            if (isEnd) {
                imageList.add(lastBlkImage);
            } else {
                imageList.add(midBlkImage);
            }
            imageList.add(leafImage);
            for (int i = 0; i < imageList.size(); i++) {
                buf.append("<img src='").append(imageList.get(i)).append(
                        "' border='0'>");
            }
            buf.append("</td><td valign=middle align=left nowrap>");
            if (!treeLeaf.getLink().equals("")) {
                buf.append("<a href='");
                if (leafPage != null && leafPage.length() > 0) {
                    buf.append(leafPage);
                }
                buf.append(treeLeaf.getLink()).append("' ");
                if (leafTarget != null && leafTarget.length() > 0) {
                    buf.append("target='").append(leafTarget).append("'");
                }
                buf.append(">").append(escapeHtml(treeLeaf.getName())).append("</a>");
            } else {
                // Every radio shares the name P_1, so one user can be picked per form, and its
                // value packs id and name as "id,name", for example "42,Name".
                if (type_input.equalsIgnoreCase("radio")) {
                    buf.append("<input type=" + type_input +
                               " id=" + Integer.toString(treeLeaf.getId()) + " name=P_1 value=\"" + treeLeaf.getId() +
                               "," +
                               escapeHtml(treeLeaf.getName()) + "\" style='border-style:none'>");
                } else if (type_input.equalsIgnoreCase("checkbox")) {
                    buf.append("<input type=" + type_input +
                               " id=" + Integer.toString(treeLeaf.getId()) + " name=P_" +
                               Integer.toString(treeLeaf.getId()) + " value=\"" + escapeHtml(treeLeaf.getName()) +
                               "\" style='border-style:none'>");
                }
                buf.append(escapeHtml(treeLeaf.getName()));
            }
            buf.append("</td></table>");
        }
        return buf.toString();
    }

    /**
     * The returned script, once written into a page, jumps to the anchor A and then calls
     * window.scroll(0, -20).
     */
    public String adjustScrollPosition() {
        return
                "<SCRIPT> window.location.href=\"#A\"; window.scroll(0, -20); </SCRIPT>";
    }

    /**
     * Must be called before either populateTree overload: the connection starts as null and every
     * query uses it.
     */
    public void setRmiConnection(String dbrmiConnectionUrl)
    {
        this.dbrmiConnection = new RmiConnection(dbrmiConnectionUrl);
    }

    /**
     * Redirect target used by both populateTree overloads; addtree always redirects to error.jsp
     * instead.
     */
    public void setErrorPage(String errorPage) {
        this.errorPage = errorPage;
    }

    /**
     * Replaces the five HTML-special characters with entities so names can sit in element text and
     * in quoted attributes: "A&B<1>" becomes "A&amp;B&lt;1&gt;". A null input becomes the text
     * "null" through String.valueOf.
     */
    private static String escapeHtml(String s) {
        String str = String.valueOf(s);
        StringBuffer out = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
