/*
 * Fetches one URL with a plain GET on a background thread and returns the response body as a
 * string, or "Nothing" when the connection or its input stream cannot be opened. The constructor
 * starts the task at once, so creating an instance is enough to send the request.
 */
package DorveTro;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Takes one URL; only params[0] is read. The result is the page's body, or "Nothing" when the
 * request fails.
 */
public class HttpGetPlaces extends AsyncTask<URL, Void, String> {


    private AndroidHttpClient mHttpClient;

    /**
     * On a malformed URL the stack trace is printed and the task never starts, so no result is
     * produced.
     */
    public HttpGetPlaces(String lient){
        try {
            URL url = new URL(lient);
            this.execute(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(URL... params) {

        HttpURLConnection mConnection = null;
        try {
            mConnection = (HttpURLConnection) params[0].openConnection();
        } catch (IOException e1) {
            e1.printStackTrace();
            return "Nothing";
        }
        InputStream inputStream = null;
        try {
            inputStream = mConnection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            mConnection.disconnect();
            return "Nothing";
        }
        ByteArrayOutputStream resposeOutput = new ByteArrayOutputStream();
        try {
            // Copies the body 1024 bytes at a time until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int lus;
            while ((lus = inputStream.read(buffer)) != -1) {
                resposeOutput.write(buffer, 0, lus);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mConnection.disconnect();
        // Decodes the collected bytes with the platform's default charset.
        return resposeOutput.toString();
    }


}
