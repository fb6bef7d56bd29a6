/*
 * Lets the user match an incoming ocr_transObject payment against reskontroposter rows. The top
 * area holds the filter panel, the payment details and a button; pressing the button turns the
 * filter into a where clause and reloads the upper table of available posts. Focusing a row in
 * that table goes through postDisplayer to showCustomerPostsFor, which loads every post with the
 * same reskontronr into the lower table, with the focused post first and ticked. Ticking rows
 * fires property changes that recalculate the selected sum and its difference to the payment
 * amount, and getSelectedPosts hands the ticked rows to callers.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PostMatcherComponent extends JPanel {

    private final JPanel topPane = new JPanel(new BorderLayout());
    private final PostMatcherReskontroSelectionComponent selectionComponent;
    private final PaymentDetailsComponent postDetails;
    private final SplitPane splitter = new SplitPane(SplitPane.VERTICAL_SPLIT);
    private final JPanel availablePostsWrapper = new JPanel(new BorderLayout());
    private final JPanel selectedPostsWrapper = new JPanel(new BorderLayout());
    /**
     * Reloads the upper table from the filter panel's current where clause; the button is disabled
     * while a load is in progress.
     */
    private final JButton updateTable = new JButton(new AbstractOkAction("Bruk utvalg") {

        @Override
        public void actionPerformed(ActionEvent e) {
            showAvailablePosts(selectionComponent.getSelection());
        }
    });
    private final ocr_transObject target;
    private GarrevexTable<ReskontroposterRow> availablePosts;
    private GarrevexTable<ReskontroposterRow> selectedPosts;
    /**
     * Receives selection events from the upper table. Its save() reads the focused row of
     * whichever table is current when it runs, and passes null if none is loaded, so the lower
     * table is cleared instead of failing.
     */
    private final AbstractMultipleEventStorer postDisplayer = new AbstractMultipleEventStorer(200, 100) {

        @Override
        public void save() {
            GarrevexTable<ReskontroposterRow> t = availablePosts;
            showCustomerPostsFor(t == null ? null : t.getFunctionManager().getSelectionData().getFocusedRow());
        }
    };
    /**
     * Bound to the read-only fields in the footer banner; both are rewritten by
     * calculateSelectedAndDiffAmount.
     */
    private final ValueHolder selectedAmount = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder differenceAmount = new ValueHolder(BigDecimal.ZERO);

    public PostMatcherComponent(ocr_transObject target) {
        super(new BorderLayout());
        this.target = target;
        selectionComponent = new PostMatcherReskontroSelectionComponent(target);
        postDetails = new PaymentDetailsComponent(target);
        add(topPane, BorderLayout.NORTH);
        add(splitter);
        topPane.add(selectionComponent, BorderLayout.WEST);
        topPane.add(postDetails, BorderLayout.EAST);
        JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        wrapper.add(updateTable);
        topPane.add(wrapper, BorderLayout.SOUTH);

        // Empty placeholder table so the wrapper has content before the first load;
        // showAvailablePosts below replaces it straight away.
        availablePosts = createTable(new ArrayList<ReskontroposterRow>(), false);
        availablePostsWrapper.add(availablePosts.getView());
        splitter.add(availablePostsWrapper);

        selectedPosts = createTable(new ArrayList<ReskontroposterRow>(), true);
        JPanel footer = new JPanel(new BorderLayout());
        footer.add(new ZBanner("Kundeposter", "Huk av reskontropostene som skal kobles mot betalingen", buildAmountDiffView()), BorderLayout.NORTH);
        footer.add(selectedPostsWrapper);
        selectedPostsWrapper.add(selectedPosts.getView());
        splitter.add(footer);
        selectedPostsWrapper.setPreferredSize(new Dimension(1000, 1000));
        selectedPostsWrapper.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

        // Runs the first query with the filter's default values, which
        // PostMatcherReskontroSelectionComponent derives from the payment.
        showAvailablePosts(selectionComponent.getSelection());
        topPane.setMinimumSize(new Dimension(0, 0));

        splitter.setInitalDividerLocationPercentages(new int[]{60});

    }

    /**
     * Swaps the upper table for a ProgressPanel whose initializeContent queries reskontroposter
     * with the given where clause and returns the new table's view. The button is disabled first
     * and re-enabled in the finally block, so it comes back even when the query throws.
     */
    private synchronized void showAvailablePosts(final String sql) {
        updateTable.setEnabled(false);
        availablePostsWrapper.removeAll();
        availablePostsWrapper.add(new ProgressPanel() {

            public Component initializeContent() {
                try {
                    // Clearing availablePosts and the lower table first means a selection event
                    // arriving in the meantime finds no table and shows nothing, rather than
                    // customer posts for a row of the old result.
                    availablePosts = null;
                    showCustomerPostsFor(null);
                    DBService<reskontroposterObject> dbService = new DBService<>(reskontroposterObject.class);
                    dbService.addPersistentWhere(sql);
                    List<reskontroposterObject> allRows = dbService.getResult();
                    List<ReskontroposterRow> rows = new ArrayList<>(allRows.size());
                    for (reskontroposterObject r : allRows) {
                        ReskontroposterRow reskontroposterRow = new ReskontroposterRow(r, false);
                        rows.add(reskontroposterRow);
                    }
                    availablePosts = createTable(rows, false);
                    // Single selection, so exactly one focused row decides which customer posts
                    // are shown.
                    availablePosts.getMainTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    availablePosts.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                        @Override
                        public void valueChanged(ListSelectionEvent e) {
                            // Selection changes are routed through postDisplayer instead of
                            // loading customer posts directly in this listener.
                            postDisplayer.saveEventReceived();
                        }
                    });
                    return availablePosts.getView();
                } finally {
                    updateTable.setEnabled(true);
                }

            }
        });
        availablePostsWrapper.revalidate();
        availablePostsWrapper.repaint();
    }
    /**
     * Registered on each row of the lower table; any property change on a row, including a toggle
     * of selected, recalculates the sums.
     */
    private final PropertyChangeListener selectionListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            calculateSelectedAndDiffAmount();
        }
    };

    /**
     * Rebuilds the lower table for the focused upper row. With no row or no upper table it shows
     * an empty table with a selected column. Otherwise it sets selectedPosts to null, so the
     * amounts fall back to nothing selected, and shows a ProgressPanel that loads the customer's
     * posts.
     */
    private synchronized void showCustomerPostsFor(final ReskontroposterRow focusedRow) {
        selectedPostsWrapper.removeAll();
        GarrevexTable<ReskontroposterRow> t = availablePosts;
        if (focusedRow == null || t == null) {
            selectedPosts = createTable(new ArrayList<ReskontroposterRow>(), true);

            selectedPostsWrapper.add(selectedPosts.getView());
            selectedPosts.getQuickTableFilterField().setVisible(false);
            calculateSelectedAndDiffAmount();
        } else {
            selectedPosts = null;
            calculateSelectedAndDiffAmount();
            selectedPostsWrapper.add(new ProgressPanel() {

                public Component initializeContent() {

                    DBService<reskontroposterObject> dbService = new DBService<>(reskontroposterObject.class);
                    // The filter panel's only-unpaid checkbox also limits this query to posts with
                    // betalt = 0.
                    if (selectionComponent.getOnlyUnpaid().isSelected()) {
                        dbService.addPersistentWhere("reskontroposter.betalt = 0 and reskontroposter.reskontronr = " + focusedRow.getReskontronr());
                    } else {
                        dbService.addPersistentWhere("reskontroposter.reskontronr = " + focusedRow.getReskontronr());

                    }

                    List<reskontroposterObject> result = dbService.getResult();
                    List<ReskontroposterRow> rows = new ArrayList<>(result.size());
                    for (reskontroposterObject r : result) {
                        ReskontroposterRow reskontroposterRow = new ReskontroposterRow(r, false);
                        // The focused post is moved to the top and ticked, so the initial selected
                        // amount equals its belop. Example: a post of 800 against a payment of
                        // 1000 gives selected 800 and difference 200.
                        if (focusedRow.getReskontroposterid() == r.getReskontroposterid()) {
                            rows.add(0, reskontroposterRow);
                            reskontroposterRow.setSelected(true);
                        } else {
                            rows.add(reskontroposterRow);
                        }
                        // The listener is added after setSelected(true), so that first toggle
                        // fires unheard; the calculation after createTable covers it.
                        reskontroposterRow.addPropertyChangeListener(selectionListener);
                    }
                    selectedPosts = createTable(rows, true);
                    selectedPosts.getQuickTableFilterField().setVisible(false);
                    // Recomputed only now, because selectedPosts refers to the loaded table from
                    // this point; before this it was null.
                    calculateSelectedAndDiffAmount();
                    return selectedPosts.getView();


                }
            });
        }
        availablePostsWrapper.revalidate();
        availablePostsWrapper.repaint();
    }

    /**
     * Sums belop over the ticked rows of the lower table and stores that sum along with the
     * payment amount minus the sum. Example: a payment of 1000 with ticked posts of 600 and 350
     * gives selected 950 and difference 50. While the lower table is null, selected is zero and
     * the difference is the whole payment amount.
     */
    private void calculateSelectedAndDiffAmount() {
        GarrevexTable<ReskontroposterRow> t = selectedPosts;
        if (t == null) {
            differenceAmount.setValue(target.getAmount());
            selectedAmount.setValue(BigDecimal.ZERO);
        } else {
            BigDecimal sel = BigDecimal.ZERO;
            for (ReskontroposterRow r : t.getRowManager().getAllRows()) {
                if (r.isSelected()) {
                    sel = sel.add(r.getBelop());
                }
            }
            differenceAmount.setValue(target.getAmount().subtract(sel));
            selectedAmount.setValue(sel);
        }

    }

    private GarrevexTable<ReskontroposterRow> createTable(List<ReskontroposterRow> allRows, boolean withSelection) {
        // The recipe id ends in 1 for the table with a selected column and in 0 for the other, so
        // the two tables get separate recipes.
        GarrevexTablePersistableRecipe createReskontroposterDefaultRecipe = createReskontroposterDefaultRecipe("paymentPostsMatcher" + (withSelection ? "1" : "0"), withSelection);
        GarrevexTable<ReskontroposterRow> createTable = GarrevexTableFactory.createTable(createReskontroposterDefaultRecipe, allRows, new ReskontroposterRow());
        // Both tables get the preview-on-selection behaviour and the attachment menu from
        // CmsTableHelper.
        CmsTableHelper.addPreviewOnSelection(createTable);
        GarrevexTableMenuCustomizer<ReskontroposterRow> attachmentMenu = CmsTableHelper.getAttachmentMenu(createTable);
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
        return createTable;
    }

    /**
     * Returns the ticked rows of the lower table, in the order its row manager gives them. While
     * that table is being loaded it returns an immutable empty list.
     */
    public List<ReskontroposterRow> getSelectedPosts() {
        GarrevexTable<ReskontroposterRow> t = selectedPosts;
        if (t != null) {
            List<ReskontroposterRow> allRows = t.getRowManager().getAllRows();
            List<ReskontroposterRow> selected = new ArrayList<>();
            for (ReskontroposterRow r : allRows) {
                if (r.isSelected()) {
                    selected.add(r);
                }
            }
            return selected;
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    private static GarrevexTablePersistableRecipe createReskontroposterDefaultRecipe(String id, boolean withSelection) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(id);
        // The selected column comes first and is the only column added as editable, so the
        // checkbox can be toggled in the lower table.
        if (withSelection) {
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("selected");
            garrevexTablePersistableRecipe.getEditableColumns().add("selected");
        }
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("reskontroposterid");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("reskontronr");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("kundenavn");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("referansenr");

        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("foringsdato");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("forfallsdato");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("belop");

        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("reklamasjon_belop");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("motpostnr");

        // Every BigDecimal property of reskontroposterObject, belop among them, gets a sum in the
        // table.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, reskontroposterObject.class);
        return garrevexTablePersistableRecipe;
    }

    /**
     * Builds a two-by-two grid of labels and read-only fields bound to selectedAmount and
     * differenceAmount, with 2-pixel padding and gaps. The fields change whenever those holders
     * are set.
     */
    private JComponent buildAmountDiffView() {
        JPanel amountsWrapper = new JPanel(new SpringLayout());
        amountsWrapper.add(new JLabel("Valgt beløp:"));
        final JFormattedTextField selectedField = CustomComponentFactory.createBigDecimalField(selectedAmount);
        selectedField.setEditable(false);
        amountsWrapper.add(selectedField);
        amountsWrapper.add(new JLabel("Diff beløp: "));
        final JFormattedTextField diffField = CustomComponentFactory.createBigDecimalField(differenceAmount);
        diffField.setColumns(10);
        diffField.setEditable(false);
        amountsWrapper.add(diffField);
        amountsWrapper.setOpaque(false);
        SpringUtilities.makeCompactGrid(amountsWrapper, 2, 2, 2, 2, 2, 2);
        return amountsWrapper;
    }
}
