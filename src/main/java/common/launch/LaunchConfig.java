package common.launch;

/** What a launch task waits for: ready once its ad (or other content) is loaded. */
public class LaunchConfig {
	public boolean ready;

	public boolean isReady() {
		return ready;
	}
}
