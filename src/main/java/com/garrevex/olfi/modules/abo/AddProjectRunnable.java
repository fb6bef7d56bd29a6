/*
 * Posted to the event thread once a project link has been saved: it adds the link to the factory's
 * aboTable and resizes its columns. With the factory's checkbox ticked it removes the chosen
 * project from projectTable and leaves the picker open; otherwise it closes the picker dialog.
 */
package com.garrevex.olfi.modules.abo;

import com.garrevex.dataObjects.abo_prosjektObject;
import com.garrevex.dataObjects.prosjektObject;

class AddProjectRunnable implements Runnable {

     final ProjectSelectionActionFactory factory;
                final abo_prosjektObject aboProject;
                final prosjektObject focusedRow;

                AddProjectRunnable(ProjectSelectionActionFactory factory, abo_prosjektObject aboProject, prosjektObject focusedRow) {
                    this.factory = factory;
                    this.aboProject = aboProject;
                    this.focusedRow = focusedRow;
                }

                public void run() {
                    factory.aboTable.getRowManager().addRow(aboProject);
                    factory.aboTable.resizeColumns();
                    // The checkbox is read here, after the edit dialog has closed, so the user's
                    // last choice decides whether more projects can be added.
                    if (factory.jCheckBox.isSelected()) {
                        factory.projectTable.getRowManager().removeRow(focusedRow);
                    } else {
                        factory.standardDialog.dispose();
                    }
                }
            }
