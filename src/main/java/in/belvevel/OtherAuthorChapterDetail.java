package in.belvevel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;

import org.json.JSONObject;

import util.AppController;
import util.FunctionLoder;
import util.Utils;

/**
 * Shows one entry of an other author's or an audio book's contents. APIURL is Constant.OTHERAUTHORS
 * or Constant.AUDIOS, BASEURL the author slug and book, STRING the entry and VolName the book
 * title. Next and Previous move through the book's entries (nxtu / prvu); a link to the library
 * opens the chapter reader, and an entry's recording (audio) is a link under its heading that hands
 * it to the device's player.
 */
public class OtherAuthorChapterDetail extends observable.BaseActivity {
    String UrlString, BaseUrl, ApiUrl, title, audio;
    TextView BtnNext, BtnPrev;
    ProgressBar pb;
    ObservableWebView WebChapter;
    JsonObjectRequest jsonObjReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compilation_detail);
        Bundle bundle = getIntent().getExtras();
        UrlString = bundle.getString("STRING");
        BaseUrl = bundle.getString("BASEURL");
        ApiUrl = bundle.getString("APIURL");
        title = bundle.getString("VolName");
        if (title == null || title.equals(""))
            title = getString(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle(this, title, getSupportActionBar());
        pb = findViewById(R.id.progressBar1);
        BtnNext = findViewById(R.id.btnnext);
        BtnPrev = findViewById(R.id.btnprev);
        WebChapter = findViewById(R.id.webViewChapter);
        WebChapter.getSettings().setJavaScriptEnabled(true);
        WebChapter.setWebViewClient(new WebViewClient() {
            // The entry's recording goes to the device's player; links to the library are
            // "https://library.example/<chapter path>#<anchor>"; others are ignored.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals(audio)) {
                    startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "audio/*"));
                    return true;
                }
                ChapterActivity.openLink(OtherAuthorChapterDetail.this, url, "library.example/");
                return true;
            }
        });
        View.OnClickListener move = new View.OnClickListener() {
            public void onClick(View v) {
                if (v.getTag() != null && !v.getTag().toString().equals(""))
                    makeJsonObjectRequest(v.getTag().toString());
            }
        };
        BtnNext.setOnClickListener(move);
        BtnPrev.setOnClickListener(move);
        if (Utils.haveNetworkConnection(this))
            makeJsonObjectRequest(UrlString);
        else
            Toast.makeText(this, getString(R.string.InternetConnection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the entry and shows "#heading", the link to its audio if it has one, and its text; nxtu
     * and prvu ("" at either end) become the buttons' tags.
     */
    private void makeJsonObjectRequest(String entry) {
        pb.setVisibility(View.VISIBLE);
        jsonObjReq = new JsonObjectRequest(Request.Method.GET, ApiUrl + "/" + BaseUrl + "/" + entry, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject content = response.getJSONObject("content");
                            BtnNext.setTag(content.optString("nxtu"));
                            BtnPrev.setTag(content.optString("prvu"));
                            BtnNext.setTextColor(getResources().getColor(content.optString("nxtu").equals("") ? R.color.disabletext : R.color.white));
                            BtnPrev.setTextColor(getResources().getColor(content.optString("prvu").equals("") ? R.color.disabletext : R.color.white));
                            audio = content.optString("audio");
                            new FunctionLoder(OtherAuthorChapterDetail.this).ShowTxt("#" + content.optString("heading") + "\n"
                                    + (audio.equals("") ? "" : "[Listen](" + audio + ")\n\n") + content.optString("txt"), WebChapter, 0, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OtherAuthorChapterDetail.this, getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
                        }
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(OtherAuthorChapterDetail.this, getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
                        pb.setVisibility(View.GONE);
                    }
                });
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
