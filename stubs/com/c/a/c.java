// Stand-in for the particle library's particle system, under the name the app calls it by, written
// from its one caller in GridAdapter: up to maxParticles copies of the bitmap fly out from the
// centre of a view over the activity's content, each at a random speed in the given range (pixels
// per millisecond), and are removed after timeToLive milliseconds.
package com.c.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

public class c {

    private final Activity activity;
    private final int maxParticles;
    private final Bitmap bitmap;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin;
    private float speedMax;

    public c(Activity activity, int maxParticles, Bitmap bitmap, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.bitmap = bitmap;
        this.timeToLive = timeToLive;
    }

    // Sets the speed range.
    public c a(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    // Emits numParticles copies at once, no more than maxParticles.
    public void a(View emitter, int numParticles) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] contentLocation = new int[2];
        int[] emitterLocation = new int[2];
        content.getLocationInWindow(contentLocation);
        emitter.getLocationInWindow(emitterLocation);
        float x = emitterLocation[0] - contentLocation[0] + (emitter.getWidth() - bitmap.getWidth()) / 2f;
        float y = emitterLocation[1] - contentLocation[1] + (emitter.getHeight() - bitmap.getHeight()) / 2f;
        for (int n = 0; n < Math.min(numParticles, maxParticles); n++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageBitmap(bitmap);
            content.addView(particle, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.setX(x);
            particle.setY(y);
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = (speedMin + random.nextFloat() * (speedMax - speedMin)) * timeToLive;
            particle.animate()
                    .translationXBy((float) (Math.cos(angle) * distance))
                    .translationYBy((float) (Math.sin(angle) * distance))
                    .setDuration(timeToLive);
            content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    content.removeView(particle);
                }
            }, timeToLive);
        }
    }
}
