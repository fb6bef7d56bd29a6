/*
 * Maps each local label register to its entity type id at the web service and a foreign name.
 * getRegisterById looks a register up by that id. LabelService uses this mapping to turn a
 * web-service label's entity type into the register used in local label rows.
 */
package com.garrevex.olfi.modules.label;

/**
 * Local label registers with their entity type id and name at the web service.
 */
public enum LabelEntityTypes {

	selger("selger", 1, "user"), firma("firma", 2, "company"), varer("varer", 3,
								     "product"), kontaktpers("kontaktpers", 4,
											     "person"), kunde(
	    "kunde", 5, "customer"), hode("hode", 6, "invoice"), leverandor(
	    "leverandor", 7, "supplier");
	private final String register;
	private final int    entityId;
	private final String foreignName;

	private LabelEntityTypes(String register, int entityId, String foreignName) {
		this.register    = register;
		this.entityId    = entityId;
		this.foreignName = foreignName;
	}

	public static String getRegisterById(int entityId) {
		for (LabelEntityTypes l : values()) {
			if (entityId == l.entityId) {
				return l.register;
			}

		}
		// Any id outside 1 to 7 yields null.
		return null;
	}
}
