package com.jgoodies.swing.plaf;

/**
 * The look choice strategies there are.
 */
public final class LookChoiceStrategies {

    /**
     * Uses the configuration the user has selected.
     */
    public static final LookChoiceStrategy DEFAULT = new LookChoiceStrategy() {
        @Override
        public LookConfiguration chooseLookConfiguration(LookConfigurations configurations) {
            // Null configurations give null, which leaves the choice to the application's default
            // look.
            return configurations == null ? null : configurations.getSelectedConfiguration();
        }
    };

    /**
     * No instances; only the constants are used.
     */
    private LookChoiceStrategies() {
    }
}
