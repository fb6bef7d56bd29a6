/*
 * Work-list tab that lists reminders. The constructor registers the open, print, delete, Svea and
 * Lindorff actions. initializeData loads reminders through PurreFactory, keeps those passing the
 * minimum-level predicate and the status filter, stores them, and builds a fresh table model and
 * footer model from them in updateView. skipNextInitializeData is a one-shot flag that makes the
 * next initializeData do nothing. getTableModel and getFooterTableModel return null until
 * updateView has run once.
 */
package com.garrevex.olfi.modules.purre.worklist;

import com.jidesoft.grid.MultiTableModel;
import com.garrevex.core.Workbench;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreFactory;
import com.garrevex.olfi.modules.purre.lindorff.actions.CreateLindoffCaseFromPurreWorklistAction;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.obj.PurreList;
import com.garrevex.olfi.modules.purre.worklist.actions.DeleteSelectedPurre;
import com.garrevex.olfi.modules.purre.worklist.actions.OpenPostListAction;
import com.garrevex.olfi.modules.purre.worklist.actions.PrintSelectedWorkListToScreenWithConfirmAction;
import com.garrevex.olfi.modules.purre.worklist.actions.PrintWorkListToXMLAction;
import com.garrevex.olfi.modules.purre.worklist.customizers.PurreWorkListTableCustomizer;
import com.garrevex.olfi.modules.purre.worklist.predicates.StatusFilterPredicate;
import com.garrevex.olfi.modules.purre.worklist.predicates.TotalsIsGreaterThanMinimumLevelNotMinusTwoPredicate;
import com.garrevex.svea.actions.CreateSveaCase;
import com.garrevex.svea.options.SveaOptionsController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

import org.apache.commons.collections.CollectionUtils;

public class PurreWorkListTableTab extends TableTab<Purre> {

	private PurreList purreList;

	private PurreWorkListTableModel tableModel;
	private PurreWorkListTotalBottomTableModel bottomTableModel;

	/**
	 * Added to the Print bar only in developer mode. Otherwise null is passed in its place.
	 */
	private Action purrelistexml = new PrintWorkListToXMLAction(this);
	private List<Integer> statusfilter = new ArrayList<Integer>();
	private String forcedStatusName = null;

	/**
	 * True only when Svea is on and posts are grouped. It selects the 12-column layout.
	 * isSveaEnabled alone decides whether the Svea actions are added.
	 */
	private final boolean isSveaPurring;
	private final boolean isSveaEnabled = SveaOptionsController.isSvea();
	private boolean skipNextInitializeData;

	public PurreWorkListTableTab(Overlayable parent, String key) {
		super(key);
		isSveaPurring = SveaOptionsController.isSvea() && SveaOptionsController.isGroupPosts();

		setDefaultOpenAction(new OpenPostListAction(parent, this));
		addMousePopupMenuGroup(new PrintSelectedWorkListToScreenWithConfirmAction(parent, this));
		addMousePopupMenuGroup(new DeleteSelectedPurre(parent, this));
		addVerticalBarMenuGroup("Print", GarrevexIcons.getIcon("images/32/printer.png"), Workbench.isDeveloperMode()? purrelistexml : null);

		if (isSveaEnabled) {
			addVerticalBarMenuGroup("Svea", GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png"), new CreateSveaCase(this));
			addMousePopupMenuGroup(new CreateSveaCase(this));
		}

		setAddDefaultOpenKeyListener(true);
		setAddDefaultOpenMouseListener(true);

		// Column 2, the status column, gets an auto filter.
		addAutoFilterableColumns(new Integer[] { 2 });
		addTableCustomizer(new PurreWorkListTableCustomizer());

        addMousePopupMenuGroup(new CreateLindoffCaseFromPurreWorklistAction(this));
	}

	public String getForcedStatusName() {
		return forcedStatusName;
	}

	public void setForcedStatusName(String forcedStatusName) {
		this.forcedStatusName = forcedStatusName;
	}

	public void initializeData() {
		// The flag is reset as it is read, so it suppresses exactly one load.
		if (skipNextInitializeData) {
			skipNextInitializeData = false;
			return;
		}

		applyPurreList(loadPurreList());
	}

	public void skipNextInitializeData() {
		skipNextInitializeData = true;
	}

	public PurreList loadPurreList() {
		PurreList purreList = PurreFactory.getPurreObjects();

		// The filters remove items in place, so they work on a copy. The filtered copy then
		// replaces the list inside the returned PurreList.
		List<Purre> l = new ArrayList<Purre>(purreList.getPurreList());

		TotalsIsGreaterThanMinimumLevelNotMinusTwoPredicate predicate = new TotalsIsGreaterThanMinimumLevelNotMinusTwoPredicate();
		CollectionUtils.filter(l, predicate);

		// The minimum-level predicate runs first. The status filter then narrows what remains,
		// using the values from setStatusFilter.
		if (statusfilter != null) {
			CollectionUtils.filter(l, new StatusFilterPredicate(statusfilter));
		}
		purreList.setPurreList(l);

		return purreList;
	}

	public void applyPurreList(PurreList purreList) {
		this.purreList = purreList;
		updateView();
	}

	public void updateView() {
		// Both models are rebuilt on each call from the current rows. The footer wraps the new
		// table model and must use the same Svea flag so their columns line up.
		tableModel = new PurreWorkListTableModel(getRows(), forcedStatusName, isSveaPurring);
		bottomTableModel = new PurreWorkListTotalBottomTableModel(tableModel, isSveaPurring);

		menuRefreshVisible(null);
	}

	/**
	 * Replaces the filter values. The change only applies on the next loadPurreList.
	 */
	public void setStatusFilter(Integer... i) {
		statusfilter.clear();
		statusfilter.addAll(Arrays.asList(i));
	}

	@Override
	public List<Purre> getRows() {
		// Before any list is applied, the rows are an empty list rather than null.
		if (purreList != null) {
			return purreList.getPurreList();
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	public PurreWorkListTableModel getTableModel() {
		return tableModel;
	}

	public MultiTableModel getFooterTableModel() {
		return bottomTableModel;
	}

	public PurreList getPurreList() {
		return purreList;
	}
}
