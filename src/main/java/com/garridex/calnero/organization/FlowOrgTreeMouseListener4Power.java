/*
 * Loads children into the participant tree of the powerprocess ParticipantPanel when a leaf is
 * double-clicked with the left button. The id's first letter chooses the TreeManager call (U for
 * addNextOrg, R for addNextRole, L for addLevelUser) and the number between the first two
 * characters and the last one is passed to it. Afterwards the FlowOrgTreeModel's delegate is told
 * that the node's structure changed, so that model type is required.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ParticipantPanel;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class FlowOrgTreeMouseListener4Power extends MouseAdapter {
	JTree jTree_Participant = null;

	private ServletConnection con = null;

	public FlowOrgTreeMouseListener4Power() {
		try {
			con = new ServletConnection();

		} catch (Exception e1) {
			System.out.println(e1.getMessage());
		}

		jTree_Participant = ParticipantPanel.getParticipantJTree();
	}

	public void mouseClicked(MouseEvent e) {
		TreeManager manager = new TreeManager();
		if (jTree_Participant == null) {

			return;
		}
		// Acts only on the second click of a left-button double-click.
		if (((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
				&& (e.getClickCount() == 2)) {
			if (jTree_Participant.getLastSelectedPathComponent() != null) {

				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jTree_Participant
						.getLastSelectedPathComponent();
				// Only a leaf is loaded, so repeated double-clicks on a loaded node add nothing
				// more.
				if(selectedNode.isLeaf()){
					PDCIdAndName selectedObject = (PDCIdAndName) selectedNode
							.getUserObject();

					String id = selectedObject.id.toString();
					 
					// ids look like "X_<number>_": the number sits between the prefix and the last char
					if(id.startsWith("U")){
						// For id "U_12_", substring(2, 4) is "12", so pIndex is 12; ids with a P
						// prefix get no children here.
						int pIndex = Integer.parseInt(id.substring(2,
								id.length() - 1));
						
						manager.addNextOrg(selectedNode,
								pIndex);
					}
					if(id.startsWith("R")){
						int gIndex = Integer.parseInt(id.substring(2,
								id.length() - 1));
						
						manager.addNextRole(selectedNode,
								gIndex);
					}
					if(id.startsWith("L")){
						int lIndex = Integer.parseInt(id.substring(2,
								id.length() - 1));
						
				
						manager.addLevelUser(selectedNode,
								lIndex);
					}
					FlowOrgTreeModel model = (FlowOrgTreeModel) jTree_Participant
							.getModel();

					// Without this event the JTree keeps its cached view and does not show the
					// children just added.
					model.dtm.nodeStructureChanged(selectedNode);
					jTree_Participant.repaint();

				}
			}
		

		}
	}
}
