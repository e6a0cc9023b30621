/*
 * Lists the workers matched to one request, identified by nid, as a single unpaged list. getList
 * posts the signed request, and onReply turns the reply into rows or an error message. Tapping a
 * row opens the worker's detail page. Tapping select_text calls selectAunt, which creates the hire
 * and opens the employment contract through the parent fragment. The parent fragment must be a
 * BaseFragment, because both click paths cast it in order to start the next page.
 */
package com.welvorix.employer.ui.cate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.AuntBean;
import com.welvorix.employer.bean.LoginBean;
import com.welvorix.employer.bean.SelectAuntBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.adapter.SelectPersonAdapter;
import com.welvorix.employer.ui.fragment.EmployeesDetailFragment;
import com.welvorix.employer.ui.fragment.EmploymentContractFragment;
import com.welvorix.employer.ui.fragment.PagedListFragment;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;

import java.util.HashMap;

/**
 * 精准匹配：需求匹配到的阿姨（GET_MATCHAUNT），点"选择TA"即雇佣（SELECT_AUNT）并去签合同
 */
public class SelectPersonMateFragment extends PagedListFragment<AuntBean.DataBeanX.DataBean, SelectPersonAdapter> {

    /**
     * Both values come from newInstance's arguments in onCreate and stay null when the fragment
     * has no arguments. nid goes into every request, and catename is passed on to the detail and
     * contract pages.
     */
    private String nid;
    private String catename;

    public static SelectPersonMateFragment newInstance(String nid, String catename) {
        Bundle args = new Bundle();
        SelectPersonMateFragment fragment = new SelectPersonMateFragment();
        args.putString("nid", nid);
        args.putString("catename", catename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nid = getArguments().getString("nid");
            catename = getArguments().getString("catename");
        }
    }

    @Override
    protected boolean isPaged() {
        // Returns false; getList sends no page number, so the whole match list arrives in one
        // reply.
        return false;
    }

    @Override
    protected SelectPersonAdapter createAdapter() {
        SelectPersonAdapter adapter = new SelectPersonAdapter(R.layout.item_select_person);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only select_text triggers a hire, and only when StringUtils.isFastDoubleClick()
                // returns true.
                if (view.getId() == R.id.select_text && StringUtils.isFastDoubleClick()) {
                    // The hid is read from mAdapter at the tapped position, and the parent
                    // fragment serves as host for both the dialog and the contract page.
                    selectAunt((BaseFragment) getParentFragment(), nid, mAdapter.getData().get(position).getHid(), catename);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((BaseFragment) getParentFragment()).start(EmployeesDetailFragment.newInstance("1", mAdapter.getData().get(position).getHid(), "", nid, catename));
            }
        });
        return adapter;
    }

    /**
     * 每次可见（进入、从合同页返回）都重新拉取
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getList();
    }

    /**
     * 获取匹配到的阿姨
     */
    @Override
    protected void getList() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        // The sign is computed from the entries already in the map, so any new parameter must be
        // put before this line.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        postPage(HttpUtils.GET_MATCHAUNT, mHashMap, "匹配阿姨列表");
    }

    @Override
    protected void onReply(String content) {
        AuntBean bean = new Gson().fromJson(content, AuntBean.class);
        // Both status 200 and result 1 are required; if the reply's outer data is null, null is
        // passed to showPage.
        if (bean.getStatus() == 200 && bean.getResult() == 1) {
            showPage(bean.getData() == null ? null : bean.getData().getData());
        } else {
            showError(bean.getMsg());
        }
    }

    /**
     * 选定阿姨：生成阿姨订单（SELECT_AUNT），再由 host 打开雇佣合同
     *
     * @param host 发起页（打开合同、显示加载框）
     */
    public static void selectAunt(final BaseFragment host, final String nid, String hid, final String catename) {
        // Reads the login from AppConfig rather than from a fragment field, so this static method
        // works for any BaseFragment host.
        final Context context = host.getContext();
        LoginBean loginBean = AppConfig.getAppConfig(context).getUser();
        // The dialog opened here is closed on both success and failure.
        host.showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", loginBean.getData().getId());
        mHashMap.put("uuid", loginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("hid", hid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_选择阿姨", mHashMap.toString());
        MyOKHttpclient.post(context, HttpUtils.SELECT_AUNT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                host.dismissDialog();
                LogUtils.e("content_选择阿姨", content);
                SelectAuntBean bean = new Gson().fromJson(content, SelectAuntBean.class);
                // Only a successful reply with non-null data opens the contract; any other reply
                // shows its msg as a toast.
                if (bean.getStatus() == 200 && bean.getResult() == 1 && bean.getData() != null) {
                    host.start(EmploymentContractFragment.newInstance(bean.getData(), nid, catename, "0"));
                } else {
                    ToastUtils.show(context, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                host.dismissDialog();
            }
        });
    }
}
