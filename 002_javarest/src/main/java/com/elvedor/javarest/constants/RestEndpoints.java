package com.elvedor.javarest.constants;

/**
 * Contains the REST Endpoints for Elvedor LTI and their associated HTTP method.
 */
public class RestEndpoints {

    /* User endpoints */

    /**
     * HTTP Method: POST<p>
     * Used to create a user.
     */
    public static final String USERS_POST = "/users";

    /**
     * HTTP Method: PUT<p>
     * Used to update a user.
     */
    public static final String USERS_PUT = "/users/";

    /**
     * HTTP Method: GET<p>
     * Used to retrieve user information.
     */
    public static final String USERS_GET = "/users/";

    /**
     * HTTP Method: GET<p>
     * Used to retrieve a user ID that matches a certain criteria.
     */
    public static final String USERS_FIND = "/users/find";

    /* Class endpoints */

    /**
     * HTTP Method: POST<p>
     * Used to create a class.
     */
    public static final String CLASSES_POST = "/classes";

    /**
     * HTTP Method: PUT<p>
     * Used to update a class.
     */
    public static final String CLASSES_PUT = "/classes/";


    /**
     * HTTP Method: GET<p>
     * Used to fetch a class.
     */
    public static final String CLASSES_GET = "/classes/";

    /**
     * HTTP Method: DELETE<p>
     * Used to delete a class.
     */
    public static final String CLASSES_DELETE = "/classes/";

    /**
     * HTTP Method: GET<p>
     * Used to fetch a class by an alternate method.
     */
    public static final String CLASSES_FIND = "/classes/find";

    /* Membership endpoints */

    /**
     * HTTP Method: POST<p>
     * Used to create a class membership.
     */
    public static final String MEMBERSHIPS_POST = "/memberships";

    /**
     * HTTP Method: GET<p>
     * Used to get a class membership.
     */
    public static final String MEMBERSHIPS_GET = "/memberships/";

    /**
     * HTTP Method: DELETE<p>
     * Used to delete a class membership.
     */
    public static final String MEMBERSHIPS_DELETE = "/memberships/";

    /**
     * HTTP Method: GET<p>
     * Used to find class membership by tllc_user_id and class id.
     */
    public static final String MEMBERSHIPS_FIND = "/memberships/find/";

    /* Assignment endpoints */

    /**
     * HTTP Method: POST<p>
     * Used to create a assignment.
     */
    public static final String ASSIGNMENTS_POST = "/assignments";

    /**
     * HTTP Method: PUT<p>
     * Used to update a assignment.
     */
    public static final String ASSIGNMENTS_PUT = "/assignments/";


    /**
     * HTTP Method: GET<p>
     * Used to fetch a assignment.
     */
    public static final String ASSIGNMENTS_GET = "/assignments/";

    /**
     * HTTP Method: DELETE<p>
     * Used to delete a assignment.
     */
    public static final String ASSIGNMENTS_DELETE = "/assignments/";

    /**
     * HTTP Method: GET<p>
     * Used to find assignment by tllc_assignment_id and class id.
     */
    public static final String ASSIGNMENTS_FIND = "/assignments/find/";

    /* Submission endpoints */

    /**
     * HTTP Method: POST<p>
     * Used to create a submission token.
     */
    public static final String SUBMISSIONS_POST_TOKEN = "/submissions/upload";

    /**
     * HTTP Method: PUT<p>
     * Used to create a submission.
     */
    public static final String SUBMISSIONS_PUT_CREATE = "/submissions/upload/";

    /**
     * HTTP Method: GET<p>
     * Used to fetch a submission.
     */
    public static final String SUBMISSIONS_GET = "/submissions/";

    /**
     * HTTP Method: DELETE<p>
     * Used to delete a submission.
     */
    public static final String SUBMISSIONS_DELETE = "/submissions/";

    /**
     * HTTP Method: PUT<p>
     * Used to update a submission.
     */
    public static final String SUBMISSIONS_PUT_UPDATE = "/submissions/";

    /**
     * HTTP Method: GET<p>
     * Used to find submission by tllc_assignment_id and class id.
     */
    public static final String SUBMISSIONS_FIND = "/submissions/find/";

    /* Download endpoints */


    /**
     * HTTP Method: GET<p>
     * Used to download an original submission.
     */
    public static final String DOWNLOAD_SUBMISSION_ORIG = "/download/orig";

    /**
     * HTTP Method: POST<p>
     * Starts a batch download of files.
     */
    public static final String DOWNLOAD_SUBMISSIONS_ORIG_ZIP = "/download/origzip";


    /**
     * HTTP Method: POST<p>
     * Starts a batch download of the GradeMark files.
     */
    public static final String DOWNLOAD_SUBMISSIONS_GRADEMARK_ZIP = "/download/grademarkzip";


    /**
     * HTTP Method: GET<p>
     * Consolidates grades for one or several submissions into an XLS file.
     */
    public static final String DOWNLOAD_GRADE_REPORT_XLS = "/download/gradexls";


    /* PeerMark endpoints */


    /**
     * HTTP Method: POST<p>
     * Creates a new PeerMark assignment or updates existing PeerMark assignment.
     */
    public static final String PEERMARK_SETUP = "/peermark/setup";

    /**
     * HTTP Method: GET<p>
     * Retrieves a PeerMark assignment configuration details.
     */
    public static final String PEERMARK_REVIEW = "/peermark/review";

    /* Rubric endpoints */


    /**
     * HTTP Method: POST<p>
     * Used to setup a rubric.
     */
    public static final String RUBRIC = "/rubric";

    /**
     * HTTP Method: GET<p>
     * Used to connect-to-grade a rubric.
     */
    public static final String QUICKMARK = "/quickmark";

    /* Eula Endpoint */

    /**
     * HTTP Method: POST<p>
     * Used to change Eulas for users for an instructor for a specific assignment.
     */
    public static final String EULA = "/eula";

    /* LTI Endpoint */

    /**
     * HTTP Method: POST<p>
     * Used to submit a submission to an assignment using a file or call back URL.
     */
    public static final String SUBMISSION_LTI = "/upload/submit";

    /**
     * HTTP Method: POST<p>
     * Used to submit a resubmission to a existing submission using a file or call back URL.
     */
    public static final String RESUBMISSION_LTI = "/upload/resubmit";

    /* LTI Viewer Endpoint */

    /**
     * Generate a URL for getting an LTI viewer.
     * Endpoint for getting an LTI Viewer
     * GET Viewer/v1
     */
    public static final String VIEWER = "/viewer";

    /* LTI Connection Check Endpoint */

    /**
     * HTTP Method: GET<p>
     * Used to check the status of Originality Services.
     */
    public static final String CONNECTION_CHECK = "/status/connection";

}
