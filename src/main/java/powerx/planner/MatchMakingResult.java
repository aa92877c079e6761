/*
 * Outcomes of MatchMaker's pattern matching; the planner goes on only after Successful.
 */
package powerx.planner;

public enum MatchMakingResult {

    Successful,
    InadequateContext,
    UnsupportedContext,
    UnsupportedGoal,
    NoneApplicable,
    Unknown
}
