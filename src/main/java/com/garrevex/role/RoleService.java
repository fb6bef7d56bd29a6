/*
 * Loads and changes role assignments for users and groups, storing them through EntityService and
 * jData. A user's groups come from sys_group_member rows and their direct roles from sys_member
 * rows keyed by SELGERID, while a group's roles are sys_member rows keyed by SYS_GROUP_ID. The
 * grant and remove methods first change the in-memory RoleHolder (User or UserGroup) and then save
 * or delete the matching row, so the holder and the database stay in step. isAdmin combines
 * workbench mode flags with two database lookups.
 */
package com.garrevex.role;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.sys_groupObject;
import com.garrevex.dataObjects.sys_group_memberObject;
import com.garrevex.dataObjects.sys_memberObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.role.model.RoleHolder;
import com.garrevex.role.model.Sys_memberObjectComparator;
import com.garrevex.role.model.User;
import com.garrevex.role.model.UserGroup;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RoleService {

    /**
     * Developer mode and server mode grant admin at once. Otherwise there are two independent
     * checks, and an SQLException in either is logged and falls through to the next step, so a
     * failing database ends in false rather than an exception.
     */
    public static boolean isAdmin(User userId) {
        if (Workbench.isDeveloperMode() || Workbench.isServer()) {
            return true;
        } else {
            try (jData sql = new jData()) {

                String query = "select 1 FROM system_uppgrade WHERE ID = ? and utfort=1";
                Object params[] = {"zsecurity"};
                ResultSet rs = sql.queryPreparedStatment(query, params);

                // No completed row for the "zsecurity" upgrade counts as admin, so every user is
                // admin until that row exists with utfort=1.
                if (!rs.first()) {
                    return true;
                }
            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
            try (jData sql = new jData()) {
                String query = "select 1 from usergroupmember where userid = ? and usergroupid = 9999";
                // The user wrapper must hold a selgerObject, because getUser() is dereferenced
                // here with no null check.
                Object params[] = {userId.getUser().getSelgerid()};
                ResultSet rs = sql.queryPreparedStatment(query, params);

                // A membership row for group id 9999 is the second way to be admin.
                if (rs.first()) {
                    return true;
                }
            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
        }
        return false;
    }

    public static UserGroup getGroupById(int groupId) {
        return getGroup(EntityService.get(sys_groupObject.class, groupId));
    }

    public static UserGroup getGroupById(String groupId) {
        return getGroup(EntityService.get(sys_groupObject.class, groupId));
    }

    /**
     * Builds the group together with its assigned roles, running one query for the role rows; a
     * null database object gives null.
     */
    public static UserGroup getGroup(sys_groupObject dbGroup) {
        if (dbGroup != null) {
            return new UserGroup(dbGroup, getRolesForGroup(dbGroup.getSys_group_id()));
        }
        return null;
    }

    public static List<UserGroup> getGroupsForUser(String userId) {
        List<UserGroup> groups = new ArrayList<>();
        // The user id is placed inside a quoted literal, so it passes through escapeSql first.
        // Each membership row then costs a group lookup and a role query, and a missing group row
        // adds a null entry to the list.
        List<sys_group_memberObject> all = EntityService.getAll(sys_group_memberObject.class, "sys_group_member.SELGERID = '" + escapeSql(userId) + "'");
        for (sys_group_memberObject s : all) {
            groups.add(getGroupById(s.getSys_group_id()));
        }
        return groups;
    }

    public static List<sys_memberObject> getRolesForGroup(int sys_group_id) {
        // The id is an int, so it is concatenated without quotes or escaping.
        return EntityService.getAll(sys_memberObject.class, "sys_member.SYS_GROUP_ID= " + sys_group_id);
    }

    public static List<sys_memberObject> getRolesForUserWithoutConsideringGroup(String userId) {
        return EntityService.getAll(sys_memberObject.class, "sys_member.SELGERID= '" + escapeSql(userId) + "'");
    }

    /**
     * Escapes single quotes so the value can be placed inside a quoted SQL
     * string literal.
     */
    private static String escapeSql(String value) {
        // Doubling each quote keeps the value inside the literal, for example ab'c becomes ab''c.
        return value == null ? null : value.replace("'", "''");
    }

    public static User getUserRoles(selgerObject user) {
        // Expects a non-null user, since its selgerid is read for both the group query and the
        // direct role query.
        return new User(user, getGroupsForUser(user.getSelgerid()), getRolesForUserWithoutConsideringGroup(user.getSelgerid()));
    }

    /**
     * The new row carries only the group id and no selgerid, which marks it as a group assignment.
     */
    public static void grantRoleToGroup(UserGroup group, int rightId, String type, String targetId) {
        sys_memberObject member = new sys_memberObject();
        member.setTarget_id(targetId);
        member.setTarget_table(type);
        member.setRole_id(rightId);
        member.setSys_group_id(group.getGroup().getSys_group_id());
        RoleService.grantRoleToGroup(group, member);
    }

    public static void grantRoleToGroup(UserGroup group, sys_memberObject right) {
        // The holder is updated before the row is saved, so later reads of this group see the role
        // without reloading.
        group.addRole(right);
        EntityService.save(right);
    }

    public static boolean removeRoleFromGroup(UserGroup group, sys_memberObject right) {

        Sys_memberObjectComparator sys_memberObjectComparator = new Sys_memberObjectComparator();

        List<sys_memberObject> assignedRoles = group.getAssignedRoles();
        for (sys_memberObject m : assignedRoles) {
            // A comparator result of 0 marks a matching assignment. The probe object is then
            // passed to removeRole, and whatever it returns is the row that gets deleted; if it
            // returns null, the loop keeps searching.
            if (sys_memberObjectComparator.compare(m, right) == 0) {
                sys_memberObject removeRole = group.removeRole(right);
                if (removeRole != null) {
                    System.err.println("del: " + removeRole + " - " + right);
                    EntityService.del(removeRole);
                    // Returning right after the removal means the loop never continues over the
                    // list it just changed.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a probe row with only the role, type and target set, which is what the comparator
     * matches on.
     */
    public static boolean removeRoleFromGroup(UserGroup group, int rightId, String type, String targetId) {
        System.err.println("removeRoleFromGroup");
        sys_memberObject member = new sys_memberObject();
        member.setRole_id(rightId);
        member.setTarget_table(type);
        member.setTarget_id(targetId);
        return RoleService.removeRoleFromGroup(group, member);
    }

    public static void grantRoleToUser(User user, int rightId, String type, String targetId) {
        sys_memberObject member = new sys_memberObject();
        member.setTarget_id(targetId);
        member.setTarget_table(type);
        member.setRole_id(rightId);
        // The row is keyed by the user's selgerid, so the user must hold a selgerObject.
        member.setSelgerid(user.getUser().getSelgerid());
        RoleService.grantRoleToUser(user, member);
    }

    public static void grantRoleToUser(User user, sys_memberObject right) {
        // As with groups, the in-memory user changes before the row is saved.
        user.addRole(right);
        EntityService.save(right);
    }

    public static boolean removeRoleFromUser(User user, int rightId, String type, String targetId) {
        System.out.println("removeRoleFromUser");
        sys_memberObject member = new sys_memberObject();
        member.setRole_id(rightId);
        member.setTarget_table(type);
        member.setTarget_id(targetId);
        return RoleService.removeRoleFromUser(user, member);
    }

    public static boolean removeRoleFromUser(User user, sys_memberObject right) {
        Sys_memberObjectComparator sys_memberObjectComparator = new Sys_memberObjectComparator();
        System.out.println("skal fjerne " + right.getRole_id() + " _ " + right.getTarget_table() + "." + right.getTarget_id() + " u: " + user.getRoleOwnerId());
        for (sys_memberObject m : user.getAssignedRoles()) {
            System.out.println("skal sjekke mot " + m.getRole_id() + " _ " + m.getTarget_table() + "." + m.getTarget_id() + " u: " + user.getRoleOwnerId());
            if (sys_memberObjectComparator.compare(m, right) == 0) {
                System.out.println("matcher");
                // Unlike the group variant, this passes the matched row itself to removeRole and
                // deletes that same row, so the deleted object is the stored one.
                if (user.removeRole(m) != null) {
                    System.out.println("removeRight ok");
                    EntityService.del(m);
                    System.out.println("true");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the membership row is saved; any User or UserGroup already loaded does not see the
     * change until it is loaded again, for example through refreshRights.
     */
    public static void addUserToGroup(selgerObject user, sys_groupObject group) {
        sys_group_memberObject groupMember = new sys_group_memberObject();
        groupMember.setSelgerid(user.getSelgerid());
        groupMember.setSys_group_id(group.getSys_group_id());
        EntityService.save(groupMember);
    }

    public static void removeUserFromGroup(selgerObject user, sys_groupObject group) {
        try (jData sql = new jData()) {
            // Deletes every membership row for this pair, so duplicates go too; an SQLException is
            // logged and not rethrown.
            String query = "delete from sys_group_member where selgerid = ? and sys_group_id=?";
            Object params[] = {user.getSelgerid(), group.getSys_group_id()};
            sql.updatePreparedStatment(query, params);
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Dispatches on the concrete holder type so that the row gets a selgerid for a User or a group
     * id for a UserGroup; any other RoleHolder throws IllegalArgumentException.
     */
    public static void grantRoleToRightOwner(RoleHolder owner, int role, String type, String id) {

        if (owner instanceof User) {
            RoleService.grantRoleToUser((User) owner, role, type, id);
        } else if (owner instanceof UserGroup) {
            RoleService.grantRoleToGroup((UserGroup) owner, role, type, id);
        } else {
            throw new IllegalArgumentException("RoleOwner is of unkown type");
        }

    }

    /**
     * Returns true only when a matching assignment was found and deleted, and uses the same type
     * dispatch as granting.
     */
    public static boolean removeRoleFromRightOwner(RoleHolder owner, int role, String type, String id) {
        if (owner instanceof User) {
            return RoleService.removeRoleFromUser((User) owner, role, type, id);
        } else if (owner instanceof UserGroup) {
            return RoleService.removeRoleFromGroup((UserGroup) owner, role, type, id);
        } else {
            throw new IllegalArgumentException("RoleOwner is of unkown type");
        }

    }

    public static List<sys_groupObject> getAllGroups() {
        return EntityService.getAll(sys_groupObject.class);
    }

    public static List<selgerObject> getAllUsers() {
        return EntityService.getAll(selgerObject.class);
    }

    public static List<sys_group_memberObject> getMembersOfGroup(sys_groupObject group) {
        return EntityService.getAll(sys_group_memberObject.class, "sys_group_member.SYS_GROUP_ID=" + group.getSys_group_id());
    }

    public static List<selgerObject> getMembersOfGroupAsUsers(sys_groupObject group) {
        List<sys_group_memberObject> membersOfGroup = RoleService.getMembersOfGroup(group);
        // Presized to the member count, with one entity lookup per member, so a member whose user
        // row is missing adds whatever EntityService.get returns for it.
        List<selgerObject> users = new ArrayList<>(membersOfGroup.size());
        for (sys_group_memberObject m : membersOfGroup) {
            users.add(EntityService.get(selgerObject.class, m.getSelgerid()));
        }
        return users;
    }
}
