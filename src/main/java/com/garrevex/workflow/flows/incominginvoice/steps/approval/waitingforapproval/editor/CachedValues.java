/*
 * Holds account and lookup lists for an editor and decides, at most once each, which dimensions
 * (department, two dimensions, assets, sales person, project, section, activity) should be
 * offered. Each is* method scans allAccounts for an account with either of its two flags for that
 * dimension set. The scan runs only if the dimension's lookup list is non-empty or, for project,
 * section and activity, a database query returns a row. Calling isActivty calls isSection, which
 * calls isProject, so one call can run up to three queries and fix all three flags. Fill the lists
 * through the setters before the first is* call.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared lookup data for the editor; each is* flag is worked out on first call and kept, so
 * changing the lists afterwards does not change the result.
 */
public class CachedValues {

	/**
	 * The is* methods scan this list; for each dimension an account has two boolean getters and
	 * either being true counts.
	 */
	private List<kontoObject> allAccounts = new ArrayList<kontoObject>();
	private List<kontoObject> usedAccounts = new ArrayList<kontoObject>();
	private List<IdNameRow> departments = new ArrayList<IdNameRow>();
	private List<IdNameRow> dimension1 = new ArrayList<IdNameRow>();
	private List<IdNameRow> dimension2 = new ArrayList<IdNameRow>();
	private List<IdNameRow> assets = new ArrayList<IdNameRow>();
	private List<IdNameRow> salesPerson = new ArrayList<IdNameRow>();
	/**
	 * Null means not yet computed; the boxed Boolean gives this third state, and no method here
	 * ever resets a flag to null.
	 */
	private Boolean showDepartment = null;
	private Boolean showDimensionOne = null;
	private Boolean showDimensionTwo = null;
	private Boolean showAssets = null;
	private Boolean showSalesPerson = null;
	private Boolean showProject = null;
	private Boolean showSection = null;
	private Boolean showActivity = null;

    /**
     * Returns the stored list itself, so changes made through it reach this object's list but not
     * an already computed flag.
     */
    public List<IdNameRow> getAssets () {
        return assets;
    }

    public void setAssets (List<IdNameRow> assets) {
        this.assets = assets;
    }

    public List<IdNameRow> getDepartments () {
        return departments;
    }

    public void setDepartments (List<IdNameRow> departments) {
        this.departments = departments;
    }

    public List<IdNameRow> getDimension1 () {
        return dimension1;
    }

    public void setDimension1 (List<IdNameRow> dimension1) {
        this.dimension1 = dimension1;
    }

    public List<IdNameRow> getDimension2() {
        return dimension2;
    }

    public void setDimension2 (List<IdNameRow> dimension2) {
        this.dimension2 = dimension2;
    }

    public List<IdNameRow> getSalesPerson () {
        return salesPerson;
    }

    public void setSalesPerson (List<IdNameRow> salesPerson) {
        this.salesPerson = salesPerson;
    }

    public List<kontoObject> getAllAccounts () {
        return allAccounts;
    }

    public void setAllAccounts (List<kontoObject> allAccounts) {
        this.allAccounts = allAccounts;
    }

    public List<kontoObject> getUsedAccounts () {
        return usedAccounts;
    }

    public void setUsedAccounts (List<kontoObject> usedAccounts) {
        this.usedAccounts = usedAccounts;
    }

	/**
	 * A dimension is shown only if it has values and at least one account uses it.
	 */
	public boolean isDepartment() {
		// For example, with two department rows and an account whose getTvavdeling() is true, the
		// result is true and stays true even if setDepartments is later given an empty list.
		if (showDepartment == null) {
			showDepartment = false;
			// The list must be non-null: after a setter is given null, this isEmpty call throws
			// NullPointerException.
			if (!departments.isEmpty()) {
				for (kontoObject k:allAccounts) {
					if (k.getAvdeling() || k.getTvavdeling()) {
						showDepartment = true;
						break;
					}
				}
			}
		}
		return showDepartment;
	}

	public boolean isDimensionOne() {
		if (showDimensionOne == null) {
			showDimensionOne = false;
			if (!dimension1.isEmpty()) {
				for (kontoObject k:allAccounts) {
					if (k.getDimensjon1() || k.getTvdimensjon1()) {
						showDimensionOne = true;
						break;
					}
				}
			}
		}
		return showDimensionOne;
	}

	/**
	 * Checks the account flags for dimension two.
	 */
	public boolean isDimensionTwo() {
		if (showDimensionTwo == null) {
			showDimensionTwo = false;
			if (!dimension2.isEmpty()) {
				for (kontoObject k:allAccounts) {
					if (k.getDimensjon2() || k.getTvdimensjon2()) {
						showDimensionTwo = true;
						break;
					}
				}
			}
		}
		return showDimensionTwo;
	}

	public boolean isAssets() {
		if (showAssets == null) {
			showAssets = false;
            if (!assets.isEmpty()) {
                for (kontoObject k:allAccounts) {
                    if (k.getAnleggsmiddel() || k.getTvanleggsmiddel()) {
                        showAssets = true;
                        break;
                    }
                }
            }
		}
		return showAssets;
	}

	/**
	 * Unlike the others this does not check whether the sales person list is empty.
	 */
	public boolean isSalesPerson() {
		if (showSalesPerson == null) {
			showSalesPerson = false;
			// So with an empty sales person list this still returns true when any account has
			// either sales person flag.
			for (kontoObject k:allAccounts) {
				if (k.getSelger() || k.getTvselger()) {
					showSalesPerson = true;
					break;
				}
			}
		}
		return showSalesPerson;
	}

	/**
	 * Runs a query on first call only; the result is cached, including false.
	 */
	public boolean isProject () {
		if (showProject == null) {
			// Set before the query, so if the query throws, the flag stays false and later calls
			// return false without querying again.
			showProject = false;
			jData sql = new jData();
			try {
				// Only non-offer projects count.
				sql.query("select 1 from prosjekt where tilbud = 0");
				// gotoFirst succeeding means at least one row matched; only then are the accounts
				// scanned.
				if (sql.gotoFirst()) {
	                for (kontoObject k:allAccounts) {
	                    if (k.getProsjekt() || k.getTvprosjekt()) {
	                    	showProject = true;
	                        break;
	                    }
	                }
				}
			} finally {
				// Closes the query object whether the query succeeded or threw.
				sql.close();
			}
		}
		return showProject;
	}

	public boolean isSection () {
		if (showSection == null) {
			showSection = false;
			// Section depends on project and activity on section, so each query runs only when the
			// level above holds.
			if (isProject()) {
				jData sql = new jData();
				try {
					sql.query("select 1 from avsnitt");
					if (sql.gotoFirst()) {
		                for (kontoObject k:allAccounts) {
		                    if (k.getAvsnitt() || k.getTvavsnitt()) {
		                    	showSection = true;
		                        break;
		                    }
		                }
					}
				} finally {
					sql.close();
				}
			}
		}
		return showSection;
	}

	public boolean isActivty () {
		if (showActivity == null) {
			showActivity = false;
			// Through isSection this may first compute and cache the project and section flags
			// too.
			if (isSection()) {
				jData sql = new jData();
				try {
					sql.query("select 1 from aktivitet");
					if (sql.gotoFirst()) {
		                for (kontoObject k:allAccounts) {
		                    if (k.getAktivitet() || k.getTvaktivitet()) {
		                    	showActivity = true;
		                        break;
		                    }
		                }
					}
				} finally {
					sql.close();
				}
			}
		}
		return showActivity;
	}
}
