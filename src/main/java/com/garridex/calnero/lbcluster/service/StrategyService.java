/*
 * Chooses which cluster node's process monitor or organization service a call goes to. The
 * constructor sums the configured node weights, and getCreateProcessPM spreads new processes by
 * weighted round robin. The ID lookups pick the first node whose inclusive idMin..idMax range
 * holds the ID; the random lookups pick any node. Every choice ends in getPMFromStore or
 * getORGFromStore, static caches keyed by RMI address that connect on first use and then return
 * the same object.
 */
package com.garridex.calnero.lbcluster.service;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.OrgException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.lbcluster.model.IPNode;
import com.garridex.calnero.organization.orgRmi.OrgConnection;
import com.garridex.calnero.organization.orgRmi.OrgRmiServerInf;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StrategyService {
	/**
	 * 策略管理
	 */
	private static StrategyService ss = null;

	/**
	 * 权重综合
	 */
	private int totalWeight = 0;

	/**
	 * ip节点
	 */
	private List ipNodes = null;
	/**
	 * 节点参与数
	 */
	private int count = -1;

	/**
	 * 内存临时缓存pm
	 */
	private static Map pmStore = new HashMap();

	/**
	 * 内存临时缓存org
	 */
	private static Map orgStore = new HashMap();

	private Random r = new Random();

	/**
	 * @throws OperateException
	 * 
	 */
	private StrategyService() throws OperateException {
		ipNodes = LBConfiguration.getInstance().getIPNodeList();
		Iterator it = ipNodes.iterator();
		IPNode in = null;
		while (it.hasNext()) {
			in = (IPNode) it.next();
			// The sum must be positive: with no nodes or all weights zero, the modulo in
			// getCreateProcessPM throws ArithmeticException.
			totalWeight += in.getWeight();
		}

	}

	public static StrategyService getInstance() throws OperateException {
		if (ss == null) {
			ss = new StrategyService();
		}
		return ss;
	}

	/**
	 * 获得所有ipNd的processmonitor
	 * 
	 * @throws OperateException
	 */
	public ProcessMonitor[] getAllFlowNodePM() throws OperateException {
		String rmi = null;
		IPNode in = null;
		ProcessMonitor[] pm = new ProcessMonitor[ipNodes.size()];

		for (int i = 0; i < ipNodes.size(); i++) {
			in = (IPNode) ipNodes.get(i);
			rmi = in.getMonitorRMI();
			pm[i] = getPMFromStore(rmi);

		}
		return pm;
	}

	/**
	 * 
	 * 负载均衡算法
	 * 
	 * @throws OperateException
	 */
	public synchronized ProcessMonitor getCreateProcessPM()
			throws OperateException {
		String rmi = null;
		// count starts at -1, so the first call uses 0; the method is synchronized so concurrent
		// calls each get their own count.
		count++;
		// a runs from 1 to totalWeight and is spent against the weights in list order. With
		// weights A=2, B=1: count 0 gives a=1, picking A; count 1 gives a=2, picking A; count 2
		// gives a=3, then 3-2=1 and 1-1=0, picking B; so A, A, B repeats.
		int a = count % totalWeight + 1;
		Iterator it = ipNodes.iterator();
		IPNode in = null;
		while (it.hasNext()) {
			in = (IPNode) it.next();
			a -= in.getWeight();

			if (a <= 0) {
				rmi = in.getMonitorRMI();
				break;
			}

		}

		return getPMFromStore(rmi);

	}

	/**
	 * 根据程序实例ID获得processMonitor
	 * 
	 * @param insID
	 * @throws OperateException
	 */
	public ProcessMonitor getPMByProcessInsId(int insID)
			throws OperateException {
		String rmi = null;
		Iterator it = ipNodes.iterator();
		IPNode in = null;
		while (it.hasNext()) {
			in = (IPNode) it.next();
			// If no range holds the ID, rmi stays null and the cache is queried with a null key.
			if (insID >= in.getIdMin() && insID <= in.getIdMax()) {
				rmi = in.getMonitorRMI();
				break;
			}
		}
		return getPMFromStore(rmi);
	}

	/**
	 * 根据workitemId获得processmonitor
	 * 
	 * @throws OperateException
	 * 
	 */
	public ProcessMonitor getPMByWorkitemId(int workitemId)
			throws OperateException {
		String rmi = null;
		IPNode in = null;
		Iterator it = ipNodes.iterator();
		while (it.hasNext()) {
			in = (IPNode) it.next();

			if (workitemId >= in.getIdMin() && workitemId <= in.getIdMax()) {
				rmi = in.getMonitorRMI();
				break;
			}

		}
		return getPMFromStore(rmi);
	}

	/**
	 * 根据流程实例子实例ID获得processmonitor
	 * 
	 * @throws OperateException
	 */
	public ProcessMonitor getPMByActivityInsId(int activityInsId)
			throws OperateException {
		String rmi = null;
		IPNode in = null;
		Iterator it = ipNodes.iterator();
		while (it.hasNext()) {
			in = (IPNode) it.next();

			if (activityInsId >= in.getIdMin()
					&& activityInsId <= in.getIdMax()) {
				rmi = in.getMonitorRMI();
				break;
			}

		}

		return getPMFromStore(rmi);
	}

	public ProcessMonitor getRandomPM() throws OperateException {

		int i = r.nextInt(100);

		// nextInt(100) gives 0 to 99; with 3 nodes, node 0 gets 34 of those values and nodes 1 and
		// 2 get 33 each.
		IPNode in = (IPNode) ipNodes.get(i % ipNodes.size());

		return getPMFromStore(in.getMonitorRMI());

	}

	/**
	 * 从缓存中取ProcessMonitor
	 * 
	 * @param rmi
	 * @return
	 * @throws OperateException
	 */
	private ProcessMonitor getPMFromStore(String rmi) throws OperateException {
		// The lock is held while connecting, so two threads cannot both connect for one address,
		// and lookups of other addresses wait meanwhile.
		synchronized (pmStore) {
		if (pmStore.containsKey(rmi)) {

			return (ProcessMonitor) pmStore.get(rmi);
		} else {

			pmStore.put(rmi, MonitorConnection.getProcessMonitor(rmi));
			return (ProcessMonitor) pmStore.get(rmi);
		}
		}
	}

	public OrgRmiServerInf getRandomORG() throws OrgException {

		int i = r.nextInt(100);
		IPNode in = (IPNode) ipNodes.get(i % ipNodes.size());

		return getORGFromStore(in.getOrgRMI());
	}

	private OrgRmiServerInf getORGFromStore(String rmi) throws OrgException {
		synchronized (orgStore) {
		if (orgStore.containsKey(rmi)) {

			return (OrgRmiServerInf) orgStore.get(rmi);
		} else {
			try {
				orgStore
						.put(rmi, OrgConnection.getOrganization(rmi));
			} catch (OperateException e) {			
				// The connection error is rethrown as OrgException with its message; nothing is
				// cached, so the next call retries.
				OrgException orge=new OrgException();
				orge.setMsg(e.getErrorMsg());
				throw orge;
			}

			return (OrgRmiServerInf) orgStore.get(rmi);
		}
		}
	}

}
