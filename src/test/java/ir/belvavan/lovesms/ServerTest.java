package ir.belvavan.lovesms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Messages read from and posted to a message server of the test's own on 127.0.0.1:80. */
public class ServerTest extends AppTest {

	private static final String INSERT = "/sms/insertsms.php?";
	private final List<String> posted = new ArrayList<String>();
	/** Read on the server's thread, set on the test's. */
	private volatile String reply = "[]";
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/sms/", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (posted) {
				posted.add(exchange.getRequestURI().getPath() + "?" + URLDecoder.decode(form, "UTF-8"));
			}
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stopServing() {
		server.stop(0);
	}

	/** The forms posted to one script: the screens also post reads to the other. */
	private List<String> posted(String script) {
		List<String> forms = new ArrayList<String>();
		synchronized (posted) {
			for (String form : posted)
				if (form.startsWith(script))
					forms.add(form.substring(script.length()));
		}
		return forms;
	}

	private long stored(String text) {
		return DatabaseUtils.queryNumEntries(G.database, "lovesms", "sms_text=?", new String[] { text });
	}

	@Test
	public void startStoresNewMessagesAndSkipsStoredTexts() throws Exception {
		reply = "[{\"sms_category\":\"2\",\"sms_text\":\"new one\",\"sms_fav\":0},"
				+ "{\"sms_category\":\"2\",\"sms_text\":\"دلم برایت تنگ شده\",\"sms_fav\":0}]";
		List<Cursor> cursors = new CopyOnWriteArrayList<Cursor>();
		G.database = SQLiteDatabase.openDatabase(G.DIR_APP + "/smsdata.sqlite", (db, driver, table, query) -> {
			Cursor cursor = new SQLiteCursor(driver, table, query);
			cursors.add(cursor);
			return cursor;
		}, SQLiteDatabase.OPEN_READWRITE);
		launch();
		await(() -> cursors.size() == 2 && cursors.get(0).isClosed() && cursors.get(1).isClosed());
		assertTrue("each message's look-up is closed", cursors.get(0).isClosed() && cursors.get(1).isClosed());
		assertEquals("action=read", posted("/sms/service.php?").get(0));
		assertEquals(1, stored("new one"));
		assertEquals(1, stored("دلم برایت تنگ شده"));

		opened().findViewById(R.id.btn_deltangi).performClick();
		follow(ActivitySmsList.class);
		assertEquals("new one", G.notes.get(0).sms_text);
		assertEquals(3, G.notes.size());
	}

	private ActivityAddMsg openForm() {
		start().findViewById(R.id.btn_deltangi).performClick();
		follow(ActivitySmsList.class);
		CustomTitle.addmsg.performClick();
		return follow(ActivityAddMsg.class);
	}

	/** Waits up to 5 s for what the app's worker threads do, running what they post to the UI thread. */
	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle(0);
		}
	}

	/** Waits for the toasts that the form posts back once the server has answered. */
	private void replied(int toasts) throws InterruptedException {
		await(() -> ShadowToast.shownToastCount() >= toasts);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	private void save(ActivityAddMsg form, String text) {
		((EditText) form.findViewById(R.id.edt_msg)).setText(text);
		synchronized (posted) {
			posted.clear();
		}
		form.findViewById(R.id.btn_save).performClick();
	}

	@Test
	public void savePostsTheMessageAndClosesOnCodeOne() throws Exception {
		ActivityAddMsg form = openForm();
		reply = "{\"code\":1}";
		save(form, "پیام تازه");
		assertEquals("the click waits on no reply", 0, ShadowToast.shownToastCount());
		await(form::isFinishing);
		assertEquals(List.of("sms_category=2&sms_text=پیام تازه"), posted(INSERT));
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(form.isFinishing());
	}

	@Test
	public void formStaysOpenOnOtherCodesEmptyTextAndNoNetwork() throws Exception {
		ActivityAddMsg form = openForm();
		reply = "{\"code\":0}";
		save(form, "پیام تازه");
		replied(1);
		assertEquals(1, posted(INSERT).size());

		save(form, "");
		assertTrue(posted(INSERT).isEmpty());
		assertEquals(2, ShadowToast.shownToastCount());

		shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		save(form, "پیام تازه");
		assertTrue(posted(INSERT).isEmpty());
		assertEquals(3, ShadowToast.shownToastCount());
		assertFalse(form.isFinishing());

		form.findViewById(R.id.btn_cancel).performClick();
		assertTrue(form.isFinishing());
	}

	@Test
	public void saveToastsFailureOnUnreadableReplyAndWithoutServer() throws Exception {
		ActivityAddMsg form = openForm();
		reply = "<html>";
		save(form, "پیام تازه");
		replied(1);
		server.stop(0);
		save(form, "پیام تازه");
		replied(2);
		assertFalse(form.isFinishing());
	}
}
