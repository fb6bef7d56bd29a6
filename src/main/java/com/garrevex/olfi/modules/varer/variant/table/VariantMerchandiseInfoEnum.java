package com.garrevex.olfi.modules.varer.variant.table;

/**
 * What the cells of the variant table show for each item. Declaration order is the order of the
 * show combo, which is read back by index.
 */
public enum VariantMerchandiseInfoEnum {
	VAREID("Varenummer"),
	LAGERANTALL("Lagerantall"),
	LAGERANTALL_MED_INNKJOP("Lagerantall med innkjøp og ordre"),
	ANTALL_SOLGT("Antall solgt i år"),
	IKKE_MOTTATT_MEN_SOLGT("Ikke mottatt, men solgt");

	private final String name;

	private VariantMerchandiseInfoEnum(String name) {
		this.name = name;
	}

	/**
	 * The combo shows this text rather than the constant name, so changing a label changes only
	 * what users see.
	 */
	@Override
	public String toString() {
		return name;
	}
}
