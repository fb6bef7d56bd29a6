/*
 * Turns search text into a sorted, duplicate-free list of merchandise ids by running a fixed
 * series of lookups on the varer and ean tables, exact matches first and partial matches after.
 * All-digit input also tries nobbnr lookups; other input adds a name search instead. Every lookup
 * appends to one shared results list through addMerchandise, and after each step the room left is
 * recomputed from the original limit so the search stops as soon as the list is full.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchers;

import com.garrevex.db.jData;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MerchandiseSearcher extends AbstractSearcher
{
	public ArrayList<String> input(String input, int maxResults)
	{
		// No initial capacity is given, so a negative maxResults does not throw here.
		ArrayList<String> results = new ArrayList<String>();
		
		// Only zero is caught; a negative maxResults passes, runs the first exact lookup, and the
		// check after it returns.
		if (maxResults == 0)
		{
			return results;
		}
		
		if ((input == null) || (input.isEmpty()))
		{
			return results;
		}
		
		try
		{
			// limit keeps the original budget, while maxResults is reused as the room still left.
			final int limit = maxResults;
			
			// Numeric input also tries the nobb number lookups, which compare the input unquoted
			// as a number.
			if (isInputOnlyNumbers(input))
			{
				// Exact lookups take no budget because each adds at most one id, and the check
				// right after stops the search once the list is full.
				findMerchandiseExactMatch(input, results);
				
				// With limit 5 and two ids found so far, maxResults becomes 3 for the next lookup.
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
				findEanExactMatch(input, results);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
				findNobbExactMatch(input, results);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
				// Partial lookups pass the room left as the SQL limit; rows whose id is already
				// listed are skipped, so fewer ids than rows may be added.
				findMerchandisePartialMatch(input, results, maxResults);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
				findEanPartialMatch(input, results, maxResults);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
				findNobbPartialMatch(input, results, maxResults);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
			}
			else
			{
				// Text input skips the nobbnr lookups and tries names before the partial id and
				// EAN matches.
				findMerchandiseExactMatch(input, results);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
				findEanExactMatch(input, results);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
				findMerchandiseNamePartialMatch(input, results, maxResults);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
				findMerchandisePartialMatch(input, results, maxResults);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
				findEanPartialMatch(input, results, maxResults);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
			}
		}
		finally
		{
			// Plain string sort, so "10" comes before "9".
			Collections.sort(results);
		}
		
		return results;
	}

	/**
	 * Keeps results free of duplicates when exact and partial lookups return the same item.
	 */
	private void addMerchandise(String merchandiseId, ArrayList<String> results)
	{
		// A linear scan, so cost grows with the number of results.
		for (String result : results)
		{
			if (merchandiseId.equals(result))
			{
				return;
			}
		}
		
		results.add(merchandiseId);
	}
	
	private void findMerchandiseExactMatch(String input, ArrayList<String> results)
	{
		// The input itself is added, not a value read back, so it must equal the stored vareid
		// exactly.
		if (ExistUtils.doRecordExist(input, "varer"))
		{
			addMerchandise(input, results);
		}
	}
	
	private void findEanExactMatch(String input, ArrayList<String> results)
	{
		// Each lookup opens its own jData and closes it in finally, even if the query throws.
		jData sql = new jData();
		
		try
		{
			// limit 1 means at most one item is added even if the EAN maps to several.
			sql.query("select vareid from ean where eanid = '" + escapeSql(input) + "' limit 1");
			
			// gotoFirst is false when no row matched, leaving results unchanged.
			if (sql.gotoFirst())
			{
				addMerchandise(sql.getPropertyString("vareid"), results);
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findNobbExactMatch(String input, ArrayList<String> results)
	{
		jData sql = new jData();
		
		try
		{
			// The input is concatenated unquoted; this is only reached for all-digit input.
			sql.query("select vareid from varer where nobbnr is not null and nobbnr = " + input + " limit 1");
			
			if (sql.gotoFirst())
			{
				addMerchandise(sql.getPropertyString("vareid"), results);
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findMerchandisePartialMatch(String input, ArrayList<String> results, int maxResults)
	{
		jData sql = new jData();
		
		try
		{
			sql.query("select vareid from varer where vareid like '%" + escapeSql(input) + "%' limit " + maxResults);
			
			// A do-while fits here because gotoFirst has already moved to the first row.
			if (sql.gotoFirst())
			{
				do
				{
					addMerchandise(sql.getPropertyString("vareid"), results);
				}
				while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findEanPartialMatch(String input, ArrayList<String> results, int maxResults)
	{
		jData sql = new jData();
		
		try
		{
			sql.query("select vareid from ean where eanid like '%" + escapeSql(input) + "%' limit " + maxResults);
			
			if (sql.gotoFirst())
			{
				do
				{
					addMerchandise(sql.getPropertyString("vareid"), results);
				}
				while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findNobbPartialMatch(String input, ArrayList<String> results, int maxResults)
	{
		jData sql = new jData();
		
		try
		{
			// buildRegexpPartialDigits puts the digits after an optional digit prefix; without
			// anchors the regexp matches the digits anywhere in nobbnr.
			sql.query("select vareid from varer where nobbnr REGEXP " + buildRegexpPartialDigits(input) + " limit " + maxResults);
			
			if (sql.gotoFirst())
			{
				do
				{
					addMerchandise(sql.getPropertyString("vareid"), results);
				}
				while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findMerchandiseNamePartialMatch(String input, ArrayList<String> results, int maxResults)
	{
		jData sql = new jData();
		
		try
		{
			// Rows with a null varenavn are left out by the first condition.
			sql.query("select vareid from varer where varenavn is not null and varenavn like '%" + escapeSql(input) + "%' limit " + maxResults);
			
			if (sql.gotoFirst())
			{
				do
				{
					addMerchandise(sql.getPropertyString("vareid"), results);
				}
				while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
	}

	/**
	 * The returned text already carries its surrounding quotes, so callers append it straight into
	 * the SQL; it is only used with all-digit input.
	 */
	private static String buildRegexpPartialDigits(String numbersToContain)
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append("'");
		// For input "123" this yields '[0-9]*123.*'.
		buffer.append("[0-9]*");
		buffer.append(numbersToContain);
		buffer.append(".*");
		buffer.append("'");
		
		return buffer.toString();
	}

	/**
	 * Escapes backslashes and single quotes for use inside a quoted SQL literal.
	 */
	private static String escapeSql(String value)
	{
		// Backslashes are doubled before quotes so that the quote escaping is not itself altered.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
