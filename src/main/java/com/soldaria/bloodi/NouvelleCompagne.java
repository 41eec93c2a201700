/*
 * Screen for creating a campaign: title, description, willaya and ville (the last two with
 * autocomplete adapters), plus start and end dates picked in DatePickerFragment. The fragment and
 * the picker share state through PlaceholderFragment's static fields. The picker writes
 * calDeb/calFin and strDD/strDF. Save reads them, and a new view or the Vider button resets them.
 * Save marks every invalid field and focuses the last one. When everything passes, it sends the
 * form, with id_association read from "AssoSessionFile", to HttpNouvelleEvenement.
 */
package com.soldaria.bloodi;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import selsaLia.CommuneAutoCompleteAdapter;
import selsaLia.HttpNouvelleEvenement;
import selsaLia.WillayaAutoCompleteAdapter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NouvelleCompagne extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nouvelle_compagne);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	/**
	 * All fields are static so DatePickerFragment can store the picked dates here. They are shared
	 * by every instance; a new form view clears the dates.
	 */
	public static class PlaceholderFragment extends Fragment {
		public static TextView lblCreatedcompagne, TxtErrDateFin,
				TxtErrDateDebut;
		public static Button buttonNouvelleCompagneVider, btnSTartDate,
				btnEndDate;
		public static EditText EditNouvelleCompagneTitre,
				editNouvelleCompagneDescription;
		public static AutoCompleteTextView EdtNouvelleCompagneVille,
				EdtNouvelleCompagneWillaya;
		public static Button BtnSaveNouvelleCompagne;
		/**
		 * calDeb and calFin hold the picked dates at midnight; cal is rebuilt as today's midnight
		 * on each save check.
		 */
		public static Calendar calDeb = null,calFin = null, cal;
		public static Date Date_Debut = null;
		public static Date Date_Fin = null;
		/**
		 * Picked dates as "year-month-day" with no zero padding, e.g. "year-3-5"; these are sent
		 * unchanged as datedebut and datefin.
		 */
		public static String strDD = "", strDF = "";

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View rootView = inflater.inflate(R.layout.fragment_nouvelle_compagne, container,
					false);
			// A new form's date buttons show no date, so no date is kept from an earlier form.
			Date_Debut = null;
			Date_Fin = null;
			calDeb = null;
			calFin = null;

			lblCreatedcompagne = (TextView) rootView
					.findViewById(R.id.lblCreatedcompagne);

			buttonNouvelleCompagneVider = (Button) rootView
					.findViewById(R.id.buttonNouvelleCompagneVider);

			BtnSaveNouvelleCompagne = (Button) rootView
					.findViewById(R.id.BtnSaveNouvelleCompagne);

			EdtNouvelleCompagneVille = (AutoCompleteTextView) rootView
					.findViewById(R.id.EdtNouvelleCompagneVille);

			editNouvelleCompagneDescription = (EditText) rootView
					.findViewById(R.id.editNouvelleCompagneDescription);

			EdtNouvelleCompagneWillaya = (AutoCompleteTextView) rootView
					.findViewById(R.id.EdtNouvelleCompagneWillaya);

			EditNouvelleCompagneTitre = (EditText) rootView
					.findViewById(R.id.EditNouvelleCompagneTitre);
			
			TxtErrDateDebut = (TextView) rootView
					.findViewById(R.id.TxtErrDateDebut); 
			TxtErrDateFin = (TextView) rootView
					.findViewById(R.id.TxtErrDateFin);
			
			
			
			btnSTartDate = (Button) rootView
					.findViewById(R.id.btnSTartDate);
			
			btnEndDate = (Button) rootView
					.findViewById(R.id.btnEndDate);
			
			// Both fields use the same item layout, with willaya and commune adapters
			// respectively.
			EdtNouvelleCompagneWillaya.setAdapter(new WillayaAutoCompleteAdapter(getActivity(),
					R.layout.item_autocompletecommune));
			
			EdtNouvelleCompagneVille.setAdapter(new CommuneAutoCompleteAdapter(getActivity(),
					R.layout.item_autocompletecommune));

			// Empties every text field and forgets both picked dates, then restores the date
			// buttons' labels. strDD and strDF keep their text, but save cannot send without
			// calDeb and calFin set again.
			buttonNouvelleCompagneVider.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					editNouvelleCompagneDescription.setText(null);
					EditNouvelleCompagneTitre.setText(null);
					EdtNouvelleCompagneVille.setText(null);
					EdtNouvelleCompagneWillaya.setText(null);
					Date_Debut = null;
					Date_Fin = null;
					calDeb = null;
					calFin = null;
					btnEndDate.setText("Date fin");
					btnSTartDate.setText("Date debut");

				}
			});

			BtnSaveNouvelleCompagne
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Clears the errors from the previous attempt so only this attempt's
							// failures show.
							EditNouvelleCompagneTitre.setError(null);
							editNouvelleCompagneDescription.setError(null);
							EdtNouvelleCompagneWillaya.setError(null);
							EdtNouvelleCompagneVille.setError(null);
							TxtErrDateFin
									.setVisibility(View.GONE);
							TxtErrDateDebut
									.setVisibility(View.GONE);
							lblCreatedcompagne.setVisibility(View.GONE);
							TxtErrDateFin.setError(null);
							TxtErrDateFin.setText("");
							TxtErrDateDebut
									.setError(null);
							TxtErrDateDebut.setText("");
							
							
							
							String Titre = EditNouvelleCompagneTitre.getText().toString();
							String Description = editNouvelleCompagneDescription
									.getText().toString();
							String Willaya = EdtNouvelleCompagneWillaya.getText()
									.toString();
							String Ville = EdtNouvelleCompagneVille.getText().toString();

							// Every check below runs even after one fails, so each bad field gets
							// its mark, and focusView ends on the last failure in this order:
							// title, description, willaya, ville, start date, end date. Example:
							// with no title and no end date, focus goes to the end-date error
							// text.
							boolean cancel = false;
							View focusView = null;

							// A title of only spaces fails here and again below if it is shorter
							// than 5 characters; both set the same message.
							if (Titre.trim().isEmpty()) {
								EditNouvelleCompagneTitre
										.setError(getString(R.string.ChampRequis));
								focusView = EditNouvelleCompagneTitre;
								cancel = true;
							}

							// Measured on the untrimmed text, e.g. "Don" (3 chars) is refused.
							if (Titre.length() < 5) {
								EditNouvelleCompagneTitre
										.setError(getString(R.string.ChampRequis));
								focusView = EditNouvelleCompagneTitre;
								cancel = true;
							}

							if (Description.trim().isEmpty()) {
								editNouvelleCompagneDescription
										.setError(getString(R.string.ChampRequis));
								focusView = editNouvelleCompagneDescription;
								cancel = true;
							}

							if (Willaya.trim().isEmpty()) {
								EdtNouvelleCompagneWillaya
										.setError(getString(R.string.ChampRequis));
								focusView = EdtNouvelleCompagneWillaya;
								cancel = true;
							}

							if (Ville.trim().isEmpty()) {
								EdtNouvelleCompagneVille
										.setError(getString(R.string.ChampRequis));
								focusView = EdtNouvelleCompagneVille;
								cancel = true;
							}
							
							// setError("") puts the error indicator on the text view, while the
							// visible message carries the reason.
							if(calDeb == null)
							{
								TxtErrDateDebut
								.setError("");
								TxtErrDateDebut.setText("Date debut requis");
								TxtErrDateDebut
								.setVisibility(View.VISIBLE);
								focusView = TxtErrDateDebut;
								cancel = true;
								
							}else{
								//Verifier la date debut
								Date d = new Date();
								// today's date, with the calendar year and 1-based month
								String strDateDateActuelle = (d.getYear()+1900)+"-"+(d.getMonth()+1)+"-"+d.getDate() ;
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
								
								// Parsing today's year-month-day drops the time of day, so cal is
								// today's midnight, on the same footing as calDeb from the picker.
								try {
									d = dateFormat.parse(strDateDateActuelle);
									cal = Calendar.getInstance(); 
						            cal.setTime(d);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
								// Picking today gives two equal midnights, so before is false and
								// it passes; only days before today are refused.
								if(calDeb.before(cal))
								{
									TxtErrDateDebut
									.setError("");
									TxtErrDateDebut.setText("Verifier la date debut");
									TxtErrDateDebut
									.setVisibility(View.VISIBLE);
									focusView=TxtErrDateDebut;
									cancel=true;
								}
								
								
							}
							if(calFin == null)
							{
								TxtErrDateFin.setError("");
								TxtErrDateFin.setVisibility(View.VISIBLE);
								TxtErrDateFin.setText("Date fin requis");
								focusView = TxtErrDateFin;
								cancel = true;
									
							}else{
								//Verifier la date Fin
								Date d = new Date();
								// today's date, with the calendar year and 1-based month
								String strDateDateActuelle = (d.getYear()+1900)+"-"+(d.getMonth()+1)+"-"+d.getDate() ;
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
								
								try {
									d = dateFormat.parse(strDateDateActuelle);
									cal = Calendar.getInstance(); 
						            cal.setTime(d);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
								// Same rule as the start date: today passes, earlier days fail.
								if(calFin.before(cal))
								{
									TxtErrDateFin.setError("");
									TxtErrDateFin.setVisibility(View.VISIBLE);
									TxtErrDateFin.setText("Verifier la date fin");
									focusView=TxtErrDateFin;
									cancel=true;
								}
								
							}
							
							// Runs after the end-date checks, so when the end precedes the start
							// this message replaces the end-date text set above. An end on the
							// same day as the start passes.
							if(calFin != null && calDeb != null)
							{
								if(calFin.before(calDeb))
								{
									TxtErrDateFin.setError("");
									TxtErrDateFin.setVisibility(View.VISIBLE);
									TxtErrDateFin.setText("Il faut que la date debut soit avant date fin");
									focusView = TxtErrDateFin;
									cancel=true;
								}
							}
							

							// focusView is non-null whenever cancel is true, because each failing
							// check sets both.
							if (cancel) {
								focusView.requestFocus();
							} else {
								
								ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
								parameters.add(new BasicNameValuePair("Why", "NouvelleCompagne"));
								// The association key comes from a separate session file than the
								// user session used elsewhere.
								StorageFile sFile = new StorageFile("AssoSessionFile", getActivity());
								parameters.add(new BasicNameValuePair("id_association", sFile.Read()));
								parameters.add(new BasicNameValuePair("titre", Titre.trim()));
								parameters.add(new BasicNameValuePair("description", Description.trim()));
								parameters.add(new BasicNameValuePair("willaya", Willaya.trim()));
								parameters.add(new BasicNameValuePair("ville", Ville.trim()));
								// The raw picker strings are sent, not the parsed Date objects.
								parameters.add(new BasicNameValuePair("datedebut", strDD));
								parameters.add(new BasicNameValuePair("datefin", strDF));
								
								// HttpNouvelleEvenement is given the parameters, the association
								// URL and the activity.
								new HttpNouvelleEvenement(parameters, getString(R.string.UrlAssociation), getActivity());
								
							}
							
							

						}
					});
			
			// Both date buttons open the same picker type; the clicked button's id tells onDateSet
			// which date to fill.
			btnEndDate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogFragment newFragment = new DatePickerFragment((Button) v);
				    newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
				    
				}
			});
			
			
			btnSTartDate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogFragment newFragment = new DatePickerFragment((Button)v);
				    newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
					
				}
			});

			return rootView;
		}
	}

	/**
	 * Shows a picker opening on today. The chosen date is written into PlaceholderFragment's
	 * static fields, not returned as a result. The button's id is kept in the arguments, so a
	 * picker restored after a rotation finds the new button.
	 */
	public static class DatePickerFragment extends DialogFragment
	implements DatePickerDialog.OnDateSetListener {
		/**
		 * Resolved from the stored id in onCreateDialog, so it points at the button in the current
		 * activity.
		 */
		Button button;
		
		/**
		 * Needed so the framework can recreate the dialog; it then relies on arguments already
		 * saved by the other constructor.
		 */
		public DatePickerFragment()
		{
		}

		/**
		 * Keeps only the id, not the Button, so a restored dialog does not hold a view from a
		 * destroyed activity.
		 */
		public DatePickerFragment(Button button)
		{
			Bundle arguments = new Bundle();
			arguments.putInt("button", button.getId());
			setArguments(arguments);
		}


		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Looks the id up in the whole activity, so it must match a view in the current
			// layout.
			button = (Button) getActivity().findViewById(getArguments().getInt("button"));
		    // Use the current date as the default date in the picker
		    final Calendar c = Calendar.getInstance();
		    int year = c.get(Calendar.YEAR);
		    int month = c.get(Calendar.MONTH);
		    int day = c.get(Calendar.DAY_OF_MONTH);

		    // Create a new instance of DatePickerDialog and return it
		    return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		/**
		 * DatePicker months are 0-based, hence month+1. Example: index 2, day 5 gives "year-3-5",
		 * which the yyyy-MM-dd parser accepts without padding.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
		    // Do something with the date chosen by the user
			
			if(button.getId() == R.id.btnSTartDate)
			{
				// Only the start button takes this branch; any other button is handled as the end
				// date.
				button.setText("Date Debut : "+year+"-"+(month+1)+"-"+day);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				
				try {
					// strDD is assigned before the parse, so if parsing throws, the text changes
					// while calDeb keeps its earlier value.
					PlaceholderFragment.strDD = year + "-" + (month+1) + "-" + day;
					PlaceholderFragment.Date_Debut = dateFormat.parse(PlaceholderFragment.strDD);
					PlaceholderFragment.calDeb = Calendar.getInstance();
					PlaceholderFragment.calDeb.setTime(PlaceholderFragment.Date_Debut);
				} catch (ParseException e) {
					e.printStackTrace();
					
				}
				
			}else{
				// The end date is stored in strDF, Date_Fin and calFin, the fields the save checks
				// read.
				button.setText("Date Fin : "+year+"-"+(month+1)+"-"+day);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				
				try {
					PlaceholderFragment.strDF = year + "-" + (month+1) + "-" + day;
					PlaceholderFragment.Date_Fin = dateFormat.parse(PlaceholderFragment.strDF);
					PlaceholderFragment.calFin = Calendar.getInstance();
					PlaceholderFragment.calFin.setTime(PlaceholderFragment.Date_Fin);

				} catch (ParseException e) {
					e.printStackTrace();

				}
				
			}
		}
}
}
