package com.elvedor.javarest.service;

import com.google.gson.reflect.TypeToken;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.TiiAccount;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiMembership;
import com.elvedor.javarest.rest.Client;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class MembershipService.
 */
public class MembershipService extends BaseService {

	public MembershipService(TiiAccount account) throws ElvedorSDKException {
		super(account);
	}

	/**
	 * This method will find the memberships for the given class id
	 * 
	 * @param tiiMembership
	 * @return
	 * @throws ElvedorSDKException
	 */
	public APIResponse findMemberships(TiiMembership tiiMembership) throws ElvedorSDKException {
		// The class id is sent as the last path segment, and the reply is read as one
		// TiiMembership, not a list.
		final APIResponse apiResponse = this.getClient().execute("/memberships/find/",
				tiiMembership.getClassId(), Client.HttpMethod.GET);
		apiResponse.setTiiMembership(gson.fromJson(apiResponse.getResponse(), TiiMembership.class));
		return apiResponse;
	}
	
	/**
	 * This method will return a membership object
	 * 
	 * @param tiiMembership
	 * @return
	 * @throws ElvedorSDKException
	 */
	public APIResponse readMembership(final TiiMembership tiiMembership) throws ElvedorSDKException {
		// The membership id must be set; a null id throws NullPointerException before any request
		// is made.
		final APIResponse apiResponse = this.getClient().execute("/memberships/",
				tiiMembership.getMembershipId().toString(), Client.HttpMethod.GET);
		apiResponse.setTiiMembership(gson.fromJson(apiResponse.getResponse(), TiiMembership.class));
		return apiResponse;
	}
	
	/**
	 * This method will return a list of membership objects
	 * 
	 * @param tiiMembership
	 * @return
	 * @throws ElvedorSDKException
	 */
	public APIResponse readMemberships(final TiiMembership tiiMembership) throws ElvedorSDKException {
		// Ids go out comma-joined, e.g. ids 4 and 9 become "4,9", before ensureIdArray shapes them
		// for the path.
		final APIResponse apiResponse = this.getClient().execute("/memberships/",
				ensureIdArray(StringUtils.join(tiiMembership.getMembershipIds(), ",")), Client.HttpMethod.GET);
		
		// The TypeToken keeps the element type; a plain ArrayList.class would leave Gson filling
		// the list with maps instead of TiiMembership objects.
		apiResponse.setTiiMemberships(gson.fromJson(apiResponse.getResponse(), new TypeToken<ArrayList<TiiMembership>>() {}.getType()));
		return apiResponse;
	}
	
 	/**
 	 * a method that will create a membership from the given tiiMembership object
 	 * 
	 * @param tiiMembership
	 * @return
	 * @throws ElvedorSDKException
	 */
	public APIResponse createMembership(TiiMembership tiiMembership) throws ElvedorSDKException {
		// The whole membership object is the POST body, and the reply is read back as the created
		// membership.
		final APIResponse apiResponse = this.getClient().execute("/memberships",
				tiiMembership, Client.HttpMethod.POST);
		apiResponse.setTiiMembership(gson.fromJson(apiResponse.getResponse(), TiiMembership.class));
		return apiResponse;
	}

 	/**
 	 * This method will delete the membership with the given membership id
 	 * 
 	 * @param tiiMembership
 	 * @return
 	 * @throws ElvedorSDKException
 	 */
	public APIResponse deleteMembership(TiiMembership tiiMembership) throws ElvedorSDKException {
		// Nothing is parsed from the reply; the raw response is returned as is.
		return this.getClient().execute("/memberships/",
				tiiMembership.getMembershipId().toString(), Client.HttpMethod.DEL);
	}
	
}
