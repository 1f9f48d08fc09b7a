/*
 * Shows the race results stored under the Firebase "garevoto" node as a table, plus a six-place
 * borough ranking built from the summed votes, and lets a user in edit mode add, change or delete
 * races. onCreate reads the edit flag from the launching intent and then attaches one value
 * listener. That listener's onDataChange rebuilds every table row and the ranking each time the
 * node changes. In edit mode, tapping a row copies its values into the edit form. onbtvotoClick
 * handles the form and tab buttons, writes to or removes from the same node, and switches which
 * panels are visible, and onDestroy detaches the listener.
 */
package it.torbezo.palio_borghi_airasca;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class activity_classifica extends AppCompatActivity {
    /**
     * Set once in onCreate and read afterwards. It controls whether the new-race button shows and
     * whether tapping a row opens the edit form.
     */
    public boolean editactive=false;
    public int borderdraw=R.drawable.border;
    public List<pojo> Listgare= new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classifica);
        Intent intent = getIntent();
        // The extra's key is the package name followed by ".loginactive". If the intent carries no
        // such extra, the screen stays read-only.
        editactive=intent.getBooleanExtra(getPackageName()+".loginactive",false);

        // Both references must be set before addEventFirebaseListen runs, because it attaches its
        // listener through mDatabaseReference.
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();

        addEventFirebaseListen();
        if (editactive) {
            FloatingActionButton idbtnewgara = (FloatingActionButton) findViewById(R.id.idbtnewgara);
            idbtnewgara.setVisibility(View.VISIBLE);
        }

    }

    private DatabaseReference mDatabaseReference;
    private FirebaseDatabase mFirebaseDatabase;
    /**
     * Holds the row last tapped in edit mode; it is assigned in the row click listener.
     */
    public TableRow trsel;
    /**
     * Kept so that onDestroy can pass this same listener instance to removeEventListener.
     */
    private ValueEventListener garevotoListener;


    /**
     * Sets the borough badge image for a name taken from the ranking array. A name that matches
     * none of the six cases leaves the image unchanged.
     */
    private void classiposiimg (String tt,ImageView imgposi) {
        if(tt=="stazione") {imgposi.setImageResource(R.drawable.btstazione);  }
        if(tt=="san rocco") {imgposi.setImageResource(R.drawable.btsanrocco);  }
        if(tt=="daval") {imgposi.setImageResource(R.drawable.btdaval);  }
        if(tt=="aurora") {imgposi.setImageResource(R.drawable.btaurora);  }
        if(tt=="castello") {imgposi.setImageResource(R.drawable.btcastello);  }
        if(tt=="rosella") {imgposi.setImageResource(R.drawable.btrosella);  }
    }

    /** A vote as a number: a blank or non-numeric vote counts as 0. */
    private static int voto(String voto) {
        try {
            return Integer.parseInt(voto);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Registers a listener that stays attached to "garevoto". Firebase calls onDataChange once
     * with the current data and again after every change, including this activity's own writes, so
     * the table refreshes after add, modify and delete without extra calls.
     */
    private void addEventFirebaseListen() {


        garevotoListener = mDatabaseReference.child("garevoto").addValueEventListener(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each callback rebuilds the table from the whole snapshot, so the old
                        // rows are cleared first; without this every update would append duplicate
                        // rows.
                        TableLayout tableLayout = 	(TableLayout) findViewById(R.id.tbclassifica);
                        if (tableLayout.getChildCount() > 0)
                            tableLayout.removeAllViews();

                         // The totals start again at zero on every callback because they are sums
                         // over every race in the current snapshot.
                         int totvotostazione=0,totvotosanrocco=0,totvotodaval=0,totvotoaurora=0,totvotocastello=0,totvotorosella=0;
		                        int colorbarra1=Color.parseColor("#edd413");
		                        int colorbarra2=Color.parseColor("#d4be15");
                            // Flips once per row, so the first row gets colorbarra1, the second
                            // colorbarra2, the third colorbarra1 again, and so on.
                            boolean coloralterna=true;
                            // Looked up once per callback and captured by each row's click
                            // listener, which shows both when a row is tapped.
                            TableRow tredit = (TableRow) findViewById(R.id.idedriga);
                            LinearLayout editbut = (LinearLayout) findViewById(R.id.editclassibutton);

                        // Children arrive in key order. Keys made by push() sort by creation time,
                        // so rows appear in the order the races were added.
                        for (DataSnapshot postDataSnapshot : dataSnapshot.getChildren()) {
                            // The child's key. It identifies the race for modify and delete.
                            String idgara = postDataSnapshot.getKey();

                            String gara = (String) postDataSnapshot.child("gara").getValue();
                            // Keeps the full name before the trimming below shortens gara for
                            // display.
                            final String garaintera = gara;
                            // Each cast expects the field to be stored as text.
                            String votostazione = (String) postDataSnapshot.child("votostazione").getValue();
                            String votosanrocco = (String) postDataSnapshot.child("votosanrocco").getValue();
                            String votodaval = (String) postDataSnapshot.child("votodaval").getValue();
                            String votoaurora = (String) postDataSnapshot.child("votoaurora").getValue();
                            String votocastello = (String) postDataSnapshot.child("votocastello").getValue();
                            String votorosella = (String) postDataSnapshot.child("votorosella").getValue();

                            // Each vote field is stored as a string. A missing field or non-numeric
                            // text counts as 0 in the totals.
                            totvotostazione+=voto(votostazione);
                            totvotosanrocco+=voto(votosanrocco);
                            totvotodaval+=voto(votodaval);
                            totvotoaurora+=voto(votoaurora);
                            totvotocastello+=voto(votocastello);
                            totvotorosella+=voto(votorosella);

                            // Declared final so the click listener can store this row in trsel.
                            final			 TableRow tr= new TableRow(getApplicationContext());
                            if (coloralterna) {tr.setBackgroundColor(colorbarra1);
                               tr.setAlpha(0.7f);
		                        	   coloralterna=false;}
		                        	   else {tr.setBackgroundColor(colorbarra2);
                                tr.setAlpha(0.7f);
                                coloralterna=true;}

                            tr.setClickable(true);

                            TextView txdesgara = new TextView(getApplicationContext());
                            txdesgara.setHeight(100);
                            txdesgara.setGravity(Gravity.LEFT);
                            txdesgara.setTextColor(ContextCompat.getColor(getApplicationContext(),android.R.color.holo_red_dark));
                            txdesgara.setPadding(5, 5, 5, 5);
                            txdesgara.setTextSize(14);
                            // Example: a 40-character name is first cut to 34, then split into 17
                            // characters, a newline and the other 17. A 20-character name becomes
                            // 17 characters, a newline and 3. A name under 15 characters gets the
                            // larger text size.
                            if (gara.length()>34) {gara=gara.substring(0,34);}
                            if (gara.length()>17) {gara=gara.substring(0,17)+"\n"+gara.substring(17);}
                            if (gara.length()<15) {txdesgara.setTextSize(20);}

                            txdesgara.setText(gara);
                            tr.addView(txdesgara);

                            // Each vote cell shows the stored string unchanged, not the parsed
                            // number. A vote stored as "3a" therefore shows as typed while it adds
                            // 0 to the total.
                            TextView txvotostazione = new TextView(getApplicationContext());
                            txvotostazione.setGravity(Gravity.CENTER);
                            txvotostazione.setTextColor(ContextCompat.getColor(getApplicationContext(),android.R.color.holo_red_dark));
                            txvotostazione.setPadding(5, 5, 5, 5);
                            txvotostazione.setTextSize(20);
                            txvotostazione.setText(votostazione);
                            tr.addView(txvotostazione);

                            TextView txvotosanrocco = new TextView(getApplicationContext());
                            txvotosanrocco.setGravity(Gravity.CENTER);
                            txvotosanrocco.setTextColor(ContextCompat.getColor(getApplicationContext(),android.R.color.holo_red_dark));
                            txvotosanrocco.setPadding(5, 5, 5, 5);
                            txvotosanrocco.setTextSize(20);
                            txvotosanrocco.setText(votosanrocco);
                            tr.addView(txvotosanrocco);

                            TextView txvotodaval = new TextView(getApplicationContext());
                            txvotodaval.setGravity(Gravity.CENTER);
                            txvotodaval.setTextColor(ContextCompat.getColor(getApplicationContext(),android.R.color.holo_red_dark));
                            txvotodaval.setPadding(5, 5, 5, 5);
                            txvotodaval.setTextSize(20);
                            txvotodaval.setText(votodaval);
                            tr.addView(txvotodaval);

                            TextView txvotoaurora = new TextView(getApplicationContext());
                            txvotoaurora.setGravity(Gravity.CENTER);
                            txvotoaurora.setTextColor(ContextCompat.getColor(getApplicationContext(),android.R.color.holo_red_dark));
                            txvotoaurora.setPadding(5, 5, 5, 5);
                            txvotoaurora.setTextSize(20);
                            txvotoaurora.setText(votoaurora);
                            tr.addView(txvotoaurora);

                            TextView txvotocastello = new TextView(getApplicationContext());
                            txvotocastello.setGravity(Gravity.CENTER);
                            txvotocastello.setTextColor(ContextCompat.getColor(getApplicationContext(),android.R.color.holo_red_dark));
                            txvotocastello.setPadding(5, 5, 5, 5);
                            txvotocastello.setTextSize(20);
                            txvotocastello.setText(votocastello);
                            tr.addView(txvotocastello);

                            TextView txvotorosella = new TextView(getApplicationContext());
                            txvotorosella.setGravity(Gravity.CENTER);
                            txvotorosella.setTextColor(ContextCompat.getColor(getApplicationContext(),android.R.color.holo_red_dark));
                            txvotorosella.setPadding(5, 5, 5, 5);
                            txvotorosella.setTextSize(20);
                            txvotorosella.setText(votorosella);
                            tr.addView(txvotorosella);

                            // Hidden and zero-width. It holds the race key so the row's click
                            // listener can copy it into the edit form.
                            TextView txidgara = new TextView(getApplicationContext());
                            txidgara.setVisibility(View.GONE);
                            txidgara.setWidth(0);
                            txidgara.setText(idgara);

                            // Each row gets its own listener, which captures that row's cells and
                            // full name.
                            tr.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When editactive is false, a tap on a row does nothing.
                                    if (editactive) {
                                    trsel = tr;
                                        tredit.setVisibility(View.VISIBLE);
                                        editbut.setVisibility(View.VISIBLE);

                                        TextView tvedit = (TextView) findViewById(R.id.idedidgara);
                                        // The key goes into the form's id field, which the modify
                                        // and delete branches of onbtvotoClick read to address
                                        // this child.
                                        tvedit.setText(txidgara.getText());
                                        TextView tvedit1  = (TextView) findViewById(R.id.idedgara);
                                        // The form receives the whole stored name, not the cut and
                                        // wrapped text shown in the row.
                                        tvedit1.setText(garaintera);
                                        TextView tvedit2  = (TextView) findViewById(R.id.idedvotostazione);
                                        // The vote fields are filled from the row's cells, which
                                        // hold the stored strings unchanged.
                                        tvedit2.setText(txvotostazione.getText());
                                        TextView tvedit3  = (TextView) findViewById(R.id.idedvotosanrocco);
                                        tvedit3.setText(txvotosanrocco.getText());
                                        TextView tvedit4  = (TextView) findViewById(R.id.idedvotodaval);
                                        tvedit4.setText(txvotodaval.getText());
                                        TextView tvedit5  = (TextView) findViewById(R.id.idedvotoaurora);
                                        tvedit5.setText(txvotoaurora.getText());
                                        TextView tvedit6  = (TextView) findViewById(R.id.idedvotocastello);
                                        tvedit6.setText(txvotocastello.getText());
                                        TextView tvedit7  = (TextView) findViewById(R.id.idedvotorosella);
                                        tvedit7.setText(txvotorosella.getText());

                                        TableLayout tbclassi=(TableLayout) findViewById(R.id.tbclassifica);
                                        // Hiding the table and the navigation leaves only the edit
                                        // form on screen until a form button restores them.
                                        tbclassi.setVisibility(View.GONE);
                                        LinearLayout navclasvoti=(LinearLayout) findViewById(R.id.LLnavclasvoti);
                                        navclasvoti.setVisibility(View.GONE);

                                        Button btvotomodifica = (Button) findViewById(R.id.btvotomodifica);
                                        // Enabled here because the form now holds a real key. The
                                        // new-race branch disables both buttons.
                                        btvotomodifica.setEnabled(true);

                                        Button btvotodelete = (Button) findViewById(R.id.btvotodelete);
                                        btvotodelete.setEnabled(true);

                                    }

                                }
                            });

                            // Rows are appended in snapshot order, one row per race.
                            tableLayout.addView(tr);

                        }

                            // totals padded with zeros to 10 digits so the string sort orders by score
                            String[][] data = {
                                    {("0000000000"+totvotostazione).substring(("0000000000"+totvotostazione).length()-10),"stazione"},
                                    {("0000000000"+totvotosanrocco).substring(("0000000000"+totvotosanrocco).length()-10),"san rocco"},
                                    {("0000000000"+totvotodaval).substring(("0000000000"+totvotodaval).length()-10),"daval"},
                                    {("0000000000"+totvotoaurora).substring(("0000000000"+totvotoaurora).length()-10),"aurora"},
                                    {("0000000000"+totvotocastello).substring(("0000000000"+totvotocastello).length()-10),"castello"},
                                    {("0000000000"+totvotorosella).substring(("0000000000"+totvotorosella).length()-10),"rosella"}
                            };
                        // Sorts descending on the padded score text. Equal-length digit strings
                        // compare like numbers, so "0000000042" ranks above "0000000007".
                        // Arrays.sort on objects is stable, so tied boroughs keep the order they
                        // have in the array, with stazione first.
                        Arrays.sort(data, new Comparator<String[]>() {
                            // Calls punti2.compareTo(punti1), the reverse of natural order, so the
                            // highest padded total ends up at index 0.
                            public int compare(final String[] entry1, final String[] entry2) {
                                final String punti1 = entry1[0];
                                final String punti2 = entry2[0];
                                return punti2.compareTo(punti1);
                            }
                        });

                        // The six ranking slots take data[0] to data[5] in sorted order. parseInt
                        // drops the padding, so "0000000042" is shown as 42.
                        ImageView imgposi = (ImageView) findViewById(R.id.idclassipos1img);
                        // data[0] holds the highest total, so slot 1 shows the leading borough.
                        classiposiimg( data[0][1],imgposi);
                        TextView classipos1txt = (TextView) findViewById(R.id.idclassipos1txt);
                        classipos1txt.setText(" Borgo "+data[0][1]+" P.ti : "+ Integer.parseInt(data[0][0]));

                        ImageView imgposi1 = (ImageView) findViewById(R.id.idclassipos2img);
                        classiposiimg( data[1][1],imgposi1);
                        TextView classipos1txt1 = (TextView) findViewById(R.id.idclassipos2txt);
                        classipos1txt1.setText(" Borgo "+data[1][1]+" P.ti : "+ Integer.parseInt(data[1][0]));

                        ImageView imgposi2 = (ImageView) findViewById(R.id.idclassipos3img);
                        classiposiimg( data[2][1],imgposi2);
                        TextView classipos1txt2 = (TextView) findViewById(R.id.idclassipos3txt);
                        classipos1txt2.setText(" Borgo "+data[2][1]+" P.ti : "+ Integer.parseInt(data[2][0]));

                        ImageView imgposi3 = (ImageView) findViewById(R.id.idclassipos4img);
                        classiposiimg( data[3][1],imgposi3);
                        TextView classipos1txt3 = (TextView) findViewById(R.id.idclassipos4txt);
                        classipos1txt3.setText(" Borgo "+data[3][1]+" P.ti : "+ Integer.parseInt(data[3][0]));

                        ImageView imgposi4 = (ImageView) findViewById(R.id.idclassipos5img);
                        classiposiimg( data[4][1],imgposi4);
                        TextView classipos1txt4 = (TextView) findViewById(R.id.idclassipos5txt);
                        classipos1txt4.setText(" Borgo "+data[4][1]+" P.ti : "+ Integer.parseInt(data[4][0]));

                        ImageView imgposi5 = (ImageView) findViewById(R.id.idclassipos6img);
                        classiposiimg( data[5][1],imgposi5);
                        TextView classipos1txt5 = (TextView) findViewById(R.id.idclassipos6txt);
                        // Slot 6 gets data[5], the lowest total after the sort.
                        classipos1txt5.setText(" Borgo "+data[5][1]+" P.ti : "+ Integer.parseInt(data[5][0]));

                    }
                    // A cancelled read leaves the table and ranking as they were last drawn.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                }
        );

    }

    @Override
    protected void onDestroy() {
        // Detaches the listener registered in addEventFirebaseListen. Without this it would keep
        // firing after the activity is gone and call findViewById on it.
        mDatabaseReference.child("garevoto").removeEventListener(garevotoListener);
        super.onDestroy();
    }

    /**
     * One handler for several buttons, chosen by the clicked view's id. Each id matches a
     * different branch, so only one branch runs per click.
     */
    public void onbtvotoClick(View v) {
        TableRow tredit = (TableRow) findViewById(R.id.idedriga);
        LinearLayout editbut = (LinearLayout) findViewById(R.id.editclassibutton);
        TableLayout tbclassi=(TableLayout) findViewById(R.id.tbclassifica);
        LinearLayout navclasvoti=(LinearLayout) findViewById(R.id.LLnavclasvoti);

        // Adding a race. The fields are read as typed with no numeric check; a non-numeric vote is
        // later counted as 0 by voto.
        if (v.getId() == R.id.btvotoaggiungi) {

            TextView tvedit  = (TextView) findViewById(R.id.idedgara);
            String  edgara = tvedit.getText().toString();
            TextView tvedit1  = (TextView) findViewById(R.id.idedvotostazione);
            String  edvotostazione = tvedit1.getText().toString();
            TextView tvedit2  = (TextView) findViewById(R.id.idedvotosanrocco);
            String  votosanrocco = tvedit2.getText().toString();
            TextView tvedit3  = (TextView) findViewById(R.id.idedvotodaval);
            String  edvotodaval = tvedit3.getText().toString();
            TextView tvedit4  = (TextView) findViewById(R.id.idedvotoaurora);
            String  edvotoaurora = tvedit4.getText().toString();
            TextView tvedit5  = (TextView) findViewById(R.id.idedvotocastello);
            String  edvotocastello = tvedit5.getText().toString();
            TextView tvedit6  = (TextView) findViewById(R.id.idedvotorosella);
            String  edvotorosella = tvedit6.getText().toString();
            // The votes are passed in the same borough order as the table columns: stazione, san
            // rocco, daval, aurora, castello, rosella.
            pojo editpojo = new pojo(edgara ,edvotostazione,votosanrocco,edvotodaval,edvotoaurora,edvotocastello,edvotorosella);
            // push() creates a new child under a generated key. When the write is applied, the
            // listener rebuilds the table including the new race.
            mDatabaseReference.child("garevoto").push().setValue(editpojo);
            // Closes the form and brings the table back; the rows themselves are redrawn by the
            // listener.
            tredit.setVisibility(View.GONE);
            editbut.setVisibility(View.GONE);
            tbclassi.setVisibility(View.VISIBLE);
            navclasvoti.setVisibility(View.VISIBLE);

        }
        if (v.getId() == R.id.btvotomodifica) {
            // The key comes from the hidden id field, which the row tap filled.
            TextView tvedit  = (TextView) findViewById(R.id.idedidgara);
            String  edidgara = tvedit.getText().toString();
            TextView tvedit1  = (TextView) findViewById(R.id.idedgara);
            String  edgara = tvedit1.getText().toString();
            TextView tvedit2  = (TextView) findViewById(R.id.idedvotostazione);
            String  edvotostazione = tvedit2.getText().toString();
            TextView tvedit3  = (TextView) findViewById(R.id.idedvotosanrocco);
            String  votosanrocco = tvedit3.getText().toString();
            TextView tvedit4  = (TextView) findViewById(R.id.idedvotodaval);
            String  edvotodaval = tvedit4.getText().toString();
            TextView tvedit5  = (TextView) findViewById(R.id.idedvotoaurora);
            String  edvotoaurora = tvedit5.getText().toString();
            TextView tvedit6  = (TextView) findViewById(R.id.idedvotocastello);
            String  edvotocastello = tvedit6.getText().toString();
            TextView tvedit7  = (TextView) findViewById(R.id.idedvotorosella);
            String  edvotorosella = tvedit7.getText().toString();
            pojo editpojo = new pojo(edgara ,edvotostazione,votosanrocco,edvotodaval,edvotoaurora,edvotocastello,edvotorosella);
            // setValue on the existing key replaces the whole child with the form's values.
            mDatabaseReference.child("garevoto").child(edidgara).setValue(editpojo);
            tredit.setVisibility(View.GONE);
            editbut.setVisibility(View.GONE);
            tbclassi.setVisibility(View.VISIBLE);
            navclasvoti.setVisibility(View.VISIBLE);
        }
        if (v.getId() == R.id.btvotodelete)  {
            // Deletion waits for a yes or no in a confirmation dialog.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Elimina");
            alert.setMessage("Confermi eliminazione gara?");
            alert.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TextView tvedit = (TextView) findViewById(R.id.idedidgara);
                    String edidgara = tvedit.getText().toString();
                    // Removing the child fires the listener, which rebuilds the table without this
                    // race and recomputes the ranking.
                    mDatabaseReference.child("garevoto").child(edidgara).removeValue();
                    dialog.dismiss();
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // show() returns at once, so the lines below close the form and show the table before
            // the user answers. The id field keeps its text, so the "Si" handler can still read
            // the key.
            alert.show();
            tredit.setVisibility(View.GONE);
            editbut.setVisibility(View.GONE);
            tbclassi.setVisibility(View.VISIBLE);
            navclasvoti.setVisibility(View.VISIBLE);

        }
        // Cancel closes the form and writes nothing to the database.
        if (v.getId() == R.id.btvotoannulla) {
            tredit.setVisibility(View.GONE);
            editbut.setVisibility(View.GONE);
            tbclassi.setVisibility(View.VISIBLE);
            navclasvoti.setVisibility(View.VISIBLE);
        }
        // Race-list tab: marks this tab as selected, shows the results table and its header, and
        // hides the ranking.
        if (v.getId() == R.id.btvotigare) {
            TextView btvotigare = (TextView) findViewById(R.id.btvotigare);
            btvotigare.setBackgroundResource(R.drawable.btvotigaradw);
            TextView btclassifica = (TextView) findViewById(R.id.btclassifica);
            btclassifica.setBackgroundResource(R.drawable.btclassificaup);
            TableLayout tbtitclassi=(TableLayout) findViewById(R.id.tbtitclassifica);
            LinearLayout LLclassipos = (LinearLayout) findViewById(R.id.LLclassipos);
            // The new-race button is brought back only in edit mode, since the ranking tab hides
            // it.
            if (editactive) {
                FloatingActionButton idbtnewgara = (FloatingActionButton) findViewById(R.id.idbtnewgara);
                idbtnewgara.setVisibility(View.VISIBLE);
            }


            tbclassi.setVisibility(View.VISIBLE);
            tbtitclassi.setVisibility(View.VISIBLE);
            LLclassipos.setVisibility(View.GONE);
        }
        // Ranking tab: hides the table, its header and any open form, and shows the six ranking
        // slots.
        if (v.getId() == R.id.btclassifica) {
            TextView btvotigare = (TextView) findViewById(R.id.btvotigare);
            btvotigare.setBackgroundResource(R.drawable.btvotigaraup);
            TextView btclassifica = (TextView) findViewById(R.id.btclassifica);
            btclassifica.setBackgroundResource(R.drawable.btclassificadw);
            TableLayout tbtitclassi=(TableLayout) findViewById(R.id.tbtitclassifica);
            LinearLayout LLclassipos = (LinearLayout) findViewById(R.id.LLclassipos);
            if (editactive) {
                FloatingActionButton idbtnewgara = (FloatingActionButton) findViewById(R.id.idbtnewgara);
                idbtnewgara.setVisibility(View.GONE);
            }
            tredit.setVisibility(View.GONE);
            editbut.setVisibility(View.GONE);
            tbclassi.setVisibility(View.GONE);
            tbtitclassi.setVisibility(View.GONE);
            LLclassipos.setVisibility(View.VISIBLE);
        }
        // Opens an empty form for a new race. Each vote starts at "0", so saving without edits
        // adds nothing to any total.
        if (v.getId() == R.id.idbtnewgara) {
            tredit.setVisibility(View.VISIBLE);
            editbut.setVisibility(View.VISIBLE);
            TextView tvedit = (TextView) findViewById(R.id.idedidgara);
            // The id field is cleared because a new race has no key until push() creates one.
            tvedit.setText("");
            TextView tvedit1 = (TextView) findViewById(R.id.idedgara);
            tvedit1.setText("");
            TextView tvedit2 = (TextView) findViewById(R.id.idedvotostazione);
            tvedit2.setText("0");
            TextView tvedit3 = (TextView) findViewById(R.id.idedvotosanrocco);
            tvedit3.setText("0");
            TextView tvedit4 = (TextView) findViewById(R.id.idedvotodaval);
            tvedit4.setText("0");
            TextView tvedit5 = (TextView) findViewById(R.id.idedvotoaurora);
            tvedit5.setText("0");
            TextView tvedit6 = (TextView) findViewById(R.id.idedvotocastello);
            tvedit6.setText("0");
            TextView tvedit7 = (TextView) findViewById(R.id.idedvotorosella);
            tvedit7.setText("0");
            Button btvotomodifica = (Button) findViewById(R.id.btvotomodifica);
            // Both buttons are disabled, so the blank id set above is never passed to child() by
            // modify or delete.
            btvotomodifica.setEnabled(false);
            Button btvotodelete = (Button) findViewById(R.id.btvotodelete);
            btvotodelete.setEnabled(false);
            // Hides the table and navigation so that only the form is visible, as when a row is
            // tapped.
            tbclassi.setVisibility(View.GONE);
            navclasvoti.setVisibility(View.GONE);

        }

    }
}
