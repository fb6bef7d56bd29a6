/*
 * Names the object types that get a filtered preview. Each pairs the data object class with the
 * name of its identifying field and the label shown before that field's value. The account and
 * ledger posting types are identified by bilagsnr, and the stathode type by fakturanr.
 */
package com.garrevex.olfi.modules.grid;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.stathodeObject;

public enum FilteredPreviewObjectType{

	KONTOPOSTER(kontoposterObject.class,"bilagsnr","Bilagsnr: "), RESKONTROPOSTER(reskontroposterObject.class,"bilagsnr","Bilagsnr: "), STATHODE(stathodeObject.class,"fakturanr","Fakturanr: ");

	private final Class		clazz;
	private final String	field;
	private final String	fieldDisplayPrefix;

	FilteredPreviewObjectType(Class clazz, String field, String fieldDisplayPrefix) {
		this.clazz = clazz;
		this.field = field;
		this.fieldDisplayPrefix = fieldDisplayPrefix;
	}
	
	public Class getClazz() {
		return clazz;
	}

	public String getField() {
		return field;
	}

	public String getFieldDisplayPrefix() {
		return fieldDisplayPrefix;
	}
	
	
}
