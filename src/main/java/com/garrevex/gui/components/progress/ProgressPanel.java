/*
 * Panel that loads its content lazily: the first paint starts a background thread that fires
 * progressStarted, shows a spinning panel, calls initializeContent off the event thread and swaps
 * in the result, or an error panel if it throws. While loading, textToPrint is drawn centered line
 * by line. setProgressStarted(false) makes the next paint load again; a reset asked for during a
 * load is kept in triggerNewUpdate and applied when that load ends.
 */
package com.garrevex.gui.components.progress;

import com.jidesoft.swing.InfiniteProgressPanel;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.view.interfaces.InitializeView;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public abstract class ProgressPanel extends WhitePanel implements InitializeView {

	/**
	 * False means the next paint starts a load.
	 */
	private boolean progressStarted = false;

	private List<ProgressListener> progressListeners;
	private boolean progressFinished = false;
	/**
	 * Set when a reset is asked for during a load; createProgress consumes it in its finally
	 * block.
	 */
	private boolean triggerNewUpdate = false;
	private final Object lock = new Object();
	private String textToPrint;

	public ProgressPanel() {
		this(new BorderLayout());
	}

	public ProgressPanel(boolean isDoubleBuffered) {
		this(new BorderLayout(), isDoubleBuffered);
	}

	public ProgressPanel(LayoutManager layout) {
		this(layout, true);
	}

	public ProgressPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		progressStarted = false;
		progressListeners = new ArrayList<ProgressListener>();
	}

	public String getTextToPrint() {
		return textToPrint;
	}

	public void setTextToPrint(String textToPrint) {
		this.textToPrint = textToPrint;
	}

	@Override
	public void paint(Graphics g) {
		// Starting from paint means loading begins only once the panel is actually painted.
		if (!progressStarted) {
			startProgress();
		}
		super.paint(g);
		if (!progressFinished) {
			String text = textToPrint;
			if (text != null) {
				// Lines stack down one font size plus 5 px apart; each is centered and pinned to
				// x=0 when wider than the panel.
				int y = getFont().getSize() + 5;
				for (String s : text.split("\n")) {
					int stringWidth = getFontMetrics(getFont()).stringWidth(s);
					int x = Math.max(0, (getWidth() - stringWidth) / 2);
					g.setColor(getForeground());
					g.drawString(s, x, y);
					y += getFont().getSize() + 5;
				}
			}
		}
	}

	/**
	 * Throws if a load is already marked started; paint checks the flag before calling.
	 */
	public synchronized void startProgress() throws IllegalStateException {
		if (!progressStarted) {
			progressFinished = false;
			startThread();
			progressStarted = true;
		} else {
			throw new IllegalStateException("Progress already started");
		}
	}

	private void startThread() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				createProgress();
			}
		});
		t.start();
	}

	public boolean isProgressStarted() {
		return progressStarted;
	}

	public boolean removeProgressListener(ProgressListener progressListener) {
		return progressListeners.remove(progressListener);
	}

	public boolean addProgressListener(ProgressListener progressListener) {
		return progressListeners.add(progressListener);
	}

	public List<ProgressListener> getProgressListeners() {
		return progressListeners;
	}

	public boolean isProgressListenerAdded(ProgressListener progressListener) {
		return progressListeners.contains(progressListener);
	}

	public void fireProgressStarted() {
		// Iterates a copy so a listener can add or remove listeners during the callback.
		for (ProgressListener progressListener : progressListeners
				.toArray(new ProgressListener[progressListeners.size()])) {
			progressListener.progressStarted();
		}
	}

	public void fireProgressFinished() {
		for (ProgressListener progressListener : progressListeners
				.toArray(new ProgressListener[progressListeners.size()])) {
			progressListener.progressFinished();
		}
	}

	public void clearProgressListeners() {
		progressListeners.clear();
	}

	/**
	 * Runs on the thread from startThread.
	 */
	public void createProgress() {
		fireProgressStarted();
		InfiniteProgressPanel cp = new InfiniteProgressPanel(1.5);
		try {
			// Create a progress to show user that something is happening!
			SwingUtilities.invokeLater(() -> {
				cp.setToolTipText("Laster");
				cp.setPreferredSize(new Dimension(200, 200));
				addComponent(cp);
				cp.start();
			});

			// initializeContent runs here on the background thread, so it may block without
			// freezing the event thread.
			final Component comp = initializeContent();
			// Queued after the spinner's task, and invokeLater runs tasks in order, so the content
			// always replaces the spinner.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					addComponent(comp);
				}
			});
			// This thread calls afterAdd on the event thread shortly after the content is added.
			new Thread(() -> {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex) {
					Logger.getLogger(ProgressPanel.class.getName()).log(Level.SEVERE, null, ex);
				}
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						afterAdd();
					}
				});
			}).start();
		} catch (Throwable e) {
			SwingUtilities.invokeLater(() -> addComponent(createErrorComponent(e.getMessage(), e)));
			return;
		} finally {
			// The spinner is stopped in every outcome, after the content or error task since it is
			// queued later.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					cp.stop();
				}
			});
			// Marks the load done before listeners hear of it, so they see isProgressFinished
			// return true.
			progressFinished = true;
			fireProgressFinished();
			// Applies a reset asked for mid-load, so the next paint loads again.
			if (triggerNewUpdate) {
				triggerNewUpdate = false;
				setProgressStarted(false);
			}
		}
	}

	protected void afterAdd() {

	}

	protected Component createErrorComponent(String header, Throwable ex) {
		return createErrorComponent(header, ex, true);
	}

	/**
	 * The retry action clears the start flag on the event thread; its repaint then starts a new
	 * load.
	 */
	protected Component createErrorComponent(String header, Throwable ex, boolean allowRetry) {
		ex.printStackTrace();
		return new ErrorPanel(ex, header != null ? header : "Det oppstod en uhåndtert feil",
			"Feilmeldingstype: " + ex.getClass().getName(),
			(allowRetry ? new AbstractAction("Prøv på nytt", GarrevexIcons.getIcon("images/16/refresh.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							setProgressStarted(false);
						}
					});
				}
			} : null));
	}

	/**
	 * Replaces everything in the panel with the one component under a fresh BorderLayout.
	 */
	protected void addComponent(Component component) {
		removeAll();
		setLayout(new BorderLayout());
		add(component);
		revalidate();
		repaint();
	}

	@Override
	public abstract Component initializeContent();

	public boolean isProgressFinished() {
		return progressFinished;
	}

	public void setProgressStarted(boolean progressStarted) throws IllegalStateException {
		// Applies at once when no load is running or when setting true; only a reset to false
		// while started and not finished is deferred to the end of the load.
		if (progressFinished || (!this.progressStarted || progressStarted)) {
			this.progressStarted = progressStarted;
			// Repainting with the flag false makes paint start a new load.
			revalidate();
			repaint();
		} else {
			// progressStarted er allerede satt til true.
			// Vi kan ikke avbryte oppdatering ...
			triggerNewUpdate = true;
		}
	}

	public ProgressPanel getProgressPanel() {
		return this;
	}

	public static void main(String[] args) {
		// Demo content that takes 10 s to build.
		Component testComponent = new ProgressPanel() {
			@Override
			public Component initializeContent() {
				try {
					Thread.sleep(10000);
				} catch (InterruptedException ex) {
				}
				return new JLabel("This should have shown a progress for 10 seconds then this label!");
			}
		};

		JDialog dialog = new JDialog();
		dialog.getContentPane().add(testComponent);
		dialog.setMinimumSize(new Dimension(640, 480));
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);
	}

}
