/*
 * Single host activity: it shows activity_main_root and puts MainFragment into main_container on
 * first creation only.
 */
package com.welvorix.employer.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseActivity;

/**
 * 主页面：承载MainFragment（底部四个标签页）及其上打开的所有页面
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_root);
        // After a restore the fragment manager brings MainFragment back by itself.
        if (savedInstanceState == null) {
            // Adding it again after a restore would stack a second MainFragment on the restored
            // one.
            loadRootFragment(R.id.main_container, MainFragment.newInstance());
        }
    }
}
