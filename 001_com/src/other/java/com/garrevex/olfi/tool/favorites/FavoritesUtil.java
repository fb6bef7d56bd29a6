/*
 * Keeps the current user's favorite reports and forms in step with a CMS store keyed by the user's
 * selgerid. getUserFavorites loads the stored XML and maps it to a FavoritesObject, but the
 * lookup, add and delete methods all work on the copy held by Workbench.getFavorites(). Each add,
 * and each delete that finds its item, writes that whole list back as XML through saveFavorites.
 */
package com.garrevex.olfi.tool.favorites;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.ClassAttributeXMLBeanMapper;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.utilities.MessageBox;

public class FavoritesUtil
{
	/**
	 * Allowed type ids for a favorite; index 0, "report", is the one addFavorite(rapporterObject)
	 * sets.
	 */
	public static String []favoriteTypes={"report","form"};
	public static FavoritesObject getUserFavorites()
	{
		String retur=null;
		String id = "";
		FavoritesObject favorites=null;
		// Any failure, whether in fetching or in mapping the XML, is swallowed so the caller gets
		// an empty FavoritesObject rather than an exception.
		try
		{
			retur=CmsReportUtil.getFavourites(Workbench.getUser().getSelgerid());
			XML2BeanMapper beanMapper =  new ClassAttributeXMLBeanMapper();
			favorites=(FavoritesObject)beanMapper.createObject(retur, FavoritesObject.class);
		}
		catch(Exception e){}
		if (favorites==null)
			return new FavoritesObject();
		return favorites;
	}
	public static boolean isReportInFavorites(rapporterObject r)
	{
		if (r==null)
			return false;
		return isReportInFavorites(r.getRapporterid());		
	}
	/**
	 * Matches keys case-insensitively, so a favorite stored under "R12" counts for "r12"; null
	 * items and items with null keys are skipped.
	 */
	public static boolean isReportInFavorites(String rapporterid)
	{
		FavoritesObject o=Workbench.getFavorites();
		if (o==null)
			return false;
		for (int i=0;i<o.getFavoritesItemList().size();i++)
		{
			FavoritesItem item=(FavoritesItem)o.getFavoritesItemList().get(i);
			if (item!=null && item.getKey()!=null && item.getKey().equalsIgnoreCase(rapporterid))
				return true;
		}
		return false;
	}
	public static void deleteFavorite(FavoritesItem f)
	{
		Workbench.getFavorites().removeFavoritesItem(f);
		saveFavorites();
	}
	public static void deleteFavorite(rapporterObject r)
	{
		deleteFavorite(r.getRapporterid());
	}
	/**
	 * Only the first matching item is removed, and nothing is saved when no key matches.
	 */
	public static void deleteFavorite(String rapporterid)
	{
		FavoritesObject o=Workbench.getFavorites();
		for (int i=0;i<o.getFavoritesItemList().size();i++)
		{
			FavoritesItem item=(FavoritesItem)o.getFavoritesItemList().get(i);
			if (item!=null && item.getKey()!=null && item.getKey().equalsIgnoreCase(rapporterid))
			{
				deleteFavorite(item);
				return;
			}
		}		
	}
	public static void addFavorite(FavoritesItem f)
	{
		Workbench.getFavorites().addFavoritesItem(f);
		saveFavorites();
	}
	/**
	 * Builds a report-type favorite keyed by the report id and named after the report, saves it,
	 * then shows a confirmation dialog.
	 */
	public static void addFavorite(rapporterObject r)
	{
		FavoritesItem f=new FavoritesItem();
		f.setName(r.getNavn());
		f.setKey(r.getRapporterid());
		f.setTypeid(favoriteTypes[0]);
		addFavorite(f);
		MessageBox.createMessageBox("Bekreftelse","Rapporten er lagt til favoritter").showDialog();
	}
	/**
	 * Serializes the whole in-memory favorites list, not just the changed item, and overwrites the
	 * user's stored copy.
	 */
	public static void saveFavorites()
	{
		 XML2BeanMapper beanMapper =  new ClassAttributeXMLBeanMapper();
		String xml=beanMapper.writeXML(Workbench.getFavorites());
		CmsReportUtil.saveFavourites(Workbench.getUser().getSelgerid(),xml);
	}
}
