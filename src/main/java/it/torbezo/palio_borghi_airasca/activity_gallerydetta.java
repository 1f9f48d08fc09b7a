/*
 * Shows one gallery photo at a time for a year, downloaded from Firebase Storage, with next and
 * previous buttons stepping through the photos. onCreate builds the path prefix from the year
 * extra, starts listening to the database node numfoto for the photo count, and shows photo 1.
 * glidepathReference resolves a download URL for a photo number and hands it to Glide, showing the
 * progress bar while it waits. imgsele and imgmax are shared by the buttons and the listener, and
 * onDestroy detaches the listener.
 */
package it.torbezo.palio_borghi_airasca;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class activity_gallerydetta extends AppCompatActivity {
    /**
     * Number of the photo on screen, counted from 1.
     */
    public int imgsele=1;
    /**
     * Upper bound for the next button: 6 until numfoto first reports a value, then whatever the
     * database holds.
     */
    public int imgmax=6;
    /**
     * Prefix of every photo path; a photo number and ".jpg" are appended to it.
     */
    public String pathReference="";
    private ValueEventListener numfotoListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallerydetta);
        final   Intent intent=getIntent();
        int galleryanno;
        String packageName=getPackageName();
        // Same key that activity_gallery writes; a missing extra falls back to 2017.
        galleryanno=intent.getIntExtra(packageName+".galleryanno",2017);

        // For year 2017 this gives "gallery/gal2017_", so photo 3 is fetched from
        // "gallery/gal2017_3.jpg".
        pathReference="gallery/gal"+galleryanno+"_" ;

        DatabaseReference mDatabaseReference = FirebaseDatabase.getInstance().getReference();
        DatabaseReference mkeyReference = mDatabaseReference.child("numfoto");
        // Kept in a field so onDestroy can remove this same instance; every change of numfoto
        // replaces imgmax.
        numfotoListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer numfoto=dataSnapshot.getValue(Integer.class);

                imgmax=numfoto;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        mkeyReference.addValueEventListener(numfotoListener);
        // Photo 1 is requested at once, without waiting for numfoto to arrive.
        glidepathReference(1);
    }

    @Override
    protected void onDestroy() {
        // Detaches from numfoto so the listener stops writing imgmax once the activity is gone.
        FirebaseDatabase.getInstance().getReference().child("numfoto").removeEventListener(numfotoListener);
        super.onDestroy();
    }
    public void onbtgallerydettaClick (View v) {

        if (v.getId()==R.id.btgallerynext)
        {
            // Next only advances while below imgmax; previous below only goes back while above 1.
            if (imgsele<imgmax)
            {
                imgsele+=1;
                glidepathReference(imgsele);
            }

        }

        if (v.getId()==R.id.btgalleryprev)
        {
            if (imgsele>1)
            {
                imgsele-=1;
                glidepathReference(imgsele);
            }

        }


    }
    public void glidepathReference(int imsel) {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReferenceFromUrl("gs://example-bucket.example");
        final ImageView imggallery=(ImageView) findViewById(R.id.imggallery);
        final ProgressBar progressBargallery=(ProgressBar) findViewById(R.id.progressBargallery);
        String pathReferencemod=pathReference+imsel+".jpg";

        // The image is hidden while its URL is requested. On success it is shown with the new
        // photo; on failure only the spinner goes away and a toast is shown, so the image stays
        // hidden.
        progressBargallery.setVisibility(View.VISIBLE);
        imggallery.setVisibility(View.GONE);
        storageRef.child(pathReferencemod).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // Glide loads the URL in the background, so the view is made visible before the
                // picture has finished loading.
                Glide.with(getBaseContext()).load(uri.toString()).into(imggallery);
                imggallery.setVisibility(View.VISIBLE);
                progressBargallery.setVisibility(View.GONE);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                progressBargallery.setVisibility(View.GONE);
                Toast.makeText(activity_gallerydetta.this, "Immagine non disponibile", Toast.LENGTH_LONG).show();
            }
        });


    }
}
