/*
 * Last wizard page, where the user names the job. The text field starts with the job's current
 * name. The wizard's finish action calls canSave and then bindName to check the name and copy it
 * into the job. Binding also adds the publisher's email address to the address book when it is
 * longer than three characters.
 */
package com.garrevex.olfi.modules.export.forsendelse.wizard;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditJobWizardSetJobNamePage extends AbstractWizardPage
{
	private final JTextField jobField = new JTextField();

	private final ExportJob job;

	private final rep_nodeObject editingNode;

	private final String ownerId;

	private final String ownerTypeTable;

	public EditJobWizardSetJobNamePage(ExportJob job, String ownerId, String ownerTypeTable, rep_nodeObject editingNode)
	{
		super("Velg navn", "Forsendelsen er nå klar. Det eneste som gjenstår er å velge et passende navn");
		this.editingNode = editingNode;
		this.job = job;
		this.ownerId = ownerId;
		this.ownerTypeTable = ownerTypeTable;

		// Prefilled so that editing a job starts from its existing name.
		jobField.setText(job.getName());

		UiUtils.enterNextFocus(jobField);

		UiUtils.selectAllText(new Component[]{jobField});
	}

	@Override
	public int getLeftPaneItems()
	{
		return 4;
	}

	@Override
	public JComponent createWizardContent()
	{
		JPanel contentWrapper = createInputPanel();
		contentWrapper.setBorder(getContentThinBorder());
		return contentWrapper;
	}

	@Override
	public void setupWizardButtons()
	{
		// This is the last page, so Finish is enabled and Next hidden.
		fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "FINISH");
		fireButtonEvent(ButtonEvent.HIDE_BUTTON, "NEXT");
	}

	@Override
	public boolean allowClosing()
	{
		// Closing is always allowed, so the finish action's close check passes here and canSave
		// checks the name instead.
		return true;
	}

	public JPanel createInputPanel()
	{
		// The field sits in the north of its own wrapper, so it keeps its preferred height instead
		// of stretching over the free space.
		JPanel wrapper = new JPanel(new BorderLayout());
		JPanel p = new ZPanel(new BorderLayout());
		p.add(new JLabel("Jobbnavn:  "), BorderLayout.NORTH);
		wrapper.add(jobField, BorderLayout.NORTH);
		p.add(wrapper);

		return p;
	}

	public boolean canSave()
	{
		String text = jobField.getText();
		// Only a null or empty name fails, so a name made only of spaces passes. On failure an
		// error box is shown and the field is highlighted before false is returned.
		if (text != null && !text.isEmpty())
		{
			return true;
		}
		MessageBox.createErrorMessageBox("Velg et navn", "Du må skrive inn et navn").showDialog();
		UiUtils.startFocusIllustrationAnimation(jobField);

		return false;
	}

	public void bindName()
	{
		String text = jobField.getText();
		if (text != null && !text.isEmpty())
		{
			this.job.setName(text);
			// The shipment method page sets the publisher when it builds its content. Addresses of
			// three characters or fewer are not added.
			if (this.job.getPublisher().getEmail_address() != null && this.job.getPublisher().getEmail_address().length() > 3) AddressBookUtil.addEmail(this.job.getPublisher().getEmail_address());
		}
	}
}
