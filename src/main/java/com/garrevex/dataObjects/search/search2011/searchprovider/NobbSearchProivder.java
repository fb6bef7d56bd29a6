/*
 * Offers the NOBB-number and GTIN lookups of NobbSearchImplementation for the "varer" register
 * only, under one fixed display name and icon.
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

    public final static String searchType = "Nobb vareregister";

    @Override
    public String getName(String fixSearchType) {
        // The same name is returned whatever search type is passed.
        return searchType;
    }

    @Override
    public List<SearchFeature> getSearchFeature(String register) {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        List<SearchFeature> list = new ArrayList<SearchFeature>();
        list.add(NobbSearchImplementation.NOBB_NR_LOOKUP);
        list.add(NobbSearchImplementation.GTIN_LOOKUP);
        return list;
    }

    @Override
    public boolean canSearchRegister(String register) {
        // Exact, case-sensitive match; a null register throws NullPointerException.
        if (register.equals("varer")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Icon getIcon(String fixSearchType) {
        return GarrevexIcons.getIcon("images/16/package.png");
    }

    @Override
    public GarrevexSearcher getSearcher(String register) {
        // A fresh searcher is made on each call, whatever register is passed.
        return new NobbSearchImplementation();
    }
}
