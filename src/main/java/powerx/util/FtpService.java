/*
 * An FTP helper on Apache Commons Net that keeps one static FTPClient shared by every instance, so
 * connectServer must run before any transfer and closeConnection after. The server host is the
 * part before the colon of PowerConfig's Server entry, while the port and credentials are fixed.
 * uploadAll walks a local tree recursively, creating each remote directory through createDir and
 * sending files through upload. Upload and uploadAll failures disconnect and rethrow as
 * RuntimeException, while createDir and download failures only disconnect and print.
 */
package powerx.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import powerx.basic.PowerConfig;

public class FtpService {
	/**
	 * Being static, the connection and its working directory carry over between instances and
	 * calls.
	 */
	private static FTPClient ftpClient = new FTPClient();

	/**
	 * For example, a Server value of host:9000 yields host, and the port part is ignored in favour
	 * of server_port.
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

			ftpClient.connect(ip, port);
			// login returns false on rejection, and the server's reply text becomes the exception
			// message.
			if (!ftpClient.login(userName, password)) {
				throw new Exception(ftpClient.getReplyString());
			}
			System.out.println("[FtpService]:Login Successfully!");

		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:Login failure!");

			// A failed login closes the connection and the failure is passed on to the caller.
			try {
				ftpClient.disconnect();
			} catch (Exception e_) {
				e_.printStackTrace();
			}
			throw new RuntimeException(e);
		}

	}

	public void connectServer() {
		this.connectServer(server_ip, server_port, userName, password);
	}

	public void closeConnection() {
		try {
			ftpClient.disconnect();
			System.out.println("[FtpService]:disconnect successfully!");
		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:disconnect failure!");
		}
	}

	public void createDir(String parentPath, String dirName) {

		try {

			// With an empty parentPath nothing happens, not even the name check.
			if (parentPath.length() != 0) {
				ftpClient.changeWorkingDirectory(parentPath);
				if (dirName.trim().length() == 0) {
					throw new Exception("directory name is illegal!");
				}
				ftpClient.makeDirectory(dirName);
				System.out.println("[FtpService]:createDir successfully");
			}

		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:createDir failure!");

			// The client is left disconnected and the exception is swallowed, so callers must
			// reconnect before further calls.
			try {
				ftpClient.disconnect();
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
				// The directory change persists on the shared client for later calls.
				ftpClient.changeWorkingDirectory(remotePath);
			}

			// Binary mode keeps the bytes unchanged instead of translating line endings.
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

			OutputStream output = ftpClient.storeFileStream(remoteFileName);

			File file_in = new File(localFileName);
			FileInputStream input = new FileInputStream(file_in);

			byte[] bytes = new byte[1024];
			int c = 0;
			// c is the number of bytes actually read, so only those are written.
			while ((c = input.read(bytes)) != -1) {
				output.write(bytes, 0, c);
			}
			input.close();
			// Closing the data stream ends the transfer, and only then can the server send the
			// final reply that completePendingCommand reads.
			output.close();
			// the transfer is finished once the server confirms it
			ftpClient.completePendingCommand();
			System.out.println("[FtpService]:upload successfully!");

		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:upload failure!");

			try {
				ftpClient.disconnect();
			} catch (Exception e_) {
				e_.printStackTrace();
			}
			throw new RuntimeException(e);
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

				// parentPath is the remote directory for entries at this level.
				String parentPath = remoteDir;
				String grandPath = null;
				if (files != null) {

					for (File f : files) {

						if (f.isDirectory()) {
							this.createDir(parentPath, f.getName());

							// The path is saved and restored around the recursion so later
							// siblings still upload to this level; for example, /docs with
							// subdirectory img recurses into /docs/img with a Unix separator.
							grandPath = parentPath;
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
			// A localDir that is not a directory uploads nothing and still reaches this message.
			System.out.println("[FtpService]:uploadAll successfully!");

		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:uploadAll failure!");

			try {
				ftpClient.disconnect();
			} catch (Exception e_) {
				e_.printStackTrace();
			}
			throw new RuntimeException(e);
		}

	}

	public void uploadAll(String localDir) {

		this.uploadAll(localDir, remotePath);
	}

	public void download(String remoteFileName, String localFileName,
			String remotePath) {

		try {
			if (remotePath.length() != 0) {
				ftpClient.changeWorkingDirectory(remotePath);
			}

			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			InputStream input = ftpClient.retrieveFileStream(remoteFileName);

			File file_in = new File(localFileName);
			FileOutputStream output = new FileOutputStream(file_in);
			byte[] bytes = new byte[1024];
			int c = 0;
			while ((c = input.read(bytes)) != -1) {
				output.write(bytes, 0, c);
			}
			input.close();
			output.close();
			// As in upload, both streams are closed before the server's completion reply is read.
			ftpClient.completePendingCommand();
			System.out.println("[FtpService]:download successfully!");

		} catch (Exception e) {

			e.printStackTrace();
			System.err.println("[FtpService]:download failure!");

			try {
				ftpClient.disconnect();
			} catch (Exception e_) {
				e_.printStackTrace();
			}
		}

	}

	/**
	 * This overload takes the local name first, so the arguments are swapped to match the
	 * three-argument form.
	 */
	public void download(String localFileName, String remoteFileName) {
		this.download(remoteFileName, localFileName, remotePath);
	}

	/**
	 * Connects, uploads a local tree into the remote root, then disconnects.
	 */
	public static void main(String[] args) {
		FtpService ftpService = new FtpService();

		ftpService.connectServer();
		String localDir = "/home/devuser/Dev/eclipse_space/test_ftp";
		ftpService.uploadAll(localDir);

		ftpService.closeConnection();

	}

}
