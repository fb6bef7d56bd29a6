/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * A combo box holding a colour, picked from a palette or, when allowed, from a full colour chooser.
 */
package com.jidesoft.combobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Keeps at most one item, the selected colour. The renderer shows it as a swatch with its red,
 * green and blue values, or as "Standard" for null. The panel offers sixteen fixed colours, plus a
 * no-colour button and a JColorChooser dialog as the two flags stood when the panel was made. Each
 * pick goes through objectChosen to setSelectedColor, which replaces the item.
 */
public class ColorExComboBox extends ExComboBox {

    private static final Color[] PALETTE = {
        Color.WHITE, Color.LIGHT_GRAY, Color.GRAY, Color.DARK_GRAY, Color.BLACK, Color.RED, Color.PINK, Color.ORANGE,
        Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.CYAN, Color.BLUE, new Color(128, 0, 0), new Color(0, 128, 0), new Color(0, 0, 128)
    };

    private final DefaultComboBoxModel<Object> items = new DefaultComboBoxModel<>();
    private boolean allowDefaultColor = true;
    private boolean allowMoreColors = true;

    public ColorExComboBox() {
        setModel(items);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value == null ? "Standard" : "", index, selected, focus);
                l.setIcon(value instanceof Color ? swatch((Color) value) : null);
                if (value instanceof Color) {
                    Color c = (Color) value;
                    l.setText(c.getRed() + ", " + c.getGreen() + ", " + c.getBlue());
                }
                return l;
            }
        });
    }

    private static Icon swatch(Color color) {
        return new Icon() {
            @Override
            public void paintIcon(Component c, java.awt.Graphics g, int x, int y) {
                g.setColor(color);
                g.fillRect(x, y, 14, 10);
                g.setColor(Color.BLACK);
                g.drawRect(x, y, 14, 10);
            }

            @Override
            public int getIconWidth() {
                return 16;
            }

            @Override
            public int getIconHeight() {
                return 12;
            }
        };
    }

    @Override
    public PopupPanel createPopupComponent() {
        PopupPanel panel = new PopupPanel();
        JPanel grid = new JPanel(new GridLayout(0, 8, 2, 2));
        grid.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        for (Color c : PALETTE) {
            JButton b = new JButton(swatch(c));
            b.setPreferredSize(new Dimension(22, 18));
            b.addActionListener(e -> panel.setSelectedObject(c));
            grid.add(b);
        }
        panel.add(grid);
        JPanel south = new JPanel(new GridLayout(1, 0));
        if (allowDefaultColor) {
            JButton standard = new JButton("Standard");
            standard.addActionListener(e -> panel.setSelectedObject(null));
            south.add(standard);
        }
        if (allowMoreColors) {
            JButton more = new JButton("Flere farger...");
            more.addActionListener(e -> {
                Color c = JColorChooser.showDialog(this, "Velg farge", getSelectedColor());
                if (c != null) {
                    panel.setSelectedObject(c);
                }
            });
            south.add(more);
        }
        panel.add(south, java.awt.BorderLayout.SOUTH);
        return panel;
    }

    public Color getSelectedColor() {
        Object item = getSelectedItem();
        return item instanceof Color ? (Color) item : null;
    }

    public void setSelectedColor(Color color) {
        items.removeAllElements();
        if (color != null) {
            items.addElement(color);
        }
        setSelectedItem(color);
    }

    @Override
    protected void objectChosen(Object object) {
        setSelectedColor((Color) object);
    }

    public void setAllowDefaultColor(boolean allow) {
        this.allowDefaultColor = allow;
    }

    public void setAllowMoreColors(boolean allow) {
        this.allowMoreColors = allow;
    }
}
