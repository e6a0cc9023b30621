/*
 * Looks up ComplaintsFragment's two required views after the parent binding has set up the shared
 * views, and clears them again on unbind. The constructor calls super before finding its own
 * views. unbind clears its own fields first and only then calls super.unbind.
 */
package com.welvorix.employer.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.welvorix.employer.R;

/**
 * Binds ComplaintsFragment's reason box and picture grid on top of SubmitFormFragment_ViewBinding (back, title and submit).
 */
public class ComplaintsFragment_ViewBinding extends SubmitFormFragment_ViewBinding {
    private ComplaintsFragment target;

    @UiThread
    public ComplaintsFragment_ViewBinding(ComplaintsFragment target, View source) {
        super(target, source);
        this.target = target;

        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
        target.picGrid = Utils.findRequiredViewAsType(source, R.id.pic_grid, "field 'picGrid'", GridView.class);
    }

    @Override
    public void unbind() {
        ComplaintsFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentEdit = null;
        target.picGrid = null;

        // Runs last, so the parent's fields are cleared after this class's fields.
        super.unbind();
    }
}
