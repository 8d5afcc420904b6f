/*
 * Checks AdLauncher.createAd on both sides of config.ready. When not ready, the handler receives
 * the passed value 2 and the listener is not called. When ready, the listener fires once and the
 * handler keeps its old value.
 */
package game.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import common.launch.LaunchConfig;

public class AdLauncherTest {
	@Test
	public void aReadyAdCompletesElseTheHandlerGetsTheAttempt() {
		final int[] completed = {0};
		final Object[] handled = {null};
		LaunchConfig config = new LaunchConfig();
		AdListener listener = () -> completed[0]++;
		AdLauncher.createAd(null, listener, config, 2, true, result -> handled[0] = result).run();
		assertEquals(0, completed[0]);
		assertEquals(2, handled[0]);

		config.ready = true;
		AdLauncher.createAd(null, listener, config, 3, true, result -> handled[0] = result).run();
		assertEquals(1, completed[0]);
		assertEquals(2, handled[0]);
	}
}
