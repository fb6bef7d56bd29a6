/*
 * Phase choices stored by the options page, DIMENSIONONE being default.
 */
package com.velreza.ui.options;

public enum HandymanPhaseType {
	SECTION,
	DIMENSIONONE
}
