/*
 * Fetches a user's blood-donation demands over HTTP and draws each one as a tappable row. The
 * constructor keeps the fragment's root view and the context, and starts with an empty list.
 * onPreExecute shows a progress dialog. When the reply arrives, onPostExecute turns it into
 * InfosDemand objects, shows or hides the empty-state block, and inflates one row per demand
 * through addItem. It then closes the dialog. Tapping a row opens DetailNotification for that
 * demand.
 */
package com.soldaria.bloodi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDemande extends HttpClientPost {
	/**
	 * Collects every demand parsed from the reply. It is created empty in the constructor, so the
	 * size check sees zero when the reply holds no objects.
	 */
	public ArrayList<InfosDemand> listdemandes;
	/**
	 * Created and shown in InitProgress before the request runs, and dismissed at the end of
	 * onPostExecute.
	 */
	ProgressDialog mPDiag;
	private ViewGroup mContainerView;
	private View rooView;
	private Context contexts;
	/**
	 * Inflates one list_item_mesdemandes row for a demand, fills its fields and inserts it into
	 * the container found under rootView.
	 */
	private void addItem(View rootView, Context cn, InfosDemand infos) {
        mContainerView = (ViewGroup) rootView.findViewById(R.id.container);
        final ViewGroup newView = (ViewGroup) LayoutInflater.from(cn).inflate(
                    R.layout.list_item_mesdemandes, mContainerView, false);
            ImageView mview = (ImageView) newView.findViewById(R.id.OpenDemande);
           
            // Picks the badge icon for the blood group. A group outside these eight labels matches
            // no case, so the image keeps whatever the layout gives it.
            switch (infos.getSanggroupe()) {
            case "A+":
            	mview.setImageResource(R.drawable.ic_aplus);
                break;
            case "A-":
            	mview.setImageResource(R.drawable.ic_aneg);
                break;   
            case "B+":
            	mview.setImageResource(R.drawable.ic_bplus);
                break;   
            case "B-":
            	mview.setImageResource(R.drawable.ic_bneg);
                break;   
            case "O+":
            	mview.setImageResource(R.drawable.ic_oplus);
                break;   
            case "O-":
            	mview.setImageResource(R.drawable.ic_oneg);
                break;   
            case "AB+":
            	mview.setImageResource(R.drawable.ic_abplus);
                break;   
            case "AB-":
            	mview.setImageResource(R.drawable.ic_abneg);
                break;   
            }
            TextView MainText = (TextView) (newView.findViewById(R.id.lblvenir));
            MainText.setText("Venir :" + infos.getInchallah());
           
            TextView MainText1 = (TextView) (newView.findViewById(R.id.DateCreation));
            MainText1.setText("à : " + infos.getDate_creation());
            
            TextView MainText2 = (TextView) (newView.findViewById(R.id.lblPlacedonation));
            MainText2.setText(infos.getLieu_donation());
            
            TextView MainText3 = (TextView) (newView.findViewById(R.id.lblnbrdevue));
            MainText3.setText("Vue : " + infos.getNombre_vue());
            Log.i("Oussaki",""+infos.getDate_creation());
       
            // The id is stored as the row's text so the click handler can read it back from that
            // same row. There, parseInt turns "17" back into the int 17 for the extra.
            TextView lblid = (TextView) (newView.findViewById(R.id.lblid));
            lblid.setText(String.valueOf(infos.getId()));
            
       
        
        
	   // Tapping the row opens DetailNotification with the demand id and a From marker naming this
	   // list as the caller.
	   newView.findViewById(R.id.layoutItemDemandes).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(contexts,DetailNotification.class);
				intent.putExtra("demandeid",Integer.parseInt(((TextView)newView.findViewById(R.id.lblid)).getText().toString()));
				intent.putExtra("From","ListDemande");
				contexts.startActivity(intent);
				
			}
	    	
	    }); 
        // Index 0 puts each new row first, so rows appear in reverse list order: adding demands a,
        // b, c leaves c at the top and a at the bottom.
        mContainerView.addView(newView, 0);
       }
	
	@Override
	protected void onPostExecute(String result) {
		
		Log.i("Oussaki","ListDemand");
		// Both strings are replies that carry no demand. For them nothing is parsed, no row is
		// added and the empty-state layout is left as it is.
		if(!result.equals("Aucun demande") && !result.equals("Nothing")){
								Log.i("Oussaki",result);
								int i;
								TraitementJSon tjson=new TraitementJSon(result);
								
								ArrayList<JSONObject> TempList=tjson.GetListOfObjectJson();
								
								try {
											for(i=0;i<TempList.size();i++){
									            	InfosDemand infos=new InfosDemand();
													// Every field is read with getString, so a missing
													// key throws JSONException and ends the loop.
													// Demands already added stay in the list, but the
													// layout toggle and the rows below are skipped.
													infos.setId(Integer.parseInt(TempList.get(i).getString("id")));
													infos.setLieu_donation(TempList.get(i).getString("lieu_donation"));
													infos.setDate_creation(TempList.get(i).getString("date_creation"));
													infos.setSanggroupe(TempList.get(i).getString("sanggroupe"));
													infos.setNombre_vue(TempList.get(i).getString("nombre_vue"));
													infos.setInchallah(TempList.get(i).getString("Inchallah"));
													infos.setPeutetre(TempList.get(i).getString("Peutetre"));
													infos.setDesole(TempList.get(i).getString("Desole"));
													
													listdemandes.add(infos);
													
									            }
											
											
											
											
											LinearLayout layoutMesdemandes=(LinearLayout)rooView.findViewById(R.id.layoutMesdemandes);
											// layoutMesdemandes is the empty-state block. It is
											// shown when parsing gave no demand and hidden once at
											// least one exists.
											if(listdemandes.size()==0){
												layoutMesdemandes.setVisibility(LinearLayout.VISIBLE);
												}
											else
												{
												layoutMesdemandes.setVisibility(LinearLayout.GONE);
												}
											
											
											for (i = 0; i < listdemandes.size(); i++) {   
											       addItem(rooView,contexts, listdemandes.get(i));  
											}
												
									
									
									
									  } catch (JSONException e) {
										e.printStackTrace();
									}
									  
		}
		
		// Runs after either branch, and after a caught JSONException, so the dialog opened in
		// onPreExecute is closed whatever the reply was.
		mPDiag.dismiss();

			
}


		
	@Override
		protected void onPreExecute() {
			InitProgress();
		super.onPreExecute();
	}


		
	public void InitProgress()
	{
		// context is the superclass field set through the constructor's super call, and the dialog
		// needs it before any result exists.
		mPDiag =new ProgressDialog(context);
		mPDiag.setTitle(context.getString(R.string.app_name));
		mPDiag.setIcon(R.drawable.ic_logo);
		mPDiag.setMessage("Veuillez patienter svp ... ");
		mPDiag.show();
	}
	public ListDemande(ArrayList<NameValuePair> listparameters, String url, Context context,View rootView) {
		super(listparameters, url, context);
		// rooView and contexts keep the fragment's root and the caller's context for
		// onPostExecute, which builds rows and starts activities with them.
		rooView=rootView;
		contexts=context;
		listdemandes=new ArrayList<>();
	}

	
	}
