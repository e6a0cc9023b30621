/*
 * Adds the e-mail edit box to the views wired by the parent binding, and clears that field before
 * handing unbind on to the parent.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.welvorix.employer.R;

/**
 * Binds SendEmailFragment's e-mail box on top of SubmitFormFragment_ViewBinding (back, title and submit).
 */
public class SendEmailFragment_ViewBinding extends SubmitFormFragment_ViewBinding {
    private SendEmailFragment target;

    @UiThread
    public SendEmailFragment_ViewBinding(SendEmailFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if email_edit is missing from the layout or is not an
        // EditText.
        target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        SendEmailFragment target = this.target;
        // A repeated unbind throws. Otherwise the target is dropped, its field is nulled, and the
        // parent unbind follows.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailEdit = null;

        super.unbind();
    }
}
