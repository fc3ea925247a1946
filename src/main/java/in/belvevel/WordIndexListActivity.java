/*
 * Fetches the index URLs for a word, grouped under collection headings, and opens the chosen one
 * in ChapterActivity. onCreate takes the word from the intent extra and POSTs it as {"word": ...}
 * to Constant.GETWORDINDEX. ParseTagJson turns the reply's "r" array into a flat list of heading
 * and URL objects grouped by key, and TagListAdapter renders that list with two row layouts.
 * Tapping a URL row derives a path and a scroll anchor from the URL and starts ChapterActivity
 * with them. The progress bar shows while the request is pending and is hidden on either outcome.
 */
package in.belvevel;

import SetterGetter.WordIndexHeadingGtSt;
import SetterGetter.WordIndexUrlGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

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

public class WordIndexListActivity extends AppCompatActivity {
	ListView listindex;
	String UrlString;
	ProgressBar pb;
	JsonObjectRequest jsonObjectRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.similarchapterlayout);
		pb = findViewById(R.id.progressBar1);
		listindex = findViewById(R.id.similarlistview);
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setActionBarTitle(this, "Index of action", getSupportActionBar());
		// ////grab the passed in variables////
		Bundle extras = getIntent().getExtras();
		UrlString = extras.getString("STRING");
		// A missing or empty word sends no request, which leaves the list empty and the progress
		// bar in its layout state.
		if (UrlString != null && !UrlString.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("word", UrlString);
				makeJsonObjectRequest(Constant.GETWORDINDEX, jsonObject);
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	public void setActionBarTitle(Context con,String title, ActionBar actionBar) {
		try {
			if(Typefaces.get(con,"CharlotteSans_nn")!=null) {
				Spannable text = new SpannableString(title);
				text.setSpan(
						new TypefaceSpan(con, Typeface
								.createFromAsset(
										getAssets(),
										"fonts/CharlotteSans_nn.ttf")
								.toString()), 0, text.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				actionBar.setTitle(text);
			}else{
				actionBar.setTitle(title);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * POSTs the JSON body to url through the shared Volley queue. Both listeners run on the main
	 * thread, and each hides the progress bar when it finishes.
	 */
	private void makeJsonObjectRequest(String url, JSONObject jsonObject) {
		try {
			pb.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (response != null) {
							try {
								ParseTagJson(response.toString());
								
							} catch (Exception ex) {
								ex.printStackTrace();
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror),
										Toast.LENGTH_SHORT).show();
							}
						}
						try {
							pb.setVisibility(View.INVISIBLE);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Every network error gets the same generic toast, whatever its cause.
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror),
								Toast.LENGTH_SHORT).show();
						
						try {
							pb.setVisibility(View.GONE);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjectRequest);
	}

	/**
	 * Builds the adapter list in four passes over "r", one per key in the fixed order sabcl, cwsa,
	 * cwm, agenda, so all URLs for a key sit together under a single heading. For example, r =
	 * [{"cwm":"a"},{"sabcl":"b"},{"cwm":"c"}] gives heading, b, heading, a, c. A key that no
	 * element carries gets no heading, and an element holding two keys appears under both.
	 */
	public void ParseTagJson(String Jsonresult) {
		try {
			ArrayList<Object> tmptaglist = new ArrayList<Object>();
			try {
				JSONObject jobj = new JSONObject(Jsonresult);
				if (jobj.has("r")) {
					JSONArray Array = jobj.getJSONArray("r");
					// start records the list size when a pass begins. While the list is still that
					// size, the pass has added nothing, so its heading goes in first.
					int start = tmptaglist.size();
					for (int i = 0; i < Array.length(); i++) {
						JSONObject obj = Array.getJSONObject(i);
						if (obj.has("sabcl")) {
							// A heading is added before the collection's first URL, on whichever
							// array element it sits.
							if (tmptaglist.size() == start) {
								WordIndexHeadingGtSt headobj = new WordIndexHeadingGtSt();
								headobj.setWordheading("SABCL");
								tmptaglist.add(headobj);
							}
							WordIndexUrlGtSt urlgtstobj = new WordIndexUrlGtSt();
							urlgtstobj.setIndexurl(obj.getString("sabcl"));
							tmptaglist.add(urlgtstobj);
						}
					}
					
					start = tmptaglist.size();
					for (int i = 0; i < Array.length(); i++) {
						JSONObject obj = Array.getJSONObject(i);
						if (obj.has("cwsa")) {
							if (tmptaglist.size() == start) {
								WordIndexHeadingGtSt headobj = new WordIndexHeadingGtSt();
								headobj.setWordheading("CWSA");
								tmptaglist.add(headobj);
							}
							WordIndexUrlGtSt urlgtstobj = new WordIndexUrlGtSt();
							urlgtstobj.setIndexurl(obj.getString("cwsa"));
							tmptaglist.add(urlgtstobj);
						}
					}
					
					start = tmptaglist.size();
					for (int i = 0; i < Array.length(); i++) {
						JSONObject obj = Array.getJSONObject(i);
						if (obj.has("cwm")) {
							if (tmptaglist.size() == start) {
								WordIndexHeadingGtSt headobj = new WordIndexHeadingGtSt();
								headobj.setWordheading("CWM");
								tmptaglist.add(headobj);
							}
							WordIndexUrlGtSt urlgtstobj = new WordIndexUrlGtSt();
							urlgtstobj.setIndexurl(obj.getString("cwm"));
							tmptaglist.add(urlgtstobj);
						}
					}
					start = tmptaglist.size();
					for (int i = 0; i < Array.length(); i++) {
						JSONObject obj = Array.getJSONObject(i);
						if (obj.has("agenda")) {
							if (tmptaglist.size() == start) {
								WordIndexHeadingGtSt headobj = new WordIndexHeadingGtSt();
								headobj.setWordheading("Mother's Agenda");
								tmptaglist.add(headobj);
							}
							WordIndexUrlGtSt urlgtstobj = new WordIndexUrlGtSt();
							urlgtstobj.setIndexurl(obj.getString("agenda"));
							tmptaglist.add(urlgtstobj);
						}
					}
				}
			} catch (Exception ex) {
				// A JSON error stops parsing but keeps what was already collected, and that
				// partial list is still shown below.
				ex.printStackTrace();
			}
			// With nothing collected, no adapter is set and the list stays as it was.
			if (!tmptaglist.isEmpty()) {
				TagListAdapter adaptertaglist = new TagListAdapter(this, tmptaglist);
				listindex.setAdapter(adaptertaglist);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
			super.onBackPressed();
			finish();
		}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return false;
	}

	/**
	 * Adapter over a mixed list. WordIndexUrlGtSt items become clickable URL rows, and any other
	 * object is treated as a WordIndexHeadingGtSt heading row.
	 */
	public class TagListAdapter extends BaseAdapter {
		private static final int TYPE_PERSON = 0;
		private static final int TYPE_DIVIDER = 1;

		private ArrayList<Object> personArray;
		private LayoutInflater inflater;
		Context con;
		int id = 500;

		public TagListAdapter(Context con, ArrayList<Object> p) {
			this.personArray = p;
			inflater = (LayoutInflater) con
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.id = id;
			this.con = con;
		}

		@Override
		public int getCount() {
			return personArray.size();
		}

		@Override
		public Object getItem(int position) {
			return personArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types let the ListView recycle a row only into a row of the same type. This
			// ensures the convertView reused below always has the matching layout and view ids.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			Object item = getItem(position);
			if (item instanceof WordIndexUrlGtSt) {
				return TYPE_PERSON;
			} else {
				return TYPE_DIVIDER;
			}
		}

		@Override
		public boolean isEnabled(int position) {
			// Heading rows are disabled, so they can't be selected or clicked.
			return getItemViewType(position) == TYPE_PERSON;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			int rowType = getItemViewType(position);
			// A recycled view of the right type is reused; a new one is inflated only when none is
			// supplied.
			if (convertView == null) {
				switch (rowType) {
					case TYPE_PERSON:
						convertView = inflater.inflate(R.layout.wordindexurlrow, parent, false);
						break;
					case TYPE_DIVIDER:
						convertView = inflater.inflate(R.layout.taglistheading, parent, false);
						break;
				}
			}
			switch (rowType) {
				case TYPE_PERSON:
					final WordIndexUrlGtSt urlgtstobj = (WordIndexUrlGtSt) getItem(position);
					TextView chaptername = convertView.findViewById(R.id.volumename);
					try {
						if(Typefaces.get(con,"CharlotteSans_nn")!=null) {
							chaptername.setTypeface(Typefaces.get(
									con,
									"CharlotteSans_nn"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The listener is set on the text view rather than the row. It is replaced
					// each time a recycled view is rebound, so it always reads the current
					// position.
					chaptername.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								WordIndexUrlGtSt urlclick = (WordIndexUrlGtSt) getItem(position);
								
								String arrayindexList[]=null;
								String ScrollPosid = "";
								
								// The https test matches anywhere in the string, not only at its
								// start. Splitting on the site prefix leaves the part after it in
								// element 1; for example, prefix + "/vol/ch#45,2" gives
								// "/vol/ch#45,2". The text after "#" is then cut at its first
								// comma, or failing that its first hyphen, which gives the scroll
								// id "45".
								if (urlclick.getIndexurl().toString().contains("https")) {
									arrayindexList = urlclick.getIndexurl().toString().split("https://belvevel.in");
									// A fragment with neither separator is used whole. A URL with
									// no "#" throws here and is caught, which leaves the scroll id
									// empty while navigation still goes ahead.
									try {
										String strVolNm[] = arrayindexList[1].split("#");
										if (strVolNm[1].contains(",")) {
											String strVolnmId[] = strVolNm[1].split(",");
											ScrollPosid = strVolnmId[0];
										}else if (strVolNm[1].contains("-")) {
											String strVolnmId[] = strVolNm[1].split("-");
											ScrollPosid = strVolnmId[0];
										}else {
											ScrollPosid = strVolNm[1];
										}
									}catch (Exception ex)
									{
										ex.printStackTrace();
									}
								}else{
									// Same fragment parsing as above, but splitting on the plain
									// http form of the site prefix.
									arrayindexList = urlclick.getIndexurl().toString().split("http://belvevel.in");
									try {
										String strVolNm[] = arrayindexList[1].split("#");
										if (strVolNm[1].contains(",")) {
											String strVolnmId[] = strVolNm[1].split(",");
											ScrollPosid = strVolnmId[0];
										}else if (strVolNm[1].contains("-")) {
											String strVolnmId[] = strVolNm[1].split("-");
											ScrollPosid = strVolnmId[0];
										}else {
											ScrollPosid = strVolNm[1];
										}
									}catch (Exception ex)
									{
										ex.printStackTrace();
									}
								}
								// The path after the prefix, fragment included, goes in STRING
								// with an empty volume name. If the URL lacked the prefix, element
								// 1 doesn't exist, so the put throws and the outer catch skips
								// navigation.
								Intent chapterinte = new Intent(WordIndexListActivity.this, ChapterActivity.class);
								//////Place the parameters in the intent//////////
								chapterinte.putExtra("STRING", arrayindexList[1]);
								chapterinte.putExtra("VolName", "");
								chapterinte.putExtra("ScollId", ScrollPosid);
								v.getContext().startActivity(chapterinte);
							}catch (Exception ex)
							{
								 try {
									 ex.printStackTrace();
								}catch (Exception e)
								 {
									e.printStackTrace(); 
								 }
							}
						}
					});
					
					try {
						// The row shows the raw URL text as returned by the server.
						chaptername.setText(urlgtstobj.getIndexurl());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case TYPE_DIVIDER:
					// Any item that isn't a URL reaches this branch and is cast to the heading
					// type.
					WordIndexHeadingGtSt Partname = (WordIndexHeadingGtSt) getItem(position);
					TextView textPartSeparator = convertView.findViewById(R.id.txtheading);
					try {
						if(Typefaces.get(con,"CharlotteSans_nn")!=null) {
							textPartSeparator.setTypeface(Typefaces.get(
									con,
									"CharlotteSans_nn"));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					
					try {
						textPartSeparator.setText(Partname.getWordheading());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
			return convertView;
		}
	}

}
