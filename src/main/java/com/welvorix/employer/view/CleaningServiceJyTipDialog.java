package com.welvorix.employer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welvorix.employer.R;

/**
 * Help dialog of the cleaning order page: how a cleaning order can be cancelled. Closed by its
 * button, the back key or an outside tap.
 */
public class CleaningServiceJyTipDialog extends Dialog {

    public CleaningServiceJyTipDialog(Context context) {
        super(context, R.style.CommonLoadingDialogStyle);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cleaning_jy_tip);
        findViewById(R.id.close_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
