/*
 * Base for remittance tab components that show a table of T inside a panel with side menus. The
 * constructor first calls the init hook, then builds the table from the subclass's recipe, data
 * and default object. It lets formatTable add a refresh button and the default open action, and
 * puts the table view in the content panel. Because these abstract methods run inside the
 * superclass constructor, subclass fields assigned in the subclass's own constructor are not yet
 * set when they are called.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.TelepayNegatedModel;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.web.client.invoice.InboundInvoiceDTO;
import com.garrevex.web.client.invoice.PaymentRequestSearchResultDTO;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

public abstract class AbstractRemitTableComponent<T> extends VerticalMenusWrapper {

    private final JPanel root;
    private GarrevexTable<T> table;
    private final RefreshableProgressPanel parent;
    
    /**
     * init receives parent as an argument because the parent field is assigned only after init
     * returns, so getParentRefreshableProgressPanel still gives null inside init.
     */
    public AbstractRemitTableComponent(RefreshableProgressPanel parent, Overlayable overlayable) throws Exception {
    	super(new JPanel(new BorderLayout()));
    	init(parent);
    	this.parent = parent;
        root = (JPanel) this.getContentWrapped();
        GarrevexTablePersistableRecipe initalizeTableRecipe = initalizeTableRecipe();
        List<T> data = initalizeData();
        GarrevexTable<T> createTable = GarrevexTableFactory.createTable(initalizeTableRecipe, data, getDefaultObject());
        table = createTable;
        formatTable(createTable);
        root.removeAll();
        root.add(table.getView());
        root.invalidate();
        root.revalidate();
        root.repaint();
    }

    public void refresh() {
        parent.refresh();
    }

    /**
     * Prototype object handed to the table factory along with the data.
     */
    public abstract T getDefaultObject();

    public abstract List<T> initalizeData() throws Exception;

    public abstract GarrevexTablePersistableRecipe initalizeTableRecipe();

    /**
     * Subclasses that override this should call super to keep the refresh button and the open
     * action.
     */
    protected void formatTable(GarrevexTable<T> table) {
        table.getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        addViewRow();
    }

    public GarrevexTable<T> getTable() {
        return table;
    }

    /**
     * For a PaymentRequestSearchResultDTO, this loads the inbound invoice by its id and reads its
     * files; failures are logged rather than shown to the user. Other row types cause no action.
     */
    protected void viewRow(T focusedRow) {
        
        if ( focusedRow instanceof PaymentRequestSearchResultDTO) {
            PaymentRequestSearchResultDTO t = (PaymentRequestSearchResultDTO) focusedRow;
            Long inboundInvoiceId = t.getInboundInvoiceId();
            try {
                InboundInvoiceDTO inboundInvoice = SyncInboundInvoice.getInboundInvoice(inboundInvoiceId);
                inboundInvoice.getFiles();
            } catch (Exception ex) {
                Logger.getLogger(AbstractRemitTableComponent.class.getName()).log(Level.SEVERE, null, ex);
            }
            new Exception("viewRow").printStackTrace();
        } else if (focusedRow instanceof TelepayNegatedModel ) {
            
        }
    }
    
    public RefreshableProgressPanel getParentRefreshableProgressPanel() {
    	return parent;
    }
    
    protected void addViewRow() {
        // The template action only supplies the name and icon through getValue. All work happens
        // in beforeRunnable, which opens the focused row through viewRow when there is one and
        // returns false; getRunnableForRows gives no runnable and isWithProgress is false.
        table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<T>() {
            Action template = new AbstractAction("Vis", GarrevexIcons.getIcon("images/16/view.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {

                }
            };

            public Object getValue(String key) {
                return template.getValue(key);
            }

            public boolean isWithProgress() {
                return false;
            }

            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<T> selectionData) {
                if (selectionData.getFocusedRow() != null) {
                    viewRow(selectionData.getFocusedRow());
                }
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<T> selectionData, ProgressWorker worker) {
                return null;
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<T> selectionData, Runnable runnable) {

            }
        });
    }

	/**
	 * Empty hook called at the very start of the constructor, before the table exists, so
	 * overrides must not use getTable.
	 */
	protected void init(final RefreshableProgressPanel parent) {
	}
}
