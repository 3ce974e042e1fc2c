/*
 * Static helpers that build Hyphenate chat messages (text, a custom project card, voice, image)
 * addressed to one chat ID and hand them to the chat manager for sending. Each message gets a
 * status callback before it is sent. A successful send posts an empty string on the LiveEventBus
 * channel "send_msg_success", so screens can react without holding the message. Images are first
 * passed through a HEIF-to-JPEG step that falls back to the original Uri whenever conversion is
 * not needed or fails.
 */
package com.ralrenia.zshbapp.easeutil;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.bean.ProjectInfoBean;
import com.hyphenate.easeui.utils.EaseFileUtils;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EaseMessageUtil {


    public static void sendHxTextMsg(String msg, String hxID){
        //创建一条文本消息
        EMMessage message = EMMessage.createTextSendMessage(msg, hxID);
        //发送消息
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                LiveEventBus.get("send_msg_success").post("");
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    //发送项目卡片
    public static void sendProjectMsg(ProjectInfoBean bean,String hxID){
        // The body is a custom message with the event name "project_event"; a receiver must read
        // the same event name and parameter keys to rebuild the card.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody("project_event");
        Map<String,String> params = new HashMap<>();
        params.put("projectID",bean.getProjectID());
        params.put("companyId",bean.getCompanyId());
        params.put("projectName",bean.getProjectName());
        params.put("projectLogo",bean.getProjectLogo());
        // The params map only holds strings, so the tag array is stored as a JSON string and must
        // be parsed back on the receiving side.
        params.put("tagArray",new Gson().toJson(bean.getTagArray()));
        params.put("msg",bean.getMsg());
        body.setParams(params);
        message.addBody(body);
        //发送消息
        message.setTo(hxID);
        // The recipient and chat type are set by hand because createSendMessage, unlike the typed
        // factories used elsewhere, takes no recipient.
        message.setChatType(EMMessage.ChatType.Chat);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("发送项目卡片成功", "onSuccess");
                LiveEventBus.get("send_msg_success").post("");
            }
            @Override
            public void onError(int i, String s) {
                // Unlike the other senders, failures here are logged with the error code and text.
                Log.e("发送项目卡片失败", "onError"+i+s);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    //发送语音消息，duration时间单位秒
    public static void sendVoiceMessage(Uri uri, int duration, String hxID){
        // Duration is passed through in seconds, as given by the caller.
        EMMessage message = EMMessage.createVoiceSendMessage(uri, duration, hxID);
        //发送消息
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                LiveEventBus.get("send_msg_success").post("");
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public static void sendImageMessage(Context mContext, Uri imagePath, String hxID){
        // The Uri sent may differ from the one passed in when the image was HEIF and was
        // converted.
        Uri uri = EaseMessageUtil.handleImageHeifToJpeg(mContext, imagePath);
        EMMessage message = EMMessage.createImageSendMessage(uri, false, hxID);
        //发送消息
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                LiveEventBus.get("send_msg_success").post("");
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * The MIME type is taken from decoded bitmap options, via the file path when it resolves to an
     * existing file and via the Uri otherwise. Only "image/heif" (any case) is converted; every
     * other type returns the Uri unchanged.
     */
    private static Uri handleImageHeifToJpeg(Context context, Uri uri){
        try{
            String filePath = EaseFileUtils.getFilePath(context, uri);
            BitmapFactory.Options options = !TextUtils.isEmpty(filePath) && new File(filePath).exists() ? ImageUtils.getBitmapOptions(filePath) : ImageUtils.getBitmapOptions(context, uri);
            String outMimeType = options.outMimeType;
            if((!"image/heif".equalsIgnoreCase(outMimeType)))
                return uri;
            // One fixed file name is used, so each conversion writes over the previous output.
            File result = new File(PathUtil.getInstance().getImagePath(), "image_message_temp" + ".jpeg");
            return EaseImageUtils.imageToJpeg(context, uri, result);
        }catch(Exception e){
            e.printStackTrace();
            return uri;
        }
    }
}
