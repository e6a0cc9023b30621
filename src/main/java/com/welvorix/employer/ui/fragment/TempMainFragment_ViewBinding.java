/*
 * Attaches a TempMainFragment to its inflated layout. The constructor looks up each required view
 * by id and stores most of them in the fragment's fields. It gives seventeen of the views a
 * debounced click listener that forwards to the fragment's single onViewClicked method. Four of
 * those clickable views (message_title_image, bj, tj and sh) are held only in this class, because
 * the fragment has no field for them. unbind reverses the work: it nulls the fragment fields,
 * detaches every listener recorded here, and refuses to run twice.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.welvorix.employer.view.ticker.TickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.smtt.sdk.WebView;

public class TempMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private TempMainFragment target;

  /**
   * Each ...Click field remembers a view that received a listener, so unbind can remove that
   * listener later; without these fields, the four views that have no fragment field could not be
   * reached again.
   */
  private View locationLinearClick;
  private View startTextClick;
  private View buttonOneLinearClick;
  private View buttonTwoLinearClick;
  private View serviceLeftImageClick;
  private View serviceRightImageClick;
  private View messageImageClick;
  private View adOneImageClick;
  private View adTwoImageClick;
  private View adThreeImageClick;
  private View adFourImageClick;
  private View locationTitleLinearClick;
  private View loginLinearClick;
  private View messageTitleImageClick;
  private View bjClick;
  private View tjClick;
  private View shClick;

  /**
   * Runs on the main thread once the fragment's view hierarchy exists; any missing id or wrong
   * view type throws before the later lookups are made.
   */
  @UiThread
  public TempMainFragment_ViewBinding(final TempMainFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each view that needs both a cast and a click listener.
    View view;
    // findRequiredViewAsType throws, with the quoted description in its message, if the id is
    // absent or the view has a different type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.cityText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'cityText'", TextView.class);
    // This is the two-step form: findRequiredView fetches the plain View, whose description names
    // both the field and the method for error messages, and castView then checks that it is a
    // LinearLayout; the uncast View is the one that gets the listener.
    view = Utils.findRequiredView(source, R.id.location_linear, "field 'locationLinear' and method 'onViewClicked'");
    target.locationLinear = Utils.castView(view, R.id.location_linear, "field 'locationLinear'", LinearLayout.class);
    // Recorded before the listener is set, so unbind can later detach this exact view.
    locationLinearClick = view;
    // The debouncing listener runs doClick and then blocks further clicks on every debounced view
    // until a task it posts to the view's queue has run, so a fast double tap cannot reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view forwards to this same method, which receives the clicked view so
        // that it can tell the views apart, for example by id.
        target.onViewClicked(clicked);
      }
    });
    // The layout id startgubei_text feeds the field startText; the description string names the
    // field, not the id.
    view = Utils.findRequiredView(source, R.id.startgubei_text, "field 'startText' and method 'onViewClicked'");
    target.startText = Utils.castView(view, R.id.startgubei_text, "field 'startText'", TextView.class);
    startTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain lookups with no listener; these views are only stored in the fragment.
    target.serviceTablayout = Utils.findRequiredViewAsType(source, R.id.service_tablayout, "field 'serviceTablayout'", TabLayout.class);
    target.serviceViewpager = Utils.findRequiredViewAsType(source, R.id.service_viewpager, "field 'serviceViewpager'", ViewPager.class);
    target.buttonOneText = Utils.findRequiredViewAsType(source, R.id.button_one_text, "field 'buttonOneText'", TextView.class);
    target.buttonOneImage = Utils.findRequiredViewAsType(source, R.id.button_one_image, "field 'buttonOneImage'", ImageView.class);
    // Each button row is bound in the order text, image, then container, and only the container is
    // clickable; the text and image inside it are plain fields.
    view = Utils.findRequiredView(source, R.id.button_one_linear, "field 'buttonOneLinear' and method 'onViewClicked'");
    target.buttonOneLinear = Utils.castView(view, R.id.button_one_linear, "field 'buttonOneLinear'", LinearLayout.class);
    buttonOneLinearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.buttonTwoText = Utils.findRequiredViewAsType(source, R.id.button_two_text, "field 'buttonTwoText'", TextView.class);
    target.buttonTwoImage = Utils.findRequiredViewAsType(source, R.id.button_two_image, "field 'buttonTwoImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_two_linear, "field 'buttonTwoLinear' and method 'onViewClicked'");
    target.buttonTwoLinear = Utils.castView(view, R.id.button_two_linear, "field 'buttonTwoLinear'", LinearLayout.class);
    buttonTwoLinearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Three more containers and the category list, looked up without listeners.
    target.quickHireBaiLinear = Utils.findRequiredViewAsType(source, R.id.quick_hire_bai_linear, "field 'quickHireBaiLinear'", LinearLayout.class);
    target.serviceLinear = Utils.findRequiredViewAsType(source, R.id.service_linear, "field 'serviceLinear'", LinearLayout.class);
    target.cateRecycleview = Utils.findRequiredViewAsType(source, R.id.cate_recycleview, "field 'cateRecycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.service_left_image, "field 'serviceLeftImage' and method 'onViewClicked'");
    target.serviceLeftImage = Utils.castView(view, R.id.service_left_image, "field 'serviceLeftImage'", ImageView.class);
    serviceLeftImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_right_image, "field 'serviceRightImage' and method 'onViewClicked'");
    target.serviceRightImage = Utils.castView(view, R.id.service_right_image, "field 'serviceRightImage'", ImageView.class);
    serviceRightImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.serviceIsnullLinear = Utils.findRequiredViewAsType(source, R.id.service_isnull_linear, "field 'serviceIsnullLinear'", LinearLayout.class);
    // Both counters are TickerView instances from the app's own view package, so the layout must
    // declare that class at these ids or the type check throws.
    target.waitingsumText = Utils.findRequiredViewAsType(source, R.id.waitingsum_text, "field 'waitingsumText'", TickerView.class);
    target.servesumText = Utils.findRequiredViewAsType(source, R.id.servesum_text, "field 'servesumText'", TickerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.message_image, "field 'messageImage' and method 'onViewClicked'");
    target.messageImage = Utils.castView(view, R.id.message_image, "field 'messageImage'", ImageView.class);
    messageImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each of the four ad images gets its own listener, but all of them share the same handler; a
    // tap on adThreeImage, for example, reaches onViewClicked with that ImageView.
    view = Utils.findRequiredView(source, R.id.ad_one_image, "field 'adOneImage' and method 'onViewClicked'");
    target.adOneImage = Utils.castView(view, R.id.ad_one_image, "field 'adOneImage'", ImageView.class);
    adOneImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_two_image, "field 'adTwoImage' and method 'onViewClicked'");
    target.adTwoImage = Utils.castView(view, R.id.ad_two_image, "field 'adTwoImage'", ImageView.class);
    adTwoImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_three_image, "field 'adThreeImage' and method 'onViewClicked'");
    target.adThreeImage = Utils.castView(view, R.id.ad_three_image, "field 'adThreeImage'", ImageView.class);
    adThreeImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_four_image, "field 'adFourImage' and method 'onViewClicked'");
    target.adFourImage = Utils.castView(view, R.id.ad_four_image, "field 'adFourImage'", ImageView.class);
    adFourImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field is typed as the com.tencent.smtt.sdk WebView, not android.webkit.WebView, so a
    // layout that puts the platform WebView at ad_webview would fail this type check.
    target.webviews = Utils.findRequiredViewAsType(source, R.id.ad_webview, "field 'webviews'", WebView.class);
    // The title bar repeats the city and message controls: locationTitleLinear and
    // message_title_image are clickable like locationLinear and messageImage, while cityTitleText
    // and messageTitleDot are plain fields.
    target.cityTitleText = Utils.findRequiredViewAsType(source, R.id.city_title_text, "field 'cityTitleText'", TextView.class);
    target.titleLinear = Utils.findRequiredViewAsType(source, R.id.title_linear, "field 'titleLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.location_title_linear, "field 'locationTitleLinear' and method 'onViewClicked'");
    target.locationTitleLinear = Utils.castView(view, R.id.location_title_linear, "field 'locationTitleLinear'", LinearLayout.class);
    locationTitleLinearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // loginLinear is clickable, while loginNotLinear below is looked up without a listener.
    view = Utils.findRequiredView(source, R.id.login_linear, "field 'loginLinear' and method 'onViewClicked'");
    target.loginLinear = Utils.castView(view, R.id.login_linear, "field 'loginLinear'", LinearLayout.class);
    loginLinearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.loginNotLinear = Utils.findRequiredViewAsType(source, R.id.login_not_linear, "field 'loginNotLinear'", LinearLayout.class);
    target.messageDot = Utils.findRequiredViewAsType(source, R.id.message_dot, "field 'messageDot'", ImageView.class);
    target.messageTitleDot = Utils.findRequiredViewAsType(source, R.id.message_title_dot, "field 'messageTitleDot'", ImageView.class);
    // This view is bound for its click only: the description mentions just the method, and no
    // fragment field receives the view, so messageTitleImageClick is the only reference kept.
    view = Utils.findRequiredView(source, R.id.message_title_image, "method 'onViewClicked'");
    messageTitleImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // bj, tj and sh follow the same click-only pattern; each one reaches onViewClicked with its
    // own view.
    view = Utils.findRequiredView(source, R.id.bj, "method 'onViewClicked'");
    bjClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tj, "method 'onViewClicked'");
    tjClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sh, "method 'onViewClicked'");
    shClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Call this when the fragment's views are going away; afterwards the fragment's bound fields are
   * null, and dereferencing any of them throws NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because this.target is cleared next, yet the rest of the method still
    // needs the fragment.
    TempMainFragment target = this.target;
    // Any unbind after the first one fails here, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as spent; a later call hits the check above.
    this.target = null;

    // Clearing these fields stops the fragment from keeping its old views reachable, and makes any
    // stale use fail fast.
    target.banner = null;
    target.cityText = null;
    target.locationLinear = null;
    target.startText = null;
    target.serviceTablayout = null;
    target.serviceViewpager = null;
    target.buttonOneText = null;
    target.buttonOneImage = null;
    target.buttonOneLinear = null;
    target.buttonTwoText = null;
    target.buttonTwoImage = null;
    target.buttonTwoLinear = null;
    target.quickHireBaiLinear = null;
    target.serviceLinear = null;
    target.cateRecycleview = null;
    target.serviceLeftImage = null;
    target.serviceRightImage = null;
    target.serviceIsnullLinear = null;
    target.waitingsumText = null;
    target.servesumText = null;
    target.smartrefreshlayout = null;
    target.messageImage = null;
    target.adOneImage = null;
    target.adTwoImage = null;
    target.adThreeImage = null;
    target.adFourImage = null;
    target.webviews = null;
    target.cityTitleText = null;
    target.titleLinear = null;
    target.locationTitleLinear = null;
    target.loginLinear = null;
    target.loginNotLinear = null;
    target.messageDot = null;
    target.messageTitleDot = null;

    // Removing each listener breaks the reference from the view to the anonymous listener, which
    // captures target; each ...Click field is then nulled so this object drops the view too.
    locationLinearClick.setOnClickListener(null);
    locationLinearClick = null;
    startTextClick.setOnClickListener(null);
    startTextClick = null;
    buttonOneLinearClick.setOnClickListener(null);
    buttonOneLinearClick = null;
    buttonTwoLinearClick.setOnClickListener(null);
    buttonTwoLinearClick = null;
    serviceLeftImageClick.setOnClickListener(null);
    serviceLeftImageClick = null;
    serviceRightImageClick.setOnClickListener(null);
    serviceRightImageClick = null;
    messageImageClick.setOnClickListener(null);
    messageImageClick = null;
    adOneImageClick.setOnClickListener(null);
    adOneImageClick = null;
    adTwoImageClick.setOnClickListener(null);
    adTwoImageClick = null;
    adThreeImageClick.setOnClickListener(null);
    adThreeImageClick = null;
    adFourImageClick.setOnClickListener(null);
    adFourImageClick = null;
    locationTitleLinearClick.setOnClickListener(null);
    locationTitleLinearClick = null;
    loginLinearClick.setOnClickListener(null);
    loginLinearClick = null;
    // The four click-only views are reachable only through these fields, so this is the one place
    // their listeners are removed.
    messageTitleImageClick.setOnClickListener(null);
    messageTitleImageClick = null;
    bjClick.setOnClickListener(null);
    bjClick = null;
    tjClick.setOnClickListener(null);
    tjClick = null;
    shClick.setOnClickListener(null);
    shClick = null;
  }
}
