/*
 * Shows the gallery menu and opens the detail screen for a year when its button is pressed.
 * onbtgalleryClick starts activity_gallerydetta with the year as an int extra. The extra's key is
 * the package name plus ".galleryanno", and the detail screen reads it back with the same key.
 * onBackPressed checks galleryopen to choose between restoring the menu views and the normal back
 * action.
 */
package it.torbezo.palio_borghi_airasca;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class activity_gallery extends AppCompatActivity {
    /**
     * Chooses what the back key does in onBackPressed, which sets it back to false after restoring
     * the menu.
     */
    public boolean galleryopen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

    }

    /**
     * Only the 2017 button is handled; a view with any other id does nothing here.
     */
    public void onbtgalleryClick(View v)
    {
        if (v.getId()==R.id.btgallery2017)
        {
            Intent i=new Intent(this,activity_gallerydetta.class);
            String packageName=getPackageName();
            i.putExtra(packageName+".galleryanno",2017);
            startActivity(i);

        }


    }
    @Override
    public void onBackPressed() {
        // con la galleria aperta torna al menu invece di chiudere l'activity
        if(galleryopen) {
            LinearLayout LLmenugallery=(LinearLayout)findViewById(R.id.LLmenugallery);
            LinearLayout LLtitgallery=(LinearLayout)findViewById(R.id.LLtitgallery);
            Button btgallerynext=(Button)findViewById(R.id.btgallerynext);
            Button btgalleryprev=(Button)findViewById(R.id.btgalleryprev);
            ImageView imggallery=(ImageView)findViewById(R.id.imggallery);
            // The photo and the next and previous buttons are hidden, while the menu and title
            // rows come back.
            imggallery.setVisibility(View.GONE);
            LLmenugallery.setVisibility(View.VISIBLE);
            LLtitgallery.setVisibility(View.VISIBLE);
            btgallerynext.setVisibility(View.GONE);
            btgalleryprev.setVisibility(View.GONE);
            // Portrait is locked again as part of returning to the menu.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            galleryopen=false;
        }
        else {
            super.onBackPressed();
        }

    }

}
