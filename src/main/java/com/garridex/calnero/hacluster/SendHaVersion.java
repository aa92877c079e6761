/*
 * Sends "cluster version" as one multicast datagram to port 12346, the text RecieveHaVersion
 * splits on spaces. A blank version prints a warning to the console but is still sent.
 */
package com.garridex.calnero.hacluster;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.TimerTask;

public class SendHaVersion extends TimerTask {

	@Override
	public void run() {
		InetAddress broadcastGroup = null;

		try {
			broadcastGroup = InetAddress.getByName("224.0.1.101");
			MulticastSocket sender = null;
			sender = new MulticastSocket();

			if (HACluster.haVersion.trim().equals("")) {
				System.out.println("版本信息有误!");
			}

			String cluName = HACluster.cluName;
			String sVersion = HACluster.haVersion;

			String sendInfo = HACluster.cluName + " " + sVersion;
			DatagramPacket packet = new DatagramPacket(sendInfo
					.getBytes(), sendInfo.getBytes().length,
					broadcastGroup, 12346);
			// A time-to-live of 100 lets the datagram cross up to 100 router hops.
			sender.setTimeToLive(100);
			sender.send(packet);
			sender.close();
		} catch (UnknownHostException ex) {
			ex.printStackTrace();
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
	}
}
