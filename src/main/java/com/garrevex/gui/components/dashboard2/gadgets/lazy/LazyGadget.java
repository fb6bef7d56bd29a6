package com.garrevex.gui.components.dashboard2.gadgets.lazy;

import com.garrevex.core.util.queue.QueuedUiCreator;
import com.garrevex.core.util.queue.SimpleQueuer;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.Icon;

/**
 * Oppretter en gadget som laster inn komponenter lazy
 *
 * @param <T> typen komponent som lages av {@link #createContentPane()}
 */
public abstract class LazyGadget<T extends Component> extends GarrevexGadget {

	public static void main(String[] args) {
		System.out.println(new File(System.getProperty("java.io.tmpdir")).getAbsolutePath());
	}

	/**
	 *
	 * @param gadgetName                   tittel gadgeten skal vises med
	 * @param gadgetDescription            beskrivelse gadgeten skal vises med
	 * @param titleIcon                    ikon gadgeten skal vises med i gadgettam
	 * @param listIcon                     ikon som vises i gadgetlisten
	 */
	public LazyGadget(String gadgetName, String gadgetDescription, Icon titleIcon, Icon listIcon) {
		super(gadgetName, gadgetDescription, titleIcon, listIcon);

		final ProgressPanel progressPanel = new ProgressPanel() {

			@Override
			public Component initializeContent() {
				// The content pane is built inside a queued command on the DB_POOL resource, so
				// creation waits its turn with other work on that resource.
				QueuedUiCreator queuedCommand = new QueuedUiCreator() {
					@Override
					public Component createUI() {
						return createContentPane();
					}
				};
				SimpleQueuer.runQueued(SimpleQueuer.CommonResourceIds.DB_POOL, queuedCommand);
				// Returns whatever createContentPane produced once runQueued has executed the
				// command.
				return queuedCommand.getCreatedUi();
			}
		};
		// A fixed 100 by 100 preferred size gives the placeholder a visible area before the real
		// content exists.
		progressPanel.setPreferredSize(new Dimension(100, 100));
		// The unchecked cast stores the progress panel as content even though it is not a T;
		// content only becomes a T after the progress panel loads it.
		setContent((T) progressPanel);

	}

	public abstract T createContentPane();

}
