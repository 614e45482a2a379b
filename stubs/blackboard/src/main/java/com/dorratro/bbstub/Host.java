// Stand-in for the Blackboard Learn API (host): the host's in-memory data, its seed, settings and the request's context.
package com.dorratro.bbstub;

import blackboard.base.FormattedText;
import blackboard.data.content.Content;
import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.course.Group;
import blackboard.data.gradebook.Score;
import blackboard.data.navigation.CourseToc;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.gradebook2.AttemptDetail;
import blackboard.platform.gradebook2.GradingSchema;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Host {

	public static final String SEED = "/blackboard-seed.json";

	static final Map<Id, User> USERS = new LinkedHashMap<>();
	static final Map<Id, Course> COURSES = new LinkedHashMap<>();
	static final Map<Id, CourseMembership> MEMBERSHIPS = new LinkedHashMap<>();
	static final Map<Id, Group> GROUPS = new LinkedHashMap<>();
	static final Map<Id, Content> CONTENTS = new LinkedHashMap<>();
	static final Map<Id, CourseToc> TOCS = new LinkedHashMap<>();
	static final Map<Id, Column> COLUMNS = new LinkedHashMap<>();
	static final Map<Id, GradingSchema> SCHEMAS = new LinkedHashMap<>();
	static final Map<Id, AttemptDetail> ATTEMPTS = new LinkedHashMap<>();
	static final Map<String, Score> SCORES = new LinkedHashMap<>();
	private static final Map<Map<Id, ?>, Long> LAST_IDS = new IdentityHashMap<>();

	private static final ThreadLocal<User> USER = new ThreadLocal<>();
	private static final ThreadLocal<Course> COURSE = new ThreadLocal<>();

	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(Id.class, (JsonDeserializer<Id>) (json, type, context) -> {
				try {
					return Id.generateId(null, json.getAsString());
				} catch (PersistenceException e) {
					throw new JsonParseException(e);
				}
			})
			.registerTypeAdapter(CourseMembership.Role.class, (JsonDeserializer<CourseMembership.Role>) (json, type, context) -> {
				try {
					return (CourseMembership.Role) CourseMembership.Role.class.getField(json.getAsString()).get(null);
				} catch (ReflectiveOperationException e) {
					throw new JsonParseException("Unknown course role " + json, e);
				}
			})
			.registerTypeAdapter(FormattedText.class, (JsonDeserializer<FormattedText>) (json, type, context) ->
					new FormattedText(json.getAsString(), FormattedText.Type.HTML))
			.create();

	static {
		reset();
	}

	private Host() {
	}

	/** Puts back the seed data of blackboard-seed.json, dropping everything stored since. */
	public static synchronized void reset() {
		try (Reader in = new InputStreamReader(Host.class.getResourceAsStream(SEED), StandardCharsets.UTF_8)) {
			load(in);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Replaces all data with the given seed (same form as blackboard-seed.json). */
	public static synchronized void load(Reader seed) {
		for (Map<?, ?> table : new Map<?, ?>[] {USERS, COURSES, MEMBERSHIPS, GROUPS, CONTENTS, TOCS, COLUMNS, SCHEMAS, ATTEMPTS, SCORES}) {
			table.clear();
		}
		LAST_IDS.clear();
		JsonObject root = JsonParser.parseReader(seed).getAsJsonObject();
		fill(root, "users", User.class, USERS);
		fill(root, "courses", Course.class, COURSES);
		fill(root, "memberships", CourseMembership.class, MEMBERSHIPS);
		fill(root, "groups", Group.class, GROUPS);
		fill(root, "contents", Content.class, CONTENTS);
		fill(root, "tocs", CourseToc.class, TOCS);
		JsonArray schemas = root.getAsJsonArray("gradingSchemas");
		for (Course course : COURSES.values()) {
			for (JsonElement template : schemas == null ? new JsonArray() : schemas) {
				GradingSchema schema = GSON.fromJson(template, GradingSchema.class);
				Id id = newId(SCHEMAS);
				Access.set(schema, "id", id);
				Access.set(schema, "courseId", course.getId());
				SCHEMAS.put(id, schema);
			}
		}
	}

	private static <T> void fill(JsonObject root, String key, Class<T> type, Map<Id, T> table) {
		JsonArray rows = root.getAsJsonArray(key);
		for (JsonElement row : rows == null ? new JsonArray() : rows) {
			T t = GSON.fromJson(row, type);
			table.put(Access.get(t, "id"), t);
		}
	}

	public static synchronized Id newId(Map<Id, ?> table) {
		long last = LAST_IDS.computeIfAbsent(table, t -> t.keySet().stream().mapToLong(Host::key).max().orElse(0));
		LAST_IDS.put(table, last + 1);
		try {
			return Id.generateId(null, "_" + (last + 1) + "_1");
		} catch (PersistenceException e) {
			throw new IllegalStateException(e);
		}
	}

	private static long key(Id id) {
		return Long.parseLong(id.toExternalString().split("_")[1]);
	}

	public static synchronized <K, T> T get(Map<K, T> table, K key) {
		return key == null ? null : table.get(key);
	}

	public static synchronized <K, T> List<T> select(Map<K, T> table, Predicate<? super T> test) {
		List<T> rows = new ArrayList<>();
		for (T t : table.values()) {
			if (test.test(t)) {
				rows.add(t);
			}
		}
		return rows;
	}

	public static synchronized <K, T> void put(Map<K, T> table, K key, T value) {
		table.put(key, value);
	}

	public static synchronized <K, T> T remove(Map<K, T> table, K key) {
		return table.remove(key);
	}

	public static synchronized <K, T> void removeIf(Map<K, T> table, Predicate<? super T> test) {
		table.values().removeIf(test);
	}

	public static User userByName(String userName) {
		List<User> users = select(USERS, u -> u.getUserName().equals(userName));
		return users.isEmpty() ? null : users.get(0);
	}

	public static Course course(String externalId) {
		try {
			return get(COURSES, Id.generateId(Course.DATA_TYPE, externalId));
		} catch (PersistenceException e) {
			return null;
		}
	}

	public static CourseMembership membership(Id courseId, Id userId) {
		List<CourseMembership> found = select(MEMBERSHIPS, m -> courseId != null && courseId.equals(Access.get(m, "courseId")) && m.getUserId().equals(userId));
		return found.isEmpty() ? null : found.get(0);
	}

	public static void setContext(User user, Course course) {
		USER.set(user);
		COURSE.set(course);
	}

	public static void clearContext() {
		USER.remove();
		COURSE.remove();
	}

	public static User contextUser() {
		return USER.get();
	}

	public static Course contextCourse() {
		return COURSE.get();
	}

	/** A setting from a system property, else an environment variable, else the default. */
	public static String setting(String property, String env, String fallback) {
		String value = System.getProperty(property);
		if (value == null) {
			value = System.getenv(env);
		}
		return value == null ? fallback : value;
	}

	public static File contentDir() {
		return new File(setting("bb.content.dir", "BB_CONTENT_DIR", new File(System.getProperty("java.io.tmpdir"), "bb-content").getPath()));
	}

	public static File dir(File dir) {
		dir.mkdirs();
		return dir;
	}
}
