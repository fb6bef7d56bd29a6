/*
 * Builds the account-posting table shown when a user drills into one project-result row, and
 * connects it to a document preview and a workflow context menu. The constructor configures a
 * persistable recipe, looks up the postings for the chosen row in the shared model, and creates
 * the table from them. Selection changes and single clicks both feed a preview storer. Its save
 * step refreshes the shared preview dialog for the focused posting. The popup customizer adds an
 * approval-view entry for postings linked to a workflow document, and callers embed the table
 * through getView.
 */
package com.garrevex.olfi.modules.project.reports.projectresult;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.grid.FilteredPreviewObjectType;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VoucherAnswerViewDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProjectResultDrilldownTable {

  private final ProjectResultModel model;
  private final ProjectResultRow rowToDrillInto;
  /**
   * Created once in the constructor before any listener is added, because the preview storer and
   * the menu customizer read the focused row from it.
   */
  private final GarrevexTable<kontoposterObject> table;

  public ProjectResultDrilldownTable(final ProjectResultModel model, final ProjectResultRow rowToDrillInto, final Window window) {
    this.model = model;
    this.rowToDrillInto = rowToDrillInto;

    GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("ProjectResultDrilldownTable");
    recipe.setAllowColumnGrouping(true);
    recipe.setAllowCustomColumnLook(true);
    recipe.setAllowCustomColumns(true);
    recipe.setAllowExportToXLS(true);
    recipe.setAllowRowAveraging(true);
    recipe.setAllowRowGrouping(true);
    recipe.setAllowRowSumming(true);
    recipe.setVisualizeZero(false);

    // Columns appear in the order they are added here. The column-group map below puts the first
    // eight under one header and the next six under another, and tekst is left without a group.
    recipe.getVisibleColumnsInOrder().add("kontoid");
    recipe.getVisibleColumnsInOrder().add("kontonavn");
    recipe.getVisibleColumnsInOrder().add("bilagsnr");
    recipe.getVisibleColumnsInOrder().add("foringsdato");
    recipe.getVisibleColumnsInOrder().add("art");
    recipe.getVisibleColumnsInOrder().add("referansenr");
    recipe.getVisibleColumnsInOrder().add("mvakode");
    recipe.getVisibleColumnsInOrder().add("belop");
    recipe.getVisibleColumnsInOrder().add("avdeling");
    recipe.getVisibleColumnsInOrder().add("ansattid");
    recipe.getVisibleColumnsInOrder().add("anleggsregisterid");
    recipe.getVisibleColumnsInOrder().add("prosjektnavn");
    recipe.getVisibleColumnsInOrder().add("avsnittnavn");
    recipe.getVisibleColumnsInOrder().add("aktivitetnavn");
    recipe.getVisibleColumnsInOrder().add("tekst");

    recipe.getColumnGroup().put("kontoid", "Regnskapsdetaljer");
    recipe.getColumnGroup().put("kontonavn", "Regnskapsdetaljer");
    recipe.getColumnGroup().put("bilagsnr", "Regnskapsdetaljer");
    recipe.getColumnGroup().put("foringsdato", "Regnskapsdetaljer");
    recipe.getColumnGroup().put("art", "Regnskapsdetaljer");
    recipe.getColumnGroup().put("referansenr", "Regnskapsdetaljer");
    recipe.getColumnGroup().put("mvakode", "Regnskapsdetaljer");
    recipe.getColumnGroup().put("belop", "Regnskapsdetaljer");
    recipe.getColumnGroup().put("avdeling", "Dimensjoner");
    recipe.getColumnGroup().put("ansattid", "Dimensjoner");
    recipe.getColumnGroup().put("anleggsregisterid", "Dimensjoner");
    recipe.getColumnGroup().put("prosjektnavn", "Dimensjoner");
    recipe.getColumnGroup().put("avsnittnavn", "Dimensjoner");
    recipe.getColumnGroup().put("aktivitetnavn", "Dimensjoner");
    // Only four of the six dimension columns are offered in the filter pane; avsnittnavn and
    // aktivitetnavn are not.
    recipe.getFilterPaneColumnsInOrder().add("avdeling");
    recipe.getFilterPaneColumnsInOrder().add("ansattid");
    recipe.getFilterPaneColumnsInOrder().add("anleggsregisterid");
    recipe.getFilterPaneColumnsInOrder().add("prosjektnavn");

    // belop and kontoid are bold both normally and when negative. Of the two, only belop gets a
    // sum further down.
    recipe.getColumnBoldness().put("belop", true);
    recipe.getColumnBoldnessNegativeAmount().put("belop", true);

    recipe.getColumnBoldness().put("kontoid", true);
    recipe.getColumnBoldnessNegativeAmount().put("kontoid", true);

    recipe.getColumnItalicness().put("tekst", true);

    recipe.getColumnSum().put("belop", Boolean.TRUE);

    // The lookup is a HashMap get keyed on ProjectResultRow, which does not override equals or
    // hashCode. rowToDrillInto must therefore be the very instance stored as a key in the model,
    // and the report passes a row taken from that same model.
    table = GarrevexTableFactory.createTable(recipe, model.getAccountPostsForProjectResultRow().get(rowToDrillInto), new kontoposterObject());

    // save does work only when a row is focused and the cached user setting for the preview window
    // is on.
    AbstractMultipleEventStorer previewSaver = new AbstractMultipleEventStorer(200L, 40L) {
      @Override
      public void save() {
        kontoposterObject focusedRow = table.getRowManager().getFocusedRow();
        if (focusedRow != null && UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
          PreviewDialog previewDialog = PreviewDialog.getPreviewDialog();
          Object lastPreviewId = previewDialog.getPreviewId();
          // Reloads when the dialog is hidden, has no previous id, or holds another object. For
          // example, reselecting the posting already shown in an open preview triggers no document
          // lookup.
          if (!previewDialog.isShowing() || lastPreviewId == null || !lastPreviewId.equals(focusedRow)) {
            List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(focusedRow);
            List<rep_nodeObject> createEnhancedListFromImagesForList = PreviewDialog.createEnhancedListFromImagesForList(relatedNodesTooObject);
            // The dialog title joins the posting's table name, the prefix for posting previews and
            // the voucher number, separated by spaces.
            previewDialog.setDocumentToDisplay(focusedRow.getTable() + " " + FilteredPreviewObjectType.KONTOPOSTER.getFieldDisplayPrefix() + " " + focusedRow.getBilagsnr(), focusedRow, relatedNodesTooObject, createEnhancedListFromImagesForList);
            // With no related documents the preview is refreshed only if it is already open, so
            // moving across postings without attachments never pops the dialog up. With documents
            // it is shown either way.
            if (relatedNodesTooObject.isEmpty()) {
              if (previewDialog.isShowing()) {
                previewDialog.showPreview();
              }
            } else {
              previewDialog.showPreview();
            }
          }
        }
      }
    };

    // Selection changes go through the storer's event method rather than calling save directly.
    table.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        previewSaver.saveEventReceived();
      }
    });
    table.getMainTable().addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // A single click calls save at once, so the preview also refreshes when a click leaves the
        // selection unchanged. The second event of a double click has count 2 and is ignored here.
        if (e.getClickCount() == 1) {
          previewSaver.save();
        }
      }
    });
    table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<kontoposterObject>() {
      @Override
      public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<kontoposterObject> selectionData) {
        final kontoposterObject focusedRow = selectionData.getFocusedRow();
        if (focusedRow == null) {
          return;
        }
        // Only postings with a non-zero wf_document_id get the Attestasjon entry. When chosen, it
        // loads that workflow document and opens its approval view.
        if (focusedRow.getWf_document_id() != 0) {
          menu.add(new AbstractAction("Attestasjon") {
            @Override
            public void actionPerformed(ActionEvent e) {
              new VoucherAnswerViewDialog(WorkflowDatabaseUtil.getDocumentById(focusedRow.getWf_document_id())).showDialog();
            }
          });
        }
      }
    });
  }

  /**
   * Returns the component of the table built in the constructor; the report places it inside its
   * drill-down dialog.
   */
  public JComponent getView() {
    return table.getView();
  }

}
