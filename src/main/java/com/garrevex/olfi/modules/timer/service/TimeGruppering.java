package com.garrevex.olfi.modules.timer.service;

/**
 * Builds the query used to turn grouped time rows into order lines.
 */
public interface TimeGruppering
{

	/**
	 * Returns an SQL string that selects the grouped time rows, including the grouping expressions.
	 */
	public String getSQL();
}
