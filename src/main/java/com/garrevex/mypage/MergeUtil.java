/*
 * Reads and writes bookkeeping rows through jData: a company id in conf_props, merge markers in
 * system_uppgrade, and a version number in system_versjon. Every method opens its own jData and
 * closes it in finally, so nothing is held between calls. Failures are printed and then swallowed,
 * and the method returns a fallback value instead. The CloudMerge marker is meant to go through
 * started (UTFORT 0), then finished (UTFORT 1), or be removed, and isClientMerged reads which of
 * these states it is in.
 */
package com.garrevex.mypage;

import com.garrevex.db.BasicDbPool;
import com.garrevex.db.jData;

public class MergeUtil {

    /**
     * Returns PROP_DESC of the 'wsCompany' row as an int. It returns 0 when there is no row and
     * also when the read throws, so a stored 0 looks the same as a missing row.
     */
    public static int getCompanyIdFromServer(BasicDbPool dbpool) {
        jData jdata = new jData(dbpool);
        try {
            jdata.query("SELECT PROP_DESC FROM conf_props where NODE_ID = 'wsCompany'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyint("PROP_DESC");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            jdata.close();
        }
        return 0;
    }
    /**
     * id returnert fra zpluss databasen. Oppretter posten med verdi 0 dersom den mangler.
     */
    public static int getCompanyIdGarrevexPlussFromServer(BasicDbPool dbpool) {
        jData jdata = new jData(dbpool);
        try {
            jdata.query("SELECT PROP_DESC FROM conf_props where NODE_ID = 'zplussCompanyId'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyint("PROP_DESC");
            } else {
                System.err.println("Creating conf props record for zpluss companyid");
                // The row is inserted with '0' and then read back, so the caller gets the value as
                // the database stores it rather than an assumed 0.
                jdata.queryUpdateInt("INSERT INTO `conf_props` set `PROP_DESC`='0' , `NODE_ID`='zplussCompanyId' ,  `PROP_TYPE_ID` = '/ziriusprops/GarrevexPluss'");
                jdata.query("SELECT PROP_DESC FROM conf_props where NODE_ID = 'zplussCompanyId'");
                if (jdata.gotoFirst()) {
                    return jdata.getPropertyint("PROP_DESC");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            jdata.close();
        }
        return 0;
    }
    /**
     * oppdaterer id returnert fra zpluss databasen.
     */
    public static int updateCompanyIdFromServer(BasicDbPool dbpool, int companyidGarrevexPluss) {
        jData jdata = new jData(dbpool);
        try {
            // The WHERE clause needs both NODE_ID and PROP_TYPE_ID to match, so a
            // 'zplussCompanyId' row with another PROP_TYPE_ID is left unchanged. The result is
            // whatever queryUpdateInt returns, or 0 if it throws.
            return jdata.queryUpdateInt("UPDATE `conf_props` set `PROP_DESC`='" + companyidGarrevexPluss + "' where `NODE_ID`='zplussCompanyId' and  `PROP_TYPE_ID` = '/ziriusprops/GarrevexPluss'");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }
        return 0;
    }

    public static void tagClientAsCloudMergeStarted(BasicDbPool dbpool) {
        // The insert runs when isClientMerged is below zero. That covers a missing row, but also a
        // failed read. If the insert fails because the row exists, the error is printed and the
        // update below still runs.
        if (isClientMerged(dbpool) < 0) {
            jData jdata = new jData(dbpool);
            try {
                jdata.queryUpdateInt("INSERT INTO system_uppgrade(`ID`, `UTFORT`, `TID`) VALUES ('CloudMerge', 0, now())");

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                jdata.close();
            }

        }
        jData jdata = new jData(dbpool);
        try {
            // This runs in every case, so an existing marker, even a finished one with UTFORT 1,
            // is reset to started with a fresh TID.
            jdata.queryUpdateInt("UPDATE `system_uppgrade` set  `UTFORT`=0, `TID`=now() where `ID`='CloudMerge'");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }

    }

    public static void unTagClientAsCloudMergeStarted(BasicDbPool dbpool) {
        jData jdata = new jData(dbpool);
        try {
            // Once the row is deleted, isClientMerged returns -1 again.
            jdata.queryUpdateInt("DELETE from system_uppgrade where `ID`='CloudMerge'");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }

    }

    public static void tagClientAsCloudMergeFinished(BasicDbPool dbpool) {
        jData jdata = new jData(dbpool);
        // This only updates an existing row. If the merge was never tagged as started there is no
        // row, and isClientMerged keeps returning -1.
        try {
            jdata.queryUpdateInt("UPDATE `system_uppgrade` set  `UTFORT`=1, `TID`=now() where `ID`='CloudMerge'");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }

    }

    /**
     * Unlike the other methods this uses a jData without a pool, and it writes UTFORT 1.
     */
    public static void tagClientAsHostingMergeFinished() {
        jData jdata = new jData();
        try {
            // There is no check for an existing 'HostingMerge' row before the plain insert.
            // Whatever a repeated insert does, any failure is only printed.
            jdata.queryUpdateInt("INSERT INTO system_uppgrade(ID, UTFORT, TID) VALUES ('HostingMerge', 1, now())");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }
    }

    /**
     * Returns UTFORT of the 'HostingMerge' row. It returns -1 when there is no row or the query
     * throws.
     */
    public static int isClientHostingMerged(BasicDbPool dbpool) {
        jData jdata = new jData(dbpool);
        try {
            jdata.query("select UTFORT from system_uppgrade where ID='HostingMerge'");

            if (jdata.gotoFirst()) {
                return jdata.getPropertyint("UTFORT");

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }
        return -1;
    }

    /**
     * Returns the CloudMerge state: 0 after tagClientAsCloudMergeStarted, 1 after
     * tagClientAsCloudMergeFinished, and -1 after unTag, when no row exists, or when the read
     * fails.
     */
    public static int isClientMerged(BasicDbPool dbpool) {
        jData jdata = new jData(dbpool);
        try {
            jdata.query("select UTFORT from system_uppgrade where ID='CloudMerge'");

            if (jdata.gotoFirst()) {
                return jdata.getPropertyint("UTFORT");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }

        return -1;
    }

    /**
     * Returns VERSJON2 of the 'dbversjon' row in system_versjon, or -1 when the row is missing or
     * the query fails.
     */
    public static int isClient40(BasicDbPool dbpool) {
        jData jdata = new jData(dbpool);
        try {
            jdata.query("select VERSJON2 from system_versjon where NAVN='dbversjon'");

            if (jdata.gotoFirst()) {
                return jdata.getPropertyint("VERSJON2");

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }
        return -1;
    }
}
