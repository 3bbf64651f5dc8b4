/*
 * Checks HttpDo's request maps against a local BackendServer that verifies each map's signature.
 * post sends a map as a form to the service it names. The tests check that every builder yields a
 * map the server accepts, that L.keyEcode never appears among the values, that building prints no
 * sensitive value or hash to standard output, and that a value changed after signing is refused.
 */
package com.drarilin.driver.imp;

import com.drarilin.backend.BackendServer;
import com.drarilin.driver.common.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

public class HttpDoTest {

	/**
	 * Port 0 lets the system pick a free port, which baseUrl() then reports.
	 */
	private static final BackendServer server = BackendServer.start(0);

	/** POSTs the fields as a form to baseUrl + service + ".html" and returns the JSON answer. */
	public static JSONObject post(String baseUrl, Map<String, String> fields) throws IOException, JSONException {
		// Every entry is URL-encoded in UTF-8, and a trailing '&' is left after the last pair.
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> f : fields.entrySet()) {
			body.append(URLEncoder.encode(f.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(f.getValue(), "UTF-8")).append('&');
		}
		// A map without a "service" entry would hit "null.html".
		HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + fields.get("service") + ".html").openConnection();
		// With output enabled, getOutputStream turns the request into a POST.
		c.setDoOutput(true);
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		// Reading the reply completes the exchange. An HTTP error status makes getInputStream
		// throw IOException.
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	public void everyMapIsSignedAsTheServerChecks() throws Exception {
		HttpDo h = new HttpDo();
		List<Map<String, String>> maps = Arrays.asList(h.getHttp2Verify("13800000001", "login"),
				h.getHttp2Register("13900000001", "123456", "reg-Id", "s1"),
				h.getHttp2Login("13800000001", "123456", "reg-Id", "s1"), h.getHttp2DriverView(1), h.getHttp2About(1),
				h.getHttp2MyOrderList(1, 2), h.getHttp2OrderList(1), h.gethttp2OrderStar(3, 1, "116.4", "39.9"),
				h.gethttp2MyHostoryOrder(1, 1), h.gethttp2DriverHome(1),
				h.gethttp2DriverEdit(1, "王师傅", "男", "京A12345", 3, "白色", "福田", "2吨"), h.gethttp2IsOnline(1, 1),
				h.gethttp2GetOrder(3, 1), h.gethttp2OrderCancel(3, 1), h.getHttp2OrderView(1, 3), h.getHttp2NOrder(3, 1),
				h.getHttp2EndOrder(3, 1, "116.3", "39.98"), h.getHttp2JPush("reg-Id"),
				h.getHttp2ConfirmPrice(3, 1, "18", "98.50"), h.getHttp2ConfirmOrder(3, 1),
				h.getHttp2Enchashment(1, "10.5", 2), h.getHttp2WalletList(1, 1), h.getHttp2CarType(),
				h.getHttp2Coordinate("116.4", "39.9", "39.98", "116.3", 1),
				h.getHttp2Bank(1, "a@b.cn", "王五", "王六", "6222000011112222", "工商银行", 2), h.getHttp2BankInfo(1, 2),
				h.getHttp2Logouts(1), h.getHttp2Custom(1, "+5"), h.getHttp2CarColor(), h.getHttp2Brand(),
				h.getHttp2BrandTwo(4), h.getHttp2OrderDetailed(1));
		for (Map<String, String> map : maps) {
			// The key must not be among the values, and the server's msg must not be the signature
			// error.
			assertFalse(map.toString(), map.containsValue(L.keyEcode));
			assertNotEquals(map.toString(), "签名错误", post(server.baseUrl(), map).getString("msg"));
		}
	}

	@Test
	public void buildingARequestLogsNeitherItsValuesNorItsSignature() {
		// System.out is swapped only while the two maps are built, and the finally block restores
		// it even if a builder throws.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		Map<String, String> login, bank;
		try {
			login = new HttpDo().getHttp2Login("13800000001", "246810", "reg-Id", "5e55104f");
			bank = new HttpDo().getHttp2Bank(1, "", "", "王六", "6222000011112222", "工商银行", 2);
		} finally {
			System.setOut(out);
		}
		// None of the non-public arguments, and neither map's hash, may appear in the captured
		// output.
		for (String secret : List.of("246810", "5e55104f", "6222000011112222", login.get("hash"), bank.get("hash"))) {
			assertFalse(secret, log.toString().contains(secret));
		}
	}

	@Test
	public void aValueChangedAfterSigningIsRefused() throws Exception {
		Map<String, String> map = new HttpDo().getHttp2DriverView(1);
		// The untouched map passes with code 1. Changing id after signing must yield the signature
		// error.
		assertEquals(1, post(server.baseUrl(), map).getInt("code"));
		map.put("id", "2");
		assertEquals("签名错误", post(server.baseUrl(), map).getString("msg"));
	}
}
