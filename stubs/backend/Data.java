/*
 * Part of the stand-in for the app's back-end, which can't be had (see BackendStub): its
 * in-memory data (the seed from seed.json plus what the app sends), the lookups and the ledger
 * sums that the endpoint answers are computed with.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class Data {
    static final Gson GSON = new Gson();
    private static final String[] DATE_FORMATS = {"yyyy-M-d", "d-M-yyyy", "d/M/yyyy"};

    private final File dir;
    private final JsonObject db;
    private final Map<String, JsonArray> records = new HashMap<>();
    private long nextId = 1000;

    private Data(File dir, JsonObject db) {
        this.dir = dir;
        this.db = db;
    }

    /** Reads seed.json; invoice ages ("days_old") become dates counted back from today. */
    static Data load(File dir) {
        try {
            String text = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
            Data data = new Data(dir, JsonParser.parseString(text).getAsJsonObject());
            for (JsonObject invoice : data.all("invoices")) {
                LocalDate date = LocalDate.now().minusDays(invoice.remove("days_old").getAsLong());
                invoice.addProperty("invoice_date", date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            }
            return data;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Answers one call to /webservice/name; accepted bodies are recorded for that endpoint. */
    synchronized JsonObject answer(String name, String method, String body, String base) {
        Endpoints.Handler handler = Endpoints.ALL.get(name);
        if (handler == null) {
            return refusal("unknown endpoint " + name);
        }
        if (!method.equals("POST") && !(method.equals("GET") && name.equals("fetchProducts"))) {
            return refusal(method + " is not answered here, POST expected");
        }
        Request request;
        try {
            request = new Request(this, body, base);
        } catch (JsonParseException e) {
            return refusal("unreadable body");
        }
        try {
            JsonObject answer = handler.answer(request);
            JsonArray log = records.computeIfAbsent(name, key -> new JsonArray());
            (request.recorded != null ? request.recorded : List.of(request.bodyObject())).forEach(log::add);
            return answer;
        } catch (Refusal e) {
            return refusal(e.getMessage());
        }
    }

    synchronized JsonArray records(String endpoint) {
        return records.getOrDefault(endpoint, new JsonArray()).deepCopy();
    }

    /** A file that a brochure or briefcase entry points at, or null. */
    synchronized File file(String name) {
        for (String list : new String[]{"brochures", "briefcase"}) {
            if (find(list, "file", name) != null && new File(dir, name).isFile()) {
                return new File(dir, name);
            }
        }
        return null;
    }

    // ---- collections ----

    JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> objects = new ArrayList<>();
        list(name).forEach(element -> objects.add(element.getAsJsonObject()));
        return objects;
    }

    List<JsonObject> where(String name, String key, String value) {
        return all(name).stream().filter(o -> value.equals(str(o, key))).collect(Collectors.toList());
    }

    JsonObject find(String name, String key, String value) {
        List<JsonObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The entry whose key has the value, or a refusal naming the unknown id. */
    JsonObject need(String name, String key, String value) {
        JsonObject found = find(name, key, value);
        if (found == null) {
            throw new Refusal("unknown " + key + " " + value);
        }
        return found;
    }

    JsonObject add(String name, JsonObject entry) {
        list(name).add(entry);
        return entry;
    }

    long newId() {
        return nextId++;
    }

    /** The user a repname (login username) names. */
    JsonObject rep(String repname) {
        JsonObject user = find("users", "username", repname);
        if (user == null) {
            throw new Refusal("unknown repname " + repname);
        }
        return user;
    }

    // ---- ledger: invoices, payments, ageing ----

    static double balance(JsonObject invoice) {
        return num(str(invoice, "invoice_amount")) - num(str(invoice, "partial_payment"));
    }

    static long daysOld(JsonObject invoice) {
        return ChronoUnit.DAYS.between(day(str(invoice, "invoice_date")), LocalDate.now());
    }

    /** The store's unpaid invoices, oldest first. */
    List<JsonObject> open(JsonObject store) {
        return where("invoices", "store_id", str(store, "id")).stream().filter(invoice -> balance(invoice) > 0)
                .sorted(Comparator.comparingLong(Data::daysOld).reversed()).collect(Collectors.toList());
    }

    double outstanding(JsonObject store) {
        return open(store).stream().mapToDouble(Data::balance).sum() - num(str(store, "on_account"));
    }

    long age(JsonObject store) {
        List<JsonObject> open = open(store);
        return open.isEmpty() ? 0 : daysOld(open.get(0));
    }

    /** A payment settles the oldest invoices first; what is left over stays on account. */
    void pay(JsonObject store, double amount) {
        for (JsonObject invoice : open(store)) {
            double part = Math.min(amount, balance(invoice));
            invoice.addProperty("partial_payment", fmt(num(str(invoice, "partial_payment")) + part));
            amount -= part;
        }
        store.addProperty("on_account", fmt(num(str(store, "on_account")) + amount));
    }

    /** Open balances summed per ageing bucket, under the bucket names of the given column. */
    JsonObject buckets(JsonObject store, String column) {
        List<JsonObject> table = all("ageing");
        table.sort(Comparator.comparingLong(row -> row.get("from_days").getAsLong()));
        Map<String, Double> sums = new java.util.LinkedHashMap<>();
        table.forEach(row -> sums.put(str(row, column), 0.0));
        for (JsonObject invoice : open(store)) {
            String bucket = str(table.get(0), column);
            for (JsonObject row : table) {
                if (daysOld(invoice) >= row.get("from_days").getAsLong()) {
                    bucket = str(row, column);
                }
            }
            sums.merge(bucket, balance(invoice), Double::sum);
        }
        JsonObject out = new JsonObject();
        sums.forEach((key, sum) -> out.addProperty(key, fmt(sum)));
        return out;
    }

    // ---- shared helpers ----

    static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("message", message);
        return answer;
    }

    static JsonObject refusal(String why) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("message", why);
        return answer;
    }

    /** {"status":"1", key:[...]} */
    static JsonObject list(String key, List<JsonObject> items) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add(key, GSON.toJsonTree(items));
        return answer;
    }

    /** A copy of the named keys of an entry ("to=from" renames one); absent keys stay absent. */
    static JsonObject pick(JsonObject source, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            String[] names = key.split("=");
            JsonElement value = source.get(names[names.length - 1]);
            if (value != null && !value.isJsonNull()) {
                out.add(names[0], value.deepCopy());
            }
        }
        return out;
    }

    /** A primitive value as trimmed text, or null. */
    static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString().trim();
    }

    static double num(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Refusal(text + " is not a number");
        }
    }

    static String fmt(double amount) {
        double value = Math.round(amount * 100) / 100.0;
        return value == Math.rint(value) ? Long.toString((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }

    /** A date the app sends (yyyy-MM-dd, dd-MM-yyyy, d-M-yyyy or d/M/yyyy, spaces trimmed), or null. */
    static LocalDate day(String text) {
        for (String format : DATE_FORMATS) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(format));
            } catch (DateTimeParseException | NullPointerException e) {
                // try the next form
            }
        }
        return null;
    }

    /** Signals a refused request; its message is the answer's "message". */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String why) {
            super(why, null, false, false);
        }
    }

    /** One call: the body as sent (JSON, "", or a bare word such as "hi" or a repname). */
    static final class Request {
        final Data data;
        final JsonElement body;
        final JsonObject o;
        final String base;
        List<JsonObject> recorded;

        Request(Data data, String text, String base) {
            this.data = data;
            this.base = base;
            String trimmed = text.trim();
            char first = trimmed.isEmpty() ? ' ' : trimmed.charAt(0);
            body = trimmed.isEmpty() ? new JsonObject()
                    : first == '{' || first == '[' || first == '"' ? JsonParser.parseString(trimmed) : new JsonPrimitive(trimmed);
            o = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String get(String key) {
            return str(o, key);
        }

        String need(String key) {
            String value = get(key);
            if (value == null || value.isEmpty()) {
                throw new Refusal("missing required field " + key);
            }
            return value;
        }

        /** The entry of a list whose listKey equals the request's field, or a refusal naming the unknown id. */
        JsonObject known(String list, String listKey, String field) {
            String value = need(field);
            JsonObject found = data.find(list, listKey, value);
            if (found == null) {
                throw new Refusal("unknown " + field + " " + value);
            }
            return found;
        }

        LocalDate needDay(String key) {
            LocalDate date = day(need(key));
            if (date == null) {
                throw new Refusal(key + " is not a date: " + get(key));
            }
            return date;
        }

        JsonArray needArray(String key) {
            JsonElement value = o.get(key);
            if (value == null || !value.isJsonArray()) {
                throw new Refusal("missing required field " + key);
            }
            return value.getAsJsonArray();
        }

        JsonObject bodyObject() {
            if (body.isJsonObject()) {
                return o;
            }
            JsonObject wrapped = new JsonObject();
            wrapped.add("body", body);
            return wrapped;
        }
    }
}
