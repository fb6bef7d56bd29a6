/*
 * Fills $p{...} placeholders in text with bean property values read through commons-beanutils
 * PropertyUtils, with dates and BigDecimals given fixed formats. It also lists a bean's properties
 * as a sorted BeanPropertyWrapper array without hidden fields, and offers thin reflective getters.
 * STATICOBJECTS is a shared static map that replaceText consults for names that carry a prefix.
 */
package com.garrevex.beanproperty;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.util.DateUtil;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Utilities to generating and replacing BeanProperties.
 */

public class BeanPropertyUtil {
	
	
	/**
	 * Its three characters match the +3 offset that replaceText uses to strip the opening marker.
	 */
	public static final String PARAMINITIALIZER = "$p{";	
	/**
	 * The lazy .+? makes "$p{a} $p{b}" give two matches, not one span. At least one character is
	 * needed, so "$p{}" is left alone.
	 */
	private static final String PARAMREGEX = "\\$p\\{.+?\\}";
	public static final String PARAMENDER = "}";
	
	/**
	 * A static, unsynchronized map shared by all callers, keyed by prefix.
	 */
	public static final HashMap<String, Object> STATICOBJECTS = new HashMap<String, Object>();
	
	
	/**
	 * Replaces variables in format $p{xxx} with values in beans.
	 * Variables with a prefix ("Prefix.field") are looked up in STATICOBJECTS by key
	 * or in secondaryBeans by simple class name, when secondaryBeans is given.
	 * @param bean 
	 * @param text
	 * @param secondaryBeans can be omitted
	 * @return
	 */
	public static String replaceText(Object bean, String text, Object ... secondaryBeans) {
		if (text==null) return null;
		Pattern pattern = Pattern.compile(PARAMREGEX);  
		Matcher matcher = pattern.matcher(text);
		// Replacements go into a copy while the matcher scans the original text, so the match
		// offsets stay valid.
		String newText = text;
		params: while ( matcher.find() ) {			
			// Strips the markers; for example, "$p{Customer.name}" gives "Customer.name".
			String myText = text.substring(matcher.start() + 3, matcher.end() -1);
			//		Search for static objects
			if (myText.contains(".") && secondaryBeans != null) {
				for (String s : STATICOBJECTS.keySet()) {
					// A key is tested as a plain prefix with no dot, and the first hit in the
					// map's iteration order wins. The property path is everything after the first
					// dot.
					if (myText.startsWith(s)) {
						// String.replace swaps every occurrence of the same placeholder at once.
						newText = newText.replace(matcher.group(), findValue(STATICOBJECTS.get(s), myText.substring(myText.indexOf(".")+1)));
						continue params;
					}
				}				
				for (Object secondary : secondaryBeans) {
					// For example, with an Invoice bean passed, "$p{Invoice.total}" resolves to
					// findValue(invoice, "total").
					if (myText.startsWith(secondary.getClass().getSimpleName()+".")) {
						newText = newText.replace(matcher.group(), findValue(secondary, myText.substring(myText.indexOf(".")+1)));
						continue params;
					}					
				}				
			}
					
			// DATE and DATETIME take precedence over bean properties with those names. Dotted
			// names not matched above reach here and are read from bean as a nested path.
			if(myText.equals("DATE")) {
				newText = newText.replace(matcher.group(), DateUtil.formatDate(new Date()));				
			} else if(myText.equals("DATETIME")) {
				newText = newText.replace(matcher.group(), DateUtil.formatDateTime(new Date()));
			} else {
				// With no bean, the placeholder stays in the text unchanged.
				if(bean==null) continue;
				newText = newText.replace(matcher.group(), findValue(bean, myText));
			}						
		}
		return newText;		
	}
	
	/**
	 * The format is chosen by the declared property type. Any failure, such as a missing property
	 * or a null value, returns "", which removes the placeholder. A BigDecimal of 2.345 gives
	 * "2.34" under the default half-even rounding, with the default locale's decimal separator.
	 */
	private static String findValue (Object o, String fieldName) {
		Object x;
		try {
			x = PropertyUtils.getProperty(o,fieldName);
			if(PropertyUtils.getPropertyType(o, fieldName )==Date.class) {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM-yy");
				return sdf.format((Date)x);
			} else if(PropertyUtils.getPropertyType(o, fieldName )==BigDecimal.class) {
			    DecimalFormat df = new DecimalFormat("#####0.00");
			    return df.format((BigDecimal)x);					
			} else return x.toString();
		} catch (Exception ex ) {
			return "";
		}	   
	}
	
	
	/**
	 * Fields are dropped, ignoring case, if they appear in the default hidden list or in
	 * hiddenFields. The rest are labelled through ColumnNameUtil and sorted by
	 * BeanPropertyWrapper's natural order.
	 */
	public static BeanPropertyWrapper[] getBeanPropertryWrapperProperties(Model o, String[]hiddenFields) {
		String[] allFields = getFields(o);
		ArrayList<BeanPropertyWrapper> properties = new ArrayList<BeanPropertyWrapper>();
		fields: for(String currentField: allFields) {
			if (BeanPropertyConstants.defaultHiddenFields!=null) 
				for (String hide : BeanPropertyConstants.defaultHiddenFields) if (currentField.equalsIgnoreCase(hide)) continue fields;
			if (hiddenFields!=null) 
				for(String hiddenField : hiddenFields) if (currentField.equalsIgnoreCase(hiddenField)) continue fields;
			properties.add(new BeanPropertyWrapper(ColumnNameUtil.getColumnName(currentField, o), currentField));
		}
		BeanPropertyWrapper[] x = properties.toArray(new BeanPropertyWrapper[properties.size()]);
		Arrays.sort(x);
		return x;
	}
	
	/**
	 * Constructs a BeanWrapper from a Bean and a field.
	 * @param field
	 * @param o
	 * @return
	 */
	public static BeanPropertyWrapper getBeanPropertyWrapper(String field, Model o){
		// Applies no hidden-field filtering.
		return new BeanPropertyWrapper(ColumnNameUtil.getColumnName(field, o), field);
	}
	
	public static BeanPropertyWrapper[] getBeanPropertryWrapperProperties(Model o) {
		return getBeanPropertryWrapperProperties(o, null);
		
	}
	
	/**
	 * Method for finding all fields to an object as a string array
	 * @return
	 */
	public static String[] getFields(Object o) {
		
		ArrayList<String> al = new ArrayList<String>();

		try {			
			// describe also includes the read-only "class" property. The key order follows the
			// map, so callers that need an order sort the result themselves. Any exception returns
			// null.
			Map m = PropertyUtils.describe(o);
			Set k = m.keySet();
			Iterator i = k.iterator();
			while (i.hasNext()) al.add(i.next().toString());
			
			return al.toArray(new String[al.size()]);
		} catch (Exception e) {
			return null;
		}		
	}
	
	/**
	 * Passes reflection exceptions on to the caller rather than hiding them, unlike findValue.
	 */
	public static Object getValue(Object source, String field) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		return PropertyUtils.getProperty(source, field);
	}
		
	public static Class getObjectType(Object source, String field) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		return (PropertyUtils.getPropertyType(source, field));
	}


}
