/*
 * Static wrappers around the friend endpoints of CommonApiService. Each method hands one service
 * call to AppExecutors.runNetworkIO and returns nothing, so results reach callers only through
 * posts to the default EventBus. A response code equal to Constant.TOKEN_CODE becomes a TokenEvent
 * in every method except requestGetAddFriendList. Callers must already be registered for the
 * posted type (PagedList, ApiResponse, GetRequestAddFriendListEvent or TokenEvent) before calling,
 * or the non-sticky post does not reach them.
 */
package com.elnorex.phonelocation.activity.InterfaceManager;

import com.elnorex.phonelocation.bean.JPushBean;
import com.elnorex.phonelocation.bean.eventbus.GetRequestAddFriendListEvent;
import com.elnorex.phonelocation.bean.eventbus.TokenEvent;
import com.elnorex.phonelocation.net.net.ApiResponse;
import com.elnorex.phonelocation.net.net.AppExecutors;
import com.elnorex.phonelocation.net.net.DataResponse;
import com.elnorex.phonelocation.net.net.HttpUtils;
import com.elnorex.phonelocation.net.net.PagedList;
import com.elnorex.phonelocation.net.net.common.CommonApiService;
import com.elnorex.phonelocation.net.net.common.dto.FriendListDto;
import com.elnorex.phonelocation.net.net.common.dto.ProcessRequestFriendDto;
import com.elnorex.phonelocation.net.net.common.dto.RequestFriendDto;
import com.elnorex.phonelocation.net.net.common.vo.UserVO;
import com.elnorex.phonelocation.util.Constant;

import de.greenrobot.event.EventBus;

public class FriendInterface {
    /**
     * A successful response posts nothing here, so the only event this method can produce is a
     * TokenEvent when the code equals Constant.TOKEN_CODE; any other failure is silent.
     */
    public static void processRequest(ProcessRequestFriendDto processRequestFriendDto){
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                ApiResponse apiResponse = HttpUtils.getInstance().getService(CommonApiService.class).processRequest(processRequestFriendDto);
                if(!apiResponse.success()){
                    if(Constant.TOKEN_CODE == apiResponse.getCode()){
                        EventBus.getDefault().post(new TokenEvent());
                    }
                }
            }
        });
    }
    public static void friendList(FriendListDto friendListDto){
        AppExecutors.runNetworkIO(() -> {
            DataResponse<PagedList<UserVO>> pagedListDataResponse = HttpUtils.getInstance().getService(CommonApiService.class).friendList(friendListDto);
            if(pagedListDataResponse.success()){
                EventBus.getDefault().post(pagedListDataResponse.getData());
            }else{
                if(Constant.TOKEN_CODE == pagedListDataResponse.getCode()){
                    EventBus.getDefault().post(new TokenEvent());
                }else {
                    // Posting an empty PagedList on a non-token failure means PagedList
                    // subscribers still get an event, and they can treat the failure as an empty
                    // page.
                    EventBus.getDefault().post(new PagedList<UserVO>());
                }
            }
        });
    }

    public static void requestFriend(RequestFriendDto requestFriendDto){
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                ApiResponse apiResponse = HttpUtils.getInstance().getService(CommonApiService.class).requestFriend(requestFriendDto);
                // The same ApiResponse object is posted on success and on a non-token failure, so
                // subscribers must call success() themselves to tell the two apart.
                if(apiResponse.success()){
                    EventBus.getDefault().post(apiResponse);
                }else{
                    if(Constant.TOKEN_CODE == apiResponse.getCode()){
                        EventBus.getDefault().post(new TokenEvent());
                    }else {
                        EventBus.getDefault().post(apiResponse);
                    }
                }
            }
        });
    }
    /**
     * Unlike the other methods, a failed response or a null page posts nothing at all, not even a
     * TokenEvent, so GetRequestAddFriendListEvent subscribers simply receive no event.
     */
    public static void requestGetAddFriendList(FriendListDto dto){
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                DataResponse<PagedList<JPushBean>> pagedListDataResponse = HttpUtils.getInstance().getService(CommonApiService.class).getRequestAddList(dto);
                if(pagedListDataResponse.success()){
                    PagedList<JPushBean> data = pagedListDataResponse.getData();
                    if(data!=null){
                        // Only the page content and getTotalPages() are carried into the event
                        // posted to subscribers.
                        GetRequestAddFriendListEvent requestListEvent = new GetRequestAddFriendListEvent();
                        requestListEvent.setjPushBeanList(data.getContent());
                        requestListEvent.setTotalPage(data.getTotalPages());
                        EventBus.getDefault().post(requestListEvent);
                    }
                }
            }
        });
    }

    public static void isNotFriend(RequestFriendDto requestFriendDto){
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                ApiResponse apiResponse = HttpUtils.getInstance().getService(CommonApiService.class).isNotFriend(requestFriendDto);
                // This follows the same posting pattern as requestFriend, using the isNotFriend
                // endpoint instead.
                if(apiResponse.success()){
                    EventBus.getDefault().post(apiResponse);
                }else{
                    if(Constant.TOKEN_CODE == apiResponse.getCode()){
                        EventBus.getDefault().post(new TokenEvent());
                    }else {
                        EventBus.getDefault().post(apiResponse);
                    }
                }
            }
        });
    }
}
