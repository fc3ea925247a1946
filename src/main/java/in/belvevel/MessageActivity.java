/*
 * Shows messages grouped by key: a GET request returns a JSON object whose keys each map to an
 * array of message records. Parsejson turns that object into stringArrayListHashMap, and the
 * non-null keys fill a horizontal wheel in valuesfinal. The first key becomes year, and
 * ShowMessage puts that key's list into quotelist through ThemeByNameAdapter, with each row's
 * markdown content rendered as HTML text. When a wheel scroll finishes, the key at the wheel's
 * index in valuesfinal is shown, so valuesfinal and the map must come from the same response. pb
 * is visible while a request runs and is hidden on success or error.
 */
package in.belvevel;

import SetterGetter.MessageGtSt;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.commonsware.cwac.anddown.AndDown;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.techdew.lib.HorizontalWheel.AbstractWheel;
import com.techdew.lib.HorizontalWheel.ArrayWheelAdapter;
import com.techdew.lib.HorizontalWheel.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.FunctionLoder;
import util.Typefaces;
import util.Utils;

public class MessageActivity extends BaseActivity implements
		OnWheelScrollListener {

	/**
	 * values holds the latest parsed key or value list; valuesfinal is the key list the wheel
	 * shows and onScrollingFinished indexes into.
	 */
	String[] values;
	String[] valuesfinal;
	ProgressBar pb;
	AbstractWheel abstractWheel;
	/**
	 * Holds the most recent request; each request method replaces it before queueing.
	 */
	StringRequest jsonObjReq;
	/**
	 * Maps each top-level JSON key that has a non-null value to its parsed messages; it is null
	 * until the first response arrives, and a failed parse also leaves it null.
	 */
	HashMap<String, ArrayList<MessageGtSt>> stringArrayListHashMap;
	/**
	 * The key currently shown; it is set to the first key on load and to the wheel's item after
	 * each finished scroll.
	 */
	public String year;
	ListView quotelist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflates the screen into frameLayout from BaseActivity rather than calling
		// setContentView, so BaseActivity's own layout stays around it.
		getLayoutInflater().inflate(R.layout.message_layout, frameLayout);
		pb = findViewById(R.id.progressBar1);
		quotelist = findViewById(R.id.quotelistview);
		abstractWheel = findViewById(R.id.HorizontalView);
		// The activity receives the wheel's scroll callbacks itself, and onScrollingFinished swaps
		// the shown list.
		abstractWheel.addScrollingListener(this);
        try {
            
            setActionBarTitle(MessageActivity.this, "Messages", getSupportActionBar());
            
        } catch (Exception e) {
            
            e.printStackTrace();
        }
		try {
			
			// Starts the load at once; the wheel and the list stay empty until the response
			// arrives.
			makeJsonArrayRequest(Constant.MESSAGE);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}

	}

	/**
	 * Converts JSON array text into its elements as strings; "" + value gives each element's
	 * string form, so [2019,"a"] yields {"2019","a"}. Text that is not a JSON array returns null,
	 * and an empty array gives a length-0 array.
	 */
	public String[] ParseJsonvalue(String response) {
		String[] stringall = null;
		try {

			JSONArray jsonarr = new JSONArray(response);
			stringall = new String[jsonarr.length()];
			for (int i = 0; i < jsonarr.length(); i++) {
				String getvalue = "" + jsonarr.get(i);
				stringall[i] = "" + getvalue;
			}

		} catch (Exception e) {
			
			e.printStackTrace();
			stringall = null;
		}

		return stringall;
	}

	/*
	 * Make json array request
	 */
	public void makeJsonArrayRequestEvent(String url) {

		try {
			
			pb.setVisibility(View.VISIBLE);

		} catch (Exception e) {

			e.printStackTrace();
		}

		// The message request is chained only when the fetched array parses with at least one
		// element; an empty or unparsable reply just hides the progress bar.
		jsonObjReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						if (response != null) {
							try {
								
								values = ParseJsonvalue(response);
								if (values != null && values.length >= 1) {
									makeJsonArrayRequest(Constant.MESSAGE);
									
								}
							} catch (Exception e) {

								try {

									e.printStackTrace();
								} catch (Exception e1) {

									e1.printStackTrace();
								}
							}

						}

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

		// 30000 ms timeout with 0 retries, so a slow server produces a single error callback after
		// 30 s instead of repeated requests.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		AppController.getInstance().addToRequestQueue(jsonObjReq);

	}

	/*
	 * Make json array request
	 */
	public void makeJsonArrayRequest(String url) {

		try {
			
			pb.setVisibility(View.VISIBLE);

		} catch (Exception e) {

			e.printStackTrace();
		}

		jsonObjReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						if (response != null) {
							try {
								
								// Parsejson returns null if any entry fails to parse, so for one
								// response the map holds either every non-null key or nothing.
								stringArrayListHashMap = Parsejson(response);
								try {
									JSONObject obj = new JSONObject(response);
									
									Iterator<String> names = obj.keys();
									int i = 0;

									// make sure we have a string array big
									// enough for our jsonobject keys
									String[] keys = new String[stringArrayListHashMap
											.size()];

									// add the keys to the string array, leaving out those
									// with a null value, as the map does
									while (names.hasNext()) {
										String name = names.next();
										// For {"2019":[…],"2020":null} the map holds only 2019, so
										// keys has length 1 and equals {"2019"}; the order follows
										// the JSON object's key iteration, not the map's.
										if (stringArrayListHashMap.containsKey(name))
											keys[i++] = name;
									}
									values = keys;
									valuesfinal = new String[stringArrayListHashMap
											.size()];
									valuesfinal = values;

								} catch (Exception ex) {
									
									ex.printStackTrace();
								}

								try {

									// runOnUiThread runs the block at once when it is called on
									// the UI thread, where Volley delivers responses by default,
									// so year is set before ShowMessage below reads it.
									runOnUiThread(new Runnable() {

										public void run() {
											ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
													MessageActivity.this,
													valuesfinal);
											adapter1.setItemResource(R.layout.horizontal_wheel_text_centered);
											adapter1.setItemTextResource(R.id.text);
											abstractWheel
													.setViewAdapter(adapter1);

											// The first wheel entry becomes the selected key; an
											// empty key array throws here and the list is not
											// shown.
											year = valuesfinal[0];
											
										}
									});
								} catch (Exception e) {
									
									e.printStackTrace();
								}

								// HashMap.get returns null for an unknown key, and ShowMessage
								// then leaves the current list in place.
								ShowMessage(stringArrayListHashMap.get(year));

							} catch (Exception e) {

								e.printStackTrace();
							}

						}

						try {
							
							// Runs whether or not parsing succeeded, because the response branch
							// catches its own failures.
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

		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		AppController.getInstance().addToRequestQueue(jsonObjReq);

	}

	/**
	 * Passes the list to the UI thread through a short-lived background thread, since the adapter
	 * must be set on the UI thread. A null or empty list keeps the current adapter, so the
	 * previous key's messages stay visible. The cast holds because Parsejson stores ArrayList
	 * values.
	 */
	public void ShowMessage(final List<MessageGtSt> listMessage) {

		new Thread() {
			public void run() {
				try {

					runOnUiThread(new Runnable() {
						public void run() {
							

							try {

								if (listMessage != null
										&& !listMessage.isEmpty()){

									ThemeByNameAdapter quoteAdapter = new ThemeByNameAdapter(
											MessageActivity.this,
											(ArrayList<MessageGtSt>) listMessage);
									quotelist.setAdapter(quoteAdapter);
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

	/**
	 * Builds a map from each top-level key with a non-null value to a list of MessageGtSt, one for
	 * each object in that key's array. A field is copied only when it is present and non-null, so
	 * absent fields keep MessageGtSt's defaults. If a value is not an array of objects, or a
	 * numeric field fails getInt, the whole call returns null.
	 */
	public HashMap<String, ArrayList<MessageGtSt>> Parsejson(String response) {
		HashMap<String, ArrayList<MessageGtSt>> allevent = null;
		try {

			allevent = new HashMap<String, ArrayList<MessageGtSt>>();
			JSONObject obj = new JSONObject(response);
			Iterator<String> it = obj.keys();
			while (it.hasNext()) {
				String key = it.next();

				if (obj.has(key) && !obj.isNull(key)) {
					ArrayList<MessageGtSt> events = new ArrayList<MessageGtSt>();

					JSONArray arrayObj = obj.getJSONArray(key);

					for (int i = 0; i < arrayObj.length(); i++) {
						JSONObject jsonObject = arrayObj.getJSONObject(i);

						MessageGtSt event = new MessageGtSt();

						if (jsonObject.has("_id")
								&& !jsonObject.isNull("_id"))
							event.set_id(jsonObject.getString("_id"));

						if (jsonObject.has("y") && !jsonObject.isNull("y"))
							event.setY(jsonObject.getInt("y"));

						if (jsonObject.has("m") && !jsonObject.isNull("m"))
							event.setM(jsonObject.getInt("m"));

						if (jsonObject.has("d") && !jsonObject.isNull("d"))
							event.setD(jsonObject.getInt("d"));

						if (jsonObject.has("mn") && !jsonObject.isNull("mn"))
							event.setMn(jsonObject.getString("mn"));

						if (jsonObject.has("c") && !jsonObject.isNull("c"))
							event.setC(jsonObject.getString("c")
									);

						if (jsonObject.has("dt") && !jsonObject.isNull("dt"))
							event.setDt(jsonObject.getString("dt"));

						if (jsonObject.has("order")
								&& !jsonObject.isNull("order"))
							event.setOrder(jsonObject.getInt("order"));

						events.add(event);
					}
					// An empty array still gets an entry, holding an empty list.
					allevent.put(key, events);
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
			allevent = null;
		}

		return allevent;
	}

	/**
	 * RecyclerView adapter over the same message records; converter turns each message's markdown
	 * content into HTML for the row's web view.
	 */
	public class RecyclerViewAdapterHor extends
			RecyclerView.Adapter<RecyclerViewHoldershor> {

		private List<MessageGtSt> itemList;
		private Context context;

		public RecyclerViewAdapterHor(Context context, List<MessageGtSt> itemList) {
			this.itemList = itemList;
			this.context = context;
			this.converter = new AndDown();
			fx = new FunctionLoder(MessageActivity.this);
		}

		AndDown converter;
		FunctionLoder fx;

		@Override
		public RecyclerViewHoldershor onCreateViewHolder(ViewGroup viewGroup,
				int viewType) {

			View view;
			// Because the parent passed is null, the row's XML layout parameters are not applied
			// to the inflated view.
			view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.message_row, null);

			RecyclerViewHoldershor rcv = new RecyclerViewHoldershor(view);

			return rcv;
		}

		@Override
		public void onBindViewHolder(RecyclerViewHoldershor holder,
				int position) {
			MessageGtSt event = itemList.get(position);

			try {

				// The label is the day number, Utils' suffix for that day, a space and the month
				// name, e.g. d=3 with mn "March" gives "3", the suffix, then " March"; it is blank
				// when mn is null or empty.
				if (event.getMn() != null && !event.getMn().equals(""))
					holder.txtmomth.setText(event.getD()
							+ Utils.getDayNumberSuffix(event.getD()) + " "
							+ event.getMn());

				else
					holder.txtmomth.setText("");

				// The converted HTML is loaded into the row's web view as text/html in UTF-8.
				String htmlText = this.converter
						.markdownToHtml(event.getC());
				event
						.getC()
						.replaceAll("<(.*?)><\\1>", "<$1>")
						.replaceAll(
								"<span class='underline' [^>]*>(.*?)</span>",
								"<a href='$1#@#.html'> $1 </a>")
						.replaceAll("<span class='underline' [^>]*>(.*?)html'>",
								"$1html'>");

				holder.webviewmessage.loadData(htmlText, "text/html",
						"UTF-8");
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		@Override
		public int getItemCount() {
			return this.itemList.size();
		}

	}

	/**
	 * Holder for rows of RecyclerViewAdapterHor; it registers itself as the row's click listener,
	 * and onClick does nothing.
	 */
	public class RecyclerViewHoldershor extends RecyclerView.ViewHolder
			implements View.OnClickListener {

		TextView txteventcontent, txtmomth;
		ObservableWebView webviewmessage;
		FunctionLoder fx;
		RelativeLayout noterelative;

		public RecyclerViewHoldershor(View view) {
			super(view);
			view.setOnClickListener(this);

			fx = new FunctionLoder(MessageActivity.this);

			txtmomth = view.findViewById(R.id.text);

			noterelative = view
					.findViewById(R.id.notesrelative);

			try {

				// The date font is applied, and the web view set up and pointed at the bundled
				// MarkdownScript page, only when the CharlotteSans_nn typeface is found.
				if (Typefaces.get(MessageActivity.this, "CharlotteSans_nn") != null) {
					txtmomth.setTypeface(Typefaces.get(
							MessageActivity.this, "CharlotteSans_nn"));

					webviewmessage.getSettings().setJavaScriptEnabled(true);
					webviewmessage.getSettings().setBuiltInZoomControls(false);
					webviewmessage.setHorizontalScrollBarEnabled(true);
					webviewmessage.setHorizontalFadingEdgeEnabled(false);
					webviewmessage.setHorizontalScrollbarOverlay(false);
					webviewmessage.setVerticalScrollBarEnabled(true);
					webviewmessage.setBackgroundColor(Color
							.parseColor("#ffffff"));
					webviewmessage.getSettings().setDefaultFontSize(15);

					webviewmessage.getSettings().setJavaScriptEnabled(true);
					webviewmessage.getSettings().setAllowFileAccess(true);

					webviewmessage.setWebChromeClient(new WebChromeClient());
					webviewmessage.getSettings().setCacheMode(
							WebSettings.LOAD_DEFAULT);

					webviewmessage.getSettings().setDomStorageEnabled(true);

					webviewmessage.getSettings().setPluginState(
							WebSettings.PluginState.ON);
					// This later call replaces LOAD_DEFAULT above, so the cache mode ends as
					// LOAD_NO_CACHE.
					webviewmessage.getSettings().setCacheMode(
							WebSettings.LOAD_NO_CACHE);

					webviewmessage.getSettings().setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					webviewmessage
							.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");

				}
			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		@Override
		public void onClick(View v) {
		}
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {

	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {

		try {

			// The wheel index maps straight into valuesfinal, e.g. index 1 with {"2019","2020"}
			// selects 2020; before the first load valuesfinal is null, and the catch absorbs the
			// failure.
			year = valuesfinal[wheel.getCurrentItem()];
			ShowMessage(stringArrayListHashMap.get(year));

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * ListView adapter used by ShowMessage; each row shows the date label and the message content,
	 * converted from markdown to HTML and then to styled text in a TextView.
	 */
	public class ThemeByNameAdapter extends BaseAdapter {
		private ArrayList<MessageGtSt> arr;
		Context context;
		AndDown converter;

		// CONSTRUCTOR
		public ThemeByNameAdapter(Context context, ArrayList<MessageGtSt> arr) {
			this.arr = arr;
			this.context = context;
			this.converter = new AndDown();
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
			// Every row reports id 0, so ids do not tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final MessageGtSt event = arr.get(position);
			// Views are inflated and looked up only for new rows; recycled rows reuse the Holder
			// stored in the tag, so the typefaces set here carry over to them.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.message_row, parent, false);
				holder = new Holder();

				holder.txtmomth = convertView
						.findViewById(R.id.text);

				holder.noterelative = convertView
						.findViewById(R.id.notesrelative);

				holder.txteventcontent = convertView
						.findViewById(R.id.txtmonth);

				
				try {

					if (Typefaces.get(context, "CharlotteSans_nn") != null) {
						holder.txtmomth.setTypeface(Typefaces.get(context,
								"CharlotteSans_nn"));
						holder.txteventcontent.setTypeface(Typefaces.get(
								context, "CharlotteSans_nn"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				
				convertView.setTag(holder);

			} else {
				holder = (Holder) convertView.getTag();
			}

			try {

				if (event.getMn() != null && !event.getMn().equals(""))
					holder.txtmomth.setText(event.getD()
							+ Utils.getDayNumberSuffix(event.getD()) + " "
							+ event.getMn());

				else
					holder.txtmomth.setText("");

				// The nested try keeps the date label set even when markdown conversion or HTML
				// parsing fails.
				try {

					String htmlText = this.converter
							.markdownToHtml(event.getC());
					holder.txteventcontent.setText(Html.fromHtml(htmlText));

				} catch (Exception e) {

					e.printStackTrace();
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

			return convertView;
		}

		public class Holder {

			TextView txteventcontent, txtmomth;
			RelativeLayout noterelative;
		}
	}

	/**
	 * Called when a drawer item is selected
	 */
	@Override
	public void onDrawerItemSelected(View view, int position) {
		// Any position other than 34 switches screens through ChangeActivity; position 34 leaves
		// this activity as it is.
		if (position != 34) {
			ChangeActivity(MessageActivity.this, position);
		}

	}
}
