/*
 * Builds the designer's configuration from properties under Process and Wfclient read through
 * ReadServletConfig, echoes every value to standard output and returns the filled PDSConfig as the
 * response object.
 */
package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

public class PDSReadConfig extends PDSBaseQueryProcessing {

	protected void queryProcessing(HttpRequest request, HttpResponse response) {

		ReadServletConfig rsConf = new ReadServletConfig();
		// Created before the try so that a response object exists even when reading fails; setters
		// that did not run leave their fields as PDSConfig sets them.
		PDSConfig config = new PDSConfig();

		try {
			String imagePath = rsConf.getProperty("Process", "imagePath");
			String activityPicPath = rsConf.getProperty("Process",
					"activityPicPath");
			String lookAndFeel = rsConf.getProperty("Process", "lookAndFeel");
			String isSmoothMove = rsConf.getProperty("Process", "smoothMove");
			String isShowGrid = rsConf.getProperty("Process", "showGrid");
			String diagramBackground = rsConf.getProperty("Process",
					"diagramBackground");
			String helpPage = rsConf.getProperty("Process", "helpPage");

			// These six keys are read under Wfclient, while the seven above are read under
			// Process; property names and setter names differ, e.g. smoothMove goes to
			// setIsSmoothMove and showGrid to setIsShowGrid.
			String publish_dir = rsConf.getProperty("Wfclient", "publish_dir");
			String form_subdir = rsConf.getProperty("Wfclient", "form_subdir");
			String server_address = rsConf.getProperty("Wfclient",
					"server_address");
			String icon_subdir = rsConf.getProperty("Wfclient", "icon_subdir");
			String servlet_path = rsConf
					.getProperty("Wfclient", "servlet_path");
			String local_temp = rsConf.getProperty("Wfclient", "local_temp");

			// Values are printed before they are copied into config, so a null read shows as
			// "null" here and is then stored as null.
			System.out.println("Debug information : "
					+ "PDSReadConfig:queryProcessing() Line 65");
			System.out.println("################ Read Configeration form "
					+ "workflowProperty.xml #######");
			System.out.println("imagePath : " + imagePath);
			System.out.println("activityPicPath : " + activityPicPath);
			System.out.println("lookAndFeel : " + lookAndFeel);
			System.out.println("isSmoothMove : " + isSmoothMove);
			System.out.println("isShowGrid : " + isShowGrid);
			System.out.println("diagramBackground : " + diagramBackground);
			System.out.println("helpPage : " + helpPage);
			System.out.println("publish_dir : " + publish_dir);
			System.out.println("form_subdir : " + form_subdir);
			System.out.println("server_address : " + server_address);
			System.out.println("icon_subdir : " + icon_subdir);
			System.out.println("servlet_path : " + servlet_path);
			System.out.println("local_temp : " + local_temp);

			config.setImagePath(imagePath);
			config.setActivityPicPath(activityPicPath);
			config.setLookAndFeel(lookAndFeel);
			config.setIsSmoothMove(isSmoothMove);
			config.setIsShowGrid(isShowGrid);
			config.setDiagramBackground(diagramBackground);
			config.setHelpPage(helpPage);

			config.setLocal_temp(local_temp);
			config.setIcon_subdir(icon_subdir);
			config.setForm_subdir(form_subdir);
			config.setServer_address(server_address);
			config.setPublish_dir(publish_dir);
			config.setServlet_path(servlet_path);

		} catch (Exception e) {

		}
		// Runs whether or not a read threw, since the exception is caught and dropped; the client
		// then gets a partly filled config with no error signal.
		response.setTheObject(config);

	}

}
