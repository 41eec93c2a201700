/*
 * Tests the two one-argument calls over real HTTP. HttpGetPlaces runs against a temporary local
 * server and HttpClientPost against the shared test server of AvecServeur. Each test checks the
 * answer while the server is up and "Nothing" once it is gone.
 */
package com.soldaria.bloodi;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import DorveTro.HttpGetPlaces;

/** The public calls: HttpGetPlaces(url) and HttpClientPost(url). */
public class AppelsPublicsTest extends AvecServeur {

	@Test
	public void httpGetPlacesRendLeCorpsDeLaPage() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the address.
		HttpServer page = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		page.createContext("/places", echange -> {
			byte[] corps = "{\"status\":\"OK\",\"results\":[]}".getBytes(StandardCharsets.UTF_8);
			echange.sendResponseHeaders(200, corps.length);
			echange.getResponseBody().write(corps);
			echange.close();
		});
		page.start();
		String url = "http://localhost:" + page.getAddress().getPort() + "/places";
		try {
			assertEquals("{\"status\":\"OK\",\"results\":[]}", new HttpGetPlaces(url).get());
		} finally {
			page.stop(0);
		}
		// The server was stopped in the finally block, so the same call now fails to connect and
		// must give "Nothing".
		assertEquals("Nothing", new HttpGetPlaces(url).get());
	}

	@Test
	public void httpClientPostSansParametresRendLaReponse() throws Exception {
		String url = app.getString(R.string.UrlFeedBack);
		assertEquals("Erreur", new HttpClientPost(url).get());
		serveur.stop();
		assertEquals("Nothing", new HttpClientPost(url).get());
		// The shared server is started again so later tests find it running.
		serveur.start();
	}
}
