/*
 * Swing action that sets one print count for every price change selected in the view. It lists
 * each selected item with its current count in an input dialog and offers a digits-only field. On
 * OK, it writes the typed number into each selected PriceChange.
 */
package com.garrevex.olfi.modules.varer.pricechanges.actions;

import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChange;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeTableTab;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

public class AlterCountAction extends AbstractAction
{
	private final PriceChangeTableTab view;
	
	public AlterCountAction(PriceChangeTableTab view)
	{
		super("Endre antall");
		this.view = view;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_edit.png"));
		putValue(LONG_DESCRIPTION, "Endre antall som du vil skrive ut");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		alterCount(view.getSelectedObjects());
	}
	
	private void alterCount(List<PriceChange> priceChanges)
	{
		// With nothing selected, no dialog opens and nothing changes.
		if(priceChanges.size() > 0)
		{
			ZInputDialog ib = InputBox.createInputBox("Endre antall");
			StringBuffer topText = new StringBuffer();
			for(PriceChange pc : priceChanges)
			{
				// Each entry ends with a comma, so the text ends with one too: two items give "A
				// (2), B (5), ".
				topText.append(pc.getMerchandiseName() + " (" + pc.getCount() + "), ");
			}
			ib.setTopText(topText.toString());
			
			JTextField integerField = new JTextField();
			NumbersInputAdapter nia = new NumbersInputAdapter(integerField);
			// The adapter is told to reject comma, minus and period, so the field is meant to hold
			// a whole non-negative number.
			nia.setAllowComma(false);
			nia.setAllowMinus(false);
			nia.setAllowPeriod(false);
			integerField.addKeyListener(nia);
			// Pre-filled with the first selected item's count only, even when the others differ.
			integerField.setText(priceChanges.get(0).getCount() + "");
			ib.addInputField("Antall:           ", integerField);
			ib.showDialog();
			// result 3 means the dialog was confirmed
			if(ib.getResult() == ZDialog.OK && !integerField.getText().isEmpty())
			{
				for(PriceChange pc : priceChanges)
				{
					// The same value goes to every selected item, and a number too large for an
					// int makes parseInt throw.
					pc.setCount(Integer.parseInt(integerField.getText()));
				}
			}
		}
	}
}
