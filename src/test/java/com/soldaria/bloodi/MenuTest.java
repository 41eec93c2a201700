/*
 * Tests the member menu and the screens it opens: navigation and the start of NotificationService,
 * the drawer's effect on the action bar icon and its links, logout confirmation, the feedback
 * rating, the account view, loading and saving availability, sending a request, and the campaign
 * wall. menu() signs up a member with group AB- and opens MenuPrincipale. Some tests build the
 * loading tasks directly and feed onPostExecute by hand to check that an empty or partial reply
 * does not wipe fields the server already filled.
 */
package com.soldaria.bloodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The member menu and the screens it opens: account, availability, ask for blood, wall, about. */
public class MenuTest extends AvecServeur {

	private MenuPrincipale menu() throws Exception {
		membre("amine", "AB-");
		return ouvrir(MenuPrincipale.class);
	}

	@Test
	public void chaqueBoutonOuvreSonEcran() throws Exception {
		MenuPrincipale menu = menu();
		// Buttons and expected screens are paired by index and checked in the order the intents
		// were queued.
		int[] boutons = { R.id.btnCompte, R.id.btnAbout, R.id.btnMonMur, R.id.btnDisponibilite,
				R.id.btnNotificaitons, R.id.btnDemande, R.id.btnMesDemandes };
		Class<?>[] ecrans = { MonCompte.class, About.class, User_wall.class, ModifierDisponibilite.class,
				MesNotifications.class, Demande.class, MesDemandes.class };
		for (int i = 0; i < boutons.length; i++) {
			menu.findViewById(boutons[i]).performClick();
			assertEquals(ecrans[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		// Besides the screens, the menu also started NotificationService.
		assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// About's fragment view is itself a TextView.
		assertTrue(((android.widget.TextView) fragment(About.class)).getText().toString().startsWith("Bloodi relie"));
	}

	@Test
	public void leTiroirEtLesElementsDeLaBarre() throws Exception {
		MenuPrincipale menu = menu();
		// A RoboMenu filled by onCreateOptionsMenu gives real menu items whose icons can be
		// checked.
		Menu elements = new RoboMenu(menu);
		menu.onCreateOptionsMenu(elements);
		View tiroir = menu.findViewById(R.id.drawer_layout);
		// Opening the drawer switches the Facebook item to its white icon, and closing it switches
		// it back.
		MenuPrincipale.mDrawerToggle.onDrawerOpened(tiroir);
		assertEquals(R.drawable.ic_fbactionbarwhite, shadowOf(elements.findItem(R.id.action_facebook).getIcon()).getCreatedFromResId());
		MenuPrincipale.mDrawerToggle.onDrawerClosed(tiroir);
		assertEquals(R.drawable.ic_fbactionbar, shadowOf(elements.findItem(R.id.action_facebook).getIcon()).getCreatedFromResId());

		menu.onOptionsItemSelected(elements.findItem(R.id.action_facebook));
		assertEquals("fb://page/000000000000000", shadowOf(app).getNextStartedActivity().getDataString());
		menu.onOptionsItemSelected(elements.findItem(R.id.actionBarWebsite));
		Intent site = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.donorapp.example", site.getDataString());
		// From here Robolectric throws when no activity can handle a started intent, so the test
		// passes only if choosing the Facebook item again does not let that exception out.
		shadowOf(app).checkActivities(true);
		menu.onOptionsItemSelected(elements.findItem(R.id.action_facebook));
	}

	@Test
	public void laDeconnexionDemandeOuiOuNon() throws Exception {
		MenuPrincipale menu = menu();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification posted beforehand shows that logging out cancels notifications.
		notifications.notify(5, new Notification());
		menu.findViewById(R.id.btnLogout).performClick();
		AlertDialog dialogue = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialogue.findViewById(R.id.btnNonLogout).performClick();
		// "No" closes the dialog, starts nothing and keeps the session.
		assertFalse(dialogue.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());

		menu.findViewById(R.id.btnLogout).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.btnOuiLogout).performClick();
		// "Yes" empties the session, removes every notification and returns to MainActivity.
		assertEquals("", new StorageFile("SessionFile", app).Read());
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lAvisDemandeUneEtoile() throws Exception {
		MenuPrincipale menu = menu();
		menu.findViewById(R.id.btnFeedBack).performClick();
		AlertDialog dialogue = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// With no rating chosen, the send is refused with a toast and the dialog stays open.
		dialogue.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Il faut selectioné votre avis !! ", ShadowToast.getTextOfLatestToast());
		assertTrue(dialogue.isShowing());

		((RatingBar) dialogue.findViewById(R.id.ratingBar1)).setRating(4);
		dialogue.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertFalse(dialogue.isShowing());
		// With a rating the dialog closes, but the toast changes only after idling, once the
		// send's reply is handled.
		assertEquals("Il faut selectioné votre avis !! ", ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals("Merci pour votre avis", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void monCompteMontreLesDonneesDuMembre() throws Exception {
		String id = membre("amine", "AB-");
		MonCompte ecran = ouvrir(MonCompte.class);
		assertEquals("Bienvenue amine", MonCompte.PlaceholderFragment.lblwelcoming.getText().toString());
		assertEquals("Nom amine", MonCompte.PlaceholderFragment.Edtnom.getText().toString());
		assertEquals("0555000000", MonCompte.PlaceholderFragment.EdtMobile.getText().toString());
		assertEquals("amine@example.com", MonCompte.PlaceholderFragment.EdtMail.getText().toString());
		assertEquals("Oran", MonCompte.PlaceholderFragment.EdtVille.getText().toString());
		assertEquals("AB-", MonCompte.PlaceholderFragment.spinnerSangType.getSelectedItem());

		// The task is built by hand; idling lets anything it started finish before its replies are
		// fed directly below.
		CompteChargement tache = new CompteChargement(parametres(id), app.getString(R.string.UrlUser), ecran);
		idle();
		tache.onPostExecute("[]");
		tache.onPostExecute("[{\"pseudo\":\"\",\"nom\":\"Nom amine\",\"mobile\":\"\",\"sanggroupe\":\"AB-\",\"email\":\"\",\"ville\":null}]");
		// Neither an empty reply nor a row with a null ville clears the town the server filled.
		assertEquals("Oran", MonCompte.PlaceholderFragment.EdtVille.getText().toString());
	}

	/**
	 * The same Why and ref_id pair that the loading tasks send for this member.
	 */
	private static ArrayList<NameValuePair> parametres(String id) {
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Why", "GetCompte"));
		parameters.add(new BasicNameValuePair("ref_id", id));
		return parameters;
	}

	@Test
	public void laDisponibiliteSeChargeEtSEnregistre() throws Exception {
		String id = membre("amine", "AB-");
		// Resetting the static flag makes the screen act as opened from the menu, so saving below
		// shows a label and starts no other screen.
		ModifierDisponibilite.PlaceholderFragment.JeVienDe = 0;
		ModifierDisponibilite ecran = ouvrir(ModifierDisponibilite.class);
		GetDiponibiliteInfos infos = new GetDiponibiliteInfos(parametres(id), app.getString(R.string.UrlUser), ecran);
		idle();
		// An empty reply leaves the availability, group and town already loaded from the server.
		infos.onPostExecute("[]");
		assertTrue(ModifierDisponibilite.PlaceholderFragment.CHeckDisponible.isChecked());
		assertEquals("AB-", ModifierDisponibilite.PlaceholderFragment.spinnerSangType.getSelectedItem());
		assertEquals("Oran", ModifierDisponibilite.PlaceholderFragment.EdtVille.getText().toString());

		ModifierDisponibilite.PlaceholderFragment.CHeckDisponible.setChecked(false);
		ModifierDisponibilite.PlaceholderFragment.spinnerSangType.setSelection(1);
		ModifierDisponibilite.PlaceholderFragment.EdtVille.setText("Blida");
		ecran.findViewById(R.id.btnEnregistrerDisponibilite).performClick();
		idle();
		assertEquals(app.getString(R.string.EtapeDeuxCorret), ModifierDisponibilite.PlaceholderFragment.lblCorrectEditDisponible.getText().toString());
		assertNull(shadowOf(app).getNextStartedActivity());

		ouvrir(ModifierDisponibilite.class);
		assertFalse(ModifierDisponibilite.PlaceholderFragment.CHeckDisponible.isChecked());
		// Reopening shows the saved values; position 1 of the blood spinner reads "O-".
		assertEquals("O-", ModifierDisponibilite.PlaceholderFragment.spinnerSangType.getSelectedItem());
		assertEquals("Blida", ModifierDisponibilite.PlaceholderFragment.EdtVille.getText().toString());
	}

	@Test
	public void uneDisponibiliteRefuseeOuSansServeur() throws Exception {
		// An id with no member behind it: the save is refused and the success label stays hidden.
		new StorageFile("SessionFile", app).Write("999");
		ModifierDisponibilite ecran = ouvrir(ModifierDisponibilite.class);
		ecran.findViewById(R.id.btnEnregistrerDisponibilite).performClick();
		idle();
		assertEquals(app.getString(R.string.EtapeDeuxErreur), ModifierDisponibilite.PlaceholderFragment.lblEchecEditDisponible.getText().toString());
		assertEquals(View.GONE, ModifierDisponibilite.PlaceholderFragment.lblCorrectEditDisponible.getVisibility());

		serveur.stop();
		ecran.findViewById(R.id.btnEnregistrerDisponibilite).performClick();
		idle();
		// Without the server, the same label gives the connection message.
		assertEquals("Verifier votre connexion internet", ModifierDisponibilite.PlaceholderFragment.lblEchecEditDisponible.getText().toString());
		serveur.start();
	}

	@Test
	public void uneDemandePourMoiSansGroupePuisAvecGroupe() throws Exception {
		// A member with an empty blood group cannot ask "for me": an error shows with a link to
		// the availability screen.
		membre("amine", "");
		Demande ecran = ouvrir(Demande.class);
		Demande.PlaceholderFragment.checkPourMoi.setChecked(true);
		Demande.PlaceholderFragment.editLieuDonation.setText("CHU Oran");
		ecran.findViewById(R.id.btnEnvoyerDemande).performClick();
		idle();
		assertEquals(app.getString(R.string.ErreurDemande), Demande.PlaceholderFragment.lblErrorDemande.getText().toString());
		assertEquals(View.VISIBLE, Demande.PlaceholderFragment.LblLientDisponibilite.getVisibility());
		Demande.PlaceholderFragment.LblLientDisponibilite.performClick();
		assertEquals(ModifierDisponibilite.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		membre("karim", "B+");
		ecran = ouvrir(Demande.class);
		Demande.PlaceholderFragment.checkPourMoi.setChecked(true);
		Demande.PlaceholderFragment.editLieuDonation.setText("CHU Oran");
		Demande.PlaceholderFragment.EditDescription.setText("Urgent");
		ecran.findViewById(R.id.btnEnvoyerDemande).performClick();
		idle();
		assertEquals(app.getString(R.string.DemandeCreated), Demande.PlaceholderFragment.lblBienCree1Demande.getText().toString());
		// After a successful request the form resets: the recipient spinner to position 6, the
		// blood spinner to position 8, and both text fields emptied.
		assertEquals(6, Demande.PlaceholderFragment.spinnerPourQui.getSelectedItemPosition());
		assertEquals(8, Demande.PlaceholderFragment.spinnerSangType.getSelectedItemPosition());
		assertEquals("", Demande.PlaceholderFragment.editLieuDonation.getText().toString());
		assertEquals("", Demande.PlaceholderFragment.EditDescription.getText().toString());
	}

	@Test
	public void leMurListeLesCompagnes() throws Exception {
		membre("amine", "O+");
		View vide = ouvrir(User_wall.class).findViewById(R.id.container);
		assertEquals(0, ((ViewGroup) vide.findViewById(R.id.Wallcontainer)).getChildCount());
		assertEquals(View.VISIBLE, vide.findViewById(R.id.layoutWall).getVisibility());

		// The association's sign-up reply is passed as id_association, just as it is stored as the
		// association session elsewhere.
		String association = poster(R.string.UrlAssociation, "Why", "Inscription", "nom", "Don Vie", "pseudo", "donvie",
				"email", "donvie@example.com", "password", "x", "mobile", "021000000");
		for (String titre : new String[] { "Don a Oran", "Don a Alger" }) {
			poster(R.string.UrlAssociation, "Why", "NouvelleCompagne", "id_association", association, "titre", titre,
					"description", "Venez", "willaya", "Oran", "ville", "Oran", "datedebut", "2027-1-5", "datefin", "2027-1-6");
		}
		View racine = ouvrir(User_wall.class).findViewById(R.id.container);
		ViewGroup mur = (ViewGroup) racine.findViewById(R.id.Wallcontainer);
		assertEquals(2, mur.getChildCount());
		assertEquals(View.GONE, racine.findViewById(R.id.layoutWall).getVisibility());
		// The wall lists campaigns newest first, so the second one posted is row 0, and its empty
		// layout is hidden.
		assertEquals("Don a Alger", ((android.widget.TextView) mur.getChildAt(0).findViewById(R.id.WallEvenementTitre)).getText().toString());
	}
}
