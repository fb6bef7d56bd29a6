/*
 * Value kinds for merchandise columns, each paired with the class that MerchandiseFormatFields
 * yields for it; both text kinds yield String.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format;

import java.math.BigDecimal;

public enum FieldType
{
	DECIMAL(BigDecimal.class),
	INTEGER(Integer.class),
	TEXT(String.class),
	TEXT_TRIMMED(String.class);

	Class classType;

	FieldType(Class classType)
	{
		this.classType = classType;
	}

	public Class getClassType()
	{
		return classType;
	}

}
