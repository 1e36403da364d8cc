/*
 * Starts login and device registration on the single network thread and reports login results
 * through EventBus. Login sends the credentials through the CommonApiService proxy. On success it
 * stores the returned token and config, plus the credentials, in CacheUtils. It then posts an
 * AutoLoginEvent whether or not the login worked. Because the work runs on one thread, calls made
 * in order reach the backend in that order.
 */
package com.elnorex.phonelocation.activity.InterfaceManager;

import com.elnorex.phonelocation.bean.eventbus.AutoLoginEvent;
import com.elnorex.phonelocation.net.net.AppExecutors;
import com.elnorex.phonelocation.net.net.CacheUtils;
import com.elnorex.phonelocation.net.net.DataResponse;
import com.elnorex.phonelocation.net.net.HttpUtils;
import com.elnorex.phonelocation.net.net.common.CommonApiService;
import com.elnorex.phonelocation.net.net.common.dto.DeviceDto;
import com.elnorex.phonelocation.net.net.common.dto.LoginDto;
import com.elnorex.phonelocation.net.net.common.vo.LoginVO;
import com.elnorex.phonelocation.util.PublicUtil;

import de.greenrobot.event.EventBus;

public class WelecomeInterface {
    public static void Login(String userName, String password) {
        AppExecutors.runNetworkIO(() -> {
            LoginDto loginDto = new LoginDto(userName, password);
            DataResponse<LoginVO> response = HttpUtils.getInstance().getService(CommonApiService.class).login(loginDto);
            // A code of 200 with no data still counts as failure; a network error arrives as code
            // -1 from HttpUtils and fails here too.
            boolean success = response.success() && response.getData() != null;
            if (success) {
                // Cached before the event is posted, so requests made by handlers that react to
                // success already carry the new token.
                CacheUtils.setLoginData(response.getData());
                CacheUtils.setUserPassword(loginDto);
            }
            EventBus.getDefault().post(new AutoLoginEvent(success));
        });
    }

    public static void newDeviceUser() {
        // Fire and forget: the response is ignored and no event is posted.
        AppExecutors.runNetworkIO(() -> HttpUtils.getInstance().getService(CommonApiService.class)
                .newDeviceUser(new DeviceDto(PublicUtil.getDeviceId())));
    }
}
