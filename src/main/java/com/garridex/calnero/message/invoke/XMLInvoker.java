/*
 * Sends an XML message string through XmlMsgInvokeApi, passing along the two RMI URLs that config
 * read from its attributes. config must run before invoke, or both URLs are null.
 */
package com.garridex.calnero.message.invoke;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.xmlinvokeapi.XmlMsgInvokeApi;

public class XMLInvoker extends AbstractComponent implements Invoker {
	private String dbrmiUrl;
	private String enacmentUrl;

	/**
	 * Any failure, including a request that is not a String, is printed and returned as null.
	 * Callers therefore cannot tell a failure from a null reply.
	 */
	public Object invoke(Object request) {
		try {
			String xmlmsg = (String) request;
			XmlMsgInvokeApi requestMsg = new XmlMsgInvokeApi(xmlmsg, dbrmiUrl,
					enacmentUrl);
			return requestMsg.invokeApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A failed lookup is wrapped as ComponentException_0002, recorded through saveToExpXML and
	 * thrown, so super.config runs only once both URLs are set.
	 */
	public void config(Configuration config) throws ComponentException {
		try {
			this.dbrmiUrl = config.getAttribute("dbrmiUrl",
					"rmi://localhost:8020/rmi");
			this.enacmentUrl = config.getAttribute("enactmentUrl",
					"rmi://localhost:8030/monitorrmi");
		} catch (Exception e) {
			ComponentException oe = new ComponentException();
			oe.setExceptionID("ComponentException_0002");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		}
		super.config(config);
	}
}
