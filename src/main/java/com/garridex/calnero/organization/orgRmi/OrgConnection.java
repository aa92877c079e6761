package com.garridex.calnero.organization.orgRmi;

import com.garridex.calnero.enactmentservice.exception.InputErrorException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.RmiConnectionException;

import java.rmi.Naming;
import java.util.Date;

/**
 * 获取远程主机
 */
public class OrgConnection {
	/**
	 * 获取远程访问机构的主机
	 */
	public static OrgRmiServerInf getOrganization(String url) throws OperateException{
			OrgRmiServerInf isOrgRmiServerInf=null;
            try {
            	// A null url fails here with NullPointerException, and the InputErrorException
            	// thrown below is caught by the same handler, so both end as
            	// RmiConnectionException_0001.
            	if(url.equals(""))
                {
                	//输入参数错误异常
    				InputErrorException newexception=new InputErrorException();
    				newexception.setExceptionID("InputErrorException_0001");
    				newexception.setCauseDate(new Date());
    				throw newexception;
                }else
                {      
            	//得到远程服务器的句柄\字符串需要包括端口号://主机地址:端口号//名称。
            	isOrgRmiServerInf = (OrgRmiServerInf) Naming.lookup(url);
                }
        } catch (Exception e) {
        	//RMI连接异常
			RmiConnectionException newexception=new RmiConnectionException();
			newexception.setExceptionID("RmiConnectionException_0001");
			newexception.setCauseDate(new Date());
			throw newexception;
        }
		return isOrgRmiServerInf;
	}
}
