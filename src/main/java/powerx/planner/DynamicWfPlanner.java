/*
 * Turns a goal id and a table of input data into the solution id of the best matching pattern,
 * returning -1 when input is rejected or a step fails. The rows become a map of typed
 * RelevantData. MatchMaker scores that map against the patterns of the goal's domain, and the
 * first entry of the filled score list names the pattern whose solution id is returned. Exceptions
 * after validation are printed and rethrown as PowerWfException.
 */
package powerx.planner;

import java.util.HashMap;
import java.util.LinkedList;

import powerx.basic.DataTypes;
import powerx.basic.PowerWfException;
import powerx.basic.RelevantData;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.knowledgebase.ScoredRecord;
import powerx.util.Util;

public class DynamicWfPlanner {
    public static int plan(int goalId, Object[][] data, int activityId) throws PowerWfException{
        boolean isIllegal = false;
        // Input is accepted only with positive goalId and activityId, a non-empty data array and
        // rows of exactly five columns; isIllegal ends true only when all of these hold, and
        // activityId is not used beyond this check.
        if (goalId > 0 && data != null && data.length > 0 && activityId > 0) {
            isIllegal = true;
            int len = data.length;
            for(int i=0;i<len; i++){
                if (data[i].length != 5) {
                    isIllegal = false;
                    break;
                }
            }
        }
        if (!isIllegal)
        {
            System.err.println("[DynamicWfPlanner]: plan failure! Input error!");
            return -1;
        }
        try{
            //1. get Goal by Id.
            Goal goal = PlannerHelper.goalDao.getById(goalId);
            if(goal == null)
            {
                System.err.println("[DynamicWfPlanner]: This Goal does not exist!");
                return -1;
            }
            else
            {
                //2. construct globalContext
                HashMap<String,RelevantData> globalContext =new HashMap<String,RelevantData>();
                // Only columns 2, 3 and 4 of each row are read, as name, value and type id; each
                // must be a String or the cast throws. A null in any of them ends the whole plan
                // with -1.
                for(int i = 0; i < data.length; i++){
                    Object[] item = data[i];
                    String dName = (String)item[2];
                    String dValue = (String)item[3];
                    String type = (String)item[4];
                    if (dName == null || dValue == null || type == null) {
                        return -1;
                    }
                    // When a name repeats, the first row wins and later rows with that name are
                    // ignored.
                    if (!globalContext.containsKey(dName)) {
                        // A type id that is not an integer makes parseInt throw, which is rethrown
                        // as a PowerWfException.
                        int typeId = Integer.parseInt(type);
                        DataTypes dType = DataTypes.UNKNOWN;
                        dValue = dValue.trim();
                        // Type ids 8, 7, 2 and 4 select BOOL, DOUBLE, INTEGER and STRING. An empty
                        // value, or null in any letter case, becomes that type's default; for
                        // example a value of " NULL " with id 2 is trimmed and stored as 0.
                        if (typeId == 8) {
                            dType = DataTypes.BOOL;
                            if (dValue.equals("") || dValue.equalsIgnoreCase("null")) {
                                dValue = "false";
                            }
                        } else if (typeId == 7) {
                            dType = DataTypes.DOUBLE;
                            if (dValue.equals("") || dValue.equalsIgnoreCase("null")) {
                                dValue = "0.0";
                            }
                        } else if (typeId == 2) {
                            dType = DataTypes.INTEGER;
                            if (dValue.equals("") || dValue.equalsIgnoreCase("null")) {
                                dValue = "0";
                            }
                        } else if (typeId == 4) {
                            dType = DataTypes.STRING;
                            if (dValue.equals("") || dValue.equalsIgnoreCase("null")) {
                                dValue = "";
                            }
                        }
                        // Other ids keep the trimmed value as given, with type UNKNOWN.
                        if(dType == DataTypes.UNKNOWN){
                            System.err.println("[DynamicWfPlanner]WARN: DataType is UNKNOWN!");
                        }
                        RelevantData rd = new RelevantData(dName,
                                dValue, dType);
                        globalContext.put(dName, rd);
                    }
                }
                //3. prepare scoredList
                LinkedList<ScoredRecord> srList = new LinkedList<ScoredRecord>();
                //4. matchMake.
                MatchMakingResult result = PlannerHelper.matchMaker.getApplicablePattern(goal, globalContext, srList);
                if(result != MatchMakingResult.Successful)
                {
                    System.err.println("[DynamicWfPlanner]: MatchMaking failure!");
                    return -1;
                }
                if(srList == null)
                {
                    System.err.println("[DynamicWfPlanner]: No applicable Pattern found!");
                    return -1;
                }
                //5. get best choice's solutionId.
                String patternId = srList.get(0).getEvalPatternURI();
                // The id comes from the first list entry, which MatchMaker's descending sort makes
                // the highest overall score.
                Pattern pattern = PlannerHelper.patternDao.getById(patternId);
                if (pattern == null) {
                    System.err.println("[DynamicWfPlanner]: get Pattern failure!");
                    return -1;
                }

                //获取solutionId.
                Util.println("[DynamicWfPlanner]: SolutionId=" + pattern.getSolutionId());
                return pattern.getSolutionId();
            }

        }
        catch(Exception ex){
            ex.printStackTrace();
            throw new PowerWfException("在进行工作流构建时发生了错误!", ex);
        }
    }
}
