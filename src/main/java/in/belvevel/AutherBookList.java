/*
 * Provides a screen whose makeJsonArrayRequest sends one GET request through the app's shared
 * Volley queue. The progress bar is visible while the request is pending and hidden on success or
 * error; the response body is not read.
 */
package in.belvevel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import util.AppController;

public class AutherBookList extends AppCompatActivity {

    StringRequest jsonObjReq;
    ProgressBar pb;
    ListView quotelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the superclass setup runs: no layout is set and no request is started here.
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes a single attempt with a 30 second timeout. Exceptions from the progress bar calls are
     * caught and printed, so the request is still queued and its callbacks still run.
     */
    public void makeJsonArrayRequest(String StringUrl) {
        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObjReq = new StringRequest(Request.Method.GET, StringUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pb.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {};

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
