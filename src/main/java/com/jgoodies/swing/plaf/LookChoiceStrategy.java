package com.jgoodies.swing.plaf;

/**
 * Decides which look configuration to use from the ones the user has stored.
 */
public interface LookChoiceStrategy {

    /**
     * The configuration to use; null leaves the choice to the application's default look.
     */
    LookConfiguration chooseLookConfiguration(LookConfigurations configurations);
}
