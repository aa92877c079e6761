/*
 * Renders trees of TreeNode and TreeLeaf objects as nested HTML tables and remembers which nodes
 * are open between requests. A Tree is stored under treeName by addTrees.
 * renderHTML(HttpServletRequest) reads the colon-separated list of open node indices from the
 * session or from oldopen, applies the signed open value for the latest click, and writes the
 * merged list back to the session. It then walks the tree recursively. During the walk, imageList
 * holds the indentation images for the current depth: each level copies the list before drawing a
 * row and puts the copy back afterwards. Each toggle link carries oldopen and open back to
 * treePage, so the next request can apply the change.
 */
package com.garridex.calnero.api.web;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class TreeBean {
	
	/**
	 * Maps a tree name to its root Tree; renderHTML only looks up treeName.
	 */
	private Hashtable trees=new Hashtable();
	
	/**
	 * Set of open node indices, with Integer keys and their text as values; it is kept on this
	 * bean from one render to the next.
	 */
	private Hashtable openNodes=new Hashtable();
	
	//树名，可选
    private String treeName="default";
	
	//树的连接页面
    private String treePage;
	
	//叶子连接页面
    private String leafPage;
	
	//叶子连接的目标框架位置，用户打开新的浏览器窗口可以使用_blank
    private String leafTarget;
	
	//树根位置图标
    private String headImage="image/head.gif";
    	
	//树叶图标
    private String leafImage="image/leaf.gif";
    
    /**
     * Icon for a node that has nothing to expand.
     */
    private String leaf1Image="image/leaf1.gif";
    
	//可扩展节点展开后的图形
    private String nodeOpenImage="image/open1.gif";

	//可扩展节点闭合后的图形
    private String nodeCloseImage="image/close1.gif";
    
    /**
     * Connector drawn before a closed node that can be expanded; midMinusImage is the one for an
     * open node.
     */
    private String midPlusImage="image/midplus.gif";
    
    private String midMinusImage="image/midminus.gif";
    
    /**
     * Connector for a row that is not the last among its siblings; lastBlkImage is used for the
     * last one.
     */
    private String midBlkImage="image/midblk.gif";
    
    /**
     * Indentation column under an open node that is not the last sibling; blankImage is used under
     * the last sibling.
     */
    private String lineImage="image/line.gif";
    
    private String lastBlkImage="image/lastblk.gif";
	
    private String blankImage="image/yellowblank.gif";
	
	//展开和闭合状态，这个变量记录当前单击链接变化的节点
    private int open=0;
	private int absopen;
	
	//原来展开的节点在此保存，格式如下：0:1:2:3:4:5: 前面的数字表示节点的索引
    private String oldopen="";
	
	//判断树是否需要重新加载，这个属性用在当树数据发生变化时，比如删除或添加子节点。
    private boolean reload=false;
	
	//当前树的末端节点
    private boolean parentIsEnd=false;
	
	//图形列表
    private ArrayList imageList=new ArrayList();
	
	//树数据原型，这是自己内部使用的树
    TreeNode[] tn=new TreeNode[100];
	
	//解析用户传入的编号和路径
    String[] ids=new String[100];
    String[] urls=new String[100];
    String[] names=new String[100];
    String[] name=new String[100];
	
	//当前解析的节点索引
    int nodeIndex=1;

    public Hashtable getTrees() {
		return trees;
	}

	//将传入的树数据添加到树集合中，每加入一棵树就设置是否重新加载为否
    public void addTrees(Tree root) {
    	// A tree added under an existing name replaces the old one.
    	trees.put(treeName,root);
    	reload=false;
	}
	
	//设置树叶图形
    public void setLeafImage(String ImagePath) {
		this.leafImage = ImagePath;
	}
	
//	设置树展开图形
	public void setNodeOpenImage(String ImagePath) {
		this.nodeOpenImage = ImagePath;
	}
	
	//设置树缩进图形
    public void setNodeCloseImage(String ImagePath) {
		this.nodeCloseImage = ImagePath;
	}
    
    public void setLeaf1Image(String ImagePath) {
		this.leaf1Image = ImagePath;
	}

    public void setMidPlusImage(String ImagePath) {
		this.midPlusImage = ImagePath;
	}
    
    public void setMidMinusImage(String ImagePath) {
		this.midMinusImage = ImagePath;
	}   
    
    public void setMidBlkImage(String ImagePath) {
		this.midBlkImage = ImagePath;
	}   
    
    public void setLineImage(String ImagePath) {
		this.lineImage = ImagePath;
	}   
    
    public void setLastBlkImage(String ImagePath) {
		this.lastBlkImage = ImagePath;
	}  
    
    public void setBlankImage(String ImagePath) {
		this.blankImage = ImagePath;
	}     
	
	//设置树连接页面
    public String getTreePage() {
		return treePage;
	}
    public void setTreePage(String treePage) {
		this.treePage = treePage;
	}
	
	
	//树叶页面位置
    public String getLeafPage() {
		return leafPage;
	}
    public void setLeafPage(String leafPage) {
    	this.leafPage=leafPage;
	}
	
//	树叶目标框架
    public String getLeafTarget() {
		return leafTarget;
	}
    public void setLeafTarget(String leafTarget) {
		this.leafTarget = leafTarget;
	}
	
    public int getOpen() {
		return open;
	}
    /**
     * A negative value means the node with index -open should be closed.
     */
    public void setOpen(int open) {
		this.open = open;
		absopen=open<0?-open:open;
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
	
    public boolean freshTree(HttpServletResponse response) {
		// Returns false when no tree is stored under treeName or reload is set, which tells the
		// caller to build and add the tree again.
		if(trees.get(treeName)==null||reload) return false;
		return true;
	}
	
	//生成当前树的HTML，展开状态保存在会话中
    public final String renderHTML(){
		return renderHTML((HttpServletRequest) null);
	}
    public final String renderHTML(HttpServletRequest req){
		if(req!=null) {
			HttpSession session=req.getSession(false);
			String o = null;
		    if(session!=null) {
		    	o = (String)session.getAttribute(treeName + ".oldopen");
		    }
			// A non-empty session value overrides oldopen; otherwise the value passed to
			// setOldopen is kept.
			if(o!=null&&o.length()>0) oldopen=o;
		}
		StringTokenizer st;
		// A null list clears the open set; otherwise the tokens are added to whatever the set
		// already holds.
		if(oldopen==null) {
			openNodes=new Hashtable();
		}else{
			st=new StringTokenizer(oldopen,":");
			while(st.hasMoreElements()) {
				try {
					String t=st.nextToken();
					openNodes.put(Integer.valueOf(t),t);
				}catch(NumberFormatException nfe) {
					System.out.println("Warning: TreeBean was passed dodgy parameters!");
				}
			}
		}
		// Example: oldopen "3:5:" with open -5 leaves {3}, and with open 7 gives {3,5,7}; the
		// default open of 0 always adds index 0.
		if(open>=0)
			openNodes.put(new Integer(open),String.valueOf(open));
		else {
			openNodes.remove(new Integer(-open));
		}
		
		StringBuffer tmpopen=new StringBuffer();
		// The rebuilt list follows the Hashtable's enumeration order, not numeric order.
		Enumeration e=openNodes.elements();
		while(e.hasMoreElements())
			tmpopen.append(e.nextElement()).append(":");
		oldopen=tmpopen.toString();
		if(req!=null) {
			HttpSession session=req.getSession(false);
			if(session!=null) session.setAttribute(treeName + ".oldopen", oldopen);
		}
		StringBuffer html=new StringBuffer(renderHTML((Tree)trees.get(treeName)));
		return html.toString();
	}
	
	//判断节点是否可见
    private boolean isVisible(TreeNode node){
		// Openness comes only from openNodes, keyed by the node's index; the node's own visible
		// flag is not consulted.
		if(openNodes.containsKey(new Integer(node.getIndex())))
			return true;
		else
			return false;
	}
    
    /**
     * True if any child is a node, or is a leaf with a non-null link; a node with no children
     * gives false and is drawn without a toggle.
     */
    private boolean isExpand(TreeNode node) { 
    	boolean flag = false;
    	Tree tree= node.getChildren();
    	
    	for(int i=0;i<tree.size();i++) {
            TreeObject to = tree.getChild(i);
            if(to.getType()==Tree.LEAF) {
            	TreeLeaf t = (TreeLeaf)to;
            	if(t.getLink()!=null ) {
            		flag = true;
            	}
            }else {
            	flag = true;
            }
    	}
    	
    	return flag;
    }

	
	//遍历树结构，能显示的必须思画出来，不能显示的可折叠
    private final String renderHTML(Tree tree){
		StringBuffer buf=new StringBuffer();
		
		// Snapshot of the indentation images for this depth, put back after each row so that one
		// sibling's connectors do not carry over to the next.
		ArrayList saveImageList = (ArrayList)imageList.clone();
		
		TreeNode node;
        TreeLeaf leaf;
		TreeObject to;
        boolean isEnd=false;
		for(int i=0;i<tree.size();i++){
			to=tree.getChild(i);
			
			// Once set, isEnd stays true; it is only set at the last child.
			if(i==tree.size()-1)
				isEnd=true;
			if(to.getType()==Tree.NODE){
				node=(TreeNode)to;
				buf.append(renderNodeHTML(node,isEnd));
				imageList = (ArrayList)saveImageList.clone();
				// Children of an open node get one more indentation column: blank under the last
				// sibling, a vertical line otherwise.
				if(isVisible(node)){
					if(isEnd)
						imageList.add(blankImage);
					else
						imageList.add(lineImage);
					buf.append(renderHTML(node.getChildren()));
					imageList = (ArrayList)saveImageList.clone();
				}
			}
			else{
				leaf=(TreeLeaf)to;
				if(i==tree.size()-1)
					isEnd=true;
				buf.append(renderLeafHTML(leaf,isEnd));
				imageList = (ArrayList)saveImageList.clone();
			}		
		}
		imageList = saveImageList;
		
		return buf.toString();		
	}
	
	//显示节点
    private final String renderNodeHTML(TreeNode node,boolean isEnd){
		StringBuffer buf=new StringBuffer();
		
		boolean open1 = false;
		
	    boolean isExpand = isExpand(node);	    
		
	    // An expandable node gets plus/minus and folder icons wrapped in a link back to treePage.
	    if(isExpand) {
		    open1 = isVisible(node);
			if(open1) {
				imageList.add(midMinusImage);
				imageList.add(nodeOpenImage);
		    }else{
		    	imageList.add(midPlusImage);
				imageList.add(nodeCloseImage);
		    }
				
		    buf.append("<table border=0 cellspacing=0 cellpadding=0><td align=left nowrap><a ");
		    buf.append("href='").append(treePage).append("?");
		    //已打开的节点以负索引传递，表示关闭
		    buf.append("oldopen=").append(oldopen)
		    .append("&open=").append(open1?-node.getIndex():node.getIndex())
		    .append("' target=\"_self\">");
		    
		    for(int i=0;i<imageList.size();i++)
			    buf.append("<img src='")
				.append(imageList.get(i))
				.append("' border='0'>");
		    	    
		    buf.append("</a>");		
	    }else{
	    	// A node without expandable content is drawn like a leaf, using the end or middle
	    	// connector and leaf1Image.
	    	if(isEnd) {
				imageList.add(lastBlkImage);
		    }else{
		    	imageList.add(midBlkImage);
		    }    		    	
	    	imageList.add(leaf1Image);
	    	
	    	buf.append("<table border=0 cellspacing=0 cellpadding=0><td align=left nowrap>");
	    	
	    	for(int i=0;i<imageList.size();i++)
			    buf.append("<img src='")
				.append(imageList.get(i))
				.append("' border='0'>");
	    }
		
		buf.append("</td><td align=left nowrap>");
		
		//显示节点名称
		String link=node.getLink();	
		// The href is leafPage with link appended as plain text; for example, leafPage
		// "show.jsp?id=" and link "12" give "show.jsp?id=12".
		if(link!=null) {
			buf.append("<a href='");
			if(leafPage!=null&&leafPage.length()>0)
				buf.append(leafPage);
			buf.append(link).append("' ");
			if(leafTarget!=null&&leafTarget.length()>0)
				buf.append("target='").append(leafTarget).append("'");
			buf.append(">").append(node.getName()).append("</a>");
		}
		else
			buf.append(node.getName());
		
		buf.append("</td>");
		
		buf.append("</table>");		
		return buf.toString();		
	}
	
	//显示树叶
    private final String renderLeafHTML(TreeLeaf leaf,boolean isEnd){
		StringBuffer buf=new StringBuffer();		
		
		buf.append("<table border=0 cellspacing=0 cellpadding=0><td valign=middle align=left nowrap>");		
		
        if(isEnd)
			imageList.add(lastBlkImage);
        else
			imageList.add(midBlkImage);
		        
		imageList.add(leafImage);
		
		for(int i=0;i<imageList.size();i++)
			buf.append("<img src='")
			.append(imageList.get(i))
			.append("' border='0'>");
		
		buf.append("</td><td valign=middle align=left nowrap>");
		
		// A leaf link is used only when it is non-null and non-empty, while a node link only has
		// to be non-null.
		if(leaf.getLink()!=null&&!leaf.getLink().equals("")) {
			buf.append("<a href='");
			if(leafPage!=null&&leafPage.length()>0)
				buf.append(leafPage);
			buf.append(leaf.getLink()).append("' ");
			if(leafTarget!=null&&leafTarget.length()>0)
				buf.append("target='").append(leafTarget).append("'");
			buf.append(">").append(leaf.getName()).append("</a>");
		}
		else
			buf.append(leaf.getName());
		
		buf.append("</td>");		
		buf.append("</table>");
		return buf.toString();		
	}

	
	//整理刷新后的树浏览器
    public String adjustScrollPosition(){
		// Returns a script that jumps to the in-page anchor "A" and then scrolls.
		return  "<SCRIPT> "
			    +"window.location.href=\"#A\"; "
			    +"window.scroll(0, -20);"
			    +" </SCRIPT>";
	}
	
}
