/*
 * Applies an edit to a registered remote server from the multipart form. The trimmed name, alias,
 * sender and url must all be non-empty, or the user goes back to modifyServer.jsp with the values
 * kept. When the form says a certificate was uploaded, the file saved under rootPath is read and
 * sent to the process monitor for the key alias. After that the stored record is updated only if
 * no stored server already matches all four fields. Without an upload the record is updated
 * directly. Both success paths put the refreshed server list in "servers" and return
 * registeredServers.jsp.
 */
package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.persistence.RemoteServerPersistencer;
import com.garridex.calnero.enactmentservice.exception.DistributeException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ModifyServerCommand
{
	private HttpServletRequest request;

	private HttpServletResponse response;

	private String requestData;

	private String rootPath;

	//表单一域提交成功后执行的页面
	public String next = "registeredServers.jsp";
	
	//执行后留在当前页面
	public String current = "modifyServer.jsp";
	
	public ModifyServerCommand(HttpServletRequest request, HttpServletResponse response, String requestData, String rootPath)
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
        // trim is called on the getParameter result, which is null when the field is absent from
        // the body.
        server.setName(MultipartUtil.getParameter("name", requestData).trim());      
        server.setKeyAlias(MultipartUtil.getParameter("alias", requestData).trim());
        server.setSender(MultipartUtil.getParameter("sender", requestData).trim());
        server.setUrl(MultipartUtil.getParameter("url", requestData).trim());
        
        String uploaded = MultipartUtil.getParameter("uploaded", requestData);
        String fileId = MultipartUtil.getParameter("fileId", requestData);
		// When rootPath is null, java.io.File resolves fileId by itself, relative to the working
		// directory.
		File tempFile = new File(rootPath, fileId);
		
		//检查数据，如果有为空项，返回上一页面
		if(server.getName().length() == 0 || server.getKeyAlias().length() == 0
				|| server.getSender().length() == 0 || server.getUrl().length() == 0)
		{
            // fileId and uploaded=1 are kept, so the page can still refer to the certificate saved
            // earlier.
            request.setAttribute("fileId", fileId);
			request
			        .setAttribute("message", "data modification error");
			request.setAttribute("uploaded", new Integer(1));
			request.setAttribute("server", server);
			return current;
		}
		
		// Only the exact string "1" selects the certificate branch; any other value updates the
		// record alone.
		if(uploaded.equals("1"))
		{
			//电子证书货已经在目录下保存
			if(isWithin(rootPath, tempFile) && tempFile.exists() && tempFile.isFile())
			{
				byte[] certificate = readFromFile(tempFile);
		        // The process monitor address is read from the "Wfclient" configuration each time
		        // this branch runs.
		        String enactmentAPI = new ReadServletConfig().getProperty(
		                "Wfclient", "EnactmentAPI");
		        ProcessMonitor pm = MonitorConnection
		                .getProcessMonitor(enactmentAPI);
		        try
		        {
		            // The certificate is replaced before the record, so if this call fails the
		            // stored server record is left as it was. A RemoteException is wrapped as
		            // DistributeException_2018, and an OperateException passes through unchanged.
		            pm.updateCertificate(server.getKeyAlias(), certificate);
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
		
		        PersistencerFactory pFactory = PersistencerFactory.getInstance();
		
		        RemoteServerPersistencer rServerPersistencer = pFactory
		                .createRemoteServerPersistencer();
		        RemoteServer[] servers = rServerPersistencer.getServers();
		       
		        // If only the certificate changed, one stored server still equals the form on all
		        // four fields, so isChange is false and updateServer is skipped.
		        if (isChange(servers, server))
		        {
		            rServerPersistencer.updateServer(server);
		            
		        }
		        // The list is read again so the page shows the state after any update.
		        servers = rServerPersistencer.getServers();
		        request.setAttribute("servers", servers);
			}
			else
			{
				System.out.println("select not correct certificate! ");
	            request.setAttribute("message", "no upload file");
	            request.setAttribute("server", server);
	            request.setAttribute("fileId", fileId);
                return current;
			}
		}
		else
		{
	        // With no new certificate, the record is written without checking whether anything
	        // changed.
	        PersistencerFactory pFactory = PersistencerFactory.getInstance();

	        RemoteServerPersistencer rServerPersistencer = pFactory.createRemoteServerPersistencer();
	        rServerPersistencer.updateServer(server);
	        RemoteServer[] servers = rServerPersistencer.getServers();
	        request.setAttribute("servers", servers);
		}
		
		return next;
    }

    /**
     * Returns false as soon as any stored server equals newServer on key alias, name, sender and
     * url. It returns true when none does, including for an empty array.
     */
    boolean isChange(RemoteServer[] oldServer, RemoteServer newServer)
    {
        for (int i = 0; i < oldServer.length; i++)
        {
            RemoteServer s = oldServer[i];
            if (s.getKeyAlias().equals(newServer.getKeyAlias())
                    && s.getName().equals(newServer.getName())
                    && s.getSender().equals(newServer.getSender())
                    && s.getUrl().equals(newServer.getUrl()))
            {
                return false;
            }

        }
        return true;
    }

	/**
	 * Canonical-path containment check, the same as in ModifyCertificateCommand: the base gets a
	 * trailing separator so sibling directories with a shared prefix are rejected, and an
	 * IOException counts as outside.
	 */
	private static boolean isWithin(String base, File file)
	{
		try
		{
			String basePath = new File(base, ".").getCanonicalPath();
			if (!basePath.endsWith(File.separator))
			{
				basePath += File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		}
		catch (IOException e)
		{
			return false;
		}
	}
    
	/**
	 * The buffer is sized from file.length() cast to int and filled by a single read call. I/O
	 * errors become DistributeException_2012, and a failure to close becomes _2021.
	 */
	public byte[] readFromFile(File file)
		throws OperateException
	{
		FileInputStream fileIn = null;
		try
		{
			byte bytes[] = new byte[(int) file.length()];
			fileIn = new FileInputStream(file);
			fileIn.read(bytes);
			return bytes;
		}
		catch (IOException ex)
		{
			HashMap m = new HashMap();
			m.put("1", ex.getMessage());
			DistributeException de = new DistributeException();
			de.setExceptionID("DistributeException_2012");
			de.setHsExceptionParam(m);
			de.setRootCause(ex);
			throw de;
		}
		finally
		{
			try
			{
				if(fileIn != null)
				{
					fileIn.close();
				}
			}
			catch (IOException e)
			{
				HashMap m = new HashMap();
				m.put("1", e.getMessage());
				DistributeException de = new DistributeException();
				de.setExceptionID("DistributeException_2021");
				de.setHsExceptionParam(m);
				de.setRootCause(e);
				throw de;
			}
		}
	}
}
