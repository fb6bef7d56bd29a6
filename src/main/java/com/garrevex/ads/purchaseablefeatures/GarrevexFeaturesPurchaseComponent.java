/*
 * Shows a split view with a grouped list of purchasable features on one side and a content pane on
 * the other. The content pane holds either a welcome panel or the view of the selected feature.
 * Selection events feed a debouncing event storer. Its save() reads the current selection and
 * either restores the welcome panel or, on the event dispatch thread, swaps in a ProgressPanel
 * that builds the view through the feature's factory. Both paths share contentWrapper and replace
 * its contents wholesale, and the list model comes from
 * GarrevexFeaturesPurchaseModelFactory.createModel().
 */
package com.garrevex.ads.purchaseablefeatures;

import com.jidesoft.list.GroupList;
import com.garrevex.ads.purchaseablefeatures.GarrevexFeaturesPurchaseModelFactory.GarrevexPurchaseableFeature;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GarrevexFeaturesPurchaseComponent extends SplitPane {
    
    /**
     * The right-hand pane; removeAll before every add keeps exactly one child in its BorderLayout
     * centre.
     */
    private final JPanel contentWrapper = new JPanel(new BorderLayout());
    /**
     * Each component instance builds its own model, so two instances never share feature lists.
     */
    private final GroupList groupList = new GroupList(GarrevexFeaturesPurchaseModelFactory.createModel());

    public GarrevexFeaturesPurchaseComponent() {
     super(1);
        // Item renderer: it casts every value to GarrevexPurchaseableFeature, which holds because
        // createModel only puts features into its lists, while group headers go to the group
        // renderer below.
        groupList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                final JLabel listCellRendererComponent = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                final GarrevexPurchaseableFeature feature = (GarrevexPurchaseableFeature) value;
                listCellRendererComponent.setText(feature.getName());
                listCellRendererComponent.setIcon(feature.getIcon());
                return listCellRendererComponent;
            }
        });
        // Header rows cannot be selected, so a selection normally lands on a feature; save() still
        // checks the type before casting.
        groupList.setGroupCellSelectable(false);
        groupList.setGroupCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                final JLabel listCellRendererComponent = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Headers keep the default text but are drawn bold on a fixed light blue
                // background to set them apart from items.
                listCellRendererComponent.setFont(listCellRendererComponent.getFont().deriveFont(Font.BOLD));
                listCellRendererComponent.setBackground(new Color(221, 231, 238));
                return listCellRendererComponent;
            }
        });
        
        // Adding order decides which pane each goes into: the list first, the changing content
        // second.
        add(groupList);
        add(contentWrapper);
        
        // Fills the content pane before any selection exists, so it is never blank at startup.
        showWelcome();
        setDividerLocation(0, 160);
        // With single selection, getSelectedValue names the one feature to show.
        groupList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        groupList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            // Debounces rapid selection changes before loading the feature view
            final AbstractMultipleEventStorer storer = new AbstractMultipleEventStorer(150L, 50L) {

                @Override
                public void save() {
                    // Reads the selection when the storer fires rather than from the event, so
                    // after a burst of changes only the latest selection is shown.
                    final Object selectedValue = groupList.getSelectedValue();
                    // Null covers a cleared selection; the type check skips any value that is not
                    // a feature.
                    if (selectedValue == null || !(selectedValue instanceof GarrevexPurchaseableFeature)) {
                        // This branch swaps panels directly on the calling thread, while the other
                        // branch goes through invokeLater.
                        showWelcome();
                    } else {
                        final GarrevexPurchaseableFeature feature = (GarrevexPurchaseableFeature) groupList.getSelectedValue();
                        // Component changes are queued onto the Swing event dispatch thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                contentWrapper.removeAll();
                                // initializeContent asks the feature's factory for a new view, so
                                // each selection gets a new view instance.
                                contentWrapper.add(new ProgressPanel() {
                                    @Override
                                    public Component initializeContent() {
                                        return feature.getFactory().getView();
                                    }
                                });
                                // After the swap, invalidate, revalidate and repaint make the pane
                                // lay out and draw its new child.
                                contentWrapper.invalidate();
                                contentWrapper.revalidate();
                                contentWrapper.repaint();
                            }
                        });
                    }
                }
            };

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Each selection event only notifies the storer; the view change happens later in
                // save().
                storer.saveEventReceived();
            }
        });
        
        
    }

    /**
     * Puts the welcome panel back with an empty action array, using the same replace-then-relayout
     * steps as the feature branch.
     */
    private void showWelcome() {
        contentWrapper.removeAll();
        contentWrapper.add(new WelcomePanel("Aktivering av funksjoner", "Kjøp og aktivering av tillegsfunksjonalitet", "Velg funksjon til venstre", GarrevexIcons.getIcon("images/32/add.png"), new Action[]{}));
        contentWrapper.invalidate();
        contentWrapper.revalidate();
        contentWrapper.repaint();
    }
    
    
}
