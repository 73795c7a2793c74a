/*
 * Checks that StartActivity, built once the server listens, goes on to LoginActivity;
 * AppHost.follow idles the looper until StartActivity starts an activity, then builds it.
 */
package com.zalrilix.activity;

import static org.junit.Assert.assertEquals;

import com.zalrilix.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void withNoStoredSessionOpensLogin() throws Exception {
		AppHost.awaitServer();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(LoginActivity.class, AppHost.follow(start).getClass());
	}
}
