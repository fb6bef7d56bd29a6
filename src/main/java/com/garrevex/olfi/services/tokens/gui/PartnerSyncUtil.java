/*
 * Supplies a Swing action that checks the configured access token against the partner service. The
 * check runs under a progress dialog, which reports whether the token is valid.
 */
package com.garrevex.olfi.services.tokens.gui;

import com.garrevex.client.PartnerClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;

import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

public class PartnerSyncUtil {
	/**
	 * Each call creates a new action bound to the given client. The token is read from
	 * TokensOptionsPage when the action runs, not when it is created.
	 */
	public static Action verifyTokenAction(final PartnerClient partnerClient) {
		return new AbstractSimpleProgressAction(
				"Test tilgangsnøkkel", GarrevexIcons.getIcon("images/16/check_e.png")) {

			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
				// The dialog is the only progress worker, so the progress text and messages below
				// appear in it.
				return new ProgressRunnable(new ProgressWorker[] { dialog }) {

					@Override
					public void run() {
						setProgressText("Sjekker tilgangsnøkkel");
						try {
							// Surrounding whitespace is trimmed before the token is checked.
							boolean verifyKey = partnerClient.verifyKey(TokensOptionsPage.getToken().trim());
							if (verifyKey) {
								setProgressText("Din tilgangsnøkkel er gyldig");
								addCompletionMessage("Din tilgangsnøkkel er gyldig");

							} else {
								setProgressText("Din tilgangsnøkkel er ikke gyldig");
								addErrorMessage("Feil tilgangsnøkkel!", "Din tilgangsnøkkel er ikke gyldig");
							}
						} catch (MalformedURLException ex) {
							Logger.getLogger(PartnerSyncUtil.class.getName()).log(Level.SEVERE, null, ex);
							addErrorMessage("Noe gikk feil ved verifisering av tilgangsnøkkel", ex);
						}
						// Runs after either outcome of the check, including the malformed URL
						// case, and switches the progress display out of indeterminate mode.
						setIndeterminate(false);
					}
				};
			}

		};
	}
}
