/*
 * Shows the programme picture kept in Firebase Storage. onCreate asks Storage for the picture's
 * download URL, and Glide loads the picture into the image view only once that asynchronous
 * request answers. The success callback hides the progress bar and makes the scroll view visible.
 * The failure callback hides the progress bar and shows a toast instead, leaving the scroll view
 * as the layout set it.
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

public class activity_program extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        // Final so that the success callback, which runs after onCreate has returned, can still
        // reach the view.
        final ImageView imgprogram = (ImageView) findViewById(R.id.imgprogram);
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReferenceFromUrl("gs://storage-bucket.example");

        storageRef.child("pagine/programma.jpg").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                Glide.with(getBaseContext()).load(uri.toString()).into(imgprogram);

                ScrollView svprogram = (ScrollView) findViewById(R.id.svprogram);
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                // Hiding the bar and revealing the scroll view happen together, so the picture
                // area appears only after its URL is known.
                progressBar.setVisibility(View.GONE);
                svprogram.setVisibility(View.VISIBLE);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity_program.this, "Immagine non disponibile", Toast.LENGTH_LONG).show();
            }
        });
    }
}
