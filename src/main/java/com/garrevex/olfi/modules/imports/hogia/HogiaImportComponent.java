/*
 * Panel holding the options for a salary file import: a voucher type number with its name shown
 * beside it, and check boxes for overriding the department and deleting the read file.
 * validateType keeps the type field on a number whose name RecordNameUtil knows, falling back to
 * 5, and keeps the label next to it up to date. HogiaImportDialog reads the options through the
 * three getters each time an import task runs.
 */
package com.garrevex.olfi.modules.imports.hogia;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UrlLauncher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;

public class HogiaImportComponent extends WhitePanel {

    private final RememberingTextField type = new RememberingTextField("hogiaVoucherType", "5", false, false, false);
    private final JLabel typeName = new JLabel();
    private final RememberingCheckBox ovverideDepartment = new RememberingCheckBox("hogiaOverrideDepartment", false, false, false, false);
    private final RememberingCheckBox deleteFile = new RememberingCheckBox("hogiaDeleteFile", false, false, false, false);
    /**
     * Hyperlink-styled button that opens the format specification through UrlLauncher; it is kept
     * out of keyboard focus further down.
     */
    private final JideButton documentation = new JideButton(new AbstractAction("format spesifikasjon") {
        public void actionPerformed(ActionEvent e) {
            System.out.println("https://docs.google.com/open?id=FORMAT_SPEC_DOCUMENT_ID");
            UrlLauncher.openURL("https://docs.google.com/open?id=FORMAT_SPEC_DOCUMENT_ID");
        }
    });
    private final HogiaImportLayout layout = new HogiaImportLayout();

    public HogiaImportComponent() {
        super(new BorderLayout());
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        add(layout);
        JideSwingUtilities.setOpaqueRecursively(layout, false);

        documentation.setForeground(Color.darkGray);
        documentation.setButtonStyle(JideButton.HYPERLINK_STYLE);

        UiUtils.selectAllText(type);
        UiUtils.enterNextFocus(type, ovverideDepartment, deleteFile);
        // The type is revalidated whenever the field loses focus. It is also checked once at
        // construction, so the name label is filled from the start.
        type.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                validateType();
            }
        });
        validateType();

        ovverideDepartment.setText("Overstyr avdeling");
        deleteFile.setText("Slett innlest fil");

        documentation.setFocusable(false);

    }

    /**
     * Returns the type in use and updates the label. Non-numeric text counts as 5 without changing
     * the field: "abc" returns 5 while the field still shows "abc". A number with no known name,
     * such as 99 if unnamed, is replaced by "5", saved and checked again. That second call has
     * type 5, so the recursion stops there, and an unknown 5 only clears the label.
     */
    private int validateType() {

        int integerType;
        try {
            integerType = Integer.parseInt(type.getText());
        }
        catch (NumberFormatException e) {
            integerType = 5;
        }
        String bilagsArtName = RecordNameUtil.getBilagsArtNavn(integerType);
        if (bilagsArtName != null) {
            typeName.setText(bilagsArtName);
        }
        else {
            if (integerType != 5) {
                type.setText("5");
                type.save();
                return validateType();
            }
            typeName.setText("");
        }
        return integerType;
    }


    /**
     * Validates again on every call, so text typed without leaving the field is still checked and
     * corrected before it is used.
     */
    public int getVoucherType() {
        return validateType();
    }

    public boolean isOverrideDepartment() {
        return ovverideDepartment.isSelected();
    }

    public boolean isDeleteFile() {
        return deleteFile.isSelected();
    }
}
