/*
 * Builds the HTML fragments of a paged monitor page for one table: a form to pick the sort field
 * and row count, the rows of the current page, and paging links. sortTypeOut calls getDataList,
 * which fills the shared fields through FieldFind and QueryList: column names, status labels, the
 * sort condition and the data. tableOut and outTurnPage then read those fields, so the shown main
 * calls sortTypeOut before tableOut. engine_Data rows are kept in resultList and its iterator, and
 * every other table in the object array. Most failures are stored in errorMessage and an empty
 * string is returned.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class DataSeekBean{

	/**
	 * Used as the divisor in getIntPageCount, so a value of 0 there throws ArithmeticException.
	 */
	private int      rowNum          = 10;       //每页行数
	/**
	 * One-based page number; setIntPage raises it to at least 1 and getIntPageCount lowers it to
	 * the page count.
	 */
	public  int      intPage         = 1;        //当前页号 
	/**
	 * Recomputed by outTurnPage through getIntPageCount before it is printed.
	 */
	public  int      intPageCount;               //总页数
	private String   tableName;                  //表名

	/**
	 * tableOut shows headers from index 1 and writes chinaFieldName.length - 1 data cells per row,
	 * so header k sits over data column k - 1.
	 */
	private String[] chinaFieldName;             //表中每一列(字段)的中文名字

	/**
	 * Parallel to chinaFieldName; its values become the sort option values and are what
	 * isFieldName matches sortType against.
	 */
	private String[] engFieldName;               //表中每一列(字段)的英文名字

	/**
	 * Indexed by a stored status code minus one, so code 1 shows state[0].
	 */
	private String[] state;                      //状态信息

	QueryList        theQueryList;               //获取表中数据
	
	public FieldFind      theFieldFind;               //获取表中文列名信息

	/**
	 * Filled only for engine_Data; getIntPageCount counts its size for that table.
	 */
	List             resultList   = null;        //数据列表的集合
	
	/**
	 * Single-pass iterator over resultList; once tableOut or sortEngine has walked it, a second
	 * walk sees no rows until getDataList creates a new one.
	 */
	Iterator         list         = null;
	
	/**
	 * Rows of every table other than engine_Data; the sorted engine_Data branch of tableOut
	 * replaces it with the sorted rows.
	 */
	Object           object[][]   = null;        //二维对象数据
	
	private int      totalRowNum;                //总的记录行数

	/**
	 * Holds an English field name; setCondition copies it into condition only when it names a
	 * column of the current table.
	 */
	private String   sortType;                   //排序方式：根据哪一列来排序

	private String   condition;                   //查询条件

	private String   titleBgColor;               //标题行背景色

	private String   infoBgColor;                //信息行背景色

	/**
	 * Cleared at the start of getDataList; a later failure overwrites an earlier message.
	 */
	private String   errorMessage;               //错误信息

	public String getErrorMessage(){

		return errorMessage;
	}

	/**
	 * A null argument keeps the previous sort field.
	 */
	public void setSortType( String newSortType ){

		if ( newSortType != null )
			sortType = newSortType;
	}

	/**
	 * If sortType is not a known field, condition keeps its earlier value. engFieldName must be
	 * loaded first, and getDataList does that before calling here.
	 */
	public void setCondition(){

		if ( sortType != null && isFieldName( sortType ) )
			condition = sortType;
	}

	/**
	 * Exact, case-sensitive match; returns false while the field names are not yet loaded.
	 */
	private boolean isFieldName( String name ){

		if ( engFieldName == null )
			return false;
		for ( int i = 0; i < engFieldName.length; i++ ){

			if ( name.equals( engFieldName[ i ] ) )
				return true;
		}
		return false;
	}

	/**
	 * A null argument keeps the current value; text that is not a number makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public void setrowNum( String newValue ){

		if ( newValue != null )
			rowNum = Integer.parseInt( newValue );
	}

	public void setTableName( String newTableName ){

		tableName = newTableName;
	}

	public String getTableName(){

		return tableName;
	}

	public String getrowNum(){

		return Integer.toString( rowNum );
	}

	//数据表每一页的数据信息
	public String tableOut(){

		// Zero-based index of the first row on the page: page 3 with 10 rows per page starts at 20
		// and shows rows 20 to 29.
		int StartRowNum;
		String table;

		StartRowNum = ( intPage - 1 ) * rowNum;

		table = "<table  align=\"center\">";
		table += "<tbody>";
		table += "<tr>";
		table += "<td>";
		table += "<table border=0 cellpadding=0 cellspacing=4 align=\"center\">";
		table += "<tbody>";
		table += "<tr>";
		
		// Emptiness is checked on the store the later branch reads, which is resultList for
		// engine_Data and object otherwise. An empty result sets errorMessage and returns an empty
		// string.
		if ( tableName.equals( "engine_Data" ) ){

			if ( resultList == null || resultList.isEmpty() ){

				errorMessage = I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.10" );
				table = "";
				return "";
			}
		}
		else{

			if ( object == null || object.length<= 0 ){

				errorMessage = I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.10" );
				table = "";
				return "";
			}
		}

		for ( int i = 1; i < chinaFieldName.length; i++ )
			table += "<th>" + chinaFieldName[ i ] + "</th>";
		table += "</tr>";
		if ( !tableName.equals( "engine_Data" ) ){

			try{

				// Stops at the page end or the array end, whichever comes first: with 25 rows and
				// 10 per page, page 3 shows only rows 20 to 24.
				for ( int i = StartRowNum; i < StartRowNum + rowNum && i < object.length; i++ ){

					table += "<tr>";
					int hlength = chinaFieldName.length - 1;
					if ( object != null ){

						for ( int j = 0; j < hlength; j++ ){

							//表中有附件内容
							if ( ( tableName.equals( "process_InsData" )
									|| tableName.equals( "process_Def" ) )
									&& ( j == hlength - 1 ) ){

								if ( object[ i ][ j ] != null ){

									table += "<td align=\"center\">"
											+ "<a href=\"viewContent.jsp?title="
											+ I18NTools
													.getString(
															"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
															"I18N.42" )
											+ "&content=" + object[ i ][ j ].toString()
											+ "\" target=\"_blank\">"
											+ I18NTools
													.getString(
															"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
															"I18N.43" ) + "</a></td>";
								}

								else
									table += "<td align=\"center\">"
											+ I18NTools
													.getString(
															"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
															"I18N.43" ) + "</td>";
							}
							//显示中文状态信息
							else if ( ( tableName.equals( "process_InsData" ) && j == 6 )

							|| ( tableName.equals( "activity_InsData" ) && j == 6 )

							|| ( tableName.equals( "workItem_Data" ) && j == 8 ) ){

								// The stored value must be non-null numeric text starting at 1: a
								// code of 3 shows state[2].
								table += "<td align=\"center\">"
										+ state[ Integer.valueOf( object[ i ][ j ].toString() )
												.intValue() - 1 ] + "</td>";
							}
							else {

								//数据为空
								if ( object[ i ][ j ] == null )
									table += "<td align=\"center\">" + "  " + "</td>";
								else
									table += "<td align=\"center\">" + object[ i ][ j ].toString()
											+ "</td>";
							}
						} //end of for

					} //end of if( object != null )

					table += "</tr>";
				} //end of for
			}
			catch( NoSuchElementException e ){

				// Prefixed with the table name; this path returns null, not the empty string the
				// empty-data paths return.
				errorMessage = tableName
						+ I18NTools.getString(
								"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
								"I18N.44" ) + e;
				return null;
			}
		}

		else if ( sortType != null ){

			// sortEngine uses up the iterator and returns 7-column string rows, taken from engine
			// fields 1 to 7, in ascending order of the chosen field.
			object = sortEngine( list );
			for ( int i = StartRowNum; i < StartRowNum + rowNum && i < object.length; i++ ){

				table += "<tr>";
				// The rows from sortEngine have 7 columns, so this loop relies on the engine table
				// having no more than 8 header names.
				int hlength = chinaFieldName.length - 1;
				for ( int j = 0; j < hlength; j++ ){

					if ( object[ i ][ j ] == null )
						table += "<td align=\"center\">" + "  " + "</td>";
					else
						table += "<td align=\"center\">" + object[ i ][ j ].toString() + "</td>";
				}
				table += "</tr>";
			}
		} //输出引擎表信息

		else {

			// Walks the whole iterator and counts rows so that only those in the page window are
			// printed: page 2 with 5 rows per page prints rows 5 to 9. Field 0 of each row is
			// never shown.
			int i = 0;
			while ( list.hasNext() ){

				Object[] engData = ( Object[] ) list.next();
				if ( i >= StartRowNum && i < StartRowNum + rowNum ){

					table += "<tr>";
					table += "<td align=\"center\">" + engData[ 1 ] + "</td>";
					table += "<td align=\"center\">" + engData[ 2 ] + "</td>";
					table += "<td align=\"center\">" + engData[ 3 ] + "</td>";
					table += "<td align=\"center\">" + engData[ 4 ] + "</td>";
					table += "<td align=\"center\">" + engData[ 5 ] + "</td>";
					table += "<td align=\"center\">" + engData[ 6 ] + "</td>";
					table += "<td align=\"center\">" + engData[ 7 ] + "</td>";
					table += "</tr>";
				}
				i++;
			}
		}

		// Closes the nested tables opened before the header row.
		table += "</tbody>";
		table += "</table>";
		table += "</td>";
		table += "</tr>";
		table += "</tbody>";
		table += "</table>";

		return table;
	}

	//下拉列表，选择排序方式和页面行号
	public String sortTypeOut(){

		int I = 1; // I=1 不显示第一个字段 I=2 不显示前两个字段
		String table;

		// Loads the data first, so the early empty return and the option list match the current
		// tableName and condition.
		getDataList();

		if ( !this.tableName.equals( "engine_Data" )
				&& ( object == null || object.length<= 0 ) ){

			return "";
		}

		theFieldFind = new FieldFind();
		chinaFieldName = theFieldFind.getChinaFieldName( this.tableName );
		engFieldName = theFieldFind.getEngFieldName( this.tableName );

		table = "";
		table = "<table width=\"650\" border=\"0\" cellpadding=\"0\" height=\"45\" align=\"center\">";
		table += "<tbody>";
		table += "<tr>";
		table += "<td valign=\"bottom\" align=\"center\" colspan=\"2\" >";
		table += "<hr >";
		table += "</td>";
		table += "</tr>";
		table += "<tr>";
		table += "<td align=\"left\" height=\"27\"><font color=\"1D429B\">"
				+ I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.6" ) + "</font><select name='sortType'>";
		// For these two tables the first two fields cannot be chosen for sorting.
		if ( this.tableName.equals( "activity_InsData" )
				|| this.tableName.equals( "workItem_Data" ) )
			I = 2;
		for ( ; I < chinaFieldName.length; I++ ){

			table += "<option value=";
			table += engFieldName[ I ];
			// Marks the current sort field as selected, so the form keeps that choice when the
			// page is shown again.
			if ( this.sortType != null 
					&& this.sortType != ""
					&& this.sortType.equals(engFieldName[ I ]))

				table += " selected";

			table += ">" + chinaFieldName[ I ] + "</option>";
		}
		table += "</select>";
		table += "</td>";
		table += "<td align=\"center\" height=\"27\">";
		table += "<p align=\"right\"><span style=\"font-size: 9pt\"><font color=\"1D429B\">";
		// The text input named rowNum starts with the current row count and is submitted with the
		// sortType select.
		table += I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
				"I18N.7" ) + "<input type=\"text\" name='rowNum' size='2'  value='" + rowNum
				+ "'>"
				+ I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.8" ) + "</font>";
		table += "<input type=\"Submit\" value=\""
				+ I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.9" ) + "\" name='Submit'></span><font color=\"#000099\">&nbsp;&nbsp;</font></p>";
		table += "</td>";
		table += "</tr>";
		table += "</tbody>";
		table += "</table>";
		return table;
	}

	/**
	 * Produces the summary line of total rows, page count and current page, the four navigation
	 * links and the reset and back buttons.
	 */
	public String outTurnPage(){

		String table;

		table = "";
		intPageCount = 0;
		// getIntPageCount also sets totalRowNum and may lower intPage, so it must run before
		// either value is printed.
		intPageCount = getIntPageCount();
		table += "<table width=\"550\" border=\"0\" cellpadding=\"0\" height=\"45\" align=\"right\">";
		table += "<tbody>";
		table += "<tr>";
		table += "<td  align=\"center\"><font color=\"#FF0000\">"
				+ I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.12" )
				+ totalRowNum
				+ I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.13" )
				+ intPageCount
				+ I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.14" )
				+ intPage
				+ I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.15" ) + "</font></td>";
		table += "<td  align=\"center\"><b>";
		// On the first page the previous-page label is plain text. Otherwise it links to intPage -
		// 1, carrying tableName and rowNum but not sortType.
		if ( intPage == 1 )
			table += "["
					+ I18NTools.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.16" ) + "]";
		else
			table += "<a href=\"stateControlMain.jsp?"
					+ "tableName="
					+ tableName
					+ "&intPage="
					+ ( intPage - 1 )
					+ "&rowNum="
					+ rowNum
					+ "\">["
					+ I18NTools
							.getString(
									"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
									"I18N.16" ) + "]</a>";

		// On the last page the next-page label is plain text; this includes the single page shown
		// for an empty table.
		if ( intPage == intPageCount )
			table += "["
					+ I18NTools.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.17" ) + "]";
		else
			table += "<a href=\"stateControlMain.jsp?"
					+ "tableName="
					+ tableName
					+ "&intPage="
					+ ( intPage + 1 )
					+ "&rowNum="
					+ rowNum
					+ "\">["
					+ I18NTools
							.getString(
									"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
									"I18N.17" ) + "]</a>";

		// Links to page 1 unless the current page is already page 1.
		if ( intPage == 1 )
			table += "["
					+ I18NTools.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.18" ) + "]";
		else
			table += "<a href=\"stateControlMain.jsp?"
					+ "tableName="
					+ tableName
					+ "&intPage="
					+ 1
					+ "&rowNum="
					+ rowNum
					+ "\">["
					+ I18NTools
							.getString(
									"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
									"I18N.18" ) + "]</a>";

		// Links to the last page, which is intPageCount.
		if ( intPage == intPageCount )
			table += "["
					+ I18NTools.getString(
							"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
							"I18N.19" ) + "]";
		else
			table += "<a href=\"stateControlMain.jsp?"
					+ "tableName="
					+ tableName
					+ "&intPage="
					+ intPageCount
					+ "&rowNum="
					+ rowNum
					+ "\">["
					+ I18NTools
							.getString(
									"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
									"I18N.19" ) + "]</a>";

		table += "&nbsp;&nbsp;&nbsp; </b></td>";
		table += "</tr>";
		table += "</tbody>";
		table += "</table>";
		table += "<p> </p>";

		table += "<br><br>";
		table += "<table border=\"0\" width=\"650\" height=\"20\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" >";
		table += "<tr>";
		table += "<td width=\"650\" height=\"18\" align=\"center\" ><hr></td>";

		table += "</tr>";
		table += "</table>";

		table += "<table width='550' align=\"center\" >";
		table += "<tr>";
		table += "<td align='center' width='550' height='23'>";
		// Reset clears the form fields, and the second button goes back one entry in the browser
		// history.
		table += "<input type='reset' name='reset' value='"
				+ I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.23" ) + "'>&nbsp; ";
		table += "<input type=\"button\" name=\"Submit2\" value=\""
				+ I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.24" ) + "\" onclick='javascript:history.back()'>";
		table += "</td>";
		table += "</tr>";
		table += "</table>";
		return table;
	}

	/**
	 * Ceiling division with a minimum of one page. For example, 25 rows at 10 per page gives 2
	 * with remainder 5, so 3 pages; 7 rows gives 0, then 1; 0 rows gives 1. intPage is then
	 * lowered if it is past the end, so page 5 of 3 becomes 3.
	 */
	private int getIntPageCount(){

		if ( tableName.equals( "engine_Data" ) ){

			if ( resultList != null && !resultList.isEmpty() )
				totalRowNum = resultList.size();
			else
				totalRowNum = 0;
		}

		else if ( object != null )
			totalRowNum = object.length;

		else
			totalRowNum = 0;

		intPageCount = totalRowNum / rowNum; //总页数
		if ( totalRowNum == 0 || intPageCount == 0 )
			intPageCount = 1;

		else if ( totalRowNum % rowNum != 0 )
			intPageCount++;

		if ( intPageCount < intPage )
			intPage = intPageCount;

		return intPageCount;
	}

	/**
	 * Only the lower bound is applied here; the upper bound is applied later in getIntPageCount.
	 * Text that is not a number throws NumberFormatException.
	 */
	public void setIntPage( String newIntPage ){

		if ( newIntPage == null )
			intPage = 1;

		else{
			
			intPage = Integer.parseInt( newIntPage );
			
			if ( intPage < 1 )
				intPage = 1;
		}
	}

	//普通方法而非构造函数，只有显式调用时才生效
	public void DataSeekBean(){

		errorMessage = null;
		rowNum = 5;
	}

	public String getIntPage(){

		return Integer.toString( intPage );
	}

	public String getSortType(){

		return sortType;
	}

	/**
	 * Reloads the column names, status labels and condition, reads the two colors from
	 * configuration, then queries the data. A failed query leaves object and resultList as they
	 * were before the call.
	 */
	private void getDataList(){

		errorMessage = null;
		titleBgColor = null;
		infoBgColor = null;

		theFieldFind = new FieldFind();
		chinaFieldName = theFieldFind.getChinaFieldName( this.tableName );
		engFieldName = theFieldFind.getEngFieldName( this.tableName );
		state = theFieldFind.getStateChi();

		// Must follow loading engFieldName, because isFieldName checks against it.
		this.setCondition();

		//从配置中取出标题行和信息行背景色
		ReadServletConfig readConfig = new ReadServletConfig();

		// A failure to read the colors only records a message; the query still runs, and a query
		// failure replaces that message.
		try{

			titleBgColor = readConfig.getProperty( "Monitor", "formColumnBgColor" );
			infoBgColor = readConfig.getProperty( "Monitor", "formInfoBgColor" );
		}
		catch( ReadConfigException e ){

			errorMessage = I18NTools.getString(
					"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
					"I18N.26" ) + e;
		}

		//按条件获取数据
		if ( condition != null ){

			try{

				// Passes the condition as the third argument to QueryList.
				theQueryList = new QueryList( this.tableName, null, condition );

				// engine_Data yields a list plus a new iterator over it; every other table yields
				// a two-dimensional array.
				if ( this.tableName.equals( "engine_Data" ) ){

					resultList = theQueryList.getEngList();
					list = resultList.iterator();
				}

				else
					object = theQueryList.getDataList();
			}
			catch( OperateException e ){

				errorMessage = I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.27" )
						+ "OperateException"
						+ I18NTools
								.getString(
										"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
										"I18N.28" ) + e;
			}

			catch( RemoteException e ){

				errorMessage = I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.29" )
						+ "RemoteExcetpion"
						+ I18NTools
								.getString(
										"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
										"I18N.28" ) + e;
			}
			catch( Exception e ){

				errorMessage = I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.45" ) + e;
			}
		}
		//没有条件，获取所有数据
		else{

			try{

				// The one-argument QueryList has no condition and fetches the whole table.
				theQueryList = new QueryList( this.tableName );

				if ( this.tableName.equals( "engine_Data" ) ){

					resultList = theQueryList.getEngList();
					list = resultList.iterator();
				}

				else
					object = theQueryList.getDataList();
			}
			catch( OperateException e ){

				errorMessage = I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.27" )
						+ "OperateException"
						+ I18NTools
								.getString(
										"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
										"I18N.28" ) + e;
			}
			catch( RemoteException e ){

				errorMessage = I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.46" )
						+ "RemoteException"
						+ I18NTools
								.getString(
										"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
										"I18N.28" ) + e;
			}
			catch( Exception e ){

				errorMessage = I18NTools.getString(
						"com.garridex.calnero.monitor.processmonitor.procstatusctrl",
						"I18N.47" ) + e;
			}
		}
	}

	//排序引擎表信息
	private Object[][] sortEngine( Iterator engineList ){

		// One row for each list entry, with 7 columns matching engine fields 1 to 7. Each value is
		// parsed as an int, so text that is not a number throws NumberFormatException.
		Object engObject[][] = new Object[ resultList.size() ][ 7 ];

		int engTemp[][] = new int[ resultList.size() ][ 7 ];

		int m, n, i = 0, total;

		while ( engineList.hasNext() ){

			Object[] engData = ( Object[] ) engineList.next();
			engTemp[ i ][ 0 ] = Integer.parseInt( engData[ 1 ].toString() );
			engTemp[ i ][ 1 ] = Integer.parseInt( engData[ 2 ].toString() );
			engTemp[ i ][ 2 ] = Integer.parseInt( engData[ 3 ].toString() );
			engTemp[ i ][ 3 ] = Integer.parseInt( engData[ 4 ].toString() );
			engTemp[ i ][ 4 ] = Integer.parseInt( engData[ 5 ].toString() );
			engTemp[ i ][ 5 ] = Integer.parseInt( engData[ 6 ].toString() );
			engTemp[ i ][ 6 ] = Integer.parseInt( engData[ 7 ].toString() );
			i++;
		}

		total = i;
		// A sortType that matches none of these names leaves the sort on the first column.
		int sortBy = 0;
		if ( sortType.equals( "runProNum" ) )
			sortBy = 0;
		else if ( sortType.equals( "suspendProNum" ) )
			sortBy = 1;
		else if ( sortType.equals( "runActivityNum" ) )
			sortBy = 2;
		else if ( sortType.equals( "suspendActivityNum" ) )
			sortBy = 3;
		else if ( sortType.equals( "runWorkitemNum" ) )
			sortBy = 4;
		else if ( sortType.equals( "suspendWorkitemNum" ) )
			sortBy = 5;
		else if ( sortType.equals( "undoWorkitemNum" ) )
			sortBy = 6;

		// Exchange sort in ascending order: each position m takes the smallest remaining value.
		// For example, values 5, 2, 8 in the sort column end as 2, 5, 8. This takes time quadratic
		// in the row count.
		for ( m = 0; m < total; m++ )
			for ( n = m; n < total; n++ ){

				if ( engTemp[ m ][ sortBy ] > engTemp[ n ][ sortBy ] ){

					//交换整行，保持每行数据对应
					int[] temp = engTemp[ m ];
					engTemp[ m ] = engTemp[ n ];
					engTemp[ n ] = temp;
				}
			}
		//i == total
		for ( i = 0; i < total; i++ ){

			for ( int j = 0; j < 7; j++ ){

				// Converts the numbers back to strings, so tableOut prints them like the other
				// tables' cells.
				engObject[ i ][ j ] = String.valueOf( engTemp[ i ][ j ] );
			}
		}
		return engObject;
	}
	
	/**
	 * Runs the required call order, sortTypeOut then tableOut, for activity_InsData and discards
	 * the resulting HTML.
	 */
	public static void main( String args[]){
		
		DataSeekBean  test = new DataSeekBean();
		test.setTableName("activity_InsData");
		test.sortTypeOut();
		test.tableOut();
	}
}
