/*
 * Builds a per-user menu tree from module and function tables and renders it as nested HTML tables
 * of indent images and links. buildTreeUserFuncation looks up the user name, creatUserFunction
 * places the lowest-id module as root, and creatUserFuncationTree attaches every queried row to
 * the tn array by id, recording each node's parent in openNodesDirc. renderHTML merges the oldopen
 * list (from the session when a request is given) and the open index into openNodes, then walks
 * the cached Tree recursively, with imageList acting as a shared stack of indent images. Several
 * query helpers list or count a user's work items per process name. The instance holds mutable
 * state, so calls on one instance share trees, openNodes and the node arrays.
 */
package com.garridex.frame;

import I18N.I18NTools;

import com.garridex.calnero.api.client.WorkItemManager;
import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.api.web.Tree;
import com.garridex.calnero.api.web.TreeLeaf;
import com.garridex.calnero.api.web.TreeNode;
import com.garridex.calnero.api.web.TreeObject;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UserFuncationTree {

  //保存所有创建的Trees
  private Hashtable trees = new Hashtable();

  //保存所有打开的节点
  private Hashtable openNodes = new Hashtable();
  //保存打开的目录对应的modul_id
  private Hashtable openNodesDirc = new Hashtable();
  // 保存当前Tree的名称
  private String treeName = "root_z";

  //保存定义的功能树
  private boolean mark=true;
  private boolean fun=true;
  private boolean orgUser=true;
  private boolean orgMng=true;
  private boolean role=true;

  /**
   * Built fresh by creatUserFunction and cached under treeName by addTrees.
   */
  private Tree root_zbp;
  // 所在树页面名称(node点击时用到)
  private String treePage;

  // 所在页面名称
  private String leafPage;

  // 显示该页面的目标框架名称
  private String leafTarget;
  //第一个root
  private boolean isFirst = true;

  //当前打开节点
  private int open;
  private int absopen;

  // 上次打开的节点列表
  private String oldopen = "";
  private boolean reload = false;

  private boolean parentIsEnd = false;
  /**
   * Stack of image paths for the current row's indent; entry 0, the outermost column, is never
   * printed because the print loops start at 1.
   */
  private ArrayList imageList = new ArrayList();

  private String workItemJspName = "calnero/client/OaWorkItemList.jsp?processName=";
  private String workItemJspTarget = "rhs";

  private String statusView = " onmouseover=\"window.status='OA';return true\" ";
  /**
   * renderNodeHTML cuts its last two characters, the closing quote and space, so it can add more
   * script inside the same onclick attribute.
   */
  private String linkOnClick = " onclick=\"changColor(this)\" ";
 /**
  * Must be set through setConn before any method that queries, since every DbTools.queryDb call
  * uses it.
  */
 RmiConnection conn ;
  public void setConn(RmiConnection conn){this.conn=conn;}
 /**
  * Defines changColor, which resets every link to #003399 and colours the clicked one red;
  * renderHTML(HttpServletRequest) appends it after the tree markup.
  */
 public String scriptStr() {
   String str = "\n <script>\n" +
       " function changColor(t){\n" +
       "	for(i=0;i<document.links.length;i++){ \n" +
       "		document.links[i].style.color=\"#003399\"; \n" +
       "	} \n" +
       " 	t.style.color=\"red\"; \n" +
       " } \n" +
       "</script> \n"
       ;
   return str;
 }
  public Hashtable getTrees() {
    return trees;
  }

  /**
   * Replaces any tree cached under the current name and clears reload, so the next
   * buildTreeUserFuncation call returns early with this tree.
   */
  public void addTrees(Tree root) {
    trees.put(treeName, root);
    reload = false;
  }
 
  public void setWorkItemJspName(String workItemJspName ) {
    this.workItemJspName = workItemJspName;
  }

  public void setWorkItemJspTarget(String workItemJspTarget) {
    this.workItemJspTarget = workItemJspTarget;
  }
  //----------------------------------------------------------------------//
  // User-selectable option methods
  //----------------------------------------------------------------------//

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

  public String getTreePage(){
    return treePage;
  }

  public void setTreePage(String treePage){
    this.treePage = treePage;
  }

  public String getLeafPage(){
    return leafPage;
  }

  public void setLeafPage(String leafPage){
    this.leafPage = leafPage;
  }

  public String getLeafTarget(){
    return leafTarget;
  }

  public void setLeafTarget(String leafTarget){
    this.leafTarget = leafTarget;
  }

  public int getOpen() {
    return open;
  }

  /**
   * Sets the node to show as open.
   * Negative values imply a node just closed. So -1 would close node with index 1.
   */
  public void setOpen(int open) {
    this.open = open;
    absopen = (open < 0 ? -open : open);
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
 //设计功能树
 public void  setMark(boolean mark)
 {
	 // Both flags always take the same value.
	 this.mark=mark;this.fun=mark;
 }
  /**
   * Takes the first row's username; userNameCzy becomes a query-string fragment and userName goes
   * into process-instance links. A non-numeric id, an empty result or a query error lands in the
   * catch, which prints a message and keeps the earlier names.
   */
  public void setUserNameCzy(String userId){
	  	Object[][] object = null;
		String sql="";
		try {
			sql = sql + "select username from t_usertable where userid="+sqlNumber(userId);
			object = DbTools.queryDb(this.conn,sql);
			this.userNameCzy = "?username=" + object[0][0].toString();
			this.userName = object[0][0].toString();
		} catch (Exception e) {
			System.out.print(I18NTools.getString("com.garridex.frame","I18N.8"));
		}

  }
 

  /**
   * Returns module ids for the IN list, prepending on each match and moving tempResult to the
   * parent. Trace: objModFun {7}, links (1,3),(3,7): "7," then row (3,7) gives "7,7," and
   * tempResult 3, then row (1,3) gives "3,7,7,", trimmed to "3,7,7"; 1 is never added and repeats
   * are harmless in SQL IN.
   */
  public String getOrgStr(String userId) {
	  Object[][] objModMod = null;
      Object[][] objModFun = null;
      String result = "";
      String tempResult = "";
      String sqlModMod = "select fun_upid ,a.fun_downid from T_MOD_MOD a order by fun_upid ,fun_downid  ";
      String sqlModFun;
	  try {
		 sqlModFun = "select distinct(a.modul_id)  from T_MOD_FUN a,T_FUNCTION b,T_USER_FUN c where (a.funid=b.funid and b.defaultmark='1') or ( b.funid=a.funid and c.funid=b.funid and c.userid="+sqlNumber(userId)+" )";
		 objModMod = DbTools.queryDb(this.conn,sqlModMod); 
		 objModFun = DbTools.queryDb(this.conn,sqlModFun);
		 // A null result from the function query yields an empty string.
		 if(objModFun ==null){return result;} 
	  } catch (Exception e) {
		  System.out.print(I18NTools.getString("com.garridex.frame","I18N.9"));
		  return result;
	  }
		for(int i=objModFun.length-1;i>-1;i--){
			tempResult = objModFun[i][0].toString();
			result = tempResult+","+result;
			for(int j=objModMod.length-1;j>-1;j--){
				if(tempResult.compareTo(objModMod[j][1].toString())==0){
				    result = tempResult+","+result;
				    tempResult = objModMod[j][0].toString();						
				}
			}
		}
		result = result.substring(0,result.length()-1);
	  return result;
  }
  public boolean creatUserFuncationTree(String startModulId ,String userId,String userType){
	  Object[][] object = null;
      String sql = "";
      String tempLink = "";
	  // Only checks that startModulId is numeric; the value is discarded, and since this is
	  // outside the try a NumberFormatException reaches the caller.
	  Integer.parseInt(startModulId);
	  try {
		// Type "1" takes modules with url='1' and functions whose description contains 'gly';
		// other types take modules from getOrgStr plus default or user-assigned functions.
		// Functions get order_id+500, so module order 3 and function order 3 sort as 3 and 503,
		// putting modules first while their order_id stays below 500.
		if(userType.compareTo("1")!=0) {
            sql = "select a.fun_upid as upid,b.modul_id as downid,b.name as name,'welcome/welcome.html' as link ,'rhs' as target ,b.order_id as order_id,b.xh as xh from T_MOD_MOD a,T_MODUL b where  b.sfkj='1'and  b.modul_id=a.fun_downid and b.modul_id in (" +getOrgStr(userId)+")";
		    sql += " union "; 
		    sql += "select a.modul_id as upid,b.funid as downid,b.name as name,b.url as link,b.target as target ,b.order_id+500 as order_id,b.xh as xh from T_MOD_FUN a,T_FUNCTION b,T_USER_FUN c ";
		    sql += "where ((b.defaultmark='1' and b.funid=a.funid) or ( b.funid=a.funid and c.funid=b.funid and c.userid="+sqlNumber(userId)+" ))  and b.sfkj='1' order by order_id,upid,xh";
        } else {
        	sql = "select a.fun_upid as upid,b.modul_id as downid,b.name as name,'welcome/welcome.html' as link ,'rhs' as target ,b.order_id as order_id ,b.xh as xh from T_MOD_MOD a,T_MODUL b where b.modul_id=a.fun_downid and b.url='1' ";
        	sql += " union ";
        	sql += "select a.modul_id as upid,b.funid as downid,b.name as name,b.url as link,b.target as target ,b.order_id+500 as order_id,b.xh as xh  from T_MOD_FUN a,T_FUNCTION b ";
        	sql += "where b.funid=a.funid and b.describetion like '%gly%' and a.modul_id in (select modul_id from t_modul where url='1') order by order_id,upid,xh";
        }
		
		object = DbTools.queryDb(this.conn,sql);
		// Parents must already be in tn before their children arrive; a missing parent or an id of
		// 1000 or more throws inside the try and the method returns false.
		for (int i = 0; i < object.length; i++) {
			if (object[i][2].toString().trim().compareTo(I18NTools.getString("com.garridex.frame","I18N.10")) != 0) {
				// Module rows carry the literal 'welcome/welcome.html' link from the query, which
				// is how they are told apart from function rows and become TreeNodes.
				if (object[i][3].toString().trim().compareTo("welcome/welcome.html") == 0) {
					openNodesDirc.put(new Integer(object[i][1].toString()), object[i][0].toString());
					nodeIndex = Integer.parseInt(object[i][1].toString());
					tn[nodeIndex] = new TreeNode(nodeIndex,object[i][2].toString());
					tn[Integer.parseInt(object[i][0].toString())].addChild(tn[nodeIndex]);
				} else {
					// The leaf stores raw anchor attribute text, which renderLeafHTML inserts
					// directly inside the a tag.
					tempLink = " href='" + object[i][3].toString() + "' target='" + object[i][4].toString() + "'" + statusView;
					TreeLeaf TreeLeaf_z = new TreeLeaf(object[i][2].toString(),tempLink);
					tn[Integer.parseInt(object[i][0].toString())].addChild(TreeLeaf_z );
				}
			} else {
				// A row whose name matches the I18N.10 text becomes a node like a module and also
				// gets one child per process with pending instances.
				openNodesDirc.put(new Integer(object[i][1].toString()),object[i][0].toString());
				nodeIndex = Integer.parseInt(object[i][1].toString());
				tn[nodeIndex] = new TreeNode(nodeIndex, object[i][2].toString());
				tn[Integer.parseInt(object[i][0].toString())].addChild(tn[nodeIndex]);
				//********获得流程信息************************
				ViewProcessListBean ProcessDefine = new ViewProcessListBean();
				String[][] process = ProcessDefine.getProcessDefName();
				Object[][] processInsList = null;
				int y = 1;
				boolean isExists = false;
				// Stops at the first entry with a null name; column 0 is compared as the process
				// name and column 1 is used as the node label.
				for (int m = 0; m < process.length && process[m][0] != null; m++) {
					// Marks entry m as a repeat of an earlier one so no second group node is
					// created for the same name.
					for (int j = 0; j < m; j++) {
						if (process[m][0].equals(process[j][0])) {
							isExists = true;
							break;
						}
					}
					// Runs for every entry with the same name as m, m included, merging their
					// instances under one group node.
					for (int n = 0; n < process.length && process[n][0] != null; n++) {
						if (process[n][0].equals(process[m][0])) {
							processInsList = ProcessDefine.getProInsList(process[n][0], process[n][1]);
							if (processInsList != null) {
								//判断是否有待办流程
								boolean isHasProcessIns = false;
								for (int l = 0; l < processInsList.length; l++) {
									// Instances whose column 6 is below 4 count as pending; only
									// those get leaves.
									if (Integer.parseInt(processInsList[l][6].toString()) < 4) {
										isHasProcessIns = true;
									}
								}
								if (isHasProcessIns) {
									if (!isExists) {
										// process nodes get ids following the last queried module id
										openNodesDirc.put(new Integer(Integer.parseInt(object[object.length-1][1].toString()) + y), String.valueOf(nodeIndex));
										tn_z[m] = new TreeNode(Integer.parseInt(object[object.length-1][1].toString()) + y, process[m][1]);
										tn[nodeIndex].addChild(tn_z[m]);
										y++;
									}
									for (int x = 0; x < processInsList.length; x++) {
									  if (Integer.parseInt(processInsList[x][6].toString()) < 4) {
										// Links the monitor page with the instance id from column
										// 2 and the name set by setUserNameCzy; the leaf label is
										// column 1.
										tempLink =" href='calnero\\monitor\\dynamicmonitor.jsp?processInsId=" + processInsList[x][2].toString() + "&userName=" + userName +"' target='" + object[i][4].toString() + "'";
										TreeLeaf TreeLeaf_z = new TreeLeaf(processInsList[x][1].toString(),tempLink);
										tn_z[m].addChild(TreeLeaf_z );
									  }
									}
								}
							}
						}
					}
				}
			}
		}
		return true;
	  } catch (Exception e) {
		System.out.println(e.getMessage());
		System.out.print(I18NTools.getString("com.garridex.frame","I18N.4")+"－－creatUserFuncationTree:");
	    return false;
	}
  }
 
  /**
   * A new root Tree is built on every call; the root is the module with the smallest modul_id, so
   * module rows whose upid is that id can attach. It returns true once the root is placed,
   * whatever creatUserFuncationTree reports.
   */
  public  boolean creatUserFunction(String userId,String userType,String rmiStr){
	 Object[][] object = null;
     String tempLink = "";
     String jspName = "";
	  try{
		   root_zbp = new Tree("root_function");

		   object = DbTools.queryDb(this.conn,"select modul_id ,name from t_modul where modul_id=(select min(modul_id) from t_modul)");
           rootName =object[0][1].toString();
           // Also used by renderHTML as the stop point when walking up through openNodesDirc.
           rootId = object[0][0].toString();
		   tn[Integer.parseInt(rootId)] = new TreeNode(Integer.parseInt(rootId),rootName);
		   root_zbp.addChild(tn[Integer.parseInt(rootId)]);
		   fun= true;
		   creatUserFuncationTree(rootId,userId,userType);
	  }catch(Exception e){
		  System.out.print(I18NTools.getString("com.garridex.frame","I18N.12"));
		  return false;
	  }
	  return true;
  }
	/**
	 * 
	 * @param userId
	 * @return:返回待办流程种类
	 */
	public String[][] creatWorkItemS(String userId,String rmiStr) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = timeFormat.format(c.getTime());
		int count = 0;
		try {
			String id = sqlNumber(userId);
			String sql="select a.process_def_name from t_workitem a where a.participant="+id+" or  a.participant in (select userid from T_USER_TRUST where trustid="+id+" and '"+date+"'>=startdate and '"+date+"'<=enddate)";
			Object[][] object = DbTools.queryDb(this.conn,sql);
			sql="select distinct(a.process_def_name) from t_workitem a where a.participant="+id+" or  a.participant in (select userid from T_USER_TRUST where trustid="+id+"  and '"+date+"'>=startdate and '"+date+"'<=enddate)";
			Object[][] objectClass = DbTools.queryDb(this.conn,sql);
			String tempResult[][] = new String[objectClass.length][2] ;
			if(object!=null&&object.length>0){
				for(int i=0;i<objectClass.length;i++){
					count = 0;
					for(int j=0;j<object.length;j++){
						if(object[j][0].toString().compareTo(objectClass[i][0].toString())==0){
							count++;
						}
					}
					tempResult[i][0] = objectClass[i][0].toString();
					tempResult[i][1] = Integer.toString(count);
				}
				return tempResult;
			}else{
				return null;
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		}
	}
	/**
	 * 
	 * @param userId
	 * @return:返回办理流程种类
	 */

	public String[][] getUserWorkItemHisClass(String userId) {
		int count = 0;
		try {
			String id = sqlNumber(userId);
			String sql="select a.process_def_name,a.process_def_id from t_workitem_his a where a.participant="+id;
			Object[][] object = DbTools.queryDb(this.conn,sql);
			sql="select distinct(a.process_def_name) from t_workitem_his a where a.participant="+id;
			Object[][] objectClass = DbTools.queryDb(this.conn,sql);
			String tempResult[][] = new String[objectClass.length][2] ;
			if(object!=null&&object.length>0){
				for(int i=0;i<objectClass.length;i++){
					count = 0;
					for(int j=0;j<object.length;j++){
				        if(object[j][0].toString().compareTo(objectClass[i][0].toString())==0){
							count++;
						}
					}
					tempResult[i][0] = objectClass[i][0].toString();
					tempResult[i][1] = Integer.toString(count);
				}
				return tempResult;
			}else{
				return null;
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		}
	}

    /**
     * Counts, for each business type from WorkItemManager, the user's work items whose column 3
     * equals that type; any exception gives null.
     */
    public String[][] creatWorkItem(String userId,String rmiStr) {
    int count = 0;
	  try {
        WorkItemManager workItem = WorkItemManager.getInstance(rmiStr);
	   	String[] result = workItem.getUserBusinessTypeByProcess(userId);
	    String[][] temp = workItem.getUserWorkItem(userId,"1");
	    String[][] tempResult = new String[result.length][2] ;

	    for(int i=0;i<result.length;i++){
			tempResult[i][0] = result[i];
			count = 0;
			for(int j=0;j<temp.length;j++){
                if(result[i].compareTo(temp[j][3])==0){
					count++;
				}
			}
			tempResult[i][1] = Integer.toString(count);
		}
		return tempResult;
  	 } catch (Exception e) {
  		 System.out.println(e.getMessage());
    	  return null;
    }
  }

  //构造树并准备打开的节点
  public boolean buildTreeUserFuncation(HttpServletResponse response,String userId,String userType,String rmiStr){
	  if (trees.get(treeName) != null && !reload) {
        return true;
      }
	  if (userType.compareTo("1") != 0) {
		 setUserNameCzy(userId);
	  }
      creatUserFunction(userId,userType,rmiStr);
      addTrees(root_zbp);
	  return true;
  }

  private boolean openTreeModul= false;
  /**
   * The flag stays on the instance and affects every later renderHTML call.
   */
  public boolean buildTreeUserFuncation(HttpServletResponse response,String userId,String userType,String rmiStr,boolean openTreeModul){
	  this.openTreeModul= openTreeModul;
	  return buildTreeUserFuncation( response,userId,userType,rmiStr);
  }

 
  //----------------------------------------------------------------------//
  // ****************** render HTML ****************************************
  //----------------------------------------------------------------------//
  // Render the HTML and return as a string
  public final String renderHTML() {
    // Only this overload resets isFirst, so the next node rendered gets headImage;
    // renderHTML(HttpServletRequest) alone does not reset it.
    isFirst = true;
    return renderHTML((HttpServletRequest)null);
  }

  public final String renderHTML(HttpServletRequest req) {
    // get the local copy of oldopen from the session - in case
    // we are being used by a multi-user application (one intance, multiple
    // sessions), we do not want to override their local oldopen
    if (req!=null) {
      // getSession(false) never creates a session; the saved list is stored under
      // treeName+".oldopen".
      HttpSession s = req.getSession(false);
      String tmp = s!=null ? (String)s.getAttribute(treeName+".oldopen") : null;
      if (tmp!=null && tmp.length()>0) oldopen = tmp;
    }

    // the user can set oldopen to null to forget previous opens
    if (oldopen == null) {
      openNodes = new Hashtable();
    } else {
        // add any nodes which user thinks are open (these can be added too late)
        StringTokenizer st = new StringTokenizer(oldopen, ":");
        while(st.hasMoreElements()) {
          try {
            String token = st.nextToken();
            openNodes.put(Integer.valueOf(token), token);
          } catch(NumberFormatException e) {
            System.out.println("Warning: TreeBean was passed dodgy parameters!");
          }
        }
   }

    // finally use open (it must be opened too)
    if (open >= 0) {
        openNodes.put(new Integer(open), String.valueOf(open));
       // Narrows openNodes to the chain from open up to the root. Example: openNodesDirc {7→"3",
       // 3→"1"}, rootId "1", open 7 leaves {7, 3, 1}. The loop leaves open equal to rootId.
       if (openTreeModul){
          openNodes.clear();
          openNodes.put(new Integer(open), String.valueOf(open));
          while(open!=Integer.parseInt(rootId)){
              open = Integer.parseInt(openNodesDirc.get(new Integer(open)).toString());
              openNodes.put(new Integer(open), String.valueOf(open));
          }
       }
    }
    else
    	{openNodes.remove(new Integer(-open));}

    // tell caller what was opened so they can carry this info on while they are on the page
    StringBuffer strb = new StringBuffer();
    // Hashtable enumeration order is unspecified, so the order of ids in oldopen can vary between
    // renders.
    Enumeration on = openNodes.elements();
    while (on.hasMoreElements()) { strb.append(on.nextElement()).append(":"); }
    oldopen = strb.toString();

    // save this oldopen for next time
    if (req!=null) {
      HttpSession s = req.getSession(false);
      if (s!=null) s.setAttribute(treeName+".oldopen", oldopen);
    }

    // render the tree now with the latest oldopen
    StringBuffer html = new StringBuffer(renderHTML((Tree)trees.get(treeName)));
    return html.toString()+scriptStr();
  }

  private boolean isVisible(TreeNode node){
    if (openNodes.containsKey(new Integer(node.getIndex())))
      return true;
    return false;
  }

  /**
   * True when any child is a node or a leaf with a non-null link; otherwise the node is drawn
   * without a plus/minus toggle.
   */
  private boolean isExpand(TreeNode node){
	  boolean flag = false;
	  Tree tree = node.getChildren();
	  for (int i = 0; i < tree.size(); i++){
		TreeObject treeObject = tree.getChild(i);
		  if (treeObject.getType()==Tree.LEAF){
			  TreeLeaf treeLeaf = (TreeLeaf)treeObject;
			  if(treeLeaf.getLink()!=null){
			    flag = true;
			  }
		  }else{
			  flag = true;
		  }
	  }
	  return flag;
  }

  /**
   * saveImageList holds this depth's prefix; each child row appends two images, so the list is
   * reset to it after each child. Open nodes recurse with a vertical line added, or a blank under
   * the last sibling. Example: prefix [] and a last open root gives [lastDel, head], printing only
   * head, and children get [blank].
   */
  private final String renderHTML(Tree tree) {
    StringBuffer buf = new StringBuffer();
    ArrayList saveImageList = (ArrayList) imageList.clone();
    boolean isEnd = false;
    for (int i = 0; i < tree.size(); i++) {
      TreeObject treeObject = tree.getChild(i);
      // Once set it stays true, which only matters for the last child.
      if (i==tree.size()-1){ isEnd = true; }
      if (treeObject.getType() == Tree.NODE) {
        TreeNode node = (TreeNode)treeObject;
         buf.append(renderNodeHTML(node,isEnd));
        // Tricky recursive bit - call this method recursively with chidren
        // of node for display if the node is specified as visible
        imageList =(ArrayList) saveImageList.clone();
        if (isVisible(node)) {
          if (isEnd) imageList.add(blankImage);
          else imageList.add(lineImage);
          buf.append(renderHTML(node.getChildren()));
          imageList =(ArrayList) saveImageList.clone();
        }
      } else{
        TreeLeaf leaf = (TreeLeaf)treeObject;
        if (i==tree.size()-1) isEnd = true;
        buf.append(renderLeafHTML(leaf,isEnd));
        imageList= (ArrayList) saveImageList.clone();
      }
    }
    imageList = saveImageList;
    return buf.toString();
  }
  
  /**
   * For an expandable node the toggle link sends -index when the node is open and index when
   * closed. Example: open node 7 gives "&open=-7", which setOpen treats as a close.
   */
  private final String renderNodeHTML(TreeNode node,boolean isEnd) {
    StringBuffer buf = new StringBuffer();
    boolean visible ;
    boolean expand = isExpand(node);
	visible = false;
	if (expand==true){
	  visible = isVisible(node);
	  if (visible) {
		if (isEnd) imageList.add(lastDel);
		else imageList.add(midMinusImage);
		if (isFirst) {
		  imageList.add(headImage);
		  isFirst = false;
		} else{
		  imageList.add(nodeOpenImage);
		}
	  }else{
		if (isEnd) imageList.add(lastAdd);
		else imageList.add(midPlusImage);
		if (isFirst){
			imageList.add(headImage);
			isFirst = false;
		}else{
			imageList.add(nodeCloseImage);
		}
	  }
	  buf.append("<table cellspacing=\"0\" cellpadding=\"0\" ><td align=left nowrap><a ");
	  buf.append("href='").append(treePage).append("?");
	  buf.append("oldopen=").append(oldopen).append("&open=").append(visible ? -node.getIndex() : node.getIndex()).append("'"+statusView+" target=\"_self\">");
	  for (int i = 1; i < imageList.size(); i++){
		buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");
	  }
	  buf.append("</a>");
	} else {
	  if (isEnd) imageList.add(lastBlkImage);
	  else imageList.add(midBlkImage);
	  imageList.add(leaf1Image);
	  buf.append("<table cellspacing=\"0\" cellpadding=\"0\" ><td align=left nowrap>");
	  for (int i = 1; i < imageList.size(); i++){
		buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");
	  }
	}
    buf.append("</td><td align=left nowrap>");
    String link = node.getLink();

    // Names matching the I18N.13 or I18N.14 text get "#" as href; target handling runs only when
    // leafTarget is non-empty.
    if (link != null) {
      buf.append("<a href='");
      if (leafPage != null && leafPage.length() > 0) buf.append(leafPage);

	  if (node.getName().compareTo(I18NTools.getString("com.garridex.frame","I18N.13"))==0)
	      {buf.append("#").append("' ");}
	  else if (node.getName().compareTo(I18NTools.getString("com.garridex.frame","I18N.14"))==0)
	  {buf.append("#").append("' ");}
	  else {buf.append(link).append("' ");}

	  if (leafTarget != null && leafTarget.length() > 0){
		  // I18N.15 opens in a new window, I18N.14 opens the login check page in the parent and
		  // cancels navigation, and I18N.13 stays in place and opens a small popup.
		  if (node.getName().compareTo(I18NTools.getString("com.garridex.frame","I18N.15"))==0){
		    buf.append(linkOnClick+" target='").append("_blank").append("'");
		  }else if (node.getName().compareTo(I18NTools.getString("com.garridex.frame","I18N.14"))==0)
		  {
			buf.append(" onclick=\"window.open('login_check.jsp?userName=1&password=2','_parent');return false;\"");  
          }else if (node.getName().compareTo(I18NTools.getString("com.garridex.frame","I18N.13"))==0)
          {
            buf.append(" target=\"_self\" "+linkOnClick.substring(0,linkOnClick.length()-2)+"; window.open('ShortMessage/shortmessage.htm','surveywin','top=100,left=260,toolbar=no, menubar=no, scrollbars=no, resizable=no,location=no, status=no,width=300,height=200')\" ");
          }
		   else{
			  buf.append(linkOnClick+" target='").append(leafTarget).append("'");
		  }
	  }

      buf.append(statusView+">&nbsp;").append(node.getName()).append("</a>");
    }
    else {
        buf.append("<a href='");
        buf.append("welcome/note.jsp").append("?");
      	buf.append("id=").append(node.getIndex()).append("'"+statusView+" target=\"rhs\">");
      	buf.append( "&nbsp;"+node.getName()+"</a>");
	}
    buf.append("</td></table>");
    return buf.toString();
  }

  private final String renderLeafHTML(TreeLeaf leaf,boolean isEnd) {
    StringBuffer buf = new StringBuffer();
    buf.append("<table cellspacing=\"0\" cellpadding=\"0\" ><td valign=middle align=left nowrap>");
    if(isEnd) {imageList.add(lastBlkImage);}
	else {imageList.add(midBlkImage);}
	imageList.add(leafImage);
	for (int i = 1; i < imageList.size(); i++){
	  buf.append("<img src='").append(imageList.get(i)).append("' border='0'>");
	}
    buf.append("</td><td valign=middle align=left nowrap>");

    // An empty link shows the name as plain text with no anchor.
    if(!leaf.getLink().equals("")){
        buf.append("<a "+linkOnClick);
    	buf.append(leaf.getLink());
        buf.append(">&nbsp;").append(leaf.getName()).append("</a>");
    }else{
    	buf.append(leaf.getName());
    }
    buf.append("</td></table>");
    return buf.toString();
  }

  /**
   * Parsing as a long and printing it again lets only a plain integer reach the SQL; " 042 "
   * becomes "42", and non-numeric input throws NumberFormatException for the caller's catch.
   */
  private static String sqlNumber(String value) {
    return String.valueOf(Long.parseLong(value.trim()));
  }

  /**
   * Doubles single quotes so the text stays inside a quoted SQL literal, for example it's becomes
   * it''s; null stays null.
   */
  private static String sqlText(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  // 调整根节点位置为#a
  public String adjustScrollPosition() {
    return "<SCRIPT> window.location.href=\"#A\"; window.scroll(0, -20); </SCRIPT>"; }

		/**
		 * Returns active items (state 1 or 2, type 1 or 2) for one process name where the user or
		 * a current truster is the participant, newest first; null when there are none or on
		 * error.
		 */
		public String[][] getUserWorkItemByProcessZ(String userId,String processName,String awakePercent) {
		Object[][] object = null;
		String afterWorkItem[][] = null;
		String WorkItem[][] = null;
		Calendar c = Calendar.getInstance();
	    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = timeFormat.format(c.getTime());
		String sqlStr;

		try {
		  String id = sqlNumber(userId);
		  // The String.valueOf wrapping only yields the builder's contents.
		  sqlStr = String.valueOf(String.valueOf((new StringBuffer("select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name,activity_ins_id,activity_ins_name,type,created_time,participant,start_time,time_unit,time_limit,attachment_id,form_id,app_id,activity_list,completed_time, state,prestate " + " from t_workItem   where (state=1 or state=2) and (type=1 or type=2) and (participant = ").append(id).append(" or participant in (select userid from T_USER_TRUST where trustid="+id+" and '"+date+"'>=startdate and '"+date+"'<=enddate)) and process_def_name='").append(sqlText(processName)).append("'").append("  order by created_time desc"))));
	      object = DbTools.queryDb(this.conn, sqlStr);
		  if (object != null && object.length > 0){
			 WorkItem = StringTools.convert(object);
		  }
	    } catch (Exception e) {
		  System.out.println(e.toString());
		  return null;
		}
		return WorkItem;
	}

	/**
	 * The processDefId argument is matched against process_def_name; three constant columns are
	 * appended to each row and null cells become "". Returns null when there are no rows or the
	 * query fails.
	 */
	public String[][] getUserWorkItemHisZ(String userId,String processDefId) {
		Object[][] object = null;
		String afterWorkItem[][] = null;
		String WorkItem[][] = null;
		String sqlStr;
		try {
			sqlStr = "select a.workItem_id,a.m_id,a.process_def_id,a.process_def_name,a.process_ins_id,a.process_ins_name,a.activity_ins_id,a.activity_ins_name," +
				"a.type,a.created_time,a.participant,a.start_time,a.time_unit,a.time_limit,a.attachment_id,a.form_id,a.app_id,a.activity_list,a.completed_time," +
				"a.description,a.state,a.prestate ,'业务数据表名','连接jsp名','连接jsp名'  from t_workItem_his a where a.process_def_name='"
				+ sqlText(processDefId) + "'   and a.participant = " + sqlNumber(userId)
				+ " order by a.created_time desc";
			object = DbTools.queryDb(this.conn, sqlStr);
			if (object != null && object.length > 0) {
				WorkItem = new String[object.length][object[0].length];
				for (int i = 0; i < object.length; i++) {
					for (int j = 0; j < object[i].length; j++) {
						WorkItem[i][j] = (object[i][j] == null ? "" : object[i][j].toString());
					}
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return WorkItem;
	}

  //----------------------------------------------------------------------//
  // Variables for the tree's images
  //----------------------------------------------------------------------//
  private String headImage = "treeImage/img-globe.gif";
  private String leafImage = "treeImage/img-page.gif";
  private String leaf1Image = "treeImage/doc.gif";
  private String nodeOpenImage = "treeImage/img-folder-open.gif";
  private String nodeCloseImage = "treeImage/img-folder.gif";
  private String midPlusImage = "treeImage/img-plus-cont.gif";
  private String midMinusImage = "treeImage/img-minus-cont.gif";
  private String midBlkImage = "treeImage/img-branch-cont.gif";
  private String lineImage = "treeImage/img-vert-line.gif";
  private String lastBlkImage = "treeImage/img-branch-end.gif";
  private String blankImage = "treeImage/img-blank.gif";
  private String lastAdd = "treeImage/img-plus-end.gif";
  private String lastDel = "treeImage/img-minus-end.gif";
  private String glyWhere = "";
  private String userNameCzy = "";
  private String userName = "";
  private String rootName = "";
  private String rootId = "";
  /**
   * Nodes looked up by module or function id, so ids must stay within 0 to 999.
   */
  TreeNode[] tn = new TreeNode[1000];
  /**
   * Indexed by the process entry's position m, not by node id.
   */
  TreeNode[] tn_z = new TreeNode[1000];
  String[] ids = new String[1000];
  String[] urls = new String[1000];
  String[] names = new String[1000];
  String[] name = new String[1000];
  int nodeIndex =1;

}
