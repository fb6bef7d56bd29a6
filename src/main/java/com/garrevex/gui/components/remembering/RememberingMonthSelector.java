/*
 * Provides a combo box for picking a month of the year, whose choice can be stored through
 * RememberingComponent under a config id, and static helpers that put it in a modal dialog. The
 * item labels are built once from the default locale's month names, with the month number in
 * front. An optional custom entry at index 0 changes how an index maps to a month, and
 * getSelectedMonth and setSelectedMonth convert between the two. When a config id is given, the
 * stored value sets the starting selection and each action event writes the selection back.
 * showMonthSelector builds the dialog through createMonthSelectorDialog, shows it and reads the
 * selection only if the OK action ran.
 */
package com.garrevex.gui.components.remembering;

import com.jidesoft.swing.ComboBoxSearchable;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.PropertyStoreMock;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class RememberingMonthSelector extends JComboBox {

	/**
	 * Holds the twelve shared labels, filled once by the static block and used directly as the
	 * model when there is no custom entry, so index 0 holds month 1.
	 */
	private final static Object[] months = new String[12];

	static {
		// DateFormatSymbols uses the default locale, so the labels follow the JVM locale at class
		// load; only the first twelve names are read.
		final String[] months = DateFormatSymbols.getInstance().getMonths();
		for (int i = 0; i < 12; i++) {
			final String text = (i + 1) + " - " + months[i];
			RememberingMonthSelector.months[i] = text;
		}
	}

	/**
	 * Builds a 13-entry model with zeroName at index 0 and the twelve labels after it, so the
	 * index equals the month number (index 3 is month 3) and 0 stands for the custom entry.
	 */
	public static Object[] createModel(final String zeroName) {
		final Object[] monthsAll = new String[13];
		for (int i = 0; i < 12; i++) {
			monthsAll[i + 1] = months[i];
		}
		monthsAll[0] = zeroName;
		return monthsAll;
	}

	private final RememberingComponent saver;
	/**
	 * When true, the model has the extra entry at index 0, and no offset is applied between index
	 * and month.
	 */
	private final boolean addCustomValue;

	public RememberingMonthSelector() {
		this(0);
	}

	public RememberingMonthSelector(final int defaultValue) {
		this((String) null, defaultValue);
	}

	/**
	 * Stores per user only and adds no custom entry; a null or blank configId means nothing is
	 * stored.
	 */
	public RememberingMonthSelector(final String configId, final int defaultValue) {
		this(true, false, false, configId, defaultValue);
	}

	public RememberingMonthSelector(final RememberingConfig config, final int defaultValue) {
		this(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config
				.getRememberingKey(), defaultValue);
	}

	public RememberingMonthSelector(final boolean userSpecific, final boolean machineSpecific,
			final boolean globalMachineValue, final String configId, final int defaultValue) {
		this(userSpecific, machineSpecific, globalMachineValue, configId, defaultValue, false, null);
	}

	public RememberingMonthSelector(final boolean userSpecific, final boolean machineSpecific,
			final boolean globalMachineValue, final String configId, final int defaultValue,
			final boolean addCustomValue, final String customValueInputName) {
		super(addCustomValue ? createModel(customValueInputName) : months);
		this.addCustomValue = addCustomValue;

		int initValue = defaultValue;
		// Defaults outside the range fall back to the current month: any value above 12, and any
		// value below 1 when there is no custom entry, such as the 0 from the no-argument
		// constructor. With a custom entry, negative values are clamped to 0 below, which selects
		// that entry.
		if ((initValue > 12) || (!addCustomValue && (initValue < 1))) {
			initValue = new Date().getMonth() + 1;
		}
		if (initValue < 0) {
			initValue = 0;
		}

		if ((configId == null) || configId.trim().isEmpty()) {
			setSelectedMonth(initValue);
			saver = null;
		} else {
			// The clamped default is passed to RememberingComponent as its default value, in text
			// form.
			saver = new RememberingComponent(userSpecific, machineSpecific, globalMachineValue, configId, Integer
					.toString(initValue));
			// The listener is added before the stored selection is applied, so applying it fires
			// an action event that writes the value straight back to the store.
			addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					saveSelectedValue();
				}
			});
			final int parseInt = Integer.parseInt(saver.getValue());
			// JComboBox.setSelectedIndex throws IllegalArgumentException for an index past the
			// model; for example, a stored 13 without a custom entry gives index 12 on a 12-item
			// model. The exception is printed and construction continues.
			try {
				setSelectedMonth(parseInt);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		// Installs JIDE type-to-search on the combo box; setFromStart(false) lets typed text match
		// anywhere in a label, not only at its start.
		final ComboBoxSearchable installSearchable = SearchableUtils.installSearchable(this);
		installSearchable.setFromStart(false);
	}

	/**
	 * Writes the current month number as a string; does nothing when the selector was built
	 * without a config id.
	 */
	public void saveSelectedValue() {
		if (saver != null) {
			saver.saveValue(Integer.toString(getSelectedMonth()));
		}
	}

	public int getSelectedMonth() {
		// Without a custom entry, index 0 reads as month 1. With one, the index is the month, and
		// 0 means the custom entry. No selection (index -1) reads as 0 or -1 respectively.
		return getSelectedIndex() + (addCustomValue ? 0 : 1);
	}

	public void setSelectedMonth(final int month) {
		// Inverse of getSelectedMonth: without a custom entry, month 5 becomes index 4.
		setSelectedIndex(month - (addCustomValue ? 0 : 1));
	}

	public static void main(final String[] args) {
		// Manual demo: it installs PropertyStoreMock as the property store, opens the dialog four
		// ways and prints each result.
		ConfigManager.setPropertyStore(new PropertyStoreMock());
		final int val = showMonthSelector(null);
		System.out.println(val);
		final int val2 = showMonthSelector(null, "jalla");
		System.out.println(val2);
		final int val3 = showMonthSelector(null, "jalla", 1);
		System.out.println(val3);
		final int val4 = showMonthSelector(null, "Fyllt inn...", "Når ble du født?",
				"jallajalla lang tekst med linjeskift\n" + "her er det ny linje og den er enda lengre. Hvordan blir dette seende ut?",
				"jalla", 12);
		System.out.println(val4);
	}

	public static int showMonthSelector(final Component parent) {
		return showMonthSelector(parent, null);
	}

	public static int showMonthSelector(final Component parent, final String configId) {
		return showMonthSelector(parent, configId, 0);
	}

	/**
	 * Uses the fixed title and subtitle texts and no info text.
	 */
	public static int showMonthSelector(final Component parent, final String configId, final int defaultValue) {
		return showMonthSelector(parent, "Fyll inn", "Velg en måned for å fortsette", null, configId, defaultValue);
	}

	public static int showMonthSelector(final Component parent, final String title,
			final String subtitle, final String infoText, final String configId,
			final int defaultValue) {
		// Defaults to user-specific storage, like the configId constructor.
		return showMonthSelector(parent, title, subtitle, infoText, true, false, false, configId, defaultValue);
	}

	public static int showMonthSelector(final Component parent, final String title,
			final String subtitle, final String infoText, final boolean userSpecific,
			final boolean machineSpecific, final boolean globalMachineValue, final String configId,
			final int defaultValue) {
		final Pair<StandardDialog<Boolean>, RememberingMonthSelector> createMonthSelectorDialog = createMonthSelectorDialog(
				parent, title, subtitle, infoText, userSpecific, machineSpecific, globalMachineValue, configId, defaultValue);
		createMonthSelectorDialog.getFirst().showDialogInCenter();
		// The exit value is true only if the OK action set it, either directly or through a
		// shortcut button that clicks it; otherwise the method returns -1.
		if (createMonthSelectorDialog.getFirst().getExitValue()) {
			// The dialog's selector is built without a custom entry, so index + 1 equals
			// getSelectedMonth, and index 0 gives 1.
			return createMonthSelectorDialog.getSecond().getSelectedIndex() + 1;
		}
		return -1;
	}

	/**
	 * Builds the dialog without showing it and returns it together with its selector, so callers
	 * can show it and read the selection themselves.
	 */
	public static Pair<StandardDialog<Boolean>, RememberingMonthSelector> createMonthSelectorDialog(
			final Component parent, final String title, final String subtitle, final String infoText,
			final boolean userSpecific, final boolean machineSpecific, final boolean globalMachineValue, final String configId,
			final int defaultValue) {
		final StandardDialog<Boolean> standardDialog = new StandardDialog<Boolean>(parent, title, subtitle,
				GarrevexIcons.getIcon("images/32/question.png"), true);

		final ZPanel zPanel = new ZPanel(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.CENTER));
		zPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		// The five-argument constructor is used, so the selector has no custom entry.
		final RememberingMonthSelector rememberingMonthSelector = new RememberingMonthSelector(userSpecific,
				machineSpecific, globalMachineValue, configId, defaultValue);
		rememberingMonthSelector.setPreferredSize(new Dimension(160, 22));
		UiUtils.enterNextFocus(rememberingMonthSelector);

		if (infoText != null) {
			zPanel.add(new MultilineLabel(infoText), BorderLayout.NORTH);
		}
		final ZPanel centerWraper = new ZPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		centerWraper.add(rememberingMonthSelector);
		zPanel.add(centerWraper);

		standardDialog.setView(zPanel);

		standardDialog.addDefaultAbortButton();
		// Set before the buttons are added, so the result stays false unless the OK action below
		// sets it.
		standardDialog.setExitValue(false);
		final AbstractButton addAffirmativeButton = standardDialog.addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				standardDialog.setExitValue(true);
				standardDialog.dispose();
			}
		});

		final AbstractButton buttonFyrist = standardDialog.addHelpButton(new AbstractAction("Forrige måned") {
			{
				putValue(Action.MNEMONIC_KEY, (int) 'F');
			}

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Date.getMonth is 0-based and so matches the selector index; (m + 11) % 12 wraps
				// January (0) to December (11), then the dialog is confirmed at once.
				rememberingMonthSelector.setSelectedIndex((new Date().getMonth() + 11) % 12);
				addAffirmativeButton.doClick();
			}

		});
		final AbstractButton buttonIDag = standardDialog.addHelpButton(new AbstractAction("I Dag") {
			{
				putValue(Action.MNEMONIC_KEY, (int) 'I');
			}

			@Override
			public void actionPerformed(final ActionEvent e) {
				// The current month's 0-based number is used as the index directly, because month
				// n sits at index n - 1.
				rememberingMonthSelector.setSelectedIndex(new Date().getMonth());
				addAffirmativeButton.doClick();
			}

		});
		final AbstractButton buttonSrist = standardDialog.addHelpButton(new AbstractAction("Neste måned") {
			{
				putValue(Action.MNEMONIC_KEY, (int) 'N');
			}

			@Override
			public void actionPerformed(final ActionEvent e) {
				// (m + 1) % 12 wraps December (11) to January (0) before confirming.
				rememberingMonthSelector.setSelectedIndex((new Date().getMonth() + 1) % 12);
				addAffirmativeButton.doClick();
			}

		});
		UiUtils.removeFocusableButAllowFocusFromMouse(buttonFyrist, buttonIDag, buttonSrist);

		standardDialog.setPreferredSize(new Dimension(550, 200));

		// Deferred to the event queue, so the animation starts after the caller has had the chance
		// to show the dialog.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				UiUtils.startFocusIllustrationAnimation(rememberingMonthSelector, null, false, true);
			}
		});

		return new Pair<StandardDialog<Boolean>, RememberingMonthSelector>(standardDialog, rememberingMonthSelector);
	}

}
