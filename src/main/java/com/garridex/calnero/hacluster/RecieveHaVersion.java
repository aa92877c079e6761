/*
 * Checks this node's version against the multicast version message on port 12346. The text is
 * "cluster version", split on spaces. For the matching cluster, the second and third tokens,
 * joined with a space, must equal HACluster.haVersion; if not, the JVM exits with status 0. The
 * loop retries after timeouts, errors and other clusters' messages.
 */
package com.garridex.calnero.hacluster;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.log4j.Category;

public class RecieveHaVersion {

	private static Category Logger = Category
			.getInstance("com.garridex.calnero.hacluster.RecieveHaVersion");
	
	public void recieve() {
		MulticastSocket udpClient;
		boolean bRecieve = false;
		while (!bRecieve) {
			udpClient = null;
			try {
				Logger.info("receiving version infomation");
				InetAddress broadcastGroup;

				broadcastGroup = InetAddress.getByName("224.0.1.101");
				udpClient = new MulticastSocket(12346);
				udpClient.joinGroup(broadcastGroup);

				byte[] b = new byte[512];
				DatagramPacket packet = new DatagramPacket(b, b.length);
				udpClient.setSoTimeout(5000);
				udpClient.receive(packet);
				// The whole 512-byte buffer is decoded, and trim removes the trailing zero bytes.
				String getInfo = new String(b);
				getInfo = getInfo.trim();
				String[] sInfo = getInfo.split(" ");
				String cluName = sInfo[0];
				
				System.out.println("cluName："+getInfo);
				
				if (cluName.equals(HACluster.cluName)) {
					bRecieve = true;
					// For "ha1 V1 2", cluName is "ha1" and the version is "V1 2", so haVersion is
					// expected to contain exactly one space.
					String getVersion = sInfo[1] + " " +sInfo[2];
					if(!HACluster.haVersion.equals(getVersion)){
						Logger.warn("version information checked fail,system exit!");
						System.exit(0);
					}else{
						Logger.info("version information checked success");
					}
				}

			} catch (SocketTimeoutException ste) {
				Logger.warn("RecieveHaVersion Connection timeout");
			} catch (UnknownHostException uhe) {
				uhe.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (udpClient != null) {
					udpClient.close();
				}
			}
		}
	}
}
