/*
 * Launches MainActivity as a normal start, without the test base class, so a server must already
 * be listening on the app's Url strings. It idles the main looper for about two seconds so replies
 * can arrive, prints every visible text on the screen and the title of each posted notification,
 * then draws the decor view into a bitmap and writes it to target/MainActivity.png. Native
 * graphics mode is what makes the drawing produce real pixels.
 */
package com.soldaria.bloodi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (stubs/demarrer.sh, with the server stand-in already running): MainActivity is
 * launched as Android would, the texts on its screen and its notifications are printed and the screen is saved as
 * target/MainActivity.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Demarrage {

	@Test
	public void demarrer() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Twenty rounds of 100 ms, about two seconds, sleeping between idles so replies from other
		// threads have time to be posted.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View ecran = activity.getWindow().getDecorView();
		afficher(ecran);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE));
		}
		// The decor view has its size by now because setup laid it out; ARGB_8888 keeps full color
		// and alpha for the PNG.
		Bitmap image = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
		ecran.draw(new Canvas(image));
		// The target directory must exist, otherwise FileOutputStream throws; the stream closes
		// even if compress fails.
		try (FileOutputStream png = new FileOutputStream("target/MainActivity.png")) {
			image.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("Screen saved: target/MainActivity.png");
	}

	/**
	 * Depth-first walk that prints texts in layout order; an INVISIBLE or GONE view is skipped
	 * together with its whole subtree.
	 */
	private static void afficher(View vue) {
		if (vue.getVisibility() != View.VISIBLE) return;
		if (vue instanceof TextView) {
			TextView texte = (TextView) vue;
			// Buttons are TextViews too, so their labels print as well; an empty field prints its
			// hint in brackets, and "[null]" when it has no hint.
			System.out.println(texte.length() > 0 ? texte.getText() : "[" + texte.getHint() + "]");
		}
		if (vue instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
				afficher(((ViewGroup) vue).getChildAt(i));
			}
		}
	}
}
