/*
 * Reads the launcher activity from the manifest, builds it and lets the main looper drain for
 * about a second. It then walks the drawer layout's view tree and the navigation menu, printing
 * one line for each shown text or image and one for each drawer item. Nothing is asserted.
 */
package it.torbezo.palio_borghi_airasca;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays the Android host. It launches the app as the launcher does, runs the main
 * looper and prints what the home screen shows. Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowHome {

    @Test
    public void show() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names whichever activity the manifest marks as
        // launcher, so the class is not fixed here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, as a launch does.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // Twenty rounds of idling, then sleeping 50 ms, give about one second for work done off
        // the main thread to post back and be run; the database stub, for one, calls its listeners
        // only through main-looper posts.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== " + home.getTitle());
        print(home.findViewById(R.id.drawer_layout), "");
        NavigationView drawer = home.findViewById(R.id.nav_view);
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            System.out.println("drawer: " + drawer.getMenu().getItem(i).getTitle());
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped with its whole subtree, and the drawer is printed from its menu
        // items instead of its views.
        if (view.getVisibility() != View.VISIBLE || view instanceof NavigationView) {
            return;
        }
        // Views without a positive id print their class name instead, so a plain LinearLayout
        // prints LinearLayout.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view instanceof TextView) {
            System.out.println(indent + name + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println(indent + name + ": " + (((ImageView) view).getDrawable() == null ? "no picture" : "picture"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
