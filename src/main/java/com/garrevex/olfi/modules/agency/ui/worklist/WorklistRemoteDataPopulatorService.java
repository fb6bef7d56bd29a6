/*
 * Declares the service that fills worklist rows with remote data and tells listeners about each
 * finished row, with shared error handling that marks a row unreachable. The static factory
 * returns the pooling implementation's single instance.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public interface WorklistRemoteDataPopulatorService {

    public static WorklistRemoteDataPopulatorService getWorklistRemoteDataPopulatorService() {
        return WorklistRemoteDataPopulatorServicePooling.getInstance();
    }

    /**
     * Start populating an element
     */
    public void populateElement(AgencyWorkListDisplayModel w);

    public void addElement(AgencyWorkListDisplayModel myRow);

    public void addElements(List<AgencyWorkListDisplayModel> rows);

    public void addListener(WorkListRemoteDataListener listener);

    public void removeListener(WorkListRemoteDataListener listener);

    public void stopAll();

    static interface WorkListRemoteDataListener {

        /**
         * Called once for each row whose remote data has been filled in.
         */
        void clientPopulated(AgencyWorkListDisplayModel rowWithDataPopulated);
    }

    public static void populateError(SQLException ex, AgencyWorkListDisplayModel w) {
        populateError(ex, w, null);
    }

    /**
     * Prints the failure to standard error with its stack trace, marks the row unreachable and
     * stores the message as its SQL status. With a connection, the message is prefixed by the
     * connection's identity hash in brackets, for example "[12345] message", so failures on
     * different connections can be told apart.
     */
    public static void populateError(SQLException ex, AgencyWorkListDisplayModel w, Connection con) {
        System.err.println("" + w.getNameToUse() + " is unreachable due to: " + ex.getMessage());
        ex.printStackTrace();
        w.setDatabaseUnreachable(true);
        if (con != null) {
            w.setSqlStatus("[" + System.identityHashCode(con) + "] " + ex.getMessage());
        } else {
            w.setSqlStatus(ex.getMessage());
        }
    }
}
