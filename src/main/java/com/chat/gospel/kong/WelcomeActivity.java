/*
 * Runs a five-page welcome screen. Each page shows one of five content layouts from the welcome
 * layout, moved into a ViewPager page built in code. Dots and the button label follow the selected
 * page. The button steps forward, and on the last page saves a flag in the "welcome" preferences
 * and opens HomeActivity. Back steps one page backward, and on the first page uses that flag to
 * choose between closing the task and opening HomeActivity. initialize must bind the views before
 * initializeLogic builds the pager that the click and back handlers read.
 */
package com.chat.gospel.kong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Random;

public class WelcomeActivity extends AppCompatActivity {
	
	/**
	 * One Intent serves both routes to HomeActivity; setClass sets the target again before each
	 * startActivity.
	 */
	private Intent in = new Intent();
	
	private LinearLayout linear_main;
	private TextView start_bt;
	private LinearLayout base;
	/**
	 * destroyItem parks discarded pager pages here, so their content layouts keep a parent until a
	 * later instantiateItem takes them out again.
	 */
	private LinearLayout trash;
	private LinearLayout linear_latouts;
	private LinearLayout tools;
	/**
	 * layout1 to layout5 are the contents of pages 0 to 4; the adapter detaches each from its
	 * current parent and places it in a pager page, so none stays where the XML put it once its
	 * page exists.
	 */
	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;
	private LinearLayout layout4;
	private LinearLayout layout5;
	private LinearLayout it;
	private TextView title1;
	private ImageView imageview1;
	private TextView textview4;
	private LinearLayout linear4;
	private TextView title2;
	private ImageView imageview3;
	private TextView textview6;
	private LinearLayout linear5;
	private TextView title3;
	private ImageView imageview4;
	private TextView textview7;
	private LinearLayout linear6;
	private TextView title4;
	private ImageView imageview5;
	private TextView textview8;
	private LinearLayout linear7;
	private TextView title5;
	private ImageView imageview6;
	private TextView textview9;
	/**
	 * dot1 to dot5 mark pages 0 to 4; _setDot gives the current page's dot dot_ok and the rest
	 * dot_no.
	 */
	private ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;
	private ImageView dot4;
	private ImageView dot5;
	
	/**
	 * Key "welcome" holds "ok" once START is pressed; the empty default means the welcome was
	 * never finished.
	 */
	private SharedPreferences welcome;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize, since every findViewById there searches
		// it.
		setContentView(R.layout.welcome);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		// Runs after initialize because it tints, styles and attaches views through the fields
		// bound there.
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear_main = findViewById(R.id.linear_main);
		start_bt = findViewById(R.id.start_bt);
		base = findViewById(R.id.base);
		trash = findViewById(R.id.trash);
		linear_latouts = findViewById(R.id.linear_latouts);
		tools = findViewById(R.id.tools);
		layout1 = findViewById(R.id.layout1);
		layout2 = findViewById(R.id.layout2);
		layout3 = findViewById(R.id.layout3);
		layout4 = findViewById(R.id.layout4);
		layout5 = findViewById(R.id.layout5);
		it = findViewById(R.id.it);
		title1 = findViewById(R.id.title1);
		imageview1 = findViewById(R.id.imageview1);
		textview4 = findViewById(R.id.textview4);
		linear4 = findViewById(R.id.linear4);
		title2 = findViewById(R.id.title2);
		imageview3 = findViewById(R.id.imageview3);
		textview6 = findViewById(R.id.textview6);
		linear5 = findViewById(R.id.linear5);
		title3 = findViewById(R.id.title3);
		imageview4 = findViewById(R.id.imageview4);
		textview7 = findViewById(R.id.textview7);
		linear6 = findViewById(R.id.linear6);
		title4 = findViewById(R.id.title4);
		imageview5 = findViewById(R.id.imageview5);
		textview8 = findViewById(R.id.textview8);
		linear7 = findViewById(R.id.linear7);
		title5 = findViewById(R.id.title5);
		imageview6 = findViewById(R.id.imageview6);
		textview9 = findViewById(R.id.textview9);
		dot1 = findViewById(R.id.dot1);
		dot2 = findViewById(R.id.dot2);
		dot3 = findViewById(R.id.dot3);
		dot4 = findViewById(R.id.dot4);
		dot5 = findViewById(R.id.dot5);
		welcome = getSharedPreferences("welcome", Activity.MODE_PRIVATE);
		
		start_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// NEXT steps one page on; START, on the last page, marks the welcome as seen and
				// opens HomeActivity. onBackPressed on the first page reads this key to choose
				// HomeActivity over closing the task.
				if (viewPager.getCurrentItem() < 4) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				}
				else {
					// commit writes synchronously, so the flag is stored before HomeActivity
					// starts and this activity finishes.
					welcome.edit().putString("welcome", "ok").commit();
					in.setClass(getApplicationContext(), HomeActivity.class);
					startActivity(in);
					finish();
				}
			}
		});
	}
	
	private void initializeLogic() {
		_transparentStatusBar();
		_Fonts();
		// MULTIPLY scales each pixel's channels by 0xFF009688, so white areas of the dot and icon
		// drawables turn teal and black areas stay black.
		dot1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
		dot2.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
		dot3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
		dot4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
		dot5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
		imageview1.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
		imageview3.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
		imageview4.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
		imageview5.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
		imageview6.setColorFilter(0xFF009688, PorterDuff.Mode.MULTIPLY);
		// createFromAsset loads the font file again on each call; _Fonts does the same for each of
		// its ten views.
		start_bt.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/google_sans.ttf"), Typeface.NORMAL);
		// Teal fill, white ripple, 5 px corners; a stroke width of 0 leaves no visible border even
		// though a stroke colour is passed.
		_rippleRoundStroke(start_bt, "#009688", "#FFFFFF", 5, 0, "#FFFFFF");
		_viewPager();
	}
	
	/**
	 * Assigned only in _viewPager, so they stay null until initializeLogic has run; the click
	 * listener and onBackPressed both dereference viewPager.
	 */
	ViewPager viewPager;
	TabLayout tabLayout;
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, not just the first, so the slide animation is applied each time the
		// activity becomes visible again.
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
	}
	
	@Override
	public void onBackPressed() {
		// Pages 4 to 1 each step back one page, e.g. back on page 2 selects page 1; only page 0
		// leaves the activity.
		if (viewPager.getCurrentItem() == 4) {
			viewPager.setCurrentItem(3);
		}
		else {
			if (viewPager.getCurrentItem() == 3) {
				viewPager.setCurrentItem(2);
			}
			else {
				if (viewPager.getCurrentItem() == 2) {
					viewPager.setCurrentItem(1);
				}
				else {
					if (viewPager.getCurrentItem() == 1) {
						viewPager.setCurrentItem(0);
					}
					else {
						if (viewPager.getCurrentItem() == 0) {
							// An empty flag means START was never pressed, so finishAffinity
							// closes this activity and those below it with the same affinity;
							// otherwise back opens HomeActivity like START does.
							if (welcome.getString("welcome", "").equals("")) {
								finishAffinity();
							}
							else {
								in.setClass(getApplicationContext(), HomeActivity.class);
								startActivity(in);
								finish();
							}
						}
					}
				}
			}
		}
	}
	
	public void _transparentStatusBar() {
		// A translucent status bar lets the window content draw beneath it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
	
	
	public void _viewPager() {
		viewPager = new ViewPager(this);
		// Full width but only as tall as its content, since it is placed inside base.
		viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT));
		//Add pager adapter
		viewPager.setAdapter(new MyPagerAdapter());
		//Set default position and add listener to pager
		viewPager.setCurrentItem(0);
		// The pager is attached and set to page 0 before the listener is added, so the initial dot
		// images come from the layout, not from _setDot.
		base.addView(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				if (viewPager.getCurrentItem() == 0) {
					// Only the first argument matters; the other four all get dot_no, so their
					// order is irrelevant.
					_setDot(dot1, dot2, dot3, dot4, dot5);
				}
				else {
					if (viewPager.getCurrentItem() == 1) {
						_setDot(dot2, dot1, dot3, dot4, dot5);
					}
					else {
						if (viewPager.getCurrentItem() == 2) {
							_setDot(dot3, dot2, dot4, dot5, dot1);
						}
						else {
							if (viewPager.getCurrentItem() == 3) {
								_setDot(dot4, dot2, dot3, dot5, dot1);
							}
							else {
								if (viewPager.getCurrentItem() == 4) {
									_setDot(dot5, dot2, dot3, dot4, dot1);
								}
							}
						}
					}
				}
				// Page 4 is the last of the adapter's five, where the button label tells the user
				// that pressing it finishes the welcome.
				if (viewPager.getCurrentItem() == 4) {
					start_bt.setText("START");
				}
				else {
					start_bt.setText("  NEXT  ");
				}
			}
			
			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(final int state) {
				
			}
		});
		//Create new tab layout
		tabLayout = new TabLayout(this);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
	}
	
	/**
	 * Serves five pages; each is a fresh inflation of R.layout.empty whose linear1 receives the
	 * content layout for that position.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 5;
		}
		
		@Override
		public Object instantiateItem(ViewGroup collection, int position) {
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.empty, null);
			LinearLayout linear = layout.findViewById(R.id.linear1);
			// Move the page's content layout into the freshly inflated page container
			if (position == 0) {
				// A view may have only one parent and addView rejects one that already has a
				// parent, so the layout is first detached from the welcome layout, trash or an
				// older page.
				if (layout1.getParent() != null) {
					((ViewGroup) layout1.getParent()).removeView(layout1);
				}
				linear.addView(layout1);
			}
			else {
				if (position == 1) {
					if (layout2.getParent() != null) {
						((ViewGroup) layout2.getParent()).removeView(layout2);
					}
					linear.addView(layout2);
				}
				else {
					if (position == 2) {
						if (layout3.getParent() != null) {
							((ViewGroup) layout3.getParent()).removeView(layout3);
						}
						linear.addView(layout3);
					}
					else {
						if (position == 3) {
							if (layout4.getParent() != null) {
								((ViewGroup) layout4.getParent()).removeView(layout4);
							}
							linear.addView(layout4);
						}
						else {
							if (position == 4) {
								if (layout5.getParent() != null) {
									((ViewGroup) layout5.getParent()).removeView(layout5);
								}
								linear.addView(layout5);
							}
						}
					}
				}
			}
			// The page view itself is returned as the key object, which isViewFromObject relies
			// on.
			collection.addView(layout, 0);
			return layout;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Key objects are the page views themselves, so identity comparison is enough.
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page is moved into trash rather than dropped, keeping its content layout
			// attached until instantiateItem pulls it out.
			container.removeView((View) object);
			trash.addView((View) object);
		}
		
		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state across saves; pages are rebuilt from
			// the layout fields.
			return null;
		}
	}
	private void foo() {
	}
	
	
	/**
	 * Sets one indicator as current and the other four as not current.
	 */
	public void _setDot(final ImageView _selected, final ImageView _other1, final ImageView _other2, final ImageView _other3, final ImageView _other4) {
		_selected.setImageResource(R.drawable.dot_ok);
		_other1.setImageResource(R.drawable.dot_no);
		_other2.setImageResource(R.drawable.dot_no);
		_other3.setImageResource(R.drawable.dot_no);
		_other4.setImageResource(R.drawable.dot_no);
	}
	
	
	public void _Fonts() {
		title1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/google_sans.ttf"), Typeface.BOLD);
		title2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/google_sans.ttf"), Typeface.BOLD);
		title3.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/google_sans.ttf"), Typeface.BOLD);
		title4.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/google_sans.ttf"), Typeface.BOLD);
		title5.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/google_sans.ttf"), Typeface.BOLD);
		textview4.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/google_sans.ttf"), Typeface.NORMAL);
		textview6.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/google_sans.ttf"), Typeface.NORMAL);
		textview7.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/google_sans.ttf"), Typeface.NORMAL);
		textview8.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/google_sans.ttf"), Typeface.NORMAL);
		textview9.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/google_sans.ttf"), Typeface.NORMAL);
	}
	

	/**
	 * Builds a rounded, stroked background with the given fill, wrapped in a ripple of the pressed
	 * colour, and applies it to the view.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		GradientDrawable gradient = new GradientDrawable();
		gradient.setColor(Color.parseColor(_focus));
		gradient.setCornerRadius((float)_round);
		gradient.setStroke((int) _stroke,
		Color.parseColor("#" + _strokeColor.replace("#", "")));
		// A single empty state set matches every state, so the ripple always uses the pressed
		// colour.
		RippleDrawable ripple = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed)}), gradient, null);
		_view.setBackground(ripple);
		// Elevation is in pixels here: 3 px, not 3 dp.
		_view.setElevation(3);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// Fills index 0 with x and index 1 with y, relative to the window.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// Both bounds are inclusive: min 1, max 6 gives nextInt(6) in 0..5, plus 1, so 1..6; max
		// below min makes the bound non-positive and nextInt throws.
		return new Random().nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can hold positions mapped to false, so only true entries are kept,
			// as doubles.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the screen density, e.g. 16 dp at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
