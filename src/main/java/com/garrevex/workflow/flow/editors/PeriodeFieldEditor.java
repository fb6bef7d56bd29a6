package com.garrevex.workflow.flow.editors;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Editor for the posting year and period (foringsaar / foringsperiode). Enter in the period field,
 * or Ctrl+Enter in the year field, saves both.
 */
public class PeriodeFieldEditor extends AbstractFieldEditor {

	private final boolean focusPeriode;

	/**
	 * @param focusPeriode true to start in the period field, false to start in the year field
	 */
	public PeriodeFieldEditor(boolean focusPeriode, String... realColumnNamesToHandle) {
		super(realColumnNamesToHandle);
		this.focusPeriode = focusPeriode;
	}

	@Override
	public Component createEditorComponent(final InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row, String translatedColumnName, String realColumnName, final StandardDialog dialog, String lockId) {
		// A row without a posting period starts on the current year and month.
		final ValueHolder yearModel = new ValueHolder(row.getForingsaar() != 0 ? row.getForingsaar() : new Date().getYear() + 1900);
		// Date.getMonth counts from 0, so +1 gives periods 1 to 12; the year adds 1900 because
		// getYear counts from 1900.
		final ValueHolder periodeModel = new ValueHolder(row.getForingsperiode() != 0 ? row.getForingsperiode() : new Date().getMonth() + 1);
		final JTextField year = CustomComponentFactory.createIntegerField(yearModel);
		final JTextField periode = CustomComponentFactory.createIntegerField(periodeModel);
		year.setPreferredSize(new Dimension(50, 22));
		periode.setPreferredSize(new Dimension(30, 22));

		KeyAdapter save = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					JTextField source = (JTextField) e.getSource();
					// Plain Enter in the year field only moves on to the period, and Ctrl+Enter
					// saves. In the period field, Enter saves with or without Ctrl.
					if (source == year && !e.isControlDown()) {
						periode.requestFocusInWindow();
						return;
					}
					// Moving focus commits the typed text to its holder; the save is queued after
					// that commit.
					source.transferFocus();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							saveAndClose(row, yearModel, periodeModel, dialog);
							// With no parent the row is saved but not validated.
							if (parent != null) {
								parent.validateRow(row);
							}
						}
					});
				}
			}
		};
		year.addKeyListener(save);
		periode.addKeyListener(save);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
		panel.add(new JLabel("År"));
		panel.add(year);
		panel.add(new JLabel("Periode"));
		panel.add(periode);
		// Only picks the starting field; the save keys work the same either way.
		dialog.setDefaultFocusComponent(focusPeriode ? periode : year);
		return panel;
	}

	/**
	 * Closes the editor and saves the year and period on the row.
	 */
	public void saveAndClose(InvoiceRow row, ValueHolder yearModel, ValueHolder periodeModel, StandardDialog dialog) {
		// The dialog closes first. The holders are read afterwards and already hold the text
		// committed by the focus move.
		dialog.dispose();
		row.setForingsaar(yearModel.intValue());
		row.setForingsperiode(periodeModel.intValue());
		new DBService<wf_invoiceObject>(wf_invoiceObject.class).lagre(row);
	}
}
