/*
 * Ordinal text is matched against lonnsartenhet, so the order matters.
 */
package com.garrevex.olfi.modules.timer.service;

public enum LonnsartType
{
	TIMER, ANNET, DAGER, KILOMETER, OVERTID, ANLEGGSMIDDEL, DIETT
}
