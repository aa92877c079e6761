/*
 * Loads every icon from the class path when constructed and hands the icons out by id. newInstance
 * builds the object, and its constructor runs loadImages. loadImages calls getImage once per id
 * and stores the icon in the slot that id names, and getIcon reads that slot back. getImage
 * resolves each path through the class loader, so the files must sit under an images folder on the
 * class path, and a file that fails to load is replaced by the begin-activity icon.
 */
package com.garridex.calnero.process.processdefinitionclient.resource;

import I18N.I18NTools;

import javax.swing.ImageIcon;

public class AppImageResource
    extends AbstractImageResource {
  private static ImageResource imageResource = null;
  /**
   * Indexed by the ids of AbstractImageResource, which all fall below 100; any slot that
   * loadImages does not assign stays null.
   */
  private ImageIcon[] images = new ImageIcon[100];

  private AppImageResource() {
    // Prints a single dot, with no newline, each time an instance is built.
    System.out.print(".");
    loadImages();
  }

  /**
   * Returns the stored imageResource when it is set; otherwise it builds a new instance, whose
   * constructor reads every image file again.
   */
  public static ImageResource newInstance() {
    if (imageResource == null) {
      return new AppImageResource();
    }
    else {
      return imageResource;
    }
  }

  /**
   * Returns null for an id that loadImages does not assign, and throws
   * ArrayIndexOutOfBoundsException for an id outside 0 to 99.
   */
  public ImageIcon getIcon(int id) {
    return images[id];
  }

  private ImageIcon getImage(String img) {
    try {
      // Paths are relative to the class-path root. A missing file makes getResource return null,
      // and ImageIcon throws on a null URL, which sends control to the catch.
      return new ImageIcon(getClass().getClassLoader().getResource(img));
    }
    catch (Exception ex) {
      System.out.println("load image \"" + img + "\" error.");
      // The fallback has no catch of its own, so if this file is also missing, the exception
      // leaves getImage and ends loadImages and the constructor.
      return new ImageIcon(getClass().getClassLoader().getResource(
          "images/activity_begin.gif"));
    }
  }

  protected void loadImages() {
    // Each id is written only once here.
    images[FRAMEICON] = getImage("images/modeltool.gif");
    images[ACTIVITY_BEGIN] = getImage("images/activity_begin.gif");
    images[ACTIVITY_AUTO] = getImage("images/activity_auto.gif");
    images[ACTIVITY_MANUAL_IMPLICIT] = getImage(
        "images/activity_manual01.gif");
    images[ACTIVITY_MANUAL_EXPLICIT] = getImage("images/activity_manual.gif");
    images[ACTIVITY_INLINE] = getImage("images/activity_inline.gif");
    images[ACTIVITY_SUBFLOW] = getImage("images/activity_child.gif");
    images[ACTIVITY_GROUP] = getImage("images/activity_group.gif");
    images[ACTIVITY_ROUTE] = getImage("images/activity_route.gif");
    // ACTIVITY_STATIC uses the exception artwork; ACTIVITY_EXCEPTION, assigned further down, uses
    // a different file, activity_ex.gif.
    images[ACTIVITY_STATIC] = getImage("images/activity_exception.gif");
    images[ACTIVITY_TIMER] = getImage("images/activity_timer.gif");

    images[ACTIVITY_END] = getImage("images/activity_end.gif");
    images[XINPAIXIANG] = getImage("images/xinpaixiang.gif");
    // ARROW and ARROW16X16 both load arrow.gif, and TRANSITION reads the 16x16 transition file, so
    // each of these pairs shows one picture at both sizes.
    images[ARROW] = getImage("images/arrow.gif");
    images[TRANSITION] = getImage("images/transition16x16.gif");

    images[ACTIVITY_BEGIN16X16] = getImage("images/activity_begin16x16.gif");
    images[ACTIVITY_AUTO16X16] = getImage("images/activity_auto16x16.gif");
    images[ACTIVITY_MANUAL_IMPLICIT16X16] = getImage(
        "images/activity_manual0116x16.gif");
    images[ACTIVITY_MANUAL_EXPLICIT16X16] = getImage("images/activity_manual16x16.gif");
    images[ACTIVITY_INLINE16X16] = getImage("images/activity_inline16x16.gif");
    images[ACTIVITY_CHILD16X16] = getImage(
        "images/activity_child16x16.gif");
    images[ACTIVITY_GROUP16X16] = getImage("images/activity_group16x16.gif");
    images[ACTIVITY_ROUTE16X16] = getImage(
        "images/activity_route16x16.gif");
    images[ACTIVITY_STATIC16X16] = getImage(
        "images/activity_exception16x16.gif");
    images[ACTIVITY_TIMER16X16] = getImage("images/activity_timer16x16.gif");

    images[ACTIVITY_END16X16] = getImage("images/activity_end16x16.gif");
    images[XINPAIXIANG16X16] = getImage("images/xinpaixiang16x16.gif");
    images[ARROW16X16] = getImage("images/arrow.gif");
    images[TRANSITION16X16] = getImage("images/transition16x16.gif");

    images[NEW] = getImage("images/new.gif");
    images[OPEN] = getImage("images/open.gif");
    images[INPUT] = getImage("images/input.gif");
    images[OUTPUT] = getImage("images/output.gif");
    images[CLOSE] = getImage("images/close.gif");
    images[SAVE] = getImage("images/save.gif");
    images[SAVEAS] = getImage("images/saveas.gif");
    images[SAVEALL] = getImage("images/saveall.gif");
    images[CUT] = getImage("images/cut.gif");
    images[COPY] = getImage("images/copy.gif");
    images[PASTE] = getImage("images/paste.gif");
    images[PRINT] = getImage("images/print.gif");

    // Each join and its matching split load the same file into separate slots, so and.gif, or.gif
    // and xor.gif are each read twice.
    images[AND_JOIN] = getImage("images/and.gif");
    images[OR_JOIN] = getImage("images/or.gif");
    images[XOR_JOIN] = getImage("images/xor.gif");
    images[TAND_JOIN] = getImage("images/tand.gif");
    images[ASYNC_JOIN] = getImage("images/async.gif");
    images[AND_SPLIT] = getImage("images/and.gif");
    images[OR_SPLIT] = getImage("images/or.gif");
    images[XOR_SPLIT] = getImage("images/xor.gif");
    images[MAND_JOIN] = getImage("images/mand.gif");
    images[MODE_LOCK]= getImage("images/lockmode.gif");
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

    // The file name is whatever I18NTools.getString returns for this bundle name and key; a name
    // that does not resolve gets the same fallback as any missing file.
    images[LOGON] = getImage("images/" +
                             I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.resource",
        "I18N.1"));
    images[ACTIVITY_REMOTESUBFLOW] = getImage(
        "images/activity_rsubflow.gif");
    images[ACTIVITY_REMOTESUBFLOW16X16] = getImage(
        "images/activity_rsubflow16x16.gif");

    images[ASYN_ACTIVITY_GROUP_SIMPLE] = getImage(
        "images/activity_group_asyn_simple.gif");
    images[ASYN_ACTIVITY_GROUP_PS] = getImage(
        "images/activity_group_asyn_ps.gif");
    images[ASYN_ACTIVITY_GROUP_SERIAL] = getImage(
        "images/activity_group_asyn_serial.gif");

    images[ASYN_ACTIVITY_GROUP_SIMPLE16X16] = getImage(
        "images/activity_group_asyn_simple16x16.gif");
    images[ASYN_ACTIVITY_GROUP_PS16X16] = getImage(
                "images/activity_group_asyn_ps16x16.gif");
    images[ASYN_ACTIVITY_GROUP_SERIAL16X16] = getImage(
                "images/activity_group_asyn_seria16x16.gif");

    // PARTICIPANT_LEVEL is 97, so this write depends on the array holding 100 slots.
    images[PARTICIPANT_LEVEL]=getImage("images/level.gif");
    images[ACTIVITY_EXCEPTION16X16]=getImage("images/activity_ex16x16.gif");
    images[ACTIVITY_EXCEPTION]=getImage("images/activity_ex.gif");

    images[ACTIVITY_OBJ16X16]=getImage("images/activity_obj16x16.gif");
    images[ACTIVITY_OBJ]=getImage("images/activity_obj.gif");
  }
}
