/*
 * Builds a navigable HTML tree from a flat, comma-encoded data source and tracks which nodes are
 * expanded from one request to the next. buildTree parses the source into rows, links them into
 * TreeNode objects by their path codes, and stores the root Tree under the current tree name.
 * renderHTML merges the open and oldopen values into the open-node table and then walks that
 * stored tree, emitting one table per node. Node indices are the keys for open state, so buildTree
 * must store a tree before renderHTML runs.
 */
package com.garridex.calnero.form.gui.bean.support.tree;

import com.garridex.calnero.api.web.TreeLeaf;
import com.garridex.calnero.api.web.TreeObject;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class TreeBean
{
	private Hashtable trees=new Hashtable();
	/**
	 * Indices of expanded nodes, as Integer keys mapped to their decimal strings; this table lasts
	 * as long as the bean, and an entry leaves only through a negative open value.
	 */
	private Hashtable openNodes=new Hashtable();
	private String treeName="aaa";
	private String treePage;
	private String leafPage;
	private String leafTarget;
	private String treeDataSource;
	
	private String headImage="/image/head.gif";
	private String leaf1Image="/image/leaf1.gif";
	private String nodeOpenImage="/image/open1.gif";
	private String nodeCloseImage="/image/close1.gif";
	private String midPlusImage="/image/midplus.gif";
	private String midMinusImage="/image/midminus.gif";
	private String midBlkImage="/image/midblk.gif";
	private String lineImage="/image/line.gif";
	private String lastBlkImage="/image/lastblk.gif";
	private String blankImage="/image/yellowblank.gif";
	
	/**
	 * Index of the node to toggle on the next render: zero or positive opens it, and a negative
	 * value closes the node with the absolute value.
	 */
	private int open=0;
	/**
	 * Colon-separated indices that were open before this request, e.g. "3:7:"; each render
	 * rewrites it and sends it back in every toggle link.
	 */
	private String oldopen="";
	private boolean reload=false;
	
	/**
	 * Images drawn before the current node: one line or blank per ancestor level, then the node's
	 * own connector and icon.
	 */
	private	ArrayList imageList=new ArrayList();                  //image list
	/**
	 * Nodes in the order buildTree creates them, level by level; slot 0 is the root, and the array
	 * holds at most 1000.
	 */
	TreeNode tn[]=new TreeNode[1000];
	/**
	 * Parsed rows of four columns: column 0 marks the row as used, 1 is the name, 2 the link, and
	 * 3 a path code that grows two characters per level.
	 */
	private String[][] staticTreeNode=new String[1000][4];
	/**
	 * Path code of the node in the same slot of tn; the first null slot ends the build.
	 */
	private String[] encodeArray=new String[1000];
	
	private	int               nodeIndex=1;                        //tree node index

	public Hashtable getTrees()
	{
		return trees;
	}
	
	public void addTrees(Tree root)
	{
		trees.put(treeName,root);
		reload=false;
	}
	
	public void setLeaf1Image(String ImagePath)
	{
		leaf1Image=ImagePath;
	}
	
	public void setNodeOpenImage(String ImagePath)
	{
		nodeOpenImage=ImagePath;
	}
	
	public void setNodeCloseImage(String ImagePath)
	{
		nodeCloseImage=ImagePath;
	}
	
	public void setMidPlusImage(String ImagePath)
	{
		midPlusImage=ImagePath;
	}
	
	public void setMidMinusImage(String ImagePath)
	{
		midMinusImage=ImagePath;
	}
	
	public void setMidBlkImage(String ImagePath)
	{
		midBlkImage=ImagePath;
	}
	
	public void setLineImage(String ImagePath)
	{
		lineImage=ImagePath;
	}
	
	public void setLastBlkImage(String ImagePath)
	{
		lastBlkImage=ImagePath;
	}
	
	public void setBlankImage(String ImagePath)
	{
		blankImage=ImagePath;
	}
	
	public String getTreePage()
	{
		return treePage;
	}
	
	public void setTreePage(String treePage)
	{
		this.treePage=treePage;
	}
	
	public String getLeafPage()
	{
		return leafPage;
	}

	public void setLeafPage(String leafPage)
	{
		this.leafPage=leafPage;
	}

	public String getTreeName()
	{
		return this.treeName;
	}

	public void setTreeName(String treeName)
	{
		if(treeName!=null && !treeName.equals(""))
			this.treeName=treeName;
		else
			this.treeName="default";
	}

	public String getLeafTarget()
	{
		return leafTarget;
	}

	public void setLeafTarget(String leafTarget)
	{
		this.leafTarget=leafTarget;
	}

	public int getOpen()
	{
		return open;
	}

	public void setOpen(int open)
	{
		this.open=open;
	}

	public String getOldopen()
	{
		return oldopen;
	}

	public void setOldopen(String oldopen)
	{
		this.oldopen=oldopen;
	}
	
	public boolean getReload()
	{
		return reload;
	}

	public void setReload(boolean reload)
	{
		this.reload=	reload;
	}		

	public final String renderHTML()
	{
		if (oldopen == null)
			return null;
		// Each numeric token is reopened and any other token is reported and skipped, so "3:x:7"
		// opens 3 and 7.
		StringTokenizer st=new StringTokenizer(oldopen,":");
		while (st.hasMoreElements())
		{
			try
			{
				String token=st.nextToken();
				openNodes.put(Integer.valueOf(token),token);
			}
			catch(NumberFormatException e)
			{
				System.out.println("Warning: TreeBean was passed dodgy parameters!");
			}
		}

		if (open >= 0)
		{
			openNodes.put(new Integer(open),String.valueOf(open));
		}
		else
		{
			openNodes.remove(new Integer(-open));
		}
		// oldopen is rebuilt from the whole table with a trailing colon. For example, with 3, 5
		// and 7 open, open=-5 gives "3:7:" or "7:3:", in the table's own order.
		StringBuffer strb=new StringBuffer();
		Enumeration on=openNodes.elements();
		while (on.hasMoreElements())
			strb.append(on.nextElement()).append(":");
		oldopen=strb.toString();
		StringBuffer html=new StringBuffer(renderHTML((Tree)trees.get(treeName)));
		return html.toString();
	}


	private boolean isVisible(TreeNode node)
	{
		if(openNodes.containsKey(new Integer(node.getIndex())))
   			return true;
		else
			return false;
	}

	/**
	 * A node can expand when any child is a node, or is a leaf with a link; any other node is
	 * drawn as a leaf.
	 */
	private boolean isExpand(TreeNode node)
	{
		boolean flag=false;
		Tree tree=node.getChildren();
		for(int i=0;i<tree.size();i++)
		{
			TreeObject treeObject=tree.getChild(i);
			if(treeObject.getType()==Tree.LEAF)
			{   
				TreeLeaf treeLeaf=(TreeLeaf)treeObject;
				if(treeLeaf.getLink()!=null)
				   	flag=true;
		        }
			else
					flag=true;
		}
		return flag;
	}

	/**
	 * Renders the child nodes of the tree and skips leaves, recursing into open nodes. The image
	 * list is copied on entry and restored after every node, so each sibling starts from the same
	 * indentation.
	 */
	private final String renderHTML(Tree tree)
	{
		StringBuffer buf=new StringBuffer();
		ArrayList saveImageList=(ArrayList)imageList.clone();
		boolean isEnd=false;
                for (int i=0;i<tree.size();i++)
                {
                    TreeObject treeObject=tree.getChild(i);			
					
    	            if (i==tree.size()-1)
	                     isEnd=true;

	                if (treeObject.getType()==Tree.NODE)
                    {
		               TreeNode node=(TreeNode)treeObject;
		               buf.append(renderNodeHTML(node,isEnd));
                       imageList=(ArrayList)saveImageList.clone();
	                   if (isVisible(node))
                       {
	          		        if (isEnd)
		        	           imageList.add(blankImage);
	                        else
				               imageList.add(lineImage);
                            buf.append(renderHTML(node.getChildren()));
                            imageList=(ArrayList)saveImageList.clone();
                       }
                     }
              }
		imageList=saveImageList;
		return buf.toString();
	}

	/**
	 * Appends this node's connector and icon to the shared image list and leaves them there, so
	 * the caller must restore the list afterwards.
	 */
	private final String renderNodeHTML(TreeNode node,boolean isEnd)
	{	
		StringBuffer buf=new StringBuffer();
		boolean expand=isExpand(node);
    	boolean visible=false;

	    if (expand)
        {
        	visible=isVisible(node);
            if (visible)
	            	{imageList.add(midMinusImage);imageList.add(nodeOpenImage);}
            else
	            	{imageList.add(midPlusImage);imageList.add(nodeCloseImage);}

            buf.append("<table><td align=left nowrap><a ");
            buf.append("href='").append(escapeAttribute(treePage)).append("?");
	    	// The link sends the current open state back to the tree page and toggles this node:
	    	// an open node with index 4 links with open=-4, and a closed one with open=4.
	    	buf.append("oldopen=").append(escapeAttribute(oldopen)).append("&open=").append(visible?-node.getIndex():node.getIndex()).append("' target=\"_self\">");

            for (int i=0;i<imageList.size();i++)
       	   		buf.append("<img src='").append(escapeAttribute(imageList.get(i))).append("' border='0'>");
            buf.append("</a>");
        }
	    else
        {
			if (isEnd)
               	imageList.add(lastBlkImage);
        	else
           		imageList.add(midBlkImage);
       		imageList.add(leaf1Image);

       		buf.append("<table><td align=left nowrap>");
            for (int i=0;i<imageList.size();i++)
                buf.append("<img src='").append(escapeAttribute(imageList.get(i))).append("' border='0'>");
        }

        buf.append("</td><td align=left nowrap>");
        String link=node.getLink();
        // When the node has a link, the href is leafPage followed by that link, e.g. "view.jsp"
        // and "?id=9" give "view.jsp?id=9".
        if (link != null && link!="")
        {
            buf.append("<a href='");
            if(leafPage != null && leafPage.length() > 0)
            	buf.append(escapeAttribute(leafPage));
            buf.append(escapeAttribute(link)).append("' ");
            if(leafTarget != null && leafTarget.length() > 0)
            	buf.append("target='").append(escapeAttribute(leafTarget)).append("'");
            buf.append(">").append(node.getName()).append("</a>");
        }
        else
        	buf.append(node.getName());
        buf.append("</td></table>");
        return buf.toString();
	}

	/**
	 * Escapes the five characters that can end or break a quoted HTML attribute; a null value
	 * comes out as the text "null".
	 */
	private static String escapeAttribute(Object value)
	{
		String s=String.valueOf(value);
		StringBuffer out=new StringBuffer(s.length());
		for(int i=0;i<s.length();i++)
		{
			char c=s.charAt(i);
			switch(c)
			{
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

	public String adjustScrollPosition()
	{
		return "<SCRIPT> window.location.href=\"#A\"; window.scroll(0, -20); </SCRIPT>";
	}

	public String getLastBlkImage()
	{
		return lastBlkImage;
	}

	public String getLeaf1Image(){
		return leaf1Image;
	}

	public String getBlankImage()
	{
		return blankImage;
	}

	public String getLineImage()
	{
		return lineImage;
	}

	public String getMidBlkImage()
	{
		return midBlkImage;
	}

	public String getMidMinusImage()
	{
		return midMinusImage;
	}

	public String getMidPlusImage()
	{
		return midPlusImage;
	}

	public String getNodeCloseImage()
	{
		return nodeCloseImage;
	}

	public String getNodeOpenImage()
	{
		return nodeOpenImage;
	}
        
	/**
	 * Returns true at once when a tree of this name is stored and no reload was requested.
	 * Otherwise it rebuilds from the source and returns false only when the source is null or
	 * empty.
	 */
	public boolean buildTree()
	{
		if(trees.get(treeName) != null && !reload)
			return true;

		// A rebuilt tree takes its old node indices again; another tree of the session goes on
		// after the last one, so the open nodes they share do not mix.
		if(trees.get(treeName) != null)
			nodeIndex=((TreeNode)((Tree)trees.get(treeName)).getChild(0)).getIndex();
		staticTreeNode=new String[1000][4];
		encodeArray=new String[1000];
		if(!parse(treeDataSource))
			return false;

		if(parse(treeDataSource))
		{
			Tree rootTree=new Tree(treeName);
			(tn)[0]=new TreeNode(nodeIndex++,staticTreeNode[0][1],staticTreeNode[0][2]);
			rootTree.addChild((tn)[0]);
			addNodeToTree(0,0,"");
			addTrees(rootTree);
		}

		return true;
	}

	/**
	 * Adds as children of tn[treeArrayNum] every row whose code is two characters longer than
	 * encode and starts with it, placing them after slot nodeNum, then moves to the next slot.
	 * With codes 01, 02 and 0101, the first call fills slots 1 and 2, the next call puts 0101
	 * under slot 1 as slot 3, and the walk stops at a slot with no code.
	 */
	private void addNodeToTree(int treeArrayNum,int nodeNum,String encode)
	{
		int index=nodeNum;

		for(int i=0;i<getLen();i++)
			//add a child to the tree.
			if(staticTreeNode[i][3].length() == encode.length()+2 && (encode.length() == 0 || encode.equals(staticTreeNode[i][3].substring(0,encode.length()))))
			{
				(tn)[index+1]=new TreeNode(nodeIndex++,staticTreeNode[i][1],staticTreeNode[i][2]);
				(tn)[treeArrayNum].addChild((tn)[index+1]);
				encodeArray[index+1]=staticTreeNode[i][3];
				index++;
				nodeNum=index;
			}

		treeArrayNum++;

		if(encodeArray[treeArrayNum] != null)
			addNodeToTree(treeArrayNum,nodeNum,encodeArray[treeArrayNum]);
	}

	private int getLen()
	{
		int len=0;

		for(int i=0; i<staticTreeNode.length;i++)
			if(staticTreeNode[i][0]!=null)
				len=i+1;

		return len;
	}

	/**
	 * Fills rows four tokens at a time and ignores any leftover tokens. Each token loses its first
	 * five characters before decoding, so "abcd=a%2Cb" yields "a,b" and a token of exactly five
	 * characters becomes empty.
	 */
	private boolean parse(String source)
	{
		if(source==null || source.equals(""))
			return false;
		
		StringTokenizer tokenizer = new StringTokenizer(source,",");
		int count=tokenizer.countTokens();
		for(int i=0;i<count/4;i++)
		{
			for(int j=0;j<4;j++)
			{
				String strTemp = tokenizer.nextToken();
				strTemp=strTemp.length() == 5 ? "" : strTemp.substring(5,strTemp.length());

				// Commas are decoded before percent signs, so an encoded "%252C" comes out as the
				// text "%2C" rather than a comma.
				staticTreeNode[i][j]=strTemp.replace("%2C", ",").replace("%25", "%");
			}
		}

		return true;
	}

	public String getTreeDataSource()
	{
		return treeDataSource;
	}

	public void setTreeDataSource(String treeDataSource)
	{
		this.treeDataSource = treeDataSource;
	}

}
