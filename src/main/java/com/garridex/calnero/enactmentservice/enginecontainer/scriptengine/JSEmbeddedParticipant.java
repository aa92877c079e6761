/*
 * Exposes participant handling to Rhino scripts through one static CommonParticipant. A script can
 * set the next participant's name, read the effective participant name, look up an id by name, or
 * print the name-to-id map.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.scriptengine;

import org.mozilla.javascript.ScriptableObject;

/**
 * 脚本扩展类Participant
 */

public class JSEmbeddedParticipant extends ScriptableObject {

	private static CommonParticipant participant = new CommonParticipant();
	
    public void jsConstructor(){
    }
   
    public String getClassName(){
        
        return "JSEmbeddedParticipant";
    }
    
    /******************取数设置下一节点操作者*************************************/
    
    public void jsFunction_setParticipantByName(String name){
    	  participant.setParticipant(name);
	}
    
    public String jsFunction_getParticipantName(){
    	  // The shared CommonParticipant must have an activity instance set, or this call fails.
    	  return participant.getParticipant();
	}

    /******************按名称取参与者ID *************************************/
    
    public int jsFunction_getParticipantId(String name){
    	  // A static call, so the lookup uses the map filled by CommonParticipant.getParticipants.
    	  // An unknown name throws.
    	  return CommonParticipant.getParticipantIdByName(name);
	}

       public void jsFunction_printAllParticipant(){
    	   participant.printAllParticipant();
    	  
	}
	/*******************取参与者对象 *************************************/
    
    public static CommonParticipant getCommonParticipant(){
    	return participant;
    }

}
