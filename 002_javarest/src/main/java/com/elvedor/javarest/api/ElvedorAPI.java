/*
 * Single entry point that forwards each user, class, assignment, membership, submission, LTI,
 * viewer and connection-test request to a matching service object and returns that service's
 * APIResponse unchanged. Services are created lazily, one per kind, on first use and cached in
 * fields, each built from the TiiAccount held at that moment. The account therefore has to be set
 * before the first request of each kind. Calling setAccount later replaces the account field but
 * leaves services already cached as they were. close, whether called directly or through
 * try-with-resources, drops the account and every cached service, so a later request builds fresh
 * services from whatever account is set then.
 */
package com.elvedor.javarest.api;

import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiAssignment;
import com.elvedor.javarest.model.TiiClass;
import com.elvedor.javarest.model.TiiLTI;
import com.elvedor.javarest.model.TiiMembership;
import com.elvedor.javarest.model.TiiSubmission;
import com.elvedor.javarest.model.TiiUser;
import com.elvedor.javarest.model.TiiViewer;
import com.elvedor.javarest.service.APIStatusService;
import com.elvedor.javarest.service.AssignmentService;
import com.elvedor.javarest.service.ClassService;
import com.elvedor.javarest.service.LTIService;
import com.elvedor.javarest.service.MembershipService;
import com.elvedor.javarest.service.SubmissionService;
import com.elvedor.javarest.service.UserService;
import com.elvedor.javarest.service.ViewerService;

/**
 * Implements AutoCloseable so it can be used in try-with-resources. Closing only releases
 * references and makes no request of its own.
 */
public class ElvedorAPI implements AutoCloseable {
    /**
     * Shared by every service created below. It is null until setAccount is called, and null again
     * after close.
     */
    private TiiAccount account;

    /**
     * Each service field starts null and is filled by its private getter on first use. cleanup
     * resets them all to null.
     */
    private UserService userService;
    private ClassService classService;
    private AssignmentService assignmentService;
    private MembershipService membershipService;
    private SubmissionService submissionService;
    private LTIService ltiService;
    private ViewerService viewerService;
    private APIStatusService apiStatusService;

    public APIResponse createUser(TiiUser pTiiUser) throws ElvedorSDKException {
        return this.getUserService().createPerson(pTiiUser);
    }

    /**
     * Sets the default role to "Learner" on the caller's own object before creating it. The passed
     * TiiUser therefore keeps that role afterwards, and any role it carried before is overwritten.
     * createInstructorUser does the same with "Instructor".
     */
    public APIResponse createStudentUser(TiiUser pTiiUser) throws ElvedorSDKException {
        pTiiUser.setDefaultRole("Learner");
        return this.getUserService().createPerson(pTiiUser);
    }

    public APIResponse createInstructorUser(TiiUser pTiiUser) throws ElvedorSDKException {
        pTiiUser.setDefaultRole("Instructor");
        return this.getUserService().createPerson(pTiiUser);
    }

    public APIResponse readUser(TiiUser pTiiUser) throws ElvedorSDKException {
        return this.getUserService().readPerson(pTiiUser);
    }

    public APIResponse readUsers(TiiUser pTiiUser) throws ElvedorSDKException {
        return this.getUserService().readPersons(pTiiUser);
    }

    public APIResponse updateUser(TiiUser pTiiUser) throws ElvedorSDKException {
        return this.getUserService().updatePerson(pTiiUser);
    }

    /**
     * findUser goes to discoverPerson, not readPerson. The other find methods also route to
     * discover-style calls, except findMemberships and findSubmissions, which call findMemberships
     * and discoverSubmissionIds.
     */
    public APIResponse findUser(TiiUser pTiiUser) throws ElvedorSDKException {
        return this.getUserService().discoverPerson(pTiiUser);
    }

    public APIResponse createClass(TiiClass pTiiClass) throws ElvedorSDKException {
        return this.getClassService().createClass(pTiiClass);
    }

    public APIResponse readClass(TiiClass pTiiClass) throws ElvedorSDKException {
        return this.getClassService().readClass(pTiiClass);
    }

    public APIResponse readClasses(TiiClass pTiiClass) throws ElvedorSDKException {
        return this.getClassService().readClasses(pTiiClass);
    }

    public APIResponse updateClass(TiiClass pTiiClass) throws ElvedorSDKException {
        return this.getClassService().updateClass(pTiiClass);
    }

    public APIResponse deleteClass(TiiClass pTiiClass) throws ElvedorSDKException {
        return this.getClassService().deleteClass(pTiiClass);
    }

    public APIResponse findClasses(TiiClass pTiiClass) throws ElvedorSDKException {
        return this.getClassService().discoverClasses(pTiiClass);
    }

    public APIResponse createAssignment(TiiAssignment pTiiAssignment) throws ElvedorSDKException {
        return this.getAssignmentService().createAssignment(pTiiAssignment);
    }

    public APIResponse readAssignment(TiiAssignment pTiiAssignment) throws ElvedorSDKException {
        return this.getAssignmentService().readAssignment(pTiiAssignment);
    }

    public APIResponse readAssignments(TiiAssignment pTiiAssignment) throws ElvedorSDKException {
        return this.getAssignmentService().readAssignments(pTiiAssignment);
    }

    public APIResponse updateAssignment(TiiAssignment pTiiAssignment) throws ElvedorSDKException {
        return this.getAssignmentService().updateAssignment(pTiiAssignment);
    }

    public APIResponse deleteAssignment(TiiAssignment pTiiAssignment) throws ElvedorSDKException {
        return this.getAssignmentService().deleteAssignment(pTiiAssignment);
    }

    public APIResponse findAssignments(TiiAssignment pTiiAssignment) throws ElvedorSDKException {
        return this.getAssignmentService().discoverAssignments(pTiiAssignment);
    }

    public APIResponse createMembership(TiiMembership pTiiMembership) throws ElvedorSDKException {
        return this.getMembershipService().createMembership(pTiiMembership);
    }

    /**
     * Sets the role "Learner" on the caller's membership and then goes through createMembership
     * rather than the service directly, so both role helpers share one path. The passed object
     * keeps the role afterwards.
     */
    public APIResponse createStudentMembership(TiiMembership pTiiMembership) throws ElvedorSDKException {
        pTiiMembership.setRole("Learner");
        return this.createMembership(pTiiMembership);
    }

    public APIResponse createInstructorMembership(TiiMembership pTiiMembership) throws ElvedorSDKException {
        pTiiMembership.setRole("Instructor");
        return this.createMembership(pTiiMembership);
    }

    public APIResponse readMembership(TiiMembership pTiiMembership) throws ElvedorSDKException {
        return this.getMembershipService().readMembership(pTiiMembership);
    }

    public APIResponse readMemberships(TiiMembership pTiiMembership) throws ElvedorSDKException {
        return this.getMembershipService().readMemberships(pTiiMembership);
    }

    public APIResponse deleteMembership(TiiMembership pTiiMembership) throws ElvedorSDKException {
        return this.getMembershipService().deleteMembership(pTiiMembership);
    }

    public APIResponse findMemberships(TiiMembership pTiiMembership) throws ElvedorSDKException {
        return this.getMembershipService().findMemberships(pTiiMembership);
    }

    /**
     * Submission reads go to the service's readResult and readResults methods, whose names differ
     * from these public names.
     */
    public APIResponse readSubmission(TiiSubmission pTiiSubmission) throws ElvedorSDKException {
        return this.getSubmissionService().readResult(pTiiSubmission);
    }

    public APIResponse readSubmissions(TiiSubmission pTiiSubmission) throws ElvedorSDKException {
        return this.getSubmissionService().readResults(pTiiSubmission);
    }

    public APIResponse updateSubmission(TiiSubmission pTiiSubmission) throws ElvedorSDKException
    {
        return this.getSubmissionService().updateSubmission(pTiiSubmission);
    }

    public APIResponse replaceSubmission(TiiSubmission pTiiSubmission) throws ElvedorSDKException
    {
        return this.getSubmissionService().replaceSubmission(pTiiSubmission);
    }

    public APIResponse findSubmissions(TiiSubmission pTiiSubmission) throws ElvedorSDKException {
        return this.getSubmissionService().discoverSubmissionIds(pTiiSubmission);
    }

    public APIResponse createSubmission(TiiSubmission pTiiSubmission) throws ElvedorSDKException {
        return this.getSubmissionService().createSubmission(pTiiSubmission);
    }

    public APIResponse deleteSubmission(TiiSubmission pTiiSubmission) throws ElvedorSDKException {
        return this.getSubmissionService().deleteSubmission(pTiiSubmission);
    }

    /**
     * Each launch method below passes its TiiLTI straight to one LTIService method and returns
     * that method's response. None of them checks or changes the object here.
     */
    public APIResponse downloadSubmissionOrigLaunch(TiiLTI tiiLti) throws ElvedorSDKException {
        return this.getLTIService().downloadSubmissionOrig(tiiLti);
    }

    public APIResponse downloadSubmissionOrigZipLaunch(TiiLTI tiiLti) throws ElvedorSDKException {
        return this.getLTIService().downloadSubmissionsOrigZip(tiiLti);
    }

    public APIResponse downloadSubmissionGradeMarkPDFZipLaunch(TiiLTI tiiLti) throws ElvedorSDKException {
        return this.getLTIService().downloadSubmissionsGradeMarkPDFZip(tiiLti);
    }

    public APIResponse downloadGradeReportXLSLaunch(TiiLTI tiiLti) throws ElvedorSDKException {
        return this.getLTIService().downloadGradeReportXLS(tiiLti);
    }

    public APIResponse peermarkSetupLaunch(TiiLTI tiiLti) throws ElvedorSDKException {
        return this.getLTIService().peermarkSetup(tiiLti);
    }

    public APIResponse peermarkReviewLaunch(TiiLTI tiiLti) throws ElvedorSDKException {
        return this.getLTIService().peermarkReview(tiiLti);
    }

    public APIResponse rubricLaunch(TiiLTI tiiLti) throws ElvedorSDKException {
        return this.getLTIService().rubric(tiiLti);
    }

    public APIResponse quickmarkLaunch(TiiLTI tiiLti) throws ElvedorSDKException {
        return this.getLTIService().quickmark(tiiLti);
    }

    public APIResponse eulaLaunch(TiiLTI tiiLti) throws ElvedorSDKException {
        return this.getLTIService().eula(tiiLti);
    }

    public APIResponse submissionLTILaunch(TiiLTI tiiLti) throws ElvedorSDKException {
        return this.getLTIService().submissionLTI(tiiLti);
    }

    public APIResponse resubmissionLTILaunch(TiiLTI tiiLti) throws ElvedorSDKException {
        return this.getLTIService().resubmissionLTI(tiiLti);
    }

    /**
     * The viewer launch uses its own ViewerService and takes a TiiViewer, separate from the LTI
     * launches above.
     */
    public APIResponse viewerLaunch(TiiViewer tiiViewer) throws ElvedorSDKException {
        return this.getViewerService().launchViewer(tiiViewer);
    }
    /**
     * Takes no model object and goes through APIStatusService, which, like the other services, is
     * built from the current account.
     */
    public APIResponse testConnection() throws ElvedorSDKException {
        return this.getAPIStatusService().testConnection();
    }

    /**
     * Builds the service only on the first call, passing whatever getAccount() returns at that
     * moment, including null if no account is set. Later calls return the cached instance even if
     * setAccount has since changed the account. The other private getters follow the same pattern.
     */
    private UserService getUserService() throws ElvedorSDKException {
        if(this.userService == null)
            this.userService = new UserService(this.getAccount());
        return this.userService;
    }

    private ClassService getClassService() throws ElvedorSDKException {
        if(this.classService == null)
            this.classService = new ClassService(this.getAccount());
        return this.classService;
    }

    private AssignmentService getAssignmentService() throws ElvedorSDKException {
        if(this.assignmentService == null)
            this.assignmentService = new AssignmentService(this.getAccount());
        return this.assignmentService;
    }

    private SubmissionService getSubmissionService() throws ElvedorSDKException {
        if(this.submissionService == null)
            this.submissionService = new SubmissionService(this.getAccount());
        return this.submissionService;
    }

    private MembershipService getMembershipService() throws ElvedorSDKException {
        if(this.membershipService == null)
            this.membershipService = new MembershipService(this.getAccount());
        return this.membershipService;
    }

    private LTIService getLTIService() throws ElvedorSDKException {
        if(this.ltiService == null)
            this.ltiService = new LTIService(this.getAccount());
        return this.ltiService;
    }

    private ViewerService getViewerService() throws ElvedorSDKException {
        if(this.viewerService == null)
            this.viewerService = new ViewerService(this.getAccount());
        return this.viewerService;
    }

    private APIStatusService getAPIStatusService() throws ElvedorSDKException {
        if(this.apiStatusService == null)
            this.apiStatusService = new APIStatusService(this.getAccount());
        return this.apiStatusService;
    }

    /**
     * Returns the stored object itself rather than a copy, so changes made through it change this
     * API's account.
     */
    public TiiAccount getAccount() {
        return account;
    }

    /**
     * Replaces only the account reference. Services already created keep the account they were
     * built with, while services not yet used will be built from this one.
     */
    public void setAccount(TiiAccount account) {
        this.account = account;
    }

    /**
     * Only delegates to cleanup, which throws nothing, so the declared ElvedorSDKException never
     * arises from this body.
     */
    @Override
    public void close() throws ElvedorSDKException {
        cleanup();
    }

    /**
     * Nulls the account and every cached service, but the object stays usable. The next request
     * rebuilds its service lazily, so setAccount must be called first, or that service is built
     * with a null account.
     */
    private void cleanup() {
        this.account = null;
        this.userService = null;
        this.classService = null;
        this.assignmentService = null;
        this.membershipService = null;
        this.submissionService = null;
        this.ltiService = null;
        this.viewerService = null;
        this.apiStatusService = null;
    }
}
