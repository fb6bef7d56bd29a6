/*
 * Talks to the portal's users service through UsersClient and keeps local sellers linked to remote
 * user ids. Each sent invitation is remembered per seller in the property store, together with the
 * time it was stored. mapUsers later reads the accepted invitations, finds the seller each one was
 * stored for, records the remote user id as that seller's external key in FakturawebSyncIdCacher
 * and forgets the invitation. The remaining methods read that same external-key link in both
 * directions to build seller-to-user maps, fill gaps by matching login ids against seller emails,
 * and set or clear links by hand.
 */
package com.garrevex.olfi.modules.fakturaweb.users;

import com.garrevex.client.UsersClient;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.InvitationDTO;
import com.garrevex.web.client.users.InvitationResponseDTO;
import com.garrevex.web.client.users.RegisterUserWithCompanyDTO;
import com.garrevex.web.client.users.Role;
import com.garrevex.web.client.users.Status;
import com.garrevex.web.client.users.UserDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FakturawebUserService
{
	/**
	 * Property-store category holding a seller's pending invitation id; CATEGORY_DATE holds the
	 * time it was stored.
	 */
	public static final String CATEGORY_INVITED_USER = "invitedUser";
	private static final String CATEGORY_DATE = "invitedDate";
	
	public static long sendInvitation(String email, String message, List<Features> userFeatures, Role role) throws Exception
	{
		UsersClient client = new UsersClient(SyncConUtils.getConnection());
		
		List<InvitationResponseDTO> sendInvitation = client.sendInvitation(email, message, userFeatures, role.getRoleId());
		
		// Only the first response is checked, so the service must return at least one entry. A
		// FAILURE status becomes an exception, which the invitation panel reports per seller.
		InvitationResponseDTO response = sendInvitation.get(0);
		if (response.getStatus() == Status.FAILURE)
		{
			throw new Exception("Noe gikk galt i sending av invitasjon");
		}
		else
		{
			return response.getInvitationId();
		}
	}

	public static long createUser(String email, String name, String message, List<Features> userFeatures, Role role) throws Exception
	{
		UsersClient client = new UsersClient(SyncConUtils.getConnection());
		
		// The account is registered under this installation's company id from FakturaWebOptions,
		// with the email as its login id, and the call returns the new remote user id.
		RegisterUserWithCompanyDTO registerUserWithCompanyDTO = new RegisterUserWithCompanyDTO();
		registerUserWithCompanyDTO.setCustomerId(FakturaWebOptions.getGarrevexWsCompanyId());
		registerUserWithCompanyDTO.setLoginId(email);
		registerUserWithCompanyDTO.setUserName(name);
		registerUserWithCompanyDTO.setRoleId(role.getRoleId());
		registerUserWithCompanyDTO.getUserFeatures().addAll(userFeatures);
		
		return client.registerUserWithCompany(registerUserWithCompanyDTO);
	}

	public static void mapUsers() throws Exception
	{
		UsersClient usersClient = new UsersClient(SyncConUtils.getConnection());
		
		List<InvitationDTO> acceptedInvitations = usersClient.getAcceptedInvitations();
		
		System.out.println("Totalt antall invitasjoner akseptert: " + acceptedInvitations.size());
		
		int waitingInvitations = 0;
		
		if (acceptedInvitations.size() > 0)
		{
			for (InvitationDTO invitation : acceptedInvitations)
			{
				System.out.println("sjekker invitasjon: " + invitation.getInvitationId());
				
				Long invitationId = invitation.getInvitationId();
				// Finds the seller id that storeInvitation saved for this invitation id. An
				// invitation with no stored seller gives null and is skipped, as is a seller no
				// longer in the database.
				String selgerId = ConfigManager.getPropertyStore().getKey(false, Long.toString(invitationId), CATEGORY_INVITED_USER);
				
				System.out.println("fant selger for invitasjon: " + invitationId + " = " + selgerId);
				
				if (selgerId != null && EntityService.exist(selgerObject.class, selgerId))
				{
					System.out.println("selger: " + selgerId + " finnes, skal mappe til " + invitation.getUserId());
					
					FakturawebSyncIdCacher.getInstance().setExternalKey("selger", selgerId, invitation.getUserId());
					
					// Clearing the stored invitation means a later run finds no seller for this
					// invitation, so each accepted invitation is linked only once.
					forgetInvitation(selgerId);
				}
			}
		}
	}

	public static void storeInvitation(selgerObject selger, long invitationId)
	{
		storeInvitation(selger.getSelgerid(), invitationId);
	}
	
	public static void storeInvitation(String selgerId, long invitationId)
	{
		// Stores the invitation id under the seller id, then the current time under the date
		// category.
		ConfigManager.getPropertyStore().putValue(false, false, selgerId, Long.toString(invitationId), CATEGORY_INVITED_USER);
		ConfigManager.getPropertyStore().putDateTime(false, false, selgerId, new Date(), CATEGORY_DATE);
	}
	
	public static void forgetInvitation(String selgerId)
	{
		ConfigManager.getPropertyStore().removeValue(false, false, selgerId, CATEGORY_INVITED_USER);
		ConfigManager.getPropertyStore().removeValue(false, false, selgerId, CATEGORY_DATE);
	}
	
	
	
	public static List<UserDTO> getAllCompanyUsers() throws Exception
	{
		UsersClient usersClient = new UsersClient(SyncConUtils.getConnection());
		return usersClient.getAllUsers();
	}
	
	public static Map<UserDTO, selgerObject> getCurrentUserMapping(List<UserDTO> users)
	{
		Map<UserDTO, selgerObject> userMap = new HashMap<UserDTO, selgerObject>();
		
		for(UserDTO fwUser : users)
		{
			// Reverse lookup from the remote user id to the seller id; remote users with no link
			// are left out of the map.
			String internalKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("selger", fwUser.getUserId());
			if(internalKey != null)
			{
				selgerObject internalUser = EntityService.get(selgerObject.class, internalKey);
			
				if(internalUser != null)
				{
					userMap.put(fwUser, internalUser);
				}
				else
				{
					// the local user no longer exists, so drop the stale mapping
					FakturawebSyncIdCacher.getInstance().setExternalKey("selger", internalKey, null);
				}
			}
		}
		
		return userMap;
	}

	public static Map<selgerObject, UserDTO> autoMapByEmail(Map<selgerObject, UserDTO> garrevexUserToRemoteUserMap, List<UserDTO> allFwUsers)
	{
		// Starts from a copy so the caller's map stays untouched, then sorts its entries into
		// remote users that already have a seller and sellers with no remote user.
		Map<selgerObject, UserDTO> map = new HashMap<selgerObject, UserDTO>(garrevexUserToRemoteUserMap);
 
		Set<UserDTO> remoteMapped = new HashSet<UserDTO>();
		Set<selgerObject> localUnmapped = new HashSet<selgerObject>();
		
		for(Map.Entry<selgerObject, UserDTO> entry : garrevexUserToRemoteUserMap.entrySet())
		{
			selgerObject key = entry.getKey();
			UserDTO value = entry.getValue();
			
			if(value != null)
			{
				remoteMapped.add(value);
			}
			else
			{
				localUnmapped.add(key);
			}
		}
		
		List<UserDTO> unmappedUsers = new ArrayList<UserDTO>(allFwUsers);
		// Relies on UserDTO equality to drop remote users that already have a seller.
		unmappedUsers.removeAll(remoteMapped);
		
		for(UserDTO fwUser : unmappedUsers)
		{
			String loginId = fwUser.getLoginId();
			
			if(loginId != null)
			{
				for(selgerObject localUser : localUnmapped)
				{
					// Case-sensitive match of login id to seller email. A match is linked
					// persistently through connectUsers and added to the result, and the search
					// for that remote user stops. For example, an unlinked remote user with login
					// a@x and an unlinked seller with email a@x become linked.
					if(loginId.equals(localUser.getEmail()))
					{
						connectUsers(fwUser, localUser);
						
						map.put(localUser, fwUser);
						break;
					}
				}
			}
		}
		
		return map;
	}
	
	public static void autoMap() throws Exception
	{
		// Only the invitation-based mapping runs here; email matching is done by autoMapByEmail.
		mapUsers();
	}
	

	/**
	 * Every seller gets an entry: the remote user whose id equals the seller's external key, or
	 * null when there is no key or no such user in fwUsers.
	 */
	public static Map<selgerObject, UserDTO> getGarrevexUserToRemoteUserMap(List<selgerObject> internalUsers, List<UserDTO> fwUsers)
	{
		Map<selgerObject, UserDTO> userMap = new HashMap<selgerObject, UserDTO>();
	
		for(selgerObject internalUser : internalUsers)
		{
			Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(internalUser);
			
			System.out.println("leter etter: " + internalUser.getSelgerid() + " - > " + externalKey);
			
			if(externalKey != null)
			{
				userMap.put(internalUser, find(externalKey, fwUsers));
			}
			else
			{
				userMap.put(internalUser, null);
			}
		}
		
		return userMap;
	}
	
	/**
	 * Linear scan comparing ids with equals, so Long values match by value; returns null when
	 * nothing matches.
	 */
	private static UserDTO find(Long externalKey, List<UserDTO> fwUsers)
	{
		for(UserDTO user : fwUsers)
		{
			System.out.println("bruker: " + user.getUserId() + " - " + user.getLoginId());
			
			if(user.getUserId().equals(externalKey))
			{
				System.out.println("det er: " + user.getUserId() + " - " + user.getLoginId());
				return user;
			}
		}
		
		return null;
	}

	/**
	 * Loads every seller and every remote company user, then builds the map through the overloads
	 * below.
	 */
	public static Map<selgerObject, UserDTO> getGarrevexUserToRemoteUserMap() throws Exception
	{
		return getGarrevexUserToRemoteUserMap(EntityService.getAll(selgerObject.class));
	}
	
	public static Map<selgerObject, UserDTO> getGarrevexUserToRemoteUserMap(List<selgerObject> users) throws Exception
	{
		return getGarrevexUserToRemoteUserMap(users, getAllCompanyUsers());
	}

	public static void connectUsers(UserDTO fwUser, selgerObject garrevexUser)
	{
		FakturawebSyncIdCacher.getInstance().setExternalKey(garrevexUser, fwUser.getUserId());
	}
	
	public static void disconnectUser(selgerObject garrevexUser)
	{
		FakturawebSyncIdCacher.getInstance().setExternalKey(garrevexUser, null);
	}
	
	/**
	 * Finds the seller linked to this remote user and clears that seller's external key.
	 */
	public static void disconnectUser(UserDTO fwUser)
	{
		String internalKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("selger", fwUser.getUserId());
		FakturawebSyncIdCacher.getInstance().setExternalKey("selger", internalKey, null);
	}
}
