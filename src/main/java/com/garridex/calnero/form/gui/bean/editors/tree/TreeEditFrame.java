/*
 * Builds an editable Swing tree from a table of string rows, lets the user add and delete nodes,
 * and renumbers every node's encode. A row whose encode extends its parent's encode by two
 * characters becomes that parent's child, and arrayToJtree walks these level by level into tn.
 * renumberJTree then copies the model into tn breadth-first and writes new encodes into tempArray.
 * printArray writes tempArray to standard output, while the button handler changes only the model.
 */
package com.garridex.calnero.form.gui.bean.editors.tree;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class TreeEditFrame extends JFrame implements ActionListener {

	private DefaultTreeModel model;
	private JTree tree;
	private JButton addSiblingButton;
	private JButton addChildButton;
	private JButton deleteButton;
	private JButton saveButton;
	private JButton editButton;

	public String value=null;
	/**
	 * Columns 0 to 3 hold id, label, link and encode; column 4 is never read in this class.
	 */
	public String[][] treeNodeArray = new String[100][5];	     //存储树的数组
	public MyNode[] tn=new MyNode[100];  			//用于转化成树的节点
	private String[] encodeArray=new String[100];  		//保存已加入树的节点的编码
	private String[][] tempArray=new String[100][5];			//用于把从树的节点赋给数组
	/**
	 * index is the node count that saveToArray leaves in tn, and arrayIndex is the last tempArray
	 * row written by encodeChildren; neither is ever reset.
	 */
	int index;
	int arrayIndex;

	public TreeEditFrame() {
		setTitle("TreeEditTest");
		setSize(400, 200);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the whole JVM, not just this frame.
				System.exit(0);
			}
		});	   

		// Row 0 gives the root its label and link, but its one-character encode never matches as a
		// child, since child encodes are always two, four and so on characters long.
		treeNodeArray[0][0] = "1";
		treeNodeArray[0][1] = I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.16");
		treeNodeArray[0][2] = "111";
		treeNodeArray[0][3] = "1";		
		treeNodeArray[1][0] = "2";
		treeNodeArray[1][1] = I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.17");
		treeNodeArray[1][2] = "222";
		treeNodeArray[1][3] = "01";		
		treeNodeArray[2][0] = "3";
		treeNodeArray[2][1] = I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.18");
		treeNodeArray[2][2] = "333";
		treeNodeArray[2][3] = "02";		
		treeNodeArray[3][0] = "4";
		treeNodeArray[3][1] = I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.19");
		treeNodeArray[3][2] = "444";
		treeNodeArray[3][3] = "0201";
		treeNodeArray[4][0] = "5";
		treeNodeArray[4][1] = I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.20");
		treeNodeArray[4][2] = "555";
		treeNodeArray[4][3] = "0202";
		treeNodeArray[5][0] = "6";
		treeNodeArray[5][1] = I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.21");
		treeNodeArray[5][2] = "666";
		treeNodeArray[5][3] = "0203";
		treeNodeArray[6][0] = "7";
		treeNodeArray[6][1] = I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.22");
		treeNodeArray[6][2] = "222";
		treeNodeArray[6][3] = "0101";					
		treeNodeArray[7][0] = "8";
		treeNodeArray[7][1] = I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.23");
		treeNodeArray[7][2] = "222";
		treeNodeArray[7][3] = "03";		


		// The model must exist before renumberJTree, which reads its root, and printArray must
		// come after, because it prints up to the arrayIndex that renumbering sets.
		TreeNode root = arrayToJtree();
		model = new DefaultTreeModel(root);
		tree = new JTree(model);
		renumberJTree();
		printArray();
		Container contentPane = getContentPane();
		JScrollPane scrollPane = new JScrollPane(tree);
		contentPane.add(scrollPane, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		addSiblingButton = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.6"));
		addSiblingButton.addActionListener(this);
		panel.add(addSiblingButton);
		addChildButton = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.7"));
		addChildButton.addActionListener(this);
		panel.add(addChildButton);
		deleteButton = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.8"));
		deleteButton.addActionListener(this);
		panel.add(deleteButton);
		saveButton = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.9"));
		saveButton.addActionListener(this);
		panel.add(saveButton);
		contentPane.add(panel, BorderLayout.SOUTH);
	}

	private void initTree() {
	}

	// 将数组 treeNodeArray 的内容转换成树 jtree
	private TreeNode arrayToJtree(){
		this.tn[0] = new MyNode(treeNodeArray[0][1],treeNodeArray[0][2],"");
		addNodeToTree(0,0,"");

		return tn[0];
	}


	// 将数组 treeNodeArray 的一个子节点加到树的节点中
	private void addNodeToTree(int treeArrayNum,int nodeNum, String encode){
		// Works breadth-first: treeArrayNum is the tn slot of the current parent and nodeNum the
		// last filled slot. With the constructor rows, the root gets 01, 02 and 03 as tn[1..3],
		// the call for tn[1] adds 0101 as tn[4], and tn[2] adds 0201 to 0203 as tn[5..7];
		// recursion stops at encodeArray[8].
		int index=nodeNum;

		for(int i=0;i<getLen();i++){
			//编码比父节点编码长两位且以父节点编码开头的数组项为其子节点
			if( (treeNodeArray[i][3].length()==encode.length()+2) && (encode.length()==0 || encode.equals(treeNodeArray[i][3].substring(0, encode.length()))) ){				

				// Every row is rescanned, so row order doesn't decide parentage, only the order of
				// siblings. Each match is recorded in encodeArray so that a later call visits it
				// as a parent.
				tn[index+1] = new MyNode(treeNodeArray[i][1],treeNodeArray[i][2],treeNodeArray[i][3]);	
				tn[treeArrayNum].add(tn[index+1]);									
				encodeArray[index+1]=treeNodeArray[i][3];
				nodeNum=++index;
			}	
		}

		treeArrayNum++;
		// encodeArray[0] is never set, so the walk begins at slot 1 and ends at the first slot
		// past the last created node.
		if(encodeArray[treeArrayNum]!=null){
			addNodeToTree(treeArrayNum,nodeNum, encodeArray[treeArrayNum]);
		}

	}

	// 把jtree的内容存为数组
	private void saveJTree(){			
		int index=0;
		tempArray[index][0] = String.valueOf(index);
		tempArray[index][1] = tn[index].getUserObject().toString();
		tempArray[index][2] = tn[index].link;
		tempArray[index][3] = tn[index].encode;

		for(Enumeration enuNode=tn[0].breadthFirstEnumeration();enuNode.hasMoreElements();){
			MyNode node = (MyNode) enuNode.nextElement();
			tempArray[index+1][0] = String.valueOf(index+1);
			tempArray[index+1][1] = node.getUserObject().toString();
			tempArray[index+1][2] = node.link;
			tempArray[index+1][3] = node.encode;	    		
		}
	}

	private void printArray(){
		// Prints rows 0 through arrayIndex, the count set by encodeChildren.
		for(int i=0;i<=arrayIndex;i++){
			for(int j=0;j<4;j++)
				System.out.println(tempArray[i][j]);		
		}
	}

	private void saveToArray(){
		// The root's encode is overwritten later in renumberJTree, so reading it here is not relied
		// upon.
		tn[0] = (MyNode)model.getRoot();	
		// The enumeration starts with the root, so tn[0] is written again and tn ends up in level
		// order; filling starts from index, which is 0 only on the first call.
		for(Enumeration enu=tn[0].breadthFirstEnumeration();enu.hasMoreElements();){
			tn[index++]=(MyNode)enu.nextElement();
		}
	}

	private void encodeChildren(MyNode node){
		// Because renumberJTree calls this for nodes in level order, row arrayIndex+1 always holds
		// the same node as tn[arrayIndex+1]. Ids start at 00, so the root's children become 00, 01
		// and 02, and the first child of 01 becomes 0100.
		int id=0;
		MyNode myNode;
		for(Enumeration enu=node.children();enu.hasMoreElements();){
			myNode = (MyNode)enu.nextElement();
			tempArray[arrayIndex+1][0] = String.valueOf(arrayIndex+1);
			tempArray[arrayIndex+1][1] = myNode.getUserObject().toString();
			tempArray[arrayIndex+1][2] = myNode.link;						
			tempArray[arrayIndex+1][3] = node.encode+intToString(id);
			tn[arrayIndex+1].encode = tempArray[arrayIndex+1][3];
			id++;
			arrayIndex++;
		}	
	}

	private String intToString(int num){
		// Pads 0 to 9 to two digits and keeps 10 to 99 as they are; three or more digits give an
		// empty string.
		String result="";
		if(String.valueOf(num).length()==1)
			result="0"+String.valueOf(num);
		else if(String.valueOf(num).length()==2)
			result= String.valueOf(num);
		return result;
	}


	private void renumberJTree(){
		saveToArray();

		// The root row is written here because encodeChildren writes only children, and its empty
		// encode must be set before the children use it as a prefix.
		tempArray[0][0]="0";
		tempArray[0][1] =tn[0].getUserObject().toString();
		tempArray[0][2] =tn[0].link;
		tempArray[0][3]="";
		tn[0].encode=tempArray[0][3];

		for(int i=0;i<this.index;i++)
			encodeChildren(tn[i]);				
	}


	private int getLen(){
		int len=0;
		// Returns one past the last row with a non-null id (8 for the constructor data), so an
		// empty row before that one is still counted.
		for(int i=0;i<treeNodeArray.length;i++){
			if(treeNodeArray[i][0]!=null)
				len=i+1;
		}
		return len;
	}

	public void actionPerformed(ActionEvent event){
		// 得到最后选择的节点
		MyNode selectedNode=(MyNode)tree.getLastSelectedPathComponent();
		if (selectedNode == null) return;
		//当删除按钮事件时，删除选中节点及其子节点（根节点除外）
		if(event.getSource().equals(deleteButton)){
			// The root has no parent and so is never deleted; removing through the model drops the
			// whole subtree and updates the JTree.
			if (selectedNode.getParent() != null)
				model.removeNodeFromParent(selectedNode);
		}	
		else{
			MyNode newNode = new MyNode("New");
			if(event.getSource().equals(addSiblingButton)){
				MyNode parent = (MyNode)selectedNode.getParent();
				// When the root is selected, it has no parent, so no sibling is inserted.
				if(parent !=null){
					int selectedIndex = parent.getIndex(selectedNode);
					model.insertNodeInto(newNode, parent, selectedIndex + 1);
				}
			}
			else if(event.getSource().equals(addChildButton))
				model.insertNodeInto(newNode, selectedNode,selectedNode.getChildCount());

			TreeNode[] nodes = model.getPathToRoot(newNode);
			TreePath path = new TreePath(nodes);
			tree.scrollPathToVisible(path);	    		
		}
	}
}
