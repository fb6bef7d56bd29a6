/*
 * Builds the "Variant" tab for a goods that is a variant of a parent goods. It shows the parent
 * and the goods' two variant dimensions, each as "id - name", plus a button that opens the parent
 * in a new goods form. When no parent is found the panel stays empty, and when either dimension is
 * missing it shows only a message listing both dimension ids.
 */
package com.garrevex.olfi.modules.varer.variant.varetab;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.tool.DataFormUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;

public class VariantVareSlaveTabController extends ZPanel {

	private VariantVareSlaveTabView view;
	private JLabel masterVareLabel;
	private JLabel dim1Name;
	private JLabel dim2Name;
	private final formVarer parent;
	private AbstractAction openMasterVare;

	public VariantVareSlaveTabController(formVarer parent) {
		this.parent = parent;
		view = new VariantVareSlaveTabView();
		varerObject slave = (varerObject) parent.data.getModel();
		// Final so the open action below can capture it.
		final varerObject master = VariantUtil.getVariantVarerMaster(slave);
		if (master != null) {
			variantdimensjonObject vari1 = VariantUtil
					.getVariantDimensjon(slave.getVariantdim1id());
			variantdimensjonObject vari2 = VariantUtil
					.getVariantDimensjon(slave.getVariantdim2id());
			// Both dimensions must be found; otherwise the labels and action stay null and
			// replaceComponents is not called.
			if (vari1 != null && vari2 != null) {
				masterVareLabel = new JLabel(master.getVareid() + " - "
						+ master.getVarenavn());
				dim1Name = new JLabel(vari1.getVariantid() + " - "
						+ vari1.getNavn());
				dim2Name = new JLabel(vari2.getVariantid() + " - "
						+ vari2.getNavn());
				openMasterVare = new AbstractAction() {
					{
						putValue(AbstractAction.NAME, "Åpne");
						putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_edit.png"));
					}
					@Override
					public void actionPerformed(ActionEvent e) {
						// The new form receives only the parent's id and is opened as a subform of
						// this goods form.
						formVarer vareForm = new formVarer();
						((varerObject) vareForm.data.getModel())
								.setVareid(master.getVareid());
						DataFormUtil.setSubForm(parent, vareForm, true);
					}

					@Override
					public boolean isEnabled() {
						// Always true here, since this action is created only when master is
						// non-null.
						return master != null;
					}

				};
				replaceComponents();
				add(view);
			} else {
				MultilineLabel label = new MultilineLabel(
						"variantdimensjoner mangler: "
								+ slave.getVariantdim1id() + ", "
								+ slave.getVariantdim2id());
				add(label);
			}
		}
	}

	private void replaceComponents() {
		GroupUtil.replaceComponent(view, "masterVareLabel", masterVareLabel);
		GroupUtil.replaceComponent(view, "dim1Name", dim1Name);
		GroupUtil.replaceComponent(view, "dim2Name", dim2Name);
		// A new button is built around the action on each call.
		GroupUtil.replaceComponent(view, "openMasterVare", new JButton(
				openMasterVare));
	}

}
