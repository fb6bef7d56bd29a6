/*
 * Holds the shared string constants for the repository layout: absolute node paths, category
 * names, property keys, mimetype labels and namespace-qualified node type names. The class has no
 * methods and no instance state; every field is a public static final String that callers read
 * directly. Many paths are written out as full literals, while a second group is built by joining
 * root segment names with PATHSEPERATOR, so those change together when a segment constant changes.
 * Several trees hang off different top-level nodes ("/garrevexRoot", "/garrevexCategories",
 * "/garrevexESupplement", "/Archived", "/repository", "/ziriusRoot"), so paths from different
 * trees never share a prefix.
 */
package com.garrevex.cms.core;

/**
 * Every field is a compile-time constant expression, so javac copies the value into each class
 * that reads it; a class compiled against an old value keeps that old value until it is
 * recompiled. A derived field may use only constants declared above it, because naming a later
 * static field in an initializer is an illegal forward reference and will not compile.
 */
public class GarrevexConstants
{

	/**
	 * Unlike the other path literals here, this value has no leading separator, so it is relative;
	 * prefixing it with PATHSEPERATOR gives "/garrevexRoot/project/structure/template".
	 */
	public static final String PROJECT_STRUCTURE_TEMPLATE_PATH="garrevexRoot/project/structure/template";
	public static final String SYSTEM_CONFIG_PATH="/garrevexRoot/system/config";
	/**
	 * This is a bare file name, not a path; joining SYSTEM_CONFIG_PATH, PATHSEPERATOR and this
	 * value gives "/garrevexRoot/system/config/masterconfig.xml".
	 */
	public static final String SYSTEM_CONFIG_FILE="masterconfig.xml";
	public static final String POS_IMPORT_PATH="/garrevexRoot/pos/import";
	
	/**
	 * The value is a plain label, not a type/subtype string, so it can only be matched by exact
	 * string comparison against stored mimetypes.
	 */
	public static final String MIME_CRENOCASE="CRENO";
	/**
	 * Only the derived paths further down are joined with this constant; the literal paths spell
	 * "/" inline, so changing it changes the derived paths but not the literal ones.
	 */
	public static final String PATHSEPERATOR = "/";
	
	
	/******************************************************************************************
     * 
     *  OCR
     * 
     ******************************************************************************************/
	
	public static final String OCR_PATH="/garrevexRoot/ocr";
	public static final String OCR_CATEGORY="OCR";

	/******************************************************************************************
     * 
     *  Creno
     * 
     ******************************************************************************************/
	
	public static final String CRENO_SYSTEM_PATH="/garrevexRoot/creno/system";
	public static final String TASK_PATH="/garrevexRoot/task";
	/**
	 * The active and archived task paths are literal children of TASK_PATH rather than being built
	 * from it, so renaming TASK_PATH does not move them.
	 */
	public static final String TASK_ACTIVE_PATH="/garrevexRoot/task/active";
	public static final String TASK_ARCHIVED_PATH="/garrevexRoot/task/archived";
	public static final String TASK_CATEGORY="TASK";
	/**
	 * Each CRENO category and property constant from here through CRENO_STATUS_ID_PROPERTY stores
	 * its own name as its value, so all of them are distinct strings and none of them collides
	 * with another key.
	 */
	public static final String CRENO_CASE_CATEGORY="CRENO_CASE_CATEGORY";
	public static final String CRENO_EVENT_CATEGORY="CRENO_EVENT_CATEGORY";
	public static final String CRENO_MESSAGE_CATEGORY="CRENO_MESSAGE_CATEGORY";
	public static final String CRENO_REMITTANCE_CATEGORY="CRENO_REMITTANCE_CATEGORY";
	public static final String CRENO_TRANSACTION_CATEGORY="CRENO_TRANSACTION_CATEGORY";
	public static final String CRENO_CASE_ID_PROPERTY="CRENO_CASE_ID_PROPERTY";
	public static final String CRENO_CUSTOMER_ID_PROPERTY="CRENO_CUSTOMER_ID_PROPERTY";
	public static final String CRENO_INVOICE_ID_PROPERTY="CRENO_INVOICE_ID_PROPERTY";
	/**
	 * This holds its own string, distinct from CRENO_INVOICE_ID_PROPERTY, so status and invoice id
	 * are stored under separate keys.
	 */
	public static final String CRENO_STATUS_ID_PROPERTY="CRENO_STATUS_ID_PROPERTY";
	public static final String INVOICE_ATTATCHMENT="INVOICE_ATTATCHMENT";

	
	/******************************************************************************************
     * 
     * Pivot
     * 
     ******************************************************************************************/

	
	public static final String PIVOT_SYSTEM_PATH="/garrevexRoot/pivot/system";	
	public static final String PIVOT_CATEGORY="PIVOT";


	/******************************************************************************************
     * 
     * Trelast
     * 
     ******************************************************************************************/

	public static final String TRELAST_SYSTEM_PATH="/garrevexRoot/trelast";
	/**
	 * The reports, package and importfiles paths are written as literal children of
	 * TRELAST_SYSTEM_PATH, so they must be edited by hand if that path moves.
	 */
	public static final String TRELAST_REPORT_PATH="/garrevexRoot/trelast/reports";
	public static final String TRELAST_PACKAGE_PATH="/garrevexRoot/trelast/package";
	public static final String TRELAST_IMPORT_PATH="/garrevexRoot/trelast/importfiles";
	/**
	 * The package and import labels differ from each other, so a stored item's mimetype alone
	 * tells which of the two kinds it is.
	 */
	public static final String TRELAST_PACKAGE_MIMETYPE="TRELAST_PKG";
	public static final String TRELAST_IMPORT_MIMETYPE="TRELAST_IMP";

	/**
	 * This config path sits directly under "/garrevexRoot/purre", while PURRE_PATH lies in the
	 * garrevexClient subtree, so the two do not share a parent.
	 */
	public static final String PURRE_SYSTEM_CONFIG_PATH="/garrevexRoot/purre/config";
	
	/******************************************************************************************
     * 
     * Provisjons system
     * 
     ******************************************************************************************/
	

	public static final String PROVISJON_SELGER_SYSTEM_PATH="/garrevexRoot/provisjon/selger";
	public static final String PROVISJON_LEVERANDOR_SYSTEM_PATH="/garrevexRoot/provisjon/leverndor"; 
	/**
	 * The value contains a space and mixed case, unlike most category values here, and an equals
	 * comparison against it must match both exactly.
	 */
	public static final String PROVISJON_JOURNAL_CATEGORY="Provisjon journal";
	

	

	/******************************************************************************************
     * 
     * Vedleggssystem PATH
     * 
     ******************************************************************************************/

	public static final String FORSENDELSE_SYSTEM_PATH="/garrevexRoot/forsendelse/system";
	public static final String FORSENDELSE_PATH="/garrevexRoot/forsendelse/client";	
	/**
	 * All the other paths in this section share the "/garrevexRoot/forsendelse" prefix; this one
	 * sits under "/garrevexRoot/varer", so a prefix scan of the forsendelse tree will not reach
	 * it.
	 */
	public static final String VARE_ORDRE_TEKST_PATH="/garrevexRoot/varer/ordretext";	
	public static final String FORSENDELSE_GROUP_PATH="/garrevexRoot/forsendelse/group";	
	public static final String FORSENDELSE_JOB_OUTBOX_PATH="/garrevexRoot/forsendelse/outbox";	
	public static final String FORSENDELSE_JOB_PROCESSED_PATH="/garrevexRoot/forsendelse/processed";	
	public static final String FORSENDELSE_JOB_PATH="/garrevexRoot/forsendelse/jobs";
	public static final String FORSENDELSE_GLOBALJOB_PATH="/garrevexRoot/forsendelse/globaljobs";
	public static final String FORMAT_SYSTEM_PATH="/garrevexRoot/format/system";
	public static final String FORMAT_PATH="/garrevexRoot/format/client";
	public static final String CATEGORY_FORSENDELSEJOB="FORSENDELSEJOB";
	/**
	 * The value ends with an underscore, unlike the two categories beside it; appending a name
	 * such as "CSV" to it yields "EXPORTFORMAT_CSV".
	 */
	public static final String CATEGORY_EXPORTFORMAT="EXPORTFORMAT_";
	public static final String CATEGORY_FORSENDELSE_JOB_WRAPPER="FORSENDELSEJOBWRAPPER";
	

	
	/******************************************************************************************
     * 
     * IMPORT SECTION
     * 
     ******************************************************************************************/

	public static final String IMPORT_SYSTEM_PATH="/garrevexRoot/imports/system";
	public static final String IMPORT_JOBPATH="/garrevexRoot/imports/jobs";
	public static final String IMPORT_JOB_RESULTPROCESS_HISTORY_PATH="/garrevexRoot/imports/resulthistory";
	public static final String IMPORT_JOB_RESULTPROCESS_PATH="/garrevexRoot/imports/result";

	
	
	public static final String IMPORT_FORMAT_CATEGORY="IMPORTFORMAT";
	public static final String IMPORT_SOURCE_CATEGORY="IMPORTSOURCE";
	/**
	 * This holds the same string "IMPORTSOURCE" as IMPORT_SOURCE_CATEGORY, so an equals test
	 * against either constant matches items tagged with the other.
	 */
	public static final String IMPORT_JOB_CATEGORY="IMPORTSOURCE";
	/**
	 * "IMPORTSOURCERESULT" starts with "IMPORTSOURCE", so a startsWith test for the source
	 * category also matches result items, while an equals test keeps them apart.
	 */
	public static final String IMPORT_JOB_RESULT_CATEGORY="IMPORTSOURCERESULT";
	public static final String IMPORT_JOB_MIMETYPE="ImportJob";
	public static final String IMPORT_JOB_RESULT="ImportResult";
	/**
	 * The value begins with a space, so any name built from it keeps that space; for example, this
	 * prefix + "42" gives " importcat_42", and calling trim() on it would change the name.
	 */
	public static final String IMPORT_JOB_CATEGORY_PREFIX=" importcat_";
	
	/******************************************************************************************
     * 
     * MAL
     * 
     ******************************************************************************************/
	
	public static final String MAL_SYSTEM_PATH="/garrevexRoot/mal";
	public static final String MAL_CATEGORY="MAL";
	
	/******************************************************************************************
     * 
     * LOGGING
     * 
     ******************************************************************************************/	
	
	public static final String DAGBOKLOG_PATH="/garrevexRoot/regnskap/log/dagbok";
	/**
	 * Although listed under logging, this path sits under "/garrevexRoot/leverandor", not under
	 * the regnskap tree that DAGBOKLOG_PATH uses.
	 */
	public static final String FILEREMIT_PATH="/garrevexRoot/leverandor/importfiles";
	
	/******************************************************************************************
     * 
     * ORDRE DELETION 
     * 
     ******************************************************************************************/	
	public static final String PACKAGEDELETE_PATH="/garrevexRoot/trelast/Package/Delete";
	/**
	 * These two paths use the segment "Package" with a capital letter, while TRELAST_PACKAGE_PATH
	 * uses "package"; under case-sensitive path comparison they do not lie beneath
	 * TRELAST_PACKAGE_PATH.
	 */
	public static final String PACKAGETRANSFER_PATH="/garrevexRoot/trelast/Package/Transfer";
	public static final String ORDREDELETE_PATH="/garrevexRoot/delete/ordre";

	
	/******************************************************************************************
     * 
     * SEARCH 
     * 
     ******************************************************************************************/	
	public static final String ZINDEX_TYPE_ALTVARE="SYSTEM_ALTVARE";
	public static final String ZINDEX_TYPE_SYSTEM="SYSTEM";

	/******************************************************************************************
     * 
     * Vedlegg
     * 
     ******************************************************************************************/	
	
	 public static final String PATH_VEDLEGG="/garrevexRoot/vedlegg";
	/******************************************************************************************
     * 
     * garrevexClient
     * 
     ******************************************************************************************/	

	 
	public static final String INVOICE_PATH="/garrevexRoot/garrevexClient/invoice";
	public static final String INVOICE_HISTORY_PATH="/garrevexRoot/garrevexClient/invoicehistory";
	public static final String PURRE_PATH="/garrevexRoot/garrevexClient/purre";
	public static final String PURCHASE_PATH="/garrevexRoot/garrevexClient/purchase";
	public static final String ORDER_PATH="/garrevexRoot/garrevexClient/ordre";
	public static final String ORDERCONFIRMATION_PATH= "/garrevexRoot/garrevexClient/ordreconfirmation";
	public static final String ORDER_SHIPMENT_PATH = "/garrevexRoot/garrevexClient/orderShipmentMessage";
	public static final String REKLAMASJON_PATH="/garrevexRoot/garrevexClient/reklamasjon";
	public static final String INVOICEJOURNAL_PATH="/garrevexRoot/garrevexClient/invoicejornal";
	/**
	 * This lives under the imports system tree, not under garrevexClient.
	 */
	public static final String EHF_PATH="/garrevexRoot/imports/system/ehf";
	
	
	/**
	 * This path and E2B_PROCESSED_PATH and E2B_INVALID_PATH start at "/ziriusRoot", so they lie
	 * outside ROOT_PATH and CLIENT_PATH and are not reached by a walk of the garrevexClient
	 * subtree.
	 */
	public static final String E2B_NEW_PATH="/ziriusRoot/ziriusClient/e2bnew";
	/**
	 * The three autofakt paths are siblings under ".../garrevexClient/imports/autofakt", inside
	 * CLIENT_PATH rather than under IMPORT_SYSTEM_PATH.
	 */
	public static final String AUTOFAKT_NEW_PATH="/garrevexRoot/garrevexClient/imports/autofakt/new";
	public static final String AUTOFAKT_IMPORTFILES_PATH="/garrevexRoot/garrevexClient/imports/autofakt/importfiles";
	public static final String AUTOFAKT_PROCESSED_PATH="/garrevexRoot/garrevexClient/imports/autofakt/processed";
	
	public static final String INNKJOP_INNGBILAG="/garrevexRoot/garrevexClient/innkjop/inngbilag";
	public static final String E2B_PROCESSED_PATH="/ziriusRoot/ziriusClient/e2bprocessed";
	public static final String E2B_INVALID_PATH="/ziriusRoot/ziriusClient/e2binvalid";
	
	public static final String MOTTAKSLISTE_PATH="/garrevexRoot/garrevexClient/mottaksliste";
	
	public static final String CATEGORY_MOTTAKSLISTE="MOTTAKSLISTE";
	
	
	public static final String ASSETRENT_PATH="/garrevexRoot/garrevexClient/asset/rent";
	
	
	
	/******************************************************************************************
     * 
     * Termin
     * 
     ******************************************************************************************/	

	public static final String WF_PATH="/garrevexRoot/wf/documents";
	/**
	 * TERMIN_PATH lives in the client subtree, while WF_PATH sits directly under
	 * "/garrevexRoot/wf", so the two do not share a parent.
	 */
	public static final String TERMIN_PATH="/garrevexRoot/garrevexClient/termin";
	
	public static final String CATEGORY_WF_INVOICE="CATEGORY_WF_INVOICE";
	public static final String CATEGORY_WF_DOCUMENT="CATEGORY_WF_DOCUMENT";
	public static final String CATEGORY_WF_DOCUMENT_SUGGESTED="CATEGORY_WF_DOCUMENT_SUGGESTED";
	
	/******************************************************************************************
     * 
     * Reporting
     * 
     ******************************************************************************************/	
	
	public static final String CATEGORY_KUNDE_KONTOSPESIFIKASJON="KUNDE_KONTOSPESIFIKASJON";
	public static final String CATEGORY_LEVERANDOR_KONTOSPESIFIKASJON="LEVERANDOR_KONTOSPESIFIKASJON";
	public static final String CATEGORY_BALANSE="BALANSE";
	public static final String CATEGORY_KONTOSPESIFIKASJON="KONTOSPESIFIKASJON";
	public static final String CATEGORY_RESULTAT="RESULTAT";
	public static final String CATEGORY_AVGIFTSSPESIFIKASJON="AVGIFTSSPESIFIKASJON";
	public static final String CATEGORY_BILAGSHISTORIKK="BILAGSHISTORIKK";
	public static final String CATEGORY_SALDOBALANSE="SALDOBALANSE";
	public static final String CATEGORY_ALDERSFORDELT_KUNDER="ALDERSFORDELT_KUNDER";
	public static final String CATEGORY_ALDERSFORDELT_LEVERANDOR="ALDERSFORDELT_LEVERANDOR";
	public static final String CATEGORY_DAGBOKRAPPORT="DAGBOKRAPPORT";
	/**
	 * The stored values "PAKKESLETTING" and "PAKKEFLYTTING" differ from the constant names, so
	 * stored category strings must be compared with the values, not with the names.
	 */
	public static final String CATEGORY_PACKAGEDELETE="PAKKESLETTING";
	public static final String CATEGORY_PACKAGETRANSFER="PAKKEFLYTTING";
	public static final String CATEGORY_ORDRERAPPORT="ORDRERAPPORT";
	public static final String CATEGORY_REKLAMASJONSAPPORT="REKLAMASJON";
	public static final String CATEGORY_DAGBOKXML="DAGBOKXML";
	
	
	public static final String CATEGORY_REMIT="REMIT";
	public static final String CATEGORY_VARE_ORDRE_TEKST="CATEGORY_VARE_ORDRE_TEKST";
	public static final String CATEGORY_MVAOPPGAVE="MVAOPPGAVE";
	public static final String CATEGORY_DAGBOKLOG="DAGBOKLOG";
	public static final String CATEGORY_DELETED_ORDER="DELETED_ORDER";
	/**
	 * These two values are mixed case, and equals is case-sensitive, so "MalForm" will not match
	 * "MALFORM".
	 */
	public static final String CATEGORY_ZFORM_MAL="MalForm";
	public static final String CATEGORY_ZFORM_DATA="FormData";
	
	
	
	/**
	 * The eleven keys from here through PROPERTY_MVAOPPGAVENMR each equal their category value
	 * with "NMR" appended; for example, CATEGORY_MVAOPPGAVE "MVAOPPGAVE" gives "MVAOPPGAVENMR".
	 */
	public static final String PROPERTY_KUNDE_KONTOSPESIFIKASJONNMR="KUNDE_KONTOSPESIFIKASJONNMR";
	public static final String PROPERTY_LEVERANDOR_KONTOSPESIFIKASJONNMR="LEVERANDOR_KONTOSPESIFIKASJONNMR";
	public static final String PROPERTY_BALANSENMR="BALANSENMR";
	public static final String PROPERTY_KONTOSPESIFIKASJONNMR="KONTOSPESIFIKASJONNMR";
	public static final String PROPERTY_RESULTATNMR="RESULTATNMR";
	public static final String PROPERTY_AVGIFTSSPESIFIKASJONNMR="AVGIFTSSPESIFIKASJONNMR";
	public static final String PROPERTY_BILAGSHISTORIKKNMR="BILAGSHISTORIKKNMR";
	public static final String PROPERTY_SALDOBALANSENMR="SALDOBALANSENMR";
	public static final String PROPERTY_ALDERSFORDELT_KUNDERNMR="ALDERSFORDELT_KUNDERNMR";
	public static final String PROPERTY_ALDERSFORDELT_LEVERANDORNMR="ALDERSFORDELT_LEVERANDORNMR";
	public static final String PROPERTY_MVAOPPGAVENMR="MVAOPPGAVENMR";
	public static final String AAPENPOSTKUNDER="AAPENPOSTKUNDER";
	public static final String AAPENPOSTLEVERANDOR="AAPENPOSTLEVERANDOR";	
	
	/**
	 * These hold the same strings as AAPENPOSTKUNDER and AAPENPOSTLEVERANDOR above, so either
	 * constant of each pair matches the same stored value.
	 */
	public static final String CATEGORY_AAPENPOSTKUNDER="AAPENPOSTKUNDER";
	public static final String CATEGORY_AAPENPOSTLEVERANDOR="AAPENPOSTLEVERANDOR";
	
	public static final String CATEGORY_LOG="LOG";
	
	/******************************************************************************************
	 * 
	 * 	 Assets 
	 * 
	 ******************************************************************************************/	
	
	
	public static final String CATEGORY_ASSETORDER="ASSETORDER";
	public static final String CATEGORY_ASSETTELEASE="ASSETTELEASE";
	public static final String CATEGORY_ASSETDELIVERY="ASSETDELIVERY";
	public static final String PROPERTY_DELIVERYSESSIONID="DELIVERYSESSIONID";
	/**
	 * New sessions go under "/garrevexRoot/pos/session" and processed ones under the sibling
	 * "sessionprosessed"; both sit beside POS_IMPORT_PATH in the pos tree.
	 */
	public static final String POS_SESSION_NEW="/garrevexRoot/pos/session";
	public static final String POS_SESSION_Processed="/garrevexRoot/pos/sessionprosessed";
	
	
	public static final String PROPERTY_INVIOCENMBR="INVIOCENMBR";
	public static final String PROPERTY_PURRENMBR="PURRENMBR";
	public static final String PROPERTY_PURCHASENBR="PURCHASENBR";
	/**
	 * The stored value "E2BIVOICENBR" is not spelled like this constant's name, so code reading
	 * this key must use the constant rather than a literal copied from the name.
	 */
	public static final String PROPERTY_E2BINVOICENBR="E2BIVOICENBR";
	
	
	public static final String PROPERTY_INVIOCEJOURNALNMBR="INVIOCEJOURNALNMBR";
	
	
	
	public static final String BATCH_ATTATCHMENT="BATCH_ATTATCHMENT";
	
	
	
	
	/**
	 * Namespace prefix for the qualified names below. For example, NODE_TYPE_NAME becomes
	 * "garrevex:name".
	 */
	public static final String PREFIX = "garrevex";
	
	public static final String URL = "http://www.cms-vendor.example";
	
	/** Constants for the garrevex namespace. */
	public static final String  NODE_TYPE_NAME = PREFIX + ":name";
	
	/**
	 * Each NODE_TYPE_ constant is PREFIX + ":" + a local name; for example, this gives
	 * "garrevex:id", and changing PREFIX renames all six at once.
	 */
	public static final String  NODE_TYPE_ID = PREFIX + ":id";
	public static final String  NODE_TYPE_PARENT = PREFIX + ":parent";

	public static final String  NODE_TYPE_DESCRIPTION = PREFIX + ":description";
	public static final String  NODE_TYPE_SHORT_DESCRIPTION = PREFIX + ":shortDescription";
	public static final String  NODE_TYPE_FOLDER = PREFIX + ":folder";
	
	
	
	/**
	 * ROOT is a single segment without separator; ROOT_PATH below prepends PATHSEPERATOR to make
	 * it absolute.
	 */
	public static final String ROOT			=	"garrevexRoot";
	public static final String SYSTEM_ROOT			=	"garrevexSystem";
	
	/**
	 * CLIENT_ROOT is reused in two trees: under ROOT_PATH for content and under CATEGORY_ROOT_PATH
	 * for categories, so renaming it moves both.
	 */
	public static final String CLIENT_ROOT			=	"garrevexClient";
	public static final String INBOX			= 	"garrevexInbox";
	/**
	 * ROOT_PATH = "/garrevexRoot".
	 */
	public static final String ROOT_PATH			=	PATHSEPERATOR + ROOT;
	/**
	 * CLIENT_PATH = "/garrevexRoot/garrevexClient". It matches the prefix of the literal garrevexClient
	 * paths above, so both forms address the same subtree.
	 */
	public static final String CLIENT_PATH			=	ROOT_PATH + PATHSEPERATOR + CLIENT_ROOT;
	
	/**
	 * INBOX_PATH = "/garrevexRoot/garrevexClient/garrevexInbox".
	 */
	public static final String INBOX_PATH			=	CLIENT_PATH + PATHSEPERATOR + INBOX;
	
	/**
	 * ATTACHMENTS = "/garrevexRoot/garrevexClient/Attatchments"; unlike its neighbours, its last
	 * segment is an inline literal rather than a named constant.
	 */
	public static final String ATTACHMENTS = 	CLIENT_PATH + PATHSEPERATOR+ "Attatchments";
	
	/**
	 * SYSTEM_PATH = "/garrevexRoot/garrevexSystem". This differs from the "/garrevexRoot/<area>/system"
	 * literals above.
	 */
	public static final String SYSTEM_PATH		=	ROOT_PATH + PATHSEPERATOR + SYSTEM_ROOT;
	
	
	public static final String CATEGORY_ROOT			=	"garrevexCategories";
	/**
	 * Category paths form a tree separate from ROOT_PATH. For example, CATEGORY_ROOT_PATH =
	 * "/garrevexCategories".
	 */
	public static final String CATEGORY_ROOT_PATH			=	PATHSEPERATOR +  CATEGORY_ROOT;
	
	/**
	 * CATEGORY_CLIENT_PATH = "/garrevexCategories/garrevexClient", and CATEGORY_SYSTEM_PATH =
	 * "/garrevexCategories/garrevexSystem".
	 */
	public static final String CATEGORY_CLIENT_PATH			=	CATEGORY_ROOT_PATH + PATHSEPERATOR + CLIENT_ROOT;
	public static final String CATEGORY_SYSTEM_PATH			=	CATEGORY_ROOT_PATH + PATHSEPERATOR + SYSTEM_ROOT;
	
	/**
	 * These category values are mixed case and compared by exact string, so "ElektroniskBilag" and
	 * "ElektroniskBilagInnkjop" stay distinct even though one starts with the other.
	 */
	public static final String CATEGORY_E_SUPPLEMENT="ElektroniskBilag";
	public static final String CATEGORY_EB_INNKJOP="ElektroniskBilagInnkjop";
	public static final String CATEGORY_INVOICE="INVOICE";
	public static final String CATEGORY_PURRE="PURRE";
	public static final String CATEGORY_E2B="E2B";
	
	
	
	public static final String CATEGORY_INNKJOP_INNGBILAG="INNKJOP_INNGBILAG";
	public static final String CATEGORY_E2BEXPORT="E2BEXPORT";
	
	public static final String CATEGORY_PURCHASE="PURCHASE";
	public static final String CATEGORY_INVOICEJOURNAL="INVOICEJOURNAL";
	
	
	/**
	 * EHF is a label, while EHF_PATH above is a separate literal path; neither is built from the
	 * other.
	 */
	public static final String EHF="EHF";
	
	/**
	 * CATEGORY_E_SUPPLEMENT_PATH = "/garrevexCategories/garrevexSystem/ElektroniskBilag".
	 */
	public static final String CATEGORY_E_SUPPLEMENT_PATH			=	CATEGORY_SYSTEM_PATH  + PATHSEPERATOR + CATEGORY_E_SUPPLEMENT;
	public static final String UNARCHIVED			=	"garrevexUnarchived";
	/**
	 * UNARCHIVED_PATH = "/garrevexRoot/garrevexUnarchived". It shares its last segment with
	 * E_SUPPLEMENT_UNARCHIVED but sits under a different root.
	 */
	public static final String UNARCHIVED_PATH			=	ROOT_PATH + PATHSEPERATOR + UNARCHIVED;
	

	/** Constants for standard tree roots. */
	public static final String REPOSITORY_PATH = "/repository";
	
	
	/**
	 * This value carries no PREFIX, unlike NODE_TYPE_FOLDER, so "SYSTEM_FOLDER" and
	 * "garrevex:folder" are different identifiers.
	 */
	public static final String FOLDER_TYPE_ID = "SYSTEM_FOLDER";
	/**
	 * DEFAULT_WORKSPACE_PATH = "/repository/workspaces/default"; REPOSITORY_PATH already starts
	 * with a separator, so the appended literal supplies its own leading "/".
	 */
	public static final String DEFAULT_WORKSPACE_PATH = REPOSITORY_PATH + "/workspaces/default";
	
	
	public static final String MAILACCOUNTS = "garrevexMailAccounts";
	/**
	 * SYSTEM_MAILACCOUNTS_PATH = "/garrevexRoot/garrevexSystem/garrevexMailAccounts". It repeats the
	 * SYSTEM_PATH construction inline.
	 */
	public static final String SYSTEM_MAILACCOUNTS_PATH	= ROOT_PATH + PATHSEPERATOR + SYSTEM_ROOT + PATHSEPERATOR + MAILACCOUNTS;
	
	
	/** Constants for Folders/ StructTypes. */
	public static final String DOCUMENTS = "garrevexDocuments";
	/**
	 * DOCUMENTS_PATH = "/garrevexRoot/garrevexClient/garrevexDocuments". CRENO_REPORT_PATH at the end of
	 * this class is a literal under this same node.
	 */
	public static final String DOCUMENTS_PATH = CLIENT_PATH + PATHSEPERATOR + DOCUMENTS;


	public static final String CONVERTED_ATTACHMENTS = "Konvertert";
	/**
	 * CONVERTED_ATTACHMENTS_PATH = "/garrevexRoot/garrevexClient/garrevexDocuments/Konvertert".
	 */
	public static final String CONVERTED_ATTACHMENTS_PATH = DOCUMENTS_PATH + PATHSEPERATOR + CONVERTED_ATTACHMENTS;

	public static final String E_SUPPLEMENT = "garrevexESupplement"; 
	/**
	 * The e-supplement tree starts at the repository top level, not under ROOT_PATH. For example,
	 * E_SUPPLEMENT_PATH = "/garrevexESupplement".
	 */
	public static final String E_SUPPLEMENT_PATH = PATHSEPERATOR + E_SUPPLEMENT;
	
	
	public static final String E_SUPPLEMENT_UNARCHIVED = "garrevexUnarchived";
	/**
	 * E_SUPPLEMENT_UNARCHIVED_PATH = "/garrevexESupplement/garrevexUnarchived".
	 */
	public static final String E_SUPPLEMENT_UNARCHIVED_PATH = E_SUPPLEMENT_PATH+ PATHSEPERATOR + E_SUPPLEMENT_UNARCHIVED;
	/**
	 * E_SUPPLEMENT_ARCHIVED "garrevexArchived" differs from ARCHIVED "Archived", so the
	 * e-supplement archive and the top-level "/Archived" tree are separate nodes.
	 */
	public static final String E_SUPPLEMENT_ARCHIVED = "garrevexArchived";
	
	public static final String E_SUPPLEMENT_APPROVAL = "ziriuspending";
	/**
	 * Only the bare segment is defined; joined under E_SUPPLEMENT_PATH with PATHSEPERATOR it gives
	 * "/garrevexESupplement/garrevexNOTAPPROVED".
	 */
	public static final String E_SUPPLEMENT_NOT_APPROVED = "garrevexNOTAPPROVED";
	
	public static final String ARCHIVED = "Archived";
	/**
	 * ARCHIVED_PATH = "/Archived" starts its own top-level tree, outside ROOT_PATH and
	 * E_SUPPLEMENT_PATH.
	 */
	public static final String ARCHIVED_PATH = PATHSEPERATOR + ARCHIVED;
	public static final String ARCHIVED_E_SUPPLEMENT = "ESupplement";
	public static final String DAGBOK= "DagbokEB";
	/**
	 * ARCHIVED_E_SUPPLEMENT_PATH = "/Archived/ESupplement" and, on the next line, DAGBOK_PATH =
	 * "/Archived/DagbokEB"; both are children of ARCHIVED_PATH.
	 */
	public static final String ARCHIVED_E_SUPPLEMENT_PATH = ARCHIVED_PATH+ PATHSEPERATOR + ARCHIVED_E_SUPPLEMENT;
	public static final String DAGBOK_PATH = ARCHIVED_PATH + PATHSEPERATOR + DAGBOK;
	
	/**
	 * Resolves to "/garrevexESupplement/ziriuspending", the same node that E_SUPPLEMENT_APPROVAL
	 * names.
	 */
	public static final String E_SUPPLEMENT_UNDER_PROCESSING_ARCHIVED_PATH = E_SUPPLEMENT_PATH+ PATHSEPERATOR + "ziriuspending";

	/**
	 * E_SUPPLEMENT_ARCHIVED_PATH = "/garrevexESupplement/garrevexArchived".
	 */
	public static final String E_SUPPLEMENT_ARCHIVED_PATH = E_SUPPLEMENT_PATH+ PATHSEPERATOR + E_SUPPLEMENT_ARCHIVED;
	
	
	/**
	 * This names a table rather than a repository path, and no path in this class is built from
	 * it.
	 */
	public static final String TABLE_ZINDEX="rep_zindex";
	
	
	
	/******************************************************************************************
	 * 
	 *  CRENO 
	 * 
	 ******************************************************************************************/
	
	public static final String CRENO_REPORT_PATH="/garrevexRoot/garrevexClient/garrevexDocuments/Creno";
	
}
