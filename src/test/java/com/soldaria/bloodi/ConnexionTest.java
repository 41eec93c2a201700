/*
 * Checks MainActivity's sign-in and sign-up paths against the server: password sign-in for members
 * and associations, the wrong-password and no-server messages, the member's two-step sign-up,
 * refused duplicates, Facebook sign-in with its phone dialog, the new-version notification and the
 * language choice. Members keep their session in SessionFile and associations in AssoSessionFile.
 * Tests empty the file before signing in, so the id found afterwards must come from the sign-in
 * itself. suivante asserts which activity the app started next and opens it with that intent, so
 * each step goes on from the screen the app really launched.
 */
package com.soldaria.bloodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import serveur.ServeurBloodi;

/** The sign-in screen: password and Facebook sign-in, the two sign-ups, the version notice, the language. */
public class ConnexionTest extends AvecServeur {

	/**
	 * Opens a fresh MainActivity each time, types into the fragment held in its container and
	 * idles so the sign-in reply is handled before the caller checks anything.
	 */
	private View connecter(String pseudo, String password) {
		View racine = ouvrir(MainActivity.class).findViewById(R.id.container);
		saisir(racine, R.id.EdtPseudo, pseudo);
		saisir(racine, R.id.EdtPassword, password);
		racine.findViewById(R.id.btnLogin).performClick();
		idle();
		return racine;
	}

	/**
	 * The given button on MainActivity must start the expected sign-up screen, or suivante fails.
	 * The email is built from the pseudo, so a repeated pseudo also repeats the email; the
	 * password is always "motdepasse".
	 */
	private View inscrire(Class<? extends android.app.Activity> ecran, int bouton, String nom, String pseudo) {
		ouvrir(MainActivity.class).findViewById(bouton).performClick();
		View form = suivante(ecran).findViewById(R.id.container);
		saisir(form, R.id.Edtnom, nom);
		saisir(form, R.id.EdtPseudo, pseudo);
		saisir(form, R.id.EdtMail, pseudo + "@example.com");
		saisir(form, R.id.EdtPassword, "motdepasse");
		saisir(form, R.id.EdtMobile, "0555123456");
		form.findViewById(R.id.btnInscrire).performClick();
		idle();
		return form;
	}

	@Test
	public void unMembreSeConnecteEtOuvreLeMenu() throws Exception {
		String id = membre("amine", "O+");
		// membre already signs the member in, so the session is emptied here; otherwise a passing
		// check would prove nothing about the sign-in.
		new StorageFile("SessionFile", app).Write("");
		connecter("amine", "secret");
		MenuPrincipale menu = (MenuPrincipale) suivante(MenuPrincipale.class);
		assertEquals(id, new StorageFile("SessionFile", app).Read());
		assertNotNull(menu.findViewById(R.id.drawer_layout));
	}

	@Test
	public void unMauvaisMotDePasseOuPasDeServeurSontDits() throws Exception {
		membre("amine", "O+");
		connecter("amine", "faux");
		assertEquals(app.getString(R.string.ErreuLogin), MainActivity.PlaceholderFragment.loginRes.getText().toString());
		// A refused sign-in must not start any activity.
		assertNull(shadowOf(app).getNextStartedActivity());
		serveur.stop();
		connecter("amine", "secret");
		assertEquals("Problem de connexion internet !", MainActivity.PlaceholderFragment.loginRes.getText().toString());
		serveur.start();
	}

	@Test
	public void unMembreSInscritEnDeuxEtapesPuisSeConnecte() throws Exception {
		inscrire(InscriptionMembre.class, R.id.btnInscription, "Sara Benali", "sara");
		ModifierDisponibilite etapeDeux = (ModifierDisponibilite) suivante(ModifierDisponibilite.class);
		// JeVienDe is a static flag: 1 while the availability step is reached from sign-up, reset
		// to 0 once that step is saved and the menu opens.
		assertEquals(1, ModifierDisponibilite.PlaceholderFragment.JeVienDe);
		ModifierDisponibilite.PlaceholderFragment.CHeckDisponible.setChecked(true);
		ModifierDisponibilite.PlaceholderFragment.spinnerSangType.setSelection(2);
		etapeDeux.findViewById(R.id.btnEnregistrerDisponibilite).performClick();
		idle();
		suivante(MenuPrincipale.class);
		assertEquals(0, ModifierDisponibilite.PlaceholderFragment.JeVienDe);

		// The password chosen at sign-up works for signing in right away.
		connecter("sara", "motdepasse");
		suivante(MenuPrincipale.class);

		inscrire(InscriptionMembre.class, R.id.btnInscription, "Autre Sara", "sara");
		// Signing up again with a pseudo already taken is refused with a toast and stays on the
		// form.
		assertEquals("Pseudo Ou email deja exist", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void uneAssociationSInscritPuisSeConnecte() throws Exception {
		inscrire(InscriptionAssociation.class, R.id.btnInscriptionAssociation, "Croissant Rouge Oran", "cro");
		suivante(MenuAssociation.class);
		String id = new StorageFile("AssoSessionFile", app).Read();
		new StorageFile("AssoSessionFile", app).Write("");
		// Associations sign in through the same form as members and land on their own menu with
		// the same session id as at sign-up.
		connecter("cro", "motdepasse");
		suivante(MenuAssociation.class);
		assertEquals(id, new StorageFile("AssoSessionFile", app).Read());

		inscrire(InscriptionAssociation.class, R.id.btnInscriptionAssociation, "Croissant Rouge Oran", "autre");
		// A duplicate association name is refused even with a new pseudo, and the message shows in
		// a label, not a toast.
		assertEquals("Nom d'association deja exist",
				InscriptionAssociation.PlaceholderFragment.txtResultatAssoInscription.getText().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void facebookInscritAvecUnNumeroPuisConnecte() throws Exception {
		System.setProperty("facebook.id", "77001");
		View main = ouvrir(MainActivity.class).findViewById(R.id.container);
		main.findViewById(R.id.btnFacebook).performClick();
		idle();
		AlertDialog dialogue = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		EditText telephone = (EditText) dialogue.findViewById(R.id.DialogueFb_Phone);
		// This number has nine digits, so it is refused with a toast and the dialog stays open for
		// another try.
		telephone.setText("055512345");
		dialogue.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Entre un numero de 10 chiffre svp !", ShadowToast.getTextOfLatestToast());
		assertTrue(dialogue.isShowing());

		// Ten digits are accepted; this first Facebook sign-in then leads to the availability step
		// as a new sign-up does.
		telephone.setText("0555123456");
		dialogue.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		suivante(ModifierDisponibilite.class);
		assertEquals(1, ModifierDisponibilite.PlaceholderFragment.JeVienDe);
		String id = new StorageFile("SessionFile", app).Read();

		new StorageFile("SessionFile", app).Write("");
		// With the account now known, the same button signs straight in to the menu and writes
		// back the same member id.
		main.findViewById(R.id.btnFacebook).performClick();
		idle();
		suivante(MenuPrincipale.class);
		assertEquals(id, new StorageFile("SessionFile", app).Read());
	}

	@Test
	public void uneVersionPlusAncienneLeveLAvis() throws Exception {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ouvrir(MainActivity.class);
		// With the server built with "1.0", opening MainActivity posts no notification.
		assertEquals(0, shadowOf(notifications).size());

		serveur.stop();
		serveur = new ServeurBloodi("1.1");
		serveur.start();
		ouvrir(MainActivity.class);
		// With the server rebuilt with "1.1", opening MainActivity posts notification 1 carrying
		// that title.
		assertEquals("New version of bloodi", shadowOf(notifications).getNotification(1).extras.getString("android.title"));
	}

	@Test
	@Config(qualifiers = "fr")
	public void lAnglaisChoisiPasseAuMenu() throws Exception {
		membre("amine", "O+");
		ouvrir(MainActivity.class).findViewById(R.id.radioEnglish).performClick();
		assertEquals("English", new StorageFile("languagesFile", app).Read());
		// The choice is saved to languagesFile, yet a menu opened directly still shows the French
		// label, while the menu the app itself started shows English.
		assertEquals("Mon compte", ((Button) ouvrir(MenuPrincipale.class).findViewById(R.id.btnCompte)).getText().toString());
		MenuPrincipale menu = (MenuPrincipale) suivante(MenuPrincipale.class);
		assertEquals("My account", ((Button) menu.findViewById(R.id.btnCompte)).getText().toString());
	}
}
