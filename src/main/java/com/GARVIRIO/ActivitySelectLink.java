package com.GARVIRIO;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Serves as its own click listener and text watcher, so every registered view and the EditText
 * report back to onClick and afterTextChanged on this instance.
 */
public class ActivitySelectLink extends AppCompatActivity implements View.OnClickListener,TextWatcher
{
	private ImageView imgCancelLink,imgLogo,imgDone,imgBack;
	private EditText etLink;
	private ProgressBar pBar,pBarImage;
	private TextView txtTitle,txtDescription,txtLink,txtHeading;
	private Typeface typeLatoRegular;
	private RelativeLayout rlayoutDesc,rLayoutImage,rLayoutFeedDesc;

	/**
	 * Every detection path runs only while both flags are 0; the only value this class gives
	 * selectUrlFlag is 0.
	 */
	private int selectUrlFlag=0,selectImgFlag=0;
	private String getUrl="";
	private int hitFlag=0;
	/**
	 * Preview values written by the background fetch and read on the UI thread; getDescription
	 * clears them to "" before each fetch.
	 */
	private String linkImgUrl="",linkDesc="",linkTitle="",urlType="",linkUrl="";
	/**
	 * Process-wide loader singleton; it must be initialized in onCreate before displayImage is
	 * called.
	 */
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_select_link);
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) 
		{
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
		}

		// The null placeholders leave the view empty for a missing or failed image; RGB_565 uses 2
		// bytes per pixel instead of the 4 of ARGB_8888.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(null)
				.resetViewBeforeLoading(true)
				.showImageOnFail(null)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");

		// Must come after setContentView so findViewById finds the views, and after the typeface
		// is created because it applies typeLatoRegular.
		uiInitialize();

		etLink.addTextChangedListener(this);

		rlayoutDesc.setOnClickListener(this);
		imgCancelLink.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		imgDone.setOnClickListener(this);

		// Done runs detection on the whole text without waiting for a trailing space; returning
		// false lets the default Done handling continue.
		etLink.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    Log.e("ActionDone???","????");

                    if(etLink.getText().toString().length()>0)
                    {
                        fetchLink(etLink.getText().toString());
                    }

                }
                return false;
            }
        });
	}

	private void fetchLink(String getText)
	{
        if(selectUrlFlag==0 && hitFlag==0)
        {
            if(getText.contains("http://"))
            {
                Log.e("getText::::",":::::"+getText);
                ArrayList<String> urlsList=retrieveLinks(getText);
                if(urlsList.size()>0)
                {
                    getUrl=urlsList.get(0).toString();
                    boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                    Log.e("abc::::","abc::::"+abc);
                    if(abc)
                    {
                        if(hitFlag==0)
                        {
                            hitFlag=1;
                            getDescription();
                        }
                    }
                }
            }
            else if(getText.contains("https://"))
            {
                Log.e("getText::::",":::::"+getText);
                String afterReplace=getText.replaceAll("https://", "http://");
                Log.e("afterReplace::::",":::::"+afterReplace);

                ArrayList<String> urlsList=retrieveLinks(afterReplace);
                Log.e("listt::::","::::"+urlsList.toString());
                if(urlsList.size()>0)
                {
                    getUrl=urlsList.get(0).toString();

                    boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                    Log.e("abc::::","abc::::"+abc);
                    if(abc)
                    {
                        if(hitFlag==0)
                        {
                            hitFlag=1;
                            getDescription();
                        }
                    }
                }
            }
            else if(getText.contains("www."))
            {
                Log.e("getText::::",":::::"+getText);
                ArrayList<String> urlsList=retrieveLinks(getText);
                if(urlsList.size()>0)
                {
                    getUrl=urlsList.get(0).toString();
                    if (getUrl.contains("www."))
                    {
                        getUrl=getUrl.replaceFirst("^www\\.", "");
                    }

                    Log.e("getUrl::::","::::"+getUrl);

                    getUrl="http://"+getUrl;
                    Log.e("afterAddition::::","::::"+getUrl);

                    boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                    Log.e("abc::::","abc::::"+abc);
                    if(abc)
                    {
                        if(hitFlag==0)
                        {
                            hitFlag=1;
                            getDescription();
                        }
                    }
                }
            }
            else if(getText.contains(".com")||getText.contains(".net")||getText.contains(".gov")||getText.contains(".edu")||getText.contains(".in")||getText.contains(".co.in"))
            {
                Log.e("comNetgetText::::",":::::"+getText);

                String trim=getText.trim();
                String lastWord =trim.substring(trim.lastIndexOf(" ")+1,trim.length());

                Log.e("afterrrgetText::::",":::::"+lastWord);
                ArrayList<String> urlsList=retrieveLinks("www."+lastWord);
                Log.e("wwwArrayListSize::::","::::"+urlsList.size());
                if(urlsList.size()>0)
                {
                    getUrl=urlsList.get(0).toString();
                    if (getUrl.contains("www."))
                    {
                        getUrl=getUrl.replaceFirst("^www\\.", "");
                    }

                    Log.e("getUrl::::","::::"+getUrl);

                    getUrl="http://"+getUrl;
                    Log.e("afterAddition::::","::::"+getUrl);

                    boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                    Log.e("abc::::","abc::::"+abc);
                    if(abc)
                    {
                        if(hitFlag==0)
                        {
                            hitFlag=1;
                            getDescription();
                        }
                    }
                }
            }
        }
	}

	/**
	 * Binds every view field; it must run after setContentView, and the fields stay null until it
	 * has run.
	 */
	private void uiInitialize()
	{
		etLink=findViewById(R.id.etLink);

		pBar=findViewById(R.id.pBarDesc);
		pBarImage=findViewById(R.id.pBarImage);

		imgLogo=findViewById(R.id.imgLogo);
		imgCancelLink=findViewById(R.id.imgCancelLink);
		imgBack=findViewById(R.id.imgBack);
		imgDone=findViewById(R.id.imgDone);


		txtTitle=findViewById(R.id.txtTitle);
		txtDescription=findViewById(R.id.txtDescription);
		txtLink=findViewById(R.id.txtLink);
		txtHeading=findViewById(R.id.txtHeading);

		rlayoutDesc=findViewById(R.id.rlayoutDesc);
		rLayoutImage=findViewById(R.id.rLayoutImage);
		rLayoutFeedDesc=findViewById(R.id.rLayoutFeedDesc);

		txtHeading.setTypeface(typeLatoRegular);
		etLink.setTypeface(typeLatoRegular);
	}

	/**
	 * The preview card and the Done icon publish the link in the same way; cancel and back leave
	 * ActivityFeedPost untouched.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rlayoutDesc:
				Log.e("rlayoutDesc::::","rlayoutDesc::::");
				try
				{
					// hideSoftInputFromWindow needs the window token of the focused view, so
					// nothing is done when no view has focus.
					if (getCurrentFocus() != null)
					{
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					}

				}
		    	catch (Exception e)
		    	{
		    		e.printStackTrace();
				}

                // pBar is visible from the start of getDescription until its result is posted, so
                // a tap during a fetch is ignored and empty fields are not published.
                if(pBar.getVisibility()==View.VISIBLE)
                {
                    break;
                }

                // The flag and the five link values are written together before finish, so
                // ActivityFeedPost gets a full set.
                ActivityFeedPost.linkFlag=1;

                ActivityFeedPost.linkDesc=linkDesc;
                ActivityFeedPost.linkImgUrl=linkImgUrl;
                ActivityFeedPost.linkTitle=linkTitle;
                ActivityFeedPost.linkUrl=linkUrl;
				ActivityFeedPost.getUrl=getUrl;


                // Any exception from touching the other screen's static views is only printed, so
                // finish still runs.
                try
				{

                    ActivityFeedPost.imgLink.setEnabled(false);
					ActivityFeedPost.imgPhoto.setVisibility(View.GONE);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
               
                finish();
				break;

			// Hides the preview and re-enables the other screen's link and photo controls;
			// resetting hitFlag lets the next typed link start a new fetch, while the old link
			// values stay in the fields until that fetch clears them.
			case R.id.imgCancelLink:
				rlayoutDesc.setVisibility(View.GONE);
				imgDone.setVisibility(View.GONE);
				try
				{

                    ActivityFeedPost.imgLink.setEnabled(true);
					ActivityFeedPost.imgPhoto.setVisibility(View.VISIBLE);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				hitFlag=0;
				break;

			// Leaves without publishing, using the slide-right transition.
			case R.id.imgBack:
				finish();
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
				break;

			case R.id.imgDone:
				try
				{
					if (getCurrentFocus() != null)
					{
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					}

				}
		    	catch (Exception e)
		    	{
		    		e.printStackTrace();
				}

                Log.e("rlayoutDesc::::","rlayoutDesc::::");

                if(pBar.getVisibility()==View.VISIBLE)
                {
                    break;
                }

                ActivityFeedPost.linkFlag=1;

                ActivityFeedPost.linkDesc=linkDesc;
                ActivityFeedPost.linkImgUrl=linkImgUrl;
                ActivityFeedPost.linkTitle=linkTitle;
                ActivityFeedPost.linkUrl=linkUrl;
                ActivityFeedPost.getUrl=getUrl;

				try
				{

                    ActivityFeedPost.imgLink.setEnabled(false);
					ActivityFeedPost.imgPhoto.setVisibility(View.GONE);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}


				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * Same detection as fetchLink but reads the text from etLink itself instead of taking it as a
	 * parameter.
	 */
	private void searchLink()
	{

        if(selectUrlFlag==0 && hitFlag==0)
        {
            String getText=etLink.getText().toString();

            if(getText.contains("http://"))
            {
                Log.e("getText::::",":::::"+getText);
                ArrayList<String> urlsList=retrieveLinks(getText);
                if(urlsList.size()>0)
				{
                    getUrl=urlsList.get(0).toString();
                    boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                    Log.e("abc::::","abc::::"+abc);
                    if(abc)
                    {
                        if(hitFlag==0)
                        {
                            hitFlag=1;
                            getDescription();
                        }
                    }
                }
            }
            else if(getText.contains("https://"))
            {
                Log.e("getText::::",":::::"+getText);
                String afterReplace=getText.replaceAll("https://", "http://");
                Log.e("afterReplace::::",":::::"+afterReplace);

                ArrayList<String> urlsList=retrieveLinks(afterReplace);
                Log.e("listt::::","::::"+urlsList.toString());
                if(urlsList.size()>0)
				{
                    getUrl=urlsList.get(0).toString();

                    boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                    Log.e("abc::::","abc::::"+abc);
                    if(abc)
                    {
                        if(hitFlag==0)
                        {
                            hitFlag=1;
                            getDescription();
                        }
                    }
                }
            }
            else if(getText.contains("www."))
            {
                Log.e("getText::::",":::::"+getText);
                ArrayList<String> urlsList=retrieveLinks(getText);
                if(urlsList.size()>0)
				{
                    getUrl=urlsList.get(0).toString();
                    if (getUrl.contains("www."))
                    {
                        getUrl=getUrl.replaceFirst("^www\\.", "");
                    }

                    Log.e("getUrl::::","::::"+getUrl);

                    getUrl="http://"+getUrl;
                    Log.e("afterAddition::::","::::"+getUrl);

                    boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                    Log.e("abc::::","abc::::"+abc);
                    if(abc)
                    {
                        if(hitFlag==0)
                        {
                            hitFlag=1;
                            getDescription();
                        }
                    }
                }
            }
            else if(getText.contains(".com")||getText.contains(".net")||getText.contains(".gov")||getText.contains(".edu")||getText.contains(".in")||getText.contains(".co.in"))
            {
                Log.e("comNetgetText::::",":::::"+getText);

                String trim=getText.trim();
                String lastWord =trim.substring(trim.lastIndexOf(" ")+1,trim.length());

                Log.e("afterrrgetText::::",":::::"+lastWord);
                ArrayList<String> urlsList=retrieveLinks("www."+lastWord);
                Log.e("wwwArrayListSize::::","::::"+urlsList.size());
                if(urlsList.size()>0)
				{
                    getUrl=urlsList.get(0).toString();
                    if (getUrl.contains("www."))
                    {
                        getUrl=getUrl.replaceFirst("^www\\.", "");
                    }

                    Log.e("getUrl::::","::::"+getUrl);

                    getUrl="http://"+getUrl;
                    Log.e("afterAddition::::","::::"+getUrl);

                    boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                    Log.e("abc::::","abc::::"+abc);
                    if(abc)
                    {
                        if(hitFlag==0)
                        {
                            hitFlag=1;
                            getDescription();
                        }
                    }
                }
            }
        }
	}

	@Override
	public void afterTextChanged(Editable edt)
	{
		if(selectUrlFlag==0 && hitFlag==0)
		{
            String getText=edt.toString();
            // Empty text contains none of the markers, so the substring(length-1) calls below
            // always see at least one character.
            if(getText.contains("http://"))
            {
                Log.e("getText::::",":::::"+getText);

                String lastWord=getText.substring(getText.length()-1);
                if(lastWord.equals(" "))
				{
                    ArrayList<String> urlsList=retrieveLinks(getText);
                    if(urlsList.size()>0)
					{
                        getUrl=urlsList.get(0).toString();
                        boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                        Log.e("abc::::","abc::::"+abc);
                        if(abc)
                        {
                            if(hitFlag==0)
                            {
                                hitFlag=1;
                                getDescription();
                            }
                        }
                    }
                }
            }
            else if(getText.contains("https://"))
            {
                Log.e("getText::::",":::::"+getText);
                String afterReplace=getText.replaceAll("https://", "http://");
                Log.e("afterReplace::::",":::::"+afterReplace);

                // Checks the trailing space on the rewritten text; the rewrite does not change the
                // last character.
                String lastWord=afterReplace.substring(afterReplace.length()-1);
                if(lastWord.equals(" "))
				{
                    ArrayList<String> urlsList=retrieveLinks(afterReplace);
                    Log.e("listt::::","::::"+urlsList.toString());
                    if(urlsList.size()>0)
					{
                        getUrl=urlsList.get(0).toString();

                        boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                        Log.e("abc::::","abc::::"+abc);
                        if(abc)
                        {
                            if(hitFlag==0)
                            {
                                hitFlag=1;
                                getDescription();
                            }
                        }
                    }
                }
            }
            else if(getText.contains("www."))
            {
                Log.e("getText::::",":::::"+getText);
                String lastWord=getText.substring(getText.length()-1);
                if(lastWord.equals(" "))
				{
                    ArrayList<String> urlsList=retrieveLinks(getText);
                    if(urlsList.size()>0)
					{
                        getUrl=urlsList.get(0).toString();
                        if (getUrl.contains("www."))
                        {
                            getUrl=getUrl.replaceFirst("^www\\.", "");
                        }

                        Log.e("getUrl::::","::::"+getUrl);

                        getUrl="http://"+getUrl;
                        Log.e("afterAddition::::","::::"+getUrl);

                        boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                        Log.e("abc::::","abc::::"+abc);
                        if(abc)
                        {
                            if(hitFlag==0)
                            {
                                hitFlag=1;
                                getDescription();
                            }
                        }
                    }
                }
            }
            else if(getText.contains(".com")||getText.contains(".net")||getText.contains(".gov")||getText.contains(".edu")||getText.contains(".in")||getText.contains(".co.in"))
            {
                Log.e("comNetgetText::::",":::::"+getText);

                String lastWord=getText.substring(getText.length()-1);
                if(lastWord.equals(" "))
				{
                    // trim drops the trailing space that triggered the check, so lastIndexOf finds
                    // the space before the last word.
                    String trim=getText.trim();
                    lastWord =trim.substring(trim.lastIndexOf(" ")+1,trim.length());

                    Log.e("afterrrgetText::::",":::::"+lastWord);
                    ArrayList<String> urlsList=retrieveLinks("www."+lastWord);
                    Log.e("wwwArrayListSize::::","::::"+urlsList.size());
                    if(urlsList.size()>0)
					{
                        getUrl=urlsList.get(0).toString();
                        if (getUrl.contains("www."))
                        {
                            getUrl=getUrl.replaceFirst("^www\\.", "");
                        }

                        Log.e("getUrl::::","::::"+getUrl);

                        getUrl="http://"+getUrl;
                        Log.e("afterAddition::::","::::"+getUrl);

                        boolean abc = Patterns.WEB_URL.matcher(getUrl).matches();
                        Log.e("abc::::","abc::::"+abc);
                        if(abc)
                        {
                            if(hitFlag==0)
                            {
                                hitFlag=1;
                                getDescription();
                            }
                        }
                    }
                }
            }
        }
	}

	/**
	 * Required by TextWatcher; only afterTextChanged does work.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	/**
	 * Returns every match in text order, and callers use only index 0; an empty list means nothing
	 * is fetched.
	 */
	private ArrayList<String> retrieveLinks(String text)
	{
		ArrayList<String> links = new ArrayList<String>();

		String regex = "\\(?\\b(http://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(text);
		while(m.find())
		{
			String urlStr = m.group();
			char[] urlChar=urlStr.toCharArray();
			// Strip the surrounding parentheses from a link written as "(url)"
			if (urlStr.startsWith("(") && urlStr.endsWith(")"))
			{
				char[] newUrl = new char[urlChar.length-2];
				System.arraycopy(urlChar,1,newUrl,0,urlChar.length-2);
				String stringUrl=new String(newUrl);
				urlStr=stringUrl;
				System.out.println("Finally Url =" +newUrl.toString());
			}
			System.out.println("...Url..."+urlStr);
			links.add(urlStr);
		}
		return links;
	}

	/**
	 * Shows the progress bar and an empty card, clears the previous values, then downloads getUrl
	 * off the main thread and posts the result back to it.
	 */
	private void getDescription()
	{
		pBar.setVisibility(View.VISIBLE);
		rlayoutDesc.setVisibility(View.VISIBLE);
		rLayoutFeedDesc.setVisibility(View.INVISIBLE);

        linkImgUrl="";
        linkDesc="";
        linkTitle="";
        linkUrl="";

		// Jsoup's get() does network I/O, which Android refuses on the main thread, so it runs on
		// the AsyncTask executor.
		AsyncTask.execute(new Runnable() 
		{
			
			@Override
			public void run()
			{
				try
				{

                    Document doc = Jsoup.connect(getUrl).get();
                    Log.e("getAllElements::","getAllElements::"+doc.getAllElements());
                    
					// Each tag is read in its own try, so a missing tag affects only its own
					// field: get(0) on an empty selection throws, and the empty fields fall back
					// to "".
					try
					{
                        Elements elementMetaImg = doc.select("meta[property=og:image]");
                        linkImgUrl=elementMetaImg.get(0).attr("content");
					}
					catch (Exception e)
					{
                        linkImgUrl="";
                        e.printStackTrace();
					}
                    try
                    {
                        Elements elementMetaDescription = doc.select("meta[name=description]");
                        linkDesc=elementMetaDescription.get(0).attr("content");
                    }
                    catch (Exception e)
                    {
                        linkDesc="";
                        e.printStackTrace();
                    }
					try
					{
                        // first() returns null when no og:title exists, so attr throws and the
                        // title falls back to getUrl.
                        Element elementTitle = doc.select("meta[property=og:title]").first();
                        linkTitle=elementTitle.attr("content");
					}
					catch (Exception e)
					{
						linkTitle=getUrl;
						e.printStackTrace();
					}
                    try
					{
                       
                        // Without og:url the link shown and published is getUrl itself.
                        Elements elementMetalinkUrl = doc.select("meta[property=og:url]");
                        linkUrl=elementMetalinkUrl.get(0).attr("content");
                       
					}
					catch (Exception e)
					{
						linkUrl=getUrl;
						e.printStackTrace();
					}
                    

					// Views may be changed only on the main thread, so the parsed values are
					// applied there; hitFlag stays 1 after success, so more typing does not
					// refetch until cancel.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							pBar.setVisibility(View.INVISIBLE);
							rLayoutFeedDesc.setVisibility(View.VISIBLE);
							txtDescription.setText(linkDesc);
							txtTitle.setText(linkTitle);
							txtLink.setText(linkUrl);
							
							// An empty image URL means no og:image was found, so the image area is
							// collapsed instead of loaded.
							if(!linkImgUrl.equals(""))
							{
								rLayoutImage.setVisibility(View.VISIBLE);

								try
								{

                                    // The listener shows the image progress bar while loading and
                                    // removes the image area on failure, so a broken image leaves
                                    // no empty frame.
                                    imageLoader.displayImage(linkImgUrl, imgLogo,options,new SimpleImageLoadingListener()
									{
										@Override
										public void onLoadingStarted(String imageUri, View view)
										{
											try
											{

                                                pBarImage.setVisibility(View.VISIBLE);
                                                rLayoutImage.setVisibility(View.VISIBLE);
                                                imgLogo.setVisibility(View.VISIBLE);
                                              
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
										}

										@Override
										public void onLoadingFailed(String imageUri, View view, FailReason failReason)
										{
											try
											{

                                                pBarImage.setVisibility(View.INVISIBLE);
                                                imgLogo.setVisibility(View.GONE);
                                                rLayoutImage.setVisibility(View.GONE);
                                               
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
										}

										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
										{
											try
											{

                                                pBarImage.setVisibility(View.INVISIBLE);
                                                imgLogo.setVisibility(View.VISIBLE);
                                                rLayoutImage.setVisibility(View.VISIBLE);
                                              
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
										}
									});

								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							else
							{
								rLayoutImage.setVisibility(View.GONE);
							}
							
						}
					});
					
				}
				catch (IOException e)
				{
					e.printStackTrace();
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							hitFlag=0;
							pBar.setVisibility(View.INVISIBLE);
							rLayoutFeedDesc.setVisibility(View.VISIBLE);
							imgLogo.setVisibility(View.GONE);
							rLayoutImage.setVisibility(View.GONE);

                            linkDesc=getUrl;
                            linkTitle=getUrl;
                            linkUrl=getUrl;

							txtDescription.setText(getUrl);
							txtTitle.setText(getUrl);
							txtLink.setText(getUrl);
						}
					});
				}
			}
		});
	}

	/**
	 * The back key leaves without publishing, with the same slide transition as the back icon.
	 */
	@Override
	public void onBackPressed() 
	{
		finish();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		super.onBackPressed();
	}

	
}
