package shell.stub.loader.core;

import android.app.Application;

/**
 * Stand-in for the app hardening shell's loader, which the application attaches to before
 * anything else; here the app's classes are loaded as they are, so there is nothing to attach.
 */
public class StubLoader {

	public static void attach(Application application) {
	}
}
