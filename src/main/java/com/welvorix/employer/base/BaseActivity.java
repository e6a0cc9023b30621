package com.welvorix.employer.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities. Subclasses call super.onCreate first, so mContext is set before
 * they use it.
 */
public class BaseActivity extends SupportActivity {

    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
