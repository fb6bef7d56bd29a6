/*
 * Offers the article register "varer" a fixed set of three lookup features, all served by one
 * searcher type. The display name and icon are the same whatever register is passed in.
 */
package com.garrevex.dataObjects.search.search2011.searchprovider;

import com.garrevex.dataObjects.search.search2011.SearchFeature;
import com.garrevex.dataObjects.search.search2011.GarrevexSearcher;
import com.garrevex.dataObjects.search.search2011.searchers.nobb.NobbSearchImplementation;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class NobbSearchProivder implements GarrevexSearchProvider {

	public static final String searchType = "Nobb vareregister";
	
	
	@Override
	public String getName(String register) {
		return searchType;
	}

	@Override
	public List<SearchFeature> getSearchFeature(String register) {
		// A new list is built on each call, so callers may change it. The three features are
		// static members of the implementation and are shared across calls.
		List<SearchFeature> list = new ArrayList <SearchFeature>();

		list.add(NobbSearchImplementation.NAME_LOOKUP);
		list.add(NobbSearchImplementation.NOBB_NR_LOOKUP);
		list.add(NobbSearchImplementation.GTIN_LOOKUP);

		return list;
	}

	@Override
	public boolean canSearchRegister(String register) {
		// Matches only the exact, case-sensitive string "varer". A null register throws
		// NullPointerException.
		return register.equals("varer");
	}

	@Override
	public Icon getIcon(String register) {
		return GarrevexIcons.getIcon("images/16/package.png");
	}

	@Override
	public GarrevexSearcher getSearcher(String register) {
		// Each call returns a fresh searcher, so no search state carries over between searches.
		return new NobbSearchImplementation();
	}

}
