package com.garrevex.web.client.users;

public class UserDTO {
    private String loginId;
    private String name;
    private Object roleName;
    private Integer userId;

    public String getLoginId() {
        return loginId;
    }

    public String getName() {
        return name;
    }

    public Object getRoleName() {
        return roleName;
    }

    public Integer getUserId() {
        return userId;
    }

}
