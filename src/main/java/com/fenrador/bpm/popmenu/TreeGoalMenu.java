/*
 * Supplies one shared MouseListener that, on a right-click release over a JTree, selects the node
 * under the pointer and pops up a one-item menu to delete it as a pattern or as a goal. Confirming
 * calls PatternService or GoalService with the node's text, and the node is removed from the
 * DefaultTreeModel only when that call succeeds. A goal deletion also resets InformationSearch's
 * category and query and reruns its search. The listener is built once in the private constructor,
 * so callers attach getInstance().getMl() to their tree.
 */
package com.fenrador.bpm.popmenu;

import com.fenrador.bpm.InformationSearch;
import com.fenrador.bpm.simplepattern.service.GoalService;
import com.fenrador.bpm.simplepattern.service.PatternService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class TreeGoalMenu {
	/**
	 * Eagerly created, so the listener exists as soon as the class loads and every caller shares
	 * it.
	 */
	private static TreeGoalMenu instance = new TreeGoalMenu();
	private MouseListener ml;

	public MouseListener getMl() {
		return ml;
	}

	public static TreeGoalMenu getInstance() {
		return instance;
	}

	private TreeGoalMenu() {
		initMouseListener();
	}

	private void initMouseListener() {
		ml = new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// Handled on release; the right button counts too, since on platforms whose popup
				// trigger fires on press the release is no trigger.
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
					// The cast assumes this listener is only attached to a JTree.
					JTree tree = (JTree) e.getComponent();
					TreePath path = tree.getPathForLocation(e.getX(), e.getY());
					// A click on empty space passes null, which clears the selection before the
					// early return.
					tree.setSelectionPath(path);
					if (path == null)
						return;
					// The root has no parent path, so it never gets a menu.
					if (path.getParentPath() != null) {
						final DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) path
								.getLastPathComponent();
						final String nodeName = selectionNode.toString();
						String itemname = "";
						// A leaf below a goal is a pattern, e.g. root > goal > pattern gives the
						// pattern label; a goal with no patterns is also a leaf but hangs directly
						// under the root, so it gets the goal label.
						if (selectionNode.isLeaf() && selectionNode.getParent() != selectionNode.getRoot())
							itemname = "删除该模式";
						else
							itemname = "删除该目标";
						// A final copy is needed because the anonymous listener below captures it.
						final String itemname1 = itemname;
						JMenuItem item = new JMenuItem(itemname);
						JPopupMenu popupMenu1 = new JPopupMenu();
						popupMenu1.add(item);
						item.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								int con = JOptionPane.showConfirmDialog(null, "确认" + itemname1 + "?", "请确认",
										JOptionPane.YES_NO_OPTION);
								if (con != JOptionPane.YES_OPTION)
									return;
								if (itemname1.equals("删除该模式")) {
									PatternService ps = PatternService.INSTANCE;
									// The node's display text is the name the service deletes by.
									boolean isSucc = ps.delete(nodeName);
									String result = null;
									if (isSucc) {
										result = "删除成功!";
										((DefaultTreeModel) tree.getModel()).removeNodeFromParent(selectionNode);
									} else
										result = "删除失败!请检该模式的关联信息.";
									JOptionPane.showMessageDialog(null, result, "提示", JOptionPane.INFORMATION_MESSAGE);
								} else if (itemname1.equals("删除该目标")) {
									// A goal takes a second confirmation because its patterns go
									// with it.
									int confirm = JOptionPane.showConfirmDialog(null, "确认删除目标及其对应的所有模式?",
											"请确认", JOptionPane.YES_NO_OPTION);
									if (confirm != JOptionPane.YES_OPTION)
										return;
									GoalService gs = GoalService.INSTANCE;
									boolean isSucc = gs.delete(nodeName);
									String result = null;
									if (isSucc) {
										result = "目标删除成功!";
										((DefaultTreeModel) tree.getModel()).removeNodeFromParent(selectionNode);

										JComboBox cb = InformationSearch.informationCategory;
										// Switches the search category to index 1 and queries "*",
										// then runs the search action directly to refresh the
										// results.
										cb.setSelectedIndex(1); 
											
										InformationSearch.searchInformation.setText("*");
										InformationSearch infos = InformationSearch.getInstance();

										infos.actionPerformed(null);
										
									} else
										result = "目标删除失败!请检该目标的关联信息.";
									JOptionPane.showMessageDialog(null, result, "提示", JOptionPane.INFORMATION_MESSAGE);
								}
							}
						});
						popupMenu1.show(tree, e.getX(), e.getY());
					}
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}
		};
	}
}
