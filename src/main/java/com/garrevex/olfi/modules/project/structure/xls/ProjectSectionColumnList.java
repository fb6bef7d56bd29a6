/*
 * Lists the columns of the project section and activity spreadsheet in the order the Excel service
 * reads and writes them, each with the Java type its cell is converted to. The import and export
 * loops walk values() and advance the column index once per constant. Adding, removing or
 * reordering constants therefore moves every later column in both directions.
 */
package com.garrevex.olfi.modules.project.structure.xls;

import com.garrevex.gui.table.api.TableColumnDefaultTranslator;

import java.math.BigDecimal;
import java.util.Date;

public enum ProjectSectionColumnList {
	AVSNITTID(String.class),
	AKTIVITETID(String.class),
	NAVN(String.class),
	EKSTERN_BESKRIVELSE(String.class),
	NOTATER(String.class),
	ANSVARLIG(String.class),
	STARTDATO(Date.class),
	SLUTTDATO(Date.class),
	BUD_KOST_DIV_MATERIELL(BigDecimal.class),
	BUD_KOST_DIV_TIMER(BigDecimal.class),
	BUD_SALG_DIV_MATRIELL(BigDecimal.class),
	BUD_SALG_DIV_TIMER(BigDecimal.class),
	SKJUL_UNDERNIVAA(Boolean.class),
	TIMER(Boolean.class),
	MATERIELL(Boolean.class),
	EKSTERNT(Boolean.class),
	KONTOID(Integer.class),
	LONNSARTID(String.class),
	INNGBILAG(Boolean.class),
	TILLEGG(Boolean.class),
	EKSTERNREF(String.class),
	BUD_TIMER_ANTALL(BigDecimal.class),
	;

	/**
	 * Decides which ExcelImport reader getValue uses for this column, and so the type written to
	 * the bean property.
	 */
	private final Class clazz;

	private final String name;

	private ProjectSectionColumnList(Class clazz) {
		this(clazz, null);
	}

	private ProjectSectionColumnList(Class clazz, String name) {
		this.clazz = clazz;
		this.name = null;
	}

	/**
	 * When no explicit name is held, the header text is the translation found under the
	 * "aktivitet" group for the constant's own name, e.g. STARTDATO.
	 */
	public String getName() {
		if (name != null) {
			return name;
		}
		return TableColumnDefaultTranslator.getTranslatedName("aktivitet", name());
	}

	public Class getClazz() {
		return clazz;
	}

}
