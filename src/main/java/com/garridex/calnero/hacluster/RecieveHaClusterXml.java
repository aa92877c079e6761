/*
 * Waits for hacluster.xml to arrive as one multicast datagram on port 12345 and writes it to the
 * working directory. Each attempt opens a new socket, waits up to 5 seconds and closes it in
 * finally. Timeouts, I/O errors and packets for other clusters all lead to another attempt, until
 * a packet carrying this cluster's name is saved.
 */
package com.garridex.calnero.hacluster;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.log4j.Category;

public class RecieveHaClusterXml {

	private static Category Logger = Category
			.getInstance("com.garridex.calnero.hacluster.RecieveHaVersion");

	public static void main(String[] args) {
		RecieveHaClusterXml recieveHaClusterXml1 = new RecieveHaClusterXml();
		recieveHaClusterXml1.recieve();
	}

	public void recieve() {
		MulticastSocket udpClient;
		boolean bRecieve = false;
		while (!bRecieve) {
			udpClient = null;
			try {
				Logger.info("receiving hacluster.xml");
				InetAddress broadcastGroup;

				broadcastGroup = InetAddress.getByName("224.0.1.101");
				udpClient = new MulticastSocket(12345);
				udpClient.joinGroup(broadcastGroup);

				byte[] b = new byte[10000];
				DatagramPacket packet = new DatagramPacket(b, b.length);
				udpClient.setSoTimeout(5000);
				udpClient.receive(packet);
				byte[] haName = new byte[100];

				// The first 100 bytes hold the cluster name; after decoding, trim removes the zero
				// padding.
				for (int j = 0; j < 100; j++) {
					haName[j] = b[j];
				}

				String cluName = new String(haName);
				cluName = cluName.trim();
				Logger.info("haName=" + cluName);
				if (cluName.equals(HACluster.cluName)) {
					DataOutputStream dos = new DataOutputStream(
							new FileOutputStream("hacluster.xml"));

					// Copies every byte after the name area except zero bytes, so the buffer's
					// unused tail is left out, along with any zero bytes in the file itself.
					for (int i = 100; i < b.length; i++) {
						if (b[i] != 0) {
							dos.write(b[i]);
						}
					}
					dos.close();
					
					/*
					 * 更换同步xml文件为最新
					 */
					bRecieve = true;

				}

			} catch (SocketTimeoutException ste) {
				Logger.warn("Connection timeout.");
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
