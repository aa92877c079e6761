package com.garridex.calnero.applets;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * ImageCatalog keeps track of all the images used by the NavApplet.
 * It downloads them from the server using the MediaTracker.
 * 
 */
public class ImageCatalog extends MediaTracker {

	private Hashtable mImages;
	private String mDefaultServer;

	public ImageCatalog(Component comp, String defServer) {
		super(comp);
		mImages = new Hashtable();
		mDefaultServer = defServer;
	}

	public Image fetch(String url) throws MalformedURLException {
		if(!url.startsWith("http://"))
			url = mDefaultServer + url;
		
		Image image = (Image) mImages.get(url);
		if (image != null)
			return image;

		URL u = new URL(url);
		Toolkit tk = Toolkit.getDefaultToolkit();
		// Returns at once; loading is asynchronous until the tracker is waited on.
		image = tk.getImage(u);
		addImage(image, 0);

		mImages.put(url, image);

		return image;
	}

}
