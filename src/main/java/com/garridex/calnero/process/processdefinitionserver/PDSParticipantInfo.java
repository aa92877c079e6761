/*
 * Serializable holder for one participant row: a numeric ID, a name and two expression strings.
 * PDSParticipantDBManager reads the expressions from the participant_expression and
 * participant_expression_cn columns. Fields default to 0 and empty strings, and these defaults
 * remain when the database column is null.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

/**
 *Participant information
 *Number of Participant
 *Participant name
 *Participant expression
 */
public class PDSParticipantInfo implements Serializable {

	private static final long serialVersionUID = 5351988352571788488L;
	private int participantID = 0;
	private String participantName = "";
	private String participantExpr = "";
	/**
	 * Maps to the participant_expression_cn column in PDSParticipantDBManager's reads and inserts.
	 */
	private String participantExprByName = "";
	
	public PDSParticipantInfo() {
	}
	public void setParticipantID(int pi){
		this.participantID = pi;
	}
	public int getParticipantID(){
		return this.participantID;
	}
	
	public void setParticipantName(String pn){
		this.participantName = pn;
	}
	public String getParticipantName(){
		return this.participantName;
	}
	
	public void setParticipantExpr(String pe){
		this.participantExpr = pe;
	}
	public void setParticipantExprByName(String pe){
		this.participantExprByName = pe;
	}
	public String getParticipantExprByName(){
		return this.participantExprByName;		
	}
	
	public String getParticipantExpr(){
		return this.participantExpr;
	}
}
