package sdk.agent.core.helper;

import android.app.Activity;

/**
 * Stand-in for an outside SDK's activity hook, attached by the start screen; it does nothing here.
 */
public class ActivityHelper {

	public static void attach(Activity activity) {
	}
}
