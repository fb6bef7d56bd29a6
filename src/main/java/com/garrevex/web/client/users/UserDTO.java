/*
 * Read-only user record of login id, name, role name and user id; roleName is typed Object, so
 * readers must test its runtime type.
 */
package com.garrevex.web.client.users;

public class UserDTO {
    private String loginId;
    private String name;
    private Object roleName;
    private Long userId;

    public String getLoginId() {
        return loginId;
    }

    public String getName() {
        return name;
    }

    public Object getRoleName() {
        return roleName;
    }

    public Long getUserId() {
        return userId;
    }

}
