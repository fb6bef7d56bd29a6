/*
 * Shows a movable, resizable popup that edits the object returned by
 * parentForm.grid.t.getSelectedObject() in a dataForm built from the TIMEKORRIGERGODKJENTE layout.
 * The constructor builds the form once. Pressing OK stores the row, hides the popup, and then
 * passes the change through the parent form's table and its order. The popup opens shifted right
 * and down from the point it is shown at.
 */
package com.garrevex.olfi.modules.timer.form.timeregistrering.actions.popup;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.popup.JidePopup;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class EditTimerPopup extends JidePopup {

	private final TimeRegistreringForm parentForm;

	public EditTimerPopup(TimeRegistreringForm parentForm) {
		this.parentForm = parentForm;
		setResizable(true);
		setMovable(true);
		setFocusable(true);
		createDataForm();
	}

	private void createDataForm() {
		// Declared final so the OK listener below can use this same form instance.
		final dataForm form = new dataForm("forms/TIMEKORRIGERGODKJENTE.jfrm", new DBService<timerObject>(timerObject.class), "Endre time", "Endre time",
				false);
		(form).data.getPresentation().setBean(parentForm.grid.t.getSelectedObject());
		form.setPreferredSize(null);
		form.getJButton("OK").addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// The selected object is read again when OK is clicked. It is stored before the
				// table is refreshed, the order's time service is saved and the order is
				// recalculated.
				form.data.lagre((Model) EditTimerPopup.this.parentForm.grid.t.getSelectedObject());
				hidePopup();
				EditTimerPopup.this.parentForm.updateTable();
				EditTimerPopup.this.parentForm.getOrdreDAO().getTimeService().getTimerList().getTimelinjer();
				EditTimerPopup.this.parentForm.getOrdreDAO().getTimeService().save();
				EditTimerPopup.this.parentForm.getOrdreDAO().calculateOrdre();
				EditTimerPopup.this.parentForm.lagre = true;
				EditTimerPopup.this.parentForm.getOrdreDAO().lagre(EditTimerPopup.this.parentForm.getOrdreDAO().getModel());
			}
		});
		// BELOP stays read-only in this popup.
		form.getComponent("BELOP").setEnabled(false);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(form, "Center");
		setOwner(this.parentForm.grid);
		setDefaultFocusComponent(form.getComponent("TIDFAKTURERT"));
	}

	@Override
	protected Point getPopupLocation(Point point, Dimension dimension, Component owner) {

		// The popup is moved 150 right and 50 down, then each coordinate is clamped at zero: a
		// point of (-200, 10) gives (-50, 60), then x becomes 0, so the result is (0, 60).
		Point p1 = new Point(point.x + 150, point.y + 50);
		if (p1.x < 0)
			p1.x = 0;
		if (p1.y < 0)
			p1.y = 0;

		return p1;
	}
}
