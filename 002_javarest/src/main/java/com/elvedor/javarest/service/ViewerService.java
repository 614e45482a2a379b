package com.elvedor.javarest.service;

import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.TiiAccount;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiViewer;
import com.elvedor.javarest.rest.Client;

/**
 * The Class ViewerService.
 */
public class ViewerService extends BaseService {

	public ViewerService(TiiAccount account) throws ElvedorSDKException {
		super(account);
	}

	/**
	 * This method will request a viewer launch for the given viewer settings
	 * 
	 * @param tiiViewer
	 * @return
	 * @throws ElvedorSDKException
	 */
	public APIResponse launchViewer(TiiViewer tiiViewer) throws ElvedorSDKException {
		// The viewer settings are the POST body; the reply is read back into a TiiViewer, so the
		// launch details come from the server's response, not the argument.
		final APIResponse apiResponse = this.getClient().execute("/viewer",
				tiiViewer, Client.HttpMethod.POST);
		apiResponse.setTiiViewer(gson.fromJson(apiResponse.getResponse(), TiiViewer.class));
		return apiResponse;

	}

}
