/*
 * A dynamic MBean that lists this server's trusted hosts and removes trust for addresses typed in
 * by an operator. At construction the local server IP is read from config. getHost joins two
 * database queries into a delimited string. deleteTrust validates the input through getIpString,
 * isRight and split, prefixes each address with the local IP, and hands the result to the
 * distribution message service.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.monitor.systemconfig.ParserXML;
import mx4j.AbstractDynamicMBean;

import java.util.StringTokenizer;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

public class RemoveTrustedHostMBean extends AbstractDynamicMBean
{
	
  /**
   * This stays empty if the config lookup fails, which turns every prefix into "-ip".
   */
  private String localHost = "";

  public RemoveTrustedHostMBean()
  {
    try
    {
      ParserXML parserXML = ParserXML.getInstance();
      localHost = parserXML.getElement("Enactmentservice","serverip");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  //get trusted hosts
  public String getHost()
  {
    String result = "";
    try
    {
    	
    	Object[][] obj1 = DbTools.queryDb(
					"select servername from t_truestedserver");
		// Every trusted name is quoted for the IN clause. For example, rows a and b build
		// ",'a','b'", and substring(1) drops the leading comma to give "'a','b'".
		if (obj1 != null && obj1.length > 0 && obj1[0].length > 0) 
		{
		 String host = "";
		 for (int k = 0; k < obj1.length; k++)
		 {
			host += (",'" +obj1[k][0] + "'");
		 }
		 host = host.substring(1);	
		
		 Object[][] obj = DbTools.queryDb(
					"select ip,port,webport,team,description from t_distribute_host where ip in ("+host+") order by team");
		if (obj != null && obj.length > 0 && obj[0].length > 0) {

		for (int i = 0; i < obj.length; i++) {
					for (int j = 0; j < obj[i].length; j++) {
					result += ("," + obj[i][j]);//result: ,ip,port,webport,team,description| per host
					
				}
					result += "|";
					}
		    }
		}
     }
    catch (Exception ex) {ex.printStackTrace();}
    return result;
  }

  protected MBeanAttributeInfo [] createMBeanAttributeInfo ()
  {
    // The local IP is prepended to the attribute description so the console shows which server's
    // list is displayed.
    return new MBeanAttributeInfo [] {new MBeanAttributeInfo ("Host", "java.lang.String", localHost+"---"+I18NTools.getString("com.garridex.calnero.management", "I18N.distirbute.6", System.getProperty("cLang")), true, true, false)};
  }

  protected String getMBeanDescription ()
  {
    return I18NTools.getString("com.garridex.calnero.management", "I18N.distirbute.7", System.getProperty("cLang"));
  }

  //	describe the deleteTrust operation
  protected MBeanOperationInfo [] createMBeanOperationInfo ()
  {
    return new MBeanOperationInfo [] {new MBeanOperationInfo ("deleteTrust", I18NTools.getString("com.garridex.calnero.management", "I18N.distirbute.8", System.getProperty("cLang")), new MBeanParameterInfo [] {new MBeanParameterInfo ("trustHost", "java.lang.String", I18NTools.getString("com.garridex.calnero.management", "I18N.distirbute.4", System.getProperty("cLang")))}, "void", MBeanOperationInfo.ACTION)};
  }
  

	//remove trust for the given comma separated ips
	public void deleteTrust(String trustHost) throws Exception
	{
		try
		{
			// For blank input the message is "", and that empty string is still passed to
			// deleteTrust.
			String message = this.getIpString(trustHost);
			DistributeController d=DistributeController.instance();
			d.getMessageService().deleteTrust(message);
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}
  
  //验证输入的ip
	public String getIpString(String str) throws Exception
	{
		String newStr = "";
		// A null argument makes trim() throw a NullPointerException here.
		if (!str.trim().equals(""))
		{
			try
			{
			    String[] strArray = this.split(str, ",");

			    if (strArray.length > 1)
			    {
			        for (int i = 0; i < strArray.length; i++)
			        {
			          String tem = "";
			          // isRight throws on a bad address instead of returning false, so one invalid
			          // entry aborts the whole list.
			          if (this.isRight(strArray[i].replace('\n', ' ').trim()))
			          {
			            tem = localHost + "-" +strArray[i].replace('\n', ' ').trim();

				        // This is a reference comparison. It holds while newStr is still the
				        // initial literal and turns false after the first assignment.
				        if (newStr == "")
				        {
				            newStr = tem;
				        }
				        else
				        {
					        newStr = newStr + "," + tem;
				        }
			          }
			          else
			          {
			            System.out.println("Input ip String is error!!!");
			          }
			        }
			    }
			    else
			    {
			        if (this.isRight(str.replace('\n', ' ').trim()))
			        {
				         newStr = localHost + "-" +str.replace('\n', ' ').trim();
			        }
			    }
			}
			catch (Exception e)
			{
			    throw e;
			}
		}
		else
		{
			System.out.println("Input is null !!!");
		}
		return newStr;
	}

	public boolean isRight(String one) throws Exception
	{
		boolean flat = true;
		try
		{
			// StringTokenizer drops empty parts, so "1..2.3.4" gives three parts and is rejected,
			// while "1.2.3.4." gives four and passes. Non-numeric parts throw
			// NumberFormatException from parseInt.
			String[] oneArray = split(one, ".");
			if (oneArray.length != 4)
			{
				flat = false;
				throw new Exception("the input ip is error!!!");
			}
			else
			{
				 for (int i = 0; i < 4; i++)
				 {
					int oneNum = Integer.parseInt(oneArray[i]);
					if ((oneNum > 255) || (oneNum < 0))
					{
						flat = false;
						throw new Exception("the input ip is over than 255!!!");
					}
					else
					{
						flat = true;
					}
				 }
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		return flat;
	}
  
	//analyse the input string
  public static String[] split(String source, String delim)
  {
    if (source == null)
    {
      String[] wordLists = new String[1];
      wordLists[0] = source;
      return wordLists;
    }

    if (delim == null)
    {
      delim = ",";
    }

    StringTokenizer st = new StringTokenizer(source, delim);
    int total = st.countTokens();

    String[] wordLists = new String[total];

    for (int i = 0; i < total; i++)
    {
      wordLists[i] = st.nextToken();
    }

    return wordLists;
  }
}
