/*
 * Stand-in, not a rebuild, for the servers that the code's fixed URLs name and that can't be had
 * here: the goods server (goods/goodsinfo, goods/use_exchange_code) and the picture host.
 * It answers by path, whatever host a request names, so the JVM's proxy setting (http.proxyHost
 * and http.proxyPort on 127.0.0.1, see GoodsServer.startAsProxy()) brings the code's URLs to it.
 * - goods/goodsinfo: {"code":"0","obj": goodsinfo.json}, the file read again on every request.
 * - goods/use_exchange_code: the posted "code" looked up in codes.properties: unknown 9607,
 *   used 9605, expired 9606, unused 0, after which it counts as used while this server runs.
 * - any other path: a small PNG of one solid colour taken from the path.
 */
package goods;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.imageio.ImageIO;

public class GoodsServer implements HttpHandler {

	/** goodsinfo.json and codes.properties, beside this file. */
	public static final File DATA_DIR = new File("stubs/goods");

	private final HttpServer server;
	private final Set<String> usedCodes = new HashSet<String>();

	private GoodsServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts on a free loopback port and points the JVM's HTTP proxy setting at it. */
	public static GoodsServer startAsProxy() throws IOException {
		GoodsServer goods = new GoodsServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(goods.server.getAddress().getPort()));
		return goods;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		if (path.endsWith("/goods/goodsinfo")) {
			String obj = new String(Files.readAllBytes(new File(DATA_DIR, "goodsinfo.json").toPath()),
					StandardCharsets.UTF_8);
			body = ("{\"code\":\"0\",\"obj\":" + obj + "}").getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/goods/use_exchange_code")) {
			String code = form(exchange.getRequestBody()).get("code");
			body = ("{\"code\":" + useCode(code) + "}").getBytes(StandardCharsets.UTF_8);
		} else {
			type = "image/png";
			BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
			Graphics graphics = image.getGraphics();
			graphics.setColor(new Color(path.hashCode() & 0xFFFFFF));
			graphics.fillRect(0, 0, 32, 32);
			graphics.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			body = png.toByteArray();
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized int useCode(String code) throws IOException {
		Properties codes = new Properties();
		InputStream in = new FileInputStream(new File(DATA_DIR, "codes.properties"));
		codes.load(in);
		in.close();
		String state = code == null ? null : codes.getProperty(code);
		if (state == null) {
			return 9607;
		}
		if (state.equals("used") || usedCodes.contains(code)) {
			return 9605;
		}
		if (state.equals("expired")) {
			return 9606;
		}
		usedCodes.add(code);
		return 0;
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}
}
