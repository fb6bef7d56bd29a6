/*
 * Builds the settings panel that edits table-wide options (zero display, row help text, sorting
 * column and direction) and per-column options (group, sum, average, fonts, colors, decimals) held
 * in one shared Properties object. The constructor translates and sorts the root model's column
 * names, fills both combo boxes, loads the table-wide values, installs listeners and recipe
 * permissions, and only then loads the first column's values. The shared state is currentColumn:
 * the column combo's listener moves it through setEditingColumn, and each per-column listener
 * builds its property key from it. Nothing is buffered, so every user change lands in the
 * properties at once.
 */
package com.garrevex.gui.table.api.recipe.storage.tablesettings.ui;

import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.grid.BasicTableModel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TablePersistance;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits display and sorting settings for one column at a time; every control writes straight into
 * the recipe properties on change.
 */
public class ColumnSettingsController
{
    /**
     * Holds placeholder components that the constructor replaces with this controller's fields of
     * the same name.
     */
    private ColumnSettingsView view = new ColumnSettingsView();
    private final Properties recipeProperties;
    /**
     * Lists translated names in sorted order; picking an entry reloads every per-column control
     * for the matching real column.
     */
    private final JComboBox column = new JComboBox();
    /**
     * Table-wide flag stored under "showZero", not under a per-column key.
     */
    private final JCheckBox hideZero = new JCheckBox("Vis tallet 0.00 i tabellen");
    private final JCheckBox showRowCount = new JCheckBox("Vis radhjelpetekst");

    /**
     * Stored per column under "columnSummable." and "columnAverageable." plus the real column
     * name.
     */
    private final JCheckBox sumColumn = new JCheckBox("Regn ut sum");
    private final JCheckBox averageColumn = new JCheckBox("Regn ut gjennomsnitt");
    
    private final JCheckBox bold = new JCheckBox();
    private final JCheckBox boldNegative = new JCheckBox();
    private final JCheckBox italic = new JCheckBox();
    private final JCheckBox italicNegative = new JCheckBox();
    private final JCheckBox hideDecimals = new JCheckBox("Skjul desimaler");
    /**
     * Colors are stored as strings: TablePersistance.getColor turns the stored text into a color
     * on load, and getColorString turns the selection back into text on change.
     */
    private final ColorExComboBox background = new ColorExComboBox();
    private final ColorExComboBox backgroundNegative = new ColorExComboBox();
    private final ColorExComboBox foreground = new ColorExComboBox();
    private final ColorExComboBox foregroundNegative = new ColorExComboBox();
    private final JTextField groupName = new JTextField();
    /**
     * If two columns translate to the same text, the later one overwrites the earlier one here,
     * while allTranslatedcolumns keeps both entries, so both combo entries edit the same real
     * column.
     */
    private final Map<String, String> translatedColumnNamesToColumnNames = new HashMap<String, String>();
    
    /**
     * Holds a leading null entry followed by the same sorted translated names as the column combo.
     */
    private final JComboBox sortingDropdown = new JComboBox();
    private final JCheckBox ascending = new JCheckBox("Sorter stigende");
    private final List<String> allTranslatedcolumns = new ArrayList<String>();

    /**
     * Real (untranslated) name of the column being edited; it forms the suffix of every per-column
     * property key, as in "columnSummable." plus this name.
     */
    private String currentColumn = null;
     
    public ColumnSettingsController(Properties recipeProperties, GarrevexTable table)
    {
        this.recipeProperties = recipeProperties;
        
        BasicTableModel rootModel = table.getRootModel();
        // The cast requires the table recipe to be a GarrevexTablePersistableRecipe; any other
        // recipe type throws ClassCastException here.
        GarrevexTablePersistableRecipe tableRecipe = (GarrevexTablePersistableRecipe) table.getTableRecipe();
        // Builds the translation map and the display list in one pass over the root model, so both
        // always cover the same columns.
        for(int i=0;i<rootModel.getColumnCount();i++)
        {
            String columnName = rootModel.getColumnName(i);
            String translateColumnName = tableRecipe.translateColumnName(columnName);
            translatedColumnNamesToColumnNames.put(translateColumnName, columnName);
            allTranslatedcolumns.add(translateColumnName);
        }
        
        // String natural order is case-sensitive, so for example "Zeta" sorts before "alpha".
        Collections.sort(allTranslatedcolumns);
        
        // A DefaultComboBoxModel built from a non-empty array selects its first item. That is the
        // column that setEditingColumn loads at the end of the constructor. With no columns, the
        // selection is null and the keys end in "null".
        column.setModel(new DefaultComboBoxModel(allTranslatedcolumns.toArray()));
        column.setRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
            {
                // DefaultListCellRenderer is itself a JLabel and returns itself, so the cast
                // holds.
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                // The tooltip shows the real column name behind the translated label.
                l.setToolTipText(translatedColumnNamesToColumnNames.get(l.getText()));

                return l;
            }
        });
        
        // parseBoolean gives true only for "true", ignoring case; a missing key (null) or any
        // other text gives false.
        hideZero.setSelected(Boolean.parseBoolean(recipeProperties.getProperty("showZero")));
        showRowCount.setSelected(Boolean.parseBoolean(recipeProperties.getProperty("showRowCount")));
        
        // A leading null entry stands for "no sorting"
        List<String> arrayList = new ArrayList(allTranslatedcolumns);
        // The null has to be index 0 so that setSelectedIndex(0) below means "no sorting".
        arrayList.add(0, null);

        sortingDropdown.setModel(new DefaultComboBoxModel(arrayList.toArray()));
       // DefaultListCellRenderer draws a null value as empty text, so the null entry gets its
       // label set here instead of a tooltip.
       sortingDropdown.setRenderer(new DefaultListCellRenderer()
       {
           @Override
           public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
           {
               JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

               if(value == null)
                   l.setText(" - Ingen sortering");
               else
                   l.setToolTipText(translatedColumnNamesToColumnNames.get(l.getText()));

               return l;
           }
       });
        
        // With no stored sorting column, the translated value may not match any entry; the check
        // below then falls back to the null "no sorting" entry at index 0.
        String translateColumnName = tableRecipe.translateColumnName(recipeProperties.getProperty("sortingColumn"));
        // For a non-editable combo, setSelectedItem ignores a value that is not in the model, so
        // the selection stays on the initial null entry. getSelectedIndex compares only non-null
        // elements and returns -1 while null is selected, so this check also catches a stored
        // column that no longer exists. No action listener is installed yet, so these calls do not
        // write to the properties.
        sortingDropdown.setSelectedItem(translateColumnName);
        if(sortingDropdown.getSelectedIndex() < 0)
            sortingDropdown.setSelectedIndex(0);

        ascending.setSelected(Boolean.parseBoolean(recipeProperties.getProperty("sortAscending")));
        
        // Listeners are installed after the stored values are loaded, so loading does not fire
        // writes back into the properties.
        initLook();
        // The order of the arguments sets the order in which Enter moves focus through the
        // controls.
        installEnterNextFocus();
        installListeners();
        // Permissions are applied after the listeners are in place, so a disabled control still
        // shows its stored value.
        setRights(tableRecipe);
        
        // Fills the per-column controls for the first column shown in the combo box.
        setEditingColumn((String) column.getSelectedItem());
        
        // Swaps the view's placeholder components for this controller's fields with matching
        // names, so field names must match the view.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }

    /**
     * Returns the same view instance each time; its components have already been swapped for this
     * controller's fields.
     */
    public ColumnSettingsView getView()
    {
        return view;
    }

    
    /**
     * Loads every per-column control from the properties keyed by the real name. A missing boolean
     * key parses as false.
     */
    private void setEditingColumn(String translatedColumnName)
    {
        // Yields null when the translated name has no entry, for example a null selection. The
        // keys then end in "null".
        currentColumn = translatedColumnNamesToColumnNames.get(translatedColumnName);

        // This setText fires the group name document listener, which writes the text back under
        // the same key; a missing key can thus be stored as an empty string.
        groupName.setText(recipeProperties.getProperty("columnGroup."+currentColumn));
        // Each key prefix read here must match the prefix its listener writes in installListeners;
        // otherwise saved values would not load when the column is selected again.
        sumColumn.setSelected(Boolean.parseBoolean(recipeProperties.getProperty("columnSummable."+currentColumn)));
        averageColumn.setSelected(Boolean.parseBoolean(recipeProperties.getProperty("columnAverageable."+currentColumn)));
        // The four color keys pair up with the four color listeners in installListeners, which
        // write them through getColorString.
        background.setSelectedColor(TablePersistance.getColor(recipeProperties.getProperty("columnBackgroundForRegularNumber."+currentColumn)));
        backgroundNegative.setSelectedColor(TablePersistance.getColor(recipeProperties.getProperty("columnBackgroundNegativeAmount."+currentColumn)));
        foreground.setSelectedColor(TablePersistance.getColor(recipeProperties.getProperty("columnForegroundForRegularNumber."+currentColumn)));
        foregroundNegative.setSelectedColor(TablePersistance.getColor(recipeProperties.getProperty("columnForegroundNegativeAmount."+currentColumn)));
        bold.setSelected(Boolean.parseBoolean(recipeProperties.getProperty("columnBoldForRegularNumber."+currentColumn)));
        hideDecimals.setSelected(Boolean.parseBoolean(recipeProperties.getProperty("columnHideDecimalIfNone."+currentColumn)));
        boldNegative.setSelected(Boolean.parseBoolean(recipeProperties.getProperty("columnBoldForNegativeNumber."+currentColumn)));
        italic.setSelected(Boolean.parseBoolean(recipeProperties.getProperty("columnItalicForRegularNumber."+currentColumn)));
        italicNegative.setSelected(Boolean.parseBoolean(recipeProperties.getProperty("columnItalicForNegativeAmount."+currentColumn)));
    }
    
    
    /**
     * Non-opaque check boxes let the panel background show through behind them.
     */
    private void initLook()
    {
        hideZero.setOpaque(false);
        showRowCount.setOpaque(false);

        sumColumn.setOpaque(false);
        averageColumn.setOpaque(false);
        
        bold.setOpaque(false);
        boldNegative.setOpaque(false);
        italic.setOpaque(false);
        italicNegative.setOpaque(false);
        hideDecimals.setOpaque(false);
        ascending.setOpaque(false);
    }

    private void installEnterNextFocus()
    {
        UiUtils.enterNextFocus(column, hideZero, showRowCount, ascending, sumColumn, averageColumn, bold, boldNegative, italic, italicNegative, hideDecimals);
        // The color combos' editor components form their own Enter chain, separate from the
        // check-box chain.
        UiUtils.enterNextFocus(background.getEditor().getEditorComponent(), backgroundNegative.getEditor().getEditorComponent(), foreground.getEditor().getEditorComponent(), foregroundNegative.getEditor().getEditorComponent());
        UiUtils.enterNextFocus(groupName);
        
        // The group name text is selected on entry, so typing replaces it.
        UiUtils.selectAllText(groupName);
    }

    private void installListeners()
    {
        // Switching columns only reloads the controls. The previous column's values are already in
        // the properties, because each change is written as it happens.
        column.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setEditingColumn((String) column.getSelectedItem());
            }
        });
        
        // Writes on every keystroke, and also on the setText in setEditingColumn, always under the
        // key of the current column.
        groupName.getDocument().addDocumentListener(new DocumentListener()
        {
            
            @Override
            public void removeUpdate(DocumentEvent e)
            {
                // The three document callbacks write the same value, so any text change keeps the
                // group property in step.
                recipeProperties.setProperty("columnGroup."+currentColumn, groupName.getText());
            }
            
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                recipeProperties.setProperty("columnGroup."+currentColumn, groupName.getText());
            }
            
            @Override
            public void changedUpdate(DocumentEvent e)
            {
                recipeProperties.setProperty("columnGroup."+currentColumn, groupName.getText());
            }
        });

        
        // The check box's state is written under "showZero" on every click.
        hideZero.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("showZero", Boolean.toString(hideZero.isSelected()));
            }
        });
        
        showRowCount.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("showRowCount", Boolean.toString(showRowCount.isSelected()));
            }
        });
        
        // Stores the sort direction as "true" or "false"; it has no effect on which column is
        // sorted.
        ascending.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("sortAscending", Boolean.toString(ascending.isSelected()));
            }
        });
        
        // Translated names are mapped back to real names before storing. For example, choosing the
        // entry "Amount" for real column "amt" stores sortingColumn=amt.
        sortingDropdown.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The null entry removes the key instead of storing a value, since Properties
                // cannot hold null.
                String selectedItem = (String) sortingDropdown.getSelectedItem();
                // The null "no sorting" entry takes the else branch.
                if(selectedItem != null)
                    recipeProperties.setProperty("sortingColumn", translatedColumnNamesToColumnNames.get(selectedItem));
                else
                    recipeProperties.remove("sortingColumn");
            }
        });
        
        


        sumColumn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Written under the column chosen at click time; switching columns changes
                // currentColumn before later edits.
                recipeProperties.setProperty("columnSummable."+currentColumn, Boolean.toString(sumColumn.isSelected()));
            }
        });
        
        // Same pattern as sumColumn: the checked state is written as "true" or "false" under the
        // current column's key.
        averageColumn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("columnAverageable."+currentColumn, Boolean.toString(averageColumn.isSelected()));
            }
        });
        
        // The four font flags keep regular and negative numbers under separate keys, so one column
        // can be bold only for negative values.
        bold.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("columnBoldForRegularNumber."+currentColumn, Boolean.toString(bold.isSelected()));
            }
        });
        
        boldNegative.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("columnBoldForNegativeNumber."+currentColumn, Boolean.toString(boldNegative.isSelected()));
            }
        });
        
        italic.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("columnItalicForRegularNumber."+currentColumn, Boolean.toString(italic.isSelected()));
            }
        });
        
        italicNegative.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("columnItalicForNegativeAmount."+currentColumn, Boolean.toString(italicNegative.isSelected()));
            }
        });
        
        // Stored under "columnHideDecimalIfNone." plus the current real column name.
        hideDecimals.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("columnHideDecimalIfNone."+currentColumn, Boolean.toString(hideDecimals.isSelected()));
            }
        });
        
        
        // The background and foreground listeners each write their own key for regular or negative
        // amounts; all four convert the picked color to text with getColorString.
        background.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("columnBackgroundForRegularNumber."+currentColumn, TablePersistance.getColorString(background.getSelectedColor()));
            }
        });
        
        backgroundNegative.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("columnBackgroundNegativeAmount."+currentColumn, TablePersistance.getColorString(backgroundNegative.getSelectedColor()));
            }
        });
        
        foreground.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("columnForegroundForRegularNumber."+currentColumn, TablePersistance.getColorString(foreground.getSelectedColor()));
            }
        });
        
        foregroundNegative.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                recipeProperties.setProperty("columnForegroundNegativeAmount."+currentColumn, TablePersistance.getColorString(foregroundNegative.getSelectedColor()));
            }
        });
    }
    
    /**
     * Enables controls only where the recipe allows the feature; stored values are still loaded
     * into disabled controls.
     */
    private void setRights(GarrevexTablePersistableRecipe recipe)
    {
        // Each control is enabled from one recipe flag; disabled controls keep the values loaded
        // into them.
        groupName.setEnabled(recipe.isAllowColumnGrouping());

        // A single flag, isAllowCustomColumnLook, covers all nine font, color and decimal
        // controls.
        bold.setEnabled(recipe.isAllowCustomColumnLook());
        boldNegative.setEnabled(recipe.isAllowCustomColumnLook());
        italic.setEnabled(recipe.isAllowCustomColumnLook());
        italicNegative.setEnabled(recipe.isAllowCustomColumnLook());
        background.setEnabled(recipe.isAllowCustomColumnLook());
        backgroundNegative.setEnabled(recipe.isAllowCustomColumnLook());
        foreground.setEnabled(recipe.isAllowCustomColumnLook());
        foregroundNegative.setEnabled(recipe.isAllowCustomColumnLook());
        hideDecimals.setEnabled(recipe.isAllowCustomColumnLook());
        
        // Summing and averaging have separate flags, so a recipe can allow one without the other.
        sumColumn.setEnabled(recipe.isAllowRowSumming());
        averageColumn.setEnabled(recipe.isAllowRowAveraging());
    }

    
}
