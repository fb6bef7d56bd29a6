/*
 * Lets the user change the cost price of the order line selected in the order table.
 * actionPerformed shows the item number, name and unit sales price read-only next to a cost field
 * bound to a ValueHolder; on confirmation the value is written to the line and the form's status
 * object sums the line again.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.tool.FormatterTool;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.NumberFormatter;

public class AlterCost extends AbstractAction {
	private OrdreForm ordreForm;

	public AlterCost(OrdreForm ordreForm) {
		super();
		this.ordreForm = ordreForm;
		putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_money.png"));
		putValue(AbstractAction.NAME, "Endre kostpris");
		putValue(AbstractAction.SHORT_DESCRIPTION, "Her kan du endre kostpris");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		NumberFormatter numberFormatter = FormatterTool.getBigDecimalFormatter();

		// With no selected line nothing is shown.
		linjeObject line = (linjeObject) ordreForm.ordreTable.getSelectedObject();
		if (line != null) {
			// The field writes only into vm, so the line keeps its old cost until the dialog is
			// confirmed and is untouched on cancel.
			ValueModel vm = new ValueHolder(line.getKostpris());
			JTextField tf1 = CustomComponentFactory.createBigDecimalField(vm);
			ZInputDialog dialog = InputBox.createInputBox("Endre kostpris");
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_money.png"));
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_money.png"));
			dialog.addInputField("Varenummer: ", new JLabel(line.getVareid()));
			// Name cropped if necessary
			String varenavn = line.getVarenavn();
			// A 30-character name shows its first 25 characters followed by "..."; names of 25
			// characters or fewer are shown whole.
			dialog.addInputField("Varenavn: ",
					new JLabel(varenavn.length() > 25 ? varenavn.substring(0, 25) + "..." : varenavn));
			// A price the formatter rejects is shown as "Ukjent" and does not stop the dialog.
			try {
				dialog.addInputField("Salgspris per enhet: ", new JLabel(numberFormatter.valueToString(line.getEnhetspris())));
			} catch (Exception ex) {
				dialog.addInputField("Salgspris per enhet: ", new JLabel("Ukjent"));
			}
			dialog.addInputField("Kostpris: ", tf1);
			dialog.showDialog();
			// Only a result of 3 saves; after setting the cost the line total is computed again.
			if (dialog.getResult() == ZDialog.OK) {
				// The bound field yields a BigDecimal, which is stored as the line's new cost.
				line.setKostpris((BigDecimal) vm.getValue());
				ordreForm.dbstatus.sumLinje(line);
			}
		}
	}

}
