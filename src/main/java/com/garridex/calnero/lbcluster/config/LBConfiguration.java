/*
 * Reads load-balancer cluster settings from LB.xml in the working directory into a lazily created
 * shared instance. The constructor takes the first LBServer element, copies the text of its named
 * children into string fields, then turns each IPNode child into an IPNode model holding an IP, an
 * ID range, a weight, a queue name and two RMI addresses. Callers find a node by IP with
 * getIPNodeByIP or take the whole list. If LB.xml is absent the instance is still created, but
 * every setting and the node list stay null. Parse or number format errors become a
 * ReadConfigException with ID ReadConfigException_0001.
 */
package com.garridex.calnero.lbcluster.config;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.lbcluster.model.IPNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LBConfiguration {

	/**
	 * Shared instance, set by the first getInstance call whose construction succeeds.
	 */
	private static LBConfiguration lbc = null;
	private Document document = null;
	private Element root = null;//LBServer element
	
	private String lbName, serverMQPort, serverMQIP, synchronizeDefDataTable, synchronizeInsDataTable, 
	synchronizeHisDataTable, onlysynchronizeWorkItemDataTable, synchronizeDatamethodMQ, useSameDatabase, isStart,monitorRMIForLb, monitorRMIForLbPort, dbRMIForLb, dbRMIForLbPort, orgRMIForLb,orgRMIForLbPort;
	
	/**
	 * IPNode objects in document order; null when LB.xml does not exist.
	 */
	private List nodeList;
	
	private LBConfiguration() throws ReadConfigException{
		try{
			File f = new File("LB.xml");
			// A missing file is not an error: construction completes and every getter returns
			// null.
			if (f.exists()){
				DOMParser parser = new DOMParser();
			    parser.parse("LB.xml");
			    this.document = parser.getDocument();
			    this.root = (Element) this.document.getElementsByTagName("LBServer").item(0);
			    
			    lbName = XMLUtil.getChildText(root, "LBName");
			    serverMQPort = XMLUtil.getChildText(root, "ServerMQPort");
			    serverMQIP = XMLUtil.getChildText(root, "ServerMQIP");
			    useSameDatabase = XMLUtil.getChildText(root, "UseSameDatabase");
			    synchronizeDefDataTable = XMLUtil.getChildText(root, "SynchronizeDefDataTable");
			    synchronizeInsDataTable = XMLUtil.getChildText(root, "SynchronizeInsDataTable");
			    synchronizeHisDataTable = XMLUtil.getChildText(root, "SynchronizeHisDataTable");
			    synchronizeDatamethodMQ = XMLUtil.getChildText(root, "SynchronizeDatamethodMQ");
			    onlysynchronizeWorkItemDataTable = XMLUtil.getChildText(root, "OnlySynchronizeWorkItemDataTable");
			    isStart = XMLUtil.getChildText(root, "IsStart");
			    monitorRMIForLb = XMLUtil.getChildText(root, "MonitorRMIForLb");
			    monitorRMIForLbPort = XMLUtil.getChildText(root, "MonitorRMIForLbPort");
			    dbRMIForLb = XMLUtil.getChildText(root, "DbRMIForLb");
			    dbRMIForLbPort = XMLUtil.getChildText(root, "DbRMIForLbPort");
			    orgRMIForLb = XMLUtil.getChildText(root, "OrgRMIForLb");
			    orgRMIForLbPort = XMLUtil.getChildText(root, "OrgRMIForLbPort");
			    List ipNodeList = XMLUtil.getChildElements(root, "IPNode");
			    IPNode in = null;
			    // Filled in document order, so for a repeated NodeIP getIPNodeByIP returns the
			    // earliest node.
			    nodeList = new ArrayList();
				for (Iterator it = ipNodeList.iterator();it.hasNext();){
					Element ipNode = (Element)it.next();
					in = new IPNode();
					in.setIp(XMLUtil.getChildText(ipNode, "NodeIP"));
					// IDscope must be "min,max" split at the first comma, with each side trimmed:
					// " 1 , 500 " gives idMin 1 and idMax 500. A value without a comma makes
					// indexOf return -1 and substring throw, and "1,2,3" fails parsing "2,3"; both
					// end as ReadConfigException.
					String idScope = XMLUtil.getChildText(ipNode, "IDscope");
					in.setIdMin(Integer.parseInt(idScope.substring(0, idScope.indexOf(",")).trim()));
					in.setIdMax(Integer.parseInt(idScope.substring(idScope.indexOf(",")+1, idScope.length()).trim()));
					// Weight must be a plain integer string; anything else throws
					// NumberFormatException, wrapped below.
					in.setWeight(Integer.parseInt(XMLUtil.getChildText(ipNode, "Weight")));
					in.setMqQueue(XMLUtil.getChildText(ipNode, "MQQueue"));
					in.setMonitorRMI(XMLUtil.getChildText(ipNode, "MonitorRMI"));
					in.setOrgRMI(XMLUtil.getChildText(ipNode, "OrgRMI"));
					nodeList.add(in);
				}
			}
		}catch (Exception e) {
			// Wraps any failure with the message under key "1" and the original exception as root
			// cause.
			HashMap m = new HashMap();
			m.put("1",e.getMessage());
			ReadConfigException rce = new ReadConfigException();
			rce.setExceptionID("ReadConfigException_0001");
			rce.setRootCause(e);
			rce.setHsExceptionParam(m);
			throw rce;
		}
	}
	/**
	 * Lazy creation on the first call; after that the same parsed settings are returned.
	 */
	public static LBConfiguration getInstance() throws ReadConfigException{
		if (lbc == null)
			lbc = new LBConfiguration();
		return lbc;
	}
	/**
	 * @return Returns the lbName.
	 */
	public String getLBName() {
		return lbName;
	}
	
	/**
	 * @return Returns the synchronizeDefDataTable.
	 */
	public String getSynchronizeDefDataTable() {
		return synchronizeDefDataTable;
	}
	/**
	 * @return Returns the synchronizeInsDataTable.
	 */
	public String getSynchronizeInsDataTable() {
		return synchronizeInsDataTable;
	}
	/**
	 * @return Returns the synchronizeHisDataTable.
	 */
	public String getSynchronizeHisDataTable() {
		return synchronizeHisDataTable;
	}
	/**
	 * @return Returns the isStart.
	 */
	public String getIsStart() {
		return isStart;
	}
	/**
	 * @return Returns the monitorRMIForLb.
	 */
	public String getMonitorRMIForLb() {
		return monitorRMIForLb;
	}
	/**
	 * @return Returns the monitorRMIForLbPort.
	 */
	public String getMonitorRMIForLbPort() {
		return monitorRMIForLbPort;
	}
	/**
	 * @return Returns the dbRMIForLb.
	 */
	public String getDbRMIForLb() {
		return dbRMIForLb;
	}
	/**
	 * @return Returns the dbRMIForLbPort.
	 */
	public String getDbRMIForLbPort() {
		return dbRMIForLbPort;
	}
	/**
	 * @return Returns the orgRMIForLb.
	 */
	public String getOrgRMIForLb() {
		return orgRMIForLb;
	}
	/**
	 * @return Returns the orgRMIForLbPort.
	 */
	public String getOrgRMIForLbPort() {
		return orgRMIForLbPort;
	}
	
	/**
	 * Returns the first node whose IP equals the argument, or null when none matches.
	 */
	public IPNode getIPNodeByIP(String ip)
	{
		// Linear scan in list order, calling equals on each stored IP; needs LB.xml to have been
		// loaded, since nodeList is null otherwise.
		IPNode in = null;
		for (Iterator it = nodeList.iterator();it.hasNext();){
			in = (IPNode)it.next();
			if (in.getIp().equals(ip))
			{
				return in;
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @return Returns the nodeList.
	 */
	public List getIPNodeList() {
		// Returns the internal list itself, so changes made by a caller are seen by every user of
		// the shared instance.
		return nodeList;
	}
	/**
	 * @return Returns the onlysynchronizeWorkItemDataTable.
	 */
	public String getOnlysynchronizeWorkItemDataTable() {
		return onlysynchronizeWorkItemDataTable;
	}
	/**
	 * @return Returns the serverMQIP.
	 */
	public String getServerMQIP() {
		return serverMQIP;
	}
	/**
	 * @return Returns the serverMQPort.
	 */
	public String getServerMQPort() {
		return serverMQPort;
	}
	/**
	 * @return Returns the synchronizeDatamethodMQ.
	 */
	public String getSynchronizeDatamethodMQ() {
		return synchronizeDatamethodMQ;
	}
	/**
	 * @return Returns the useSameDatabase.
	 */
	public String getUseSameDatabase() {
		return useSameDatabase;
	}
	
}
