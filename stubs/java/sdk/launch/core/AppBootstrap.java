package sdk.launch.core;

/**
 * Stand-in for an outside SDK's start-up call, made by the start screen; it does nothing here.
 */
public class AppBootstrap {

	public static void start() {
	}
}
