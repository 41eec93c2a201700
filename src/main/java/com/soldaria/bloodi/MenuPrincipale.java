/*
 * Runs the app's main menu screen. The activity hosts one fragment whose view holds a navigation
 * drawer and buttons that open the other screens. The fragment builds the drawer toggle and stores
 * it in a static field, which the activity then syncs and feeds configuration changes and menu
 * taps to. The activity keeps its options menu in another static field, which the drawer callbacks
 * use to swap icons and colors when the drawer opens or closes. Each time its view is created, the
 * fragment asks for unseen notifications with the stored session id, starts the notification
 * service if none is reported, and applies the stored language, restarting the activity when that
 * language changes. It also handles logout and a feedback dialog that posts a rating.
 */
package com.soldaria.bloodi;

import DorveTro.QuickAction;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the menu fragment and owns the action bar; most behavior lives in the nested
 * FragmentMenu1, which shares state with the activity through static fields.
 */
public class MenuPrincipale extends ActionBarActivity {
    /**
     * Static and assigned only in FragmentMenu1.onCreateView; the activity callbacks below
     * dereference it, so they rely on the fragment's view having been created first. Each new
     * fragment view replaces the toggle held here.
     */
    static ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The syncState call below needs the toggle that the fragment builds in its onCreateView,
        // so that must have run before this callback.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Kept static so FragmentMenu1's drawer callbacks can find the Facebook and website items and
     * swap their icons; it stays null until onCreateOptionsMenu has run.
     */
    public static Menu mMenuitems;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {



        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        // Stored after inflation so the findItem calls in the drawer callbacks get the inflated
        // items.
        mMenuitems = menu;

        // Uses the framework action bar from getActionBar, as the fragment's callbacks do, so
        // every color and title change lands on the same bar.
        ActionBar b = getActionBar();
        b.setBackgroundDrawable(new ColorDrawable(Color.parseColor("white")));
        b.setTitle(Html.fromHtml("<font color=\"black\">Bloodi</font>"));
        b.setSubtitle(Html.fromHtml("<font color=\"black\">www.donorapp.example</font>"));
        // The off-then-on pair ends with title display enabled; the same pair follows each title
        // change in this file.
        b.setDisplayShowTitleEnabled(false);
        b.setDisplayShowTitleEnabled(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library substitute its fonts in the views
        // this activity inflates.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // On recreation the fragment manager restores the existing FragmentMenu1, so adding one
        // only on a fresh start keeps a single fragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new FragmentMenu1())
                    .commit();
        }



    }


    public static Boolean changed =false;
    public static String lang="";

    /**
     * Builds the menu screen: its view holds the drawer layout and the navigation buttons. Each
     * onCreateView also sets up the drawer toggle, the notification request, the language and the
     * feedback button.
     */
    public static class FragmentMenu1 extends Fragment {

        Button btnabout;
        /**
         * Holds the logout dialog so that the "no" button's listener, created before the dialog
         * exists, can cancel it. Each logout click builds a new dialog and overwrites this field,
         * so the listener always cancels the latest one.
         */
        AlertDialog dialog;
        /**
         * Starts a fresh MenuPrincipale and finishes the current one, so the menu is rebuilt from
         * scratch, as the language branches below need after switching locale.
         */
        public void Refresh()
        {

            Intent intent = new Intent(getActivity(), MenuPrincipale.class);
            startActivity(intent);
            getActivity().finish();
        }
        /**
         * Restores the closed-drawer look: white bar, dark Facebook and website icons and black
         * title text, the reverse of what onDrawerOpened sets. It reads mMenuitems, so the options
         * menu must already exist.
         */
        public void ChangeOnDrawerClose()
        {
            ActionBar b =getActivity().getActionBar();
            b.setBackgroundDrawable(new ColorDrawable(Color.parseColor("white")));

            mMenuitems.findItem(R.id.action_facebook).setIcon(R.drawable.ic_fbactionbar);
            mMenuitems.findItem(R.id.actionBarWebsite).setIcon(R.drawable.ic_web);
            getActivity().getActionBar().setTitle(Html.fromHtml("<font color=\"black\">Bloodi</font>"));
            getActivity().getActionBar().setSubtitle(Html.fromHtml("<font color=\"black\">www.donorapp.example</font>"));
            b.setDisplayShowTitleEnabled(false);
            b.setDisplayShowTitleEnabled(true);
        }
        DrawerLayout drawerLayout;

        QuickAction quickAction;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            final View rootView = inflater.inflate(R.layout.fragment_menu, container,
                    false);


            Button btnlogout =(Button)rootView.findViewById(R.id.btnLogout);
            btnlogout.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View Dialogue =inflater.inflate(R.layout.dialog_logout,null);

                    Dialogue.findViewById(R.id.btnOuiLogout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Logging out empties the session file rather than deleting it, then
                            // clears every notification the app has posted.
                            StorageFile Session =new StorageFile("SessionFile",getActivity());
                            Session.Write("");
                            NotificationManager mNotificationManager= (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotificationManager.cancelAll();

                            // CLEAR_TOP removes any activities above an existing MainActivity in
                            // the task; finish is not called on this activity here.
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    Dialogue.findViewById(R.id.btnNonLogout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field was assigned before show(), so by the time this button can
                            // be clicked it refers to this dialog.
                            dialog.cancel();
                        }
                    });

                    builder.setView(Dialogue);
                    dialog = builder.create();
                    dialog.show();
                }
            });

            Button btnCompte =(Button)rootView.findViewById(R.id.btnCompte);
            btnCompte.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentmy = new Intent(getActivity(), MonCompte.class);
                    startActivity(intentmy);
                }
            });

            btnabout =(Button)rootView.findViewById(R.id.btnAbout);
            btnabout.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(getActivity(),About.class);
                    startActivity(intent);
                }
            });




            // The drawer layout sits inside the fragment's own view, which is why the toggle is
            // built here and not in the activity.
            drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);

            // Each view creation replaces the shared static toggle, which the activity uses for
            // syncState, configuration changes and home-button taps.
            mDrawerToggle = new ActionBarDrawerToggle(

                    getActivity(),                    /* host Activity */
                    drawerLayout,           /* DrawerLayout object */
                    R.drawable.ic_drawer,    /* nav drawer icon to replace 'Up' caret */
                    R.string.abc_action_bar_up_description,  /* "open drawer" description */
                    R.string.abc_action_bar_up_description  /* "close drawer" description */
            ) {


                public void onDrawerClosed(View view) {
                    // The action bar is restyled before the base class updates the toggle's state.
                    ChangeOnDrawerClose();
                    super.onDrawerClosed(view);
                }


                public void onDrawerOpened(View drawerView) {


                    ActionBar b =getActivity().getActionBar();
                    // Open drawer: red bar with white icons, title and subtitle, undone by
                    // ChangeOnDrawerClose when the drawer closes.
                    b.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFCD0B0B")));
                    mMenuitems.findItem(R.id.action_facebook).setIcon(R.drawable.ic_fbactionbarwhite);
                    mMenuitems.findItem(R.id.actionBarWebsite    ).setIcon(R.drawable.ic_webwhite);
                    getActivity().getActionBar().setTitle(Html.fromHtml("<font color=\"white\">Bloodi</font>"));
                    getActivity().getActionBar().setSubtitle(Html.fromHtml("<font color=\"white\">www.donorapp.example</font>"));
                    b.setDisplayShowTitleEnabled(false);
                    b.setDisplayShowTitleEnabled(true);





                    super.onDrawerOpened(drawerView);
                }

               };
            // Registering the toggle as the drawer listener routes open and close events to the
            // two overrides above.
            drawerLayout.setDrawerListener(mDrawerToggle);



            ActionBar bar = getActivity().getActionBar();
            // Home-as-up plus the enabled home button make the app icon tappable;
            // onOptionsItemSelected hands that tap to mDrawerToggle.
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeButtonEnabled(true);

            bar.setSubtitle("www.donorapp.example");
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowTitleEnabled(true);



            // Asks the server for unseen notifications and sends the session file's content as
            // ref_id exactly as read, with no check for a missing or empty session.
            ArrayList<NameValuePair> parameters =new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("Why","GetNotificationsNonVue"));
            StorageFile ss =new StorageFile("SessionFile",getActivity());

            String val =ss.Read();


            parameters.add(new BasicNameValuePair("ref_id",val));
            // The request object is created and not stored; whatever it does follows from its own
            // constructor and the URL taken from resources.
            new HttpGetNotifications(parameters,getString(R.string.UrlNotification),getActivity());



            // The service is started only when NotificationService reports no instance, so a view
            // creation while one is reported starts nothing.
            if (NotificationService.InstanceExist()==false){
                            Intent myintet = new Intent(getActivity(), NotificationService.class);
                            getActivity().startService(myintet);

                                    }


            Button btnMur =(Button)rootView.findViewById(R.id.btnMonMur);
            btnMur.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent =new Intent(getActivity(),User_wall.class);
                    startActivity(intent);
                }
            });


            Button btnDisponibilite =(Button)rootView.findViewById(R.id.btnDisponibilite);
            btnDisponibilite.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myintet = new Intent(getActivity(), ModifierDisponibilite.class);
                    startActivity(myintet);
                }
            });


            Button btnNotificaitons =(Button)rootView.findViewById(R.id.btnNotificaitons);
            btnNotificaitons.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myintet = new Intent(getActivity(), MesNotifications.class);
                    startActivity(myintet);
                }
            });

            Button btnDemande =(Button)rootView.findViewById(R.id.btnDemande);

            btnDemande.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myintet = new Intent(getActivity(), Demande.class);
                    startActivity(myintet);
                }
            });


            Button btnMesDemandes =(Button)rootView.findViewById(R.id.btnMesDemandes);
            btnMesDemandes.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentmy = new Intent(getActivity(), MesDemandes.class);
                    startActivity(intentmy);
                }
            });

            // Only the stored values "Arab", "English" and "Français" change the locale; any other
            // content, including an empty file, leaves the current locale as it is. The locale goes
            // to the application's resources, which the restarted activity takes; this activity's
            // own are appcompat's copy.
            StorageFile Lenguage =new StorageFile("languagesFile",getActivity());

                // Each branch reads the file again and compares the text case-sensitively, so for
                // example "english" matches no branch and changes nothing.
                if (Lenguage.Read().equals("Arab")){

                    Locale locale = new Locale("ar");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getActivity().getApplicationContext().getResources().updateConfiguration(config,getActivity().getResources().
                            getDisplayMetrics());

                    setLanguage(getActivity(), "ar");

                    // Curr_Lang starts empty, so the first run with a stored language always calls
                    // Refresh, which starts MenuPrincipale again in place of this one so its views
                    // inflate under the new locale. Curr_Lang then holds the stored name, so later
                    // runs in the same process skip the restart until the stored language changes.
                    if (Curr_Lang.equals(Lenguage.Read())==false){
                        Refresh();
                        // Curr_Lang is assigned after Refresh, but still before the new activity's
                        // fragment reads it, because startActivity only queues the launch. The new
                        // instance therefore finds the names equal and does not restart again.
                        Curr_Lang=Lenguage.Read();
                    }
                }

                else if (Lenguage.Read().equals("English")){

                    Locale locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getActivity().getApplicationContext().getResources().updateConfiguration(config,
                            getActivity().getResources().getDisplayMetrics());

                    setLanguage(getActivity(),"en");

                    if (Curr_Lang.equals(Lenguage.Read())==false){
                        Refresh();
                        Curr_Lang=Lenguage.Read();
                    }
                }
                else if (Lenguage.Read().equals("Français")){

                    Locale locale = new Locale("fr");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getActivity().getApplicationContext().getResources().updateConfiguration(config,
                            getActivity().getResources().getDisplayMetrics());

                    setLanguage(getActivity(),"fr");
                    if (Curr_Lang.equals(Lenguage.Read())==false){
                        Refresh();
                        Curr_Lang=Lenguage.Read();

                    }

                }

            Button mFeedBackBtn = (Button)rootView.findViewById(R.id.btnFeedBack);

            mFeedBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {


                    // rootView is final so this listener can pass it on.
                    ShowFeedBackDialogue(rootView);


                    }
            });

            return rootView;
        }
        /**
         * Static, so it lasts for the whole process and is shared by every instance of the
         * fragment; only a new process starts it empty again.
         */
        static String Curr_Lang="";
        /**
         * Applies a language code to the given context's resources, but only when the process
         * default locale differs. For example, with the default already "fr", setLanguage(ctx,
         * "fr") updates nothing. Locale.equals compares language, country and variant, so "fr" and
         * "fr_FR" count as different.
         */
        public static void setLanguage(Context context, String languageToLoad){
            Locale locale = new Locale(languageToLoad);
            Locale systemLocale = Locale.getDefault();
            if( systemLocale == null || !systemLocale.equals(locale)){
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            }
        }
        /**
         * Shows the feedback form, which has a rating bar and a description field, with Continue
         * and Annuler buttons.
         */
        final void ShowFeedBackDialogue(final View Root){

            AlertDialog.Builder builder =   new AlertDialog.Builder(getActivity());
            final View vDialogue = getActivity().getLayoutInflater().inflate(R.layout.feedback_form, null);
            builder.setView(vDialogue)

                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        // Left empty because the listener installed after show() takes over this
                        // button.
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    })
                    .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id)
                        {

                            dialog.dismiss();
                        }
                    });



            final AlertDialog dialogue = builder.create();
            // getButton only returns the buttons once show() has created them, so the listener
            // swap below has to come after this call.
            dialogue.show();

            // Replace the positive button's listener so the dialog stays open until a rating is chosen
            dialogue.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v) {
                    RatingBar ratingBar=(RatingBar)vDialogue.findViewById(R.id.ratingBar1);
                    // getRating is a float; any value under 1, including the unset 0, keeps the
                    // dialog open and shows a toast.
                    if (ratingBar.getRating()<1){
                        Toast.makeText(getActivity().getApplicationContext(),"Il faut selectioné votre avis !! "
                                ,8888).show();
                    }
                    else
                    {


                        StorageFile stor = new StorageFile("SessionFile", getActivity());
                        // The post is sent only when the session read is not the "FileNotFound"
                        // marker. An empty string left by logout is not that marker, so it is
                        // still posted.
                        if (stor.Read().equals("FileNotFound") != true) {
                            ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
                            parameters.add(new BasicNameValuePair("why", "SETFEEDBACK"));
                            parameters.add(new BasicNameValuePair("user_id", stor.Read()));
                            // For example, three stars give getRating 3.0, which is sent as "3.0".
                            parameters.add(new BasicNameValuePair("rating", String.valueOf(ratingBar.getRating())));
                            parameters.add(new BasicNameValuePair("description", ((EditText) vDialogue.findViewById(R.id.feedbackdescription)).getText().toString()));
                            // The post's result is shown in the toast when it arrives; the
                            // dialog is dismissed below without waiting for it.
                            new HttpClientPost(parameters, getActivity().getString(R.string.UrlFeedBack), getActivity()) {
                                @Override
                                protected void onPostExecute(String valueRes) {
                                    Toast.makeText(context, valueRes, 3334).show();
                                }
                            };
                        }

                        // Reached on both paths of the check above, so a missing session closes
                        // the form without sending anything.
                        dialogue.dismiss();

                    }

                }
            });

            }
        }

    /**
     * The empty body drops the back key, so back neither finishes this activity nor returns to an
     * earlier screen; leaving goes through logout or the buttons.
     */
    @Override
    public void onBackPressed() {
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle claims the home tap and opens or closes the drawer; only other items reach
        // the id checks below.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
      else
        {
            int id = item.getItemId();
            if (id==R.id.action_facebook)
            {

                Intent facebookAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
                // FLAG_ACTIVITY_NEW_DOCUMENT asks for the opened page to appear as its own task in
                // the recents list.
                facebookAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Without the Facebook app nothing handles the fb scheme, and nothing opens.
                try {
                    startActivity(facebookAppIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
            if (id==R.id.actionBarWebsite)
            {
                // Opens the site in whichever app handles http links.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.donorapp.example"));
                startActivity(intent);
            }
    }

        // The Facebook and website branches don't return, so they also end here and return
        // whatever the superclass reports.
        return super.onOptionsItemSelected(item);
    }



}
