/*
 * Pushes local projects to the Smartdok projects API. Each project is paired with its order
 * record, whose header supplies the site address, client contact, customer and fallback owner.
 * getSyncList picks projects changed since the last successful sync. newEntity creates them
 * remotely, and updateEntity rewrites a remote project found by its numeric key, which
 * getRemoteEntityIdByPrimaryKey looks up by project number. Both write paths first resolve the
 * Smartdok customer id through getCustomer, and API failures are rethrown as SyncV2Exception.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.ProjectSystemTypes;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.smartdok.api.ProjectsApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOProjectProjectInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOProjectProjectOutput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.validator.EmailValidator;

/**
 * Items are pairs of a project and the order object ProjectUtil returns for it; all order-derived
 * fields are read through getHodeModel().
 */
public class SmartdokProjectsServiceV2 extends AbstractManyToOneSmartdokSyncer<Pair<prosjektObject,OrdreDAO>>  {

 /**
  * Built from getApiClient() when the instance is created and shared by every remote call below.
  */
 ProjectsApi api = new ProjectsApi(  getApiClient() );
 
    public SmartdokProjectsServiceV2(  ApiClient client) {
        super( client, "Prosjekter" );
     
    }
 
    /**
     * Overwrites the remote project whose id is externalKey with current local values, merging the
     * owner email into the list already stored remotely instead of replacing it.
     */
    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(Pair<prosjektObject, OrdreDAO> pair, String externalKey) throws SyncV2Exception {
        
    	// Resolved first, so a customer that cannot be synced aborts the update with
    	// SyncV2Exception before any project call is made.
    	int customerId = getCustomer( pair );
        prosjektObject project = pair.getFirst();
        OrdreDAO dao = pair.getSecond();
        
        selgerObject user;
        // The owner is the project leader when one is set; otherwise it is the seller on the order
        // header.
        if( project.getProsjektleder() != null && !project.getProsjektleder().isEmpty() ) {
            user = EntityService.get( selgerObject.class, project.getProsjektleder() );
        } else {
            user = EntityService.get( selgerObject.class, dao.getHodeModel().getSelgerid() );
        }

        // Falls back to an empty seller so the owner name, email and mobile getters below still
        // have an object to read from.
        if( user == null) 
            user = new selgerObject();
        
    	
    	try {
    		// externalKey must be a decimal integer; a NumberFormatException here is not converted
    		// to SyncV2Exception.
    		int id =  Integer.parseInt( externalKey );
            
            // The current remote project is read only to get its owner email list for the merge
            // below.
            SmartDokAPICoreDTOProjectProjectOutput projectsGetProject = api.projectsGetProject(id);
            
    		SmartDokAPICoreDTOProjectProjectInput projectInput = new SmartDokAPICoreDTOProjectProjectInput();
                    projectInput.setProjectNumber(SmartdokAPIHelper.notEmpty(project.getProsjektid()));
                    projectInput.setProjectName(project.getNavn());
                    projectInput.setIsActive(!project.getPassiv());
    		projectInput.setLocation( dao.getHodeModel().getLevertadresse1() );
                    // A customer id of 0 means the order has no customer, so the field is left
                    // unset.
                    if( customerId > 0 )
    			projectInput.setCustomerId(customerId);
    		projectInput.setStartDate(SmartdokAPIHelper.convertDate( project.getStartdato() ));
    		projectInput.setProjectOwnerName( user.getNavn() );
                String emailSd = projectsGetProject.getProjectOwnerEmail();
                String emailGarrevex = user.getEmail() ;
                
                System.out.println("projectsGetProject.getProjectOwnerEmail() : "+emailSd);
                
                if( emailSd != null && !emailSd.isEmpty() ) {
                    String[] emails = emailSd.split(";");
                    
                    if( EmailValidator.getInstance().isValid( emailGarrevex ) && !Arrays.asList(emails).contains(emailGarrevex)) {               
                        System.out.println("Epost finnes ikke i SD så legger til -->" + emailGarrevex);
                        //Legger til ny epost
                        if( emailSd != null && !emailSd.isEmpty() )
                            emailSd = emailSd + ";" + emailGarrevex;               
                    } 
                } else {
                    emailSd = emailGarrevex;
                }
                projectInput.setProjectOwnerEmail( emailSd );
		projectInput.setProjectOwnerMobile( user.getMobil() );
    		projectInput.setClientCompanyContact( dao.getHodeModel().getKundensref() );
    		projectInput.setClientCompanyName( dao.getHodeModel().getNavn() );
    		projectInput.setClientCompanyEmail( dao.getHodeModel().getEpost() );
    		projectInput.setClientCompanyMobile(dao.getHodeModel().getMobil()  );
                    // Always sent as not finished, whatever the local project state.
                    projectInput.setFinished(false);
     
                // The response is returned without inspection; any save errors it carries are for
                // the caller to handle.
                ApiResponse<SmartDokAPICoreCoreSaveError> response = api.projectsUpdateProjectWithHttpInfo(id, projectInput);
            // When logging is enabled, the request and the response are written as JSON under this
            // syncer's name.
            if( SmartdokWSOptionsPage.isLog() ) {
                JsonLogger.logJson(projectInput,  true, getName() );
                JsonLogger.logJson(response, false, getName() );
            }
           
            return response;
             
          
    	} catch (ApiException ex) {
              ex.printStackTrace();
              // The message carries the API response body plus project number and customer id, to
              // identify the failing record.
              throw new SyncV2Exception(  "UPDATE-->"+ ex.getResponseBody()+"Prosjektnr:"+project.getProsjektid()+" kundeid:"+ customerId , ex);
        }
    }

    /**
     * Creates a remote project from the pair. It uses the same field mapping as updateEntity,
     * except that the owner email is sent as the local value alone, with no remote list to merge.
     */
    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(Pair<prosjektObject, OrdreDAO> pair) throws SyncV2Exception {
    	int customerId = getCustomer( pair );
        prosjektObject project = pair.getFirst();
        OrdreDAO dao = pair.getSecond();
                
        selgerObject user;
        if( project.getProsjektleder() != null && !project.getProsjektleder().isEmpty() ) {
            user = EntityService.get( selgerObject.class, project.getProsjektleder() );
        } else {
             user = EntityService.get( selgerObject.class, dao.getHodeModel().getSelgerid() );
        }

        if( user == null) 
            user = new selgerObject();

    	  try{
                 
             SmartDokAPICoreDTOProjectProjectInput projectInput = new SmartDokAPICoreDTOProjectProjectInput();
                    projectInput.setProjectNumber(SmartdokAPIHelper.notEmpty(project.getProsjektid()));
                    projectInput.setProjectName(project.getNavn());
                    projectInput.setIsActive(!project.getPassiv());
            projectInput.setLocation( dao.getHodeModel().getLevertadresse1() );
            if( customerId > 0 )
                projectInput.setCustomerId( 
                        customerId );
            projectInput.setStartDate(SmartdokAPIHelper.convertDate( project.getStartdato() ));
            projectInput.setProjectOwnerName( user.getNavn() );
            projectInput.setProjectOwnerEmail( user.getEmail() );
            projectInput.setProjectOwnerMobile( user.getMobil() );
            projectInput.setClientCompanyContact( dao.getHodeModel().getKundensref() );
            projectInput.setClientCompanyName( dao.getHodeModel().getNavn() );
            projectInput.setClientCompanyEmail( dao.getHodeModel().getEpost() );
            projectInput.setClientCompanyMobile(dao.getHodeModel().getMobil()  );
                    projectInput.setFinished(false);
    	
                ApiResponse<SmartDokAPICoreCoreSaveError> response = api.projectsCreateProjectWithHttpInfo(projectInput);
            if( SmartdokWSOptionsPage.isLog() ) {
                JsonLogger.logJson(projectInput, true, getName() );
                JsonLogger.logJson(response, false, getName() );
            }
            
            return response;
    	  
    	  }
    	  catch( ApiException ex ) {
                ex.printStackTrace();
                throw new SyncV2Exception(   "INSERT-->"+ ex.getResponseBody()+"Prosjektnr:"+project.getProsjektid()+" kundeid:"+ customerId , ex);
            }
        
    }
    
   
 
    /**
     * Returns the project half of the pair as the primary record.
     */
    @Override
    public GarrevexModel getPrimaryObject(Pair<prosjektObject, OrdreDAO> t) {
        return t.getFirst();
    }

    
    /**
     * Queries remote projects filtered by the order header's project id. It returns the first
     * match's id as a string, or null when nothing matches.
     */
    @Override
    public String getRemoteEntityIdByPrimaryKey(Pair<prosjektObject, OrdreDAO> pair) throws SyncV2Exception {
        OrdreDAO dao = pair.getSecond();
        try { 
            List<SmartDokAPICoreDTOProjectProjectOutput> items = api.projectsGetProjects( dao.getHodeModel().getProsjektid(), null, true, true, null).getItems();
            for( SmartDokAPICoreDTOProjectProjectOutput item : items ) {
                // Only the first item is used, because the loop returns on its first pass.
                return item.getId()+"";
            }
        } catch (ApiException ex) {
            throw new SyncV2Exception( "GET-->"+ ex.getResponseBody()+"Prosjektnr:"+dao.getHodeModel().getProsjektid()+" kundeid:"+ dao.getHodeModel().getKundeid(), ex );
        }
        return null;
    }
    
    /**
     * Fetches one remote project by id; on ApiException it prints the stack trace and returns null
     * instead of throwing.
     */
    public SmartDokAPICoreDTOProjectProjectOutput getRemoteEntity(int id) {
        SmartDokAPICoreDTOProjectProjectOutput projectsGetProject = null;
        try {  
            projectsGetProject = api.projectsGetProject(id);
            
        } catch (ApiException ex) {
            ex.printStackTrace();
        }
        return projectsGetProject;
    }
    
    
    @Override
    public List<Pair<prosjektObject, OrdreDAO>> getSyncList() {
        boolean useSubProjects = SmartdokWSOptionsPage.isUseSubProjects();
        // Excludes AGENCY_CLIENT projects and rows whose TILBUD is not 0. It keeps rows changed
        // after this class's last successful sync or rows with no change date. The timestamp is
        // spliced into the SQL as a quoted literal.
        String where = "(prosjekt.SYSTEMTYPEID <> "+ProjectSystemTypes.AGENCY_CLIENT.getTypeId()+") " + "and prosjekt.TILBUD = 0 and (prosjekt.ENDRETDATO > '" + SmartdokAPIHelper.getLastSuccessFullSync(getClass()) + "' or prosjekt.ENDRETDATO is null)";
        // With sub-projects enabled, only top-level projects are sent, meaning those whose parent
        // id is null or empty.
        if (useSubProjects) {
            where += " and (prosjekt.PARENTPROSJEKTID IS NULL or prosjekt.PARENTPROSJEKTID = '')";
        }
        
         boolean useSynkesProjects = SmartdokWSOptionsPage.isSmartdokProjectUseSynkes();
        // When the SYNKES option is on, only projects flagged SYNKES=1 are included.
        if (useSynkesProjects) {
            where += " and prosjekt.SYNKES=1 ";
        }
        
        List<prosjektObject> all = EntityService.getAll( prosjektObject.class, where );
        List<Pair<prosjektObject, OrdreDAO>> list = new ArrayList<Pair<prosjektObject,OrdreDAO>>();
        for( prosjektObject p : all ) {
            // Each project gets its order object through a separate lookup, in the order the query
            // returned them.
            list.add( new Pair<prosjektObject,OrdreDAO>( p, ProjectUtil.getOrderObjectForProject(p)));
        }
        return list;
    } 

    /**
     * Returns the Smartdok customer id for the order's customer, or 0 when the order has no
     * customer (kundeid 0).
     */
    private int getCustomer( Pair<prosjektObject, OrdreDAO>  pair   ) throws SyncV2Exception {
        
    	int kundeid = pair.getSecond().getHodeModel().getKundeid();
        if( kundeid != 0 ) {
                String externalKey = SmartdokAPIHelper.getExternalKey( SmartdokCustomerServiceV2.class, pair.getSecond().getHodeModel().getKundeid() );
                // With no stored key, the customer is created remotely first. Its new id is saved
                // as the external key so later calls reuse it, and that id is returned.
                if( externalKey == null || externalKey.isEmpty() ) {
                    
                    try {
                        kundeObject kunde = KundeUtils.getKunde( kundeid);
                        SmartdokCustomerServiceV2 smartdokCustomerServiceV2 = new SmartdokCustomerServiceV2( getApiClient() );
                        ApiResponse<SmartDokAPICoreCoreSaveError> r = smartdokCustomerServiceV2.newEntity( getApiClient() , kunde);
                        String handleResult = SmartdokAPIHelper.handleResult( kunde, r );
                        SmartdokAPIHelper.setExternalKey( SmartdokCustomerServiceV2.class, kunde.getKundeid(),handleResult );
                        return Integer.parseInt( handleResult );
                    } catch(Exception e ){
                        // Any failure while creating the customer, including an unparseable id,
                        // becomes a SyncV2Exception saying the customer is not synchronized.
                        throw new SyncV2Exception( pair.getFirst(), "Kunde "+kundeid+" er ikke synkronisert" );
                    }
                }
                // A stored key is reused without contacting the API.
                return Integer.parseInt( externalKey );
        }
        return 0;
    }
/**
 * Runs the owner-email merge from updateEntity on fixed sample values and prints the input list
 * and the merged result.
 */
public static void main( String args[]) {
   String  emailSd = "user@customer.example;1111;22222";
   String  emailGarrevex  = "user@vendor.example" ;
                
                System.out.println("projectsGetProject.getProjectOwnerEmail() : "+emailSd);
                
                if( emailSd != null && !emailSd.isEmpty() ) {
                    String[] emails = emailSd.split(";");
                    
                    if( EmailValidator.getInstance().isValid( emailGarrevex ) && !Arrays.asList(emails).contains(emailGarrevex)) {               
                        System.out.println("Epost finnes ikke i SD så legger til -->" + emailGarrevex);
                        //Legger til ny epost
                        if( emailSd != null && !emailSd.isEmpty() )
                            emailSd = emailSd + ";" + emailGarrevex;               
                    } 
                } else {
                    emailSd = emailGarrevex;
                }
                System.out.println( emailSd);
    
}
}
