/*
 * Stand-in for the outside servers the app calls (JDK only, this machine only): stubs/hosts points
 * their names at 127.0.0.1, where this answers on ports 80, 443 and 7270 (https with the key that
 * stubs/start makes), from each request and the files in stubs/data: the content API, image hosts
 * (a plain PNG per path), the weather service (DWML), Ooyala (signed query, MRSS feed), Twitter's
 * REST API 1 as twitter4j 2.1.12 calls it, and the KML geocoder. Run from the repository root.
 */
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.ToDoubleFunction;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public class StandIn {

	static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	record Reply(int code, String type, byte[] body) {
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Path.of("stubs/run/server.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		for (int port : new int[] { 80, 443, 7270 }) {
			InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
			HttpServer server = port == 80 ? HttpServer.create(address, 64) : HttpsServer.create(address, 64);
			if (server instanceof HttpsServer https)
				https.setHttpsConfigurator(new HttpsConfigurator(tls));
			server.createContext("/", StandIn::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		System.out.println("stand-in listening on 127.0.0.1 ports 80, 443, 7270");
	}

	static void handle(HttpExchange x) throws IOException {
		String host = Objects.toString(x.getRequestHeaders().getFirst("Host"), "").replaceFirst(":\\d+$", "").toLowerCase();
		String path = x.getRequestURI().getPath();
		Reply r;
		try {
			Map<String, String> q = params(x);
			if (host.startsWith("image.") || host.equals("www.weather.gov") && path.startsWith("/images/"))
				r = png(host + path);
			else
				r = switch (host) {
				case "api.content-partner.example" -> content(x, path, q);
				case "www.weather.gov" -> weather(path, q);
				case "api.ooyala.com" -> ooyala(path, q);
				case "api.twitter.com" -> twitter(x, path, q);
				case "maps.google.com" -> geocode(path, q);
				default -> text(404, "no such host here: " + host);
				};
		} catch (IllegalArgumentException e) {
			r = text(400, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			r = text(500, e.toString());
		}
		System.out.println(x.getRequestMethod() + " " + host + x.getRequestURI() + " -> " + r.code());
		x.getResponseHeaders().set("Content-Type", r.type());
		x.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(r.body());
		}
	}

	/** The query's parameters and a form body's, decoded. */
	static Map<String, String> params(HttpExchange x) throws IOException {
		Map<String, String> m = new HashMap<>();
		String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
		boolean form = Objects.toString(x.getRequestHeaders().getFirst("Content-Type"), "application/x-www-form-urlencoded").startsWith("application/x-www-form-urlencoded");
		for (String s : new String[] { x.getRequestURI().getRawQuery(), form ? body : null })
			for (String pair : s == null ? new String[0] : s.split("&"))
				if (!pair.isEmpty())
					m.put(URLDecoder.decode(pair.replaceFirst("=.*", ""), UTF_8), pair.contains("=") ? URLDecoder.decode(pair.replaceFirst("^[^=]*=", ""), UTF_8) : "");
		return m;
	}

	/** The lines of a data file whose first field is kind, split at tabs, without that field. */
	static List<String[]> rows(String file, String kind) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Path.of("stubs/data", file), UTF_8))
			if (line.startsWith(kind + "\t"))
				rows.add(line.substring(kind.length() + 1).split("\t", -1));
		return rows;
	}

	static int number(Map<String, String> q, String name, int absent) {
		return q.containsKey(name) ? Integer.parseInt(q.get(name).trim()) : absent;
	}

	static <T> List<T> page(List<T> list, int from, int count) {
		from = Math.min(Math.max(from, 0), list.size());
		return list.subList(from, Math.min(from + Math.max(count, 0), list.size()));
	}

	static Reply text(int code, String s) {
		return new Reply(code, "text/plain; charset=UTF-8", (s + "\n").getBytes(UTF_8));
	}

	static Reply xml(String s) {
		return new Reply(200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + s + "\n").getBytes(UTF_8));
	}

	static String esc(Object o) {
		return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Elements from name, value, name, value, ... */
	static String el(Object... nameValue) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nameValue.length; i += 2)
			sb.append("<").append(nameValue[i]).append(">").append(esc(nameValue[i + 1])).append("</").append(nameValue[i]).append(">");
		return sb.toString();
	}

	static String slug(String s) {
		return s.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
	}

	// ---- Content API

	record Article(int id, String category, String date, String author, String title, int gallery, String specs) {
		String slug() {
			return StandIn.slug(title);
		}

		String path() {
			return "/" + category + "/" + date.substring(0, 4) + "/" + date.substring(5, 7) + "/";
		}
	}

	static Reply content(HttpExchange x, String path, Map<String, String> q) throws IOException {
		if (!path.equals("/api/content/search"))
			return text(404, "not found: " + path);
		String[] login = rows("articles.txt", "login").get(0), site = rows("articles.txt", "site").get(0);
		if (!("Basic " + Base64.getEncoder().encodeToString((login[0] + ":" + login[1]).getBytes(UTF_8))).equals(x.getRequestHeaders().getFirst("Authorization"))) {
			x.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"content API\"");
			return text(401, "wrong or missing user and password");
		}
		List<String> paragraphs = rows("articles.txt", "para").stream().map(r -> r[0]).toList();
		List<Article> articles = rows("articles.txt", "article").stream()
				.map(r -> new Article(Integer.parseInt(r[0]), r[1], r[2], r[3], r[4], Integer.parseInt(r[5]), r[6])).toList();
		Article article = articles.stream().filter(a -> String.valueOf(a.id()).equals(q.get("PubArticleId")) && a.slug().equals(q.get("PubArticleSlug")))
				.findFirst().orElse(null);
		StringBuilder sb = new StringBuilder("<response>");
		switch (q.getOrDefault("method", "")) {
		case "PubArticle.Top.Listings.ByCategorySite" -> {
			String category = q.get("PubArticleSiteCategoryCategory");
			if (category == null)
				throw new IllegalArgumentException("PubArticleSiteCategoryCategory is required");
			List<Article> hits = articles.stream().filter(a -> a.category().equalsIgnoreCase(category) && site[0].equals(q.get("SiteId")))
					.sorted(Comparator.comparing(Article::date).reversed()).toList();
			for (Article a : page(hits, number(q, "start", 0), number(q, "limit", 50)))
				sb.append("\n<content>").append(el("PubArticleId", a.id(), "SiteId", site[0], "Site", site[1], "PubArticleSlug", a.slug(),
						"PubArticlePromoTitle", a.title(), "PubArticlePromoTeaserLarge", paragraphs.get(a.id() % paragraphs.size()).replaceFirst("(?<=\\.) .*", ""),
						"PubArticleImageFileName", a.slug() + ".jpg", "PubArticleFileMasterId", a.id() * 100, "PubArticleImageArbitraryPath", a.path(),
						"PubArticleImageTypeId", 1, "PubArticleUrl", "http://" + site[1] + "/" + a.category() + "/" + a.slug() + "/",
						"PubArticleDatePrintCover", a.date() + " 00:00:00")).append("</content>");
		}
		case "PubArticle.DetailCartridge.ByPubArticleId" -> {
			if (article != null)
				sb.append("\n<Article id=\"").append(article.id()).append("\"><Meta>").append(el("Title", article.title(), "Slug", article.slug()))
						.append("</Meta>").append("index".equals(q.getOrDefault("PubArticlePageName", "index")) ? articlePage(article, site[1], paragraphs) : "")
						.append("</Article>");
		}
		case "PubArticle.Contributor.ByPubArticleIdSlug" -> {
			if (article != null)
				sb.append("\n<content>").append(el("PubArticleContributorNameDisplay", article.author(), "EntityAlias", slug(article.author()))).append("</content>");
		}
		default -> throw new IllegalArgumentException("unknown method: " + q.get("method"));
		}
		return xml(sb.append("\n</response>").toString());
	}

	/** Lead image, paragraphs (the second with a gallery image and a link to it), spec table, gallery. */
	static String articlePage(Article a, String site, List<String> paragraphs) {
		String path = a.path(), slug = a.slug();
		StringBuilder sb = new StringBuilder("\n<page name=\"index\"><pageElements>").append(image("lead", a.id() * 100, path, slug + ".jpg", false));
		int count = 3 + a.id() % 2;
		for (int i = 0; i < count; i++) {
			String text = paragraphs.get((a.id() + i) % paragraphs.size());
			if (i == 1)
				text += " <a href=\"http://image." + site.replaceFirst("^www\\.", "") + "/f" + path + (a.id() * 100 + 1) + "+ppromo_large/" + slug + "-inline.jpg\">See the photo</a>";
			sb.append("\n<paragraph order=\"").append(i).append("\"><text><![CDATA[").append(text).append("]]></text>")
					.append(i == 1 ? image("inline", a.id() * 100 + 1, path, slug + "-inline.jpg", true) : "").append("</paragraph>");
		}
		if (!a.specs().isEmpty()) {
			sb.append("\n<table order=\"").append(count).append("\"><text><![CDATA[<table border=\"1\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">")
					.append("<tr><td colspan=\"2\" align=\"center\"><strong>").append(esc(a.title())).append("</strong></td></tr>");
			for (String spec : a.specs().split(";"))
				sb.append("<tr><td><strong>").append(esc(spec.replaceFirst("=.*", ""))).append("</strong></td><td>").append(esc(spec.replaceFirst("^[^=]*=", ""))).append("</td></tr>");
			sb.append("</table>]]></text></table>");
		}
		sb.append("\n<imageGroup>");
		for (int i = 1; i <= a.gallery(); i++)
			sb.append(image("gallery", a.id() * 100 + 10 + i, path, slug + "-" + i + ".jpg", true));
		return sb.append("</imageGroup></pageElements></page>").toString();
	}

	static String image(String type, int id, String path, String file, boolean inGallery) {
		return "<image type=\"" + type + "\">" + el("fileMasterId", id, "arbritraryPath", path, "fileName", file, "showInGallery", inGallery) + "</image>";
	}

	// ---- Image hosts: a solid PNG coloured by its path, sized by the kind of image

	static Reply png(String key) throws IOException {
		if (!key.matches("(?i).*\\.(jpe?g|png|gif)$"))
			return text(404, "not an image path: " + key);
		boolean small = key.contains("+ppromo_small/"), large = key.contains("+ppromo_large/"), icon = key.contains("/images/");
		BufferedImage image = new BufferedImage(small ? 120 : large ? 480 : icon ? 55 : 640, small ? 90 : large ? 360 : icon ? 58 : 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((key.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return new Reply(200, "image/png", out.toByteArray());
	}

	// ---- Weather service (DWML)

	static Reply weather(String path, Map<String, String> q) throws IOException {
		boolean byDay = path.endsWith("/ndfdBrowserClientByDay.php");
		if (!byDay && !path.endsWith("/ndfdXMLclient.php"))
			return text(404, "not found: " + path);
		try {
			double lat = coordinate(q, "lat"), lon = coordinate(q, "lon");
			if (lat < 18 || lat > 72 || lon < -180 || lon > -60)
				throw new IllegalArgumentException("Point with latitude " + lat + " longitude " + lon + " is not on an NDFD grid");
			// The zone is a whole-hour offset worked out from the longitude alone, kept between
			// -10 and -5 and never moved for daylight saving, whereas the real service writes each
			// place's local offset for the date: at longitude -118.25, -118.25 / 15 rounds to -8,
			// so times carry -08:00 even in summer.
			ZoneOffset zone = ZoneOffset.ofHours(Math.max(-10, Math.min(-5, (int) Math.round(lon / 15))));
			StringBuilder layouts = new StringBuilder(), parameters = new StringBuilder();
			if (byDay) {
				LocalDate start = when(q, "startDate").toLocalDate();
				int days = number(q, "numDays", 0);
				if (days < 1 || days > 7 || !"24 hourly".equals(q.get("format")))
					throw new IllegalArgumentException("numDays must be 1 to 7 and format 24 hourly");
				List<LocalDateTime> highs = new ArrayList<>(), lows = new ArrayList<>();
				for (int d = 0; d < days; d++) {
					highs.add(start.plusDays(d).atTime(7, 0));
					lows.add(start.plusDays(d).atTime(19, 0));
				}
				String day = layout(layouts, highs, 24, 12, zone, 1), icons = rows("weather.txt", "icons").get(0)[0];
				parameters.append(temperatures("maximum", "Daily Maximum Temperature", day, highs, t -> temperature(lat, lon, t.withHour(15))));
				parameters.append(temperatures("minimum", "Daily Minimum Temperature", layout(layouts, lows, 24, 13, zone, 2), lows,
						t -> temperature(lat, lon, t.plusDays(1).withHour(3))));
				List<String[]> conditions = rows("weather.txt", "condition");
				StringBuilder summaries = new StringBuilder(), links = new StringBuilder();
				for (LocalDateTime t : highs) {
					double f = temperature(lat, lon, t.withHour(15));
					List<String[]> fit = conditions.stream().filter(c -> Double.parseDouble(c[2]) <= f && f <= Double.parseDouble(c[3])).toList();
					// The summary and icon follow no forecast: among the weather.txt condition
					// rows whose range holds the day's 3 pm temperature, one is picked by a hash
					// of place and day, so the same place and day always get the same condition.
					String[] c = fit.get(Math.floorMod(Objects.hash(Math.round(lat * 100), Math.round(lon * 100), t.toString()), fit.size()));
					summaries.append("<weather-conditions weather-summary=\"").append(esc(c[0])).append("\"/>");
					links.append(el("icon-link", icons + c[1] + ".png"));
				}
				parameters.append("\n<weather time-layout=\"" + day + "\"><name>Weather Type, Coverage, and Intensity</name>" + summaries + "</weather>");
				parameters.append("\n<conditions-icon type=\"forecast-NWS\" time-layout=\"" + day + "\"><name>Conditions Icons</name>" + links + "</conditions-icon>");
			} else {
				LocalDateTime begin = when(q, "begin"), end = when(q, "end");
				if (!end.isAfter(begin) || !"time-series".equals(q.get("product")))
					throw new IllegalArgumentException("product must be time-series and end later than begin");
				List<LocalDateTime> times = new ArrayList<>();
				for (LocalDateTime t = begin.withMinute(0).withSecond(0); !t.isAfter(end); t = t.plusHours(1))
					times.add(t);
				String hourly = layout(layouts, times, 1, 0, zone, 1);
				parameters.append(temperatures("apparent", "Apparent Temperature", hourly, times, t -> apparent(temperature(lat, lon, t))));
			}
			return xml("<dwml version=\"1.0\">\n<head><product concise-name=\"" + (byDay ? "dwmlByDay" : "time-series") + "\">"
					+ el("title", "NOAA's National Weather Service Forecast Data", "creation-date", OffsetDateTime.now(zone).withNano(0))
					+ "</product></head>\n<data><location><location-key>point1</location-key><point latitude=\"" + lat + "\" longitude=\"" + lon + "\"/></location>"
					+ layouts + "\n<parameters applicable-location=\"point1\">" + parameters + "\n</parameters></data></dwml>");
		} catch (IllegalArgumentException | DateTimeParseException e) {
			return xml("<error><pre>" + esc(e.getMessage()) + "</pre></error>");
		}
	}

	static double coordinate(Map<String, String> q, String name) {
		try {
			return Double.parseDouble(q.get(name));
		} catch (NullPointerException | NumberFormatException e) {
			throw new IllegalArgumentException("No valid " + name + " given: " + q.get(name));
		}
	}

	/** A date (yyyy-MM-dd, meaning local midnight) or a local date and time (yyyy-MM-ddTHH:mm:ss). */
	static LocalDateTime when(Map<String, String> q, String name) {
		String s = q.get(name);
		if (s == null || s.isBlank())
			throw new IllegalArgumentException("No " + name + " given");
		return s.length() == 10 ? LocalDate.parse(s).atStartOfDay() : LocalDateTime.parse(s);
	}

	/** Appends a time layout of the local times, step hours apart, each valid for span hours (0: no end); returns its key. */
	static String layout(StringBuilder sb, List<LocalDateTime> times, int step, int span, ZoneOffset zone, int n) {
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
		String key = "k-p" + step + "h-n" + times.size() + "-" + n;
		sb.append("\n<time-layout time-coordinate=\"local\" summarization=\"").append(step == 1 ? "none" : step + "hourly").append("\">").append(el("layout-key", key));
		for (LocalDateTime t : times)
			sb.append(el("start-valid-time", t.atOffset(zone).format(f))).append(span > 0 ? el("end-valid-time", t.plusHours(span).atOffset(zone).format(f)) : "");
		sb.append("</time-layout>");
		return key;
	}

	static String temperatures(String type, String name, String layout, List<LocalDateTime> times, ToDoubleFunction<LocalDateTime> fahrenheit) {
		StringBuilder sb = new StringBuilder("\n<temperature type=\"" + type + "\" units=\"Fahrenheit\" time-layout=\"" + layout + "\">" + el("name", name));
		for (LocalDateTime t : times)
			sb.append(el("value", Math.round(fahrenheit.applyAsDouble(t))));
		return sb.append("</temperature>").toString();
	}

	/** Degrees F at the place and local time: colder to the north and in winter, warmest at 3 pm. */
	static double temperature(double lat, double lon, LocalDateTime t) {
		// Temperatures come from this formula and not from a forecast, so a place and hour always
		// give the same value: at 34.05, -118.25 at 3 pm on day 20 of the year both cosines are 1,
		// floorMod of round(-1182.5) = -1182 by 7 is 1, and 100 - 37.455 - 17.025 + 9 + 1 - 3
		// gives 52.52, which temperatures writes as 53.
		double season = Math.cos(2 * Math.PI * (t.getDayOfYear() - 20) / 365.25), day = Math.cos(2 * Math.PI * (t.getHour() - 15) / 24.0);
		return 100 - 1.1 * lat - lat / 2 * season + 9 * day + Math.floorMod(Math.round(lon * 10), 7) - 3;
	}

	static double apparent(double f) {
		return f < 50 ? f - (50 - f) / 4 : f > 80 ? f + (f - 80) / 2 : f;
	}

	// ---- Ooyala

	static Reply ooyala(String path, Map<String, String> q) throws Exception {
		String[] partner = rows("ooyala.txt", "partner").get(0), urls = rows("ooyala.txt", "urls").get(0);
		List<String[]> videos = new ArrayList<>(rows("ooyala.txt", "video"));
		videos.sort(Comparator.comparing((String[] v) -> v[1]).reversed());
		if (path.matches("/feeds/mrss/[^/]+\\.xml")) {
			String id = path.substring(12, path.length() - 4);
			String[] feed = rows("ooyala.txt", "feed").stream().filter(f -> f[0].equals(id)).findFirst().orElse(null);
			if (feed == null)
				return text(404, "no such feed: " + id);
			StringBuilder sb = new StringBuilder("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>")
					.append(el("title", feed[1], "link", "http://api.ooyala.com" + path, "description", feed[1]));
			for (String[] v : videos)
				if (feed[2].isEmpty() || feed[2].equals(v[3])) {
					String video = urls[1].replace("{embedCode}", v[0]);
					sb.append("\n<item>").append(el("title", v[4], "guid", v[0], "link", video, "description", v[5], "pubDate",
							LocalDateTime.parse(v[1], STORED).atOffset(ZoneOffset.UTC).format(DateTimeFormatter.RFC_1123_DATE_TIME)))
							.append("<media:thumbnail url=\"").append(esc(urls[0].replace("{embedCode}", v[0]))).append("\" width=\"120\" height=\"90\"/><media:group>")
							.append("<media:content url=\"").append(esc(video)).append("\" type=\"video/mp4\" medium=\"video\" duration=\"").append(v[2]).append("\"/>")
							.append(el("media:title", v[4])).append("</media:group></item>");
				}
			return xml(sb.append("\n</channel></rss>").toString());
		}
		if (!path.equals("/partner/query"))
			return text(404, "not found: " + path);
		// The partner API's signature: SHA-256 over the secret and the key=value pairs in key
		// order (all but pcode and signature), in Base64, first 43 characters, no trailing '='.
		TreeMap<String, String> signed = new TreeMap<>(q);
		signed.remove("pcode");
		signed.remove("signature");
		StringBuilder toSign = new StringBuilder(partner[1]);
		signed.forEach((k, v) -> toSign.append(k).append('=').append(v));
		String signature = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(toSign.toString().getBytes(UTF_8)))
				.substring(0, 43).replaceAll("=+$", "");
		String expires = q.getOrDefault("expires", "");
		String error = !partner[0].equals(q.get("pcode")) ? "unknown pcode"
				: !expires.matches("\\d{1,12}") || Long.parseLong(expires) * 1000 < System.currentTimeMillis() ? "expired or missing expires"
				: !signature.equals(q.get("signature")) ? "invalid signature" : null;
		if (error != null)
			return xml(el("error", error));
		List<String[]> hits = videos.stream().filter(v -> q.entrySet().stream().noneMatch(e -> e.getKey().matches("label(\\[\\d+])?") && !e.getValue().equals(v[3])
				|| e.getKey().equals("embedCode") && !e.getValue().equals(v[0]))).toList();
		StringBuilder sb = new StringBuilder("<list totalResults=\"" + hits.size() + "\">");
		for (String[] v : hits)
			sb.append("\n<item>").append(el("embedCode", v[0], "title", v[4], "description", v[5], "length", Long.parseLong(v[2]) * 1000, "thumbnail",
					urls[0].replace("{embedCode}", v[0]))).append("<labels>").append(el("label", v[3])).append("</labels></item>");
		return xml(sb.append("\n</list>").toString());
	}

	// ---- Twitter REST API 1 in JSON, the calls twitter4j 2.1.12 makes

	static Reply twitter(HttpExchange x, String path, Map<String, String> q) throws IOException {
		String[] account = rows("twitter.txt", "account").get(0), u = rows("twitter.txt", "user").get(0);
		List<String[]> tweets = new ArrayList<>(rows("twitter.txt", "tweet"));
		tweets.sort(Comparator.comparing((String[] t) -> Long.parseLong(t[0])).reversed());
		// OAuth is not checked cryptographically: the header must name the account's consumer key and token.
		String auth = Objects.toString(x.getRequestHeaders().getFirst("Authorization"), "");
		if (!auth.startsWith("OAuth ") || !auth.contains("oauth_consumer_key=\"" + account[0] + "\"") || !auth.contains("oauth_token=\"" + account[1] + "\""))
			return json(401, json("error", "Could not authenticate you.", "request", path));
		boolean me = q.getOrDefault("user_id", u[0]).equals(u[0]) && q.getOrDefault("screen_name", u[1]).equalsIgnoreCase(u[1]);
		String notFound = json("error", "Not found", "request", path);
		Object user = raw(json("id", Long.parseLong(u[0]), "id_str", u[0], "screen_name", u[1], "name", u[2], "location", u[3], "description", u[4], "url", u[5],
				"profile_image_url", u[6], "created_at", twitterDate(u[7]), "followers_count", Integer.parseInt(u[8]), "statuses_count",
				tweets.size(), "utc_offset", Integer.parseInt(u[9]), "time_zone", u[10]));
		switch (path) {
		case "/1/account/verify_credentials.json":
			return json(200, user.toString());
		case "/1/users/show.json":
			// Only the one account in twitter.txt is known: any other user id or screen name gives
			// 404 here, where the real API returns that user's profile, and a request naming
			// neither is also 404.
			return me && (q.containsKey("user_id") || q.containsKey("screen_name")) ? json(200, user.toString()) : json(404, notFound);
		case "/1/account/settings.json":
			return json(200, json("sleep_time", raw(json("enabled", false, "start_time", null, "end_time", null)), "trend_location", raw("[]"), "geo_enabled", false,
					"time_zone", raw(json("name", u[10], "utc_offset", Integer.parseInt(u[9]))), "screen_name", u[1]));
		case "/1/statuses/user_timeline.json":
			StringJoiner list = new StringJoiner(",\n", "[", "]");
			// The timeline is always the newest tweets, up to count (20 when absent, at most 200);
			// since_id, max_id and page, which the real API applies, are ignored, and another
			// user's timeline is 404 here rather than that user's tweets.
			for (String[] t : page(me ? tweets : List.of(), 0, Math.min(200, number(q, "count", 20))))
				list.add(json("id", Long.parseLong(t[0]), "id_str", t[0], "created_at", twitterDate(t[1]), "source", t[2], "text", t[3], "user", user));
			return me ? json(200, list.toString()) : json(404, notFound);
		default:
			return json(404, notFound);
		}
	}

	static String twitterDate(String stored) {
		return LocalDateTime.parse(stored, STORED).atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.US));
	}

	/** JSON text that json() puts in as it is. */
	static Object raw(String json) {
		return new Object() {
			public String toString() {
				return json;
			}
		};
	}

	/** A JSON object from name, value, ...: strings quoted, other values as they print. */
	static String json(Object... nameValue) {
		StringJoiner sj = new StringJoiner(",", "{", "}");
		for (int i = 0; i < nameValue.length; i += 2)
			sj.add(quote(nameValue[i]) + ":" + (nameValue[i + 1] instanceof String s ? quote(s) : String.valueOf(nameValue[i + 1])));
		return sj.toString();
	}

	static String quote(Object o) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : o.toString().toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 || c > 0x7e ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return sb.append('"').toString();
	}

	static Reply json(int code, String body) {
		return new Reply(code, "application/json; charset=utf-8", body.getBytes(UTF_8));
	}

	// ---- Geocoder (KML)

	static Reply geocode(String path, Map<String, String> q) throws IOException {
		if (!path.equals("/maps/geo"))
			return text(404, "not found: " + path);
		if (!"kml".equals(q.get("output")))
			throw new IllegalArgumentException("only output=kml is served here");
		String query = q.getOrDefault("q", "").trim();
		List<String> words = words(query);
		// Only places listed in gazetteer.txt can be found, those whose name holds every word of
		// the query in any order, while the real geocoder resolves any address; an empty query
		// gives status 601 and a query with no match 602.
		List<String[]> hits = words.isEmpty() ? List.of() : rows("gazetteer.txt", "place").stream().filter(p -> words(p[0]).containsAll(words)).toList();
		StringBuilder sb = new StringBuilder("<kml xmlns=\"http://earth.google.com/kml/2.0\"><Response>").append(el("name", query)).append("<Status>")
				.append(el("code", query.isEmpty() ? 601 : hits.isEmpty() ? 602 : 200, "request", "geocode")).append("</Status>");
		for (String[] p : hits)
			sb.append("\n<Placemark>").append(el("name", p[0].replaceFirst(",.*", ""), "address", p[0])).append("<LookAt>")
					.append(el("longitude", p[2], "latitude", p[1], "range", p[3])).append("</LookAt><Point>").append(el("coordinates", p[2] + "," + p[1] + ",0"))
					.append("</Point></Placemark>");
		return xml(sb.append("\n</Response></kml>").toString());
	}

	static List<String> words(String s) {
		return Arrays.stream(s.toLowerCase().split("[^a-z0-9]+")).filter(w -> !w.isEmpty()).toList();
	}
}
