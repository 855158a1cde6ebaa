/*
 * Runs StatisticSender against a local StatisticsServer and checks what returns through the
 * StatisticResponse callback: the statistic's status and id, plus the product and statistic ids
 * taken from the posted parameters. A second test checks that WebServiceHandler.makeServiceCall
 * gives null for a failed call, even after the same handler has answered a successful one. Each
 * test starts the server itself, and @After stops it.
 */
package libs.amp.android.common.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import java.util.ArrayList;
import java.util.List;

import libs.amp.android.common.statistics.receiver.Statistic;
import libs.amp.android.common.statistics.service.StatisticSender;
import libs.amp.android.common.statistics.service.StatisticSender.StatisticResponse;
import libs.amp.android.helper.WebServiceHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import udk.android.Waits;
import udk.android.stub.StatisticsServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticSenderTest {

	/**
	 * Runs even when an assertion fails, so the next test can start its own server.
	 */
	@After
	public void stopServer() {
		StatisticsServer.stop();
	}

	@Test
	public void statisticReachesTheServerAndItsNumberComesBack() throws Exception {
		StatisticsServer.start();
		List<Object[]> answers = new ArrayList<>();
		// Only the three-argument callback records anything; the test waits on that one alone.
		StatisticResponse response = new StatisticResponse() {
			public void postStatistic() {
			}

			public void postStatistic(Statistic statistic) {
			}

			public void postStatistic(Statistic statistic, Integer targetId, Integer statisticId) {
				answers.add(new Object[] { statistic, targetId, statisticId });
			}

			public void preloadStatistic() {
			}
		};
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("produk_id", "7"));
		params.add(new BasicNameValuePair("statistic_id", "3"));
		params.add(new BasicNameValuePair("timelog", "2026-01-01 10:00:00"));

		new StatisticSender(response, RuntimeEnvironment.getApplication(), params).execute(WebServiceHandler.STATISTICS_URL);
		// The sender runs off the test thread; Waits.until turns the main looper until the
		// callback has added an answer.
		Waits.until(() -> !answers.isEmpty());

		Statistic statistic = (Statistic) answers.get(0)[0];
		assertEquals(1, statistic.status);
		// The test reads the server's posted list at id minus one, so an id of 1 reads the first
		// post.
		assertEquals("7", StatisticsServer.posted.get(statistic.id.intValue() - 1).get("produk_id"));
		assertEquals("2026-01-01 10:00:00", StatisticsServer.posted.get(statistic.id.intValue() - 1).get("timelog"));
		// The ids come back as the Integers 7 and 3, from the "produk_id" and "statistic_id"
		// strings posted.
		assertEquals(Integer.valueOf(7), answers.get(0)[1]);
		assertEquals(Integer.valueOf(3), answers.get(0)[2]);
	}

	@Test
	public void aFailedCallAnswersNothingRatherThanThePreviousAnswer() throws Exception {
		StatisticsServer.start();
		WebServiceHandler handler = new WebServiceHandler();
		assertNotNull(handler.makeServiceCall(WebServiceHandler.STATISTICS_URL, WebServiceHandler.POST));
		// Nothing is expected to listen on port 1 of the loopback address, so this call fails and
		// must give null, not the earlier answer.
		assertNull(handler.makeServiceCall("http://127.0.0.1:1/", WebServiceHandler.POST));
	}
}
