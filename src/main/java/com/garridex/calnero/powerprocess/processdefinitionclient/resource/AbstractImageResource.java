/*
 * Declares the integer IDs that callers pass to getIcon and that subclasses use as slots in their
 * icon arrays, plus the loadImages hook the subclasses run from their private constructors. The
 * IDs cover diagram node types and their 16x16 variants, toolbar actions, join and split kinds,
 * participants and model states. No two IDs share a value; they run from 0 to 97, with gaps at 48,
 * 93 and 94.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.resource;

import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

public abstract class AbstractImageResource implements ImageResource {

	public AbstractImageResource() {
		super();
	}

	// edit graph object
	public static final int ACTIVITY_BEGIN = 0;

	/**
	 * Values do not follow declaration order: the goal IDs sit at 92 and 91, and input and output
	 * at 95 and 96. Check the whole list before taking a new number.
	 */
	public static final int ACTIVITY_END = 1;

	public static final int ACTIVITY_GOAL = 92; // 目标节点

	public static final int ACTIVITY_MANUAL_IMPLICIT = 2;

	public static final int ACTIVITY_INLINE_EXPLICIT = 3;

	public static final int ACTIVITY_AUTO = 4;

	public static final int ACTIVITY_ROUTE = 5;

	public static final int ACTIVITY_GROUP = 6;

	public static final int ACTIVITY_INLINE = 7;

	public static final int ACTIVITY_SUBFLOW = 8;

	public static final int XINPAIXIANG = 9;

	public static final int TRANSITION = 10;

	public static final int ARROW = 11;

	// common use layer circle
	public static final int ACTIVITY_BEGIN16X16 = 12;

	/**
	 * Small variants mostly occupy 12 to 23, each pairing with a full-size ID. Later pairs such as
	 * timer (49/50) and remote subflow (79/80/81) lie outside that range.
	 */
	public static final int ACTIVITY_AUTO16X16 = 13;

	public static final int ACTIVITY_GOAL16X16 = 91; // 目标节点

	public static final int ACTIVITY_MANUAL_IMPLICIT16X16 = 14;

	public static final int ACTIVITY_INLINE16X16 = 15;

	public static final int ACTIVITY_CHILD16X16 = 16;

	public static final int ACTIVITY_GROUP16X16 = 17;

	public static final int ACTIVITY_ROUTE16X16 = 18;

	public static final int ACTIVITY_STATIC16X16 = 19;

	public static final int ACTIVITY_END16X16 = 20;

	public static final int XINPAIXIANG16X16 = 21;

	public static final int TRANSITION16X16 = 22;

	public static final int ARROW16X16 = 23;

	// main tool bar icon
	public static final int NEW = 24;

	public static final int OPEN = 25;

	public static final int CLOSE = 26;

	public static final int SAVE = 27;

	public static final int SAVEAS = 28;

	public static final int SAVEALL = 29;

	public static final int CUT = 30;

	public static final int COPY = 31;

	public static final int PASTE = 32;

	public static final int PRINT = 33;

	/**
	 * Both subclasses size their arrays at 100, so every ID must stay below 100; 98 and 99 are the
	 * only free values above 97.
	 */
	public static final int INPUT = 95;
	public static final int OUTPUT = 96;

	/**
	 * Join and split kinds are separate IDs, even though the subclasses load the same image file
	 * for each matching pair.
	 */
	public static final int AND_JOIN = 34;

	public static final int OR_JOIN = 35;

	public static final int XOR_JOIN = 36;

	public static final int AND_SPLIT = 37;

	public static final int OR_SPLIT = 38;

	public static final int XOR_SPLIT = 39;

	public static final int TAND_JOIN = 40;

	public static final int MAND_JOIN = 82;

	// 异步Join
	public static final int ASYNC_JOIN = 41;

	// 异常节点
	public static final int ACTIVITY_STATIC = 42;

	public static final int MODE_LOCK = 43;

	public static final int NOTE = 44;

	public static final int SQUARE = 45;

	public static final int EXPLORER_BABY = 46;

	public static final int ACTIVITY_MANUAL_EXPLICIT16X16 = 47;

	public static final int ACTIVITY_TIMER = 49;

	public static final int ACTIVITY_TIMER16X16 = 50;

	public static final int ACTIVITY_MANUAL_EXPLICIT = 51;

	public static final int PARTICIPANT_ORGNIZATION = 52;

	public static final int PARTICIPANT_PERSON = 53;

	public static final int PARTICIPANT_ROLE = 54;

	/**
	 * Has its own array slot, separate from ACTIVITY_EXCEPTION16X16.
	 */
	public static final int PARTICIPANT_LEVEL = 97;

	public static final int ZOOMOUT = 55;

	public static final int ZOOMIN = 56;

	public static final int FLAG_GOTO = 57;

	public static final int FLAG_SYNC = 58;

	public static final int FLAG_LOOP = 59;

	public static final int UP_LAYER = 60;

	public static final int BEFORE_LAYER = 61;

	public static final int AFTER_LAYER = 62;

	public static final int UNDO = 63;

	public static final int REDO = 64;

	public static final int DELETE = 65;

	public static final int SEARCH = 66;

	public static final int MODEL_FOLDER = 78;

	// 允许一些模型无法使用
	public static final int MODEL_NORMAL = 67;

	public static final int MODEL_READONLY = 68;

	public static final int MODEL_CANNOTUSE = 69;

	public static final int UPSPLIT = 70;

	public static final int LEFTSPLIT = 71;

	public static final int CODEVIEW = 72;

	public static final int DESIGNVIEW = 73;

	public static final int HORIZONSAME = 74;

	public static final int VERTICALSAME = 75;

	public static final int LOGON = 76;

	public final static int FRAMEICON = 77;

	public static final int ACTIVITY_REMOTESUBFLOW = 79;

	public static final int ACTIVITY_REMOTESUBFLOW16X16 = 80;

	public static final int ACTIVITY_REMOTESUBFLOW20X20 = 81;

	// 异步节点组
	public static final int ASYN_ACTIVITY_GROUP_SIMPLE = 83;

	public static final int ASYN_ACTIVITY_GROUP_PS = 84;

	public static final int ASYN_ACTIVITY_GROUP_SERIAL = 85;

	public static final int ASYN_ACTIVITY_GROUP_SIMPLE16X16 = 86;

	public static final int ASYN_ACTIVITY_GROUP_PS16X16 = 87;

	public static final int ASYN_ACTIVITY_GROUP_SERIAL16X16 = 88;

	/**
	 * Exception node icons.
	 */
	public static final int  ACTIVITY_EXCEPTION16X16=89;
	/**
	 * These differ from ACTIVITY_STATIC (42) and ACTIVITY_STATIC16X16 (19), which the subclasses
	 * fill from files named activity_exception. Only AppImageResource fills these two slots.
	 */
	public static final int  ACTIVITY_EXCEPTION=90;
	
	/**
	 * Implementations fill each slot whose constant they support. Slots left unfilled stay null,
	 * and getIcon returns null for them.
	 */
	protected abstract void loadImages();
}
