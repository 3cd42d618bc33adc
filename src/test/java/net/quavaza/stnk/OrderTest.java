/*
 * Drives the app's screens under Robolectric as a user would, tapping views and following each
 * started intent to the next screen, then checks the extras each screen receives and the words
 * Summary shows. The helpers chain: walk uses tap and type on the current screen, next taps a
 * button and takes the intent Robolectric recorded, and open builds that screen fully. Two tests
 * also send the order over HTTPS by setting JVM-wide proxy properties, which noProxy clears after
 * each test; one goes through a separate server process, the other through a socket that never
 * answers.
 */
package net.quavaza.stnk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new user's order, screen by screen, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** Opens the screen that the intent names, as Android would. */
    static Activity open(Intent in) throws Exception {
        // Only an explicit intent works: the component's class name is loaded by reflection, and
        // an intent without a component throws NullPointerException; setup() takes the screen
        // through create, start and resume so its views are ready.
        Class<? extends Activity> screen =
                Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, in).setup().get();
    }

    /** Taps the button and opens the screen that it started. */
    static Activity next(Activity a, int button) throws Exception {
        a.findViewById(button).performClick();
        // getNextStartedActivity takes a recorded started intent off Robolectric's list; when the
        // tap started nothing it gives null and open throws.
        return open(shadowOf(a).getNextStartedActivity());
    }

    /** Taps those of the views that a user can see. */
    static void tap(Activity a, int... ids) {
        for (int id : ids) {
            View v = a.findViewById(id);
            // A view that is gone, or inside a hidden parent, is skipped rather than clicked, so
            // walk can tap the same boxes for every service; an id missing from the layout still
            // throws NullPointerException.
            if (v.isShown()) v.performClick();
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Activity menu() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Walks an order on two wheels from the menu to Summary along the service; every screen by its class. */
    static Map<Class<?>, Activity> walk(int service) throws Exception {
        // Keyed by class, so one screen per class is kept; the perpanjangan and mutasi screens are
        // passed over and never stored.
        Map<Class<?>, Activity> screens = new HashMap<>();
        Activity a = menu();
        tap(a, R.id.roda2, service);
        a = next(a, R.id.btnPjg);
        // Only renewal and transfer put a screen of their own before the owner's data; the other
        // services reach IsiData straight from the menu.
        if (a instanceof perpanjangan) {
            tap(a, R.id.r5thn);
            a = next(a, R.id.btnPjg2);
        } else if (a instanceof mutasi) {
            // The origin is typed with spaces: Summary shows the route trimmed, as Bogor ke Depok,
            // while the stored order keeps cAsal exactly as typed.
            type(a, R.id.eAsalMutasi, " Bogor ");
            type(a, R.id.eTujMutasi, "Depok");
            a = next(a, R.id.btnSubmitM);
        }
        screens.put(a.getClass(), a);
        type(a, R.id.eNama, "Budi");
        type(a, R.id.eAlamat, "Jl. Melati 5");
        type(a, R.id.eHP, "08123");
        type(a, R.id.eKTP, "3201");
        type(a, R.id.eEmail, "budi@mail.test");
        // rbBPKB3 becomes nBPKB 3 further on, shown on Summary as Di leasing; on lost-STNK or
        // lost-BPKB orders the hidden control is skipped by tap.
        tap(a, R.id.cekSTNK, R.id.cekKTP, R.id.rbBPKB3);
        a = next(a, R.id.btnSubmit);
        screens.put(a.getClass(), a);
        type(a, R.id.ePlat, "B 1234 CD");
        type(a, R.id.eNoRangka, "MH1");
        type(a, R.id.eNoMesin, "JB2");
        type(a, R.id.eMerk, "Honda");
        type(a, R.id.eThn, "2019");
        a = next(a, R.id.btnSubmit2);
        screens.put(a.getClass(), a);
        tap(a, R.id.rbDebet);
        a = next(a, R.id.btnSubmit3);
        screens.put(a.getClass(), a);
        return screens;
    }

    @After
    public void noProxy() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void appStartsOnTheMenuWithItsActionBar() throws Exception {
        Activity main = menu();
        assertEquals(34, main.getApplicationInfo().targetSdkVersion);
        assertTrue(main.getActionBar().isShowing());
        assertEquals("Layanan STNK", main.getString(main.getApplicationInfo().labelRes));
    }

    @Test
    public void menuOpensTheScreenOfTheService() throws Exception {
        // Parallel arrays: index i is the nPilihan screen i must get, so rPjg sends 1 and rMutasi
        // 3; slot 0 holds no view id.
        int[] services = {0, R.id.rPjg, R.id.rBalik, R.id.rMutasi, R.id.rSHilang, R.id.rBHilang};
        List<Class<?>> screens = List.of(IsiData.class, perpanjangan.class, IsiData.class, mutasi.class,
                IsiData.class, IsiData.class);
        for (int i = 0; i < services.length; i++) {
            Activity main = menu();
            // Run 0 taps nothing, checking what the menu sends with no choice: IsiData with
            // nPilihan 0 and nRoda 0.
            if (i > 0) tap(main, R.id.roda4, services[i]);
            Activity a = next(main, R.id.btnPjg);
            assertEquals(screens.get(i), a.getClass());
            assertEquals(i, a.getIntent().getIntExtra("nPilihan", -1));
            assertEquals(i > 0 ? 4 : 0, a.getIntent().getIntExtra("nRoda", -1));
        }
    }

    @Test
    public void renewalPeriodIsShownOnSummary() throws Exception {
        Activity s = walk(R.id.rPjg).get(Summary.class);
        assertEquals(5, s.getIntent().getIntExtra("nPerpanjangan", 0));
        assertEquals(View.VISIBLE, s.findViewById(R.id.t88).getVisibility());
        assertEquals("5 Tahun", text(s, R.id.tPanjang));
        assertEquals("Perpanjangan STNK", text(s, R.id.tLayanan));
    }

    @Test
    public void transferRouteIsShownOnSummary() throws Exception {
        Activity s = walk(R.id.rMutasi).get(Summary.class);
        assertEquals(View.VISIBLE, s.findViewById(R.id.tPanjang).getVisibility());
        assertEquals("Bogor ke Depok", text(s, R.id.tPanjang));
    }

    @Test
    public void ownerDataIsHandedOn() throws Exception {
        Map<Class<?>, Activity> screens = walk(R.id.rBalik);
        Intent in = screens.get(DataKendaraan.class).getIntent();
        assertEquals("Budi", in.getStringExtra("cNama"));
        assertEquals("08123", in.getStringExtra("cHP"));
        assertEquals("3201", in.getStringExtra("cKTP"));
        assertEquals(1, in.getIntExtra("nSTNK", 0));
        assertEquals(1, in.getIntExtra("nKTP", 0));
        assertEquals(3, in.getIntExtra("nBPKB", 0));
        // Back on the owner's screen, both boxes unchecked
        Activity isi = screens.get(IsiData.class);
        // The IsiData screen is still alive, so a second tap toggles each box off; the new intent
        // is read with -1 as the default, so a sent 0 is told apart from a missing extra.
        tap(isi, R.id.cekSTNK, R.id.cekKTP);
        in = next(isi, R.id.btnSubmit).getIntent();
        assertEquals(0, in.getIntExtra("nSTNK", -1));
        assertEquals(0, in.getIntExtra("nKTP", -1));
    }

    @Test
    public void vehicleDataIsHandedOn() throws Exception {
        // Pembayaran's intent holds the vehicle data plus cEmail from IsiData, so the email is
        // passed on through DataKendaraan; the year travels as the string 2019.
        Intent in = walk(R.id.rBalik).get(Pembayaran.class).getIntent();
        assertEquals("B 1234 CD", in.getStringExtra("cPlat"));
        assertEquals("Honda", in.getStringExtra("cMerk"));
        assertEquals("2019", in.getStringExtra("nThn"));
        assertEquals("budi@mail.test", in.getStringExtra("cEmail"));
    }

    @Test
    public void paymentIsHandedOn() throws Exception {
        Activity s = walk(R.id.rBalik).get(Summary.class);
        assertEquals(2, s.getIntent().getIntExtra("nBayar", 0));
        assertEquals("Kartu Debet", text(s, R.id.tBayar));
    }

    @Test
    public void summaryShowsTheOrderInWords() throws Exception {
        Activity s = walk(R.id.rBalik).get(Summary.class);
        assertEquals("Roda 2", text(s, R.id.tRoda));
        assertEquals("Balik Nama", text(s, R.id.tLayanan));
        // Balik Nama has no period or route, so tPanjang is gone rather than empty.
        assertEquals(View.GONE, s.findViewById(R.id.tPanjang).getVisibility());
        assertEquals("Jl. Melati 5", text(s, R.id.tAlamat));
        assertEquals("Ada", text(s, R.id.tSTNK));
        assertEquals("Ada", text(s, R.id.tKTP));
        assertEquals("Di leasing", text(s, R.id.tBPKB));
        assertEquals("JB2", text(s, R.id.tMesin));
        assertEquals("2019", text(s, R.id.tThn));
    }

    @Test
    public void lostSTNKHidesTheSTNKBoxAndSendsNoSTNK() throws Exception {
        Map<Class<?>, Activity> screens = walk(R.id.rSHilang);
        assertEquals(View.GONE, screens.get(IsiData.class).findViewById(R.id.cekSTNK).getVisibility());
        // With -1 as the default, the 0 proves the extra was sent rather than left out.
        assertEquals(0, screens.get(Summary.class).getIntent().getIntExtra("nSTNK", -1));
        assertEquals("Tidak ada", text(screens.get(Summary.class), R.id.tSTNK));
        assertEquals("STNK Hilang", text(screens.get(Summary.class), R.id.tLayanan));
    }

    @Test
    public void lostBPKBHidesTheBPKBChoiceAndSendsNoBPKB() throws Exception {
        Map<Class<?>, Activity> screens = walk(R.id.rBHilang);
        assertEquals(View.GONE, screens.get(IsiData.class).findViewById(R.id.rgBPKB).getVisibility());
        assertEquals(0, screens.get(Summary.class).getIntent().getIntExtra("nBPKB", -1));
        assertEquals("", text(screens.get(Summary.class), R.id.tBPKB));
    }

    @Test
    public void orderIsStoredByTheServer() throws Exception {
        int port = freePort();
        Path dir = Files.createTempDirectory("orders");
        Path orders = dir.resolve("orders.jsonl");
        Path keys = dir.resolve("server.p12");
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/OrderServer.java", String.valueOf(port), orders.toString(), keys.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            // Blocks until the child's first output line, which it prints only after its key store
            // exists and its servers listen; trust must come after this.
            String started = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            assertTrue(started, started.startsWith("order server on"));
            trust(keys);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(port));
            Activity s = walk(R.id.rMutasi).get(Summary.class);
            assertEquals(kirim.class, next(s, R.id.btSimpan).getClass());
            // The order goes out on a thread of its own.
            for (int i = 0; i < 100 && (Files.notExists(orders) || Files.size(orders) == 0); i++) {
                Thread.sleep(100);
            }
            List<String> stored = Files.readAllLines(orders);
            assertEquals(1, stored.size());
            JSONObject order = new JSONObject(stored.get(0));
            // nPilihan 3 is the transfer service, nRoda 2 the two-wheel tap in walk, and cAsal
            // keeps the spaces that Summary trimmed.
            assertEquals(3, order.getInt("nPilihan"));
            assertEquals(2, order.getInt("nRoda"));
            assertEquals(" Bogor ", order.getString("cAsal"));
            assertEquals("Budi", order.getString("cNama"));
            assertEquals("B 1234 CD", order.getString("cPlat"));
            assertEquals("2019", order.getString("nThn"));
            assertEquals(3, order.getInt("nBPKB"));
            assertEquals(2, order.getInt("nBayar"));
        } finally {
            server.destroy();
        }
    }

    @Test
    public void withTheServerSilentTheOrderEndsAtOnceAndDoneClosesTheApp() throws Exception {
        // It takes the connection and never answers; closed after ten seconds, it fails the request.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread closer = new Thread(() -> {
            try {
                Thread.sleep(10000);
                silent.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        closer.setDaemon(true);
        closer.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort()));
        Activity s = walk(R.id.rBalik).get(Summary.class);
        long tapped = System.nanoTime();
        Activity done = next(s, R.id.btSimpan);
        // The tap must return within five seconds, half the server's ten, so a post that waited
        // for the server on this thread would fail it.
        assertTrue(System.nanoTime() - tapped < 5_000_000_000L);
        assertEquals(kirim.class, done.getClass());
        Activity main = next(done, R.id.btSelesai);
        // The done screen finishes itself, and the menu it opens carries FLAG_ACTIVITY_CLEAR_TOP
        // and is finishing too, which is how the app ends.
        assertTrue(done.isFinishing());
        assertTrue(main instanceof MainActivity);
        assertTrue((main.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.isFinishing());
    }

    /** Trusts the stand-in's own key, as the README's javax.net.ssl.trustStore does. */
    static void trust(Path keys) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            store.load(in, "stand-in".toCharArray());
        }
        TrustManagerFactory trusted = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trusted.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trusted.getTrustManagers(), null);
        // Process-wide: every later HttpsURLConnection in this JVM uses it unless given its own,
        // and noProxy does not undo it.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
