package com.garrevex.olfi.modules.regnskap.vatcode;

import java.util.Map;

public interface VatTranslationType {

	String getId();

	String getName();

	/**
	 * Should describe briefly the default mapping used
	 */
	String getDescription();

	/**
	 * Keys are foreign codes, values the codes they translate to; keys are compared after
	 * trimming.
	 */
	Map<String, Integer> getDefaultTranslation();
}
