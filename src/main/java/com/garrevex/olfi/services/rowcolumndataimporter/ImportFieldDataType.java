/*
 * Value types an import field can declare through its constructor overload.
 */
package com.garrevex.olfi.services.rowcolumndataimporter;

public enum ImportFieldDataType {
    StringType,
    BigDecimalType,
    IntegerType,
    DateType,
    DateTimeType,
    BooleanType
}
