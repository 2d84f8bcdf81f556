/*
 * Stand-in for the app's REST back end (networks/ApiServices, base AppConstants.API_BASE_URL_API)
 * and for the prayer-times service that calender/TimingTransaction calls; neither can be had here.
 * A small HTTP server on 127.0.0.1 that serves the ApiServices calls under /api/, the prayer times
 * under /salaat/ (computed with adhan) and the media and PDF files the data names under /files/.
 * Every answer is computed from one data file, stubs/backend.json (or the path in the system
 * property backend.data); what the app posts (registrations, redeemed codes) is kept in memory.
 * Paths in the data such as "/files/a.png" are served with this server's base in front.
 */
package stubserver;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class BackEnd {
    /** RecentFeedPresenterImpl prunes page 1 against at most 5 cached rows: one page. */
    private static final int FEED_PAGE_SIZE = 5;
    /** WafatPresenterImpl prunes page 1 against at most 10 cached rows: one page. */
    private static final int WAFAT_PAGE_SIZE = 10;
    private static final long MINUTE = 60 * 1000L;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final String rawData;
    private final HttpServer server;
    private final String base;
    /** Registrations posted to UsersRegistration, by systemUserID. */
    private final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();
    /** Redeemed offers, as "offerId|email". */
    private final Set<String> redeemed = ConcurrentHashMap.newKeySet();

    private BackEnd(int port) throws IOException {
        rawData = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data", "stubs/backend.json"))),
                StandardCharsets.UTF_8);
        data = JsonParser.parseString(rawData).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static BackEnd start(int port) {
        try {
            return new BackEnd(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String apiBaseUrl() {
        return base + "/api/";
    }

    public String salaatUrl() {
        return base + "/salaat/";
    }

    /** The last registration posted under the given systemUserID, or null. */
    public Map<String, String> registration(String systemUserID) {
        return registrations.get(systemUserID);
    }

    /** For tests: the versionCode that the AppVersion call names from now on. */
    public void setLatestVersionCode(int versionCode) {
        data.getAsJsonObject("appVersion").addProperty("versionCode", versionCode);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackEnd backEnd = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("api:    " + backEnd.apiBaseUrl());
        System.out.println("salaat: " + backEnd.salaatUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                file(exchange, path.substring("/files/".length()));
                return;
            }
            JsonElement answer = null;
            if (path.startsWith("/api/")) {
                answer = api(path.substring("/api/".length()), exchange);
            } else if (path.startsWith("/salaat/")) {
                answer = salaat(query(exchange.getRequestURI().getRawQuery()));
            }
            if (answer == null) {
                send(exchange, 404, "application/json", message("Not found"));
            } else {
                send(exchange, 200, "application/json", gson.toJson(answer)
                        .replace("\"/files/", "\"" + base + "/files/").getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", message("Bad request: " + e));
        }
    }

    private JsonElement api(String call, HttpExchange exchange) throws IOException {
        String[] parts = call.split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        switch (parts[0]) {
            case "AppVersion":
                JsonArray versions = new JsonArray();
                versions.add(data.get("appVersion"));
                return object("latestAppVersion", versions);
            case "versioncheck.php":
                return data.get("appVersion");
            case "NotificationLocation":
                return object("id", 1, "allLocations", data.get("locations"));
            case "UsersRegistration":
                return register(query(body(exchange)));
            case "RecentFeeds":
                return object("key", 1,
                        "recentUpdates", page(newestFirst("recentUpdates", "postedTimeOnApp"), Integer.parseInt(parts[1]), FEED_PAGE_SIZE),
                        "ruTotalCount", list("recentUpdates").size(), "wrTotalCount", list("wafaatRecords").size());
            case "WafaatRecords":
                return wafaatRecords(Integer.parseInt(query.get("pageNum")), query.get("searchText"));
            case "docs":
                return object("id", 1, "categories", data.get("docCategories"), "months", data.get("docMonths"),
                        "docFiles", data.get("docFiles"), "isError", false);
            case "ContactsCategory":
                return object("id", 1, "contactsCategory", data.get("contactsCategories"),
                        "ruTotalCount", list("recentUpdates").size());
            case "ImportantContacts":
                return importantContacts(Integer.parseInt(parts[1]));
            case "MerchantOffer":
                JsonObject request = JsonParser.parseString(new String(body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
                if (parts[1].equals("AuthenticateMerchant")) {
                    return authenticateMerchant(request);
                } else if (parts[1].equals("GetOffers")) {
                    return offers(request);
                } else if (parts[1].equals("ScanCode")) {
                    return scanCode(request);
                }
                return null;
            default:
                return null;
        }
    }

    /** Keeps the form; an entry without a registration token is refused with isError. */
    private JsonElement register(Map<String, String> form) {
        String token = form.get("gcmRegID");
        if (token == null || token.isEmpty()) {
            return object("isError", true, "message", "gcmRegID is required");
        }
        registrations.put(form.containsKey("systemUserID") ? form.get("systemUserID") : token, form);
        return object("isError", false, "message", "User registered");
    }

    private JsonElement wafaatRecords(int pageNum, String searchText) {
        List<JsonObject> records = newestFirst("wafaatRecords", "wafaatEnglishDate");
        if (searchText != null && !searchText.isEmpty()) {
            String needle = searchText.toLowerCase(Locale.ROOT);
            records.removeIf(record -> !text(record, "name").toLowerCase(Locale.ROOT).contains(needle));
        }
        return object("id", 1, "wafaatRecords", page(records, pageNum, WAFAT_PAGE_SIZE),
                "wrTotalCount", records.size(), "ruTotalCount", list("recentUpdates").size());
    }

    /** The contacts of one category, each with its category's name. */
    private JsonElement importantContacts(int categoryID) {
        String categoryName = "";
        for (JsonObject category : list("contactsCategories")) {
            if (category.get("id").getAsInt() == categoryID) {
                categoryName = text(category, "name");
            }
        }
        JsonArray contacts = new JsonArray();
        for (JsonObject contact : list("importantContacts")) {
            if (contact.get("categoryID").getAsInt() == categoryID) {
                JsonObject copy = contact.deepCopy();
                copy.addProperty("categoryName", categoryName);
                contacts.add(copy);
            }
        }
        return object("id", 1, "importantContacts", contacts);
    }

    /** Statuses travel in the body with HTTP 200, as the app reads getStatusCode() in onNext. */
    private JsonElement authenticateMerchant(JsonObject request) {
        for (JsonObject merchant : list("merchants")) {
            if (text(merchant, "mobileNumber").equals(text(request, "mobileNumber").trim())
                    && text(merchant, "userName").equals(text(request, "userName").trim())) {
                return object("statusCode", 200, "message", "Merchant verified", "merchant", merchant);
            }
        }
        return object("statusCode", 401, "message", "Invalid merchant");
    }

    private JsonElement offers(JsonObject request) {
        JsonArray offers = new JsonArray();
        for (JsonObject offer : list("offers")) {
            if (issuedTo(offer, text(request, "email"))) {
                offers.add(publicOffer(offer));
            }
        }
        if (offers.size() == 0) {
            return object("statusCode", 404, "message", "Offers not found", "offers", offers);
        }
        return object("statusCode", 200, "message", "Offers found", "offers", offers);
    }

    /** The QR carries merchant userName + offerCode + customer e-mail; each offer redeems once per e-mail. */
    private JsonElement scanCode(JsonObject request) {
        String email = text(request, "email");
        for (JsonObject offer : list("offers")) {
            if (text(offer, "offerCode").equals(text(request, "offerCode"))
                    && text(offer, "userName").equals(text(request, "userName")) && issuedTo(offer, email)) {
                if (!redeemed.add(offer.get("offerId").getAsInt() + "|" + email.toLowerCase(Locale.ROOT))) {
                    return object("statusCode", 409, "message", "Offer already redeemed");
                }
                return object("statusCode", 200, "message", "Offer redeemed", "offer", publicOffer(offer));
            }
        }
        return object("statusCode", 404, "message", "Invalid offer code");
    }

    private static boolean issuedTo(JsonObject offer, String email) {
        for (JsonElement to : offer.getAsJsonArray("issuedTo")) {
            if (to.getAsString().equalsIgnoreCase(email.trim())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject publicOffer(JsonObject offer) {
        JsonObject copy = offer.deepCopy();
        copy.remove("issuedTo");
        return copy;
    }

    /*
     * Prayer times for each day from start to end, as local "HH:mm:ss" in the given time zone
     * (adhan, Karachi angles, Shafi asr). Choices: zawaal = adhan's dhuhr; zuhr (end of zuhr) =
     * halfway from dhuhr to asr; sihori = fajr - 15 min; nisful_layl = midpoint of the previous
     * evening's maghrib and this day's fajr (the app files it under this day, before sihori);
     * nisful_layl_end = nisful_layl + 1 h; nautical_twilight_begin = sun 12 degrees below the
     * horizon before dawn.
     */
    private JsonElement salaat(Map<String, String> query) {
        Coordinates coordinates = new Coordinates(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")));
        LocalDate start = LocalDate.parse(query.get("start"));
        LocalDate end = LocalDate.parse(query.get("end"));
        if (end.isBefore(start) || end.isAfter(start.plusDays(366))) {
            throw new IllegalArgumentException("start..end must be 1 to 367 days");
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(query.containsKey("timezone") ? query.get("timezone") : "UTC"));
        CalculationParameters karachi = CalculationMethod.KARACHI.getParameters();
        karachi.madhab = Madhab.SHAFI;
        CalculationParameters nautical = new CalculationParameters(12.0, 12.0);
        JsonObject days = new JsonObject();
        PrayerTimes evening = times(coordinates, start.minusDays(1), karachi);
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            PrayerTimes times = times(coordinates, day, karachi);
            long fajr = times.fajr.getTime();
            long nisfulLayl = (evening.maghrib.getTime() + fajr) / 2;
            Map<String, Long> at = new LinkedHashMap<>();
            at.put("nisful_layl", nisfulLayl);
            at.put("nisful_layl_end", nisfulLayl + 60 * MINUTE);
            at.put("sihori", fajr - 15 * MINUTE);
            at.put("fajr", fajr);
            at.put("sunrise", times.sunrise.getTime());
            at.put("zawaal", times.dhuhr.getTime());
            at.put("zuhr", (times.dhuhr.getTime() + times.asr.getTime()) / 2);
            at.put("asr", times.asr.getTime());
            at.put("maghrib", times.maghrib.getTime());
            at.put("nautical_twilight_begin", times(coordinates, day, nautical).fajr.getTime());
            JsonObject json = new JsonObject();
            for (Map.Entry<String, Long> entry : at.entrySet()) {
                json.addProperty(entry.getKey(), format.format(entry.getValue()));
            }
            days.add(day.toString(), json);
            evening = times;
        }
        return days;
    }

    private static PrayerTimes times(Coordinates coordinates, LocalDate day, CalculationParameters parameters) {
        return new PrayerTimes(coordinates, new DateComponents(day.getYear(), day.getMonthValue(), day.getDayOfMonth()), parameters);
    }

    /** Serves a file that the data names: a solid PNG, a two-page PDF or an MP4 header. */
    private void file(HttpExchange exchange, String name) throws IOException {
        if (!rawData.contains("\"/files/" + name + "\"")) {
            send(exchange, 404, "application/json", message("Not found"));
        } else if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.45f, 0.8f);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else if (name.endsWith(".pdf")) {
            send(exchange, 200, "application/pdf", pdf(name, "Page 2"));
        } else {
            // An MP4 file-type box only: the file is recognised as MP4 but has no frames.
            byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            send(exchange, 200, "video/mp4", mp4);
        }
    }

    /** A valid PDF with one line of text per page (plain ASCII without parentheses). */
    private static byte[] pdf(String... pages) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.length; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.length + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.length; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            String text = "BT /F1 16 Tf 20 100 Td (" + pages[i] + ") Tj ET";
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xrefAt = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xrefAt).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(name)) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    private List<JsonObject> newestFirst(String name, final String time) {
        List<JsonObject> items = list(name);
        items.sort(Collections.reverseOrder(Comparator.comparingLong(item -> item.get(time).getAsLong())));
        return items;
    }

    /** Page pageNum (from 1) of the given size; past the end, or before page 1, an empty page. */
    private static JsonArray page(List<JsonObject> items, int pageNum, int size) {
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * size; pageNum > 0 && i < Math.min(items.size(), pageNum * size); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject object(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.add((String) namesAndValues[i], gson.toJsonTree(namesAndValues[i + 1]));
        }
        return object;
    }

    private byte[] message(String message) {
        return gson.toJson(object("message", message)).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                values.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }

    private static Map<String, String> query(byte[] form) {
        return query(new String(form, StandardCharsets.UTF_8));
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? type + "; charset=utf-8" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
