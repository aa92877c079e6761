/*
 * Shared table of integer ids for the icons of the process view, used as indexes into the image
 * arrays of subclasses. The ids form three bands for activity states: plain ones from 0 to 79,
 * "RUN" ids from 83 to 99 and "FINISH" ids from 100 to 116, plus 117 to 119 for the object
 * activity. Subclasses are Swing panels that fill their arrays in loadImages and hand images out
 * by id through ImageResource.
 */
package com.garridex.calnero.enactmentservice.resource;

import javax.swing.JPanel;

public abstract class AbstractImageResource extends JPanel 
        implements ImageResource
{
    /**
     * Activity kinds from 0 to 16 are the base that the RUN and FINISH ids below are offset from.
     */
    public final static int ACTIVITY_BEGIN            = 0; 
    public final static int ACTIVITY_END              = 1;     
    public final static int ACTIVITY_MANUAL_IMPLICIT  = 2; 
    public final static int ACTIVITY_INLINE_EXPLICIT  = 3; 
    public final static int ACTIVITY_AUTO             = 4;
    public final static int ACTIVITY_ROUTE            = 5;
    public final static int ACTIVITY_GROUP            = 6;
    public final static int ACTIVITY_INLINE           = 7 ;
    public final static int ACTIVITY_SUBFLOW          = 8;
    public final static int ACTIVITY_STATIC           = 9;
    public final static int ACTIVITY_TIMER           = 10;
    /**
     * Not final, so it can be reassigned. Subclasses read its current value when they fill their
     * arrays.
     */
    public static int XINPAIXIANG                 = 11;
    public final static int ACTIVITY_REMOTESUBFLOW    = 12;
    public final static int ASYN_ACTIVITY_GROUP_SIMPLE= 13;
    public final static int ASYN_ACTIVITY_GROUP_PS    = 14;
    public final static int ASYN_ACTIVITY_GROUP_SERIAL= 15;
    public final static int ACTIVITY_EXCEPTION        = 16;
    /**
     * The 16X16 ids are separate slots from their full-size counterparts: ACTIVITY_ROUTE is 5,
     * ACTIVITY_ROUTE16X16 is 21.
     */
    public final static int ACTIVITY_MANUAL_IMPLICIT16X16 = 17;
    public final static int ACTIVITY_INLINE16X16      = 18;
    public final static int ACTIVITY_CHILD16X16       = 19;
    public final static int ACTIVITY_GROUP16X16       = 20;
    public final static int ACTIVITY_ROUTE16X16       = 21;
    public final static int ACTIVITY_STATIC16X16      = 22;
    public final static int ACTIVITY_END16X16         = 23;
    public final static int XINPAIXIANG16X16          = 24;
    public final static int TRANSITION16X16           = 25;
    /**
     * Ids from 27 to 36 and from 56 to 77 cover toolbar and view actions, not activity kinds.
     */
    public final static int ARROW16X16                = 26;  
    public final static int NEW                       = 27;    
    public final static int OPEN                      = 28;  
    public final static int CLOSE                     = 29;    
    public final static int SAVE                      = 30;    
    public final static int SAVEAS                    = 31;    
    public final static int SAVEALL                   = 32;    
    public final static int CUT                       = 33;    
    public final static int COPY                      = 34;    
    public final static int PASTE                     = 35;        
    public final static int PRINT                     = 36;        
    /**
     * Join and split gateway ids run from 37 to 45. Of these, only MAND_JOIN (44) gets an image in
     * the subclasses.
     */
    public final static int AND_JOIN                  = 37;
    public final static int OR_JOIN                   = 38;
    public final static int XOR_JOIN                  = 39;    
    public final static int AND_SPLIT                 = 40; 
    public final static int OR_SPLIT                  = 41; 
    public final static int XOR_SPLIT                 = 42; 
    public final static int TAND_JOIN                 = 43; 
    public final static int MAND_JOIN                 = 44;     
    public final static int ASYNC_JOIN                = 45;
    public final static int MODE_LOCK                 = 46; 
    public final static int NOTE                      = 47; 
    public final static int SQUARE                    = 48; 
    public final static int EXPLORER_BABY             = 49;
    /**
     * These manual-explicit and timer 16X16 ids continue after 49 rather than sitting with the
     * other 16X16 ids from 17 to 26.
     */
    public final static int ACTIVITY_MANUAL_EXPLICIT16X16= 50;
    public final static int ACTIVITY_TIMER16X16       = 51;
    public final static int ACTIVITY_MANUAL_EXPLICIT  = 52;
    public final static int PARTICIPANT_ORGNIZATION   = 53; 
    public final static int PARTICIPANT_PERSON        = 54; 
    public final static int PARTICIPANT_ROLE          = 55; 
    public final static int ZOOMOUT                   = 56;
    public final static int ZOOMIN                    = 57;
    public final static int FLAG_GOTO                 = 58;
    public final static int FLAG_SYNC                 = 59;
    public final static int FLAG_LOOP                 = 60;
    public final static int UP_LAYER                  = 61;
    public final static int BEFORE_LAYER              = 62;
    public final static int AFTER_LAYER               = 63;
    public final static int UNDO                      = 64; 
    public final static int REDO                      = 65; 
    public final static int DELETE                    = 66; 
    public final static int SEARCH                    = 67;    
    /**
     * Placed out of numeric order: 78 lies between LOGON (77) and FRAMEICON (79), so the plain
     * band stays free of duplicates.
     */
    public final static int MODEL_FOLDER              = 78;
    public final static int MODEL_NORMAL              = 68;  
    public final static int MODEL_READONLY            = 69;  
    public final static int MODEL_CANNOTUSE           = 70;
    public final static int UPSPLIT                   = 71;
    public final static int LEFTSPLIT                 = 72; 
    public final static int CODEVIEW                  = 73;
    public final static int DESIGNVIEW                = 74;  
    public final static int HORIZONSAME               = 75;  
    public final static int VERTICALSAME              = 76; 
    public final static int LOGON                     = 77;
    public final static int FRAMEICON                 = 79;    
    
    /**
     * RUN id equals the matching base id plus 83 for the first seventeen kinds: ACTIVITY_BEGIN 0
     * gives 83, ACTIVITY_EXCEPTION 16 gives 99. Slots 80 to 82 are left unassigned.
     */
    public final static int ACTIVITY_BEGIN_RUN            = 80+3; 
    public final static int ACTIVITY_END_RUN              = 80+4;     
    public final static int ACTIVITY_MANUAL_IMPLICIT_RUN  = 80+5; 
    public final static int ACTIVITY_INLINE_EXPLICIT_RUN  = 80+6; 
    public final static int ACTIVITY_AUTO_RUN             = 80+7;
    public final static int ACTIVITY_ROUTE_RUN            = 80+8;
    public final static int ACTIVITY_GROUP_RUN            = 80+9;
    public final static int ACTIVITY_INLINE_RUN           = 80+10 ;
    public final static int ACTIVITY_SUBFLOW_RUN          = 80+11;
    public final static int ACTIVITY_STATIC_RUN           = 80+12;
    public final static int ACTIVITY_TIMER_RUN           = 80+13;
    public static int XINPAIXIANG_RUN            = 80+14;
    public final static int ACTIVITY_REMOTESUBFLOW_RUN    = 80+15;
    /**
     * Like XINPAIXIANG_RUN, this id is not final, and loadImages reads whatever value it holds at
     * that moment.
     */
    public static int ASYN_ACTIVITY_GROUP_SIMPLE_RUN= 80+16;
    public final static int ASYN_ACTIVITY_GROUP_PS_RUN    = 80+17;
    public final static int ASYN_ACTIVITY_GROUP_SERIAL_RUN= 80+18;
    public final static int ACTIVITY_EXCEPTION_RUN        = 80+19;
    
    /**
     * 100 is 80+20, keeping the FINISH band at base id plus 100: ACTIVITY_END 1 gives 101 and
     * ACTIVITY_EXCEPTION 16 gives 116.
     */
    public final static int ACTIVITY_BEGIN_FINISH            = 100; 
    public final static int ACTIVITY_END_FINISH              = 80+21;     
    public final static int ACTIVITY_MANUAL_IMPLICIT_FINISH  = 80+22; 
    public final static int ACTIVITY_INLINE_EXPLICIT_FINISH  = 80+23; 
    public final static int ACTIVITY_AUTO_FINISH             = 80+24;
    public final static int ACTIVITY_ROUTE_FINISH            = 80+25;
    public final static int ACTIVITY_GROUP_FINISH            = 80+26;
    public final static int ACTIVITY_INLINE_FINISH           = 80+27 ;
    public final static int ACTIVITY_SUBFLOW_FINISH          = 80+28;
    public final static int ACTIVITY_STATIC_FINISH           = 80+29;
    public final static int ACTIVITY_TIMER_FINISH           = 80+30;
    public static int XINPAIXIANG_FINISH          = 80+31;
    public final static int ACTIVITY_REMOTESUBFLOW_FINISH    = 80+32;
    public final static int ASYN_ACTIVITY_GROUP_SIMPLE_FINISH= 80+33;
    public final static int ASYN_ACTIVITY_GROUP_PS_FINISH    = 80+34;
    public final static int ASYN_ACTIVITY_GROUP_SERIAL_FINISH= 80+35;
    public final static int ACTIVITY_EXCEPTION_FINISH        = 80+36;
    /**
     * The highest id, ACTIVITY_OBJ_FINISH, is 119, so an image array of 120 entries holds every
     * id.
     */
    public final static int ACTIVITY_OBJ = 80+37;
    public final static int ACTIVITY_OBJ_RUN = 80+38;
    public final static int ACTIVITY_OBJ_FINISH = 80+39;
    
    
    /**
     * Subclasses call this from their constructors to fill their arrays.
     */
    protected abstract void loadImages();
}
