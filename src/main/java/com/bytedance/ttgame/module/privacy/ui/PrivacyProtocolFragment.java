/*
 * Shows one or two protocol pages in an AgentWeb view, switched by radio buttons. onCreate reads
 * the "protocol_info" list from the arguments, and onCreateView builds the web container and binds
 * the controls before onViewCreated loads anything. A single-entry list is loaded straight away
 * with its name on the first button and the second button hidden; with more entries, checking a
 * radio button loads the first or second entry's URL. The close and back icons both navigate up,
 * and onDestroyView releases the loaded page.
 */
package com.bytedance.ttgame.module.privacy.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.just.agentweb.AgentWeb;

import sdk.main.ProtocolInfo;
import sdk.main.AgentWebSettingsFactory;
import sdk.main.ProtocolWebViewClient;

import game_sdk.packers.rocket_sdk.R;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class PrivacyProtocolFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Compared with the list size: exactly one entry selects the single-page layout, more than one
     * lets the radio buttons switch pages.
     */
    public static final int PROTOCOL_TYPE_SINGLE = 1;
    /**
     * Replaced in onCreate by the argument, which is null when the "protocol_info" key is absent;
     * each use checks for null first.
     */
    private List<ProtocolInfo> protocolList = new ArrayList<>();
    private AgentWeb.PreAgentWeb preAgentWeb;
    private ImageView closeImage;
    private RadioGroup radioGroup;
    private RadioButton firstRadioButton;
    private RadioButton secondRadioButton;
    private ImageView backImage;

    /**
     * Set by each preAgentWeb.go call and null until a page loads, which is why onDestroyView
     * checks it.
     */
    private AgentWeb agentWeb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            protocolList = (List<ProtocolInfo>) getArguments().getSerializable("protocol_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_privacy_protocol, container, false);
        initViews(fragmentView);
        return fragmentView;
    }

    private void initViews(View rootView) {
        FrameLayout webViewParent = rootView.findViewById(R.id.webview_parent);
        // This is built in onCreateView so preAgentWeb exists before onViewCreated loads a page.
        // The page fills its frame.
        preAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webViewParent, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(AgentWebSettingsFactory.createSettings())
                .setWebViewClient(new ProtocolWebViewClient())
                .closeWebViewClientHelper()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready();

        closeImage = rootView.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);

        backImage = rootView.findViewById(R.id.img_back);
        backImage.setOnClickListener(this);
        backImage.setVisibility(View.VISIBLE);

        radioGroup = rootView.findViewById(R.id.rg);
        firstRadioButton = rootView.findViewById(R.id.rb_one);
        applyBoldStyle(firstRadioButton);
        firstRadioButton.setOnClickListener(this);
        secondRadioButton = rootView.findViewById(R.id.rb_two);
        applyBoldStyle(secondRadioButton);
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 启用加粗
     */
    private void applyBoldStyle(TextView titleTextView) {
        // Draws each glyph both filled and outlined with a 1-pixel stroke, so the title looks
        // heavier without changing its typeface.
        Paint paint = titleTextView.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    private void showSingleProtocol(List<ProtocolInfo> protocolList) {
        // Null, empty or multi-entry lists are left to onCheckedChanged and load nothing here.
        if (protocolList != null && !protocolList.isEmpty() && protocolList.size() == PROTOCOL_TYPE_SINGLE) {
            // With exactly one entry this index is 0.
            ProtocolInfo info = protocolList.get(protocolList.size() - 1);
            agentWeb = preAgentWeb.go(info.protocolUrl);
            firstRadioButton.setText(info.protocolName);
            secondRadioButton.setVisibility(View.GONE);
            // If this changes the checked state, onCheckedChanged runs, but its more-than-one
            // check loads nothing, so the page is loaded only once.
            firstRadioButton.setChecked(true);
            //只有一份协议 才有返回按钮
            closeImage.setVisibility(View.VISIBLE);
            //把第一按钮的背景图标去掉
            firstRadioButton.setBackground(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showSingleProtocol(protocolList);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_one == checkedId) {
            if (protocolList != null && !protocolList.isEmpty() && protocolList.size() > PROTOCOL_TYPE_SINGLE) {
                // For example, with three protocols rb_one loads index 0 and rb_two index 1; no
                // button reaches a third entry.
                agentWeb = preAgentWeb.go(protocolList.get(0).protocolUrl);
            }
        } else if (R.id.rb_two == checkedId) {
            // The second button is shown only when there are several protocols.
            if (protocolList != null && protocolList.size() > PROTOCOL_TYPE_SINGLE) {
                agentWeb = preAgentWeb.go(protocolList.get(1).protocolUrl);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The page stops and its web view is freed with the view that holds it.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {
            // Both icons pop one level of the navigation back stack; findNavController throws if
            // the view is not inside a NavController host, so the fragment must be shown through a
            // navigation graph.
            Navigation.findNavController(view).navigateUp();
        } else if (id == R.id.img_back) {
            Navigation.findNavController(view).navigateUp();
        }

    }
}
