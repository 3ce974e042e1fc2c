/*
 * Lets the user pick up to 10 contract filters across three chip grids (source, status and type)
 * and posts the chosen set on the default EventBus when confirmed. Every chip is a
 * ContractFilterBean. The selected chips are also kept in one list, mSelectContractFilterData,
 * which backs the flexbox strip at the top. The grid click handlers, removeTopSelect and resetData
 * must therefore keep the grid flags and that list in step. Index 0 of each grid is the 不限 chip,
 * which the handlers keep selected only while no other chip in its grid is. Grids are built in
 * onCreateView through initData, and each grid preselects any chip whose title is already in the
 * list passed in.
 */
package com.ralrenia.zshbapp.mine.contract;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeTextView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valtabex.android.common.event.EventMessage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralrenia.zshbapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 * description: 合同筛选Dialog:
 * </pre>
 */
public class ContractFilterDialogFragment extends DialogFragment implements View.OnClickListener {

    private ImageView dialogFilterContractImgClose;
    private RecyclerView dialogFilterContractRvSource;
    /**
     * Each grid has its own adapter; removeTopSelect and resetData reach into all three, so every
     * adapter must exist before any click can arrive.
     */
    private ContractFilterAdapter mSourceContractFilterAdapter;
    private RecyclerView dialogFilterContractRvStatus;
    private ContractFilterAdapter mStatusContractFilterAdapter;
    private RecyclerView dialogFilterContractRvType;
    private ContractFilterAdapter mTypeContractFilterAdapter;
    private RecyclerView dialogFilterContractRvSelectData;
    private TextView dialogFilterContractTvSelectNum;//头部选择分类标签数量查看:
    private SelectContractFilterAdapter mSelectContractFilterAdapter;
    private ShapeTextView dialogFilterContractStvReset;
    private TextView dialogFilterContractStvSubmit;

    /**
     * Chips currently chosen, matched by title. The list also backs the top adapter, so after
     * changing it call updateSelectFilterNum to refresh both the strip and the count.
     */
    private ArrayList<ContractFilterBean> mSelectContractFilterData = new ArrayList<>();

    /**
     * Android recreates fragments through the no-argument constructor, so after recreation the
     * passed-in selection is gone and the list starts empty.
     */
    public ContractFilterDialogFragment() {
    }

    /**
     * Keeps the caller's list object itself, so every add and remove the dialog makes shows up in
     * that list, including edits made before a close without submit.
     */
    public ContractFilterDialogFragment(ArrayList<ContractFilterBean> mData) {
        this.mSelectContractFilterData = mData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate. Being cancelable lets the back key dismiss the dialog without posting
        // anything.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen); //全屏显示
        // 设置可取消
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // A ColorDrawable built with no color is transparent, so with zero decor padding the
        // layout's own background fills the window edge to edge.
        window.setBackgroundDrawable(new ColorDrawable());

        View view = inflater.inflate(R.layout.dialog_filter_contract, container, false);

        dialogFilterContractImgClose = (ImageView) view.findViewById(R.id.dialog_filter_contract_img_close);
        dialogFilterContractRvSource = (RecyclerView) view.findViewById(R.id.dialog_filter_contract_rv_source);
        dialogFilterContractRvStatus = (RecyclerView) view.findViewById(R.id.dialog_filter_contract_rv_status);
        dialogFilterContractRvType = (RecyclerView) view.findViewById(R.id.dialog_filter_contract_rv_type);
        dialogFilterContractRvSelectData = (RecyclerView) view.findViewById(R.id.dialog_filter_contract_rv_select_data);
        dialogFilterContractTvSelectNum = (TextView) view.findViewById(R.id.dialog_filter_contract_tv_select_num);
        dialogFilterContractStvReset = (ShapeTextView) view.findViewById(R.id.dialog_filter_contract_stv_reset);
        dialogFilterContractStvSubmit = (TextView) view.findViewById(R.id.dialog_filter_contract_stv_submit);
        // Listeners and grids are set up only after every view is found, since both use the fields
        // filled in above.
        initListener();
        initData();
        return view;

    }

    private void initListener() {
        dialogFilterContractImgClose.setOnClickListener(this);
        dialogFilterContractStvReset.setOnClickListener(this);
        dialogFilterContractStvSubmit.setOnClickListener(this);
    }

    /**
     * Builds the three grids, each preselecting chips found in mSelectContractFilterData, then the
     * top strip backed by that same list.
     */
    public void initData() {
        //合同来源:
        initContractSource();
        initContractStatus();
        initContractType();
        initSelectFilter();
    }

    //最上面已选的筛选列表:
    private void initSelectFilter() {
        dialogFilterContractRvSelectData.setLayoutManager(new FlexboxLayoutManager(getContext()));
        mSelectContractFilterAdapter = new SelectContractFilterAdapter(mSelectContractFilterData);
        // Tapping a chip in the top strip unselects it in its grid, then removes it from the list
        // and refreshes. The bean is read before removal because position no longer points at it
        // afterwards.
        mSelectContractFilterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ContractFilterBean data = mSelectContractFilterData.get(position);
                removeTopSelect(data);
                mSelectContractFilterData.remove(position);
                updateSelectFilterNum();
            }
        });
        dialogFilterContractRvSelectData.setAdapter(mSelectContractFilterAdapter);
    }

    /**
     * Clears the select flag of the grid chip whose title matches data, then restores each grid's
     * 不限 chip if none of its other chips is still selected. Only the type loop sets isDo. Once the
     * type grid holds the title, the status and source loops clear nothing; otherwise they clear
     * every chip with that title. get(0) relies on each grid starting with its 不限 chip.
     */
    private void removeTopSelect(ContractFilterBean data) {
        boolean isDo = false;
        for (int i = 0; i < mTypeContractFilterAdapter.getData().size(); i++) {
            ContractFilterBean contractFilterBean = mTypeContractFilterAdapter.getData().get(i);
            if (!isDo && data.title.equals(contractFilterBean.title)) {
                contractFilterBean.select = false;
                isDo = true;
            }
        }

        // Example: the type grid had only 项目意向合同 selected. After clearing it, no chip from index 1
        // on is selected, so 不限 stays true.
        mTypeContractFilterAdapter.getData().get(0).select = true;
        for (int i = 1; i < mTypeContractFilterAdapter.getData().size(); i++) {
            if (mTypeContractFilterAdapter.getData().get(i).select) {
                mTypeContractFilterAdapter.getData().get(0).select = false;
                break;
            }
        }
        mTypeContractFilterAdapter.notifyDataSetChanged();

        for (int i = 0; i < mStatusContractFilterAdapter.getData().size(); i++) {
            ContractFilterBean contractFilterBean = mStatusContractFilterAdapter.getData().get(i);
            if (!isDo && data.title.equals(contractFilterBean.title)) {
                contractFilterBean.select = false;
            }
        }
        mStatusContractFilterAdapter.getData().get(0).select = true;
        for (int i = 1; i < mStatusContractFilterAdapter.getData().size(); i++) {
            if (mStatusContractFilterAdapter.getData().get(i).select) {
                mStatusContractFilterAdapter.getData().get(0).select = false;
                break;
            }
        }
        mStatusContractFilterAdapter.notifyDataSetChanged();

        for (int i = 0; i < mSourceContractFilterAdapter.getData().size(); i++) {
            ContractFilterBean contractFilterBean = mSourceContractFilterAdapter.getData().get(i);
            if (!isDo && data.title.equals(contractFilterBean.title)) {
                contractFilterBean.select = false;
            }
        }
        mSourceContractFilterAdapter.getData().get(0).select = true;
        for (int i = 1; i < mSourceContractFilterAdapter.getData().size(); i++) {
            if (mSourceContractFilterAdapter.getData().get(i).select) {
                mSourceContractFilterAdapter.getData().get(0).select = false;
                break;
            }
        }
        mSourceContractFilterAdapter.notifyDataSetChanged();
    }

    //合同类型
    private void initContractType() {
        // Each entry holds the title, the initial flag, group 2 for type, and the code sent with
        // it; -1 marks 不限.
        ArrayList<ContractFilterBean> tempData = new ArrayList<>();
        tempData.add(new ContractFilterBean("不限", true, 2, -1));
        tempData.add(new ContractFilterBean("项目集成合同", false, 2, 3));
        tempData.add(new ContractFilterBean("项目意向合同", false, 2, 1));
        tempData.add(new ContractFilterBean("意向合同解约合同", false, 2, 2));
        tempData.add(new ContractFilterBean("集成合同解约合同", false, 2, 4));
        // Preselects chips already in the shared list; a single match is enough to turn 不限 off.
        tempData.forEach(new Consumer<ContractFilterBean>() {
            @Override
            public void accept(ContractFilterBean data) {
                if (hasSelectData(data)) {
                    tempData.get(0).select = false;
                    data.select = true;
                }
            }
        });
        mTypeContractFilterAdapter = new ContractFilterAdapter(tempData);
        // Tapping 不限 clears the grid and drops its chips from the shared list. Tapping another
        // chip toggles it. Turning a chip on is refused with a toast once 10 chips are chosen,
        // while turning one off is always allowed. The loop then rebuilds 不限 and syncs the shared
        // list: selected chips are appended if missing and unselected ones are removed.
        mTypeContractFilterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<ContractFilterBean> data = mTypeContractFilterAdapter.getData();
                if (position == 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (i == 0) {
                            data.get(i).select = true;
                        } else {
                            data.get(i).select = false;
                            removeSelectData(data.get(i));
                        }
                    }
                } else {
                    if (data.get(position).select) {
                        data.get(position).select = !data.get(position).select;
                    } else {
                        // Example: with 10 chips already listed, checkSelectFilterNum(true)
                        // returns false and shows the toast, so the chip stays off.
                        if (checkSelectFilterNum(true)) {
                            data.get(position).select = !data.get(position).select;
                        }
                    }
                    data.get(0).select = true;
                    for (int i = 1; i < data.size(); i++) {
                        if (data.get(i).select) {
                            data.get(0).select = false;
                            if (!hasSelectData(data.get(i))) {
                                // A second cap check without a toast keeps the list at 10 even
                                // when a flag is set but the chip is not yet listed.
                                if (checkSelectFilterNum(false)) {
                                    mSelectContractFilterData.add(data.get(i));
                                }
                            }
                        } else {
                            removeSelectData(data.get(i));
                        }
                    }
                }
                mTypeContractFilterAdapter.notifyDataSetChanged();
                updateSelectFilterNum();
            }
        });
        // Three chips per row.
        dialogFilterContractRvType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dialogFilterContractRvType.setAdapter(mTypeContractFilterAdapter);
    }

    //合同状态
    private void initContractStatus() {
        ArrayList<ContractFilterBean> tempData = new ArrayList<>();
        // Group 1; the codes follow the mapping noted below, not the display order.
        tempData.add(new ContractFilterBean("不限", true, 1, -1));
        tempData.add(new ContractFilterBean("签署中", false, 1, 1));
        tempData.add(new ContractFilterBean("已拒签", false, 1, 7));
        tempData.add(new ContractFilterBean("已撤回", false, 1, 3));
        tempData.add(new ContractFilterBean("已过期", false, 1, 5));
        //1-签署中 2-已完成 3-已撤回 5-已过期 7-已拒签 8-解约中 9-已解约
        tempData.add(new ContractFilterBean("已完成", false, 1, 2));
        tempData.add(new ContractFilterBean("解约中", false, 1, 8));
        tempData.add(new ContractFilterBean("已解约", false, 1, 9));
        tempData.forEach(new Consumer<ContractFilterBean>() {
            @Override
            public void accept(ContractFilterBean data) {
                if (hasSelectData(data)) {
                    tempData.get(0).select = false;
                    data.select = true;
                }
            }
        });
        mStatusContractFilterAdapter = new ContractFilterAdapter(tempData);
        // Same rules as the type grid handler: 不限 resets the grid, other chips toggle under the
        // 10-item cap, and the shared list follows their flags.
        mStatusContractFilterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<ContractFilterBean> data = mStatusContractFilterAdapter.getData();
                if (position == 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (i == 0) {
                            data.get(i).select = true;
                        } else {
                            data.get(i).select = false;
                            removeSelectData(data.get(i));
                        }
                    }
                } else {
                    if (data.get(position).select) {
                        data.get(position).select = !data.get(position).select;
                    } else {
                        if (checkSelectFilterNum(true)) {
                            data.get(position).select = !data.get(position).select;
                        }
                    }
                    data.get(0).select = true;
                    for (int i = 1; i < data.size(); i++) {
                        if (data.get(i).select) {
                            data.get(0).select = false;
                            if (!hasSelectData(data.get(i))) {
                                if (checkSelectFilterNum(false)) {
                                    mSelectContractFilterData.add(data.get(i));
                                }
                            }
                        } else {
                            removeSelectData(data.get(i));
                        }
                    }
                }
                mStatusContractFilterAdapter.notifyDataSetChanged();
                updateSelectFilterNum();
            }
        });
        dialogFilterContractRvStatus.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dialogFilterContractRvStatus.setAdapter(mStatusContractFilterAdapter);
    }

    // 合同来源
    private void initContractSource() {
        ArrayList<ContractFilterBean> tempData = new ArrayList<>();
        // Group 0. 我发起的 is 1 and 我收到的 is 0, so 不限 uses -1 to stay apart from both.
        tempData.add(new ContractFilterBean("不限", true, 0, -1));
        tempData.add(new ContractFilterBean("我发起的", false, 0, 1));
        tempData.add(new ContractFilterBean("我收到的", false, 0, 0));
        tempData.forEach(new Consumer<ContractFilterBean>() {
            @Override
            public void accept(ContractFilterBean data) {
                if (hasSelectData(data)) {
                    tempData.get(0).select = false;
                    data.select = true;
                }
            }
        });
        mSourceContractFilterAdapter = new ContractFilterAdapter(tempData);
        // Same handler shape as the other grids, acting on the source adapter's data.
        mSourceContractFilterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<ContractFilterBean> data = mSourceContractFilterAdapter.getData();
                if (position == 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (i == 0) {
                            data.get(i).select = true;
                        } else {
                            data.get(i).select = false;
                            removeSelectData(data.get(i));
                        }
                    }
                } else {
                    if (data.get(position).select) {
                        data.get(position).select = !data.get(position).select;
                    } else {
                        if (checkSelectFilterNum(true)) {
                            data.get(position).select = !data.get(position).select;
                        }
                    }
                    data.get(0).select = true;
                    for (int i = 1; i < data.size(); i++) {
                        if (data.get(i).select) {
                            data.get(0).select = false;
                            if (!hasSelectData(data.get(i))) {
                                if (checkSelectFilterNum(false)) {
                                    mSelectContractFilterData.add(data.get(i));
                                }
                            }
                        } else {
                            removeSelectData(data.get(i));
                        }
                    }
                }
                mSourceContractFilterAdapter.notifyDataSetChanged();
                updateSelectFilterNum();
            }
        });
        dialogFilterContractRvSource.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dialogFilterContractRvSource.setAdapter(mSourceContractFilterAdapter);
    }


    @Override
    public void onClick(View v) {
        // Close dismisses without posting, though edits already made to the shared list stay in
        // it. Submit posts the whole list under CONTRACT_LIST_FILTER, and each bean carries its
        // type and typeValue for the receiver.
        switch (v.getId()) {
            case R.id.dialog_filter_contract_img_close:
                dismiss();
                break;
            case R.id.dialog_filter_contract_stv_reset:
                resetData();
                break;
            case R.id.dialog_filter_contract_stv_submit:
                EventBus.getDefault().post(new EventMessage(EventMessage.EventState.CONTRACT_LIST_FILTER, mSelectContractFilterData));
                dismiss();
                break;
        }
    }

    //最上面选中的列表集合是否包含该项:
    private boolean hasSelectData(ContractFilterBean data) {
        // Matches by title only, not by group, so it relies on titles being distinct. 不限 has the
        // same title in all three grids, but the click handlers only add chips from index 1 on.
        boolean result = false;
        for (int i = 0; i < mSelectContractFilterData.size(); i++) {
            if (mSelectContractFilterData.get(i).title.equals(data.title)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void removeSelectData(ContractFilterBean data) {
        // Removes the first entry with the same title and does nothing when there is none, so
        // callers may pass chips that were never listed.
        int position = -1;
        for (int i = 0; i < mSelectContractFilterData.size(); i++) {
            if (mSelectContractFilterData.get(i).title.equals(data.title)) {
                position = i;
                break;
            }
        }
        if (position > -1) {
            mSelectContractFilterData.remove(position);
        }
    }

    //重置数据:
    private void resetData() {
        // Puts every grid back to only 不限 selected and removes their chips from the shared list,
        // then refreshes the strip and count once at the end.
        for (int i = 0; i < mTypeContractFilterAdapter.getData().size(); i++) {
            ContractFilterBean bean = mTypeContractFilterAdapter.getData().get(i);
            if (i == 0) {
                bean.select = true;
            } else {
                removeSelectData(bean);
                bean.select = false;
            }
        }
        mTypeContractFilterAdapter.notifyDataSetChanged();

        for (int i = 0; i < mStatusContractFilterAdapter.getData().size(); i++) {
            ContractFilterBean bean = mStatusContractFilterAdapter.getData().get(i);
            if (i == 0) {
                bean.select = true;
            } else {
                removeSelectData(bean);
                bean.select = false;
            }
        }
        mStatusContractFilterAdapter.notifyDataSetChanged();
        for (int i = 0; i < mSourceContractFilterAdapter.getData().size(); i++) {
            ContractFilterBean bean = mSourceContractFilterAdapter.getData().get(i);
            if (i == 0) {
                bean.select = true;
            } else {
                removeSelectData(bean);
                bean.select = false;
            }
        }
        mSourceContractFilterAdapter.notifyDataSetChanged();
        updateSelectFilterNum();
    }

    private boolean checkSelectFilterNum(boolean isTips) {
        // True while fewer than 10 chips are listed; for example, 9 gives true and 10 gives false.
        // isTips decides whether a refusal shows a toast.
        boolean canSelect = mSelectContractFilterData.size() < 10;
        if (!canSelect) {
            if (isTips) {
                ToastUtils.showShort("最多选择10项");
            }
        }
        return canSelect;
    }

    private void updateSelectFilterNum() {
        // The top adapter is backed by this same list, so a refresh is all it needs after the list
        // changes.
        dialogFilterContractTvSelectNum.setText(mSelectContractFilterData.size() + "/10");
        mSelectContractFilterAdapter.notifyDataSetChanged();
    }

    /*
     * 该方法是设置Dialog大小的
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, once the dialog window exists. The window fills the width and the
        // full screen height, is anchored at the bottom, and uses the share_animation style for
        // enter and exit.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtils.getScreenHeight();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.share_animation;
        window.setAttributes(params);
    }

    //筛选类型item对象:
    public class ContractFilterBean {
        private String title;//名称
        private boolean select;
        private int type;//0是来源  1是状态  2是分类
        /**
         * For status and type chips, typeValue holds the codes set in initContractStatus and
         * initContractType; -1 always means 不限.
         */
        private int typeValue;//0是收到的来源  1是我发起的来源 -1是不限,来源

        public ContractFilterBean(String title, boolean select, int type, int typeValue) {
            this.title = title;
            this.select = select;
            this.type = type;
            this.typeValue = typeValue;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTypeValue() {
            return typeValue;
        }

        public void setTypeValue(int typeValue) {
            this.typeValue = typeValue;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    //筛选类型的Adapter
    private class ContractFilterAdapter extends BaseQuickAdapter<ContractFilterBean, BaseViewHolder> {

        public ContractFilterAdapter(List<ContractFilterBean> datas) {
            super(R.layout.item_contract_filter, datas);
        }

        /**
         * setSelected carries the chip's flag into the view's selected state, so a chip's look
         * only changes when it is rebound after notifyDataSetChanged.
         */
        @Override
        protected void convert(BaseViewHolder helper, ContractFilterBean item) {
            TextView tv = helper.getView(R.id.dialog_filter_contract_tv);
            tv.setText(item.title);
            tv.setSelected(item.select);
        }
    }

    //最上面选中筛选类型的Adapter
    private class SelectContractFilterAdapter extends BaseQuickAdapter<ContractFilterBean, BaseViewHolder> {

        public SelectContractFilterAdapter(List<ContractFilterBean> datas) {
            super(R.layout.item_contract_filter_select, datas);
        }

        /**
         * Shows only the title; taps are handled by the listener set in initSelectFilter.
         */
        @Override
        protected void convert(BaseViewHolder helper, ContractFilterBean item) {
            TextView tv = helper.getView(R.id.dialog_filter_contract_select_tv);
            tv.setText(item.title);
        }
    }
}
