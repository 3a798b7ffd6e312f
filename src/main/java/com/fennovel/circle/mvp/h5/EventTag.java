/*
 * Defines the string tags for events and commands in one place, as constants on an annotation
 * type: file transfer, Bluetooth and BLE, Wi-Fi, location, device and screen state, media, cache,
 * payment, contacts and page navigation. Each constant is a compile-time String, so its value is
 * inlined into every class that uses it, and changing a value means recompiling those classes. The
 * string value, not the constant name, is the tag, and several values do not follow their names.
 */
package com.fennovel.circle.mvp.h5;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation itself at compile time; only the constant values remain in
 * use, through inlining.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EventTag {
    /**
     * These stop tags pair with UPLOAD_FILE and DOWNLOAD_FILE further down.
     */
    String STOP_DOWNLOAD_FILE = "stop_download_file";//停止下载文件
    String STOP_UPLOAD_FILE = "stop_upload_file";//停止上传文件
    String GET_LOCATION = "get_location";
    /**
     * The BLE tags cover a connection from creating it through querying services and
     * characteristics, reading, writing and subscribing to changes, to closing it.
     */
    String CREATE_BLE_CONNECTION = "create_ble_connection";
    String CLOSE_BLE_CONNECTION = "close_ble_connection";
    String GET_BLE_DEVICE_SERVICES = "get_ble_device_services";
    String GET_BLE_DEVICE_CHARACTERISTICS = "get_ble_device_characteristics";
    String READ_BLE_CHARACTERISTIC_VALUE = "read_ble_characteristic_value";
    String WRITE_BLE_CHARACTERISTIC_VALUE = "write_ble_characteristic_value";
    String NOTIFY_BLE_CHARACTERISTIC_VALUE_CHANGE = "notify_ble_characteristic_value_change";
    String ON_BLE_CHARACTERISTIC_VALUE_CHANGE = "on_ble_characteristic_value_change";
    String ON_BLE_CONNECTION_STATE_CHANGE = "on_ble_connection_state_change";
    String OPEN_BLUETOOTH_ADAPTER = "open_bluetooth_adapter";
    String CLOSE_BLUETOOTH_ADAPTER = "close_bluetooth_adapter";
    String START_BLUETOOTH_DEVICES_DISCOVERY = "start_bluetooth_devices_discovery";
    String ON_BLUETOOTH_DEVICE_FOUND = "on_bluetooth_device_found";
    String STOP_BLUETOOTH_DEVICES_DISCOVERY = "stop_bluetooth_devices_discovery";
    String GET_BLUETOOTH_ADAPTER_STATE = "get_bluetooth_adapter_state";
    String ON_ADAPTER_STATE_CHANGE = "on_adapter_state_change";
    String GET_BLUETOOTH_DEVICES = "get_bluetooth_devices";
    String GET_CONNECTED_BLUETOOTH_DEVICES = "get_connected_bluetooth_devices";
    String GET_DEVICE_IMEI = "get_device_imei";
    String GET_DEVICE_INFO = "get_device_info";
    String SAVE_IMAGE_TO_PHONE = "save_image_to_phone";
    String SAVE_IMAGE_TO_ALBUM = "save_image_to_album";
    String SAVE_VIDEO_TO_ALBUM = "save_video_to_album";
    String UPLOAD_FILE = "upload_file";//上传文件
    String DOWNLOAD_FILE = "download_file";//下载文件
    String MOVE_FILE = "move_file";//移动文件
    String FILE_EXIST = "file_exist";//文件是否存在
    String DELETE_FILE = "delete_file";//删除文件
    String CHOOSE_VIDEO = "choose_video";//选择视频
    /**
     * The value is just "choose", not "choose_image"; any code matching tags must use this exact
     * string.
     */
    String CHOOSE_IMAGE = "choose";
    String CHANGE_SCREEN_DIRECTION = "change_screen_direction";//改变屏幕方向
    String SCAN_CODE = "scan_code";//扫码
    String GET_SCREEN_BRIGHTNESS = "get_screen_brightness";
    String SET_SCREEN_BRIGHTNESS = "set_screen_brightness";
    /**
     * The value is set_screen_keep_on_brightness, which is longer than the constant name suggests.
     */
    String SET_KEEP_ON_BRIGHTNESS = "set_screen_keep_on_brightness";
    String GET_NET_TYPE = "get_net_type";//获取网络状态
    String FLASH_LIGHT_STATE = "flash_light_state";//闪光灯
    String GET_USER_INFO = "get_user_info";//获取用户信息
    String SYSTEM_PAGE = "system_page";//跳转设置页面
    /**
     * Camel case "getWeather", unlike the snake case of most tags.
     */
    String WEATHER = "getWeather";
    String GET_ORDER_ID = "get_order_id";//获取用户购买支付商品的订单信息
    String GET_DETAIL_ORDER = "get_detail_order";
    String ADD_CONTACT = "add_contact";//跳转通讯录
    String PLAY_AUDIO = "play_audio";
    String STOP_AUDIO = "stop_audio";
    String CALL_PHONE = "call_phone";
    String CLOSE_PAGE = "close_page";//关闭页面
    String NAVIGATION = "navigation";//ANDROID打开地图
    String CLEAR_CACHE = "clear_cache";
    String GET_CACHE = "get_cache";
    String SET_CACHE = "set_cache";
    String DELETE_CACHE = "delete_cache";
    String CHOOSE_LOCATION = "choose_location";
    String OBTAIN_PERMISSION = "obtain_permission";//获取权限
    String NET_STATUS_CHANGE = "net_status_change";
    String TAKE_PHOTO = "take_photo";//拍照
    String SHARE_WX = "share_wx";
    String SCAN_WIFI = "scan_wifi";//搜索WIFI
    String CONNECT_WIFI = "connect_wifi";//连接WIFI
    String CANCEL_SCAN_WIFI = "cancel_scan_wifi";
    String SYSTEM_WIFI_PAGE = "system_wifi_page";//跳转系统WiFi页面
    String SYSTEM_PERMISSION_PAGE = "system_permission_page";//跳转系统权限页面
    String CHANGE_VOICE_MODE = "change_voice_mode";//切换录音模式
    String CLOSE_VOICE_MODE_CHANGE = "close_voice_mode_change";
    String OPEN_VOICE_MODE_CHANGE = "open_voice_mode_change";
    String PROSPECTUS = "prospectus";//宣传手册
    String NEW_PAGE = "new_page";//新页面
    String GET_SYSTEM_INFO = "get_system_info";//系统信息
    String SHORT_VIBRATE = "short_vibrate";//短震动
    String LONG_VIBRATE = "long_vibrate";//长震动
    String TEMPLATE_LISTENDPOINT = "template_listendpoint";
    String TEMPLATE_GETCONFIG = "template_getconfig";
    String TEMPLATE_SIMULATOR_BINDUSER= "template_simulator_binduser";
    String JUMP_THIRD_APP = "jump_third_app";//跳转三方APP
    String WIFI_COMMAND = "wifi_command";
    String WEBSOCKET_COMMAND = "websocket_command";
    String BLUETOOTH_COMMAND = "bluetooth_command";
    String PLAYER_COMMAND = "player_command";
    String BACK = "back";
    String TO_HOME = "to_home";//跳到首页
    /**
     * The three WeChat pay result tags, PAY_H5 and PAY_CREATE_ORDER are upper case, and String
     * comparison is case sensitive, so a lower-case value would not match them.
     */
    String WX_PAY_SUCCESS = "WX_PAY_SUCCESS";
    String WX_PAY_FAIL = "WX_PAY_FAIL";
    String WX_PAY_CALCEL = "WX_PAY_CALCEL";
    String WECHAT_PAY = "wechat_pay";//微信支付
    String PAY_H5 = "PAY_H5";
    String PAY_CREATE_ORDER = "PAY_CREATE_ORDER";
    String WECHAT_RESULT_URL = "wechat_result_url";

    String PAY_ORDER = "pay_order";//支付
    String ON_PAY = "on_pay";
    /**
     * The value is "screenshots" and cannot be derived from the name LONG_IMAGE.
     */
    String LONG_IMAGE = "screenshots";//长截图
    String GET_DEVICE_ENCODING = "get_device_encoding";//获取设备唯一标识
    String GET_OAUTH_USER_INFO = "get_oauth_user_info";//获取用户信息
    String GET_AUTHORIZE_CODE= "get_authorize_code";//获取授权码
    String FILE_TO_BASE64 = "file_to_base64";//文件转base64
    String SELECT_CONTACT = "select_contact";//获取通讯录所有联系人
    String SEND_SMS = "send_sms";//发送短信
    /**
     * Camel case "getDuration", like WEATHER.
     */
    String GET_DURATION = "getDuration";//获取音频时长
    String FINISH_RNACTIVITY = "finish_rnactivity";//结束 RNActivity
}
