/*
 * Backend calls used through HttpUtils.getService: each method name is the path added to BASE_URL,
 * and its single argument is posted as JSON. Its return type tells Gson how to read the reply.
 * Plain ApiResponse methods report only a code and message, while DataResponse methods also carry
 * a payload.
 */
package com.elnorex.phonelocation.net.net.common;

import com.elnorex.phonelocation.bean.JPushBean;
import com.elnorex.phonelocation.net.net.ApiResponse;
import com.elnorex.phonelocation.net.net.DataResponse;
import com.elnorex.phonelocation.net.net.PagedList;
import com.elnorex.phonelocation.net.net.common.dto.DeviceDto;
import com.elnorex.phonelocation.net.net.common.dto.FriendListDto;
import com.elnorex.phonelocation.net.net.common.dto.LoginDto;
import com.elnorex.phonelocation.net.net.common.dto.ProcessRequestFriendDto;
import com.elnorex.phonelocation.net.net.common.dto.RequestFriendDto;
import com.elnorex.phonelocation.net.net.common.vo.LoginVO;
import com.elnorex.phonelocation.net.net.common.vo.UserVO;

public interface CommonApiService {
    DataResponse<LoginVO> login(LoginDto loginDto);

    ApiResponse newDeviceUser(DeviceDto deviceDto);

    ApiResponse requestFriend(RequestFriendDto requestFriendDto);

    /**
     * AppTest expects this to fail once the two users are already friends.
     */
    ApiResponse isNotFriend(RequestFriendDto requestFriendDto);

    DataResponse<PagedList<JPushBean>> getRequestAddList(FriendListDto friendListDto);

    ApiResponse processRequest(ProcessRequestFriendDto processRequestFriendDto);

    DataResponse<PagedList<UserVO>> friendList(FriendListDto friendListDto);
}
