/*
 * Robolectric tests that open the app's picture pages from the home screen and check that each
 * loads its image and switches its views. AppHost supplies the screen helpers and picture, which
 * places an image file under a bucket and path and returns it. A page whose file is absent takes
 * the error path: the progress bar is hidden and the "Immagine non disponibile" toast appears.
 * Files must be placed before the click that loads them. The workline test instead registers a
 * Glide loader that serves a local file for the page's web address.
 */
package it.torbezo.palio_borghi_airasca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PagesTest extends AppHost {

    /**
     * Both conditions are needed: a drawable left on a hidden view, or a visible view with no
     * drawable, counts as not shown.
     */
    private static boolean pictureShown(android.app.Activity screen, int id) {
        return shownPicture(screen, id) != null && visibility(screen, id) == View.VISIBLE;
    }

    @Test
    public void programmePageShowsItsPicture() throws Exception {
        // Placed before opening, because the assertions just after open expect the picture already
        // loaded.
        picture("storage-bucket.example", "pagine/programma.jpg");
        activity_program page = open(home(), R.id.btProgramma, activity_program.class);
        assertTrue(pictureShown(page, R.id.imgprogram));
        assertEquals(View.VISIBLE, visibility(page, R.id.svprogram));
        assertEquals(View.GONE, visibility(page, R.id.progressBar));
    }

    @Test
    public void eachBoroughButtonLoadsItsOwnPictureAndBackReturnsToTheMenu() throws Exception {
        activity_borghi page = open(home(), R.id.btBorghi, activity_borghi.class);
        int[] buttons = {R.id.btstemstazione, R.id.btstemsanrocco, R.id.btstemdaval, R.id.btstemaurora,
                R.id.btstemcastello, R.id.btstemrosella, R.id.btcartinaborghi};
        String[] pictures = {"borgostazione", "borgosanrocco", "borgodaval", "borgoaurora", "borgocastello",
                "borgorosella", "cartina"};
        // The map is clicked first, while no borough file exists yet, so the failure must show the
        // toast, hide the progress bar and leave the menu in place.
        click(page, R.id.btcartinaborghi);
        assertEquals("Immagine non disponibile", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(page, R.id.progressBar));
        assertEquals(View.VISIBLE, visibility(page, R.id.LLmenuborghi));
        // buttons and pictures are read in pairs, so they must keep the same length and order; for
        // example i = 6 pairs btcartinaborghi with cartina.jpg.
        for (int i = 0; i < buttons.length; i++) {
            // only this button's picture exists: any other path would fail to load
            File file = picture("storage-bucket.example", "pagine/" + pictures[i] + ".jpg");
            click(page, buttons[i]);
            assertTrue(pictures[i], pictureShown(page, R.id.imgborgo));
            // While a picture is up, the menu is INVISIBLE, keeping its space, rather than GONE.
            assertEquals(View.INVISIBLE, visibility(page, R.id.LLmenuborghi));
            // The first back press only closes the picture, hiding imgborgo and restoring the
            // menu, without finishing the activity.
            page.onBackPressed();
            assertEquals(View.GONE, visibility(page, R.id.imgborgo));
            assertEquals(View.VISIBLE, visibility(page, R.id.LLmenuborghi));
            // Deleting the file keeps the next button from loading this one's picture by mistake;
            // the assertion also proves the file was there.
            assertTrue(file.delete());
        }
        // With no picture open, the next back press finishes the page.
        assertTrue(!page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void galleryStepsThroughItsPicturesWithinOneAndNumfoto() throws Exception {
        // numfoto sets how far the gallery steps; only the first file exists when the page opens.
        db.child("numfoto").setValue(2);
        picture("example-bucket.example", "gallery/gal2017_1.jpg");
        activity_gallery gallery = open(home(), R.id.btgallerytop, activity_gallery.class);
        activity_gallerydetta page = open(gallery, R.id.btgallery2017, activity_gallerydetta.class);
        assertTrue(pictureShown(page, R.id.imggallery));
        // Prev at picture 1 stays at 1, so the lower bound holds and the picture stays visible.
        click(page, R.id.btgalleryprev);
        assertEquals(1, page.imgsele);
        assertEquals(View.VISIBLE, visibility(page, R.id.imggallery));
        // The second file is placed only now, so showing it proves that next loads a new picture
        // rather than keeping the first.
        picture("example-bucket.example", "gallery/gal2017_2.jpg");
        click(page, R.id.btgallerynext);
        assertEquals(2, page.imgsele);
        assertTrue(pictureShown(page, R.id.imggallery));
        // Next at picture 2 stays at 2, since numfoto is 2 here.
        click(page, R.id.btgallerynext);
        assertEquals(2, page.imgsele);
        click(page, R.id.btgalleryprev);
        assertEquals(1, page.imgsele);
    }

    @Test
    public void worklinePageLoadsThePictureOfItsWebAddress() throws Exception {
        final File served = picture("web", "imgappandroid.jpg");
        final List<String> asked = new ArrayList<>();
        // this machine has no network: Glide's own hook for its HTTP stack serves the address here
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                        return (url, width, height) -> new DataFetcher<InputStream>() {
                            @Override
                            public InputStream loadData(Priority priority) throws Exception {
                                asked.add(url.toStringUrl());
                                return new FileInputStream(served);
                            }

                            @Override
                            public void cleanup() {
                            }

                            @Override
                            public String getId() {
                                // The URL's cache key serves as the fetch id, so Glide caches the
                                // result under that address.
                                return url.getCacheKey();
                            }

                            @Override
                            public void cancel() {
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
        activity_workline page = open(home(), R.id.btworkline, activity_workline.class);
        assertTrue(pictureShown(page, R.id.imgworkline));
        // The list holds exactly one entry, so the page asked once, and only for this address.
        assertEquals("[http://www.vendor.example/app/imgappandroid.jpg]", asked.toString());
        assertEquals(View.VISIBLE, visibility(page, R.id.svworkline));
    }

    @Test
    public void comuneButtonOpensTheProLocoPageWithItsPicture() throws Exception {
        // The first open runs with no proloco.jpg: the image stays empty, the progress bar goes
        // and the toast appears.
        activity_proloco missing = open(home(), R.id.btComune, activity_proloco.class);
        assertNull(((ImageView) missing.findViewById(R.id.imageproloco)).getDrawable());
        assertEquals(View.GONE, visibility(missing, R.id.progressBar));
        assertEquals("Immagine non disponibile", ShadowToast.getTextOfLatestToast());
        // This page reads a different bucket from the programme page, so the file goes under that
        // bucket, and a fresh activity is then opened to load it.
        picture("example-bucket.example", "pagine/proloco.jpg");
        activity_proloco page = open(home(), R.id.btComune, activity_proloco.class);
        assertNotNull(shownPicture(page, R.id.imageproloco));
        assertEquals(View.VISIBLE, visibility(page, R.id.scproloco));
        assertEquals(View.GONE, visibility(page, R.id.progressBar));
    }
}
