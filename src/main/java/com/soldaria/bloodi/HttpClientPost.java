/*
 * Base task that sends a URL-encoded form POST on a background thread and returns the response
 * body, or "Nothing" on a protocol or I/O error. Both constructors call execute themselves, so
 * building an instance sends the request. Subclasses override onPreExecute and onPostExecute. When
 * onPreExecute runs, only fields set in this constructor are ready, such as context and the copied
 * parameters.
 */
package com.soldaria.bloodi;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.message.BasicNameValuePair;

public class HttpClientPost extends AsyncTask<String, Void, String> {

    private AndroidHttpClient mHttpClient;
    protected Context context;
    ArrayList<NameValuePair> postParameters ;

    /**
     * No context and no token here; the request starts at once with an empty form.
     */
    public HttpClientPost(String lient){
        postParameters = new ArrayList<NameValuePair>();
        execute(new String[]{lient});
    }
    public HttpClientPost(ArrayList<NameValuePair> listparameters, String url, Context cn) {
        context=cn;
        postParameters = new ArrayList<NameValuePair>();
        for (int i=0;i < listparameters.size();i++){
            postParameters.add(listparameters.get(i));
        }
        // the request carries one of the app's API keys, picked at random, as "token"
        int rand = (int)( Math.random() * 14 );
        String[] arr =cn.getResources().getStringArray(R.array.apikeys);
        postParameters.add(new BasicNameValuePair("token", arr[rand]));
        // Runs before any subclass constructor body, which is why subclasses read context, not
        // their own fields, in onPreExecute.
        this.execute(url);
    }


    @Override
    protected String doInBackground(String... params) {
        String Url = params[0];
        HttpPost httppost = new HttpPost(Url);
        // BasicResponseHandler returns the body for status codes below 300 and throws an
        // IOException subtype otherwise, so error statuses also yield "Nothing".
        ResponseHandler<String> responcehandler = new BasicResponseHandler();


        try {
            // If encoding fails, the post goes out with no body.
            httppost.setEntity(new UrlEncodedFormEntity(postParameters));
        } catch (UnsupportedEncodingException e1) {
            Log.i("Ex", "11111");
            e1.printStackTrace();
        }
        String Res;
        try {
            // A new client is made for each request and closed in the finally block.
            mHttpClient = AndroidHttpClient.newInstance("Android");
            Res =  mHttpClient.execute(httppost, responcehandler);

        } catch (ClientProtocolException e)
        { Log.i("Ex", "ClientProtocolException");
            Res = "Nothing";

        } catch (IOException e) {
            Log.i("Ex", "IOException");
            Res = "Nothing";

        } finally {
            mHttpClient.close();


        }
        return Res;
    }

    @Override
    protected void onPostExecute(String result) {
// Default handler only logs the reply; subclasses replace it.
Log.i("Bloodi", "Onpost :" + result);

    }

}
