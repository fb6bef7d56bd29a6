/*
 * Builds the grouped list model from comma-separated certificate id strings. init loads the
 * certificates whose ids are in the current list, ordered by type, and files each one under a
 * SertTypeGroupInfo for its trimmed type. Groups keep the order in which their types first appear
 * in the query result, and the flat index used by getElementAt and getGroupAt runs through each
 * group's items in that order. getSelectedSertificateList turns the items' checked flags back into
 * an id string.
 */
package com.garrevex.sertifisering;

import com.jidesoft.list.AbstractGroupableListModel;
import com.garrevex.dataObjects.sertifiseringObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SertifiseringInfoGroupListModel extends AbstractGroupableListModel
{
	private final List<SertTypeGroupInfo> sertGroupList = new ArrayList<SertTypeGroupInfo>();

	public SertifiseringInfoGroupListModel(String currentSertList, String includeSertList, boolean isCheckIncludeSertList, boolean showPEFCvalue, BigDecimal linjePefc)
	{
		init(currentSertList, includeSertList, isCheckIncludeSertList, showPEFCvalue, linjePefc);
	}
	
	private void init(String currentSertList, String includeSertList, boolean isCheckIncludeSertList, boolean showPEFCvalue, BigDecimal linjePefc)
	{
		HashSet<Integer> hsIncludeIDlist = new HashSet<Integer>();
		int currCert;
		if (isCheckIncludeSertList == true)
		{
			// The include list is parsed only when the check is on, and entries that do not parse
			// as integers are skipped.
			includeSertList = SertifiseringUtil.fixSertList(includeSertList);
			for (String s : includeSertList.split(","))
			{
				try
				{
					currCert = Integer.parseInt(s.trim());
					hsIncludeIDlist.add(currCert);
				} catch (Exception ex)
				{
				}
			}
		}
		
		currentSertList = SertifiseringUtil.fixSertList(currentSertList);
		
		final DBService<sertifiseringObject> dbService = new DBService<sertifiseringObject>(sertifiseringObject.class);
		// Matches SERTIFISERING_ID against the normalised current id string, with results sorted
		// on type.
		dbService.addPersistentWhere("SERTIFISERING_ID in (" + currentSertList.trim() + ")");
		dbService.getWhereObject().setOrderBy("type");
		dbService.getWhereObject().setOrdertype(0);
		List<sertifiseringObject> currentSerticateList = dbService.getResult();
		
		final Map<String, SertTypeGroupInfo> typeNameList = new HashMap<String, SertTypeGroupInfo>();
		SertTypeGroupInfo typeSertGroup;
		for (sertifiseringObject currSert : currentSerticateList)
		{
			if (!typeNameList.containsKey(currSert.getType().trim()))
			{
				typeSertGroup = new SertTypeGroupInfo(currSert.getType().trim());
				typeNameList.put(currSert.getType().trim(), typeSertGroup);
				sertGroupList.add(typeSertGroup);
			}
			
			// With the check off, every item is included. With it on, only ids found in
			// hsIncludeIDlist are: for current "1,2" and include "2", item 1 is excluded and item
			// 2 included.
			typeNameList.get(currSert.getType().trim()).getSertTypeList().add(new sertifiseringObjectInfo(currSert, isCheckIncludeSertList == true ? hsIncludeIDlist.contains(currSert.getSertifisering_id()) : true, showPEFCvalue, linjePefc));
		}
	}
	
	public int getSize()
	{
		int i = 0;
		for (final SertTypeGroupInfo group : sertGroupList)
		{
			i += group.size();
		}
		return i;
	}

	/**
	 * For groups of sizes 2 and 3, index 3 first fails 2 + 0 > 3, then passes 3 + 2 > 3 and
	 * returns item 1 of the second group; a negative or too-large index throws.
	 */
	public Object getElementAt(int index)
	{
		int countedGroupMembers = 0;
		if (index > -1)
		{
			for (final SertTypeGroupInfo g : sertGroupList)
			{
				if (g.size() + countedGroupMembers > index) return g.get(index - countedGroupMembers);
				countedGroupMembers += g.size();
			}
		}
		throw new ArrayIndexOutOfBoundsException("Index " + index + " is out of bounds " + (index > -1 ? "(max: " + countedGroupMembers + ")" : ""));
	}

	/**
	 * Unlike getElementAt, an out-of-range index returns the last group's name here, and the get
	 * call throws if there are no groups.
	 */
	public String getGroupAt(int index)
	{
		int countedGroupMembers = 0;
		if (index > -1)
		{
			for (final SertTypeGroupInfo g : sertGroupList)
			{
				if (g.size() + countedGroupMembers > index) return g.toString();
				countedGroupMembers = g.size() + countedGroupMembers;
			}
		}
		return sertGroupList.get(sertGroupList.size() - 1).toString();
	}
	
	public String getSelectedSertificateList(boolean isSelection)
	{
		String selectedSertificateList = "";
		for (final SertTypeGroupInfo g : sertGroupList)
		{
			for (final sertifiseringObjectInfo item : g.getSertTypeList())
			{
				// true collects checked ids and false collects unchecked ones. For checked ids 4
				// and 9 the loop builds ",4,9" and the method returns "4,9"; if no ids match, it
				// returns "".
				if (isSelection ? item.isSelected() : ! item.isSelected())
				{
					selectedSertificateList = selectedSertificateList + "," + item.getCertObj().getSertifisering_id();
				}
			}
		}
		// drop the leading comma
		if (!selectedSertificateList.trim().equals(""))
		{
			selectedSertificateList = selectedSertificateList.substring(1);
		}
		return selectedSertificateList;
	}

}
