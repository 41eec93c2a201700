/*
 * Exercises the association side of the app under Robolectric, against the server that the base
 * class starts for each test: the association menu and its logout, creating a campaign and seeing
 * it listed, the form's checks, the date pickers across a new form and a rotation, the offline
 * case with the clear button, and wilaya and commune completion. Every test first signs up an
 * association and writes the reply into AssoSessionFile, which is the session the screens read.
 * NouvelleCompagne's widgets are static fields of PlaceholderFragment, so each test drives and
 * checks whichever screen was opened most recently. creer chains opening, filling, picking both
 * dates through choisir and dater, then saving.
 */
package com.soldaria.bloodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import selsaLia.CommuneWillayaAlgerie;

/** The association's menu, its campaigns, a new campaign and the wilaya and commune completion. */
public class AssociationTest extends AvecServeur {

	/**
	 * Signs up an association through the server and stores its raw reply as the association
	 * session; later tests read that same value back as the association id, and any screen that
	 * needs the session must be opened after this call.
	 */
	private void association() throws Exception {
		new StorageFile("AssoSessionFile", app).Write(poster(R.string.UrlAssociation, "Why", "Inscription", "nom", "Don Vie",
				"pseudo", "donvie", "email", "donvie@example.com", "password", "x", "mobile", "021000000"));
	}

	/**
	 * Calendar.add rolls over months and years, so an offset of -1 gives yesterday even on the
	 * first of a month; the form refuses that as a start day, while 0 (today) is accepted.
	 */
	private static Calendar jour(int dans) {
		Calendar jour = Calendar.getInstance();
		jour.add(Calendar.DAY_OF_MONTH, dans);
		return jour;
	}

	/**
	 * The click only shows the picker fragment; idling commits that fragment transaction so dater
	 * can find it by its tag.
	 */
	private static void choisir(NouvelleCompagne ecran, View bouton, Calendar jour) {
		bouton.performClick();
		idle();
		dater(ecran, jour);
	}

	/** Sets the day in the date picker that the screen shows, and confirms it. */
	private static void dater(NouvelleCompagne ecran, Calendar jour) {
		// The picker must already be on screen under the tag "datePicker"; otherwise the lookup
		// returns null and this chain throws.
		DatePickerDialog dialogue = (DatePickerDialog) ((DialogFragment) ecran.getSupportFragmentManager()
				.findFragmentByTag("datePicker")).getDialog();
		// Calendar.MONTH is zero-based, as DatePicker's month is, so the value passes through
		// unchanged.
		dialogue.updateDate(jour.get(Calendar.YEAR), jour.get(Calendar.MONTH), jour.get(Calendar.DAY_OF_MONTH));
		// The positive button hands the date to the screen's listener, and idling runs whatever
		// that listener posts.
		dialogue.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Fills the form, picks the dates (start and end days from today) and saves. */
	private static void creer(String titre, int debut, int fin) {
		// Opening sets the static fields to this new screen, so the setText calls below fill this
		// form and no earlier one.
		NouvelleCompagne ecran = ouvrir(NouvelleCompagne.class);
		NouvelleCompagne.PlaceholderFragment.EditNouvelleCompagneTitre.setText(titre);
		NouvelleCompagne.PlaceholderFragment.editNouvelleCompagneDescription.setText("Venez nombreux");
		NouvelleCompagne.PlaceholderFragment.EdtNouvelleCompagneWillaya.setText("Oran");
		NouvelleCompagne.PlaceholderFragment.EdtNouvelleCompagneVille.setText("Arzew");
		choisir(ecran, NouvelleCompagne.PlaceholderFragment.btnSTartDate, jour(debut));
		choisir(ecran, NouvelleCompagne.PlaceholderFragment.btnEndDate, jour(fin));
		// Idling lets the save request's reply be handled on the main looper, because the base
		// class runs the app's tasks at once and delivers their results only on idle.
		NouvelleCompagne.PlaceholderFragment.BtnSaveNouvelleCompagne.performClick();
		idle();
	}

	/**
	 * Each call opens a new ListEvenement, which loads the list from the server, so the count
	 * reflects what the server holds at that moment.
	 */
	private static int compagnes() {
		return ((ViewGroup) fragment(ListEvenement.class).findViewById(R.id.Wallcontainer)).getChildCount();
	}

	@Test
	public void leMenuOuvreSesEcransEtDeconnecte() throws Exception {
		association();
		MenuAssociation menu = ouvrir(MenuAssociation.class);
		// Buttons and expected screens are paired by index; getNextStartedActivity takes each
		// intent off the queue, so the loop checks them one after another.
		int[] boutons = { R.id.BtnMenuAssociationListCompagnes, R.id.BtnMenuAssociationNouvelleCompagne, R.id.btnMenuAssociationAbout };
		Class<?>[] ecrans = { ListEvenement.class, NouvelleCompagne.class, About.class };
		for (int i = 0; i < boutons.length; i++) {
			menu.findViewById(boutons[i]).performClick();
			assertEquals(ecrans[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		menu.findViewById(R.id.BtnMenuAssociationLogout).performClick();
		// Logging out writes an empty string to the session file and does not delete it.
		assertEquals("", new StorageFile("AssoSessionFile", app).Read());
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void uneCompagneCreeeSAjouteALaListe() throws Exception {
		association();
		View vide = fragment(ListEvenement.class);
		assertEquals(View.VISIBLE, vide.findViewById(R.id.layoutWall).getVisibility());
		vide.findViewById(R.id.ListEvenementNewEve).performClick();
		assertEquals(NouvelleCompagne.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// After a successful save the form resets itself: the title is emptied, the start button
		// gets its label back and calDeb returns to null.
		creer("Don a Oran", 1, 2);
		assertEquals("Evenement bien cree", NouvelleCompagne.PlaceholderFragment.lblCreatedcompagne.getText().toString());
		assertEquals("", NouvelleCompagne.PlaceholderFragment.EditNouvelleCompagneTitre.getText().toString());
		assertEquals("Date debut", NouvelleCompagne.PlaceholderFragment.btnSTartDate.getText().toString());
		assertNull(NouvelleCompagne.PlaceholderFragment.calDeb);
		assertEquals(1, compagnes());
		// A campaign that starts and ends today is accepted, so equal start and end days pass the
		// date check.
		creer("Don a Arzew", 0, 0);
		assertEquals(2, compagnes());
	}

	@Test
	public void leFormulaireVerifieSesChamps() throws Exception {
		association();
		creer("Don", 1, 2);
		// A title as short as "Don" gets the required-field error, and the success label stays
		// hidden.
		assertEquals(app.getString(R.string.ChampRequis), NouvelleCompagne.PlaceholderFragment.EditNouvelleCompagneTitre.getError().toString());
		assertEquals(View.GONE, NouvelleCompagne.PlaceholderFragment.lblCreatedcompagne.getVisibility());

		creer("Don a Oran", -1, 2);
		assertEquals("Verifier la date debut", NouvelleCompagne.PlaceholderFragment.TxtErrDateDebut.getText().toString());

		creer("Don a Oran", 3, 2);
		assertEquals("Il faut que la date debut soit avant date fin", NouvelleCompagne.PlaceholderFragment.TxtErrDateFin.getText().toString());
		// None of the three rejected forms reached the server, so the list is still empty.
		assertEquals(0, compagnes());

		NouvelleCompagne.PlaceholderFragment.buttonNouvelleCompagneVider.performClick();
		// No idle is needed here: with both dates cleared, the check fails before any request is
		// sent.
		NouvelleCompagne.PlaceholderFragment.BtnSaveNouvelleCompagne.performClick();
		assertEquals("Date debut requis", NouvelleCompagne.PlaceholderFragment.TxtErrDateDebut.getText().toString());
		assertEquals("Date fin requis", NouvelleCompagne.PlaceholderFragment.TxtErrDateFin.getText().toString());
	}

	@Test
	public void unNouveauFormulaireOublieLesDatesEtUnPickerSurvitALaRotation() throws Exception {
		association();
		choisir(ouvrir(NouvelleCompagne.class), NouvelleCompagne.PlaceholderFragment.btnSTartDate, jour(1));
		// A second screen replaces the static fields, and its Save reports a missing start date,
		// so a new form does not keep the date picked on the first one.
		ActivityController<NouvelleCompagne> controleur = Robolectric.buildActivity(NouvelleCompagne.class).setup();
		NouvelleCompagne.PlaceholderFragment.BtnSaveNouvelleCompagne.performClick();
		assertEquals("Date debut requis", NouvelleCompagne.PlaceholderFragment.TxtErrDateDebut.getText().toString());

		NouvelleCompagne.PlaceholderFragment.btnEndDate.performClick();
		idle();
		// Recreating the activity stands for a rotation; the shown picker fragment is restored by
		// the fragment manager, so dater can still find it on the new activity and its date
		// reaches the new screen.
		controleur.recreate();
		idle();
		dater(controleur.get(), jour(2));
		assertTrue(NouvelleCompagne.PlaceholderFragment.btnEndDate.getText().toString().startsWith("Date Fin : "));
		assertNotNull(NouvelleCompagne.PlaceholderFragment.calFin);
	}

	@Test
	public void viderEtSansServeur() throws Exception {
		association();
		serveur.stop();
		creer("Don a Oran", 1, 2);
		// With the server down, the save reports the connection problem under the end date and
		// keeps what was typed.
		assertEquals("Problem de connexion internet !", NouvelleCompagne.PlaceholderFragment.TxtErrDateFin.getText().toString());
		assertEquals("Don a Oran", NouvelleCompagne.PlaceholderFragment.EditNouvelleCompagneTitre.getText().toString());
		serveur.start();

		// The clear button empties the text fields, drops the end date and restores the end
		// button's label.
		NouvelleCompagne.PlaceholderFragment.buttonNouvelleCompagneVider.performClick();
		assertEquals("", NouvelleCompagne.PlaceholderFragment.EditNouvelleCompagneTitre.getText().toString());
		assertEquals("", NouvelleCompagne.PlaceholderFragment.EdtNouvelleCompagneWillaya.getText().toString());
		assertNull(NouvelleCompagne.PlaceholderFragment.calFin);
		assertEquals("Date fin", NouvelleCompagne.PlaceholderFragment.btnEndDate.getText().toString());
	}

	/**
	 * Filtering runs off the main thread and publishes on the main looper, so attendre idles until
	 * the first item starts with the typed text (ignoring case), which means the new result is in
	 * and not a stale one. The adapter must be Filterable and hold Strings; with no match,
	 * attendre's assertion fails after about 30 s.
	 */
	private static List<String> proposer(ListAdapter adapter, String texte) throws InterruptedException {
		((android.widget.Filterable) adapter).getFilter().filter(texte);
		attendre(() -> adapter.getCount() > 0 && ((String) adapter.getItem(0)).toLowerCase().startsWith(texte.toLowerCase()));
		List<String> propositions = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			propositions.add((String) adapter.getItem(i));
		}
		return propositions;
	}

	@Test
	public void laWillayaEtLaCommuneSeCompletent() throws Exception {
		association();
		ouvrir(NouvelleCompagne.class);
		ListAdapter willayas = NouvelleCompagne.PlaceholderFragment.EdtNouvelleCompagneWillaya.getAdapter();
		ListAdapter communes = NouvelleCompagne.PlaceholderFragment.EdtNouvelleCompagneVille.getAdapter();
		// Completion matches the start of the name without regard to case: "tiz" yields exactly
		// one wilaya.
		assertEquals(List.of("Tizi Ouzou"), proposer(willayas, "tiz"));
		List<String> ain = proposer(communes, "ain B");
		assertTrue(ain.contains("Ain Beida"));
		// "ain B" matches names with a space but not the hyphenated one, so a hyphen does not
		// count as a space.
		assertFalse(ain.contains("Ain-Bessem"));
		// The wilaya adapter still holds its last result after the commune adapter filtered, so
		// the two adapters filter on their own.
		assertEquals("Tizi Ouzou", willayas.getItem(0));
		assertEquals(List.of("Bordj Bou Arreridj"), proposer(willayas, "bordj"));
		// A full wilaya name that the completion offers is also accepted by WillayaExist.
		assertTrue(CommuneWillayaAlgerie.WillayaExist("Bordj Bou Arreridj"));
	}
}
