/*
 * Drives two screens on one host activity, passed in as a Context: a searchable, alphabetically
 * sorted list of insurer names, and a detail page for one insurer. showInsurersList swaps the
 * content view, fills an InsurersAdapter from the shared GlobalVariable company list and filters
 * it as the search text changes. Tapping a row maps the shown name back to its GlobalVariable
 * index and calls showInsurersInformation, which swaps the layout again and fills logo or title,
 * HTML description, phones and website. Each screen looks up its views only after its own
 * setContentView, and the detail back button rebuilds the list.
 */
package com.zalrivex.brokers.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivex.brokers.GlobalVariable;
import com.zalrivex.brokers.R;
import com.zalrivex.brokers.util.BitmapUtils;
import com.zalrivex.brokers.util.DefaultMethods;
import com.zalrivex.brokers.util.InsurersAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class InsurerAssistActivity {
	Context context;
	DefaultMethods defaultMethods;
	GlobalVariable globalVariable;
	InsurersAdapter insurersAdapter;
	String[] items;
	EditText searchItemEditText;
	int textlength;
	Button backButton;
	/**
	 * Set only in showInsurersList, so the detail page reads the sizes from the last list build.
	 */
	int screenWidth, screenHeight;	
	int webView_fontSize;

	/**
	 * The context must be an Activity whose application object is a GlobalVariable, since both
	 * casts throw ClassCastException otherwise.
	 */
	public InsurerAssistActivity(Context con) {
		this.context = con;
		this.defaultMethods = new DefaultMethods();
		this.globalVariable = (GlobalVariable) context.getApplicationContext();		
	}

	

	public void showInsurersList() {
		BitmapUtils bitmapUtils = new BitmapUtils();
		bitmapUtils.updateLogFile("on create method of show insurer activity");
		screenWidth = globalVariable.getScreenWidth();
		screenHeight = globalVariable.getScreenHeight();
		bitmapUtils.updateLogFile("screenWidth: " + screenWidth + " screenHeight:" + screenHeight);

		((Activity) context).setContentView(R.layout.insurer_assist_number_list);
		defaultMethods.setupUI(((Activity) context).findViewById(R.id.parentLayout), (Activity) context);
		final ListView lv = (ListView) ((Activity) context).findViewById(R.id.insurers_list);
		insurersAdapter = new InsurersAdapter(context);
		searchItemEditText = (EditText) ((Activity) context).findViewById(R.id.search_editText);
		ArrayList<String> sorted_array = new ArrayList<String>();
		searchItemEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				((Filterable) lv.getAdapter()).getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
		searchItemEditText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		// Copying into a new list leaves the shared list's order intact, which
		// fetchPositionFromName depends on when it maps a name back to an index.
		for (int i = 0; i < globalVariable.companyArray.size(); i++) {
			sorted_array.add(globalVariable.companyArray.get(i));
		}
		// Natural String order is case-sensitive, so "Zeta" sorts before "alpha".
		Collections.sort(sorted_array);

		System.out.println(Arrays.toString(sorted_array.toArray()));

		for (int i = 0; i < sorted_array.size(); i++) {
			insurersAdapter.addItem(sorted_array.get(i));
		}

		lv.setItemsCanFocus(false);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

				// The name is read from the row's button instead of using position, because
				// position counts rows in the sorted, possibly filtered adapter rather than in
				// GlobalVariable.
				Button button = (Button) view.findViewById(R.id.item_insurer);
				String name = button.getText().toString();
				int pos = fetchPositionFromName(name);
				showInsurersInformation(pos);

			}
		});

		lv.setAdapter(insurersAdapter);

		// The computed height is only printed, not applied to the list.
		int list_height = getListViewHeight(lv);
		System.out.println(list_height);

		backButton = (Button) ((Activity) context).findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back from the list hands the same activity to the directory screen, which
				// redraws it.
				DirectoryActivity directoryActivity = new DirectoryActivity(context);
				directoryActivity.showDirectory();
			}
		});

	}

	/**
	 * Sums each row's unconstrained height plus one divider between each pair of rows; three 60 px
	 * rows with 2 px dividers give 180 + 2*2 = 184. It also replaces the insurersAdapter field
	 * with the list's adapter.
	 */
	public void getListViewSize(ListView myListView) {
		insurersAdapter = (InsurersAdapter) myListView.getAdapter();
		if (insurersAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int size = 0; size < insurersAdapter.getCount(); size++) {
			View listItem = insurersAdapter.getView(size, null, myListView);
			listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = myListView.getLayoutParams();
		params.height = totalHeight + (myListView.getDividerHeight() * (insurersAdapter.getCount() - 1));
		myListView.setLayoutParams(params);
		Log.i("height of listItem:", String.valueOf(totalHeight));
	}

	/**
	 * Measures only row 0, so the adapter needs at least one row.
	 */
	public int getItemHeightofListView(ListView listView, int items, InsurersAdapter insurersAdapter) {

		View mView = insurersAdapter.getView(0, null, listView);

		mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		return mView.getMeasuredHeight();
	}

	/**
	 * Measures the whole ListView unconstrained, then multiplies by the row count and adds one
	 * divider per row: a 50 px measure, 4 rows and 1 px dividers give 200 + 4 = 204. It reads the
	 * insurersAdapter field, so that field must be assigned first.
	 */
	int getListViewHeight(ListView lv1) {
		lv1.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		return (lv1.getMeasuredHeight() * insurersAdapter.getCount())
				+ (insurersAdapter.getCount() * lv1.getDividerHeight());
	}

	// Falls back to the first insurer when the name is not found.
	protected int fetchPositionFromName(String name) {
		// The loop stops at the first match, so a duplicated name resolves to its lowest index.
		int position = 0;
		for (int i = 0; i < globalVariable.getInsuranceCompanySize(); i++) {

			if (name.equals(globalVariable.getInsuranceCompany(i))) {
				position = i;
				break;
			}
		}
		return position;
	}

	protected void showInsurersInformation(final int position) {

		((Activity) context).setContentView(R.layout.insurers_assist_details_info);
		ImageView insuranceImageView = (ImageView) ((Activity) context).findViewById(R.id.insuranceImageView);
		TextView title_text_view = (TextView) ((Activity) context).findViewById(R.id.title_text_view);

		String insurerIdName = globalVariable.getInsuranceIdName(position);
		System.out.println("resImageName = " + insurerIdName);
		// getIdentifier returns 0 when no drawable has that name, so exactly one of logo or text
		// title is shown.
		int res_id = context.getResources().getIdentifier(insurerIdName, "drawable", context.getPackageName());
		System.out.println("res_id=" + res_id);
		if (res_id != 0) {
			title_text_view.setVisibility(View.GONE);
			insuranceImageView.setImageResource(res_id);
		} else {
			title_text_view.setText(globalVariable.getInsuranceCompany(position));
			insuranceImageView.setVisibility(View.GONE);
		}

		TextView phoneText = (TextView) ((Activity) context).findViewById(R.id.phoneText);
		TextView phoneTwoText = (TextView) ((Activity) context).findViewById(R.id.phoneText1);
		TextView website = (TextView) ((Activity) context).findViewById(R.id.website);
		
		// Two exact resolutions get fixed sizes; otherwise the dimension in pixels is divided by
		// density, e.g. 36 px at density 2.0 gives 18.
		if (screenWidth == 540 && screenHeight == 960) {
			webView_fontSize = 15;
		} else if ((screenWidth == 400 && screenHeight == 800)) {
			webView_fontSize = 20;
		} else {
			webView_fontSize = (int) (context.getResources().getDimension(R.dimen.claims_heding_textSize) / context
					.getResources().getDisplayMetrics().density);
		}

		WebView inuranceDescription = (WebView) ((Activity) context).findViewById(R.id.inuranceDescription);
		inuranceDescription.setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = inuranceDescription.getSettings();
		settings.setDefaultFontSize(webView_fontSize);
		// The description is an HTML string, rendered with no base URL.
		inuranceDescription.loadDataWithBaseURL(null, globalVariable.getInsuranceDescription(position), "text/html",
				"utf-8", null);
		phoneText.setText(globalVariable.getInsurancePhoneNumberOne(position));
		phoneTwoText.setText(globalVariable.getInsurancePhoneNumberTwo(position));
		website.setText(globalVariable.getInsuranceWebsite(position));

		phoneText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				defaultMethods = new DefaultMethods();
				defaultMethods.showCallingDialog(phoneText.getText().toString(), context);
			}
		});
		phoneTwoText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				defaultMethods = new DefaultMethods();
				defaultMethods.showCallingDialog(phoneTwoText.getText().toString(), context);
			}
		});
		backButton = (Button) ((Activity) context).findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rebuilding the list inflates fresh views, so the previous search text and scroll
				// position are not carried back.
				showInsurersList();
			}
		});

	}

}
