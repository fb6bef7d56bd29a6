/*
 * Offers one directory lookup feature to the customer, supplier and contact person registers. A
 * new searcher bound to the given register is created for each search.
 */
package com.garrevex.dataObjects.search.search2011.searchprovider;

import com.garrevex.dataObjects.search.search2011.SearchFeature;
import com.garrevex.dataObjects.search.search2011.GarrevexSearcher;
import com.garrevex.dataObjects.search.search2011.searchers.eniro.EniroSearchImplementation;
import com.garrevex.dataObjects.search.search2011.searchfeatures.EniroDefaultSearchFeature;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;

import org.apache.commons.lang.ArrayUtils;

public class EniroSearchProvider implements GarrevexSearchProvider {

	public static final String searchType = "Telefonkatalogen 1880";
	/**
	 * The three register names this provider accepts; canSearchRegister matches them exactly.
	 */
	private static final String[] registers = new String[]{"kunde","leverandor","kontaktperson"};
	
	static {
		Arrays.sort(registers);
	}
	
	@Override
	public List<SearchFeature> getSearchFeature(String register) {
		List<SearchFeature> features = new ArrayList<SearchFeature>();
		// Returns a new list holding one fresh feature on each call, whatever the register.
		features.add(new EniroDefaultSearchFeature());
		return features;
	}

	@Override
	public String getName(String register) {
		return searchType;
	}

	@Override
	public Icon getIcon(String register) {
		return GarrevexIcons.getIcon("images/16/tk.png");
	}

	@Override
	public boolean canSearchRegister(String register) {
		// ArrayUtils.contains compares with equals, so "Kunde" does not match. A null register
		// returns false because the array holds no null element.
		return ArrayUtils.contains(registers, register);
		
	}

	@Override
	public GarrevexSearcher getSearcher(String register) {
		return new EniroSearchImplementation(register);
	}

	
	
}
