/*
 * Client side of the RMI server. postData turns a parameter map into an HttpRequest.
 * executeCommand looks up the server at the URL from Configeration, sends the request to service
 * and stores the reply for getHttpResponse. postData must be called before each executeCommand.
 */
package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.rmi.Naming;
import java.util.HashMap;
import java.util.Iterator;

public class ServletConnection {
	BASE64Encoder encoder;

	BASE64Decoder decoder;
	BufferedReader reader;

	private HttpRequest httpRequest;
	private HttpResponse httpResponse;

	public ServletConnection() {
		encoder = new BASE64Encoder();
		decoder = new BASE64Decoder();
	}

	/** The server is always reached at Configeration's RMI URL; the servlet address is not used. */
	public ServletConnection(String servletUrl) {
		this();
	}

	/**
	 * Each call builds a fresh request and replaces any earlier one. Strings become parameters,
	 * byte arrays become Base64 parameter text, and any other value is attached as an object.
	 */
	public void postData(HashMap params) throws IOException {
		String aName = "";
		String aValue = "";
		Iterator iter = params.keySet().iterator();
		int i = 0;
		httpRequest = new HttpRequest();

		while (iter.hasNext()) {
			aName = (String) iter.next();
			if (params.get(aName) instanceof String) {
				aValue = params.get(aName).toString();

				httpRequest.setParameter(aName, aValue);

			} else {
				if (params.get(aName) instanceof byte[]) {
					aValue = encoder.encodeBuffer((byte[]) params.get(aName));

					httpRequest.setParameter(aName, aValue);
				} else {
					httpRequest.setObject(aName, params.get(aName));

				}
			}
		}

	}

	public void executeCommand() {
		String partOfUrl = "rmi://192.168.1.16:8020/pdserverrmi";
		partOfUrl = Configeration.getRmiPDServer();
		try {
			RmiPDServerInf cl = (RmiPDServerInf) Naming.lookup(partOfUrl);
			HttpResponse theResponse = cl.service(httpRequest);
			setHttpResponse(theResponse);
			// The request is cleared after a successful call, so the next executeCommand needs a
			// new postData.
			httpRequest = null;

		} catch (Exception e) {
			// On any failure the stored response becomes null and the request is kept, so callers
			// must check getHttpResponse for null.
			setHttpResponse(null);
			System.out.println("error" + e);
		}

	}

	public HttpResponse getHttpResponse() {
		return httpResponse;
	}

	public void setHttpResponse(HttpResponse httpResponse) {
		this.httpResponse = httpResponse;
	}

	/**
	 * Manual check: sends "GetUserDefFunDesc" to a fixed URL, expects a PDSStringMap back and
	 * prints the size of its returned map. It reads the request field directly instead of using
	 * executeCommand.
	 */
	public static void main(String[] args) {
		String partOfUrl = "rmi://192.168.1.16:8020/pdserverrmi";
		try {

			HashMap hm = new HashMap();

			hm.put("COMMAND", "GetUserDefFunDesc");

			ServletConnection servletConn = new ServletConnection();
			servletConn.postData(hm);
			RmiPDServerInf cl = (RmiPDServerInf) Naming.lookup(partOfUrl);
			HttpResponse theResponse = cl.service(servletConn.httpRequest);
			System.out.println(theResponse);
			PDSStringMap pm = (PDSStringMap) theResponse.getTheObject();
			System.out.println(pm);
			HashMap hs = pm.getReturnMap();
			System.out.println(hs.size());

		} catch (Exception e) {
			System.out.println("error" + e);
		}
	}
}
