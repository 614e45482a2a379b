// Stand-in for the Blackboard Learn API (host): gives the file system service; course folders live under <bb.content.dir>/courses.
package blackboard.platform.filesystem;

import com.dorratro.bbstub.Host;

import java.io.File;

public class FileSystemServiceFactory {

	private static final FileSystemService SERVICE = courseId -> Host.dir(new File(new File(Host.contentDir(), "courses"), courseId));

	private FileSystemServiceFactory() {
	}

	public static FileSystemService getInstance() {
		return SERVICE;
	}
}
