/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * A list that shows images as thumbnails in rows that wrap, each with its title and, as asked, its
 * description and size below it.
 */
package com.jidesoft.list;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingConstants;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ImagePreviewList extends JList<Object> {

    /** An image to preview, with its title, description and size. */
    public interface PreviewImageIcon {
        ImageIcon getImageIcon();

        String getTitle();

        String getDescription();

        Dimension getImageSize();
    }

    /** Show the title (1), the description (2) and the size (4); add them up for several. */
    private int showDetails = 1;
    private Dimension cellDimension = new Dimension(120, 120);

    public ImagePreviewList(ListModel model) {
        super(model);
        setLayoutOrientation(HORIZONTAL_WRAP);
        setVisibleRowCount(-1);
        setCellRenderer(new Preview());
    }

    public void setShowDetails(int details) {
        this.showDetails = details;
        repaint();
    }

    public void setCellDimension(Dimension dimension) {
        this.cellDimension = dimension;
        setFixedCellWidth(dimension.width);
        setFixedCellHeight(dimension.height);
    }

    private final class Preview extends JPanel implements ListCellRenderer<Object> {
        private final JLabel image = new JLabel("", SwingConstants.CENTER);
        private final JLabel text = new JLabel("", SwingConstants.CENTER);

        Preview() {
            super(new BorderLayout());
            add(image);
            add(text, BorderLayout.SOUTH);
            setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
            PreviewImageIcon p = value instanceof PreviewImageIcon ? (PreviewImageIcon) value : null;
            ImageIcon icon = p == null ? null : p.getImageIcon();
            int room = Math.max(cellDimension.height - 40, 16);
            if (icon != null && icon.getIconHeight() > room) {
                int w = icon.getIconWidth() * room / Math.max(icon.getIconHeight(), 1);
                icon = new ImageIcon(icon.getImage().getScaledInstance(Math.max(w, 1), room, Image.SCALE_SMOOTH));
            }
            image.setIcon(icon);
            StringBuilder sb = new StringBuilder("<html><center>");
            if (p != null && (showDetails & 1) != 0 && p.getTitle() != null) {
                sb.append(p.getTitle()).append("<br>");
            }
            if (p != null && (showDetails & 2) != 0 && p.getDescription() != null) {
                sb.append(p.getDescription()).append("<br>");
            }
            if (p != null && (showDetails & 4) != 0 && p.getImageSize() != null) {
                sb.append(p.getImageSize().width).append(p.getImageSize().height > 0 ? " x " + p.getImageSize().height : "");
            }
            text.setText(p == null ? String.valueOf(value) : sb.toString());
            setBackground(selected ? list.getSelectionBackground() : list.getBackground());
            text.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
            setOpaque(true);
            return this;
        }
    }
}
