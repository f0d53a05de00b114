/*
 * Part of the stand-in for the app's back-end, which can't be had (see BackendStub): the answer of
 * each endpoint the app calls, computed from the request and the stand-in's data, in the keys the
 * app's model classes read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import static backend.Data.fmt;
import static backend.Data.list;
import static backend.Data.num;
import static backend.Data.ok;
import static backend.Data.pick;
import static backend.Data.str;

final class Endpoints {
    interface Handler {
        JsonObject answer(Data.Request r);
    }

    static final Map<String, Handler> ALL = new LinkedHashMap<>();

    private static final String[] DUE_INFO = {"field_assistant", "manager", "company"};
    private static final String CLOSED = "Order closed";

    static {
        // ---- login, punch, beats, expenses ----
        ALL.put("validateUser", r -> {
            JsonObject user = r.data.find("users", "username", r.need("username"));
            if (user == null || !r.need("password").equals(str(user, "password"))) {
                return Data.refusal("Invalid username or password");
            }
            JsonObject answer = ok("Welcome " + str(user, "name"));
            answer.add("id", user.get("id"));
            answer.add("role", user.get("role"));
            return answer;
        });
        ALL.put("punchIn", r -> {
            String date = r.needDay("date").toString();
            if (punch(r, date) != null) {
                throw new Data.Refusal("already punched in on " + date);
            }
            JsonObject punch = pick(r.o, "user_id", "activity_type", "punch_in_remarks", "latitude", "longitude", "in_time=time");
            punch.addProperty("date", date);
            r.data.add("punches", punch);
            return ok("Punched in");
        });
        ALL.put("punchOut", r -> {
            String date = r.needDay("date").toString();
            JsonObject punch = punch(r, date);
            if (punch == null || punch.has("out_time")) {
                throw new Data.Refusal(punch == null ? "not punched in on " + date : "already punched out on " + date);
            }
            String time = r.need("time");
            if (num(time) < num(str(punch, "in_time"))) {
                throw new Data.Refusal("punch-out time is before the punch-in");
            }
            punch.addProperty("out_time", time);
            return ok("Punched out");
        });
        ALL.put("getBeats", r -> {
            String repname = str(r.data.rep(r.need("repname")), "username");
            String today = LocalDate.now().getDayOfWeek().name();
            return r.data.where("beats", "repname", repname).stream().filter(beat -> today.equalsIgnoreCase(str(beat, "day")))
                    .findFirst().map(beat -> ok(Data.GSON.toJson(str(beat, "beat")))).orElse(ok("No beats assigned today"));
        });
        ALL.put("expense", r -> {
            r.data.rep(r.need("repname"));
            return ok(r.needArray("expenses").size() + " expense(s) recorded");
        });

        // ---- doctors, doctor MOMs, samples ----
        ALL.put("addDoctor", r -> {
            JsonObject rep = r.known("users", "id", "rep_id");
            r.need("doctor_name");
            JsonObject doctor = pick(r.o, "doctor_name", "hospital_name=hospital_clinic_name", "phone_number=mobile_number", "email_id", "address");
            doctor.addProperty("doctor_id", String.valueOf(r.data.newId()));
            doctor.addProperty("repname", str(rep, "username"));
            r.data.add("doctors", doctor);
            return ok("Doctor " + str(doctor, "doctor_name") + " added");
        });
        ALL.put("fetchDoctors", r -> list("data", doctors(r.data.where("doctors", "repname", repname(r)))));
        ALL.put("todaysFollowups", r -> followups(r, LocalDate.now()));
        ALL.put("futureFollowups", r -> followups(r, r.needDay("date")));
        ALL.put("createDoctorMom", r -> {
            JsonObject doctor = r.known("doctors", "doctor_id", "doctor_id");
            repname(r);
            r.needDay("date");
            JsonObject mom = r.o.deepCopy();
            mom.remove("id");
            r.data.add("doctor_moms", mom);
            return ok("MOM saved for " + str(doctor, "doctor_name"));
        });
        ALL.put("fetchDoctorsMom", r -> {
            String repname = repname(r);
            LocalDate date = r.needDay("date");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mom : r.data.where("doctor_moms", "repname", repname)) {
                if (date.equals(Data.day(str(mom, "date")))) {
                    JsonObject row = pick(r.data.need("doctors", "doctor_id", str(mom, "doctor_id")), "doctor_id", "doctor_name", "hospital_name");
                    pick(mom, "reporting_to", "branch", "city_worked=city_area_worked", "met_in_ot_opd", "next_schedule_date",
                            "products_interested", "grading_prospectiveness", "order_received", "remarks").entrySet()
                            .forEach(e -> row.add(e.getKey(), e.getValue()));
                    row.addProperty("call_time", clock(str(mom, "time")));
                    rows.add(row);
                }
            }
            return list("data", rows);
        });
        ALL.put("fetchDocEmail", r -> {
            JsonObject answer = ok(null);
            answer.add("data", pick(r.known("doctors", "doctor_id", "doctor_id"), "doctor_email=email_id"));
            return answer;
        });
        ALL.put("sampleRequest", Endpoints::sampleRequest);
        ALL.put("fetchApprovedQuantity", r -> list("data", r.data.where("samples", "repname", repname(r)).stream()
                .map(sample -> pick(sample, "sample_request_id", "doctor_name", "product_name", "requested_quantity", "approved_quantity"))
                .collect(Collectors.toList())));
        ALL.put("sampleFeedback", r -> {
            JsonObject sample = r.known("samples", "sample_request_id", "sample_request_id");
            sample.addProperty("feedback", r.get("remarks"));
            return ok("Feedback saved for sample request " + str(sample, "sample_request_id"));
        });

        // ---- products and orders ----
        ALL.put("fetchProducts", r -> {
            String state = r.get("state");
            return list("data", r.data.all("products").stream().map(product -> {
                JsonObject item = pick(product, "pid", "id", "name", "tax");
                item.addProperty("price", price(product, state));
                return item;
            }).collect(Collectors.toList()));
        });
        ALL.put("fetchDistributors", r -> {
            JsonPrimitive repname = new JsonPrimitive(repname(r));
            return list("data", r.data.all("distributors").stream().filter(d -> d.getAsJsonArray("repnames").contains(repname))
                    .map(d -> pick(d, "id", "name")).collect(Collectors.toList()));
        });
        ALL.put("createMonthlyOrder", Endpoints::order);
        ALL.put("createOrder", Endpoints::order);
        ALL.put("returnItems", r -> goods(r, "Return"));
        ALL.put("stockUpdate", r -> goods(r, "Stock update"));
        ALL.put("fetchMySales", r -> {
            String repname = repname(r);
            String customer = Objects.requireNonNullElse(r.get("customer_id"), "0");
            String product = Objects.requireNonNullElse(r.get("product_id"), "0");
            LocalDate from = Data.day(r.get("from_date"));
            LocalDate to = Data.day(r.get("to_date"));
            Map<String, double[]> sums = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            for (JsonObject order : r.data.where("orders", "repname", repname)) {
                LocalDate date = Data.day(str(order, "date"));
                if ((customer.equals("0") || customer.equals(str(order, "storeid")))
                        && (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to))) {
                    for (JsonElement element : order.getAsJsonArray("lines")) {
                        JsonObject line = element.getAsJsonObject();
                        if (product.equals("0") || product.equals(str(line, "pid"))) {
                            names.put(str(line, "pid"), str(line, "name"));
                            double[] sum = sums.computeIfAbsent(str(line, "pid"), key -> new double[2]);
                            sum[0] += num(str(line, "units"));
                            sum[1] += value(line);
                        }
                    }
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            sums.forEach((pid, sum) -> {
                JsonObject row = new JsonObject();
                row.addProperty("product", names.get(pid));
                row.addProperty("volume", fmt(sum[0]));
                row.addProperty("value", fmt(sum[1]));
                rows.add(row);
            });
            return list("data", rows);
        });

        // ---- stores, store MOMs, payments, receivables, dealers ----
        ALL.put("fetchStores", r -> list("data", r.data.where("stores", "repname", repname(r)).stream()
                .map(store -> storeView(r.data, store)).collect(Collectors.toList())));
        ALL.put("createMom", r -> {
            if (r.o.has("from")) { // an owner MOM that failed updateSales/updateInstall/updateService
                String from = r.need("from");
                return ownerUpdate(r, from.equals("Install") ? "installs" : from.equals("Service") ? "services" : "owners");
            }
            JsonObject store = r.known("stores", "id", "store_id");
            repname(r);
            return ok("MOM recorded for " + str(store, "name"));
        });
        ALL.put("getStoreDetails", r -> {
            JsonObject answer = storeView(r.data, r.known("stores", "id", "store_id"));
            answer.addProperty("status", "1");
            answer.add("store_id", answer.remove("id"));
            return answer;
        });
        ALL.put("makePayment", r -> {
            JsonObject store = r.known("stores", "id", "store_id");
            double amount = num(r.need("amount"));
            if (amount <= 0) {
                throw new Data.Refusal("amount must be more than 0");
            }
            r.data.pay(store, amount);
            return ok("Payment of " + fmt(amount) + " received, outstanding " + fmt(r.data.outstanding(store)));
        });
        ALL.put("fetchPendingBills", r -> {
            JsonObject store = customer(r, "customer_id");
            JsonObject bills = new JsonObject();
            bills.addProperty("customer_name", str(store, "name"));
            bills.addProperty("outstanding", fmt(r.data.outstanding(store)));
            bills.add("on_account_total", store.get("on_account"));
            double[] totals = new double[3];
            for (JsonObject invoice : r.data.open(store)) {
                long days = Data.daysOld(invoice);
                totals[days >= 75 ? 2 : days >= 45 ? 1 : 0] += Data.balance(invoice);
            }
            bills.addProperty("less_than_45_days_total", fmt(totals[0]));
            bills.addProperty("forty_five_plus_total", fmt(totals[1]));
            bills.addProperty("seventy_five_plus_total", fmt(totals[2]));
            bills.add("invoices", Data.GSON.toJsonTree(invoices(r.data, store, "invoice_no", "invoice_date", "invoice_amount", "partial_payment")));
            JsonObject answer = ok(null);
            answer.add("data", bills);
            return answer;
        });
        ALL.put("fetchPendingBillsInvoices", r -> {
            JsonObject store = customer(r, "customer_code");
            return list("pending_bill_invoices", invoices(r.data, store, "invoice_no", "invoice_date", "invoice_amount", "type").stream()
                    .peek(row -> row.addProperty("customer_name", str(store, "name"))).collect(Collectors.toList()));
        });
        ALL.put("fetchreceivables", r -> list("data", List.of(due(r.data, customer(r, "customer_id")))));
        // The app posts the bare repname here, not JSON.
        ALL.put("fetchCustomers", r -> {
            String repname = r.body.isJsonPrimitive() ? r.body.getAsString().trim() : r.need("repname");
            return list("data", r.data.where("stores", "repname", str(r.data.rep(repname), "username")).stream()
                    .map(store -> due(r.data, store)).collect(Collectors.toList()));
        });
        ALL.put("overdues", r -> list("data", r.data.where("stores", "repname", repname(r)).stream()
                .filter(store -> r.data.age(store) > num(str(store, "credit_days")))
                .map(store -> due(r.data, store)).collect(Collectors.toList())));
        ALL.put("fetchAgeing", r -> {
            JsonObject store = customer(r, "customer_code");
            JsonObject row = r.data.buckets(store, "ageing_key");
            row.addProperty("customer_name", str(store, "name"));
            row.add("on_account", store.get("on_account"));
            row.addProperty("outstanding_balance", fmt(r.data.outstanding(store)));
            return list("ageing", List.of(row));
        });
        ALL.put("addDealer", r -> {
            JsonObject dealer = r.o.deepCopy();
            dealer.addProperty("repname", str(r.data.rep(r.need("repname")), "username"));
            dealer.addProperty("id", r.data.newId());
            r.need("dealer_name");
            r.data.add("dealers", dealer);
            return ok("Dealer " + str(dealer, "dealer_name") + " added");
        });
        ALL.put("getDealer", r -> list("data", r.data.where("dealers", "repname", repname(r)).stream()
                .map(dealer -> pick(dealer, "id", "dealer_name")).collect(Collectors.toList())));

        // ---- site owners, installations, services ----
        ALL.put("insertShowItems", r -> {
            JsonObject rep = r.data.rep(r.need("repname"));
            r.need("o_name");
            JsonObject owner = pick(r.o, "owner_name=o_name", "phone_number=o_contact", "address", "eng_name=e_name", "eng_contact=e_contact",
                    "cont_name=c_name", "cont_contact=c_contact", "construct_stage=stageofcon", "sch_date=next_sch", "b_type", "latitude", "longitude");
            owner.addProperty("id", r.data.newId());
            owner.add("user_id", rep.get("id"));
            owner.addProperty("status", "Active enquiry");
            owner.addProperty("date", LocalDate.now().toString());
            owner.addProperty("remarks", "");
            r.data.add("owners", owner);
            return ok("Lead " + str(owner, "owner_name") + " added");
        });
        ALL.put("salesOwners", r -> owners(r, false));
        ALL.put("fetchAllSalesOwners", r -> owners(r, true));
        ALL.put("updateSales", r -> ownerUpdate(r, "owners"));
        ALL.put("updateInstall", r -> ownerUpdate(r, "installs"));
        ALL.put("updateService", r -> ownerUpdate(r, "services"));
        ALL.put("updateSalesDate", r -> {
            JsonObject owner = r.known("owners", "id", "id");
            owner.addProperty("sch_date", schedule(r));
            return ok("Next schedule of " + str(owner, "owner_name") + " set to " + str(owner, "sch_date"));
        });
        ALL.put("salesDetails", r -> details(r, "owners"));
        ALL.put("installDetails", r -> details(r, "installs"));
        ALL.put("serviceDetails", r -> details(r, "services"));

        // ---- targets and rankings ----
        ALL.put("fetchTargets", r -> {
            String fy = r.get("fy");
            String month = r.get("month");
            return list("data", r.data.where("targets", "repname", repname(r)).stream()
                    .filter(t -> (fy == null || fy.equals(str(t, "fy"))) && (month == null || sameMonth(month, str(t, "month"))))
                    .map(t -> {
                        JsonObject row = pick(t, "month", "target", "achievement");
                        row.addProperty("medal", medal(r.data, num(str(t, "achievement")), num(str(t, "target"))));
                        return row;
                    }).collect(Collectors.toList()));
        });
        ALL.put("fetchMTDtopAchievers", r -> {
            String month = r.need("month");
            return ranking(r, r.data.where("targets", "fy", r.need("fy")).stream()
                    .filter(t -> sameMonth(month, str(t, "month"))).collect(Collectors.toList()));
        });
        ALL.put("fetchYTDtopAchievers", r -> ranking(r, r.data.where("targets", "fy", r.need("fy"))));

        // ---- content: brochures, briefcase, FAQs, questions ----
        ALL.put("fetchBrochures", r -> list("data", materials(r, "brochures", "brochure_name", "pdf_path")));
        ALL.put("fetchBriefCaseMaterials", r -> list("data", materials(r, "briefcase", "category_name", "material_path")));
        ALL.put("insertMaterialVisit", r -> {
            String id = r.need("material_id");
            if (r.data.find("brochures", "id", id) == null && r.data.find("briefcase", "id", id) == null) {
                throw new Data.Refusal("unknown material_id " + id);
            }
            JsonObject visit = pick(r.o, "material_id", "visit_date");
            visit.addProperty("repname", repname(r));
            r.data.add("material_visits", visit);
            return ok("Material visit recorded");
        });
        ALL.put("listFAQs", r -> list("data", r.data.all("faqs").stream().map(f -> pick(f, "question", "answer")).collect(Collectors.toList())));
        ALL.put("listQuestions", r -> list("data", r.data.where("questions", "repname", repname(r)).stream()
                .map(q -> pick(q, "question", "answer", "status")).collect(Collectors.toList())));
        ALL.put("insertQuestion", r -> {
            JsonObject question = pick(r.o, "question", "time");
            question.addProperty("repname", repname(r));
            question.addProperty("answer", "");
            question.addProperty("status", "Unanswered");
            r.need("question");
            r.data.add("questions", question);
            return ok("Question sent");
        });

        // ---- location points from AppService: one RepLoc or an array of them ----
        ALL.put("insertLocation", r -> {
            List<JsonObject> points = new ArrayList<>();
            for (JsonElement element : r.body.isJsonArray() ? r.body.getAsJsonArray() : List.of(r.body)) {
                if (!element.isJsonObject()) {
                    throw new Data.Refusal("unreadable body");
                }
                Data.Request point = new Data.Request(r.data, element.toString(), r.base);
                point.need("latitude");
                point.need("longitude");
                repname(point);
                points.add(point.o);
            }
            r.recorded = points;
            return ok(points.size() + " location point(s) recorded");
        });
    }

    private Endpoints() {
    }

    /** The request's repname, checked against the users. */
    private static String repname(Data.Request r) {
        return str(r.data.rep(r.need("repname")), "username");
    }

    private static JsonObject customer(Data.Request r, String key) {
        return r.known("stores", "id", key);
    }

    private static JsonObject punch(Data.Request r, String date) {
        String user = str(r.known("users", "id", "user_id"), "id");
        return r.data.where("punches", "date", date).stream().filter(p -> user.equals(str(p, "user_id"))).findFirst().orElse(null);
    }

    private static List<JsonObject> doctors(List<JsonObject> doctors) {
        return doctors.stream().map(d -> pick(d, "doctor_id", "doctor_name", "hospital_name", "phone_number", "email_id"))
                .collect(Collectors.toList());
    }

    /** The rep's doctors whose MOM set their next visit on the date. */
    private static JsonObject followups(Data.Request r, LocalDate date) {
        String repname = repname(r);
        List<String> ids = r.data.where("doctor_moms", "repname", repname).stream()
                .filter(mom -> date.equals(Data.day(str(mom, "next_schedule_date"))))
                .map(mom -> str(mom, "doctor_id")).distinct().collect(Collectors.toList());
        return list("data", doctors(r.data.all("doctors").stream().filter(d -> ids.contains(str(d, "doctor_id"))).collect(Collectors.toList())));
    }

    /** A sample request for a doctor; the stand-in approves up to the product's sample limit. */
    private static JsonObject sampleRequest(Data.Request r) {
        String repname = repname(r);
        JsonObject doctor = r.known("doctors", "doctor_id", "storeid");
        JsonObject product = r.known("products", "pid", "pid");
        long units = units(r.need("units"));
        JsonObject sample = new JsonObject();
        sample.addProperty("sample_request_id", String.valueOf(r.data.newId()));
        sample.addProperty("repname", repname);
        sample.add("doctor_id", doctor.get("doctor_id"));
        sample.add("doctor_name", doctor.get("doctor_name"));
        sample.add("pid", product.get("pid"));
        sample.add("product_name", product.get("name"));
        sample.addProperty("requested_quantity", String.valueOf(units));
        sample.addProperty("approved_quantity", String.valueOf(Math.min(units, product.get("max_samples").getAsLong())));
        sample.addProperty("remarks", r.get("remarks"));
        r.data.add("samples", sample);
        return ok("Sample request " + str(sample, "sample_request_id") + ": " + str(sample, "approved_quantity") + " of " + units + " approved");
    }

    /** An order (ProductOrder) for a store or a doctor; it counts in fetchMySales. */
    private static JsonObject order(Data.Request r) {
        String repname = repname(r);
        String party = r.need("storeid");
        JsonObject store = r.data.find("stores", "id", party);
        if (store == null && r.data.find("doctors", "doctor_id", party) == null) {
            throw new Data.Refusal("unknown storeid " + party);
        }
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonObject item : items(r)) {
            JsonObject product = r.data.need("products", "pid", str(item, "pid"));
            JsonObject line = pick(item, "distributor_name");
            line.add("pid", product.get("pid"));
            line.add("name", product.get("name"));
            line.addProperty("units", units(str(item, "units")));
            line.addProperty("price", str(item, "price") != null && !str(item, "price").isEmpty() ? str(item, "price")
                    : price(product, store == null ? null : str(store, "state")));
            line.addProperty("tax", str(item, "tax") != null && !str(item, "tax").isEmpty() ? str(item, "tax") : "0");
            total += value(line);
            lines.add(line);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(r.data.newId()));
        order.addProperty("repname", repname);
        order.addProperty("storeid", party);
        order.addProperty("date", LocalDate.now().toString());
        order.addProperty("remarks", r.get("remarks"));
        order.add("lines", lines);
        r.data.add("orders", order);
        return ok("Order " + str(order, "id") + " placed, total " + fmt(total));
    }

    /** Goods moved for a store (returns, stock updates): checked, then recorded. */
    private static JsonObject goods(Data.Request r, String what) {
        repname(r);
        JsonObject store = r.known("stores", "id", "storeid");
        List<JsonObject> items = items(r);
        items.forEach(item -> r.data.need("products", "pid", str(item, "pid")));
        return ok(what + " of " + items.size() + " product(s) recorded for " + str(store, "name"));
    }

    private static List<JsonObject> items(Data.Request r) {
        JsonArray products = r.needArray("products");
        if (products.isEmpty()) {
            throw new Data.Refusal("no products");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : products) {
            if (!element.isJsonObject() || str(element.getAsJsonObject(), "pid") == null) {
                throw new Data.Refusal("missing required field pid");
            }
            items.add(element.getAsJsonObject());
        }
        return items;
    }

    private static long units(String text) {
        double units = num(text);
        if (units <= 0 || units != Math.rint(units)) {
            throw new Data.Refusal("units must be a whole number above 0");
        }
        return (long) units;
    }

    private static String price(JsonObject product, String state) {
        JsonObject prices = product.getAsJsonObject("prices");
        return state != null && prices != null && prices.has(state) ? str(prices, state) : str(product, "price");
    }

    /** units x price, plus tax in percent, as the app's order screen counts it. */
    private static double value(JsonObject line) {
        return num(str(line, "units")) * num(str(line, "price")) * (1 + num(str(line, "tax")) / 100);
    }

    private static JsonObject storeView(Data data, JsonObject store) {
        JsonObject view = pick(store, "id", "name", "address", "state", "credit_limit");
        double outstanding = data.outstanding(store);
        view.addProperty("outstanding", fmt(outstanding));
        view.addProperty("age", String.valueOf(data.age(store)));
        view.addProperty("eligible", outstanding < num(str(store, "credit_limit")) ? "Yes" : "No");
        return view;
    }

    private static List<JsonObject> invoices(Data data, JsonObject store, String... keys) {
        return data.open(store).stream().map(invoice -> pick(invoice, keys)).collect(Collectors.toList());
    }

    /** A receivables row (DueDetails) for a store. */
    private static JsonObject due(Data data, JsonObject store) {
        JsonObject row = data.buckets(store, "receivables_key");
        row.add("name", store.get("name"));
        row.add("address", store.get("address"));
        JsonObject info = data.find("receivables", "store_id", str(store, "id"));
        for (String key : DUE_INFO) {
            row.add(key, info == null ? null : info.get(key));
        }
        row.addProperty("balance", fmt(data.outstanding(store)));
        row.add("on_account", store.get("on_account"));
        List<JsonObject> open = data.open(store);
        row.addProperty("average_days", String.valueOf(Math.round(open.stream().mapToLong(Data::daysOld).average().orElse(0))));
        row.addProperty("status", data.age(store) > num(str(store, "credit_days")) ? "Overdue" : "Regular");
        return row;
    }

    /** The user's owner leads; salesOwners leaves out the closed ones. */
    private static JsonObject owners(Data.Request r, boolean all) {
        JsonObject user = r.known("users", "id", "id");
        return list("BeatsItem", r.data.where("owners", "user_id", str(user, "id")).stream()
                .filter(owner -> all || !CLOSED.equals(str(owner, "status")))
                .map(owner -> pick(owner, "id", "OWNER_NAME=owner_name", "SITE_ADDRESS=address", "OWNER_CONTACT=phone_number",
                        "STATUS=status", "SCH_DATE=sch_date"))
                .collect(Collectors.toList()));
    }

    /** A visit on an owner lead, installation or service job: its remarks, status and next schedule. */
    private static JsonObject ownerUpdate(Data.Request r, String list) {
        JsonObject entry = r.known(list, "id", "id");
        JsonObject visit = pick(r.o, "date", "time", "remarks", "status", "construct_stage");
        visit.entrySet().forEach(e -> entry.add(e.getKey(), e.getValue()));
        if (r.get("next_schedule") != null) {
            entry.addProperty("sch_date", schedule(r));
        }
        return ok("Updated " + str(entry, "owner_name"));
    }

    /** next_schedule, with the picked time of day when next_schedule_time is not "0". */
    private static String schedule(Data.Request r) {
        String date = r.needDay("next_schedule").toString();
        String time = r.get("next_schedule_time");
        return time == null || num(time) == 0 ? date : date + " " + clock(time);
    }

    private static JsonObject details(Data.Request r, String list) {
        JsonObject entry = r.known(list, "id", "id").deepCopy();
        entry.remove("user_id");
        return list("data", List.of(entry));
    }

    /** Epoch milliseconds as the local time of day; other text as it is. */
    private static String clock(String millis) {
        try {
            return Instant.ofEpochMilli(Long.parseLong(millis)).atZone(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("HH:mm"));
        } catch (NumberFormatException | NullPointerException e) {
            return millis;
        }
    }

    private static boolean sameMonth(String asked, String month) {
        String a = asked.toLowerCase(Locale.ROOT);
        String m = month.toLowerCase(Locale.ROOT);
        return a.length() >= 3 && m.length() >= 3 && a.substring(0, 3).equals(m.substring(0, 3));
    }

    private static String medal(Data data, double achievement, double target) {
        double percent = target == 0 ? 0 : achievement * 100 / target;
        return data.all("medals").stream().sorted(Comparator.comparingDouble((JsonObject m) -> m.get("from_percent").getAsDouble()).reversed())
                .filter(m -> percent >= m.get("from_percent").getAsDouble()).map(m -> str(m, "medal")).findFirst().orElse("Bronze");
    }

    /** Reps ranked by achievement over target, summed over the given target rows. */
    private static JsonObject ranking(Data.Request r, List<JsonObject> targets) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JsonObject t : targets) {
            double[] sum = sums.computeIfAbsent(str(t, "repname"), key -> new double[2]);
            sum[0] += num(str(t, "achievement"));
            sum[1] += num(str(t, "target"));
        }
        return list("data", sums.entrySet().stream()
                .sorted(Comparator.comparingDouble((Map.Entry<String, double[]> e) -> e.getValue()[0] / e.getValue()[1]).reversed())
                .map(e -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("repname", e.getKey());
                    row.addProperty("medal", medal(r.data, e.getValue()[0], e.getValue()[1]));
                    return row;
                }).collect(Collectors.toList()));
    }

    /** Brochure or briefcase entries, with the URL where the stand-in serves each file. */
    private static List<JsonObject> materials(Data.Request r, String list, String nameKey, String pathKey) {
        return r.data.all(list).stream().map(m -> {
            JsonObject row = pick(m, "id", nameKey);
            row.addProperty(pathKey, r.base + "/files/" + str(m, "file"));
            return row;
        }).collect(Collectors.toList());
    }
}
