/*
 * Shows one worker's profile fetched from GET_AUNTINFO: header and rate, optional
 * sex/age/province, auth tags, level badges, service texts, a self-introduction with picture
 * banner and video, two certificate strips, and comment counts or impression tags. onViewCreated
 * sets up every list, banner and listener, then calls getDetail. getDetail posts the signed
 * request and hands a good reply to showDetail, which fills each section and hides the ones with
 * no data. The reply is kept in detail so later clicks on the video or head picture can use it.
 * Pull-to-refresh reruns getDetail. Type "1" with a non-empty nid adds a "选择TA" button that hands
 * off to SelectPersonMateFragment.
 */
package com.welvorix.employer.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.flowlayout.FlowLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.stx.xhb.xbanner.XBanner;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.AuntDetailBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.adapter.AySxInfoTagAdapter;
import com.welvorix.employer.ui.adapter.ImpressionAdapter;
import com.welvorix.employer.ui.adapter.TraincertificateAdapter;
import com.welvorix.employer.ui.cate.fragment.SelectPersonMateFragment;
import com.welvorix.employer.utils.DialogUtilsSingle;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.CircularImage;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 阿姨详情：资料、自我介绍（照片、视频）、证书、评价与印象
 */
public class EmployeesDetailFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_text2)
    TextView titleText2;
    @BindView(R.id.head_image)
    CircularImage headImage;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.sex_line)
    View sexLine;
    @BindView(R.id.age_text)
    TextView ageText;
    @BindView(R.id.age_line)
    View ageLine;
    @BindView(R.id.province_text)
    TextView provinceText;
    @BindView(R.id.province_line)
    View provinceLine;
    @BindView(R.id.experience_text)
    TextView experienceText;
    @BindView(R.id.attitude_text)
    TextView attitudeText;
    @BindView(R.id.mentality_text)
    TextView mentalityText;
    @BindView(R.id.health_text)
    TextView healthText;
    @BindView(R.id.context_text)
    TextView contextText;
    @BindView(R.id.country_recycleview)
    RecyclerView countryRecycleview;
    @BindView(R.id.train_certificate_recycleview)
    RecyclerView trainCertificateRecycleview;
    @BindView(R.id.evaluation_text)
    TextView evaluationText;
    @BindView(R.id.impression_text)
    TextView impressionText;
    @BindView(R.id.comments_high_text)
    TextView commentsHighText;
    @BindView(R.id.comments_centre_text)
    TextView commentsCentreText;
    @BindView(R.id.comments_low_text)
    TextView commentsLowText;
    @BindView(R.id.country_num_text)
    TextView countryNumText;
    @BindView(R.id.train_num_text)
    TextView trainNumText;
    @BindView(R.id.country_left_image)
    ImageView countryLeftImage;
    @BindView(R.id.country_right_image)
    ImageView countryRightImage;
    @BindView(R.id.country_list_linear)
    LinearLayout countryListLinear;
    @BindView(R.id.train_left_image)
    ImageView trainLeftImage;
    @BindView(R.id.train_right_image)
    ImageView trainRightImage;
    @BindView(R.id.train_list_linear)
    LinearLayout trainListLinear;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.comments_linear)
    LinearLayout commentsLinear;
    @BindView(R.id.certificate_linear)
    LinearLayout certificateLinear;
    @BindView(R.id.impression_yagflowlayout)
    TagFlowLayout impressionYagflowlayout;
    @BindView(R.id.impression_linear)
    LinearLayout impressionLinear;
    @BindView(R.id.dengji_image)
    ImageView dengjiImage;
    @BindView(R.id.makesure_linear)
    LinearLayout makesureLinear;
    @BindView(R.id.dengji_text)
    TextView dengjiText;
    @BindView(R.id.country_linear)
    LinearLayout countryLinear;
    @BindView(R.id.train_linear)
    LinearLayout trainLinear;
    @BindView(R.id.my_introduce_linear)
    LinearLayout myIntroduceLinear;
    @BindView(R.id.my_introduce_txt)
    TextView myIntroduceTxt;
    @BindView(R.id.view_head)
    View view_head;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.evaluation_view)
    View evaluationView;
    @BindView(R.id.impression_view)
    View impressionView;
    @BindView(R.id.iv_head_renzheng_flag)
    ImageView ivHeadRenzhengFlag;
    @BindView(R.id.renzheng_tag_recycleview)
    RecyclerView renzhengTagRecycleview;
    @BindView(R.id.iv_dj_level)
    ImageView iv_dj_level;
    @BindView(R.id.iv_dj_level_ct)
    ImageView iv_dj_level_ct;
    @BindView(R.id.title_back_2)
    ImageView titleBack2;
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.video_relative)
    RelativeLayout videoRelative;
    @BindView(R.id.title_right_image)
    ImageView titleRightImage;
    @BindView(R.id.title_right_linear)
    LinearLayout titleRightLinear;
    @BindView(R.id.title_right_linear2)
    LinearLayout titleRightLinear2;
    @BindView(R.id.picture_banner)
    XBanner pictureBanner;
    @BindView(R.id.my_introduce_picture_linear)
    LinearLayout myIntroducePictureLinear;
    @BindView(R.id.rl_head_see_big_img)
    RelativeLayout rlHeadSeeBigImg;
    @BindView(R.id.line_gray)
    View lineGray;
    @BindView(R.id.line_red)
    View lineRed;
    @BindView(R.id.picture_relative)
    RelativeLayout pictureRelative;
    @BindView(R.id.makesure_text)
    TextView makesureText;
    Unbinder unbinder;

    private String type;//"2"：从订单查看（只看资料）；"1"：从匹配列表查看，可选择TA
    /**
     * hid and sid are sent to the server to pick the profile. hid is also passed on when
     * selecting.
     */
    private String hid;
    private String sid;
    /**
     * The demand id. Without it the select button stays hidden even for type "1".
     */
    private String nid;
    /**
     * Used for the title and passed on when selecting. Empty or null falls back to "阿姨详情".
     */
    private String catename;
    /**
     * Null until the first successful reply. The video and head-picture clicks check it before
     * use.
     */
    private AuntDetailBean.DataBean detail;
    /**
     * Each adapter is created once in onViewCreated and only gets new data in showDetail, so a
     * refresh replaces lists instead of adding to them.
     */
    private AySxInfoTagAdapter tagAdapter;
    private TraincertificateAdapter countryAdapter;
    private TraincertificateAdapter trainAdapter;
    private ImpressionAdapter impressionAdapter;

    public static EmployeesDetailFragment newInstance(String type, String hid, String sid, String nid, String catename) {
        Bundle args = new Bundle();
        EmployeesDetailFragment fragment = new EmployeesDetailFragment();
        args.putString("type", type);
        args.putString("hid", hid);
        args.putString("sid", sid);
        args.putString("nid", nid);
        args.putString("catename", catename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            hid = getArguments().getString("hid");
            sid = getArguments().getString("sid");
            nid = getArguments().getString("nid");
            catename = getArguments().getString("catename");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employees_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example: catename "保洁" gives "保洁详情".
        String title = TextUtils.isEmpty(catename) ? "阿姨详情" : catename + "详情";
        titleText.setText(title);
        // Both title views get the same text, so the label is the same whichever bar is showing.
        titleText2.setText(title);
        // 只有从匹配列表进入（有需求 id）才能选择TA
        makesureLinear.setVisibility("1".equals(type) && !TextUtils.isEmpty(nid) ? View.VISIBLE : View.GONE);
        makesureText.setText("选择TA");

        // FlowLayoutManager wraps the tags onto new lines instead of scrolling.
        renzhengTagRecycleview.setLayoutManager(new FlowLayoutManager());
        tagAdapter = new AySxInfoTagAdapter(R.layout.item_ay_sx_info_tag);
        renzhengTagRecycleview.setAdapter(tagAdapter);
        // Both certificate strips use the same horizontal setup and the same tap-to-enlarge
        // handler.
        countryAdapter = initCertificateList(countryRecycleview);
        trainAdapter = initCertificateList(trainCertificateRecycleview);
        recycleview.setLayoutManager(new FlowLayoutManager());
        // Nested scrolling is off so the impression tags move with the outer NestedScrollView
        // instead of scrolling on their own.
        recycleview.setNestedScrollingEnabled(false);
        impressionAdapter = new ImpressionAdapter(R.layout.item_impression);
        recycleview.setAdapter(impressionAdapter);

        pictureBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each banner model is one picture URL string from the list given to setData in
                // showDetail.
                Glide.with(mContext).load((String) model).into((ImageView) view);
            }
        });
        pictureBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                showBigImage((String) model);
            }
        });

        // 头图滚出后显示白色标题栏
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: a 600px header and a 120px back button make the solid bar appear once
                // scrollY passes 480 and hide again below that.
                boolean solid = scrollY > view_head.getHeight() - titleBack.getHeight();
                ((View) titleBack.getParent()).setVisibility(solid ? View.VISIBLE : View.GONE);
            }
        });
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refreshing refetches the whole profile. finishRefresh(1000) ends the indicator
                // after one second whether or not the request has finished.
                getDetail();
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Nothing is paged here, so load-more ends at once.
                refreshLayout.finishLoadMore(0);
            }
        });
        // Opens on the evaluation tab before any data arrives.
        selectTab(true);
        // Runs after every adapter exists, because showDetail writes into all of them.
        getDetail();
    }

    private TraincertificateAdapter initCertificateList(RecyclerView recyclerView) {
        // Horizontal, so each strip scrolls sideways. The arrow icons from showCertificates hint
        // at this.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        TraincertificateAdapter adapter = new TraincertificateAdapter(R.layout.item_traincertificate);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped certificate's picture opens full screen. Both strips hold OrgquaBean
                // items, so one cast serves both.
                showBigImage(((AuntDetailBean.DataBean.OrgquaBean) adapter.getData().get(position)).getPic());
            }
        });
        return adapter;
    }

    @OnClick({R.id.title_back, R.id.title_back_2, R.id.evaluation_text, R.id.impression_text, R.id.dengji_image,
            R.id.dengji_text, R.id.makesure_linear, R.id.video_image, R.id.rl_head_see_big_img,
            R.id.comments_high_text, R.id.comments_centre_text, R.id.comments_low_text,
            R.id.title_right_linear, R.id.title_right_linear2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.title_back_2:
                _mActivity.onBackPressed();
                break;
            case R.id.evaluation_text:
                selectTab(true);
                break;
            case R.id.impression_text:
                selectTab(false);
                break;
            case R.id.dengji_image:
            case R.id.dengji_text:
                // The dialog's button has an empty handler, so it only closes the dialog.
                new DialogUtilsSingle(mContext).builder()
                        .setTitle("等级说明")
                        .setMsg("阿姨等级分为初级、中级、高级、金牌、专家五级，由从业年限、培训认证和雇主评价综合评定。")
                        .setMakesureButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                break;
            case R.id.makesure_linear:
                // selectAunt runs only when StringUtils.isFastDoubleClick() returns true.
                if (StringUtils.isFastDoubleClick()) {
                    SelectPersonMateFragment.selectAunt(this, nid, hid, catename);
                }
                break;
            case R.id.video_image:
                // Does nothing before the profile loads or when there is no video URL.
                if (detail != null && !TextUtils.isEmpty(detail.getVideo())) {
                    start(VideoPlayerFragment.newInstance(detail.getVideo()));
                }
                break;
            case R.id.rl_head_see_big_img:
                if (detail != null && !TextUtils.isEmpty(detail.getPic())) {
                    showBigImage(detail.getPic());
                }
                break;
        }
    }

    /**
     * 评价 / 印象 切换
     */
    private void selectTab(boolean evaluation) {
        // Red marks the selected tab's label and its underline.
        int red = getResources().getColor(R.color.red_text);
        int black = getResources().getColor(R.color.black);
        evaluationText.setTextColor(evaluation ? red : black);
        impressionText.setTextColor(evaluation ? black : red);
        // Underlines use INVISIBLE so the hidden one keeps its space and the tabs do not shift.
        evaluationView.setVisibility(evaluation ? View.VISIBLE : View.INVISIBLE);
        impressionView.setVisibility(evaluation ? View.INVISIBLE : View.VISIBLE);
        // Only one of the comment block and the impression block is shown at a time.
        commentsLinear.setVisibility(evaluation ? View.VISIBLE : View.GONE);
        impressionLinear.setVisibility(evaluation ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取阿姨详情
     */
    private void getDetail() {
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // Missing arguments are sent as empty strings so the map holds no null values when the
        // sign is computed.
        mHashMap.put("hid", hid == null ? "" : hid);
        mHashMap.put("sid", sid == null ? "" : sid);
        mHashMap.put("type", type == null ? "" : type);
        // Added last so the sign covers the five fields above.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_阿姨详情", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUNTINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_阿姨详情", content);
                // If the view was destroyed while the request ran, the reply is dropped. The
                // dialog is still dismissed first.
                if (getView() == null) {
                    return;
                }
                AuntDetailBean bean = new Gson().fromJson(content, AuntDetailBean.class);
                // Also needs non-null data, since showDetail and the click handlers read it
                // without further checks.
                if (bean.getStatus() == 200 && bean.getResult() == 1 && bean.getData() != null) {
                    detail = bean.getData();
                    showDetail(detail);
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
            }
        });
    }

    private void showDetail(AuntDetailBean.DataBean data) {
        Glide.with(mContext).load(data.getPic()).into(headImage);
        ivHeadRenzhengFlag.setVisibility("1".equals(data.getIsauth()) ? View.VISIBLE : View.GONE);
        nameText.setText(data.getName());
        String units = data.getUnits();
        // units "1", "2" and "3" map to per day, week and month, and any other value, including
        // null, to per visit. Example: price "200" with units "3" shows "200元/月".
        priceText.setText(data.getPrice() + ("1".equals(units) ? "元/天" : "2".equals(units) ? "元/周" : "3".equals(units) ? "元/月" : "元/次"));
        showOptional(sexText, sexLine, data.getSex());
        showOptional(ageText, ageLine, data.getAge());
        showOptional(provinceText, provinceLine, data.getProvname());
        // The province is the last item, so its separator stays hidden even when the province
        // itself is shown.
        provinceLine.setVisibility(View.GONE);//末项后不要分隔线
        tagAdapter.setNewData(data.getAuthtag());
        setLevel(data.getLevel());

        experienceText.setText("从业经验：" + textOf(data.getExperience()));
        attitudeText.setText("服务态度：" + textOf(data.getAttitude()));
        mentalityText.setText("职业心态：" + textOf(data.getMentality()));
        healthText.setText("健康状况：" + textOf(data.getHealth()));
        contextText.setText("服务内容：" + textOf(data.getContext()));

        //自我介绍、照片、视频
        boolean hasPics = data.getPics() != null && !data.getPics().isEmpty();
        boolean hasVideo = !TextUtils.isEmpty(data.getVideo());
        myIntroduceTxt.setText(data.getIntroduce());
        myIntroduceTxt.setVisibility(TextUtils.isEmpty(data.getIntroduce()) ? View.GONE : View.VISIBLE);
        pictureRelative.setVisibility(hasPics ? View.VISIBLE : View.GONE);
        if (hasPics) {
            pictureBanner.setData(data.getPics(), null);
            // Autoplay only with more than one picture, so a single image stays still.
            pictureBanner.setAutoPlayAble(data.getPics().size() > 1);
        }
        videoRelative.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        if (hasVideo) {
            Glide.with(mContext).load(data.getVideopic()).into(videoImage);
        }
        // The media row appears if there are pictures or a video. The whole introduction block
        // also appears when there is only text.
        myIntroducePictureLinear.setVisibility(hasPics || hasVideo ? View.VISIBLE : View.GONE);
        myIntroduceLinear.setVisibility(hasPics || hasVideo || !TextUtils.isEmpty(data.getIntroduce()) ? View.VISIBLE : View.GONE);

        //证书
        int countryNum = showCertificates(countryAdapter, data.getNatqua(), countryLinear, countryNumText, countryLeftImage, countryRightImage);
        int trainNum = showCertificates(trainAdapter, data.getOrgqua(), trainLinear, trainNumText, trainLeftImage, trainRightImage);
        // The certificate section disappears when both strips are empty. Example: 0 national and 2
        // training certificates still show it.
        certificateLinear.setVisibility(countryNum + trainNum > 0 ? View.VISIBLE : View.GONE);

        //评价、印象
        AuntDetailBean.DataBean.CommentBean comment = data.getComment();
        // A missing comment object or an empty count shows "0". Example: high "12" shows "满意(12)".
        commentsHighText.setText("满意(" + (comment == null ? "0" : textOf(comment.getHigh(), "0")) + ")");
        commentsCentreText.setText("一般(" + (comment == null ? "0" : textOf(comment.getCentre(), "0")) + ")");
        commentsLowText.setText("不满意(" + (comment == null ? "0" : textOf(comment.getLow(), "0")) + ")");
        impressionAdapter.setNewData(data.getUserimpre());
        // The placeholder view is set only when there are no impressions.
        if (data.getUserimpre() == null || data.getUserimpre().isEmpty()) {
            impressionAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.service_null, null));
        }
    }

    /**
     * 有值时显示文字和其后的分隔线
     */
    private void showOptional(TextView textView, View line, String value) {
        // The value "未设置" is hidden just like an empty value. The text is still set, so a hidden
        // view never keeps an older value.
        boolean show = !TextUtils.isEmpty(value) && !"未设置".equals(value);
        textView.setText(value);
        textView.setVisibility(show ? View.VISIBLE : View.GONE);
        line.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private int showCertificates(TraincertificateAdapter adapter, List<AuntDetailBean.DataBean.OrgquaBean> list,
                                 LinearLayout linear, TextView numText, ImageView left, ImageView right) {
        // A null list counts as zero and still goes to the adapter, which then shows no items.
        int num = list == null ? 0 : list.size();
        adapter.setNewData(list);
        linear.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // Example: 3 items shows "共3张".
        numText.setText("共" + num + "张");
        // 多于一张时提示可左右滑动
        left.setVisibility(num > 1 ? View.VISIBLE : View.INVISIBLE);
        right.setVisibility(num > 1 ? View.VISIBLE : View.INVISIBLE);
        return num;
    }

    private void setLevel(String level) {
        int[] levels = {R.mipmap.icon_dj_level_1, R.mipmap.icon_dj_level_2, R.mipmap.icon_dj_level_3, R.mipmap.icon_dj_level_4, R.mipmap.icon_dj_level_5};
        int[] names = {R.mipmap.icon_dj_chuji_2, R.mipmap.icon_dj_zhongji_2, R.mipmap.icon_dj_gaoji_2, R.mipmap.icon_dj_jinpai_2, R.mipmap.icon_dj_zhuanjia_2};
        // Only a single digit 1 to 5 is accepted. Example: "3" gives index 2, the third icon of
        // each array. Null, "0", "6" or "2.0" fall back to index 0.
        int index = level != null && level.matches("[1-5]") ? Integer.valueOf(level) - 1 : 0;
        iv_dj_level.setImageResource(levels[index]);
        iv_dj_level_ct.setImageResource(names[index]);
    }

    /**
     * Shows "暂无" for a missing service text.
     */
    private static String textOf(String value) {
        return textOf(value, "暂无");
    }

    private static String textOf(String value, String empty) {
        return TextUtils.isEmpty(value) ? empty : value;
    }

    /**
     * 全屏查看大图，点击关闭
     */
    private void showBigImage(String url) {
        // Builds a new full-screen black dialog on each call. Tapping the image closes it.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(mContext);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setContentDescription("大图");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        Glide.with(mContext).load(url).into(imageView);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView.
        unbinder.unbind();
    }
}
