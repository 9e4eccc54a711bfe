/*
 * Shows four push-notification switches (feed, event, fundraiser, chat) and keeps them in step
 * with the server through one POST endpoint. setNotification sends only the access token to read
 * the current values, or all four flags once a switch has been touched. Every response with status
 * "true" rewrites the flags, the saved_* copies and the switches from its data object. A touch
 * made before the first load succeeds is turned back into a plain read. A failed update puts the
 * switches back to the last values the server returned.
 */
package com.GARVIRIO;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

public class ActivitySettings extends AppCompatActivity implements OnClickListener {

	private ShowProgressDialog showDialog;
	private ImageView imgBack;
	private TextView txtTitle,txtFeedNotify,txtEventNotify,txtFundtNotify,txtChatNotify;
	private Switch eventSwitch,fundSwitch,chatSwitch,feedSwitch;
	/**
	 * Each flag holds 0 or 1 for its switch. change_flag decides whether getParams adds the four
	 * flags to the request.
	 */
	private int feed_flag,event_flag,chat_flag,fund_flag,change_flag=0;
	/**
	 * The last values the server confirmed. They start at 0, so restoring them before any load
	 * unchecks every switch.
	 */
	private int saved_feed,saved_event,saved_chat,saved_fund;
	/**
	 * Set by the first successful response; until then a switch touch is not sent as an update.
	 */
	private boolean settingsLoaded = false;
	private RequestQueue requestQueue;
	private String status= "";
	private SessionManager sessionManager;
	private Typeface typeLatoRegular, typeLatoSemiBold;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_settings);

		//for set statusbar color
		if (Build.VERSION.SDK_INT >= 21)
		{
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
		}

		initialization();
		initializeTypeFace();
		setTypeface();
		setNotification();
	}

	/**
	 * This method is used to initializing all xml views
	 *
	 * @param : void
	 * @return : void
	 */
	private void initialization()
	{
		sessionManager=new SessionManager(ActivitySettings.this);
		txtChatNotify=findViewById(R.id.txtChatNotify);
		txtFundtNotify=findViewById(R.id.txtFundtNotify);
		txtEventNotify=findViewById(R.id.txtEventNotify);
		txtFeedNotify=findViewById(R.id.txtFeedNotify);
		txtTitle=findViewById(R.id.txtTitle);

		chatSwitch=findViewById(R.id.chatSwitch);
		fundSwitch=findViewById(R.id.fundSwitch);
		eventSwitch=findViewById(R.id.eventSwitch);
		feedSwitch=findViewById(R.id.feedSwitch);

		imgBack=findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);


		// Click listeners are used rather than checked-change listeners, so the setChecked calls
		// made when a response arrives do not start another request.
		feedSwitch.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (feedSwitch.isChecked())
				{
					Log.e("feedChecked:::","feedChecked:::");
					feed_flag=1;
					// Once settings have loaded and a switch is touched, change_flag stays 1. Every later request sends
					// all four flags, not just the changed one.
					change_flag=1;
					setNotification();
				}else
				{
					Log.e("feedNotChecked:::","feedNotChecked:::");
					change_flag=1;
					feed_flag=0;

					setNotification();

				}
			}
		});




		fundSwitch.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (fundSwitch.isChecked())
				{
					Log.e("fundSwitchChecked:::","fundSwitchChecked:::");

					fund_flag=1;
					change_flag=1;
					setNotification();
				}else
				{
					Log.e("fundSwitchNotChecked:::","fundSwitchNotChecked:::");
					change_flag=1;
					fund_flag=0;

					setNotification();
				}
			}
		});

		chatSwitch.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (chatSwitch.isChecked())
				{
					Log.e("chatSwitchChecked:::", "chatSwitchChecked:::");
					chat_flag=1;
					change_flag=1;
					setNotification();
				}else
				{
					Log.e("chatSwitchNotChecked:::", "chatSwitchNotChecked:::");
					change_flag=1;
					chat_flag=0;
					setNotification();
				}
			}
		});

		eventSwitch.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (eventSwitch.isChecked())
				{
					Log.e("eventSwitchChecked:::", "eventSwitchChecked:::");

					event_flag=1;
					change_flag=1;
					setNotification();
				}else
				{
					Log.e("eventSwitchNotChecked:::", "eventSwitchNotChecked:::");
					event_flag=0;
					change_flag=1;
					setNotification();
				}
			}
		});



	}

	private void setTypeface()
	{
		txtChatNotify.setTypeface(typeLatoSemiBold);
		txtFundtNotify.setTypeface(typeLatoSemiBold);
		txtEventNotify.setTypeface(typeLatoSemiBold);
		txtFeedNotify.setTypeface(typeLatoSemiBold);
		txtTitle.setTypeface(typeLatoSemiBold);
	}
	private void initializeTypeFace()
	{
		typeLatoRegular = Typeface.createFromAsset(getAssets(),
				"fonts/Lato-Regular.ttf");
		typeLatoSemiBold = Typeface.createFromAsset(getAssets(),
				"fonts/Lato-Semibold.ttf");
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imgBack:
				onBackPressed();
				break;
		}
	}

	private void setNotification()
	{
		// A touch that arrives before the settings have loaded is discarded: the switches go back
		// to the saved values and the request becomes a plain read. Example: tapping feedSwitch
		// while the first load is pending sends only access_token again.
		if (change_flag==1 && !settingsLoaded)
		{
			restoreSavedFlags();
			change_flag=0;
		}
		try
		{
			// Each request creates a new progress dialog, and both callbacks dismiss whichever one
			// showDialog holds when they run.
			showDialog = new ShowProgressDialog();
			showDialog.showProgressBar(ActivitySettings.this, "");
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		String url=Global.SERVER_URL+"user/add/settings.json";
		Log.e("URLDelete::",url);

		StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					showDialog.dismissProgressBar();
					JSONObject jsonObject = new JSONObject(response);
					status = jsonObject.getString("status");
					Log.e("status::", status);
					Log.e("RESPONSE:::::", response);
					// Only status "true" carries data. The four *_push values arrive as strings
					// and are parsed to ints.
					if (status.equals("true"))
					{

						JSONObject jsonObject1=jsonObject.getJSONObject("data");
						event_flag= Integer.parseInt(jsonObject1.getString("event_push"));
						feed_flag= Integer.parseInt(jsonObject1.getString("feed_push"));
						fund_flag= Integer.parseInt(jsonObject1.getString("fundraiser_push"));
						chat_flag= Integer.parseInt(jsonObject1.getString("chat_push"));
						// The parsed values become the restore point for a later failed update.
						saved_feed=feed_flag;
						saved_event=event_flag;
						saved_fund=fund_flag;
						saved_chat=chat_flag;
						settingsLoaded=true;

						// Any value other than 1 leaves a switch unchecked.
						if (feed_flag==1)
						{
							feedSwitch.setChecked(true);
						}
						else
						{
							feedSwitch.setChecked(false);
						}

						if (fund_flag==1)
						{
							fundSwitch.setChecked(true);
						}else
						{
							fundSwitch.setChecked(false);
						}

						if (chat_flag==1)
						{
							chatSwitch.setChecked(true);
						}else
						{
							chatSwitch.setChecked(false);
						}

						if (event_flag==1)
						{
							eventSwitch.setChecked(true);
						}else
						{
							eventSwitch.setChecked(false);
						}

					}else if (status.equals("false"))
					{
						try
						{
							showDialog.dismissProgressBar();
						}catch (Exception e)
						{
							e.printStackTrace();
						}

					}
				}catch (JSONException e)
				{
					showDialog.dismissProgressBar();
				}
			}
		},new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				try
				{
					showDialog.dismissProgressBar();
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				error.printStackTrace();
				// Only an update is rolled back; a failed plain read leaves the switches as they
				// are.
				if (change_flag==1)
				{
					restoreSavedFlags();
				}
			}
		})
		{
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				params.put("access_token", sessionManager.getUserAccessToken());

				// without a change only the current settings are requested
				if (change_flag==0)
				{
					{
						Log.e("empty_fields",params.keySet().toString());
					}
				}else
				{
					params.put("feed_push", String.valueOf(feed_flag));
					params.put("event_push", String.valueOf(event_flag));
					params.put("fundraiser_push", String.valueOf(fund_flag));
					params.put("chat_push", String.valueOf(chat_flag));

					Log.e("params", params.keySet().toString());

				}
				return params;

			}
		};

		// Sets a 10 second timeout with Volley's default retry count and backoff multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (requestQueue == null)
		{
			requestQueue = Volley.newRequestQueue(ActivitySettings.this);
		}
		requestQueue.add(stringRequest);
	}

	private void restoreSavedFlags()
	{
		// Reverts both the flags and the switch states to the last server-confirmed values.
		feed_flag=saved_feed;
		event_flag=saved_event;
		fund_flag=saved_fund;
		chat_flag=saved_chat;
		feedSwitch.setChecked(feed_flag==1);
		eventSwitch.setChecked(event_flag==1);
		fundSwitch.setChecked(fund_flag==1);
		chatSwitch.setChecked(chat_flag==1);
	}

	@Override
	protected void onDestroy()
	{
		// Stopping the queue halts its dispatcher threads, so no queued request runs after the
		// screen is closed.
		if (requestQueue != null)
		{
			requestQueue.stop();
		}
		super.onDestroy();
	}


	@Override
	public void onBackPressed()
	{
		// The default handling finishes the activity, so the extra finish() has no further effect,
		// and the slide-right transition is set afterwards.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}
}
