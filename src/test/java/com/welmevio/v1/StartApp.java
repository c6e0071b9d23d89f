package com.welmevio.v1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.time.Duration;

/**
 * The start (not part of the test run; see the README): launches the app from its launcher entry and follows each
 * screen it opens, printing the screen's name and texts and writing a picture of it to target/screens/ (with
 * -Drobolectric.graphicsMode=NATIVE, which Robolectric offers on x86 only).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.server();
        System.out.println("Stub server: " + System.getProperty("welmevio.server"));
        boolean pictures = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
        // The native canvas wants its first bitmap decoded on the main thread.
        BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.placeholder_avarta);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            Activity activity = AppRun.start(intent).get();
            AppRun.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            AppRun.settle();
            String name = activity.getClass().getSimpleName();
            System.out.println("Screen " + screen + ": " + name);
            System.out.println("  texts: " + AppRun.texts(activity.getWindow().getDecorView()));
            if (pictures) {
                File picture = new File("target/screens/" + screen + "-" + name + ".png");
                AppRun.picture(activity, picture);
                System.out.println("  picture: " + picture.getPath());
            }
            intent = AppRun.nextStarted();
        }
    }
}
