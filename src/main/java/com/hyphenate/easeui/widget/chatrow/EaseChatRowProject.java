/*
 * Chat row for a project card message that reads a custom message body's parameter map and fills
 * in a logo, a title, a message line and a wrapping list of tags. onFindViewById binds the views
 * and gives the tag list a flexbox layout. onSetUpView then loads the data, so it depends on those
 * views already being bound.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseProjectTagsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *<pre>
 *     desc   :项目卡片消息
 *</pre>
 */
public class EaseChatRowProject extends EaseChatRow {

    private ImageView ease_project_logo_iv;
    private TextView ease_project_title_tv;
    private TextView ease_project_msg_tv;
    private RecyclerView ease_project_tags_rv;
    private EMCustomMessageBody customMessageBody;
    private EaseProjectTagsAdapter mEaseProjectTagsAdapter;
    private ArrayList<String> mList;

    public EaseChatRowProject(Context context, boolean isSender) {
        super(context, isSender);
    }

    public EaseChatRowProject(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_received_card_message, this);
    }

    @Override
    protected void onFindViewById() {
        ease_project_logo_iv = findViewById(R.id.ease_project_logo_iv);
        ease_project_title_tv = findViewById(R.id.ease_project_title_tv);
        ease_project_msg_tv = findViewById(R.id.ease_project_msg_tv);
        ease_project_tags_rv = findViewById(R.id.ease_project_tags_rv);

        // Flexbox lets tags of different widths flow left to right and wrap onto new lines,
        // instead of sitting in a fixed grid.
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(getContext());
        //自动换行
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //水平方向
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置侧轴的对齐方式
        mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        //设置主轴的对齐方式
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        ease_project_tags_rv.setLayoutManager(mFlexboxLayoutManager);
    }

    @Override
    protected void onSetUpView() {
        //获取自定义消息主体
        customMessageBody = (EMCustomMessageBody) message.getBody();

        Map<String, String> params = new HashMap<>();
        params = customMessageBody.getParams();
        // Logs the whole parameter map as JSON at error level.
        Log.e("收到消息=",new Gson().toJson(params));
        if (params != null) {
            //1.标题
            String projectName = (String) params.get("projectName");
            ease_project_title_tv.setText(projectName);
            //2.内容
            String msg = (String) params.get("msg");
            ease_project_msg_tv.setText(msg);
            //3.项目logo
            String projectLogo = (String) params.get("projectLogo");
            // Glide loads the logo URL asynchronously, center-crops it to fill the image view, and
            // ties the request to this view's context.
            Glide.with(getContext()).load(projectLogo).centerCrop().into(ease_project_logo_iv);
            //4.标签列表
            String tagArray = (String) params.get("tagArray");
            // tagArray holds a JSON array encoded as a string; Gson with the raw ArrayList type
            // yields a list of its elements, so for example ["A","B"] gives the two tags A and B.
            mList = new Gson().fromJson(tagArray, ArrayList.class);
            // A new adapter is created on every setup, so the tag list reflects the current
            // message.
            mEaseProjectTagsAdapter = new EaseProjectTagsAdapter(getContext(), mList);
            ease_project_tags_rv.setAdapter(mEaseProjectTagsAdapter);
        }
    }

}
