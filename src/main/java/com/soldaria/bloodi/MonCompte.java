/*
 * Shows the signed-in member's account. The fragment binds its name, mobile, mail and city fields,
 * blood-group spinner and welcome label into static fields. It then posts a "GetCompte" with the
 * session id to the member address so CompteChargement can fill them. Nothing on this screen sends
 * changes back.
 */
package com.soldaria.bloodi;

import DorveTro.City;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The signed-in member's account, which CompteChargement fills.
 */
public class MonCompte extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mon_compte);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	public static class PlaceholderFragment extends Fragment {
		/**
		 * These are public and static so CompteChargement can reach them by class name; each view
		 * build replaces them with the new view's widgets.
		 */
		public static TextView lblwelcoming;
		public static EditText Edtnom, EdtMobile, EdtMail, EdtVille;
		public static Spinner spinnerSangType;
		public static City SelectedCity;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_mon_compte, container, false);
			lblwelcoming = (TextView) rootView.findViewById(R.id.lblwelcoming);
			Edtnom = (EditText) rootView.findViewById(R.id.Edtnom);
			EdtMobile = (EditText) rootView.findViewById(R.id.EdtMobile);
			EdtMail = (EditText) rootView.findViewById(R.id.EdtMail);
			EdtVille = (EditText) rootView.findViewById(R.id.EdtVille);
			// Unlike the availability screen, no placeholder position is set here, so the spinner
			// starts on its first row.
			spinnerSangType = (Spinner) rootView.findViewById(R.id.spinnerSangType);

			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("Why", "GetCompte"));
			StorageFile storage = new StorageFile("SessionFile", getActivity());
			parameters.add(new BasicNameValuePair("ref_id", storage.Read()));
			// Each view build sends this request again.
			new CompteChargement(parameters, getString(R.string.UrlUser), getActivity());
			return rootView;
		}
	}
}
