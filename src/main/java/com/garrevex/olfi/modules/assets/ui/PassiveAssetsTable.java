/*
 * Shows closed assets as a bean table tab whose rows come from AssetDAO.getPassiveAssets each time
 * the table initializes its rows. A double click, the default key and the popup all use a
 * ShowAssetDashboardAction that asks the owning AssetsGridView to open the selected asset. The
 * right-click popup repeats the vertical bar menu groups, which hold an options action for the
 * asset category, and gets an attachment menu appended for the selected row after the popup has
 * been customized.
 */
package com.garrevex.olfi.modules.assets.ui;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;
import com.garrevex.olfi.modules.assets.ui.actions.ShowAssetDashboardAction;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PassiveAssetsTable extends BeanTableTab<anleggsregisterObject>
{
    /**
     * The owning grid view; the open action receives it in the constructor and uses it to show the
     * asset dashboard.
     */
    private final AssetsGridView view;
    
    public PassiveAssetsTable(final AssetsGridView view)
    {
        super("AssetsPassiveTable", "Avsluttede midler", "Liste over avsluttede ressurser", GarrevexIcons.getIcon("images/32/garbage.png"), anleggsregisterObject.class);
        this.view = view;
        // The default open action enables itself only when exactly one row is selected, so the
        // double click and key open nothing for zero or several rows.
        setDefaultOpenAction(new ShowAssetDashboardAction(this, view));
        addVerticalBarMenuGroup("Innstillinger", GarrevexIcons.getIcon("images/32/preferences.png"), new Action[]{new ShowOptionsAction(GarrevexOptionsCategory.ASSETS, false, true)});
        setAddDefaultOpenMouseListener(true);
        setAddDefaultOpenKeyListener(true);
        // A click count of 2 means only double clicks open the asset; single clicks just select.
        setDefaultOpenMouseListenerClickCount(2);
        // The vertical bar groups, including the options action, also appear in the right-click
        // popup.
        setAddVerticalBarMenuGroupsToMousePopup(true);        
        
        addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() 
        {
            @Override
            public void customizePopupMenu(JTable table, final JPopupMenu popup, int clickingRow, int clickingColumn) 
            {
                try
                {
                    // The selected row is read while the popup is being built, so the deferred
                    // task uses the row selected at click time; if the lookup throws
                    // NotFoundException, no attachment menu is added.
                    final anleggsregisterObject selectedObject = getSelectedObject();
                    // The attachment items are queued on the event thread so they are appended
                    // after the current customization pass has finished filling the popup.
                    SwingUtilities.invokeLater(new Runnable() 
                    {
                        @Override
                        public void run() 
                        {
                            List l = new ArrayList();
                            l.add(selectedObject);
                            // A separator is added only when needed, which avoids two separators
                            // in a row or a separator at the very start of the popup.
                            JideSwingUtilities.addSeparatorIfNecessary(popup);
                            // The attachment menu takes an array of objects; here it always holds
                            // just the one selected asset.
                            popup.add(JcrGridMenu.getVedleggMenu(l.toArray()));
                        }
                    });
                }
                catch (NotFoundException ex)
                {
                }
            }
        });            
    }
    
    @Override
    public List<anleggsregisterObject> initializeRows() 
    {
        // The tab's rows are exactly what this call returns; each refresh from AssetsGridView
        // reloads them through it.
        return AssetDAO.getPassiveAssets();
    }
}
