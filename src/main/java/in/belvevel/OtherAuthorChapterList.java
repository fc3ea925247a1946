/*
 * Shows the table of contents of one author's work, fetched from the server, as a tappable list.
 * onCreate reads the heading, slug and base address from the launching intent, names the action
 * bar and requests BASEURL + "/" + slug. The response passes from the Volley listener through
 * ParseJson into ShowView, which hands the entries to BirthCenVolAdapter. Rows whose hasUrl is
 * "true" are drawn as links and open OtherAuthorChapterDetail. The three string fields are read
 * again when a row is tapped.
 */
package in.belvevel;

import SetterGetter.CompilationTocGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.TypefaceSpan;
import util.Typefaces;

public class OtherAuthorChapterList extends AppCompatActivity {
	
	
	ProgressBar pb;
	ListView quotelist;
	StringRequest jsonObjReq;
  	/**
  	 * All three are filled from the extras "Author", "authorSlug" and "BASEURL" in onCreate,
  	 * before any request is made or any row can be tapped.
  	 */
  	String ActionBarHeading,UrlString,BASEURL;
  	
  	@Override
  	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		
        setContentView(R.layout.otherauthorbook_layout);
        pb = findViewById(R.id.progressBar1);
        quotelist = findViewById(R.id.quotelistview);
  		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  		
        // The extras are read before setActionBarTitle and the request because both use these
        // values.
        Bundle bundle = getIntent().getExtras();
		ActionBarHeading = bundle.getString("Author");
		UrlString = bundle.getString("authorSlug");
		BASEURL = bundle.getString("BASEURL");
		setActionBarTitle(OtherAuthorChapterList.this, ActionBarHeading,getSupportActionBar());
  		
        try{
        	makeJsonArrayRequest(BASEURL+"/"+UrlString);
        }catch(Exception e){
        	e.printStackTrace();
        } 

	}

	/**
	 * Shows the spinner, then queues a GET whose two callbacks both hide it again, so the spinner
	 * also goes away after a failure. The retry policy allows 30000 ms and no retries.
	 */
	public void makeJsonArrayRequest(String url) {
		System.out.println("==url of call=="+url);
		try{
			pb.setVisibility(View.VISIBLE);
		}catch(Exception e){
			e.printStackTrace();
		}
		 

		jsonObjReq = new StringRequest(Request.Method.GET,
				url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						// A null response, a parse failure or an empty list leaves the list as it
						// was; only the spinner is hidden.
						if (response != null) {
							try {
								List<CompilationTocGtSt> listData = ParseJson(response);
								if (listData != null && !listData.isEmpty()) {
									ShowView(listData);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						try{
							pb.setVisibility(View.GONE);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						try{
							pb.setVisibility(View.GONE);
						}catch(Exception e){
							e.printStackTrace();
						}

					}
				}

		) {

		};

		
		/**
		 * Here Set Retry Policy
		 *              DefaultRetryPolicy has three values
		 *              
		 *              1 = it tells time delay
		 *              2 = it indicates the number of retries.
		 *              3 = backoff
		 */
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq);
	}

	/** Method For Show List Data on screen */
	public void ShowView(final List<CompilationTocGtSt> listData) {

		
		// The adapter is replaced on the UI thread, so a second response swaps in a new list
		// rather than adding to the old one.
		runOnUiThread(new Runnable() {

			public void run() {
				try {
					if (listData != null && !listData.isEmpty()) {
						// The cast holds because ParseJson builds an ArrayList.
						BirthCenVolAdapter adapter = new BirthCenVolAdapter(OtherAuthorChapterList.this,
								(ArrayList<CompilationTocGtSt>) listData);
						quotelist.setAdapter(adapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Method For Parse json list From Response
	 * Pass Response As a Method Parameter
	 **/
	public ArrayList<CompilationTocGtSt> ParseJson(String json) {
		try {

			// A response with no "toc" key, or with "toc" set to null, returns this empty list,
			// while malformed JSON reaches the catch and returns null.
			ArrayList<CompilationTocGtSt> listData = new ArrayList<CompilationTocGtSt>();

			/** Creating the JSON object from the response */
			JSONObject jsObj = new JSONObject(json);

			if (jsObj.has("toc") && !jsObj.isNull("toc")) {
				JSONArray tocArray = jsObj.getJSONArray("toc");
				for (int i = 0; i < tocArray.length(); i++) {
					CompilationTocGtSt objData = new CompilationTocGtSt();
					JSONObject jsarrobj = tocArray.getJSONObject(i);

					// Every key is optional; a missing one leaves that setter uncalled, but the
					// entry is still added. For {"toc":[{"heading":"Intro","hasUrl":"false"}]},
					// this gives one entry with no url or level.
					if (jsarrobj.has("heading")
							&& !jsarrobj.isNull("heading")) {
						objData.setHeading(jsarrobj.getString("heading"));
					}
					if (jsarrobj.has("url") && !jsarrobj.isNull("url")) {
						objData.setUrl(jsarrobj.getString("url"));
					}
					if (jsarrobj.has("level") && !jsarrobj.isNull("level")) {
						objData.setLevel(jsarrobj.getInt("level"));
					}
					if (jsarrobj.has("hasUrl") && !jsarrobj.isNull("hasUrl")) {
						objData.setHasUrl(jsarrobj.getString("hasUrl"));
					}

					listData.add(objData);

				}

			}

			return listData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Binds each table-of-contents entry to one text row and chooses its style and tap behaviour
	 * from hasUrl.
	 */
	public class BirthCenVolAdapter extends BaseAdapter {

		private ArrayList<CompilationTocGtSt> arr;
		Context context;
		boolean Am;

		public BirthCenVolAdapter(Context context, ArrayList<CompilationTocGtSt> arr) {
			this.arr = arr;
			this.context = context;

		}

		@Override
		public int getCount() {
			return arr.size();
		}

		@Override
		public Object getItem(int position) {
			return arr.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so callers cannot tell rows apart by id.
			return 0;
		}

		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CompilationTocGtSt currentObject = arr.get(position);
			final Holder holder;
			// The typeface is set only when a row is first inflated. A recycled row keeps its
			// holder in the view tag and already has the font.
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.themeindexrow, parent, false);

				holder = new Holder();

				holder.volumeNames = convertView
						.findViewById(R.id.volumename);

				try {
					if (Typefaces.get(context, "CharlotteSans_nn") != null) {
						holder.volumeNames.setTypeface(Typefaces.get(context,
								"CharlotteSans_nn"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				convertView.setTag(holder);

			} else {
				// get holder back...much faster than inflate
				holder = (Holder) convertView.getTag();
			}
			
			// Text, style and click listener are set on every call because a recycled row still
			// carries the previous entry's values.
			holder.volumeNames.setText(Html.fromHtml(currentObject.getHeading()));
			try{
			// Link rows get 18sp, a 60px left indent and blue text. Other rows get 22sp, a 30px
			// indent and grey text, so headings stand out from the links under them.
			if(currentObject.getHasUrl().equals("true")){
				 holder.volumeNames.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				 holder.volumeNames.setPadding(60, 20, 0, 20);
				 holder.volumeNames.setTextColor(Color.parseColor("#337ab7"));
			}else{
				holder.volumeNames.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				holder.volumeNames.setPadding(30, 20, 0, 20);
				holder.volumeNames.setTextColor(Color.parseColor("#5A5A5A"));
			}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			holder.volumeNames.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
					// The entry is read again from the list at tap time. Only link rows start the
					// detail screen; taps on heading rows do nothing.
					CompilationTocGtSt currentObject = arr.get(position);
					try{
						if(currentObject.getHasUrl().equals("true")){
							Intent mIntent = new Intent(OtherAuthorChapterList.this,
									OtherAuthorChapterDetail.class);
							mIntent.putExtra("STRING", currentObject.getUrl());
							// The slug is passed under "BASEURL" and the base address under
							// "APIURL", together with the entry's url and the heading.
							mIntent.putExtra("BASEURL", UrlString);
							mIntent.putExtra("APIURL", BASEURL);
							mIntent.putExtra("VolName", ActionBarHeading);
							startActivity(mIntent);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					
					
					}catch(Exception e){
						e.printStackTrace();
					}

					
				}
			});

		
			return convertView;
		}

		public class Holder {
			TextView volumeNames;
		}

	}
	
	/**
	 * Spans the whole title with the CharlotteSans_nn font when Typefaces can supply it, loading
	 * the face from fonts/CharlotteSans_nn.ttf. Otherwise it sets the plain title.
	 */
	public void setActionBarTitle(Context context,String Title,ActionBar mActionBar) {
		try {

			if (Typefaces.get(context, "CharlotteSans_nn") != null) {
				Typeface tf = Typeface.createFromAsset(getAssets(),
						"fonts/" + "CharlotteSans_nn" + ".ttf");
				SpannableString SS = new SpannableString(Title);
				SS.setSpan(new TypefaceSpan(context, tf.toString()), 0, SS.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				mActionBar.setTitle(SS);
			}else{
				mActionBar.setTitle(Title);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
}
