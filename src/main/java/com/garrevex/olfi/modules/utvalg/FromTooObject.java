/*
 * Keeps two ordered lists of UtvalgField entries, one for "from" bounds and one for "to" bounds,
 * matched by field name without regard to case. The add methods update the first entry with a
 * matching name in place, or append a new entry, and do nothing for null input. The formula
 * variants set a formula instead of a value and create a new entry with an empty value. Lookups
 * return the entry or its calculated value, or null when no name matches. The list setters make
 * the object use the caller's own list, which later adds then change.
 */
package com.garrevex.olfi.modules.utvalg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class FromTooObject
{

	private Map<String, JComponent> toValuenameToFieldMap = new HashMap<String, JComponent>();
	private List tooValuesList = new ArrayList();
	private List fromValuesList = new ArrayList();

	public FromTooObject()
	{
	}

	/**
	 * Example: if the list already holds "Dato", addFromValue("dato", 5) stores "5" on that entry
	 * instead of adding a second one. An existing entry stores toString(), while a new entry gets
	 * the original object.
	 */
	public void addFromValue(String name, Object defaultValue)
	{
		if(defaultValue!=null)
		{
			boolean found = false;
			Iterator i = fromValuesList.iterator();
			while (i.hasNext())
			{
				UtvalgField data = (UtvalgField) i.next();
				if (data.getFieldName().equalsIgnoreCase(name))
				{
					data.setFieldValue(defaultValue.toString());
					found = true;
					break;
				}
			}
	
			if (found == false)
			{
				UtvalgField v = new UtvalgField(name, defaultValue);
				fromValuesList.add(v);
			}
		}
	}

	/**
	 * Works like addFromValue but on the to list.
	 */
	public void addTooValue(String name, Object defaultValue)
	{
		if(defaultValue!=null)
		{
			boolean found = false;
			Iterator i = tooValuesList.iterator();
			while (i.hasNext())
			{
				UtvalgField data = (UtvalgField) i.next();
				
				if (data.getFieldName().equalsIgnoreCase(name))
				{
					data.setFieldValue(defaultValue.toString());
					found = true;
					break;
				}
			}
			if (found == false)
			{
				UtvalgField v = new UtvalgField(name, defaultValue);
				tooValuesList.add(v);
			}
		}
	}

	/**
	 * An existing entry keeps its value and only its formula is replaced; a new entry gets "" as
	 * its value.
	 */
	public void addFromFormula(String name, String defaultValue)
	{
		if(defaultValue!=null)
		{
			boolean found = false;
			Iterator i = fromValuesList.iterator();
			while (i.hasNext())
			{
				UtvalgField data = (UtvalgField) i.next();
				if (data.getFieldName().equalsIgnoreCase(name))
				{
					data.setFormula(defaultValue);
					found = true;
					break;
				}
			}
			if (found == false)
			{
				UtvalgField v = new UtvalgField(name, "");
				v.setFormula(defaultValue);
				fromValuesList.add(v);
			}
		}
	}

	public void addTooFormula(String name, String defaultValue)
	{
		if(defaultValue!=null)
		{
			boolean found = false;
			Iterator i = tooValuesList.iterator();
			while (i.hasNext())
			{
				UtvalgField data = (UtvalgField) i.next();
				if (data.getFieldName().equalsIgnoreCase(name))
				{
					data.setFormula(defaultValue);
					found = true;
					break;
				}
			}
			if (found == false)
			{
				UtvalgField v = new UtvalgField(name, "");
				v.setFormula(defaultValue);
				tooValuesList.add(v);
			}
		}
	}

	/**
	 * Removes only the first match; the break is required because the next call on this iterator
	 * after a direct list removal would throw ConcurrentModificationException.
	 */
	public void removeFromValue(String name)
	{
		Iterator i = fromValuesList.iterator();
		while (i.hasNext())
		{
			UtvalgField data = (UtvalgField) i.next();
			if (data.getFieldName().equalsIgnoreCase(name))
			{
				fromValuesList.remove(data);
				break;
			}
		}
	}

	/**
	 * Returns the live entry, so changes to it change the list's contents.
	 */
	public UtvalgField getFromValueObject(String name)
	{
		Iterator i = fromValuesList.iterator();
		while (i.hasNext())
		{
			UtvalgField data = (UtvalgField) i.next();
			if (data.getFieldName().equalsIgnoreCase(name))
			{
				return data;
			}
		}
		return null;
	}

	public UtvalgField getTooValueObject(String name)
	{
		Iterator i = tooValuesList.iterator();
		while (i.hasNext())
		{
			UtvalgField data = (UtvalgField) i.next();
			if (data.getFieldName().equalsIgnoreCase(name))
			{
				return data;
			}
		}
		return null;
	}

	/**
	 * Returns the entry's calculated value, not the stored one.
	 */
	public Object getFromValue(String name)
	{
		Iterator i = fromValuesList.iterator();
		while (i.hasNext())
		{
			UtvalgField data = (UtvalgField) i.next();
			if (data.getFieldName().equalsIgnoreCase(name))
			{
				return data.getCalculatedValue();
			}
		}
		return null;
	}

	public void removeTooValue(String name)
	{
		Iterator i = tooValuesList.iterator();
		while (i.hasNext())
		{
			UtvalgField data = (UtvalgField) i.next();
			if (data.getFieldName().equalsIgnoreCase(name))
			{
				tooValuesList.remove(data);
				break;
			}
		}
	}

	public Object getTooValue(String name)
	{
		Iterator i = tooValuesList.iterator();
		while (i.hasNext())
		{
			UtvalgField data = (UtvalgField) i.next();
			if (data.getFieldName().equalsIgnoreCase(name))
			{
				return data.getCalculatedValue();
			}
		}
		return null;
	}

	/**
	 * Replaces the reference, so later adds write into the given list.
	 */
	public void setFromValuesList(List fromValuesList)
	{
		this.fromValuesList = fromValuesList;
	}

	/**
	 * Any entry with the same name (case ignored) is removed first, so the new object replaces it
	 * and goes to the end of the list.
	 */
	public void addFromValues(UtvalgField fromValues)
	{
		removeFromValue(fromValues.getFieldName());
		this.fromValuesList.add(fromValues);
	}

	public void addTooValues(UtvalgField tooValues)
	{
		removeTooValue(tooValues.getFieldName());
		this.tooValuesList.add(tooValues);
	}

	public void setTooValuesList(List tooValuesList)
	{
		this.tooValuesList = tooValuesList;
	}

	public List getFromValuesList()
	{
		return fromValuesList;
	}

	public List getTooValuesList()
	{
		return tooValuesList;
	}
}
