/*
 * Shows the shared sign-up form and posts it to the member address with a "why"/"Signup" pair,
 * reusing InscriptionAssociation.Formulaire for the five fields. HttpFacebookLogin counts any list
 * without a "why"/"FacebookLogin" pair as a sign-up. A "user/ID" answer therefore stores ID and
 * opens the availability screen with JeVienDe set to 1.
 */
package com.soldaria.bloodi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selsaLia.HttpFacebookLogin;

import org.apache.http.message.BasicNameValuePair;

/**
 * A member's sign-up, step one; its answer is handled as a Facebook sign-up's, which goes on to
 * step two, ModifierDisponibilite.
 */
public class InscriptionMembre extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inscription);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// rootView is final so the click listener can read the fields as they stand at click
			// time.
			final View rootView = inflater.inflate(R.layout.fragment_inscription, container, false);
			rootView.findViewById(R.id.btnInscrire).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new HttpFacebookLogin(InscriptionAssociation.Formulaire(rootView, new BasicNameValuePair("why", "Signup")),
							getString(R.string.UrlUser), getActivity());
				}
			});
			return rootView;
		}
	}
}
