/*
 * Last wizard page, holding the job's name and description. Both fields are filled from the job
 * when the page is constructed. Their values reach the job only through canSave, which the
 * wizard's finish action calls, so edits here are not in the job before Finish. The page enables
 * Finish and hides Next.
 */
package com.garrevex.olfi.modules.importer.wizard;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.importer.job.ImportJob;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class EditImportJobWizardSetJobNamePage extends AbstractWizardPage {

    private final ImportJob job;
    private final JTextField nameField = new JTextField();
    private final JTextField descriptionField = new JTextField();

    public EditImportJobWizardSetJobNamePage(ImportJob job) {
        super("Velg navn", "Importjobben er nå klar. Det eneste som gjenstår er å velge et passende navn");
        this.job = job;
        nameField.setText(job.getName());
        descriptionField.setText(job.getDescription());

        UiUtils.enterNextFocus(new Component[]{nameField, descriptionField});
        UiUtils.selectAllText(new Component[]{nameField, descriptionField});
    }

    public int getLeftPaneItems() {
        return 4;
    }

    public JComponent createWizardContent() {
        JPanel panel = createInputPanel();
        panel.setBorder(getContentThinBorder());
        return panel;
    }

    public void setupWizardButtons() {
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON,"FINISH");
        fireButtonEvent(ButtonEvent.HIDE_BUTTON,"NEXT");
    }

    public boolean allowClosing() {
        return true;
    }

    public JPanel createInputPanel() {
        JPanel wrapper = new JPanel(new BorderLayout());
        ZPanel gridPanel = new ZPanel(new SpringLayout());

        gridPanel.add(new JLabel("Jobbnavn:  "));
        gridPanel.add(nameField);

        gridPanel.add(new JLabel("Beskrivelse:  "));
        gridPanel.add(descriptionField);

        // Two label-field pairs make four components, so 4 / 2 gives a two-row, two-column grid
        // with 5-pixel margins and gaps.
        SpringUtilities.makeCompactGrid(gridPanel, gridPanel.getComponentCount() / 2, 2, 5, 5, 5, 5);

        wrapper.add(gridPanel, BorderLayout.NORTH);
        return wrapper;
    }

    /**
     * An empty name shows an error, highlights the field and returns false, which keeps the wizard
     * open. Only emptiness is checked, so a name of spaces passes. Otherwise the fields are bound
     * to the job and true is returned.
     */
    public boolean canSave() {
        String text = nameField.getText();
        if (text == null || text.isEmpty()) {
            MessageBox.createErrorMessageBox("Velg et navn", "Du må skrive inn et navn").showDialog();
            UiUtils.startFocusIllustrationAnimation(nameField);
            return false;
        }
        bindName();
        return true;
    }

    /**
     * The name is overwritten only when non-empty, while the description is always copied, even
     * when it is empty.
     */
    public void bindName() {
        String text = nameField.getText();
        if (text != null && !text.isEmpty())
            job.setName(text);
        job.setDescription(descriptionField.getText());
    }

}
