package com.dorratro.bbdirect.mvc.service;

import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.user.UserDbLoader;

import org.springframework.stereotype.Component;

@Component
public class TiiBbUserService  {
	
	/**
	 * Read and return a Blackboard user.
	 */
	public User readUserById(Id userId) throws Exception {
			
		UserDbLoader userLoader;
			
		try {
			userLoader = UserDbLoader.Default.getInstance();
			// Any loader failure, including an unknown id, surfaces as a generic Exception with
			// the cause kept.
			return userLoader.loadById(userId);
		} catch(Exception e) {
			throw new Exception ("Failed to read User. Error: " + e.getMessage(), e);
		}
			
	}
	
	/**
	 * Read and return a Blackboard user by a batch Uid
	 * 
	 * @param batchId
	 * @return
	 * @throws Exception
	 */
	public User readUserByBatchUId(String batchId) throws Exception {
			
    	try {
    		UserDbLoader userDbLoader = UserDbLoader.Default.getInstance();
    		// Looks the user up by batch uid instead of primary key. Failures are wrapped in the
    		// same way.
    		return userDbLoader.loadByBatchUid(batchId);
    		
    	} catch(Exception e) {
    		throw new Exception ("Failed to read User. Error: " + e.getMessage(), e);
    	}

	}
	
}
