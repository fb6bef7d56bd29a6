package com.garrevex.olfi.modules.dashboardgadgets.search.searchers;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.ModulusUtil;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.validator.EmailValidator;

public class CustomerSearcher extends AbstractSearcher
{
	private boolean hidePassive = false;
	
	public boolean isHidePassive() {
		return hidePassive;
	}

	public void setHidePassive(boolean hidePassive) {
		this.hidePassive = hidePassive;
	}

	public ArrayList<String> input(String input, int maxResults)
	{
		// maxResults is used as the initial capacity, so a negative value would throw here before
		// the zero check runs.
		final ArrayList<String> results = new ArrayList<String>(maxResults);
		final int limit = maxResults;
		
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
			// Only spaces are removed; "123 456" is treated as the number 123456 for the id
			// checks, while phone and organization checks still see the raw input.
			String inputWithoutSpaces = input.replaceAll(" ", "");
			
			if (isInputOnlyNumbers(inputWithoutSpaces))
			{
				if (isInputPossibleExactCustomerId(inputWithoutSpaces))
				{
					// Safe to parse because isInputPossibleExactCustomerId limits the digits to at
					// most 9, which always fits in an int.
					findCustomerByExactMatch(Integer.parseInt(inputWithoutSpaces), results);
					
					// maxResults becomes what is left of the budget after the hits so far; each
					// later lookup is capped by it.
					maxResults -= results.size(); if (maxResults <= 0) return results;
				}
				
				if (isInputPossiblePhoneNumber(input))
				{
					findCustomersWithPhoneNumber(input, results, maxResults);
				}
				
				// results.size() holds all hits so far, so the room left is the limit less it.
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
	
				if (isInputPossibleOrganizationNumber(input))
				{
					findCustomerByOrganizationNumber(input, results, maxResults);
				}
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
				// Input with ten or more digits may not fit an int; if the parse fails, the
				// partial id lookup is skipped and the search goes on.
				try
				{
					findCustomerByCustomerId(Integer.parseInt(inputWithoutSpaces), results, maxResults);
				}
				catch (NumberFormatException ex)
				{
					
				}
				
				maxResults = limit - results.size(); if (maxResults <= 0) return results;
			}
			
			// Reached for numeric input too, though an all-digit string never validates as an
			// e-mail.
			if (isInputPossibleEmail(input))
			{
				findCustomerByEmail(input, results, maxResults);
			}
			
			maxResults = limit - results.size(); if (maxResults <= 0) return results;
				
			findCustomerByName(input, results, maxResults);
		}
		finally
		{
			// Sorting in finally means the list is ordered numerically even on an early return.
			// Each entry is a customer id produced by Integer.toString, so parseInt never fails
			// here.
			Collections.sort(results, new Comparator<String>()
			{
				@Override
				public int compare(String o1, String o2)
				{
					return (Integer.parseInt(o1) - Integer.parseInt(o2));
				}
			});
		}
		
		return results;
	}

	/**
	 * Adds the customer to a list of results, unless it is already there.
	 * @param customerId customer id
	 * @param results list
	 * 
	 */
	private void addCustomer(int customerId, ArrayList<String> results)
	{
		for (String result : results)
		{
			// Linear scan keeps the list free of duplicates when several lookups find the same
			// customer; cost grows with the result count.
			if (Integer.toString(customerId).equals(result))
			{
				return;
			}
		}
		
		results.add(Integer.toString(customerId));
	}
	
	/**
	 * Determines if the input string can be any possible phone number.
	 * Phone numbers for Norway follow this syntax: "(+|00)CC SSSSSS",
	 * where SSSSSS makes about 8 digits. Following the naming policies,
	 * we can say that the input is a possible phone number if the input
	 * length is above 7.
	 * 
	 * @param input possible phone number
	 * @return boolean, true if it is a possible mobile number
	 */
	private static boolean isInputPossiblePhoneNumber(String input)
	{
		return input.length() > 7;
	}
	
	/**
	 * Determines if the input string can be any possible organization number.
	 * Organizational numbers for Norway follow this syntax: "NNN NNN NNN MVA",
	 * where any organization number MUST pass modulus 11 validation.
	 * 
	 * <p>MVA are usually dropped for shorter syntax: "NNN NNN NNN", or just "NNNNNNNNN"</p>
	 * 
	 * @param input possible organization number
	 * @return boolean, true if it is a possible organization number
	 */
	private static boolean isInputPossibleOrganizationNumber(String input)
	{
		// Nine digits starting with 8 or 9 and passing the mod 11 check; a spaced form such as
		// "987 654 321" fails the length test because the raw input is passed in.
		if (input.length() != 9)
		{
			return false;
		}
		else if ((!input.startsWith("8")) && (!input.startsWith("9")))
		{
			return false;
		}
		else if (!ModulusUtil.isMod11(input))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Determines if the input is a valid e-mail or not.
	 * @param input possible e-mail address
	 * @return true if it is a possible e-mail address
	 */
	private static boolean isInputPossibleEmail(String input)
	{
		final EmailValidator validator = EmailValidator.getInstance();
		return validator.isValid(input);
	}
	
	private void findCustomersWithPhoneNumber(String input, ArrayList<String> results, int maxResults)
	{
		try
		{
			for (int i : KundeUtils.deepGetCustomerByPhoneNumber(input, maxResults, hidePassive))
			{
				addCustomer(i, results);
			}
		}
		catch (NotFoundException ex)
		{
			
		}
	}
	
	private void findCustomerByOrganizationNumber(String input, ArrayList<String> results, int maxResults)
	{
		try
		{
			for (int i : KundeUtils.deepGetCustomerByOrganizationNumber(input, maxResults, hidePassive))
			{
				addCustomer(i, results);
			}
		}
		catch (NotFoundException ex)
		{
			
		}
	}
	
	private void findCustomerByCustomerId(int input, ArrayList<String> results, int maxResults)
	{
		try
		{
			for (int i : KundeUtils.findCustomersByPartialId(input, maxResults, hidePassive))
			{
				addCustomer(i, results);
			}
		}
		catch (NotFoundException ex)
		{
			
		}
	}
	
	private void findCustomerByEmail(String input, ArrayList<String> results, int maxResults)
	{
		try
		{
			for (int i : KundeUtils.getCustomerByEmail(input, maxResults, hidePassive))
			{
				addCustomer(i, results);
			}
		}
		catch (NotFoundException ex)
		{
			
		}
	}
	
	private void findCustomerByName(String input, ArrayList<String> results, int maxResults)
	{
		try
		{
			for (int i : KundeUtils.getCustomerByName(input, maxResults, hidePassive))
			{
				addCustomer(i, results);
			}
		}
		catch (NotFoundException ex)
		{
			
		}
	}

	private static boolean isInputPossibleExactCustomerId(String inputWithoutSpaces)
	{
		// A leading zero never names an exact id, since Integer.toString would drop it and the id
		// would not round-trip.
		if (inputWithoutSpaces.startsWith("0"))
		{
			return false;
		}
		else
		{
			// Under 10 digits keeps the value within int range; 999999999 is the largest accepted.
			return (inputWithoutSpaces.length() < 10);
		}
	}

	private void findCustomerByExactMatch(int customerId, ArrayList<String> results)
	{
		if (ExistUtils.doKundeExist(customerId))
		{
			addCustomer(customerId, results);
		}
	}
}
