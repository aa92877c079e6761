/*
 * Builds a navigation tree of modules and functions from the database, for one user (creatFun) or
 * one role (creatFunRole), and renders it as nested HTML tables with expand and collapse links.
 * Query rows become TreeNode and TreeLeaf objects held in the tn array at their database id plus
 * funArea. The finished Tree is cached in trees under treeName until reload is set. On each render
 * the set of open node indexes is rebuilt from oldopen, its session copy and the open toggle, and
 * that set decides which nodes show their children. While rendering, imageList carries the indent
 * and connector images for the current depth, and it is saved and restored around each child.
 */
package com.garridex.frame;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.web.Tree;
import com.garridex.calnero.api.web.TreeLeaf;
import com.garridex.calnero.api.web.TreeNode;
import com.garridex.calnero.api.web.TreeObject;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UserObjectTree {
    /**
     * Built trees keyed by name; only the treeName key is ever written or read here, so one
     * instance holds one tree.
     */
    private Hashtable trees = new Hashtable();

    /**
     * Indexes of expanded nodes, each Integer mapped to its text form; filled from oldopen on each
     * render and replaced by an empty table only when oldopen is null, so entries added on earlier
     * renders stay.
     */
    private Hashtable openNodes = new Hashtable();

    /**
     * Key of the tree in trees, and prefix of the session attribute treeName + ".oldopen" that
     * keeps the open nodes across requests.
     */
    private String treeName = "root_z";

    private boolean mark = true;

    private boolean fun = true;

    private boolean orgUser = true;

    private boolean orgMng = true;

    private boolean role = true;

    /**
     * Tree built by the last creatFun or creatFunRole call; both assign it before querying, so a
     * failed query still leaves an empty or partial tree that buildTreeSa then caches.
     */
    private Tree root_zbp;

    private String treePage;

    private String leafPage;

    // use for <a target="ffff" href=.....>
    private String leafTarget;

    /**
     * True until the first expandable node is drawn, which gets headImage instead of a folder
     * icon; only the no-argument renderHTML sets it back to true.
     */
    private boolean isFirst = true;

    private String statusView = " onmouseover=\"window.status='SA';return true\" ";

    private String userSelfId = "";

    // node pic

    private String headImage = "../../treeImage/img-globe.gif";

    private String leafImage = "../../treeImage/img-page.gif";

    private String leaf1Image = "../../treeImage/leaf1.gif";

    private String nodeOpenImage = "../../treeImage/img-folder-open.gif";// 文件夹打开图标

    private String nodeCloseImage = "../../treeImage/img-folder.gif";// 文件夹关闭图标

    private String midPlusImage = "../../treeImage/img-plus-cont.gif";

    private String midMinusImage = "../../treeImage/img-minus-cont.gif";

    private String midBlkImage = "../../treeImage/img-branch-cont.gif";

    private String lineImage = "../../treeImage/img-vert-line.gif";

    private String lastBlkImage = "../../treeImage/img-branch-end.gif";

    private String blankImage = "../../treeImage/img-blank.gif";

    private String lastAdd = "../../treeImage/img-plus-end.gif";

    private String lastDel = "../../treeImage/img-minus-end.gif";

    /**
     * Node index to toggle on the next render: zero or positive opens that index, and a negative
     * value closes the index -open.
     */
    private int open = 0;

    private int absopen;

    /**
     * Colon-separated open node indexes with a trailing colon, such as "1001:1005:"; it is written
     * into every toggle link so the next request can rebuild openNodes.
     */
    private String oldopen = "";

    /**
     * When true, buildTreeSa rebuilds from the database even if a tree is cached; addTrees sets it
     * back to false.
     */
    private boolean reload = false;

    private boolean parentIsEnd = false;

    /**
     * Images drawn before the current row: one vertical line or blank per ancestor level, then the
     * row's own connector and icon.
     */
    private ArrayList imageList = new ArrayList();

    /**
     * Calls changColor from scriptStr, so the clicked link turns red and any earlier red link goes
     * back to #003399.
     */
    private String linkOnClick = " onclick=\"changColor(this)\" ";

    private int userArea = 2000;

    /**
     * Offset added to every module and function id before it is used as a tn index, so ids 0 to
     * 1999 land in slots 1000 to 2999 of the 3000.
     */
    private int funArea = 1000;

    private int managerArea = 1500;

    private int roleArea = 500;

    private String userType = "";

    /**
     * Nodes by id plus area offset; createAll looks parents up here, so a parent must be stored
     * before any row names it as upid. Slots are not cleared between builds.
     */
    TreeNode[] tn = new TreeNode[3000];

    String[] ids = new String[1000];

    String[] urls = new String[1000];

    String[] names = new String[1000];

    String[] name = new String[1000];

    int nodeIndex = 1;

    RmiConnection conn;

    public void setConn(RmiConnection conn) {
        this.conn = conn;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Hashtable getTrees() {
        return trees;
    }

    /**
     * Defines changColor, the handler named in linkOnClick; renderHTML(HttpServletRequest) appends
     * it after the tree HTML.
     */
    public String scriptStr() {
        String str

                = "\n"
                + " <script>\n"
                + " function changColor(t){\n"

                + "\tfor(i=0;i<document.links.length;i++){ \n"
                + "\t\tif (document.links[i].style.color==\"red\"){document.links[i].style.color=\"#003399\"; }; \n"
                + "\t} \n"
                + " \tt.style.color=\"red\"; \n"
                + " } \n"
                + "</script> \n";

        return str;
    }

    /**
     * Replaces any earlier tree under treeName and clears reload, so later buildTreeSa calls reuse
     * this one.
     */
    public void addTrees(Tree root) {
        trees.put(treeName, root);
        reload = false;
    }

    public void setLeafImage(String ImagePath) {
        leafImage = ImagePath;
    }

    public void setLeaf1Image(String ImagePath) {
        leaf1Image = ImagePath;
    }

    public void setNodeOpenImage(String ImagePath) {
        nodeOpenImage = ImagePath;
    }

    public void setNodeCloseImage(String ImagePath) {
        nodeCloseImage = ImagePath;
    }

    public void setMidPlusImage(String ImagePath) {
        midPlusImage = ImagePath;
    }

    public void setMidMinusImage(String ImagePath) {
        midMinusImage = ImagePath;
    }

    public void setMidBlkImage(String ImagePath) {
        midBlkImage = ImagePath;
    }

    public void setLineImage(String ImagePath) {
        lineImage = ImagePath;
    }

    public void setLastBlkImage(String ImagePath) {
        lastBlkImage = ImagePath;
    }

    public void setBlankImage(String ImagePath) {
        blankImage = ImagePath;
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
        // The magnitude is kept too, e.g. -1005 gives absopen 1005.
        absopen = open < 0 ? -open : open;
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

    public void setMark(boolean mark) {
        this.mark = mark;
        fun = mark;
    }

    /**
     * Each row is read as [0] upid, [1] id, [2] name, [3] link. A row whose link equals userLink
     * becomes a leaf under tn[upid + Area]; one whose link equals orgLink, case ignored, becomes a
     * node at tn[id + Area] added under its parent; any other row is skipped. An empty parent slot
     * makes the call throw NullPointerException and a non-numeric id throws NumberFormatException,
     * so row order and content matter.
     */
    public void createAll(Object[][] object, String userLink, String orgLink, int Area) {
        TreeLeaf TreeLeaf_z;
        for (int i = 0; i < object.length; i++) {
            if (object[i][3].toString().trim().compareTo(userLink.trim()) == 0) {
                // The leaf link carries both ids: with Area 1000, row (1, 7, name,
                // sa_user_object.jsp) gives sa_user_object.jsp?id=7&upid=1 under tn[1001].
                TreeLeaf_z = new
                        TreeLeaf(object[i][2].toString(),
                        object[i][3].toString() + "?id=" + object[i][1].toString()
                        + "&upid="
                        + object[i][0].toString());
                tn[
                Integer.parseInt(object[i][0].toString()) + Area]
                        .addChild(TreeLeaf_z);
            } else if (object[i][3].toString().trim().compareToIgnoreCase(
                    orgLink.trim()) == 0) {

                // The node index is id + Area, the same number isVisible and the open toggle use;
                // row (1, 5, name, welcome link) makes tn[1005] linking to
                // ../../welcome/welcome.html?id=5&upid=1.
                tn[
                Integer.parseInt(object[i][1].
                                 toString()) + Area] = new
                        TreeNode(Integer.parseInt(object[i][1].
                                                  toString()) +
                        Area,
                        object[i][2]
                        .toString(),
                        object[i][3].toString() + "?id=" + object[i][1].toString() + "&upid=" + object[i][0].toString());
                // The parent must have been created by an earlier row or by the root set-up in
                // creatFun or creatFunRole.
                tn[
                Integer.parseInt(object[i][0].toString()) + Area]
                        .addChild(tn[
                                  Integer.parseInt(object[i][1].
                        toString()) + Area]);

            }
        }
    }

    /**
     * Only the first row of the first query is used; that query's last branch gives modul_id 1 the
     * upid -9, and it becomes the single child of root_zbp. The second query lists modules holding
     * functions granted to the user or having sub-modules, plus the user's granted functions, and
     * createAll links them below. Any exception prints a message and returns false.
     */
    public boolean creatFun(String userId) {
        Object[][] object = null;
        String userLink = "sa_user_object.jsp";
        String orgLink = "../../welcome/welcome.html";
        String sql = "";
        try {

            root_zbp = new Tree("root_zbp");
            object = DbTools.queryDb(conn, "select v_sa_fun_fun.downid,v_sa_fun_fun.name,v_sa_fun_fun.link from  (select a.fun_upid as upid,b.modul_id as downid,b.name as name,'function/sa_modul.jsp' as link,b.xh    from t_mod_mod a , t_modul b where b.modul_id=a.fun_downid union (select a.modul_id as upid,b.funid as downid,b.name as name,'function/sa_fun.jsp' as link,b.xh from t_mod_fun a  , t_function b where b.funid=a.funid) union (select  -9 as upid,c.modul_id as downid,c.name as name ,'function/sa_modul.jsp' as link,0 as xh from t_modul c where c.modul_id=1 ))  v_sa_fun_fun where v_sa_fun_fun.upid=-9");

            // An empty first result throws ArrayIndexOutOfBoundsException, caught below, leaving
            // root_zbp empty.
            tn[
            funArea + Integer.parseInt(object[0][0].toString())] = new
                    TreeNode(funArea + Integer.parseInt(object[0][0].toString()),
                             object[0][1].toString(),
                             orgLink);
            root_zbp.addChild(tn[funArea + Integer.parseInt(object[0][0].toString())]);

            // the id is written straight into the SQL text, so only a number is accepted
            userId = String.valueOf(Long.parseLong(userId.trim()));
            // Module rows get orgLink as link, so createAll makes them nodes; function rows below
            // get userLink, so they become leaves.
            sql =
                    "select a.fun_upid as upid,b.modul_id as downid,b.name as name,'../../welcome/welcome.html' as link ,'objectRight' as target ,b.order_id as order_id from T_MOD_MOD a,T_MODUL b where b.modul_id=a.fun_downid and ( b.modul_id in (select a.modul_id  from T_MOD_FUN a,T_FUNCTION b,T_USER_FUN c where b.funid=a.funid and c.funid=b.funid and c.userid=" +
                    userId + " )  or b.modul_id in (select a.modul_id from t_modul a,t_mod_mod b where a.modul_id=b.fun_upid  ) )";
            sql = sql + " union ";
            // Function order_id is raised by 500 before the union is sorted; createAll needs each
            // module row before any row using it as upid.
            sql = sql +
                    "select a.modul_id as upid,b.funid as downid,b.name as name,'sa_user_object.jsp' as link,'objectRight' as target,b.order_id+500 as order_id from T_MOD_FUN a,T_FUNCTION b,T_USER_FUN c ";
            sql = sql + "where b.funid=a.funid and c.funid=b.funid and c.userid=" + userId +
                    " order by order_id";
            object = DbTools.queryDb(conn, sql);

            createAll(object, userLink, orgLink, funArea);
            return true;
        } catch (Exception e) {
            // Any failure ends here, a non-numeric userId included; the exception itself is not
            // printed.
            System.out.print(
                    I18NTools.getString("com.garridex.frame", "I18N.21") +
                    "－－000creatfun:");
            return false;
        }
    }

    /**
     * Returns the cached tree when present and reload is false, otherwise rebuilds for the user
     * and caches root_zbp; the result is true in both branches whatever creatFun returns.
     */
    public boolean buildTreeSa(HttpServletResponse response, String userId) {

        if (trees.get(treeName) != null && !reload) {
            return true;
        } else {
            creatFun(userId);
            addTrees(root_zbp);
            return true;
        }
    }

    /**
     * Same caching rule as the user overload, but builds the tree for a role through creatFunRole.
     */
    public boolean buildTreeSa(HttpServletResponse response, String roleId,
                               String type) {

        if (trees.get(treeName) != null && !reload) {

            return true;
        } else {
            creatFunRole(roleId);
            addTrees(root_zbp);
            return true;
        }
    }

    /**
     * Same top module as creatFun, but grants come from T_role_FUN by rid, and function leaves
     * link to sa_role_object.jsp, the userLink passed to createAll.
     */
    public boolean creatFunRole(String roleId) {
        Object[][] object = null;
        String userLink = "sa_role_object.jsp";
        String orgLink = "../../welcome/welcome.html";
        String sql = "";
        try {

            root_zbp = new Tree("root_zbp");
            object = DbTools.queryDb(conn, "select v_sa_fun_fun.downid,v_sa_fun_fun.name,v_sa_fun_fun.link from  (select a.fun_upid as upid,b.modul_id as downid,b.name as name,'function/sa_modul.jsp' as link,b.xh    from t_mod_mod a , t_modul b where b.modul_id=a.fun_downid union (select a.modul_id as upid,b.funid as downid,b.name as name,'function/sa_fun.jsp' as link,b.xh from t_mod_fun a  , t_function b where b.funid=a.funid) union (select  -9 as upid,c.modul_id as downid,c.name as name ,'function/sa_modul.jsp' as link,0 as xh from t_modul c where c.modul_id=1 ))  v_sa_fun_fun where v_sa_fun_fun.upid=-9");
            tn[
            funArea + Integer.parseInt(object[0][0].toString())] = new
                    TreeNode(funArea + Integer.parseInt(object[0][0].toString()),
                             object[0][1].toString(),
                             orgLink);
            root_zbp.addChild(tn[funArea + Integer.parseInt(object[0][0].toString())]);

            // the id is written straight into the SQL text, so only a number is accepted
            roleId = String.valueOf(Long.parseLong(roleId.trim()));
            sql =
                    "select a.fun_upid as upid,b.modul_id as downid,b.name as name,'../../welcome/welcome.html' as link ,'objectRight' as target ,b.order_id as order_id from T_MOD_MOD a,T_MODUL b where b.modul_id=a.fun_downid and ( b.modul_id in (select a.modul_id  from T_MOD_FUN a,T_FUNCTION b,T_role_FUN c where b.funid=a.funid and c.funid=b.funid and c.rid=" +
                    roleId + " )  or b.modul_id in (select a.modul_id from t_modul a,t_mod_mod b where a.modul_id=b.fun_upid  ) ) ";
            sql = sql + " union ";
            sql = sql +
                    "select a.modul_id as upid,b.funid as downid,b.name as name,'sa_role_object.jsp' as link,'objectRight' as target,b.order_id+500 as order_id from T_MOD_FUN a,T_FUNCTION b,T_role_FUN c ";
            sql = sql + "where b.funid=a.funid and c.funid=b.funid and c.rid=" + roleId +
                    " order by order_id";
            object = DbTools.queryDb(conn, sql);

            createAll(object, userLink, orgLink, funArea);
            return true;
        } catch (Exception e) {
            System.out.print(
                    I18NTools.getString("com.garridex.frame", "I18N.21") +
                    "－－000creatfun:");
            return false;
        }
    }

    /**
     * Renders without a request, so the session is neither read nor written; resetting isFirst
     * lets the first expandable node get headImage again.
     */
    public final String renderHTML() {
        isFirst = true;
        return renderHTML( (HttpServletRequest) null);
    }

    /**
     * A non-empty session value overrides the oldopen field, its tokens are added to openNodes,
     * then open adds or removes one index. For example oldopen "1001:1005:" with open -1005 leaves
     * only 1001, and oldopen becomes "1001:".
     */
    public final String renderHTML(HttpServletRequest req) {
        if (req != null) {
            // getSession(false) avoids creating a session just to read the open state.
            HttpSession s = req.getSession(false);
            String tmp = s != null ?
                         (String) s.getAttribute(treeName + ".oldopen") : null;
            if (tmp != null && tmp.length() > 0) {
                oldopen = tmp;
            }
        }
        if (oldopen == null) {
            openNodes = new Hashtable();
        } else {
            StringTokenizer st = new StringTokenizer(oldopen, ":");
            String token;
            while (st.hasMoreElements()) {
                try {
                    token = st.nextToken();
                    // Tokens that are not integers are skipped with a warning; valid ones join
                    // whatever openNodes already holds.
                    openNodes.put(Integer.valueOf(token), token);
                } catch (NumberFormatException e) {
                    System.out.println(
                            "Warning: TreeBean was passed dodgy parameters!");
                }
            }
        }
        // The default open of 0 adds index 0 on every render.
        if (open >= 0) {
            openNodes.put(new Integer(open), String.valueOf(open));
        } else {
            openNodes.remove(new Integer( -open));
        }
        // Rebuilt from Hashtable values, so the index order in oldopen is not insertion order;
        // each index is followed by a colon.
        StringBuffer strb = new StringBuffer();
        for (Enumeration on = openNodes.elements();
             on.hasMoreElements(); ) {
            strb.append(on.nextElement()).append(":");
        }
        oldopen = strb.toString();
        if (req != null) {
            HttpSession s = req.getSession(false);
            if (s != null) {
                s.setAttribute(treeName + ".oldopen", oldopen);
            }
        }
        // buildTreeSa or addTrees must have stored a tree under treeName before this lookup.
        StringBuffer html = new StringBuffer(renderHTML( (Tree) trees.get(
                treeName)));
        return html.toString() + scriptStr();
    }

    private boolean isVisible(TreeNode node) {
        // Open means listed in openNodes, whether or not the node has children.
        if (openNodes.containsKey(new Integer(node.getIndex()))) {
            return true;
        }
        return false;
    }

    /**
     * True if at least one child is a node or a leaf with a non-null link; a node with no
     * children, or with only link-less leaves, is drawn without a toggle.
     */
    private boolean isExpand(TreeNode node) {
        boolean flag = false;
        Tree tree = node.getChildren();
        for (int i = 0; i < tree.size(); i++) {
            TreeObject treeObject = tree.getChild(i);
            if (treeObject.getType() == Tree.LEAF) {
                TreeLeaf treeLeaf = (TreeLeaf) treeObject;
                if (treeLeaf.getLink() != null) {
                    flag = true;
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Before each child imageList is reset to the prefix saved on entry, and the child adds its
     * own connector and icon. For an open node a vertical line (more siblings follow) or a blank
     * (last sibling) is pushed before recursing, so children line up under the parent's column.
     */
    private final String renderHTML(Tree tree) {
        StringBuffer buf = new StringBuffer();
        ArrayList saveImageList = (ArrayList) imageList.clone();
        boolean isEnd = false;
        for (int i = 0; i < tree.size(); i++) {
            TreeObject treeObject = tree.getChild(i);
            // isEnd becomes true only at the last child, which selects the end connector images
            // instead of the middle ones.
            if (i == tree.size() - 1) {
                isEnd = true;
            }
            if (treeObject.getType() == Tree.NODE) {
                TreeNode node = (TreeNode) treeObject;
                buf.append(renderNodeHTML(node, isEnd));
                imageList = (ArrayList) saveImageList.clone();
                // Children are drawn whenever the node's index is open, even if isExpand gives it
                // no toggle.
                if (isVisible(node)) {
                    if (isEnd) {
                        imageList.add(blankImage);
                    } else {
                        imageList.add(lineImage);
                    }
                    buf.append(renderHTML(node.getChildren()));
                    imageList = (ArrayList) saveImageList.clone();
                }
            } else {
                TreeLeaf leaf = (TreeLeaf) treeObject;
                if (i == tree.size() - 1) {
                    isEnd = true;
                }
                buf.append(renderLeafHTML(leaf, isEnd));
                imageList = (ArrayList) saveImageList.clone();
            }
        }
        // Restores the caller's prefix so the parent's next sibling starts from the same indent.
        imageList = saveImageList;
        return buf.toString();
    }

    /**
     * An expandable node gets a minus connector and open icon when open, or a plus and closed icon
     * when not, all inside a link back to treePage. Otherwise it gets a plain branch connector and
     * leaf1Image with no toggle. The name cell links to leafPage + link when the node has a link.
     */
    private final String renderNodeHTML(TreeNode node,
                                        boolean isEnd) {
        StringBuffer buf = new StringBuffer();
        boolean expand = isExpand(node);
        boolean visible = false;
        if (expand) {
            visible = isVisible(node);
            if (visible) {
                if (isEnd) {
                    imageList.add(lastDel);
                } else {
                    imageList.add(midMinusImage);
                }
                if (isFirst) {
                    imageList.add(headImage);
                    isFirst = false;
                } else {
                    imageList.add(nodeOpenImage);
                }
            } else {
                if (isEnd) {
                    imageList.add(lastAdd);
                } else {
                    imageList.add(midPlusImage);
                }
                if (isFirst) {
                    imageList.add(headImage);
                    isFirst = false;
                } else {
                    imageList.add(nodeCloseImage);
                }
            }
            buf.append(
                    "<table cellspacing=\"0\" cellpadding=\"0\" ><td align=left nowrap><a ");
            buf.append("href='").append(treePage).append("?");
            // An open node sends its negated index, a closed one its plain index: open node 1005
            // links open=-1005, which renderHTML turns into removing 1005 from openNodes.
            buf.append("oldopen=").append(oldopen).append(
                    "&open=").append(visible ? -node.getIndex() : node.getIndex()).
                    append("'" +
                           statusView + " target=\"_self\">");
            for (int i = 0; i < imageList.size(); i++) {
                buf.append("<img src='").append(imageList.get(i)).append(
                        "' border='0'>");
            }
            buf.append("</a>");
        } else {
            if (isEnd) {
                imageList.add(lastBlkImage);
            } else {
                imageList.add(midBlkImage);
            }
            imageList.add(leaf1Image);
            buf.append("<table cellspacing=\"0\" cellpadding=\"0\" ><td align=left nowrap>");
            for (int i = 0; i < imageList.size(); i++) {
                buf.append("<img src='").append(imageList.get(i)).append(
                        "' border='0'>");
            }
        }
        buf.append("</td><td align=left nowrap>");
        String link = node.getLink();
        if (link != null) {
            buf.append("<a href='");
            if (leafPage != null && leafPage.length() > 0) {
                buf.append(leafPage);
            }
            buf.append(link).append("' ");
            // For nodes the changColor handler comes only together with a target; leaves always
            // get it.
            if (leafTarget != null && leafTarget.length() > 0) {
                buf.append(linkOnClick + "target='").append(leafTarget).append("'");
            }
            buf.append(statusView + ">&nbsp;").append(node.getName()).
                    append("</a>");
        } else {
            buf.append(node.getName());
        }
        buf.append("</td></table>");
        return buf.toString();
    }

    /**
     * Draws the inherited prefix, then the end or middle branch connector and leafImage; an empty
     * link shows the name as plain text.
     */
    private final String renderLeafHTML(TreeLeaf leaf,
                                        boolean isEnd) {
        StringBuffer buf = new StringBuffer();
        buf.append("<table cellspacing=\"0\" cellpadding=\"0\" ><td valign=middle align=left nowrap>");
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
        if (!leaf.getLink().equals("")) {
            buf.append("<a href='");
            if (leafPage != null && leafPage.length() > 0) {
                buf.append(leafPage);
            }
            // leafPage, when set, is a prefix to the leaf's own link.
            buf.append(leaf.getLink()).append("' ");
            if (leafTarget != null && leafTarget.length() > 0) {
                buf.append("target='").append(leafTarget).append("'");
            }
            buf.append(statusView + linkOnClick + " >&nbsp;").append(leaf.getName()).
                    append("</a>");
        } else {
            buf.append(leaf.getName());
        }
        buf.append("</td></table>");
        return buf.toString();
    }

    /**
     * Script that jumps the window to the in-page anchor named A, then calls window.scroll(0,
     * -20).
     */
    public String adjustScrollPosition() {
        return "<SCRIPT> window.location.href=\"#A\"; window.scroll(0, -20); </SCRIPT>";
    }
}
