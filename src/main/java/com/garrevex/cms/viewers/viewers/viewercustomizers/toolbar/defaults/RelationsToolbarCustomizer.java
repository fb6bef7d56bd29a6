/*
 * Offers a relations button on the top-right toolbar, built only when a repository node is opened.
 * Clicking it opens an 800×600 dialog. The dialog's banner gives the node's creation and
 * modification times and users, and its view is a RelationViewer. RelationViewer loads related
 * files and related index entries through CmsDbTools and groups the index ids by type. It queries
 * each type's data class through DBService and shows one table per type under an Objekter tab.
 * Related files go under a Dokumenter tab, or a single placeholder tab appears when there is
 * nothing.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideButton;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.CMSListTab;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class RelationsToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer {

	private static final String source = "RelationsToolbarCustomizer";


	public RelationsToolbarCustomizer() {
		this(-1, false, '.');
	}

	public RelationsToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
		super(index, addSeparatorIfNeccessary, key);
	}

	public ToolBar getToolbar(ViewerController viewer) {
		return viewer.getTopRightToolbar();
	}

	public JButton initItemObjectOpened(ViewerController viewer, String name, Object object) {
		// No relations button for plain objects or documents; only initItemNodeOpened builds one.
		return null;
	}

	public JButton initItemDocumentOpened(ViewerController viewer, String name, byte[] binaryData) {
		return null;
	}

	public JButton initItemNodeOpened(final ViewerController viewer, final String name, byte[] binaryData, final rep_nodeObject node) {

		final JideButton component = new JideButton();
		component.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/branch.png")) {// NOI18N

			{
				// The tooltip is fixed once, with the node's path at the time the button is built.
				putValue(SHORT_DESCRIPTION, "Relasjoner mot " + node.getPath());
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// The dialog is parented to whichever window holds the button at click time.
				final Window findWindow = UiUtils.findWindow(component);
				// Formats times as day/month/two-digit year, then hour:minute.
				SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy HH:mm");
				StandardDialog standardDialog = new StandardDialog(
						findWindow
						, "Relasjoner mot dokumentet " + name
						, "Opprettet " + df.format(node.getCreated()) + " av: " + RecordNameUtil.getSelgerNavn(node.getCreatedby()) + " (" +
						node.getCreatedby() + ")" +
						", endret " + df.format(node.getModified()) + " av: " + RecordNameUtil.getSelgerNavn(node.getModifiedby()) + " (" + node.getModifiedby() + ")"
						, GarrevexIcons.getIcon("images/32/branch.png")
						, false);
				standardDialog.getBanner().setToolTipText(node.getPath());
				// The relations are queried afresh on each click, because RelationViewer runs all
				// its lookups in its constructor on the calling thread.
				standardDialog.setView(new RelationViewer(node));
				standardDialog.addDefaultAbortButton("Lukk");
				standardDialog.setPreferredSize(new Dimension(800, 600));
				standardDialog.showDialogInCenter();
			}
		});
		component.putClientProperty(source, source);
		component.setButtonStyle(JideButton.FLAT_STYLE);
		return component;
	}

	private static class RelationViewer extends TabbedPane {
		public RelationViewer(rep_nodeObject node) {
			super("RelationViewerTab");
			// Stacks one table per relation type vertically.
			SplitPane relationsComponet = new SplitPane(SplitPane.VERTICAL_SPLIT);
			// Maps each relation type to the ids of related index entries of that type.
			Map<String, List<String>> relationsTypeMap = new HashMap<String, List<String>>();

			List<rep_nodeObject> relatedDocuments = CmsDbTools.getRelatedFilesTooObject(node);
			List<rep_zindexObject> relatedIndexes = CmsDbTools.getRelatedObjectsTooNode(node);

			if (relatedIndexes != null && relatedIndexes.size() > 0) {
				for (rep_zindexObject relatedIndex : relatedIndexes) {
					// Entries of type SYSTEM are skipped; the match is case-sensitive.
					if(!relatedIndex.getType().equals("SYSTEM")) {
					List<String> relationsListForType = relationsTypeMap.get(relatedIndex.getType());
					if (relationsListForType == null) {
						relationsListForType = new ArrayList<String>();
						relationsTypeMap.put(relatedIndex.getType(), relationsListForType);
					}
					relationsListForType.add(relatedIndex.getId());
					}
				}
			}
			// HashMap iteration order, so the per-type tables appear in no fixed order.
			for (String relationType : relationsTypeMap.keySet()) {
				// A stathode id, matched in any case, carries two parts joined by the first colon:
				// journalnr, then stathodeid.
				boolean stathode = "stathode".equalsIgnoreCase(relationType);
				StringBuilder relationsWhereBuilder = new StringBuilder();
				StringBuilder stathodeRelationsWhereBuilder = new StringBuilder();
				boolean firstRelation = true;
				for (String currentRelation : relationsTypeMap.get(relationType)) {
					String relation = currentRelation;
					String stathodeRelation = "";
					if (stathode) {
						// The limit of 2 keeps later colons in the second part, so "A:B:C" gives
						// "A" and "B:C". An id with no colon is logged and left out.
						String[] split = currentRelation.split(":", 2);
						if (split.length != 2) {
							System.err.println("Invalid relation relationType: '" + relationType + "' relation: '" + currentRelation + "'");
							continue;
						}
						relation = split[0];
						stathodeRelation = split[1];
					}
					// En del av ID'en er journalnr eller stathodeid, avhengig av hva vi skal bruke til å slå opp mot.
					if (!firstRelation) {
						// Separators go before every entry but the first, so ids a, b, c give
						// 'a','b','c' and three parenthesised pairs joined by " or ".
						relationsWhereBuilder.append(",");
						stathodeRelationsWhereBuilder.append(" or ");
					} else {
						firstRelation = false;
					}
					// Single quotes are doubled inside each SQL literal, so x'y becomes 'x''y'.
					relationsWhereBuilder.append("'").append(relation.replace("'", "''")).append("'");
					stathodeRelationsWhereBuilder.append("(journalnr = '").append(relation.replace("'", "''"))
							.append("' and stathodeid = '").append(stathodeRelation.replace("'", "''")).append("')");
				}
				try {
					@SuppressWarnings({"rawtypes", "unchecked"})
					Class relationsClass = Class.forName("com.garrevex.dataObjects." + relationType.toLowerCase() + "Object");
					@SuppressWarnings({"rawtypes", "unchecked"})
					DBService db = new DBService(relationsClass);
					if (stathode) {
						// Part one is matched against journalnr and part two against stathodeid,
						// each pair together.
						db.addPersistentWhere("(" + stathodeRelationsWhereBuilder.toString() + ")");
					} else {
						// A throwaway instance supplies the table and key column names, so ids a
						// and b give the filter table.key in ('a','b').
						Model model = (Model) relationsClass.newInstance();
						db.addPersistentWhere(((ObjectDataKey) model).getTable() + "." + ((ObjectDataKey) model).getKey() + " in (" + relationsWhereBuilder.toString() + ")");

					}
					List<Model> result = db.getResult();
					// A type with no matching rows adds no table.
					if (result.size() > 0) {
						final String tableId = "relation2_" + relationType;
						GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(tableId);
						garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(GarrevexTableHelper.getDefaultVisibleRowsForMysqlTable(relationType));

						// Every BigDecimal field of the first row's class gets a column sum.
						for (String s : GarrevexTableHelper.listAllBigDecimalFields(result.get(0).getClass())) {
							garrevexTablePersistableRecipe.getColumnSum().put(s, true);
						}

						JLabel titleLabel = new JLabel(relationType + ": ");
						UiUtils.deriveAndSetFontStyle(Font.BOLD, titleLabel);
						titleLabel.getFont().deriveFont(16f);
						final GarrevexTable createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result, result.get(0));
						createTable.getToolbar(GarrevexTableToolbars.TopLeft).add(titleLabel);
						// Height grows 15 px per row from 65 and is kept between 80 and 300. For
						// example, 1 row gives 80, 10 rows give 215 and 20 rows give 300.
						createTable.getView().setPreferredSize(new Dimension(200, Math.min(300, Math.max(65 + 15 * result.size(), 80))));
						relationsComponet.add(createTable.getView());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The Objekter tab appears only if at least one type produced a table.
			if (relationsComponet.getComponentCount() != 0) {
				JScrollPane jScrollPane = new JScrollPane(relationsComponet);
				jScrollPane.getVerticalScrollBar().setBlockIncrement(16);
				addTab("Objekter", jScrollPane);
			}
			if (relatedDocuments != null && !relatedDocuments.isEmpty()) {

				CMSListTab related = new CMSListTab(relatedDocuments);
				addTab("Dokumenter", related);
			}
			// With neither tab present, a placeholder tab keeps the pane from being empty.
			if (getTabCount() == 0) {
				addTab("Ingen relasjoner", new JLabel("Ingen relasjoner"));
			} else {
				System.out.println("har komponenter!");
			}
		}
	}
}
