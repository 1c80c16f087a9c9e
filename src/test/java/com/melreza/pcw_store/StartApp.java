/*
 * Runs the app as its launcher would, on a Robolectric device with native graphics. It starts the
 * stub server, builds the splash activity from a launcher intent, and waits for it to open
 * MainActivity and for the main list to fill. It then prints the texts on screen and saves a PNG
 * of the window.
 */
package com.melreza.pcw_store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melreza.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the stub server, then the app from its launcher intent, on to the
 * main screen; prints the screen's texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called only to bring the stub server up. Unlike AppTestCase, it does not reset the seed
        // data.
        ShopServer.forApp();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.melreza.pcw_store", StartAppActivity.class.getName());
        StartAppActivity splash = Robolectric.buildActivity(StartAppActivity.class, launcher).setup().get();
        MainActivity main = AppTestCase.next(splash, MainActivity.class);
        // Waits until the list has laid out a row, so the picture shows data and not an empty
        // screen.
        AppTestCase.waitFor(() -> ((android.widget.ListView) main.findViewById(R.id.listview)).getChildCount() > 0);
        View root = main.getWindow().getDecorView();
        System.out.println("---- screen ----\n" + AppTestCase.screenText(root) + "----------------");
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }
}
