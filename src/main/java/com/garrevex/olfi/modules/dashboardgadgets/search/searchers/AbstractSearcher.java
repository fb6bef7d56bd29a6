package com.garrevex.olfi.modules.dashboardgadgets.search.searchers;

import java.util.ArrayList;

public abstract class AbstractSearcher
{
	/**
	 * Inputs a free text to be searched
	 * @param input text to search
	 * @param maxResults maximum results to return (0..)
	 * @return list of results
	 */
	public abstract ArrayList<String> input(String input, int maxResults);
	
	/**
	 * Matches only one or more ASCII digits; an empty string gives false, and null input throws,
	 * so callers check for null first.
	 */
	protected boolean isInputOnlyNumbers(String input)
	{
		return input.matches("[0-9]+");
	}
}
