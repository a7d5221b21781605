/*
 * Shows a privacy-protection prompt as a two-item text list and records whether the user accepts.
 * onCreate reads an optional "contentText" argument, and onViewCreated binds the controls, picks
 * the button layout from the configured channel and builds the list from that argument. Each
 * accept or decline click saves the answer under "is_agree_privacy_protection", finishes the host
 * activity if it is still running, and posts a PrivacyProtectionEvent with the same value on the
 * default EventBus.
 */
package com.bytedance.ttgame.module.privacy.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import sdk.main.SharedPrefHelper;
import sdk.main.PrivacyItemAdapter;
import sdk.main.PrivacyProtectionEvent;

import game_sdk.packers.rocket_sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PrivacyProtectionFragment extends Fragment implements View.OnClickListener {

    private Button okButton;
    private RecyclerView recyclerView;
    private PrivacyItemAdapter adapter;

    private Button agreeButton;
    private Group constraintGroup;
    private Button disagreeButton;
    private String contentText;
    private ImageView closeImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments contentText stays null, and createItemList falls back to a string
        // resource.
        if (null != getArguments()) {
            contentText = getArguments().getString("contentText");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy_protection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        okButton = view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        closeImage = view.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerview);

        disagreeButton = view.findViewById(R.id.btn_disagree);
        disagreeButton.setOnClickListener(this);

        agreeButton = view.findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(this);

        constraintGroup = view.findViewById(R.id.group);

        // "yyb".equals also covers a null channel, which goes to the else branch: only channel
        // "yyb" shows the agree/disagree group and hides the single OK button.
        String channel = SdkCoreData.getInstance().getConfig().channel;
        if ("yyb".equals(channel)) {
            okButton.setVisibility(View.GONE);
            constraintGroup.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.VISIBLE);
            constraintGroup.setVisibility(View.GONE);
        }

        // 初始化recyclerview
        setupRecyclerView();
    }

    /**
     * Runs only after recyclerView is bound in onViewCreated; the adapter gets the host activity
     * as its context.
     */
    private void setupRecyclerView() {
        adapter = new PrivacyItemAdapter(getActivity(), createItemList());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Always returns two items, the custom text or, when contentText is null or empty, the
     * item_first string, followed by the item_forth string; for example contentText "" gives
     * [item_first, item_forth].
     */
    private List<String> createItemList() {
        List<String> contents = new ArrayList<>();
        if (TextUtils.isEmpty(contentText)) {
            contents.add(getActivity().getResources().getString(R.string.gsdk_privacy_protection_item_first));
        } else {
            contents.add(contentText);
        }
        contents.add(getActivity().getResources().getString(R.string.gsdk_privacy_protection_item_forth));
        return contents;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //弹窗功能
        if (id == R.id.btn_ok || id == R.id.btn_agree) {
            // The answer is saved first, then the host closes, then listeners are told.
            SharedPrefHelper.putBoolean("is_agree_privacy_protection", true, getActivity());
            // Skips finish when the fragment is detached or the activity is already closing; the
            // event below is posted either way.
            if (null != getActivity() && !getActivity().isFinishing()) {
                getActivity().finish();
                try {
                    // Passing 0, 0 removes the closing animation; an exception here is only logged
                    // under the "gsdk" tag, so the event is still posted.
                    getActivity().overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Timber.tag("gsdk").e(e);
                }
            }
            EventBus.getDefault().post(new PrivacyProtectionEvent(true));

        } else if (id == R.id.img_close || id == R.id.btn_disagree) {
            // The close icon and disagree button both decline, storing false and posting false;
            // unlike accept, the default closing animation is kept.
            SharedPrefHelper.putBoolean("is_agree_privacy_protection", false, getActivity());
            if (null != getActivity() && !getActivity().isFinishing()) {
                getActivity().finish();
            }
            EventBus.getDefault().post(new PrivacyProtectionEvent(false));
        }
    }
}
