/*
 * A popup window that shows content-assist hints for the editor and passes on the one the user
 * picks. The constructor builds a heading label over a list, then chooses PackageContentAssistant
 * when analyseObject returns 3 and ClassContentAssistant otherwise. When hints exist, it fills,
 * positions and shows the window with the list focused. Enter, Space or a double-click sends the
 * selected list value to every SelectListener, and Escape sends an empty string. Entries are
 * aligned on their colons and sorted before display, and ScriptConstants.getLoadType picks the
 * form source view (1) or the script editor (0) for placement and focus.
 */
package com.garridex.calnero.form.plugins.contentassist.selection;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.controller.ContentAssistantAction;
import com.garridex.calnero.form.gui.view.SourceCodeView;
import com.garridex.calnero.form.plugins.contentassist.ClassContentAssistant;
import com.garridex.calnero.form.plugins.contentassist.IContentAssistant;
import com.garridex.calnero.form.plugins.contentassist.PackageContentAssistant;
import com.garridex.calnero.form.plugins.contentassist.view.CodeViewForContentAssist;
import com.garridex.calnero.form.plugins.contentassist.view.FieldMemberRep;
import com.garridex.calnero.form.plugins.contentassist.view.MethodMemberRep;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.JWindow;

/**
 * 智能提示信息显示窗体
 * 
 */
public class DataSelectWindow extends JWindow {

	/**
	 * Length of the heading text; it is used as the alignment width when it is wider than every
	 * hint.
	 */
	private int labelLength;

	//提示的head显示
	private JLabel hintNameLabel;

	//包含Head和list

	private JPanel panel;

	//智能提示的内容列表
	public JList memberList;

	private DefaultListModel listModel;

	/**
	 * SelectListeners, notified in the order they were added.
	 */
	private Vector ls = new Vector();

	//提示的迷你信息的Head，即为类的完全限定名称
	private String infoHead;

	/**
	 * Kept so the key handler can set the scroll mode while moving through the list.
	 */
	JViewport viewPort;

	public void addSelectListener(SelectListener sListener) {
		ls.add(sListener);
	}

	//将列表中选中项的内容通知给所有监听器
	public void fireSelcectEvent() {

		// With nothing selected no listener is notified, so Enter on an empty list only hides the
		// window.
		if (memberList.getSelectedIndex() < 0)
			return;

		Object menberObject = new Object();
		try {
			menberObject = listModel.elementAt(memberList.getSelectedIndex());
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		for (int i = 0; i < ls.size(); i++) {
			SelectListener selectListener = (SelectListener) ls.get(i);
			selectListener.selected(menberObject);
		}
	}

	public void fireNullSelcectEvent() {
		for (int i = 0; i < ls.size(); i++) {
			SelectListener selectListener = (SelectListener) ls.get(i);
			selectListener.selected("");
		}
	}

	public DataSelectWindow(Window f) {
		super(f);
		setContentPane(createContenPane());
		//默认显示行数
		this.memberList.setVisibleRowCount(8);
		//安装键盘监听器
		installListeners();
		// Built-in listener: it strips a trailing 'class' (5 chars) or 'package' (7 chars). Text
		// containing '(' goes through MethodMemberRep.parseMethod and anything else through
		// FieldMemberRep.parseField. The trimmed result is stored with setContentAssistant, and
		// then ContentAssistantAction is executed.
		this.addSelectListener(new SelectListener() {
			public void selected(Object obj) {
				String assistantContent = obj.toString();
				if (assistantContent.endsWith("class")) {
					assistantContent = assistantContent.substring(0,
							assistantContent.length() - 5);
				} else {
					if (assistantContent.endsWith("package")) {
						assistantContent = assistantContent.substring(0,
								assistantContent.length() - 7);
					} else {
						if (assistantContent.indexOf("(") >= 0) {
							assistantContent = MethodMemberRep
									.parseMethod(assistantContent);
						} else {
							assistantContent = FieldMemberRep
									.parseField(assistantContent);
						}
					}
				}

				FormDesigner.getCmdContext().setContentAssistant(
						assistantContent.trim());
				ContentAssistantAction contentAction = new ContentAssistantAction();
				contentAction.execute();
				// The window is disposed before focus is handed back to the editor; load types
				// other than 0 and 1 get no focus call.
				dispose();
                if (ScriptConstants.getLoadType() == 1) {

					FormDesigner
							.getOpenedFileListPane().getActiveFilePane()
							.getSourcePane().getView().requestFocus();
				} 
				if (ScriptConstants.getLoadType() == 0) {
					ScriptComponents.getActiveScriptEditor()
                            .requestFocus();
				}
 
			}
		});

		CodeViewForContentAssist codeView = new CodeViewForContentAssist();

		//判断为包/类，这里按顺序判定
		IContentAssistant assist;
		// Same test as in PackageContentAssistant: code 3 means a package, and anything else is
		// handled as a class.
		int flag = codeView.analyseObject(codeView.seekObject());
		if (3 == flag) {
			assist = new PackageContentAssistant();
		} else {
			assist = new ClassContentAssistant();
		}
		//设定智能提示内容列表
		SortedSet infoSet = assist.getContextInformation();
		//设定迷你信息Head
		String infoHead = assist.getContextInformationHead();
		// With no hints the constructor returns early and the window is never shown.
		if (infoSet == null || infoSet.size() < 1) {
			return;
		} else {

			// The head must be set before show, because setContextSet reads infoHead for both the
			// label and the alignment width.
			this.setInfoHead(infoHead);
			this.show(infoSet);
			// show has already packed and displayed the window. It is hidden while orientation
			// works out the position, then shown again at codeView's coordinates.
			setVisible(false);
			if (ScriptConstants.getLoadType() == 1) {
				SourceCodeView sourceCodeView = (SourceCodeView) FormDesigner
						.getOpenedFileListPane().getActiveFilePane()
                        .getSourcePane().getView();
				codeView.orientation(sourceCodeView, this);
			}
			if (ScriptConstants.getLoadType() == 0) {
				codeView.orientation(this);
			}

			setLocation(codeView.getX(), codeView.getY());
			setVisible(true);
			// Focus goes to the list so that its key listener receives Enter, Space and Escape.
			memberList.requestFocus();

		}

	}

	//显示，调用私有函数setContextSet(SortedSet contextSet)排序
	public void show(SortedSet contextSet) {
		if (contextSet != null) {
			setContextSet(contextSet);
			pack();
			show();
		}
	}

	//按照字母顺序对表中的项进行重新排列
	private void setContextSet(SortedSet contextSet) {

		//用来放置没排序的内容提示
		Vector needSorted = new Vector();
		//在needSorted排序以后放在有序的这里后hadSorted中
		Vector hadSorted = new Vector();

		int length = 0;
		int widthMax = 0;
		boolean add = false;
		//添加注释信息
		if (this.infoHead != null && this.infoHead != "") {
			this.hintNameLabel.setText(this.infoHead);
		} else {
			this.hintNameLabel.setText(".........");
		}
		this.labelLength = this.infoHead.length();
		// The model is cleared so that each call replaces the previous hints.
		this.listModel.clear();
		Iterator i = contextSet.iterator();
		Iterator iCopy = contextSet.iterator();
		//对智能提示字符串进行对齐处理(冒号对齐)：确定最大冒号的位置，添加包的起始位置
		while (iCopy.hasNext()) {
			Object temp = iCopy.next();
			String tempString = temp.toString();
			if (tempString.indexOf(":") < tempString.lastIndexOf(":")
					&& tempString.indexOf(":") > -1) {
				widthMax = widthMax < tempString.lastIndexOf(":") ? tempString
						.lastIndexOf(":")
						: widthMax;
			} else {
				widthMax = widthMax < tempString.length() ? tempString.length()
						: widthMax;
			}

		}
		while (i.hasNext()) {
			Object temp = i.next();
			String tempString = temp.toString();
			// Only items containing a colon are aligned, to the wider of the heading length and
			// that column.
			if (tempString.indexOf(":") != -1) {
				if (this.labelLength > widthMax) {
					temp = align(tempString, this.labelLength);
				} else {
					temp = align(tempString, widthMax);
				}
			}
			// Before the first package or class item, a '*' package entry is added straight to the
			// model, so it sits above all the sorted items.
			if ((tempString.endsWith("  : package") && add == false)
					|| (tempString.endsWith("    : class") && add == false)) {
				String addString = "*  :  package";
				this.listModel
						.addElement(align(
								addString,
								this.labelLength < widthMax ? widthMax
										: this.labelLength));
				add = true;
			}
			needSorted.addElement(temp);
		}
		//对于needSorted中的对象进行排序
		hadSorted = sortString(needSorted);

		//把排序后的内容提示在放在表中
		for (length = hadSorted.size() - 1; length >= 0; length--) {
			this.listModel.addElement(hadSorted.get(length));
		}

	}

	//设置迷你信息的Head，即为类的完全限定名称
	public void setInfoHead(String infoHead) {
		this.infoHead = infoHead;
	}

	/**
	 * 初始化监听事件
	 */
	private void installListeners() {
		this.memberList.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_SPACE
						|| e.getKeyCode() == KeyEvent.VK_ENTER) {
					setVisible(false);
					fireSelcectEvent();

				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					setVisible(false);
					fireNullSelcectEvent();
				}
				//设置列表显示位置
				if (memberList.getSelectedIndex() > 0) {
					viewPort.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

					Rectangle curRect = viewPort.getVisibleRect();
					viewPort.scrollRectToVisible(curRect);
					memberList.ensureIndexIsVisible(memberList.getSelectedIndex());
				}
			}

		});
		// 双击监听事件
		this.memberList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				if (e.getClickCount() == 2) {
					setVisible(false);
					fireSelcectEvent();
				}
			}
		});
	}

	//生成窗口内容面板
	private JPanel createContenPane() {
		// Builds the heading label over a scrolling list, drawn by ListRendering on a light yellow
		// background.
		this.panel = new JPanel(new BorderLayout());
		//head注释栏
		hintNameLabel = new JLabel();
		panel.add(hintNameLabel, BorderLayout.NORTH);

		//设置列表
		listModel = new DefaultListModel();
		memberList = new JList(listModel);
		memberList.setCellRenderer(new ListRendering());

		JScrollPane scr = new JScrollPane(memberList);
		viewPort = new JViewport();

		viewPort.add(scr);
		panel.add(scr, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEtchedBorder());
		memberList.setBackground(new Color(255, 255, 225));
		return panel;
	}

	//对相应成员进行排序

	private Vector sortString(Vector needSorted) {
		Vector hadSorted = new Vector();
		//最初设定的表中比较元素的位置
		int comparePosition = 0;
		//设定的排序过程中，有序表增长的长度
		int length = 0;
		//判如果需排序的向量中有元素，则进行排序；否则所排序的向量为空
		if (needSorted.size() > 0) {
			hadSorted.addElement(needSorted.get(0));
			//对Vector中的每个元素进行比较判断、插入=进程,降序排列
			for (comparePosition = 0; comparePosition < needSorted.size(); comparePosition++) {
				Object temp = needSorted.get(comparePosition);
				String tempString = temp.toString();
				//对有序表中的元素进行判断，插入，其中忽略大小写问题
				for (int position = hadSorted.size() - 1; position >= 0; position--) {
					String presentString = hadSorted.get(position).toString();

					if (presentString.compareToIgnoreCase(tempString) > 0) {
						hadSorted.add(position + 1, tempString);
						//有序向量长度增加一
						length++;
						break;
					} else {
						//到向量中比较到最后但比不到
						if (position == 0
								&& (presentString.compareToIgnoreCase(tempString) != 0)) {
							hadSorted.insertElementAt(tempString, position);
							length++;
							break;
						}
					}
				}
			}
		}
		return hadSorted;
	}

	/**
	 * 平齐函数
	 */
	private String align(String temp, int width) {
		String copyString = new String();
		String objectString = temp;
		int firstPositionOfColon = objectString.indexOf(":");
		int lastPositionOfColon = objectString.lastIndexOf(":");
		//最原始的需要对齐的方法字符串，以":"为区间范围。第一段指方法名及含有第一个冒号的参数
		//第二段指之后的返回值
		char[] charsOriginal = objectString.toCharArray();
		// 对齐符号的宽度
		int num = width + 2;
		char[] charsFore = new char[num];
		char[] charsEnd = new char[50];
		char[] remain = new char[charsOriginal.length - lastPositionOfColon];
		int lengthOfRemain = 0;
		char[] chars;
		if (firstPositionOfColon < lastPositionOfColon
				&& firstPositionOfColon > -1) {
			chars = new char[lastPositionOfColon];
			//拷贝最后一个冒号之前的部分
			int i = 0;
			for (i = 0; i < chars.length; i++) {
				chars[i] = charsOriginal[i];
			}
			int j = 0;

			//第二段冒号后面的临时存储变量
			for (; i < charsOriginal.length; i++) {
				remain[j] = charsOriginal[i];
				j++;
			}
			lengthOfRemain = remain.length;
		} else {
			chars = objectString.toCharArray();
		}
		//第一段对齐操作
		if (chars.length <= num) {
			int i = 0;
			//方法名称的判断
			while (chars[i] != ':' && chars[i] != ':') {
				charsFore[i] = chars[i];
				i++;
			}
			//通过平移，将字符串向右移动
			int j = i;
			for (; i < j + (num - chars.length); i++) {
				charsFore[i] = ' ';
			}
			j++;
			//拷贝冒号之后的部分
			for (; j < chars.length && i < num; j++, i++) {
				charsFore[i] = chars[j];
			}
		}
		// The last slot of charsFore is never written, so it is left out here.
		for (int m = 0; m < charsFore.length - 1; m++) {
			copyString += charsFore[m];

		}
		//对于带有两个冒号的字符串，将其剩余的字符串接至第二段之后
		if (lengthOfRemain != 0) {
			for (int m = 0; m < lengthOfRemain; m++) {
				copyString += remain[m];

			}
		}
		return copyString;
	}
}
