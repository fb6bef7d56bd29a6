/*
 * Document status values for an Order: ORGINAL, COPY or TEST.
 */
package com.garrevex.olfi.modules.importer.datawrappers.enums;

public enum Status {
	ORGINAL, COPY, TEST;
}
