/*
 * Stores evaluation policies through a single shared DAO that is created once when INSTANCE
 * initializes. insert wraps its four strings in a new ContextEvaluatePolicy and saves it, and any
 * save error propagates to the caller.
 */
package com.fenrador.bpm.simplepattern.service;

import powerx.daoImpl.ContextEvaluatePolicyDAO;
import powerx.kbentity.ContextEvaluatePolicy;
import powerx.util.Util;

public enum EvaluationPolicyService {
	INSTANCE;
	
	private ContextEvaluatePolicyDAO evaluatePolicyDAO = new ContextEvaluatePolicyDAO(Util.rmiAddress);

	public void insert(String operatorName, String codeDefinition, String interfaceArgs,
			String description) throws Exception {
		ContextEvaluatePolicy evaluatePolicy=new ContextEvaluatePolicy(operatorName, codeDefinition, interfaceArgs, description);
		evaluatePolicyDAO.save(evaluatePolicy);
	}
}
