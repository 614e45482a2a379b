/*
 * Creates four helper objects once, when the class loads, as static fields shared by every caller,
 * and offers two helpers that read URL parts from an HTTP request.
 */
package com.dorratro.bbdirect.app;

import com.dorratro.bbdirect.service.ConfigurationService;
import com.dorratro.bbdirect.util.CommonUtil;
import com.dorratro.bbdirect.util.GradebookUtil;
import com.dorratro.bbdirect.util.SubmissionsRefresher;

import javax.servlet.http.HttpServletRequest;

public class BbDirectApp {

	public static final CommonUtil COMMONUTIL = new CommonUtil();
	public static final GradebookUtil GRADEBOOKUTIL = new GradebookUtil();
	public static final ConfigurationService CONFIGURATIONSERVICE = new ConfigurationService();
	public static final SubmissionsRefresher SUBMISSIONS_REFRESHER = new SubmissionsRefresher();
	
    public static final String getBaseUrl(HttpServletRequest request) {
        return request.getScheme() + "://" +
            request.getServerName() + ":" +
            request.getServerPort();
    }
    
    public static final String getAppContextPath(HttpServletRequest request) {
        return request.getServletContext().getContextPath();
    }

}
