package com.garrevex.role;

import com.garrevex.core.SystemProperties;
import com.garrevex.dataObjects.sys_memberObject;
import com.garrevex.olfi.modules.user.CustomSecurityOptions;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.role.model.AssignedRole;
import com.garrevex.role.model.RoleHolder;
import com.garrevex.role.model.User;
import com.garrevex.role.model.UserGroup;
import com.garrevex.role.roles.Role;
import com.garrevex.role.roles.RoleRegister;
import com.garrevex.role.roles.RoleTarget;
import com.garrevex.role.roles.RoleTargetType;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class RoleHelper {

    public static boolean isSameRole(sys_memberObject m, int right, String type, String target) {
        // A null target matches only rows whose target id is also null; a role granted for one
        // target never counts as the untargeted role.
        return m.getRole_id() == right && type.equals(m.getTarget_table()) && (target != null ? target.equals(m.getTarget_id()) : m.getTarget_id() == null);
    }

    /**
     * Lists all assigned roles for the given user and all groups this user is
     * member of for the given Roles
     * 
     * @param user
     *            The user which should be looked up
     * @param roleToLookAt
     *            The role to look for.
     * @return A set of AssignedRole objects for the given user.
     * @see #listAllAssignedRoles(User, Collection)
     */
    public static Set<AssignedRole> listAllAssignedRoles(User user, Role roleToLookAt) {
        return listAllAssignedRoles(user, Arrays.asList(roleToLookAt));
    }

    /**
     * Lists all assigned roles for the given user and all groups this user is
     * member of for the given Roles
     * 
     * @param user
     *            The user which should be looked up
     * @param rolesToList
     *            The roles to look for.
     * @return A set of AssignedRole objects for the given user.
     */
    public static Set<AssignedRole> listAllAssignedRoles(User user, Collection<Role> rolesToList) {
        // The User is first read as a plain RoleHolder for its own direct roles, then the roles of
        // every group it belongs to are merged into the same set.
        Set<AssignedRole> targets = listAllAssignedRoles((RoleHolder) user, rolesToList);

        for (UserGroup r : user.getMemberOfGroups()) {
            // Duplicates between the user and its groups collapse only as far as AssignedRole's
            // equality allows; the result is a set, not a count.
            targets.addAll(listAllAssignedRoles(r, rolesToList));
        }

        return targets;
    }

    /**
     * Lists all assigned roles for the given user and all groups this user is
     * member of
     * 
     * @param user
     *            The user which should be looked up
     * @return A set of AssignedRole objects for the given user.
     */
    public static Set<AssignedRole> listAllAssignedRoles(User user) {
        // Passing every registered role means only rows whose role id is unknown to the register,
        // or whose target table is not a type of that role, are left out.
        return listAllAssignedRoles(user, RoleRegister.getInstance().getAvailableRoles());
    }

    public static Role findRole(int role_id) {
        return RoleRegister.getInstance().getRoleById(role_id);
    }

    /**
     * Lists all assigned roles for the given user or group for the given roles
     * 
     * @param group
     *            The user or group which should be looked up
     * @param rolesToList
     *            The roles to look for.
     * @return A set of AssignedRole objects for the given user or group.
     */
    public static Set<AssignedRole> listAllAssignedRoles(RoleHolder group, Collection<Role> rolesToList) {
        Set<AssignedRole> targets = new HashSet<>();
        for (sys_memberObject m : group.getAssignedRoles()) {
            Role findRole = findRole(m.getRole_id());
            // Rows whose role id has no registered role give a null findRole and are kept only if
            // rolesToList contains null.
            if (rolesToList.contains(findRole)) {
                RoleTargetType type = findType(findRole, m.getTarget_table());
                // A row whose target table is not among the role's types is dropped silently
                // instead of failing.
                if (type != null) {
                    targets.add(new AssignedRole(findRole, type, m.getTarget_id()));
                }
            }
        }
        return targets;
    }

    public static boolean isAdmin(User user) {
        // Either the role-system admin check or the agency admin security right is enough; the
        // second checks SystemProperties.getUser, not the user passed in.
        return RoleService.isAdmin(user) || SecurityUtils.haveUserRights(CustomSecurityOptions.AGENCY_ADMIN.getSecurityId(), SystemProperties.getUser());
    }

    /**
     * Checks if the given right id is contained in the given list of assigned
     * rights.
     *
     * @param listAllAssignedRoles
     *            The list of assigned rights.
     * @param role
     *            The right we search for
     * @param type
     *            The type of the right
     * @param targetId
     *            The target id for we search.
     * @return True if the given right is contained in the given list.
     * @see #isInAssignedRoles(Set, Role, String, String)
     */
    public static boolean isInAssignedRoles(Set<AssignedRole> listAllAssignedRoles, Role role, String type, int targetId) {
        // The int target is compared as its decimal text, for example 42 becomes "42", so stored
        // target ids must use the same form.
        return isInAssignedRoles(listAllAssignedRoles, role, type, Integer.toString(targetId));
    }

    /**
     * Checks if the given right is contained in the given list of assigned
     * rights. If the given targetId is null, only rights that aren't assigned
     * to a special object match. If the given targetId isn't null, only the
     * special object with the given targetId is searched.
     *
     * @param listAllAssignedRoles
     *            The list of assigned rights.
     * @param role
     *            The right we search for
     * @param type
     *            The type of the right
     * @param targetId
     *            The target id for we search.
     * @return True if the given right is contained in the given list.
     */
    public static boolean isInAssignedRoles(Set<AssignedRole> listAllAssignedRoles, Role role, String type, String targetId) {

        for (AssignedRole r : listAllAssignedRoles) {
            // A null targetId asks for the untargeted grant only; a non-null one needs an exact
            // match, so an untargeted grant does not cover a specific target.
            if (r.getRole().equals(role) && r.getType().getId().equals(type) && ((r.getTargetId() == null && targetId == null) || (targetId != null && targetId.equals(r.getTargetId())))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRoleGranted(RoleHolder owner, Role role, RoleTargetType type, RoleTarget target) {
        for (sys_memberObject m : owner.getAssignedRoles()) {
            // Unlike isInAssignedRoles this reads only the holder's own rows, so a user's group
            // memberships are not considered.
            if (isSameRole(m, role.getId(), type.getId(), target.getId())) {
                return true;
            }
        }
        return false;
    }

    private static RoleTargetType findType(Role role, String targetTypeId) {
        for (RoleTargetType t : role.getTypes()) {
            if (t.getId().equals(targetTypeId)) {
                return t;
            }
        }

        // Null means the role does not accept this target table; callers skip such rows.
        return null;
    }

}
