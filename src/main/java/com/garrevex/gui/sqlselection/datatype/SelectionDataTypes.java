/*
 * Registers six data type singletons so each can be looked up by the id it returns or listed as an
 * array. Both the lookup and the listing walk the constants in declaration order. Each constant
 * wraps one implementation held as a raw SelectionDataType, so values passed through it are not
 * checked against the type parameter.
 */
package com.garrevex.gui.sqlselection.datatype;

import com.garrevex.gui.sqlselection.datatype.types.BigDecimalDataType;
import com.garrevex.gui.sqlselection.datatype.types.BooleanDataType;
import com.garrevex.gui.sqlselection.datatype.types.DateDataType;
import com.garrevex.gui.sqlselection.datatype.types.DateTimeDataType;
import com.garrevex.gui.sqlselection.datatype.types.IntegerDataType;
import com.garrevex.gui.sqlselection.datatype.types.StringDataType;

import java.util.ArrayList;
import java.util.List;

public enum SelectionDataTypes {

	String(StringDataType.getInstance()),
	Integer(IntegerDataType.getInstance()),
	BigDecimal(BigDecimalDataType.getInstance()),
	Date(DateDataType.getInstance()),
	DateTime(DateTimeDataType.getInstance()),
	Boolean(BooleanDataType.getInstance());

	/**
	 * Raw type, so callers of getTypeImplementation work with Object values.
	 */
	private final SelectionDataType typeImplementation;

	private SelectionDataTypes(SelectionDataType typeImplementation) {
		this.typeImplementation = typeImplementation;
	}

	public SelectionDataType getTypeImplementation() {
		return typeImplementation;
	}

	public static SelectionDataType[] implementationValues() {
		List<SelectionDataType> types = new ArrayList<>();

		for (SelectionDataTypes value : SelectionDataTypes.values()) {
			types.add(value.getTypeImplementation());
		}

		return types.toArray(new SelectionDataType[types.size()]);
	}

	/**
	 * Finds the datatype with the correct id
	 *
	 * @param dataTypeId the id to use
	 * @return the found datatype, null if not found
	 */
	public static SelectionDataType find(String dataTypeId) {
		// The match is exact and case-sensitive; for example, "Integer" returns IntegerDataType
		// while "integer" or null returns null.
		for (SelectionDataTypes t : values()) {
			if (t.getTypeImplementation().getId().equals(dataTypeId)) {
				return t.getTypeImplementation();
			}
		}

		return null;
	}
}
