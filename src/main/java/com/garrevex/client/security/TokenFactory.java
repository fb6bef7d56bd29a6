package com.garrevex.client.security;

/**
 * Stand-in for the client of the portal's sign-in service, which is not part of this
 * installation: it signs no one in. It hands out the token of the user signed in through the
 * cloud login (set by Sso after that login), and null when no one is signed in there or the token
 * of another user is asked for.
 */
public class TokenFactory {

    /**
     * These fields are static, so the whole process shares one signed-in user. Each setter
     * replaces the value it sets.
     */
    private static String userName;
    private static String userToken;

    public static String getToken(String username, String password, String environment) {
        // The user name is matched ignoring case. A null name, no stored token or another user's
        // name all give null. The password and environment are not used.
        if (userToken != null && username != null && username.equalsIgnoreCase(userName)) {
            return userToken;
        }
        return null;
    }

    public static void setUserName(String username) {
        userName = username;
    }

    public static void setUserToken(String token) {
        userToken = token;
    }

}
