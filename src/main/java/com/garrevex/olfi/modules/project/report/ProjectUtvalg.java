/*
 * Holds year, period, project id and dimension range bounds as package-private fields, with no
 * methods.
 */
package com.garrevex.olfi.modules.project.report;

public class ProjectUtvalg {

	int aarfra;
	int aartil;
	int periodefra;
	int periodetil;
	String prosjektidfra;
	String prosjektidtil;
	String dimensjon1idfra;
	String dimensjon1idtil;

}
