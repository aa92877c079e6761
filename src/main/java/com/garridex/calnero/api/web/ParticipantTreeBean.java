/*
 * Builds an HTML checkbox tree of organizations, their users and roles from rows read through
 * DbTools over an RMI connection, and keeps track of which nodes are expanded across requests. A
 * caller sets the connection and pages, calls populateTree to build a Tree and cache it under
 * treeName, then calls renderHTML to emit the table markup. populateTree fills the parallel slot
 * arrays and tn through the recursive expansion in addtree; the overload that takes an
 * organization id also hangs every role and its users under the root organization. renderHTML
 * merges the colon-separated list of open indexes with the one index toggled by open, then walks
 * the tree depth-first, using imageList as the stack of connector images for the row being drawn.
 */
package com.garridex.calnero.api.web;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import com.garridex.calnero.api.util.StringTools;

public class ParticipantTreeBean {

	/* FIELDS */

	private Hashtable trees = new Hashtable();
	/**
	 * Indexes of expanded nodes, keyed by Integer index with the index string as value;
	 * enumerating the values rebuilds oldopen.
	 */
	private Hashtable openNodes = new Hashtable();

	private String treeName   	= "default";
	private String treePage;
	private String leafPage;
	private String leafTarget;

	private String headImage 	= "images/head.gif";
	private String leafImage 	= "images/img-page.gif";
	private String leaf1Image  	= "images/img-folder.gif";
	private String orleImage 	= "images/blebu.gif"; 
	private String midPlusImage = "images/midplus.gif"; 
	private String midMinusImage= "images/midminus.gif"; 
	private String midBlkImage  = "images/midblk.gif"; 
	private String lastBlkImage = "images/lastblk.gif"; 
	private String blankImage 	= "images/yellowblank.gif"; 
	private String nodeOpenImage= "images/img-folder-open.gif";
	private String nodeCloseImage= "images/img-folder.gif";
	private String nodeRoleOpenImage="images/role_open.gif";
	private String nodeRoleCloseImage="images/role_close.gif";
	private String lineImage 	= "images/img-vert-line.gif"; 

	/**
	 * Index to toggle on the next render. Zero or more opens that node; a negative value closes
	 * the node whose index is its magnitude, so -7 closes node 7.
	 */
	private int open       = 0;
	private int absopen;
	/**
	 * Colon-separated list of open node indexes, such as "3:7:", carried by the toggle links and
	 * kept in the session.
	 */
	private String oldopen = "";
	/**
	 * When true, populateTree rebuilds even if a tree is cached; both builds set it back to false.
	 */
	private boolean reload = false;
	private boolean parentIsEnd = false;

	/**
	 * Connector and icon images for the row being drawn. Each level of renderHTML(Tree) pushes one
	 * entry and restores a saved copy after each child.
	 */
	private ArrayList imageList = new ArrayList();
	private boolean ifChecked=false;

	/**
	 * Organization nodes by slot, parallel to ids, names and urls; slot 0 is the root
	 * organization, and addtree enlarges these arrays when slots run out.
	 */
	TreeNode[]tn=new TreeNode[5000];//组织节点树
	/**
	 * Role nodes by row of the role query, enlarged to the row count when needed.
	 */
	TreeNode[]tr=new TreeNode[5000];//角色节点树
	
	String ids[] = new String[1000];
	String urls[] = new String[1000];
	String names[] = new String[1000];
	/**
	 * Scratch buffers for one user query's names and ids, overwritten on each query and enlarged
	 * only when a result has more rows.
	 */
	String name[] = new String[1000];
	String leafID[] = new String[1000];
	String roleName[] = new String[100];
	String roleId[] = new String[100];

	/**
	 * Counter that gives each TreeNode the index used for open state. It starts at 1 and is not
	 * reset between builds, so an open value of 0 matches no node built here.
	 */
	int nodeIndex=1;
	/**
	 * Set by setRmiConnection, which has to run before populateTree because every query goes
	 * through this connection.
	 */
	RmiConnection dbrmiConnection=null;
	/**
	 * Prefix of the redirect that populateTree uses when a query fails; addtree and the role-user
	 * query redirect to error.jsp instead.
	 */
	String errorPage="";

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
		absopen = open<0 ? -open : open;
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
	 * Expands the organization in slot j: its child organizations are written into ids, names,
	 * urls and tn starting at slot m+1, and its users become leaves of tn[j]. It then recurses
	 * into slot j+1, so slots are expanded in the order they were filled. For example, if the root
	 * in slot 0 has two sub-organizations, they take slots 1 and 2 with m=2, and the next call
	 * expands slot 1 and writes its children from slot 3. Expansion stops at the first slot j+1
	 * that lies past m or whose ids entry is null.
	 */
	private void addtree(int j,int m,String id,HttpServletResponse response) throws Exception{
		// Integer.parseInt runs while the SQL is built, outside the try, so a non-numeric id
		// throws NumberFormatException with no redirect.
		String orgSql="select distinct T_ORGANIZATION.OID,T_ORGANIZATION.ONAME from T_ORGANIZATION,T_ORG_ORG where T_ORG_ORG.UPID="+Integer.parseInt(id)+" and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID "; 	
		String userSql="select distinct T_USERTABLE.UNAME,T_USERTABLE.USERID from T_USERTABLE,T_ORG_USER where T_ORG_USER.OID="+Integer.parseInt(id)+" and T_USERTABLE.USERID=T_ORG_USER.USERID and T_USERTABLE.USERNAME is not null";
		Object [][] organizationObject=null;
		Object [][] userObject=null;

		// s is the last filled slot; each child organization goes into slot s+1.
		int s=m;
		try {
			organizationObject=DbTools.queryDb(dbrmiConnection, orgSql);
			userObject=DbTools.queryDb(dbrmiConnection, userSql);
	
			m+=organizationObject.length;
			// Enlarges the arrays so that slot m fits. Example: with 1000 slots, s=995 and 10
			// children, m=1005, so the arrays grow to max(2000, 1006) = 2000.
			if(m>=ids.length){int n=Math.max(ids.length*2,m+1);ids=grow(ids,n);names=grow(names,n);urls=grow(urls,n);}
			if(m>=tn.length){TreeNode[] t=new TreeNode[Math.max(tn.length*2,m+1)];System.arraycopy(tn,0,t,0,tn.length);tn=t;}
			for(int i=0;i<organizationObject.length;i++){			
				if(organizationObject[i][0]!=null){ids[s+1]=String.valueOf(organizationObject[i][0]);}else{ids[s+1]=null;}
				if(organizationObject[i][1]!=null){names[s+1]=String.valueOf(organizationObject[i][1]);}else{names[s+1]=null;}			
				if(ids[s+1]!=null){
					urls[s+1]="orginfo.jsp?id="+ids[s+1];
				}
				if(names[s+1]!=null){
					// A row with a null name gets id -1 instead of a parsed id.
					tn[s+1]=new TreeNode(nodeIndex++,names[s+1],urls[s+1],Integer.parseInt(ids[s+1]));
				}else{
					tn[s+1]=new TreeNode(nodeIndex++,names[s+1],urls[s+1],-1);
				}
				tn[j].addChild(tn[s+1]);
				s++;
			}
		
			if(userObject.length>name.length){name=new String[userObject.length];leafID=new String[userObject.length];}
			for(int i=0;i<userObject.length;i++){
				if(userObject[i][0]!=null){name[i]=String.valueOf(userObject[i][0]);leafID[i]=userObject[i][1].toString().trim();}else{name[i]=null;leafID[i]=null;}
				if(name[i]!=null){
					// Users become leaves of the organization being expanded, with an empty link,
					// and follow its sub-organization nodes.
					tn[j].addChild(new TreeLeaf(name[i],"",Integer.parseInt(leafID[i]),false));
				}else{
					tn[j].addChild(new TreeLeaf(name[i],"",-1));
				}
			}
			j++;
	        if(j<=m && ids[j]!=null){
	        	addtree(j,m,ids[j],response);
	        }		
		}catch(Exception e) {
			// Redirects and then rethrows, so the caller still gets the exception after the
			// response has been redirected.
			response.sendRedirect("error.jsp?error="+e);
			throw e;
		}
	}

	/**
	 * Builds the tree from the topmost ancestor of organization 1 and caches it under treeName; it
	 * returns true on every path that does not throw.
	 */
	public boolean populateTree(HttpServletResponse response) throws Exception {
		// A cached tree is reused unless setReload(true) asked for a rebuild.
		if ( trees.get(treeName) != null && ! reload)  {
			return true;
		}
		Tree root = new Tree("root");
		TreeNode node  = null;
		String id="1";
		String nam="";
		Object [][] upRows = null;
		Object [][] nameRows = null;
		//获取根组织
		String upSql="select UPID from T_ORG_ORG where DOWNID=1";
		boolean ifChecked=false;
		try {
			upRows = DbTools.queryDb(dbrmiConnection, upSql);
			if(upRows.length!=0){
				id=String.valueOf(upRows[0][0]);
			}
		}catch(Exception e){
			response.sendRedirect(errorPage+"?error="+e);
			throw e;
		}
		// Climbs one parent per query until none is found. Example: 1's parent is 4 and 4's parent
		// is 9, and 9 has none, so id ends as 9. If organization 1 has no parent, id stays "1".
		while(upRows.length!=0){
			try {
				String dwSql="select UPID from T_ORG_ORG where DOWNID="+Integer.parseInt(id)+"";
				upRows = DbTools.queryDb(dbrmiConnection, dwSql);
				if(upRows.length!=0){
					id=String.valueOf(upRows[0][0]);
				}
			}catch(Exception e){
				response.sendRedirect(errorPage+"?error="+e);
				throw e;
			}			
		}
		try {
			String onameSql="select ONAME from T_ORGANIZATION where OID="+Integer.parseInt(id)+"";
			nameRows = DbTools.queryDb(dbrmiConnection, onameSql);
			if(nameRows.length!=0){
				nam=String.valueOf(nameRows[0][0]);
			}	
		}catch(Exception e){
			response.sendRedirect(errorPage+"?error="+e);
			throw e;
		}	
		// Slot 0 holds the root; addtree then expands from slot 0 with m=0.
		names[0]=nam;ids[0]=id;
		urls[0]="orginfo.jsp?id="+ids[0];	
		tn[0]=new TreeNode(nodeIndex++,names[0],urls[0],Integer.parseInt(ids[0]));
		root.addChild(tn[0]);
		addtree(0,0,id,response);
		trees.put(treeName, root);
		reload=false;	
		return true;
	}
	/**
	 * Builds the tree rooted at organization partyOrgTreeId. The cached tree is reused only when
	 * no id is given, a tree exists and reload is false.
	 */
	public boolean populateTree(HttpServletResponse response,String partyOrgTreeId) throws Exception {		
		if ( (partyOrgTreeId==null) && ( trees.get(treeName) != null ) && ! reload) {
			return true;
		}
		Tree root = new Tree("root");
		TreeNode node  = null;
		String id=partyOrgTreeId;
		String nam="";
		Object [][] upRows = null;
		Object [][] nameRows = null;
		Object [][] roleObject=null;
		
		try {
			String onameSql="select ONAME from T_ORGANIZATION where OID="+Integer.parseInt(id)+"";
			nameRows = DbTools.queryDb(dbrmiConnection, onameSql);
			// Every role is loaded, whichever organization is the root.
			String roleSql="select rname,rid from t_role";
			roleObject = DbTools.queryDb(dbrmiConnection, roleSql);
			if(roleObject.length>roleName.length){roleName=new String[roleObject.length];roleId=new String[roleObject.length];}
			if(roleObject.length>tr.length){tr=new TreeNode[roleObject.length];}
			//如果结果不为空,则获取根结点的名字
			if(nameRows.length!=0){
				nam=String.valueOf(nameRows[0][0]);
			}	
		}catch(Exception e){
			response.sendRedirect(errorPage+"?error="+e);
			throw e;
		}	
		names[0]=nam;ids[0]=id;
		urls[0]="orginfo.jsp?id="+ids[0];	
		
		tn[0]=new TreeNode(nodeIndex++,names[0],urls[0],Integer.parseInt(ids[0]));
		root.addChild(tn[0]);
		
		// Roles are added after the organization subtree, so they come after the root's
		// sub-organizations and users in its child order.
		try { addtree(0,0,id,response);  }catch(Exception e1){  throw e1;  }
		
		Object [][] userObject=null;			
		// Each role row becomes a node under the root organization, and the users holding that
		// role become its leaves.
		for(int i=0;i<roleObject.length;i++){
			if(roleObject[i][0]!=null){roleName[i]=String.valueOf(roleObject[i][0]);roleId[i]=roleObject[i][1].toString().trim();
				String userSql="select distinct T_USERTABLE.UNAME,T_USERTABLE.USERID from T_USERTABLE,T_ROLE_USER where T_ROLE_USER.RID="+Integer.parseInt(roleId[i])+" and T_USERTABLE.USERID=T_ROLE_USER.USERID and T_USERTABLE.USERNAME is not null";
				try {
					userObject=DbTools.queryDb(dbrmiConnection, userSql);
					if(userObject.length>name.length){name=new String[userObject.length];leafID=new String[userObject.length];}
				}catch(Exception e) {
					response.sendRedirect("error.jsp?error="+e);
					throw e;
				}
			}else{
				roleName[i]=null;
				roleId[i]=null;
			}
			if(roleName[i]!=null){
				// A role node gets the role id, or -1 when its name is null.
				tr[i]=new TreeNode(nodeIndex++,roleName[i],"",Integer.parseInt(roleId[i]),true);
				tn[0].addChild(tr[i]);
			}else{
				tr[i]=new TreeNode(nodeIndex++,roleName[i],"",-1,true);
				tn[0].addChild(tr[i]);
			}
			for(int j=0;j<userObject.length;j++){
				if(userObject[j][0]!=null){name[j]=String.valueOf(userObject[j][0]);leafID[j]=userObject[j][1].toString().trim();}else{name[j]=null;leafID[j]=null;}
				if(name[j]!=null){
					tr[i].addChild(new TreeLeaf(name[j],"",Integer.parseInt(leafID[j]),false));
				}else{
					tr[i].addChild(new TreeLeaf(name[j],"",-1));
				}
			}
		}
		trees.put(treeName, root);
		reload=false;	
		return true;		
	}
	/**
	 * Without a request, the open state comes only from the oldopen and open properties and
	 * nothing is saved to a session.
	 */
	public final String renderHTML() {
		return renderHTML((HttpServletRequest)null);
	}
	public final String renderHTML(HttpServletRequest req) {
		// load oldopen from the session if present
		if ( req != null ) {
			// getSession(false) does not create a session; a non-empty stored value replaces the
			// oldopen property.
			HttpSession s = req.getSession(false);
			String tmp = s != null ? (String)s.getAttribute(treeName + ".oldopen") : null;
			if ( tmp != null && tmp.length() > 0 )  oldopen = tmp;
		}
		// rebuild openNodes from oldopen
		if ( oldopen == null )  openNodes = new Hashtable();
		else {
			StringTokenizer st = new StringTokenizer(oldopen, ":");
			while( st.hasMoreElements() ) {
				String token = st.nextToken();
				openNodes.put(Integer.valueOf(token), token);
			}
		}
		// Example: oldopen "3:7:" with open=-7 leaves {3}, and with open=5 gives {3, 7, 5}. The
		// default open of 0 adds key 0.
		if ( open >= 0 ) openNodes.put(new Integer(open), String.valueOf(open));
		else openNodes.remove(new Integer(-open));
		// reset oldopen & save it to session if available
		StringBuffer strb = new StringBuffer();
		// The order of the rebuilt list follows Hashtable enumeration, not insertion order.
		for (Enumeration on = openNodes.elements(); on.hasMoreElements(); )  strb.append(on.nextElement()).append(":");
		oldopen = strb.toString();
		if ( req != null ) {
			HttpSession s = req.getSession(false);
			if ( s != null ) s.setAttribute(treeName + ".oldopen", oldopen);
		}

		// Renders the tree cached under treeName, so populateTree has to have stored one first.
		StringBuffer html = new StringBuffer(renderHTML((Tree)trees.get(treeName)));
		return html.toString();
	}

	/**
	 * A node's children are drawn only when its index is in openNodes.
	 */
	private boolean isVisible(TreeNode node) {
		if ( openNodes.containsKey(new Integer(node.getIndex())) ) {
			return true;
		}
		else return false;
	}

	/**
	 * True if the node has any child node or any leaf with a non-null link. Leaves built in this
	 * class have a link of "", so any child at all counts, and a childless node gets no toggle.
	 */
	private boolean isExpand(TreeNode node) {
		boolean flag=false;
		Tree tree = node.getChildren();
		for (int i=0; i<tree.size(); i++) {
			TreeObject treeObject = tree.getChild(i);
			if (treeObject.getType() == Tree.LEAF) {
				TreeLeaf treeLeaf = (TreeLeaf) treeObject;
				if(treeLeaf.getLink()!=null){flag=true;}
			}else{
				flag=true;
			}
		}
		return flag;
	}

	private final String renderHTML(Tree tree) {
		StringBuffer buf = new StringBuffer();

		// Snapshot of the prefix images for this depth; every child starts from it.
		ArrayList saveImageList = (ArrayList) imageList.clone();		
		boolean isEnd = false;
	
		for (int i=0; i<tree.size(); i++) {			
			TreeObject treeObject = tree.getChild(i);
			// The last child is drawn with the end connector.
			if(i == tree.size()-1){isEnd = true;}
			if (treeObject.getType() == Tree.NODE) {
				TreeNode node = (TreeNode) treeObject;
				buf.append(renderNodeHTML(node, isEnd));
				// Resets the list so that the node's own toggle and icon do not prefix its
				// children.
				imageList = (ArrayList) saveImageList.clone();
				if ( isVisible(node) ) {
					// Below the last child a blank fills the column, because no sibling follows;
					// other children get a vertical line.
					if (isEnd) {
						imageList.add(blankImage);
					} else {
						imageList.add(lineImage);
					}
					buf.append(renderHTML(node.getChildren()));
					imageList = (ArrayList) saveImageList.clone();
				}
			} else {
				TreeLeaf treeLeaf = (TreeLeaf) treeObject;
				if(i == tree.size()-1){isEnd = true;}
				buf.append(renderLeafHTML(treeLeaf, isEnd));
				imageList = (ArrayList) saveImageList.clone();
			}
		}
		imageList = saveImageList;
		return buf.toString();
	}

	/**
	 * Draws one node row: a checkbox, the prefix images, then the name.
	 */
	private final String renderNodeHTML(TreeNode node, boolean isEnd) {
		
		StringBuffer buf = new StringBuffer();

		boolean expand = isExpand(node);
		boolean visible = false;

		// An expandable node wraps its images in a link that toggles it, with plus or minus and an
		// open or closed icon chosen by visibility.
		if ( expand ) {
			visible = isVisible(node);
			if(node.isRoleNode()){//如果是角色节点
				if ( visible ) {
					imageList.add(midMinusImage);
					imageList.add(nodeRoleOpenImage);
				} else {
					imageList.add(midPlusImage);
					imageList.add(nodeRoleCloseImage);
				}
				// Role nodes post their id in a checkbox named R_, and organization nodes use U_;
				// the value is the escaped name.
				buf.append("<table border=0 cellspacing=0 cellpadding=0><td align=left nowrap><input type=checkbox  style='border-style:none' name=R_"+Integer.toString(node.getId())+" value=\""+StringTools.escapeHtml(node.getName())+"\"><a ");
			}else{//如果是部门节点
				if ( visible ) {
					imageList.add(midMinusImage);
					imageList.add(nodeOpenImage);
				} else {
					imageList.add(midPlusImage);
					imageList.add(nodeCloseImage);
				}
				buf.append("<table border=0 cellspacing=0 cellpadding=0><td align=left nowrap><input type=checkbox  style='border-style:none' name=U_"+Integer.toString(node.getId())+" value=\""+StringTools.escapeHtml(node.getName())+"\"><a ");
			}

			buf.append("href='").append(treePage).append("?");
			// Example: a visible node with index 5 links with open=-5, which closes it; a hidden
			// one links with open=5.
			buf.append("oldopen=").append(StringTools.escapeHtml(oldopen)).append("&open=").append(visible?-node.getIndex():node.getIndex()).append("' target=\"_self\">");
			for(int i=0; i<imageList.size(); i++) {
				buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");
			}
			buf.append("</a>");

		} else {
			// A node without children gets the end or middle connector and a closed icon, with no
			// toggle link.
			if (isEnd) {
				imageList.add(lastBlkImage);
			} else {
				imageList.add(midBlkImage);
			}
			if(node.isRoleNode()){
				imageList.add(nodeRoleCloseImage);
				buf.append("<table border=0 cellspacing=0 cellpadding=0><td align=left nowrap><input type=checkbox  style='border-style:none' name=R_"+Integer.toString(node.getId())+" value=\""+StringTools.escapeHtml(node.getName())+"\">");
			}else{
				imageList.add(leaf1Image);
				buf.append("<table border=0 cellspacing=0 cellpadding=0><td align=left nowrap><input type=checkbox  style='border-style:none' name=U_"+Integer.toString(node.getId())+" value=\""+StringTools.escapeHtml(node.getName())+"\">");
			}
			
			for(int i=0; i<imageList.size(); i++) {buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");}
		}
		buf.append("</td><td align=left nowrap>");
		String link = node.getLink();
		// link is cleared here, so the name is always written as plain escaped text.
		link=null;
		if (link != null) {
			buf.append("<a href='");
			if (leafPage!=null && leafPage.length()>0) buf.append(leafPage);
			buf.append(link).append("' ");
			if (leafTarget!=null && leafTarget.length()>0) {
				buf.append("target='").append(leafTarget).append("'");
			}
			buf.append(">").append(StringTools.escapeHtml(node.getName())).append("</a>");
		} else {
			buf.append(StringTools.escapeHtml(node.getName()));
		}
		buf.append("</td></table>");

		return buf.toString();
	}



	/**
	 * Draws one leaf row. Role leaves use an R_ checkbox and orleImage, and the others use a P_
	 * checkbox and leafImage.
	 */
	private final String renderLeafHTML(TreeLeaf treeLeaf, boolean isEnd) {
		StringBuffer buf = new StringBuffer();
		if(treeLeaf.isRoleLeaf()){
			buf.append("<table border=0 cellspacing=0 cellpadding=0><td valign=middle align=left nowrap><input type=checkbox  style='border-style:none' name=R_"+Integer.toString(treeLeaf.getId())+" value=\""+StringTools.escapeHtml(treeLeaf.getName())+"\">");
			if (isEnd) {
				imageList.add(lastBlkImage);
			} else {
				imageList.add(midBlkImage);
			}
			imageList.add(orleImage);
			for(int i=0; i<imageList.size(); i++) {buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");}
			buf.append("</td><td valign=middle align=left nowrap>");
			// An empty link writes the plain name; otherwise the name links to leafPage plus the
			// link, with an optional target.
			if(!treeLeaf.getLink().equals("")){
				buf.append("<a href='");
				if (leafPage!=null && leafPage.length()>0) buf.append(leafPage);
				buf.append(treeLeaf.getLink()).append("' ");
				if (leafTarget!=null && leafTarget.length()>0) {
					buf.append("target='").append(leafTarget).append("'");
				}
				buf.append(">").append(StringTools.escapeHtml(treeLeaf.getName())).append("</a>");
			}else{
				buf.append(StringTools.escapeHtml(treeLeaf.getName()));
			}
			buf.append("</td></table>");
		}else{
			buf.append("<table border=0 cellspacing=0 cellpadding=0><td valign=middle align=left nowrap><input type=checkbox  style='border-style:none' name=P_"+Integer.toString(treeLeaf.getId())+" value=\""+StringTools.escapeHtml(treeLeaf.getName())+"\">");
			if (isEnd) {
				imageList.add(lastBlkImage);
			} else {
				imageList.add(midBlkImage);
			}
			imageList.add(leafImage);
			for(int i=0; i<imageList.size(); i++) {buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");}
			buf.append("</td><td valign=middle align=left nowrap>");
			if(!treeLeaf.getLink().equals("")){
				buf.append("<a href='");
				if (leafPage!=null && leafPage.length()>0) buf.append(leafPage);
				buf.append(treeLeaf.getLink()).append("' ");
				if (leafTarget!=null && leafTarget.length()>0) {
					buf.append("target='").append(leafTarget).append("'");
				}
				buf.append(">").append(StringTools.escapeHtml(treeLeaf.getName())).append("</a>");
			}else{
				buf.append(StringTools.escapeHtml(treeLeaf.getName()));
			}
			buf.append("</td></table>");
		}

		return buf.toString();
	}

	/**
	 * Returns a script that jumps to the anchor named A and then scrolls by -20 pixels vertically.
	 */
	public String adjustScrollPosition() {
		return "<SCRIPT> window.location.href=\"#A\"; window.scroll(0, -20); </SCRIPT>";
	}
	/**
	 * Each call replaces the connection that later queries use.
	 */
	public void setRmiConnection(String dbrmiConnectionUrl) {
		dbrmiConnection=new RmiConnection(dbrmiConnectionUrl);
	}
	public void setErrorPage(String errorPage){
		this.errorPage=errorPage;
	}

	/**
	 * Copies every element of a into the start of a new array of length n, so n has to be at least
	 * a.length.
	 */
	private static String[] grow(String[] a, int n) {
		String[] b = new String[n];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}
}
