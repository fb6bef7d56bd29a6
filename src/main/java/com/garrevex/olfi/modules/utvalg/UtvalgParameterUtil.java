/*
 * Hands a selection to the report class matching the report type, comparing the type against
 * reportUtil constants while ignoring case. The three saldoliste types all go to Saldo, and a type
 * that matches none of the branches leaves the selection untouched.
 */
package com.garrevex.olfi.modules.utvalg;

import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.report.special.ProjectReport;
import com.garrevex.olfi.modules.report.special.Resultat;
import com.garrevex.olfi.modules.report.special.Saldo;

public class UtvalgParameterUtil {
	public static void addParametersToReport(UtvalgObject utvalg,String type) {
		// type must not be null because equalsIgnoreCase is called on it.
		if(type.equalsIgnoreCase(reportUtil.prosjektrapport)){			
			ProjectReport.setParameters(utvalg);					
		}else if(type.equalsIgnoreCase(reportUtil.resultat)){			
			Resultat.setParameters(utvalg);		
		}
		else if(type.equalsIgnoreCase(reportUtil.balanse)){			
			Resultat.setParameters(utvalg);		
		}
		else if(type.equalsIgnoreCase(reportUtil.saldoliste_konto)||type.equalsIgnoreCase(reportUtil.saldoliste_kunde)||type.equalsIgnoreCase(reportUtil.saldoliste_leverandor)){			
			Saldo.setParameters(utvalg);					
		}						
	}
	
}
