/*
 * Edits one profile that is already active for a participant: its notification e-mail, whether
 * notifications are sent, and whether it stays active. The form is checked on the event thread,
 * including a yes/no confirmation before deactivating. A SwingWorker then saves the change through
 * the profile service. On success, the listener receives a copy of the profile with the new
 * settings together with the active flag. Deactivation also sends a change notification listing
 * the profiles that remain. A failure of that notification is shown as a warning and does not undo
 * the update.
 */
package com.garrevex.olfi.services.ehf.ui.options;

import com.garrevex.olfi.services.ehf.Utils.EhfParticipantProfileUtil;
import com.garrevex.olfi.services.ehf.Utils.EhfParticipantProfileUtil.ParticipantProfile;
import com.garrevex.olfi.services.ehf.Utils.EhfProfileChangeEmailNotifier;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

public final class ParticipantProfileAdminDialog {
	private ParticipantProfileAdminDialog() {
	}

	public static void showDialog(Component parent, String participantId,
			ParticipantProfile profile, List<ParticipantProfile> activeProfiles,
			ProfileUpdatedListener profileUpdatedListener) {
		JCheckBox active = new JCheckBox("Profil er aktiv", true);
		JTextField notificationEmail = new JTextField(
				profile.getNotificationEmail() == null ? "" : profile.getNotificationEmail(),
				28);
		// A null notification flag is treated as off, and a null e-mail shows as an empty field.
		JCheckBox emailNotificationEnabled = new JCheckBox("Send e-postvarsel",
				profile.getEmailNotificationEnabled() != null
						&& profile.getEmailNotificationEnabled());
		JPanel content = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(4, 4, 4, 4);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		content.add(new JLabel("Profil:"), constraints);
		constraints.gridx = 1;
		content.add(new JLabel(profile.getName()), constraints);
		constraints.gridx = 0;
		constraints.gridy = 1;
		content.add(new JLabel("Bruksområde:"), constraints);
		constraints.gridx = 1;
		content.add(new JLabel("<html>" + profile.getDescription() + "</html>"), constraints);
		constraints.gridx = 0;
		constraints.gridy = 2;
		content.add(new JLabel("E-postvarsel:"), constraints);
		constraints.gridx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		content.add(notificationEmail, constraints);
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		content.add(emailNotificationEnabled, constraints);
		constraints.gridx = 1;
		constraints.gridy = 4;
		content.add(active, constraints);
		// The field is disabled while notifications are off, but its text is still sent to
		// updateProfile below.
		emailNotificationEnabled.addActionListener(e->{
			notificationEmail.setEnabled(emailNotificationEnabled.isSelected());
		});
		notificationEmail.setEnabled(emailNotificationEnabled.isSelected());
		int option = JOptionPane.showConfirmDialog(parent, content,
				"Administrer Brimezo-profil", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		if (option != JOptionPane.OK_OPTION) {
			return;
		}

		// With notifications on, a valid address is required, so a blank field is refused here.
		// With notifications off, the second check still refuses non-blank text that is not a
		// valid address.
		if (emailNotificationEnabled.isSelected()
				&& !EhfParticipantProfileUtil.isValidEmailAddress(
						notificationEmail.getText())) {
			JOptionPane.showMessageDialog(parent,
					"E-postvarsling krever en gyldig e-postadresse.",
					"Ugyldig e-postadresse", JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (!notificationEmail.getText().trim().isEmpty()
				&& !EhfParticipantProfileUtil.isValidEmailAddress(
						notificationEmail.getText())) {
			JOptionPane.showMessageDialog(parent,
					"Skriv inn en gyldig e-postadresse.", "Ugyldig e-postadresse",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// Only deactivation asks for confirmation; any answer other than yes cancels before
		// anything is saved.
		if (!active.isSelected()) {
			int confirmation = JOptionPane.showConfirmDialog(parent,
					"Deaktivering stopper mottak for denne profilen. Vil du fortsette?",
					"Bekreft deaktivering", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
			if (confirmation != JOptionPane.YES_OPTION) {
				return;
			}
		}

		new SwingWorker<Void, Void>() {
			private Exception notificationException;

			@Override
			protected Void doInBackground() throws Exception {
				// The active flag and the e-mail are saved first. The notification flag is saved
				// only while the profile stays active. On deactivation, the change notification is
				// sent instead.
				EhfParticipantProfileUtil.updateProfile(participantId,
						profile.getIdentifier(), notificationEmail.getText(),
						active.isSelected(), EhfOptionsPage.getEHFUser(),
						EhfOptionsPage.getEHFPasswordHash());
				if (active.isSelected()) {
					EhfParticipantProfileUtil.setProfileEmailNotificationEnabled(
							participantId, profile.getIdentifier(),
							notificationEmail.getText(), emailNotificationEnabled.isSelected(),
							EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
				} else {
					// Failures here are stored instead of thrown, so a deactivation that has
					// already been saved is still reported as successful.
					try {
						EhfProfileChangeEmailNotifier.notifyProfileChange(participantId,
								EhfOptionsPage.getEHFUser(), profile, false,
								getActiveProfilesAfterDeactivation(activeProfiles,
										profile));
					} catch (Exception ex) {
						notificationException = ex;
					}
				}
				return null;
			}

			@Override
			protected void done() {
				// The listener runs on the event thread only after get() returns without error.
				// The notification warning follows it.
				try {
					get();
					JOptionPane.showMessageDialog(parent, "Profilen er oppdatert.",
							"Brimezo-profil", JOptionPane.INFORMATION_MESSAGE);
					profileUpdatedListener.profileUpdated(profile
							.withNotificationSettings(notificationEmail.getText(),
									Boolean.valueOf(emailNotificationEnabled.isSelected())),
							active.isSelected());
					if (notificationException != null) {
						JOptionPane.showMessageDialog(parent,
								"Profilen ble oppdatert, men varsel til orders@vendor.example kunne ikke sendes: "
										+ notificationException.getMessage(),
								"Brimezo-profil", JOptionPane.WARNING_MESSAGE);
					}
				} catch (Exception ex) {
					Throwable cause = getRootCause(ex);
					String message = cause.getMessage();
					JOptionPane.showMessageDialog(parent,
							message == null ? "Kunne ikke oppdatere profilen." : message,
							"Brimezo-profil", JOptionPane.ERROR_MESSAGE);
				}
			}
		}.execute();
	}

	/**
	 * Returns a new list without every profile whose identifier equals the deactivated one. For
	 * example, the identifiers [A, B, A] with A deactivated give [B]. The input list is not
	 * modified.
	 */
	private static List<ParticipantProfile> getActiveProfilesAfterDeactivation(
			List<ParticipantProfile> activeProfiles,
			ParticipantProfile deactivatedProfile) {
		List<ParticipantProfile> remainingProfiles = new ArrayList<>();
		for (ParticipantProfile activeProfile : activeProfiles) {
			if (!activeProfile.getIdentifier().equals(deactivatedProfile.getIdentifier())) {
				remainingProfiles.add(activeProfile);
			}
		}
		return remainingProfiles;
	}

	/**
	 * Unwraps the ExecutionException from get() down to its deepest cause, and stops at a
	 * self-referencing cause, so the service's own message is shown.
	 */
	private static Throwable getRootCause(Throwable exception) {
		Throwable cause = exception;
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		return cause;
	}

	/**
	 * Called once per saved edit, with the edited profile's new notification settings and whether
	 * it is still active.
	 */
	public interface ProfileUpdatedListener {
		void profileUpdated(ParticipantProfile profile, boolean active);
	}
}
