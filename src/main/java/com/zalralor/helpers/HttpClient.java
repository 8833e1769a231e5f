/*
 * Blocking HTTP GET and form POST over HttpURLConnection that return the whole response body as
 * bytes. Both log and return null on any failure or non-200 status. Both public methods end in
 * request, where a null form means GET; callers must stay off the main thread.
 */
package com.zalralor.helpers;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class HttpClient {
	public static final String TAG = HttpClient.class.getName();
	private static final HttpClient instance = new HttpClient();

	public static HttpClient get() {
		return instance;
	}

	/**
	 * Gives the body of a GET, or null when the request fails.
	 */
	public byte[] getRequestGetBytes(String url) {
		return request(url, null);
	}

	/**
	 * Posts params as a form and gives the body, or null when the request fails.
	 */
	public byte[] postRequestGetBytes(String url, List<NameValuePair> params) {
		// Example: a=1 and b="x y" give "a=1&b=x+y"; an empty list gives an empty body, which is
		// still posted.
		StringBuilder form = new StringBuilder();
		try {
			for (NameValuePair param : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			// An encoding failure, or a null name or value, ends here with null before anything is
			// sent.
			Log.e(TAG, url, e);
			return null;
		}
		return request(url, form.toString());
	}

	private byte[] request(String url, String form) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (form != null) {
				// setDoOutput makes the request a POST; the body must be written before
				// getResponseCode sends the request.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Any status but 200, including other 2xx codes, counts as a failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, Strings.build(url, " -> ", String.valueOf(connection.getResponseCode())));
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies the body in 8192-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, url, e);
			return null;
		} finally {
			// Runs on every path, so the connection is released after success, an error status or
			// an exception.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
