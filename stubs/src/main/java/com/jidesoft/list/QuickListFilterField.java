/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * A text field that filters a list model: the display model shows the elements whose text holds
 * what is typed (or starts with it, when set to match from the start).
 */
package com.jidesoft.list;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class QuickListFilterField extends JPanel {

    private final HintField textField = new HintField();
    private final Timer delay = new Timer(200, e -> applyFilter(textField.getText()));
    private FilterableListModel displayModel;
    private JList<?> list;
    private boolean fromStart;
    private String filterText = "";

    /** A text field that shows a greyed hint while it is empty and unfocused. */
    private static final class HintField extends JTextField {
        private String hintText;

        void setHintText(String hintText) {
            this.hintText = hintText;
            repaint();
        }

        @Override
        protected void paintComponent(java.awt.Graphics g) {
            super.paintComponent(g);
            if (hintText != null && getText().isEmpty() && !hasFocus()) {
                java.awt.Insets in = getInsets();
                g.setColor(java.awt.Color.GRAY);
                g.drawString(hintText, in.left + 2, in.top + g.getFontMetrics().getAscent());
            }
        }
    }

    public QuickListFilterField() {
        this(new DefaultListModel<>());
    }

    public QuickListFilterField(ListModel<?> listModel) {
        super(new BorderLayout());
        add(textField);
        delay.setRepeats(false);
        setListModel(listModel);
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
                if (list != null && e.getKeyCode() == KeyEvent.VK_DOWN && list.getModel().getSize() > 0) {
                    if (list.getSelectedIndex() < 0) {
                        list.setSelectedIndex(0);
                    }
                    list.requestFocusInWindow();
                }
            }
        });
    }

    public void setListModel(ListModel<?> model) {
        this.displayModel = new FilterableListModel(model);
        displayModel.addFilter(value -> !matches(value));
        if (list != null) {
            setModelOfList();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void setModelOfList() {
        ((JList) list).setModel(displayModel);
    }

    /** The elements of the list model that match the text. */
    public FilterableListModel getDisplayListModel() {
        return displayModel;
    }

    /** The list showing the display model; the down arrow in the field moves into it. */
    public void setList(JList<?> list) {
        this.list = list;
    }

    public JTextField getTextField() {
        return textField;
    }

    public void setHintText(String hint) {
        textField.setHintText(hint);
    }

    /** Whether an element must start with the text rather than just hold it. */
    public void setFromStart(boolean fromStart) {
        this.fromStart = fromStart;
    }

    /** How long after the last key the filter is applied, in milliseconds. */
    public void setSearchingDelay(int delayMillis) {
        delay.setInitialDelay(Math.max(delayMillis, 0));
    }

    /** The text an element is matched by. */
    protected String convertElementToString(Object element) {
        return element == null ? "" : element.toString();
    }

    private boolean matches(Object element) {
        if (filterText.isEmpty()) {
            return true;
        }
        String s = convertElementToString(element).toLowerCase();
        return fromStart ? s.startsWith(filterText) : s.contains(filterText);
    }

    /** Shows the elements that match the text. */
    public void applyFilter(String text) {
        filterText = text == null ? "" : text.trim().toLowerCase();
        displayModel.refresh();
    }
}
