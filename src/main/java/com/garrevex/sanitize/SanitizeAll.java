/*
 * Registers a routine under the "Santize" group that, when its component is requested, opens a
 * connection through jData and hands it, with the full ordered script list, to
 * SqlMultiScriptRunner.
 */
package com.garrevex.sanitize;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;

import java.awt.Component;

public class SanitizeAll extends AbstractCustomRoutine {

    public SanitizeAll() {
        // Same literal as SanitizeDataGroup.groupId.
        setGroupId("Santize");
        setTitle("Rydderutiner 2026 - Alle");
        setSubtitle("Kjører alle saneringsskript i riktig rekkefølge");
        setDescription("Kjører alle saneringsskript i riktig rekkefølge");
        setLargeIconPath("images/32/gears.png");
        setSmallIconPath("images/16/gears.png");
    }

    @Override
    public Component getCustomComponent() {
        // A new jData is created on each call.
        jData data = new jData();
        return new SqlMultiScriptRunner(data.conn, SanitizeScripts.all());
    }
}
