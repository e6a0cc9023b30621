/*
 * Shows an about page with the app's version name. The view is inflated and bound in onCreateView,
 * and the title and version text are filled in onViewCreated once the fields are bound. The
 * binding is released in onDestroyView, and back goes to the host activity.
 */
package com.welvorix.employer.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.utils.StringUtils;

/**
 * 关于我们：显示当前版本号
 */
public class MineGuanyuFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.versoncode_text)
    TextView versoncodeText;
    /**
     * Created in onCreateView and released in onDestroyView, so it covers one view lifecycle.
     */
    Unbinder unbinder;

    public static MineGuanyuFragment newInstance() {
        Bundle args = new Bundle();
        MineGuanyuFragment fragment = new MineGuanyuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_guanyu, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("关于我们");
        // A version name of 2.3.1 reads 当前版本：V2.3.1.
        versoncodeText.setText("当前版本：V" + StringUtils.getAppVersionName(mContext));
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        _mActivity.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null until the view is created again.
        unbinder.unbind();
    }
}
