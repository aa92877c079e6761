/*
 * Sends hacluster.xml from the working directory as one multicast datagram to port 12345, the port
 * RecieveHaClusterXml listens on. The cluster name fills the start of a 100-byte zero-padded
 * header and the file bytes follow it. It can run once through main or repeatedly as a TimerTask.
 */
package com.garridex.calnero.hacluster;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.TimerTask;

import org.apache.log4j.Category;

public class SendHaClusterXml extends TimerTask{

	private static Category Logger = Category
	.getInstance("com.garridex.calnero.hacluster.SendHaClusterXml");
	
	 public void send() {
         InetAddress broadcastGroup = null;
         try {
			broadcastGroup = InetAddress.getByName("224.0.1.101");
			MulticastSocket sender = null;
			sender = new MulticastSocket();

			int i=0;
			File file = new File("hacluster.xml");
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(file));
			byte[] data = new byte[1];

			// available() gives the file's remaining length, so a 2000-byte file yields a
			// 2100-byte packet.
			byte[] sendData = new byte[bis.available() + 100];

			String sName = HACluster.cluName;
			
			// A name longer than 100 bytes is only logged; sending continues.
			if (sName.getBytes().length > 100) {
				Logger.error("clusetername is too lang");
			}
			byte[] bHaName = sName.getBytes();
			for (int k = 0; k < bHaName.length; k++) {
				sendData[k] = bHaName[k];
			}

			int j = 100;
			// File bytes are copied one at a time, starting right after the 100-byte name area.
			while (bis.read(data) != -1) {
				sendData[j] = data[0];
				j++;
			}
			bis.close();

			DatagramPacket packet= new DatagramPacket(sendData, sendData.length,
					broadcastGroup, 12345);
			sender.setTimeToLive(100);
			sender.send(packet);
			sender.close();

		} catch (UnknownHostException ex) {
			ex.printStackTrace();
		} catch (IOException ex1) {
			ex1.printStackTrace();
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
	}
	 
	public static void main(String[] args){
		SendHaClusterXml scx = new SendHaClusterXml();
		scx.send();
	}
	@Override
	public void run() {
		send();
	}
}
