/*
 * Posts a new blood request and reports the outcome on the static widgets of
 * Demande.PlaceholderFragment, each message fading in over 2.1 seconds. A reply containing
 * "Erreur" or equal to "Nothing" is shown as a connection problem. One exact server message about
 * the missing blood group shows an error plus an availability link. Any other reply counts as
 * success: it shows a success label and resets the form.
 */
package com.soldaria.bloodi;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class DemandeEnregistrer extends HttpClientPost {
    ProgressDialog mPDiag;
    private Context contexts;
    @Override
    protected void onPreExecute(){
        InitProgress();
        super.onPreExecute();

    }
    /**
     * Must use the inherited context: execute runs from the superclass constructor, before
     * contexts is assigned.
     */
    public void InitProgress(){
        mPDiag = new ProgressDialog(context);
        mPDiag.setTitle(context.getString(R.string.app_name));
        mPDiag.setIcon(R.drawable.ic_logo);
        mPDiag.setMessage("Veuillez patienter svp ... ");
        mPDiag.show();
    }
    public DemandeEnregistrer(ArrayList<NameValuePair> listparameters, String url, Context context) {
        super(listparameters, url, context);
        this.contexts=context;
    }

    @Override
    protected void onPostExecute(String result) {
        mPDiag.dismiss();
        // Fades from fully transparent to opaque over 2100 ms; the same set animates every label
        // shown below.
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(2100);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(in);

        if (result.contains("Erreur") || result.equals("Nothing")) {
            Demande.PlaceholderFragment.lblErrorDemande.setText("Problem de connexion internet !");
            Demande.PlaceholderFragment.lblErrorDemande.setVisibility(View.VISIBLE);
            Demande.PlaceholderFragment.lblErrorDemande.startAnimation(as);
        } else
        {
            // Exact match only; any other wording of this message falls through to the success
            // branch.
            if (result.equals("Vous devez determiner votre groupe sanguin"))
            {   Demande.PlaceholderFragment.lblErrorDemande.setText(contexts.getString(R.string.ErreurDemande));
                Demande.PlaceholderFragment.lblErrorDemande.setVisibility(View.VISIBLE);
                Demande.PlaceholderFragment.LblLientDisponibilite.setVisibility(View.VISIBLE);

                Demande.PlaceholderFragment.LblLientDisponibilite.startAnimation(as);
                Demande.PlaceholderFragment.lblErrorDemande.startAnimation(as);
            } else
            {if (Demande.PlaceholderFragment.checkPourMoi.isChecked()){
                Demande.PlaceholderFragment.lblBienCree1Demande.setVisibility(View.VISIBLE);
                Demande.PlaceholderFragment.lblBienCree1Demande.setText(contexts.getString(R.string.DemandeCreated));
                Demande.PlaceholderFragment.lblBienCree1Demande.startAnimation(as);

            }else{
                Demande.PlaceholderFragment.lblBienCree.setVisibility(View.VISIBLE);
                Demande.PlaceholderFragment.lblBienCree.setText(contexts.getString(R.string.DemandeCreated));
                Demande.PlaceholderFragment.lblBienCree.startAnimation(as);
            }

                // After either success label, both spinners go back to fixed positions and both
                // text fields are cleared.
                Demande.PlaceholderFragment.spinnerPourQui.setSelection(6);
                Demande.PlaceholderFragment.spinnerSangType.setSelection(8);
                Demande.PlaceholderFragment.EditDescription.setText(null);
                Demande.PlaceholderFragment.editLieuDonation.setText(null);

            }

        }
    }
}
