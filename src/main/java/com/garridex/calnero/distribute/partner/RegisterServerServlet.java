/*
 * Front controller for the remote server registration pages. init loads the sender table from the
 * process monitor into the servlet context attribute "senders", and a failure there stops the
 * servlet from starting. service picks a command by the "action" value. For multipart posts the
 * body is read once into a String and passed to the command; other requests use ordinary
 * parameters. Each command returns a JSP path, which is then forwarded to. exportCertificate
 * returns without forwarding, and any exception is rethrown as a ServletException carrying only
 * its message.
 */
package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RegisterServerServlet extends HttpServlet {
	@Override
	public void init(ServletConfig config)
    throws ServletException
	{
    	super.init(config);
    	String[] senders;
    	try
		{
			new ReadServletConfig();
	    	// This reads the "enactmentservice_address" key, while the commands read
	    	// "EnactmentAPI".
	    	String enactmentAPI = new ReadServletConfig().getProperty("Wfclient", "enactmentservice_address");
	    	ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
	
	    	senders = pm.getSenderTable();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ServletException(e.getMessage());
		}
    	config.getServletContext().setAttribute("senders", senders);
    }

	public void service(HttpServletRequest request, HttpServletResponse response) 
      throws ServletException, IOException{
            String next = null;
    		try
    		{
        		String contentType = request.getContentType();
        		// Any content type containing "multipart/form-data" takes this branch, whatever
        		// else follows.
        		if ((contentType != null)
    					&& (contentType.indexOf("multipart/form-data") != -1))
    		    {
                    String requestData;
    		        // The input stream can only be consumed once, so the decoded body string is
    		        // what every multipart command parses.
    		        requestData = MultipartUtil.readMultipartData(request);
    			
                    // A multipart body with no action field yields null, and the equals call then
                    // throws, which ends up as a ServletException.
                    String action = MultipartUtil.getParameter("action", requestData);

	    			// Only forwards to modifyServer.jsp; no upload is processed here.
	    			if (action.equals("modifyCertificate")) 
	    			{
	    				String nextLink = "modifyServer.jsp";
	    				next = nextLink;
	    			}
	    			else if(action.equals("submitModify"))
	    		    {
	    		        //修改服务器的形象
	    		        ModifyServerCommand command = new ModifyServerCommand(request, response, requestData, null);
	    		        next = command.execute();
	    		    }
	    		    else
	    			{
	    				String nextLink = "registerServer.jsp";
	    			
	    				// Any multipart action other than the two above is treated as a new
	    				// registration.
	    				RegisterServerCommand registerCommand = new RegisterServerCommand(request, response, requestData, null);
	    				next = registerCommand.execute();
	    			}
    		    }
    		    else
    		    {
                    // A missing action matches none of the constants below and falls through to
                    // the registered servers list.
                    String action = request.getParameter("action");
                    if ("showRegisterForm".equals(action))
    				{
    					ShowRegisterServerFormCommand command = new ShowRegisterServerFormCommand(request, response);
    					next = command.execute();
                    } 
                    else if ("showServerPermissions".equals(action))
                    {
                        GetServerPermissionsCommand command = new GetServerPermissionsCommand(request, response);
                        next = command.execute();
    				}
    				else if ("showAddServerPermissionForm".equals(action))
    				{
    				    ShowAddPermissionFormCommand command = new ShowAddPermissionFormCommand(request, response);
                        next = command.execute();
                    } 
                    else if ("addServerPermission".equals(action))
    				{
    				    AddServerPermissionCommand command = new AddServerPermissionCommand(request, response);
                        next = command.execute();
    				}
    				else if ("deleteServerPermission".equals(action))
    				{
    				    DeleteServerPermissionCommand command = new DeleteServerPermissionCommand(request, response);
                        next = command.execute();
                    } 
                    else if ("deleteServer".equals(action))
    				{
    				    DeleteServerCommand command = new DeleteServerCommand(request, response);
                        next = command.execute();
                    } 
                    else if ("showModifyServer".equals(action))
    				{
    					ShowModifyServerCommand command = new ShowModifyServerCommand(request, response);
    					next = command.execute();
    				}
    				else if("exportCertificate".equals(action))
    				{
	    				ExportCertificateCommand command = new ExportCertificateCommand(request, response);
	    				next = command.execute(); 
	    				// Returns without forwarding, and next is not used on this path.
	    				return;   				
	    			}
    				else
    				{
    				    GetRegisteredServersCommand command = new GetRegisteredServersCommand(request, response);
                        next = command.execute();
    				}
    		    }
                // Forwarding runs inside the try, so a missing JSP also surfaces as a
                // ServletException.
                request.getRequestDispatcher(next).forward(request, response);
    		}
            catch(Exception e)
            {
                throw new ServletException(e.getMessage());
    		}
    }
}
