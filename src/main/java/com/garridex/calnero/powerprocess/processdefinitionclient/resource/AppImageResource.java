/*
 * Loads the editor's icons from the class path into a fixed array indexed by the
 * AbstractImageResource IDs, and hands out one shared instance. newInstance creates the object on
 * its first call, the private constructor runs loadImages once, and getIcon then just reads the
 * array. Each file goes through getImage, which logs the name and substitutes activity_begin.gif
 * when loading fails. The LOGON icon's file name is built from a localised string looked up
 * through I18NTools.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.resource;

import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;
import I18N.I18NTools;

import javax.swing.ImageIcon;

/**
 *
 *         <P>
 *         A resource class to load icons for application apps.
 * 
 */
public class AppImageResource extends AbstractImageResource {

	/**
	 * Set by the first newInstance call and returned unchanged afterwards.
	 */
	private static ImageResource imageResource = null;

	/**
	 * Slots with no assignment in loadImages stay null, such as ACTIVITY_INLINE_EXPLICIT,
	 * EXPLORER_BABY and ACTIVITY_REMOTESUBFLOW20X20.
	 */
	private ImageIcon[] images = new ImageIcon[100];

	private AppImageResource() {
		// Prints one dot to standard output, with no newline, as the icons start loading.
		System.out.print(".");
		loadImages();
	}

	/**
	 * new instance, only make one.
	 * @return ImageResource
	 */
	public static ImageResource newInstance() {
		if (imageResource == null) {
			imageResource = new AppImageResource();
		}
		return imageResource;
	}

	/**
	 * 获取指定ID的icon
	 * @return ImageIcon
	 * @param id
	 */
	public ImageIcon getIcon(int id) {
		// An id outside 0 to 99 throws ArrayIndexOutOfBoundsException; an unfilled slot returns
		// null.
		return images[id];
	}

	private ImageIcon getImage(String img){
		try{
			// Paths are class-path resource names with no leading slash, as
			// ClassLoader.getResource expects.
			return new ImageIcon(this.getClass().getClassLoader().getResource(img));	
		}catch(Exception ex){
			System.out.println("load image \"" + img + "\" error.");
			// This fallback runs inside the catch, not the try. If activity_begin.gif cannot be
			// loaded either, the exception escapes getImage and the constructor.
			return new ImageIcon(this.getClass().getClassLoader().getResource("images/activity_begin.gif"));
		}
	
	}

	/*
	 * Get the images and put them in an array
	 */
	protected void loadImages() {

		// Each assignment is independent, so order does not matter here; what matters is that
		// every file lands in the slot of its own constant.
		images[FRAMEICON] = getImage("images/modeltool.gif");
		
		images[ACTIVITY_BEGIN] = getImage("images/activity_begin.gif");

		images[ACTIVITY_AUTO] = getImage("images/activity_auto.gif");

		images[ACTIVITY_MANUAL_IMPLICIT] = getImage("images/activity_manual01.gif");

		images[ACTIVITY_MANUAL_EXPLICIT] = getImage("images/activity_manual.gif");

		images[ACTIVITY_INLINE] = getImage("images/activity_inline.gif");

		images[ACTIVITY_SUBFLOW] = getImage("images/activity_child.gif");

		images[ACTIVITY_GROUP] = getImage("images/activity_group.gif");

		images[ACTIVITY_ROUTE] = getImage("images/activity_route.gif");

		
		// The static activity slots take the activity_exception files. The separate
		// ACTIVITY_EXCEPTION slots are filled at the end of this method.
		images[ACTIVITY_STATIC] = getImage("images/activity_exception.gif");

		images[ACTIVITY_TIMER] = getImage("images/activity_timer.gif");

		images[ACTIVITY_GOAL] = getImage("images/activity_goal.gif");

		images[ACTIVITY_END] = getImage("images/activity_end.gif");

		images[XINPAIXIANG] = getImage("images/xinpaixiang.gif");
		
		images[ARROW] = getImage("images/arrow.gif");

		// TRANSITION reuses the 16x16 transition file, and ARROW16X16 below reuses the full-size
		// arrow, so each of these pairs shows the same picture.
		images[TRANSITION] = getImage("images/transition16x16.gif");

		images[ACTIVITY_BEGIN16X16] =
			getImage("images/activity_begin16x16.gif");

		images[ACTIVITY_AUTO16X16] = getImage("images/activity_auto16x16.gif");

		images[ACTIVITY_MANUAL_IMPLICIT16X16] =
			getImage("images/activity_manual0116x16.gif");

		images[ACTIVITY_MANUAL_EXPLICIT16X16] = getImage("images/activity_manual16x16.gif");

		images[ACTIVITY_INLINE16X16] = getImage("images/activity_inline16x16.gif");

		images[ACTIVITY_CHILD16X16] = getImage("images/activity_child16x16.gif");

		images[ACTIVITY_GROUP16X16] = getImage("images/activity_group16x16.gif");

		images[ACTIVITY_ROUTE16X16] = getImage("images/activity_route16x16.gif");

		images[ACTIVITY_STATIC16X16] = getImage("images/activity_exception16x16.gif");

		images[ACTIVITY_TIMER16X16] = getImage("images/activity_timer16x16.gif");

		images[ACTIVITY_GOAL16X16] = getImage("images/activity_goal16x16.gif");



		images[ACTIVITY_END16X16] = getImage("images/activity_end16x16.gif");

		images[XINPAIXIANG16X16] = getImage("images/xinpaixiang16x16.gif");

		images[ARROW16X16] = getImage("images/arrow.gif");
		
		images[TRANSITION16X16] = getImage("images/transition16x16.gif");

		
		images[NEW] = getImage("images/new.gif");

		images[OPEN] = getImage("images/open.gif");

		images[CLOSE] = getImage("images/close.gif");
		
		//添加activity in and activity out标志
		images[INPUT] = getImage("images/input.gif");
		// INPUT and OUTPUT use IDs 95 and 96, near the top of the 100-slot array.
		images[OUTPUT] = getImage("images/output.gif");

		images[SAVE] = getImage("images/save.gif");

		images[SAVEAS] = getImage("images/saveas.gif");

		images[SAVEALL] = getImage("images/saveall.gif");

		images[CUT] = getImage("images/cut.gif");

		images[COPY] = getImage("images/copy.gif");

		images[PASTE] = getImage("images/paste.gif");

		images[PRINT] = getImage("images/print.gif");

		images[AND_JOIN] = getImage("images/and.gif");

		images[OR_JOIN] = getImage("images/or.gif");

		images[XOR_JOIN] = getImage("images/xor.gif");

		images[TAND_JOIN] = getImage("images/tand.gif");

		images[ASYNC_JOIN] = getImage("images/async.gif");

		// Splits reuse the join files, so the AND, OR and XOR splits look like their joins, each
		// held as its own ImageIcon.
		images[AND_SPLIT] = getImage("images/and.gif");

		images[OR_SPLIT] = getImage("images/or.gif");

		images[XOR_SPLIT] = getImage("images/xor.gif");

		images[MAND_JOIN] = getImage("images/mand.gif");

		images[MODE_LOCK] = getImage("images/lockmode.gif");

		images[NOTE] = getImage("images/note.gif");

		images[SQUARE] = getImage("images/square.gif");

		images[PARTICIPANT_ORGNIZATION] = getImage("images/organization.gif");

		images[PARTICIPANT_PERSON] = getImage("images/person.gif");

		images[PARTICIPANT_ROLE] = getImage("images/role.gif");

		images[ZOOMOUT] = getImage("images/zoomout.gif");

		images[ZOOMIN] = getImage("images/zoomin.gif");

		images[FLAG_GOTO] = getImage("images/goto.gif");

		images[FLAG_LOOP] = getImage("images/loop.gif");

		images[FLAG_SYNC] = getImage("images/sync.gif");

		images[UP_LAYER] = getImage("images/uplayer.gif");

		images[BEFORE_LAYER] = getImage("images/beforelayer.gif");

		images[AFTER_LAYER] = getImage("images/afterlayer.gif");

		images[UNDO] = getImage("images/undo.gif");

		images[REDO] = getImage("images/redo.gif");

		images[DELETE] = getImage("images/delete.gif");

		images[SEARCH] = getImage("images/search.gif");

		images[MODEL_FOLDER] = getImage("images/folder.gif");

		images[MODEL_NORMAL] = getImage("images/model.gif");

		images[MODEL_READONLY] = getImage("images/readonly.gif");

		images[MODEL_CANNOTUSE] = getImage("images/cannotused.gif");

		images[UPSPLIT] = getImage("images/upsplit.gif");

		images[LEFTSPLIT] = getImage("images/leftsplit.gif");

		images[CODEVIEW] = getImage("images/codeView.gif");

		images[DESIGNVIEW] = getImage("images/designView.gif");

		images[VERTICALSAME] = getImage("images/verticalsame.gif");

		images[HORIZONSAME] = getImage("images/horizonsame.gif");
		

		// 多国化支持
		images[LOGON] =
			getImage("images/power_"
				+ I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.resource", "I18N.1")
				);

		images[ACTIVITY_REMOTESUBFLOW] = getImage("images/activity_rsubflow.gif");

	
		images[ACTIVITY_REMOTESUBFLOW16X16] = getImage("images/activity_rsubflow16x16.gif");

		// 异步节点组
		images[ASYN_ACTIVITY_GROUP_SIMPLE] = getImage("images/activity_group_asyn_simple.gif");

		images[ASYN_ACTIVITY_GROUP_PS] = getImage("images/activity_group_asyn_ps.gif");

		images[ASYN_ACTIVITY_GROUP_SERIAL] = getImage("images/activity_group_asyn_serial.gif");

		images[ASYN_ACTIVITY_GROUP_SIMPLE16X16] = getImage("images/activity_group_asyn_simple16x16.gif");

		images[ASYN_ACTIVITY_GROUP_PS16X16] = getImage("images/activity_group_asyn_ps16x16.gif");

		images[ASYN_ACTIVITY_GROUP_SERIAL16X16]=getImage("images/activity_group_asyn_seria16x16.gif");

		// PARTICIPANT_LEVEL at 97 is the highest slot in use.
		images[PARTICIPANT_LEVEL] = getImage("images/level.gif");
		
		//异常节点
		images[ACTIVITY_EXCEPTION16X16]= getImage("images/activity_ex16x16.gif");
		// These two slots are filled only by this class, not by AppletImageResource.
		images[ACTIVITY_EXCEPTION]= getImage("images/activity_ex.gif");
	}
}
