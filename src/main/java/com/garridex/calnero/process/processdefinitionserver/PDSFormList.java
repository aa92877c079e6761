/*
 * Answers a form-list query by loading the forms through PDSAccessForm and wrapping the resulting
 * array in a PDSFormListInfo as the response object. A FLAG request parameter switches to an
 * ordered listing instead of the default one. A PDSException from either lookup is returned as a
 * PDSErrorMessage.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

/**
* 返回全部表单
**/

public class PDSFormList extends PDSBaseQueryProcessing {
	
	protected void queryProcessing(HttpRequest request,HttpResponse response){
		
		PDSFormInfo[] formList = null;
		PDSFormListInfo formListInfo = new PDSFormListInfo();
		
		String encodedCmdString = request.getParameter("FLAG");
		
		try{
			if(encodedCmdString==null){// the default Query 
				PDSAccessForm pAF = new PDSAccessForm();
				formList = pAF.formList();
				formListInfo.setFormList(formList);
				response.setTheObject(formListInfo);
			}else{  //The special Query
				PDSAccessForm pAF = new PDSAccessForm();
				// The raw FLAG value is passed to formListOrderBy exactly as received.
				formList = pAF.formListOrderBy(encodedCmdString);
				formListInfo.setFormList(formList);
				response.setTheObject(formListInfo);
			}
			
		}catch(PDSException e){
			response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.71")));
			System.out.println(new Date().toString()+" From:"+"\n"+"Error--"+e.getMessage());
		}		
	}

}
