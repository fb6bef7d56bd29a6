/*
 * Lists the SQL cleanup scripts as paths under "saner/", whose numeric file prefixes reflect their
 * run order. all() pairs each script with a display label and returns them in the order they must
 * run. A size snapshot comes first, then repository, log, item, customer and supplier cleanup,
 * then optimization, and last a second size snapshot, so the two size reports bracket every
 * change.
 */
package com.garrevex.sanitize;

import com.garrevex.sanitize.SqlMultiScriptRunner.ScriptSpec;

import java.util.ArrayList;
import java.util.List;

public final class SanitizeScripts {

    public static final String BASE_DIR = "saner/";

    public static final String DBSIZE_START = BASE_DIR + "00_dbsize_start.sql";
    public static final String REPO = BASE_DIR + "01_repo.sql";
    public static final String LOG_PRE = BASE_DIR + "02_log_pre.sql";
    public static final String VARER = BASE_DIR + "03_varer.sql";
    public static final String LOG_MID = BASE_DIR + "04_log_mid.sql";
    public static final String KUNDER = BASE_DIR + "07_kunder.sql";
    public static final String LEVERANDOR = BASE_DIR + "08_leverandor.sql";
    public static final String OPTIMIZE = BASE_DIR + "98_optimize.sql";
    public static final String DBSIZE_END = BASE_DIR + "99_dbsize_end.sql";

    private SanitizeScripts() {
    }

    /**
     * Builds a fresh ArrayList on each call, so a caller can change the list without affecting
     * later calls.
     */
    public static List<ScriptSpec> all() {
        List<ScriptSpec> out = new ArrayList<>();
        out.add(new ScriptSpec("DB size (before)", DBSIZE_START));
        out.add(new ScriptSpec("Repo", REPO));
        out.add(new ScriptSpec("Log (pre)", LOG_PRE));
        out.add(new ScriptSpec("Varer", VARER));
        out.add(new ScriptSpec("Log (mid)", LOG_MID));
        out.add(new ScriptSpec("Kunder", KUNDER));
        out.add(new ScriptSpec("Leverandor", LEVERANDOR));
        out.add(new ScriptSpec("Optimize", OPTIMIZE));
        out.add(new ScriptSpec("DB size (after)", DBSIZE_END));
        return out;
    }
}
