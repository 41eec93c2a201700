/*
 * Covers blood requests end to end: a member sends requests from Demande and sees them in
 * MesDemandes, compatible and available donors get them in MesNotifications and as system
 * notifications, DetailNotification shows a request and counts views, and NotificationService
 * posts one notification per unseen request. The member treated as signed in is switched by
 * rewriting SessionFile before opening a screen; membre leaves the last member it created signed
 * in, so demander sends as that member.
 */
package com.soldaria.bloodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My requests, my notifications, a request's detail and the background notifications. */
public class DemandesTest extends AvecServeur {

	/** A request sent through the Demande screen: for the member when groupe is -1. */
	private void demander(int groupe, String lieu, String description) {
		// A negative groupe checks "for me" and moves the blood spinner to position 8; otherwise
		// that position is selected, and position 2 shows up below with the A+ icon.
		Demande ecran = ouvrir(Demande.class);
		Demande.PlaceholderFragment.checkPourMoi.setChecked(groupe < 0);
		Demande.PlaceholderFragment.spinnerSangType.setSelection(groupe < 0 ? 8 : groupe);
		Demande.PlaceholderFragment.editLieuDonation.setText(lieu);
		Demande.PlaceholderFragment.EditDescription.setText(description);
		ecran.findViewById(R.id.btnEnvoyerDemande).performClick();
		idle();
	}

	private static String texte(View vue, int id) {
		return ((TextView) vue.findViewById(id)).getText().toString();
	}

	@Test
	public void mesDemandesListeLesDemandesDuMembre() throws Exception {
		membre("karim", "B+");
		View vide = ouvrir(MesDemandes.class).findViewById(R.id.container);
		assertEquals(View.VISIBLE, vide.findViewById(R.id.layoutMesdemandes).getVisibility());
		vide.findViewById(R.id.empty).performClick();
		assertEquals(Demande.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		demander(-1, "CHU Oran", "");
		// These rows come out newest first: the second request is row 0.
		demander(2, "Clinique Alger", "Pour mon pere");
		View racine = fragment(MesDemandes.class);
		assertEquals(View.GONE, racine.findViewById(R.id.layoutMesdemandes).getVisibility());
		ViewGroup lignes = (ViewGroup) racine.findViewById(R.id.container);
		assertEquals(2, lignes.getChildCount());
		View premiere = lignes.getChildAt(0);
		assertEquals("Clinique Alger", texte(premiere, R.id.lblPlacedonation));
		// A new request starts with zero donors coming and zero views.
		assertEquals("Venir :0", texte(premiere, R.id.lblvenir));
		assertEquals("Vue : 0", texte(premiere, R.id.lblnbrdevue));
		assertEquals(R.drawable.ic_aplus, shadowOf(((ImageView) premiere.findViewById(R.id.OpenDemande)).getDrawable()).getCreatedFromResId());
		// The "for me" request shows the requester's own group: B+ here.
		assertEquals(R.drawable.ic_bplus, shadowOf(((ImageView) lignes.getChildAt(1).findViewById(R.id.OpenDemande)).getDrawable()).getCreatedFromResId());

		premiere.findViewById(R.id.layoutItemDemandes).performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(DetailNotification.class.getName(), detail.getComponent().getClassName());
		// Opening a row passes the id shown in the row's lblid as the "demandeid" extra.
		assertEquals(Integer.parseInt(texte(premiere, R.id.lblid)), detail.getIntExtra("demandeid", -1));
	}

	@Test
	public void lesDonneursCompatiblesSontNotifiesEtLeDetailLesMarqueVus() throws Exception {
		String donneur = membre("samir", "O-");
		String incompatible = membre("nadia", "B+");
		String indisponible = membre("leila", "O-");
		// This donor is compatible but is set unavailable just after sign-up, so it must not be
		// notified.
		poster(R.string.UrlUser, "Why", "SetDisponibilite", "ref_id", indisponible, "available", "0", "sanggroupe", "O-", "ville", "Oran");
		// The requester is created last, so the request below is sent in its name.
		String demandeur = membre("karim", "A+");
		demander(-1, "CHU Oran", "Operation demain");

		// The incompatible donor, the unavailable one and the requester all see the
		// empty-notifications layout.
		for (String personne : new String[] { incompatible, indisponible, demandeur }) {
			new StorageFile("SessionFile", app).Write(personne);
			assertEquals(View.VISIBLE, ouvrir(MesNotifications.class).findViewById(R.id.layoutMesNotifications).getVisibility());
		}

		new StorageFile("SessionFile", app).Write(donneur);
		ouvrir(MenuPrincipale.class);
		// Opening the menu as the compatible donor leads to exactly one system notification.
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		ViewGroup lignes = (ViewGroup) ouvrir(MesNotifications.class).findViewById(R.id.NotificationsListcontainer);
		assertEquals(1, lignes.getChildCount());
		// The unseen marker is shown until the detail has been opened.
		assertEquals(View.VISIBLE, lignes.getChildAt(0).findViewById(R.id.lblnoneviednotification).getVisibility());
		assertEquals("CHU Oran", texte(lignes.getChildAt(0), R.id.ItemNotificationlblPlacedonation));
		lignes.getChildAt(0).findViewById(R.id.BtnOpenNotification).performClick();

		suivante(DetailNotification.class);
		assertEquals("A+", DetailNotification.PlaceholderFragment.txtsanggroupedetaildemande.getText().toString());
		assertEquals("CHU Oran", DetailNotification.PlaceholderFragment.txtLieudonationDetaidemande.getText().toString());
		assertEquals("CHU Oran", DetailNotification.HopitalName);
		// Opening the detail as the donor counts one view.
		assertEquals("1", DetailNotification.PlaceholderFragment.txtNombreVue.getText().toString());
		assertEquals("Operation demain", DetailNotification.PlaceholderFragment.txtDescription.getText().toString());

		lignes = (ViewGroup) ouvrir(MesNotifications.class).findViewById(R.id.NotificationsListcontainer);
		// A fresh list after the detail hides the unseen marker, so opening the detail marks the
		// notification as seen.
		assertEquals(View.GONE, lignes.getChildAt(0).findViewById(R.id.lblnoneviednotification).getVisibility());
	}

	@Test
	public void leDetailCacheUneDescriptionVideEtDitIntrouvable() throws Exception {
		membre("karim", "A+");
		demander(-1, "CHU Oran", "");
		Intent intent = new Intent().putExtra("demandeid", Integer.parseInt(
				texte(((ViewGroup) fragment(MesDemandes.class).findViewById(R.id.container)).getChildAt(0), R.id.lblid)));
		ouvrir(DetailNotification.class, intent);
		assertEquals("A+", DetailNotification.PlaceholderFragment.txtsanggroupedetaildemande.getText().toString());
		// Opened by its own requester, the request still shows zero views, and the empty
		// description hides its whole block.
		assertEquals("0", DetailNotification.PlaceholderFragment.txtNombreVue.getText().toString());
		assertEquals(View.GONE, DetailNotification.PlaceholderFragment.layoutDemandeDescription.getVisibility());

		// For an id with no request, the fields stay empty and the loading dialog is closed.
		ouvrir(DetailNotification.class, new Intent().putExtra("demandeid", 999));
		assertEquals("", DetailNotification.PlaceholderFragment.txtsanggroupedetaildemande.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sansServeurLesListesRestentVides() throws Exception {
		membre("karim", "A+");
		serveur.stop();
		// Without the server, both lists stay empty and the loading dialog does not stay up.
		assertEquals(0, ((ViewGroup) fragment(MesDemandes.class).findViewById(R.id.container)).getChildCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((ViewGroup) ouvrir(MesNotifications.class).findViewById(R.id.NotificationsListcontainer)).getChildCount());
		serveur.start();
	}

	@Test
	public void leServicePosteUneNotificationParDemandeNonVue() throws Exception {
		String donneur = membre("samir", "O-");
		membre("karim", "A+");
		demander(-1, "CHU Oran", "");
		demander(-1, "CHU Blida", "");
		new StorageFile("SessionFile", app).Write(donneur);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// The service's work is checked with attendre because it does not complete on a single
		// idle of the main looper.
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
		attendre(() -> shadowOf(notifications).size() == 2);
		assertTrue(NotificationService.InstanceExist());
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			Intent ouvre = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(DetailNotification.class.getName(), ouvre.getComponent().getClassName());
			// Asking DetailDemande for the donor with each notification's two extras marks that
			// request as seen, and the service then removes its notification.
			poster(R.string.UrlDemande, "Why", "DetailDemande", "demandeid", String.valueOf(ouvre.getIntExtra("demandeid", -1)),
					"notificationid", String.valueOf(ouvre.getIntExtra("notificationid", -1)), "ref_user", donneur);
		}
		attendre(() -> shadowOf(notifications).size() == 0);

		new StorageFile("SessionFile", app).Write("");
		// Once the session is emptied, the service ends and reports no instance.
		attendre(() -> !NotificationService.InstanceExist());
	}
}
