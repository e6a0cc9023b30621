/*
 * Wires an EmployeesDetailFragment to its inflated layout. The constructor resolves each required
 * id inside source, casts it to the declared type and assigns it to the matching fragment field.
 * Fourteen of those views also get a debounced click listener that forwards to the fragment's one
 * onViewClicked, which must tell them apart by the clicked view. Each clickable view is also kept
 * in a private field here so unbind can detach its listener later. unbind may run once: it nulls
 * every fragment field, then clears and forgets the listeners.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.welvorix.employer.view.CircularImage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EmployeesDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind; null afterwards, which is how a
   * second unbind is detected.
   */
  private EmployeesDetailFragment target;

  /**
   * Each private View field below mirrors one clickable view, kept here so unbind can reach the
   * view to remove its listener without reading the fragment.
   */
  private View titleBackView;

  private View evaluationTextView;

  private View impressionTextView;

  private View commentsHighTextView;

  private View commentsCentreTextView;

  private View commentsLowTextView;

  private View dengjiImageView;

  private View makesureLinearView;

  private View dengjiTextView;

  private View titleBack2View;

  private View videoImageView;

  private View titleRightLinearView;

  private View titleRightLinear2View;

  private View rlHeadSeeBigImgView;

  /**
   * Must run on the main thread after the layout holding every listed id is inflated into source.
   * A missing id or a view of the wrong class makes ButterKnife throw, and the quoted description
   * names the field in the message. Nothing is rolled back, so fields and listeners set before the
   * failing lookup stay in place.
   */
  @UiThread
  public EmployeesDetailFragment_ViewBinding(final EmployeesDetailFragment target, View source) {
    this.target = target;

    View view;
    // Clickable fields follow a fixed pattern: findRequiredView fetches the untyped view, castView
    // checks and converts it to the field's type, and the untyped reference is stored so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // reset runs on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields use findRequiredViewAsType, which does the lookup and checked cast in one call
    // and keeps no reference here. These views need no cleanup beyond nulling the fragment field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleText2 = Utils.findRequiredViewAsType(source, R.id.title_text2, "field 'titleText2'", TextView.class);
    // headImage must be the app's CircularImage class or a subclass of it; a plain ImageView at
    // that id fails the cast.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", CircularImage.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'sexText'", TextView.class);
    // The line views are bound as bare View with no cast, so any view class at these ids is
    // accepted.
    target.sexLine = Utils.findRequiredView(source, R.id.sex_line, "field 'sexLine'");
    target.ageText = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'ageText'", TextView.class);
    target.ageLine = Utils.findRequiredView(source, R.id.age_line, "field 'ageLine'");
    target.provinceText = Utils.findRequiredViewAsType(source, R.id.province_text, "field 'provinceText'", TextView.class);
    target.provinceLine = Utils.findRequiredView(source, R.id.province_line, "field 'provinceLine'");
    target.experienceText = Utils.findRequiredViewAsType(source, R.id.experience_text, "field 'experienceText'", TextView.class);
    target.attitudeText = Utils.findRequiredViewAsType(source, R.id.attitude_text, "field 'attitudeText'", TextView.class);
    target.mentalityText = Utils.findRequiredViewAsType(source, R.id.mentality_text, "field 'mentalityText'", TextView.class);
    target.healthText = Utils.findRequiredViewAsType(source, R.id.health_text, "field 'healthText'", TextView.class);
    target.contextText = Utils.findRequiredViewAsType(source, R.id.context_text, "field 'contextText'", TextView.class);
    // Only the lists themselves are bound here; this class gives the RecyclerViews no adapter or
    // layout manager.
    target.countryRecycleview = Utils.findRequiredViewAsType(source, R.id.country_recycleview, "field 'countryRecycleview'", RecyclerView.class);
    target.trainCertificateRecycleview = Utils.findRequiredViewAsType(source, R.id.train_certificate_recycleview, "field 'trainCertificateRecycleview'", RecyclerView.class);
    // The evaluation and impression texts and the three comment texts that follow all share
    // onViewClicked. Giving one of them different behaviour means branching on the clicked view
    // inside the fragment, not here.
    view = Utils.findRequiredView(source, R.id.evaluation_text, "field 'evaluationText' and method 'onViewClicked'");
    target.evaluationText = Utils.castView(view, R.id.evaluation_text, "field 'evaluationText'", TextView.class);
    evaluationTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.impression_text, "field 'impressionText' and method 'onViewClicked'");
    target.impressionText = Utils.castView(view, R.id.impression_text, "field 'impressionText'", TextView.class);
    impressionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comments_high_text, "field 'commentsHighText' and method 'onViewClicked'");
    target.commentsHighText = Utils.castView(view, R.id.comments_high_text, "field 'commentsHighText'", TextView.class);
    commentsHighTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comments_centre_text, "field 'commentsCentreText' and method 'onViewClicked'");
    target.commentsCentreText = Utils.castView(view, R.id.comments_centre_text, "field 'commentsCentreText'", TextView.class);
    commentsCentreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comments_low_text, "field 'commentsLowText' and method 'onViewClicked'");
    target.commentsLowText = Utils.castView(view, R.id.comments_low_text, "field 'commentsLowText'", TextView.class);
    commentsLowTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count texts and the left and right arrow images for the country and train lists are
    // bound without listeners, so this binding does not make the arrows clickable.
    target.countryNumText = Utils.findRequiredViewAsType(source, R.id.country_num_text, "field 'countryNumText'", TextView.class);
    target.trainNumText = Utils.findRequiredViewAsType(source, R.id.train_num_text, "field 'trainNumText'", TextView.class);
    target.countryLeftImage = Utils.findRequiredViewAsType(source, R.id.country_left_image, "field 'countryLeftImage'", ImageView.class);
    target.countryRightImage = Utils.findRequiredViewAsType(source, R.id.country_right_image, "field 'countryRightImage'", ImageView.class);
    target.countryListLinear = Utils.findRequiredViewAsType(source, R.id.country_list_linear, "field 'countryListLinear'", LinearLayout.class);
    target.trainLeftImage = Utils.findRequiredViewAsType(source, R.id.train_left_image, "field 'trainLeftImage'", ImageView.class);
    target.trainRightImage = Utils.findRequiredViewAsType(source, R.id.train_right_image, "field 'trainRightImage'", ImageView.class);
    target.trainListLinear = Utils.findRequiredViewAsType(source, R.id.train_list_linear, "field 'trainListLinear'", LinearLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // The cast checks that the layout declares exactly these widget classes or subclasses of them.
    // This covers the refresh layout, the tag flow layout and, further down, the banner.
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.commentsLinear = Utils.findRequiredViewAsType(source, R.id.comments_linear, "field 'commentsLinear'", LinearLayout.class);
    target.certificateLinear = Utils.findRequiredViewAsType(source, R.id.certificate_linear, "field 'certificateLinear'", LinearLayout.class);
    target.impressionYagflowlayout = Utils.findRequiredViewAsType(source, R.id.impression_yagflowlayout, "field 'impressionYagflowlayout'", TagFlowLayout.class);
    target.impressionLinear = Utils.findRequiredViewAsType(source, R.id.impression_linear, "field 'impressionLinear'", LinearLayout.class);
    // dengjiImage and dengjiText are wired separately to the same handler, so the fragment may
    // receive either view as p0.
    view = Utils.findRequiredView(source, R.id.dengji_image, "field 'dengjiImage' and method 'onViewClicked'");
    target.dengjiImage = Utils.castView(view, R.id.dengji_image, "field 'dengjiImage'", ImageView.class);
    dengjiImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.makesure_linear, "field 'makesureLinear' and method 'onViewClicked'");
    target.makesureLinear = Utils.castView(view, R.id.makesure_linear, "field 'makesureLinear'", LinearLayout.class);
    makesureLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dengji_text, "field 'dengjiText' and method 'onViewClicked'");
    target.dengjiText = Utils.castView(view, R.id.dengji_text, "field 'dengjiText'", TextView.class);
    dengjiTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.countryLinear = Utils.findRequiredViewAsType(source, R.id.country_linear, "field 'countryLinear'", LinearLayout.class);
    target.trainLinear = Utils.findRequiredViewAsType(source, R.id.train_linear, "field 'trainLinear'", LinearLayout.class);
    target.myIntroduceLinear = Utils.findRequiredViewAsType(source, R.id.my_introduce_linear, "field 'myIntroduceLinear'", LinearLayout.class);
    target.myIntroduceTxt = Utils.findRequiredViewAsType(source, R.id.my_introduce_txt, "field 'myIntroduceTxt'", TextView.class);
    // view_head, evaluationView and impressionView are untyped Views; only their presence in the
    // layout is enforced.
    target.view_head = Utils.findRequiredView(source, R.id.view_head, "field 'view_head'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.evaluationView = Utils.findRequiredView(source, R.id.evaluation_view, "field 'evaluationView'");
    target.impressionView = Utils.findRequiredView(source, R.id.impression_view, "field 'impressionView'");
    target.ivHeadRenzhengFlag = Utils.findRequiredViewAsType(source, R.id.iv_head_renzheng_flag, "field 'ivHeadRenzhengFlag'", ImageView.class);
    target.renzhengTagRecycleview = Utils.findRequiredViewAsType(source, R.id.renzheng_tag_recycleview, "field 'renzhengTagRecycleview'", RecyclerView.class);
    target.iv_dj_level = Utils.findRequiredViewAsType(source, R.id.iv_dj_level, "field 'iv_dj_level'", ImageView.class);
    target.iv_dj_level_ct = Utils.findRequiredViewAsType(source, R.id.iv_dj_level_ct, "field 'iv_dj_level_ct'", ImageView.class);
    // A second back button is bound alongside titleBack; both are clickable and both forward to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.title_back_2, "field 'titleBack2' and method 'onViewClicked'");
    target.titleBack2 = Utils.castView(view, R.id.title_back_2, "field 'titleBack2'", ImageView.class);
    titleBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // videoImage is clickable, while its container videoRelative, bound next, gets no listener.
    view = Utils.findRequiredView(source, R.id.video_image, "field 'videoImage' and method 'onViewClicked'");
    target.videoImage = Utils.castView(view, R.id.video_image, "field 'videoImage'", ImageView.class);
    videoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoRelative = Utils.findRequiredViewAsType(source, R.id.video_relative, "field 'videoRelative'", RelativeLayout.class);
    target.titleRightImage = Utils.findRequiredViewAsType(source, R.id.title_right_image, "field 'titleRightImage'", ImageView.class);
    // The two right-hand title areas are bound as LinearLayouts and get separate listeners.
    // titleRightImage above gets a field but no listener.
    view = Utils.findRequiredView(source, R.id.title_right_linear, "field 'titleRightLinear' and method 'onViewClicked'");
    target.titleRightLinear = Utils.castView(view, R.id.title_right_linear, "field 'titleRightLinear'", LinearLayout.class);
    titleRightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_linear2, "field 'titleRightLinear2' and method 'onViewClicked'");
    target.titleRightLinear2 = Utils.castView(view, R.id.title_right_linear2, "field 'titleRightLinear2'", LinearLayout.class);
    titleRightLinear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pictureBanner = Utils.findRequiredViewAsType(source, R.id.picture_banner, "field 'pictureBanner'", XBanner.class);
    target.myIntroducePictureLinear = Utils.findRequiredViewAsType(source, R.id.my_introduce_picture_linear, "field 'myIntroducePictureLinear'", LinearLayout.class);
    // rlHeadSeeBigImg is the last clickable view; every later id in the constructor is bound
    // without a listener.
    view = Utils.findRequiredView(source, R.id.rl_head_see_big_img, "field 'rlHeadSeeBigImg' and method 'onViewClicked'");
    target.rlHeadSeeBigImg = Utils.castView(view, R.id.rl_head_see_big_img, "field 'rlHeadSeeBigImg'", RelativeLayout.class);
    rlHeadSeeBigImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four lookups finish the field set; if one fails, every listener above is already
    // attached.
    target.lineGray = Utils.findRequiredView(source, R.id.line_gray, "field 'lineGray'");
    target.lineRed = Utils.findRequiredView(source, R.id.line_red, "field 'lineRed'");
    target.pictureRelative = Utils.findRequiredViewAsType(source, R.id.picture_relative, "field 'pictureRelative'", RelativeLayout.class);
    target.makesureText = Utils.findRequiredViewAsType(source, R.id.makesure_text, "field 'makesureText'", TextView.class);
  }

  /**
   * CallSuper requires overrides to call through here, because this method is where the fields and
   * listeners are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local lets this.target be cleared at once while the body still uses
    // the fragment.
    EmployeesDetailFragment target = this.target;
    // A second call finds target null and throws instead of running the cleanup again, whose
    // listener lines would hit the already-nulled View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field assigned in the constructor is nulled, including those without
    // listeners, so the fragment keeps no reference into the released view hierarchy.
    target.titleBack = null;
    target.titleText = null;
    target.titleText2 = null;
    target.headImage = null;
    target.nameText = null;
    target.priceText = null;
    target.sexText = null;
    target.sexLine = null;
    target.ageText = null;
    target.ageLine = null;
    target.provinceText = null;
    target.provinceLine = null;
    target.experienceText = null;
    target.attitudeText = null;
    target.mentalityText = null;
    target.healthText = null;
    target.contextText = null;
    target.countryRecycleview = null;
    target.trainCertificateRecycleview = null;
    target.evaluationText = null;
    target.impressionText = null;
    target.commentsHighText = null;
    target.commentsCentreText = null;
    target.commentsLowText = null;
    target.countryNumText = null;
    target.trainNumText = null;
    target.countryLeftImage = null;
    target.countryRightImage = null;
    target.countryListLinear = null;
    target.trainLeftImage = null;
    target.trainRightImage = null;
    target.trainListLinear = null;
    target.recycleview = null;
    target.smartrefreshlayout = null;
    target.commentsLinear = null;
    target.certificateLinear = null;
    target.impressionYagflowlayout = null;
    target.impressionLinear = null;
    target.dengjiImage = null;
    target.makesureLinear = null;
    target.dengjiText = null;
    target.countryLinear = null;
    target.trainLinear = null;
    target.myIntroduceLinear = null;
    target.myIntroduceTxt = null;
    target.view_head = null;
    target.scrollView = null;
    target.evaluationView = null;
    target.impressionView = null;
    target.ivHeadRenzhengFlag = null;
    target.renzhengTagRecycleview = null;
    target.iv_dj_level = null;
    target.iv_dj_level_ct = null;
    target.titleBack2 = null;
    target.videoImage = null;
    target.videoRelative = null;
    target.titleRightImage = null;
    target.titleRightLinear = null;
    target.titleRightLinear2 = null;
    target.pictureBanner = null;
    target.myIntroducePictureLinear = null;
    target.rlHeadSeeBigImg = null;
    target.lineGray = null;
    target.lineRed = null;
    target.pictureRelative = null;
    target.makesureText = null;

    // Listeners are removed too, because each anonymous DebouncingOnClickListener captured the
    // constructor's target parameter, not this.target. While attached, they would keep the
    // fragment reachable from its views.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    evaluationTextView.setOnClickListener(null);
    evaluationTextView = null;
    impressionTextView.setOnClickListener(null);
    impressionTextView = null;
    commentsHighTextView.setOnClickListener(null);
    commentsHighTextView = null;
    commentsCentreTextView.setOnClickListener(null);
    commentsCentreTextView = null;
    commentsLowTextView.setOnClickListener(null);
    commentsLowTextView = null;
    dengjiImageView.setOnClickListener(null);
    dengjiImageView = null;
    makesureLinearView.setOnClickListener(null);
    makesureLinearView = null;
    dengjiTextView.setOnClickListener(null);
    dengjiTextView = null;
    titleBack2View.setOnClickListener(null);
    titleBack2View = null;
    videoImageView.setOnClickListener(null);
    videoImageView = null;
    titleRightLinearView.setOnClickListener(null);
    titleRightLinearView = null;
    titleRightLinear2View.setOnClickListener(null);
    titleRightLinear2View = null;
    rlHeadSeeBigImgView.setOnClickListener(null);
    // Afterwards the binding holds no view or fragment reference and cannot be reused; a new view
    // needs a newly constructed binding.
    rlHeadSeeBigImgView = null;
  }
}
