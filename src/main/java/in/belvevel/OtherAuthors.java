/*
 * Lists the other authors returned by Constant.OTHERAUTHORS inside the shared BaseActivity frame.
 * Tapping an author opens OtherAuthorBookList for that author. onCreate inflates the layout into
 * the inherited frameLayout and starts a delayed toolbar recolour. It then queues the request,
 * whose listener passes the JSON array through ParseJson to ShowView and ThemeByNameAdapter. The
 * menu hides its search item, and drawer choices other than position 28 go to ChangeActivity.
 */
package in.belvevel;

import SetterGetter.OtherAuthorsGtSt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.Typefaces;

public class OtherAuthors extends BaseActivity {
	
	
	ProgressBar pb;
	ListView quotelist;
	StringRequest jsonObjReq;
  	@Override
  	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		// The layout is inflated into the parent's frameLayout, not set as the content view, so
  		// the inherited toolbar and drawer stay in place.
  		getLayoutInflater().inflate(R.layout.quotes_api_layout,
				frameLayout);
  		setActionBarTitle(OtherAuthors.this, "Other Authors",getSupportActionBar());
  		pb = findViewById(R.id.progressBar1);
        quotelist = findViewById(R.id.quotelistview);
        
        try{
			
			// The toolbar colour is applied 400 ms after creation, from a background thread that
			// posts back to the UI thread. The finally block runs the recolour even if the sleep
			// is interrupted.
			Thread timer = new Thread(){
		          public void run(){
		           try{
		        	   sleep(400);
		           }catch(Exception e){
		        	   e.printStackTrace();
		           }finally{
		            try{
		            	runOnUiThread(new Runnable(){
							@Override
							public void run() {
								Actionbarcolor();
								
							}
		            		
		            	});
		            }catch(Exception e){
		            	e.printStackTrace();
		            }
		            
		           }
		          }
		         };
		         timer.start();
			
		}catch(Exception e){
			e.printStackTrace();
		}
        
        try{
        	makeJsonArrayRequest(Constant.OTHERAUTHORS);
        }catch(Exception e){
        	e.printStackTrace();
        }   
		
		
		
	}
  	
  	/**
  	 * Works like the chapter-list request: the spinner shows, is hidden on success or error, and
  	 * the request gets a 30000 ms timeout with no retries.
  	 */
  	public void makeJsonArrayRequest(String url) {
		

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

						// An empty or unparsable response leaves the list unchanged and only hides
						// the spinner.
						if (response != null) {
							try {
								List<OtherAuthorsGtSt> listData = ParseJson(response);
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
  	
  	/**
  	 * The response must be a top-level JSON array. Each element becomes one entry, with author and
  	 * authorSlug set only when present and not null. A body that is not an array returns null.
  	 */
  	public ArrayList<OtherAuthorsGtSt> ParseJson(String json) {
		try {

			/** Creating the JSON array from the response */
			JSONArray jsObj = new JSONArray(json);
			ArrayList<OtherAuthorsGtSt> listData = new ArrayList<OtherAuthorsGtSt>();
			for (int i = 0; i < jsObj.length(); i++) {
				JSONObject jsarrobj = jsObj.getJSONObject(i);
				OtherAuthorsGtSt objData = new OtherAuthorsGtSt();
				
				if (jsarrobj.has("author") && !jsarrobj.isNull("author")) {
					objData.setAuthor(jsarrobj.getString("author"));
				}
				if (jsarrobj.has("authorSlug") && !jsarrobj.isNull("authorSlug")) {
					objData.setAuthorSlug(jsarrobj.getString("authorSlug"));
				}
				
				listData.add(objData);

			}
			
			return listData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
  	
  	/**
  	 * Waits 500 ms on a separate thread, then sets a new adapter on the UI thread. This keeps the
  	 * work off the UI thread during the pause.
  	 */
  	public void ShowView(final List<OtherAuthorsGtSt> listData) {

		new Thread() {
			public void run() {
				try {
					sleep(500);
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								if (listData != null && !listData.isEmpty()) {
									ThemeByNameAdapter adapter = new ThemeByNameAdapter(OtherAuthors.this,
											(ArrayList<OtherAuthorsGtSt>) listData);
									quotelist.setAdapter(adapter);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}
  	
  	public class ThemeByNameAdapter extends BaseAdapter {

		private ArrayList<OtherAuthorsGtSt> arr;
		Context context;
		

		public ThemeByNameAdapter(Context context, ArrayList<OtherAuthorsGtSt> arr) {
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
			return 0;
		}

		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final OtherAuthorsGtSt currentObject = arr.get(position);
			final Holder holder;
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.aurobindobirthce_list, parent, false);

				holder = new Holder();

				holder.volumeNames = convertView
						.findViewById(R.id.volumename);

				// This tag is set only when the row is inflated, so a recycled row keeps the
				// author it was first created for.
				holder.volumeNames.setTag(currentObject.getAuthor());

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
			
			
			try{
			// The row shows its 1-based position in blue and the author in grey. Position 0 with
			// author "A" renders as "1 / A".
			Spanned string = Html
					.fromHtml("<font color=\"#337AB7\">"
							+ (position + 1)
							+ " / </font><font color=\"#555555\">"
							+ currentObject.getAuthor()+ "</font>");
			holder.volumeNames.setText(string);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			holder.volumeNames.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
					// Author and slug are read again at tap time, and the books screen is started
					// from the row's own context. Constant.OTHERAUTHORS is passed as "BASEURL".
					OtherAuthorsGtSt currentObject = arr.get(position);
					try{
							Intent mIntent = new Intent(
									v.getContext(),
									OtherAuthorBookList.class);
							mIntent.putExtra("STRING", currentObject.getAuthor().toString());
							mIntent.putExtra("BASEURL", Constant.OTHERAUTHORS);
							mIntent.putExtra("authorSlug", currentObject.getAuthorSlug().toString());
							v.getContext().startActivity(mIntent);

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
  	
  	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
  		
  		getMenuInflater().inflate(R.menu.onlysearch_menu, menu);
  		
  		// The search item from the shared menu is hidden on this screen. Its handler below stays
  		// reachable only through other means.
  		MenuItem searchItem = menu.findItem(R.id.action_search);
  		searchItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Home is consumed without action, returning true. Search opens SearchInAuthor. Any other
		// id returns false so the item stays unhandled.
		switch (item.getItemId()) {

		case android.R.id.home:
			break;
		case R.id.action_search:
			try{
				Intent mIntent = new Intent(OtherAuthors.this,
						SearchInAuthor.class);
				startActivity(mIntent);
			}catch(Exception e){
				e.printStackTrace();
			}

			break;

		default:
			return false;

		}

		return true;

	}
	
	@Override
	public void onDrawerItemSelected(View view, int position) {
		// Position 28 is ignored on this screen; every other drawer position goes to
		// ChangeActivity.
		if(position!=28){
			ChangeActivity(OtherAuthors.this, position);
		}
	}
  	
  	public void Actionbarcolor() {
		try {
			// Paints the toolbar with the primary colour at alpha 1, which makes it fully opaque.
			int colorcode = getResources().getColor(R.color.primary);
			mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(
					1, colorcode));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
