/*
 * Tests the doctor screens against the back-end stub: the doctor list with its search and
 * long-press menu, today's and date-picked follow-ups, adding a doctor, writing a doctor MOM with
 * photo and position, and the MOMs on a date. Offline or error-page answers make each list fall
 * back to its own cache and send new doctors and MOMs to local database handlers. The Settings
 * screen's manual sync sends those and empties them. The static helpers open screens, pick dates,
 * fake camera photos and measure sent pictures, and DisplayJobTest reuses photo and size.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ListView;
import android.widget.Spinner;

import backend.BackendStub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.weldetor.activities.AddDoctorActivity;
import com.weldetor.activities.CreateDoctorMomActivity;
import com.weldetor.activities.CreateOrderActivity;
import com.weldetor.activities.DoctorsListActivity;
import com.weldetor.activities.FetchDoctorsMomActivity;
import com.weldetor.activities.SampleRequestActivity;
import com.weldetor.activities.SettingActivity;
import com.weldetor.http.HttpClient;
import com.weldetor.model.AddDoctorDbHandler;
import com.weldetor.model.CreateMomDbHandler;
import com.weldetor.model.DoctorsListItems;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;

/** Doctor jobs: the doctor lists and follow-ups, add doctor, doctor MOMs and the doctors' MOMs on a date. */
public class DoctorJobTest extends JobTest {

    /**
     * Opens the screen after rep(); a null key adds no extra, as add doctor and the MOM list need.
     */
    static <T extends Activity> T open(Class<T> screen, String key, String value) {
        rep();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) intent.putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ListView list(Activity a) {
        ListView list = a.findViewById(R.id.list);
        // Waits for at least one row, so it only fits places where the list is expected to fill.
        await(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /** Picks a date through the screen's own date picker (its "OK" calls the screen's listener). */
    static void pickDate(Activity a, int year, int month, int day) {
        a.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so (2024, 2, 22) is 22 March 2024.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the dialog's OK posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the picture, then returns the camera's photo as the camera app would, into the uri the screen gave. */
    static void photo(Activity a, int pictureId) {
        // The default is a 16 by 9 landscape picture.
        photo(a, pictureId, 16, 9);
    }

    static void photo(Activity a, int pictureId, int width, int height) {
        a.findViewById(pictureId).performClick();
        // The tap must have started a camera activity for result; its EXTRA_OUTPUT uri is where
        // the screen expects the photo.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, width, height); // the size MediaStore's bitmap of it has
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The uri is also backed by a real PNG of the same size through the content resolver, so
        // the screen can open it as a stream.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // There is no data intent, so the screen must use the uri it gave.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The width and height of a sent Base64 picture. */
    static String size(JsonObject sent, String picture) {
        // Decodes the Base64 text and the image inside it to report its real size, such as
        // "720x1280".
        byte[] jpeg = Base64.decode(sent.get(picture).getAsString(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /** Opens Settings with the back-end up again and runs its manual sync. */
    static void syncFromSettings(int pendingId, String pending) {
        // The stub must be up again before Settings syncs against it.
        BackendStub.start(port());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : cm.getAllNetworkInfo()) { // named as a device names them
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waits until the pending counter shows the expected text, such as "Pending Add Doctors
        // are 1", before syncing.
        await(() -> pending.equals(text(settings, pendingId)));
        // Clearing earlier toasts makes the wait below match only the sync's own toast.
        ShadowToast.reset();
        settings.findViewById(R.id.pending_sync).performClick();
        awaitToast("Synced Successfully.");
    }

    @Test
    public void doctorsListShowsTheRepsDoctorsSearchesAndLongPressOpensOrderMomAndSample() {
        DoctorsListActivity screen = open(DoctorsListActivity.class, "from", "doctorList");
        ListView list = list(screen);
        // Two rows on screen, and the same two stored in the doctors-list DAO.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, AyurWinApp.getInstance().getDoctorsListDao().loadAll().size());

        // The search ignores case: "kiran" keeps only "Dr. Kiran Varma".
        type(screen, R.id.search, "kiran");
        assertEquals(1, list.getAdapter().getCount());
        Class<?>[] screens = {CreateOrderActivity.class, CreateDoctorMomActivity.class, SampleRequestActivity.class};
        int[] items = {R.id.create_monthly_order_menu, R.id.mom, R.id.sample_request};
        // Each context-menu item on the remaining row opens its own screen, always with that
        // doctor's id, 202.
        for (int i = 0; i < items.length; i++) {
            Intent next = longPress(screen, items[i], 0);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("202", next.getStringExtra("doctor_id"));
        }
    }

    @Test
    public void todaysFollowupsListTheDoctorsWhoseNextVisitIsToday() {
        rep();
        // A MOM sent straight to the stub with today's date as next_schedule_date, with the
        // trailing space the screens use, makes doctor 202 due today.
        HttpClient.postData("http://" + RuntimeEnvironment.getApplication().getString(R.string.ipaddress) + "/webservice/createDoctorMom",
                "{\"doctor_id\":\"202\",\"repname\":\"ravi\",\"date\":\"2024-03-15\",\"next_schedule_date\":\"" + LocalDate.now() + " \"}");
        DoctorsListActivity screen = open(DoctorsListActivity.class, "from", "todaysFollowups");
        ListView list = list(screen);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Dr. Kiran Varma", ((DoctorsListItems) list.getAdapter().getItem(0)).getDoctor_name());
        assertEquals(1, AyurWinApp.getInstance().getTodFollowupsListDao().loadAll().size());
        // The follow-ups screen caches only into its own DAO and leaves the doctors-list cache
        // empty.
        assertTrue(AyurWinApp.getInstance().getDoctorsListDao().loadAll().isEmpty());
    }

    @Test
    public void offlineEachDoctorListShowsItsOwnCache() {
        AyurWinApp app = AyurWinApp.getInstance();
        // Two different caches are filled by hand before the back-end stops: two doctors in the
        // list cache and one in today's follow-ups.
        for (String name : new String[] {"Dr. Lakshmi Prasad", "Dr. Kiran Varma"}) {
            DoctorsListItems doctor = new DoctorsListItems();
            doctor.setDoctor_name(name);
            app.getDoctorsListDao().insert(doctor);
        }
        DoctorsListItems due = new DoctorsListItems();
        due.setDoctor_name("Dr. Kiran Varma");
        app.getTodFollowupsListDao().insert(due);
        backend.stop();

        assertEquals(2, list(open(DoctorsListActivity.class, "from", "doctorList")).getAdapter().getCount());
        ListView today = list(open(DoctorsListActivity.class, "from", "todaysFollowups"));
        assertEquals(1, today.getAdapter().getCount());
        assertEquals("Dr. Kiran Varma", ((DoctorsListItems) today.getAdapter().getItem(0)).getDoctor_name());
    }

    @Test
    public void followupsOnAPickedDateAndNoneWithoutADate() {
        DoctorsListActivity screen = open(DoctorsListActivity.class, "from", "myFollowups");
        // Submitting before a date is picked shows a toast and sends no request.
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please choose a date", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.records("futureFollowups").isEmpty());

        pickDate(screen, 2024, 2, 22);
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(2, list(screen).getAdapter().getCount());
        // The date goes out as dd-MM-yyyy with a trailing space: the picked 22 March 2024 becomes
        // "22-03-2024 ".
        assertEquals("22-03-2024 ", backend.records("futureFollowups").get(0).get("date").getAsString());
    }

    /**
     * Fills all five fields and submits; passing an empty mobile number is how the empty-field
     * case is made.
     */
    private static AddDoctorActivity fillDoctor(String mobile) {
        AddDoctorActivity screen = open(AddDoctorActivity.class, null, null);
        type(screen, R.id.doctor_name, "Dr. Anand Rao");
        type(screen, R.id.hospital_clinic_name, "Rao Clinic");
        type(screen, R.id.address, "Guntur");
        type(screen, R.id.email_id, "anand@rao.example");
        type(screen, R.id.mobile_number, mobile);
        screen.findViewById(R.id.submit_btn).performClick();
        return screen;
    }

    @Test
    public void addDoctorSendsTheDoctorAndShowsTheAnswer() {
        AddDoctorActivity screen = fillDoctor("9000000001");
        awaitToast("Doctor Dr. Anand Rao added");
        // A successful add closes the screen.
        assertTrue(screen.isFinishing());
        JsonObject sent = backend.records("addDoctor").get(0);
        assertEquals("1", sent.get("rep_id").getAsString());
        assertEquals("Rao Clinic", sent.get("hospital_clinic_name").getAsString());
    }

    @Test
    public void addDoctorWithAnEmptyFieldSendsNothing() {
        fillDoctor("");
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.records("addDoctor").isEmpty());
    }

    @Test
    public void addDoctorOfflineIsSavedLocallyAndSentBySettingsSync() {
        backend.stop();
        fillDoctor("9000000001");
        awaitToast("Saved Locally");
        AddDoctorDbHandler db = new AddDoctorDbHandler(RuntimeEnvironment.getApplication());
        assertEquals(1, db.getMomsCount());
        // The first stored row must hold the doctor's name.
        assertTrue(((String) ReflectionHelpers.callInstanceMethod(db, "getMom", ClassParameter.from(int.class, 1))).contains("Dr. Anand Rao"));

        syncFromSettings(R.id.pending_add_doctors, "Pending Add Doctors are 1");
        assertEquals("Dr. Anand Rao", backend.records("addDoctor").get(0).get("doctor_name").getAsString());
        assertEquals(0, db.getMomsCount());
        // After the sync the handler is empty and row 1 reads back as null.
        assertNull(ReflectionHelpers.callInstanceMethod(db, "getMom", ClassParameter.from(int.class, 1)));
    }

    private static CreateDoctorMomActivity fillMom(String branch) {
        CreateDoctorMomActivity screen = open(CreateDoctorMomActivity.class, "doctor_id", "201");
        // Waiting for the email shows that doctor 201's details have loaded before the form is
        // filled.
        await(() -> text(screen, R.id.email).equals("Email : lakshmi@sunrise.example"));
        type(screen, R.id.branch, branch);
        type(screen, R.id.reporting_to, "Anil");
        type(screen, R.id.city_area_worked, "Benz Circle");
        ((Spinner) screen.findViewById(R.id.met_in_ot_opd)).setSelection(1);
        type(screen, R.id.products_interested, "Weldocal 500 Tablets");
        ((Spinner) screen.findViewById(R.id.grading_prospectiveness)).setSelection(2);
        type(screen, R.id.order_received, "No");
        type(screen, R.id.remarks, "Call again");
        // The next schedule date is typed with the trailing space the screens send.
        type(screen, R.id.next_schedule_date, "2024-04-02 ");
        return screen;
    }

    @Test
    public void doctorMomShowsTheEmailAndSendsTheFormWithPhotoAndPosition() {
        CreateDoctorMomActivity screen = fillMom("Vijayawada");
        photo(screen, R.id.picture1);
        // The position is set on the application just before submitting, and the sent MOM must
        // carry exactly these strings.
        AyurWinApp.getInstance().setLatitude("16.5062");
        AyurWinApp.getInstance().setLongitude("80.6480");
        screen.findViewById(R.id.submit_btn).performClick();
        awaitToast("MOM saved for Dr. Lakshmi Prasad");
        JsonObject sent = backend.records("createDoctorMom").get(0);
        // Spinner position 1 goes out as "OPD" and position 2 of the grading spinner as "C", as
        // chosen in fillMom.
        assertEquals("OPD", sent.get("met_in_ot_opd").getAsString());
        assertEquals("C", sent.get("grading_prospectiveness").getAsString());
        assertEquals("16.5062", sent.get("latitude").getAsString());
        assertEquals("80.6480", sent.get("longitude").getAsString());
        assertEquals("ravi", sent.get("repname").getAsString());
        assertFalse(sent.get("picture1").getAsString().isEmpty());
    }

    @Test
    public void doctorMomWithAnEmptyFieldSendsNothing() {
        // An empty branch alone is enough to block the submit.
        fillMom("").findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.records("createDoctorMom").isEmpty());
    }

    @Test
    public void doctorMomOfflineIsKeptAndSentBySettingsSync() {
        CreateDoctorMomActivity screen = fillMom("Vijayawada");
        // The stub stops after the email has loaded, so only the submit fails.
        backend.stop();
        screen.findViewById(R.id.submit_btn).performClick();
        awaitToast("Mom Saved Locally");
        CreateMomDbHandler db = new CreateMomDbHandler(RuntimeEnvironment.getApplication());
        assertEquals(1, db.getAllMoms().size());

        syncFromSettings(R.id.pending_doctor_mom, "Pending Doctor mom are 1");
        assertEquals("201", backend.records("createDoctorMom").get(0).get("doctor_id").getAsString());
        assertTrue(db.getAllMoms().isEmpty());
    }

    @Test
    public void doctorsMomsOnAPickedDateAndTheirSearchByDoctorName() {
        FetchDoctorsMomActivity screen = open(FetchDoctorsMomActivity.class, null, null);
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please choose a date", ShadowToast.getTextOfLatestToast());

        pickDate(screen, 2024, 2, 15);
        screen.findViewById(R.id.submit_btn).performClick();
        ListView list = list(screen);
        assertEquals(2, list.getAdapter().getCount());
        // The picked 15 March 2024 goes out as "2024-03-15 ", in the opposite order from the
        // follow-ups date.
        assertEquals("2024-03-15 ", backend.records("fetchDoctorsMom").get(0).get("date").getAsString());
        // Upper-case "LAKSHMI" still finds one MOM, so this search ignores case too.
        type(screen, R.id.search, "LAKSHMI");
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void doctorMomSkipsAPhotoThatDidNotLoadAndKeepsAPortraitPhotoUpright() {
        CreateDoctorMomActivity screen = fillMom("Vijayawada");
        shadowOf(screen).callOnActivityResult(100, Activity.RESULT_OK, null); // the camera's answer to an earlier instance of the screen
        // After the result the screen never asked for, a 9 by 16 portrait photo is taken, and the
        // sent picture must be 720 by 1280, still upright.
        photo(screen, R.id.picture1, 9, 16);
        screen.findViewById(R.id.submit_btn).performClick();
        awaitToast("MOM saved for Dr. Lakshmi Prasad");
        assertEquals("720x1280", size(backend.records("createDoctorMom").get(0), "picture1"));
    }

    @Test
    public void doctorScreensTakeAnErrorPageAsNoAnswer() throws IOException {
        // Loads the doctor list online first so its cache holds two doctors; the follow-ups cache
        // and a filled MOM form are also prepared before the error page starts.
        list(open(DoctorsListActivity.class, "from", "doctorList"));
        DoctorsListItems due = new DoctorsListItems();
        due.setDoctor_name("Dr. Kiran Varma");
        AyurWinApp.getInstance().getTodFollowupsListDao().insert(due);
        CreateDoctorMomActivity filled = fillMom("Vijayawada");
        // From here on, every request gets an error page instead of the stub's JSON.
        HttpServer page = errorPage();
        try {
            // Both doctor lists fall back to their caches.
            assertEquals(2, list(open(DoctorsListActivity.class, "from", "doctorList")).getAdapter().getCount());
            assertEquals(1, list(open(DoctorsListActivity.class, "from", "todaysFollowups")).getAdapter().getCount());
            DoctorsListActivity followups = open(DoctorsListActivity.class, "from", "myFollowups");
            pickDate(followups, 2024, 2, 22);
            followups.findViewById(R.id.submit_btn).performClick();
            awaitToast("No Data, Please try later");
            ShadowToast.reset();
            FetchDoctorsMomActivity moms = open(FetchDoctorsMomActivity.class, null, null);
            pickDate(moms, 2024, 2, 15);
            moms.findViewById(R.id.submit_btn).performClick();
            awaitToast("No Data, Please try later");

            // The add-doctor and MOM submits go to their local stores, as when offline.
            fillDoctor("9000000001");
            awaitToast("Saved Locally");
            assertEquals(1, new AddDoctorDbHandler(RuntimeEnvironment.getApplication()).getMomsCount());
            filled.findViewById(R.id.submit_btn).performClick();
            awaitToast("Mom Saved Locally");
            assertEquals(1, new CreateMomDbHandler(RuntimeEnvironment.getApplication()).getAllMoms().size());
            CreateDoctorMomActivity mom = open(CreateDoctorMomActivity.class, "doctor_id", "201");
            // Waits until the loading dialog is closed; the email must then be empty because no
            // details came back.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", text(mom, R.id.email));
        } finally {
            page.stop(0);
        }
    }
}
