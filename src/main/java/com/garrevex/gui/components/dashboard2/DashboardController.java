/*
 * Dashboard holder that saves its layout under an id and restores it on first paint. The
 * persistence listener saves on certain gadget events. It is detached while restoreState loads
 * saved preferences or runs defaultSetup, then reattached, so loading does not write back. A
 * second listener attaches resize savers to new gadget components. Column changes and resizes call
 * saveState, which does nothing when id is null.
 */
package com.garrevex.gui.components.dashboard2;

import com.jidesoft.dashboard.Gadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.dashboard.GadgetPalette;
import com.jidesoft.dashboard.SingleDashboardHolder;
import com.garrevex.gui.components.dashboard2.palette.ComboGadgetPaletteFactory;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.view.utils.DashboardUtils;

import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.border.EmptyBorder;

public class DashboardController extends SingleDashboardHolder {

    private final String id;
    private final DashboardPersistenceGadgetListener persistanceListener;
    /**
     * Added in the constructor and never removed, unlike persistanceListener.
     */
    private final GadgetCreatedListener createdListener = new GadgetCreatedListener(this);
    //Restore the saved state and show the palette on the first paint
    private boolean autoRestore = true;

    public DashboardController(String id) {
        super(id);
        this.id = id;
        // Registered only by restoreState, so no gadget events are saved before the first restore.
        persistanceListener = new DashboardPersistenceGadgetListener(id, this);
        getGadgetManager().addGadgetListener(createdListener);
        getGadgetManager().setColumnResizable(true);
        // Each gadget can appear only once on the dashboard.
        getGadgetManager().setAllowMultipleGadgetInstances(false);
        setBorder(new EmptyBorder(2, 2, 0, 2));
    }
    
    protected GadgetPalette createGadgetPalette() {
        return new ComboGadgetPaletteFactory().createGadgetPalette(this);
    }

    public void changeColumnCountTo(int columnCount) {
        if (getColumnCount() == columnCount) {
            return;
        }
        // Shrinking hides every gadget first: going from 3 to 2 columns empties the dashboard,
        // while 2 to 3 keeps them. Equal counts return early without saving.
        boolean removeAll = getColumnCount() > columnCount;
        if (removeAll) {
            hideAllShowingGadgets();
        }
        setColumnCount(columnCount);
        saveState();
    }

    public void hideAllShowingGadgets() {
        for (GadgetComponent gadgetComponent : getGadgetComponents()) {
            getGadgetManager().hideGadgetComponent(gadgetComponent);
        }
    }

    public boolean isGadgetShowing(Gadget gadget) {
        return isGadgetShowing(gadget.getKey());
    }
    
    public boolean isAutorestore() {
        return autoRestore;
    }
    
    public void setAutorestore(boolean autorestore) {
        this.autoRestore = autorestore;
    }

    /**
     * Linear scan over the components currently on the dashboard, matching by gadget key with
     * equals.
     */
    public boolean isGadgetShowing(String gadget) {
        GadgetComponent[] gadgets = getGadgetComponents();
        for (GadgetComponent gadgetComponent : gadgets) {
            if (gadgetComponent.getGadget().getKey().equals(gadget)) {
                return true;
            }
        }
        return false;
    }

    public void refreshAllShowingGadgets() {
        for (GadgetComponent gadget : getGadgetComponents()) {
            if (isGadgetShowing(gadget.getGadget())) {
                if (gadget instanceof Refreshable) {
                    //If we throw off an exception, log it and continue the refresh
                    try {
                        ((Refreshable) gadget).refresh();
                    } catch (IllegalStateException ex) {
                        // Only IllegalStateException is logged and skipped; any other exception
                        // stops the loop.
                        Logger.getLogger(DashboardController.class.getName()).
                            log(Level.INFO, "Could not refresh gadget: " + gadget.getGadget().getKey(), ex);
                    }
                }
            }
        }
    }

    protected void saveState() {
        if (id != null) {
            DashboardUtils.saveDashboardPrefences(id, this);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Restores and opens the palette once, on the first paint. Calling setAutorestore(false)
        // before that skips it.
        if (autoRestore) {
            restoreState();
            showPalette();
            autoRestore = false;
        }
        super.paintComponent(g);
    }

    public void restoreState() {
        if (id != null) {
            // Detaching first keeps gadget events raised while loading, or in defaultSetup, from
            // triggering saves.
            removeStatePersistanceListeners();
            // defaultSetup runs only when no saved preferences could be loaded.
            if (!DashboardUtils.loadDashboardPrefences(getKey(), this)) {
                defaultSetup();
            }
            addStatePersitanceListeners();
        }
    }

    private void removeStatePersistanceListeners() {
        getGadgetManager().removeGadgetListener(persistanceListener);
    }

    private void addStatePersitanceListeners() {
        getGadgetManager().addGadgetListener(persistanceListener);
    }

    /**
     * Hook for a first layout when nothing is saved; empty here.
     */
    protected void defaultSetup() {
        //Sub implementation should override
    }
}
