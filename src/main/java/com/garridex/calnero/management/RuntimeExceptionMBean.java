/*
 * Pages through one day's exception XML file under exception/ in the working directory, returning
 * up to ten entries each time RunException is read. myParaGet only stores a command, and the next
 * read acts on it. The day commands now, yesterday and tomorrow pick a file and reset to the first
 * page. The page commands first, previous, next and last move within the file, using paging state
 * that persists in fields between reads. Each entry gets a localized text looked up by its id.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import mx4j.AbstractDynamicMBean;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class RuntimeExceptionMBean  extends AbstractDynamicMBean
{
     /**
      * A page command is not cleared after use, so repeated reads with "next" keep advancing until
      * myParaGet changes it.
      */
     String myPara = "";
	 int pageSize  = 10;
	 int currentPage = 1;
	 int totalPages = 1;
	 int totalRows = 0;
	 int startRow=0;
	 String fileName = "";
	 /**
	  * The day currently shown. init shifts this object in place, so each "yesterday" steps back
	  * one more day.
	  */
	 Date flatDate = null;

     public  String getRunException()
     throws Exception
     {
     	String result = "";
     	SAXBuilder builder = new SAXBuilder();
	  	Document doc = null;

	  	boolean flat = true;

	  	 if(myPara.equals("") )
			 myPara = "now";

	  	 if( myPara.equals("yesterday"))
	  	{
		    fileName = init("yesterday");
			myPara = "first";
	    }

	  	if( myPara.equals("tomorrow"))
	  	{
		    fileName = init("tomorrow");
			myPara = "first";
	    }

	  	if( myPara.equals("now"))
	  	{
		    fileName = init("now");
			myPara = "first";
	    }

     	  try
	  	  {

	  	  	// This is a reference comparison. It catches the "" literal that init returns for a
	  	  	// missing file and the initial value, in which case doc stays null.
	  	  	if (fileName != "")

		    doc = builder.build(new FileInputStream(fileName));

		   }
	  	  catch(Exception e)
	  	  {
		     flat = false;
		  }

	  	  // A missing or unparsable file yields an empty string.
	  	  if(flat && doc != null)
	  	  {
	  	  	Element root = doc.getRootElement();
	  	  	List list = root.getChildren();
			String para = "first";
			if( myPara != "" )
			   para = myPara;

			totalRows = list.size();

			// This is a ceiling division; for example, 23 rows give 3 pages. With 0 rows,
			// totalPages keeps its previous value.
			if( totalRows != 0)
			{
		  	 if( totalRows % pageSize == 0)
		  	   totalPages = totalRows/pageSize;
		     else
		  	   totalPages = (totalRows/pageSize) + 1;
		    }

		    if( para.equals("first") )
			{
		  	 currentPage = 1;
	  	     startRow=0;
	  	     }

	  	     // On page 1, "previous" changes nothing, including startRow.
	  	     if( para.equals("previous"))
	  	     {
			   if( currentPage != 1)
			   {
	  	       currentPage--;
			   startRow=(currentPage-1)*pageSize; }
		    }

	  	     if( para.equals("next"))
	  	     {
			  	if( currentPage < totalPages)
			  	     currentPage++;
			  	startRow=(currentPage-1)*pageSize;
		     }

	  	     if( para.equals("last"))
	  	     {
	  	       currentPage = totalPages;
		       startRow=(currentPage-1)*pageSize;
	  	      }

			// sum is the exclusive end index. For example, with 23 rows and startRow 20, 3 rows
			// remain, which is less than 10, so sum is 23 and rows 20 to 22 are returned.
			int sum = pageSize;
			if((totalRows-startRow)<pageSize){
			sum=totalRows;
			}else{
			sum=startRow+pageSize;
			}


		    for( int j = startRow ;j< sum;j++)
			{
		      Element one = (Element)list.get(j);
	          // Every entry must have all four children, otherwise getText throws a
	          // NullPointerException.
	          String eid = one.getChild("ExceptionID").getText();
	          String eDt = one.getChild("ExceptionDate").getText();
			  String ee = one.getChild("ExceptionExplain").getText();
			  String eSt = one.getChild("ExceptionStack").getText();


			  // Commas are replaced because they separate fields and "|" separates entries in the
			  // result, giving ",id,date,explain,stack,value|".
			  if( eDt.indexOf(",") != -1)
			      eDt = eDt.replace(',',' ');
			  if( ee.indexOf(",") != -1)
			      ee = ee.replace(',',' ');
			  if( eSt.indexOf(",") != -1)
			     eSt = eSt.replace(',',' ');

			  String value = getTheValue(eid);
			  String tem = ","+eid+","+eDt+","+ee+","+eSt+","+value+"|";
			  result +=  tem;
		}
	}else
	 result = "";

	return result;

 	}


 		/**
 		 * Loads LocalStrings for the default locale and collects its keys. It returns the
 		 * I18NTools text only when the key exists there, and "" when the key is absent or the
 		 * bundle cannot be loaded.
 		 */
 		private String getTheValue(String key)
 		{
			String result = "";
			boolean flat = true;
			ResourceBundle p = null;
			try
			{
				String name = "com.garridex.calnero.LocalStrings";
				p = ResourceBundle.getBundle(name , Locale.getDefault());

 		}catch(Exception e)
 		{
 			flat = false;
 		}

 		if(flat)
 		{
 			List list = new ArrayList();
 			Enumeration e = p.getKeys();

 			while(e.hasMoreElements())
 			{
 				String o = (String)e.nextElement();
 				  list.add(o);
 		}

 	if( list.contains(key))
 	{
 		String value = I18NTools.getString("com.garridex.calnero",key);
 		result = value;
 	}
 	else
 		result = "";
 	}else
 		result = "";

 	return result;

 }




 /**
  * Builds the path exception/exception_yyyy-MM-dd.xml under the working directory and returns ""
  * when that file does not exist. flatDate has already moved by then, so stepping continues past
  * missing days.
  */
 private String init(String para)
 throws Exception
 {
	File file = new File("");
 	String filePath = file.getAbsolutePath();
 	String fileName = "";
 	String realPath = "";

 	SimpleDateFormat m = new SimpleDateFormat("yyyy-MM-dd");
    if(flatDate == null)
 	  flatDate = new Date();
 	Date nowTime = flatDate;

 		if(para.equals(""))
 		fileName = "exception_"+m.format(new Date())+".xml";

 	    if(para.equals("now"))
 	    {
 	  	  fileName = "exception_"+m.format(new Date())+".xml";
 	  	  // "now" also resets flatDate, so later day steps count from today.
 	  	  flatDate = new Date();
 	    }

 	    if(para.equals("yesterday"))
 	    {
 	  	  // This truncates the time to whole seconds and then subtracts 86400 seconds, one day.
 	  	  // "tomorrow" below adds the same amount.
 	  	  nowTime.setTime((nowTime.getTime()/1000-60*60*24)*1000);
 	  	  fileName = "exception_"+ m.format(nowTime)+".xml";
 	    }

 	    if(para.equals("tomorrow"))
 	    {
 	  	  nowTime.setTime((nowTime.getTime()/1000+60*60*24)*1000);
 	  	  fileName = "exception_"+ m.format(nowTime)+".xml";
 	    }

 	   realPath = filePath +"/"+ "exception/" + fileName;

 	   file = new File(realPath);

 	   if( !file.exists() )
		realPath = "";

		return realPath;
 	}

   protected MBeanAttributeInfo [] createMBeanAttributeInfo ()
  {
    return new MBeanAttributeInfo [] {new MBeanAttributeInfo ("RunException", "java.lang.String", "", true, true, false)};
  }

  protected String getMBeanDescription ()
  {
    return I18NTools.getString("com.garridex.calnero.management", "I18N.500");
  }

    protected MBeanOperationInfo [] createMBeanOperationInfo ()
  	{
  		return new MBeanOperationInfo []
  		{new MBeanOperationInfo ("myParaGet","", new MBeanParameterInfo []
  			{new MBeanParameterInfo ("para", "java.lang.String", "")}, "void", MBeanOperationInfo.ACTION)};

 	}

 /**
  * This only stores the command; the next RunException read applies it.
  */
 public void myParaGet(String para)
 throws Exception
{
		try
		{
		myPara = para;
		}
			catch (Exception ex)
		{
		throw ex;
		}
  }
  
 /**
  * Prints the localized text for one key using the lookup described above.
  */
 public static void main(String[] args)
 {
	RuntimeExceptionMBean server = new RuntimeExceptionMBean();
	try{
	String value = server.getTheValue("DBException_0003");
	System.out.println("  "+value);
	
	}
	catch(Exception e){
	e.printStackTrace();
	}
 }

}
