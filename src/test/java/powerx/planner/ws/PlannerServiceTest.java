package powerx.planner.ws;

import static org.junit.Assert.assertEquals;

import org.codehaus.xfire.XFire;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.spring.XFireConfigLoader;
import org.junit.BeforeClass;
import org.junit.Test;

import powerx.daoImpl.ContextEvaluatePolicyDAO;
import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.kbentity.ContextEvaluatePolicy;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.planner.KbTestSupport;
import powerx.util.Util;

/**
 * The planner web service as the XFire descriptor META-INF/xfire/services.xml declares it (what
 * XFireConfigurableServlet loads), called through an XFire client proxy on the local transport.
 */
public class PlannerServiceTest {
    private static PlannerService planner;
    private static Goal goal;

    @BeforeClass
    public static void publish() throws Exception {
        KbTestSupport.start();
        // The pattern's scenario term uses operator WsEquals, so this policy is saved first. It
        // matches when value == expected.
        new ContextEvaluatePolicyDAO(Util.rmiAddress).save(
                new ContextEvaluatePolicy("WsEquals", "value == expected", "", ""));
        goal = new Goal("Reorder", "stock", "");
        // Saved before goal.getId() is read for the pattern and for the planning calls.
        new GoalDAO(Util.rmiAddress).save(goal);
        // 901 is the solution this pattern gives when its only term, Channel equals mail, fits.
        new PatternDAO(Util.rmiAddress).save(new Pattern("ReorderByMail", "stock", "", 1, goal.getId(),
                "<Scenario><PositiveFactors><ScenarioTerm context=\"Channel\" operator=\"WsEquals\" weight=\"1.0\" "
                        + "expected=\"mail\"/></PositiveFactors></Scenario>", 901));

        XFire xfire = new XFireConfigLoader().loadConfig("META-INF/xfire/services.xml");
        Service service = xfire.getServiceRegistry().getService("PlannerService");
        // The local transport runs the call in the same JVM, so no servlet container or HTTP port
        // is needed.
        planner = (PlannerService) new XFireProxyFactory(xfire).create(service, "xfire.local://PlannerService");
    }

    /** The job: planning through the service gives the solution of the fitting pattern, or -1. */
    @Test
    public void planningAnswersThroughTheService() {
        assertEquals(901, planner.planning(goal.getId(), new Object[][] { { "1", "1", "Channel", "mail", "4" } }, 1));
        // The same goal with Channel phone fits no pattern, so the answer is -1.
        assertEquals(-1, planner.planning(goal.getId(), new Object[][] { { "1", "1", "Channel", "phone", "4" } }, 1));
    }
}
