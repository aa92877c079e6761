/*
 * Supplies MatchMaker with candidate patterns by looking up a domain through the pattern DAO; a
 * lookup failure is printed and yields null, and the goal-based filter always returns null.
 */
package powerx.planner;

import java.util.ArrayList;
import java.util.List;

import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;

public class DomainDistiller implements IDomainDistiller {

    @Override
    public List<Pattern> filter(String domain) {
        try {
            ArrayList<Pattern> patterns = PlannerHelper.patternDao.getByDomain(domain);
            return patterns;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String[] filter(Goal g) {
        return null;
    }
}
