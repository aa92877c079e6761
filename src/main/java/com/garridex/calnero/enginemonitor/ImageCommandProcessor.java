/*
 * Answers every HTTP command with an XML document whose only content is an empty root element
 * named "empty"; the request itself is never read.
 */
package com.garridex.calnero.enginemonitor;

import mx4j.tools.adaptor.http.HttpCommandProcessorAdaptor;
import mx4j.tools.adaptor.http.HttpInputStream;

import java.io.IOException;

import javax.management.JMException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ImageCommandProcessor extends HttpCommandProcessorAdaptor {
	public org.w3c.dom.Document executeRequest(HttpInputStream basicRequest) throws IOException, JMException {
		// The inherited builder must already be set, or this throws a NullPointerException.
		Document rslt = builder.newDocument();
		Element empty = rslt.createElement("empty");
		rslt.appendChild(empty);
		return rslt;
	}
}
