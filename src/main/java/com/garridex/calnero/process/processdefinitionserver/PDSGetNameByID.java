/*
 * Resolves an id to its name, using PDSAccessApplicationDB for the category Application or
 * PDSAccessForm for Form, compared ignoring case, and returns the name as a PDSString. Any other
 * category gets a PDSErrorMessage and returns early. A PDSException from the lookup returns a
 * different error message.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

/**
 * 处理查询 用于返回id对应的名称
 * 
 */

public class PDSGetNameByID extends PDSBaseQueryProcessing{

	protected void queryProcessing(HttpRequest request,HttpResponse response){
		
		String id = getParamString("id");//获得id
		String category = getParamString("category");
	
		String name = "";
		
		try{
			if(category.equalsIgnoreCase("Application")){
				PDSAccessApplicationDB pDAAD = new PDSAccessApplicationDB();
				name = pDAAD.getNameByID(id);				
			}else if(category.equalsIgnoreCase("Form")){
				PDSAccessForm pAF = new PDSAccessForm();
				name = pAF.getNameByID(id);
			}
			else{
				response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.8")));
				System.out.println(new Date().toString()+" From:"+"at com.garridex."+"calnero.process.processdefinitionserver.PDSGetNameByID."+"queryProcessing()");
				return;
			}			
		}
		
		catch(PDSException e){
			response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.72")));
			System.out.println("Error--"+e.getMessage());
			return;
		}
	
	// Reached only after a successful lookup, since both error paths return before this point.
	PDSString pdsStr = new PDSString();
	pdsStr.setString(name);
	response.setTheObject(pdsStr);
	}
}
