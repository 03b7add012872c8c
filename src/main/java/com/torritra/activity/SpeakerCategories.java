/*
 * Shows a list of speaker categories with check rows and remembers the ticked ids as one
 * comma-separated preference. onCreate registers itself to receive tick events, styles the toolbar
 * and Done button with the event colour and loads the saved ids. It then requests the list. The
 * protected hooks apiName, savedSelection, saveSelection and addBody decide which list is fetched
 * and where the choice is kept, so a subclass can reuse the screen. Ticks change
 * selectedCategoryListData, the list the adapter also receives, and Done writes that list back and
 * closes.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.CustomTagFilterAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The speaker categories to pick. Done saves the ticked ids to "selected_speaker_categories",
 * which SpeakerFilterActivity and the speaker list read.
 */
public class SpeakerCategories extends AppCompatActivity implements CustomTagFilterAdapter.SendSelectedCategoryFilter {

    protected Activity activity;
    protected Context context;
    protected GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ProgressBar progressBar;
    private RecyclerView recyclerSpeakerCategories;
    private SwipeRefreshLayout swipeRefreshCategories;
    private LinearLayout lin_no_search_result_found;
    private ImageView imgEmpty;
    private Button btnDone;
    private List<com.torritra.reponsemodels.List> categoryList = new ArrayList<>();
    /**
     * Holds the ticked category ids. It is filled from the saved preference before the request and
     * passed to the adapter, so earlier picks show as ticked.
     */
    protected List<String> selectedCategoryListData = new ArrayList<>();
    protected String title = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_categories);
        activity = this;
        // The application context serves helpers and the layout manager; activity is kept apart
        // for the API call and the adapter.
        context = getApplicationContext();
        // The tick rows report to the screen that shows them.
        CustomTagFilterActivity.sendSelectedCategoryFilter = this;
        generalHelper = new GeneralHelper(context);
        allApiCalls = new AllApiCalls(context);
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title", "");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.slide_close);
            }
        });
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        swipeRefreshCategories = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshCategories);
        // Pull-to-refresh is switched off; the list loads once per onCreate.
        swipeRefreshCategories.setEnabled(false);
        recyclerSpeakerCategories = (RecyclerView) findViewById(R.id.recyclerSpeakerCategories);
        recyclerSpeakerCategories.setLayoutManager(new LinearLayoutManager(context));
        lin_no_search_result_found = (LinearLayout) findViewById(R.id.lin_no_search_result_found);
        imgEmpty = (ImageView) findViewById(R.id.imgEmpty);
        imgEmpty.setImageResource(R.drawable.no_search_result);
        btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids are joined with commas, e.g. ["3", "7"] becomes "3,7" and an empty list
                // becomes "", which clears the saved choice.
                saveSelection(TextUtils.join(",", selectedCategoryListData));
                finish();
            }
        });

        // Parses the saved string back into ids: "3, 7,," gives "3" and "7", because each piece is
        // trimmed and blank pieces are skipped.
        for (String id : savedSelection().split(",")) {
            if (!id.trim().isEmpty()) {
                selectedCategoryListData.add(id.trim());
            }
        }
        listApiCall();
    }

    /**
     * The endpoint name passed to mainResonseApiCall; overriding it points the same screen at
     * another list.
     */
    protected String apiName() {
        return "speaker_categories";
    }

    /**
     * The preference key here must match the one in saveSelection, or saved ticks would not
     * reappear.
     */
    protected String savedSelection() {
        return generalHelper.loadPreferences("selected_speaker_categories");
    }

    protected void saveSelection(String ids) {
        generalHelper.savePreferences("selected_speaker_categories", ids);
    }

    /**
     * Empty by default; an override can add request fields before the call is sent.
     */
    protected void addBody(BodyParameterClass bodyParameterClass) {
    }

    private void listApiCall() {
        progressBar.setVisibility(View.VISIBLE);
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        // addBody runs after the shared fields are set, so an override can add to them or replace
        // them.
        addBody(bodyParameterClass);
        allApiCalls.mainResonseApiCall(activity, apiName(), bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                progressBar.setVisibility(View.GONE);
                // Only a 200 status with data and a list fills the screen; the adapter is created
                // then, with the selection list already loaded.
                if (mainResponse.getStatus() == 200 && mainResponse.getData() != null && mainResponse.getData().getList() != null) {
                    categoryList.addAll(mainResponse.getData().getList());
                    recyclerSpeakerCategories.setAdapter(new CustomTagFilterAdapter(activity, context, categoryList, selectedCategoryListData, lin_no_search_result_found, btnDone));
                } else if (mainResponse.getStatus() != 200) {
                    generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                }
                // The empty view is shown or hidden after every reply, based on the whole list and
                // not on this response alone.
                lin_no_search_result_found.setVisibility(categoryList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String message) {
                // On a transport error the spinner still stops, and the empty view appears if
                // nothing has loaded.
                progressBar.setVisibility(View.GONE);
                generalHelper.showToastMessage(null, message);
                lin_no_search_result_found.setVisibility(categoryList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void sendSelectedCategoryFilterData(String data, boolean checked) {
        // Unticking removes one matching id string; ticking appends the id, which Done later
        // saves.
        if (checked) {
            selectedCategoryListData.add(data);
        } else {
            selectedCategoryListData.remove(data);
        }
    }
}
