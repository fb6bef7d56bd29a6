/*
 * Fills a zCombo with one entry per key of a bundled properties file whose value names an image
 * that ResourceManager can read. Each entry is drawn as a small icon followed by its id. The
 * superclass constructor runs without a query, so it leaves an empty list, and addIconProperties
 * then appends to that list through addUnit.
 */
package com.garrevex.olfi.modules.combo;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class IconComboBox extends zCombo {

    private static final String PROPERTY_FILE = "com/garrevex/olfi/Resource.properties";

    public IconComboBox(ValueModel valueModel) {
        super(valueModel);

        // Entries come only from the properties file; any later reloadData call in zCombo replaces
        // the list and drops them.
        addIconProperties();

        ComboBoxRenderer renderer = new ComboBoxRenderer();
        // Each cell reports a fixed 200 by 20 preferred size, so the row height doesn't depend on
        // the scaled icon.
        renderer.setPreferredSize(new Dimension(200, 20));
        setRenderer(renderer);
        setMaximumRowCount(10);
    }


    /**
     * Shows each entry as a scaled icon with its id as text.
     */
    private class ComboBoxRenderer extends JLabel implements ListCellRenderer {

        public ComboBoxRenderer() {
            setOpaque(true);
            setHorizontalAlignment(LEFT);
            setVerticalAlignment(CENTER);
        }

        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {

            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            // Entries are cast to comboUnit; the icon is looked up by the unit's name, and when
            // one is found the unit's id becomes the label text through the icon description.
            comboUnit unit = (comboUnit) value;
            
            ImageIcon icon = null;
            if (unit != null) {
                icon = GarrevexIcons.getIcon(unit.getName());
                if (icon != null)  {
                    icon.setDescription(unit.getId().toString());
                    Image scaledImage = icon.getImage();
                    // The image is shrunk to 20 by 15 pixels on every render, to fit the 20-pixel
                    // row.
                    scaledImage = scaledImage.getScaledInstance(20, 15, Image.SCALE_SMOOTH);
                    icon.setImage(scaledImage);
                }
            }


            if (icon != null) {
               setText(icon.getDescription());
               setIcon(icon);
            }

            return this;
        }
    }

    private void addIconProperties() {
        Properties iconProps = fetchIconProperties();

        // Keys come in Properties hash order, so the entries are not sorted.
        Enumeration e = iconProps.keys();

        Object tmpKey = new Object();
        Object tmpValue = new Object();

        while (e.hasMoreElements()) {
            tmpKey = e.nextElement();

            tmpValue = iconProps.getProperty(tmpKey.toString());

            // The icon is read only to check that the image resolves; a key whose image can't be
            // read gets no entry.
            ImageIcon icon = ResourceManager.readImageIcon(tmpValue.toString());
            if (icon != null) {
                comboUnit unit = new comboUnit(tmpKey, tmpValue.toString());
                addUnit(unit);
            }
        }

    }

    private Properties fetchIconProperties() {
        Properties iconProps = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = ResourceManager.getInputStream(PROPERTY_FILE);
            iconProps.load(inputStream);
            inputStream.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return iconProps;
    }
}
