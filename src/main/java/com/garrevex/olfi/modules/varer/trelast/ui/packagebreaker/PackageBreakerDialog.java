/*
 * Dialog that takes a package number and breaks that package into running meters through
 * TrelastUtil.brytPakke. The number is trimmed and looked up with getPakke, the break runs, and a
 * non-blank message in the result's second element is raised as an InvalidPackageException so it
 * reaches the same error box as other invalid packages. Focus returns to the number field after
 * each attempt.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.utils.InvalidPackageException;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class PackageBreakerDialog extends StandardDialog
{
	private final ValueModel packageNumberholder;
	private final JTextField packageNumber;
	private final PackageBreakerLayout layout;

	public PackageBreakerDialog()
	{
		super("Bryt pakke", "Del opp en pakke til løpemeter", GarrevexIcons
				.getIcon("images/32/box_edit.png"));

		packageNumberholder = new ValueHolder("");
		packageNumber = CustomComponentFactory
				.createTextField(packageNumberholder);
		layout = new PackageBreakerLayout();

		// The layout's component named packageNumber is replaced by the field bound to
		// packageNumberholder.
		GroupUtil.replaceComponent(layout, "packageNumber", packageNumber);
		layout.setBorder(new EmptyBorder(25, 50, 25, 50));
		setView(layout);

		addAffirmativeButton(new AbstractAction("Bryt pakke", GarrevexIcons
				.getIcon("images/16/split.png"))
		{

			{
				// Alt+S triggers the button from the keyboard.
				putValue(AbstractAction.MNEMONIC_KEY, (int) 'S');
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
				String trim = packageNumber.getText().trim();
				// A number with no package is not rejected here; id 0 and a null vareid are passed
				// on to brytPakke.
				trelast_pakkeObject pakke = TrelastUtil
						.getPakke(packageNumber.getText().trim());

				try
				{
					// Breaks in place (storage and location -1); the error text of the break is
					// shown as an invalid package.
					String[] info = TrelastUtil.brytPakke("Pakken '" + trim + "'", pakke == null ? 0 : pakke.getPakkeid(), pakke == null ? null : pakke.getVareid(), -1, -1);
					if (!info[1].trim().isEmpty()) {
						throw new InvalidPackageException(info[1].trim());
					}

					MessageBox.createMessageBox("Pakken er brutt",
							"Pakken '" + trim + "' er brutt opp i løpemeter")
							.showDialog();
				}
				catch (InvalidPackageException ex)
				{
					MessageBox.createErrorMessageBox("Feil pakke",
							ex.getMessage(), ex, false).showDialog();
				}

				// Runs after success and after an error alike, so the next number can be typed at
				// once.
				packageNumber.requestFocus();
			}
		});

		addDefaultAbortButton("Lukk");
	}
}
