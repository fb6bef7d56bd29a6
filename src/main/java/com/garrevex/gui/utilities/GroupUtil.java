package com.garrevex.gui.utilities;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

/**
 * Reflection helpers that find components by name and swap them inside GroupLayout containers.
 */
public abstract class GroupUtil {

    /**
     * Lays out a view of named placeholders in a GroupLayout, the layout replaceComponent swaps
     * in: one row per {name, label}, the label and a placeholder of that name, the rows at the
     * top. A row whose label is null or empty has none (the component carries its own text).
     */
    public static void layoutPlaceholders(Container view, String[][] rows) {
        GroupLayout layout = new GroupLayout(view);
        view.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup labels = layout.createParallelGroup();
        GroupLayout.ParallelGroup placeholders = layout.createParallelGroup();
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        for (String[] row : rows) {
            GroupLayout.ParallelGroup line = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            if (row[1] != null && !row[1].isEmpty()) {
                JLabel label = new JLabel(row[1]);
                labels.addComponent(label);
                line.addComponent(label);
            }
            JLabel placeholder = new JLabel();
            placeholder.setName(row[0]);
            placeholders.addComponent(placeholder, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
            vertical.addGroup(line.addComponent(placeholder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        }
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(labels).addGroup(placeholders));
        layout.setVerticalGroup(vertical);
    }

    /**
     * Uses only the declared fields of the instance's class.
     */
    public static void replaceAllComponentsFromClassBasedOnFieldName(Container source, Object classInstance) {
        replaceAllComponentsFromClassBasedOnFieldName(source, classInstance, false);
    }

    /** 
     * Uses reflection to replace all Components(Panels, GUI elements (JButton, JTextArea, etc..)) from a class.
     * 
     * Consider this:
     *      // panel1 and tables have the same name as variables in the class
     *      container.add(panel1, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE);
     *      container.add(tables, GroupLayout.Alignment.CENTER, 0, 0, Short.MAX_VALUE);   
     * 
     * This method will find the corresponding components in the container and will replace them with the 
     * component held by the field of the same name, using the declared fields of clazzType.
     * 
     * @param source
     * @param classInstance 
     * @param clazzType
     */
    public static void replaceAllComponentsFromClassBasedOnFieldName(Container source, Object classInstance, Class clazzType) {

        for (Field f : clazzType.getDeclaredFields()) {
            String componentName = f.getName();
            try {
                f.setAccessible(true);
                // Fields that hold null or a non-Component value are skipped; a failure on one
                // field is logged and the loop goes on.
                Object value = f.get(classInstance);

                if (value != null && value instanceof Component) {
                    replaceComponent(source, componentName, (Component) value);
                }
            } catch (Exception ex) {
                Logger.getLogger(GroupUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /** 
     * Uses reflection to replace all Components(Panels, GUI elements (JButton, JTextArea, etc..)) from a class. 
     * 
     * Consider this:
     *      // panel1 and tables have the same name as variables in the class
     *      container.add(panel1, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE);
     *      container.add(tables, GroupLayout.Alignment.CENTER, 0, 0, Short.MAX_VALUE);   
     * 
     * This method will find the corresponding components in the container and will replace them with the 
     * component held by the field of the same name.
     * 
     * @param source
     * @param classInstance 
     * @param considerInhertiedFields when true the public fields (including inherited ones) are used,
     * otherwise the declared fields of the instance's class
     */
    public static void replaceAllComponentsFromClassBasedOnFieldName(Container source, Object classInstance,
            boolean considerInhertiedFields) {
        // getFields returns only public fields, inherited ones included; getDeclaredFields
        // includes private ones but none from superclasses.
        for (Field f : (considerInhertiedFields) ? classInstance.getClass().getFields()
                : classInstance.getClass().getDeclaredFields()) {
            String componentName = f.getName();
            try {
                f.setAccessible(true);
                Object value = f.get(classInstance);

                if (value != null && value instanceof Component) {
                    replaceComponent(source, componentName, (Component) value);
                }
            } catch (Exception ex) {
                Logger.getLogger(GroupUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public static Component replaceComponent(Container source, String name, Component newComponent) {
        return replaceComponent(source, name, newComponent, false, false);
    }

    public static Component replaceComponent(Container source, String name, Component newComponent, boolean considerCase) {
        return replaceComponent(source, name, newComponent, considerCase, false);
    }

    /**
     * Replaces a component from a GroupLayout Container. 
     * 
     * When keepName is false, then the new Component will assume the name of
     * the old component, else it will keep the same name as it had prior
     * 
     * 
     * @param source
     * @param name
     * @param newComponent
     * @param considerCase
     * @param keepName
     * @return the new component, or null if no component with the name was found
     */
    public static Component replaceComponent(Container source, String name, Component newComponent, boolean considerCase, boolean keepName) {
        // Locks on the container so two replacements in it do not run together.
        synchronized (source) {
            if (findAndReplaceComponent(source, name, newComponent, considerCase) != null) {
                // Set the new component to have the same name as the one replaced
                if (keepName == false) {
                    // With keepName false the new component takes the searched name, so a later
                    // lookup by that name finds it.
                    newComponent.setName(name);
                }
                return newComponent;
            }
            return null;
        }

    }

    /**
     * Searches for a component with the given name and replaces it with the new
     * component when its parent uses a GroupLayout. Components without a name are
     * skipped, but containers are searched recursively.
     */
    private static Component findAndReplaceComponent(Container container, String name, Component newComponent, boolean considerCase) {

        // Check the components of the container
        for (Component c : container.getComponents()) {

            // Unnamed components are never matched, but their children are still searched.
            String compName = c.getName();
            if (compName != null) {

                // set the lower case rule
                if (considerCase == false) {
                    compName = compName.toLowerCase();
                    // name is lowered once per named component; harmless to repeat, as lowercasing
                    // is idempotent.
                    name = name.toLowerCase();
                }

                // Case: found component with the given name
                if (compName.equals(name)) {                       

                    // Outside a GroupLayout nothing is swapped, yet the new component is still
                    // returned as if it were.
                    if (container.getLayout() instanceof GroupLayout) {
                        GroupLayout gl = (GroupLayout) container.getLayout();
                        gl.replace(c, newComponent);
                    }

                    // Only the first match in depth-first order is replaced.
                    return newComponent;
                }
            }

            // Case: element is container, need to recursively search for the field
            if (c instanceof Container) {
                Component temp = findAndReplaceComponent((Container) c, name, newComponent, considerCase);
                if (temp != null) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * Finds a component by its name, searching the container and all nested
     * containers. The comparison ignores case.
     *
     * @param container Container that holds the components to search
     * @param name Name of the component to find
     * @return the component, or null if none was found
     */
    public static Component getComponentByName(Container container, String name) {
        return getComponentByName(container, name, false);
    }

    /**
     * Returns the first depth-first match; considerCase false lowercases both names before
     * comparing.
     */
    public static Component getComponentByName(Container container, String name, boolean considerCase) {

        // Check the components of the content pane
        for (Component c : container.getComponents()) {
            String compName = c.getName();
            if (compName != null) {

                // set the lower case rule
                if (considerCase == false) {
                    compName = compName.toLowerCase();
                    name = name.toLowerCase();
                }

                // Case: found component with the given name
                if (compName.equals(name)) {
                    return c;
                }
            }

            // Case: element is container, need to recursively search for the field
            if (c instanceof Container) {
                Component temp = getComponentByName((Container) c, name, considerCase);
                if (temp != null) {
                    return temp;
                }
            }
        }
        return null;
    }
}
