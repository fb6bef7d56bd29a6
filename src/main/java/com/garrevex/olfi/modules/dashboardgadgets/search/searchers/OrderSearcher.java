/*
 * Turns free-text input into a list of order numbers (ordrenr) from the hode table, held as
 * strings. Numeric input is tried in turn as an exact order number, as a customer id, and then as
 * a partial digit match. Other input is matched with LIKE against six name and reference columns
 * in a fixed order. After each step the room left is the original limit minus the hits so far, and
 * the search stops once that reaches zero. Every lookup opens its own jData, walks rows with
 * gotoFirst/gotoNext, closes it in finally, and skips order types 600 and 900 and above.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchers;

import com.garrevex.db.jData;

import java.util.ArrayList;

public class OrderSearcher extends AbstractSearcher
{
	public ArrayList<String> input(String input, int maxResults)
	{
		ArrayList<String> results = new ArrayList<String>();
		// limit keeps the original cap, while maxResults is reused as the room still left.
		int limit = maxResults;
		
		// A zero cap returns the empty list before any query runs.
		if (maxResults == 0)
		{
			return results;
		}
		
		if ((input == null) || (input.isEmpty()))
		{
			return results;
		}
		
		// Only surrounding spaces are trimmed, so "12 34" counts as text and goes to the LIKE
		// searches.
		if (isInputOnlyNumbers(input.trim()))
		{
			// no leading zero, and short enough to fit in an int
			if (input.trim().matches("[1-9][0-9]{0,8}"))
			{
				// The pattern allows at most nine digits with no leading zero, so the largest
				// value, 999999999, fits in an int and parseInt cannot fail.
				int inputNumber = Integer.parseInt(input.trim());
				
				// Adds at most one hit, so a cap of 1 is already filled here when the order
				// exists.
				findOrderExactMatch(inputNumber, results);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
				// The same number is also tried as a customer id, but only one of that customer's
				// orders is added because the query uses limit 1.
				findOrderByCustomerExactMatch(inputNumber, results);
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
			}
			
			// Runs for every all-digit input, including ones with a leading zero or too long for
			// an int; for example, "0123" becomes REGEXP '[0-9]*0123.*'.
			findOrderPartialMatch(input.trim(), results, maxResults);
			
			maxResults = limit - results.size(); if (maxResults <= 0) return results;
		}
		else
		{
			// The untrimmed input is used here, so leading or trailing spaces become part of the
			// LIKE pattern.
			findOrderByName(input, results, maxResults);
			
			maxResults = limit - results.size(); if (maxResults <= 0) return results;
			
			findOrderByDeliveredName(input, results, maxResults);
			
			maxResults = limit - results.size(); if (maxResults <= 0) return results;
			
			findOrderByCustomerReference(input, results, maxResults);
			
			maxResults = limit - results.size(); if (maxResults <= 0) return results;
			
			findOrderByOtherReferenceOne(input, results, maxResults);
			
			maxResults = limit - results.size(); if (maxResults <= 0) return results;
			
			findOrderByOtherReferenceTwo(input, results, maxResults);
			
			maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
			findOrderByOurReference(input, results, maxResults);
			
			maxResults = limit - results.size(); if (maxResults <= 0) return results;
		}
		
		return results;
	}
	
	/**
	 * Skips order numbers already present through a linear scan, so overlapping hits from several
	 * columns appear only once.
	 */
	private void addOrder(int orderNumber, ArrayList<String> results)
	{
		String orderNumberAsString = Integer.toString(orderNumber);
		
		for (String result : results)
		{
			if (orderNumberAsString.equals(result))
			{
				return;
			}
		}
		
		results.add(orderNumberAsString);
	}
	
	private void findOrderExactMatch(int inputNumber, ArrayList<String> results)
	{
		jData sql = new jData();
		
		try
		{
			// Only checks that the order exists; the number is added as typed, not read back from
			// the row.
			sql.query("select 1 from hode where ORDRETYPEID<900 AND ORDRETYPEID <> 600 and ordrenr = " + inputNumber + " limit 1");
			
			if (sql.gotoFirst())
			{
				addOrder(inputNumber, results);
			}
		}
		finally
		{
			// Closing in finally releases the query even when it throws.
			sql.close();
		}
	}
	
	private void findOrderByCustomerExactMatch(int inputNumber, ArrayList<String> results)
	{
		jData sql = new jData();
		
		try
		{
			sql.query("select ordrenr from hode where ORDRETYPEID<900 AND ORDRETYPEID <> 600 and kundeid = " + inputNumber + " limit 1");
			
			if (sql.gotoFirst())
			{
				addOrder(sql.getPropertyint("ordrenr"), results);
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findOrderPartialMatch(String input, ArrayList<String> results, int maxResults)
	{
		jData sql = new jData();
		
		try
		{
			// The SQL limit counts rows before de-duplication, so rows already found earlier can
			// make this step add fewer than maxResults.
			sql.query("select ordrenr from hode where ORDRETYPEID<900 AND ORDRETYPEID <> 600 AND ordrenr REGEXP " + buildRegexpPartialDigits(input) + " limit " + maxResults);
			
			if (sql.gotoFirst())
			{
				do
				{
					addOrder(sql.getPropertyint("ordrenr"), results);
				}
				while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findOrderByName(String input, ArrayList<String> results, int maxResults)
	{
		jData sql = new jData();
		
		try
		{
			// escapeSql handles backslashes and quotes only; % and _ in the input still act as
			// LIKE wildcards.
			sql.query("select ordrenr from hode where ORDRETYPEID<900 AND ORDRETYPEID <> 600 AND navn like '%" + escapeSql(input) + "%' limit " + maxResults);
			
			if (sql.gotoFirst())
			{
				do
				{
					addOrder(sql.getPropertyint("ordrenr"), results);
				}
				while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findOrderByDeliveredName(String input, ArrayList<String> results, int maxResults)
	{
		jData sql = new jData();
		
		try
		{
			sql.query("select ordrenr from hode where ORDRETYPEID<900 AND ORDRETYPEID <> 600 AND LEVERTNAVN like '%" + escapeSql(input) + "%' limit " + maxResults);
			
			if (sql.gotoFirst())
			{
				do
				{
					addOrder(sql.getPropertyint("ordrenr"), results);
				}
				while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findOrderByCustomerReference(String input, ArrayList<String> results, int maxResults)
	{
		jData sql = new jData();
		
		try
		{
			sql.query("select ordrenr from hode where ORDRETYPEID<900 AND ORDRETYPEID <> 600 AND KUNDENSREF like '%" + escapeSql(input) + "%' limit " + maxResults);
			
			if (sql.gotoFirst())
			{
				do
				{
					addOrder(sql.getPropertyint("ordrenr"), results);
				}
				while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findOrderByOtherReferenceOne(String input, ArrayList<String> results, int maxResults)
	{
		jData sql = new jData();
		
		try
		{
			sql.query("select ordrenr from hode where ORDRETYPEID<900 AND ORDRETYPEID <> 600 AND ANNENREF1 like '%" + escapeSql(input) + "%' limit " + maxResults);
			
			if (sql.gotoFirst())
			{
				do
				{
					addOrder(sql.getPropertyint("ordrenr"), results);
				}
				while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findOrderByOtherReferenceTwo(String input, ArrayList<String> results, int maxResults)
	{
		jData sql = new jData();
		
		try
		{
			// Same as findOrderByOtherReferenceOne, but on the ANNENREF2 column.
			sql.query("select ordrenr from hode where ORDRETYPEID<900 AND ORDRETYPEID <> 600 AND ANNENREF2 like '%" + escapeSql(input) + "%' limit " + maxResults);
			
			if (sql.gotoFirst())
			{
				do
				{
					addOrder(sql.getPropertyint("ordrenr"), results);
				}
				while (sql.gotoNext());
			}
		}
		finally
		{
			sql.close();
		}
	}
	
	private void findOrderByOurReference(String input, ArrayList<String> results, int maxResults)
	{
		jData sql = new jData();
		
		try
		{
			sql.query("select ordrenr from hode where ORDRETYPEID<900 AND ORDRETYPEID <> 600 AND VAARESREF like '%" + escapeSql(input) + "%' limit " + maxResults);
			
			if (sql.gotoFirst())
			{
				do
				{
					addOrder(sql.getPropertyint("ordrenr"), results);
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
	 * Builds a quoted REGEXP literal; for "42" the result is '[0-9]*42.*'. Because REGEXP is
	 * unanchored, this matches any order number containing 42. Callers pass only digits, so no
	 * further quoting is done.
	 */
	private static String buildRegexpPartialDigits(String numbersToContain)
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append("'");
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
		// For example, O'Brien becomes O''Brien and a\b becomes a\\b, which keeps the value inside
		// its surrounding single quotes.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
