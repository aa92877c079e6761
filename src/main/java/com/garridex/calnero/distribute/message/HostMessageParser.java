/*
 * Turns an XML control message rooted at calnero into database changes for one of three elements
 * under distribute, checked in the order create, host, trust. The create element records a
 * main/sub host pairing in t_main_sub, and the host element records a host in t_distribute_host;
 * each runs a delete followed by an insert on the same key, so a repeated message leaves a single
 * row. The trust element adds or removes a t_truestedserver row only when one address is the local
 * host reported by DistributeController and the other is among its trust servers. Creating a trust
 * then sends a certificate through MessageService, and deleting one removes the local certificate
 * file and the key alias.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.exception.MessageParseException;
import com.garridex.calnero.distribute.jms.MessageService;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class HostMessageParser implements Runnable {
	/**
	 * Shared instance, created by the first getInstance call.
	 */
	private static HostMessageParser hostMessageParser;

	private HostMessageParser() {
	}

	public static HostMessageParser getInstance() {
		if (hostMessageParser == null) {
			hostMessageParser = new HostMessageParser();
		}
		return hostMessageParser;
	}

	/**
	 * Returns false only when the root name is not calnero (ignoring case), and true otherwise,
	 * even when none of the three elements is present; synchronized so messages are handled one at
	 * a time on the shared instance.
	 */
	public synchronized boolean parserXml(String message)
			throws OperateException {
		SAXBuilder builder = new SAXBuilder();
		// incoming messages must not pull in external entities
		builder.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = null;
		try {
			// The text is turned into bytes with the platform default charset before parsing.
			ByteArrayInputStream in = new ByteArrayInputStream(message
					.getBytes());
			doc = builder.build(in);
		} catch (Exception e) {
			// The parser's message is passed as exception parameter "1", and any build failure
			// maps to DistributeException_1032.
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			MessageParseException mpe = new MessageParseException();
			mpe.setExceptionID("DistributeException_1032");
			mpe.setHsExceptionParam(m);
			mpe.setRootCause(e);
			throw mpe;
		}
		Element root = doc.getRootElement();
		if (!root.getName().equalsIgnoreCase("calnero")) {
			return false;
		}
		Namespace ns = root.getNamespace();
		// Lookups use the root's namespace; because create is tested first, a message carrying
		// both create and host applies only create.
		Element disElement = root.getChild("distribute", ns)
				.getChild("create", ns);
		Element hostElement = root.getChild("distribute", ns).getChild("host",
				ns);
		Element trustElement = root.getChild("distribute", ns).getChild(
				"trust", ns);
		DistributeController con = DistributeController.instance();
		// The first entry of the local host list is the address that trust messages are compared
		// against.
		String localIp = con.getLocalHost()[0];
		if (disElement != null) {
			String ip = disElement.getAttributeValue("mainIp", ns);
			String id = disElement.getAttributeValue("mainId", ns);
			String webport = disElement.getAttributeValue("mainwebport", ns);
			String sip = disElement.getAttributeValue("subIp", ns);
			String sid = disElement.getAttributeValue("subId", ns);
			String swebport = disElement.getAttributeValue("subwebport", ns);
			// Missing subId defaults to 0 and missing subwebport to 8080, before both are put
			// through num.
			if (sid == null || sid.length() == 0) {
				sid = "0";
			}
			if (swebport == null || swebport.length() == 0) {
				swebport = "8080";
			}
			// Quoted values go through esc and unquoted numeric ones through num, so a non-numeric
			// id or port throws NumberFormatException out of this method before any SQL runs.
			ip = esc(ip);
			sip = esc(sip);
			id = num(id);
			webport = num(webport);
			sid = num(sid);
			swebport = num(swebport);
			String[] sql = new String[2];
			sql[0] = "delete from t_main_sub where main_ip='" + ip
					+ "' and main_id=" + id + " and mainwebport=" + webport;
			// The insert reuses the key values of the delete above, so the pairing is replaced
			// rather than duplicated.
			sql[1] = "insert into t_main_sub(main_ip,main_id,mainwebport,sub_ip,sub_id,subwebport) values('"
					+ ip
					+ "',"
					+ id
					+ ","
					+ webport
					+ ",'"
					+ sip
					+ "',"
					+ sid
					+ "," + swebport + ")";
			DbTools.execSql(sql);
		} else if (hostElement != null) {
			String ip = hostElement.getAttributeValue("ip", ns);
			String port = hostElement.getAttributeValue("port", ns);
			String webport = hostElement.getAttributeValue("webport", ns);
			String group = hostElement.getAttributeValue("group", ns);
			String desc = hostElement.getAttributeValue("desc", ns);
			// Group and description default to empty text so that the insert never writes the word
			// null for them.
			if (group == null || group.length() == 0) {
				group = "";
			}
			if (desc == null || desc.length() == 0) {
				desc = "";
			}
			if (webport == null || webport.length() == 0) {
				webport = "8080";
			}
			ip = esc(ip);
			port = esc(port);
			webport = esc(webport);
			group = esc(group);
			desc = esc(desc);
			String[] sql = new String[2];
			sql[0] = "delete from t_distribute_host where ip='" + ip
					+ "' and port='" + port + "' and webport='" + webport + "'";
			// Every column here is quoted, so the ports stay text, unlike the numeric columns of
			// t_main_sub; each new host starts with state 0.
			sql[1] = "insert into t_distribute_host(ip,port,webport,team,description,state) values('"
					+ ip
					+ "','"
					+ port
					+ "','"
					+ webport
					+ "','"
					+ group
					+ "','" + desc + "',0)";
			DbTools.execSql(sql);
		} else if (trustElement != null) {
			String ip1 = trustElement.getAttributeValue("ip1", ns);
			String ip2 = trustElement.getAttributeValue("ip2", ns);
			// The pair is reordered so that the local address is always passed first; for example,
			// with ip2 local and ip1 trusted, the call is createTrust(ip2, ip1). If neither
			// address is local, or the action is neither create nor delete, nothing changes.
			if (ip1.equalsIgnoreCase(localIp)) {
				String[] trustserver = DistributeController.instance()
						.getTrustServer();
				if(check(ip2,trustserver)){
				String action = trustElement
						.getAttributeValue("action", ns);
				if (action.equalsIgnoreCase("create")) {
					createTrust(ip1, ip2);
				} else if (action.equalsIgnoreCase("delete")) {
					deletetrust(ip1, ip2);
				}
				}
			} else if (ip2.equalsIgnoreCase(localIp)) {
				String[] trustserver = DistributeController.instance()
						.getTrustServer();
				if(check(ip1,trustserver)){
				String action = trustElement
						.getAttributeValue("action", ns);
				if (action.equalsIgnoreCase("create")) {
					createTrust(ip2, ip1);
				} else if (action.equalsIgnoreCase("delete")) {
					deletetrust(ip2, ip1);
				}
				}
			}
		}
		return true;
	}

	@Override
	public void run() {

	}

	/**
	 * Doubles backslashes and single quotes for use inside a quoted SQL literal, e.g. O'Brien
	 * becomes O''Brien; null passes through.
	 */
	private static String esc(String v) {
		return v == null ? null : v.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Null becomes the SQL keyword null; otherwise the value is trimmed and reparsed, e.g. " 007"
	 * becomes "7", and non-digits or values beyond long range throw NumberFormatException.
	 */
	private static String num(String v) {
		return v == null ? "null" : String.valueOf(Long.parseLong(v.trim()));
	}

	/**
	 * Each configured entry is trimmed and compared ignoring case; an empty list yields false.
	 */
	public boolean check(String ip, String[] trustserver) {
		for (int i = 0; i < trustserver.length; i++) {
			if (trustserver[i].trim().equalsIgnoreCase(ip))
				return true;
		}
		return false;
	}

	public void sendCer(String ip, String localIP) throws OperateException {
		MessageService.getInstance().sendCer(ip, localIP);
	}

	/**
	 * Removes ip.cer from the working directory if it exists, then removes the key alias whether
	 * or not the file was there.
	 */
	public void deleteCer(String ip) throws OperateException {
		File f = new File(ip + ".cer");
		if (f.exists())
			f.delete();
		DistributeController.instance().getKeyManager().deleteAlias(ip);
	}

	/**
	 * Inserts a row (alias and server name both trustIP, sender jmsHostSender, serviceflag 0) and
	 * sends the certificate only when no row with that alias exists, so a repeated create does
	 * nothing.
	 */
	public void createTrust(String localIP, String trustIP)
			throws OperateException {
		Object[][] obj = DbTools
				.queryDb("select * from t_truestedserver where alias='"
						+ trustIP + "'");
		if (obj == null || obj.length == 0 || obj[0].length == 0) {
			String[] sql = new String[1];
			sql[0] = "insert into t_truestedserver(alias,servername,url,sender,protocol,serviceflag) values('"
					+ trustIP
					+ "','"
					+ trustIP
					+ "','','jmsHostSender','',0)";
			DbTools.execSql(sql);
			sendCer(trustIP, localIP);
		}
	}

	/**
	 * Deletes the row and the certificate only when a row with that alias exists, so a repeated
	 * delete does nothing.
	 */
	public void deletetrust(String localIP, String trustIP)
			throws OperateException {
		Object[][] obj = DbTools
				.queryDb("select * from t_truestedserver where alias='"
						+ trustIP + "'");
		if (obj != null && obj.length > 0 && obj[0].length > 0) {
			String[] sql = new String[1];
			sql[0] = "delete from t_truestedserver where alias='"
					+ trustIP + "'";
			DbTools.execSql(sql);
			deleteCer(trustIP);
		}
	}
}
