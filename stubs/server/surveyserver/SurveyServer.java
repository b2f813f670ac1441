/*
 * Stand-in for the survey server: a small HTTP server on 127.0.0.1 that
 * speaks the app's protocol from a data file (stubs/survey-data.json). It keeps users,
 * sessions, profiles, surveys, the online question cursor, uploaded results and media in memory.
 * It does its own AES with JDK classes and shares only the key with the app.
 *
 * Start: mvn -B -q test-compile exec:java -Dexec.classpathScope=test
 *            -Dexec.mainClass=surveyserver.SurveyServer [-Dexec.args="PORT DATAFILE"]
 */
package surveyserver;

import com.sun.net.httpserver.HttpExchange;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyServer {

    /** The AES-256 key shared with the app. */
    static final byte[] KEY = Base64.getDecoder().decode("T1BHdjMtcGFuZWwtc3VydmV5LWtleS0yNTYtYml0cyE=");

    private final HttpServer http;
    private final File dataFile;
    private JSONObject data;
    private String lastChange;
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, List<String>> cursors = new HashMap<>();
    private final Map<String, JSONArray> results = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, String> mediaDescriptions = new HashMap<>();
    private int nextMediaId;

    public SurveyServer(int port, File dataFile) throws Exception {
        this.dataFile = dataFile;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "stubs/survey-data.json");
        SurveyServer server = new SurveyServer(port, file);
        System.out.println("Survey server on " + server.sessionUrl());
    }

    /** Reloads the data file and forgets sessions, cursors, results and uploads. */
    public synchronized void reset() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        lastChange = data.getString("Updated");
        sessions.clear();
        cursors.clear();
        results.clear();
        media.clear();
        mediaDescriptions.clear();
        JSONObject m = data.getJSONObject("Media");
        nextMediaId = 1;
        for (String id : m.keySet()) {
            JSONObject item = m.getJSONObject(id);
            media.put(id, Base64.getDecoder().decode(item.getString("Base64")));
            nextMediaId = Math.max(nextMediaId, Integer.parseInt(id) + 1);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The session endpoint, the value of the app's server setting. */
    public String sessionUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/v3/session";
    }

    /** Adds a survey (JSON in the data file's form) and marks the survey list changed today. */
    public synchronized void addSurvey(JSONObject survey) throws Exception {
        data.getJSONArray("Surveys").put(survey);
        lastChange = today();
    }

    /** Ends every session: later calls with their ids get 408. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** Answers received for a survey: online ones as {"Id","Answer","MediaID"}, uploads as sent. */
    public synchronized JSONArray results(String sid) throws Exception {
        return results.getOrDefault(sid, new JSONArray());
    }

    public synchronized byte[] media(String id) {
        return media.get(id);
    }

    public synchronized String mediaDescription(String id) {
        return mediaDescriptions.get(id);
    }

    public synchronized JSONObject user(String username) throws Exception {
        for (JSONObject o : list(data.getJSONArray("Users"))) {
            if (o.getString("UserName").equals(username)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String query = ex.getRequestURI().getRawQuery();
            if (query != null && query.startsWith("data=")) {
                String bundle = decrypt(URLDecoder.decode(query.substring(5), "UTF-8"));
                if (bundle.startsWith("method=getmedia")) {
                    sendMedia(ex, bundle);
                } else {
                    uploadMedia(ex, new JSONObject(bundle), body);
                }
                return;
            }
            JSONObject request = new JSONObject(decrypt(new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("Data")));
            Object reply;
            synchronized (this) {
                reply = ex.getRequestURI().getPath().endsWith("/session") ? session(ex, request) : panel(request);
            }
            if (reply instanceof Integer) {
                send(ex, (Integer) reply, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json", new JSONObject().put("Data", encrypt(reply.toString())).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private Object session(HttpExchange ex, JSONObject request) throws Exception {
        JSONObject user = null;
        if (!request.optBoolean("temp")) {
            user = user(request.optString("username"));
            if (user == null || !user.getString("Password").equals(request.optString("password"))) {
                return 401;
            }
        }
        String id = UUID.randomUUID().toString();
        sessions.put(id, user == null ? new JSONObject() : user);
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/v3/panel";
        return new JSONObject().put("SessionId", id).put("Url", url);
    }

    private Object panel(JSONObject request) throws Exception {
        String sessionId = request.optString("sessionId");
        JSONObject user = sessions.get(sessionId);
        if (user == null) {
            return 408;
        }
        String sid = request.has("Sid") ? request.getString("Sid") : request.optString("sid");
        switch (request.getString("method")) {
            case "ForGetPassword":
                for (JSONObject o : list(data.getJSONArray("Users"))) {
                    if (o.getJSONObject("Profile").getString("Email").equalsIgnoreCase(request.optString("emailAddress"))) {
                        return status(0);
                    }
                }
                return status(23);
            case "GetProfile":
                return user.getJSONObject("Profile");
            case "UpdateProfile":
                for (String key : user.getJSONObject("Profile").keySet()) {
                    if (request.has(key)) {
                        user.getJSONObject("Profile").put(key, request.getString(key));
                    }
                }
                return status(0);
            case "ChangePassword":
                if (!user.getString("Password").equals(request.optString("currentpassword"))) {
                    return status(21);
                }
                user.put("Password", request.getString("newpassword"));
                return status(0);
            case "CheckForUpdates":
                if (request.getBoolean("indicatorOnly")) {
                    return status(lastChange.compareTo(request.optString("timestamp")) >= 0 ? 0 : 444);
                }
                return surveyList();
            case "RetrieveSurveyScript":
                JSONArray questions = new JSONArray();
                for (JSONObject q : questions(sid)) {
                    questions.put(offlineQuestion(sid, q));
                }
                return new JSONObject().put("Questions", questions);
            case "GetQuestion":
                return nextQuestion(sessionId, sid, request);
            case "BackQuestion":
                List<String> route = cursors.get(sessionId + "/" + sid);
                if (route == null) {
                    return nextQuestion(sessionId, sid, request);
                }
                if (route.size() > 1) {
                    route.remove(route.size() - 1);
                }
                return onlineQuestion(sid, route);
            case "UploadResults":
                if (questions(sid).isEmpty()) {
                    return 500;
                }
                JSONArray answers = request.getJSONObject("Results").getJSONArray("Answers");
                JSONArray stored = results(sid);
                for (JSONObject a : list(answers)) {
                    stored.put(a);
                }
                results.put(sid, stored);
                return status(0);
            default:
                return 400;
        }
    }

    private static JSONObject status(int status) throws Exception {
        return new JSONObject().put("Status", status);
    }

    // ---------------------------------------------------------------- surveys

    private JSONObject surveyList() throws Exception {
        JSONArray campaigns = new JSONArray();
        JSONArray categories = new JSONArray();
        for (JSONObject o : list(data.getJSONArray("Categories"))) {
            JSONObject category = new JSONObject(o.toString()).put("Surveys", new JSONArray());
            categories.put(category);
        }
        for (JSONObject o : list(data.getJSONArray("Surveys"))) {
            JSONObject s = o;
            JSONObject c = new JSONObject();
            for (String key : new String[] { "SurveyId", "Description", "Name", "Summary", "StartDate", "EndDate", "Rewards", "MediaID", "Sid", "Offline" }) {
                c.put(key, s.getString(key));
            }
            JSONArray target = campaigns;
            for (JSONObject cat : list(categories)) {
                if (cat.getString("CategoryId").equals(s.optString("CategoryId"))) {
                    target = cat.getJSONArray("Surveys");
                }
            }
            target.put(c);
        }
        return new JSONObject().put("Campaigns", campaigns).put("Categories", categories);
    }

    private List<JSONObject> questions(String sid) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : list(data.getJSONArray("Surveys"))) {
            if (o.getString("Sid").equals(sid)) {
                for (JSONObject q : list(o.getJSONArray("Questions"))) {
                    list.add(q);
                }
            }
        }
        return list;
    }

    private JSONObject question(String sid, String id) throws Exception {
        for (JSONObject q : questions(sid)) {
            if (q.getString("Id").equals(id)) {
                return q;
            }
        }
        return null;
    }

    /** The question after q in sort order, or q itself when it is the last. */
    private String following(String sid, JSONObject q) throws Exception {
        List<JSONObject> list = questions(sid);
        int i = list.indexOf(q);
        return list.get(Math.min(i + 1, list.size() - 1)).getString("Id");
    }

    private JSONObject offlineQuestion(String sid, JSONObject q) throws Exception {
        JSONObject out = new JSONObject().put("Id", q.getString("Id"))
                .put("SortOrder", String.valueOf(questions(sid).indexOf(q) + 1)).put("UserField", "")
                .put("Attempts", "0").put("AttemptsQuestion", "").put("AttemptsTerminstate", "")
                .put("MediaId", q.optString("MediaId", "0")).put("Text", q.getString("Text"))
                .put("Type", q.getString("Type")).put("DisplayFeature", q.optString("DisplayFeature", ""))
                .put("VariableName", q.optString("VariableName", "Q" + q.getString("Id")))
                .put("Matrix", q.optBoolean("Matrix")).put("OptionArray", q.optJSONArray("OptionArray") == null ? new JSONArray() : q.getJSONArray("OptionArray"));
        JSONArray options = new JSONArray();
        for (JSONObject o : list(q.optJSONArray("Options"))) {
            JSONObject op = o;
            options.put(new JSONObject().put("Label", op.getString("Label")).put("MediaId", op.optString("MediaId", "0"))
                    .put("Value", op.getString("Value")).put("NextQuestion", op.optString("NextQuestion", following(sid, q)))
                    .put("TerminstateSurvey", "0"));
        }
        return out.put("Options", options);
    }

    private JSONObject nextQuestion(String sessionId, String sid, JSONObject request) throws Exception {
        String key = sessionId + "/" + sid;
        List<String> route = cursors.get(key);
        if (route == null) {
            route = new ArrayList<>(Arrays.asList(questions(sid).get(0).getString("Id")));
            cursors.put(key, route);
        } else {
            JSONObject current = question(sid, route.get(route.size() - 1));
            String answer = request.optString("answer");
            results.put(sid, results(sid).put(new JSONObject().put("Id", current.getString("Id"))
                    .put("Answer", answer).put("MediaID", request.optString("MediaID"))));
            String next = following(sid, current);
            JSONArray options = current.optJSONArray("Options");
            for (int i = 0; options != null && i < options.length(); i++) {
                JSONObject op = options.getJSONObject(i);
                if (op.has("NextQuestion") && chosen(answer, op.getString("Value"))) {
                    next = op.getString("NextQuestion");
                }
            }
            route.add(next);
        }
        JSONObject q = onlineQuestion(sid, route);
        if (q.getString("Type").equals("102")) {
            cursors.remove(key);
        }
        return q;
    }

    /** True when the answer is the value, or a JSON answer list holds it. */
    private static boolean chosen(String answer, String value) throws Exception {
        return answer.equals(value) || answer.contains("\"" + value + "\"");
    }

    private JSONObject onlineQuestion(String sid, List<String> route) throws Exception {
        JSONObject q = question(sid, route.get(route.size() - 1));
        JSONObject out = new JSONObject().put("MediaId", q.optString("MediaId", "0")).put("Text", q.getString("Text"))
                .put("Type", q.getString("Type")).put("DisplayFeature", q.optString("DisplayFeature", ""))
                .put("VariableName", q.optString("VariableName", "Q" + q.getString("Id")))
                .put("Matrix", q.optBoolean("Matrix")).put("First", route.size() == 1)
                .put("Last", q.getString("Type").equals("102"));
        if (q.optBoolean("Matrix")) {
            out.put("OptionArray", q.getJSONArray("OptionArray"));
        }
        JSONArray options = new JSONArray();
        for (JSONObject o : list(q.optJSONArray("Options"))) {
            JSONObject op = o;
            options.put(new JSONObject().put("Label", op.getString("Label")).put("MediaId", op.optString("MediaId", "0"))
                    .put("Value", op.getString("Value")));
        }
        return out.put("Options", options);
    }

    // ---------------------------------------------------------------- media

    private void sendMedia(HttpExchange ex, String bundle) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : bundle.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        byte[] bytes;
        synchronized (this) {
            bytes = sessions.containsKey(params.get("sessionid")) ? media.get(params.get("mediaId")) : null;
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = params.get("mediaType");
        send(ex, 200, type.equals("png") ? "image/png" : type.equals("mp3") ? "audio/mpeg" : "video/3gpp", bytes);
    }

    private void uploadMedia(HttpExchange ex, JSONObject request, byte[] body) throws Exception {
        String id;
        synchronized (this) {
            if (!request.optString("method").equals("UploadMedia")) {
                send(ex, 400, "text/plain", new byte[0]);
                return;
            }
            if (!sessions.containsKey(request.optString("sessionId"))) {
                send(ex, 408, "text/plain", new byte[0]);
                return;
            }
            id = String.valueOf(nextMediaId++);
            media.put(id, sourcePart(ex.getRequestHeaders().getFirst("Content-Type"), body));
            mediaDescriptions.put(id, request.optString("description"));
        }
        send(ex, 200, "application/json", new JSONObject().put("Data", encrypt(new JSONObject().put("MediaId", id).toString())).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes of the multipart part named "source". */
    static byte[] sourcePart(String contentType, byte[] body) throws Exception {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"source\"")) {
                String content = part.substring(headerEnd + 4, part.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return new byte[0];
    }

    // ---------------------------------------------------------------- plumbing

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(Arrays.copyOf(KEY, 16)));
        return c;
    }

    static String encrypt(String plain) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-16LE")));
    }

    static String decrypt(String base64) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64.replaceAll("\\s", ""))), "UTF-16LE");
    }

    private static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
