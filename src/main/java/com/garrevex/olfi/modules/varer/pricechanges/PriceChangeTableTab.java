/*
 * Builds the price-change table tab. Field initializers create six actions bound to this tab, and
 * the constructor groups them into two vertical-bar menus that also appear in the mouse popup. A
 * progress listener installs PriceChangeDataRenderer on every column once loading finishes.
 * initializeData fetches the list from PriceChangeUtil and wraps it in a PriceChangeModel that
 * shares the same list, which getRows and getTableModel then expose. printEtikett prints the
 * selected rows behind a progress dialog and, for every type except 99 and 69, then offers to
 * delete them.
 */
package com.garrevex.olfi.modules.varer.pricechanges;

import com.jidesoft.grid.MultiTableModel;
import com.garrevex.core.Workbench;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.pricechanges.actions.AlterCountAction;
import com.garrevex.olfi.modules.varer.pricechanges.actions.DeletePriceChangesAction;
import com.garrevex.olfi.modules.varer.pricechanges.actions.PrintPriceChangeAction;
import com.garrevex.olfi.modules.varer.pricechanges.actions.PrintShelfLabelAction;
import com.garrevex.olfi.modules.varer.pricechanges.actions.PrintToScreenAction;
import com.garrevex.olfi.modules.varer.pricechanges.actions.PrintToXMLAction;
import com.garrevex.olfi.modules.varer.pricechanges.runnable.DeletePriceChangeRunnable;
import com.garrevex.olfi.modules.varer.pricechanges.runnable.PrintLabelRunnable;

import java.util.List;

import javax.swing.Action;
import javax.swing.JTable;

public class PriceChangeTableTab extends TableTab<PriceChange> {

    private List<PriceChange> priceChanges;
    private PriceChangeModel priceChangeModel;
    /**
     * Field initializers run after super() and before the constructor body, so these actions
     * already exist when the menu groups are built below.
     */
    private Action printShelfLabel = new PrintShelfLabelAction(this);
    private Action printOutToScreen = new PrintToScreenAction(this);
    private Action printOut = new PrintPriceChangeAction(this);
    private Action printOutToXML = new PrintToXMLAction(this);
    private Action alter = new AlterCountAction(this);
    private Action delete = new DeletePriceChangesAction(this);

    public PriceChangeTableTab() {
        super();
        setAddVerticalBarMenuGroupsToMousePopup(true);
        addVerticalBarMenuGroup("Etikettmeny", new Action[]{alter, delete});
        // Outside developer mode the XML action slot holds null rather than being removed, so the
        // array always has four entries.
        addVerticalBarMenuGroup("Print", new Action[]{printOutToScreen, ((Workbench.isDeveloperMode()) ? printOutToXML : null), printOut, printShelfLabel});
        addProgressListener(new ProgressAdapter() {

            @Override
            public void progressFinished() {
                //when table is loaded we want to make it use our renderer.
                try {
                    PriceChangeDataRenderer render = new PriceChangeDataRenderer();
                    JTable table = PriceChangeTableTab.this.getTable();
                    // Covers the columns in the column model at that moment, all sharing one
                    // renderer instance; the renderer itself checks the column index to decide
                    // which cells get a suffix.
                    for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
                        table.getColumnModel().getColumn(i).setCellRenderer(render);
                    }
                } catch (IllegalAccessException ex) {
                    // If getTable throws, no renderer is installed, and only this message goes to
                    // standard error.
                    System.err.println("fant ikke table");
                }
            }
        });
    }

    @Override
    public void initializeData() {
        // Both fields stay null until this runs, so getRows and getTableModel return null before
        // it; each call replaces the list and the model together.
        priceChanges = PriceChangeUtil.getPriceChangeList();
        priceChangeModel = new PriceChangeModel(priceChanges);
    }

    @Override
    public List<PriceChange> getRows() {
        return priceChanges;
    }

    @Override
    public MultiTableModel getTableModel() {
        return priceChangeModel;
    }

    public PriceChanges getSelectedPriceChanges() {
        // Copies the current selection into a new PriceChanges container in the order
        // getSelectedObjects returns it; an empty selection gives an empty container.
        PriceChanges retur = new PriceChanges();
        List<PriceChange> changes = getSelectedObjects();
        for (PriceChange price : changes) {
            retur.addPriceChange(price);
        }
        return retur;
    }

    public void printEtikett(int type) {
        ZProgressDialog printDialog = MessageBox.createProgressBarCancel("Skrive ut prisettikett");
        // The selection is captured before the print dialog is shown, and that snapshot is what
        // PrintLabelRunnable receives.
        PriceChanges changes = getSelectedPriceChanges();
        PrintLabelRunnable runnable = new PrintLabelRunnable(changes, type, printDialog);
        printDialog.addTask(runnable);
        printDialog.showDialog();
        // The delete prompt is built only after showDialog returns, and only for types other than
        // 99 and 69 with at least one row selected; DeletePriceChangeRunnable gets
        // getSelectedObjects() read again at that point, not the PriceChanges snapshot that was
        // printed.
        if (type != 99 && type != 69 && !changes.getPriceChanges().isEmpty()) {
            ZProgressDialog question = MessageBox.createProgressMessageBox("Slette prisendringer", "Er du sikker p\u00e5 at du vil slette de merkede postene?");
            question.setBannerIcon(GarrevexIcons.getIcon("images/32/package_delete.png"));
            question.setDialogIcon(GarrevexIcons.getIcon("images/32/package_delete.png"));
            question.addTask(new DeletePriceChangeRunnable(this, getSelectedObjects(), printDialog));
            question.showDialog();
        }
    }
}
