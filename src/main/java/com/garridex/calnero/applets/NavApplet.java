/*
 * Applet that shows a navigation tree loaded from a server URL. init reads the applet parameters
 * and builds the default server from the code base. It loads the connector and expand/collapse
 * images through an ImageCatalog, creates a NavPanel, and calls fetchTree when a TreeServlet URL
 * is given. fetchTree parses the response into a new root with TreeParser, waits for the images,
 * and hands the root to the panel. stop and reload collect the ids of open nodes into the static
 * mOpenIds, which is passed to the parser on the next fetch to keep those nodes open. reload and
 * stop rely on init having loaded a root.
 */
package com.garridex.calnero.applets;

import java.applet.Applet;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class NavApplet extends Applet {
	private static final String DEFAULT_ENCODING =null;

	static boolean DEBUG = true;
    private static final String DEBUGON = "debug";
    private static final String ENCODING = "encoding";
    private static final String TARGETFRAME = "target";

	private static final String TREESERVLET = "TreeServlet";
	private static final String EXPANDED = "ExpandedIcon";
	private static final String COLLAPSED = "CollapsedIcon";
	private static final String SESSIONID = "JSESSIONID";
	/**
	 * Rows of name, type and description, returned by getParameterInfo and checked by checkParams;
	 * TARGETFRAME is read but is not in this table.
	 */
	private static final String PARAMS[][] = { {TREESERVLET, "String", "URL from which to populate the tree."
	}, {EXPANDED, "String", "URL of the expander image."
	}, {COLLAPSED, "String", "URL of the collapser image."
	}, {SESSIONID, "String", "Synchroweb Session ID."
	}, {ENCODING, "String", "Character encoding to use for parsing nav page." 	
	}, {DEBUGON, "String", "Send debugging output to console." 
	}
	};
	// Saves nodes that are open.   
	private static Vector mOpenIds = null;

	private String mDefaultServer;

	private String mTreeServlet, mSessionId;
    private String mEncodingType;
	
	private ImageCatalog mImageCatalog;
	private TreeNode mRoot;

	
	// The actual view of the tree.
	private NavPanel mNavPanel;

	/**
	 * Shared connector images, fetched in init.
	 */
	public static Image branch, line, line_end;
	
	/**
	 * Warn about any expected parameters that have not been
	 * set. 
	 */
	private void checkParams() {
		String info[][];
		info = getParameterInfo();
	
		for(int i = 0; i < info.length; i++){
			if(info[i][0].equals(DEBUGON)) continue; //ignore the DEBUG parameter.
			if( getParameter(info[i][0]) == null){
				debug("Expected parameter '" + info[i][0] +  "' not specified in <APPLET> tag, "
				   + "applet may not function correctly.");
			}
			else{
				debug("Read parameter '" + info[i][0] +  "=" + getParameter(info[i][0]) + "'");
			}
		}
	}
	
	private void debug(String s) {
		// Messages go to the browser status bar only while DEBUG is true, which it is at start.
		if (DEBUG)
			getAppletContext().showStatus(s);
	}
	
	private void fetchTree(String url, Vector openIds) throws Exception,
			IOException, MalformedURLException {
		if (!url.startsWith("http://"))
			url = mDefaultServer + url;
		System.out.println(url);
		debug("fetching tree from " + url);

		// Actually go get the tree from the server.
		mRoot = new TreeNode();
		TreeParser p = new TreeParser(mImageCatalog, mSessionId, openIds, mEncodingType);
		p.parse(url, mRoot);
		debug("waiting for any new images...");
		try {
			// Waits up to ten seconds for every image registered in the catalog before the panel
			// gets the new root.
			mImageCatalog.waitForAll(10000L);
		}
		catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		mNavPanel.setRoot(mRoot);
		debug("tree loaded.");
	}

	/**
	 * Text that is not an int, such as "abc" or a value beyond int range, falls back to
	 * defaultValue.
	 */
	private long getParameter(String name, long defaultValue) {
		String str = getParameter(name);
		long ret = defaultValue;
	
		if (str != null) {
			try {
				ret = Integer.parseInt(str);
			} catch (Exception ex) {
				// ignore.
			}
		}
	
		return ret;
	}

	private String getParameter(String name, String defaultValue) {
		String str = getParameter(name);
		String ret = defaultValue;
	
		if (str != null)
			ret = str;
		return ret;
	}

	@Override
	public String[][] getParameterInfo() {
		return PARAMS;
	}

	@Override
	public void init() {
		debug("Initializing Nav Applet...");
		
		getParameter(DEBUGON);
		
		if(DEBUG){
			checkParams();
		}
		
		// we assume that the class is on the same server as the servlet.
		
		URL codeBase = getCodeBase();
		System.out.println(codeBase.toString());
		mDefaultServer = codeBase.getProtocol() + "://" + codeBase.getHost() + ":" + codeBase.getPort() +"/";
		System.out.println("mDefaultServer is " + mDefaultServer);
		
		debug("Default Server is " + mDefaultServer);
		
		String paramExpanded = getParameter(EXPANDED);
		System.out.println( paramExpanded);
		String paramCollapsed = getParameter(COLLAPSED);
		String paramTarget = getParameter(TARGETFRAME);
		mSessionId = getParameter(SESSIONID);
		
		
		mImageCatalog = new ImageCatalog(this, mDefaultServer);

		setLayout(new GridLayout(1, 1));
		try {
			branch=mImageCatalog.fetch("/img/branch-continue.gif");
			line = mImageCatalog.fetch("/img/line.gif");
			line_end=mImageCatalog.fetch("/img/branch-end.gif");
			Image img1 = mImageCatalog.fetch( paramExpanded);	
			Image img2 = mImageCatalog.fetch( paramCollapsed);
			
			mNavPanel = new NavPanel();
			mNavPanel.init(getAppletContext(), img1, img2, mDefaultServer, paramTarget);
			add(mNavPanel);
			mEncodingType = getParameter(ENCODING);
			// A missing or blank encoding parameter leaves the encoding as DEFAULT_ENCODING, which
			// is null.
			if(mEncodingType == null ||mEncodingType.trim().length()== 0)
			{
			  mEncodingType = DEFAULT_ENCODING;
			}
			
			mTreeServlet=getParameter(TREESERVLET);
			System.out.println(mTreeServlet);
			// Without a TreeServlet parameter, no tree is fetched and the panel stays empty.
			if(mTreeServlet != null){
				fetchTree(mTreeServlet, mOpenIds);
			}
		}catch (Exception ex) {
			ex.printStackTrace();

		}
	}
	
	// Refetches the tree, keeping the currently open nodes open.
	public void reload() {
		try {
			// A fresh Vector is filled from the current root, so the refetched tree reopens the
			// same nodes, matched by URL or label.
			mOpenIds = new Vector();
			mRoot.getOpenIds(mOpenIds);
			fetchTree(mTreeServlet, mOpenIds);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void  setSize (int width, int height ){		
		super.setSize( width, height);
		// mNavPanel is null until init builds it.
		if (mNavPanel != null)
			mNavPanel.forceRefresh();
		validate();

	}

	@Override
	public void stop() {
		debug("stop() called, saving list of open nodes...");
		// Saves the open nodes so that a later init can pass them to fetchTree.
		mOpenIds = new Vector();
		mRoot.getOpenIds(mOpenIds);
	}
}
