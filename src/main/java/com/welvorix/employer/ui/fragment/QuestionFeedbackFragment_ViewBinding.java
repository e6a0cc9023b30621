/*
 * Adds the feedback edit box to the views wired by the parent binding, and clears that field
 * before handing unbind on to the parent.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.welvorix.employer.R;

/**
 * Binds QuestionFeedbackFragment's feedback box on top of SubmitFormFragment_ViewBinding (back, title and submit).
 */
public class QuestionFeedbackFragment_ViewBinding extends SubmitFormFragment_ViewBinding {
    private QuestionFeedbackFragment target;

    @UiThread
    public QuestionFeedbackFragment_ViewBinding(QuestionFeedbackFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the layout has no content_edit view or if that view is
        // not an EditText.
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        QuestionFeedbackFragment target = this.target;
        // A second unbind fails fast. The target is cleared before its field, so this binding
        // cannot be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentEdit = null;

        // The parent unbind runs last, after this class has nulled its own field.
        super.unbind();
    }
}
