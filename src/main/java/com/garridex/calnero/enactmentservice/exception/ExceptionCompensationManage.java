/*
 * Lazily created singleton whose constructor fills two static maps: a table keyed by fully
 * qualified exception class names with empty-string values, and a synchronized map left empty for
 * other code to fill. Both static fields stay null until the first getInstance call runs the
 * constructor.
 */
package com.garridex.calnero.enactmentservice.exception;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常参数管理
 * 
 * <p>
 * 该类存储引擎内部异常的运行参数
 */
public class ExceptionCompensationManage{
	
	// Singleton Pattern
	private ExceptionCompensationManage(){
		// Entries are full class-name strings, so renaming or moving one of these classes leaves
		// its entry pointing at the old name.
		hs = new HashMap();
		hs
			.put("com.garridex.calnero.enactmentservice.exception.SubsequentConditionsException","");
		hs
			.put("com.garridex.calnero.enactmentservice.exception.ParsePerformerException","");
		hs
			.put("com.garridex.calnero.enactmentservice.resourcelocate.PerformerParseException","");
		hs
			.put("com.garridex.calnero.enactmentservice.exception.ConditionParserException","");
		hs
			.put("com.garridex.calnero.enactmentservice.exception.InvokeApplicationException","");
		hs
			.put("com.garridex.calnero.enactmentservice.exception.ParticipantFunctionException","");
		hs
			.put("com.garridex.calnero.enactmentservice.exception.ScriptException","");
		hsProcessException = Collections.synchronizedMap(new HashMap());
	}
	
	private static ExceptionCompensationManage instance = null;
	
	public static ExceptionCompensationManage getInstance(){
		if(instance == null)
			instance = new ExceptionCompensationManage();
		
		return instance;
	}

	// 可补偿的异常类名表
	public static HashMap hs = null;

	public static Map hsProcessException = null;
	
}
