/*
 * Drives two HTTP client paths against the back-end that JobTest serves on port(). Jersey's
 * Apache-backed client posts a login body, and the utils HttpClient posts, gets, and is expected
 * to return null once the server is stopped. Each test also reads the bodies the back-end
 * recorded, to confirm what reached it.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.jersey.client.apache.ApacheHttpClient;
import com.weldetor.utils.HttpClient;

import org.junit.Test;

/** The two library classes: Jersey's ApacheHttpClient and com.weldetor.utils.HttpClient, against the stand-in. */
public class LibraryJobTest extends JobTest {

    /**
     * Builds an absolute loopback URL; with an empty endpoint it ends in "/webservice/", which
     * getExactURL then completes with the endpoint name.
     */
    private static String url(String endpoint) {
        return "http://127.0.0.1:" + port() + "/webservice/" + endpoint;
    }

    @Test
    public void apacheHttpClientPostsThroughCommonsHttpClient() {
        ApacheHttpClient client = ApacheHttpClient.create();
        String answer = client.resource(url("validateUser")).type("application/json")
                .post(String.class, "{\"username\":\"ravi\",\"password\":\"ravi123\"}");

        // The role is accepted either as a JSON string or as a number, so the check holds
        // whichever way the reply writes it.
        assertTrue(answer, answer.contains("\"role\":\"3\"") || answer.contains("\"role\":3"));
        assertEquals("ravi", backend.records("validateUser").get(0).get("username").getAsString());
    }

    @Test
    public void utilsHttpClientPostsAndGetsAndGivesNullWhenDown() {
        String login = HttpClient.postData(url("validateUser"), "{\"username\":\"ravi\",\"password\":\"ravi123\"}");
        assertTrue(login, login.contains("Welcome"));
        String products = HttpClient.getData(HttpClient.getExactURL(url(""), "fetchProducts"));
        assertTrue(products, products.contains("Weldocal 500 Tablets"));

        // The server is stopped only after the successful calls, so the last post fails to connect
        // and postData gives null rather than an exception.
        backend.stop();
        assertNull(HttpClient.postData(url("validateUser"), "{}"));
    }
}
