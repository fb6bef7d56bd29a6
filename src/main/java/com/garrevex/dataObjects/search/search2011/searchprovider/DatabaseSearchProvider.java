/*
 * Builds the list of searchable fields for any database table and picks the searcher for it.
 * Fields come first from rows configured in system_sok. When no rows exist, they come from the
 * columns the search form reports for the table. The article table "varer" always gets four extra
 * barcode and supplier fields after those. Only an empty result falls back to the table's own
 * columns as listed by the database. Every feature created for "varer" also carries a property to
 * show storage status, added either here or through handleSearchFeatureForRegister.
 */
package com.garrevex.dataObjects.search.search2011.searchprovider;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.search.search2011.SearchFeature;
import com.garrevex.dataObjects.search.search2011.GarrevexSearcher;
import com.garrevex.dataObjects.search.search2011.searchers.DefaultDatabaseSearchImplementation;
import com.garrevex.dataObjects.search.search2011.searchers.MerchandiseDatabaseSearchImplementation;
import com.garrevex.dataObjects.search.search2011.searchfeatures.DefaultSearchFeatureImplementation;
import com.garrevex.dataObjects.search.search2011.searchfeatures.StandardDatabaseSearchFeatureImplemenmation;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.ShowStorageStatusFeatureProperty;
import com.garrevex.dataObjects.search.searchForm;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class DatabaseSearchProvider implements GarrevexSearchProvider {

	@Override
	public List<SearchFeature> getSearchFeature(String register) {
		List<SearchFeature> features = new ArrayList<SearchFeature>();
		// The connection is closed in the finally block even when the query or a feature
		// constructor throws.
		jData sql = new jData();
		try
		{
			/** Add the configured search fields from system_sok */

			sql.query("select felt from system_sok where typen=2 and tabell='"+register+"' order by INDEXEN");
			// A false gotoFirst means no rows with typen=2 exist for this table. Only then is the
			// search form's column list used, so configured rows replace it rather than add to it.
			// Configured rows keep their INDEXEN order in the returned list.
			if (sql.gotoFirst())
			{
				do
				{
					DefaultSearchFeatureImplementation defaultSearchFeatureImplementation = new StandardDatabaseSearchFeatureImplemenmation(sql.getPropertyNotNull("felt"),null, register);
					handleSearchFeatureForRegister(defaultSearchFeatureImplementation, register);
					features.add(defaultSearchFeatureImplementation);

				} while (sql.gotoNext());
			} else {
				// only get getsearchColumns if there is no entries in system_sok
				List<Pair<String, String>> searchColumnsForDatabaseTable = searchForm.getSearchColumnsForDatabaseTable(register);
				for (Pair<String, String> p : searchColumnsForDatabaseTable) {
					// Only the second element of each pair is used as the field name. No icon is
					// passed, unlike the extra "varer" fields below.
					DefaultSearchFeatureImplementation defaultSearchFeatureImplementation = new StandardDatabaseSearchFeatureImplemenmation(p.getSecond(),null, register);
					handleSearchFeatureForRegister(defaultSearchFeatureImplementation, register);
					features.add(defaultSearchFeatureImplementation);
				}

			}

		} finally {
			sql.close();
		}


		// These four are appended after the configured or form-derived fields. As a result the
		// list for "varer" is never empty, and the column fallback below never runs for it.
		if(register.equals("varer"))
		{
			DefaultSearchFeatureImplementation defaultSearchFeatureImplementation = new StandardDatabaseSearchFeatureImplemenmation("GTIN/Ean",GarrevexIcons.getIcon("images/16/table.png"), register);
			defaultSearchFeatureImplementation.getFeatureProperties().add(new ShowStorageStatusFeatureProperty());
			features.add(defaultSearchFeatureImplementation);

			defaultSearchFeatureImplementation = new StandardDatabaseSearchFeatureImplemenmation("Leverandørens varenr",GarrevexIcons.getIcon("images/16/factory.png"), register);
			defaultSearchFeatureImplementation.getFeatureProperties().add(new ShowStorageStatusFeatureProperty());
			features.add(defaultSearchFeatureImplementation);

			defaultSearchFeatureImplementation = new StandardDatabaseSearchFeatureImplemenmation("Leverandørnr",GarrevexIcons.getIcon("images/16/factory.png"), register);
			defaultSearchFeatureImplementation.getFeatureProperties().add(new ShowStorageStatusFeatureProperty());
			features.add(defaultSearchFeatureImplementation);

			defaultSearchFeatureImplementation = new StandardDatabaseSearchFeatureImplemenmation("Leverandørnavn",GarrevexIcons.getIcon("images/16/factory.png"), register);
			defaultSearchFeatureImplementation.getFeatureProperties().add(new ShowStorageStatusFeatureProperty());
			features.add(defaultSearchFeatureImplementation);
		}


		/**
		 *  if no feature is found, then get the fields from the database itself . */

		if(features.isEmpty())
		{
			// Reached only when neither system_sok nor the search form yielded a field and the
			// register is not "varer". For example, a table with no configured rows and no form
			// columns gets one feature per row of "show columns", named by its Field value.
			jData sql1 = new jData();

			try
			{
				sql1.query("show columns from " + register);
				if (sql1.gotoFirst()) {
					do {
						DefaultSearchFeatureImplementation defaultSearchFeatureImplementation = new StandardDatabaseSearchFeatureImplemenmation(sql1.getPropertyNotNull("Field"), null, register);
						handleSearchFeatureForRegister(defaultSearchFeatureImplementation, register);
						features.add(defaultSearchFeatureImplementation);

					} while (sql1.gotoNext());

				}
			} finally{
				sql1.close();
			}
		}




		return features;

	}

	@Override
	public String getName(String register) {
		return "Eksisterende";
	}


	@Override
	public Icon getIcon(String register) {
		return GarrevexIcons.getIcon("images/16/table.png");
	}


	@Override
	public boolean canSearchRegister(String register) {
		// Accepts every register, so this provider is offered for all tables.
		return true;
	}

	@Override
	public GarrevexSearcher getSearcher(String register) {
		// "varer" gets the merchandise searcher. Any other name gets the default searcher, which
		// receives the register as both of its constructor arguments.
		if(register.equals("varer"))
		{
			return new MerchandiseDatabaseSearchImplementation(register);
		}


		return new DefaultDatabaseSearchImplementation(register, register);


	}


	/**
	 * Shared by all three field loops. Each generated feature gets the storage status property
	 * only when the register is exactly "varer".
	 */
	private void handleSearchFeatureForRegister(
			DefaultSearchFeatureImplementation defaultSearchFeatureImplementation,
			String register) {
		if(register.equals("varer"))
		{
			defaultSearchFeatureImplementation.getFeatureProperties().add(new ShowStorageStatusFeatureProperty());
		}

	}



}
