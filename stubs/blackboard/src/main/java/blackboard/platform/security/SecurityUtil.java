// Stand-in for the Blackboard Learn API (host): entitlements: a system admin holds all; course roles hold the ones below in their course.
package blackboard.platform.security;

import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.course.CourseMembership.Role;
import blackboard.data.user.User;

import com.dorratro.bbstub.Host;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SecurityUtil {

	/**
	 * This stub gives course roles a fixed set of entitlements, unlike Blackboard, where each
	 * role's entitlements come from the host's editable role settings.
	 */
	private static final Set<String> COURSE_EDITING = new HashSet<>(Arrays.asList("course.content.CREATE", "course.content.MODIFY", "course.content.REMOVE", "course.gradebook-item.MODIFY"));
	private static final Map<Role, Set<String>> BY_ROLE = new HashMap<>();

	static {
		BY_ROLE.put(Role.INSTRUCTOR, COURSE_EDITING);
		BY_ROLE.put(Role.COURSE_BUILDER, COURSE_EDITING);
		BY_ROLE.put(Role.TEACHING_ASSISTANT, COURSE_EDITING);
		BY_ROLE.put(Role.GRADER, Collections.singleton("course.gradebook-item.MODIFY"));
	}

	private SecurityUtil() {
	}

	public static boolean userHasEntitlement(User user, CourseMembership membership, Entitlement entitlement) {
		if (user == null) {
			return false;
		}
		if (user.getSystemRole() == User.SystemRole.SYSTEM_ADMIN) {
			return true;
		}
		return membership != null && membership.getIsAvailable() && membership.getUserId().equals(user.getId())
				&& BY_ROLE.getOrDefault(membership.getRole(), Collections.emptySet()).contains(entitlement.name);
	}

	public static boolean userHasAnyEntitlements(String[] entitlements) {
		User user = Host.contextUser();
		Course course = Host.contextCourse();
		CourseMembership membership = user == null || course == null ? null : Host.membership(course.getId(), user.getId());
		for (String entitlement : entitlements) {
			if (userHasEntitlement(user, membership, new Entitlement(entitlement))) {
				return true;
			}
		}
		return false;
	}
}
