/*
 * Lets the user match a payment, the telepayObject given to the constructor, against
 * reskontroposter rows. The filter panel at the top builds a SQL where clause, and
 * showAvailablePosts loads the matching rows into the upper table. Focusing a row there makes
 * showSupplierPostsFor load the posts with the same reskontronr into the lower, checkable table.
 * Ticking rows fires property changes that calculateSelectedAndDiffAmount turns into the selected
 * sum and the payment amount minus that sum. availablePosts and selectedPosts are replaced on each
 * reload and set to null while loading, so readers copy them to a local first and treat null as no
 * table.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.findposts.supplier;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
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
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PostMatcherComponent extends JPanel {

  private final JPanel topPane = new JPanel(new BorderLayout());
  private final PostMatcherReskontroSelectionComponent selectionComponent;
  private final PaymentDetailsComponent postDetails;
  private final SplitPane splitter = new SplitPane(JSplitPane.VERTICAL_SPLIT);
  private final JPanel availablePostsWrapper = new JPanel(new BorderLayout());
  private final JPanel selectedPostsWrapper = new JPanel(new BorderLayout());
  /**
   * Reloads the upper table from the filter panel's current clause; showAvailablePosts disables
   * this button until its load finishes.
   */
  private final JButton updateTable = new JButton(new AbstractOkAction("Bruk utvalg") {

    @Override
    public void actionPerformed(ActionEvent e) {
      showAvailablePosts(selectionComponent.getSelection());
    }
  });
  private final telepayObject target;
  private GarrevexTable<ReskontroposterRow> availablePosts;
  private GarrevexTable<ReskontroposterRow> selectedPosts;
  /**
   * Receives the upper table's selection events through saveEventReceived; save() reads whichever
   * row is focused when it runs and rebuilds the lower table for it.
   */
  private final AbstractMultipleEventStorer postDisplayer = new AbstractMultipleEventStorer(200, 100) {

    @Override
    public void save() {
      showSupplierPostsFor(availablePosts.getFunctionManager().getSelectionData().getFocusedRow());
    }
  };
  /**
   * Both holders are bound to the read-only fields built in buildAmountDiffView, so setting them
   * updates the banner.
   */
  private final ValueHolder selectedAmount = new ValueHolder(BigDecimal.ZERO);
  private final ValueHolder differenceAmount = new ValueHolder(BigDecimal.ZERO);
  /**
   * Registered on every row of the lower table, so ticking or unticking any row recomputes both
   * amounts.
   */
  private final PropertyChangeListener selectionListener = new PropertyChangeListener() {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      calculateSelectedAndDiffAmount();
    }
  };

  /**
   * Both tables start as empty placeholders so the layout is complete, and then the first load
   * runs at once with the filter panel's default clause.
   */
  public PostMatcherComponent(telepayObject target) {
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
    availablePosts = createTable(new ArrayList<ReskontroposterRow>(), false);
    availablePostsWrapper.add(availablePosts.getView());
    splitter.add(availablePostsWrapper);
    selectedPosts = createTable(new ArrayList<ReskontroposterRow>(), true);
    JPanel footer = new JPanel(new BorderLayout());
    footer.add(new ZBanner("Kundeposter", "Huk av reskontropostene som skal kobles mot betalingen", buildAmountDiffView()), BorderLayout.NORTH);
    footer.add(selectedPostsWrapper);
    selectedPostsWrapper.add(selectedPosts.getView());
    splitter.add(footer);
    // A large preferred size lets the lower table take the space the split gives it instead of
    // shrinking to its content.
    selectedPostsWrapper.setPreferredSize(new Dimension(1000, 1000));
    selectedPostsWrapper.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
    showAvailablePosts(selectionComponent.getSelection());
    topPane.setMinimumSize(new Dimension(0, 0));
    // Starts with the divider halfway between the upper table and the lower section.
    splitter.setInitalDividerLocationPercentages(new int[]{50});
  }

  /**
   * Swaps the upper table for a ProgressPanel whose initializeContent runs the query, wraps each
   * result in an unticked ReskontroposterRow and returns the new table's view.
   */
  private synchronized void showAvailablePosts(final String sql) {
    updateTable.setEnabled(false);
    availablePostsWrapper.removeAll();
    availablePostsWrapper.add(new ProgressPanel() {

      @Override
      public Component initializeContent() {
        try {
          // Nulling the table first makes showSupplierPostsFor(null) clear the lower table, since
          // its focused row belonged to the old list.
          availablePosts = null;
          showSupplierPostsFor(null);
          List<reskontroposterObject> allRows = EntityService.getAll(reskontroposterObject.class, sql, false);
          List<ReskontroposterRow> rows = new ArrayList<ReskontroposterRow>(allRows.size());
          for (reskontroposterObject r : allRows) {
            ReskontroposterRow reskontroposterRow = new ReskontroposterRow(r, false);
            rows.add(reskontroposterRow);
          }
          availablePosts = createTable(rows, false);
          // Single selection keeps exactly one focused row driving the lower table.
          availablePosts.getMainTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          availablePosts.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
              postDisplayer.saveEventReceived();
            }
          });
          return availablePosts.getView();
        } finally {
          // Re-enables the button even if the query throws, so a failed load does not leave
          // reloading blocked.
          updateTable.setEnabled(true);
        }

      }
    });
    availablePostsWrapper.revalidate();
    availablePostsWrapper.repaint();
  }

  /**
   * Rebuilds the lower table for one focused row; with no row or no upper table it shows an empty
   * table, otherwise it loads through a ProgressPanel.
   */
  private synchronized void showSupplierPostsFor(final ReskontroposterRow focusedRow) {
    selectedPostsWrapper.removeAll();
    final GarrevexTable<ReskontroposterRow> t = availablePosts;
    // In this branch the amounts fall back to zero selected and the full payment amount as the
    // difference.
    if (focusedRow == null || t == null) {
      selectedPosts = createTable(new ArrayList<ReskontroposterRow>(), true);
      selectedPostsWrapper.add(selectedPosts.getView());
      selectedPosts.getQuickTableFilterField().setVisible(false);
      calculateSelectedAndDiffAmount();
    } else {
      // Null while loading, so calculateSelectedAndDiffAmount shows the full payment as the
      // difference and getSelectedPosts returns an empty list.
      selectedPosts = null;
      calculateSelectedAndDiffAmount();
      selectedPostsWrapper.add(new ProgressPanel() {

        @Override
        public Component initializeContent() {
          DBService<reskontroposterObject> dbService = new DBService<reskontroposterObject>(reskontroposterObject.class);
          // With the checkbox ticked, only rows with betalt = 0 for this reskontronr are loaded.
          if (selectionComponent.getOnlyPaid().isSelected()) {
            dbService.addPersistentWhere("reskontroposter.betalt = 0 and reskontroposter.reskontronr = " + focusedRow.getReskontronr());
          } else {
            dbService.addPersistentWhere("reskontroposter.reskontronr = " + focusedRow.getReskontronr());
          }
          List<reskontroposterObject> result = dbService.getResult();
          List<ReskontroposterRow> rows = new ArrayList<ReskontroposterRow>(result.size());
          for (reskontroposterObject r : result) {
            ReskontroposterRow reskontroposterRow = new ReskontroposterRow(r, false);
            // The focused post is moved to the top and pre-ticked; the others keep the query's
            // order.
            if (focusedRow.getReskontroposterid() == r.getReskontroposterid()) {
              rows.add(0, reskontroposterRow);
              reskontroposterRow.setSelected(true);
            } else {
              rows.add(reskontroposterRow);
            }
            reskontroposterRow.addPropertyChangeListener(selectionListener);
          }
          selectedPosts = createTable(rows, true);
          selectedPosts.getQuickTableFilterField().setVisible(false);
          // Recomputed once the table exists, so the pre-ticked focused row counts at once.
          calculateSelectedAndDiffAmount();
          return selectedPosts.getView();
        }
      });
    }
    selectedPostsWrapper.revalidate();
    selectedPostsWrapper.repaint();
  }

  /**
   * Sums the belop of ticked rows and subtracts it from the payment amount; for a payment of 1000
   * with ticked rows of 400 and 550, selected is 950 and the difference is 50. With no table,
   * selected is zero and the difference is the whole payment amount.
   */
  private void calculateSelectedAndDiffAmount() {
    GarrevexTable<ReskontroposterRow> t = selectedPosts;
    if (t == null) {
      differenceAmount.setValue(target.getBelop());
      selectedAmount.setValue(BigDecimal.ZERO);
    } else {
      BigDecimal sel = BigDecimal.ZERO;
      for (ReskontroposterRow r : t.getRowManager().getAllRows()) {
        if (r.isSelected()) {
          sel = sel.add(r.getBelop());
        }
      }
      differenceAmount.setValue(target.getBelop().subtract(sel));
      selectedAmount.setValue(sel);
    }
  }

  /**
   * The recipe id ends in "1" for the checkable table and "0" for the other, so the two tables use
   * separate recipes. Each table also gets a preview on selection and an attachment menu.
   */
  private GarrevexTable<ReskontroposterRow> createTable(List<ReskontroposterRow> allRows, boolean withSelection) {
    GarrevexTablePersistableRecipe createReskontroposterDefaultRecipe = createReskontroposterDefaultRecipe("paymentPostsMatcher" + (withSelection ? "1" : "0"), withSelection);
    GarrevexTable<ReskontroposterRow> createTable = GarrevexTableFactory.createTable(createReskontroposterDefaultRecipe, allRows, new ReskontroposterRow());
    CmsTableHelper.addPreviewOnSelection(createTable);
    GarrevexTableMenuCustomizer<ReskontroposterRow> attachmentMenu = CmsTableHelper.getAttachmentMenu(createTable);
    createTable.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
    return createTable;
  }

  /**
   * Returns a new list of the ticked rows in table order, or the immutable empty list while there
   * is no lower table, so callers must not add to the result.
   */
  public List<ReskontroposterRow> getSelectedPosts() {
    GarrevexTable<ReskontroposterRow> t = selectedPosts;
    if (t != null) {
      List<ReskontroposterRow> allRows = t.getRowManager().getAllRows();
      List<ReskontroposterRow> selected = new ArrayList<ReskontroposterRow>();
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

  /**
   * Only the checkable table gets the selected column, placed first and made editable; the
   * remaining columns follow in a fixed order, and BigDecimal fields are made summable.
   */
  private static GarrevexTablePersistableRecipe createReskontroposterDefaultRecipe(String id, boolean withSelection) {
    GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(id);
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
    GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, reskontroposterObject.class);
    return garrevexTablePersistableRecipe;
  }

  /**
   * Lays out two label and field pairs in a compact 2 by 2 grid, transparent so it blends with the
   * banner.
   */
  private JComponent buildAmountDiffView() {
    JPanel amountsWrapper = new JPanel(new SpringLayout());
    amountsWrapper.add(new JLabel("Valgt beløp:"));
    JFormattedTextField selectedField = CustomComponentFactory.createBigDecimalField(selectedAmount);
    selectedField.setEditable(false);
    amountsWrapper.add(selectedField);
    amountsWrapper.add(new JLabel("Diff beløp: "));
    JFormattedTextField diffField = CustomComponentFactory.createBigDecimalField(differenceAmount);
    diffField.setColumns(10);
    diffField.setEditable(false);
    amountsWrapper.add(diffField);
    amountsWrapper.setOpaque(false);
    SpringUtilities.makeCompactGrid(amountsWrapper, 2, 2, 2, 2, 2, 2);
    return amountsWrapper;
  }
}
