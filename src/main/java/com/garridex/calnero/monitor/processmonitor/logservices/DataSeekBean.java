/*
 * Builds HTML fragments for a paged, sortable log listing over one database table. A page sets the
 * table name, query condition, sort column, page number and page size through the setters.
 * tableOut and sortTypeOut then rerun the query through getSqlString, which looks up display and
 * column names from FieldFind and loads every matching row into object via QueryList. Paging is
 * done in memory by slicing that array. outTurnPage reads object and fileName left by an earlier
 * tableOut or sortTypeOut call, so it must run after one of them; before that it returns an empty
 * string.
 */
package com.garridex.calnero.monitor.processmonitor.logservices;

import I18N.I18NTools;

import com.garridex.calnero.api.web.PropertyServiceBean;

public class DataSeekBean {
	//显示表格和排序的变量
	private int rowNum = 10; //分页变量：分页的记录数
	public int intPage = 1; //分页变量：当前的页号
	public int intPageCount = 0; //总页数
	public String sortBy = ""; //排序变量：排序字段
	private String sortType="";  //排序字段的类型

	
	//表格中给出中文和实际存数据库的表名变量
	private String tableName;   //表名
	private String[] chinaFieldName;   //中文字段名
	private String[] engFieldName;  //数据库字段名
	/**
	 * Display names for status values, from FieldFind.getStateChi(); a stored status number n is
	 * shown as state[n-1].
	 */
	private String[] state;
	
	
	/**
	 * Rebuilt on every getSqlString call, using the constructor that matches which of sort and
	 * condition are present.
	 */
	QueryList theQueryList;
	public FieldFind theFieldFind;
	/**
	 * Holds every row of the last query, not just one page; tableOut slices it and getIntPageCount
	 * counts it.
	 */
	Object[][] object = null;  //二维数组，存实际数据表的数据
	/**
	 * Set only in getIntPageCount, so it stays zero until outTurnPage has run.
	 */
	private int totalRowNum;    //总条数
    /**
     * Stays null until setcondition is called; after that it is never null, because a null
     * argument becomes an empty string.
     */
    private String condition;
	private String fileName;     //文件名
	ReadConfigInfo theReadConfigInfo;
	private String[] pageInfo;
	//参数不为空时赋值
	public void setsortType(String newsortType){
		// A null argument keeps the previous value, so with its empty starting value sortType is
		// never null.
		if (newsortType != null) {
			sortType=newsortType;
		}

	}
		//参数不为空时赋值
	public void setrowNum(String newValue){
		// Null keeps the current size; a non-numeric string makes Integer.parseInt throw
		// NumberFormatException.
		if (newValue!= null) {
			rowNum = (Integer.parseInt(newValue));
		}

	}
	//返回每页记录数
	public String getrowNum(){
		return Integer.toString(rowNum);

	}
	//查出数据生成一张显示数据的表
	public String tableOut(){
		
		// Reruns the query on each call, refreshing chinaFieldName, state, tableName-derived
		// lookups and object from the current table name, condition and sort before anything is
		// rendered.
		getSqlString();
		theReadConfigInfo = new ReadConfigInfo();
		pageInfo = theReadConfigInfo.readPageInfo();
		// First row index of the current page; with intPage 3 and rowNum 10 it is 20.
		int StartRowNum=(intPage-1)*Integer.parseInt(getrowNum());
		// With no rows, a message and a back link are returned instead of an empty table.
		if (object == null || object.length == 0){
			String table = "<center>";
			
			table = table + "<br>";
			table = table + "<br><font class='messagestyle'>";
			table = table + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.0") +"</font>";
			table = table + "<br>";
			table = table + "<a href = \"javascript:history.back()\">" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.1") + "</a>";
			table = table + "</center>";
			return table;
		}
		else{
			String table = "<table width=650 border=0 cellspacing=4 cellpadding=0 align=\"center\">";
			table = table + "<tr>";
			
			for (int i=0; i < chinaFieldName.length; i++)
				table = table + "<th width=93 nowrap>"+ chinaFieldName[i]+ "</th>";
			table = table + "</tr>";
			
			// Stops at the end of the page or the end of the data, whichever comes first; with 25
			// rows, rowNum 10 and intPage 3 it emits rows 20 to 24.
			for (int i = StartRowNum; i < StartRowNum+rowNum && i < object.length; i++) {
				table = table + "<tr >";
				// For three status tables, fixed column positions hold 1-based status numbers that
				// are replaced by names from state; in t_chactivityinsstate these are columns 3
				// and 4, so a stored 2 there shows state[1]. Other cells print their value, or an
				// empty cell for null.
				for (int j = 0; j < chinaFieldName.length; j++){
					//状态列：把状态编号换成状态名称显示
					if ((tableName.equals("t_chprocessinsstate") && ((j==2) | (j==3))) ||
					   (tableName.equals("t_chactivityinsstate") && ((j==3) | (j==4)))||
					   (tableName.equals("t_chworkitemstate") && ((j==4) | (j==5)))){
		               table = table +"<td align=\"center\">"+ state[Integer.valueOf(object[i][j].toString()).intValue() -1] + "</td>";
					}
					else{
					    if (object[i][j]==null)
                            table=table+"<td align=\"center\" width=\"84\">"+ "" + "</td>";
                        else
                           table =table+"<td align=\"center\" width=\"84\">"+ object[i][j].toString() + "</td>";
					}
				}
				table = table + "</tr>";
			}
			table = table + "</table>";
			return table;
		}

	}
	

   //控制以怎样的方式进行排序
	public String sortTypeOut(){
		String sort="";
		// Runs the query again so that sortBy and chinaFieldName reflect the current settings
		// before the options are built.
		getSqlString();
		// With no rows the sort and page-size controls are left out entirely.
		if (object == null || object.length == 0){
			return sort;}
		else{
			sort="<table width=650 border=0 cellspacing=0 cellpadding=0 align=\"center\">";
			sort=sort+"<tbody>";
			sort=sort+"<tr>";
			sort=sort+"<td valign=\"bottom\" align=\"center\" colspan=\"2\" >";
			sort=sort+"<hr>";
			sort=sort+"</td>";
			sort=sort+"</tr>";
			sort=sort+"<tr>";
			sort=sort+"<td valign=\"bottom\" align=\"center\"><font color=\"1D429B\">"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.2") +"</font><select name='sortType'>";        
			// The option whose display name equals sortBy is preselected, so the chosen sort stays
			// shown after a refresh.
			for (int I =0;I<chinaFieldName.length;I++)
            if (	sortBy.equals(chinaFieldName[I]))
			sort=sort+"<option selected>"+chinaFieldName[I]+"</option>";
			else
			sort=sort+"<option>"+chinaFieldName[I]+"</option>";
			sort=sort+"</select>";
			sort=sort+"</td>";
			sort=sort+"<td align=\"center\" height=\"27\">";
			sort=sort+"<p align=\"right\"><span style=\"font-size: 9pt\"><font color=\"1D429B\">";
			// The page-size input is named rowNum and prefilled with the current size.
			sort=sort+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.3") +
                     "<input type=\"text\" name='rowNum' size='2'  value='"+getrowNum()+"'>" +
                     I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.4") +"</font>";
			sort=sort+"<input type=\"Submit\" value=\""+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.5") +"\" name='refresh'></span><font color=\"#000099\">&nbsp;&nbsp;</font></p>";
			sort=sort+"</td>";
			sort=sort+"</tr>";
			sort=sort+"</tbody>";
			sort=sort+"</table>";
			return sort;
		}
	}
    //流程实例相关日志表中添加日志类型选择
    public String logTypeOut(String newTableName){
		String thelogTypeOut="";
        
        // Null, or any name other than the three process log tables, yields an empty string.
        if (newTableName !=null){
		if(newTableName.equals("t_chprocessinsstate")|newTableName.equals("t_createprocessins")|
		   newTableName.equals("t_archiveprocessins")){
			thelogTypeOut="<table width=575 border=0 cellspacing=0 cellpadding=0>";
			thelogTypeOut=thelogTypeOut+"<tbody>";
			thelogTypeOut=thelogTypeOut+"<tr>";
			thelogTypeOut=thelogTypeOut+"<td width=52></td>";
			thelogTypeOut=thelogTypeOut+"<td width=250 align=\"left\"><font color=\"1D429B\">"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.6") +"</font>";
			// Changing the selection calls selectionMade() in the page; each option value is a
			// page URL carrying its own tableName.
			thelogTypeOut=thelogTypeOut+"<select name=\"processtype\" size=\"1\" onChange=selectionMade()>";		   
			// Each branch lists the same three log pages and differs only in which option is
			// marked selected, the one for newTableName.
			if(newTableName.equals("t_chprocessinsstate")){			
				thelogTypeOut=thelogTypeOut+"<option value=\"Process_startLog.jsp?tableName=t_createprocessins\">"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.7") +"</option>";
				thelogTypeOut=thelogTypeOut+"<option value=\"Process_insStateLog.jsp?tableName=t_chprocessinsstate\" selected>"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.8") +"</option>";
				thelogTypeOut=thelogTypeOut+"<option value=\"Process_insArchiveLog.jsp?tableName=t_archiveprocessins\">"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.9") +"</option>";
		    }
		    else{ if(newTableName.equals("t_createprocessins")){
		    	    thelogTypeOut=thelogTypeOut+"<option value=\"Process_startLog.jsp?tableName=t_createprocessins\" selected>"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.7") +"</option>";
		    	    thelogTypeOut=thelogTypeOut+"<option value=\"Process_insStateLog.jsp?tableName=t_chprocessinsstate\">"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.8") +"</option>";
				    thelogTypeOut=thelogTypeOut+"<option value=\"Process_insArchiveLog.jsp?tableName=t_archiveprocessins\">"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.9")+"</option>";
		    	}
		    	else{if(newTableName.equals("t_archiveprocessins")){
				    thelogTypeOut=thelogTypeOut+"<option value=\"Process_startLog.jsp?tableName=t_createprocessins\">"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.7") +"</option>";
				    thelogTypeOut=thelogTypeOut+"<option value=\"Process_insStateLog.jsp?tableName=t_chprocessinsstate\">"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.8") +"</option>";
				    thelogTypeOut=thelogTypeOut+"<option value=\"Process_insArchiveLog.jsp?tableName=t_archiveprocessins\" selected>"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.9")+"</option>";
			    }}
            }
			thelogTypeOut=thelogTypeOut+"</select>";
			thelogTypeOut=thelogTypeOut+"</td>";
			thelogTypeOut=thelogTypeOut+"<td width=81></td>";
			thelogTypeOut=thelogTypeOut+"</tr>";
			thelogTypeOut=thelogTypeOut+"</tbody>";
            thelogTypeOut=thelogTypeOut+"</table>";
		}
		else return thelogTypeOut;
	}
        return thelogTypeOut;
     }

    public String outTurnPage(){
    	String  turnPage="";
    	theReadConfigInfo = new ReadConfigInfo();
		pageInfo = theReadConfigInfo.readPageInfo();
        // object is filled only by getSqlString, so calling this before tableOut or sortTypeOut
        // gives an empty string.
        if (object == null)
        	return turnPage;
		if( object.length == 0){
			return turnPage;}
		else{
			// Sets totalRowNum and intPageCount, which the summary text and links below use.
			getIntPageCount();
		    turnPage="<table width=575 border=0 cellspacing=0 cellpadding=0>";
		    turnPage=turnPage+"<tbody>";
		    turnPage=turnPage+"<tr>";
		    turnPage=turnPage+"<td valign=\"bottom\" align=\"center\"><font color=\"#FF0000\">"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.10") +
                    				totalRowNum+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.11") +
                    				this.intPageCount+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.12") +
                    				intPage+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.13") + "</font></td>";
		    // On the first page the previous and first controls are plain text, and on the last
		    // page the next and last controls are; otherwise each links back to fileName with
		    // intPage and rowNum, so with intPage 2 and rowNum 10 previous points to
		    // ?intPage=1&rowNum=10.
		    turnPage=turnPage+"<td align=\"center\"><b>";
		//翻页操作
		   if(intPage==1)
		        turnPage=turnPage+"["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.14") +"]";
		   else
		    turnPage=turnPage+"<a href=\""+fileName+"?intPage="+(intPage-1)+"&rowNum="+rowNum+"\">["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.14") +"]</a>";
		   if (intPage==this.intPageCount)
		       turnPage=turnPage+"["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.15") +"]";
		   else
		    turnPage=turnPage+"<a href=\""+fileName+"?intPage="+(intPage+1)+"&rowNum="+rowNum+"\">["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.15") +"]</a>";
		   if (intPage==1)
		        turnPage=turnPage+"["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.16") +"]";
		   else
		     turnPage=turnPage+"<a href=\""+fileName+"?intPage="+1+"&rowNum="+rowNum+"\">["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.16") +"]</a>";
		   if (intPage==this.intPageCount)
		      turnPage=turnPage+"["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.17") +"]";
		   else
		      turnPage=turnPage+"<a href=\""+fileName+"?intPage="+this.intPageCount+"&rowNum="+rowNum+"\">["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.17") +"]</a>";
		       turnPage=turnPage+"&nbsp;&nbsp;&nbsp; </b></td>";
		       turnPage=turnPage+"</tr>";
		       turnPage=turnPage+"</tbody>";
		       turnPage=turnPage+"</table>";
		       
		       // After the paging row come a rule and a button that goes back through browser
		       // history.
		       turnPage=turnPage+"<p></p>";
		       turnPage=turnPage+"<table border=\"0\" width=\"650\" height=\"20\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" >";
		       turnPage=turnPage+"<tr>";
		       turnPage=turnPage+"<td width=\"650\" height=\"18\" align=\"center\" ><hr></td>";
		       turnPage=turnPage+"</tr>";
		       turnPage=turnPage+"</table>";
		      
		       turnPage=turnPage+"<table>";
		       turnPage=turnPage+"<tr>";
		       turnPage=turnPage+"<td align='center' width='523' height='23'>";
		       turnPage=turnPage+"<input type=\"button\" name=\"Submit2\" value=\""+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.1") +"\" onclick='javascript:history.back()'>";
		       turnPage=turnPage+"</td>";
		       turnPage=turnPage+"</tr>";
		       turnPage=turnPage+"</table>";
	     return turnPage;
	     }
	}
   //获取总页数
    private  int  getIntPageCount(){
		// Rows divided by page size, rounded up, with at least one page: 25 rows at 10 per page
		// gives 2, raised to 3 for the remainder; 5 rows gives 0, which becomes 1; 0 rows gives 1.
		totalRowNum=object.length;
		intPageCount=totalRowNum/rowNum;
        if(totalRowNum==0 || intPageCount==0)
            intPageCount=1;
        else
            if(totalRowNum%rowNum!=0)
				   intPageCount++;
		return intPageCount;
	}
	/**
   	 *设置当前页
   	 *@param newIntPage--输入的当前页
   	 */ 	
 	public void setIntPage(String newIntPage){
 		// Null means the first page; values below 1 are raised to 1, and a non-numeric string
 		// throws NumberFormatException.
 		if(newIntPage==null)
 			intPage=1;
		else{
			intPage=Integer.parseInt(newIntPage);
			 		if (intPage<1)
			 			intPage=1;
		}
 	}
   /**
   	 *设置查询条件
   	 *@param newcondition sql查询语句
   	 */ 	

    public void setcondition(String newcondition){
    	if (newcondition !=null)
    		condition =newcondition;
    	else{
    		  condition = "";
    	}
    }
    /**
     * Declared with a void return type, so this is an ordinary method rather than a constructor,
     * and the class relies on the implicit default constructor.
     */
    public void DataSeekBean(){
    	
    }

	//返回当前页面的页号
   
	public String getIntPage(){
		return Integer.toString(intPage);
	}
	//返回排序字段
   
	public String getSortType(){
		return sortType;
	}
	//设置参数，当为空时不赋值
	public void settableName(String newtableName){
		// Null leaves the previous name; getSqlString passes whatever name is held here to
		// FieldFind and QueryList.
		if (newtableName !=null)
			tableName = newtableName;
	}
	//返回表名
	public String gettableName(){
		return tableName;
	}
	//去中文名和数据库字段名等有关信息，排序参数
	private void getSqlString(){
		String sort=null;
		// Each call looks up display names, column names, the paging file name and status names
		// for the current tableName.
		theFieldFind=new FieldFind();
		chinaFieldName = theFieldFind.getChinaFieldName(tableName);
		engFieldName = theFieldFind.getEngFieldName(tableName);
		fileName = theFieldFind.getFileName(tableName);
		state= theFieldFind.getStateChi();
		try{
			if (sortType!= null){		
				// Encodes sortType with the charset named by PropertyServiceBean.getStringCode()
				// and decodes the bytes with the platform default charset; the result is what gets
				// compared with the display names.
				sortBy=new String(sortType.getBytes(PropertyServiceBean.getStringCode()));
				// Maps the chosen display name to the database column at the same index; if none
				// matches, sort stays null and no ordering is passed.
				for (int i=0;i<chinaFieldName.length;i++)
				{					
					if (sortBy.equals(chinaFieldName[i]))
					{
						sort =engFieldName[i];  //得到排序字段
					
					}
				}

			}
		}catch(Exception e){
      		// Any failure here, such as an unknown charset name, is printed and rethrown
      		// unchecked, which aborts the render.
      		System.out.println("Error"+e);
      		throw new RuntimeException(e);
		}
		// With a sort column the four-argument query is used with condition as it stands;
		// otherwise the condition form once setcondition has been called, else the plain table
		// query.
		if (sort != null)
		    theQueryList = new QueryList(tableName, engFieldName, condition,  sort);
		else if (condition != null)
		    theQueryList = new QueryList(tableName, engFieldName, condition);	
		else{
			theQueryList = new QueryList(tableName, engFieldName);
		     }

		
		// Loads every matching row at once; all later paging works on this array.
		object= theQueryList.getDataList();
	}
	/**
	 * Null if setcondition was never called, otherwise the stored condition or an empty string.
	 */
	public String getCondition() {

		return condition;
	}

}
