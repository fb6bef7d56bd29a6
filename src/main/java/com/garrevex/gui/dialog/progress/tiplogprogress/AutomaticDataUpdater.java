package com.garrevex.gui.dialog.progress.tiplogprogress;

import com.garrevex.gui.dialog.progress.ProgressViewController;
import com.garrevex.gui.tips.TipListener;
import com.garrevex.tips.Tip;

import java.util.TimerTask;

/**
 * This implements listener for a class that updates the dialogs content
 * with the most recent data.
 * 
 */
public class AutomaticDataUpdater extends TimerTask implements TipListener{


	/**
	 * Counts the number of runs since the last tip change, and the total
	 * number of runs
	 */
	private int runs, totalRuns;

	/**
	 * Set references to component controllers
	 */
	private final ProgressViewController progressController;
	private final ProgressTipController tipController;

	/**
	 * Constructor: Sets the references to component controllers
	 *
	 * @param tipController
	 * @param progressController
	 */
	public AutomaticDataUpdater(final ProgressTipController tipController,
			final ProgressViewController progressController) {
		runs = 0;
		totalRuns = 0;
		this.tipController = tipController;
		this.progressController = progressController;
		tipController.addTipListener(this);
	}

	/*-------Regular content methods--------*/

	/**
	 * {@inheritDoc}
	 * Performs following tasks whenever called:
	 * Update current step time if instructed
	 * Adds one to number of runs and number of total runs
	 * displays new tip every 100th time called
	 */
	@Override
	public void run() {
		if (progressController.isAutoAppendTotalTimeToCurrentStep()) {
			progressController.updateCurrentStepMessage();
		}
		runs++;
		++totalRuns;

		// With the 100 ms period set by ProgressTimer, a new tip is shown about every 10 seconds
		// unless a tip is loaded in between, which resets the count.
		if (this.runs % 100 == 0) {
			this.runs = 0;
			this.tipController.setNewTip();
		}
		// warns about a progress thread that has been running for a very long time
		if (this.totalRuns % 100000 == 0) {
			// totalRuns * 100 assumes the 100 ms period; 100000 runs is about 10000000 ms, close
			// to three hours. The product overflows int past about 21 million runs.
			new Exception("En progress tråd har kjør i " + this.totalRuns * 100
					+ " ms nå. lekasje?").printStackTrace();
		}

	}

	/*----Tip methods----*/

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void tipLoaded(final Tip tip) {
		// Restarts the 100-run countdown so a tip loaded from elsewhere stays up for its full
		// interval.
		runs = 0;
	}



}
