/*
 * Handles a multipart upload of a replacement certificate for a remote server. It reads the server
 * fields from the raw request body and writes the file part to a file under rootPath named by the
 * fileId parameter. It then puts the form values, the fileId and an uploaded flag into request
 * attributes, so modifyServer.jsp can show them again and a later submit can find the saved file.
 */
package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.enactmentservice.exception.DistributeException;
import com.garridex.calnero.enactmentservice.exception.OperateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ModifyCertificateCommand implements Command 
{
	private HttpServletRequest request;

    private HttpServletResponse response;

    private String requestData;

    private String rootPath;
    
    private String contentType;
    
	/**
	 * Page path that execute always returns on success.
	 */
	public String next = "modifyServer.jsp";
	
	public ModifyCertificateCommand(HttpServletRequest request,
            HttpServletResponse response, String requestData, String rootPath) 
	{
        this.request = request;
        this.response = response;
        this.requestData = requestData;
        this.rootPath = rootPath;
    }

    @Override
    public String execute() throws OperateException 
    {
        contentType = request.getContentType();

        // The boundary is everything after the last '=' in the content type, e.g.
        // "multipart/form-data; boundary=XyZ" gives "XyZ", with no "--" prefix added.
        int lastIndex = contentType.lastIndexOf("=");

        String boundary = contentType.substring(lastIndex + 1, contentType
                .length());
        
        RemoteServer server = new RemoteServer();
        // These values are not trimmed, and a field missing from the body stays null.
        server.setName(MultipartUtil.getParameter("name", requestData));
        server.setKeyAlias(MultipartUtil.getParameter("alias", requestData));
        server.setSender(MultipartUtil.getParameter("sender", requestData));
        server.setProtocol(MultipartUtil.getParameter("protocol", requestData));
        server.setUrl(MultipartUtil.getParameter("url", requestData));
        
        String fileId = MultipartUtil.getParameter("fileId", requestData);
        // fileId comes straight from the form, so isWithin checks that it still resolves inside
        // rootPath; a value such as "../x" is rejected before anything is written.
        File tempFile = new File(rootPath, fileId);
        if (!isWithin(rootPath, tempFile))
        {
			// The rejected fileId is carried as parameter "1" of the exception.
			HashMap m = new HashMap();
			m.put("1", "invalid fileId: " + fileId);
			DistributeException de = new DistributeException();
			de.setExceptionID("DistributeException_2019");
			de.setHsExceptionParam(m);
			throw de;
        }

        // The file part found after the first filename=" header is written whole, replacing any
        // existing file with that name.
        writeToFile(MultipartUtil.readFileData(requestData, boundary), tempFile);
        
		// uploaded=1 and fileId let the page send the saved file's name back with the next submit.
		request.setAttribute("uploaded", new Integer(1));
		request.setAttribute("fileId", fileId);
		request.setAttribute("server", server);
		
		return next;
    }

	/**
	 * Both paths are made canonical, so "." and ".." segments and links are resolved before
	 * comparing. The base gets a trailing separator, so "/data/root" does not accept
	 * "/data/rootX/f". A path that cannot be resolved counts as outside.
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
	 * A failure to open or write is reported as DistributeException_2019, and a failure to close
	 * as _2020; an exception thrown from the finally block replaces one already raised in the try.
	 */
	public void writeToFile(byte[] data, File file) throws OperateException
	{
		FileOutputStream fileOut = null;
		try
		{
			fileOut = new FileOutputStream(file);
			fileOut.write(data);
		}
		catch (IOException e)
		{
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			DistributeException de = new DistributeException();
			de.setExceptionID("DistributeException_2019");
			de.setHsExceptionParam(m);
			de.setRootCause(e);
			throw de;
		}
		finally
		{
			try
			{
				if(fileOut != null)
				{
					fileOut.close();
				}
			}
			catch (IOException e)
			{
				HashMap m = new HashMap();
				m.put("1", e.getMessage());
				DistributeException de = new DistributeException();
				de.setExceptionID("DistributeException_2020");
				de.setHsExceptionParam(m);
				de.setRootCause(e);
				throw de;
			}
		}
	}
}
