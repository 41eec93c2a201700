/*
 * Handles the first step of a Facebook sign-in, with a progress dialog shown during the request. A
 * "Signup" reply opens a dialog asking for a phone number; once the number is accepted, the "why"
 * parameter becomes "FacebookSignup", the number is added, and an HttpFacebookLogin is created. A
 * "Login" reply sets "why" to "FacebookLogin" and creates the HttpFacebookLogin directly.
 * "Nothing" shows a connection toast.
 */
package selsaLia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.soldaria.bloodi.HttpClientPost;
import com.soldaria.bloodi.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginFacebookQ extends HttpClientPost {

	ProgressDialog mPDiag; 
	/**
	 * The caller's own list is kept and edited in place when the "why" pair is rewritten.
	 */
	private ArrayList<NameValuePair> parameters;
	/**
	 * Same Context as the inherited field; it is later cast to ActionBarActivity.
	 */
	private Context contexts;
	
	@Override
	protected void onPreExecute() {
		InitProgress();
		super.onPreExecute();
	}
	public void InitProgress() {
		mPDiag = new ProgressDialog(context);
		mPDiag.setTitle(context.getString(R.string.app_name));
		mPDiag.setIcon(R.drawable.ic_logo);
		mPDiag.setMessage("Veuillez patienter svp ... ");
		mPDiag.show();

	}
	public LoginFacebookQ(ArrayList<NameValuePair> listparameters, String url,
			Context conts) {
		super(listparameters, url, conts);
		parameters = listparameters;
		contexts = conts;
	}

	@Override
	protected void onPostExecute(String result) {

		mPDiag.dismiss();
		if (!result.equals("Nothing")) {
			
			if(result.contains("Signup"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
				// This cast requires contexts to be an ActionBarActivity; any other Context throws
				// ClassCastException.
				final View vDialogue = ((ActionBarActivity)contexts).getLayoutInflater().inflate(R.layout.signup_phonenumber, null);
				builder.setView(vDialogue)
			       .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   
			           }
			       })
			       .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			               dialog.dismiss();
			           }
			       });
				final AlertDialog dialogue = builder.create();
				dialogue.show();
				/*
				 * Click Listener
				 */
				(dialogue).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {

		                EditText txt = (EditText)vDialogue.findViewById(R.id.DialogueFb_Phone);
		                String val = txt.getText().toString().trim();
		                // Only the trimmed length is checked, and it must be at least 10; for
		                // example, a 10-character entry passes, while a 5-character one shows the
		                // toast.
		                if(!val.equals("") && val.length() >=10 )
		                {
		                	// BasicNameValuePair equality compares both name and value, so this
		                	// finds the placeholder pair and replaces it at the same position.
		                	int index = parameters.indexOf(new BasicNameValuePair("why","WhatImSuppposeTodo")); 
		                	parameters.remove(index); 
		                	parameters.add(index, new BasicNameValuePair("why", "FacebookSignup"));	
		                	parameters.add(new BasicNameValuePair("mobile", val));
		                	new HttpFacebookLogin(parameters, contexts.getResources().getString(R.string.UrlFacebookOp), contexts);
		                	
		                    dialogue.dismiss();
		                }
		                else
		                {
		                	Toast.makeText(contexts, "Entre un numero de 10 chiffre svp !", 8888).show();
		                }
		            }
		        });
				
			}
			if(result.contains("Login"))
			{
				// Unlike the sign-up path, the replacement "why" pair is appended at the end of
				// the list rather than put back at its old index.
				int index = parameters.indexOf(new BasicNameValuePair("why","WhatImSuppposeTodo")); 
            	parameters.remove(index);
            	parameters.add(new BasicNameValuePair("why", "FacebookLogin"));
            	new HttpFacebookLogin(parameters, contexts.getResources().getString(R.string.UrlFacebookOp), contexts);
			}
			if(result.contains("Email deja exist"))
			{
				
			}

		}
		else
		{
			// Only the exact "Nothing" reply counts as a connection failure; other replies without
			// a known marker just close the dialog.
			Toast.makeText(contexts, "Verifier votre connexion internet svp !",
					5555).show();
		}

	}
}
