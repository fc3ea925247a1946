/*
 * Shows one reference entry in a WebView and builds a side-drawer index of its headings. onCreate
 * reads the intent extras, configures the WebView and loads a markdown page from assets. If a
 * network connection exists, it sends a GET whose JSON reply jsonParsing turns into a
 * ThemeDetailGtSt; ShowData rewrites that object's text and hands it to fx.ShowTxt for the same
 * WebView. A link tapped in the page opens ChapterActivity instead of navigating. The drawer menu
 * item calls ShowDataIndex, which uses GetIndexData to read the rendered HTML back, collect h2/h3
 * headings into arrayList and list them, and tapping an entry scrolls the page to that heading.
 */
package in.belvevel;

import SetterGetter.ThemeDetailGtSt;
import SetterGetter.ThemeIndexGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.commonsware.cwac.anddown.AndDown;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import util.AppController;
import util.Constant;
import util.FunctionLoder;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class RefDetailNewActivity extends observable.BaseActivity implements
		ObservableScrollViewCallbacks, Animation.AnimationListener {
	/**
	 * UrlString comes from the "STRING" extra and is appended to Constant.REFERANCE to form the
	 * request URL; ActionBarHeading comes from "VolName".
	 */
	String UrlString, title, chaptername, ActionBarHeading;
	public static FrameLayout ChaptDesc;
	Animation animSlideUp, animSideDown;
	static public String ShareLink = Constant.DomainShare;
	ObservableWebView WebChapter;
	boolean fromlastread = false;

	/**
	 * Holds the most recently sent request so onPause, onStop, onDestroy and onResume can act on
	 * it; each makeJsonObjectRequest call replaces it.
	 */
	JsonObjectRequest jsonObjReq;
	ProgressBar pb;
	ActionBar ab;
	String chaptHeading = "";
	/**
	 * Only onScrollChanged writes these two fields: the last reported vertical scroll offset, and
	 * whether any scroll has happened yet.
	 */
	int pscrollypostion;
	boolean isscrolled = false;
	/**
	 * Stays "" unless the launching intent carries a non-empty "ScollId" extra.
	 */
	private String scrollid = "";
	FunctionLoder fx;
	private static final int TRANSLATE = 1;
	private ActionMode mActionMode;
	DrawerLayout drawer;
	ListView listView;
	/**
	 * Heading index shared by GetIndexData, which fills it, and BirthCenVolAdapter, which displays
	 * the same list object; ShowDataIndex rebuilds it only while it is empty.
	 */
	ArrayList<ThemeIndexGtSt> arrayList = new ArrayList<ThemeIndexGtSt>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themredetaildrawer);
		// The launching intent must carry extras: if there are none, bundle is null and the
		// getString calls below throw.
		Bundle bundle = getIntent().getExtras();
		UrlString = bundle.getString("STRING");
		ActionBarHeading = bundle.getString("VolName");
		try {
			if (bundle.getString("ScollId") != null
					&& !bundle.getString("ScollId").equals(""))
				scrollid = bundle.getString("ScollId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The drawer's list is inside the NavigationView's first header view, so it is looked up
		// through that header rather than the activity.
		NavigationView view = findViewById(R.id.nav_view2);
		View header = view.getHeaderView(0);
		drawer = findViewById(R.id.drawer_layout);

		listView = header.findViewById(R.id.subsection);
		fromlastread = bundle.getBoolean("READ", false);
		ChaptDesc = findViewById(R.id.chapterDesFram);
		pb = findViewById(R.id.progressBar1);

		ab = getSupportActionBar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Falls back to the app name when "VolName" is missing or empty. ShowData later replaces
		// this title with chaptHeading.
		if (ActionBarHeading != null && !ActionBarHeading.equals("")) {
			title = ActionBarHeading;
		} else {
			title = getString(R.string.app_name);
		}

		setActionBarTitle(this, title, getSupportActionBar());

		WebChapter = findViewById(R.id.webViewChapter);
		WebChapter.setScrollViewCallbacks(this);
		WebChapter.getSettings().setJavaScriptEnabled(true);
		WebChapter.getSettings().setBuiltInZoomControls(false);

		WebChapter.setHorizontalScrollBarEnabled(true);
		WebChapter.setHorizontalFadingEdgeEnabled(false);
		WebChapter.setHorizontalScrollbarOverlay(false);

		WebChapter.setVerticalScrollBarEnabled(true);

		WebChapter.setBackgroundColor(Color.parseColor("#ffffff"));
		WebChapter.getSettings().setDefaultFontSize(15);
		WebChapter.getSettings().setJavaScriptEnabled(true);
		WebChapter.getSettings().setAllowFileAccess(true);
		WebChapter.setWebChromeClient(new WebChromeClient());
		WebChapter.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		WebChapter.getSettings().setDomStorageEnabled(true);
		WebChapter.getSettings().setPluginState(WebSettings.PluginState.ON);

		// The cache mode is set a second time here, and this later value, LOAD_NO_CACHE, is the
		// one that stays in effect.
		WebChapter.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// animSlideUp holds the fade_out animation and animSideDown holds fade_in; both report to
		// this activity's onAnimationEnd.
		animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);
		animSideDown = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		animSlideUp.setAnimationListener(this);
		animSideDown.setAnimationListener(this);

		WebChapter.setWebViewClient(new WebViewClient() {

			// Returns true for every URL, so the WebView never follows a link itself; a
			// ChapterActivity is opened instead. Example: if the part after the host prefix is
			// "vol/ch#p12-3", STRING gets all of "vol/ch#p12-3" and ScollId gets "p12".
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {

					String CuurentString = url.toString();

					// The branch depends on whether "https" appears anywhere in the URL; the else
					// branch splits on the plain-http form of the same prefix. If the URL lacks
					// the prefix, texthead has one element and texthead[1] throws. The outer catch
					// swallows it, so the tap opens nothing.
					if (CuurentString.contains("https")) {

						String texthead[] = CuurentString
								.split("https://texts.example/");

						String ScollId = "";
						try {

							if (texthead[1].contains("#")) {

								String ids[] = texthead[1].split("#");

								// Only the part of the fragment before its first "-" is used as
								// the scroll id.
								if (ids[1].contains("-")) {
									String mainid[] = ids[1].split("-");
									ScollId = mainid[0];
								} else {
									ScollId = ids[1];
								}
							}

						} catch (Exception et) {
							et.printStackTrace();
						}

						Intent intent = new Intent(RefDetailNewActivity.this,
								ChapterActivity.class);
						intent.putExtra("STRING", texthead[1]);
						intent.putExtra("VolName", "");

						// An empty ScollId means the URL had no fragment or the parsing failed,
						// and in that case the extra is left out.
						if (!ScollId.equals("")) {
							intent.putExtra("ScollId", ScollId);
						}

						view.getContext().startActivity(intent);

					} else {
						String texthead[] = CuurentString
								.split("http://texts.example/");

						String ScollId = "";
						try {

							if (texthead[1].contains("#")) {

								String ids[] = texthead[1].split("#");

								if (ids[1].contains("-")) {
									String mainid[] = ids[1].split("-");
									ScollId = mainid[0];
								} else {
									ScollId = ids[1];
								}
							}

						} catch (Exception et) {
							et.printStackTrace();
						}

						Intent intent = new Intent(RefDetailNewActivity.this,
								ChapterActivity.class);
						intent.putExtra("STRING", texthead[1]);
						intent.putExtra("VolName", "");
						if (!ScollId.equals("")) {
							intent.putExtra("ScollId", ScollId);
						}

						view.getContext().startActivity(intent);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Clears the WebView cache every time any page finishes loading.
				view.clearCache(true);
			}
		});

		try {
			WebChapter.getSettings().setJavaScriptEnabled(true);

			// The asset page loads first; the entry's content reaches the same WebView later,
			// through ShowData, once the request is answered.
			String url = "file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html";
			WebChapter.loadUrl(url);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Without a connection only a toast is shown. jsonObjReq stays null, so onResume never
		// retries, and the progress bar keeps whatever state the layout gives it.
		if (Utils.haveNetworkConnection(RefDetailNewActivity.this)) {

			String ShareUrl = Constant.REFERANCE + "/" + UrlString;
			makeJsonObjectRequest(ShareUrl);
		} else {
			Toast.makeText(
					RefDetailNewActivity.this,
					getResources().getString(
							R.string.InternetConnection), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Called from ShowDataIndex's background thread, so it moves to the UI thread before calling
	 * evaluateJavascript on the WebView.
	 */
	public void GetIndexData() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				try {
					WebChapter
							.evaluateJavascript(
									"(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
									new ValueCallback<String>() {

										@Override
										public void onReceiveValue(
												String html) {

											AndDown andDown = new AndDown();

											html = html.replaceAll(
													"u003C", "<");

											String markdown = andDown
													.markdownToHtml(html);

											// Convert the markdown output to text
											// and parse it with Jsoup
											String MainText = Html
													.fromHtml(markdown)
													.toString();
											Document doc = Jsoup
													.parse(MainText);

											// Selecting all headings from
											// document
											Elements alldoclements = doc
													.select("h1, h2, h3, h4, h5, h6");

											// Each element's toString() is its outer HTML, for
											// example <h2 id="intro">Intro</h2>, and the checks
											// below work on that text.
											Object[] obj = alldoclements
													.toArray();

											// A second toggle before this answer would add each
											// heading twice, so the index starts empty.
											arrayList.clear();
											for (int i = 0; i < obj.length; i++) {

												String NewName = null;

												ThemeIndexGtSt themeindex = new ThemeIndexGtSt();

												// Worked case: <h2 id="intro">Intro</h2> becomes
												// "intro ## Intro", which splits on "##" into id
												// "intro" and name "Intro". A heading without an
												// exact id="..." attribute has no "##", so ids[1]
												// throws and the heading is skipped.
												if (obj[i].toString()
														.contains("<h2")) {
													themeindex.setHeader(2);

													NewName = obj[i]
															.toString()
															.replaceAll(
																	"<h2 id=\"(.*?)\">",
																	"$1 ## ")
															.replaceAll(
																	"</h2>",
																	"");
												}

												if (obj[i].toString()
														.contains("<h3")) {
													themeindex.setHeader(3);
													NewName = obj[i]
															.toString()
															.replaceAll(
																	"<h3 id=\"(.*?)\">",
																	"$1 ## ")
															.replaceAll(
																	"</h3>",
																	"");

												}

												// h1 headings are skipped here. For h4 to h6,
												// NewName is still null, so split throws and those
												// headings are dropped too. Every entry that gets
												// added therefore has header 2 or 3.
												if (!obj[i].toString()
														.contains("<h1")) {

													try {
														String ids[] = NewName
																.split("##");
														themeindex
																.setId(ids[0]
																		.trim());
														themeindex
																.setName(ids[1]
																		.trim());

														arrayList
																.add(themeindex);
													} catch (Exception et) {
														et.printStackTrace();
													}
												}

											}

											try {
												// The adapter is given arrayList itself, not a copy,
												// so later changes to the list show up in it.
												BirthCenVolAdapter adapt = new BirthCenVolAdapter(
														RefDetailNewActivity.this,
														arrayList);
												listView.setAdapter(adapt);

												// Adds 15 px of extra height per row; for example, 4
												// headings add 60 px.
												getListViewSizeverses(
														listView,
														adapt.getCount() * 15);
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Sets the list to its full content height so it does not scroll inside the drawer header.
	 * Height is paddings + height + each row's measured height + 2, plus the divider height times
	 * (rows − 1). Example: zero padding, height 30, two 50 px rows and a 1 px divider give 30 + 52
	 * + 52 + 1 = 135.
	 */
	public void getListViewSizeverses(ListView myListView, int height) {
		try {
			ListAdapter myListAdapter = myListView.getAdapter();
			if (myListAdapter == null) {
				return;
			}
			// measure each item in a loop to get the final size
			int totalHeight = myListView.getPaddingTop()
					+ myListView.getPaddingBottom()
					+ height;
			View listItem;
			for (int size = 0; size < myListAdapter.getCount(); size++) {
				listItem = myListAdapter.getView(size, null, myListView);
				if (listItem instanceof ViewGroup) {
					listItem.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
				// natural size.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight() + 2;
			}
			// apply the computed height to the list view
			ViewGroup.LayoutParams params = myListView.getLayoutParams();
			params.height = totalHeight
					+ (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
			myListView.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {

		try {
			if (isscrolled == false) {
				isscrolled = true;
			}
			pscrollypostion = scrollY;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDownMotionEvent() {

	}

	/**
	 * Returns early while ab is null. A DOWN scroll state re-shows a hidden action bar; the UP
	 * branch changes nothing.
	 */
	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		if (ab == null) {
			return;
		}

		if (scrollState == ScrollState.UP) {
			if (ab.isShowing()) {
			}
		} else if (scrollState == ScrollState.DOWN) {
			if (!ab.isShowing()) {
				ab.show();
			}
		}
	}

	/**
	 * Hides the action bar only when the finished animation is animSlideUp, the fade_out one.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		try {
			if (animation == animSlideUp) {

				if (ab.isShowing()) {
					ab.hide();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Shows the progress bar, then queues a GET through the AppController singleton. On success
	 * ShowData hides the bar. If jsonParsing returns null, ShowData is not called and the bar
	 * stays visible; an exception during parsing shows a toast. A network error shows a toast and
	 * hides the bar.
	 */
	private void makeJsonObjectRequest(String url) {

		try {
			pb.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						// Volley delivers this callback on the main thread, so the runOnUiThread
						// in ShowData runs its body right away.
						if (response != null) {

							try {
								ThemeDetailGtSt ThemeDetailGt = jsonParsing(response
										.toString());
								if (ThemeDetailGt != null) {
									ShowData(ThemeDetailGt);
								}

							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.Volleyerror),
										Toast.LENGTH_SHORT).show();
							}

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						Toast.makeText(
								getApplicationContext(),
								getResources().getString(R.string.Volleyerror),
								Toast.LENGTH_SHORT).show();

						// hide the progress bar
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

	@Override
	protected void onResume() {
		// On the first resume the request queued in onCreate is not cancelled, so nothing is sent
		// twice.
		super.onResume();
		// A request cancelled at pause or stop before it was answered is sent again.
		if (jsonObjReq != null && jsonObjReq.isCanceled())
			makeJsonObjectRequest(jsonObjReq.getUrl());
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The pending request is dropped when the screen leaves the foreground. onResume sends
			// it again.
			if (jsonObjReq != null) {
				AppController.getInstance().getRequestQueue()
						.cancelAll(jsonObjReq);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStop() {
		// Same cancellation as in onPause, repeated when the screen stops being visible.
		super.onStop();
		try {
			if (jsonObjReq != null) {
				AppController.getInstance().getRequestQueue()
						.cancelAll(jsonObjReq);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * With a title, the text becomes "#<title>\n" followed by the content, so the title is
	 * rendered as a level-1 markdown heading. With a null title, chaptHeading keeps its previous
	 * value, "" on the first call, and the action bar shows that.
	 */
	public void ShowData(final ThemeDetailGtSt chapter) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// With null or empty content nothing is rendered. The action bar still gets
				// chaptHeading (empty by default) and the progress bar is hidden.
				if (chapter.getContent() != null) {

					if (!chapter.getContent().equals("")) {

						try {

							String chapterTitle = "";

							if (chapter.getTitle() != null) {
								chaptHeading = "" + chapter.getTitle().toString();
								chapterTitle = "#" + chapter.getTitle().toString() + "\n";
							}

							chapterTitle+=chapter.getContent();

							fx = new FunctionLoder(RefDetailNewActivity.this);

							// Collapses a tag that is immediately repeated; for example,
							// "<br><br>" becomes "<br>".
							chapterTitle = chapterTitle.replaceAll(
									"<(.*?)><\\1>", "<$1>");

							// Turns each underline span into a link whose href is its text plus
							// "#@#.html"; for example, "<span class='underline' x>Foo</span>"
							// becomes "<a href='Foo#@#.html'> Foo </a>".
							chapterTitle = chapterTitle
									.replaceAll(
											"<span class='underline' [^>]*>(.*?)</span>",
											"<a href='$1#@#.html'> $1 </a>");

							// This runs after the step above, so it only sees underline spans that
							// step left in place, such as ones whose closing tag is on another
							// line ('.' does not match a newline). For example, "<span
							// class='underline' x>foo#@#.html'>" becomes "foo#@#.html'>".
							chapterTitle = chapterTitle
									.replaceAll(
											"<span class='underline' [^>]*>(.*?)html'>",
											"$1html'>");

							fx.ShowTxt(chapterTitle, WebChapter, 0, false);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

				// hide the progress bar
				setActionBarTitle(RefDetailNewActivity.this, chaptHeading,
						getSupportActionBar());
				pb.setVisibility(View.GONE);

			}
		});

	}

	/**
	 * Copies each of _id, content, url and title only when the key is present and not JSON null;
	 * the others keep ThemeDetailGtSt's defaults. Example: {"title":"A","content":null} sets only
	 * the title. Returns null only when the string does not parse as a JSON object.
	 */
	public ThemeDetailGtSt jsonParsing(String json) {
		ThemeDetailGtSt ThemeDetailGt = new ThemeDetailGtSt();
		try {
			JSONObject obj = new JSONObject(json);

			if (obj.has("_id") && !obj.isNull("_id")) {
				ThemeDetailGt.set_id(obj.getString("_id"));
			} // set value in setter

			if (obj.has("content") && !obj.isNull("content")) {
				ThemeDetailGt.setContent(obj.getString("content"));
			} // set value in setter

			if (obj.has("url") && !obj.isNull("url")) {
				ThemeDetailGt.setUrl(obj.getString("url"));
			} // set value in setter

			if (obj.has("title") && !obj.isNull("title")) {
				ThemeDetailGt.setTitle(obj.getString("title"));
			} // set value in setter

			return ThemeDetailGt;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void createdata() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// This is the last cancellation point; no onResume follows, so the request is never sent
		// again.
		super.onDestroy();

		try {
			if (jsonObjReq != null) {
				AppController.getInstance().getRequestQueue()
						.cancelAll(jsonObjReq);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the "CharlotteSans_nn" typeface is available, the whole title is wrapped in a
	 * TypefaceSpan built from the asset font's toString(); otherwise the plain string is set. Any
	 * exception leaves the previous title unchanged.
	 */
	public void setActionBarTitle(Context applicationContext, String Title,
			ActionBar actionBar) {
		try {

			if (Typefaces.get(applicationContext, "CharlotteSans_nn") != null) {
				SpannableString s = new SpannableString(Title);
				s.setSpan(
						new TypefaceSpan(
								applicationContext,
								Typeface.createFromAsset(getAssets(),
										"fonts/CharlotteSans_nn.ttf")
										.toString()), 0, s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Update the action bar title with the TypefaceSpan instance
				actionBar.setTitle(s);
			} else {
				actionBar.setTitle(Title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// inflate menu
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.themedrawer_menu, menu);

		MenuItem item = menu.findItem(R.id.actiondrawer);
		item.setVisible(true); // Or false if you want to make hide the option

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer item toggles the right-hand (END) drawer and calls ShowDataIndex on both open
		// and close. Home goes back. Returning false for other items lets the framework handle
		// them.
		switch (item.getItemId()) {

		case R.id.actiondrawer: {
			if (drawer.isDrawerOpen(Gravity.END)) {
				drawer.closeDrawer(Gravity.END);
			} else {
				drawer.openDrawer(Gravity.END);
			}

			try {
				ShowDataIndex();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}

		case android.R.id.home:

			try {
				onBackPressed();

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			return false;
		}

		return true;
	}

	/**
	 * A background thread waits 400 ms and then checks arrayList. The check sits in finally, so it
	 * still runs if the sleep is interrupted. GetIndexData runs only when the list is empty, so
	 * once filled the index is kept for the life of the activity.
	 */
	public void ShowDataIndex() {
		try {
			Thread time = new Thread() {

				public void run() {
					try {
						sleep(400);

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {

							if (arrayList == null || arrayList.isEmpty()) {
								GetIndexData();
							}

						} catch (Exception e) {
							try {
								e.printStackTrace();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}

					}
				}
			};
			time.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Displays the heading index; getItemId returns 0 for every row.
	 */
	public class BirthCenVolAdapter extends BaseAdapter {
		Context context;
		private ArrayList<ThemeIndexGtSt> arr;
		boolean Am;

		public class Holder {
			TextView volumeNames;
		}

		public BirthCenVolAdapter(Context baseContext,
				ArrayList<ThemeIndexGtSt> returnArray) {
			this.arr = returnArray;
			this.context = baseContext;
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

			LayoutInflater posinflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Holder holder = null;
			ThemeIndexGtSt temp = arr.get(position);

			// New rows are inflated and given a Holder tag, and the typeface is set only at that
			// point. Recycled rows reuse the Holder they already have.
			if (convertView == null) {
				convertView = posinflator.inflate(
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
				holder = (Holder) convertView.getTag();
			}

			holder.volumeNames.setText(Html.fromHtml(temp.getName()));

			try {
				// Every entry is header 2 or 3, so each row, recycled ones included, gets its size
				// and padding set: 22 sp with a 30 px left indent for h2, or 16 sp with a 60 px
				// left indent for h3.
				if (temp.getHeader() == 2) {
					holder.volumeNames
							.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
					holder.volumeNames.setPadding(30, 20, 0, 20);
				}
				if (temp.getHeader() == 3) {
					holder.volumeNames
							.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					holder.volumeNames.setPadding(60, 20, 0, 20);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.volumeNames.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					try {

						// Reads the entry at click time and puts its id inside double quotes in
						// the script. If no element has that id, the script throws inside the
						// page, and the ignored callback hides this. An entry with an empty id
						// neither scrolls nor closes the drawer.
						ThemeIndexGtSt temp = arr.get(position);
						if (temp.getId() != null && !temp.getId().equals("")) {

							String Id = temp.getId();

							WebChapter
									.evaluateJavascript(
											"var elmnt = document.getElementById(\""
													+ Id
													+ "\");\n"
													+ "elmnt.scrollIntoView();",
											new ValueCallback<String>() {

												@Override
												public void onReceiveValue(
														String value) {

												}
											});

							try {
								if (drawer.isDrawerOpen(Gravity.END)) {
									drawer.closeDrawer(Gravity.END);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			return convertView;
		}

	}

}
