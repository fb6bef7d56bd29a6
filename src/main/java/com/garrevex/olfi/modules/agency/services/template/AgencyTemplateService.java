/*
 * Copies register data from a template client database to other client databases and can clone a
 * whole database. Before running any register's install step, applyTemplate checks that the
 * template database's system_versjon meets that register's minimum version. Results are gathered
 * in a TemplateApplicationReceipt that maps clients to exceptions and to applied flags.
 * applyAllTemplateData runs each default register in turn and folds the receipts into one.
 * createDatabaseCopy changes the connection's default database as a side effect.
 */
package com.garrevex.olfi.modules.agency.services.template;

import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyPasswordService;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.services.template.customtemplates.GroupReportTemplate;
import com.garrevex.olfi.modules.agency.services.template.customtemplates.ReportSelectionsTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.EnhetRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.KontoRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.KontoSortRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.LandRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.LeveringsBetRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.LonnsartRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.MvaSatserTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.NaceRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.OrdreTypeRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.Ordre_TextRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.PostNrRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.RapportDirekteRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.RapportGrupperRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.RapporterRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.ReportEventRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.SSBKoderRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.SelgerRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.StillingRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.SystemMalRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.SystemSokRegisterTemplate;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.UserGroupTemplate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AgencyTemplateService {
	/**
	 * Applies the account register template from one database to another, with cleaning requested,
	 * as a manual run.
	 */
	public static void main(String[] args)
	{
		byraa_klient_dbObject template = new byraa_klient_dbObject();
		template.setIp_address("192.168.10.125");
		template.setUsername("testuser");
		template.setDatabase_name("test_20150420");
		template.setPassword(AgencyPasswordService.encryptPassword("PASSWORD_PLACEHOLDER"));
		byraa_klient_dbObject target = new byraa_klient_dbObject();
		target.setIp_address("192.168.10.125");
		target.setUsername("testuser");
		target.setDatabase_name("test_mal");
		target.setPassword(AgencyPasswordService.encryptPassword("PASSWORD_PLACEHOLDER"));
		
		applyTemplate(KontoRegisterTemplate.getInstance(), true, new BasicClientModel(null,template),Arrays.asList(new BasicClientModel(null,target)));
	}
	
	public static List<AgencyTemplate> getDefaultTemplateRegisters()
	{
		// Fixed-size list of 23 registers. applyAllTemplateData applies them in this order, and
		// adding to the list throws UnsupportedOperationException.
		return Arrays.asList(KontoRegisterTemplate.getInstance(),KontoSortRegisterTemplate.getInstance(),
							 LandRegisterTemplate.getInstance(),LeveringsBetRegisterTemplate.getInstance(),
							 LonnsartRegisterTemplate.getInstance(),NaceRegisterTemplate.getInstance(),
							 OrdreTypeRegisterTemplate.getInstance(),Ordre_TextRegisterTemplate.getInstance(),
							 PostNrRegisterTemplate.getInstance(),EnhetRegisterTemplate.getInstance(),
							 RapportDirekteRegisterTemplate.getInstance(),RapportGrupperRegisterTemplate.getInstance(),
							 RapporterRegisterTemplate.getInstance(),ReportEventRegisterTemplate.getInstance(),
							 SSBKoderRegisterTemplate.getInstance(),StillingRegisterTemplate.getInstance(),
							 SystemMalRegisterTemplate.getInstance(),SystemSokRegisterTemplate.getInstance(),
							 UserGroupTemplate.getInstance(),GroupReportTemplate.getInstance(),
							 ReportSelectionsTemplate.getInstance(),SelgerRegisterTemplate.getInstance(),
							 MvaSatserTemplate.getInstance());
	}
	static void getTemplate(Integer id)
	{
		
	}
	
	public static List<BasicClientModel> listMembersOfTemplate(BasicClientModel template)
	{
		
		return new ArrayList<>();
	}
	
	public static List<AgencyWorkListDisplayModel> getAllRegisteredClients()
	{
		// The true and false flags are passed through unchanged, and each display model keeps the
		// order of the loaded clients.
		List<BasicClientModel> allRegisteredClients = AgencyClientService.getAllRegisteredClients(true);
		List<AgencyWorkListDisplayModel> workList = new ArrayList<>(allRegisteredClients.size());
		for (BasicClientModel m : allRegisteredClients)
			workList.add(AgencyClientService.createDisplayModel(AgencyClientService.getAgencyModel(m),false));
		
		return workList;
	}
	
	public static TemplateApplicationReceipt applyTemplate(AgencyTemplate template, boolean cleanBeforeApplication, BasicClientModel fromMal, List<BasicClientModel> targetClients)
	{
		TemplateApplicationReceipt templateApplicationReceipt = new TemplateApplicationReceipt();
		try
		{
			// The version is read from the template client, not from the targets, so the targets
			// are assumed to be at least as new.
			if (!ensureDatabaseVersionMinimumRequirement(template,fromMal))
			{
				// The error is keyed by the template client, and returning here means no target is
				// touched.
				templateApplicationReceipt.getTemplateException().put(fromMal, new UnsupportedOperationException("Database version < "+template.getMinimumDbVersion()));
				return templateApplicationReceipt;
			}
		}
		catch (SQLException ex)
		{
			// An SQLException while checking, such as a failed connection, is reported with the
			// same version message.
			templateApplicationReceipt.getTemplateException().put(fromMal,new UnsupportedOperationException("Database version < "+template.getMinimumDbVersion()));
			return templateApplicationReceipt;
		}
	
		// The template writes its per-client results and failures into the shared receipt.
		template.installTemplate(fromMal, targetClients, templateApplicationReceipt);
		
		return templateApplicationReceipt;
	}
	
	/**
	 * Applies every default register that may be applied after creation from the template client
	 * to the given clients. A client counts as applied only when every register succeeded for it.
	 */
	public static TemplateApplicationReceipt applyAllTemplateData(BasicClientModel fromMal, List<AgencyWorkListDisplayModel> targets)
	{
		// The display models are unwrapped to the client models that the register templates work
		// on.
		List<BasicClientModel> targetClients = new ArrayList<>();
		for (AgencyWorkListDisplayModel a : targets)
		{
			targetClients.add(a.getModel().getClientModel());
		}
		TemplateApplicationReceipt all = new TemplateApplicationReceipt();
		for (AgencyTemplate register : getDefaultTemplateRegisters())
		{
			// Registers that only apply when a client is created are skipped entirely.
			if (register.allowAfterCreation())
			{
				// Passes false for cleaning, so bulk application never asks for a pre-clean.
				TemplateApplicationReceipt receipt = applyTemplate(register, false, fromMal, targetClients);
				// When several registers fail for the same client, the later exception replaces
				// the earlier one.
				all.getTemplateException().putAll(receipt.getTemplateException());
				for (Map.Entry<BasicClientModel, Boolean> e : receipt.getTemplateApplied().entrySet())
				{
					// Combines the flags with AND: if a client gets true from the first register
					// and false from the second, it stays false even if later ones succeed. A
					// client missing from a receipt keeps its earlier value.
					all.getTemplateApplied().merge(e.getKey(), e.getValue(), Boolean::logicalAnd);
				}
			}
		}
		return all;
	}

	public static boolean ensureDatabaseVersionMinimumRequirement(AgencyTemplate template, BasicClientModel mal) throws SQLException
	{
		// Skips opening a connection when the register has no version requirement.
		if (template.getMinimumDbVersion()<=0)
			return true;
		// The connection is closed when the check returns or throws.
		try (Connection rawConnection = AgencyRemoteService.getRawConnection(mal.getDatabase())) {
			return ensureDatabaseVersionMinimumRequirement(template, rawConnection);
		}
	}
	public static boolean ensureDatabaseVersionMinimumRequirement(AgencyTemplate register, Connection rawConnection) throws SQLException
	{
		if (register.getMinimumDbVersion()<=0)
			return true;
		try (Statement statement=rawConnection.createStatement())
		{
			// The version is an int, so concatenating it cannot inject SQL. For minimum 5, a row
			// with versjon2 4 gives no rows.
			ResultSet executeQuery = statement.executeQuery("select 1 from system_versjon where versjon2 >= "+register.getMinimumDbVersion());
			// true if at least one system_versjon row meets the minimum, false when none does. The
			// result set closes with the statement.
			return executeQuery.first();
		}
	}
	public static void setClientAsTemplate(AgencyWorkListDisplayModel client, boolean template)
	{
		// The flag changes on the in-memory model and then reaches storage through the save call.
		client.getModel().getClientModel().getClient().setMal(template);
		AgencyClientService.save(client.getModel());
	}

	/**
	 * Run in order against the copy after all tables are filled. The table names are unqualified,
	 * so they depend on the current database.
	 */
	static final private String[] fullCopyCleanupQueries=new String[]{
			"delete from rep_props where prop_type_id like '/ziriuspropswebsync_%'",
			"delete from rep_props where node_id = 'wsCompany' and prop_type_id = '/ziriuspropsziriusWebWs'",
			"delete from rep_node where NAME = 'fwSyncers.txt' and PATH = '/ziriusconfig/fwSyncers.txt'"};
	/**
	 * Copies every table of the given database, structure and data, into newDbName,
	 * then removes sync-related settings from the copy.
	 */
	public static void createDatabaseCopy(Connection con,byraa_klient_dbObject toClone,String newDbName) throws SQLException
	{
		// "use" changes the connection's default database to the source. The copy is made the
		// default before cleanup, and that persists on the connection after the method returns.
		try(Statement st = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)){
		st.executeUpdate("use "+quoteIdentifier(toClone.getDatabase_name()));
		}
		List<String> tables = new ArrayList<>();
		// Table names are all read before any copying, so the listing's result set is closed
		// before the new tables appear.
		try (Statement showStatement =con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)){
			ResultSet rs = showStatement.executeQuery("show tables");
			// first() returning false means the source has no tables. In that case nothing is
			// copied, but the cleanup still runs.
			if (rs.first()){
				do{
					tables.add(rs.getString(1));
				}while(rs.next());
			}
		}
		// The target database must already exist. Statements run one by one without a transaction,
		// so a failure throws and leaves any tables already copied in place.
		for(String table:tables){
			try (Statement st =con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)){
				// CREATE TABLE ... LIKE copies the column and index definitions but no rows.
				String statement = "CREATE TABLE "+quoteIdentifier(newDbName)+"."+quoteIdentifier(table)+" LIKE "+quoteIdentifier(toClone.getDatabase_name())+"."+quoteIdentifier(table);
				st.executeUpdate(statement);
			}
			try (Statement st =con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)){
				// Copies every row. This relies on the column order just cloned by LIKE.
				String statement = "INSERT "+quoteIdentifier(newDbName)+"."+quoteIdentifier(table)+" SELECT * FROM "+quoteIdentifier(toClone.getDatabase_name())+"."+quoteIdentifier(table);
				st.executeUpdate(statement);
			}
		}
		// The cleanup statements are unqualified, so they act on the connection's current default
		// database, which is switched to the copy first.
		try(Statement st = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)){
		// Needed because fullCopyCleanupQueries names no database.
		st.executeUpdate("use "+quoteIdentifier(newDbName));
		}
		for(String s:fullCopyCleanupQueries)
			try (Statement st=con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY))
			{
				st.executeUpdate(s);
			}
	}

	private static String quoteIdentifier(String name)
	{
		// Wraps the name in backticks and doubles any backtick inside it. For example, a`b becomes
		// `a``b`, so the name cannot end the quoting early.
		return "`" + name.replace("`", "``") + "`";
	}
}
