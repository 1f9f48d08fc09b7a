/*
 * Shows a single image, pagine/proloco.jpg from Firebase Storage, inside a scroll view once its
 * download URL is known. A progress bar stays visible until the URL request ends, whether it
 * succeeds or fails. On failure a toast is shown and the scroll view is never made visible.
 */
package it.torbezo.palio_borghi_airasca;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class activity_proloco extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proloco);
        StorageReference storageRef;
        final ImageView imageproloco=(ImageView) findViewById(R.id.imageproloco);
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // The bucket URL is fixed and is the same one the gallery detail screen uses.
        storageRef = storage.getReferenceFromUrl("gs://example-bucket.example");


        storageRef.child("pagine/proloco.jpg").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // Glide fetches the picture in the background, so the scroll view appears before
                // the image has finished loading.
                Glide.with(getBaseContext()).load(uri.toString()).into(imageproloco);

                ScrollView scproloco=(ScrollView) findViewById(R.id.scproloco);
                ProgressBar progressBar=(ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                scproloco.setVisibility(View.VISIBLE);


            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure( @NonNull Exception exception) {
                ProgressBar progressBar=(ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity_proloco.this, "Immagine non disponibile", Toast.LENGTH_LONG).show();
            }
        });

    }


}
