package powerx.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.LinkedList;

import org.junit.BeforeClass;
import org.junit.Test;

import powerx.basic.DataTypes;
import powerx.basic.RelevantData;
import powerx.daoImpl.ContextEvaluatePolicyDAO;
import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.kbentity.ContextEvaluatePolicy;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.knowledgebase.PartialFlow;
import powerx.knowledgebase.ScoredRecord;
import powerx.util.Util;

/**
 * Planning a goal: DynamicWfPlanner.plan and the matchmaking it runs (MatchMaker, DomainDistiller,
 * CepManager) on goals, patterns and evaluation policies stored in the test knowledge base.
 */
public class DynamicWfPlannerTest {
    private static final String DOMAIN = "freight";
    private static Goal ship;
    private static Goal other;

    /**
     * Values are concatenated into XML attributes, so they must hold no quotes.
     */
    private static String term(String context, String operator, double weight, String expected) {
        return "<ScenarioTerm context=\"" + context + "\" operator=\"" + operator + "\" weight=\"" + weight
                + "\" expected=\"" + expected + "\"/>";
    }

    private static String scenario(String positive, String negative) {
        return "<Scenario><PositiveFactors>" + positive + "</PositiveFactors>"
                + (negative == null ? "" : "<NegativeFactors impactRatio=\"1.0\">" + negative + "</NegativeFactors>")
                + "</Scenario>";
    }

    @BeforeClass
    public static void fillKnowledgeBase() throws Exception {
        // The knowledge base must run before the DAOs use Util.rmiAddress.
        KbTestSupport.start();
        GoalDAO goals = new GoalDAO(Util.rmiAddress);
        PatternDAO patterns = new PatternDAO(Util.rmiAddress);
        // Every term below except the unknown-operator one uses this policy, which compares value
        // with expected.
        new ContextEvaluatePolicyDAO(Util.rmiAddress).save(
                new ContextEvaluatePolicy("PlanEquals", "value == expected", "<args/>", "equal values"));
        ship = new Goal("ShipCargo", DOMAIN, "ship a consignment");
        other = new Goal("StoreCargo", DOMAIN, "store a consignment");
        goals.save(ship);
        goals.save(other);
        // prepaid freight by truck; by rail when it is also not dangerous (higher score)
        patterns.save(new Pattern("Truck", DOMAIN, "", 1, ship.getId(),
                scenario(term("PaymentType", "PlanEquals", 0.6, "Prepaid")
                        + term("IsDangerous", "PlanEquals", 0.4, "false"), null), 501));
        patterns.save(new Pattern("Rail", DOMAIN, "", 1, ship.getId(),
                scenario(term("PaymentType", "PlanEquals", 1.0, "Prepaid"), null), 502));
        patterns.save(new Pattern("Courier", DOMAIN, "", 1, ship.getId(),
                scenario(term("PaymentType", "PlanEquals", 1.0, "Postpaid"),
                        term("IsDangerous", "PlanEquals", 1.0, "true")), 503));
        patterns.save(new Pattern("Depot", DOMAIN, "", 1, other.getId(),
                scenario(term("PaymentType", "PlanEquals", 1.0, "Prepaid"), null), 504));
        // Names a policy that does not exist; the pattern must be skipped, not fail the planning.
        patterns.save(new Pattern("Unknown operator", DOMAIN, "", 1, ship.getId(),
                scenario(term("PaymentType", "NoSuchOperator", 1.0, "Cash"), null), 505));
    }

    private static Object[][] data(String payment, String dangerous) {
        // Each row has five columns: the context name is third and its value fourth.
        return new Object[][] { { "1", "11", "PaymentType", payment, "4" }, { "2", "12", "IsDangerous", dangerous, "8" } };
    }

    /** The job: the best pattern of the goal for the context data gives the solution id. */
    @Test
    public void planPicksTheSolutionOfTheBestPattern() throws Exception {
        // Truck scores 2 + 0.6 (dangerous), Rail 2 + 1.0: Rail wins
        assertEquals(502, DynamicWfPlanner.plan(ship.getId(), data("Prepaid", "true"), 1));
        // Postpaid and not dangerous: only Courier fits
        assertEquals(503, DynamicWfPlanner.plan(ship.getId(), data("Postpaid", "false"), 1));
    }

    /** A goal no pattern fits, an unknown goal and malformed rows all give -1. */
    @Test
    public void planAnswersMinusOneWhenNothingFits() throws Exception {
        // Courier's negative factor (dangerous) cancels its positive one
        assertEquals(-1, DynamicWfPlanner.plan(ship.getId(), data("Postpaid", "true"), 1));
        // No goal is stored under this id.
        assertEquals(-1, DynamicWfPlanner.plan(ship.getId() + 1, data("Prepaid", "true"), 1));
        // A row of three columns is malformed.
        assertEquals(-1, DynamicWfPlanner.plan(ship.getId(), new Object[][] { { "PaymentType", "Prepaid", "4" } }, 1));
        // The last argument 0 also gives -1.
        assertEquals(-1, DynamicWfPlanner.plan(ship.getId(), data("Prepaid", "true"), 0));
    }

    private static HashMap<String, RelevantData> context(String payment) {
        HashMap<String, RelevantData> c = new HashMap<String, RelevantData>();
        c.put("PaymentType", new RelevantData("PaymentType", payment, DataTypes.STRING));
        return c;
    }

    /** Matchmaking ranks the fitting patterns of the goal's own name, best first, and skips the rest. */
    @Test
    public void matchMakerRanksOnlyFittingPatternsOfTheGoal() throws Exception {
        LinkedList<ScoredRecord> list = new LinkedList<ScoredRecord>();
        assertEquals(MatchMakingResult.Successful, new MatchMaker().getApplicablePattern(ship, context("Prepaid"), list));
        // Depot belongs to another goal, Courier and the unknown operator do not fit; Truck has only
        // its first term (0.6) since IsDangerous is missing from the context
        assertEquals(2, list.size());
        PatternDAO patterns = new PatternDAO(Util.rmiAddress);
        // Rail's 1.0 ranks ahead of Truck's 0.6.
        assertEquals(502, patterns.getById(list.get(0).getEvalPatternURI()).getSolutionId());
        assertEquals(501, patterns.getById(list.get(1).getEvalPatternURI()).getSolutionId());
    }

    /** A goal missing from the knowledge base is unsupported; no fitting pattern is none applicable. */
    @Test
    public void matchMakerResultsWhenNothingMatches() throws Exception {
        LinkedList<ScoredRecord> list = new LinkedList<ScoredRecord>();
        assertEquals(MatchMakingResult.UnsupportedGoal,
                new MatchMaker().getApplicablePattern(new Goal("ShipCargo", DOMAIN, ""), context("Prepaid"), list));
        assertEquals(MatchMakingResult.NoneApplicable, new MatchMaker().getApplicablePattern(ship, context("Cash"), list));
        assertEquals(0, list.size());
        // A null context gives null, not a matchmaking result.
        assertNull(new MatchMaker().getApplicablePattern(ship, null, list));
    }

    /** A planning that found no pattern leaves nothing behind: the next goal is planned on its own. */
    @Test
    public void planningAfterAFailedPlanningPlansTheNextGoal() throws Exception {
        // The shared planner runs again right after a failed planning; the second goal must get
        // Depot's solution, 504.
        assertNull(PlannerHelper.planner.workflowPlanning(ship, context("Cash")));
        PartialFlow flow = PlannerHelper.planner.workflowPlanning(other, context("Prepaid"));
        assertEquals(504, new PatternDAO(Util.rmiAddress).getById(flow.getRoot().getPatternId()).getSolutionId());
    }
}
