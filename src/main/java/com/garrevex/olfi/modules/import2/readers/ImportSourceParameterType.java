/*
 * Lists the kinds of value an import source parameter can hold.
 */
package com.garrevex.olfi.modules.import2.readers;

public enum ImportSourceParameterType {
    STRING,
    INTEGER,
    DECIMAL,
    BOOLEAN,
    LOCAL_FILE,
    CUSTOM
}
