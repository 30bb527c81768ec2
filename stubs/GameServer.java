// Stand-in for the game's HTTPS server, which can't be had here. It answers what the app asks
// (AppUtil.fetchFromServer, DownloadTask, ApkDownloader, CrashReporter): /bcard/log.aspx
// (event log, start-up ping, feedback), /bcard/trace.aspx (crash reports) and the two APK files
// at the root. JDK only, bound to 127.0.0.1, with a self-signed certificate for that address that
// keytool makes in DIR/server.p12 when it is missing (a device must trust it to reach the stand-in).
//   java stubs/GameServer.java PORT DIR [--update]
// DIR holds the APKs it serves; feedback is appended to DIR/feed.txt and each crash report to
// DIR/<report name>.trace. With --update the start-up ping (a0=log) offers a newer version.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class GameServer {

	/** Path and query of every request received, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	public final Path dir;
	/** PKCS12 store with the key and certificate; a client trusts it with PASSWORD. */
	public final Path keyStore;
	public static final String PASSWORD = "stand-in";
	private final boolean update;
	private final HttpsServer server;

	/** Starts serving on 127.0.0.1:port (0: any free port). */
	public GameServer(int port, Path dir, boolean update) throws IOException, GeneralSecurityException, InterruptedException {
		this.dir = dir;
		this.update = update;
		keyStore = dir.resolve("server.p12");
		if (!Files.exists(keyStore) && new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1",
				"-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", PASSWORD)
				.inheritIO().start().waitFor() != 0)
			throw new IOException("keytool could not make " + keyStore);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keyStore)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		server.start();
	}

	/** host:port as the app wants it in G.serv1/G.serv2. */
	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		String query = ex.getRequestURI().getRawQuery();
		requests.add(query == null ? path : path + "?" + query);
		Map<String, String> q = params(query);
		String a0 = q.getOrDefault("a0", ""), a1 = q.getOrDefault("a1", "");
		if (path.equals("/bcard/log.aspx")) {
			if (a0.equals("feed") && !a1.isEmpty()) {
				append("feed.txt", a1);
				reply(ex, 200, "00".getBytes(StandardCharsets.UTF_8));
			} else {
				String flag = update && a0.equals("log") ? "1" : "0";
				reply(ex, 200, ("OK|0|" + host() + "|" + host() + "|" + flag + "||").getBytes(StandardCharsets.UTF_8));
			}
		} else if (path.equals("/bcard/trace.aspx") && a1.matches("[0-9A-Za-z_-]+")) {
			append(a1 + ".trace", q.getOrDefault("a2", ""));
			reply(ex, 200, "OK".getBytes(StandardCharsets.UTF_8));
		} else if ((path.equals("/CGame.apk") || path.equals("/HotelDirect.apk")) && Files.isRegularFile(dir.resolve(path.substring(1)))) {
			reply(ex, 200, Files.readAllBytes(dir.resolve(path.substring(1))));
		} else {
			reply(ex, 404, new byte[0]);
		}
	}

	private synchronized void append(String file, String text) throws IOException {
		Files.writeString(dir.resolve(file), text, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	private static Map<String, String> params(String query) {
		Map<String, String> map = new HashMap<>();
		if (query != null)
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return map;
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: java stubs/GameServer.java PORT DIR [--update]");
			System.exit(2);
		}
		GameServer s = new GameServer(Integer.parseInt(args[0]), Path.of(args[1]), args.length > 2 && args[2].equals("--update"));
		System.out.println("game server stand-in on " + s.host() + ", files in " + s.dir.toAbsolutePath());
	}
}
