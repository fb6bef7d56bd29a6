/*
 * Shows a list of Property objects in a searchable JIDE property table inside this panel. The
 * array constructor and add collect the properties in a list. fillPanel turns the current list
 * into a new table, wraps it in a PropertyPane and replaces the panel's contents with it. The
 * check boxes from getOptionsPanel act on the table that was built last.
 */
package com.garrevex.gui.components.propertypane;

import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.Property;
import com.jidesoft.grid.PropertyPane;
import com.jidesoft.grid.PropertyTable;
import com.jidesoft.grid.PropertyTableSearchable;
import com.jidesoft.icons.JideIconsFactory;
import com.garrevex.gui.components.ZPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class GarrevexPropertyPane extends ZPanel {
	
	private PropertyTable _table = null;
	private ArrayList<Property> list = new ArrayList<Property>();
	private PropertyPane propertyPane = null;
	
    /**
     * Installs the library's default converters and editors before any table is built, so the
     * value classes of the properties have an editor and a converter.
     */
    public GarrevexPropertyPane(){
    	ObjectConverterManager.initDefaultConverter();
    	CellEditorManager.initDefaultEditor();
    }

    public GarrevexPropertyPane(com.jidesoft.grid.Property[] properties) {
        this();
		for(com.jidesoft.grid.Property p : properties){
			list.add(p);
		}
		fillPanel();
	}

    public Component getOptionsPanel() {
        JPanel checkBoxPanel = new JPanel(new GridLayout(0, 1));
        JCheckBox paintMargin = new JCheckBox("Paint Margin");
        paintMargin.setSelected(true);
        paintMargin.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // _table is read when the box changes state, so the listener acts on whichever
                // table fillPanel built last.
                _table.setPaintMarginBackground(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        JCheckBox paintMarginComponent = new JCheckBox("Paint a Demo Margin Component on the Selected Row");
        paintMarginComponent.setSelected(false);
        paintMarginComponent.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    _table.setMarginRenderer(new DefaultTableCellRenderer() {
                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                            // Passing an empty value and false flags blanks the text and the
                            // selection colouring, so only the icon marks the row.
                            final JLabel label = (JLabel) super.getTableCellRendererComponent(table, "", false, false, row, column);
                            label.setHorizontalAlignment(SwingConstants.CENTER);
                            label.setOpaque(false);
                            // The value is cast to Property, and the arrow icon appears only on a
                            // selected row that has no children.
                            if (!((Property) value).hasChildren() && isSelected) {
                                label.setIcon(JideIconsFactory.getImageIcon("jide/direction_right.gif"));
                            }
                            else {
                                label.setIcon(null);
                            }
                            return label;
                        }
                    });
                }
                else {
                    _table.setMarginRenderer(null);
                }
            }
        });
        checkBoxPanel.add(paintMargin);
        checkBoxPanel.add(paintMarginComponent);
        return checkBoxPanel;
    }
    
    @Override
    public String getName() {
        return "PropertyPane Demo";
    }
    
	/**
	 * Tegner PropertyPanelen med verdiene
	 */
	public void fillPanel(){
		// Clearing first keeps the panel at a single pane when fillPanel is called again.
		removeAll();
		_table = createTable();
		propertyPane = new PropertyPane(_table);
		add(propertyPane, BorderLayout.CENTER);
		updateUI();
	}
    
    /**
     * This only appends to the list; the table on screen is unchanged until fillPanel runs again.
     */
    public boolean add(Property e) {
		return list.add(e);
	}
    
    /**
     * Null until fillPanel has run.
     */
    public PropertyTable getTable() {
		return _table;
	}
    
    /**
     * Returns the live list, so any changes the caller makes show up at the next fillPanel.
     */
    public ArrayList<Property> getProperties() {
		return list;
	}

    private PropertyTable createTable() {
        TableModel model = new TableModel(list);
        // Replaces the model's default colour for even rows with green.
        model.setBackground1(Color.green);
        PropertyTable table = new PropertyTable(model);
        table.expandFirstLevel();
    	
        //legg til søk
        PropertyTableSearchable searchable = new PropertyTableSearchable(table);
        // Recursive search also looks inside child properties. The searchable attaches itself to
        // the table and is not stored.
        searchable.setRecursive(true);
        
        return table;
    }

    
}
