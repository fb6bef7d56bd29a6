/*
 * Draws a wheel of rounded bars that fades in, spins and fades out, on a panel that takes over a
 * given container. start sizes the wheel, builds the bars and launches an Animator thread that
 * ramps alpha up and then rotates the bars each frame; stop interrupts it and launches a second
 * Animator that fades out and hides the panel. Optional tasks run in order on a worker thread that
 * calls stop when they end. The animator threads and paintComponent share ticker, alphaLevel and
 * started, with only start and stop synchronized.
 */
package com.garrevex.gui.components.progress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class CustomProgress extends JPanel {

	/**
	 * One Area per bar, built by start and rotated in place by the animator; paintComponent shades
	 * each bar by its index.
	 */
	protected Area[] ticker = null;
	protected Thread animation = null;
	protected boolean started = false;
	/**
	 * Opacity 0 to 255 shared with the animator threads, recomputed from elapsed time during a
	 * ramp.
	 */
	protected int alphaLevel = 1;
	/**
	 * Milliseconds for a full fade in or out; zero jumps straight to the end level.
	 */
	protected int rampDelay = 1000;
	protected float shield = 0.07f;
	public String progressText = "";
	protected int barsCount = 9;
	protected float fps = 5.0f;
	protected RenderingHints hints = null;
	/**
	 * Distance in pixels from the center to the inner end of each bar; 0 means start derives it
	 * from the panel size.
	 */
	private int progressSize = 0;
	private boolean dynamic = false;

	/**
	 * Empties the container, gives it a BorderLayout holding only this panel and copies its name
	 * and current size, so start can size the wheel before layout runs. Uses 9 bars, 15 fps and a
	 * 50 ms ramp.
	 */
	public CustomProgress(Container containerToDisplayProgressIn) {
		this(null, 9, 0.5f, 15.0f, 50);
		containerToDisplayProgressIn.removeAll();
		containerToDisplayProgressIn.setLayout(new BorderLayout());
		containerToDisplayProgressIn.add(this);
		setName(containerToDisplayProgressIn.getName());
		setSize(containerToDisplayProgressIn.getSize());
		setBackground(Color.white);
	}

	public int getProgressSize() {
		return progressSize;
	}

	public void setProgressSize(int progressSize) {
		this.progressSize = progressSize;
	}

	public void setProgressSize(ProgressSize size) {
		this.progressSize = size.getSize();
	}

	/**
	 * Out-of-range arguments fall back: a negative ramp to 300 ms, a negative shield to 0, a
	 * non-positive fps to 5 and a non-positive bar count to 9.
	 */
	private CustomProgress(String text, int barsCount, float shield, float fps, int rampDelay) {
		progressText = text;
		this.rampDelay = (rampDelay >= 0) ? rampDelay : 300;
		this.shield = (shield >= 0) ? shield : 0;
		this.fps = (fps > 0) ? fps : 5.0f;
		this.barsCount = (barsCount > 0) ? barsCount : 9;
		// hints are the same on each call to repaint
		hints = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
	}

	public void start() {
		start((Runnable[]) null);
	}

	/**
	 * Each non-null task runs in order on one worker thread, then stop fades the wheel out; with
	 * no tasks the wheel spins until stop or interrupt. The worker's stop waits until start has set
	 * the animator, so tasks that finish at once still hide the wheel.
	 */
	public synchronized void start(final Runnable... work) {
		setVisible(true);
		if (progressSize == 0) {
			// Uses the height only for wide panels. Example: 500x400 gives 500 > 640 false, so
			// 500/15 = 33; 800x400 gives 800 > 640, so 400/15 = 26.
			progressSize = (getWidth() > getHeight() * 1.6 ? getHeight() : getWidth()) / 15;
			dynamic = true;
		}
		if (work != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (Runnable r : work) {
						if (r != null) {
							r.run();
						}
					}
					stop();
				}
			}).start();
		}
		// The bars must exist before the animator starts, since its loop and paintComponent both
		// iterate them.
		ticker = buildTicker();
		// Stays false until the new animator has resized the panel, so nothing is painted with a
		// stale center.
		started = false;
		animation = new Thread(new Animator(true));
		animation.start();
	}

	public synchronized void stop() {
		if (animation != null) {
			animation.interrupt();
			// The fresh animator restarts its clock and fades from 255 toward 0 over rampDelay,
			// whatever level the fade-in had reached.
			animation = new Thread(new Animator(false));
			animation.start();
		}
	}

	/**
	 * Ends the animation at once with no fade-out, leaving the panel visible with its last frame;
	 * later stop calls do nothing because the animator field is cleared.
	 */
	public void interrupt() {
		if (animation != null) {
			animation.interrupt();
			animation = null;
		}
	}

	protected class Animator implements Runnable {
		private boolean rampUp = true;

		protected Animator(boolean rampUp) {
			this.rampUp = rampUp;
		}

		@Override
		public void run() {
			Container parent = getParent();
			if (parent != null) {
				// Resizes to the parent on each run so the rotation center matches the current
				// layout.
				setSize(parent.getSize());
			}
			Point2D.Double center = new Point2D.Double((double) getWidth() / 2, (double) getHeight() / 2);
			// Each frame turns every bar by one slot around the center: with 9 bars, 2π/9, which
			// is 40 degrees.
			double fixedIncrement = 2.0 * Math.PI / (barsCount);
			AffineTransform toCircle = AffineTransform.getRotateInstance(fixedIncrement, center.getX(), center.getY());

			long start = System.currentTimeMillis();
			// Setting the end level here keeps the time formulas below, which divide by rampDelay,
			// from being reached.
			if (rampDelay == 0) {
				alphaLevel = rampUp ? 255 : 0;
			}
			started = true;
			boolean inRamp = rampUp;
			while (!Thread.interrupted()) {
				// Bars rotate only once the fade-in is over; during the ramp the wheel holds
				// still.
				if (!inRamp) {
					for (int i = 0; i < ticker.length; i++) {
						ticker[i].transform(toCircle);
					}
				}
				repaint();
				updateUI();
				if (rampUp) {
					if (alphaLevel < 255) {
						// Example with rampDelay 1000: 400 ms in gives 255*400/1000 = 102.
						alphaLevel = (int) (255 * (System.currentTimeMillis() - start) / rampDelay);
						if (alphaLevel >= 255) {
							alphaLevel = 255;
							inRamp = false;
						}
					}
				} else {
					if (alphaLevel > 0) {
						// Example: 250 ms into a 1000 ms fade gives 255 - 63750/1000 = 192.
						alphaLevel = (int) (255 - 255 * (System.currentTimeMillis() - start) / rampDelay);
						if (alphaLevel <= 0) {
							alphaLevel = 0;
							break;
						}
					} else {
						// Already faded out (a start stopped at once, or no ramp): nothing to fade.
						break;
					}
				}
				try {
					// Sleeps 10 ms between ramp frames for a smooth fade, otherwise 1000/fps; at
					// 15 fps that is 66 ms.
					Thread.sleep(inRamp ? 10 : (int) (1000.0f / fps));
				} catch (InterruptedException ie) {
					// The exception clears the interrupt flag, so the loop condition would not see
					// it; breaking here is what ends the thread.
					break;
				}
			}
			// Only a fade-out animator hides the panel; an interrupted spinning one just exits and
			// leaves the fade-out thread from stop to finish.
			if (!rampUp) {
				started = false;
				repaint();
				setVisible(false);
			}
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		// Paints nothing before an animator has started and nothing while off screen.
		if ((started) && (isShowing())) {
			double maxY = 0.0;
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHints(hints);
			g2.setColor(getBackground());
			g2.fillRect(0, 0, getWidth(), getHeight());
			for (int i = 0; i < ticker.length; i++) {
				// Bar 0 gets 224-128 = 96, bar 1 gets 160 and bar 8 gets 224-14 = 210, so shades
				// lighten along the wheel.
				int channel = 224 - 128 / (i + 1);
				Color c = new Color(channel, channel, channel, alphaLevel);
				g2.setColor(c);
				g2.fill(ticker[i]);
				java.awt.geom.Rectangle2D bounds = ticker[i].getBounds2D();
				// Keeps the lowest bar edge so the caption can sit below the wheel.
				if (bounds.getMaxY() > maxY) {
					maxY = bounds.getMaxY();
				}
			}
			if ((progressText != null) && (progressText.length() > 0)) {
				FontRenderContext context = g2.getFontRenderContext();
				TextLayout layout = new TextLayout(progressText, getFont(), context);
				java.awt.geom.Rectangle2D bounds = layout.getBounds();
				g2.setColor(getForeground());
				float lx = (float) (getWidth() - bounds.getWidth()) / 2;
				// Places the baseline below the wheel by the leading plus two ascents, with the
				// text centered across the panel.
				float ly = (float) (maxY + layout.getLeading() + 2 * layout.getAscent());
				layout.draw(g2, lx, ly);
			}
		}
	}

	/**
	 * Places each bar by shifting it to the center, then out by progressSize and up 6 px, then
	 * rotating bar i by -i slots, so the bars lie counter-clockwise from bar 0 while the animator
	 * turns them the other way.
	 */
	private Area[] buildTicker() {
		Area[] tickerx = new Area[barsCount];
		Point2D.Double center = new Point2D.Double((double) getWidth() / 2, (double) getHeight() / 2);
		double fixedAngle = 2.0 * Math.PI / (barsCount);
		for (double i = 0.0; i < barsCount; i += 1.0) {
			Area primitive = buildPrimitive();

			AffineTransform toCenter = AffineTransform.getTranslateInstance(center.getX(), center.getY());
			AffineTransform toBorder = AffineTransform.getTranslateInstance(progressSize, -6.0);
			AffineTransform toCircle = AffineTransform.getRotateInstance(-i * fixedAngle, center.getX(), center.getY());
			AffineTransform toWheel = new AffineTransform();
			toWheel.concatenate(toCenter);
			toWheel.concatenate(toBorder);
			primitive.transform(toWheel);
			primitive.transform(toCircle);
			tickerx[(int) i] = primitive;
		}
		return tickerx;
	}

	/**
	 * Each bar is a rectangle from x=8 and w wide, with a circle of diameter 6+w/2 at each end.
	 * Example: progressSize 50 gives w = 33 and height 22.
	 */
	private Area buildPrimitive() {
		int w;
		if (progressSize == 0) {
			w = 20;
		} else {
			w = progressSize / 2 + 8;
		}

		Rectangle2D.Double body = new Rectangle2D.Double(8, 0, w, 6 + w / 2);
		Ellipse2D.Double head = new Ellipse2D.Double(0, 0, 6 + w / 2, 6 + w / 2);
		Ellipse2D.Double tail = new Ellipse2D.Double(w, 0, 6 + w / 2, 6 + w / 2);
		Area tick = new Area(body);
		tick.add(new Area(head));
		tick.add(new Area(tail));
		return tick;
	}

	public void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	/**
	 * Demo that opens an empty dialog of the given content size and shows the wheel in it.
	 */
	private static void showTest(int width, int height, int progressSize, String title) {
		final JDialog dialog = new JDialog((Frame) null, title);
		dialog.getContentPane().setPreferredSize(new Dimension(width, height));
		dialog.pack();
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
		showProgress(dialog, progressSize, title);
	}

	/**
	 * Builds the wheel on the event thread; a helper thread stops it after 5 s and swaps in a
	 * button that runs the demo again.
	 */
	private static void showProgress(final JDialog dialog, final int progressSize, final String title) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				final CustomProgress cp = new CustomProgress(dialog.getContentPane());
				cp.setProgressSize(progressSize);
				cp.setProgressText(title);
				cp.start();
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
						cp.stop();
						dialog.getContentPane().removeAll();
						dialog.getContentPane().add(new JButton(new AbstractAction() {
							{
								putValue(NAME, "One more time!");
							}

							@Override
							public void actionPerformed(ActionEvent e) {
								showProgress(dialog, progressSize, title);
							}
						}));

						dialog.getContentPane().validate();
						dialog.getContentPane().repaint();
					}
				});

				t.start();
			}
		});
	}

	public static void main(String[] args) {
		showTest(500, 400, ProgressSize.MEDIUM.getSize(), "MEDIUM_PROGRESS");
	}
}
