/*
 * Posts the availability change and reports the reply on the static labels of
 * ModifierDisponibilite.PlaceholderFragment. One of two labels is shown and the other is hidden,
 * each shown message fading in over 2.1 seconds. "Nothing" gives a connection message, and the
 * exact text "Erreur de modification" gives the error string. Any other reply is a success. On
 * success, if the fragment's JeVienDe flag is 1, the main menu is opened.
 */
package com.soldaria.bloodi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class EtapeDeuxInscription extends HttpClientPost{
    ProgressDialog mPDiag;
    private Context contexts;
    public EtapeDeuxInscription (ArrayList<NameValuePair> listparameters, String url, Context context) {
        super(listparameters, url, context);
        this.contexts=context;
    }

    @Override
    protected void onPreExecute(){
        InitProgress();
        super.onPreExecute();

    }
    /**
     * Uses the inherited context because contexts is still unset when execute calls onPreExecute
     * from the superclass constructor.
     */
    public void InitProgress(){
        mPDiag = new ProgressDialog(context);
        mPDiag.setTitle(context.getString(R.string.app_name));
        mPDiag.setIcon(R.drawable.ic_logo);
        mPDiag.setMessage("Veuillez patienter svp ... ");
        mPDiag.show();
    }

    @Override
    protected void onPostExecute(String result) {
        mPDiag.dismiss();
        // Handled apart and returns early, so the checks below never see "Nothing".
        if(result.equals("Nothing")){
            Animation in = new AlphaAnimation(0.0f, 1.0f);
            in.setDuration(2100);
            AnimationSet as = new AnimationSet(true);
            as.addAnimation(in);
            ModifierDisponibilite.PlaceholderFragment.lblEchecEditDisponible.setText("Verifier votre connexion internet");
            ModifierDisponibilite.PlaceholderFragment.lblEchecEditDisponible.setVisibility(View.VISIBLE);
            // Hiding the success label keeps only one message visible.
            ModifierDisponibilite.PlaceholderFragment.lblCorrectEditDisponible.setVisibility(View.GONE);
            ModifierDisponibilite.PlaceholderFragment.lblEchecEditDisponible.startAnimation(as);
            return;
        }
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(2100);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(in);


        // Exact equality; any other reply, including other error text, takes the success branch.
        if(result.equals("Erreur de modification")) {
            ModifierDisponibilite.PlaceholderFragment.lblEchecEditDisponible.setText(contexts.getString(R.string.EtapeDeuxErreur));
            ModifierDisponibilite.PlaceholderFragment.lblEchecEditDisponible.setVisibility(View.VISIBLE);
            ModifierDisponibilite.PlaceholderFragment.lblCorrectEditDisponible.setVisibility(View.GONE);
            ModifierDisponibilite.PlaceholderFragment.lblEchecEditDisponible.startAnimation(as);
        }
        else
        {   ModifierDisponibilite.PlaceholderFragment.lblCorrectEditDisponible.setText(contexts.getString(R.string.EtapeDeuxCorret));
            ModifierDisponibilite.PlaceholderFragment.lblCorrectEditDisponible.setVisibility(View.VISIBLE);
            ModifierDisponibilite.PlaceholderFragment.lblEchecEditDisponible.setVisibility(View.GONE);
            ModifierDisponibilite.PlaceholderFragment.lblCorrectEditDisponible.startAnimation(as);
            // The flag is reset before the main menu starts, so later successes stay on this
            // screen.
            if (ModifierDisponibilite.PlaceholderFragment.JeVienDe==1){
                ModifierDisponibilite.PlaceholderFragment.JeVienDe=0;
                Intent myintent = new Intent(contexts, MenuPrincipale.class);
                contexts.startActivity(myintent);
            }
        }

    }
}
