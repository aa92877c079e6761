package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;

/**
 * Base class on handling the function port queries sent from client side.
 */
public abstract class PDSBaseQueryProcessing {
	private static HashMap registerOfQueryProcessing;

	BASE64Decoder decoder = new BASE64Decoder();
	BASE64Encoder encoder = new BASE64Encoder();
	public HttpRequest req = null;
	public HttpResponse res = null;

	PrintWriter pWriter;
	/**
	 * Entry point for sub-class.
	 * 
	 * @param req
	 *            the request came from client side.
	 * @param res
	 *            HttpResponse.
	 */

	public synchronized void doQueryProcessing(HttpRequest req, HttpResponse res) {
		this.req = req;
		this.res = res;
		queryProcessing(req, res);
	}

	/**
	 * Nessisary for every sub-class to implements. Should write result to res
	 * reference.
	 * 
	 * @param req
	 *            the request came from client side.
	 * @param res
	 *            HttpResponse.
	 * @see HttpResponse
	 */
	protected abstract void queryProcessing(HttpRequest req, HttpResponse res);

	/**
	 * Get parameter from HttpRequest object and it should exist.
	 * 
	 * @param paramName
	 *            the paramter's name.
	 * @return the paramter's value in String.
	 */
	protected String getParamString(String paramName) {
		String value = req.getParameter(paramName);
		if (value == null) {
			sendError(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.4")));
			System.out.println("Error--"
					+ I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.4")
					+ ": "
					+ I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.5") + "\"" + paramName + "\" "
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.6") + "! " + "at "
					+ "com.garridex.calnero.process.processdefinitionserver."
					+ "PDSBaseQueryProcessing.getParamString()");
			return null;
		}
		return value;
	}

	/**
	 * Get parameter from HttpRequest object and it should exist.
	 * 
	 * @param paramName
	 *            the paramter's name.
	 * @return the paramter's value in Object.
	 */
	protected Object getParamObject(String paramName) {
		Object res = new Object();
		String priValue = req.getParameter(paramName);
		if (priValue == null) {
			sendError(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.4")));
			System.out.println("Error--"
					+ I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.4")
					+ ": "
					+ I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.5") + "\"" + paramName + "\" "
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.6") + "! " + "at "
					+ "com.garridex.calnero.process.processdefinitionserver."
					+ "PDSBaseQueryProcessing.getParamObject()");
			return null;
		}
		try {
			byte[] secValue = decoder.decodeBuffer(priValue);
			ObjectInputStream ois = new ObjectInputStream(
					new ByteArrayInputStream(secValue));
			// only the JDK's, Swing's and this program's classes are read
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;javax.swing.**;com.garridex.calnero.**;!*"));
			try {
				res = ois.readObject();
				return res;
			} catch (ClassNotFoundException cnfe) {
				sendError(new PDSErrorMessage(I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionserver",
						"I18N.7")));
				System.out.println("Error--"
						+ I18NTools
								.getString(
										"com.garridex.calnero.process.processdefinitionserver",
										"I18N.7") + ": " + "at "
						+ "com.garridex.calnero.process.processdefinitionserver."
						+ "PDSBaseQueryProcessing.getParamObject()"
						+ cnfe.getMessage());
				return null;
			}
		} catch (IOException ioe) {
			sendError(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.7")));
			System.out.println("Error--"
					+ I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.7") + ": " + "at "
					+ "com.garridex.calnero.process.processdefinitionserver."
					+ "PDSBaseQueryProcessing.getParamObject()"
					+ ioe.getMessage());
			return null;
		}
	}

	/**
	 * Output exception information to client side.
	 * 
	 * @param errorMsg
	 *            the exception message.
	 */
	protected void sendError(PDSErrorMessage errorMsg) {
		if (pWriter == null)
			return;
		sendObject(errorMsg);
		sendEnd();
	}

	/**
	 * Send an object to the client side.
	 * 
	 * @param obj
	 *            the object be send to client side.
	 */
	protected void sendObject(Object obj) {
		if (pWriter == null)
			return;
		ByteArrayOutputStream abos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(abos);
			oos.writeObject(obj);
			oos.close();
		} catch (IOException ioe) {
			pWriter
					.println(I18NTools
									.getString(
											"com.garridex.calnero.process.processdefinitionserver",
											"I18N.7")
							+ ": "
							+ "at "
							+ "com.garridex.calnero.process.processdefinitionserver."
							+ "PDSBaseQueryProcessing.sendObject()"
							+ ioe.getMessage());
		}
		pWriter.println(encoder.encodeBuffer(abos.toByteArray()));
	}

	protected void sendEnd() {
		if (pWriter == null)
			return;
		pWriter.flush();
	}

	/**
	 * Register the sub-class's reference into the HashMap. This is for saving
	 * the process time.
	 * 
	 * @param key
	 *            the class name of the sub-class.
	 * @param pbqp
	 *            the reference of the sub-class instance.
	 */
	private static void register(String key, PDSBaseQueryProcessing pbqp) {
		if (pbqp != null) {
			registerOfQueryProcessing.put(key, pbqp);
		}
	}

	/**
	 * Look up the sub-class's reference from the HashMap. If the sub-class's
	 * reference does not exist, then instantiate it from the class name.
	 * 
	 * @param key
	 *            the report key, should be class name.
	 * @return the sub-class's reference from the hash map, or null if it
	 *         cannot be found or created.
	 */
	public static PDSBaseQueryProcessing lookUp(String key) {
		if (registerOfQueryProcessing == null) {
			registerOfQueryProcessing = new HashMap();
		}
		if (key.trim().length() > 0) {
			PDSBaseQueryProcessing queryProc = (PDSBaseQueryProcessing) registerOfQueryProcessing
					.get(key);
			if (queryProc == null) {
				try {
					queryProc = (PDSBaseQueryProcessing) Class.forName(key)
							.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				register(key, queryProc);
			}
			return queryProc;
		}
		return null;
	}
}
