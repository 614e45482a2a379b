// Stand-in for the Blackboard Learn API (host): the host's file folders.
package blackboard.platform.filesystem;

import java.io.File;

public interface FileSystemService {

	File getCourseDirectory(String courseId);
}
