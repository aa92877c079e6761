/*
 * Turns participant operands of the form letter, bracket, id, bracket into arrays of user ids and
 * pushes them on the inherited operand stack. P yields the id itself; U and R collect the users of
 * a unit or role and of every unit or role below it; L lists the users of a level. The
 * organization queries run through an OrgManager built with "Server", so they call the service
 * implementation in this JVM. U and R share idMap: the entry method clears it, the recursive walk
 * fills it, and the final array is read from its keys.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.enactmentservice.resourcelocate.ParseTool;
import com.garridex.calnero.enactmentservice.resourcelocate.PerformerParseException;
import com.garridex.calnero.organization.orgClass.Organization;
import com.garridex.calnero.organization.orgClass.Role;
import com.garridex.calnero.organization.orgClass.User;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Participant解析
 * 
 */
public class ParticipantParser extends ParseTool {
    private OrgManager treeImp = new OrgManager("Server");

    /**
     * Collects user ids across one recursive walk; the key set deduplicates users reached through
     * several sub-units. Each parser has its own map, so parses by different parsers do not
     * clear or fill each other's map.
     */
    private Map idMap = Collections.synchronizedMap(new HashMap());

    @Override
    public void processOperand(String str) throws PerformerParseException {
        // Strips the prefix letter and brackets: "U[15]" gives substring(2, 4), which is "15".
        // Non-digits raise NumberFormatException, not PerformerParseException.
        int id = Integer.parseInt(str.substring(2, str.length() - 1));
        // A prefix other than P, R, U or L pushes nothing.
        if (str.charAt(0) == 'P') {
            operand.push(getPersonByPFunction(new Integer(id)));
        } else if (str.charAt(0) == 'R') {
            operand.push(getPersonByRFunction(new Integer(id)));
        } else if (str.charAt(0) == 'U') {
            operand.push(getPersonByUFunction(new Integer(id)));
        } else if (str.charAt(0) == 'L') {
            operand.push(getPersonByLFunction(new Integer(id)));
        }
    }

    /**
     * 取出用户ID
     * 
     * @param id
     *            Integer
     * @return int[]
     */
    public int[] getPersonByUFunction(Integer id) throws PerformerParseException {
        // Clearing first keeps ids from an earlier parse by this parser out of the result.
        idMap.clear();
        return getSubUser("U", id.intValue());
    }

    private int[] getPersonByRFunction(Integer id) throws PerformerParseException {
        idMap.clear();
        return getSubUser("R", id.intValue());
    }

    /**
     * 递归调用并取出某一组织或角色下所有用户ID
     * 
     * @param type
     *            String
     * @param id
     *            int
     * 
     */
    private int[] getSubUser(String type, int id) {
        // Stays null if an exception occurs before the array is built, so callers get null both
        // then and when no users are found.
        int[] result = null;
        try {
            // 首先得到子组织或角色列表
            List next = null;
            List user = null;
            if (type.equalsIgnoreCase("U")) {
                next = treeImp.getNextOrganization(id);
            }
            if (type.equalsIgnoreCase("R")) {
                next = treeImp.getNextRole(id);
            }
            // 递归调用
            if (next != null && next.size() > 0) {
                Iterator it = next.iterator();
                while (it.hasNext()) {
                    if (type.equalsIgnoreCase("U")) {
                        Organization o = (Organization) it.next();
                        getSubUser("U", (int) o.getOid());
                    }
                    if (type.equalsIgnoreCase("R")) {
                        Role r = (Role) it.next();
                        getSubUser("R", (int) r.getRid());
                    }
                }
            }
            // 列出所有用户
            if (type.equalsIgnoreCase("U")) {
                user = treeImp.userListInOrganization(id);
            }
            if (type.equalsIgnoreCase("R")) {
                user = treeImp.userListInRole(id);
            }
            if (user != null && user.size() > 0) {
                Iterator ituser = user.iterator();
                while (ituser.hasNext()) {
                    User u = (User) ituser.next();
                    // A user reached through several branches is stored once.
                    if (!idMap.containsKey(new Long(u.getUserid()))) {
                        idMap.put(new Long(u.getUserid()), new Long(u
                                .getUserid()));
                    }
                }
            }
            // The top-level call builds its result from every key gathered by the whole walk, and
            // the array order follows the map's key iteration, not the tree. Example: unit 2 holds
            // users 4 and 9 and its child unit holds 9 and 11, which gives three ids. With no
            // users anywhere, null is returned instead of an empty array.
            synchronized (idMap) {
                Set set = idMap.keySet();
                if (set == null || set.size() == 0) {
                    return null;
                }
                result = new int[set.size()];
                Iterator it = set.iterator();
                int i = 0;
                while (it.hasNext()) {
                    // Ids are kept as Long and narrowed to int, as the unit and role ids are
                    // narrowed by the (int) casts above.
                    result[i] = ((Long) it.next()).intValue();
                    i++;
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return result;
    }

    /**
     * 取得某一级别下的所有用户ID
     * 
     * @param id
     *            Integer
     * @return int[]
     */
    private int[] getPersonByLFunction(Integer id) throws PerformerParseException {
        try {
            List levelUser = treeImp.userListInLevel(id.intValue());
            if (levelUser == null || levelUser.size() == 0) {
                return null;
            }
            int[] result = new int[levelUser.size()];
            Iterator ituser = levelUser.iterator();
            int i = 0;
            while (ituser.hasNext()) {
                User u = (User) ituser.next();
                result[i] = (int) u.getUserid();
                i++;
            }
            return result;
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * A person operand needs no lookup: id 7 gives {7}.
     */
    private int[] getPersonByPFunction(Integer id) throws PerformerParseException {
        int[] result = new int[1];
        result[0] = id.intValue();
        return result;
    }

    /**
     * 测试
     * 
     * @param args
     *            String[]
     */
    public static void main(String[] args) throws Exception {
        // Manual check that prints how many users unit 2 and role 0 expand to.
        ParticipantParser p = new ParticipantParser();
        int[] id = p.getPersonByUFunction(new Integer(2));
        System.out.println("allU:" + id.length);
        int[] ids = p.getPersonByRFunction(new Integer(0));
        System.out.println("allR:" + ids.length);

        p.getPersonByRFunction(new Integer(1));
        System.out.println("allL:" + ids.length);
    }
}
