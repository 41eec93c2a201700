package com.soldaria.bloodi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import serveur.ServeurBloodi;

/**
 * The tests' frame: a new server stand-in for each test, on the port of the app's Url strings,
 * and the app's tasks run at once, their results handed on when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AvecServeur {
	protected ServeurBloodi serveur;
	protected Application app;

	@Before
	public void demarrer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		serveur = new ServeurBloodi("1.0");
		serveur.start();
	}

	@After
	public void arreter() {
		serveur.stop();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for what runs on other threads (30 s at most). */
	protected static void attendre(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			idle();
		}
		org.junit.Assert.assertTrue(condition.getAsBoolean());
	}

	protected static <T extends Activity> T ouvrir(Class<T> classe) {
		return ouvrir(classe, null);
	}

	protected static <T extends Activity> T ouvrir(Class<T> classe, Intent intent) {
		T activity = Robolectric.buildActivity(classe, intent).setup().get();
		idle();
		return activity;
	}

	/** The view of the fragment that the screen holds in its container. */
	protected static View fragment(Class<? extends FragmentActivity> classe) {
		return ouvrir(classe).getSupportFragmentManager().findFragmentById(R.id.container).getView();
	}

	/** The activity that the app started last, which is then opened. */
	protected Activity suivante(Class<? extends Activity> attendue) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		org.junit.Assert.assertEquals(attendue.getName(), intent.getComponent().getClassName());
		return ouvrir(attendue, intent);
	}

	protected static void saisir(View racine, int id, String texte) {
		((EditText) racine.findViewById(id)).setText(texte);
	}

	protected String poster(int url, String... paires) throws Exception {
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		for (int i = 0; i < paires.length; i += 2) {
			parameters.add(new BasicNameValuePair(paires[i], paires[i + 1]));
		}
		return new HttpClientPost(parameters, app.getString(url), app).get();
	}

	/** A member signed up through the server, available with that blood group, and signed in. */
	protected String membre(String pseudo, String groupe) throws Exception {
		String id = poster(R.string.UrlUser, "why", "Signup", "pseudo", pseudo, "email", pseudo + "@example.com",
				"password", "secret", "nom", "Nom " + pseudo, "mobile", "0555000000").substring(5);
		poster(R.string.UrlUser, "Why", "SetDisponibilite", "ref_id", id, "available", "1", "sanggroupe", groupe, "ville", "Oran");
		new StorageFile("SessionFile", app).Write(id);
		return id;
	}
}
