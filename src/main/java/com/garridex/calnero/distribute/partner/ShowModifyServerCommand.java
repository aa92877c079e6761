package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.persistence.RemoteServerPersistencer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
  * ShowModifyServerCommand is used to show the page used to modify information of the remote server 
  *
  */
public class ShowModifyServerCommand implements Command {
    
    private HttpServletRequest request;
    private HttpServletResponse response;
    
    //next:the page which go to next
    public String next="modifyServer.jsp";
    /**
     * Constructor
     * @param request HttpServletRequest
     * @param response HttpServletReponse
     */    
    public ShowModifyServerCommand(HttpServletRequest request, HttpServletResponse response){
        this.request = request;
        this.response = response;
        
    }
    /**
     * Execute the detail logic of ShowModifyServerCommand
     * @return String the jsp page which will be returned to
     */    
    public String  execute() throws Exception {
    	String modifyType = (String)request.getAttribute("modifyType");
    	String name = request.getParameter("server");
    	//get the PersistencerFactory
    	PersistencerFactory pFactory = PersistencerFactory.getInstance();
    	//get the RemoteServerPersistencer
        RemoteServerPersistencer rServerPersistencer = pFactory.createRemoteServerPersistencer();
        // The "server" parameter is passed as-is (null when absent), and whatever the generic
        // persistencer returns is handed to the page.
        RemoteServer server = rServerPersistencer.getServer(name);
		request.setAttribute("server",server);        
        return next;
    }
}
