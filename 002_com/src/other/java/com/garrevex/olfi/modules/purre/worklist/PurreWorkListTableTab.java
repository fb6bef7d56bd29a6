/*
 * Shows a Purre work list in a table tab and keeps a footer model next to it. initializeData
 * fetches a PurreList from PurreFactory, then filters a copy of its entries, first by the totals
 * predicate and then by the status predicate. It stores the result back into the PurreList and
 * calls updateView, which rebuilds the row model and footer model from getRows. setStatusFilter
 * and setForcedStatusName only change state, so they take effect on the next initializeData or
 * updateView call. Before the first initializeData, getRows is empty and getTableModel returns
 * null.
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
import com.garrevex.olfi.modules.purre.worklist.actions.PrintWorkListToXMLAction;
import com.garrevex.olfi.modules.purre.worklist.customizers.PurreWorkListTableCustomizer;
import com.garrevex.olfi.modules.purre.worklist.predicates.StatusFilterPredicate;
import com.garrevex.olfi.modules.purre.worklist.predicates.TotalsIsGreaterThanMinimumLevelNotMinusTwoPredicate;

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
     * Built once per tab and only offered in the print menu in developer mode.
     */
    private Action purrelistexml = new PrintWorkListToXMLAction(this);
    /**
     * Filled by setStatusFilter and passed to StatusFilterPredicate on every initializeData.
     */
    private List<Integer> statusfilter = new ArrayList<Integer>();
    private String forcedStatusName = null;


    public PurreWorkListTableTab(Overlayable parent, String configId) {
        super(configId);
        setDefaultOpenAction(new OpenPostListAction(parent, this));
        addMousePopupMenuGroup(new Action[]{new DeleteSelectedPurre(parent,this)});
        // Outside developer mode the print group holds a single null entry instead of the XML
        // action.
        addVerticalBarMenuGroup("Print", GarrevexIcons.getIcon("images/32/printer.png"), new Action[]{Workbench.isDeveloperMode() ? purrelistexml : null});
        setAddDefaultOpenKeyListener(true);
        setAddDefaultOpenMouseListener(true);
        // Index 2 is the status column of PurreWorkListTableModel.
        addAutoFilterableColumns(new Integer[]{2});
        addTableCustomizer(new PurreWorkListTableCustomizer());
        addMousePopupMenuGroup(new Action[]{new CreateLindoffCaseFromPurreWorklistAction(this)});

    }

    public String getForcedStatusName() {
        return forcedStatusName;
    }

    public void setForcedStatusName(String forcedStatusName) {
        this.forcedStatusName = forcedStatusName;
    }


    public void initializeData() {
        purreList = PurreFactory.getPurreObjects();
        // CollectionUtils.filter removes rejected elements from the collection it is given.
        // Copying first means the factory's list is not altered while filtering; setPurreList then
        // installs the filtered copy.
        List<Purre> listOfPurre = new ArrayList<Purre>(purreList.getPurreList());
        CollectionUtils.filter(listOfPurre, new TotalsIsGreaterThanMinimumLevelNotMinusTwoPredicate());

        if (statusfilter != null) {
            CollectionUtils.filter(listOfPurre, new StatusFilterPredicate(statusfilter));
        }
        purreList.setPurreList(listOfPurre);
        updateView();
    }

    public void updateView() {
        // Both models are replaced on every call, so anything holding an earlier model keeps the
        // old rows. The footer is built from the new row model, so its totals use the same rows
        // and forced status.
        tableModel = new PurreWorkListTableModel(getRows(), forcedStatusName);
        bottomTableModel = new PurreWorkListTotalBottomTableModel(tableModel);
        menuRefreshVisible(null);        
    }

    public void setStatusFilter(Integer... integers) {
        // Replaces any earlier filter values rather than adding to them; calling with no arguments
        // leaves the list empty.
        statusfilter.clear();
        statusfilter.addAll(Arrays.asList(integers));
    }

    @Override
    public List<Purre> getRows() {
        if (purreList != null) {
            return purreList.getPurreList();
        }
        // Collections.EMPTY_LIST is immutable, so callers must not add to the rows returned before
        // data is loaded.
        return Collections.EMPTY_LIST;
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
