package cn.meltania.gyy.tv.activity.publishnotice.fragment;

import android.content.Intent;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.login.LoginActivity;
import cn.meltania.gyy.tv.activity.publishnotice.adapter.NoticeAdapter;
import cn.meltania.gyy.tv.module.dto.Member;
import cn.meltania.gyy.tv.util.CommonUtils;
import cn.meltania.gyy.tv.util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the published-notice list request. A 200 reply with a non-empty root array turns each
 * item into a Member, appends the page to the controller's notices, and binds or refreshes the
 * adapter. An empty or null root shows the empty state on a first load, or an end-of-list toast
 * while paging. Code 301 opens the login screen, and other codes and parse errors show a toast and
 * the empty state. Every success or failure ends by stepping back pageNo after an empty later
 * page, stopping the progress animation and completing the refresh.
 */
class NoticeRequestCallback extends RequestCallBack<String>
{
    final HavedNoticeController controller;

    NoticeRequestCallback(HavedNoticeController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        // A page that brought no notices is asked for again by the next pull-up.
        if (controller.pageNotices.isEmpty() && controller.pageNo > 1)
            controller.pageNo--;
        // 1 tells the host activity to stop the progress animation.
        controller.listener.onResult(1);
        controller.listView.onRefreshComplete();
        // The code passed here is the one used on request failure; the success paths use 6 and 7.
        CommonUtils.switchEmptyState(controller.rootView,
                R.id.ll_default_PublisedNotice,
                "5");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        String content = responseInfo.result;

        try
        {
            JSONObject obj = new JSONObject(content);
            // getString throws JSONException when code is missing, which leads to the catch below.
            String code = obj.getString("code");
            if ("200".equals(code))
            {
                // isNull is true both for an absent root and for an explicit JSON null.
                if (!obj.isNull("root"))
                {
                    JSONArray orderObjs = obj.getJSONArray("root");
                    if (orderObjs.length() > 0)
                    {
                        // State 7 is set once the reply has at least one item; state 6 is used for
                        // each no-notice outcome below.
                        CommonUtils.switchEmptyState(controller.rootView,
                            R.id.ll_default_PublisedNotice,
                            "7");
                        for (int i = 0; i < orderObjs.length(); i++)
                        {
                            JSONObject itemObj = orderObjs.getJSONObject(i);
                            // An item missing any of these keys throws, and the catch empties
                            // pageNotices, so no item of this page reaches notices.
                            String noticeId = itemObj.getString("noticesId");
                            String noticeTime = itemObj.getString("pubTime");
                            String notice_title = itemObj.getString("title");
                            String notice_content = itemObj.getString("sketch");
                            String notice_teacher = itemObj.getString("shoName");
                            String readedPars = itemObj.getString("looknums");
                            Member notice = new Member();
                            // An id found in the stored opened-ids string marks the notice
                            // clicked, so its row is drawn highlighted.
                            if (controller.clickedIds.contains(noticeId))
                            {
                                notice.setClicked(true);
                            }

                            notice.setPubTime(noticeTime);
                            notice.setContent(notice_content);
                            notice.setTitle(notice_title);
                            notice.setNoticeId(noticeId);
                            notice.setSchoolName(notice_teacher);
                            notice.setReadCount(readedPars);
                            controller.pageNotices.add(notice);
                        }
                        // This page is added to the full list; the adapter is created for page 1
                        // or when none exists yet, and only refreshed otherwise.
                        controller.notices.addAll(controller.pageNotices);
                        if (controller.pageNo == 1 || controller.adapter == null)
                        {
                            // The adapter wraps the notices list itself, so later appends show
                            // after notifyDataSetChanged.
                            controller.adapter = new NoticeAdapter(controller.activity,
                                    controller.notices);
                            controller.listView.setAdapter(controller.adapter);
                        }
                        else
                        {
                            controller.adapter.notifyDataSetChanged();
                        }
                    }
                    else
                    {
                        // A first load shows the empty state, while a paging request keeps the
                        // loaded rows and only shows a toast.
                        if (!controller.loadingMore)
                        {
                            CommonUtils.switchEmptyState(controller.rootView,
                                R.id.ll_default_PublisedNotice,
                                "6");
                        }
                        else
                        {
                            ToastUtil.showToast(controller.activity, "已经到底了");
                        }
                    }
                }
                else
                {
                    // Same split as above, for a root that is null or absent.
                    if (!controller.loadingMore)
                    {
                        CommonUtils.switchEmptyState(controller.rootView,
                                R.id.ll_default_PublisedNotice,
                                "6");
                    }
                    else
                    {
                        ToastUtil.showToast(controller.activity, "已经到底了");
                    }
                }
            }
            else if ("301".equals(code))
            {
                // For an expired login, a toast is shown and the login screen opens, and the list
                // and empty state are left as they are.
                ToastUtil.showToast(controller.activity, "登录信息过期，请重新登录");
                //跳转到登录
                Intent intent = new Intent(controller.activity, LoginActivity.class);
                controller.activity.startActivity(intent);
            }
            else
            {
                ToastUtil.showToast(controller.activity, "获取通知记录失败，错误码：" + code);
                CommonUtils.switchEmptyState(controller.rootView,
                        R.id.ll_default_PublisedNotice,
                        "6");
            }
        }
        catch (JSONException e)
        {
            // Drops any items parsed before the error, and lets the finally block treat the page
            // as empty.
            controller.pageNotices.clear();
            ToastUtil.showToast(controller.activity, "获取通知记录出现异常：");
            CommonUtils.switchEmptyState(controller.rootView,
                    R.id.ll_default_PublisedNotice,
                    "6");
        }
        finally
        {
            // Runs after every branch: e.g. an empty or failed page 3 sets pageNo back to 2, so
            // the next pull-up asks for page 3 again. Page 1 is never decremented.
            if (controller.pageNotices.isEmpty() && controller.pageNo > 1)
                controller.pageNo--;
            controller.listener.onResult(1);
            controller.listView.onRefreshComplete();
        }
    }
}
