/*
 * Edits the member's availability. Building the view posts a "GetCompte" for the session id so
 * GetDiponibiliteInfos can fill the static widgets. The save button posts "SetDisponibilite" with
 * the checkbox, blood group and city through EtapeDeuxInscription. The same screen is the member
 * sign-up's second step, and HttpFacebookLogin sets JeVienDe to 1 before opening it.
 */
package com.soldaria.bloodi;

import DorveTro.City;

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
 * The member's availability, city and blood group: GetDiponibiliteInfos loads them,
 * EtapeDeuxInscription saves them. It is also the sign-up's second step (JeVienDe 1).
 */
public class ModifierDisponibilite extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifier_disponibilite);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	public static class PlaceholderFragment extends Fragment {
		public static CheckBox CHeckDisponible;
		public static EditText EdtVille;
		public static City SelectedCity;
		public static Spinner spinnerSangType;
		public static TextView lblEchecEditDisponible, lblCorrectEditDisponible;
		/** 1 when the screen is the sign-up's second step. */
		public static int JeVienDe = 0;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_modifier_disponibilite, container, false);
			CHeckDisponible = (CheckBox) rootView.findViewById(R.id.CHeckDisponible);
			EdtVille = (EditText) rootView.findViewById(R.id.EdtVille);
			spinnerSangType = (Spinner) rootView.findViewById(R.id.spinnerSangType);
			// The spinner starts on the placeholder at 8, so a member who never picks a group
			// saves an empty sanggroupe.
			spinnerSangType.setSelection(8);
			lblEchecEditDisponible = (TextView) rootView.findViewById(R.id.lblEchecEditDisponible);
			lblCorrectEditDisponible = (TextView) rootView.findViewById(R.id.lblCorrectEditDisponible);

			// storage is final so the click listener can use it; the session id is read again on
			// each click rather than captured here.
			final StorageFile storage = new StorageFile("SessionFile", getActivity());
			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("Why", "GetCompte"));
			parameters.add(new BasicNameValuePair("ref_id", storage.Read()));
			// This is sent on every view build, so a rebuilt view reloads the account.
			new GetDiponibiliteInfos(parameters, getString(R.string.UrlUser), getActivity());

			rootView.findViewById(R.id.btnEnregistrerDisponibilite).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
					parameters.add(new BasicNameValuePair("Why", "SetDisponibilite"));
					parameters.add(new BasicNameValuePair("ref_id", storage.Read()));
					// A ticked box sends "1" and an unticked one sends "0".
					parameters.add(new BasicNameValuePair("available", CHeckDisponible.isChecked() ? "1" : "0"));
					// the placeholder, at 8, sends no group
					parameters.add(new BasicNameValuePair("sanggroupe", spinnerSangType.getSelectedItemPosition() == 8 ? "" : spinnerSangType.getSelectedItem().toString()));
					// The city is the trimmed text of the field, so " Oran " sends "Oran";
					// SelectedCity is not sent.
					parameters.add(new BasicNameValuePair("ville", EdtVille.getText().toString().trim()));
					new EtapeDeuxInscription(parameters, getString(R.string.UrlUser), getActivity());
				}
			});
			return rootView;
		}
	}
}
