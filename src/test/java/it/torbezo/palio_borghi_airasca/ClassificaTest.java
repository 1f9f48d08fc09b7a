/*
 * Checks the results screen, which draws one table row per race stored under garevoto, showing the
 * race name and six borough votes. It also has a ranking tab that adds up each borough's votes
 * over all races. Votes are written as strings in VOTES order (stazione, san rocco, daval, aurora,
 * castello, rosella), which is also the column order after the name. Admin login adds an editor
 * for adding, changing and deleting races; without it the table is read-only.
 */
package it.torbezo.palio_borghi_airasca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class ClassificaTest extends AppHost {
    /**
     * These are the editor fields for the six votes, in the same borough order in which race()
     * passes them to pojo.
     */
    private static final int[] VOTES = {R.id.idedvotostazione, R.id.idedvotosanrocco, R.id.idedvotodaval,
            R.id.idedvotoaurora, R.id.idedvotocastello, R.id.idedvotorosella};

    private void race(String name, String... votes) {
        // Push keys grow with time, so races come back in the order they were added, and the row
        // indexes used in the tests rely on that.
        db.child("garevoto").push().setValue(new pojo(name, votes[0], votes[1], votes[2], votes[3], votes[4], votes[5]));
    }

    private static TableRow row(activity_classifica screen, int i) {
        return (TableRow) ((TableLayout) screen.findViewById(R.id.tbclassifica)).getChildAt(i);
    }

    private static TextView cell(activity_classifica screen, int row, int column) {
        return (TextView) row(screen, row).getChildAt(column);
    }

    private static int rows(activity_classifica screen) {
        return ((TableLayout) screen.findViewById(R.id.tbclassifica)).getChildCount();
    }

    private Map<String, Map<String, Object>> races() {
        return read("garevoto");
    }

    @Test
    public void resultsShowOneRowPerRaceInAlternatingColours() {
        race("Palio", "1", "2", "3", "4", "5", "6");
        race("Tiro alla fune", "6", "5", "4", "3", "2", "1");
        race("Corsa", "0", "0", "0", "0", "0", "0");
        activity_classifica screen = open(home(), R.id.btClassifiche, activity_classifica.class);
        assertEquals(3, rows(screen));
        assertEquals("Palio", cell(screen, 0, 0).getText().toString());
        // Column 0 holds the name, so the Palio votes 1 to 6 land in columns 1 to 6 in VOTES
        // order.
        for (int column = 1; column <= 6; column++) {
            assertEquals(String.valueOf(column), cell(screen, 0, column).getText().toString());
        }
        assertEquals("Tiro alla fune", cell(screen, 1, 0).getText().toString());
        // Rows alternate between two colours, starting with the first, so with three rows the
        // first and last rows match.
        int[] colours = {Color.parseColor("#edd413"), Color.parseColor("#d4be15"), Color.parseColor("#edd413")};
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], ((ColorDrawable) row(screen, i).getBackground()).getColor());
        }
        // A race added while the screen is open shows up as a fourth row, so the table follows the
        // database live.
        race("Quarta", "0", "0", "0", "0", "0", "0");
        idle();
        assertEquals(4, rows(screen));
    }

    @Test
    public void longRaceNamesAreCutAt34AndWrappedAfter17() {
        race("Corsa delle botti lungo tutte le vie", "0", "0", "0", "0", "0", "0");
        race("Corsa dei sacchi", "0", "0", "0", "0", "0", "0");
        race("Tiro alla fune", "0", "0", "0", "0", "0", "0");
        activity_classifica screen = open(home(), R.id.btClassifiche, activity_classifica.class);
        // The 36-character name is cut to its first 34 characters, and a line break goes after
        // character 17, where Corsa delle botti ends; the second line keeps the following space,
        // giving 17 plus 17 characters.
        assertEquals("Corsa delle botti\n lungo tutte le v", cell(screen, 0, 0).getText().toString());
        assertEquals("Corsa dei sacchi", cell(screen, 1, 0).getText().toString());
        // The 16-character name gets the same smaller text as the cut name, while the 14-character
        // name in row 2 gets larger text.
        assertEquals(cell(screen, 0, 0).getTextSize(), cell(screen, 1, 0).getTextSize(), 0);
        assertTrue(cell(screen, 2, 0).getTextSize() > cell(screen, 1, 0).getTextSize());
    }

    @Test
    public void rankingTabOrdersTotalsHighestFirstAndKeepsTiesInBoroughOrder() {
        // Totals: stazione 9, san rocco 10, daval 7 plus 5 from Corsa makes 12, aurora 0, castello
        // 0, rosella 12. Daval comes before rosella at 12 and aurora before castello at 0, both
        // keeping VOTES order.
        race("Palio", "9", "10", "7", "0", "0", "12");
        race("Corsa", "0", "0", "5", "0", "0", "0");
        activity_classifica screen = open(home(), R.id.btClassifiche, activity_classifica.class);
        click(screen, R.id.btclassifica);
        assertEquals(View.VISIBLE, visibility(screen, R.id.LLclassipos));
        assertEquals(View.GONE, visibility(screen, R.id.tbclassifica));
        assertEquals(View.GONE, visibility(screen, R.id.tbtitclassifica));
        // The pressed tab shows its dw drawable and the other tab its up drawable; pressing
        // btvotigare below swaps them back.
        assertEquals(R.drawable.btclassificadw, background(screen, R.id.btclassifica));
        assertEquals(R.drawable.btvotigaraup, background(screen, R.id.btvotigare));
        String[] names = {"daval", "rosella", "san rocco", "stazione", "aurora", "castello"};
        int[] points = {12, 12, 10, 9, 0, 0};
        int[] crests = {R.drawable.btdaval, R.drawable.btrosella, R.drawable.btsanrocco, R.drawable.btstazione,
                R.drawable.btaurora, R.drawable.btcastello};
        int[] texts = {R.id.idclassipos1txt, R.id.idclassipos2txt, R.id.idclassipos3txt, R.id.idclassipos4txt,
                R.id.idclassipos5txt, R.id.idclassipos6txt};
        int[] images = {R.id.idclassipos1img, R.id.idclassipos2img, R.id.idclassipos3img, R.id.idclassipos4img,
                R.id.idclassipos5img, R.id.idclassipos6img};
        for (int i = 0; i < 6; i++) {
            assertEquals(" Borgo " + names[i] + " P.ti : " + points[i], text(screen, texts[i]));
            ImageView crest = screen.findViewById(images[i]);
            assertEquals(names[i], crests[i], shadowOf(crest.getDrawable()).getCreatedFromResId());
        }
        click(screen, R.id.btvotigare);
        assertEquals(View.VISIBLE, visibility(screen, R.id.tbclassifica));
        assertEquals(View.GONE, visibility(screen, R.id.LLclassipos));
        assertEquals(R.drawable.btvotigaradw, background(screen, R.id.btvotigare));
    }

    @Test
    public void adminAddsAndModifiesRaces() {
        activity_classifica screen = open(admin(), R.id.btClassifiche, activity_classifica.class);
        click(screen, R.id.idbtnewgara);
        assertEquals(View.VISIBLE, visibility(screen, R.id.idedriga));
        for (int vote : VOTES) {
            // A new race starts with every vote preset to 0.
            assertEquals("0", text(screen, vote));
        }
        type(screen, R.id.idedgara, "Palio");
        type(screen, R.id.idedvotodaval, "5");
        click(screen, R.id.btvotoaggiungi);
        assertEquals(1, rows(screen));
        String key = races().keySet().iterator().next();
        assertEquals("Palio", races().get(key).get("gara"));
        // Votes are stored as strings, and untouched ones keep their 0.
        assertEquals("5", races().get(key).get("votodaval"));
        assertEquals("0", races().get(key).get("votorosella"));

        row(screen, 0).performClick();
        assertEquals(View.VISIBLE, visibility(screen, R.id.idedriga));
        // The row's database key goes into idedidgara, and modifying then rewrites that same race,
        // so the count below stays 1.
        assertEquals(key, text(screen, R.id.idedidgara));
        assertEquals("Palio", text(screen, R.id.idedgara));
        assertEquals("5", text(screen, R.id.idedvotodaval));
        type(screen, R.id.idedvotodaval, "8");
        click(screen, R.id.btvotomodifica);
        assertEquals(1, races().size());
        assertEquals("8", races().get(key).get("votodaval"));
        // Column 3 is daval, the third vote after the name column.
        assertEquals("8", cell(screen, 0, 3).getText().toString());
        // a cleared vote counts as 0 and the table is still drawn
        row(screen, 0).performClick();
        type(screen, R.id.idedvotorosella, "");
        click(screen, R.id.btvotomodifica);
        assertEquals(1, rows(screen));
    }

    @Test
    public void adminDeletesOnlyAfterSiAndCancelWritesNothing() {
        race("Palio", "1", "2", "3", "4", "5", "6");
        activity_classifica screen = open(admin(), R.id.btClassifiche, activity_classifica.class);
        row(screen, 0).performClick();
        type(screen, R.id.idedvotostazione, "9");
        // Cancelling hides the editor and writes nothing, so the edited 9 never reaches the
        // database.
        click(screen, R.id.btvotoannulla);
        assertEquals(View.GONE, visibility(screen, R.id.idedriga));
        assertEquals("1", races().values().iterator().next().get("votostazione"));

        row(screen, 0).performClick();
        click(screen, R.id.btvotodelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, races().size());
        row(screen, 0).performClick();
        click(screen, R.id.btvotodelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting the only race empties garevoto, which reads back as null rather than as an
        // empty map.
        assertNull(races());
        assertEquals(0, rows(screen));
    }

    @Test
    public void withoutAdminRowsDoNothingAndTheNewRaceButtonStaysHidden() {
        race("Palio", "1", "2", "3", "4", "5", "6");
        activity_classifica screen = open(home(), R.id.btClassifiche, activity_classifica.class);
        assertEquals(View.GONE, visibility(screen, R.id.idbtnewgara));
        // Without admin login, clicking a row opens neither the editor nor its buttons, and the
        // table stays visible.
        row(screen, 0).performClick();
        assertEquals(View.GONE, visibility(screen, R.id.idedriga));
        assertEquals(View.GONE, visibility(screen, R.id.editclassibutton));
        assertEquals(View.VISIBLE, visibility(screen, R.id.tbclassifica));
    }
}
