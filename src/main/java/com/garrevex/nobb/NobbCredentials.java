package com.garrevex.nobb;

/**
 * The NOBB web service account of the company, set from the NOBB options: user, password, the
 * producer and participant ids, and whether the test service is used.
 */
public class NobbCredentials {

    /**
     * Static, so the whole program has one NOBB account. NobbVareService reads it on every call,
     * so a change applies to the next request.
     */
    private static String user;
    private static String password;
    private static String produsentId;
    private static String deltakerId;
    private static boolean developer;

    public static String getUser() {
        return user;
    }

    public static void setUser(String user) {
        NobbCredentials.user = user;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
        NobbCredentials.password = password;
    }

    public static void setProdusentId(String produsentId) {
        NobbCredentials.produsentId = produsentId;
    }

    public static void setDeltakerId(String deltakerId) {
        NobbCredentials.deltakerId = deltakerId;
    }

    /**
     * The participant searched for and priced as by default: the company's own participant id.
     */
    public static String getDefaultDeltagerIdSearch() {
        return deltakerId;
    }

    public static void setDeveloper(boolean developer) {
        NobbCredentials.developer = developer;
    }
}
