/*
 * Loads the editor's icons over URLs formed by appending file names to the image path from
 * Configeration, and hands out one shared instance. newInstance builds the object on its first
 * call, the constructor runs loadImages once, and getIcon then only reads the array. All loads
 * share one try block, so the first malformed URL stops every assignment after it and leaves those
 * slots null. FRAMEICON, MAND_JOIN, the asynchronous groups, PARTICIPANT_LEVEL and the exception
 * slots are never filled here. The LOGON file name is the localised string from I18NTools,
 * appended with no prefix.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.resource;

import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;
import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.config.Configeration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import javax.swing.ImageIcon;

/**
 *
 *         <P>
 *         A resource class to load icons from the configured image URL.
 * 
 */
public class AppletImageResource extends AbstractImageResource {
	/**
	 * Set by the first newInstance call and returned unchanged afterwards.
	 */
	private static ImageResource imageResource = null;

	private ImageIcon[] images = new ImageIcon[100];
	/**
	 * This field is initialised before the constructor body runs, so loadImages sees it. File
	 * names are appended with no separator, so the path must end with one: a base ending in img/
	 * plus new.gif gives img/new.gif, while a base ending in img gives imgnew.gif.
	 */
	private String imageURL = Configeration.getImagePath();

	private AppletImageResource() {
		// Prints the current date and the message to standard output, with no space between them.
		System.out.println(new Date() + "AppletImageResource constructed.");
		loadImages();
	}

	/**
	 * new instance, only make one.
	 * @return ImageResource
	 */
	public static ImageResource newInstance() {

		if (imageResource == null) {
			imageResource = new AppletImageResource();
		}
		return imageResource;
	}

	/**
	 * 获取指定ID的icon
	 * @return ImageIcon
	 * @param id
	 */
	public ImageIcon getIcon(int id) {
		// An id outside 0 to 99 throws ArrayIndexOutOfBoundsException; a slot not filled by
		// loadImages returns null.
		return images[id];
	}
	
	/*
	 * Get the images and put them in an array
	 */
	protected void loadImages() {
		// Only URL construction errors are caught here. new URL throws MalformedURLException when
		// the string has no protocol or an unknown one.
		try {

			// load images
			images[ACTIVITY_BEGIN] =
				new ImageIcon(
					new URL(imageURL + "activity_begin.gif"));

			// Order matters in this method: after a failure every later slot stays null, so only
			// the icons loaded before it remain.
			images[ACTIVITY_AUTO] =
				new ImageIcon(new URL(imageURL + "activity_auto.gif"));
			
			images[ACTIVITY_GOAL] =
				new ImageIcon(new URL(imageURL + "activity_goal.gif"));

			images[ACTIVITY_MANUAL_IMPLICIT] =
				new ImageIcon(
					new URL(imageURL + "activity_manual01.gif"));
			images[ACTIVITY_MANUAL_EXPLICIT] =
				new ImageIcon(
					new URL(imageURL + "activity_manual.gif"));
					
			images[ACTIVITY_INLINE] =
				new ImageIcon(
					new URL(imageURL + "activity_inline.gif"));

			images[ACTIVITY_SUBFLOW] =
				new ImageIcon(
					new URL(imageURL + "activity_child.gif"));

			images[ACTIVITY_GROUP] =
				new ImageIcon(new URL(imageURL + "activity_group.gif"));

			images[ACTIVITY_ROUTE] =
				new ImageIcon(new URL(imageURL + "activity_route.gif"));

			// 异常节点
			images[ACTIVITY_STATIC] =
				new ImageIcon(
					new URL(imageURL + "activity_exception.gif"));
					
			images[ACTIVITY_TIMER] =
				new ImageIcon(
					new URL(imageURL + "activity_timer.gif"));

			images[ACTIVITY_END] =
				new ImageIcon(new URL(imageURL + "activity_end.gif"));

			images[XINPAIXIANG] =
				new ImageIcon(new URL(imageURL + "xinpaixiang.gif"));

			images[ARROW] =
				new ImageIcon(new URL(imageURL + "arrow.gif"));
				
			// TRANSITION loads transition.gif and ARROW16X16 loads arrow16x16.gif, whereas
			// AppImageResource fills these two slots by reusing other files.
			images[TRANSITION] =
				new ImageIcon(new URL(imageURL + "transition.gif"));

			images[ACTIVITY_BEGIN16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_begin16x16.gif"));

			

			images[ACTIVITY_AUTO16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_auto16x16.gif"));
			images[ACTIVITY_GOAL16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_goal16x16.gif"));

			images[ACTIVITY_MANUAL_IMPLICIT16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_manual0116x16.gif"));
			images[ACTIVITY_MANUAL_EXPLICIT16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_manual16x16.gif"));

			images[ACTIVITY_INLINE16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_inline16x16.gif"));

			images[ACTIVITY_CHILD16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_child16x16.gif"));

			images[ACTIVITY_GROUP16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_group16x16.gif"));

			images[ACTIVITY_ROUTE16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_route16x16.gif"));

			images[ACTIVITY_STATIC16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_exception16x16.gif"));

			images[ACTIVITY_TIMER16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_timer16x16.gif"));

			images[ACTIVITY_END16X16] =
				new ImageIcon(
					new URL(imageURL + "activity_end16x16.gif"));

			images[XINPAIXIANG16X16] =
				new ImageIcon(
					new URL(imageURL + "xinpaixiang16x16.gif"));

			images[ARROW16X16] =
				new ImageIcon(new URL(imageURL + "arrow16x16.gif"));
				
			images[TRANSITION16X16] =
				new ImageIcon(new URL(imageURL + "transition16x16.gif"));

			images[NEW] = new ImageIcon(new URL(imageURL + "new.gif"));

			images[OPEN] =
				new ImageIcon(new URL(imageURL + "open.gif"));

			images[CLOSE] =
				new ImageIcon(new URL(imageURL + "close.gif"));

			// 为activity节点加了进出类型标志
			images[INPUT] =
				new ImageIcon(new URL(imageURL + "input.gif"));

			  images[OUTPUT] =
				new ImageIcon(new URL(imageURL + "output.gif"));

			images[SAVE] =
				new ImageIcon(new URL(imageURL + "save.gif"));

			images[SAVEAS] =
				new ImageIcon(new URL(imageURL + "saveas.gif"));

			images[SAVEALL] =
				new ImageIcon(new URL(imageURL + "saveall.gif"));

			images[CUT] =
				new ImageIcon(new URL(imageURL + "cut.gif"));

			images[COPY] =
				new ImageIcon(new URL(imageURL + "copy.gif"));

			images[PASTE] =
				new ImageIcon(new URL(imageURL + "paste.gif"));

			images[PRINT] =
				new ImageIcon(new URL(imageURL + "print.gif"));

			images[AND_JOIN] =
				new ImageIcon(new URL(imageURL + "and.gif"));

			images[OR_JOIN] =
				new ImageIcon(new URL(imageURL + "or.gif"));

			images[XOR_JOIN] =
				new ImageIcon(new URL(imageURL + "xor.gif"));

			images[TAND_JOIN] =
				new ImageIcon(new URL(imageURL + "tand.gif"));

			images[ASYNC_JOIN] =
				new ImageIcon(new URL(imageURL + "async.gif"));

			// Split slots load the same files as the matching joins.
			images[AND_SPLIT] =
				new ImageIcon(new URL(imageURL + "and.gif"));

			images[OR_SPLIT] =
				new ImageIcon(new URL(imageURL + "or.gif"));

			images[XOR_SPLIT] =
				new ImageIcon(new URL(imageURL + "xor.gif"));

			images[MODE_LOCK] =
				new ImageIcon(new URL(imageURL + "lockmode.gif"));

			images[NOTE] =
				new ImageIcon(new URL(imageURL + "note.gif"));

			images[SQUARE] =
				new ImageIcon(new URL(imageURL + "square.gif"));

			// EXPLORER_BABY is filled only in this class.
			images[EXPLORER_BABY] =
				new ImageIcon(new URL(imageURL + "baby.gif"));


			images[PARTICIPANT_ORGNIZATION] =
				new ImageIcon(
					new URL(imageURL + "organization.gif"));

			images[PARTICIPANT_PERSON] =
				new ImageIcon(new URL(imageURL + "person.gif"));

			images[PARTICIPANT_ROLE] =
				new ImageIcon(new URL(imageURL + "role.gif"));

			images[ZOOMOUT] =
				new ImageIcon(new URL(imageURL + "zoomout.gif"));

			images[ZOOMIN] =
				new ImageIcon(new URL(imageURL + "zoomin.gif"));

			images[FLAG_GOTO] =
				new ImageIcon(new URL(imageURL + "goto.gif"));

			images[FLAG_LOOP] =
				new ImageIcon(new URL(imageURL + "loop.gif"));

			images[FLAG_SYNC] =
				new ImageIcon(new URL(imageURL + "sync.gif"));

			images[UP_LAYER] =
				new ImageIcon(new URL(imageURL + "uplayer.gif"));

			images[BEFORE_LAYER] =
				new ImageIcon(
					new URL(imageURL + "beforelayer.gif"));

			images[AFTER_LAYER] =
				new ImageIcon(
					new URL(imageURL + "afterlayer.gif"));

			images[UNDO] =
				new ImageIcon(new URL(imageURL + "undo.gif"));

			images[REDO] =
				new ImageIcon(new URL(imageURL + "redo.gif"));

			images[DELETE] =
				new ImageIcon(new URL(imageURL + "delete.gif"));

			images[SEARCH] =
				new ImageIcon(new URL(imageURL + "search.gif"));

			images[MODEL_FOLDER] =
				new ImageIcon(new URL(imageURL + "folder.gif"));

			images[MODEL_NORMAL] =
				new ImageIcon(new URL(imageURL + "model.gif"));

			images[MODEL_READONLY] =
				new ImageIcon(
					new URL(imageURL + "readonly.gif"));

			images[MODEL_CANNOTUSE] =
				new ImageIcon(
					new URL(imageURL + "cannotused.gif"));

			images[UPSPLIT] =
				new ImageIcon(new URL(imageURL + "upsplit.gif"));

			images[LEFTSPLIT] =
				new ImageIcon(
					new URL(imageURL + "leftsplit.gif"));

			images[CODEVIEW] =
				new ImageIcon(
					new URL(imageURL + "codeView.gif"));

			images[DESIGNVIEW] =
				new ImageIcon(
					new URL(imageURL + "designView.gif"));

			images[VERTICALSAME] =
				new ImageIcon(
					new URL(imageURL + "verticalsame.gif"));

			images[HORIZONSAME] =
				new ImageIcon(
					new URL(imageURL + "horizonsame.gif"));

			// 多国化支持
			images[LOGON] =
				new ImageIcon(
					new URL(imageURL
							+ I18NTools.getString(
									"com.garridex.calnero.powerprocess.processdefinitionclient.resource","I18N.1")));

			images[ACTIVITY_REMOTESUBFLOW] =
				new ImageIcon(new URL(imageURL + "activity_rsubflow.gif"));
			images[ACTIVITY_REMOTESUBFLOW16X16] =
				new ImageIcon(new URL(imageURL + "activity_rsubflow16x16.gif"));
			// The 20x20 remote subflow slot is filled only in this class.
			images[ACTIVITY_REMOTESUBFLOW20X20] =
				new ImageIcon(new URL(imageURL + "activity_rsubflow20x20.gif"));
				
		} catch (MalformedURLException ex) {
			// The trace is printed and the constructor still returns normally. The shared instance
			// therefore keeps whichever slots were filled before the failure.
			ex.printStackTrace();
		}
	}

}
