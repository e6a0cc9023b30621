/*
 * Lets the user write an appeal reason for an order, attach up to three compressed gallery images,
 * and post both as one form. picPaths is the only record of chosen pictures. showPics rebuilds the
 * grid tiles from it after each change: on first view, after the picker returns in
 * onActivityResult, and after the adapter's del callback. submit checks the text, maps each path
 * to a numbered file field in selection order, and passes the request to the inherited postForm
 * with the inherited orderIdStr, which this class reads but never sets.
 */
package com.welvorix.employer.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.TousuImg;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.ui.adapter.TsGridAdapter;
import com.welvorix.employer.utils.KeyboardUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 申诉：填写理由、可附最多 3 张图片并提交，结果显示在订单详情的投诉信息中
 */
public class ComplaintsFragment extends SubmitFormFragment {

    /**
     * Caps both how many images the picker may return and how many are kept. The add tile is
     * hidden once the cap is reached.
     */
    private static final int MAX_PICS = 3;

    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.pic_grid)
    GridView picGrid;

    /**
     * 已选图片（压缩后的本地路径）
     */
    private final List<String> picPaths = new ArrayList<>();
    /**
     * Receives a freshly built tile list from showPics. The tiles are never edited in place.
     */
    private TsGridAdapter gridAdapter;

    /**
     * The order id goes into the arguments under "orderid". This class does not read it back
     * itself.
     */
    public static ComplaintsFragment newInstance(String orderid) {
        Bundle bundle = new Bundle();
        ComplaintsFragment fragment = new ComplaintsFragment();
        bundle.putString("orderid", orderid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaints;
    }

    @Override
    protected String getTitleStr() {
        return "申诉";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts empty. The showPics call at the end of this method turns it into a single add
        // tile.
        gridAdapter = new TsGridAdapter(mContext, new ArrayList<TousuImg>());
        gridAdapter.setListener(new TsGridAdapter.GridListener() {
            @Override
            public void add() {
                // Asks only for the free slots: with one picture kept, MAX_PICS - 1 = 2 more may
                // be picked. The add tile exists only while fewer than 3 are kept, so this value
                // is at least 1 when tapped.
                PictureSelector.create(ComplaintsFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(MAX_PICS - picPaths.size())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void del(int pos) {
                // Picture tiles come first and in the same order as picPaths, so a tile position
                // equals the list index.
                picPaths.remove(pos);
                showPics();
            }
        });
        picGrid.setAdapter(gridAdapter);
        showPics();
    }

    /**
     * 图片格在前，添加格在最后，满 3 张时不显示添加格
     */
    private void showPics() {
        // Example: two stored paths give [picture, picture, add]; three give three picture tiles
        // and no add tile.
        List<TousuImg> tiles = new ArrayList<>();
        for (String path : picPaths) {
            TousuImg img = new TousuImg();
            img.pic = path;
            tiles.add(img);
        }
        if (picPaths.size() < MAX_PICS) {
            TousuImg add = new TousuImg();
            add.isAdd = true;
            tiles.add(add);
        }
        gridAdapter.setData(tiles);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results meant for other requests.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // Checked on each item, so the list still stops at 3 even if the picker returns
                // more than the remaining slots.
                if (picPaths.size() < MAX_PICS) {
                    // Stores the compressed file's path, which is there because the picker was
                    // opened with compress(true).
                    picPaths.add(media.getCompressPath());
                }
            }
            showPics();
        }
    }

    /**
     * 提交申诉，图片为 pic1…pic3
     */
    @Override
    protected void submit() {
        // Trimmed first, so a reason made only of spaces is rejected like an empty one.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mContext, "请填写申诉理由");
            return;
        }
        KeyboardUtils.hideSoftInput(_mActivity);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("orderid", orderIdStr);
        mHashMap.put("content", content);
        // A LinkedHashMap keeps pic1, pic2, pic3 in insertion order even though the variable is
        // typed as HashMap. With no pictures the map is sent empty.
        HashMap<String, File> files = new LinkedHashMap<>();
        for (int i = 0; i < picPaths.size(); i++) {
            files.put("pic" + (i + 1), new File(picPaths.get(i)));
        }
        postForm(HttpUtils.ADD_APPEAL, mHashMap, files, "提交申诉", "申诉已提交");
    }
}
