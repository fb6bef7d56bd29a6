/*
 * Lets the user pick one more participant profile, optionally with a notification e-mail, and
 * activate it for a participant. The flow runs in order: the form, e-mail validation, then a
 * synchronous check on the calling thread for another access point holding the participant. Only
 * after that check does a SwingWorker call the profile service. When another access point is
 * found, showOtherAccessPointDialog presents its contact details, with buttons to open its website
 * or draft an e-mail. Activation errors and change-notification errors are kept apart, so a failed
 * notification still counts as a successful activation.
 */
package com.garrevex.olfi.services.ehf.ui.options;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.services.ehf.Utils.EhfParticipantProfileUtil;
import com.garrevex.olfi.services.ehf.Utils.EhfParticipantProfileUtil.ParticipantProfile;
import com.garrevex.olfi.services.ehf.Utils.EhfProfileChangeEmailNotifier;
import com.garrevex.services.ehf.Endpoint;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/**
 * Static entry points only, so this class is never instantiated. The dialog offers one more Brimezo
 * profile for a participant, checks that no other access point already holds the participant, then
 * activates the profile off the event thread.
 */
public final class ParticipantProfileAddDialog {
	private ParticipantProfileAddDialog() {
	}

	/**
	 * The caller supplies the selectable profiles, the currently active ones and a refresh
	 * callback; refreshProfiles runs on the event thread only after activation succeeds.
	 */
	public static void showDialog(Component parent, String participantId,
			List<ParticipantProfile> profiles, List<ParticipantProfile> activeProfiles,
			String preferredProfileIdentifier, Runnable refreshProfiles) {
		// An empty list ends here, because the combo box and the description label below need at
		// least one item to show.
		if (profiles.isEmpty()) {
			JOptionPane.showMessageDialog(parent,
					"Ingen flere Brimezo-profiler er tilgjengelige.",
					"Legg til Brimezo-profil", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		JComboBox<ParticipantProfile> profileSelector = new JComboBox<>(
				profiles.toArray(new ParticipantProfile[profiles.size()]));
		profileSelector.setRenderer(new ParticipantProfileListRenderer());
		// A JComboBox built from a non-empty array already selects the first item, so this call
		// only moves the selection when the hint matches something.
		selectPreferredProfile(profileSelector, preferredProfileIdentifier);
		JLabel description = new JLabel();
		JTextField notificationEmail = new JTextField(28);
		JPanel content = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(4, 4, 4, 4);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		content.add(new JLabel("Profil:"), constraints);
		constraints.gridx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		content.add(profileSelector, constraints);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		content.add(new JLabel("Bruksområde:"), constraints);
		constraints.gridx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		content.add(description, constraints);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		content.add(new JLabel("E-postvarsel:"), constraints);
		constraints.gridx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		content.add(notificationEmail, constraints);
		// The label is filled once for the initial selection, and after that by the listener on
		// each change.
		updateDescription(description, (ParticipantProfile)profileSelector.getSelectedItem());
		profileSelector.addActionListener(e -> updateDescription(description,
				(ParticipantProfile)profileSelector.getSelectedItem()));
		int option = JOptionPane.showConfirmDialog(parent, content,
				"Legg til Brimezo-profil", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		if (option != JOptionPane.OK_OPTION) {
			return;
		}

		// The e-mail is optional: blank text skips validation, and any other text must pass
		// isValidEmailAddress.
		if (!notificationEmail.getText().trim().isEmpty()
				&& !EhfParticipantProfileUtil.isValidEmailAddress(notificationEmail.getText())) {
			JOptionPane.showMessageDialog(parent,
					"Skriv inn en gyldig e-postadresse.", "Ugyldig e-postadresse",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		try {
			// This lookup runs on the calling thread before any change is made, so a found
			// endpoint or a failed lookup stops activation with nothing changed.
			Endpoint otherAccessPoint = EhfOptionsPage.getOtherAccessPoint(participantId);
			if (otherAccessPoint != null) {
				showOtherAccessPointDialog(parent, otherAccessPoint);
				return;
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(parent,
					"Kunne ikke kontrollere om firmaet er registrert i et annet aksesspunkt. Aktivering er ikke gjennomført.\n\n"
							+ ex.getMessage(),
					"EHF aksesspunkt sjekk", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The selection is captured before the worker starts, so a later change to the combo box
		// cannot change which profile is activated.
		final ParticipantProfile selectedProfile = (ParticipantProfile)profileSelector.getSelectedItem();
		new SwingWorker<Void, Void>() {
			private Exception notificationException;

			@Override
			protected Void doInBackground() throws Exception {
				// The profile is always activated (true), and notification is then switched on
				// even when the e-mail is blank. An exception from either call propagates and is
				// reported in done().
				EhfParticipantProfileUtil.updateProfile(participantId,
						selectedProfile.getIdentifier(),
						notificationEmail.getText(), true, EhfOptionsPage.getEHFUser(),
						EhfOptionsPage.getEHFPasswordHash());
				EhfParticipantProfileUtil.setProfileEmailNotificationEnabled(
						participantId, selectedProfile.getIdentifier(),
						notificationEmail.getText(), true, EhfOptionsPage.getEHFUser(),
						EhfOptionsPage.getEHFPasswordHash());
				// Only the change notification is wrapped, so its failure is stored for a warning
				// instead of failing a profile update that has already been saved.
				try {
					ParticipantProfile activatedProfile = selectedProfile
							.withNotificationSettings(notificationEmail.getText(),
									Boolean.TRUE);
					// The active list is copied, so the caller's list is not modified, and the new
					// profile is appended to describe the state after activation.
					List<ParticipantProfile> profilesAfterActivation = new ArrayList<>(
							activeProfiles);
					profilesAfterActivation.add(activatedProfile);
					EhfProfileChangeEmailNotifier.notifyProfileChange(participantId,
							EhfOptionsPage.getEHFUser(), activatedProfile, true,
							profilesAfterActivation);
				} catch (Exception ex) {
					notificationException = ex;
				}
				return null;
			}

			@Override
			protected void done() {
				// get() rethrows any failure from doInBackground wrapped in an ExecutionException.
				// Success is shown first, then the list is refreshed, and only then comes the
				// notification warning.
				try {
					get();
					JOptionPane.showMessageDialog(parent, "Profilen er lagt til.",
							"Brimezo-profil", JOptionPane.INFORMATION_MESSAGE);
					refreshProfiles.run();
					if (notificationException != null) {
						JOptionPane.showMessageDialog(parent,
								"Profilen ble lagt til, men varsel til orders@vendor.example kunne ikke sendes: "
										+ notificationException.getMessage(),
								"Brimezo-profil", JOptionPane.WARNING_MESSAGE);
					}
				} catch (Exception ex) {
					// The chain is unwrapped so the user sees the service's own message. For
					// example, an ExecutionException caused by an IOException("timeout") shows
					// "timeout".
					Throwable cause = getRootCause(ex);
					JOptionPane.showMessageDialog(parent,
							cause.getMessage() == null ? "Kunne ikke legge til profilen."
									: cause.getMessage(),
							"Brimezo-profil", JOptionPane.ERROR_MESSAGE);
				}
			}
		}.execute();
	}

	/**
	 * Blank name, e-mail, phone and website values are shown as "-". The description row is left
	 * out when blank, and each action button appears only when its value is non-blank.
	 */
	public static void showOtherAccessPointDialog(Component parent, Endpoint endpoint) {
		String endpointName = valueOrDash(endpoint.getName());
		String endpointUrl = endpoint.getUrl();
		String endpointEmail = endpoint.getEmail();
		String mailText = EhfOptionsPage.getEndpoinAsMailText(endpoint);
		JPanel content = new JPanel(new GridBagLayout());
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		constraints.weightx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 12, 0);
		content.add(new JLabel(
				"<html><b>EHF-mottak kan ikke aktiveres hos Acme.</b><br>Firmaet er allerede registrert hos et annet aksesspunkt.</html>",
				GarrevexIcons.getIcon("images/16/check_red.png"), SwingConstants.LEADING),
				constraints);
		JPanel details = new JPanel(new GridBagLayout());
		details.setBorder(BorderFactory.createTitledBorder("Registrert aksesspunkt"));
		addEndpointValue(details, 0, "Navn", endpointName);
		addEndpointValue(details, 1, "E-post", valueOrDash(endpointEmail));
		addEndpointValue(details, 2, "Telefon", valueOrDash(endpoint.getPhone()));
		addEndpointValue(details, 3, "Nettsted", valueOrDash(endpointUrl));
		if (!isEmpty(endpoint.getDescription())) {
			addEndpointValue(details, 4, "Informasjon", endpoint.getDescription());
		}
		constraints.gridy = 1;
		constraints.insets = new Insets(0, 0, 12, 0);
		content.add(details, constraints);
		constraints.gridy = 2;
		constraints.insets = new Insets(0, 0, 0, 0);
		content.add(new JLabel("Firmaet må først meldes ut av " + endpointName
				+ " sitt aksesspunkt før EHF-mottak kan aktiveres hos Acme."),
				constraints);
		StandardDialog dialog = new StandardDialog("EHF aksesspunkt sjekk",
				"Mottaksadressen er registrert hos en annen leverandør.",
				GarrevexIcons.getIcon("images/16/ehf.png"));
		dialog.setView(content);
		dialog.addDefaultAbortButton("Lukk");
		if (!isEmpty(endpointUrl)) {
			// Registered as a help button next to the close button; it opens the endpoint's
			// website through openLink.
			dialog.addHelpButton(new AbstractAction("Åpne nettsted",
					GarrevexIcons.getIcon("images/16/document_view.png")) {
				@Override
				public void actionPerformed(ActionEvent event) {
					openLink(parent, endpointUrl, "nettstedet");
				}
			});
		}
		if (!isEmpty(endpointEmail)) {
			dialog.addHelpButton(new AbstractAction("Opprett e-post",
					GarrevexIcons.getIcon("images/16/mail.png")) {
				@Override
				public void actionPerformed(ActionEvent event) {
					// The subject and body are URL-encoded, but the address is inserted as is, so
					// the result is a mailto URI opened through the same browse path as the
					// website.
					String mailUri = String.format("mailto:%s?subject=%s&body=%s",
							endpointEmail, EhfOptionsPage
									.urlEncode("Ønsker å melde meg ut av Aksesspunkt: "
											+ endpointName),
							EhfOptionsPage.urlEncode(mailText));
					openLink(parent, mailUri, "e-postprogrammet");
				}
			});
		}
		dialog.showDialogInCenter();
	}

	/**
	 * Puts a label in column 0 and a value in column 1 of the given row. The value is wrapped in
	 * HTML so that a long text can wrap within the horizontally filled cell.
	 */
	private static void addEndpointValue(JPanel panel, int row, String label, String value) {
		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0;
		labelConstraints.gridy = row;
		labelConstraints.anchor = GridBagConstraints.NORTHWEST;
		labelConstraints.insets = new Insets(4, 8, 4, 8);
		panel.add(new JLabel(label + ":"), labelConstraints);
		GridBagConstraints valueConstraints = new GridBagConstraints();
		valueConstraints.gridx = 1;
		valueConstraints.gridy = row;
		valueConstraints.weightx = 1;
		valueConstraints.anchor = GridBagConstraints.NORTHWEST;
		valueConstraints.fill = GridBagConstraints.HORIZONTAL;
		valueConstraints.insets = new Insets(4, 0, 4, 8);
		panel.add(new JLabel("<html>" + value + "</html>"), valueConstraints);
	}

	/**
	 * An unsupported desktop is turned into an exception so that it reaches the same catch as a
	 * bad URI or a failed browse. The message includes the link so the user can open it by hand.
	 */
	private static void openLink(Component parent, String link, String destination) {
		try {
			if (!Desktop.isDesktopSupported()
					|| !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				throw new Exception("Nettleserintegrasjon er ikke tilgjengelig.");
			}
			Desktop.getDesktop().browse(new URI(link));
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(parent,
					"Kunne ikke åpne " + destination + ".\n\n" + link,
					"EHF aksesspunkt sjekk", JOptionPane.ERROR_MESSAGE);
		}
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static String valueOrDash(String value) {
		return isEmpty(value) ? "-" : value;
	}

	/**
	 * Walks getCause() down to the deepest throwable, and stops when a throwable names itself as
	 * its own cause so the loop cannot spin forever.
	 */
	private static Throwable getRootCause(Throwable exception) {
		Throwable cause = exception;
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		return cause;
	}

	private static void updateDescription(JLabel description, ParticipantProfile profile) {
		description.setText("<html>" + profile.getDescription() + "</html>");
	}

	/**
	 * The first profile whose upper-cased "name identifier" text contains the upper-cased hint is
	 * selected. For example, the hint "abc" matches a profile named "Faktura" with identifier
	 * "ABC-1", because "FAKTURA ABC-1" contains "ABC". A null hint or no match leaves the
	 * selection unchanged.
	 */
	private static void selectPreferredProfile(
			JComboBox<ParticipantProfile> profileSelector,
			String preferredProfileIdentifier) {
		if (preferredProfileIdentifier == null) {
			return;
		}
		for (int index = 0; index < profileSelector.getItemCount(); index++) {
			ParticipantProfile profile = profileSelector.getItemAt(index);
			String profileText = (profile.getName() + " " + profile.getIdentifier())
					.toUpperCase();
			if (profileText.contains(preferredProfileIdentifier.toUpperCase())) {
				profileSelector.setSelectedIndex(index);
				return;
			}
		}
	}

	/**
	 * Shows each profile as "name - description" in both the list and the closed combo box. Values
	 * that are not profiles keep the default text from the superclass.
	 */
	private static class ParticipantProfileListRenderer
			extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			if (value instanceof ParticipantProfile) {
				ParticipantProfile profile = (ParticipantProfile)value;
				setText(profile.getName() + " - " + profile.getDescription());
			}
			return this;
		}
	}
}
