/*
 * Posts a byte array as text/xml to a URL given on each call and echoes the reply to standard
 * output. It keeps no state: init and shutdown do nothing, and every call opens its own
 * connection.
 */
package com.garridex.calnero.distribute.http;

import I18N.I18NTools;

import com.garridex.calnero.distribute.Sender;
import com.garridex.calnero.distribute.exception.ConfigurationException;
import com.garridex.calnero.distribute.exception.MessageException;
import com.garridex.calnero.distribute.exception.MessageSendException;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.jdom.Element;

public class HttpSender extends Sender {


    public HttpSender() {
    }

	public void init(Element configuration) throws ConfigurationException {
	}
	
    /**
     * @throws MessageException
     */
    public void sendMessage(byte[] message, String tDestination)
            throws MessageException {
    	// A null message is rejected before any connection is opened.
    	if (message == null) {
            throw new MessageSendException(I18NTools.getString(
					"com.garridex.calnero.distribute.http", "I18N.1"));
        }
    	try {
            URL example = new URL(tDestination);
            URLConnection urlConn = example.openConnection();
            urlConn.setRequestProperty("Content-Type", "text/xml");
            // With output enabled, an http URL is sent as a POST that carries the message as its
            // body.
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            LoggerIfc logger = LogFactory.getLogger(HttpSender.class);
            logger.debug("HttpSender" + I18NTools.getString(
					"com.garridex.calnero.distribute.http", "I18N.2"));
            OutputStream os = urlConn.getOutputStream();
            os.write(message);
            os.flush();
            os.close();
            // read response 
            InputStreamReader reader = new InputStreamReader(urlConn
                    .getInputStream());
            // Reading the input waits for the server's reply; each line is printed, then the
            // stream is closed.
            BufferedReader input = new BufferedReader(reader);
            String response;
            while ((response = input.readLine()) != null) {
                System.out.println(response);
            }
            input.close();

        }
        catch (Exception e) {
        	// Any failure, such as a malformed URL, a refused connection or an I/O error while
        	// reading the reply, becomes a MessageSendException with a localized message, and the
        	// original exception is not attached.
        	throw new MessageSendException(I18NTools.getString(
					"com.garridex.calnero.distribute.http", "I18N.3")+"!");
        }
    }

    public void shutdown() {
    }

    
}
