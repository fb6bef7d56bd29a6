/*
 * Turns a possibly null LicenseDetails into read-only labels for the license number, the valid-to
 * date, the last update time, the user count and the client count. It then passes itself and its
 * layout to GroupUtil so those labels end up in LicenseInformationLayout. Each getter substitutes
 * a fallback when the details or a date are null, so the controller can be built with no license
 * at all.
 */
package com.garrevex.core.license.ui.info;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.license.models.LicenseDetails;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class LicenseInformationController {

    /**
     * May be null; every getter below checks it before reading from it.
     */
    private final LicenseDetails details;
    private JComponent key;
    private JComponent numberOfUsers;
    private JComponent numberOfClients;
    private JComponent validTo;
    private JComponent lastUpdated;

    private LicenseInformationLayout layout = new LicenseInformationLayout();

    public LicenseInformationController(LicenseDetails details) {
        this.details = details;

        key = new JLabel(getLicenseNumber());
        validTo = createTextField(getValidToDate(), false);
        lastUpdated = createTextField(getIssueTime(), false);
        // With null details the user count is 0, so the label shows "0" rather than being blank.
        numberOfUsers = createTextField(Integer.toString(getUserCount()), false);
        // 999 clients marks a multi-client license
        numberOfClients = createTextField((getClientCount() == 999) ? "Flerklient" : Integer.toString(getClientCount()), false);

        // Runs last so that all five component fields are already assigned when this controller is
        // handed over as the source of components.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
    }

    /**
     * The text is used as is, not as a format pattern. Every caller here passes false, so the
     * labels keep the default alignment.
     */
    private JComponent createTextField(String format, boolean rightAligned) {
        JLabel jTextField = new JLabel(format);
        if (rightAligned) {
            jTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return jTextField;
    }

    public JComponent getLayout() {
        return layout;
    }

    private String getLicenseNumber() {
        if (details != null) {
            return details.getLicenseNumber();
        } else {
            return "Ingen";
        }
    }

    /**
     * A missing details object or a missing date gives an empty label rather than a formatted
     * placeholder.
     */
    private String getValidToDate() {
        if (details != null && details.getValid_to() != null) {
            return FormatHelper.DEFAULT_DATE_THREADED_INSTANCE.get().format(details.getValid_to());
        } else {
            return "";
        }
    }

    /**
     * Unlike getValidToDate, a missing issue time is not shown as blank: the formatter is given
     * 0L, the epoch instant, so a date is always displayed.
     */
    private String getIssueTime() {
        if (details != null && details.getIssueTime() != null) {
            return FormatHelper.DEFAULT_DATE_THREADED_INSTANCE.get().format(details.getIssueTime());
        } else {
            return FormatHelper.DEFAULT_DATE_THREADED_INSTANCE.get().format(0L);
        }
    }

    private int getUserCount() {
        if (details != null) {
            return details.getUserCount();
        } else {
            return 0;
        }
    }

    /**
     * Returns the raw count, and the constructor compares it with 999 before display. Null details
     * give 0, which is shown as the digit.
     */
    private int getClientCount() {
        if (details != null) {
            return details.getClients();
        } else {
            return 0;
        }
    }

}
