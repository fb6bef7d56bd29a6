/*
 * Installs and removes AutoSearchListener on text components and resolves table names to
 * ObjectDataKey instances. The installDefault methods wrap their arguments in a
 * ValueHolderSearcher or MultipleTableAutoSearchValueHolder and pass it to installAutoSearch.
 * installAutoSearch registers one listener for both key and focus events.
 * createObjectDataKeyForTable loads keys by reflection and caches them in a static map shared by
 * all callers.
 */
package com.garrevex.dataObjects.autosearch;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.dataObjects.autosearch.searchers.SearchInterface;
import com.garrevex.dataObjects.autosearch.searchers.database.MultipleTableAutoSearchValueHolder;
import com.garrevex.dataObjects.autosearch.searchers.database.ValueHolderSearcher;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.whereStatement;

import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.text.JTextComponent;

public class AutoSearchUtil {

    /**
     * Keyed by the lowercase table name. A null value marks a name whose class could not be found
     * or instantiated.
     */
    private static HashMap<String, ObjectDataKey> objectDataKeyMap = new HashMap<String, ObjectDataKey>();

    public static void installDefaultAutoSearch(JTextComponent component, ObjectDataKey productObject, ValueModel valueModel) {
        installAutoSearch(component, new ValueHolderSearcher(productObject, valueModel, component));
    }

    public static void installDefaultAutoSearch(JTextComponent component, ObjectDataKey productObject, ValueModel valueModel, List<whereStatement> whereList) {
        installAutoSearch(component, new ValueHolderSearcher(productObject, valueModel, component, whereList));
    }

    /**
     * Same as the sorted overload below, but also hands objectOwner to the searcher through setS
     * before installing.
     */
    public static void installDefaultAutoSearch(JTextComponent component, ObjectDataKey productObject, ValueModel valueModel, String sortStatement, List<whereStatement> whereList, ObjectData objectOwner) {
        ValueHolderSearcher valueHolderSearcher = new ValueHolderSearcher(productObject, valueModel, sortStatement, component, whereList);
        valueHolderSearcher.setS(objectOwner);
        installAutoSearch(component, valueHolderSearcher);
    }

    public static void installDefaultAutoSearch(JTextComponent component, ObjectDataKey productObject, ValueModel valueModel, String sortStatement, List<whereStatement> whereList) {
        installAutoSearch(component, new ValueHolderSearcher(productObject, valueModel, sortStatement, component, whereList));

    }

    public static void installDefaultMultiTableAutoSearch(JTextComponent component, ObjectDataKey[] productObjectList, ValueModel valueModel, Map<ObjectDataKey, String> sortStatementList) {
        installAutoSearch(component, new MultipleTableAutoSearchValueHolder(productObjectList, sortStatementList, valueModel, component));
    }

    /**
     * A null component is ignored, and a component that already has an AutoSearchListener keeps
     * it, so repeated calls add at most one.
     */
    public static void installAutoSearch(JTextComponent component, SearchInterface search) {
        if (component == null) {
            return;
        }
        for (KeyListener l : component.getKeyListeners()) {
            if (l instanceof AutoSearchListener) {
                AlertHandler.showDebug("AutoSearch", "search already added: " + component.getName());
                return;
            }
        }
        // One instance serves as both key and focus listener, so losing focus closes the popup
        // opened by typing.
        AutoSearchListener autoSearchListener = new AutoSearchListener(component, search);
        component.addKeyListener(autoSearchListener);
        component.addFocusListener(autoSearchListener);

    }

    /**
     * Removes every AutoSearchListener found from both the key and the focus listener lists.
     */
    public static void removeAutoSearch(JTextComponent component) {
        for (KeyListener l : component.getKeyListeners()) {
            if (l instanceof AutoSearchListener) {
                component.removeKeyListener(l);
                component.removeFocusListener((AutoSearchListener) l);
            }
        }
    }

    /**
     * Synchronized because the cache is a plain HashMap. Example:
     * "com.garrevex.dataObjects.KundeData" becomes "com.garrevex.dataobjects.kundedata", then
     * "kundedata", then "kunde", and "com.garrevex.dataObjects.kundeObject" is instantiated. The
     * cache is checked with the name before trimming but filled under the trimmed name.
     */
    public synchronized static ObjectDataKey createObjectDataKeyForTable(String table) {
        table = table.toLowerCase();
        if (!objectDataKeyMap.containsKey(table)) {
            try {
                try {
                    if (table.startsWith("com.")) {
                        String[] split = table.split("\\.");
                        table = split[split.length - 1];
                    }
                    if (table.endsWith("data")) {
                        table = table.substring(0, table.length() - "data".length());
                    } else if (table.endsWith("object")) {
                        table = table.substring(0, table.length() - "object".length());
                    }
                    // The null entry is stored before loading, so for a plain name such as "kunde"
                    // a failed load is remembered and later calls return null without retrying.
                    objectDataKeyMap.put(table, null);
                    ObjectDataKey newInstance = (ObjectDataKey) Class.forName("com.garrevex.dataObjects." + table + "Object").newInstance();
                    objectDataKeyMap.put(table, newInstance);
                } catch (InstantiationException ex) {
                    AlertHandler.showDebug("AutoSEarch", "Could not initiate objectDataKey for table " + table, ex);
                } catch (IllegalAccessException ex) {
                    AlertHandler.showDebug("AutoSEarch", "Could not initiate objectDataKey for table " + table, ex);
                }
            } catch (ClassNotFoundException ex) {
                AlertHandler.showDebug("AutoSEarch", "Could not find objectDataKey for table " + table, ex);
            }
        }
        // Every caller asking for the same name gets the same cached instance, or null when
        // loading failed.
        return objectDataKeyMap.get(table);
    }
}
