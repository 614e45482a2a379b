/*
 * Reads, creates and deletes class memberships, pairing each local database row, reached through
 * DbMembership, with a membership held by the Elvedor service. Single-membership reads check
 * Elvedor and drop local rows whose membership Elvedor does not return. Create and delete call
 * Elvedor first and only then touch the local table. Each remote call opens its own ElvedorAPI
 * client and wraps any failure in a new Exception whose cause is the original, and the read paths
 * branch on that cause. Static helpers copy fields between the local row type, the SDK
 * TiiMembership and MembershipDTO, and they differ in whether the local row id is carried.
 */
package com.dorratro.bbdirect.mvc.service;

import com.dorratro.bbdirect.app.BbDirectApp;
import com.dorratro.bbdirect.dao.DbMembership;
import com.dorratro.bbdirect.mvc.model.MembershipDTO;
import com.elvedor.javarest.api.APIResponse;
import com.elvedor.javarest.api.ElvedorAPI;
import com.elvedor.javarest.exception.ElvedorSDKException;
import com.elvedor.javarest.model.TiiMembership;

import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Keeps local membership rows in step with Elvedor memberships and converts between the local
 * model, the Elvedor API model and MembershipDTO.
 */
@Service
public class TiiMembershipService extends AbstractTiiService<TiiMembership> {

	/**
	 * Injected by Spring after construction, so it is still null inside the constructor.
	 * setDbClass replaces it.
	 */
	@Autowired
	private DbMembership dbMembership;

	public TiiMembershipService() {
		// Assigns the inherited logger field, which every method here uses. The logger is named
		// after the runtime class.
		setLogger();
	}

	// Reference methods
	public ArrayList<MembershipDTO> readMembershipsByClassId(Integer classId) {
		ArrayList<com.dorratro.bbdirect.api.TiiMembership> membershipsList = dbMembership.readMembershipsForClass(classId);
		// The list conversion does not copy the local row id, so every returned DTO has a null id
		// even though the rows came from the database.
		return tiiMembershipListToMembershipDTOList(membershipsList);
	}

	public ArrayList<MembershipDTO> readMembershipsByUserId(Integer userId) {
		ArrayList<com.dorratro.bbdirect.api.TiiMembership> membershipsList = dbMembership.readMembershipsForUser(userId);
		return tiiMembershipListToMembershipDTOList(membershipsList);
	}

	/**
	 * Returns a DTO with null ids when the local row was found but no longer exists in Elvedor.
	 */
	public MembershipDTO readMembershipByClassAndUserId(int tiiClassId, int tiiUserId) {
		// A probe object that carries only the class id and user id, used as the lookup key for
		// the local read.
		com.dorratro.bbdirect.api.TiiMembership tiiMembership = new com.dorratro.bbdirect.api.TiiMembership();
		tiiMembership.setClassId(tiiClassId);
		tiiMembership.setUserId(tiiUserId);

		// The probe is replaced by the stored row, or by whatever the DAO returns when there is no
		// match.
		tiiMembership =  dbMembership.readMembershipForClass(tiiMembership);
		// An answer from Elvedor without the membership counts as a missing membership, and the
		// local row is deleted. When Elvedor cannot be reached (the SDK's exception) the row is kept.
		if(tiiMembership != null && tiiMembership.getId() != null) {
			try {
				// Verify the membership still exists in Elvedor
				readApiMembership(tiiMembership.getMembershipId());
			} catch (Exception ex) {
				// readApiMembership wraps every failure, so getCause() is the exception first
				// thrown inside it. A missing membership raises a plain Exception from
				// parseApiResponse and takes the delete branch.
				if (ex.getCause() instanceof ElvedorSDKException) {
					// The exception is passed after the placeholder argument, so SLF4J also logs
					// its stack trace.
					logger.warn("Failed to reach Elvedor to verify user membership. Keeping local record. Error: [{}].", ex.getMessage(), ex);
				} else {
					logger.warn("Failed to locate user membership in Elvedor. Deleting local orphaned record. Error: [{}].", ex.getMessage(), ex);
					dbMembership.delete(tiiMembership);
					// Both ids are cleared after the delete so that the returned DTO shows the
					// membership is gone. The class id and user id are kept.
					tiiMembership.setId(null);
					tiiMembership.setMembershipId(null);
				}
			}
		}
		return tiiMembershipToMembershipDTO(tiiMembership);
	}

    public MembershipDTO readMembershipByMembershipId(int membershipId) {
        com.dorratro.bbdirect.api.TiiMembership tiiMembership = new com.dorratro.bbdirect.api.TiiMembership();
        tiiMembership.setMembershipId(membershipId);

        // Same check as the class and user lookup, but the local row is keyed on the membership_id
        // column.
        tiiMembership =  dbMembership.read(tiiMembership, "membership_id");

        if(tiiMembership != null && tiiMembership.getId() != null) {
            try {
                // Verify the membership still exists in Elvedor
                readApiMembership(tiiMembership.getMembershipId());
            } catch (Exception ex) {
                // Only an answer without the membership deletes the row, not a failure to reach Elvedor.
                if (ex.getCause() instanceof ElvedorSDKException) {
                    // Here the exception is not passed as an extra argument, so only its message
                    // is logged, with no stack trace.
                    logger.warn("Failed to reach Elvedor to verify user membership. Keeping local record. Error: [{}].", ex.getMessage());
                } else {
                    logger.warn("Failed to locate user membership in Elvedor. Deleting local orphaned record. Error: [{}].", ex.getMessage());
                    dbMembership.delete(tiiMembership);
                    tiiMembership.setId(null);
                    tiiMembership.setMembershipId(null);
                }
            }
        }
        return tiiMembershipToMembershipDTO(tiiMembership);
    }

	/**
	 * Stores the membership locally only once a Elvedor membership id is known, and otherwise
	 * throws with every failure reason joined into one message.
	 */
	public MembershipDTO createMembership(MembershipDTO membershipDTO, String role) throws Exception {
		// The DTO's local id, class, user and membership ids are all carried over. A membership id
		// in the DTO is overwritten below when the create succeeds.
		com.dorratro.bbdirect.api.TiiMembership tiiMembership = membershipDTOToTiiMembership(membershipDTO);
		// Collects every failure reason in order, so the final exception explains the whole path,
		// for example "Failed to persist TiiMembership with Error: Failed to create TiiMembership
		// with Error: X 0 Memberships found ".
		String message = "";

		try {
			// The role goes only to Elvedor. It is not stored in the local row.
			TiiMembership sdkMembership = createApiMembership(tiiMembership, role);
			tiiMembership.setMembershipId(sdkMembership.getMembershipId());
		} catch (Exception e) {
			// A failed create is not fatal yet. The membership may already exist in Elvedor, so
			// its id is looked up among the class memberships.
			message = "Failed to create TiiMembership with Error: " + e.getMessage();
			// Lookup membership ID if one was not returned from Elvedor
			try {
				// findMemberships filters by class id only, so this returns the ids of every
				// membership in the class. The user is matched afterwards.
				ArrayList<Integer> membershipIds = findMemberships(membershipDTO);
				// An empty id list is allowed through by parseFindApiMembershipsResponse and is
				// reported here instead of being thrown.
				if (!membershipIds.isEmpty()) {
					//Read Memberships
					ArrayList<MembershipDTO> tiiMemberships = readMemberships(membershipIds, 200);
					// The ids are read in batches of at most 200 through the chunked
					// readMemberships overload. One failed batch aborts the whole lookup through
					// the catch below.
					if (tiiMemberships != null && !tiiMemberships.isEmpty()) {
						for (MembershipDTO membership : tiiMemberships) {
							//Find first match for user ID
							if (membership.getUserId().equals(membershipDTO.getUserId())) {
								// The first membership whose user id equals the DTO's user id
								// wins. Any later memberships for the same user are ignored.
								tiiMembership.setMembershipId(membership.getMembershipId());
								break;
							}
						}
						// No exception is thrown here. Leaving the id null makes the check after
						// the catch fall through to the final throw.
						if (tiiMembership.getMembershipId() == null) {
							message += " Failed to match Elvedor User ID: " + membershipDTO.getUserId();
						}
					} else {
						message += " 0 Memberships read ";
					}
				} else {
					message += " 0 Memberships found ";
				}
			} catch (Exception ex) {
				// Only a failed lookup throws from inside the catch, with the original create
				// exception as the cause. The other failure paths throw at the end without a
				// cause.
				message += " Failed to Lookup Users " + ex.getMessage();
				throw new Exception(message, e);
			}
		}

		// Reached with an id either from the create response or from the class lookup.
		if (tiiMembership.getMembershipId() != null) {
			// Check whether the membership id is already stored in the local database
			com.dorratro.bbdirect.api.TiiMembership localMembership = dbMembership.read(tiiMembership, "membership_id");
			// A new row is added only when no stored row has this membership id. If one already
			// exists, the returned DTO is built from the input object, so its id is whatever the
			// caller's DTO carried.
			if (localMembership.getMembershipId() == null) {
				// add returns the new local id, which is set before the re-read by "id".
				tiiMembership.setId(dbMembership.add(tiiMembership));

				// Read the object to populate the BB DB ID
				tiiMembership = dbMembership.read(tiiMembership, "id");
			}

			return tiiMembershipToMembershipDTO(tiiMembership);
		}

		message = "Failed to persist TiiMembership with Error: " + message;
		throw new Exception(message);
	}

	public MembershipDTO deleteMembership(MembershipDTO membershipDTO) throws Exception {
		com.dorratro.bbdirect.api.TiiMembership tiiMembership = membershipDTOToTiiMembership(membershipDTO);
		// The Elvedor delete runs before the local lookup. When the local row is missing, the
		// exception below is thrown only after the remote membership is already gone.
		deleteApiMembership(tiiMembership);
		// The object returned by the read by membership id replaces the DTO copy, so the returned
		// DTO carries the stored row's id.
		tiiMembership = dbMembership.read(tiiMembership, "membership_id");
		if (tiiMembership != null && tiiMembership.getId() != null) {
			dbMembership.delete(tiiMembership);
			return tiiMembershipToMembershipDTO(tiiMembership);
		}

		throw new Exception("Failed to delete Elvedor Membership with Membership ID: " + membershipDTO.getMembershipId() + ". Membership record not found in local database.");
	}

	/**
	 * Only the DTO's class id reaches Elvedor. Its user id and membership id are ignored for the
	 * search.
	 */
	public ArrayList<Integer> findMemberships(MembershipDTO membershipDTO) throws Exception {
		com.dorratro.bbdirect.api.TiiMembership tiiMembership = membershipDTOToTiiMembership(membershipDTO);
		try {
			return findApiMemberships(tiiMembership);
		} catch (Exception e) {
			String message = "Failed to findMemberships with Error: " + e.getMessage();
			throw new Exception(message, e);
		} finally {
			tiiMembership = null;
		}
	}

	/**
	 * All ids go to Elvedor in one request. Because parseListApiResponse rejects an empty list,
	 * "no memberships" surfaces as an exception, not as an empty result.
	 */
	public ArrayList<MembershipDTO> readMemberships(ArrayList<Integer> membershipIds) throws Exception {
		try {
			ArrayList<TiiMembership> sdkMemberships = readApiMemberships(membershipIds);
			return sdkTiiMembershipsListToMembershipDTOList(sdkMemberships);
		} catch (Exception e) {
			String message = "Failed to readMemberships with Error: " + e.getMessage();
			throw new Exception(message, e);
		}
	}

	/**
	 * Filtering by role happens after the read, so a request with no match for the role returns an
	 * empty list, while a request that returns no memberships at all throws.
	 */
	public ArrayList<MembershipDTO> readMembershipsByRole(ArrayList<Integer> membershipIds, String role) throws Exception {
		try {
			ArrayList<TiiMembership> sdkMemberships = readApiMembershipsByRole(membershipIds, role);
			return sdkTiiMembershipsListToMembershipDTOList(sdkMemberships);
		} catch (Exception e) {
			String message = "Failed to read Memberships by Role with Error: " + e.getMessage();
			throw new Exception(message, e);
		}
	}

	/**
	 * Results from each batch are appended in order. A failure in any batch discards the batches
	 * already read, and the message is wrapped a second time on top of the single-batch wrapper.
	 */
	public ArrayList<MembershipDTO> readMemberships(ArrayList<Integer> membershipIds, Integer chunkSize) throws Exception {
		ArrayList<MembershipDTO> memberships = new ArrayList<MembershipDTO>();
		try {
			for(ArrayList<Integer> splitMembershipIds : BbDirectApp.COMMONUTIL.splitArrayList(membershipIds, chunkSize)) {
				memberships.addAll(readMemberships(splitMembershipIds));
			}
			return memberships;
		} catch (Exception e) {
			String message = "Failed to readMemberships with Error: " + e.getMessage();
			throw new Exception(message, e);
		}
	}

	/**
	 * Chunked like the plain read. The role filter is applied per batch, so batches with no match
	 * for the role add nothing.
	 */
	public ArrayList<MembershipDTO> readMembershipsByRole(ArrayList<Integer> membershipIds, String role, Integer chunkSize) throws Exception {
		ArrayList<MembershipDTO> memberships = new ArrayList<MembershipDTO>();
		try {
			for (ArrayList<Integer> splitMembershipIds : BbDirectApp.COMMONUTIL.splitArrayList(membershipIds, chunkSize)) {
				memberships.addAll(readMembershipsByRole(splitMembershipIds, role));
			}
			return memberships;
		} catch (Exception e) {
			String message = "Failed to readMemberships with Error: " + e.getMessage();
			throw new Exception(message, e);
		}
	}

	/**
	 * The client is opened in try-with-resources and closed after the call. The outer catch keeps
	 * the original exception as the cause, which the read methods inspect.
	 */
	protected final TiiMembership createApiMembership(com.dorratro.bbdirect.api.TiiMembership tiiMembership, String role) throws Exception {
		try {
			try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(null)) {
				TiiMembership sdkMembership = new TiiMembership();
				sdkMembership.setClassId(tiiMembership.getClassId());
				sdkMembership.setUserId(tiiMembership.getUserId());
				sdkMembership.setRole(role);
				APIResponse sdkApiResponse = elvedorApi.createMembership(sdkMembership);
				sdkMembership = parseApiResponse(sdkApiResponse);

				return sdkMembership;
			}
		} catch (Exception e) {
			String message = "createApiMembership threw Exception: " + e.getMessage();
			throw new Exception(message, e);
		}
	}

	/**
	 * The membership is read first and the parsed object is sent to delete, so if Elvedor no
	 * longer returns the membership, the read throws and no delete request is sent.
	 */
	protected final TiiMembership deleteApiMembership(com.dorratro.bbdirect.api.TiiMembership tiiMembership) throws Exception {
		try {
			try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(null)) {
				TiiMembership sdkMembership = new TiiMembership();
				sdkMembership.setMembershipId(tiiMembership.getMembershipId());
				// Read the Object to get the rest of the fields
				APIResponse sdkAPIResponse = elvedorApi.readMembership(sdkMembership);
				sdkMembership = parseApiResponse(sdkAPIResponse);
				APIResponse sdkApiResponse = elvedorApi.deleteMembership(sdkMembership);
				validateApiResponse(sdkApiResponse);
				return sdkMembership;
			}
		} catch (Exception e) {
			String message = "deleteApiMembership threw Exception: " + e.getMessage();
			throw new Exception(message, e);
		}
	}

	/**
	 * Only the class id is set on the search object, so the response lists membership ids for the
	 * whole class.
	 */
	protected final ArrayList<Integer> findApiMemberships(com.dorratro.bbdirect.api.TiiMembership tiiMembership) throws Exception {
		try {
			try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(null)) {
				TiiMembership sdkMembership = new TiiMembership();
				sdkMembership.setClassId(tiiMembership.getClassId());
				APIResponse sdkApiResponse = elvedorApi.findMemberships(sdkMembership);
				return parseFindApiMembershipsResponse(sdkApiResponse);
			}
		} catch (Exception e) {
			String message = "findApiMemberships threw Exception: " + e.getMessage();
			throw new Exception(message, e);
		}
	}

	protected final ArrayList<TiiMembership> readApiMemberships(ArrayList<Integer> membershipIds) throws Exception {
		try {
			try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(null)) {
				TiiMembership sdkMembership = new TiiMembership();
				sdkMembership.setMembershipIds(membershipIds);
				APIResponse sdkApiResponse = elvedorApi.readMemberships(sdkMembership);
				return parseListApiResponse(sdkApiResponse);
			}
		} catch (Exception e) {
			String message = "readApiMemberships threw Exception: " + e.getMessage();
			throw new Exception(message, e);
		}
	}

	/**
	 * Keeps the Elvedor order and selects memberships by exact, case-sensitive equality of the
	 * role string.
	 */
	protected final ArrayList<TiiMembership> readApiMembershipsByRole(ArrayList<Integer> membershipIds, String role) throws Exception {
		ArrayList<TiiMembership> apiMemberships = readApiMemberships(membershipIds);
		Iterator<TiiMembership> apiMembershipsIt = apiMemberships.iterator();
		ArrayList<TiiMembership> filteredMemberships = new ArrayList<TiiMembership>();

		while (apiMembershipsIt.hasNext()) {
			TiiMembership membership = apiMembershipsIt.next();
			if(membership.getRole().equals(role)) {
				filteredMemberships.add(membership);
			}
		}
		return filteredMemberships;
	}

	/**
	 * Used by the local reads as an existence check. The callers discard the returned object and
	 * only care whether it throws.
	 */
	protected final TiiMembership readApiMembership(Integer membershipId) throws Exception {
		try {
			try (ElvedorAPI elvedorApi = BbDirectApp.CONFIGURATIONSERVICE.getAPI(null)) {
				TiiMembership sdkMembership = new TiiMembership();
				sdkMembership.setMembershipId(membershipId);
				APIResponse sdkAPIResponse = elvedorApi.readMembership(sdkMembership);
				return parseApiResponse(sdkAPIResponse);
			}
		} catch (Exception e) {
			String message = "readApiMembership threw Exception: " + e.getMessage();
			throw new Exception(message, e);
		}
	}

	@Override
	public TiiMembership parseApiResponse(APIResponse apiResponse) throws Exception {
		validateApiResponse(apiResponse);
		TiiMembership sdkMembership = apiResponse.getTiiMembership();

		if (sdkMembership != null && sdkMembership.getMembershipId() != null)
			return sdkMembership;

		throw new Exception("API did not return a Elvedor Membership object");
	}

	@Override
	protected final void setLogger() {
		logger = LoggerFactory.getLogger(this.getClass());
	}

	/**
	 * A null or empty list is an error, so callers never receive an empty list from Elvedor.
	 */
	protected ArrayList<TiiMembership> parseListApiResponse(APIResponse apiResponse) throws Exception {
		validateApiResponse(apiResponse);
		ArrayList<TiiMembership> sdkMemberships = apiResponse.getTiiMemberships();

		if (sdkMemberships != null && !sdkMemberships.isEmpty())
			return sdkMemberships;

		throw new Exception("API did not return an array of Elvedor Membership objects");
	}

	/**
	 * The ids come from the membershipIds field of the single membership object in the response.
	 * Only a null list is rejected, so an empty list is returned as is.
	 */
	protected ArrayList<Integer> parseFindApiMembershipsResponse(APIResponse apiResponse) throws Exception {
		validateApiResponse(apiResponse);
		TiiMembership sdkMembership = apiResponse.getTiiMembership();

		if (sdkMembership != null && sdkMembership.getMembershipIds() != null) {
			return sdkMembership.getMembershipIds();
		}

		throw new Exception("API did not return a list of Class Membership IDs.");
	}

	public DbMembership getDbMembership () {
		return this.dbMembership;
	}

	/**
	 * Despite its name, this replaces the injected DbMembership.
	 */
	public void setDbClass(DbMembership dbMembership) {
		this.dbMembership = dbMembership;
	}

	/**
	 * Copies the local row id along with the class, user and membership ids, so DTOs built here
	 * can point back to their database row.
	 */
	public static MembershipDTO tiiMembershipToMembershipDTO(com.dorratro.bbdirect.api.TiiMembership tiiMembership) {
		MembershipDTO membershipDto = new MembershipDTO();
		membershipDto.setId(tiiMembership.getId());
		membershipDto.setClassId(tiiMembership.getClassId());
		membershipDto.setMembershipId(tiiMembership.getMembershipId());
		membershipDto.setUserId(tiiMembership.getUserId());
		return membershipDto;
	}

	public static com.dorratro.bbdirect.api.TiiMembership membershipDTOToTiiMembership(MembershipDTO membershipDto) {
		com.dorratro.bbdirect.api.TiiMembership tiiMembership = new com.dorratro.bbdirect.api.TiiMembership();
		tiiMembership.setId(membershipDto.getId());
		tiiMembership.setClassId(membershipDto.getClassId());
		tiiMembership.setMembershipId(membershipDto.getMembershipId());
		tiiMembership.setUserId(membershipDto.getUserId());
		return tiiMembership;
	}

	/**
	 * The Elvedor API model has no local row id, so the DTO id stays unset.
	 */
	public static MembershipDTO sdkTiiMembershipToMembershipDTO(TiiMembership sdkTiiMembership) {
		MembershipDTO membershipDto = new MembershipDTO();
		membershipDto.setClassId(sdkTiiMembership.getClassId());
		membershipDto.setMembershipId(sdkTiiMembership.getMembershipId());
		membershipDto.setUserId(sdkTiiMembership.getUserId());
		return membershipDto;
	}

	/**
	 * No id is copied because the SDK model has no local row id.
	 */
	public static TiiMembership membershipDTOToSdkTiiMembership(MembershipDTO membershipDto) {
		TiiMembership sdkTiiMembership = new TiiMembership();
		sdkTiiMembership.setClassId(membershipDto.getClassId());
		sdkTiiMembership.setMembershipId(membershipDto.getMembershipId());
		sdkTiiMembership.setUserId(membershipDto.getUserId());
		return sdkTiiMembership;
	}

	/**
	 * Keeps the order of the input list. A null list is not handled and fails on the iterator
	 * call.
	 */
	public static ArrayList<MembershipDTO> sdkTiiMembershipsListToMembershipDTOList(ArrayList<TiiMembership> sdkMembershipList) {
		ArrayList<MembershipDTO> membershipDTOs = new ArrayList<MembershipDTO>();
		Iterator<TiiMembership> iterator = sdkMembershipList.iterator();

		while (iterator.hasNext()) {
			membershipDTOs.add(sdkTiiMembershipToMembershipDTO(iterator.next()));
		}
		return membershipDTOs;
	}

	public static ArrayList<TiiMembership> membershipDTOListToSdkTiiMembership(ArrayList<MembershipDTO> membershipDTOs) {
		ArrayList<TiiMembership> sdkMemberships = new ArrayList<TiiMembership>();
		Iterator<MembershipDTO> iterator = membershipDTOs.iterator();
		while (iterator.hasNext()) {
			sdkMemberships.add(membershipDTOToSdkTiiMembership(iterator.next()));
		}
		return sdkMemberships;
	}

	/**
	 * Unlike tiiMembershipToMembershipDTO, this does not copy the local row id.
	 */
	public static ArrayList<MembershipDTO> tiiMembershipListToMembershipDTOList(ArrayList<com.dorratro.bbdirect.api.TiiMembership> tiiMemberships) {
		ArrayList<MembershipDTO> membershipDTOList = new ArrayList<MembershipDTO>();
		MembershipDTO membershipDTO;
		for(com.dorratro.bbdirect.api.TiiMembership tiiMembership: tiiMemberships) {
			membershipDTO = new MembershipDTO();
			membershipDTO.setClassId(tiiMembership.getClassId());
			membershipDTO.setUserId(tiiMembership.getUserId());
			membershipDTO.setMembershipId(tiiMembership.getMembershipId());
			membershipDTOList.add(membershipDTO);
		}
		return membershipDTOList;
	}

	/**
	 * The local row id is not set, so the resulting objects look like new rows to the DAO.
	 */
	public static ArrayList<com.dorratro.bbdirect.api.TiiMembership> membershipDTOListToTiiMembership(ArrayList<MembershipDTO> membershipDTOList) {
		ArrayList<com.dorratro.bbdirect.api.TiiMembership> tiiMembershipList = new ArrayList<com.dorratro.bbdirect.api.TiiMembership>();
		com.dorratro.bbdirect.api.TiiMembership tiiMembership;
		for(MembershipDTO membershipDTO: membershipDTOList) {
			tiiMembership = new com.dorratro.bbdirect.api.TiiMembership();
			tiiMembership.setClassId(membershipDTO.getClassId());
			tiiMembership.setUserId(membershipDTO.getUserId());
			tiiMembership.setMembershipId(membershipDTO.getMembershipId());
			tiiMembershipList.add(tiiMembership);
		}
		return tiiMembershipList;
	}
}
