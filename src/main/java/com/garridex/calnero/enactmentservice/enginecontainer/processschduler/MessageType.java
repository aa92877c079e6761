/*
 * Holds the engine's message codes and two separator strings as public static fields, read through
 * the class name. The only other member is an empty public constructor.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

public final class MessageType {
    public static int PROCESSSUSPENDED=2;
    public static int PROCESSRESUMED=3;
    public static int PROCESSTERMINATED=4;
    public static int PROCESSABORTED=5;
    public static int ACTIVITYSUSPENDED=6;
    public static int ACTIVITYRESUMED=7;
    public static int ACTIVITYTERMINATED=8;
    public static int ACTIVITYABORTED=9;
    /**
     * Code 18 sits among the activity codes, out of numeric order. Taken together, the codes cover
     * each integer from 2 to 21 exactly once.
     */
    public static int EXPLICITMANAULACTIVITYCOMPLETE=18;
    public static int WORKITEMSTARTED=10;
    public static int WORKITEMSUSPENDED=11;
    public static int WORKITEMRESUMED=12;
    public static int WORKITEMTERMINATED=13;
    public static int WORKITEMABORTED=14;
    public static int WORKITEMCOMPLETED=15;
    public static int CHOOSENEXTACTIVITY=16;
    public static int TOKENBOXREADY=17;
    public static int EXECUTEAPPLICATION=19;
    public static int ACTIVITYSTARTED=20;
    public static int EXCEPTIONEXCUTE=21;

    /**
     * Both separators are Strings. DATAMESSAGESEPARATOR is several characters long, so it must be
     * matched as a whole sequence rather than as a single char.
     */
    public static String MESSAGESEPARATOR="\u00a7";
    public static String DATAMESSAGESEPARATOR="@卍◆#";

    public MessageType() {
    }
}
