/*
 * Supplies one shared MouseListener for pattern trees: a right-click release selects the node
 * under the pointer and, unless it is one of three localized category nodes, pops up a
 * delete-pattern item. After the first confirmation, a second dialog chooses whether the pattern's
 * solution should go too. Both paths look up the pattern's solution through PatternDAO and
 * SolutionDAO at Util.rmiAddress, then count how many patterns in the whole store point at a
 * solution of the same name. That count decides whether the solution and the pattern, only the
 * pattern, or nothing is deleted. A successful pattern deletion removes the node from the
 * DefaultTreeModel and reruns InformationSearch with "*".
 */
package com.fenrador.bpm.popmenu;

import I18N.I18NTools;

import com.fenrador.bpm.InformationSearch;
import com.fenrador.bpm.search.eventhandler.PatternTreeHandler;
import com.fenrador.bpm.simplepattern.service.PatternService;
import com.fenrador.bpm.simplepattern.service.SolutionService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import powerx.daoImpl.PatternDAO;
import powerx.daoImpl.SolutionDAO;
import powerx.kbentity.Pattern;
import powerx.util.Util;

public class TreePatternMenu {
	private static TreePatternMenu instance = new TreePatternMenu();
	/**
	 * Resource bundle whose entries give the localized category-node names compared below.
	 */
	private static final String BUNDLE = "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe";
	private MouseListener ml;

	public MouseListener getMl() {
		return ml;
	}

	public static TreePatternMenu getInstance() {
		return instance;
	}

	private TreePatternMenu() {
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
					JTree tree = (JTree) e.getComponent();
					TreePath path = tree.getPathForLocation(e.getX(), e.getY());
					tree.setSelectionPath(path);
					if (path == null)
						return;
					if (path.getParentPath() != null) {
						// The name chosen next reads the tree's first selection listener, so the
						// tree must have at least one registered.
						final DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) path
								.getLastPathComponent();
						// A search result (the tree PatternTreeHandler serves) is shown by its
						// position under the searched name; the pattern it shows bears that name.
						final String nodeName = tree.getTreeSelectionListeners()[0] instanceof PatternTreeHandler
								&& selectionNode.getParent() == selectionNode.getRoot()
								? selectionNode.getRoot().toString() : selectionNode.toString();
						String itemname = "删除该模式";
						// The goal, scenario and solution nodes are category nodes, not patterns,
						// so they get no delete menu.
						if (!(nodeName.equals(I18NTools.getString(BUNDLE, "I18N.powerprocess.3"))
								|| nodeName.equals(I18NTools.getString(BUNDLE, "I18N.powerprocess.6"))
								|| nodeName.equals(I18NTools.getString(BUNDLE, "I18N.powerprocess.7")))) {
							// Only one item is offered, and it is rebuilt on every right-click so
							// that it captures the current node.
							JMenuItem item = new JMenuItem(itemname);
							JPopupMenu popupMenu1 = new JPopupMenu();
							popupMenu1.add(item);
							item.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent e) {
									int con = JOptionPane.showConfirmDialog(null, "确认删除该模式?", "请确认",
											JOptionPane.YES_NO_OPTION);
									if (con != JOptionPane.YES_OPTION)
										return;
									if (con == JOptionPane.YES_OPTION) {
										int confirm = JOptionPane.showConfirmDialog(null, "确认删除模式对应的解决方案?",
												"请确认", JOptionPane.YES_NO_OPTION);
										// Yes means the solution is deleted along with the
										// pattern, unless another pattern still uses it.
										if (confirm == JOptionPane.YES_OPTION) {
											// Stays 0 only if the lookup throws, and in that case
											// the method returns before using it.
											int solutionID = 0;
											String patternName = nodeName;											
											PatternDAO patternDAO1 = new PatternDAO(Util.rmiAddress);
											try {
												// Takes the first pattern with this name. On failure
												// the delete stops here.
												solutionID = patternDAO1.getByName(patternName).get(0)
														.getSolutionId();
											} catch (Exception e1) {
												e1.printStackTrace();
												JOptionPane.showMessageDialog(null, "删除失败!请检查该模式的关联信息.", "提示",
														JOptionPane.INFORMATION_MESSAGE);
												return;
												
											}											
											SolutionDAO solutionDAO = new SolutionDAO(Util.rmiAddress);
											String solutionName = null;
											try {
												// All later matching compares solution names, not
												// IDs.
												solutionName = solutionDAO.getById(solutionID).getName();
											} catch (Exception e1) {
												e1.printStackTrace();
												JOptionPane.showMessageDialog(null, "删除失败!请检查该模式的关联信息.", "提示",
														JOptionPane.INFORMATION_MESSAGE);
												return;
											}
								
											PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
											List<Pattern> patternlist = null;
											// The count includes the selected pattern itself,
											// because it is in the full list.
											int count = 0;
											try {
												// If this fails the delete stops here.
												patternlist = patternDAO.getAllItem();
											} catch (Exception e1) {
												e1.printStackTrace();
												JOptionPane.showMessageDialog(null, "删除失败!请检查该模式的关联信息.", "提示",
														JOptionPane.INFORMATION_MESSAGE);
												return;
											}

											// count how many patterns share this pattern's solution
											for (int i = 0; i < patternlist.size(); i++) {
												// Each pattern costs one remote solution lookup; a
												// pattern whose lookup throws is skipped and not
												// counted.
												int s = patternlist.get(i).getSolutionId();
												SolutionDAO sln = new SolutionDAO(Util.rmiAddress);
												String confirmName = null;
												try {
													confirmName = sln.getById(s).getName();
												} catch (Exception e1) {
													e1.printStackTrace();
													continue;
												}
												if (confirmName.equals(solutionName))
													count++;												
											}											
											// Example: patterns A and B both use solution S and A
											// is selected, so count is 2; only A is deleted and S
											// is kept.
											if (count >= 2) {
												PatternService ps = PatternService.INSTANCE;
												boolean isSucc = ps.delete(nodeName);
												String result = null;
												if (isSucc) {
													result = "解决方案仍被其他模式引用，无法删除，模式删除成功!";
													((DefaultTreeModel) tree.getModel())
															.removeNodeFromParent(selectionNode);

													JComboBox cb = InformationSearch.informationCategory;
													// Resets the category to index 0 and queries "*",
													// then runs the search action directly to refresh
													// the results.
													cb.setSelectedIndex(0); 
														
													InformationSearch.searchInformation.setText("*");
													InformationSearch infos = InformationSearch.getInstance();

													infos.actionPerformed(null);
													
												} else
													result = "模式删除失败!请检查该模式的关联信息.";
												JOptionPane.showMessageDialog(null, result, "提示",
														JOptionPane.INFORMATION_MESSAGE);
												// Returning here skips the pattern delete at the end
												// of the handler, which has already been done above.
												return;
											}
											// With a count below 2, the solution is deleted by
											// name; the pattern delete further down then runs
											// whether or not this succeeded.
											SolutionService ss = SolutionService.INSTANCE;
											boolean isSuccess = ss.delete(solutionName);
											String result = null;
											if (isSuccess) {
												result = "解决方案删除成功！";												
											} else
												result = "解决方案删除失败，请检查解决方案的相关信息！";
											JOptionPane.showMessageDialog(null, result, "提示",
													JOptionPane.INFORMATION_MESSAGE);
										} else if (confirm != JOptionPane.YES_OPTION) {
											int count = 0;
											int solutionID = 0;
											String patternName = nodeName;
											PatternDAO patternDAO1 = new PatternDAO(Util.rmiAddress);
											// Unlike the branch above, failures here are only
											// logged; solutionName can stay null, so no name
											// matches, count stays 0, and the refusal message
											// shows.
											try {
												solutionID = patternDAO1.getByName(patternName).get(0)
														.getSolutionId();
											} catch (Exception e1) {
												e1.printStackTrace();
												
											}											
											SolutionDAO solutionDAO = new SolutionDAO(Util.rmiAddress);
											String solutionName = null;
											try {
												solutionName = solutionDAO.getById(solutionID).getName();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
								
											PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
											List<Pattern> patternlist = null;											
											try {
												patternlist = patternDAO.getAllItem();
											} catch (Exception e1) {												
												e1.printStackTrace();
												JOptionPane.showMessageDialog(null, "删除失败!请检查该模式的关联信息.", "提示",
														JOptionPane.INFORMATION_MESSAGE);
												return;
											}

											for (int i = 0; i < patternlist.size(); i++) {
												int s = patternlist.get(i).getSolutionId();
												SolutionDAO sln = new SolutionDAO(Util.rmiAddress);
												String confirmName = null;
												try {
													confirmName = sln.getById(s).getName();
												} catch (Exception e1) {
													e1.printStackTrace();
													continue;
												}
												if (confirmName.equals(solutionName))
													count++;												
											}											
											// Another pattern shares the solution, so the pattern
											// alone can be deleted.
											if (count >= 2) {
												PatternService ps = PatternService.INSTANCE;
												boolean isSucc = ps.delete(nodeName);
												String result = null;
												if (isSucc) {
													result = "模式删除成功!";
													((DefaultTreeModel) tree.getModel())
															.removeNodeFromParent(selectionNode);
													JComboBox cb = InformationSearch.informationCategory;
													cb.setSelectedIndex(0); 
														
													InformationSearch.searchInformation.setText("*");
													InformationSearch infos = InformationSearch.getInstance();

													infos.actionPerformed(null);
												} else
													result = "删除失败!请检查该模式的关联信息.";
												JOptionPane.showMessageDialog(null, result, "提示",
														JOptionPane.INFORMATION_MESSAGE);
												return;
											} else {
												// The pattern is the only user of its solution, so
												// it is kept rather than leaving that solution
												// unused.
												JOptionPane.showMessageDialog(null, "解决方案与该模式唯一对应，不删除解决方案无法删除该模式！", "提示",
														JOptionPane.INFORMATION_MESSAGE);
												return;
											}
										}

										// the solution was deleted above; now delete the pattern itself
										PatternService ps = PatternService.INSTANCE;
										// Reached only from the Yes branch, after the solution
										// delete was attempted, because every No path returns.
										boolean isSucc = ps.delete(nodeName);
										String result = null;
										if (isSucc) {
											result = "模式删除成功!";
											((DefaultTreeModel) tree.getModel()).removeNodeFromParent(selectionNode);

											JComboBox cb = InformationSearch.informationCategory;
											cb.setSelectedIndex(0); 
												
											InformationSearch.searchInformation.setText("*");
											InformationSearch infos = InformationSearch.getInstance();

											infos.actionPerformed(null);
											
										} else
											result = "删除失败!请检查该模式的关联信息.";
										JOptionPane.showMessageDialog(null, result, "提示",
												JOptionPane.INFORMATION_MESSAGE);
									}
								}
							});
							// The menu appears only for non-category nodes, at the click point.
							popupMenu1.show(tree, e.getX(), e.getY());
						}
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
