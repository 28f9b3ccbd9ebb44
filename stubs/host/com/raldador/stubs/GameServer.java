// Stand-in for the game's server: user records (/report), login, register, leaderboard and notices (/sns), the pay-type query (/paytype), and the Tencent and Sina Weibo token and status endpoints (/tencent, /sina), on 127.0.0.1.
package com.raldador.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServer {

	/** The pay-type protocol's DES key (the client's CumtPayTypeClient.secretKey). */
	static final String PAYTYPE_KEY = "DES_KEY_PLACEHOLDER";
	static final String LEADERBOARD_FILE = "stubs/host/leaderboard.txt";

	private final HttpServer server;
	private final ExecutorService executor;

	private final List<Map<String, String>> records = new ArrayList<Map<String, String>>();
	private final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<String, Map<String, String>>();
	private final Map<String, String> uploads = new ConcurrentHashMap<String, String>();
	private final List<String[]> leaderboard = new ArrayList<String[]>();
	private volatile List<String> notices = Arrays.asList("欢迎回来，新的关卡已经开放。", "周末积分双倍，快来挑战排行榜！");
	private volatile String payTypes = "6,1";
	private volatile String lastImsi = null;
	private final Map<String, List<String>> statuses = new ConcurrentHashMap<String, List<String>>();
	private final Map<String, Boolean> codes = new ConcurrentHashMap<String, Boolean>();
	private final Map<String, Boolean> tokens = new ConcurrentHashMap<String, Boolean>();
	private final AtomicLong statusIds = new AtomicLong(1000);

	private GameServer(int port) throws IOException {
		loadLeaderboard();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/report", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, 200, "application/json", report(params(ex)));
			}
		});
		server.createContext("/sns", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, 200, "application/json", sns(params(ex)));
			}
		});
		server.createContext("/paytype", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, 200, "application/json", payType(params(ex)));
			}
		});
		server.createContext("/tencent", new WeiboHandler("tencent"));
		server.createContext("/sina", new WeiboHandler("sina"));
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
	}

	public static GameServer start(int port) {
		try {
			return new GameServer(port);
		} catch (IOException e) {
			throw new RuntimeException("game server stand-in: " + e, e);
		}
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Records received at /report, each parsed from its key=value; text, in arrival order. */
	public List<Map<String, String>> getRecords() {
		synchronized (records) {
			return new ArrayList<Map<String, String>>(records);
		}
	}

	/** Accounts kept: account -> {pwd, nick, sex}. */
	public Map<String, Map<String, String>> getAccounts() {
		return accounts;
	}

	public void addAccount(String account, String password, String nick) {
		Map<String, String> acc = new HashMap<String, String>();
		acc.put("pwd", password);
		acc.put("nick", nick);
		acc.put("sex", "-1");
		accounts.put(account, acc);
	}

	/** Comma list of pay-channel ids the /paytype answer gives, e.g. "6,1". */
	public void setPayTypes(String ids) {
		payTypes = ids;
	}

	public String getLastImsi() {
		return lastImsi;
	}

	public void setNotices(String... texts) {
		notices = Arrays.asList(texts);
	}

	/** Statuses posted to {@code platform} ("tencent" or "sina"), in order. */
	public List<String> getStatuses(String platform) {
		List<String> list = statuses.get(platform);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	// /report ---------------------------------------------------------------

	private String report(Map<String, String> params) {
		String data = params.get("data");
		Map<String, String> rec = parseRecord(data == null ? "" : data);
		synchronized (records) {
			records.add(rec);
		}
		String type = rec.get("type");
		if ("4".equals(type)) {
			uploads.put(String.valueOf(rec.get("uid")), String.valueOf(rec.get("pdata")));
		} else if ("5".equals(type)) {
			JSONObject out = new JSONObject();
			String pdata = uploads.get(String.valueOf(rec.get("uid")));
			if (pdata != null && rec.get("keys") != null) {
				try {
					JSONObject stored = new JSONObject(pdata);
					JSONArray keys = new JSONArray(rec.get("keys"));
					for (int i = 0; i < keys.length(); i++) {
						String key = keys.getString(i);
						if (stored.has(key))
							out.put(key, stored.getString(key));
					}
				} catch (Exception e) {
					// a malformed upload or key list answers an empty object
				}
			}
			return out.toString();
		}
		return "{\"code\":1}";
	}

	/**
	 * Parses "k=v;k=v;". pdata and keys are the last field of their record and may hold ';' and
	 * '=' (JSON), so they take the rest of the text up to its final ';'.
	 */
	static Map<String, String> parseRecord(String s) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		int pos = 0;
		while (pos < s.length()) {
			int eq = s.indexOf('=', pos);
			if (eq < 0)
				break;
			String key = s.substring(pos, eq);
			if (key.equals("pdata") || key.equals("keys")) {
				int end = s.endsWith(";") ? s.length() - 1 : s.length();
				map.put(key, s.substring(eq + 1, Math.max(end, eq + 1)));
				break;
			}
			int semi = s.indexOf(';', eq);
			if (semi < 0)
				semi = s.length();
			map.put(key, s.substring(eq + 1, semi));
			pos = semi + 1;
		}
		return map;
	}

	// /sns --------------------------------------------------------------------

	private String sns(Map<String, String> params) {
		Map<String, String> rec = parseRecord(params.containsKey("data") ? params.get("data") : "");
		JSONObject in;
		JSONObject out = new JSONObject();
		try {
			in = new JSONObject(params.containsKey("jsonData") ? params.get("jsonData") : "{}");
			int type = Integer.parseInt(rec.containsKey("type") ? rec.get("type") : "0");
			if (type == 6) {
				String account = in.optString("account");
				if (accounts.containsKey(account)) {
					out.put("code", 0);
					out.put("msg", "该账号已被注册。");
				} else {
					Map<String, String> acc = new HashMap<String, String>();
					acc.put("pwd", in.optString("pwd"));
					acc.put("nick", in.optString("nick"));
					acc.put("sex", String.valueOf(in.optInt("sex", -1)));
					accounts.put(account, acc);
					out.put("code", 1);
					out.put("sid", newSid());
					out.put("nick", acc.get("nick"));
					out.put("msg", "注册成功。");
				}
			} else if (type == 7) {
				Map<String, String> acc = accounts.get(in.optString("account"));
				if (acc != null && acc.get("pwd").equals(in.optString("pwd"))) {
					out.put("code", 1);
					out.put("sid", newSid());
					out.put("nick", acc.get("nick"));
				} else {
					out.put("code", 0);
					out.put("msg", "用户名或密码错误。");
				}
			} else if (type == 8) {
				int skip = Math.max(0, in.optInt("skip", 0));
				int size = Math.max(0, in.optInt("size", 5));
				JSONArray list = new JSONArray();
				for (int i = skip; i < leaderboard.size() && i < skip + size; i++) {
					JSONObject item = new JSONObject();
					item.put("top", i + 1);
					item.put("nick", leaderboard.get(i)[0]);
					item.put("data", Long.parseLong(leaderboard.get(i)[1]));
					list.put(item);
				}
				out.put("data", list);
				out.put("count", leaderboard.size());
			} else if (type == 9) {
				JSONArray list = new JSONArray();
				for (String text : notices) {
					JSONObject item = new JSONObject();
					item.put("data", text);
					list.put(item);
				}
				out.put("data", list);
			} else {
				out.put("code", 0);
				out.put("msg", "unknown type");
			}
		} catch (Exception e) {
			return "{\"code\":0,\"msg\":\"bad request\"}";
		}
		return out.toString();
	}

	private static String newSid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private void loadLeaderboard() {
		try {
			for (String line : Files.readAllLines(new File(LEADERBOARD_FILE).toPath(), StandardCharsets.UTF_8)) {
				line = line.trim();
				int sp = line.lastIndexOf(' ');
				if (sp > 0)
					leaderboard.add(new String[] { line.substring(0, sp).trim(), line.substring(sp + 1) });
			}
		} catch (IOException e) {
			System.err.println("game server stand-in: no leaderboard (" + e + ")");
		}
	}

	// /paytype ----------------------------------------------------------------

	private String payType(Map<String, String> params) {
		try {
			// Base64 has no spaces: a '+' turned into ' ' by form decoding is put back
			byte[] enc = Base64.getMimeDecoder().decode(params.get("data").replace(' ', '+'));
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(PAYTYPE_KEY.getBytes())));
			JSONObject in = new JSONObject(new String(cipher.doFinal(enc), StandardCharsets.UTF_8));
			lastImsi = in.optString("imsi", null);
		} catch (Exception e) {
			return "{\"error\":\"bad request\"}";
		}
		return "{\"pay_type\":" + JSONObject.quote(payTypes) + ",\"timetamp\":" + System.currentTimeMillis() + "}";
	}

	// /tencent, /sina -----------------------------------------------------------

	private class WeiboHandler implements HttpHandler {
		private final String platform;

		WeiboHandler(String platform) {
			this.platform = platform;
		}

		public void handle(HttpExchange ex) throws IOException {
			String path = ex.getRequestURI().getPath().substring(platform.length() + 1);
			Map<String, String> p = params(ex);
			if (path.equals("/oauth2/authorize")) {
				// A code is issued at once, without any sign-in, approval or check of client_id or
				// redirect_uri, whereas an OAuth 2 authorize endpoint first has the user sign in
				// and approve the app.
				String code = newSid();
				codes.put(code, Boolean.TRUE);
				String redirect = p.containsKey("redirect_uri") ? p.get("redirect_uri") : "";
				String link = redirect + (redirect.indexOf('?') < 0 ? "?" : "&") + "code=" + code;
				answer(ex, 200, "text/html", "<html><body><p>" + platform + " sign-in (stand-in)</p><a href=\""
						+ link.replace("&", "&amp;").replace("\"", "&quot;") + "\">authorize</a></body></html>");
			} else if (path.equals("/oauth2/access_token")) {
				String code = p.get("code");
				if (code == null || code.length() == 0) {
					answer(ex, 400, "application/json", "{\"error\":\"invalid code\"}");
					return;
				}
				// Any non-empty code is exchanged for a token here, even one never issued or
				// already used, and no client secret is checked. An OAuth 2 token endpoint refuses
				// such a code.
				codes.remove(code);
				String token = newSid();
				tokens.put(platform + ":" + token, Boolean.TRUE);
				answer(ex, 200, "application/json", "{\"access_token\":\"" + token + "\",\"expires_in\":86400,\"uid\":\"1\"}");
			} else if (path.equals("/statuses/update")) {
				String token = p.get("access_token");
				if (token == null || !tokens.containsKey(platform + ":" + token)) {
					answer(ex, 401, "application/json", "{\"error\":\"invalid token\"}");
					return;
				}
				String status = p.containsKey("status") ? p.get("status") : "";
				List<String> list = statuses.get(platform);
				if (list == null) {
					list = new java.util.concurrent.CopyOnWriteArrayList<String>();
					statuses.put(platform, list);
				}
				list.add(status);
				answer(ex, 200, "application/json", "{\"id\":" + statusIds.incrementAndGet() + ",\"text\":" + JSONObject.quote(status) + "}");
			} else {
				answer(ex, 404, "application/json", "{\"error\":\"not found\"}");
			}
		}
	}

	// HTTP ----------------------------------------------------------------------

	/** Query string and application/x-www-form-urlencoded body, together. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		decodeForm(ex.getRequestURI().getRawQuery(), map);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0)
			buf.write(b, 0, n);
		decodeForm(new String(buf.toByteArray(), StandardCharsets.UTF_8), map);
		return map;
	}

	private static void decodeForm(String s, Map<String, String> map) {
		if (s == null || s.length() == 0)
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void answer(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		start(port);
		System.out.println("game server stand-in on http://127.0.0.1:" + port + " (/report /sns /paytype /tencent /sina)");
	}
}
