/*
 * Connects LoginActivity's layout views to its @BindView fields and sends clicks on five views to
 * target.onViewClicked. Each clickable view is kept in its own field so unbind can remove the
 * listener later. The one-argument constructor uses the activity's decor view as the search root.
 * unbind clears every target field and listener and can succeed only once.
 */
package com.welvorix.employer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvorix.employer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131230868;

  private View view2131230771;

  private View view2131231114;

  private View view2131231115;

  private View view2131231111;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, so every id below must exist in activity_login, which onCreate
    // sets before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText; the string
    // names the field in that error.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.phonecodeEdit = Utils.findRequiredViewAsType(source, R.id.phonecode_edit, "field 'phonecodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_get_text, "field 'codeGetText' and method 'onViewClicked'");
    target.codeGetText = Utils.castView(view, R.id.code_get_text, "field 'codeGetText'", TextView.class);
    view2131230868 = view;
    // DebouncingOnClickListener passes each accepted click to doClick, which forwards the view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_linear, "field 'agreementLinear' and method 'onViewClicked'");
    target.agreementLinear = Utils.castView(view, R.id.agreement_linear, "field 'agreementLinear'", LinearLayout.class);
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text, "field 'loginText' and method 'onViewClicked'");
    target.loginText = Utils.castView(view, R.id.login_text, "field 'loginText'", TextView.class);
    view2131231114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin_image, "field 'loginWeixinImage' and method 'onViewClicked'");
    target.loginWeixinImage = Utils.castView(view, R.id.login_weixin_image, "field 'loginWeixinImage'", ImageView.class);
    view2131231115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only bound as a field; partnerEdit gets no click listener.
    target.partnerEdit = Utils.findRequiredViewAsType(source, R.id.partner_edit, "field 'partnerEdit'", EditText.class);
    // The back image is kept only to receive clicks; LoginActivity has no field for it.
    view = Utils.findRequiredView(source, R.id.login_back_image, "method 'onViewClicked'");
    view2131231111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.phonecodeEdit = null;
    target.codeGetText = null;
    target.agreementLinear = null;
    target.loginText = null;
    target.loginWeixinImage = null;
    target.partnerEdit = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the old activity.
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
  }
}
