/*
 * Exports unsynced records of one table through a HandymanSync, one record per call, up to a cap.
 * The cap is 1 normally, or the changed-record count when send-all-changed is on. A failure after
 * partial progress is reported with the count reached.
 */
package com.selmevik.sync;

import com.velreza.utils.HandymanException;
import com.velreza.utils.HandymanSync;
import com.garrevex.handyman.wrapper.HandymanConnection;

import java.util.List;

final class RestBatchRunner {
    private RestBatchRunner() {
    }

    static int export(HandymanSync syncer, boolean all, boolean sendAllChanged,
                      HandymanConnection connection) throws HandymanException {
        if (all && sendAllChanged) {
            throw new HandymanException("Send alle endrede krever at Bare endringer er valgt");
        }
        // Example: with sendAllChanged and getCount(false) returning 5, up to five records go out;
        // otherwise exactly one is attempted.
        int maximum = sendAllChanged ? syncer.getCount(false) : 1;
        int exported = 0;

        RestSyncLog.info(syncer.getTable() + " starter antall=" + maximum
                + " alleEndrede=" + sendAllChanged);
        // The unsynced list is fetched again on each pass, and an empty fetch ends early. Example:
        // with a cap of 5, a first fetch of 3 sends 3, and the next pass sends at most min(size,
        // 2).
        while (exported < maximum) {
            List records = syncer.getAllUnsynced(all);
            if (records.isEmpty()) {
                RestSyncLog.info(syncer.getTable() + " ingen flere poster etter "
                        + exported);
                break;
            }
            int pageSize = Math.min(records.size(), maximum - exported);
            for (int index = 0; index < pageSize; index++) {
                try {
                    int sent = syncer.doExportObjects(
                            records.subList(index, index + 1), connection);
                    if (sent != 1) {
                        throw new HandymanException(
                                "REST-eksporten bekreftet ikke én post for "
                                        + syncer.getTable());
                    }
                    exported += sent;
                } catch (HandymanException ex) {
                    // Once at least one record has gone out, the failure is wrapped so the caller
                    // learns the partial count; a failure on the first record is rethrown
                    // unchanged.
                    if (exported > 0) {
                        throw new RestBatchException(exported, maximum, ex);
                    }
                    throw ex;
                }
            }
        }
        RestSyncLog.info(syncer.getTable() + " ferdig eksportert=" + exported);
        return exported;
    }
}
