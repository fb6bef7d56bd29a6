/*
 * Combo box listing every RoundingTypes constant, whose choice can be stored by enum name through
 * RememberingComponent under a config id, with static helpers that show it in a modal dialog.
 * Without a config id, the given default is selected and nothing is stored. With one, the stored
 * name sets the starting selection and each action event saves the selection back. The dialog
 * helpers build a StandardDialog around the selector through createMonthSelectorDialog and report
 * whether the OK action ran.
 */
package com.garrevex.gui.components.remembering;

import com.jidesoft.swing.ComboBoxSearchable;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.PropertyStoreMock;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.patterns.RoundingTypes;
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
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class RememberingRoundingSelector extends JComboBox<RoundingTypes> {

	/**
	 * Null when no config id was given; saveSelectedValue checks for this.
	 */
	private final RememberingComponent saver;

	public RememberingRoundingSelector() {
		this(RoundingTypes.NO_ROUNDING);
	}

	public RememberingRoundingSelector(final RoundingTypes defaultValue) {
		this((String) null, defaultValue);
	}

	public RememberingRoundingSelector(final String configId) {
		this(configId, RoundingTypes.NO_ROUNDING);
	}

	public RememberingRoundingSelector(final String configId, final RoundingTypes defaultValue) {
		this(true, false, false, configId, defaultValue);
	}

	public RememberingRoundingSelector(final RememberingConfig config, final RoundingTypes defaultValue) {
		this(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config
				.getRememberingKey(), defaultValue);
	}

	public RememberingRoundingSelector(final boolean userSpecific, final boolean machineSpecific,
			final boolean globalMachineValue, final String configId, final RoundingTypes defaultValue) {
		super(RoundingTypes.values());
		// A null id or one that is only whitespace both turn storage off.
		if ((configId == null) || configId.trim().isEmpty()) {
			setSelectedItem(defaultValue);
			saver = null;
		} else {
			// The default is stored by its enum name, the same form that saveSelectedValue writes
			// and valueOf reads back.
			saver = new RememberingComponent(userSpecific, machineSpecific, globalMachineValue, configId, defaultValue
					.name());
			// Added before the restore below, so selecting the stored item fires this listener and
			// writes the value back at once.
			addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					saveSelectedValue();
				}
			});
			// valueOf throws for a stored string that names no RoundingTypes constant, or for
			// null; the error is printed and NO_ROUNDING is selected instead.
			try {
				setSelectedItem(RoundingTypes.valueOf(saver.getValue()));
			} catch (final Exception e) {
				e.printStackTrace();
				setSelectedItem(RoundingTypes.NO_ROUNDING);
			}
		}

		// JIDE type-to-search; setFromStart(false) lets typed text match anywhere in an item's
		// text.
		final ComboBoxSearchable installSearchable = SearchableUtils.installSearchable(this);
		installSearchable.setFromStart(false);
	}

	/**
	 * Returns null when nothing is selected.
	 */
	public RoundingTypes getSelectedRounding() {
		return (RoundingTypes) getSelectedItem();
	}

	public void saveSelectedValue() {
		if (saver != null) {
			// Expects an item to be selected; a null selection would throw NullPointerException on
			// name().
			saver.saveValue(((RoundingTypes) getSelectedItem()).name());
		}
	}

	public static void main(final String[] args) {
		// Manual demo: it installs PropertyStoreMock as the property store, opens the dialog four
		// ways and prints each result.
		ConfigManager.setPropertyStore(new PropertyStoreMock());
		final int val = showMonthSelector(null);
		System.out.println(val);
		final int val2 = showMonthSelector(null, "jalla");
		System.out.println(val2);
		final int val3 = showMonthSelector(null, "jalla", RoundingTypes.NEAREST_MILLION);
		System.out.println(val3);
		final int val4 = showMonthSelector(null, "Fyllt inn...", "Når ble du født?",
				"jallajalla lang tekst med linjeskift\n" + "her er det ny linje og den er enda lengre. Hvordan blir dette seende ut?",
				"jalla", RoundingTypes.NEAREST_TEN_THOUSAND);
		System.out.println(val4);
	}

	public static int showMonthSelector(final Component parent) {
		return showMonthSelector(parent, null);
	}

	public static int showMonthSelector(final Component parent, final String configId) {
		return showMonthSelector(parent, configId, RoundingTypes.NO_ROUNDING);
	}

	public static int showMonthSelector(final Component parent, final String configId,
			final RoundingTypes defaultValue) {
		return showMonthSelector(parent, "Fyll inn", "Velg en måned for å fortsette", null, configId, defaultValue);
	}

	public static int showMonthSelector(final Component parent, final String title,
			final String subtitle, final String infoText, final String configId,
			final RoundingTypes defaultValue) {
		// Defaults to user-specific storage, like the configId constructor.
		return showMonthSelector(parent, title, subtitle, infoText, true, false, false, configId, defaultValue);
	}

	public static int showMonthSelector(final Component parent, final String title,
			final String subtitle, final String infoText, final boolean userSpecific,
			final boolean machineSpecific, final boolean globalMachineValue, final String configId,
			final RoundingTypes defaultValue) {
		final Pair<StandardDialog<Boolean>, RememberingRoundingSelector> createMonthSelectorDialog = createMonthSelectorDialog(
				parent, title, subtitle, infoText, userSpecific, machineSpecific, globalMachineValue, configId, defaultValue);
		createMonthSelectorDialog.getFirst().showDialogInCenter();
		// Returns -1 unless the OK action set the exit value to true.
		if (createMonthSelectorDialog.getFirst().getExitValue()) {
			return createMonthSelectorDialog.getSecond().getSelectedIndex() + 1;
		}
		return -1;
	}

	/**
	 * Builds the dialog without showing it and returns it together with its selector, so callers
	 * can show it and read the selection themselves.
	 */
	public static Pair<StandardDialog<Boolean>, RememberingRoundingSelector> createMonthSelectorDialog(
			final Component parent, final String title, final String subtitle, final String infoText,
			final boolean userSpecific, final boolean machineSpecific, final boolean globalMachineValue, final String configId,
			final RoundingTypes defaultValue) {
		final StandardDialog<Boolean> standardDialog = new StandardDialog<Boolean>(parent, title, subtitle,
				GarrevexIcons.getIcon("images/32/question.png"), true);

		final ZPanel zPanel = new ZPanel(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.CENTER));
		zPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		final RememberingRoundingSelector rememberingMonthSelector = new RememberingRoundingSelector(userSpecific,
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
		// OK marks the dialog as accepted and disposes it; the shortcut buttons below confirm by
		// clicking this button.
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

		return new Pair<StandardDialog<Boolean>, RememberingRoundingSelector>(standardDialog,
				rememberingMonthSelector);
	}

}
