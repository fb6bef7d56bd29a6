/*
 * Builds a fixed catalogue of purchasable features in two named groups and exposes it as a
 * groupable list model. A LinkedHashMap keeps the groups in insertion order, and that order sets
 * both the display order and the index arithmetic. Each model method walks the groups and sums
 * their sizes to map a flat index to an item or to its group name. Each feature carries a name, an
 * icon and a view factory. The reflecting subclass's factory loads a class by name and creates it,
 * falling back to an ErrorPanel when that fails.
 */
package com.garrevex.ads.purchaseablefeatures;

import com.jidesoft.list.AbstractGroupableListModel;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class GarrevexFeaturesPurchaseModelFactory {
    
    /**
     * Each call builds a new map and new lists, so every model returned owns its data.
     */
    public static AbstractGroupableListModel createModel() {
        // Insertion order matters here: with a HashMap the groups, and so every flat index, could
        // come out in any order.
        final Map<String, List<GarrevexPurchaseableFeature>> map = new LinkedHashMap<String, List<GarrevexPurchaseableFeature>>();
        List<GarrevexPurchaseableFeature> features = new ArrayList<GarrevexPurchaseableFeature>();
        // All entries name the same view class, and getView creates it with no arguments, so
        // features differ in their name and icon but get the same kind of view.
        features.add(new ReflectingGarrevexPurchaseableFeature("Regnskap", GarrevexIcons.getIcon("images/16/address_book.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("OLFI", GarrevexIcons.getIcon("images/16/edit.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("Dokumentarkiv", GarrevexIcons.getIcon("images/16/folder_cubes.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("Prosjekt", GarrevexIcons.getIcon("images/16/project.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("Anleggsregister", GarrevexIcons.getIcon("images/16/index.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("Kasse", GarrevexIcons.getIcon("images/16/cashier.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("Byrå", GarrevexIcons.getIcon("images/16/address_book.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("Brukere", GarrevexIcons.getIcon("images/16/user1.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        // The group name becomes the header text; the list built so far becomes that group's
        // items.
        map.put("Garrevex", features);
        
        // A new list is needed for each group. Reusing the first one would put these items into
        // "Garrevex" as well.
        features = new ArrayList<GarrevexPurchaseableFeature>();
        features.add(new ReflectingGarrevexPurchaseableFeature("Garrevex Online",GarrevexIcons.getIcon("images/16/garrevex_web.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("Elektronisk faktura (EHF)",GarrevexIcons.getIcon("images/16/ehf.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("AvtaleGiro (eFaktura)",GarrevexIcons.getIcon("images/16/edit.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("OnlinePrint", GarrevexIcons.getIcon("images/16/printer.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("OnlineBetaling", GarrevexIcons.getIcon("images/16/money_envelope.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("OnlineInnbetaling", GarrevexIcons.getIcon("images/16/money_envelope.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("Creno Inkasso", GarrevexIcons.getIcon("images/logos/creno_logo16x16.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        features.add(new ReflectingGarrevexPurchaseableFeature("3 part", GarrevexIcons.getIcon("images/16/component.png"), "com.garrevex.ads.purchaseablefeatures.featurecomponents.DefaultPurchasableComponent"));
        map.put("Tjenester", features);
        
        // The captured map is never changed after this point, so sizes and offsets stay the same
        // for the model's lifetime.
        return new AbstractGroupableListModel() {

            // Recomputed on every call by summing group sizes: 8 + 8 = 16.
            public int getSize() {
                int size = 0;
                for (final String group : map.keySet()) {
                    size += map.get(group).size();
                }
                return size;
            }

            // Walks groups with a running offset. For index 10, the first group gives 10 < 0 + 8,
            // which is false, so size becomes 8; the second group gives 10 < 16, so it returns
            // get(2), the third item of the second group.
            public Object getElementAt(int index) {
                int size = 0;
                for (final String group : map.keySet()) {
                    final List<GarrevexPurchaseableFeature> get = map.get(group);
                    if (index < size + get.size()) {
                        return get.get(index - size);
                    }
                    size += get.size();
                }
                // Reached only when index is at or past the total size, for example 16 or more
                // here.
                return null;
            }

            // Uses the same offset walk as getElementAt, so an item and its group always agree.
            // With two groups of 8, indices 0–7 give "Garrevex" and 8–15 give "Tjenester".
            public String getGroupAt(int index) {
                int size = 0;
                for (final String group : map.keySet()) {
                    final List<GarrevexPurchaseableFeature> get = map.get(group);
                    if (index < size + get.size()) {
                        return group;
                    }
                    size += get.size();
                }
                // Out-of-range indices get null here too, matching getElementAt.
                return null;
            }
        };
    }
    
    /**
     * Value object for one list entry; all three fields are set only by the constructor and have
     * no setters.
     */
    public static class GarrevexPurchaseableFeature {

        private String name;
        private ImageIcon icon;
        /**
         * The component calls getView on this inside a ProgressPanel each time the feature is
         * selected.
         */
        private GarrevexPurchasableFeatureComponentFactory factory;

        public GarrevexPurchaseableFeature(String name, ImageIcon icon, GarrevexPurchasableFeatureComponentFactory factory) {
            this.name = name;
            this.icon = icon;
            this.factory = factory;
        }

        public String getName() {
            return name;
        }

        public ImageIcon getIcon() {
            return icon;
        }

        public GarrevexPurchasableFeatureComponentFactory getFactory() {
            return factory;
        }

    }

    /**
     * A feature whose view is created from a class name instead of from a supplied factory.
     */
    public static class ReflectingGarrevexPurchaseableFeature extends GarrevexPurchaseableFeature {

        private final String clazz;

        public ReflectingGarrevexPurchaseableFeature(String name, ImageIcon icon, String clazz) {
            // Each feature gets its own factory instance that holds the class name.
            super(name, icon, new GarrevexPurchasableFeatureComponentFactoryImpl(clazz));
            this.clazz = clazz;
        }

        // Instantiates the view component by class name
        private static class GarrevexPurchasableFeatureComponentFactoryImpl implements GarrevexPurchasableFeatureComponentFactory{

            private final String clazz;

            public GarrevexPurchasableFeatureComponentFactoryImpl(String clazz) {
                this.clazz = clazz;
            }
            
            
            @Override
            public Component getView() {
                try {
                    // Class.forName loads the named class and newInstance calls its no-argument
                    // constructor; the result is cast to Component.
                    return (Component) Class.forName(clazz).newInstance();
                } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
                    // For the three caught failures an ErrorPanel stands in for the view, so the
                    // content pane still receives a component.
                    return new ErrorPanel(ex);
                }
            }

        }

    }
    
    /**
     * A single-method contract: return the component to show for a feature, and the caller calls
     * it once per selection.
     */
    public interface GarrevexPurchasableFeatureComponentFactory {

        public Component getView();
    }
    
    
}
