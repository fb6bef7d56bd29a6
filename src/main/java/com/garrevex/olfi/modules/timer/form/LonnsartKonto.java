/*
 * Data form loaded from a form definition file under the Lonnsartkontokode name, which adds eight
 * lookup fields that each fetch an account name from konto by kontoid.
 */
package com.garrevex.olfi.modules.timer.form;

import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.olfi.modules.dataForms.dataForm;

public final class LonnsartKonto extends dataForm {

	public LonnsartKonto(final ObjectData dbs) {
		super("forms/LONNSART_KONTOKODE.jfrm", dbs, "Lonnsartkontokode", "Lonnsartkontokode");
		// Every call passes the same one-placeholder name query, an upper-case field ending in
		// NAVN, a lower-case field and true. The eight calls cover four int_ and four ext_ sales
		// account variants.
		this.putDataField("SELECT navn FROM konto where kontoid= ?", "INT_SALGPLIKTIGNAVN",
				"int_salgpliktig", true);
		this.putDataField("SELECT navn FROM konto where kontoid= ?", "INT_SALGFRITTNAVN", "int_salgfritt",
				true);
		this.putDataField("SELECT navn FROM konto where kontoid= ?", "INT_SALGVAREFORBRUKNAVN",
				"int_salgvareforbruk", true);
		this.putDataField("SELECT navn FROM konto where kontoid= ?", "INT_SALGBEHOLDNINGSENDRNAVN",
				"int_salgbeholdningsendr", true);
		this.putDataField("SELECT navn FROM konto where kontoid= ?", "EXT_SALGPLIKTIGNAVN",
				"ext_salgpliktig", true);
		this.putDataField("SELECT navn FROM konto where kontoid= ?", "EXT_SALGFRITTNAVN", "ext_salgfritt",
				true);
		this.putDataField("SELECT navn FROM konto where kontoid= ?", "EXT_SALGVAREFORBRUKNAVN",
				"ext_salgvareforbruk", true);
		this.putDataField("SELECT navn FROM konto where kontoid= ?", "EXT_SALGBEHOLDNINGSENDRNAVN",
				"ext_salgbeholdningsendr", true);

	}
}
