/*
 * Puts UserSession into a known signed-in state by calling the server through the app's own
 * HttpPostClient and HttpGetClient. Both signIn and register end in keep, which clears the session
 * first, so no user from an earlier test carries over. register also needs the replacement
 * server's log, through sms, to learn the code it sent.
 */
package com.zalrilix.activity;

import com.zalrilix.data.HttpGetClient;
import com.zalrilix.data.HttpPostClient;
import com.zalrilix.data.UserSession;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/** Sessions for the tests, made through the app's own clients against the server's replacement. */
class Accounts {
	static final String PHONE = "13800000001";
	static final String PASSWORD = "reader2024";
	static final String API = "https://api.bookapp.example/v1/";

	/** Signs the seeded reader in and keeps the token and uid in UserSession. */
	static void signIn() throws Exception {
		keep(new JSONObject(new HttpPostClient().sendPost(API + "users/login", null, null, null,
				new JSONObject().put("phone", PHONE).put("password", PASSWORD).toString())));
	}

	/** Registers a new reader, with an empty profile and shelf, and keeps its session. */
	static String register() throws Exception {
		String phone = newPhone();
		// Step one asks the server for a verification id for the phone; step two posts that id
		// together with the code read from the log.
		int vid = new JSONObject(new HttpGetClient().sendGet(API + "users/phone?phone=" + phone, null))
				.getJSONObject("data").getInt("vid");
		keep(new JSONObject(new HttpPostClient().sendPost(API + "users", null, null, null,
				new JSONObject().put("vid", vid).put("vcode", sms(phone)).put("phone", phone)
						.put("password", "pw-" + phone).toString())));
		return phone;
	}

	static String newPhone() {
		// "139" plus eight zero-padded digits gives eleven digits, e.g. nextInt returning 42
		// yields 13900000042; a repeat across runs is possible but unlikely.
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** The last verification code the replacement "sent" to phone, read from its output. */
	static String sms(String phone) throws Exception {
		// The log path comes from the stub.server.log system property, and the whole log is read
		// again on every call.
		Matcher m = Pattern.compile("SMS to " + phone + ": verification code (\\d{6})")
				.matcher(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.server.log"))), "UTF-8"));
		String code = null;
		// Keeps the last match, so after a resend the newest code wins; returns null if no code
		// was sent to that phone.
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	private static void keep(JSONObject answer) throws Exception {
		// Clearing first drops any profile or books left by an earlier test before the new token
		// and uid go in.
		UserSession.instance.clear();
		UserSession.instance.setAccess_token(answer.getJSONObject("data").getString("access_token"));
		UserSession.instance.setUid(answer.getJSONObject("data").getInt("uid"));
	}
}
