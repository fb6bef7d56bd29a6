/*
 * Returns a new empty list for every input, so this search never yields results.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchers;

import java.util.ArrayList;

public class ProjectSearcher extends AbstractSearcher
{

	@Override
	public ArrayList<String> input(String input, int maxResults)
	{
		return new ArrayList<String>();
	}

}
