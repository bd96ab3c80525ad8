package com.zenralix.teagarden;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.zenralix.teagarden.ui.LoginActivity;
import com.zenralix.teagarden.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test of a job): runs the app under Robolectric against the API stand-in, from the launcher activity
 * of the manifest, logs in when -Dstart.user and -Dstart.password are given, prints what the screen shows and writes
 * target/start.png. Run: mvn -q test -Dtest=StartApp [-Dstart.user=admin -Dstart.password=admin123]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        // A finishing MainActivity means no user was logged in. It has handed over to
        // LoginActivity, which is then taken from the started activities.
        if (activity.isFinishing()) {
            activity = startedActivity(LoginActivity.class);
            String user = System.getProperty("start.user");
            // The password defaults to "" when only start.user is given. Without start.user the
            // login screen itself is printed and captured.
            if (user != null) {
                ((EditText) activity.findViewById(R.id.et_username)).setText(user);
                ((EditText) activity.findViewById(R.id.et_password)).setText(System.getProperty("start.password", ""));
                activity.findViewById(R.id.btn_login).performClick();
                idle();
                // The login screen finishes only on success. After a wrong password it stays open
                // and becomes what is printed and captured.
                if (activity.isFinishing()) {
                    activity = startedActivity(MainActivity.class);
                }
            }
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println(text);
        }
        // The decor view must already be laid out. A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
