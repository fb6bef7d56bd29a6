/*
 * Deletes the FIFO rows linked to one purchase line, but only those with a non-zero purchase
 * status and header id 0; line id 0 does nothing.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.db.jData;

public class FifoTransactions {

    public static void removeInnkjopLinjeFromFifo(int innkjoplinjenr) {
        if (innkjoplinjenr == 0) {
            return;
        }
        jData jdata = new jData();
        try {
            jdata.queryUpdateInt("DELETE FROM varefifo WHERE innkjoplinjeid=" + innkjoplinjenr + " and innkjopstatus!=0 and hodeid=0 and innkjoplinjeid!=0");
        } finally {
            jdata.close();
        }
    }
}
