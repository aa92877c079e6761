package powerx.basic;

public class PowerConst {
    /**
     * Id prefixes are joined to a random UUID string, e.g. "DATA_" plus 36 characters gives a
     * 41-character id.
     */
    public static final String ID_PREFIX_TRANSITION            = "TRAN_";               //transition
    public static final String ID_PREFIX_ACTIVITYINSTANCE      = "ACTINST_";            //activity instance
    public static final String ID_PREFIX_PROCESSINSTANCE       = "PROCINST_";           //process instance
    public static final String ID_PREFIX_PROCESS               = "PROC_";               //process
    public static final String ID_PREFIX_ACTIVITY              = "ACT_";                //general activity
    public static final String ID_PREFIX_RELEVANTDATA          = "DATA_";               //relevant data
    /**
     * These suffixes are appended to an id to form attribute names, e.g. an activity id followed
     * by "_TokenNum".
     */
    public static final String TOTAL_WORKITEM_NUM              = "_TotalWorkitemNum";   //the suffix of a total workitem number attribute
    public static final String TOKEN_NUM                       = "_TokenNum";           //the suffix of a token number attribute
    public static final String SUBMITTED_WORKITEM_NUM          = "_SubmittedWorkitemNum";      //the suffix of a completed/submitted workitem number attribute
    public static final String SUBGOAL_ID                      = "_SubGoalId";          //the suffix of a subGoal ID attribute
    public static final boolean WriteLog                       = true;                  //whether write log information
    public static final String LogFile                         = "c:\\Log.txt";         //the log file
    /**
     * Thresholds are compared against matching scores. The overall threshold of 2.0 sits above the
     * per-part values of 0.8 and 0.5.
     */
    public static final double GoalMatchingThreshold           = 0.8;                   //the minimum matching threshold between a user request goal and known goals
    public static final double ContextMatchingThreshold        = 0.5;                   //the minimum matching threshold between user context and known goals
    public static final double OverallMatchingThreshold        = 2.0;                   //the minimum matching threshold between user filter conditions and known goals
    /**
     * With context weighted 2.0 and goal 1.0, a context score counts twice as much as a goal
     * score.
     */
    public static final double ContextScoreWeight              = 2.0;
    public static final double GoalScoreWeight                 = 1.0;
}
