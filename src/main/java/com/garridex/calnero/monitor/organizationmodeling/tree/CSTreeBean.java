/*
 * Builds an organization tree from database tables through RMI queries and renders it as nested
 * HTML tables with expand and collapse links. populateTree walks up the parent links to find the
 * topmost organization, then addtree fills the shared slot arrays breadth-first, adding child
 * organizations as nodes and users as leaves. The finished Tree is cached in trees under treeName
 * until reload is set. renderHTML(request) merges the colon-separated oldopen list with the open
 * parameter, stores the result in the session, and then renders recursively, using imageList as
 * the column of indentation images for each row.
 */
package com.garridex.calnero.monitor.organizationmodeling.tree;

import com.garridex.calnero.api.web.Tree;
import com.garridex.calnero.api.web.TreeLeaf;
import com.garridex.calnero.api.web.TreeNode;
import com.garridex.calnero.api.web.TreeObject;

import com.garridex.calnero.monitor.organizationmodeling.ReadConfigInfo;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import com.garridex.calnero.api.util.StringTools;

public class CSTreeBean {
	/**
	 * Maps a tree name to its root Tree. populateTree fills it and renderHTML reads it by
	 * treeName.
	 */
	private Hashtable trees = new Hashtable();

	/**
	 * Set of open node indexes, keyed by Integer with the index text as the value. renderHTML
	 * updates it and isVisible tests it.
	 */
	private Hashtable openNodes = new Hashtable();

	private String treeName = "default";

	private String treePage;

	private String leafPage;

	private String leafTarget;

	private String headImage = "image/head.gif";

	private String leafImage = "image/leaf.gif";

	private String leaf1Image = "image/leaf1.gif";

	private String nodeOpenImage = "image/open1.gif";

	private String nodeCloseImage = "image/close1.gif";

	private String midPlusImage = "image/midplus.gif";

	private String midMinusImage = "image/midminus.gif";

	private String midBlkImage = "image/midblk.gif";

	private String lineImage = "image/line.gif";

	private String lastBlkImage = "image/lastblk.gif";

	private String blankImage = "image/yellowblank.gif";

	/**
	 * Node index to toggle on this request. A value of 7 opens node 7, and -7 closes it.
	 */
	private int open = 0;

	/**
	 * Absolute value of open, which setOpen keeps in step with open.
	 */
	private int absopen;

	/**
	 * Colon-separated open node indexes such as "3:7:". It is carried in every toggle link and in
	 * the session.
	 */
	private String oldopen = "";

	/**
	 * Forces populateTree to rebuild even when a tree is cached. The flag is cleared after each
	 * build.
	 */
	private boolean reload = false;

	private boolean parentIsEnd = false;

	/**
	 * Images drawn before each row. Every open ancestor level contributes a line or blank column,
	 * and the row then adds its connector and icon.
	 */
	private ArrayList imageList = new ArrayList();

	/**
	 * Slot arrays with a fixed size of 100. Slot 0 holds the top organization and addtree fills
	 * slots from 1 upward, so slot k's children come from ids[k]. A slot index of 100 throws
	 * ArrayIndexOutOfBoundsException, which addtree's catch turns into a redirect to error.jsp.
	 */
	TreeNode[] tn = new TreeNode[100];
	String[] ids = new String[100];
	String[] urls = new String[100];
	String[] names = new String[100];
	/**
	 * Holds user names for the organization being expanded only; each addtree call overwrites it
	 * from index 0.
	 */
	String[] name = new String[100];
	ReadConfigInfo pFile = new ReadConfigInfo();
	/**
	 * Next index passed to each new TreeNode. These indexes are the keys used by open, oldopen and
	 * openNodes.
	 */
	int nodeIndex = 1;

	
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
		// acccept parameter 'open' when negative also
		this.open = open;
		absopen = (open < 0) ? -open : open;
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
	 * function addtree Adds the sub-organizations and users of the
	 * organization with the given id below node j, then recurses into the
	 * next collected organization.
	 */

	public void addtree(int j, int m, String id, HttpServletResponse response) {
		// j is the slot being expanded and m is the last filled slot. Children are written from
		// slot m+1, and then the call recurses into slot j+1. For example, if the top organization
		// in slot 0 has children A and B, they take slots 1 and 2 and m becomes 2; the recursion
		// on slot 1 then puts A's children at slot 3 onward.
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		// Integer.parseInt makes the id numeric before it is concatenated, and non-numeric ids
		// throw into the catch below.
		String inpString3 = "select distinct T_ORGANIZATION.OID,T_ORGANIZATION.ONAME from T_ORGANIZATION,T_ORG_ORG where T_ORG_ORG.UPID="
				+ Integer.parseInt(id) + " and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID";
		String inpString4 = "select distinct T_USERTABLE.UNAME from T_USERTABLE,T_ORG_USER where T_ORG_USER.OID="
				+ Integer.parseInt(id) + " and T_USERTABLE.USERID=T_ORG_USER.USERID";
		RmiQuery query3 = null;
		RmiQuery query4 = null;
		Object[][] object2 = (Object[][]) null;
		Object[][] object3 = (Object[][]) null;
		// s is advanced once per child, so slot s+1 is always the next free slot, while m already
		// holds the total for the recursive call.
		int s = m;
		try {

			query3 = new RmiQuery(conn, inpString3);
			query4 = new RmiQuery(conn, inpString4);

			boolean flag3 = query3.exeQuery();
			boolean flag4 = query4.exeQuery();
			if (flag3) {
				object2 = query3.getValue();
				m = m + object2.length;
				for (int i = 0; i < object2.length; i++) {
					if (object2[i][0] != null) {
						ids[s + 1] = String.valueOf(object2[i][0]);
					} else {
						ids[s + 1] = null;
					}
					if (object2[i][1] != null) {
						names[s + 1] = String.valueOf(object2[i][1]);
					} else {
						names[s + 1] = null;
					}
					if (ids[s + 1] != null) {
						urls[s + 1] = "orginfo.jsp?id=" + ids[s + 1];
					}
					if (names[s + 1] != null) {
						// The fourth argument is the parsed organization id, or -1 when the name
						// is null.
						tn[s + 1] = new TreeNode(nodeIndex++, names[s + 1], urls[s + 1], Integer.parseInt(ids[s + 1]));
					} else {
						tn[s + 1] = new TreeNode(nodeIndex++, names[s + 1], urls[s + 1], -1);
					}
					// Child organizations hang under the node in slot j, so their own children are
					// added when the recursion reaches their slots.
					tn[j].addChild(tn[s + 1]);
					s = s + 1;
				}
			} else if (!flag3) {
				String errormsg = query3.getErrormsg();
				// A failed query redirects, but execution continues on to the users query.
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
			if (flag4) {
				object3 = query4.getValue();
				for (int i = 0; i < object3.length; i++) {
					if (object3[i][0] != null) {
						name[i] = String.valueOf(object3[i][0]);
					} else {
						name[i] = null;
					}
					if (name[i] != null) {
						// Users become leaves with an empty link, so renderLeafHTML prints their
						// names as plain text.
						tn[j].addChild(new TreeLeaf(name[i], "", 0));
					} else {
						tn[j].addChild(new TreeLeaf(name[i], "", -1));
					}
				}
			} else if (!flag4) {
				String errormsg = query4.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
			
			// Advances to the next slot in breadth-first order. Recursion stops at the first slot
			// whose id is null, which happens when every filled slot has been expanded.
			j = j + 1;
			if (ids[j] != null) {
				addtree(j, m, ids[j], response);
			}
		} catch (Exception e) {
			String errormsg = e.getMessage();
			try {
				response.sendRedirect("error.jsp?error=" + errormsg);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}

	/**
	 * function populateTree Builds a tree for the treeName ("default" by
	 * default) from the organization tables and stores it in the trees
	 * Hashtable under its name.
	 * 
	 * This happens only if you don't already have a tree for that name in the
	 * Hashtable (or a reload is requested); otherwise it just returns true.
	 */

	public boolean populateTree(HttpServletResponse response) {
		// Returns the cached tree unless a reload was requested.
		if (trees.get(treeName) != null && !reload) {
			return true;
		}
		Tree root = new Tree("root");
		TreeNode node = null;
		// The upward walk starts from organization 1, which stays the root if it has no parent.
		String id = "1";
		String nam = "";
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		Object[][] object = (Object[][]) null;
		Object[][] object1 = (Object[][]) null;
		RmiQuery query = null;
		RmiQuery query1 = null;
		RmiQuery query2 = null;
		String inpString1 = "select UPID from T_ORG_ORG where DOWNID=1";
		try {
			query1 = new RmiQuery(conn, inpString1);
			boolean flag1 = query1.exeQuery();
			if (flag1) {
				object = query1.getValue();
				if (object.length != 0)
					id = String.valueOf(object[0][0]);
			} else if (!flag1) {
				String errormsg = query1.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
		} catch (Exception e) {
			String errormsg = e.getMessage();
			try {
				response.sendRedirect("error.jsp?error=" + errormsg);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		// Walk up the parent chain until the topmost organization is found
		while (object != null && object.length != 0) {
			try {
				String inpString = "select UPID from T_ORG_ORG where DOWNID=" + Integer.parseInt(id) + "";
				query = new RmiQuery(conn, inpString);
				boolean flag = query.exeQuery();
				if (flag) {
					object = query.getValue();
					if (object.length != 0)
						id = String.valueOf(object[0][0]);
				} else if (!flag) {
					String errormsg = query.getErrormsg();
					response.sendRedirect("error.jsp?error=" + errormsg);
					break;
				}
			} catch (Exception e) {
				String errormsg = e.getMessage();
				try {
					response.sendRedirect("error.jsp?error=" + errormsg);
				} catch (Exception ee) {
					ee.printStackTrace();
				}
				break;
			}
		}
		try {
			// Looks up the display name of the topmost organization; nam stays empty if there is
			// no row.
			String inpString2 = "select ONAME from T_ORGANIZATION where OID=" + Integer.parseInt(id) + "";
			query2 = new RmiQuery(conn, inpString2);
			boolean flag2 = query2.exeQuery();
			if (flag2) {
				object1 = query2.getValue();
				if (object1.length != 0)
					nam = String.valueOf(object1[0][0]);
			} else if (!flag2) {
				String errormsg = query2.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
		} catch (Exception e) {
			String errormsg = e.getMessage();
			try {
				response.sendRedirect("error.jsp?error=" + errormsg);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}

		// Slot 0 must be filled before addtree(0, 0, ...), because addtree attaches children to
		// tn[j].
		names[0] = nam;
		ids[0] = id;
		urls[0] = "orginfo.jsp?id=" + ids[0];
		tn[0] = new TreeNode(nodeIndex++, names[0], urls[0], Integer.parseInt(ids[0]));
		root.addChild(tn[0]);
		addtree(0, 0, id, response);

		// The cached root holds the single top organization node, whose subtree addtree has built.
		trees.put(treeName, root);
		reload = false;
		return true;
	}

	public final String renderHTML() {
		return renderHTML((HttpServletRequest) null);
	}

	/**
	 * function renderHTML() Given a tree name (default is "default" naturally),
	 * update the set of open nodes, render the tree and return it.
	 */

	public final String renderHTML(HttpServletRequest req) {
		// A non-empty oldopen stored in the session takes precedence over the value set on the
		// bean.
		if (req != null) {
			HttpSession s = req.getSession(false);
			String tmp = (s != null) ? (String) s.getAttribute(treeName + ".oldopen") : null;
			if (tmp != null && tmp.length() > 0) {
				oldopen = tmp;
			}
		}
		if (oldopen == null) {
			openNodes = new Hashtable();
		} else {
			// Build a Hashtable of nodes open from this tree page
			StringTokenizer st = new StringTokenizer(oldopen, ":");
			while (st.hasMoreElements()) {
				try {
					String token = st.nextToken();
					openNodes.put(Integer.valueOf(token), token);
				} catch (NumberFormatException e) {
					System.out.println("Warning: TreeBean was passed dodgy parameters!");
				}
			}
		}
		// When open was never set it stays 0, so index 0 is added; a negative open such as -7
		// removes node 7.
		if (open >= 0) {
			openNodes.put(new Integer(open), String.valueOf(open));
		} else {
			openNodes.remove(new Integer(-open));
		}
		StringBuffer strb = new StringBuffer();
		// Rebuilds oldopen from the Hashtable values in enumeration order, with a trailing colon.
		Enumeration on = openNodes.elements();
		while (on.hasMoreElements()) {
			strb.append(on.nextElement()).append(":");
		}
		oldopen = strb.toString();
		if (req != null) {
			HttpSession s = req.getSession(false);
			if (s != null)
				s.setAttribute(treeName + ".oldopen", oldopen);
		}
		StringBuffer html = new StringBuffer(renderHTML((Tree) trees.get(treeName)));
		return html.toString();
	}

	/**
	 * isVisible() This function checks to see if nodes should be visible or
	 * invisible. Open and close only.
	 */

	private boolean isVisible(TreeNode node) {
		// A node is open exactly when its index is a key in openNodes.
		if (openNodes.containsKey(new Integer(node.getIndex()))) {
			return true;
		} else
			return false;
	}

	/**
	 * isExpand() This function checks to see if nodes can expand or not (if
	 * they have branches to expand onto)
	 */

	private boolean isExpand(TreeNode node) {
		// A node is expandable if it has any child node or any leaf whose link is not null. User
		// leaves carry an empty link rather than null, so they count. A node with no children
		// returns false and is drawn with a leaf icon.
		boolean flag = false;
		Tree tree = node.getChildren();
		for (int i = 0; i < tree.size(); i++) {
			TreeObject treeObject = tree.getChild(i);
			if (treeObject.getType() == Tree.LEAF) {
				TreeLeaf treeLeaf = (TreeLeaf) treeObject;
				if (treeLeaf.getLink() != null)
					flag = true;
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * function renderHTML(Tree) The main function in this class. Render a tree,
	 * recursing into the children of open nodes.
	 */

	private final String renderHTML(Tree tree) {
		StringBuffer buf = new StringBuffer();
		// Save the image list so we can restore it when we're done.
		// Because it's recursive, we have to keep making new arrays
		ArrayList saveImageList = (ArrayList) imageList.clone();
		boolean isEnd = false;
		int i = 0;
		for (i = 0; i < tree.size(); i++) {
			TreeObject treeObject = tree.getChild(i);
			// The last sibling gets the end connector, and its children get a blank column instead
			// of a continuing line.
			if (i == tree.size() - 1) {
				isEnd = true;
			}
			if (treeObject.getType() == Tree.NODE) {
				TreeNode node = (TreeNode) treeObject;
				buf.append(renderNodeHTML(node, isEnd));
				// Drops the connector and icon that renderNodeHTML just appended, leaving only the
				// ancestor columns.
				imageList = (ArrayList) saveImageList.clone();
				if (isVisible(node)) {
					// Under the last sibling no vertical line continues, so that column is blank;
					// otherwise a line links the later siblings.
					if (isEnd)
						imageList.add(blankImage);
					else
						imageList.add(lineImage);
					buf.append(renderHTML(node.getChildren()));
					// restore the saved list again ready for the next node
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
		// Restores the caller's image column so the parent level continues unchanged.
		imageList = saveImageList;
		return buf.toString();
	}

	/**
	 * functon renderNodeHTML(TreeNode, boolean) Render a node
	 */

	private final String renderNodeHTML(TreeNode node, boolean isEnd) {
		StringBuffer buf = new StringBuffer();
		boolean expand = isExpand(node);
		boolean visible = false;

		// Expandable nodes wrap their images in a toggle link, and non-expandable nodes get only a
		// connector and icon.
		if (expand) {
			visible = isVisible(node);
			if (visible) {
				imageList.add(midMinusImage);
				imageList.add(nodeOpenImage);
			} else {
				imageList.add(midPlusImage);
				imageList.add(nodeCloseImage);
			}

			buf.append("<table><td align=left nowrap><a ");
			buf.append("href='").append(treePage).append("?");
			// An open node links with its negative index, so clicking open node 7 sends open=-7 to
			// close it. The current oldopen travels along in the link.
			buf.append("oldopen=").append(oldopen).append("&open=").append(visible ? -node.getIndex() : node.getIndex())
					.append("' target=\"_self\">");

			for (int i = 0; i < imageList.size(); i++) {
				buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");
			}
			buf.append("</a>");
		} else {
			if (isEnd)
				imageList.add(lastBlkImage);
			else
				imageList.add(midBlkImage);
			imageList.add(leaf1Image);
			buf.append("<table><td align=left nowrap>");
			for (int i = 0; i < imageList.size(); i++) {
				buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");
			}
		}

		buf.append("</td><td align=left nowrap>");

		String link = node.getLink();
		if (link != null) {
			buf.append("<a href='");
			// leafPage, when set, is prepended to the node link, so "orginfo.jsp?id=5" is resolved
			// against it.
			if (leafPage != null && leafPage.length() > 0) {
				buf.append(leafPage);
			}
			buf.append(link).append("' ");
			if (leafTarget != null && leafTarget.length() > 0) {
				buf.append("target='").append(leafTarget).append("'");
			}
			// The name is passed through StringTools.escapeHtml before it is inserted into the
			// markup.
			buf.append(">").append(StringTools.escapeHtml(node.getName())).append("</a>");
		} else {
			buf.append(StringTools.escapeHtml(node.getName()));
		}
		buf.append("</td></table>");

		return buf.toString();
	}

	/**
	 * function renderLeafHTML(TreeLeaf, boolean) Render a leaf
	 */

	private final String renderLeafHTML(TreeLeaf leaf, boolean isEnd) {
		StringBuffer buf = new StringBuffer();

		buf.append("<table><td valign=middle align=left nowrap>");

		if (isEnd)
			imageList.add(lastBlkImage);
		else
			imageList.add(midBlkImage);
		imageList.add(leafImage);

		for (int i = 0; i < imageList.size(); i++) {
			buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");
		}
		buf.append("</td><td valign=middle align=left nowrap>");
		// An empty link renders the name as plain text; every user leaf from addtree takes this
		// branch.
		if (!leaf.getLink().equals("")) {
			buf.append("<a href='");
			if (leafPage != null && leafPage.length() > 0) {
				buf.append(leafPage);
			}
			buf.append(leaf.getLink()).append("' ");
			if (leafTarget != null && leafTarget.length() > 0) {
				buf.append("target='").append(leafTarget).append("'");
			}
			buf.append(">").append(StringTools.escapeHtml(leaf.getName())).append("</a>");
		} else {
			buf.append(StringTools.escapeHtml(leaf.getName()));
		}
		buf.append("</td></table>");
		return buf.toString();
	}

	public String adjustScrollPosition() {
		// Returns a script that jumps the page to anchor "A" and then scrolls by -20 pixels
		// vertically.
		return "<SCRIPT> " + "window.location.href=\"#A\"; window.scroll(0, -20); " + "</SCRIPT>";
	}
}
