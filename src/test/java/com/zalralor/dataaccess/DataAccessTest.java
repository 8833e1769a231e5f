/*
 * Tests DataAccess.getData against feed plists served by ConnectServer. A Listener activity
 * records what onDataReady or onDataError hands it, and load waits until one of them has set its
 * type. A parsed feed must reach the listener with its type and argument and be written to the
 * cache under the url's hash. A second request must then be answered at once, and clearCache must
 * empty the folder. Broken requests must reach onDataError with their type.
 */
package com.zalralor.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalralor.Wait;
import com.zalralor.app_16534.R;
import com.zalralor.framework.AbstractActivity;
import com.zalralor.framework.AbstractDataRowModel;
import com.zalralor.helpers.App;
import com.zalralor.models.DataRow;
import com.zalralor.stubs.ConnectServer;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataAccessTest {
	static final String FEEDS = "http://localhost:8642/feeds/";

	/**
	 * Built with new and never through Robolectric, so only its callbacks are used.
	 */
	static class Listener extends AbstractActivity {
		Object model;
		Exception error;
		/**
		 * Both callbacks set type, so a non-null type marks that an answer arrived.
		 */
		String type;
		Object arg;

		@Override
		public void onDataReady(Object bd, String type, Object arg) {
			model = bd;
			this.type = type;
			this.arg = arg;
		}

		@Override
		public void onDataError(Exception e, String type, Object arg) {
			// onDataError leaves model null, which the error test checks.
			error = e;
			this.type = type;
		}
	}

	@Before
	public void startServer() throws Exception {
		ConnectServer.start();
		// App.set must come first, because DataRow.getValue resolves key names through App.get().
		App.set(RuntimeEnvironment.getApplication());
	}

	static Listener load(String url, String type) throws InterruptedException {
		Listener listener = new Listener();
		// The argument 7 must come back unchanged as arg.
		DataAccess.get().getData(url, type, listener, 7);
		Wait.until(() -> listener.type != null);
		return listener;
	}

	@Test
	public void feedReachesTheListenerIsCachedAndThenHandedOverAtOnce() throws Exception {
		String url = FEEDS + "news.plist";
		Listener listener = load(url, "News");
		assertEquals("News", listener.type);
		assertEquals(7, listener.arg);
		List<DataRow> rows = ((AbstractDataRowModel) listener.model).getData();
		assertEquals(2, rows.size());
		assertEquals("New yoga class", rows.get(1).getValue(R.string.K_TITLE));
		// The cache file is named by the url's String.hashCode, inside cacheDir/data.
		assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "data/" + url.hashCode()).exists());

		Listener cached = new Listener();
		// No wait here: a cached url has to call onDataReady before getData returns.
		DataAccess.get().getData(url, "News", cached, null);
		assertEquals(2, ((AbstractDataRowModel) cached.model).getData().size());

		DataAccess.clearCache();
		// list() would return null if the folder itself were gone, so clearCache must delete the
		// files and keep the folder.
		assertEquals(0, new File(RuntimeEnvironment.getApplication().getCacheDir(), "data").list().length);
	}

	@Test
	public void unknownTypeEmptyAndMalformedFeedsReachOnDataErrorWithTheirType() throws Exception {
		// ConnectServer serves by path and ignores the query, so the first request gets news.plist
		// under the type Newsletter; the last one gets a 404.
		String[][] requests = {{"news.plist?unknown", "Newsletter"}, {"empty.plist", "Photos"},
				{"dict.plist", "Videos"}, {"missing.plist", "Music"}};
		for (String[] request : requests) {
			Listener listener = load(FEEDS + request[0], request[1]);
			assertNotNull(listener.error);
			assertNull(listener.model);
			assertEquals(request[1], listener.type);
		}
	}
}
