/*
 * Checks the lonn_trans table for rows that belong to a given salary run.
 */
package com.garrevex.olfi.modules.regnskap.lonnmodule;

import com.garrevex.db.jData;

public class LonnUtil {

    /**
     * Returns true when at least one row has the salary run id; the finally block closes the query
     * on both returns.
     */
    public static boolean doSalaryRunExist(int salaryRunId) {
        jData d = new jData();
        try {

            d.query("SELECT 1 FROM lonn_trans where lonn_trans.SALARY_RUN_LOG_ID=" + salaryRunId);
            if (!d.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            d.close();
        }
    }

}
