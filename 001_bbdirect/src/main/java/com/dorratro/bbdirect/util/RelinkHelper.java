package com.dorratro.bbdirect.util;

import blackboard.data.user.User;
import blackboard.platform.context.ContextManagerFactory;

import com.dorratro.bbdirect.api.TiiConfig;
import com.dorratro.bbdirect.api.TiiUser;
import com.dorratro.bbdirect.dao.DbUser;
import com.dorratro.bbdirect.service.ConfigurationService;
import com.elvedor.javarest.api.ElvedorAPI;

import org.apache.commons.lang3.StringUtils;

public class RelinkHelper implements AutoCloseable {

    ElvedorAPI elvedorApi;
    ConfigurationService configurationService;
    TiiConfig tiiConfig;
    CommonUtil commonUtil;
    DbUser dbUser;

    public RelinkHelper() throws Exception {
        init();
    }

    private void init() throws Exception {
        configurationService = new ConfigurationService();
        // Needs a Blackboard context with a logged-in user, since the API client is built for that
        // user's locale.
        User user = ContextManagerFactory.getInstance().getContext().getUser();
        elvedorApi = configurationService.getAPI(user.getLocale());
        tiiConfig = configurationService.readConfig();

        commonUtil = new CommonUtil();
        dbUser = new DbUser();
    }

    public void relink(Integer userRowId) throws Exception {

        TiiUser tiiUser = getTiiUser(userRowId);

        com.elvedor.javarest.model.TiiUser sdkTiiUser = getSDKTiiUser(tiiUser);

        //try to find the user
        sdkTiiUser = findSDKUser(sdkTiiUser);
        // The find step leaves the id null when Elvedor has no match, so a null id means the user
        // must be created.
        if (sdkTiiUser.getUserId() == null) { //not found, create
            sdkTiiUser = createSDKUser(sdkTiiUser);
        } else { //found, update
            // The update clears the email on this same object; only the id is read afterwards.
            updateSDKUser(sdkTiiUser);
        }

        // Still null when the create returned no id; the stored row is then left unchanged.
        if (sdkTiiUser.getUserId() != null) {
            tiiUser.setElvedorId(sdkTiiUser.getUserId());
            try {
                dbUser.update(tiiUser, "id");
                System.out.println("Updated user in DB");
            } catch (Exception e) {
                throw new Exception(e);
            }
        }
    }

    /**
     * Read the user from db and update details from bb if needed
     *
     * @param userRowId
     * @return
     * @throws Exception
     */
    private TiiUser getTiiUser(Integer userRowId) throws Exception {
        TiiUser tiiUser = new TiiUser();
        tiiUser.setId(userRowId);
        tiiUser = dbUser.read(tiiUser, "id");
        blackboard.data.user.User user = commonUtil.getBlackboardUserByBatchUid(tiiUser.getBatchId());
        // Blackboard details replace the stored ones only when the looked-up user has a batch uid.
        if (user.getBatchUid() != null) {
            tiiUser.setEmail(user.getEmailAddress());
            tiiUser.setFirstname(user.getGivenName());
            tiiUser.setLastname(user.getFamilyName());
        }
        return tiiUser;
    }

    /**
     * Prepare user for sending to Elvedor
     *
     * @param tiiUser
     * @return
     */
    private com.elvedor.javarest.model.TiiUser getSDKTiiUser(TiiUser tiiUser) {
        com.elvedor.javarest.model.TiiUser sdkTiiUser = new com.elvedor.javarest.model.TiiUser();
        sdkTiiUser.setEmail(tiiUser.getEmail());

        // Pseudonymisation applies only when the setting is exactly 1 and the user is not exempt
        // as an instructor.
        if (tiiConfig.getPseudoStudents().intValue() == 1 && !ignorePseudo(tiiUser)) {
            sdkTiiUser = obfuscateUser(sdkTiiUser);
        } else {
            System.out.println("NOT Applying SDP");
            sdkTiiUser.setFirstName(tiiUser.getFirstname());
            sdkTiiUser.setLastName(tiiUser.getLastname());
        }
        return sdkTiiUser;
    }

    /**
     * Apply the pseudo email, custom domain, salt
     *
     * @param sdkTiiUser
     * @return
     */
    private com.elvedor.javarest.model.TiiUser obfuscateUser(com.elvedor.javarest.model.TiiUser sdkTiiUser) {
        //override forename/surname
        System.out.println("relink:Applying SDP");
        sdkTiiUser.setPseudoEmail(true);

        if (tiiConfig.getDomain() != null && !StringUtils.isBlank(tiiConfig.getDomain())) {
            // A leading "@" is dropped, so "@school.edu" becomes "school.edu".
            sdkTiiUser.setDomain(tiiConfig.getDomain().replace("@", ""));
        } else {
            sdkTiiUser.setDomain("tiibb.com");
        }

        // Without a salt the pseudo email is sent unsalted.
        if (tiiConfig.getSalt() != null) {
            sdkTiiUser.setSalt(tiiConfig.getSalt());
        }

        // Both names must be non-blank to be used; if either is missing, both fall back to the
        // defaults.
        if (tiiConfig.getAnonFname() != null && !StringUtils.isBlank(tiiConfig.getAnonFname()) && tiiConfig.getAnonSname() != null && !StringUtils.isBlank(tiiConfig.getAnonSname())) {
            sdkTiiUser.setFirstName(tiiConfig.getAnonFname());
            sdkTiiUser.setLastName(tiiConfig.getAnonSname());
        } else {
            //just supply defaults if there is no setting
            sdkTiiUser.setFirstName("Student");
            sdkTiiUser.setLastName("User");
        }
        return sdkTiiUser;
    }

    /**
     * Check whether this user is to be exempt from pseudonymisation (ie Instructors)
     *
     * @param tiiUser
     * @return
     */
    private Boolean ignorePseudo(TiiUser tiiUser) {
        Boolean ignorePseudo = false;

        // Only the value 1 exempts; a null counts as not an instructor.
        if (tiiUser.getInstructor() != null && tiiUser.getInstructor().equals(1)) {
            ignorePseudo = true;
        }
        return ignorePseudo;
    }

    /**
     * Try to find the user in Elvedor and copy its id onto the given user.
     *
     * @param sdkTiiUser
     * @return
     * @throws Exception
     */
    private com.elvedor.javarest.model.TiiUser findSDKUser(com.elvedor.javarest.model.TiiUser sdkTiiUser) throws Exception {
        try {
            com.elvedor.javarest.model.TiiUser findSDKUser = elvedorApi.findUser(sdkTiiUser).getTiiUser();
            if (findSDKUser.getUserId() == null) {
                return sdkTiiUser;
            }
            sdkTiiUser.setUserId(findSDKUser.getUserId());
            return sdkTiiUser;
        } catch (Exception e) {
            // Only the message of the cause is kept in the new exception.
            throw new Exception("Failed to find user: " + e.getMessage());
        }
    }

    /**
     * Creates the user in TII, using defaults
     *
     * @param sdkTiiUser
     * @return
     * @throws Exception
     */
    private com.elvedor.javarest.model.TiiUser createSDKUser(com.elvedor.javarest.model.TiiUser sdkTiiUser) throws Exception {
        sdkTiiUser.setDefaultRole("Learner");
        try {
            com.elvedor.javarest.model.TiiUser createSDKUser = elvedorApi.createUser(sdkTiiUser).getTiiUser();
            // Returns the input without an id, so relink skips the database update.
            if (createSDKUser.getUserId() == null) {
                return sdkTiiUser;
            }
            return createSDKUser;
        } catch (Exception e) {
            throw new Exception("Failed to create user: " + e.getMessage());
        }
    }

    /**
     * Updates user in Elvedor.
     * A failed update is only logged, so the relink still goes on.
     *
     * @param sdkTiiUser
     */
    private void updateSDKUser(com.elvedor.javarest.model.TiiUser sdkTiiUser) {
        //mirror defaults of create
        sdkTiiUser.setDefaultRole("Learner");

        //don't send the email with the update
        sdkTiiUser.setEmail(null);
        try {
            elvedorApi.updateUser(sdkTiiUser);
        } catch (Exception e) {
            System.out.println("Failed to update user: " + e.getMessage() + " (" + sdkTiiUser.getFirstName() + " " + sdkTiiUser.getLastName() + ") Ensure user is ACTIVE in Elvedor (enrolled on an active class)");
        }
    }

    @Override
    public void close() throws Exception {
        cleanup();
    }

    private void cleanup() {
        // Dropping the references makes later calls on this helper fail, so it cannot be reused
        // after close.
        elvedorApi = null;
        configurationService = null;
        tiiConfig = null;
        commonUtil = null;
        dbUser = null;
    }
}
