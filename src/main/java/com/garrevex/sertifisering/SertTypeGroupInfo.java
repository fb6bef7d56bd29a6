/*
 * Holds one named group of sertifiseringObjectInfo entries, which SertifiseringInfoGroupListModel
 * fills in place through getSertTypeList; toString yields the id, which that model's getGroupAt
 * returns as the group header.
 */
package com.garrevex.sertifisering;

import java.util.ArrayList;
import java.util.List;

class SertTypeGroupInfo
{
	private List<sertifiseringObjectInfo> sertTypeList = new ArrayList<sertifiseringObjectInfo>();
	private final String id;
	
	public SertTypeGroupInfo (String id)
	{
		this.id = id;
	}
	
	public List<sertifiseringObjectInfo> getSertTypeList()
	{
		return sertTypeList;
	}
	public void setSertTypeList(List<sertifiseringObjectInfo> sertTypeList)
	{
		this.sertTypeList = sertTypeList;
	}
	
	public int size()
	{
		return sertTypeList.size();
	}
	
	public sertifiseringObjectInfo get(int index)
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
