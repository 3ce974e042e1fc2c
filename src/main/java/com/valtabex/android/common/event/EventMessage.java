/*
 * Holds a mutable pair of an EventState tag and an untyped Object payload. Nothing here ties a
 * state to a payload type, so any cast of getObject is only checked at runtime.
 */
package com.valtabex.android.common.event;

/**
 * 事件Bus
 *
 */
public class EventMessage {

    /**
     * 事件状态
     */
    private EventState mState;

    /**
     * 事件携带的参数
     */
    private Object mObject;

    /**
     * 初始化EventMessage
     *
     * @param object 需要携带的参数
     */
    public EventMessage(EventState state, Object object) {
        // Neither argument is checked, so both state and payload may be null.
        mState = state;
        mObject = object;
    }

    public EventState getState() {
        return mState;
    }

    public void setState(EventState state) {
        mState = state;
    }

    public Object getObject() {
        return mObject;
    }

    /**
     * Setters change the shared instance, so every holder of this message sees the new value.
     */
    public void setObject(Object object) {
        mObject = object;
    }

    /**
     * 事件状态
     */
    public enum EventState {
        /**
         * Constants are plain tags with no data; their only meaning is in how callers compare
         * them.
         */
        LOGIN_SUCCESS,
        WECHAT_PAY_SUCCESS,
        ALI_PAY_SUCCESS,
        WECHAT_PAY_ERROR,
        ALI_PAY_ERROR,
        WECHAT_LOGIN_OK,
        WECHAT_LOGIN_OneKey,
        WECHAT_LOGIN_ERR,
        PUSH_ORDER,
        PUSH_ORDER_CLICK,
        PUSH_SYSTEM,
        TEST_COMMENT_VISIBLE,
        TEST_COMMENT_INVISIBLE,
        TEST_WRITE_MODEL,
        TEST_IN_MIND_MODEL,
        VIDEO_PLAY_COMPLETE,
        COMMENT_SUBMIT,
        ASK_SUBMIT,
        QUESTION_SETTING_FONT_SIZE,
        QUESTION_SETTING_FONT_SIZE2,
        QUESTION_SETTING_FONT_SIZE3,
        QUESTION_SETTING_FONT_SIZE4,
        ERR_CORRECTION,
        LOCATION_SUCCESS,
        COURSE_ENTITY,
        PUBLISH,
        PROJECT_SUCESS,
        PROJECT_SUCESS2,
        WORKBENCH,
        PUSH_SHOW_WINDOW,
        CONTRACT_LIST_FILTER,
        CONTRACT_LIST_SEARCH
    }
}
