/*
 * Wraps the user endpoints, with each method calling the inherited client and parsing the JSON
 * reply with gson into TiiUser objects set on the APIResponse. discoverPerson searches by email
 * using a query string built in getUserSearchParams, and it swallows both request and parse
 * failures. The other methods let ElvedorSDKException reach the caller. Reads and updates need
 * getUserId to be set.
 */
package com.elvedor.javarest.service;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.TiiAccount;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiUser;
import com.elvedor.javarest.rest.Client;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.utils.URIBuilder;

/**
 * The Class UserService.
 */
public class UserService extends BaseService {

	public UserService(TiiAccount account) throws ElvedorSDKException {
		super(account);
	}
	
	/**
	 * This method will find the user based on the email address
	 * 
	 * @param tiiUser (email must be provided)
	 * @return response holding the found user, or an empty user if the lookup failed
	 * @throws ElvedorSDKException
	 */
	public APIResponse discoverPerson(TiiUser tiiUser) throws ElvedorSDKException {
		// Declared outside the try so the catch branch can replace it and one return covers both
		// outcomes.
		APIResponse apiResponse = null;
		
		try {
			apiResponse = this.getClient().execute("/users/find",
					getUserSearchParams(tiiUser), Client.HttpMethod.GET);
			apiResponse.setTiiUser(gson.fromJson(apiResponse.getResponse(), TiiUser.class));
		} catch ( JsonSyntaxException | ElvedorSDKException e) {
				// On a JsonSyntaxException or ElvedorSDKException, including the missing-email
				// error from getUserSearchParams, the caller gets a fresh response holding an
				// empty TiiUser instead of an exception.
				apiResponse = new APIResponse();
				apiResponse.setTiiUser(new TiiUser());
		}
		
		return apiResponse;
	}

	public APIResponse readPerson(TiiUser tiiUser) throws ElvedorSDKException {
		final APIResponse apiResponse = this.getClient().execute("/users/",
				tiiUser.getUserId().toString(), Client.HttpMethod.GET);
		apiResponse.setTiiUser(gson.fromJson(apiResponse.getResponse(), TiiUser.class));
		return apiResponse;
	}

	/**
	 * Sends the user ids joined with commas, for example "4,8", through ensureIdArray, and parses
	 * the reply as a list using a TypeToken.
	 */
	public APIResponse readPersons(TiiUser tiiUser) throws ElvedorSDKException {
		final APIResponse apiResponse = this.getClient().execute("/users/",
				ensureIdArray(StringUtils.join(tiiUser.getUserIds(), ",")), Client.HttpMethod.GET);
		apiResponse.setTiiUsers(gson.fromJson(apiResponse.getResponse(), new TypeToken<ArrayList<TiiUser>>() {}.getType()));
		return apiResponse;
	}

	public APIResponse createPerson(TiiUser tiiUser) throws ElvedorSDKException {
		final APIResponse apiResponse = this.getClient().execute("/users",
				tiiUser, Client.HttpMethod.POST);
		apiResponse.setTiiUser(gson.fromJson(apiResponse.getResponse(), TiiUser.class));
		return apiResponse;
	}


	public APIResponse updatePerson(TiiUser tiiUser) throws ElvedorSDKException {
		// The user id goes in the path, and the whole user object is sent as the PUT body.
		final APIResponse apiResponse = this.getClient().execute("/users/" + tiiUser.getUserId().toString(),
				tiiUser, Client.HttpMethod.PUT);
		apiResponse.setTiiUser(gson.fromJson(apiResponse.getResponse(), TiiUser.class));
		return apiResponse;
	}

    // PRIVATE METHODS

	/**
	 * This method builds the email search query; the email is required
	 * @param tiiUser
	 * 
	 * @return
	 * @throws ElvedorSDKException
	 */
	private String getUserSearchParams(TiiUser tiiUser) throws ElvedorSDKException {
		// A null email throws NullPointerException here, which discoverPerson does not catch; only
		// an empty string gets the SDK exception.
		if (tiiUser.getEmail().isEmpty()) {
			throw new ElvedorSDKException("Email is a required field");
	    }

		// With no scheme or host set, the builder's string holds only the query part, such as
		// "?email=" followed by the encoded address.
		URIBuilder uriBuilder = new URIBuilder();
		uriBuilder.addParameter("email", tiiUser.getEmail());

		return uriBuilder.toString();
	}
	
}
