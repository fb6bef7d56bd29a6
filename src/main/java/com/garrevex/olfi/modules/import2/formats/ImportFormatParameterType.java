/*
 * Value kinds a parameter reports through getFormatParameterType.
 */
package com.garrevex.olfi.modules.import2.formats;

public enum ImportFormatParameterType {
    STRING,
    INTEGER,
    DECIMAL,
    BOOLEAN,
    CUSTOM
}
