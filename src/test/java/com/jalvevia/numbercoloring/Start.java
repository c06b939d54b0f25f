/*
 * Finds the launcher activity by asking the package manager for a MAIN/LAUNCHER match rather than
 * naming a class. It builds that activity with Robolectric, takes the intent it started, and
 * builds the target activity with that same intent. The printed page list comes straight from that
 * intent's JSON_DATA extra, and the count comes from the screen's rv_thumbnail adapter.
 */
package com.jalvevia.numbercoloring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;

import com.jalvevia.numbercoloring.model.ImageData;
import com.jalvevia.superherocoloring.colorbynumber.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric from the manifest's launcher activity, as Android starts
 * it, follows it to the screen it opens and prints that screen with the pages it lists.
 * Run by `mvn -q test-compile exec:exec@start` (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // The exit code is 0 only when the test passed, so a failure shows in the command's
        // status.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) takes the first match; with no launcher declared it throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        System.out.println("Launcher: " + launcherClass.getSimpleName());

        Activity splash = Robolectric.buildActivity(launcherClass, launch).setup().get();
        // This is the intent the launcher passed to startActivity during setup; it is null if the
        // launcher started none.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing next keeps its extras, so the screen sees the same JSON_DATA that is printed
        // below.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_thumbnail);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + ", "
                + list.getAdapter().getItemCount() + " pages:");
        for (ImageData page : (List<ImageData>) next.getSerializableExtra("JSON_DATA")) {
            System.out.println("  " + page.getId() + " " + page.getName() + " (" + page.getData() + ")");
        }
    }
}
