/*
 * Shows accounting postings that have a standard-rate value above zero, grouped by VAT report
 * post, beside a table of postings on a fixed set of VAT accounts and a table of check messages.
 * The constructor builds the paginated report through createReport and places it on the left. When
 * the pagination fires "selectionUsed", loadAdditionalData reuses that selection's WHERE clause to
 * fill the upper right panel. analyzeRecords then compares both tables and fills the lower right
 * panel. The vatPosts and errors panels are emptied and refilled on every selection, and the left
 * table is read through garrevexTablePaginationImplementation.
 */
package com.garrevex.olfi.modules.regnskap.mva.avgiftspesifikasjon;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.AlphanumComparator;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.entityservicepagination.DefaultSelectionModelBuilder;
import com.garrevex.db.entityservicepagination.EntityServicePaginationRowTranslator;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPaginationListener;
import com.garrevex.db.entityservicepagination.defaultformatters.AccountPostTableFormatter;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.SelectionService;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.table.pagination.GarrevexTablePagination;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.altinn2.SaftCodeToAltinnPostMapping;
import com.garrevex.olfi.services.cache.BehandlingskodeToMvaKodeCache;
import com.garrevex.olfi.services.cache.FirmakontoToMvaKodeCache;
import com.garrevex.olfi.services.cache.KontoToFirmakontoIdCache;
import com.garrevex.olfi.services.cache.MomskodeToPercentCache;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

/**
 * Left side holds the paginated posting report; the right side is split vertically into the VAT
 * account table and the validation messages.
 */
public class VatSpecificationComponent extends SplitPane {
	/**
	 * Both right-hand panels use BorderLayout so each newly built table view fills its panel when
	 * swapped in.
	 */
	private final SplitPane verticalRightSplit = new SplitPane(JSplitPane.VERTICAL_SPLIT);
	private final JPanel vatPosts = new JPanel(new BorderLayout());
	private final JPanel errors = new JPanel(new BorderLayout());
	
	/**
	 * Its table is the left-hand posting table that analyzeRecords reads after each selection.
	 */
	private final GarrevexTablePaginationImplementation<VatSpecificationRow> garrevexTablePaginationImplementation;
	
	public VatSpecificationComponent() {
		EntityServiceSelectionPagination<kontoposterObject, VatSpecificationRow> createReport = createReport();
		garrevexTablePaginationImplementation = new GarrevexTablePaginationImplementation<VatSpecificationRow>((GarrevexTablePagination) createReport, false, false);
		
		add(garrevexTablePaginationImplementation);
		add(verticalRightSplit);
		
		// The left report gets 55% of the width, and the right split divides its height 50/50
		// between VAT postings and messages.
		setInitalDividerLocationPercentages(new int[] {55});
		
		verticalRightSplit.add(vatPosts);
		verticalRightSplit.add(errors);
		verticalRightSplit.setInitalDividerLocationPercentages(new int[] {50});
		
		errors.setBorder(new EmptyBorder(2, 2, 2, 2));
	}

	/**
	 * Builds the left report: columns, two-level grouping by VAT post then account group, and a
	 * row translator that turns each fetched posting into one row per VAT post it belongs to.
	 */
	private EntityServiceSelectionPagination<kontoposterObject,VatSpecificationRow> createReport() {
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("VatSpecificationAccounting2");
		garrevexTablePersistableRecipe.setGroupColumnSorting(0);
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("accountIdAndName", "foringsdato", "vatInBasisAmount", "vatInAmount", "vatOutBasisAmount", "vatOutAmount", "calculatedVATPercentText"));
		garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("vatPostName", "accountGroupIdAndName"));
		garrevexTablePersistableRecipe.setRowGroupingLevelToCollapse(1);
		
		// Every BigDecimal column becomes summable, so the percentage columns are switched back
		// off below, because a sum of percentages means nothing.
		GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, VatSpecificationRow.class);

		garrevexTablePersistableRecipe.getColumnHideDecimal().put("mvaprosent", Boolean.TRUE);
		garrevexTablePersistableRecipe.getColumnSum().put("mvaprosent", Boolean.FALSE);
		garrevexTablePersistableRecipe.getColumnSum().put("calculatedVATPercent", Boolean.FALSE);
		garrevexTablePersistableRecipe.setRowGroupingLevelToCollapse(1);
		
		final VatSpecificationRowBuilder vatSpecificationRowBuilder = new VatSpecificationRowBuilder();
		
		EntityServiceSelectionPagination<kontoposterObject,VatSpecificationRow> pagination = new EntityServiceSelectionPagination<kontoposterObject,VatSpecificationRow>("Avgiftspesifikasjon2", 
				garrevexTablePersistableRecipe,
				new EntityServicePaginationRowTranslator<kontoposterObject, VatSpecificationRow>() {
					@Override
					public List<VatSpecificationRow> translate(List<kontoposterObject> source) {
						// One posting can belong to several VAT posts, so it is added under each
						// key and later yields a row in each group; the per-key Set stops the same
						// posting counting twice under one post.
						SetMap<String, kontoposterObject> accountPostToVatReportPost = new SetMap<String, kontoposterObject>(); 
						for (kontoposterObject a : source) {
							List<String> vatPost = vatSpecificationRowBuilder.getVATPost(a);
							for (String s : vatPost) {
								accountPostToVatReportPost.add(s, a);
							}
						}
					
						// Capacity guess only, allowing roughly two VAT posts per posting before
						// the list grows.
						List<VatSpecificationRow> rows = new ArrayList<VatSpecificationRow>(source.size() * 2);
						for (Map.Entry<String,Set<kontoposterObject>>entrySet:accountPostToVatReportPost.entrySet()) {
							String key = entrySet.getKey();
							Set<kontoposterObject> value = entrySet.getValue();
							
							// Rows are built per VAT post group and then stamped with that post's
							// id and display name, for example key "3" gives "3 - " followed by
							// the mapped name.
							List<VatSpecificationRow> rows1 = vatSpecificationRowBuilder.getRows(value);
							for (VatSpecificationRow r : rows1) {
								r.setVatPostId(key);
								SaftCodeToAltinnPostMapping fromPostId = SaftCodeToAltinnPostMapping.getFromPostId(key);
								r.setVatPostName(key + " - " + fromPostId.getName());
								
								// The key must be numeric, or parseInt throws
								// NumberFormatException; posts 2 through 12 inclusive have their
								// in-amounts moved to the out-columns.
								int parseInt = Integer.parseInt(key);
								if (parseInt >=2 && parseInt <=12) {
									// these are displayed as out-posts
									transferInToOut(r);
								}
							}
							rows.addAll(rows1);
						}
					
						// AlphanumComparator orders post ids numerically within text, so "2" sorts
						// before "10"; ties are ordered by ascending account id.
						rows.sort(new Comparator<VatSpecificationRow>() {
							private final AlphanumComparator c = new AlphanumComparator(); 
							
							@Override
							public int compare(VatSpecificationRow o1, VatSpecificationRow o2) {
								int compare = c.compare(o1.getVatPostId(), o2.getVatPostId());
								if (compare != 0) {
									return compare; 
								}
								
								return o1.getKontoid() - o2.getKontoid();
							}
						});
					
						return rows;
					}

					// Moves the in-amounts to the out-columns with the sign flipped, for example
					// vatIn 250 and basis 1000 become vatOut -250 and basisOut -1000, with both
					// in-columns set to 0. A null or zero in-amount leaves the row untouched,
					// including its basis.
					private void transferInToOut(VatSpecificationRow r) {
						if (r.getVatInAmount() == null || (r.getVatInAmount().signum() == 0)){
							// no in to out needed, is alredy at zero
							return;
						}
						
						r.setVatOutAmount(NotNull.notNull(r.getVatInAmount()).negate());
						r.setVatInAmount(new BigDecimal("0"));
						
						r.setVatOutBasisAmount(NotNull.notNull(r.getVatInBasisAmount()).negate());
						r.setVatInBasisAmount(new BigDecimal("0"));
					}
				},
				null, // no groups
				"kontoposter.GRLSATS_STD > 0",
				null, // order by
				new DefaultSelectionModelBuilder() {
					@Override
					public SelectionModel createNewModel() {
						SelectionModel newModel = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("kontoposter"));
						
						SetMap<String, SelectionField> selections = newModel.getSelections();
						// Clearing first leaves only the three conditions added below.
						selections.clear();
						
						// Date.getYear counts from 1900, so adding 1900 gives the calendar year.
						selections.add("kontoposter", new SelectionField(SelectionService.findField(newModel, "kontoposter","FORINGSAAR"), ConditionTypes.AND.getType(), EqualityTypes.EQUALTO.getType(), Arrays.asList(new Date().getYear()+1900)));
						selections.add("kontoposter", new SelectionField(SelectionService.findField(newModel, "kontoposter","FORINGSPERIODE"), ConditionTypes.AND.getType(), EqualityTypes.BETWEEN.getType(), Arrays.asList(1,2)));
						selections.add("kontoposter", new SelectionField(SelectionService.findField(newModel, "kontoposter","KONTOID"), ConditionTypes.AND.getType(), EqualityTypes.BETWEEN.getType(), Arrays.asList(0,0)));

						return newModel;
					}
					
					@Override
					public boolean isEditableModel() {
						// Users cannot change the model's structure, only the values of these
						// conditions.
						return false;
					}
				},
				kontoposterObject.class,
				new AccountPostTableFormatter(true) {
					@Override
					public void formatTable(final GarrevexTable<kontoposterObject> table) {
						super.formatTable(table);
						
						table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<kontoposterObject>() {
							public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<kontoposterObject> selectionData) {
								if (Workbench.isDeveloperMode()) {
									menu.add(new AbstractAction("xml rapport") {
										@Override
										public void actionPerformed(ActionEvent e) {
											// Copies the row list so serialization works on a
											// snapshot of the table's rows.
											List<kontoposterObject> allRows = new ArrayList<kontoposterObject>(table.getRowManager().getAllRows());
											
											File browseForSaveFile = FilePathManager.browseForSaveFile(table.getView(), FilePathManager.getUserStore(), null, "vatreport", "Velg lagringsplass", null, "vatreport.xml");
											// A null file means the save dialog was cancelled, and
											// nothing is written.
											if (browseForSaveFile != null) {
												try (FileOutputStream fos = new FileOutputStream(browseForSaveFile)) {
													String writeXML = new CleanXMLBeanMapper().writeXML(allRows);
													// getBytes uses the platform default charset.
													fos.write(writeXML.getBytes());
												} catch (IOException ex) {
													// Write failures are shown in an error dialog
													// instead of being thrown out of the action.
													MessageBox.createErrorMessageBox(table.getView(), "Feil", ex.getMessage(), ex, false).showDialog();
												} 
											}
										}
									});
								}
							}
						});
					}
				});
		
		// Only "selectionUsed" is acted on, and its data is cast to SelectionModel; the right-hand
		// panels are refreshed with the same filter as the left report.
		pagination.addListener(new EntityServiceSelectionPaginationListener() {
			@Override
			public void eventOccured(String event, Object data) {
				if ("selectionUsed".equals(event)) {
					VatSpecificationComponent.this.loadAdditionalData((SelectionModel)data);
				}
			}
		});
		
		return pagination;
	}
	
	/**
	 * Rebuilds the VAT account table for the given selection, swaps it into vatPosts, then
	 * validates it against the current left-hand table.
	 */
	private void loadAdditionalData(SelectionModel model) {
		String where = SelectionService.getWhere(model);
		
		GarrevexTable<VatSpecificationRow> createVatTable = createVatTable(where);
		
		vatPosts.removeAll();
		
		vatPosts.add(createVatTable.getView());
		
		// The panel was changed after being shown, so revalidate and repaint are needed for Swing
		// to lay out and draw the new table.
		vatPosts.revalidate();
		vatPosts.repaint();
	
		GarrevexTable<VatSpecificationRow> postTable = garrevexTablePaginationImplementation.getTable();
		analyzeRecords(postTable, createVatTable);
	}

	/**
	 * Loads postings for the selection restricted to the accounts behind firmakonto ids 21, 22,
	 * 23, 61, 62 and 63, ordered by account id, and shows them grouped by account.
	 */
	private GarrevexTable<VatSpecificationRow> createVatTable(String where) {
		VatSpecificationRowBuilder vatSpecificationRowBuilder = new VatSpecificationRowBuilder();

		// find all account relevant 
		List<Integer> allIntegersFromFirstColumn = SqlUtil.getAllIntegersFromFirstColumn("SELECT kontonr FROM `firmakonto` where FIRMAKONTOID in (21,22,23,61,62,63)");
		
		where += " AND kontoposter.kontoid in (" + SqlUtil.listToSqlListInStatement(allIntegersFromFirstColumn) + ")";
		
		List<kontoposterObject> all = EntityService.getAll(kontoposterObject.class, where, "kontoposter.kontoid", false);
		
		List<VatSpecificationRow> rows = vatSpecificationRowBuilder.getRows(all);
		// Drops the reference to the raw postings once rows are built, so the list can be
		// collected.
		all = null;
		
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("VatSpecificationReportVAT");
		
		garrevexTablePersistableRecipe.setGroupColumnSorting(0);
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "belop", "foringsdato"));
		garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("accountIdAndName"));
		// Collapse level 0 shows the account groups folded at their top level.
		garrevexTablePersistableRecipe.setRowGroupingLevelToCollapse(0);
		
		GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, VatSpecificationRow.class);

		garrevexTablePersistableRecipe.getColumnHideDecimal().put("mvaprosent", Boolean.TRUE);
		garrevexTablePersistableRecipe.getColumnSum().put("mvaprosent", Boolean.FALSE);
		garrevexTablePersistableRecipe.getColumnSum().put("calculatedVATPercent", Boolean.FALSE);
		garrevexTablePersistableRecipe.getColumnHideDecimal().put("calculatedVATPercent", Boolean.TRUE);
		
		return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new VatSpecificationRow());
	}
	
	/**
	 * Sums basis and VAT amounts per VAT code from both tables, then collects amount mismatches
	 * and odd percentages into the message table. Left rows take their code from the posting's
	 * treatment code; VAT account rows take it through account, then firmakonto id, then VAT code.
	 */
	private void analyzeRecords(GarrevexTable<VatSpecificationRow> postTable, GarrevexTable<VatSpecificationRow> vatTable) {
		// Works on a copy so removing duplicates does not change the table's own row list.
		List<VatSpecificationRow> allRows = new ArrayList<VatSpecificationRow>(postTable.getRowManager().getAllRows()); // as a copy
		// The translator can emit one posting under several VAT posts; removing duplicates keeps
		// each posting's amounts from being counted more than once.
		reduceToUnqiueRows(allRows);
		
		// stage 1, look for incoherence between what the reporting thinks and what the vat code thinks
		Map<Integer, BigDecimal> basisAmountAccountPosts = new HashMap<Integer, BigDecimal>();
		Map<Integer, BigDecimal> basisVatAmountAccountPosts = new HashMap<Integer, BigDecimal>();
		Map<Integer, BigDecimal> vatAmounts = new HashMap<Integer, BigDecimal>();
		
		for (VatSpecificationRow r : allRows) {
			// Debug trace of each checked row on standard error.
			System.err.println("sjekker rad: " + r.getKontoid() + " - " + r.getVatAmount());
			Integer vatCode = BehandlingskodeToMvaKodeCache.getInstance().get(r.getMvakode());

			System.err.println("\tkode: " + vatCode);
			
			inc(basisAmountAccountPosts, basisVatAmountAccountPosts, vatCode, r);
		}
		
		for (VatSpecificationRow r : vatTable.getRowManager().getAllRows()) {
			Integer firmaKontoReverseLookup = KontoToFirmakontoIdCache.getInstance().get(r.getKontoid());
			Integer vatCode = FirmakontoToMvaKodeCache.getInstance().get(firmaKontoReverseLookup);
			
			// VAT account rows only add to the VAT total; no basis is tracked for them.
			inc(null, vatAmounts, vatCode, r);
		}
		
		// Union of codes from all three maps, sorted ascending so messages appear in code order.
		Set<Integer> allVatTypesInUse = new HashSet<Integer>();
		allVatTypesInUse.addAll(basisAmountAccountPosts.keySet());
		allVatTypesInUse.addAll(basisVatAmountAccountPosts.keySet());
		allVatTypesInUse.addAll(vatAmounts.keySet());
		
		List<Integer> allVatTypesOrdered = new ArrayList<Integer>(allVatTypesInUse);
		Collections.sort(allVatTypesOrdered);
		
		List<CheckMessage> typeAmountMismatchWarnings = new ArrayList<CheckMessage>();
		typeAmountMismatchWarnings.addAll(getTypeAmountMatchingMessages(allVatTypesOrdered, basisAmountAccountPosts, basisVatAmountAccountPosts, vatAmounts));
		
		typeAmountMismatchWarnings.addAll(getStrangePercentMessages(allRows, vatTable.getRowManager().getAllRows()));
		
		// Messages are grouped by their type text in the validation table.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("mvaValidation");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("type", "message"));
		garrevexTablePersistableRecipe.getRowGroupingInOrder().add("type");
		
		GarrevexTable<CheckMessage> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, typeAmountMismatchWarnings, new CheckMessage("", ""));
		
		errors.removeAll();
		errors.add(createTable.getView());
		
		errors.revalidate();
		errors.repaint();
	}

	/**
	 * Maps a firmakonto id to a VAT code by removing its block offset: 63 gives 3, and 22 gives 2.
	 */
	public int firmaKontoToVatCode(int firmaCode) {
		if (firmaCode > 30) {
			return (firmaCode - 60);
		}
		
		return (firmaCode - 20);
	}

	/**
	 * Keeps the first row for each posting id and removes later ones through the iterator, which
	 * avoids ConcurrentModificationException; HashSet.add returns false for an id already seen.
	 */
	private void reduceToUnqiueRows(List<VatSpecificationRow> allRows) {
		Set<Integer> addedAccountPosts = new HashSet<Integer>();
		for (Iterator<VatSpecificationRow> iterator  = allRows.iterator(); iterator.hasNext();) {
			VatSpecificationRow v = iterator.next();
			if (!addedAccountPosts.add(v.getKontoposterid())) {
				iterator.remove();
			}
		}
	}

	/**
	 * Adds the row's basis and VAT amount to the running totals for the code; a null map is
	 * skipped and a missing entry starts from zero.
	 */
	private void inc(Map<Integer, BigDecimal> basisMap, Map<Integer, BigDecimal> vatMap, Integer code,
			VatSpecificationRow r) {
		if (basisMap != null) {
			basisMap.put(code, NotNull.notNull(basisMap.get(code), BigDecimal.ZERO).add(r.getVatBasisAmount()));
		}
		
		if (vatMap != null) {
			vatMap.put(code, NotNull.notNull(vatMap.get(code), BigDecimal.ZERO).add(r.getVatAmount()));
		}
	}
	
	private List<CheckMessage> getTypeAmountMatchingMessages(List<Integer> allVatTypesOrdered,
			Map<Integer, BigDecimal> basisAmountAccountPosts, Map<Integer, BigDecimal> basisVatAmountAccountPosts,
			Map<Integer, BigDecimal> vatAmounts) {
		List<CheckMessage> messages = new ArrayList<CheckMessage>();
		for (Integer i : allVatTypesOrdered) {
			BigDecimal fromPosts = NotNull.notNull(basisVatAmountAccountPosts.get(i));
			BigDecimal fromReport = NotNull.notNull(vatAmounts.get(i));
			
			BigDecimal subtract = fromPosts.subtract(fromReport);
			// A message is made only when the difference is nonzero and not equal to the posts
			// total. Posts 250 and report 200 give a diff of 50, which is reported; posts 250 and
			// report 0 give a diff of 250, which equals the posts total and is skipped. compareTo
			// ignores scale, so 50.0 and 50 compare equal.
			if (subtract.signum() != 0 && subtract.compareTo(fromPosts) != 0) {
				messages.add(new CheckMessage("Grunnlagsdifferanse", "Momstype " + i + " (" + MomskodeToPercentCache.getInstance().get(i) + "%)" + " Diff: " + FormatHelper.formatDecimal(fromPosts) + " - " + FormatHelper.formatDecimal(fromReport) + " = " + FormatHelper.formatDecimal(subtract)));
			}
		}
		
		return messages;
	}
	
	/**
	 * Checks every row's calculated VAT percent against the row's stated percent and against the
	 * distinct percents in mvakode.
	 */
	private List<CheckMessage> getStrangePercentMessages(List<VatSpecificationRow> accountPosts, List<VatSpecificationRow> vatPosts) {
		List<BigDecimal> allBigDecimalsFromFirstColumn = SqlUtil.getAllBigDecimalsFromFirstColumn("select distinct prosent from mvakode");
		List<CheckMessage> messages = new ArrayList<CheckMessage>();
		
		for (VatSpecificationRow v : accountPosts) {
			// A stated percent of zero skips the comparison with the calculated one.
			if (v.getMvaprosent().signum() != 0 && v.getMvaprosent().compareTo(v.getCalculatedVATPercent()) != 0) {
				messages.add(new CheckMessage("Momsprosent differanse", "Posten " + toHumanReadable(v) + " skal ha momsprosent " + FormatHelper.formatDecimal(v.getMvaprosent()) + " men har " + FormatHelper.formatDecimal(v.getCalculatedVATPercent())));
			}
			
			boolean acceptableVatPercent = false;
			for (BigDecimal d : allBigDecimalsFromFirstColumn) {
				BigDecimal vatPercentDiff = v.getCalculatedVATPercent().subtract(d).abs();
				// Posting rows get a tolerance strictly below 0.05: against 25, a calculated 24.96
				// passes, while 24.95 gives a diff of exactly 0.05 and is reported.
				if (vatPercentDiff.compareTo(new BigDecimal("0.05")) < 0) {
					acceptableVatPercent = true;
					break;
				}
			}
			
			if (!acceptableVatPercent) {
				messages.add(new CheckMessage("Momsprosent differanse", "Posten " + toHumanReadable(v) + " har momsprosent " + FormatHelper.formatDecimal(v.getCalculatedVATPercent())));
			}
		}
		
		for (VatSpecificationRow v : vatPosts) {
			if (v.getMvaprosent().signum() != 0 && v.getMvaprosent().compareTo(v.getCalculatedVATPercent()) != 0) {
				messages.add(new CheckMessage("Momsprosent differanse", "Momsposten " + toHumanReadable(v) + " skal ha momsprosent: " + v.getMvaprosent() + " men har: " + v.getCalculatedVATPercent()));
			}
			
			boolean acceptableVatPercent = false;
			for (BigDecimal d : allBigDecimalsFromFirstColumn) {
				// VAT account rows must match a known percent exactly; compareTo ignores scale, so
				// 25.00 equals 25.
				if (v.getCalculatedVATPercent().compareTo(d) == 0) {
					acceptableVatPercent = true;
					break;
				}
			}
			
			if (!acceptableVatPercent) {
				messages.add(new CheckMessage("Momsprosent differanse", "Momsposten " + toHumanReadable(v) + " har momsprosent " + FormatHelper.formatDecimal(v.getCalculatedVATPercent())));
			}
		}
		
		return messages;
	}

	/**
	 * Formats a row as "(posting id) account - voucher - date - amount" for messages.
	 */
	private String toHumanReadable(VatSpecificationRow v) {
		return "(" + v.getKontoposterid() + ") " + v.getKontoid() + " - " + v.getBilagsnr() + " - " + FormatHelper.formatDateAsDefault(v.getForingsdato()) + " - " + v.getBelop();
	}
	
	/**
	 * Immutable pair of a group type and a message text, shown as one row in the validation table.
	 */
	public static class CheckMessage {
		private final String type;
		private final String message;

		public CheckMessage(String type, String message) {
			this.type = type;
			this.message = message;
		}

		public String getType() {
			return type;
		}

		public String getMessage() {
			return message;
		}
	}
	
}
