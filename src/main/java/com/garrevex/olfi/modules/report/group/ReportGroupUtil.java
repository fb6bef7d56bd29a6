/*
 * Stores report groups as XML in rows of the vedlegg table whose register column is REPORTGROUP,
 * and the row's vedleggid serves as the group id. Reads turn the binary data column back into a
 * ReportGroup with ClassAttributeXMLBeanMapper and then set the id from the row. Saves write the
 * mapper's XML, inserting when the id is 0 and taking the generated key as the new id, and
 * otherwise updating the row. convertToReportGroupGridItemArray turns a group's items into grid
 * rows by loading each item's report and its utvalg.
 */
package com.garrevex.olfi.modules.report.group;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.ClassAttributeXMLBeanMapper;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ReportGroupUtil
{
	/**
	 * Marks which vedlegg rows belong to report groups; the insert also writes it into the
	 * beskrivelse and mimetype columns.
	 */
	public static final String vedleggType = "REPORTGROUP";

	/**
	 * Never returns null: when no row matches or the mapper yields null, an empty new ReportGroup
	 * comes back instead. Only the first matching row is read.
	 */
	public static ReportGroup getReportGroup (int id)
	{

		String xml = null;
		ReportGroup reportGroup = null;
		jData jdata = new jData ();
		jdata.query ("SELECT data  from vedlegg where register='" + vedleggType + "' and vedleggid = " + id);
		try
		{

			if (jdata.gotoFirst ())
			{
				// The bytes are decoded with the platform default charset.
				xml = new String (jdata.getPropertyBinary ("data"));
				XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper ();
				reportGroup = (ReportGroup) beanMapper.createObject (xml, ReportGroup.class);
				if (reportGroup != null)
				{
					// The id always comes from the row key and replaces any id the XML carried.
					reportGroup.setId (id);
				}
			}
		}
		finally
		{
			// Closing in finally releases the jData even when mapping throws.
			jdata.close ();
		}
		if (reportGroup == null)
		{
			return new ReportGroup ();
		}
		return reportGroup;
	}

	/**
	 * Never returns null. Rows whose XML maps to null are skipped, so three rows with one
	 * unmappable give an array of length two.
	 */
	public static ReportGroup [] getReportGroups ()
	{

		String xml = null;
		List list = new ArrayList ();
		jData jdata = new jData ();
		jdata.query ("SELECT data, vedleggid  from vedlegg where register='" + vedleggType + "'");
		try
		{

			if (jdata.gotoFirst ())
			{
				do
				{
					xml = new String (jdata.getPropertyBinary ("data"));
					XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper ();
					ReportGroup reportGroup = (ReportGroup) beanMapper.createObject (xml, ReportGroup.class);
					if (reportGroup != null)
					{
						reportGroup.setId (jdata.getPropertyint ("vedleggid"));
						list.add (reportGroup);
					}
				}
				while (jdata.gotoNext ());
			}
		}
		finally
		{
			jdata.close ();
		}
		if (list.size () != 0)
		{
			ReportGroup [] groups = new ReportGroup [list.size ()];
			for (int i = 0; i < list.size (); i++)
				groups [i] = (ReportGroup) list.get (i);
			return groups;
		}
		return new ReportGroup [0];
	}

	/**
	 * The XML is built once before branching, so insert and update store the same form. An id of 0
	 * means the group has no row yet.
	 */
	public static void saveReportGroup (ReportGroup reportGroup)
	{
		XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper ();
		String xml = beanMapper.writeXML (reportGroup);

		// Ny rapport?
		if (reportGroup.getId () == 0)
		{

			jData jdata = new jData ();
			try
			{
				PreparedStatement pstmt;
				pstmt = jdata.conn.prepareStatement ("insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)",
						Statement.RETURN_GENERATED_KEYS);

				// vedleggid is passed as null; the new key is read back through
				// RETURN_GENERATED_KEYS below.
				pstmt.setString (1, null);

				pstmt.setString (2, vedleggType);
				pstmt.setString (3, reportGroup.getName ());
				pstmt.setString (4, vedleggType);
				pstmt.setString (5, vedleggType);
				// The id column holds the current user's selgerid.
				pstmt.setString (6, Workbench.getUser ().getSelgerid ());

				pstmt.setString (7, xml);

				pstmt.executeUpdate ();

				ResultSet rs = pstmt.getGeneratedKeys ();
				int id = 0;
				// Fetch the generated id
				if (rs.next ())
				{
					// The id is set only when a key comes back; otherwise it stays 0 and the next
					// save inserts again.
					id = rs.getInt (1);
					reportGroup.setId (id);
				}

			}
			catch (Exception exx)
			{
				// Failures are rethrown so the caller can tell a failed save; the id stays 0 after
				// a failed insert.
				throw new RuntimeException (exx);
			}
			finally
			{
				jdata.close ();
			}
			// Eksisterende Rapport
		}
		else if (reportGroup.getId () != 0)
		{

			jData jdata = new jData ();
			try
			{
				PreparedStatement pstmt;
				// Only data and filnavn change; register, beskrivelse and id keep their inserted
				// values.
				pstmt = jdata.conn.prepareStatement ("UPDATE vedlegg SET data=?, filnavn=? where vedleggid =" + reportGroup.getId ());
				pstmt.setString (1, xml);

				pstmt.setString (2, reportGroup.getName ());
				pstmt.executeUpdate ();
			}
			catch (Exception exx)
			{
				throw new RuntimeException (exx);
			}
			finally
			{
				jdata.close ();
			}
		}
	}

	public static void deleteReportGroup (ReportGroup reportGroup)
	{
		deleteReportGroup (reportGroup.getId ());
	}

	/**
	 * Rows are matched on VEDLEGGID alone. Failures are printed and not rethrown, unlike in
	 * saveReportGroup.
	 */
	public static void deleteReportGroup (int reportGroupId)
	{

		jData jdata = new jData ();
		try
		{

			jdata.queryUpdateIntNoWarning ("DELETE FROM `vedlegg` WHERE (`VEDLEGGID`='" + reportGroupId + "')");
		}
		catch (Exception exx)
		{
			exx.printStackTrace ();
		}
		finally
		{
			jdata.close ();
		}
	}

	/**
	 * Yields one grid item per group item, in list order, with a report lookup through DBService
	 * for each item.
	 */
	public static ReportGroupGridItem [] convertToReportGroupGridItemArray (ReportGroup rg)
	{
		List newList = new ArrayList ();
		List items = rg.getReportGroupItemList ();

		for (int i = 0; i < items.size (); i++)
		{

			ReportGroupItem item = (ReportGroupItem) items.get (i);
			DBService service = new DBService (rapporterObject.class);
			service.hente (ModelObject.DATA_EQUAL, item.getReportid ());

			rapporterObject report = (rapporterObject) service.getModel ();

			// An utvalgid of -1 means the item has no stored utvalg, so one is built from the
			// report itself; any other value loads the stored utvalg by id.
			if (item.getUtvalgid () != -1)
			{
				UtvalgObject utvalg = UtvalgUtil.getUtvalg (item.getUtvalgid ());
				ReportGroupGridItem gridItem = new ReportGroupGridItem (report, utvalg, item);
				newList.add (gridItem);
			}
			else
			{
				ReportGroupGridItem gridItem = new ReportGroupGridItem (report, UtvalgUtil.getUtvalgObjectFromReport (report), item);
				newList.add (gridItem);
			}

		}

		ReportGroupGridItem [] gridItems = new ReportGroupGridItem [newList.size ()];
		for (int i = 0; i < newList.size (); i++)
			gridItems [i] = (ReportGroupGridItem) newList.get (i);

		return gridItems;
	}
}
