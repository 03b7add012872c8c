/*
 * Runs one filter screen shared by several list screens: the "camefrom" extra picks which rows are
 * visible, which preference key the sort row cycles, which custom-tag key tints the tag icon, and
 * which callback the Apply button fires. The callbacks are static fields on SpeakerFragment,
 * SectionWithGroupListFragment and ScheduleFragment, copied once in onCreate. All sort, category
 * and tag state lives in preferences through GeneralHelper. Sort changes are saved on every click.
 * Category and tag selections are only read here, in onResume, to tint their icons. Apply tells
 * the matching callback "YES" and then closes the screen.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.fragment.ScheduleFragment;
import com.torritra.fragment.SectionWithGroupListFragment;
import com.torritra.fragment.SpeakerFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

public class SpeakerFilterActivity extends AppCompatActivity {

    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    private TextView tvSortbyName, tvSpeakerCategory, tvSpeakerCustomTag, tvSortByHeading, tvFilterByHeading;
    private LinearLayout linearCustomTag, linearCategories;
    private RelativeLayout relSort;
    private Typeface typefaceRegular;
    private Button btnApply;
    private ImageView ivSortFilter, ivSpeakerCategory, ivSpeakerCustomTag;
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Each of these defaults to "" so the later equalsIgnoreCase calls work when extras are
     * missing; with an empty cameFrom no origin branch matches, the rows keep their layout
     * defaults, and Apply only finishes.
     */
    private String cameFrom = "", title = "", type = "";
    /**
     * Colour strings loaded from preferences and handed to Color.parseColor wherever they are
     * used, so they must hold a colour that method accepts or it throws.
     */
    private String EVENT_COLOR, STATUS_BAR_COLOR;

    /**
     * One callback slot per origin; only the one matching cameFrom is ever invoked, and a slot
     * left null means Apply skips the notification for that origin.
     */
    private ApplySpeakerFilterInterface applySpeakerFilterInterface;
    private ApplyExhibitorFilterInterface applyExhibitorFilterInterface;
    private ApplySponsorsFilterInterface applySponsorsFilterInterface;
    private ApplyCustomPeopleFilterInterface applyCustomPeopleFilterInterface;
    private ApplyCustomLogoFilterInterface applyCustomlogoFilterInterface;
    private ApplyScheduleFilterInterface applyScheduleFilterInterface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speaker_filter_activity);
        activity = this;
        context = getApplicationContext();
        // The static fields are read once here, so a fragment that sets its callback after this
        // activity is created is not seen until the activity is recreated.
        applySpeakerFilterInterface = SpeakerFragment.applySpeakerFilterInterface;
        applyExhibitorFilterInterface = SpeakerFragment.applyExhibitorFilterInterface;
        applyCustomPeopleFilterInterface = SpeakerFragment.applyCustomPeopleFilterInterface;
        applySponsorsFilterInterface = SectionWithGroupListFragment.applySponsorsFilterInterface;
        applyCustomlogoFilterInterface = SectionWithGroupListFragment.applyCustomLogoFilterInterface;
        applyScheduleFilterInterface = ScheduleFragment.applyScheduleFilterInterface;

        // Built from the application context, like the context field, so the helper does not hold
        // the activity.
        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);

        // From Jelly Bean on, the content is laid out full-screen behind the status bar; the
        // status bar colour itself is only set on Lollipop and later, where
        // Window.setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Translucent status is cleared first because a translucent status bar ignores the
                // colour set here.
                window.setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Each extra is read only when present, so a missing key keeps the "" default instead of
        // overwriting it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("camefrom") != null) {
                cameFrom = bundle.getString("camefrom", "");
            }
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
            if (bundle.get("type") != null) {
                type = bundle.getString("type", "");
            }
        }
        // Must run after EVENT_COLOR is loaded, because it parses that colour for the toolbar and
        // button, and before any listener below is attached, because it assigns every view they
        // use.
        initailization();

        // The categories row opens SpeakerCategories with a fixed origin and title rather than
        // forwarding this screen's own origin.
        linearCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, SpeakerCategories.class);
                in.putExtra("camefrom", "SpeakerFilterActivity");
                in.putExtra("title", "Categories");
                startActivity(in);
            }
        });

        // The tag row forwards the caller's origin (under the key "cameFrom") and type, so the tag
        // screen can choose its own per-origin selection.
        linearCustomTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, CustomTagFilterActivity.class);
                in.putExtra("cameFrom", cameFrom);
                in.putExtra("title", "Tags");
                in.putExtra("type", type);
                startActivity(in);
            }
        });

        // Each click advances a three-step cycle stored as a string: "1" ascending tinted, then
        // "2" Z-A tinted, then "3" ascending untinted, then back to "1". For example, a stored "2"
        // is saved as "3" and the icon becomes the ascending arrow with no tint. Any other stored
        // value, including an empty one, matches no branch, so the click changes nothing.
        relSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The speaker and exhibitor blocks are separate ifs, but cameFrom can equal only
                // one of them, so at most one key is written per click.
                if (cameFrom.equalsIgnoreCase("speaker_filter")) {
                    if (generalHelper.loadPreferences("selected_speaker_sort").equalsIgnoreCase("1")) {
                        generalHelper.savePreferences("selected_speaker_sort", "2");
                        ivSortFilter.setImageResource(R.drawable.sort_z_a);
                        ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
                    } else if (generalHelper.loadPreferences("selected_speaker_sort").equalsIgnoreCase("2")) {
                        generalHelper.savePreferences("selected_speaker_sort", "3");
                        ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                        ivSortFilter.setColorFilter(null);
                    } else if (generalHelper.loadPreferences("selected_speaker_sort").equalsIgnoreCase("3")) {
                        generalHelper.savePreferences("selected_speaker_sort", "1");
                        ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                        ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
                    }
                }

                // Same cycle as the speaker block, kept under a separate key so the two lists keep
                // independent sort orders.
                if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
                    if (generalHelper.loadPreferences("selected_exhibitor_sort").equalsIgnoreCase("1")) {
                        generalHelper.savePreferences("selected_exhibitor_sort", "2");
                        ivSortFilter.setImageResource(R.drawable.sort_z_a);
                        ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
                    } else if (generalHelper.loadPreferences("selected_exhibitor_sort").equalsIgnoreCase("2")) {
                        generalHelper.savePreferences("selected_exhibitor_sort", "3");
                        ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                        ivSortFilter.setColorFilter(null);
                    } else if (generalHelper.loadPreferences("selected_exhibitor_sort").equalsIgnoreCase("3")) {
                        generalHelper.savePreferences("selected_exhibitor_sort", "1");
                        ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                        ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
                    }
                }
            }
        });


        // The initial icon mirrors the cycle states above, so the screen opens showing whatever
        // sort state was last saved.
        if (cameFrom.equalsIgnoreCase("speaker_filter")) {
            toolbar_title.setText("Filters");
            linearCategories.setVisibility(View.VISIBLE);
            linearCustomTag.setVisibility(View.VISIBLE);
            tvFilterByHeading.setVisibility(View.VISIBLE);
            tvSortbyName.setText("Names");

            if (generalHelper.loadPreferences("selected_speaker_sort").equalsIgnoreCase("1")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_speaker_sort").equalsIgnoreCase("2")) {
                ivSortFilter.setImageResource(R.drawable.sort_z_a);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_speaker_sort").equalsIgnoreCase("3")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(null);
            }
        }
        // Exhibitors get the same layout as speakers minus the categories row.
        if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
            toolbar_title.setText("Filters");
            linearCategories.setVisibility(View.GONE);
            linearCustomTag.setVisibility(View.VISIBLE);
            tvFilterByHeading.setVisibility(View.VISIBLE);
            tvSortbyName.setText("Names");
            if (generalHelper.loadPreferences("selected_exhibitor_sort").equalsIgnoreCase("1")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_exhibitor_sort").equalsIgnoreCase("2")) {
                ivSortFilter.setImageResource(R.drawable.sort_z_a);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_exhibitor_sort").equalsIgnoreCase("3")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(null);
            }
        }

        // For these four origins the sort row and both headings end up hidden; tvFilterByHeading
        // is made visible and then gone in the same block, so the net result is hidden and only
        // the tag row remains.
        if (cameFrom.equalsIgnoreCase("sponsor_filter") || cameFrom.equalsIgnoreCase("custom_people_filter") || cameFrom.equalsIgnoreCase("custom_logo_filter") || cameFrom.equalsIgnoreCase("schedule_filter")) {
            toolbar_title.setText("Filters");
            linearCategories.setVisibility(View.GONE);
            linearCustomTag.setVisibility(View.VISIBLE);
            tvFilterByHeading.setVisibility(View.VISIBLE);
            tvSortbyName.setText("Names");
            tvSortByHeading.setVisibility(View.GONE);
            tvFilterByHeading.setVisibility(View.GONE);
            relSort.setVisibility(View.GONE);

            // The icon state is read from the exhibitor sort key for these origins, though relSort
            // is hidden so the user does not see it.
            if (generalHelper.loadPreferences("selected_exhibitor_sort").equalsIgnoreCase("1")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_exhibitor_sort").equalsIgnoreCase("2")) {
                ivSortFilter.setImageResource(R.drawable.sort_z_a);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_exhibitor_sort").equalsIgnoreCase("3")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(null);
            }
        }

        // Sort choices are already saved on each click, so Apply only signals the calling screen
        // to re-filter. The string "YES" is passed to exactly one callback chosen by cameFrom, and
        // finish runs in every case, even when the callback is null or no origin matched.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameFrom.equalsIgnoreCase("speaker_filter")) {
                    if (applySpeakerFilterInterface != null) {
                        applySpeakerFilterInterface.appFilterSpeakerData("YES");
                    }
                } else if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
                    if (applyExhibitorFilterInterface != null) {
                        applyExhibitorFilterInterface.appFilterExhibitorData("YES");
                    }
                } else if (cameFrom.equalsIgnoreCase("sponsor_filter")) {
                    if (applySponsorsFilterInterface != null) {
                        applySponsorsFilterInterface.appFilterSponsorData("YES");
                    }
                } else if (cameFrom.equalsIgnoreCase("custom_people_filter")) {
                    if (applyCustomPeopleFilterInterface != null) {
                        applyCustomPeopleFilterInterface.appFilterCustomPeopleData("YES");
                    }
                } else if (cameFrom.equalsIgnoreCase("custom_logo_filter")) {
                    if (applyCustomlogoFilterInterface != null) {
                        applyCustomlogoFilterInterface.appFilterCustomLogoData("YES");
                    }
                } else if (cameFrom.equalsIgnoreCase("schedule_filter")) {
                    if (applyScheduleFilterInterface != null) {
                        applyScheduleFilterInterface.appFilterScheduleData("YES");
                    }
                }
                finish();
            }
        });
    }

    /**
     * Looks up every view, applies the regular font to the text views, installs the toolbar as the
     * action bar with an up arrow, and paints the toolbar and Apply button in EVENT_COLOR.
     */
    public void initailization() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        // The title is searched inside the toolbar rather than the whole layout.
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvSortByHeading = (TextView) findViewById(R.id.tvSortByHeading);
        tvFilterByHeading = (TextView) findViewById(R.id.tvFilterByHeading);
        tvSpeakerCategory = (TextView) findViewById(R.id.tvSpeakerCategory);
        tvSpeakerCustomTag = (TextView) findViewById(R.id.tvSpeakerCustomTag);
        tvSortbyName = (TextView) findViewById(R.id.tvSortbyName);
        linearCategories = (LinearLayout) findViewById(R.id.linearCategories);
        linearCustomTag = (LinearLayout) findViewById(R.id.linearCustomTag);
        relSort = (RelativeLayout) findViewById(R.id.relSort);
        ivSortFilter = (ImageView) findViewById(R.id.ivSortFilter);
        ivSpeakerCategory = (ImageView) findViewById(R.id.ivSpeakerCategory);
        ivSpeakerCustomTag = (ImageView) findViewById(R.id.ivSpeakerCustomTag);
        btnApply = (Button) findViewById(R.id.btnApply);
        toolbar_title.setTypeface(typefaceRegular);
        tvSortByHeading.setTypeface(typefaceRegular);
        tvFilterByHeading.setTypeface(typefaceRegular);
        tvSortbyName.setTypeface(typefaceRegular);
        tvSpeakerCategory.setTypeface(typefaceRegular);
        tvSpeakerCustomTag.setTypeface(typefaceRegular);


        setSupportActionBar(toolbar);
        // Safe to dereference here because setSupportActionBar was just given a toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        btnApply.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        // The up arrow closes the screen with the slide_close exit animation and no enter
        // animation; overridePendingTransition is called right after finish so it applies to this
        // close.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.slide_close);
            }
        });
    }

    /**
     * Runs after onCreate and again each time the categories or tag screen returns, so the icon
     * tints always reflect the saved selections. An empty saved selection means nothing is chosen
     * and the icon is left untinted; any other value tints it with the event colour. The colour is
     * reloaded from preferences here rather than taken from the EVENT_COLOR field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The category tint is updated for every origin, even those where the categories row is
        // hidden.
        if (generalHelper.loadPreferences("selected_speaker_categories").equalsIgnoreCase("")) {
            ivSpeakerCategory.setColorFilter(null);
        } else {
            ivSpeakerCategory.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        }

        // Each origin keeps its tag selection under its own preference key, so only the key
        // matching cameFrom decides the tag icon's tint; an unmatched origin leaves the icon as
        // the layout defines it.
        if (cameFrom.equalsIgnoreCase("speaker_filter")) {
            if (generalHelper.loadPreferences("selected_speaker_custom_tag").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        } else if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
            if (generalHelper.loadPreferences("selected_exhibitor_custom_tag").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        } else if (cameFrom.equalsIgnoreCase("sponsor_filter")) {
            if (generalHelper.loadPreferences("selected_sponsors_custom_tag").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        } else if (cameFrom.equalsIgnoreCase("custom_people_filter")) {
            if (generalHelper.loadPreferences("selected_custom_people_custom_tag").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        } else if (cameFrom.equalsIgnoreCase("custom_logo_filter")) {
            if (generalHelper.loadPreferences("selected_custom_logo_custom_tag").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        } else if (cameFrom.equalsIgnoreCase("schedule_filter")) {
            if (generalHelper.loadPreferences("selected_schedule_custom_tag").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        }
    }

    /**
     * Each of the six callback interfaces is reached through the static field of the same type
     * read in onCreate, and this activity only ever passes "YES" to it from the Apply button.
     */
    public interface ApplySpeakerFilterInterface {
        void appFilterSpeakerData(String value);
    }

    /**
     * Invoked only when cameFrom is "exhibitor_filter".
     */
    public interface ApplyExhibitorFilterInterface {
        void appFilterExhibitorData(String value);
    }

    /**
     * Invoked only when cameFrom is "sponsor_filter"; its source field is on
     * SectionWithGroupListFragment.
     */
    public interface ApplySponsorsFilterInterface {
        void appFilterSponsorData(String value);
    }

    /**
     * Invoked only when cameFrom is "custom_people_filter"; its source field is on
     * SpeakerFragment.
     */
    public interface ApplyCustomPeopleFilterInterface {
        void appFilterCustomPeopleData(String value);
    }

    /**
     * Invoked only when cameFrom is "custom_logo_filter"; its source field is on
     * SectionWithGroupListFragment.
     */
    public interface ApplyCustomLogoFilterInterface {
        void appFilterCustomLogoData(String value);
    }

    /**
     * Invoked only when cameFrom is "schedule_filter"; its source field is on ScheduleFragment.
     */
    public interface ApplyScheduleFilterInterface {
        void appFilterScheduleData(String value);
    }
}
