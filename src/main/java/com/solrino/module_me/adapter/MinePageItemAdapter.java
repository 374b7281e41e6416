/*
 * Binds the user home page's list of ViewChildDataBean rows. Each row's id decides what its
 * right-hand text or badge shows and which router call a tap makes. setSections loads the rows
 * group by group and records where each group ends, so convert can show the spacer instead of the
 * line on each group's last row. Count, yearbook text and user info are read on every bind, but
 * only setYearbookText redraws its row itself; the other setters take effect when rows are next
 * bound.
 */
package com.solrino.module_me.adapter;

import android.text.TextUtils;
import android.view.View;

import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeItemMainPageBinding;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.stats.StaticEventHelper;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当个用户首页列表区域型适配器
 */
public class MinePageItemAdapter extends BaseQuickAdapter<ViewChildDataBean, BaseDatabindingViewHolder<MeItemMainPageBinding>> {

    /**
     * Pending-review badge number shown on the "me_rbsh" row; zero hides the badge.
     */
    private int count;
    private String yearbookText;

    public void setCount(int count) {
        this.count = count;
    }

    public String getYearbookText() {
        return yearbookText;
    }

    public void setYearbookText(String yearbookText) {
        this.yearbookText = yearbookText;
        // Only the first row with this id is refreshed. If no such row is loaded, nothing is
        // redrawn and the text waits for a later bind.
        int position = findPositionById("me_wdyb");
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Scans in order and returns the index of the first item whose id equals the argument. It
     * returns -1 for a missing id, a null list or an empty list. The argument must be non-null,
     * because equals is called on it.
     */
    private int findPositionById(String id) {
        List<ViewChildDataBean> list = getData();
        if (list == null || list.isEmpty()) return -1;
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getId())) return i;
        }
        return -1;
    }

    /**
     * Running row totals, one per group: entry i is the number of rows in groups 0 to i. convert
     * walks this list on every bind with no null check, so setSections must run before any row is
     * bound.
     */
    List<Integer> sectionEnds;

    /**
     * Each call starts a new end list but appends rows to whatever the adapter already holds, so
     * the totals match adapter positions only when it was empty before. Groups of sizes 2 and 3
     * give [2, 5]; a null argument leaves an empty list.
     */
    public void setSections(List<List<ViewChildDataBean>> data) {
        sectionEnds = new ArrayList<>();
        if (data != null) {
            int num = 0;
            for (int i = 0; i < data.size(); i++) {
                addData(data.get(i));
                // 记录每个分组结束时的累计条目数
                num += data.get(i).size();
                sectionEnds.add(num);
            }
        }
    }

    private void setSectionEnds(List<Integer> values) {
        this.sectionEnds = values;
    }

    private CacheUserInfo userInfo;

    public void setUserInfo(CacheUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MinePageItemAdapter() {
        super(R.layout.me_item_main_page);
    }


    @Override
    protected void convert(BaseDatabindingViewHolder<MeItemMainPageBinding> holder, ViewChildDataBean item) {
        MeItemMainPageBinding binding = holder.getBinding();
        if (binding != null) {
            binding.setChildData(item);
            // Applies the item's layout bindings now rather than on a later frame, before the
            // per-id changes below.
            binding.executePendingBindings();
            String id = item.getId();
            // A null id is mapped here so the switch cannot throw; it falls to default, which
            // hides the right-hand text.
            switch (id != null ? id : "") {
                case "me_wdxx":
                    binding.rightTextView.setVisibility(View.VISIBLE);
                    String schoolName = "请选择学校";
                    if (userInfo != null) {
                        schoolName = userInfo.getSchoolName();
                    }
                    binding.rightTextView.setText(schoolName);
                    break;
                case "me_bjgl":
                    binding.rightTextView.setVisibility(View.VISIBLE);
                    String className = "请选择班级";
                    if (userInfo != null) {
                        className = userInfo.getClassInfo();
                    }
                    binding.rightTextView.setText(className);
                    break;
                case "me_rbsh":
                    binding.rightTextView.setVisibility(View.GONE);
                    if (count != 0) {
                        binding.numView.setText(count + "");
                        binding.numView.setVisibility(View.VISIBLE);
                    } else {
                        binding.numView.setVisibility(View.GONE);
                    }
                    break;
                case "me_wdyb":
                    binding.rightTextView.setVisibility(View.VISIBLE);
                    binding.rightTextView.setText(getYearbookText());
                    break;
                default:
                    binding.rightTextView.setVisibility(View.GONE);
                    break;
            }

            // Holders are recycled, so both separators are reset to the plain line before the
            // group-end check may switch this row to the spacer.
            binding.lineSpace.setVisibility(View.GONE);
            binding.lineView.setVisibility(View.VISIBLE);

            // With groups of sizes 2 and 3, sectionEnds is [2, 5], so the rows at layout positions
            // 1 and 4 show the spacer and all others show the line.
            for (int i = 0; i < sectionEnds.size(); i++) {
                //假设分类0里面有两个元素，sectionEnds（0）== 2（存进去的分类长度），距离position == 1
                if ((sectionEnds.get(i) - 1) == holder.getLayoutPosition()) {
                    binding.lineView.setVisibility(View.GONE);
                    binding.lineSpace.setVisibility(View.VISIBLE);
                }
            }
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = item.getPath();
                    String eid=item.getEid();
                    if (!TextUtils.isEmpty(eid)){
                        StaticEventHelper.logEvent(eid,null);
                    }
                    // The named ids are checked before the empty-path test, so those rows use
                    // their own handlers even with an empty path. Only other rows with an empty
                    // path get the development hint.
                    if ("me_yqtx".equals(id)) {
                        openWithClassInfo(path);
                    } else if ("me_bzyts".equals(id)) {
                        openPage(path, item.getTitle());
                    } else if ("me_jsyp".equals(id)) {
                        UrlRouter.getInstance().openResolvedUrl(path, false);
                    } else if ("me_wdyb".equals(id)) {
                        UrlRouter.getInstance().openFullScreen(path);
                    } else if (TextUtils.isEmpty(path)) {
                        UrlRouter.getInstance().showDevelopmentHint(mContext);
                    } else {
                        UrlRouter.getInstance().openUrl(path);
                    }
                }
            });
        }
    }


    /**
     * Reads user info from the login service found by route, not from this adapter's userInfo
     * field. When both are present, it appends classId and username as a query string to path and
     * opens the result. If either is missing, it shows a toast and opens nothing.
     */
    private void openWithClassInfo(String path) {
        UserService loginService = (UserService) Navigator.getRoute("/router_module_login/service_login");
        if (loginService != null) {
            CacheUserInfo userInfo = loginService.getCacheUserInfo();
            if (userInfo != null) {
                path += "?classId=" + userInfo.getClassId() + "&username=" + UserInfoUtils.getUserName();
                UrlRouter.getInstance().openUrl(path);
                return;
            }
        }
        ToastUtils.show("缺少班级信息");
    }

    /**
     * 打开带标题的页面
     */
    private void openPage(String url, String title) {
        UrlRouter.getInstance().openResolvedTitled(url, title);
    }

}
