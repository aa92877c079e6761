/*
 * Handles mouse presses on the process monitor diagram: a plain left double-click runs a property
 * command for the selection, and a right click or platform popup trigger shows a context menu.
 * Each press rebuilds a set of candidate menus as arrays of localized labels, then trims each one
 * to the entries whose MenuDisplay flags are on. It picks one of them by how many components are
 * selected, the activity type and the activity instance state, sometimes asking the ProcessMonitor
 * whether the activity has a previous step. initPopupMenu then turns the chosen labels into
 * command items by comparing each label with the localized text of each known key, so a label's
 * text also serves as its command identifier.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.ActivityInstanceStateControlCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.PDCActivityExampleCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.PDCActivityPropertyCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.PDCProcessExampleCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.PDCProcessNextActivityAndParticipantCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.PDCProcessPropertyCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.PDCProcessWorkItemCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.PDCTransitionPropertyCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.PDCXinpaixiangPropertyCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.ProcessInstanceStateControlCommand;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globaldata;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.MenuDisplay;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCTransitionView;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPopupMenu;

public class MonitorMenuPopup extends Mode {

	/**
	 * Registers this instance as the global mode first, then takes whatever editor Globals
	 * currently holds.
	 */
	public MonitorMenuPopup() {
		Globals.setMode(this);
		this.setEditor(Globals.getEditor());

	}

	/**
	 * Registers this instance as the global mode like the no-argument constructor, but uses the
	 * editor the caller passes instead of the one held by Globals.
	 */
	public MonitorMenuPopup(Editor ed) {
		Globals.setMode(this);
		this.setEditor(ed);

	}

	public boolean canExit() {
		return false;
	}

	/**
	 * Runs on every mouse press. The double-click branch and the popup branch are tested
	 * independently, and each consumes the event when it acts. Labels and flags are read anew on
	 * each call, so changes to MenuDisplay or to the I18N strings take effect on the next press.
	 */
	public void mousePressed(MouseEvent me) 
	{
		
		// PopupMenu collects every label that the MenuDisplay flags allow; PopupMe is scratch
		// space, refilled while each candidate menu is filtered.
		Vector PopupMenu = new Vector();
		Vector PopupMe = new Vector();
	

		// Each candidate menu is an ordered list of localized labels, and the order written here
		// is the order of the items shown. The explicit and implicit variants differ only in
		// I18N.7. The NoPrevious variants drop I18N.6, which appears only when the monitor reports
		// a previous step.
		String[] explivitActivityPopupMenu={
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.2"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.3"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.4"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.5"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.6"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.7"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.8")
				}
				;
		String[] implicitActivityPopupMenu={
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.2"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.3"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.4"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.5"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.6"), 
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.8")
				}
				;
		String[] explivitActivityNoPreviousPopupMenu={
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1"), 
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.2"), 
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.3"), 
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.4"), 
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.5"), 
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.7"), 
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.8")
                }
                ;
        String[] implicitActivityNoPreviousPopupMenu={
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1"), 
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.2"), 
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.3"), 
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.4"), 
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.5"), 
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.8")
                }
                ;
		String[] activityMenu={
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.10"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.2"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.8")
				}
				;

		String[] inliblockActivityMenuNoStart = 
			{
			I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1")
			};
		String[] inliblockActivityMenu = 
			{
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.2")
			}
			;
		String[] popActivityMenu = 
			{
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.2"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.9"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.8")
			}
			;
		String[] startActivityMenu={
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1")
				}
				;
		String[] activityMainMenu={
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.10"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1")
				}
				;
		String[] transitionPopupMenu={I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.11")};
		String[] xinPaiXiangPopupMenu={I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.12")};
		String[] nonSelectPopupMenu={
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.13"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.14"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.15"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.16"),
				I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.17")
				}
				;
		
		// The selection code below refers to menus by position in this array: 0 and 1 are explicit
		// activities with and without a previous step, 2 is activityMenu, 3 and 4 are inline
		// blocks in state 0 and in any other state, 5 is popActivityMenu, 6 is a begin activity, 7
		// is an activity in state 0, 8 is a transition, 9 is XinPaiXiang, 10 is nothing selected,
		// and 11 and 12 are implicit activities with and without a previous step. Inserting or
		// reordering entries shifts every index used below.
		String[][] data = { 
		explivitActivityPopupMenu,
			explivitActivityNoPreviousPopupMenu, 
		activityMenu,inliblockActivityMenuNoStart,inliblockActivityMenu, popActivityMenu, startActivityMenu,
	    activityMainMenu,transitionPopupMenu,xinPaiXiangPopupMenu, nonSelectPopupMenu,
	    implicitActivityPopupMenu,
	    implicitActivityNoPreviousPopupMenu
		};
		
		// 根据MenuDisplay中的变量来检测具体是哪些菜单，并加入到对应显示的Menu中
		if(MenuDisplay.Activity_start) {
			// The order of these checks does not set the item order, because the per-menu filter
			// below keeps each candidate array's own order.
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.10"));
		}
		if (MenuDisplay.Activity_complete) {
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.3"));
		}
		
		if (MenuDisplay.Activity_def) {
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1"));
		}
		if (MenuDisplay.Activity_ins) {
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.2"));
		}
		if (MenuDisplay.Activity_hangup) {
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.4"));
		}
		if (MenuDisplay.Activity_resume) {
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.9"));
		}
		if (MenuDisplay.Activity_terminate) {
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.5"));
		}
		if (MenuDisplay.Activity_previous) {
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.6"));
		}
		
		if(MenuDisplay.Activity_nextActivityAndParticipant)
		{
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.7"));
			
		}
		if(MenuDisplay.Activity_workItem)
		{
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.8"));
		}
		
//		添加转换（有向边）的属性菜单
		if(MenuDisplay.Activity_transitionAttribute)
		{
			// I18N.11 and I18N.12 each occur in only one candidate menu, data[8] for a transition
			// and data[9] for a XinPaiXiang activity, so turning either flag off leaves that menu
			// with no items.
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.11"));
		}
		//		添加信牌箱的属性菜单
		if(MenuDisplay.Activity_XinPaiXiangAttribute)
		{
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.12"));
		}
		
		if(MenuDisplay.Menu_operation_hangupProcess)
		{
			// Process-level entries I18N.13 to I18N.17 appear only in nonSelectPopupMenu
			// (data[10]), so they are offered only when nothing is selected.
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.13"));
		}
		if(MenuDisplay.Menu_operation_resumeProcess)
		{
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.14"));
		}
		if(MenuDisplay.Menu_operation_terminateProcess)
		{
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.15"));
		}
		if(MenuDisplay.Menu_attribute_processDef)
		{
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.16"));
		}
		if(MenuDisplay.Menu_attribute_processIns)
		{
			PopupMenu.add(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.17"));
		}
		//根据对应menu对应的选项，准备显示各个菜单
		int i, j;
		for (i = 0; i < data.length; i++) {// 根据data对data[][]进行筛选，得到PopupMenu中对应data中的元素。
			for (j = 0; j < data[i].length; j++) {
				// contains compares with equals, so the match is on the localized text: a label is
				// kept only if some enabled flag added the identical string.
				if ((PopupMenu.contains(data[i][j]))) {
					PopupMe.add(data[i][j]);
				}
			}
			// Replaces data[i] with a right-sized array of the kept labels, in data[i]'s order.
			// Example: if only Activity_def and Activity_workItem are on, PopupMenu holds I18N.1
			// then I18N.8, so activityMenu (10, 1, 2, 8) becomes (1, 8), startActivityMenu stays
			// (1), and xinPaiXiangPopupMenu becomes empty.
			data[i] = new String[PopupMe.size()];
			for (j = 0; j < PopupMe.size(); j++) {// 获得排列顺序大小的data[i]
				data[i][j] = PopupMe.elementAt(j).toString();
			}
			// A fresh vector for each menu keeps the labels kept for one menu out of the next.
			PopupMe = new Vector();
		}
		// The selection comes from the current diagram held in Globals, not from the component
		// that received the event.
		Diagram curEditor = Globals.getCurDiagram();
		AbstractComponent[] selectedControl = curEditor.getCurComponents();
		// getModifiers is compared for equality, so this branch runs only for the left button with
		// no modifier keys held. A Shift double-click carries BUTTON1_MASK plus SHIFT_MASK and
		// does not match.
		if ((me.getModifiers() == InputEvent.BUTTON1_MASK) && (me.getClickCount() == 2)) {
			executePropertyCommand(selectedControl);
			me.consume();
		}
		// The same exact comparison applies to the right button, alongside the platform popup
		// trigger. If the selection matches none of the cases below, such as two or more
		// components, the popup created here is shown with no items.
		if ((me.isPopupTrigger() || me.getModifiers() == InputEvent.BUTTON3_MASK)) {
			int x = me.getX();
			int y = me.getY();
			JPopupMenu popup = new JPopupMenu("ApopupMenu");
			// 根据选择部件数量选择菜单
			if (selectedControl.length == 0) {
				// With nothing selected, the process-level menu is used.
				popup = initPopupMenu(data[10]);
			} else if (selectedControl.length == 1) {
				// 是否是Activity
				if (selectedControl[0] instanceof PDCActivityView) {
					PDCActivityView thePDCActivityView = (PDCActivityView) selectedControl[0];
					// 判断这个activity的实例id，是否到过此处，而以后根据返回的结果来具体操作
					int previous = 0;
					// Read here, but used only in the branch that asks the monitor for a previous
					// step.
					String enactmentAPI = Globaldata.getEnactmentAPI();
					boolean flag = false;
					
					//选择start节点的菜单
					if(((PDCActivityView) selectedControl[0]).getModel().getActivityType()==ActivityModel.ACTIVITY_BEGIN)
					{
						popup=initPopupMenu(data[6]);
					}else if(((PDCActivityView) selectedControl[0]).getModel().getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK)
					 {
						// An inline block in state 0 gets only I18N.1; in any other state it also
						// gets I18N.2.
						if(((PDCActivityView) selectedControl[0]).getModel().getactivity_Ins_State() == 0){
							popup=initPopupMenu(data[3]);
						}else{
							popup=initPopupMenu(data[4]);
						}
					}else if(((PDCActivityView) selectedControl[0]).getModel().getActivityType()==ActivityModel.ACTIVITY_XINPAIXIANG)
					{   
						
						popup=initPopupMenu(data[9]);
						
					}else{
						//不是start点，就是一些正常的节点了，在这里根据实例状态进行判断
						if(((PDCActivityView) selectedControl[0]).getModel().getactivity_Ins_State() == 0 )
						{
							// An ordinary activity in state 0 uses activityMainMenu (I18N.10 and
							// I18N.1).
							popup=initPopupMenu(data[7]);
						}else {
							//一些正常的情况。
							//先判断是否到过了这里：
								if(((PDCActivityView) selectedControl[0]).getModel().getactivity_Ins_State() == 4 
						||			((PDCActivityView) selectedControl[0]).getModel().getactivity_Ins_State() == 5 
						||			((PDCActivityView) selectedControl[0]).getModel().getactivity_Ins_State() == 6 
						||			((PDCActivityView) selectedControl[0]).getModel().getactivity_Ins_State() == 8 ) {
								// States 4, 5, 6 and 8 share activityMenu. State 3, below, gets
								// popActivityMenu, the only menu that holds I18N.9.
								popup=initPopupMenu(data[2]);
							
							
								} else if(((PDCActivityView) selectedControl[0]).getModel().getactivity_Ins_State() == 3)
							{
								popup=initPopupMenu(data[5]);
								
							}else {
							
								// 到这里证明已经已经到过了。
								try {
									// Any other state asks the monitor for the enactment API named
									// by Globaldata whether this activity instance has a previous
									// step in the monitored process instance. A failure is only
									// printed and leaves previous at 0, so the NoPrevious menu
									// variant is used.
									ProcessMonitor entry = MonitorConnection.getProcessMonitor(enactmentAPI);
								
								previous = entry.getActivityPrevious(
										Globaldata.getMonitorProcessInsID(), thePDCActivityView
												.getModel().getactivity_Ins_id());
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// Only the value 1 counts as having a previous step; any other return
							// leaves flag false.
							if (previous == 1) {
								// 产生“撤销”菜单
								flag = true;

							}

							if (flag) {
								// ACTIVITY_MANUAL_EXPLICIT selects the explicit menus (data[0] or
								// data[1], which include I18N.7). Every other type reaching here
								// gets the implicit ones (data[11] or data[12]).
								if(((PDCActivityView) selectedControl[0]).getModel().getActivityType()==ActivityModel.ACTIVITY_MANUAL_EXPLICIT)
									{
									popup = initPopupMenu(data[0]);
									}else{
									
									popup = initPopupMenu(data[11]);
									}
							} else {
								if(((PDCActivityView) selectedControl[0]).getModel().getActivityType()==ActivityModel.ACTIVITY_MANUAL_EXPLICIT)
								popup = initPopupMenu(data[1]);
								else{
									popup = initPopupMenu(data[12]);
								}
				
								

							}
							}
						}
					}

					
				

				} else if (selectedControl[0] instanceof PDCTransitionView) // 点击有向边
				{
					popup = initPopupMenu(data[8]);
				}

			} // end else-if

			// Converts the event point into the coordinates of the event component's parent before
			// the popup is shown on the current diagram.
			Point pt = getPointInContainer(me.getComponent(), me.getPoint());

			popup.show(Globals.getCurDiagram(), pt.x, pt.y);
			 me.consume();
		}

	}

	/**
	 * Offsets pt by c's location within its parent. Example: a component at (100, 40) and a click
	 * at (15, 8) give (115, 48).
	 */
	public Point getPointInContainer(Component c, Point pt) {
		int x, y;
		x = (c.getLocation().x + pt.x);
		y = (c.getLocation().y + pt.y);
		return new Point(x, y);
	}

	/**
	 * Builds a new popup from the labels in the given order, and an empty array gives an empty
	 * popup. Each label is compared with the localized text of each key in turn and becomes the
	 * command bound to the first match. A "-" adds a separator, and a label that matches no key
	 * adds nothing. Because matching is by text, if two keys translate to the same string the
	 * earlier branch wins.
	 */
	private JPopupMenu initPopupMenu(String[] popupMenuItem) {
		JPopupMenu popup = new JPopupMenu("test");
		Diagram currentdiagram = Globals.getCurDiagram();
		for (int i = 0; i < popupMenuItem.length; i++) {
			if (popupMenuItem[i].equals("-")) {
				popup.addSeparator();
			} else if (popupMenuItem[i]
			     .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.4"))) {
			
				// I18N.4, I18N.9, I18N.5, I18N.3, I18N.6 and I18N.10 all create
				// ActivityInstanceStateControlCommand, and only the label passed to its
				// constructor tells them apart.
				popup.add(new ActivityInstanceStateControlCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.4")));
			} else if (popupMenuItem[i]
			        .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.9"))) {
				
				popup.add(new ActivityInstanceStateControlCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.9")));
			} else if (popupMenuItem[i]
			       .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.5"))) {
				
				popup
				.add(new ActivityInstanceStateControlCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.5")));
			} else if (popupMenuItem[i]
		            .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.3"))) {
				
				popup
				.add(new ActivityInstanceStateControlCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.3")));
			} else if (popupMenuItem[i]
			        .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1"))) {
				// I18N.1 appears in every activity menu except XinPaiXiang's, so any
				// single-activity popup of those types offers this command while Activity_def is
				// on.
				popup.add(new PDCActivityPropertyCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.1")));

			} else if (popupMenuItem[i]
			         .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.2"))) {
				
				popup.add(new PDCActivityExampleCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.2")));
			} 
			else if (popupMenuItem[i]
			      .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.8"))) {
				
				popup.add(new PDCProcessWorkItemCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.8")));
			}
			
			else if (popupMenuItem[i]
					      .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.6"))) {
				
				popup.add(new ActivityInstanceStateControlCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.6")));
			}
			else if (popupMenuItem[i]
			      .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.7"))) {
				
				popup.add(new PDCProcessNextActivityAndParticipantCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.7")));
			}
			
			else if (popupMenuItem[i]
			       .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.10"))) {
				
				popup
						.add(new ActivityInstanceStateControlCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.10")));
			}
			else if (popupMenuItem[i]
			      .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.13"))) {
				
				// I18N.13 to I18N.15 likewise share ProcessInstanceStateControlCommand and are
				// told apart only by their labels.
				popup
						.add(new ProcessInstanceStateControlCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.13")));
			}
			else if (popupMenuItem[i]
			      .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.14"))) {
				
				popup
						.add(new ProcessInstanceStateControlCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.14")));
			}
			else if (popupMenuItem[i]
			       .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.15"))) {
				
				popup
						.add(new ProcessInstanceStateControlCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.15")));
			}
			else if (popupMenuItem[i]
			       .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.11"))) {
				
				popup
						.add(new PDCTransitionPropertyCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.11")));
			}
			else if (popupMenuItem[i]
			       .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.12"))) {
				
				popup
						.add(new PDCXinpaixiangPropertyCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.12")));
			} 
			else if (popupMenuItem[i]
			      .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.16"))) {
				
				// The same command is also run directly by a no-selection double-click while
				// Menu_attribute_processDef is on.
				popup
						.add(new PDCProcessPropertyCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.16")));
			}
			else if (popupMenuItem[i]
			     .equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.17"))) {
				
				popup
						.add(new PDCProcessExampleCommand(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview","I18N.17")));
			} 
			
			
		} // for
		return popup;
	}

	/**
	 * 双击时，根据选中的部件执行对应的属性命令
	 * 
	 */
	private void executePropertyCommand(AbstractComponent[] selectedControl) {
		// Matches the popup choice for a double-click but runs one command at once instead of
		// showing a menu. It checks the same MenuDisplay flags that enable the matching menu
		// entries, and does nothing when two or more components are selected.
		if (selectedControl.length == 1) {
			// 是否是Activity
			if (selectedControl[0] instanceof PDCActivityView) {
				PDCActivityView pdcav = (PDCActivityView) selectedControl[0];
				// Inline blocks get no property command on double-click, whatever the flags.
				if ( pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK)
					
				{
					return;
					
				}
			
		     else if (pdcav.getModel().getActivityType()==ActivityModel.ACTIVITY_XINPAIXIANG&&MenuDisplay.Activity_XinPaiXiangAttribute) {
					// A XinPaiXiang activity opens its own property command only while its flag is
					// on. With that flag off, it falls through to the Activity_def check below,
					// which can still open PDCActivityPropertyCommand for it.
					new PDCXinpaixiangPropertyCommand().execute();
				}
		     else if (MenuDisplay.Activity_def) {
				new PDCActivityPropertyCommand().execute();
			}
			} // end if 是否是Activity

			else if (selectedControl[0] instanceof PDCTransitionView) // 点击有向边
			{
				// A transition opens its property command only while the transition attribute flag
				// is on; otherwise the double-click does nothing.
				if (MenuDisplay.Activity_transitionAttribute) {
					PDCTransitionView pdctv=(PDCTransitionView)selectedControl[0];
					new PDCTransitionPropertyCommand().execute();
				}
			} // end if 是否是转换

		} // end 选择一个部件

		// This check is separate from the single-selection case, so an empty selection with
		// Menu_attribute_processDef on opens the process property command.
		if (selectedControl.length == 0 && MenuDisplay.Menu_attribute_processDef ) // 如果没有选择任何
		{
			new PDCProcessPropertyCommand().execute();
		}

	}
}
