/*
 * Turns a user's pending hand work items, fetched through GetHandWorkItem, into a table: a header
 * of column names plus a grid of row cells. getTableHead and getWorkItemData fetch fresh each time
 * they are called. The results can have hidden columns removed and be relabelled through I18NTools
 * strings, and chineseChange then turns coded cells into labels. The per-item getters and setters
 * find a row by its WORKITEM_ID cell and read or write another cell, using column indices that
 * locate() derives from the header, so the header and the rows must both be loaded first. The
 * column index fields are shared: locate() writes them, and chineseChange writes the awoke index
 * as well.
 */
package com.garridex.calnero.wfclient.worklistmanager;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.handworkitemreceiver.GetHandWorkItem;

public class WorkList {
   
  /**
   * Rows as returned by getNewHandWorkItem; locate() assumes their columns follow the order of
   * tableHead.
   */
  private Object[][] workItemList;
  private String [] tableHead;
  private boolean competeAttribute;
  private boolean nextActivityAttribute;
  private boolean awokeAttribute;
  private boolean finishAttribute;
  /**
   * Never null, because setUsername ignores null; passed to GetHandWorkItem by fetchWorkItemData.
   */
  private String username = "";

  /**
   * Column indices into workItemList rows, filled by locate(). An index stays at its last value,
   * or 0, when its name is absent, so lookups then read that column.
   */
  private int compete = 0;
  private int nextActivity = 0;
  private int awoke = 0;
  private int finish = 0;
  private int processInsName = 0;
  private int workitemName = 0;
  private int workID = 0;
  private int formid = 0;
  private int appid = 0;
  /**
   * Column indices into a localized header, filled by chineseChange. -1 never equals a loop index,
   * so while one is -1 its translations are skipped.
   */
  private int unit=-1;
  private int state=-1;
  private int competitive=-1;

  /**
   * Loads nothing; header and rows stay null until a fetch method runs.
   */
  public WorkList() {
	  	 
			
  }
  
  public void setUsername(String theusername){
	  if (theusername != null){
		  username = theusername;
	  }
  }
  
  public String getUsername(){
	  return username;
	  
  }
  /**
   * Records the last position of each known column name, matched without regard to case; STATE
   * goes into finish. tableHead must already be loaded or this throws. Most accessors call it
   * first, so indices follow the current header and overwrite any awoke index chineseChange left.
   */
  private void locate(){

    for(int i = 0; i < tableHead.length; i++) {
      if(tableHead[i].equalsIgnoreCase("competeAttribute")) {
        compete = i;
      }else if(tableHead[i].equalsIgnoreCase("nextActivityAttribute")) {
        nextActivity = i;
      }else if(tableHead[i].equalsIgnoreCase("awokeAttribute")) {
        awoke = i;
      }else if(tableHead[i].equalsIgnoreCase("STATE")) {
        finish = i;
      }else if(tableHead[i].equalsIgnoreCase("PROCESS_INS_NAME")) {
        processInsName = i;
      }else if(tableHead[i].equalsIgnoreCase("ACTIVITY_INS_NAME")) {
        workitemName= i;
      }else if(tableHead[i].equalsIgnoreCase("FORM_ID")) {
        formid= i;
      }else if(tableHead[i].equalsIgnoreCase("APP_ID")) {
        appid= i;
      }else if(tableHead[i].equalsIgnoreCase("WORKITEM_ID")) {
        workID= i;
      }
    }
  }

/**
 * Builds a new array of the same length. Known names become a bundle label, with "id" or "ID"
 * appended for several of them, and unknown names are copied unchanged. For example {"STATE","X"}
 * becomes {label I18N.51,"X"}.
 */
private String[] transformEngChi(String[] eng){
			String strTableHead[]=new String[eng.length];
			for(int i=0;i<eng.length;i++){
				if(eng[i].equalsIgnoreCase("WORKITEM_ID")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.39")+"id";
				}
				else if(eng[i].equalsIgnoreCase("M_ID")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.40")+"ID";
				}
				else if(eng[i].equalsIgnoreCase("PROCESS_DEF_NAME")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.32");
				}
				else if(eng[i].equalsIgnoreCase("PROCESS_DEF_ID")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.41")+"ID";
				}
				else if(eng[i].equalsIgnoreCase("PROCESS_INS_ID")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.33")+"ID";
				}
				else if(eng[i].equalsIgnoreCase("PROCESS_INS_NAME")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.34");
				}
				else if(eng[i].equalsIgnoreCase("ACTIVITY_INS_NAME")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.42");
				}
				else if(eng[i].equalsIgnoreCase("ACTIVITY_INS_ID")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.43")+"ID";
				}
				else if(eng[i].equalsIgnoreCase("TYPE")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.44");
				}
				else if(eng[i].equalsIgnoreCase("CREATED_TIME")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.45");
				}
				else if(eng[i].equalsIgnoreCase("START_TIME")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.46");
				}
				else if(eng[i].equalsIgnoreCase("TIME_UNIT")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.47");
				}
				else if(eng[i].equalsIgnoreCase("TIME_LIMIT")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.48");
				}
				else if(eng[i].equalsIgnoreCase("ACTIVITY_LIST")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.49");
				}
				else if(eng[i].equalsIgnoreCase("PARTICIPANT")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.50");
				}
				else if(eng[i].equalsIgnoreCase("STATE")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.51");
				}
				else if(eng[i].equalsIgnoreCase("COMPLETED_TIME")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.52");
				}
				else if(eng[i].equalsIgnoreCase("APP_ID")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.53")+"id";
				}
				else if(eng[i].equalsIgnoreCase("FORM_ID")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.54")+"ID";
				}
				else if(eng[i].equalsIgnoreCase("ATTACHMENT_ID")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.55")+"id";
				}
				else if(eng[i].equalsIgnoreCase("DESCRIPTION")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.56");
				}
				else if(eng[i].equalsIgnoreCase("awokeAttribute")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.57");
				}
				else if(eng[i].equalsIgnoreCase("competeAttribute")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.58");
				}
				else if(eng[i].equalsIgnoreCase("nextActivityAttribute")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.59");
				}
				else if(eng[i].equalsIgnoreCase("finishAttribute")){
					strTableHead[i]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.60");
				}
				else{
					strTableHead[i]=eng[i];
				}
			}
			return strTableHead;
}

  /**
   * Fetches again on every call; if that fetch fails, the previous header (or null) is returned.
   */
  public String[] getTableHead() {
		 fetchWorkItemTableHead();
		return tableHead;
	}

  public String[] getChineseTableHead() {
    fetchWorkItemTableHead();
		String[] strTableHead;
		// Null when no header has ever been fetched.
		if(tableHead != null){
			strTableHead=new String[tableHead.length];
			strTableHead=transformEngChi(tableHead);
			return strTableHead;
		}
		else {
			return null;
		}
	}


	/**
	 * Drops the columns named in noDisplay and localizes the rest. For example, header {A,B,C,D}
	 * with noDisplay {b,D} gives col {1,3} and flags t,f,t,f, so {A,C} is passed to
	 * transformEngChi.
	 */
	public String[] getDisplayTabHead(String[] noDisplay){
		   String allHead[] = getTableHead();
		   if(  allHead!=null &&  allHead.length > 0  ){

			    String[] headState = new String[allHead.length];
			    // The result length assumes every noDisplay name occurs exactly once in the
			    // header.
			    String[] displayTabHead = new String[(allHead.length - noDisplay.length)];
			    int[] col = new int[noDisplay.length];
			    int m = 0;
			    int n = 0;
			    int count = 0;


			    if(allHead!=null){
						for(int k = 0; k < allHead.length; k++) {
							for(int l = 0; l < noDisplay.length; l++) {
								// The m bound stops a header with repeated hidden names from
								// writing past the end of col.
								if(allHead[k].equalsIgnoreCase(noDisplay[l]) && m < col.length) {
									col[m] = k;
									m++;
								}
							}
						}
						for(int k = 0; k < headState.length; k++) {
							headState[k] = "t";
						}
						for(int l = 0; l < col.length; l++) {
							for(int k = 0; k < allHead.length; k++) {
								if((col[l]) == k) {
									if(headState[k].equalsIgnoreCase("t")) {
										headState[k] = "f";
									}
								}
							}
						}

						for(int k = 0; k < allHead.length; k++) {
									if(headState[k].equalsIgnoreCase("t") && n < displayTabHead.length) {
										displayTabHead[n] = allHead[k];
										n++;
									}
						}
					// Returns labels, not raw names, so chineseChange can locate columns in this
					// output.
					return transformEngChi(displayTabHead);
			    }
			    else{
			    	return null;
			     }
		   }
		   else{
		    return null;
		   }
    }

  /**
   * Fetches rows again, then copies them to strings so that null cells become "" rather than
   * breaking later string comparisons.
   */
  public String[][] getWorkItemData() {
	 String[][] strWorkitemList = null;

	 fetchWorkItemData();



	// Returns null when nothing is loaded or there are no rows.
	if (workItemList != null && workItemList.length > 0){
		// Every row is allocated with the width of row 0.
		strWorkitemList = new String[workItemList.length][workItemList[0].length];
		for(int i=0;i<workItemList.length;i++){
			for(int j=0;j<workItemList[i].length;j++){
				if( workItemList[i][j] != null ) {
					strWorkitemList[i][j]=workItemList[i][j].toString();
				}
				else {
					strWorkitemList[i][j] = "";
				}
			}
		}
		return strWorkitemList;
	}
	else {
		return null;
	}


  }
     /**
      * Applies the same hiding as getDisplayTabHead to each row, so with the same list and an
      * unchanged header, cells line up with those labels. Example: row {"7","x","y","true"} with
      * column 1 hidden becomes {"7","y","true"}.
      */
     public String[][] getDisplayData(String[] nodisplay){
    	 String[][] displayData = null;
    	 String[][] workitemData = null;
    	 workitemData = getWorkItemData();
    	 if(workitemData != null && workitemData.length > 0 ) {
    		 displayData = new String[workitemData.length][(workitemData[0]).length - nodisplay.length];
    		 String[] allEngHead = getTableHead();
    		 String[] headState = new String[allEngHead.length];
    		 int[] col = new int[nodisplay.length];

    		 int m = 0;
    		 int n = 0;

    		 for(int k = 0; k < allEngHead.length; k++) {
    		    for(int l = 0; l < nodisplay.length; l++) {
    		  	    if(allEngHead[k].equalsIgnoreCase(nodisplay[l] ) ){
    				    col[m] = k;
    		  		   m++;
    		  	    }
    		  	}
    		}

    		for(int k = 0; k < headState.length; k++) {
    			headState[k] = "t";
    	    }
    		for(int l = 0; l < col.length; l++) {
    			for(int k = 0; k < workitemData[0].length; k++) {
    				if((col[l]) == k) {
    					if(headState[k].equals("t") ){
    						headState[k] = "f";
    					}
    				}
    			}
    	    }

    		for(int i = 0; i < workitemData.length; i++ ){

    			for(int l = 0; l < workitemData[i].length; l++) {
    						if(headState[l].equalsIgnoreCase("t") && n < displayData[i].length) {
    							displayData[i][n] = workitemData[i][l];
    						  n++;
    					}
    				}

    			// Restarts the output column for the next row.
    			n = 0;

    	    }

  	    }
    	else{

    		displayData = null;
    	}
    	 return displayData;

     }
  /**
   * Finds the localized TIME_UNIT, STATE, competeAttribute and awokeAttribute columns by exact
   * comparison with the labels transformEngChi produces. It then rewrites coded cells in data in
   * place and returns the same array.
   */
  public String[][] chineseChange(String[] head, String[][] data){
	  if(head!=null && head.length>0){
		  for (int i=0; i<head.length;i++){
			  if(head[i].equals(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.47")))
				  unit = i;
			  else if(head[i].equals(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.51")))
				  state = i;
			  else if(head[i].equals(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.58")))
				  competitive= i;
			  else if(head[i].equals(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.57")))
				  awoke = i;
		  }
			if(data!=null){
			  	for(int i=0; i<data.length; i++){
			  		for(int j=0; j<data[i].length; j++){
			  			// The time unit is checked first, without regard to case. State matches
			  			// only "1" to "4" exactly, and compete matches true or false. For awoke
			  			// only "false" is replaced, using the same label as compete false, so
			  			// "true" stays as it is.
			  			if(j==unit && data[i][j].equalsIgnoreCase("Week"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.61");
			  			else if(j==unit && data[i][j].equalsIgnoreCase("Day"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.62");
			  			else if(j==unit && data[i][j].equalsIgnoreCase("Hour"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.63");
			  			else if(j==unit && data[i][j].equalsIgnoreCase("Minute"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.64");
			  			else if(j==unit && data[i][j].equalsIgnoreCase("Second"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.65");
			  			else if(j==unit && data[i][j].equalsIgnoreCase("Year"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.66");
			  			else if(j==unit && data[i][j].equalsIgnoreCase("Month"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.67");

			  			else if(j==state && data[i][j].equals("1"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.68");
			  			else if(j==state && data[i][j].equals("2"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.23");
			  			else if(j==state && data[i][j].equals("3"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.24");
			  			else if(j==state && data[i][j].equals("4"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.25");

			  			else if(j==competitive && data[i][j].equalsIgnoreCase("true"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.69");
			  			else if(j==competitive && data[i][j].equalsIgnoreCase("false"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.70");
			  			else if(j==awoke && data[i][j].equalsIgnoreCase("false"))
			  				data[i][j]=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.70");
			  		}
			  	}
			}
		  return data;
	  }
	  else{
		  // An empty or null head only prints a message; data is left untouched.
		  System.out.println( I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.71") );
		  return null;
	  }
  }

  /**
   * When the fetch throws, a message is printed and workItemList keeps its previous contents.
   */
  public void fetchWorkItemData() {
 	  	try {
			GetHandWorkItem handworkitem = new GetHandWorkItem(username);
			
			workItemList = handworkitem.getNewHandWorkItem();
		}
		catch(Exception e1) {
			System.out.println("fetchworkitem" + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.72")+e1.toString());
		}

  }

  /**
   * Uses the constructor without a username, so the header does not depend on the user; on failure
   * tableHead is unchanged.
   */
  public void fetchWorkItemTableHead() {
		try {
			GetHandWorkItem handworkitem = new GetHandWorkItem();
      tableHead = handworkitem.getTableHead();
		}
		catch(Exception e2) {
			String err2 = e2.toString();
			System.out.println(err2);
		}
  }

  /**
   * Parses each row's work-item cell as an integer, which throws on non-numeric text. Every
   * matching row is flagged, in memory only; the next fetch replaces the rows.
   */
  public void setWorkItemAwoke(int ID) {
	  locate();
	  for(int i=0;i<workItemList.length;i++){
		  if(Integer.valueOf(workItemList[i][workID].toString()).intValue()==ID){
				workItemList[i][awoke] = new Boolean(true);
		  }
	  }
  }
  /**
   * Reinterprets the ISO8859-1 bytes of s as GB2312 text. Any failure, including a null s, returns
   * "".
   */
  public String stringChineseTrans(String s){
	  String newStr = "";
	  try   {
		  newStr = new String(s.getBytes("ISO8859-1"),"gb2312");
	  }
	  catch(Exception e){
		  System.out.println( I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.73") + e.getMessage() );
	  }
	  return newStr;
  }
  /**
   * Chars at or above 256 are encoded with the platform default charset, all of their bytes kept;
   * the buffer grows when an encoding takes more than 2 bytes.
   */
  public String stringChineseTrans2(String str){
		// Characters below 256 keep only their low byte. Null or empty input returns null, and the
		// bytes are decoded with the platform default charset.
		byte[] buffer;
		if (str==null || str.length()==0)
			return null;
		buffer = new byte[2*str.length()];
		int j=0;
		for(int i=0; i<str.length(); i++) {
			if ( ((int)str.charAt(i)) >= 256 ) {
				char c = str.charAt(i);
				byte buf[] = (""+c).getBytes();
				if (j + buf.length + str.length() - i > buffer.length)
					buffer = java.util.Arrays.copyOf(buffer, j + buf.length + str.length() - i);
				System.arraycopy(buf, 0, buffer, j, buf.length);
				j += buf.length;
			}
			else
				buffer[j++] = (byte)str.charAt(i);
		}
		return new String(buffer, 0, j);
	}
  /**
   * Reads the ISO8859-1 bytes back through the platform default charset. Null input, or a failure
   * after the message is printed, returns null.
   */
  public String stringChineseTrans1(String str) {
		if( str==null ) {
			return null;
		}
		try {
			byte temp[] = str.getBytes("ISO8859-1");
			str = new String(temp);
		}catch( Exception ee) {
			System.out.println( I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.21") + ": " + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.74") );
			return null;
		}
		return str;
	}
  /**
   * Returns true when no row matches; otherwise the last matching row decides. Boolean.valueOf
   * gives true only for "true" in any case.
   */
  public boolean getWorkItemAwoke(String ID) {
	  locate();
	  boolean flag = true;
	  for(int i=0;i<workItemList.length;i++){
		  if(workItemList[i][workID].toString().equals(ID)){
			  flag=Boolean.valueOf(workItemList[i][awoke].toString());
		  }
	  }
	  return flag;
  }

  /**
   * Marks matching rows with false in the in-memory list only.
   */
  public void setWorkItemCompete(String ID) {
	  locate();
	  for(int i=0;i<workItemList.length;i++){
		  if(workItemList[i][workID].toString().equals(ID)){
			  Boolean b = new Boolean(false);
			  workItemList[i][compete] = b;
		  }
	  }
  }

  public boolean getWorkItemCompete(String ID) {
	  locate();
	  boolean flag = true;
	  for(int i=0;i<workItemList.length;i++){
		  if(workItemList[i][workID].toString().equals(ID)){
			  flag=Boolean.valueOf(workItemList[i][compete].toString());
		  }
	  }
	  return flag;
  }

  /**
   * Does not call locate(), so it relies on indices set by an earlier accessor; before any call
   * both are 0. new Boolean(tt) is true only for "true" in any case, null included as false.
   */
  public void setIfSelectNextActivity(int ID,String tt){
	  
	  for(int i=0;i<workItemList.length;i++){
		  if(Integer.valueOf(workItemList[i][workID].toString()).intValue()==ID){
				workItemList[i][nextActivity] = new Boolean(tt);
		  }
	  }
  }

  /**
   * Returns a single space when no row matches.
   */
  public String getIfSelectNextActivity(int ID){
	  locate();
	  String str =" ";
	  for(int i=0;i<workItemList.length;i++){
		  if(Integer.valueOf(workItemList[i][workID].toString()).intValue() == ID){
			str = workItemList[i][nextActivity].toString();
      }
	  }
	  return str;
  }

  /**
   * A single space is returned when no row matches; the last match wins.
   */
  public String getProcessInsName(String workItemID) {
    locate();
    String str = " ";
    for(int i = 0; i < workItemList.length; i++) {
		if(workItemList[i][workID].toString().equals(workItemID)){
		  str = workItemList[i][processInsName].toString();
      }
    }
    return str;
  }

  /**
   * Rows whose name cell is null are skipped, leaving the default single space.
   */
  public String getWorkItemName(String WorkItemID) {
      locate();
      String str = " ";
      for(int i = 0; i < workItemList.length; i++) {
        if(workItemList[i][workID].toString().equals(WorkItemID) &&
		   workItemList[i][workitemName] != null){
  	     str = workItemList[i][workitemName].toString();
        }
      }
      return str;
    }
    /**
     * Unlike the other accessors, this tolerates unloaded rows and returns "" when there is no
     * match or the cell is null.
     */
    public String getFormID(String workitemID){
    	locate();
    	String str = "";
    	if(workItemList!=null){
    		for(int i=0;i<workItemList.length;i++){
    		  if(workItemList[i][workID].toString().equals(workitemID)	&&
    		      workItemList[i][formid]!=null)	{
    		     str = workItemList[i][formid].toString();
    		  }
    	    }
    	}
    	return str;
    }
    /**
     * Same lookup as getFormID, reading the APP_ID column instead.
     */
    public String getAppID(String workitemID){
    	locate();
    	String str = "";
    	if(workItemList!=null){
    		for(int i=0;i<workItemList.length;i++){
    		  if(workItemList[i][workID].toString().equals(workitemID)	&&
    		      workItemList[i][appid]!=null)	{
    		     str = workItemList[i][appid].toString();
    		  }
    	    }
    	}
    	return str;
    }
}
