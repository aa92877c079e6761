/*
 * Keeps licence rows for machine codes in T_COMPUTSER, each with a start and an end date, through
 * an RMI database connection. setConn must be called before verify, register or updateregister,
 * because those three query through conn. Dates are Base64-encoded by closePassword before they
 * are stored and decoded by openPassWord when they are read back. Results come back as strings,
 * either status words or localized messages.
 */
package com.garridex.frame;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import com.garridex.calnero.api.util.StringTools;

public class Computer {
    /**
     * @uml.property  name="conn"
     */
    private RmiConnection conn;
    public void setConn(RmiConnection Connection)
	{
		this.conn=Connection;
	}
 
    /**
     * Returns the local host name, or "computer" when the lookup fails or yields a blank name.
     */
    public String getName(){
    	String id="";
    	String orgSql="select distinct T_ORGANIZATION.OID,T_ORGANIZATION.ONAME,t_org_org_order.orderid from T_ORGANIZATION,T_ORG_ORG,t_org_org_order " +
	    			"where T_ORG_ORG.UPID="+id+" and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID and T_ORG_ORG.DOWNID=t_org_org_order.downid " +
	    			"order by t_org_org_order.orderid";
	    	String userSql="select distinct T_USERTABLE.UNAME,T_USERTABLE.USERID,t_org_user_order.orderid from T_USERTABLE,T_ORG_USER,t_org_user_order " +
	    			"where T_ORG_USER.OID="+id+" and T_USERTABLE.USERID=T_ORG_USER.USERID and T_ORG_USER.USERID=t_org_user_order.userid AND not(username is null) order by t_org_user_order.orderid";
	    	String roleSql="";
	    	Object[][] organizationObject=null;
	    	Object[][] userObject=null;
	    	Object[][] roleObject=null;
    	String userName="";
		try {
		    userName  = java.net.InetAddress.getLocalHost().getHostName()   ;//根据名字获取机器信息
		} catch(Exception exception){
		}
		// A failed lookup leaves userName as "", so this fallback also covers the exception path.
		if(userName==null||(userName!=null&&userName.trim().equals("")))
			userName="computer";
    	return userName;
    }
    /**
     * Builds a key as long as machineCode by repeating a fixed string, then XORs the two character
     * by character.
     */
    public String getSn (String machineCode){
		String g_KeyLocation = "IY/$>=3)?^-+7M32#Q]VOIIQ=OFMCP7_B<R/8U)XFHC<SR_E$.DLG'=I+@";
		String g_Key ="";
		// If the fixed string has length 10 and the code has length 23, len is 2, so the string is
		// appended twice and then its first 3 characters. Equal lengths take the else branch.
		if(machineCode.length()>g_KeyLocation.length())
		{
			int len1=machineCode.length();
			int len2=g_KeyLocation.length();
			int len=len1/len2;
			for(int j=0;j<len;j++)
			{
				g_Key=g_Key+g_KeyLocation.substring(0,g_KeyLocation.length ());
			}
			g_Key=g_Key+g_KeyLocation.substring(0,machineCode.length ()-len*g_KeyLocation.length ());
		}	
		else
			g_Key = g_KeyLocation.substring( 0, machineCode.length () );
		int iKeyChar;
		int iStringChar;
		int iCryptChar;
		String strEncrypted="";
		for ( int i = 0; i < machineCode.length (); i++ )	
		{
//			key 和机器码进行异或运算得到服务器上存储的合法机器码
			iKeyChar = g_Key.charAt( i );
			iStringChar = machineCode.charAt( i );
			// A letter result is kept as a character, and any other result is appended as its
			// decimal value. For example, 'a'(97)^' '(32)=65 gives "A", while 'A'(65)^'B'(66)=3
			// gives "3", so the output can be longer than the input.
			iCryptChar = iKeyChar ^ iStringChar;
			if(((iCryptChar>='A')&&(iCryptChar<='Z'))||((iCryptChar>='a')&&(iCryptChar<='z')))
			{
				strEncrypted = strEncrypted + (char)iCryptChar;
			}
			else
			{
				strEncrypted = strEncrypted +iCryptChar;
			}
		}
		return strEncrypted;
	}
    /**
     * The client's remote IP address serves as the machine code.
     */
    public String GetMachineCode(HttpServletRequest req)//返回机器码
	{
	    return req.getRemoteAddr();
	}
    /**
     * Looks up the encoded code and returns "before" if today precedes the start date and
     * "success" if today is within the range. If today is past the end date, the row is deleted
     * and the encoded code is returned. The encoded code is also returned when no row exists or
     * the query fails, and "fail" when the delete fails.
     */
    public String verify(String MachineCode)
    {
    	MachineCode =closePassword(MachineCode);
    	String sql="select SYQX,KSSYSJ,JSSYSJ from T_COMPUTSER where JQM='"+MachineCode+"'";
    	Object[][] object=null;
    	try
    	{
    		object=DbTools.queryDb(conn,sql);
    	}
    	catch(Exception e)
    	{
    		System.out.println(e.toString());
    		return MachineCode;
    	}
		if(object!=null&&object.length>=1)
		{
			// Columns 1 and 2 are KSSYSJ and JSSYSJ, stored encoded and decoded here.
			String begin=openPassWord(object[0][1].toString());
			String end=openPassWord(object[0][2].toString());
			Calendar day = Calendar.getInstance();
	        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	        String currentdate=df.format(day.getTime()).toString();
	        // Dates in yyyy-MM-dd form have fixed-width, zero-padded fields, so string order
	        // matches date order. A date equal to the start or end date still counts as inside the
	        // range.
	        if(currentdate.compareTo(begin)<0)
	        {
	        	System.out.println(currentdate);
	        	return "before";
	        }
	        if( currentdate.compareTo(end)>0)
	        {	String []del=new String[1];
	            del[0]="delete from T_COMPUTSER where JQM='"+MachineCode+"'";
	            System.out.println(del[0]);
	            try
		    	{
		    		DbTools.execSql(conn,del);
		    		return MachineCode;
		    	}
		    	catch(Exception e)
		    	{System.out.println(e.toString());
		    	return "fail";
		    	}
	        }
	       	return "success";
		}
		else
		{
			return MachineCode;
			
		}
    	
    }
    /**
     * Refuses a machine code that already has a row (I18N.2). Otherwise it inserts the code with
     * flag '1' and the encoded dates, and returns I18N.0 on any database error or I18N.1 on
     * success.
     */
    public String register(String MachineCode,String Kssj,String Jssj)
    {
    	String []sql=new String[1];
    	String sel="";
    	sel="select SYQX,KSSYSJ,JSSYSJ from T_COMPUTSER where JQM='"+StringTools.escapeSql(MachineCode)+"'";
    	Object[][] object=null;
    	try
    	{
    		object=DbTools.queryDb(conn,sel);
    	}
    	catch(Exception e)
    	{
    		System.out.println(e.toString());
    		return I18NTools.getString("com.garridex.frame","I18N.0");
    	}
    	if(object!=null&&object.length>=1)
    	{
    		return I18NTools.getString("com.garridex.frame","I18N.2");
    	}
    	String begin=closePassword(Kssj);
    	String end=closePassword(Jssj);
        // The values are positional, so they rely on the table's column order: code, SYQX, start,
        // end.
        sql[0]="insert into T_COMPUTSER values('"+StringTools.escapeSql(MachineCode)+"','1','"+begin+"','"+end+"')";
        try
    	{
    		DbTools.execSql(conn,sql);
    	}
    	catch(Exception e)
    	{System.out.println(e.toString());
    	return I18NTools.getString("com.garridex.frame","I18N.0");
    	}
    	return I18NTools.getString("com.garridex.frame","I18N.1");
    }
    /**
     * Overwrites both dates without a prior lookup, returning I18N.3 unless execSql throws.
     */
    public String updateregister(String MachineCode,String Kssj,String Jssj)
    {
    	String [] sql=new String[1];
    	String begin=closePassword(Kssj);
    	String end=closePassword(Jssj);
    	sql[0]="update T_COMPUTSER set kssysj='"+begin+"',jssysj='"+end+"' where jqm='"+StringTools.escapeSql(MachineCode)+"'";
    	try
    	{
    		DbTools.execSql(conn,sql);
    	}
    	catch(Exception e)
    	{System.out.println(e.toString());
    	return I18NTools.getString("com.garridex.frame","I18N.0");
    	}
    	return I18NTools.getString("com.garridex.frame","I18N.3");
    }
    /**
     * Base64 of the string's bytes in the platform default charset; openPassWord reverses it.
     */
    public String closePassword(String MachineCode)
    {
    	BASE64Encoder baseEncoder=new BASE64Encoder();
		byte[] bMachineCode=MachineCode.getBytes();
		String encrptKey=baseEncoder.encodeBuffer(bMachineCode);
		return encrptKey;
    }
    public String openPassWord(String encryptMachineCode)
    {
    	BASE64Decoder baseDecoder=new BASE64Decoder();
    	// If decoding throws, this one zero byte remains, and the result is a one-character
    	// string.
    	byte[] bMachineCode=new byte[1];
    	try{
    		bMachineCode = baseDecoder.decodeBuffer(encryptMachineCode);
    	}catch(Exception e){
    		e.getMessage();
    	}
    	String MachineCode=new String(bMachineCode);
    	return MachineCode;
    }
}
