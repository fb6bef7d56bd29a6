/*
 * Status-bar label that reflects an online voucher engine. Its constructor registers it as the
 * engine's listener, and it then swaps its icon as the engine turns on, turns off, works or idles.
 * It also raises alerts for approvals, rejections, expiries and errors. A popup is built anew on
 * each trigger and offers a manual fetch, a start or stop entry chosen from the engine's current
 * state, and an options entry. The init and lastEngineStatus flags together make the on and off
 * alerts fire only on a real change after the first notification.
 */
package com.garrevex.olfi.modules.voucherapproval.web.statusbar;

import com.jidesoft.status.LabelStatusBarItem;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.voucherapproval.options.OnlineVoucherSettingsUtil;
import com.garrevex.olfi.modules.voucherapproval.web.engine.OnlineVoucherEngine;
import com.garrevex.olfi.modules.voucherapproval.web.engine.listeners.VoucherEngineListener;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

public class OnlineVoucherStatusbarIcon extends LabelStatusBarItem implements
		VoucherEngineListener {

	private final OnlineVoucherEngine engine;
	// State-change alerts are suppressed until the first engine notification has been seen
	private boolean init = true;
	/**
	 * Holds the state from the last on or off notification, so a repeated notice of the same state
	 * stays silent.
	 */
	private boolean lastEngineStatus = false;

	public OnlineVoucherStatusbarIcon(OnlineVoucherEngine voucherEngine) {
		setIcon(GarrevexIcons.getIcon("images/16/contract.png"));
		voucherEngine.addVoucherEngineListener(this);
		engine = voucherEngine;
		// The menu is rebuilt on each trigger, so the start or stop entry matches the engine state
		// at that moment.
		addMouseListener(new PopupTrigger() {

			@Override
			public void triggerPopup(MouseEvent e) {
				OnlineVoucherStatusbarIcon.this.createPopupMenu().show(getThis(), e.getX(), e.getY());
			}
		});
	}

	/**
	 * Lets the anonymous mouse listener pass this label as the popup's invoker.
	 */
	public OnlineVoucherStatusbarIcon getThis() {
		return this;
	}

	@SuppressWarnings("serial")
	private JPopupMenu createPopupMenu() {
		JPopupMenu popupMenu = new JPopupMenu();
		popupMenu.add(new AbstractAction() {
			{
				putValue(NAME, "Hent bilagsdata nå");
				putValue(SMALL_ICON,
						GarrevexIcons.getIcon("images/16/hand_point.png"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				ZProgressDialog p = MessageBox.createProgressBar(NAME);
				// The fetch is handed to the progress dialog as a task, and showDialog then
				// displays the dialog.
				p.addTask(new Runnable() {

					@Override
					public void run() {
						engine.run();
					}
				});
				p.showDialog();
			}

			@Override
			public boolean isEnabled() {
				// Asked each time the state is queried, so the entry follows the online-approval
				// setting without rebuilding the action.
				return OnlineVoucherSettingsUtil.isOnlineApproval();
			}
		});
		// Only one of start or stop is added, chosen from the engine state when the menu is built.
		if (!engine.isEngineOn()) {
			popupMenu.add(new AbstractAction() {
				{
					putValue(NAME, "Start online bilagsdata henting");
					putValue(SMALL_ICON,
							GarrevexIcons.getIcon("images/16/voucher_ok.png"));
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					engine.setEngineOn(true);
				}
			});
		} else {
			popupMenu.add(new AbstractAction() {
				{
					putValue(NAME, "Stopp");
					putValue(SMALL_ICON,
							GarrevexIcons.getIcon("images/16/voucher_error.png"));
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					engine.setEngineOn(false);
				}
			});
		}
		popupMenu.addSeparator();
		popupMenu.add(new ShowOptionsAction(GarrevexOptionsCategory.ARCHIVE, "Attestasjon", false));
		return popupMenu;
	}

	@Override
	public void engineTurnedOff() {
		setIcon(GarrevexIcons.getIcon("images/16/voucher_error.png"));
		// Alerts only on a change from on to off after the first notification; the first call just
		// sets the icon and the flags.
		if (!init && lastEngineStatus) {
			AlertHandler.showMessage("Online attestasjon",
					"Online attestasjon innhenting er deaktivert", true);
		}
		init = false;
		lastEngineStatus = false;
	}

	@Override
	public void engineTurnedOn() {
		// Clears any database-error tooltip left by dbError.
		setToolTipText(null);
		setIcon(GarrevexIcons.getIcon("images/16/contract.png"));
		// Mirrors engineTurnedOff: the alert fires only on a change from off to on after the first
		// notification.
		if (!init && !lastEngineStatus) {
			AlertHandler
					.showMessage(
							"Online attestasjon",
							"Online attestasjon innhenting er aktiv. Søker etter attestasjon hvert "
									+ engine.getPollDelay() + " minutt",
							GarrevexIcons.getIcon("images/32/voucher_ok.png"));
		}
		init = false;
		lastEngineStatus = true;
	}

	@Override
	public void engineWorking() {
		// The gear icon appears only while the engine is on; a working notice for a stopped engine
		// changes nothing.
		if (engine.isEngineOn()) {
			setIcon(GarrevexIcons.getIcon("images/16/voucher_gear.png"));
			AlertHandler.showDebug("Online attestasjon",
					"Attestasjonsmotor kjører");
		}
	}

	@Override
	public void engineIdle() {
		if (engine.isEngineOn()) {
			engineTurnedOn();
		} else {
			engineTurnedOff();
		}
	}

	@Override
	public void voucherApproved(int documentCount) {
		AlertHandler
				.showMessage("Online attestasjon", documentCount
						+ " dokumenter ble godkjent i onlineattestasjon",
						GarrevexIcons.getIcon("images/32/voucher_error.png"));
	}

	@Override
	public void voucherRejected(int documentCount) {
		AlertHandler
				.showMessage(
						"Online attestasjon",
						documentCount
								+ " dokumenter ble ikke godkjent i onlineattestasjon",
						GarrevexIcons.getIcon("images/32/voucher_error.png"));
	}

	@Override
	public void voucherUpdated(rep_nodeObject node) {
		AlertHandler.showDebug("Online attestasjon", node.getName()
				+ " ble oppdatert i  onlineattestasjon");
	}

	@Override
	public void voucherExpired(rep_nodeObject node) {
		AlertHandler.showMessage("Online attestasjon",
				node.getName() + " er ikke lengre til attestasjon!",
				GarrevexIcons.getIcon("images/32/warning.png"));
	}

	@Override
	public void error(Exception e) {
		// Network failures get a connection hint; any other exception is reported by its simple
		// class name.
		if (e instanceof IOException) {
			AlertHandler
					.showError("Feil i online attestasjon",
							"Nettverksfeil i online godkjenning, Sjekk netttilkobling",
							e);
		} else {
			AlertHandler.showError("Feil i online attestasjon",
					"Det oppstod en " + e.getClass().getSimpleName()
							+ " feil i online godkjenning", e);
		}
	}

	@Override
	public void dbError() {
		// The tooltip keeps the failure time until the next engineTurnedOn clears it.
		setToolTipText("Kunne ikke koble til database "
				+ DateUtil.formatDateTime(new Date()));
		AlertHandler.showError("Feil i online attestasjon",
				"Kan ikke koble til databasen");
	}
}
