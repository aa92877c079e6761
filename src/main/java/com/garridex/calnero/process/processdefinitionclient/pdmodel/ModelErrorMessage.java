/*
 * Builds and formats validation messages for a process model. Each message records the model, the
 * process, an optional inline block, the elements involved and an integer code. A code is OFFSET
 * plus a row index into resTable, so the constructor turns the code into its localized text once
 * and appends any extra text. toString later puts a prefix naming a single involved element before
 * that text. The static getErrorText gives the same text lookup without creating a message.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import I18N.I18NTools;

/**
 * 描述错误信息的类
 */
public class ModelErrorMessage {
	/**
	 * Every code constant below is this base plus its row in resTable, so the codes run from 1000
	 * to 1025.
	 */
	private static final int OFFSET = 1000 ;
	/**
	 * Localized texts are resolved once, when the class loads, with one row per code constant in
	 * declaration order. The 26 rows match indexes 0 to 25, so a new code needs a row at the same
	 * position here. Some rows join several looked-up texts with fixed words.
	 */
	static String[] resTable = new String[] {
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.7"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.8"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.9"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.10"),
		"goto" + I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.11"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.12"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.13"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.14"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.15")+ "TAND"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.16"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.17"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.18"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.19"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.20")+ "split"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.21")+ "join"+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.22"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.23"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.24"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.11"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.25"),
    I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.26"),
    I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.27"),
    I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.28"),
    I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.29")+ ","+ I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.30"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.31"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.32")+ "0",
		"",
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.33")+ ":",
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.38")
	};
	
  /**
   * Codes are used only as offsets into resTable, so changing OFFSET or reordering the rows
   * changes which text each code shows.
   */
  public final static int ERROR_MISS_SPLITORJOIN
    = OFFSET + 0;
  public final static int WARNING_POSSIBLE_DEADLOOP
    = OFFSET + 1;
  public final static int ERROR_POSSIBLE_UNREACH
    = OFFSET + 2;
  public final static int INFO_MAINPATH
    = OFFSET + 3;
  public final static int INFO_GOTOLOOP
    = OFFSET + 4;
  public final static int ERROR_NULL_INLINEBLOCK
    = OFFSET + 5;
  public final static int ERROR_MISS_STARTACTIVITY_INLINEBLOCK
    = OFFSET + 6;
  public final static int ERROR_MISS_ENDACTIVITY_INLINEBLOCK
    = OFFSET + 7;
  public final static int ERROR_TANDJOIN
    = OFFSET + 8;
  public final static int ERROR_TRANSITION_STOA
    = OFFSET + 9;
  public final static int ERROR_TRANSITION_ATOX
    = OFFSET + 10;
  public final static int ERROR_LOOP_ACTIVITY_SYNC
    = OFFSET + 11;
  public final static int ERROR_INFLUENCEVALUE
    = OFFSET + 12;
  public final static int ERROR_MISS_START
    = OFFSET + 13;
  public final static int ERROR_MISS_END
    = OFFSET + 14;
  public final static int INFO_LOOP
    = OFFSET + 15;
  public final static int INFO_SYNCAREA
    = OFFSET + 16;
  public final static int ERROR_START_EXISTED
    = OFFSET + 17;
  public final static int ERROR_TRANSITION_EXISTED
    = OFFSET + 18;
  public final static int ERROR_CANT_ADDSTARTOREND
    = OFFSET + 19;
  public final static int ERROR_ACTIVITYTOXINPAI
    = OFFSET + 20;
  public final static int ERROR_STARTJOIN_ENDSPLIT
    = OFFSET + 21;
	public final static int ERROR_SERACH_STRING
	  = OFFSET + 22;
	public final static int INFO_SERACH
	  = OFFSET + 23;
	public final static int INFO_PRO
	  = OFFSET + 24;
	public final static int ERROR_EXCEPTION_EXISTED
	  = OFFSET + 25;

  
  /**
   * Only the six-argument constructor assigns these fields, and the getters expose them.
   * errorMessage already holds the final text, base plus extra.
   */
  GMModel model = null;      // 原始模型对象
  WorkflowProcessModel processModel = null;
  ActivityModel inlineBlock = null;// 内嵌块模型对象
  ElementModel [] errorPath = new ElementModel[0];   // 错误所涉及的元素
  int errorCode = 0;
  String errorMessage = "";

  /**
   * Shortcut with no inline block and no extra text, so the message is the table text alone.
   */
  public ModelErrorMessage(GMModel gmm, WorkflowProcessModel wfpm, ElementModel[] path, int errCode)
  {
    this(gmm,wfpm, null, path, errCode, null);
  }
  /**
   * 构造函数
   * @param gmm 原始模型对象
   * @param wfpm WorkflowProcessModel对象
   * @param inline 内嵌块模型对象，可以为空
   * @param path 错误所涉及的元素
   * @param errCode 错误代码
   * @param strMsg 附加错误信息
   */
  public ModelErrorMessage(GMModel gmm,WorkflowProcessModel wfpm, ActivityModel inline,
                           ElementModel [] path, int errCode, String strMsg)
  {
    this.model = gmm;
    this.processModel = wfpm;
    this.inlineBlock = inline;
    // The array is stored as given and may be null; toString checks for null before reading it.
    this.errorPath = path;
    this.errorCode = errCode;
    // The text is resolved here, so a code outside 1000 to 1025 fails at construction with
    // ArrayIndexOutOfBoundsException. A null strMsg adds nothing. For example, ERROR_TANDJOIN with
    // ",x" gives row 8 followed by ",x".
    this.errorMessage = getMessageByErrorCode(errCode) +
        (strMsg == null ? "" : strMsg);
  }
  public String getMessageByErrorCode(int errCode)
  {
    // Subtracts OFFSET to get the row; for example, INFO_GOTOLOOP (1004) reads row 4.
    return resTable[errCode - OFFSET];
  }
  /**
   * 返回错误所涉及元素的数组
   * @return 错误所涉及元素的数组
   */
  public ElementModel[] getErrorComponents()
  {
    return errorPath;
  }
  /**
   * 返回对应的源模型对象
   * @return 对应的源模型对象
   */
  public GMModel getErrorModel()
  {
    return model;
  }
  public WorkflowProcessModel getErrorWorkflowProcessModel()
  {
	return processModel;
  }  
  /**
   * 返回内嵌块模型对象
   * @return 内嵌块模型对象
   */
  public ActivityModel getInlineBlockModel()
  {
    return inlineBlock;
  }
  /**
   * 返回错误代码
   * @return 错误代码
   */
  public int getErrorCode()
  {
    return errorCode;
  }
  /**
   * 返回表示错误信息的字符串
   * @return 表示错误信息的字符串
   */
  public String toString()
  {
    String str = new String();
	// The element prefix is added only when exactly one element is involved. With none, several or
	// a null array, only the message text is returned.
	if(errorPath!=null && errorPath.length == 1) {
		// Activities and transitions use their own string form when they have a non-empty name,
		// and their id otherwise. For example, an unnamed activity with id 7 gives "(ID=7)" before
		// the text. Other element kinds add no prefix.
		if (errorPath[0] instanceof ActivityModel) {
		  ActivityModel actModel = (ActivityModel)errorPath[0];
		  if (actModel.getName().length() != 0) {
			str += "(" + errorPath[0] + ")";
		  }
		  else {
			str += "(ID=" + errorPath[0].getId() + ")";
		  }
		}
		if (errorPath[0] instanceof TransitionModel) {
		  TransitionModel actModel = (TransitionModel)errorPath[0];
		  if (actModel.getName().length() != 0) {
			str += "(" + errorPath[0] + ")";
		  }
		  else {
			str += "(ID=" + errorPath[0].getId() + ")";
		  }
		}
	}
    str += errorMessage;
    return str;
  }
  /**
   * Static form of getMessageByErrorCode for callers without an instance, with the same 1000 to
   * 1025 range rule.
   */
  public static String getErrorText(int code) {
	  return resTable[code - OFFSET];
  }
}
