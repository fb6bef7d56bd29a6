/*
 * Signals a REST batch that failed after some records were already exported and carries that
 * count. With 3 of 10 sent, the message reads "Eksporterte 3 av 10 før feilen: " followed by the
 * cause's message.
 */
package com.selmevik.sync;

import com.velreza.utils.HandymanException;

public class RestBatchException extends HandymanException {
    private final int exportedCount;

    public RestBatchException(int exportedCount, int expectedCount, HandymanException cause) {
        super("Eksporterte " + exportedCount + " av " + expectedCount + " før feilen: " + cause.getMessage(), cause);
        this.exportedCount = exportedCount;
    }

    public int getExportedCount() {
        return exportedCount;
    }
}
