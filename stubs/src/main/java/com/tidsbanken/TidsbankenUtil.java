/*
 * Stand-in for com.tidsbanken.TidsbankenUtil from the Tidsbanken integration library, which no
 * registry serves. Tidsbanken is an outside service that cannot be reached from here: sending a
 * project fails with a java.net.ConnectException (the callers report it as a failed sync).
 */
package com.tidsbanken;

import java.io.IOException;
import java.net.ConnectException;

import com.garrevex.dataObjects.prosjektObject;

public final class TidsbankenUtil {

    private TidsbankenUtil() {
    }

    /** Creates or updates the project in Tidsbanken. */
    public static void insertUpdateProsjekt(prosjektObject project) throws IOException {
        throw new ConnectException("Tidsbanken cannot be reached from here (project "
                + (project == null ? "" : project.getProsjektid()) + ")");
    }
}
