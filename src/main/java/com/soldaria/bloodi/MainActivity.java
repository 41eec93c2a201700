/*
 * The launcher screen. On first creation it posts this app's version name as a "Version" request
 * and lets HttpNewVersion handle the answer. Its fragment offers a sign-in by pseudo and password
 * through Login, and a Facebook path that asks the server what to do with the device's account. It
 * also has buttons to the member and association sign-ups and a language choice saved to a file.
 * Sign-in outcomes are written into the static loginRes label.
 */
package com.soldaria.bloodi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import facebook.CompteFacebook;
import selsaLia.HttpNewVersion;
import selsaLia.LoginFacebookQ;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The launcher: sign-in by pseudo and password or by Facebook, the two sign-ups and the language.
 */
public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The version check sits inside this test too, so a rotation neither adds a second
		// fragment nor asks the server again.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();

			// The server answers 1 when it knows a newer version than this one.
			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("Why", "Version"));
			try {
				parameters.add(new BasicNameValuePair("version",
						getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
				new HttpNewVersion(parameters, getString(R.string.UrlVersion), this, "Main");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The sign-in form; Login writes its outcome in loginRes.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * This field is static so Login can write into it by class name; it points at the label of
		 * the last built view.
		 */
		public static TextView loginRes;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final View rootView = inflater.inflate(R.layout.fragment_main, container, false);
			loginRes = (TextView) rootView.findViewById(R.id.loginRes);

			rootView.findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
					parameters.add(new BasicNameValuePair("Why", "Login"));
					// The pseudo is trimmed but the password goes exactly as typed, so leading or
					// trailing spaces count as part of it.
					parameters.add(new BasicNameValuePair("pseudo", ((EditText) rootView.findViewById(R.id.EdtPseudo)).getText().toString().trim()));
					parameters.add(new BasicNameValuePair("password", ((EditText) rootView.findViewById(R.id.EdtPassword)).getText().toString()));
					new Login(parameters, getString(R.string.UrlLogin), getActivity());
				}
			});

			// The account signed in on this device is asked whether it must sign up or log in.
			rootView.findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// id, nom and email are read from a new CompteFacebook and sent as they are,
					// under a lower-case "why" key.
					CompteFacebook compte = new CompteFacebook();
					ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
					parameters.add(new BasicNameValuePair("why", "WhatImSuppposeTodo"));
					parameters.add(new BasicNameValuePair("facebook_id", compte.id));
					parameters.add(new BasicNameValuePair("nom", compte.nom));
					parameters.add(new BasicNameValuePair("email", compte.email));
					new LoginFacebookQ(parameters, getString(R.string.UrlFacebookOp), getActivity());
				}
			});

			rootView.findViewById(R.id.btnInscription).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), InscriptionMembre.class));
				}
			});

			rootView.findViewById(R.id.btnInscriptionAssociation).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), InscriptionAssociation.class));
				}
			});

			// The choice is written to languagesFile, which MenuPrincipale applies.
			((RadioGroup) rootView.findViewById(R.id.radioLangues)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The checked button's label, not its id, is what gets stored, so changing a
					// button's text changes the stored value.
					StorageFile Lenguage = new StorageFile("languagesFile", getActivity());
					Lenguage.Write(((RadioButton) group.findViewById(checkedId)).getText().toString());
				}
			});
			return rootView;
		}
	}
}
