/*
 * Backs an accrual editor. It holds start year and period, a period count, and end year and period
 * in value holders bound to integer text fields, and keeps count and end in step with each other.
 * Two listeners share the pauseListener flag, and the selected radio button decides which side is
 * derived. With the count button, the end is computed from start and count; with the year/period
 * button, the count is computed from start and end. Month holders are held to 1–12 by
 * addMonthLimiter. Values come in through a constructor, are checked by validateValues and are
 * written back with putInInvoice.
 */
package com.garrevex.workflow.flow.editors;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.remembering.RememberingButtonGroup;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class AccrualController {

	private final AccrualViewer accrualViewer = new AccrualViewer();
	/**
	 * The last argument matches the key under which yearPeriode is added in the constructor.
	 */
	private final RememberingButtonGroup rememberingButtonGroup = new RememberingButtonGroup(
			"AccrualFieldEditor", true, true, true, "yearPeriode");

	private final JRadioButton yearPeriode = new JRadioButton("Til år/periode");
	private final JRadioButton count = new JRadioButton("Antall perioder");
	/**
	 * Date.getYear counts from 1900 and getMonth from 0, so these start at the current calendar
	 * year and a 1-based month; the end holders begin equal to the start.
	 */
	private final ValueHolder fromYearHolder = new ValueHolder(
			new Date().getYear() + 1900);
	private final ValueHolder fromPeriodeHolder = new ValueHolder(
			new Date().getMonth() + 1);
	private final ValueHolder periodeCountHolder = new ValueHolder(1);
	private final ValueHolder toYearHolder = new ValueHolder(
			fromYearHolder.intValue());
	private final ValueHolder toPeriodeHolder = new ValueHolder(fromPeriodeHolder.intValue());
	private final JTextField fromYear = CustomComponentFactory
			.createIntegerField(fromYearHolder, false);
	private final JTextField fromPeriode = CustomComponentFactory
			.createIntegerField(fromPeriodeHolder, false);
	private final JTextField periodeCount = CustomComponentFactory
			.createIntegerField(periodeCountHolder, false);
	private final JTextField toYear = CustomComponentFactory
			.createIntegerField(toYearHolder, false);
	private final JTextField toPeriode = CustomComponentFactory
			.createIntegerField(toPeriodeHolder, false);

	/**
	 * Set while either listener runs a calculation, so the holder changes made by that calculation
	 * do not trigger the other listener and loop back.
	 */
	private boolean pauseListener = false;

	public AccrualController(wf_invoiceObject object) {
		// Each argument takes the first non-zero source. The start year tries accrual year, then
		// booking year, then the invoice date's year, then the current year. The period falls back
		// the same way, using a 1-based month from the dates. The stored count is passed as is, so
		// a 0 becomes 1 in the other constructor.
		this(
				object.getPeriodisering_aar() != 0 ? object
						.getPeriodisering_aar() : object.getForingsaar() != 0 ? object
						.getForingsaar() : object.getFakturadato() != null ? object
						.getFakturadato().getYear() + 1900 : new Date()
						.getYear() + 1900,
				object.getPeriodisering_periode() != 0 ? object
						.getPeriodisering_periode() : object
						.getForingsperiode() != 0 ? object.getForingsperiode()
						: object.getFakturadato() != null ? object
								.getFakturadato().getMonth() + 1 : new Date()
								.getMonth() + 1, object
						.getPeriodisering_antall());
	}

	public AccrualController(int startYear, int startPeriode, int periodeCount) {

		// An out-of-range period is replaced by the current month, and a count of 0 is read as one
		// period, so a fresh accrual covers just the start period.
		if (startPeriode < 1 || startPeriode > 12) {
			startPeriode = new Date().getMonth() + 1;
		}
		if (periodeCount == 0) {
			periodeCount = 1;
		}

		// Acts only in count mode, where a change to start or count recomputes the end. The flag
		// is cleared in finally, so an exception in the calculation does not leave both listeners
		// switched off.
		PropertyChangeListener calculateToPeriodeListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (pauseListener)
					return;
				if (!count.isSelected())
					return;
				pauseListener = true;
				try {
					calculateToDate();
				} finally {
					pauseListener = false;
				}
			}
		};
		fromYearHolder.addPropertyChangeListener(calculateToPeriodeListener);
		fromPeriodeHolder.addPropertyChangeListener(calculateToPeriodeListener);
		periodeCountHolder
				.addPropertyChangeListener(calculateToPeriodeListener);

		// Acts only in year/period mode, where a change to start or end recomputes the count.
		PropertyChangeListener calculatePeriodeCountListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (pauseListener)
					return;
				if (!yearPeriode.isSelected())
					return;
				pauseListener = true;
				try {
					calcualtePeriodeCount();
				} finally {
					pauseListener = false;
				}
			}
		};
		fromYearHolder.addPropertyChangeListener(calculatePeriodeCountListener);
		fromPeriodeHolder
				.addPropertyChangeListener(calculatePeriodeCountListener);
		toYearHolder.addPropertyChangeListener(calculatePeriodeCountListener);
		toPeriodeHolder.addPropertyChangeListener(calculatePeriodeCountListener);

		addMonthLimiter(fromPeriodeHolder, toPeriodeHolder);

		rememberingButtonGroup.add(yearPeriode, "yearPeriode");
		rememberingButtonGroup.add(count, "count");
		fromYearHolder.addPropertyChangeListener(calculateToPeriodeListener);

		// The count is set after the start values. If the year/period button is selected at this
		// point, each start change recomputes the count from the still-initial end, and this last
		// setValue puts the given count back.
		fromYearHolder.setValue(startYear);
		fromPeriodeHolder.setValue(startPeriode);
		periodeCountHolder.setValue(periodeCount);
		yearPeriode.setOpaque(false);
		count.setOpaque(false);
		// Called directly because the listener derives the end only in count mode, so the end
		// fields match start and count when the editor opens, whichever mode is selected.
		calculateToDate();
		UiUtils.removeFocusableButAllowFocusFromMouse(yearPeriode, count);

		UiUtils.addEnableOnSelect(yearPeriode, toYear, toPeriode);
		UiUtils.addEnableOnSelect(count, this.periodeCount);
		UiUtils.enterNextFocus(count, yearPeriode);
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(accrualViewer,
				this);
		// Lets code that only holds the viewer component get back to this controller.
		accrualViewer.putClientProperty("AccrualController", this);
	}

	public boolean isPauseListener() {
		return pauseListener;
	}

	public void setPauseListener(boolean pauseListener) {
		this.pauseListener = pauseListener;
	}

	public Component getAccrualViewer() {
		return accrualViewer;
	}

	public JTextField getFromYear() {
		return fromYear;
	}

	public JTextField getFromPeriode() {
		return fromPeriode;
	}

	public JTextField getPeriodeCount() {
		return periodeCount;
	}

	public JTextField getToYear() {
		return toYear;
	}

	public JTextField getToPeriode() {
		return toPeriode;
	}

	/**
	 * A count of 0 passes. Negative counts are refused with an error, and counts over 12 need the
	 * user's confirmation, returning false if they decline.
	 */
	public boolean validateValues() {
		if (periodeCountHolder.intValue() < 0) {
			MessageBox.createErrorMessageBox(count, "Ugyldig antall",
					"Du kan ikke periodisere i negativt antall måneder")
					.showDialog();
			return false;
		} else if (periodeCountHolder.intValue() > 12) {
			if (!QuestionDialogHelper.showQuestionMessageBox(
					"Stort antall",
					"Ønsker du virkelig å periodisere over "
							+ periodeCountHolder.intValue() + " perioder?")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Puts the accrual year, period and count in the invoice.
	 */
	public void putInInvoice(wf_invoiceObject object) {
		// A count of 0 means no accrual, so year and period are stored as 0; the count itself is
		// written in every case.
		if (periodeCountHolder.intValue() == 0) {
			object.setPeriodisering_aar(0);
			object.setPeriodisering_periode(0);
		} else {
			object.setPeriodisering_aar(fromYearHolder.intValue());
			object.setPeriodisering_periode(fromPeriodeHolder.intValue());
		}
		object.setPeriodisering_antall(periodeCountHolder.intValue());
	}

	public JRadioButton getYearPeriode() {
		return yearPeriode;
	}

	public JRadioButton getCount() {
		return count;
	}

	public ValueHolder getFromYearHolder() {
		return fromYearHolder;
	}

	public ValueHolder getFromPeriodeHolder() {
		return fromPeriodeHolder;
	}

	public ValueHolder getPeriodeCountHolder() {
		return periodeCountHolder;
	}

	public ValueHolder getToYearHolder() {
		return toYearHolder;
	}

	public ValueHolder getToPeriodeHolder() {
		return toPeriodeHolder;
	}

	/**
	 * Counts periods inclusively: from 2023/11 to 2024/2 the loop steps Dec, Jan, Feb and gives 4,
	 * and the same month gives 1. If the end is before the start, the dates are swapped and the
	 * result negated, so 2024/2 to 2023/11 gives -4; the result is never 0.
	 */
	private void calcualtePeriodeCount() {
		Calendar from = Calendar.getInstance();
		// Day 1 is set before the month so that a current day such as the 31st cannot roll a short
		// month over into the next one.
		from.set(Calendar.DAY_OF_MONTH, 1);
		from.set(Calendar.YEAR, fromYearHolder.intValue());
		from.set(Calendar.MONTH, fromPeriodeHolder.intValue() - 1);
		DateUtil.setStartOfDay(from);
		Calendar to = Calendar.getInstance();
		to.set(Calendar.DAY_OF_MONTH, 1);
		to.set(Calendar.YEAR, toYearHolder.intValue());
		to.set(Calendar.MONTH, toPeriodeHolder.intValue() - 1);
		DateUtil.setStartOfDay(to);
		boolean flipDates = from.getTime().getTime() > to.getTime().getTime();
		if (flipDates) {
			Calendar d = to;
			to = from;
			from = d;
		}
		int periodes = 1;
		while (true) {
			if (from.get(Calendar.YEAR) < to.get(Calendar.YEAR)
					|| from.get(Calendar.YEAR) == to.get(Calendar.YEAR)
					&& from.get(Calendar.MONTH) < to.get(Calendar.MONTH)) {
				from.add(Calendar.MONTH, 1);
				periodes++;
			} else {
				break;
			}
		}
		if (flipDates) {
			periodes = periodes *= -1;
		}
		periodeCountHolder.setValue(periodes);
	}

	/**
	 * End is start plus count minus one months, with Calendar.add carrying into the year: 2024/11
	 * with count 3 gives 2025/1. A count of 0 gives the month before the start, and negative
	 * counts move further back.
	 */
	private void calculateToDate() {
		Calendar targetDate = Calendar.getInstance();
		targetDate.set(Calendar.DAY_OF_MONTH, 1);
		targetDate.set(Calendar.YEAR, fromYearHolder.intValue());
		targetDate.set(Calendar.MONTH, fromPeriodeHolder.intValue() - 1);
		DateUtil.setStartOfDay(targetDate);
		targetDate.add(Calendar.MONTH, periodeCountHolder.intValue() - 1);
		toYearHolder.setValue(targetDate.get(Calendar.YEAR));
		toPeriodeHolder.setValue(targetDate.get(Calendar.MONTH) + 1);
	}

	/**
	 * Looks up the accrual account linked to the given account in the konto table and returns 0
	 * when no row matches; the query handle is closed on both paths.
	 */
	public static int getAccruingAccount(int account) {
		jData sql = new jData();
		try {
			sql.query("select PERIODISERINGSKONTOID from konto where KONTOID = "
					+ (account));
			if (!sql.gotoFirst()) {
				return 0;
			} else {
				return sql.getPropertyint("PERIODISERINGSKONTOID");
			}
		} finally {
			sql.close();
		}
	}

	/**
	 * Any month value that is null or outside 1-12 is put back to the previous value, or to 1 if
	 * the previous value was also out of range. Resetting the value fires this listener again, but
	 * that second value is in range.
	 */
	private void addMonthLimiter(ValueHolder... monthHolder) {

		for (final ValueHolder holder : monthHolder) {
			holder.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					Integer newValue = (Integer) evt.getNewValue();
					if (newValue == null || newValue < 1 || newValue > 12) {
						Integer oldValue = (Integer) evt.getOldValue();

						if (oldValue == null || oldValue < 1 || oldValue > 12) {
							holder.setValue(1);
						} else {
							holder.setValue(oldValue);
						}
					}
				}
			});
		}
	}
}
