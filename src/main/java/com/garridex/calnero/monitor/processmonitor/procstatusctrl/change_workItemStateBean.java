/*
 * Turns a request about one work item into a single WorkitemController call. The caller sets the
 * action, the performer and an "id|operator" string, then calls changeState. changeState compares
 * the action with localized labels and calls Hungup, Resume, Terminate, ignore or Reassign.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

import com.garridex.calnero.api.web.PropertyServiceBean;

import java.util.StringTokenizer;

public class change_workItemStateBean {
	private String workItemId;
	private String Performer;
	private String Operator;
	private WorkitemController workitemController;
	private String action;
	
	public change_workItemStateBean(){
		Performer = "";
		Operator = "";
		workitemController = new WorkitemController();
		action = "";
		workItemId = "";
	}
	public void setAction(String newAction){
		action = newAction;
	}
	public String getAction(){
		try{
		// Re-encodes the text in the charset given by PropertyServiceBean.getStringCode and
		// decodes it with the platform default charset. This runs on every call, including the
		// call inside changeState. If the charset is not supported, the error is printed and the
		// old value is kept.
		action = new String(action.getBytes( PropertyServiceBean.getStringCode()));
		}catch(Exception e){
			e.printStackTrace();			
		}
		return action;
	}
	public void setPerformer(String newPerformer){
		Performer = newPerformer;
	}
	public String getPerformer(){
		return Performer;
	}
	public void setWorkItemId(String newWorkItemId){
		// Splits on '|', so "91|admin" gives id "91" and operator "admin". If there is no '|', the
		// second nextToken throws after the id is set; that is caught, and Operator keeps its
		// earlier value.
		StringTokenizer workItemInfo = new StringTokenizer(newWorkItemId,"|");
		try{
			workItemId = new String(workItemInfo.nextToken().getBytes( PropertyServiceBean.getStringCode()));
			Operator  = new String(workItemInfo.nextToken().getBytes( PropertyServiceBean.getStringCode()));
		}catch(Exception e){
	        e.printStackTrace();		
		}
		
	}
	public String getWorkItemId(){
		return workItemId;
	}
	public String getOperator(){
		return Operator;
	}
	public String changeState(){
		String changeResult = "";
		getAction();
		getPerformer();
		getWorkItemId();
	    getOperator();
		// Only the first label that equals action is used, and if none matches the result stays
		// empty. Integer.valueOf throws NumberFormatException when the id is not numeric.
		if (action.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.20"))){
			changeResult = workitemController.Hungup(Integer.valueOf(workItemId),Performer);
		}else if(action.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.21"))){
			changeResult = workitemController.Resume(Integer.valueOf(workItemId),Performer);
		}else if(action.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.22"))){
			changeResult = workitemController.Terminate(Integer.valueOf(workItemId),Performer);
		}else if(action.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.38"))){
			changeResult = workitemController.ignore(Integer.valueOf(workItemId),Performer);
		}else if(action.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.39"))){
				// This branch returns a localized message and calls no controller method.
				changeResult = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.40");
		}else if(action.equals(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.41"))){
				 changeResult = workitemController.Reassign(Integer.valueOf(workItemId),Performer,Operator);
		}
		return changeResult;
	}
	
	 public static void main(String args[]){
		 change_workItemStateBean test = new change_workItemStateBean();
		 test.workItemId = "91";
		 test.Performer = "dds";
		 System.out.println(test.changeState());       
	   
	 }

}
