/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A text field that filters a table model: the display model shows the rows where one of the
 * searched columns (all visible ones when none are given) holds the typed text.
 */
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

public class QuickTableFilterField extends JPanel {

    private String hintText;
    /** The text field; shows the hint greyed while it is empty and unfocused. */
    private final JTextField textField = new JTextField() {
        @Override
        protected void paintComponent(java.awt.Graphics g) {
            super.paintComponent(g);
            if (hintText != null && getText().isEmpty() && !hasFocus()) {
                java.awt.Insets in = getInsets();
                g.setColor(java.awt.Color.GRAY);
                g.drawString(hintText, in.left + 2, in.top + g.getFontMetrics().getAscent());
            }
        }
    };
    private final Timer delay = new Timer(200, e -> applyFilter());
    private IFilterableTableModel displayModel;
    private int[] columnIndices;
    private TextFilter filter;
    private SortableTable table;

    public QuickTableFilterField() {
        this(null, null, null);
    }

    public QuickTableFilterField(TableModel tableModel) {
        this(tableModel, null, null);
    }

    public QuickTableFilterField(TableModel tableModel, int[] columnIndices) {
        this(tableModel, columnIndices, null);
    }

    public QuickTableFilterField(TableModel tableModel, int[] columnIndices, String[] displayNames) {
        super(new BorderLayout());
        add(textField);
        delay.setRepeats(false);
        this.columnIndices = columnIndices;
        if (tableModel != null) {
            setTableModel(tableModel);
        }
        textField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                delay.restart();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                delay.restart();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                delay.restart();
            }
        });
        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER && table != null) {
                    table.requestFocusInWindow();
                }
            }
        });
    }

    /** The filterable model put over the table model; a subclass can give its own. */
    protected IFilterableTableModel createFilterableTableModel(TableModel model) {
        return new FilterableTableModel(model);
    }

    public void setTableModel(TableModel model) {
        this.displayModel = createFilterableTableModel(model);
        this.filter = null;
        applyFilter();
    }

    /** The rows of the table model that hold the text. */
    public IFilterableTableModel getDisplayTableModel() {
        return displayModel;
    }

    /** The table showing the display model; Enter in the field moves the focus to it. */
    public void setTable(SortableTable table) {
        this.table = table;
    }

    public JTextField getTextField() {
        return textField;
    }

    /** A greyed text shown in the empty field, such as what it searches. */
    public void setHintText(String hint) {
        this.hintText = hint;
        textField.repaint();
    }

    public String getText() {
        return textField.getText();
    }

    public void setText(String text) {
        textField.setText(text);
        delay.stop();
        applyFilter();
    }

    /** Filters the display model by the text now in the field. */
    public void applyFilter() {
        if (displayModel == null) {
            return;
        }
        if (filter != null) {
            displayModel.removeFilter(filter);
            filter = null;
        }
        String text = textField.getText().trim();
        if (!text.isEmpty()) {
            filter = new TextFilter(text, columnIndices);
            displayModel.addFilter(filter);
        }
        displayModel.setFiltersApplied(true);
        displayModel.refresh();
    }
}
