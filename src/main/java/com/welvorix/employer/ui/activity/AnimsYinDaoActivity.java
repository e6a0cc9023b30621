/*
 * Shows three guide pages in a pager, with three dot images marking the current page, and closes
 * when the start image is tapped. The dots are set once for page 0 and then updated from the
 * pager's page-selected callback.
 */
package com.welvorix.employer.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseActivity;
import com.welvorix.employer.ui.adapter.FragmentAdapter;
import com.welvorix.employer.ui.fragment.Fragment1_new;
import com.welvorix.employer.ui.fragment.Fragment2;
import com.welvorix.employer.ui.fragment.Fragment3;
import com.welvorix.employer.view.NoCacheViewPager;

import java.util.ArrayList;
import java.util.List;

public class AnimsYinDaoActivity extends BaseActivity {

    private NoCacheViewPager viewPagers;
    private ImageView iv_dot_1, iv_dot_2, iv_dot_3, btn_start;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anims_yin_dao);

        // The views are found by id directly rather than through a binding.
        viewPagers = findViewById(R.id.viewPager);
        iv_dot_1 = findViewById(R.id.iv_dot_1);
        iv_dot_2 = findViewById(R.id.iv_dot_2);
        iv_dot_3 = findViewById(R.id.iv_dot_3);
        btn_start = findViewById(R.id.btn_start);

        // Tapping start only finishes this activity.
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // List order sets pages 0 to 2, which match the cases in setSeletedPosition.
        List<Fragment> fragmentLists = new ArrayList<Fragment>();
        fragmentLists.add(new Fragment1_new());
        fragmentLists.add(new Fragment2());
        fragmentLists.add(new Fragment3());


        // Fragments are supplied to the NoCacheViewPager through FragmentAdapter.
        viewPagers.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentLists));
        viewPagers.setCurrentItem(0);
        // The listener is attached only afterwards, so the dots for page 0 are set by a direct
        // call.
        setSeletedPosition(0);

        // Only onPageSelected does work; it keeps the dots in step with the page.
        viewPagers.setOnPageChangeListener(new NoCacheViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSeletedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * icon_l_yd_dot_2 marks the selected dot and icon_l_yd_dot_1 the others; a position outside 0
     * to 2 leaves the dots unchanged.
     */
    void setSeletedPosition(int position) {
        switch (position) {
            case 0:
                iv_dot_1.setImageResource(R.drawable.icon_l_yd_dot_2);
                iv_dot_2.setImageResource(R.drawable.icon_l_yd_dot_1);
                iv_dot_3.setImageResource(R.drawable.icon_l_yd_dot_1);
                break;
            case 1:
                iv_dot_1.setImageResource(R.drawable.icon_l_yd_dot_1);
                iv_dot_2.setImageResource(R.drawable.icon_l_yd_dot_2);
                iv_dot_3.setImageResource(R.drawable.icon_l_yd_dot_1);
                break;
            case 2:
                iv_dot_1.setImageResource(R.drawable.icon_l_yd_dot_1);
                iv_dot_2.setImageResource(R.drawable.icon_l_yd_dot_1);
                iv_dot_3.setImageResource(R.drawable.icon_l_yd_dot_2);
                break;
        }

    }

}
