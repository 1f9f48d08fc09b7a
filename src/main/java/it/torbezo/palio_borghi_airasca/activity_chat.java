/*
 * Shows a live chat stored under the "chat" node of a Firebase Realtime Database and lets the user
 * post to it. onCreate loads the device id and user name from the "MyPref" shared preferences.
 * refreschchat then binds an adapter to the list that generatechat returns, and a value listener
 * clears and refills that same list on every database change before notifying the adapter. The
 * send button saves a changed user name, then pushes a new ChatMessage. When the launching intent
 * carries the loginactive flag, sent messages get a fixed label and tapping a row offers to delete
 * it; onDestroy detaches the listener.
 */
package it.torbezo.palio_borghi_airasca;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class activity_chat extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Compared with each message's stored key_id to tell this device's messages from everyone
     * else's.
     */
    public String key_id;
    public String key_user;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    /**
     * Read from the intent extra named after the package plus ".loginactive"; it enables both the
     * message label and row deletion.
     */
    public boolean editactive = false;
    public SimpleDateFormat sdf;
    private ChatCustomerAdapter adapter;
    private ValueEventListener chatListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Intent intent = getIntent();
        String prefName = getPackageName() + ".loginactive";
        editactive = intent.getBooleanExtra(prefName, false);
        sdf = new SimpleDateFormat("dd/MM/yyyy");

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();

        final EditText input = (EditText) findViewById(R.id.inputchat);
        final EditText userchat = (EditText) findViewById(R.id.inputuserchat);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabchat);
        fab.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onClick(View view) {
                // key_user is never null here, because onCreate sets it from preferences or
                // defaults it to "Anonimo" before the button can be tapped; the name is saved only
                // when the field text differs.
                if (!key_user.equals(userchat.getText().toString())) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    key_user = userchat.getText().toString();
                    editor.putString("key_user", key_user);
                    editor.commit();


                }

                // Holds only day, month and year, with no time of day.
                String currentDate = sdf.format(new Date());

                String vmessageAmmi = "";
                if (editactive)
                    vmessageAmmi = "Proloco";

                // The message key is left empty because push() creates it; the listener later
                // reads that generated key back as idchat.
                ChatMessage editchat = new ChatMessage(key_id, userchat.getText().toString(), input.getText().toString(), currentDate, "",vmessageAmmi);
                // No local add is needed, since the value listener fires on this write and
                // rebuilds the whole list.
                mDatabaseReference.child("chat").push().setValue(editchat);


                input.setText("");

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

            }
        });

        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // key_id may be null if it was never stored; then no message matches it and every row is
        // marked "in".
        key_id = pref.getString("key_id", null);
        key_user = pref.getString("key_user", null);

        // The default name is written back so later launches and the send button find a stored
        // value.
        if (key_user == null)
        {
            key_user = "Anonimo";
            editor.putString("key_user", key_user);
            editor.commit();
        }
        refreschchat();


        final EditText inputuserchat = (EditText) findViewById(R.id.inputuserchat);
        inputuserchat.setText(key_user);

        final EditText inputchat = (EditText) findViewById(R.id.inputchat);
        inputchat.requestFocus();

    }
    private void refreschchat() {

        // generatechat returns its list while it is still empty; the adapter keeps that same list
        // object, so the listener's later fills show up after notifyDataSetChanged.
        adapter = new ChatCustomerAdapter(this, generatechat(),editactive);

        ListView listOfMessages = (ListView) findViewById(R.id.list_of_chat);
        listOfMessages.setAdapter(adapter);

        // Rows are only clickable for deletion when the login flag is set.
        if (editactive)
            listOfMessages.setOnItemClickListener(this);

    };
    private List<ChatMessage> generatechat() {
        final List<ChatMessage> list = new ArrayList<ChatMessage>();

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();

        chatListener = mDatabaseReference.child("chat").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ListView view = (ListView) findViewById(R.id.list_of_chat);

                // Each event delivers the complete "chat" node, so without clearing, every change
                // would append all messages again.
                list.clear();
                for (DataSnapshot postDataSnapshot : dataSnapshot.getChildren()) {
                    String idchat = postDataSnapshot.getKey();
                    String messageText = (String) postDataSnapshot.child("messageText").getValue();
                    String messageTime = (String) postDataSnapshot.child("messageTime").getValue();
                    String messageUser = (String) postDataSnapshot.child("messageUser").getValue();
                    String vkey_id = (String) postDataSnapshot.child("key_id").getValue();
                    String vmessageAmmi= (String) postDataSnapshot.child("messageAmmi").getValue();

                    // The sender id is replaced by "my" or "in" for the adapter. For example, a
                    // message whose key_id equals this device's id becomes "my", and one with no
                    // key_id becomes "in".
                    if (vkey_id != null && vkey_id.equals(key_id))
                        vkey_id="my";
                    else
                        vkey_id="in";

                    list.add(new ChatMessage(vkey_id, messageUser, messageText, messageTime, idchat,vmessageAmmi));

                }
                // adapter is assigned in refreschchat as soon as generatechat returns, and
                // Firebase delivers this callback later on the main thread.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        return list;
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener added in generatechat so it stops clearing the list and notifying
        // the adapter after the activity is gone.
        mDatabaseReference.child("chat").removeEventListener(chatListener);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        ChatMessage c = (ChatMessage) adapter.getItemAtPosition(position);

        // This key is the database child key that the listener stored as idchat.
        final String keydel = c.getMessageKey();

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Elimina");
        alert.setMessage("Confermi eliminazione gara?");
        alert.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                mDatabaseReference.child("chat").child(keydel).removeValue();

                dialog.dismiss();
                // Restarting with the same intent keeps the login flag and rebuilds the list with
                // a fresh listener.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        alert.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.show();

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
