/*
 * Shows a postal address as a stack of labels, one for each non-empty part, and keeps the same
 * parts as CR-LF separated plain text for copying. The constructor stores the parts, registers the
 * popup listener and builds the labels once; since the fields are final, the labels are never
 * rebuilt. A popup menu, offered only when the first address line has text, opens a map search for
 * the address or copies the stored text.
 */
package com.garrevex.gui.components;

import com.garrevex.core.clipboard.ClipboardUtil;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class AddressLabel extends JPanel {

    private final boolean standard;

    private final String name;
    private final String addressOne;
    private final String addressTwo;
    private final String addressThree;
    private final String areaCode;
    private final String area;

    /**
     * Plain-text copy of the address, filled by buildLabel and read by the copy action; for name
     * A, first line B, area code 1234 and area X it holds A, CRLF, B, two CRLFs, then 1234 - X.
     */
    final StringBuilder builder = new StringBuilder();
    private JLabel nameLabel;

    public AddressLabel(String name, String addressOne, String addressTwo, String addressThree, String areaCode,
            String area, boolean standard) {
        // 2-pixel gap between rows; BOTH makes each label span the panel's width.
        super(new VerticalLayout(2, VerticalLayout.BOTH));
        setBackground(Color.white);
        this.name = name;
        this.addressOne = addressOne;
        this.addressTwo = addressTwo;
        this.addressThree = addressThree;
        this.areaCode = areaCode;
        this.area = area;
        this.standard = standard;
        this.addMouseListener(new PopupListener());
        this.buildLabel();
    }

    public String getAddressName() {
        return this.name;
    }

    public String getAddressOne() {
        return this.addressOne;
    }

    public String getAddressTwo() {
        return this.addressTwo;
    }

    public String getAddressThree() {
        return this.addressThree;
    }

    public String getAreaCode() {
        return this.areaCode;
    }

    public String getArea() {
        return this.area;
    }

    public JLabel getNameLabel() {
        // Null when the name was null or empty, because the name label is created only in that
        // case.
        return this.nameLabel;
    }

    private void buildLabel() {
        // Cleared first so the text matches only the labels built in this pass.
        this.builder.setLength(0);
        if ((this.name != null) && !this.name.isEmpty()) {
            this.builder.append(this.name);
            this.add(this.nameLabel = new JLabel(this.name));
            if (this.standard) {
                // The name is bold only in the standard look; all other labels keep the panel
                // font.
                this.nameLabel.setFont(this.getFont().deriveFont(Font.BOLD));
            }
        }
        if ((this.addressOne != null) && !this.addressOne.isEmpty()) {
            if (this.builder.length() > 0) {
                this.builder.append("\r\n");
            }
            this.builder.append(this.addressOne);
            this.add(new JLabel(this.addressOne));
        }
        if ((this.addressTwo != null) && !this.addressTwo.isEmpty()) {
            this.builder.append("\r\n").append(this.addressTwo);
            this.add(new JLabel(this.addressTwo));
        }
        if ((this.addressThree != null) && !this.addressThree.isEmpty()) {
            this.builder.append("\r\n").append(this.addressThree);
            this.add(new JLabel(this.addressThree));
        }

        // An area code of 0 counts as absent, so with area code 0 and area X only X is shown. The
        // blank label adds an empty row before the postal line, matching the blank line in the
        // copied text.
        if ((this.areaCode != null) && !this.areaCode.isEmpty() && !this.areaCode.equals("0")) {
            this.add(new JLabel(" "));
            this.builder.append("\r\n\r\n").append(this.areaCode);
            if ((this.area != null) && !this.area.isEmpty()) {
                this.builder.append(" - ").append(this.area);
                this.add(new JLabel(this.areaCode + " - " + this.area));
            } else {
                this.add(new JLabel(this.areaCode));
            }
        } else if ((this.area != null) && !this.area.isEmpty()) {
            this.add(new JLabel(" "));
            this.builder.append("\r\n\r\n").append(this.area);
            this.add(new JLabel(this.area));
        }

    }

    class PopupListener extends PopupTrigger {

        /**
         * Prefix for the map search query; the address parts are appended after it, separated by
         * commas.
         */
        static final String url = "http://maps.google.com/maps?q=";

        @Override
        public void triggerPopup(MouseEvent e) {
            // No menu appears unless the first address line has text, because the map query starts
            // with it.
            if ((AddressLabel.this.addressOne != null) && !AddressLabel.this.addressOne.isEmpty()) {

                JPopupMenu menu = new JPopupMenu();
                menu.add(new AbstractAction("Vis i google maps", GarrevexIcons.getIcon("images/16/url.png")) {

                    {
                        // Replaces the icon passed to the constructor, so the menu item shows the
                        // document_view image.
                        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        StringBuilder builder = new StringBuilder();
                        // Query is the first line, then the second line, area code and area when
                        // each is non-empty, joined by comma and space; the third line is not
                        // included.
                        builder.append(PopupListener.url);
                        builder.append(AddressLabel.this.addressOne);
                        if ((AddressLabel.this.addressTwo != null) && !AddressLabel.this.addressTwo.isEmpty()) {
                            builder.append(", ").append(AddressLabel.this.addressTwo);
                        }
                        if ((AddressLabel.this.areaCode != null) && !AddressLabel.this.areaCode.isEmpty()) {
                            builder.append(", ").append(AddressLabel.this.areaCode);
                        }
                        if ((AddressLabel.this.area != null) && !AddressLabel.this.area.isEmpty()) {
                            builder.append(", ").append(AddressLabel.this.area);
                        }

                        UrlLauncher.openURL(builder.toString());
                    }
                });
                menu.add(new AbstractAction("Kopier", GarrevexIcons.getIcon("images/16/copy.png")) {
                    {
                        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/copy.png"));
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // Copies the text built at construction, name included, rather than the
                        // map query.
                        ClipboardUtil.putStringInClipboard(AddressLabel.this.builder.toString());

                    }
                });
                menu.show(AddressLabel.this, e.getX(), e.getY());
            }
        }
    }

}
