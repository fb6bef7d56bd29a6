/*
 * Sends changed child projects to SmartDok as sub-projects, each filed under the SmartDok project
 * of its top-level ancestor. getSyncList selects the child project rows to send and pairs each
 * with its order. getRemoteEntityIdByPrimaryKey searches SmartDok for a matching sub-project.
 * updateEntity and newEntity build the same input: the root's stored external key as parent id,
 * the local project id as number, the name and an active flag. When the options page enables
 * logging, both methods log the request and the response as JSON.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.ProjectSystemTypes;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.smartdok.api.SubProjectsApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOSubProjectSubProjectInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOSubProjectSubProjectOutput;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Syncs child projects to SmartDok as sub-projects under the SmartDok project of their top-level
 * ancestor.
 */
public class SmartdokSubProjectsServiceV2 extends AbstractManyToOneSmartdokSyncer<Pair<prosjektObject,OrdreDAO>>  {

    /**
     * Instance field initializers run after the super constructor returns, so getApiClient() here
     * sees whatever the base constructor set up from the client argument.
     */
    SubProjectsApi api = new SubProjectsApi(  getApiClient() );
    
    
    public SmartdokSubProjectsServiceV2(  ApiClient client) {
        super( client, "Underprosjekter" );
         
    }

    /**
     * externalKey is the SmartDok sub-project id as text; only ApiException is caught, so a null
     * or non-numeric key escapes as an unchecked NumberFormatException.
     */
    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(Pair<prosjektObject, OrdreDAO> pair, String externalKey) throws SyncV2Exception {
        
        prosjektObject project = pair.getFirst();
        OrdreDAO dao = pair.getSecond();
        
        // Only the order's seller is looked up here; the project manager is not used for
        // sub-projects.
        selgerObject user = EntityService.get(selgerObject.class, dao.getHodeModel().getSelgerid());
        if( user == null) user = new selgerObject();
        
    	// The parent must already be exported by SmartdokProjectsServiceV2. The root, not the
    	// direct parent, is used because only top-level projects exist as SmartDok projects.
    	String rootSubProject = getRootSubProject( project.getProsjektid() );
        String externalKeyParent =SmartdokAPIHelper.getExternalKey(SmartdokProjectsServiceV2.class, rootSubProject);
        // A missing parent key throws an unchecked exception, not a SyncV2Exception.
        if( externalKeyParent  == null ) 
            throw new RuntimeException("Prosjektet '"+rootSubProject+"' er ikke syncet ut");
        
        // The root project's stored key must be numeric, or parseInt throws before any request is
        // made.
        int parentprosjektid = Integer.parseInt( externalKeyParent );
    	
    	try {
            int id =  Integer.parseInt( externalKey );

            SmartDokAPICoreDTOSubProjectSubProjectInput subProjectInput = new SmartDokAPICoreDTOSubProjectSubProjectInput();
                subProjectInput.setProjectId(parentprosjektid);
                subProjectInput.setSubProjectNumber(SmartdokAPIHelper.notEmpty(project.getProsjektid()));
                subProjectInput.setSubProjectName(project.getNavn());
                // SmartDok's active flag is the inverse of the local passive flag, so a passive
                // project is sent as inactive.
                subProjectInput.setIsActive(!project.getPassiv());
		// The boolean passed to logJson is true for the outgoing input and false for the response.
		if( SmartdokWSOptionsPage.isLog() )
			JsonLogger.logJson(subProjectInput, true, getName() );
			
			ApiResponse<SmartDokAPICoreCoreSaveError> response = api.subProjectsUpdateSubProjectWithHttpInfo(id, subProjectInput);
	    if( SmartdokWSOptionsPage.isLog()  )
	    	JsonLogger.logJson(response, false, getName() );
	     
	        return response;
    	
    	} catch (ApiException ex) {
            // The message carries both the local and the SmartDok id plus the raw response body,
            // so a failed update can be matched to the rows on both sides.
            throw new SyncV2Exception( " UPDATE subproject intern: " + project.getProsjektid() + " ekstern: " + externalKey +"\n" + ex.getResponseBody(), ex );
            
        }
    }

    /**
     * Unlike updateEntity, this uses only the project half of the pair; the order is never read.
     */
    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(Pair<prosjektObject, OrdreDAO> pair) throws SyncV2Exception {
    	prosjektObject project = pair.getFirst();
              try{
      		
         String rootSubProject = getRootSubProject( project.getProsjektid() );
         String externalKeyParent =SmartdokAPIHelper.getExternalKey(SmartdokProjectsServiceV2.class, rootSubProject);
         // This RuntimeException is thrown inside the try but is not an ApiException, so it passes
         // the catch below unchanged.
         if( externalKeyParent  == null ) 
             throw new RuntimeException("Prosjektet '"+rootSubProject+"' er ikke syncet ut");
         int parentprosjektid = Integer.parseInt( externalKeyParent );
    	  
    	  
    	  SmartDokAPICoreDTOSubProjectSubProjectInput subProjectInput = new SmartDokAPICoreDTOSubProjectSubProjectInput();
    	  	subProjectInput.setSubProjectNumber(SmartdokAPIHelper.notEmpty(project.getProsjektid()));
    	  	subProjectInput.setSubProjectName(project.getNavn());
			subProjectInput.setProjectId(parentprosjektid );
                        subProjectInput.setIsActive(!project.getPassiv());
			if( SmartdokWSOptionsPage.isLog() )
				JsonLogger.logJson(subProjectInput, true, getName() );
		
			// The parent id is passed both in the path and in the body.
			ApiResponse<SmartDokAPICoreCoreSaveError> response = api.subProjectsCreateSubProjectWithHttpInfo(parentprosjektid, subProjectInput);
            if( SmartdokWSOptionsPage.isLog()  )
            	JsonLogger.logJson(response, false, getName() );
             
            return response;
    	  
    	  }
    	  catch( ApiException ex ) {
                // The stack trace is printed to standard error before it is wrapped, so the
                // failure shows up there as well as in the thrown SyncV2Exception.
                ex.printStackTrace();
                throw new SyncV2Exception(  ex.getResponseBody() + " INSERT subproject intern: " + project.getProsjektid()  , ex);
            }
        
    }

    /**
     * The project, not the order, is handed back as the model for this pair.
     */
    @Override
    public GarrevexModel getPrimaryObject(Pair<prosjektObject, OrdreDAO> t) {
        return t.getFirst();
    }
 
    
	/**
	 * Returns the SmartDok id of the first sub-project the search finds, or null when the search
	 * finds none.
	 */
	@Override
	public String getRemoteEntityIdByPrimaryKey(Pair<prosjektObject, OrdreDAO> pair) throws SyncV2Exception {
		 try { 
			OrdreDAO dao = pair.getSecond();
                            // Any failed lookup is thrown as SyncV2Exception, so it is not taken
                            // as "not found" and does not lead to a create.
                            List<SmartDokAPICoreDTOSubProjectSubProjectOutput> items = api.subProjectsGetBySearch(dao.getHodeModel().getProsjektid(), null, true, true, null).getItems();
		    // The loop returns on its first pass: if the search yields ids 17 and 23, the result
		    // is "17".
		    for( SmartDokAPICoreDTOSubProjectSubProjectOutput item : items ) {
		        return item.getId()+"";
		    }
		} catch (ApiException ex) {
		    throw new SyncV2Exception("Oppslag av underprosjekt feilet: " + ex.getResponseBody(), ex);
		} catch (Exception ex) {
		    // Any other failure, such as a null item list, is also wrapped rather than treated as
		    // not found.
		    throw new SyncV2Exception("Oppslag av underprosjekt feilet", ex);
		} 
		return null;
	}
	
	
	
    /**
     * Returns null when the call fails, after printing the error, so callers cannot tell a failed
     * call from an empty result.
     */
    public SmartDokAPICoreDTOSubProjectSubProjectOutput getRemoteEntity(int id) {
        SmartDokAPICoreDTOSubProjectSubProjectOutput subProjectsGetSubProject = null;
        try {
            subProjectsGetSubProject = api.subProjectsGetSubProject( id );
        } catch (ApiException ex) {
            ex.printStackTrace();
        }
        return subProjectsGetSubProject;
    }
    
    
     
    
    @Override
    public List<Pair<prosjektObject, OrdreDAO>> getSyncList() {
        boolean useSubProjects = SmartdokWSOptionsPage.isUseSubProjects();
        if (!useSubProjects) {
            // Without sub-project support, no child projects are sent at all.
            return Collections.emptyList();
        }
        
         boolean useSynkesProjects = SmartdokWSOptionsPage.isSmartdokProjectUseSynkes();
        // Selects rows that are not agency-client type, not offers, changed after the last
        // successful sync of this class or never dated, and that have a non-empty parent id. For
        // example, a child row with TILBUD = 0 and ENDRETDATO null is always picked up while
        // sub-projects are enabled.
        String where = "(prosjekt.SYSTEMTYPEID <> "+ProjectSystemTypes.AGENCY_CLIENT.getTypeId()+") " + "and prosjekt.TILBUD = 0 and (prosjekt.ENDRETDATO > '" + SmartdokAPIHelper.getLastSuccessFullSync(getClass()) + "' or prosjekt.ENDRETDATO is null) and prosjekt.PARENTPROSJEKTID IS NOT NULL and LENGTH(PARENTPROSJEKTID)>0";
        
         // When the options page asks for it, only rows flagged SYNKES=1 are sent.
         if (useSynkesProjects) {
            where += " and prosjekt.SYNKES=1 ";
        }
        
        List<prosjektObject> all = EntityService.getAll( prosjektObject.class, where );
        List<Pair<prosjektObject, OrdreDAO>> list = new ArrayList<Pair<prosjektObject,OrdreDAO>>();
        for( prosjektObject p : all ) {
                // Children whose parent row no longer exists are skipped, because
                // getRootSubProject could not resolve them.
                if(  EntityService.exist(prosjektObject.class, p.getParentprosjektid())  )
                    list.add( new Pair<prosjektObject,OrdreDAO>( p, ProjectUtil.getOrderObjectForProject(p)));

            
        }
        return list;
    }
    
    

    /**
     * Returns the SmartDok customer id for the order's customer, creating the customer in SmartDok
     * first when no key is stored, and returns 0 when the order has no customer.
     */
    private int getCustomer( Pair<prosjektObject, OrdreDAO>  pair   ) throws SyncV2Exception {
    	
    	int kundeid =pair.getSecond().getHodeModel().getKundeid();
    		if( kundeid != 0 ) {
    			String externalKey = SmartdokAPIHelper.getExternalKey( SmartdokCustomerServiceV2.class,  pair.getSecond().getHodeModel().getKundeid());
    			if( externalKey == null || externalKey.isEmpty() ) {
    				
    				// Every failure on the create path, including a non-numeric result, becomes
    				// the same SyncV2Exception.
    				try {
    					kundeObject kunde = KundeUtils.getKunde(kundeid);
    					SmartdokCustomerServiceV2 smartdokCustomerServiceV2 = new SmartdokCustomerServiceV2( getApiClient() );
    					ApiResponse<SmartDokAPICoreCoreSaveError> r = smartdokCustomerServiceV2.newEntity( getApiClient() , kunde);
    					String handleResult = SmartdokAPIHelper.handleResult( kunde, r );
    					// The key is stored under r.getClass(), not
    					// SmartdokCustomerServiceV2.class, so later lookups by the customer syncer
    					// class will not find it.
    					SmartdokAPIHelper.setExternalKey( r.getClass(), kunde.getKundeid(),handleResult );
    					return Integer.parseInt( handleResult );
    				} catch(Exception e ){
    					throw new SyncV2Exception( pair.getFirst(), "Kunde "+kundeid+" er ikke synkronisert" );
    				}
    			}
    			// A stored key that is not numeric throws NumberFormatException here; it is not
    			// wrapped.
    			return Integer.parseInt( externalKey );
    		}
    	return 0;
    }

    // Follows the parent chain up to the top-level project and returns its id
    private String getRootSubProject(String projectId) {
        String parentProjectId = null;
        String currentProjectId = null;
        try {
            try (jData sql = new jData()) {
              
                String query = "select prosjektid, parentprosjektid from prosjekt where prosjektid = ?";
                Object[] params = { projectId };
                // The id is bound as a prepared-statement parameter instead of being joined into
                // the SQL text.
                ResultSet rs = sql.queryPreparedStatment( query, params );
                // With several rows for one id, the values from the last row win.
                if (rs.first()) {
                    do {
                        parentProjectId = rs.getString("parentprosjektid");
                    currentProjectId = rs.getString("prosjektid");
                    } while (rs.next());
                }
            }
        } catch (SQLException ex) {
            // An SQL error is only logged; the walk then goes on with whatever values were read
            // before the failure.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        if (parentProjectId != null && !parentProjectId.isEmpty()) {
            return getRootSubProject(parentProjectId);
        }
        // This is null when no row matched the id, so an unknown id yields a null root.
        return currentProjectId;
    }
}
