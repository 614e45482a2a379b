/*
 * Runs the ElvedorAPI client against ElvedorApiServer, started once in this JVM, and checks each
 * create, find, read, update and delete call for users, classes, assignments, memberships and
 * submissions. The tests also cover the rules behind the client: error answers are returned with
 * their status code, while a gateway error is thrown as ElvedorSDKException. A delete answer has
 * no body, a read-many call with one id still gives a list, and a call without an account is
 * refused. All tests share one server and one client, and the classes and users they create build
 * up across tests.
 */
package com.elvedor.javarest.api;

import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorratro.elvedorapi.ElvedorApiServer;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiAssignment;
import com.elvedor.javarest.model.TiiClass;
import com.elvedor.javarest.model.TiiLTI;
import com.elvedor.javarest.model.TiiMembership;
import com.elvedor.javarest.model.TiiSubmission;
import com.elvedor.javarest.model.TiiUser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test per SDK job, then the rules the SDK rests on, all through ElvedorAPI against the
 * remote-API stand-in (stubs/elvedor-api) started in this JVM on a free port.
 */
class ElvedorAPITest {

    /**
     * Port picked by the server at start; `account` builds the base URL from it.
     */
    private static int port;
    /**
     * Shared client for every test; it is set up once in `startStandIn`.
     */
    private static ElvedorAPI api;

    @BeforeAll
    static void startStandIn() {
        // Starting on port 0 lets the OS pick a free port, which `start` returns.
        port = ElvedorApiServer.start(0);
        api = new ElvedorAPI();
        // The account must be set before any call, as `nullAccountIsRefused` shows.
        api.setAccount(account("/v1"));
    }

    @AfterAll
    static void stopStandIn() {
        ElvedorApiServer.stop();
    }

    @Test
    void usersAreCreatedFoundReadAndUpdated() {
        // `true` makes an instructor; even so, a new user has not accepted the agreement.
        TiiUser created = createUser("ann.lee@example.org", true);
        assertNotNull(created.getUserId());
        assertFalse(created.getAcceptedUserAgreement());

        // A query object with only an email finds the user.
        TiiUser query = new TiiUser();
        query.setEmail("ann.lee@example.org");
        assertEquals(created.getUserId(), api.findUser(query).getTiiUser().getUserId());

        // Only the id and the new last name are sent; the answer keeps the email, so updates are
        // partial.
        TiiUser change = new TiiUser();
        change.setUserId(created.getUserId());
        change.setLastName("Lee-Smith");
        TiiUser updated = api.updateUser(change).getTiiUser();
        assertEquals("Lee-Smith", updated.getLastName());
        assertEquals("ann.lee@example.org", updated.getEmail());
        // A read by id sees the stored change, not only the update's answer.
        assertEquals("Lee-Smith", api.readUser(change).getTiiUser().getLastName());
    }

    @Test
    void classesAreCreatedFoundReadUpdatedAndDeleted() {
        TiiClass created = createClass("Biology 101");
        // The whole created object, id included, is sent back with the new title.
        created.setTitle("Biology 101 (BB 7)");
        assertEquals("Biology 101 (BB 7)", api.updateClass(created).getTiiClass().getTitle());
        assertEquals("Biology 101 (BB 7)", api.readClass(created).getTiiClass().getTitle());

        // The search for "Biology 101" finds the class now titled "Biology 101 (BB 7)", so the
        // match is not on the whole title.
        TiiClass query = new TiiClass();
        query.setTitle("Biology 101");
        TiiClass found = api.findClasses(query).getTiiClass();
        assertEquals(singletonList(created.getClassId()), found.getClassIds());
        // The find answer's `ids` feed straight into `readClasses`; shared rubrics come back as an
        // empty list.
        assertTrue(api.readClasses(found).getTiiClasses().get(0).getSharedRubrics().isEmpty());
        TiiClass both = new TiiClass();
        // Two ids are read in one call, and the answer keeps the order in which they were asked.
        both.setClassIds(new ArrayList<>(Arrays.asList(created.getClassId(), createClass("Chemistry").getClassId())));
        ArrayList<Integer> read = new ArrayList<>();
        api.readClasses(both).getTiiClasses().forEach(tiiClass -> read.add(tiiClass.getClassId()));
        assertEquals(both.getClassIds(), read);

        assertTrue(api.deleteClass(created).isSuccess());
        // Reading a deleted class answers 404 through the response instead of throwing.
        assertEquals(404, (int) api.readClass(created).getStatusCode());
    }

    @Test
    void assignmentsAreCreatedFoundReadUpdatedAndDeleted() {
        TiiAssignment assignment = new TiiAssignment();
        assignment.setClassId(createClass("History").getClassId());
        assignment.setTitle("Essay");
        assignment.setMaxGrade(100);
        // Max grade 100 is set here so the partial update below can be shown to keep it.
        Integer id = api.createAssignment(assignment).getTiiAssignment().getAssignmentId();

        TiiAssignment change = new TiiAssignment();
        change.setAssignmentId(id);
        change.setTitle("Essay-Part 1");
        // Only the title changes; `maxGrade` still reads 100 afterwards.
        TiiAssignment updated = api.updateAssignment(change).getTiiAssignment();
        assertEquals("Essay-Part 1", updated.getTitle());
        assertEquals(100, (int) updated.getMaxGrade());
        assertEquals("Essay-Part 1", api.readAssignment(change).getTiiAssignment().getTitle());

        // The first query object (class, old title, grade) still finds just this assignment.
        ArrayList<Integer> ids = api.findAssignments(assignment).getTiiAssignment().getAssignmentIds();
        assertEquals(singletonList(id), ids);
        TiiAssignment many = new TiiAssignment();
        many.setAssignmentIds(ids);
        assertEquals(id, api.readAssignments(many).getTiiAssignments().get(0).getAssignmentId());

        // After deletion, reading by the same id answers 404.
        assertTrue(api.deleteAssignment(change).isSuccess());
        assertEquals(404, (int) api.readAssignment(change).getStatusCode());
    }

    @Test
    void membershipsAreMadeOncePerClassAndUserFoundReadAndDeleted() {
        TiiMembership membership = new TiiMembership();
        membership.setClassId(createClass("Chemistry").getClassId());
        membership.setUserId(createUser("carl@example.org", false).getUserId());
        TiiMembership created = api.createStudentMembership(membership).getTiiMembership();
        // A student membership is answered with the `Learner` role.
        assertEquals("Learner", created.getRole());
        // A second membership for the same class and user is refused; this shows as `isSuccess`
        // false, not as an exception.
        assertFalse(api.createStudentMembership(membership).isSuccess());

        ArrayList<Integer> ids = api.findMemberships(membership).getTiiMembership().getMembershipIds();
        assertEquals(singletonList(created.getMembershipId()), ids);
        TiiMembership many = new TiiMembership();
        many.setMembershipIds(ids);
        // Reading by the found ids returns the membership of the user added above.
        assertEquals(membership.getUserId(), api.readMemberships(many).getTiiMemberships().get(0).getUserId());

        assertTrue(api.deleteMembership(created).isSuccess());
        // An error answer without the gateway marker is returned to the caller, not thrown.
        APIResponse gone = api.readMembership(created);
        assertEquals(404, (int) gone.getStatusCode());
        // The 404 body still parses into a membership object, only with a null id.
        assertNull(gone.getTiiMembership().getMembershipId());
    }

    @Test
    void submissionsAreUploadedFoundReadReplacedUpdatedAndDeleted(@TempDir Path dir) throws IOException {
        TiiAssignment assignment = new TiiAssignment();
        assignment.setClassId(createClass("Literature").getClassId());
        assignment.setTitle("Sea stories");
        Integer assignmentId = api.createAssignment(assignment).getTiiAssignment().getAssignmentId();
        // Both papers contain this sentence, so the second one matches the first.
        String shared = "the whale swam slowly across the grey northern sea at dawn";
        TiiSubmission first = api.createSubmission(paper(dir, assignmentId, createUser("ish@example.org", false).getUserId(),
                "First", "Call me Ishmael. " + shared)).getTiiSubmission();
        Integer author = createUser("ahab@example.org", false).getUserId();
        TiiSubmission second = api.createSubmission(paper(dir, assignmentId, author, "Second", shared + " and then it dived."))
                .getTiiSubmission();
        // For a created submission, `id` and `submissionId` hold the same value.
        assertEquals(second.getId(), second.getSubmissionId());
        assertEquals(author, second.getAuthorUserId());
        assertNotNull(second.getDateSubmitted());
        // A new submission has no grade until it is updated.
        assertNull(second.getGrade());
        // Because of the shared sentence, the second paper scores above zero similarity.
        assertTrue(second.getOverallSimilarity() > 0);

        TiiSubmission query = new TiiSubmission();
        query.setAssignmentId(assignmentId);
        ArrayList<Integer> ids = api.findSubmissions(query).getTiiSubmission().getIds();
        // The find by assignment lists both papers in the order they were uploaded.
        assertEquals(Arrays.asList(first.getId(), second.getId()), ids);
        // The same query object, now with ids, reads both papers in one call.
        query.setIds(ids);
        assertEquals(2, api.readSubmissions(query).getTiiSubmissions().size());

        // The new text shares no words with the other paper, so similarity should fall to 0.
        TiiSubmission replacement = paper(dir, assignmentId, author, "Rewritten", "entirely different words written from scratch this time");
        replacement.setSubmissionId(second.getId());
        // Replacing keeps the submission id and rescores the new file.
        TiiSubmission replaced = api.replaceSubmission(replacement).getTiiSubmission();
        assertEquals(second.getId(), replaced.getId());
        assertEquals(0, (int) replaced.getOverallSimilarity());

        // The grade is set through an update carrying only the id, the grade and a reveal reason.
        TiiSubmission grade = new TiiSubmission();
        grade.setId(second.getId());
        grade.setGrade(80);
        grade.setAnonymousRevealReason("Marking query");
        TiiSubmission graded = api.updateSubmission(grade).getTiiSubmission();
        assertEquals(80, (int) graded.getGrade());
        // Once a grade is given, feedback is reported as available.
        assertTrue(graded.getFeedbackAvailable());
        assertEquals(80, (int) api.readSubmission(grade).getTiiSubmission().getGrade());

        assertTrue(api.deleteSubmission(grade).isSuccess());
        // After deletion only the first paper is found for the assignment.
        assertEquals(singletonList(first.getId()), api.findSubmissions(query).getTiiSubmission().getIds());
    }

    @Test
    void launchAnswersAFormOpeningTheServicePage() {
        TiiLTI lti = new TiiLTI();
        lti.setUserId(createUser("eve@example.org", false).getUserId());
        lti.setRole("Learner");
        lti.setReturnUrl("http://localhost/eulacallback");
        // The EULA launch answers an HTML form rather than a URL.
        String launch = api.eulaLaunch(lti).getTiiLTI().getLaunch();
        // The form posts to `/lti/eula` on the server's port; the form itself is the failure
        // message.
        assertTrue(launch.contains("action=\"http://localhost:" + port + "/lti/eula\""), launch);
    }

    @Test
    void connectionTestAnswersOkForTheAccountAndRefusesAWrongKey() {
        APIResponse status = api.testConnection();
        assertEquals(200, (int) status.getStatusCode());
        // The status prints by reflection, so the check looks for `status=ok` in that text.
        assertTrue(status.getTiiStatus().toString().contains("status=ok"));
        // A second client with the wrong shared key is refused with 401 through the response, not
        // thrown.
        ElvedorAPI wrongKey = new ElvedorAPI();
        TiiAccount account = account("/v1");
        account.setSharedKey("wrong-key");
        wrongKey.setAccount(account);
        APIResponse refused = wrongKey.testConnection();
        assertEquals(401, (int) refused.getStatusCode());
        assertFalse(refused.isSuccess());
    }

    @Test
    void readManyWithOneIdAnswersAList() {
        TiiUser user = createUser("solo@example.org", false);
        user.setUserIds(new ArrayList<>(singletonList(user.getUserId())));
        // A read-many call with one id still answers a list of one user.
        ArrayList<TiiUser> users = api.readUsers(user).getTiiUsers();
        assertEquals(1, users.size());
        assertEquals(user.getUserId(), users.get(0).getUserId());
    }

    @Test
    void gatewayErrorIsThrown() {
        ElvedorAPI unknownVersion = new ElvedorAPI();
        // An unknown API version makes the gateway answer an error, which the client throws.
        unknownVersion.setAccount(account("/v0"));
        ElvedorSDKException error = assertThrows(ElvedorSDKException.class, unknownVersion::testConnection);
        // The message reports status 502 followed by a trace id.
        assertTrue(error.getMessage().contains("Status: 502. TraceID: "), error.getMessage());
    }

    @Test
    void deleteAnswerIsNotRead() {
        // A delete answers 204 with no body.
        APIResponse deleted = api.deleteClass(createClass("Short-lived"));
        assertEquals(204, (int) deleted.getStatusCode());
        // No body is read for a delete, so the response stays null while the call still counts as
        // a success.
        assertNull(deleted.getResponse());
        assertTrue(deleted.isSuccess());
    }

    @Test
    void nullAccountIsRefused() {
        TiiUser user = new TiiUser();
        user.setUserId(1);
        // A client that never had `setAccount` throws ElvedorSDKException.
        assertThrows(ElvedorSDKException.class, () -> new ElvedorAPI().readUser(user));
    }

    /**
     * Builds the account for the given API version path; the id, key and integration must match
     * what the server accepts, as the wrong-key test shows.
     */
    private static TiiAccount account(String apiVersion) {
        TiiAccount account = new TiiAccount();
        account.setApiBaseUrl("http://localhost:" + port);
        account.setApiVersion(apiVersion);
        account.setAccountId(12345);
        account.setSharedKey("s3cret");
        account.setIntegrationId(13);
        return account;
    }

    /**
     * The flag chooses between instructor and student creation; the names are fixed, so only the
     * email tells users apart.
     */
    private static TiiUser createUser(String email, boolean instructor) {
        TiiUser user = new TiiUser();
        user.setEmail(email);
        user.setFirstName("First");
        user.setLastName("Last");
        return (instructor ? api.createInstructorUser(user) : api.createStudentUser(user)).getTiiUser();
    }

    private static TiiClass createClass(String title) {
        TiiClass tiiClass = new TiiClass();
        tiiClass.setTitle(title);
        // A fixed end date given as an ISO-8601 UTC time.
        tiiClass.setEndDate("2030-01-01T00:00:00Z");
        return api.createClass(tiiClass).getTiiClass();
    }

    /**
     * Writes the text to `<title>.txt` in the temp directory and points the submission at that
     * file, for example `Second.txt`; two calls with the same title would write the same file.
     */
    private static TiiSubmission paper(Path dir, Integer assignmentId, Integer userId, String title, String text) throws IOException {
        Path file = Files.write(dir.resolve(title + ".txt"), text.getBytes(StandardCharsets.UTF_8));
        TiiSubmission submission = new TiiSubmission();
        submission.setAssignmentId(assignmentId);
        submission.setSubmitterUserId(userId);
        // Every paper is sent in the `Learner` role.
        submission.setRole("Learner");
        submission.setTitle(title);
        submission.setFileName(file.getFileName().toString());
        submission.setSubmissionDataPath(file.toString());
        return submission;
    }
}
