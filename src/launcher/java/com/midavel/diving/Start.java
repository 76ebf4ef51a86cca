/*
 * Runs one test that builds a Host and plays the script given in -Dplay.
 */
package com.midavel.diving;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as a device would and plays the steps of -Dplay (see Host.play), by default
 * the menu's first two seconds saved as target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// Without -Dplay it runs two seconds of frames, then saves target/menu.png.
		new Host().play(System.getProperty("play", "wait 2000; shot menu"));
	}
}
