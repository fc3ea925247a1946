/*
 * Shows one compilation entry fetched as JSON in a web view, with previous and next buttons that
 * fetch the neighbouring entries. onCreate reads the intent extras, sets up the web view on a
 * local Markdown page, and queues a GET for THEMEBYNAME/BaseUrl/UrlString through
 * makeJsonObjectRequest. Its response goes through jsonParsing into a CompilationDetail, and
 * ShowData then stores the neighbour paths in the button tags, builds the heading and text, and
 * hands them to FunctionLoder.ShowTxt. The shared jsonObjReq is cancelled on pause, stop and
 * destroy and before each button fetch, and onResume sends it again if it was cancelled. Tapped
 * links in the page open ChapterActivity instead of navigating.
 */
package in.belvevel;

import SetterGetter.CompilationDetail;
import SetterGetter.ThemeIndexGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;

import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.FunctionLoder;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utils;

public class CompilationDetailActivity extends observable.BaseActivity implements
		ObservableScrollViewCallbacks, Animation.AnimationListener {

	private static final int TRANSLATE = 1;
	public static String ShareLink = Constant.DomainShare;
	String UrlString;
	TextView BtnNext, BtnPrev;
	ProgressBar pb;
	JsonObjectRequest jsonObjReq;
	ObservableWebView WebChapter;
	String ActionBarHeading;
	public static FrameLayout ChaptDesc;
	String chaptername;
	Animation animSlideUp, animSideDown;
	FunctionLoder fx;
	/**
	 * Taken from the READ extra, defaulting to false when the extra is absent.
	 */
	boolean fromlastread = false;
	String chaptHeading="";
	/**
	 * Set to true by the first scroll callback and never set back to false in this class.
	 */
	boolean isscrolled = false;
	String BaseUrl;
	ActionBar ab;
	String title;
	ArrayList<ThemeIndexGtSt> arrayList = new ArrayList<ThemeIndexGtSt>();
	 private ActionMode mActionMode;
	/**
	 * Stays empty unless the ScollId extra is present and non-empty.
	 */
	private String scrollid="";
	 
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.compilation_detail);
		Bundle bundle = getIntent().getExtras();
		// The key spelled ScollId is the same one this activity writes when it starts
		// ChapterActivity for a tapped link.
		try {
			UrlString = bundle.getString("STRING");
			ActionBarHeading = bundle.getString("VolName");
			BaseUrl=bundle.getString("BASEURL");
			if(bundle.getString("ScollId")!=null && !bundle.getString("ScollId").equals(""))
				scrollid=bundle.getString("ScollId");
		} catch (Exception e) {
			e.printStackTrace();
		}

		fromlastread = bundle.getBoolean("READ", false);

		ChaptDesc = findViewById(R.id.chapterDesFram);
		pb = findViewById(R.id.progressBar1);
		ab = getSupportActionBar();

		BtnNext = findViewById(R.id.btnnext);
		BtnPrev = findViewById(R.id.btnprev);
		// enabling action bar app icon and behaving it as toggle button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// A null or empty VolName extra falls back to the app name, so an intent carrying VolName
		// "" shows the app name as its title.
		if (ActionBarHeading != null && ! ActionBarHeading.equals("") ) {
			title = ActionBarHeading;
		} else {
			title = getString(R.string.app_name);
		}
		setActionBarTitle(CompilationDetailActivity.this, title,getSupportActionBar());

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
		// This call comes after the LOAD_DEFAULT call above, so LOAD_NO_CACHE is the cache mode in
		// effect.
		WebChapter.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// The fade_out animation is stored as animSlideUp and fade_in as animSideDown. Both report
		// to this activity, but onAnimationEnd reacts only to animSlideUp, by hiding the action
		// bar.
		animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);
		animSideDown = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);

		animSlideUp.setAnimationListener(this);
		animSideDown.setAnimationListener(this);

		WebChapter.setWebViewClient(new WebViewClient() {

            // Opens tapped links in ChapterActivity, passing the anchor id to scroll to
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                try {
                    String scrollid="";
                    String spiltUrl=url.toString();
                    // Because the test is contains("https"), any URL with that text anywhere takes
                    // this branch. If the prefix is absent, split has one element, so split[1]
                    // throws at putExtra, the outer catch takes it, and no activity starts.
                    if(spiltUrl.contains("https")){

                    String[] split = spiltUrl.split("https://library.example/");

                        try {
                            if(split[1].contains("#")){
                            String[] wordSplit = (split[1]).split("#");
                            if(wordSplit[1].contains("-")){
                            scrollid=wordSplit[1].split("-")[0];
                            }else {
                            scrollid=wordSplit[1];
                            }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            scrollid="";
                        }

                    Intent intent=new Intent(CompilationDetailActivity.this,ChapterActivity.class);
                    intent.putExtra("STRING",split[1]);
                    intent.putExtra("VolName","");
                    if(!scrollid.equals(""))
                    intent.putExtra("ScollId",scrollid);
                    view.getContext().startActivity(intent);
                    }else{
                    // Same parsing as the https branch, keyed on the plain http prefix.
                    String[] split = spiltUrl.split("http://library.example/");

                        try {
                            if(split[1].contains("#")){
                            String[] wordSplit = (split[1]).split("#");
                            if(wordSplit[1].contains("-")){
                            scrollid=wordSplit[1].split("-")[0];
                            }else {
                            scrollid=wordSplit[1];
                            }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            scrollid="";
                        }

                    Intent intent=new Intent(CompilationDetailActivity.this,ChapterActivity.class);
                    intent.putExtra("STRING",split[1]);
                    intent.putExtra("VolName","");
                    if(!scrollid.equals(""))
                    intent.putExtra("ScollId",scrollid);
                    view.getContext().startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            // Returns true for every URL, so the WebView itself never navigates; a tap either
            // starts ChapterActivity or does nothing when parsing throws.
            return  true;
            }

				
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Passing true also removes the cache files on disk, not only the in-memory cache.
				view.clearCache(true);

			}
		});

		// The tag holds the nxtu path stored by the last ShowData, and an empty tag means there is
		// no next entry, so the tap is ignored. A tap while offline also does nothing and shows no
		// toast.
		BtnNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {

					if (BtnNext.getTag() != null && !BtnNext.getTag().toString().equals("")) {


						if (Utils.haveNetworkConnection(CompilationDetailActivity.this)) {

							try {
								if(jsonObjReq!=null)
									AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);

							} catch (Exception e) {
								e.printStackTrace();
							}
							// Builds the path as THEMEBYNAME/BaseUrl/tag; BaseUrl "vol1" with tag
							// "ch2" requests THEMEBYNAME + "/vol1/ch2".
							UrlString = BtnNext.getTag().toString();
							if(UrlString!=null && !UrlString.equals(""))
								makeJsonObjectRequest(Constant.THEMEBYNAME+"/"+BaseUrl+"/"+ UrlString);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Mirrors the next button, using the prvu path kept in this button's tag.
		BtnPrev.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {

					if (BtnPrev.getTag() != null && !BtnPrev.getTag().toString().equals("")) {

						if (Utils.haveNetworkConnection(CompilationDetailActivity.this)) {

							try {
								if(jsonObjReq!=null)
									AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);

							} catch (Exception e) {
								e.printStackTrace();
							}

							UrlString = BtnPrev.getTag().toString();
							if(UrlString!=null && !UrlString.equals(""))
								makeJsonObjectRequest(Constant.THEMEBYNAME+"/"+BaseUrl+"/"+ UrlString);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		try {
			WebChapter.getSettings().setJavaScriptEnabled(true);
			WebChapter.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");

		} catch (Exception e) {

			e.printStackTrace();
		}

		// When offline only a toast is shown, and the page keeps just the local asset with the
		// progress bar untouched.
		if (Utils.haveNetworkConnection(CompilationDetailActivity.this))
		{
			makeJsonObjectRequest(Constant.THEMEBYNAME+"/"+BaseUrl+"/"+ UrlString);
		}
		else {
			Toast.makeText(CompilationDetailActivity.this,getResources().getString(R.string.InternetConnection),Toast.LENGTH_SHORT).show(); 
		}
	}

	/**
	 * Records the latest vertical offset in pscrollypostion, which is declared further down, and
	 * marks that a scroll has happened.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {
		try {
			if (!isscrolled)
				isscrolled = true;

			pscrollypostion = scrollY;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDownMotionEvent() {
		
	}

	/**
	 * Uses the framework getActionBar, not the support bar held in ab, and returns early when it
	 * is null. An UP state takes no action; a DOWN state shows the bar again if it is hidden.
	 */
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		
		try {
			if (getActionBar() == null) {
				return;
			}
			if (scrollState == ScrollState.UP) {

				if (getActionBar().isShowing()) {

				}

			} else if (scrollState == ScrollState.DOWN) {

				if (!getActionBar().isShowing()) {

					getActionBar().show();

				}

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Last scrollY reported by onScrollChanged.
	 */
	int pscrollypostion;
	@Override
	public void onAnimationEnd(Animation animation) {
		
		try {
			if (animation == animSlideUp) {
				if(ab.isShowing()){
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
	 * Shows the progress bar and stores the new GET request, which has a null body, in jsonObjReq
	 * so the lifecycle methods and onResume can reach it. The error listener hides the bar; on
	 * success, ShowData hides it. When the response is null or jsonParsing returns null, ShowData
	 * is not called and the bar keeps its state.
	 */
	private void makeJsonObjectRequest(  final String URL) {

		try {
			pb.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("==ss=ur;===" +URL);
		jsonObjReq = new JsonObjectRequest(Request.Method.GET,
				URL, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						// An exception from parsing or ShowData shows the same Volleyerror toast
						// as a network failure.
						if (response != null) {
							try {

								CompilationDetail decriptionGettersetter = jsonParsing(response.toString());
								if (decriptionGettersetter != null) {
									ShowData(decriptionGettersetter);
								}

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

		AppController.getInstance().addToRequestQueue(jsonObjReq);

	}

	@Override
	protected void onResume() {

		super.onResume();
		// A request cancelled at pause or stop before it was answered is sent again.
		if (jsonObjReq != null && jsonObjReq.isCanceled())
			makeJsonObjectRequest(jsonObjReq.getUrl());
	}

	/**
	 * Passes the current request to the queue's cancelAll when leaving the foreground; onResume
	 * checks isCanceled to decide whether to resend.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		try {
			if(jsonObjReq!=null)
			AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			if(jsonObjReq!=null)
			AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs on the UI thread in three steps: set the button tags, colour the buttons from those
	 * tags, then render the text.
	 */
	public void ShowData( final CompilationDetail chapter) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				StringBuffer buf_subtitl = new StringBuffer();
				try {
					try {
						// If getNxtu returns null, equals throws, the catch takes it, and the tag
						// keeps its previous value.
						if (!chapter.getNxtu().equals("")) {
							BtnNext.setTag(""+chapter.getNxtu());
						} else {
							BtnNext.setTag("");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}


					try {
						if (!chapter.getPrvu().equals("")) {
							BtnPrev.setTag(""+chapter.getPrvu()); 
						} else {
							BtnPrev.setTag("");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// A non-empty tag colours the button white, while an empty tag gives it the
					// disabletext colour.
					if(BtnPrev.getTag()!=null && !BtnPrev.getTag().toString().equals("")){
						BtnPrev.setTextColor(getResources().getColor(R.color.white));
					}else {
						BtnPrev.setTextColor(getResources().getColor(R.color.disabletext));
					}
					
					if(BtnNext.getTag()!=null && !BtnNext.getTag().toString().equals("")){
						BtnNext.setTextColor(getResources().getColor(R.color.white));
					}else {
						BtnNext.setTextColor(getResources().getColor(R.color.disabletext));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				

				// Text is rendered only when txt is non-empty. A heading is prefixed as a Markdown
				// level-one line, so heading "Faith" with txt "Body" becomes "#Faith\nBody".
				if (chapter.getTxt() != null && !chapter.getTxt().equals("")) {
					try {
						if (chapter.getHeading() != null) {
							chaptHeading = chapter.getHeading().toString()+"";
							if (chapter.getTxt() != null && !chapter.getTxt().equals("")) {

								buf_subtitl
										.append("#" + chapter.getHeading().toString() + "\n");
							
							}

						}
						buf_subtitl.append(chapter.getTxt());
						String subtext = buf_subtitl.toString();

						fx=new FunctionLoder(CompilationDetailActivity.this);
						
						// The backreference \1 collapses a tag repeated back to back, so "<b><b>"
						// becomes "<b>".
						String HtmlText1=subtext.replaceAll("<(.*?)><\\1>", "<$1>");
					
						// An underline span becomes a link whose href is its own text: "<span
						// class='underline' id='a'>Grace</span>" turns into "<a
						// href='Grace#@#.html'> Grace </a>".
						HtmlText1=HtmlText1.replaceAll("<span class='underline' [^>]*>(.*?)</span>", "<a href='$1#@#.html'> $1 </a>");
						// Strips an underline span opening that wraps an existing link start, so
						// "<span class='underline' id='a'><a href='x.html'>" becomes "<a
						// href='x.html'>".
						HtmlText1=HtmlText1.replaceAll("<span class='underline' [^>]*>(.*?)html'>","$1html'>");
						fx.ShowTxt(HtmlText1, WebChapter, 0, false);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Runs even when txt is empty or rendering threw, so the bar is hidden after every
				// ShowData.
				pb.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * Reads the object under "content" and copies each of the five fields only when it is present
	 * and not JSON null. For example, {"content":{"txt":"a","nxtu":null}} sets only txt. Invalid
	 * JSON or a missing "content" key returns null instead of a partial object.
	 */
	public CompilationDetail jsonParsing(String result) {
		CompilationDetail gettersetter = new CompilationDetail();

		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonObject = jsonObject.getJSONObject("content");
			if (jsonObject.has("url")) {
				if (!jsonObject.isNull("url")) {

					gettersetter.setUrl(jsonObject.getString("url"));
				}
			}
			if (jsonObject.has("txt")) {
				if (!jsonObject.isNull("txt")) {

					gettersetter.setTxt(jsonObject.getString("txt"));
				}
			}
			if (jsonObject.has("heading")) {
				if (!jsonObject.isNull("heading")) {

					gettersetter.setHeading(jsonObject.getString("heading"));
				}
			}
			if (jsonObject.has("nxtu")) {
				if (!jsonObject.isNull("nxtu")) {

					gettersetter.setNxtu(jsonObject.getString("nxtu"));
				}
			}

			if (jsonObject.has("prvu")) {
				if (!jsonObject.isNull("prvu")) {

					gettersetter.setPrvu(jsonObject.getString("prvu"));
				}
			}
			

			return gettersetter;
		} catch (Exception e) {

			e.printStackTrace();

			return null;
		}
	}

	/**
	 * Calls finish after the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			
			if(jsonObjReq!=null)
			AppController.getInstance().getRequestQueue().cancelAll(jsonObjReq);

		} catch (Exception e) {
			e.printStackTrace();
		}
	

	}


	/**
	 * When Typefaces.get finds the font, the whole title is wrapped in a TypefaceSpan built from
	 * the toString of a typeface loaded from the font asset. Otherwise the plain title is set. Any
	 * exception leaves the title unchanged.
	 */
	public void setActionBarTitle(Context context,String title, ActionBar actionBar) {
		try {
			Typeface tf = Typefaces.get(context, "CharlotteSans_nn");
			if (tf != null) {
				SpannableString s = new SpannableString(title);
				s.setSpan(new TypefaceSpan(context, Typeface
						.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf")
						.toString()), 0, s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				actionBar.setTitle(s);

			} else
				actionBar.setTitle(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * The drawer item is inflated but hidden; onOptionsItemSelected still consumes it if selected.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.themedrawer_menu, menu);
		menu.findItem(R.id.actiondrawer).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// The home arrow goes through onBackPressed, so it behaves like the back key, and unknown
		// ids return false for default handling.
		switch (id) {

		case android.R.id.home:
			try {
				onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		
		case R.id.actiondrawer:
			return true;

		}
		return false;
	}
	
}
