/*
 * Shows an alphabetical, letter-grouped list of tags fetched as JSON. onCreate inflates the layout
 * into the base frame, starts a Volley GET, and after a short delay recolours the toolbar on the
 * UI thread. A successful response goes to ParseTagJson, which flattens the letter keys into a
 * mixed list of TagHeading and TagListWord objects for TagListAdapter; tapping a word opens
 * TagListDetailActivity with the tag under "Quotedetail". A second path, BackgroudnThread with
 * QuoteAdapter, reads tags from a bundled asset instead and opens TagListSeleted. Both paths share
 * the pb spinner and the quotelist view, so whichever finishes last sets the adapter.
 */
package in.belvevel;

import SetterGetter.TagHeading;
import SetterGetter.TagListWord;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.Typefaces;

public class TagsList extends BaseActivity {
	/**
	 * Single list view whose adapter is replaced by whichever parser completes, either
	 * ParseTagJson or BackgroudnThread.
	 */
	ListView quotelist;


	/**
	 * Spinner shown when loading starts and hidden by each completion or error callback.
	 */
	ProgressBar pb;

	JsonObjectRequest jsonObjReq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates into the base activity's frame, so findViewById calls for this screen only work
		// after this line.
		getLayoutInflater().inflate(R.layout.quote_layout, frameLayout);
		setActionBarTitle(TagsList.this,
				getString(R.string.tags),
				getSupportActionBar());

		// Both views must be found before makeJsonObjectRequest runs, because that method and its
		// callbacks use pb and quotelist.
		pb = findViewById(R.id.progressBar1);

		quotelist = findViewById(R.id.quotelistview);


		try {
			makeJsonObjectRequest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Sleeps 400 ms off the main thread, then posts Actionbarcolor; the finally block
			// applies the colour even if the sleep is interrupted.
			Thread thr = new Thread() {
				public void run() {
					try {
						sleep(400);

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							runOnUiThread(new Runnable() {
								public void run() {
									Actionbarcolor();
								}
							});

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			thr.start();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void makeJsonObjectRequest() {
		try {
			pb.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// GET with no request body; Volley delivers both listeners on the main thread, so they can
		// touch views directly.
		jsonObjReq = new JsonObjectRequest(Request.Method.GET,
				Constant.TAGAPI, null,
				new Response.Listener<JSONObject>() {


					@Override
					public void onResponse(JSONObject response) {

						// A null response skips parsing but still falls through to hide the
						// spinner.
						if (response != null) {
							try {
								// The parsed object is turned back into text because ParseTagJson
								// takes a String and parses it again.
								ParseTagJson(response.toString());
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
							}
						}


						// hide the progress bar
						try {
							pb.setVisibility(View.GONE);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {


			@Override
			public void onErrorResponse(VolleyError error) {

				// On failure the list keeps its current adapter; only a toast is shown and the
				// spinner hidden.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
				try {
					pb.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq);
	}


	public void Actionbarcolor() {
		try {
			Resources resources = getResources();
			int actionBarColor = resources.getColor(R.color.primary);
			// Alpha 1f makes the primary colour fully opaque.
			mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1f, actionBarColor));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Expects an object keyed by uppercase letters, each holding an array of tags. For example
	 * {"C":["calm"],"A":["art","anger"]} becomes [heading A, art, anger, heading C, calm]: output
	 * follows the A to Z loop, not key order, and keys outside A to Z are ignored.
	 */
	public void ParseTagJson( String result){

		try{
			ArrayList<Object> arrayList = new ArrayList<>();
			JSONObject resultArray = new JSONObject(result);
			for(char i='A'; i<='Z';i++){

				System.out.println(i);
				// Missing or JSON-null letters get no heading, but an empty array still adds a
				// heading with no words under it.
				if(resultArray.has(""+i) && !resultArray.isNull(""+i)){
					TagHeading heading = new TagHeading();
					heading.setHeading(""+i);
					arrayList.add(heading);
					JSONArray array = resultArray.getJSONArray(""+i);
					for(int j=0; j<array.length();j++){
						// toString means numeric or other non-string entries are shown as their
						// text form.
						String tag = array.get(j).toString();
						TagListWord tagListWord = new TagListWord();
						tagListWord.setWordtag(tag);
						arrayList.add(tagListWord);
					}
				}


			}

			// The adapter is only replaced if the whole parse succeeds; any exception leaves the
			// previous list in place.
			TagListAdapter adapter = new TagListAdapter(TagsList.this, arrayList);
			quotelist.setAdapter(adapter);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	// Collect the first tag of each entry, without duplicates.
	public ArrayList<String> ParseTags(String results) {

		// Expects a top-level array of objects that may carry a "tags" array. Any exception, such
		// as malformed text or a non-object element, makes the method return null rather than a
		// partial list.
		try{
			JSONArray jsonarray = new JSONArray(results);

			ArrayList<String> arrPackageData = new ArrayList<String>();


			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);


				if(jsonobject.has("tags") && !jsonobject.isNull("tags")){
					JSONArray array = jsonobject.getJSONArray("tags");
					// Only element 0 of each tags array is used, so an empty tags array makes
					// get(0) throw and the whole call returns null. For example
					// [{"tags":["love","life"]},{"tags":["love"]},{"tags":["hope"]}] gives
					// ["love","hope"].
					if(arrPackageData.contains(array.get(0))){

					}
					else {
						arrPackageData.add(array.get(0).toString());

					}
				}

			}


			return arrPackageData;

		}catch (Exception e){
			e.printStackTrace();
		}

		return  null;
	}







	@Override
	public void onDrawerItemSelected(View view, int position) {
		// Position 25 is ignored here; every other drawer position is passed to ChangeActivity.
		if (position != 25) {
			ChangeActivity(TagsList.this, position);
		}
	}

	/**
	 * Reads an asset line by line and appends '\n' after each line, so non-empty output always
	 * ends with a newline. It returns null if the asset cannot be opened or reading fails partway.
	 */
	public static String readTextFile(Context context, String inFile) {
		String tContents = "";
		try {
			InputStream stream = context.getAssets().open(inFile);
			InputStreamReader inputStreamReader = new InputStreamReader(stream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String line = null;
			try {
				while ((line = bufferedReader.readLine()) != null) {
					stringBuilder.append(line).append('\n');
				}
			} catch (IOException e) {
				// A read error discards the text gathered so far instead of returning it.
				return null;
			}
			tContents = stringBuilder.toString();

		} catch (Exception e) {
			e.printStackTrace();
			tContents = null;
		}
		return tContents;
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	public void ParseQuote(String str) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); // Always call the superclass
	}

	/**
	 * Plain string list used by the asset path; each row is one tag, and tapping it opens
	 * TagListSeleted with that tag.
	 */
	public class QuoteAdapter extends BaseAdapter {
		private List<String> arr;
		Context con;

		public QuoteAdapter(Context con, List<String> array) {
			arr = array;
			this.con = con;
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
			// Every row reports id 0, so nothing should rely on item ids from this adapter.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater)
					con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Holder mHolder;
			final String quote = (String) getItem(position);

			// View-holder reuse: the typeface is only set when a row is first inflated, and
			// recycled rows keep theirs through the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.quotes_list_row, parent, false);
				mHolder = new Holder();

				mHolder.txtquote = convertView
						.findViewById(R.id.volumename);

				try {
					if (Typefaces.get(con, "CharlotteSans_nn") != null) {
						mHolder.txtquote
								.setTypeface(Typefaces.get(
										con,
										"CharlotteSans_nn"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				convertView.setTag(mHolder);
			} else {
				mHolder = (Holder) convertView.getTag();
			}


			try {
				mHolder.txtquote.setText(quote.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The listener is attached on every bind so the captured position matches the row's
			// current item after recycling.
			mHolder.txtquote.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String CurrentQuote =  arr.get(position);
						Intent intent = new Intent(TagsList.this, TagListSeleted.class);
						intent.putExtra("Quotedetail", CurrentQuote);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}


				}
			});
			return convertView;
		}

		public class Holder {
			TextView txtquote;

		}
	}


	/**
	 * onPreExecute shows the spinner on the UI thread, doInBackground reads and parses the asset
	 * off it, and onPostExecute sorts the tags and installs QuoteAdapter back on the UI thread.
	 */
	class BackgroudnThread extends AsyncTask<Object, Object, Object> {
		ArrayList<String> arrayList;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				arrayList = new ArrayList<String>();
				pb.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Object doInBackground(Object... arg0) {
			String result = readTextFile(TagsList.this, "BelveVel quotes.txt");
			// Overwrites the list made in onPreExecute and may be null if parsing failed.
			arrayList = ParseTags(result);

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// On a null or empty result the current adapter stays, but the spinner is still hidden
			// below.
			if (arrayList != null && !arrayList.isEmpty()) {


				// For example ["hope","Anger","love"] sorts to ["Anger","hope","love"].
				Collections.sort(arrayList, String.CASE_INSENSITIVE_ORDER);


				QuoteAdapter qrAdapter = new QuoteAdapter(TagsList.this, arrayList);
				quotelist.setAdapter(qrAdapter);


			}
			try {
				// INVISIBLE keeps the spinner's layout space, unlike the GONE used by the network
				// callbacks.
				pb.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * Renders the flattened heading-and-word list, with two row layouts chosen per item by its
	 * class.
	 */
	public class TagListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private static final int TYPE_PERSON = 0;
		private static final int TYPE_DIVIDER = 1;
		private ArrayList<Object> personArray;
		int id = 500;
		Context con;

		public TagListAdapter(Context con, ArrayList<Object> personList) {
			this.personArray = personList;
			inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// Two view types make ListView recycle heading rows and word rows separately, so a
			// reused view always has the layout getView expects.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			Object item = getItem(position);
			// Anything that is not a TagListWord is treated as a divider, and getView then casts
			// it to TagHeading.
			if (item instanceof TagListWord) {
				return TYPE_PERSON;
			} else {
				return TYPE_DIVIDER;
			}
		}

		@Override
		public boolean isEnabled(int position) {
			// Heading rows are disabled, so only word rows respond to selection.
			return (getItemViewType(position) == TYPE_PERSON ? true : false);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			int rowType = getItemViewType(position);

			// A recycled view is reused without checking its layout, which relies on the per-type
			// recycling set up above.
			if (view == null) {
				switch (rowType) {
					case TYPE_PERSON:
						view = inflater.inflate(R.layout.quotes_list_row, parent, false);
						break;
					case TYPE_DIVIDER:
						view = inflater.inflate(R.layout.taglistheading, parent, false);
						break;


				}
			}

			switch (rowType) {
				case TYPE_PERSON:
					final TagListWord tagListWord = (TagListWord) getItem(position);
					TextView txQuotes = view.findViewById(R.id.volumename);
					try {
						// Set Typeface
						if (Typefaces.get(con, "CharlotteSans_nn") != null) {
							txQuotes.setTypeface(Typefaces.get(
									con,"CharlotteSans_nn"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					txQuotes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// The item is read again at click time rather than reusing
								// tagListWord from the bind.
								TagListWord tagListWord1 = (TagListWord) getItem(position);

								// Launch activity with the selected tag

								Intent intent = new Intent(TagsList.this,TagListDetailActivity.class);
								intent.putExtra("Quotedetail", tagListWord1.getWordtag());
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
					try {
						txQuotes.setText(tagListWord.getWordtag());
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				// Type is divider
				case TYPE_DIVIDER:


					TextView txtheading = view
							.findViewById(R.id.txtheading);
					// This cast only holds while the list contains nothing but TagHeading and
					// TagListWord objects, as ParseTagJson builds it.
					TagHeading item = (TagHeading) getItem(position);
					try {
						// Set Typeface
						if (Typefaces.get(con, "CharlotteSans_nn") != null) {
							txtheading
									.setTypeface(Typefaces.get(
											con,
											"CharlotteSans_nn"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						txtheading.setText(item.getHeading());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;


			}


			return view;
		}

	}

}
