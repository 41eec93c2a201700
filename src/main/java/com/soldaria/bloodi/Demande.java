/*
 * Builds the blood-request form and, when the send button is pressed, posts its fields to the
 * request address as a "NouvelleDemande". The fragment keeps its widgets in static fields, which
 * each new view replaces, so code outside it can reach the labels. The member id comes from the
 * session file written at sign-in. A link on the form opens the availability screen.
 */
package com.soldaria.bloodi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks for blood, for the member or for someone else; DemandeEnregistrer shows the outcome.
 */
public class Demande extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demande);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	public static class PlaceholderFragment extends Fragment {
		/**
		 * Public and static: whichever fragment built its view last owns these widgets, and other
		 * classes read or write them through the class name.
		 */
		public static CheckBox checkPourMoi;
		public static Spinner spinnerPourQui, spinnerSangType;
		public static EditText editLieuDonation, EditDescription;
		public static TextView lblErrorDemande, LblLientDisponibilite, lblBienCree, lblBienCree1Demande;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_demande, container, false);
			checkPourMoi = (CheckBox) rootView.findViewById(R.id.checkPourMoi);
			spinnerPourQui = (Spinner) rootView.findViewById(R.id.spinnerPourQui);
			spinnerSangType = (Spinner) rootView.findViewById(R.id.spinnerSangType);
			// the placeholders
			spinnerPourQui.setSelection(6);
			spinnerSangType.setSelection(8);
			editLieuDonation = (EditText) rootView.findViewById(R.id.editLieuDonation);
			EditDescription = (EditText) rootView.findViewById(R.id.EditDescription);
			lblErrorDemande = (TextView) rootView.findViewById(R.id.lblErrorDemande);
			LblLientDisponibilite = (TextView) rootView.findViewById(R.id.LblLientDisponibilite);
			lblBienCree = (TextView) rootView.findViewById(R.id.lblBienCree);
			lblBienCree1Demande = (TextView) rootView.findViewById(R.id.lblBienCree1Demande);

			// Opens the availability screen on top of this one without sending anything.
			LblLientDisponibilite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), ModifierDisponibilite.class));
				}
			});

			rootView.findViewById(R.id.btnEnvoyerDemande).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
					parameters.add(new BasicNameValuePair("Why", "NouvelleDemande"));
					StorageFile storage = new StorageFile("SessionFile", getActivity());
					// The session file holds the member id stored after a successful sign-in; it
					// is read when the button is clicked, not when the form is built.
					parameters.add(new BasicNameValuePair("ref_user", storage.Read()));
					// A ticked box sends "1" and an unticked one sends "0".
					parameters.add(new BasicNameValuePair("pour_moi", checkPourMoi.isChecked() ? "1" : "0"));
					// A selection left on the placeholder at 6 sends an empty pour_qui; any other
					// position sends that row's text, so the row at 2 sends its own label.
					parameters.add(new BasicNameValuePair("pour_qui", spinnerPourQui.getSelectedItemPosition() == 6 ? "" : spinnerPourQui.getSelectedItem().toString()));
					parameters.add(new BasicNameValuePair("sanggroupe", spinnerSangType.getSelectedItemPosition() == 8 ? "" : spinnerSangType.getSelectedItem().toString()));
					// Place and description are trimmed, so "  CHU  " goes as "CHU" and blank
					// input goes as an empty string.
					parameters.add(new BasicNameValuePair("lieu_donation", editLieuDonation.getText().toString().trim()));
					parameters.add(new BasicNameValuePair("description", EditDescription.getText().toString().trim()));
					new DemandeEnregistrer(parameters, getString(R.string.UrlDemande), getActivity());
				}
			});
			return rootView;
		}
	}
}
