/*
 * Checks the chat screen against the chat path in the database. Each row sits on the out side when
 * its device key matches the one in the preferences, and on the in side otherwise. Sending writes
 * and shows a new message. As admin, messages carry a signature and a row can be removed after a
 * confirming dialog.
 */
package it.torbezo.palio_borghi_airasca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ChatTest extends AppHost {

    private static ListView list(activity_chat screen) {
        return screen.findViewById(R.id.list_of_chat);
    }

    /** The row as the list lays it out when scrolled to it, reusing rows: its side and its texts. */
    private static String row(activity_chat screen, int i) {
        ListView list = list(screen);
        // Scrolls so the row gets laid out, because the list only has children for visible
        // positions; the child index is then the position minus the first visible position.
        list.setSelection(i);
        idle();
        LinearLayout row = (LinearLayout) list.getChildAt(i - list.getFirstVisiblePosition());
        // Rows aligned to the end count as outgoing; the mask keeps only the horizontal part of
        // the gravity, so vertical flags do not affect the check.
        String side = (row.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END ? "out" : "in";
        return side + " " + ((TextView) row.findViewById(R.id.message_user)).getText() + ": "
                + ((TextView) row.findViewById(R.id.message_text)).getText()
                + " " + ((TextView) row.findViewById(R.id.message_time)).getText()
                + " " + ((TextView) row.findViewById(R.id.message_ammi)).getText();
    }

    private Map<String, Map<String, Object>> chat() {
        return read("chat");
    }

    @Test
    public void chatListsOwnAndOthersMessagesAndSends() {
        MainActivity home = home();
        // home() has already stored this device's key, so a message carrying it counts as the
        // user's own.
        String own = prefs().getString("key_id", null);
        db.child("chat").push().setValue(new ChatMessage("other-device", "Anna", "Ciao", "01/07/2017", "", ""));
        db.child("chat").push().setValue(new ChatMessage(own, "Marco", "Salve", "02/07/2017", "", "Proloco"));
        activity_chat screen = open(home, R.id.btchat, activity_chat.class);
        // With no chat name stored, the name field starts as Anonimo.
        assertEquals("Anonimo", text(screen, R.id.inputuserchat));
        assertEquals(2, list(screen).getCount());
        assertEquals("in Anna: Ciao 01/07/2017 ", row(screen, 0));
        assertEquals("out Marco: Salve 02/07/2017 Proloco", row(screen, 1));

        type(screen, R.id.inputuserchat, "Luca");
        type(screen, R.id.inputchat, "Buongiorno");
        click(screen, R.id.fabchat);
        // The sent message is stamped with the day it was sent, in dd/MM/yyyy form.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(3, list(screen).getCount());
        assertEquals("out Luca: Buongiorno " + today + " ", row(screen, 2));
        assertEquals("", text(screen, R.id.inputchat));
        // The typed name is saved under key_user, and messageAmmi stays empty because no admin is
        // logged in.
        assertEquals("Luca", prefs().getString("key_user", null));
        Map<String, Object> sent = chat().values().toArray(new Map[0])[2];
        assertEquals(own, sent.get("key_id"));
        assertEquals("Buongiorno", sent.get("messageText"));
        assertEquals("", sent.get("messageAmmi"));
        // Without admin login a click on a row is not handled, so performItemClick returns false.
        assertFalse(list(screen).performItemClick(null, 0, 0));

        // a message that sorts first (no device key) moves every row down onto a row of the other kind
        db.child("chat").child("-").setValue(new ChatMessage(null, "Bea", "Eccomi", "03/07/2017", "", ""));
        idle();
        assertEquals("in Bea: Eccomi 03/07/2017 ", row(screen, 0));
        assertEquals("in Anna: Ciao 01/07/2017 ", row(screen, 1));
        assertEquals("out Marco: Salve 02/07/2017 Proloco", row(screen, 2));
    }

    @Test
    public void adminSignsMessagesAndRemovesOneAfterAsking() {
        db.child("chat").push().setValue(new ChatMessage("other-device", "Anna", "Spam", "01/07/2017", "", ""));
        activity_chat screen = open(admin(), R.id.btchat, activity_chat.class);
        type(screen, R.id.inputchat, "Benvenuti");
        click(screen, R.id.fabchat);
        assertTrue(row(screen, 1).endsWith(" Proloco"));

        // As admin, a click on a row is handled and opens a yes/no dialog about row 0, the older
        // message.
        assertTrue(list(screen).performItemClick(null, 0, 0));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, chat().size());
        list(screen).performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, chat().size());
        assertEquals("Benvenuti", chat().values().iterator().next().get("messageText"));
        // Deleting a message also finishes the chat screen.
        assertTrue(screen.isFinishing());
        // a closed chat screen no longer follows the messages
        activity_chat closed = closed(activity_chat.class);
        db.child("chat").push().setValue(new ChatMessage("other-device", "Anna", "Ciao", "01/07/2017", "", ""));
        idle();
        // The closed screen loaded the one remaining message before it was destroyed, and the
        // later push never reaches its adapter.
        assertEquals(1, list(closed).getAdapter().getCount());
    }
}
