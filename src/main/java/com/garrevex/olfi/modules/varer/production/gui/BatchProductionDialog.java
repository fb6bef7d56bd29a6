/*
 * Collects a batch number, a second batch number and an expiry date when a finished production
 * line is registered. Three ValueHolders hold the values and are bound to the input fields. The
 * caller shows the dialog, then checks isApproved before reading the getters. Approval is refused
 * while the Batch2 field is empty; aborting leaves approved false.
 */
package com.garrevex.olfi.modules.varer.production.gui;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for å registrere Batch, Batch2 og utløpsdato ved ferdigstillelse
 * av et produksjonslinjeobjekt. Brukeren blir nødt til å fylle ut
 * Batch2.
 * 
 */
public class BatchProductionDialog extends StandardDialog 
	{
	/**
	 * Both batch holders start as empty strings, so their getters return "" rather than null
	 * unless setBatch is given null.
	 */
	private ValueHolder batch = new ValueHolder(new String(""));
	private ValueHolder batch2 = new ValueHolder(new String(""));
	/**
	 * The default expiry is the moment the dialog object was created, including the time of day.
	 */
	private ValueHolder utlopsdato = new ValueHolder(new Date());

	private JList liste = new JList();
	private JTextField batchField = null;
	private JTextField batchField2 = null;
	private JComponent utlopsdatoField = null;
	private boolean approved = false;
	private boolean negativ = false;
	private String varenr = null;

	private JLabel antstat = new JLabel("0");

	/**
	 * Delegates with both isBatch and isBatch2 set to true.
	 */
	public BatchProductionDialog(JComponent parent, int antall, String varenr) 
		{
		this(parent, varenr,true,true);
		}

	public BatchProductionDialog(JComponent parent, String varenr,
			boolean isBatch,boolean isBatch2)
		{
		super(parent,"Batch", "Registrer batch nummer for ferdig produsert vare", GarrevexIcons.getIcon("images/32/package_gear.png"),true);
		this.varenr = varenr;
		batchField = BasicComponentFactory.createTextField(batch);
		// The first batch field is disabled, so its value can only come from setBatch.
		batchField.setEnabled(false);
		utlopsdatoField = CustomComponentFactory.createComboDateField(utlopsdato);
		// When isBatch is false, only the batch field and the date field are hidden; the remaining
		// rows are still added.
		if(!isBatch)
			{
			batchField.setVisible(false);
			utlopsdatoField.setVisible(false);
			}
		batchField2 = BasicComponentFactory.createTextField(batch2);
		batchField2.setVisible(true);
		batchField2.setEnabled(true);
		batchField2.requestFocusInWindow();

        addDefaultAbortButton();
        addAffirmativeButton(
                new AbstractOkAction("Godkjenn"){

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Only a fully empty text is rejected; a Batch2 made only of spaces passes
                        // this check.
                        if(batchField2.getText().isEmpty()){
                            MessageBox.createErrorMessageBox(BatchProductionDialog.this,"Feil","Du må fylle inn Batch2").showDialog();
                            batchField2.requestFocusInWindow();
                            return;
                        }
                        // approved is set before dispose, so a caller that checks isApproved after
                        // the dialog closes sees true only for this path.
                        approved = true;
                        dispose();
                    }
                }
            );
		JPanel content = new JPanel(new SpringLayout());
		content.setBorder(new EmptyBorder(10, 10, 10, 10));
		content.add(new JLabel("Batch/Produksjonsnr: "));
		content.add(batchField);
		content.add(new JLabel("Batch2 ferdigvare: "));
		content.add(batchField2);
		content.add(new JLabel("Utløpsdato: "));
		content.add(utlopsdatoField);
		// Six components are added in label/field pairs, so 6 / 2 gives 3 rows of 2 columns.
		SpringUtilities.makeCompactGrid(content, content.getComponentCount() / 2, 2, 2, 2, 2, 2);
		// Passes the three input fields to UiUtils.enterNextFocus in the order batch, Batch2,
		// expiry date.
		UiUtils.enterNextFocus(new Component[] { batchField, batchField2, utlopsdatoField });
		setView(content);

		}

	public boolean isApproved() 
		{
		return this.approved;
		}

	public String getBatch() 
		{
		// Returns whatever String the holder has, either the "" default or the last value given to
		// setBatch.
		return (String) this.batch.getValue();
		}

	public void setBatch(String batchId) 
		{
		this.batch.setValue(batchId);
		}

	public String getBatch2() 
		{
		return (String) this.batch2.getValue();
		}

	public Date getUtlopsdato() 
		{
		return (Date) this.utlopsdato.getValue();
		}

	}
