/*
 * Parses a manifest into MessageHeader sections, read one after another until the stream is
 * drained, and finds a section by its Name value, by index or by enumeration.
 */
package com.garridex.calnero.form.plugins.contentassist.controller;

import com.garridex.calnero.form.gui.beanload.MessageHeader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 清单文件加载类
 * 
 */
public class Manifest {
	private Vector entries = new Vector();

	protected Manifest() {

	}

	protected Manifest(byte man[]) throws IOException {
		this(new ByteArrayInputStream(man));
	}

	protected Manifest(InputStream is) throws IOException {

		// For a byte array stream, available() is the count of unread bytes, so the loop stops
		// once every section has been read.
		while (is.available() != 0) {
			MessageHeader aEntry = new MessageHeader(is);

			entries.addElement(aEntry);
		}
	}

	protected MessageHeader getEntry(String entryName) {
		Enumeration headers = entries();
		while (headers.hasMoreElements()) {

			MessageHeader aEntry = (MessageHeader) headers.nextElement();

			// A section without a Name header yields null and is passed over; the first section
			// whose Name matches is returned.
			String bufName = aEntry.findValue("Name");
			if (bufName != null && bufName.equals(entryName)) {
				return aEntry;
			}
		} // while

		return null;
	} // getEntry

	protected MessageHeader entryAt(int num) {
		return (MessageHeader) entries.elementAt(num);
	}

	protected Enumeration entries() {
		return entries.elements();
	}

	/**
	 * A leading slash is dropped and case is ignored, so "/meta-inf/manifest.mf" matches; name
	 * must not be empty.
	 */
	protected static boolean isManifestName(String name) {
		if (name.charAt(0) == '/')
			name = name.substring(1, name.length());
		if (name.toUpperCase().equals("META-INF/MANIFEST.MF"))
			return true;
		else
			return false;
	}
}
