/*
 * Contract for components whose stored value is either saved automatically or kept until an
 * explicit save. Static helpers walk a component tree and apply an autosave setting or a save to
 * each component that implements the contract.
 */
package com.garrevex.gui.components.remembering;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;

import javax.swing.JComponent;

public interface RememberingSaveToggle {

	boolean isAutosave();

	void setAutosave(boolean autoSave);

	void save();

	static void setAutoSaveRecursively(final JComponent page, final boolean autosave) {
		JideSwingUtilities.setRecursively(page, new JideSwingUtilities.Handler() {
			@Override
			public boolean condition(final Component cmpnt) {
				return cmpnt instanceof RememberingSaveToggle;
			}

			@Override
			public void action(final Component cmpnt) {
				// Components whose allowOptionsAutoSave client property is Boolean.TRUE are
				// skipped. The check is by identity, which an autoboxed true satisfies. Each
				// matching component must be a JComponent for the cast.
				if (!(Boolean.TRUE == ((JComponent) cmpnt).getClientProperty("allowOptionsAutoSave"))) {
					((RememberingSaveToggle) cmpnt).setAutosave(autosave);
				}
			}

			@Override
			public void postAction(final Component cmpnt) {
			}
		});
	}

	static void saveNonAutosaveRecursively(final JComponent page) {
		JideSwingUtilities.setRecursively(page, new JideSwingUtilities.Handler() {
			@Override
			public boolean condition(final Component cmpnt) {
				return cmpnt instanceof RememberingSaveToggle;
			}

			@Override
			public void action(final Component cmpnt) {
				// Same skip rule as above; every other implementing component is told to save now.
				if (!(Boolean.TRUE == ((JComponent) cmpnt).getClientProperty("allowOptionsAutoSave"))) {
					((RememberingSaveToggle) cmpnt).save();
				}
			}

			@Override
			public void postAction(final Component cmpnt) {
			}
		});
	}

}
