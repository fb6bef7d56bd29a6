/*
 * Holds one named group of sertifiseringObjectCheckBox entries and hands out its list by reference
 * for callers to fill and index into; toString returns the id so that a list renderer shows the
 * group name.
 */
package com.garrevex.sertifisering;

import java.util.ArrayList;
import java.util.List;

class SertTypeGroupCheckBox
{
	private List<sertifiseringObjectCheckBox> sertTypeList = new ArrayList<sertifiseringObjectCheckBox>();
	private final String id;
	
	public SertTypeGroupCheckBox (String id)
	{
		this.id = id;
	}
	
	public List<sertifiseringObjectCheckBox> getSertTypeList()
	{
		return sertTypeList;
	}
	public void setSertTypeList(List<sertifiseringObjectCheckBox> sertTypeList)
	{
		this.sertTypeList = sertTypeList;
	}
	
	public int size()
	{
		return sertTypeList.size();
	}
	
	public sertifiseringObjectCheckBox get(int index)
	{
		return sertTypeList.get(index);
	}
	
	public String getId()
	{
		return id;
	}
	
	@Override
	public String toString()
	{
		return id;
	}
}
