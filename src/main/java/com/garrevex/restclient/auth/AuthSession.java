package com.garrevex.restclient.auth;

/**
 * The credentials that the REST calls of the reports are made with: the service's secret, the
 * user they are made for, the company and whether the beta services are used. They are set before
 * the calls and stay until set again.
 */
public class AuthSession {

    /**
     * Static, so one set of credentials holds for the whole process until setAuth replaces it.
     * Until then secret and user are null, companyId is 0 and beta is false.
     */
    private static String secret;
    private static String user;
    private static int companyId;
    private static boolean beta;

    public static void setAuth(String secret, String user, int companyId, boolean beta) {
        AuthSession.secret = secret;
        AuthSession.user = user;
        AuthSession.companyId = companyId;
        AuthSession.beta = beta;
    }

    public static String getSecret() {
        return secret;
    }

    public static String getUser() {
        return user;
    }

    public static int getCompanyId() {
        return companyId;
    }

    public static boolean isBeta() {
        return beta;
    }

}
