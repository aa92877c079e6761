/*
 * Holds one help topic as a display name paired with the URL of its page, and toString returns the
 * name so lists show it.
 */
package com.garridex.calnero.form.ftpclient.jhelp;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class Content implements Serializable {

	protected String name = null;
	protected URL target = null;

	public Content() {}

	public Content(String name, String target) throws MalformedURLException {
		this(name, new File(target));
	}

	public Content(String name, File target) throws MalformedURLException {
		// The target becomes a file: URL built from its absolute path, so ./docs/index.htm under
		// working directory /home/u becomes file:/home/u/./docs/index.htm.
		this(name, new URL("file:".concat(String.valueOf(String.valueOf(target.getAbsolutePath())))));
	}

	public Content(String name, URL target) {
		this.name = name;
		this.target = target;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setTarget(URL target) {
		this.target = target;
	}

	public URL getTarget() {
		return this.target;
	}

	public boolean equals(Content content) {
		return (this.name.equals(content.name) && this.target.equals(content.target)) ? true : false;
	}

	public String toString() {
		return this.name;
	}
}
