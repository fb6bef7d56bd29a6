/*
 * Shows, as a table, the ledger posts whose sperreremiter value is 1, with three actions on the
 * selection offered in a vertical "Funksjoner" menu group that also serves as the right-click
 * popup. "Merk betalt" passes the selected posts to regnskapUtil.merkPoster and removes them from
 * the table only when that call returns true. "Opphev blokkering" sets each post's flag to false,
 * saves it, shows a notice and removes the rows. The third action opens the supplier form for one
 * selected post as an overlay on the parent view. Both progress actions read the selection when
 * their runnable runs, not when the action is created.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.MessageDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.ModelBeanTable;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class BlockedTransactions extends ModelBeanTable<reskontroposterObject> {
  /**
   * Used only by UnBlockLine, to save each post after its flag is cleared.
   */
  private final DBService reskoDAO = new DBService<reskontroposterObject>(
          reskontroposterObject.class);
  /**
   * The view that the supplier form is shown on as an overlay.
   */
  private final BanneredOverlayMenuView parent;

  public BlockedTransactions(BanneredOverlayMenuView parent) {
    super("SuggestedTransactions", new reskontroposterObject());
    this.parent = parent;

    // Restricts the table to posts with sperreremiter = 1, the flag UnBlockLine later sets to
    // false.
    addPersistentWhere("sperreremiter", 1, "=");

    Action markAsPayed = new MarkLinesAsPayed();
    Action unblockLine = new UnBlockLine();
    Action openSupplier = new OpenSupplier();

    addVerticalBarMenuGroup("Funksjoner", GarrevexIcons.getIcon("images/32/table_selection_row.png"),
            new Action[] {markAsPayed, unblockLine, openSupplier});
    // The right-click popup gets the "Funksjoner" actions but not the default menu groups.
    setAddVerticalBarMenuGroupsToMousePopup(true);
    setAddDefaultMenuGroupsToMousePopup(false);
  }

  /**
   * Rows are grouped by column index 1 only.
   */
  public int[] getGroupColumns() {
    return new int[] {
        1
    };
  }

  private class MarkLinesAsPayed extends AbstractProgressAction {
    public MarkLinesAsPayed() {
      putValue("Name", "Merk betalt");
      putValue("ShortDescription",
              "Merk postene som betalt");

      putValue("SmallIcon", GarrevexIcons.getIcon("images/16/check.png"));
    }

    @Override
    public boolean isEnabled() {
      // Evaluated on each call, so the action turns on as soon as at least one row is selected.
      return getSelectedObjects().size() > 0;
    }

    public Runnable[] getRunnables(ZProgressDialog dialog) {
      return new Runnable[] {
          new ProgressRunnable(new ProgressWorker[] {dialog}) {
            @Override
            public void run() {
              List<reskontroposterObject> selectedRows = getSelectedObjects();
              setProgressText("Merker alle reskontroposter som betalt");
              // The selection goes to merkPoster as an array; if it returns false, the rows and
              // the selection are left as they were and no message is shown here.
              if (regnskapUtil.merkPoster(
                      selectedRows
                              .toArray(new reskontroposterObject[selectedRows.size()]))) {

                removeRows(selectedRows);
                clearSelection();
              }
            }
          }
      };
    }
  }

  private class UnBlockLine extends AbstractProgressAction {
    public UnBlockLine() {
      putValue("Name", "Opphev blokkering");
      putValue("ShortDescription",
              "Krev inn penger for regnskapspost");

      putValue("SmallIcon", GarrevexIcons.getIcon("images/16/money_envelope.png"));
    }

    @Override
    public boolean isEnabled() {
      return getSelectedObjects().size() > 0;
    }

    public Runnable[] getRunnables(ZProgressDialog dialog) {
      return new Runnable[] {
          new ProgressRunnable(new ProgressWorker[] {dialog}) {
            @Override
            public void run() {
              // The rows are read when the runnable runs, so the posts that change are the ones
              // selected at that moment.
              List<reskontroposterObject> selectedRows = getSelectedObjects();

              // Each post is updated and saved one at a time in selection order; the notice and
              // row removal follow only after the loop ends.
              for (reskontroposterObject tpo : selectedRows) {
                tpo.setSperreremiter(false);
                reskoDAO.lagre(tpo);
              }
              // Tells the user the remittance proposal must be regenerated before the unblocked
              // posts are included; "removeRemitBlock" is passed as the last argument to this
              // hideable message.
              MessageDialogHelper.showMessageBoxThatCanBeHidden("Opphev sperring",
                      "Tillat remittering av post",
                      "Du må regenerere remitteringsforslag for å få med de nye postene i forslaget",
                      "removeRemitBlock");
              removeRows(selectedRows);
              clearSelection();
            }
          }
      };
    }
  }

  private class OpenSupplier extends AbstractOpenAction {
    public OpenSupplier() {
      super("leverandør");
    }

    @Override
    public boolean isEnabled() {
      // Enabled only for exactly one selected row, because the action reads a single row through
      // getSelectedObject().
      return getSelectedObjects().size() == 1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // If a NotFoundException is thrown here, no form is shown and no message appears.
      try {
        reskontroposterObject row = getSelectedObject();

        formLeverandor form = new formLeverandor();
        ((leverandorObject) form.data.getModel())
                .setLeverandorid(row.getReskontronr());
        form.activate();
        parent.showOverlay(form, "Leverandør", GarrevexIcons.getIcon("images/16/factory.png"));
      } catch (NotFoundException ignored) {
      }
    }
  }
}
