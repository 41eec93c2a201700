/*
 * Posts for the user's availability settings and loads the first JSON object of the reply into the
 * static widgets of ModifierDisponibilite.PlaceholderFragment. The available checkbox is set from
 * "available". A known city fills the city field and a new SelectedCity. The blood type selects a
 * spinner position through PositionSang. Replies containing "Erreur" or equal to "Nothing" are
 * ignored after the progress dialog closes.
 */
package com.soldaria.bloodi;

import DorveTro.City;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDiponibiliteInfos extends HttpClientPost {
    ProgressDialog mPDiag;
    private Context contexts;
    private static final String[] SangTypes = { "O+", "O-", "A+", "A-", "B+", "B-", "AB+", "AB-", "Sang type" };

    @Override
    protected void onPreExecute(){
        InitProgress();
        super.onPreExecute();

    }
    /**
     * Uses the inherited context because contexts is assigned only after the superclass
     * constructor has already run execute.
     */
    public void InitProgress(){
        mPDiag = new ProgressDialog(context);
        mPDiag.setTitle(context.getString(R.string.app_name));
        mPDiag.setIcon(R.drawable.ic_logo);
        mPDiag.setMessage("Veuillez patienter svp ... ");
        mPDiag.show();
    }

    public GetDiponibiliteInfos(ArrayList<NameValuePair> listparameters, String url, Context context) {
        super(listparameters, url, context);
        this.contexts=context;
    }

    /**
     * Index of the blood type in SangTypes, e.g. "B-" gives 5; an unknown value gives 8, the "Sang
     * type" entry.
     */
    private int PositionSang(String sang){
        for (int i=0;i < SangTypes.length; i++){
            if(sang.equals(SangTypes[i])) return i;
        }
        return 8;
    }

    @Override
    protected void onPostExecute(String result) {
        mPDiag.dismiss();
        if(result.contains("Erreur") || result.equals("Nothing")) return;
        TraitementJSon tjson = new TraitementJSon(result);
        // Only the first object is used; an empty list leaves the form as it is.
        ArrayList<JSONObject> TempList = tjson.GetListOfObjectJson();
        if (TempList.isEmpty()) return;

        // CHANGER ET METTRE LA VILLE ET LA WILLAYA
        try {
            // Only the exact string "1" checks the box; "0" or any other value unchecks it.
            if (TempList.get(0).getString("available").equals("1")){ ModifierDisponibilite.PlaceholderFragment.CHeckDisponible.setChecked(true); }else{ModifierDisponibilite.PlaceholderFragment.CHeckDisponible.setChecked(false);}

            // These reads also throw if a key is missing, which skips the city and blood type
            // steps below.
            Log.i("bloodi",  "Ville :" + TempList.get(0).getString("ville"));
            Log.i("bloodi",  "willaya :" + TempList.get(0).getString("willaya"));
            Log.i("bloodi",  "Sangtype :" + TempList.get(0).getString("sanggroupe"));

            // An empty value or the literal text "null" leaves the city field and SelectedCity
            // untouched.
            if (!TempList.get(0).getString("ville").equals("") && !TempList.get(0).getString("ville").equals("null") ){
                ModifierDisponibilite.PlaceholderFragment.EdtVille.setText(TempList.get(0).getString("ville"));
                // Built with empty fields, then given address, state and country; its name stays
                // empty and lat and lng stay zero.
                ModifierDisponibilite.PlaceholderFragment.SelectedCity=new City("","","","");
                ModifierDisponibilite.PlaceholderFragment.SelectedCity.Address=TempList.get(0).getString("ville");
                ModifierDisponibilite.PlaceholderFragment.SelectedCity.State=TempList.get(0).getString("willaya");
                ModifierDisponibilite.PlaceholderFragment.SelectedCity.Country=TempList.get(0).getString("country");

            }


            // An empty or "null" blood group selects position 8, the "Sang type" entry.
            if (TempList.get(0).getString("sanggroupe").equals("") || TempList.get(0).getString("sanggroupe").equals("null")){
                ModifierDisponibilite.PlaceholderFragment.spinnerSangType.setSelection(8);
            }else{
                ModifierDisponibilite.PlaceholderFragment.spinnerSangType.setSelection(PositionSang(TempList.get(0).getString("sanggroupe")));
            }




        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
