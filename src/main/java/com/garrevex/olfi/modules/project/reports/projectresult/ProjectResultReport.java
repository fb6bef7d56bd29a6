/*
 * Builds the project-result table for one project and period range, and opens a drill-down dialog
 * of account postings for a chosen row. The constructor configures the recipe and asks
 * ProjectResultRowBuilder for a model. It then sorts a copy of the model's reskontro rows by
 * account hierarchy and shows them grouped by account type, category and group. The default open
 * action and the popup customizer both act on the focused row. The same model instance goes to
 * each drill-down table so that its row-keyed lookups match.
 */
package com.garrevex.olfi.modules.project.reports.projectresult;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VoucherAnswerViewDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

public class ProjectResultReport {

  private final GarrevexTable<ProjectResultRow> table;

  public ProjectResultReport(String projectId, int fromYear, int fromPeriode, int toYear, int toPeriode) {
    GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("ProjectResultReport");
    recipe.setAllowColumnGrouping(false);
    recipe.setAllowCustomColumnLook(true);
    recipe.setAllowCustomColumns(false);
    recipe.setAllowExportToXLS(true);
    recipe.setAllowRowAveraging(false);
    recipe.setAllowRowGrouping(false);
    recipe.setVisualizeZero(false);
    recipe.setGroupColumnSorting(0);

    // These column, grouping and filter names match ProjectResultRow property names such as
    // reskontroIdAndName and accountTypeIdAndName.
    recipe.getVisibleColumnsInOrder().add("reskontroIdAndName");
    recipe.getVisibleColumnsInOrder().add("ib");
    recipe.getVisibleColumnsInOrder().add("thisPeriode");
    recipe.getVisibleColumnsInOrder().add("ub");

    recipe.getColumnGroup().put("ib", "Resultat");
    recipe.getColumnGroup().put("thisPeriode", "Resultat");
    recipe.getColumnGroup().put("ub", "Resultat");

    // Rows are grouped three levels deep, type then category then group; the sort below orders by
    // the matching ids.
    recipe.getRowGroupingInOrder().add("accountTypeIdAndName");
    recipe.getRowGroupingInOrder().add("accountCategoryIdAndName");
    recipe.getRowGroupingInOrder().add("accountGroupIdAndName");

    recipe.getFilterPaneColumnsInOrder().add("accountTypeIdAndName");
    recipe.getFilterPaneColumnsInOrder().add("accountCategoryIdAndName");
    recipe.getFilterPaneColumnsInOrder().add("accountGroupIdAndName");
    recipe.getFilterPaneColumnsInOrder().add("accountIdAndName");

    recipe.getFilterPaneColumnsInOrder().add("reskontroType");

    // The builder takes period before year for each bound, which is the reverse of this
    // constructor's parameter order, so the arguments are swapped here.
    final ProjectResultModel resultRowsForProject = new ProjectResultRowBuilder().getResultRowsForProject(projectId, fromPeriode, fromYear, toPeriode, toYear);

    // A copy is sorted so the model's own list keeps its order. The copy still holds the same
    // instances that key the model's maps.
    List<ProjectResultRow> reskontroRows = new ArrayList<>(resultRowsForProject.getReskontroRows());
    // Orders by account type id, then category id, then group id, then reskontroType text. For
    // example, a row of type 1 sorts before one of type 3 because 1 - 3 is negative. Rows tying on
    // all three ids must have a non-null reskontroType, since compareTo is called on it.
    Collections.sort(reskontroRows, new Comparator<ProjectResultRow>() {
      @Override
      public int compare(ProjectResultRow o1, ProjectResultRow o2) {
        if (o1.getAccountTypeId() == o2.getAccountTypeId()) {
          if (o1.getAccountCategoryId() == o2.getAccountCategoryId()) {
            if (o1.getAccountGroupId() == o2.getAccountGroupId()) {
              int compareTo = o1.getReskontroType().compareTo(o2.getReskontroType());
              if (compareTo == 0) {
                return o1.getReskontroType().compareTo(o2.getReskontroType());
              }
              return compareTo;
            } else {
              return o1.getAccountGroupId() - o2.getAccountGroupId();
            }
          } else {
            return o1.getAccountCategoryId() - o2.getAccountCategoryId();
          }
        } else {
          return o1.getAccountTypeId() - o2.getAccountTypeId();
        }
      }
    });

    table = GarrevexTableFactory.createTable(recipe, reskontroRows, new ProjectResultRow());
    // Single selection keeps one focused row for the open action and the menu to act on.
    table.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    table.getFunctionManager().setDefaultOpenAction(new AbstractAction("Vis kontoposter") {
      @Override
      public void actionPerformed(ActionEvent e) {
        ProjectResultRow focusedRow = table.getRowManager().getFocusedRow();
        if (focusedRow != null) {
          StandardDialog standardDialog = new StandardDialog("Prosjektresultat kontoposter for: " + focusedRow.getReskontroIdAndName(), null, GarrevexIcons.getIcon("images/32/document_view.png"));
          // Window size and location are remembered under this key. The dialog is non-modal, so
          // the report and several drill-downs can stay open together.
          standardDialog.setRememberWindowPreferences("projResAccountDrilldown");
          standardDialog.setRememberLocation(true);
          standardDialog.setRememberSize(true);
          standardDialog.setModal(false);

          // Passes the model whose maps are keyed by focusedRow, so the drill-down lookup finds
          // this row's postings. The dialog is passed in as the window.
          ProjectResultDrilldownTable projectResultDrilldownTable = new ProjectResultDrilldownTable(resultRowsForProject, focusedRow, standardDialog);
          standardDialog.setView(projectResultDrilldownTable.getView());
          standardDialog.setPreferredSize(new Dimension(800, 600));
          standardDialog.addDefaultAbortButton("Lukk");
          standardDialog.showDialog();
        }

      }
    });

    table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ProjectResultRow>() {
      @Override
      public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ProjectResultRow> selectionData) {
        ProjectResultRow focusedRow = selectionData.getFocusedRow();
        if (focusedRow == null) {
          return;
        }
        // Adds one entry per reskontro post on the row, labelled with its reference number; an
        // empty list adds nothing. Each action captures its own post and opens that post's
        // workflow document.
        for (final reskontroposterObject i : focusedRow.getReskoPosts()) {
          menu.add(new AbstractAction("Attestasjon av faktura " + i.getReferansenr()) {
            @Override
            public void actionPerformed(ActionEvent e) {
              new VoucherAnswerViewDialog(WorkflowDatabaseUtil.getDocumentById(i.getWf_document_id())).showDialog();
            }
          });
        }
      }
    });
  }

  public JComponent getView() {
    return table.getView();
  }

  /**
   * Exposes the table itself for callers that need more than the view component.
   */
  public GarrevexTable<ProjectResultRow> getTable() {
    return table;
  }
}
