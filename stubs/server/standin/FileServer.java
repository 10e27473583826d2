// Stands in for the game's HTTP file server (music charts and sounds, item icons, the notice picture,
// the APK): serves the files under one folder at the paths the client asks for
// (http://host/SuperStar/<dir>/<file>), always with a Content-Length; 404 when a file is missing.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileServer {
	private final HttpServer server;
	private final Path root;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

	/** port 0 = a free port. */
	public FileServer(int port, Path root) throws IOException {
		this.root = root.toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
	}

	public void start() { server.start(); }
	public void stop() { server.stop(0); }
	public int getPort() { return server.getAddress().getPort(); }
	/** The decoded paths asked for, in order. */
	public List<String> getRequests() { synchronized (requests) { return new ArrayList<>(requests); } }

	private void serve(HttpExchange x) throws IOException {
		try (x) {
			String path = URLDecoder.decode(x.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
			requests.add(path);
			Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
			if (!file.startsWith(root) || !Files.isRegularFile(file)) {
				x.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = Files.readAllBytes(file);
			x.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			try (OutputStream o = x.getResponseBody()) {
				o.write(body);
			}
		}
	}
}
