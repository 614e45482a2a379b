// Stand-in for the Blackboard Learn API (host): the loaders and persisters over the host's in-memory data.
package com.dorratro.bbstub;

import blackboard.base.BbList;
import blackboard.data.ValidationException;
import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.course.Group;
import blackboard.data.gradebook.Lineitem;
import blackboard.data.gradebook.Score;
import blackboard.data.gradebook.impl.OutcomeDefinition;
import blackboard.data.navigation.CourseToc;
import blackboard.data.user.User;
import blackboard.persist.BbPersistenceManager;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.content.ContentDbLoader;
import blackboard.persist.content.ContentDbPersister;
import blackboard.persist.course.CourseDbLoader;
import blackboard.persist.course.CourseMembershipDbLoader;
import blackboard.persist.course.GroupDbLoader;
import blackboard.persist.gradebook.LineitemDbLoader;
import blackboard.persist.gradebook.LineitemDbPersister;
import blackboard.persist.gradebook.ScoreDbLoader;
import blackboard.persist.gradebook.ScoreDbPersister;
import blackboard.persist.gradebook.impl.OutcomeDefinitionDbLoader;
import blackboard.persist.navigation.CourseTocDbLoader;
import blackboard.persist.user.UserDbLoader;
import blackboard.platform.gradebook2.AttemptDetail;
import blackboard.platform.gradebook2.GradingSchema;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Persistence {

	public static final BbPersistenceManager MANAGER = Access.make(BbPersistenceManager.class);

	public static final UserDbLoader USER_LOADER = new UserDbLoader() {
		public User loadById(Id id) throws KeyNotFoundException {
			return found(Host.get(Host.USERS, id), "User", id);
		}

		public User loadByBatchUid(String batchUid) throws KeyNotFoundException {
			List<User> users = Host.select(Host.USERS, u -> u.getBatchUid().equals(batchUid));
			return found(users.isEmpty() ? null : users.get(0), "User with batch uid", batchUid);
		}

		public BbList<User> loadByGroupId(Id groupId) throws KeyNotFoundException {
			List<Id> members = Access.get(found(group(groupId), "Group", groupId), "members");
			BbList<User> users = new BbList<>();
			users.addAll(Host.select(Host.USERS, u -> members.contains(u.getId())));
			return users;
		}
	};

	public static final CourseDbLoader COURSE_LOADER = id -> found(Host.get(Host.COURSES, id), "Course", id);

	public static final CourseMembershipDbLoader MEMBERSHIP_LOADER = new CourseMembershipDbLoader() {
		public CourseMembership loadById(Id id) throws KeyNotFoundException {
			return found(Host.get(Host.MEMBERSHIPS, id), "Course membership", id);
		}

		public CourseMembership loadByCourseAndUserId(Id courseId, Id userId) throws KeyNotFoundException {
			return found(Host.membership(courseId, userId), "Course membership of user " + userId + " in course", courseId);
		}

		public List<CourseMembership> loadByCourseIdAndRole(Id courseId, CourseMembership.Role role) {
			return Host.select(Host.MEMBERSHIPS, m -> in(m, courseId) && m.getRole() == role);
		}

		public List<CourseMembership> loadByCourseIdAndRoles(Id courseId, List<CourseMembership.Role> roles) {
			return Host.select(Host.MEMBERSHIPS, m -> in(m, courseId) && roles.contains(m.getRole()));
		}
	};

	public static final GroupDbLoader GROUP_LOADER = new GroupDbLoader() {
		public BbList<Group> loadByCourseId(Id courseId) {
			BbList<Group> groups = new BbList<>();
			groups.addAll(Host.select(Host.GROUPS, g -> in(g, courseId)));
			return groups;
		}

		public Group loadById(Id id) throws KeyNotFoundException {
			return found(group(id), "Group", id);
		}
	};

	public static final ContentDbLoader CONTENT_LOADER = new ContentDbLoader() {
		public Content loadById(Id id) throws KeyNotFoundException {
			return found(Host.get(Host.CONTENTS, id), "Content", id);
		}

		public List<Content> loadListById(Id id) throws KeyNotFoundException {
			List<Content> tree = new ArrayList<>();
			addTree(loadById(id), tree);
			return tree;
		}

		private void addTree(Content content, List<Content> tree) {
			tree.add(content);
			for (Content child : children(content.getId())) {
				addTree(child, tree);
			}
		}
	};

	public static final ContentDbPersister CONTENT_PERSISTER = new ContentDbPersister() {
		public void persist(Content content) throws ValidationException {
			Id parentId = Access.get(content, "parentId");
			if (Host.get(Host.COURSES, Access.get(content, "courseId")) == null) {
				throw invalid("Content needs an existing course");
			}
			if (parentId != null && Host.get(Host.CONTENTS, parentId) == null) {
				throw invalid("Parent content " + parentId + " not found");
			}
			if (content.getContentHandler() == null) {
				throw invalid("Content needs a content handler");
			}
			if (Id.UNSET_ID.equals(content.getId())) {
				Access.set(content, "id", Host.newId(Host.CONTENTS));
			}
			Host.put(Host.CONTENTS, content.getId(), content);
		}

		public void deleteById(Id id) throws KeyNotFoundException {
			found(Host.get(Host.CONTENTS, id), "Content", id);
			for (Content child : children(id)) {
				deleteById(child.getId());
			}
			Host.remove(Host.CONTENTS, id);
		}
	};

	public static final CourseTocDbLoader TOC_LOADER = courseId -> Host.select(Host.TOCS, t -> in(t, courseId));

	public static final LineitemDbLoader LINEITEM_LOADER = courseId -> {
		List<Lineitem> lineitems = new ArrayList<>();
		for (Column column : Host.select(Host.COLUMNS, c -> courseId != null && courseId.equals(c.courseId))) {
			lineitems.add(new Lineitem(definition(column)));
		}
		return lineitems;
	};

	public static final LineitemDbPersister LINEITEM_PERSISTER = new LineitemDbPersister() {
		public void persist(Lineitem lineitem) throws ValidationException {
			Column column = Access.get(lineitem, "column");
			if (Host.get(Host.COURSES, column.courseId) == null) {
				throw invalid("Lineitem needs an existing course");
			}
			if (column.name == null) {
				throw invalid("Lineitem needs a name");
			}
			if (Id.UNSET_ID.equals(column.id)) {
				column.id = Host.newId(Host.COLUMNS);
			}
			if (column.gradingSchemaId == null) {
				List<GradingSchema> schemas = schemas(column.courseId);
				column.gradingSchemaId = schemas.isEmpty() ? null : schemas.get(0).getId();
			}
			Host.put(Host.COLUMNS, column.id, column);
		}

		public void deleteById(Id id) throws KeyNotFoundException {
			deleteColumn(found(column(id), "Lineitem", id).id);
		}
	};

	public static final OutcomeDefinitionDbLoader OUTCOME_LOADER = id -> definition(found(column(id), "Outcome definition", id));

	public static final ScoreDbLoader SCORE_LOADER = (membershipId, lineitemId) ->
			found(Host.get(Host.SCORES, scoreKey(membershipId, lineitemId)), "Score of membership " + membershipId + " in lineitem", lineitemId);

	public static final ScoreDbPersister SCORE_PERSISTER = score -> {
		Id membershipId = Access.get(score, "courseMembershipId");
		Id lineitemId = Access.get(score, "lineitemId");
		if (Host.get(Host.MEMBERSHIPS, membershipId) == null || column(lineitemId) == null) {
			throw invalid("Score needs an existing course membership and lineitem");
		}
		Host.put(Host.SCORES, scoreKey(membershipId, lineitemId), score);
	};

	private static final Map<String, Object> LOADERS = new HashMap<>();
	private static final Map<String, Object> PERSISTERS = new HashMap<>();

	static {
		LOADERS.put("UserDbLoader", USER_LOADER);
		LOADERS.put("CourseDbLoader", COURSE_LOADER);
		LOADERS.put("CourseMembershipDbLoader", MEMBERSHIP_LOADER);
		LOADERS.put("GroupDbLoader", GROUP_LOADER);
		LOADERS.put("ContentDbLoader", CONTENT_LOADER);
		LOADERS.put("CourseTocDbLoader", TOC_LOADER);
		LOADERS.put("LineitemDbLoader", LINEITEM_LOADER);
		LOADERS.put("OutcomeDefinitionDbLoader", OUTCOME_LOADER);
		LOADERS.put("ScoreDbLoader", SCORE_LOADER);
		PERSISTERS.put("ContentDbPersister", CONTENT_PERSISTER);
		PERSISTERS.put("LineitemDbPersister", LINEITEM_PERSISTER);
		PERSISTERS.put("ScoreDbPersister", SCORE_PERSISTER);
	}

	private Persistence() {
	}

	public static Object loader(String name) {
		return LOADERS.get(name);
	}

	public static Object persister(String name) {
		return PERSISTERS.get(name);
	}

	private static <T> T found(T row, String what, Object key) throws KeyNotFoundException {
		if (row == null) {
			throw new KeyNotFoundException(what + " " + key + " not found");
		}
		return row;
	}

	private static ValidationException invalid(String message) {
		return Access.error(ValidationException.class, message, null);
	}

	private static boolean in(Object row, Id courseId) {
		return courseId != null && courseId.equals(Access.get(row, "courseId"));
	}

	private static List<Content> children(Id parentId) {
		return Host.select(Host.CONTENTS, c -> parentId.equals(Access.get(c, "parentId")));
	}

	private static OutcomeDefinition definition(Column column) {
		return Access.make(OutcomeDefinition.class, "column", column);
	}

	public static Group group(Id id) {
		return Host.get(Host.GROUPS, id);
	}

	public static CourseMembership membership(Id id) {
		return Host.get(Host.MEMBERSHIPS, id);
	}

	public static Course courseOf(CourseMembership membership) {
		return Host.get(Host.COURSES, Access.get(membership, "courseId"));
	}

	public static Column column(Id id) {
		return Host.get(Host.COLUMNS, id);
	}

	public static List<Column> columns(Id courseId, String assessmentId) {
		return Host.select(Host.COLUMNS, c -> courseId != null && courseId.equals(c.courseId) && assessmentId.equals(c.assessmentId));
	}

	/** Removes a grade centre column with its attempts and scores. */
	public static void deleteColumn(Id id) {
		Host.remove(Host.COLUMNS, id);
		Host.removeIf(Host.ATTEMPTS, a -> id.equals(Access.get(a, "itemId")));
		Host.removeIf(Host.SCORES, s -> id.equals(Access.get(s, "lineitemId")));
	}

	public static GradingSchema schema(Id id) {
		return Host.get(Host.SCHEMAS, id);
	}

	public static List<GradingSchema> schemas(Id courseId) {
		return Host.select(Host.SCHEMAS, s -> in(s, courseId));
	}

	public static Id newAttemptId() {
		return Host.newId(Host.ATTEMPTS);
	}

	public static AttemptDetail attempt(Id id) {
		return Host.get(Host.ATTEMPTS, id);
	}

	public static List<AttemptDetail> attempts(Id itemId, Id membershipId) {
		return Host.select(Host.ATTEMPTS, a -> itemId.equals(Access.get(a, "itemId")) && membershipId.equals(Access.get(a, "membershipId")));
	}

	/** Stores an attempt; the user's score in the column follows the latest graded attempt. */
	public static void putAttempt(AttemptDetail attempt) {
		Host.put(Host.ATTEMPTS, attempt.getId(), attempt);
		syncScore(attempt);
	}

	public static void removeAttempt(AttemptDetail attempt) {
		Host.remove(Host.ATTEMPTS, attempt.getId());
		syncScore(attempt);
	}

	/**
	 * The stub takes the grade of the last graded attempt in storage order, unlike Blackboard,
	 * where a column may instead score attempts by highest, lowest, first or average.
	 */
	private static void syncScore(AttemptDetail attempt) {
		Id itemId = Access.get(attempt, "itemId");
		Id membershipId = Access.get(attempt, "membershipId");
		String grade = null;
		for (AttemptDetail a : attempts(itemId, membershipId)) {
			grade = a.getGrade() == null ? grade : a.getGrade();
		}
		String key = scoreKey(membershipId, itemId);
		if (grade == null) {
			Host.remove(Host.SCORES, key);
			return;
		}
		Score score = Host.get(Host.SCORES, key);
		if (score == null) {
			score = new Score();
			score.setCourseMembershipId(membershipId);
			score.setLineitemId(itemId);
		}
		score.setGrade(grade);
		Host.put(Host.SCORES, key, score);
	}

	private static String scoreKey(Id membershipId, Id lineitemId) {
		return membershipId + "|" + lineitemId;
	}

	/** A number without trailing zeros: 85.0 gives "85", 87.50 gives "87.5". */
	public static String number(double value) {
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}
}
