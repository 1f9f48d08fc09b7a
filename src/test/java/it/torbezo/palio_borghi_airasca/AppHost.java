/*
 * Base class for the Robolectric tests. Before each test it replaces the Firebase database
 * singleton and points Storage at a temporary folder for that test. Its static helpers start
 * screens, run the main looper, click, type and read views. Tests usually reach a screen through
 * home() or admin() and then open() or next(), which take the Intent a screen started and build
 * the target with it, so extras travel as they do in the app. idle() follows almost every step
 * because database callbacks and Glide's decoding only arrive once the looper runs.
 */
package it.torbezo.palio_borghi_airasca;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

/** What the tests share: a fresh database, a Storage folder, and the app started as its host does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    protected DatabaseReference db;

    @Before
    public void freshDatabase() throws Exception {
        // the singleton, and the listeners of earlier tests' screens, outlive a Robolectric test
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        // The field is private, so reflection must make it accessible before clearing it; with the
        // field null, the next getInstance call builds a new database.
        instance.setAccessible(true);
        instance.set(null, null);
        db = FirebaseDatabase.getInstance().getReference();
        // picture() writes its files under this same root, laid out as bucket, then path.
        System.setProperty("firebase.storage.root", storage.getRoot().getPath());
    }

    /** The preferences that the app keeps its device key and chat name in. */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** Puts a picture in Storage, as an admin would upload it. */
    protected File picture(String bucket, String path) throws Exception {
        File file = new File(storage.getRoot(), bucket + "/" + path);
        file.getParentFile().mkdirs();
        // Any decodable image will do; a blank 4 by 4 PNG keeps the file small.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Runs the main looper; Glide decodes on its own threads, so it takes a few rounds. */
    protected static void idle() {
        // The eight rounds advance the looper clock by 800 ms in all and sleep at least 160 ms of
        // real time, so other threads get a chance to post their results.
        for (int round = 0; round < 8; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The picture that Glide puts in the view; a cold JVM may take it a few seconds. */
    protected static Object shownPicture(Activity screen, int id) {
        ImageView image = screen.findViewById(id);
        // Stops as soon as a drawable appears; after 30 idle rounds, about 24 s of looper time, it
        // gives up and returns null.
        for (int round = 0; round < 30 && image.getDrawable() == null; round++) {
            idle();
        }
        return image.getDrawable();
    }

    protected static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    /** A screen that was opened, then closed. */
    protected static <T extends Activity> T closed(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle();
        // Destroying after setup lets a test check that the screen stops reacting to database
        // changes once it is closed.
        return controller.destroy().get();
    }

    /** Home after a good login. */
    protected static MainActivity admin() {
        // If the database holds a different password, the login fails and home stays logged out; a
        // HomeTest case relies on this.
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.action_login);
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.loginpassword)).setText("borgo");
        login.findViewById(R.id.loginok).performClick();
        idle();
        return home;
    }

    /** Starts the screen that the activity asked for, with the Intent it gave. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the next started Intent off the queue, so two calls see two different starts; if
        // nothing was started, getComponent throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return screen;
    }

    /** Clicks a button of one screen and opens the screen that it starts. */
    protected static <T extends Activity> T open(Activity from, int button, Class<T> expected) {
        click(from, button);
        return next(from, expected);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** The drawable resource that a view's background was made from. */
    protected static int background(Activity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    protected static boolean shows(View view, String text) {
        // A matching TextView returns true before its children are searched; the loop below runs
        // only for ViewGroups, so a leaf returns false unless it matched here.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Reads the database back, as the Firebase console would show it. */
    @SuppressWarnings("unchecked")
    protected <T> T read(String path) {
        // A one-element array lets the anonymous listener pass its value out; the value stays null
        // when the path holds nothing, as for an emptied list.
        final Object[] value = new Object[1];
        db.child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // One pass of the main looper runs the listener's first callback before the value is read;
        // the cast to T is unchecked, so a mismatched type fails only where the caller uses it.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) value[0];
    }
}
