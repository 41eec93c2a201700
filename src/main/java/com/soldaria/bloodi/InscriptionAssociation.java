/*
 * Runs an association's sign-up: the button gathers the five form fields after a
 * "Why"/"Inscription" pair and posts them to the association address through
 * HttpInscriptionAssociation. The member sign-up also uses Formulaire and shares this layout, so
 * both forms send the same field names.
 */
package com.soldaria.bloodi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import selsaLia.HttpInscriptionAssociation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * An association's sign-up; HttpInscriptionAssociation writes a refusal in
 * txtResultatAssoInscription.
 */
public class InscriptionAssociation extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inscription);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	/**
	 * The sign-up form's fields, as the server reads them, after the request's own word.
	 */
	static ArrayList<NameValuePair> Formulaire(View rootView, NameValuePair why) {
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(why);
		// noms[i] is the key for the field champs[i]. Both arrays must keep the same length and
		// order, or values go out under the wrong key, fields are dropped or an index goes out of
		// range.
		String[] noms = { "nom", "pseudo", "email", "password", "mobile" };
		int[] champs = { R.id.Edtnom, R.id.EdtPseudo, R.id.EdtMail, R.id.EdtPassword, R.id.EdtMobile };
		for (int i = 0; i < noms.length; i++) {
			// Each value is trimmed, the password included: "  Ali " typed in Edtnom goes as
			// ("nom", "Ali").
			parameters.add(new BasicNameValuePair(noms[i], ((EditText) rootView.findViewById(champs[i])).getText().toString().trim()));
		}
		return parameters;
	}

	public static class PlaceholderFragment extends Fragment {
		/**
		 * This field is static so HttpInscriptionAssociation can write into it by class name; it
		 * points at the label of the last built view.
		 */
		public static TextView txtResultatAssoInscription;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final View rootView = inflater.inflate(R.layout.fragment_inscription, container, false);
			txtResultatAssoInscription = (TextView) rootView.findViewById(R.id.txtResultatAssoInscription);
			rootView.findViewById(R.id.btnInscrire).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new HttpInscriptionAssociation(Formulaire(rootView, new BasicNameValuePair("Why", "Inscription")),
							getString(R.string.UrlAssociation), getActivity());
				}
			});
			return rootView;
		}
	}
}
