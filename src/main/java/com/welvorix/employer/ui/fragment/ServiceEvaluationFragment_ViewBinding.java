/*
 * Connects a service-evaluation fragment to the views in its layout and sends their clicks to the
 * fragment. The constructor looks up each view by ID under the given root, checks its type and
 * stores it in a field of the fragment. The back arrow, fifteen star images in three rows and the
 * submit text each get a listener that calls the fragment's onViewCilcked with the clicked view.
 * unbind later undoes both steps, and it can succeed only once per binding.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Owns two kinds of state: the fragment whose fields it fills, and its own references to every
 * view that got a click listener. unbind needs those references to remove the listeners.
 */
public class ServiceEvaluationFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, which uses null to mean the bindings are
   * already cleared.
   */
  private ServiceEvaluationFragment target;

  /**
   * Each of these seventeen fields holds one view that got a click listener in the constructor.
   * unbind reads them to remove the listeners, then clears them.
   */
  private View view2131231378;

  private View view2131230783;

  private View view2131230785;

  private View view2131230784;

  private View view2131230782;

  private View view2131230781;

  private View view2131230881;

  private View view2131230883;

  private View view2131230882;

  private View view2131230880;

  private View view2131230879;

  private View view2131230978;

  private View view2131230980;

  private View view2131230979;

  private View view2131230977;

  private View view2131230976;

  private View view2131231338;

  /**
   * Runs on the main thread. Every lookup below is required: if an ID is missing under source, or
   * its view has another type, construction stops with an exception and later fields are left
   * unset. The fragment's handler is called only after that view's listener is attached, so it may
   * read any field set before the click happens.
   */
  @UiThread
  public ServiceEvaluationFragment_ViewBinding(final ServiceEvaluationFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message when the view is missing. It names both
    // the field and the handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewCilcked'");
    // Casts the found view to ImageView, with the same kind of descriptive error if the type is
    // wrong, and stores it in the fragment.
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231378 = view;
    // The debouncing listener ignores clicks that arrive before the previous click has finished
    // being handled. That stops a fast double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. Every listener in this class calls this one handler, so the
        // handler must use the view (for example its ID) to tell the clicks apart.
        target.onViewCilcked(p0);
      }
    });
    // These views are found and type-checked in one call. They take no clicks, so no reference is
    // kept for unbind.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.satisfactionRadiobutton = Utils.findRequiredViewAsType(source, R.id.satisfaction_radiobutton, "field 'satisfactionRadiobutton'", RadioButton.class);
    target.generalRadiobutton = Utils.findRequiredViewAsType(source, R.id.general_radiobutton, "field 'generalRadiobutton'", RadioButton.class);
    target.yawpRadiobutton = Utils.findRequiredViewAsType(source, R.id.yawp_radiobutton, "field 'yawpRadiobutton'", RadioButton.class);
    // Both the three radio buttons and their group are bound. Code in the fragment can read each
    // button directly or the group's checked state.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    // TagFlowLayout comes from a separate library, so that library's class must be on the
    // classpath for this cast to pass.
    target.impressionYagflowlayout = Utils.findRequiredViewAsType(source, R.id.impression_yagflowlayout, "field 'impressionYagflowlayout'", TagFlowLayout.class);
    // First of five star images in one row, bound in the same four steps as the back arrow: find,
    // cast, remember, attach a listener. The stored field order need not follow the star order;
    // only the pairing of each field with its listener matters for unbind.
    view = Utils.findRequiredView(source, R.id.attitude_star_one_image, "field 'attitudeStarOneImage' and method 'onViewCilcked'");
    target.attitudeStarOneImage = Utils.castView(view, R.id.attitude_star_one_image, "field 'attitudeStarOneImage'", ImageView.class);
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attitude_star_two_image, "field 'attitudeStarTwoImage' and method 'onViewCilcked'");
    target.attitudeStarTwoImage = Utils.castView(view, R.id.attitude_star_two_image, "field 'attitudeStarTwoImage'", ImageView.class);
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attitude_star_three_image, "field 'attitudeStarThreeImage' and method 'onViewCilcked'");
    target.attitudeStarThreeImage = Utils.castView(view, R.id.attitude_star_three_image, "field 'attitudeStarThreeImage'", ImageView.class);
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attitude_star_four_image, "field 'attitudeStarFourImage' and method 'onViewCilcked'");
    target.attitudeStarFourImage = Utils.castView(view, R.id.attitude_star_four_image, "field 'attitudeStarFourImage'", ImageView.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attitude_star_five_image, "field 'attitudeStarFiveImage' and method 'onViewCilcked'");
    target.attitudeStarFiveImage = Utils.castView(view, R.id.attitude_star_five_image, "field 'attitudeStarFiveImage'", ImageView.class);
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    // Second row of five stars, bound the same way. The handler gets all fifteen stars through the
    // same path, so it must tell the rows apart by view.
    view = Utils.findRequiredView(source, R.id.consciousness_star_one_image, "field 'consciousnessStarOneImage' and method 'onViewCilcked'");
    target.consciousnessStarOneImage = Utils.castView(view, R.id.consciousness_star_one_image, "field 'consciousnessStarOneImage'", ImageView.class);
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consciousness_star_two_image, "field 'consciousnessStarTwoImage' and method 'onViewCilcked'");
    target.consciousnessStarTwoImage = Utils.castView(view, R.id.consciousness_star_two_image, "field 'consciousnessStarTwoImage'", ImageView.class);
    view2131230883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consciousness_star_three_image, "field 'consciousnessStarThreeImage' and method 'onViewCilcked'");
    target.consciousnessStarThreeImage = Utils.castView(view, R.id.consciousness_star_three_image, "field 'consciousnessStarThreeImage'", ImageView.class);
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consciousness_star_four_image, "field 'consciousnessStarFourImage' and method 'onViewCilcked'");
    target.consciousnessStarFourImage = Utils.castView(view, R.id.consciousness_star_four_image, "field 'consciousnessStarFourImage'", ImageView.class);
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consciousness_star_five_image, "field 'consciousnessStarFiveImage' and method 'onViewCilcked'");
    target.consciousnessStarFiveImage = Utils.castView(view, R.id.consciousness_star_five_image, "field 'consciousnessStarFiveImage'", ImageView.class);
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    // Third and last row of five stars, bound the same way as the other two.
    view = Utils.findRequiredView(source, R.id.habit_star_one_image, "field 'habitStarOneImage' and method 'onViewCilcked'");
    target.habitStarOneImage = Utils.castView(view, R.id.habit_star_one_image, "field 'habitStarOneImage'", ImageView.class);
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.habit_star_two_image, "field 'habitStarTwoImage' and method 'onViewCilcked'");
    target.habitStarTwoImage = Utils.castView(view, R.id.habit_star_two_image, "field 'habitStarTwoImage'", ImageView.class);
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.habit_star_three_image, "field 'habitStarThreeImage' and method 'onViewCilcked'");
    target.habitStarThreeImage = Utils.castView(view, R.id.habit_star_three_image, "field 'habitStarThreeImage'", ImageView.class);
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.habit_star_four_image, "field 'habitStarFourImage' and method 'onViewCilcked'");
    target.habitStarFourImage = Utils.castView(view, R.id.habit_star_four_image, "field 'habitStarFourImage'", ImageView.class);
    view2131230977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.habit_star_five_image, "field 'habitStarFiveImage' and method 'onViewCilcked'");
    target.habitStarFiveImage = Utils.castView(view, R.id.habit_star_five_image, "field 'habitStarFiveImage'", ImageView.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
    // The text input and prompt are bound without listeners. Any reaction to typing must be set up
    // by the fragment itself.
    target.evaluationEdittext = Utils.findRequiredViewAsType(source, R.id.evaluation_edittext, "field 'evaluationEdittext'", EditText.class);
    target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
    // The submit text goes through the same handler as the stars. A rating chosen by earlier star
    // clicks is therefore still in the fragment's state when the submit click arrives.
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onViewCilcked'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCilcked(p0);
      }
    });
  }

  /**
   * Must run at most once. A second call throws IllegalStateException because target is already
   * null. Subclasses that override this must call the super method.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied to a local before the field is cleared, so the rest of the method can
    // still null the fragment's fields.
    ServiceEvaluationFragment target = this.target;
    // This check is what makes a repeated unbind fail fast instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twenty-five view fields means the fragment no longer holds views from a layout
    // it has released. Any code in the fragment that touches these fields after unbind will see
    // null.
    target.titleBack = null;
    target.titleText = null;
    target.satisfactionRadiobutton = null;
    target.generalRadiobutton = null;
    target.yawpRadiobutton = null;
    target.radioGroup = null;
    target.impressionYagflowlayout = null;
    target.attitudeStarOneImage = null;
    target.attitudeStarTwoImage = null;
    target.attitudeStarThreeImage = null;
    target.attitudeStarFourImage = null;
    target.attitudeStarFiveImage = null;
    target.consciousnessStarOneImage = null;
    target.consciousnessStarTwoImage = null;
    target.consciousnessStarThreeImage = null;
    target.consciousnessStarFourImage = null;
    target.consciousnessStarFiveImage = null;
    target.habitStarOneImage = null;
    target.habitStarTwoImage = null;
    target.habitStarThreeImage = null;
    target.habitStarFourImage = null;
    target.habitStarFiveImage = null;
    target.evaluationEdittext = null;
    target.promptText = null;
    target.submitText = null;

    // Each listener captured the fragment, so removing it breaks the link from the view back to
    // the fragment. Every stored view is cleared the same way, and all of them must have been set
    // by a complete constructor run, or this call fails on null.
    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131230977.setOnClickListener(null);
    view2131230977 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    // The submit view is cleared last, the same way as the rest; this order matches the order in
    // which the listeners were attached.
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
  }
}
