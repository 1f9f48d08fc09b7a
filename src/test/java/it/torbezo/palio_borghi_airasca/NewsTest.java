/*
 * Checks the news screen, which lists each item under news as a row with its date in column 0 and
 * its text in column 1. Opening an item stores the current keynews as notifica_id in the
 * preferences, the value home compares to mark news as read. As admin, the screen can add, change
 * and delete items, and each such write sets a new keynews.
 */
package it.torbezo.palio_borghi_airasca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class NewsTest extends AppHost {

    private static LinearLayout row(activity_news screen, int i) {
        return (LinearLayout) ((LinearLayout) screen.findViewById(R.id.LLnews)).getChildAt(i);
    }

    private static String cell(activity_news screen, int row, int column) {
        return ((TextView) row(screen, row).getChildAt(column)).getText().toString();
    }

    private Map<String, Map<String, Object>> news() {
        return read("news");
    }

    @Test
    public void newsAreListedByDateAndOpeningStoresTheNewsKey() {
        db.child("news").push().setValue(new pojonews("10/07/2017", "Sfilata dei borghi"));
        db.child("news").push().setValue(new pojonews("20/06/2017", "Apertura iscrizioni"));
        db.child("keynews").setValue("k1");
        activity_news screen = open(home(), R.id.btnews, activity_news.class);
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.LLnews)).getChildCount());
        // The earlier-dated item comes first even though it was pushed second, so rows follow the
        // date, not the push order.
        assertEquals("20/06/2017", cell(screen, 0, 0));
        assertEquals("Apertura iscrizioni", cell(screen, 0, 1));
        assertEquals("Sfilata dei borghi", cell(screen, 1, 1));
        assertEquals(View.GONE, visibility(screen, R.id.idbtnewnews));
        row(screen, 0).performClick();
        // Without admin login the click does not open the editor, but it still records the news as
        // read.
        assertEquals(View.GONE, visibility(screen, R.id.ednewscolo));
        // Mode 0 is MODE_PRIVATE, so these are the same preferences that prefs() reads.
        assertEquals("k1", RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getString("notifica_id", null));
    }

    @Test
    public void adminWritesNewsAndEveryWriteRenewsTheNewsKey() {
        activity_news screen = open(admin(), R.id.btnews, activity_news.class);
        click(screen, R.id.idbtnewnews);
        assertEquals(View.VISIBLE, visibility(screen, R.id.ednewscolo));
        // A new item's date field is prefilled with today's date as dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(screen, R.id.edrigadata));
        type(screen, R.id.edrigatesto, "Palio rinviato");
        click(screen, R.id.btnewsaggiungi);
        String key = news().keySet().iterator().next();
        // The text is stored under the field name edrigatesto.
        assertEquals("Palio rinviato", news().get(key).get("edrigatesto"));
        String added = read("keynews");
        assertNotNull(added);

        row(screen, 0).performClick();
        assertEquals(key, text(screen, R.id.edrigaID));
        assertEquals("Palio rinviato", text(screen, R.id.edrigatesto));
        type(screen, R.id.edrigatesto, "Palio domenica");
        click(screen, R.id.btnewsmodifica);
        assertEquals("Palio domenica", news().get(key).get("edrigatesto"));
        assertEquals("Palio domenica", cell(screen, 0, 1));
        String modified = read("keynews");
        // Each write leaves a keynews different from the last one, so home shows the news button
        // as unread again.
        assertNotEquals(added, modified);

        row(screen, 0).performClick();
        click(screen, R.id.btnewsdelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The emptied news path reads back as null.
        assertNull(news());
        assertNotEquals(modified, read("keynews"));
    }
}
