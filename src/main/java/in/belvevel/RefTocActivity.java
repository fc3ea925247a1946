/*
 * Shows the table of contents for one reference volume. onCreate reads the volume key ("STRING")
 * and heading ("VolName") from the launching intent, titles the action bar and, if a network is
 * present, fetches JSON from Constant.REFERANCE + "/" + key + "/toc" through the shared Volley
 * queue. ParseJson turns the reply into CompilationTocGtSt entries, which BirthCenVolAdapter draws
 * as rows. Tapping a row opens RefTocDetailActivity, and the readfull button opens
 * RefDetailNewActivity for the whole volume. jsonObjReq holds the pending request so that onStop
 * can cancel it and onStart can send a cancelled one again.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class RefTocActivity extends AppCompatActivity {

	ListView listView;
	ProgressBar pb ;
	/**
	 * Last request built by makeJsonObjectRequest. It stays null when onCreate finds no network,
	 * so onStop and onStart then have nothing to cancel or resend.
	 */
	JsonObjectRequest jsonObjReq;
	/**
	 * UrlString is the volume key from the "STRING" extra and is reused as the path segment of the
	 * request and as an extra for both detail screens. ActionBarHeading comes from "VolName" and
	 * may be null.
	 */
	String UrlString,ActionBarHeading;
	Button readfull;
	String title;
	 
	
	 
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compilation_sublistactivity);
		
		listView = findViewById(R.id.subsection); 
		pb= findViewById(R.id.progressBar1);
		readfull = findViewById(R.id.btnreadfull);
		Bundle bundle = getIntent().getExtras();
		UrlString = bundle.getString("STRING");
		ActionBarHeading=bundle.getString("VolName");
		 
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
	 	 try {
			 // A missing or empty heading falls back to the app name, so the title is never blank.
			 if(ActionBarHeading!=null && !ActionBarHeading.equals("")){
			title= ActionBarHeading;
		}else{
			title = getString(R.string.app_name);
		}

				setActionBarTitle(this, title,getSupportActionBar());
			 } catch (Exception e) {
				 e.printStackTrace();


			 }
		 
		 
		 readfull.setOnClickListener(new View.OnClickListener() {
		
		
		@Override
		public void onClick(View v) {
			// Passes the same two extras this screen received, so the full-volume screen gets the
			// same key and heading.
			Intent detailIntent = new Intent(v.getContext(),RefDetailNewActivity.class);
			detailIntent.putExtra("STRING",UrlString );
			detailIntent.putExtra("VolName",ActionBarHeading );
			v.getContext().startActivity(detailIntent);
		}

	});
		 if (Utils.haveNetworkConnection(this)) {
			 // For example, a key "abc" requests Constant.REFERANCE + "/abc/toc".
			 makeJsonObjectRequest(Constant.REFERANCE + "/" + UrlString + "/toc");
		 }else{
			 Toast.makeText(this,getResources().getString(R.string.InternetConnection),Toast.LENGTH_SHORT).show();

		 }
     
	}
    
    /*****	request json, parse it to a list and pass it to the adapter ********/
	
	private void makeJsonObjectRequest(String url) {
  
		try {
			pb.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// GET with no body. Volley calls these listeners back on the main thread, which lets them
		// touch pb and listView directly.
		jsonObjReq = new JsonObjectRequest(Request.Method.GET,
				url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response != null) {
	 						try {
								// INVISIBLE keeps the bar's layout space, while the error path
								// uses GONE.
								pb.setVisibility(View.INVISIBLE);
	 	 
    							System.out.println("--------" + response.toString());
		 
    							// Any exception from parsing or from building the adapter falls to
    							// the catch below, which shows the same Volleyerror toast as a
    							// network failure.
    							ArrayList<CompilationTocGtSt> volArr = ParseJson(response.toString());

    							// Each reply builds a new adapter, so a resent request replaces
    							// the rows instead of adding to them.
    							BirthCenVolAdapter adapter = new BirthCenVolAdapter(RefTocActivity.this, volArr);
                                
							    listView.setAdapter(adapter);

							} catch (Exception e) {

		    					e.printStackTrace();
								Toast.makeText(getApplicationContext(),
										getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();

						try {
							pb.setVisibility(View.GONE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		// Adding request to volley request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq);
		
	}


	/**
	 * Styles the title with the CharlotteSans_nn font when Typefaces.get finds it and otherwise
	 * sets plain text. If an exception is thrown, the action bar keeps whatever title it had
	 * before.
	 */
	public void setActionBarTitle(Context context,String title, ActionBar actionBar) {

		try {
			Typeface typeface = Typefaces.get(context, "CharlotteSans_nn");
			if (typeface != null) {
				SpannableString s = new SpannableString(title);
				s.setSpan(

						new TypefaceSpan(context, Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				actionBar.setTitle(s);

			} else {
				actionBar.setTitle(title);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}





	 /******** Parsing json******/
	 public ArrayList<CompilationTocGtSt> ParseJson(String Jsondata)
	 {
	  // Reads the top-level "toc" array and turns each element into one entry, in array order.
	  // Missing or null fields are never set, so they keep the entry's defaults. A reply with no
	  // "toc" key gives an empty list, and malformed JSON is caught and gives null at the end.
	  try { 
	   
	   ArrayList<CompilationTocGtSt> tocList=new ArrayList<CompilationTocGtSt>();
	   
	   JSONObject jo = new JSONObject(Jsondata);
	   if (jo.has("toc") && !jo.isNull("toc")) {
	    JSONArray ja = jo.getJSONArray("toc");
	    for (int i = 0; i < ja.length(); i++) {
	     JSONObject jb = ja.getJSONObject(i);
	     CompilationTocGtSt volGtSt = new CompilationTocGtSt();
	     
	     
	     if(jb.has("heading") && !jb.isNull("heading")){
	    	 volGtSt.setHeading(jb.getString("heading"));
	     }
	     
	      if(jb.has("url") && !jb.isNull("url")){
	    	 volGtSt.setUrl(jb.getString("url"));}
	      
	      if(jb.has("level") && !jb.isNull("level")){
		    	 volGtSt.setLevel(jb.getInt("level"));}
	      // hasUrl is read as text with getString, not as a boolean.
	      if(jb.has("hasUrl") && !jb.isNull("hasUrl")){
		    	 volGtSt.setHasUrl(jb.getString("hasUrl"));}
	   
	    tocList.add(volGtSt);
	    
	    
	   }
	  }
	  
	 
	  return tocList;
	  
	  
	 } catch (Exception e) {
	  e.printStackTrace();
	 }
	  
	 return null;
	 }
	 	
	 
	 /******Adapter class extends BaseAdapter ************/
		public class BirthCenVolAdapter extends BaseAdapter
		{
			/**
			 * Entries are indexed by list position, and the click handler looks them up by that
			 * same index.
			 */
			private ArrayList<CompilationTocGtSt> arr;
			Context context;
			
			public BirthCenVolAdapter(Context cntx,ArrayList<CompilationTocGtSt> arr1)
			{
				 arr=arr1;
				 context=cntx;
			}

			@Override
			public int getCount() {
				return arr.size();
			}

			@Override
			public Object getItem(int pos) {
				return arr.get(pos);
			}

			@Override
			public long getItemId(int pos) {
				// Every row reports id 0, so callers cannot tell rows apart by id.
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent)
			{
				
				Holder holder=null;
				LayoutInflater mInflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
				
				CompilationTocGtSt tempGtSt = arr.get(position);
				
				// New rows are inflated and cache their TextView in the view tag. Recycled rows
				// reuse the cached view, so the font is applied only when a row is first inflated.
				if(convertView==null)
				{
					convertView = mInflater.inflate(R.layout.themeindexrow,parent,false);
					
					holder=new Holder();
					
					holder.volumeNames=convertView.findViewById(R.id.volumename);
					try {
			 			if (Typefaces.get(context, "CharlotteSans_nn") != null) {
			 				holder.volumeNames.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
			 			}
			 		} catch (Exception e) {
			 			e.printStackTrace();


			 		}
					
					convertView.setTag(holder);
				}
				else
					holder=(Holder)convertView.getTag();

				// Headings may contain HTML markup, which fromHtml turns into styled text.
				holder.volumeNames.setText(Html.fromHtml(tempGtSt.getHeading()));

				try {
					// Level 2 rows get 22sp text with a 30px left indent, and level 3 rows get
					// 16sp text with a 60px indent. Padding is in pixels, not dp. Rows at other
					// levels are not styled here.
					if (tempGtSt.getLevel() == 2) {
						holder.volumeNames.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
						holder.volumeNames.setPadding(30, 20, 0, 20);
						holder.volumeNames.setTextColor(Color.parseColor("#5A5A5A"));
					}
					if (tempGtSt.getLevel() == 3) {
						holder.volumeNames.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						holder.volumeNames.setPadding(60, 20, 0, 20);
						holder.volumeNames.setTextColor(Color.parseColor("#337ab7"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The listener is set again on every bind so that it captures the position of the
				// entry now shown, not the one the view was first made for.
				holder.volumeNames.setOnClickListener(new View.OnClickListener() {
					
									
					@Override
					public void onClick(View v) {
						try {
							 CompilationTocGtSt entry = arr.get(position);
							
							try {
								 
								Intent detailIntent=new Intent(RefTocActivity.this,RefTocDetailActivity.class);
								// The entry's own url becomes "STRING", and the volume key travels
								// along as "BASEURL".
								detailIntent.putExtra("STRING", entry.getUrl());
								detailIntent.putExtra("BASEURL",UrlString);
								detailIntent.putExtra("VolName",ActionBarHeading);
					    		startActivity(detailIntent);
							
							} catch (Exception e) {
								e.printStackTrace();
							}
						
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				return convertView;
			}
			
			
			
			public class Holder
			{
				TextView volumeNames;
			}
	  
		} 
		
   
   
       /***** this method is responsible for action bar home (application icon)  **************************************************************************************/
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
 	        // android.R.id.home is the up arrow enabled in onCreate, and it behaves like the back
 	        // key. Any other item returns false so the system can handle it.
 	        switch (item.getItemId()) {
	            case android.R.id.home:
	            	try {
	                   onBackPressed();
					} catch (Exception e) {
						e.printStackTrace();
					}
	                return true;
	        }

	        return false;
  	    }				
 	    
 	   @Override
 		public void onBackPressed() {
 			super.onBackPressed();
 			finish();
 		}
 	   
 	  
 		@Override
 		protected void onStart() {
 			super.onStart();
 			// A request cancelled at stop before it was answered is sent again.
 			if (jsonObjReq != null && jsonObjReq.isCanceled())
 				makeJsonObjectRequest(jsonObjReq.getUrl());
 		}

 		@Override
 		protected void onStop() {
 			super.onStop();
 			
 			try {
 				// Passes the stored request to the queue's cancelAll. If the request then reports
 				// itself cancelled, onStart sends it again to the same URL.
 				if(jsonObjReq!=null)
 	 				AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);
			} catch (Exception e) {
				e.printStackTrace();
			}
 		}

}
