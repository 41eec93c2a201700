/*
 * Sends login credentials and routes the user by the server's text reply. A progress dialog covers
 * the request. A reply equal to "Nothing" shows a connection error on MainActivity's shared
 * loginRes label. Any reply containing "False" fades in the login error. Otherwise the id after
 * the first slash is saved, and the user goes to the donor or association menu.
 */
package com.soldaria.bloodi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class Login extends HttpClientPost{
	
	ProgressDialog mPDiag;


	@Override
	protected void onPreExecute() {
			InitProgress();
		super.onPreExecute();
	}


		
	public void InitProgress()
	{
		mPDiag =new ProgressDialog(context);
		mPDiag.setTitle(context.getString(R.string.app_name));
		mPDiag.setIcon(R.drawable.ic_logo);
		mPDiag.setMessage("Veuillez patienter svp ... ");
		mPDiag.show();
	}
	
	public Login(ArrayList<NameValuePair> listparameters,String url,Context context) {
		super(listparameters,url,context);
	}



	
@Override
protected void onPostExecute(String result) {
	
	mPDiag.dismiss();
	// "Nothing" is tested inside this branch too, so that reply gets the connection message and
	// not the fade-in login error.
	if(result.contains("False") || result.equals("Nothing"))
	{
		 if(result.equals("Nothing"))
			{
				MainActivity.PlaceholderFragment.loginRes.setVisibility(TextView.VISIBLE);
				MainActivity.PlaceholderFragment.loginRes.setText("Problem de connexion internet !");
			}
			else
			{
						//Creating an AlphaAnimation
						Animation in = new AlphaAnimation(0.0f, 1.0f);   
						// Fades the label from invisible to fully opaque over 2.1 seconds.
						in.setDuration(2100);//milsecond
						AnimationSet as = new AnimationSet(true);
						as.addAnimation(in);
						MainActivity.PlaceholderFragment.loginRes.setVisibility(TextView.VISIBLE);
						MainActivity.PlaceholderFragment.loginRes.setText(context.getString(R.string.ErreuLogin));
						MainActivity.PlaceholderFragment.loginRes.startAnimation(as);
			}

		
			}
	else{
		
			// Replies containing "user" are donor logins and go to SessionFile. Any other success
			// is an association, stored in AssoSessionFile, which ListEvenement reads as its id.
			if(result.contains("user"))
			{
				StorageFile storLogin=new StorageFile("SessionFile",context);
				// For "user/42" this saves "42". With no slash, indexOf gives -1, so the start is
				// 0 and the whole reply is saved.
				String id=result.subSequence(result.indexOf("/")+1, result.length()).toString();
				storLogin.Write(id);
				
				
				
				Intent myintent = new Intent(context,MenuPrincipale.class); 
				context.startActivity(myintent);
				
				
			}
			else
			{
	
				StorageFile storLogin=new StorageFile("AssoSessionFile",context);
				String id=result.subSequence(result.indexOf("/")+1, result.length()).toString();
				storLogin.Write(id);
				
				

				Intent myintent = new Intent(context,MenuAssociation.class); 
				context.startActivity(myintent);
				
				
			}
		
	}
	
	
	
	super.onPostExecute(result);
	}
	
	

}
