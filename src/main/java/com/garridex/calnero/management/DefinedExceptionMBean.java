/*
 * Exposes the sorted keys of the com.garridex.calnero.LocalStrings resource bundle, with their
 * localized texts, as one paged and optionally filtered string attribute. A client calls myParaGet
 * with a text@flag request and then reads DefinedException, which parses the request, moves the
 * page position held in fields and builds the reply. The request is cleared after each read while
 * the page counters persist, so paging depends on these two calls arriving in order against the
 * same instance.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import mx4j.AbstractDynamicMBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

public class DefinedExceptionMBean  extends AbstractDynamicMBean {


	/**
	 * Pending request set by myParaGet and consumed by the next getDefinedException; empty means
	 * show the first page of all keys.
	 */
	String myPara = "";
	String searchText = "";
	String pageFlag = "";
	/**
	 * Paging state is kept across reads so previous and next move relative to the last page
	 * returned; startRow is zero-based.
	 */
	int pageSize = 20;
	int currentPage = 1;
	int totalPages = 1;
	int totalRows = 0;
	int startRow = 0;
	boolean flat = true;
	
	List list = new ArrayList();
	
	public DefinedExceptionMBean() {
		ResourceBundle p = null;
		try{
			
			String name = "com.garridex.calnero.LocalStrings";
		    p = ResourceBundle.getBundle(name,Locale.getDefault());
			
		 }catch(Exception e){
		    flat = false;
	     }
	    Enumeration e = p.getKeys();    
		while(e.hasMoreElements()){
			String o = (String)e.nextElement();
			list.add(o);
		}
		
		// Sorting fixes the key order that page offsets rely on from one read to the next.
		if(list.size() > 0 ){
			Collections.sort(list);
		}
	}

	
	public String getDefinedException() throws Exception {
		
		String result = "";
		
		// In the first-show and search branches para stays first, so those always restart at page
		// one.
		String para = "first";
		
		if(flat){
			// ---------------- first show -----------------------------------------------------//
			if(myPara.equals("")){
				totalRows = list.size();
				if (totalRows != 0) {
					// Page count rounds up: 45 keys with pageSize 20 give 45 / 20 + 1 = 3 pages,
					// while 40 keys give exactly 2.
					if (totalRows % pageSize == 0) {
						totalPages = totalRows / pageSize;
					}else {
						totalPages = totalRows / pageSize + 1;
					}
				}
				if (para.equals("first")) {
					currentPage = 1;
					startRow = 0;
				}
				// sum is the exclusive end of the page: the full row count when fewer than a page
				// remain after startRow, otherwise startRow plus pageSize.
				int sum = pageSize;
				if (totalRows - startRow < pageSize) {
					sum = totalRows;
				}else {
					sum = startRow + pageSize;
				}
		
				// The reply is |totalPages,currentPage| followed by one ,key,value| entry per row;
				// the search branches put the search text before the first bar.
				result = result + "|" + totalPages + "," +currentPage + "|";
				
				for (int j = startRow; j < sum; j++) {
					String key = (String)list.get(j);
					String value = I18NTools.getString("com.garridex.calnero", key);
					// Commas inside a text become spaces so they cannot be mistaken for the field
					// separator in the reply.
					if(value.indexOf(",") !=-1){
						value = value.replace(',',' ');
					}
					
					String tem = "," + key + "," + value + "|";
			
					result = result + tem;

				}
				
				//// ---------------------search ------------------------------------------------//
			}else{
			
				// The request is split on @ into search text and a flag: search starts a new
				// filtered listing, while first, previous, next or last move through pages.
				String[] temp = myPara.split("@");
				searchText = temp[0];
				pageFlag = temp[1];
				
				if(pageFlag.equals("search") ){
					
					para = "first";
		//		 ---------------- first show -----------------------------------------------------//
			
					totalRows = 0;
					
					for (int i = 0; i < list.size(); i++) {
		
						String exceptionId = (String) list.get(i);
					
						if (exceptionId.indexOf(searchText) > -1) {
							totalRows++;
						}
					}
					// Calculate total pages
					if (totalRows != 0) {
						if (totalRows % pageSize == 0) {
							totalPages = totalRows / pageSize;
						}
						else {
							totalPages = totalRows / pageSize + 1;
						}
					}else{
		
						totalPages = 0;
					}
					
					if (para.equals("first")) {
						currentPage = 1;
						startRow = 0;
					}
					int sum = pageSize;
					if (totalRows - startRow < pageSize) {
						sum = totalRows;
					}else {
						sum = startRow + pageSize;
					}
					
					result = result + searchText + "|" + totalPages + "," +currentPage + "|";
					
					int count = 0;
					
					for (int i = 0; i < list.size(); i++) {

						String exceptionId = (String) list.get(i);
					
						if (exceptionId.indexOf(searchText) > -1) {
							
							count = count + 1;
							
							// count numbers the matching keys from 1, so with startRow 20 and sum
							// 40 the 21st to 40th matches are emitted.
							if((count > startRow) && (count <= sum)){
								String value = I18NTools.getString("com.garridex.calnero", exceptionId);
								if(value.indexOf(",") !=-1){
									value = value.replace(',',' ');
								}
					
								result = result + "," + exceptionId + "," + value +"|";
							}
						}
					}
				}else if (searchText.equals("")) {
					para = pageFlag;
		
					totalRows = list.size();
		
					if (totalRows != 0) {
						
						if (totalRows % pageSize == 0) {
							totalPages = totalRows / pageSize;
						}
						else {
							totalPages = totalRows / pageSize + 1;
						}
					}
		
		
					if (para.equals("first")) {
						currentPage = 1;
						startRow = 0;
					}
		
					// previous stops at page one, next stops at totalPages and last jumps to it;
					// startRow is then recomputed from the page number.
					if (para.equals("previous") && currentPage != 1) {
						currentPage = currentPage - 1;
						startRow = (currentPage - 1) * pageSize;
					}
		
					if (para.equals("next")) {
						
						if (currentPage < totalPages)
							currentPage++;
		
						startRow = (currentPage - 1) * pageSize;
					}
		
					if (para.equals("last")) {
		
						currentPage = totalPages;
		
						startRow = (currentPage - 1) * pageSize;
					}
		
					// With 45 keys on page 2 and flag next, currentPage becomes 3 and startRow 40;
					// only 5 rows remain, so sum is 45 and rows 40 to 44 are returned.
					int sum = pageSize;
					if (totalRows - startRow < pageSize) {
						sum = totalRows;
					}else {
						sum = startRow + pageSize;
					}
		
					result = result + searchText + "|" + totalPages + "," +currentPage + "|";
		       
					for (int j = startRow; j < sum; j++) {
						String key = (String)list.get(j);
						String value = I18NTools.getString("com.garridex.calnero", key);
						if(value.indexOf(",") !=-1){
							value = value.replace(',',' ');
						}
						
						String tem = "," + key + "," + value + "|";
			
						result = result + tem;
					}
				}else {
					
					// Any other flag with non-empty search text pages through the matching keys,
					// recounting them on every read.
					para = pageFlag;
		//		 --------------- search ------------------------------------------------------------------------
					
					totalRows = 0;
					
					for (int i = 0; i < list.size(); i++) {

						String exceptionId = (String) list.get(i);
					
						if (exceptionId.indexOf(searchText) > -1) {
							totalRows++;
						}
					}
					
					if(totalRows != 0){
		
						if (totalRows % pageSize == 0) {
							totalPages = totalRows / pageSize;
						}else {
							totalPages = totalRows / pageSize + 1;
						}
					}else{
						totalPages = 1;
					}
		
					if (para.equals("first")) {
						currentPage = 1;
						startRow = 0;
					}
		
					if (para.equals("previous") && currentPage != 1) {
						currentPage = currentPage - 1;
						startRow = (currentPage - 1) * pageSize;
					}
		
					if (para.equals("next")) {
						if (currentPage < totalPages) {
							currentPage++;
						}
		
						startRow = (currentPage - 1) * pageSize;
					}
		
					if (para.equals("last")) {
						
						currentPage = totalPages;
		
						startRow = (currentPage - 1) * pageSize;
					}
		
					int sum = pageSize;
					if (totalRows - startRow < pageSize) {
						sum = totalRows;
					}
					else {
						sum = startRow + pageSize;
					}
		      
					result = result + searchText + "|" + totalPages + "," +currentPage + "|";
					
					int count = 0;
					
					for (int i = 0; i < list.size(); i++) {

						String exceptionId = (String) list.get(i);
					
						if (exceptionId.indexOf(searchText) > -1) {
							
							count = count + 1;
							
							if((count > startRow) && (count <= sum)){
								
								String value = I18NTools.getString("com.garridex.calnero", exceptionId);
								if(value.indexOf(",") !=-1){
									value = value.replace(',',' ');
								}
					
								result = result + "," + exceptionId + "," + value + "|";
							}
						}
					}
				}
			}
		}
		// Clearing the request makes a later read without a fresh myParaGet call show the first
		// page of all keys again.
		myPara = "";
		return result;
	}
	
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
	    return new MBeanAttributeInfo[] {
		
		 new MBeanAttributeInfo("DefinedException",	"java.lang.String",	"", true, true, false),
	    };
	}


	protected String getMBeanDescription() {
	    return I18NTools.getString("com.garridex.calnero.management","I18N.501");
	}

	protected MBeanOperationInfo[] createMBeanOperationInfo() {
	    return new MBeanOperationInfo[] {
		// void myParaGet(String para);
		new MBeanOperationInfo("myParaGet", "",
				       new MBeanParameterInfo[] {
					   new MBeanParameterInfo("para", "java.lang.String", "")},
					   "void", MBeanOperationInfo.ACTION)
	    };
	}

	/**
	 * Leading and trailing whitespace is trimmed; a null argument fails with a
	 * NullPointerException, which is rethrown unchanged.
	 */
	public void myParaGet(String para) throws Exception {
		try {
			myPara = para.trim();
		}catch (Exception ex) {
			throw ex;
		}
	}
	
	public void searchTextGet(String text) throws Exception {
		try {
			searchText = text.trim();
		}catch (Exception ex) {
			throw ex;
		}

	}
}
