/*
 * Shows a bar chart of word frequencies fetched as JSON from a URL passed in the launching intent.
 * onCreate hands that URL to GetFreqWord, which queues a Volley GET. On success, jsonParsing turns
 * the reply into bar entries and, as side effects, fills the labels list and the two total fields;
 * ShowGraph then writes the totals line and sets up and fills the chart. The labels list and the
 * entry list must grow in step, because the chart matches each bar to its label by x index. A
 * reply that can't be parsed, or that has no usable items, shows a toast instead of a chart, and
 * the progress bar is hidden on both success and error.
 */
package in.belvevel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.TypefaceSpan;
import util.Typefaces;

public class WordFeqGraphActivity extends AppCompatActivity {
	BarChart mChart;
	String monthid;
	/**
	 * Bar labels in bar order. jsonParsing appends to it, and ShowGraph and BackgroudnThread read
	 * it. Position n names the bar whose x index is n.
	 */
	ArrayList<String> labels = new ArrayList<String>();
	TextView txtdetails;
	/**
	 * Copied as strings from the reply by jsonParsing before ShowGraph reads them for the totals
	 * line. They are left unset when the reply lacks the keys.
	 */
	String totalUnique, totalWords;

	ProgressBar progressBar;
	JsonObjectRequest jsonObjReq;
	int[] integerscolor;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordfeqlayout);
		mChart = findViewById(R.id.barchartmonth);
		progressBar = findViewById(R.id.progressBar);
		txtdetails = findViewById(R.id.txtdetails);
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// set custom action bar title
		setActionBarTitle(this, "Word Frequency", getSupportActionBar());
		// If the intent has no extras, this throws and is caught. No request is then sent, the
		// progress bar is never shown and the chart stays empty.
		try {
			// grab the passed in variables via the intent
			Bundle extras = getIntent().getExtras();
			GetFreqWord(extras.getString("STRING"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

			}

			@Override
			public void onNothingSelected() {
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the Up button is handled. Returning false for any other item leaves it unconsumed,
		// so the framework can process it.
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return false;
	}

	/**
	 * Sends a bodyless GET to the given URL through the shared Volley queue. Volley runs both
	 * listeners on the main thread, so they can update views directly.
	 */
	private void GetFreqWord(String urlstring) {
		try {
			progressBar.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		jsonObjReq = new JsonObjectRequest(JsonObjectRequest.Method.GET,
		                                   urlstring, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// A null reply skips parsing, but the progress bar is still hidden below.
				if (response != null) {
					try {
						ArrayList<BarEntry> listforGraph = jsonParsing(response.toString());
						// jsonParsing returns null on a parse error and an empty list when no item
						// has a positive freq. Both cases end in the toast.
						if (listforGraph != null && !listforGraph.isEmpty()) {
							ShowGraph(listforGraph);
						} else {
							Toast.makeText(WordFeqGraphActivity.this, "Please try later", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					progressBar.setVisibility(View.INVISIBLE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					if (error.networkResponse != null) {
						String responseBody = new String(error.networkResponse.data, "utf-8");
					}
					// The same generic toast is shown for every error. The progress bar is then
					// removed from layout (GONE) rather than only made invisible.
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.Volleyerror), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					progressBar.setVisibility(View.GONE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		AppController.getInstance().addToRequestQueue(jsonObjReq);
	}
	
	/**
	 * Must run after jsonParsing, because it reads the totals and labels that parsing fills in. It
	 * posts its work to the UI thread, so callers on any thread are fine.
	 */
	public void ShowGraph(final ArrayList<BarEntry> listforgraph) {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Grey captions and black values, rendered by Html.fromHtml into one styled
					// line.
					String text = "<font color=#646464>Total Words: </font> <font color=#000000>"
							+ totalWords
							+ "</font> <font color=#646464>| Unique words: </font> <font color=#000000>"
							+ totalUnique + "</font>";

					txtdetails.setText(Html.fromHtml(text));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					mChart.setMaxVisibleValueCount(60);
					mChart.setPinchZoom(false);
					// The minimum horizontal zoom grows with the bar count. The checks run in
					// order, so a later match overrides an earlier one. For example, 8 bars give
					// 2, 15 bars keep the chart default, 25 give 3 and 40 give 4.
					if (listforgraph.size() <= 10) {
						mChart.setScaleMinima(2f, 0f);
					}
					if (listforgraph.size() >= 20) {
						mChart.setScaleMinima(3f, 0f);
					}
					if (listforgraph.size() >= 30) {
						mChart.setScaleMinima(4f, 0f);
					}
					mChart.setDescription("");
					mChart.setDrawBarShadow(false);
					mChart.setDrawGridBackground(false);

					XAxis xl = mChart.getXAxis();
					xl.setPosition(XAxis.XAxisPosition.BOTTOM);
					xl.setDrawGridLines(false);
					// A 280-degree rotation turns the word labels close to vertical.
					xl.setLabelRotationAngle(280f);

					YAxis rightAxis = mChart.getAxisRight();
					rightAxis.setEnabled(false);
					rightAxis.setDrawGridLines(false);

					mChart.animateY(2500);

					Legend l = mChart.getLegend();
					l.setEnabled(false);

					BarDataSet set;

					set = new BarDataSet(listforgraph, "Cells");

					try {
						// hexTorgb gives the same opaque grey to every bar.
						set.setColor(hexTorgb("555555"));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// This BarData constructor takes the x labels separately from the entries.
					// labels[i] is drawn under the entry whose x index is i.
					BarData data = new BarData(
							labels, set);
					mChart.setData(data);
					mChart.animateY(3000);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Returns a fully opaque colour with red, green and blue each drawn uniformly from 0 to 255. A
	 * new Random is created on each call.
	 */
	public int getRandomColor() {
		Random random = new Random();
		int a = 255;
		int r = random.nextInt(256);
		int g = random.nextInt(256);
		int b = random.nextInt(256);
		return Color.argb(a, r, g, b);
	}

	/**
	 * Stores totalUnique and totalWords in fields and appends one label per kept bar. An item
	 * needs both "w" and "freq" and a freq above zero. For example, data
	 * [{w:a,freq:3},{w:b,freq:0},{w:c,freq:5}] returns bars (3, x0) and (5, x1) with labels a and
	 * c. Any JSON error is caught and returns null.
	 */
	public ArrayList<BarEntry> jsonParsing(final String Json_result) {
		try {
			final ArrayList<BarEntry> listForGraph = new ArrayList<BarEntry>();
			JSONObject json_dta = new JSONObject(Json_result);
			if (json_dta.has("totalUnique")) {
				totalUnique = json_dta.getString("totalUnique");
			}
			if (json_dta.has("totalWords")) {
				totalWords = json_dta.getString("totalWords");
			}

			if (json_dta.has("data")) {
				JSONArray dataarray = json_dta.getJSONArray("data");
				for (int i = 0; i < dataarray.length(); i++) {
					JSONObject dataarrayobj = dataarray.getJSONObject(i);
					if (dataarrayobj.has("w") && dataarrayobj.has("freq")) {

						if (dataarrayobj.getInt("freq") > 0) {
							// The x index is the number of bars added so far: the place of its label.
							listForGraph.add(new BarEntry(dataarrayobj
									.getInt("freq"), listForGraph.size()));
							labels.add(dataarrayobj.getString("w"));
						}
					}
				}
			}

			return listForGraph;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;

	}

	/**
	 * AsyncTask that shows the given progress bar before it runs. Afterwards it hides the bar and,
	 * when barData is set, builds a circle legend from integerscolor and labels, then loads
	 * barData into the chart.
	 */
	class BackgroudnThread extends AsyncTask<Object, Object, Object> {
		ProgressBar progressBar;
		Context context;
		BarChart mChart;
		BarData barData;
		String heading = "Month Expenses";

		public BackgroudnThread(ProgressBar progressBar, Context context,
		                        BarChart mChart) {
			this.progressBar = progressBar;
			this.context = context;
			this.mChart = mChart;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressBar.setVisibility(View.VISIBLE);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			try {
				progressBar.setVisibility(View.GONE);
				if (barData != null) {
					mChart.setDescription("");
					Legend l = mChart.getLegend();

					l.setFormSize(10f); // set the size of the legend forms/shapes
					l.setForm(Legend.LegendForm.CIRCLE); // set what type of
					// form/shape should be used
					l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
					l.setTextSize(12f);
					l.setTextColor(Color.BLACK);
					l.setXEntrySpace(5f); // set the space between the legend
					// entries on the x-axis
					l.setYEntrySpace(5f); // set the space between the legend
					// entries on the y-axis

					String[] temarray2 = new String[labels.size()];
					// The custom legend pairs colours and label texts by position.
					String[] Categorylistarray = labels.toArray(temarray2);
					mChart.getLegend().setWordWrapEnabled(true);
					l.setWordWrapEnabled(true);
					l.setCustom(integerscolor, Categorylistarray);
					mChart.setData(barData);
					mChart.animateY(3000);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			return null;
		}
	}

	/**
	 * When the named typeface is available, the whole title is wrapped in a TypefaceSpan;
	 * otherwise the plain title is set. Any exception, such as from a null action bar, is printed
	 * and leaves the title unchanged.
	 */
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
	 * Parses a hex string given without its leading '#' and rebuilds the colour from its red,
	 * green and blue channels, which forces alpha to 255. For "555555" this gives 0xFF555555. For
	 * an eight-digit value such as "80FF0000", the 80 alpha is dropped and the result is opaque
	 * red.
	 */
	public int hexTorgb(String hex) {
		try {
			int color = Color.parseColor("#" + hex);
			return Color.rgb(Color.red(color), Color.green(color),
					Color.blue(color));
		} catch (Exception e) {
			return Color.parseColor("#" + hex);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
