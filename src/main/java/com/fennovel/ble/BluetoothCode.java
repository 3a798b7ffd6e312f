/*
 * Groups Bluetooth status codes as int constants inside a source-retention annotation. The
 * annotation is discarded at compile time, but each member is an implicit public static final
 * constant that callers can read. The thousands digit marks the stage: 1000s adapter, GPS and
 * permission state, 2000s scanning, 3000s connection, 4000s services, 5000s notify setup and data,
 * 6000s writes, 7000s saving the type, 8000s OTA upgrade.
 */
package com.fennovel.ble;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 这里是小码的提示
 */
@Retention(RetentionPolicy.SOURCE) public @interface BluetoothCode {

    /**
     * 1000 is the one success code in its group; codes 1001 to 1010 are declared at the bottom of
     * the list.
     */
    int BlUETOOTH_INIT_SUCCESS = 1000;//初始化成功，请搜索

    int BlUETOOTH_STOP_DISCOVERY_DEVICES = 2001;//停止搜索设备
    int BlUETOOTH_DISCOVERYING_DEVICES = 2000;//正在搜索设备，请稍等

    /**
     * In the 3000, 5000 and 6000 groups, x000 means in progress, x001 success and x002 failure;
     * the 2000 and 7000 groups do not follow this pattern.
     */
    int BlUETOOTH_CONNECTING_DEVICES = 3000;//正在连接设备，请稍等
    int BlUETOOTH_CONNECTED_DEVICES = 3001;//设备连接成功，请使用设置/写指令
    int BlUETOOTH_CONNECT_FAIL_DEVICES = 3002;//连接设备失败，请重试

    int BlUETOOTH_DISCONNECTING_DEVICES = 3004;//正在断开设备连接，请稍等
    int BlUETOOTH_DISCONNECTED_DEVICES = 3005;//设备断开连接，请再次连接设备

    int BlUETOOTH_GET_CONNECTED_DEVICES = 3006;//已经连上了其他安卓设备

    int BlUETOOTH_OBTAINING_SERVICES = 4000;//正在获取特征值，请稍等
    int BlUETOOTH_ALREADY_OBTAIN_SERVICES = 4001;//已经传递过nofity和write了
    int BlUETOOTH_OBTAIN_CHARACTERISTICS_SUCCESS = 5001;//获取nofity特征值成功
    int BlUETOOTH_OBTAIN_CHARACTERISTICS_FAIL = 5002;//获取nofity特征值失败,请再次连接
    int BlUETOOTH_OBTAINING_CHARACTERISTICS = 5000;//正在初始化nofity/write
    int BlUETOOTH_NOFITY_CHARACTERISTICS_CHANGE = 5003;//收到数据啦
    int BlUETOOTH_STOP_NOFITY = 5006;//加检验。无设备使用被关闭
    int BlUETOOTH_NOFITY_SUCCESS = 5004;//激活 获取设备数据成功
    int BlUETOOTH_NOFITY_FAIL = 5005;//激活 获取数据失败

    int BlUETOOTH_WRITE_CHARACTERISTICS_SUCCESS = 6001;//下发指令成功
    int BlUETOOTH_WRITTING_CHARACTERISTICS = 6000;//正在下发指令
    int BlUETOOTH_WRITE_CHARACTERISTICS_FAIL = 6002;//下发指令失败,重新连接设备

    int BlUETOOTH_BLETYPE_SET_FAIL = 7001;//保存蓝牙类型失败
    int BlUETOOTH_BLETYPE_SET_SUCCESS = 7000;//保存蓝牙类型成功

    /**
     * Codes 8000 to 8007 cover the OTA sequence, with 8000 declared last.
     */
    int BlUETOOTH_DFU_UPDATE_START = 8001;//开始OTA升级
    int BlUETOOTH_DFU_MODE_OPEN = 8002;//有OTA设备开启
    int BlUETOOTH_DFU_UPDATING = 8003;//OTA升级中
    int BlUETOOTH_DFU_VALIDATION = 8004;//验证OTA固件
    int BlUETOOTH_DFU_DISCONNECT = 8005;//OTA升级完成，请重新连接设备
    int BlUETOOTH_DFU_UPDATE_SUCCESS = 8006;//OTA升级完成
    int BlUETOOTH_DFU_UPDATE_FAIL = 8007;//OTA升级失败
    int BlUETOOTH_DFU_CONNECTING = 8000;

    /**
     * GPS and location permission share the 1000 range with the adapter checks.
     */
    int GPS_NOT_OPEN = 1010;//GPS未打开，小码无法使用哟
    int NOT_ALLOW_LOCATION_PERMISSION = 1009;//小码没有定位权限，小码无法使用哟

    int BlUETOOTH_ALREADY_OPEN = 1008;//蓝牙已经打开
    int BlUETOOTH_NOT_OPEN = 1007;//蓝牙没打开，小码就搜索不到外部设备哟
    int BlUETOOTH_NOT_VALID = 1006;//手机蓝牙无效，小码就搜索不到外部设备哟
    int BlUETOOTH_NOT_SUPPORTED = 1005;
    int BlUETOOTH_RESET_DEVICE = 1004;
    int BlUETOOTH_UNKONWN_DEVICE = 1003;//该设备还没扫描就掉了，我也没办法连了哟
    int BlUETOOTH_CLEAR_ADAPTER = 1002;
    int BlUETOOTH_INIT_FAIL = 1001;//蓝牙初始化失败，小无法使用蓝牙
}
