/*
 * Describes a routine by group, title, texts and icons, and supplies the archive analysis panel as
 * its component.
 */
package com.garrevex.sanitize;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;

import java.awt.Component;

public class ArchiveESupplementAnalysisRoutine extends AbstractCustomRoutine {

	public ArchiveESupplementAnalysisRoutine() {
		setGroupId("Santize");
		setTitle("Analyser bilagsarkiv");
		setSubtitle("Kartlegger Archived/ESupplement før eventuell rydding");
		setDescription("Viser dokumenter, størrelse, kategorier og forretningskoblinger per arkiv\u00e5r. Rutinen gj\u00f8r ingen endringer.");
		setLargeIconPath("images/32/gears.png");
		setSmallIconPath("images/16/gears.png");
	}

	@Override
	public Component getCustomComponent() {
		// Each call makes a new jData and hands its conn to a new panel, which keeps it for every
		// analysis run.
		jData database = new jData();
		return new ArchiveESupplementAnalysis(database.conn);
	}
}
