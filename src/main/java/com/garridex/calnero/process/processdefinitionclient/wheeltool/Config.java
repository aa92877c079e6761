package com.garridex.calnero.process.processdefinitionclient.wheeltool;

import java.util.HashMap;
import java.util.Properties;

public class Config {
    /** instance of the action in the MK_* collection */
    public interface Action {
        /** action in question */
        int none = 0, vscroll = 1, hscroll = 2, pgvscroll = 3, pghscroll = 5,
                nextnode = 4;

        /** action in question wrapped in Integer*/
        Integer NONE = new Integer(none), VSCROLL = new Integer(vscroll),
                HSCROLL = new Integer(hscroll), PGVSCROLL = new Integer(pgvscroll),
                PGHSCROLL = new Integer(pghscroll), NEXTNODE = new Integer(nextnode);

        /** for mask's value only, specifies current action must be reversed */
        int REVERSE = 0x10000;

        /**
         * Indexed by the plain action value, so entry 4 is next node and entry 5 is page
         * left/right; keep this order in step with the constants.
         */
        String[] names = {"None", "Scroll up/down",
                "Scroll left/right",
                "Page up/down",
                "Go to next/previous file", "Page left/right"};
    }

    /* Modifier Keys */
    public static final int MK_LBUTTON = 0x0001;
    public static final int MK_RBUTTON = 0x0002;
    public static final int MK_SHIFT = 0x0004;
    public static final int MK_CONTROL = 0x0008;
    public static final int MK_MBUTTON = 0x0010;
    /**
     * Alt uses bit 0x8000, well apart from the button and Shift/Control bits, so all six flags can
     * be ORed into one key.
     */
    public static final int MK_ALT = 0x8000;

    /* Wheel Modes */
    public static final int MODE_EDITORONLY = 0x01;
    public static final int MODE_FOCUSED = 0x02;
    public static final int MODE_UNDERCURSOR = 0x03;

    /* tags to be stored into properties file */
    private static final String KEY_SENSITIVITY = "scroll.sensitivity";
    private static final String KEY_MODE = "scroll.mode";
    private static final String KEY_FOLLOWBAR = "scroll.followscrollbar";
    private static final String KEY_BOTHDIRECTIONS = "scroll.bothdirections";
    private static final String KEY_ACTION = "action";
    private static final String KEY_DEBUG = "debug";
    private static final String FNAME = "jbWheel.properties";

    /* Default settings */
    private static final int DEF_SENSITIVITY = 30;
    private static final int DEF_MODE = Config.MODE_UNDERCURSOR;
    private static final boolean DEF_FOLLOWBAR = true;
    private static final boolean DEF_DEBUG = false;
    private static final boolean DEF_BOTHDIRECTIONS = true;

    // How many lines to advance per wheel rotation
    public int sensitivity = DEF_SENSITIVITY;

    // Which component the wheel acts on
    public int mode = DEF_MODE; // see MODE_*

    public boolean followBar = DEF_FOLLOWBAR;

    // Specific actions to perform when MK_* keys are held
    public HashMap actions = new HashMap();

    // Verbose debugging messages to be produced
    public boolean debug = DEF_DEBUG;

    public boolean bothDirections = DEF_BOTHDIRECTIONS;

    private Properties props = new Properties();

    /**
     * The actions map is shared, not copied, so changes made through either Config show up in
     * both; props is not carried over.
     */
    public Config(Config cfg) {
        sensitivity = cfg.sensitivity;
        mode = cfg.mode;
        followBar = cfg.followBar;
        actions = cfg.actions;
        debug = cfg.debug;
        bothDirections = cfg.bothDirections;
    }

    public Config() {
        // Always true for a newly built Config, so these defaults are always set: no key gives
        // vertical scroll, Control gives page scroll and Shift gives next node.
        if (actions.isEmpty()) {
            actions.put(new Integer(0), Action.VSCROLL);
            actions.put(new Integer(Config.MK_CONTROL), Action.PGVSCROLL);
            actions.put(new Integer(Config.MK_SHIFT), Action.NEXTNODE);
        }
    }
}
