/*
 * Chat row for system notices that shows a category title and a content line from the message's
 * extension map. Depending on an operation code inside the JSON extendData, it also reveals one or
 * two action buttons. Each button's click handler either opens an app screen found by class name
 * through reflection or dials a phone number. Both buttons are hidden on every setup before
 * parsing, so a missing, unknown or unparsable operation leaves no button visible.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

import java.util.Map;

import org.json.JSONObject;

/**
 *<pre>
 *     desc   :系统消息
 *</pre>
 */
public class EaseChatRowSystem extends EaseChatRow {

    private TextView easeSystemTitleTv;
    private TextView easeSystemMessageTv;
    private LinearLayout easeSystemBtLlOne;
    private TextView easeSystemBtTvOne;
    private LinearLayout easeSystemBtLlTwo;
    private TextView easeSystemBtTvTwo;

    public EaseChatRowSystem(Context context, boolean isSender) {
        super(context, isSender);
    }

    public EaseChatRowSystem(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_received_system_message, this);
    }

    @Override
    protected void onFindViewById() {
        easeSystemTitleTv = findViewById(R.id.ease_system_title_tv);
        easeSystemMessageTv = findViewById(R.id.ease_system_message_tv);

        easeSystemBtLlOne = findViewById(R.id.ease_system_bt_ll_one);
        easeSystemBtTvOne = findViewById(R.id.ease_system_bt_tv_one);
        easeSystemBtLlTwo = findViewById(R.id.ease_system_bt_ll_two);
        easeSystemBtTvTwo = findViewById(R.id.ease_system_bt_tv_two);


    }

    @Override
    protected void onSetUpView() {
        // Logs the message's recipient id under a fixed tag.
        LogUtils.aTag("系统消息id",message.getTo());
        Map<String, Object> stringObjectMap = message.ext();
        if (stringObjectMap != null) {
            String category = (String) stringObjectMap.get("category");
            // An empty category or content leaves the matching text view as it was.
            if (!TextUtils.isEmpty(category)) {
                easeSystemTitleTv.setText(category);
            }
            String content = (String) stringObjectMap.get("content");
            if (!TextUtils.isEmpty(content)) {
                easeSystemMessageTv.setText(content);
            }

            // Reset here so that visibility set by an earlier setup of this row does not carry
            // over; each branch below turns back on only the buttons it uses.
            easeSystemBtLlOne.setVisibility(GONE);
            easeSystemBtLlTwo.setVisibility(GONE);

            // extendData is optional; without it the row shows text only.
            Object extendData = stringObjectMap.get("extendData");
            if (extendData!=null) {
                try {
                    // The toString text of extendData is parsed as a JSON object, and getString
                    // throws when "operation" is missing, which skips all buttons through the
                    // outer catch.
                    String stringExtendData = extendData.toString();
                    JSONObject jsonObject = new JSONObject(stringExtendData);
                    String operation = jsonObject.getString("operation");
                    // Two-button case: the first button opens a certification screen with the
                    // companyId from the JSON and type 1, and the second dials
                    // customerServiceNumber.
                    if (operation.equals("companyAuthFail")){//认证失败
                        easeSystemBtLlOne.setVisibility(VISIBLE);
                        easeSystemBtLlTwo.setVisibility(VISIBLE);
                        easeSystemBtTvOne.setText("重新认证");
                        easeSystemBtTvTwo.setText("联系客服");

                        easeSystemBtLlOne.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The target activity is looked up by its fully qualified name
                                    // at click time, so this module compiles without the app's
                                    // classes; a missing class lands in the catch, and the click
                                    // then has no effect.
                                    Class<?> aClass = Class.forName("com.ralrenia.zshbapp.mine.CertificationDetailsActivity");
                                    Intent intent = new Intent(context,aClass);
                                    // Values are read from the captured JSON object when the
                                    // button is clicked, not during setup, so a missing key only
                                    // stops the launch.
                                    intent.putExtra("companyId",jsonObject.getString("companyId"));
                                    intent.putExtra("type",1);
                                    context.startActivity(intent);
                                }catch (Exception e){

                                }
                            }
                        });
                        easeSystemBtLlTwo.setOnClickListener(new OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                try {
                                    String customerServiceNumber = jsonObject.getString("customerServiceNumber");
                                    // ACTION_CALL places the call directly instead of opening the
                                    // dialer, which requires the CALL_PHONE permission; the number
                                    // is appended after the tel: scheme.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:" + customerServiceNumber);
                                    intent.setData(data);
                                    context.startActivity(intent);
                                }catch (Exception e){

                                }
                            }
                        });
                    }else if (operation.equals("joinCompany")){
                        // Single-button case; the company id comes from shared preferences under
                        // currentCompany, or an empty string when none is stored, rather than from
                        // the message.
                        easeSystemBtLlOne.setVisibility(VISIBLE);
                        easeSystemBtTvOne.setText("查看详情");
                        easeSystemBtLlOne.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Class<?> aClass = Class.forName("com.ralrenia.zshbapp.mine.NewEmployeeApplyActivity");
                                    Intent intent = new Intent(context,aClass);
                                    intent.putExtra("companyId",context.getSharedPreferences("kyl_data",Context.MODE_PRIVATE).getString("currentCompany",""));
                                    context.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }else if (operation.equals("projectAuditRejected")){
                        easeSystemBtLlOne.setVisibility(VISIBLE);
                        easeSystemBtTvOne.setText("查看");
                        easeSystemBtLlOne.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Class<?> aClass = Class.forName("com.ralrenia.zshbapp.home.ProjectDetailInfoActivity");
                                    Intent intent = new Intent(context,aClass);
                                    intent.putExtra("fromWhere",2);
                                    intent.putExtra("companyId",context.getSharedPreferences("kyl_data",Context.MODE_PRIVATE).getString("currentCompany",""));
                                    // projectBaseInfoId must be a JSON number readable as a long;
                                    // concatenating it with an empty string turns it into its
                                    // decimal text, so 42 becomes "42".
                                    intent.putExtra("projectBaseInfoId",jsonObject.getLong("projectBaseInfoId")+"");
                                    intent.putExtra("status","3");
                                    context.startActivity(intent);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }else if (operation.equals("projectAuditApproved")){
                        easeSystemBtLlOne.setVisibility(VISIBLE);
                        easeSystemBtTvOne.setText("发布");
                        easeSystemBtLlOne.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Same id conversion as in the rejected case, sent under the
                                    // key id together with type 1.
                                    Class<?> aClass = Class.forName("com.ralrenia.zshbapp.workbench.ProjectDepositActivity");
                                    Intent intent = new Intent(context,aClass);
                                    String id = jsonObject.getLong("projectBaseInfoId")+"";
                                    intent.putExtra("id",id+"");
                                    intent.putExtra("type",1);
                                    context.startActivity(intent);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }
    }

}
