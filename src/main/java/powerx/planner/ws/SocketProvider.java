/*
 * Returns the web-service host:port from the SOCKET key of wsconf.properties in the working
 * directory, keeping the built-in default when the file or the key is missing.
 */
package powerx.planner.ws;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class SocketProvider {
	public static String getSocket() {
		String socket = "127.0.0.1:8080";

		try {
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(
					new File("wsconf.properties")));
			Properties prop = new Properties();
			prop.load(in);

			socket = prop.getProperty("SOCKET", socket);
		} catch (Exception e) {
			System.err.println("[SocketProvider]: getSocket failure!");
			e.printStackTrace();
		}

		return socket;
	}

}
