/*
 * Builds the endpoint objects for an id: each target gets a green pin icon and each source a
 * yellow one, with name and description left null.
 */
package com.garrevex.olfi.modules.relationsmanager;

import com.garrevex.gui.icons.GarrevexIcons;

public class DefaultSourceTargetFactory implements SourceTargetFactory {

	public DefaultSourceTargetFactory() {
		super();
	}

	@Override
	public Target createTarget(final String accessRightId) {
		return new DefaultTarget(accessRightId, null, null,
				GarrevexIcons.getIcon("images/16/pin_green.png")); //$NON-NLS-1$
	}

	@Override
	public Source createSource(final String accessRightId) {
		return new DefaultSource(accessRightId, null, null,
				GarrevexIcons.getIcon("images/16/pin_yellow.png")); //$NON-NLS-1$
	}

}
