/*
 * Read-only role record of an id and a name, with getters and no setters.
 */
package com.garrevex.web.client.users;

public class Role {
    private Long roleId;
    private String roleName;

    public Long getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

}
