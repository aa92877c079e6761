/*
 * Builds default activity and transition models for a process diagram and works out where they
 * sit. getActivity and getXinPai each fill an attribute map with the same set of keys and pass it
 * to the ActivityModel constructor. They then set the time wait and label background colour, which
 * the map does not carry; getTransition does the same for a TransitionModel. getTransitionPoints
 * and setXinPaiPosition read the stored x and y positions of existing activities, so their results
 * depend on those positions having been set. All methods are static and share no state.
 */
package powerx.util;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * ActivityModel和TransitionModel的帮助类
 *
 */
public class ProcessHelper
{

    /**
     * 工具方法，生成一个新的环节（ActivityModel）
     * @param actType 为1时将环节Id设为1；<br>
     * 为2时将环节Id设为2；其它值保留随机生成的Id
     * @return
     */
    public static ActivityModel getActivity(int actType)
    {
        // Every new activity starts with an Id from Util.getRandomId and position 0,0; the other
        // entries are fixed defaults, and setters such as setXposition change them after
        // construction.
        HashMap hm = new HashMap();
        hm.put("Id", Util.getRandomId());
        hm.put("Name", "ActivityModel01");
        hm.put("Description", "Test");
        hm.put("TimeLimit", 0);
        hm.put("TimeUnit", "Day");
        hm.put("OverTimeType", 0);
        hm.put("TimeLimitType", 0);
        hm.put("Previous", 0);
        hm.put("ReassignParticipantName", "");
        hm.put("ReassignParticipantId", "");
        hm.put("ReassignParticipantType", 1);
        hm.put("ConditionTransition", 0);
        hm.put("NoConditionTransition", 1);
        hm.put("AccessRestriction", "");
        hm.put("BaseType", 1);
        //环节类型默认设置为办理环节
        hm.put("ActivityType", 5);
        hm.put("StartMode", "auto");
        hm.put("Priority", 0);
        hm.put("JoinType", 4);
        hm.put("SplitType", 2);
        hm.put("Participant", 0);
        hm.put("ParticipantType", 1);
        hm.put("ParticipantName", "");
        hm.put("FormId", 0);
        hm.put("FormType", 0);
        hm.put("FormName", "");
        hm.put("FormInArgs", "");
        hm.put("FormOutArgs", "");
        hm.put("SubprocessFilename", "");
        hm.put("SubprocessId", 0);
        hm.put("SubprocessName", "");
        hm.put("SubprocessStartType", 1);
        hm.put("SubProcessInArgs", "");
        hm.put("SubProcessOutArgs", "");
        hm.put("AppId", 0);
        hm.put("AppName", "");
        hm.put("AppInArgs", "");
        hm.put("AppOutArgs", "");
        hm.put("Icon", "");
        hm.put("Xposition", 0);
        hm.put("Yposition", 0);
        hm.put("LabelFontName", "宋体");
        hm.put("LabelFontSize", 12);
        hm.put("LabelFontColor", 0);
        hm.put("IsOpaque", 0);
        hm.put("PreScript", "");
        hm.put("PosScript", "");
        hm.put("SubProcessRemoteServer", "");
        ActivityModel act = new ActivityModel(hm);
        //设置默认值
        act.setTimeWait(0);
        act.setLabelFontBGColor(-1);

        // The override is applied to the built model, not to the map, so for 1 and 2 the random Id
        // drawn above is discarded. Two activities created with the same type 1 or 2 therefore
        // share an Id.
        if (actType == 1)
        {
            act.setId(1);
        }
        else if (actType == 2)
        {
            act.setId(2);
        }

        return act;
    }

    /**
     * 工具方法，生成一个新的新派环节；
     * @return
     */
    public static ActivityModel getXinPai()
    {
        // Uses the same keys as getActivity, but Name and Description are empty and
        // NoConditionTransition is 0 instead of 1, besides the activity type set below; with no
        // type parameter the random Id is always kept.
        HashMap hm = new HashMap();
        hm.put("Id", Util.getRandomId());
        hm.put("Name", "");
        hm.put("Description", "");
        hm.put("TimeLimit", 0);
        hm.put("TimeUnit", "Day");
        hm.put("OverTimeType", 0);
        hm.put("TimeLimitType", 0);
        hm.put("Previous", 0);
        hm.put("ReassignParticipantName", "");
        hm.put("ReassignParticipantId", "");
        hm.put("ReassignParticipantType", 1);
        hm.put("ConditionTransition", 0);
        hm.put("NoConditionTransition", 0);
        hm.put("AccessRestriction", "");
        hm.put("BaseType", 1);
        //环节类型设置为新派环节
        hm.put("ActivityType", 12);
        hm.put("StartMode", "auto");
        hm.put("Priority", 0);
        hm.put("JoinType", 4);
        hm.put("SplitType", 2);
        hm.put("Participant", 0);
        hm.put("ParticipantType", 1);
        hm.put("ParticipantName", "");
        hm.put("FormId", 0);
        hm.put("FormType", 0);
        hm.put("FormName", "");
        hm.put("FormInArgs", "");
        hm.put("FormOutArgs", "");
        hm.put("SubprocessFilename", "");
        hm.put("SubprocessId", 0);
        hm.put("SubprocessName", "");
        hm.put("SubprocessStartType", 1);
        hm.put("SubProcessInArgs", "");
        hm.put("SubProcessOutArgs", "");
        hm.put("AppId", 0);
        hm.put("AppName", "");
        hm.put("AppInArgs", "");
        hm.put("AppOutArgs", "");
        hm.put("Icon", "");
        hm.put("Xposition", 0);
        hm.put("Yposition", 0);
        hm.put("LabelFontName", "宋体");
        hm.put("LabelFontSize", 12);
        hm.put("LabelFontColor", 0);
        hm.put("IsOpaque", 0);
        hm.put("PreScript", "");
        hm.put("PosScript", "");
        hm.put("SubProcessRemoteServer", "");
        ActivityModel xinPai = new ActivityModel(hm);
        //设置默认值
        xinPai.setTimeWait(0);
        xinPai.setLabelFontBGColor(-1);
        return xinPai;
    }

    /**
     * A fresh Random is created on each call, and nextInt(1000) excludes its bound, so the result
     * lies from 0 to 999.
     */
    public static int getRandomInt()
    {
        Random random = new Random();
        return random.nextInt(1000);
    }

    /**
     * 工具方法，获取一个新的TransitionModel
     * @return
     */
    public static TransitionModel getTransition()
    {
        // FromActivityId and ToActivityId start at 0 and Points is empty, so the transition
        // connects nothing until these are set; getTransitionPoints yields the endpoint pair for
        // two activities.
        HashMap hm = new HashMap();
        hm.put("Id", Util.getRandomId());
        hm.put("Name", "");
        hm.put("Description", "");
        hm.put("Type", 1);
        hm.put("FromActivityId", 0);
        hm.put("ToActivityId", 0);
        hm.put("Condition", "");
        hm.put("ConditionParseType", 0);
        hm.put("InfluenceValue", "0");
        hm.put("Points", "");
        hm.put("LabelFontName", "宋体");
        hm.put("LabelFontColor", 0);
        hm.put("LabelFontSize", 12);
        hm.put("IsOpaque", 0);
        TransitionModel tran = new TransitionModel(hm);
        //设置默认值
        tran.setLabelFontBGColor(-1);

        return tran;
    }

    /**
     * 工具方法，获取表示连接点ActivityModel的矩形块的中心位置的Point（注意：连接点必须是环节ActivityModel）
     * @param fromAct
     * @param toAct
     * @return TRANSITION的points属性值，只包括起点和终点2个点
     */
    public static ArrayList<Point> getTransitionPoints(ActivityModel fromAct, ActivityModel toAct)
    {
        // The list always holds exactly two points, start first and end second; both activities
        // must be non-null because their positions are read directly.
        ArrayList<Point> points = new ArrayList<Point>();

        int x1 = fromAct.getXposition();
        int y1 = fromAct.getYposition();
        int x2 = toAct.getXposition();
        int y2 = toAct.getYposition();
        //环节坐标为左上角，偏移17得到中心位置
        Point p1 = new Point(x1 + 17, y1 + 17);
        Point p2 = new Point(x2 + 17, y2 + 17);
        points.add(p1);
        points.add(p2);

        return points;
    }

    /**
     * 设置新派环节的坐标位置
     * @param xinPai
     * @param previousAct
     * @param nextAct
     */
    public static void setXinPaiPosition(ActivityModel xinPai, ActivityModel previousAct, ActivityModel nextAct)
    {
        // Only previousAct supplies the row: the new activity takes its y value, while x is the
        // midpoint of the two x values, so the y of nextAct is never read.
        int x1 = previousAct.getXposition();
        int y1 = previousAct.getYposition();
        int x2 = nextAct.getXposition();
        // Integer division truncates, e.g. a previous x of 100 and a next x of 301 give 200.
        int x = (x1 + x2) / 2;
        int y = y1;
        xinPai.setXposition(x);
        xinPai.setYposition(y);
    }
}
