/*
 * Renders each search result in the list as a bordered card: a coloured title bar with the result
 * type and name, then address and phone text side by side. The list calls
 * getListCellRendererComponent for every cell it paints. That call builds a fresh
 * EniroSearchResultViewComponent from the EniroResult value, adds a stippled border when the row
 * is selected and wraps the card with left padding. The card background follows the result type,
 * while the title bar colour follows whether the result has a Garrevex id.
 */
package com.garrevex.dataObjects.search.search2011.searchers.eniro;

import com.jidesoft.swing.JideBorderLayout;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.StippledBorder;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Holds no instance state, so one renderer can serve the whole list.
 */
class EniroListRenderer implements ListCellRenderer {

    // <editor-fold defaultstate="collapsed" desc="static final constants">
    private static final Color companyColor = new Color(252, 252, 228);
    private static final Color citizenColor = new Color(230, 247, 179);
    private static final Color governmentColor = new Color(212, 212, 212);
    // </editor-fold>

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A new card is built on every call, so the selection styling of one row never carries
        // over to another; value must be an EniroResult or the cast throws ClassCastException.
        final EniroSearchResultViewComponent eniroSearchResultViewComponent = new EniroSearchResultViewComponent((EniroResult) value);
        if (isSelected) {
            // The stippled blue border wraps the card's existing dark line border rather than
            // replacing it, and the selected background overrides the type colour.
            eniroSearchResultViewComponent.setBorder(new CompoundBorder(new StippledBorder(Color.blue, 3, 3), eniroSearchResultViewComponent.getBorder()));
            eniroSearchResultViewComponent.setBackground(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR);
        }

        // The cast lets a border be set on the wrapper returned by UiUtils.
        JComponent wrapInBorderLayoutPanels = (JComponent) UiUtils.wrapInBorderLayoutPanels(eniroSearchResultViewComponent);
        // 2 pixels above and below and 10 on the left space the cards apart and indent them.
        wrapInBorderLayoutPanels.setBorder(new EmptyBorder(2, 10, 2, 0));
        return wrapInBorderLayoutPanels;
    }

    /**
     * Card for one result; all content is fixed in the constructor, so a changed result needs a
     * new card.
     */
    public static class EniroSearchResultViewComponent extends JPanel {

        private final EniroResult result;
        private JLabel typeLabel = new JLabel();
        /**
         * One row with two columns: address on the left, phone numbers on the right, with 2-pixel
         * gaps.
         */
        private JPanel centerPanel = new ZPanel(new GridLayout(1, 2, 2, 2));
        private MultilineLabel addressLabel = new MultilineLabel();
        private MultilineLabel phoneLabel = new MultilineLabel();

        public EniroSearchResultViewComponent(EniroResult result) {
            super(new JideBorderLayout());
            this.result = result;
            // A null result type skips this switch; the background then
            // stays at the panel default.
            if (result.getResultType() != null) {
                switch (result.getResultType()) {
                    case CITIZEN:
                        setBackground(citizenColor);
                        break;
                    case COMPANY:
                        setBackground(companyColor);
                        break;
                    case GOVERNMENT:
                        setBackground(governmentColor);
                        break;
                }
            }

            // Green title bar and logo icon mark results already linked to a Garrevex id; others get
            // a grey bar.
            typeLabel.setBackground(result.getGarrevexId() != null ? new Color(4, 132, 7) : Color.lightGray);
            typeLabel.setOpaque(true);
            // Concatenation uses the enum's toString, which is its visual text, so a company named
            // Foo shows as "Selskap: Foo" in bold.
            typeLabel.setText("<html><b> " + result.getResultType() + ": " + result.getName());


            if (result.getGarrevexId() != null) {
                typeLabel.setIcon(GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
            }

            add(typeLabel, "North");

            addressLabel.setText(getAddressText(result));
            phoneLabel.setText(getPhoneText(result));

            centerPanel.add(addressLabel);
            centerPanel.add(phoneLabel);

            // Inner padding only on the outer edges: 2 pixels left of the address and right of the
            // phone text.
            addressLabel.setBorder(new EmptyBorder(0, 2, 0, 0));
            phoneLabel.setBorder(new EmptyBorder(0, 0, 0, 2));

            add(centerPanel);

            setBorder(new LineBorder(Color.DARK_GRAY));
            // Fixes the size each row requests from the list at 500 by 75 pixels.
            setPreferredSize(new Dimension(500, 75));
        }

        /**
         * Builds one labelled line per non-empty number, in the order phone, mobile, fax; null and
         * empty numbers are both skipped. Example: only a mobile number 123 gives "Mobil: 123\n",
         * and with no numbers the result is an empty string.
         */
        private String getPhoneText(EniroResult result) {
            StringBuilder builder = new StringBuilder();
            String phone = "";
            String cell = "";
            String fax = "";
            phone = result.getPhoneNumber() != null ? result.getPhoneNumber() : "";
            cell = result.getCellPhoneNumber() != null ? result.getCellPhoneNumber() : "";
            fax = result.getFaxNumber() != null ? result.getFaxNumber() : "";

            builder.setLength(0);
            if (!phone.isEmpty()) {
                builder.append("Telefon: ").append(phone).append("\n");
            }
            if (!cell.isEmpty()) {
                builder.append("Mobil: ").append(cell).append("\n");
            }
            if (!fax.isEmpty()) {
                builder.append("Fax: ").append(fax).append("\n");
            }
            return builder.toString();
        }

        /**
         * Line one is the address, or an empty line if it is missing. A usable zip code goes on
         * line two, followed by " - " and the area name if present. An empty zip code or "0"
         * counts as missing, and the area name then goes on line three after a blank line.
         * Example: address A, zip 0012, area Oslo gives "A\n0012 - Oslo\n"; zip "0" with area Oslo
         * gives "A\n\nOslo\n".
         */
        private String getAddressText(EniroResult result) {
            StringBuilder builder = new StringBuilder();
            String addressOne = "";
            String areaCode = "";
            String area = "";
            addressOne = result.getAddressOne() != null ? result.getAddressOne() : "";
            areaCode = result.getZipCode() != null ? result.getZipCode() : "";
            area = result.getZipCodeName() != null ? result.getZipCodeName() : "";
            builder.setLength(0);
            builder.append(addressOne).append("\n");
            if (!areaCode.isEmpty() && areaCode.equals("0") == false) {
                builder.append(areaCode);
                if (!area.isEmpty()) {
                    builder.append(" - ").append(area);
                }
            } else {
                if (!area.isEmpty()) {
                    builder.append("\n").append(area);
                }
            }
            builder.append("\n");
            return builder.toString();
        }
    }
}
