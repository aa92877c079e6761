/*
 * Adds the participant selected in the participant tree to the expression panel when an action
 * fires. The tree and panel are read from ParticipantPanel's static getters once, at construction,
 * so that panel must already be set up; if either was null then, every action prints a message and
 * returns.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionclient.mainframe.ExpressionPanel;
import com.garridex.calnero.process.processdefinitionclient.mainframe.ParticipantPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class FlowOrgAddButtonActionListener implements ActionListener {
	JTree jTree_Participant = null;
	ExpressionPanel expPanel = null;
	public FlowOrgAddButtonActionListener() {
		
		 jTree_Participant = ParticipantPanel.getParticipantJTree();
		 expPanel = ParticipantPanel.getExpressionPanel();

	}
	public void actionPerformed(ActionEvent e) {

  
		if(jTree_Participant==null || expPanel == null){
			System.out.println("jTree_Participant == null || expPanel == null");
			return;
		}
		if (jTree_Participant.getLastSelectedPathComponent() != null) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jTree_Participant
					.getLastSelectedPathComponent();
			// The node's user object must be a PDCIdAndName, or the cast throws.
			PDCIdAndName aa = (PDCIdAndName) selectedNode.getUserObject();
			// Only ids starting with U, P, R or L are passed on; a node whose id has any other
			// prefix is ignored.
			if( aa.id.toString().startsWith("U")
				||aa.id.toString().startsWith("P") 
				|| aa.id.toString().startsWith("R")
				||aa.id.toString().startsWith("L")){
				expPanel.addRole(aa.name.toString(),aa.id.toString());
			}
			
		}
	}

	
}
