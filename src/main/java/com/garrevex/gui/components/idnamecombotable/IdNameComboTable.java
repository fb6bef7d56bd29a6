/*
 * Shows a list of IdNameRow items in a JIDE table-popup combo box whose closed text reads "id -
 * name". Typing opens the popup and searches rows by exact id or by id/name prefix. setModel
 * builds the table model, stores rowCount, and sets the enabled state and initial selection;
 * addRow keeps rowCount and the enabled state in step, and createPopupComponent reads rowCount to
 * size the popup. confTable applies the column settings both when a table is set up and when the
 * model is replaced, and currTable lets the columns be auto-sized each time the popup is attached.
 * After a user picks an item, focus moves on to the next component.
 */
package com.garrevex.gui.components.idnamecombotable;

import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.combobox.TableComboBox;
import com.jidesoft.combobox.TableComboBoxSearchable;
import com.jidesoft.grid.TableUtils;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import org.apache.commons.lang.ArrayUtils;

public class IdNameComboTable extends TableComboBox {
    /**
     * Static, so every combo shares one renderer instance; confTable puts it on columns 0, 1 and 2
     * of the popup table.
     */
    private static final DefaultTableCellRenderer renderer = new IDNameRowRenderer();
    /**
     * Draws the closed combo's text; it holds this combo so it can call the overridable
     * renderValue.
     */
    private final ListCellRenderer listCellRenderer = new DefaultListCellRendererImpl(this);

    /**
     * Row count including the optional no-selection row; setModel and addRow keep it current, and
     * createPopupComponent uses it to pick the popup height.
     */
    private int rowCount;
    /**
     * Last table passed to setupTable, auto-sized whenever the popup gets a new ancestor.
     */
    private JTable currTable;

    /**
     * A null selectedId leaves nothing selected.
     */
    public IdNameComboTable(List<? extends IdNameRow> rows) {
        this(null, rows);
    }

    /**
     * The int id becomes a string and is matched case-insensitively against column 1 by
     * selectValue.
     */
    public IdNameComboTable(int selectedId, List<? extends IdNameRow> rows) {
        this(Integer.toString(selectedId), rows);
    }

    public IdNameComboTable(String selectedId, List<? extends IdNameRow> rows) {
        this(selectedId, rows, false);
    }

    public IdNameComboTable(List<IdNameRow> rows, boolean addNoSelctionRow) {
        this(null, rows, addNoSelctionRow);
    }

    public IdNameComboTable(int selectedId, List<? extends IdNameRow> rows, boolean addNoSelctionRow) {
        this(Integer.toString(selectedId), rows, addNoSelctionRow);
    }

    /**
     * Every other constructor ends here; setModel runs first so the model, enabled state and
     * selection exist before the listeners are attached.
     */
    public IdNameComboTable(String selectedId, List<? extends IdNameRow> rows, boolean addNoSelctionRow) {
        super();

        setModel(rows, addNoSelctionRow, selectedId);

        // Opens the popup on the first ordinary key press, so typing e.g. "a" both shows the list
        // and starts the search, while navigation, modifier and function keys leave it closed.
        addKeyListener(new KeyAdapter() {
            // Keys that must not open the popup
            private int[] invalidKeyCodes = new int[]{
                    KeyEvent.VK_ENTER,
                    KeyEvent.VK_ESCAPE,
                    KeyEvent.VK_SHIFT,
                    KeyEvent.VK_TAB,
                    KeyEvent.VK_ALT,
                    KeyEvent.VK_ALT_GRAPH,
                    KeyEvent.VK_CAPS_LOCK,
                    KeyEvent.VK_CONTROL,
                    KeyEvent.VK_ADD,
                    KeyEvent.VK_F1,
                    KeyEvent.VK_F2,
                    KeyEvent.VK_F3,
                    KeyEvent.VK_F4,
                    KeyEvent.VK_F5,
                    KeyEvent.VK_F6,
                    KeyEvent.VK_F7,
                    KeyEvent.VK_F8,
                    KeyEvent.VK_F9,
                    KeyEvent.VK_F10,
                    KeyEvent.VK_F11,
                    KeyEvent.VK_F12,
                    KeyEvent.VK_PLUS,
            };

            {
                Arrays.sort(invalidKeyCodes);
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Alt and Ctrl combinations are skipped so shortcuts pass through without opening
                // the popup.
                if (e.isAltDown()) {
                    return;
                }
                if (e.isControlDown()) {
                    return;
                }

                int keyCode = e.getKeyCode();
                // Only a key not in the list, on an enabled combo with the popup closed, gets this
                // far; showPopup adds its own focus check.
                if (IdNameComboTable.this.isEnabled() &&
                        !IdNameComboTable.this.isPopupVisible() &&
                        !ArrayUtils.contains(invalidKeyCodes, keyCode)) {
                    IdNameComboTable.this.showPopup();
                    // Consumed so the same press is not handled again once the popup is open.
                    e.consume();
                }
            }
        });
        setBackground(Color.white);

        // Search text for each row is the same "id - name" string the combo shows.
        TableComboBoxSearchable searchable = new TableComboBoxSearchable(this) {
            @Override
            protected String convertElementToString(Object object) {
                return IdNameComboTable.this.renderValue((IdNameRow) object);
            }

            @Override
            protected void keyTypedOrPressed(KeyEvent e) {
                // A '+' (by key code or char) never reaches the search and is swallowed; on a
                // disabled combo every key is swallowed.
                if ((e.getKeyCode() != KeyEvent.VK_PLUS) && (e.getKeyChar() != '+') && IdNameComboTable.this.isEnabled()) {
                    super.keyTypedOrPressed(e);
                } else {
                    e.consume();
                }
            }

            protected boolean isActivateKey(KeyEvent e) {
                // The plus key never starts a search session.
                if (e.getKeyCode() == KeyEvent.VK_PLUS) {
                    e.consume();
                    return false;
                }

                return super.isActivateKey(e);
            }

            // Three stages: an exact, case-insensitive id match anywhere wins; otherwise the first
            // row whose id or name starts with the text, scanning from the row after the cursor
            // and wrapping; otherwise the JIDE default. Example: ids "10", "100", "2" with the
            // cursor on "100": typing "10" returns index 0 (exact id), while typing "1" starts at
            // index 2 and wraps back to index 0.
            public int findFromCursor(String string) {
                ComboBoxModel model = IdNameComboTable.this.getModel();
                for (int i = 0; i < model.getSize(); i++) {
                    IdNameRow elementAt = (IdNameRow) model.getElementAt(i);
                    if (string.equalsIgnoreCase(elementAt.getId())) {
                        return i;
                    }
                }

                // When the cursor is on the last row, the scan starts again at row 0 instead of
                // running past the end.
                int start = getCursor() + 1;
                if (start >= model.getSize()) {
                    start = 0;
                }
                for (int i = start; i < model.getSize(); i++) {
                    IdNameRow elementAt = (IdNameRow) model.getElementAt(i);
                    String id = elementAt.getId();
                    String name = elementAt.getName();
                    // Null id or name is compared as empty text, so it never throws and matches
                    // only an empty search string.
                    if (id == null) {
                        id = "";
                    }
                    if (name == null) {
                        name = "";
                    }
                    if (id.toLowerCase().startsWith(string.toLowerCase()) || name.toLowerCase().startsWith(string.toLowerCase())) {
                        return i;
                    }
                }
                // The wrap-around pass covers the rows before start, so each row is tried exactly
                // once.
                if (start > 0) {
                    for (int i = 0; i < start; i++) {
                        IdNameRow elementAt = (IdNameRow) model.getElementAt(i);
                        String id = elementAt.getId();
                        String name = elementAt.getName();
                        if (id == null) {
                            id = "";
                        }
                        if (name == null) {
                            name = "";
                        }
                        if (id.toLowerCase().startsWith(string.toLowerCase()) || name.toLowerCase().startsWith(string.toLowerCase())) {
                            return i;
                        }
                    }
                }


                return super.findFromCursor(string);
            }
        };
        // Matching ignores case and runs with no typing delay.
        searchable.setCaseSensitive(false);
        searchable.setFromStart(false);
        searchable.setRepeats(true);
        searchable.setSearchingDelay(0);

        // After a selection, focus moves to the next component. invokeLater defers this until the
        // selection event has finished. The isFocusOwner check keeps programmatic selections, such
        // as the one made in the constructor, from stealing focus.
        addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if(e.getStateChange() == ItemEvent.SELECTED){
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if(isFocusOwner() && isShowing()){
                                transferFocus();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void customizeButton(AbstractButton button) {
        super.customizeButton(button);
        // A 16x16 arrow button that cannot take focus, so Tab goes past it.
        button.setPreferredSize(new Dimension(16, 16));
        button.setFocusable(false);
    }

    /**
     * Replaces the whole model and resets the state that depends on it; callers can swap lists
     * after construction.
     */
    public void setModel(List<? extends IdNameRow> rows, boolean addNoSelctionRow, String selectedId) {
        setTableModel(new IdNameComboTableModel(rows, addNoSelctionRow));
        // Example: 5 rows with a no-selection row gives 6.
        rowCount = rows.size() + (addNoSelctionRow ? 1 : 0);

        // The client property may be unset, so it is checked for null before unboxing; when true
        // the combo stays disabled whatever the rows.
        if (getClientProperty("alwaysDisable") != null && (Boolean) getClientProperty("alwaysDisable")) {
            setEnabled(false);
        } else {
            // The enabled state depends on the caller's rows only, so an empty list with just the
            // no-selection row is still disabled.
            setEnabled(!rows.isEmpty());
        }

        setEditable(false);

        // Clears any selection left from the previous model before the optional selectValue.
        setSelectedIndex(-1);

        setRenderer(listCellRenderer);

        if (selectedId != null) {
            selectValue(selectedId);
        }
    }

    @Override
    protected void setupTable(JTable table) {
        super.setupTable(table);

        // Stored for the popup's column auto-sizing.
        currTable = table;
        confTable(table);
    }

    /**
     * Needs at least three columns in the model, or getColumn throws. Column 0 is pinned to 20 px
     * wide; the later call leaves column 1 with a minimum of 30 px.
     */
    protected void confTable(JTable table) {
        table.getColumnModel().getColumn(0).setCellRenderer(renderer);
        table.getColumnModel().getColumn(1).setCellRenderer(renderer);
        table.getColumnModel().getColumn(2).setCellRenderer(renderer);

        table.getColumnModel().getColumn(1).setMinWidth(0);
        table.getColumnModel().getColumn(0).setMaxWidth(20);
        table.getColumnModel().getColumn(0).setPreferredWidth(20);

        table.getColumnModel().getColumn(1).setMinWidth(30);


        table.setFillsViewportHeight(true);
        // Resizing a column takes or gives width to the columns after it, not to the whole table.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

        table.setPreferredScrollableViewportSize(new Dimension(400, 200));
    }

    /**
     * When the model is replaced after the popup table exists, the column settings are applied
     * again for the new model.
     */
    @Override
    public void setTableModel(TableModel tableModel) {
        super.setTableModel(tableModel);

        JTable table = getTable();
        // The table is null until the popup has been built; setupTable handles that first time.
        if (table != null) {
            confTable(table);
        }
    }

    /**
     * Compares each row's column 1 text case-insensitively with id and selects that row's column 0
     * object. It returns false, with the selection unchanged, for a null id or no match.
     */
    public boolean selectValue(String id) {
        if (id != null) {
            for (int i = 0; i < getTableModel().getRowCount(); i++) {
                Object valueAt = getTableModel().getValueAt(i, 1);
                if (valueAt != null) {
                    if (valueAt.toString().equalsIgnoreCase(id)) {
                        setSelectedItem(getTableModel().getValueAt(i, 0));
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Expects the model set by setModel, since it casts to IdNameComboTableModel. Bumps rowCount
     * and re-enables the combo (for example one built from an empty list) unless alwaysDisable is
     * true.
     */
    public void addRow(IdNameRow row) {
        ((IdNameComboTableModel) getTableModel()).addRow(row);
        rowCount++;

        if (getClientProperty("alwaysDisable") == null || !(Boolean) getClientProperty("alwaysDisable")) {
            setEnabled(true);
        }
    }


    /**
     * Popup height follows rowCount: above 7 rows it is rowCount*17+20 capped at 300 (10 rows
     * gives 190, 20 rows gives 300); below 3 rows it is fixed at 156; for 3 to 7 rows the default
     * size is kept. Width is 300 in both sized cases.
     */
    @Override
    public PopupPanel createPopupComponent() {
        PopupPanel createPopupComponent = super.createPopupComponent();

        if (rowCount > 7) {
            createPopupComponent.setPreferredSize(new Dimension(300, Math.min(300, rowCount * 17 + 20)));
        } else if (rowCount < 3) {
            createPopupComponent.setPreferredSize(new Dimension(300, Math.min(300, 156)));
        }

        createPopupComponent.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The "ancestor" property changes when the popup is added to or removed from a
                // container, so columns are re-fitted to their contents each time it is shown.
                if ("ancestor".equals(evt.getPropertyName())) {
                    TableUtils.autoResizeAllColumns(currTable);
                }
            }
        });

        return createPopupComponent;
    }

    /**
     * Example: id "12" and name "Oslo" give "12 - Oslo"; a null part prints as "null". Both the
     * closed combo and the search use this text.
     */
    public String renderValue(IdNameRow row) {
        return row.getId() + " - " + row.getName();
    }

    /**
     * Throws NotFoundException when nothing is selected or the selected item is not an IdNameRow;
     * the Throwable catch turns the failed cast into that exception.
     */
    public IdNameRow getSelectedIdNameRow() throws NotFoundException {
        try {
            Object selectedObject = getSelectedItem();
            if (selectedObject != null) {
                return (IdNameRow) selectedObject;
            }
        } catch (Throwable t) {
        }

        throw new NotFoundException();
    }

    public String getSelectedId() throws NotFoundException {
        return getSelectedIdNameRow().getId();
    }

    /**
     * Opens only when the combo has focus and is enabled, so a showPopup call from elsewhere
     * without focus does nothing.
     */
    @Override
    public void showPopup() {
        if(hasFocus() && isEnabled()){
            super.showPopup();
        }
    }

    private static class DefaultListCellRendererImpl extends DefaultListCellRenderer {
        private final IdNameComboTable combo;

        private DefaultListCellRendererImpl(IdNameComboTable combo) {
            this.combo = combo;
        }

        /**
         * An IdNameRow shows its "id - name" text. Any other non-null value, such as the
         * no-selection entry, gets a fixed label and a cancel icon. A null value keeps the default
         * rendering.
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value != null) {
                if (value instanceof IdNameRow) {
                    l.setText(combo.renderValue((IdNameRow) value));
                } else {
                    l.setText("Ingen");
                    l.setIcon(GarrevexIcons.getIcon("images/16/cancel.png"));
                }
            }
            // Opaque so the selection background is painted.
            l.setOpaque(true);
            return l;
        }
    }
}
