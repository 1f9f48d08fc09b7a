/*
 * Runs the home screen: a toolbar with a navigation drawer, a banner image fetched from Firebase
 * Storage, and buttons and drawer items that open the app's other screens. It keeps a random
 * per-install key_id in the "MyPref" shared preferences and listens to the database value
 * "keynews", changing the news button's background when that value matches the stored notifica_id.
 * The options menu sets the loginactive flag after checking a typed password against the
 * "pwslogin" value, and that flag is passed to the classification, news and chat screens as an
 * intent extra. The listener added in onCreate is removed in onDestroy.
 */
package it.torbezo.palio_borghi_airasca;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.Objects;
import java.util.UUID;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set only by a successful login and cleared by logout; it lives in this activity instance
     * only, so it starts false again whenever the activity is recreated.
     */
    public boolean loginactive = false;
    /**
     * Holds the latest "keynews" value delivered by the listener; it is null until the first
     * callback arrives, and it is passed along with the news intent.
     */
    public String notifica_firebase;
    /**
     * Kept in a field so that onDestroy can detach the exact listener instance added in onCreate.
     */
    private ValueEventListener keyListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Mobile ads are initialized before any ad view on these screens can load.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button only shows a placeholder Snackbar, and its action has no click
        // handler.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is registered as the drawer listener and then synced, so the toolbar icon
        // matches the drawer's open or closed state from the start.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        final ImageView imganno = (ImageView) findViewById(R.id.imganno);
        // The banner loads asynchronously: the storage reference first resolves a download URL,
        // and only on success is that URL handed to Glide to fill imganno; a failure is ignored,
        // and the image view keeps whatever the layout gives it.
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // Create a storage reference from our app
        StorageReference storageRef = storage.getReferenceFromUrl("gs://storage-bucket.example");
        // Reference to an image file in Firebase Storage
        StorageReference storageReference = storageRef.child("pagine/anno.png");

        // Load the image through its download URL using Glide
        storageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri downloadUrl) {
                Glide.with(MainActivity.this.getBaseContext())
                        .load(downloadUrl.toString())
                        .into(imganno);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });

        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        String key_id = pref.getString("key_id", null);

        // On first launch there is no key_id, so a random UUID is generated and saved with apply,
        // which writes in the background; later launches reuse the same value.
        if (key_id == null) {
            UUID uuid = UUID.randomUUID();
            key_id = uuid.toString();
            editor.putString("key_id", key_id);
            editor.apply();
        }
        // Declared final so the anonymous listener below can compare against it; it is null when
        // nothing has been stored under that name.
        final String notifica_id = pref.getString("notifica_id", null);


        final DatabaseReference mkeyReference = FirebaseDatabase.getInstance().getReference().child("keynews");
        // The listener fires once with the current "keynews" value and again on every change,
        // until onDestroy removes it.
        keyListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                notifica_firebase = dataSnapshot.getValue(String.class);
                // Objects.equals needs API level 19, so on older devices this comparison is
                // skipped and the background never changes here. Objects.equals treats two nulls
                // as equal, so the background also switches when neither value exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Objects.equals(notifica_id, notifica_firebase)) {
                        Button mlabelnnews = (Button) findViewById(R.id.btnews);
                        mlabelnnews.setBackgroundResource(R.drawable.tastonews);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        mkeyReference.addValueEventListener(keyListener);


    }

    @Override
    protected void onDestroy() {
        // A fresh reference to the same "keynews" path is enough, because removal matches the
        // listener object, not the reference instance.
        FirebaseDatabase.getInstance().getReference().child("keynews").removeEventListener(keyListener);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and leaves the activity only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Click handler shared by the home buttons. It compares the clicked view's id with each button
     * in turn; the ids are distinct, so at most one branch starts an activity.
     */
    public void onbtmainClick(View v) {

        if (v.getId() == R.id.btProgramma) {
            Intent i = new Intent(MainActivity.this, activity_program.class);
            startActivity(i);
        }
        if (v.getId() == R.id.btBorghi) {
            Intent i = new Intent(MainActivity.this, activity_borghi.class);
            startActivity(i);
        }
        if (v.getId() == R.id.btClassifiche) {
            Intent i = new Intent(MainActivity.this, activity_classifica.class);
            String packageName = getPackageName();
            // Extras are keyed by the app's package name followed by ".loginactive", so the
            // receiving screen must build the same key to read the flag.
            String prefName = packageName + ".loginactive";
            i.putExtra(prefName, loginactive);
            startActivity(i);
        }
        if (v.getId() == R.id.btComune) {
            Intent i = new Intent(MainActivity.this, activity_proloco.class);
            startActivity(i);
        }
        if (v.getId() == R.id.btnews) {
            Intent i = new Intent(MainActivity.this, activity_news.class);
            String packageName = getPackageName();
            String prefName = packageName + ".loginactive";
            String vnotifica_firebase = packageName + ".notifica_firebase";
            i.putExtra(prefName, loginactive);
            i.putExtra(vnotifica_firebase, notifica_firebase);
            // Opening the news screen sets the button to the same drawable that the keynews
            // listener applies.
            Button mlabelnnews = (Button) findViewById(R.id.btnews);
            mlabelnnews.setBackgroundResource(R.drawable.tastonews);
            startActivity(i);
        }
        if (v.getId() == R.id.btgallerytop) {
            Intent i = new Intent(MainActivity.this, activity_gallery.class);
            startActivity(i);
        }
        if (v.getId() == R.id.btchat) {
            Intent i = new Intent(MainActivity.this, activity_chat.class);
            String packageName = getPackageName();
            String prefName = packageName + ".loginactive";
            i.putExtra(prefName, loginactive);
            startActivity(i);
        }
        if (v.getId() == R.id.btworkline) {
            Intent i = new Intent(MainActivity.this, activity_workline.class);
            startActivity(i);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Login opens a non-cancelable dialog, so it closes only through the exit button or a
        // successful password check.
        if (id == R.id.action_login) {
            final Dialog d = new Dialog(this);
            d.setTitle("Login");
            d.setCancelable(false);
            d.setContentView(R.layout.login);
            Button b = (Button) d.findViewById(R.id.loginok);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText bloginpassword = (EditText) d.findViewById(R.id.loginpassword);
                    final String vloginpassword = bloginpassword.getText().toString();
                    // The stored password is fetched with a fresh single-value read on every press
                    // of the confirm button, so a changed database value takes effect on the next
                    // attempt.
                    final DatabaseReference mRefpwslogin = FirebaseDatabase.getInstance().getReference().child("pwslogin");
                    ValueEventListener pwsloginListener = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            String pwslogin = dataSnapshot.getValue(String.class);
                            // If the database holds no password or an empty one, a fixed default
                            // is written back to "pwslogin" and used for this comparison.
                            if (pwslogin == null || pwslogin.isEmpty()) {
                                mRefpwslogin.setValue("borgo");
                                pwslogin = "borgo";
                            }
                            // On a match, the flag is set, the login indicator is shown and the
                            // dialog closes; on a mismatch, the dialog stays open and a toast
                            // repeats the typed text.
                            if (vloginpassword.equals(pwslogin)) {
                                loginactive = true;
                                TextView ntview1 = (TextView) findViewById(R.id.icloginattivo);
                                ntview1.setVisibility(View.VISIBLE);
                                Context context = d.getContext();
                                Toast toast = Toast.makeText(context, "login effettuato", Toast.LENGTH_LONG);
                                toast.show();
                                d.dismiss();
                            } else {
                                Context context = d.getContext();
                                int duration = Toast.LENGTH_LONG;
                                Toast toast = Toast.makeText(context, vloginpassword + ": errato", duration);
                                toast.show();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    };
                    mRefpwslogin.addListenerForSingleValueEvent(pwsloginListener);

                }
            });
            d.show();
            // The exit listener is attached after show(), which works because setContentView above
            // has already created the dialog's views.
            Button bo = (Button) d.findViewById(R.id.loginesci);
            bo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();

                }
            });

            // Returning true marks the login item as handled; logout instead falls through to the
            // superclass result.
            return true;
        }
        if (id == R.id.action_logout) {
            // Logout clears the flag and hides the indicator without touching the database.
            loginactive = false;
            TextView ntview1 = (TextView) findViewById(R.id.icloginattivo);
            ntview1.setVisibility(View.GONE);
            Context context = MainActivity.this;
            Toast toast = Toast.makeText(context, "Logout effettuato", Toast.LENGTH_LONG);
            toast.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Drawer entries open the same screens as the home buttons but attach no login extra, so
        // those screens get no loginactive value from this path.
        if (id == R.id.nav_programma) {
            Intent i = new Intent(MainActivity.this, activity_program.class);
            startActivity(i);
        } else {
            if (id == R.id.nav_borghi) {
                Intent i = new Intent(MainActivity.this, activity_borghi.class);
                startActivity(i);
            } else {
                if (id == R.id.nav_classifica) {
                    Intent i = new Intent(MainActivity.this, activity_classifica.class);
                    startActivity(i);
                } else {
                    if (id == R.id.nav_news) {
                        Intent i = new Intent(MainActivity.this, activity_news.class);
                        startActivity(i);
                    } else {
                        if (id == R.id.nav_send) {
                            Intent i = new Intent(MainActivity.this, activity_chat.class);
                            startActivity(i);
                        } else {
                            if (id == R.id.nav_workline) {
                                Intent i = new Intent(MainActivity.this, activity_workline.class);
                                startActivity(i);
                            }
                        }
                    }
                }
            }
        }

        // The drawer closes after any selection, including ids with no branch, and returning true
        // shows the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
