/*
 * Tests of the tagged HTTP path. A TagHttpRequest carries the URL, the method and a tag,
 * HttpTagDispatch parses a body according to the tag, and TaskRunner runs a request and reports to
 * an HttpCallback. Result records either a failure code and message or the parsed data. run polls
 * until one of them is set, so a request that reports neither leaves the test waiting.
 */
package telbemex.telbemex.mobi.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import telbemex.telbemex.mobi.AppTest;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.command.HttpCallback;
import telbemex.telbemex.mobi.command.HttpTagDispatch;
import telbemex.telbemex.mobi.command.HttpTagDispatch.HttpTag;
import telbemex.telbemex.mobi.command.TagHttpRequest;
import telbemex.telbemex.mobi.http.HttpEngine.HttpCode;
import telbemex.telbemex.mobi.system.Application;
import telbemex.telbemex.mobi.system.NetStatusReceiver;
import telbemex.telbemex.mobi.task.TaskRunner;

public class HttpRulesTest extends AppTest {

	/**
	 * The callbacks write these fields while the test's wait reads them. onRequestSuccess records
	 * nothing, so only data or a failure ends the wait.
	 */
	static class Result implements HttpCallback {
		HttpCode code;
		String msg;
		Object data;

		public void onRequestSuccess(HttpTag tag) {
		}

		public void onRequestData(HttpTag tag, Object data) {
			this.data = data;
		}

		public void onRequestFailed(HttpTag tag, HttpCode code, String msg) {
			this.code = code;
			this.msg = msg;
		}
	}

	private static TagHttpRequest request(String url, HttpTag tag) {
		TagHttpRequest request = new TagHttpRequest();
		request.setUrl(url);
		request.setMethod("GET");
		request.setTag(tag);
		return request;
	}

	private static Result run(TagHttpRequest request) throws Exception {
		final Result result = new Result();
		TaskRunner.execute(request, result);
		waitFor(() -> result.code != null || result.data != null);
		return result;
	}

	private static String text(int id) {
		return Application.getInstance().getString(id);
	}

	@Test
	public void buildUrlJoinsWithQuestionMarkOrAmpersandOnEachExecute() {
		TagHttpRequest plain = request("http://h/a", HttpTag.SPLASH_IMAGE);
		plain.execute();
		// Without a query, one execute appends "?".
		assertEquals("http://h/a?", plain.getUrl());
		TagHttpRequest query = request("http://h/a?x=1", HttpTag.SPLASH_IMAGE);
		query.execute();
		query.execute();
		assertEquals("http://h/a?x=1&&", query.getUrl());
	}

	@Test
	public void dispatchParsesByTagAndKeepsRawAnswersAsTheyCame() throws Exception {
		String config = "{\"code\":\"0\",\"data\":{\"config_list\":[{\"data\":\"http://img\"}]}}";
		// SPLASH_IMAGE is expected to extract data.config_list[0].data, while NEWS_SHARE returns
		// the body unchanged.
		assertEquals("http://img", HttpTagDispatch.dispatch(request("u", HttpTag.SPLASH_IMAGE), config));
		assertEquals(config, HttpTagDispatch.dispatch(request("u", HttpTag.NEWS_SHARE), config));
	}

	@Test
	public void dispatchGivesNullForNullData() throws Exception {
		assertNull(HttpTagDispatch.dispatch(request("u", HttpTag.SPLASH_IMAGE), "{\"code\":\"0\",\"data\":null}"));
		assertNull(HttpTagDispatch.dispatch(request("u", HttpTag.GET_REVIEW_NEWS), "{\"code\":\"0\",\"data\":null}"));
	}

	@Test
	public void poolReportsEachFailureWithItsMessage() throws Exception {
		// A missing file fails with ERROR_NET_ACCESS and the busy message.
		Result missing = run(request(portal.baseUrl() + "/files/none.png", HttpTag.NEWS_SHARE));
		assertEquals(HttpCode.ERROR_NET_ACCESS, missing.code);
		assertEquals(text(R.string.string_http_data_busy), missing.msg);

		// An image body cannot be parsed as a friends answer, so it gives the fail message and no
		// data.
		Result unparsable = run(request(portal.baseUrl() + "/files/splash.png", HttpTag.GET_FRIENDS));
		assertEquals(text(R.string.string_http_data_fail), unparsable.msg);
		assertNull(unparsable.data);

		int network = NetStatusReceiver.networkType;
		// A network type of 0 counts as offline. The finally block restores the static value so
		// later tests see the real network type.
		NetStatusReceiver.networkType = 0;
		try {
			Result offline = run(request(portal.baseUrl() + "/config/splash", HttpTag.SPLASH_IMAGE));
			assertEquals(HttpCode.ERROR_NO_CONNECT, offline.code);
			assertEquals(text(R.string.string_http_data_nonet), offline.msg);
		} finally {
			NetStatusReceiver.networkType = network;
		}
	}

	@Test
	public void aRequestWithAnUnknownMethodFailsAndThePoolServesTheNext() throws Exception {
		TagHttpRequest patch = request(portal.baseUrl() + "/config/splash", HttpTag.SPLASH_IMAGE);
		patch.setMethod("PATCH");
		// An unsupported method fails with ERROR_NET_ACCESS, and the request that follows on the
		// same runner still returns data.
		assertEquals(HttpCode.ERROR_NET_ACCESS, run(patch).code);
		assertNotNull(run(request(portal.baseUrl() + "/config/splash", HttpTag.SPLASH_IMAGE)).data);
	}
}
