/*
 * Lists the wizard kinds that the server setup pages pass to ServerSetupDialog.getStepsList.
 */
package com.garrevex.db.wizard.pages;

public enum WizardType{

   UNKNOWN,
   NEW_CLIENT,
   EXISTING_CLIENT,
   DEMO_CLIENT;

}
