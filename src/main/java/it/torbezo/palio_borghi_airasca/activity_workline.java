/*
 * Loads one image from a fixed web address into a scroll view with Glide. The progress bar is
 * hidden and the scroll view shown right after the request is queued, not when the image arrives.
 * A failed load is not reported on this screen.
 */
package it.torbezo.palio_borghi_airasca;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

public class activity_workline extends AppCompatActivity  {


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workline);
        ImageView image1 = (ImageView) findViewById(R.id.imgworkline);
        ScrollView svprogram=(ScrollView)findViewById(R.id.svworkline);
        ProgressBar progressBar=(ProgressBar) findViewById(R.id.progressBar);
        Glide.with(this).load("http://www.vendor.example/app/imgappandroid.jpg").into(image1);
        progressBar.setVisibility(View.GONE);
        svprogram.setVisibility(View.VISIBLE);
    }
}
