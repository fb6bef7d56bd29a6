/*
 * Builds Swing tables of CMS nodes found under a parent path and keeps them in step with CMS
 * events. createShipmentRows reads the child names of the parent path as shipment types and
 * collects the union of their child names as formats. It then fetches file nodes for every
 * shipment/format pair, through CmsDbTools in the cloud case and a DBService SQL filter otherwise.
 * createShipmentRow turns each node into a ShipmentRow and fills its display, shipment and format
 * names, caching the two name lookups in static maps. createShipmentTable and
 * createShipmentJobTable wrap the rows in a GarrevexTable and register a listener with
 * UpdateManager that adds or removes rows on the Swing event thread as node events arrive.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.actions.DeleteNodeAction;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.GarrevexTableDefaultRecipeImplementation;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.actions.RunExportJob;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public class ShipmentTableBuilder
{
	/**
	 * Maps each shipment key to the name from JobHelper.getPublisherName, or to the key itself
	 * when that lookup throws. Every table built in the process shares it, and this class never
	 * clears it.
	 */
	private static Map<String, String> shipmentTypeNameMap;

	/**
	 * Maps each format key to the name from JobHelper.getFormatName, or to the key itself when
	 * that lookup throws. It is shared and never cleared, like shipmentTypeNameMap.
	 */
	private static Map<String, String> formatTypeNameMap;

	static
	{
		shipmentTypeNameMap = new HashMap<>();
		formatTypeNameMap = new HashMap<>();
	}

	/**
	 * Shows displayName and created, groups rows by shipmentType and then formatName, and sorts on
	 * created. These column ids must match the ShipmentRow properties that createShipmentRow
	 * fills. parentPath filters which node events add rows, and documentViewer serves both the
	 * open action and the export menu entry.
	 */
	public static GarrevexTable<ShipmentRow> createShipmentTable(List<ShipmentRow> rows, final String parentPath, final DocumentViewer documentViewer, String tableId)
	{
		GarrevexTableDefaultRecipeImplementation garrevexTablePersistableRecipe = new GarrevexTableDefaultRecipeImplementation();
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("displayName");

		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("created");
		garrevexTablePersistableRecipe.getRowGroupingInOrder().add("shipmentType");
		garrevexTablePersistableRecipe.getRowGroupingInOrder().add("formatName");

		garrevexTablePersistableRecipe.setSortingColumn("created");
		garrevexTablePersistableRecipe.setTableId(tableId);

		final GarrevexTable<ShipmentRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new ShipmentRow());

		createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ShipmentRow>()
		{
			@Override
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData)
			{
				final List<ShipmentRow> selectedObjects = selectionData.getSelectedObjects();
				// The export entry is added only when at least one row is selected, and the
				// selected rows are handed to RunExportJob as a rep_nodeObject array.
				if (selectedObjects != null && !selectedObjects.isEmpty())
				{
					menu.add(new RunExportJob(documentViewer, selectedObjects.toArray(new rep_nodeObject[selectedObjects.size()])));
				}
			}
		});

		createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<ShipmentRow>()
		{
			// The action supplies only the label and icon that getValue returns. Its
			// actionPerformed is empty, and the opening happens in beforeRunnable instead.
			Action	action	= new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/document_view.png"))
							{
								@Override
								public void actionPerformed(ActionEvent e)
								{

								}
							};

			@Override
			public Object getValue(String key)
			{
				return action.getValue(key);
			}

			@Override
			public boolean isWithProgress()
			{
				return false;
			}

			@Override
			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData)
			{
				// Opens only the focused row, even when several rows are selected. It does the
				// work itself and returns false, and getRunnableForRows supplies no runnable.
				ShipmentRow focusedRow = selectionData.getFocusedRow();
				if (focusedRow != null)
				{
					documentViewer.openDocument(focusedRow);
				}
				return false;
			}

			@Override
			public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData, ProgressWorker worker)
			{
				return null;
			}

			@Override
			public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData, Runnable runnable)
			{

			}
		});

		// The Delete key triggers this factory. This code never removes rows from the table
		// itself; a row disappears only when the listener below receives a type 2 event with its
		// node id.
		createTable.getFunctionManager().setDefaultDeleteKeyListenerEnabled(true);
		createTable.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<ShipmentRow>()
		{
			Action	action	= new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png"))
							{
								@Override
								public void actionPerformed(ActionEvent e)
								{

								}
							};

			@Override
			public Object getValue(String key)
			{
				return action.getValue(key);
			}

			@Override
			public boolean isWithProgress()
			{
				return false;
			}

			@Override
			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData)
			{
				List<ShipmentRow> selectedRows = selectionData.getSelectedObjects();
				if(!selectedRows.isEmpty())
				{
					// Passes a null event, so DeleteNodeAction runs at once on all selected nodes,
					// inside beforeRunnable.
					new DeleteNodeAction(selectedRows.toArray(new rep_nodeObject[selectedRows.size()] )).actionPerformed(null);
				}
				return false;
			}

			@Override
			public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData, ProgressWorker worker)
			{
				return null;
			}

			@Override
			public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData, Runnable runnable)
			{

			}
		});

		CmsEventInterface cmsEventInterface = new CmsEventInterface()
		{
			@Override
			public void onEvent(CmsEvent event)
			{
				// The event source is cast to rep_nodeObject. Types 1 and 9 add a row when the
				// node path contains parentPath, while type 2 removes a row by node id with no
				// path check.
				rep_nodeObject evtObj = (rep_nodeObject) event.getSource();
				if (event.getType() == 1)
				{
					if (evtObj.getPath().contains(parentPath))
						addNode(evtObj);
				}
				else if (event.getType() == 9)
				{
					if (evtObj.getPath().contains(parentPath))
						addNode(evtObj);
				}
				if (event.getType() == 2)
				{
					removeNode(evtObj);
				}

			}

			// Scans the current rows on the calling thread, schedules removal of the first row
			// with the same node id and stops. When no row matches, nothing happens.
			private void removeNode(rep_nodeObject evtObj)
			{
				List<ShipmentRow> allRows = createTable.getRowManager().getAllRows();
				for (final ShipmentRow r : allRows)
				{
					if (r.getNode_id().equals(evtObj.getNode_id()))
					{
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								createTable.getRowManager().removeRow(r);
							}
						});
						break;
					}
				}
			}

			private void addNode(final rep_nodeObject evtObj)
			{
				try
				{
					// Folder nodes are skipped, so only non-folder nodes become rows.
					if (CmsUtil.isFolder(evtObj))
						return;
					// The text after parentPath and its separator must hold the shipment and then
					// the format. For parentPath /root/outbox and path /root/outbox/P1/F2/item, s
					// is P1/F2/item, giving shipment P1 and format F2. With fewer than two
					// segments, split[1] throws and the catch below only prints the trace.
					String s = evtObj.getPath().substring(parentPath.length() + 1);
					String[] split = s.split("/");
					final String shipment = split[0];
					final String format = split[1];

					// Rows are changed only on the Swing event thread through invokeLater, as in
					// removeNode.
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							createTable.getRowManager().addRow(createShipmentRow(evtObj, format, shipment));
						}
					});

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};

		// Registers the listener and also stores it as a client property of the view, so the
		// component holds a reference to it.
		UpdateManager.INSTANCE.jcrEvent.addMyEventListener(cmsEventInterface);
		createTable.getView().putClientProperty("jcrWeakListenerReference", cmsEventInterface);
		return createTable;
	}

	/**
	 * Uses the same event wiring as createShipmentTable, but over raw nodes. There is no folder
	 * check or path parsing, the event node itself becomes the row, and the listener is stored on
	 * the main table. Only description and created are shown, and no grouping, sorting or table id
	 * is set.
	 */
	public static GarrevexTable<rep_nodeObject> createShipmentJobTable(List<rep_nodeObject> rows, final String parentPath)
	{
		GarrevexTableDefaultRecipeImplementation garrevexTablePersistableRecipe = new GarrevexTableDefaultRecipeImplementation();
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("description");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("created");

		final GarrevexTable<rep_nodeObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new rep_nodeObject());

		CmsEventInterface cmsEventInterface = new CmsEventInterface()
		{
			@Override
			public void onEvent(CmsEvent event)
			{
				rep_nodeObject evtObj = (rep_nodeObject) event.getSource();
				if (event.getType() == 1)
				{
					if (evtObj.getPath().contains(parentPath))
						addNode(evtObj);
				}
				else if (event.getType() == 9)
				{
					if (evtObj.getPath().contains(parentPath))
						addNode(evtObj);
				}
				if (event.getType() == 2)
				{
					removeNode(evtObj);
				}

			}

			private void removeNode(rep_nodeObject evtObj)
			{
				List<rep_nodeObject> allRows = createTable.getRowManager().getAllRows();
				for (final rep_nodeObject r : allRows)
				{
					if (r.getNode_id().equals(evtObj.getNode_id()))
					{
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								createTable.getRowManager().removeRow(r);
							}
						});
						break;
					}
				}
			}

			// Adds every matching event node, folders included, without checking for an existing
			// row with the same id.
			private void addNode(final rep_nodeObject evtObj)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						createTable.getRowManager().addRow(evtObj);
					}
				});

			}
		};

		UpdateManager.INSTANCE.jcrEvent.addMyEventListener(cmsEventInterface);
		createTable.getMainTable().putClientProperty("jcrWeakListenerReference", cmsEventInterface);

		return createTable;
	}

	public static List<rep_nodeObject> createShipmentJobRows(String parentPath)
	{
		DBService<rep_nodeObject> nodeService = new DBService<>(rep_nodeObject.class);

		// Matches parentpath exactly, so only direct children of parentPath are returned.
		nodeService.addPersistentWhere("parentpath ='" + escapeSql(parentPath) + "'");
		return nodeService.getResult();
	}

	public static List<ShipmentRow> createShipmentRows(String parentPath)
	{
		return createShipmentRows(parentPath, null, null);
	}

	/**
	 * Null dates mean no bound in the non-cloud query but a default window in the cloud processed
	 * query; see getShipments.
	 */
	public static List<ShipmentRow> createShipmentRows(String parentPath, Date fromDate, Date toDate)
	{
		List<String> shipmentTypes = getShipmentTypes(parentPath);

		List<String> formats = getFormats(parentPath, shipmentTypes);

		return getShipments(parentPath, shipmentTypes, formats, fromDate, toDate);

	}

	private static List<String> getShipmentTypes(String parentPath)
	{
		return CmsDbTools.getNodeNamesByPath(parentPath);
	}

	/**
	 * Returns the union of child names across all shipment types, in first-seen order and without
	 * duplicates. For type A with children X and Y and type B with Y and Z, it yields X, Y, Z.
	 * getShipments then queries all six pairs, including A/Z and B/X, which may hold nothing.
	 */
	private static List<String> getFormats(String parentPath, List<String> shipmentTypes)
	{
		List<String> formatTypes = new ArrayList<>();

		if (shipmentTypes.isEmpty())
			return formatTypes;

		for (String s : shipmentTypes)
		{
			List<String> nodeNamesByPath = CmsDbTools.getNodeNamesByPath(parentPath + "/" + s);

			for (String string : nodeNamesByPath)
			{
				if (!formatTypes.contains(string))
				{
					formatTypes.add(string);
				}
			}

		}

		return formatTypes;
	}

	private static List<ShipmentRow> getShipments(String parentPath, List<String> shipmentTypes, List<String> formatTypes, Date fromDate, Date toDate)
	{
		List<ShipmentRow> rows = new ArrayList<>();

		// The default window covers yesterday and today in the system zone: timeFrom is the start
		// of yesterday and timeTo the start of tomorrow. A fromDate moves back to the start of its
		// own day, while a toDate is used to the millisecond. A call at 10:00 on the 15th with no
		// dates gives the 14th 00:00 to the 16th 00:00. Only the cloud processed branch uses these
		// bounds.
		long timeFrom = LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		if (fromDate != null)
		{
			timeFrom = Date.from(fromDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()).getTime();
		}
		Date dateX = new Date();
		long timeTo = Date.from(dateX.toInstant().atZone(ZoneId.systemDefault()).plusDays(1).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()).getTime();

		if (toDate != null)
		{
			timeTo = toDate.getTime();
		}

		for (String shipment : shipmentTypes)
		{
			for (String format : formatTypes)
			{
				if (Workbench.isCloud())
				{
					// The outbox and processed checks are independent, so a path containing both
					// words runs both queries. Only the outbox query appends % to the path, and it
					// ignores the dates.
					if(parentPath.contains("outbox"))
					{
						final StringBuilder xx = new StringBuilder();
						xx.append(parentPath).append("/").append(shipment).append("/").append(format).append("%");
						List<rep_nodeObject> childAndSubDocuments = CmsDbTools.getNodesByPath(xx.toString());
						if (childAndSubDocuments != null)
						{
							for (rep_nodeObject node : childAndSubDocuments)
							{
								// Only nodes whose type equals FILE, ignoring case, become rows.
								if (node.getType().equalsIgnoreCase("FILE"))
								{
									rows.add(createShipmentRow(node, format, shipment));
								}
							}
						}

					}
					if(parentPath.contains("processed"))
					{
						final StringBuilder xx = new StringBuilder();
						xx.append(parentPath).append("/").append(shipment).append("/").append(format);
						List<rep_nodeObject> childAndSubDocuments = CmsDbTools.getNodesByPathBetweenDates(xx.toString(),timeFrom,timeTo);
						if (childAndSubDocuments != null)
						{
							for (rep_nodeObject node : childAndSubDocuments)
							{
								if (node.getType().equalsIgnoreCase("FILE"))
								{
									rows.add(createShipmentRow(node, format, shipment));
								}
							}
						}

					}
				}
				else
				{
					// The non-cloud filter has no % in its pattern, so only nodes directly under
					// the shipment/format path match. fromDate and toDate apply as given, with no
					// default window or day rounding.
					DBService<rep_nodeObject> nodeService = new DBService<>(rep_nodeObject.class);
					final StringBuilder where = new StringBuilder();
					where.append("type = 'FILE' and ");
					where.append("parentpath like '").append(escapeSql(parentPath)).append("/").append(escapeSql(shipment)).append("/").append(escapeSql(format)).append("'");
					if (fromDate != null)
					{
						where.append(" and created >= '").append(new Timestamp(fromDate.getTime())).append("'");
					}
					if (toDate != null)
					{
						where.append(" and created <= '").append(new Timestamp(toDate.getTime())).append("'");
					}

					String qq = where.toString();
					// The built filter is printed to standard error before it is applied.
					System.err.println(qq);
					nodeService.addPersistentWhere(qq);
					List<rep_nodeObject> result = nodeService.getResult();
					for (rep_nodeObject node : result)
					{
						rows.add(createShipmentRow(node, format, shipment));
					}
				}

			}
		}

		return rows;
	}

	// Doubles single quotes so the value can be embedded in a quoted SQL literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	private static String getFormatName(String format)
	{
		// A null result from JobHelper is stored too, but because get stays null the lookup
		// repeats on the next call for that key. An exception instead caches the raw format
		// string.
		String get = formatTypeNameMap.get(format);
		if (get == null)
		{
			try
			{
				get = JobHelper.getFormatName(format);
			}
			catch (Exception e)
			{
				get = format;
			}
			formatTypeNameMap.put(format, get);
		}
		return get;
	}

	private static String getShipmentName(String shipment)
	{
		// Behaves like getFormatName, using the publisher name and falling back to the raw
		// shipment key.
		String get = shipmentTypeNameMap.get(shipment);
		if (get == null)
		{
			try
			{
				get = JobHelper.getPublisherName(shipment);
			}
			catch (Exception e)
			{
				get = shipment;
			}
			shipmentTypeNameMap.put(shipment, get);
		}
		return get;
	}

	/**
	 * Copies the node's bean properties into a new ShipmentRow, then sets the three properties the
	 * shipment table shows and groups by. A failed copy is logged, and the row is still returned
	 * with whatever was set.
	 */
	private static ShipmentRow createShipmentRow(rep_nodeObject node, String format, String shipment)
	{
		final ShipmentRow shipmentRow = new ShipmentRow();
		try
		{
			BeanUtils.copyProperties(shipmentRow, node);
		}
		catch (Exception ex)
		{
			Logger.getLogger(ShipmentTableBuilder.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		// Display name is the node name without its last seven characters
		try{
		// For the ten-character name ABCDEFGHIJ, the display name is ABC. A null name, or one
		// shorter than seven characters, throws; the node id and name are printed and the display
		// name stays unset.
		shipmentRow.setDisplayName(shipmentRow.getName().substring(0, shipmentRow.getName().length() - 7));
		}catch(Exception e){
		    System.err.println(node.getNode_id() +" "+node.getName());
		    e.printStackTrace();
		}
		shipmentRow.setFormatName(getFormatName(format));
		shipmentRow.setShipmentType(getShipmentName(shipment));
		return shipmentRow;
	}
}
