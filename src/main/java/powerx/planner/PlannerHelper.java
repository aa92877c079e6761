/*
 * Gathers the objects the planner code shares as static fields: the planner, match maker,
 * formatter and constructor, the data access objects, a domain distiller and CEP manager, and a
 * set of string constants. WorkflowConstructor, WorkflowPlanner and WorkflowFormatter reach each
 * other and the data access objects only through these fields, so every caller uses the same
 * instances. All fields are set when the class is first initialized, and most are final, so a
 * reference cannot be swapped afterwards.
 */
package powerx.planner;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IActivityModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IModelHeaderDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IParticipantDAO_PDC;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.ITransitionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IWorkflowProcessModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActivityModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelHeaderDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ParticipantDAO_PDC;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.TransitionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;

import powerx.dao.IContextEvaluatePolicyDAO;
import powerx.dao.IGoalDAO;
import powerx.dao.IPatternDAO;
import powerx.daoImpl.ContextEvaluatePolicyDAO;
import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.util.Util;

public class PlannerHelper {

    public static final IWorkflowConstructor constructor = new WorkflowConstructor();

    public static final IMatchMaker matchMaker = new MatchMaker();

    /**
     * This is the only planner instance the shown code uses. Its workflowPlanning method is
     * synchronized and clears the instance's stack and score list on entry, so calls from
     * different threads run one at a time.
     */
    public static final IWorkflowPlanner planner = new WorkflowPlanner();

    public static final IWorkflowFormatter workflowFormatter = new WorkflowFormatter();


    /**
     * Each data access object from here down is built once, at class initialization, with the
     * value Util.rmiAddress holds at that moment.
     */
    public static final IGoalDAO goalDao = new GoalDAO(Util.rmiAddress);

    public static final IPatternDAO patternDao = new PatternDAO(Util.rmiAddress);

    public static final IWorkflowProcessModelDAO processDao =
            new WorkflowProcessModelDAO(Util.rmiAddress);

    public static final IModelHeaderDAO modelHeaderDao = new ModelHeaderDAO(Util.rmiAddress);

    public static final IActivityModelDAO activityDao = new ActivityModelDAO(Util.rmiAddress);

    public static final ITransitionModelDAO transitionDao =
            new TransitionModelDAO(Util.rmiAddress);

    public static final DomainDistiller domainDistiller = new DomainDistiller();

    public static final CepManager cepManager = new CepManager();

    public static final IContextEvaluatePolicyDAO cepDao =
            new ContextEvaluatePolicyDAO(Util.rmiAddress);

    public static final IModelGlobalDataDAO globalDataDao =
            new ModelGlobalDataDAO(Util.rmiAddress);

    /**
     * Both participant objects use the same class and address and differ only in the table name
     * string passed as the second argument.
     */
    public static final IParticipantDAO_PDC participantDao_client = 
    		new ParticipantDAO_PDC(Util.rmiAddress, "t_kb_participant");
    
    public static final IParticipantDAO_PDC participantDao_server =
    		new ParticipantDAO_PDC(Util.rmiAddress, "t_participant");
    
    
    /**
     * The unprefixed constants are names; each constant whose name starts with one of them
     * followed by an underscore gives a fixed value for that name, such as PaymentType_Prepaid for
     * PaymentType.
     */
    public static final String PaymentType = "PaymentType";

    public static final String GeoScope = "GeoScope";

    public static final String SpecialCargo = "SpecialCargo";

    public static final String InsuranceAmount = "InsuranceAmount";

    public static final String IsDangerous = "IsDangerous";

    public static final String TransportTimeExpectation = "TransportTimeExpectation";

    public static final String PaymentType_Prepaid = "Prepaid";

    public static final String PaymentType_Postpaid = "Postpaid";

    public static final String PaymentType_PayMonthly = "PayMonthly";

    public static final String GeoScope_LocalDistrict = "LocalDistrict";

    public static final String GeoScope_NeighborDistrict = "NeighborDistrict";

    public static final String GeoScope_OtherCity = "OtherCity";

    /**
     * SpecialCargo_true and IsDangerous_true hold the same string, as do the two _false constants,
     * so comparing against either one gives the same result.
     */
    public static final String SpecialCargo_true = "true";

    public static final String SpecialCargo_false = "false";

    public static final String IsDangerous_true = "true";

    public static final String IsDangerous_false = "false";

    /**
     * Unlike the constants above, this field and the next are not final, so any code can reassign
     * them and every later reader sees the new value; both start as "0".
     */
    public static String InsuranceAmount_value = "0";

    public static String TransportTimeExpectation_value = "0";
}
