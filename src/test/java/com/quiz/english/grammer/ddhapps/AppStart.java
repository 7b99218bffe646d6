package com.quiz.english.grammer.ddhapps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its users do (README: the start command): the splash, the policy, sign-in
 * through the stand-in with an email, then the dashboard with the server's modules. Prints each
 * screen's visible text and saves a screenshot of each under target/screens/. Not part of the
 * test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
public class AppStart extends AppRun {

    private int shown;

    @Test
    public void start() throws IOException {
        Activity splash = show(open(Splashscreen.class));
        pass(2000);
        Activity policy = show(next(splash));
        click(policy, R.id.agree);
        Activity login = show(next(policy));
        Activity dashboard = pickAccount(login, System.getProperty("email", "reader@example.com"), "1001");
        waitForText(dashboard, "Grammar");
        show(dashboard);
    }

    private Activity show(Activity screen) throws IOException {
        idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + text(root));
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screens", String.format("%02d-%s.png", ++shown, screen.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return screen;
    }
}
