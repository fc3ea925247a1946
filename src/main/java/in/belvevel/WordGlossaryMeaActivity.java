/*
 * Shows one glossary meaning. onCreate titles the bar and builds the entry URL, and makeRequest
 * fetches it through the app's shared Volley queue. The response's "m" field is rendered by
 * FunctionLoder into the WebView, and the progress bar is hidden on success and on failure.
 */
package in.belvevel;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.net.URLEncoder;

import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.FunctionLoder;

/**
 * The meaning of one glossary term: STRING is the term (the title), STRINGFORURL the key of its
 * glossary entry, whose meaning "m" is drawn as Markdown.
 */
public class WordGlossaryMeaActivity extends AppCompatActivity {

    ProgressBar pb;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wordglossarymea);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("STRING"));
        pb = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webviewwordmeaning);
        try {
            // URLEncoder uses form encoding, so a space becomes "+": "free will" gives
            // ".../free+will". A null STRINGFORURL throws inside encode, so the catch skips the
            // request and the progress bar stays shown.
            makeRequest(Constant.GLOSSARYOFTERM + "/"
                    + URLEncoder.encode(getIntent().getStringExtra("STRINGFORURL"), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void makeRequest(String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The bar is hidden before parsing, so a body that is not JSON or has no "m" still
                // clears the spinner and leaves the WebView unchanged.
                pb.setVisibility(View.GONE);
                try {
                    new FunctionLoder(WordGlossaryMeaActivity.this)
                            .ShowTxt(new JSONObject(response).getString("m"), webView, 0, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
            }
        });
        // The 30 s timeout and zero retries mean a failed or slow request reaches the error
        // listener once.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes this screen, returning to the previous one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
