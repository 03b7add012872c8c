/*
 * Sponsor and custom logo sections on SpeakerFragment. setSection picks the api, tag preference,
 * tag type and static hook by camefrom, and either hook reloads the list.
 */
package com.torritra.fragment;

import com.torritra.activity.SpeakerFilterActivity;

/**
 * The sponsors or custom logos section: the list of SpeakerFragment with their own api and hook.
 */
public class SectionWithGroupListFragment extends SpeakerFragment implements SpeakerFilterActivity.ApplySponsorsFilterInterface, SpeakerFilterActivity.ApplyCustomLogoFilterInterface {

    public static SpeakerFilterActivity.ApplySponsorsFilterInterface applySponsorsFilterInterface;
    public static SpeakerFilterActivity.ApplyCustomLogoFilterInterface applyCustomLogoFilterInterface;

    public static SectionWithGroupListFragment newInstance(String camefrom, String title) {
        return withArguments(new SectionWithGroupListFragment(), camefrom, title);
    }

    @Override
    protected void setSection() {
        // Only "custom_logo_filter", in any letter case, picks custom logos; every other camefrom
        // falls to sponsors. Neither branch sets a sortKey, so no sort is saved or sent.
        if (cameFrom.equalsIgnoreCase("custom_logo_filter")) {
            apiName = "custom_logo_list";
            tagKey = "selected_custom_logo_custom_tag";
            type = "CUSTOM_LOGO";
            applyCustomLogoFilterInterface = this;
        } else {
            apiName = "sponsor_list";
            tagKey = "selected_sponsors_custom_tag";
            type = "SPONSOR";
            applySponsorsFilterInterface = this;
        }
    }

    @Override
    public void appFilterSponsorData(String value) {
        reloadList();
    }

    @Override
    public void appFilterCustomLogoData(String value) {
        reloadList();
    }
}
