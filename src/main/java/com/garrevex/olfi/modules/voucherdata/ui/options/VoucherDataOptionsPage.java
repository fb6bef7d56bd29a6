package com.garrevex.olfi.modules.voucherdata.ui.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Options page for the archive category that stores two comma-separated lists of art numbers under
 * the "voucherdata" property category.
 */
public class VoucherDataOptionsPage implements GarrevexOptionsPage
{
	public static final String		NAME							= "Bilagsdata";
	
	private static final String 	propertyCategory 				= "voucherdata";
	
	private static final String		dateKey                         = "overrideDueDateArts";
	private static final String     customerKey                     = "customerArts";
	
	private JTextField				copyInvoiceDateToDueDateArts;
	private JTextField              useCustomerArts;
	private VoucherDataOptionsView 	view;
	
	@Override
	public String getName()
	{
		return NAME;
	}
	
	@Override
	public Icon getSmallIcon()
	{
		return GarrevexIcons.getIcon("images/16/voucher_preferences.png");
	}
	
	@Override
	public OptionsPageType getOptionsPageType()
	{
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}
	
	@Override
	public String getTooltip()
	{
		return "Innstillinger for bilagsdata i arkiv";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents()
	{
		// The fields are rebuilt each time the page is shown, so they always start from the stored
		// values.
		view = new VoucherDataOptionsView();
		
		// Create and add text-fields to the option dialog
		copyInvoiceDateToDueDateArts = new JTextField(getCopyDateToDueDateArtsAsString());
		useCustomerArts = new JTextField(getCustomerArtsAsString());
		// Enter moves focus from the first field to the second.
		UiUtils.enterNextFocus(new Component[] { copyInvoiceDateToDueDateArts, useCustomerArts });
		
		// Called after both text fields exist, since it fills the view from this object's fields
		// by name.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		
		return new Pair[] { new Pair<String, JComponent>("Bilagsdatabehandling", view) };
	}
	
	@Override
	public void destroyViewComponents()
	{
		view = null;
		copyInvoiceDateToDueDateArts = null;
		useCustomerArts = null;
	}
	
	@Override
	public GarrevexOptionsCategory getCategory()
	{
		return GarrevexOptionsCategory.ARCHIVE;
	}
	
	@Override
	public SaveResult save() throws SaveException
	{
		// The fields only exist between getViewComponents and destroyViewComponents; saving with
		// no open view writes nothing and still reports OK.
		if (view != null)
		{
			setCopyDataToDueDateArts(copyInvoiceDateToDueDateArts.getText());
			setCustomerArts(useCustomerArts.getText());
		}
		return SaveResult.OK;
	}
	
	/* ********************************************************** *
	 * *                                                      * *
	 * *                Getters and setters                   * *
	 * *                                                      * *
	 * ********************************************************** */
	
	/**
	 * Get the property value for the art numbers that means that the due date at that art should be the same as the invoice date
	 * 
	 * @return Comma-separated art numbers, never null
	 */
	public static String getCopyDateToDueDateArtsAsString()
	{
		// Defaults to "8,10,11" when nothing is stored, so callers never see null.
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, dateKey, propertyCategory, "8,10,11");
	}
	
	/**
	 * Get the property value for the art numbers that means that the customer from the posts at that art should be used instead of the post made on the
	 * main voucher's person.
	 * 
	 * @return Comma-separated art numbers, never null
	 */
	public static String getCustomerArtsAsString()
	{
		// Defaults to "1,2" when nothing is stored.
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, customerKey, propertyCategory, "1,2");
	}
	
	/**
	 * Takes a comma-separated integer string and cleans it for invalid chars
	 * 
	 * @param integersSeparatedWithComma Comma-separated integer string
	 * @return Cleaned string
	 */
	private static String cleanString(String integersSeparatedWithComma)
	{
		// Steps run in order: drop every char but digits and commas, collapse runs of commas, then
		// trim one trailing and one leading comma. Example: "1,abc,,2," gives "1,2". Input must
		// not be null.
		return integersSeparatedWithComma.replaceAll("[^0-9,]", "").replaceAll("[,]+,", ",").replaceAll(",\\z", "").replaceAll("\\A,", "");
	}
	
	/**
	 * Prints sample results from cleanString and the array conversion for manual checking.
	 */
	public static void main(String[] args)
	{
		System.out.println(cleanString("1,2"));
		System.out.println(cleanString("1,2,"));
		System.out.println(cleanString("1,,2,"));
		System.out.println(cleanString("1,abc,2,"));
		System.out.println(cleanString("1,abc.-asdf\u00e6'\n,2,lol"));
		System.out.println(cleanString("1,abc,2,2,22,lol"));
		
		System.out.println(Arrays.toString(getCommaSeparatedIntegerStringAsIntegerArray("")));
		System.out.println(Arrays.toString(getCommaSeparatedIntegerStringAsIntegerArray("1,2")));
		System.out.println(Arrays.toString(getCommaSeparatedIntegerStringAsIntegerArray("1")));
		System.out.println(Arrays.toString(getCommaSeparatedIntegerStringAsIntegerArray("1,abc.-asdf\u00e6'\n,2,lol")));
	}
	
	/**
	 * Sets the art numbers that will be part of data copying
	 * 
	 * @param integersSeparatedWithComma Comma-separated art numbers, like "1,2,3"
	 */
	public static void setCopyDataToDueDateArts(String integersSeparatedWithComma)
	{
		integersSeparatedWithComma = cleanString(integersSeparatedWithComma);
		
		// An input with no digits is stored as an empty string, which then reads back as an empty
		// array, not the default.
		ConfigManager.getPropertyStore().putValue(false, false, dateKey, integersSeparatedWithComma, propertyCategory);
	}
	
	/**
	 * Sets the art numbers that will include the customer
	 * 
	 * @param integersSeparatedWithComma Comma-separated art numbers, like "1,2,3"
	 */
	public static void setCustomerArts(String integersSeparatedWithComma)
	{
		integersSeparatedWithComma = cleanString(integersSeparatedWithComma);
		
		ConfigManager.getPropertyStore().putValue(false, false, customerKey, integersSeparatedWithComma, propertyCategory);
	}
	
	/**
	 * Converts a comma-separated string into an integer array
	 * 
	 * @param integersSeparatedWithComma Comma-separated integer string
	 * @return Integer array
	 */
	public static Integer[] getCommaSeparatedIntegerStringAsIntegerArray(String integersSeparatedWithComma)
	{
		// Cleaning first means the split below only sees digits and single commas, so "1,abc.-x,2"
		// gives [1, 2]. A number too large for int still makes parseInt throw
		// NumberFormatException.
		integersSeparatedWithComma = cleanString(integersSeparatedWithComma);
		
		// An empty or all-junk string returns an empty array instead of failing on parseInt("").
		if (integersSeparatedWithComma.isEmpty())
		{
			return new Integer[0];
		}
		
		ArrayList<Integer> arrayList = new ArrayList<>();
		
		for (String c : integersSeparatedWithComma.split(","))
		{
			arrayList.add(Integer.parseInt(c));
		}
		
		return arrayList.toArray(new Integer[arrayList.size()]);
	}
	
	/**
	 * Returns the art numbers as an integer array that will be part of data copying
	 * 
	 * @return Integer array of art numbers
	 */
	public static Integer[] getCopyDateToDueDate()
	{
		return getCommaSeparatedIntegerStringAsIntegerArray(getCopyDateToDueDateArtsAsString());
	}
	
	/**
	 * Returns the art numbers as an integer array that will include the customer
	 * 
	 * @return Integer array of art numbers
	 */
	public static Integer[] getCustomerArts()
	{
		return getCommaSeparatedIntegerStringAsIntegerArray(getCustomerArtsAsString());
	}
}
