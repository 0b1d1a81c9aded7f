/*
 * Shows how a game wires the library into an Activity: onCreate sends activation and start, and
 * the pause and resume callbacks are forwarded so the library can measure time spent in the
 * background. The play test builds that Activity through its whole startup and sends every other
 * event kind from it. It then prints the library version and waits for the threads carrying the
 * requests before returning.
 */
package org.zaltador.collect;

import android.app.Activity;
import android.os.Bundle;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zaltador.collect.info.impl.ActivateInfo;
import org.zaltador.collect.info.impl.CreateInfo;
import org.zaltador.collect.info.impl.GameLoginInfo;
import org.zaltador.collect.info.impl.NetWorkConsumeInfo;
import org.zaltador.collect.info.impl.NetWorkErrorInfo;
import org.zaltador.collect.info.impl.SDKLoginInfo;
import org.zaltador.collect.info.impl.StartInfo;
import org.zaltador.collect.info.impl.UserDefinedInfo;

/**
 * The library's example: a game Activity, built by Robolectric (the library's host here), that sends
 * every kind of event to the host given by -Dzaltador.collect.host (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectExample {

	/**
	 * Static, so that Robolectric can create it reflectively without an enclosing CollectExample
	 * instance.
	 */
	public static class GameActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			ZaltadorCollect collect = ZaltadorCollect.getInstance();
			collect.collectActivate(this, new ActivateInfo("tower-defense", "channel-12", "ad-7781", "2.4.0", "1.0.3"));
			collect.collectStart(this, new StartInfo("player-5150", "1.0.3"));
		}

		@Override
		protected void onPause() {
			super.onPause();
			ZaltadorCollect.getInstance().onPause(this);
		}

		@Override
		protected void onResume() {
			super.onResume();
			ZaltadorCollect.getInstance().onResume(this);
		}
	}

	@Test
	public void play() throws InterruptedException {
		// Snapshot of the live threads, so that only threads started after this point are waited
		// for below.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		// setup() runs onCreate, onStart and onResume, so by the time it returns activation and
		// start have been sent and onResume has been forwarded.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ZaltadorCollect collect = ZaltadorCollect.getInstance();
		collect.collectCreateRole(game, new CreateInfo("player-5150", "server-3", "role-Ayla"));
		collect.collectGameLogin(game, new GameLoginInfo("player-5150", "server-3", "role-Ayla"));
		collect.collectSDKLogin(game, new SDKLoginInfo("player-5150", SDKLoginInfo.USER_NAME_PASS));
		collect.collectUserDefined(game, new UserDefinedInfo("shop-button", "step-2", "0", "built-9", "3"));
		collect.collectNetWorkError(game, new NetWorkErrorInfo("GET", "https://game.example/api/rank", "504"));
		collect.collectNetWorkConsume(game, new NetWorkConsumeInfo("POST", "https://game.example/api/save", "182"));
		System.out.println("collect version " + collect.getVersion());
		// each event goes out on a thread of its own: end once they have all been answered
		for (Thread sender : Thread.getAllStackTraces().keySet()) {
			// Picks only threads that appeared after the snapshot and still have the default
			// "Thread-N" name, which the main thread and named framework threads lack. The set was
			// read once, so a thread started during the loop is not joined.
			if (!before.contains(sender) && sender.getName().startsWith("Thread-")) {
				sender.join();
			}
		}
	}
}
