package powerx.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import powerx.basic.PowerConfig;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;
import sun.net.ftp.FtpClient;

/**
 * The FTP client is static, so every instance shares one connection and the last connect or close
 * affects them all.
 */
public class FtpService {
	private static FtpClient ftpClient = new FtpClient();

	/**
	 * Only the host part of the configured Server value is used; the port is fixed at 8021, the
	 * same value LoginSimulation uses as resport.
	 */
	private static String server_ip = PowerConfig.getInstance().get("Server")
			.split(":")[0];
	private static int server_port = 8021;

	private static String userName = "system";
	private static String password = "<password>";

	private static String remotePath = "/";

	public void connectServer(String ip, int port, String userName,
			String password) {

		try {

			ftpClient.openServer(ip, port);
			ftpClient.login(userName, password);
			System.out.println("[FtpService]:Login Successfully!");

		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:Login failure!");

			// A failed login closes the connection; later calls then run against a closed client.
			try {
				ftpClient.closeServer();
			} catch (Exception e_) {
				e_.printStackTrace();
			}
		}

	}

	public void connectServer() {
		this.connectServer(server_ip, server_port, userName, password);
	}

	public void closeConnection() {
		try {
			ftpClient.closeServer();
			System.out.println("[FtpService]:disconnect successfully!");
		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:disconnect failure!");
		}
	}

	public void createDir(String parentPath, String dirName) {

		try {

			// An empty parent path skips the whole step, including the name check, so nothing is
			// created.
			if (parentPath.length() != 0) {
				ftpClient.cd(parentPath);
				if (dirName.trim().length() == 0) {
					throw new Exception("directory name is illegal!");
				}
				// The server reply is read but not checked, so an existing directory still logs
				// success.
				ftpClient.sendServer("MKD " + dirName + "\r\n");
				// Reading the response keeps the control channel in step for the next command.
				ftpClient.readServerResponse();
				System.out.println("[FtpService]:createDir successfully");
			}

		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:createDir failure!");

			// Any failure in any operation closes the shared connection.
			try {
				ftpClient.closeServer();
			} catch (Exception e_) {
				e_.printStackTrace();
			}
		}

	}

	public void createDir(String dirName) {
		this.createDir(remotePath, dirName);
	}

	public void upload(String localFileName, String remoteFileName,
			String remotePath) {

		try {
			if (remotePath.length() != 0) {
				// cd changes the shared working directory, which later relative operations
				// inherit.
				ftpClient.cd(remotePath);
			}

			// Binary mode keeps bytes unchanged on transfer.
			ftpClient.binary();

			TelnetOutputStream output = ftpClient.put(remoteFileName);

			File file_in = new File(localFileName);
			FileInputStream input = new FileInputStream(file_in);

			// Copies in 1 KB chunks, writing only the c bytes actually read.
			byte[] bytes = new byte[1024];
			int c = 0;
			while ((c = input.read(bytes)) != -1) {
				output.write(bytes, 0, c);
			}
			System.out.println("[FtpService]:upload successfully!");
			input.close();
			output.close();

		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:upload failure!");

			try {
				ftpClient.closeServer();
			} catch (Exception e_) {
				e_.printStackTrace();
			}
		}

	}

	public void upload(String localFileName, String remoteFileName) {
		this.upload(localFileName, remoteFileName, remotePath);
	}

	public void uploadAll(String localDir, String remoteDir) {

		try {
			File dir = new File(localDir);

			if (dir.isDirectory()) {
				File[] files = dir.listFiles();

				// parentPath is the remote directory for this level; it is extended for each
				// subdirectory and restored afterwards so siblings stay at this level.
				String parentPath = remoteDir;
				String grandPath = null;
				if (files != null) {

					for (File f : files) {

						if (f.isDirectory()) {
							this.createDir(parentPath, f.getName());

							grandPath = parentPath;
							// File.separator is the local separator, so on Windows the remote path
							// would contain backslashes.
							parentPath = parentPath + File.separator
									+ f.getName();

							this.uploadAll(f.getCanonicalPath(), parentPath);

							parentPath = grandPath;

						} else if (f.isFile()) {

							this.upload(f.getCanonicalPath(), f.getName(),
									parentPath);

						}
					}

				}

			}
			// Printed even when localDir is not a directory or cannot be listed.
			System.out.println("[FtpService]:uploadAll successfully!");

		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:uploadAll failure!");

			try {
				ftpClient.closeServer();
			} catch (Exception e_) {
				e_.printStackTrace();
			}
		}

	}

	public void uploadAll(String localDir) {

		this.uploadAll(localDir, remotePath);
	}

	public void download(String remoteFileName, String localFileName,
			String remotePath) {

		try {
			if (remotePath.length() != 0) {
				ftpClient.cd(remotePath);
			}

			ftpClient.binary();
			TelnetInputStream input = ftpClient.get(remoteFileName);

			File file_in = new File(localFileName);
			FileOutputStream output = new FileOutputStream(file_in);
			byte[] bytes = new byte[1024];
			int c = 0;
			while ((c = input.read(bytes)) != -1) {
				output.write(bytes, 0, c);
			}
			System.out.println("[FtpService]:download successfully!");

			input.close();
			output.close();

		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:download failure!");

			try {
				ftpClient.closeServer();
			} catch (Exception e_) {
				e_.printStackTrace();
			}
		}

	}

	/**
	 * Argument order is local then remote, the reverse of the three-argument overload.
	 */
	public void download(String localFileName, String remoteFileName) {
		this.download(remoteFileName, localFileName, remotePath);
	}

	public static void main(String[] args) {
		FtpService ftpService = new FtpService();

		ftpService.connectServer();
		String localDir = "/home/devuser/Dev/eclipse_space/test_ftp";
		ftpService.uploadAll(localDir);

		ftpService.closeConnection();

	}

}
