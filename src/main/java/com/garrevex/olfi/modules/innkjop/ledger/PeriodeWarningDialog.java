/*
 * Lets the user choose where to post a voucher whose invoice date falls in a closed VAT term. The
 * constructor prefills period and year from the invoice date, fills the view's named placeholders
 * and wires the buttons. validateData runs at construction, when either field loses focus and
 * after the "first open period" button, and sets a status icon: an error blocks posting, while a
 * warning or a check both allow it. The voucher is changed only in approveAndClose, which writes
 * the chosen year and period and then closes the dialog.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.inputverifier.BeepingInputVerifier;
import com.garrevex.gui.inputverifier.ErrorBorderInputValidator;
import com.garrevex.gui.inputverifier.textcomponent.TextComponentInputVerifierFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class PeriodeWarningDialog extends IntegerStandardDialog
{
	final JTextField periode;
	final JTextField year;
	final JLabel status = new JLabel();
	private final int initalPeriode;
	private final Ingbilag voucher;
	private final int initalYear;
	/**
	 * The earliest open VAT year and its first free period. Input before this pair, or more than
	 * one year past that year, is allowed but draws a warning icon.
	 */
	private final int firstFreePeriodeOfFirstOpenYear;
	private final int firstOpenYear;
	/**
	 * Lower bound for the year field; any year below it is an error.
	 */
	private final int minYear;

	public PeriodeWarningDialog(Ingbilag voucher, int firstOpenYear, int firstFreePeriodeOfFirstOpenYear, int minYear)
	{
		super("Periode avsluttet", "Momstermin for fakturadato er avsluttet", GarrevexIcons.getIcon("images/32/warning.png"));

		this.voucher = voucher;
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(voucher.getFakturadato());
		// Calendar.MONTH is zero-based, so adding 1 gives the 1–12 period that validateData
		// checks; an invoice dated in March gives 3.
		this.initalPeriode = calendar.get(Calendar.MONTH) + 1;
		this.initalYear = calendar.get(Calendar.YEAR);

		this.firstFreePeriodeOfFirstOpenYear = firstFreePeriodeOfFirstOpenYear;
		this.firstOpenYear = firstOpenYear;
		this.minYear = minYear;

		PeriodeWarningView periodeWarningView = new PeriodeWarningView();
		GroupUtil.replaceComponent(periodeWarningView, "label_message", new MultilineLabel(
				        "Det er fortsatt mulig \u00e5 f\u00f8re p\u00e5 perioden, men dette vil medf\u00f8re en ekstra Terminoppgave. Dersom du \u00f8nsker \u00e5 flytte f\u00f8ringen til en annen periode er det mulig fra feltetene under.\n\nNeste \u00e5pne momsperiode er "
				                + firstOpenYear + " - " + firstFreePeriodeOfFirstOpenYear));

		this.periode = new JTextField(Integer.toString(initalPeriode));
		periode.setInputVerifier(new ErrorBorderInputValidator(new BeepingInputVerifier(TextComponentInputVerifierFactory.getInstance()
		        .getIntegerInputVerifier(1, 2, false), true), true));

		year = new JTextField(Integer.toString(initalYear));
		year.setInputVerifier(new ErrorBorderInputValidator(new BeepingInputVerifier(TextComponentInputVerifierFactory.getInstance()
		        .getIntegerInputVerifier(4, 4, false), true), true));

		GroupUtil.replaceComponent(periodeWarningView, "input_periode", periode);
		GroupUtil.replaceComponent(periodeWarningView, "input_year", year);
		GroupUtil.replaceComponent(periodeWarningView, "label_status", status);

		setView(periodeWarningView);

		UiUtils.enterNextFocus(new Component[] { periode, year });
		UiUtils.selectAllText(new Component[] { periode, year });

		// One listener serves both fields, so the status icon updates whenever the user leaves
		// either one.
		FocusAdapter focusAdapter = new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				validateData();
			}
		};

		periode.addFocusListener(focusAdapter);
		year.addFocusListener(focusAdapter);

		addDefaultAbortButton();

		addOtherButton(new AbstractAction("F\u00f8rste \u00e5pne periode", GarrevexIcons.getIcon("images/16/edit.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Puts the earliest open year and its first free period into the fields, then
				// revalidates so the icon reflects the new pair.
				year.setText(Integer.toString(PeriodeWarningDialog.this.firstOpenYear));
				periode.setText(Integer.toString(PeriodeWarningDialog.this.firstFreePeriodeOfFirstOpenYear));
				validateData();
			}
		});

		addAffirmativeButton(new AbstractAction("Bruk verdi", GarrevexIcons.getIcon("images/16/check.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				approveAndClose();
			}
		});

		// Sets the status icon for the prefilled invoice-date values before the dialog is first
		// shown.
		validateData();
	}

	private void approveAndClose()
	{
		// Only an error result stops here; values that draw a warning icon are still applied.
		if (!validateData())
		{
			SimpleAlert.showAlert("Kontorller input for feil", year);
		}
		else
		{
			int _year = 0;
			int _periode = 0;

			try
			{
				_year = Integer.parseInt(year.getText());
			}
			catch (Exception ex)
			{
				status.setIcon(GarrevexIcons.getIcon("images/32/error.png"));
				return;
			}

			try
			{
				_periode = Integer.parseInt(periode.getText());
			}
			catch (Exception ex)
			{
				status.setIcon(GarrevexIcons.getIcon("images/32/error.png"));
				return;
			}

			// Reached only after validation passes. Year and period are written together, and an
			// exit value is set for whoever opened the dialog.
			voucher.setForingsaar(_year);
			voucher.setForingsperiode(_periode);
			setExitValue(1337);
			dispose();
		}
	}

	/**
	 * Returns false with the error icon when either field does not parse, the period is outside
	 * 1–12, or the year is below minYear. Otherwise it returns true with a warning or a check
	 * icon. The error checks come first, so a bad period is reported even when the year would only
	 * warn.
	 */
	private boolean validateData()
	{
		int _year = -1;
		int _periode = -1;

		try
		{
			_year = Integer.parseInt(year.getText());
		}
		catch (Exception e)
		{
			status.setIcon(GarrevexIcons.getIcon("images/32/error.png"));
			return false;
		}

		try
		{
			_periode = Integer.parseInt(periode.getText());
		}
		catch (Exception e)
		{
			status.setIcon(GarrevexIcons.getIcon("images/32/error.png"));
			return false;
		}

		if (!(_periode >= 1 && _periode <= 12))
		{
			status.setIcon(GarrevexIcons.getIcon("images/32/error.png"));
			return false;
		}

		if (_year < minYear)
		{
			status.setIcon(GarrevexIcons.getIcon("images/32/error.png"));
			return false;
		}

		// Example with firstOpenYear Y and first free period 4: Y/3 warns because it comes before
		// the free period, Y/4 and Y+1/1 get the check, and Y+2/1 and Y-1/12 warn as long as they
		// are not below minYear.
		if (_year > firstOpenYear + 1)
		{
			status.setIcon(GarrevexIcons.getIcon("images/32/warning.png"));
			return true;
		}

		if (_year < firstOpenYear)
		{
			status.setIcon(GarrevexIcons.getIcon("images/32/warning.png"));
			return true;
		}

		if ((_periode < firstFreePeriodeOfFirstOpenYear) && (_year == firstOpenYear))
		{
			status.setIcon(GarrevexIcons.getIcon("images/32/warning.png"));
			return true;
		}

		status.setIcon(GarrevexIcons.getIcon("images/32/check.png"));
		return true;
	}
}
