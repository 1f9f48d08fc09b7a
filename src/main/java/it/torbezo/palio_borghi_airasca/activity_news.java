/*
 * Lists the news items from the database node news and, when the caller passes a true login flag,
 * lets the user add, change or delete them in an edit panel. addEventFirebasenews keeps a value
 * listener on news that rebuilds the whole list, sorted by date, on each change. Tapping a row
 * copies its key, date and text into the panel's fields. onbtnewsClick reads those fields back to
 * write or remove entries, and after each write stores a new random value at keynews. onCreate
 * also saves a notification id from the intent into shared preferences, and onDestroy removes the
 * listener.
 */
package it.torbezo.palio_borghi_airasca;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class activity_news extends AppCompatActivity {
    private FirebaseDatabase mFirebaseDatabase;
    /**
     * Set once from the intent in onCreate; it both shows the add button and decides whether a row
     * tap opens the edit panel.
     */
    public boolean editactive=false;

    private DatabaseReference mDatabaseReference;
    /**
     * Kept so onDestroy can detach the same listener.
     */
    private ValueEventListener newsListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Intent intent=getIntent();
        String packageName=getPackageName();
        // The extra's key is the package name plus ".loginactive"; without it editing stays off.
        editactive=intent.getBooleanExtra(packageName+".loginactive",false);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference=mFirebaseDatabase.getReference();
        if (editactive) {
            FloatingActionButton idbtnewnews=(FloatingActionButton)findViewById(R.id.idbtnewnews);
            idbtnewnews.setVisibility(View.VISIBLE);
        }

        // The listener fires once with the current data when attached, then again on every change
        // under news.
        addEventFirebasenews() ;
        // SALVO ID NOTIFICA
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // When the intent has no such extra, the value written is null; commit writes it before
        // onCreate goes on.
        editor.putString("notifica_id", intent.getStringExtra(packageName+".notifica_firebase"));
        editor.commit();

        // FINE SALVO ID NOTIFICA

    }

    @Override
    protected void onDestroy() {
        // Rebuilds the same path and ordering that were used when the listener was attached.
        mDatabaseReference.child("news").orderByChild("edrigadata").removeEventListener(newsListener);
        super.onDestroy();
    }

    /** The news date, written dd/MM/yyyy, as a time to order by; text that is no such date comes first. */
    private static long ordinedata(DataSnapshot news) {
        try {
            // A missing edrigadata child becomes the text "null", which fails to parse, so that
            // entry sorts first.
            return new SimpleDateFormat("dd/MM/yyyy").parse(String.valueOf(news.child("edrigadata").getValue())).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }

    private void addEventFirebasenews() {
        // The listener returned here is the one onDestroy later removes.
        newsListener = mDatabaseReference.child("news").orderByChild("edrigadata").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int colorbarra1;
                int colorbarra2;
                LinearLayout.LayoutParams llp;
                LinearLayout LLnewsriga;
                String idnews;

                String news;
                boolean coloralterna;

                LinearLayout tableLayout = (LinearLayout) findViewById(R.id.LLnews);
                // Each change redraws the list from scratch, so the old rows are removed first.
                if (tableLayout.getChildCount() > 0) {
                    tableLayout.removeAllViews();
                }
                colorbarra1=Color.parseColor("#ffffff");
                colorbarra2=Color.parseColor("#dedede");

                coloralterna=true;
                llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // One LayoutParams object is shared by all rows: full width, content height and a
                // 3-pixel top gap.
                llp.setMargins(0, 3, 0, 0);
                llp.width=LinearLayout.LayoutParams.MATCH_PARENT;
                llp.height=LinearLayout.LayoutParams.WRAP_CONTENT;

                final LinearLayout     editnewsbutton=(LinearLayout)findViewById(R.id.editnewsbutton);
                final LinearLayout ednewscolo=(LinearLayout) findViewById(R.id.ednewscolo);


                // The children are copied into a list so that Collections.sort can reorder them.
                List<DataSnapshot> righenews = new ArrayList<>();
                for (DataSnapshot postDataSnapshot : dataSnapshot.getChildren()) {
                    righenews.add(postDataSnapshot);
                }
                // as text, dd/MM/yyyy dates sort by day first: the rows go in date order
                Collections.sort(righenews, new Comparator<DataSnapshot>() {
                    @Override
                    public int compare(DataSnapshot news1, DataSnapshot news2) {
                        // Equal dates, including two that fail to parse, compare as 0.
                        // Collections.sort is stable, so such entries keep the order in which the
                        // query returned them.
                        return Long.valueOf(ordinedata(news1)).compareTo(ordinedata(news2));
                    }
                });
                for (DataSnapshot postDataSnapshot : righenews) {
                    idnews=postDataSnapshot.getKey();
                    // The casts expect both children to hold strings, as pojonews writes them.
                    news=(String)postDataSnapshot.child("edrigatesto").getValue();
                    final String datanews=(String)postDataSnapshot.child("edrigadata").getValue();
                    LLnewsriga=new LinearLayout(getApplicationContext());
                    LLnewsriga.setLayoutParams(llp);

                    // righe a colori alterni
                    if (coloralterna)
                    {
                        // The first row gets colorbarra1 (white), then the flag flips, so rows go
                        // white, grey, white and so on.
                        LLnewsriga.setBackgroundColor(colorbarra1);
                        coloralterna=false;
                    }
                    else {
                        LLnewsriga.setBackgroundColor(colorbarra2);
                        coloralterna=true;
                    }
                    final TextView txnewsData=new TextView(getApplicationContext());
                    // A fixed 150-pixel date column keeps the text column aligned across rows.
                    txnewsData.setWidth(150);
                    txnewsData.setGravity(Gravity.LEFT);
                    txnewsData.setPadding(5,5,5,5);
                    txnewsData.setTextSize(10);
                    txnewsData.setTextColor(Color.parseColor("#000000"));
                    txnewsData.setText(datanews);
                    LLnewsriga.addView(txnewsData);

                    final TextView txnewstesto=new TextView(getApplicationContext());
                    txnewstesto.setGravity(Gravity.LEFT);
                    txnewstesto.setPadding(5,5,5,5);
                    txnewstesto.setTextSize(14);
                    txnewstesto.setTextColor(Color.parseColor("#000000"));
                    txnewstesto.setText(news);
                    LLnewsriga.addView(txnewstesto);


                    // vista nascosta che conserva la chiave della news
                    final TextView txidnewssave =new TextView(getApplicationContext());
                    // GONE and width 0 keep it out of the layout; the click handler reads the key
                    // back from it.
                    txidnewssave.setVisibility(View.GONE);
                    txidnewssave.setWidth(0);
                    txidnewssave.setText(idnews);
                    LLnewsriga.addView(txidnewssave);
                    LLnewsriga .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps do nothing unless editing is on. Otherwise the panel is filled
                            // from this row's views, and modify and delete are enabled because the
                            // row has a key.
                            if (editactive) {
                                editnewsbutton.setVisibility(View.VISIBLE);
                                ednewscolo.setVisibility(View.VISIBLE);
                                TextView  tvedit=(TextView)findViewById(R.id.edrigaID);
                                tvedit.setText(txidnewssave.getText());
                                tvedit=(TextView)findViewById(R.id.edrigadata);
                                tvedit.setText(txnewsData.getText());
                                tvedit=(TextView)findViewById(R.id.edrigatesto);
                                tvedit.setText(txnewstesto.getText());
                                final Button  btnewsmodifica=(Button)findViewById(R.id.btnewsmodifica);
                                btnewsmodifica.setEnabled(true);
                                final Button  btnewsdelete=(Button)findViewById(R.id.btnewsdelete);
                                btnewsdelete.setEnabled(true);
                            }
                        }

                    });
                    // Rows are appended in sorted order, earliest date at the top.
                    tableLayout.addView(LLnewsriga);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }
    /**
     * Acts on the id of the pressed view; every branch hides or shows editnewsbutton and
     * ednewscolo together.
     */
    public void onbtnewsClick(View v) {
        final LinearLayout     editnewsbutton=(LinearLayout)findViewById(R.id.editnewsbutton);
        final LinearLayout ednewscolo=(LinearLayout) findViewById(R.id.ednewscolo);

        if (v.getId() == R.id.btnewsaggiungi) {
            TextView tvedit = (TextView) findViewById(R.id.edrigadata);
            String edrigadata=tvedit.getText().toString();
            tvedit = (TextView) findViewById(R.id.edrigatesto);
            String edrigatesto=tvedit.getText().toString();
            // push() makes a new child with a generated key, so each add creates a separate entry
            // even when the text is the same.
            pojonews editpojo=new pojonews(edrigadata,edrigatesto);
            mDatabaseReference.child("news").push().setValue(editpojo);
            // A fresh random UUID is written to keynews after every add, change or delete, so its
            // value differs after each edit.
            String key_notifica = UUID.randomUUID().toString();
            mDatabaseReference.child("keynews").setValue(key_notifica);

            editnewsbutton.setVisibility(View.GONE);
            ednewscolo.setVisibility(View.GONE);

        }

        // Overwrites the entry whose key a row tap put in edrigaID. This button is disabled after
        // the new-news button clears that key.
        if (v.getId() == R.id.btnewsmodifica) {
            TextView tvedit = (TextView) findViewById(R.id.edrigaID);
            String edrigaID = tvedit.getText().toString();

            tvedit = (TextView) findViewById(R.id.edrigadata);
            String edrigadata=tvedit.getText().toString();
            tvedit = (TextView) findViewById(R.id.edrigatesto);
            String edrigatesto=tvedit.getText().toString();
            pojonews editpojo=new pojonews(edrigadata,edrigatesto);
            // setValue replaces the whole entry with the two fields carried by pojonews.
            mDatabaseReference.child("news").child(edrigaID).setValue(editpojo);
            String key_notifica = UUID.randomUUID().toString();
            mDatabaseReference.child("keynews").setValue(key_notifica);

            editnewsbutton.setVisibility(View.GONE);
            ednewscolo.setVisibility(View.GONE);
        }
        if (v.getId() == R.id.btnewsdelete) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Elimina");
            alert.setMessage("Confermi eliminazione gara?");

            alert.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // The key is read when "Si" is pressed, after the panel has already been
                    // hidden below; hiding does not clear the field, so the key is still there.
                    TextView tvedit = (TextView) findViewById(R.id.edrigaID);
                    String edrigaID = tvedit.getText().toString();

                    mDatabaseReference.child("news").child(edrigaID).removeValue();
                    String key_notifica = UUID.randomUUID().toString();
                    mDatabaseReference.child("keynews").setValue(key_notifica);

                    dialog.dismiss();
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Canceled.
                    dialog.dismiss();
                }
            });

            alert.show();

            // Runs right after show() returns, without waiting for the user's answer.
            editnewsbutton.setVisibility(View.GONE);
            ednewscolo.setVisibility(View.GONE);

        }


        // Closes the panel without writing anything; the field contents are left as they were.
        if (v.getId() == R.id.btvotoannulla) {
            editnewsbutton.setVisibility(View.GONE);
            ednewscolo.setVisibility(View.GONE);

        }
        if (v.getId() == R.id.idbtnewnews)
        {
            editnewsbutton.setVisibility(View.VISIBLE);
            ednewscolo.setVisibility(View.VISIBLE);

            // Uses the same dd/MM/yyyy pattern that ordinedata parses, so a new entry sorts by
            // this date.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String currentDate = sdf.format(new Date());

            // Key, date and text are reset for a new entry. Modify and delete are disabled because
            // there is no key yet, which leaves add as the only way to save.
            TextView tvedit = (TextView) findViewById(R.id.edrigaID);
            tvedit.setText("");
            tvedit = (TextView) findViewById(R.id.edrigadata);
            tvedit.setText(currentDate);
            tvedit = (TextView) findViewById(R.id.edrigatesto);
            tvedit.setText("");
            Button  btnewsmodifica=(Button)findViewById(R.id.btnewsmodifica);
            btnewsmodifica.setEnabled(false);
            Button  btnewsdelete=(Button)findViewById(R.id.btnewsdelete);
            btnewsdelete.setEnabled(false);
        }


    }

}
