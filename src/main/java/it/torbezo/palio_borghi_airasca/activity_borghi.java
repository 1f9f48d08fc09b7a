/*
 * Shows a menu of borgo buttons; pressing one hides the menu, downloads the matching image from
 * Firebase Storage and shows it in imgborgo. The imgopen flag connects the download callbacks to
 * onBackPressed: while an image is open, Back closes it and restores the menu instead of leaving
 * the screen.
 */
package it.torbezo.palio_borghi_airasca;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class activity_borghi extends AppCompatActivity {
    /**
     * True from the moment a download starts until the image is closed or the download fails.
     */
    public boolean imgopen=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borghi);

    }

    public void onbtvotoClick(View v) {
        final LinearLayout LLmenuborghi=(LinearLayout)findViewById(R.id.LLmenuborghi);
        final ImageView image2 = (ImageView)findViewById(R.id.imgborgo);
        final ProgressBar progressBar=(ProgressBar)findViewById(R.id.progressBar);

        // The menu is hidden and the progress bar shown before the asynchronous request, so the
        // menu buttons cannot be tapped again while it runs.
        progressBar.setVisibility(View.VISIBLE);
        LLmenuborghi.setVisibility(View.INVISIBLE);
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // Create a storage reference from our app
        StorageReference storageRef = storage.getReferenceFromUrl("gs://storage-bucket.example");
        // Reference to an image file in Firebase Storage
        String vpathReference="";
        // The flag is raised before the result is known, so pressing Back during loading already
        // returns to the menu.
        imgopen=true;
        // Each button id selects one storage path, for example btcartinaborghi selects
        // "pagine/cartina.jpg"; the checks are separate ifs, and only one can match.
        if (v.getId() == R.id.btstemstazione) {vpathReference="pagine/borgostazione.jpg";}
        if (v.getId() == R.id.btstemsanrocco) {vpathReference="pagine/borgosanrocco.jpg";}
        if (v.getId() == R.id.btstemdaval) {vpathReference="pagine/borgodaval.jpg";}
        if (v.getId() == R.id.btstemaurora) {vpathReference="pagine/borgoaurora.jpg";}
        if (v.getId() == R.id.btstemcastello) {vpathReference="pagine/borgocastello.jpg";}
        if (v.getId() == R.id.btstemrosella) {vpathReference="pagine/borgorosella.jpg";}
        if (v.getId() == R.id.btcartinaborghi) {vpathReference="pagine/cartina.jpg";}
        StorageReference storageReference = storageRef.child(vpathReference);
        // Load the image through its download URL using Glide
        storageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri downloadUrl) {
                Glide.with(activity_borghi.this.getBaseContext())
                        .load(downloadUrl.toString())
                        .into(image2);
                // The progress bar is hidden and the image view shown as soon as Glide receives
                // the URL, while the picture itself may still be loading.
                progressBar.setVisibility(View.GONE);
                image2.setVisibility(View.VISIBLE);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // On failure the screen returns to the menu and the flag is cleared, so Back
                // leaves the activity normally.
                progressBar.setVisibility(View.GONE);
                LLmenuborghi.setVisibility(View.VISIBLE);
                imgopen=false;
                Toast.makeText(activity_borghi.this, "Immagine non disponibile", Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // While an image is open, Back hides it and shows the menu again instead of finishing the
        // activity.
        if (imgopen==true) {
            final LinearLayout LLmenuborghi=(LinearLayout)findViewById(R.id.LLmenuborghi);
            final ImageView image2 = (ImageView)findViewById(R.id.imgborgo);
            image2.setVisibility(View.GONE);
            LLmenuborghi.setVisibility(View.VISIBLE);
            imgopen=false;
        } else {
            super.onBackPressed();

        }
    }


}
