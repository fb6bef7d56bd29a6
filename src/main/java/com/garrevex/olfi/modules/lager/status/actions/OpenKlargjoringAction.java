/*
 * Opens the preparation form for the item id the action was built with, shown as an overlay on the
 * master view, when the selected storage-status row is an in-order row with a non-zero count.
 * isEnabled and the progress runnable both use canBeOpened on the current table selection. The
 * form's where clause is built from every order head that holds a line for the item. The same
 * query stores the lowest matching order type in a field, which then picks the form's active tab.
 */
package com.garrevex.olfi.modules.lager.status.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.klargjoring.formKlargjoring;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;

public class OpenKlargjoringAction extends AbstractProgressAction {

    private final Overlayable masterView;
    private final TreeTableTab<StorageStatusMultiRow> tableTab;
    /**
     * Item id given at construction; the where clause and the overlay title use it, not the
     * selected row.
     */
    private String vareid=null;

    public OpenKlargjoringAction(Overlayable masterView, TreeTableTab<StorageStatusMultiRow> tableTab, String vareid) {
        this.putValue(NAME, "Åpne klargjøring");
        this.putValue(SHORT_DESCRIPTION, "Åpne klargjøring");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        this.masterView = masterView;
        this.tableTab = tableTab;
        this.vareid=vareid;
    }

    /**
     * Tab to activate, 200 until getWhere overwrites it with the first returned row's order type,
     * which is the lowest because the query sorts by order type.
     */
    int ordretypeid=200;

    private void openKlargjoring() {

        try {
            final StorageStatusMultiRow row = tableTab.getSelectedObject();
            if (canBeOpened(row)) {
                formKlargjoring kl=new formKlargjoring(){
                    // Builds an IN filter over order heads. For example, heads 12 (type 100) and
                    // 15 (type 300) give " hode.hodeid in (12,15) " and set the tab field to 100.
                    // Returns null when the item has no lines on heads with order type below 1000.
                    public String getWhere() {
                        String s=" hode.hodeid in (";

                        jData d=new jData();
                        try {
                            // single quotes are doubled so the item id cannot break out of the SQL literal
                            d.query("select distinct linje.hodeid,hode.ordretypeid from linje,hode where linje.hodeid=hode.hodeid and linje.vareid='"+String.valueOf(OpenKlargjoringAction.this.vareid).replace("'", "''")+"' and hode.ORDRETYPEID < 1000 order by hode.ordretypeid");
                            // Marks the first row so no leading comma is written and only that
                            // row's order type is stored.
                            boolean first=true;
                            if (!d.gotoFirst()) return null;
                            do {
                                if (first) {
                                    first=false;
                                    s+=d.getPropertyString("hodeid");
                                    OpenKlargjoringAction.this.ordretypeid=d.getPropertyint("ordretypeid");
                                }
                                else s+=","+d.getPropertyString("hodeid");
                            } while (d.gotoNext());
                            s+=") ";
                        } finally {
                            // Closes the query in every outcome, including the early null return.
                            d.close();
                        }
                        return s;
                    }
                };
                kl.activate();
                // Reads the tab field as it stands after activate: 200 unless getWhere has already
                // run and stored the first row's order type.
                kl.getKlargjoringForm().setActiveTab(ordretypeid);
                masterView.showOverlay(kl, "Klagjøring for vare: "+vareid+" "+RecordNameUtil.getVareNavn(vareid));
            }
        } catch (NotFoundException ex) {
            // Thrown by getSelectedObject when no row is selected.
            MessageBox.createErrorMessageBox("Feil ordre", "Du må velge en ordre å åpne").showDialog();
        }
    }

    @Override
    public Runnable[] getRunnables(ZProgressDialog dialog) {
        // One runnable, tied to the dialog as its progress worker, that opens the form.
        Runnable[] runnables = {
                new ProgressRunnable("Åpne ordre", new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        openKlargjoring();
                    }
                }
        };

        return runnables;
    }

    public static boolean canBeOpened(StorageStatusMultiRow row) {
    	if (row != null) {
    		final BigDecimal count = row.getCount();
            final String name = row.getName();
            if (count.compareTo(BigDecimal.ZERO)!=0) {
            	if (name.equalsIgnoreCase("I ordre"))
            		return true;
            }
       }
    	return false;
    }

    @Override
    public boolean isEnabled() {
        // Disabled when nothing is selected, since the lookup then throws NotFoundException.
        try {
            StorageStatusMultiRow row = tableTab.getSelectedObject();
            return canBeOpened(row);
        } catch (NotFoundException ex) {
            return false;
        }
    }
}
