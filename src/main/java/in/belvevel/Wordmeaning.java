/*
 * Screen that shows the analysis and dictionary meanings of one word in a WebView, with up to four
 * concordance labels above it. onCreate reads the word, a heading and a chapter URL from the
 * intent extras. When a network is present, it starts two independent requests: a GET analysis
 * request and a POST concordance request. The analysis response is turned into HTML and kept in
 * finalhtmlstring, and then a chained GET meaning request appends a Chambers section and loads the
 * page. The concordance response fills the labels, and all three requests share the one progress
 * bar.
 */
package in.belvevel;

import SetterGetter.ChemberGtSt;
import SetterGetter.ConcorGtSt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class Wordmeaning extends AppCompatActivity {

	/**
	 * Not read anywhere in this class; the action bar title comes from heading instead.
	 */
	String title = "Meaning";
	/**
	 * Stays "Meaning" unless an "id" extra is present, because the "from" extra is only read in
	 * that case.
	 */
	String heading = "Meaning";
	WebView mMessage;
	/**
	 * Reused by both GET requests, so it holds whichever one was created last.
	 */
	StringRequest jsonObjReq;
	ProgressBar pb;
	/**
	 * Accumulates the page body: the analysis HTML first, then the Chambers section appended by
	 * makeJsonArrayRequest before it is shown.
	 */
	String finalhtmlstring="";
	String id;

	JsonObjectRequest jsonObjectRequest;
	ActionBar ab;

	TextView insite,inlibrary,inthisvolume,inthissection,txttitle;
	String urlchapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordmeaning);
		ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		pb = findViewById(R.id.progressBar);
		insite = findViewById(R.id.insite);
		inlibrary = findViewById(R.id.inlibrary);
		inthisvolume = findViewById(R.id.inthisvolume);
		inthissection = findViewById(R.id.inthissection);

		txttitle = findViewById(R.id.title);

		mMessage= findViewById(R.id.webviewwordmeaning);
		mMessage.getSettings().setJavaScriptEnabled(true);
		mMessage.getSettings().setBuiltInZoomControls(false);
		mMessage.setHorizontalScrollBarEnabled(true);
		mMessage.setHorizontalFadingEdgeEnabled(false);
		mMessage.setHorizontalScrollbarOverlay(false);
		mMessage.setVerticalScrollBarEnabled(true);
		mMessage.setBackgroundColor(Color.parseColor("#ffffff"));
		mMessage.getSettings().setDefaultFontSize(16);
		// The second call to setCacheMode below overrides the earlier LOAD_DEFAULT, so pages are
		// loaded with LOAD_NO_CACHE.
		mMessage.getSettings().setJavaScriptEnabled(true);
		mMessage.getSettings().setAllowFileAccess(true);
		mMessage.setWebChromeClient(new WebChromeClient());
		mMessage.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mMessage.getSettings().setDomStorageEnabled(true);
		mMessage.getSettings().setPluginState(WebSettings.PluginState.ON);
		mMessage.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


		try {
			// The fonts are applied only when CharlotteSans_nn can be loaded; otherwise the views
			// keep their layout fonts.
			boolean istrue = Typefaces.get(this,
					"CharlotteSans_nn") != null;

			if (istrue) {
				txttitle.setTypeface(Typefaces.get(this, "Mono_sobo_bold"));
				insite.setTypeface(Typefaces.get(this, "CharlotteSans_nn"));
				inlibrary.setTypeface(Typefaces.get(this, "CharlotteSans_nn"));
				inthisvolume.setTypeface(Typefaces.get(this, "CharlotteSans_nn"));
				inthissection.setTypeface(Typefaces.get(this, "CharlotteSans_nn"));

			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		// If there are no extras, the NullPointerException is caught and id, heading and
		// urlchapter keep their defaults.
		Bundle extras =getIntent().getExtras();
		try {
			// The "from" and "url" extras are read only when "id" is present, and the title is set
			// only then.
			if (extras.getString("id") != null) {
				id = extras.getString("id");
				heading = extras.getString("from");
				urlchapter = extras.getString("url");

				setActionBarTitle(Wordmeaning.this, heading, ab);

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (Utils.haveNetworkConnection(Wordmeaning.this)) {

			try {
				// Starts the analysis request, which later triggers the meaning request. With a
				// null id the encode throws, the exception is caught, and neither GET request is
				// sent.
				makeJsonArrayRequestAnylasis(Constant.ANALYSIS
						+ URLEncoder.encode(id, "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The concordance lookup is a POST with a JSON body holding the word and the
				// chapter URL, independent of the analysis chain.
				JSONObject reqdata = new JSONObject();
				reqdata.put("word", id);
				reqdata.put("url", urlchapter);

				makeJsonObjectRequest(Constant.CONCOR, reqdata);
			}catch (Exception e)
			{
				e.printStackTrace();
			}

		} else {
			mMessage.setVisibility(View.GONE);
		}


	}

	/**
	 * The body parameter carries the full page body, not a single detail. The word is used only
	 * to build the outside dictionary links.
	 */
	private void ShowDataOffline(final String body, final String word) {

		// The WebView may only be touched on the UI thread, so the whole page is built and loaded
		// inside the Runnable.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {


				// Each dictionary link takes the word as a path or query segment, so it is encoded
				// once here and reused in every link.
				final String linkWord = encodeForLink(word);
				String linstofdictionary = "</hr><h4 style='color: grey;'>Other dictionaries</h4>" +
						"<a href='https://en.wiktionary.org/wiki/"+linkWord+"' target='_blank'>Wiktionary<a> | " +
						"<a href='https://www.merriam-webster.com/dictionary/"+linkWord+"' target='_blank'>Merriam-Webster<a> | " +
						"<a href='https://en.oxforddictionaries.com/definition/"+linkWord+"' target='_blank'>Oxford<a> | " +
						"<a href='http://chambers.co.uk/search/?query="+linkWord+"&title=21st' target='_blank'>Chambers 21st Century Dictionary<a> | " +
						"<a href='http://chambers.co.uk/search/?query="+linkWord+"&title=thes' target='_blank'>The Chambers Thesaurus (1996) <a> | " +
						"<a href='http://www.dictionary.com/browse/"+linkWord+"' target='_blank'>Others<a>";

				String html = "<html><head>" + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/MonotypeSabon_nn.ttf\")}body {font-family: MyFont;font-size: medium;text-align: justify;color: #3F2A18; background-color: #FFFFFF;}</style>"
						+ "<style type='text/css'>" + "img { max-width: 100%; width: auto; height: auto; }</style></head><body>"
						+ body.replaceAll("(\r\n|\n|\u2028\u2028)", "<br />")
						+ "<br><b>"
						+ linstofdictionary
						+ "</b></br>"
						+ "</body></html>";

				// With a null base URL, relative links in the body have nothing to resolve
				// against; the dictionary links are absolute.
				mMessage.loadDataWithBaseURL(null, html, "text/html",
						"UTF-8", null);
			}
		});

	}

	/**
	 * Form encoding turns spaces into "+", which path segments would not read as a space, so every
	 * "+" becomes "%20". For example, "ice cream" gives "ice+cream" and then "ice%20cream".
	 * Encoding cannot produce a literal "+" for a real plus sign, because that is escaped as
	 * "%2B". A null word or a failed encode yields "".
	 */
	private static String encodeForLink(String word) {
		if (word == null) {
			return "";
		}
		try {
			return URLEncoder.encode(word, "UTF-8").replace("+", "%20");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public void ShowDetail(final String text) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				text.replaceAll("(\r\n|\n|\u2028\u2028)", "<br />");



			}
		});

	}


	/**
	 * Builds the analysis HTML in a fixed order: stem, prefix list, root, first suffix, prefix
	 * details, suffix details, then etymology. Invalid JSON or a missing "analysis", "desc_prefix"
	 * or "desc_suffix" key makes the outer catch return null, which drops any partial HTML.
	 */
	public String ParseAnylatics(String response) {
		try {


			JSONObject jsonResponse = new JSONObject(response);

			StringBuffer html=new StringBuffer();

			if (jsonResponse.has("stem") && !jsonResponse.isNull("stem"))
			{
				html.append("<b>Stem:</b>"+jsonResponse.getString("stem")+" | ");

			}

			JSONObject jsonObjectanalysis =jsonResponse.getJSONObject("analysis");




			// Prefix and suffix failures are caught locally, so one bad field does not discard the
			// rest of the analysis.
			try {
				if (jsonObjectanalysis.has("prefix") && !jsonObjectanalysis.isNull("prefix")) {

					JSONArray arrayprefix = jsonObjectanalysis.getJSONArray("prefix");

					if (arrayprefix != null && arrayprefix.length() > 0) {
						html.append("<b> Prefix: </b>" );

						// The last prefix is followed by " | " and the others by ",". For example,
						// ["re","un"] gives "re,un | ".
						for (int s = 0; s < arrayprefix.length(); s++) {
							if (s == arrayprefix.length() - 1) {
								html.append(arrayprefix.get(s).toString()+" | ");
							} else {
								html.append(arrayprefix.get(s).toString()+",");
							}
						}

					}


				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (jsonObjectanalysis.has("root") && !jsonObjectanalysis.isNull("root"))
			{
				html.append("<b>Root:</b>"+jsonObjectanalysis.getString("root")+" | ");

			}

			try {
				if (jsonObjectanalysis.has("suffix") && !jsonObjectanalysis.isNull("suffix")) {

					JSONArray arraysuffix = jsonObjectanalysis.getJSONArray("suffix");

					if (arraysuffix != null && arraysuffix.length() > 0) {
						// Only the first element of the suffix array is shown, even when there are
						// several.
						html.append("<b> Suffix: </b>"+arraysuffix.get(0).toString()+"<br> </br>");


					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			//Prefixes
			JSONArray arraydesc_prefix = jsonObjectanalysis
					.getJSONArray("desc_prefix");

			if (arraydesc_prefix != null && arraydesc_prefix.length() > 0) {
				html.append("<br> </br><b> Prefixes</b> <br> </br>");

				// Each entry may give any of Root, Origin and Meaning; absent or null keys are
				// skipped, and the entries are joined without separators between them.
				for (int s = 0; s < arraydesc_prefix.length(); s++) {
					JSONObject json=arraydesc_prefix.getJSONObject(s);

					if (json.has("Root") && !json.isNull("Root")) {
						html.append(json.getString("Root")+" | ");
					}

					if (json.has("Origin") && !json.isNull("Origin")) {
						html.append("Origin ("+json.getString("Origin")+") | ");
					}
					if (json.has("Meaning") && !json.isNull("Meaning")) {
						html.append("Meaning ("+json.getString("Meaning")+")  ");
					}

				}
			}



			//suffix
			JSONArray sufffix = jsonObjectanalysis
					.getJSONArray("desc_suffix");

			if (sufffix != null && sufffix.length() > 0) {
				html.append("<br> </br><b> Suffix </b> <br> </br>");

				for (int s = 0; s < sufffix.length(); s++) {
					JSONObject json=sufffix.getJSONObject(s);

					if (json.has("Root") && !json.isNull("Root")) {
						html.append(json.getString("Root")+" | ");
					}

					if (json.has("Origin") && !json.isNull("Origin")) {
						html.append("Origin ("+json.getString("Origin")+") | ");
					}
					if (json.has("Meaning") && !json.isNull("Meaning")) {
						html.append("Meaning ("+json.getString("Meaning")+")  ");
					}

				}
			}


			//etym
			if (jsonResponse.has("etym") && !jsonResponse.isNull("etym"))
			{
				html.append("<br> </br><b> Etymology </b><br> </br>");
				JSONArray etymarray = jsonResponse.getJSONArray("etym");

				for (int e=0;e<etymarray.length();e++)
				{
					JSONObject json = etymarray.getJSONObject(e);

					if (json.has("word") && !json.isNull("word"))
					{
						html.append("<b>"+json.getString("word")+"</b>:-  ");

					}

					if (json.has("meaning") && !json.isNull("meaning"))
					{
						html.append(json.getString("meaning")+", <br> </br>");

					}

				}


			}


return html.toString();




		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}



	/**
	 * Only the error listener hides the progress bar here. A parse failure or null result on
	 * success shows nothing, and an exception thrown while showing shows the error toast.
	 */
	private void makeJsonObjectRequest(final String url, final JSONObject reqdata) {

		try {
			pb.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
				reqdata, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					if (response != null) {


						ConcorGtSt obj = ParseConcor(response.toString());

						if(obj!=null){
							ShowCocor(obj);

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.Volleyerror),
							Toast.LENGTH_SHORT).show();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.Volleyerror),
						Toast.LENGTH_SHORT).show();
				try {
					pb.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		AppController.getInstance().addToRequestQueue(jsonObjectRequest);

	}


	/**
	 * Each label is shown with its caption only when its value is non-empty, and hidden otherwise.
	 * The captions do not follow the field names: thisSite gives "This Website", thisBook gives
	 * "This Volume", thisVolume gives "This Compilation" and thisSection gives "This Page".
	 */
	public void  ShowCocor(final ConcorGtSt obj){

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {


					String thisWebsite = obj.getThisSite();
					String volume = obj.getThisBook();
					String compilation = obj.getThisVolume();
					String thisPage=obj.getThisSection();

					if (thisWebsite != null && (!thisWebsite.equals(""))){
						insite.setVisibility(View.VISIBLE);


						insite.setText("This Website: "+thisWebsite);

					}else{
						insite.setVisibility(View.GONE);}



					if (volume != null && (!volume.equals(""))){

						inlibrary.setVisibility(View.VISIBLE);
						inlibrary.setText("This Volume: "+volume);
					}else{
						inlibrary.setVisibility(View.GONE);}


					if (compilation != null && (!compilation.equals(""))){

						inthisvolume.setVisibility(View.VISIBLE);
						inthisvolume.setText("This Compilation: "+compilation);}
					else{
						inthisvolume.setVisibility(View.GONE);}

					if (thisPage != null && (!thisPage.equals(""))){
						inthissection.setVisibility(View.VISIBLE);
						inthissection.setText("This Page: "+thisPage);

					}else{
						inthissection.setVisibility(View.GONE);}





				}catch (Exception e){
					e.printStackTrace();
				}


			}
		});


	}
	/**
	 * Values are read with get().toString(), so numbers or booleans in the response become text.
	 * Invalid JSON returns null without a trace, and the caller then leaves the labels unchanged.
	 */
	public ConcorGtSt ParseConcor(String json) {

		try {

			ConcorGtSt obj=new ConcorGtSt();
			JSONObject j = new JSONObject(json);


			if (j.has("thisBook") && !j.isNull("thisBook"))
				obj.setThisBook(j.get("thisBook").toString());
			if (j.has("thisVolume") && !j.isNull("thisVolume"))
				obj.setThisVolume(j.get("thisVolume").toString());
			if (j.has("thisSite") && !j.isNull("thisSite"))
				obj.setThisSite(j.get("thisSite").toString());
			if (j.has("thisSection") && !j.isNull("thisSection"))
				obj.setThisSection(j.get("thisSection").toString());

			return obj;

		} catch (Exception e) {
		}
		return null;
	}



	/**
	 * The meaning request is chained from this one so that the analysis HTML is already in
	 * finalhtmlstring when the Chambers section is appended.
	 */
	public void makeJsonArrayRequestAnylasis(final String serverURL) {
		try {
			pb.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		jsonObjReq = new StringRequest(Request.Method.GET, serverURL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// Hidden before the meaning request below starts, which shows the bar
							// again until it ends.
							pb.setVisibility(View.GONE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (response != null) {

							try {

								// A null or empty result from ParseAnylatics stops the chain, so
								// the meaning request is not sent and the WebView stays empty.
								finalhtmlstring =ParseAnylatics(response);



								if(finalhtmlstring!=null && (!finalhtmlstring.equals(""))){

									makeJsonArrayRequest(Constant.MEANING
											+ URLEncoder.encode(id, "UTF-8"));
								}



							} catch (Exception e) {
								// Any exception here still falls through to the meaning request,
								// so the dictionary part can appear without analysis.
								e.printStackTrace();
								try {
									makeJsonArrayRequest(Constant.MEANING
											+ URLEncoder.encode(id, "UTF-8"));
								}catch (Exception e1){
									e1.printStackTrace();
								}

							}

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

				// A failed analysis request still fetches the meanings. finalhtmlstring is still
				// "" then, so the page starts at the Chambers heading.
				try {
					makeJsonArrayRequest(Constant.MEANING
							+ URLEncoder.encode(id, "UTF-8"));
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		}) {

		};
		// A 30-second timeout with zero retries, so a slow server gives a single attempt before
		// the error listener runs.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(jsonObjReq);
	}


	public void makeJsonArrayRequest(final String serverURL) {
		try {
			pb.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		jsonObjReq = new StringRequest(Request.Method.GET, serverURL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						if (response != null) {

							try {

								String chemberData =ParseJson(response);


								// The Chambers heading is appended even when ParseJson returns
								// nothing, so the section can appear without entries.
								finalhtmlstring=finalhtmlstring+"<br> </br>" +
										"<br><b> Chamber's twentieth century dictionary <br> </br>"
										+"</b></br>"

										+chemberData;


								if(finalhtmlstring!=null && (!finalhtmlstring.equals(""))){
									ShowDataOffline(finalhtmlstring,id);
								}



							} catch (Exception e) {
								e.printStackTrace();


							}

						}

						// The progress bar is hidden after every response, whether or not parsing
						// succeeded.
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
		}) {

		};
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(jsonObjReq);
	}

	/**
	 * Expects a JSON array of objects, each of which may give "mean", "meanChambers" or both, and
	 * every value is appended. For example, [{"mean":"a"},{"meanChambers":"b"}] gives "a<br>
	 * </br>b<br> </br>". Invalid JSON returns null.
	 */
	public String ParseJson(String json) {

		try {

			JSONArray jObjA = new JSONArray(json);

			StringBuffer html=new StringBuffer();


			for (int i = 0; i < jObjA.length(); i++) {

				JSONObject j = jObjA.getJSONObject(i);

				ChemberGtSt obj =new ChemberGtSt();


				if (j.has("mean") && !j.isNull("mean"))
				{
					obj.setMeaning(j.getString("mean"));
					html.append(j.getString("mean")+"<br> </br>");
				}

				if (j.has("meanChambers") && !j.isNull("meanChambers"))
				{
					obj.setMeaning(j.getString("meanChambers"));
					html.append(j.getString("meanChambers")+"<br> </br>");
				}

			}

			return html.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sizes the list to show all of its rows without scrolling. It measures each row, adds the
	 * padding, 2 px per row and the dividers between rows. For example, padding of 10 and 10 with
	 * three 50 px rows gives 20 + 3 × 52 = 176, and 2 px dividers add 2 × 2, for 180.
	 */
	public void getListViewSizeverses(ListView myListView) {
		ListAdapter myListAdapter = myListView.getAdapter();
		if (myListAdapter == null) {
			return;

		}
		int totalHeight = myListView.getPaddingTop()
				+ myListView.getPaddingBottom();
		for (int size = 0; size < myListAdapter.getCount(); size++) {
			View listItem = myListAdapter.getView(size, null, myListView);
			if (listItem instanceof ViewGroup) {
				// Rows that are ViewGroups get WRAP_CONTENT params, so measure has layout params
				// to read.
				listItem.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// measure(0, 0) passes UNSPECIFIED for both axes, so each row reports its natural size
			// rather than one bounded by the list.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight() + 2; // plus 2 per item
		}
		// Add the height of the dividers.
		ViewGroup.LayoutParams params = myListView.getLayoutParams();
		params.height = totalHeight
				+ (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
		myListView.setLayoutParams(params);
	}

	/**
	 * An inner, non-static class, so an instance needs an enclosing Wordmeaning.
	 */
	public class UIUtils {

		/**
		 * Like getListViewSizeverses, but without padding or the extra 2 px per row. It also calls
		 * requestLayout, and it returns false when the list has no adapter.
		 */
		public boolean setListViewHeightBasedOnItems(ListView listView) {

			ListAdapter listAdapter = listView.getAdapter();

			if (listAdapter != null) {

				int numberOfItems = listAdapter.getCount();

				// Get total height of all items.
				int totalItemsHeight = 0;
				for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
					View item = listAdapter.getView(itemPos, null,
							listView);
					item.measure(0, 0);
					totalItemsHeight += item.getMeasuredHeight();
				}

				// Get total height of all item dividers.
				int totalDividersHeight = listView.getDividerHeight()
						* (numberOfItems - 1);

				// Set list height.
				ViewGroup.LayoutParams params = listView
						.getLayoutParams();
				params.height = totalItemsHeight + totalDividersHeight;
				listView.setLayoutParams(params);
				listView.requestLayout();

				return true;

			} else {
				return false;
			}

		}


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The action bar's up arrow is handled like the back button, because of
		// setDisplayHomeAsUpEnabled in onCreate.
		if (id == android.R.id.home) {
			try {
				onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		return false;
	}

	/**
	 * When CharlotteSans_nn is available, a TypefaceSpan covering the whole title is applied;
	 * otherwise the plain title is set. Any exception is swallowed and leaves the previous title
	 * in place.
	 */
	public void setActionBarTitle(Context context,
								  String title, ActionBar actionbar) {

		try {
			if (Typefaces.get(context,
					"CharlotteSans_nn") != null) {
				SpannableString s = new SpannableString(title);
				s.setSpan(
						new TypefaceSpan(
								context,
								Typeface.createFromAsset(getAssets(),
										"fonts/CharlotteSans_nn.ttf")
										.toString()), 0, s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				actionbar.setTitle(s);
			} else {
				actionbar.setTitle(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// finish() follows the default back handling so the activity closes even if the default
		// handling did not close it.
		super.onBackPressed();
		finish();
	}
}
