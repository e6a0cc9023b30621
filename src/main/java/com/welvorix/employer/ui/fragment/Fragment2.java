/*
 * Second guide page, built like Fragment1_new: the fragment_guide layout with this page's own line
 * of text set in guide_text.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvorix.employer.R;

/**
 * 引导页第二页
 */
public class Fragment2 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view to
        // container.
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ((TextView) view.findViewById(R.id.guide_text)).setText("平台担保，放心雇佣");
        return view;
    }
}
