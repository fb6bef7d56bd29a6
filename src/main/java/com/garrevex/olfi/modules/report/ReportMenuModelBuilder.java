/*
 * Builds the report menu as a tree of DefaultMutableTreeNode objects whose leaves carry small
 * holder objects that identify what each entry opens. createRootNode puts together optional
 * sections chosen by flags: user favorites, report groups, category menus filled from the
 * rapporter table and PIVOT nodes, period and year VAT reports taken from momsposter, and an XL
 * entry. Every builder is static and opens and closes its own jData or DBService query. The only
 * shared state is the static reportGroups map, which fixes the category and subgroup names.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBOrderType;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.group.ReportGroup;
import com.garrevex.olfi.modules.report.group.ReportGroupUtil;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.tool.favorites.FavoritesItem;
import com.garrevex.olfi.tool.favorites.FavoritesObject;
import com.garrevex.olfi.tool.favorites.FavoritesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReportMenuModelBuilder extends JTree {

	public ReportMenuModelBuilder() {
	}

	/**
	 * Maps each top-level menu label to its subgroup labels. A subgroup label is used as the
	 * menyid value in the rapporter query, as the "report_" permission key and as the match for a
	 * pivot node's description, so renaming one affects all three.
	 */
	public static final SetMap<String, String> reportGroups = new SetMap<String, String>();
	static {
		reportGroups.addAll("Regnskap", Arrays.asList("Hovedbok", "Avdeling", "Prosjekt", "Dimensjon"));
		reportGroups.addAll("Reskontro", Arrays.asList("Kunder", "Leverandører"));
		reportGroups.addAll("Olfi", Arrays.asList("Innkjøp", "Faktura", "Ordre", "Varer"));
		reportGroups.addAll("Statistikk", Arrays.asList("Kunde statistikk", "Vare statistikk", "Leverandør statistikk", "Selger statistikk", "Faktura statistikk"));
		reportGroups.addAll("Trelast", Arrays.asList("Trelast OLFI", "Trelast Statistikk", "Trelast - NOBB", "Trelast - NTI", "Trelast - GR2"));
		reportGroups.addAll("Kasse", Arrays.asList("Kasse statistikk"));
		reportGroups.addAll("Service", Arrays.asList("Serviceordre", "Individ"));
	}

	/**
	 * The order of the add calls sets the display order: favorites, groups, report categories,
	 * period reports, year reports, XL. A section whose flag is false is not built at all, so it
	 * costs no database work.
	 */
	public static DefaultMutableTreeNode createRootNode(boolean isFavoritesEnabled, boolean isGroupReportsEnabled, boolean isListsReportsEnabled, boolean isXlReportEnabled, boolean isPeriodReportsEnabled) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Utskrifter");
		if (isFavoritesEnabled)
			root.add(createFavoritesNode());
		if (isGroupReportsEnabled)
			root.add(createGroupNode());
		// The Trelast setting from Workbench becomes isTw, so Trelast subgroups are filtered out
		// when it is off.
		List<DefaultMutableTreeNode> reportNodes = createReportNodes(isListsReportsEnabled, Workbench.isTrelast());
		for (DefaultMutableTreeNode reportNode : reportNodes) {
			root.add(reportNode);
		}
		if (isPeriodReportsEnabled) {
			DefaultMutableTreeNode periode = createPeriodeReportNode();
			// The period and year sections are only attached when the query found at least one
			// approved year, so the menu shows no empty folders.
			if (periode.getChildCount() > 0) {
				root.add(periode);
			}
			DefaultMutableTreeNode year = createYearReportNode();
			if (year.getChildCount() > 0) {
				root.add(year);
			}
		}

		//Legg til XLrapportene
		if (isXlReportEnabled) {
			root.add(new DefaultMutableTreeNode(new XLRapportenReport()));
		}

		return root;
    }

	public static DefaultMutableTreeNode createFavoritesNode() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Favoritter");
		populateFavoritesNode(root);
		return root;
	}

	/**
	 * Checks each stored favorite against rapporter. A favorite whose rapporterid still exists
	 * becomes a child node. One that points to a deleted report is removed from the Workbench
	 * favorites. Saving only happens when the list was non-null and non-empty.
	 */
	public static void populateFavoritesNode(DefaultMutableTreeNode root) {
		FavoritesObject favorites = FavoritesUtil.getUserFavorites();
		List<FavoritesItem> list = favorites.getFavoritesItemList();
		List<FavoritesItem> newList = new ArrayList<FavoritesItem>();
		if (list != null && !list.isEmpty()) {
			for (FavoritesItem favoritesItem : list) {
				System.out.println("favoritt : " + favoritesItem.getName() + " key :" + favoritesItem.getKey());
				jData jd = new jData();
				try {
					// Doubling each single quote keeps a key such as O'Neil from ending the SQL
					// string literal early.
					jd.query("select rapporterid from rapporter where rapporterid = '" + String.valueOf(favoritesItem.getKey()).replace("'", "''") + "'");
					if (!jd.gotoFirst()) {
						System.out.println("Sletter favoritten pekte mot er blitt slettet. Favoritten blir nå slettet." + favoritesItem.getName() + " key :" + favoritesItem.getKey());
						Workbench.getFavorites().removeFavoritesItem(favoritesItem);
					} else {
						newList.add(favoritesItem);
						root.add(new DefaultMutableTreeNode(favoritesItem));
					}
				} finally {
					// Each favorite gets its own jData, closed even when the query throws.
					jd.close();
				}
			}
			FavoritesUtil.saveFavorites();
		}
	}

	/**
	 * Returns one node per category that ends up with content. If both flags are false, the filter
	 * becomes " and type!='Tabell'  and MENYID not like 'Trelast%'", which hides table reports and
	 * Trelast menus. For each subgroup the user may see, visible reports are added in name order,
	 * followed by the matching pivot reports.
	 */
	public static List<DefaultMutableTreeNode> createReportNodes(boolean isListsReportsEnabled, boolean isTw) {
		Collection<rep_nodeObject> customNodes = CmsDbTools.getNodesByCategory("PIVOT");
		List<DefaultMutableTreeNode> reportNodes = new ArrayList<DefaultMutableTreeNode>();
		// A single jData is reused for every subgroup query and closed once in the finally block,
		// after the list has been returned or an exception has been thrown.
		jData reportData = new jData();
		try {
			String customTrelastSQL = "";
			if (!isListsReportsEnabled) {
				customTrelastSQL += " and type!='Tabell' ";
			}
			if (!isTw)
				customTrelastSQL += " and MENYID not like 'Trelast%'";
			for (String reportGroup : reportGroups.keySet()) {
				DefaultMutableTreeNode categoryGroup = new DefaultMutableTreeNode(reportGroup);
				Set<String> reportSubgroups = reportGroups.get(reportGroup);
				for (String reportSubgroup : reportSubgroups) {
					//Se om brukeren har rettigheter til den enkelte menyen
					if (SecurityUtils.haveUserRights("report_" + reportSubgroup, Workbench.getUser())) {
						DefaultMutableTreeNode categorySubgroup = new DefaultMutableTreeNode(reportSubgroup);
						reportData.query("select rapporterid, type, navn from rapporter where synlig=1 " + customTrelastSQL + " and menyid = '" + reportSubgroup + "'  order by navn");
						if (reportData.gotoFirst()) {
							do {
								categorySubgroup.add(new DefaultMutableTreeNode(new Report(reportData.getPropertyString("rapporterid"), reportData.getPropertyString("type"),
										reportData.getPropertyString("navn"))));
							} while (reportData.gotoNext());
						}
						//Vis pivotrapporter under denne menyen
						for (rep_nodeObject node : customNodes) {
							// Pivot nodes with a null or empty description never match any
							// subgroup, so they are never shown.
							if (node.getDescription() != null && !node.getDescription().isEmpty()) {
								if (reportSubgroup.equals(node.getDescription())) {
									categorySubgroup.add(new DefaultMutableTreeNode(new PivotReport(node)));
								}
							}
						}
						// A subgroup with no reports and no pivots is dropped. A category left
						// with no subgroups is then dropped at the group check below.
						if (categorySubgroup.getChildCount() > 0) {
							categoryGroup.add(categorySubgroup);
						}
					}
				}
				if (categoryGroup.getChildCount() > 0) {
					reportNodes.add(categoryGroup);
				}
			}

			return reportNodes;
		} finally {
			reportData.close();
		}
	}

	/**
	 * Holds the rapporterid, type and navn columns of one rapporter row as a leaf user object.
	 */
	public static class Report {
		private final String reportId;
		private final String reportType;
		private final String reportName;

		public Report(String reportId, String reportType, String reportName) {
			this.reportId = reportId;
			this.reportType = reportType;
			this.reportName = reportName;
		}

		public String getReportId() {
			return reportId;
		}

		public String getReportType() {
			return reportType;
		}

		public String getReportName() {
			return reportName;
		}
	}

	/**
	 * Makes one child per distinct approved year, in ascending order. Under each year it lists
	 * that year's approved momsposter rows, sorted by termin and then teller ascending. This runs
	 * a second query for every year.
	 */
	public static DefaultMutableTreeNode createPeriodeReportNode() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Terminrapporter");
		jData jd = new jData();
		try {
			jd.query("SELECT distinct aar FROM momsposter where godkjent = 1 order by aar asc");
			if (jd.gotoFirst()) {
				do {
					DefaultMutableTreeNode year = new DefaultMutableTreeNode(jd.getPropertyString("aar"));
					DBService<momsposterObject> rc = new DBService<momsposterObject>(momsposterObject.class);
					rc.addWhere("godkjent", "1", "=");
					// The year is read as an int and turned back into text for the where clause,
					// so the filter uses the numeric value.
					rc.addWhere("aar", "" + jd.getPropertyint("aar"), "=");
					rc.setOrderBy("termin, teller");
					rc.setOrderType(DBOrderType.ASCENDING.getId());
					for (momsposterObject item : rc.getResult()) {
						year.add(new DefaultMutableTreeNode(item));
					}
					// A year is only added when the second query returns rows for it.
					if (year.getChildCount() > 0) {
						root.add(year);
					}
				} while (jd.gotoNext());
			}
		} finally {
			jd.close();
		}

		return root;
	}

	/**
	 * Uses the same distinct-year query as the period section but adds a single YearReport leaf
	 * per year, with no per-year lookup.
	 */
	public static DefaultMutableTreeNode createYearReportNode() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Årsrapporter");
		jData jd = new jData();
		try {
			jd.query("SELECT distinct aar FROM momsposter where godkjent = 1 order by aar asc");
			if (jd.gotoFirst()) {
				do {
					root.add(new DefaultMutableTreeNode(new YearReport(jd.getPropertyint("aar"))));
				} while (jd.gotoNext());
			}
		} finally {
			jd.close();
		}

		return root;
	}

	public static class YearReport {
		private final int year;

		public YearReport(int year) {
			this.year = year;
		}

		public int getYear() {
			return year;
		}
	}

	public static class PivotReport {
		private final rep_nodeObject node;

		public PivotReport(rep_nodeObject node) {
			this.node = node;
		}

		public rep_nodeObject getNode() {
			return node;
		}
	}

	/**
	 * Adds one leaf per ReportGroup, in the order of the array returned by ReportGroupUtil.
	 */
	public static DefaultMutableTreeNode createGroupNode() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Gruppeutskrifter");
		ReportGroup[] groups = ReportGroupUtil.getReportGroups();
		for (int i = 0; i < groups.length; i++) {
			root.add(new DefaultMutableTreeNode(new GroupReport(groups[i])));
		}
		return root;
	}

	/**
	 * Wraps a ReportGroup as a tree leaf. Unlike the other holders, its group can be replaced
	 * after construction.
	 */
	public static class GroupReport {
		private ReportGroup group;

		public GroupReport(ReportGroup group) {
			this.group = group;
		}

		public ReportGroup getGroup() {
			return group;
		}

		public void setGroup(ReportGroup group) {
			this.group = group;
		}

	}

	/**
	 * Carries no data. The node's user object being of this type is what marks the XL entry.
	 */
	public static class XLRapportenReport {

		public XLRapportenReport() {
		}
	}
}
