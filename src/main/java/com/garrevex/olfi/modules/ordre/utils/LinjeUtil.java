/*
 * Holds int code constants for order lines in two groups: strukturtype codes and behandling codes.
 */
package com.garrevex.olfi.modules.ordre.utils;

public class LinjeUtil {
	public static final int linje_strukturtype_none = 0;
	public static final int linje_strukturtype_precut = 1;
	public static final int linje_strukturtype_medTilleg = 2;
	public static final int linje_strukturtype_pakkevare = 3;
	public static final int linje_strukturtype_medInfoLinjer = 9;

	/**
	 * The strukturtype values are not contiguous: 4 to 8 are not defined here, and produksjon sits
	 * apart at 55.
	 */
	public static final int linje_strukturtype_produksjon = 55;

	/**
	 * Both groups use 0 for none, so a bare int does not show which group it belongs to.
	 */
	public static final int linje_behandling_none = 0;
	public static final int linje_behandling_precut_main = 45;

	public static final int linje_behandling_precut_subline = 70;
	public static final int linje_behandling_pakkevare_freeLM = 60;
	public static final int linje_behandling_info_manuelt = 99;
	public static final int linje_behandling_info_auto_strukturtype = 50;
	public static final int linje_behandling_info_auto_precut = 52;
	public static final int linje_behandling_info_auto_precutToStrukturtype = 54;
}
