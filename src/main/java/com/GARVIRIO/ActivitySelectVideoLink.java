package com.GARVIRIO;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Lets the user type a link, fetches its preview (title, description, image)
 * and hands the chosen link back to ActivityFeedPost.
 */
public class ActivitySelectVideoLink extends AppCompatActivity implements OnClickListener,TextWatcher
{

	private ImageView imgBack,imgCancelLink,imgLogo;
	private TextView txtTitle,txtDescription,txtLink;
	private EditText etLink;
	private ProgressBar pBarDesc,pBarImage;
	private RelativeLayout rlayoutDesc,rLayoutImage;


	private int selectUrlFlag=0,selectImgFlag=0;
	/**
	 * Holds the address that was sent for lookup; it is handed to ActivityFeedPost alongside the
	 * service's own url field.
	 */
	private String getUrl="";
	/**
	 * hitFlag is 0 while no lookup is running or shown, and 1 from the moment getDescription is
	 * called. Only the cancel button, an error response or an unparseable response set it back to
	 * 0.
	 */
	private int hitFlag=0;

	/**
	 * Filled from the meta object of the lookup response. A value stays empty when the service
	 * omits that key, because optString returns an empty string for absent keys.
	 */
	private String linkImgUrl="",linkDesc="",linkTitle="",urlType="",linkUrl="";

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_select_video_link);

		//for set statusbar color
		if (Build.VERSION.SDK_INT >= 21)
		{
			Window window = this.getWindow();
			// setStatusBarColor only takes effect when the window draws the system bar
			// backgrounds, so the flag is added before the colour. Both calls need API 21, which
			// the version check guards.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
		}

		imageLoader.init(ImageLoaderConfiguration.createDefault(ActivitySelectVideoLink.this));

		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four. resetViewBeforeLoading clears imgLogo so a new preview does not
		// briefly show the previous picture.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(null)
				.resetViewBeforeLoading(true)
				.showImageOnFail(null)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();



		uiInitialize();

		// Listeners are attached only after uiInitialize, since they use the views it looks up.
		etLink.addTextChangedListener(ActivitySelectVideoLink.this);
		rlayoutDesc.setOnClickListener(this);
		imgCancelLink.setOnClickListener(this);
		imgBack.setOnClickListener(this);
	}

	/**
	 * This method is for initializing the xml views
	 * 
	 * @param : void
	 * @return : void
	 */
	private void uiInitialize()
	{
		etLink=findViewById(R.id.etLink);
		pBarDesc=findViewById(R.id.pBarDesc);
		pBarImage=findViewById(R.id.pBarImage);
		imgLogo=findViewById(R.id.imgLogo);
		imgCancelLink=findViewById(R.id.imgCancelLink);
		imgBack=findViewById(R.id.imgBack);
		txtTitle=findViewById(R.id.txtTitle);
		txtDescription=findViewById(R.id.txtDescription);
		txtLink=findViewById(R.id.txtLink);
		rlayoutDesc=findViewById(R.id.rlayoutDesc);
		rLayoutImage=findViewById(R.id.rLayoutImage);

	}



	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imgCancelLink:

				// Hiding the card and re-enabling the feed screen's link and photo controls undoes
				// what a successful response did. Clearing hitFlag lets the next typed address
				// start a new lookup.
				rlayoutDesc.setVisibility(View.GONE);
				imgCancelLink.setVisibility(View.GONE);
				try {
					ActivityFeedPost.imgLink.setEnabled(true);
					ActivityFeedPost.imgPhoto.setVisibility(View.VISIBLE);
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				hitFlag=0;

				break;

			case R.id.rlayoutDesc:
				Log.e("rlayoutDesc::::","rlayoutDesc::::");
				// While pBarDesc is visible the lookup is still in flight, so a tap on the
				// half-filled card is ignored.
				if (pBarDesc.getVisibility()==View.VISIBLE)
				{
					break;
				}
				// The preview reaches the feed screen by writing ActivityFeedPost's static fields
				// before finish(); linkFlag is set to 1 alongside them.
				ActivityFeedPost.linkFlag=1;
				ActivityFeedPost.linkDesc=linkDesc;
				ActivityFeedPost.linkImgUrl=linkImgUrl;
				ActivityFeedPost.linkTitle=linkTitle;
				ActivityFeedPost.linkUrl=linkUrl;
				ActivityFeedPost.getUrl=getUrl;

				try {
					ActivityFeedPost.imgLink.setEnabled(false);
					ActivityFeedPost.imgPhoto.setVisibility(View.GONE);
				}catch (Exception e)
				{
					e.printStackTrace();
				}

				finish();
				break;

			case R.id.imgBack:
				finish();
				// The slide-right transition is set right after finish(), the same as in
				// onBackPressed.
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
				break;
		}


	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s)
	{

		// With hitFlag at 1 a lookup is running or a preview is shown, and further edits are
		// ignored until it is reset.
		if (selectUrlFlag==0 && hitFlag==0)
		{
			String getText=s.toString();
			if (getText.contains("http://"))
			{
				Log.e("getText::::",":::::"+getText);

				String lastNumber=getText.substring(getText.length() - 1);
				if (lastNumber.equals(" "))
				{
					ArrayList<String> urlList = retrieveLinks(getText);

					if (urlList.size()>0)
					{
						// Only the first address found in the text is looked up; any later ones
						// are ignored.
						getUrl=urlList.get(0).toString();
						boolean validUrl = Patterns.WEB_URL.matcher(getUrl).matches();
						Log.e("abc::::","abc::::"+validUrl);
						if (validUrl)
						{
							// Setting the flag before the call stops the next keystroke from
							// starting a second request while this one is running.
							if (hitFlag==0)
							{
								hitFlag=1;
								getDescription();
							}
						}
					}
				}
			}else if (getText.contains("https://"))
			{
				Log.e("getText::::",":::::"+getText);

				String strUse = getText.replaceAll("https://", "http://");
				Log.e("afterReplace::::",":::::"+strUse);

				String lastNumber=strUse.substring(strUse.length() - 1);
				if (lastNumber.equals(" "))
				{
					ArrayList<String> urlList = retrieveLinks(strUse);
					Log.e("listt::::","::::"+urlList.toString());

					if (urlList.size()>0)
					{
						getUrl=urlList.get(0).toString();
						boolean validUrl = Patterns.WEB_URL.matcher(getUrl).matches();
						Log.e("abc::::","abc::::"+validUrl);
						if (validUrl)
						{
							if (hitFlag==0)
							{
								hitFlag=1;
								getDescription();
							}
						}
					}
				}
			}

			else if (getText.contains("www."))
			{
				Log.e("getText::::",":::::"+getText);

				String lastNumber=getText.substring(getText.length() - 1);
				if (lastNumber.equals(" "))
				{
					ArrayList<String> urlList = retrieveLinks(getText);
					if (urlList.size()>0)
					{
						getUrl=urlList.get(0).toString();
						if (getUrl.contains("www."))
						{
							// replace takes plain text, so only a literal "www." is removed.
							getUrl = getUrl.replace("www.", "");
						}

						Log.e("getUrl::::","::::"+getUrl);

						getUrl="http://"+getUrl;
						Log.e("afterAddition::::","::::"+getUrl);

						boolean validUrl = Patterns.WEB_URL.matcher(getUrl).matches();
						Log.e("abc::::","abc::::"+validUrl);
						if (validUrl)
						{
							if (hitFlag==0)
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



	private ArrayList<String> retrieveLinks(String text) {

		ArrayList<String> containedUrls = new java.util.ArrayList<String>();
		String urlRegex = "\\(?\\b(http://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
		Pattern pattern = Pattern.compile(urlRegex);
		Matcher urlMatcher = pattern.matcher(text);

		while (urlMatcher.find())
		{
			String stringTemp = urlMatcher.group();
			char[] charArray = stringTemp.toCharArray();


			// strip surrounding parentheses
			if(stringTemp.startsWith("(") && stringTemp.endsWith(")"))
			{
				// Copies all but the first and last characters. The match is at least two
				// characters long here, since it starts with ( and ends with ).
				char[] newPrimitiveArray = new char[charArray.length-2];
				System.arraycopy(charArray, 1, newPrimitiveArray, 0, charArray.length-2);
				stringTemp = new String(newPrimitiveArray);
				System.out.println("Finally Url ="+newPrimitiveArray.toString());
			}


			System.out.println("...Url..." + stringTemp);

			containedUrls.add(stringTemp);

		}

		return containedUrls;

	}



	/**
	 * This method is used to get urlDescription .
	 *
	 * @param : void
	 * @return : void
	 */

	private void getDescription()
	{

		// The card and its spinner are shown before the request is queued, so taps on rlayoutDesc
		// are ignored until onResponse or onErrorResponse hides pBarDesc.
		pBarDesc.setVisibility(View.VISIBLE);
		rlayoutDesc.setVisibility(View.VISIBLE);


		// getUrl is URL encoded before it is appended.
		String url ="https://api.urlmeta.org/?url="+android.net.Uri.encode(getUrl);
		Log.e("url>>>>>>", "::::" + url);
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,new Response.Listener<String>()
		{

			@Override
			public void onResponse(String response)
			{
				try
				{
					rLayoutImage.setVisibility(View.VISIBLE);
					pBarDesc.setVisibility(View.GONE);

					try {
						ActivityFeedPost.imgLink.setEnabled(false);
						ActivityFeedPost.imgPhoto.setVisibility(View.GONE);
					}catch (Exception e)
					{
						e.printStackTrace();
					}

					Log.e("response::::","response::::"+response);

					selectImgFlag=1;
					JSONObject jsonObject = new JSONObject(response);

					// Some responses land in the outer catch, which undoes the lookup just as an
					// error response does. This happens when the body is not JSON, or when it has
					// no meta object: optJSONObject then gives null and optString throws.
					JSONObject metaObj = jsonObject.optJSONObject("meta");

					String img1 = metaObj.optString("image");
					linkImgUrl=img1;
					Log.e("linkImgUrl::::","::::"+linkImgUrl);

					if (linkImgUrl.equals(""))
					{
						Log.e("urlBlank::::","urlBlank::::");
					}

					linkDesc = metaObj.optString("description");
					linkTitle = metaObj.optString("title");
					linkUrl = metaObj.optString("url");

					txtDescription.setText(linkDesc);
					txtTitle.setText(linkTitle);
					txtLink.setText(linkUrl);

					// An empty image field hides the image area. Otherwise the listener keeps
					// pBarImage, imgLogo and rLayoutImage in step with the image load, and hides
					// the whole image area if the load fails.
					if(!linkImgUrl.equals(""))
					{
						rLayoutImage.setVisibility(View.VISIBLE);

						try {
							imageLoader.displayImage(linkImgUrl,
									imgLogo, options,
									new SimpleImageLoadingListener()
									{
										@Override
										public void onLoadingStarted(String imageUri, View view)
										{
											try {
												pBarImage.setVisibility(View.VISIBLE);
												rLayoutImage.setVisibility(View.VISIBLE);
												imgLogo.setVisibility(View.VISIBLE);
											}catch (Exception e)
											{
												e.printStackTrace();
											}
										}

										@Override
										public void onLoadingFailed(String imageUri, View view,
																	FailReason failReason)
										{
											try {
												pBarImage.setVisibility(View.INVISIBLE);
												imgLogo.setVisibility(View.GONE);
												rLayoutImage.setVisibility(View.GONE);
											}catch (Exception e)
											{
												Log.e("imageException::::","imageException::::"+e.toString());

												e.printStackTrace();
											}
										}

										@Override
										public void onLoadingComplete(String imageUri, View view,
																	  Bitmap loadedImage) {
											try {
												pBarImage.setVisibility(View.INVISIBLE);
												imgLogo.setVisibility(View.VISIBLE);
												rLayoutImage.setVisibility(View.VISIBLE);
											}catch (Exception e)
											{
												e.printStackTrace();
											}
										}
									});

						}catch (Exception e)
						{
							e.printStackTrace();
						}
					}else
					{
						rLayoutImage.setVisibility(View.GONE);
					}

				}catch (Exception e)
				{
					e.printStackTrace();
					hitFlag=0;
					selectImgFlag=0;
					try {
						ActivityFeedPost.imgLink.setEnabled(true);
						ActivityFeedPost.imgPhoto.setVisibility(View.VISIBLE);
					}catch (Exception e2)
					{
						e2.printStackTrace();
					}
					pBarDesc.setVisibility(View.INVISIBLE);
					rlayoutDesc.setVisibility(View.GONE);
				}


			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Resetting hitFlag lets the next address typed with a trailing space retry the
				// lookup.
				hitFlag=0;
				selectImgFlag=0;

				try {
					ActivityFeedPost.imgLink.setEnabled(true);
					ActivityFeedPost.imgPhoto.setVisibility(View.VISIBLE);
				}catch (Exception e)
				{
					e.printStackTrace();
				}


				pBarDesc.setVisibility(View.INVISIBLE);
				rlayoutDesc.setVisibility(View.GONE);

				Log.e("error>>>>>>", "error>>>>>>" + error.toString());
				Toast.makeText(ActivitySelectVideoLink.this, "Server could not respond. Try again",
						Toast.LENGTH_SHORT).show();

			}
		})
		{
		};

		// The request queue is created once and reused for every lookup.
		if (requestQueue == null)
		{
			requestQueue = Volley.newRequestQueue(ActivitySelectVideoLink.this);
		}
		requestQueue.add(stringRequest);
	}



	@Override
	protected void onDestroy()
	{
		// Stopping the queue halts its dispatcher threads, so queued lookups are not carried out
		// after the screen is closed.
		if (requestQueue != null)
		{
			requestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// finish() and the slide-right transition are set before the default back handling, which
		// also finishes the activity.
		finish();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		super.onBackPressed();
	}
}
