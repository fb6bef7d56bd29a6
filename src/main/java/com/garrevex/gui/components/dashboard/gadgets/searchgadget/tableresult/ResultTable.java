/*
 * Swing table of search-result beans that passes user choices to runInteraction, which subclasses
 * implement. The constructor adds a customizer that makes selection single-row and attaches a
 * popup listing the selected row's available user interactions. It also sets RunOpenAction as the
 * default open action for keys and mouse. Both paths read the selected bean and its
 * SearchResultInteraction, then call runInteraction with one UserInteraction and that bean.
 */
package com.garrevex.gui.components.dashboard.gadgets.searchgadget.tableresult;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.components.ztable.BeanTable;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public abstract class ResultTable <T extends SearchTableRowResult> extends BeanTable<T> {
    
    public ResultTable(String configId, Object model) {
        super(configId, model);
        addTableCustomizer(new TableCustomizer() {

            @Override
            public void customize(final JTable table) {
                // Single selection keeps getSelectedObject tied to one row, which both the popup
                // and the open action read.
                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                table.addMouseListener(new PopupTrigger(false) {

                    @Override
                    public void triggerPopup(MouseEvent e) {
                        try {
                            // Throws NotFoundException when no row is selected; the catch below
                            // then shows no popup.
                            T selectedObject = getSelectedObject();
                            SearchResultInteraction searchInteraction = selectedObject
                                .searchInteraction();
                            if(searchInteraction != null) {
                                UserInteraction[] availableInteractions = 
                                    searchInteraction
                                                .getAvailableUserInteractions();
                                // No popup appears when the row offers a null or empty array of
                                // interactions.
                                if(availableInteractions != null 
                                    && availableInteractions.length > 0) {
                                    JPopupMenu popup = new JPopupMenu();
                                    //Create actions and supply with all available
                                    //user interactions
                                    for(UserInteraction userInteraction : availableInteractions)   {
                                        // Each action captures the row selected now, so choosing
                                        // it later acts on that row even if the selection has
                                        // moved.
                                        popup.add(createActionFromUserInteraction(
                                            userInteraction,
                                            selectedObject));
                                    }
                                    popup.show(table, e.getX(), e.getY());
                                }
                            }
                        } catch (NotFoundException ex) {
                            //Nothing to be done
                        }
                    }
                });
            }        
        });
        //Set the default open action
        setDefaultOpenAction(new RunOpenAction());
        // Ask BeanTable to add its default key and mouse listeners for the open action set just
        // above.
        setAddDefaultOpenKeyListener(true);
        setAddDefaultOpenMouseListener(true);
    }
    
    
    
    //Methods that needs to be implemented
    
    @Override
    public List<T> initializeRows() {
        //Dummy method to be overwritten by the parent objects
        return new ArrayList<T>();
    }  
    
    /**
     * Gets the chosen interaction, which may be null when it comes from getDefaultUserInteraction,
     * and the bean it applies to.
     */
    public abstract void runInteraction(UserInteraction interaction, T result);
    
    /**
     * Runs the selected row's default user interaction. It does nothing when no row is selected or
     * the row has no SearchResultInteraction.
     */
    private class RunOpenAction extends AbstractAction {

        public RunOpenAction() {
            super("");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                //Get access to the selected result before we do anything
                T result = getSelectedObject();
                //Get the actual interaction
                SearchResultInteraction interaction = result.searchInteraction();
                if(interaction != null) {
                    runInteraction(interaction.getDefaultUserInteraction(), result);
                }                
                
            } catch (NotFoundException ex) {
                //Nothing selected - nothing to run
            }
        }
        
    }
    
    /**
     * Builds a popup menu item whose name, icon and tooltip come from the interaction; the
     * instance initializer sets them once at creation.
     */
    private Action createActionFromUserInteraction(final UserInteraction interaction, final T result) {
        return new AbstractAction() {
            {
                putValue(NAME, interaction.getText());
                putValue(SMALL_ICON, interaction.getIcon());
                putValue(SHORT_DESCRIPTION, interaction.getTooltipText());
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Passes the bean captured when the popup was built, not the current selection.
                runInteraction(interaction, result);
            }
        };
    }

}
