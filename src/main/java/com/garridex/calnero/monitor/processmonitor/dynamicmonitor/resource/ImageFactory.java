package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.resource;

import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

/**
 * Hands out the monitor's one image resource. The monitor always runs as an applet (also when
 * its main() puts it in a frame), so its icons are loaded from the image URL of the applet.
 */
public class ImageFactory {

	public static ImageResource getImageResource() {
		return AppletImageResource.newInstance();
	}
}
