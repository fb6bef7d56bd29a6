/*
 * Turns the rows of a row/column import into dagbokObject entries, checks them, and saves them
 * once the user has seen any problems. The processor from getImportProcessor copies each row's
 * FieldValues onto a new dagbokObject by property name. It then runs validateDagbok, which fills
 * defaults and returns errors and warnings. A dialog shows the collected messages. Errors stop the
 * import. Warnings let the user choose whether to go on. If the import goes on, setBilagsnr
 * assigns missing bilagsnr values for the whole batch before each entry is saved. The static
 * ImportField factories build integer fields whose allowed values come from database lookups.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.importers.diary;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.DetailsMessageBox;
import com.garrevex.gui.dialog.model.WarningMessageBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.services.rowcolumndataimporter.DefaultGarrevexImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportFieldDataType;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.Importer;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.ProgressDialogUpdater;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.RowColumnDataProcessor;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.FieldValue;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.FieldWarning;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.RowColumnDataImportResultSet;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Importer with the id "diary". It offers the fixed field list built in the constructor and a
 * processor that does the whole read, check, confirm and save cycle in one call.
 */
public class DiaryImporter implements Importer {

	/**
	 * Template of every field this importer accepts, filled once in the constructor and never
	 * changed afterwards.
	 */
	private final List<ImportField> fields = new ArrayList<ImportField>();

	/**
	 * Registers the fields in a fixed order, each under the bean property name that BeanUtils
	 * writes to. Each field also gets its default value, for example 0 for account numbers, 9 for
	 * both mvakode fields and BigDecimal.ZERO for belop.
	 */
	public DiaryImporter() {
		fields.add(new DefaultGarrevexImportField("art", 0, null, true));
		fields.add(new DefaultGarrevexImportField("periode", 0, null, true));
		fields.add(new DefaultGarrevexImportField("aar", 0,null,true));
		fields.add(new DefaultGarrevexImportField("bilagsnr", 0,null,true));
		fields.add(new DefaultGarrevexImportField("bilagsdato", new Date(),null,true));
		fields.add(new DefaultGarrevexImportField("forfallsdato", new Date()));
		fields.add(new DefaultGarrevexImportField("referansenr", "",null,true));
		fields.add(new DefaultGarrevexImportField("motpostnr", "",null,true));
		fields.add(new DefaultGarrevexImportField("debetkontonr", 0,null,true));
		fields.add(new DefaultGarrevexImportField("debetreskontronr", 0,null,true));
		fields.add(new DefaultGarrevexImportField("debetmvakode", 9,null,true));
		fields.add(new DefaultGarrevexImportField("kreditkontonr", 0,null,true));
		fields.add(new DefaultGarrevexImportField("kreditreskontronr", 0,null,true));
		fields.add(new DefaultGarrevexImportField("kreditmvakode", 9,null,true));
		fields.add(new DefaultGarrevexImportField("belop", BigDecimal.ZERO,null,true));
		fields.add(new DefaultGarrevexImportField("kid", ""));
		fields.add(new DefaultGarrevexImportField("tekst", ""));
		fields.add(new DefaultGarrevexImportField("debetavdeling", ""));
		fields.add(new DefaultGarrevexImportField("debetdimensjon1", ""));
		fields.add(new DefaultGarrevexImportField("debetdimensjon2", ""));
		fields.add(new DefaultGarrevexImportField("debetanleggmiddelid", ""));
		fields.add(new DefaultGarrevexImportField("debetprosjekt", ""));
		fields.add(new DefaultGarrevexImportField("debetansattid", ""));
		fields.add(new DefaultGarrevexImportField("debetavsnittid", ""));
		fields.add(new DefaultGarrevexImportField("debetaktivitetid", ""));
		
		fields.add(new DefaultGarrevexImportField("kreditavdeling", ""));
		fields.add(new DefaultGarrevexImportField("kreditdimensjon1", ""));
		fields.add(new DefaultGarrevexImportField("kreditdimensjon2", ""));
		fields.add(new DefaultGarrevexImportField("kreditanleggmiddelid", ""));
		fields.add(new DefaultGarrevexImportField("kreditprosjekt", ""));
		fields.add(new DefaultGarrevexImportField("kreditansattid", ""));
		fields.add(new DefaultGarrevexImportField("kreditavsnittid", ""));
		fields.add(new DefaultGarrevexImportField("kreditaktivitetid", ""));
		
		
		fields.add(new DefaultGarrevexImportField("mengde",BigDecimal.ZERO));
		fields.add(new DefaultGarrevexImportField("valutakode", ""));
		fields.add(new DefaultGarrevexImportField("valutabelop", BigDecimal.ZERO));
	}

	@Override
	public List<ImportField> getSupportedFields() {
		// Returns a new list on every call, so a caller that adds or removes items does not change
		// the importer's own template; the ImportField objects themselves are shared.
		return new ArrayList<ImportField>(fields);
	}

	@Override
	public String getName() {
		return "Dagboksimport";
	}

	@Override
	public RowColumnDataProcessor getImportProcessor() {
		// Each call returns a fresh processor that keeps no state between runs. All lists are
		// local to processResultSet.
		return new RowColumnDataProcessor() {
			@SuppressWarnings("unused")
			@Override
			public void processResultSet(RowColumnDataImportResultSet resultSet, ProgressDialogUpdater progressUpdater, ImportSource source) {

				DBService<dagbokObject> service = null;
				
				List<dagbokObject> dagboeker = new ArrayList<dagbokObject>();
				
				List<ErrorObject> errorList = new ArrayList<DiaryImporter.ErrorObject>();
				List<WarningObject> warningList = new ArrayList<DiaryImporter.WarningObject>();
				
				// Warnings raised by the extractor become user-facing lines of the form
				// "translated name,  text". They are merged with the validation warnings, so they
				// also trigger the continue dialog.
				List<FieldWarning> warnings = resultSet.getWarnings();
				if (warnings != null) {
					System.out.println("warnings: "+warnings);
					for (FieldWarning s : warnings) {
						WarningObject w = new WarningObject();
						w.setWarning(s.getField().getImportFieldTranslatedName()+",  "+s.getWarningText());
						warningList.add(w);
						System.out.println(s.getField().getImportFieldTranslatedName() + " (" + s.getField().getImportFieldObjectName() + ") "+s.getSourceRow() + "(" + s.getRow() + ")" + ": " + s.getWarningText());
					}
				}
				// A null row list leaves the entry list empty. In that case nothing is saved, even
				// if the user continues.
				List<Integer> rowList = resultSet.getRowList();
				if (rowList != null) {
					service = new DBService<dagbokObject>(dagbokObject.class);
					for (int i : rowList) {
						dagbokObject d = new dagbokObject();
						List<FieldValue> valuesForRow = resultSet.getValuesForRow(i);
						if (valuesForRow != null) {
							for (FieldValue v : valuesForRow) {
								try {
									// Writes the value into the property named by the field. If
									// conversion or lookup fails, the stack trace is printed and
									// that property keeps whatever the new dagbokObject already
									// held.
									BeanUtils.setProperty(d, v.getField().getImportFieldObjectName(), v.getValue());
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								System.out
										.println("\t" + v.getField().getImportFieldObjectName() + " " + v.getValue());
							}
							
							// Every imported entry is stamped with the seller id of the user
							// logged in at import time.
							d.setLoginid(Workbench.getUser().getSelgerid());
							
							// validateDagbok changes d in place, filling art, dates, periode, aar,
							// side types and accounts. It returns only the messages, which are
							// added to the batch-wide lists.
							WarningErrorResultObject validateDagbok = validateDagbok(d,valuesForRow);
							
							errorList.addAll(validateDagbok.getErrorList());
							warningList.addAll(validateDagbok.getWarningList());

							/**
							 * Use the first non-empty tekst value as the entry text
							 */
							for (FieldValue fieldValue : valuesForRow) {
								// The BeanUtils loop above already wrote every tekst value, so the
								// last one won even if it was empty. This second pass overwrites
								// that with the first value that is not null and not empty.
								if(fieldValue.getField().getImportFieldObjectName().equals("tekst")) {
									if(fieldValue.getValue() != null && fieldValue.getValue().toString().length() != 0) {
										d.setTekst(fieldValue.getValue().toString());
										
										
										System.out.println("Setter bilagstekst: "+fieldValue.getValue().toString());
										break;
									}
								}
							}
							
							// Only rows with values become entries. A row whose value list is null
							// is logged and skipped, without any message to the user.
							dagboeker.add(d);
						} else {
							System.out.println("\tno data");
						}
					}

				}
				// Stays true only when there are no errors and the user either saw no warnings or
				// confirmed them. It gates both numbering and saving.
				boolean cont =true;
				// Any single error in any row aborts the whole batch, and nothing is saved. The
				// error dialog lists errors first, then warnings, and offers no way to continue.
				if(!errorList.isEmpty()) {
					String v ="Feil:\n";
					for (ErrorObject e : errorList) {
						v+=e.getError()+"\n";
					}
					
					if(!warningList.isEmpty()) {
						v+="\n";
						v+="Advarsler:\n";
						for (WarningObject e : warningList) {
							v+=e.getWarning()+"\n";
						}
					}
					cont = false;
					DetailsMessageBox createErrorMessageBox = (DetailsMessageBox) MessageBox.createErrorMessageBox("Feil", "Alvorlig feil i import, kan ikke fortsette", v, false);
					createErrorMessageBox.setDetailsVisible();
					createErrorMessageBox.showDialog();
		
					
				}
				else if(!warningList.isEmpty()) {
					// Reached only when there are no errors. The user is asked whether to continue
					// despite the listed warnings.
					String v ="";
					v+="Advarsler:\n";
					for (WarningObject e : warningList) {
						v+=e.getWarning()+"\n";
					}
					WarningMessageBox createWarningContinueMessageBox = (WarningMessageBox) MessageBox.createWarningContinueMessageBox(SystemProperties.getMainFrame(), "Advarsel", "Ønsker du å fortsette med disse advarselene?", v);
					createWarningContinueMessageBox.setDetailsVisible();
					createWarningContinueMessageBox.showDialog();
					
					// Only ZDialog.YES lets the import proceed; any other result clears cont.
					int result = createWarningContinueMessageBox.getResult();
					
					// 2 means the user chose to continue
					if(ZDialog.YES != result) {
						cont = false;
					}
				}
				
				if(cont) {

					// Numbering runs after every row is validated and confirmed. This lets all
					// entries that share an aar and art get one number from a single lookup.
					setBilagsnr(dagboeker);
					// Entries are saved one by one in row order. Each lagre call handles a single
					// dagbokObject.
					final DBService<dagbokObject> se=new DBService(dagbokObject.class);
					for(dagbokObject d:dagboeker) {		
						se.lagre(d);
					}
					
				}
			}
		};
	}

	/**
	 * Gives each entry whose bilagsnr is 0 a number, caching numbers per (aar, art) pair for this
	 * batch. The first such entry for a pair calls regnskapUtil.getBilagsNr; later ones with the
	 * same pair reuse that number. For example, three rows with art 15, the same aar and bilagsnr
	 * 0 cause one lookup, and all three get the same number N. A fourth row with art 16 triggers a
	 * second lookup.
	 */
	private void setBilagsnr(List<dagbokObject> dlist) {
		BilagsNrListObject bo = new BilagsNrListObject();
		for (dagbokObject d: dlist) {
			// A bilagsnr given in the source is kept as is and is neither put into nor checked
			// against the cache.
			if(d.getBilagsnr() == 0) {
				List<BilagsNrObject> bilagsNrList = bo.getBilagsNrList();
				boolean found =false;
				for (BilagsNrObject bilagsNrObject : bilagsNrList) {
					if(bilagsNrObject.getAar() == d.getAar() && bilagsNrObject.getArt() == d.getArt()) {
						found = true;
						d.setBilagsnr(bilagsNrObject.getBilagsnr());
						break;
					}
				}
				
				
				if(!found) {
					int bilagsNr = regnskapUtil.getBilagsNr(d.getArt(), d.getAar());
					d.setBilagsnr(bilagsNr);
					BilagsNrObject n = new BilagsNrObject();
					n.setAar(d.getAar());
					n.setArt(d.getArt());
					n.setBilagsnr(bilagsNr);
					bo.getBilagsNrList().add(n);
				}
				
			
			}
			// Runs for every entry, numbered here or not. An empty or null referansenr becomes the
			// entry's final bilagsnr as text, for example "N".
			if(d.getReferansenr() == null || d.getReferansenr().length() == 0) {
				d.setReferansenr(Integer.toString(d.getBilagsnr()));
			}
		}
		
	}

	/**
	 * Fills missing values and checks references for one entry, adding errors (which block saving)
	 * and warnings (which need confirmation) to a new result object. The order of steps matters:
	 * art is fixed first, then bilagsdato, then periode and aar are taken from it, then accounts,
	 * reskontro and mva codes are checked.
	 */
	private WarningErrorResultObject validateDagbok(dagbokObject d,List<FieldValue> valuesForRow) {
		
		WarningErrorResultObject wa = new WarningErrorResultObject();
		
		// An art of 0 is set to 15 with no message. A nonzero art missing from bilagsart is also
		// set to 15, but with a warning.
		if(d.getArt() == 0) {
			d.setArt(15);
		}else if(!ExistUtils.doRecordExist(d.getArt(), "bilagsart")) {
			
			WarningObject w = new WarningObject();
			w.setWarning("Bilagsart "+d.getArt()+" eksiterer ikke. Defaulter til 15 - Diverse");
			wa.getWarningList().add(w);
			d.setArt(15);
		}
		
		// Checks the raw row values, not the bean, for a non-null bilagsdato. If there is none,
		// today's date is used and a warning is added.
		boolean bilagsdato=false;
		for (FieldValue v : valuesForRow) {
			if(v.getField().getImportFieldObjectName().equalsIgnoreCase("bilagsdato") && v.getValue() != null) {
				bilagsdato = true;
			}		
		}
		
		if(!bilagsdato) {
			WarningObject w = new WarningObject();
			w.setWarning("Bilagsdato er ikke satt. Defaulter til dagens dato");
			wa.getWarningList().add(w);
			d.setBilagsdato(new Date());
		}
		// All date-derived values below come from this Calendar, which uses the default time zone
		// and locale.
		Calendar c=Calendar.getInstance();
		c.setTime(d.getBilagsdato());
		
		// Calendar.MONTH counts from 0, so 1 is added. A bilagsdato in March gives MONTH 2 and
		// periode 3.
		if(d.getPeriode() == 0) {
			d.setPeriode(c.get(Calendar.MONTH)+1);
		}
		// Defaulted from the same Calendar, so the year check below can only warn when the row
		// supplied its own aar.
		if(d.getAar() == 0) {
			d.setAar(c.get(Calendar.YEAR));
		}
		
		// A year or periode mismatch only adds a warning. The entry keeps both values as they are.
		if(c.get(Calendar.YEAR) != d.getAar()) {
			WarningObject w = new WarningObject();
			w.setWarning("Bilagsdato og År har forskjellig år. "+c.get(Calendar.YEAR)+" - "+d.getAar());
			wa.getWarningList().add(w);
		}
		
		
		if((c.get(Calendar.MONTH))+1 != d.getPeriode()) {
			
			WarningObject w = new WarningObject();
			w.setWarning("Bilagsdato og periode har forskjellig periode. "+(c.get(Calendar.MONTH)+1)+" - "+d.getPeriode());
			wa.getWarningList().add(w);
		}
		
		// An account of 0 is not an error here, because it may be filled in from the reskontro
		// further down.
		if(d.getDebetkontonr() != 0  ){
			if(!ExistUtils.doRecordExist(d.getDebetkontonr(), "konto")) {
				ErrorObject w=new ErrorObject();
				w.setError("Debet konto er feil / Eksisterer ikke. "+d.getDebetkontonr());
				wa.getErrorList().add(w);
			}
		}
		if(d.getKreditkontonr() != 0) {
			if(!ExistUtils.doRecordExist(d.getKreditkontonr(), "konto")) {
				ErrorObject w=new ErrorObject();
				w.setError("Kredit konto er feil / Eksisterer ikke. "+d.getKreditkontonr());
				wa.getErrorList().add(w);
			}

		}
		
		
		
		
		// A reskontro number is looked up in kunde first, then in leverandor. A number found in
		// both is treated as KUNDE. A number found in neither gives an error and leaves the side
		// type unset. A number of 0 makes the side a plain KONTO side.
		if(d.getDebetreskontronr() != 0) {
			if(!ExistUtils.doRecordExist(d.getDebetreskontronr(), "kunde")) {
				if(!ExistUtils.doRecordExist(d.getDebetreskontronr(), "leverandor")) {
					ErrorObject w=new ErrorObject();
					w.setError("Debet reskontro er feil / Eksisterer ikke. "+d.getDebetreskontronr());
					wa.getErrorList().add(w);
				}else {
					d.setDebettype(regnskapUtil.LEVERANDOR);
				}
			}else {
				d.setDebettype(regnskapUtil.KUNDE);
			}
		}else {
			d.setDebettype(regnskapUtil.KONTO);
		}

		
		if(d.getKreditreskontronr() != 0) {
			if(!ExistUtils.doRecordExist(d.getKreditreskontronr(), "kunde")) {
				if(!ExistUtils.doRecordExist(d.getKreditreskontronr(), "leverandor")) {
					ErrorObject w=new ErrorObject();
					w.setError("Kredit reskontro er feil / Eksisterer ikke. "+d.getKreditreskontronr());
					wa.getErrorList().add(w);
				}else {
					d.setKredittype(regnskapUtil.LEVERANDOR);
				}
			}else {
				d.setKredittype(regnskapUtil.KUNDE);
			}
		}else {
			d.setKredittype(regnskapUtil.KONTO);
		}

		// Reports a missing mva code only when it is nonzero. The existence lookup still runs for
		// 0, because it comes first in the condition.
		if(!ExistUtils.doRecordExist(d.getDebetmvakode(), "mvabehandlingskode") && d.getDebetmvakode() != 0) {
			ErrorObject w=new ErrorObject();
			w.setError("Debet mva kode eksisterer ikke. "+d.getDebetmvakode());
			wa.getErrorList().add(w);
		}
		if(!ExistUtils.doRecordExist(d.getKreditmvakode(), "mvabehandlingskode") && d.getKreditmvakode() != 0) {
			ErrorObject w=new ErrorObject();
			w.setError("Kredit mva kode eksisterer ikke. "+d.getKreditmvakode());
			wa.getErrorList().add(w);
		}		
		
		
		// 0 = debet side, 1 = kredit side
		if (d.getDebetreskontronr() != 0) {
			// Side index 0 is the debit side. When no debit account was given, veriyfyKonto
			// derives one from the side type and reskontro number. That derived account has not
			// passed the konto existence check above.
			dagbokUtil.dagbokReskontroevent(d, 0, null, null);
			if (d.getDebetkontonr() == 0) {
				int konto = dagbokUtil.veriyfyKonto(d.getDebettype(), d.getDebetreskontronr(), 0, d);
				d.setDebetkontonr(konto);
			}
		}
		if (d.getKreditreskontronr() != 0) {
			// Side index 1 is the credit side, handled the same way as the debit side above.
			dagbokUtil.dagbokReskontroevent(d, 1, null, null);
			if (d.getKreditkontonr() == 0) {
				int konto = dagbokUtil.veriyfyKonto(d.getKredittype(), d.getKreditreskontronr(), 0, d);
				d.setKreditkontonr(konto);
			}
		}
		
		
		// Uses the bilagsnr as read from the row. Numbering in setBilagsnr happens later, so an
		// entry that will be numbered gets motpostnr "0" here if it reaches this point with null.
		if(d.getMotpostnr() == null) {
			d.setMotpostnr(d.getBilagsnr()+"");
		}
		// A null valutakode becomes "NOK"; an empty string is left as is.
		if (d.getValutakode() == null) {
			d.setValutakode("NOK");
		}
		
		// The sign of belop is dropped. An amount of -100 is stored as 100, so only the debit and
		// credit fields decide its direction.
		d.setBelop(d.getBelop().abs());

		return wa;
		
	}

	@Override
	public String getImportId() {
		return "diary";
	}

	/**
	 * Builds an integer ImportField whose allowed values are 0 followed by every kontoid in konto.
	 * It accepts null and every value.
	 */
	private static ImportField getDebetAccountField() {
		return new ImportField() {
			final String field = "DebetKontonr";

			@Override
			public String getImportFieldTranslatedName() {
				return "DebetKontonr";
			}

			@Override
			public String getImportFieldObjectName() {
				return "DebetKontonr";
			}

			@Override
			public ImportFieldDataType getDataType() {
				return ImportFieldDataType.IntegerType;
			}

			@Override
			public Object getDefaultValue() {
				return 0;
			}

			@Override
			public List getLimitedAvailableDefaultValues() {
				List<Integer> list = new ArrayList<Integer>();
				list.add(0);

				// Reads the rows through jData. If the table is empty, gotoFirst fails and the
				// list holds only 0. The finally block closes the query even when reading throws.
				jData sql = new jData();
				try {
					sql.query("select kontoid from konto");
					if (sql.gotoFirst()) {
						do {
							list.add(sql.getPropertyint("kontoid"));
						} while (sql.gotoNext());
					}
				} finally {
					sql.close();
				}

				return list;
			}

			public boolean isNullAllowed() {
				return true;
			}

			public boolean validateValue(Object value) {
				return true;
			}
		};
	}

	/**
	 * Like the account field, but the choices are 0 plus the kundeid of each kunde whose passiv is
	 * not 1.
	 */
	private static ImportField getDebetCustomerField() {
		return new ImportField() {
			final String field = "DebetKundenr";

			@Override
			public String getImportFieldTranslatedName() {
				return "DebetKundenr";
			}

			@Override
			public String getImportFieldObjectName() {
				return "DebetKundenr";
			}

			@Override
			public ImportFieldDataType getDataType() {
				return ImportFieldDataType.IntegerType;
			}

			@Override
			public Object getDefaultValue() {
				return 0;
			}

			@Override
			public List getLimitedAvailableDefaultValues() {
				List<Integer> list = new ArrayList<Integer>();
				list.add(0);

				jData sql = new jData();
				try {
					sql.query("select kundeid from kunde where passiv <> 1");
					if (sql.gotoFirst()) {
						do {
							list.add(sql.getPropertyint("kundeid"));
						} while (sql.gotoNext());
					}
				} finally {
					sql.close();
				}

				return list;
			}

			public boolean isNullAllowed() {
				return true;
			}

			public boolean validateValue(Object value) {
				return true;
			}
		};
	}

	/**
	 * Choices are 0 plus the leverandorid of each leverandor whose passiv is not 1.
	 */
	private static ImportField getDebetSupplierField() {
		return new ImportField() {
			final String field = "DebetLeverandørNr";

			@Override
			public String getImportFieldTranslatedName() {
				return "DebetLeverandørNr";
			}

			@Override
			public String getImportFieldObjectName() {
				return "DebetLeverandørNr";
			}

			@Override
			public ImportFieldDataType getDataType() {
				return ImportFieldDataType.IntegerType;
			}

			@Override
			public Object getDefaultValue() {
				return 0;
			}

			@Override
			public List getLimitedAvailableDefaultValues() {
				List<Integer> list = new ArrayList<Integer>();
				list.add(0);

				jData sql = new jData();
				try {
					sql.query("select leverandorid from leverandor where passiv <> 1");
					if (sql.gotoFirst()) {
						do {
							list.add(sql.getPropertyint("leverandorid"));
						} while (sql.gotoNext());
					}
				} finally {
					sql.close();
				}

				return list;
			}

			public boolean isNullAllowed() {
				return true;
			}

			public boolean validateValue(Object value) {
				return true;
			}
		};
	}

	/**
	 * Same lookup as the debit account field, under the credit name.
	 */
	private static ImportField getKreditAccountField() {
		return new ImportField() {
			final String field = "KreditKontonr";

			@Override
			public String getImportFieldTranslatedName() {
				return "KreditKontonr";
			}

			@Override
			public String getImportFieldObjectName() {
				return "KreditKontonr";
			}

			@Override
			public ImportFieldDataType getDataType() {
				return ImportFieldDataType.IntegerType;
			}

			@Override
			public Object getDefaultValue() {
				return 0;
			}

			@Override
			public List getLimitedAvailableDefaultValues() {
				List<Integer> list = new ArrayList<Integer>();
				list.add(0);

				jData sql = new jData();
				try {
					sql.query("select kontoid from konto");
					if (sql.gotoFirst()) {
						do {
							list.add(sql.getPropertyint("kontoid"));
						} while (sql.gotoNext());
					}
				} finally {
					sql.close();
				}

				return list;
			}

			public boolean isNullAllowed() {
				return true;
			}

			public boolean validateValue(Object value) {
				return true;
			}
		};
	}

	/**
	 * Same active-kunde lookup as the debit customer field, under the credit name.
	 */
	private static ImportField getKreditCustomerField() {
		return new ImportField() {
			final String field = "KreditKundenr";

			@Override
			public String getImportFieldTranslatedName() {
				return "KreditKundenr";
			}

			@Override
			public String getImportFieldObjectName() {
				return "KreditKundenr";
			}

			@Override
			public ImportFieldDataType getDataType() {
				return ImportFieldDataType.IntegerType;
			}

			@Override
			public Object getDefaultValue() {
				return 0;
			}

			@Override
			public List getLimitedAvailableDefaultValues() {
				List<Integer> list = new ArrayList<Integer>();
				list.add(0);

				jData sql = new jData();
				try {
					sql.query("select kundeid from kunde where passiv <> 1");
					if (sql.gotoFirst()) {
						do {
							list.add(sql.getPropertyint("kundeid"));
						} while (sql.gotoNext());
					}
				} finally {
					sql.close();
				}

				return list;
			}

			public boolean isNullAllowed() {
				return true;
			}

			public boolean validateValue(Object value) {
				return true;
			}
		};
	}

	/**
	 * Its object name is "kreditreskontronr", unlike its display name, so BeanUtils would write
	 * its value into the credit reskontro property.
	 */
	private static ImportField getKreditSupplierField() {
		return new ImportField() {
			final String field = "KreditLeverandørNr";

			@Override
			public String getImportFieldTranslatedName() {
				return "KreditLeverandørNr";
			}

			@Override
			public String getImportFieldObjectName() {
				return "kreditreskontronr";
			}

			@Override
			public ImportFieldDataType getDataType() {
				return ImportFieldDataType.IntegerType;
			}

			@Override
			public Object getDefaultValue() {
				return 0;
			}

			@Override
			public List getLimitedAvailableDefaultValues() {
				List<Integer> list = new ArrayList<Integer>();
				list.add(0);

				jData sql = new jData();
				try {
					sql.query("select leverandorid from leverandor where passiv <> 1");
					if (sql.gotoFirst()) {
						do {
							list.add(sql.getPropertyint("leverandorid"));
						} while (sql.gotoNext());
					}
				} finally {
					sql.close();
				}

				return list;
			}

			public boolean isNullAllowed() {
				return true;
			}

			public boolean validateValue(Object value) {
				return true;
			}
		};
	}
	/**
	 * Holds one error text. Any ErrorObject in the batch stops the import.
	 */
	private static class ErrorObject{
		private String error;

		public String getError() {
			return error;
		}

		public void setError(String error) {
			this.error = error;
		}	
	}
	/**
	 * Holds one warning text. Warnings let the user choose whether to continue.
	 */
	private static class WarningObject{
		private String warning;

		public String getWarning() {
			return warning;
		}

		public void setWarning(String warning) {
			this.warning = warning;
		}	
	}
	/**
	 * Result of validating one entry. Both lists start empty, so callers add to them directly
	 * through the getters.
	 */
	private static class WarningErrorResultObject {
		
		private List<ErrorObject> errorList = new ArrayList<DiaryImporter.ErrorObject>();
		private List<WarningObject> warningList = new ArrayList<DiaryImporter.WarningObject>();
		
		public List<ErrorObject> getErrorList() {
			return errorList;
		}
		public void setErrorList(List<ErrorObject> errorList) {
			this.errorList = errorList;
		}
		public List<WarningObject> getWarningList() {
			return warningList;
		}
		public void setWarningList(List<WarningObject> warningList) {
			this.warningList = warningList;
		}
		
	}
	/**
	 * One cache entry for setBilagsnr, mapping an (aar, art) pair to the number handed out for it.
	 */
	private static class BilagsNrObject{
		int aar;
		int art;
		int bilagsnr;
		public BilagsNrObject() {
		}
		public int getAar() {
			return aar;
		}
		public void setAar(int aar) {
			this.aar = aar;
		}
		public int getArt() {
			return art;
		}
		public void setArt(int art) {
			this.art = art;
		}
		public int getBilagsnr() {
			return bilagsnr;
		}
		public void setBilagsnr(int bilagsnr) {
			this.bilagsnr = bilagsnr;
		}
		
	}
	/**
	 * Per-run cache for setBilagsnr. It is searched linearly, and each (aar, art) pair appears at
	 * most once because a pair is added only when not found.
	 */
	private static class BilagsNrListObject {

		List<BilagsNrObject> BilagsNrList=new ArrayList<BilagsNrObject>();
		
		public BilagsNrListObject() {
		}

		public List<BilagsNrObject> getBilagsNrList() {
			return BilagsNrList;
		}

		public void setBilagsNrList(List<BilagsNrObject> bilagsNrList) {
			BilagsNrList = bilagsNrList;
		}

		}
}
