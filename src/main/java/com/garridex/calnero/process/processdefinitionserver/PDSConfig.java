package com.garridex.calnero.process.processdefinitionserver;

/**
 * Holds configuration values.
 */
public class PDSConfig extends PDSReturnObject {
	/**
	 * Fixed value keeps serialized instances readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 7279499642182735593L;

	/**
	 * server host
	 */
	private String server;

	/**
	 * Process Definition Server host
	 */
	private String pdServer;
	/**
	 * The path where the activity images are located at
	 */
	private String activityPicPath;
	/**
	 * The path where the images are located at
	 */
	private String imagePath;
	/**
	 * Look and Feel.
	 */
	private String lookAndFeel;
	/**
	 * Whether diagrams move smoothly
	 */
	private String isSmoothMove;
	/**
	 * Will grids be displayed
	 */
	private String isShowGrid;

	private String diagramBackground;

	private String publish_dir;

	private String form_subdir;

	private String server_address;

	private String icon_subdir;

	private String servlet_path;

	private String local_temp;
	
	private String helpPage;

	/**
	 * The config is returned as a one-item result: current position -1 before the first read, and
	 * a maximum of 1.
	 */
	public PDSConfig() {
		this.currentPosition = -1;
		this.newPosition = 0;
		this.maxPosition = 1;
	}

	/**
	 * Always reports success; the config carries no error state.
	 */
	public boolean isSuccess() {
		return true;
	}

	/**
	 * Relies on the base class comparing the positions set in the constructor.
	 */
	public boolean hasMoreObjects() {
		return super.hasMoreObjects();
	}

	/**
	 * Returns the config itself rather than a copy, advancing both positions by one, e.g. from -1
	 * and 0 to 0 and 1 on the first call.
	 */
	public Object nextObject() {
		this.newPosition++;
		this.currentPosition++;
		return this;
	}

	public void setServer(String strServer) {
		server = strServer;
	}

	public String getServer() {
		return server;
	}

	public void setPdServer(String strpdServer) {
		pdServer = strpdServer;
	}

	public String getPdServer() {
		return pdServer;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setLookAndFeel(String strLookAndFeel) {
		lookAndFeel = strLookAndFeel;
	}

	public String getLookAndFeel() {
		return lookAndFeel;
	}

	public String getIsSmoothMove() {
		return isSmoothMove;
	}

	public void setIsSmoothMove(String isSmoothMove) {
		this.isSmoothMove = isSmoothMove;
	}

	public String getIsShowGrid() {
		return isShowGrid;
	}

	public void setIsShowGrid(String isShowGrid) {
		this.isShowGrid = isShowGrid;
	}

	/**
	 * @return the activityPicPath
	 */
	public String getActivityPicPath() {
		return activityPicPath;
	}

	/**
	 * @param activityPicPath
	 *            the activityPicPath to set
	 */
	public void setActivityPicPath(String activityPicPath) {
		this.activityPicPath = activityPicPath;
	}

	/**
	 * @param diagramBackground
	 *            the diagramBackground to set
	 */
	public void setDiagramBackground(String diagramBackground) {
		this.diagramBackground = diagramBackground;
	}

	/**
	 * @return the diagramBackground
	 */
	public String getDiagramBackground() {
		return diagramBackground;
	}

	/**
	 * @return the local_temp
	 */
	public String getLocal_temp() {
		return local_temp;
	}

	/**
	 * @param local_temp
	 *            the local_temp to set
	 */
	public void setLocal_temp(String local_temp) {
		this.local_temp = local_temp;

	}

	/**
	 * @param icon_subdir
	 *            the icon_subdir to set
	 */
	public void setIcon_subdir(String icon_subdir) {
		this.icon_subdir = icon_subdir;
	}

	/**
	 * @param form_subdir
	 *            set form_subdir
	 */
	public void setForm_subdir(String form_subdir) {
		this.form_subdir = form_subdir;
	}

	/**
	 * @return form_subdir
	 */
	public String getForm_subdir() {
		return this.form_subdir;
	}

	/**
	 * @return the icon_subdir
	 */
	public String getIcon_subdir() {
		return icon_subdir;
	}

	/**
	 * @param server_address
	 *            the server_address to set
	 */
	public void setServer_address(String server_address) {
		this.server_address = server_address;
	}

	/**
	 * @param publish_dir
	 *            the publish_dir to set
	 */
	public void setPublish_dir(String publish_dir) {
		this.publish_dir = publish_dir;
	}

	/**
	 * @return the publish_dir
	 */
	public String getPublish_dir() {
		return publish_dir;
	}

	/**
	 * @return the server_address
	 */
	public String getServer_address() {
		return server_address;
	}

	/**
	 * @return the servlet_path
	 */
	public String getServlet_path() {
		return servlet_path;
	}

	/**
	 * @param servlet_path
	 *            the servlet_path to set
	 */
	public void setServlet_path(String servlet_path) {
		this.servlet_path = servlet_path;
	}

	/**
	 * @param helpPage the helpPage to set
	 */
	public void setHelpPage(String helpPage) {
		this.helpPage = helpPage;
	}

	/**
	 * @return the helpPage
	 */
	public String getHelpPage() {
		return helpPage;
	}

}
