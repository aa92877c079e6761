/*
 * Registers a new remote server from the multipart form together with its uploaded certificate.
 * The alias is lowercased, and all four fields must be non-empty after trimming. The certificate
 * is parsed as X.509 and compared with the process monitor's trusted certificates. A parse or
 * lookup failure, or a match with a trusted certificate, keeps the user on registerServer.jsp with
 * a localized message. Otherwise the server and certificate are sent to the process monitor
 * through reisterServer, and the result page registerServerResult.jsp is returned.
 */
package com.garridex.calnero.distribute.partner;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DistributeException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RegisterServerCommand
{
	private HttpServletRequest request;

	private HttpServletResponse response;

	private String requestData;

	private String rootPath;

	//表单一域提交成功后执行的页面
	public String next = "registerServerResult.jsp";
	
	//执行后留在当前页面
	public String current = "registerServer.jsp";
	
	public RegisterServerCommand(HttpServletRequest request, HttpServletResponse response, String requestData, String rootPath)
	{
		this.request = request;
		this.response = response;
		this.requestData = requestData;
		this.rootPath = rootPath;
	}
	
    public String execute() throws OperateException
    {
        /**
		 * 获取页面提供的整个参数列表，并进行相应的操作处理，然后逻辑跳转到最终显示的页面。
		 */
		RemoteServer server = new RemoteServer();
        server.setName(MultipartUtil.getParameter("name", requestData).trim());
		// The alias is lowercased here but only trimmed in ModifyServerCommand.
		server.setKeyAlias(MultipartUtil.getParameter("alias", requestData).trim().toLowerCase());
		server.setSender(MultipartUtil.getParameter("sender", requestData).trim());
		server.setUrl(MultipartUtil.getParameter("url", requestData).trim());
		boolean uploaded = false;
        byte[] certificate = null;
        // Bytes of the first file part in the body, cut at the request's boundary.
        certificate = getCertificateData();
        uploaded = true;
        if(!uploaded)
        {
            //没有提交合法的证书文件，返回填写页面
            request.setAttribute("message", I18NTools.getString(
    				"com.garridex.calnero.distribute.partner", "I18N.20"));
			request.setAttribute("server", server);
			return current;
        }
		
		//检查数据，如果有为空项，返回上一页面
		if(server.getName().length() == 0 || server.getKeyAlias().length() == 0
				|| server.getSender().length() == 0 || server.getUrl().length() == 0)
		{
			request
			        .setAttribute("message", I18NTools.getString(
					        "com.garridex.calnero.distribute.partner", "I18N.21"));
			request.setAttribute("uploaded", new Integer(1));
			request.setAttribute("server", server);
			return current;
		}
		
        // The process monitor is located by the "EnactmentAPI" entry in the "Wfclient"
        // configuration.
        String enactmentAPI = new ReadServletConfig().getProperty("Wfclient",
                "EnactmentAPI");
        ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
        
		boolean exist = false;
        try
        {
            // Any failure here, including a certificate that does not parse
            // (DistributeException_2022) or a remote error, is shown as message I18N.22 instead of
            // being thrown.
            exist = matchCertificate(pm, certificate);
        }
        catch (Exception e)
        {
            request.setAttribute("message", I18NTools.getString(
    				"com.garridex.calnero.distribute.partner", "I18N.22"));
			request.setAttribute("uploaded", new Integer(1));
			request.setAttribute("server", server);
			return current;
        }

        // A certificate already in the trusted set blocks registration.
        if (exist)
        {
            //已经有响应的电子证书，那么不能再进行注册，返回填写页面
            //暂时不考虑证书是否过期，或者已经被注销
			request.setAttribute("message", I18NTools.getString(
					"com.garridex.calnero.distribute.partner", "I18N.23"));
			request.setAttribute("server", server);
			return current;
        }
        try
        {
            // A RemoteException is wrapped as DistributeException_2018, and an OperateException
            // passes through unchanged.
            pm.reisterServer(server, certificate);
        }
        catch (RemoteException e)
        {
    		HashMap m = new HashMap();
    		m.put("1", e.getMessage());
    		DistributeException de = new DistributeException();
    		de.setExceptionID("DistributeException_2018");
    		de.setHsExceptionParam(m);
    		de.setRootCause(e);
    		throw de;
        }
        catch (OperateException e)
        {
            throw e;
        }
        return next;
	}

	/**
	 * Certificate.equals compares the encoded forms, so only a byte-identical trusted certificate
	 * counts as a match. A null trusted array gives false.
	 */
	private boolean matchCertificate(ProcessMonitor pm, byte[] certificate)
		throws OperateException
	{
		Certificate certificateUploaded = null;
		Certificate[] trustedCertificates = null;
		try
		{
			CertificateFactory certificateFactory = CertificateFactory
			.getInstance("X.509");
			certificateUploaded = certificateFactory
			.generateCertificate(new ByteArrayInputStream(certificate));
		}
		catch (CertificateException e)
		{
    		HashMap m = new HashMap();
    		m.put("1", e.getMessage());
    		DistributeException de = new DistributeException();
    		de.setExceptionID("DistributeException_2022");
    		de.setHsExceptionParam(m);
    		de.setRootCause(e);
    		throw de;
		}

		try
		{
			trustedCertificates = pm.getTrustedCertificates();
		}
		catch (RemoteException e)
		{
    		HashMap m = new HashMap();
    		m.put("1", e.getMessage());
    		DistributeException de = new DistributeException();
    		de.setExceptionID("DistributeException_2018");
    		de.setHsExceptionParam(m);
    		de.setRootCause(e);
    		throw de;
		}
		catch (OperateException e)
		{
			throw e;
		}

		if (certificateUploaded != null && trustedCertificates != null)
		{
			for (int i = 0; i < trustedCertificates.length; i++)
			{
				if (trustedCertificates[i].equals(certificateUploaded))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Takes the text after "boundary=" and prefixes "--", e.g. "multipart/form-data; boundary=AbC"
	 * gives "--AbC". Because the match starts at the dashes, readFileData's minus two drops the
	 * CRLF before the delimiter.
	 */
	private byte[] getCertificateData() throws OperateException
    {

        String contentType = request.getContentType();
        int boundarystart = contentType.indexOf("boundary=");
        int boundaryFlagLength = new String("boundary=").length();

        String boundary = contentType.substring(boundarystart
                + boundaryFlagLength);
        boundary = "--" + boundary;

       
        return MultipartUtil.readFileData(requestData, boundary);
    }

}
