/*
 * Declares the file operations a JavaScript bridge can call: list, delete, copy, move, create
 * folders, check existence and get a local resource directory; most report through a named
 * callback string.
 */
package com.fennovel.circle.jscall.imp;

public interface JSCallFileImp {
//    1.获取文件列表
    void getFileList(String dir, String callBack);

//    2.删除文件
    void delete(String fileName, String callBack);

//    3.拷贝文件
    void copy(String source, String target);

//    4.移动文件
    void move(String source, String target);

//    5.创建文件夹
    void createFolder(String dirName, String callBack);

//    6.判断文件是否存在
    void exist(String fileName, String callBack);

//    7.获取小程序本地资源目录
    void getSmallAppPath(String dir, String callBack);
}
