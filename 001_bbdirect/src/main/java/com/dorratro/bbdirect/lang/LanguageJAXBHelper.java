package com.dorratro.bbdirect.lang;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * A Singleton for use in calling the JAXBContext just once.
 *
 */
public class LanguageJAXBHelper {

	/**
	 * This must stay volatile for the double-checked locking below. Without it, another thread
	 * could see a non-null instance whose context is not yet set.
	 */
	private static volatile LanguageJAXBHelper instance =  null;
	private JAXBContext context;
	
	private LanguageJAXBHelper() throws Exception{
		
		try {
			
			context = JAXBContext.newInstance(Language.class);
			
		} catch(JAXBException e) {
			
			throw new Exception("Failed to retrieve LanguageJAXBContext instance. Error received was: " + e.getMessage());
		}
	}

	//Double checked locking to avoid costly synchronize unless multiple objects
	//check isNull at the same time and are forced to wait.
	public static LanguageJAXBHelper getInstance() throws Exception {

		LanguageJAXBHelper helper = instance;
		if (helper==null) {
			
			synchronized(LanguageJAXBHelper.class) {
				
				// Read again inside the lock, because another thread may have created the instance
				// while this one waited.
				helper = instance;
				if(helper==null) {
					// If construction throws, instance stays null, so the next call tries again.
					helper = new LanguageJAXBHelper();
					instance = helper;
				}
			}
		}
		return helper;		
	}

	public JAXBContext getContext() {
		return context;
	}	
}
