/*
 * Rates an order, or one of its wage periods, with a satisfaction choice, three five-star rows,
 * impression tags from the server and free text, then posts all of it to the evaluation endpoint.
 * The star rows share one scores array: a tap sets its row's score, and showStars redraws all
 * fifteen images from the array. Each tag's isSelect flag lives in tagList and is toggled in place
 * by its view; submit reads the flags back to build a comma-separated list of names. A successful
 * submit shows a toast and pops this fragment.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.TagDataBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.SizeUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 服务评价：满意度、三项星级、印象标签和文字评价
 */
public class ServiceEvaluationFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.satisfaction_radiobutton)
    RadioButton satisfactionRadiobutton;
    @BindView(R.id.general_radiobutton)
    RadioButton generalRadiobutton;
    @BindView(R.id.yawp_radiobutton)
    RadioButton yawpRadiobutton;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.impression_yagflowlayout)
    TagFlowLayout impressionYagflowlayout;
    @BindView(R.id.attitude_star_one_image)
    ImageView attitudeStarOneImage;
    @BindView(R.id.attitude_star_two_image)
    ImageView attitudeStarTwoImage;
    @BindView(R.id.attitude_star_three_image)
    ImageView attitudeStarThreeImage;
    @BindView(R.id.attitude_star_four_image)
    ImageView attitudeStarFourImage;
    @BindView(R.id.attitude_star_five_image)
    ImageView attitudeStarFiveImage;
    @BindView(R.id.consciousness_star_one_image)
    ImageView consciousnessStarOneImage;
    @BindView(R.id.consciousness_star_two_image)
    ImageView consciousnessStarTwoImage;
    @BindView(R.id.consciousness_star_three_image)
    ImageView consciousnessStarThreeImage;
    @BindView(R.id.consciousness_star_four_image)
    ImageView consciousnessStarFourImage;
    @BindView(R.id.consciousness_star_five_image)
    ImageView consciousnessStarFiveImage;
    @BindView(R.id.habit_star_one_image)
    ImageView habitStarOneImage;
    @BindView(R.id.habit_star_two_image)
    ImageView habitStarTwoImage;
    @BindView(R.id.habit_star_three_image)
    ImageView habitStarThreeImage;
    @BindView(R.id.habit_star_four_image)
    ImageView habitStarFourImage;
    @BindView(R.id.habit_star_five_image)
    ImageView habitStarFiveImage;
    @BindView(R.id.evaluation_edittext)
    EditText evaluationEdittext;
    @BindView(R.id.prompt_text)
    TextView promptText;
    @BindView(R.id.submit_text)
    TextView submitText;

    private String orderIdStr;
    /**
     * The wage period being rated; "0" rates the whole order.
     */
    private String salaryIdStr;
    private String catenameStr;

    /**
     * Stars given for 服务态度, 职业意识, 卫生习惯 (1..5).
     */
    private int[] scores = {5, 5, 5};
    /**
     * Null until the tag request succeeds. submit treats null as no tags.
     */
    private List<TagDataBean.DataBean> tagList;

    /**
     * The three strings are read back in onCreate. catename only feeds the prompt text, while the
     * two ids go into both requests.
     */
    public static ServiceEvaluationFragment newInstance(String orderid, String salaryid, String catename) {
        Bundle bundle = new Bundle();
        ServiceEvaluationFragment fragment = new ServiceEvaluationFragment();
        bundle.putString("orderid", orderid);
        bundle.putString("salaryid", salaryid);
        bundle.putString("catename", catename);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderIdStr = getArguments().getString("orderid");
            salaryIdStr = getArguments().getString("salaryid");
            catenameStr = getArguments().getString("catename");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_evaluation, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("评价");
        // A null or empty category name is left out of the prompt instead of being printed.
        promptText.setText("您对本次" + (TextUtils.isEmpty(catenameStr) ? "" : catenameStr) + "服务满意吗？");
        // 满意 is checked by default, so getType returns "1" unless the user picks another choice.
        satisfactionRadiobutton.setChecked(true);
        // The default of five stars in each row is drawn before any tap.
        showStars();
        getTagData();
    }

    @OnClick({R.id.title_back, R.id.submit_text,
            R.id.attitude_star_one_image, R.id.attitude_star_two_image, R.id.attitude_star_three_image, R.id.attitude_star_four_image, R.id.attitude_star_five_image,
            R.id.consciousness_star_one_image, R.id.consciousness_star_two_image, R.id.consciousness_star_three_image, R.id.consciousness_star_four_image, R.id.consciousness_star_five_image,
            R.id.habit_star_one_image, R.id.habit_star_two_image, R.id.habit_star_three_image, R.id.habit_star_four_image, R.id.habit_star_five_image})
    public void onViewCilcked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.submit_text:
                submit();
                break;
            default:
                // A star sets its row's score to its place in the row.
                ImageView[][] rows = starRows();
                // The tapped view is matched by identity against every row. Example: tapping the
                // third consciousness star sets scores[1] to 3, and showStars then fills stars one
                // to three of that row.
                for (int r = 0; r < rows.length; r++) {
                    for (int i = 0; i < rows[r].length; i++) {
                        if (rows[r][i] == view) {
                            scores[r] = i + 1;
                        }
                    }
                }
                showStars();
                break;
        }
    }

    /**
     * Built fresh on each call from the currently bound views. The row order matches the scores
     * array and the submit keys attitude, consciousness and habit.
     */
    private ImageView[][] starRows() {
        return new ImageView[][]{
                {attitudeStarOneImage, attitudeStarTwoImage, attitudeStarThreeImage, attitudeStarFourImage, attitudeStarFiveImage},
                {consciousnessStarOneImage, consciousnessStarTwoImage, consciousnessStarThreeImage, consciousnessStarFourImage, consciousnessStarFiveImage},
                {habitStarOneImage, habitStarTwoImage, habitStarThreeImage, habitStarFourImage, habitStarFiveImage}};
    }

    private void showStars() {
        ImageView[][] rows = starRows();
        for (int r = 0; r < rows.length; r++) {
            for (int i = 0; i < rows[r].length; i++) {
                // Star i, counting from zero, is filled when i < score. A score of 2 fills the
                // first two stars and empties the other three.
                rows[r][i].setImageResource(i < scores[r] ? R.drawable.icon_star_select : R.drawable.icon_star_unselect);
            }
        }
    }

    /**
     * One toggling text per tag; a chosen tag has the red outline.
     */
    private void showTags() {
        // Old tag views are removed first, so a repeated fetch does not add them twice.
        impressionYagflowlayout.removeAllViews();
        for (final TagDataBean.DataBean tag : tagList) {
            final TextView tagText = new TextView(mContext);
            tagText.setText(tag.getName());
            // Padding and margins are given in dp and converted to pixels.
            tagText.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(6), SizeUtils.dp2px(12), SizeUtils.dp2px(6));
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(SizeUtils.dp2px(6), SizeUtils.dp2px(6), SizeUtils.dp2px(6), SizeUtils.dp2px(6));
            // The first look follows the server's isSelect flag, so tags that arrive marked "1"
            // start out selected.
            showTag(tagText, "1".equals(tag.getIsSelect()));
            tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean holds the state. Any value other than "1" counts as unselected and
                    // becomes "1", while "1" becomes "0".
                    boolean select = !"1".equals(tag.getIsSelect());
                    tag.setIsSelect(select ? "1" : "0");
                    showTag(tagText, select);
                }
            });
            impressionYagflowlayout.addView(tagText, params);
        }
    }

    private void showTag(TextView tagText, boolean selected) {
        tagText.setBackgroundResource(selected ? R.drawable.background_white_line_red : R.drawable.bg_button_gray_line);
        tagText.setTextColor(getResources().getColor(selected ? R.color.red_text : R.color.gray_text));
    }

    /**
     * 满意 "1", 一般 "2", 不满意 "3".
     */
    private String getType() {
        // Any other checked id, including no choice at all, maps to "1".
        if (radioGroup.getCheckedRadioButtonId() == R.id.yawp_radiobutton) {
            return "3";
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.general_radiobutton) {
            return "2";
        }
        return "1";
    }

    /**
     * 评价印象标签 (type 6)
     */
    private void getTagData() {
        // Uses the same id, uuid and sign scheme as submit. The sign is computed over the map
        // before it is added.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("platform", "1");
        mHashMap.put("type", "6");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_评价标签", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_TAGDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_评价标签", content);
                // A reply that arrives after onDestroyView finds this field cleared by unbind, so
                // it is dropped.
                if (impressionYagflowlayout == null) {
                    return;
                }
                TagDataBean bean = new Gson().fromJson(content, TagDataBean.class);
                // On any other reply the tag area is left unchanged and tagList keeps its previous
                // value.
                if (bean.getStatus() == 200 && bean.getResult() == 1 && bean.getData() != null) {
                    tagList = bean.getData();
                    showTags();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void submit() {
        // Selected names are joined with commas and no trailing separator. Tags A and C selected
        // give "A,C", and none selected gives an empty string.
        StringBuilder tags = new StringBuilder();
        if (tagList != null) {
            for (TagDataBean.DataBean tag : tagList) {
                if ("1".equals(tag.getIsSelect())) {
                    tags.append(tags.length() > 0 ? "," : "").append(tag.getName());
                }
            }
        }
        // No field is checked before sending. The default scores and the default 满意 choice go out
        // unchanged.
        KeyboardUtils.hideSoftInput(_mActivity);
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("salaryid", salaryIdStr);
        mHashMap.put("type", getType());
        mHashMap.put("attitude", String.valueOf(scores[0]));
        mHashMap.put("consciousness", String.valueOf(scores[1]));
        mHashMap.put("habit", String.valueOf(scores[2]));
        mHashMap.put("tags", tags.toString());
        mHashMap.put("content", evaluationEdittext.getText().toString().trim());
        // The sign is computed over every other field and added last.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_提交评价", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.ADD_EVALUATE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_提交评价接口", content);
                MessageBean bean = new Gson().fromJson(content, MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    ToastUtils.show(mContext, "评价成功");
                    // The fragment pops only on success, so a failed submit leaves the form filled
                    // in for another try.
                    pop();
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failure only closes the progress dialog, and the form stays as it is.
                dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, and the tag reply's null check relies on that.
        unbinder.unbind();
    }
}
