/*
 * A ZPanel with a default group name and a FloorTabbedPane, both initially null.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.grouplist;

import com.jidesoft.pane.FloorTabbedPane;
import com.garrevex.gui.components.ZPanel;

public class GroupPanel extends ZPanel {
	private String defaultGroupName = null;

	private FloorTabbedPane tabbedPane = null;

}
