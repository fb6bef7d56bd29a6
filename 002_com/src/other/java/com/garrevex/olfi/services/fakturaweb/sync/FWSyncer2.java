/*
 * Coordinates a full sync run across registers while holding the shared resource lock FWSync; if
 * the lock cannot be claimed, a ResourceLockedException names the current owner. The public
 * overloads create a SyncReceipt stamped with date, user and session id and pass it to the
 * synchronized four-argument sync. That method claims the lock and runs user auto-mapping. It then
 * expands the given providers with their upstream and downstream dependencies into an ordered list
 * and runs FWSyncer once per provider's handler, reporting progress as it goes. At the end it
 * saves the receipt when requested, clears the session header and frees the lock.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.client.util.HeaderHandler;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.ResourceLockedException;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.olfi.modules.fakturaweb.users.FakturawebUserService;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.ReceiptErrorParser;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.SyncReceiptManager;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class FWSyncer2 {
	
	/**
	 * Key of the shared lock that is claimed and freed around each run.
	 */
	private static final String resourceKey = "FWSync";
	
	public static SyncReceipt sync(List<SyncHandlerProvider> handlers)
	        throws ResourceLockedException, SyncException {
		return sync(handlers.toArray(new SyncHandlerProvider[handlers.size()]));
		
	}
	
	public static SyncReceipt sync(ProgressRunnable runnable, List<SyncHandlerProvider> handlers)
	        throws ResourceLockedException, SyncException {
		return sync(runnable, handlers.toArray(new SyncHandlerProvider[handlers.size()]));
	}
	
	public static SyncReceipt sync(SyncHandlerProvider... handlers)
	        throws ResourceLockedException, SyncException {
		SyncReceipt retValue = new SyncReceipt();
		retValue.setSyncDate(new Date());
		retValue.setSyncUser(Workbench.getUser().getSelgerid());
		setSessionId(retValue);
		sync(retValue, handlers);
		return retValue;
	}
	
	public static SyncReceipt sync(ProgressRunnable runnable, SyncHandlerProvider... handlers)
	        throws ResourceLockedException, SyncException {
		SyncReceipt retValue = new SyncReceipt();
		retValue.setSyncDate(new Date());
		retValue.setSyncUser(Workbench.getUser().getSelgerid());
		setSessionId(retValue);
		sync(retValue, runnable, handlers);
		return retValue;
	}
	
	public synchronized static void sync(SyncReceipt receipt, ProgressRunnable runnable, SyncHandlerProvider... handlers)
	        throws ResourceLockedException, SyncException {
		sync(receipt, true, runnable, handlers);
	}
	
	/**
	 * A null runnable leads to a no-op progress runnable, and the receipt is still saved because
	 * this path goes through the overload with saveReceipt true.
	 */
	public synchronized static void sync(SyncReceipt receipt, SyncHandlerProvider... handlers)
	        throws ResourceLockedException, SyncException {
		sync(receipt, null, handlers);
	}
	
	public synchronized static void sync(SyncReceipt receipt, boolean saveReceipt, ProgressRunnable runnable, SyncHandlerProvider... handlers)
	        throws ResourceLockedException, SyncException {
		// A fresh UUID for each call identifies this run's claim and is the same id handed to
		// freeResource at the end.
		String myLockId = UUID.randomUUID().toString();
		ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
			@Override
			public void lockLostUnexpectedly() {
				System.err.println("Mista lock?");
			}
			
			@Override
			public void lockLostGracefully() {
				// Ikke noe bekymring her..
			}
			
		};
		
		// A no-op runnable lets the progress calls below run unconditionally.
		if (runnable == null) {
			runnable = new ProgressRunnable(new ProgressWorker[0]) {
				@Override
				public void run() {
					
				}
			};
		}
		
		runnable.setProgressText("Sjekker at ingen andre synker");
		boolean res = ResourceLockerUtil.claimResource(resourceKey, myLockId, 1L, Workbench.getUser().getSelgerid(), lockMaintainer);
		if (res) {
			try {
				// Set for the whole run and cleared in the outer finally.
				HeaderHandler.session = receipt.getSessionId();
				try {
					runnable.setProgressText("Undersøker om nye invitasjoner er tatt imot");
					// Failures here are printed and do not stop the sync.
					FakturawebUserService.autoMap();
				} catch (Exception e) {
					e.printStackTrace();
				}
				runnable.setProgressText("Undersøker hvilke register som skal synkroniseres");
				List<SyncHandlerProvider> registersToSyncInOrder = new ArrayList<>();
				
				// Any failure while expanding a provider aborts the run with a SyncException
				// carrying a readable message; the outer finally still frees the lock.
				for (SyncHandlerProvider h : handlers) {
					try {
						addRegisterToSyncList(registersToSyncInOrder, h, false);
					} catch (Exception ex) {
						ReceiptErrorParser.getHumanTextForError(ex);
						throw new SyncException("Det oppstod en feil under klargjøring av " + h.getName() + ": " +
						        ReceiptErrorParser.getHumanTextForError(ex), ex);
					}
				}
				
				// The maximum is one more than the register count and the value starts at 1, so a
				// run in which every register succeeds fills the bar; for example, 3 registers
				// give maximum 4 and the values 1, 2, 3, 4.
				runnable.setMaximumProgress(registersToSyncInOrder.size() + 1);
				int progress = 1;
				runnable.setValue(progress);
				runnable.setIndeterminate(false);
				try {
					for (SyncHandlerProvider h : registersToSyncInOrder) {
						long start = System.currentTimeMillis();
						runnable.setProgressText("Synkroniserer " + h.getName());
						try {
							FWSyncerHandler<?> handler = h.createHandler();
							// FWSyncer records handler errors itself, so only an exception
							// escaping createHandler or FWSyncer.sync stops the loop. It is
							// recorded under the register name and rethrown as a SyncException,
							// which skips the remaining registers.
							FWSyncer.sync(receipt, handler);
							progress++;
							runnable.setValue(progress);
						} catch (Exception e) {
							receipt.addError(h.getName(), ReceiptType.unspecified, e);
							throw new SyncException("Det oppstod en uhåndtert feil synckronisering av " + h.getName(), e);
						} finally {
							long time = System.currentTimeMillis() - start;
							GoogleLogger.logGeneralEvent("fwsync", h.getClass().getSimpleName(), "time: " + time + " ms");
						}
					}
					
				} finally {
					runnable.setProgressText("Ferdigstiller synkronisering");
					// Saving in a finally keeps the receipt even when a register aborts the run.
					if (saveReceipt) {
						SyncReceiptManager.saveSyncLog(receipt);
					}
				}
				
			} finally {
				HeaderHandler.session = null;
				lockMaintainer.setDocumentActive(false);
				ResourceLockerUtil.freeResource(resourceKey, myLockId);
			}
		} else {
			String resourceOwner = ResourceLockerUtil.getResourceOwner(resourceKey, false);
			throw new ResourceLockedException("Bruker " + resourceOwner + " - " + RecordNameUtil.getSelgerNavn(resourceOwner) + " kjører synkroniseringen nå");
		}
	}
	
	/**
	 * Builds the order depth-first. A provider whose changes checker is absent or reports changes
	 * is preceded by its upstream providers that are not yet listed, then added itself, then
	 * followed by its downstream providers. Downstream calls pass true, so a downstream provider
	 * is appended even when already present. For example, with A upstream of B and C downstream of
	 * B, adding B yields A, B, C. A provider without changes adds nothing, not even its
	 * dependencies.
	 */
	public static void addRegisterToSyncList(List<SyncHandlerProvider> registersToSyncInOrder, SyncHandlerProvider h, boolean downstream) throws Exception {
		System.err.println("h: " + h);
		SyncHandlerProvider.ChangesChecker changesChecker = h.getChangesChecker();
		if (changesChecker == null || changesChecker.hasChanges()) {
			// Legger først til nødvendige oppstrøms kriterier
			for (SyncHandlerProvider s : h.getUpstreamHandlers()) {
				if (!registersToSyncInOrder.contains(s)) {
					addRegisterToSyncList(registersToSyncInOrder, s, false);
				} else {
					System.err.println("\tSynchandler " + h.getName() + " is already upstream, ignoring the 2nd time");
				}
			}
			// legger til selve registeret
			if (downstream || !registersToSyncInOrder.contains(h)) {
				registersToSyncInOrder.add(h);
			} else {
				System.err.println("\tSynchandler " + h.getName() + " is already upstream, ignoring the 2nd time");
			}
			Set<SyncHandlerProvider> downstreamHandlers = h.getDownstreamHandlers();
			if (downstreamHandlers != null) {
				for (SyncHandlerProvider d : downstreamHandlers) {
					addRegisterToSyncList(registersToSyncInOrder, d, true);
				}
			}
		}
		
	}
	
	/**
	 * The id is stored on the receipt and used as HeaderHandler.session while the run holds the
	 * lock.
	 */
	private static void setSessionId(SyncReceipt receipt) {
		receipt.setSessionId(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_" + new Random().nextInt(900_000) + 10_000);
	}
	
}
