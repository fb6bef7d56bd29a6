/*
 * Shows a customer's postal address as multi-line text and offers a right-click menu for it.
 * customerChanged loads the name, three address lines, postal code and place from the kunde table
 * into fields, and then buildLabel formats those fields into the label. The popup actions read the
 * same fields at the moment they are chosen, so they act on the last customer that was loaded. All
 * fields start empty, so no popup appears until a customer with a non-empty name has been loaded.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.information.address;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.clipboard.ClipboardUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;
import com.garrevex.olfi.tool.UrlLauncher;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

public class AddressInformationLabel extends MultilineLabel implements CustomerChangeListener {

    private String name = "";
    private String addressOne = "";
    private String addressTwo = "";
    private String addressThree = "";
    private String areaCode = "";
    private String area = "";
    /**
     * This builder is reused by every buildLabel call and is cleared at the start of each call.
     */
    final StringBuilder builder = new StringBuilder();
    /**
     * When true, the name becomes the label's first line. The copy action includes the name
     * whatever this flag is set to.
     */
    private boolean showCustomerName = false;

    public AddressInformationLabel(final boolean showCustomerName) {
        addMouseListener(new PopupListener());
        // Six rows fit the longest layout: the name, three address lines, a blank line and the
        // postal line.
        setRows(6);
        this.showCustomerName = showCustomerName;
    }

    public AddressInformationLabel() {
        this(false);
    }

    @Override
    public void customerChanged(final String newCustomer) {
        final jData sql = new jData();
        try {
            // Single quotes are doubled so the id cannot break out of the SQL literal
            sql.query("select NAVN, ADRESSE1, ADRESSE2, ADRESSE3, POSTNRID, POSTSTED from kunde where kundeid='"
                    + String.valueOf(newCustomer).replace("'", "''") + "'");
            // When no customer row is found, the fields are cleared and the label is rebuilt
            // from them.
            if (sql.gotoFirst()) {
                name = sql.getPropertyNotNull("NAVN");
                addressOne = sql.getPropertyNotNull("ADRESSE1");
                addressTwo = sql.getPropertyNotNull("ADRESSE2");
                addressThree = sql.getPropertyNotNull("ADRESSE3");
                areaCode = sql.getPropertyNotNull("POSTNRID");
                area = sql.getPropertyNotNull("POSTSTED");
            } else {
                name = "";
                addressOne = "";
                addressTwo = "";
                addressThree = "";
                areaCode = "";
                area = "";
            }
        } finally {
            sql.close();
        }
        // The label is rebuilt after the query is closed, whether or not a row was found.
        buildLabel();
    }

    private void buildLabel() {
        builder.setLength(0);
        if (showCustomerName) {
            builder.append(name + "\n");
        }
        // The first address line is added even when it is empty, which leaves an empty first line,
        // or an empty line after the name.
        builder.append(addressOne);
        if (!addressTwo.isEmpty()) {
            builder.append("\n").append(addressTwo);
        }
        if (!addressThree.isEmpty()) {
            builder.append("\n").append(addressThree);
        }
        // A postal code of "0" counts as missing. For example, code "0150" with place "Oslo" gives
        // a blank line and then "0150 - Oslo", while code "0" with place "Oslo" gives a blank line
        // and then "Oslo".
        if (!areaCode.isEmpty() && !areaCode.equals("0")) {
            builder.append("\n\n").append(areaCode);
            if (!area.isEmpty()) {
                builder.append(" - ").append(area);
            }
        } else if (!area.isEmpty()) {
            builder.append("\n\n").append(area);
        }
        setText(builder.toString());
    }

    /**
     * Builds a new menu each time it is triggered, placed where the mouse event occurred.
     */
    class PopupListener extends PopupTrigger {

        static final String url = "http://maps.google.com/maps?q=";

        @Override
        public void triggerPopup(final MouseEvent e) {
            // An empty name, such as after a lookup that found no row, suppresses the menu
            // entirely.
            if (!name.isEmpty()) {
                final JPopupMenu menu = new JPopupMenu();
                menu.add(new AbstractAction("Vis i google maps") {
                    {
                        putValue("SmallIcon", GarrevexIcons.getIcon("images/16/signpost.png"));
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // This local builder shadows the label's field, so building the query
                        // leaves the label's text buffer untouched.
                        final StringBuilder builder = new StringBuilder();
                        builder.append(url);
                        // The query is the first address line, then ", " and the place; both
                        // values are appended exactly as they are stored.
                        if (!addressOne.isEmpty()) {
                            builder.append(addressOne);
                        }
                        if (!area.isEmpty()) {
                            builder.append(", ").append(area);
                        }
                        UrlLauncher.openURL(builder.toString());
                    }
                });
                menu.add(new AbstractAction("Kopier") {
                    {
                        putValue("SmallIcon", GarrevexIcons.getIcon("images/16/copy.png"));
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The copied text always begins with the name and uses CRLF line breaks.
                        // Unlike the label, it keeps a postal code of "0", and when there is only
                        // a place it puts one line break before it instead of a blank line.
                        final StringBuilder builder = new StringBuilder();
                        builder.append(name);
                        if (!addressOne.isEmpty()) {
                            builder.append("\r\n").append(addressOne);
                        }
                        if (!addressTwo.isEmpty()) {
                            builder.append("\r\n").append(addressTwo);
                        }
                        if (!addressThree.isEmpty()) {
                            builder.append("\r\n").append(addressThree);
                        }
                        if (!areaCode.isEmpty()) {
                            builder.append("\r\n\r\n").append(areaCode);
                            if (!area.isEmpty()) {
                                builder.append(" - ").append(area);
                            }
                        } else if (!area.isEmpty()) {
                            builder.append("\r\n").append(area);
                        }
                        ClipboardUtil.putStringInClipboard(builder.toString());
                    }
                });
                menu.show(AddressInformationLabel.this, e.getX(), e.getY());
            }
        }
    }
}
