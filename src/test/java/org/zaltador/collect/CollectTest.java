/*
 * Checks, through RecordingServer on the loopback, that each collect call sends one request to its
 * own path with the expected query keys. It also checks that activation is kept in the "config"
 * shared preferences and resent only for a new th value, and that later events carry the stored
 * activation. Start must be resent on resume only after more than thirty seconds since onPause.
 * Every test starts from a fresh ZaltadorCollect and reads requests in the order they are
 * expected, so within a test every request it causes must be consumed for assertNothingSent to
 * hold.
 */
package org.zaltador.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.zaltador.collect.info.impl.ActivateInfo;
import org.zaltador.collect.info.impl.CreateInfo;
import org.zaltador.collect.info.impl.GameLoginInfo;
import org.zaltador.collect.info.impl.NetWorkConsumeInfo;
import org.zaltador.collect.info.impl.NetWorkErrorInfo;
import org.zaltador.collect.info.impl.SDKLoginInfo;
import org.zaltador.collect.info.impl.StartInfo;
import org.zaltador.collect.info.impl.UserDefinedInfo;
import org.zaltador.collect.utils.Utils;

/** Instrumented, so that ZaltadorCollect's System.currentTimeMillis follows Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.zaltador.collect")
public class CollectTest {
	private Activity activity;
	private ZaltadorCollect collect;

	@Before
	public void setUp() throws ReflectiveOperationException {
		// Touching RecordingServer first runs its static block, which starts the server and sets
		// zaltador.collect.host before getInstance below; clearing the queue drops requests a
		// previous test left unread.
		RecordingServer.requests.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// a new instance each test, as in a new process
		Field instance = ZaltadorCollect.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		// The first null is the receiver, since _instance is static; the second clears the field,
		// so getInstance has to build a new object.
		instance.set(null, null);
		collect = ZaltadorCollect.getInstance();
		// Utils.startInfo is a static field outside the singleton, so resetting _instance alone
		// would leave whatever earlier tests put there, and the first check of the
		// resume-before-start test would depend on test order.
		Utils.startInfo = null;
	}

	@Test
	public void activationIsSentWithItsKeysOnFirstRun() throws InterruptedException {
		// Robolectric starts each test with empty shared preferences, so no "oldcode" is stored
		// yet and this counts as a first run.
		collect.collectActivate(activity, new ActivateInfo("product-7", "channel-3", "ad-42", "2.0", "1.0.3"));
		Map<String, String> params = RecordingServer.next("_a.gif");
		assertEquals("product-7", params.get("a"));
		assertEquals("channel-3", params.get("si"));
		assertEquals("ad-42", params.get("ad"));
		assertEquals("2.0", params.get("th"));
		assertEquals("1.0.3", params.get("sv"));
	}

	@Test
	public void startIsSent() throws InterruptedException {
		collect.collectStart(activity, new StartInfo("player-1", "1.0.3"));
		Map<String, String> params = RecordingServer.next("_s.gif");
		assertEquals("player-1", params.get("p"));
		assertEquals("1.0.3", params.get("sv"));
	}

	@Test
	public void startIsResentAfterMoreThanThirtySecondsInTheBackground() throws InterruptedException {
		collect.collectStart(activity, new StartInfo("player-1", "1.0.3"));
		RecordingServer.next("_s.gif");
		// A minute passes with no onPause, and the resume below sends nothing, so only time after
		// onPause counts.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		collect.onResume(activity);
		RecordingServer.assertNothingSent();
		collect.onPause(activity);
		// 31 seconds after onPause, one past the thirty-second limit, so this resume resends start
		// with the player given to collectStart.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
		collect.onResume(activity);
		assertEquals("player-1", RecordingServer.next("_s.gif").get("p"));
	}

	@Test
	public void nothingIsSentOnResumeBeforeAnyStartOrAfterAShortPause() throws InterruptedException {
		// No collectStart has run since setUp cleared Utils.startInfo, so there is nothing to
		// resend.
		collect.onResume(activity);
		RecordingServer.assertNothingSent();

		collect.collectStart(activity, new StartInfo("player-1", "1.0.3"));
		RecordingServer.next("_s.gif");
		// The minute before onPause does not count; only the 29 seconds after it do, which stay
		// under the limit, unlike the 31 in the test above.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		collect.onPause(activity);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
		collect.onResume(activity);
		RecordingServer.assertNothingSent();
	}

	@Test
	public void roleCreationIsSent() throws InterruptedException {
		collect.collectCreateRole(activity, new CreateInfo("player-1", "server-2", "role-3"));
		Map<String, String> params = RecordingServer.next("_c.gif");
		assertEquals("player-1", params.get("p"));
		assertEquals("server-2", params.get("s"));
		assertEquals("role-3", params.get("r"));
	}

	@Test
	public void gameLoginIsSent() throws InterruptedException {
		collect.collectGameLogin(activity, new GameLoginInfo("player-1", "server-2", "role-3"));
		Map<String, String> params = RecordingServer.next("_l.gif");
		assertEquals("player-1", params.get("p"));
		// GameLoginInfo takes no login type, yet lt is expected to be "8" on every game login; the
		// SDK login below sends the type given to SDKLoginInfo instead.
		assertEquals("8", params.get("lt"));
		assertEquals("server-2", params.get("s"));
		assertEquals("role-3", params.get("r"));
	}

	@Test
	public void sdkLoginIsSent() throws InterruptedException {
		collect.collectSDKLogin(activity, new SDKLoginInfo("player-1", SDKLoginInfo.AUTO_LOGIN));
		Map<String, String> params = RecordingServer.next("_l.gif");
		assertEquals("player-1", params.get("p"));
		assertEquals("2", params.get("lt"));
	}

	@Test
	public void customEventIsSent() throws InterruptedException {
		collect.collectUserDefined(activity, new UserDefinedInfo("button-1", "step-2", "error-3", "built-4", "5"));
		Map<String, String> params = RecordingServer.next("_de.gif");
		assertEquals("built-4", params.get("eb"));
		assertEquals("button-1", params.get("em"));
		assertEquals("step-2", params.get("ep"));
		assertEquals("error-3", params.get("ec"));
		assertEquals("5", params.get("pn"));
	}

	@Test
	public void networkErrorIsSent() throws InterruptedException {
		collect.collectNetWorkError(activity, new NetWorkErrorInfo("GET", "http://game.test/rank?top=10", "504"));
		Map<String, String> params = RecordingServer.next("_b.gif");
		assertEquals("GET", params.get("at"));
		assertEquals("http://game.test/rank?top=10", params.get("au"));
		assertEquals("504", params.get("ae"));
	}

	@Test
	public void networkTimeIsSent() throws InterruptedException {
		collect.collectNetWorkConsume(activity, new NetWorkConsumeInfo("POST", "http://game.test/save", "182"));
		Map<String, String> params = RecordingServer.next("_rt.gif");
		assertEquals("POST", params.get("at"));
		assertEquals("http://game.test/save", params.get("au"));
		assertEquals("182", params.get("rst"));
	}

	@Test
	public void versionIs103() {
		assertEquals("1.0.3", collect.getVersion());
	}

	@Test
	public void activationIsStoredAndSentAgainOnlyWhenTheVersionChanges() throws InterruptedException {
		collect.collectActivate(activity, new ActivateInfo("product-7", "channel-3", "ad-42", "2.0", "1.0.3"));
		RecordingServer.next("_a.gif");
		// The th value, not sv, is what gets stored under "oldcode" and compared on later
		// activations.
		assertEquals("2.0", activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("oldcode", null));

		collect.collectActivate(activity, new ActivateInfo("product-7", "channel-3", "ad-42", "2.0", "1.0.3"));
		// Same th as the stored one, so nothing is sent even though collectActivate is called
		// again.
		RecordingServer.assertNothingSent();

		collect.collectActivate(activity, new ActivateInfo("product-7", "channel-3", "ad-42", "2.1", "1.0.3"));
		// th changed from 2.0 to 2.1, so activation is sent again and the stored value is updated
		// to match.
		assertEquals("2.1", RecordingServer.next("_a.gif").get("th"));
		assertEquals("2.1", activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("oldcode", null));
	}

	@Test
	public void laterEventsCarryTheStoredActivationOrNone() throws InterruptedException {
		collect.collectSDKLogin(activity, new SDKLoginInfo("player-1", SDKLoginInfo.AUTO_LOGIN));
		Map<String, String> before = RecordingServer.next("_l.gif");
		for (String key : new String[] {"ad", "th", "a", "si"}) {
			// Before any activation each key holds the literal "none", not an empty value or no
			// entry; the key is the assertion message, so a failure names it.
			assertEquals(key, "none", before.get(key));
		}

		collect.collectActivate(activity, new ActivateInfo("product-7", "channel-3", "ad-42", "2.0", "1.0.3"));
		RecordingServer.next("_a.gif");
		collect.collectSDKLogin(activity, new SDKLoginInfo("player-1", SDKLoginInfo.AUTO_LOGIN));
		Map<String, String> after = RecordingServer.next("_l.gif");
		// SDKLoginInfo holds none of these values, so they must come from the activation made
		// above.
		assertEquals("ad-42", after.get("ad"));
		assertEquals("2.0", after.get("th"));
		assertEquals("product-7", after.get("a"));
		assertEquals("channel-3", after.get("si"));
	}

	@Test
	public void nullValueArrivesAsEmptyString() throws InterruptedException {
		collect.collectCreateRole(activity, new CreateInfo("player-1", "server-2", null));
		// The request carries "r=" with nothing after it, which RecordingServer reads as an empty
		// string; a missing r would instead give null and fail here.
		assertEquals("", RecordingServer.next("_c.gif").get("r"));
	}

	@Test
	public void networkTypeIsWifiOrTheMobileSubtype() throws InterruptedException {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Both the active network and the per-type entry are set, so the test holds whichever of
		// the two lookups the library makes.
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		collect.collectStart(activity, new StartInfo("player-1", "1.0.3"));
		assertEquals("WIFI", RecordingServer.next("_s.gif").get("tt"));

		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(mobile);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		// Without this, the TYPE_WIFI entry set above would still read as connected Wi-Fi.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		collect.collectStart(activity, new StartInfo("player-1", "1.0.3"));
		// For a mobile network the subtype name is expected, here LTE from NETWORK_TYPE_LTE.
		assertEquals("LTE", RecordingServer.next("_s.gif").get("tt"));
	}

	@Test
	public void deviceIdIsSentUnderIAndTheWifiMacUnderM() throws InterruptedException {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// The WifiInfo is edited and then installed again with setConnectionInfo, so the manager
		// is sure to report this MAC.
		WifiInfo connection = wifi.getConnectionInfo();
		shadowOf(connection).setMacAddress("a4:5e:60:11:22:33");
		shadowOf(wifi).setConnectionInfo(connection);
		collect.collectStart(activity, new StartInfo("player-1", "1.0.3"));
		Map<String, String> params = RecordingServer.next("_s.gif");
		assertEquals("356938035643809", params.get("i"));
		assertEquals("a4:5e:60:11:22:33", params.get("m"));
	}
}
