/*
 * Checks the home screen: its Storage picture, the device key it keeps in the preferences, and the
 * news button that shows whether the stored news key matches keynews in the database. It also
 * checks the buttons and drawer items that start the other screens, and the admin login dialog
 * with its password check. Many tests start from admin(), which logs in with the default password,
 * and then read the Intents that home started; these carry the admin flag only to classifica, news
 * and chat.
 */
package it.torbezo.palio_borghi_airasca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppHost {

    /** Robolectric draws no frames: runs the drawer's slide as the frames after a while would. */
    private static void frames(DrawerLayout drawer) {
        idle();
        drawer.computeScroll();
        idle();
    }

    @Test
    public void homeOpensWithItsPictureAndKeepsOneDeviceKey() throws Exception {
        // The file is stored under the bucket and path that home asks for, so the picture can
        // appear once Glide decodes it.
        picture("storage-bucket.example", "pagine/anno.png");
        MainActivity home = home();
        assertNotNull(home.getSupportActionBar());
        assertEquals(6, ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().size());
        assertEquals("Programma", text(home, R.id.btProgramma));
        assertNotNull(shownPicture(home, R.id.imganno));
        String key = prefs().getString("key_id", null);
        assertNotNull(key);
        // A second start must reuse the key written by the first start rather than make a new one.
        home();
        assertEquals(key, prefs().getString("key_id", null));
    }

    @Test
    public void newsButtonIsMarkedReadOnlyWhenTheStoredNewsKeyIsTheLatest() {
        // commit writes synchronously, so home sees the stored key as soon as it starts.
        prefs().edit().putString("notifica_id", "n1").commit();
        db.child("keynews").setValue("n1");
        // Matching keys give the plain tastonews background, and a newer keynews gives
        // tastonewsnuove.
        assertEquals(R.drawable.tastonews, background(home(), R.id.btnews));
        db.child("keynews").setValue("n2");
        assertEquals(R.drawable.tastonewsnuove, background(home(), R.id.btnews));
        // a closed home screen no longer follows the news key
        MainActivity closed = closed(MainActivity.class);
        db.child("keynews").setValue("n1");
        idle();
        // The destroyed screen keeps the unread background even though keynews matches the stored
        // key again.
        assertEquals(R.drawable.tastonewsnuove, background(closed, R.id.btnews));
    }

    @Test
    public void homeButtonsOpenTheirScreensWithTheAdminFlag() {
        db.child("keynews").setValue("n7");
        MainActivity home = admin();
        int[] buttons = {R.id.btProgramma, R.id.btBorghi, R.id.btClassifiche, R.id.btComune, R.id.btnews,
                R.id.btgallerytop, R.id.btchat, R.id.btworkline};
        Class<?>[] screens = {activity_program.class, activity_borghi.class, activity_classifica.class,
                activity_proloco.class, activity_news.class, activity_gallery.class, activity_chat.class,
                activity_workline.class};
        String pkg = home.getPackageName();
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Indexes 2, 4 and 6 are classifica, news and chat, the only screens told about admin
            // login; hasExtra proves that the others get no extra at all, not just a false one.
            boolean withFlag = i == 2 || i == 4 || i == 6;
            assertEquals(withFlag, intent.hasExtra(pkg + ".loginactive"));
            assertEquals(withFlag, intent.getBooleanExtra(pkg + ".loginactive", false));
        }
        click(home, R.id.btnews);
        // The news Intent carries the current keynews, and opening news turns the button back to
        // read.
        assertEquals("n7", shadowOf(home).getNextStartedActivity().getStringExtra(pkg + ".notifica_firebase"));
        assertEquals(R.drawable.tastonews, background(home, R.id.btnews));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView nav = home.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_programma, R.id.nav_borghi, R.id.nav_classifica, R.id.nav_news, R.id.nav_send,
                R.id.nav_workline};
        Class<?>[] screens = {activity_program.class, activity_borghi.class, activity_classifica.class,
                activity_news.class, activity_chat.class, activity_workline.class};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation so the drawer is open at once; the close after the click is
            // animated, and frames() plays it through.
            drawer.openDrawer(GravityCompat.START, false);
            nav.getMenu().performIdentifierAction(items[i], 0);
            frames(drawer);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the open drawer; the second back finishes the activity.
        home.onBackPressed();
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void goodPasswordLogsIn() {
        MainActivity home = admin();
        assertTrue(home.loginactive);
        assertEquals(View.VISIBLE, visibility(home, R.id.icloginattivo));
        assertEquals("login effettuato", ShadowToast.getTextOfLatestToast());
        // The dialog closes only after a correct password.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wrongOrEmptyPasswordStaysLoggedOutAndEsciCloses() {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.action_login);
        Dialog login = ShadowDialog.getLatestDialog();
        // The check is case-sensitive, and an empty field is rejected like a wrong one; the toast
        // repeats the typed text.
        for (String wrong : new String[] {"Borgo", ""}) {
            ((EditText) login.findViewById(R.id.loginpassword)).setText(wrong);
            login.findViewById(R.id.loginok).performClick();
            idle();
            assertEquals(wrong + ": errato", ShadowToast.getTextOfLatestToast());
            assertFalse(home.loginactive);
            assertEquals(View.GONE, visibility(home, R.id.icloginattivo));
            // The dialog stays open after a wrong password, so the user can try again.
            assertTrue(login.isShowing());
        }
        login.findViewById(R.id.loginesci).performClick();
        assertFalse(login.isShowing());
        assertFalse(home.loginactive);
    }

    @Test
    public void aPasswordSetInTheDatabaseReplacesTheDefaultOne() {
        db.child("pwslogin").setValue("palio");
        // admin() types the default password, which no longer works once pwslogin holds another
        // one.
        MainActivity home = admin();
        assertFalse(home.loginactive);
        assertEquals("borgo: errato", ShadowToast.getTextOfLatestToast());
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.loginpassword)).setText("palio");
        login.findViewById(R.id.loginok).performClick();
        idle();
        assertTrue(home.loginactive);
        // Logging in only reads pwslogin, which is left as it was set.
        assertEquals("palio", read("pwslogin"));
    }

    @Test
    public void logoutEndsAdmin() {
        MainActivity home = admin();
        shadowOf(home).clickMenuItem(R.id.action_logout);
        assertFalse(home.loginactive);
        assertEquals(View.GONE, visibility(home, R.id.icloginattivo));
        assertEquals("Logout effettuato", ShadowToast.getTextOfLatestToast());
        click(home, R.id.btClassifiche);
        // The default of true means the check passes only if the extra was actually set to false.
        assertFalse(shadowOf(home).getNextStartedActivity().getBooleanExtra(home.getPackageName() + ".loginactive", true));
    }

    @Test
    public void roundButtonShowsASnackbar() {
        MainActivity home = home();
        click(home, R.id.fab);
        // The snackbar is found by searching the whole window's view tree for its text.
        assertTrue(shows(home.getWindow().getDecorView(), "Replace with your own action"));
    }
}
