/*
 * Reads JavaBean property metadata from a model object through Commons BeanUtils. It reports
 * property types either as simple Java type names or mapped by convertType to SQL column type
 * names. Lookups by field name lowercase the name first. The list methods skip the properties
 * class, key and dbkey and the two listener properties.
 */
package com.garrevex.dataObjects.utils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

public class BeanPropertyHelper {

	

	/**
	 * Returns the simple class name of the property type, e.g. "BigDecimal". It returns null when
	 * the lowercased name has no descriptor or when one of the three caught exceptions is thrown.
	 */
	public static String getFieldType(Object model,String field)
	{
		PropertyDescriptor x = null;

		
		try
		{
		 // A field "Price" is looked up as property "price". A property named with capitals, such
		 // as "unitPrice", never matches, because the lowercased name differs from it.
		 x = PropertyUtils.getPropertyDescriptor(model, field.toLowerCase());
		 if(x==null)
			{
			 return null;
			}
		} catch (NoSuchMethodException ex)
		{	
		} catch (InvocationTargetException ex)
		{	
		} catch (IllegalAccessException ex)
		{	
		}
		
		if(x==null)
			return null;
		Class type = x.getPropertyType();
		return type.getSimpleName(); 
	}
	
	
	/**
	 * Performs the same lookup as getFieldType, then passes the simple name through convertType.
	 * For example, a boolean property yields "tinyint", while an unmapped type such as "Integer"
	 * comes back unchanged.
	 */
	public static String getFieldTypeConverted(Object model,String field)
	{
		PropertyDescriptor x = null;

		
		try
		{
		 x = PropertyUtils.getPropertyDescriptor(model, field.toLowerCase());
		} catch (NoSuchMethodException ex)
		{	
		} catch (InvocationTargetException ex)
		{	
		} catch (IllegalAccessException ex)
		{	
		}
		
		if(x==null)
			return null;
		
		Class type = x.getPropertyType();
		String q = type.getSimpleName();
		
		return convertType(q);
		
	}

	/**
	 * Unlike the two methods above, a missing property yields String.class rather than null, so
	 * callers always receive a class.
	 */
	public static Class getFieldTypeClass(Object model,String field)
	{
		PropertyDescriptor x = null;

		try
		{
		 x = PropertyUtils.getPropertyDescriptor(model, field.toLowerCase());
		} catch (NoSuchMethodException ex)
		{	
		} catch (InvocationTargetException ex)
		{	
		} catch (IllegalAccessException ex)
		{	
		}
		if(x==null)
			return String.class;
		return x.getPropertyType(); 
	}
	
	
	/**
	 * Maps each property name to its simple Java type name, omitting five framework properties. A
	 * Hashtable keeps no order.
	 */
	public static Hashtable getFieldTypeListReal(Object model){
	
		PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(model);
		Hashtable result = new Hashtable();

		for (int i = 0; i < descriptors.length; i++)
		{

			if(!(descriptors[i].getName().equals("class")||
				descriptors[i].getName().equals("dbkey")||
				descriptors[i].getName().equals("propertyChangeListeners")||
				descriptors[i].getName().equals("vetoableChangeListeners")||
				descriptors[i].getName().equals("key")	))
			{
				result.put(descriptors[i].getName(),descriptors[i].getPropertyType().getSimpleName());
			}

		}

		return result;
	}
		
	
	/**
	 * Filters the same way as getFieldTypeListReal, but each value is the converted SQL type name.
	 * For example, a BigDecimal property "price" maps to "decimal".
	 */
	public static Hashtable getFieldTypeList(Object model){
	
	PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(model);
	Hashtable result = new Hashtable();
	
	for (int i = 0; i < descriptors.length; i++)
		{
		
		if(!(descriptors[i].getName().equals("class")||
		   descriptors[i].getName().equals("dbkey")||
		   descriptors[i].getName().equals("propertyChangeListeners")||
		   descriptors[i].getName().equals("vetoableChangeListeners")||
           descriptors[i].getName().equals("key")	))
		{
		result.put(descriptors[i].getName(),convertType(descriptors[i].getPropertyType().getSimpleName()));
		}
		
		}
		
	return result;
	}
	
	/**
	 * Maps only six exact Java type names, and "int" maps to itself. Any other name is returned as
	 * given, so "Boolean" stays "Boolean" while "boolean" becomes "tinyint".
	 */
	public static String convertType(String type){
		if(type.equals("boolean"))
			return "tinyint";
		if(type.equals("String"))
			return "varchar";
		if(type.equals("BigDecimal"))
			return "decimal";
		if(type.equals("Date"))
			return "datetime";
		if(type.equals("int"))
			return "int";
		if(type.equals("long"))
			return "bigint";
		
		return type;
	}
	
	/**
	 * Returns names in descriptor order. It also leaves out "table", which the two type-list
	 * methods keep.
	 */
	public static List<String> getFieldList(Object model){
		
		PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(model);
		List<String> result = new ArrayList<String>();

		for (int i = 0; i < descriptors.length; i++)
		{
			if(!(descriptors[i].getName().equals("class")||
				descriptors[i].getName().equals("dbkey")||
				descriptors[i].getName().equals("propertyChangeListeners")||
				descriptors[i].getName().equals("vetoableChangeListeners")||
				descriptors[i].getName().equals("key")||
				descriptors[i].getName().equals("table")	))
			{
				result.add(descriptors[i].getName());
			}

		}

		return result;
	}
	
}
