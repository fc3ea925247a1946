/*
 * Shows one question-and-answer item, passed in as a serialized MotherQueAnsGtSt under the extra
 * "Quotedetail". onCreate sets up the web view and loads a bundled markdown page. A background
 * thread then waits 1.5 s, after which ShowDetail, on the UI thread, fills the reference line and
 * pushes the question and answer HTML through FunctionLoder into the web view. The reference line
 * shows the URL path after the site prefix, and tapping it opens ChapterActivity with that path.
 * The share menu item sends the question and URL as plain text.
 */
package in.belvevel;

import SetterGetter.MotherQueAnsGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;

import util.FunctionLoder;
import util.TypefaceSpan;
import util.Typefaces;

public class MotherQuAnsDetailActivity extends AppCompatActivity {

	TextView txtchapter;

	/**
	 * The item read from the intent; it stays null if the extra is absent, and later steps either
	 * check it or catch the failure.
	 */
	MotherQueAnsGtSt quote;
	ObservableWebView WebChapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.motherquesansdetail);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		txtchapter = findViewById(R.id.txtchaptpath);
		WebChapter = findViewById(R.id.webViewChapter);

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
		// This later call replaces LOAD_DEFAULT above, so the cache mode ends as LOAD_NO_CACHE.
		WebChapter.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle.getSerializable("Quotedetail") != null)
			quote = (MotherQueAnsGtSt) bundle.getSerializable("Quotedetail");

		// Without a quote, neither the markdown page nor the Answer title is set.
		if (quote != null) {
			try {
				
				WebChapter.getSettings().setJavaScriptEnabled(true);
				WebChapter
						.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");

			} catch (Exception e) {
				
				e.printStackTrace();
			}

			try {
				
				setActionBarTitle(MotherQuAnsDetailActivity.this, "Answer", getSupportActionBar());
			
			} catch (Exception e) {
				
				e.printStackTrace();
			}

		}

		try {

			// The reference line uses MonotypeSabon_nn only when Typefaces finds it; otherwise the
			// default font stays.
			if (Typefaces.get(MotherQuAnsDetailActivity.this, "MonotypeSabon_nn") != null)
			txtchapter.setTypeface(Typefaces.get(
					MotherQuAnsDetailActivity.this, "MonotypeSabon_nn"));
			
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		// ShowDetail runs from finally, so it follows the 1.5 s wait even if the sleep is
		// interrupted; ShowDetail itself posts its work to the UI thread.
		Thread ribbonTread = new Thread() {

			public void run() {
				try {
					sleep(1500);
				} catch (InterruptedException e) {

					e.printStackTrace();
				} finally {

					try {

						ShowDetail();

					} catch (Exception e) {
						
						e.printStackTrace();
					}
				}
			}
		};
		ribbonTread.start();

		txtchapter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					
					if (quote != null){
						
						if (quote.getUrl().contains("https")) {
	
							String codeval;
							String[] code = null;
							codeval = quote.getUrl();
							code = codeval.split("https://texts.example/");
							Intent ad = new Intent(
									MotherQuAnsDetailActivity.this,
									ChapterActivity.class);
							ad.putExtra("STRING", code[1]);
							// ChapterActivity receives the path as STRING and an empty VolName.
							ad.putExtra("VolName", "");
							v.getContext().startActivity(ad);
						} else {
	
							String codeval;
							String[] code = null;
							codeval = quote.getUrl();
							code = codeval.split("http://texts.example/");
							Intent ad = new Intent(
									MotherQuAnsDetailActivity.this,
									ChapterActivity.class);
							ad.putExtra("STRING", code[1]);
							ad.putExtra("VolName", "");
							v.getContext().startActivity(ad);
						}
					}
					
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Of the listed menu items, only share is made visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.chapter_menu, menu);
		MenuItem item1 = menu.findItem(R.id.action_info);
		item1.setVisible(false);
		MenuItem itemfilter = menu.findItem(R.id.actionfilter);
		itemfilter.setVisible(false);
		MenuItem itemsearch = menu.findItem(R.id.action_search);
		itemsearch.setVisible(false);
		MenuItem itemnext = menu.findItem(R.id.actionhide_page);
		itemnext.setVisible(false);
		MenuItem itemnextlast = menu.findItem(R.id.actionshow_page);
		itemnextlast.setVisible(false);
		MenuItem itemshare = menu.findItem(R.id.menu_share);
		itemshare.setVisible(true);
		MenuItem itemaddbookmark = menu.findItem(R.id.actionaddbookmark);
		itemaddbookmark.setVisible(false);
		MenuItem itemremovebookmark = menu.findItem(R.id.actionremovebookmark);
		itemremovebookmark.setVisible(false);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Shares the question, a blank line and the URL as plain text through the system chooser; a
	 * null quote throws, and the menu handler catches it.
	 */
	public void ShareDetails(String path) {
		 
		String shareBody;
		String bookname;
		shareBody = quote.getQuestion();
		bookname = quote.getUrl();

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "\n\n");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n\n" + bookname);
		startActivity(Intent.createChooser(sharingIntent, "Share"));
	}
	
	public void ShowDetail() {

		runOnUiThread(new Runnable() {
			public void run() {

				try {
					String codeval;
					String[] code = null;
					codeval = quote.getUrl().toString();
					// Both the https and the http prefix are split off, as the click handler does.
					code = codeval.split("https?://texts.example/");
					txtchapter.setText("Reference : " + code[1]);

				} catch (Exception e) {
					
					e.printStackTrace();
				}

				try {

					// Question and answer are wrapped as HTML paragraphs, with the answer after an
					// " Answer:" label and two line breaks, and the result goes to ShowTxt for the
					// web view.
					String cont = "<p>" + quote.getQuestion() + "</p>";
					String cont1 = "<p>" + " Answer:</br></br>"
							+ quote.getAnswer() + "</p>" + "</br>";
					String contfinal = cont + cont1;

					FunctionLoder fx = new FunctionLoder(MotherQuAnsDetailActivity.this);
					fx.ShowTxt(contfinal, WebChapter, 0, false);

				} catch (Exception e) {
					
					e.printStackTrace();
				}

			}
		});

	}
	
	/**
	 * Spans the whole title with a TypefaceSpan when CharlotteSans_nn is found, and sets the plain
	 * title otherwise; any exception, such as one from a null action bar, is only logged.
	 */
	public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            } else {
            	actionBar.setTitle(title);
            }
        } catch (Exception ex) {
        	
        	ex.printStackTrace();
             
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home acts as back and share calls ShareDetails; any other item returns false, leaving it
		// to the framework's default handling.
		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			break;

		case R.id.menu_share:

			try {

				ShareDetails("");

			} catch (Exception e) {
				
				e.printStackTrace();

			}

			break;

		default:
			return false;

		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

}
